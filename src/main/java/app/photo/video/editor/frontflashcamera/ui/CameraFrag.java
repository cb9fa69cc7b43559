/*
 * Runs a filtered live camera preview and captures one or more photos to fill the slots of a
 * chosen collage layout. capture() takes a filtered picture and merges it under the current
 * gradient overlay. It saves the result to a temp JPEG and appends that path to imagesList. When
 * imagesList reaches selectedLayoutDef.framesCount, the first path is returned as an activity
 * result, or the whole list goes to MainActivity. selectedEffect, selectedLayoutDef, imagesList
 * and the timer fields are shared by the click, swipe, adapter and picture callbacks. onCreate
 * must load effects and layouts before onViewCreated wires the adapters, and onPause stops the
 * camera that onResume restarts.
 */
package app.photo.video.editor.frontflashcamera.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.photo.video.editor.frontflashcamera.R;
import app.photo.video.editor.frontflashcamera.adapter.FilterAdapter;
import app.photo.video.editor.frontflashcamera.adapter.LayoutDefAdapter;
import app.photo.video.editor.frontflashcamera.baseclass.BaseActivity;
import app.photo.video.editor.frontflashcamera.component.FocusView;
import app.photo.video.editor.frontflashcamera.component.OnSwipeTouchListener;
import app.photo.video.editor.frontflashcamera.gpuImagePlusHelper.Effect;
import app.photo.video.editor.frontflashcamera.gpuImagePlusHelper.EffectsHelper;
import app.photo.video.editor.frontflashcamera.model.LayoutDefinition;
import app.photo.video.editor.frontflashcamera.model.SaveSerializableFile;
import app.photo.video.editor.frontflashcamera.utility.AnimUtils;
import app.photo.video.editor.frontflashcamera.utility.ICallBack;
import app.photo.video.editor.frontflashcamera.utility.ImageUtility;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.ArrayList;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.wysaid.camera.CameraInstance;
import org.wysaid.view.CameraGLSurfaceView;

