/*
 * Holds one protobuf message for a multi-banner home section and converts it to and from the wire
 * format. Values enter only through Builder, either from caller code via copy or with, or from
 * protoUnmarshal, which reads tags into locals and hands them to a Builder. Encoding runs
 * protoMarshal into protoMarshalImpl. protoSizeImpl mirrors its skip-if-default rules, so the
 * computed size matches the bytes written. Tags the decoder does not recognise are collected by
 * the unmarshaller, stored in unknownFields and written back after the known fields.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Setters are private, so changing a value needs copy or newBuilder. Each field starts at its
 * companion default, and protoMarshalImpl treats that default value as absent.
 */
class HomeMultiBannerContent : Message<HomeMultiBannerContent>, Serializable {

  var title: String = DEFAULT_TITLE
      private set

  var style: Style = DEFAULT_STYLE
      private set

  var autoRotation: Boolean = DEFAULT_AUTO_ROTATION
      private set

  var rotationTime: Int = DEFAULT_ROTATION_TIME
      private set

  var width: Int = DEFAULT_WIDTH
      private set

  var height: Int = DEFAULT_HEIGHT
      private set

  var decorations: List<DecorationType> = DEFAULT_DECORATIONS
      private set

  var banners: List<HomeBannerContent> = DEFAULT_BANNERS
      private set

  var unknownFields: Map<Int, UnknownField> = emptyMap()
      private set

  override val protoSize: Int
    get() = protoSizeImpl()


  fun encode(): ByteArray = protoMarshal()

  override fun protoMarshal(marshaller: Marshaller) {
    protoMarshalImpl(marshaller)
  }
  override fun protoUnmarshal(unmarshaller: Unmarshaller): HomeMultiBannerContent = Companion.protoUnmarshal(unmarshaller)
  override fun plus(other: HomeMultiBannerContent?) = protoMergeImpl(other)
  /**
   * Seeds a Builder with every current value, runs block, and returns a new instance while the
   * receiver stays unchanged. The builder receives the same list and map references, not copies.
   */
  fun copy(block: Builder.() -> Unit): HomeMultiBannerContent = newBuilder().apply(block).build()

