/*
 * Wraps an activity as a parameterless callback that calls logReportEvent each time it runs.
 */
package com.lordemex.ramen.detail.v3

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to [ItemDetailActivityV3.onReportButtonClicked].
 */
private class ReportButtonClickedReference(receiver: Any?) :
    FunctionReferenceImpl(
        0,
        receiver,
        ItemDetailActivityV3::class.java,
        "onReportButtonClicked",
        "onReportButtonClicked()V",
        0
    ),
    () -> Any? {
    /**
     * The stored receiver is cast on each call, so a null receiver makes this throw instead of
     * doing nothing.
     */
    override fun invoke() {
        (receiver as ItemDetailActivityV3).logReportEvent()
    }
}
