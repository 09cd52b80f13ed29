/*
 * Lets the user enter a withdrawal amount, shows the fee and payout for it, and passes the figures
 * on to WithdrawRequestConfirmActivity. onCreate starts an ApiClient request, and onApiResponse
 * reads the balance, ticket count and fee from the response. It then inserts one of two layouts
 * into changeLayout: one where withdrawal is blocked, or the entry form set up by
 * initWithdrawViews. WithdrawTextWatcher recalculates the amounts on every edit. The confirm
 * button runs validateInput, which may open a commission dialog whose listener calls goToConfirm.
 */
package com.zalnodex.lordemex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.api.ApiCallback;
import com.zalnodex.lordemex.api.ApiClient;
import com.zalnodex.lordemex.api.ApiError;
import com.zalnodex.lordemex.api.ApiResponse;
import com.zalnodex.lordemex.log.build.GuideUrls;
import com.zalnodex.lordemex.dialog.LoadingDialogFragment;
import com.zalnodex.lordemex.helper.DeviceUtils;
import com.zalnodex.lordemex.helper.DialogUtil;
import com.zalnodex.lordemex.helper.InputValidator;
import com.zalnodex.lordemex.helper.JsonUtil;
import com.zalnodex.lordemex.helper.StringUtil;
import com.zalnodex.lordemex.helper.ViewUtil;
import com.zalnodex.lordemex.storage.PriceFormatter;

import org.json.JSONObject;

