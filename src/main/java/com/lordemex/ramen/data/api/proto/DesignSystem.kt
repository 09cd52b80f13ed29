/*
 * Protocol-buffer messages for a design system: DesignSystem carries no known fields, holds the
 * Color and Typography enums, and nests the Button and LabelChip messages. Each message stores its
 * values in properties with private setters that only its Builder fills. The companion
 * protoUnmarshal reads tags in a loop until readTag returns 0, collects the values, and passes
 * them to a Builder. Encoding writes a field only when it differs from its companion default, and
 * protoSizeImpl applies the same tests so the size matches the bytes written. Tags the decoder
 * does not handle are kept in unknownFields and passed back to writeUnknownFields on encode.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class DesignSystem : Message<DesignSystem>, Serializable {
  /**
   * DesignSystem declares no fields, so protoUnmarshal sends every tag it reads to unknownField,
   * and the collected map ends up here.
   */
  var unknownFields: Map<Int, UnknownField> = mapOf()
    private set

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override fun protoUnmarshal(unmarshaller: Unmarshaller): DesignSystem = Companion.protoUnmarshal(unmarshaller)

  override val protoSize: Int
    get() = protoSizeImpl()

  /**
   * Equality and hash depend only on unknownFields, so a freshly built instance equals any other
   * instance whose map is empty.
   */
  override fun equals(other: Any?): Boolean = other is DesignSystem && unknownFields == other.unknownFields

  override fun hashCode(): Int = unknownFields.hashCode()

  fun encode(): ByteArray = protoMarshal()

  /**
   * + delegates to protoMergeImpl; see that method for which side's values win.
   */
  override operator fun plus(value: DesignSystem?) = protoMergeImpl(value)

  /**
   * newBuilder is preloaded with this instance's values, so the block only sets what changes, and
   * the receiver itself is left as it was.
   */
  fun copy(block: Builder.() -> Unit): DesignSystem {
    return newBuilder().apply(block).build()
  }

  fun newBuilder(): Builder {
    return Builder()
      .unknownFields(unknownFields)
  }

  companion object : Message.Companion<DesignSystem> {
    override fun protoUnmarshal(unmarshaller: Unmarshaller): DesignSystem {
      // The loop has no other exit: each non-zero tag goes to unknownField, and only a tag of 0
      // builds and returns the message.
      while (true) when (unmarshaller.readTag()) {
        0 -> return Builder().apply{
          unknownFields(unmarshaller.unknownFields())
        }.build()
        else -> unmarshaller.unknownField()
      }
    }

    /**
     * Starts from a default instance, so every field the block does not set keeps its default.
     */
    fun with(block: Builder.() -> Unit): DesignSystem {
      return DesignSystem().copy(block)
    }

    @JvmStatic
    fun decode(arr: ByteArray): DesignSystem = protoUnmarshal(arr)
  }

  fun DesignSystem.protoMarshalImpl(protoMarshal: Marshaller) {
    // With an empty map nothing is written, so a default DesignSystem encodes to zero bytes.
    if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
  }

  /**
   * For a non-null argument the result is a copy of value, so value's known fields replace this
   * one's, and only the unknownFields maps are combined; on a shared key value's entry wins
   * because Map plus lets the right side override. A null argument returns this.
   */
  fun DesignSystem.protoMergeImpl(value: DesignSystem?): DesignSystem {
    return value?.copy {
      unknownFields = this@protoMergeImpl.unknownFields + value.unknownFields
    } ?: this
  }

  fun DesignSystem.protoSizeImpl(): Int {
    var protoSize = 0

    // Sums each unknown field's own size, giving 0 for an empty map to match the zero-byte
    // encoding.
    protoSize += unknownFields.entries.sumOf { it.value.size() }

    return protoSize
  }

  class Builder {
    var unknownFields: Map<Int, UnknownField> = mapOf()

    fun unknownFields(value: Map<Int, UnknownField>): Builder {
      this.unknownFields = value
      return this
    }

    fun build(): DesignSystem = DesignSystem().also {
      it.unknownFields = unknownFields
    }
  }

  /**
   * fromValue maps any unlisted int, such as 16 or -1, to COLOR_UNKNOWN, so an unexpected enum
   * number decodes to that constant instead of failing.
   */
  enum class Color(override val value: Int) : Message.Enum {
    COLOR_UNKNOWN(0),
    COLOR_PRIMARY(1),
    COLOR_SECONDARY(2),
    COLOR_PRIMARY_DARK(3),
    COLOR_PRIMARY_LIGHT(4),
    COLOR_PRIMARY_HIGHLIGHT(5),
    COLOR_SECONDARY_LIGHT(6),
    COLOR_NEGATIVE(7),
    COLOR_POSITIVE(8),
    COLOR_BLACK(9),
    COLOR_DARK_GRAY(10),
    COLOR_MEDIUM_GRAY(11),
    COLOR_LIGHT_GRAY(12),
    COLOR_ULTRA_LIGHT_GRAY(13),
    COLOR_PAPER_WHITE(14),
    COLOR_WHITE(15);

    /**
     * Returns the constant's name, which is exactly the string fromName matches, so
     * fromName(c.toString()) gives back c for every constant.
     */
    override fun toString(): String = name

    companion object : Message.Enum.Companion<Color> {
      @JvmStatic
      override fun fromValue(value: Int): Color = when (value) {
        0 -> COLOR_UNKNOWN
        1 -> COLOR_PRIMARY
        2 -> COLOR_SECONDARY
        3 -> COLOR_PRIMARY_DARK
        4 -> COLOR_PRIMARY_LIGHT
        5 -> COLOR_PRIMARY_HIGHLIGHT
        6 -> COLOR_SECONDARY_LIGHT
        7 -> COLOR_NEGATIVE
        8 -> COLOR_POSITIVE
        9 -> COLOR_BLACK
        10 -> COLOR_DARK_GRAY
        11 -> COLOR_MEDIUM_GRAY
        12 -> COLOR_LIGHT_GRAY
        13 -> COLOR_ULTRA_LIGHT_GRAY
        14 -> COLOR_PAPER_WHITE
        15 -> COLOR_WHITE

        else -> COLOR_UNKNOWN
      }

      /**
       * Matching is exact and case-sensitive, so a name such as "color_primary" yields
       * COLOR_UNKNOWN.
       */
      @JvmStatic
      fun fromName(name: String): Color = when (name) {
        "COLOR_UNKNOWN" -> COLOR_UNKNOWN
        "COLOR_PRIMARY" -> COLOR_PRIMARY
        "COLOR_SECONDARY" -> COLOR_SECONDARY
        "COLOR_PRIMARY_DARK" -> COLOR_PRIMARY_DARK
        "COLOR_PRIMARY_LIGHT" -> COLOR_PRIMARY_LIGHT
        "COLOR_PRIMARY_HIGHLIGHT" -> COLOR_PRIMARY_HIGHLIGHT
        "COLOR_SECONDARY_LIGHT" -> COLOR_SECONDARY_LIGHT
        "COLOR_NEGATIVE" -> COLOR_NEGATIVE
        "COLOR_POSITIVE" -> COLOR_POSITIVE
        "COLOR_BLACK" -> COLOR_BLACK
        "COLOR_DARK_GRAY" -> COLOR_DARK_GRAY
        "COLOR_MEDIUM_GRAY" -> COLOR_MEDIUM_GRAY
        "COLOR_LIGHT_GRAY" -> COLOR_LIGHT_GRAY
        "COLOR_ULTRA_LIGHT_GRAY" -> COLOR_ULTRA_LIGHT_GRAY
        "COLOR_PAPER_WHITE" -> COLOR_PAPER_WHITE
        "COLOR_WHITE" -> COLOR_WHITE

        else -> COLOR_UNKNOWN
      }
    }
  }

  /**
   * The numbers are not contiguous: P levels use 1 to 5 and H levels use 10 to 17, so fromValue(7)
   * reaches the else branch and yields TYPOGRAPHY_UNKNOWN.
   */
  enum class Typography(override val value: Int) : Message.Enum {
    TYPOGRAPHY_UNKNOWN(0),
    TYPOGRAPHY_P1(1),
    TYPOGRAPHY_P2(2),
    TYPOGRAPHY_P3(3),
    TYPOGRAPHY_P4(4),
    TYPOGRAPHY_P5(5),
    TYPOGRAPHY_H0(10),
    TYPOGRAPHY_H1(11),
    TYPOGRAPHY_H2(12),
    TYPOGRAPHY_H3(13),
    TYPOGRAPHY_H4(14),
    TYPOGRAPHY_H5(15),
    TYPOGRAPHY_H6(16),
    TYPOGRAPHY_H7(17);

    override fun toString(): String = name

    companion object : Message.Enum.Companion<Typography> {
      @JvmStatic
      override fun fromValue(value: Int): Typography = when (value) {
        0 -> TYPOGRAPHY_UNKNOWN
        1 -> TYPOGRAPHY_P1
        2 -> TYPOGRAPHY_P2
        3 -> TYPOGRAPHY_P3
        4 -> TYPOGRAPHY_P4
        5 -> TYPOGRAPHY_P5
        10 -> TYPOGRAPHY_H0
        11 -> TYPOGRAPHY_H1
        12 -> TYPOGRAPHY_H2
        13 -> TYPOGRAPHY_H3
        14 -> TYPOGRAPHY_H4
        15 -> TYPOGRAPHY_H5
        16 -> TYPOGRAPHY_H6
        17 -> TYPOGRAPHY_H7

        else -> TYPOGRAPHY_UNKNOWN
      }

      @JvmStatic
      fun fromName(name: String): Typography = when (name) {
        "TYPOGRAPHY_UNKNOWN" -> TYPOGRAPHY_UNKNOWN
        "TYPOGRAPHY_P1" -> TYPOGRAPHY_P1
        "TYPOGRAPHY_P2" -> TYPOGRAPHY_P2
        "TYPOGRAPHY_P3" -> TYPOGRAPHY_P3
        "TYPOGRAPHY_P4" -> TYPOGRAPHY_P4
        "TYPOGRAPHY_P5" -> TYPOGRAPHY_P5
        "TYPOGRAPHY_H0" -> TYPOGRAPHY_H0
        "TYPOGRAPHY_H1" -> TYPOGRAPHY_H1
        "TYPOGRAPHY_H2" -> TYPOGRAPHY_H2
        "TYPOGRAPHY_H3" -> TYPOGRAPHY_H3
        "TYPOGRAPHY_H4" -> TYPOGRAPHY_H4
        "TYPOGRAPHY_H5" -> TYPOGRAPHY_H5
        "TYPOGRAPHY_H6" -> TYPOGRAPHY_H6
        "TYPOGRAPHY_H7" -> TYPOGRAPHY_H7

        else -> TYPOGRAPHY_UNKNOWN
      }
    }
  }

