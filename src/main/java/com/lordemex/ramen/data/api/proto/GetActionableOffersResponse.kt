/*
 * Holds a list of actionable offers as an immutable protobuf message and converts it to and from
 * the wire format. The companion decodes by reading tags until a zero tag. It gathers offers from
 * field 1 and passes every other tag to the unmarshaller, which keeps it as an unknown field. Both
 * properties are assigned only in Builder.build, so decoding, newBuilder, copy and with all
 * produce messages through a builder. Encoding, sizing, merging and equality then work from those
 * two properties.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class GetActionableOffersResponse : Message<GetActionableOffersResponse>, Serializable {

  class Builder {
    var actionableOffers: List<ActionableOffer> = DEFAULT_ACTIONABLE_OFFERS
    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun actionableOffers(actionableOffers: List<ActionableOffer>?): Builder {
      // A null list falls back to the shared empty default, so the property is never null.
      this.actionableOffers = actionableOffers ?: DEFAULT_ACTIONABLE_OFFERS
      return this
    }

    /** Build a new message instance. */
    fun build(): GetActionableOffersResponse {
      val res = GetActionableOffersResponse()
      res.actionableOffers = actionableOffers
      res.unknownFields = unknownFields
      return res
    }

    /**
     * Internal. Set the unknown fields for the Message, for our custom Unmarshaller
     * implementation.
     */
    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
      this.unknownFields = unknownFields
      return this
    }
  }

  companion object : Message.Companion<GetActionableOffersResponse> {
    @JvmField
    val DEFAULT_ACTIONABLE_OFFERS: List<ActionableOffer> = emptyList()

    @JvmStatic
    fun decode(arr: ByteArray): GetActionableOffersResponse = protoUnmarshal(arr)

    /** Builds a new message by applying the block to a fresh builder. */
    fun with(block: Builder.() -> Unit): GetActionableOffersResponse = GetActionableOffersResponse().copy(block)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetActionableOffersResponse {
      var actionableOffers: List<ActionableOffer> = emptyList()

      while (true) {
        val tag = protoUnmarshal.readTag()
        // A zero tag is treated as the end of input, and the offers gathered so far and the
        // unmarshaller's collected unknown fields are then frozen into a new message.
        if (tag == 0) {
          return GetActionableOffersResponse.Builder()
              .actionableOffers(actionableOffers)
              .unknownFields(protoUnmarshal.unknownFields())
              .build()
        }
        when (tag) {
          // Tag 10 is field 1 with the length-delimited wire type ((1 << 3) | 2), which is how
          // each embedded offer is encoded.
          10 -> {
            // The list gathered so far is passed in and replaced by the returned one, so each
            // occurrence of tag 10 is handled by its own call.
            actionableOffers = protoUnmarshal.readRepeatedMessage(actionableOffers, ActionableOffer.Companion, true)
          }
          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }

  fun copy(block: Builder.() -> Unit): GetActionableOffersResponse = newBuilder().apply(block).build()

  fun encode(): ByteArray = protoMarshal()

  /**
   * Copies both properties into a fresh builder, which copy then edits so the original message
   * stays unchanged.
   */
  fun newBuilder(): Builder = Builder().actionableOffers(actionableOffers).unknownFields(unknownFields)

  override operator fun plus(other: GetActionableOffersResponse?): GetActionableOffersResponse = protoMergeImpl(other)

  override val protoSize: Int
    get() = protoSizeImpl()

  override fun protoMarshal(marshaller: Marshaller) {
    protoMarshalImpl(marshaller)
  }

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetActionableOffersResponse =
    Companion.protoUnmarshal(protoUnmarshal)

  fun GetActionableOffersResponse.protoMarshalImpl(protoMarshal: Marshaller) {
    if (actionableOffers.isNotEmpty()) {
      // Each offer gets its own tag 10 followed by the message, so an empty list writes nothing
      // for field 1.
      actionableOffers.forEach { protoMarshal.writeTag(10).writeMessage(it) }
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  // Takes the other message's fields, appending its offers and unknown fields to this one's.
  fun GetActionableOffersResponse.protoMergeImpl(other: GetActionableOffersResponse?): GetActionableOffersResponse =
    other?.copy {
      // This message's offers come first, then those of other; on a duplicate unknown-field key
      // the entry from other replaces this one's, and a null other returns this unchanged.
      actionableOffers = this@protoMergeImpl.actionableOffers + other.actionableOffers
      unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

  fun GetActionableOffersResponse.protoSizeImpl(): Int {
    var protoSize = 0
    if (actionableOffers.isNotEmpty()) {
      // Counts one tag per element plus each message's size, to match the per-offer tag that
      // protoMarshalImpl writes; for example, three offers add three times tagSize(1) plus their
      // three message sizes.
      protoSize += Sizer.tagSize(1) * actionableOffers.size + actionableOffers.sumBy { Sizer.messageSize(it) }
    }
    protoSize += unknownFields.entries.sumBy { it.value.size() }
    return protoSize
  }

  override fun equals(other: Any?): Boolean = other is GetActionableOffersResponse &&
    actionableOffers == other.actionableOffers &&
    unknownFields == other.unknownFields

  override fun hashCode(): Int {
    var result = 0
    // Combines the same two properties that equals compares, so equal messages hash alike.
    result = 31 * result + this.actionableOffers.hashCode()
    result = 31 * result + this.unknownFields.hashCode()
    return result
  }

  var actionableOffers: List<ActionableOffer> = emptyList()
    private set

  /**
   * Internal. Contains the unknown fields of the Message.
   */
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set
}
