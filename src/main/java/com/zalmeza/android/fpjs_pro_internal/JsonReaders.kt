package com.zalmeza.android.fpjs_pro_internal

import org.json.JSONObject

// The lenient readers of JsonAccessorsKt as the extensions SignalCodec calls them by.

internal fun JSONObject.getStringOrNull(key: String): String? = JsonAccessorsKt.getStringOrNull(this, key)

internal fun JSONObject.getIntOrNull(key: String): Int? = JsonAccessorsKt.getIntOrNull(this, key)

/** The string under [key], or null when it is missing or JSON null. */
internal fun JSONObject.optStringOrNull(key: String): String? = if (isNull(key)) null else optString(key)
