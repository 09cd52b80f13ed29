/*
 * Represents a protobuf message for cancelling a transaction, holding two strings, a cancel reason
 * id (field 1) and an order id (field 2), plus any unknown fields kept from decoding. Builder is
 * where values get assembled: newBuilder, copy and with all go through it, and its build method is
 * the only code that sets the privately settable properties. Marshalling and sizing use the same
 * rule of skipping a field whose value equals its DEFAULT_ constant, so protoSize matches the
 * encoded length. Decoding loops over tags, storing fields 1 and 2, handing other tags to the
 * Unmarshaller, and building the result when the tag is 0.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class PostTransactionCancelRequest : Message<PostTransactionCancelRequest>, Serializable {
  var cancelReasonId: String = ""
    private set

  var orderId: String = ""
    private set

  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  override fun equals(other: Any?): Boolean =
    other is PostTransactionCancelRequest &&
        cancelReasonId == other.cancelReasonId &&
        orderId == other.orderId &&
        unknownFields == other.unknownFields

  /**
   * Folds the three values in the order that equals checks them: ((hash(cancelReasonId) * 31) +
   * hash(orderId)) * 31 + hash(unknownFields).
   */
  override fun hashCode(): Int {
    var result = cancelReasonId.hashCode()
    result = result * 31 + orderId.hashCode()
    result = result * 31 + unknownFields.hashCode()
    return result
  }

  fun newBuilder(): Builder = Builder()
      .cancelReasonId(cancelReasonId)
      .orderId(orderId)
      .unknownFields(unknownFields)

  fun encode(): ByteArray = protoMarshal()

  override operator fun plus(value: PostTransactionCancelRequest?): PostTransactionCancelRequest = protoMergeImpl(value)

  /**
   * Because newBuilder copies every field first, the block only has to set the fields it wants to
   * change.
   */
  fun copy(block: Builder.() -> Unit): PostTransactionCancelRequest = newBuilder().apply(block).build()

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override val protoSize: Int
    get() = protoSizeImpl()

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PostTransactionCancelRequest = Companion.protoUnmarshal(protoUnmarshal)

  fun PostTransactionCancelRequest.protoMarshalImpl(protoMarshal: Marshaller) {
    // field 1, length-delimited
    if (cancelReasonId != DEFAULT_CANCEL_REASON_ID) {
      // Tag 10 is field 1 with wire type 2, which is length-delimited.
      protoMarshal.writeTag(10).writeString(cancelReasonId)
    }
    // field 2, length-delimited
    if (orderId != DEFAULT_ORDER_ID) {
      // Tag 18 is (2 << 3) | 2, which is field 2 with the length-delimited wire type, so field 1
      // is always written before field 2 when both are set.
      protoMarshal.writeTag(18).writeString(orderId)
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  // only the unknown fields are merged; the other message's known fields win
  fun PostTransactionCancelRequest.protoMergeImpl(other: PostTransactionCancelRequest?): PostTransactionCancelRequest = other?.copy {
    // With duplicate unknown keys, the entry from other replaces the receiver's entry.
    unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
  } ?: this

  fun PostTransactionCancelRequest.protoSizeImpl(): Int {
    var protoSize = 0
    // Each check mirrors protoMarshalImpl; for example, an empty orderId adds nothing here and is
    // also never written.
    if (cancelReasonId != DEFAULT_CANCEL_REASON_ID) {
      protoSize += Sizer.tagSize(1) + Sizer.stringSize(cancelReasonId)
    }
    if (orderId != DEFAULT_ORDER_ID) {
      protoSize += Sizer.tagSize(2) + Sizer.stringSize(orderId)
    }
    // Each unknown field reports its own encoded size, and these sizes are added without any extra
    // tag cost.
    protoSize += unknownFields.entries.sumBy { it.value.size() }
    return protoSize
  }

  class Builder {
    var cancelReasonId: String = DEFAULT_CANCEL_REASON_ID

    var orderId: String = DEFAULT_ORDER_ID

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun cancelReasonId(cancelReasonId: String?): Builder = apply { this.cancelReasonId = cancelReasonId ?: DEFAULT_CANCEL_REASON_ID }

    /**
     * As with cancelReasonId, passing null resets the field to its default.
     */
    fun orderId(orderId: String?): Builder = apply { this.orderId = orderId ?: DEFAULT_ORDER_ID }

    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }

    fun build(): PostTransactionCancelRequest = PostTransactionCancelRequest().also {
      it.cancelReasonId = cancelReasonId
      it.orderId = orderId
      it.unknownFields = unknownFields
    }
  }

  companion object : Message.Companion<PostTransactionCancelRequest> {
    @JvmField
    var DEFAULT_CANCEL_REASON_ID: String = ""

    @JvmField
    var DEFAULT_ORDER_ID: String = ""

    /**
     * Builds on a default instance, so leaving both fields unset yields a message that encodes to
     * no bytes unless unknown fields are added.
     */
    fun with(block: Builder.() -> Unit): PostTransactionCancelRequest = PostTransactionCancelRequest().copy(block)

    @JvmStatic
    fun decode(arr: ByteArray): PostTransactionCancelRequest = protoUnmarshal(arr)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PostTransactionCancelRequest {
      var cancelReasonId: String = ""
      var orderId: String = ""

      // Fields may arrive in any order, and a repeated tag overwrites the value read earlier.
      while (true) {
        when (protoUnmarshal.readTag()) {
          // Tag 0 ends the loop, and the locals still hold an empty string for any field that was
          // never seen.
          0 -> return Builder()
              .cancelReasonId(cancelReasonId)
              .orderId(orderId)
              .unknownFields(protoUnmarshal.unknownFields())
              .build()
          // field 1, length-delimited
          10 -> cancelReasonId = protoUnmarshal.readString()
          // field 2, length-delimited
          18 -> orderId = protoUnmarshal.readString()
          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }
}
