/*
 * Exit confirmation screen: Yes closes the activities of the task, No closes only this screen. A
 * horizontal more-apps list is shown while a network connection exists, and a no-internet notice
 * replaces it otherwise. The connectivity receiver lives only between onResume and onPause, and
 * setNetworkdetail runs on each resume to pick up changes made while the screen was away.
 */
package app.photo.video.editor.frontflashcamera.splashexit.activity;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.photo.video.editor.frontflashcamera.R;
import app.photo.video.editor.frontflashcamera.adapter.CustomAdapter;
import app.photo.video.editor.frontflashcamera.baseclass.BaseActivity;
import app.photo.video.editor.frontflashcamera.splashexit.global.Globals;
import app.photo.video.editor.frontflashcamera.splashexit.reciever.NetworkChangeReceiver;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Asks whether to leave the app and shows the more-apps list while online.
 */
public class ExitActivity extends BaseActivity {
    /**
     * A new receiver is made on each resume; the field keeps it so onPause unregisters that same
     * instance.
     */
    private NetworkChangeReceiver networkChangeReceiver;
    private RecyclerView rvApps;
    private View tvNoInternet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        rvApps = findViewById(R.id.rvApps);
        tvNoInternet = findViewById(R.id.tvNoInternet);
        // Same order as CustomAdapter's package names.
        ArrayList<String> titles = new ArrayList<>(Arrays.asList("Selfie Tail", "Video Editor Maker",
                "Girlfriend Photo Editor", "Hashtag Like and Comment", "Write Text on Photo", "Baby Art"));
        ArrayList<Integer> icons = new ArrayList<>(Arrays.asList(R.drawable.more_app1, R.drawable.more_app2,
                R.drawable.more_app3, R.drawable.more_app4, R.drawable.more_app5, R.drawable.more_app6));
        rvApps.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Titles and icons are index-aligned lists of six; the adapter pairs them by position.
        rvApps.setAdapter(new CustomAdapter(this, titles, icons));
        findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity ends this activity and those below it in the task, so the app
                // closes instead of returning to the home screen.
                finishAffinity();
            }
        });
        findViewById(R.id.btnNo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        networkChangeReceiver = new NetworkChangeReceiver(this);
        registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Applies the current connection state at once instead of waiting for a broadcast.
        setNetworkdetail();
    }

    @Override
    protected void onPause() {
        unregisterReceiver(networkChangeReceiver);
        super.onPause();
    }

    public void setNetworkdetail() {
        boolean online = Globals.CheckNet(this);
        // Exactly one of the list and the notice is visible at a time.
        rvApps.setVisibility(online ? View.VISIBLE : View.GONE);
        tvNoInternet.setVisibility(online ? View.GONE : View.VISIBLE);
    }
}
