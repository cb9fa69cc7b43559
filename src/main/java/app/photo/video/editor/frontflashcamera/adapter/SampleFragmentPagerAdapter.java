/*
 * Supplies a fixed set of eight pages, each a PageFragment built from its position.
 */
package app.photo.video.editor.frontflashcamera.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import app.photo.video.editor.frontflashcamera.ui.PageFragment;

public class SampleFragmentPagerAdapter extends FragmentPagerAdapter {
    final int pageCount = 8;
    /**
     * There are eight entries, one per page, so any position below pageCount indexes this array.
     */
    private String tabTitles[] = new String[]{"", "", "", "", "", "", "", "",};
    private Context context;

    public SampleFragmentPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }


    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when its FragmentManager does not already hold a
        // fragment for the position.
        return PageFragment.newInstance(position );
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

}
