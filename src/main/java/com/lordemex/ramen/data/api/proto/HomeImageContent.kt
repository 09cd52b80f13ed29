/*
 * Holds a protobuf-style message made of an image URL, a background color enum, a primary button
 * message, an action enum, a width, a height and an attributed description, plus any unknown
 * fields, and converts it to and from the wire format. Instances are produced through Builder:
 * copy, newBuilder, with and the companion's protoUnmarshal all fill a Builder and call build.
 * Marshalling and size calculation both skip fields equal to their companion defaults, so the two
 * must stay in step field by field. Decoding reads tags until a zero tag and keeps unmatched tags
 * as unknown fields, which encoding writes back out.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Properties can only be set from inside the class, which build does, so callers change values by
 * making a new instance through copy or a Builder.
 */
public class HomeImageContent internal constructor() : Message<HomeImageContent>, Serializable {
  public var imageUrl: String = ""
    private set

  public var backgroundColor: DesignSystem.Color = DEFAULT_BACKGROUND_COLOR
    private set

  public var primaryButton: DesignSystem.Button = DesignSystem.Button()
    private set

  public var buttonAction: HomeImageContent.Action = DEFAULT_BUTTON_ACTION
    private set

  public var imageWidth: Int = DEFAULT_IMAGE_WIDTH
    private set

  public var imageHeight: Int = DEFAULT_IMAGE_HEIGHT
    private set

  public var description: AttributedString = AttributedString()
    private set

  /**
   * Keyed by field number, and carried through decode, copy, merge and encode so unmatched data
   * survives a round trip.
   */
  public var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  override fun protoMarshal(marshaller: Marshaller): Unit = protoMarshalImpl(marshaller)

  public fun HomeImageContent.protoMarshalImpl(protoMarshal: Marshaller): Unit {
    // Each wire tag is the field number shifted left three bits, OR'd with the wire type: 10 is
    // field 1 with type 2 (length-delimited), and 16 is field 2 with type 0 (varint).
    if (imageUrl != DEFAULT_IMAGE_URL) protoMarshal.writeTag(10).writeString(imageUrl)
    if (backgroundColor != DEFAULT_BACKGROUND_COLOR) protoMarshal.writeTag(16).writeEnum(backgroundColor)
    // Tag 26 is field 3 with type 2, because nested messages are written length-delimited; tag 58
    // below is field 7 in the same way.
    if (primaryButton != DEFAULT_PRIMARY_BUTTON) protoMarshal.writeTag(26).writeMessage(primaryButton)
    if (buttonAction != DEFAULT_BUTTON_ACTION) protoMarshal.writeTag(32).writeEnum(buttonAction)
    if (imageWidth != DEFAULT_IMAGE_WIDTH) protoMarshal.writeTag(40).writeInt32(imageWidth)
    if (imageHeight != DEFAULT_IMAGE_HEIGHT) protoMarshal.writeTag(48).writeInt32(imageHeight)
    if (description != DEFAULT_DESCRIPTION) protoMarshal.writeTag(58).writeMessage(description)
    // Unknown fields always go after the known ones, whatever position they had in the bytes that
    // were decoded.
    if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
  }

  override fun plus(other: HomeImageContent?): HomeImageContent = protoMergeImpl(other)

  // Copies other, merging its nested messages and unknown fields; falls back to this when other is null
  public fun HomeImageContent.protoMergeImpl(other: HomeImageContent?): HomeImageContent = other?.copy {
    // Scalars and enums are taken from other as they are, because copy starts from other's values,
    // so an other whose imageUrl is "" replaces this "abc" with "". Only the two nested messages
    // are combined, through their own plus.
    primaryButton = this@protoMergeImpl.primaryButton?.plus(other.primaryButton) ?: primaryButton
    description = this@protoMergeImpl.description?.plus(other.description) ?: description
    // Map plus lets an entry in other replace an entry in this that has the same field number.
    unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
  } ?: this

  /**
   * The receiver's own values play no part; decoding always starts from a fresh Builder in the
   * companion.
   */
  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeImageContent =
      Companion.protoUnmarshal(protoUnmarshal)

  /**
   * newBuilder seeds the builder with every current value, so block only has to change what
   * differs, and the receiver is left unchanged.
   */
  public fun copy(block: Builder.() -> Unit): HomeImageContent {
    val builder = newBuilder()
    block(builder)
    return builder.build()
  }

  public fun encode(): ByteArray = protoMarshal()

