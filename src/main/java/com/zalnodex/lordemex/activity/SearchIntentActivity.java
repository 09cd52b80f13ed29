/*
 * Turns a saved search list carried by the launching intent into SearchKeys, opens
 * SearchResultActivity with them, and then finishes at once, leaving no screen of its own.
 */
package com.zalnodex.lordemex.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zalnodex.lordemex.helper.IntentExtras;
import com.zalnodex.lordemex.models.SearchKeys;

public class SearchIntentActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SearchKeys searchKeys = SearchKeys.parseSaveList(IntentExtras.getSaveList(getIntent()));
        Intent intent = new Intent(this, SearchResultActivity.class);
        intent.putExtra("search_keys", searchKeys);
        startActivity(intent);
        finish();
    }
}
