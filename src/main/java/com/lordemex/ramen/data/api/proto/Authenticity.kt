/*
 * Maps the protobuf enum values 0 and 1 to DEFAULT and LUX; any unrecognised number or name falls
 * back to DEFAULT instead of failing.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Message

enum class Authenticity private constructor(override val value: Int) : Message.Enum {
  DEFAULT(0),

  LUX(1);

  companion object : Message.Enum.Companion<Authenticity> {
    @JvmStatic
    override fun fromValue(`value`: Int): Authenticity = when (value) {
      0 -> Authenticity.DEFAULT
      1 -> Authenticity.LUX
      else -> Authenticity.DEFAULT
    }

    @JvmStatic
    fun fromName(name: String): Authenticity = when (name) {
      "DEFAULT" -> Authenticity.DEFAULT
      "LUX" -> Authenticity.LUX
      else -> Authenticity.DEFAULT
    }
  }

  /**
   * Returns the constant's name, which fromName accepts, so the two round-trip.
   */
  override fun toString(): String = name
}
