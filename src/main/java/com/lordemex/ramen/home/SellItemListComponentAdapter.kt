/*
 * Binds each HomeSellItemGroup to one row that shows the group's display name and three item
 * photos. Each photo is found by looking up an id in the shared DataSet and is loaded with Glide.
 * The first two photos are center-cropped with a 4dp rounded top-left or top-right corner, and the
 * third is loaded without a transformation. Tapping a row passes the adapter's componentId, the
 * group's criteria and its display name to onSearchClick, if one is set.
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
import butterknife.BindViews
import butterknife.ButterKnife
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.DataSet
import com.lordemex.ramen.data.api.proto.HomeSellItemGroup
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.util.DisplayUtil
import com.lordemex.ramen.util.ImageUrls
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * items gives the rows in order, and dataSet turns each display item id into an item with a photo
 * URL.
 */
class SellItemListComponentAdapter(private val items: List<HomeSellItemGroup>,
                                   private val dataSet: DataSet,
                                   val componentId: String,
                                   val onSearchClick: ((String,
                                                        SearchCriteria, String) -> Unit)?,
                                   val context: Context) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Options for the first, second and third image: rounded top-left, rounded top-right, none
    private val cornerTransformsLazy = lazy {
        // Index i of this list goes with image view i, and the trailing null leaves the third
        // image untransformed. Both corner radii convert 4dp to pixels with the adapter's context.
        listOf(
                RequestOptions.bitmapTransform(
                        MultiTransformation(
                                CenterCrop(),
                                RoundedCornersTransformation(
                                        DisplayUtil.dpToPx(4f, context).toInt(),
                                        0, RoundedCornersTransformation.CornerType.TOP_LEFT))),
                RequestOptions.bitmapTransform(
                        MultiTransformation(
                                CenterCrop(),
                                RoundedCornersTransformation(
                                        DisplayUtil.dpToPx(4f, context).toInt(),
                                        0,
                                        RoundedCornersTransformation.CornerType.TOP_RIGHT))),
                null)
    }

    /**
     * Built on first read, so the two transformations are created once per adapter and shared by
     * every row.
     */
    private val optionList by cornerTransformsLazy

    class SellListItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The order matters: image_1 to image_3 line up with indices 0 to 2 of both displayItemIds
         * and optionList.
         */
        @BindViews(R.id.image_1, R.id.image_2, R.id.image_3)
        lateinit var imageViewList: List<@JvmSuppressWildcards ImageView>

        @BindView(R.id.label)
        lateinit var label: TextView

        init {
            // The lateinit views are filled only by this bind, so it must run before any of them
            // is read.
            ButterKnife.bind(this, view)
        }

    }

    private class ItemClickListener internal constructor(
            private val group: HomeSellItemGroup,
            private val adapter: SellItemListComponentAdapter,
            private val position: Int) : View.OnClickListener {

        override fun onClick(view: View) {
            // When onSearchClick is null, a tap does nothing.
            adapter.onSearchClick?.invoke(
                adapter.componentId,
                group.criteria,
                group.displayName)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.component_sell_item_list, parent, false)
        return SellListItemHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? SellListItemHolder)?.let {
            // Each group must hold at least three display item ids, because indices 0 to 2 are
            // read for the three image views.
            val group = items[position]
            it.label.text = group.displayName
            (it.imageViewList
                    .mapIndexed { index, imageView ->
                        Triple(imageView, group.displayItemIds[index], optionList[index])
                    })
                    .forEach { (imageView, itemId, transformation) ->
                        val item = dataSet.items[itemId]
                        // If an id is missing from dataSet.items or the item has no photoUrl, that
                        // image view is left untouched.
                        item?.photoUrl?.let {
                            val builder = Glide.with(imageView.context)
                                    .load(ImageUrls.resized(200, it))
                            transformation?.let {
                                builder.apply(it)
                            }
                            builder.into(imageView)
                        }
                    }
            // Each bind sets a new listener that replaces the old one on a recycled row, so a tap
            // reports the group shown now.
            holder.itemView.setOnClickListener(ItemClickListener(group, this, position))
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Every row reports the same view type, so onCreateViewHolder always inflates the same
        // layout.
        return 1003
    }
}
