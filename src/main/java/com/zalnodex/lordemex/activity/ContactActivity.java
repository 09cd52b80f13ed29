/*
 * Builds one support-contact form and posts it to the API. A contact code in the launching intent
 * decides the form's extra fields, title, spinner contents and validation. onCreate wires the
 * shared views and adds name and email fields for signed-out users, then initByCode picks one init
 * method to show the matching sections and fill reasonSpinner. On send, validateInput dispatches
 * on the same code to validators that record the first failure in errorMessage, and submit either
 * fetches the profile first or posts at once. Results arrive through onApiResponse and onApiError
 * by request code, and the date and time pickers report back through two small listener classes.
 */
package com.zalnodex.lordemex.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalnodex.lordemex.LinkClickMovementMethod;
import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.api.ApiCallback;
import com.zalnodex.lordemex.api.ApiClient;
import com.zalnodex.lordemex.api.ApiError;
import com.zalnodex.lordemex.api.ApiResponse;
import com.zalnodex.lordemex.dialog.ContactCompleteDialogFragment;
import com.zalnodex.lordemex.dialog.LoadingDialogFragment;
import com.zalnodex.lordemex.helper.ContactTypes;
import com.zalnodex.lordemex.helper.DeviceUtils;
import com.zalnodex.lordemex.helper.DisplayUtil;
import com.zalnodex.lordemex.helper.InputValidator;
import com.zalnodex.lordemex.helper.JsonUtil;
import com.zalnodex.lordemex.helper.StringUtil;
import com.zalnodex.lordemex.log.build.GuideUrls;
import com.zalnodex.lordemex.storage.PriceFormatter;
import com.zalnodex.lordemex.ui.CachedImageView;

