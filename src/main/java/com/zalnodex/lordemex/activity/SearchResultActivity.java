/*
 * Shows search results for a SearchKeys object taken from the intent or, after recreation, from
 * saved state, and takes its title from the keys. Its action bar button opens SearchFilterActivity
 * with the current keys. The edited keys return through onActivityResult, which swaps them in,
 * updates the title, and makes the result list fragment clear and reload. onSaveInstanceState
 * stores the keys so they survive recreation.
 */
package com.zalnodex.lordemex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.fragment.SearchResultListFragment;
import com.zalnodex.lordemex.log.build.BundleKeys;
import com.zalnodex.lordemex.models.SearchKeys;

import java.io.Serializable;

public class SearchResultActivity extends BaseActivity implements View.OnClickListener {

    public SearchKeys searchKeys;

    private SearchResultListFragment resultListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);

        if (savedInstanceState != null) {
            searchKeys = (SearchKeys) savedInstanceState.get(BundleKeys.SEARCH_KEYS);
        } else {
            Intent intent = getIntent();
            Serializable searchKeys = intent.getSerializableExtra("search_keys");
            this.searchKeys = (SearchKeys) searchKeys;
        }

        // Page goes back to 0 on every create, including a restore from saved state.
        resetPage();
        setTitle(searchKeys.getTitle());
    }

    private void resetPage() {
        searchKeys.page = 0;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(BundleKeys.SEARCH_KEYS, searchKeys);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Masking to the low 16 bits lets code 1 match even when the support library has packed a
        // fragment index into the upper bits of a request started from a fragment.
        switch (requestCode & 0xffff) {
            case 1:
                if (resultCode != RESULT_OK) {
                    return;
                }
                // The fragment is looked up by tag only the first time a result comes back, and
                // then kept.
                if (resultListFragment == null) {
                    resultListFragment = (SearchResultListFragment) getSupportFragmentManager().findFragmentByTag("searchResultListFragment");
                }
                searchKeys = (SearchKeys) data.getSerializableExtra("search_keys");
                setTitle(searchKeys.getTitle());
                // The new keys and title are already in place before the fragment is cleared and
                // reloaded.
                resultListFragment.clearAdapter();
                resultListFragment.reload();
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        addSearchMenuItem(menu, 1, "search", R.drawable.icon_detail_retrieval, R.layout.actionbar_icon_full);
        return true;
    }

    private View addSearchMenuItem(Menu menu, int itemId, String text, int imageResourceId, int layoutId) {
        MenuItem menuItem = menu.add(0, itemId, 0, text);
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menuItem.setActionView(layoutId);
        View actionView = menuItem.getActionView();
        ImageView imgSearch = (ImageView) actionView.findViewById(R.id.img_main);
        imgSearch.setImageResource(imageResourceId);
        // The tag, not the view id, is what marks this view for onClick.
        actionView.setTag("TAG_SEARCH");
        actionView.setOnClickListener(this);
        return actionView;
    }

    @Override
    public void onClick(View view) {
        if ("TAG_SEARCH".equals(view.getTag())) {
            Intent intent = new Intent(this, SearchFilterActivity.class);
            intent.putExtra("search_keys", searchKeys);
            // Request code 1 is the one onActivityResult handles; this opening transition pairs
            // with the one SearchFilterActivity.finish plays.
            startActivityForResult(intent, 1);
            overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_stop);
        }
    }

    @Override
    protected void onLoggedIn() {
        super.onLoggedIn();
        ((SearchResultListFragment) getSupportFragmentManager().findFragmentById(R.id.search_result_fragment)).saveSearch();
    }

    @Override
    protected void onLoginCanceled() {}
}
