/*
 * Holds a protobuf message with a title, an AttributedString body, four repeated message lists,
 * two enums and any unrecognized fields, plus the nested ButtonAction, LinkAction and Icon
 * messages, which each carry one enum and one string. Every property has a private setter, so
 * instances come only from a Builder, reached through newBuilder, copy, with or the companion's
 * protoUnmarshal. Encoding writes fields in field-number order and skips each one that equals its
 * companion DEFAULT_ value. protoSizeImpl must count exactly what protoMarshalImpl writes.
 * Decoding reads tags until readTag returns 0, then passes the collected values and the
 * unmarshaller's unknown fields to a Builder.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Every property starts at the same value as its companion DEFAULT_ constant, so a fresh instance
 * writes nothing for its title, lists or enums.
 */
class HomeNoticeBannerContent : Message<HomeNoticeBannerContent>, Serializable {

  /**
   * Outside code can read these properties but cannot assign them; a changed value has to go
   * through copy, newBuilder or with.
   */
  var title: String = ""
    private set
  var body: AttributedString = AttributedString()
    private set
  /**
   * The repeated fields default to empty lists, and the marshaller writes nothing for an empty
   * list.
   */
  var linkActions: List<LinkAction> = listOf()
    private set
  var buttons: List<DesignSystem.Button> = listOf()
    private set
  var buttonActions: List<ButtonAction> = listOf()
    private set
  /**
   * Both enum fields default to the member for number 0, obtained through fromValue(0).
   */
  var backgroundColor: DesignSystem.Color = DesignSystem.Color.fromValue(0)
    private set
  var icons: List<Icon> = listOf()
    private set
  var kind: Kind = Kind.fromValue(0)
    private set
  /**
   * Holds the fields whose tags the decoder did not recognize. They are written back, sized,
   * compared and hashed along with the known fields.
   */
  var unknownFields: Map<Int, UnknownField> = mapOf()
    private set

  /**
   * This is recomputed on every read because nothing is cached.
   */
  override val protoSize: Int
    get() = protoSizeImpl()

  override fun protoMarshal(marshaller: Marshaller): Unit = protoMarshalImpl(marshaller)

  /**
   * The receiver's own values play no part here; a new instance is decoded through the companion.
   */
  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeNoticeBannerContent = Companion.protoUnmarshal(protoUnmarshal)

  /**
   * A null other returns this unchanged. protoMergeImpl describes how two non-null messages
   * combine.
   */
  override fun plus(other: HomeNoticeBannerContent?): HomeNoticeBannerContent = protoMergeImpl(other)

  /**
   * Starts from a Builder prefilled with this instance's values, applies block, and builds a new
   * instance, leaving the receiver as it was.
   */
  fun copy(block: Builder.() -> Unit): HomeNoticeBannerContent = newBuilder().apply(block).build()

  /**
   * Returns the bytes from the no-argument protoMarshal inherited from Message.
   */
  fun encode(): ByteArray = protoMarshal()

  /**
   * Equality covers every field, including unknownFields. Two messages with the same known values
   * but different unrecognized fields are therefore not equal.
   */
  override fun equals(other: Any?): Boolean = other is HomeNoticeBannerContent &&
      title == other.title &&
      body == other.body &&
      linkActions == other.linkActions &&
      buttons == other.buttons &&
      buttonActions == other.buttonActions &&
      backgroundColor == other.backgroundColor &&
      icons == other.icons &&
      kind == other.kind &&
      unknownFields == other.unknownFields

