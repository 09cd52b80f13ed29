package itemlist

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import itemcell.ItemCellEventListener
import listing.ListingItem

/** The similar items' cells (each its photo); a tap goes to [listener]. */
class SimilarItemsAdapter(private val listener: ItemCellEventListener) : ListAdapter<ListingItem, SimilarItemsAdapter.Holder>(SAME_ID) {

    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val size = (parent.resources.displayMetrics.density * 96).toInt()
        return Holder(ImageView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(size, size)
            scaleType = ImageView.ScaleType.CENTER_CROP
        })
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        Glide.with(holder.image).load(item.photoUrl).into(holder.image)
        holder.image.setOnClickListener { listener.onItemTapped(item) }
    }

    private companion object {
        val SAME_ID = object : DiffUtil.ItemCallback<ListingItem>() {
            override fun areItemsTheSame(oldItem: ListingItem, newItem: ListingItem) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: ListingItem, newItem: ListingItem) = oldItem == newItem
        }
    }
}
