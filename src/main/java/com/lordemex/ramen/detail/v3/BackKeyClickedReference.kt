/*
 * Turns an activity into a no-argument callback that calls its closeAfterCart.
 */
package com.lordemex.ramen.detail.v3

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to [ItemDetailActivityV3.onBackKeyClicked].
 */
private class BackKeyClickedReference(receiver: Any?) :
    FunctionReferenceImpl(
        0,
        receiver,
        ItemDetailActivityV3::class.java,
        "onBackKeyClicked",
        "onBackKeyClicked()V",
        0
    ),
    () -> Any? {
    /**
     * Arity 0 in the constructor matches this parameterless invoke, and the receiver is cast on
     * each call.
     */
    override fun invoke() {
        (receiver as ItemDetailActivityV3).closeAfterCart()
    }
}
