package org.pritetix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.en.R;
import org.pritetix.fragment.ArticleDetailFragment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailActivityTest {
    @Rule public ArticleTestServer stub = new ArticleTestServer();

    /** The widget opens a native article in ArticleDetailFragment inside this activity. */
    @Test
    public void widgetOpensNativeArticle() {
        Intent intent = ArticleDetailActivity.createWidgetIntent(
                org.robolectric.RuntimeEnvironment.getApplication(), stub.article(1001));
        ArticleDetailActivity activity = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.content);
        assertTrue(fragment instanceof ArticleDetailFragment);
        android.view.View root = activity.getWindow().getDecorView();
        assertTrue(ArticleTestServer.shows(root, "Leaders meet in Vienna"));
        assertTrue(ArticleTestServer.shows(root, "Energy ministers from twelve countries"));
    }
}
