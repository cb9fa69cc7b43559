// Stand-in for the crop library (not served for the support library): the members this app
// calls, written from its callers. Told when an image load from a Uri ends.
package com.isseiaoki.simplecropview.callback;

public interface LoadCallback {
    void onSuccess();

    void onError(Throwable e);
}
