/*
 * Holds one protobuf message with an amount, a created value and a message text, plus any fields
 * it did not recognise, and converts it to and from wire bytes. Decoding runs through the
 * companion's protoUnmarshal, which reads tags into locals and hands them to a Builder. Encoding,
 * sizing and merging go through the extension helpers. Only Builder.build assigns the properties,
 * so altered values come from copy or newBuilder.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class CreditHistory : Message<CreditHistory>, Serializable {

  /**
   * Setters are private, so outside code sees each property as read-only and the nested Builder is
   * what assigns them.
   */
  var amount: Long = DEFAULT_AMOUNT
    private set

  var created: Long = DEFAULT_CREATED
    private set

  var message: String = DEFAULT_MESSAGE
    private set

  /**
   * Entries here are written back by protoMarshalImpl and counted by protoSizeImpl.
   */
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  companion object : Message.Companion<CreditHistory> {

    const val DEFAULT_AMOUNT = 0L

    const val DEFAULT_CREATED = 0L

    const val DEFAULT_MESSAGE = ""

    @JvmStatic
    fun decode(arr: ByteArray) = protoUnmarshal(arr)

    /**
     * Starts from an all-default instance, so with { amount = 5 } yields amount 5, created 0 and
     * an empty message.
     */
    fun with(block: CreditHistory.Builder.() -> Unit) = CreditHistory().copy(block)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CreditHistory {
      var amount = DEFAULT_AMOUNT
      var created = DEFAULT_CREATED
      var message = DEFAULT_MESSAGE
      while (true) {
        // Each tag is field number times 8 plus wire type, so 8 and 16 are fields 1 and 2 as
        // varints and 26 is field 3 length-delimited. Tag 0 is the only exit, and any other tag
        // goes to unknownField.
        when (protoUnmarshal.readTag()) {
          8 -> amount = protoUnmarshal.readInt64()
          16 -> created = protoUnmarshal.readInt64()
          26 -> message = protoUnmarshal.readString()
          0 -> return Builder().amount(amount).created(created).message(message).unknownFields(protoUnmarshal.unknownFields()).build()
          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }

  /**
   * Goes through newBuilder, so fields the block leaves alone keep their current values.
   */
  fun copy(block: Builder.() -> Unit): CreditHistory = newBuilder().apply(block).build()

  fun encode(): ByteArray = protoMarshal()

  override fun equals(other: Any?): Boolean = other is CreditHistory && amount == other.amount && created == other.created && message == other.message && unknownFields == other.unknownFields

  override val protoSize: Int get() = protoSizeImpl()

  /**
   * Combines the same four values equals compares, so equal instances hash alike.
   */
  override fun hashCode(): Int = (((amount.hashCode() * 31 + created.hashCode()) * 31 + message.hashCode()) * 31 + unknownFields.hashCode())

  fun newBuilder() = Builder().amount(amount).created(created).message(message).unknownFields(unknownFields)

  override operator fun plus(other: CreditHistory?): CreditHistory = protoMergeImpl(other)

  override fun protoMarshal(marshaller: Marshaller) {
    protoMarshalImpl(marshaller)
  }

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CreditHistory = CreditHistory.protoUnmarshal(protoUnmarshal)

  fun CreditHistory.protoMarshalImpl(protoMarshal: Marshaller) {
    // A field equal to its default is not written, so a default instance with no unknown fields
    // encodes to no bytes. Decoding restores it because the locals start at the defaults.
    if (amount != DEFAULT_AMOUNT) protoMarshal.writeTag(8).writeInt64(amount)
    if (created != DEFAULT_CREATED) protoMarshal.writeTag(16).writeInt64(created)
    if (message != DEFAULT_MESSAGE) protoMarshal.writeTag(26).writeString(message)
    if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
  }

  // Copies [other] with the unknown fields appended; returns this when [other] is null.
  fun CreditHistory.protoMergeImpl(other: CreditHistory?): CreditHistory = other?.copy {
    // Known fields come wholly from [other], and in the map sum an entry of [other] replaces one
    // with the same key.
    unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
  } ?: this

  fun CreditHistory.protoSizeImpl(): Int {
    var protoSize = 0
    // Must test the same conditions as protoMarshalImpl. tagSize takes the field number 1, while
    // writeTag takes the full tag 8.
    if (amount != DEFAULT_AMOUNT) protoSize += Sizer.tagSize(1) + Sizer.int64Size(amount)
    if (created != DEFAULT_CREATED) protoSize += Sizer.tagSize(2) + Sizer.int64Size(created)
    if (message != DEFAULT_MESSAGE) protoSize += Sizer.tagSize(3) + Sizer.stringSize(message)
    var unknownSize = 0
    for (entry in unknownFields.entries) {
      unknownSize += entry.value.size()
    }
    return protoSize + unknownSize
  }

  class Builder() {

    var amount: Long = DEFAULT_AMOUNT

    var created: Long = DEFAULT_CREATED

    var message: String = DEFAULT_MESSAGE

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun amount(amount: Long?): Builder {
      // A null argument resets the field to its default instead of keeping the old value.
      this.amount = amount ?: DEFAULT_AMOUNT
      return this
    }

    fun build(): CreditHistory {
      // Each call makes a fresh instance, so later Builder changes do not alter results already
      // built.
      val history = CreditHistory()
      history.amount = amount
      history.created = created
      history.message = message
      history.unknownFields = unknownFields
      return history
    }

    fun created(created: Long?): Builder {
      this.created = created ?: DEFAULT_CREATED
      return this
    }

    fun message(message: String?): Builder {
      this.message = message ?: DEFAULT_MESSAGE
      return this
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
      this.unknownFields = unknownFields
      return this
    }
  }
}
