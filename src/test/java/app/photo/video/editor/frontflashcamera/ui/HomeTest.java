/*
 * Drives the splash screen, the home fragment and the exit screen under Robolectric, checking what
 * each button starts and how the screens react when the connection drops and returns. Activities
 * are built through Screens, which runs the main looper for 500 ms after setup, and each click is
 * followed by idle so that posted work finishes before the asserts. setOnline only changes what
 * ConnectivityManager reports; screens learn of a change only when a CONNECTIVITY_ACTION broadcast
 * is sent. The tests expect the host to start online, and each offline step follows an online one.
 */
package app.photo.video.editor.frontflashcamera.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.photo.video.editor.frontflashcamera.R;
import app.photo.video.editor.frontflashcamera.splashexit.activity.ExitActivity;
import app.photo.video.editor.frontflashcamera.splashexit.activity.WebActivity;
import app.photo.video.editor.frontflashcamera.splashexit.global.Globals;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

import static app.photo.video.editor.frontflashcamera.ui.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Online is a connected Wi-Fi network info; offline is no active network at all, so code
     * asking for the active network gets null.
     */
    private static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * The cast throws ClassCastException if content_main holds any fragment but HomeFrag, so a
     * call also checks which screen is up.
     */
    private static HomeFrag home(MainActivity activity) {
        return (HomeFrag) Screens.shown(activity);
    }

    @Test
    public void splashOpensHomeAfterThreeSeconds() throws Exception {
        SplashPage splash = Robolectric.buildActivity(SplashPage.class).setup().get();
        // 2900 ms is just under the three-second mark, so nothing may have started yet; the
        // further 200 ms brings the looper clock to 3100 ms, past it.
        idle(2900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(200);
        // Builds whatever class the splash's intent named; any class but MainActivity fails here
        // with ClassCastException.
        MainActivity main = Screens.startNext(splash);
        assertTrue(splash.isFinishing());
        assertTrue(Screens.shown(main) instanceof HomeFrag);
    }

    @Test
    public void moreOpensTheStoreLink() {
        MainActivity main = Screens.startMain();
        home(main).btnMore.performClick();
        idle(500);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Globals.accountLink, intent.getDataString());
    }

    @Test
    public void privacyPolicyOpensThePageOnlyOnline() throws Exception {
        MainActivity main = Screens.startMain();
        home(main).tvPrivacyPolicy.performClick();
        idle(500);
        WebActivity web = Screens.startNext(main);
        // The page is taken as the first child of the content root, so this expects WebActivity to
        // use the WebView itself as its content view.
        WebView page = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Globals.privacyPolicy, shadowOf(page).getLastLoadedUrl());

        setOnline(false);
        home(main).tvPrivacyPolicy.performClick();
        idle(500);
        // getNextStartedActivity removes each intent it returns, so null here means the second
        // click started nothing at all.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeShowsOneAdViewAndTheOfflineNoticeOnlyOffline() {
        MainActivity main = Screens.startMain();
        LinearLayout ads = main.findViewById(R.id.native_ad_container);
        // Called directly; the AdView used here loads nothing, so only the count and type of the
        // added child can be checked.
        main.showGOOGLEAdvance(main, ads);
        assertEquals(1, ads.getChildCount());
        assertTrue(ads.getChildAt(0) instanceof AdView);
        assertEquals(View.GONE, main.findViewById(R.id.ll_bg).getVisibility());

        setOnline(false);
        // A new MainActivity is built after going offline, so the notice reflects the state read
        // while it starts.
        MainActivity offline = Screens.startMain();
        assertEquals(View.VISIBLE, offline.findViewById(R.id.ll_bg).getVisibility());
    }

    @Test
    public void textUsesTheAppsDefaultFont() {
        MainActivity main = Screens.startMain();
        TextView edit = (TextView) home(main).btnEdit;
        // assertSame holds only because TypefaceUtils.load keeps one Typeface per asset path and
        // hands back the same object.
        assertSame(TypefaceUtils.load(main.getAssets(), "fonts/HelveticaNeueLTStd-Lt.otf"), edit.getTypeface());
    }

    @Test
    public void backOnHomeOpensTheExitScreen() throws Exception {
        MainActivity main = Screens.startMain();
        main.onBackPressed();
        ExitActivity exit = Screens.startNext(main);
        exit.findViewById(R.id.btnNo).performClick();
        assertTrue(exit.isFinishing());

        // MainActivity stays alive after the exit screen closes, so a second back press must open
        // a fresh exit screen, this time answered with btnYes.
        main.onBackPressed();
        ExitActivity again = Screens.startNext(main);
        again.findViewById(R.id.btnYes).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void networkChangesFlipTheNotices() throws Exception {
        // The splash is built and never finished, so it is still listening when the broadcasts
        // below arrive.
        SplashPage splash = Robolectric.buildActivity(SplashPage.class).setup().get();
        View splashNotice = splash.findViewById(R.id.tvNoInternet);
        assertEquals(View.GONE, splashNotice.getVisibility());

        MainActivity main = Screens.startMain();
        main.onBackPressed();
        ExitActivity exit = Screens.startNext(main);
        RecyclerView apps = exit.findViewById(R.id.rvApps);
        assertEquals(View.VISIBLE, apps.getVisibility());
        assertEquals(6, apps.getAdapter().getItemCount());

        setOnline(false);
        // This broadcast is what tells the screens; the 100 ms idle lets the registered receivers
        // run before the checks.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(100);
        assertEquals(View.VISIBLE, splashNotice.getVisibility());
        assertEquals(View.GONE, apps.getVisibility());
        assertEquals(View.VISIBLE, exit.findViewById(R.id.tvNoInternet).getVisibility());

        // Coming back online must undo both changes: the splash notice hides and the app list
        // shows again.
        setOnline(true);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(100);
        assertEquals(View.GONE, splashNotice.getVisibility());
        assertEquals(View.VISIBLE, apps.getVisibility());
    }
}
