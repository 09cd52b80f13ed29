/*
 * Wraps an activity as a parameterless callback that calls openReviews on each invocation.
 */
package com.lordemex.ramen.detail.v3

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to [ItemDetailActivityV3.onRatingClicked].
 */
private class RatingClickedReference(receiver: Any?) :
    FunctionReferenceImpl(
        0,
        receiver,
        ItemDetailActivityV3::class.java,
        "onRatingClicked",
        "onRatingClicked()V",
        0
    ),
    () -> Any? {
    /**
     * Zero arity in the constructor matches this invoke, which takes no arguments.
     */
    override fun invoke() {
        (receiver as ItemDetailActivityV3).openReviews()
    }
}
