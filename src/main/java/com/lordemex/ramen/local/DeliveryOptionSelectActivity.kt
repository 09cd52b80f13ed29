/*
 * Hosts the delivery-option step of a local listing: it takes an item, its detail, a delivery
 * partner, a price, a promotion flag and an optional offer through the intent, and shows one of
 * two fragments depending on whether the detail is a full pickup. Those fragments report back
 * through the two Callback interfaces, and a partner choice hands off to
 * LocalPurchaseConfigActivity while this activity finishes. A confirmed result instead returns
 * item, detail and any offer to the caller with result code 100.
 */
package com.lordemex.ramen.local

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemDetail
import com.lordemex.ramen.data.api.proto.LocalDeliveryPartner
import extension.isFullPickup
import extension.isInPriceReduction
import extension.isPriceRecommendationApplicable
import org.koin.android.ext.android.inject
import com.lordemex.ramen.experiment.ExperimentService

class DeliveryOptionSelectActivity : BaseActivity(), DeliveryOptionsFragment.Callback, SameDayDeliveryFragment.Callback {

    companion object {
        @JvmField
        val REQUEST_CODE: Int = BaseActivity.nextRequestCode()

        /**
         * Packs the extras that the lazy properties below read back under the same keys, so a key
         * changed on one side must be changed on the other.
         */
        fun createIntent(
            context: Context,
            item: Item,
            itemDetail: ItemDetail,
            localDeliveryPrice: Int,
            localDeliveryPartner: LocalDeliveryPartner,
            isLocalPromotion: Boolean
        ): Intent {
            val intent = Intent(context, DeliveryOptionSelectActivity::class.java)
            intent.putExtra("item", item)
            intent.putExtra("itemDetail", itemDetail)
            intent.putExtra("localDeliveryPrice", localDeliveryPrice)
            intent.putExtra("deliveryPartner", localDeliveryPartner)
            intent.putExtra("isLocalPromotion", isLocalPromotion)
            return intent
        }

        /**
         * Adds the offer extras on top of createIntent; callers without an offer leave them
         * absent, and the readers then see a null id and a zero price.
         */
        fun createIntentWithOffer(
            context: Context,
            item: Item,
            itemDetail: ItemDetail,
            localDeliveryPrice: Int,
            localDeliveryPartner: LocalDeliveryPartner,
            isLocalPromotion: Boolean,
            offerId: String,
            offerPrice: Int
        ): Intent {
            val intent = createIntent(context, item, itemDetail, localDeliveryPrice, localDeliveryPartner, isLocalPromotion)
            intent.putExtra("offerId", offerId)
            intent.putExtra("offerPrice", offerPrice)
            return intent
        }
    }

    private val screenName = "DeliveryOptionSelect"

    /**
     * Read once on first access; the non-null cast throws if the extra is missing, so createIntent
     * must have been used to start this screen.
     */
    private val itemLazy by lazy {
        intent.getSerializableExtra("item") as Item
    }

    private val itemDetailLazy by lazy {
        intent.getSerializableExtra("itemDetail") as ItemDetail
    }

    private val localDeliveryPriceLazy by lazy {
        intent.getIntExtra("localDeliveryPrice", 0)
    }

    private val deliveryPartnerLazy by lazy {
        intent.getSerializableExtra("deliveryPartner") as LocalDeliveryPartner
    }

    private val localPromotionLazy by lazy {
        intent.getBooleanExtra("isLocalPromotion", false)
    }

    private val offerIdLazy by lazy {
        intent.getStringExtra("offerId")
    }

    /**
     * Zero means no offer, so both forwarding checks below treat only a positive price as an offer
     * price.
     */
    private val offerPriceLazy by lazy {
        intent.getIntExtra("offerPrice", 0)
    }

    private val item: Item
        get() = itemLazy

    private val itemDetail: ItemDetail
        get() = itemDetailLazy

    private val localDeliveryPrice: Int
        get() = localDeliveryPriceLazy

    private val deliveryPartner: LocalDeliveryPartner
        get() = deliveryPartnerLazy

    private val isLocalPromotion: Boolean
        get() = localPromotionLazy

    private val offerId: String?
        get() = offerIdLazy

    private val offerPrice: Int
        get() = offerPriceLazy

