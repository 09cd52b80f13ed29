/*
 * Loads more item detail content while scrolling by binding the presenter again with the
 * activity's current view model values and the next page token.
 */
package com.lordemex.ramen.detail.v3

import androidx.recyclerview.widget.RecyclerView
import com.lordemex.ramen.view.EndlessRecyclerViewScrollListener

class ItemDetailScrollListener constructor(
    manager: RecyclerView.LayoutManager,
    private val activity: ItemDetailActivityV3
) : EndlessRecyclerViewScrollListener(manager) {
    override fun onLoadMore(page: Int, totalItemsCount: Int) {
        // A null page token ends the call, so no further bind happens until the view model holds a
        // token; page and totalItemsCount are ignored.
        val nextPageToken = activity.viewModel.pageToken.value ?: return
        // Every value is read again at call time, and missing component items become an empty list
        // while the other values are passed as they are.
        activity.presenter.bind(
            activity.itemId,
            activity.viewModel.item.value,
            activity.viewModel.itemDetail.value,
            activity.viewModel.relatedItems.value,
            activity.viewModel.userProfile.value,
            activity.viewModel.componentItems.value ?: listOf(),
            activity.viewModel.priceCta.value,
            nextPageToken
        )
    }
}
