/*
 * Holds a single draft item as a protobuf message and converts it to and from wire bytes with the
 * panpanini Marshaller and Unmarshaller. Decoding reads tags until it gets 0, keeps field 1 and
 * stores every other field as an unknown field. Encoding and size calculation both skip a draft
 * item equal to the default, so the two must stay in step. Outside code cannot assign the
 * properties, so every new value goes through Builder, reached by copy, with or newBuilder.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class AddDraftItemRequest : jp.co.panpanini.Message<AddDraftItemRequest>, java.io.Serializable {

  var draftItem: DraftItem = DraftItem()
    private set
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  companion object: jp.co.panpanini.Message.Companion<AddDraftItemRequest> {
    /**
     * Encoding and sizing compare the field against this value with equals, so an item equal to a
     * fresh DraftItem is left out of the bytes.
     */
    @JvmField val DEFAULT_DRAFT_ITEM = DraftItem()

      @JvmStatic fun decode(arr: ByteArray): AddDraftItemRequest {
        return protoUnmarshal(arr)
      }

      /**
       * Each tag is the field number shifted left three bits plus the wire type, so field 1
       * holding a message gives (1 shl 3) or 2 = 10. If field 1 appears twice, the assignment
       * keeps only the last value read.
       */
      override fun protoUnmarshal(protoUnmarshal: jp.co.panpanini.Unmarshaller): AddDraftItemRequest {
        var draftItem = DraftItem()

        while(true) {
          when(protoUnmarshal.readTag()) {
            0 ->
              return Builder()
              .draftItem(draftItem)
              .unknownFields(protoUnmarshal.unknownFields())
              .build()

            10 ->
              // draft_item = 1
              draftItem = protoUnmarshal.readMessage(DraftItem.Companion)

              // unknown field
              else -> protoUnmarshal.unknownField()
          }
        }
      }

      /**
       * Starts from an empty message, so the block's settings are the only non-default values.
       */
      fun with(block: Builder.() -> Unit): AddDraftItemRequest {
        return AddDraftItemRequest().copy(block)
      }
  }

  /**
   * The builder already holds this message's values, so the block changes only what it assigns;
   * this message itself is left as it was.
   */
  fun copy(block: Builder.() -> Unit): AddDraftItemRequest {
    return newBuilder().apply(block).build()
  }

  fun encode(): ByteArray = protoMarshal()

  override val protoSize: Int
    get() = protoSizeImpl()

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): AddDraftItemRequest =
    Companion.protoUnmarshal(protoUnmarshal)

  /**
   * A default draft item writes nothing, and unknown fields are written after the known field.
   */
  fun AddDraftItemRequest.protoMarshalImpl(protoMarshal: jp.co.panpanini.Marshaller) {
    // draft_item = 1
    if(draftItem != DEFAULT_DRAFT_ITEM) {
      protoMarshal
              .writeTag(10)
              .writeMessage(draftItem)
    }

    if(!unknownFields.isEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  /**
   * Uses the same skip conditions as protoMarshalImpl, so the reported size matches the bytes that
   * marshalling writes.
   */
  fun AddDraftItemRequest.protoSizeImpl(): Int {
    var protoSize = 0
    // draft_item = 1
    if(draftItem != DEFAULT_DRAFT_ITEM) {
      protoSize += jp.co.panpanini.Sizer.tagSize(1) + jp.co.panpanini.Sizer.messageSize(draftItem)
    }

    unknownFields.values.forEach { field -> protoSize += field.size() }
    return protoSize
  }

  // The copy is built from the other message; inside the block this message's fields are read through this@protoMergeImpl.
  fun AddDraftItemRequest.protoMergeImpl(m: AddDraftItemRequest?): AddDraftItemRequest {
    // A null argument returns this message unchanged.
    return m?.let { other ->
      other.copy {
        draftItem = this@protoMergeImpl.draftItem + other.draftItem
        // Kotlin map plus keeps other's entry when both maps share a field number.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
      }
    } ?: this
  }

  override operator fun plus(other: AddDraftItemRequest?): AddDraftItemRequest {
    return protoMergeImpl(other)
  }

  override fun equals(other: Any?): Boolean =
    other is AddDraftItemRequest &&
    draftItem == other.draftItem &&
    unknownFields == other.unknownFields

  override fun hashCode(): Int {
    var result = draftItem.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  fun newBuilder(): Builder = Builder()
    .draftItem(draftItem)
    .unknownFields(unknownFields)

  class Builder internal constructor() {
    var draftItem: DraftItem = DEFAULT_DRAFT_ITEM
    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun build(): AddDraftItemRequest {
      val request = AddDraftItemRequest()
      request.draftItem = draftItem
      request.unknownFields = unknownFields
      return request
    }

    // Passing null resets the field to the default rather than storing null.
    fun draftItem(draftItem: DraftItem?) = apply { this.draftItem = draftItem ?: DEFAULT_DRAFT_ITEM }

    fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
  }
}
