/*
 * Robolectric tests for the gallery of saved photos: the order of the list, opening a photo,
 * selecting with long press and tap, deleting, and the empty notice. Photos are written through
 * SavedPhotoTest.savePhoto with set last-modified times; savePhotoWithRow also inserts a
 * MediaStore row, so a delete can be checked against the provider. gallery() waits out the
 * background load before any view holder is touched. openGallery grants storage and calls
 * checkPermission("EDIT1"), which in these tests shows the gallery at once.
 */
package app.photo.video.editor.frontflashcamera.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import app.photo.video.editor.frontflashcamera.R;
import app.photo.video.editor.frontflashcamera.model.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import static app.photo.video.editor.frontflashcamera.ui.SavedPhotoTest.savePhoto;
import static app.photo.video.editor.frontflashcamera.ui.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /** GalleryFragment reads the folder on its own thread: run the looper until it has shown the result. */
    private static GalleryFragment gallery(MainActivity main) {
        final GalleryFragment gallery = (GalleryFragment) Screens.shown(main);
        // Loading ends in one of two states, a list adapter or the visible empty text, and either
        // one ends the wait; the later idle lets the list lay out its view holders.
        Screens.idleUntil(() -> gallery.recyclerView.getAdapter() != null || gallery.txtEmpty.getVisibility() == View.VISIBLE);
        idle(500);
        return gallery;
    }

    private static MainActivity openGallery() {
        Screens.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Screens.startMain();
        main.checkPermission("EDIT1");
        idle(500);
        return main;
    }

    private static View cell(GalleryFragment gallery, int position) {
        return gallery.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String path(GalleryFragment gallery, int position) {
        // Each cell is tagged with its Gallery item, and the test reads the image path from that
        // item.
        return ((Gallery) cell(gallery, position).getTag()).getImgPath();
    }

    private static MenuItem delete(MainActivity main) {
        return ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_delete);
    }

    /** A saved photo with its MediaStore row, written where the host's media provider puts that row. */
    private static File savePhotoWithRow(String name, long lastModified) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        // The provider chooses the row's file location; only its file name is reused, so savePhoto
        // writes the photo where the row expects it.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/FrontFlashCamera");
        Uri row = resolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (Cursor cursor = resolver().query(row, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            return savePhoto(new File(cursor.getString(0)).getName(), lastModified);
        }
    }

    private static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    private static int rows(File photo) {
        try (Cursor cursor = resolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Images.Media.DATA + "=?", new String[]{photo.getAbsolutePath()}, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void galleryListsSavedPhotosNewestFirstAndDeletesTheSelected() throws Exception {
        // The last-modified times, 1000000 for IMG_1 and 2000000 for IMG_2, make IMG_2 the newer
        // one, so it must be listed first.
        File older = savePhotoWithRow("IMG_1.jpg", 1000000);
        File newer = savePhotoWithRow("IMG_2.jpg", 2000000);
        Screens.grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Screens.startMain();
        main.checkPermission("CAMERA");
        idle(500);
        ((CameraFrag) Screens.shown(main)).ivGallery.performClick();
        idle(500);
        GalleryFragment gallery = gallery(main);
        assertEquals(2, gallery.recyclerView.getAdapter().getItemCount());
        assertEquals(newer.getPath(), path(gallery, 0));
        assertEquals(older.getPath(), path(gallery, 1));

        // A plain tap opens the photo in DoneFragment, inside SubActivity, with its path shown.
        cell(gallery, 0).performClick();
        idle(100);
        SubActivity sub = Screens.startNext(main);
        assertEquals(newer.getPath(), ((DoneFragment) Screens.shown(sub)).tvPath.getText().toString());

        // A long press selects the older photo and shows the delete action; confirming deletes its
        // file and its row, and leaves the list with only the newer photo and no delete action.
        cell(gallery, 1).performLongClick();
        assertTrue(delete(main).isVisible());
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_delete, 0);
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(500);
        assertFalse(older.exists());
        assertTrue(newer.exists());
        assertEquals(1, gallery.recyclerView.getAdapter().getItemCount());
        assertEquals(newer.getPath(), path(gallery, 0));
        assertFalse(delete(main).isVisible());
        assertEquals(0, rows(older));
        assertEquals(1, rows(newer));
    }

    @Test
    public void emptyGalleryShowsTheNotice() {
        MainActivity main = openGallery();
        GalleryFragment gallery = gallery(main);
        assertEquals(View.VISIBLE, gallery.txtEmpty.getVisibility());
        assertEquals(View.GONE, gallery.recyclerView.getVisibility());
    }

    @Test
    public void whileSelectingTapsToggleAndBackClearsTheSelectionFirst() throws Exception {
        savePhoto("IMG_1.jpg", 1000000);
        savePhoto("IMG_2.jpg", 2000000);
        MainActivity main = openGallery();
        GalleryFragment gallery = gallery(main);
        // The long press on cell 0 starts selection mode, so the later taps toggle selection and
        // do not open the photo.
        cell(gallery, 0).performLongClick();
        cell(gallery, 1).performClick();
        idle(100);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(View.VISIBLE, cell(gallery, 1).findViewById(R.id.view_alpha).getVisibility());
        // Tapping cell 0 again deselects it, while cell 1 stays selected, so delete stays visible.
        cell(gallery, 0).performClick();
        idle(100);
        assertEquals(View.INVISIBLE, cell(gallery, 0).findViewById(R.id.view_alpha).getVisibility());
        assertTrue(delete(main).isVisible());

        // The first back only clears the selection and stays on the gallery; the second back goes
        // to HomeFrag.
        main.onBackPressed();
        idle(500);
        assertEquals(gallery, Screens.shown(main));
        assertEquals(View.INVISIBLE, cell(gallery, 1).findViewById(R.id.view_alpha).getVisibility());
        assertFalse(delete(main).isVisible());

        main.onBackPressed();
        idle(500);
        assertTrue(Screens.shown(main) instanceof HomeFrag);
    }
}
