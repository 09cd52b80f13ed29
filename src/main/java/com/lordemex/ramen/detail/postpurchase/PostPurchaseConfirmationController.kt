/*
 * Builds the post-purchase list from two pieces of state, the buyer's email and the warranty
 * offer. Each is set from outside, and each setter triggers a rebuild. With warranty info, the
 * keep-shopping row is built without its invite-friend option and the warranty promotion follows
 * it. Without it, only the keep-shopping row with invite-friend is built.
 */
package com.lordemex.ramen.detail.postpurchase

import com.airbnb.epoxy.EpoxyController
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.WarrantyPlan
import warranty.WarrantyPromotionModel_

class PostPurchaseConfirmationController(
    private val onKeepShoppingClicked: () -> Unit,
    private val onInviteFriendClicked: () -> Unit,
    private val onWarrantyPurchaseClicked: (String) -> Unit
) : EpoxyController() {

    private var emailAddress: String? = null
    private var warrantyInfo: Pair<Item, List<WarrantyPlan>>? = null

    override fun buildModels() {
        if (warrantyInfo != null) {
            buildKeepShoppingModel(showInviteFriend = false)
            buildWarrantyInfoModel()
        } else {
            buildKeepShoppingModel()
        }
    }

    private fun buildKeepShoppingModel(showInviteFriend: Boolean = true) {
        // No email means no keep-shopping row, though the warranty row can still be built alone.
        val emailAddress = this.emailAddress ?: return

        val keepShoppingModel = KeepShoppingModel_().apply {
            // Fixed ids let Epoxy match the rebuilt row to the one already shown.
            id("post_purchase_keep_shopping_view")

            emailAddress(emailAddress)
            onKeepShoppingClicked(this@PostPurchaseConfirmationController.onKeepShoppingClicked)
            showInviteFriend(showInviteFriend)
            onInviteFriendClicked(this@PostPurchaseConfirmationController.onInviteFriendClicked)
        }
        add(keepShoppingModel)
    }

    private fun buildWarrantyInfoModel() {
        val (item, warrantyPlans) = warrantyInfo ?: return
        val warrantyPromotionModel = WarrantyPromotionModel_().apply {
            id("post_purchase_warranty_promotion_view")

            item(item)
            warrantyPlan(warrantyPlans)

            onPurchaseClicked(this@PostPurchaseConfirmationController.onWarrantyPurchaseClicked)
            // Closing the warranty promotion acts the same as keep shopping.
            onCloseClicked(this@PostPurchaseConfirmationController.onKeepShoppingClicked)
        }
        add(warrantyPromotionModel)
    }

    fun setEmailAddress(emailAddress: String) {
        this.emailAddress = emailAddress
        // Schedules buildModels to run again with the new state.
        requestModelBuild()
    }

    fun setWarrantyInfo(item: Item, warrantyPlans: List<WarrantyPlan>) {
        warrantyInfo = Pair(item, warrantyPlans)
        requestModelBuild()
    }
}
