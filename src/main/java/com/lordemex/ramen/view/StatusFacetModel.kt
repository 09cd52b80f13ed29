/*
 * An Epoxy row with two buttons, the left for on sale and the right for sold out, bound from a
 * nullable status; a null status selects neither button.
 */
package com.lordemex.ramen.view

import android.view.View
import com.airbnb.epoxy.EpoxyModel
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.Item

/** The status facet: for sale or sold, the chosen one selected; a tap hands the other status to the listener. */
class StatusFacetModel : EpoxyModel<View>() {
    private var status: Item.Status? = null
    private var onStatusSelected: (Item.Status) -> Unit = {}

    /**
     * Overridden only so that id() returns StatusFacetModel and chains with the setters below.
     */
    override fun id(vararg ids: Number?) = apply { super.id(*ids) }
    fun status(status: Item.Status?) = apply { this.status = status }
    fun onStatusSelected(listener: (Item.Status) -> Unit) = apply { onStatusSelected = listener }

    override fun getDefaultLayout() = R.layout.row_search_facet_double

    override fun bind(view: View) {
        view.findViewById<View>(R.id.left_button).apply {
            isSelected = status == Item.Status.ON_SALE
            // Each button reports its own status, even when that status is already the selected
            // one.
            setOnClickListener { onStatusSelected(Item.Status.ON_SALE) }
        }
        view.findViewById<View>(R.id.right_button).apply {
            isSelected = status == Item.Status.SOLD_OUT
            setOnClickListener { onStatusSelected(Item.Status.SOLD_OUT) }
        }
    }
}
