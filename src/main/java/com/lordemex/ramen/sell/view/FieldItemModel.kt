/*
 * An Epoxy model for one row that shows a name and a detail text. Its chained setters store values
 * that bind writes into the inflated view, and bind also sends row clicks to the stored listener.
 * equals and hashCode let Epoxy decide whether a row has changed.
 */
package com.lordemex.ramen.sell.view

import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import com.lordemex.ramen.R

/** One custom field row of the metadata details: the field's name and its value (or "not selected") in its colour. */
class FieldItemModel : EpoxyModel<View>() {
    private var name: CharSequence = ""
    private var detail: CharSequence = ""
    private var detailColor: Int = 0
    private var clickListener: ((View) -> Unit)? = null

    fun fieldId(id: String) = apply { id(id) }

    fun fieldName(name: CharSequence) = apply { this.name = name }

    fun detail(detail: CharSequence) = apply { this.detail = detail }

    fun detailColor(color: Int) = apply { detailColor = color }

    fun clickListener(listener: (View) -> Unit) = apply { clickListener = listener }

    override fun getDefaultLayout() = R.layout.view_field_item

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.field_name).text = name
        view.findViewById<TextView>(R.id.field_detail).apply {
            text = detail
            setTextColor(detailColor)
        }
        // The listener is read when the click happens, so if no listener was set, a click does
        // nothing.
        view.setOnClickListener { clickListener?.invoke(it) }
    }

    /**
     * Text is compared by its characters through toString, so styling is ignored. The click
     * listener is not part of equality or hashCode.
     */
    override fun equals(other: Any?) = other is FieldItemModel && super.equals(other) &&
        other.name.toString() == name.toString() && other.detail.toString() == detail.toString() && other.detailColor == detailColor

    override fun hashCode() = ((super.hashCode() * 31 + name.toString().hashCode()) * 31 + detail.toString().hashCode()) * 31 + detailColor
}
