/*
 * Exposes an activity as a one-argument function over ItemDetailCtaButtonType that calls
 * sendOfferSilently with the given type.
 */
package com.lordemex.ramen.detail.v3

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to [ItemDetailActivityV3.onComponentCtaButtonClicked].
 */
private class ComponentCtaButtonClickedReference(receiver: Any?) :
    FunctionReferenceImpl(
        1,
        receiver,
        ItemDetailActivityV3::class.java,
        "onComponentCtaButtonClicked",
        "onComponentCtaButtonClicked(Lcom/lordemex/ramen/detail/v3/ItemDetailCtaButtonType;)V",
        0
    ),
    (ItemDetailCtaButtonType) -> Any? {
    /**
     * Only the type is forwarded; the receiver is cast to the activity on every call and throws if
     * it is null or another class.
     */
    override fun invoke(type: ItemDetailCtaButtonType) {
        (receiver as ItemDetailActivityV3).sendOfferSilently(type)
    }
}
