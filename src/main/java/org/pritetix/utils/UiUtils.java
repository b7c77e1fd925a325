/*
 * Stateless UI and platform helpers that are shared across the app. Image URLs get size, rounding,
 * style and crop suffixes through a chain that ends in buildImageUrl, and the binding helpers use
 * that chain to size image requests. Locale handling reads the stored language and RTL preference
 * and builds a Context or Resources object for that locale. Visibility, column-count and
 * screen-edge methods all use system display metrics, and on tablets they use raw width and height
 * instead of min and max. The remaining methods cover API-level-dependent Bundle, Parcel and
 * Intent reads, toolbar tinting, typeface application and small string and list utilities.
 */
package org.pritetix.utils;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.content.LanguageRepository;
import app.content.PrimaryRegionServices;

import app.log.Logger;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.pritetix.RfeApplication;
import org.pritetix.activity.AboutShowPageActivity;
import org.pritetix.activity.MediaPlayerActivity;
import org.pritetix.en.R;
import org.pritetix.model.entity.Service;
import org.pritetix.model.entity.base.Media;


public abstract class UiUtils {

    /**
     * API 33 and above uses the type-checked overload; older versions use the untyped read and
     * ignore cls.
     */
    public static Serializable getSerializableCompat(Bundle bundle, String key, Class cls) {
        if (Build.VERSION.SDK_INT >= 33) {
            return bundle.getSerializable(key, cls);
        }
        return bundle.getSerializable(key);
    }

    /**
     * Delegates with rounded false, and getRoundedResizedUrl then delegates with withStyle false,
     * so every variant ends in buildImageUrl with no crop.
     */
    public static String getResizedUrl(String url, int width, int height) {
        return getRoundedResizedUrl(url, width, height, false);
    }

    public static String getRoundedResizedUrl(String url, int width, int height, boolean z) {
        return getStyledImageUrl(url, width, height, z, false);
    }

    public static String getStyledImageUrl(String url, int width, int height, boolean rounded, boolean withStyle) {
        return buildImageUrl(url, width, height, rounded, withStyle, null);
    }

