/*
 * Maps seller gender between its numeric wire value, its enum constant and its name, falling back
 * to UNKNOWN_GENDER for anything unrecognised.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Message

enum class SellerGender(override val value: Int) : Message.Enum {
  UNKNOWN_GENDER(0), MALE_GENDER(1), FEMALE_GENDER(2), OTHER_GENDER(3);

  override fun toString(): String = name

  companion object : Message.Enum.Companion<SellerGender> {

    @JvmStatic
    override fun fromValue(value: Int): SellerGender = when (value) {
      0 -> UNKNOWN_GENDER
      1 -> MALE_GENDER
      2 -> FEMALE_GENDER
      3 -> OTHER_GENDER
      else -> UNKNOWN_GENDER
    }

    @JvmStatic
    fun fromName(name: String): SellerGender = when (name) {
      "UNKNOWN_GENDER" -> UNKNOWN_GENDER
      "MALE_GENDER" -> MALE_GENDER
      "FEMALE_GENDER" -> FEMALE_GENDER
      "OTHER_GENDER" -> OTHER_GENDER
      else -> UNKNOWN_GENDER
    }
  }
}
