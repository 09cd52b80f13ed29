/*
 * A RecyclerView adapter that shows one chip view per image tag and forwards each tap to the click
 * callback. The owner replaces the tag list and then tells the adapter about the change.
 */
package com.lordemex.ramen.sell.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.ImageTag

/** The image tags' chips (ImageTagsView): each tag's value, the selected ones marked; a tap goes to [onClick]. */
class PinnedNotificationItem(private val onClick: (ImageTag) -> Unit) : RecyclerView.Adapter<PinnedNotificationItem.Holder>() {
    private var items: List<ImageTag> = emptyList()

    class Holder(val chip: TextView) : RecyclerView.ViewHolder(chip)

    /**
     * Only the reference is swapped, so the caller must notify the adapter before the new tags
     * appear.
     */
    fun updateItems(items: List<ImageTag>) {
        this.items = items
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.view_image_tag, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val tag = items[position]
        holder.chip.text = tag.value
        holder.chip.isSelected = tag.isSelected
        // The lambda keeps the tag bound at this position, so a tap reports that tag as it was
        // when bound.
        holder.chip.setOnClickListener { onClick(tag) }
    }
}
