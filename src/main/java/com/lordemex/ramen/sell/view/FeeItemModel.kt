/*
 * An Epoxy model set up by chained setters that each return the model. equals and hashCode add the
 * fee text, compared as a plain string, so the same words with other spans count as unchanged; the
 * help listener is not compared, so a new listener alone does not count as a change.
 */
package com.lordemex.ramen.sell.view

import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import com.lordemex.ramen.R
import com.lordemex.ramen.util.DisplayUtil

/** One sales fee row of the price breakdown, with its help icon. */
class FeeItemModel : EpoxyModel<View>() {
    /** The tapped help icon and the row's height in dp. */
    class HelpClick(val anchorView: View, val itemHeight: Float)

    private var text: CharSequence = ""
    private var helpClick: ((HelpClick) -> Unit)? = null

    /**
     * The id comes from the row's index, so two rows at the same index would share an id.
     */
    fun position(position: Int) = apply { id(position.toLong()) }

    fun feeText(text: CharSequence) = apply { this.text = text }

    fun onHelpClick(listener: (HelpClick) -> Unit) = apply { helpClick = listener }

    override fun getDefaultLayout() = R.layout.view_fee_item

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeeItemModel || !super.equals(other)) return false
        return text.toString() == other.text.toString()
    }

    override fun hashCode(): Int = 31 * super.hashCode() + text.toString().hashCode()

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.fee_text).text = text
        view.findViewById<View>(R.id.help_icon).setOnClickListener {
            // The height is read at tap time, after layout, and turned into dp; with no listener
            // set, the tap does nothing.
            helpClick?.invoke(HelpClick(it, DisplayUtil.pxToDp(view.height, view.context)))
        }
    }
}
