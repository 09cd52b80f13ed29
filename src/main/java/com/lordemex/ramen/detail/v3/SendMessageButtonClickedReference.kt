/*
 * Wraps an activity as a parameterless callback whose every call runs onSendMessageButtonClicked.
 */
package com.lordemex.ramen.detail.v3

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to [ItemDetailActivityV3.onSendMessageButtonClicked].
 */
private class SendMessageButtonClickedReference(receiver: Any?) :
    FunctionReferenceImpl(
        0,
        receiver,
        ItemDetailActivityV3::class.java,
        "onSendMessageButtonClicked",
        "onSendMessageButtonClicked()V",
        0
    ),
    () -> Any? {
    /**
     * The receiver is cast when this is invoked, so a wrong receiver shows up only when the
     * callback first runs.
     */
    override fun invoke() {
        (receiver as ItemDetailActivityV3).onSendMessageButtonClicked()
    }
}
