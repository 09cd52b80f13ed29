package id

import android.content.Context
import android.content.Intent

/** Intents to the chat screen (named by class: it lands with the screen cluster). */
class InviteRepository {
    /** After an offer: the chat with the seller about the item, where the offer stands. */
    fun createOfferCreatedIntent(context: Context, sellerId: String, itemId: String, searchId: String?): Intent =
        Intent().setClassName(context, "com.lordemex.ramen.chat.view.ChatActivity")
            .putExtra("GUEST_ID", sellerId).putExtra("ITEM_ID", itemId).putExtra("SEARCH_ID", searchId)
}
