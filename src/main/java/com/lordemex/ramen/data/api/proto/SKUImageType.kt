/*
 * Maps the two image kinds to their protobuf integer values and names and back; fromName and
 * fromValue both return DEFAULT_IMAGE for any name or number they don't recognize.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Message

enum class SKUImageType(override val value: Int) : Message.Enum {
DEFAULT_IMAGE(0),
STOCK_IMAGE(1)
;
override fun toString(): String = name
companion object :
    Message.Enum.Companion<SKUImageType> {
    @JvmStatic
    fun fromName(name: String): SKUImageType = when (name) {
	"DEFAULT_IMAGE" -> DEFAULT_IMAGE
	"STOCK_IMAGE" -> STOCK_IMAGE
    else -> DEFAULT_IMAGE
    }
    @JvmStatic
    override fun fromValue(value: Int): SKUImageType = when (value) {
	0 -> DEFAULT_IMAGE
	1 -> STOCK_IMAGE
    else -> DEFAULT_IMAGE
    }
}
}
