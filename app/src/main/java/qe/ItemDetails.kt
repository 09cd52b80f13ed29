package qe

import com.lordemex.ramen.data.api.proto.ItemDetail

/** The item is sold with the authentication service (the tracking events carry it). */
fun ItemDetail.isMaPlus(): Boolean = authenticatedItem
