/*
 * Shows the shipping-fee section of a listing form and forwards taps on its check boxes, payer
 * radio buttons and encouragement messages to one ShippingFeeListener, which is registered later
 * through setListener. The caller pushes state in through setLocalDisplayModel,
 * setShippingFeeMethodLabelContent, updateShippingDescription and setShippingPayer. Each of these
 * toggles visibilities, and for layout changes it clones the root ConstraintLayout's constraints,
 * reconnects the affected views and applies the set back. Whether the local views are visible
 * decides whether the standard check box is shown, and that in turn sets the start margin of the
 * standard title and label. Taps on the shipping area are exposed as a Flowable instead of going
 * through the listener.
 */
package com.lordemex.ramen.sell.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.radiobutton.MaterialRadioButton
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.LocalDeliveryPartner
import com.lordemex.ramen.data.api.proto.ShippingPayer
import delivery.LocalDisplayModel
import io.reactivex.Flowable
import extensions.clicks
import shipping.ShippingFeeMethodLabel
import shipping.ShippingLabelType
import com.lordemex.ramen.util.DisplayUtil.dpToPx as dpToPixels

class ShippingFeeView(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet) {

    /**
     * Every child view below is a getter, so each read runs findViewById again rather than using a
     * cached reference; they resolve only after the layout is inflated in init.
     */
    private val standardCheckIcon: MaterialCheckBox get() = findViewById(R.id.check_standard)
    private val localViews: Group get() = findViewById(R.id.local_views)
    private val localCheckIcon: MaterialCheckBox get() = findViewById(R.id.check_local)
    private val shippingStandardLabel: TextView get() = findViewById(R.id.standard_shipping_label)
    private val standardShippingTitle: TextView get() = findViewById(R.id.standard_shipping_title)
    private val shippingLabelGroup: Group get() = findViewById(R.id.shipping_label_group)
    private val localDescription: TextView get() = findViewById(R.id.local_description)
    private val localClickableArea: View get() = findViewById(R.id.local_click_area)
    private val shippingClickableArea: View get() = findViewById(R.id.shipping_click_area)
    private val shippingOptionDetail: TextView get() = findViewById(R.id.shipping_option_detail)
    private val learnMoreLocalView: LearnMoreLocalView get() = findViewById(R.id.local_learn_more_view)
    private val shippingPayerSelectionViews: Group get() = findViewById(R.id.shipping_payer_selection_views)
    private val shippingPayerRadioGroup: RadioGroup get() = findViewById(R.id.shipping_payers_radio_group)
    private val shippingPayerBuyer: MaterialRadioButton get() = findViewById(R.id.shipping_payer_buyer)
    private val shippingPayerSeller: MaterialRadioButton get() = findViewById(R.id.shipping_payer_seller)
    private val encourageBuyerPayView: EncourageBuyerPayView get() = findViewById(R.id.encouraging_buyer_payer_view)
    private val encourageSellerPayView: EncourageSellerPayView get() = findViewById(R.id.encouraging_seller_payer_view)
    private val encourageResetSoyoView: EncourageResetSoyoView get() = findViewById(R.id.encouraging_reset_soyo_view)
    private val shippingDescription: TextView get() = findViewById(R.id.shipping_description)
    private val rootConstraintLayout: ConstraintLayout get() = findViewById(R.id.root)

    /**
     * Stays null until setListener is called; the click lambdas read it at tap time, so taps
     * before then are dropped.
     */
    private var listener: ShippingFeeListener? = null

    /**
     * Inflation must come first, because the getters used by the listener wiring below look up
     * views inside the inflated layout.
     */
    init {
        inflate(context, R.layout.view_listing_shipping_fee_item, this)
        localClickableArea.setOnClickListener { listener?.onLocalClickAreaClicked() }
        localCheckIcon.setOnClickListener { listener?.onLocalCheckClicked() }
        standardCheckIcon.setOnClickListener { listener?.onStandardCheckClicked() }
        shippingPayerSeller.setOnClickListener { listener?.onShippingPayerSelected(ShippingPayer.Id.SELLER) }
        shippingPayerBuyer.setOnClickListener { listener?.onShippingPayerSelected(ShippingPayer.Id.BUYER) }
        // All three encouragement views send their help-icon taps to the same onHelpIconClicked
        // callback.
        encourageBuyerPayView.setClickableMessageListener { listener?.onBuyerPayMessageClicked() }
        encourageBuyerPayView.setHelpIconClickListener { listener?.onHelpIconClicked() }
        encourageSellerPayView.setClickableMessageListener { listener?.onSellerPayMessageClicked() }
        encourageSellerPayView.setHelpIconClickListener { listener?.onHelpIconClicked() }
        encourageResetSoyoView.setClickableMessageListener { listener?.onResetSoyoMessageClicked() }
        encourageResetSoyoView.setHelpIconClickListener { listener?.onHelpIconClicked() }
    }