  override fun equals(other: Any?): Boolean {
    if (other !is HomeImageContent) return false
    return imageUrl == other.imageUrl &&
        backgroundColor == other.backgroundColor &&
        primaryButton == other.primaryButton &&
        buttonAction == other.buttonAction &&
        imageWidth == other.imageWidth &&
        imageHeight == other.imageHeight &&
        description == other.description &&
        unknownFields == other.unknownFields
  }

  override val protoSize: Int
    get() = protoSizeImpl()

  /**
   * Uses field numbers 1 to 7 where protoMarshalImpl uses full tags, and must skip the same
   * default values so that the size matches the bytes written.
   */
  public fun HomeImageContent.protoSizeImpl(): Int {
    var size = 0
    if (imageUrl != DEFAULT_IMAGE_URL) {
      size += Sizer.tagSize(1)
      size += Sizer.stringSize(imageUrl)
    }
    if (backgroundColor != DEFAULT_BACKGROUND_COLOR) {
      size += Sizer.tagSize(2)
      size += Sizer.enumSize(backgroundColor)
    }
    if (primaryButton != DEFAULT_PRIMARY_BUTTON) {
      size += Sizer.tagSize(3)
      size += Sizer.messageSize(primaryButton)
    }
    if (buttonAction != DEFAULT_BUTTON_ACTION) {
      size += Sizer.tagSize(4)
      size += Sizer.enumSize(buttonAction)
    }
    if (imageWidth != DEFAULT_IMAGE_WIDTH) {
      size += Sizer.tagSize(5)
      size += Sizer.int32Size(imageWidth)
    }
    if (imageHeight != DEFAULT_IMAGE_HEIGHT) {
      size += Sizer.tagSize(6)
      size += Sizer.int32Size(imageHeight)
    }
    if (description != DEFAULT_DESCRIPTION) {
      size += Sizer.tagSize(7)
      size += Sizer.messageSize(description)
    }
    // Unknown fields are counted by their own reported size, whether or not any known field was
    // counted.
    unknownFields.values.forEach {
      size += it.size()
    }
    return size
  }

  /**
   * Combines the same eight properties that equals compares, so equal instances get equal hash
   * codes.
   */
  override fun hashCode(): Int {
    var result = imageUrl.hashCode()
    result = result * 31 + backgroundColor.hashCode()
    result = result * 31 + primaryButton.hashCode()
    result = result * 31 + buttonAction.hashCode()
    result = result * 31 + imageWidth.hashCode()
    result = result * 31 + imageHeight.hashCode()
    result = result * 31 + description.hashCode()
    result = result * 31 + unknownFields.hashCode()
    return result
  }

  /**
   * Copies unknownFields too, so copy and merge keep data this class does not model.
   */
  public fun newBuilder(): Builder = Builder()
      .imageUrl(imageUrl)
      .backgroundColor(backgroundColor)
      .primaryButton(primaryButton)
      .buttonAction(buttonAction)
      .imageWidth(imageWidth)
      .imageHeight(imageHeight)
      .description(description)
      .unknownFields(unknownFields)

  /**
   * Each constant carries the number written on the wire, which is separate from its ordinal.
   */
  public enum class Action(
    override val `value`: Int,
  ) : Message.Enum {
    ACTION_UNKNOWN(0),
    LIST(1),
  ;

    override fun toString(): String = name

    public companion object : Message.Enum.Companion<Action> {
      @JvmStatic
      public override fun fromValue(`value`: Int): Action = when (value) {
        0 -> ACTION_UNKNOWN
        1 -> LIST
        else -> ACTION_UNKNOWN
      }

      /**
       * Matching is exact and case-sensitive, so "list" yields ACTION_UNKNOWN.
       */
      @JvmStatic
      public fun fromName(`name`: String): Action = when (name) {
        "ACTION_UNKNOWN" -> ACTION_UNKNOWN
        "LIST" -> LIST
        else -> ACTION_UNKNOWN
      }
    }
  }

  /**
   * Its fields start at the companion defaults, so a bare build gives an instance whose encoding
   * holds no known fields.
   */
  public class Builder internal constructor() {
    var imageUrl: String = DEFAULT_IMAGE_URL

    var backgroundColor: DesignSystem.Color = DEFAULT_BACKGROUND_COLOR

    var primaryButton: DesignSystem.Button = DEFAULT_PRIMARY_BUTTON

    var buttonAction: HomeImageContent.Action = DEFAULT_BUTTON_ACTION

    var imageWidth: Int = DEFAULT_IMAGE_WIDTH

    var imageHeight: Int = DEFAULT_IMAGE_HEIGHT

