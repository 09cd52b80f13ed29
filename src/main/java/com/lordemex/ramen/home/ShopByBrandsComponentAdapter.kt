/*
 * Shows HomeBrand entries as brand cards in a RecyclerView, taking each card's name from
 * MasterData and its picture from the entry's image URL. onCreateViewHolder inflates the card and,
 * when fullWidth is set, widens it to the parent. onBindViewHolder first wipes whatever a recycled
 * holder still shows, then fills in the name, starts a Glide image load and sets the click
 * handler. A click passes the entry's brandId to onBrandClick, if one was given.
 */
package com.lordemex.ramen.home

import android.content.Context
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
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.HomeBrand
import com.lordemex.ramen.service.masterdata.MasterData
import com.lordemex.ramen.util.DisplayUtil
import com.lordemex.ramen.util.ImageUrls
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class ShopByBrandsComponentAdapter(
        private val masterData: MasterData,
        private val brandList: List<HomeBrand>,
        private val fullWidth: Boolean = false,
        val onBrandClick: ((brandId: Int) -> Unit)?) : RecyclerView.Adapter<ShopByBrandsComponentAdapter.ViewHolder>() {
    override fun getItemCount() = brandList.size

    // view type of the shop by brands component
    override fun getItemViewType(position: Int) = 1005

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.component_shop_by_brands, parent, false)

        // Only the width is replaced. The other layout params come from inflating with the parent
        // and attachToRoot false, which gives the view params built for that parent.
        if(fullWidth) {
            view.run {
                layoutParams = layoutParams.apply {
                    width = RecyclerView.LayoutParams.MATCH_PARENT
                }
            }
        }

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val shopByBrand = brandList[position]

        // Clears what a previous bind left in the recycled holder.
        Glide.with(holder.root.context).clear(holder.imageView)
        holder.imageView.setImageDrawable(null)
        holder.textView.text = null
        holder.root.setOnClickListener(null)

        // If masterData has no brand for this id, or the brand's name is null, the bind stops
        // here. Because of the clearing above, the holder is then left blank and does nothing when
        // clicked.
        val brand = masterData
                .findBrand(shopByBrand.brandId)
                ?: return

        val brandName = brand.name ?: return
        holder.textView.text = brandName

        val url: String? = shopByBrand.imageUrl

        // With a null URL the image view stays empty, since it was already cleared.
        if (url != null) {
            val context: Context = holder.root.context

            // The transformations run in order: CenterCrop first, then rounding of the top two
            // corners only. The radius is 4 dp converted to pixels by DisplayUtil and truncated by
            // toInt, and the margin is 0.
            Glide.with(context)
                    .load(ImageUrls.sized(200, url))
                    .apply(RequestOptions.bitmapTransform(MultiTransformation(
                            CenterCrop(),
                            RoundedCornersTransformation(
                                    DisplayUtil.dpToPx(4f, context).toInt(),
                                    0,
                                    RoundedCornersTransformation.CornerType.TOP)
                    )))
                    .into(holder.imageView)
        }

        // The lambda captures this bind's entry, so a recycled holder reports the brand it shows
        // now. If onBrandClick is null, the click does nothing.
        holder.root.setOnClickListener {
            val brandId = shopByBrand.brandId
            onBrandClick?.invoke(brandId)
        }
    }

    /**
     * ButterKnife fills the three lateinit views by id in init, so they are ready as soon as the
     * holder is constructed.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.root)
        lateinit var root: View

        @BindView(R.id.label)
        lateinit var textView: TextView

        @BindView(R.id.image)
        lateinit var imageView: ImageView

        init {
            ButterKnife.bind(this, itemView)
        }
    }
}
