/*
 * Lets the user type a specific amount of sales balance to use, checks it against both the balance
 * and the payment subtotal, and returns it as the consume_sales extra with RESULT_OK. The totals
 * arrive as int extras and are displayed as on the previous screen. A text watcher strips leading
 * zeros as the user types, and the window focus handler keeps the cursor at the end of the field.
 * consumedSales is set only by a successful validateInput, which onClick runs before
 * returnConsumeResult reads that field.
 */
package com.zalnodex.lordemex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.storage.PriceFormatter;
import com.zalnodex.lordemex.helper.InputValidator;
import com.zalnodex.lordemex.helper.StringUtil;

public class SalesConsumePartialActivity extends BaseActivity
        implements View.OnClickListener {

    TextView paymentPriceTextView;
    TextView totalTextView;
    EditText consumeEditText;

    /**
     * consumedSales stays 0 until a validation succeeds.
     */
    int totalSales, subTotalPrice, consumedSales, cvsAtmFee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sales_consume_partial);

        initViews();
        setButtonListener();
        addTextWatcher();
        initData();

        // Focus is requested here so that onWindowFocusChanged finds the field focused when the
        // window appears.
        consumeEditText.requestFocus();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Runs only while the amount field holds focus; other focus changes leave the selection
        // alone.
        if(hasFocus && (consumeEditText == getCurrentFocus())){
            // Move the cursor to the end after a short delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    consumeEditText.setSelection(consumeEditText.getText().length());
                }
            }, 10);
        }
    }

    private void addTextWatcher() {
        consumeEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(
                    CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(
                    CharSequence s, int start, int before, int count) {

                final String text = consumeEditText.getText().toString();
                if ((text != null) && (!text.isEmpty())) {
                    final int length = text.length();
                    // A lone 0 is kept, so zero can still be entered, while longer text loses a
                    // first character of 0. Because setText fires this listener again, typing
                    // toward 007 is reduced step by step: 07 becomes 7.
                    if(length > 1) {
                        if (text.substring(0, 1).equals("0")) {
                            consumeEditText.setText(text.substring(1));
                            // setText resets the cursor, so it is moved back to the end of the new
                            // text.
                            consumeEditText.setSelection(consumeEditText.getText().length());
                        }
                    }
                }
            }
        });
    }

    private void initData() {
        totalSales = getIntent().getIntExtra("total_sales", 0);
        subTotalPrice = getIntent().getIntExtra("sub_total_price", 0);
        cvsAtmFee = getIntent().getIntExtra("cvs_atm_fee", 0);

        // 支払い金額
        PriceFormatter priceFormatter = PriceFormatter.getInstance();
        if (cvsAtmFee > 0) {
            paymentPriceTextView.setText(getFormattedHtml(R.string.format_payment, priceFormatter.format(subTotalPrice), priceFormatter.format(cvsAtmFee)));
        } else {
            paymentPriceTextView.setText(priceFormatter.format(subTotalPrice));
        }

        // 合計金額
        totalTextView.setText(priceFormatter.format(totalSales));
    }

    private void initViews() {
        paymentPriceTextView = (TextView) findView(R.id.payment_price_tv);
        totalTextView = (TextView) findView(R.id.total_tv);
        consumeEditText = (EditText) findView(R.id.consume_et);
    }

    private void setButtonListener() {
        findViewById(R.id.enter_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.enter_button:
                String errorMessage = validateInput();
                // validateInput returns null on success, after it has stored consumedSales, so
                // returnConsumeResult must run only on this branch.
                if (StringUtil.isEmpty(errorMessage)) {
                    returnConsumeResult();
                } else {
                    getApp().showToast(errorMessage);
                }
                break;

            default:
                break;
        }
    }

    private void returnConsumeResult() {
        Intent data = new Intent();
        data.putExtra("consume_sales", consumedSales);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Returns null when the amount is accepted, or else the message for the first check that
     * fails.
     */
    private String validateInput() {
        String errorMessage = null;

        final String consumeSalesStr = consumeEditText.getText().toString();
        if (!InputValidator.hasInput(consumeSalesStr)) {
            errorMessage = getString(R.string.vdt_consume_sales_not_input);
        } else {
            int consumeSales;
            try {
                // Text that is not an int, including digits beyond the int range, lands in the
                // catch and returns at once.
                consumeSales = Integer.parseInt(consumeSalesStr);
            } catch (NumberFormatException e) {
                errorMessage = getString(R.string.vdt_numeric_characters);
                return errorMessage;
            }

            // The balance is checked first. With a balance of 300 and a subtotal of 500, entering
            // 400 gives the balance message. With a balance of 800, entering 600 gives the price
            // message, and entering 500 passes.
            if (totalSales < consumeSales) {
                errorMessage = getString(R.string.vdt_total_sales_over);
            } else if (subTotalPrice < consumeSales) {
                errorMessage = getString(R.string.vdt_item_price_over);
            } else {
                // Success.
                consumedSales = consumeSales;
            }
        }

        return errorMessage;
    }

    /**
     * Format arguments are inserted into the string resource before the HTML is parsed; the
     * deprecated Html.fromHtml overload is why the warning is suppressed.
     */
    @SuppressWarnings("deprecation")
    private Spanned getFormattedHtml(final int stringRes, final Object... formatArgs) {
        return Html.fromHtml(getString(stringRes, formatArgs));
    }
}
