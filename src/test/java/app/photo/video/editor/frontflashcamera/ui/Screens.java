package app.photo.video.editor.frontflashcamera.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import app.photo.video.editor.frontflashcamera.R;
import app.photo.video.editor.frontflashcamera.utility.AnimUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the host's part of starting activities, and running the main looper.
 */
final class Screens {
    private Screens() {
    }

    /** Runs the main looper for the given time, so animations end and posted work runs. */
    static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main looper until the condition holds, for up to 20 s of real time, since work on
     * other threads (folder reads, image decoding) takes real time. Returns whether it held.
     */
    static boolean idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() >= end) {
                return false;
            }
            idle(10);
        }
        return true;
    }

    static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    static MainActivity startMain() {
        // AnimUtils is shared by the whole process, as in the app; no test leaves an animation to the next
        AnimUtils.getInstance().animationRunning = false;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
        return activity;
    }

    /** Builds the activity that the given one asked Android to start, as Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T startNext(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(500);
        return activity;
    }

    static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_main);
    }
}
