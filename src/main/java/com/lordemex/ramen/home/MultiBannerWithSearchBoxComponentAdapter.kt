/*
 * Adapter that shows banners, each with an image and a search box below it. onCreateViewHolder
 * inflates the banner layout into a BannerViewHolder. bind passes that holder's views to
 * bindBanner, which loads the image through Glide, colours the background, fills the search hint
 * and attaches the click handlers. Both listeners are nullable properties that are read only when
 * a click happens, so they can be set before or after binding.
 */
package com.lordemex.ramen.home

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.request.RequestOptions
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.HomeBannerContent
import com.lordemex.ramen.util.TextViewUtils
import com.lordemex.ramen.util.DisplayUtil
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class MultiBannerWithSearchBoxComponentAdapter(itemList: List<HomeBannerContent>) : ItemAdapter<HomeBannerContent>(itemList) {
    var onItemClickListener: ((HomeBannerContent) -> Unit)? = null
    /**
     * Called with the item's title first and its search-box placeholder second.
     */
    var onSearchBoxClickListener: ((String, String) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_banner_with_search_box, parent, false)
        return BannerViewHolder(view)
    }

    override fun bind(item: HomeBannerContent, holder: RecyclerView.ViewHolder) {
        // Holders of any other type are left untouched.
        if (holder is BannerViewHolder) {
            bindBanner(item, holder.root, holder.banner, holder.searchBoxHint, holder.searchBoxTapArea)
        }
    }

    private fun bindBanner(
            item: HomeBannerContent,
            root: ViewGroup,
            banner: ImageView,
            searchBoxHint: TextView,
            searchBoxTapArea: View
    ): Unit {
        // Glide rejects loads for a destroyed Activity. Returning early here leaves the recycled
        // holder's previous image and listeners in place.
        if (banner.context is Activity && (banner.context as Activity).isDestroyed) return

        // Center-crop runs before rounding, so only the top corners of the cropped bitmap are
        // rounded, with a margin of 0. The radius is 3dp converted to pixels; for example, at a
        // density of 2 it is 6px.
        val options = RequestOptions.bitmapTransform(MultiTransformation(
                com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                RoundedCornersTransformation(DisplayUtil.dpToPx(3f, banner.context).toInt(), 0, RoundedCornersTransformation.CornerType.TOP)
        ))

        Glide
                .with(banner.context)
                .load(item.imageUrl)
                .apply(options)
                .into(banner)

        banner.setOnClickListener { onItemClickListener?.invoke(item) }

        // Color.parseColor throws IllegalArgumentException for strings it can't read, such as
        // "#12345" with five hex digits. In that case the background falls back to transparent
        // instead of failing the bind.
        val backgroundColor: Int = try {
            Color.parseColor(item.searchBox.backgroundColorCode)
        } catch (e: IllegalArgumentException) {
            ResourcesCompat.getColor(root.resources, android.R.color.transparent, null)
        }

        (root.background as GradientDrawable).setColor(backgroundColor)

        searchBoxHint.text = item.searchBox.placeholder
        TextViewUtils.setTextSizeFromDimen(searchBoxHint, R.dimen.text_size_16sp)
        // Taps are taken on the separate tap area, not on the hint text.
        searchBoxTapArea.setOnClickListener {
            onSearchBoxClickListener?.invoke(item.title, item.searchBox.placeholder)
        }
    }

    /**
     * Its lateinit fields are filled by ButterKnife in init from the inflated banner layout, so
     * they are ready by the time bind runs.
     */
    class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.root) lateinit var root: ViewGroup
        @BindView(R.id.imageViewBanner) lateinit var banner: ImageView
        @BindView(R.id.search_box_hint) lateinit var searchBoxHint: TextView
        @BindView(R.id.search_box_tap_area) lateinit var searchBoxTapArea: View

        init {
            ButterKnife.bind(this, view)
        }
    }

    /**
     * Same effect as assigning onItemClickListener directly.
     */
    fun setBannerClickListener(listener: (HomeBannerContent) -> Unit) {
        onItemClickListener = listener
    }

    /**
     * Same effect as assigning onSearchBoxClickListener directly.
     */
    fun setSearchBoxClickListener(listener: (String, String) -> Unit) {
        onSearchBoxClickListener = listener
    }
}
