/*
 * Shows a summary of a withdrawal request and submits it. bindBankInfo fills requestParams from
 * the bank account JSON and the amount extras that WithdrawRequestActivity sent, then shows the
 * amounts and one bank row for each entry in R.raw.bank_account. Pressing the button runs
 * submitRequest, which posts requestParams plus two extra fields through ApiClient. A successful
 * response opens WithdrawRequestCompleteActivity and finishes this screen, while an error only
 * re-enables the button.
 */
package com.zalnodex.lordemex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.api.ApiCallback;
import com.zalnodex.lordemex.api.ApiClient;
import com.zalnodex.lordemex.api.ApiError;
import com.zalnodex.lordemex.api.ApiResponse;
import com.zalnodex.lordemex.dialog.LoadingDialogFragment;
import com.zalnodex.lordemex.helper.DeviceUtils;
import com.zalnodex.lordemex.helper.JsonUtil;
import com.zalnodex.lordemex.helper.StringUtil;
import com.zalnodex.lordemex.storage.PriceFormatter;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawRequestConfirmActivity
  extends BaseActivity
  implements View.OnClickListener, ApiCallback
{
  private Button withdrawButton;
  private PriceFormatter moneyFormatter;
  private LoadingDialogFragment loadingDialog;
  /**
   * Request fields sent by submitRequest, keyed by the names the server receives. bindBankInfo
   * fills them and also reads them back for display.
   */
  private HashMap<String, String> requestParams = new HashMap<>();

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_withdraw_request_confirm);
    this.moneyFormatter = PriceFormatter.getInstance();
    this.loadingDialog = LoadingDialogFragment.newInstance(false);
    this.withdrawButton = ((Button)findViewById(R.id.withdraw_request_button));
    this.withdrawButton.setOnClickListener(this);
    bindBankInfo();
  }

  @Override
  protected void onPostResume()
  {
    super.onPostResume();
    if (this.withdrawButton != null)
      this.withdrawButton.setEnabled(true);
  }

  private int findBankTypeIndex(String type)
  {
    String[] bankAccountTypes = getResources().getStringArray(R.array.bank_account_type);
    int i = 0;
    for (int size = bankAccountTypes.length; i < size; i++) {
      if (type.equals(bankAccountTypes[i])) {
        return i;
      }
    }
    return 0;
  }

  private String findBankTypeName(String type)
  {
    int index = findBankTypeIndex(type);
    String[] bankAccountTypesName = getResources().getStringArray(R.array.bank_account_type_name);
    // Assumes bank_account_type_name is aligned index by index with bank_account_type.
    return bankAccountTypesName[index];
  }

  private void bindBankInfo()
  {
    String bankAccountJson = getIntent().getStringExtra(
      "bank_account_json");
    JSONObject json = null;
    try {
      json = new JSONObject(bankAccountJson);
      JSONObject bankJson = json.optJSONObject("bank");

      this.requestParams.put("name", JsonUtil.getString(bankJson, "name"));
      JSONObject bankAccountJsonObject = json
        .optJSONObject("bank_account");

      this.requestParams.put("first_name", 
        JsonUtil.getString(bankAccountJsonObject, 
        "first_name"));
      this.requestParams.put("account_number", 
        JsonUtil.getString(bankAccountJsonObject, 
        "account_number"));
      this.requestParams.put("bank_id", JsonUtil.getString(
        bankAccountJsonObject, 
        "bank_id"));
      this.requestParams.put("family_name", 
        JsonUtil.getString(bankAccountJsonObject, 
        "family_name"));
      this.requestParams.put("kind", 
        JsonUtil.getString(bankAccountJsonObject, 
        "kind"));
      this.requestParams.put("branch_id", 
        JsonUtil.getString(bankAccountJsonObject, 
        "branch_id"));

      this.requestParams.put("current_price", 
        String.valueOf(getIntent().getIntExtra(
        "current_price", 0)));
      this.requestParams.put("withdraw_request_price", 
        String.valueOf(getIntent().getIntExtra(
        "withdraw_request_price", 0)));
      // The server gets the raw fee here even when the fee was waived; only the displayed
      // commission below accounts for the waiver.
      this.requestParams.put("payment_fee", 
        String.valueOf(getIntent().getIntExtra(
        "commission", 0)));

      // No commission when a ticket is used or the requested amount reaches the free threshold
      int commission = getIntent().getIntExtra(
        "num_ticket", 0) > 0 ? 0 : getIntent()
        .getIntExtra("withdraw_request_price", 0) >= DeviceUtils.freeCommissionPrice ? 0 : getIntent()
        .getIntExtra("commission", 0);

      // The payout comes as computed by the entry screen and is not recalculated from the request
      // and fee.
      this.requestParams.put("withdraw_price", 
        String.valueOf(getIntent().getIntExtra(
        "withdraw_price", 0)));

      TextView commissionTv = (TextView)findViewById(R.id.commission_tv);
      TextView withdrawPriceTv = (TextView)findViewById(R.id.withdraw_price_tv);
      commissionTv.setText(this.moneyFormatter.format(commission));
      withdrawPriceTv.setText(this.moneyFormatter.format(Integer.parseInt(this.requestParams
        .get("withdraw_price"))));

      TextView currentBalanceTv = (TextView)findViewById(R.id.current_balance_tv);
      TextView withdrawRequestTv = (TextView)findViewById(R.id.withdraw_request_tv);
      currentBalanceTv.setText(this.moneyFormatter.format(Integer.parseInt(this.requestParams
        .get("current_price"))));
      withdrawRequestTv.setText(this.moneyFormatter.format(Integer.parseInt(this.requestParams
        .get("withdraw_request_price"))));

      LinearLayout bankAccountLayout = (LinearLayout)findViewById(R.id.bank_account_layout);

      // Rows come from a raw resource list whose "key" names a requestParams entry. Its order sets
      // the row order and its "last" flag marks the row that gets the closing style.
      JSONArray bankAccountList = (JSONArray)
        JsonUtil.readRawResource(R.raw.bank_account);
      int size = bankAccountList.length();
      for (int i = 0; i < size; i++) {
        try {
          JSONObject item = bankAccountList.getJSONObject(i);
          String title = StringUtil.toDisplayText(JsonUtil.getString(item, "name"));
          String key = JsonUtil.getString(item, "key");
          boolean last = JsonUtil.getBoolean(item, "last", false);

          // Account numbers are always digit-formatted, but branch IDs are formatted only in the
          // local market and shown raw otherwise. "kind" is shown by its display name.
          if ("account_number".equals(key))
            addBankRow(bankAccountLayout, title, 
              this.moneyFormatter.formatNumberString(this.requestParams.get(key)), last);
          else if (("branch_id".equals(key)) && (DeviceUtils.isLocalMarket())) {
            addBankRow(bankAccountLayout, title, 
              this.moneyFormatter.formatNumberString(this.requestParams.get(key)), last);
          } else if ("kind".equals(key)) {
            addBankRow(bankAccountLayout, title, 
              findBankTypeName(this.requestParams.get(key)), last);
          } else
            addBankRow(bankAccountLayout, title, 
              this.requestParams.get(key), last);
        }
        catch (JSONException e) {
          // A bad entry skips only its own row, and the loop goes on with the rest.
          e.printStackTrace();
        }
      }
    } catch (JSONException e1) {
      e1.printStackTrace();
    }
  }

  private void addBankRow(ViewGroup parent, String title, String data, boolean last) {
    View view = getLayoutInflater().inflate(R.layout.inc_bank_account_layout, null);
    TextView titleTv = (TextView)view.findViewById(R.id.address_title);
    TextView dataTv = (TextView)view.findViewById(R.id.address_data);
    titleTv.setText(title);
    dataTv.setText(data);
    // The last row gets a different background and horizontal padding from layout_margin.
    if (last) {
      view.setBackgroundResource(R.drawable.bg_up_down_normal_line);
      int padding = (int)getResources().getDimension(R.dimen.layout_margin);
      view.setPadding(padding, 0, padding, 0);
    }
    parent.addView(view);
  }

  private void submitRequest() {
    this.loadingDialog.showLoading(this);
    // Disabled for the duration of the call to stop repeated submits; both callbacks enable it
    // again.
    this.withdrawButton.setEnabled(false);

    int numTicket = getIntent().getIntExtra("num_ticket", 0);

    String useTicketStr = getString(numTicket > 0 ? 
      R.string.yes : R.string.no);
    JSONObject data = new JSONObject();
    JsonUtil.put(data, "use_ticket", useTicketStr);
    // amount_claimed repeats withdraw_request_price. The loop below adds every requestParams
    // entry, and none of them is named use_ticket or amount_claimed, so these two fields keep
    // their values.
    JsonUtil.put(data, "amount_claimed", 
      this.requestParams.get("withdraw_request_price"));
    for (String key : this.requestParams.keySet()) {
      JsonUtil.put(data, key, this.requestParams.get(key));
    }
    ApiClient.post(40, data, this);
  }

  @Override
  public void onApiResponse(ApiResponse response)
  {
    this.loadingDialog.dismissLoading(getSupportFragmentManager());
    this.withdrawButton.setEnabled(true);
    // Any response that reaches this callback counts as success, and the screen moves on without
    // reading the body.
    openCompleteScreen();
  }

  @Override
  public void onApiError(ApiError error)
  {
    this.loadingDialog.dismissLoading(getSupportFragmentManager());
    this.withdrawButton.setEnabled(true);
  }

  private void openCompleteScreen() {
    Intent intent = new Intent(this, 
      WithdrawRequestCompleteActivity.class);
    startActivity(intent);
    // Finishing removes this screen, so going back from the complete screen cannot resubmit.
    finish();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.withdraw_request_button:
      submitRequest();
    }
  }
}
