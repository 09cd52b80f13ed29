/*
 * Exposes an activity as a String function that sends promotion message links to
 * onPromotionMessageLinkClicked.
 */
package com.lordemex.ramen.detail.v3

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to [ItemDetailActivityV3.onPromotionMessageLinkClicked].
 */
private class PromotionMessageLinkClickedReference(receiver: Any?) :
    FunctionReferenceImpl(
        1,
        receiver,
        ItemDetailActivityV3::class.java,
        "onPromotionMessageLinkClicked",
        "onPromotionMessageLinkClicked(Ljava/lang/String;)V",
        0
    ),
    (String) -> Any? {
    /**
     * The link is handed over unchanged, and the cast throws if the stored receiver is null or of
     * another type.
     */
    override fun invoke(link: String) {
        (receiver as ItemDetailActivityV3).onPromotionMessageLinkClicked(link)
    }
}
