/*
 * SkuItem is one item's protobuf message: four strings, two flags, and any fields the reader did
 * not match, with private setters so an instance cannot change after it is built. Every instance
 * is made by Builder.build, reached through with, copy, newBuilder or the companion's
 * protoUnmarshal, which reads tagged values into locals and then fills a Builder. Encoding runs
 * through protoMarshalImpl and protoSizeImpl, which both skip any field equal to its companion
 * default, so the two must test the same conditions for the size to match the bytes written.
 * Merging with plus keeps the other message's fields and joins both unknown-field maps.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable

class SkuItem @PublishedApi internal constructor() : jp.co.panpanini.Message<SkuItem>, Serializable {
  /**
   * Field tag: 1
   *
   */
  var id: kotlin.String = ""
    private set

  /**
   * Item title
   *
   * Field tag: 2
   *
   */
  var title: kotlin.String = ""
    private set

  /**
   * Item Image Url
   *
   * Field tag: 3
   *
   */
  var imageUrl: kotlin.String = ""
    private set

  /**
   * Item subtitle
   *
   * Field tag: 4
   *
   */
  var subtitle: kotlin.String = ""
    private set

  /**
   * Whether item is on wantlist.
   *
   * Field tag: 5
   *
   */
  var isWantedItem: kotlin.Boolean = false
    private set

  /**
   * Whether item is owned by user.
   *
   * Field tag: 6
   *
   */
  var isOwnedItem: kotlin.Boolean = false
    private set

  /**
   * Keeps the fields protoUnmarshal did not match, so encoding writes them back and protoSize
   * counts them instead of dropping them; internal set lets Builder.build assign it.
   */
  var unknownFields: kotlin.collections.Map<kotlin.Int, jp.co.panpanini.UnknownField> =
      emptyMap()
      internal set

  /**
   * Starts a Builder prefilled with this item's values, lets block change some, and builds a new
   * item, leaving this one as it was.
   */
  inline fun copy(block: (Builder.() -> kotlin.Unit)): SkuItem {
    val builder = newBuilder()
    builder.block()
    return builder.build()
  }

  fun encode(): kotlin.ByteArray = protoMarshal()

  /**
   * unknownFields is compared too, so two items with the same six visible fields but different
   * unread data are not equal.
   */
  override fun equals(other: kotlin.Any?): kotlin.Boolean = this === other || other is SkuItem &&
      (id == other.id) && (title == other.title) && (imageUrl == other.imageUrl) && (subtitle ==
      other.subtitle) && (isWantedItem == other.isWantedItem) && (isOwnedItem == other.isOwnedItem) && (unknownFields == other.unknownFields)

  override val protoSize: kotlin.Int
    get() = protoSizeImpl()

  /**
   * Combines the same seven values that equals compares, so equal items always hash alike; add any
   * new field to both.
   */
  override fun hashCode(): kotlin.Int {
    var result = id.hashCode()
    result = 31 * result + title.hashCode()
    result = 31 * result + imageUrl.hashCode()
    result = 31 * result + subtitle.hashCode()
    result = 31 * result + isWantedItem.hashCode()
    result = 31 * result + isOwnedItem.hashCode()
    return 31 * result + unknownFields.hashCode()
  }

  fun newBuilder(): Builder = Builder()
      .id(id)
      .title(title)
      .imageUrl(imageUrl)
      .subtitle(subtitle)
      .isWantedItem(isWantedItem)
      .isOwnedItem(isOwnedItem)
      .unknownFields(unknownFields)

  override operator fun plus(other: SkuItem?): SkuItem = protoMergeImpl(other)


  override fun protoMarshal(marshaller: jp.co.panpanini.Marshaller): kotlin.Unit =
      protoMarshalImpl(marshaller)

  override fun protoUnmarshal(unmarshaller: jp.co.panpanini.Unmarshaller):
      SkuItem = Companion.protoUnmarshal(unmarshaller)

  /**
   * Each tag is the field number times eight plus the wire type: 10 = 1*8+2 marks id as a
   * length-delimited string, and 40 = 5*8+0 marks isWantedItem as a varint.
   */
  fun SkuItem.protoMarshalImpl(marshaller: jp.co.panpanini.Marshaller) {
    // A value equal to its default is not written; with id "" nothing is emitted, and decoding
    // fills "" back in, so the round trip gives the same item.
    if (this.id != SkuItem.DEFAULT_ID) {
      marshaller.writeTag(10).writeString(this.id)
    }
    if (this.title != SkuItem.DEFAULT_TITLE) {
      marshaller.writeTag(18).writeString(this.title)
    }
    if (this.imageUrl != SkuItem.DEFAULT_IMAGE_URL) {
      marshaller.writeTag(26).writeString(this.imageUrl)
    }
    if (this.subtitle != SkuItem.DEFAULT_SUBTITLE) {
      marshaller.writeTag(34).writeString(this.subtitle)
    }
    if (this.isWantedItem != SkuItem.DEFAULT_IS_WANTED_ITEM) {
      marshaller.writeTag(40).writeBool(this.isWantedItem)
    }
    if (this.isOwnedItem != SkuItem.DEFAULT_IS_OWNED_ITEM) {
      marshaller.writeTag(48).writeBool(this.isOwnedItem)
    }
    if (this.unknownFields.isNotEmpty()) {
      marshaller.writeUnknownFields(this.unknownFields)
    }
  }

  // The merged result takes the other message's values.
  fun SkuItem.protoMergeImpl(other: SkuItem?): SkuItem = when(other) {
    null -> this
    else -> other.copy {
      // Inside the copy block this is the Builder, so the label reaches the receiver; for a tag
      // found in both maps, Map plus keeps other's entry.
      unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    }
  }

  /**
   * Adds tag size plus value size for exactly the fields protoMarshalImpl writes, then each
   * unknown field's own size.
   */
  fun SkuItem.protoSizeImpl(): kotlin.Int {
    var protoSize = 0
    if (this.id != SkuItem.DEFAULT_ID) {
      protoSize += jp.co.panpanini.Sizer.tagSize(1) +
          jp.co.panpanini.Sizer.stringSize(this.id)
    }
    if (this.title != SkuItem.DEFAULT_TITLE) {
      protoSize += jp.co.panpanini.Sizer.tagSize(2) +
          jp.co.panpanini.Sizer.stringSize(this.title)
    }
    if (this.imageUrl != SkuItem.DEFAULT_IMAGE_URL) {
      protoSize += jp.co.panpanini.Sizer.tagSize(3) +
          jp.co.panpanini.Sizer.stringSize(this.imageUrl)
    }
    if (this.subtitle != SkuItem.DEFAULT_SUBTITLE) {
      protoSize += jp.co.panpanini.Sizer.tagSize(4) +
          jp.co.panpanini.Sizer.stringSize(this.subtitle)
    }
    if (this.isWantedItem != SkuItem.DEFAULT_IS_WANTED_ITEM) {
      protoSize += jp.co.panpanini.Sizer.tagSize(5) +
          jp.co.panpanini.Sizer.boolSize(this.isWantedItem)
    }
    if (this.isOwnedItem != SkuItem.DEFAULT_IS_OWNED_ITEM) {
      protoSize += jp.co.panpanini.Sizer.tagSize(6) +
          jp.co.panpanini.Sizer.boolSize(this.isOwnedItem)
    }
    for ((_, field) in this.unknownFields) {
      protoSize += field.size()
    }
    return protoSize
  }

  companion object : jp.co.panpanini.Message.Companion<SkuItem> {
    @JvmField
    var DEFAULT_ID: kotlin.String = ""

    @JvmField
    var DEFAULT_TITLE: kotlin.String = ""

    @JvmField
    var DEFAULT_IMAGE_URL: kotlin.String = ""

    @JvmField
    var DEFAULT_SUBTITLE: kotlin.String = ""

    @JvmField
    val DEFAULT_IS_WANTED_ITEM: kotlin.Boolean = false

    @JvmField
    val DEFAULT_IS_OWNED_ITEM: kotlin.Boolean = false

    @JvmStatic
    fun decode(bytes: kotlin.ByteArray): SkuItem = protoUnmarshal(bytes)

    /**
     * Begins from a fresh SkuItem, so any field block leaves alone keeps its default.
     */
    inline fun with(block: (Builder.() -> kotlin.Unit)): SkuItem = SkuItem().copy(block)

    override fun protoUnmarshal(unmarshaller: jp.co.panpanini.Unmarshaller): SkuItem {
      var _id = ""
      var _title = ""
      var _imageUrl = ""
      var _subtitle = ""
      var _isWantedItem = false
      var _isOwnedItem = false
      // Reads tags until readTag gives 0, which ends the message. If a tag repeats, the later
      // value overwrites the earlier one.
      while (true) {
        val defaultTag = unmarshaller.readTag()
        // Tags not listed below go to unknownField, and unknownFields later returns them for the
        // Builder.
        when (defaultTag) {
          0 -> break
          10 -> _id = unmarshaller.readString()
          18 -> _title = unmarshaller.readString()
          26 -> _imageUrl = unmarshaller.readString()
          34 -> _subtitle = unmarshaller.readString()
          40 -> _isWantedItem = unmarshaller.readBool()
          48 -> _isOwnedItem = unmarshaller.readBool()
          else -> unmarshaller.unknownField()
        }
      }
      // Passing every local through the Builder means decoded items are built the same way as
      // items made in code.
      return Builder()
          .id(_id)
          .title(_title)
          .imageUrl(_imageUrl)
          .subtitle(_subtitle)
          .isWantedItem(_isWantedItem)
          .isOwnedItem(_isOwnedItem)
          .unknownFields(unmarshaller.unknownFields())
          .build()
    }
  }

  /**
   * Outside code gets a Builder only through newBuilder, with or copy.
   */
  class Builder internal constructor() {
    var id: kotlin.String = DEFAULT_ID

    var title: kotlin.String = DEFAULT_TITLE

    var imageUrl: kotlin.String = DEFAULT_IMAGE_URL

    var subtitle: kotlin.String = DEFAULT_SUBTITLE

    var isWantedItem: kotlin.Boolean = DEFAULT_IS_WANTED_ITEM

    var isOwnedItem: kotlin.Boolean = DEFAULT_IS_OWNED_ITEM

    var unknownFields: kotlin.collections.Map<kotlin.Int, jp.co.panpanini.UnknownField> =
        emptyMap()

    /**
     * Nested in SkuItem, Builder can use its private setters. Each build returns a new item, so
     * one Builder can build several.
     */
    fun build(): SkuItem {
      val message = SkuItem()
      message.id = this@Builder.id
      message.title = this@Builder.title
      message.imageUrl = this@Builder.imageUrl
      message.subtitle = this@Builder.subtitle
      message.isWantedItem = this@Builder.isWantedItem
      message.isOwnedItem = this@Builder.isOwnedItem
      message.unknownFields = this@Builder.unknownFields
      return message
    }

    /**
     * A null argument falls back to the companion default, here "", instead of storing null.
     */
    fun id(id: kotlin.String?): Builder = apply {
      this.id = id ?: DEFAULT_ID
    }

    fun title(title: kotlin.String?): Builder = apply {
      this.title = title ?: DEFAULT_TITLE
    }

    fun imageUrl(imageUrl: kotlin.String?): Builder = apply {
      this.imageUrl = imageUrl ?: DEFAULT_IMAGE_URL
    }

    fun subtitle(subtitle: kotlin.String?): Builder = apply {
      this.subtitle = subtitle ?: DEFAULT_SUBTITLE
    }

    fun isWantedItem(isWantedItem: kotlin.Boolean?): Builder = apply {
      this.isWantedItem = isWantedItem ?: DEFAULT_IS_WANTED_ITEM
    }

    fun isOwnedItem(isOwnedItem: kotlin.Boolean?): Builder = apply {
      this.isOwnedItem = isOwnedItem ?: DEFAULT_IS_OWNED_ITEM
    }

    /**
     * The given map is stored as it is, with no copy made.
     */
    fun unknownFields(unknownFields: kotlin.collections.Map<kotlin.Int, jp.co.panpanini.UnknownField>):
        Builder = apply {
      this.unknownFields = unknownFields
    }
  }
}
