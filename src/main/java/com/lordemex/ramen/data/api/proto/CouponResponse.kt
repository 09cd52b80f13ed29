/*
 * Holds a list of Coupon messages as protobuf field 1 and converts it to and from the wire format
 * through the jp.co.panpanini Marshaller and Unmarshaller. Callers cannot assign the properties
 * directly. Changes go through copy or newBuilder, which fill a Builder with the current values,
 * and build then sets the private setters. Fields that decoding does not recognize are kept in
 * unknownFields and written out again on marshal, so they survive a decode and re-encode.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

/**
 * A list of coupons.
 */
class CouponResponse : Message<CouponResponse>, Serializable {
  var coupons: List<Coupon> = emptyList()
    private set

  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  override fun equals(other: Any?): Boolean {
    if (other !is CouponResponse) {
      return false
    }
    // Equality also compares unknownFields, so two responses with the same coupons but different
    // retained unknown fields are not equal.
    return coupons == other.coupons && unknownFields == other.unknownFields
  }

  override fun hashCode(): Int {
    return coupons.hashCode().times(31).plus(unknownFields.hashCode())
  }

  fun copy(block: Builder.() -> Unit): CouponResponse {
    return newBuilder().apply(block).build()
  }

  override fun plus(response: CouponResponse?): CouponResponse {
    return protoMergeImpl(response)
  }

  fun newBuilder(): Builder {
    return Builder().coupons(coupons).unknownFields(unknownFields)
  }

  override fun protoMarshal(marshaller: Marshaller) {
    protoMarshalImpl(marshaller)
  }

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CouponResponse {
    return Companion.protoUnmarshal(protoUnmarshal)
  }

  override val protoSize: Int get() {
    return protoSizeImpl()
  }

  fun encode(): ByteArray = protoMarshal()

  fun CouponResponse.protoSizeImpl(): Int {
    var size = 0
    if (coupons.isNotEmpty()) {
      // Each coupon is written with its own tag, so the tag size is counted once per element:
      // three coupons add three tag sizes plus their three message sizes. This must match what
      // protoMarshalImpl writes.
      size += Sizer.tagSize(1) * coupons.size + coupons.sumBy { Sizer.messageSize(it) }
    }
    unknownFields.forEach { (_, field) ->
      size += field.size()
    }
    return size
  }

  /**
   * Merging appends right's coupons after these, so [a] + [b] gives [a, b]. For unknownFields, the
   * map plus keeps right's entry when both sides have the same field number. A null right returns
   * this unchanged.
   */
  fun CouponResponse.protoMergeImpl(right: CouponResponse?): CouponResponse {
    if (right == null) return this
    return copy {
      coupons += right.coupons
      unknownFields += right.unknownFields
    }
  }

  fun CouponResponse.protoMarshalImpl(protoMarshal: Marshaller) {
    if (coupons.isNotEmpty()) {
      // Tag 10 is field number 1 shifted left three bits, combined with wire type 2
      // (length-delimited). One tag is written per element, matching the count in protoSizeImpl.
      for (`item` in coupons) {
        // field 1, length-delimited
        protoMarshal.writeTag(10).writeMessage(`item`)
      }
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  class Builder {
    var coupons: List<Coupon> = DEFAULT_COUPONS

    var unknownFields: Map<Int, UnknownField> = mapOf()

    fun coupons(coupons: List<Coupon>?): Builder {
      // Null falls back to the shared empty default, so coupons is never null.
      this.coupons = coupons ?: DEFAULT_COUPONS
      return this
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
      this.unknownFields = unknownFields
      return this
    }

    fun build(): CouponResponse {
      val response = CouponResponse()
      response.coupons = coupons
      response.unknownFields = unknownFields
      return response
    }
  }

  companion object : Message.Companion<CouponResponse> {
    @JvmField
    val DEFAULT_COUPONS: List<Coupon> = emptyList()

    fun with(block: Builder.() -> Unit): CouponResponse {
      return CouponResponse().copy(block)
    }

    @JvmStatic
    fun decode(arr: ByteArray): CouponResponse {
      return protoUnmarshal(arr)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CouponResponse {
      val builder = CouponResponse.Builder()
      // The loop runs until readTag returns 0.
      while (true) {
        val tag = protoUnmarshal.readTag()
        when (tag) {
          0 -> break
          // Passing the current builder.coupons lets repeated occurrences of field 1 add to the
          // list instead of replacing earlier ones.
          10 -> builder.coupons(protoUnmarshal.readRepeatedMessage(builder.coupons,
              Coupon, true))
          else -> protoUnmarshal.unknownField()
        }
      }
      // Unknown fields skipped inside the loop are collected from the unmarshaller only after the
      // loop ends.
      builder.unknownFields(protoUnmarshal.unknownFields())
      return builder.build()
    }
  }
}
