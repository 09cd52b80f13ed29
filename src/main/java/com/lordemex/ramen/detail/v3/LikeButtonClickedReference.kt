/*
 * Exposes an activity as a Boolean callback that passes the liked flag to updateLikeState.
 */
package com.lordemex.ramen.detail.v3

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to [ItemDetailActivityV3.onLikeButtonClicked].
 */
private class LikeButtonClickedReference(receiver: Any?) :
    FunctionReferenceImpl(
        1,
        receiver,
        ItemDetailActivityV3::class.java,
        "onLikeButtonClicked",
        "onLikeButtonClicked(Z)V",
        0
    ),
    (Boolean) -> Any? {
    /**
     * Arity 1 and the Z descriptor above describe this single boolean parameter, and the flag is
     * not altered.
     */
    override fun invoke(liked: Boolean) {
        (receiver as ItemDetailActivityV3).updateLikeState(liked)
    }
}
