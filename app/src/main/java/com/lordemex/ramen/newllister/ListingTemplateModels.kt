package com.lordemex.ramen.newllister

import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.lordemex.ramen.R
import com.lordemex.ramen.util.PriceFormatter

/** A listing template the strip shows: the new lister's listing still to list. */
typealias TemplateItem = ListingTemplate

/** One template card of ListingTemplateScrollView, as wide as its size resource: the item's name and expected price; a tap hands on the draft's id and exhibit token. */
class TemplateModel : EpoxyModel<View>() {
    private lateinit var info: TemplateItem
    private var size = 0
    private var onItemClicked: (String, String) -> Unit = { _, _ -> }

    fun info(info: TemplateItem) = apply { this.info = info }
    fun size(size: Int) = apply { this.size = size }
    fun onItemClicked(listener: (String, String) -> Unit) = apply { onItemClicked = listener }

    override fun getDefaultLayout() = R.layout.view_listing_template

    override fun bind(view: View) {
        view.layoutParams.width = view.resources.getDimensionPixelSize(size)
        view.findViewById<TextView>(R.id.name).text = info.draftItem.sellItem.name
        view.findViewById<TextView>(R.id.price).text = PriceFormatter.format(info.price())
        view.setOnClickListener { onItemClicked(info.draftItem.draftItemId, info.draftItem.exhibitToken) }
    }
}

/** The strip's last card: clears the templates; it spans its span count. */
class FooterModel : EpoxyModel<View>() {
    private var spanCount = 1
    private var size = 0
    private var onClearButtonClicked: () -> Unit = {}

    fun spanCount(spanCount: Int) = apply { this.spanCount = spanCount }
    fun size(size: Int) = apply { this.size = size }
    fun onClearButtonClicked(listener: () -> Unit) = apply { onClearButtonClicked = listener }

    override fun getDefaultLayout() = R.layout.view_listing_template_footer

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int) = spanCount

    override fun bind(view: View) {
        view.layoutParams.width = view.resources.getDimensionPixelSize(size)
        view.findViewById<View>(R.id.clear).setOnClickListener { onClearButtonClicked() }
    }
}

fun EpoxyController.template(init: TemplateModel.() -> Unit) = TemplateModel().apply(init).addTo(this)

fun EpoxyController.footer(init: FooterModel.() -> Unit) = FooterModel().apply { id("footer") }.apply(init).addTo(this)
