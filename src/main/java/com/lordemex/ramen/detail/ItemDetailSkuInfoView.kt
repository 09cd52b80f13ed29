/*
 * A ConstraintLayout that shows a title and a vertical list of SKU rows in an `EpoxyRecyclerView`.
 * Each SKU model gets this view as its `SkuInfoListener` and reports state events here. Those
 * events, and the expand model's click, are forwarded to the lambdas the owner set. The owner sets
 * these lambdas; until then, events are dropped.
 */
package com.lordemex.ramen.detail

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.epoxy.EpoxyRecyclerView
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.SkuItem
import com.lordemex.ramen.util.DisplayUtil

class ItemDetailSkuInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr),
    SkuLabelView.SkuInfoListener {

    private var onExpandClickedListener: (() -> Unit)? = null
    private var onSkuClickedListener: ((SkuItem) -> Unit)? = null

    private val skuLabelTitle: TextView get() = findViewById<TextView>(R.id.sku_info_title)
    private val skuLabels: EpoxyRecyclerView get() = findViewById<EpoxyRecyclerView>(R.id.sku_labels)

    init {
        inflate(context, R.layout.view_item_detail_sku_info, this)
        skuLabels.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // Gives every row 8dp above it, and the last row a further 16dp below. With 3 items, only
        // position 2 gets the bottom offset; with no adapter, the target is -1 and nothing
        // matches.
        skuLabels.addItemDecoration(object : RecyclerView.ItemDecoration() {

            override fun getItemOffsets(outRect: Rect, position: Int, parent: RecyclerView) {
                outRect.top = DisplayUtil.dpToPx(8f, context).toInt()
                // This one is in last position in recyclerview, then should handle bottom padding
                if (position == (parent.adapter?.itemCount ?: 0) - 1) {
                    outRect.bottom = DisplayUtil.dpToPx(16f, context).toInt()
                }
            }
        })
    }

    /**
     * An expand click takes precedence over a SKU click in the same event, and only the first SKU
     * in the event is passed on.
     */
    override fun onSkuInfoStateChanged(skuInfoModel: SkuStateEvent?) {
        if (skuInfoModel == null) return
        if (skuInfoModel.isExpandClicked) {
            onExpandClickedListener?.invoke()
        } else if (skuInfoModel.isSkuClicked) {
            onSkuClickedListener?.invoke(skuInfoModel.skuItems.first())
        }
    }

    fun setDisplayInfo(displayModel: SkuDisplayModel) {
        skuLabelTitle.text = displayModel.title
        // Clears the old models before rebuilding, so each call shows only this display model's
        // rows, plus an expand row when one is given.
        skuLabels.clear()
        skuLabels.withModels {
            displayModel.skuModels.forEach { eachModel ->
                eachModel.listener(this@ItemDetailSkuInfoView).addTo(this)
            }
            // The lambda reads the listener when clicked, not when built, so setting the listener
            // after this call still takes effect.
            displayModel.expandModel?.onExpandClicked { onExpandClickedListener?.invoke() }?.addTo(this)
        }
    }

    fun setOnExpandClickedListener(listener: () -> Unit) {
        onExpandClickedListener = listener
    }

    fun setOnSkuClickedListener(listener: (SkuItem) -> Unit) {
        onSkuClickedListener = listener
    }
}
