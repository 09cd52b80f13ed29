/*
 * getItem makes a fresh list fragment per position from categoryAt. instantiateItem and
 * destroyItem keep a map of the lists currently alive, so getFragment can reach them by position.
 * The category list is read from the TimelineFragment at each call, so a changed list is seen at
 * once.
 */
package com.zalnodex.lordemex.fragment.timeline;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * The timeline's tabs as an endless pager: position p shows category p % size, so the user can
 * swipe round in both directions.
 */
public class CategoryPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Times the category list is repeated: with 5 categories getCount is 10,000 pages, and
     * position 7 shows category 7 % 5 = 2.
     */
    static final int LOOPS = 2000;
    private final TimelineFragment timeline;
    private final SparseArray<TimelineListFragment> fragments = new SparseArray<TimelineListFragment>();

    public CategoryPagerAdapter(TimelineFragment timeline, FragmentManager fm) {
        super(fm);
        this.timeline = timeline;
    }

    private CategoryItem categoryAt(int position) {
        return timeline.categories.get(position % timeline.categories.size());
    }

    @Override
    public Fragment getItem(int position) {
        return TimelineListFragment.newInstance(categoryAt(position));
    }

    @Override
    public int getCount() {
        // An empty category list gives zero pages, so categoryAt is never asked for a position and
        // never takes a modulo by zero.
        return timeline.categories.isEmpty() ? 0 : timeline.categories.size() * LOOPS;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categoryAt(position).name;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TimelineListFragment fragment = (TimelineListFragment) super.instantiateItem(container, position);
        // Recorded after super, which returns either the restored or the newly created fragment.
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed before super destroys it, so getFragment stops returning a list that is being
        // torn down.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /** The list at that position while it exists, else null. */
    public TimelineListFragment getFragment(int position) {
        return fragments.get(position);
    }
}
