/*
 * Passes any broadcast it receives on to the context it was built with, calling setNetworkdetail
 * when that context is a SplashActivity or an ExitActivity; the intent itself is never read.
 */
package app.photo.video.editor.frontflashcamera.splashexit.reciever;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import app.photo.video.editor.frontflashcamera.splashexit.activity.ExitActivity;
import app.photo.video.editor.frontflashcamera.splashexit.activity.SplashActivity;

@SuppressWarnings("deprecation")
public class NetworkChangeReceiver extends WakefulBroadcastReceiver
{

    Context activity;

    /**
     * With this constructor, activity stays null, so onReceive matches neither type and does
     * nothing.
     */
    public NetworkChangeReceiver()
    {

    }

    public NetworkChangeReceiver(Context context)
    {
        this.activity = context;
    }

    @Override
    public void onReceive(final Context context, final Intent intent)
    {
        if (activity instanceof SplashActivity)
        {
            ((SplashActivity) activity).setNetworkdetail();
        } else if (activity instanceof ExitActivity)
        {
            ((ExitActivity) activity).setNetworkdetail();
        }
    }

}
