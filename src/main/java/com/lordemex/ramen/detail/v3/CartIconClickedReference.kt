/*
 * Turns an activity into a no-argument callback whose every invocation calls its logCartEvent.
 */
package com.lordemex.ramen.detail.v3

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to [ItemDetailActivityV3.onCartIconClicked].
 */
private class CartIconClickedReference(receiver: Any?) :
    FunctionReferenceImpl(
        0,
        receiver,
        ItemDetailActivityV3::class.java,
        "onCartIconClicked",
        "onCartIconClicked()V",
        0
    ),
    () -> Any? {
    /**
     * The caller gets only Unit back, and a receiver that is not the activity throws on the cast.
     */
    override fun invoke() {
        (receiver as ItemDetailActivityV3).logCartEvent()
    }
}
