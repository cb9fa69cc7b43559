/*
 * Builds a photo collage inside frameLayoutCollage. onCreate picks a layout definition for the
 * current image count and the "id" argument. onViewCreated waits for the first global layout to
 * learn the available size, then setupDefinition creates one clipped cell per frame through
 * addImageView. Blur frames get a pre-rendered blurred bitmap that overfills the cell; other
 * frames load through Glide, and tapping one selects it and offers a camera retake. The
 * changeImage overloads replace the selected frame's picture, and setMargin and setRadius restyle
 * the non-blur cells, so all of these need setupDefinition to have run first.
 */
package app.photo.video.editor.frontflashcamera.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.photo.video.editor.frontflashcamera.R;
import app.photo.video.editor.frontflashcamera.baseclass.BaseActivity;
import app.photo.video.editor.frontflashcamera.component.BlurBuilder;
import app.photo.video.editor.frontflashcamera.component.CustomClipView;
import app.photo.video.editor.frontflashcamera.model.Frame;
import app.photo.video.editor.frontflashcamera.model.LayoutDefinition;
import app.photo.video.editor.frontflashcamera.model.SaveSerializableFile;
import app.photo.video.editor.frontflashcamera.utility.ICallBack;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class PhotoGridFrag extends BaseCollageFragment {

    private final float extraScale = 1.0f;
    private Frame selectedFrame;
    private Frame oldSelectedFrame;
    /**
     * Pixels per layout-definition unit: set to the width ratio in setupDefinition and used by
     * setImageParams to size bitmap requests.
     */
    private float scale;
    /**
     * padding and radius keep the last values set, so that each rebuild in setupDefinition applies
     * them again; bgRes is reset to 0 in onCreate and, when non-zero, hides the blur frames.
     */
    private int padding, radius, bgRes;
    private LayoutDefinition selectedLayoutDefinition;

    /**
     * Set true at the end of onCreate, once a layout definition has been chosen.
     */
    protected boolean isReady;

    /**
     * When it equals ACTION_EDIT, the next changeImage(Bitmap) marks the frame as edited and then
     * clears it, so it affects one change only.
     */
    private String action;

    /**
     * Defaults: 3 px margin, square corners, and scale 1 until setupDefinition computes the real
     * ratio.
     */
    public PhotoGridFrag() {
        padding = 3;
        radius = 0;
        scale = 1;
    }

    /**
     * Each cell is a FrameLayout placed at the frame's coordinates times scaleX/scaleY, for
     * example x=50 and width 100 with scaleX 2 gives 100 px and 200 px. It holds a CustomClipView
     * that fills it, and that view holds the ImageView.
     */
    private void addImageView(final Frame frame, final float scaleX, final float scaleY, String imagePath, FrameLayout parent) {

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (frame.width * scaleX), (int) (frame.height * scaleY));

        FrameLayout parentView = new FrameLayout(getActivity());
        parentView.setX(frame.x * scaleX);
        parentView.setY(frame.y * scaleY);

        parentView.setLayoutParams(layoutParams);

        CustomClipView customClipView = new CustomClipView(frame, getActivity());
        customClipView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        ImageView imageView;

        if (frame.isBlur) {

            imageView = new ImageView(getActivity());

            // The source is decoded at the cell size with EXIF rotation applied, then blurred.
            Bitmap bmp = BlurBuilder.blur(getActivity(), imageUtility.checkExifAndManageRotation(imagePath, layoutParams.width, layoutParams.height));
            int bmpWidth = bmp.getWidth();
            int bmpHeight = bmp.getHeight();

            float bmpAr = (float) bmpWidth / (float) bmpHeight;

            float newWidth = 0;
            float newHeight = 0;
            float widthOffset = 0;
            float heightOffset = 0;

            // Scale to cover: the aspect ratio is kept and both sides end up at least the cell's.
            // For example, a 400x200 bitmap (ratio 2) in a 300x300 cell gets height 300 and width
            // 600. Square bitmaps take the portrait branch.
            if (bmp.getWidth() > bmp.getHeight()) { //Landscape
                newHeight = layoutParams.height;
                newWidth = newHeight * bmpAr;

                if (newWidth < layoutParams.width) {
                    newWidth = layoutParams.width;
                    newHeight = newWidth / bmpAr;
                }
            } else { //Portrait
                newWidth = layoutParams.width;//Default width
                newHeight = newWidth / bmpAr;

                if (newHeight < layoutParams.height) {
                    newHeight = layoutParams.height;
                    newWidth = newHeight * bmpAr;
                }

            }

            // Enlarged by 30% so that the blurred edges spill past the cell; the example becomes
            // 780x390.
            newWidth = newWidth * 1.3f;
            newHeight = newHeight * 1.3f;

            // Negative offsets centre the oversized bitmap: (300-780)/2 = -240 and (300-390)/2 =
            // -45.
            widthOffset = ((layoutParams.width - newWidth) / 2);
            heightOffset = ((layoutParams.height - newHeight) / 2);

            int width = (int) newWidth;
            int height = (int) newHeight;

            bmp = Bitmap.createScaledBitmap(bmp, width, height, true);

            // The white base is built at the enlarged size but then scaled to the cell size, so
            // the result is always exactly cell-sized.
            Bitmap whiteBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            whiteBitmap.eraseColor(Color.WHITE);

            whiteBitmap = Bitmap.createScaledBitmap(whiteBitmap, layoutParams.width, layoutParams.height, true);

            // Mutable copy so the blurred image can be drawn onto it
            Bitmap resultBitmap = whiteBitmap.copy(whiteBitmap.getConfig(), true);

            Canvas canvas = new Canvas(resultBitmap);

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // SRC_IN keeps source pixels where the destination is opaque; because the white base
            // is fully opaque, the blur replaces it, and whatever falls outside the canvas is cut
            // off.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            canvas.drawBitmap(bmp, widthOffset, heightOffset, paint);
            // Only resultBitmap is kept, so the scaled blur bitmap is freed right after drawing.
            bmp.recycle();

            // Finally - apply the result to the imageView.
            imageView.setImageBitmap(resultBitmap);

            frame.setDetails(imagePath, imageView);
            frame.bitmap = resultBitmap;

            if (bgRes != 0)
                imageView.setVisibility(View.GONE);

        } else {

            // Only non-blur frames get a click listener, so blur frames can never be selected or
            // retaken.
            imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            frame.setDetails(imagePath, imageView);

            FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(imageLayoutParams);

            setImageParams(frame);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Records the tapped frame as the one that later changeImage calls update.
                    selectedFrame = frame;
                    showRetakeDialog();
                }
            });
        }

        // The nesting order cell > clip view > image is required: setMargin, setRadius and
        // deselectFrame cast imageView.getParent() to CustomClipView.
        customClipView.addView(imageView);
        parentView.addView(customClipView);
        parent.addView(parentView);
    }

    /**
     * Dereferences selectedFrame before any check, so callers must have a frame selected.
     */
    private void changeImage(Bitmap bitmap, String imagePath) {
        selectedFrame.imagePath = imagePath;
        changeImage(bitmap);
    }

    /**
     * Does nothing without a selected frame. Storing the bitmap lets setImageParams show it
     * directly instead of loading from the path.
     */
    public void changeImage(Bitmap bitmap) {
        if (selectedFrame != null) {
            selectedFrame.bitmap = bitmap;


            if (action != null && action.equals(ACTION_EDIT)) {
                selectedFrame.isEdited = true;
                action = null;
            }

            setImageParams(selectedFrame);
        }
    }

    /**
     * Decodes at the reqWidth/reqHeight that setImageParams last computed for the frame.
     */
    public void changeImage(String path) {
        if (selectedFrame != null) {
            selectedFrame.imagePath = path;
            Bitmap bitmap = imageUtility.getExactSizeBitmap(path, selectedFrame.reqWidth, selectedFrame.reqHeight);
            changeImage(bitmap);
        }
    }

    /**
     * Only element 0 of the argument is used, so the list must be non-empty. The old bitmap is
     * freed and cleared so that setImageParams reloads from the new path instead of showing the
     * stale one.
     */
    public void changeImage(ArrayList<String> selectedImages) {

        if (selectedFrame != null) {

            if (selectedFrame.bitmap != null && !selectedFrame.bitmap.isRecycled()) {
                selectedFrame.bitmap.recycle();
                selectedFrame.bitmap = null;
                selectedFrame.isEdited = false;
            }

            // Swaps, at the same index, the first entry of the field list that matches the frame's
            // old path, so a later rebuild keeps the new picture in that slot. If nothing matches,
            // the list stays unchanged.
            for (int i = 0; i < this.selectedImages.size(); i++) {
                if (this.selectedImages.get(i).equals(selectedFrame.imagePath)) {
                    this.selectedImages.remove(i);
                    this.selectedImages.add(i, selectedImages.get(0));
                    break;
                }
            }

            selectedFrame.imagePath = selectedImages.get(0);
            setImageParams(selectedFrame);
        }
    }

    /**
     * A live cached bitmap is shown as is. Otherwise Glide displays the path at frame size times
     * scale (width 100 with scale 2.5 requests 250 px), and a background fetch of the same size
     * fills frame.bitmap for the next call.
     */
    private void setImageParams(final Frame frame) {

        if (frame.bitmap != null && !frame.bitmap.isRecycled()) {
            frame.imageView.setImageBitmap(frame.bitmap);
        } else {

            frame.reqWidth = (int) (frame.width * scale);
            frame.reqHeight = (int) (frame.height * scale);

            Glide.with(getActivity()).load(frame.imagePath).apply(new RequestOptions().override(frame.reqWidth, frame.reqHeight)).into(frame.imageView);

            // Cancels any earlier fetch for this frame so that only the latest request keeps
            // running.
            if (frame.asyncTask != null) frame.asyncTask.cancel(true);
            frame.asyncTask = imageUtility.fetchBitmapInBackground(new ICallBack() {
                @Override
                public void onComplete(Object object) {
                    // The result is dropped when it is null or the fragment has no activity.
                    if (object != null && getActivity() != null) {
                        frame.bitmap = (Bitmap) object;
                    }
                }
            }, frame.imagePath, frame.reqWidth, frame.reqHeight);
        }
    }

    /**
     * Rebuilds only when the definition differs or force is true. It tears down the old layout,
     * sizes the collage, creates a container with an optional foreground overlay, adds one cell
     * per frame, and then applies padding and radius again.
     */
    @Override
    protected void setupDefinition(LayoutDefinition layoutDefinition, boolean force) {

        if (layoutDefinition != this.layoutDefinition || force) {
            destroyLayout();
            this.layoutDefinition = layoutDefinition;

            frameLayoutCollage.removeAllViews();

            //Getting resized dimension
            ViewGroup.LayoutParams layoutParams = resizeForDefinition(layoutDefinition);
            layoutContainer = new FrameLayout(getActivity());
            layoutContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            Drawable drawable = layoutDefinition.getForegroundDrawable(getResources());
            if (drawable != null) {
                layoutContainer.setForeground(drawable);
            }

            frameLayoutCollage.addView(layoutContainer);

            //Scale calculations
            float wScale = layoutParams.width / layoutDefinition.width;
            // Ratios of container pixels to definition units per axis; for example, 1080 px over
            // 360 units gives 3. Cells use both ratios, but scale keeps only the width ratio.
            float hScale = layoutParams.height / layoutDefinition.height;

            scale = wScale;

            //Adding item to layout

            Frame frame;
            String imagePath;
            for (int i = 0; i < layoutDefinition.frames.size(); i++) {
                frame = layoutDefinition.frames.get(i);
                // With fewer images than frames, the extra frames reuse image 0; 2 images and 4
                // frames make frames 2 and 3 show the first image.
                imagePath = selectedImages.size() - 1 < i ? selectedImages.get(0) : selectedImages.get(i);
                addImageView(frame, wScale, hScale, imagePath, layoutContainer);
            }

            // The empty listener makes the container clickable, so taps between cells are consumed
            // there.
            layoutContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            setMargin(padding);
            setRadius(radius);
        }
    }

    /**
     * Defaults to the first layout of the first category for the image count. An "id" argument
     * picks the definition with that layoutID, and the default stays if none matches. The first
     * image is decoded at a 100x100 request only to read its proportions.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ArrayList<LayoutDefinition> layoutDefinitions = SaveSerializableFile.getInstance().getFrameList(getActivity(), selectedImages.size()).categories.get(0).layoutDefinitions;
        selectedLayoutDefinition = layoutDefinitions.get(0);
        bgRes = 0;
        Bitmap bitmap = imageUtility.checkExifAndManageRotation(selectedImages.get(0), 100, 100);
        float imgWidth = bitmap.getWidth();
        float imgHeight = bitmap.getHeight();
        bitmap.recycle();

        if (getArguments() != null && getArguments().containsKey("id")) {

            int id = getArguments().getInt("id");

            // A single square image that requests layout 0 is switched to layout 2.
            if (selectedImages.size() == 1 && id == 0 && imgWidth == imgHeight) {
                id = 2;
            }

            for (LayoutDefinition layoutDefinition : layoutDefinitions) {
                if (layoutDefinition.layoutID == id) {
                    selectedLayoutDefinition = layoutDefinition;
                    break;
                }
            }
        }

        isReady = true;

        // Layout 0 takes the size of the first image
        if (selectedLayoutDefinition.layoutID == 0) {
            // Layout 0 is reshaped in place to the first image's decoded size, so its single frame
            // keeps that image's aspect ratio.
            selectedLayoutDefinition.width = imgWidth;
            selectedLayoutDefinition.height = imgHeight;
            selectedLayoutDefinition.frames.get(0).width = imgWidth;
            selectedLayoutDefinition.frames.get(0).height = imgHeight;
        }
    }

    /**
     * Building waits for measurement, because setupDefinition needs the view's size.
     */
    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setWidthHeight(frameLayoutCollage);
        frameLayoutCollage.setBackgroundResource(R.color.transparent);
    }

    /**
     * The listener removes itself on its first callback, so it builds once per call; older APIs
     * need the deprecated removal method. The usable height excludes the action bar. On the first
     * run it uses selectedLayoutDefinition without force, and if a definition is already set, it
     * forces a rebuild of that one.
     */
    private void setWidthHeight(final View view) {
        if (view != null) {
            ViewTreeObserver vto = view.getViewTreeObserver();
            if (vto.isAlive()) {
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }

                        int actionBarHeight = appUtilityMethods.getActionBarHeight(getActivity());
                        screenSize = new Point(view.getWidth(), view.getHeight() - actionBarHeight);

                        boolean force;
                        LayoutDefinition layoutDefinition;

                        if (PhotoGridFrag.this.layoutDefinition == null) {
                            layoutDefinition = PhotoGridFrag.this.selectedLayoutDefinition;
                            force = false;
                        } else {
                            layoutDefinition = PhotoGridFrag.this.layoutDefinition;
                            force = true;
                        }
                        setupDefinition(layoutDefinition, force);
                    }
                });
            }
        }
    }

    /**
     * Margins go on each non-blur clip view inside its cell, so neighbouring images end up
     * 2×padding apart; blur frames keep their full size.
     */
    public void setMargin(int padding) {

        this.padding = padding;

        CustomClipView customClipView;
        for (int j = 0; j < layoutDefinition.frames.size(); j++) {
            if (layoutDefinition.frames.get(j).isBlur) {
                continue;
            }

            customClipView = (CustomClipView) layoutDefinition.frames.get(j).imageView.getParent();
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) customClipView.getLayoutParams();
            layoutParams.setMargins(this.padding, this.padding, this.padding, this.padding);
            customClipView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Pushes the corner radius into each non-blur clip view; invalidate makes it redraw with the
     * new radius.
     */
    public void setRadius(int radius) {

        this.radius = radius;
        for (int i = 0; i < layoutDefinition.frames.size(); i++) {

            Frame frame = layoutDefinition.frames.get(i);

            if (frame.isBlur) {
                continue;
            }

            CustomClipView customClipView = (CustomClipView) frame.imageView.getParent();

            customClipView.setClipChildren(true);
            customClipView.RADIUS_IN_PIXELS = radius;
            customClipView.invalidate();
        }
    }

    /**
     * Clears the selection marker on the selected frame's clip view, then drops the selection in
     * every case.
     */
    public void deselectFrame() {
        if (selectedFrame != null) {
            CustomClipView customClipView = (CustomClipView) selectedFrame.imageView.getParent();
            customClipView.isSelected(false);
        }
        selectedFrame = null;
    }

    /**
     * Yes launches CameraFrag in a sub-activity, asking it to provide a result under
     * REQUEST_RETAKE; selectedFrame, set before the dialog opens, stays as the target.
     */
    private void showRetakeDialog() {

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
        alertBuilder.setMessage(R.string.retakeForThisGrid);
        alertBuilder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Bundle bundle = new Bundle();
                bundle.putBoolean(CameraFrag.PROVIDE_RESULT, true);
                ((BaseActivity) getActivity()).launchSubActivityForResult(CameraFrag.class.getName(), bundle, MainActivity.REQUEST_RETAKE);
            }
        });

        alertBuilder.setNeutralButton(R.string.cancel, null);

        alertBuilder.create().show();
    }

    /**
     * The path is given in frame units (frame.width by frame.height) and scaled to the drawable's
     * bounds, then tinted red through an SRC_IN color filter.
     */
    private Drawable createShapeDrawable(Frame frame, Path path) {

        PathShape pathShape = new PathShape(path, frame.width, frame.height);

        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setShape(pathShape);
        shapeDrawable.setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);

        return shapeDrawable;
    }
}
