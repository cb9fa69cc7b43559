/*
 * Keeps a connectivity receiver registered only between onResume and onPause and sets the
 * tvNoInternet view from Globals.CheckNet on each resume. No layout is set here; setNetworkdetail
 * looks the view up on every call.
 */
package app.photo.video.editor.frontflashcamera.splashexit.activity;

import android.net.ConnectivityManager;
import android.content.IntentFilter;
import android.view.View;

import app.photo.video.editor.frontflashcamera.R;
import app.photo.video.editor.frontflashcamera.baseclass.BaseActivity;
import app.photo.video.editor.frontflashcamera.splashexit.global.Globals;
import app.photo.video.editor.frontflashcamera.splashexit.reciever.NetworkChangeReceiver;

/**
 * Base of the splash screen: while shown it listens for connectivity changes and shows a
 * no-internet notice when offline.
 */
public class SplashActivity extends BaseActivity {
    private NetworkChangeReceiver networkChangeReceiver;

    @Override
    protected void onResume() {
        super.onResume();
        networkChangeReceiver = new NetworkChangeReceiver(this);
        registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        setNetworkdetail();
    }

    @Override
    protected void onPause() {
        unregisterReceiver(networkChangeReceiver);
        super.onPause();
    }

    public void setNetworkdetail() {
        View notice = findViewById(R.id.tvNoInternet);
        // A layout without the notice view is allowed: the call then does nothing.
        if (notice != null) {
            notice.setVisibility(Globals.CheckNet(this) ? View.GONE : View.VISIBLE);
        }
    }
}
