/*
 * Shows the user's stored credit card and lets them remove it. onCreate fetches cards with request
 * 72 and keeps only the first entry of the data array. Removal goes through a confirmation dialog
 * and request 74 with that card's sequence number, after which the card is set to null. Every API
 * reply, whatever its id, runs updateView, which switches between card info and the no-card
 * message, and then dismisses the loading dialog. The clear button stays disabled while a request
 * runs and after an error.
 */
package com.zalnodex.lordemex.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.api.ApiCallback;
import com.zalnodex.lordemex.api.ApiClient;
import com.zalnodex.lordemex.api.ApiError;
import com.zalnodex.lordemex.api.ApiResponse;
import com.zalnodex.lordemex.dialog.LoadingDialogFragment;
import com.zalnodex.lordemex.models.CreditCard;
import com.zalnodex.lordemex.helper.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingCreditCardActivity extends BaseActivity implements View.OnClickListener, ApiCallback {
    Button clearButton;
    LoadingDialogFragment loadingDialog;
    CreditCard creditCard;
    TextView messageText;
    TextView messageDetailText;
    TextView infoText;
    ImageView cardImage;
    private View infoLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_credit_card);

        bindViews();
        setClickListeners();

        // Must exist before fetchCreditCard, which shows it.
        loadingDialog = LoadingDialogFragment.newInstance();
        fetchCreditCard();
    }

    private void bindViews() {
        clearButton = (Button) findView(R.id.btn_credit_card);
        messageText = (TextView) findView(R.id.credit_card_message);
        messageDetailText = (TextView) findView(R.id.credit_card_message_detail);
        cardImage = (ImageView) findViewById(R.id.credit_card_image);
        infoText = (TextView) findView(R.id.credit_card_info);
        infoLayout = findView(R.id.credit_card_info_layout);
    }

    private void setClickListeners() {
        clearButton.setOnClickListener(this);
    }

    public void fetchCreditCard() {
        // Disabled so no clear can start before the card is known. updateView enables it again
        // when the reply arrives.
        clearButton.setEnabled(false);
        loadingDialog.showLoading(this);
        ApiClient.request(72, null, this);
    }

    public void updateView() {
        clearButton.setEnabled(true);
        // With a card, only the info block and the clear button are changed. The no-card message
        // views keep the state they already had.
        if (creditCard != null) {
            infoLayout.setVisibility(View.VISIBLE);
            infoText.setText(creditCard.getDisplayCardImage(""));
            clearButton.setVisibility(View.VISIBLE);
            clearButton.setText(R.string.credit_card_clear);
        } else {
            infoLayout.setVisibility(View.GONE);
            messageText.setVisibility(View.VISIBLE);
            messageText.setText(R.string.credit_card_not);
            messageDetailText.setVisibility(View.VISIBLE);
            messageDetailText.setText(R.string.credit_card_not_detail);
            cardImage.setVisibility(View.VISIBLE);
            infoText.setText("");
            clearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_credit_card:
                // clearCreditCard reads creditCard.cardSequenceNo, so it must not run without a
                // card.
                if (creditCard != null) {
                    showClearConfirm();
                }
                break;
            default:
                break;
        }
    }

    private void showClearConfirm() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder
                .setMessage(R.string.credit_card_clear_comfirm)
                .setPositiveButton(R.string.custom_yes, new CreditCardClearListener(this))
                .setNegativeButton(R.string.custom_no, null).show();
    }

    public void clearCreditCard() {
        clearButton.setEnabled(false);
        loadingDialog.showLoading(this);
        JSONObject request = new JSONObject();
        JsonUtil.put(request, "card_sequence_no", creditCard.cardSequenceNo);
        ApiClient.request(74, request, this);
    }

    @Override
    public void onApiResponse(ApiResponse result) {
        switch (result.getRequestId()) {
            case 72:
                JSONArray arr = result.getJson().optJSONArray("data");
                // An empty or missing array leaves creditCard as it was, which is null on first
                // load, so the no-card view is shown.
                if (arr != null && arr.length() > 0) {
                    JSONObject obj = arr.optJSONObject(0);
                    creditCard = CreditCard.jsonToCreditCard(obj);
                }
                break;
            case 74:
                ThisApplication.getInstance().showToastRes(R.string.credit_card_clear_complete);
                // Dropping the card locally after success lets updateView show the no-card state
                // without fetching again.
                creditCard = null;
                break;
            default:
                break;
        }
        updateView();
        loadingDialog.dismissLoading(getSupportFragmentManager());
    }

    @Override
    public void onApiError(ApiError error) {
        loadingDialog.dismissLoading(getSupportFragmentManager());
        // Unlike a reply, an error does not call updateView, so the button stays disabled.
        clearButton.setEnabled(false);
    }

    static class CreditCardClearListener implements android.content.DialogInterface.OnClickListener {
        private final SettingCreditCardActivity activity;

        CreditCardClearListener(SettingCreditCardActivity activity) {
            this.activity = activity;
        }

        public void onClick(android.content.DialogInterface dialog, int which) {
            // Only the dialog's Yes button is wired here.
            activity.clearCreditCard();
        }
    }
}