    /**
     * Each read of this property calls clicks() on the click area again, so every caller gets its
     * own stream.
     */
    val shippingClicks: Flowable<Unit>
        get() = shippingClickableArea.clicks()

    /**
     * When local is true, the standard title and label start at the end of check_standard with 0
     * margin; otherwise they start at the parent's start with a 16dp margin.
     */
    private fun applyLocalConstraints(local: Boolean) {
        val set = ConstraintSet()
        set.clone(rootConstraintLayout)
        if (local) {
            set.connect(R.id.standard_shipping_title, ConstraintSet.START, R.id.check_standard, ConstraintSet.END, dpToPixels(0f, context).toInt())
        } else {
            set.connect(R.id.standard_shipping_title, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, dpToPixels(16f, context).toInt())
        }
        if (local) {
            set.connect(R.id.standard_shipping_label, ConstraintSet.START, R.id.check_standard, ConstraintSet.END, dpToPixels(0f, context).toInt())
        } else {
            set.connect(R.id.standard_shipping_label, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, dpToPixels(16f, context).toInt())
        }
        set.applyTo(rootConstraintLayout)
    }

    /**
     * The standard check box copies the current visibility of localViews, and both start margins
     * depend on it: 38dp when it is visible and 0 when it is gone, measured from
     * standard_shipping_section.
     */
    private fun updateStandardCheckConstraints() {
        standardCheckIcon.visibility = if (localViews.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        val set = ConstraintSet()
        set.clone(rootConstraintLayout)
        set.connect(R.id.standard_shipping_title, ConstraintSet.START, R.id.standard_shipping_section, ConstraintSet.START,
                dpToPixels(if (standardCheckIcon.visibility == View.VISIBLE) 38f else 0f, context).toInt()
        )
        set.connect(R.id.standard_shipping_label, ConstraintSet.START, R.id.standard_shipping_section, ConstraintSet.START,
                dpToPixels(if (standardCheckIcon.visibility == View.VISIBLE) 38f else 0f, context).toInt()
        )
        set.applyTo(rootConstraintLayout)
    }

    /**
     * Order matters here: updateStandardCheckConstraints runs after applyLocalConstraints and
     * reconnects the same START sides, so its anchors against standard_shipping_section are the
     * ones applied last.
     */
    private fun setLocalVisibility(visible: Boolean) {
        localViews.visibility = if (visible) View.VISIBLE else View.GONE
        standardCheckIcon.visibility = if (visible) View.VISIBLE else View.GONE
        applyLocalConstraints(visible)
        updateStandardCheckConstraints()
    }

    /**
     * The description is shown when the label type is LORDEMEX_LABEL_RECOMMENDATION or Soyo info is
     * requested. If both are true, the label text wins. If neither is true, the text is cleared
     * and the view is hidden.
     */
    fun updateShippingDescription(pair: Pair<ShippingLabelType, Boolean>) {
        val shippingLabelType = pair.first
        val shouldDisplaySoyoInfo = pair.second

        // Visibility and text use the same two inputs, so the view is visible exactly when the
        // text is non-empty.
        shippingDescription.visibility = if (shippingLabelType != ShippingLabelType.LORDEMEX_LABEL_RECOMMENDATION &&
                !shouldDisplaySoyoInfo) View.GONE else View.VISIBLE
        shippingDescription.text = when {
            shippingLabelType == ShippingLabelType.LORDEMEX_LABEL_RECOMMENDATION -> resources.getString(R.string.listing_shipping_label_info)
            shouldDisplaySoyoInfo -> resources.getString(R.string.shipping_soyo_info)
            else -> ""
        }
    }

    fun setListener(listener: ShippingFeeListener) {
        this.listener = listener
    }

    /**
     * The local-delivery model sets the local views' visibility, description, learn-more and
     * seller-pay prompts, the local check state and whether payer selection is hidden.
     */
    fun setLocalDisplayModel(displayModel: LocalDisplayModel) {
        setLocalVisibility(displayModel.isLocalVisible) // Show or hide local views.
        localDescription.text = displayModel.getDescription(resources)
        learnMoreLocalView.visibility = if (displayModel.isLearnMoreVisible) View.VISIBLE else View.GONE
        encourageSellerPayView.visibility = if (displayModel.isSellerPayVisible) View.VISIBLE else View.GONE
        localCheckIcon.isChecked = displayModel.isChecked
        // The learn-more listener is replaced on every call, so a tap reports the partner from the
        // latest model passed in.
        learnMoreLocalView.setClickableMessageListener { listener?.onLearnMoreLocalClicked(displayModel.partner) }
        shippingPayerSelectionViews.visibility = if (displayModel.isShippingPayerHidden) View.GONE else View.VISIBLE
    }

    fun setShippingFeeMethodLabelContent(labelContent: ShippingFeeMethodLabel) {
        shippingStandardLabel.text = labelContent.getTitle(resources)
        shippingStandardLabel.visibility = if (labelContent.isStandardLabelVisible) View.VISIBLE else View.GONE
        shippingOptionDetail.text = labelContent.getOptionDetail(resources)
        shippingLabelGroup.visibility = if (labelContent.isShippingLabelVisible) View.VISIBLE else View.GONE
        // The standard title follows the shipping label group's flag rather than having a flag of
        // its own.
        standardShippingTitle.visibility = if (labelContent.isShippingLabelVisible) View.VISIBLE else View.GONE
        standardCheckIcon.isChecked = labelContent.isStandardChecked
        labelContent.reset()

        // The standard check box and the title and label margins are recomputed from localViews
        // here, so this content can be set either before or after the local model.
        updateStandardCheckConstraints()

        val set = ConstraintSet()
        val layout = findViewById<ConstraintLayout>(R.id.root)
        set.clone(layout)
        // With the standard label visible, listing_local_learn_more_view sits 20dp below that
        // label; otherwise it sits 20dp below shipping_description.
        if (labelContent.isStandardLabelVisible) {
            set.connect(R.id.listing_local_learn_more_view, ConstraintSet.TOP, R.id.standard_shipping_label, ConstraintSet.BOTTOM, dpToPixels(20f, context).toInt())
        } else {
            set.connect(R.id.listing_local_learn_more_view, ConstraintSet.TOP, R.id.shipping_description, ConstraintSet.BOTTOM, dpToPixels(20f, context).toInt())
        }
        set.applyTo(layout)

        encourageBuyerPayView.visibility = if (labelContent.isBuyerPayVisible) View.VISIBLE else View.GONE
        encourageResetSoyoView.visibility = if (labelContent.isResetSoyoVisible) View.VISIBLE else View.GONE
    }

    /**
     * RadioGroup.check only changes the checked state and does not invoke the buttons' click
     * listeners, so setting the payer from code does not call onShippingPayerSelected. Payer ids
     * other than SELLER and BUYER leave the selection as it is.
     */
    fun setShippingPayer(shippingPayerId: ShippingPayer.Id) {
        when (shippingPayerId) {
            ShippingPayer.Id.SELLER -> shippingPayerRadioGroup.check(R.id.shipping_payer_seller)
            ShippingPayer.Id.BUYER -> shippingPayerRadioGroup.check(R.id.shipping_payer_buyer)
            else -> Unit
        }
    }

    /**
     * Every callback except onLearnMoreLocalClicked is wired once in init; that one is bound in
     * setLocalDisplayModel.
     */
    interface ShippingFeeListener {
        fun onLocalCheckClicked()
        fun onLocalClickAreaClicked()
        fun onLearnMoreLocalClicked(partner: LocalDeliveryPartner)
        fun onBuyerPayMessageClicked()
        fun onResetSoyoMessageClicked()
        fun onHelpIconClicked()
        fun onShippingPayerSelected(payerId: ShippingPayer.Id)
        fun onSellerPayMessageClicked()
        fun onStandardCheckClicked()
    }

}
