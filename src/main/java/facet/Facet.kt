package facet

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/** A quick filter shown in the search header's facet row: its label and whether it is applied. */
data class Facet(val name: String, val selected: Boolean = false)

interface FacetClickListener {
    fun onFacetClicked(facet: Facet, position: Int)
}

/** The search header's facet row: a chip per facet; a tap goes to every registered listener. */
class FacetAdapter : ListAdapter<Facet, FacetAdapter.ViewHolder>(object : DiffUtil.ItemCallback<Facet>() {
    override fun areItemsTheSame(oldItem: Facet, newItem: Facet) = oldItem.name == newItem.name
    override fun areContentsTheSame(oldItem: Facet, newItem: Facet) = oldItem == newItem
}) {
    private val listeners = mutableSetOf<FacetClickListener>()

    fun registerListener(listener: FacetClickListener) {
        listeners += listener
    }

    fun unregisterListener(listener: FacetClickListener) {
        listeners -= listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(TextView(parent.context).apply {
        gravity = Gravity.CENTER
        setPadding(24, 8, 24, 8)
    })

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val facet = getItem(position)
        holder.label.text = facet.name
        holder.label.isSelected = facet.selected
        holder.label.setOnClickListener { listeners.toList().forEach { it.onFacetClicked(facet, holder.adapterPosition) } }
    }

    class ViewHolder(val label: TextView) : RecyclerView.ViewHolder(label)
}
