/*
 * Robolectric tests that run a picked photo through the crop screen into the editor and then use
 * the editor's tools, plus direct checks of the flip, resize and fit helpers. The helpers write a
 * solid blue JPEG, click views and idle the main looper after each click, build raw touch events,
 * and tap seek bars at a fraction of their track. They also read private state of the editor's
 * image view by reflection: its filter string and its per-filter intensities. openEditor skips the
 * pick and crop steps by calling goToEdit directly. The last two tests create fragments without
 * showing them and only call their size helpers.
 */
package app.photo.video.editor.frontflashcamera.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.Uri;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextPaint;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.photo.video.editor.frontflashcamera.R;
import app.photo.video.editor.frontflashcamera.model.FontsHelper;
import app.photo.video.editor.frontflashcamera.splashexit.activity.SaveActivity;
import app.photo.video.editor.frontflashcamera.splashexit.global.Globals;
import app.photo.video.editor.frontflashcamera.utility.ImageUtility;

import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.TextSticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import static app.photo.video.editor.frontflashcamera.ui.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A picked photo goes through the crop screen into the editor, and the editor's
 * stickers, text, filters and adjustments end in a saved JPEG. Screen: 720 x 1280 px.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EditTest {

    /** A w x h JPEG of one colour in the app's files folder. */
    private static File jpeg(int w, int h) throws Exception {
        // Every call writes the same "picked.jpg" in the files dir, so each call replaces the last
        // one; the fixed blue colour only gives the JPEG some content.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    private static Menu toolbarMenu(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    /** A click, then the main looper runs (ButterKnife takes one click per looper turn). */
    private static void click(View view) {
        // performClick returns true only when a click listener ran, so the assert catches a view
        // with no handler.
        assertTrue(view.performClick());
        idle(300);
    }

    private static void clickTab(TabLayout tabs, int index) {
        // The TabLayout's first child is its strip of tab views, so the index picks the tab
        // itself.
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(index));
    }

    private static void clickItem(RecyclerView list, int position) {
        // The item must already be laid out; for a position that is not on screen,
        // findViewHolderForAdapterPosition gives null and this throws.
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time and the event time are the same instant, and the meta state is 0; tapBar
        // and the double-tap test depend on this helper.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Taps the point of the bar that is the given fraction of its track (thumb radius 10 dp). */
    private static void tapBar(View bar, float fraction) {
        // At xhdpi the density is 2, so r is 20 px; on a 720 px wide bar, fraction 0.5 gives x =
        // 20 + 0.5 * 680 = 360, the track's centre.
        float r = 10 * bar.getResources().getDisplayMetrics().density;
        float x = r + fraction * (bar.getWidth() - 2 * r);
        // The tap is at half the bar's height, so it lands on the track line.
        touch(bar, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f);
        idle(100);
    }

    /** The editor as goToEdit opens it, controls enabled (500 ms after setImage). */
    private static EditFrag openEditor(File photo) throws Exception {
        MainActivity main = Screens.startMain();
        main.goToEdit(photo.getPath());
        // 1000 ms covers the 500 ms delay after setImage before the controls are enabled.
        idle(1000);
        return (EditFrag) Screens.shown(main);
    }

    private static String filterConfig(EditFrag edit) {
        // filterConfig is a private field of ivMain; it holds the filter string currently applied,
        // which is what the filter test compares.
        return ReflectionHelpers.getField(edit.ivMain, "filterConfig");
    }

    /** Each editor tab's flag: 1 shown, 0 not. */
    private static String flags(EditFrag edit) {
        StringBuilder flags = new StringBuilder();
        for (int i = 0; i < edit.tabLayout.getTabCount(); i++) {
            // The flag is read from each tab's custom view; with seven tabs, "1000000" means that
            // only the first tab has a change applied.
            View flag = edit.tabLayout.getTabAt(i).getCustomView().findViewById(R.id.ivFlag);
            flags.append(flag.getVisibility() == View.VISIBLE ? '1' : '0');
        }
        return flags.toString();
    }

    private static void addText(EditFrag edit, String text) {
        // Tab 6 opens the text menu; the text goes into textSelected and done commits it as a
        // TextSticker.
        clickTab(edit.tabLayout, 6);
        click(edit.contTextMenu.findViewById(R.id.tvAddText));
        edit.textSelected.setText(text);
        click(edit.bottomActionButtons.findViewById(R.id.done));
    }

    @Test
    public void pickedImageIsCroppedAndOpensTheEditor() throws Exception {
        MainActivity main = Screens.startMain();
        ((HomeFrag) Screens.shown(main)).btnEdit.performClick();
        idle(1000);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        Screens.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric does not call back on its own after a permission request, so the granted
        // result is delivered by hand.
        main.onRequestPermissionsResult(MainActivity.REQUEST_PERMISSION,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        assertEquals(MainActivity.REQUEST_PICK_IMAGE, pick.requestCode);

        // The 400 x 300 pick is scaled to the 720 px screen width, so the crop view holds a 720 x
        // 540 bitmap.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg(400, 300))));
        SubActivity sub = Screens.startNext(main);
        EditFragCrop crop = (EditFragCrop) Screens.shown(sub);
        assertEquals(720, crop.mCropView.getImageBitmap().getWidth());
        // The 1:1 ratio makes the crop a square of the shorter side, so 720 x 540 becomes 540 x
        // 540.
        click(crop.mRootLayout.findViewById(R.id.button1_1));
        assertTrue(toolbarMenu(sub).findItem(R.id.action_done).isVisible());
        toolbarMenu(sub).performIdentifierAction(R.id.action_done, 0);
        idle(500);

        assertTrue(sub.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sub).getResultCode());
        Intent result = shadowOf(sub).getResultIntent();
        Bitmap cropped = BitmapFactory.decodeFile(result.getStringExtra("path"));
        assertEquals(540, cropped.getWidth());
        assertEquals(540, cropped.getHeight());

        // The crop result goes back to MainActivity under the sub activity's own intent, and
        // MainActivity then opens EditFrag on that path.
        shadowOf(main).receiveResult(sub.getIntent(), Activity.RESULT_OK, result);
        idle(1000);
        EditFrag edit = (EditFrag) Screens.shown(main);
        assertEquals(result.getStringExtra("path"), edit.getArguments().getString("SELECTED_IMAGES"));
    }

    @Test
    public void unreadablePickShowsAToastAndNoCropScreen() {
        Screens.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Screens.startMain();
        main.checkPermission("EDIT");
        // With the permission granted in advance, checkPermission("EDIT") starts the pick at once.
        Intent pick = shadowOf(main).getNextStartedActivity();
        // The URI points to a file that does not exist; the image cannot be read, so no crop
        // screen may start and a toast is shown.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///nowhere/x.jpg")));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Cannot open this image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stickerAndTextAreAddedAndSaveOpensTheSavedPhoto() throws Exception {
        // Legacy graphics draw no pixels but describe each draw: keep what the saved bitmap got.
        final String[] drawn = new String[1];
        // The singleton is swapped so that the bitmap handed to saveBitmapToPath can be inspected
        // through its shadow before it is written.
        ReflectionHelpers.setStaticField(ImageUtility.class, "instance", new ImageUtility() {
            @Override
            public String saveBitmapToPath(Bitmap bitmap, String path) {
                drawn[0] = shadowOf(bitmap).getDescription();
                return super.saveBitmapToPath(bitmap, path);
            }
        });
        EditFrag edit = openEditor(jpeg(400, 300));
        MainActivity main = (MainActivity) edit.getActivity();

        // Tab 5 shows the sticker panel with eight category tabs; the last one must have an icon
        // drawable.
        clickTab(edit.tabLayout, 5);
        assertEquals(View.VISIBLE, edit.stickerview.getVisibility());
        assertEquals(8, edit.sliding_tabs.getTabCount());
        assertNotNull(((ImageView) edit.sliding_tabs.getTabAt(7).getCustomView()).getDrawable());
        // The first child fragment is the first sticker page, and tapping its first item adds a
        // DrawableSticker and hides the panel.
        PageFragment page = (PageFragment) edit.getChildFragmentManager().getFragments().get(0);
        clickItem(page.rvstickers, 0);
        assertTrue(edit.stickerView.getCurrentSticker() instanceof DrawableSticker);
        assertEquals(View.GONE, edit.stickerview.getVisibility());
        addText(edit, "Hello");
        assertEquals("Hello", ((TextSticker) edit.stickerView.getCurrentSticker()).getText());

        assertTrue(toolbarMenu(main).findItem(R.id.action_done).isVisible());
        toolbarMenu(main).performIdentifierAction(R.id.action_done, 0);
        idle(500);
        SaveActivity saved = Screens.startNext(main);
        assertTrue(Screens.shown(saved) instanceof DoneFragment);
        File file = new File(Globals.url);
        assertEquals(ImageUtility.getInstance().getFileDirectory(), file.getParentFile());
        Bitmap photo = BitmapFactory.decodeFile(file.getPath());
        // The 400 x 300 photo, fitted to the 720 px screen width, is scaled by 1.8 to 720 x 540,
        // which is the size the saved JPEG must have.
        assertEquals(720, photo.getWidth());
        assertEquals(540, photo.getHeight());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(Globals.url));
        // the sticker layer, drawn over the whole photo
        assertTrue(drawn[0].endsWith("\nBitmap at (0,0) with height=540 and width=720 taken from Rect(0, 0 - 720, 540)"));
        // The override is cleared so that the capturing subclass does not carry over into later
        // tests that use ImageUtility.
        ReflectionHelpers.setStaticField(ImageUtility.class, "instance", null);
    }

    @Test
    public void textIsEditedByDoubleTapAndTakesFontAndColour() throws Exception {
        EditFrag edit = openEditor(jpeg(400, 300));
        addText(edit, "Hello");
        TextSticker sticker = (TextSticker) edit.stickerView.getCurrentSticker();
        TextPaint paint = ReflectionHelpers.getField(sticker, "paint");

        click(edit.contTextMenu.findViewById(R.id.tvFont));
        clickItem(edit.rvFonts, 2);
        // Picking font 2 sets the paint's typeface to the family named at index 2 of
        // FontsHelper.fonts.
        assertEquals(FontsHelper.fonts.get(2), shadowOf(paint.getTypeface()).getFontDescription().getFamilyName());
        click(edit.contTextMenu.findViewById(R.id.tvColors));
        tapBar(edit.mColorSeekBar, 0.3f);
        // Black is ruled out so that a bar colour the tap left at its starting value cannot pass;
        // the paint must take the bar's current colour.
        assertNotEquals(Color.BLACK, paint.getColor());
        assertEquals(edit.mColorSeekBar.getColor(), paint.getColor());

        // Leaving the text tab first shows that the double tap itself switches back to tab 6.
        clickTab(edit.tabLayout, 0);
        float x = edit.stickerView.getWidth() / 2f;
        float y = edit.stickerView.getHeight() / 2f;
        // Two down/up pairs with no idle between them form a double tap on the sticker in the
        // centre.
        for (int i = 0; i < 2; i++) {
            touch(edit.stickerView, MotionEvent.ACTION_DOWN, x, y);
            touch(edit.stickerView, MotionEvent.ACTION_UP, x, y);
        }
        idle(300);
        assertEquals(6, edit.tabLayout.getSelectedTabPosition());
        assertEquals("Hello", edit.textSelected.getText().toString());
        edit.textSelected.setText("World");
        click(edit.bottomActionButtons.findViewById(R.id.done));
        // Done after a double tap edits the same sticker in place and adds no new one.
        assertSame(sticker, edit.stickerView.getCurrentSticker());
        assertEquals("World", sticker.getText());

        // The toolbar reset removes every sticker, so no current sticker is left.
        toolbarMenu(edit.getActivity()).performIdentifierAction(R.id.action_reset, 0);
        assertNull(edit.stickerView.getCurrentSticker());
    }

    @Test
    public void filterAndAdjustmentsChainWithFlagsUntilReset() throws Exception {
        EditFrag edit = openEditor(jpeg(400, 300));
        // These are the neutral values of the four adjustments, and the editor starts with this
        // string.
        String adjustments = "@adjust brightness 0.00 @adjust contrast 1.00 @adjust saturation 1.00 @adjust exposure 0.00";
        assertEquals(adjustments, filterConfig(edit));
        assertEquals("0000000", flags(edit));

        clickItem(edit.rvFilters, 1);
        // Filter 1 adds "@adjust saturation 0" in front of the adjustments and sets the flag on
        // tab 0.
        assertEquals("@adjust saturation 0 " + adjustments, filterConfig(edit));
        assertEquals("1000000", flags(edit));
        tapBar(edit.sbValue, 0.5f);
        SparseArray<Float> intensities = ReflectionHelpers.getField(edit.ivMain, "indexIntensities");
        // Intensities are kept per filter index; a tap at the bar's middle gives about 0.5 for
        // index 0.
        assertEquals(0.5f, intensities.get(0), 0.01f);

        clickTab(edit.tabLayout, 1);
        // On tab 1, a tap at three quarters of the bar sets brightness to 0.50, and the filter
        // stays in front of the adjustments.
        tapBar(edit.sbValue, 0.75f);
        assertEquals("@adjust saturation 0 @adjust brightness 0.50 @adjust contrast 1.00 @adjust saturation 1.00 @adjust exposure 0.00", filterConfig(edit));
        assertEquals("1100000", flags(edit));
        // While the compare view is held down the filter string is empty and the stickers are
        // hidden; releasing it brings both back.
        touch(edit.ivCompare, MotionEvent.ACTION_DOWN, 1, 1);
        assertEquals("", filterConfig(edit));
        assertEquals(View.GONE, edit.stickerView.getVisibility());
        touch(edit.ivCompare, MotionEvent.ACTION_UP, 1, 1);
        assertTrue(filterConfig(edit).contains("brightness 0.50"));
        assertEquals(View.VISIBLE, edit.stickerView.getVisibility());
        // ivReset clears only the current tab (brightness), so the filter's flag stays.
        click(edit.ivReset);
        assertEquals("1000000", flags(edit));

        // The toolbar reset restores the neutral adjustments and clears every flag.
        toolbarMenu(edit.getActivity()).performIdentifierAction(R.id.action_reset, 0);
        assertEquals(adjustments, filterConfig(edit));
        assertEquals("0000000", flags(edit));
    }

    /** The mirror a flip drew with, e.g. "1,-1" for upside down (read from the created bitmap). */
    private static String mirror(Bitmap flipped) {
        // The shadow keeps the matrix the flipped bitmap was created with.
        Matrix matrix = shadowOf(flipped).getCreatedFromMatrix();
        float[] m = new float[9];
        // an identity matrix is not recorded
        (matrix == null ? new Matrix() : matrix).getValues(m);
        // Only the signs of the two scale values count: for example, -1 on Y with 1 on X is an
        // upside-down mirror.
        return Math.round(m[Matrix.MSCALE_X]) + "," + Math.round(m[Matrix.MSCALE_Y]);
    }

    @Test
    public void cropFlipsByTypeAndStateAndResizesToTheScreen() {
        Bitmap src = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        // Type 1 mirrors top to bottom and type 2 left to right; state 2 leaves the bitmap
        // unmirrored, and type 3 gives null.
        assertEquals("1,-1", mirror(EditFragCrop.flip(src, 1, 1)));
        assertEquals("1,1", mirror(EditFragCrop.flip(src, 1, 2)));
        assertEquals("-1,1", mirror(EditFragCrop.flip(src, 2, 1)));
        assertEquals("1,1", mirror(EditFragCrop.flip(src, 2, 2)));
        assertNull(EditFragCrop.flip(src, 3, 1));

        EditFragCrop crop = new EditFragCrop();
        crop.screenSize = new Point(720, 1280);
        // 1000 x 500 is limited by the 720 px width: the scale is 0.72, so the result is 720 x
        // 360.
        Bitmap wide = crop.resize(Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888));
        assertEquals(new Point(720, 360), new Point(wide.getWidth(), wide.getHeight()));
        // 300 x 1200 comes out scaled by 0.9 to 270 x 1080.
        Bitmap tall = crop.resize(Bitmap.createBitmap(300, 1200, Bitmap.Config.ARGB_8888));
        assertEquals(new Point(270, 1080), new Point(tall.getWidth(), tall.getHeight()));
    }

    @Test
    public void imageFitsTheBoxByWidthThenByHeight() {
        EditFrag edit = new EditFrag();
        // 1000 x 500 fits by width: 1080 px wide with half that height, 540. For 500 x 1000,
        // fitting by width would give 2160 px, taller than 1920, so it fits by height instead: 960
        // x 1920.
        assertEquals(new Point(1080, 540), edit.getWidthHeight(new Point(1000, 500), new Point(1080, 1920)));
        assertEquals(new Point(960, 1920), edit.getWidthHeight(new Point(500, 1000), new Point(1080, 1920)));
    }
}
