/*
 * A protobuf message with two AttributedString sub-messages and two strings, plus its binary
 * encoding, decoding, sizing and merging. Its fields are private and set only by Builder.build, so
 * newBuilder, copy, the companion's with and decoding all go through the Builder. Encoding writes
 * a field only when it differs from its companion default, and protoSizeImpl runs the same checks
 * so the computed size matches the bytes written. Decoding reads tags until a 0 tag, then builds
 * the result with the Builder. The + operator merges the sub-messages and unknown fields and takes
 * the strings from the right-hand side.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class HomeDecoratedCtaContent : Message<HomeDecoratedCtaContent>, java.io.Serializable {
  fun getHeader(): AttributedString {
    return header
  }

  fun getDescription(): AttributedString {
    return description
  }

  fun getLink(): String {
    return link
  }

  fun getIconUrl(): String {
    return iconUrl
  }

  fun getUnknownFields(): Map<Int, UnknownField> {
    return unknownFields
  }

  override val protoSize: Int
    get() = protoSizeImpl(this)

  override fun protoMarshal(protoMarshal: Marshaller) {
    protoMarshalImpl(this, protoMarshal)
  }

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeDecoratedCtaContent {
    return Companion.protoUnmarshal(protoUnmarshal)
  }

  fun encode(): ByteArray = protoMarshal()

  /**
   * Private and mutable so that Builder.build can fill a fresh instance; nothing else here assigns
   * them.
   */
  private var header: AttributedString = AttributedString()

  private var description: AttributedString = AttributedString()

  private var link: String = ""

  private var iconUrl: String = ""

  private var unknownFields: Map<Int, UnknownField> = emptyMap()

  override operator fun plus(item: HomeDecoratedCtaContent?): HomeDecoratedCtaContent {
    return protoMergeImpl(this, item)
  }

  override fun equals(other: Any?): Boolean {
    return other is HomeDecoratedCtaContent &&
        header == other.header &&
        description == other.description &&
        link == other.link &&
        iconUrl == other.iconUrl &&
        unknownFields == other.unknownFields
  }

  override fun hashCode(): Int {
    // Folds the same five fields that equals compares, each step multiplying by 31, so equal
    // messages get equal hashes.
    var result = header.hashCode()
    result = 31 * result + description.hashCode()
    result = 31 * result + link.hashCode()
    result = 31 * result + iconUrl.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  class Builder {

    var header: AttributedString = DEFAULT_HEADER

    var description: AttributedString = DEFAULT_DESCRIPTION

    var link: String = DEFAULT_LINK

    var iconUrl: String = DEFAULT_ICON_URL

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    /**
     * A null argument resets the field to its default, so the Builder never holds null.
     */
    fun header(header: AttributedString?) = apply {
      this.header = header ?: DEFAULT_HEADER
    }

    fun description(description: AttributedString?) = apply {
      this.description = description ?: DEFAULT_DESCRIPTION
    }

    fun link(link: String?) = apply {
      this.link = link ?: DEFAULT_LINK
    }

    fun iconUrl(iconUrl: String?) = apply {
      this.iconUrl = iconUrl ?: DEFAULT_ICON_URL
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
      this.unknownFields = unknownFields
    }

    fun build(): HomeDecoratedCtaContent {
      return HomeDecoratedCtaContent().also { new ->
        new.header = this.header
        new.description = this.description
        new.link = this.link
        new.iconUrl = this.iconUrl

        new.unknownFields = this.unknownFields
      }
    }
  }

  /**
   * The Builder starts from this instance's values, so the block sets only the fields it changes
   * and this instance stays as it was.
   */
  fun copy(block: Builder.() -> Unit): HomeDecoratedCtaContent {
    return newBuilder().apply(block).build()
  }

  fun newBuilder(): HomeDecoratedCtaContent.Builder {
    return Builder()
        .header(this.header)
        .description(this.description)
        .link(this.link)
        .iconUrl(this.iconUrl)
        .unknownFields(unknownFields)
  }

  @Suppress("LocalVariableName")
  fun protoMarshalImpl(value: HomeDecoratedCtaContent, protoMarshal: Marshaller) {
    // Tags are (field number << 3) | 2, the length-delimited wire type: field 1 gives 10, field 2
    // gives 18, field 3 gives 26 and field 4 gives 34. A value equal to its default is skipped and
    // decodes back to that default.
    if (value.header != DEFAULT_HEADER) {
      protoMarshal.writeTag(10).writeMessage(value.header)
    }

    if (value.description != DEFAULT_DESCRIPTION) {
      protoMarshal.writeTag(18).writeMessage(value.description)
    }

    if (value.link != DEFAULT_LINK) {
      protoMarshal.writeTag(26).writeString(value.link)
    }

    if (value.iconUrl != DEFAULT_ICON_URL) {
      protoMarshal.writeTag(34).writeString(value.iconUrl)
    }
    // Unknown fields are written after all known fields.
    if (value.unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(value.unknownFields)
    }
  }

  fun protoSizeImpl(value: HomeDecoratedCtaContent): Int {
    var size = 0

    if (value.header != DEFAULT_HEADER) {
      // Sizer.tagSize takes the field number, 1 here, not the full tag 10 that the marshaller
      // writes.
      size += Sizer.tagSize(1)
      size += Sizer.messageSize(value.header)
    }

    if (value.description != DEFAULT_DESCRIPTION) {
      size += Sizer.tagSize(2)
      size += Sizer.messageSize(value.description)
    }

    if (value.link != DEFAULT_LINK) {
      size += Sizer.tagSize(3)
      size += Sizer.stringSize(value.link)
    }

    if (value.iconUrl != DEFAULT_ICON_URL) {
      size += Sizer.tagSize(4)
      size += Sizer.stringSize(value.iconUrl)
    }

    // Adds each unknown field's own size() and nothing else for it.
    for (entry in value.unknownFields) {
      size += entry.value.size()
    }

    return size
  }

  /**
   * A null other returns value unchanged. Otherwise the copy starts from other, so link and
   * iconUrl come from other. The headers and descriptions are combined with +. For unknown fields,
   * Kotlin's map + lets other's entry replace value's on a shared key.
   */
  fun protoMergeImpl(value: HomeDecoratedCtaContent, other: HomeDecoratedCtaContent?): HomeDecoratedCtaContent {
    return other?.copy {
      header = value.header + other.header
      description = value.description + other.description
      unknownFields = value.unknownFields + other.unknownFields
    } ?: value
  }

  companion object : Message.Companion<HomeDecoratedCtaContent> {

    @JvmField
    val DEFAULT_HEADER: AttributedString = AttributedString()

    @JvmField
    val DEFAULT_DESCRIPTION: AttributedString = AttributedString()

    @JvmField
    var DEFAULT_LINK: String = ""

    @JvmField
    var DEFAULT_ICON_URL: String = ""

    @JvmStatic
    fun decode(arr: ByteArray): HomeDecoratedCtaContent = protoUnmarshal(arr)

    /**
     * Applies the block to an empty instance, so fields the block leaves unset keep their
     * defaults.
     */
    fun with(block: Builder.() -> Unit): HomeDecoratedCtaContent {
      return HomeDecoratedCtaContent().copy(block)
    }

    @Suppress("LocalVariableName")
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeDecoratedCtaContent {
      // These start at empty values, so a field missing from the input stays at its default. If a
      // tag appears twice, the later value overwrites the earlier one.
      var tmp_header: AttributedString = AttributedString()
      var tmp_description: AttributedString = AttributedString()
      var tmp_link: String = ""
      var tmp_iconUrl: String = ""

      loop@ while (true) {
        val tag = protoUnmarshal.readTag()
        when (tag) {
          // A tag of 0 ends reading.
          0 -> break@loop
          10 -> tmp_header = protoUnmarshal.readMessage(AttributedString)
          18 -> tmp_description = protoUnmarshal.readMessage(AttributedString)
          26 -> tmp_link = protoUnmarshal.readString()
          34 -> tmp_iconUrl = protoUnmarshal.readString()
          else -> protoUnmarshal.unknownField()
        }
      }

      // unknownFields() is read only after the loop, once every unrecognised tag has gone to
      // unknownField().
      return Builder()
          .header(tmp_header)
          .description(tmp_description)
          .link(tmp_link)
          .iconUrl(tmp_iconUrl)
          .unknownFields(protoUnmarshal.unknownFields())
          .build()
    }
  }
}
