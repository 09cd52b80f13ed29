/*
 * Runs the checkout screen for one item: it gathers payment method, point and sales-balance use,
 * and a shipping destination, then posts the purchase. onCreate reads the item from the intent. If
 * already logged in, it applies the config JSON from the "data" extra or restores saved state.
 * Otherwise onLoggedIn fetches the config from the server with request code 64. Child screens
 * report back through onActivityResult, and each result updates the shared Purchase model and
 * redraws the affected rows. The purchase button validates the form, asks for confirmation, posts
 * request 65, and on success fires the regional conversion trackers and opens the item detail
 * screen with a completion flag.
 */
package com.zalnodex.lordemex.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.AdX.tag.AdXConnect;
import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.api.ApiCallback;
import com.zalnodex.lordemex.api.ApiClient;
import com.zalnodex.lordemex.api.ApiError;
import com.zalnodex.lordemex.api.ApiResponse;
import com.zalnodex.lordemex.dialog.LoadingDialogFragment;
import com.zalnodex.lordemex.storage.PriceFormatter;
import com.zalnodex.lordemex.helper.AddressUtils;
import com.zalnodex.lordemex.helper.AnalyticsTracker;
import com.zalnodex.lordemex.helper.DeviceUtils;
import com.zalnodex.lordemex.helper.InputValidator;
import com.zalnodex.lordemex.helper.JsonUtil;
import com.zalnodex.lordemex.helper.StringUtil;
import com.zalnodex.lordemex.helper.TrackingUtils;
import com.zalnodex.lordemex.models.CreditCard;
import com.zalnodex.lordemex.models.ItemDetail;
import com.zalnodex.lordemex.models.Purchase;
import com.zalnodex.lordemex.ui.CachedImageView;
import com.zalnodex.lordemex.ui.ClickHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import jp.melviria.tracking.android.AdStoreConnector;
import jp.melviria.tracking.android.entity.AdStoreOrderDetail;
import jp.appAdForce.android.AdManager;
import jp.appAdForce.android.LtvManager;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseActivity extends BaseActivity implements View.OnClickListener, ApiCallback {
    private CachedImageView itemImage;
    private TextView itemNameText;
    private TextView payerText;
    private TextView itemPriceText;
    private View useSalesLayout;
    private TextView useSalesText;
    private View shippingFeeLayout;
    private TextView shippingFeeText;
    private View paymentMethodLayout;
    private TextView paymentMethodText;
    private View usePointLayout;
    private TextView usePointText;
    private View destinationLayout;
    private TextView destinationText;
    private TextView paymentPriceText;
    private Button purchaseButton;
    private ClickHandler clickHandler;

    private LoadingDialogFragment loadingDialog;
    private PriceFormatter priceFormatter;

    private ItemDetail itemDetail;

    /**
     * Fee amounts from the config response's "config" object; they are copied into Purchase, shown
     * in the payment text, passed to child screens and kept across recreation.
     */
    private int cvsAtmFee;
    private int creditFee;
    /**
     * Set by validatePurchase to the reason the form is invalid and shown as a toast by onClick;
     * it stays empty until a validation fails.
     */
    private String errorMessage = "";
    /**
     * Balances from the "current_total" of the config's "point" and "sales" objects; zero disables
     * the matching row and its child screen.
     */
    private int totalPoint;
    private int totalSales;
    private Purchase purchase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);
        priceFormatter = PriceFormatter.getInstance();
        purchase = new Purchase();
        // Without an item the screen closes before any view is bound, because showItemInfo and
        // every later step read purchase.getItemDetail().
        itemDetail = (ItemDetail) getIntent().getSerializableExtra("item_detail");
        if (itemDetail == null) {
            finish();
            return;
        } else {
            purchase.setItemDetail(itemDetail);
        }

        loadingDialog = LoadingDialogFragment.newInstance(false);
        bindViews();
        // bindViews must run first because the following calls use the view fields. showItemInfo
        // runs after setShippingVisibility so its US-only shipping row visibility wins.
        setShippingVisibility();
        setClickListeners();
        showItemInfo();

        // When requireLogin(false) returns false, the screen initialises now; otherwise config
        // loading waits for onLoggedIn.
        if (!ThisApplication.getInstance().requireLogin(false)) {
            // 購入フォーム イベント送信
            ThisApplication.trackEventOnceWithLabel(20200, "Purchase Reg");
            // 購入画面イベント送信
            ThisApplication.trackEvent(20300);
            AnalyticsTracker.trackItemEvent(extras, "Purchase Started", itemDetail);

            // A fresh start takes the config handed over in the "data" extra and makes no request.
            // On recreation the saved Purchase and balances replace it, so the user's choices
            // survive.
            if (savedInstanceState == null) {
                try {
                    JSONObject j = new JSONObject(getIntent()
                            .getStringExtra("data"));
                    applyConfig(j);
                } catch (JSONException e) {

                }
            } else {
                restoreState(savedInstanceState);
            }
        }
    }

    private void restoreState(Bundle b) {
        // Replaces the Purchase built in onCreate, so views are redrawn from the restored model;
        // refreshPaymentPrice goes last because it also re-enables or disables the payment method
        // row.
        purchase = (Purchase) b.getSerializable("purchase");
        cvsAtmFee = b.getInt("cvs_atm_fee");
        creditFee = b.getInt("credit_fee");
        totalPoint = b.getInt("total_point");
        totalSales = b.getInt("total_sales");

        refreshPaymentMethodText();
        refreshSalesAndPointViews();
        refreshAddress();

        refreshPaymentPrice();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Keys must match those read in restoreState; the item, fees and balances are not
        // re-fetched after recreation.
        outState.putSerializable("purchase", purchase);
        outState.putInt("cvs_atm_fee", cvsAtmFee);
        outState.putInt("credit_fee", creditFee);
        outState.putInt("total_point", totalPoint);
        outState.putInt("total_sales", totalSales);
    }

    @Override
    protected void onLoggedIn() {
        super.onLoggedIn();
        // 購入画面イベント送信
        ThisApplication.trackEvent(20300);
        AnalyticsTracker.trackItemEvent(extras, "Purchase Started", itemDetail);

        // After a late login the config is fetched from the server instead of the intent extra;
        // onApiResponse applies it.
        requestPurchaseConfig();
    }

    @Override
    protected void onLoginCanceled() {
        super.onLoginCanceled();
        finish();
    }

    /** 商品概要をViewに表示する */
    private void showItemInfo() {
        // Reads photoUrls[0] without a check, so the item needs at least one photo URL. A "seller"
        // payer hides the shipping row in the US. Any other payer shows it there with the item's
        // shipping fee. Outside the US the row keeps the visibility set by setShippingVisibility.
        ItemDetail d = purchase.getItemDetail();
        // 商品画像を表示
        String imageUrl = d.photoUrls[0];
        itemImage.setUrl(imageUrl);

        itemNameText.setText(d.name);
        // 配送料の表示・非表示
        if ("seller".equals(d.payer)) {
            payerText.setVisibility(View.VISIBLE);
            if(DeviceUtils.isUs()) {
                shippingFeeLayout.setVisibility(View.GONE);
            }
        } else {
            payerText.setVisibility(View.GONE);
            if(DeviceUtils.isUs()) {
                shippingFeeLayout.setVisibility(View.VISIBLE);
                shippingFeeText.setText(priceFormatter.formatPrice(d.shippingFee));
            }
        }
        // 商品価格を表示
        String priceTip = priceFormatter.formatPrice(d.price);
        itemPriceText.setText(priceTip);

        // 決済金額を表示
        refreshPaymentPrice();
    }

    /** 支払い情報を取得する */
    private void requestPurchaseConfig() {
        // Sends the item's checksum and id as request 64. The loading dialog shown here is
        // dismissed by onApiResponse or onApiError.
        JSONObject data = new JSONObject();
        ItemDetail item = purchase.getItemDetail();
        JsonUtil.put(data, "_checksum", item.checkSum);
        JsonUtil.put(data, "item_id", item.id);
        ApiClient.get(64, data, this);
        loadingDialog.showLoading(this);
    }

    /** 支払い方法を有効化する */
    private void enablePaymentMethod() {
        // Restores the row's clickable background and listener. Both this and disablePaymentMethod
        // finish by redrawing the method text, so every refreshPaymentPrice also refreshes that
        // text.
        paymentMethodLayout.setBackgroundResource(R.drawable.selector_bg_normal_up_line);
        paymentMethodLayout.setOnClickListener(clickHandler);
        paymentMethodText.setTextColor(getResources().getColor(R.color.text_color_normal));
        refreshPaymentMethodText();
    }

    /** 支払い方法を無効化する */
    private void disablePaymentMethod() {
        // Used when points pay the whole price, so no other method can be picked.
        paymentMethodLayout.setBackgroundResource(R.drawable.bg_up_normal_line);
        paymentMethodLayout.setOnClickListener(null);
        paymentMethodText.setTextColor(getResources().getColor(R.color.text_color_hide));
        refreshPaymentMethodText();
    }

    /** 購入画面利用するViewを紐づける */
    private void bindViews() {
        itemImage = (CachedImageView) findViewById(R.id.item_image);
        itemNameText = (TextView) findViewById(R.id.item_name_tv);
        payerText = (TextView) findViewById(R.id.payer_tv);
        itemPriceText = (TextView) findViewById(R.id.item_price_tv);
        useSalesLayout = findViewById(R.id.use_sales_layout);
        useSalesText = (TextView) findViewById(R.id.use_sales_tv);
        shippingFeeLayout = findViewById(R.id.shipping_fee_layout);
        shippingFeeText = (TextView) findViewById(R.id.shipping_fee_tv);
        paymentMethodLayout = findViewById(R.id.payment_method_layout);
        paymentMethodText = (TextView) findViewById(R.id.payment_method_tv);
        usePointLayout = findViewById(R.id.use_point_layout);
        usePointText = (TextView) findViewById(R.id.use_point_tv);
        destinationLayout = findViewById(R.id.user_destination_layout);
        destinationText = (TextView) findViewById(R.id.user_destination_tv);
        paymentPriceText = (TextView) findViewById(R.id.payment_price_tv);
        purchaseButton = (Button) findViewById(R.id.purchase_button);
    }

    /** 各Viewにクリックリスナーをセットする */
    private void setClickListeners() {
        // Rows start with the ClickHandler wrapper; refreshSalesAndPointViews later attaches the
        // activity itself directly to the sales and point rows.
        clickHandler = new ClickHandler(this);
        paymentMethodLayout.setOnClickListener(clickHandler);
        useSalesLayout.setOnClickListener(clickHandler);
        usePointLayout.setOnClickListener(clickHandler);
        destinationLayout.setOnClickListener(clickHandler);
        purchaseButton.setOnClickListener(clickHandler);
    }

    /** 配送料・売上金欄の表示・非表示 */
    private void setShippingVisibility() {
        // The constant selector takes the second case: the shipping fee row is shown and the sales
        // row hidden.
        switch (1) {
        case 0:
            shippingFeeLayout.setVisibility(View.GONE);
            useSalesLayout.setVisibility(View.VISIBLE);
            break;
        case 1:
            shippingFeeLayout.setVisibility(View.VISIBLE);
            useSalesLayout.setVisibility(View.GONE);
            break;
        }
    }

    /** ポイント使用設定の結果を反映する */
    private void applyPointResult(Intent data) {
        if (data != null) {
            // A result without the extra counts as 0 yet still marks points as selected, which
            // makes the row read not_consume.
            int pointConsumed = data.getIntExtra("consume_point", 0);
            purchase.setPointSelected(true);
            purchase.setConsumePoint(pointConsumed);
            refreshSalesAndPointViews();
            refreshPaymentPrice();
        }
    }

    /** 決済金額を変更する */
    private void refreshPaymentPrice() {
        // Payment method "point_paid" locks the method row; the displayed total always comes from
        // Purchase.getPaymentPrice().
        if ("point_paid".equals(purchase.getPaymentMethod())) {
            disablePaymentMethod();
        } else {
            enablePaymentMethod();
        }
        paymentPriceText.setText(priceFormatter.formatPrice(purchase.getPaymentPrice()));
    }

    /** セールス使用設定の結果を反映する */
    private void applySalesResult(Intent data) {
        if (data != null) {
            // Mirrors applyPointResult for the sales balance; both redraw the rows together
            // because using one can make the other unavailable.
            int salesConsumed = data.getIntExtra("consume_sales", 0);

            purchase.setSalesSelected(true);
            purchase.setConsumeSales(salesConsumed);
            refreshSalesAndPointViews();
            refreshPaymentPrice();
        }
    }

    /** セールス・ポイント関連すべてのViewを表示・操作に反映する */
    private void refreshSalesAndPointViews() {
        // セールス表示を更新
        if(totalSales > 0) {
            if (purchase.getConsumeSales() > 0) {
                useSalesText.setText(getString(R.string.format_use,
                        priceFormatter.formatPrice(purchase.getConsumeSales())));
                useSalesText.setTextColor(getResources().getColor(R.color.text_color_normal));
            } else {
                if (purchase.isPaymentAllConsumePoint()) {
                    useSalesText.setText(R.string.no_select);
                    useSalesText.setTextColor(getResources().getColor(R.color.text_color_hide));
                    useSalesText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
                            .getDrawable(R.drawable.arrow_gray_right), null);
                    useSalesLayout.setOnClickListener(null);
                    useSalesLayout.setBackgroundResource(R.drawable.bg_up_normal_line);
                } else {
                    if (purchase.isSalesSelected()) {
                        useSalesText.setText(getString(R.string.not_consume));
                        useSalesText.setTextColor(getResources().getColor(R.color.text_color_normal));
                        useSalesText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
                                .getDrawable(R.drawable.arrow_gray_right), null);
                        useSalesLayout.setOnClickListener(this);
                    } else {
                        useSalesText.setText(getString(R.string.sales_payment_info));
                        useSalesText.setTextColor(getResources().getColor(R.color.text_color_normal));
                        useSalesText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
                                .getDrawable(R.drawable.arrow_gray_right), null);
                        useSalesLayout.setOnClickListener(this);
                    }
                }
            }
        } else {
            useSalesText.setText(getString(R.string.has_no_sales));
            useSalesText.setTextColor(getResources().getColor(R.color.text_color_gray));
            useSalesText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
                    .getDrawable(R.drawable.arrow_gray_right), null);
            useSalesLayout.setOnClickListener(null);
            useSalesLayout.setBackgroundResource(R.drawable.bg_up_normal_line);
        }

        // ポイント表示を更新
        if(totalPoint > 0) {
            if (purchase.getConsumePoint() > 0) {
                usePointText.setText(getString(R.string.format_use,
                        priceFormatter.formatPoint(purchase.getConsumePoint())));
                usePointText.setTextColor(getResources().getColor(R.color.text_color_normal));
            } else {
                if (purchase.isPaymentAllConsumeSales()) {
                    usePointText.setText(R.string.no_select);
                    usePointText.setTextColor(getResources().getColor(R.color.text_color_hide));
                    usePointText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
                            .getDrawable(R.drawable.arrow_gray_right), null);
                    usePointLayout.setOnClickListener(null);
                    usePointLayout.setBackgroundResource(R.drawable.bg_up_normal_line);
                } else {
                    if (purchase.isPointSelected()) {
                        usePointText.setText(getString(R.string.not_consume));
                        usePointText.setTextColor(getResources().getColor(R.color.text_color_normal));
                        usePointText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
                                .getDrawable(R.drawable.arrow_gray_right), null);
                        usePointLayout.setOnClickListener(this);
                    } else {
                        usePointText.setText(getString(R.string.point_payment_info));
                        usePointText.setTextColor(getResources().getColor(R.color.text_color_normal));
                        usePointText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
                                .getDrawable(R.drawable.arrow_gray_right), null);
                        usePointLayout.setOnClickListener(this);
                    }
                }
            }
        } else {
            if (purchase.isPaymentAllConsumeSales()) {
                usePointText.setText(R.string.no_select);
                usePointText.setTextColor(getResources().getColor(R.color.text_color_hide));
                usePointText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
                        .getDrawable(R.drawable.arrow_gray_right), null);
                usePointLayout.setOnClickListener(null);
                usePointLayout.setBackgroundResource(R.drawable.bg_up_normal_line);
            } else {
                usePointText.setText(getString(R.string.has_no_point));
                usePointText.setTextColor(getResources().getColor(R.color.text_color_gray));
                usePointText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
                        .getDrawable(R.drawable.arrow_gray_right), null);
                usePointLayout.setOnClickListener(null);
                usePointLayout.setBackgroundResource(R.drawable.bg_up_normal_line);
            }
        }
    }

    /** 支払い方法のテキストを設定する */
    private void refreshPaymentMethodText() {
        // An empty method asks the user to enter one, and "cvs_atm" renders an HTML string with
        // the fee. "card" shows the stored card's display image and "point_paid" shows no_select.
        // Any other value leaves the previous text in place.
        String paymentMethod = purchase.getPaymentMethod();
        if (StringUtil.isEmpty(paymentMethod)) {
            paymentMethodText.setText(getString(R.string.please_enter));
        } else if ("cvs_atm".equals(paymentMethod)) {
            paymentMethodText.setText(formatHtml(R.string.format_purchase_conveni_atm,
                    priceFormatter.formatPrice(cvsAtmFee)));
        } else if ("card".equals(paymentMethod)) {
            Spanned spanned = null;
            // The constant selector takes the second case, showing the card image without the
            // credit_card label.
            switch (1) {
            case 0:
                spanned = purchase.getCreditCard().getDisplayCardImage(
                        getString(R.string.credit_card));
                break;
            case 1:
                spanned = purchase.getCreditCard().getDisplayCardImage();
                break;
            }
            paymentMethodText.setText(spanned);
        } else if ("point_paid".equals(paymentMethod)) {
            paymentMethodText.setText(getString(R.string.no_select));
        }
    }

    /** 支払い方法選択の結果を反映する */
    private void applyPaymentMethodResult(Intent data) {
        if (data != null) {
            // Only a "card" result carries a CreditCard to store; for other methods the previously
            // stored card is kept. The price is redrawn because Purchase computes it from the
            // chosen method.
            String methodChecked = data.getStringExtra("payment_method");
            purchase.setPaymentMethod(methodChecked);
            if ("card".equals(methodChecked)) {
                // 購入画面でクレカ決済選択イベント送信
                ThisApplication.trackEvent(20418);
                AnalyticsTracker.trackItemEvent(extras, "Purchase Card Updated", itemDetail);
                CreditCard credit = (CreditCard) data
                        .getSerializableExtra("credit_card");
                purchase.setCreditCard(credit);
            }
            refreshPaymentMethodText();
            refreshPaymentPrice();
        }
    }

    /** 支払い方法選択画面を開く */
    private void openPaymentMethod() {
        // The constant selector takes the second case, opening CreditActivity with request code 0,
        // so its result is handled as a payment method result.
        switch (1) {
        case 0:
            Intent it = new Intent(this, PaymentMethodActivity.class);
            it.putExtra("cvs_atm_fee", cvsAtmFee);
            it.putExtra("credit_fee", creditFee);

            if (!purchase.getCreditCard().isNull()) {
                it.putExtra("credit_card", purchase.getCreditCard());
            }
            startActivityForResult(it, 0);
            break;
        case 1:
            // 購入画面でクレカ決済選択イベント送信
            AnalyticsTracker.trackItemEvent(extras, "Purchase Card", itemDetail);
            startActivityForResult(new Intent(this, CreditActivity.class), 0);
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 0 payment method, 1 points, 2 destination, 3 sales. Any result other than
        // RESULT_OK is ignored and leaves the model untouched.
        switch (requestCode) {
        case 0:
            if (resultCode == RESULT_OK) {
                applyPaymentMethodResult(data);
            }
            break;
        case 1:
            if (resultCode == RESULT_OK) {
                applyPointResult(data);
            }
            break;
        case 2:
            if (resultCode == RESULT_OK) {
                ThisApplication.trackEvent(20608);
                AnalyticsTracker.trackItemEvent(extras, "Purchase Address Updated", itemDetail);
                // The destination screen returns no data; refreshAddress re-reads the stored
                // destination text.
                refreshAddress();
            }
            break;
        case 3:
            if (resultCode == RESULT_OK) {
                applySalesResult(data);
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks arrive here from the ClickHandler wrapper and from the rows where the activity
        // itself is the listener; dispatch is by view id.
        switch (v.getId()) {
        case R.id.use_point_layout:
            openPointConsume();
            break;
        case R.id.use_sales_layout:
            openSalesConsume();
            break;
        case R.id.payment_method_layout:
            openPaymentMethod();
            break;
        case R.id.user_destination_layout:
            ThisApplication.trackEvent(20600);
            AnalyticsTracker.trackItemEvent(extras, "Purchase Address", itemDetail);
            startActivityForClass(DestinationRegisterActivity.class, 2);
            break;
        case R.id.purchase_button:
            // The confirmation dialog appears only when validation passes; otherwise the reason it
            // left in errorMessage is toasted.
            if (validatePurchase()) {
                showConfirmDialog();
            } else {
                getToastHelper().show(errorMessage);
            }
            break;
        }
    }

    /** 購入確認ダイアログを表示する */
    private void showConfirmDialog() {
        // Yes calls submitPurchase; No only dismisses, so the form stays as it was.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(PriceFormatter.getInstance().buildConfirmMessage(purchase));
        builder.setPositiveButton(R.string.custom_yes, new PurchaseConfirmListener(this));
        builder.setNegativeButton(R.string.custom_no, new PurchaseCancelListener(this));
        builder.show();
    }

    /** 購入画面の入力フォーム、配送先のバリデーションを行う */
    private boolean validatePurchase() {
        // Checks run in order and the first failure wins: a missing payment method, then
        // point_paid with money still owed, then an empty destination. For example, point_paid
        // with a payment price of 50 gives difficult_error. The address is taken from the
        // displayed text, so it depends on refreshAddress having run.
        boolean result = false;

        String paymentMethod = purchase.getPaymentMethod();
        String address = destinationText.getText().toString();
        if (!InputValidator.isValid(paymentMethod)) {
            errorMessage = getString(R.string.vdt_payment_not_selected);
        } else if ("point_paid".equals(paymentMethod) && purchase.getPaymentPrice() > 0) {
            errorMessage = getString(R.string.difficult_error);
        } else if (!InputValidator.isValid(address)) {
            errorMessage = getString(R.string.vdt_distination_not_input);
        } else {
            result = true;
        }
        return result;
    }

    /** 決済を実行する */
    /* package */final void submitPurchase() {
        // The body is the Purchase parameters plus the stored shipping address, sent as request
        // 65; completion is handled in onApiResponse.
        JSONObject data = purchase.getPurchaseParams();
        /** 配送先 送信データに追加*/
        AddressUtils.addAddressParams(data);
        ApiClient.post(65, data, this);
        loadingDialog.showLoading(this);
    }

    /** 配送先を表示する */
    private void refreshAddress() {
        // The text comes from the formatter's stored destination, which applyConfig saves through
        // AddressUtils.
        destinationText.setText(priceFormatter.getDestinationText());
    }

    private void startActivityForClass(Class<?> cls, int requestCode) {
        Intent it = new Intent(this, cls);
        startActivityForResult(it, requestCode);
    }

    /** ポイント使用設定画面を開く */
    private void openPointConsume() {
        // With a price of 1000, a buyer-paid US shipping fee of 300 and 200 in sales already used,
        // sub_total_price is 1100. The CVS/ATM fee is passed only when that method is chosen,
        // otherwise 0.
        if (totalPoint > 0) {
            Intent it = new Intent(this, PointConsumeActivity.class);
            int subTotalPrice = purchase.getItemDetail().price;
            if(DeviceUtils.isUs()) {
                // 送料込み価格
                if ("buyer".equals(purchase.getItemDetail().payer)) {
                    subTotalPrice += purchase.getItemDetail().shippingFee;
                }
            }
            it.putExtra("sub_total_price",
                    subTotalPrice - purchase.getConsumeSales());
            // 常に商品価格を渡す
            it.putExtra("item_price", purchase.getItemDetail().price);
            it.putExtra("total_point", totalPoint);
            if ("cvs_atm".equals(purchase.getPaymentMethod())) {
                it.putExtra("cvs_atm_fee", cvsAtmFee);
            } else {
                it.putExtra("cvs_atm_fee", 0);
            }
            startActivityForResult(it, 1);
        }
    }

    /** 売り上げ金使用設定画面を開く */
    private void openSalesConsume() {
        // Unlike the point screen, the subtotal here is price minus points used, with no shipping
        // fee added. A zero balance makes the click do nothing.
        if (totalSales > 0) {
            Intent it = new Intent(this, SalesConsumeActivity.class);
            it.putExtra("sub_total_price",
                    purchase.getItemDetail().price - purchase.getConsumePoint());
            // 常に商品価格を渡す
            it.putExtra("item_price", purchase.getItemDetail().price);
            it.putExtra("total_sales", totalSales);
            if ("cvs_atm".equals(purchase.getPaymentMethod())) {
                it.putExtra("cvs_atm_fee", cvsAtmFee);
            } else {
                it.putExtra("cvs_atm_fee", 0);
            }
            startActivityForResult(it, 3);
        }
    }

    /** サーバーからレスポンスした支払い情報を設定する */
    private void applyConfig(JSONObject response) {
        // Each section of the response is optional and applied only when present. The row setup at
        // the end runs even for a null response, using the current balances.
        if (response != null) {
            JSONObject config = response.optJSONObject("config");
            if (config != null) {
                cvsAtmFee = JsonUtil.getInt(config, "CVS_ATM_FEE");
                creditFee = JsonUtil.getInt(config, "CARD_FEE");

                purchase.setCvsAtmFee(cvsAtmFee);
                purchase.setCreditCardFee(creditFee);
            }
            JSONObject point = response.optJSONObject("point");
            if (point != null) {
                totalPoint = JsonUtil.getInt(point, "current_total");
            }
            JSONObject sales = response.optJSONObject("sales");
            if (sales != null) {
                totalSales = JsonUtil.getInt(sales, "current_total");
            }
            JSONObject addr = response.optJSONObject("user_address");
            if (addr != null) {
                AddressUtils.saveAddress(addr);
                refreshAddress();
            }
            // Prefills the form from the previous payment, marking Purchase to reuse the last card
            // and copying its last four digits, expiry and brand when non-empty.
            JSONObject paymentInfo = response.optJSONObject("last_payment_info");
            if (paymentInfo != null) {
                purchase.setPaymentMethod(JsonUtil.getString(paymentInfo,
                        "paid_method"));
                purchase.setUseLastCard(true);
                // 4桁の数字
                String value = JsonUtil.getString(paymentInfo, "card_no");
                value = StringUtil.takeLast(4, value);
                if (!StringUtil.isEmpty(value)) {
                    purchase.setUnderFourDigit(value);
                }
                // 期限を設定する
                value = JsonUtil.getString(paymentInfo, "card_expire");
                if (!StringUtil.isEmpty(value)) {
                    // The value is split at index 2, the first two characters becoming the year
                    // and the rest the month; a value shorter than two characters would throw
                    // here.
                    String month = value.substring(2);
                    String year = value.substring(0, 2);
                    purchase.setPeriodMonth(month);
                    purchase.setPeriodYear(year);
                }
                value = JsonUtil.getString(paymentInfo, "card_name");
                if (!StringUtil.isEmpty(value)) {
                    purchase.setCardType(value);
                }
                if ("cvs_atm".equals(purchase.getPaymentMethod())) {
                    paymentMethodText.setText(formatHtml(R.string.format_purchase_conveni_atm,
                            priceFormatter.formatPrice(cvsAtmFee)));
                } else if ("card".equals(purchase.getPaymentMethod())) {
                    String name = purchase.getCreditCard().getDisplayFullCardName();
                    paymentMethodText.setText(name);
                }
                refreshPaymentPrice();
            }
        }
        // A zero balance disables the row; a positive one shows the prompt but does not attach a
        // listener, leaving whatever listener the row already has.
        if (totalPoint == 0) {
            usePointText.setText(getString(R.string.has_no_point));
            usePointText.setTextColor(getResources().getColor(R.color.text_color_gray));
            usePointText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.arrow_gray_right), null);
            usePointLayout.setOnClickListener(null);
            usePointLayout.setBackgroundResource(R.drawable.bg_up_normal_line);
        } else if (totalPoint > 0) {
            usePointText.setText(R.string.point_payment_info);
            usePointText.setTextColor(getResources().getColor(R.color.text_color_normal));
        }

        if (totalSales == 0) {
            useSalesText.setText(getString(R.string.has_no_sales));
            useSalesText.setTextColor(getResources().getColor(R.color.text_color_gray));
            useSalesText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
                    .getDrawable(R.drawable.arrow_gray_right), null);
            useSalesLayout.setOnClickListener(null);
            useSalesLayout.setBackgroundResource(R.drawable.bg_up_normal_line);
        } else if (totalSales > 0) {
            useSalesText.setText(R.string.sales_payment_info);
            useSalesText.setTextColor(getResources().getColor(R.color.text_color_normal));
        }
    }

    /** 購入完了画面へと遷移する */
    private void showPurchaseComplete() {
        // Analytics
        ThisApplication.trackEvent(20700);
        AnalyticsTracker.trackItemEvent(extras, "Purchase Completed", purchase.getItemDetail(), purchase.getItemDetail().price);
        Intent it = new Intent(this, ItemDetailActivity.class);
        it.putExtra("id", purchase.getItemDetail().id);
        it.putExtra("name", purchase.getItemDetail().name);
        it.putExtra("price", purchase.getItemDetail().price);
        it.putExtra("is_purchase_complete", true);
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(it);
        finish();
    }

    @Override
    public void onApiResponse(ApiResponse response) {
        // The loading dialog is dismissed before any branch, so it closes for every response code.
        loadingDialog.dismissLoading(getSupportFragmentManager());
        switch (response.getRequestCode()) {
        case 64: {
            applyConfig(response.getJson().optJSONObject("data"));
        }
            break;
        case 65: {
            JSONObject data = response.getJson().optJSONObject("data");
            // Tracking needs the "data" object, but showPurchaseComplete runs even when it is
            // missing.
            if(data != null) {
                JSONObject itemJson = data.optJSONObject("item");
                int priceInt = JsonUtil.getInt(itemJson, "price");
                String id = JsonUtil.getString(itemJson, "id");
                String name = JsonUtil.getString(itemJson, "name");
                //AdStore tracking
                if (DeviceUtils.isJapan()) {
                    try {
                        AdStoreOrderDetail adOd = new AdStoreOrderDetail();
                        adOd.add(id, TrackingUtils.encode(name), priceInt, 1, priceInt);
                        String buyId = TrackingUtils.buildOrderId("buy", id);
                        AdStoreConnector.order(getApplicationContext(), buyId, priceInt, ThisApplication.getInstance().getLoggedInUserId(), adOd);
                    } catch (Exception e) {
                    } //adStoreTracker
                }
                // AdForce tracking
                if (DeviceUtils.isJapan()) {
                    try {
                        AdManager adf = new AdManager(this);
                        LtvManager ltv = new LtvManager(adf);
                        ltv.addParam("_sku", id);
                        ltv.addParam("_price", priceInt);
                        ltv.sendLtvConversion(663, ThisApplication
                                .getInstance().getLoggedInUserId());
                    } catch (Exception e) {
                    } //adForceTracker
                }

                // AdX tracking
                if (DeviceUtils.isUs()) {
                    // The label is id:userId:urlEncodedName; for example, id "m1", user "u9" and
                    // name "A B" give "m1:u9:A+B".
                    StringBuilder adx = new StringBuilder(id);
                    adx.append(":");
                    adx.append(ThisApplication.getInstance().getLoggedInUserId());
                    adx.append(":");
                    try {
                        adx.append(URLEncoder.encode(name, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                    }
                    AdXConnect
                            .getAdXConnectEventInstance(getApplicationContext(),
                                    "Sales", priceFormatter.formatUsdAmount(priceInt),
                                    "USD", adx.toString());
                } //adXTracker
            }

            showPurchaseComplete();
        }
            break;
        }
    }

    @Override
    public void onApiError(ApiError error) {
        loadingDialog.dismissLoading(getSupportFragmentManager());
        switch (error.getRequestCode()) {
        // Only a failed config fetch closes the screen; a failed purchase post leaves the form
        // open so it can be submitted again.
        case 64:
            finish();
            break;
        }
    }

    /** HTML文字を含む文字列を受け取り、処理し文字列とする */
    @SuppressWarnings("deprecation")
    private Spanned formatHtml(int resId, Object... args) {
        // Substitutes the arguments into the string resource first and then parses the result as
        // HTML, so the resource may hold markup around the placeholders.
        return Html.fromHtml(getString(resId, args));
    }

    /** Yes buys the item. */
    static class PurchaseConfirmListener implements android.content.DialogInterface.OnClickListener {
        /**
         * Keeps the activity so that the Yes button can start the purchase post.
         */
        private final PurchaseActivity activity;

        PurchaseConfirmListener(PurchaseActivity activity) {
            this.activity = activity;
        }

        public void onClick(android.content.DialogInterface dialog, int which) {
            activity.submitPurchase();
        }
    }

    /**
     * Only dismisses the dialog; the purchase is not sent and the form is left as filled in.
     */
    static class PurchaseCancelListener implements android.content.DialogInterface.OnClickListener {
        PurchaseCancelListener(PurchaseActivity activity) {
        }

        public void onClick(android.content.DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
}
