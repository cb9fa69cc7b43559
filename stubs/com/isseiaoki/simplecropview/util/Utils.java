// Stand-in for the crop library (not served for the support library): the members this app
// calls, written from its callers.
package com.isseiaoki.simplecropview.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

public class Utils {

    /** Returns the intent's data Uri, keeping read access to it when the picker allows that. */
    public static Uri ensureUriPermission(Context context, Intent intent) {
        Uri uri = intent.getData();
        int flags = intent.getFlags();
        if (uri != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (flags & Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION) != 0
                && (flags & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                context.getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (SecurityException ignored) {
            }
        }
        return uri;
    }
}
