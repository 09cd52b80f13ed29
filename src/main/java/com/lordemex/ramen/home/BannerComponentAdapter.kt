/*
 * Binds home banner items into RecyclerView rows. Each row inflates a layout holding one
 * ImageView, loads the item's image URL through Glide with a center crop and 3dp rounded corners,
 * and forwards taps on that image to an optional listener. The listener is read at tap time, so it
 * can be set before or after rows are bound.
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
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.request.RequestOptions
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.HomeBannerContent
import com.lordemex.ramen.util.DisplayUtil
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class BannerComponentAdapter(itemList: List<HomeBannerContent>) : ItemAdapter<HomeBannerContent>(itemList) {

    /**
     * Called with the bound item when its banner is tapped; while null, taps do nothing.
     */
    var itemClickListener: ((HomeBannerContent) -> Unit)? = null

    override fun bind(item: HomeBannerContent, holder: RecyclerView.ViewHolder) {
        (holder as? BannerViewHolder)?.let {
            bindImage(item, it.banner)
        }
    }

    private fun bindImage(item: HomeBannerContent, view: ImageView) {
        // Glide rejects a request tied to an Activity that is already destroyed, so the row is
        // left untouched in that case.
        if (view.context is Activity && (view.context as Activity).isDestroyed) {
            return
        }

        // The crop runs first so the corners are rounded on the final bitmap. The radius is 3dp
        // converted to pixels and truncated to an Int, with a margin of zero.
        val options = RequestOptions.bitmapTransform(MultiTransformation(
                com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                RoundedCornersTransformation(DisplayUtil.dpToPx(3f, view.context).toInt(), 0,
                        RoundedCornersTransformation.CornerType.ALL)
        ))
        Glide.with(view.context)
                .load(item.imageUrl)
                .apply(options)
                .into(view)
        // This is reset on every bind so a recycled row reports the item it shows now, not the one
        // it held before.
        view.setOnClickListener { itemClickListener?.invoke(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_banner, parent, false)
        return BannerViewHolder(view)
    }

    class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        @BindView(R.id.imageViewBanner) lateinit var banner: ImageView

        init {
            ButterKnife.bind(this, view)
        }
    }

    fun setBannerClickListener(listener: (HomeBannerContent) -> Unit) {
        itemClickListener = listener
    }
}
