/*
 * Holds a protobuf message with one int32 field, currentTotal (field 1), plus fields the decoder
 * did not recognise. Instances come only from Builder, because the setters are private; copy and
 * with build from existing or empty values. protoMarshalImpl omits currentTotal when it is 0, and
 * protoSizeImpl omits it under the same test so the size matches the written bytes. The
 * companion's tag loop decodes back through Builder.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class Credit : Message<Credit>, Serializable {

  var currentTotal: Int = 0
    private set
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  override fun protoMarshal(): ByteArray = Message.DefaultImpls.protoMarshal(this)

  override fun protoMarshal(marshaller: Marshaller) {
    protoMarshalImpl(this, marshaller)
  }

  override fun protoUnmarshal(inputStream: InputStream): Credit =
      Message.DefaultImpls.protoUnmarshal(this, inputStream)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Credit =
      Credit.protoUnmarshal(protoUnmarshal)

  override fun plus(other: Credit?): Credit =
      protoMergeImpl(this, other)

  override fun equals(other: Any?): Boolean =
      other is Credit &&
      currentTotal == other.currentTotal &&
      unknownFields == other.unknownFields

  override fun hashCode(): Int {
    var result = currentTotal.hashCode()
    result = result * 31 + unknownFields.hashCode()
    return result
  }

  fun newBuilder() =
      Builder()
          .currentTotal(currentTotal)
          .unknownFields(unknownFields)

  fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

  class Builder {
    var currentTotal: Int = DEFAULT_CURRENT_TOTAL
    var unknownFields: Map<Int, UnknownField> = emptyMap()

    // Null maps to 0, the default, so an unset total and an explicit 0 encode the same way.
    fun currentTotal(currentTotal: Int?) =
        apply { this.currentTotal = currentTotal ?: DEFAULT_CURRENT_TOTAL }

    fun unknownFields(unknownFields: Map<Int, UnknownField>) =
        apply { this.unknownFields = unknownFields }

    fun build(): Credit {
      val credit = Credit()
      credit.currentTotal = currentTotal
      credit.unknownFields = unknownFields
      return credit
    }
  }

  fun encode(): ByteArray = protoMarshal()

  override val protoSize: Int get() = protoSizeImpl(this)

  fun protoMarshalImpl(message: Credit, marshal: Marshaller) {
    if (message.currentTotal != DEFAULT_CURRENT_TOTAL) {
      marshal
          .writeTag(8)
          .writeInt32(message.currentTotal)
    }
    if (message.unknownFields.isNotEmpty()) {
      marshal.writeUnknownFields(message.unknownFields)
    }
  }

  /**
   * The result copies other, so currentTotal is other's even when it is 0. For unknown fields
   * sharing a number, the entry from other wins.
   */
  fun protoMergeImpl(message: Credit, other: Credit?): Credit =
      other?.copy {
        unknownFields = message.unknownFields + other.unknownFields
      } ?: message

  fun protoSizeImpl(message: Credit): Int {
    var p = 0
    if (message.currentTotal != DEFAULT_CURRENT_TOTAL) {
      // For example, a total of 300 takes 1 tag byte plus 2 varint bytes, 3 bytes in all.
      p += Sizer.tagSize(1) + Sizer.int32Size(message.currentTotal)
    }
    for (unknownField in message.unknownFields.values) {
      p += unknownField.size()
    }
    return p
  }

  companion object : Message.Companion<Credit> {

    @JvmField
    val DEFAULT_CURRENT_TOTAL = 0

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Credit {
      var currentTotal: Int = 0
      while (true) {
        // A 0 tag marks the end of input. An unrecognised tag goes to unknownField, and the reader
        // returns it later through unknownFields().
        when (protoUnmarshal.readTag()) {
          0 -> {
            return Builder()
                .currentTotal(currentTotal)
                .unknownFields(protoUnmarshal.unknownFields())
                .build()
          }
          // A repeated field 1 overwrites the earlier value, so the last one wins.
          8 -> currentTotal = protoUnmarshal.readInt32()
          else -> protoUnmarshal.unknownField()
        }
      }
    }

    fun with(block: Builder.() -> Unit): Credit = Credit().copy(block)

    @JvmStatic
    fun decode(arr: ByteArray): Credit = protoUnmarshal(arr)
  }
}
