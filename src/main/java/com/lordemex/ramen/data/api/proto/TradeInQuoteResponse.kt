/*
 * Holds a trade-in quote's price, eligibility flag and shipping class id, and encodes or decodes
 * them as Protocol Buffers through the panpanini runtime. The properties have private setters;
 * Builder is the only way to produce an instance with values, whether through copy, with,
 * newBuilder or decoding. protoMarshalImpl writes a field only when it differs from its companion
 * default, and protoSizeImpl mirrors those checks so the two agree. The companion's protoUnmarshal
 * loops over tags, keeps the last value it sees for each known field, and keeps unknown ones so a
 * decode-then-encode round trip preserves them.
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
 * message TradeInQuoteResponse {
 *   int32 price = 1;
 *   bool is_eligible = 2;
 *   int32 shipping_class_id = 3;
 * }
 * ```
 */
class TradeInQuoteResponse : Message<TradeInQuoteResponse>, Serializable {
  var price: Int = 0
    private set
  var isEligible: Boolean = false
    private set
  var shippingClassId: Int = 0
    private set
  /**
   * Fields from the wire with numbers this class does not handle, stored by field number and
   * re-emitted by protoMarshalImpl.
   */
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  override operator fun plus(other: TradeInQuoteResponse?): TradeInQuoteResponse = protoMergeImpl(other)

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override val protoSize: Int
    get() = protoSizeImpl()

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): TradeInQuoteResponse =
    Companion.protoUnmarshal(protoUnmarshal)

  /**
   * Any property the block does not set keeps this message's value.
   */
  fun copy(block: Builder.() -> Unit): TradeInQuoteResponse = newBuilder().apply(block).build()

  fun newBuilder(): Builder = Builder()
    .price(price)
    .isEligible(isEligible)
    .shippingClassId(shippingClassId)
    .unknownFields(unknownFields)

  /**
   * All three known fields and the unknown-field map must match for equality, and hashCode
   * combines the same four values.
   */
  override fun equals(other: Any?): Boolean =
    other is TradeInQuoteResponse &&
      price == other.price &&
      isEligible == other.isEligible &&
      shippingClassId == other.shippingClassId &&
      unknownFields == other.unknownFields

  override fun hashCode(): Int =
    ((price.hashCode() * 31 + isEligible.hashCode()) * 31 + shippingClassId.hashCode()) * 31 +
      unknownFields.hashCode()

  class Builder {
    var price: Int = TradeInQuoteResponse.DEFAULT_PRICE
    var isEligible: Boolean = TradeInQuoteResponse.DEFAULT_IS_ELIGIBLE
    var shippingClassId: Int = TradeInQuoteResponse.DEFAULT_SHIPPING_CLASS_ID
    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun price(price: Int?): Builder {
      this.price = price ?: TradeInQuoteResponse.DEFAULT_PRICE
      return this
    }

    // A null argument falls back to DEFAULT_IS_ELIGIBLE (false) rather than leaving the current
    // value.
    fun isEligible(isEligible: Boolean?): Builder {
      this.isEligible = isEligible ?: TradeInQuoteResponse.DEFAULT_IS_ELIGIBLE
      return this
    }

    fun shippingClassId(shippingClassId: Int?): Builder {
      this.shippingClassId = shippingClassId ?: TradeInQuoteResponse.DEFAULT_SHIPPING_CLASS_ID
      return this
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
      this.unknownFields = unknownFields
      return this
    }

    // Creates a new instance on each call, so one builder can produce several independent
    // messages.
    fun build(): TradeInQuoteResponse {
      val response = TradeInQuoteResponse()
      response.price = price
      response.isEligible = isEligible
      response.shippingClassId = shippingClassId
      response.unknownFields = unknownFields
      return response
    }
  }

  /**
   * Serialize message to a byte array using Protocol Buffers encoding.
   *
   * @return encoded byte array of the message
   */
  fun encode(): ByteArray = protoMarshal()

  /**
   * Known fields are taken entirely from other, including values equal to defaults. Unknown fields
   * are the union of both maps, with other's entry winning on a shared key. A null other yields
   * this.
   */
  fun TradeInQuoteResponse.protoMergeImpl(other: TradeInQuoteResponse?): TradeInQuoteResponse =
    other?.copy {
      unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

  fun TradeInQuoteResponse.protoMarshalImpl(protoMarshal: Marshaller) {
    if (price != DEFAULT_PRICE) {
      // Tag 8 is field 1 as a varint. A zero price is omitted, so on decode it comes back as the
      // default 0.
      protoMarshal.writeTag(8).writeInt32(price)
    }
    if (isEligible != DEFAULT_IS_ELIGIBLE) {
      // Tag 16 is field 2 as a varint (2 shl 3). Only true is ever written, because false is the
      // default.
      protoMarshal.writeTag(16).writeBool(isEligible)
    }
    if (shippingClassId != DEFAULT_SHIPPING_CLASS_ID) {
      // Tag 24 is field 3 as a varint (3 shl 3).
      protoMarshal.writeTag(24).writeInt32(shippingClassId)
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  fun TradeInQuoteResponse.protoSizeImpl(): Int {
    var size = 0
    if (price != DEFAULT_PRICE) {
      // These conditions must stay in step with protoMarshalImpl. For example, price 300 needs a
      // 1-byte tag and a 2-byte varint, so 3, and isEligible true adds 1 + 1, giving 5 in total.
      size = Sizer.tagSize(1) + Sizer.int32Size(price)
    }
    if (isEligible != DEFAULT_IS_ELIGIBLE) {
      size += Sizer.tagSize(2) + Sizer.boolSize(isEligible)
    }
    if (shippingClassId != DEFAULT_SHIPPING_CLASS_ID) {
      size += Sizer.tagSize(3) + Sizer.int32Size(shippingClassId)
    }
    // Adds the stored size of each preserved unknown field.
    size += unknownFields.entries.sumBy { it.value.size() }
    return size
  }

  companion object : Message.Companion<TradeInQuoteResponse> {
    const val DEFAULT_PRICE = 0
    const val DEFAULT_IS_ELIGIBLE = false
    const val DEFAULT_SHIPPING_CLASS_ID = 0

    /**
     * Deserialize the Protocol Buffers encoded byte array into a message.
     *
     * @param input Protocol Buffers byte array encoded message to Deserialize
     * @return An instance of this class deserialized from the specified data
     */
    @JvmStatic
    fun decode(input: ByteArray): TradeInQuoteResponse = protoUnmarshal(input)

    /**
     * Starts from an all-default instance and applies the block, so unset fields stay at 0 or
     * false.
     */
    fun with(block: Builder.() -> Unit): TradeInQuoteResponse = TradeInQuoteResponse().copy(block)

    /**
     * The locals start at the defaults, so a field missing from the input decodes as its default.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): TradeInQuoteResponse {
      var price = 0
      var isEligible = false
      var shippingClassId = 0
      while (true) {
        when (protoUnmarshal.readTag()) {
          // Tag 0 stops the loop and builds the message from the accumulated values and the
          // unmarshaller's collected unknown fields.
          0 -> return Builder()
            .price(price)
            .isEligible(isEligible)
            .shippingClassId(shippingClassId)
            .unknownFields(protoUnmarshal.unknownFields())
            .build()
          // If a field appears more than once, each read overwrites the local, so the last value
          // wins.
          8 -> price = protoUnmarshal.readInt32()
          16 -> isEligible = protoUnmarshal.readBool()
          24 -> shippingClassId = protoUnmarshal.readInt32()
          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }
}
