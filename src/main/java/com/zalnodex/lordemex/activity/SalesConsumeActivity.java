/*
 * Lets the user choose how much of their sales balance to apply to a payment: none, all that can
 * be used, or a partial amount entered on a second screen. The amounts arrive as int extras and
 * are shown through PriceFormatter. The chosen amount goes back to the caller as the consume_sales
 * extra with RESULT_OK. The partial path starts SalesConsumePartialActivity for a result and
 * relays its amount back unchanged.
 */
package com.zalnodex.lordemex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.log.build.GuideUrls;
import com.zalnodex.lordemex.storage.PriceFormatter;
import com.zalnodex.lordemex.helper.DeviceUtils;

public class SalesConsumeActivity extends BaseActivity
        implements View.OnClickListener {

    TextView paymentPriceTextView;
    TextView totalTextView;
    TextView allValueTextView;

    /**
     * Missing extras default to 0, and openPartialConsume may later overwrite subTotalPrice with
     * itemPrice.
     */
    int totalSales, subTotalPrice, itemPrice, cvsAtmFee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sales_consume);

        initViews();
        setClickListeners();
        initData();
    }

    private void initViews() {
        paymentPriceTextView = (TextView) findViewById(R.id.payment_price_tv);
        totalTextView = (TextView) findViewById(R.id.total);
        allValueTextView = (TextView) findViewById(R.id.all_value_tv);
    }

    private void setClickListeners() {
        findViewById(R.id.consume_not_tv).setOnClickListener(this);
        findViewById(R.id.consume_all_layout).setOnClickListener(this);
        findViewById(R.id.consume_partial_tv).setOnClickListener(this);
    }

    private void initData() {
        totalSales = getIntent().getIntExtra("total_sales", 0);
        subTotalPrice = getIntent().getIntExtra("sub_total_price", 0);
        itemPrice = getIntent().getIntExtra("item_price", 0);
        cvsAtmFee = getIntent().getIntExtra("cvs_atm_fee", 0);

        // 支払い金額
        PriceFormatter priceFormatter = PriceFormatter.getInstance();
        // When the fee is above zero, the payment line uses the HTML format string with the
        // subtotal and the fee as its two arguments; otherwise it shows only the subtotal.
        if (cvsAtmFee > 0) {
            paymentPriceTextView.setText(getFormattedHtml(R.string.format_payment, priceFormatter.format(subTotalPrice), priceFormatter.format(cvsAtmFee)));
        } else {
            paymentPriceTextView.setText(priceFormatter.format(subTotalPrice));
        }

        // 合計金額
        totalTextView.setText(priceFormatter.format(totalSales));

        // すべて使う
        int consumeSales = totalSales >= subTotalPrice ? subTotalPrice : totalSales;
        // The usable amount is the smaller of balance and subtotal: a balance of 300 against a
        // subtotal of 500 shows 300, and a balance of 800 shows 500.
        allValueTextView.setText(priceFormatter.format(consumeSales));

        // Only when this returns true is the guide link made visible and given a listener, so the
        // point_guide_tv case in onClick can be reached only then.
        if (DeviceUtils.isPointGuideEnabled()) {
            TextView elementGuideTv = (TextView) findViewById(R.id.point_guide_tv);
            elementGuideTv.setVisibility(View.VISIBLE);
            elementGuideTv.setOnClickListener(this);
        }
    }

    private void returnConsumeResult(int consumeSales) {
        Intent data = new Intent();
        data.putExtra("consume_sales", consumeSales);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * A zero subtotal falls back to the item price, and because the field itself is overwritten, a
     * later use-all tap on this screen uses the item price too.
     */
    private void openPartialConsume() {
        if (subTotalPrice == 0) {
            subTotalPrice = itemPrice;
        }
        Intent intent = new Intent(this, SalesConsumePartialActivity.class);

        // ポイント部分使用画面へ初期データを受け渡す。
        intent.putExtra("sub_total_price", subTotalPrice);
        intent.putExtra("total_sales", totalSales);
        intent.putExtra("cvs_atm_fee", cvsAtmFee);

        // Request code 0 is the value onActivityResult checks to recognise the partial screen's
        // reply.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            // A cancelled reply, or one with no data, leaves this screen open so the user can
            // choose again.
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    return;
                }
                int consumeSales = data.getIntExtra("consume_sales", 0);
                returnConsumeResult(consumeSales);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.point_guide_tv:
                openPointGuide();
                break;
            case R.id.consume_not_tv:
                returnConsumeResult(0);
                break;
            case R.id.consume_all_layout:
                // The same minimum as in initData, computed again because openPartialConsume may
                // have changed subTotalPrice since then.
                int consumeSales = totalSales >= subTotalPrice ? subTotalPrice : totalSales;
                returnConsumeResult(consumeSales);
                break;
            case R.id.consume_partial_tv:
                openPartialConsume();
                break;
            default:
                break;
        }
    }

    private void openPointGuide() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", GuideUrls.POINT_GUIDE);
        startActivity(intent);
    }

    /**
     * Format arguments are inserted into the string resource before the HTML is parsed; the
     * single-argument Html.fromHtml is deprecated on newer Android, hence the suppression.
     */
    @SuppressWarnings("deprecation")
    private Spanned getFormattedHtml(final int stringRes, final Object... formatArgs) {
        return Html.fromHtml(getString(stringRes, formatArgs));
    }
}
