package com.lordemex.ramen.mylike

import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemDetail

/** A liked item as the list shows it: the item and its detail (offer, buy and similar items read it). */
data class LikeItem(val item: Item, val itemDetail: ItemDetail)

/** The liked items shown, in the order the backend lists them. */
data class MyLikeDisplayModel(val items: List<LikeItem>)

/** What a liked item's row asks the screen (MyLikeFragment) to do. */
interface ItemActionListener {
    fun onItemClicked(item: Item, position: Int)

    fun onOfferClicked(item: Item, itemDetail: ItemDetail)

    fun onBuyClicked(item: Item, itemDetail: ItemDetail)

    fun onSimilarItemsClicked(item: Item, itemDetail: ItemDetail)

    fun onUnlikeClicked(likeItem: LikeItem)
}
