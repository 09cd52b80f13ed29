package com.lordemex.ramen.detail

import androidx.annotation.StringRes
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.AttributedString
import com.lordemex.ramen.data.api.proto.LocalDeliveryPartner
import java.io.Serializable

/** An item's local delivery: the partner that delivers it, the item's price and the delivery's (the partner's own unless discounted). */
data class LocalDeliveryInfo(val partner: LocalDeliveryPartner, val price: Int, val deliveryPrice: Int = partner.defaultPrice) : Serializable {
    val isDiscounted: Boolean get() = deliveryPrice < partner.defaultPrice
}

/** The buyer's request to have a shipped item delivered locally: the prompt's texts and the dialog's. */
data class LocalOptInDisplayModel(
    @StringRes val title: Int = R.string.local_optin_request_prompt,
    @StringRes val buttonText: Int = R.string.local_optin_request_button,
    @StringRes val dialogTitle: Int = R.string.local_optin_request_title,
    @StringRes val dialogMessage: Int = R.string.local_optin_request_message
)

/** The local delivery label: its partner's icon and message. */
data class LocalValueMessage(val iconUrl: String, val message: AttributedString)
