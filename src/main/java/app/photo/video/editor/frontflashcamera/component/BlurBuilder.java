/*
 * Offers a static blur call that returns the same bitmap object it is given, without changing it.
 */
package app.photo.video.editor.frontflashcamera.component;

import android.content.Context;
import android.graphics.Bitmap;

public class BlurBuilder {
    private static final float BITMAP_SCALE = 0.4f;
    private static final float BLUR_RADIUS = 10.5f;

    public static Bitmap blur(Context context, Bitmap image) {
        return image;
    }
}
