/*
 * Holds a set of strings, an Action enum value and a nested SearchCriteria message as an immutable
 * protobuf message, and converts it to and from wire bytes with the panpanini Marshaller and
 * Unmarshaller. New values flow through Builder, whose build method assigns them into the
 * privately settable properties; copy and with both run a block against such a builder. Encoding
 * goes encode, then protoMarshal, then protoMarshalImpl, while decoding goes through the companion
 * protoUnmarshal, which reads tags into locals and hands them to a Builder. protoSizeImpl and
 * protoMarshalImpl skip the same default-valued fields, so the computed size matches the bytes
 * written.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

/**
 * Properties can change only inside this class, such as in Builder.build, because every setter is
 * private; equals, hashCode, newBuilder and build all cover the same eight properties.
 */
class HomeCtaContent : Message<HomeCtaContent>, Serializable {
  var text: String = ""
    private set
  var textColorCode: String = ""
    private set
  var backgroundColorCode: String = ""
    private set
  /**
   * Starts as NO_ACTION, the value fromValue returns for 0.
   */
  var action: Action = Action.fromValue(0)
    private set
  var criteria: SearchCriteria = SearchCriteria()
    private set
  var borderColorCode: String = ""
    private set
  var imageUrl: String = ""
    private set
  /**
   * Fields the decoder did not recognise, keyed by field number; protoMarshalImpl writes them back
   * out after the known fields.
   */
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  /**
   * Two messages with the same known fields but different unknownFields compare unequal.
   */
  override fun equals(other: Any?): Boolean {
    return other is HomeCtaContent &&
        text == other.text &&
        textColorCode == other.textColorCode &&
        backgroundColorCode == other.backgroundColorCode &&
        action == other.action &&
        criteria == other.criteria &&
        borderColorCode == other.borderColorCode &&
        imageUrl == other.imageUrl &&
        unknownFields == other.unknownFields
  }