public class CameraFrag extends Fragment {
    /**
     * Argument key read in onCreate. When its value is true, completing a capture set finishes the
     * activity with RESULT_OK and the first saved path under "path", instead of opening the
     * editor.
     */
    public static final String PROVIDE_RESULT = "PROVIDE_RESULT";
    /**
     * Current collage layout. framesCount decides how many captures complete a set, and frames
     * supplies the per-slot preview frame and pre-capture image.
     */
    public LayoutDefinition selectedLayoutDef;
    /**
     * Assigned in onViewCreated from the package-named private prefs file. It holds only the
     * "touchmode" flag that is read here.
     */
    SharedPreferences preferences;
    /**
     * Set from the PROVIDE_RESULT argument. It chooses between finishing with a result and handing
     * the shots to MainActivity.
     */
    boolean returnResult = false;
    /**
     * One of three gradient flags with noneGradient and linearGradient. The click handlers and
     * applyGradientSelection keep exactly one of them true.
     */
    boolean radialGradient = false;
    /**
     * Index of the mode the next back-camera flash tap applies, not of the current mode. It starts
     * at 0, so the first tap applies auto even though flashMode starts as off.
     */
    int flashModeIndex = 0;
    /**
     * The order in which setFlash cycles the back-camera flash. The index wraps modulo the array
     * length.
     */
    String[] flashModes = {
            Camera.Parameters.FLASH_MODE_AUTO,
            Camera.Parameters.FLASH_MODE_ON,
            Camera.Parameters.FLASH_MODE_TORCH,
            Camera.Parameters.FLASH_MODE_OFF,
            Camera.Parameters.FLASH_MODE_RED_EYE
    };
    /**
     * Mode most recently passed to the camera. manageFlashButton picks the back-camera icon from
     * it.
     */
    String flashMode = flashModes[3];
    /**
     * Front-camera flash toggle. capture reads it both before and after the shot to raise and then
     * restore window brightness.
     */
    boolean frontFlashEnabled = false;
    boolean linearGradient = false;
    @BindView(R.id.linear)
    ImageView linear;
    @BindView(R.id.progressBarForTimer)
    ProgressBar progressBarForTimer;
    boolean noneGradient = true;
    @BindView(R.id.sbValue)
    SeekBar sbValue;
    @BindView(R.id.contCapture)
    View contCapture;
    @BindView(R.id.progressBar)
    AVLoadingIndicatorView progressBar;
    @BindView(R.id.frontflash)
    RelativeLayout frontflashlayout;
    @BindView(R.id.cameraGLSurfaceView)
    CameraGLSurfaceView mCameraView;
    @BindView(R.id.rvFrames)
    RecyclerView rvFrames;
    @BindView(R.id.ivGallery)
    ImageView ivGallery;
    @BindView(R.id.ivFilter)
    View ivFilter;
    @BindView(R.id.ivFlash)
    ImageView ivFlash;
    @BindView(R.id.ivFrames)
    ImageView ivSticker;
    @BindView(R.id.ivCapture)
    View ivCapture;
    @BindView(R.id.ivFrameNumber)
    ImageView ivFrameNumber;
    @BindView(R.id.contFrames)
    View contFrames;
    @BindView(R.id.focusViewFrame)
    FocusView focusViewFrame;
    @BindView(R.id.rvFilters)
    RecyclerView rvFilters;
    @BindView(R.id.contFilter)
    View contFilter;
    @BindView(R.id.filtername)
    TextView filtername;
    @BindView(R.id.ivSetting)
    ImageView setting;
    @BindView(R.id.gradientlayout)
    RelativeLayout gradientlayout;
    @BindView(R.id.settinglayout)
    LinearLayout settinglayout;
    @BindView(R.id.splash)
    ImageView splash;
    @BindView(R.id.grid)
    ImageView grid;
    @BindView(R.id.touchmode)
    ImageView touchmode;
    @BindView(R.id.circular)
    ImageView circular;
    @BindView(R.id.noneicon)
    ImageView noneicon;
    @BindView(R.id.ivTimer)
    ImageView ivTimer;
    @BindView(R.id.ivClickAnimation)
    ImageView ivClickAnimation;
    @BindView(R.id.recordProgress)
    DonutProgress recordProgress;
    /**
     * Active filter. Its config string feeds setFilterWithConfig and takePicture, and its value
     * holds the 0..1 intensity driven by sbValue.
     */
    private Effect selectedEffect;
    /**
     * Created lazily and reused by shoot(). Each shot overwrites its bitmap before it is posted.
     */
    private ShowPictureTakenRunnable showPictureTakenRunnable;
    private boolean isValid = true;
    private ImageUtility imageUtility;
    private AnimUtils animUtils;
    /**
     * Bottom panel currently shown (contFilter or contFrames), or null. onBackPressed and the
     * toggle buttons use it to decide whether to close a panel or leave the screen.
     */
    private View visibleView;
    private FilterAdapter filterAdapter;
    private CountDownTimer mCountDownTimer;
    private Effect[] effects;
    private LayoutDefAdapter defAdapter;
    private String recordFilename;
    /**
     * Timer delay in milliseconds. The timer button cycles it through 0, 1000 and 3000.
     */
    private int timeInterval;
    /**
     * Rebuilt on every timer-button tap. timeInterval only becomes non-zero in that same handler,
     * so capture's non-zero check guarantees this timer exists before it is started.
     */
    private CountDownTimer countDownTimer;
    private Handler mHandler;
    private ArrayList<LayoutDefinition> layoutDefinitions;
    /**
     * Temp file paths for shots of the current layout. The list size is the index of the next slot
     * to fill. It is cleared when the layout changes and when the view is recreated.
     */
    private ArrayList<String> imagesList;
    /**
     * Set on ACTION_DOWN of the capture button. A capture fires on ACTION_UP only when it is set.
     */
    private boolean isImage;
    /**
     * Thumbnails handed to LayoutDefAdapter alongside layoutDefinitions for the frames picker.
     */
    int[] layoutDrawables = new int[]{
            R.drawable.layout1, R.drawable.layout2,
            R.drawable.layout3, R.drawable.layout4, R.drawable.layout5,
            R.drawable.layout6, R.drawable.layout7, R.drawable.layout8,
            R.drawable.layout9,
            R.drawable.layout10, R.drawable.layout11,
            R.drawable.layout12};

