/*
 * Renders the content of the inherited frameLayout to a bitmap through the inherited imageUtility
 * and writes it either to a gallery JPEG or to a temporary file handed to the editor. Clicks on
 * the three bound buttons go through onClick, which drops them while AnimUtils reports an
 * animation running. handleClick then pulses the view and dispatches on its id once the pulse
 * completes. onSaveClick keeps the last saved path in url, so later saves overwrite the same file.
 */
package app.photo.video.editor.frontflashcamera.ui;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.photo.video.editor.frontflashcamera.R;
import app.photo.video.editor.frontflashcamera.baseclass.BaseActivity;
import app.photo.video.editor.frontflashcamera.splashexit.activity.SaveActivity;
import app.photo.video.editor.frontflashcamera.splashexit.global.Globals;
import app.photo.video.editor.frontflashcamera.utility.AnimUtils;
import app.photo.video.editor.frontflashcamera.utility.ICallBack;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class MainFrag extends PhotoGridFrag {
    private AnimUtils animUtils;
    private Handler handler;
    @BindView(R.id.ivGoToMain) View ivGoToMain;
    @BindView(R.id.tvSaved) TextView tvSaved;
    /**
     * Null until the first successful onSaveClick; afterwards each save writes to this path
     * instead of creating a new file.
     */
    private String url;
    private Runnable saveRunnable = new Runnable() {
        @Override
        public void run() {
            if (MainFrag.this.getActivity() != null) {
                MainFrag.this.onSaveClick();
                MainFrag.this.tvSaved.setVisibility(View.VISIBLE);
                MainFrag.this.tvSaved.animate().setDuration(500).setStartDelay(1000).alpha(0.0f).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        MainFrag.this.tvSaved.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                }).start();
            }
        }
    };

    /**
     * The switch runs in the pulse callback, so each action starts only after the animation
     * completes; any other id does nothing.
     */
    private void handleClick(final View view) {
        this.animUtils.pulseAnimation(view, new ICallBack() {
            @Override
            public void onComplete(Object object) {
                switch (view.getId()) {
                    case R.id.ivGoToMain:
                        // Pops this fragment before going to edit. The path handed over comes from
                        // saveForEdit and is null when no bitmap could be captured.
                        MainFrag.this.getFragmentManager().popBackStack();
                        ((MainActivity) MainFrag.this.getActivity()).goToEdit(MainFrag.this.saveForEdit());
                        return;
                    case R.id.ivDone:
                        // popBackStack only enqueues the pop, so the fragment is still attached
                        // and getActivity is non-null when onSaveClick runs next.
                        MainFrag.this.getFragmentManager().popBackStack();
                        MainFrag.this.onSaveClick();
                        return;
                    case R.id.ivBackShare:
                        MainFrag.this.getActivity().onBackPressed();
                        return;
                    default:
                        return;
                }
            }
        });
    }

    /**
     * A click that arrives while animationRunning is set is ignored rather than queued.
     */
    @OnClick({R.id.ivGoToMain, R.id.ivBackShare, R.id.ivDone})
    protected void onClick(View view) {
        if (!this.animUtils.animationRunning) {
            handleClick(view);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        this.handler = new Handler();
        // animUtils must exist before the first click, because onClick reads its animationRunning
        // flag.
        this.animUtils = AnimUtils.getInstance();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).getSupportActionBar().hide();
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((MainActivity) getActivity()).showMenuDone(false);
        // The action bar is hidden and the done menu turned off before inflating. ButterKnife.bind
        // then fills ivGoToMain and tvSaved through MainFrag_ViewBinding.
        View view = inflater.inflate(R.layout.frag_main, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Does nothing if the frame cannot be rendered or the write returns null. The first save goes
     * to a new .jpg output file. If that returns path P, url becomes P and the next save writes to
     * P again. On success the gallery is updated and the path is put in Globals.url before
     * SaveActivity starts, then the activity shows an interstitial.
     */
    public void onSaveClick() {
        Bitmap image = this.imageUtility.loadBitmapFromView(this.frameLayout);
        if (image != null) {
            String imgPath;
            if (this.url == null) {
                imgPath = this.imageUtility.saveBitmapToPath(image, this.imageUtility.getOutputMediaFile(getActivity(), ".jpg").getPath());
            } else {
                imgPath = this.imageUtility.saveBitmapToPath(image, this.url);
            }
            if (imgPath != null) {
                this.imageUtility.updateGallery(getActivity(), imgPath);
                this.url = imgPath;
                Globals.url = this.url;
                startActivity(new Intent(getActivity(), SaveActivity.class));
                ((MainActivity) getActivity()).showFBInterstitial();
            }
        }
    }

    /**
     * Writes the current frame to a file from getOutputMediaTempFile and returns its path. Returns
     * null when rendering fails or the save returns null. Leaves url and the gallery untouched.
     */
    public String saveForEdit() {
        Bitmap image = this.imageUtility.loadBitmapFromView(this.frameLayout);
        if (image == null) {
            return null;
        }
        return this.imageUtility.saveBitmapToPath(image, this.imageUtility.getOutputMediaTempFile(getActivity()).getPath());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
