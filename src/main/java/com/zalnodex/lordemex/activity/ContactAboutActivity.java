/*
 * Shows one level of the inquiry menu, built from a JSON contact entry passed in the
 * "contact_data" extra, and leads the user either deeper into the menu or on to the inquiry form.
 * onCreate reads the entry's code to choose what to show: guide rows from its "guide" array,
 * category rows from string resources, or the resign layout. Tapping a row opens a web page or
 * another instance of this activity for a sub-entry. Tapping the contact text opens
 * ContactActivity; for resign it first runs API requests 70, 34 and 29 in sequence. Every child
 * screen is started with request 101, and a RESULT_OK from one is passed up and finishes this
 * screen too.
 */
package com.zalnodex.lordemex.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.api.ApiCallback;
import com.zalnodex.lordemex.api.ApiClient;
import com.zalnodex.lordemex.api.ApiError;
import com.zalnodex.lordemex.api.ApiErrorDetail;
import com.zalnodex.lordemex.api.ApiResponse;
import com.zalnodex.lordemex.dialog.LoadingDialogFragment;
import com.zalnodex.lordemex.helper.ContactTypes;
import com.zalnodex.lordemex.helper.DisplayUtil;
import com.zalnodex.lordemex.helper.JsonUtil;
import com.zalnodex.lordemex.helper.StringUtil;
import com.zalnodex.lordemex.ui.ClickHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactAboutActivity extends BaseActivity implements View.OnClickListener, ApiCallback {

    /**
     * Filled from the responses to requests 34 and 29 in the resign flow. They are passed to
     * ContactActivity only when the code is a resign code, and stay 0 if those responses carried
     * no data.
     */
    private int currentSales = 0;
    private int currentPoints = 0;

    /**
     * Parsed from the "contact_data" extra in onCreate; code is its "code" value, and it decides
     * both the layout (guide, resign or plain) and how a tap on the contact text is handled.
     */
    JSONObject contactData;
    String code;
    /**
     * Created only in setupResignMode; every use is on the resign path started from
     * checkLoginAndResign, so it is set whenever the API callbacks reach it.
     */
    private LoadingDialogFragment loadingDialog;
    private View contentLayout;
    private LinearLayout troubleLayout;
    private LinearLayout guideLayout;
    private TextView contactTv;
    /**
     * When set and the code is a guide code, openContactScreen sends this entry's type data
     * instead of contactData.
     */
    private JSONObject selectedData;
    private int itemHeight;
    private int itemPadding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_about);

        // Row height and side padding are converted from 45dp and 15dp once and reused for every
        // row built by createTypeRow and createGuideRow.
        itemHeight = DisplayUtil.dpToPx(45);
        itemPadding = DisplayUtil.dpToPx(15);

        bindViews();
        bindListeners();

        // コンタクト情報を取得し、解析
        contactData = parseContactData();

        // 種類に応じた項目を追加
        // 種類はコードで識別する
        setTitle(JsonUtil.getString(contactData, "type"));
        code = JsonUtil.getString(contactData, "code");
        // A guide code without a "guide" array falls back to the category list from resources.
        if (ContactTypes.isGuideCode(code)) {
            JSONArray guide = contactData.optJSONArray("guide");
            if (guide != null) {
                addGuideItems(guide);
            } else {
                addTroubleItems();
            }
        } else if (ContactTypes.isResignCode(code)) {
            setupResignMode();
        } else {
            // もしguideがあるなら、貼っておく
            addGuideItems(contactData.optJSONArray("guide"));
        }
    }

    /**
     * 問い合わせ種類の項目を追加
     */
    private void addTroubleItems() {
        // hide content
        contentLayout.setVisibility(View.GONE);
        // labels and tags are parallel arrays: row i shows labels[i] and, when tapped, opens the
        // contact entry found by tags[i], so tags needs at least as many items as labels. Only the
        // last row gets the up_down_line background instead of up_line; with 3 labels, rows 0 and
        // 1 get up_line and row 2 gets up_down_line.
        String[] labels = getResources().getStringArray(R.array.user);
        String[] tags = getResources().getStringArray(R.array.user_type);
        int length = labels.length;
        for (int i = 0; i < length; i++) {
            troubleLayout.addView(createTypeRow(labels[i], tags[i], i == (length - 1)));
        }
    }

    private void setupResignMode() {
        // The loading dialog is built here because only the resign flow sends API requests; the
        // title and contact text switch to the resign request strings, and any guide rows still
        // appear below.
        loadingDialog = LoadingDialogFragment.newInstance(false);
        ((TextView) findViewById(R.id.contact_title_tv)).setText(R.string.do_resign_request_caps);
        contactTv.setText(R.string.do_resign_request);
        // Resign時は下のガイドだけにしておく
        addGuideItems(contactData.optJSONArray("guide"));
    }

    /**
     * 項目List用のView
     *
     * @param last  最後ならtrue
     */
    private View createTypeRow(String label, String tag, boolean last) {
        // Rows are inflated without a parent, so height and padding are set in code rather than
        // taken from layout params.
        TextView textView = (TextView) View.inflate(getApplicationContext(), R.layout.row_contact, null);
        textView.setHeight(itemHeight);
        textView.setBackgroundResource(last ? R.drawable.selector_bg_normal_up_down_line
                : R.drawable.selector_bg_normal_up_line);
        textView.setPadding(itemPadding, 0, itemPadding, 0);
        textView.setText(label);
        textView.setOnClickListener(new ContactTypeListener(this, tag));
        return textView;
    }

    private JSONObject parseContactData() {
        JSONObject data = null;
        try {
            // A JSONException from malformed data is swallowed and null is returned.
            data = new JSONObject(getIntent().getStringExtra("contact_data"));
        } catch (JSONException ignored) {
        }
        return data;
    }

    private void bindViews() {
        contentLayout = findViewById(R.id.content_layout);
        troubleLayout = (LinearLayout) findViewById(R.id.trouble_layout);
        guideLayout = (LinearLayout) findViewById(R.id.guide_layout);
        contactTv = (TextView) findViewById(R.id.contact_tv);
    }

    private void bindListeners() {
        contactTv.setOnClickListener(new ClickHandler(this));
    }

    private void addGuideItems(JSONArray guide) {
        // A null array leaves both layouts as they are; otherwise the category layout is hidden so
        // only guide rows show. Each element is expected to be a JSON object.
        if (guide == null) return;

        troubleLayout.setVisibility(View.GONE);
        int length = guide.length();
        for (int i = 0; i < length; i++) {
            JSONObject obj = (JSONObject) guide.opt(i);
            guideLayout.addView(createGuideRow(obj, i == (length - 1)));
        }
    }

    private View createGuideRow(JSONObject guideData, boolean last) {
        String name = JsonUtil.getString(guideData, "name");
        // The url is decoded before it goes into the listener; a non-empty url makes a tap open
        // that page, and an empty one opens the contact entry for this row's code instead.
        String url = StringUtil.decodeUrl(JsonUtil.getString(guideData, "url"));
        String code = JsonUtil.getString(guideData, "code");

        TextView textView = (TextView) View.inflate(getApplicationContext(), R.layout.row_contact, null);
        textView.setHeight(itemHeight);
        textView.setBackgroundResource(last ? R.drawable.selector_bg_normal_up_down_line
                : R.drawable.selector_bg_normal_up_line);
        textView.setPadding(itemPadding, 0, itemPadding, 0);
        textView.setText(name);
        textView.setOnClickListener(new ContactGuideListener(this, code, url));
        return textView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contact_tv:
                // Non-resign codes go straight to the form; a resign code first needs a logged-in
                // user and the request chain 70, 34, 29, whose last response opens the form.
                if (!ContactTypes.isResignCode(code)) {
                    openContactScreen();
                } else {
                    checkLoginAndResign();
                }
                break;
        }
    }

    private void showErrorDialog(String message) {
        // No dialog is built once the activity is finishing, so nothing is shown over a screen
        // that is closing.
        if (!isFinishing()) {
            new AlertDialog.Builder(this).setMessage(message).setPositiveButton("OK", null).show();
        }
    }

    private void checkLoginAndResign() {
        // An empty user id shows a login-required toast and sends no request.
        if (!StringUtil.isEmpty(getApp().getLoggedInUserId())) {
            loadingDialog.showLoading(this);
            validateSelfLeave();
        } else {
            getApp().showToastRes(R.string.login_before_resign_request);
        }
    }

    private void validateSelfLeave() {
        // Starts the chain; onApiResponse moves on to requestSalesCount when request 70 succeeds.
        ApiClient.request(70, null, this);
    }

    private void requestSalesCount() {
        ApiClient.request(34, null, this);
    }

    private void requestPointsCount() {
        ApiClient.request(29, null, this);
    }

    final void openContactData(String code) {
        // An unknown code gives null and the tap does nothing; a match opens a new
        // ContactAboutActivity one level deeper, with request 101, so its completion finishes this
        // screen as well.
        JSONObject jsonObject = ContactTypes.findContactData(code);
        if (jsonObject != null) {
            Intent intent = new Intent(this, ContactAboutActivity.class);
            intent.putExtra("contact_data", jsonObject.toString());
            putButtonName(intent);
            startActivityForResult(intent, 101);
        }
    }

    private void openContactScreen() {
        Intent intent = new Intent(this, ContactActivity.class);
        // Points and sales are sent only for resign, after the 34 and 29 responses have stored
        // them.
        if (ContactTypes.isResignCode(code)) {
            intent.putExtra("current_points", currentPoints);
            intent.putExtra("current_sales", currentSales);
        }
        // 選択されたデータのものを渡すように
        JSONObject data = contactData;
        if (ContactTypes.isGuideCode(code) && selectedData != null) {
            data = selectedData;
        }
        putContactExtras(intent, data);
        putButtonName(intent);
        startActivityForResult(intent, 101);
    }

    private void putContactExtras(Intent intent, JSONObject contactData) {
        // Copies the entry's type, type_id and code; with a null entry or intent no extras are
        // added.
        if (contactData == null || intent == null) return;
        String type = JsonUtil.getString(contactData, "type");
        String code = JsonUtil.getString(contactData, "code");
        int type_id = JsonUtil.getInt(contactData, "type_id");
        intent.putExtra("type", type);
        intent.putExtra("type_id", type_id);
        intent.putExtra("code", code);
    }

    private void putButtonName(Intent intent) {
        // The button name is carried down from the launching intent, so every screen further down
        // receives the same value; an empty one is not forwarded.
        String buttonName = getIntent().getStringExtra("button_name");
        if (!StringUtil.isEmpty(buttonName)) {
            intent.putExtra("button_name", buttonName);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode) {
            case 101:
                // Only a completed child (RESULT_OK for request 101) passes RESULT_OK back and
                // closes this screen; a cancelled child leaves the user here.
                if (resultCode == RESULT_OK) {
                    // 最後まで完了
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onApiResponse(ApiResponse response) {
        // Each step starts the next only after the previous one succeeds: 70 leads to 34, 34 with
        // data leads to 29, and 29 with data opens the form with the stored totals.
        switch (response.getCode()) {
            case 70:
                requestSalesCount();
                break;

            case 34:
                JSONObject data = response.getBody().optJSONObject("data");
                if (data != null) {
                    currentSales = JsonUtil.getInt(data, "current_sales");
                    requestPointsCount();
                } else {
                    // A 34 response without data ends the chain here with the loading dialog
                    // closed.
                    loadingDialog.dismissLoading(getSupportFragmentManager());
                }
                break;

            case 29:
                // The dialog is closed whether or not points data arrived; without data the form
                // is not opened.
                loadingDialog.dismissLoading(getSupportFragmentManager());
                JSONObject points = response.getBody().optJSONObject("data");
                if (points != null) {
                    currentPoints = JsonUtil.getInt(points, "current_total");
                    // 取得できたらコンタクトActivityへ
                    openContactScreen();
                }
                break;
        }
    }

    @Override
    public void onApiError(ApiError response) {
        switch (response.getCode()) {
            case 70:
                // レスポンスの詳細によって、メッセージを表示
                loadingDialog.dismissLoading(getSupportFragmentManager());
                // Each detail of type SelfLeaveValidationException shows its own dialog with the
                // server's message; other detail types are ignored.
                for (ApiErrorDetail d : response.getDetails()) {
                    String message = d.getMessage();
                    if ("SelfLeaveValidationException".equals(d.getType())) {
                        showErrorDialog(message);
                    }
                }
                break;

            case 34:
            case 29:
                // Errors on the sales or points request only close the loading dialog, and the
                // form is not opened.
                loadingDialog.dismissLoading(getSupportFragmentManager());
                break;
        }
    }

    /**
     * Keeps the row's tag as the code handed to openContactData on tap.
     */
    static class ContactTypeListener implements android.view.View.OnClickListener {
        private final ContactAboutActivity activity;
        private final String code;

        ContactTypeListener(ContactAboutActivity activity, String code) {
            this.activity = activity;
            this.code = code;
        }

        public void onClick(android.view.View v) {
            activity.openContactData(code);
        }
    }

    static class ContactGuideListener implements android.view.View.OnClickListener {
        private final ContactAboutActivity activity;
        private final String code;
        private final String url;

        ContactGuideListener(ContactAboutActivity activity, String code, String url) {
            this.activity = activity;
            this.code = code;
            this.url = url;
        }

        public void onClick(android.view.View v) {
            if (url != null && url.length() > 0) {
                activity.openWebPage(url);
            } else {
                activity.openContactData(code);
            }
        }
    }
}
