package com.zalnodex.lordemex.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.api.AccountListener;
import com.zalnodex.lordemex.log.build.GuideUrls;

/**
 * Web page for the trade screen.
 */
public class TradingWebActivity extends WebActivity implements AccountListener {

    private String itemId;

    /**
     * Always shows loading, unlike the parent, which checks the show_dialog extra.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        showLoading();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        hideLoading();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        itemId = getIntent().getStringExtra("item_id");

        ThisApplication app = ThisApplication.getInstance();
        setChromeClient(new TradingChromeClient(this));
        String authToken = app.getAuthToken();
        // With a token the page loads at once; otherwise TokenLoader runs on a new thread and
        // onItemUrlReceived loads the page later.
        if (authToken != null) {
            loadUrl(String.format(
                    GuideUrls.TRADING_URL_FORMAT,
                    app.getAppVersionCode(),
                    itemId,
                    authToken,
                    app.getLoggedInUserId()
            ));
        } else {
            app.setAccountListener(this);
            (new Thread(new TokenLoader(this))).start();
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Item id 100 is the reload action; clicks go to MenuClickListener, not
        // onOptionsItemSelected.
        createMenuActionView(menu, 100, "reload", R.drawable.navigation_refresh);
        return true;
    }

    /**
     * Creates a menu action view.
     */
    private View createMenuActionView(Menu menu, int itemId, String titleKey, int iconId) {

        MenuItem item = menu.add(0, itemId, 0, titleKey);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        item.setActionView(R.layout.actionbar_icon_main);
        View actionView = item.getActionView();
        ((ImageView) actionView.findViewById(R.id.img_main)).setImageResource(iconId);
        actionView.setOnClickListener(new MenuClickListener(this));
        return actionView;
    }

    @Override
    public void onItemUrlReceived(String itemUrl) {
        ThisApplication app = ThisApplication.getInstance();
        // itemUrl takes the format slot that authToken fills in onCreate.
        loadUrl(String.format(
                GuideUrls.TRADING_URL_FORMAT,
                app.getAppVersionCode(),
                itemId,
                itemUrl,
                app.getLoggedInUserId()
        ));
        // Cleared after loading so later account callbacks no longer reach this activity.
        app.setAccountListener(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 18 reloads the page.
        if(resultCode == RESULT_OK && requestCode == 18){
            reloadPage();
        }
    }
}
