/*
 * Defines a protobuf-style response holding one nested Brand as field 1, and keeps unrecognized
 * fields read during decoding. Encoding, sizing and decoding follow the request's pattern. The
 * brand is written only when it differs from DEFAULT_BRAND, and decoding reads tags until 0 and
 * then builds the result through Builder. Merging with plus combines the two brands through
 * Brand's own plus operator.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class AddBrandResponse : Message<AddBrandResponse>, Serializable {
  /**
   * This starts as a fresh Brand() and is separate from DEFAULT_BRAND. The checks below use
   * Brand's equals, so a fresh Brand still counts as the default.
   */
  var brand: Brand = Brand()
    private set

  var unknownFields: Map<Int, UnknownField> = mapOf()
    private set

  override val protoSize: Int get() = protoSizeImpl(this)

  override fun protoMarshal(marshaller: Marshaller) {
    protoMarshalImpl(marshaller)
  }

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): AddBrandResponse =
      Companion.protoUnmarshal(protoUnmarshal)

  override fun equals(other: Any?): Boolean = (other is AddBrandResponse && brand == other.brand && unknownFields == other.unknownFields)

  override fun hashCode(): Int = brand.hashCode() * 31 + unknownFields.hashCode()

  fun encode(): ByteArray = protoMarshal()

  fun copy(block: Builder.() -> Unit): AddBrandResponse = newBuilder().apply(block).build()

  fun newBuilder(): Builder = Builder()
      .brand(brand)
      .unknownFields(unknownFields)

  class Builder internal constructor() {
    var brand: Brand = DEFAULT_BRAND
    var unknownFields: Map<Int, UnknownField> = mapOf()

    // Null becomes DEFAULT_BRAND, so a built response never holds null.
    fun brand(brand: Brand?): Builder = apply { this.brand = brand ?: DEFAULT_BRAND }
    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
      this.unknownFields = unknownFields
    }

    fun build(): AddBrandResponse {
      val response = AddBrandResponse()
      response.brand = brand
      response.unknownFields = unknownFields
      return response
    }
  }

  companion object : Message.Companion<AddBrandResponse> {
    @JvmField
    val DEFAULT_BRAND: Brand = Brand()

    fun with(block: Builder.() -> Unit): AddBrandResponse = AddBrandResponse().copy(block)

    fun decode(arr: ByteArray): AddBrandResponse = protoUnmarshal(arr)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): AddBrandResponse {
      var brand: Brand = Brand()

      while (true) {
        when (protoUnmarshal.readTag()) {
          0 -> return Builder()
              .brand(brand)
              .unknownFields(protoUnmarshal.unknownFields())
              .build()
          // Tag 10 is field 1 with wire type 2, a length-delimited nested message. If field 1
          // repeats, the later brand replaces the earlier one instead of merging with it.
          10 -> brand = protoUnmarshal.readMessage(Brand)
          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }

  fun AddBrandResponse.protoMarshalImpl(protoMarshal: Marshaller) {
    // A brand equal to the default is omitted, so a default response with no unknown fields
    // encodes to nothing.
    if (brand != DEFAULT_BRAND) {
      protoMarshal
          .writeTag(10)
          .writeMessage(brand)
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  fun protoSizeImpl(`this`: AddBrandResponse): Int {
    var protoSize_: Int = 0
    if (`this`.brand != DEFAULT_BRAND) {
      protoSize_ += Sizer.tagSize(1)
      // This must match the writeTag(10) and writeMessage pair in protoMarshalImpl, or protoSize
      // will disagree with the encoded length.
      protoSize_ += Sizer.messageSize(`this`.brand)
    }
    protoSize_ += `this`.unknownFields.values.sumBy { it.size() }
    return protoSize_
  }

  override operator fun plus(_other: AddBrandResponse?): AddBrandResponse = protoMergeImpl(this, _other)

  fun protoMergeImpl(`this`: AddBrandResponse, _other: AddBrandResponse?): AddBrandResponse
      = if (_other == null) {
    `this`
  } else {
    _other.copy {
      // Unlike the request merge, the nested brands are combined with Brand's plus rather than
      // taking _other's value. For a shared unknown-field key, _other's entry is kept.
      brand = `this`.brand + _other.brand
      unknownFields = `this`.unknownFields + _other.unknownFields
    }
  }
}
