package com.lordemex.ramen.home

import android.content.Intent

/** What a push's deep link opens (PinnedNotificationModel.resolve). */
sealed class DeepLinkResult {
    /** A chat: the intent carries its GUEST_ID and ITEM_ID. */
    class MessageItem(val intent: Intent) : DeepLinkResult()
}
