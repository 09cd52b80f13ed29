/*
 * One shared instance drives the listing form's picker rows and fee figures. A picker row keeps
 * its visible name in its R.id.value text view and its chosen id, code and category names in view
 * tags, so each setter here pairs with the getter that reads the same tag. Which shipping rows
 * show depends on the device market from DeviceUtils, and the payer row's code decides whether the
 * fee row shows. The fee helpers check a price against a FeeCalc's range and split it into sales
 * fee and profit.
 */
package com.zalnodex.lordemex.storage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.helper.DeviceUtils;
import com.zalnodex.lordemex.helper.JsonUtil;
import com.zalnodex.lordemex.models.FeeCalc;
import com.zalnodex.lordemex.models.FeeResult;

import org.json.JSONObject;

/**
 * The listing form's pickers: each picker row shows its choice's name in R.id.value and keeps its
 * id, code and category names as view tags. It also works out the sales fee and which shipping
 * rows the market needs (Japan: a shipping method; US: a shipping fee when the buyer pays).
 */
public final class ItemFormHelper {

    private static final ItemFormHelper INSTANCE = new ItemFormHelper();
    private View[] feeViews = new View[0];

    private ItemFormHelper() {
    }

    public static ItemFormHelper getInstance() {
        return INSTANCE;
    }

    public void setFeeViews(View[] views) {
        feeViews = views;
    }

    // --- picker rows

    public void setName(View view, String name) {
        ((TextView) view.findViewById(R.id.value)).setText(name);
    }

    public String getName(View view) {
        return ((TextView) view.findViewById(R.id.value)).getText().toString();
    }

    public void setSelectedId(View view, int id) {
        view.setTag(R.id.form_selected_id, id);
    }

    /**
     * Gives 0, not null, when no id has been set or the tag holds another type.
     */
    public Integer getSelectedId(View view) {
        Object id = view.getTag(R.id.form_selected_id);
        return id instanceof Integer ? (Integer) id : 0;
    }

    public void setCode(View view, String code) {
        view.setTag(R.id.form_code, code);
    }

    /**
     * Null when unset, which putShippingFee treats as no fee to send.
     */
    public String getCode(View view) {
        Object code = view.getTag(R.id.form_code);
        return code instanceof String ? (String) code : null;
    }

    public void setRootCategoryName(View view, String name) {
        view.setTag(R.id.form_root_category, name);
    }

    /**
     * Cast straight from the tag, so it is null when unset.
     */
    public String getRootCategoryName(View view) {
        return (String) view.getTag(R.id.form_root_category);
    }

    public void setParentCategoryName(View view, String name) {
        view.setTag(R.id.form_parent_category, name);
    }

    public String getParentCategoryName(View view) {
        return (String) view.getTag(R.id.form_parent_category);
    }

    // --- shipping

    public boolean isShippingMethodRequired() {
        return DeviceUtils.isJapan();
    }

    public boolean isShippingFeeRequired() {
        return DeviceUtils.isUs();
    }

    /** The fee row chosen on the fee screen. */
    public void applyFeeResult(int viewId, int result, Intent intent, View payerView, View feeView, View layout) {
        if (intent == null) {
            return;
        }
        // The fee row takes the name and id the fee screen sent back; a missing select_id extra
        // gives 0.
        setName(feeView, intent.getStringExtra("select_name"));
        setSelectedId(feeView, intent.getIntExtra("select_id", 0));
        // The code is replaced only when the result carries one, so an earlier code survives a
        // result without it.
        if (intent.getStringExtra("select_code") != null) {
            setCode(feeView, intent.getStringExtra("select_code"));
        }
    }

