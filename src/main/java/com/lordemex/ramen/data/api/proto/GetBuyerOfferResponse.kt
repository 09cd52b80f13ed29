/*
 * A protok message with no declared fields. Decoding stores every tag it reads in unknownFields,
 * and encoding writes that map back out. Size, equality, hashing and merging all work on that
 * single map. The map's setter is private, so a new value comes only from the Builder, by decoding
 * or by merging.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * The reply of OfferApi.getBuyerOffer. No caller reads a field of it, so it declares none: whatever the server
 * sends is kept in unknownFields and written back unchanged.
 */
class GetBuyerOfferResponse : Message<GetBuyerOfferResponse>, Serializable {
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  /**
   * Both maps are kept; on a repeated field number the entry from other wins, because Map plus
   * lets the right side replace. A null other returns this.
   */
  override operator fun plus(other: GetBuyerOfferResponse?): GetBuyerOfferResponse =
      other?.let { Builder().unknownFields(unknownFields + it.unknownFields).build() } ?: this

  override val protoSize: Int
    get() = unknownFields.values.sumOf { it.size() }

  /**
   * An empty map writes nothing, which gives an empty encoding and a protoSize of 0.
   */
  override fun protoMarshal(marshaller: Marshaller) {
    if (unknownFields.isNotEmpty()) marshaller.writeUnknownFields(unknownFields)
  }

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetBuyerOfferResponse = Companion.protoUnmarshal(protoUnmarshal)

  fun encode(): ByteArray = protoMarshal()

  override fun equals(other: Any?): Boolean = other is GetBuyerOfferResponse && unknownFields == other.unknownFields

  override fun hashCode(): Int = unknownFields.hashCode()

  companion object : Message.Companion<GetBuyerOfferResponse> {
    @JvmStatic
    fun decode(arr: ByteArray): GetBuyerOfferResponse = protoUnmarshal(arr)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetBuyerOfferResponse {
      // readTag returns 0 at the end of input; the value of each nonzero tag is stored as an
      // unknown field, so no field is dropped.
      while (protoUnmarshal.readTag() != 0) protoUnmarshal.unknownField()
      return Builder().unknownFields(protoUnmarshal.unknownFields()).build()
    }
  }

  class Builder {
    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }

    fun build(): GetBuyerOfferResponse = GetBuyerOfferResponse().also { it.unknownFields = unknownFields }
  }
}
