package com.lordemex.ramen.service.react

import android.os.Bundle
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap
import com.lordemex.ramen.data.api.proto.SearchCriteria

/** Data JavaScript sends with an event, as the screens take it. */
object ReactArguments {
    /** A map from JavaScript as a Bundle (numbers become doubles, arrays lists); null stays null. */
    @JvmStatic
    fun toBundle(map: ReadableMap?): Bundle? = Arguments.toBundle(map)

    /** The criteria of a search that a scene opens, under the criteria's own field names. */
    @JvmStatic
    fun toSearchCriteria(params: Bundle?): SearchCriteria {
        val builder = SearchCriteria.Builder()
        if (params == null) return builder.build()
        params.getString("keyword")?.let { builder.keyword(it) }
        builder.categoryId(ids(params, "categoryId"))
        builder.brandId(ids(params, "brandId"))
        builder.sizeId(ids(params, "sizeId"))
        builder.conditionId(ids(params, "conditionId"))
        builder.colorId(ids(params, "colorId"))
        (params.get("minPrice") as? Number)?.let { builder.minPrice(it.toInt()) }
        (params.get("maxPrice") as? Number)?.let { builder.maxPrice(it.toInt()) }
        return builder.build()
    }

    /** One id or a list of them. */
    private fun ids(params: Bundle, key: String): List<Int> = when (val value = params.get(key)) {
        is Number -> listOf(value.toInt())
        is List<*> -> value.filterIsInstance<Number>().map { it.toInt() }
        is IntArray -> value.toList()
        is DoubleArray -> value.map { it.toInt() }
        else -> emptyList()
    }
}
