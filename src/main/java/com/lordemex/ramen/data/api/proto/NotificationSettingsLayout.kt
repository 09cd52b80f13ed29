/*
 * Models a protobuf message with two repeated sub-message fields, hints as field 1 and categories
 * as field 2, and keeps any fields it did not recognise when read. The properties have private
 * setters, so copy, with and the decoder all produce instances through Builder.build. Encoding
 * pairs protoSizeImpl with protoMarshalImpl, and decoding runs Companion.protoUnmarshal. The plus
 * operator concatenates through protoMergeImpl, and retained unknown fields are written back on
 * encode.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

public class NotificationSettingsLayout : Message<NotificationSettingsLayout>, Serializable {
  public var hints: List<NotificationSettingHint> = DEFAULT_HINTS
    private set

  public var categories: List<NotificationSettingCategory> = DEFAULT_CATEGORIES
    private set

  public var unknownFields: Map<Int, UnknownField> = mapOf()
    private set

  /**
   * Preloads a builder with this instance's values, so the block changes only what it sets and the
   * original stays as it is.
   */
  public fun copy(block: Builder.() -> Unit): NotificationSettingsLayout = newBuilder().apply(block).build()

  public fun newBuilder(): Builder = Builder().hints(hints).categories(categories).unknownFields(unknownFields)

  public override val protoSize: Int
    get() = protoSizeImpl()

  public override fun protoMarshal(marshaller: Marshaller): Unit = protoMarshalImpl(marshaller)

  public override fun protoUnmarshal(protoUnmarshal: Unmarshaller): NotificationSettingsLayout =
      Companion.protoUnmarshal(protoUnmarshal)

  public fun encode(): ByteArray = protoMarshal()

  public override operator fun plus(other: NotificationSettingsLayout?): NotificationSettingsLayout = protoMergeImpl(
      other)

  public override fun equals(other: Any?): Boolean = other is NotificationSettingsLayout && hints == other.hints && categories ==
      other.categories && unknownFields == other.unknownFields

  public override fun hashCode(): Int {
    var hash = hints.hashCode()
    hash = 31 * hash + categories.hashCode()
    hash = 31 * hash + unknownFields.hashCode()

    return hash
  }

  public companion object Companion : Message.Companion<NotificationSettingsLayout> {
    @JvmField
    public val DEFAULT_HINTS: List<NotificationSettingHint> = listOf()

    @JvmField
    public val DEFAULT_CATEGORIES: List<NotificationSettingCategory> = listOf()

    public fun with(block: Builder.() -> Unit): NotificationSettingsLayout = NotificationSettingsLayout().copy(block)

    @JvmStatic
    public fun decode(arr: ByteArray): NotificationSettingsLayout = protoUnmarshal(arr)

    public override fun protoUnmarshal(protoUnmarshal: Unmarshaller): NotificationSettingsLayout {
      var hints: List<NotificationSettingHint> = listOf()
      var categories: List<NotificationSettingCategory> = listOf()
      while (true) {
        // Tag 0 marks the end of the input
        when (protoUnmarshal.readTag()) {
          0 -> break
          // Tag 10 is field 1 with the length-delimited wire type; the list so far is passed in
          // and replaced by the result each time the tag appears.
          10 -> hints = protoUnmarshal.readRepeatedMessage(hints, NotificationSettingHint.Companion, true)

          18 -> categories = protoUnmarshal.readRepeatedMessage(categories, NotificationSettingCategory.Companion, true)

          else -> protoUnmarshal.unknownField()
        }
      }

      // Unmatched tags were handed to the reader; the unknown fields it gathered go onto the
      // result so protoMarshalImpl writes them back.
      return Builder().hints(hints).categories(categories).unknownFields(
          protoUnmarshal.unknownFields()).build()
    }
  }

  public class Builder {
    public var hints: List<NotificationSettingHint> = DEFAULT_HINTS

    public var categories: List<NotificationSettingCategory> = DEFAULT_CATEGORIES

    public var unknownFields: Map<Int, UnknownField> = mapOf()

    /**
     * Null resets the field to its empty default, so built messages never hold a null list.
     */
    public fun hints(hints: List<NotificationSettingHint>?): Builder {
      this.hints = hints ?: DEFAULT_HINTS

      return this
    }

    public fun categories(categories: List<NotificationSettingCategory>?): Builder {
      this.categories = categories ?: DEFAULT_CATEGORIES

      return this
    }

    public fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
      this.unknownFields = unknownFields

      return this
    }

    public fun build(): NotificationSettingsLayout {
      val layout = NotificationSettingsLayout()
      layout.hints = hints
      layout.categories = categories
      layout.unknownFields = unknownFields
      return layout
    }
  }

  /**
   * Each element carries its own tag, so with three hints the field-1 tag size is counted three
   * times on top of three message sizes; empty lists add nothing, matching protoMarshalImpl.
   */
  public fun NotificationSettingsLayout.protoSizeImpl(): Int {
    var result = 0
    if (hints.isNotEmpty()) {
      for (value in hints) {
        result += Sizer.messageSize(value)
      }

      result += Sizer.tagSize(1) * hints.size
    }

    if (categories.isNotEmpty()) {
      for (value in categories) {
        result += Sizer.messageSize(value)
      }

      result += Sizer.tagSize(2) * categories.size
    }

    for (field in unknownFields.values) {
      result += field.size()
    }

    return result
  }

  /**
   * Writes every hint before any category, so input that interleaved tags 10 and 18 re-encodes
   * grouped by field.
   */
  public fun NotificationSettingsLayout.protoMarshalImpl(protoMarshal: Marshaller) {
    if (hints.isNotEmpty()) {
      for (value in hints) {
        protoMarshal.writeTag(10).writeMessage(value)
      }
    }

    if (categories.isNotEmpty()) {
      for (value in categories) {
        protoMarshal.writeTag(18).writeMessage(value)
      }
    }

    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  /**
   * Null returns this unchanged; otherwise lists concatenate with this instance's entries first,
   * e.g. hints [a] plus [b] gives [a, b], and for a field number in both unknown maps the
   * argument's entry wins.
   */
  public fun NotificationSettingsLayout.protoMergeImpl(plus: NotificationSettingsLayout?): NotificationSettingsLayout
      = plus?.copy {
      hints = this@protoMergeImpl.hints + plus.hints
      categories = this@protoMergeImpl.categories + plus.categories
      unknownFields = this@protoMergeImpl.unknownFields + plus.unknownFields
  } ?: this
}
