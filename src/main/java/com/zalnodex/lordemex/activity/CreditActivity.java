/*
 * Collects the card number, expiry, security code and, where DeviceUtils.isZipRequired() holds, a
 * ZIP code, and validates them into a CreditCard. It then either registers the card with API
 * request 73 or hands it back to the caller. The "mode" extra picks the path: 100 registers, and
 * any other value returns the card in the result intent. The validation methods leave their
 * message in errorMessage, which onClick shows as a toast when validation fails. Registration
 * shows a loading dialog and keeps the enter button disabled until onApiResponse or onApiError
 * runs.
 */
package com.zalnodex.lordemex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.api.ApiCallback;
import com.zalnodex.lordemex.api.ApiClient;
import com.zalnodex.lordemex.api.ApiError;
import com.zalnodex.lordemex.api.ApiResponse;
import com.zalnodex.lordemex.dialog.LoadingDialogFragment;
import com.zalnodex.lordemex.helper.CardCharUtil;
import com.zalnodex.lordemex.helper.DeviceUtils;
import com.zalnodex.lordemex.helper.StringUtil;
import com.zalnodex.lordemex.log.build.GuideUrls;
import com.zalnodex.lordemex.models.CreditCard;

import java.nio.charset.CharacterCodingException;
import java.util.Arrays;

import org.json.JSONObject;

/***
 * クレジットカード登録関連の画面
 * 
 */
public class CreditActivity extends BaseActivity implements View.OnClickListener, ApiCallback {

    private Button enterButton;

    private CreditCard creditCard;
    /** モード */
    private int mode;
    /** エラーメッセージ内容 **/
    private String errorMessage = "";

    private EditText cardNumberEt;
    private EditText periodMonthEt;
    private EditText periodYearEt;
    private EditText securityCodeEt;
    private TextView securityGuideTv;
    /**
     * Stays null unless ZIP entry was required when the views were bound.
     */
    private TextView zipCodeEt;

    private LoadingDialogFragment loadingDialog;