  /**
   * Folds in the same fields that equals compares, in the same order, using the usual multiplier
   * of 31, so that equal messages hash alike.
   */
  override fun hashCode(): Int {
    var result = title.hashCode()
    result = 31 * result + body.hashCode()
    result = 31 * result + linkActions.hashCode()
    result = 31 * result + buttons.hashCode()
    result = 31 * result + buttonActions.hashCode()
    result = 31 * result + backgroundColor.hashCode()
    result = 31 * result + icons.hashCode()
    result = 31 * result + kind.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  /**
   * Carries unknownFields over as well, so copy keeps unrecognized fields unless block replaces
   * them.
   */
  fun newBuilder(): Builder = Builder()
      .title(title)
      .body(body)
      .linkActions(linkActions)
      .buttons(buttons)
      .buttonActions(buttonActions)
      .backgroundColor(backgroundColor)
      .icons(icons)
      .kind(kind)
      .unknownFields(unknownFields)

  /**
   * Each tag is the field number shifted left three bits plus the protobuf wire type. For example,
   * field 1 as a length-delimited string gives 1*8+2 = 10, and field 6 as a varint enum gives
   * 6*8+0 = 48.
   */
  fun HomeNoticeBannerContent.protoMarshalImpl(protoMarshal: Marshaller) {
    if (title != DEFAULT_TITLE) protoMarshal.writeTag(10).writeString(title)
    if (body != DEFAULT_BODY) protoMarshal.writeTag(18).writeMessage(body)
    // Each element gets its own tag and message, so a list of two link actions writes tag 26
    // twice.
    if (linkActions.isNotEmpty()) for (i in linkActions) protoMarshal.writeTag(26).writeMessage(i)
    if (buttons.isNotEmpty()) for (i in buttons) protoMarshal.writeTag(34).writeMessage(i)
    if (buttonActions.isNotEmpty()) for (i in buttonActions) protoMarshal.writeTag(42).writeMessage(i)
    if (backgroundColor != DEFAULT_BACKGROUND_COLOR) protoMarshal.writeTag(48).writeEnum(backgroundColor)
    if (icons.isNotEmpty()) for (i in icons) protoMarshal.writeTag(58).writeMessage(i)
    // kind is left out when it is KIND_UNKNOWN. Kind.fromValue(5), for example, yields
    // KIND_UNKNOWN, so that value is not written.
    if (kind != DEFAULT_KIND) protoMarshal.writeTag(64).writeEnum(kind)
    // Unknown fields are written last, after every known field.
    if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
  }

  // Scalar fields come from other; message, repeated and unknown fields are combined with this one's
  fun HomeNoticeBannerContent.protoMergeImpl(other: HomeNoticeBannerContent?): HomeNoticeBannerContent = if (other == null) this else other.copy {
    // body is merged through AttributedString.plus, with the receiver's body on the left and
    // other's on the right, rather than taken from other alone.
    body = this@protoMergeImpl.body?.plus(other.body) ?: body
    // Lists are concatenated with the receiver's elements first. For example, this holding [a] and
    // other holding [b, c] gives [a, b, c].
    linkActions = this@protoMergeImpl.linkActions + other.linkActions
    buttons = this@protoMergeImpl.buttons + other.buttons
    buttonActions = this@protoMergeImpl.buttonActions + other.buttonActions
    icons = this@protoMergeImpl.icons + other.icons
    // Map plus keeps the keys from both maps; when a key appears in both, the entry from other
    // wins.
    unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
  }

  /**
   * The checks here mirror protoMarshalImpl field for field. tagSize takes the plain field number
   * (1 to 8), while the marshaller writes the combined tag.
   */
  fun HomeNoticeBannerContent.protoSizeImpl(): Int {
    var result = 0
    if (title != DEFAULT_TITLE) result += Sizer.tagSize(1) + Sizer.stringSize(title)
    if (body != DEFAULT_BODY) result += Sizer.tagSize(2) + Sizer.messageSize(body)
    // Each element costs one tag plus its messageSize. For example, two link actions add
    // 2*tagSize(3) plus both message sizes, and tagSize(3) is one byte because tag 26 fits in a
    // single varint byte.
    if (linkActions.isNotEmpty()) result += Sizer.tagSize(3) * linkActions.size + linkActions.sumBy { Sizer.messageSize(it) }
    if (buttons.isNotEmpty()) result += Sizer.tagSize(4) * buttons.size + buttons.sumBy { Sizer.messageSize(it) }
    if (buttonActions.isNotEmpty()) result += Sizer.tagSize(5) * buttonActions.size + buttonActions.sumBy { Sizer.messageSize(it) }
    if (backgroundColor != DEFAULT_BACKGROUND_COLOR) result += Sizer.tagSize(6) + Sizer.enumSize(backgroundColor)
    if (icons.isNotEmpty()) result += Sizer.tagSize(7) * icons.size + icons.sumBy { Sizer.messageSize(it) }
    if (kind != DEFAULT_KIND) result += Sizer.tagSize(8) + Sizer.enumSize(kind)
    // Unknown fields are added without a check, and an empty map adds 0.
    result += unknownFields.entries.sumBy { it.value.size() }
    return result
  }

  /**
   * Mutable staging area for a message. Each fluent setter maps a null argument back to that
   * field's default, and build copies the current values into a new instance.
   */
  class Builder {
    var title: String = DEFAULT_TITLE

    /**
     * For example, title(null) leaves title at DEFAULT_TITLE, which the marshaller then skips.
     */
    fun title(value: String?): Builder = apply { title = value ?: DEFAULT_TITLE }

    var body: AttributedString = DEFAULT_BODY

    fun body(value: AttributedString?): Builder = apply { body = value ?: DEFAULT_BODY }

    var linkActions: List<LinkAction> = DEFAULT_LINK_ACTIONS

    fun linkActions(value: List<LinkAction>?): Builder = apply { linkActions = value ?: DEFAULT_LINK_ACTIONS }

    var buttons: List<DesignSystem.Button> = DEFAULT_BUTTONS

    fun buttons(value: List<DesignSystem.Button>?): Builder = apply { buttons = value ?: DEFAULT_BUTTONS }

    var buttonActions: List<ButtonAction> = DEFAULT_BUTTON_ACTIONS

    fun buttonActions(value: List<ButtonAction>?): Builder = apply { buttonActions = value ?: DEFAULT_BUTTON_ACTIONS }

    var backgroundColor: DesignSystem.Color = DEFAULT_BACKGROUND_COLOR

    fun backgroundColor(value: DesignSystem.Color?): Builder = apply { backgroundColor = value ?: DEFAULT_BACKGROUND_COLOR }

    var icons: List<Icon> = DEFAULT_ICONS

    fun icons(value: List<Icon>?): Builder = apply { icons = value ?: DEFAULT_ICONS }

    var kind: Kind = DEFAULT_KIND

    fun kind(value: Kind?): Builder = apply { kind = value ?: DEFAULT_KIND }

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    /**
     * Unlike the other setters, this one takes a non-null map and has no default fallback.
     */
    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }

    /**
     * build can assign the private setters because Builder is nested in the message class. The
     * lists and the map are assigned as the same references the builder holds.
     */
    fun build(): HomeNoticeBannerContent = HomeNoticeBannerContent().also {
      it.title = title
      it.body = body
      it.linkActions = linkActions
      it.buttons = buttons
      it.buttonActions = buttonActions
      it.backgroundColor = backgroundColor
      it.icons = icons
      it.kind = kind
      it.unknownFields = unknownFields
    }
  }

