/*
 * Shows a picture chosen by path in a crop view, lets the user pick an aspect ratio, rotate or
 * flip it, and returns the crop to the host activity. onCreate reads the path and screen size,
 * onCreateView sets up the host's action bar and binds the views, and onViewCreated loads and
 * screen-fits the bitmap, keeping it as sourceBitmap. The flip buttons rebuild the shown image
 * from sourceBitmap using flipState. The Done button or onDoneClick starts the crop, and the crop
 * callback saves the result to a temp path and finishes the activity with it. onActivityResult can
 * instead load an image picked through another activity.
 */
package app.photo.video.editor.frontflashcamera.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.photo.video.editor.frontflashcamera.R;
import app.photo.video.editor.frontflashcamera.baseclass.BaseActivity;
import app.photo.video.editor.frontflashcamera.utility.AppUtilityMethods;
import app.photo.video.editor.frontflashcamera.utility.ImageUtility;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.isseiaoki.simplecropview.util.Utils;

import java.io.File;

public class EditFragCrop extends Fragment {
    private static final String PROGRESS_DIALOG = "ProgressDialog";
    /**
     * Request codes matched in onActivityResult; results for the second go through
     * Utils.ensureUriPermission before loading.
     */
    private static final int REQUEST_PICK_IMAGE = 10011;
    private static final int REQUEST_SAF_PICK_IMAGE = 10012;
    String selectedImagePath;
    /**
     * Screen-fitted, unflipped image that every flip is computed from, so flips never stack on one
     * another.
     */
    Bitmap sourceBitmap;
    Point screenSize;
    /**
     * Shared by both flip buttons: 1 means the next press shows a flipped image, 2 means it shows
     * sourceBitmap unchanged. A vertical flip followed by a horizontal press therefore returns to
     * the original rather than flipping both ways.
     */
    int flipState = 1;

    @BindView(R.id.cropImageView)
    CropImageView mCropView;
    @BindView(R.id.layout_root)
    RelativeLayout mRootLayout;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    private final CropCallback mCropCallback = new CropCallback() {
        @Override
        public void onSuccess(Bitmap cropped) {
            dismissProgress();
            // The crop goes back as a file path in the "path" extra with RESULT_OK, and then the
            // activity finishes.
            String path = ImageUtility.getInstance().saveBitmapToTempPath(getActivity(), cropped);
            Intent resultIntent = new Intent();
            resultIntent.putExtra("path", path);
            getActivity().setResult(Activity.RESULT_OK, resultIntent);
            getActivity().supportFinishAfterTransition();
        }

        @Override
        public void onError(Throwable e) {
            dismissProgress();
        }
    };
    /**
     * A load started from onActivityResult only hides the progress bar, whether it succeeds or
     * fails.
     */
    private final LoadCallback mLoadCallback = new LoadCallback() {
        @Override
        public void onSuccess() {
            dismissProgress();
        }

        @Override
        public void onError(Throwable e) {
            dismissProgress();
        }
    };

    /**
     * With flipState 1, type 1 flips vertically and type 2 horizontally; flipState 2 keeps src's
     * orientation. Any other type returns null. The result is a new bitmap built from src.
     */
    public static Bitmap flip(Bitmap src, int type, int flipState) {
        Matrix matrix = new Matrix();
        // A negative scale on one axis mirrors across it: (1, -1) turns the image upside down,
        // (-1, 1) mirrors it left to right, and (1, 1) leaves it as is.
        if (type == 1) {
            if (flipState == 1) {
                matrix.preScale(1.0f, -1.0f);
            } else {
                matrix.preScale(1.0f, 1.0f);
            }
        } else if (type != 2) {
            return null;
        } else {
            if (flipState != 1) {
                matrix.preScale(1.0f, 1.0f);
            } else {
                matrix.preScale(-1.0f, 1.0f);
            }
        }
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is retained across configuration changes, so selectedImagePath,
        // sourceBitmap and flipState outlive activity recreation.
        setRetainInstance(true);
        // Arguments must carry the image path under "SELECTED_IMAGES"; resize later reads
        // screenSize, so both have to be set before the view is created.
        this.selectedImagePath = getArguments().getString("SELECTED_IMAGES");
        this.screenSize = AppUtilityMethods.getInstance().getScreenHeightWidth(getActivity());
    }

    public Uri createSaveUri() {
        return Uri.fromFile(new File(getActivity().getCacheDir(), "cropped"));
    }

    public void cropImage() {
        showProgress();
        // The first and last arguments are null; the cropped bitmap reaches
        // mCropCallback.onSuccess, which saves it and ends the activity.
        this.mCropView.startCrop(null, this.mCropCallback, null);
    }

