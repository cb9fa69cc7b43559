/*
 * Hosts a single fragment chosen by the launching intent: the intent action is the fragment's
 * class name, and it is passed with the intent's extras to replaceFragment. onPrepareOptionsMenu
 * then adjusts the toolbar for that fragment.
 */
package app.photo.video.editor.frontflashcamera.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import app.photo.video.editor.frontflashcamera.R;
import app.photo.video.editor.frontflashcamera.baseclass.BaseActivity;
import app.photo.video.editor.frontflashcamera.utility.AnimUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

public class SubActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    public static final int PHOTO_EDIT = 101;

    private String tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.material_gray));

        // The action must not be null, because onPrepareOptionsMenu calls tag.equals on it.
        tag = getIntent().getAction();

        animUtils = AnimUtils.getInstance();

        replaceFragment(tag, null, getIntent().getExtras());
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Only the crop fragment changes the toolbar: a Crop title, the up arrow, and Done shown,
        // with Delete, Save and Reset hidden. Other tags keep whatever the base class prepared.
        if(tag.equals(EditFragCrop.class.getName())) {
            getSupportActionBar().show();
            getSupportActionBar().setTitle(R.string.crop);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            showMenuDone(true);
            showMenuDelete(false);
            setSaveButton(false);
            showMenuReset(false);
        }

        // Returning true keeps the options menu displayed.
        return true;
    }

    /**
     * Adds nothing to the base handling of results.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