    private int retryCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit);

        Intent intent = getIntent();
        // Defaults to 0 when missing, which takes the return-card path rather than registration.
        mode = intent.getIntExtra("mode", 0);
        loadingDialog = LoadingDialogFragment.newInstance();
        creditCard = new CreditCard();

        bindViews();
        setListeners();

        // トラッキング
        ThisApplication.trackEvent(20410);
    }

    private void bindViews() {
        cardNumberEt = (EditText) findViewById(R.id.card_num_et);
        periodMonthEt = (EditText) findViewById(R.id.period_month_et);
        periodYearEt = (EditText) findViewById(R.id.period_year_et);
        securityCodeEt = (EditText) findViewById(R.id.security_code_et);
        securityGuideTv = (TextView) findViewById(R.id.security_guide_tv);
        // The ZIP row is made visible and bound only when required; validateInputs checks the same
        // condition before reading zipCodeEt.
        if (DeviceUtils.isZipRequired()) {
        	findView(R.id.zip_code).setVisibility(View.VISIBLE);
        	zipCodeEt = (EditText) findViewById(R.id.zip_code_et);
        }
        enterButton = (Button) findViewById(R.id.enter_button);
    }

    private void setListeners() {
        enterButton.setOnClickListener(this);
        securityGuideTv.setOnClickListener(this);
    }

    private void openSecurityGuide() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", GuideUrls.SECURITY_CODE_GUIDE);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {

            case R.id.enter_button:
                // 入力値のバリデーション
                if (validateInputs()) {
                    // クレジットカード登録の場合はリクエスト
                    if (mode == 100) {
                        submitCreditCard();
                    } else {
                        // クレジットカードオブジェクトを返却
                        returnCreditCard();
                    }
                } else {
                    // エラーの表示
                    getApp().showToast(errorMessage);
                }
                break;

            case R.id.security_guide_tv:
                // セキュリティコードの説明を表示
                openSecurityGuide();
                break;
        }
    }

    /**
     * 入力値のバリデーション
     */
    private boolean validateInputs() {
        // カード番号をcharの配列として持っておく
        if (validateCardNumber()) {
            // Expiry and security code are read only after the card number passes. Checks run
            // year, month, security code, then ZIP, and the first empty field sets errorMessage
            // and stops; with all three empty, the message is the expiry one.
            creditCard.periodMonth = periodMonthEt.getText().toString();
            creditCard.periodYear = periodYearEt.getText().toString();
            // セキュリティコード
            creditCard.securityCode = securityCodeEt.getText().toString();
            // 入力チェック（有効期限、セキュリティコード）
            if (StringUtil.isEmpty(creditCard.periodYear)) {
                errorMessage = getString(R.string.vdt_period_not_valid);
                return false;
            } else if (StringUtil.isEmpty(creditCard.periodMonth)) {
                errorMessage = getString(R.string.vdt_period_not_valid);
                return false;
            } else if (StringUtil.isEmpty(creditCard.securityCode)) {
                errorMessage = getString(R.string.vdt_cvc_cord_not_input);
                return false;
            }
            // zipCodeEt was bound only under this same condition in bindViews, so this read
            // depends on isZipRequired() giving the same answer both times.
            if (DeviceUtils.isZipRequired()) {
                /* ZIPコード */
                creditCard.zipCode = zipCodeEt.getText().toString();
                if (StringUtil.isEmpty(creditCard.zipCode)) {
                    errorMessage = getString(R.string.vdt_zip_code_no_input);
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * カード番号についての入力値のバリデーション
     */
    private boolean validateCardNumber() {
        // カード番号の文字数のチェック
        int count = cardNumberEt.length();
        // Fewer than 4 characters, such as "123", is reported as no card number; the length counts
        // the raw field text.
        if (count < 4) {
            errorMessage = getString(R.string.vdt_card_num_not_input);
        } else {
            // カード番号が 4 桁以上の場合はカードの種類識別
            char[] cardNum = new char[count];
            // The number is copied into a char array so it can be overwritten in finally. The card
            // type is taken from the raw characters before they are converted to digits.
            try {
                // 入力された文字を char[]に変換
                cardNumberEt.getText().getChars(0 /* srcBegin */, count /* srcEnd */, cardNum, 0 /* dstBegin */);
                // カードの種類取得
                String cardType = CreditCard.getCardType(cardNum);
                // 数字に変換
                cardNum = CardCharUtil.toDigits(cardNum);
                creditCard.underFourDigit = CardCharUtil.lastDigits(4, cardNum);
                // バイト列に変換してカード番号に格納
                try {
                    // The digits are encoded to UTF-8 bytes and back to a String for cardNum. Any
                    // failure in this block or the outer one sets the difficult_error message and
                    // makes the method return false.
                    byte[] cardNumBytes = CardCharUtil.toUtf8Bytes(cardNum);
                    String cardNumString = StringUtil.bytesToString(cardNumBytes);
                    creditCard.cardNum = cardNumString;
                    creditCard.cardType = cardType;
                    // true is returned only here, after cardNum and cardType are both set.
                    return true;
                } catch (CharacterCodingException e) {
                    errorMessage = getString(R.string.difficult_error);
                } catch (Exception e) {
                    errorMessage = getString(R.string.difficult_error);
                }
            } catch (Exception e) {
                errorMessage = getString(R.string.difficult_error);
            } finally {
                // Runs on success and on failure, filling the array cardNum refers to at that
                // point with '\0'.
                if (cardNum != null) {
                    Arrays.fill(cardNum, '\0');
                }
            }
        }
        return false;
    }

    /**
     * クレジットカードを返却、呼び出し元のActivityへ。
     */
    private void returnCreditCard() {
        // A newly typed card is marked as not the last used one. The caller receives it under
        // "credit_card", with payment_method "card" and RESULT_OK.
        creditCard.useLastCard = false;

        Intent intent = new Intent();
        intent.putExtra("credit_card", creditCard);
        intent.putExtra("payment_method", "card");

        setResult(RESULT_OK, intent);
        finish();
    }

    public void submitCreditCard() {
        // The button stays disabled to block a second submission. An API error or a response
        // without data enables it again.
        enterButton.setEnabled(false);
        loadingDialog.showLoading(this);

        JSONObject json = new JSONObject();
        // putCreditParams fills the request body from the card fields set during validation.
        creditCard.putCreditParams(json);
        ApiClient.request(73, json, this);
    }

    @Override
    public void onApiResponse(ApiResponse response) {
        loadingDialog.dismissLoading(getSupportFragmentManager());
        // Success needs a "data" object: it becomes a CreditCard through jsonToCreditCard and is
        // returned under "credit_card" with RESULT_OK. Otherwise an error toast appears and the
        // user can press enter again.
        JSONObject json = response.getBody().optJSONObject("data");
        if (json != null) {

            ThisApplication.getInstance().showToastRes(R.string.credit_card_add_complete);
            CreditCard card = CreditCard.jsonToCreditCard(json);

            Intent intent = new Intent();
            intent.putExtra("credit_card", card);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ThisApplication.getInstance().showToastRes(R.string.difficult_error);
            enterButton.setEnabled(true);
        }
    }

    @Override
    public void onApiError(ApiError apiErrorResponse) {
        // Any error closes the dialog and re-enables the button, with no message shown from here.
        loadingDialog.dismissLoading(getSupportFragmentManager());
        enterButton.setEnabled(true);
    }
}
