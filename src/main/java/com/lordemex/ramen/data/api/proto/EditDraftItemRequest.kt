/*
 * Wraps a single DraftItem with unrecognized fields for the protobuf wire format. The item is
 * written under tag 10 only when it differs from DEFAULT_DRAFT_ITEM, and protoSizeImpl applies the
 * same test so the computed size matches what is written. Decoding starts from a fresh DraftItem,
 * so a message without field 1 yields an item equal to the default, and when tag 10 repeats, the
 * last record read wins. Fields are set only through Builder, which copy, with, the merge and
 * decode all use.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class EditDraftItemRequest : Message<EditDraftItemRequest>, Serializable {
  var draftItem: DraftItem = DraftItem()
    private set

  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  override operator fun plus(other: EditDraftItemRequest?): EditDraftItemRequest =
      protoMergeImpl(other)

  override val protoSize: Int
    get() = protoSizeImpl()

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): EditDraftItemRequest =
      Companion.protoUnmarshal(protoUnmarshal)

  fun copy(block: Builder.() -> Unit): EditDraftItemRequest {
    val builder = newBuilder()
    builder.block()
    return builder.build()
  }

  fun encode(): ByteArray = protoMarshal()

  override fun equals(other: Any?): Boolean =
      other is EditDraftItemRequest && draftItem == other.draftItem && unknownFields == other.unknownFields

  /**
   * Combines the same two values that equals compares, so equal requests hash alike.
   */
  override fun hashCode(): Int = draftItem.hashCode() * 31 + unknownFields.hashCode()

  fun EditDraftItemRequest.protoMarshalImpl(protoMarshal: Marshaller) {
    // Uses DraftItem's equals, so an item that compares equal to a fresh DraftItem is left out and
    // decodes back to the default.
    if (draftItem != DEFAULT_DRAFT_ITEM) {
      protoMarshal.writeTag(10).writeMessage(draftItem)
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  // Merges the other message's item into this message's item and combines unknown fields.
  fun EditDraftItemRequest.protoMergeImpl(other: EditDraftItemRequest?): EditDraftItemRequest =
      other?.copy {
        // This request's item is the receiver of DraftItem's plus and other's item is the
        // argument. Unknown fields follow map addition, where other's entry wins on a duplicate
        // key.
        draftItem = this@protoMergeImpl.draftItem?.plus(other.draftItem) ?: draftItem
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
      } ?: this

  fun EditDraftItemRequest.protoSizeImpl(): Int {
    var protoSize_ = 0

    if (draftItem != DEFAULT_DRAFT_ITEM) {
      // One tag plus the item's message size, counted only under the same condition that
      // marshalling uses.
      protoSize_ += (Sizer.tagSize(1) + Sizer.messageSize(draftItem))
    }
    protoSize_ += unknownFields.entries.fold(0) { a, e ->
      a + e.value.size()
    }
    return protoSize_
  }

  fun newBuilder(): Builder {
    return Builder()
      .draftItem(draftItem)
      .unknownFields(unknownFields)
  }

  companion object : Message.Companion<EditDraftItemRequest> {
    @JvmField
    val DEFAULT_DRAFT_ITEM: DraftItem = DraftItem()

    @JvmStatic
    fun decode(arr: ByteArray): EditDraftItemRequest = protoUnmarshal(arr)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): EditDraftItemRequest {
      var draftItem: DraftItem = DraftItem()

      while (true) {
        val tag = protoUnmarshal.readTag()

        when (tag) {
          0 -> return Builder()
            .draftItem(draftItem)
            .unknownFields(protoUnmarshal.unknownFields())
            .build()

          10 -> draftItem = protoUnmarshal.readMessage(DraftItem.Companion)
          else -> protoUnmarshal.unknownField()
        }
      }
    }

    fun with(block: Builder.() -> Unit): EditDraftItemRequest {
      return EditDraftItemRequest().copy(block)
    }
  }

  class Builder {
    var draftItem: DraftItem = DEFAULT_DRAFT_ITEM

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun build(): EditDraftItemRequest {
      val request = EditDraftItemRequest()
      request.draftItem = draftItem
      request.unknownFields = unknownFields
      return request
    }

    fun draftItem(draftItem: DraftItem?): Builder = apply {
      // Null resets to the default item rather than storing null.
      this.draftItem = draftItem ?: DEFAULT_DRAFT_ITEM
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
      this.unknownFields = unknownFields
    }
  }
}
