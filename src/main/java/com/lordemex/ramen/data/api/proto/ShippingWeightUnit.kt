/*
 * Maps the numeric and textual weight-unit values to enum constants, with value 0 meaning
 * unspecified.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Message

/** The unit of measurement used for weight */
enum class ShippingWeightUnit(override val value: Int) : Message.Enum {
  SHIPPINGWEIGHTUNIT_UNKNOWN(0),

  OUNCE(1);

  override fun toString(): String = name

  companion object : Message.Enum.Companion<ShippingWeightUnit> {
    @JvmStatic
    override fun fromValue(value: Int): ShippingWeightUnit = when (value) {
      0 -> SHIPPINGWEIGHTUNIT_UNKNOWN
      1 -> OUNCE
      else -> SHIPPINGWEIGHTUNIT_UNKNOWN
    }

    @JvmStatic
    fun fromName(name: String): ShippingWeightUnit = when (name) {
      "OUNCE" -> OUNCE
      "SHIPPINGWEIGHTUNIT_UNKNOWN" -> SHIPPINGWEIGHTUNIT_UNKNOWN
      else -> SHIPPINGWEIGHTUNIT_UNKNOWN
    }
  }
}
