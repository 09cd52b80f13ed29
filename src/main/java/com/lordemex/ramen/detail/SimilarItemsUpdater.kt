/*
 * Pushes each similar-items response it receives into the horizontal list view by calling its
 * updateSimilarItems.
 */
package com.lordemex.ramen.detail

import com.lordemex.ramen.data.api.proto.SimilarItemsResponse

internal class SimilarItemsUpdater(
        private val view: SimilarItemsHorizontalListView): (SimilarItemsResponse) -> Unit {

    override fun invoke(response: SimilarItemsResponse) {
        view.updateSimilarItems(response)
    }
}
