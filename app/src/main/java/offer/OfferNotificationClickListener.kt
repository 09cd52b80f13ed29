package offer

import com.lordemex.ramen.data.api.proto.HomeOfferWaitingContent

/** Told when the home timeline's waiting-offer row is tapped, with the offer it shows. */
fun interface OfferNotificationClickListener {
    fun onOfferNotificationClicked(content: HomeOfferWaitingContent)
}
