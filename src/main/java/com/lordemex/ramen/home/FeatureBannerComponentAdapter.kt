/*
 * Adapts a fixed list of home banner items to a RecyclerView for the feature banner. Each image is
 * loaded with Glide and scaled to fit inside its view, without cropping or rounding. Taps on an
 * image go to an optional listener along with that row's item.
 */
package com.lordemex.ramen.home

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import butterknife.BindView
import butterknife.ButterKnife
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.HomeBannerContent

class FeatureBannerComponentAdapter(private val itemList: List<HomeBannerContent>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var itemClickListener: ((HomeBannerContent) -> Unit)? = null

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? FeatureBannerViewHolder)?.let {
            // The position indexes the constructor list directly, and holders of any other type
            // are skipped.
            bindImage(itemList[position], it)
        }
    }

    private fun bindImage(item: HomeBannerContent, holder: FeatureBannerViewHolder) {
        // Skips the load when the view's Activity is already destroyed, because Glide will not
        // start a request for it.
        if (holder.banner.context is Activity && (holder.banner.context as Activity).isDestroyed) {
            return
        }
        // fitCenter keeps the whole image visible, which can leave empty space around it, unlike
        // the cropped home banner.
        val options = RequestOptions()
                .fitCenter()
        Glide.with(holder.banner.context)
                .load(item.imageUrl)
                .apply(options)
                .into(holder.banner)
        // This is set on each bind so a recycled holder reports the item it now shows.
        holder.banner.setOnClickListener { itemClickListener?.invoke(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_feature_banner_item, parent, false)
        return FeatureBannerViewHolder(view)
    }

    class FeatureBannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        @BindView(R.id.feature_banner_image) lateinit var banner: ImageView

        init {
            ButterKnife.bind(this, view)
        }
    }
}
