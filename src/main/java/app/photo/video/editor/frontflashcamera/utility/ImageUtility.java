package app.photo.video.editor.frontflashcamera.utility;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Files for saved photos and shots, bitmap decoding, drawing and saving, and the MediaStore.
 */
public class ImageUtility {
    private static final String FOLDER = "FrontFlashCamera";
    private static ImageUtility instance;

    public static ImageUtility getInstance() {
        if (instance == null) {
            instance = new ImageUtility();
        }
        return instance;
    }

    /**
     * The saved-photos folder, Pictures/FrontFlashCamera in external storage. It holds saved photos only.
     */
    public File getFileDirectory() {
        File dir = new File(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES), FOLDER);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * A new file in the saved-photos folder, e.g. IMG_20240101_120000_000.jpg for ext ".jpg".
     */
    public File getOutputMediaFile(Context context, String ext) {
        return newFile(getFileDirectory(), ext);
    }

    /**
     * A new file in the folder of that name beside the saved-photos folder (Pictures/.Temp for
     * the camera's shots), so the gallery never lists it.
     */
    public File getOutputMediaFile(Context context, String folder, String ext) {
        File dir = new File(getFileDirectory().getParentFile(), folder);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return newFile(dir, ext);
    }

    /**
     * A new JPEG file in the app's cache folder.
     */
    public File getOutputMediaTempFile(Context context) {
        return newFile(context.getCacheDir(), ".jpg");
    }

    /**
     * Named from the time; a number is added when that name is taken.
     */
    private File newFile(File dir, String ext) {
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        File file = new File(dir, name + ext);
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, name + "_" + i + ext);
        }
        return file;
    }

    /**
     * Writes the bitmap as a JPEG; returns the path, or null when the write fails.
     */
    public String saveBitmapToPath(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return null;
        }
        File file = new File(path);
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out) ? path : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String saveBitmapToTempPath(Context context, Bitmap bitmap) {
        return saveBitmapToPath(bitmap, getOutputMediaTempFile(context).getPath());
    }

    /**
     * The view as drawn, or null when it has no size yet.
     */
    public Bitmap loadBitmapFromView(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The camera's overlay as a bitmap. Never null: before the view has a size, its background is
     * drawn at the screen's size, since the caller divides by and scales to this bitmap's size.
     */
    public Bitmap loadOverlayBitmap(View view) {
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            return loadBitmapFromView(view);
        }
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        Drawable background = view.getBackground();
        if (background != null) {
            background.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            background.draw(new Canvas(bitmap));
        }
        return bitmap;
    }

    /**
     * A new bitmap of the overlay's size: the photo drawn at x = -margin (so a photo wider than the
     * overlay is centred on it), then the overlay over it.
     */
    public Bitmap mergeBitmap(Bitmap photo, Bitmap overlay, int margin) {
        Bitmap result = Bitmap.createBitmap(overlay.getWidth(), overlay.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(photo, -margin, 0, null);
        canvas.drawBitmap(overlay, 0, 0, null);
        return result;
    }

    /**
     * Decodes the image near w x h (power-of-two sampling, never below that size) and turns it
     * upright by its EXIF orientation. Null when the file cannot be decoded.
     */
    public Bitmap checkExifAndManageRotation(String path, int w, int h) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, w, h);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int degrees = exifDegrees(path);
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * Same, decoded near the screen size.
     */
    public Bitmap checkExifAndManageRotation(String path) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return checkExifAndManageRotation(path, metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Upright and exactly w x h: scaled to cover that size and cropped around the centre.
     */
    public Bitmap getExactSizeBitmap(String path, int w, int h) {
        Bitmap bitmap = checkExifAndManageRotation(path, w, h);
        if (bitmap == null || w <= 0 || h <= 0) {
            return bitmap;
        }
        float scale = Math.max((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((w - bitmap.getWidth() * scale) / 2f, (h - bitmap.getHeight() * scale) / 2f);
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(bitmap, matrix, null);
        bitmap.recycle();
        return result;
    }

    /**
     * Decodes getExactSizeBitmap(path, w, h) off the main thread; the bitmap (or null) goes to
     * the callback on the main thread. A cancelled task reports nothing.
     */
    public AsyncTask<String, Void, Bitmap> fetchBitmapInBackground(final ICallBack callBack, String path, final int w, final int h) {
        AsyncTask<String, Void, Bitmap> task = new AsyncTask<String, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(String... paths) {
                return getExactSizeBitmap(paths[0], w, h);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                callBack.onComplete(bitmap);
            }
        };
        return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, path);
    }

    /**
     * Adds the saved JPEG to the MediaStore and asks the media scanner to read it.
     */
    public void updateGallery(Context context, String path) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        try {
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{"image/jpeg"}, null);
    }

    public boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    /**
     * Deletes the MediaStore rows whose DATA is this file's path, each by its own Uri; returns how many.
     */
    public int deleteFileFromMediaStore(ContentResolver contentResolver, File file) {
        int deleted = 0;
        try (Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?",
                new String[]{file.getAbsolutePath()}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                deleted += contentResolver.delete(ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)), null, null);
            }
        }
        return deleted;
    }

    /**
     * The largest power of two that keeps both sides at least the requested size, comparing long
     * side with long side so the photo's orientation does not matter.
     */
    private int sampleSize(int width, int height, int reqWidth, int reqHeight) {
        if (reqWidth <= 0 || reqHeight <= 0) {
            return 1;
        }
        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        int reqLong = Math.max(reqWidth, reqHeight);
        int reqShort = Math.min(reqWidth, reqHeight);
        int sample = 1;
        while (longSide / (sample * 2) >= reqLong && shortSide / (sample * 2) >= reqShort) {
            sample *= 2;
        }
        return sample;
    }

    private int exifDegrees(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