import java.util.Calendar;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactActivity extends BaseActivity implements View.OnClickListener, ApiCallback {
    /**
     * Contact code from the intent extra "code"; it may be null when the extra is absent. It
     * drives the branching in initByCode, validateInput, buildBody, sendRequest and onApiResponse,
     * so those five must agree on which codes they handle.
     */
    private String code;
    private String type;
    /**
     * A single spinner reused for the violation type, seller or buyer, or the resign reason,
     * depending on the code. Validators and buildBody read its selected item as a String and
     * compare it against the please_select text.
     */
    private Spinner reasonSpinner;
    private Button sendButton;
    private EditText bodyEditText;
    private TextView guideTextView;
    private TextView attentionTextView;
    private EditText emailEditText;
    private EditText nameEditText;
    private EditText emailConfirmEditText;
    /**
     * Holds the message from the most recent failed check; it starts empty and is shown by onClick
     * only after validateInput returns false. A message from an earlier failure stays here until a
     * later failure overwrites it.
     */
    private String errorMessage = "";
    /**
     * userName and userEmail come either from validateName for signed-out users or from the
     * profile response for signed-in users, and sendRequest then puts them into the request. If
     * neither path runs, they stay null.
     */
    private String userName;
    private String userEmail;
    /**
     * hasItemId and hasSubject are set only by initFromIntent when the extras contain those keys.
     * buildBody's fallback branch uses them to know whether itemIdEditText and reasonSpinner were
     * set up before reading them.
     */
    private boolean hasItemId;
    private boolean hasSubject;
    private EditText bugDetailEditText;
    private EditText involvedItemEditText;
    private Spinner frequencySpinner;
    private CheckBox profitAgreeCheckBox;
    private CheckBox notCancelableCheckBox;
    /**
     * Maps a violation's display name to its numeric type id. Insertion order is kept, so the
     * spinner lists entries in the raw file's order. The keys double as spinner items, which lets
     * sendRequest turn the selected text back into an id. A repeated name keeps only the id put
     * last.
     */
    private LinkedHashMap<String, Integer> violationTypes = new LinkedHashMap<>();
    private String itemId;
    private EditText itemIdEditText;
    /**
     * Type id from the intent extra "type_id", defaulting to 0 when missing; the item and comment
     * report branches of sendRequest ignore it.
     */
    private int typeId;
    private Button dateButton;
    private Button timeButton;
    /**
     * Created only in initBugReport, and read by both pickers for their starting values. Those
     * pickers can only be opened from the bug report's date and time buttons.
     */
    Calendar calendar;
    /**
     * dateSelected and timeSelected become true in setDateText and setTimeText and are never
     * reset; validateBugReport requires both to be true.
     */
    boolean dateSelected;
    boolean timeSelected;
    private String commentItemId;
    private String commentId;
    private LoadingDialogFragment loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        // One loading dialog, created up front, is shown by submit and dismissed in the
        // request-code 14 response and in the error handler for codes 9 and 14.
        loadingDialog = LoadingDialogFragment.newInstance(false);
        initViews();
        setClickListeners();
        initContentText();

        // The name and email fields are bound before the code is read, so validateName has views
        // to check whenever the user is signed out.
        if (!getSession().isLoggedIn()) {
            initNonUserViews();
        }
        code = getIntent().getStringExtra("code");

        // type and typeId are read here only for a non-empty code. initReportItem and
        // initFromIntent may overwrite type, the title or both afterwards.
        if (!StringUtil.isEmpty(code)) {
            type = getIntent().getStringExtra("type");
            typeId = getIntent().getIntExtra("type_id", 0);
            setTitle(type);
        }
        // initByCode runs last so that its visibility changes and title override anything set
        // above.
        initByCode(code);
    }

    private void initViews() {
        bodyEditText = (EditText) findViewById(R.id.body_et);
        sendButton = (Button) findViewById(R.id.send_button);
        sendButton.setEnabled(true);
        attentionTextView = (TextView) findViewById(R.id.attention_tv);

        guideTextView = (TextView) findViewById(R.id.guide_tv);

        // Both guide views become visible only when DeviceUtils allows it; several init methods
        // hide them again for their own contact type.
        if (DeviceUtils.shouldShowGuide()) {
            attentionTextView.setVisibility(View.VISIBLE);
            guideTextView.setVisibility(View.VISIBLE);
        }
    }

    private void setClickListeners() {
        sendButton.setOnClickListener(this);
        guideTextView.setOnClickListener(this);
    }

    private void initNonUserViews() {
        ((LinearLayout) findViewById(R.id.not_user_content)).setVisibility(View.VISIBLE);
        nameEditText = (EditText) findViewById(R.id.name);
        emailEditText = (EditText) findViewById(R.id.email);
        emailConfirmEditText = (EditText) findViewById(R.id.email_confirm);
    }

    private void initContentText() {
        TextView contentTextView = (TextView) findViewById(R.id.contact_content_tv);
        contentTextView.setText(getString(R.string.contact_content));
    }

    /**
     * The checks run in a fixed order and the first match wins. A code that matches none of them
     * and is neither a basic nor a preset inquiry falls through to initFromIntent, which builds
     * the form from intent extras. Basic and preset inquiries keep only the shared body field.
     */
    private void initByCode(String code) {
        if (ContactTypes.isItemReport(code)) initReportItem();
        else if (ContactTypes.isCommentReport(code)) initReportComment();
        else if (ContactTypes.isTradingTrouble(code)) initTradingTrouble();
        else if (ContactTypes.isBugReport(code)) initBugReport();
        else if (ContactTypes.isFeatureRequest(code)) initFeatureRequest();
        else if (ContactTypes.isResign(code)) initResign();
        else if (ContactTypes.isAboutBuy(code)) initAboutBuy();
        else if (ContactTypes.isOther(code)) initOther();
        else if (!ContactTypes.isBasicInquiry(code) && !ContactTypes.isPresetInquiry(code)) initFromIntent();
    }

    private void initReportItem() {
        type = getResources().getString(R.string.report);
        itemId = getIntent().getStringExtra("item_id");
        findView(R.id.item_report_tv).setVisibility(View.VISIBLE);
        attentionTextView.setVisibility(View.GONE);
        guideTextView.setVisibility(View.GONE);
        setTitle(type);
        // Starts request code 6. Its response fills in the item image and title later in
        // onApiResponse.
        loadItemDetail();
        LinearLayout reasonLayout = (LinearLayout) findViewById(R.id.spinner_layout);
        reasonLayout.setVisibility(View.VISIBLE);
        TextView reasonTextView = (TextView) reasonLayout.findViewById(R.id.spinner_tv);
        reasonTextView.setText(R.string.type_of_violation);
        reasonSpinner = (Spinner) reasonLayout.findViewById(R.id.spinner);
        // Must run before the adapter is built, because the map's keys become the spinner items;
        // an empty raw array gives an empty spinner.
        loadViolationTypes();
        setSpinnerAdapter(reasonSpinner, violationTypes.keySet().toArray(new String[0]));
    }

    /**
     * Reads the raw JSON array and adds each entry's name and type_id to violationTypes. An entry
     * that throws JSONException is skipped after its stack trace is printed, so the other entries
     * still load.
     */
    public void loadViolationTypes() {
        JSONArray violation_types = (JSONArray) JsonUtil.loadRaw(R.raw.contact_item_violation);
        int size = violation_types.length();
        for (int i = 0; i < size; i++) {
            try {
                JSONObject type = (JSONObject) violation_types.get(i);
                String name = JsonUtil.getString(type, "name");
                int type_id = JsonUtil.getInt(type, "type_id");
                violationTypes.put(name, type_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the comment and item ids for sendRequest and fills the spinner from the
     * comment_reason string array. The API type id for this form is fixed later in sendRequest,
     * not taken from the spinner.
     */
    private void initReportComment() {
        type = getResources().getString(R.string.comment_report_type);
        commentId = getIntent().getStringExtra("comment_id");
        commentItemId = getIntent().getStringExtra("comment_item_id");
        attentionTextView.setVisibility(View.VISIBLE);
        attentionTextView.setText(R.string.contact_comment_report);
        guideTextView.setVisibility(View.GONE);
        setTitle(getResources().getString(R.string.comment_report));
        LinearLayout reasonLayout = (LinearLayout) findViewById(R.id.spinner_layout);
        reasonLayout.setVisibility(View.VISIBLE);
        TextView reasonTextView = (TextView) reasonLayout.findViewById(R.id.spinner_tv);
        reasonTextView.setText(getString(R.string.type_of_violation));
        reasonSpinner = (Spinner) reasonLayout.findViewById(R.id.spinner);
        setSpinnerItemsById(reasonSpinner, R.array.comment_reason);
    }

    /**
     * Adds the trading-trouble info block, an item id row with its hint, and a seller-or-buyer
     * spinner. validateItemTrading requires all three inputs plus the body.
     */
    private void initTradingTrouble() {
        ((LinearLayout) findViewById(R.id.info_layout)).addView(createTradingTroubleInfoView());

        LinearLayout itemIdLayout = (LinearLayout) findViewById(R.id.item_id_layout);
        itemIdLayout.setVisibility(View.VISIBLE);
        TextView itemIdTextView = (TextView) itemIdLayout.findViewById(R.id.item_id_tv);
        itemIdTextView.setText(R.string.item_id);
        itemIdEditText = (EditText) itemIdLayout.findViewById((R.id.item_id_et));
        TextView itemIdHintTextView = (TextView) findViewById(R.id.item_id_hint_tv);
        itemIdHintTextView.setVisibility(View.VISIBLE);
        itemIdHintTextView.setText(getString(R.string.item_id_hint));

        LinearLayout payerLayout = (LinearLayout) findViewById(R.id.spinner_layout);
        payerLayout.setVisibility(View.VISIBLE);
        TextView payerTextView = (TextView) payerLayout.findViewById(R.id.spinner_tv);
        payerTextView.setText(getString(R.string.which_type_of_user));
        reasonSpinner = (Spinner) payerLayout.findViewById(R.id.spinner);
        setSpinnerItemsById(reasonSpinner, R.array.seller_or_buyer);
    }

    private void initFeatureRequest() {
        attentionTextView.setText(R.string.feature_requests_attention);
        guideTextView.setVisibility(View.GONE);
    }

    private void initBugReport() {
        // The calendar is captured at creation time, so both pickers open at the moment the form
        // was built.
        calendar = Calendar.getInstance();
        ((LinearLayout) findViewById(R.id.info_layout)).addView(createBugReportInfoView());
        ((LinearLayout) findViewById(R.id.contact_content_layout)).addView(createBugReportView());
    }

    private void initResign() {
        ((LinearLayout) findViewById(R.id.info_layout)).addView(createResignInfoView());

        ((LinearLayout) findViewById(R.id.spinner_layout)).setVisibility(View.VISIBLE);
        TextView reasonTextView = (TextView) findViewById(R.id.spinner_tv);
        reasonTextView.setText(getRequiredString(R.string.resign_reason));
        reasonSpinner = (Spinner) findViewById(R.id.spinner);
        setSpinnerItemsById(reasonSpinner, R.array.resign_reason);

        TextView bodyTitleTextView = (TextView) findViewById(R.id.contact_content_tv);
        bodyTitleTextView.setText(R.string.detail_reason);

        ((LinearLayout) findViewById(R.id.resign_layout)).setVisibility(View.VISIBLE);
        TextView destoryProfitTextView = (TextView) findViewById(R.id.destory_profit_tv);
        PriceFormatter formatter = PriceFormatter.getInstance();
        // Sales and points come from intent extras, defaulting to 0. They are formatted by
        // PriceFormatter and inserted into the HTML agreement text.
        destoryProfitTextView.setText(getFormattedHtml(R.string.format_agreement_destory_profit
                , formatter.formatPrice(getIntent().getIntExtra("current_sales", 0))
                , formatter.formatPoints(getIntent().getIntExtra("current_points", 0))));

        profitAgreeCheckBox = (CheckBox) findViewById(R.id.destory_profit_cb);

        TextView notCancelableTextView = (TextView) findViewById(R.id.resign_not_cancelable_tv);
        notCancelableTextView.setText(getHtmlString(R.string.confirm_resign_guide));
        // Gives the HTML guide text the project's LinkClickMovementMethod so its spans can react
        // to touches.
        notCancelableTextView.setMovementMethod(new LinkClickMovementMethod());

        notCancelableCheckBox = (CheckBox) findViewById(R.id.resign_not_cancelable_cb);
        // The send button is relabelled to say that sending means agreeing to the terms above;
        // validateResign enforces both checkboxes.
        sendButton.setText(R.string.do_resign_with_above_agree);
        attentionTextView.setVisibility(View.GONE);
        guideTextView.setVisibility(View.GONE);
    }

    /**
     * Shows the item id row with the detailed hint. validateDetail checks only the body, so the
     * item id may be left blank, and buildBody then inserts an empty id.
     */
    public void initAboutBuy() {
        LinearLayout itemIdLayout = (LinearLayout) findViewById(R.id.item_id_layout);
        itemIdLayout.setVisibility(View.VISIBLE);
        TextView itemIdTextView = (TextView) itemIdLayout.findViewById(R.id.item_id_tv);
        itemIdTextView.setText(R.string.item_id);
        itemIdEditText = (EditText) itemIdLayout.findViewById((R.id.item_id_et));
        TextView itemIdHintTextView = (TextView) findViewById(R.id.item_id_hint_tv);
        itemIdHintTextView.setVisibility(View.VISIBLE);
        itemIdHintTextView.setText(getString(R.string.item_id_hint_detail));
    }

    /**
     * Same layout setup as initAboutBuy; only buildBody's format string differs between the two
     * codes.
     */
    public void initOther() {
        LinearLayout itemIdLayout = (LinearLayout) findViewById(R.id.item_id_layout);
        itemIdLayout.setVisibility(View.VISIBLE);
        TextView itemIdTextView = (TextView) itemIdLayout.findViewById(R.id.item_id_tv);
        itemIdTextView.setText(R.string.item_id);
        itemIdEditText = (EditText) itemIdLayout.findViewById((R.id.item_id_et));
        TextView itemIdHintTextView = (TextView) findViewById(R.id.item_id_hint_tv);
        itemIdHintTextView.setVisibility(View.VISIBLE);
        itemIdHintTextView.setText(getString(R.string.item_id_hint_detail));
    }

    /**
     * Fallback for codes that initByCode does not match. The title, an info message, a prefilled
     * body, an item id row and a seller-or-buyer spinner each appear only when the matching extra
     * is present and, for the text ones, non-empty.
     */
    private void initFromIntent() {
        type = getIntent().getStringExtra("type");
        typeId = getIntent().getIntExtra("type_id", 0);

        String title = getIntent().getStringExtra("title");
        if (!StringUtil.isEmpty(title)) {
            setTitle(title);
        }

        String message = getIntent().getStringExtra("message");
        if (!StringUtil.isEmpty(message)) {
            ((LinearLayout) findViewById(R.id.info_layout)).addView(createExternalInfoView(message));
        }

        String body = getIntent().getStringExtra("body");
        if (!StringUtil.isEmpty(body)) {
            bodyEditText.setText(body);
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle keys are unique, so each of the two recognised keys is handled at most once;
            // every other key is ignored.
            for (String key : extras.keySet()) {
                if ("item_id".equals(key)) {
                    hasItemId = true;
                    LinearLayout itemIdLayout = (LinearLayout) findViewById(R.id.item_id_layout);
                    itemIdLayout.setVisibility(View.VISIBLE);
                    TextView itemIdTextView = (TextView) itemIdLayout.findViewById(R.id.item_id_tv);
                    itemIdTextView.setText(R.string.item_id);
                    itemIdEditText = (EditText) itemIdLayout.findViewById((R.id.item_id_et));
                    TextView itemIdHintTextView = (TextView) findViewById(R.id.item_id_hint_tv);
                    // Unlike the other item id rows, this one hides its hint line.
                    itemIdHintTextView.setVisibility(View.GONE);
                    String intentItemId = getIntent().getStringExtra("item_id");
                    if (!StringUtil.isEmpty(intentItemId)) {
                        itemId = intentItemId;
                        itemIdEditText.setText(itemId);
                    }
                }
                if ("subject".equals(key)) {
                    hasSubject = true;
                    LinearLayout payerLayout = (LinearLayout) findViewById(R.id.spinner_layout);
                    payerLayout.setVisibility(View.VISIBLE);
                    TextView payerTextView = (TextView) payerLayout.findViewById(R.id.spinner_tv);
                    payerTextView.setText(R.string.which_type_of_user);
                    reasonSpinner = (Spinner) payerLayout.findViewById(R.id.spinner);
                    setSpinnerItemsById(reasonSpinner, R.array.seller_or_buyer);
                    String subject = getIntent().getStringExtra("subject");
                    // The subject is mapped to a display string: "seller" becomes the seller text,
                    // "buyer" the buyer text, and anything else the please_select text. For
                    // example, "admin" maps to please_select, which selects the placeholder if the
                    // array contains it.
                    if (!StringUtil.isEmpty(subject)) {
                        int resId = R.string.please_select;
                        if ("seller".equals(subject)) {
                            resId = R.string.seller;
                        } else if ("buyer".equals(subject)) {
                            resId = R.string.buyer;
                        }
                        String subjectString = getString(resId);

                        // Linear search by display text. If no item matches, the spinner keeps its
                        // default selection.
                        final int spinnerItemsCount = reasonSpinner.getCount();
                        for (int i = 0; i < spinnerItemsCount; i++) {
                            if (subjectString.equals((String) reasonSpinner.getItemAtPosition(i))) {
                                reasonSpinner.setSelection(i);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Inflates the external info layout with the application context and sets the message passed
     * in from the intent.
     */
    private View createExternalInfoView(String message) {
        TextView infoTextView = (TextView) View.inflate(getApplicationContext(), R.layout.inc_contact_external_info, null);
        infoTextView.setText(message);
        return infoTextView;
    }

    /**
     * Resolves a string-array resource and passes it on to setSpinnerAdapter.
     */
    private void setSpinnerItemsById(Spinner spinner, int itemArrayId) {
        setSpinnerAdapter(spinner, getResources().getStringArray(itemArrayId));
    }

    /**
     * Items use R.layout.spinner in the closed state and spinner_drop_down_item in the drop-down
     * list.
     */
    private void setSpinnerAdapter(Spinner spinner, String[] items) {
        ArrayAdapter<String> spinnerAdapter =
                new ArrayAdapter<>(ContactActivity.this, R.layout.spinner, items);
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item);
        reasonSpinner.setAdapter(spinnerAdapter);
    }

    /**
     * Inflates the bug report block and routes its date and time buttons to this activity's
     * onClick. It also relabels the shared body field as the displayed error message and puts
     * placeholder dashes on both buttons until a picker is used.
     */
    private View createBugReportView() {
        View bugReportView = View.inflate(this, R.layout.inc_contact_bug_report_content, null);
        TextView datetimeTextView = (TextView) bugReportView.findViewById(R.id.datetime_tv);
        datetimeTextView.setText(getRequiredString(R.string.datetime));
        dateButton = (Button) bugReportView.findViewById(R.id.date_btn);
        dateButton.setOnClickListener(this);
        timeButton = (Button) bugReportView.findViewById(R.id.time_btn);
        timeButton.setOnClickListener(this);

        TextView frequencyTextView = (TextView) bugReportView.findViewById(R.id.frequency_tv);
        frequencyTextView.setText(getRequiredString(R.string.frequency));
        frequencySpinner = (Spinner) bugReportView.findViewById(R.id.frequency_sp);

        TextView bugDetailTextView = (TextView) bugReportView.findViewById(R.id.bug_detail_tv);
        bugDetailTextView.setText(getRequiredString(R.string.bug_detail));
        bugDetailEditText = (EditText) bugReportView.findViewById(R.id.bug_detail_et);

        involvedItemEditText = (EditText) bugReportView.findViewById(R.id.involved_item_et);

        TextView bodyTitleTextView = (TextView) findViewById(R.id.contact_content_tv);
        bodyTitleTextView.setText(R.string.displayed_error_message);
        bodyEditText.setHint(R.string.displayed_error_message_hint);

        resetDateText();
        resetTimeText();

        return bugReportView;
    }

    /**
     * Appends two spaces and the required marker. For example, the frequency label becomes the
     * frequency text, two spaces, then the normal_require text.
     */
    private String getRequiredString(int stringId) {
        return getString(stringId) + "  " + getString(R.string.normal_require);
    }

    private View createTradingTroubleInfoView() {
        View infoView = View.inflate(getApplicationContext(), R.layout.inc_contact_trading_trouble_info, null);
        TextView checkSentMessageTextView = (TextView) infoView.findViewById(R.id.check_sent_message_tv);
        checkSentMessageTextView.setText(getHtmlString(R.string.html_send_message_confirm));
        TextView contentDetailTextView = (TextView) infoView.findViewById(R.id.content_detail_tv);
        contentDetailTextView.setText(getHtmlString(R.string.html_please_detail_content));
        return infoView;
    }

    /**
     * Builds the resign info text in code. It has margins on the left, top and right but none at
     * the bottom, and its text size is read in pixels from a dimension resource.
     */
    private View createResignInfoView() {
        int margin = getResources().getDimensionPixelSize(R.dimen.layout_margin);
        TextView infoTextView = new TextView(getApplicationContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, margin, margin, 0);
        infoTextView.setLayoutParams(params);
        infoTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX
                , getResources().getDimension(R.dimen.text_size_16sp));
        infoTextView.setTextColor(getResources().getColor(R.color.text_color_normal));
        // Five density-independent pixels turned into pixels; at density 2.0 that gives 10 px of
        // padding on every side.
        int padding = (int) (DisplayUtil.getDensity() * 5);
        infoTextView.setPadding(padding, padding, padding, padding);
        infoTextView.setText(R.string.want_resign_info);
        return infoTextView;
    }

    @SuppressWarnings("deprecation")
    private Spanned getHtmlString(int resId) {
        // Uses the single-argument fromHtml, which is deprecated, hence the suppressed warning.
        return Html.fromHtml(getString(resId));
    }

    @SuppressWarnings("deprecation")
    private Spanned getFormattedHtml(int resId, Object... formatArgs) {
        // The arguments are formatted into the HTML source before parsing, so any markup inside
        // them is parsed as well.
        return Html.fromHtml(getString(resId, formatArgs));
    }

    /**
     * Inflates the bug report info block and fills its two texts from HTML string resources.
     */
    private View createBugReportInfoView() {
        View infoView = View.inflate(getApplicationContext(), R.layout.inc_contact_bug_report_info, null);
        TextView rebootConfirmTextView = (TextView) infoView.findViewById(R.id.reboot_confirm_tv);
        rebootConfirmTextView.setText(getHtmlString(R.string.reboot_confirm));
        TextView describeBugReportDetailTextView = (TextView) infoView.findViewById(R.id.describe_bug_report_detail_tv);
        describeBugReportDetailTextView.setText(getHtmlString(R.string.please_describe_bug_report_detail));
        return infoView;
    }

    @Override
    public void onClick(View v) {
        // One click handler serves every view that registered this activity. Send runs validation
        // and either submits or shows the stored error, and the guide entries open fixed pages.
        switch (v.getId()) {
            case R.id.send_button:
                if (validateInput()) {
                    submit();
                } else {
                    getSession().showErrorDialog(errorMessage);
                }
                break;
            case R.id.guide_tv:
                openWebPage(GuideUrls.CONTACT_GUIDE);
                break;
            case R.id.date_btn:
                showDatePicker();
                break;
            case R.id.time_btn:
                showTimePicker();
                break;
            case R.id.type_guide_tv:
                openWebPage(GuideUrls.TYPE_GUIDE);
                break;
            case R.id.ban_item_guide_tv:
                openWebPage(GuideUrls.BANNED_ITEM_GUIDE);
                break;
            case R.id.fake_item_guide_tv:
                openWebPage(GuideUrls.FAKE_ITEM_GUIDE);
                break;
            default:
                break;
        }
    }

    private void resetDateText() {
        // Puts dashes in the year, month and day slots so the button shows an unfilled date;
        // dateSelected is left untouched.
        dateButton.setText(getString(R.string.format_date, "-", "-", "-"));
    }

    private void setDateText(int year, int monthOfYear, int dayOfMonth) {
        String yearStr = String.valueOf(year);
        // DatePicker months start at zero, so one is added; monthOfYear 0 becomes "1". Values are
        // not zero-padded, so 5 March shows as "3" and "5".
        String monthStr = String.valueOf(monthOfYear + 1);
        String dayStr = String.valueOf(dayOfMonth);
        dateButton.setText(getString(R.string.format_date, yearStr, monthStr, dayStr));
        dateSelected = true;
    }

    private void resetTimeText() {
        timeButton.setText(getString(R.string.format_time, "-", "-"));
    }

    /**
     * Minutes are not zero-padded either: 9:05 gives "9" and "5" in the format slots.
     */
    private void setTimeText(int hour, int minute) {
        String hourStr = String.valueOf(hour);
        String minuteStr = String.valueOf(minute);
        timeButton.setText(getString(R.string.format_time, hourStr, minuteStr));
        timeSelected = true;
    }

    private void showDatePicker() {
        DatePickerListener listener = new DatePickerListener(this);

        // The starting values come from the calendar set in initBugReport, which no selection ever
        // updates, so reopening the picker again starts at that original moment.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(this, listener, year, month, day);
        dialog.setTitle(R.string.date_select);
        dialog.show();
    }

    private void showTimePicker() {
        TimePickerListener listener = new TimePickerListener(this);

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // The final true asks for a 24-hour picker, which matches the HOUR_OF_DAY value read
        // above.
        TimePickerDialog dialog = new TimePickerDialog(this, listener, hour, minute,
                true);
        dialog.setTitle(R.string.time_select);
        dialog.show();
    }

    /**
     * validate user input
     *
     * @return whether the input is valid
     */
    private boolean validateInput() {
        // Signed-out users must pass the name and email checks first, so those errors are reported
        // before any form-specific error.
        if (!getSession().isLoggedIn()) {
            if (!validateName()) {
                return false;
            }
        }

        // Dispatches on the code in a fixed order. These five types need only a non-empty body.
        if (ContactTypes.isBasicInquiry(code)
                || ContactTypes.isAboutBuy(code)
                || ContactTypes.isDetailInquiry(code)
                || ContactTypes.isFeatureRequest(code)
                || ContactTypes.isOther(code)) {
            return validateDetail();
        } else if (ContactTypes.isTradingTrouble(code)) {
            return validateItemTrading();
        } else if (ContactTypes.isBugReport(code)) {
            return validateBugReport();
        } else if (ContactTypes.isResign(code)) {
            return validateResign();
        } else if (ContactTypes.isItemReport(code)) {
            return validateItemReport();
        } else if (ContactTypes.isCommentReport(code)) {
            return validateCommentReport();
        }

        // Any code not listed above, null included, needs only the body text.
        return validateDefault();
    }

    /**
     * userName is stored once the name is non-empty, even if the email checks then fail; a later
     * attempt overwrites it. userEmail is stored only after every email check passes.
     */
    private boolean validateName() {
        if (validateEditText(nameEditText, R.string.vdt_name_no_input)) {
            userName = nameEditText.getText().toString();
            if (validateEmails()) {
                userEmail = emailEditText.getText().toString();
                return true;
            }
        }
        return false;
    }

    private boolean validateDetail() {
        return validateEditText(bodyEditText, R.string.vdt_contact_detail_no_input);
    }

    /**
     * Short-circuits in order: item id, then the seller-or-buyer choice, then the body. Only the
     * first failure sets errorMessage.
     */
    private boolean validateItemTrading() {
        return validateEditText(itemIdEditText, R.string.vdt_item_id_no_input)
                && validateSpinner(reasonSpinner, R.string.please_select, R.string.vdt_payer_not_selected)
                && validateDetail();
    }

    /**
     * Checks the date, then the time, then the frequency, then the bug detail. The shared body
     * field is optional for bug reports.
     */
    private boolean validateBugReport() {
        if (!dateSelected) {
            errorMessage = getString(R.string.vdt_date_not_selected);
        } else if (!timeSelected) {
            errorMessage = getString(R.string.vdt_time_not_selected);
        } else if (validateSpinner(frequencySpinner, R.string.please_select, R.string.vdt_frequency_not_select)
                && validateEditText(bugDetailEditText, R.string.vdt_bug_detail_no_input)) {
            return true;
        }
        return false;
    }

    /**
     * Both unchecked checkboxes produce the same vdt_confirm_not_check message; the reason spinner
     * is checked first.
     */
    private boolean validateResign() {
        if (validateSpinner(reasonSpinner, R.string.please_select, R.string.vdt_resign_reason_not_selected)) {
            if (!profitAgreeCheckBox.isChecked()) {
                errorMessage = getString(R.string.vdt_confirm_not_check);
            } else if (!notCancelableCheckBox.isChecked()) {
                errorMessage = getString(R.string.vdt_confirm_not_check);
            } else {
                return true;
            }
        }
        return false;
    }

    private boolean validateItemReport() {
        return validateViolationType()
                && validateDetail();
    }

    private boolean validateCommentReport() {
        return validateViolationType()
                && validateDetail();
    }

    private boolean validateDefault() {
        return validateDetail();
    }

    /**
     * Checks in order: email present, email valid, confirmation present, confirmation valid, then
     * the two matching. The first failure sets errorMessage.
     */
    private boolean validateEmails() {
        if (!InputValidator.hasInput(emailEditText)) {
            errorMessage = getString(R.string.vdt_email_no_input);
        } else if (!InputValidator.isValidEmail(emailEditText)) {
            errorMessage = getString(R.string.vdt_email_not_valid);
        } else if (!InputValidator.hasInput(emailConfirmEditText)) {
            errorMessage = getString(R.string.vdt_confirmation_email_no_input);
        } else if (!InputValidator.isValidEmail(emailConfirmEditText)) {
            errorMessage = getString(R.string.vdt_confirmation_email_not_valid);
        } else if (!InputValidator.isSameInput(emailEditText, emailConfirmEditText)) {
            errorMessage = getString(R.string.vdt_email_and_confirmation_email_diff);
        } else {
            return true;
        }
        return false;
    }

    private boolean validateViolationType() {
        return validateSpinner(reasonSpinner, R.string.please_select, R.string.vdt_violation_type_not_select);
    }

    /**
     * A spinner fails only when its selected text equals the placeholder string. Any other text
     * passes, and so does a null selection from an empty adapter, since equals(null) is false.
     */
    private boolean validateSpinner(Spinner targetSpinner, int notSelectedStringId, int notSelectedErrorStringId) {
        if (getString(notSelectedStringId).equals((String) targetSpinner.getSelectedItem())) {
            errorMessage = getString(notSelectedErrorStringId);
        } else {
            return true;
        }
        return false;
    }

    /**
     * Delegates the emptiness test to InputValidator.hasInput and records the given message when
     * it fails.
     */
    private boolean validateEditText(EditText target, int errorStringId) {
        if (!InputValidator.hasInput(target)) {
            errorMessage = getString(errorStringId);
        } else {
            return true;
        }
        return false;
    }

    private void submit() {
        // The send button stays disabled until an error for request code 9 or 14 turns it back on;
        // a successful send never re-enables it.
        loadingDialog.showLoading(this);
        sendButton.setEnabled(false);
        // Signed-in users first fetch their profile with request code 9, whose response fills
        // userName and userEmail and then calls sendRequest. Signed-out users already have both
        // from validateName.
        if (getSession().isLoggedIn()) {
            requestProfile();
        } else {
            sendRequest();
        }
    }

    /**
     * Asks for the current user in profile format; the result arrives in onApiResponse under
     * request code 9.
     */
    private void requestProfile() {
        JSONObject body = new JSONObject();
        JsonUtil.put(body, "_user_format", "profile");

        ApiClient.get(9, body, this);
    }

    /**
     * Composes the message text for the API. Each known code uses its own format string with the
     * spinner text, item id or bug fields, and the user's body text comes last.
     */
    private String buildBody() {
        String generalBody = bodyEditText.getText().toString();
        String body;

        if (ContactTypes.isItemReport(code)) {
            String typeOfViolation = (String) reasonSpinner.getSelectedItem();
            body = getString(R.string.format_item_report_body, typeOfViolation, generalBody);
        } else if (ContactTypes.isCommentReport(code)) {
            String typeOfViolation = (String) reasonSpinner.getSelectedItem();
            body = getString(R.string.format_comment_report_body, typeOfViolation, generalBody);
        } else if (ContactTypes.isTradingTrouble(code)) {
            String tradeItemId = itemIdEditText.getText().toString();
            String payer = (String) reasonSpinner.getSelectedItem();
            body = getString(R.string.format_trading_trouble_body, tradeItemId, payer, generalBody);
        } else if (ContactTypes.isBugReport(code)) {
            // The date and time labels are joined with no separator between them;
            // validateBugReport has already required both to be selected.
            String datetime = dateButton.getText().toString() + timeButton.getText().toString();
            String frequency = (String) frequencySpinner.getSelectedItem();
            String bugDetail = bugDetailEditText.getText().toString();
            String involvedItem = involvedItemEditText.getText().toString();
            body = getString(R.string.format_bug_report_body, datetime, frequency, bugDetail, involvedItem, generalBody);
        } else if (ContactTypes.isResign(code)) {
            String reason = (String) reasonSpinner.getSelectedItem();
            body = getString(R.string.format_want_resign_body, reason, generalBody);
        } else if (ContactTypes.isAboutBuy(code)) {
            String tradeItemId = itemIdEditText.getText().toString();
            body = getString(R.string.format_about_buy_body, tradeItemId, generalBody);
        } else if (ContactTypes.isOther(code)) {
            String tradeItemId = itemIdEditText.getText().toString();
            body = getString(R.string.format_other_body, tradeItemId, generalBody);
        } else {
            // Fallback text. An item id line is added only when the row exists and holds text, and
            // a seller-or-buyer line only when something other than the placeholder is selected. A
            // heading always comes before the user's body text.
            StringBuilder builder = new StringBuilder();
            if (hasItemId) {
                String tradeItemId = itemIdEditText.getText().toString();
                if (!StringUtil.isEmpty(tradeItemId)) {
                    builder.append(getString(R.string.format_item_id_contact, tradeItemId));
                }
            }
            if (hasSubject) {
                String notSelectedString = getString(R.string.please_select);
                String targetUserType = (String) reasonSpinner.getSelectedItem();
                if (!notSelectedString.equals(targetUserType)) {
                    builder.append(getString(R.string.format_selected_seller_or_buyer, targetUserType));
                }
            }
            builder.append(getString(R.string.inputed_contact_content_title));

            body = builder.toString() + generalBody;
        }

        return body;
    }

    private void sendRequest() {
        JSONObject body = new JSONObject();

        // For item reports, the selected spinner text is mapped back to its numeric id through
        // violationTypes, whose keys are the spinner items.
        if (ContactTypes.isItemReport(code)) {
            JsonUtil.put(body, "item_id", itemId);
            String typeOfViolation = (String) reasonSpinner.getSelectedItem();
            JsonUtil.put(body, "type_id", violationTypes.get(typeOfViolation).intValue());
        } else if (ContactTypes.isCommentReport(code)) {
            JsonUtil.put(body, "item_id", commentItemId);
            JsonUtil.put(body, "comment_id", commentId);
            // Comment reports send both ids along with a fixed type id of 12, whatever the spinner
            // shows; the spinner text reaches the server only through buildBody.
            JsonUtil.put(body, "type_id", 12);
        } else {
            // Every other type sends typeId from the intent, which is 0 when the extra was
            // missing.
            JsonUtil.put(body, "type_id", typeId);
        }

        JsonUtil.put(body, "body", buildBody());
        JsonUtil.put(body, "name", userName);
        JsonUtil.put(body, "email", userEmail);

        String ivCert = null;
        // verification mode is fixed to 1 (stored certificate); 0 would use the GCM registration id
        switch (1) {
            case 0:
                ivCert = com.google.android.gcm.GCMRegistrar.getRegistrationId(this);
                break;
            case 1:
                ivCert = getIvCert();
                break;
            default:
                break;
        }
        // A null or empty certificate is sent as an empty string.
        JsonUtil.put(body, "iv_cert", StringUtil.isEmpty(ivCert) ? "" : ivCert);

        // The result arrives in onApiResponse or onApiError under request code 14.
        ApiClient.post(14, body, this);
    }

    private void forceLogout() {
        // Runs LogoutTask, which calls logout and then resetAppState on a background thread.
        new LogoutTask(this, this).execute();
    }

    private void loadItemDetail() {
        ((LinearLayout) findViewById(R.id.item_detail)).setVisibility(View.VISIBLE);

        JSONObject requestParams = new JSONObject();
        JsonUtil.put(requestParams, "id", itemId);

        ApiClient.get(6, requestParams, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // For request code 14, whatever the resultCode, this screen returns RESULT_OK with a
        // "finish" flag and closes. Other codes go to the base class.
        switch (requestCode) {
            case 14:
                setResult(RESULT_OK, new Intent().putExtra("finish", true));
                finish();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, intent);
                break;
        }
    }

    @Override
    public void onApiResponse(ApiResponse response) {
        switch (response.getRequestCode()) {
            case 9:
                // Reads name and email from the profile's "data" object and sends the contact
                // request right away.
                JSONObject data = response.getJson().optJSONObject("data");
                userName = JsonUtil.getString(data, "name");
                userEmail = JsonUtil.getString(data, "email");

                sendRequest();
                break;

            case 14:
                loadingDialog.dismissLoading(getSupportFragmentManager());

                int titleId;
                int detailId;
                int nextButtonNameId = R.string.goto_item;
                boolean showNext = false;
                // The "button_name" extra is passed to the completion dialog as its redirect URL
                // argument.
                String purchasePageRedirectUrl = getIntent().getStringExtra("button_name");

                if (ContactTypes.isItemReport(code)) {
                    titleId = R.string.item_report_message;
                    detailId = R.string.item_report_detail;
                } else if (ContactTypes.isCommentReport(code)) {
                    titleId = R.string.comment_report_message;
                    detailId = R.string.comment_report_detail;
                } else if (ContactTypes.isFeatureRequest(code)) {
                    titleId = R.string.feature_request_message;
                    detailId = R.string.feature_request_detail;
                    nextButtonNameId = R.string.store_button;
                } else if (ContactTypes.isResign(code)) {
                    // When the resign response's meta asks for need_force_logout, the account is
                    // logged out and showNext is set, which skips the completion dialog below.
                    // Otherwise resign shows the standard completion dialog.
                    JSONObject meta = response.getJson().optJSONObject("meta");
                    if (meta != null
                            && meta.optBoolean("need_force_logout", false)) {
                        forceLogout();
                        showNext = true;
                        nextButtonNameId = R.string.store_button;
                        titleId = R.string.contact_complete_message;
                        detailId = R.string.contact_complete_detail;
                    } else {
                        nextButtonNameId = R.string.store_button;
                        titleId = R.string.contact_complete_message;
                        detailId = R.string.contact_complete_detail;
                    }
                } else {
                    nextButtonNameId = R.string.store_button;
                    titleId = R.string.contact_complete_message;
                    detailId = R.string.contact_complete_detail;
                }

                // The completion dialog appears whenever no forced logout happened, and
                // showIfActive receives this activity as well as the fragment manager.
                if (!showNext) {
                    ContactCompleteDialogFragment.newInstance(titleId
                            , detailId
                            , nextButtonNameId
                            , purchasePageRedirectUrl)
                            .showIfActive(this
                                    , getSupportFragmentManager()
                                    , "complete");
                }

                break;
            case 6:
                JSONObject itemDetail = response.getJson().optJSONObject("data");
                if (itemDetail != null) {
                    String itemTitle = JsonUtil.getString(itemDetail, "name");
                    JSONArray photos = itemDetail.optJSONArray("photos");
                    String image = null;
                    // Only the first photo is used; optString(0) gives an empty string for an
                    // empty array, and image stays null when the photos array is missing.
                    if (photos != null) {
                        image = photos.optString(0);
                    }

                    CachedImageView imageView = (CachedImageView) findViewById(R.id.item_image);
                    TextView titleTextView = (TextView) findViewById(R.id.item_title);

                    imageView.setUrlSilently(image, true);
                    titleTextView.setText(itemTitle);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onApiError(ApiError error) {
        // Only the profile and send requests restore the form. A failed item detail request (code
        // 6) leaves the section visible but unfilled.
        switch (error.getRequestCode()) {
            case 9:
            case 14:
                loadingDialog.dismissLoading(getSupportFragmentManager());
                sendButton.setEnabled(true);
                break;
            default:
                break;
        }
    }

    /**
     * Forwards the chosen date to setDateText, which also sets dateSelected; the activity
     * reference is passed in through the constructor.
     */
    static class DatePickerListener implements android.app.DatePickerDialog.OnDateSetListener {
        private final ContactActivity activity;

        DatePickerListener(ContactActivity activity) {
            this.activity = activity;
        }

        public void onDateSet(android.widget.DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            activity.setDateText(year, monthOfYear, dayOfMonth);
        }
    }

    /**
     * Forwards the chosen 24-hour time to setTimeText, which also sets timeSelected.
     */
    static class TimePickerListener implements android.app.TimePickerDialog.OnTimeSetListener {
        private final ContactActivity activity;

        TimePickerListener(ContactActivity activity) {
            this.activity = activity;
        }

        public void onTimeSet(android.widget.TimePicker view, int hourOfDay, int minute) {
            activity.setTimeText(hourOfDay, minute);
        }
    }

    /** The push registration id that identifies this device to the support desk. */
    String getIvCert() {
        return com.google.android.gcm.GCMRegistrar.getRegistrationId(this);
    }

    /** Logs the account out (the account was closed); the completion dialog then shows. */
    static class LogoutTask extends android.os.AsyncTask<Void, Void, Void> {
        private final ContactActivity activity;

        LogoutTask(ContactActivity activity, ContactActivity callback) {
            this.activity = activity;
        }

        @Override
        protected Void doInBackground(Void... params) {
            com.zalnodex.lordemex.ThisApplication.getInstance().logout();
            com.zalnodex.lordemex.ThisApplication.getInstance().resetAppState();
            return null;
        }
    }
}
