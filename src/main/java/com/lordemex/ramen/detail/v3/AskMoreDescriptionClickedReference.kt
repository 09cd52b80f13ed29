/*
 * Wraps an activity as a no-argument function whose every call runs the activity's
 * refreshCartState.
 */
package com.lordemex.ramen.detail.v3

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to [ItemDetailActivityV3.onAskMoreDescriptionClicked].
 */
private class AskMoreDescriptionClickedReference(receiver: Any?) :
    FunctionReferenceImpl(
        0,
        receiver,
        ItemDetailActivityV3::class.java,
        "onAskMoreDescriptionClicked",
        "onAskMoreDescriptionClicked()V",
        0
    ),
    () -> Any? {
    /**
     * The receiver is cast on each call, so a null or non-activity receiver throws only when this
     * is invoked.
     */
    override fun invoke() {
        (receiver as ItemDetailActivityV3).refreshCartState()
    }
}
