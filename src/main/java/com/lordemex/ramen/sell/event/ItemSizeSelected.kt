package com.lordemex.ramen.sell.event

import com.lordemex.ramen.data.api.proto.ItemSize

/** The size picked on the sell form; null before one is picked. */
data class ItemSizeSelected(val size: ItemSize?)
