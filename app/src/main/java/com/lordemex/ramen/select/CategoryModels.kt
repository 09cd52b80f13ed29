/*
 * Epoxy models for the category picker. Each model keeps its values in fields set through chained
 * setters that return the model. bind copies those values onto the row and wires its click.
 */
package com.lordemex.ramen.select

import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import com.lordemex.ramen.R

/** The category picker's rows (SellSelectCategoryL0EpoxyController): a section header, with "view more"/"view less" when asked. */
class CategoryHeaderModel : EpoxyModel<View>() {
    private var title = ""
    private var showViewMore = false
    /**
     * Starts as true, so the toggle reads "view more" until the controller marks the section
     * expanded.
     */
    private var collapsed = true
    private var onViewMoreClick: () -> Unit = {}

    /**
     * Overridden only to return CategoryHeaderModel, so the chain can continue with this model's
     * setters after id.
     */
    override fun id(id: CharSequence?): CategoryHeaderModel = apply { super.id(id) }
    fun title(title: String) = apply { this.title = title }
    fun showViewMore(show: Boolean) = apply { showViewMore = show }
    fun collapsed(collapsed: Boolean) = apply { this.collapsed = collapsed }
    fun onViewMoreClick(listener: () -> Unit) = apply { onViewMoreClick = listener }

    override fun getDefaultLayout() = R.layout.view_category_header

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.title).text = title
        // The click listener is set even when the toggle is hidden. The text follows collapsed on
        // every bind.
        view.findViewById<TextView>(R.id.view_more).apply {
            visibility = if (showViewMore) View.VISIBLE else View.GONE
            setText(if (collapsed) R.string.category_view_more else R.string.category_view_less)
            setOnClickListener { onViewMoreClick() }
        }
    }
}

/** A suggested category, with its parents' names under it. */
class SuggestionItemModel : EpoxyModel<View>() {
    private var title = ""
    private var subtitle = ""
    private var onClick: () -> Unit = {}

    /**
     * Takes numeric ids, which Epoxy combines into one id. Returning the subclass keeps the chain
     * typed.
     */
    override fun id(vararg ids: Number?): SuggestionItemModel = apply { super.id(*ids) }
    fun title(title: String) = apply { this.title = title }
    fun subtitle(subtitle: String) = apply { this.subtitle = subtitle }
    fun onClick(listener: () -> Unit) = apply { onClick = listener }

    override fun getDefaultLayout() = R.layout.view_category_suggestion_item

    /**
     * Both texts are set on every bind, so an empty subtitle leaves its view visible with no text.
     */
    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.title).text = title
        view.findViewById<TextView>(R.id.subtitle).text = subtitle
        view.setOnClickListener { onClick() }
    }
}

/** A top-level category. */
class CategoryItemModel : EpoxyModel<View>() {
    private var title = ""
    private var onClick: () -> Unit = {}

    override fun id(vararg ids: Number?): CategoryItemModel = apply { super.id(*ids) }
    fun title(title: String) = apply { this.title = title }
    fun onClick(listener: () -> Unit) = apply { onClick = listener }

    override fun getDefaultLayout() = R.layout.view_category_item

    /**
     * Rebinding replaces the click listener, so a recycled row calls only its current model's
     * onClick.
     */
    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.title).text = title
        view.setOnClickListener { onClick() }
    }
}
