package app.photo.video.editor.frontflashcamera.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import app.photo.video.editor.frontflashcamera.R;
import app.photo.video.editor.frontflashcamera.splashexit.activity.SplashActivity;

/**
 * Shows the splash layout for SPLASH_DISPLAY_LENGTH milliseconds, then opens MainActivity.
 */
public class SplashPage extends SplashActivity {
    ImageView splashImage;
    private final int SPLASH_DISPLAY_LENGTH = 3000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);

        splashImage = (ImageView) findViewById(R.id.splashimage);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                navigateToMain();
            }
        }, SPLASH_DISPLAY_LENGTH);
    }

    /**
     * Finishing keeps the splash off the back stack, so Back from MainActivity does not return
     * here.
     */
    void navigateToMain() {
        Intent intent = new Intent(SplashPage.this, MainActivity.class);
        startActivity(intent);
        supportFinishAfterTransition();
    }
}
