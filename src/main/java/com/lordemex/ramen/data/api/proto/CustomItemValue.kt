/*
 * Holds one protobuf message of four scalar fields plus any unknown fields kept from parsing. Its
 * setters are private, so values are set only through Builder.build. Instances come from the
 * companion's with, from copy, or from protoUnmarshal, which reads tags until tag 0 and then feeds
 * the collected values into a Builder. protoSizeImpl and protoMarshalImpl both skip any field
 * equal to its default, and the two must keep the same conditions for the computed size to match
 * the written bytes.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class CustomItemValue : Message<CustomItemValue>, Serializable {
  var id: String = ""
    private set
  var name: String = ""
    private set
  var displayPriority: Int = 0
    private set
  var fieldId: String = ""
    private set
  /**
   * Holds fields read under tags that protoUnmarshal does not handle; protoMarshalImpl writes them
   * back, so decoding and then encoding keeps them.
   */
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  override operator fun plus(other: CustomItemValue?): CustomItemValue = protoMergeImpl(other)
  override val protoSize: Int
    get() = protoSizeImpl()
  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)
  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CustomItemValue =
    Companion.protoUnmarshal(protoUnmarshal)

  // Unknown fields are part of equality and of the hash code.
  override fun equals(other: Any?): Boolean =
    other is CustomItemValue && id == other.id && name == other.name &&
      displayPriority == other.displayPriority && fieldId == other.fieldId &&
      unknownFields == other.unknownFields

  /**
   * Folds all five values that equals compares, using multiplier 31, so equal messages hash alike.
   */
  override fun hashCode(): Int =
    (((id.hashCode() * 31 + name.hashCode()) * 31 + displayPriority.hashCode()) * 31 +
      fieldId.hashCode()) * 31 + unknownFields.hashCode()

  // Takes the other message's values and appends its unknown fields to this one's.
  fun CustomItemValue.protoMergeImpl(m: CustomItemValue?): CustomItemValue = when (m) {
    // A null argument returns this same instance. Otherwise every scalar comes from m, even when m
    // holds the default, so merging a message with an empty name clears name. When both
    // unknown-field maps have the same key, Map.plus keeps m's entry.
    null -> this
    else -> m.copy { unknownFields = this@protoMergeImpl.unknownFields + m.unknownFields }
  }
  fun CustomItemValue.protoSizeImpl(): Int {
    var total = 0
    // Each field counts only when it differs from its default, mirroring the checks in
    // protoMarshalImpl; a message with all defaults and no unknown fields has size 0.
    if (id != DEFAULT_ID) {
      total += Sizer.tagSize(1)
      total += Sizer.stringSize(id)
    }
    if (name != DEFAULT_NAME) {
      total += Sizer.tagSize(2)
      total += Sizer.stringSize(name)
    }
    if (displayPriority != DEFAULT_DISPLAY_PRIORITY) {
      total += Sizer.tagSize(3)
      total += Sizer.int32Size(displayPriority)
    }
    if (fieldId != DEFAULT_FIELD_ID) {
      total += Sizer.tagSize(4)
      total += Sizer.stringSize(fieldId)
    }
    unknownFields.forEach { total += it.value.size() }
    return total
  }
  fun CustomItemValue.protoMarshalImpl(protoMarshal: Marshaller) {
    if (id != DEFAULT_ID) {
      // Each tag is the field number times 8 plus the wire type: 10 is field 1 length-delimited
      // (1*8+2), 18 is field 2, 24 is field 3 as varint (3*8+0) and 34 is field 4 (4*8+2).
      protoMarshal.writeTag(10).writeString(id)
    }
    if (name != DEFAULT_NAME) {
      protoMarshal.writeTag(18).writeString(name)
    }
    if (displayPriority != DEFAULT_DISPLAY_PRIORITY) {
      protoMarshal.writeTag(24).writeInt32(displayPriority)
    }
    if (fieldId != DEFAULT_FIELD_ID) {
      protoMarshal.writeTag(34).writeString(fieldId)
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }
  companion object : Message.Companion<CustomItemValue> {
    const val DEFAULT_DISPLAY_PRIORITY: Int = 0
    @JvmField val DEFAULT_FIELD_ID: String = ""
    @JvmField val DEFAULT_ID: String = ""
    @JvmField val DEFAULT_NAME: String = ""
    fun with(block: Builder.() -> Unit): CustomItemValue =
      CustomItemValue().copy(block)
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CustomItemValue { with(protoUnmarshal) {
      var id: String = DEFAULT_ID
      var name: String = DEFAULT_NAME
      var displayPriority: Int = DEFAULT_DISPLAY_PRIORITY
      var fieldId: String = DEFAULT_FIELD_ID
      // Tag 0 ends the loop and returns the message; any tag not listed goes to unknownField, so
      // it shows up in unknownFields(). A field that appears twice keeps its last value, and
      // absent fields stay at their defaults.
      while (true) when (readTag()) {
        10 -> id = readString()
        18 -> name = readString()
        24 -> displayPriority = readInt32()
        34 -> fieldId = readString()
        0 -> return Builder().id(id).name(name).displayPriority(displayPriority)
            .fieldId(fieldId).unknownFields(unknownFields()).build()
        else -> unknownField()
      }
    } }
    @JvmStatic
    inline fun decode(arr: ByteArray): CustomItemValue = protoUnmarshal(arr)
  }
  class Builder {
    var id: String = DEFAULT_ID
    var name: String = DEFAULT_NAME
    var displayPriority: Int = DEFAULT_DISPLAY_PRIORITY
    var fieldId: String = DEFAULT_FIELD_ID
    var unknownFields: Map<Int, UnknownField> = mapOf()
    /**
     * Null resets the field to its default instead of failing, so optional values can be passed
     * straight in.
     */
    fun id(id: String?): Builder = apply { this.id = id ?: DEFAULT_ID }
    fun name(name: String?): Builder = apply { this.name = name ?: DEFAULT_NAME }
    fun displayPriority(displayPriority: Int?): Builder =
      apply { this.displayPriority = displayPriority ?: DEFAULT_DISPLAY_PRIORITY }
    fun fieldId(fieldId: String?): Builder =
      apply { this.fieldId = fieldId ?: DEFAULT_FIELD_ID }
    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields =
        unknownFields }
    /**
     * Assigns through the private setters, which is allowed because Builder is nested in
     * CustomItemValue; this is the only place in the class where those setters are called.
     */
    fun build(): CustomItemValue {
      val value = CustomItemValue()
      value.id = id
      value.name = name
      value.displayPriority = displayPriority
      value.fieldId = fieldId
      value.unknownFields = unknownFields
      return value
    }
  }
  /**
   * Starts from a Builder filled with this instance's values, so block changes only what it sets
   * and this instance is left untouched.
   */
  fun copy(block: Builder.() -> Unit): CustomItemValue = newBuilder().apply(block).build()
  fun newBuilder(): Builder = Builder().`id`(id).`name`(name).`displayPriority`(displayPriority).
      `fieldId`(fieldId).`unknownFields`(unknownFields)
  inline fun encode(): ByteArray = protoMarshal()
}
