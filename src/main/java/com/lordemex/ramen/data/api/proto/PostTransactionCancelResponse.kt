/*
 * Carries one boolean field and converts it to and from protobuf bytes. The setters are private,
 * so instances come only from Builder, with, copy or decoding, and newBuilder plus copy carry
 * every field across, unknown ones included. Decoding in the companion reads tags until a 0 tag
 * and keeps any unrecognised fields, which encoding writes back afterwards. Encoding and sizing
 * both skip the flag when it is the default false, so the two checks must stay in step.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * proto message.
 */
class PostTransactionCancelResponse : Message<PostTransactionCancelResponse>, Serializable {
  /**
   * プロトコルバッファエンコード.
   */
  fun encode(): ByteArray = this.protoMarshal()

  /**
   * Only build() assigns this, so a built message does not change; because false is never written,
   * a decoded message without field 1 reads as false.
   */
  var isFirstCancelSeller = DEFAULT_IS_FIRST_CANCEL_SELLER
    private set

  /**
   * Entries with tags this class does not handle, kept from decoding so they survive re-encoding.
   */
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  fun newBuilder() = Builder().isFirstCancelSeller(this.isFirstCancelSeller).unknownFields(this.unknownFields)

  fun copy(block: Builder.() -> Unit) = this.newBuilder().apply(block).build()

  override operator fun plus(other: PostTransactionCancelResponse?) = protoMergeImpl(this, other)

  class Builder {
    var isFirstCancelSeller: Boolean = DEFAULT_IS_FIRST_CANCEL_SELLER
    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun build() =
        PostTransactionCancelResponse()
            .also {
              it.isFirstCancelSeller = this.isFirstCancelSeller
              it.unknownFields = this.unknownFields
            }

    fun isFirstCancelSeller(isFirstCancelSeller: Boolean?): Builder {
      // A null argument falls back to the default false instead of failing.
      this.isFirstCancelSeller = isFirstCancelSeller ?: DEFAULT_IS_FIRST_CANCEL_SELLER
      return this
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
      this.unknownFields = unknownFields
      return this
    }
  }

  override fun protoMarshal(marshaller: Marshaller) = this.protoMarshalImpl(this, marshaller)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller) = Companion.protoUnmarshal(protoUnmarshal)

  override val protoSize: Int get() = protoSizeImpl(this)

  override fun equals(other: Any?): Boolean =
      other is PostTransactionCancelResponse && this.isFirstCancelSeller == other.isFirstCancelSeller && this.unknownFields == other.unknownFields

  override fun hashCode(): Int = isFirstCancelSeller.hashCode() * 31 + unknownFields.hashCode()


  companion object : Message.Companion<PostTransactionCancelResponse> {
    @JvmField
    val DEFAULT_IS_FIRST_CANCEL_SELLER: Boolean = false

    fun with(block: Builder.() -> Unit): PostTransactionCancelResponse {
      return PostTransactionCancelResponse().copy(block)
    }

    @JvmStatic
    fun decode(arr: ByteArray): PostTransactionCancelResponse {
      return this.protoUnmarshal(arr)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PostTransactionCancelResponse {
      var isFirstCancelSeller: Boolean = DEFAULT_IS_FIRST_CANCEL_SELLER
      while (true) {
        // A 0 tag ends the loop and builds the result; tag 8 is field 1 with wire type 0 (varint),
        // that is (1 << 3) | 0; any other tag is recorded as an unknown field.
        when (protoUnmarshal.readTag()) {
          0 -> return PostTransactionCancelResponse.Builder()
              .isFirstCancelSeller(isFirstCancelSeller)
              .unknownFields(protoUnmarshal.unknownFields())
              .build()
          8 -> isFirstCancelSeller = protoUnmarshal.readBool()
          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }

  fun protoMarshalImpl(
      value: PostTransactionCancelResponse,
      protoMarshal: Marshaller,
  ) {
    // A false flag writes nothing, so a message with the default flag and no unknown fields
    // encodes to zero bytes.
    if (value.isFirstCancelSeller != DEFAULT_IS_FIRST_CANCEL_SELLER)
      protoMarshal.writeTag(8).writeBool(value.isFirstCancelSeller)

    if (value.unknownFields.isNotEmpty())
      protoMarshal.writeUnknownFields(value.unknownFields)
  }

  fun protoSizeImpl(value: PostTransactionCancelResponse): Int {
    var protoSize = 0
    if (value.isFirstCancelSeller != DEFAULT_IS_FIRST_CANCEL_SELLER)
      // For true, the tag and the bool each take one varint byte, giving 2, which matches the two
      // bytes protoMarshalImpl writes.
      protoSize +=
          (Sizer.tagSize(1) + Sizer.boolSize(value.isFirstCancelSeller))
    for (e in value.unknownFields.entries)
      protoSize += e.value.size()
    return protoSize
  }

  // Takes the other message and adds its unknown fields to value's; falls back to value when other is null.
  fun protoMergeImpl(value: PostTransactionCancelResponse, other: PostTransactionCancelResponse?) =
      other?.copy {
        // With Kotlin map plus, other's entry wins when both maps hold the same field number; the
        // flag itself is taken from other unchanged.
        unknownFields = value.unknownFields + other.unknownFields
      } ?: value
}
