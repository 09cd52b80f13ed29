/*
 * Maps KYC verification states to their protobuf enum numbers and back, by number or by name, and
 * any unrecognised number or name falls back to UNSPECIFIED instead of failing.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Message

enum class KycVerificationStatus(override val value: Int) : Message.Enum {
  UNSPECIFIED(0),
  REQUESTED(1),
  IN_PROGRESS(2),
  FAILED(3),
  VERIFIED(4);

  override fun toString(): String = name

  companion object: Message.Enum.Companion<KycVerificationStatus> {
    @JvmStatic
    override fun fromValue(i: Int): KycVerificationStatus =
      when (i) {
        0 -> UNSPECIFIED
        1 -> REQUESTED
        2 -> IN_PROGRESS
        3 -> FAILED
        4 -> VERIFIED
        else -> UNSPECIFIED
      }

    /**
     * Name matching is case-sensitive, so "verified" yields UNSPECIFIED, not VERIFIED.
     */
    @JvmStatic
    fun fromName(name: String): KycVerificationStatus =
      when (name) {
        "UNSPECIFIED" -> UNSPECIFIED
        "REQUESTED" -> REQUESTED
        "IN_PROGRESS" -> IN_PROGRESS
        "FAILED" -> FAILED
        "VERIFIED" -> VERIFIED
        else -> UNSPECIFIED
      }
  }
}
