/*
 * Runs the app from its launcher entry against a StubServer and saves the home screen as a PNG and
 * as a text dump under target. The order of steps matters. The server is started and onboarding
 * marked done before the activity launches, so the app's first loads reach the server and
 * HomeActivity opens without onboarding. settleUntil then runs the looper until some shown text
 * contains "Vienna". Only after the screen is drawn and its texts written is the result asserted,
 * so both files exist even when served content never appeared.
 */
package org.pritetix;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.activity.HomeActivity;
import org.pritetix.stub.StubServer;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the phone app in Robolectric from its launcher entry (HomeActivity, onboarding done) with the stand-in
 * server behind it, waits until served content shows, and writes what the phone shows: target/phone-app.png and
 * target/phone-app.txt (the visible texts). Not part of the test run; start it with
 * {@code mvn -B -f app/pom.xml test -Dtest=PhoneAppStart}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneAppStart {

    @Test
    public void start() throws Exception {
        try (StubServer server = ShellTesting.startServer()) {
            ShellTesting.finishOnboarding();
            HomeActivity activity = (HomeActivity) ShellTesting.startLauncher(Intent.CATEGORY_LAUNCHER);
            View screen = activity.getWindow().getDecorView();
            // served is false once settleUntil's 100 rounds pass without the text; the assertion
            // waits until the files are written.
            boolean served = ShellTesting.settleUntil(() -> ShellTesting.shownTexts(screen).stream()
                    .anyMatch(text -> text.contains("Vienna")));

            // The bitmap takes the decor view's laid-out size; createBitmap throws if the width or
            // height is zero.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(new File("target/phone-app.png"))) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            List<String> texts = ShellTesting.shownTexts(screen);
            Files.write(new File("target/phone-app.txt").toPath(), String.join("\n", texts).getBytes(StandardCharsets.UTF_8));
            System.out.println("phone app shows:\n" + String.join("\n", texts)
                    + "\nwritten: target/phone-app.png, target/phone-app.txt");
            assertTrue("served content is shown", served);
        }
    }
}
