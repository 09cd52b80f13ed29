/*
 * Drives the action button and price line of an item detail footer. Callers push price, shipping
 * payer and fee through the setters, which store them in the arguments bundle and update the views
 * only once onCreateView has bound them, so values set earlier appear when the view is built.
 * updateActionState turns an item status and the seller and buyer ids into an action type from 1
 * to 4. updateButton styles the button from that type, and onClick navigates from it to purchase,
 * edit, the trading page or nothing. A purchase goes through a login check and an item-check API
 * request whose response opens PurchaseActivity.
 */
package com.zalnodex.lordemex.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.activity.ExhibitActivity;
import com.zalnodex.lordemex.activity.IntroPurchaseActivity;
import com.zalnodex.lordemex.activity.PurchaseActivity;
import com.zalnodex.lordemex.activity.TradingWebActivity;
import com.zalnodex.lordemex.api.ApiCallback;
import com.zalnodex.lordemex.api.ApiClient;
import com.zalnodex.lordemex.api.ApiError;
import com.zalnodex.lordemex.api.ApiResponse;
import com.zalnodex.lordemex.dialog.LoadingDialogFragment;
import com.zalnodex.lordemex.helper.DisplayUtil;
import com.zalnodex.lordemex.helper.JsonUtil;
import com.zalnodex.lordemex.helper.PrefUtil;
import com.zalnodex.lordemex.helper.StringUtil;
import com.zalnodex.lordemex.helper.ViewUtil;
import com.zalnodex.lordemex.models.ItemDetail;
import com.zalnodex.lordemex.storage.PriceFormatter;

import org.json.JSONObject;

public class ActionFooterFragment extends BaseFragment implements View.OnClickListener, ApiCallback {
    /**
     * 0 means no action yet; 1 is purchase, 2 edit, 3 trading and 4 a sold label, as set by
     * updateActionState or the type argument.
     */
    private int actionType;
    private TextView priceView;
    private TextView payerView;
    private LinearLayout buttonView;
    private TextView buttonTextView;
    private LoadingDialogFragment loadingDialog;
    private ItemDetail selectedItem;
    private PriceFormatter priceFormatter = PriceFormatter.getInstance();

    /**
     * Guarantees a bundle for the setters to write into before the fragment is attached.
     */
    public ActionFooterFragment() {
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
    }

