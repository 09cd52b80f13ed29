/*
 * Carries one string field, an order id, and converts it to and from protobuf bytes as field 1.
 * The setters are private, so values come from Builder, with, copy or decode. Decoding in the
 * companion reads tags until a 0 tag and keeps unrecognised ones, which encoding writes back after
 * the string. Marshalling and sizing both skip the string when it equals DEFAULT_ORDER_ID, so
 * those two checks must agree.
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
class PostTransactionCancelUndoRequest : Message<PostTransactionCancelUndoRequest>, Serializable {
  /**
   * プロトコルバッファエンコード.
   */
  fun encode(): ByteArray = this.protoMarshal()

  /**
   * 注文ID.
   */
  var orderId: String = ""
    /**
     * Only build() assigns this, so a built message keeps its value.
     */
    private set

  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  fun newBuilder() = Builder().orderId(this.orderId).unknownFields(this.unknownFields)

  fun copy(block: Builder.() -> Unit) = this.newBuilder().apply(block).build()

  override operator fun plus(other: PostTransactionCancelUndoRequest?) = protoMergeImpl(this, other)

  class Builder {
    var orderId: String = DEFAULT_ORDER_ID
    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun build() =
        PostTransactionCancelUndoRequest()
            .also {
              it.orderId = this.orderId
              it.unknownFields = this.unknownFields
            }

    /**
     * 注文ID.
     */
    fun orderId(value: String?): Builder {
      // Null becomes the default instead of throwing.
      this.orderId = value ?: DEFAULT_ORDER_ID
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
      other is PostTransactionCancelUndoRequest && this.orderId == other.orderId && this.unknownFields == other.unknownFields

  override fun hashCode(): Int = orderId.hashCode() * 31 + unknownFields.hashCode()


  companion object : Message.Companion<PostTransactionCancelUndoRequest> {
    /**
     * 注文ID.
     */
    @JvmField
    var DEFAULT_ORDER_ID = ""

    fun with(block: Builder.() -> Unit): PostTransactionCancelUndoRequest {
      return PostTransactionCancelUndoRequest().copy(block)
    }

    @JvmStatic
    fun decode(arr: ByteArray): PostTransactionCancelUndoRequest {
      return this.protoUnmarshal(arr)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PostTransactionCancelUndoRequest {
      var orderId: String = ""
      while (true) {
        // Tag 10 is field 1 with wire type 2 (length-delimited), that is (1 << 3) | 2; other tags
        // are stored for unknownFields(), and a 0 tag ends decoding.
        when (protoUnmarshal.readTag()) {
          0 -> return PostTransactionCancelUndoRequest.Builder()
              .orderId(orderId)
              .unknownFields(protoUnmarshal.unknownFields())
              .build()
          10 -> orderId = protoUnmarshal.readString()
          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }

  fun protoMarshalImpl(
      value: PostTransactionCancelUndoRequest,
      marshaller: Marshaller
  ) {
    // An orderId of "abc" writes tag byte 0x0A, a length byte of 3 and the three UTF-8 bytes, five
    // bytes in all; a value equal to the default writes nothing.
    if (value.orderId != DEFAULT_ORDER_ID)
      marshaller.writeTag(10).writeString(value.orderId)
    if (value.unknownFields.isNotEmpty())
      marshaller.writeUnknownFields(value.unknownFields)
  }

  fun protoSizeImpl(value: PostTransactionCancelUndoRequest): Int {
    var protoSize = 0
    if (value.orderId != DEFAULT_ORDER_ID)
      // Uses the same condition as protoMarshalImpl, adding the tag size for field 1 and the
      // string's encoded size.
      protoSize += Sizer.tagSize(1) + Sizer.stringSize(value.orderId)
    for (e in value.unknownFields.entries)
      protoSize += e.value.size()
    return protoSize
  }

  // Takes the other message and adds its unknown fields to value's; falls back to value when other is null.
  fun protoMergeImpl(value: PostTransactionCancelUndoRequest, other: PostTransactionCancelUndoRequest?) =
      other?.copy {
        // When both maps share a field number, other's entry wins; orderId comes from other even
        // when other holds the default.
        unknownFields = value.unknownFields + other.unknownFields
      } ?: value
}
