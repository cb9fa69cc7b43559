/*
 * Describes one slot of a layout: its position and size, the size of its SVG path's coordinate
 * space, the path string, a mask image path and a blur flag. The class is Serializable, and
 * serialization drops the transient fields that hold runtime objects (bitmaps, ImageView,
 * AsyncTask, Region).
 */
package app.photo.video.editor.frontflashcamera.model;

import android.graphics.Bitmap;
import android.graphics.Region;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.Serializable;

public class Frame implements Serializable {
    public Float x, y, width, height, widthPath, heightPath;
    public String imagePath;
    public Boolean isBlur;
    public String maskImagePath, path;
    public boolean isEdited;
    public int preImageForCapture;
    public int reqWidth, reqHeight;

    /* transient */
    public transient Bitmap bitmap;
    public transient Bitmap maskImageBitmap;
    public transient ImageView imageView;
    public transient AsyncTask<String, Void, Bitmap> asyncTask;
    public transient Region region;
    public transient Bitmap bitmapTemp;


    public Frame(float x, float y, float width, float height, float widthPath, float heightPath, boolean isBlur, String maskImagePath, String path) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.widthPath = widthPath;
        this.heightPath = heightPath;
        this.isBlur = isBlur;
        this.maskImagePath = maskImagePath;
        this.path = path;
    }

    public Frame(float x, float y, float width, float height, boolean isBlur, String maskImagePath, String path) {
        // Uses the slot's own width and height as the path's coordinate space.
        this(x, y, width, height, width, height, isBlur, maskImagePath, path);
    }

    /**
     * Copies position, size, blur flag, mask path, edit state, requested size and imagePath;
     * widthPath, heightPath, path and preImageForCapture stay at their defaults.
     */
    public Frame(Frame f) {
        this.x = f.x;
        this.y = f.y;
        this.width = f.width;
        this.height = f.height;
        this.isBlur = f.isBlur;
        this.maskImagePath = f.maskImagePath;
        this.isEdited = f.isEdited;
        this.reqHeight = f.reqHeight;
        this.reqWidth = f.reqWidth;
        this.imagePath = f.imagePath;
        // A missing or recycled source bitmap leaves bitmap and bitmapTemp null; otherwise both
        // fields point to the same createBitmap result.
        if (f.bitmap != null && !f.bitmap.isRecycled()) {
            this.bitmap = Bitmap.createBitmap(f.bitmap);
            this.bitmapTemp = this.bitmap;
        }
    }

    public Frame(float x, float y, float width, float height, int preImageForCapture) {
        this(x, y, width, height, false, null, null);
        this.preImageForCapture = preImageForCapture;
    }

    public void setDetails(String imagePath, ImageView imageView) {
        this.imagePath = imagePath;
        this.imageView = imageView;
    }

}
