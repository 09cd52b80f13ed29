/*
 * Exposes an activity as a function that takes a PresetOffer from the price CTA content and
 * forwards it to onPresetOfferClicked.
 */
package com.lordemex.ramen.detail.v3

import com.lordemex.ramen.data.api.proto.ItemDetailItemPriceCTAContent
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to [ItemDetailActivityV3.onPresetOfferClicked].
 */
private class PresetOfferClickedReference(receiver: Any?) :
    FunctionReferenceImpl(
        1,
        receiver,
        ItemDetailActivityV3::class.java,
        "onPresetOfferClicked",
        "onPresetOfferClicked(Lcom/lordemex/ramen/data/api/proto/ItemDetailItemPriceCTAContent\$PresetOffer;)V",
        0
    ),
    (ItemDetailItemPriceCTAContent.PresetOffer) -> Any? {
    /**
     * In the JVM signature above, the nested type appears as
     * ItemDetailItemPriceCTAContent$PresetOffer, its binary name, and the offer is passed on
     * unchanged.
     */
    override fun invoke(presetOffer: ItemDetailItemPriceCTAContent.PresetOffer) {
        (receiver as ItemDetailActivityV3).onPresetOfferClicked(presetOffer)
    }
}