  override fun hashCode(): Int {
    // Folds the property hashes in the same order as equals with the multiply-by-31 step, so equal
    // messages hash equally.
    var result = text.hashCode()
    result = 31 * result + textColorCode.hashCode()
    result = 31 * result + backgroundColorCode.hashCode()
    result = 31 * result + action.hashCode()
    result = 31 * result + criteria.hashCode()
    result = 31 * result + borderColorCode.hashCode()
    result = 31 * result + imageUrl.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  /**
   * The builder starts preloaded with this instance's values, so the block changes only what it
   * assigns, and the receiver itself is left untouched.
   */
  fun copy(block: Builder.() -> Unit): HomeCtaContent {
    val builder = newBuilder()
    builder.block()
    return builder.build()
  }

  fun newBuilder(): Builder {
    return Builder()
      .text(text)
      .textColorCode(textColorCode)
      .backgroundColorCode(backgroundColorCode)
      .action(action)
      .criteria(criteria)
      .borderColorCode(borderColorCode)
      .imageUrl(imageUrl)
      .unknownFields(unknownFields)
  }

  fun encode(): ByteArray {
    return protoMarshal()
  }

  override val protoSize: Int
    get() = protoSizeImpl()

  /**
   * Merging with null returns this unchanged.
   */
  override operator fun plus(other: HomeCtaContent?): HomeCtaContent {
    return protoMergeImpl(other)
  }

  override fun protoMarshal(marshaller: Marshaller) {
    protoMarshalImpl(marshaller)
  }

  /**
   * Ignores the receiver's state and returns a fresh instance from the companion decoder.
   */
  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeCtaContent {
    return Companion.protoUnmarshal(protoUnmarshal)
  }

  // Fields equal to their defaults are not written
  fun HomeCtaContent.protoMarshalImpl(protoMarshal: Marshaller) {
    // Each tag is the field number shifted left by three plus the wire type: 10 is field 1 with
    // type 2 (length-delimited), and 32 is field 4 with type 0 (varint).
    if (text != DEFAULT_TEXT) {
      protoMarshal.writeTag(10).writeString(text)
    }
    if (textColorCode != DEFAULT_TEXT_COLOR_CODE) {
      protoMarshal.writeTag(18).writeString(textColorCode)
    }
    if (backgroundColorCode != DEFAULT_BACKGROUND_COLOR_CODE) {
      protoMarshal.writeTag(26).writeString(backgroundColorCode)
    }
    if (action != DEFAULT_ACTION) {
      protoMarshal.writeTag(32).writeEnum(action)
    }
    if (criteria != DEFAULT_CRITERIA) {
      protoMarshal.writeTag(42).writeMessage(criteria)
    }
    if (borderColorCode != DEFAULT_BORDER_COLOR_CODE) {
      protoMarshal.writeTag(50).writeString(borderColorCode)
    }
    if (imageUrl != DEFAULT_IMAGE_URL) {
      protoMarshal.writeTag(58).writeString(imageUrl)
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  // Merges the nested criteria and the unknown fields of both messages into a copy of the other
  fun HomeCtaContent.protoMergeImpl(other: HomeCtaContent?): HomeCtaContent {
    // Scalar fields come from other even when other holds the default, so merging text "a" with an
    // empty text gives empty text. For unknownFields, map addition lets other's entry win on a
    // shared key.
    return other?.copy {
      criteria = this@protoMergeImpl.criteria?.plus(other.criteria) ?: criteria
      unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this
  }

  /**
   * Must apply the same skip checks as protoMarshalImpl; if the two diverge, protoSize no longer
   * matches the encoded length.
   */
  fun HomeCtaContent.protoSizeImpl(): Int {
    var protoSize = 0
    if (text != DEFAULT_TEXT) {
      protoSize += Sizer.tagSize(1) + Sizer.stringSize(text)
    }
    if (textColorCode != DEFAULT_TEXT_COLOR_CODE) {
      protoSize += Sizer.tagSize(2) + Sizer.stringSize(textColorCode)
    }
    if (backgroundColorCode != DEFAULT_BACKGROUND_COLOR_CODE) {
      protoSize += Sizer.tagSize(3) + Sizer.stringSize(backgroundColorCode)
    }
    if (action != DEFAULT_ACTION) {
      protoSize += Sizer.tagSize(4) + Sizer.enumSize(action)
    }
    if (criteria != DEFAULT_CRITERIA) {
      protoSize += Sizer.tagSize(5) + Sizer.messageSize(criteria)
    }
    if (borderColorCode != DEFAULT_BORDER_COLOR_CODE) {
      protoSize += Sizer.tagSize(6) + Sizer.stringSize(borderColorCode)
    }
    if (imageUrl != DEFAULT_IMAGE_URL) {
      protoSize += Sizer.tagSize(7) + Sizer.stringSize(imageUrl)
    }
    // With no unknown fields sumBy adds 0; otherwise each entry contributes its own size().
    protoSize += unknownFields.entries.sumBy { it.value.size() }
    return protoSize
  }

  /**
   * Fields start at the companion defaults, and every setter except unknownFields accepts null and
   * falls back to the default, so a null never reaches a built message.
   */
  class Builder {
    var text: String = DEFAULT_TEXT
    var textColorCode: String = DEFAULT_TEXT_COLOR_CODE
    var backgroundColorCode: String = DEFAULT_BACKGROUND_COLOR_CODE
    var action: Action = DEFAULT_ACTION
    var criteria: SearchCriteria = DEFAULT_CRITERIA
    var borderColorCode: String = DEFAULT_BORDER_COLOR_CODE
    var imageUrl: String = DEFAULT_IMAGE_URL
    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun text(text: String?): Builder {
      this.text = text ?: DEFAULT_TEXT
      return this
    }

    fun textColorCode(textColorCode: String?): Builder {
      this.textColorCode = textColorCode ?: DEFAULT_TEXT_COLOR_CODE
      return this
    }

    fun backgroundColorCode(backgroundColorCode: String?): Builder {
      this.backgroundColorCode = backgroundColorCode ?: DEFAULT_BACKGROUND_COLOR_CODE
      return this
    }

    fun action(action: Action?): Builder {
      this.action = action ?: DEFAULT_ACTION
      return this
    }

    fun criteria(criteria: SearchCriteria?): Builder {
      this.criteria = criteria ?: DEFAULT_CRITERIA
      return this
    }

    fun borderColorCode(borderColorCode: String?): Builder {
      this.borderColorCode = borderColorCode ?: DEFAULT_BORDER_COLOR_CODE
      return this
    }

    fun imageUrl(imageUrl: String?): Builder {
      this.imageUrl = imageUrl ?: DEFAULT_IMAGE_URL
      return this
    }

    /**
     * Unlike the other setters, this one takes a non-null map and stores it as given.
     */
    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
      this.unknownFields = unknownFields
      return this
    }

    /**
     * Creating an empty instance and assigning afterwards works because the outer class's private
     * setters are reachable from this nested class.
     */
    fun build(): HomeCtaContent {
      val content = HomeCtaContent()
      content.text = text
      content.textColorCode = textColorCode
      content.backgroundColorCode = backgroundColorCode
      content.action = action
      content.criteria = criteria
      content.borderColorCode = borderColorCode
      content.imageUrl = imageUrl
      content.unknownFields = unknownFields
      return content
    }
  }

  enum class Action
      (override val value: Int) : Message.Enum {
    NO_ACTION(0),
    SEARCH(1),
    LIST(2),
    SEARCH_RESULT(3);

    override fun toString(): String {
      return name
    }

    companion object : Message.Enum.Companion<Action> {
      @JvmStatic
      override fun fromValue(value: Int): Action {
        // Any number outside 0 to 3 falls back to NO_ACTION, so fromValue(7) returns NO_ACTION,
        // which protoMarshalImpl then omits as the default.
        return when (value) {
          0 -> NO_ACTION
          1 -> SEARCH
          2 -> LIST
          3 -> SEARCH_RESULT
          else -> NO_ACTION
        }
      }

      @JvmStatic
      fun fromName(name: String): Action {
        // Matching is exact and case-sensitive, so "search" yields NO_ACTION.
        return when (name) {
          "NO_ACTION" -> NO_ACTION
          "SEARCH" -> SEARCH
          "LIST" -> LIST
          "SEARCH_RESULT" -> SEARCH_RESULT
          else -> NO_ACTION
        }
      }
    }
  }

  companion object : Message.Companion<HomeCtaContent> {
    /**
     * These defaults are what marshalling and sizing compare against to skip fields, and what the
     * Builder setters substitute for null.
     */
    @JvmField
    val DEFAULT_TEXT: String =
      ""
    @JvmField
    val DEFAULT_TEXT_COLOR_CODE: String =
      ""
    @JvmField
    val DEFAULT_BACKGROUND_COLOR_CODE: String =
      ""
    @JvmField
    val DEFAULT_ACTION: Action =
      Action.fromValue(0)
    @JvmField
    val DEFAULT_CRITERIA: SearchCriteria =
      SearchCriteria()
    @JvmField
    val DEFAULT_BORDER_COLOR_CODE: String =
      ""
    @JvmField
    val DEFAULT_IMAGE_URL: String =
      ""

    /**
     * Starts from an all-default instance, so properties not set in the block keep their defaults.
     */
    fun with(block: Builder.() -> Unit): HomeCtaContent {
      return HomeCtaContent().copy(block)
    }

    @JvmStatic
    fun decode(arr: ByteArray): HomeCtaContent {
      return protoUnmarshal(arr)
    }

    // Reads tags until 0; unrecognised tags are kept as unknown fields
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeCtaContent {
      // Locals start at the defaults, so a field absent from the input keeps its default, and a
      // field that appears twice keeps the last value read.
      var action: Action = Action.fromValue(0)
      var criteria: SearchCriteria = SearchCriteria()
      var text = ""
      var textColorCode = ""
      var backgroundColorCode = ""
      var borderColorCode = ""
      var imageUrl = ""
      while (true) when (protoUnmarshal.readTag()) {
        // The unknown fields the Unmarshaller collected during the loop are attached only here,
        // when building the result.
        0 -> return Builder()
          .text(text)
          .textColorCode(textColorCode)
          .backgroundColorCode(backgroundColorCode)
          .action(action)
          .criteria(criteria)
          .borderColorCode(borderColorCode)
          .imageUrl(imageUrl)
          .unknownFields(protoUnmarshal.unknownFields())
          .build()
        10 -> text = protoUnmarshal.readString()
        18 -> textColorCode = protoUnmarshal.readString()
        26 -> backgroundColorCode = protoUnmarshal.readString()
        32 -> action = protoUnmarshal.readEnum(Action.Companion)
        // A second tag 42 replaces the earlier criteria instead of merging with it.
        42 -> criteria = protoUnmarshal.readMessage(SearchCriteria.Companion)
        50 -> borderColorCode = protoUnmarshal.readString()
        58 -> imageUrl = protoUnmarshal.readString()
        else -> protoUnmarshal.unknownField()
      }
    }
  }
}
