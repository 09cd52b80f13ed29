/*
 * Shows HomeCategory entries as small category cells. Each categoryId is looked up in MasterData,
 * and the resulting ItemCategory gives the cell its title and is handed to onCategoryClick. The
 * "new" badge depends on both the adapter's showNewBadge flag and NewCategoryChecker. Every bind
 * either sets or clears the title, click listener and badge, so a recycled holder never keeps
 * another category's state.
 */
package com.lordemex.ramen.home

import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.lordemex.ramen.R
import com.lordemex.ramen.util.NewCategoryChecker
import com.lordemex.ramen.data.api.proto.HomeCategory
import com.lordemex.ramen.data.api.proto.ItemCategory
import com.lordemex.ramen.service.masterdata.MasterData

class SmallCategoryAdapter(
        private val masterData: MasterData,
        private val categoryList: List<HomeCategory>,
        private val showNewBadge: Boolean,
        private val onCategoryClick: ((masterDataCategory: ItemCategory) -> Unit)?) : RecyclerView.Adapter<SmallCategoryAdapter.ViewHolder>() {
    override fun getItemCount() = categoryList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.component_category_small, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val category = categoryList[position]

        // When masterData has no category for this id, the title, click listener and badge are
        // cleared and this returns.
        val masterDataCategory = masterData
                .findCategory(category.categoryId) ?: run {
            holder.title.text = ""
            holder.root.setOnClickListener(null)
            holder.electronicsNew.visibility = View.GONE
            return
        }
        holder.title.text = masterDataCategory.name

        // The listener passes the resolved ItemCategory, not the raw HomeCategory id.
        holder.root.setOnClickListener {
            onCategoryClick?.invoke(masterDataCategory)
        }

        // The && short-circuits: with showNewBadge false, isNew is never called and the badge is
        // GONE. With it true, the badge shows only when isNew returns true.
        holder.electronicsNew.visibility = if (showNewBadge && NewCategoryChecker.isNew(masterDataCategory)) View.VISIBLE else View.GONE
    }

    /**
     * ButterKnife binds the title, container and badge views by id when the holder is created.
     */
    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        @BindView(R.id.item_title)
        lateinit var title: TextView

        @BindView(R.id.cell_container)
        lateinit var root: RelativeLayout

        @BindView(R.id.electronics_new)
        lateinit var electronicsNew: TextView

        init {
            ButterKnife.bind(this, v)
        }
    }
}