  /**
   * Holds the defaults that the builders and the marshal and size checks compare against, along
   * with the entry points for building and decoding.
   */
  companion object : Message.Companion<HomeNoticeBannerContent> {
    /**
     * Builds from a default instance, so any field that block does not set keeps its default.
     */
    fun with(block: Builder.() -> Unit): HomeNoticeBannerContent = HomeNoticeBannerContent().copy(block)

    /**
     * Delegates to the ByteArray overload of protoUnmarshal that this companion inherits from
     * Message.Companion.
     */
    @JvmStatic
    fun decode(arr: ByteArray): HomeNoticeBannerContent = protoUnmarshal(arr)

    @JvmField
    var DEFAULT_TITLE: String = ""

    @JvmField
    val DEFAULT_BODY: AttributedString = AttributedString()

    @JvmField
    val DEFAULT_LINK_ACTIONS: List<LinkAction> = listOf()

    @JvmField
    val DEFAULT_BUTTONS: List<DesignSystem.Button> = listOf()

    @JvmField
    val DEFAULT_BUTTON_ACTIONS: List<ButtonAction> = listOf()

    @JvmField
    val DEFAULT_BACKGROUND_COLOR: DesignSystem.Color = DesignSystem.Color.fromValue(0)

    @JvmField
    val DEFAULT_ICONS: List<Icon> = listOf()

    @JvmField
    val DEFAULT_KIND: Kind = Kind.fromValue(0)

    /**
     * Keeps each field's latest value in a local until readTag returns 0. An empty input returns
     * at once with every field at its default.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeNoticeBannerContent {
      var title: String = ""
      var body: AttributedString = AttributedString()
      var linkActions: List<LinkAction> = listOf()
      var buttons: List<DesignSystem.Button> = listOf()
      var buttonActions: List<ButtonAction> = listOf()
      var backgroundColor: DesignSystem.Color = DesignSystem.Color.fromValue(0)
      var icons: List<Icon> = listOf()
      var kind: Kind = Kind.fromValue(0)
      while (true) {
        when (protoUnmarshal.readTag()) {
          // Tag 0 ends the message. The unknown fields the unmarshaller gathered during the loop
          // are attached here.
          0 -> return Builder()
              .title(title)
              .body(body)
              .linkActions(linkActions)
              .buttons(buttons)
              .buttonActions(buttonActions)
              .backgroundColor(backgroundColor)
              .icons(icons)
              .kind(kind)
              .unknownFields(protoUnmarshal.unknownFields())
              .build()
          // A string or message field that appears twice keeps only its last value, because each
          // read overwrites the local. body is replaced here, not merged.
          10 -> title = protoUnmarshal.readString()
          18 -> body = protoUnmarshal.readMessage(AttributedString)
          // The list collected so far is passed in, and the list that comes back replaces it.
          26 -> linkActions = protoUnmarshal.readRepeatedMessage(linkActions, LinkAction, true)
          34 -> buttons = protoUnmarshal.readRepeatedMessage(buttons, DesignSystem.Button, true)
          42 -> buttonActions = protoUnmarshal.readRepeatedMessage(buttonActions, ButtonAction, true)
          // Tags 48 and 64 are the two varint enum fields. Each read is given the enum type's
          // companion.
          48 -> backgroundColor = protoUnmarshal.readEnum(DesignSystem.Color)
          58 -> icons = protoUnmarshal.readRepeatedMessage(icons, Icon, true)
          64 -> kind = protoUnmarshal.readEnum(Kind)
          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }

  /**
   * Nested message with a Kind enum (field 1, tag 8) and a url string (field 2, tag 18). It
   * follows the same builder, encode, size and merge pattern as the outer class.
   */
  class ButtonAction : Message<ButtonAction>, Serializable {

    var kind: Kind = Kind.fromValue(0)
      private set
    var url: String = ""
      private set
    var unknownFields: Map<Int, UnknownField> = mapOf()
      private set

    override val protoSize: Int
      get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller): Unit = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ButtonAction = Companion.protoUnmarshal(protoUnmarshal)

    override fun plus(other: ButtonAction?): ButtonAction = protoMergeImpl(other)

    fun copy(block: Builder.() -> Unit): ButtonAction = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean = other is ButtonAction &&
        kind == other.kind &&
        url == other.url &&
        unknownFields == other.unknownFields

    override fun hashCode(): Int {
      var result = kind.hashCode()
      result = 31 * result + url.hashCode()
      result = 31 * result + unknownFields.hashCode()
      return result
    }

    fun newBuilder(): Builder = Builder()
        .kind(kind)
        .url(url)
        .unknownFields(unknownFields)

    fun ButtonAction.protoMarshalImpl(protoMarshal: Marshaller) {
      if (kind != DEFAULT_KIND) protoMarshal.writeTag(8).writeEnum(kind)
      if (url != DEFAULT_URL) protoMarshal.writeTag(18).writeString(url)
      if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    // Fields come from other; unknown fields are combined with this one's
    fun ButtonAction.protoMergeImpl(other: ButtonAction?): ButtonAction = if (other == null) this else other.copy {
      // kind and url are taken from other as they stand. Only the unknown-field maps are combined,
      // and other's entry wins when a key appears in both.
      unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    }

    /**
     * Counts the same two fields protoMarshalImpl writes, using field numbers 1 and 2 for tags 8
     * and 18.
     */
    fun ButtonAction.protoSizeImpl(): Int {
      var result = 0
      if (kind != DEFAULT_KIND) result += Sizer.tagSize(1) + Sizer.enumSize(kind)
      if (url != DEFAULT_URL) result += Sizer.tagSize(2) + Sizer.stringSize(url)
      result += unknownFields.entries.sumBy { it.value.size() }
      return result
    }

    /**
     * A null argument to kind or url falls back to DEFAULT_KIND or DEFAULT_URL.
     */
    class Builder {
      var kind: Kind = DEFAULT_KIND

      fun kind(value: Kind?): Builder = apply { kind = value ?: DEFAULT_KIND }

      var url: String = DEFAULT_URL

      fun url(value: String?): Builder = apply { url = value ?: DEFAULT_URL }

      var unknownFields: Map<Int, UnknownField> = emptyMap()

      fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }

      fun build(): ButtonAction = ButtonAction().also {
        it.kind = kind
        it.url = url
        it.unknownFields = unknownFields
      }
    }

    companion object : Message.Companion<ButtonAction> {
      fun with(block: Builder.() -> Unit): ButtonAction = ButtonAction().copy(block)

      @JvmStatic
      fun decode(arr: ByteArray): ButtonAction = protoUnmarshal(arr)

      @JvmField
      var DEFAULT_URL: String = ""

      @JvmField
      val DEFAULT_KIND: Kind = Kind.fromValue(0)

      /**
       * Works like the outer decoder's loop but recognizes only tags 8 and 18; any other tag goes
       * to unknownField.
       */
      override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ButtonAction {
        var kind: Kind = Kind.fromValue(0)
        var url: String = ""
        while (true) {
          when (protoUnmarshal.readTag()) {
            0 -> return Builder()
                .kind(kind)
                .url(url)
                .unknownFields(protoUnmarshal.unknownFields())
                .build()
            8 -> kind = protoUnmarshal.readEnum(Kind)
            18 -> url = protoUnmarshal.readString()
            else -> protoUnmarshal.unknownField()
          }
        }
      }
    }

    /**
     * ButtonAction's own enum. value is the number that fromValue maps back to a member.
     */
    enum class Kind private constructor(
      override val value: Int
    ) : Message.Enum {
      ACTION_UNKNOWN(0),

      ACTION_URL(1);

      override fun toString(): String = when(this) {
        ACTION_UNKNOWN -> "ACTION_UNKNOWN"
        ACTION_URL -> "ACTION_URL"
      }

      companion object : Message.Enum.Companion<Kind> {
        /**
         * Any number other than 0 or 1, negatives included, gives ACTION_UNKNOWN. For example,
         * fromValue(2) returns ACTION_UNKNOWN, whose value is 0.
         */
        @JvmStatic
        override fun fromValue(value: Int): Kind = when (value) {
          0 -> ACTION_UNKNOWN
          1 -> ACTION_URL
          else -> ACTION_UNKNOWN
        }

        /**
         * The match is exact and case-sensitive on the constant name, so a string such as
         * "action_url" gives ACTION_UNKNOWN.
         */
        @JvmStatic
        fun fromName(name: String): Kind = when (name) {
          "ACTION_UNKNOWN" -> ACTION_UNKNOWN
          "ACTION_URL" -> ACTION_URL
          else -> ACTION_UNKNOWN
        }
      }
    }
  }

