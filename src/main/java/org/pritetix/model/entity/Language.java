/*
 * Holds one language's names, locale and direction for display; equality and hashing read only
 * languageName, so two values that differ in localized name, locale or direction still count as
 * one language.
 */
package org.pritetix.model.entity;

import java.util.Objects;

/**
 * The language of a service: name, localized name, locale and text direction. Made by
 * Service.asLanguage(); two services of one language give equal values.
 */
public class Language {

    private String languageName;
    private String languageNameLocalized;
    private String serviceIsoLocale;
    private boolean rtl;

    public Language() {
    }

    public Language(String languageName, String languageNameLocalized, String serviceIsoLocale, boolean rtl) {
        this.languageName = languageName;
        this.languageNameLocalized = languageNameLocalized;
        this.serviceIsoLocale = serviceIsoLocale;
        this.rtl = rtl;
    }

    public String getLanguageName() { return languageName; }
    public String getLanguageNameLocalized() { return languageNameLocalized; }
    public String getServiceIsoLocale() { return serviceIsoLocale; }
    public boolean isRtl() { return rtl; }

    @Override
    public boolean equals(Object o) {
        // Objects.equals treats two null names as equal, so two instances from the no-argument
        // constructor are equal.
        return o instanceof Language && Objects.equals(((Language) o).languageName, languageName);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(languageName);
    }

    @Override
    public String toString() {
        // Returns null for an instance whose name was never set.
        return languageName;
    }
}