/**
 * Four known fields numbered 1 to 4: style and size are enums, title and iconUrl are strings.
 */
class Button : Message<Button>, Serializable {
  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override fun protoUnmarshal(unmarshaller: Unmarshaller): Button = Companion.protoUnmarshal(unmarshaller)

  var style: Button.Style = DEFAULT_STYLE
    private set

  var size: Button.Size = DEFAULT_SIZE
    private set

  var title: String = DEFAULT_TITLE
    private set

  var iconUrl: String = DEFAULT_ICON_URL
    private set

  var unknownFields: Map<Int, UnknownField> = mapOf()
    private set

  override val protoSize: Int
    get() = protoSizeImpl()

  override fun equals(other: Any?): Boolean {
    if (other !is Button) return false
    return style == other.style
      && size == other.size
      && title == other.title
      && iconUrl == other.iconUrl
      && unknownFields == other.unknownFields
  }

  /**
   * Folds the fields in the same order equals compares them, multiplying by 31 at each step; a
   * field added to equals must also be added here so equal buttons hash alike.
   */
  override fun hashCode(): Int =
    (((style.hashCode() * 31 + size.hashCode()) * 31 + title.hashCode()) * 31 + iconUrl.hashCode()) * 31 +
      unknownFields.hashCode()

  fun encode(): ByteArray = protoMarshal()