    @OnClick({R.id.buttonDone, R.id.button1_1, R.id.button3_4, R.id.button4_3, R.id.button9_16, R.id.button16_9, R.id.buttonCustom, R.id.buttonFree, R.id.buttonRotateLeft, R.id.buttonRotateRight, R.id.vflip, R.id.hflip})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonCustom:
                // A fixed 7:5 ratio, not one the user enters.
                this.mCropView.setCustomRatio(7, 5);
                return;
            case R.id.buttonDone:
                cropImage();
                return;
            case R.id.buttonFree:
                this.mCropView.setCropMode(CropImageView.CropMode.FREE);
                return;
            case R.id.buttonRotateLeft:
                this.mCropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                return;
            case R.id.buttonRotateRight:
                this.mCropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                return;
            case R.id.button16_9:
                this.mCropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                return;
            case R.id.button1_1:
                this.mCropView.setCropMode(CropImageView.CropMode.SQUARE);
                return;
            case R.id.button3_4:
                this.mCropView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                return;
            case R.id.button4_3:
                this.mCropView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                return;
            case R.id.button9_16:
                this.mCropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                return;
            case R.id.vflip:
                // Always builds from sourceBitmap rather than from the image currently shown.
                if (this.flipState == 1) {
                    this.mCropView.setImageBitmap(flip(this.sourceBitmap, 1, 1));
                    this.flipState = 2;
                    return;
                }
                this.mCropView.setImageBitmap(flip(this.sourceBitmap, 1, 2));
                this.flipState = 1;
                return;
            case R.id.hflip:
                if (this.flipState == 1) {
                    this.mCropView.setImageBitmap(flip(this.sourceBitmap, 2, 1));
                    this.flipState = 2;
                    return;
                }
                this.mCropView.setImageBitmap(flip(this.sourceBitmap, 2, 2));
                this.flipState = 1;
                return;
            default:
                return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout params from the container are not applied to the root
        // view.
        View root = inflater.inflate(R.layout.frag_edit_crop, null, false);
        ((BaseActivity) getActivity()).getSupportActionBar().show();
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.crop);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((SubActivity) getActivity()).showMenuDone(true);
        ((SubActivity) getActivity()).showMenuReset(false);
        ((BaseActivity) getActivity()).setSaveButton(false);
        // Binding must happen before onViewCreated, which reads mCropView. Both casts above must
        // succeed, so the host has to be a BaseActivity and a SubActivity, or they throw
        // ClassCastException.
        ButterKnife.bind(this, root);
        return root;
    }

    /**
     * Same effect as pressing buttonDone.
     */
    public void onDoneClick() {
        cropImage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled picks are ignored.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            showProgress();
            // The picker's data URI is loaded as is; the progress bar stays up until mLoadCallback
            // reports either outcome.
            this.mCropView.startLoad(intent.getData(), this.mLoadCallback);
        } else if (requestCode == REQUEST_SAF_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            showProgress();
            this.mCropView.startLoad(Utils.ensureUriPermission(getActivity(), intent), this.mLoadCallback);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads only when the crop view is empty, so an image already shown there is kept.
        if (this.mCropView.getImageBitmap() == null) {
            // The bitmap returned by checkExifAndManageRotation for the path is fitted to the
            // screen before it becomes sourceBitmap.
            this.sourceBitmap = resize(ImageUtility.getInstance().checkExifAndManageRotation(this.selectedImagePath));
            this.mCropView.setImageBitmap(this.sourceBitmap);
        }
    }

    /**
     * Scales image to fit within the screen width and the screen height less 200, keeping its
     * aspect ratio; smaller images are enlarged. Example on a 1080x1920 screen, 1720 usable:
     * 2000x1500 gives 1080*0.75=810, which is within 1720, so 1080x810; 1000x3000 gives
     * 1080*3=3240, which is over 1720, so width becomes 1720/3, about 573, and the result is
     * 573x1720.
     */
    public Bitmap resize(Bitmap image) {
        float bitmapRatio = (float) image.getWidth() / image.getHeight();
        float width = this.screenSize.x;
        float height = this.screenSize.y - 200;
        float bitmapRatioHeight = (float) image.getHeight() / image.getWidth();
        if (width * bitmapRatioHeight <= height) {
            height = width * bitmapRatioHeight;
        } else {
            width = height * bitmapRatio;
        }
        // The casts truncate fractional sizes, and with filtering off the scaling uses
        // nearest-neighbour sampling.
        return Bitmap.createScaledBitmap(image, (int) width, (int) height, false);
    }

    public void dismissProgress() {
        // Makes no change when the fragment has no activity, as when a crop or load callback
        // arrives after detach.
        if (getActivity() != null && this.progressBar.getVisibility() != View.GONE) {
            this.progressBar.setVisibility(View.GONE);
        }
    }

    public void showProgress() {
        if (this.progressBar.getVisibility() != View.VISIBLE) {
            this.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
