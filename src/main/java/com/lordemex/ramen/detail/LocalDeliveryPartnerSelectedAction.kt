/*
 * Handles a chosen local delivery partner by first recording a tracking event for the activity's
 * item, then passing the partner to the activity.
 */
package com.lordemex.ramen.detail

import com.lordemex.ramen.data.api.proto.LocalDeliveryPartner

internal class LocalDeliveryPartnerSelectedAction(
        private val activity: ItemDetailActivity,
        private val partner: LocalDeliveryPartner) : () -> Unit {

    override fun invoke() = with(activity) {
        tracker.trackLocalDeliveryPartnerSelected(itemId)
        onLocalDeliveryPartnerSelected(partner)
    }
}
