package oi

import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemDetail

/** One category of the home waitlist: the category, its subtitle and the items shown for it with their details. */
data class WaitlistSection(val categoryId: Int, val subtitle: String, val items: List<Pair<Item, ItemDetail>>)
