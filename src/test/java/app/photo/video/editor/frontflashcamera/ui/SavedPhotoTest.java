/*
 * Checks the screen that shows a just-saved photo: it must show the file's path and image, share
 * the exact file bytes through a content URI, send to one named app only when that app is
 * installed, and lead home or back. savePhoto writes a small JPEG into the folder ImageUtility
 * reports, and openSaved hands its path to SaveActivity through the static Globals.url before
 * building the activity, so that field is shared state each test overwrites. openSaved also
 * empties FileProvider's cached roots first so each test resolves its URIs afresh. Assertions read
 * the shown fragment through Screens.shown and the intents Robolectric recorded.
 */
package app.photo.video.editor.frontflashcamera.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.photo.video.editor.frontflashcamera.R;
import app.photo.video.editor.frontflashcamera.splashexit.activity.SaveActivity;
import app.photo.video.editor.frontflashcamera.splashexit.global.Globals;
import app.photo.video.editor.frontflashcamera.utility.ImageUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import static app.photo.video.editor.frontflashcamera.ui.Screens.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SavedPhotoTest {

    /** A small JPEG in the saved-photos folder. */
    static File savePhoto(String name, long lastModified) throws Exception {
        File file = new File(ImageUtility.getInstance().getFileDirectory(), name);
        // 40 by 30 pixels filled red keeps the file small yet decodable, so the screen has a real
        // image to show.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The time is set only after the stream has closed, since writing the file would otherwise
        // replace it.
        file.setLastModified(lastModified);
        return file;
    }

    private static SaveActivity openSaved(File photo) throws Exception {
        // FileProvider keeps the roots it has read for the whole process. On a device external
        // storage stays put for that long; the host gives each test its own, so each test starts
        // with none read, as a new process would.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Set before the activity is built so the path is there while it is created; it replaces
        // whatever path an earlier test left.
        Globals.url = photo.getPath();
        SaveActivity save = Robolectric.buildActivity(SaveActivity.class).setup().get();
        idle(500);
        return save;
    }

    private static DoneFragment done(SaveActivity save) {
        return (DoneFragment) Screens.shown(save);
    }

    /**
     * Depth-first walk of the view tree, true at the first TextView whose whole text equals the
     * string, so the message is found wherever it sits among the window's views.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void savedPhotoShowsItsPathAndSharesTheImage() throws Exception {
        File photo = savePhoto("IMG_1.jpg", 1000);
        SaveActivity save = openSaved(photo);
        assertEquals(photo.getPath(), done(save).tvPath.getText().toString());
        assertNotNull(done(save).imageView.getDrawable());

        save.findViewById(R.id.share).performClick();
        idle(500);
        Intent chooser = shadowOf(save).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real SEND intent in EXTRA_INTENT; the file's URI travels inside
        // that inner intent as EXTRA_STREAM.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Reading through the content resolver proves the URI resolves to the saved file;
        // readFully throws EOFException if fewer bytes come back.
        try (InputStream in = save.getContentResolver().openInputStream(uri)) {
            byte[] bytes = new byte[(int) photo.length()];
            new DataInputStream(in).readFully(bytes);
            assertArrayEquals(Files.readAllBytes(photo.toPath()), bytes);
            // -1 right after the expected length shows the stream holds no extra bytes.
            assertEquals(-1, in.read());
        }
    }

    @Test
    public void shareToAnAppGoesToItsPackageOrSaysItIsMissing() throws Exception {
        SaveActivity save = openSaved(savePhoto("IMG_1.jpg", 1000));
        save.findViewById(R.id.sharewhatsapp).performClick();
        idle(500);
        // With no com.whatsapp package installed the click must start nothing and show the message
        // instead.
        assertNull(shadowOf(save).getNextStartedActivity());
        assertTrue(showsText(save.getWindow().getDecorView(), "WhatsApp is not installed"));

        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Registering a package of that name in the shadow PackageManager is enough for the same
        // click to send to it.
        shadowOf(save.getPackageManager()).installPackage(whatsApp);
        save.findViewById(R.id.sharewhatsapp).performClick();
        idle(500);
        Intent send = shadowOf(save).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void homeReturnsToTheMainScreenAndBackFinishes() throws Exception {
        SaveActivity save = openSaved(savePhoto("IMG_1.jpg", 1000));
        save.findViewById(R.id.fabHome).performClick();
        idle(500);
        Intent home = shadowOf(save).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Only the CLEAR_TOP bit is tested; other flags on the intent may be set or not.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        save.findViewById(R.id.fabBack).performClick();
        idle(500);
        assertTrue(save.isFinishing());
    }
}
