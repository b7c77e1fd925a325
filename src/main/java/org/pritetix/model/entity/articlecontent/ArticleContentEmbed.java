/*
 * Wraps a third-party embed snippet as an article item shown in its own WebView, and picks the
 * concrete embed subclass for a type pair. preload posts createWebView to the main thread. That
 * call inflates the layout, configures the WebView, installs an EmbedWebClient and loads the
 * stored HTML. The client's page callbacks then drive setState, which switches between the
 * WebView, a progress bar and an error layout with a retry button. fromSource serves parcel
 * restore and getClass serves JSON, and both map the same type strings to the same subclasses.
 */
package org.pritetix.model.entity.articlecontent;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import app.log.Logger;

import app.adapters.ArticleDetailAdapter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.pritetix.en.R;
import org.pritetix.model.entity.articlecontent.embed.ArticleContentEmbedFacebookPost;
import org.pritetix.model.entity.articlecontent.embed.ArticleContentEmbedFacebookVideo;
import org.pritetix.model.entity.articlecontent.embed.ArticleContentEmbedInstagram;
import org.pritetix.model.entity.articlecontent.embed.ArticleContentEmbedSoundcloud;
import org.pritetix.model.entity.articlecontent.embed.ArticleContentEmbedTelegram;
import org.pritetix.model.entity.articlecontent.embed.ArticleContentEmbedTwitter;
import org.pritetix.model.entity.articlecontent.embed.ArticleContentEmbedVkontaktePost;
import org.pritetix.model.entity.articlecontent.embed.ArticleContentEmbedVkontakteVideo;
import org.pritetix.model.entity.articlecontent.embed.ArticleContentEmbedYoutube;
import org.pritetix.model.entity.articlecontent.embed.ArticleContentUnsupported;
import org.pritetix.utils.MainThreadUtils;

public class ArticleContentEmbed extends ArticleContentItem
{
    /**
     * Display states used only by setState; any other value leaves visibilities unchanged, because
     * its switch has no default.
     */
    private static final transient int STATE_CONTENT = 1;
    private static final transient int STATE_LOADING = 2;
    private static final transient int STATE_ERROR = 3;
    /**
     * These views are built by createWebView and are not written to the parcel, so an item
     * restored from a Parcel has them null until createWebView runs.
     */
    protected transient WebView webView;
    protected transient View rootView;
    protected transient ProgressBar progressBar;
    protected transient View emptyLayout;
    /**
     * Written right after the inherited type pair; ArticleContentItem.CREATOR reads it at that
     * position to choose the embed subclass before rewinding.
     */
    private String itemSubType;
    protected String html;

    /**
     * Tracks one page load: onPageStarted clears finished and error, handleError records
     * connection failures, and onPageFinished turns the flags into the final display state and
     * freezes navigation.
     */
    public class EmbedWebClient extends WebViewClient {
        /**
         * Set on the first onPageFinished and never cleared, so it stays true across reloads.
         */
        boolean redirectOut = false;
        boolean finished = false;
        boolean error = false;
        protected Context context;

        public EmbedWebClient(Context context) {
            this.context = context;
        }

        /**
         * Shows the error layout at once, but only the four connection-type codes set error. For
         * any other main-frame code, the later onPageFinished sees error as false and switches
         * back to STATE_CONTENT.
         */
        private void handleError(int errorCode) {
            setState(STATE_ERROR);

            if (errorCode == WebViewClient.ERROR_TIMEOUT
                    || errorCode == WebViewClient.ERROR_CONNECT
                    || errorCode == WebViewClient.ERROR_HOST_LOOKUP
                    || errorCode == WebViewClient.ERROR_UNKNOWN) {
                error = true;
            }

        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError rerror) {
            super.onReceivedError(view, request, rerror);
            if (finished) {
                Logger.d("EMBED - Error ignored because page was already finished");
                return;
            }
            // Subresource failures inside the embed are ignored; only a failure of the page itself
            // changes the state.
            if (!request.isForMainFrame()) return;
            handleError(rerror.getErrorCode());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each new load, including one started by the retry button's reload, shows the spinner
            // over the WebView and resets the per-load flags.
            setState(STATE_LOADING);
            finished = false;
            error = false;
        }

        @Override public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            redirectOut = true;

            // error is reset in onPageStarted, so this reflects only failures recorded during the
            // current load.
            if (!error)
                setState(STATE_CONTENT);
            else
                setState(STATE_ERROR);
            finished = true;
            Logger.d("EMBED - onPageFinished: %s", url);
        }