    /**
     * Maps seek bar progress 0..100 to intensity 0.0..1.0, so progress 40 gives 0.4f. The renderer
     * is called only when the value actually changes.
     */
    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (seekBar == sbValue) {
                float value = seekBar.getProgress() / 100.0f;
                if (selectedEffect.value != value) {
                    selectedEffect.value = value;
                    mCameraView.setFilterIntensity(selectedEffect.value);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    /**
     * Passed to takePicture. It plays the system key-click sound at the moment of exposure.
     */
    private final Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {
            final AudioManager mgr = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            mgr.playSoundEffect(AudioManager.FX_KEY_CLICK);
        }
    };

    /**
     * Captures one frame into the next collage slot. Callers are the capture button's touch
     * listener, the touch-mode tap on the preview, and the timer's onFinish.
     */
    private void capture() {
        // Front flash shows a full-screen layout at maximum window brightness. It applies only to
        // the front camera, and it is undone in the picture callback by setting brightness back to
        // BRIGHTNESS_OVERRIDE_NONE, which means the system default.
        if (!mCameraView.isCameraBackForward() && frontFlashEnabled) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            WindowManager.LayoutParams windowParams = getActivity().getWindow().getAttributes();
            windowParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
            getActivity().getWindow().setAttributes(windowParams);
            frontflashlayout.setVisibility(View.VISIBLE);
        }
        animUtils.pulseAnimation(ivCapture, null);
        // The picture is rendered with the active effect's config and intensity, so the saved
        // photo matches the live preview filter.
        mCameraView.takePicture(new CameraGLSurfaceView.TakePictureCallback() {
            @Override
            public void takePictureOK(final Bitmap bmp) {
                // A null bitmap skips saving and completion. The timer restart and slot preview
                // below still run either way.
                if (bmp != null) {
                    // Mirrors the check made before the shot, so the full-screen front-flash
                    // layout and the brightness override are removed after capture.
                    if (!mCameraView.isCameraBackForward() && frontFlashEnabled) {
                        frontflashlayout.setVisibility(View.GONE);
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        WindowManager.LayoutParams windowParams = getActivity().getWindow().getAttributes();
                        windowParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
                        getActivity().getWindow().setAttributes(windowParams);
                    }
                    // The animation recycles bmp once it finishes. bmp is still read synchronously
                    // below for scaling.
                    showPictureTakenAnimation(bmp);
                    // The spinner stays visible until the set completes.
                    progressBar.setVisibility(View.VISIBLE);
                    String pathName = "";
                    // the gradient overlay is rendered from its view and merged over the scaled photo
                    Bitmap overlayBitmap = ImageUtility.getInstance().loadOverlayBitmap(gradientlayout);
                    // The photo is scaled to the overlay's height at its own aspect ratio, and the
                    // overlay is then centered on it. For example, a 3000x4000 photo (ratio 0.75)
                    // under a 1080x1920 overlay gives scaledWidth = 1920 * 0.75 = 1440 and margin =
                    // (1440 - 1080) / 2 = 180. A photo narrower than the overlay gives a negative
                    // margin. overlayRatio is only logged.
                    float photoRatio=(float) bmp.getWidth() / bmp.getHeight();
                    float overlayRatio=(float) overlayBitmap.getWidth() / overlayBitmap.getHeight();
                    int scaledWidth=(int) (overlayBitmap.getHeight() * photoRatio);
                    int margin=(scaledWidth-overlayBitmap.getWidth())/2;
                    Log.d("ratio1",""+photoRatio);
                    Log.d("ratio2",""+overlayRatio);
                    Bitmap scaledPhoto = Bitmap.createScaledBitmap(bmp, scaledWidth,
                            overlayBitmap.getHeight(), true);
                    Bitmap mergedBitmap=ImageUtility.getInstance().mergeBitmap(scaledPhoto,overlayBitmap,margin);
                    // The merged image is written to a new temp file under the ".Temp" folder
                    // argument. Only its path is kept.
                    pathName = ImageUtility.getInstance().saveBitmapToPath(mergedBitmap,
                            imageUtility.getOutputMediaFile(null, ".Temp", ".jpg").getPath());
                    // The three intermediate bitmaps are recycled once the file is written, to
                    // free their native memory promptly.
                    if (scaledPhoto != null && !scaledPhoto.isRecycled()) {
                        scaledPhoto.recycle();
                        scaledPhoto = null;
                    }
                    if (overlayBitmap != null && !overlayBitmap.isRecycled()) {
                        overlayBitmap.recycle();
                        overlayBitmap = null;
                    }
                    if (mergedBitmap != null && !mergedBitmap.isRecycled()) {
                        mergedBitmap.recycle();
                        mergedBitmap = null;
                    }
                    imagesList.add(pathName);
                    // A set completes when the saved count equals framesCount. For example, a
                    // 4-frame layout finishes on the fourth successful capture.
                    if (imagesList.size() == selectedLayoutDef.framesCount) {
                        progressBar.setVisibility(View.GONE);
                        if (returnResult) {
                            Intent intent = new Intent();
                            // In result mode only the first captured path is returned, even for
                            // multi-frame layouts.
                            intent.putExtra("path", imagesList.get(0));
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                        } else {
                            ((MainActivity) getActivity()).goToMainFrag(imagesList, selectedLayoutDef.layoutID);
                        }
                    }
                }
                // Chained timed capture: for layouts with layoutID above 2 and a non-zero timer,
                // each shot restarts the countdown until the set is full. For example, with a 3000
                // ms timer and 4 frames, the first shot is manual and the next three follow every
                // 3 s via onFinish.
                if (timeInterval != 0 && selectedLayoutDef != null) {
                    if (selectedLayoutDef.layoutID > 2) {
                        progressBarForTimer.setMax(timeInterval);
                        progressBarForTimer.setProgress(0);
                        if (imagesList.size() < selectedLayoutDef.framesCount) {
                            progressBarForTimer.setVisibility(View.VISIBLE);
                            countDownTimer.start();
                        }
                    }
                }
                // Advances the focus frame and pre-capture image to the next empty slot.
                setCollagePreImage();
            }
        }, shutterCallback, selectedEffect.getConfig(), selectedEffect.value, true);
    }

