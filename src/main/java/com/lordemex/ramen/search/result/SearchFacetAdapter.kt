/*
 * Renders search facets as tappable rows in a RecyclerView and passes taps to a registered
 * listener. A facet whose kind is Status gets a two-button row (on sale and sold out) in
 * DoubleViewHolder, and every other kind gets one labelled button in SingleViewHolder. The caller
 * supplies data through setFacets and the click target through setListener. On a tap, the adapter
 * hands the listener the facet (or a copy with a new status), its position and a string tag. It
 * then asks RecyclerView to rebind, so the styling is read again from the facet list.
 */
package com.lordemex.ramen.search.result

import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.Item

class SearchFacetAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Index i here is adapter position i. setFacets swaps the whole list and sends no notify call,
     * so the caller must refresh the adapter after setting it.
     */
    private var facets: List<FacetDisplayModel> = emptyList()

    /**
     * Taps made before setListener is called are dropped by the ?. calls.
     */
    private var listener: FacetClickListener? = null

    fun setListener(listener: FacetClickListener): Unit {
        this.listener = listener
    }

    // region RecyclerView.Adapter
    override fun getItemCount(): Int = facets.size

    /**
     * Type 1 marks Status rows and 0 marks the rest. onCreateViewHolder and onBindViewHolder both
     * branch on these same two values.
     */
    override fun getItemViewType(position: Int): Int = if (facets[position].kind == FacetKind.Status) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // For facets [Size, Status], position 1 has type 1 and inflates the double-button
            // layout, and position 0 inflates the single one.
            1    -> DoubleViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_search_facet_double, parent, false))
            else -> SingleViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_search_facet, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int): Unit {
        when (getItemViewType(position)) {
            // The as? cast makes a holder of the wrong class bind nothing instead of throwing.
            1 -> (holder as? DoubleViewHolder)?.let { holder ->
                holder.bindStatus(facets[position].status)
                holder.onSale.setOnClickListener {
                    // Only a copy with status ON_SALE goes to the listener, and the adapter's list
                    // is left unchanged. The highlighted half changes only if the listener updates
                    // the list before the rebind below.
                    listener?.onFacetClicked(facets[position].copy(status = Item.Status.ON_SALE), position, "forsale")
                    // Rebinds just this row, so bindStatus reapplies the styling from
                    // facets[position].status.
                    notifyItemChanged(position)
                }
                holder.soldOut.setOnClickListener {
                    listener?.onFacetClicked(facets[position].copy(status = Item.Status.SOLD_OUT), position, "sold")
                    notifyItemChanged(position)
                }
            }

            else -> (holder as? SingleViewHolder)?.let { holder ->
                val kind = facets[position].kind
                // Status never reaches this branch. Kinds outside these four get null, which
                // leaves the label empty.
                holder.label.text = when (kind) {
                    FacetKind.Size -> holder.label.context.resources.getString(R.string.size)
                    FacetKind.Price -> holder.label.context.resources.getString(R.string.price)
                    FacetKind.Sort -> holder.label.context.resources.getString(R.string.sort)
                    FacetKind.Color -> holder.label.context.resources.getString(R.string.color)
                    else -> null
                }
                holder.button.setOnClickListener {
                    listener?.onFacetClicked(facets[position], position, facets[position].kind.name)
                    // Rebinds every row, not only this one, so each row's selected styling is read
                    // again from the list.
                    notifyDataSetChanged()
                }
                holder.setSelectedState(facets[position].selected)
            }
        }
    }
    // endregion

    fun setFacets(facets: List<FacetDisplayModel>): Unit {
        this.facets = facets
    }

    class SingleViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        @BindView(R.id.button_layout)
        lateinit var button: View

        @BindView(R.id.title)
        lateinit var label: TextView

        init {
            // Binding must run here, in init, because the lateinit fields throw if they are read
            // before ButterKnife assigns them.
            ButterKnife.bind(this, v)
        }

        fun setSelectedState(selected: Boolean): Unit {
            // Restyling is skipped only when the button is already selected and selected is true.
            // For example, if isSelected is false, the styles are always reapplied. This method
            // never writes button.isSelected itself.
            if (button.isSelected && button.isSelected == selected) {
                return
            }

            if (selected) {
                // Selected: primary fill with white text. Unselected: white fill with grey stroke
                // and dark grey text.
                button.background = button.context.getDrawable(R.drawable.rounded_rectangle_primary_solid_primary_stroke_20dp_corners)
                TextViewCompat.setTextAppearance(label, R.style.semibold_14_white)
            } else {
                button.background = button.context.getDrawable(R.drawable.rounded_rectangle_white_solid_grey_stroke_20dp_corners)
                TextViewCompat.setTextAppearance(label, R.style.semibold_14_dark_gray)
            }
        }
    }

    class DoubleViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        @BindView(R.id.button_layout)
        lateinit var button: View

        @BindView(R.id.left_button)
        lateinit var onSale: TextView

        @BindView(R.id.right_button)
        lateinit var soldOut: TextView

        init {
            ButterKnife.bind(this, v)
        }

        /**
         * For ON_SALE or SOLD_OUT, exactly one half is highlighted and marked isSelected. For null
         * or any other status, both halves reset to the grey, unselected look.
         */
        fun bindStatus(status: Item.Status?): Unit {
            when (status) {
                Item.Status.ON_SALE -> {
                    onSale.isSelected = true
                    onSale.background = onSale.context.getDrawable(R.drawable.left_rounded_rectangle_primary_solid_20dp_corners)
                    TextViewCompat.setTextAppearance(onSale, R.style.semibold_14_white)

                    soldOut.isSelected = false
                    soldOut.background = soldOut.context.getDrawable(R.drawable.right_rounded_rectangle_white_solid_grey_stroke_20dp_corners)
                    TextViewCompat.setTextAppearance(soldOut, R.style.semibold_14_dark_gray)
                }

                Item.Status.SOLD_OUT -> {
                    onSale.isSelected = false
                    onSale.background = onSale.context.getDrawable(R.drawable.left_rounded_rectangle_white_solid_grey_stroke_20dp_corners)
                    TextViewCompat.setTextAppearance(onSale, R.style.semibold_14_dark_gray)

                    soldOut.isSelected = true
                    soldOut.background = soldOut.context.getDrawable(R.drawable.right_rounded_rectangle_primary_solid_20dp_corners)
                    TextViewCompat.setTextAppearance(soldOut, R.style.semibold_14_white)
                }

                else -> {
                    onSale.isSelected = false
                    onSale.background = onSale.context.getDrawable(R.drawable.left_rounded_rectangle_white_solid_grey_stroke_20dp_corners)
                    TextViewCompat.setTextAppearance(onSale, R.style.semibold_14_dark_gray)

                    soldOut.isSelected = false
                    soldOut.background = soldOut.context.getDrawable(R.drawable.right_rounded_rectangle_white_solid_grey_stroke_20dp_corners)
                    TextViewCompat.setTextAppearance(soldOut, R.style.semibold_14_dark_gray)
                }
            }
        }
    }

    companion object
}
