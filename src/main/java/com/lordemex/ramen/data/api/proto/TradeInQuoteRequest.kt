/*
 * Holds a trade-in quote request's condition and metadata value, and converts it to and from
 * Protocol Buffers bytes through the panpanini runtime. Outside code cannot assign the properties;
 * values reach an instance only through Builder, and copy, with, newBuilder and protoUnmarshal all
 * go through it. Encoding skips any field equal to its default, so protoSizeImpl has to apply the
 * same checks as protoMarshalImpl or the reported size will not match the written bytes. Decoding
 * reads tags until it gets 0 and hands unrecognised tags to the Unmarshaller so they are kept.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * ```
 * message TradeInQuoteRequest {
 *   int32 condition_id = 1;
 *   string metadata_value_id = 2;
 * }
 * ```
 */
class TradeInQuoteRequest : Message<TradeInQuoteRequest>, Serializable {
  var conditionId: Int = 0
    private set
  var metadataValueId: String = ""
    private set
  /**
   * Wire fields this class does not recognise, keyed by field number, kept so that re-encoding
   * writes them back out.
   */
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  override operator fun plus(other: TradeInQuoteRequest?): TradeInQuoteRequest = protoMergeImpl(other)

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override val protoSize: Int
    get() = protoSizeImpl()

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): TradeInQuoteRequest =
    Companion.protoUnmarshal(protoUnmarshal)

  /**
   * Starts from a builder that holds this message's current values, so the block only sets what
   * changes, and the receiver is left unmodified.
   */
  fun copy(block: Builder.() -> Unit): TradeInQuoteRequest = newBuilder().apply(block).build()

  fun newBuilder(): Builder = Builder()
    .conditionId(conditionId)
    .metadataValueId(metadataValueId)
    .unknownFields(unknownFields)

  /**
   * Unknown fields count toward equality, so two messages with the same known values but different
   * preserved extras are unequal.
   */
  override fun equals(other: Any?): Boolean =
    other is TradeInQuoteRequest &&
      conditionId == other.conditionId &&
      metadataValueId == other.metadataValueId &&
      unknownFields == other.unknownFields

  override fun hashCode(): Int =
    (conditionId.hashCode() * 31 + metadataValueId.hashCode()) * 31 + unknownFields.hashCode()

  class Builder {
    var conditionId: Int = TradeInQuoteRequest.DEFAULT_CONDITION_ID
    var metadataValueId: String = TradeInQuoteRequest.DEFAULT_METADATA_VALUE_ID
    var unknownFields: Map<Int, UnknownField> = emptyMap()

    // A null argument resets the field to its default instead of keeping the previous value.
    fun conditionId(conditionId: Int?): Builder {
      this.conditionId = conditionId ?: TradeInQuoteRequest.DEFAULT_CONDITION_ID
      return this
    }

    fun metadataValueId(metadataValueId: String?): Builder {
      this.metadataValueId = metadataValueId ?: TradeInQuoteRequest.DEFAULT_METADATA_VALUE_ID
      return this
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
      this.unknownFields = unknownFields
      return this
    }

    fun build(): TradeInQuoteRequest {
      val request = TradeInQuoteRequest()
      request.conditionId = conditionId
      request.metadataValueId = metadataValueId
      request.unknownFields = unknownFields
      return request
    }
  }

  /**
   * Serialize message to a byte array using Protocol Buffers encoding.
   *
   * @return encoded byte array of the message
   */
  fun encode(): ByteArray = protoMarshal()

  /**
   * Known fields come wholly from other, even where other holds a default. The two unknown-field
   * maps are joined, and a key present in both keeps other's entry. A null other returns this
   * unchanged.
   */
  fun TradeInQuoteRequest.protoMergeImpl(other: TradeInQuoteRequest?): TradeInQuoteRequest =
    other?.copy {
      unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

  fun TradeInQuoteRequest.protoMarshalImpl(protoMarshal: Marshaller) {
    // Tag 8 is field 1 with the varint wire type (1 shl 3 or 0). A default 0 is never written, so
    // a decoder cannot tell an absent field from a zero.
    if (conditionId != DEFAULT_CONDITION_ID) {
      protoMarshal.writeTag(8).writeInt32(conditionId)
    }
    // Tag 18 is field 2 with the length-delimited wire type (2 shl 3 or 2).
    if (metadataValueId != DEFAULT_METADATA_VALUE_ID) {
      protoMarshal.writeTag(18).writeString(metadataValueId)
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  fun TradeInQuoteRequest.protoSizeImpl(): Int {
    var size = 0
    // This must mirror protoMarshalImpl's conditions. For example, conditionId 5 gives one tag
    // byte plus one varint byte, so 2.
    if (conditionId != DEFAULT_CONDITION_ID) {
      size = Sizer.tagSize(1) + Sizer.int32Size(conditionId)
    }
    if (metadataValueId != DEFAULT_METADATA_VALUE_ID) {
      size += Sizer.tagSize(2) + Sizer.stringSize(metadataValueId)
    }
    size += unknownFields.entries.sumBy { it.value.size() }
    return size
  }

  companion object : Message.Companion<TradeInQuoteRequest> {
    const val DEFAULT_CONDITION_ID = 0
    @JvmField
    var DEFAULT_METADATA_VALUE_ID: String = ""

    /**
     * Deserialize the Protocol Buffers encoded byte array into a message.
     *
     * @param input Protocol Buffers byte array encoded message to Deserialize
     * @return An instance of this class deserialized from the specified data
     */
    @JvmStatic
    fun decode(input: ByteArray): TradeInQuoteRequest = protoUnmarshal(input)

    /**
     * Builds from a fresh default instance, so any field the block leaves alone stays at its
     * default.
     */
    fun with(block: Builder.() -> Unit): TradeInQuoteRequest = TradeInQuoteRequest().copy(block)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): TradeInQuoteRequest {
      var conditionId = 0
      var metadataValueId = ""
      while (true) {
        when (protoUnmarshal.readTag()) {
          // Tag 0 ends the loop. It builds from the values read so far plus the unknown fields the
          // unmarshaller collected along the way.
          0 -> return Builder()
            .conditionId(conditionId)
            .metadataValueId(metadataValueId)
            .unknownFields(protoUnmarshal.unknownFields())
            .build()
          // If the tag repeats, the later value overwrites the earlier one, so the last occurrence
          // wins.
          8 -> conditionId = protoUnmarshal.readInt32()
          18 -> metadataValueId = protoUnmarshal.readString()
          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }
}
