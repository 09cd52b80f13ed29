/*
 * Builds Epoxy models that show top deals two to a model. setItems replaces the stored deals, item
 * width and click callback, then requests a rebuild. buildModels then pairs up the list.
 */
package com.lordemex.ramen.home

import com.airbnb.epoxy.EpoxyController
import com.lordemex.ramen.data.api.proto.HomeTopDeals
import com.lordemex.ramen.data.api.proto.SearchCriteria

class TopDealsController : EpoxyController() {
    private val items: MutableList<HomeTopDeals> = mutableListOf()
    private var itemWidth = 0
    private var onItemClickListener: (SearchCriteria, String) -> Unit = { _, _ -> }

    override fun buildModels() {
        // The chunk index is the model id. With five deals the chunks are [0,1], [2,3] and [4],
        // and the last model gets null as its second.
        items.chunked(2).forEachIndexed { index, item ->
            TopDealsModel().id(index)
                .first(item[0])
                .second(if (item.size > 1) item[1] else null)
                .itemWidth(itemWidth)
                .onItemClickListener(onItemClickListener)
                .addTo(this)
        }
    }

    fun setItems(
        items: List<HomeTopDeals>,
        itemWidth: Int = 0,
        onItemClickListener: (SearchCriteria, String) -> Unit = { _, _ -> }
    ) {
        this.items.clear()
        this.items.addAll(items)
        this.itemWidth = itemWidth
        this.onItemClickListener = onItemClickListener
        requestModelBuild()
    }
}
