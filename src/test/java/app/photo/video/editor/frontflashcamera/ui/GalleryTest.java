package app.photo.video.editor.frontflashcamera.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentProvider;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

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
        return ((Gallery) cell(gallery, position).getTag()).getImgPath();
    }

    private static MenuItem delete(MainActivity main) {
        return ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_delete);
    }

    /** The MediaStore rows of saved photos by path (Robolectric's own media provider takes no paths). */
    public static class MediaRows extends ContentProvider {
        static final ArrayList<String> paths = new ArrayList<>();

        @Override
        public int delete(Uri uri, String where, String[] args) {
            return where.equals(MediaStore.Images.Media.DATA + "=?") && paths.remove(args[0]) ? 1 : 0;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String where, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    @Test
    public void galleryListsSavedPhotosNewestFirstAndDeletesTheSelected() throws Exception {
        File older = savePhoto("IMG_1.jpg", 1000000);
        File newer = savePhoto("IMG_2.jpg", 2000000);
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        MediaRows.paths.clear();
        Collections.addAll(MediaRows.paths, older.getAbsolutePath(), newer.getAbsolutePath());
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

        cell(gallery, 0).performClick();
        idle(100);
        SubActivity sub = Screens.startNext(main);
        assertEquals(newer.getPath(), ((DoneFragment) Screens.shown(sub)).tvPath.getText().toString());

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
        assertEquals(Collections.singletonList(newer.getAbsolutePath()), MediaRows.paths);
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
        cell(gallery, 0).performLongClick();
        cell(gallery, 1).performClick();
        idle(100);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(View.VISIBLE, cell(gallery, 1).findViewById(R.id.view_alpha).getVisibility());
        cell(gallery, 0).performClick();
        idle(100);
        assertEquals(View.INVISIBLE, cell(gallery, 0).findViewById(R.id.view_alpha).getVisibility());
        assertTrue(delete(main).isVisible());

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
