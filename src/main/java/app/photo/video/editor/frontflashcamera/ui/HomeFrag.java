/*
 * Home screen with edit, camera, more and privacy-policy buttons. A tap first plays a pulse
 * animation through AnimUtils, and only when that finishes does handleClick act on the view's ID.
 * Edit and camera ask MainActivity to check permissions, more opens Globals.accountLink, and the
 * policy opens WebActivity. Taps are ignored while AnimUtils.animationRunning is set. onResume
 * clears that flag, replays the zoom-in animations and asks MainActivity to show the native ad in
 * its container.
 */
package app.photo.video.editor.frontflashcamera.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.photo.video.editor.frontflashcamera.R;
import app.photo.video.editor.frontflashcamera.baseclass.BaseActivity;
import app.photo.video.editor.frontflashcamera.splashexit.activity.WebActivity;
import app.photo.video.editor.frontflashcamera.splashexit.global.Globals;
import app.photo.video.editor.frontflashcamera.utility.AnimUtils;
import app.photo.video.editor.frontflashcamera.utility.ICallBack;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class HomeFrag extends Fragment {

    @BindView(R.id.btnEdit)
    View btnEdit;
    @BindView(R.id.btnCamera)
    View btnCamera;
    @BindView(R.id.btnMore)
    View btnMore;
    @BindView(R.id.tvPrivacyPolicy)
    View tvPrivacyPolicy;

    View rootView;
    private AnimUtils animUtils;
    private Handler handler;
    private boolean exit;
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            exit = false;
        }
    };
    private LinearLayout ll_bg;

    /**
     * The action runs in the animation's completion callback, so it starts only after the pulse
     * ends. The view is final so the callback can read its ID.
     */
    private void handleClick(final View view) {
        animUtils.pulseAnimation(view, new ICallBack() {
            @Override
            public void onComplete(Object object) {
                // The permission check receives "EDIT" or "CAMERA" to tell MainActivity which flow
                // the user picked.
                switch (view.getId()) {
                    case R.id.btnEdit:
                        ((MainActivity) getActivity()).checkPermission("EDIT");
                        break;
                    case R.id.btnCamera:
                        ((MainActivity) getActivity()).checkPermission("CAMERA");
                        break;
                    case R.id.btnMore:
                        try {
                            // Opening the link through ACTION_VIEW fails with
                            // ActivityNotFoundException when no installed app handles it, and that
                            // case is caught to show a toast instead.
                            Uri uri = Uri.parse(Globals.accountLink);
                            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(myAppLinkToMarket);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getActivity(), "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                        }
                        break;
                    case R.id.tvPrivacyPolicy:
                        // WebActivity opens only when the device is online and
                        // Globals.privacyPolicy is set; otherwise a toast is shown.
                        if (Globals.CheckNet(getActivity()) && Globals.privacyPolicy != null) {
                            Intent intent = new Intent(getActivity(), WebActivity.class);
                            startActivity(intent);
                        } else
                            Toast.makeText(getActivity(), "No Internet Connection.." , Toast.LENGTH_SHORT).show();
                        break;
                }

            }
        });
    }

    @OnClick({R.id.btnEdit, R.id.btnCamera, R.id.btnMore, R.id.tvPrivacyPolicy})
    void onClick(View view) {
        // Taps are dropped while any AnimUtils animation reports it is running, so a second tap
        // cannot start another action mid-pulse.
        if (!animUtils.animationRunning)
            handleClick(view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // animationRunning lives on this AnimUtils instance, and this fragment reads it and resets
        // it.
        animUtils = AnimUtils.getInstance();
        handler = new Handler();
    }

    private LinearLayout native_ad_container;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        ((BaseActivity) getActivity()).getSupportActionBar().hide();
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((MainActivity) getActivity()).showMenuDone(false);
        rootView = inflater.inflate(R.layout.frag_home, container, false);

        ll_bg = rootView.findViewById(R.id.ll_bg);
        native_ad_container = rootView.findViewById(R.id.native_ad_container);
        // ll_bg is shown only when there is no network connection.
        if (Globals.CheckNet(getActivity())) ll_bg.setVisibility(View.GONE);
        else ll_bg.setVisibility(View.VISIBLE);

        // Binding after inflation fills the @BindView fields and connects onClick to the four
        // buttons.
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Posting to the button's queue defers the zoom-ins until after onResume returns, by which
        // time the views are attached.
        btnCamera.post(new Runnable() {
            public void run() {
                animUtils.zoomInAnimation(btnCamera);
                animUtils.zoomInAnimation(btnEdit);
                animUtils.zoomInAnimation(btnMore);
                animUtils.zoomInAnimation(tvPrivacyPolicy);
            }
        });
        // Cleared here so taps are accepted again even if a pulse did not finish before the screen
        // was left.
        animUtils.animationRunning = false;
        ((MainActivity) getActivity()).showGOOGLEAdvance(getActivity(), native_ad_container);
    }


}
