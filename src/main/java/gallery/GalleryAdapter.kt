package gallery

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lordemex.ramen.util.ImageUrls

/** The item gallery's pages: one full-screen photo per URL (ItemGalleryActivity's pager). */
class GalleryAdapter : ListAdapter<String, GalleryAdapter.PhotoHolder>(SAME_URL) {

    class PhotoHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PhotoHolder(ImageView(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        scaleType = ImageView.ScaleType.FIT_CENTER
    })

    override fun onBindViewHolder(holder: PhotoHolder, position: Int) {
        val url = getItem(position)
        holder.image.tag = url
        Glide.with(holder.image).load(ImageUrls.sizedUrl(ImageUrls.imageSize(holder.image.context), url)).into(holder.image)
    }

    private companion object {
        val SAME_URL = object : DiffUtil.ItemCallback<String>() {
            override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
            override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        }
    }
}
