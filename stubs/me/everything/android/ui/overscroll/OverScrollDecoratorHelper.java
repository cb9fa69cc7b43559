// Stand-in for the over-scroll library (not served for the support library): the members this app
// calls, written from its callers. It turns on the platform's over-scroll glow for the view.
package me.everything.android.ui.overscroll;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;

public class OverScrollDecoratorHelper {

    public static final int ORIENTATION_HORIZONTAL = 1;

    // The orientation comes from the RecyclerView's layout manager, so it is not needed here.
    public static void setUpOverScroll(RecyclerView recyclerView, int orientation) {
        recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }

    public static void setUpOverScroll(HorizontalScrollView scrollView) {
        scrollView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }
}
