/*
 * Shows a saved image whose path comes from the fragment arguments and offers share, home and back
 * actions for it. getBundle writes the path under the key that onCreate reads back, so the two
 * must agree. onCreate also fetches the utility instances before the view exists. Clicks go
 * through onClick, which drops taps while AnimUtils reports an animation running; handleClick then
 * pulses the tapped view and performs the action only when the pulse reports completion.
 */
package app.photo.video.editor.frontflashcamera.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import app.photo.video.editor.frontflashcamera.R;
import app.photo.video.editor.frontflashcamera.baseclass.BaseActivity;
import app.photo.video.editor.frontflashcamera.utility.AnimUtils;
import app.photo.video.editor.frontflashcamera.utility.AppUtilityMethods;
import app.photo.video.editor.frontflashcamera.utility.ICallBack;
import app.photo.video.editor.frontflashcamera.utility.ImageUtility;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class DoneFragment extends Fragment {
    /**
     * File path of the image, read once in onCreate and used for display, the path label, sharing
     * and deletion.
     */
    private String url;
    private AppUtilityMethods appUtilityMethods;
    private AnimUtils animUtils;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tvPath)
    TextView tvPath;
    @BindView(R.id.bottomlayout)
    HorizontalScrollView bottomlayout;

    /**
     * The fragment's arguments must come from this bundle before onCreate runs, since onCreate
     * reads the path from the arguments under the same key.
     */
    public static Bundle getBundle(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("frameLayout", url);
        return bundle;
    }

    private void handleClick(final View view) {
        animUtils.pulseAnimation(view, new ICallBack() {
            @Override
            public void onComplete(Object object) {
                // The argument is not checked. The action is chosen from the clicked view's
                // id once the pulse finishes.
                switch (view.getId()) {
                    case R.id.shareFacebook:
                        appUtilityMethods.shareImageOnFacebook(getActivity(), url, bottomlayout, "image/*");
                        break;
                    case R.id.shareInsta:
                        appUtilityMethods.shareImageOnInstagram(getActivity(), url, bottomlayout, "image/*");
                        break;
                    case R.id.shareTwitter:
                        appUtilityMethods.shareImageOnTwitter(getActivity(), url, bottomlayout, "image/*");
                        break;
                    case R.id.sharewhatsapp:
                        appUtilityMethods.shareImageOnWhatsApp(getActivity(), url, bottomlayout, "image/*");
                        break;
                    case R.id.share:
                        // The generic share passes null where the app-specific share calls pass
                        // bottomlayout.
                        appUtilityMethods.shareImage(getActivity(), url, null, "image/*");
                        break;
                    case R.id.fabHome:
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        // With FLAG_ACTIVITY_CLEAR_TOP, if a MainActivity already exists in the
                        // task, the activities above it are finished instead of a new one being
                        // stacked on top.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        getActivity().startActivity(intent);
                        break;
                    case R.id.fabBack:
                        getActivity().supportFinishAfterTransition();
                        break;
                }
            }
        });
    }

    @OnClick({R.id.shareTwitter, R.id.shareInsta, R.id.shareFacebook, R.id.share, R.id.sharewhatsapp, R.id.fabHome, R.id.fabBack})
    protected void onClick(View view) {
        // animationRunning is read on the instance returned by AnimUtils.getInstance; while it is
        // true, the tap is dropped, not queued.
        if (!animUtils.animationRunning) {
            handleClick(view);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getArguments().getString("frameLayout");
        appUtilityMethods = AppUtilityMethods.getInstance();
        animUtils = AnimUtils.getInstance();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).getSupportActionBar().hide();
        View view = inflater.inflate(R.layout.frag_done, container, false);
        // Binding must happen here, before onViewCreated, which reads imageView, tvPath and
        // bottomlayout.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The image is decoded on the UI thread, with 600 and 600 passed to
        // checkExifAndManageRotation along with the path.
        imageView.setImageBitmap(ImageUtility.getInstance().checkExifAndManageRotation(url, 600, 600));
        OverScrollDecoratorHelper.setUpOverScroll(bottomlayout);
        tvPath.setText(url);
    }

    /**
     * Deletes the file at url, then leaves the screen through the activity's back handling; the
     * result of the deletion is not checked here.
     */
    public void delete() {
        ImageUtility.getInstance().deleteFile(url);
        getActivity().onBackPressed();
    }
}