  override operator fun plus(value: Button?) = protoMergeImpl(value)

  fun copy(block: Builder.() -> Unit): Button {
    return newBuilder().apply(block).build()
  }

  fun newBuilder(): Builder {
    return Builder()
      .style(style)
      .size(size)
      .title(title)
      .iconUrl(iconUrl)
      .unknownFields(unknownFields)
  }

  companion object : Message.Companion<Button> {
    /**
     * The locals start at the defaults, so a field absent from the input decodes to its default,
     * and a field seen twice keeps its last value because each case overwrites.
     */
    override fun protoUnmarshal(unmarshaller: Unmarshaller): Button {
      var style: Button.Style = DEFAULT_STYLE
      var size: Button.Size = DEFAULT_SIZE
      var title: String = DEFAULT_TITLE
      var iconUrl: String = DEFAULT_ICON_URL

      while (true) when (unmarshaller.readTag()) {
        0 -> return Builder().apply{
          style(style)
          size(size)
          title(title)
          iconUrl(iconUrl)
          unknownFields(unmarshaller.unknownFields())
        }.build()
        // Each tag is the field number times 8 plus the wire type: 8 is field 1 as varint, 16 is
        // field 2 as varint, 26 (3*8+2) is field 3 length-delimited, and 34 is field 4
        // length-delimited. Renumbering a field means changing this tag, the tag in
        // protoMarshalImpl and the number in protoSizeImpl.
        8 -> style = unmarshaller.readEnum(Button.Style)
        16 -> size = unmarshaller.readEnum(Button.Size)
        26 -> title = unmarshaller.readString()
        34 -> iconUrl = unmarshaller.readString()
        else -> unmarshaller.unknownField()
      }
    }

    fun with(block: Builder.() -> Unit): Button {
      return Button().copy(block)
    }

    /**
     * The enum defaults are the constants for wire value 0, so a style of STYLE_UNKNOWN is never
     * written by protoMarshalImpl.
     */
    @JvmField
    val DEFAULT_STYLE = Button.Style.fromValue(0)
    @JvmField
    val DEFAULT_SIZE = Button.Size.fromValue(0)
    /**
     * These string defaults are var, and protoMarshalImpl, protoSizeImpl and the Builder read them
     * at call time, so assigning a new value changes which titles are left out of the encoding and
     * what a null builder argument turns into.
     */
    @JvmField
    var DEFAULT_TITLE = ""
    @JvmField
    var DEFAULT_ICON_URL = ""

    @JvmStatic
    fun decode(arr: ByteArray): Button = protoUnmarshal(arr)
  }

