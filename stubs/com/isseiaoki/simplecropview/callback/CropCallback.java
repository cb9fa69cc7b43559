// Stand-in for the crop library (not served for the support library): the members this app
// calls, written from its callers. Receives the cropped bitmap.
package com.isseiaoki.simplecropview.callback;

import android.graphics.Bitmap;

public interface CropCallback {
    void onSuccess(Bitmap cropped);

    void onError(Throwable e);
}
