package com.lordemex.ramen.detail

import android.content.Context
import android.widget.TextView
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.SkuItem

/**
 * A row of the item's SKU info (ItemDetailSkuInfoView): a SKU's title, whose tap reports the SKU to
 * the listener; without a SKU, the expand row ("See all"), whose tap runs onExpandClicked.
 */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class SkuLabelView(context: Context) : TextView(context) {

    /** Told of the taps on SKU rows. */
    interface SkuInfoListener {
        fun onSkuInfoStateChanged(skuInfoModel: SkuStateEvent?)
    }

    private var sku: SkuItem? = null
    private var listener: SkuInfoListener? = null
    private var onExpandClicked: (() -> Unit)? = null

    init {
        setOnClickListener {
            val sku = sku
            if (sku != null) listener?.onSkuInfoStateChanged(SkuStateEvent(isSkuClicked = true, skuItems = listOf(sku)))
            else onExpandClicked?.invoke()
        }
    }

    @ModelProp
    fun setSku(sku: SkuItem?) {
        this.sku = sku
        text = sku?.title ?: context.getString(R.string.item_detail_sku_expand)
    }

    @ModelProp(ModelProp.Option.DoNotHash)
    fun setListener(listener: SkuInfoListener?) {
        this.listener = listener
    }

    @ModelProp(ModelProp.Option.DoNotHash)
    fun setOnExpandClicked(onExpandClicked: (() -> Unit)?) {
        this.onExpandClicked = onExpandClicked
    }
}

/** A tap in the SKU info: on the expand row, or on SKU rows with the SKUs tapped. */
data class SkuStateEvent(
    val isExpandClicked: Boolean = false,
    val isSkuClicked: Boolean = false,
    val skuItems: List<SkuItem> = emptyList()
)

/** What ItemDetailSkuInfoView shows: its title, a row model per SKU and, when there are more, the expand row's model. */
data class SkuDisplayModel(
    val title: String,
    val skuModels: List<SkuLabelViewModel_>,
    val expandModel: SkuLabelViewModel_? = null
)