  fun Button.protoMarshalImpl(protoMarshal: Marshaller) {
    // Fields are written in field-number order, each only when it differs from its default, with
    // unknown fields last; Button() therefore encodes to zero bytes.
    if (style != DEFAULT_STYLE) protoMarshal.writeTag(8).writeEnum(style)
    if (size != DEFAULT_SIZE) protoMarshal.writeTag(16).writeEnum(size)
    if (title != DEFAULT_TITLE) protoMarshal.writeTag(26).writeString(title)
    if (iconUrl != DEFAULT_ICON_URL) protoMarshal.writeTag(34).writeString(iconUrl)
    if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
  }

  fun Button.protoMergeImpl(value: Button?): Button {
    return value?.copy {
      unknownFields = this@protoMergeImpl.unknownFields + value.unknownFields
    } ?: this
  }

  fun Button.protoSizeImpl(): Int {
    var protoSize = 0

    // Sizer.tagSize takes the field number rather than the full tag, so tagSize(1) here pairs with
    // writeTag(8). The conditions must stay identical to protoMarshalImpl, or protoSize will not
    // equal the encoded length.
    if (style != DEFAULT_STYLE) protoSize += Sizer.tagSize(1) + Sizer.enumSize(style)
    if (size != DEFAULT_SIZE) protoSize += Sizer.tagSize(2) + Sizer.enumSize(size)
    if (title != DEFAULT_TITLE) protoSize += Sizer.tagSize(3) + Sizer.stringSize(title)
    if (iconUrl != DEFAULT_ICON_URL) protoSize += Sizer.tagSize(4) + Sizer.stringSize(iconUrl)
    protoSize += unknownFields.entries.sumOf { it.value.size() }

    return protoSize
  }

