package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField

class GetDraftItemsResponse :
  jp.co.panpanini.Message<GetDraftItemsResponse>,
  java.io.Serializable {

  /**
   * This is set only through Builder.build. copy and newBuilder produce a new instance and leave
   * this one unchanged.
   */
  var draftItems: List<PaginatedDraftItem> = emptyList()
    private set

  var nextPageToken: String = ""
    private set

  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  override val protoSize: Int get() = protoSizeImpl(this)

  override fun protoMarshal(marshaller: jp.co.panpanini.Marshaller) = protoMarshalImpl(this, marshaller)

  override fun protoUnmarshal(unmarshaller: jp.co.panpanini.Unmarshaller): GetDraftItemsResponse = Companion.protoUnmarshal(unmarshaller)

  fun encode(): ByteArray = protoMarshal()

  /**
   * Compare this message to another message.
   *
   * @param other The message to compare this with.
   */
  override fun equals(other: Any?) = when (other) {
    is GetDraftItemsResponse -> draftItems == other.draftItems && nextPageToken == other.nextPageToken && unknownFields == other.unknownFields
    else -> false
  }

  override operator fun plus(response: GetDraftItemsResponse?): GetDraftItemsResponse = protoMergeImpl(this, response)

  override fun hashCode(): Int =
    (draftItems.hashCode() * 31 + nextPageToken.hashCode()) * 31 + unknownFields.hashCode()

  /**
   * Create a builder for this message.
   */
  fun newBuilder(): Builder = Builder()
    .draftItems(this.draftItems)
    .nextPageToken(this.nextPageToken)
    .unknownFields(this.unknownFields)

  /**
   * Call a function with a message builder and build the message.
   */
  fun copy(block: Builder.() -> Unit): GetDraftItemsResponse = newBuilder().apply(block).build()

  /**
   * Builder for encoding protobuf message.
   */
  class Builder {
    var draftItems: List<PaginatedDraftItem> = DEFAULT_DRAFT_ITEMS

    var nextPageToken: String = DEFAULT_NEXT_PAGE_TOKEN

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    /**
     * Set a value for draftItems and return this builder. If value is `null`, a default value for this field will be set.
     *
     * @param value Set a value for draftItems and return this builder.
     */
    fun draftItems(`value`: List<PaginatedDraftItem>?) = apply { this.draftItems = value ?: DEFAULT_DRAFT_ITEMS }

    /**
     * Set a value for nextPageToken and return this builder. If value is `null`, a default value for this field will be set.
     *
     * @param value Set a value for nextPageToken and return this builder.
     */
    fun nextPageToken(`value`: String?) = apply { this.nextPageToken = value ?: DEFAULT_NEXT_PAGE_TOKEN }

    /**
     * Set values to unknownFields and return this builder.
     *
     * @param value Map of tag number to the unknown field.
     */
    fun unknownFields(`value`: Map<Int, UnknownField>) = apply { this.unknownFields = value }


    /**
     * Build [GetDraftItemsResponse] from builder's property.
     */
    fun build(): GetDraftItemsResponse = GetDraftItemsResponse()
      .apply { draftItems = this@Builder.draftItems }
      .apply { nextPageToken = this@Builder.nextPageToken }
      .apply { unknownFields = this@Builder.unknownFields }
  }



  companion object : jp.co.panpanini.Message.Companion<GetDraftItemsResponse> {
    @JvmField
    val DEFAULT_DRAFT_ITEMS: List<PaginatedDraftItem> = emptyList()

    @JvmField
    var DEFAULT_NEXT_PAGE_TOKEN: String = ""

    /**
     * Decode a protocol buffers message from byte array
     *
     * @param bytes Protocol buffer message byte array
     */
    @JvmStatic
    fun decode(bytes: ByteArray): GetDraftItemsResponse = protoUnmarshal(bytes)

    /**
     * Make a [GetDraftItemsResponse] message.
     *
     * @param block Initializer for a [GetDraftItemsResponse].
     */
    fun with(block: Builder.() -> Unit): GetDraftItemsResponse = GetDraftItemsResponse().copy(block)

    /*
     * @throws java.io.IOException
     */
    override fun protoUnmarshal(unmarshaller: jp.co.panpanini.Unmarshaller): GetDraftItemsResponse {
      var draftItems: List<PaginatedDraftItem> = emptyList()

      var nextPageToken: String = ""

      while (true) {
        when (unmarshaller.readTag()) {
          // Tag 0 marks end of input and is the only exit. Input with no known fields decodes to
          // an empty list and an empty token.
          0 -> return Builder().draftItems(draftItems).nextPageToken(nextPageToken).unknownFields(unmarshaller.unknownFields())
            .build()
          // Tag 10 is field 1, wire type 2. Each element arrives under its own tag, so the list
          // read so far is passed in each time.
          10 -> draftItems = unmarshaller.readRepeatedMessage(draftItems, PaginatedDraftItem, true)
          // Tag 18 is field 2, wire type 2 (2 << 3 | 2 = 18). A later occurrence overwrites an
          // earlier one.
          18 -> nextPageToken = unmarshaller.readString()
          else -> unmarshaller.unknownField()
        }
      }
    }
  }

  fun protoMarshalImpl(`$this$protoMarshalImpl`: GetDraftItemsResponse, protoMarshal: Marshaller) {
    // Each element is written with its own tag, in list order. An empty list writes nothing.
    if (`$this$protoMarshalImpl`.draftItems.isNotEmpty()) `$this$protoMarshalImpl`.draftItems.forEach {
        protoMarshal.writeTag(10).writeMessage(it)
      }
    // The token is skipped when it equals DEFAULT_NEXT_PAGE_TOKEN, which is the same check
    // protoSizeImpl uses. Keep the two in step, or protoSize will not match the encoded bytes.
    if (`$this$protoMarshalImpl`.nextPageToken != DEFAULT_NEXT_PAGE_TOKEN) protoMarshal.writeTag(18).writeString(`$this$protoMarshalImpl`.nextPageToken)
    if (`$this$protoMarshalImpl`.unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(`$this$protoMarshalImpl`.unknownFields)
  }
  
  fun protoMergeImpl(`$this$protoMergeImpl`: GetDraftItemsResponse, response: GetDraftItemsResponse?): GetDraftItemsResponse {
    return response?.let { response ->
      response.copy {
        // The lists are joined with this message's items first, e.g. 2 items plus 3 gives 5 in
        // that order. nextPageToken is not assigned, so response's token is kept. When both maps
        // hold the same unknown tag, response's entry wins.
        draftItems = `$this$protoMergeImpl`.draftItems + response.draftItems
        unknownFields = `$this$protoMergeImpl`.unknownFields + response.unknownFields
      }
    } ?: `$this$protoMergeImpl`
  }
  
  fun protoSizeImpl(`$this$protoSizeImpl`: GetDraftItemsResponse): Int {
    var protoSize = 0
    // One tag is counted per element. With 3 items and the one-byte tag for field 1, this is 3
    // bytes plus the three message sizes.
    if (`$this$protoSizeImpl`.draftItems.isNotEmpty()) protoSize += `$this$protoSizeImpl`.draftItems.size * Sizer.tagSize(1) + `$this$protoSizeImpl`.draftItems.sumOf { Sizer.messageSize(it) }
    if (`$this$protoSizeImpl`.nextPageToken != DEFAULT_NEXT_PAGE_TOKEN) protoSize += Sizer.tagSize(2) + Sizer.stringSize(`$this$protoSizeImpl`.nextPageToken)
    `$this$protoSizeImpl`.unknownFields.forEach { protoSize += it.value.size() }
    return protoSize
  }
}
