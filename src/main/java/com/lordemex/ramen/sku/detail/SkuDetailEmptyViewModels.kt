package com.lordemex.ramen.sku.detail

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.ModelCollector
import com.lordemex.ramen.R

/** An SKU with no listings: the prompt to sell one; a tap goes to the click listener. */
@EpoxyModelClass(layout = R.layout.view_sku_empty_encourage_sell)
abstract class EmptyViewEncourageSellViewModel : EpoxyModel<View>() {
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash) lateinit var clickListener: () -> Unit

    override fun bind(view: View) = view.setOnClickListener { clickListener() }
}

/** An SKU with no listings: what wanting it does; a tap goes to the click listener. */
@EpoxyModelClass(layout = R.layout.view_sku_empty_explain_want)
abstract class EmptyViewExplainWantViewModel : EpoxyModel<View>() {
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash) lateinit var clickListener: () -> Unit

    override fun bind(view: View) = view.setOnClickListener { clickListener() }
}

inline fun ModelCollector.emptyViewEncourageSellViewModel(init: EmptyViewEncourageSellViewModel_.() -> Unit) =
    add(EmptyViewEncourageSellViewModel_().apply(init))

inline fun ModelCollector.emptyViewExplainWantViewModel(init: EmptyViewExplainWantViewModel_.() -> Unit) =
    add(EmptyViewExplainWantViewModel_().apply(init))
