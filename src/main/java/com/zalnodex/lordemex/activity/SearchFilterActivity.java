/*
 * Edits a SearchKeys object passed in under "search_keys" and hands it back to the caller as the
 * activity result when the user searches or saves. onCreate binds the views and click listeners,
 * then copies the keys into the fields. The keyword listeners are bound later by a posted
 * InitRunnable, so copying the stored keyword does not ask for suggestions. Each filter row opens
 * a picker with startActivityForResult, and onActivityResult writes the chosen id and name back
 * into searchKeys and into the row. Typing a keyword issues suggestion request 79, which
 * searchPending limits to one at a time, and saving issues request 44; both answers arrive in
 * onApiResponse or onApiError.
 */
package com.zalnodex.lordemex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.adapter.SuggestionAdapter;
import com.zalnodex.lordemex.api.ApiCallback;
import com.zalnodex.lordemex.api.ApiClient;
import com.zalnodex.lordemex.api.ApiError;
import com.zalnodex.lordemex.api.ApiResponse;
import com.zalnodex.lordemex.dialog.LoadingDialogFragment;
import com.zalnodex.lordemex.helper.AnalyticsTracker;
import com.zalnodex.lordemex.helper.DialogUtil;
import com.zalnodex.lordemex.helper.JsonUtil;
import com.zalnodex.lordemex.helper.StringUtil;
import com.zalnodex.lordemex.log.build.GuideUrls;
import com.zalnodex.lordemex.models.SearchKeys;
import com.zalnodex.lordemex.storage.PriceFormatter;
import com.zalnodex.lordemex.ui.AutoCompleteTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchFilterActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ApiCallback {
    /**
     * Request codes for the picker activities; onActivityResult matches on these to know which
     * filter the returned id and name belong to.
     */
    private static final int REQUEST_SELECT_CATEGORY = 1;
    private static final int REQUEST_SELECT_SIZE = 2;
    private static final int REQUEST_ITEM_CONDITION = 5;
    private static final int REQUEST_SHIPPING_PAYER = 6;
    private static final int REQUEST_SALE_STATE = 7;
    private static final int REQUEST_SELECT_BRAND = 8;

    PriceFormatter priceFormatter;
    /**
     * The keys being edited: every field watcher and picker result writes into this object, and a
     * clear replaces it with a new one.
     */
    SearchKeys searchKeys;

    private LoadingDialogFragment loadingDialog;
    /**
     * True while a suggestion request (79) is in flight; KeywordTextWatcher sends no new one until
     * onApiResponse or onApiError clears it, so keystrokes made during that time send nothing.
     */
    boolean searchPending;

    AutoCompleteTextView keywordView;
    private TextView categoryView;
    private TextView brandView;
    private TextView sizeView;
    EditText minPriceView;
    EditText maxPriceView;
    private TextView itemConditionView;
    private TextView shippingPayerView;
    private TextView saleStateView;

    /**
     * Last suggestion the user picked; the keyword watcher skips the request when the field text
     * equals it, so choosing a suggestion does not fetch suggestions for itself.
     */
    String selectedKeyword;

    /**
     * Colors for a row that holds a value and for one showing the all placeholder, read once in
     * initViews.
     */
    private int normalTextColor;
    private int notSelectedTextColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_filter);
        priceFormatter = PriceFormatter.getInstance();
        // The caller must supply keys here, because fillFromSearchKeys reads their fields right
        // away.
        Serializable passedSearchKeys = getIntent().getSerializableExtra("search_keys");
        searchKeys = (SearchKeys) passedSearchKeys;
        loadingDialog = LoadingDialogFragment.newInstance();

        initViews();
        bindClickListeners();

        setHints();
        fillFromSearchKeys();
    }

    public void initViews() {
        normalTextColor = getResources().getColor(R.color.text_color_normal);
        notSelectedTextColor = getResources().getColor(R.color.text_color_not_selected);

        keywordView = (AutoCompleteTextView) findView(R.id.keyword_et);
        keywordView.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_CLASS_TEXT);
        // Suggestions can show after a single typed character.
        keywordView.setThreshold(1);
        categoryView = (TextView) findView(R.id.category_tv);
        brandView = (TextView) findView(R.id.brand_tv);
        sizeView = (TextView) findView(R.id.size_tv);
        minPriceView = (EditText) findView(R.id.min_price_et);
        maxPriceView = (EditText) findView(R.id.max_price_et);
        itemConditionView = (TextView) findView(R.id.item_condition_tv);
        shippingPayerView = (TextView) findView(R.id.shipping_payer_tv);
        saleStateView = (TextView) findView(R.id.sale_state_tv);

        keywordView.setOnItemClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 100 is not used for clicks; the custom action view carries the click instead.
        MenuItem menuItem = menu.add(0, 100, 0, getString(R.string.clear));
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menuItem.setActionView(R.layout.actionbar_text);
        View actionView = menuItem.getActionView();
        TextView textView = (TextView) actionView.findViewById(R.id.text);
        textView.setText(R.string.clear);

        // Giving the action view the string resource id as its view id lets onClick route it
        // through the case R.string.clear.
        actionView.setId(R.string.clear);
        actionView.setOnClickListener(this);
        return super.onCreateOptionsMenu(menu);
    }

    private void setHints() {
        minPriceView.setHint("　Min　");
        maxPriceView.setHint("　　Max　　");
    }

    /**
     * Copies every shown field of searchKeys into the views, and is also called after a clear with
     * fresh keys. A price of zero or less shows as an empty field rather than as a number.
     */
    final void fillFromSearchKeys() {
        if (!StringUtil.isEmpty(searchKeys.keyword)) {
            keywordView.setText(searchKeys.keyword);
            keywordView.setSelection(searchKeys.keyword.length());
        } else {
            keywordView.setText("");
        }

        setFilterText(searchKeys.categoryName, categoryView);
        setFilterText(searchKeys.brandName, brandView);
        setFilterText(searchKeys.sizeName, sizeView);

        // Setting the price text fires the price watchers bound earlier in bindClickListeners,
        // which parse the formatted text back into searchKeys; parsePrice strips any commas the
        // formatting added.
        if (searchKeys.minPrice > 0)
            minPriceView.setText(priceFormatter.format(searchKeys.minPrice));
        else
            minPriceView.setText("");
        if (searchKeys.maxPrice > 0)
            maxPriceView.setText(priceFormatter.format(searchKeys.maxPrice));
        else
            maxPriceView.setText("");

        setFilterText(searchKeys.itemConditionName, itemConditionView);
        setFilterText(searchKeys.shippingPayerName, shippingPayerView);
        setFilterText(searchKeys.saleStatusName, saleStateView);
    }

    /**
     * Shows a filter name in the normal color, or the all placeholder in the dim color when the
     * name is null or empty.
     */
    private void setFilterText(String text, TextView textView) {
        if (!StringUtil.isEmpty(text)) {
            textView.setText(text);
            textView.setTextColor(normalTextColor);
        } else {
            resetFilterText(textView);
        }
    }

    private void resetFilterText(TextView textView) {
        textView.setText(getResources().getString(R.string.custom_all));
        textView.setTextColor(notSelectedTextColor);
    }

    private void bindClickListeners() {
        findViewById(R.id.category_layout).setOnClickListener(this);
        findViewById(R.id.brand_layout).setOnClickListener(this);
        findViewById(R.id.size_layout).setOnClickListener(this);
        findViewById(R.id.item_condition_layout).setOnClickListener(this);
        findViewById(R.id.shipping_payer_layout).setOnClickListener(this);
        findViewById(R.id.sale_state_layout).setOnClickListener(this);
        findViewById(R.id.search_button).setOnClickListener(this);
        findViewById(R.id.save_button).setOnClickListener(this);
        findViewById(R.id.guide_tv).setOnClickListener(this);

        minPriceView.addTextChangedListener(new MinPriceTextWatcher(this));
        maxPriceView.addTextChangedListener(new MaxPriceTextWatcher(this));

        // Posting defers the keyword listeners until after onCreate finishes, so the keyword text
        // set by fillFromSearchKeys, which runs next, fires no watcher.
        keywordView.post(new InitRunnable(this));
    }

    public void bindKeywordListeners() {
        keywordView.addTextChangedListener(new KeywordTextWatcher(this));
        keywordView.setOnFocusChangeListener(new KeywordFocusListener(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String selectedWord = String.valueOf(parent.getAdapter().getItem(position));
        if (!StringUtil.isEmpty(selectedWord)) {
            // Recorded before setText, so the keyword watcher that setText fires sees the same
            // text and sends no request.
            selectedKeyword = selectedWord;
            keywordView.setText(selectedWord);
            keywordView.setSelection(selectedWord.length());
            // An empty adapter leaves the dropdown with nothing to show once a choice is made.
            keywordView.setAdapter(new SuggestionAdapter(context, new ArrayList<String>()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_SELECT_CATEGORY:
                if (resultCode == RESULT_OK) {
                    // A missing select_id extra becomes 0; the name drives the row text, so a null
                    // name shows the placeholder.
                    searchKeys.categoryId = data.getIntExtra("select_id", 0);
                    searchKeys.categoryName = data.getStringExtra("select_name");
                    setFilterText(searchKeys.categoryName, categoryView);
                }
                break;
            case REQUEST_SELECT_BRAND:
                if (resultCode == RESULT_OK) {
                    searchKeys.brandId = data.getIntExtra("select_id", 0);
                    searchKeys.brandName = data.getStringExtra("select_name");
                    setFilterText(searchKeys.brandName, brandView);
                }
                break;
            case REQUEST_SELECT_SIZE:
                if (resultCode == RESULT_OK) {
                    searchKeys.sizeId = data.getIntExtra("select_id", 0);
                    searchKeys.sizeName = data.getStringExtra("select_name");
                    setFilterText(searchKeys.sizeName, sizeView);
                }
                break;
            case REQUEST_ITEM_CONDITION:
                if (resultCode == RESULT_OK) {
                    searchKeys.itemConditionId = data.getIntExtra("select_id", 0);
                    searchKeys.itemConditionName = data.getStringExtra("select_name");
                    setFilterText(searchKeys.itemConditionName, itemConditionView);
                }
                break;
            case REQUEST_SHIPPING_PAYER:
                if (resultCode == RESULT_OK) {
                    searchKeys.shippingPayerId = data.getIntExtra("select_id", 0);
                    searchKeys.shippingPayerName = data.getStringExtra("select_name");
                    setFilterText(searchKeys.shippingPayerName, shippingPayerView);
                }
                break;
            case REQUEST_SALE_STATE:
                if (resultCode == RESULT_OK) {
                    // Sale state returns a string status rather than an integer id, under its own
                    // extra key.
                    searchKeys.saleStatus = data.getStringExtra("status");
                    searchKeys.saleStatusName = data.getStringExtra("select_name");
                    setFilterText(searchKeys.saleStatusName, saleStateView);
                }
                break;
        }
    }

    private void startSelectActivity(int requestCode, Class<?> cls, int mode) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("for_search", true);
        intent.putExtra("for_search_filter", true);
        // Only a positive mode is sent, so callers passing 0 leave select_item out of the intent;
        // item condition passes 5.
        if (mode > 0) {
            intent.putExtra("select_item", mode);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Opens ConfigListActivity on a raw resource list; only the sale state row uses it.
     */
    private void startConfigActivity(int configId, int titleId, int requestCode) {
        Intent intent = new Intent(this, ConfigListActivity.class);
        intent.putExtra("config_id", configId);
        intent.putExtra("title", titleId);
        startActivityForResult(intent, requestCode);
    }

    private void startSelectActivity(int requestCode, Class<?> cls) {
        startSelectActivity(requestCode, cls, 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.string.clear:
                DialogUtil.showConfirm(this, R.string.clear_search_keys, new ClearSearchKeysListener(this));
                break;
            case R.id.guide_tv:
                openGuide();
                break;
            case R.id.category_layout:
                startSelectActivity(REQUEST_SELECT_CATEGORY, ExhibitCategorySelectActivity.class);
                break;
            case R.id.brand_layout:
                startSelectActivity(REQUEST_SELECT_BRAND, BrandSelectActivity.class);
                break;
            case R.id.size_layout:
                startSelectActivity(REQUEST_SELECT_SIZE, ExhibitSizeSelectActivity.class);
                break;
            case R.id.item_condition_layout:
                startSelectActivity(REQUEST_ITEM_CONDITION, ExhibitSelectActivity.class, 5);
                break;
            case R.id.shipping_payer_layout:
                startSelectActivity(REQUEST_SHIPPING_PAYER, ExhibitBurdenSelectActivity.class);
                break;
            case R.id.sale_state_layout:
                startConfigActivity(R.raw.sale_state, R.string.sale_state, REQUEST_SALE_STATE);
                break;
            case R.id.search_button:
                // validationKeys returns -1 when the keys are acceptable, and otherwise a string
                // resource id to show.
                int errorMessage = searchKeys.validationKeys();
                if (errorMessage == -1) {
                    finishWithResult();
                } else {
                    getToaster().show(errorMessage);
                }
                break;
            case R.id.save_button:
                ThisApplication app = ThisApplication.getInstance();
                // When login is required the call returns true and the save waits; onLoggedIn
                // later retries it through trySaveSearch.
                boolean requireLogin = app.requireLoginWithMessage(true, R.string.notification_to_register_for_search_saved);
                if (requireLogin) {
                    return;
                }
                trySaveSearch();
                break;
        }
    }

    /**
     * Sets page to 0 so the caller starts from the first page of results, then returns the keys
     * under search_keys.
     */
    private void finishWithResult() {
        AnalyticsTracker.trackScreen(context, "Search Detailed");
        Intent intent = new Intent();
        searchKeys.page = 0;
        intent.putExtra("search_keys", searchKeys);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void saveSearch() {
        loadingDialog.showLoading(this);
        // The answer arrives in onApiResponse or onApiError under code 44, and both paths dismiss
        // the loading dialog.
        ApiClient.request(44, searchKeys.getSaveParameter(), this);
    }

    @Override
    public void onApiResponse(ApiResponse response) {
        switch (response.getCode()) {
            case 44:
                // After a save, the keys are marked as saved and also returned as the search
                // result, which closes the screen.
                getToaster().show(R.string.saved_search_key);
                loadingDialog.dismissLoading(getSupportFragmentManager());
                searchKeys.addSaveSearch();
                finishWithResult();
                break;
            case 79:
                searchPending = false;
                try {
                    // Suggestions are the strings of the data array; a missing or malformed array
                    // is caught below and leaves the previous adapter in place.
                    List<String> keywords = JsonUtil.toStringList(response.getJson().getJSONArray("data"));
                    SuggestionAdapter adapter = new SuggestionAdapter(context, keywords);
                    keywordView.setAdapter(adapter);
                    // The dropdown is shown only while the activity is active.
                    if (isActive()) {
                        keywordView.showDropDown();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (WindowManager.BadTokenException e) {
                    JSONObject json = new JSONObject();
                    JsonUtil.put(json, "message", ("BadTokenException: " + e.getMessage()));
                    ApiClient.request(99, json, null);
                }
                break;
        }
    }

    @Override
    public void onApiError(ApiError error) {
        switch (error.getCode()) {
            case 44:
                // A failed save only closes the loading dialog; no message is shown here and the
                // screen stays open.
                loadingDialog.dismissLoading(getSupportFragmentManager());
                break;
            case 79:
                // Clearing the flag lets the next keystroke ask for suggestions again.
                searchPending = false;
                break;
        }
    }

    /**
     * Three outcomes: keys that fail validation show their validation message, valid keys that
     * isShowSaveButton rejects show overlap_save_search, and otherwise the save request is sent.
     */
    private void trySaveSearch() {
        int messageId = searchKeys.validationKeys();
        if (messageId == -1) {
            if (searchKeys.isShowSaveButton()) {
                saveSearch();
                return;
            }
            messageId = R.string.overlap_save_search;
        }
        getToaster().show(messageId);
    }

    @Override
    protected void onLoggedIn() {
        super.onLoggedIn();
        trySaveSearch();
    }

    @Override
    protected void onLoginCanceled() {}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish so this closing transition replaces the default one.
        overridePendingTransition(R.anim.activity_stop, R.anim.activity_close_exit);
    }

    private void openGuide() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", GuideUrls.SEARCH_GUIDE_URL);
        startActivity(intent);
    }

    // The selector is fixed at 1, so the value is always multiplied by 100.
    private int scaleValue(int value) {
        switch (1) {
            case 0:
                break;
            case 1:
                value *= 100;
                break;
            default:
                value = 0;
        }
        return value;
    }

    /** Keeps the minimum price of the keys in step with the field. */
    static class MinPriceTextWatcher implements android.text.TextWatcher {
        private final SearchFilterActivity activity;

        MinPriceTextWatcher(SearchFilterActivity activity) {
            this.activity = activity;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(android.text.Editable s) {
            // Every edit overwrites minPrice, including the edits made by fillFromSearchKeys;
            // clearing the field sets it to 0.
            activity.searchKeys.minPrice = parsePrice(s.toString());
        }
    }

    /**
     * Mirrors MinPriceTextWatcher, but writes maxPrice.
     */
    static class MaxPriceTextWatcher implements android.text.TextWatcher {
        private final SearchFilterActivity activity;

        MaxPriceTextWatcher(SearchFilterActivity activity) {
            this.activity = activity;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(android.text.Editable s) {
            activity.searchKeys.maxPrice = parsePrice(s.toString());
        }
    }

    /** "" or text that is no number is no limit (0). */
    static int parsePrice(String text) {
        try {
            return Integer.parseInt(text.replace(",", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Once the keyword field is laid out, its listeners are bound (so filling it asks nothing). */
    static class InitRunnable implements Runnable {
        private final SearchFilterActivity activity;

        InitRunnable(SearchFilterActivity activity) {
            this.activity = activity;
        }

        public void run() {
            activity.bindKeywordListeners();
        }
    }

    /** The keyword goes into the keys and suggestions are asked for (request 79). */
    static class KeywordTextWatcher implements android.text.TextWatcher {
        private final SearchFilterActivity activity;

        KeywordTextWatcher(SearchFilterActivity activity) {
            this.activity = activity;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(android.text.Editable s) {
            // The keyword is stored on every change, even when no request is sent.
            activity.searchKeys.keyword = s.toString();
            // A request goes out only for non-empty text, when none is already pending, not during
            // the widget's own completion, and not for the suggestion just picked.
            if (s.length() > 0 && !activity.searchPending && !activity.keywordView.isPerformingCompletion()
                    && !s.toString().equals(activity.selectedKeyword)) {
                activity.searchPending = true;
                JSONObject params = new JSONObject();
                JsonUtil.put(params, "keyword", s.toString());
                ApiClient.get(79, params, activity);
            }
        }
    }

    /** Leaving the keyword field hides the keyboard. */
    static class KeywordFocusListener implements View.OnFocusChangeListener {
        private final SearchFilterActivity activity;

        KeywordFocusListener(SearchFilterActivity activity) {
            this.activity = activity;
        }

        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                ThisApplication.getInstance().hideKeyboard(v);
            }
        }
    }

    /** Yes clears every filter. */
    static class ClearSearchKeysListener implements android.content.DialogInterface.OnClickListener {
        private final SearchFilterActivity activity;

        ClearSearchKeysListener(SearchFilterActivity activity) {
            this.activity = activity;
        }

        public void onClick(android.content.DialogInterface dialog, int which) {
            // A new SearchKeys replaces the old object, so ids, status and page left on the old
            // keys are dropped. fillFromSearchKeys then resets every view, and the watchers it
            // fires write the emptied values back.
            activity.searchKeys = new SearchKeys();
            activity.fillFromSearchKeys();
        }
    }
}