  class Builder {
    var style: Button.Style = DEFAULT_STYLE
    var size: Button.Size = DEFAULT_SIZE
    var title: String = DEFAULT_TITLE
    var iconUrl: String = DEFAULT_ICON_URL
    var unknownFields: Map<Int, UnknownField> = mapOf()

    /**
     * A null argument stores the default instead, so passing a nullable value resets the field
     * rather than failing; each setter returns the builder for chaining.
     */
    fun style(value: Button.Style?): Builder {
      this.style = value ?: DEFAULT_STYLE
      return this
    }

    fun size(value: Button.Size?): Builder {
      this.size = value ?: DEFAULT_SIZE
      return this
    }

    fun title(value: String?): Builder {
      this.title = value ?: DEFAULT_TITLE
      return this
    }

    fun iconUrl(value: String?): Builder {
      this.iconUrl = value ?: DEFAULT_ICON_URL
      return this
    }

    fun unknownFields(value: Map<Int, UnknownField>): Builder {
      this.unknownFields = value
      return this
    }

    /**
     * Builds a fresh instance and assigns its private setters from within the enclosing class; the
     * unknownFields map reference is handed over as is.
     */
    fun build(): Button = Button().also {
      it.style = style
      it.size = size
      it.title = title
      it.iconUrl = iconUrl
      it.unknownFields = unknownFields
    }
  }

  /**
   * fromValue sends anything outside 0 to 7 to STYLE_UNKNOWN, which is also the default and so is
   * left out of the encoding.
   */
  enum class Style(override val value: Int) : Message.Enum {
    STYLE_UNKNOWN(0),
    STYLE_FILLED_PRIMARY(1),
    STYLE_FILLED_SECONDARY(2),
    STYLE_FILLED_WHITE(3),
    STYLE_FILLED_GRAY(4),
    STYLE_OUTLINED_PRIMARY(5),
    STYLE_OUTLINED_WHITE(6),
    STYLE_TEXT(7);

    override fun toString(): String = name

    companion object : Message.Enum.Companion<Style> {
      @JvmStatic
      override fun fromValue(value: Int): Style = when (value) {
        0 -> STYLE_UNKNOWN
        1 -> STYLE_FILLED_PRIMARY
        2 -> STYLE_FILLED_SECONDARY
        3 -> STYLE_FILLED_WHITE
        4 -> STYLE_FILLED_GRAY
        5 -> STYLE_OUTLINED_PRIMARY
        6 -> STYLE_OUTLINED_WHITE
        7 -> STYLE_TEXT

        else -> STYLE_UNKNOWN
      }

      @JvmStatic
      fun fromName(name: String): Style = when (name) {
        "STYLE_UNKNOWN" -> STYLE_UNKNOWN
        "STYLE_FILLED_PRIMARY" -> STYLE_FILLED_PRIMARY
        "STYLE_FILLED_SECONDARY" -> STYLE_FILLED_SECONDARY
        "STYLE_FILLED_WHITE" -> STYLE_FILLED_WHITE
        "STYLE_FILLED_GRAY" -> STYLE_FILLED_GRAY
        "STYLE_OUTLINED_PRIMARY" -> STYLE_OUTLINED_PRIMARY
        "STYLE_OUTLINED_WHITE" -> STYLE_OUTLINED_WHITE
        "STYLE_TEXT" -> STYLE_TEXT

        else -> STYLE_UNKNOWN
      }
    }
  }

