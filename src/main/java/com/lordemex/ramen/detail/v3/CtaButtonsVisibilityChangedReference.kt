/*
 * Exposes an activity as a Boolean callback that reports CTA button visibility changes to its
 * onCtaButtonsVisibilityChanged.
 */
package com.lordemex.ramen.detail.v3

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to [ItemDetailActivityV3.onCtaButtonsVisibilityChanged].
 */
private class CtaButtonsVisibilityChangedReference(receiver: Any?) :
    FunctionReferenceImpl(
        1,
        receiver,
        ItemDetailActivityV3::class.java,
        "onCtaButtonsVisibilityChanged",
        "onCtaButtonsVisibilityChanged(Z)V",
        0
    ),
    (Boolean) -> Any? {
    /**
     * The flag is forwarded unchanged, so both true and false reach the activity; the JVM
     * signature above records it as Z, a primitive boolean.
     */
    override fun invoke(visible: Boolean) {
        (receiver as ItemDetailActivityV3).onCtaButtonsVisibilityChanged(visible)
    }
}
