package app.photo.video.editor.frontflashcamera.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.photo.video.editor.frontflashcamera.R;
import app.photo.video.editor.frontflashcamera.baseclass.BaseActivity;
import app.photo.video.editor.frontflashcamera.model.LayoutDefinition;
import app.photo.video.editor.frontflashcamera.utility.AppUtilityMethods;
import app.photo.video.editor.frontflashcamera.utility.ImageUtility;

import butterknife.BindView;

import java.util.ArrayList;

/**
 * Base fragment that shows the selected images in a collage layout.
 */
public class BaseCollageFragment extends Fragment {
    public static final String ACTION_EDIT = "ACTION_EDIT";
    public static final String ACTION_FILTER = "ACTION_FILTER";

    protected FrameLayout layoutContainer;
    public LayoutDefinition selectedDefinitionInAdapter;
    protected DisplayMetrics displayMetrics;
    protected ArrayList<String> selectedImages;
    protected ImageUtility imageUtility;
    protected AppUtilityMethods appUtilityMethods;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.frame)
    protected FrameLayout frameLayoutCollage;

    protected LayoutDefinition layoutDefinition;
    protected Point screenSize;

    /**
     * Method to Trim the empty space around the collageLayout for moving to the edit Fragment
     *
     * @param bmp : The whole collageLayout Bitmap Image
     * @return : The collageLayout Bitmap Image with no empty spaces around it
     */
    public static Bitmap TrimBitmap(Bitmap bmp) {
        // The scan is bounded by the first and last columns and rows that hold a pixel whose value
        // is not 0. A value of 0 is fully transparent black, so it is the only value treated as
        // empty space.
        int imgHeight = bmp.getHeight();
        int imgWidth = bmp.getWidth();

        int smallX = 0;
        int largeX = 0;
        int smallY = 0;
        int largeY = 0;

        //For Left Corner Small X
        outerLoop:
        for (int i = 0; i < imgWidth; i++) {
            for (int j = 0; j < imgHeight; j++) {
                if (bmp.getPixel(i, j) != Color.TRANSPARENT) {
                    smallX = i;
                    break outerLoop;
                }
            }
        }

        //For Right Corner Large X
        outerLoop:
        for (int i = imgWidth - 1; i >= 0; i--) {
            for (int j = 0; j < imgHeight; j++) {
                if (bmp.getPixel(i, j) != Color.TRANSPARENT) {
                    largeX = i;
                    break outerLoop;
                }
            }
        }
        //For Top Corner Small Y
        outerLoop:
        for (int i = 0; i < imgHeight; i++) {
            for (int j = 0; j < imgWidth; j++) {
                if (bmp.getPixel(j, i) != Color.TRANSPARENT) {
                    smallY = i;
                    break outerLoop;
                }
            }
        }
        //For Bottom Corner Large Y
        outerLoop:
        for (int i = imgHeight - 1; i >= 0; i--) {
            for (int j = 0; j < imgWidth; j++) {
                if (bmp.getPixel(j, i) != Color.TRANSPARENT) {
                    largeY = i;
                    break outerLoop;
                }
            }
        }
        // The bounds are inclusive. For content in columns 10 to 20, the crop starts at 10 and is
        // 11 wide. If every pixel is 0, all bounds stay 0 and the result is the top-left pixel.
        return Bitmap.createBitmap(bmp, smallX, smallY, largeX - smallX + 1, largeY - smallY + 1);
    }

    /**
     * Applies the definition's width and height to the frame layout.
     *
     * @param definition : the layout definition
     * @return {@link FrameLayout#getLayoutParams()}
     */
    protected ViewGroup.LayoutParams resizeForDefinition(LayoutDefinition definition) {
        // screenSize is never assigned in this class. It must be set before this call, or null is
        // passed to setWidthHeight.
        definition.setWidthHeight(frameLayout, screenSize);
        return frameLayout.getLayoutParams();
    }

    /**
     * Hook for subclasses to set up a layout definition; does nothing here.
     *
     * @param layoutDefinition : Current layout definition
     * @param force            : Flag passed on by the caller
     */
    protected void setupDefinition(LayoutDefinition layoutDefinition, boolean force) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional. Without SELECTED_IMAGES, selectedImages stays null.
        if (getArguments() != null && getArguments().containsKey("SELECTED_IMAGES")) {
            selectedImages = getArguments().getStringArrayList("SELECTED_IMAGES");
        }
        appUtilityMethods = AppUtilityMethods.getInstance();
        imageUtility = ImageUtility.getInstance();
    }

    @Override
    public void onDestroy() {
        // The layout items are released before the fragment's own teardown runs.
        destroyLayout();
        super.onDestroy();
    }

    /**
     * Called when the view previously created by {@link #onCreateView} has
     * been detached from the fragment.  The next time the fragment needs
     * to be displayed, a new view will be created.  This is called
     * after {@link #onStop()} and before {@link #onDestroy()}.  It is called
     * <em>regardless</em> of whether {@link #onCreateView} returned a
     * non-null view.  Internally it is called after the view's state has
     * been saved but before it has been removed from its parent.
     */
    @Override
    public void onDestroyView() {
        ((BaseActivity) getActivity()).showMenuDone(false);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        super.onViewCreated(view, savedInstanceState);
        // displayMetrics is null until the view has been created, so code running earlier must not
        // read it.
        displayMetrics = appUtilityMethods.getDisplayMetrics(getActivity());
    }

    /**
     * Method used to destroy a previous layout before creating another.
     */
    protected void destroyLayout() {
        // This is null when no layout has been built yet, so destroying before the first layout is
        // a no-op.
        if (layoutDefinition != null) {
            layoutDefinition.destroyItems();
        }
    }

}
