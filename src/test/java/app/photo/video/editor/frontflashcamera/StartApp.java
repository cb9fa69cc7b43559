/*
 * Launches the app under Robolectric with native graphics, so drawing yields real pixels, on a
 * fixed 360 x 640 dp xhdpi screen. The test runs the splash activity through its lifecycle and
 * moves the main looper on past the splash delay. It then builds whichever activity the splash
 * started, from that same intent, and lets it settle for another second. Finally it draws the
 * window into a PNG and prints the activity name and the fragment in the main content container.
 */
package app.photo.video.editor.frontflashcamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import app.photo.video.editor.frontflashcamera.ui.SplashPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * Starts the app in Robolectric as Android would: the launcher SplashPage, its 3 s splash, then the
 * activity it starts; saves a picture of the screen the user then sees under target/.
 * Run it with the README's start command (the test command leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        SplashPage splash = Robolectric.buildActivity(SplashPage.class).setup().get();
        // Runs tasks posted with a delay of up to 3 s. With less time nothing has started yet,
        // next is null, and getComponent throws.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        // Passing next hands the intent and its extras to the new activity.
        Activity shown = Robolectric.buildActivity(type, next).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));

        View screen = shown.getWindow().getDecorView();
        // At density 2 the decor view should be about 720 x 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Resolved against the working directory. If target does not exist, FileOutputStream
        // throws FileNotFoundException.
        File file = new File("target/start-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The cast assumes an AppCompatActivity. When no fragment sits in content_main, only the
        // activity name is printed.
        Fragment fragment = ((AppCompatActivity) shown).getSupportFragmentManager().findFragmentById(R.id.content_main);
        System.out.println("Shown: " + shown.getClass().getSimpleName()
                + (fragment == null ? "" : " with " + fragment.getClass().getSimpleName()));
        System.out.println("Screen saved to " + file);
    }
}
