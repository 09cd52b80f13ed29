/*
 * Holds five string fields of a protobuf message and converts them to and from the wire format
 * using the Marshaller, Unmarshaller and Sizer. Callers cannot change fields after creation,
 * because only Builder.build assigns them, and newBuilder, copy, with and the decoder all go
 * through it. Encoding skips any field equal to its companion default. Decoding reads tags until
 * tag 0 and keeps unrecognized fields, so they are written back on re-encode. protoSizeImpl must
 * skip exactly the fields protoMarshalImpl skips, or the reported size will not match the bytes
 * written.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class SinglePhotoSlideContent : Message<SinglePhotoSlideContent>, Serializable {
  var title: String = ""
    private set

  var subheadingText: String = ""
    private set

  var primaryButtonText: String = ""
    private set

  var secondaryButtonText: String = ""
    private set

  var photoUrl: String = ""
    private set

  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  /**
   * Seeds a builder with every current value, including unknownFields, then applies the block; the
   * receiver itself is left unchanged.
   */
  fun copy(block: Builder.() -> Unit): SinglePhotoSlideContent = newBuilder().apply(block).build()

  fun encode(): ByteArray = protoMarshal()

  /**
   * unknownFields take part in equality, so two messages that differ only in unrecognized fields
   * are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other is SinglePhotoSlideContent) {
      if (title != other.title) return false
      if (subheadingText != other.subheadingText) return false
      if (primaryButtonText != other.primaryButtonText) return false
      if (secondaryButtonText != other.secondaryButtonText) return false
      if (photoUrl != other.photoUrl) return false
      if (unknownFields != other.unknownFields) return false
      return true
    }

    return false
  }

  /**
   * Combines the same six values that equals compares, so equal messages always hash alike.
   */
  override fun hashCode(): Int =
      title.hashCode()
                .times(31).plus(subheadingText.hashCode())
                .times(31).plus(primaryButtonText.hashCode())
                .times(31).plus(secondaryButtonText.hashCode())
                .times(31).plus(photoUrl.hashCode())
                .times(31).plus(unknownFields.hashCode())

  override val protoSize: Int
    get() = protoSizeImpl()

  fun newBuilder(): Builder = Builder()
      .title(title)
      .subheadingText(subheadingText)
      .primaryButtonText(primaryButtonText)
      .secondaryButtonText(secondaryButtonText)
      .photoUrl(photoUrl)
      .unknownFields(unknownFields)

  override operator fun plus(other: SinglePhotoSlideContent?): SinglePhotoSlideContent = protoMergeImpl(other)

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SinglePhotoSlideContent =
      Companion.protoUnmarshal(protoUnmarshal)

  fun SinglePhotoSlideContent.protoMarshalImpl(protoMarshal: Marshaller) {
    // Tag 10 is (1 shl 3) or 2, meaning field 1 with wire type 2 (length-delimited); the same rule
    // gives 18, 26, 34 and 42 for fields 2 to 5. An empty title matches the default, so nothing is
    // written and a decoder falls back to the default.
    if (title != DEFAULT_TITLE) {
      protoMarshal.writeTag(10)
                  .writeString(title)
    }

    if (subheadingText != DEFAULT_SUBHEADING_TEXT) {
      protoMarshal.writeTag(18)
                  .writeString(subheadingText)
    }

    if (primaryButtonText != DEFAULT_PRIMARY_BUTTON_TEXT) {
      protoMarshal.writeTag(26)
                  .writeString(primaryButtonText)
    }

    if (secondaryButtonText != DEFAULT_SECONDARY_BUTTON_TEXT) {
      protoMarshal.writeTag(34)
                  .writeString(secondaryButtonText)
    }

    if (photoUrl != DEFAULT_PHOTO_URL) {
      protoMarshal.writeTag(42)
                  .writeString(photoUrl)
    }

    // Unrecognized fields are written after the known ones, and only when there are any.
    unknownFields.takeUnless { it.isEmpty() }
                ?.let(protoMarshal::writeUnknownFields)
  }

  // The merged message takes its fields from the other message.
  fun SinglePhotoSlideContent.protoMergeImpl(plus: SinglePhotoSlideContent?): SinglePhotoSlideContent = when (plus) {
    // Merging with null returns this same instance.
    null -> this
    else -> plus.copy {
      // In the map sum the right-hand map wins on duplicate keys, so on a shared field number the
      // unknown field from plus replaces this message's one.
      unknownFields = this@protoMergeImpl.unknownFields + plus.unknownFields
    }
  }

  fun SinglePhotoSlideContent.protoSizeImpl(): Int {
    var protoSize = 0
    // tagSize takes the field number (1), not the encoded tag value 10 that protoMarshalImpl
    // writes.
    if (title != DEFAULT_TITLE) protoSize += Sizer.tagSize(1) + Sizer.stringSize(title)
    if (subheadingText != DEFAULT_SUBHEADING_TEXT) protoSize += Sizer.tagSize(2) + Sizer.stringSize(subheadingText)
    if (primaryButtonText != DEFAULT_PRIMARY_BUTTON_TEXT) protoSize += Sizer.tagSize(3) + Sizer.stringSize(primaryButtonText)
    if (secondaryButtonText != DEFAULT_SECONDARY_BUTTON_TEXT) protoSize += Sizer.tagSize(4) + Sizer.stringSize(secondaryButtonText)
    if (photoUrl != DEFAULT_PHOTO_URL) protoSize += Sizer.tagSize(5) + Sizer.stringSize(photoUrl)
    // An empty unknownFields map adds 0.
    protoSize += unknownFields.values.sumBy { it.size() }
    return protoSize
  }

  /**
   * The fields are public vars so that blocks passed to copy and with can assign them directly.
   * The fluent setters instead map null to the default.
   */
  class Builder {
    var title: String = DEFAULT_TITLE

    var subheadingText: String = DEFAULT_SUBHEADING_TEXT

    var primaryButtonText: String = DEFAULT_PRIMARY_BUTTON_TEXT

    var secondaryButtonText: String = DEFAULT_SECONDARY_BUTTON_TEXT

    var photoUrl: String = DEFAULT_PHOTO_URL

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun title(title: String?): Builder = apply {
      // A null argument, for example from Java, is stored as the default value.
      this.title = title ?: DEFAULT_TITLE
    }

    fun subheadingText(subheadingText: String?): Builder = apply {
      this.subheadingText = subheadingText ?: DEFAULT_SUBHEADING_TEXT
    }

    fun primaryButtonText(primaryButtonText: String?): Builder = apply {
      this.primaryButtonText = primaryButtonText ?: DEFAULT_PRIMARY_BUTTON_TEXT
    }

    fun secondaryButtonText(secondaryButtonText: String?): Builder = apply {
      this.secondaryButtonText = secondaryButtonText ?: DEFAULT_SECONDARY_BUTTON_TEXT
    }

    fun photoUrl(photoUrl: String?): Builder = apply {
      this.photoUrl = photoUrl ?: DEFAULT_PHOTO_URL
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
      this.unknownFields = unknownFields
    }

    /**
     * build is the only code here that assigns the message's privately settable fields.
     */
    fun build(): SinglePhotoSlideContent = SinglePhotoSlideContent().apply {
      this.title = this@Builder.title
      this.subheadingText = this@Builder.subheadingText
      this.primaryButtonText = this@Builder.primaryButtonText
      this.secondaryButtonText = this@Builder.secondaryButtonText
      this.photoUrl = this@Builder.photoUrl
      this.unknownFields = this@Builder.unknownFields
    }
  }

  companion object : Message.Companion<SinglePhotoSlideContent> {
    @JvmField
    var DEFAULT_TITLE: String = ""

    @JvmField
    var DEFAULT_SUBHEADING_TEXT: String = ""

    @JvmField
    var DEFAULT_PRIMARY_BUTTON_TEXT: String = ""

    @JvmField
    var DEFAULT_SECONDARY_BUTTON_TEXT: String = ""

    @JvmField
    var DEFAULT_PHOTO_URL: String = ""

    /**
     * Starts from a blank instance, so any field the block does not set keeps its default.
     */
    fun with(block: Builder.() -> Unit): SinglePhotoSlideContent = SinglePhotoSlideContent().copy(block)

    /**
     * JvmStatic lets Java callers use this as a static method on the class.
     */
    @JvmStatic
    fun decode(arr: ByteArray): SinglePhotoSlideContent = protoUnmarshal(arr)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SinglePhotoSlideContent {
      var title: String = DEFAULT_TITLE
      var subheadingText: String = DEFAULT_SUBHEADING_TEXT
      var primaryButtonText: String = DEFAULT_PRIMARY_BUTTON_TEXT
      var secondaryButtonText: String = DEFAULT_SECONDARY_BUTTON_TEXT
      var photoUrl: String = DEFAULT_PHOTO_URL

      // A tag that appears more than once overwrites the earlier value, so the last occurrence
      // wins. The loop exits only when readTag yields 0.
      while (true) {
        when (protoUnmarshal.readTag()) {
          // Unknown fields are taken from the unmarshaller here. They were gathered by the else
          // branch while the tags were read.
          0 -> return Builder()
              .title(title)
              .subheadingText(subheadingText)
              .primaryButtonText(primaryButtonText)
              .secondaryButtonText(secondaryButtonText)
              .photoUrl(photoUrl)
              .unknownFields(protoUnmarshal.unknownFields())
              .build()
          10 -> title = protoUnmarshal.readString()
          18 -> subheadingText = protoUnmarshal.readString()
          26 -> primaryButtonText = protoUnmarshal.readString()
          34 -> secondaryButtonText = protoUnmarshal.readString()
          42 -> photoUrl = protoUnmarshal.readString()
          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }
}
