package com.lordemex.ramen.detail

import com.lordemex.ramen.data.api.proto.AttributedString
import com.lordemex.ramen.data.api.proto.LocalDeliveryPartner
import java.io.Serializable

/** An item's local delivery: the partner that delivers it and the item's price. */
data class LocalDeliveryInfo(val partner: LocalDeliveryPartner, val price: Int) : Serializable

/** The buyer's request to have a shipped item delivered locally: the dialog's title and text. */
data class LocalOptInDisplayModel(val itemName: String) {
    val title: String get() = itemName
    val buttonText: String get() = "Request local delivery"
    val dialogTitle: String get() = itemName
    val dialogMessage: String get() = "Ask the seller to deliver $itemName locally."
}

/** The local delivery label: its partner's icon and message. */
data class LocalValueMessage(val iconUrl: String, val message: AttributedString)
