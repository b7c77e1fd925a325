/*
 * Describes one home-screen widget as filled from the reply, with title, zone, type and layout
 * that may be null, and articles the app may replace. Equality and hashing cover every field but
 * the transient title-enabled switch, so two widgets match only when id, title, zone, type, layout
 * and articles all agree.
 */
package org.pritetix.model.entity;

import java.util.List;
import java.util.Objects;

/** One widget of the home screen: its articles and how they are laid out. */
public class Widget {

    /** Types the app tells apart; any other comes back as null. */
    public enum WidgetType { Trends }

    /** Unknown layouts come back as null; the screen then uses its default. */
    public enum WidgetLayoutId { BigSmallImages, BigImages, Slider, NoImagesList, SmallImageList, SmallImages, TopStory }

    private int id;
    private List<Article> articles;
    private String widgetTitle;
    private int widgetTitleZone;
    /**
     * Transient and outside equals and hashCode, so switching it never makes two widgets unequal.
     */
    private transient boolean widgetTitleEnabled;
    private WidgetType widgetType;
    private WidgetLayoutId widgetLayoutIdApp;

    public int getId() { return id; }
    public List<Article> getArticles() { return articles; }
    public void setArticles(List<Article> articles) { this.articles = articles; }
    /**
     * Null becomes "" here, yet equals compares the raw field, so a widget with a null title and
     * one with "" are not equal.
     */
    public String getWidgetTitle() { return widgetTitle != null ? widgetTitle : ""; }
    public int getWidgetTitleZone() { return widgetTitleZone; }
    public void setWidgetTitle(String widgetTitle) { this.widgetTitle = widgetTitle; }
    public void setWidgetTitleZone(int widgetTitleZone) { this.widgetTitleZone = widgetTitleZone; }
    public void setWidgetTitleEnabled(boolean widgetTitleEnabled) { this.widgetTitleEnabled = widgetTitleEnabled; }
    public WidgetType getWidgetType() { return widgetType; }
    public WidgetLayoutId getWidgetLayoutIdApp() { return widgetLayoutIdApp; }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Widget)) return false;
        Widget w = (Widget) o;
        return id == w.id && widgetTitleZone == w.widgetTitleZone && widgetType == w.widgetType
                && widgetLayoutIdApp == w.widgetLayoutIdApp && Objects.equals(widgetTitle, w.widgetTitle)
                && Objects.equals(articles, w.articles);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, including the articles list, so setArticles or
        // setWidgetTitle changes the hash of a widget already kept in a hash set.
        return Objects.hash(id, widgetTitle, widgetTitleZone, widgetType, widgetLayoutIdApp, articles);
    }
}
