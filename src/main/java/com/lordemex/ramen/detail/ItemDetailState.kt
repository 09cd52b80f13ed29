package com.lordemex.ramen.detail

import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.User

/** An offer to a user on the item, at a price in cents. */
data class OfferRequest(val user: User, val offerPrice: Int)

/** The item screen's first-visit guidance: steps run in order up to the first final one. */
object Onboarding {
    class Step(val kind: Kind, val isFinal: Boolean) {
        sealed interface Kind
        object Banner : Kind
        object GuidedTooltip : Kind
    }
}

/** A photo the screen got back, by its address. */
data class ResultPhoto(val url: String)

/** The item as the screen's content shows it. */
typealias ItemModel = Item
