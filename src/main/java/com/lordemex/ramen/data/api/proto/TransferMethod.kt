/*
 * Maps the transfer method codes 0 to 2 to named constants for the protobuf message library, so
 * decoding never fails: any name or number it does not know becomes TRANSFERMETHOD_UNKNOWN.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Message

public enum class TransferMethod(
  override val `value`: Int,
) : Message.Enum {
  TRANSFERMETHOD_UNKNOWN(0),
  TRANSFERMETHOD_DIRECT_DEPOSIT(1),
  TRANSFERMETHOD_INSTANT_PAY(2),
  ;

  public override fun toString(): String = name

  public companion object : Message.Enum.Companion<TransferMethod> {
    /**
     * Matches the exact constant name, which toString returns, so fromName(x.toString()) gives
     * back x; a change in case or spacing gives UNKNOWN.
     */
    @JvmStatic
    public fun fromName(name: String): TransferMethod = when (name) {
            "TRANSFERMETHOD_DIRECT_DEPOSIT" -> TRANSFERMETHOD_DIRECT_DEPOSIT
            "TRANSFERMETHOD_INSTANT_PAY" -> TRANSFERMETHOD_INSTANT_PAY
            "TRANSFERMETHOD_UNKNOWN" -> TRANSFERMETHOD_UNKNOWN
            else -> TRANSFERMETHOD_UNKNOWN
        }

    @JvmStatic
    public override fun fromValue(value: Int): TransferMethod = when (value) {
            1 -> TRANSFERMETHOD_DIRECT_DEPOSIT
            2 -> TRANSFERMETHOD_INSTANT_PAY
            0 -> TRANSFERMETHOD_UNKNOWN
            else -> TRANSFERMETHOD_UNKNOWN
        }
  }
}
