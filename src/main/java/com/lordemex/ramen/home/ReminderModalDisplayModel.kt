package com.lordemex.ramen.home

import com.lordemex.ramen.data.api.proto.Item
import java.io.Serializable

/** One item page of the seller reminder: the item and its view count, when known. */
data class ReminderModalDisplayModel(val item: Item, val viewCount: Int?) : Serializable