    /**
     * The price is stored even before the view exists, and onCreateView shows it then unless it is
     * 0.
     */
    public void setItemPrice(int price) {
        getArguments().putInt("item_price", price);
        if (priceView != null) {
            priceView.setText(priceFormatter.format(getItemPrice()));
            priceView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty name only hides the view, and a name stored earlier stays in the arguments.
     */
    public void setShippingPayer(String payerName) {
        if (StringUtil.isEmpty(payerName)) {
            if (payerView != null) {
                payerView.setVisibility(View.GONE);
            }
        } else {
            getArguments().putString("shipping_payer_name", payerName);
            if (payerView != null) {
                payerView.setText("(" + payerName + ")");
                payerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A shippingId of 0 leaves both stored values and the view untouched. Otherwise the payer line
     * is replaced with the fee text, so it no longer shows the payer name.
     */
    public void setShippingFee(int shippingId, int shippingFee) {
        if (shippingId != 0) {
            getArguments().putInt("shipping_id", shippingId);
            getArguments().putInt("shipping_fee", shippingFee);
            if (payerView != null) {
                payerView.setText("(+" + priceFormatter.format(shippingFee) + " SHIPPING)");
                payerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Status matching ignores case, and a null status matches nothing. actionType is not cleared
     * first, so an unmatched status keeps the previous type. When the type is still 0, the method
     * calls itself once with on_sale, which sets a nonzero type in every branch, so the recursion
     * stops after one level. For example, a buyer viewing an item with status stop gets 1.
     */
    public void updateActionState(String status, String sellerId, String buyerId) {
        // 出品キャンセルされていた場合
        if (isCanceled(status)) {
            // Cancelled items show an error and close the host activity if this fragment is
            // resumed, and the button is left as it was.
            showNoItemError();
            return;
        }
        // The seller is checked before the buyer, so a user id equal to both gets the seller's
        // actions.
        if (ThisApplication.getInstance().isCurrentUser(sellerId)) {
            if (isOnSale(status) || isStopped(status)) {
                actionType = 2;
            } else if (isTrading(status) || isSoldOut(status)) {
                actionType = 3;
            }
        } else if (ThisApplication.getInstance().isCurrentUser(buyerId)) {
            if (isOnSale(status)) {
                actionType = 1;
            } else if (isTrading(status) || isSoldOut(status)) {
                actionType = 3;
            }
        } else {
            if (isOnSale(status)) {
                actionType = 1;
            } else if (isTrading(status) || isSoldOut(status)) {
                actionType = 4;
            }
        }
        if (actionType == 0) {
            updateActionState("on_sale", sellerId, buyerId);
        }
        updateButton();
    }


    private boolean isOnSale(String status) {
        return "on_sale".equalsIgnoreCase(status);
    }

    private boolean isTrading(String status) {
        return "trading".equalsIgnoreCase(status);
    }

    private boolean isSoldOut(String status) {
        return "sold_out".equalsIgnoreCase(status);
    }

    private boolean isStopped(String status) {
        return "stop".equalsIgnoreCase(status);
    }

    private boolean isCanceled(String status) {
        return "cancel".equalsIgnoreCase(status);
    }

    @Override
    public void onClick(View view) {
        // The item id comes from the host activity's intent extra id and is passed to the edit and
        // trading screens. Types 0 and 4 do nothing here.
        String itemId = getActivity().getIntent().getStringExtra("id");
        switch (actionType) {
            case 1:
                // The item is read at click time from the ItemDetailFragment in content_container
                // and is kept for the API callback.
                selectedItem = ((ItemDetailFragment) getActivity().getSupportFragmentManager()
                    .findFragmentById(R.id.content_container)).getItemDetail();

                if (isFirstPurchase()) {
                    goToIntroPurchase();
                } else {
                    startPurchase();
                }
                break;
            case 2:
                Intent intent = new Intent(getActivity(), ExhibitActivity.class);
                intent.putExtra("item_id", itemId);
                startActivityForResult(intent, 1);
                break;
            case 3:
                Intent tradingIntent = new Intent(getActivity(), TradingWebActivity.class);
                tradingIntent.putExtra("item_id", itemId);
                startActivity(tradingIntent);
                break;
        }
    }

    private void goToIntroPurchase() {
        Intent intent = new Intent();
        // The selected item travels as the item_detail extra, with request code 19 for the result.
        intent.putExtra("item_detail", selectedItem);
        intent.setClass(getBaseActivity(), IntroPurchaseActivity.class);
        startActivityForResult(intent, 19);
    }

    /**
     * Returns early when requireLoginWithSource returns true. With no item selected nothing is
     * sent, so a call before a type-1 click has no effect.
     */
    public void startPurchase() {
        if (ThisApplication.getInstance()
            .requireLoginWithSource(false, R.string.notification_to_register, 20200, "Purchase Reg")) {
            return;
        }
        if (selectedItem != null) {
            requestItemCheck(selectedItem);
        }
    }

    /**
     * Defaults to true, so the intro screen is shown until is_first_purchase is stored as false.
     */
    private boolean isFirstPurchase() {
        return PrefUtil.getBoolean("is_first_purchase", true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_footer_action, container, false);

        priceView = (TextView) view.findViewById(R.id.price);
        buttonView = (LinearLayout) view.findViewById(R.id.button);
        buttonView.setOnClickListener(this);
        buttonTextView = (TextView) view.findViewById(R.id.button_text);

        // A new loading dialog is made on each view creation, and requestItemCheck and both API
        // callbacks use it.
        loadingDialog = LoadingDialogFragment.newInstance(false);

        if (getItemPrice() != 0) {
            priceView.setText(priceFormatter.format(getItemPrice()));
        } else {
            priceView.setVisibility(View.GONE);
        }

        payerView = (TextView) view.findViewById(R.id.payer);
        if (!StringUtil.isEmpty(getShippingPayerName())) {
            payerView.setText("(" + getShippingPayerName() + ")");
        } else {
            payerView.setVisibility(View.GONE);
        }

        // The type argument defaults to 0, which leaves the button as inflated until
        // updateActionState sets a type.
        actionType = getType();
        updateButton();

        return view;
    }

    private int getItemPrice() {
        return getArguments() != null ? getArguments().getInt("item_price") : 0;
    }

    private String getShippingPayerName() {
        return getArguments() != null ? getArguments().getString("shipping_payer_name") : null;
    }

    private int getType() {
        return getArguments() != null ? getArguments().getInt("type") : 0;
    }

    private void updateButton() {
        // Nothing happens before the view exists or while the type is 0. A type argument outside 1
        // to 4, such as 5, reaches the default branch, which hides and disables the button.
        if (buttonView != null && actionType != 0) {
            buttonView.setVisibility(View.VISIBLE);
            buttonView.setEnabled(true);
            switch (actionType) {
                case 1:
                    styleToPurchaseButton();
                    break;
                case 2:
                    styleToEditButton();
                    break;
                case 3:
                    styleToTradingButton();
                    break;
                case 4:
                    styleToSoldButton();
                    break;
                default:
                    buttonView.setVisibility(View.GONE);
                    buttonView.setEnabled(false);
                    break;
            }
        }
    }

    private void styleToPurchaseButton() {
        buttonView.setBackgroundResource(R.drawable.selector_btn_red);
        buttonTextView.setText(R.string.to_purchase);
        buttonTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        buttonTextView.setCompoundDrawablePadding(DisplayUtil.dpToPx(5.0F));
        buttonTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            getResources().getDimension(R.dimen.fotter_text_size));
        // The three clickable styles use a vertical padding of 13, while the sold label uses 4
        // with a right padding of 15.
        Rect p = DisplayUtil.getPadding(0, 13, 0, 13);
        buttonView.setPadding(p.left, p.top, p.right, p.bottom);
    }

    private void styleToEditButton() {
        buttonView.setBackgroundResource(R.drawable.selector_btn_green);
        buttonTextView.setText(R.string.to_item_edit);
        buttonTextView.setCompoundDrawables(null, null, null, null);
        buttonTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            getResources().getDimension(R.dimen.fotter_text_size));
        Rect p = DisplayUtil.getPadding(0, 13, 0, 13);
        buttonView.setPadding(p.left, p.top, p.right, p.bottom);
    }

    private void styleToTradingButton() {
        buttonView.setBackgroundResource(R.drawable.selector_btn_blue);
        buttonTextView.setText(R.string.to_trading);
        buttonTextView.setCompoundDrawables(null, null, null, null);
        buttonTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            getResources().getDimension(R.dimen.fotter_text_size));
        Rect p = DisplayUtil.getPadding(0, 13, 0, 13);
        buttonView.setPadding(p.left, p.top, p.right, p.bottom);
    }

    /**
     * Turns the button into plain text with wrap-content size and no background, and disables it
     * so clicks do nothing.
     */
    private void styleToSoldButton() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonView.setLayoutParams(params);
        buttonTextView.setText(getString(R.string.message_sold));
        ViewUtil.setBackground(buttonView, null);
        buttonView.setEnabled(false);
        buttonTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            getResources().getDimension(R.dimen.text_size_20sp));
        Rect p = DisplayUtil.getPadding(0, 4, 15, 4);
        buttonView.setPadding(p.left, p.top, p.right, p.bottom);
    }

    private void showNoItemError() {
        ThisApplication.getInstance().showErrorRes(R.string.error_no_item);
        finishIfResumed();
    }

    /**
     * Sends the item's checksum and id as API request 64 with this fragment as the callback, then
     * shows the loading dialog over the base activity.
     */
    private void requestItemCheck(ItemDetail item) {
        JSONObject data = new JSONObject();
        JsonUtil.putValue(data, "_checksum", item.checkSum);
        JsonUtil.putValue(data, "item_id", item.id);
        ApiClient.request(64, data, this);
        loadingDialog.showLoading(getBaseActivity());
    }

    /**
     * On success the response's data object is passed to PurchaseActivity as a JSON string,
     * together with the selected item.
     */
    @Override
    public void onApiResponse(ApiResponse response) {
        loadingDialog.dismissLoading(getFragmentManagerFromActivity());
        Intent intent = new Intent();
        intent.putExtra("item_detail", selectedItem);
        intent.putExtra("data", response.getJson().optJSONObject("data").toString());
        intent.setClass(getBaseActivity(), PurchaseActivity.class);
        startActivity(intent);
    }

    /**
     * Errors only hide the loading dialog, and the user stays on this screen.
     */
    @Override
    public void onApiError(ApiError error) {
        loadingDialog.dismissLoading(getFragmentManagerFromActivity());
    }
}
