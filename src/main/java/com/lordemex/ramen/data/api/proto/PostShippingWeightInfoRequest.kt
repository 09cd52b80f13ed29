/*
 * Protobuf message carrying one string field, an order id, plus any fields it does not recognise.
 * Decoding reads tags in a loop, then builds the result through a Builder. Encoding and sizing
 * both skip an id equal to the default and append the unknown fields. Properties have private
 * setters, so changes go through copy or newBuilder, which return a new instance.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class PostShippingWeightInfoRequest internal constructor(): Message<PostShippingWeightInfoRequest>, Serializable {
  companion object : Message.Companion<PostShippingWeightInfoRequest> {
    /**
     * Builder starts from this value, and marshalling and sizing omit an id equal to it.
     */
    @JvmField
    var DEFAULT_ORDER_ID: String = ""

    fun with(block: Builder.() -> Unit): PostShippingWeightInfoRequest = PostShippingWeightInfoRequest().copy(block)

    @JvmStatic
    fun decode(arr: ByteArray): PostShippingWeightInfoRequest = protoUnmarshal(arr)

    override
    fun protoUnmarshal(protoUnmarshal: Unmarshaller): PostShippingWeightInfoRequest {
      var orderId = ""

      while(true) {
        when (protoUnmarshal.readTag()) {
          // Tag 0 means the input is exhausted, so the collected id and retained unknown fields
          // become the result.
          0 -> return Builder().orderId(orderId).unknownFields(protoUnmarshal.unknownFields()).build()

          // 10 is field 1 with wire type 2 (length-delimited): 1 shl 3 or 2 = 10.
          10 -> orderId = protoUnmarshal.readString()

          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }

  var orderId: String = ""
    private set
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  fun newBuilder(): Builder {
    return Builder().orderId(orderId).unknownFields(unknownFields)
  }

  override
  fun equals(other: Any?): Boolean = other is PostShippingWeightInfoRequest && orderId == other.orderId && unknownFields == other.unknownFields

  override
  fun hashCode(): Int {
    var result = orderId.hashCode()
    result = result * 31 + unknownFields.hashCode()
    return result
  }

  override
  val protoSize: Int
    get() = protoSizeImpl()

  override
  fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override
  fun protoUnmarshal(protoUnmarshal: Unmarshaller): PostShippingWeightInfoRequest = Companion.protoUnmarshal(protoUnmarshal)

  fun PostShippingWeightInfoRequest.protoMarshalImpl(protoMarshal: Marshaller) {
    if (orderId != DEFAULT_ORDER_ID) {
      protoMarshal.writeTag(10).writeString(orderId)
    }

    if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
  }

  fun PostShippingWeightInfoRequest.protoMergeImpl(other: PostShippingWeightInfoRequest?): PostShippingWeightInfoRequest {
    // Other's orderId wins even when it is the default; unknown fields are combined, with other's
    // entries replacing same-numbered ones, and a null other returns this unchanged.
    return other?.copy {
      unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this
  }

  fun PostShippingWeightInfoRequest.protoSizeImpl(): Int {
    var protoSize = 0

    if (orderId != DEFAULT_ORDER_ID) {
      // tagSize(1) must stay in step with tag 10 written in protoMarshalImpl, or protoSize will
      // disagree with the encoded length.
      protoSize += Sizer.tagSize(1) + Sizer.stringSize(orderId)
    }

    protoSize += unknownFields.entries.fold(0) { a, (_, v) -> a + v.size() }

    return protoSize
  }

  class Builder {
    var orderId: String = DEFAULT_ORDER_ID

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    /**
     * Null resets the id to the default.
     */
    fun orderId(orderId: String?) = apply { this.orderId = orderId ?: DEFAULT_ORDER_ID }

    fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

    fun build(): PostShippingWeightInfoRequest = PostShippingWeightInfoRequest().also {
      it.orderId = this.orderId
      it.unknownFields = this.unknownFields
    }
  }

  override
  operator fun plus(other: PostShippingWeightInfoRequest?): PostShippingWeightInfoRequest {
    return protoMergeImpl(other)
  }

  fun encode(): ByteArray = protoMarshal()

  fun copy(block: Builder.() -> Unit): PostShippingWeightInfoRequest = newBuilder().apply(block).build()
}
