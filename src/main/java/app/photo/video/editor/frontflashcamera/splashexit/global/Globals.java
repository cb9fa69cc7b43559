package app.photo.video.editor.frontflashcamera.splashexit.global;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Values shared across screens. accountLink and privacyPolicy are settings: change them here.
 */
public class Globals {
    /**
     * Path of the last saved photo, shown by SaveActivity.
     */
    public static String url;
    /**
     * Store page that the home screen's More button opens.
     */
    public static String accountLink = "market://search?q=pub:Photo+Video+Editor";
    /**
     * Page that WebActivity shows.
     */
    public static String privacyPolicy = "https://sites.google.com/view/frontflashcamera-privacy";

    public static boolean CheckNet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