        // Once a page has finished loading, any further navigation is blocked
        @Override public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return redirectOut ?
                    true :
                    super.shouldOverrideUrlLoading(view, request);
        }
    }

    /**
     * Runs once per item, because the null check on the webView field skips later calls. setState
     * reads that field, and it is assigned only at the end, after loadEmbed has started the
     * asynchronous load.
     */
    public void createWebView(Context context)
    {
        if (this.webView == null) {
            // This inflates the layout and initializes the global views
            rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_article_detail_embed_web_layout, null, false);
            WebView webView = rootView.findViewById(R.id.article_detail_embed_web_view);
            progressBar = rootView.findViewById(R.id.article_detail_embed_web_view_progress);
            emptyLayout = rootView.findViewById(R.id.article_detail_embed_web_view_empty);
            rootView.findViewById(R.id.article_detail_embed_web_view_empty_button).setOnClickListener((v) -> reload());

            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setBuiltInZoomControls(false);
            settings.setLoadWithOverviewMode(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            // Serves cached resources even when they are stale, and goes to the network only when
            // nothing is cached.
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webView.setNestedScrollingEnabled(false);

            webView.setWebChromeClient(new WebChromeClient() {});
            // Exposes this object's @JavascriptInterface methods, here showHTML, to page script
            // under the name RfeAppResizer.
            webView.addJavascriptInterface(this, "RfeAppResizer");
            setUpClient(webView, context);

            loadEmbed(webView, getHtml());
            setWebView(webView);
        }
    }


    private void reload() {
        webView.reload();
    }

    public void setAdapter(ArticleDetailAdapter adapter) {
    }

    protected String getHtml() {
        return html;
    }

    private void setWebView(WebView webView) {
        this.webView = webView;
    }

    protected String getBaseUrl() {
        return null;
    }

    protected void loadEmbed(WebView webView, String html) {
        webView.loadDataWithBaseURL(getBaseUrl(), html, "text/html", "utf-8", null);
    }

    /**
     * STATE_ERROR uses INVISIBLE rather than GONE, so the WebView keeps its layout space while the
     * error layout is shown.
     */
    private void setState(int state) {
        switch (state) {
            case STATE_CONTENT:
                webView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                break;
            case STATE_LOADING:
                webView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                break;
            case STATE_ERROR:
                webView.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    protected void setUpClient(WebView webView, Context context) {
        webView.setWebViewClient(new EmbedWebClient(context));
    }

    /**
     * Restores the subclass for a type pair from a Parcel, and both strings must be non-null for
     * equals and the string switch. For example, Infographics with Telegram builds
     * ArticleContentEmbedTelegram, while Infographics with an unlisted subtype leaves the switch
     * and returns ArticleContentUnsupported, which reads nothing from the parcel.
     */
    public static ArticleContentItem fromSource(String itemType, String itemSubType, Parcel in) {
        if (itemType.equals("ExternalMedia") && itemSubType.equals("Youtube")) {
            return new ArticleContentEmbedYoutube(in);
        }
        else if (itemType.equals("Infographics")) {
             switch(itemSubType) {
                 case "Instagram": return new ArticleContentEmbedInstagram(in);
                 case "VKontakte Post": return new ArticleContentEmbedVkontaktePost(in);
                 case "VKontakte Video": return new ArticleContentEmbedVkontakteVideo(in);
                 case "X": return new ArticleContentEmbedTwitter(in);
                 case "Facebook Post": return new ArticleContentEmbedFacebookPost(in);
                 case "Facebook Video": return new ArticleContentEmbedFacebookVideo(in);
                 case "Telegram": return new ArticleContentEmbedTelegram(in);
             }
        }
        else if (itemType.equals("ExternalMedia") && itemSubType.equals("Soundcloud 1")) {
            return new ArticleContentEmbedSoundcloud(in);
        }
        return new ArticleContentUnsupported();
    }

    /**
     * Must map exactly the same pairs as fromSource. Unmatched pairs give
     * ArticleContentUnsupported.class rather than null.
     */
    public static Class<?> getClass(String itemType, String itemSubType) {
        if (itemType.equals("ExternalMedia") && itemSubType.equals("Youtube")) {
            return ArticleContentEmbedYoutube.class;
        }
        else if (itemType.equals("Infographics")) {
            switch(itemSubType) {
                case "Instagram": return ArticleContentEmbedInstagram.class;
                case "VKontakte Post": return ArticleContentEmbedVkontaktePost.class;
                case "VKontakte Video": return ArticleContentEmbedVkontakteVideo.class;
                case "X": return ArticleContentEmbedTwitter.class;
                case "Facebook Post": return ArticleContentEmbedFacebookPost.class;
                case "Facebook Video": return ArticleContentEmbedFacebookVideo.class;
                case "Telegram": return ArticleContentEmbedTelegram.class;
            }
        }
        else if (itemType.equals("ExternalMedia") && itemSubType.equals("Soundcloud 1")) {
            return ArticleContentEmbedSoundcloud.class;
        }
        return ArticleContentUnsupported.class;
    }

    protected ArticleContentEmbed(Parcel in) {
        super(in);
        this.itemSubType = in.readString();
        this.html = in.readString();
    }

    public ArticleContentEmbed() {

    }

    @Override
    public int getViewType()
    {
        return R.layout.item_article_detail_embed;
    }

    @Override
    public int getAdapterId()
    {
        return this.html.hashCode();
    }

    @Override
    public void preload(Context context) {
        // A WebView must be created on the main thread, so creation is posted there whatever
        // thread calls preload.
        MainThreadUtils.runOnMainThread(() -> createWebView(context));
    }

    protected void loadOutsideApp(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @JavascriptInterface
    public void showHTML(String html) {
        Logger.d("EMBED - showHtml: %s", html);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(itemSubType);
        dest.writeString(html);
    }

    /**
     * Returns the value of the first double-quoted src attribute, or null if there is none. For
     * example, <iframe src="player.html"> gives player.html, while single-quoted or unquoted
     * values do not match.
     */
    protected String parseSrc(String html) {
        Pattern idPattern = Pattern.compile("src=\"([^\"]+)\"");
        Matcher matcher = idPattern.matcher(html);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return null;
    }

    public View getEmbedView() {
        return rootView;
    }

    /**
     * Stops any current load and navigates to about:blank while keeping the views; createWebView
     * must have run first, since webView is dereferenced.
     */
    public void release() {
        webView.stopLoading();
        webView.loadUrl("about:blank");
    }
}