    /** The payer decides whether the shipping fee row shows (US: only when the buyer pays). */
    public void applyPayerResult(int viewId, int result, Intent intent, View methodView, View payerView,
                                 View feeView, View layout) {
        // Only the exact code "buyer" shows the fee row; a null or any other code hides it.
        boolean buyerPays = "buyer".equals(getCode(payerView));
        feeView.setVisibility(isShippingFeeRequired() && buyerPays ? View.VISIBLE : View.GONE);
        // The method row's visibility depends only on the market, not on the payer.
        methodView.setVisibility(isShippingMethodRequired() ? View.VISIBLE : View.GONE);
    }

    public void restoreShipping(Bundle state, View methodView, View feeView, View payerView, View layout) {
        setName(feeView, state.getString("shipping_fee_name"));
        setSelectedId(feeView, state.getInt("shipping_fee_id"));
        setCode(feeView, state.getString("shipping_fee_value"));
        setCode(payerView, state.getString("shipping_payer_code"));
        // Reapplies the visibility rules using the restored payer code; the intent and ids are not
        // needed for that.
        applyPayerResult(0, 0, null, methodView, payerView, feeView, layout);
    }

    public void putShippingFee(JSONObject params, View feeView) {
        // Sent only in the US market, and only when a fee code was picked or restored.
        if (isShippingFeeRequired() && getCode(feeView) != null) {
            JsonUtil.put(params, "shipping_fee", getCode(feeView));
        }
    }

    public String[] getLastExhibitKeys() {
        // The same keys saveLastShipping writes the method and payer ids under.
        return new String[]{"shipping_method", "shipping_payer"};
    }

    public void saveLastShipping(JSONObject state, View methodView, View payerView) {
        // Name, id and payer code are stored together so restoreLastShipping can rebuild both rows
        // without a lookup.
        JsonUtil.put(state, "shipping_method_name", getName(methodView));
        JsonUtil.put(state, "shipping_method", getSelectedId(methodView));
        JsonUtil.put(state, "shipping_payer_name", getName(payerView));
        JsonUtil.put(state, "shipping_payer", getSelectedId(payerView));
        JsonUtil.put(state, "shipping_payer_code", getCode(payerView));
    }

    public void restoreLastShipping(JSONObject state, View methodView, View payerView) {
        setName(methodView, JsonUtil.getString(state, "shipping_method_name"));
        setSelectedId(methodView, JsonUtil.getInt(state, "shipping_method"));
        setName(payerView, JsonUtil.getString(state, "shipping_payer_name"));
        setSelectedId(payerView, JsonUtil.getInt(state, "shipping_payer"));
        setCode(payerView, JsonUtil.getString(state, "shipping_payer_code"));
    }

    // --- fee

    public boolean canCalculateFee(FeeCalc feeCalc, int price, String feeToken, String payerCode) {
        // Without a fee table the fee cannot be calculated; with one, the price must lie within
        // the table's range.
        return feeCalc != null && getPriceRangeMessage(feeCalc, price, feeToken, payerCode) == null;
    }

    /** The fee table's message when the price is outside its range, else null. */
    public String getPriceRangeMessage(FeeCalc feeCalc, int price, String feeToken, String payerCode) {
        // Both bounds are inclusive: a price equal to minPrice or maxPrice gives null.
        if (feeCalc != null && (price < feeCalc.minPrice || price > feeCalc.maxPrice)) {
            return feeCalc.getMessage();
        }
        return null;
    }

    /** The sales fee of the price, and what the seller keeps. */
    public FeeResult calculateFee(FeeCalc feeCalc, int price, String feeToken, String payerCode) {
        FeeResult result = new FeeResult();
        result.price = price;
        result.salesFee = feeCalc != null ? feeCalc.getFee(price) : 0;
        // For example, a price of 1000 with a fee of 100 leaves a profit of 900; with no fee table
        // the fee is 0 and the profit is the whole price.
        result.profit = price - result.salesFee;
        return result;
    }

    public String priceToString(int price) {
        // Plain digits with no separators or currency sign, e.g. 1500 gives "1500".
        return String.valueOf(price);
    }
}