  /**
   * The value 0 is both SIZE_UNKNOWN and the default, so size appears on the wire only for
   * SIZE_REGULAR or SIZE_SMALL.
   */
  enum class Size(override val value: Int) : Message.Enum {
    SIZE_UNKNOWN(0),
    SIZE_REGULAR(1),
    SIZE_SMALL(2);

    override fun toString(): String = name

    companion object : Message.Enum.Companion<Size> {
      @JvmStatic
      override fun fromValue(value: Int): Size = when (value) {
        0 -> SIZE_UNKNOWN
        1 -> SIZE_REGULAR
        2 -> SIZE_SMALL

        else -> SIZE_UNKNOWN
      }

      @JvmStatic
      fun fromName(name: String): Size = when (name) {
        "SIZE_UNKNOWN" -> SIZE_UNKNOWN
        "SIZE_REGULAR" -> SIZE_REGULAR
        "SIZE_SMALL" -> SIZE_SMALL

        else -> SIZE_UNKNOWN
      }
    }
  }

  }

  /**
   * Two known fields: displayMessage as string field 1 and kind as enum field 2, encoded, sized
   * and merged in the same way as Button.
   */
  class LabelChip : Message<LabelChip>, Serializable {
  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override fun protoUnmarshal(unmarshaller: Unmarshaller): LabelChip = Companion.protoUnmarshal(unmarshaller)

  var displayMessage: String = DEFAULT_DISPLAY_MESSAGE
    private set

  var kind: LabelChip.Kind = DEFAULT_KIND
    private set

  var unknownFields: Map<Int, UnknownField> = mapOf()
    private set

  override val protoSize: Int
    get() = protoSizeImpl()

  override fun equals(other: Any?): Boolean {
    if (other !is LabelChip) return false
    return displayMessage == other.displayMessage
      && kind == other.kind
      && unknownFields == other.unknownFields
  }

  override fun hashCode(): Int = (displayMessage.hashCode() * 31 + kind.hashCode()) * 31 + unknownFields.hashCode()

  fun encode(): ByteArray = protoMarshal()

  override operator fun plus(value: LabelChip?) = protoMergeImpl(value)

  fun copy(block: Builder.() -> Unit): LabelChip {
    return newBuilder().apply(block).build()
  }

  fun newBuilder(): Builder {
    return Builder()
      .displayMessage(displayMessage)
      .kind(kind)
      .unknownFields(unknownFields)
  }

  companion object : Message.Companion<LabelChip> {
    override fun protoUnmarshal(unmarshaller: Unmarshaller): LabelChip {
      var displayMessage: String = DEFAULT_DISPLAY_MESSAGE
      var kind: LabelChip.Kind = DEFAULT_KIND

      // Tag 10 (1*8+2) is field 1 length-delimited for displayMessage, tag 16 is field 2 as varint
      // for kind, and any other non-zero tag goes to unknownField.
      while (true) when (unmarshaller.readTag()) {
        0 -> return Builder().apply{
          displayMessage(displayMessage)
          kind(kind)
          unknownFields(unmarshaller.unknownFields())
        }.build()
        10 -> displayMessage = unmarshaller.readString()
        16 -> kind = unmarshaller.readEnum(LabelChip.Kind)
        else -> unmarshaller.unknownField()
      }
    }

    fun with(block: Builder.() -> Unit): LabelChip {
      return LabelChip().copy(block)
    }

    @JvmField
    var DEFAULT_DISPLAY_MESSAGE = ""
    @JvmField
    val DEFAULT_KIND = LabelChip.Kind.fromValue(0)

    @JvmStatic
    fun decode(arr: ByteArray): LabelChip = protoUnmarshal(arr)
  }

  fun LabelChip.protoMarshalImpl(protoMarshal: Marshaller) {
    // An empty displayMessage and KIND_UNKNOWN are both left out, so LabelChip() encodes to zero
    // bytes.
    if (displayMessage != DEFAULT_DISPLAY_MESSAGE) protoMarshal.writeTag(10).writeString(displayMessage)
    if (kind != DEFAULT_KIND) protoMarshal.writeTag(16).writeEnum(kind)
    if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
  }

  /**
   * Like Button's merge, value's displayMessage and kind replace this one's even when value holds
   * defaults; only unknownFields are combined.
   */
  fun LabelChip.protoMergeImpl(value: LabelChip?): LabelChip {
    return value?.copy {
      unknownFields = this@protoMergeImpl.unknownFields + value.unknownFields
    } ?: this
  }

  fun LabelChip.protoSizeImpl(): Int {
    var protoSize = 0

    // tagSize(1) and tagSize(2) correspond to the tags 10 and 16 written in protoMarshalImpl, and
    // both conditions mirror it.
    if (displayMessage != DEFAULT_DISPLAY_MESSAGE) protoSize += Sizer.tagSize(1) + Sizer.stringSize(displayMessage)
    if (kind != DEFAULT_KIND) protoSize += Sizer.tagSize(2) + Sizer.enumSize(kind)
    protoSize += unknownFields.entries.sumOf { it.value.size() }

    return protoSize
  }

  class Builder {
    var displayMessage: String = DEFAULT_DISPLAY_MESSAGE
    var kind: LabelChip.Kind = DEFAULT_KIND
    var unknownFields: Map<Int, UnknownField> = mapOf()

    /**
     * A null argument falls back to DEFAULT_DISPLAY_MESSAGE as read at call time.
     */
    fun displayMessage(value: String?): Builder {
      this.displayMessage = value ?: DEFAULT_DISPLAY_MESSAGE
      return this
    }

    fun kind(value: LabelChip.Kind?): Builder {
      this.kind = value ?: DEFAULT_KIND
      return this
    }

    fun unknownFields(value: Map<Int, UnknownField>): Builder {
      this.unknownFields = value
      return this
    }

    fun build(): LabelChip = LabelChip().also {
      it.displayMessage = displayMessage
      it.kind = kind
      it.unknownFields = unknownFields
    }
  }

  /**
   * fromValue maps any number other than 0, 1 or 2 to KIND_UNKNOWN, the same constant used as the
   * default.
   */
  enum class Kind(override val value: Int) : Message.Enum {
    KIND_UNKNOWN(0),
    KIND_EMPHASIS(1),
    KIND_GENERAL(2);

    override fun toString(): String = name

    companion object : Message.Enum.Companion<Kind> {
      @JvmStatic
      override fun fromValue(value: Int): Kind = when (value) {
        0 -> KIND_UNKNOWN
        1 -> KIND_EMPHASIS
        2 -> KIND_GENERAL

        else -> KIND_UNKNOWN
      }

      /**
       * Only the three exact constant names match, and any other string yields KIND_UNKNOWN.
       */
      @JvmStatic
      fun fromName(name: String): Kind = when (name) {
        "KIND_UNKNOWN" -> KIND_UNKNOWN
        "KIND_EMPHASIS" -> KIND_EMPHASIS
        "KIND_GENERAL" -> KIND_GENERAL

        else -> KIND_UNKNOWN
      }
    }
  }

  }
}
