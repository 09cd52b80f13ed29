package id

import android.content.Context
import android.content.Intent
import chat.ChatReferrer
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.TrackRequest
import com.lordemex.ramen.search.tracking.SearchItemTapTrackingValues

/** Intents to the chat screen (named by class: it lands with the screen cluster). */
class InviteRepository {
    /** After an offer: the chat with the seller about the item, where the offer stands. */
    fun createOfferCreatedIntent(context: Context, sellerId: String, itemId: String, searchId: String?): Intent =
        Intent().setClassName(context, "com.lordemex.ramen.chat.view.ChatActivity")
            .putExtra("GUEST_ID", sellerId).putExtra("ITEM_ID", itemId).putExtra("SEARCH_ID", searchId)

    /** The chat with [userId] about the item, opened from the item screen after [searchId]; [message]: the text written in. */
    fun createChatIntent(
        context: Context, userId: String, itemId: String, searchId: String?, searchType: TrackRequest.SearchType?,
        searchCriteria: SearchCriteria?, referrer: ChatReferrer? = null, message: String? = null,
        searchItemTapTrackingValues: SearchItemTapTrackingValues? = null
    ): Intent = createOfferCreatedIntent(context, userId, itemId, searchId).putExtra("SEARCH_TYPE", searchType)
        .putExtra("SEARCH_CRITERIA", searchCriteria).putExtra("placeheld_message", message)
        .putExtra("searchResultItemTapTrackingValue", searchItemTapTrackingValues)
}
