package com.lordemex.dashi.data.model

/** An item tapped in a list: its id and where it stood in the list; Home's item lists add the list (source) it stood in and its price. */
data class DashiItem(
    val id: String?,
    val position: Int,
    val sourceId: String? = null,
    val sourceType: Int = 0,
    val sourceName: String? = null,
    val price: Int = 0
) {
    class Builder {
        private var item = DashiItem(null, 0)

        fun itemId(id: String?) = apply { item = item.copy(id = id) }
        fun sourceId(sourceId: String?) = apply { item = item.copy(sourceId = sourceId) }
        fun sourceType(sourceType: Int) = apply { item = item.copy(sourceType = sourceType) }
        fun sourceName(sourceName: String?) = apply { item = item.copy(sourceName = sourceName) }
        fun position(position: Int) = apply { item = item.copy(position = position) }
        fun price(price: Int) = apply { item = item.copy(price = price) }
        fun build() = item
    }
}
