/*
 * Starts the TV app as a returning user, moves focus from the headers to the rows, and draws the
 * whole window into a bitmap saved as a PNG. The visible texts go to a text file next to it and to
 * standard output. TvTestSupport is closed by try-with-resources even when a step fails.
 */
package org.pritetix.leanback;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import app.tv.fragment.TvHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.en.R;
import org.pritetix.leanback.activity.LeanbackActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the TV app in Robolectric from its launcher entry (the intro clip, then the home rows of a returning
 * user), the stand-in server behind it, and writes what the TV shows: target/tv-app.png and target/tv-app.txt
 * (the visible texts). Not part of the test run; start it with {@code mvn -B -f app/pom.xml test -Dtest=TvAppStart}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TvAppStart {

    @Test
    public void start() throws Exception {
        try (TvTestSupport tv = new TvTestSupport()) {
            final LeanbackActivity activity = TvTestSupport.startReturningUser();
            final View screen = activity.getWindow().getDecorView();
            // the remote's right key moves from the headers to the rows
            ((TvHomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.tv_frame_content)).startHeadersTransition(false);
            TvTestSupport.idleUntil(() -> true);

            // The bitmap takes the decor view's laid-out size, which follows the TV screen
            // qualifiers of the class's @Config.
            final Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The path is relative to the working directory of the test run.
            try (OutputStream out = new FileOutputStream(new File("target/tv-app.png"))) {
                // PNG is lossless, so the quality value of 100 does not change the image.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            final List<String> shown = TvTestSupport.shownTexts(screen);
            final String texts = String.join("\n", shown);
            Files.write(new File("target/tv-app.txt").toPath(), texts.getBytes(StandardCharsets.UTF_8));
            System.out.println("TV app shows:\n" + texts + "\nwritten: target/tv-app.png, target/tv-app.txt");
            // The message is every shown text, so a failure prints what the TV showed.
            assertTrue(texts, shown.contains("Listen live") && shown.contains("Latest videos"));
        }
    }
}
