package com.lordemex.ramen.mylike

import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemDecoration
import com.lordemex.ramen.data.api.proto.ItemDetail
import com.lordemex.ramen.itemcell.MessageItem
import decoration.findStatus
import decoration.findSupplemental

/** A liked item as the list shows it: the item and its detail (offer, buy and similar items read it). */
data class LikeItem(val item: Item, val itemDetail: ItemDetail) {
    /** The row's badge, price drop and status, from the item's own decorations and status (the likes API sends no more). */
    val itemBadge get() = findSupplemental(item.itemDecorations)
    val priceDropInfo get() = findStatus(item.itemDecorations, MessageItem.CardLayout)?.takeIf { it.decoration.type == ItemDecoration.Type.PRICE_DROP }
    val itemStatus get() = item.status
}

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
