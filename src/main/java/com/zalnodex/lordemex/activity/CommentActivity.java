/*
 * Hosts the comment list screen and builds its action bar menu. The "me" extra chooses the menu:
 * either a flag submenu in group 1 holding delete (1000) and report (1100), or a single report
 * action (1100) with a custom view. onPrepareOptionsMenu applies groupVisible and reportVisible;
 * updateCommentState sets both and then invalidates the menu so they take effect. Menu choices and
 * the report view call refreshList or resetList on the fragment tagged comment_list_fragment.
 */
package com.zalnodex.lordemex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.fragment.CommentListFragment;

/**
 * The Class CommentActivity.
 */
public class CommentActivity extends BaseActivity {

    /**
     * Whether the menu group shown for own items is visible in the action bar.
     */
    private boolean groupVisible;
    
    /**
     * Whether the report option on the menu is visible
     */
    private boolean reportVisible;
    
    /**
     * Whether the item belongs to the user
     */
    private boolean isOwnComment;
    
    /*
     * @see
     * com.zalnodex.lordemex.activity.BaseActivity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        
        // 自分の出品の場合はメニュー追加
        isOwnComment = getIntent().getBooleanExtra("me", false);
        
        reportVisible = true;
        groupVisible = true;
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (isOwnComment) {
            // The submenu's anchor item belongs to group 1, so setGroupVisible(1, ...) in
            // onPrepareOptionsMenu shows or hides the whole flag menu.
            SubMenu sub = menu.addSubMenu(1, 0, 0, "");
            MenuItem item = sub.getItem();
            item.setIcon(R.drawable.actionbar_icons_flag);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            sub.add(0, 1000, 0, getString(R.string.comment_delete));
            sub.add(0, 1100, 0, getString(R.string.secretariat_report));
        } else {
            // Both branches create an item with id 1100, so findItem(1100) in onPrepareOptionsMenu
            // finds one either way.
            addReportAction(menu, 1100, "report", R.drawable.actionbar_icons_flag);
        }
        return true;
    }
    
    private void addReportAction(Menu menu, int id, String title, int icon) {
        MenuItem menuItem = menu.add(0, id, 0, title);
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        // Taps on a custom action view do not reach onOptionsItemSelected, so ReportClickListener
        // is attached to the view to do what item 1100 does.
        menuItem.setActionView(R.layout.actionbar_icon_full);
        
        View view = menuItem.getActionView();
        ImageView img = (ImageView) view.findViewById(R.id.img_main);
        img.setImageResource(icon);
        
        view.setOnClickListener(new ReportClickListener(this));
    }
    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (isOwnComment) {
            menu.setGroupVisible(1, groupVisible);
        }
        
        MenuItem item = menu.findItem(1100);
        item.setVisible(reportVisible);
        return super.onPrepareOptionsMenu(menu);
    }
    
    /**
     * Update comment state.
     *
     * @param num
     *            the num
     * @param status
     *            the status
     */
    public void updateCommentState(int num, int status) {
        // 1コメントありなら表示
        boolean shipped = (num > 0);
        // Example: num 3 with status 3 shows the flag group but hides report; num 0 with status 2
        // hides the group and shows report.
        this.groupVisible = shipped;
        
        boolean reportable = (num != status);
        this.reportVisible = reportable;
        // Makes onPrepareOptionsMenu run again with the new flags.
        supportInvalidateOptionsMenu();
    }
    
    /*
     * @see
     * com.zalnodex.lordemex.activity.BaseActivity#onActivityResult(int, int,
     * android.content.Intent)
     */
    @Override
    protected void onActivityResult(int request, int result, Intent data) {
        // Only the low 16 bits of the request code are compared, so request 14 also matches when a
        // fragment started it. An OK result whose data has finish set to true closes this screen
        // too; other results, and non-OK results for 14, go to BaseActivity.
        if ((result == RESULT_OK)
                && (request & 0xffff) == 14) {
            if ((data != null) && data.getBooleanExtra("finish", false)) {
                finish();
            }
        } else {
            super.onActivityResult(request, result, data);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int id = item.getItemId();

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragment is looked up by its tag each time a menu item is selected.
        CommentListFragment fragment = (CommentListFragment) fragmentManager.findFragmentByTag("comment_list_fragment");

        switch (id) {
            case 1000: // Delete own comment
                fragment.refreshList();
                break;
            case 1100: // Report spam
                fragment.resetList();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    /** The report action: the same as the menu's report item (1100). */
    static class ReportClickListener implements android.view.View.OnClickListener {
        private final CommentActivity activity;

        ReportClickListener(CommentActivity activity) {
            this.activity = activity;
        }

        public void onClick(android.view.View v) {
            CommentListFragment fragment = (CommentListFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag("comment_list_fragment");
            // Unlike onOptionsItemSelected, this path skips the call when no fragment carries the
            // tag.
            if (fragment != null) {
                fragment.resetList();
            }
        }
    }
}