    private val experimentService: ExperimentService by inject()
    override fun onClose() {
        finish()
    }

    override fun onDeliveryPartnerSelected(deliveryPartner: LocalDeliveryPartner) {
        navigateToPurchaseConfig()
    }

    /**
     * For a full pickup there is no delivery-option step left to show, so continuing simply closes
     * the screen.
     */
    override fun onContinue() {
        if (itemDetail.isFullPickup) {
            finish()
        } else {
            showDeliveryOptions()
        }
    }

    override val name get() = screenName

    /**
     * The caller reads code 100 with this data; offer extras are added only when set, e.g.
     * offerPrice 0 or offerId null both leave them out.
     */
    override fun onResultConfirmed() {
        val intent = Intent()
        intent.putExtra("item", item)
        intent.putExtra("itemDetail", itemDetail)
        if (offerPrice > 0) {
            intent.putExtra("offerPrice", offerPrice)
        }
        // Comparing with false is true only for a non-null, non-blank id: null gives null, which
        // is not equal to false.
        if (offerId?.isNullOrBlank() == false) {
            intent.putExtra("offerId", offerId)
        }
        setResult(100, intent)
        finish()
    }

    override fun onSameDayPartnerSelected(partner: LocalDeliveryPartner) {
        navigateToPurchaseConfig()
    }

    /**
     * Fragments recreated by the fragment manager after a configuration change come back without a
     * listener, so it is attached here whenever either type is attached.
     */
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        when (fragment) {
            is DeliveryOptionsFragment -> {
                fragment.setListener(this)
            }
            is SameDayDeliveryFragment -> {
                fragment.setListener(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_option_select)
        // The first fragment depends only on isFullPickup; the same choice reappears in
        // onContinue.
        if (itemDetail.isFullPickup) {
            showSameDayDelivery()
        } else {
            showDeliveryOptions()
        }
    }

    override fun hasBackButton(): Boolean = true

    private fun showDeliveryOptions() {
        // The tag lookup stops a second dialog from being stacked when this runs again, such as
        // after onContinue or on recreation where the fragment survives.
        val fragment = supportFragmentManager.findFragmentByTag("deliveryOptions")
        if (fragment != null) return
        val isLocalBargain = offerId?.isNullOrBlank() == false
        // Uses the flag of the first per-partner entry matching the selected partner's id and
        // defaults to true when no entry matches.
        val predefinedPriceApplied = itemDetail.localDeliveryItemInfoObjects
            .firstOrNull { it.partnerId == deliveryPartner.id }?.isCorrectPriceApplied ?: true
        // The two bargain flags are passed only for a non-blank offer id; e.g. without an offer id
        // both are false even if the detail is in a price reduction.
        DeliveryOptionsFragment.getInstance(
            DeliveryOptionsArgs(
                itemDetail,
                deliveryPartner,
                localDeliveryPrice,
                predefinedPriceApplied,
                isLocalPromotion,
                isLocalBargain && itemDetail.isPriceRecommendationApplicable,
                isLocalBargain && itemDetail.isInPriceReduction
            )
        ).show(supportFragmentManager, "deliveryOptions")
    }

    private fun showSameDayDelivery() {
        val fragment = supportFragmentManager.findFragmentByTag("sameDayDelivery")
        if (fragment != null) return
        SameDayDeliveryFragment.getInstance(deliveryPartner).also {
            it.setListener(this)
        }.show(supportFragmentManager, "sameDayDelivery")
    }

    /**
     * The offer variant needs both a positive price and a non-blank id; offerPrice 500 with a null
     * id still takes the plain branch. The activity finishes afterwards so Back does not return to
     * this step.
     */
    private fun navigateToPurchaseConfig() {
        startActivity(
            if (offerPrice > 0 && !offerId.isNullOrBlank()) {
                LocalPurchaseConfigActivity.createIntentWithOffer(
                    this,
                    item,
                    itemDetail,
                    deliveryPartner,
                    offerId.orEmpty(),
                    offerPrice
                )
            } else {
                LocalPurchaseConfigActivity.createIntent(
                    this,
                    item,
                    itemDetail,
                    deliveryPartner
                )
            }
        )
        finish()
    }
}