    /**
     * Suffixes are always added to the part before the extension in this order: _w, _h, _r1, _s,
     * then crop, e.g. img_r1.jpg with width 300 and height 200 gives img_w300_h200.jpg.
     */
    public static String buildImageUrl(String url, int width, int height, boolean rounded, boolean withStyle, String crop) {
        if (url == null || url.trim().isEmpty()) {
            return "";
        }
        // With no positive dimension, the URL is returned untouched, and rounding, style and crop
        // are all ignored.
        if (width <= 0 && height <= 0) {
            return url;
        }
        // split off the file extension at the last dot
        String[] split = url.split("\\.(?=[^\\.]+$)");
        // A URL without any dot yields one element, so suffixes are appended to the end and no
        // extension is added back.
        if (split.length == 0) {
            return url;
        }
        // An existing rounded marker is stripped only when both dimensions are given; with one
        // dimension it stays and the new suffixes follow it.
        if (width > 0 && height > 0 && split[0].contains("_r1")) {
            split[0] = split[0].replace("_r1", "");
        }
        if (width > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(split[0]);
            sb.append("_w");
            sb.append(width);
            split[0] = sb.toString();
        }
        if (height > 0) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append(split[0]);
            sb2.append("_h");
            sb2.append(height);
            split[0] = sb2.toString();
        }
        if (rounded) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append(split[0]);
            sb3.append("_r1");
            split[0] = sb3.toString();
        }
        if (withStyle) {
            StringBuilder sb4 = new StringBuilder();
            sb4.append(split[0]);
            sb4.append("_s");
            split[0] = sb4.toString();
        }
        // crop must be three parts separated by #, e.g. 10#20#30 adds _cx10_cy20_cw30; any other
        // part count throws IllegalArgumentException.
        if (crop != null) {
            String[] split2 = crop.split("#");
            if (split2.length != 3) {
                throw new IllegalArgumentException("Crop params need to be in format cx#cy#cw, but got " + crop);
            }
            StringBuilder sb5 = new StringBuilder();
            sb5.append(split[0]);
            sb5.append("_cx");
            sb5.append(split2[0]);
            sb5.append("_cy");
            sb5.append(split2[1]);
            sb5.append("_cw");
            sb5.append(split2[2]);
            split[0] = sb5.toString();
        }
        // Re-attaches the extension that was split off at the last dot.
        if (split.length == 2) {
            StringBuilder sb6 = new StringBuilder();
            sb6.append(split[0]);
            sb6.append(".");
            sb6.append(split[1]);
            split[0] = sb6.toString();
        }
        return split[0];
    }

    public static Typeface createTypefaceFromAsset(String str) {
        return Typeface.createFromAsset(AppContextHolder.getAppContext().getAssets(), str);
    }

    public static Rect getGlobalVisibleRect(View view) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return rect;
    }

    /**
     * Compares size, then checks that every element of the first list is contained in the second,
     * so order is ignored; duplicates are not counted, e.g. [a, a, b] and [a, b, b] compare as
     * equal.
     */
    public static boolean haveSameElements(List list, List list2) {
        if (list == null || list2 == null || list.size() != list2.size()) {
            return false;
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            if (!list2.contains(it.next())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Whitespace-only strings count as blank, as well as null and empty ones.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isFullyVisible(View view) {
        return isViewVisible(view, true);
    }

    public static boolean isCompactDevice(Context context) {
        return ConnectivityHelper.isInternetAvailable(context);
    }

    public static boolean isPartiallyVisible(View view) {
        return isViewVisible(view, false);
    }

    /**
     * Mode type 4 is the UI mode type that the platform uses for television.
     */
    public static boolean isTelevisionMode() {
        UiModeManager uiModeManager = (UiModeManager) RfeApplication.getInstance().getSystemService("uimode");
        return uiModeManager != null && 4 == uiModeManager.getCurrentModeType();
    }

    public static boolean isRtlLayout() {
        return PrimaryRegionServices.getPreselectedPrimary().isRtl();
    }

    /**
     * A missing boolean resource is logged and treated as not a tablet rather than thrown.
     */
    public static boolean isTablet() {
        try {
            return AppContextHolder.getAppContext().getResources().getBoolean(R.bool.is_tablet);
        } catch (Resources.NotFoundException e) {
            Logger.error(e);
            return false;
        }
    }

    public static boolean isLandscapeTablet(Context context) {
        try {
            return context.getResources().getBoolean(R.bool.landscape_tablet);
        } catch (Resources.NotFoundException e) {
            Logger.error(e);
            return false;
        }
    }

    /**
     * Starts from the view's global visible rect and intersects it with each ancestor's rect, then
     * with the screen rect; any empty intersection returns false at once.
     */
    public static boolean isViewVisible(View view, boolean fully) {
        if (view == null) {
            return false;
        }
        if (!view.isShown()) {
            return false;
        }
        // This unclipped copy is kept so that the fully-visible check can tell whether clipping
        // shrank the rect.
        Rect globalVisibleRect = getGlobalVisibleRect(view);
        Rect rect = new Rect(globalVisibleRect);
        ViewParent parent = view.getParent();
        Rect rect2 = new Rect();
        // clip the visible area by every parent view
        while (parent != null && (parent instanceof View)) {
            Rect globalVisibleRect2 = getGlobalVisibleRect((View) parent);
            rect2.set(rect);
            if (!rect.setIntersect(rect2, globalVisibleRect2)) {
                return false;
            }
            parent = parent.getParent();
        }
        // The screen rect is short edge by long edge, which assumes portrait orientation on
        // phones.
        Rect rect3 = new Rect(0, 0, getScreenShortEdge(), getScreenLongEdge());
        rect2.set(rect);
        if (!rect.setIntersect(rect2, rect3)) {
            return false;
        }
        // For a full-visibility check, clipping by parents or the screen must not have removed any
        // part of the view's own visible rect.
        if (fully && !globalVisibleRect.equals(rect)) {
            return false;
        }
        return true;
    }

    public static boolean isWifiConnected(Context context) {
        return ConnectivityHelper.isWifiConnected(context);
    }

    /**
     * Null and empty parts are skipped and the separator goes only between kept parts, e.g. a
     * comma separator with a, empty, null and b gives a, b; null or no parts give an empty string.
     */
    public static String joinNonEmpty(String separator, String... parts) {
        if (parts != null) {
            if (parts.length != 0) {
                StringBuilder sb = new StringBuilder();
                for (String part : parts) {
                    if (!TextUtils.isEmpty(part)) {
                        if (sb.length() != 0) {
                            sb.append(separator);
                        }
                        sb.append(part);
                    }
                }
                // Trimming also strips leading or trailing whitespace that comes from the parts
                // themselves.
                return sb.toString().trim();
            }
        }
        return "";
    }

    private static void applyColorFilter(View actionView, int iconIndex, PorterDuffColorFilter colorFilter) {
        ((ActionMenuItemView) actionView).getCompoundDrawables()[iconIndex].setColorFilter(colorFilter);
    }

    public static <T extends Parcelable> T readParcelableCompat(Parcel parcel, Class<T> cls) {
        if (Build.VERSION.SDK_INT >= 33) {
            // Use the new method when available
            return parcel.readParcelable(cls.getClassLoader(), cls);
        } else {
            // Fallback to deprecated method for older versions
            return parcel.readParcelable(cls.getClassLoader());
        }
    }

    /**
     * A null array from the parcel yields an empty list, never null.
     */
    public static List readParcelableList(Parcel parcel, Class cls) {
        Parcelable[] readParcelableArray = parcel.readParcelableArray(cls.getClassLoader());
        ArrayList arrayList = new ArrayList(readParcelableArray == null ? 0 : readParcelableArray.length);
        if (readParcelableArray != null) {
            for (Parcelable parcelable : readParcelableArray) {
                arrayList.add(parcelable);
            }
        }
        return arrayList;
    }

    public static Serializable readSerializableCompat(Parcel parcel, Class cls) {
        if (Build.VERSION.SDK_INT >= 33) {
            return (Serializable) parcel.readSerializable(cls.getClassLoader(), cls);
        }
        return parcel.readSerializable();
    }

    private static void removeLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    public static void scrollToFirstVisible(RecyclerView recyclerView) {
        recyclerView.scrollToPosition(getFirstVisiblePosition(recyclerView));
    }

    public static Context wrapWithLocale(Context context) {
        return createLocalizedContext(context, null);
    }

    /**
     * Passing null for the language makes resolveLocale read the stored preference.
     */
    public static Context createLocalizedContext(Context context, String str) {
        Locale resolveLocale = resolveLocale(context, str);
        // Also changes the process-wide default Locale, which affects formatting everywhere in the
        // app, not just in the returned context.
        Locale.setDefault(resolveLocale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(resolveLocale);
        // Layout direction follows the stored RTL flag instead of the chosen locale: a Persian
        // locale gives right-to-left and an English locale gives left-to-right.
        if (AppPreferences.isLanguageRtl(context)) {
            configuration.setLayoutDirection(new Locale("fa"));
        } else {
            configuration.setLayoutDirection(new Locale("en"));
        }
        // Updates the passed context's own resources in place, then also returns a new context
        // built from the same configuration.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context.createConfigurationContext(configuration);
    }

    /**
     * The listener stays registered across layout passes until a view whose content description
     * matches the overflow label is found.
     */
    private static void tintOverflowIcon(Activity activity, PorterDuffColorFilter colorFilter) {
        String string = activity.getString(io.paperdb.R.string.abc_action_menu_overflow_description);
        ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView();
        // the overflow button is found by its content description once it is laid out
        viewGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ArrayList arrayList = new ArrayList();
                // Flag 2 searches content descriptions rather than displayed text.
                viewGroup.findViewsWithText(arrayList, string, 2);
                if (arrayList.isEmpty()) {
                    return;
                }
                ((AppCompatImageView) arrayList.get(0)).setColorFilter(colorFilter);
                // Removing the listener after the first successful tint stops it from running on
                // every later layout pass.
                removeLayoutListener(viewGroup, this);
            }
        });
    }

    /**
     * Recurses depth-first through view groups and sets the font only on TextView leaves; an
     * exception is logged and stops the rest of that subtree's children from being processed.
     */
    public static void applyTypeface(View view, Typeface font) {
        try {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    applyTypeface(viewGroup.getChildAt(i), font);
                }
            } else if (view instanceof TextView) {
                ((TextView) view).setTypeface(font);
            }
        } catch (Exception e) {
            Logger.error(e, "Unable to apply font to view.");
        }
    }

    /**
     * Each string is split on dots and padded with null parts that become 0, e.g. 1.2 and 1.10
     * both become three parts, and parts are compared numerically at the first difference, so 2 <
     * 10 gives -1.
     */
    public static int compareVersions(String str, String str2) {
        ArrayList arrayList = new ArrayList(Arrays.asList((String[]) Arrays.copyOf(str.split("\\."), Math.min(3, str.length()))));
        ArrayList arrayList2 = new ArrayList(Arrays.asList((String[]) Arrays.copyOf(str2.split("\\."), Math.min(3, str2.length()))));
        // padded parts are treated as zero
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i) == null) {
                arrayList.set(i, "0");
            }
            if (arrayList2.get(i) == null) {
                arrayList2.set(i, "0");
            }
        }
        int i2 = 0;
        // Skips the leading parts that are equal as strings.
        while (i2 < arrayList.size() && i2 < arrayList2.size() && ((String) arrayList.get(i2)).equals(arrayList2.get(i2))) {
            i2++;
        }
        // The result is -1, 0 or 1; when one list runs out before a difference is found, the
        // longer list counts as greater.
        if (i2 < arrayList.size() && i2 < arrayList2.size()) {
            return Integer.signum(Integer.valueOf((String) arrayList.get(i2)).compareTo(Integer.valueOf((String) arrayList2.get(i2))));
        }
        return Integer.signum(arrayList.size() - arrayList2.size());
    }

    /**
     * Values come out in ascending key order, which is the order SparseArray stores them in; a
     * null array returns null, not an empty list.
     */
    public static List sparseArrayToList(SparseArray sparseArray) {
        if (sparseArray == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList(sparseArray.size());
        for (int i = 0; i < sparseArray.size(); i++) {
            arrayList.add(sparseArray.valueAt(i));
        }
        return arrayList;
    }

    /**
     * Navigation and other ImageButton children of the toolbar are tinted directly; menu item
     * drawables are tinted only when shouldTintMenuItems is true.
     */
    public static void tintToolbar(Toolbar toolbar, int color, Activity activity, boolean shouldTintMenuItems) {
        PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View childAt = toolbar.getChildAt(i);
            if (childAt instanceof ImageButton) {
                ((ImageButton) childAt).setColorFilter(porterDuffColorFilter);
            }
            if (shouldTintMenuItems && (childAt instanceof ActionMenuView)) {
                int i2 = 0;
                while (i2 < ((ActionMenuView) childAt).getChildCount()) {
                    View childAt2 = ((ActionMenuView) childAt).getChildAt(i2);
                    if (childAt2 instanceof ActionMenuItemView) {
                        // Each non-null compound drawable slot gets its own filter application,
                        // keyed by its index.
                        int length = ((ActionMenuItemView) childAt2).getCompoundDrawables().length;
                        for (int i3 = 0; i3 < length; i3++) {
                            if (((ActionMenuItemView) childAt2).getCompoundDrawables()[i3] != null) {
                                final View view = childAt2;
                                final int i4 = i3;
                                final PorterDuffColorFilter porterDuffColorFilter2 = porterDuffColorFilter;
                                // The filter is applied in a posted runnable, so it runs on a
                                // later turn of the view's message queue instead of immediately.
                                childAt2.post(new Runnable() {
                                    public void run() {
                                        applyColorFilter(view, i4, porterDuffColorFilter2);
                                    }
                                });
                            }
                        }
                    }
                    i2++;
                }
            }
            toolbar.setTitleTextColor(color);
            toolbar.setSubtitleTextColor(color);
            tintOverflowIcon(activity, porterDuffColorFilter);
        }
    }

    /**
     * Scales by densityDpi / 160 and truncates, e.g. 10 dp at 480 dpi gives 30 px; if the field is
     * missing, the platform's dip conversion is used instead.
     */
    public static int dpToPx(Context context, float dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int densityDpi;
        try {
            densityDpi = displayMetrics.densityDpi;
        } catch (NoSuchFieldError unused) {
            return (int) TypedValue.applyDimension(1, dp, displayMetrics);
        }
        return (int) (dp * (((float) densityDpi) / 160.0f));
    }

    /**
     * Asks the layout manager for the view at each adapter position in order, so positions that
     * are not laid out pass null to the filter; an exception at one position is logged and the
     * scan continues.
     */
    public static View findMatchingView(RecyclerView recyclerView, ViewFilter<View> viewFilter) {
        if (recyclerView == null || recyclerView.getAdapter() == null || recyclerView.getAdapter().getItemCount() <= 0 || recyclerView.getLayoutManager() == null) {
            return null;
        }
        View view = null;
        for (int i = 0; i < recyclerView.getAdapter().getItemCount(); i++) {
            try {
                view = recyclerView.getLayoutManager().findViewByPosition(i);
                if (viewFilter.isScheduleable(view, i)) {
                    return view;
                }
            } catch (Exception e) {
                Logger.error(e, "Collection filter for RecyclerView failed at position %d", Integer.valueOf(i));
            }
        }
        // without a match the last looked-up view is returned
        return view;
    }

    /**
     * Returns -1 for a null or empty RecyclerView; otherwise the adapter position of the first
     * attached child, which may be partly scrolled off.
     */
    public static int getFirstVisiblePosition(RecyclerView recyclerView) {
        if (recyclerView == null || recyclerView.getChildCount() == 0) {
            return -1;
        }
        return recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
    }

    /**
     * Returns the first argument that is neither null nor empty; if there is none, it throws, so
     * callers must end the list with a non-empty fallback.
     */
    public static String firstNonEmpty(String... args) {
        if (args != null) {
            for (String str : args) {
                if (!TextUtils.isEmpty(str)) {
                    return str;
                }
            }
        }
        throw new IllegalArgumentException("Put non-empty String as last argument");
    }

    /**
     * Only non-tablets are locked to portrait (orientation constant 1); on API 26 the media player
     * and about-show activities are left unlocked.
     */
    public static void lockOrientation(Activity activity) {
        if (!isTablet()) {
            if (Build.VERSION.SDK_INT != 26) {
                activity.setRequestedOrientation(1);
            } else if (!(activity instanceof MediaPlayerActivity) && !(activity instanceof AboutShowPageActivity)) {
                activity.setRequestedOrientation(1);
            }
        }
    }

    /**
     * Drops the mobapp2/ segment from the service URL and appends the article path, e.g.
     * base/mobapp2/ with id 42 gives base/a/42.html.
     */
    public static String getArticleHtmlUrl(int articleId, Service service) {
        String serviceUrl = service.getServiceUrl();
        StringBuilder sb = new StringBuilder();
        sb.append(serviceUrl.replace("mobapp2/", ""));
        sb.append("a/");
        sb.append(articleId);
        sb.append(".html");
        return sb.toString();
    }

    /**
     * Phones use a base of 1; tablets use (longer edge minus side margin) divided by the minimum
     * item width, truncated. The result is always 2 times the base plus 1, e.g. 2000 px, 200 px
     * margin and 600 px width give a base of 3 and a result of 7.
     */
    public static int getColumnCount() {
        int i = 1;
        if (isTablet()) {
            float dimension = AppContextHolder.getAppResources().getDimension(R.dimen.item_article_category_feed_min_width);
            i = (int) ((((float) Math.max(getScreenShortEdge(), getScreenLongEdge())) - AppContextHolder.getAppResources().getDimension(R.dimen.article_detail_recycler_side_margin)) / dimension);
        }
        return (i * 2) + 1;
    }

    /**
     * getIdentifier returns 0 when no drawable by that name exists in the app package.
     */
    public static int getDrawableResId(Context context, String drawableName) {
        return context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
    }

    /**
     * Inserts _s before the extension, e.g. a/b.png becomes a/b_s.png; a URL without a dot just
     * gets _s appended.
     */
    public static String toSmallImageUrl(String url) {
        if (url == null || url.trim().isEmpty()) {
            return "";
        }
        String[] split = url.split("\\.(?=[^\\.]+$)");
        if (split.length == 0) {
            return url;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(split[0]);
        sb.append("_s");
        split[0] = sb.toString();
        if (split.length == 2) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append(split[0]);
            sb2.append(".");
            sb2.append(split[1]);
            split[0] = sb2.toString();
        }
        return split[0];
    }

    public static Locale getLocale(Context context) {
        return resolveLocale(context, null);
    }

    /**
     * When language is null, the stored preference is used, and an English setting with the RTL
     * flag on is reset with a toast, but only if the default language is not RTL.
     */
    public static Locale resolveLocale(Context context, String language) {
        if (language == null) {
            language = AppPreferences.getLanguage(context);
            if (!LanguageRepository.getDefaultLanguage().isRtl()) {
                if ("en".equals(language) && AppPreferences.isLanguageRtl(context)) {
                    Toast.makeText(context, "Some problem occurred with your localisation, default setup is set. You can change it later from settings screen. ", 1).show();
                    AppPreferences.setLanguageRtl(false);
                }
            }
        }
        return parseLocale(language);
    }

    /**
     * Only the first two underscore parts are used, e.g. pt_BR gives language pt and country BR.
     */
    public static Locale parseLocale(String language) {
        if (language.contains("_")) {
            String[] split = language.split("_");
            return new Locale(split[0], split[1]);
        }
        return new Locale(language);
    }

    /**
     * Builds resources for the given language from a copy of the app configuration, leaving the
     * app's own resources and the default locale unchanged.
     */
    public static Resources getLocalizedResources(String language) {
        Configuration configuration = new Configuration(AppContextHolder.getAppResources().getConfiguration());
        configuration.setLocale(resolveLocale(AppContextHolder.getAppContext(), language));
        return AppContextHolder.getAppContext().createConfigurationContext(configuration).getResources();
    }

    /**
     * Divides the short screen edge by the pixel size of the dimension resource and truncates,
     * e.g. 1080 / 300 gives 3; results below 1 are raised to 1.
     */
    public static int getColumnCountForWidth(int widthDpRes) {
        int screenShortEdge = (int) (((float) getScreenShortEdge()) / AppContextHolder.getAppResources().getDimension(widthDpRes));
        if (screenShortEdge < 1) {
            return 1;
        }
        return screenShortEdge;
    }

    /**
     * On API 33 and above, the extra is type-checked against cls; older versions return it
     * unchecked.
     */
    public static Parcelable getParcelableExtraCompat(Intent intent, String key, Class cls) {
        if (Build.VERSION.SDK_INT >= 33) {
            return (Parcelable) intent.getParcelableExtra(key, cls);
        }
        return intent.getParcelableExtra(key);
    }

    public static <T extends Parcelable> T getParcelableCompat(Bundle bundle, String key, Class<T> cls) {
        if (Build.VERSION.SDK_INT >= 33) {
            return bundle.getParcelable(key, cls);
        }
        return bundle.getParcelable(key);
    }

    public static ArrayList getParcelableListCompat(Bundle bundle, String key, Class cls) {
        if (Build.VERSION.SDK_INT >= 33) {
            return bundle.getParcelableArrayList(key, cls);
        }
        return bundle.getParcelableArrayList(key);
    }

    /**
     * The file name is the last path segment of the download URL, placed in the app's external
     * Downloads directory.
     */
    public static File getDownloadFile(Media item) {
        return new File(RfeApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), new File(item.getDownloadUrl()).getName());
    }

    public static File getDownloadFileById(int id) {
        return new File(RfeApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), String.valueOf(id));
    }

    /**
     * On phones this is the larger of width and height, whatever the orientation; on tablets it is
     * simply the current height.
     */
    public static int getScreenLongEdge() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return !isTablet() ? Math.max(dm.widthPixels, dm.heightPixels) : dm.heightPixels;
    }

    public static int getScreenShortEdge() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return !isTablet() ? Math.min(dm.widthPixels, dm.heightPixels) : dm.widthPixels;
    }
}
