/*
 * Holds one string field, ivUrl, and converts it to and from protobuf bytes with the panpanini
 * Marshaller and Unmarshaller. Changes go through Builder via with, copy or newBuilder, and each
 * returns a new object. Decoding keeps unrecognised fields so that encode writes them back.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class GetIvUrlResponse : Message<GetIvUrlResponse>, Serializable {
  var ivUrl: String = ""
    private set

  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  override val protoSize: Int
    get() = protoSizeImpl()

  companion object : Message.Companion<GetIvUrlResponse> {
    // Size and marshal compare ivUrl with this value, and a URL equal to it is left out of the
    // encoded bytes.
    @JvmField
    var DEFAULT_IV_URL: String = ""

    fun with(block: Builder.() -> Unit): GetIvUrlResponse {
      return GetIvUrlResponse().copy(block)
    }

    @JvmStatic
    fun decode(arr: ByteArray): GetIvUrlResponse = protoUnmarshal(arr)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetIvUrlResponse {
      var ivUrl = ""
      while (true) {
        // A tag of 0 ends decoding. Tag 10 is field 1 with the length-delimited wire type, and if
        // it repeats, the last string read wins.
        when (protoUnmarshal.readTag()) {
          0 -> return Builder()
            .ivUrl(ivUrl)
            .unknownFields(protoUnmarshal.unknownFields())
            .build()
          10 -> ivUrl = protoUnmarshal.readString()
          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }

  fun copy(block: Builder.() -> Unit): GetIvUrlResponse {
    val builder = newBuilder()
    builder.block()
    return builder.build()
  }

  fun encode(): ByteArray = protoMarshal()

  fun newBuilder() = Builder()
    .ivUrl(ivUrl)
    .unknownFields(unknownFields)

  class Builder {
    var ivUrl: String = DEFAULT_IV_URL

    // Null falls back to DEFAULT_IV_URL, which keeps ivUrl non-null.
    fun ivUrl(value: String?) = apply { ivUrl = value ?: DEFAULT_IV_URL }

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun unknownFields(value: Map<Int, UnknownField>) = apply { unknownFields = value }

    fun build() = GetIvUrlResponse().also {
      it.ivUrl = ivUrl
      it.unknownFields = unknownFields
    }
  }

  override fun equals(other: Any?): Boolean =
    other is GetIvUrlResponse && ivUrl == other.ivUrl && unknownFields == other.unknownFields

  override fun hashCode(): Int = ivUrl.hashCode() * 31 + unknownFields.hashCode()

  override operator fun plus(response: GetIvUrlResponse?) = protoMergeImpl(response)

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller) = Companion.protoUnmarshal(protoUnmarshal)

  // Merges into a copy of the given message, not of the receiver
  @Suppress("Duplicates")
  fun GetIvUrlResponse.protoMergeImpl(
      response: GetIvUrlResponse?
  ): GetIvUrlResponse =
    response?.copy {
      // ivUrl is taken unchanged from the argument, and only the unknown fields combine, with the
      // argument's entries winning on equal keys. A null argument returns the receiver.
      unknownFields = this@protoMergeImpl.unknownFields + response.unknownFields
    } ?: this

  @Suppress("Duplicates")
  fun GetIvUrlResponse.protoSizeImpl(): Int {
    var protoSize = 0

    // Matches the condition in protoMarshalImpl, so protoSize equals the written length: the tag
    // for field 1 plus the length-prefixed string.
    if (ivUrl != DEFAULT_IV_URL) {
      protoSize += Sizer.tagSize(1) + Sizer.stringSize(ivUrl)
    }
    for ((_, unknownField) in unknownFields) {
      protoSize += unknownField.size()
    }
    return protoSize
  }

  @Suppress("Duplicates")
  fun GetIvUrlResponse.protoMarshalImpl(protoMarshal: Marshaller) {
    if (ivUrl != DEFAULT_IV_URL) {
      protoMarshal.writeTag(10).writeString(ivUrl)
    }
    // Unknown fields are written after the known field, as they were collected during decoding.
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }
}