    /**
     * The back camera shows its flash mode's icon, the front camera the front-flash on/off icon.
     */
    private void manageFlashButton() {
        if (mCameraView.isCameraBackForward()) {
            ivFlash.setVisibility(View.VISIBLE);
            // Only draws the icon for the mode already in flashMode. Unlike setFlash, it changes
            // no camera setting.
            switch (flashMode) {
                case Camera.Parameters.FLASH_MODE_TORCH:
                    ivFlash.setImageResource(R.drawable.camera_flash_torch);
                    break;
                case Camera.Parameters.FLASH_MODE_RED_EYE:
                    ivFlash.setImageResource(R.drawable.camera_flash_red_eye);
                    break;
                case Camera.Parameters.FLASH_MODE_AUTO:
                    ivFlash.setImageResource(R.drawable.camera_flash_auto);
                    break;
                case Camera.Parameters.FLASH_MODE_ON:
                    ivFlash.setImageResource(R.drawable.camera_flash_on);
                    break;
                case Camera.Parameters.FLASH_MODE_OFF:
                    ivFlash.setImageResource(R.drawable.camera_flash_off);
                    break;
            }

        } else {
            // the front camera shows the front-flash state
            ivFlash.setVisibility(View.VISIBLE);
            if (frontFlashEnabled) {
                ivFlash.setImageResource(R.drawable.camera_flash_on);
            } else {
                ivFlash.setImageResource(R.drawable.camera_flash_off);
            }
        }
    }

    /**
     * Shows the intensity slider only for effects with a non-empty config. INVISIBLE keeps the
     * slider's space so the layout does not shift.
     */
    private void manageSeekBar() {
        if (selectedEffect.getConfig().equals("")) {
            sbValue.setVisibility(View.INVISIBLE);
        } else {
            sbValue.setVisibility(View.VISIBLE);
        }
    }

    /**
     * imagesList.size() is the index of the next slot. With 4 frames and 2 shots, slot 2 is framed
     * and its pre-image shown. Once every slot is filled, resource 0 clears the image.
     */
    private void setCollagePreImage() {
        if (imagesList.size() < selectedLayoutDef.frames.size()) {
            focusViewFrame.setFrame(selectedLayoutDef.frames.get(imagesList.size()));
        }
        ivFrameNumber.setVisibility(View.VISIBLE);
        if (selectedLayoutDef.frames.size() > imagesList.size()) {
            ivFrameNumber.setImageResource(selectedLayoutDef.frames.get(imagesList.size()).preImageForCapture);
        } else {
            ivFrameNumber.setImageResource(0);
        }
    }

    /**
     * Prepends a fixed beautify stage to the effect's own config, so every filter runs on top of
     * it. It is called when the GL view reports creation and on each filter change.
     */
    private void setFilterConfig() {
        mCameraView.setFilterWithConfig("@beautify face 1 480 640 " + selectedEffect.getConfig());
    }

