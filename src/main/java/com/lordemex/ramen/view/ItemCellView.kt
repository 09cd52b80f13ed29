/*
 * A RelativeLayout that inflates view_item_cell into itself, binds its children with ButterKnife
 * and then has experimentService injected. Every method below relies on that init order having
 * completed. Callers fill one item piece by piece: setImage and setPrice set content, and
 * applyLabelState picks at most one overlay among sold-out, new, decoration and free-shipping.
 * setMakeMoneyIconVisible can then override those overlays and the price. Two methods read the
 * FREE_SHIPPING_ICON experiment, so their results change with that flag.
 */
package com.lordemex.ramen.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lordemex.ramen.R
import com.lordemex.ramen.injection.ViewInjector
import com.lordemex.ramen.experiment.ExperimentKey as ExperimentFeature
import com.lordemex.ramen.experiment.ExperimentService
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.detail.ItemLabelState
import com.lordemex.ramen.util.PriceFormatter
import com.lordemex.ramen.util.TextViewUtils

class ItemCellView constructor(context: Context, attributeSet: AttributeSet? = null) : RelativeLayout(context, attributeSet) {
    @BindView(R.id.imageViewItemImage)
    internal lateinit var image: ImageView

    @BindView(R.id.textViewPrice)
    internal lateinit var priceTextView: TextView

    @BindView(R.id.price)
    internal lateinit var price: View

    @BindView(R.id.sold_out_img)
    internal lateinit var soldOut: ImageView

    @BindView(R.id.new_item_img)
    internal lateinit var newItem: ImageView

    @BindView(R.id.free_shipping)
    internal lateinit var freeShipping: ImageView

    @BindView(R.id.decoration)
    internal lateinit var decoration: ImageView

    @BindView(R.id.make_money_icon)
    internal lateinit var makeMoneyIcon: ImageView

    @BindView(R.id.free_shipping_icon)
    internal lateinit var freeShippingIcon: ImageView

    @BindView(R.id.cell_item)
    internal lateinit var cellItem: RelativeLayout

    /**
     * Set by ViewInjector in init, not by the constructor. Reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    lateinit var experimentService: ExperimentService

    init {
        View.inflate(context, R.layout.view_item_cell, this)
        ButterKnife.bind(this)
        // Injection runs after inflate and bind. experimentService is only read later, by the
        // experiment-gated methods.
        ViewInjector.from(context).inject(this)
    }

    fun setImage(url: String) {
        // white_back shows in image until the load for url completes.
        Glide.with(context)
            .load(url)
            .apply(RequestOptions()
                .placeholder(R.drawable.white_back)).into(image)
    }

    fun setPrice(item: Item) {
        // The style is applied before the formatted price text is set.
        TextViewUtils.applyPriceStyle(priceTextView)
        priceTextView.text = PriceFormatter.format(item.price)
    }

    fun setShippingFreeIconVisibility(visibility: Int) {
        // With the experiment on, the icon is forced GONE whatever value the caller passed. With
        // it off, the caller's value, such as View.VISIBLE or View.GONE, is applied as is.
        if (experimentService.isEnabled(ExperimentFeature.FREE_SHIPPING_ICON)) {
            freeShippingIcon.visibility = View.GONE
        } else {
            freeShippingIcon.visibility = visibility
        }
    }

    fun applyLabelState(item: Item, labelState: ItemLabelState) {
        // Each branch sets all four overlays, so the result depends only on labelState and not on
        // earlier calls. makeMoneyIcon and price are left untouched.
        when (labelState) {
            ItemLabelState.SOLD_OUT_LABEL -> {
                soldOut.visibility = View.VISIBLE
                newItem.visibility = View.GONE
                decoration.visibility = View.GONE
                freeShipping.visibility = View.GONE
            }
            ItemLabelState.DECORATOR_LABEL -> {
                soldOut.visibility = View.GONE
                newItem.visibility = View.GONE
                decoration.visibility = View.VISIBLE
                freeShipping.visibility = View.GONE

                // This branch reads item.itemDecoration directly, so callers should pick
                // DECORATOR_LABEL only for items that carry a decoration.
                Glide.with(context)
                    .load(item.itemDecoration.imageUrl)
                    .into(decoration)

            }
            ItemLabelState.NEW_LABEL -> {
                newItem.visibility = View.VISIBLE
                soldOut.visibility = View.GONE
                decoration.visibility = View.GONE
                freeShipping.visibility = View.GONE
            }
            ItemLabelState.FREE_SHIPPING_LABEL -> {
                // With the experiment off, FREE_SHIPPING_LABEL ends in the same state as DEFAULT:
                // all four overlays GONE.
                if (experimentService.isEnabled(ExperimentFeature.FREE_SHIPPING_ICON)) {
                    soldOut.visibility = View.GONE
                    newItem.visibility = View.GONE
                    decoration.visibility = View.GONE
                    freeShipping.visibility = View.VISIBLE
                } else {
                    soldOut.visibility = View.GONE
                    newItem.visibility = View.GONE
                    decoration.visibility = View.GONE
                    freeShipping.visibility = View.GONE
                }
            }
            ItemLabelState.DEFAULT -> {
                soldOut.visibility = View.GONE
                newItem.visibility = View.GONE
                decoration.visibility = View.GONE
                freeShipping.visibility = View.GONE
            }
        }
    }

    fun setHorizontalMargins(left: Int, right: Int) {
        // Replaces cellItem's layout params outright, so any earlier margins or rules on it are
        // lost. For example, left 16 and right 8 give margins (16, 0, 8, 0) with full width and
        // wrapped height.
        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(left, 0, right, 0)
        cellItem.layoutParams = layoutParams
        cellItem.requestLayout()
    }

    fun setMakeMoneyIconVisible(visible: Boolean) {
        // Turning the icon on hides every overlay and the price. Turning it off restores only the
        // price, so applyLabelState must run again to bring an overlay back.
        if (visible) {
            makeMoneyIcon.visibility = View.VISIBLE
            soldOut.visibility = View.GONE
            newItem.visibility = View.GONE
            price.visibility = View.GONE
            decoration.visibility = View.GONE
            freeShipping.visibility = View.GONE
        } else {
            makeMoneyIcon.visibility = View.GONE
            price.visibility = View.VISIBLE
        }
    }
}
