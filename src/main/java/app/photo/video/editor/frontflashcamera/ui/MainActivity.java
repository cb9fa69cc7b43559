/*
 * Hosts the app's fragments in one container and routes between them: HomeFrag on a fresh start,
 * then the camera, gallery, edit and collage screens. An action string goes through
 * checkPermission, which stores it in pendingAction and runs doAction either at once or from
 * onRequestPermissionsResult once every requested permission is granted. A picked image is copied
 * to a temp file and sent to the crop screen. The crop result opens the editor, and a retake
 * result goes to the shown MainFrag.
 */
package app.photo.video.editor.frontflashcamera.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.photo.video.editor.frontflashcamera.R;
import app.photo.video.editor.frontflashcamera.baseclass.BaseActivity;
import app.photo.video.editor.frontflashcamera.splashexit.activity.ExitActivity;
import app.photo.video.editor.frontflashcamera.utility.AnimUtils;
import app.photo.video.editor.frontflashcamera.utility.ImageUtility;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Main screen host: starts on HomeFrag and routes the fragments' actions (edit, camera, gallery,
 * collage) and the results of the picker, the crop screen and the retake camera.
 */
public class MainActivity extends BaseActivity {
    /**
     * REQUEST_PERMISSION belongs to the permission dialog and the others to onActivityResult; all
     * four must stay distinct.
     */
    public static final int REQUEST_PERMISSION = 100;
    public static final int REQUEST_PICK_IMAGE = 1001;
    public static final int REQUEST_CROP = 1002;
    public static final int REQUEST_RETAKE = 1011;

    /**
     * The last action passed to checkPermission, kept so the grant callback can run it.
     */
    private String pendingAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));
        animUtils = AnimUtils.getInstance();
        if (savedInstanceState == null) {
            // Only on a fresh start, so a fragment restored after recreation is not replaced by a
            // new HomeFrag.
            replaceFragment(HomeFrag.class.getName(), null, null);
        }
    }

    /**
     * Asks for the permissions the action needs (camera and storage for CAMERA, storage for EDIT and
     * EDIT1), then acts; when they must be asked for, onRequestPermissionsResult acts on a grant.
     */
    public void checkPermission(String action) {
        pendingAction = action;
        // "CAMERA" needs camera and storage; "EDIT", "EDIT1" or any other string needs storage
        // only.
        String[] permissions = action.equals("CAMERA")
                ? new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}
                : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Only missing permissions are requested, e.g. with camera already granted only
            // storage is asked for.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            doAction(action);
        } else {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request comes back with empty results and is ignored.
        if (requestCode != REQUEST_PERMISSION || pendingAction == null || grantResults.length == 0) {
            return;
        }
        // A single denial drops the action; the user has to start it again.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        doAction(pendingAction);
    }

    private void doAction(String action) {
        // An unknown action string does nothing.
        switch (action) {
            case "EDIT":
                // The picked image comes back in onActivityResult under REQUEST_PICK_IMAGE.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK_IMAGE);
                break;
            case "CAMERA":
                replaceFragment(CameraFrag.class.getName(), CameraFrag.class.getName(), new Bundle());
                break;
            case "EDIT1":
                replaceFragment(GalleryFragment.class.getName(), GalleryFragment.class.getName(), null);
                break;
        }
    }

    public void goToEdit(String path) {
        Bundle bundle = new Bundle();
        bundle.putString("SELECTED_IMAGES", path);
        replaceFragment(EditFrag.class.getName(), EditFrag.class.getName(), bundle);
    }

    public void goToMainFrag(ArrayList<String> images, int layoutID) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("SELECTED_IMAGES", images);
        bundle.putInt("id", layoutID);
        // The class-name tag is what the REQUEST_RETAKE branch uses to find this MainFrag again.
        replaceFragment(MainFrag.class.getName(), MainFrag.class.getName(), bundle);
    }

    /**
     * Puts one Google ad view into the container, replacing any earlier one.
     */
    public void showGOOGLEAdvance(Activity activity, LinearLayout container) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(activity.getString(R.string.admob_native));
        // Clearing first keeps repeated calls from stacking ad views.
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result is ignored for every request code.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_PICK_IMAGE && data.getData() != null) {
            String path = copyToTempFile(data);
            if (path == null) {
                Toast.makeText(this, R.string.cannot_open_image, Toast.LENGTH_SHORT).show();
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("SELECTED_IMAGES", path);
            // The crop screen's answer comes back as REQUEST_CROP with a "path" extra.
            launchSubActivityForResult(EditFragCrop.class.getName(), bundle, REQUEST_CROP);
        } else if (requestCode == REQUEST_CROP) {
            goToEdit(data.getStringExtra("path"));
        } else if (requestCode == REQUEST_RETAKE) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(MainFrag.class.getName());
            // The instanceof test also covers a missing fragment, which comes back as null.
            if (fragment instanceof MainFrag) {
                ((MainFrag) fragment).changeImage(data.getStringExtra("path"));
            }
        }
    }

    /**
     * Copies the picked image's bytes to a temp file, so content: and file: Uris both work.
     */
    private String copyToTempFile(Intent data) {
        File file = ImageUtility.getInstance().getOutputMediaTempFile(this);
        // If openInputStream returns null, the read throws NullPointerException, which is caught,
        // and the caller then shows a toast.
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return file.getPath();
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The shown fragment handles Back itself where it can; on the home screen Back opens the exit
     * screen.
     */
    @Override
    public void onBackPressed() {
        // The fragment currently shown in the container decides how Back is handled.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_main);
        if (fragment instanceof CameraFrag) {
            ((CameraFrag) fragment).onBackPressed();
        } else if (fragment instanceof EditFrag) {
            ((EditFrag) fragment).onBackPressed();
        } else if (fragment instanceof GalleryFragment) {
            ((GalleryFragment) fragment).onBackPressed();
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // Fragments without their own Back handling just pop one back stack entry.
            getSupportFragmentManager().popBackStack();
        } else {
            startActivity(new Intent(this, ExitActivity.class));
        }
    }
}
