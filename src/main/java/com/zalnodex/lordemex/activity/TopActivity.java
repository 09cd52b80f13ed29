package com.zalnodex.lordemex.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.dialog.ExhibitCompleteDialogFragment;
import com.zalnodex.lordemex.fragment.SlideMenuFragment;
import com.zalnodex.lordemex.fragment.timeline.TimelineFragment;
import com.zalnodex.lordemex.helper.PrefUtil;

/**
 * The hub: the side menu (SlideMenuFragment) in a drawer and the content it opens, the timeline
 * first. A popover (news) may sit over the content.
 */
public class TopActivity extends BaseActivity {

    static final String TAG_CONTENT = "content";
    static final String TAG_POPOVER = "popover";
    private DrawerLayout drawer;
    private final int[] badges = new int[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top);
        drawer = findView(R.id.drawer_layout);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.menu_frame, SlideMenuFragment.newInstance(R.id.slide_menu_home))
                    .add(R.id.content_frame, TimelineFragment.newInstance(), TAG_CONTENT)
                    .commit();
        }
        // a listing that just went through: its complete guide (the item is in this intent's extras)
        if (PrefUtil.getBoolean("is_exhibit_complete", false)) {
            PrefUtil.putBoolean("is_exhibit_complete", false);
            new ExhibitCompleteDialogFragment().showIfActive(this, getSupportFragmentManager(), "complete");
        }
    }

    /** Shows the fragment as the content and closes the menu. */
    public void replaceFragment(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment, tag != null ? tag : TAG_CONTENT)
                .commitAllowingStateLoss();
        if (drawer != null) {
            drawer.closeDrawer(Gravity.START);
        }
    }

    public void closeMenu() {
        if (drawer != null) {
            drawer.closeDrawer(Gravity.START);
        }
    }

    /** Shows the timeline again from its first page. */
    public void refresh() {
        replaceFragment(TimelineFragment.newInstance(), TAG_CONTENT);
    }

    public void dismissPopover() {
        Fragment popover = getSupportFragmentManager().findFragmentByTag(TAG_POPOVER);
        if (popover != null) {
            getSupportFragmentManager().beginTransaction().remove(popover).commitAllowingStateLoss();
        }
    }

    /** The unread count of a popover type (1 or 2) is read. */
    public void clearBadge(int type) {
        if (type >= 0 && type < badges.length) {
            badges[type] = 0;
        }
        supportInvalidateOptionsMenu();
    }

    public int getBadge(int type) {
        return type >= 0 && type < badges.length ? badges[type] : 0;
    }
}
