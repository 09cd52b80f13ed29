/*
 * Exposes an activity as a function over SellItem that passes each item to its
 * onSellSimilarItemClicked.
 */
package com.lordemex.ramen.detail.v3

import com.lordemex.ramen.data.api.proto.SellItem
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to [ItemDetailActivityV3.onSellSimilarItemClicked].
 */
private class SellSimilarItemClickedReference(receiver: Any?) :
    FunctionReferenceImpl(
        1,
        receiver,
        ItemDetailActivityV3::class.java,
        "onSellSimilarItemClicked",
        "onSellSimilarItemClicked(Lcom/lordemex/ramen/data/api/proto/SellItem;)V",
        0
    ),
    (SellItem) -> Any? {
    /**
     * The SellItem is forwarded as received, and the arity of 1 passed to FunctionReferenceImpl
     * matches this single parameter.
     */
    override fun invoke(sellItem: SellItem) {
        (receiver as ItemDetailActivityV3).onSellSimilarItemClicked(sellItem)
    }
}