  /**
   * Compares all nine properties, including unknownFields, so messages that differ only in
   * unrecognised data are unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other !is HomeMultiBannerContent) return false
    return title == other.title
            && style == other.style
            && autoRotation == other.autoRotation
            && rotationTime == other.rotationTime
            && width == other.width
            && height == other.height
            && decorations == other.decorations
            && banners == other.banners
            && unknownFields == other.unknownFields
  }
  override fun hashCode(): Int {
    // Folds the same nine properties as equals, so equal messages get equal hashes.
    var result = title.hashCode()
    result = 31 * result + style.hashCode()
    result = 31 * result + autoRotation.hashCode()
    result = 31 * result + rotationTime.hashCode()
    result = 31 * result + width.hashCode()
    result = 31 * result + height.hashCode()
    result = 31 * result + decorations.hashCode()
    result = 31 * result + banners.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  fun newBuilder(): Builder = Builder()
          .title(title)
          .style(style)
          .autoRotation(autoRotation)
          .rotationTime(rotationTime)
          .width(width)
          .height(height)
          .decorations(decorations)
          .banners(banners)
          .unknownFields(unknownFields)

  // Fields equal to their defaults are not written.
  fun HomeMultiBannerContent.protoMarshalImpl(protoMarshal: Marshaller) {
    if (title != DEFAULT_TITLE) {
      // Each tag is the field number shifted left three bits plus the wire type. For example, 10
      // is field 1 length-delimited and 16 is field 2 varint.
      protoMarshal.writeTag(10).writeString(title)
    }
    if (style != DEFAULT_STYLE) {
      protoMarshal.writeTag(16).writeEnum(style)
    }
    if (autoRotation != DEFAULT_AUTO_ROTATION) {
      protoMarshal.writeTag(24).writeBool(autoRotation)
    }
    if (rotationTime != DEFAULT_ROTATION_TIME) {
      protoMarshal.writeTag(32).writeInt32(rotationTime)
    }
    if (width != DEFAULT_WIDTH) {
      protoMarshal.writeTag(40).writeInt32(width)
    }
    if (height != DEFAULT_HEIGHT) {
      protoMarshal.writeTag(48).writeInt32(height)
    }
    if (decorations.isNotEmpty()) {
      // Written unpacked, with one tag 56 (field 7, varint) per element, so three decorations
      // produce three tag-value pairs.
      decorations.forEach { protoMarshal.writeTag(56).writeEnum(it) }
    }
    if (banners.isNotEmpty()) {
      // 82 is field 10 with wire type 2, and each banner is written as its own length-prefixed
      // message.
      banners.forEach { protoMarshal.writeTag(82).writeMessage(it) }
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  // Scalars are taken from the other message, repeated fields and unknown fields are concatenated.
  fun HomeMultiBannerContent.protoMergeImpl(other: HomeMultiBannerContent?): HomeMultiBannerContent = other?.copy {
    // The receiver's entries come first. For unknownFields, a key present in both maps keeps
    // other's value, because Map plus lets the right side win.
    decorations = this@protoMergeImpl.decorations + other.decorations
    banners = this@protoMergeImpl.banners + other.banners
    unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
  } ?: this

  fun HomeMultiBannerContent.protoSizeImpl(): Int {
    var protoSize = 0
    if (title != DEFAULT_TITLE) {
      // Field numbers match the tags in protoMarshalImpl, for example tagSize(1) for tag 10. Each
      // guard must stay in step with the one there.
      protoSize += Sizer.tagSize(1) + Sizer.stringSize(title)
    }
    if (style != DEFAULT_STYLE) {
      protoSize += Sizer.tagSize(2) + Sizer.enumSize(style)
    }
    if (autoRotation != DEFAULT_AUTO_ROTATION) {
      protoSize += Sizer.tagSize(3) + Sizer.boolSize(autoRotation)
    }
    if (rotationTime != DEFAULT_ROTATION_TIME) {
      protoSize += Sizer.tagSize(4) + Sizer.int32Size(rotationTime)
    }
    if (width != DEFAULT_WIDTH) {
      protoSize += Sizer.tagSize(5) + Sizer.int32Size(width)
    }
    if (height != DEFAULT_HEIGHT) {
      protoSize += Sizer.tagSize(6) + Sizer.int32Size(height)
    }
    if (decorations.isNotEmpty()) {
      // Counts one tag per element to match the unpacked writing. Three decorations add three
      // times tagSize(7) plus each value's enum size.
      protoSize += Sizer.tagSize(7) * decorations.size + decorations.sumOf { Sizer.enumSize(it) }
    }
    if (banners.isNotEmpty()) {
      protoSize += Sizer.tagSize(10) * banners.size + banners.sumOf { Sizer.messageSize(it) }
    }
    protoSize += unknownFields.entries.sumOf { it.value.size() }
    return protoSize
  }

  /**
   * Mutable staging area whose properties can be set directly or through chainable methods. build
   * copies the current values into a fresh instance.
   */
  class Builder {
    var title: String = DEFAULT_TITLE
    var style: Style = DEFAULT_STYLE
    var autoRotation: Boolean = DEFAULT_AUTO_ROTATION
    var rotationTime: Int = DEFAULT_ROTATION_TIME
    var width: Int = DEFAULT_WIDTH
    var height: Int = DEFAULT_HEIGHT
    var decorations: List<DecorationType> = DEFAULT_DECORATIONS
    var banners: List<HomeBannerContent> = DEFAULT_BANNERS
    var unknownFields: Map<Int, UnknownField> = emptyMap()

    /**
     * A null argument resets the field to its default instead of leaving it unchanged, and every
     * nullable setter below does the same.
     */
    fun title(title: String?): Builder = apply {
      this.title = title ?: DEFAULT_TITLE
    }

    fun style(style: Style?): Builder = apply {
      this.style = style ?: DEFAULT_STYLE
    }

    fun autoRotation(autoRotation: Boolean?): Builder = apply {
      this.autoRotation = autoRotation ?: DEFAULT_AUTO_ROTATION
    }

    fun rotationTime(rotationTime: Int?): Builder = apply {
      this.rotationTime = rotationTime ?: DEFAULT_ROTATION_TIME
    }

    fun width(width: Int?): Builder = apply {
      this.width = width ?: DEFAULT_WIDTH
    }

    fun height(height: Int?): Builder = apply {
      this.height = height ?: DEFAULT_HEIGHT
    }

    fun decorations(decorations: List<DecorationType>?): Builder = apply {
      this.decorations = decorations ?: DEFAULT_DECORATIONS
    }

    fun banners(banners: List<HomeBannerContent>?): Builder = apply {
      this.banners = banners ?: DEFAULT_BANNERS
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
      this.unknownFields = unknownFields
    }

    fun build(): HomeMultiBannerContent {
      return HomeMultiBannerContent().also {
        it.title = title
        it.style = style
        it.autoRotation = autoRotation
        it.rotationTime = rotationTime
        it.width = width
        it.height = height
        it.decorations = decorations
        it.banners = banners
        it.unknownFields = unknownFields
      }
    }
  }

