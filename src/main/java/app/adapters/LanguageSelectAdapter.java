/*
 * Lists languages for selection, mixed with a top header, titled section headers and empty rows.
 * Each LanguageItem reports its own layout resource, which serves as the view type, so creation
 * and binding switch on the same values. Language rows bind to a holder that exposes observable
 * fields to the layout and writes taps back into the item through setEnabled before notifying the
 * listener. Header and empty rows are inflated and never bound.
 */
package app.adapters;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.databinding2.SelectLanguagesBinding;
import app.databinding2.SelectLanguagesSectionHeaderBinding;

import app.content.PrimaryRegionServices;

import org.pritetix.en.R;
import dalrovel.PlainViewHolder;
import org.pritetix.model.entity.Language;

public class LanguageSelectAdapter extends RecyclerView.Adapter
{
    private LanguageSelectListener listener;

    private List<LanguageItem> items;

    public LanguageSelectAdapter(List<LanguageItem> items, LanguageSelectListener listener)
    {
        this.listener = listener;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        RecyclerView.ViewHolder holder = null;
        // The argument is the view type, a layout resource from getLayoutType; a value outside
        // these four cases leaves the holder null.
        switch (i)
        {
            case R.layout.item_select_languages:
                holder = LanguageViewHolder.create(LayoutInflater.from(viewGroup.getContext()), viewGroup, listener);
                break;
            case R.layout.item_select_languages_header:
                holder = new PlainViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_select_languages_header, viewGroup, false));
                break;
            case R.layout.item_select_languages_section_header:
                holder = LanguageSectionViewHolder.create(LayoutInflater.from(viewGroup.getContext()), viewGroup);
                break;
            case R.layout.item_empty:
                holder = new PlainViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_empty, viewGroup, false));
                break;
        }
        return holder;
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // Each item's own layout id is its view type, so items built with the same layout share
        // recycled holders.
        return items.get(position).getLayoutType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i)
    {
        // The plain header and empty rows carry no data, so only language rows and section headers
        // are bound here.
        switch (getItemViewType(i))
        {
            case R.layout.item_select_languages:
                LanguageViewHolder languageHolder = (LanguageViewHolder) viewHolder;
                languageHolder.bind(items.get(i));
                break;
            case R.layout.item_select_languages_section_header:
                LanguageSectionViewHolder sectionHolder = (LanguageSectionViewHolder) viewHolder;
                sectionHolder.bindTo(items.get(i).getSectionTitle());
        }
    }

    public static class LanguageSectionViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Read by the section header layout, which gets this holder through setItem.
         */
        public final ObservableField<String> title = new ObservableField<>();

        private SelectLanguagesSectionHeaderBinding binding;

        private LanguageSectionViewHolder(SelectLanguagesSectionHeaderBinding sectionHeaderBinding)
        {
            super(sectionHeaderBinding.getRoot());
            this.binding = sectionHeaderBinding;
            binding.setItem(this);
        }

        static LanguageSectionViewHolder create(LayoutInflater layoutInflater, ViewGroup viewGroup)
        {
            SelectLanguagesSectionHeaderBinding binding = SelectLanguagesSectionHeaderBinding.inflate(layoutInflater, viewGroup, false);
            return new LanguageSectionViewHolder(binding);
        }

        void bindTo(String sectionTitle)
        {
            this.title.set(sectionTitle);
        }
    }

    public static class LanguageViewHolder extends RecyclerView.ViewHolder
    {
        public final ObservableField<LanguageItem> language = new ObservableField<>();
        public final ObservableField<String> languageNameLocalized = new ObservableField<>();
        public final ObservableField<String> languageName = new ObservableField<>();
        public final ObservableBoolean selected = new ObservableBoolean();
        public final ObservableBoolean primary = new ObservableBoolean();
        public final ObservableBoolean enabled = new ObservableBoolean();
        private LanguageSelectListener listener;
        private SelectLanguagesBinding binding;

        private LanguageViewHolder(SelectLanguagesBinding binding, LanguageSelectListener listener)
        {
            super(binding.getRoot());
            this.listener = listener;
            this.binding = binding;
            binding.setViewModel(this);
        }

        static LanguageViewHolder create(LayoutInflater layoutInflater, ViewGroup viewGroup, LanguageSelectListener listener)
        {
            SelectLanguagesBinding binding = SelectLanguagesBinding.inflate(layoutInflater, viewGroup, false);
            return new LanguageViewHolder(binding, listener);
        }

        /**
         * The holder's fields follow different item flags: selected mirrors the item's enabled
         * field, primary mirrors isSelected and enabled mirrors isActive. Visibility is reset to
         * VISIBLE on each bind.
         */
        void bind(LanguageItem languageItem)
        {
            language.set(languageItem);
            languageNameLocalized.set(languageItem.getLanguage().getLanguageNameLocalized());
            languageName.set(languageItem.getLanguage().getLanguageName());
            selected.set(languageItem.enabled);
            primary.set(languageItem.isSelected());
            enabled.set(languageItem.isActive());
            binding.getRoot().setVisibility(View.VISIBLE);
            // Name is drawn in the font of the language's own service
            Typeface typeface = PrimaryRegionServices.findServiceByLocale(languageItem.getLanguage().getServiceIsoLocale()).getSecondaryBoldFont();
            binding.nameView.setTypeface(typeface);
        }

        /**
         * Flips the holder's selected flag and stores the new value in the item's enabled field,
         * the same field bind reads back into selected, so the choice survives recycling; the
         * listener then receives the updated item.
         */
        public void toggleSelection()
        {
            selected.set(!selected.get());
            this.language.get().setEnabled(selected.get());
            listener.onItemSelected(language.get());
        }
    }

    public interface LanguageSelectListener
    {
        void onItemSelected(LanguageItem item);
    }

    /**
     * One row of the list. The constructor used decides the kind: a title makes a section header,
     * a language makes a language row with the default layout, and a bare layout id makes a row of
     * that layout, such as the top header or an empty row.
     */
    public static class LanguageItem
    {
        private boolean selected;
        private boolean active;
        private boolean enabled;
        private Language language;
        private String sectionTitle;
        /**
         * Default layout for language rows; the title and layout-id constructors replace it.
         */
        private int layoutType = R.layout.item_select_languages;

        public LanguageItem(String sectionTitle)
        {
            this.sectionTitle = sectionTitle;
            layoutType = R.layout.item_select_languages_section_header;
        }

        public LanguageItem(boolean active, Language language, boolean isEnabled)
        {
            this.language = language;
            this.enabled = isEnabled;
            this.active = active;
        }

        public LanguageItem(int layoutType)
        {
            this.layoutType = layoutType;
        }

        public Language getLanguage()
        {
            return language;
        }

        public String getSectionTitle()
        {
            return sectionTitle;
        }

        public int getLayoutType()
        {
            return layoutType;
        }

        public boolean isSelected()
        {
            return selected;
        }

        @Override
        public boolean equals(Object obj)
        {
            // Compares by the first field both items have: section title, then language, then
            // layout type. Example: a section header and a language row share neither a title nor
            // a language, so their layouts are compared and differ, giving false; two empty rows
            // built with the same layout id are equal.
            if (obj instanceof LanguageItem)
            {
                LanguageItem item = (LanguageItem) obj;
                if (sectionTitle != null && item.sectionTitle != null) return sectionTitle.equals(item.sectionTitle);
                if (language != null && item.language != null) return language.equals(item.language);
                return getLayoutType() == item.getLayoutType();
            }
            else return super.equals(obj);
        }

        public boolean isActive()
        {
            return active;
        }

        public boolean isEnabled()
        {
            return enabled;
        }

        /**
         * This flag, read by bind into primary, is separate from enabled, which toggleSelection
         * changes.
         */
        public void setSelected(boolean selected)
        {
            this.selected = selected;
        }

        public void setEnabled(boolean enabled)
        {
            this.enabled = enabled;
        }
    }
}
