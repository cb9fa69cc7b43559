// Stand-in for the crop library (not served for the support library): the members this app
// calls, written from its callers. Only here for startCrop's signature; the app passes null.
package com.isseiaoki.simplecropview.callback;

import android.net.Uri;

public interface SaveCallback {
    void onSuccess(Uri uri);

    void onError(Throwable e);
}
