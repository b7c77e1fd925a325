/*
 * Reuses MainWearActivityTest's helpers on a new instance to launch the app and deliver three
 * stories. It then draws the whole window into a bitmap and collects its visible texts, so the
 * output matches what the assertions in that test see.
 */
package org.pritetix.wear;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.wear.activity.MainWearActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the watch app in Robolectric from its launcher entry on a round watch screen, the phone sending
 * three top stories with their images through the Play services stand-in, and writes what the watch shows:
 * target/watch-app.png and target/watch-app.txt (the visible texts). Not part of the test run; start it
 * with {@code mvn -B -f wear/pom.xml test -Dtest=WatchAppStart}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesStandIn.ShadowBuilder.class, PlayServicesStandIn.ShadowWearable.class},
        qualifiers = "w227dp-h227dp-round-watch-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchAppStart {

    @Test
    public void start() throws IOException {
        // JUnit runs no @Before or @After of MainWearActivityTest here, so setUp and tearDown are
        // called by hand. setUp clears any PlayServicesStandIn state left by an earlier test in
        // the same JVM.
        final MainWearActivityTest watch = new MainWearActivityTest();
        watch.setUp();
        final MainWearActivity activity = watch.launch();
        MainWearActivityTest.receiveFromPhone(activity, MainWearActivityTest.topStories(
                "Floods close the northern border crossing", "Parliament passes the budget", "Cup final goes to penalties"));

        final View screen = activity.getWindow().getDecorView();
        // Sized to the laid-out decor view. With the round-watch qualifiers, 227 dp at xhdpi's
        // factor of 2 gives 454 by 454 pixels if the window fills the screen.
        final Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Paths are relative to the working directory, so target must already exist. PNG is
        // lossless and ignores the quality value of 100.
        try (OutputStream out = new FileOutputStream(new File("target/watch-app.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        final String texts = String.join("\n", MainWearActivityTest.shownTexts(screen));
        Files.write(new File("target/watch-app.txt").toPath(), texts.getBytes(StandardCharsets.UTF_8));
        System.out.println("watch app shows:\n" + texts + "\nwritten: target/watch-app.png, target/watch-app.txt");
        watch.tearDown();
    }
}
