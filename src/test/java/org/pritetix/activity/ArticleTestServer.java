/*
 * Extends ServerRule for the article and bookmark tests. Once the server is up, it clears the API
 * cache and routes RxJava's io and computation schedulers to the trampoline. Background stages
 * then run on the subscribing thread, while hops to the main thread still post to the looper.
 * after removes the Rx hooks before the parent closes the server, so no later test inherits them.
 */
package org.pritetix.activity;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.pritetix.ServerRule;
import org.pritetix.api.ApiClient;
import org.pritetix.model.entity.Article;

/** The stand-in server behind the app for the article and bookmark tests, with Rx's background work run in place (results still reach the main looper). */
public class ArticleTestServer extends ServerRule {

    @Override
    protected void before() throws Exception {
        super.before();
        ApiClient.clearCache(); // Paper's books outlive each test's application: no ETag of an earlier server
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> Schedulers.trampoline());
    }

    @Override
    protected void after() {
        // Reverses before's order: the hooks go first, while the server still runs.
        RxJavaPlugins.reset();
        super.after();
    }

    /** Whether a visible TextView under the view shows the text. */
    public static boolean shows(android.view.View view, String text) {
        // A hidden view never matches, and neither does anything under it. The match is a
        // substring, so a short text also matches longer TextViews.
        if (view.getVisibility() != android.view.View.VISIBLE) return false;
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (shows(group.getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The article as the app receives it from the server. */
    public Article article(int id) {
        // blockingFirst waits for the first emission; with the trampoline schedulers, the request
        // runs on the calling thread.
        return ApiClient.instance().getArticleDetail(id).blockingFirst();
    }
}
