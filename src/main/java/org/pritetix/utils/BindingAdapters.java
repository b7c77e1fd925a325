/*
 * Static helpers that each push one value into one view: visibility, refresh state, expand state,
 * margins, timestamps, typefaces, HTML and images. The plain helpers apply the value directly, and
 * most of them ignore a null boxed value. The image helpers build a Glide request with full disk
 * caching. Three of them delay loading until RxUtils.preDrawObservable emits for the view, then
 * read its width and height so UiUtils can build a size-suffixed image URL. Those subscriptions
 * are handed to RxUtils.addDisposable, and any errors are formatted and logged rather than
 * rethrown.
 */
package org.pritetix.utils;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.log.Logger;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import java.util.Date;

import app.image.ImageOptions;

import org.pritetix.misc.AutoUpdateSeekBar;
import org.pritetix.misc.ExpandableLayout;
import org.pritetix.misc.ExpandableTextView;
import org.pritetix.misc.RelativeTimeTextView;

import app.log.ErrorFormatter;

public abstract class BindingAdapters {

    public static void bindAdapter(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public static void bindRefreshing(SwipeRefreshLayout swipeRefreshLayout, boolean z) {
        swipeRefreshLayout.setRefreshing(z);
    }

    /**
     * true shows the view; false removes it from layout entirely, so siblings take its space.
     */
    public static void bindVisible(View view, boolean z) {
        view.setVisibility(z ? View.VISIBLE : View.GONE);
    }

    /**
     * Unlike bindGone, true keeps the view's space in the layout while hiding it.
     */
    public static void bindInvisible(View view, boolean z) {
        view.setVisibility(z ? View.INVISIBLE : View.VISIBLE);
    }

    public static void bindGone(View view, boolean z) {
        view.setVisibility(z ? View.GONE : View.VISIBLE);
    }

    /**
     * The flag here has the opposite sense to bindExpanded: true collapses the text and false
     * expands it.
     */
    public static void bindExpandedText(ExpandableTextView expandableTextView, boolean z) {
        if (z) {
            expandableTextView.collapse();
        } else {
            expandableTextView.expand();
        }
    }

    public static void bindExpanded(ExpandableLayout expandableLayout, boolean z) {
        if (z) {
            expandableLayout.expand();
        } else {
            expandableLayout.collapse();
        }
    }

    /**
     * The layout params must be MarginLayoutParams or the cast throws ClassCastException; the
     * float is truncated toward zero, e.g. 12.7 becomes a 12 px top margin, while the other three
     * margins are kept.
     */
    public static void bindTopMargin(View view, float f) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, (int) f, layoutParams.rightMargin, layoutParams.bottomMargin);
        view.setLayoutParams(layoutParams);
    }

    /**
     * A null time leaves the view's previous reference time in place instead of clearing it.
     */
    public static void bindReferenceTime(RelativeTimeTextView relativeTimeTextView, Long l) {
        if (l != null) {
            relativeTimeTextView.setReferenceTime(l);
        }
    }

    public static void bindPublishedTimestamp(AutoUpdateSeekBar autoUpdateSeekBar, Long l) {
        if (l != null) {
            autoUpdateSeekBar.setPublishedTimestamp(l);
        }
    }

    public static void bindDuration(AutoUpdateSeekBar autoUpdateSeekBar, Integer num) {
        if (num != null) {
            autoUpdateSeekBar.setDuration(num);
        }
    }

    public static void bindTypeface(TextView textView, Typeface typeface) {
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
    }

    /**
     * Shows the date as relative text computed from its epoch milliseconds; a null date leaves the
     * current text untouched.
     */
    public static void bindDate(TextView textView, Date date) {
        if (date != null) {
            textView.setText(DateTimeUtils.getRelativeTime(date.getTime()));
        }
    }

    /**
     * Loads the string as UTF-8 HTML with an empty base URL and an empty history URL.
     */
    public static void bindHtml(WebView webView, String str) {
        webView.loadDataWithBaseURL("", str, "text/html", "UTF-8", "");
    }

    public static void bindImageResource(ImageView imageView, int i) {
        imageView.setImageResource(i);
    }

    /**
     * Null, empty or whitespace-only URLs are skipped, so the view keeps whatever image it already
     * had; otherwise a fixed drawable placeholder is shown without animation while loading.
     */
    public static void bindImageUrl(ImageView imageView, String url) {
        if (url != null && !url.trim().isEmpty()) {
            // no loading into an activity that is already destroyed
            if (!(imageView.getContext() instanceof FragmentActivity) || !((FragmentActivity) imageView.getContext()).isDestroyed()) {
                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(imageView.getContext()).load(url).placeholder(2131231214)).dontAnimate()).diskCacheStrategy(DiskCacheStrategy.ALL)).into(imageView);
            }
        }
    }

    /**
     * The URL gets the view's current width and height as suffixes via UiUtils.getResizedUrl; if
     * both are 0 the original URL is loaded unchanged.
     */
    private static void loadResizedImage(String str, ImageView imageView, View view) {
        Glide.with(imageView.getContext())
                .load(UiUtils.getResizedUrl(str, imageView.getWidth(), imageView.getHeight()))
                .transition(ImageOptions.defaultTransition())
                .centerInside().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    private static void logError(Throwable th) {
        Logger.error(ErrorFormatter.format(th));
    }

    /**
     * Only views that are VISIBLE at call time get a subscription; the load itself runs when the
     * pre-draw observable emits, so the size used is the one the view has then.
     */
    public static void bindResizedImage(ImageView imageView, String str) {
        if (imageView.getVisibility() == View.VISIBLE) {
            RxUtils.addDisposable(
                    RxUtils.preDrawObservable(imageView)
                            .subscribe(obj -> loadResizedImage(str, imageView, (View) obj),
                                    obj -> logError((Throwable) obj)));
        }
    }

    /**
     * Same pre-draw flow as bindResizedImage, but the load shows a centre-cropped drawable
     * thumbnail until the sized image arrives.
     */
    public static void bindImageWithPlaceholder(ImageView imageView, String str) {
        if (imageView.getVisibility() == View.VISIBLE) {
            RxUtils.addDisposable(
                    RxUtils.preDrawObservable(imageView)
                            .subscribe(obj -> loadImageWithPlaceholder(str, imageView, (View) obj),
                                    obj -> logImageError((Throwable) obj)));
        }
    }

    /**
     * Both the thumbnail request and the main request are centre-cropped, so the view is filled
     * without letterboxing.
     */
    private static void loadImageWithPlaceholder(String str, ImageView imageView, View view) {
        ((RequestBuilder) ((RequestBuilder) Glide.with(imageView.getContext()).load(UiUtils.getResizedUrl(str, imageView.getWidth(), imageView.getHeight()))
                .thumbnail((RequestBuilder) Glide.with(imageView.getContext()).load(2131231211).centerCrop())
                .transition(ImageOptions.defaultTransition())
                .centerCrop()).diskCacheStrategy(DiskCacheStrategy.ALL)).into(imageView);
    }

    private static void logImageError(Throwable th) {
        Logger.error(ErrorFormatter.format(th));
    }

    /**
     * Same pre-draw flow again, with the load handled by loadCroppedImage.
     */
    public static void bindCroppedImage(ImageView imageView, String str) {
        if (imageView.getVisibility() == View.VISIBLE) {
            RxUtils.addDisposable(
                    RxUtils.preDrawObservable(imageView)
                            .subscribe(obj -> loadCroppedImage(str, imageView, (View) obj),
                                    obj -> logCropError((Throwable) obj)));
        }
    }

    /**
     * Passes height 0 and rounded true, so only a width suffix and the rounded suffix are added,
     * e.g. width 320 turns name.jpg into name_w320_r1.jpg.
     */
    private static void loadCroppedImage(String str, ImageView imageView, View view) {
        Glide.with(imageView.getContext())
                .load(UiUtils.getRoundedResizedUrl(str, imageView.getWidth(), 0, true))
                .transition(ImageOptions.defaultTransition())
                .centerInside().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    private static void logCropError(Throwable th) {
        Logger.error(ErrorFormatter.format(th));
    }

    /**
     * Inflating with a null parent means layout params declared on the inflated root are not
     * applied before the view is handed to the stateful layout.
     */
    public static void bindProgressView(SimpleStatefulLayout simpleStatefulLayout, int i) {
        simpleStatefulLayout.setProgressView(LayoutInflater.from(simpleStatefulLayout.getContext()).inflate(i, null));
    }
}
