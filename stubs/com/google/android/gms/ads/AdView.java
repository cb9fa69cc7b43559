// Stand-in for the Google Mobile Ads SDK (not served for the support library): the members this app
// calls, written from its callers. An empty view: it loads no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** Loads nothing: the view stays empty. */
    public void loadAd(AdRequest request) {
    }
}
