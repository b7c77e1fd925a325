/*
 * Shows either the about text or the privacy policy as HTML in a WebView, chosen by an int kept in
 * the fragment arguments. showFragment builds the instance through newInstance, and onCreate reads
 * the type back. onViewCreated then calls loadContent, which sets the title and badge and
 * subscribes to the matching LegalPages stream; loadHtml binds each emitted string. Vertical D-pad
 * presses scroll the ScrollView by a fixed pixel step, and onResume and onPause start and stop the
 * matching Chartbeat view.
 */
package app.tv.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import app.content.LegalPages;
import app.content.PrimaryRegionServices;

import io.reactivex.rxjava3.core.Observable;

import org.pritetix.utils.AppContextHolder;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.utils.RxUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;

import app.log.Logger;
import app.log.ErrorFormatter;

public class TvAboutFragment extends KeyDispatchBrowseFragment {
    private static final String ARG_TYPE = "type";
    private WebView webView;
    private ScrollView scrollView;
    /**
     * Pixel step for one D-pad press, read from a dimension resource in onCreate and used with
     * opposite signs by onKey.
     */
    private int scrollDelta;
    /**
     * Stays ABOUT when no arguments are set; loadContent, onResume and onPause treat any value
     * other than PRIVACY as the about page.
     */
    private int type = Type.ABOUT;
    /**
     * Null until onCreate creates it, and disposed in onDestroy.
     */
    private CompositeDisposable disposables;

    private static void logError(Throwable throwable) {
        Logger.error(ErrorFormatter.format(throwable));
    }

    private void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    private void loadContent() {
        Observable<String> articleObservable;
        int titleId = org.pritetix.en.R.string.about_about_us;

        // Example: type 1 picks getPrivacyPolicy and the about_privacy title, while type 0, or an
        // unknown value such as 7, falls to default and keeps the about stream and the
        // about_about_us title set above.
        switch (type) {
            case Type.PRIVACY:
                articleObservable = LegalPages.getPrivacyPolicy();
                titleId = org.pritetix.en.R.string.about_privacy;
                break;
            case Type.ABOUT:
            default:
                articleObservable = LegalPages.getAbout();
                break;
        }

        setBadgeDrawable(AppContextHolder.getAppResources().getDrawable(PrimaryRegionServices.getPreselectedPrimary().getLogoRes()));
        setTitle(getResources().getString(titleId));
        // The subscription goes into disposables, which onDestroy disposes before calling
        // webView.destroy(), so a late HTML result is never bound to a destroyed WebView.
        addDisposable(articleObservable.compose(RxUtils.mainThreadTransformer()).subscribe(this::loadHtml, TvAboutFragment::logError));
    }

    private void loadHtml(String html) {
        // Called once for each string the observable emits, so a stream that emits again rebinds
        // the WebView with the newer HTML.
        BindingAdapters.bindHtml(webView, html);
    }

    /**
     * Replaces whatever is in frameId with a new instance for the given type; the transaction is
     * not added to the back stack, so commit returns a negative number rather than a back stack
     * entry id.
     */
    public static int showFragment(final FragmentActivity activity, final int type, final int frameId) {
        activity.getWindow().getDecorView();
        FragmentTransaction transaction = activity
                .getSupportFragmentManager()
                .beginTransaction()
                .replace(frameId, newInstance(type), null);
        return transaction.commit();
    }

    private static TvAboutFragment newInstance(final int type) {
        TvAboutFragment fragment = new TvAboutFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disposables = new CompositeDisposable();
        scrollDelta = AppContextHolder.getAppResources().getDimensionPixelSize(org.pritetix.en.R.dimen.tv_default_scroll_delta);

        // Arguments exist only when the fragment was built by newInstance; otherwise type keeps
        // its field default.
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_TYPE, Type.ABOUT);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View root = inflater.inflate(org.pritetix.en.R.layout.tv_webview_fragment, container, false);
        installTitleView(inflater, (ViewGroup) root.findViewById(org.pritetix.en.R.id.webview_frame), savedInstanceState);
        scrollView = root.findViewById(org.pritetix.en.R.id.scroll_view);
        webView = root.findViewById(org.pritetix.en.R.id.web_view);
        // Alpha 1 out of 255 makes the WebView background almost fully transparent.
        webView.setBackgroundColor(Color.argb(1, 0, 0, 0));

        return root;
    }

    @Override
    public void onDestroy() {
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // type is only set in onCreate, so the same Chartbeat view that onResume started is stopped here.
        if (type == Type.PRIVACY) {
            AnalyticsHelper.getInstance().stopChartbeatView(ChartbeatHelper.ChartbeatView.TvPrivacy);
        } else {
            AnalyticsHelper.getInstance().stopChartbeatView(ChartbeatHelper.ChartbeatView.TvAbout);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (type == Type.PRIVACY) {
            AnalyticsHelper.getInstance().startChartbeatView(getActivity(), ChartbeatHelper.ChartbeatView.TvPrivacy);
        } else {
            AnalyticsHelper.getInstance().startChartbeatView(getActivity(), ChartbeatHelper.ChartbeatView.TvAbout);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadContent();
    }

    @Override
    public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
        // Only key-down events of the two vertical D-pad keys are consumed; key-up events and all
        // other keys return false. Example: with a 100 px delta, each DPAD_DOWN press scrolls 100
        // px down and each DPAD_UP press 100 px up.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                scrollView.smoothScrollBy(0, scrollDelta);
                return true;
            }

            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                scrollView.smoothScrollBy(0, -scrollDelta);
                return true;
            }
        }
        return false;
    }

    /**
     * Values stored under ARG_TYPE; newInstance takes them as a plain int, so callers pass 0 or 1.
     */
    private static class Type {
        static final int ABOUT = 0;
        static final int PRIVACY = 1;
    }
}
