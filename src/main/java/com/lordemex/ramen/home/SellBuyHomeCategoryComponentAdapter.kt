/*
 * A RecyclerView adapter that shows one cell per HomeCategory. Each cell's name comes from the
 * category that MasterData finds for its id, and its image comes from the HomeCategory itself.
 * There is only one view type, and the framework callbacks pass the work to createCellViewHolder
 * and bindCategoryCell. A tapped cell passes the ItemCategory it found to the optional listener.
 * If the listener is null, taps do nothing.
 */
package com.lordemex.ramen.home

import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.Glide
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.HomeCategory
import com.lordemex.ramen.data.api.proto.ItemCategory
import com.lordemex.ramen.service.masterdata.MasterData
import com.lordemex.ramen.util.orDefault

class SellBuyHomeCategoryComponentAdapter(
        private val masterData: MasterData,
        private val categoryList: List<HomeCategory>,
        val onItemClickListener: ((ItemCategory) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.root)
        lateinit var root: View
        @BindView(R.id.category_image)
        lateinit var imageView: ImageView
        @BindView(R.id.category_name)
        lateinit var textView: TextView

        init {
            ButterKnife.bind(this, itemView)
        }
    }

    /**
     * Every position returns the same constant, and onCreateViewHolder ignores viewType.
     */
    override fun getItemViewType(position: Int): Int {
        return 1004
    }

    fun createCellViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The cell is not attached to the parent here, because RecyclerView adds the view itself.
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.component_sell_buy_home_category_cell, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return categoryList.size
    }

    /**
     * Cells are reused, so each branch must overwrite the text, the image and the listener.
     * Otherwise a reused cell would keep showing or acting on an earlier category.
     */
    fun bindCategoryCell(holder: ViewHolder, position: Int) {
        val category = categoryList[position]
        // Categories missing from master data blank the cell: it drops what it showed when last
        // bound, including its click listener.
        val itemCategory = masterData.findCategory(category.categoryId.orDefault()) ?: run {
            holder.textView.text = ""
            Glide.with(holder.root.context).clear(holder.imageView)
            holder.root.setOnClickListener(null)
            return
        }
        holder.textView.text = itemCategory.name
        // Starting a new Glide load into a reused ImageView replaces any request still pending for
        // it.
        Glide.with(holder.root.context).load(category.imageUrl).into(holder.imageView)
        // onItemClickListener is a val, so the value checked here is the one invoked.
        holder.root.setOnClickListener {
            if (onItemClickListener != null) {
                onItemClickListener!!(itemCategory)
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createCellViewHolder(viewGroup, viewType)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        bindCategoryCell(viewHolder as ViewHolder, position)
    }
}
