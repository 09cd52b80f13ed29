/*
 * Combines an Item, its ItemDetail and a ShippingFromArea into one Triple, so an RxJava operator
 * that takes a Function3, such as zip, can emit all three as one value.
 */
package com.lordemex.ramen.detail

import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemDetail
import com.lordemex.ramen.data.api.proto.ShippingFromArea
import io.reactivex.functions.Function3

/**
 * Compose [Item] with [ItemDetail] and [ShippingFromArea]
 * into [Triple<Item, ItemDetail, ShippingFromArea>].
 */
class ItemDetailZipper :
        Function3<@JvmSuppressWildcards Item, @JvmSuppressWildcards ItemDetail, @JvmSuppressWildcards  ShippingFromArea,
                @JvmSuppressWildcards Triple<@JvmSuppressWildcards  Item, @JvmSuppressWildcards  ItemDetail, @JvmSuppressWildcards  ShippingFromArea>> {
    /**
     * Each argument goes unchanged into the Triple's first, second and third slot in call order;
     * the JvmSuppressWildcards annotations keep wildcard types out of the Java signature.
     */
    override fun apply(
            item: Item,
            detail: ItemDetail,
            shipFrom: ShippingFromArea
    ) = Triple(item, detail, shipFrom)
}
