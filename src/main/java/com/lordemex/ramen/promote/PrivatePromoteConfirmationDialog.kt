/*
 * Shows a confirmation dialog for a price-reduction offer, listing the offer price, the shipping
 * cost and selling fee as deductions, and the resulting profit. newInstance packs every figure
 * into the fragment arguments, and each property getter reads them back on demand, so the values
 * outlive fragment recreation. Sending, the close button and cancelling each log a tracker event
 * through logOfferEvent and then notify whichever of the host activity or parent fragment
 * implements the listener. The close and send buttons do not dismiss the dialog themselves.
 */
package com.lordemex.ramen.promote

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.appcompat.app.AlertDialog
import android.view.LayoutInflater
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.lordemex.ramen.DoubleApp
import com.lordemex.ramen.R
import com.lordemex.ramen.service.tracking.Tracker
import com.lordemex.ramen.util.PriceFormatter
import javax.inject.Inject

/** 値下げオファー送信の確認ダイアログ. */
class PrivatePromoteConfirmationDialog: DialogFragment() {

    @Inject lateinit var tracker: Tracker

    @BindView(R.id.offer_price) lateinit var offerPriceText: TextView
    @BindView(R.id.shipping_fee) lateinit var shippingFeeText: TextView
    @BindView(R.id.selling_fee) lateinit var sellingFeeText: TextView
    @BindView(R.id.profit) lateinit var profitText: TextView

    /** 値下げ後の値段. */
    private val offerPrice: Int get() {
        // Bundle.getInt yields 0 for a missing key, so the fallback 0 only matters when arguments
        // is null; the same holds for the other Int getters.
        return arguments?.getInt(OFFER_PRICE) ?: 0
    }

    /** 送料. */
    private val shippingCost: Int get() {
        return arguments?.getInt(SHIPPING_COST) ?: 0
    }

    /** 手数料. */
    private val sellingFee: Int get() {
        // Stays 0 when newInstance was given a null selling fee, because the key is then never
        // written.
        return arguments?.getInt(SELLING_FEE) ?: 0
    }

    /** 利益. */
    private val profit: Int get() {
        return arguments?.getInt(PROFIT) ?: 0
    }

    /** 出品アイテムID. */
    private val itemId: String? get() {
        return arguments?.getString(ITEM_ID)
    }

    /** 値下げ前の値段. */
    private val itemPrice: Int? get() {
        // Nullable only through a null arguments: a missing key still reads as 0, so
        // logOfferEvent's null check on this value passes whenever arguments exist.
        return arguments?.getInt(ITEM_PRICE)
    }

    /** いいね数. */
    private val likedUsersNum: Int? get() {
        return arguments?.getInt(LIKED_USERS_NUM)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to run here, before any tracker call from the click and cancel handlers
        // below.
        DoubleApp.get(context).component().inject(this)
        isCancelable = true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val contentView = LayoutInflater.from(context).inflate(R.layout.view_private_promote_confirmation, null, false)
        ButterKnife.bind(this, contentView)
        offerPriceText.text = PriceFormatter.format(offerPrice)
        // Costs are negated so they are formatted as deductions, e.g. a shipping cost of 700 is
        // passed as -700, while profit keeps its own sign.
        shippingFeeText.text = PriceFormatter.formatWithSign(shippingCost * -1)
        sellingFeeText.text = PriceFormatter.formatWithSign(sellingFee * -1)
        profitText.text = PriceFormatter.formatWithSign(profit)
        // context!! throws if the fragment is not attached when the dialog is built.
        val dialog = AlertDialog.Builder(context!!)
                .setView(contentView)
                .create()
        // Taps outside do nothing, but because isCancelable is true a back press still cancels the
        // dialog and reaches onCancel.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // A back-press cancel logs the same cancel event as the close button and notifies the
        // listener the same way.
        logOfferEvent(tracker::logOfferToLikersConfirmSendOfferCancelTap)
        listener?.onDialogDismissed()
    }

    /** バツボタン押下. */
    @OnClick(R.id.close_button)
    fun onCloseClicked() {
        // Only logs and notifies; the dialog is not dismissed here.
        logOfferEvent(tracker::logOfferToLikersConfirmSendOfferCancelTap)
        listener?.onDialogDismissed()
    }

    /** リスナを取得する. */
    private val listener: PrivatePromoteConfirmationListener? get() {
        // The activity is checked first, so if both it and the parent fragment implement the
        // interface the activity gets the callbacks; with neither, events are dropped.
        return if (activity is PrivatePromoteConfirmationListener) {
            activity as PrivatePromoteConfirmationListener
        } else if (parentFragment is PrivatePromoteConfirmationListener) {
            parentFragment as PrivatePromoteConfirmationListener
        } else {
            null
        }
    }

    /** [logOffer] に必要な情報をログするためのメソッド. */
    private fun logOfferEvent(logOffer: (itemId: String, offerPrice: Int, itemPrice: Int, likedUserCount: Int) -> Unit) {
        // Copies the getters into locals so the null checks can smart-cast them; each getter
        // re-reads arguments on every access.
        val itemId = itemId
        val itemPrice = itemPrice
        val likedUserCount = likedUsersNum
        // If any value is null the event is skipped instead of being logged with defaults.
        if (itemId != null && itemPrice != null && likedUserCount != null) {
            logOffer(itemId, this.offerPrice, itemPrice, likedUserCount)
        }
    }

    /** 値下げ申請実行. */
    @OnClick(R.id.send_offer_button)
    fun onSendOfferButtonClicked() {
        logOfferEvent(tracker::logOfferToLikersConfirmSendOfferTap)
        // Reads OFFER_PRICE directly, the same value as offerPrice, but sends nothing when
        // arguments is null instead of sending 0.
        arguments?.let {
            listener?.onOfferSent(it.getInt(OFFER_PRICE))
        }
    }

    /** 確認ダイアログのリスナー. */
    interface PrivatePromoteConfirmationListener {
        fun onOfferSent(offerPrice: Int)
        fun onDialogDismissed()
    }

    companion object {

        private const val OFFER_PRICE = "offerPrice"
        private const val SHIPPING_COST = "shippingCost"
        private const val SELLING_FEE = "sellingFee"
        private const val PROFIT = "profit"
        private const val ITEM_ID = "itemId"
        private const val ITEM_PRICE = "itemPrice"
        private const val LIKED_USERS_NUM = "likedUsersNum"

        /**
         * A null sellingFee leaves its key unset, which the sellingFee getter turns into 0, so the
         * dialog then formats 0 as the fee.
         */
        fun newInstance(shippingCost: Int, sellingFee: Int?, profit: Int, offerPrice: Int, itemId: String, itemPrice: Int, likedUsersNum: Int): PrivatePromoteConfirmationDialog {
            val dialog = PrivatePromoteConfirmationDialog()
            val arguments = Bundle()
            arguments.putInt(SHIPPING_COST, shippingCost)
            if (sellingFee != null) {
                arguments.putInt(SELLING_FEE, sellingFee)
            }
            arguments.putInt(PROFIT, profit)
            arguments.putInt(OFFER_PRICE, offerPrice)
            arguments.putString(ITEM_ID, itemId)
            arguments.putInt(ITEM_PRICE, itemPrice)
            arguments.putInt(LIKED_USERS_NUM, likedUsersNum)
            dialog.arguments = arguments
            return dialog
        }
    }
}
