/*
 * Abstract base binding for a settings screen that holds a SettingsViewModel variable and sixteen
 * view references. These are eight rows, the push and autoplay switches with their summaries, the
 * logout button and the version, cache and footer texts. It only stores what a subclass passes in
 * and declares no setters or inflate methods.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import org.pritetix.view.CustomFontButton;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.SettingsViewModel;

public abstract class SettingsBinding2
        extends ViewDataBinding {

    /**
     * Declared for subclasses; no code here sets or reads it.
     */
    protected SettingsViewModel viewModel;

    public final RelativeLayout languageRow;

    public final LinearLayout themeRow;

    public final LinearLayout notificationsRow;

    public final LinearLayout aboutRow;

    public final LinearLayout pushRow;

    public final RelativeLayout privacyRow;

    public final LinearLayout accountRow;

    public final RelativeLayout premiumRow;

    public final SwitchCompat pushSwitch;

    public final CustomFontTextView pushSummary;

    public final SwitchCompat autoPlaySwitch;

    public final CustomFontTextView autoPlaySummary;

    public final CustomFontButton logoutButton;

    public final CustomFontTextView versionText;

    public final CustomFontTextView cacheText;

    public final CustomFontTextView footerText;

    /**
     * Arguments must come in the same order as the fields; a subclass that swaps two views of the
     * same type, such as pushSwitch and autoPlaySwitch, still compiles but binds the wrong view.
     */
    protected SettingsBinding2(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout languageRow, LinearLayout themeRow, LinearLayout notificationsRow, LinearLayout aboutRow, LinearLayout pushRow, RelativeLayout privacyRow, LinearLayout accountRow, RelativeLayout premiumRow, SwitchCompat pushSwitch, CustomFontTextView pushSummary, SwitchCompat autoPlaySwitch, CustomFontTextView autoPlaySummary, CustomFontButton logoutButton, CustomFontTextView versionText, CustomFontTextView cacheText, CustomFontTextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.languageRow = languageRow;
        this.themeRow = themeRow;
        this.notificationsRow = notificationsRow;
        this.aboutRow = aboutRow;
        this.pushRow = pushRow;
        this.privacyRow = privacyRow;
        this.accountRow = accountRow;
        this.premiumRow = premiumRow;
        this.pushSwitch = pushSwitch;
        this.pushSummary = pushSummary;
        this.autoPlaySwitch = autoPlaySwitch;
        this.autoPlaySummary = autoPlaySummary;
        this.logoutButton = logoutButton;
        this.versionText = versionText;
        this.cacheText = cacheText;
        this.footerText = footerText;
    }
}
