package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField

class GetDraftItemResponse :
  jp.co.panpanini.Message<GetDraftItemResponse>,
  java.io.Serializable {

  /**
   * This is set only through Builder.build. Changes go through copy or newBuilder, which build a
   * new instance and leave this one as it is.
   */
  var draftItem: DraftItem = DraftItem()
    private set

  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  override val protoSize: Int get() = protoSizeImpl(this)

  override fun protoMarshal(marshaller: jp.co.panpanini.Marshaller) = protoMarshalImpl(this, marshaller)

  override fun protoUnmarshal(unmarshaller: jp.co.panpanini.Unmarshaller): GetDraftItemResponse = Companion.protoUnmarshal(unmarshaller)

  fun encode(): ByteArray = protoMarshal()

  /**
   * Compare this message to another message.
   *
   * @param other The message to compare this with.
   */
  override fun equals(other: Any?) = when (other) {
    is GetDraftItemResponse -> draftItem == other.draftItem && unknownFields == other.unknownFields
    else -> false
  }

  override operator fun plus(response: GetDraftItemResponse?): GetDraftItemResponse = protoMergeImpl(this, response)

  override fun hashCode(): Int =
    draftItem.hashCode() * 31 + unknownFields.hashCode()

  /**
   * Create a builder for this message.
   */
  fun newBuilder(): Builder = Builder()
    .draftItem(this.draftItem)
    .unknownFields(this.unknownFields)

  /**
   * Call a function with a message builder and build the message.
   */
  fun copy(block: Builder.() -> Unit): GetDraftItemResponse = newBuilder().apply(block).build()

  /**
   * Builder for encoding protobuf message.
   */
  class Builder {
    var draftItem: DraftItem = DEFAULT_DRAFT_ITEM

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    /**
     * Set a value for draftItem and return this builder. If value is `null`, a default value for this field will be set.
     *
     * @param value Set a value for draftItem and return this builder.
     */
    fun draftItem(`value`: DraftItem?) = apply { this.draftItem = value ?: DEFAULT_DRAFT_ITEM }

    /**
     * Set values to unknownFields and return this builder.
     *
     * @param value Map of tag number to the unknown field.
     */
    fun unknownFields(`value`: Map<Int, UnknownField>) = apply { this.unknownFields = value }


    /**
     * Build [GetDraftItemResponse] from builder's property.
     */
    fun build(): GetDraftItemResponse = GetDraftItemResponse()
      .apply { draftItem = this@Builder.draftItem }
      .apply { unknownFields = this@Builder.unknownFields }
  }



  companion object : jp.co.panpanini.Message.Companion<GetDraftItemResponse> {
    @JvmField
    val DEFAULT_DRAFT_ITEM: DraftItem = DraftItem()

    /**
     * Decode a protocol buffers message from byte array
     *
     * @param bytes Protocol buffer message byte array
     */
    @JvmStatic
    fun decode(bytes: ByteArray): GetDraftItemResponse = protoUnmarshal(bytes)

    /**
     * Make a [GetDraftItemResponse] message.
     *
     * @param block Initializer for a [GetDraftItemResponse].
     */
    fun with(block: Builder.() -> Unit): GetDraftItemResponse = GetDraftItemResponse().copy(block)

    /*
     * @throws java.io.IOException
     */
    override fun protoUnmarshal(unmarshaller: jp.co.panpanini.Unmarshaller): GetDraftItemResponse {
      var draftItem: DraftItem = DraftItem()

      while (true) {
        when (unmarshaller.readTag()) {
          // readTag returns 0 at end of input. That is the only exit, and the message is built
          // there with the unknown fields the unmarshaller gathered along the way.
          0 -> return Builder().draftItem(draftItem).unknownFields(unmarshaller.unknownFields()).build()
          // Tag 10 is field 1 with wire type 2 (1 << 3 | 2 = 10). A later occurrence replaces the
          // value read earlier.
          10 -> draftItem = unmarshaller.readMessage(DraftItem)
          else -> unmarshaller.unknownField()
        }
      }
    }
  }

  fun protoMarshalImpl(`$this$protoMarshalImpl`: GetDraftItemResponse, protoMarshal: Marshaller) {
    // A draft item equal to the default is not written, so decoding it gives back DraftItem().
    // protoSizeImpl must skip it under the same condition, or protoSize will not match the written
    // bytes.
    if (`$this$protoMarshalImpl`.draftItem != DEFAULT_DRAFT_ITEM) protoMarshal.writeTag(10).writeMessage(`$this$protoMarshalImpl`.draftItem)
    if (`$this$protoMarshalImpl`.unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(`$this$protoMarshalImpl`.unknownFields)
  }
  
  fun protoMergeImpl(`$this$protoMergeImpl`: GetDraftItemResponse, response: GetDraftItemResponse?): GetDraftItemResponse {
    return response?.let { response ->
      response.copy {
        // The result is built from response, so its fields are the base, and the two draft items
        // are combined with this message's plus. When both maps hold the same tag in
        // unknownFields, response's entry wins.
        draftItem = `$this$protoMergeImpl`.draftItem?.plus(response.draftItem) ?: draftItem
        unknownFields = `$this$protoMergeImpl`.unknownFields + response.unknownFields
      }
    } ?: `$this$protoMergeImpl`
  }
  
  fun protoSizeImpl(`$this$protoSizeImpl`: GetDraftItemResponse): Int {
    var protoSize = 0
    // This mirrors protoMarshalImpl: the field 1 tag plus the message size, counted only when the
    // item is not the default.
    if (`$this$protoSizeImpl`.draftItem != DEFAULT_DRAFT_ITEM) protoSize += Sizer.tagSize(1) + Sizer.messageSize(`$this$protoSizeImpl`.draftItem)
    `$this$protoSizeImpl`.unknownFields.forEach { protoSize += it.value.size() }
    return protoSize
  }
}
