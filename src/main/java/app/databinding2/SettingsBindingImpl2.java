/*
 * Binds a settings screen layout to a SettingsViewModel. The constructor pulls 28 views out of the
 * inflated layout and creates click and checked-change listeners that route back into onClick and
 * onCheckedChanged by source id. Changes are tracked in the bit set mDirtyFlags: bits 0x1 to
 * 0x1000 each belong to one observable of the view model, 0x2000 marks a new view model and 0x4000
 * a full rebind. setViewModel, invalidateAll and the onChange handlers set bits and ask for a
 * rebind. executeBindings later takes and clears the bits, re-registers only the touched
 * observables and updates only the views they feed.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.pritetix.generated.callback.CheckedChangeListener;
import org.pritetix.generated.callback.ClickListener;

/**
 * Implements both callback interfaces so that each listener built in the constructor calls back
 * into this object with its own source id.
 */
public class SettingsBindingImpl2 extends SettingsBinding2 implements ClickListener.ClickCallback, CheckedChangeListener.CheckedChangeHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final android.util.SparseIntArray VIEW_IDS = new android.util.SparseIntArray();
    static {
        // Views without binding expressions are looked up by id and land in slots 24 to 27 of the
        // bindings array; tagged views fill slots 0 to 23.
        VIEW_IDS.put(org.pritetix.en.R.id.textView, 24);
        VIEW_IDS.put(org.pritetix.en.R.id.settings_push_notification_title, 25);
        VIEW_IDS.put(org.pritetix.en.R.id.settings_auto_download_title, 26);
        VIEW_IDS.put(org.pritetix.en.R.id.settings_showcase_reset_title, 27);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView scrollView;
    @NonNull
    private final org.pritetix.view.CustomFontTextView serviceSelectionText;
    @NonNull
    private final org.pritetix.view.CustomFontTextView languagesDescription;
    @NonNull
    private final android.view.View myNewsDivider;
    @NonNull
    private final org.pritetix.view.CustomFontTextView categoriesDescription;
    @NonNull
    private final org.pritetix.view.CustomFontTextView settingsCategoriesText;
    @NonNull
    private final org.pritetix.view.CustomFontTextView proxyDescription;
    @NonNull
    private final android.view.View notificationsDisabledDivider;
    @NonNull
    private final org.pritetix.view.CustomFontTextView languageDescription;
    @NonNull
    private final android.view.View regionDivider;
    @NonNull
    private final org.pritetix.view.CustomFontTextView regionDescription;
    @NonNull
    private final android.view.View serviceSelectionDivider;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener languagesClickListener;
    @Nullable
    private final android.view.View.OnClickListener resetShowcaseTitleListener;
    @Nullable
    private final android.view.View.OnClickListener pushNotificationsClickListener;
    @Nullable
    private final android.view.View.OnClickListener categoriesClickListener;
    @Nullable
    private final android.view.View.OnClickListener autoDownloadClickListener;
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener pushNotificationsCheckedListener;
    @Nullable
    private final android.view.View.OnClickListener languageClickListener;
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener autoDownloadCheckedListener;
    @Nullable
    private final android.view.View.OnClickListener proxyClickListener;
    @Nullable
    private final android.view.View.OnClickListener regionClickListener;
    @Nullable
    private final android.view.View.OnClickListener resetShowcaseClickListener;
    /**
     * Starts with every bit set, so hasPendingBindings reports true before the first pass; the
     * constructor's invalidateAll then narrows it to 0x4000.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SettingsBindingImpl2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 is the size of the bindings array, slots 0 to 27, which the private constructor reads
        // by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, INCLUDES, VIEW_IDS));
    }
    private SettingsBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 13 is the number of observables watched, matching local field ids 0 to 12 in
        // onFieldChange and updateRegistration. Each slot is cast to the type the layout holds
        // there, in the order of the parent constructor's parameters, so a layout with a different
        // view type in a slot fails here with ClassCastException.
        super(bindingComponent, root, 13
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[22]
            , (androidx.appcompat.widget.SwitchCompat) bindings[21]
            , (org.pritetix.view.CustomFontTextView) bindings[26]
            , (androidx.appcompat.widget.SwitchCompat) bindings[18]
            , (org.pritetix.view.CustomFontTextView) bindings[25]
            , (org.pritetix.view.CustomFontButton) bindings[23]
            , (org.pritetix.view.CustomFontTextView) bindings[27]
            , (org.pritetix.view.CustomFontTextView) bindings[24]
            , (org.pritetix.view.CustomFontTextView) bindings[8]
            );
        // Clears the tag that mapBindings used to locate each view, now that the view is held in a
        // field.
        this.languageRow.setTag(null);
        this.themeRow.setTag(null);
        this.notificationsRow.setTag(null);
        this.aboutRow.setTag(null);
        this.pushRow.setTag(null);
        this.privacyRow.setTag(null);
        this.accountRow.setTag(null);
        this.premiumRow.setTag(null);
        this.scrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.serviceSelectionText = (org.pritetix.view.CustomFontTextView) bindings[1];
        this.serviceSelectionText.setTag(null);
        this.languagesDescription = (org.pritetix.view.CustomFontTextView) bindings[10];
        this.languagesDescription.setTag(null);
        this.myNewsDivider = (android.view.View) bindings[11];
        this.myNewsDivider.setTag(null);
        this.categoriesDescription = (org.pritetix.view.CustomFontTextView) bindings[13];
        this.categoriesDescription.setTag(null);
        this.settingsCategoriesText = (org.pritetix.view.CustomFontTextView) bindings[14];
        this.settingsCategoriesText.setTag(null);
        this.proxyDescription = (org.pritetix.view.CustomFontTextView) bindings[16];
        this.proxyDescription.setTag(null);
        this.notificationsDisabledDivider = (android.view.View) bindings[19];
        this.notificationsDisabledDivider.setTag(null);
        this.languageDescription = (org.pritetix.view.CustomFontTextView) bindings[3];
        this.languageDescription.setTag(null);
        this.regionDivider = (android.view.View) bindings[4];
        this.regionDivider.setTag(null);
        this.regionDescription = (org.pritetix.view.CustomFontTextView) bindings[6];
        this.regionDescription.setTag(null);
        this.serviceSelectionDivider = (android.view.View) bindings[7];
        this.serviceSelectionDivider.setTag(null);
        this.pushSwitch.setTag(null);
        this.autoPlaySwitch.setTag(null);
        this.logoutButton.setTag(null);
        this.footerText.setTag(null);
        // Links this binding to the root view, so the binding can later be found from the view.
        setRootTag(root);
        // listeners
        this.languagesClickListener = new ClickListener(this, 3);
        // The second argument is the source id that onClick and onCheckedChanged switch on.
        // Clicks use 1 to 6, 8, 10 and 11, and checked changes use 7 and 9, so each id must stay
        // unique and match a case.
        this.resetShowcaseTitleListener = new ClickListener(this, 11);
        this.pushNotificationsClickListener = new ClickListener(this, 6);
        this.categoriesClickListener = new ClickListener(this, 4);
        this.autoDownloadClickListener = new ClickListener(this, 8);
        this.pushNotificationsCheckedListener = new CheckedChangeListener(this, 7);
        this.languageClickListener = new ClickListener(this, 1);
        this.autoDownloadCheckedListener = new CheckedChangeListener(this, 9);
        this.proxyClickListener = new ClickListener(this, 5);
        this.regionClickListener = new ClickListener(this, 2);
        this.resetShowcaseClickListener = new ClickListener(this, 10);
        // Sets the full-rebind bit and schedules the first executeBindings, which attaches the
        // listeners and fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags. 0x4000 lies in every group mask that
                // executeBindings checks, so this one bit makes each group run.
                mDirtyFlags = 0x4000L;
        }
        // requestRebind schedules executeBindings for a later frame instead of running it now, so
        // several invalidations in a row collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit set, including the initial all-ones value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 is the id of the view model variable
        if (6 == variableId) {
            setViewModel((org.pritetix.viewmodel.SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the view model without registering its observables; that happens in executeBindings,
     * where each updateRegistration call moves the listener to the new model's field. A null view
     * model is allowed: executeBindings then passes null to every updateRegistration, which drops
     * the old listeners, and each view gets the default false, 0 or null value.
     */
    public void setViewModel(@Nullable org.pritetix.viewmodel.SettingsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x2000 is part of every group mask except the listener block, so the next pass
            // re-reads all thirteen observables but leaves the listeners alone.
            mDirtyFlags |= 0x2000L;
        }
        // Tells callbacks registered on this binding itself that variable 6 changed.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHasRegionSelection((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangePrimaryRegion((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeAutoDownloadForOffline((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeHasMyNews((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeHasServiceSelection((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangePushNotificationsEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeNotificationsDisabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeNumberOfSelectedCategories((androidx.databinding.ObservableInt) object, fieldId);
            case 8 :
                return onChangeNumberOfLanguages((androidx.databinding.ObservableInt) object, fieldId);
            case 9 :
                return onChangeProxyConnection((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeIsSingleLanguage((androidx.databinding.ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeSelectedLanguage((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeHasSettingsCategories((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the id an observable reports for a change of its value; any other id is ignored
     * and returns false, so no rebind follows. Bit 0x1 feeds accountRow and, through the 0x6401
     * mask, regionDivider.
     */
    private boolean onChangeHasRegionSelection(androidx.databinding.ObservableBoolean ViewModelHasRegionSelection, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 feeds only the formatted region description text.
     */
    private boolean onChangePrimaryRegion(androidx.databinding.ObservableField<java.lang.String> ViewModelPrimaryRegion, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 feeds the checked state of pushSwitch.
     */
    private boolean onChangeAutoDownloadForOffline(androidx.databinding.ObservableBoolean ViewModelAutoDownloadForOfflineEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 feeds one flag shared by themeRow, aboutRow, myNewsDivider and footerText.
     */
    private boolean onChangeHasMyNews(androidx.databinding.ObservableBoolean ViewModelHasMyNews, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 feeds serviceSelectionText and serviceSelectionDivider.
     */
    private boolean onChangeHasServiceSelection(androidx.databinding.ObservableBoolean ViewModelHasServiceSelection, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 feeds the checked state of autoPlaySwitch.
     */
    private boolean onChangePushNotificationsEnabled(androidx.databinding.ObservableBoolean ViewModelPushNotificationsEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 feeds privacyRow and notificationsDisabledDivider.
     */
    private boolean onChangeNotificationsDisabled(androidx.databinding.ObservableBoolean ViewModelNotificationsDisabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 feeds the formatted categories description.
     */
    private boolean onChangeNumberOfSelectedCategories(androidx.databinding.ObservableInt ViewModelNumberOfSelectedCategories, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 feeds the formatted languages description.
     */
    private boolean onChangeNumberOfLanguages(androidx.databinding.ObservableInt ViewModelNumberOfLanguages, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 feeds the formatted proxy description.
     */
    private boolean onChangeProxyConnection(androidx.databinding.ObservableField<java.lang.String> ViewModelProxyConnection, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 feeds notificationsRow and, through the 0x6401 mask, regionDivider.
     */
    private boolean onChangeIsSingleLanguage(androidx.databinding.ObservableBoolean ViewModelIsSingleLanguage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 feeds the formatted language description.
     */
    private boolean onChangeSelectedLanguage(androidx.databinding.ObservableField<java.lang.String> ViewModelSelectedLanguage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 feeds the flag passed for settingsCategoriesText.
     */
    private boolean onChangeHasSettingsCategories(androidx.databinding.ObservableBoolean ViewModelHasSettingsCategories, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Computes values only for groups whose mask meets the snapshot of dirty bits; each mask is
     * one observable's bit plus 0x2000 and 0x4000. Example: after numberOfLanguages changes the
     * snapshot is 0x100, only masks holding 0x100 match (0x6100), so the count is re-read, the
     * languages text reformatted, and only languagesDescription is set.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing under the lock before the work means a change that arrives during this pass
            // sets fresh bits and earns another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field variables
        java.lang.String ViewModelPrimaryRegionViewModelGet = null;
        androidx.databinding.ObservableBoolean ViewModelPushNotificationsEnabled = null;
        boolean viewModelPushNotificationsEnabledBoolean = false;
        androidx.databinding.ObservableField<java.lang.String> ViewModelSelectedLanguage = null;
        boolean viewModelHasSettingsCategoriesViewModelSettingsCategoriesTviewModelHasSettingsCategories = false;
        androidx.databinding.ObservableInt ViewModelNumberOfSelectedCategories = null;
        androidx.databinding.ObservableBoolean ViewModelHasMyNews = null;
        androidx.databinding.ObservableBoolean ViewModelHasServiceSelection = null;
        androidx.databinding.ObservableBoolean ViewModelHasRegionSelection = null;
        int viewModelNumberOfLanguagesGetViewModelLanguagesDescriptionZGViewModelNumberOfLanguages0 = 0;
        androidx.databinding.ObservableInt ViewModelNumberOfLanguages = null;
        androidx.databinding.ObservableField<java.lang.String> ViewModelPrimaryRegion = null;
        androidx.databinding.ObservableBoolean ViewModelAutoDownloadForOfflineEnabled = null;
        java.lang.String viewModelPrimaryRegionGetViewModelPrimaryRegion = null;
        int viewModelNumberOfSelectedCategoriesGetViewModelCategoriesDescriptionZGViewModelNumberOfSelectedCategories0 = 0;
        androidx.databinding.ObservableBoolean ViewModelSettingsCategories = null;
        boolean hasRegionSelection = false;
        org.pritetix.viewmodel.SettingsViewModel viewModel = this.viewModel;
        boolean viewModelHasRegionSelection = false;
        java.lang.String viewModelSelectedLanguageGetViewModelLanguageDescriptionGViewModelSelectedLanguage = null;
        androidx.databinding.ObservableBoolean ViewModelNotificationsDisabled = null;
        boolean viewModelNotificationsDisabledBoolean = false;
        androidx.databinding.ObservableField<java.lang.String> ViewModelProxyConnection = null;
        java.lang.String ViewModelProxyConnectionGet = null;
        boolean autoDownloadForOfflineEnabled = false;
        java.lang.String viewModelProxyDescriptionJavaLangStringViewModelProxyConnection = null;
        boolean viewModelHasMyNews = false;
        androidx.databinding.ObservableBoolean ViewModelIsSingleLanguage = null;
        boolean viewModelHasServiceSelection = false;
        java.lang.String viewModelCategoriesDescriptionZGViewModelNumberOfSelectedCategories0 = null;
        java.lang.String viewModelLanguagesDescriptionZGViewModelNumberOfLanguages0 = null;
        boolean hasServiceSelectionViewModelSingleLanguageTViewModelIsSingleLanguage = false;
        boolean viewModelHasSettingsCategoriesViewModelSettingsCategories = false;
        boolean hasMyNewsViewModelSingleLanguageTViewModelIsSingleLanguage = false;
        boolean viewModelSingleLanguageTViewModelIsSingleLanguage = false;
        java.lang.String viewModelSelectedLanguageGetViewModelLanguageDescriptionViewModelSelectedLanguage = null;

        // 0x7fff covers bits 0x1 through 0x4000, every bit that can be set outside this method.
        if ((dirtyFlags & 0x7fffL) != 0) {


            // Runs when hasRegionSelection (0x1) or isSingleLanguage (0x400) changed, because both
            // feed regionDivider.
            if ((dirtyFlags & 0x6401L) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.hasRegionSelection
                        ViewModelHasRegionSelection = viewModel.hasRegionSelection;
                    }
                    // Points slot 0 at the current observable; with a null view model this passes
                    // null and drops the old listener.
                    updateRegistration(0, ViewModelHasRegionSelection);


                    if (ViewModelHasRegionSelection != null) {
                        // read ViewModel.hasRegionSelection.get()
                        hasRegionSelection = ViewModelHasRegionSelection.get();
                    }
                    // isSingleLanguage is only read further down when a region selection exists
                    if((dirtyFlags & 0x6401L) != 0) {
                        if(!hasRegionSelection) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                // 0x8000 goes only into the local copy, so it lasts for this pass
                                // and triggers the isSingleLanguage read further down.
                                dirtyFlags |= 0x8000L;
                        }
                    }


                    // read !ViewModel.hasRegionSelection.get()
                    viewModelHasRegionSelection = !hasRegionSelection;
            }

            // With a null view model or observable the format argument stays null, and the
            // description is still formatted and set.
            if ((dirtyFlags & 0x6002L) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.primaryRegion
                        ViewModelPrimaryRegion = viewModel.primaryRegion;
                    }
                    updateRegistration(1, ViewModelPrimaryRegion);


                    if (ViewModelPrimaryRegion != null) {
                        // read ViewModel.primaryRegion.get()
                        ViewModelPrimaryRegionViewModelGet = ViewModelPrimaryRegion.get();
                    }


                    // format the region description
                    viewModelPrimaryRegionGetViewModelPrimaryRegion = this.regionDescription.getResources().getString(org.pritetix.en.R.string.settings_general_region_description, ViewModelPrimaryRegionViewModelGet);
            }

            // Only reads the value; the switch itself is updated in the 0x6004 block near the end,
            // after all values are known.
            if ((dirtyFlags & 0x6004L) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.autoDownloadForOfflineEnabled
                        ViewModelAutoDownloadForOfflineEnabled = viewModel.autoDownloadForOfflineEnabled;
                    }
                    updateRegistration(2, ViewModelAutoDownloadForOfflineEnabled);


                    if (ViewModelAutoDownloadForOfflineEnabled != null) {
                        // read ViewModel.autoDownloadForOfflineEnabled.get()
                        autoDownloadForOfflineEnabled = ViewModelAutoDownloadForOfflineEnabled.get();
                    }
            }

            // The value passed on is the negation: hasMyNews true yields false for the four views
            // that share this flag.
            if ((dirtyFlags & 0x6008L) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.hasMyNews
                        ViewModelHasMyNews = viewModel.hasMyNews;
                    }
                    updateRegistration(3, ViewModelHasMyNews);


                    if (ViewModelHasMyNews != null) {
                        // read ViewModel.hasMyNews.get()
                        viewModelHasMyNews = ViewModelHasMyNews.get();
                    }


                    // read !ViewModel.hasMyNews.get()
                    hasMyNewsViewModelSingleLanguageTViewModelIsSingleLanguage = !viewModelHasMyNews;
            }

            // As with hasMyNews, the negation is what serviceSelectionText and its divider
            // receive.
            if ((dirtyFlags & 0x6010L) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.hasServiceSelection
                        ViewModelHasServiceSelection = viewModel.hasServiceSelection;
                    }
                    updateRegistration(4, ViewModelHasServiceSelection);


                    if (ViewModelHasServiceSelection != null) {
                        // read ViewModel.hasServiceSelection.get()
                        viewModelHasServiceSelection = ViewModelHasServiceSelection.get();
                    }


                    // read !ViewModel.hasServiceSelection.get()
                    hasServiceSelectionViewModelSingleLanguageTViewModelIsSingleLanguage = !viewModelHasServiceSelection;
            }

            // Only reads the value; autoPlaySwitch is set from it in the 0x6020 block near the
            // end.
            if ((dirtyFlags & 0x6020L) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.pushNotificationsEnabled
                        ViewModelPushNotificationsEnabled = viewModel.pushNotificationsEnabled;
                    }
                    updateRegistration(5, ViewModelPushNotificationsEnabled);


                    if (ViewModelPushNotificationsEnabled != null) {
                        // read ViewModel.pushNotificationsEnabled.get()
                        viewModelPushNotificationsEnabledBoolean = ViewModelPushNotificationsEnabled.get();
                    }
            }

            // Passed unchanged, not negated, to privacyRow and its divider.
            if ((dirtyFlags & 0x6040L) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.notificationsDisabled
                        ViewModelNotificationsDisabled = viewModel.notificationsDisabled;
                    }
                    updateRegistration(6, ViewModelNotificationsDisabled);


                    if (ViewModelNotificationsDisabled != null) {
                        // read ViewModel.notificationsDisabled.get()
                        viewModelNotificationsDisabledBoolean = ViewModelNotificationsDisabled.get();
                    }
            }

            // With no observable the count stays 0 and is still formatted into the description.
            if ((dirtyFlags & 0x6080L) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.numberOfSelectedCategories
                        ViewModelNumberOfSelectedCategories = viewModel.numberOfSelectedCategories;
                    }
                    updateRegistration(7, ViewModelNumberOfSelectedCategories);


                    if (ViewModelNumberOfSelectedCategories != null) {
                        // read ViewModel.numberOfSelectedCategories.get()
                        viewModelNumberOfSelectedCategoriesGetViewModelCategoriesDescriptionZGViewModelNumberOfSelectedCategories0 = ViewModelNumberOfSelectedCategories.get();
                    }


                    // format the categories description
                    viewModelCategoriesDescriptionZGViewModelNumberOfSelectedCategories0 = this.categoriesDescription.getResources().getString(org.pritetix.en.R.string.settings_general_categories_description, viewModelNumberOfSelectedCategoriesGetViewModelCategoriesDescriptionZGViewModelNumberOfSelectedCategories0);
            }

            if ((dirtyFlags & 0x6100L) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.numberOfLanguages
                        ViewModelNumberOfLanguages = viewModel.numberOfLanguages;
                    }
                    updateRegistration(8, ViewModelNumberOfLanguages);


                    if (ViewModelNumberOfLanguages != null) {
                        // read ViewModel.numberOfLanguages.get()
                        viewModelNumberOfLanguagesGetViewModelLanguagesDescriptionZGViewModelNumberOfLanguages0 = ViewModelNumberOfLanguages.get();
                    }


                    // format the languages description
                    viewModelLanguagesDescriptionZGViewModelNumberOfLanguages0 = this.languagesDescription.getResources().getString(org.pritetix.en.R.string.settings_general_languages_description, viewModelNumberOfLanguagesGetViewModelLanguagesDescriptionZGViewModelNumberOfLanguages0);
            }

            if ((dirtyFlags & 0x6200L) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.proxyConnection
                        ViewModelProxyConnection = viewModel.proxyConnection;
                    }
                    updateRegistration(9, ViewModelProxyConnection);


                    if (ViewModelProxyConnection != null) {
                        // read ViewModel.proxyConnection.get()
                        ViewModelProxyConnectionGet = ViewModelProxyConnection.get();
                    }


                    // format the proxy description
                    viewModelProxyDescriptionJavaLangStringViewModelProxyConnection = this.proxyDescription.getResources().getString(org.pritetix.en.R.string.settings_proxy_description, ViewModelProxyConnectionGet);
            }

            // Covers a change of isSingleLanguage itself or a new model or full rebind; the 0x8000
            // block below reads the same value when only the region flag changed.
            if ((dirtyFlags & 0x6400L) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.isSingleLanguage
                        ViewModelIsSingleLanguage = viewModel.isSingleLanguage;
                    }
                    updateRegistration(10, ViewModelIsSingleLanguage);


                    if (ViewModelIsSingleLanguage != null) {
                        // read ViewModel.isSingleLanguage.get()
                        viewModelSingleLanguageTViewModelIsSingleLanguage = ViewModelIsSingleLanguage.get();
                    }
            }

            // A null selected language is still passed into the format call, so the text is always
            // set.
            if ((dirtyFlags & 0x6800L) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.selectedLanguage
                        ViewModelSelectedLanguage = viewModel.selectedLanguage;
                    }
                    updateRegistration(11, ViewModelSelectedLanguage);


                    if (ViewModelSelectedLanguage != null) {
                        // read ViewModel.selectedLanguage.get()
                        viewModelSelectedLanguageGetViewModelLanguageDescriptionViewModelSelectedLanguage = ViewModelSelectedLanguage.get();
                    }

                        // format the language description
                        viewModelSelectedLanguageGetViewModelLanguageDescriptionGViewModelSelectedLanguage = this.languageDescription.getResources().getString(org.pritetix.en.R.string.settings_general_language_description, viewModelSelectedLanguageGetViewModelLanguageDescriptionViewModelSelectedLanguage);
            }

            // The negation is what settingsCategoriesText receives.
            if ((dirtyFlags & 0x7000L) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.hasSettingsCategories
                        ViewModelSettingsCategories = viewModel.hasSettingsCategories;
                    }
                    updateRegistration(12, ViewModelSettingsCategories);


                    if (ViewModelSettingsCategories != null) {
                        // read ViewModel.hasSettingsCategories.get()
                        viewModelHasSettingsCategoriesViewModelSettingsCategories = ViewModelSettingsCategories.get();
                    }


                    // read !ViewModel.hasSettingsCategories.get()
                    viewModelHasSettingsCategoriesViewModelSettingsCategoriesTviewModelHasSettingsCategories = !viewModelHasSettingsCategoriesViewModelSettingsCategories;
            }
        }
        // Example: only hasRegionSelection turned true, snapshot 0x1. The 0x6400 block is skipped,
        // so without this read the isSingleLanguage local would stay false; 0x8000, set above,
        // makes this block read it and register slot 10.
        if ((dirtyFlags & 0x8000L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.isSingleLanguage
                    ViewModelIsSingleLanguage = viewModel.isSingleLanguage;
                }
            updateRegistration(10, ViewModelIsSingleLanguage);


                if (ViewModelIsSingleLanguage != null) {
                    // read ViewModel.isSingleLanguage.get()
                    viewModelSingleLanguageTViewModelIsSingleLanguage = ViewModelIsSingleLanguage.get();
                }
        }
        // Flag for regionDivider: true when there is no region selection, otherwise the
        // isSingleLanguage value. Example: hasRegionSelection true with isSingleLanguage false
        // gives false; hasRegionSelection false gives true whatever isSingleLanguage holds.
        boolean viewModelHasRegionSelectionAndroidDatabindingViewDataBindingSafeUnboxViewModelSingleLanguageTViewModelIsSingleLanguage = false;
        if ((dirtyFlags & 0x6401L) != 0) {

                // read !ViewModel.hasRegionSelection.get() || ViewModel.isSingleLanguage.get()
                viewModelHasRegionSelectionAndroidDatabindingViewDataBindingSafeUnboxViewModelSingleLanguageTViewModelIsSingleLanguage = ((viewModelHasRegionSelection) ? (true) : (viewModelSingleLanguageTViewModelIsSingleLanguage));
        }

        // The listener fields are final and look up viewModel only at click time. They are
        // therefore attached on a full rebind only, and a new view model needs no rewiring.
        if ((dirtyFlags & 0x4000L) != 0) {

            // The source id decides the action: languageRow gets 8 and so calls
            // onAutoDownloadForOfflineClicked, themeRow 4 onCategoriesClicked, notificationsRow 1
            // onLanguageClicked, aboutRow 3 onLanguagesClicked, pushRow 5 onProxyClicked,
            // privacyRow 6 onPushNotificationsClicked, accountRow 2 onRegionClicked and premiumRow
            // 10 onResetShowcaseClicked.
            this.languageRow.setOnClickListener(autoDownloadClickListener);
            this.themeRow.setOnClickListener(categoriesClickListener);
            this.notificationsRow.setOnClickListener(languageClickListener);
            this.aboutRow.setOnClickListener(languagesClickListener);
            this.pushRow.setOnClickListener(proxyClickListener);
            this.privacyRow.setOnClickListener(pushNotificationsClickListener);
            this.accountRow.setOnClickListener(regionClickListener);
            this.premiumRow.setOnClickListener(resetShowcaseClickListener);
            // pushSwitch reports checked changes to id 9, onAutoDownloadForOfflineCheckedChanged,
            // and autoPlaySwitch to id 7, onPushNotificationsCheckedChanged; the null argument
            // sets no inverse-binding listener.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.pushSwitch, autoDownloadCheckedListener, null);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.autoPlaySwitch, pushNotificationsCheckedListener, null);
            // logoutButton gets id 11, whose case also calls onResetShowcaseClicked.
            this.logoutButton.setOnClickListener(resetShowcaseTitleListener);
        }
        if ((dirtyFlags & 0x6008L) != 0) {

            // hasMyNews false passes true to bindGone for all four views.
            org.pritetix.utils.BindingAdapters.bindGone(this.themeRow, hasMyNewsViewModelSingleLanguageTViewModelIsSingleLanguage);
            org.pritetix.utils.BindingAdapters.bindGone(this.aboutRow, hasMyNewsViewModelSingleLanguageTViewModelIsSingleLanguage);
            org.pritetix.utils.BindingAdapters.bindGone(this.myNewsDivider, hasMyNewsViewModelSingleLanguageTViewModelIsSingleLanguage);
            org.pritetix.utils.BindingAdapters.bindGone(this.footerText, hasMyNewsViewModelSingleLanguageTViewModelIsSingleLanguage);
        }
        if ((dirtyFlags & 0x6400L) != 0) {

            // Passed as read, not negated.
            org.pritetix.utils.BindingAdapters.bindGone(this.notificationsRow, viewModelSingleLanguageTViewModelIsSingleLanguage);
        }
        if ((dirtyFlags & 0x6040L) != 0) {

            org.pritetix.utils.BindingAdapters.bindGone(this.privacyRow, viewModelNotificationsDisabledBoolean);
            org.pritetix.utils.BindingAdapters.bindGone(this.notificationsDisabledDivider, viewModelNotificationsDisabledBoolean);
        }
        if ((dirtyFlags & 0x6001L) != 0) {

            // Receives the negated region flag, without the isSingleLanguage term that
            // regionDivider also uses.
            org.pritetix.utils.BindingAdapters.bindGone(this.accountRow, viewModelHasRegionSelection);
        }
        if ((dirtyFlags & 0x6010L) != 0) {

            org.pritetix.utils.BindingAdapters.bindGone(this.serviceSelectionText, hasServiceSelectionViewModelSingleLanguageTViewModelIsSingleLanguage);
            org.pritetix.utils.BindingAdapters.bindGone(this.serviceSelectionDivider, hasServiceSelectionViewModelSingleLanguageTViewModelIsSingleLanguage);
        }
        if ((dirtyFlags & 0x6100L) != 0) {

            // TextViewBindingAdapter.setText skips the update when the text is unchanged, so
            // re-running a group for a new view model does not reset identical text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.languagesDescription, viewModelLanguagesDescriptionZGViewModelNumberOfLanguages0);
        }
        if ((dirtyFlags & 0x6080L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.categoriesDescription, viewModelCategoriesDescriptionZGViewModelNumberOfSelectedCategories0);
        }
        if ((dirtyFlags & 0x7000L) != 0) {

            org.pritetix.utils.BindingAdapters.bindGone(this.settingsCategoriesText, viewModelHasSettingsCategoriesViewModelSettingsCategoriesTviewModelHasSettingsCategories);
        }
        if ((dirtyFlags & 0x6200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.proxyDescription, viewModelProxyDescriptionJavaLangStringViewModelProxyConnection);
        }
        if ((dirtyFlags & 0x6800L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.languageDescription, viewModelSelectedLanguageGetViewModelLanguageDescriptionGViewModelSelectedLanguage);
        }
        if ((dirtyFlags & 0x6401L) != 0) {

            // Runs for either 0x1 or 0x400, matching the two inputs combined above.
            org.pritetix.utils.BindingAdapters.bindGone(this.regionDivider, viewModelHasRegionSelectionAndroidDatabindingViewDataBindingSafeUnboxViewModelSingleLanguageTViewModelIsSingleLanguage);
        }
        if ((dirtyFlags & 0x6002L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.regionDescription, viewModelPrimaryRegionGetViewModelPrimaryRegion);
        }
        if ((dirtyFlags & 0x6004L) != 0) {

            // setChecked changes the switch only when the value differs. When it does, the checked
            // listener attached in the 0x4000 block fires, so a model-driven change, including the
            // first pass, still calls onAutoDownloadForOfflineCheckedChanged with the new value.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.pushSwitch, autoDownloadForOfflineEnabled);
        }
        if ((dirtyFlags & 0x6020L) != 0) {

            // Same as above for autoPlaySwitch, whose listener calls
            // onPushNotificationsCheckedChanged.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.autoPlaySwitch, viewModelPushNotificationsEnabledBoolean);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {

        // viewModel is read once into a local. A click with no view model set, or with an unknown
        // source id, does nothing.
        switch(sourceId) {
            // Source 1 comes from languageClickListener, attached to notificationsRow.
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                org.pritetix.viewmodel.SettingsViewModel viewModel = this.viewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel.onLanguageClicked()
                if (viewModelJavaLangObjectNull) {
                    // viewModel.onLanguageClicked()
                    viewModel.onLanguageClicked();
                }
                break;
            }
            // Source 2 comes from regionClickListener on accountRow.
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                org.pritetix.viewmodel.SettingsViewModel viewModel = this.viewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel.onRegionClicked()
                if (viewModelJavaLangObjectNull) {
                    // viewModel.onRegionClicked()
                    viewModel.onRegionClicked();
                }
                break;
            }
            // Source 3 comes from languagesClickListener on aboutRow.
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                org.pritetix.viewmodel.SettingsViewModel viewModel = this.viewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel.onLanguagesClicked()
                if (viewModelJavaLangObjectNull) {
                    // viewModel.onLanguagesClicked()
                    viewModel.onLanguagesClicked();
                }
                break;
            }
            // Source 4 comes from categoriesClickListener on themeRow.
            case 4: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                org.pritetix.viewmodel.SettingsViewModel viewModel = this.viewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel.onCategoriesClicked()
                if (viewModelJavaLangObjectNull) {
                    // viewModel.onCategoriesClicked()
                    viewModel.onCategoriesClicked();
                }
                break;
            }
            // Source 5 comes from proxyClickListener on pushRow.
            case 5: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                org.pritetix.viewmodel.SettingsViewModel viewModel = this.viewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel.onProxyClicked()
                if (viewModelJavaLangObjectNull) {
                    // viewModel.onProxyClicked()
                    viewModel.onProxyClicked();
                }
                break;
            }
            // Source 6 comes from pushNotificationsClickListener on privacyRow.
            case 6: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                org.pritetix.viewmodel.SettingsViewModel viewModel = this.viewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel.onPushNotificationsClicked()
                if (viewModelJavaLangObjectNull) {
                    // viewModel.onPushNotificationsClicked()
                    viewModel.onPushNotificationsClicked();
                }
                break;
            }
            // Source 8 comes from autoDownloadClickListener on languageRow.
            case 8: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                org.pritetix.viewmodel.SettingsViewModel viewModel = this.viewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel.onAutoDownloadForOfflineClicked()
                if (viewModelJavaLangObjectNull) {
                    // viewModel.onAutoDownloadForOfflineClicked()
                    viewModel.onAutoDownloadForOfflineClicked();
                }
                break;
            }
            // Source 10 comes from resetShowcaseClickListener on premiumRow.
            case 10: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                org.pritetix.viewmodel.SettingsViewModel viewModel = this.viewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel.onResetShowcaseClicked()
                if (viewModelJavaLangObjectNull) {
                    // viewModel.onResetShowcaseClicked()
                    viewModel.onResetShowcaseClicked();
                }
                break;
            }
            // Source 11 comes from resetShowcaseTitleListener on logoutButton and ends in the same
            // call as source 10.
            case 11: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                org.pritetix.viewmodel.SettingsViewModel viewModel = this.viewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel.onResetShowcaseClicked()
                if (viewModelJavaLangObjectNull) {
                    // viewModel.onResetShowcaseClicked()
                    viewModel.onResetShowcaseClicked();
                }
                break;
            }
        }
    }
    /**
     * callbackArg_1 is the new checked state. As in onClick, a null view model or an unknown
     * source id drops the event.
     */
    @Override
    public final void onCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {

        switch(sourceId) {
            // Source 7 comes from pushNotificationsCheckedListener on autoPlaySwitch.
            case 7: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                org.pritetix.viewmodel.SettingsViewModel viewModel = this.viewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel.onPushNotificationsCheckedChanged(callbackArg_1)
                if (viewModelJavaLangObjectNull) {
                    // viewModel.onPushNotificationsCheckedChanged(callbackArg_1)
                    viewModel.onPushNotificationsCheckedChanged(callbackArg_1);
                }
                break;
            }
            // Source 9 comes from autoDownloadCheckedListener on pushSwitch.
            case 9: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                org.pritetix.viewmodel.SettingsViewModel viewModel = this.viewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel.onAutoDownloadForOfflineCheckedChanged(callbackArg_1)
                if (viewModelJavaLangObjectNull) {
                    // viewModel.onAutoDownloadForOfflineCheckedChanged(callbackArg_1)
                    viewModel.onAutoDownloadForOfflineCheckedChanged(callbackArg_1);
                }
                break;
            }
        }
    }
}
