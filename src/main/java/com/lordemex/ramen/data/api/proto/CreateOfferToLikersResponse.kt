/*
 * Holds a reply with two scalar fields, a liker count and an expiry, and converts it to and from
 * protobuf bytes with the panpanini Marshaller, Unmarshaller and Sizer. Values are set only
 * through the nested Builder, which copy, with and the decoder all use, because the properties
 * have private setters. Encoding skips fields that equal their defaults, so protoSizeImpl must use
 * the same skip rules for its size to match what protoMarshalImpl writes. Tags that are not
 * recognised during decoding are kept in unknownFields and written back on encode.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class CreateOfferToLikersResponse : Message<CreateOfferToLikersResponse>, Serializable {
  var numberOfLikers: Int = 0
    private set
  var expire: Long = 0L
    private set
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  override val protoSize: Int
    get() = protoSizeImpl()

  /**
   * Starts from a Builder preloaded with this message's values, so the block only needs to set
   * what changes, and this instance is left untouched.
   */
  fun copy(block: Builder.() -> Unit): CreateOfferToLikersResponse =
      newBuilder().apply(block).build()

  fun newBuilder() =
      CreateOfferToLikersResponse.Builder().numberOfLikers(numberOfLikers).expire(expire).unknownFields(unknownFields)

  override fun equals(other: Any?) =
      other is CreateOfferToLikersResponse && numberOfLikers == other.numberOfLikers && expire == other.expire && unknownFields == other.unknownFields

  override fun hashCode(): Int {
    var result = numberOfLikers.hashCode()
    result = 31 * result + expire.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  fun encode(): ByteArray =
      protoMarshal()

  /**
   * Merging with null returns this; otherwise the result takes both scalar fields from response,
   * even when they are defaults, and unions the unknown fields with response's entries winning on
   * equal keys.
   */
  override operator fun plus(response: CreateOfferToLikersResponse?): CreateOfferToLikersResponse =
      protoMergeImpl(response)

  override fun protoMarshal(marshaller: Marshaller) =
      protoMarshalImpl(marshaller)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CreateOfferToLikersResponse =
      Companion.protoUnmarshal(protoUnmarshal)

  /**
   * Writes full wire tags, each the field number shifted left three bits plus wire type 0
   * (varint): 8 is field 1 and 16 is field 2.
   */
  fun CreateOfferToLikersResponse.protoMarshalImpl(protoMarshal: Marshaller) {
    if (numberOfLikers != CreateOfferToLikersResponse.DEFAULT_NUMBER_OF_LIKERS) {
      protoMarshal.writeTag(8).writeInt32(numberOfLikers)
    }
    if (expire != CreateOfferToLikersResponse.DEFAULT_EXPIRE) {
      protoMarshal.writeTag(16).writeInt64(expire)
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  // Inside the block, unknownFields is the builder's, i.e. those of [other]
  fun CreateOfferToLikersResponse.protoMergeImpl(other: CreateOfferToLikersResponse?): CreateOfferToLikersResponse =
      other?.copy { unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields } ?: this

  /**
   * Sizer.tagSize takes field numbers rather than wire tags; for example, numberOfLikers = 5 with
   * expire = 0 gives one tag byte plus one varint byte, 2 in total, because expire is skipped.
   */
  fun CreateOfferToLikersResponse.protoSizeImpl(): Int {
    var protoSize = 0
    if (numberOfLikers != CreateOfferToLikersResponse.DEFAULT_NUMBER_OF_LIKERS) {
      protoSize += Sizer.tagSize(1)
      protoSize += Sizer.int32Size(numberOfLikers)
    }
    if (expire != CreateOfferToLikersResponse.DEFAULT_EXPIRE) {
      protoSize += Sizer.tagSize(2)
      protoSize += Sizer.int64Size(expire)
    }
    unknownFields.forEach {
      protoSize += it.value.size()
    }
    return protoSize
  }

  companion object : Message.Companion<CreateOfferToLikersResponse> {
    @JvmField
    val DEFAULT_NUMBER_OF_LIKERS: Int = 0

    @JvmField
    val DEFAULT_EXPIRE: Long = 0L

    @JvmStatic
    fun decode(arr: ByteArray): CreateOfferToLikersResponse =
        protoUnmarshal(arr)

    fun with(block: Builder.() -> Unit): CreateOfferToLikersResponse =
        CreateOfferToLikersResponse().copy(block)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CreateOfferToLikersResponse {
      var numberOfLikers = 0
      var expire = 0L
      // Reads until readTag returns 0, which ends decoding; if a tag repeats, the last value read
      // wins, and fields that never appear stay 0.
      while (true) {
        when (protoUnmarshal.readTag()) {
          8 -> numberOfLikers = protoUnmarshal.readInt32()
          16 -> expire = protoUnmarshal.readInt64()
          0 -> return CreateOfferToLikersResponse.Builder().numberOfLikers(numberOfLikers).expire(expire).unknownFields(protoUnmarshal.unknownFields()).build()
          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }

  class Builder {
    var numberOfLikers: Int = CreateOfferToLikersResponse.DEFAULT_NUMBER_OF_LIKERS
    var expire: Long = CreateOfferToLikersResponse.DEFAULT_EXPIRE
    var unknownFields: Map<Int, UnknownField> = emptyMap()

    /**
     * A null argument resets the field to its default rather than keeping the previous value.
     */
    fun numberOfLikers(numberOfLikers: Int?) =
        this.apply {
          this.numberOfLikers = numberOfLikers ?: CreateOfferToLikersResponse.DEFAULT_NUMBER_OF_LIKERS
        }

    fun expire(expire: Long?) =
        this.apply {
          this.expire = expire ?: CreateOfferToLikersResponse.DEFAULT_EXPIRE
        }

    fun unknownFields(unknownFields: Map<Int, UnknownField>) =
        this.apply {
          this.unknownFields = unknownFields
        }

    /**
     * Being nested in the class, it may use the private setters.
     */
    fun build() =
        CreateOfferToLikersResponse().also {
          it.numberOfLikers = numberOfLikers
          it.expire = expire
          it.unknownFields = unknownFields
        }
  }
}
