/*
 * Wraps an activity as a parameterless callback that calls its onSellerProfileClicked.
 */
package com.lordemex.ramen.detail.v3

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to [ItemDetailActivityV3.onSellerProfileClicked].
 */
private class SellerProfileClickedReference(receiver: Any?) :
    FunctionReferenceImpl(
        0,
        receiver,
        ItemDetailActivityV3::class.java,
        "onSellerProfileClicked",
        "onSellerProfileClicked()V",
        0
    ),
    () -> Any? {
    /**
     * Keeping this object alive also keeps the activity reachable, since the activity is stored as
     * the receiver.
     */
    override fun invoke() {
        (receiver as ItemDetailActivityV3).onSellerProfileClicked()
    }
}
