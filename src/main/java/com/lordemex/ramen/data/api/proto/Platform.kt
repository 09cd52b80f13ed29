/*
 * Maps the wire integers 0, 1 and 2 to three platform constants and back, by number or by name.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Message

enum class Platform(override val value: Int) : Message.Enum {
  ANDROID(0),

  IOS(1),

  UNKNOWN(2);

  override fun toString() = name

  companion object : Message.Enum.Companion<Platform> {
    @JvmStatic
    override fun fromValue(value: Int) = when (value) {
      0 -> ANDROID
      1 -> IOS
      2 -> UNKNOWN
      else -> ANDROID
    }

    @JvmStatic
    fun fromName(name: String) = when (name) {
      "ANDROID" -> ANDROID
      "IOS" -> IOS
      "UNKNOWN" -> UNKNOWN
      else -> ANDROID
    }
  }
}
