/*
 * Holds an id, a value string and a selection flag, and converts them to and from protobuf wire
 * bytes. Values change only by building a new instance through copy, newBuilder or with, each of
 * which goes through Builder. Size and marshal skip any field equal to its default using matching
 * checks, so the reported size equals the bytes written. Decoding reads tags into locals and
 * builds the result with any unrecognized fields kept.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ImageTag : Message<ImageTag>, Serializable {
  var id: String = ""
    private set
  var value: String = ""
    private set
  var isSelected: Boolean = false
    private set
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  fun copy(block: Builder.() -> Unit): ImageTag = newBuilder().apply(block).build()

  fun encode(): ByteArray = protoMarshal()

  override fun equals(other: Any?): Boolean =
      other is ImageTag &&
      id == other.id &&
      value == other.value &&
      isSelected == other.isSelected &&
      unknownFields == other.unknownFields

  override fun hashCode(): Int {
    var result = 0
    result = result * 31 + id.hashCode()
    result = result * 31 + value.hashCode()
    result = result * 31 + isSelected.hashCode()
    result = result * 31 + unknownFields.hashCode()
    return result
  }

  fun newBuilder(): Builder = Builder().id(id).value(value).isSelected(isSelected).unknownFields(unknownFields)

  override val protoSize: Int
    get() = protoSizeImpl(this)

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)

  /**
   * The receiver's own fields are ignored, and decoding always produces a new instance through the
   * companion.
   */
  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ImageTag = Companion.protoUnmarshal(protoUnmarshal)

  override operator fun plus(tag: ImageTag?): ImageTag = protoMergeImpl(this, tag)

  fun protoSizeImpl(tag: ImageTag): Int {
    var protoSize: Int = 0
    if (tag.id != DEFAULT_ID) {
      protoSize += Sizer.tagSize(1)
      protoSize += Sizer.stringSize(tag.id)
    }
    if (tag.value != DEFAULT_VALUE) {
      protoSize += Sizer.tagSize(2)
      protoSize += Sizer.stringSize(tag.value)
    }
    // Because false is the default, an unselected tag adds nothing for field 3, while a selected
    // one adds a tag plus the bool's size.
    if (tag.isSelected != DEFAULT_IS_SELECTED) {
      protoSize += Sizer.tagSize(3)
      protoSize += Sizer.boolSize(tag.isSelected)
    }
    protoSize += tag.unknownFields.values.sumBy { it.size() }
    return protoSize
  }

  fun protoMarshalImpl(tag: ImageTag, marshaller: Marshaller) {
    if (tag.id != DEFAULT_ID) {
      marshaller.writeTag(10).writeString(tag.id)
    }
    if (tag.value != DEFAULT_VALUE) {
      marshaller.writeTag(18).writeString(tag.value)
    }
    if (tag.isSelected != DEFAULT_IS_SELECTED) {
      // Tag 24 is field 3 with wire type 0 (varint), that is (3 << 3) | 0. Tags 10 and 18 above
      // are fields 1 and 2 as length-delimited strings.
      marshaller.writeTag(24).writeBool(tag.isSelected)
    }
    if (tag.unknownFields.isNotEmpty()) {
      marshaller.writeUnknownFields(tag.unknownFields)
    }
  }

  // Scalar fields come from the other message; unknown fields are combined.
  fun protoMergeImpl(base: ImageTag, tag: ImageTag?): ImageTag = tag?.let { other ->
    other.copy {
      // On a duplicate unknown-field key, the other message's entry replaces the base entry.
      // Default scalars in the other message also win, so merging in a tag with isSelected false
      // makes the result unselected. A null argument returns base unchanged.
      unknownFields = base.unknownFields + other.unknownFields
    }
  } ?: base

  class Builder() {
    var id: String = DEFAULT_ID
    var value: String = DEFAULT_VALUE
    var isSelected: Boolean = DEFAULT_IS_SELECTED
    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun id(id: String?): Builder = apply { this.id = id?:DEFAULT_ID }
    fun value(value: String?): Builder = apply { this.value = value?:DEFAULT_VALUE }
    /**
     * Taking Boolean? lets callers pass null to mean false, the default.
     */
    fun isSelected(isSelected: Boolean?): Builder = apply { this.isSelected = isSelected?:DEFAULT_IS_SELECTED }
    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }

    fun build(): ImageTag = ImageTag().apply {
      id = this@Builder.id
      value = this@Builder.value
      isSelected = this@Builder.isSelected
      unknownFields = this@Builder.unknownFields
    }
  }

  companion object: Message.Companion<ImageTag> {
    @JvmField
    val DEFAULT_IS_SELECTED: Boolean = false

    @JvmField
    val DEFAULT_ID: String = ""

    @JvmField
    val DEFAULT_VALUE: String = ""

    /**
     * Starts from an all-default instance and applies block to its builder. For example, with { id
     * = "a" } gives a tag with an empty value and isSelected false.
     */
    fun with(block: Builder.() -> Unit): ImageTag = ImageTag().copy(block)

    @JvmStatic
    fun decode(arr: ByteArray): ImageTag = protoUnmarshal(arr)

    /**
     * A zero tag ends the loop. If a field appears more than once, the last value read is kept.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ImageTag {
      var id: String = ""
      var value: String = ""
      var isSelected: Boolean = false
      while(true) {
        val tag = protoUnmarshal.readTag()
        when (tag) {
          0 -> break
          10 -> id = protoUnmarshal.readString()
          18 -> value = protoUnmarshal.readString()
          24 -> isSelected = protoUnmarshal.readBool()
          else -> protoUnmarshal.unknownField()
        }
      }
      return Builder()
          .id(id)
          .value(value)
          .isSelected(isSelected)
          .unknownFields(protoUnmarshal.unknownFields())
          .build()
    }
  }
}
