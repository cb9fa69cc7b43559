/*
 * Shared base for the app's activities. It wraps the context for custom fonts, inflates the main
 * menu and exposes helpers that show or hide its items. It routes menu actions to whichever
 * editing or gallery fragment is on screen, swaps fragments in content_main, and starts
 * SubActivity with an action name. It also owns a Facebook Audience Network interstitial and an
 * AdMob interstitial, which are created and loaded in onCreateOptionsMenu, shown after specific
 * navigation steps, and reloaded when closed.
 */
package app.photo.video.editor.frontflashcamera.baseclass;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import app.photo.video.editor.frontflashcamera.R;
import app.photo.video.editor.frontflashcamera.model.Frame;
import app.photo.video.editor.frontflashcamera.ui.EditFrag;
import app.photo.video.editor.frontflashcamera.ui.EditFragCrop;
import app.photo.video.editor.frontflashcamera.ui.GalleryFragment;
import app.photo.video.editor.frontflashcamera.ui.SubActivity;
import app.photo.video.editor.frontflashcamera.utility.AnimUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseActivity extends AppCompatActivity {
    /**
     * Being static, the selected Frame is shared by every activity and fragment in the process and
     * survives switching between them, but not the death of the process.
     */
    public static Frame selectedFrame;
    public static int adViewHeight = 0;

    public AnimUtils animUtils;
    /**
     * Menu items stay null until onCreateOptionsMenu runs, which is why every show and set helper
     * below checks for null first.
     */
    protected MenuItem doneMenuItem;
    protected MenuItem deleteMenuItem;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applies BestCameraApp's default font to every inflated view.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Crops a bitmap to its non-transparent bounds. Each bound variable uses -1 as "not found yet",
     * so its scan continues while it is still -1. A fully transparent bitmap is returned as it is.
     */
    public static Bitmap TrimBitmap(Bitmap bmp) {
        int imgHeight = bmp.getHeight();
        int imgWidth = bmp.getWidth();

        //TRIM WIDTH - LEFT
        int startWidth = -1;
        for (int x = 0; x < imgWidth; x++) {
            if (startWidth < 0) {
                for (int y = 0; y < imgHeight; y++) {
                    // Any pixel that is not exactly Color.TRANSPARENT counts as content, including
                    // semi-transparent ones.
                    if (bmp.getPixel(x, y) != Color.TRANSPARENT) {
                        startWidth = x;
                        break;
                    }
                }
            } else break;
        }

        //TRIM WIDTH - RIGHT
        int endWidth = -1;
        // This scan runs from the right edge inward, so endWidth becomes the last column that
        // holds content.
        for (int x = imgWidth - 1; x >= 0; x--) {
            if (endWidth < 0) {
                for (int y = 0; y < imgHeight; y++) {
                    if (bmp.getPixel(x, y) != Color.TRANSPARENT) {
                        endWidth = x;
                        break;
                    }
                }
            } else break;
        }

        //TRIM HEIGHT - TOP
        int startHeight = -1;
        for (int y = 0; y < imgHeight; y++) {
            if (startHeight < 0) {
                for (int x = 0; x < imgWidth; x++) {
                    if (bmp.getPixel(x, y) != Color.TRANSPARENT) {
                        startHeight = y;
                        break;
                    }
                }
            } else break;
        }

        //TRIM HEIGHT - BOTTOM
        int endHeight = -1;
        for (int y = imgHeight - 1; y >= 0; y--) {
            if (endHeight < 0) {
                for (int x = 0; x < imgWidth; x++) {
                    if (bmp.getPixel(x, y) != Color.TRANSPARENT) {
                        endHeight = y;
                        break;
                    }
                }
            } else break;
        }
        // The bounds are inclusive, e.g. columns 10 to 90 give width 81.
        if (endWidth < 0) return bmp;
        // When any pixel is opaque, all four scans find a bound, so checking endWidth alone covers
        // the fully transparent case. For example, content in rows 5 to 14 crops to height 10,
        // starting at y = 5.
        return Bitmap.createBitmap(
                bmp,
                startWidth,
                startHeight,
                endWidth - startWidth + 1,
                endHeight - startHeight + 1
        );
    }

    public boolean checkInternet() {
        // Only mobile and Wi-Fi are checked. Mobile is tried first, and Wi-Fi decides the result
        // only when mobile is missing or not connected.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobile == null || mobile.getState() != NetworkInfo.State.CONNECTED) {
            NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED;
        }
        return true;
    }

    public void launchSubActivity(String name, Bundle bundle) {
        // The name travels as the intent's action rather than as an extra; the bundle, if any, is
        // copied in as extras.
        Intent intent = new Intent(this, SubActivity.class);
        intent.setAction(name);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void launchSubActivityForResult(String name, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, SubActivity.class);
        intent.setAction(name);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
        // The interstitial is shown after the launch is requested, and only if the Facebook ad has
        // finished loading; otherwise nothing is shown.
        showFBInterstitial();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Ads are created and loaded here, so they exist only after the options menu is first
        // built, and each rebuild of the menu creates fresh ad objects.
        initFBInterstitial(this);
        loadFBInterstitial();

        initAdmobInterstitial(this);
        loadAdmobInterstitial();

        getMenuInflater().inflate(R.menu.menu_main, menu);
        doneMenuItem = menu.findItem(R.id.action_done);
        deleteMenuItem = menu.findItem(R.id.action_delete);
        resetMenuItem = menu.findItem(R.id.action_reset);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.action_done) {

            // Fragments are looked up by class name because replaceFragment uses fragName, a class
            // name, as the fragment tag.
            EditFragCrop editFragCrop = (EditFragCrop) getSupportFragmentManager().findFragmentByTag(EditFragCrop.class.getName());
            EditFrag editFrag = (EditFrag) getSupportFragmentManager().findFragmentByTag(EditFrag.class.getName());
            // A visible EditFrag takes priority. EditFragCrop handles Done only when EditFrag is
            // absent or hidden and the crop fragment itself is visible. The item is consumed in
            // every case.
            if (editFrag != null && editFrag.isVisible()) {
                editFrag.onDoneClick();
            } else {
                if (editFragCrop != null) {
                    if (!editFragCrop.isVisible()) {
                        return true;
                    }
                    editFragCrop.onDoneClick();
                }
            }
            return true;
        } else if (id == R.id.action_reset) {
            // Reset applies only to a visible EditFrag; otherwise the tap is consumed with no
            // effect.
            EditFrag editFrag = (EditFrag) getSupportFragmentManager().findFragmentByTag(EditFrag.class.getName());
            if (editFrag != null) {
                if (!editFrag.isVisible()) {
                    return true;
                }
                editFrag.resetAll();
            }
            return true;
        } else if (id == R.id.action_delete) {
            final GalleryFragment galleryFragment = (GalleryFragment) getSupportFragmentManager().findFragmentByTag(GalleryFragment.class.getName());

            if (galleryFragment != null) {
                if (!galleryFragment.isVisible()) {
                    return true;
                }
                galleryFragment.deleteSelectedImages();
            }
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    public void replaceFragment(String fragName, String tag, Bundle bundle) {
        // Any fragment already tagged with fragName is removed in its own commit before the
        // replacement is built.
        Fragment existingFragment = getSupportFragmentManager().findFragmentByTag(fragName);
        if (existingFragment != null)
            getSupportFragmentManager().beginTransaction().remove(existingFragment).commit();

        // fragName must be a fully qualified Fragment class name, since Fragment.instantiate loads
        // the class by it and it also becomes the tag.
        Fragment fragment = Fragment.instantiate(this, fragName, bundle);
        //for slide right
        FragmentTransaction fragmentTransaction = null;
        // tag names the back-stack entry. With null, the replacement is not added to the back
        // stack, so Back does not return to the previous fragment.
        if (tag != null) {
            // The new fragment slides in from the right on enter and slides out to the right on
            // pop exit; the exit and pop-enter slots have no animation.
            fragmentTransaction = getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right).replace(R.id.content_main, fragment, fragName).addToBackStack(tag);

        } else {
            fragmentTransaction = getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right).replace(R.id.content_main, fragment, fragName);
        }
        // commitAllowingStateLoss lets this run after the activity state has been saved, at the
        // cost that the change may be lost if the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();


        // The AdMob interstitial is shown only when opening EditFrag, and only if it has already
        // loaded.
        if (fragName.equals(EditFrag.class.getName())) {
            showAdmobInterstitial();
        }
    }

    public void setDoneIconDone() {
        if (doneMenuItem != null) {
            doneMenuItem.setIcon(getResources().getDrawable(R.drawable.done));
        }
    }

    public void setDoneIconSave() {
        if (doneMenuItem != null) {
            doneMenuItem.setIcon(getResources().getDrawable(R.drawable.save));
        }
    }

    /**
     * Swaps the Done item's icon between the save and done selectors; this does nothing before the
     * menu exists.
     */
    public void setSaveButton(boolean isSave) {
        if (doneMenuItem == null) {
            return;
        }

        if (isSave) {
            doneMenuItem.setIcon(R.drawable.selector_ic_save);
        } else {
            doneMenuItem.setIcon(R.drawable.selector_ic_done);
        }
    }

    public void showMenuDelete(boolean isShow) {
        if (deleteMenuItem != null)
            deleteMenuItem.setVisible(isShow);
    }

    public void showMenuDone(boolean isShow) {
        if (doneMenuItem != null)
            doneMenuItem.setVisible(isShow);
    }

    protected MenuItem resetMenuItem, privacyPolicyMenuItem, forgetPasswordMenuItem;

    public void showMenuReset(boolean isShow) {
        if (resetMenuItem != null)
            resetMenuItem.setVisible(isShow);
    }

    public void showMenuPrivacyPolicy(boolean isShow) {
        if (privacyPolicyMenuItem != null)
            privacyPolicyMenuItem.setVisible(isShow);
    }

    public void showMenuForgetPassword(boolean isShow) {
        if (forgetPasswordMenuItem != null)
            forgetPasswordMenuItem.setVisible(isShow);
    }

    /**
     * The Facebook interstitial is null until initFBInterstitial runs from onCreateOptionsMenu.
     */
    private InterstitialAd interstitialAd;

    public void showFBInterstitial() {
        // The ad is shown only once loading has finished; after it is shown, the dismiss listener
        // loads the next one.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;


    private void initFBInterstitial(final Context context) {
        interstitialAd = new InterstitialAd(this, context.getResources().getString(R.string.inter_fb));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reloading on dismissal keeps an ad ready for the next showFBInterstitial call.
                // Load errors are ignored, so a failed load leaves no ad until the menu is built
                // again.
                loadFBInterstitial();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    private void initAdmobInterstitial(final Context context) {
        // The ad unit id, read from the admob_inter string resource, has to be set before loadAd
        // is called.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_inter));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // A shown AdMob interstitial cannot be shown again, so closing it triggers a new
                // load; the other callbacks only call the defaults.
                loadAdmobInterstitial();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });
    }

    private void loadAdmobInterstitial() {
        if (mInterstitialAd != null)
            mInterstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    private void loadFBInterstitial() {
        if (interstitialAd != null)
            interstitialAd.loadAd();
    }

    private void showAdmobInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }


}
