/*
 * Shows the user's current sales balance and links to related screens. On creation it starts a GET
 * request with the loading dialog shown. The response fills the balance text from the
 * current_sales field of its data object, formatted by the shared PriceFormatter. Taps go through
 * onClick to the history, expiry schedule, bank account, bills history or withdrawal guide
 * screens.
 */
package com.zalnodex.lordemex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.api.ApiCallback;
import com.zalnodex.lordemex.api.ApiClient;
import com.zalnodex.lordemex.api.ApiError;
import com.zalnodex.lordemex.api.ApiResponse;
import com.zalnodex.lordemex.log.build.GuideUrls;
import com.zalnodex.lordemex.dialog.LoadingDialogFragment;
import com.zalnodex.lordemex.storage.PriceFormatter;
import com.zalnodex.lordemex.helper.JsonUtil;

import org.json.JSONObject;

public class SalesConfirmActivity extends BaseActivity
        implements View.OnClickListener, ApiCallback {

    private PriceFormatter priceFormatter;
    private TextView balanceTextView;

    private LoadingDialogFragment loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sales_confirm);

        // The shared formatter is fetched once and used only for the balance text.
        priceFormatter = PriceFormatter.getInstance();
        loadingDialog = LoadingDialogFragment.newInstance();

        initViews();
        setClickListeners();
        loadBalance();
    }

    private void initViews() {
        balanceTextView = (TextView) findViewById(R.id.current_balance);

        // setClickListeners still gives this view a listener, but while it is GONE it cannot be
        // tapped.
        TextView expireSalesTv = (TextView) findViewById(R.id.sales_expire_tv);
        // Fixed pattern: the expiry schedule link is hidden
        switch (1) {
            case 0:
                expireSalesTv.setVisibility(View.VISIBLE);
                break;
            case 1:
                expireSalesTv.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void setClickListeners() {
        findViewById(R.id.sales_history_tv).setOnClickListener(this);
        findViewById(R.id.sales_expire_tv).setOnClickListener(this);
        findViewById(R.id.guide_tv_withdraw_request).setOnClickListener(this);
        findViewById(R.id.receive_cash_tv).setOnClickListener(this);
        findViewById(R.id.bills_history_tv).setOnClickListener(this);
    }

    private void loadBalance() {
        loadingDialog.showLoading(this);
        // No parameters are sent, and this activity receives both the success and the error
        // callback.
        ApiClient.get(34, null, this);
    }

    @Override
    public void onApiResponse(final ApiResponse response) {
        loadingDialog.dismissLoading(getSupportFragmentManager());

        // If the body has no data object, the balance view keeps whatever text the layout gave it.
        JSONObject data = response.getJson().optJSONObject("data");
        if (data != null) {
            int currentBalanceSales = JsonUtil.getInt(data, "current_sales");

            balanceTextView.setText(priceFormatter.format(currentBalanceSales));

        }
    }

    @Override
    public void onApiError(ApiError error) {
        // On failure only the loading dialog is dismissed, and the balance text is left as it was.
        loadingDialog.dismissLoading(getSupportFragmentManager());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.sales_history_tv:
                openActivity(SalesHistoryActivity.class);
                break;
            case R.id.sales_expire_tv:
                openActivity(SalesExpireScheduleActivity.class);
                break;
            case R.id.receive_cash_tv:
                openActivity(SettingBankAccountActivity.class);
                break;
            case R.id.bills_history_tv:
                openActivity(BillsHistoryActivity.class);
                break;
            // The withdrawal guide is a web page, so it goes through openWebPage rather than
            // openActivity.
            case R.id.guide_tv_withdraw_request:
                openWebPage(GuideUrls.WITHDRAW_REQUEST_GUIDE);
                break;
            default:
                break;
        }
    }
}