public class WithdrawRequestActivity
  extends BaseActivity
  implements View.OnClickListener, ApiCallback
{
  Button confirmButton;
  /**
   * Balance read from "current_sales". It caps how much can be requested and is passed on as
   * "current_price".
   */
  int currentSales;
  private TextView currentBalanceTv;
  private LinearLayout changeLayout, commissionLayout;
  TextView commissionTv, withdrawPriceTv;
  private LoadingDialogFragment loadingDialog;
  /**
   * withdrawPrice is only written by WithdrawTextWatcher, so it always matches the last text the
   * watcher processed.
   */
  int numTicket, paymentFee, withdrawPrice;
  PriceFormatter moneyFormatter;
  EditText withdrawEditText;
  /**
   * Text kept from a saved instance state. It is applied only when initWithdrawViews runs after
   * the response, because the field does not exist before then.
   */
  private String savedWithdrawRequest;

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // withdrawEditText is only assigned in the form branch, so nothing is saved when the blocked
    // layout was shown.
    if ((this.withdrawEditText != null) && (this.withdrawEditText.getText() != null))
      outState.putString("withdraw_request", this.withdrawEditText.getText().toString());
  }

  private void restoreSavedState(Bundle savedInstanceState)
  {
    if (savedInstanceState != null)
      this.savedWithdrawRequest = savedInstanceState.getString("withdraw_request");
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_withdraw_request);
    setTitle(getResources().getString(R.string.withdrow_title));

    this.moneyFormatter = PriceFormatter.getInstance();
    this.loadingDialog = LoadingDialogFragment.newInstance();
    bindViews();
    requestData();
    // Running this after requestData is fine because the saved text is read later in
    // initWithdrawViews, not here.
    restoreSavedState(savedInstanceState);
  }

  private void bindViews()
  {
    this.changeLayout = ((LinearLayout)findViewById(R.id.change_layout));
  }

  private void requestData() {
    this.loadingDialog.showLoading(this);
    // The response arrives through this activity's onApiResponse or onApiError, and each of them
    // dismisses the loading dialog.
    ApiClient.get(34, null, this);
  }

  @Override
  public void onApiResponse(ApiResponse response)
  {
    this.loadingDialog.dismissLoading(getSupportFragmentManager());
    JSONObject data = response.getJson().optJSONObject("data");
    // If the response has no "data" object, neither layout is added and the screen stays empty
    // apart from changeLayout's own views.
    if (data != null) {
      LinearLayout lessLayout;
      this.currentSales = JsonUtil.getInt(data, "current_sales");
      this.numTicket = JsonUtil.getInt(data, "num_ticket");
      this.paymentFee = JsonUtil.getInt(data, "payment_fee");

      // Withdrawal is blocked only when the balance is below the fee and there is no ticket or no
      // balance. For example, balance 300, fee 500 and 0 tickets gives the blocked layout, while
      // the same figures with 2 tickets give the form.
      if ((!hasEnoughSales()) && ((this.numTicket <= 0) || (this.currentSales <= 0))) {
        lessLayout = (LinearLayout)getLayoutInflater().inflate(
          R.layout.fragment_withdraw_request_less, null);
        this.changeLayout.addView(lessLayout, 0);
        this.confirmButton = ((Button)findViewById(R.id.confirm_button));
        // In the blocked layout no click listener is set and the button stays disabled.
        this.confirmButton.setEnabled(false);
      } else {
        LinearLayout requestLayout = (LinearLayout)getLayoutInflater()
          .inflate(R.layout.fragment_withdraw_reqest, null);
        this.changeLayout.addView(requestLayout, 0);
        initWithdrawViews();
      }
      ((TextView)findViewById(R.id.guide_tv)).setOnClickListener(this);
      this.currentBalanceTv = ((TextView)findViewById(R.id.current_balance_tv));
      this.currentBalanceTv.setText(this.moneyFormatter.format(this.currentSales));
    }
  }

  @Override
  public void onApiError(ApiError error)
  {
    this.loadingDialog.dismissLoading(getSupportFragmentManager());
  }

  private boolean hasEnoughSales() {
    // A balance equal to the fee counts as enough; for example, 500 against a fee of 500 passes.
    return this.currentSales >= this.paymentFee;
  }

  private void resetAmounts() {
    this.commissionTv.setText(this.moneyFormatter.format(0));
    this.withdrawPriceTv.setText(this.moneyFormatter.format(0));
  }

  private void initWithdrawViews() {
    this.withdrawEditText = ((EditText)findViewById(R.id.withdraw_et));
    this.commissionLayout = ((LinearLayout)findViewById(R.id.withdraw_commission_layout));
    this.commissionTv = ((TextView)findViewById(R.id.withdraw_commission_tv));
    this.withdrawPriceTv = ((TextView)findViewById(R.id.withdraw_price_tv));
    this.confirmButton = ((Button)findViewById(R.id.confirm_button));
    // The button starts disabled, and only WithdrawTextWatcher enables it once a valid amount has
    // been typed.
    this.confirmButton.setEnabled(false);

    this.commissionLayout.setVisibility(View.VISIBLE);

    if (this.numTicket > 0) {
      TextView ticketTv = (TextView)findViewById(R.id.current_ticket_tv);
      ticketTv.setText(
        String.format(getString(R.string.current_ticket), new Object[] { this.numTicket }));
      ticketTv.setVisibility(View.VISIBLE);
    }

    // Shows zero for fee and payout until the first edit triggers the watcher.
    resetAmounts();

    // The watcher is attached before the saved text is restored below, so restoring it also
    // recalculates the amounts and the button state.
    this.withdrawEditText.addTextChangedListener(new WithdrawTextWatcher(this));

    ViewUtil.focusEditText(this, this.withdrawEditText);
    this.confirmButton.setOnClickListener(this);

    if (!StringUtil.isEmpty(this.savedWithdrawRequest))
      this.withdrawEditText.setText(this.savedWithdrawRequest);
  }

  private boolean validateInput()
  {
    // Returns true only when navigation may go ahead now. A false result means either an error
    // message was shown or the commission dialog has taken over navigation.
    boolean flag = true;
    // Strips everything but digits, so "1,500" becomes "1500".
    String withdrawRequest = this.withdrawEditText.getText().toString().replaceAll("[^0-9]", "");
    if (!InputValidator.hasInput(withdrawRequest)) {
      getNotifier().showMessage(R.string.vdt_withdraw_request_no_input);
      flag = false;
    } else if ((this.numTicket == 0) && (!InputValidator.isAtLeast(withdrawRequest, this.paymentFee))) {
      getNotifier().showMessage(R.string.vdt_withdraw_request_less);
      flag = false;
    } else if (Integer.parseInt(this.commissionTv.getText().toString().replaceAll("[^0-9]", "").trim()) > 0) {
      // A commission applies, so the user confirms it in a dialog first
      String commissionPrice = DeviceUtils.isLocalMarket() ? this.moneyFormatter.format(this.paymentFee) : "" + this.paymentFee;
      String message = getString(R.string.withdrow_alert_message, new Object[] { commissionPrice });
      DialogUtil.showConfirmDialog(this, message, new CommissionDialogListener(this));

      flag = false;
    }
    return flag;
  }

  /**
   * Called from onClick after validation, or from CommissionDialogListener. In both cases
   * validateInput has already found digits in the field, so parseInt has input.
   */
  final void goToConfirm() {
    String withdrawRequest = this.withdrawEditText.getText().toString().replaceAll("[^0-9]",
      "");
    Intent intent = new Intent(this, WithdrawRequestConfirmActivity.class);
    intent.putExtra("bank_account_json", getIntent().getStringExtra("bank_account_json"));
    intent.putExtra("withdraw_request_price", Integer.parseInt(withdrawRequest));
    intent.putExtra("current_price", this.currentSales);
    intent.putExtra("withdraw_price", this.withdrawPrice);
    intent.putExtra("num_ticket", this.numTicket);
    // Passes the raw fee whether or not it was waived; the confirm screen works out the waived fee
    // again from num_ticket and the requested amount.
    intent.putExtra("commission", this.paymentFee);

    startActivity(intent);
  }

  @Override
  public void onClick(View v)
  {
    switch (v.getId()) {
    case R.id.guide_tv:
      openWebPage(GuideUrls.WITHDRAW_GUIDE);
      break;
    case R.id.confirm_button:
      if (validateInput())
        goToConfirm();
      break;
    default:
      break;
    }
  }

    /**
     * Keeps the fee label, payout label, withdrawPrice and the confirm button in step with the
     * field on every edit.
     */
    static class WithdrawTextWatcher implements android.text.TextWatcher {
        private final WithdrawRequestActivity activity;

        WithdrawTextWatcher(WithdrawRequestActivity activity) {
            this.activity = activity;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(android.text.Editable s) {
            activity.withdrawEditText.setError(null);
            // The fee is waived with a ticket or from the free-commission amount on, as the
            // confirmation screen shows it; the amount paid out is the request less the fee.
            String digits = s.toString().replaceAll("[^0-9]", "");
            int request = digits.isEmpty() ? 0 : Integer.parseInt(digits);
            // The fee is zero for an empty amount, when there is a ticket, or when the amount
            // reaches freeCommissionPrice. For example, a request of 3000 with no tickets, a fee
            // of 200 and a threshold above 3000 gives fee 200 and payout 2800.
            int fee = request == 0 || activity.numTicket > 0 || request >= DeviceUtils.freeCommissionPrice ? 0 : activity.paymentFee;
            // Clamped so an amount below the fee never shows a negative payout.
            activity.withdrawPrice = Math.max(request - fee, 0);
            activity.commissionTv.setText(activity.moneyFormatter.format(fee));
            activity.withdrawPriceTv.setText(activity.moneyFormatter.format(activity.withdrawPrice));
            // Enabled only for amounts from 1 up to the balance; for example, with a balance of
            // 5000, 5001 disables it.
            activity.confirmButton.setEnabled(request > 0 && request <= activity.currentSales);
        }
    }

    /**
     * Holds the activity so the dialog's click can continue to the confirm screen, taking the
     * place of the navigation that validateInput blocked.
     */
    static class CommissionDialogListener implements android.content.DialogInterface.OnClickListener {
        private final WithdrawRequestActivity activity;

        CommissionDialogListener(WithdrawRequestActivity activity) {
            this.activity = activity;
        }

        public void onClick(android.content.DialogInterface dialog, int which) {
            activity.goToConfirm();
        }
    }
}
