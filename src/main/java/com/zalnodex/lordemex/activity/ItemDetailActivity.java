/*
 * Shows one item's detail through the layout's ItemDetailFragment and ActionFooterFragment, looked
 * up by tag. A receiver for broadcast_update_item reloads the detail for as long as the screen
 * exists. When the screen is launched from outside, a first launch also starts the splash screen,
 * and a logged-in user triggers request 69, whose reply goes to handleResponse. Results from child
 * screens reload the detail, restart a purchase or switch to NoItemActivity. The clearTimeline
 * flag makes back navigation clear the application's pending callbacks. The share action stays
 * hidden until setMenuVisible(true) is called.
 */
package com.zalnodex.lordemex.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.AdX.tag.AdXConnect;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.api.ApiCallback;
import com.zalnodex.lordemex.api.ApiClient;
import com.zalnodex.lordemex.api.ApiError;
import com.zalnodex.lordemex.api.ApiResponse;
import com.zalnodex.lordemex.dialog.PurchaseCompleteDialogFragment;
import com.zalnodex.lordemex.fragment.ActionFooterFragment;
import com.zalnodex.lordemex.fragment.ItemDetailFragment;
import com.zalnodex.lordemex.helper.DeviceUtils;
import com.zalnodex.lordemex.helper.PrefUtil;
import com.zalnodex.lordemex.helper.StringUtil;

public class ItemDetailActivity extends BaseActivity implements View.OnClickListener, ApiCallback {
    ItemDetailFragment detailFragment;
    ActionFooterFragment footerFragment;

    /**
     * Set by the result for request 1; when true, leaving by back or up clears the pending
     * callbacks.
     */
    private boolean clearTimeline;
    private ItemUpdateReceiver updateReceiver;
    /**
     * Starts false, so every menu item is hidden until setMenuVisible(true) is called.
     */
    private boolean menuVisible;

    public ItemDetailActivity() {
        clearTimeline = false;
        // Created once, so the same instance is registered in onCreate and unregistered in
        // onDestroy.
        updateReceiver = new ItemUpdateReceiver(this);
        menuVisible = false;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_item_detail);

        setTitle(getIntent().getStringExtra("name"));
        detailFragment = (ItemDetailFragment) getSupportFragmentManager().findFragmentByTag("itemDetailFragment");
        footerFragment = (ActionFooterFragment) getSupportFragmentManager().findFragmentByTag("footer_fragment");

        IntentFilter filter = new IntentFilter();
        filter.addAction("broadcast_update_item");
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(updateReceiver, filter);

