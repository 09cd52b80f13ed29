/*
 * Shows a subset of six fixed action buttons, each with a label and click handler chosen by its
 * ItemDetailCtaButtonType. setDisplayModel first hides every button and then shows one for each
 * type in the model, so buttons the model omits stay gone. Several types share one button: both
 * offer types use offer, and the buy and cart types use addToCart. If a model lists two types for
 * the same button, the later one sets its label and click handler. Clicks report their type to
 * buttonsListener, which is read at click time.
 */
package com.lordemex.ramen.detail.v3.components

import com.lordemex.ramen.R

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button

import androidx.constraintlayout.widget.ConstraintLayout

import com.lordemex.ramen.detail.v3.ItemDetailCtaButtonType

import databinding.ItemDetailCtaButtonsBinding

class ItemDetailCtaButtonsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    /**
     * When null, button clicks do nothing.
     */
    var buttonsListener: ((ItemDetailCtaButtonType) -> Unit)? = null

    private val binding: ItemDetailCtaButtonsBinding

    init {
        // The same dimension pads start and end, while top and bottom keep their current padding.
        val startPadding = resources.getDimensionPixelSize(R.dimen.size_16)
        setPadding(startPadding, paddingTop, startPadding, paddingBottom)

        binding = ItemDetailCtaButtonsBinding.inflate(LayoutInflater.from(context), this)
    }

    fun setDisplayModel(displayModel: ItemDetailComponent.Buttons) {
        with(binding) {
            listOf(
                offer,
                addToCart,
                promote,
                edit,
                viewOrder,
                relist
            ).forEach { button ->
                button.visibility = View.GONE
            }

            // Types are applied in list order; with [ADD_TO_CART, VIEW_CART] the addToCart button
            // ends up labelled and wired for VIEW_CART.
            displayModel.buttonTypes.forEach(::showButton)
        }
    }

    private fun showButton(type: ItemDetailCtaButtonType) {
        val button = buttonFor(type)
        button.visibility = View.VISIBLE
        button.text = labelFor(type)
        // setOnClickListener replaces any earlier listener, so a shared button reports only the
        // latest type shown on it.
        button.setOnClickListener { onButtonClick(type, it) }
    }

    private fun labelFor(type: ItemDetailCtaButtonType): String {
        // The when is used as a value and has no else branch, so every enum constant must be
        // listed here.
        val resId = when (type) {
            // Both buy types share one label, and OPEN_OFFER_THREAD shows the same label as OFFER.
            ItemDetailCtaButtonType.BUY_NOW -> R.string.generic_buy_button_label
            ItemDetailCtaButtonType.BUY_NOW_LOCAL_DELIVERY -> R.string.generic_buy_button_label
            ItemDetailCtaButtonType.OFFER -> R.string.label_make_offer
            ItemDetailCtaButtonType.ADD_TO_CART -> R.string.label_add_to_cart
            ItemDetailCtaButtonType.OPEN_OFFER_THREAD -> R.string.label_make_offer
            ItemDetailCtaButtonType.VIEW_CART -> R.string.label_view_cart
            ItemDetailCtaButtonType.VIEW_ORDER -> R.string.view_order
            ItemDetailCtaButtonType.EDIT_ITEM -> R.string.label_edit_item
            ItemDetailCtaButtonType.PROMOTE -> R.string.promote_label
            ItemDetailCtaButtonType.RELIST -> R.string.label_relist
        }
        return resources.getString(resId)
    }

    private fun onButtonClick(
        type: ItemDetailCtaButtonType,
        view: View
    ) {
        buttonsListener?.invoke(type)
    }

    private fun buttonFor(type: ItemDetailCtaButtonType): Button {
        // A type maps to one of six buttons, so fewer buttons than types can be visible at once.
        return when (type) {
            ItemDetailCtaButtonType.OFFER,
            ItemDetailCtaButtonType.OPEN_OFFER_THREAD -> binding.offer
            ItemDetailCtaButtonType.BUY_NOW,
            ItemDetailCtaButtonType.BUY_NOW_LOCAL_DELIVERY,
            ItemDetailCtaButtonType.ADD_TO_CART,
            ItemDetailCtaButtonType.VIEW_CART -> binding.addToCart
            ItemDetailCtaButtonType.PROMOTE -> binding.promote
            ItemDetailCtaButtonType.EDIT_ITEM -> binding.edit
            ItemDetailCtaButtonType.VIEW_ORDER -> binding.viewOrder
            ItemDetailCtaButtonType.RELIST -> binding.relist
        }
    }
}
