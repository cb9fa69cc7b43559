/*
 * Splash screen that schedules navigateToMain on a Handler and removes that Handler's pending work
 * when it is destroyed.
 */
package app.photo.video.editor.frontflashcamera.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import app.photo.video.editor.frontflashcamera.R;
import app.photo.video.editor.frontflashcamera.splashexit.activity.SplashActivity;

/**
 * Shows the splash layout for SPLASH_DISPLAY_LENGTH milliseconds, then opens MainActivity. Leaving
 * the splash before then (Back) cancels the opening.
 */
public class SplashPage extends SplashActivity {
    ImageView splashImage;
    private final int SPLASH_DISPLAY_LENGTH = 3000;
    /**
     * Created during construction, so it posts to the main thread's looper.
     */
    private final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);

        splashImage = findViewById(R.id.splashimage);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                navigateToMain();
            }
        }, SPLASH_DISPLAY_LENGTH);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message of this handler, including the
        // delayed navigation.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    void navigateToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing the splash means Back from MainActivity does not come back here.
        supportFinishAfterTransition();
    }
}