  /**
   * Nested message with the same two fields and tags as ButtonAction but its own Kind enum. The
   * two Kind types are separate and cannot be used in place of each other.
   */
  class LinkAction : Message<LinkAction>, Serializable {

    var kind: Kind = Kind.fromValue(0)
      private set
    var url: String = ""
      private set
    var unknownFields: Map<Int, UnknownField> = mapOf()
      private set

    override val protoSize: Int
      get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller): Unit = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LinkAction = Companion.protoUnmarshal(protoUnmarshal)

    override fun plus(other: LinkAction?): LinkAction = protoMergeImpl(other)

    fun copy(block: Builder.() -> Unit): LinkAction = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean = other is LinkAction &&
        kind == other.kind &&
        url == other.url &&
        unknownFields == other.unknownFields

    override fun hashCode(): Int {
      var result = kind.hashCode()
      result = 31 * result + url.hashCode()
      result = 31 * result + unknownFields.hashCode()
      return result
    }

    fun newBuilder(): Builder = Builder()
        .kind(kind)
        .url(url)
        .unknownFields(unknownFields)

    /**
     * Each field is written only when it differs from its default. Tag 8 carries the kind varint
     * and tag 18 the url string.
     */
    fun LinkAction.protoMarshalImpl(protoMarshal: Marshaller) {
      if (kind != DEFAULT_KIND) protoMarshal.writeTag(8).writeEnum(kind)
      if (url != DEFAULT_URL) protoMarshal.writeTag(18).writeString(url)
      if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    // Fields come from other; unknown fields are combined with this one's
    fun LinkAction.protoMergeImpl(other: LinkAction?): LinkAction = if (other == null) this else other.copy {
      unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    }

    fun LinkAction.protoSizeImpl(): Int {
      var result = 0
      if (kind != DEFAULT_KIND) result += Sizer.tagSize(1) + Sizer.enumSize(kind)
      if (url != DEFAULT_URL) result += Sizer.tagSize(2) + Sizer.stringSize(url)
      result += unknownFields.entries.sumBy { it.value.size() }
      return result
    }

    class Builder {
      var kind: Kind = DEFAULT_KIND

      fun kind(value: Kind?): Builder = apply { kind = value ?: DEFAULT_KIND }

      var url: String = DEFAULT_URL

      fun url(value: String?): Builder = apply { url = value ?: DEFAULT_URL }

      var unknownFields: Map<Int, UnknownField> = emptyMap()

      fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }

      fun build(): LinkAction = LinkAction().also {
        it.kind = kind
        it.url = url
        it.unknownFields = unknownFields
      }
    }

