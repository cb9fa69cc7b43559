/*
 * Models one collage layout: a canvas size in layout units, a list of Frame cells, and paths to a
 * foreground overlay and a preview image. The constructor derives a shape from width over height.
 * The size helpers scale that ratio to fit a screen or a view. The overlay bitmap is decoded
 * lazily and cached in transient fields, so a deserialized instance starts empty and decodes again
 * on first use. destroyItems recycles that cache and each frame's bitmaps and task, after which
 * the getters decode afresh.
 */
package app.photo.video.editor.frontflashcamera.model;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Define layout with layoutID, frames, width, height, bitmap layer
 */
public class LayoutDefinition implements Serializable {

    public Integer layoutID;
    public LayoutShape shape;
    public Float width;
    public Float height;
    public List<String> categoryName = new ArrayList<>();
    public Integer framesCount; //Num of photo this layout can put
    public String framePath; //resource id or file path of the foreground png
    public String previewPath; //mini preview of frame layout
    public List<Frame> frames = new ArrayList<>();
    public boolean isDownloading;
    public int progress;
    public boolean isSelected;
    /**
     * Transient, so Java serialization skips it; null means not yet decoded or already recycled.
     */
    private transient Bitmap foregroundBitmap;
    private transient Drawable foregroundDrawable;
    String drawablePrefix = "drawable://";


    /**
     * Template to create new layout with framePath bitmap and
     * previewPath is bitmap to show preview
     */
    public LayoutDefinition(final int layoutID, @NonNull final ArrayList<Frame> frames, final String framePath,
                            @NonNull final String previewPath,
                            final float width, final float height, final int framesCount) {
        this(layoutID, frames, width, height, framesCount);
        this.framePath = framePath;
        this.previewPath = previewPath;
    }

    /**
     * setshape runs last because it reads width and height, which must already be assigned; the
     * frames list is kept by reference, not copied.
     */
    private LayoutDefinition(final int layoutID, @NonNull final ArrayList<Frame> frames,
                             final float width, final float height, final int framesCount) {
        this.layoutID = layoutID;
        this.frames = frames;
        this.width = width;
        this.height = height;
        this.framesCount = framesCount;
        setshape();
    }

    /**
     * Destroy bitmap layer
     */

    private void destroyBitmap() {
        // The field is cleared after recycling so getForegroundBitmap decodes a new bitmap instead
        // of handing out a recycled one.
        if (foregroundBitmap != null) {
            foregroundBitmap.recycle();
            foregroundBitmap = null;
        }
    }

    /**
     * Destroy all bitmap of frames layers
     */
    public void destroyItems() {
        destroyBitmap();

        if (foregroundDrawable != null) {
            foregroundDrawable = null;
        }

        // Each frame bitmap is recycled only if it is not already recycled, and the fields are
        // nulled, so a second call skips them.
        for (int i = 0; i < frames.size(); i++) {
            final Frame frame = frames.get(i);
            if (frame.bitmap != null && !frame.bitmap.isRecycled()) {
                frame.bitmap.recycle();
                frame.bitmap = null;
            }

            if (frame.maskImageBitmap != null && !frame.maskImageBitmap.isRecycled()) {
                frame.maskImageBitmap.recycle();
                frame.maskImageBitmap = null;
            }

            // cancel(true) also allows interrupting a running task; the reference is dropped
            // afterwards.
            if (frame.asyncTask != null) {
                frame.asyncTask.cancel(true);
                frame.asyncTask = null;
            }
        }
    }

    /**
     * @param resources Return foreground bitmap that display on the layout
     */
    public Bitmap getForegroundBitmap(final Resources resources) {
        // A null framePath means no overlay, and nothing is cached. Every built-in layout in
        // SaveSerializableFile passes null here.
        if (framePath == null) {
            return null;
        }
        if (foregroundBitmap == null) {
            // A digits-only path is read as a resource id; anything else is read as a file path.
            // inScaled=false keeps the pixel size independent of screen density. A failed decode
            // leaves the cache null, so the next call tries again.
            if (TextUtils.isDigitsOnly(framePath)) {
                final int sourceId =
                        Integer.parseInt(framePath);
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inScaled = false;
                foregroundBitmap = BitmapFactory.decodeResource(
                        resources, sourceId, options);
            } else {
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inScaled = false;
                foregroundBitmap = BitmapFactory.decodeFile(framePath, options);
            }
        }
        return foregroundBitmap;
    }

    /**
     * @param resources Return foreground bitmap drawable that display on the layout
     */
    public Drawable getForegroundDrawable(final Resources resources) {
        // Wraps the cached bitmap, so both share pixels; if decoding fails this stays null and the
        // next call retries.
        if (foregroundDrawable == null) {
            final Bitmap bitmap = getForegroundBitmap(resources);
            if (bitmap != null) {
                foregroundDrawable = new BitmapDrawable(resources, bitmap);
            }
        }
        return foregroundDrawable;
    }

