/*
 * Rebuilds an Epoxy list with one cart row per item of the current CartDisplayModel, each keyed by
 * its item id, whenever the model is set or cleared.
 */
package com.lordemex.ramen.cart

import com.airbnb.epoxy.IllegalEpoxyUsage
import com.airbnb.epoxy.EpoxyController
import yc.ErrorLogger

class CartController : EpoxyController() {
    private var displayModel: CartDisplayModel? = null
    private var eventListener: CartEventListener? = null

    private fun updateDataSet() {
        try {
            // An IllegalEpoxyUsage thrown here is logged and not rethrown, so clear and
            // setDisplayModel never propagate it.
            requestModelBuild()
        } catch (exception: IllegalEpoxyUsage) {
            ErrorLogger.log(exception)
        }
    }

    override fun buildModels() {
        // A null model, as after clear, builds an empty list.
        displayModel?.items?.forEach { model ->
            CartItemModel_()
                .id(model.item.id)
                .item(model)
                .listener(eventListener)
                .addTo(this)
        }
    }

    fun clear() {
        displayModel = null
        updateDataSet()
    }

    fun setDisplayModel(displayModel: CartDisplayModel) {
        this.displayModel = displayModel
        updateDataSet()
    }

    fun setEventListener(eventListener: CartEventListener?) {
        // Does not trigger a rebuild, so rows receive the new listener only on the next build.
        this.eventListener = eventListener
    }
}
