/*
 * Hosts DoneFragment for the path in Globals.url, so whatever was saved last is shown. The
 * fragment is added only on a fresh start; after recreation the fragment manager restores it.
 */
package app.photo.video.editor.frontflashcamera.splashexit.activity;

import android.os.Bundle;

import app.photo.video.editor.frontflashcamera.R;
import app.photo.video.editor.frontflashcamera.baseclass.BaseActivity;
import app.photo.video.editor.frontflashcamera.splashexit.global.Globals;
import app.photo.video.editor.frontflashcamera.ui.DoneFragment;

/**
 * Shows the last saved photo (Globals.url) with its share bar.
 */
public class SaveActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));
        if (savedInstanceState == null) {
            replaceFragment(DoneFragment.class.getName(), null, DoneFragment.getBundle(Globals.url));
        }
    }
}