    companion object : Message.Companion<LinkAction> {
      fun with(block: Builder.() -> Unit): LinkAction = LinkAction().copy(block)

      @JvmStatic
      fun decode(arr: ByteArray): LinkAction = protoUnmarshal(arr)

      @JvmField
      var DEFAULT_URL: String = ""

      @JvmField
      val DEFAULT_KIND: Kind = Kind.fromValue(0)

      override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LinkAction {
        var kind: Kind = Kind.fromValue(0)
        var url: String = ""
        while (true) {
          when (protoUnmarshal.readTag()) {
            // Tag 0 ends the input and builds the result. A repeated tag 8 or 18 keeps the last
            // value read.
            0 -> return Builder()
                .kind(kind)
                .url(url)
                .unknownFields(protoUnmarshal.unknownFields())
                .build()
            8 -> kind = protoUnmarshal.readEnum(Kind)
            18 -> url = protoUnmarshal.readString()
            else -> protoUnmarshal.unknownField()
          }
        }
      }
    }

    enum class Kind private constructor(
      override val value: Int
    ) : Message.Enum {
      KIND_UNKNOWN(0),

      KIND_WEB(1);

      override fun toString(): String = when(this) {
        KIND_UNKNOWN -> "KIND_UNKNOWN"
        KIND_WEB -> "KIND_WEB"
      }

      companion object : Message.Enum.Companion<Kind> {
        @JvmStatic
        override fun fromValue(value: Int): Kind = when (value) {
          0 -> KIND_UNKNOWN
          1 -> KIND_WEB
          else -> KIND_UNKNOWN
        }

        @JvmStatic
        fun fromName(name: String): Kind = when (name) {
          "KIND_UNKNOWN" -> KIND_UNKNOWN
          "KIND_WEB" -> KIND_WEB
          else -> KIND_UNKNOWN
        }
      }
    }
  }

  /**
   * Nested message pairing an IconType enum (field 1, tag 8) with an imageUrl string (field 2, tag
   * 18). It is built, encoded, sized and merged like the other nested messages.
   */
  class Icon : Message<Icon>, Serializable {

    var iconType: IconType = IconType.fromValue(0)
      private set
    var imageUrl: String = ""
      private set
    var unknownFields: Map<Int, UnknownField> = mapOf()
      private set

    override val protoSize: Int
      get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller): Unit = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Icon = Companion.protoUnmarshal(protoUnmarshal)

    override fun plus(other: Icon?): Icon = protoMergeImpl(other)

    fun copy(block: Builder.() -> Unit): Icon = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean = other is Icon &&
        iconType == other.iconType &&
        imageUrl == other.imageUrl &&
        unknownFields == other.unknownFields

    override fun hashCode(): Int {
      var result = iconType.hashCode()
      result = 31 * result + imageUrl.hashCode()
      result = 31 * result + unknownFields.hashCode()
      return result
    }

    fun newBuilder(): Builder = Builder()
        .iconType(iconType)
        .imageUrl(imageUrl)
        .unknownFields(unknownFields)

    fun Icon.protoMarshalImpl(protoMarshal: Marshaller) {
      if (iconType != DEFAULT_ICON_TYPE) protoMarshal.writeTag(8).writeEnum(iconType)
      if (imageUrl != DEFAULT_IMAGE_URL) protoMarshal.writeTag(18).writeString(imageUrl)
      if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    // Fields come from other; unknown fields are combined with this one's
    fun Icon.protoMergeImpl(other: Icon?): Icon = if (other == null) this else other.copy {
      // The merged Icon takes iconType and imageUrl from other, and other's unknown-field entries
      // win when a key appears in both.
      unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    }

    fun Icon.protoSizeImpl(): Int {
      var result = 0
      // These checks must stay in step with protoMarshalImpl's, or protoSize will disagree with
      // the bytes actually written.
      if (iconType != DEFAULT_ICON_TYPE) result += Sizer.tagSize(1) + Sizer.enumSize(iconType)
      if (imageUrl != DEFAULT_IMAGE_URL) result += Sizer.tagSize(2) + Sizer.stringSize(imageUrl)
      result += unknownFields.entries.sumBy { it.value.size() }
      return result
    }

    class Builder {
      var iconType: IconType = DEFAULT_ICON_TYPE

      fun iconType(value: IconType?): Builder = apply { iconType = value ?: DEFAULT_ICON_TYPE }

      var imageUrl: String = DEFAULT_IMAGE_URL

      fun imageUrl(value: String?): Builder = apply { imageUrl = value ?: DEFAULT_IMAGE_URL }

      var unknownFields: Map<Int, UnknownField> = emptyMap()

      fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }

      fun build(): Icon = Icon().also {
        it.iconType = iconType
        it.imageUrl = imageUrl
        it.unknownFields = unknownFields
      }
    }

    companion object : Message.Companion<Icon> {
      fun with(block: Builder.() -> Unit): Icon = Icon().copy(block)

      @JvmStatic
      fun decode(arr: ByteArray): Icon = protoUnmarshal(arr)

      @JvmField
      var DEFAULT_IMAGE_URL: String = ""

      @JvmField
      val DEFAULT_ICON_TYPE: IconType = IconType.fromValue(0)

      /**
       * Tag 8 is read as iconType and tag 18 as imageUrl. A repeated tag overwrites the earlier
       * value, and tag 0 builds the result.
       */
      override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Icon {
        var iconType: IconType = IconType.fromValue(0)
        var imageUrl: String = ""
        while (true) {
          when (protoUnmarshal.readTag()) {
            0 -> return Builder()
                .iconType(iconType)
                .imageUrl(imageUrl)
                .unknownFields(protoUnmarshal.unknownFields())
                .build()
            8 -> iconType = protoUnmarshal.readEnum(IconType)
            18 -> imageUrl = protoUnmarshal.readString()
            else -> protoUnmarshal.unknownField()
          }
        }
      }
    }

    /**
     * Four members numbered 0 to 3. ICONTYPE_UNKNOWN (0) is DEFAULT_ICON_TYPE, so Icon's
     * marshaller never writes it.
     */
    enum class IconType private constructor(
      override val value: Int
    ) : Message.Enum {
      ICONTYPE_UNKNOWN(0),

      ICONTYPE_TITLE(1),

      ICONTYPE_ILLUSTRATION(2),

      ICONTYPE_SYSTEM(3);

      override fun toString(): String = when(this) {
        ICONTYPE_UNKNOWN -> "ICONTYPE_UNKNOWN"
        ICONTYPE_TITLE -> "ICONTYPE_TITLE"
        ICONTYPE_ILLUSTRATION -> "ICONTYPE_ILLUSTRATION"
        ICONTYPE_SYSTEM -> "ICONTYPE_SYSTEM"
      }

      companion object : Message.Enum.Companion<IconType> {
        /**
         * Numbers outside 0 to 3 fall back to ICONTYPE_UNKNOWN; fromValue(4), for example, returns
         * it.
         */
        @JvmStatic
        override fun fromValue(value: Int): IconType = when (value) {
          0 -> ICONTYPE_UNKNOWN
          1 -> ICONTYPE_TITLE
          2 -> ICONTYPE_ILLUSTRATION
          3 -> ICONTYPE_SYSTEM
          else -> ICONTYPE_UNKNOWN
        }

        /**
         * Matches only the four exact constant names; any other string, the empty string included,
         * gives ICONTYPE_UNKNOWN.
         */
        @JvmStatic
        fun fromName(name: String): IconType = when (name) {
          "ICONTYPE_UNKNOWN" -> ICONTYPE_UNKNOWN
          "ICONTYPE_TITLE" -> ICONTYPE_TITLE
          "ICONTYPE_ILLUSTRATION" -> ICONTYPE_ILLUSTRATION
          "ICONTYPE_SYSTEM" -> ICONTYPE_SYSTEM
          else -> ICONTYPE_UNKNOWN
        }
      }
    }
  }

  /**
   * Enum for the outer message's kind field, field 8. KIND_UNKNOWN is the default and is left out
   * on encode.
   */
  enum class Kind private constructor(
    override val value: Int
  ) : Message.Enum {
    KIND_UNKNOWN(0),

    KIND_W9(1),

    KIND_W9_REQUIRED(2);

    override fun toString(): String = when(this) {
      KIND_UNKNOWN -> "KIND_UNKNOWN"
      KIND_W9 -> "KIND_W9"
      KIND_W9_REQUIRED -> "KIND_W9_REQUIRED"
    }

    companion object : Message.Enum.Companion<Kind> {
      /**
       * Maps 0, 1 and 2 to their members and every other number to KIND_UNKNOWN.
       */
      @JvmStatic
      override fun fromValue(value: Int): Kind = when (value) {
        0 -> KIND_UNKNOWN
        1 -> KIND_W9
        2 -> KIND_W9_REQUIRED
        else -> KIND_UNKNOWN
      }

      /**
       * Uses the same exact, case-sensitive name match, and an unrecognized name gives
       * KIND_UNKNOWN.
       */
      @JvmStatic
      fun fromName(name: String): Kind = when (name) {
        "KIND_UNKNOWN" -> KIND_UNKNOWN
        "KIND_W9" -> KIND_W9
        "KIND_W9_REQUIRED" -> KIND_W9_REQUIRED
        else -> KIND_UNKNOWN
      }
    }
  }
}
