/*
 * Epoxy model that shows a carousel across the whole grid row; adapter must be set before bind,
 * because bind reads that lateinit field.
 */
package com.lordemex.ramen.epoxy.model

import android.widget.LinearLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.airbnb.epoxy.EpoxyModel
import com.lordemex.ramen.home.SmallCategoryAdapter
import com.lordemex.ramen.view.CarouselRecyclerView

abstract class SmallCategoryModel : EpoxyModel<LinearLayout>() {

    lateinit var adapter: SmallCategoryAdapter

    @BindView(com.lordemex.ramen.R.id.carousel) lateinit var carouselRecyclerView: CarouselRecyclerView


    override fun bind(view: LinearLayout) {
        // ButterKnife fills carouselRecyclerView from the view, so it has to run before the
        // adapter is attached.
        ButterKnife.bind(this, view)
        carouselRecyclerView.setAdapter(adapter)
    }

    override fun getSpanSize(totalSpanSize: Int, position: Int, itemCount: Int): Int {
        return totalSpanSize
    }
}
