/*
 * Carries one KycProvider enum as protobuf field 2 and converts it to and from the wire format
 * through the jp.co.panpanini Marshaller and Unmarshaller. It follows proto3 defaults: the enum
 * value built from 0 is never written, so a request holding the default encodes to no bytes for
 * that field, and decoding such bytes yields the default again. Changes go through copy or
 * newBuilder, which fill a Builder with the current values before build assigns the private
 * setters. Unrecognized input fields are kept in unknownFields and written back out on marshal.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

/**
 * Request naming the KYC provider to use.
 */
class CreateKycRequest : Message<CreateKycRequest>, Serializable {
  var kycProvider: KycProvider = KycProvider.fromValue(0)
    private set

  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  override fun equals(other: Any?): Boolean {
    if (other !is CreateKycRequest) {
      return false
    }
    return kycProvider == other.kycProvider && unknownFields == other.unknownFields
  }

  override fun hashCode(): Int {
    return kycProvider.hashCode().times(31).plus(unknownFields.hashCode())
  }

  fun copy(block: Builder.() -> Unit): CreateKycRequest {
    return newBuilder().apply(block).build()
  }

  override fun plus(request: CreateKycRequest?): CreateKycRequest {
    return protoMergeImpl(request)
  }

  fun newBuilder(): Builder {
    return Builder().kycProvider(kycProvider).unknownFields(unknownFields)
  }

  override fun protoMarshal(marshaller: Marshaller) {
    protoMarshalImpl(marshaller)
  }

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CreateKycRequest {
    return Companion.protoUnmarshal(protoUnmarshal)
  }

  override val protoSize: Int get() {
    return protoSizeImpl()
  }

  fun encode(): ByteArray = protoMarshal()

  fun CreateKycRequest.protoSizeImpl(): Int {
    var size = 0
    // This condition must stay identical to the one in protoMarshalImpl, or protoSize will
    // disagree with the bytes actually written.
    if (kycProvider != CreateKycRequest.DEFAULT_KYC_PROVIDER) {
      size += Sizer.tagSize(2) + Sizer.enumSize(kycProvider)
    }
    unknownFields.forEach { (_, field) ->
      size += field.size()
    }
    return size
  }

  /**
   * The result takes right's kycProvider unconditionally, even when right holds the default. Only
   * unknownFields are combined, and right's entry wins for a shared field number. A null right
   * returns this.
   */
  fun CreateKycRequest.protoMergeImpl(right: CreateKycRequest?): CreateKycRequest {
    if (right == null) return this
    return right.copy {
      unknownFields = this@protoMergeImpl.unknownFields + right.unknownFields
    }
  }

  fun CreateKycRequest.protoMarshalImpl(protoMarshal: Marshaller) {
    // Tag 16 is field number 2 shifted left three bits, combined with wire type 0 (varint).
    if (kycProvider != CreateKycRequest.DEFAULT_KYC_PROVIDER) {
      // field 2, varint
      protoMarshal.writeTag(16).writeEnum(kycProvider)
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  class Builder {
    var kycProvider: KycProvider = DEFAULT_KYC_PROVIDER

    var unknownFields: Map<Int, UnknownField> = mapOf()

    fun kycProvider(kycProvider: KycProvider?): Builder {
      // Null falls back to the default, so kycProvider is never null.
      this.kycProvider = kycProvider ?: DEFAULT_KYC_PROVIDER
      return this
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
      this.unknownFields = unknownFields
      return this
    }

    fun build(): CreateKycRequest {
      val request = CreateKycRequest()
      request.kycProvider = kycProvider
      request.unknownFields = unknownFields
      return request
    }
  }

  companion object : Message.Companion<CreateKycRequest> {
    @JvmField
    val DEFAULT_KYC_PROVIDER: KycProvider = KycProvider.fromValue(0)

    fun with(block: Builder.() -> Unit): CreateKycRequest {
      return CreateKycRequest().copy(block)
    }

    @JvmStatic
    fun decode(arr: ByteArray): CreateKycRequest {
      return protoUnmarshal(arr)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CreateKycRequest {
      val builder = CreateKycRequest.Builder()
      while (true) {
        val tag = protoUnmarshal.readTag()
        when (tag) {
          0 -> break
          // If field 2 appears more than once in the input, each read replaces the previous value,
          // so the last one wins.
          16 -> builder.kycProvider(protoUnmarshal.readEnum(KycProvider))
          else -> protoUnmarshal.unknownField()
        }
      }
      builder.unknownFields(protoUnmarshal.unknownFields())
      return builder.build()
    }
  }
}
