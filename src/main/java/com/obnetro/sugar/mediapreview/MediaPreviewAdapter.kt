/*
 * Backs the preview pager with a diffing list adapter. Each submitted list is compared with the
 * previous one by cell id, and each page shows the cell's image and its picked state.
 */
package com.obnetro.sugar.mediapreview

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.obnetro.sugar.mediagallery.cell.MediaCellDisplayModel
import com.raltetia.sdk.R

/** One page per media cell, showing the media and whether it is picked; a tap reports the cell. */
class MediaPreviewAdapter(
    private val onClick: (MediaCellDisplayModel) -> Unit,
) : ListAdapter<MediaCellDisplayModel, MediaPreviewAdapter.PageHolder>(Diff) {

    class PageHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val media: ImageView = view.findViewById(R.id.media)
        val check: CheckBox = view.findViewById(R.id.check)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PageHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.media_preview_page, parent, false)
    )

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val item = getItem(position)
        holder.media.setImageURI(Uri.parse(item.uri))
        holder.check.isChecked = item.isChecked
        // The listener captures the item bound at this moment. A changed cell in a newly submitted
        // list rebinds the page, so the click reports the current cell.
        holder.view.setOnClickListener { onClick(item) }
    }

    private object Diff : DiffUtil.ItemCallback<MediaCellDisplayModel>() {
        /**
         * The same id means the same page. Because the model is a data class, any change to uri or
         * isChecked counts as new contents and rebinds that page.
         */
        override fun areItemsTheSame(oldItem: MediaCellDisplayModel, newItem: MediaCellDisplayModel) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: MediaCellDisplayModel, newItem: MediaCellDisplayModel) = oldItem == newItem
    }
}
