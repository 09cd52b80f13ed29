/*
 * Wraps an activity as a parameterless callback whose every invocation calls showPopupMenu.
 */
package com.lordemex.ramen.detail.v3

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to [ItemDetailActivityV3.onMenuDotsClicked].
 */
private class MenuDotsClickedReference(receiver: Any?) :
    FunctionReferenceImpl(
        0,
        receiver,
        ItemDetailActivityV3::class.java,
        "onMenuDotsClicked",
        "onMenuDotsClicked()V",
        0
    ),
    () -> Any? {
    /**
     * The receiver must be the activity instance, and anything else fails the cast when this
     * callback runs.
     */
    override fun invoke() {
        (receiver as ItemDetailActivityV3).showPopupMenu()
    }
}