    var description: AttributedString = DEFAULT_DESCRIPTION

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    /**
     * Passing null resets the field to its default rather than failing; the other nullable setters
     * below behave the same way.
     */
    public fun imageUrl(imageUrl: String?): Builder = apply {
      this.imageUrl = imageUrl ?: DEFAULT_IMAGE_URL
    }

    public fun backgroundColor(backgroundColor: DesignSystem.Color?): Builder = apply {
      this.backgroundColor = backgroundColor ?: DEFAULT_BACKGROUND_COLOR
    }

    public fun primaryButton(primaryButton: DesignSystem.Button?): Builder = apply {
      this.primaryButton = primaryButton ?: DEFAULT_PRIMARY_BUTTON
    }

    public fun buttonAction(buttonAction: HomeImageContent.Action?): Builder = apply {
      this.buttonAction = buttonAction ?: DEFAULT_BUTTON_ACTION
    }

    public fun imageWidth(imageWidth: Int?): Builder = apply {
      this.imageWidth = imageWidth ?: DEFAULT_IMAGE_WIDTH
    }

    public fun imageHeight(imageHeight: Int?): Builder = apply {
      this.imageHeight = imageHeight ?: DEFAULT_IMAGE_HEIGHT
    }

    public fun description(description: AttributedString?): Builder = apply {
      this.description = description ?: DEFAULT_DESCRIPTION
    }

    /**
     * Replaces the whole map instead of merging into it.
     */
    public fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
      this.unknownFields = unknownFields
    }

    public fun build(): HomeImageContent {
      val result = HomeImageContent()
      result.imageUrl = imageUrl
      result.backgroundColor = backgroundColor
      result.primaryButton = primaryButton
      result.buttonAction = buttonAction
      result.imageWidth = imageWidth
      result.imageHeight = imageHeight
      result.description = description
      result.unknownFields = unknownFields
      return result
    }
  }

  public companion object : Message.Companion<HomeImageContent> {
    @JvmField
    public var DEFAULT_IMAGE_URL: String = ""

    @JvmField
    public val DEFAULT_BACKGROUND_COLOR: DesignSystem.Color = DesignSystem.Color.fromValue(0)

    @JvmField
    public val DEFAULT_PRIMARY_BUTTON: DesignSystem.Button = DesignSystem.Button()

    @JvmField
    public val DEFAULT_BUTTON_ACTION: HomeImageContent.Action = HomeImageContent.Action.fromValue(0)

    public const val DEFAULT_IMAGE_WIDTH: Int = 0

    public const val DEFAULT_IMAGE_HEIGHT: Int = 0

    @JvmField
    public val DEFAULT_DESCRIPTION: AttributedString = AttributedString()

    @JvmStatic
    public fun decode(arr: ByteArray): HomeImageContent = protoUnmarshal(arr)

    /**
     * Fields missing from the input keep these starting values, which equal the defaults, so they
     * decode as defaults.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeImageContent {
      var builder = Builder()
      builder = builder.apply {
        imageUrl("")
        backgroundColor(DesignSystem.Color.fromValue(0))
        primaryButton(DesignSystem.Button())
        buttonAction(Action.fromValue(0))
        imageWidth(0)
        imageHeight(0)
        description(AttributedString())
      }

      // A repeated tag overwrites the earlier value, nested messages included: two tag-10 entries
      // "a" then "b" leave imageUrl as "b".
      while (true) {
        when (val tag = protoUnmarshal.readTag()) {
          // A zero tag ends the loop; the unknown fields gathered by the unmarshaller are attached
          // before building.
          0 -> return builder.unknownFields(protoUnmarshal.unknownFields()).build()
          10 ->
              builder.imageUrl(protoUnmarshal.readString())
          16 ->
              builder.backgroundColor(protoUnmarshal.readEnum(DesignSystem.Color))
          26 ->
              builder.primaryButton(protoUnmarshal.readMessage(DesignSystem.Button))
          32 ->
              builder.buttonAction(protoUnmarshal.readEnum(Action))
          40 ->
              builder.imageWidth(protoUnmarshal.readInt32())
          48 ->
              builder.imageHeight(protoUnmarshal.readInt32())
          // Any tag not listed is handed to unknownField, which lets the unmarshaller gather it
          // for the map attached at tag 0.
          58 ->
              builder.description(protoUnmarshal.readMessage(AttributedString))
          else -> protoUnmarshal.unknownField()
        }
      }
    }

    /**
     * Starts from an instance holding every default, so block only sets the fields that differ
     * from those defaults.
     */
    public fun with(block: Builder.() -> Unit): HomeImageContent = HomeImageContent().copy(block)
  }
}
