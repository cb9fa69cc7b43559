/*
 * Shared Android helpers reached through one lazily created instance: converting dp to pixels,
 * reading screen and action bar sizes from the context's display metrics and theme, showing and
 * hiding the soft keyboard through the InputMethodManager, and sending a saved photo with
 * ACTION_SEND. Every share method passes its own target package and app name into one private
 * method. That method wraps the file in a FileProvider content Uri, grants read access, and either
 * opens a chooser or aims the intent at that one package. The class keeps no state besides the
 * instance, so any instance behaves the same.
 */
package app.photo.video.editor.frontflashcamera.utility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.photo.video.editor.frontflashcamera.R;

import java.io.File;

/**
 * Screen measures, the soft keyboard and sharing a saved photo.
 */
public class AppUtilityMethods {
    /**
     * Set on the first getInstance call and reused afterwards.
     */
    private static AppUtilityMethods instance;

    public static AppUtilityMethods getInstance() {
        if (instance == null) {
            instance = new AppUtilityMethods();
        }
        return instance;
    }

    public int dipToPixels(Context context, float dip) {
        // applyDimension multiplies dip by the display density, and the cast truncates toward
        // zero: 10 dp at density 2.0 gives 20, and 10.7 dp at density 1.5 gives 16.05, which
        // becomes 16.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getDisplayMetrics(context));
    }

    public DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * The theme's actionBarSize in pixels, 0 when the theme has none.
     */
    public int getActionBarHeight(Context context) {
        TypedValue typedValue = new TypedValue();
        // The app's own attribute is tried first and the platform one second. With resolveRefs
        // true, a theme reference is followed, so typedValue.data ends up holding a packed
        // dimension.
        if (context.getTheme().resolveAttribute(R.attr.actionBarSize, typedValue, true)
                || context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            // Converts the packed dimension to pixels, rounding, and keeps any nonzero size at
            // least one pixel.
            return TypedValue.complexToDimensionPixelSize(typedValue.data, getDisplayMetrics(context));
        }
        return 0;
    }

    /**
     * The screen size as (width, height).
     */
    public Point getScreenHeightWidth(Context context) {
        DisplayMetrics metrics = getDisplayMetrics(context);
        // widthPixels and heightPixels follow the current orientation, so the two values swap when
        // the device turns; x is the width and y the height, whatever the method name says.
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public void showKeyboard(Context context, View view) {
        // The view takes focus first so the input method has a focused view to attach to;
        // SHOW_IMPLICIT lets the system decline to show it.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 asks for the keyboard to be hidden however it was shown; a view that is not
        // attached to a window has no window token.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Offers the photo to any app through a chooser.
     */
    public void shareImage(Activity activity, String path, View view, String mimeType) {
        share(activity, path, view, mimeType, null, null);
    }

    public void shareImageOnFacebook(Activity activity, String path, View view, String mimeType) {
        share(activity, path, view, mimeType, "com.facebook.katana", "Facebook");
    }

    public void shareImageOnInstagram(Activity activity, String path, View view, String mimeType) {
        share(activity, path, view, mimeType, "com.instagram.android", "Instagram");
    }

    public void shareImageOnTwitter(Activity activity, String path, View view, String mimeType) {
        share(activity, path, view, mimeType, "com.twitter.android", "Twitter");
    }

    public void shareImageOnWhatsApp(Activity activity, String path, View view, String mimeType) {
        share(activity, path, view, mimeType, "com.whatsapp", "WhatsApp");
    }

    /**
     * Sends the photo as a content Uri from the app's FileProvider. With a target package the
     * intent goes to that app only; when it is not installed a short message shows on view.
     */
    private void share(Activity activity, String path, View view, String mimeType, String packageName, String appName) {
        // The authority must match the FileProvider the app declares in its manifest, and the file
        // must lie under one of that provider's configured paths; otherwise getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this grant the receiving app could not open the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (packageName == null) {
            // With no target package, the chooser lists each app that accepts the intent, and the
            // method returns before setPackage runs.
            activity.startActivity(Intent.createChooser(intent, "Share via"));
            return;
        }
        intent.setPackage(packageName);
        try {
            // getPackageInfo throws NameNotFoundException when the app is not installed, so
            // startActivity is never reached. ActivityNotFoundException covers an installed app
            // that does not accept this intent.
            activity.getPackageManager().getPackageInfo(packageName, 0);
            activity.startActivity(intent);
        } catch (PackageManager.NameNotFoundException | ActivityNotFoundException e) {
            // With a null view, the failure passes without any message.
            if (view != null) {
                Snackbar.make(view, appName + " is not installed", Snackbar.LENGTH_SHORT).show();
            }
        }
    }
}
