package com.lordemex.ramen.detail.v3

import com.lordemex.ramen.data.api.proto.SellerCancelStats
import com.lordemex.ramen.detail.LocalDeliveryInfo
import java.io.Serializable

/** What the high-cancellation alert shows: the seller's cancellations, and the local delivery when the item has one. */
data class HighCancellationAlertInfo(val sellerCancelStats: SellerCancelStats, val localDeliveryInfo: LocalDeliveryInfo?) : Serializable
