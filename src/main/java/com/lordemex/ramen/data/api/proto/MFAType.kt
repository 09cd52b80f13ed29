/*
 * Maps the wire integers 0 and 1 and their constant names to MFAType entries; both lookups fall
 * back to MFA_TYPE_UNKNOWN for any unrecognised name or number instead of throwing.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Message

enum class MFAType(override val value: Int): Message.Enum {
  MFA_TYPE_UNKNOWN(0),
  MFA_TYPE_SMS(1);

  companion object: Message.Enum.Companion<MFAType> {
    @JvmStatic fun fromName(name: String): MFAType = when (name) {
      "MFA_TYPE_UNKNOWN" -> MFA_TYPE_UNKNOWN
      "MFA_TYPE_SMS" -> MFA_TYPE_SMS
      else -> MFA_TYPE_UNKNOWN
    }

    @JvmStatic override fun fromValue(value: Int): MFAType = when (value) {
      0 -> MFA_TYPE_UNKNOWN
      1 -> MFA_TYPE_SMS
      else -> MFA_TYPE_UNKNOWN
    }
  }

  override fun toString(): String = name
}
