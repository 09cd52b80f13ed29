/*
 * Shows a listing's price breakdown: one row per sales fee in an Epoxy list, an optional shipping
 * cost line and the amount the seller makes. setDisplayModel fills all three from a
 * PriceBreakdownModel, while the other setters change single parts directly. Tapping a fee's help
 * icon calls the SalesFeeHelpListener with the fee's message, FAQ id and an anchor view paired
 * with a vertical offset. observeBreakdownChanges emits on each layout pass of this view.
 */
package com.lordemex.ramen.sell.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.epoxy.EpoxyRecyclerView
import com.jakewharton.rxbinding3.view.layoutChanges
import com.lordemex.ramen.util.PriceFormatter
import io.reactivex.Observable
import formatting.SalesFeeFormatter
import pricing.PriceBreakdownModel
import com.lordemex.ramen.R
import com.lordemex.ramen.util.DisplayUtil as DensityUtils

class PriceBreakdownView @JvmOverloads constructor (
    context: Context,
    attributeSet: AttributeSet
) : LinearLayout(context, attributeSet) {

    private var salesFeeHelpListener: SalesFeeHelpListener? = null

    private val salesFees: EpoxyRecyclerView
        get() = findViewById(R.id.sales_fees)

    private val root: LinearLayout
        get() = findViewById(R.id.root)

    private val shippingCostArea: LinearLayout
        get() = findViewById(R.id.shipping_cost_area)

    private val shippingCost: TextView
        get() = findViewById(R.id.shipping_cost)

    private val youMake: TextView
        get() = findViewById(R.id.you_make)

    init {
        LayoutInflater.from(context).inflate(R.layout.view_price_breakdown, this, true)
        salesFees.setItemSpacingDp(4)
    }

    fun setDisplayModel(displayModel: PriceBreakdownModel) {
        salesFees.withModels {
            displayModel.salesFees.forEachIndexed { index, salesFee ->
                add(FeeItemModel().apply {
                    position(index)
                    feeText(SalesFeeFormatter.format(salesFee, resources))
                    // The root and list heights are read at click time, after layout, not when the
                    // models are built.
                    onHelpClick { clickedView ->
                        if (index == 0) {
                            salesFeeHelpListener?.showSalesFeeHelp(true, salesFee.extraMessage, salesFee.faqId, clickedView.anchorView to 0)
                        } else {
                            // Offset upward by the area outside the list plus the rows below the clicked one
                            var overlaidHeight = DensityUtils.pxToDp(root.height - salesFees.height, context)
                            for (i in index + 1 until displayModel.salesFees.size) {
                                overlaidHeight += clickedView.itemHeight
                            }
                            salesFeeHelpListener?.showSalesFeeHelp(false, salesFee.extraMessage, salesFee.faqId, Pair(clickedView.anchorView, overlaidHeight * -1))
                        }
                    }
                })
            }
        }
        shippingCostArea.visibility = if (displayModel.isShippingCostVisible) View.VISIBLE else View.GONE
        // The model supplies the finished texts, unlike setShippingCost, which adds the minus sign
        // itself.
        shippingCost.text = displayModel.shippingCostText(resources)
        youMake.text = displayModel.youMakeText(resources)
    }

    fun setSalesFeeHelpClickListener(listener: SalesFeeHelpListener) {
        this.salesFeeHelpListener = listener
    }

    fun setShippingCostVisibility(show: Boolean) {
        shippingCostArea.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setShippingCost(cost: Int) {
        // Example: a cost of 500 becomes a minus sign followed by PriceFormatter's output for 500.
        shippingCost.text = "-" + PriceFormatter.format(cost)
    }

    fun setYouMake(value: Int) {
        youMake.text = resources.getString(R.string.sell_you_make, PriceFormatter.format(value))
    }

    /** [text] with the price of [value] in its place (%s). */
    fun setShippingCostText(text: String, value: Int) {
        shippingCost.text = String.format(text, PriceFormatter.format(value))
    }

    fun setYouMakeText(text: String, value: Int) {
        // Same rule as setShippingCostText: the text needs one %s, and a text without it shows no
        // price.
        youMake.text = String.format(text, PriceFormatter.format(value))
    }

    fun setSellingFeeVisibility(show: Boolean) {
        salesFees.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** Each new layout of the breakdown (its rows or texts changed). */
    fun observeBreakdownChanges(): Observable<Unit> = layoutChanges()
}
