/*
 * Holds a protobuf-style message made of a call-to-action title, a nested Action with a kind and a
 * URL, a content kind, two design-system colors and a list of dialog strings, together with its
 * wire encoding. Instances are built through Builder, either directly, through copy or with, or by
 * the companion's protoUnmarshal tag loop. That loop hands the decoded values and any unknown
 * fields to a Builder. Encoding walks the fields in field-number order and writes only those that
 * differ from the companion defaults. protoSizeImpl applies the same skip rules, and plus merges
 * two messages into a new one.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

/**
 * Every property has a private setter, so values are assigned only inside this class. Outside code
 * gets instances from Builder, copy, with or decode, and receives any change as a new object.
 */
class OrderStatusInquiryContent : Message<OrderStatusInquiryContent>, Serializable {
  /**
   * CTA タイトル
   */
  var ctaTitle: AttributedString = AttributedString()
    private set
  var action: Action = Action()
    private set
  /**
   * Defaults come from fromValue(0). A field equal to its default is left out of the encoded bytes
   * and adds nothing to protoSize.
   */
  var kind: Kind = Kind.fromValue(0)
    private set
  var backgroundColor: DesignSystem.Color = DesignSystem.Color.fromValue(0)
    private set
  var indicatorColor: DesignSystem.Color = DesignSystem.Color.fromValue(0)
    private set
  /**
   * Field 6 is repeated. Each string is written as its own tag-50 entry, and an empty list writes
   * nothing.
   */
  var initialDialogCopies: List<String> = emptyList()
    private set
  /**
   * Entries read for tags that no branch of protoUnmarshal handles. They are written back by
   * protoMarshalImpl, counted in protoSize and compared in equals.
   */
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  enum class Kind(override val value: Int) : Message.Enum {
    KIND_UNKNOWN(0),
    /**
     * リターンメイト
     */
    KIND_RETURNMATES(1);

    override fun toString(): String = name

    companion object : Message.Enum.Companion<Kind> {
      @JvmStatic
      override fun fromValue(value: Int): Kind = when (value) {
        1 -> KIND_RETURNMATES
        else -> KIND_UNKNOWN
      }

      @JvmStatic
      fun fromName(name: String): Kind = when (name) {
        "KIND_RETURNMATES" -> KIND_RETURNMATES
        else -> KIND_UNKNOWN
      }
    }
  }

  class Action : Message<Action>, Serializable {
    var kind: Kind = Kind.fromValue(0)
      private set
    var url: String = ""
      private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
      private set

    enum class Kind(override val value: Int) : Message.Enum {
      KIND_UNKNOWN(0),
      /**
       * 遷移
       */
      KIND_URL(1);

      override fun toString(): String = name

      companion object : Message.Enum.Companion<Kind> {
        @JvmStatic
        override fun fromValue(value: Int): Kind = when (value) {
          1 -> KIND_URL
          else -> KIND_UNKNOWN
        }

        @JvmStatic
        fun fromName(name: String): Kind = when (name) {
          "KIND_URL" -> KIND_URL
          else -> KIND_UNKNOWN
        }
      }
    }

    /**
     * Compares every field including unknownFields. Two Actions with the same kind and url but
     * different unrecognised data are therefore not equal.
     */
    override fun equals(other: Any?): Boolean = when {
      other !is Action -> false
      kind != other.kind -> false
      url != other.url -> false
      unknownFields != other.unknownFields -> false
      else -> true
    }

    /**
     * Combines the same fields as equals, in the same order, with the multiplier 31, so equal
     * objects get equal hash codes.
     */
    override fun hashCode(): Int {
      var result = kind.hashCode()
      result = 31 * result + url.hashCode()
      result = 31 * result + unknownFields.hashCode()
      return result
    }

    override val protoSize: Int
      get() = protoSizeImpl()

    override operator fun plus(other: Action?): Action = protoMergeImpl(other)

    override fun protoMarshal(): ByteArray = super.protoMarshal()

    fun encode(): ByteArray = protoMarshal()

    /**
     * Seeds a Builder with every current field. copy relies on this so that a block that changes
     * one field keeps the rest.
     */
    fun newBuilder(): Builder = Builder()
        .kind(kind)
        .url(url)
        .unknownFields(unknownFields)

    fun copy(block: Builder.() -> Unit): Action =
        newBuilder().apply(block).build()

