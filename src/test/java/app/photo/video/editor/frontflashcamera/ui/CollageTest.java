/*
 * Robolectric tests for the collage screen that the camera opens once a multi-frame layout is
 * filled, and for the two bitmap trim helpers. shootCollage chooses a layout on the camera, takes
 * four shots and then blocks in waitForImages until each frame has its image. The retake test goes
 * from a frame's dialog into a camera in SubActivity and back into MainActivity, then saves the
 * collage as a JPEG. The back/edit test goes back to the same camera, or hands a cached capture to
 * EditFrag. The saved-photos folder from ImageUtility is expected to be empty before saving.
 */
package app.photo.video.editor.frontflashcamera.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;

import app.photo.video.editor.frontflashcamera.R;
import app.photo.video.editor.frontflashcamera.baseclass.BaseActivity;
import app.photo.video.editor.frontflashcamera.model.Frame;
import app.photo.video.editor.frontflashcamera.splashexit.activity.SaveActivity;
import app.photo.video.editor.frontflashcamera.splashexit.global.Globals;
import app.photo.video.editor.frontflashcamera.utility.ImageUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;

import static app.photo.video.editor.frontflashcamera.ui.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CollageTest {

    /** Glide and the frames' own decoding run on background threads: run the main looper until both are in. */
    static void waitForImages(final MainFrag collage) {
        // The result of idleUntil is asserted, so if the frames never fill, the test fails here
        // and not at a later null drawable.
        assertTrue(Screens.idleUntil(() -> {
            for (Frame frame : collage.layoutDefinition.frames) {
                // Both are checked because, as the doc comment says, the drawable and the bitmap
                // arrive on separate background paths; either one alone is not enough.
                if (frame.imageView.getDrawable() == null || frame.bitmap == null) {
                    return false;
                }
            }
            return true;
        }));
    }

    /** The camera screen with the four-frame layout, shot four times. */
    static MainFrag shootCollage(CameraFrag camera) {
        // Layout index 3 is the four-frame layout, and each tap fills one frame; the cast below
        // fails if the activity does not switch to MainFrag after the fourth shot.
        CameraTest.chooseLayout(camera, 3);
        for (int i = 0; i < 4; i++) {
            CameraTest.tap(camera.ivCapture);
        }
        MainFrag collage = (MainFrag) Screens.shown(camera.getActivity());
        waitForImages(collage);
        return collage;
    }

    @Test
    public void trimKeepsContentAtTheEdgesAndOnePixelWide() {
        // The red pixels at (0,0) and (4,5) bound the content: x runs 0..4 and y runs 0..5, so the
        // trimmed size is 5 x 6.
        Bitmap bmp = Bitmap.createBitmap(10, 8, Bitmap.Config.ARGB_8888);
        bmp.setPixel(0, 0, Color.RED);
        bmp.setPixel(4, 5, Color.RED);
        Bitmap dot = Bitmap.createBitmap(10, 8, Bitmap.Config.ARGB_8888);
        // A single pixel at (3,2) must give a 1 x 1 bitmap, not an empty one.
        dot.setPixel(3, 2, Color.RED);
        // Both trim implementations must agree on the same inputs.
        for (Bitmap trimmed : new Bitmap[]{BaseCollageFragment.TrimBitmap(bmp), BaseActivity.TrimBitmap(bmp)}) {
            assertEquals(new Point(5, 6), new Point(trimmed.getWidth(), trimmed.getHeight()));
        }
        for (Bitmap trimmed : new Bitmap[]{BaseCollageFragment.TrimBitmap(dot), BaseActivity.TrimBitmap(dot)}) {
            assertEquals(new Point(1, 1), new Point(trimmed.getWidth(), trimmed.getHeight()));
        }
        // nothing to trim to: the bitmap comes back whole
        Bitmap empty = Bitmap.createBitmap(10, 8, Bitmap.Config.ARGB_8888);
        assertSame(empty, BaseActivity.TrimBitmap(empty));
    }

    @Test
    public void retakeReplacesTheTappedFrameAndDoneSavesTheCollage() throws Exception {
        MainFrag collage = shootCollage(CameraTest.startCamera());
        MainActivity main = (MainActivity) collage.getActivity();
        // Frame 1 is retaken while frame 0's path is kept, to prove that only the tapped frame
        // changes.
        Frame frame = collage.layoutDefinition.frames.get(1);
        String old = frame.imagePath;
        String other = collage.layoutDefinition.frames.get(0).imagePath;
        frame.imageView.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The neutral button only closes the dialog, so no activity may be started for a result.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle(100);
        assertNull(shadowOf(main).peekNextStartedActivityForResult());

        frame.imageView.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        // The positive button starts the retake with REQUEST_RETAKE, and startNext below launches
        // that pending activity.
        ShadowActivity.IntentForResult retake = shadowOf(main).peekNextStartedActivityForResult();
        assertEquals(MainActivity.REQUEST_RETAKE, retake.requestCode);
        SubActivity sub = Screens.startNext(main);
        CameraFrag camera = (CameraFrag) Screens.shown(sub);
        // One tap on the sub camera finishes it with the new shot's path in the "path" extra.
        CameraTest.tap(camera.ivCapture);
        assertTrue(sub.isFinishing());
        Intent result = shadowOf(sub).getResultIntent();
        String path = result.getStringExtra("path");
        assertTrue(CameraTest.shots().contains(path));
        // Robolectric does not route results between activities, so the result is handed to
        // MainActivity by hand with the original request intent.
        shadowOf(main).receiveResult(retake.intent, shadowOf(sub).getResultCode(), result);
        idle(100);
        assertNotEquals(old, path);
        assertEquals(path, frame.imagePath);
        assertSame(frame.bitmap, ((BitmapDrawable) frame.imageView.getDrawable()).getBitmap());
        // Legacy Robolectric bitmaps describe where they were decoded from, so the new path in the
        // description shows that the frame bitmap came from the new file.
        assertTrue(shadowOf(frame.bitmap).getDescription().contains(path));
        assertEquals(other, collage.layoutDefinition.frames.get(0).imagePath);

        // The layout's size is read before saving: the JPEG must match the on-screen collage pixel
        // for pixel.
        int width = collage.frameLayout.getWidth();
        int height = collage.frameLayout.getHeight();
        collage.getView().findViewById(R.id.ivDone).performClick();
        idle(500);
        // Exactly one file is expected, so neither the four shots nor the retake were written into
        // the saved-photos folder.
        File[] saved = ImageUtility.getInstance().getFileDirectory().listFiles();
        assertEquals(1, saved.length);
        BitmapFactory.Options jpeg = new BitmapFactory.Options();
        // inJustDecodeBounds makes decodeFile fill in only outWidth and outHeight, without
        // decoding the pixels.
        jpeg.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved[0].getPath(), jpeg);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        assertEquals(width, jpeg.outWidth);
        assertEquals(height, jpeg.outHeight);
        // Saving sets Globals.url, passes the file to the media scanner, and opens SaveActivity
        // next.
        assertEquals(saved[0].getPath(), Globals.url);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));
        assertEquals(SaveActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backReturnsToTheCameraAndEditSendsTheCollageToTheEditor() {
        CameraFrag camera = CameraTest.startCamera();
        MainFrag collage = shootCollage(camera);
        collage.getView().findViewById(R.id.ivBackShare).performClick();
        idle(500);
        // assertSame proves that back returns to the existing camera fragment, not to a new one.
        assertSame(camera, Screens.shown(camera.getActivity()));

        // A second collage from the same camera shows that it can still shoot after coming back.
        collage = shootCollage(camera);
        collage.ivGoToMain.performClick();
        idle(500);
        EditFrag edit = (EditFrag) Screens.shown(camera.getActivity());
        // a capture of the collage, kept out of the saved-photos folder
        File capture = new File(edit.getArguments().getString("SELECTED_IMAGES"));
        assertTrue(capture.length() > 0);
        // The capture must sit in the cache dir and the saved-photos folder must stay empty, so
        // edit does not count as a save.
        assertEquals(camera.getActivity().getCacheDir(), capture.getParentFile());
        assertEquals(0, ImageUtility.getInstance().getFileDirectory().list().length);
    }
}
