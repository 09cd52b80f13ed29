/*
 * Maps the transfer status codes 0 to 8 to named constants for the protobuf message library.
 * Neither lookup in the companion throws: an unrecognised name or number becomes
 * TRANSFERSTATUS_UNKNOWN, so a number outside 0 to 8 still decodes.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Message

public enum class TransferStatus(
  override val `value`: Int,
) : Message.Enum {
  TRANSFERSTATUS_UNKNOWN(0),
  TRANSFERSTATUS_DONE(1),
  TRANSFERSTATUS_WAIT(2),
  TRANSFERSTATUS_PENDING(3),
  TRANSFERSTATUS_CANCEL(4),
  TRANSFERSTATUS_DELETED(5),
  TRANSFERSTATUS_SELF_CANCEL(6),
  TRANSFERSTATUS_FAILED(7),
  TRANSFERSTATUS_PAYOUT_REVERSED(8),
  ;

  public override fun toString(): String = name

  public companion object : Message.Enum.Companion<TransferStatus> {
    /**
     * Compares against the exact text of each constant's name, which toString returns, so a name
     * read back from toString maps to the same constant.
     */
    @JvmStatic
    public fun fromName(name: String): TransferStatus = when (name) {
            "TRANSFERSTATUS_DELETED" -> TRANSFERSTATUS_DELETED
            "TRANSFERSTATUS_DONE" -> TRANSFERSTATUS_DONE
            "TRANSFERSTATUS_WAIT" -> TRANSFERSTATUS_WAIT
            "TRANSFERSTATUS_CANCEL" -> TRANSFERSTATUS_CANCEL
            "TRANSFERSTATUS_SELF_CANCEL" -> TRANSFERSTATUS_SELF_CANCEL
            "TRANSFERSTATUS_FAILED" -> TRANSFERSTATUS_FAILED
            "TRANSFERSTATUS_PENDING" -> TRANSFERSTATUS_PENDING
            "TRANSFERSTATUS_PAYOUT_REVERSED" -> TRANSFERSTATUS_PAYOUT_REVERSED
            "TRANSFERSTATUS_UNKNOWN" -> TRANSFERSTATUS_UNKNOWN
            else -> TRANSFERSTATUS_UNKNOWN
        }

    /**
     * Branch order does not matter because each number appears once; for example 9 or -1 falls to
     * the else branch and yields UNKNOWN, the same as 0.
     */
    @JvmStatic
    public override fun fromValue(value: Int): TransferStatus = when (value) {
            2 -> TRANSFERSTATUS_WAIT
            1 -> TRANSFERSTATUS_DONE
            8 -> TRANSFERSTATUS_PAYOUT_REVERSED
            0 -> TRANSFERSTATUS_UNKNOWN
            5 -> TRANSFERSTATUS_DELETED
            3 -> TRANSFERSTATUS_PENDING
            6 -> TRANSFERSTATUS_SELF_CANCEL
            4 -> TRANSFERSTATUS_CANCEL
            7 -> TRANSFERSTATUS_FAILED
            else -> TRANSFERSTATUS_UNKNOWN
        }
  }
}