    override fun protoMarshal(
      marshaller: Marshaller,
    ): Unit = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(
      protoUnmarshal: Unmarshaller,
    ): Action = Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Tag 8 is field 1 with the varint wire type and 18 is field 2 length-delimited, following the
     * protobuf rule tag = field number × 8 + wire type.
     */
    fun Action.protoMarshalImpl(protoMarshal: Marshaller) {
      if (kind != DEFAULT_KIND) {
        protoMarshal.writeTag(8).writeEnum(kind)
      }
      if (url != DEFAULT_URL) {
        protoMarshal.writeTag(18).writeString(url)
      }
      if (unknownFields.isNotEmpty()) {
        protoMarshal.writeUnknownFields(unknownFields)
      }
    }

    // Fields of the other message win; unknown fields of both are kept.
    fun Action.protoMergeImpl(other: Action?): Action = other?.copy {
      // Map plus keeps the entries from both maps, and on a shared key the entry from other
      // replaces this one's.
      unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    /**
     * Must apply the same default checks as protoMarshalImpl. For example, an Action with only a
     * url set counts tagSize(2) plus the string size, and nothing for kind.
     */
    fun Action.protoSizeImpl(): Int {
      var protoSize = 0
      if (kind != DEFAULT_KIND) {
        protoSize += Sizer.tagSize(1) + Sizer.enumSize(kind)
      }
      if (url != DEFAULT_URL) {
        protoSize += Sizer.tagSize(2) + Sizer.stringSize(url)
      }
      protoSize += unknownFields.entries.sumBy { it.value.size() }
      return protoSize
    }

    class Builder {
      var kind: Kind = DEFAULT_KIND

      var url: String = DEFAULT_URL

      var unknownFields: Map<Int, UnknownField> = emptyMap()

      /**
       * Copies the Builder's current values into a fresh Action. The Builder stays usable and can
       * build again.
       */
      fun build(): Action {
        val action = Action()
        action.kind = kind
        action.url = url
        action.unknownFields = unknownFields
        return action
      }

      /**
       * A null argument resets the field to its default rather than being ignored. The same rule
       * holds for url and for every setter of the outer Builder.
       */
      fun kind(kind: Kind?): Builder = apply {
        this.kind = kind ?: DEFAULT_KIND
      }

      fun url(url: String?): Builder = apply {
        this.url = url ?: DEFAULT_URL
      }

      fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder =
          apply {
        this.unknownFields = unknownFields
      }
    }

    companion object : Message.Companion<Action> {
      @JvmField
      val DEFAULT_KIND: Kind = Kind.fromValue(0)

      @JvmField
      val DEFAULT_URL: String = ""

      /**
       * Reads tags until readTag returns 0, which ends the message. A later occurrence of the same
       * tag overwrites the earlier value, and tags other than 8 and 18 are handed to unknownField.
       */
      override fun protoUnmarshal(
        protoUnmarshal: Unmarshaller,
      ): Action {
        var kind: Kind = DEFAULT_KIND
        var url: String = DEFAULT_URL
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

      @JvmStatic
      fun decode(arr: ByteArray): Action = protoUnmarshal(arr)

      /**
       * Starts from an all-default Action, so fields the block does not set stay at their
       * defaults.
       */
      fun with(block: Builder.() -> Unit): Action = Action().copy(block)
    }
  }

  /**
   * Compares all seven properties one by one. Lists compare element by element, in order.
   */
  override fun equals(other: Any?): Boolean = when {
    other !is OrderStatusInquiryContent -> false
    ctaTitle != other.ctaTitle -> false
    action != other.action -> false
    kind != other.kind -> false
    backgroundColor != other.backgroundColor -> false
    indicatorColor != other.indicatorColor -> false
    initialDialogCopies != other.initialDialogCopies -> false
    unknownFields != other.unknownFields -> false
    else -> true
  }

  override fun hashCode(): Int {
    var result = ctaTitle.hashCode()
    result = 31 * result + action.hashCode()
    result = 31 * result + kind.hashCode()
    result = 31 * result + backgroundColor.hashCode()
    result = 31 * result + indicatorColor.hashCode()
    result = 31 * result + initialDialogCopies.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  /**
   * Recomputed on every read. Nothing is cached.
   */
  override val protoSize: Int
    get() = protoSizeImpl()

  override operator fun plus(other: OrderStatusInquiryContent?): OrderStatusInquiryContent =
      protoMergeImpl(other)

  override fun protoMarshal(): ByteArray = super.protoMarshal()

  /**
   * encode returns the same bytes as protoMarshal(), and decode in the companion is its
   * counterpart.
   */
  fun encode(): ByteArray = protoMarshal()

  fun newBuilder(): Builder = Builder()
      .ctaTitle(ctaTitle)
      .action(action)
      .kind(kind)
      .backgroundColor(backgroundColor)
      .indicatorColor(indicatorColor)
      .initialDialogCopies(initialDialogCopies)
      .unknownFields(unknownFields)

  override fun protoMarshal(
    marshaller: Marshaller,
  ): Unit = protoMarshalImpl(marshaller)

  override fun protoUnmarshal(
    protoUnmarshal: Unmarshaller,
  ): OrderStatusInquiryContent = Companion.protoUnmarshal(protoUnmarshal)

  /**
   * Writes fields in field-number order. Tags 10 and 18 are nested messages (fields 1 and 2,
   * length-delimited), 24, 32 and 40 are varint enums for fields 3 to 5, and 50 is field 6.
   */
  fun OrderStatusInquiryContent.protoMarshalImpl(protoMarshal: Marshaller) {
    if (ctaTitle != DEFAULT_CTA_TITLE) {
      protoMarshal.writeTag(10).writeMessage(ctaTitle)
    }
    if (action != DEFAULT_ACTION) {
      protoMarshal.writeTag(18).writeMessage(action)
    }
    if (kind != DEFAULT_KIND) {
      protoMarshal.writeTag(24).writeEnum(kind)
    }
    if (backgroundColor != DEFAULT_BACKGROUND_COLOR) {
      protoMarshal.writeTag(32).writeEnum(backgroundColor)
    }
    if (indicatorColor != DEFAULT_INDICATOR_COLOR) {
      protoMarshal.writeTag(40).writeEnum(indicatorColor)
    }
    if (initialDialogCopies.isNotEmpty()) {
      // Writes one tag and one string per element, so a list of three strings produces three
      // tag-50 entries.
      initialDialogCopies.forEach { protoMarshal.writeTag(50).writeString(it) }
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  // Nested messages, repeated fields and unknown fields are merged; other fields come from the other message.
  fun OrderStatusInquiryContent.protoMergeImpl(other: OrderStatusInquiryContent?): OrderStatusInquiryContent =
      other?.copy {
    // ctaTitle and action are merged through their own plus, with this message's value on the
    // left. For Action, that means the other Action's kind and url win while the unknown fields
    // from both are kept.
    ctaTitle = this@protoMergeImpl.ctaTitle?.plus(other.ctaTitle) ?: ctaTitle
    action = this@protoMergeImpl.action?.plus(other.action) ?: action
    // Lists are concatenated with this message first, so ["a"] merged with ["b"] gives ["a", "b"].
    // kind and both colors come from other, because copy starts from it.
    initialDialogCopies = this@protoMergeImpl.initialDialogCopies + other.initialDialogCopies
    unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
  } ?: this

  fun OrderStatusInquiryContent.protoSizeImpl(): Int {
    var protoSize = 0
    if (ctaTitle != DEFAULT_CTA_TITLE) {
      protoSize += Sizer.tagSize(1) + Sizer.messageSize(ctaTitle)
    }
    if (action != DEFAULT_ACTION) {
      protoSize += Sizer.tagSize(2) + Sizer.messageSize(action)
    }
    if (kind != DEFAULT_KIND) {
      protoSize += Sizer.tagSize(3) + Sizer.enumSize(kind)
    }
    if (backgroundColor != DEFAULT_BACKGROUND_COLOR) {
      protoSize += Sizer.tagSize(4) + Sizer.enumSize(backgroundColor)
    }
    if (indicatorColor != DEFAULT_INDICATOR_COLOR) {
      protoSize += Sizer.tagSize(5) + Sizer.enumSize(indicatorColor)
    }
    if (initialDialogCopies.isNotEmpty()) {
      // Each element pays for its own tag: three strings add 3 × tagSize(6) plus the three string
      // sizes.
      protoSize += Sizer.tagSize(6) * initialDialogCopies.size +
          initialDialogCopies.sumBy { Sizer.stringSize(it) }
    }
    protoSize += unknownFields.entries.sumBy { it.value.size() }
    return protoSize
  }

  class Builder {
    /**
     * CTA タイトル
     */
    var ctaTitle: AttributedString = DEFAULT_CTA_TITLE

    var action: Action = DEFAULT_ACTION

    var kind: Kind = DEFAULT_KIND

    var backgroundColor: DesignSystem.Color = DEFAULT_BACKGROUND_COLOR

    var indicatorColor: DesignSystem.Color = DEFAULT_INDICATOR_COLOR

    var initialDialogCopies: List<String> = DEFAULT_INITIAL_DIALOG_COPIES

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun build(): OrderStatusInquiryContent {
      val content = OrderStatusInquiryContent()
      content.ctaTitle = ctaTitle
      content.action = action
      content.kind = kind
      content.backgroundColor = backgroundColor
      content.indicatorColor = indicatorColor
      content.initialDialogCopies = initialDialogCopies
      content.unknownFields = unknownFields
      return content
    }

    /**
     * CTA タイトル
     */
    fun ctaTitle(ctaTitle: AttributedString?): Builder = apply {
      this.ctaTitle = ctaTitle ?: DEFAULT_CTA_TITLE
    }

    fun action(action: Action?): Builder = apply {
      this.action = action ?: DEFAULT_ACTION
    }

    fun kind(kind: Kind?): Builder = apply {
      this.kind = kind ?: DEFAULT_KIND
    }

    fun backgroundColor(backgroundColor: DesignSystem.Color?):
        Builder = apply {
      this.backgroundColor = backgroundColor ?: DEFAULT_BACKGROUND_COLOR
    }

    fun indicatorColor(indicatorColor: DesignSystem.Color?): Builder =
        apply {
      this.indicatorColor = indicatorColor ?: DEFAULT_INDICATOR_COLOR
    }

    fun initialDialogCopies(initialDialogCopies: List<String>?): Builder =
        apply {
      this.initialDialogCopies = initialDialogCopies ?: DEFAULT_INITIAL_DIALOG_COPIES
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder =
        apply {
      this.unknownFields = unknownFields
    }
  }

  fun copy(block: Builder.() -> Unit): OrderStatusInquiryContent =
      newBuilder().apply(block).build()

  companion object : Message.Companion<OrderStatusInquiryContent> {
    @JvmField
    val DEFAULT_CTA_TITLE: AttributedString = AttributedString()

    // action is written only when it differs from this instance by equals. An Action with any
    // non-default field or unknown field is therefore encoded.
    @JvmField
    val DEFAULT_ACTION: Action = Action()

    @JvmField
    val DEFAULT_KIND: Kind = Kind.fromValue(0)

    @JvmField
    val DEFAULT_BACKGROUND_COLOR: DesignSystem.Color = DesignSystem.Color.fromValue(0)

    @JvmField
    val DEFAULT_INDICATOR_COLOR: DesignSystem.Color = DesignSystem.Color.fromValue(0)

    // An empty list. Unmarshal starts from it, and the Builder falls back to it when given null.
    @JvmField
    val DEFAULT_INITIAL_DIALOG_COPIES: List<String> = listOf()

    // Uses the same tag loop as Action's decoder. Each known tag overwrites its local, tag 50 goes
    // through readRepeated, and tag 0 ends the input and builds the result with the collected
    // unknown fields.
    override fun protoUnmarshal(
      protoUnmarshal: Unmarshaller,
    ): OrderStatusInquiryContent {
      var ctaTitle: AttributedString = AttributedString()
      var action: Action = Action()
      var kind: Kind = DEFAULT_KIND
      var backgroundColor: DesignSystem.Color = DEFAULT_BACKGROUND_COLOR
      var indicatorColor: DesignSystem.Color = DEFAULT_INDICATOR_COLOR
      var initialDialogCopies: List<String> = DEFAULT_INITIAL_DIALOG_COPIES
      while (true) {
        when (protoUnmarshal.readTag()) {
          0 -> return Builder()
              .ctaTitle(ctaTitle)
              .action(action)
              .kind(kind)
              .backgroundColor(backgroundColor)
              .indicatorColor(indicatorColor)
              .initialDialogCopies(initialDialogCopies)
              .unknownFields(protoUnmarshal.unknownFields())
              .build()
          10 -> ctaTitle = protoUnmarshal.readMessage(AttributedString)
          18 -> action = protoUnmarshal.readMessage(Action)
          24 -> kind = protoUnmarshal.readEnum(Kind)
          32 -> backgroundColor = protoUnmarshal.readEnum(DesignSystem.Color)
          40 -> indicatorColor = protoUnmarshal.readEnum(DesignSystem.Color)
          // The list gathered so far is passed to readRepeated and replaced by its result. The
          // lambda reads one string per element.
          50 -> initialDialogCopies = protoUnmarshal.readRepeated(initialDialogCopies,
              true) {
            protoUnmarshal.readString()
          }
          else -> protoUnmarshal.unknownField()
        }
      }
    }

    @JvmStatic
    fun decode(arr: ByteArray): OrderStatusInquiryContent = protoUnmarshal(arr)

    // Builds from an all-default instance, so with { kind = Kind.KIND_RETURNMATES } leaves every
    // other field at its default.
    fun with(block: Builder.() -> Unit): OrderStatusInquiryContent =
        OrderStatusInquiryContent().copy(block)
  }
}