    /**
     * Keeps the image's ratio. The width first fills the screen width; if the height then exceeds
     * the screen, the height is capped and the width shrunk. Example: 450x600 on 1080x1920 gives
     * ratio 0.75 and height 1440, which fits, so the result is 1080x1440. 600x450 on 1080x720
     * gives height 810, above 720, so the result is 960x720. Results are truncated to int.
     */
    public Point getWidthHeight(final Point imageSize, final Point screenSize) {
        final float imageRatio = ((float) imageSize.x) / imageSize.y;
        float resHeight = screenSize.x / imageRatio;
        float resWidth = screenSize.x;
        if (resHeight > screenSize.y) {
            resHeight = screenSize.y;
            resWidth = resHeight * imageRatio;
        }
        return new Point((int) resWidth, (int) resHeight);
    }

    /**
     * Only a digits-only previewPath, read as a drawable resource id, is loaded through Glide; any
     * other path leaves the view as it was.
     */
    public void setImage(ImageView imageView, Context context, int imgHeight) {
        if (TextUtils.isDigitsOnly(previewPath)) {
            Glide.with(context).load(Integer.parseInt(previewPath)).into(imageView);
        }
    }

    /**
     * A null view is ignored. The view must already have LayoutParams; they are edited and then
     * set back so the new size takes effect.
     */
    public void setWidthHeight(final View itemView, final Point screenSize) {
        if (itemView == null) return;
        final Point frameResourceSize = new Point(width.intValue(),
                height.intValue());

        // Calculate image size
        final Point resSize = getWidthHeight(frameResourceSize,
                screenSize);
        final ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        layoutParams.width = resSize.x;
        layoutParams.height = resSize.y;
        itemView.setLayoutParams(layoutParams);
    }

    /**
     * Sizes imageView from minWidth by the given layout's shape. Landscape fixes the width at
     * minWidth and divides by the ratio, portrait fixes the height and multiplies, and square sets
     * both to minWidth. Example: a 600x450 layout with minWidth 300 gets height 300/1.333 = 225.
     * The params are edited in place with no setLayoutParams call.
     */
    private void setWidthAndHeightOfImageView(LayoutDefinition layoutDefinition, int minWidth, ImageView imageView) {
        float width = layoutDefinition.width;
        float height = layoutDefinition.height;
        float aspectRatio = width / height;
        if (layoutDefinition.shape == null)
            setshape();

        if (layoutDefinition.shape == LayoutDefinition.LayoutShape.LANDSCAPE) {
            imageView.getLayoutParams().width = minWidth;
            imageView.getLayoutParams().height = (int) (imageView.getLayoutParams().width / aspectRatio);
        } else if (layoutDefinition.shape == LayoutDefinition.LayoutShape.PORTRAIT) {
            imageView.getLayoutParams().height = minWidth;
            imageView.getLayoutParams().width = (int) (imageView.getLayoutParams().height * aspectRatio);
        } else if (layoutDefinition.shape == LayoutDefinition.LayoutShape.SQUARE) {
            imageView.getLayoutParams().width = minWidth;
            imageView.getLayoutParams().height = minWidth;
        }
    }

    /**
     * Fixes the width at minWidth and derives the height from the ratio whatever the shape; a
     * 450x600 layout with minWidth 300 gets height 400.
     */
    private void setWidthAndHeightOfImageViewForLibrary(LayoutDefinition layoutDefinition, int minWidth, ImageView imageView) {
        float width = layoutDefinition.width;
        float height = layoutDefinition.height;
        float aspectRatio = width / height;
        if (layoutDefinition.shape == null)
            setshape();
        imageView.getLayoutParams().width = minWidth;
        imageView.getLayoutParams().height = (int) (imageView.getLayoutParams().width / aspectRatio);
    }

    public void setshape() {
        // A ratio of exactly 1 is SQUARE, above 1 LANDSCAPE, otherwise PORTRAIT; width and height
        // must be non-null. With both 0 the ratio is NaN, both tests fail and the shape is
        // PORTRAIT, as for built-in layout 0.
        shape = width / height == 1 ? LayoutShape.SQUARE : width / height > 1 ? LayoutShape.LANDSCAPE : LayoutShape.PORTRAIT;
    }

    /*
        this function use when update frame with framPath and previewPath.
     */
    public void updateValues(LayoutDefinition def) {
        // Takes over both paths, the download state and the frames list by reference; layoutID,
        // size, shape and isSelected keep their own values.
        framePath = def.framePath;
        previewPath = def.previewPath;
        isDownloading = def.isDownloading;
        progress = def.progress;
        frames = def.frames;
    }

    public enum LayoutShape {
        PORTRAIT,
        SQUARE,
        LANDSCAPE,
    }
}