    /**
     * Briefly shows the filter name. The Handler is created on the calling (UI) thread and hides
     * the label 100 ms later.
     */
    private void setFilterName(String text) {
        filtername.setText(text);
        filtername.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                filtername.setVisibility(View.GONE);
            }
        }, 100);

    }

    /**
     * On the back camera this applies the mode at flashModeIndex, then advances the index. From
     * red-eye (index 4), (4+1) % 5 = 0 returns to auto. If the camera rejects a mode, the icon is
     * left as is but the index still advances, so the next tap tries the next mode. On the front
     * camera it only toggles frontFlashEnabled.
     */
    private void setFlash() {
        if (mCameraView.isCameraBackForward()) {
            flashMode = flashModes[flashModeIndex];
            final boolean isSupported = mCameraView.setFlashLightMode(flashMode);
            flashModeIndex++;
            flashModeIndex %= flashModes.length;
            if (isSupported) {
                switch (flashMode) {
                    case Camera.Parameters.FLASH_MODE_TORCH:
                        ivFlash.setImageResource(R.drawable.camera_flash_torch);
                        break;
                    case Camera.Parameters.FLASH_MODE_RED_EYE:
                        ivFlash.setImageResource(R.drawable.camera_flash_red_eye);
                        break;
                    case Camera.Parameters.FLASH_MODE_AUTO:
                        ivFlash.setImageResource(R.drawable.camera_flash_auto);
                        break;
                    case Camera.Parameters.FLASH_MODE_ON:
                        ivFlash.setImageResource(R.drawable.camera_flash_on);
                        break;
                    case Camera.Parameters.FLASH_MODE_OFF:
                        ivFlash.setImageResource(R.drawable.camera_flash_off);
                        break;
                }
            }
        } else {
            if (frontFlashEnabled) {
                frontFlashEnabled = false;
                ivFlash.setImageResource(R.drawable.camera_flash_off);
            } else {
                frontFlashEnabled = true;
                ivFlash.setImageResource(R.drawable.camera_flash_on);
            }
        }
    }

    /**
     * Values other than 0, 1000 and 3000 leave the icon unchanged. The timer handler only produces
     * these three.
     */
    private void setIVTimer() {
        if (timeInterval == 0) {
            ivTimer.setImageResource(R.drawable.timer_none);
        } else if (timeInterval == 1000) {
            ivTimer.setImageResource(R.drawable.timer_1);
        } else if (timeInterval == 3000) {
            ivTimer.setImageResource(R.drawable.timer_3);
        }
    }

    /**
     * Rebuilds the gradient icons and overlay background from the flags, checking radial, then
     * linear, then none. onResume calls it so a recreated view matches the kept flags.
     */
    private void applyGradientSelection() {
        if (radialGradient) {
            linearGradient = false;
            noneGradient=false;
            circular.setImageResource(R.drawable.circle1);
            linear.setImageResource(R.drawable.gredientbox);
            noneicon.setImageResource(R.drawable.gredientnone);
            gradientlayout.setBackgroundResource(R.drawable.radial);
        } else if (linearGradient) {
            radialGradient = false;
            noneGradient=false;
            circular.setImageResource(R.drawable.circle);
            linear.setImageResource(R.drawable.gredientbox1);
            noneicon.setImageResource(R.drawable.gredientnone);
            gradientlayout.setBackgroundResource(R.drawable.liner);
        } else if (noneGradient) {
            radialGradient = false;
            linearGradient = false;
            circular.setImageResource(R.drawable.circle);
            linear.setImageResource(R.drawable.gredientbox);
            noneicon.setImageResource(R.drawable.gredientnone1);
            gradientlayout.setBackgroundResource(R.drawable.liner1);
        }
    }

    /**
     * Takes a preview shot through takeShot. The result is posted with runOnUiThread because the
     * animation touches views.
     */
    private void shoot() {

        mCameraView.takeShot(new CameraGLSurfaceView.TakePictureCallback() {
            @Override
            public void takePictureOK(final Bitmap bmp) {
                if (bmp != null) {
                    if (showPictureTakenRunnable == null) {
                        showPictureTakenRunnable = new ShowPictureTakenRunnable();
                    }
                    showPictureTakenRunnable.bitmap = bmp;
                    getActivity().runOnUiThread(showPictureTakenRunnable);
                }
            }
        });
    }

    /**
     * Flies the captured bitmap off the screen. The ImageView is cleared before recycling, so it
     * never draws a recycled bitmap.
     */
    private void showPictureTakenAnimation(final Bitmap bitmap) {
        ivClickAnimation.setImageBitmap(bitmap);
        animUtils.rotateOutUpLeftAnimation(ivClickAnimation, new ICallBack() {
            @Override
            public void onComplete(Object obj) {
                ivClickAnimation.setImageBitmap(null);
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        });
    }

    /**
     * Slides out whatever panel is open, then slides in the requested one. visibleView is updated
     * for any view passed, but only the two panels animate.
     */
    private void showView(View view) {
        if (view == contFilter) {
            if (visibleView != null) {
                animUtils.slideOutDownAnimation(visibleView, null);
            }
            animUtils.slideInUpAnimation(contFilter, null);
        } else if (view == contFrames) {
            if (visibleView != null) {
                animUtils.slideOutDownAnimation(visibleView, null);
            }
            animUtils.slideInUpAnimation(contFrames, null);
        }
        visibleView = view;

    }

    /**
     * The camera is switched first, so the flash icon shows the new facing's flash state.
     */
    private void switchCamera() {
        mCameraView.switchCamera();
        manageFlashButton();
    }

    /**
     * Closes an open bottom panel. With none open, it pops the fragment back stack and returns
     * early, leaving visibleView untouched.
     */
    public void onBackPressed() {
        if (visibleView == contFilter) {
            animUtils.slideOutDownAnimation(contFilter, null);
        } else if (visibleView == contFrames) {
            animUtils.slideOutDownAnimation(contFrames, null);
        } else {
            getFragmentManager().popBackStack();
            return;
        }
        visibleView = null;
    }

    /**
     * ButterKnife routes these view ids here. ivCapture is listed, but its touch listener set in
     * onViewCreated consumes every event, so captures start from that listener.
     */
    @OnClick({R.id.ivCapture, R.id.ivGallery, R.id.ivSwitchCamera, R.id.ivFlash, R.id.ivFilter, R.id.ivCloseFilter, R.id.ivCloseFrames, R.id.ivFrames, R.id.ivTimer, R.id.grid, R.id.ivSetting, R.id.touchmode})
    void onClick(View view) {

        switch (view.getId()) {

            case R.id.ivCapture:
                capture();
                break;

            case R.id.ivSwitchCamera:
                switchCamera();
                break;

            case R.id.ivSetting:
                // Any open filter or frames panel is closed before the settings panel is toggled.
                if (visibleView != null) {
                    onBackPressed();
                }
                if (settinglayout.getVisibility() == View.VISIBLE) {
                    settinglayout.setVisibility(View.GONE);
                } else {
                    settinglayout.setVisibility(View.VISIBLE);
                }
                break;

            // Toggles the grid overlay (splash) and swaps the grid icon to match.
            case R.id.grid:
                if (splash.getVisibility() == View.VISIBLE) {
                    splash.setVisibility(View.GONE);
                    grid.setImageResource(R.drawable.gridicon);
                } else {
                    splash.setVisibility(View.VISIBLE);
                    grid.setImageResource(R.drawable.gridicon1);
                }
                break;


            case R.id.ivFlash:
                setFlash();
                break;

            case R.id.ivFilter:
                if (visibleView == contFilter) {
                    onBackPressed();
                } else {
                    showView(contFilter);
                }
                break;

            case R.id.ivFrames:
                if (visibleView == contFrames) {
                    onBackPressed();
                } else {
                    showView(contFrames);
                }
                break;

            case R.id.touchmode:
                // Flips the persisted flag. Because it is stored in SharedPreferences, touch mode
                // survives restarts and is reapplied by updateTouchModeIcon.
                if (preferences.getBoolean("touchmode", false)) {
                    preferences.edit().putBoolean("touchmode", false).apply();
                } else {
                    preferences.edit().putBoolean("touchmode", true).apply();
                }
                updateTouchModeIcon();
                break;

            case R.id.ivTimer:
                // Cycles 0 → 1000 → 3000 → 0 ms and builds a matching timer with a 1 ms tick.
                if (timeInterval == 0) {
                    timeInterval = 1000;
                } else if (timeInterval == 1000) {
                    timeInterval = 3000;
                } else if (timeInterval == 3000) {
                    timeInterval = 0;
                }
                setIVTimer();
                countDownTimer = new CountDownTimer(timeInterval, 1) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Progress is the elapsed time. With 3000 ms and 1200 remaining, it shows
                        // 1800 of the max of 3000 that capture sets.
                        progressBarForTimer.setProgress((int) (timeInterval - millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {
                        // Skips capturing if the fragment was detached while the countdown ran,
                        // since capture needs the activity.
                        if (getActivity() != null) {
                            capture();
                            progressBarForTimer.setVisibility(View.INVISIBLE);
                        }
                    }
                };
                break;
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivCloseFilter:
                onBackPressed();
                break;
            case R.id.ivCloseFrames:
                onBackPressed();
                break;
            case R.id.ivGallery:
                ((MainActivity) getActivity()).checkPermission("EDIT1");
                break;
        }
    }

    /**
     * Loads all effects and the first layout category before any view exists. getArguments() must
     * be non-null here. The defaults are the first effect and the first layout.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageUtility = ImageUtility.getInstance();
        animUtils = AnimUtils.getInstance();
        effects = EffectsHelper.effects;
        selectedEffect = effects[0];
        mHandler = new Handler();
        layoutDefinitions = SaveSerializableFile.getInstance().getFrameList(getActivity()).categories.get(0).layoutDefinitions;
        selectedLayoutDef = layoutDefinitions.get(0);
        if (getArguments().containsKey(PROVIDE_RESULT)) {
            returnResult = getArguments().getBoolean(PROVIDE_RESULT, false);
        }
        imagesList = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).getSupportActionBar().hide();
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        View view = inflater.inflate(R.layout.frag_camera, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Stops the shared camera instance before releasing the GL view, so the camera is freed
     * whenever the fragment leaves the foreground.
     */
    @Override
    public void onPause() {
        if (mCameraView != null) {
            CameraInstance.getInstance().stopCamera();
            Log.i("libCGE_java", "activity onPause...");
            mCameraView.release(null);
            mCameraView.onPause();
        }
        super.onPause();
    }

    /**
     * Restarts the GL preview and refreshes state that may have changed while paused: the touch
     * mode icon, the gradient overlay and the newest gallery thumbnail.
     */
    @Override
    public void onResume() {
        super.onResume();
        mCameraView.onResume();
        updateTouchModeIcon();
        applyGradientSelection();
        setGalleryIcon();
    }

    /**
     * Starts a fresh capture session on each view creation. Both adapters are created once and
     * reused across view recreations, and only their RecyclerViews are rebuilt.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imagesList.clear();
        visibleView = null;
        mCameraView.presetCameraForward(false);
        manageSeekBar();
        rvFilters.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        if (filterAdapter == null) {
            filterAdapter = new FilterAdapter(getActivity(), progressBar, effects, new ICallBack() {
                @Override
                public void onComplete(Object obj) {
                    // The adapter reports a position index. The old effect is reset before it is
                    // replaced.
                    Effect effect = effects[(int) obj];
                    setFilterName(effect.name);
                    selectedEffect.reset();
                    selectedEffect = effect;
                    setFilterConfig();
                    // setProgress(100) only triggers the listener when progress actually changes.
                    // Assigning 1.0F directly guarantees full intensity even when the slider was
                    // already at 100.
                    sbValue.setProgress(100);
                    selectedEffect.value = 1.0F;
                    manageSeekBar();
                }
            });
        }
        rvFilters.setAdapter(filterAdapter);
        OverScrollDecoratorHelper.setUpOverScroll(rvFilters, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        rvFrames.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        if (defAdapter == null) {
            defAdapter = new LayoutDefAdapter(layoutDrawables, getActivity(), layoutDefinitions, new ICallBack() {
                @Override
                public void onComplete(Object obj) {
                    // Picking a layout discards shots already taken, because they belong to the
                    // previous layout's slots.
                    imagesList.clear();
                    selectedLayoutDef = (LayoutDefinition) obj;
                    setIvSticker();
                    setCollagePreImage();
                }
            });
        }
        rvFrames.setAdapter(defAdapter);
        OverScrollDecoratorHelper.setUpOverScroll(rvFrames, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        // Must be assigned before updateTouchModeIcon, the preview's onClick and the touchmode
        // button read it.
        preferences = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
        updateTouchModeIcon();
        setIVTimer();
        setIvSticker();
        setCollagePreImage();
        sbValue.setOnSeekBarChangeListener(seekBarChangeListener);

        // Tapping the radial button while it is active falls back to no gradient. Otherwise it
        // selects radial and clears the other two flags.
        circular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (radialGradient) {
                    radialGradient = false;
                    linearGradient = false;
                    noneGradient = true;
                    circular.setImageResource(R.drawable.circle);
                    linear.setImageResource(R.drawable.gredientbox);
                    noneicon.setImageResource(R.drawable.gredientnone1);
                    gradientlayout.setBackgroundResource(R.drawable.liner1);
                } else {
                    radialGradient = true;
                    linearGradient = false;
                    noneGradient = false;
                    circular.setImageResource(R.drawable.circle1);
                    linear.setImageResource(R.drawable.gredientbox);
                    noneicon.setImageResource(R.drawable.gredientnone);
                    gradientlayout.setBackgroundResource(R.drawable.radial);
                }
            }
        });

        // Same toggle as the radial button: linear on, or back to none when linear is already
        // active.
        linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (linearGradient) {
                    radialGradient = false;
                    linearGradient = false;
                    noneGradient = true;
                    circular.setImageResource(R.drawable.circle);
                    linear.setImageResource(R.drawable.gredientbox);
                    noneicon.setImageResource(R.drawable.gredientnone1);
                    gradientlayout.setBackgroundResource(R.drawable.liner1);
                } else {
                    radialGradient = false;
                    linearGradient = true;
                    noneGradient = false;
                    circular.setImageResource(R.drawable.circle);
                    linear.setImageResource(R.drawable.gredientbox1);
                    noneicon.setImageResource(R.drawable.gredientnone);
                    gradientlayout.setBackgroundResource(R.drawable.liner);
                }
            }
        });


        noneicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                radialGradient = false;
                linearGradient = false;
                noneGradient = true;
                circular.setImageResource(R.drawable.circle);
                linear.setImageResource(R.drawable.gredientbox);
                noneicon.setImageResource(R.drawable.gredientnone1);
                gradientlayout.setBackgroundResource(R.drawable.liner1);

            }
        });


        // Returning true consumes every event, so the view's normal click never fires and the
        // capture happens once, on release.
        ivCapture.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isImage = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        if (isImage) {
                            capture();
                        }
                        break;
                }
                return true;
            }
        });

        // Fixed recording and picture sizes are preset before the GL surface is created.
        mCameraView.presetRecordingSize(720, 1280);
        mCameraView.setPictureSize(2048, 2048, true);

        // The preview surface is layered as a media overlay rather than on top, so the other
        // camera controls can still be placed around it.
        mCameraView.setZOrderOnTop(false);
        mCameraView.setZOrderMediaOverlay(true);
        manageFlashButton();
        setShouldFit(true);
        // The filter chain is only applied once the GL view reports successful creation. A failure
        // is only logged.
        mCameraView.setOnCreateCallback(new CameraGLSurfaceView.OnCreateCallback() {
            @Override
            public void createOver(boolean success) {
                if (success) {
                    Log.i("libCGE_java", "view create OK");
                    setFilterConfig();
                } else {
                    Log.e("libCGE_java", "view create failed!");
                }
            }
        });
        // Posted to run after layout, so both panels start hidden when none has been opened.
        mCameraView.post(new Runnable() {
            @Override
            public void run() {
                if (visibleView == null) {
                    animUtils.slideOutDownAnimation(contFilter, null);
                    animUtils.slideOutDownAnimation(contFrames, null);
                }
            }
        });

        // Horizontal swipes step through filters with wrap-around. Swiping up opens the filter
        // panel, swiping down switches camera, and a tap captures in touch mode.
        mCameraView.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {

            @Override
            public void onSwipeRight() {
                // Previous filter. With 10 effects and index 0 selected, prevPos stays 9 and wraps
                // to the last. If selectedEffect is not found, it also goes to the last.
                int prevPos = effects.length - 1;
                if (selectedEffect == null) {
                    selectedEffect = effects[0];
                }
                for (int i = 0; i < effects.length; i++) {
                    if (selectedEffect == effects[i]) {
                        if (i != 0) {
                            prevPos = i - 1;
                        }
                        filterAdapter.setSelectedPos(prevPos);
                        rvFilters.scrollToPosition(prevPos);
                        break;
                    }
                }
                filterAdapter.setSelectedPos(prevPos);
                rvFilters.scrollToPosition(prevPos);
            }

            @Override
            public void onSwipeLeft() {
                // Next filter. From the last index, nextPos stays 0 and wraps to the first.
                int nextPos = 0;
                if (selectedEffect == null) {
                    selectedEffect = effects[0];
                }
                for (int i = 0; i < effects.length; i++) {
                    if (selectedEffect == effects[i]) {
                        if (i < effects.length - 1) {
                            nextPos = i + 1;
                        }
                        filterAdapter.setSelectedPos(nextPos);
                        rvFilters.scrollToPosition(nextPos);
                        break;
                    }
                }
                filterAdapter.setSelectedPos(nextPos);
                rvFilters.scrollToPosition(nextPos);
            }

            @Override
            public void onSwipeTop() {
                if (visibleView != contFilter)
                    showView(contFilter);
            }

            @Override
            public void onSwipeBottom() {
                switchCamera();
            }

            @Override
            public void onClick() {
                if (preferences.getBoolean("touchmode", false)) {
                    // A visible timer bar means a countdown is running, so taps are ignored to
                    // avoid an extra shot.
                    if (progressBarForTimer.getVisibility() != View.VISIBLE) {
                        capture();
                    }
                }
            }

        });
    }


    /**
     * Queries the MediaStore newest-first by DATE_TAKEN and loads column 1 (DATA) of the first row
     * as a 200x200 circular thumbnail, if that file still exists. Any exception, including a null
     * cursor, falls back to the default gallery icon.
     */
    public void setGalleryIcon() {
        try {

            ContentResolver cr = getContext().getContentResolver();
            String[] projection = new String[]{
                    MediaStore.Images.ImageColumns._ID,
                    MediaStore.Images.ImageColumns.DATA,
                    MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.ImageColumns.DATE_TAKEN,
                    MediaStore.Images.ImageColumns.MIME_TYPE
            };
            final Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null,
                    null, MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");
            if (cur.moveToFirst()) {
                String path = cur.getString(1);
                File file = new File(path);
                if (file.exists()) {
                    Glide.with(getActivity()).load(path).apply(new RequestOptions().circleCrop().override(200, 200)).into(ivGallery);
                }
            }
            cur.close();
        } catch (Exception e) {
            ivGallery.setImageResource(R.drawable.selector_ic_camera_gallery);
        }
    }

    /**
     * previewPath is parsed as a drawable resource id. If parsing fails, the stack trace is
     * printed and the icon keeps its previous image.
     */
    public void setIvSticker() {
        try {

            ivSticker.setImageResource(Integer.parseInt(selectedLayoutDef.previewPath));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setShouldFit(boolean shouldFit) {
        mCameraView.setFitFullView(shouldFit);
    }

    /**
     * The icon reflects the persisted "touchmode" flag, false when unset.
     */
    void updateTouchModeIcon() {
        if (preferences.getBoolean("touchmode", false)) {
            touchmode.setImageResource(R.drawable.touch1);
        } else {
            touchmode.setImageResource(R.drawable.touch);
        }
    }

    /**
     * Carries the bitmap from shoot()'s callback to the UI thread for the capture animation.
     */
    private class ShowPictureTakenRunnable implements Runnable {
        Bitmap bitmap;

        @Override
        public void run() {
            showPictureTakenAnimation(bitmap);
        }
    }
}
