package com.zalmeza.android.fpjs_pro_internal

internal object SignalListMapper {
    private val payloadKey: String = EncodedStrings.Falcon.decodeString()
    fun mapList(list: List<NamedTimestamp>): Signal<List<Map<String, Any>>> {
        // Sized to the input, so an empty list still yields Success with an empty list.
        val collection = ArrayList<Map<String, Any>>(list.size)
        for (item in list) {
            collection.add(mapOf(
                EncodedStrings.SingletonState44.decodeString() to item.name,
                EncodedStrings.TimestampHolder.decodeString() to item.timestamp
            ))
        }
        return Signal.Success(payloadKey, collection)
    }
}
