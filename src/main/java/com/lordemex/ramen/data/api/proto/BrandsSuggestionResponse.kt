/*
 * Holds a list of brand ids as a protobuf message and converts it to and from the wire format
 * through the panpanini Marshaller and Unmarshaller. Decoding passes ids to a Builder as they
 * arrive, and encoding writes them as one packed field followed by any unknown fields kept from
 * decoding. Builder, copy and with work as in the other messages, with setters private to the
 * class.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class BrandsSuggestionResponse : Message<BrandsSuggestionResponse>, Serializable {
  var brandIds: List<Int> = listOf()
    private set
  var unknownFields: Map<Int, UnknownField> = mapOf()
    private set

  companion object : Message.Companion<BrandsSuggestionResponse> {
    @JvmField
    val DEFAULT_BRAND_IDS: List<Int> = listOf()

    @JvmStatic
    fun decode(arr: ByteArray): BrandsSuggestionResponse = protoUnmarshal(arr)

    fun with(block: Builder.() -> Unit) = BrandsSuggestionResponse().copy(block)

    /**
     * Field 1 may arrive as tag 8, a single varint, or as tag 10, a packed length-delimited run,
     * so both are accepted. Both branches hand the current list to readRepeated, so ids read
     * earlier can be carried into the result rather than dropped.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): BrandsSuggestionResponse = Builder().apply {
      var unknown = false
      while(!unknown) {
        when (protoUnmarshal.readTag()) {
          0 -> unknown = true
          8 -> brandIds(protoUnmarshal.readRepeated(this.brandIds, false, protoUnmarshal::readInt32))
          10 -> brandIds(protoUnmarshal.readRepeated(this.brandIds, false, protoUnmarshal::readInt32))
          else -> protoUnmarshal.unknownField()
        }
      }
    }.unknownFields(protoUnmarshal.unknownFields()).build()
  }

  override operator fun plus(other: BrandsSuggestionResponse?) = protoMergeImpl(other)

  fun encode() = protoMarshal()

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override val protoSize: Int
    get() = protoSizeImpl()

  fun newBuilder() = Builder().brandIds(this.brandIds).unknownFields(this.unknownFields)

  fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

  // unknown fields are part of both equality and the hash code
  override fun equals(other: Any?): Boolean =
    other is BrandsSuggestionResponse && brandIds == other.brandIds && unknownFields == other.unknownFields

  override fun hashCode(): Int = brandIds.hashCode() * 31 + unknownFields.hashCode()

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): BrandsSuggestionResponse =
    Companion.protoUnmarshal(protoUnmarshal)

  class Builder {
    var brandIds: List<Int> = DEFAULT_BRAND_IDS
    var unknownFields: Map<Int, UnknownField> = mapOf()

    // A null argument resets the list to the shared empty default.
    fun brandIds(value: List<Int>?) = apply { this.brandIds = value ?: DEFAULT_BRAND_IDS }

    fun unknownFields(value: Map<Int, UnknownField>) = apply { this.unknownFields = value }

    fun build(): BrandsSuggestionResponse {
      val response = BrandsSuggestionResponse()
      response.brandIds = this.brandIds
      response.unknownFields = this.unknownFields
      return response
    }
  }

  fun BrandsSuggestionResponse.protoSizeImpl(): Int {
    var size = 0
    if (brandIds.isNotEmpty()) {
      // Packed form: one tag for field 1 plus the size of the packed ids, matching the single tag
      // 10 written in protoMarshalImpl. An empty list adds nothing and is not written.
      size += Sizer.tagSize(1) + Sizer.packedRepeatedSize(brandIds, Sizer::int32Size)
    }
    size += unknownFields.values.fold(0) { sum, item -> sum + item.size() }
    return size
  }

  fun BrandsSuggestionResponse.protoMarshalImpl(protoMarshal: Marshaller) {
    if (brandIds.isNotEmpty()) {
      protoMarshal.writeTag(10).writePackedRepeated(brandIds, Sizer::int32Size, protoMarshal::writeInt32)
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  /**
   * Lists concatenate with this instance's ids first, so merging [1, 2] with [2, 3] gives [1, 2,
   * 2, 3] with duplicates kept. The unknown-field maps combine with other's entry winning on a
   * shared key, and a null other returns this.
   */
  fun BrandsSuggestionResponse.protoMergeImpl(other: BrandsSuggestionResponse?): BrandsSuggestionResponse =
    other?.let {
      other.copy {
        this.brandIds = this@protoMergeImpl.brandIds + other.brandIds
        this.unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
      }
    } ?: this
}