        if (isExternalLaunch()) {
            boolean first = PrefUtil.getBoolean("is_first_launch", true);
            if (first) {
                Intent intent = new Intent(this, SplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // finish() does not stop onCreate, so the login request and the later steps still
                // run.
                finish();
            }
            if (!StringUtil.isEmpty(ThisApplication.getInstance().getLoggedInUserId())) {
                ApiClient.request(69, null, this);
            }
        }
        if (getIntent().getBooleanExtra("is_purchase_complete", false)) {
            PurchaseCompleteDialogFragment dialog = new PurchaseCompleteDialogFragment();
            dialog.showIfActive(this, getSupportFragmentManager(), "complete");
            // Removing the extra stops later reads of this intent from showing the dialog again.
            getIntent().removeExtra("is_purchase_complete");
        }
        if (DeviceUtils.isAdXEnabled()) {
            Uri uri = getIntent().getData();
            // 访问来自deeplink并且有AdX参数
            if (uri != null) {
                String adx_id = uri.getQueryParameter("ADXID");
                if (adx_id != null && adx_id.length() > 0) {
                    AdXConnect.getAdXConnectEventInstance(getApplicationContext(), "DeepLinkLaunch", adx_id, "");
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        addActionItem(menu, 100, "share", R.drawable.actionbar_icon_share, R.layout.actionbar_icon_main);
        return true;
    }

    private View addActionItem(Menu menu, int id, String title, int resId, int layoutId) {
        MenuItem item = menu.add(0, id, 0, title);
        // 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, which keeps the share icon in the action bar.
        item.setShowAsAction(2);
        item.setActionView(layoutId);
        View actionView = item.getActionView();
        ImageView icon = (ImageView) actionView.findViewById(R.id.img_main);
        icon.setImageResource(resId);
        // A custom action view does not go through onOptionsItemSelected, so its click is routed
        // to onClick, which shares the item.
        actionView.setOnClickListener(this);
        return actionView;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        int length = menu.size();
        // Shows or hides every item together according to menuVisible.
        for (int i = 0; i < length; i++) {
            menu.getItem(i).setVisible(menuVisible);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    public void setMenuVisible(boolean visible) {
        menuVisible = visible;
        // Invalidating makes onPrepareOptionsMenu run again with the new flag.
        supportInvalidateOptionsMenu();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(updateReceiver);
    }

    public void refreshDetail() {
        // Shared reload path for the update broadcast and for results 1 and 30.
        detailFragment.isActivityReady();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Keeps only the low 16 bits, so a request started from a fragment, whose upper bits the
        // support library uses, still matches 1, 19 or 30.
        int i = 0xffff & requestCode;
        if (resultCode == RESULT_OK) {
            switch (i) {
                // Request 1 has three outcomes. No data sets clearTimeline. A cancel flag moves to
                // NoItemActivity, carrying the item name if there is one, and closes this screen.
                // Otherwise the detail reloads and clearTimeline takes the returned flag.
                case 1:
                    if (data != null) {
                        if (data.getBooleanExtra("cancel", false)) {
                            Intent nextIntent = new Intent(this, NoItemActivity.class);
                            String name = data.getStringExtra("item_name");
                            if (!StringUtil.isEmpty(name)) {
                                nextIntent.putExtra("item_name", name);
                            }
                            startActivity(nextIntent);
                            finish();
                            return;
                        } else {
                            refreshDetail();
                            clearTimeline = data.getBooleanExtra("clear_timeline", false);
                            return;
                        }
                    } else {
                        clearTimeline = true;
                        return;
                    }

                case 19:
                    // The application is told this is the current activity before the footer
                    // restarts the purchase.
                    ThisApplication.getInstance().setCurrentActivity(this);
                    footerFragment.startPurchase();
                    return;

                case 30:
                    refreshDetail();
                    return;
            }
        }
    }

    @Override
    protected void onNavigateBack() {
        super.onNavigateBack();
        // Pending callbacks are cleared only after a child screen asked for it.
        if (clearTimeline) {
            ThisApplication.getInstance().clearPendingCallbacks();
        }
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent keyevent) {
        // Same clearing for the back key; super.onKeyDown still runs, so normal back handling goes
        // on.
        if (keycode == 4 && clearTimeline) {
            ThisApplication.getInstance().clearPendingCallbacks();
        }
        return super.onKeyDown(keycode, keyevent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuitem) {
        boolean flag = true;
        switch (menuitem.getItemId()) {
            default:
                flag = super.onOptionsItemSelected(menuitem);
                break;

            case android.R.id.home:
                // An externally launched screen uses navigateUp instead of the default home
                // handling.
                if (isExternalLaunch()) {
                    navigateUp();
                } else {
                    flag = super.onOptionsItemSelected(menuitem);
                }
                break;
        }
        return flag;
    }

    @Override
    public void onApiResponse(ApiResponse apiresponse) {
        switch (apiresponse.getRequestCode()) {
            default:
                break;

            // Only request 69 is handled; other replies and all errors are ignored.
            case 69:
                handleResponse(apiresponse);
                break;
        }
    }

    @Override
    public void onApiError(ApiError apierror) {
    }

    @Override
    public void onClick(View view) {
        // The only view registered with this listener is the share action view.
        detailFragment.shareItem();
    }

    @Override
    protected void onResumeRefresh() {
        super.onResumeRefresh();
        // The flag is cleared before startPurchase, so a later resume does not start the purchase
        // again.
        if (ThisApplication.getInstance().isPurchaseRegistered()) {
            ThisApplication.getInstance().clearPurchaseRegistered();
            footerFragment.startPurchase();
        }
    }

    /** An item changed somewhere else: the detail loads again. */
    static class ItemUpdateReceiver extends android.content.BroadcastReceiver {
        private final ItemDetailActivity activity;

        ItemUpdateReceiver(ItemDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(android.content.Context context, Intent intent) {
            // Any broadcast matching the filter reloads the detail.
            activity.refreshDetail();
        }
    }
}