  companion object : Message.Companion<HomeMultiBannerContent> {
    const val DEFAULT_TITLE: String = ""
    /**
     * fromValue(0) makes this NO_STYLE. This value and the empty lists cannot be const, so
     * JvmField exposes them to Java as plain static fields.
     */
    @JvmField
    val DEFAULT_STYLE: Style = Style.fromValue(0)
    const val DEFAULT_AUTO_ROTATION: Boolean = false
    const val DEFAULT_ROTATION_TIME: Int = 0
    const val DEFAULT_WIDTH: Int = 0
    const val DEFAULT_HEIGHT: Int = 0
    @JvmField
    val DEFAULT_DECORATIONS: List<DecorationType> = emptyList()
    @JvmField
    val DEFAULT_BANNERS: List<HomeBannerContent> = emptyList()

    override fun protoUnmarshal(unmarshaller: Unmarshaller): HomeMultiBannerContent {
      // These locals start at the same values as the companion defaults, so a field absent from
      // the input decodes to its default.
      var title: String = ""
      var style: Style = Style.fromValue(0)
      var autoRotation: Boolean = false
      var rotationTime: Int = 0
      var width: Int = 0
      var height: Int = 0
      var decorations: List<DecorationType> = emptyList()
      var banners: List<HomeBannerContent> = emptyList()

      while (true) {
        // A tag of 0 ends the loop. A scalar tag seen twice is simply reassigned, so the last
        // occurrence wins.
        when (unmarshaller.readTag()) {
          0 -> break
          10 -> title = unmarshaller.readString()
          16 -> style = unmarshaller.readEnum(Style.Companion)
          24 -> autoRotation = unmarshaller.readBool()
          32 -> rotationTime = unmarshaller.readInt32()
          40 -> width = unmarshaller.readInt32()
          48 -> height = unmarshaller.readInt32()
          // Decorations arrive either unpacked (56) or packed (58).
          56 -> decorations = unmarshaller.readRepeatedEnum(decorations, DecorationType.Companion)
          // Both branches pass the list read so far, so values from several occurrences accumulate
          // in order.
          58 -> decorations = unmarshaller.readRepeatedEnum(decorations, DecorationType.Companion)
          82 -> banners = unmarshaller.readRepeatedMessage(banners, HomeBannerContent.Companion, true)
          else -> unmarshaller.unknownField()
        }
      }

      // Going through Builder applies its null-to-default rules, and the unknown fields gathered
      // during the loop are attached here.
      return Builder()
              .title(title)
              .style(style)
              .autoRotation(autoRotation)
              .rotationTime(rotationTime)
              .width(width)
              .height(height)
              .decorations(decorations)
              .banners(banners)
              .unknownFields(unmarshaller.unknownFields())
              .build()
    }

    fun with(block: Builder.() -> Unit): HomeMultiBannerContent = HomeMultiBannerContent().copy(block)

    @JvmStatic
    fun decode(arr: ByteArray): HomeMultiBannerContent = protoUnmarshal(arr)
  }

  enum class DecorationType(override val value: Int) : Message.Enum {
    NO_DECORATION(0),
    SELLER_DEFAULT_EXPERIENCE(1),
    HEADLINE_BANNER(2);

    override fun toString(): String = name

    companion object : Message.Enum.Companion<DecorationType> {
      /**
       * Any number outside 0 to 2 maps to NO_DECORATION, so an unrecognised value is re-encoded as
       * 0.
       */
      @JvmStatic
      override fun fromValue(value: Int): DecorationType = when (value) {
        0 -> NO_DECORATION
        1 -> SELLER_DEFAULT_EXPERIENCE
        2 -> HEADLINE_BANNER
        else -> NO_DECORATION
      }

      /**
       * Matches names exactly and case-sensitively, and any other string falls back to
       * NO_DECORATION.
       */
      @JvmStatic
      fun fromName(name: String): DecorationType = when (name) {
        "NO_DECORATION" -> NO_DECORATION
        "SELLER_DEFAULT_EXPERIENCE" -> SELLER_DEFAULT_EXPERIENCE
        "HEADLINE_BANNER" -> HEADLINE_BANNER
        else -> NO_DECORATION
      }
    }
  }

  enum class Style(override val value: Int) : Message.Enum {
    NO_STYLE(0),
    TOP_BANNER(1),
    FEATURED_BANNER(2);

    override fun toString(): String = name

    companion object : Message.Enum.Companion<Style> {
      /**
       * Unknown numbers become NO_STYLE, which equals DEFAULT_STYLE, so protoMarshalImpl omits
       * such a style entirely.
       */
      @JvmStatic
      override fun fromValue(value: Int): Style = when (value) {
        0 -> NO_STYLE
        1 -> TOP_BANNER
        2 -> FEATURED_BANNER
        else -> NO_STYLE
      }

      @JvmStatic
      fun fromName(name: String): Style = when (name) {
        "NO_STYLE" -> NO_STYLE
        "TOP_BANNER" -> TOP_BANNER
        "FEATURED_BANNER" -> FEATURED_BANNER
        else -> NO_STYLE
      }
    }
  }
}
