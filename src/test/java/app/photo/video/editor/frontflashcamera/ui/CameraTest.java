/*
 * Drives the camera screen end to end under Robolectric with synthetic touches, clicks and looper
 * waits from Screens.idle, and reads CameraFrag's fields to check flags, icons and visibility.
 * Shots are counted as files in the .Temp folder beside the saved-photos folder. The chosen layout
 * is checked through the collage screen that opens once every frame has a shot. startCamera grants
 * both permissions before pressing the camera button, so the fragment opens without a request. The
 * last two tests skip the camera and check which layouts SaveSerializableFile returns for an image
 * count, including layouts stored from files.
 */
package app.photo.video.editor.frontflashcamera.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.photo.video.editor.frontflashcamera.R;
import app.photo.video.editor.frontflashcamera.adapter.FilterAdapter;
import app.photo.video.editor.frontflashcamera.gpuImagePlusHelper.Effect;
import app.photo.video.editor.frontflashcamera.gpuImagePlusHelper.EffectsHelper;
import app.photo.video.editor.frontflashcamera.model.Frame;
import app.photo.video.editor.frontflashcamera.model.LayoutDefMain;
import app.photo.video.editor.frontflashcamera.model.LayoutDefinition;
import app.photo.video.editor.frontflashcamera.model.LayoutDefinitionCategory;
import app.photo.video.editor.frontflashcamera.model.SaveSerializableFile;
import app.photo.video.editor.frontflashcamera.utility.ImageUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static app.photo.video.editor.frontflashcamera.ui.Screens.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    /**
     * The order matters: it is compared with assertArrayEquals against the request the activity
     * makes.
     */
    static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** A finger's press and release on the view. */
    static void tap(View view) {
        // Both events share a downTime, so they form one gesture. Releasing 50 ms after pressing
        // keeps it a short tap rather than a long press; the point (20, 20) is in view
        // coordinates.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        idle(500);
    }

    /** A quick stroke across the view. */
    static void fling(View view, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        // Four moves at fifths of the way, then the release at the target. From (50,200) to
        // (250,200), the moves are at x = 90, 130, 170 and 210, and the whole stroke takes 50 ms.
        for (int i = 1; i < 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 5, fromY + (toY - fromY) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, toX, toY, 0));
        idle(200);
    }

    /** A click; the bound buttons take the next click only after the main looper has run. */
    static void press(View view) {
        // performClick calls the listener directly, without touch dispatch.
        view.performClick();
        idle(100);
    }

    static int icon(ImageView view) {
        // Icons are compared by the resource id the drawable was loaded from, which requires it to
        // have been set from a resource.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static CameraFrag openCamera(MainActivity main) {
        ((HomeFrag) Screens.shown(main)).btnCamera.performClick();
        idle(500);
        // Throws ClassCastException when the camera did not open, for example without permissions.
        return (CameraFrag) Screens.shown(main);
    }

    static CameraFrag startCamera() {
        // Granted before the activity starts, so the button opens the camera directly.
        Screens.grant(CAMERA_PERMISSIONS);
        return openCamera(Screens.startMain());
    }

    /** Opens the layout list and picks the layout at that position. */
    static void chooseLayout(CameraFrag camera, int position) {
        press(camera.ivSticker);
        idle(400);
        // position is the adapter index, not a layout id. The holder is null for a row that is not
        // laid out, and the call then throws.
        camera.rvFrames.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(500);
    }

    /** The camera's shots, kept beside (not in) the saved-photos folder. */
    static List<String> shots() {
        // listFiles gives null when .Temp does not exist yet; the loop guard turns that into an
        // empty list.
        File[] files = new File(ImageUtility.getInstance().getFileDirectory().getParentFile(), ".Temp").listFiles();
        List<String> paths = new ArrayList<>();
        for (int i = 0; files != null && i < files.length; i++) {
            paths.add(files[i].getPath());
        }
        return paths;
    }

    @Test
    public void shotsFillTheChosenLayoutThenTheCollageOpens() {
        MainActivity main = Screens.startMain();
        // Camera asks for both permissions and opens only when both are granted
        ((HomeFrag) Screens.shown(main)).btnCamera.performClick();
        idle(500);
        // The request the camera button made, read from the shadow rather than from a dialog.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(CAMERA_PERMISSIONS, request.requestedPermissions);
        int granted = PackageManager.PERMISSION_GRANTED;
        // One denial is fed to the activity the way the system would deliver it, and Home must
        // stay on screen.
        main.onRequestPermissionsResult(request.requestCode, CAMERA_PERMISSIONS, new int[]{granted, PackageManager.PERMISSION_DENIED});
        idle(500);
        assertTrue(Screens.shown(main) instanceof HomeFrag);
        main.onRequestPermissionsResult(request.requestCode, CAMERA_PERMISSIONS, new int[]{granted, granted});
        idle(500);
        CameraFrag camera = (CameraFrag) Screens.shown(main);

        // a shot for a two-frame layout is dropped when a four-frame layout is chosen
        chooseLayout(camera, 4);
        tap(camera.ivCapture);
        // At this point only one shot exists, so get(0) is that shot.
        String dropped = shots().get(0);
        chooseLayout(camera, 3);
        // The sticker button now shows the newly chosen layout's icon.
        assertEquals(R.drawable.layout4, icon(camera.ivSticker));
        for (int i = 0; i < 4; i++) {
            // The camera is still on screen before each tap, so the collage opens only after the
            // fourth shot.
            assertSame(camera, Screens.shown(main));
            tap(camera.ivCapture);
        }

        MainFrag collage = (MainFrag) Screens.shown(main);
        // The collage uses the layout chosen second, with one frame view per shot.
        assertEquals(3, (int) collage.layoutDefinition.layoutID);
        assertEquals(4, collage.layoutContainer.getChildCount());
        // Duplicates collapse in the set, so a size of 4 proves each frame got its own shot.
        Set<String> paths = new HashSet<>();
        for (Frame frame : collage.layoutDefinition.frames) {
            assertTrue(shots().contains(frame.imagePath));
            paths.add(frame.imagePath);
        }
        assertEquals(4, paths.size());
        assertFalse(paths.contains(dropped));
        CollageTest.waitForImages(collage);
        // Shots live in .Temp, so opening the collage saves nothing into the saved-photos folder;
        // getFileDirectory creates the folder, so list() is not null.
        assertEquals(0, ImageUtility.getInstance().getFileDirectory().list().length);
    }

    @Test
    public void flashTogglesTheScreenFlashAndCyclesTheBackCameraModes() {
        CameraFrag camera = startCamera();
        // the front camera (the start) has the screen flash only
        press(camera.ivFlash);
        // On the front camera a press toggles only the screen-flash flag and its icon.
        assertTrue(camera.frontFlashEnabled);
        assertEquals(R.drawable.camera_flash_on, icon(camera.ivFlash));
        press(camera.ivFlash);
        assertFalse(camera.frontFlashEnabled);
        assertEquals(R.drawable.camera_flash_off, icon(camera.ivFlash));

        // Turns to the back camera, where presses step through flash modes instead.
        press(camera.getView().findViewById(R.id.ivSwitchCamera));
        assertTrue(camera.mCameraView.isCameraBackForward());
        String[] modes = {Camera.Parameters.FLASH_MODE_AUTO, Camera.Parameters.FLASH_MODE_ON, Camera.Parameters.FLASH_MODE_TORCH,
                Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_RED_EYE, Camera.Parameters.FLASH_MODE_AUTO};
        int[] icons = {R.drawable.camera_flash_auto, R.drawable.camera_flash_on, R.drawable.camera_flash_torch,
                R.drawable.camera_flash_off, R.drawable.camera_flash_red_eye, R.drawable.camera_flash_auto};
        // Six presses go auto, on, torch, off, red-eye and back to auto, so the cycle has five
        // modes.
        for (int i = 0; i < modes.length; i++) {
            press(camera.ivFlash);
            assertEquals(modes[i], camera.flashMode);
            assertEquals(icons[i], icon(camera.ivFlash));
        }
        // turning the camera changes neither flash, and the icon shows the new facing's flash
        press(camera.getView().findViewById(R.id.ivSwitchCamera));
        // The front flash is still off as it was left, and the icon follows it.
        assertFalse(camera.frontFlashEnabled);
        assertEquals(R.drawable.camera_flash_off, icon(camera.ivFlash));
        press(camera.getView().findViewById(R.id.ivSwitchCamera));
        // The back camera's mode is still auto from the cycle above.
        assertEquals(Camera.Parameters.FLASH_MODE_AUTO, camera.flashMode);
        assertEquals(R.drawable.camera_flash_auto, icon(camera.ivFlash));
    }

    @Test
    public void timerCyclesAndShootsTheRestOfTheCollageOnItsOwn() {
        CameraFrag camera = startCamera();
        // Four presses go 1 s, 3 s, none, then 1 s again, leaving the timer at 1 s for the shots
        // below.
        int[] icons = {R.drawable.timer_1, R.drawable.timer_3, R.drawable.timer_none, R.drawable.timer_1};
        for (int icon : icons) {
            press(camera.ivTimer);
            assertEquals(icon, icon(camera.ivTimer));
        }
        // 1 s: the tap shoots the first frame, the countdown the other three, one a second
        chooseLayout(camera, 3);
        tap(camera.ivCapture);
        // The tap takes the first shot at once, and the progress bar shows that a countdown is
        // running.
        assertEquals(1, shots().size());
        assertEquals(View.VISIBLE, camera.progressBarForTimer.getVisibility());
        idle(1000);
        assertEquals(2, shots().size());
        idle(2000);
        // Two more seconds bring four shots, which fills the layout, and the collage opens by
        // itself.
        assertEquals(4, shots().size());
        assertTrue(Screens.shown(camera.getActivity()) instanceof MainFrag);
    }

    @Test
    public void swipesPickFiltersAroundTheListOpenItOrTurnTheCamera() {
        CameraFrag camera = startCamera();
        FilterAdapter filters = (FilterAdapter) camera.rvFilters.getAdapter();
        Effect[] effects = EffectsHelper.effects;
        // the plain filter has no intensity bar
        assertEquals(View.INVISIBLE, camera.sbValue.getVisibility());
        // A rightward fling from the first effect wraps around to the last one, and any filter
        // other than the plain one shows the intensity bar.
        fling(camera.mCameraView, 50, 200, 250, 200);
        assertSame(effects[effects.length - 1], filters.getSelectedItem());
        assertEquals(effects[effects.length - 1].name, camera.filtername.getText().toString());
        assertEquals(View.VISIBLE, camera.sbValue.getVisibility());
        // A leftward fling moves forward, wrapping from the last effect to the first.
        fling(camera.mCameraView, 250, 200, 50, 200);
        assertSame(effects[0], filters.getSelectedItem());
        fling(camera.mCameraView, 250, 200, 50, 200);
        assertSame(effects[1], filters.getSelectedItem());
        fling(camera.mCameraView, 50, 200, 250, 200);
        assertSame(effects[0], filters.getSelectedItem());

        assertEquals(View.GONE, camera.contFilter.getVisibility());
        // An upward fling shows the filter list, and a downward fling turns to the back camera.
        fling(camera.mCameraView, 150, 400, 150, 100);
        assertEquals(View.VISIBLE, camera.contFilter.getVisibility());
        fling(camera.mCameraView, 150, 100, 150, 400);
        assertTrue(camera.mCameraView.isCameraBackForward());
    }

    @Test
    public void settingsPanelTogglesGridOverlaysAndTouchMode() {
        CameraFrag camera = startCamera();
        press(camera.setting);
        assertEquals(View.VISIBLE, camera.settinglayout.getVisibility());
        press(camera.grid);
        // The grid button toggles the splash view between visible and gone.
        assertEquals(View.VISIBLE, camera.splash.getVisibility());
        press(camera.grid);
        assertEquals(View.GONE, camera.splash.getVisibility());

        // the overlay merged into each shot: radial, linear, a second tap takes it off
        int[][] overlays = {{R.id.circular, R.drawable.radial}, {R.id.linear, R.drawable.liner}, {R.id.linear, R.drawable.liner1}};
        // After each press, the gradient layout's background must be loaded from the expected
        // drawable.
        for (int[] overlay : overlays) {
            press(camera.getView().findViewById(overlay[0]));
            assertEquals(overlay[1], shadowOf(camera.gradientlayout.getBackground()).getCreatedFromResId());
        }

        // a tap on the preview shoots only in touch mode
        tap(camera.mCameraView);
        // Without touch mode, a tap on the preview takes no shot.
        assertEquals(0, shots().size());
        press(camera.touchmode);
        // Touch mode's icon changes, and from then on a tap on the preview takes one shot.
        assertEquals(R.drawable.touch1, icon(camera.touchmode));
        tap(camera.mCameraView);
        assertEquals(1, shots().size());
    }

    @Test
    public void layoutListKeepsTheLayoutsForTheImageCount() {
        // Counts from 1 to 9 keep only layouts with that many frames; counts outside that range
        // keep every layout, with id 6 listed twice.
        assertEquals(Arrays.asList(3, 10), layoutIds(4));
        assertEquals(Arrays.asList(6), layoutIds(3));
        assertEquals(Arrays.asList(6), layoutIds(9));
        List<Integer> all = Arrays.asList(0, 1, 2, 3, 4, 5, 6, 6, 7, 8, 9, 10);
        assertEquals(all, layoutIds(0));
        assertEquals(all, layoutIds(10));
    }

    @Test
    public void storedLayoutsFromFilesComeBackWithTheirForeground() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A real 45 x 45 PNG that the stored layout uses as its foreground file.
        File png = new File(app.getFilesDir(), "frame.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(45, 45, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<Frame> frames = new ArrayList<>();
        frames.add(new Frame(0f, 0f, 450f, 450f, 0));
        ArrayList<LayoutDefinition> stored = new ArrayList<>();
        // A layout whose foreground is a file path, which the list must show first.
        stored.add(new LayoutDefinition(11, frames, png.getPath(), png.getPath(), 450f, 450f, 1));
        // A built-in id stored with a foreground given as a string of digits; the list must not
        // show a second copy of it.
        stored.add(new LayoutDefinition(1, frames, null, "2130903183", 450f, 600f, 1));
        ArrayList<LayoutDefinitionCategory> categories = new ArrayList<>();
        categories.add(new LayoutDefinitionCategory("Grid", stored));
        SaveSerializableFile.getInstance().saveFrameList(app, new LayoutDefMain(categories));
        // the file layout goes first; the built-in ones come from the fresh list, once each
        assertEquals(Arrays.asList(11, 0, 1, 2), layoutIds(1));
        LayoutDefinition layout = SaveSerializableFile.getInstance().getFrameList(app).categories.get(0).layoutDefinitions.get(0);
        // The foreground is read back from the file at its written width.
        assertEquals(45, layout.getForegroundBitmap(app.getResources()).getWidth());
    }

    /** The ids of the layouts kept for that count; each kept layout has as many frames. */
    private static List<Integer> layoutIds(int count) {
        LayoutDefMain main = SaveSerializableFile.getInstance().getFrameList(RuntimeEnvironment.getApplication(), count);
        List<Integer> ids = new ArrayList<>();
        for (LayoutDefinitionCategory category : main.categories) {
            for (LayoutDefinition layout : category.layoutDefinitions) {
                // Outside 1 to 9 no frame count is required, matching the case where every layout
                // is kept.
                assertTrue(count < 1 || count > 9 || layout.frames.size() == count);
                ids.add(layout.layoutID);
            }
        }
        return ids;
    }
}
