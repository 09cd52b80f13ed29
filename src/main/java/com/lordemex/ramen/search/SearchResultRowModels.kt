/*
 * Three Epoxy models for rows of the search results: a related-search title, a no-result row, and
 * a promotion banner. Each setter stores its value and returns the model through apply, so calls
 * chain. bind then fills the layout's view from the stored values.
 */
package com.lordemex.ramen.search

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import com.bumptech.glide.Glide
import com.lordemex.ramen.R
import displaymodel.ListEntry

/** The title above the related searches among the results. */
class RelatedSearchTitleModel : EpoxyModel<TextView>() {
    /**
     * Stays empty until displayModel is called, so the title view shows no text.
     */
    private var title = ""

    /**
     * Overridden only so that chained calls keep this model's type.
     */
    override fun id(id: CharSequence?): RelatedSearchTitleModel = apply { super.id(id) }
    fun displayModel(model: ListEntry.RelatedSearchTitleDisplayModel) = apply { title = model.title }

    override fun getDefaultLayout() = R.layout.view_related_search_title

    override fun bind(view: TextView) {
        view.text = title
    }
}

/** The row saying that nothing matched the search. */
class NoSearchResultModel : EpoxyModel<View>() {
    override fun id(id: CharSequence?): NoSearchResultModel = apply { super.id(id) }

    override fun getDefaultLayout() = R.layout.view_no_search_result
}

/** A promotion banner among the results: its icon and message; a tap hands on its link. */
class PromotionalIconTextModel : EpoxyModel<View>() {
    private var banner: ListEntry.PromotionalIconTextDisplayModel? = null
    private var onBannerClick: ((String) -> Unit)? = null

    override fun id(id: CharSequence?): PromotionalIconTextModel = apply { super.id(id) }
    fun promotionalIconTextDisplayModel(model: ListEntry.PromotionalIconTextDisplayModel) = apply { banner = model }
    fun onBannerClick(onClick: (String) -> Unit) = apply { onBannerClick = onClick }

    override fun getDefaultLayout() = R.layout.view_promotional_icon_text

    override fun bind(view: View) {
        // With no display model set, bind returns without touching the view.
        val content = banner?.banner ?: return
        Glide.with(view.context).load(content.iconUrl).into(view.findViewById<ImageView>(R.id.promotional_icon))
        view.findViewById<TextView>(R.id.promotional_text).text = content.message.string
        // The link comes from the content read at this bind, so a tap hands on the link of the
        // banner bound last.
        view.setOnClickListener { onBannerClick?.invoke(content.url) }
    }
}
