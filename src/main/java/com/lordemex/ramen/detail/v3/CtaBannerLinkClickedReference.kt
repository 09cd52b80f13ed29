/*
 * Exposes an activity as a one-argument String function that forwards each banner link to its
 * onCtaBannerLinkClicked.
 */
package com.lordemex.ramen.detail.v3

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to [ItemDetailActivityV3.onCtaBannerLinkClicked].
 */
private class CtaBannerLinkClickedReference(receiver: Any?) :
    FunctionReferenceImpl(
        1,
        receiver,
        ItemDetailActivityV3::class.java,
        "onCtaBannerLinkClicked",
        "onCtaBannerLinkClicked(Ljava/lang/String;)V",
        0
    ),
    (String) -> Any? {
    /**
     * The link string is handed over as is, with no check here for empty or malformed values.
     */
    override fun invoke(link: String) {
        (receiver as ItemDetailActivityV3).onCtaBannerLinkClicked(link)
    }
}
