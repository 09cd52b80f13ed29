/*
 * Shows a list of colours, each with a swatch, a name and a check mark when it is selected, and
 * hands each row's tap to the listener. setItemColors and setSelectedColors each replace their
 * list and redraw every row. onBindViewHolder reads both lists, so they can be set in either
 * order.
 */
package itemcolor

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.ItemColor

interface OnItemColorClickListener {
    fun onItemColorClick(itemColor: ItemColor)
}

/** The colours to pick from: a swatch and the name of each, the picked ones checked. */
class ItemColorAdapter(private val listener: OnItemColorClickListener) : RecyclerView.Adapter<ItemColorAdapter.Holder>() {
    class Holder(view: View) : RecyclerView.ViewHolder(view)

    private var colors: List<ItemColor> = emptyList()
    private var selected: List<ItemColor> = emptyList()

    fun setItemColors(colors: List<ItemColor>) {
        this.colors = colors
        notifyDataSetChanged()
    }

    fun setSelectedColors(selected: List<ItemColor>) {
        this.selected = selected
        notifyDataSetChanged()
    }

    override fun getItemCount() = colors.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.row_item_color, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val color = colors[position]
        // hexCode must be in a form Color.parseColor accepts, such as "#RRGGBB"; otherwise the
        // call throws IllegalArgumentException.
        holder.itemView.findViewById<View>(R.id.swatch).setBackgroundColor(Color.parseColor(color.hexCode))
        holder.itemView.findViewById<TextView>(R.id.color_name).text = color.name
        // A colour counts as selected when its id matches, even if its other fields differ.
        // INVISIBLE keeps the check's space, so the names stay aligned.
        holder.itemView.findViewById<View>(R.id.check).visibility = if (selected.any { it.id == color.id }) View.VISIBLE else View.INVISIBLE
        holder.itemView.setOnClickListener { listener.onItemColorClick(color) }
    }
}
