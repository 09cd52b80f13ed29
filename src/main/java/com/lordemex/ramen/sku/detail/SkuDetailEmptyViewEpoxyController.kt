/*
 * Builds the empty-state list for an SKU detail screen with Epoxy: a sell-encouragement row is
 * always shown, and a want-explanation row is added only while the user is not wanting the SKU.
 * Both rows forward taps to the constructor callbacks.
 */
package com.lordemex.ramen.sku.detail

import com.airbnb.epoxy.EpoxyController

class SkuDetailEmptyViewEpoxyController(
    private val onSellClickListener: () -> Unit,
    private val onWantClickListener: () -> Unit
) : EpoxyController() {
    private var isUserWantingSku: Boolean = false

    override fun buildModels() {
        emptyViewEncourageSellViewModel {
            id("encourageSell")
            clickListener(this@SkuDetailEmptyViewEpoxyController.onSellClickListener)
        }
        if (!isUserWantingSku) {
            emptyViewExplainWantViewModel {
                id("explainWant")
                clickListener(this@SkuDetailEmptyViewEpoxyController.onWantClickListener)
            }
        }
    }

    fun setIsUserWantingSku(isUserWantingSku: Boolean) {
        this.isUserWantingSku = isUserWantingSku
        // The flag has no visible effect until this rebuild reruns buildModels.
        requestModelBuild()
    }
}
