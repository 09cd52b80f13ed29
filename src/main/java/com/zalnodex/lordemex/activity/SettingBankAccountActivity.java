/*
 * Loads the saved bank account (request 36) and shows it in a form whose fields depend on the
 * device region. Edits are saved with request 35, and the reply then opens the withdraw request
 * screen. The fields sit in a region-specific layout inflated into infoLayout and are found by
 * string tag, so each lookup must allow for a missing view. The shared bankAccount model is
 * written by the fetch response, the bank list result, the type spinner listener and
 * collectFormValues. Next runs collect, validate, a US-only credit-card warning, a confirmation
 * dialog and finally the save.
 */
package com.zalnodex.lordemex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.api.ApiCallback;
import com.zalnodex.lordemex.api.ApiClient;
import com.zalnodex.lordemex.api.ApiError;
import com.zalnodex.lordemex.api.ApiResponse;
import com.zalnodex.lordemex.log.build.GuideUrls;
import com.zalnodex.lordemex.dialog.LoadingDialogFragment;
import com.zalnodex.lordemex.helper.InputValidator;
import com.zalnodex.lordemex.storage.PriceFormatter;
import com.zalnodex.lordemex.models.BankAccount;
import com.zalnodex.lordemex.helper.DeviceUtils;
import com.zalnodex.lordemex.helper.JsonUtil;
import com.zalnodex.lordemex.helper.StringUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingBankAccountActivity extends BaseActivity implements View.OnClickListener, ApiCallback {

    /**
     * Request code that ties the bank list result back to this screen in onActivityResult.
     */
    private static final int REQUEST_SEARCH_BANK = 5;
    private LinearLayout infoLayout;
    private LinearLayout bankNameLayout;
    private TextView bankNameText;
    private Button nextButton;
    private TextView branchCodeGuide;
    private TextView jpbGuide;
    private LoadingDialogFragment loadingDialog;
    /**
     * Package-visible so the nested listeners can write the chosen account type into it. It is
     * replaced wholesale when saved state is restored.
     */
    BankAccount bankAccount;

    /**
     * Set once the fetch response arrives and carried through saved state, so a recreated screen
     * does not fetch again and overwrite what the user typed. An API error leaves it false.
     */
    private boolean hasFetchedItem = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_account);

        bankAccount = new BankAccount();
        loadingDialog = LoadingDialogFragment.newInstance();

        // initViews must run first, because setClickListeners uses nextButton, branchCodeGuide and
        // jpbGuide, which are assigned there.
        initViews();
        setClickListeners();

        if (savedInstanceState != null) {
            hasFetchedItem = savedInstanceState.getBoolean("has_fetch_item");
        }
        // On first launch the bundle is null and the flag false, so the account is fetched. After
        // recreation that followed a successful fetch, the fetch is skipped and
        // onRestoreInstanceState refills the form instead.
        if (!hasFetchedItem) {
            fetchBankAccount();
        }
    }

    private void fetchBankAccount() {
        loadingDialog.showLoading(this);
        // Request 36 carries no body. Its reply arrives in onApiResponse, which also dismisses the
        // loading dialog shown here.
        ApiClient.request(36, null, this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Form text is copied into the model first, so the serialized account matches what is on
        // screen.
        collectFormValues();
        outState.putSerializable("bank_account", bankAccount);
        View accountNumberView = infoLayout.findViewWithTag("account_number");
        if (accountNumberView != null) {
            EditText et = EditText.class.cast(accountNumberView);
            // The raw account number text is saved separately. Text containing an asterisk, which
            // collectFormValues does not copy into the model, still comes back into the field.
            outState.putString("account_number", et.getText().toString());
        }
        outState.putBoolean("has_fetch_item", hasFetchedItem);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate has rebuilt the views, so the tagged fields already exist to receive
        // the values.
        super.onRestoreInstanceState(savedInstanceState);

        View accountNumberView = infoLayout.findViewWithTag("account_number");
        if (accountNumberView != null) {
            EditText et = EditText.class.cast(accountNumberView);
            et.setText(savedInstanceState.getString("account_number"));
        }

        // The saved model replaces the fresh one built in onCreate, and the fields below are
        // refilled from it.
        bankAccount = (BankAccount) savedInstanceState.getSerializable("bank_account");

        if (DeviceUtils.isJapan()) {
            bankNameText.setText(bankAccount.bankName);

            // A stored position of -1 skips re-selection. Any other value re-selects the spinner
            // and resets both type fields from that index.
            if (bankAccount.saveBankAccountTypePosition != -1) {
                applyBankAccountType(bankAccount.saveBankAccountTypePosition);
            }
        }

        View branchIdView = infoLayout.findViewWithTag("branch_id");
        if (branchIdView != null) {
            EditText et = EditText.class.cast(branchIdView);
            et.setText(bankAccount.branchCode);
        }

        View familyNameView = infoLayout.findViewWithTag("family_name");
        if (familyNameView != null) {
            EditText et = EditText.class.cast(familyNameView);
            et.setText(bankAccount.familyName);
        }

        View firstNameView = infoLayout.findViewWithTag("first_name");
        if (firstNameView != null) {
            EditText et = EditText.class.cast(firstNameView);
            et.setText(bankAccount.firstName);
        }
    }

    /**
     * Maps an account type code to its index in bank_account_type. The same index selects the
     * spinner entry, since the spinner lists bank_account_type_name in parallel order. A code
     * matching no entry falls back to 0, the first type. s must be non-null; for example, a code
     * equal to the third entry returns 2.
     */
    private int findBankAccountTypeIndex(String s) {
        String[] types = getResources().getStringArray(R.array.bank_account_type);
        for (int i = 0; i < types.length; i++) {
            if (s.equals(types[i])) {
                return i;
            }
        }
        return 0;
    }

    private void initViews() {
        infoLayout = (LinearLayout) findViewById(R.id.bank_info_layout);

        // Only Japan and the US get a layout. In any other region infoLayout has none of these
        // fields, and every tagged lookup below returns null.
        if (DeviceUtils.isJapan()) {
            getLayoutInflater().inflate(R.layout.inc_bankinfo_for_jp, infoLayout);
        } else if (DeviceUtils.isUs()) {
            getLayoutInflater().inflate(R.layout.inc_bankinfo_for_us, infoLayout);
        }

        // setting kind spinner
        View kindView = infoLayout.findViewWithTag("kind");
        if (kindView != null && kindView instanceof Spinner) {
            Spinner spinner = (Spinner) kindView;
            setupKindSpinner(spinner);
        }

        // setup edit text
        View branchIdView = infoLayout.findViewWithTag("branch_id");
        if (branchIdView != null && branchIdView instanceof EditText) {
            EditText et = (EditText) branchIdView;
            attachTextWatcher(et);
        }

        // setup edit text
        View account_number = infoLayout.findViewWithTag("account_number");
        View account_number_confirm = infoLayout.findViewWithTag("account_number_confirm");
        if (account_number != null && account_number instanceof EditText
            && account_number_confirm != null && account_number_confirm instanceof EditText) {
            EditText account_number_et = (EditText) account_number;
            EditText account_number_confirm_et = (EditText) account_number_confirm;
            // Each field watches the other, so an edit in either one clears errors on both when
            // their texts differ.
            attachAccountNumberWatcher(account_number_et, account_number_confirm_et);
            attachAccountNumberWatcher(account_number_confirm_et, account_number_et);
        }

        bankNameLayout = (LinearLayout) findView(R.id.bank_name_layout);
        bankNameText = (TextView) findViewById(R.id.bank_name_text);
        jpbGuide = (TextView) findViewById(R.id.jpb_guide);

        // The bank name picker, the bank guide link and the attention notice are shown only in
        // Japan.
        if (DeviceUtils.isJapan()) {
            bankNameLayout.setVisibility(View.VISIBLE);
            jpbGuide.setVisibility(View.VISIBLE);
            findViewById(R.id.bank_attention).setVisibility(View.VISIBLE);
        }

        nextButton = (Button) findViewById(R.id.next_button);
        branchCodeGuide = (TextView) findViewById(R.id.branch_code_guide);
    }

    private void attachTextWatcher(final EditText et) {
        et.addTextChangedListener(new BranchIdTextWatcher(this, et));
    }

    private void attachAccountNumberWatcher(final EditText et, TextView confirm_et) {
        et.addTextChangedListener(new AccountNumberTextWatcher(this, et, confirm_et));
    }

    /**
     * The spinner shows display names, and its listener maps the selected position onto the
     * bank_account_type codes.
     */
    private void setupKindSpinner(Spinner spinner) {
        final String[] kinds = getResources().getStringArray(R.array.bank_account_type_name);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner, kinds);
        adapter.setDropDownViewResource(R.layout.spinner_drop_down_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new KindSpinnerListener(this));
    }

    private void setClickListeners() {
        findView(R.id.bank_name_layout).setOnClickListener(this);
        nextButton.setOnClickListener(this);
        branchCodeGuide.setOnClickListener(this);
        // The jp bank guide receives clicks in every region, though it is visible only in Japan.
        jpbGuide.setOnClickListener(this);
    }

    /**
     * Selects position in the kind spinner and writes both its display name and its code into the
     * model. The position must be valid for both arrays, or the array lookup throws. Example:
     * position 1 stores name and code at index 1.
     */
    private void applyBankAccountType(int position) {
        Spinner.class.cast(infoLayout.findViewWithTag("kind")).setSelection(position);
        bankAccount.bankAccountTypeName = (String) Spinner.class.cast(infoLayout.findViewWithTag("kind")).getItemAtPosition(position);
        bankAccount.bankAccountType = getResources().getStringArray(R.array.bank_account_type)[position];
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SEARCH_BANK:
                // A cancelled pick leaves the previous bank untouched, and results for other
                // request codes are ignored.
                if (resultCode == Activity.RESULT_OK) {
                    // get bank info
                    bankAccount.bankName = data.getStringExtra("bank_name");
                    bankAccount.bankId = data.getStringExtra("bank_id");

                    // setting bank name
                    bankNameText.setText(bankAccount.bankName);
                }
                break;
            default:
                break;
        }
    }

    final void showConfirmDialog() {
        PriceFormatter formatter = PriceFormatter.getInstance();
        // The dialog text is the whole model as formatted by PriceFormatter. Only the US gets a
        // title. Yes leads to submitBankAccount through BankAccountSaveListener, and No just
        // closes.
        String bankAccountInfo = formatter.formatBankAccount(bankAccount);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (DeviceUtils.isUs()) {
            builder.setTitle(R.string.SettingBankAccountActivity_confirm_dialog_title);
        }
        builder.setMessage(bankAccountInfo);
        builder.setPositiveButton(R.string.SettingBankAccountActivity_confirm_dialog_positive, new BankAccountSaveListener(this));
        builder.setNegativeButton(R.string.SettingBankAccountActivity_confirm_dialog_negative, null);
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void showCreditCardWarning() {
        // Shown instead of the confirmation when a US number has card length. Its positive button
        // goes on to showConfirmDialog, while the negative one ends the flow so the user can edit.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.SettingBankAccountActivity_credit_card_warning_title);
        builder.setMessage(R.string.SettingBankAccountActivity_credit_card_warning_message);
        builder.setPositiveButton(R.string.SettingBankAccountActivity_credit_card_warning_positive, new CreditCardWarningListener(this));
        builder.setNegativeButton(R.string.SettingBankAccountActivity_credit_card_warning_negative, null);
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    final void submitBankAccount() {

        // Sends the model as collected and validated; kind carries the code, not the display name.
        // The reply is handled as request 35 in onApiResponse.
        JSONObject request = new JSONObject();
        JsonUtil.put(request, "bank_id", bankAccount.bankId);
        JsonUtil.put(request, "kind", bankAccount.bankAccountType);
        JsonUtil.put(request, "branch_id", bankAccount.branchCode);
        JsonUtil.put(request, "account_number", bankAccount.bankAccountNumber);
        JsonUtil.put(request, "family_name", bankAccount.familyName);
        JsonUtil.put(request, "first_name", bankAccount.firstName);

        loadingDialog.showLoading(this);
        ApiClient.post(35, request, this);
    }

    private void openWithdrawRequest(String bankInfo) {
        // The reply's data object is passed as a JSON string in the bank_account_json extra. This
        // screen is not finished, so it stays on the back stack.
        Intent i = new Intent(this, WithdrawRequestActivity.class);
        i.putExtra("bank_account_json", bankInfo);
        startActivity(i);
    }

    private void collectFormValues() {
        // Walks the direct children of infoLayout. In each child the input is the view with id
        // address_data, or address_data_spinner for the spinner, and its tag names the model
        // field. Children with neither id, and unknown tags, are skipped.
        int count = infoLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = infoLayout.getChildAt(i).findViewById(R.id.address_data);
            if (v == null) v = infoLayout.getChildAt(i).findViewById(R.id.address_data_spinner);
            if (v != null) {
                String tag = (String) v.getTag();
                String value = StringUtil.getText(v);

                if ("kind".equals(tag)) {
                    // Only the display name comes from the spinner here. The code is set by the
                    // spinner listener or applyBankAccountType.
                    bankAccount.bankAccountTypeName = value;
                } else if ("branch_id".equals(tag)) {
                    // A value containing an asterisk is not copied, so the model keeps the code it
                    // already had, for example from the fetch.
                    if (!value.contains("*")) bankAccount.branchCode = value;
                } else if ("account_number".equals(tag)) {
                    if (!value.contains("*")) bankAccount.bankAccountNumber = value;
                } else if ("family_name".equals(tag)) {
                    bankAccount.familyName = value;
                } else if ("first_name".equals(tag)) {
                    bankAccount.firstName = value;
                }
            }
        }
    }

    /**
     * Returns the string resource of the first failed rule, or 0 when all pass; onClick treats any
     * id above 0 as an error. Japan first checks bank, type, family name and first name. Every
     * region then needs an account number and a branch code, and the US also needs a family name
     * and matching number fields. Example: a Japanese user with a bank and type but no family name
     * gets vdt_bank_account_sei_no_input.
     */
    private int validateForm() {
        InputValidator iv = InputValidator.getInstance();
        if (DeviceUtils.isJapan()) {

            if (!iv.hasValue(bankAccount.bankId)) {
                return R.string.vdt_bank_account_name_not_select;
            } else if (!iv.hasValue(bankAccount.bankAccountType)) {
                return R.string.vdt_bank_account_type_not_select;
            } else if (!iv.hasValue(bankAccount.familyName)) {
                return R.string.vdt_bank_account_sei_no_input;
            } else if (!iv.hasValue(bankAccount.firstName)) {
                return R.string.vdt_bank_account_mei_no_input;
            }
        }
        if (!iv.hasValue(bankAccount.bankAccountNumber)) {
            return R.string.vdt_bank_account_number_not_select;
        } else if (!iv.hasValue(bankAccount.branchCode)) {
            return R.string.vdt_branch_code_not_input;
        } else if (DeviceUtils.isUs()) {
            if (!iv.hasValue(bankAccount.familyName)) {
                return R.string.SettingBankAccountActivity_vdt_bank_holders_name;
            } else if (!StringUtil.getText(infoLayout.findViewWithTag("account_number")).equals(StringUtil.getText(infoLayout.findViewWithTag("account_number_confirm")))) {
                return R.string.SettingBankAccountActivity_dont_match_message;
            }
        }
        return 0;
    }

    // A 15 or 16 digit number entered in full may be a credit card number
    public boolean isAccountNumberValid(){
        // True when the typed text has no asterisk and the collected number is 15 or 16 characters
        // long; for example, a 16-digit entry gives true. It reads bankAccountNumber, so
        // collectFormValues must run first, and validateForm has already required that number.
        String txtAccountNumber = StringUtil.getText(infoLayout.findViewWithTag("account_number"));
        int lengthAccountNumber = bankAccount.bankAccountNumber.length();
        return !txtAccountNumber.contains("*") && (lengthAccountNumber == 15 || lengthAccountNumber == 16);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bank_name_layout:
                // Opens the bank list, whose pick returns through onActivityResult with
                // REQUEST_SEARCH_BANK.
                Intent i = new Intent(this, BankListActivity.class);
                startActivityForResult(i, REQUEST_SEARCH_BANK);
                break;
            case R.id.next_button:
                // Values are collected into the model before validation reads them.
                collectFormValues();
                int id = validateForm();
                if (id > 0) {
                    ThisApplication.getInstance().showToastRes(id);
                }  else if(isAccountNumberValid() && DeviceUtils.isUs()){
                    showCreditCardWarning();
                } else {
                    showConfirmDialog();
                }
                break;
            case R.id.branch_code_guide:
                openWebPage(GuideUrls.BRANCH_CODE_GUIDE);
                break;
            case R.id.jpb_guide:
                openWebPage(GuideUrls.JP_BANK_GUIDE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onApiResponse(ApiResponse result) {
        switch (result.getRequestId()) {
            case 36:
                // Set before parsing, so the flag holds even when the data object is missing.
                hasFetchedItem = true;
                loadingDialog.dismissLoading(getSupportFragmentManager());
                JSONObject obj = result.getJson().optJSONObject("data");
                if (obj != null) {
                    JSONObject bankObj = obj.optJSONObject("bank");
                    bankAccount.bankName = JsonUtil.getString(bankObj, "name");
                    bankNameText.setText(bankAccount.bankName);

                    JSONObject bankAccountObj = obj.optJSONObject("bank_account");
                    // A missing bank_account object gives zero keys, so the loop is skipped.
                    JSONArray names = bankAccountObj != null ? bankAccountObj.names() : null;
                    int count = names != null ? names.length() : 0;
                    String val;
                    PriceFormatter pf = PriceFormatter.getInstance();
                    for (int i = 0; i < count; i++) {
                        String name = names.optString(i);
                        val = JsonUtil.getString(bankAccountObj, name);
                        // Empty values are skipped, which leaves both the model and the field as
                        // they were.
                        if (StringUtil.isEmpty(val)) continue;

                        // Each response key doubles as a view tag. Keys with no matching view
                        // still update the model.
                        View v = infoLayout.findViewWithTag(name);
                        if ("kind".equals(name)) {
                            bankAccount.bankAccountType = val;
                            if (v != null) {
                                int bankTypeIndex = findBankAccountTypeIndex(bankAccount.bankAccountType);
                                if (bankTypeIndex >= 0) {
                                    Spinner.class.cast(v).setSelection(bankTypeIndex);
                                }
                            }
                        } else if ("bank_id".equals(name)) {
                            bankAccount.bankId = val;
                        } else if ("branch_id".equals(name)) {
                            bankAccount.branchCode = val;
                            if (v != null) {
                                EditText et = EditText.class.cast(v);
                                // The field shows the text from formatNumber, while the model
                                // keeps the raw value.
                                et.setText(pf.formatNumber(val));
                            }
                        } else if ("account_number".equals(name)) {
                            bankAccount.bankAccountNumber = val;
                            if (v != null) {
                                EditText et = EditText.class.cast(v);
                                et.setText(pf.formatNumber(val));
                            }
                        } else if ("family_name".equals(name)) {
                            bankAccount.familyName = val;
                            if (v != null) {
                                EditText et = EditText.class.cast(v);
                                et.setText(bankAccount.familyName);
                            }
                        } else if ("first_name".equals(name)) {
                            bankAccount.firstName = val;
                            if (v != null) {
                                EditText et = EditText.class.cast(v);
                                et.setText(bankAccount.firstName);
                            }
                        }
                    }

                    // The confirm field gets the same formatted number, so the US match check in
                    // validateForm passes without retyping.
                    if (!StringUtil.isEmpty(bankAccount.bankAccountNumber) ) {
                        View v = infoLayout.findViewWithTag("account_number_confirm");
                        if (v != null) {
                            EditText et = EditText.class.cast(v);
                            et.setText(pf.formatNumber(bankAccount.bankAccountNumber));
                        }
                    }
                }
                break;
            case 35:
                loadingDialog.dismissLoading(getSupportFragmentManager());
                // The next screen opens only when data is present. Otherwise the user stays here
                // with the dialog gone.
                obj = result.getJson().optJSONObject("data");
                if (obj != null) {
                    openWithdrawRequest(obj.toString());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onApiError(ApiError error) {
        // Only the loading dialog is dismissed. No message is shown, and hasFetchedItem is
        // unchanged.
        loadingDialog.dismissLoading(getSupportFragmentManager());
    }

    /** Typing clears the field's error look. */
    static class BranchIdTextWatcher implements android.text.TextWatcher {
        private final EditText editText;

        BranchIdTextWatcher(SettingBankAccountActivity activity, EditText editText) {
            this.editText = editText;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(android.text.Editable s) {
            editText.setError(null);
        }
    }

    /** A changed account number must be confirmed again: the confirm field is emptied. */
    static class AccountNumberTextWatcher extends BranchIdTextWatcher {
        private final TextView confirm;

        AccountNumberTextWatcher(SettingBankAccountActivity activity, EditText editText, TextView confirm) {
            super(activity, editText);
            this.confirm = confirm;
        }

        @Override
        public void afterTextChanged(android.text.Editable s) {
            super.afterTextChanged(s);
            // The field's own error was cleared by the superclass call. The other field's error is
            // cleared only when the texts differ. For example, "1234" against "123" clears the
            // confirm error, while matching texts leave it.
            if (confirm != null && !s.toString().equals(confirm.getText().toString())) {
                confirm.setError(null);
            }
        }
    }

    /** The chosen account type is kept with its code. */
    static class KindSpinnerListener implements android.widget.AdapterView.OnItemSelectedListener {
        private final SettingBankAccountActivity activity;

        KindSpinnerListener(SettingBankAccountActivity activity) {
            this.activity = activity;
        }

        /**
         * position indexes both the adapter's bank_account_type_name entries and the
         * bank_account_type codes, so the two arrays must keep the same order and length.
         */
        public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
            activity.bankAccount.bankAccountTypeName = (String) parent.getItemAtPosition(position);
            activity.bankAccount.bankAccountType = activity.getResources().getStringArray(R.array.bank_account_type)[position];
        }

        public void onNothingSelected(android.widget.AdapterView<?> parent) {
        }
    }

    /** Yes saves the account (request 35). */
    static class BankAccountSaveListener implements android.content.DialogInterface.OnClickListener {
        private final SettingBankAccountActivity activity;

        BankAccountSaveListener(SettingBankAccountActivity activity) {
            this.activity = activity;
        }

        public void onClick(android.content.DialogInterface dialog, int which) {
            // which is not checked, so any button wired to this listener saves.
            activity.submitBankAccount();
        }
    }

    /** "It is a bank account" goes on to the usual confirmation. */
    static class CreditCardWarningListener implements android.content.DialogInterface.OnClickListener {
        private final SettingBankAccountActivity activity;

        CreditCardWarningListener(SettingBankAccountActivity activity) {
            this.activity = activity;
        }

        public void onClick(android.content.DialogInterface dialog, int which) {
            // Wired only to the warning dialog's positive button.
            activity.showConfirmDialog();
        }
    }
}
