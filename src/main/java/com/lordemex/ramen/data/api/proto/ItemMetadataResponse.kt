/*
 * Holds a protobuf message made of two repeated sub-message lists and any unrecognized fields, and
 * converts it to and from the wire format. The property setters are private, so instances come
 * only from Builder. The copy and with functions start a builder, apply a block and build a new
 * object. Encoding writes each list element under its own tag, and protoSizeImpl predicts that
 * byte count using the same per-element layout. The companion's decoding loop reads tags until it
 * reaches 0, adds tagged entries to the matching list and passes other tags to the unmarshaller as
 * unknown fields.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class ItemMetadataResponse : Message<ItemMetadataResponse>, Serializable {
  var fields: List<CustomItemField> = DEFAULT_FIELDS
    private set

  var values: List<CustomItemValue> = DEFAULT_VALUES
    private set

  var unknownFields: Map<Int, UnknownField> = mapOf()
    private set

  /**
   * Preloads a builder with this message's current lists and unknown fields, so the block only
   * sets what changes; this instance is left unmodified.
   */
  fun copy(block: Builder.() -> Unit): ItemMetadataResponse {
    val builder = newBuilder()
    builder.block()
    return builder.build()
  }

  fun encode(): ByteArray = protoMarshal()

  /**
   * Compares all three properties; hashCode folds the same three hashes with multiplier 31 so
   * equal messages hash alike.
   */
  override fun equals(other: Any?): Boolean {
    return other is ItemMetadataResponse &&
        fields == other.fields &&
        values == other.values &&
        unknownFields == other.unknownFields
  }

  override val protoSize: Int
    get() = protoSizeImpl()

  override fun hashCode(): Int {
    var result = fields.hashCode()
    result = 31 * result + values.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  fun newBuilder(): Builder = Builder()
      .fields(fields)
      .values(values)
      .unknownFields(unknownFields)

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemMetadataResponse =
      Companion.protoUnmarshal(protoUnmarshal)

  override fun plus(other: ItemMetadataResponse?): ItemMetadataResponse = protoMergeImpl(other)

  /**
   * Tag 10 is field 1 with wire type 2 ((1 shl 3) or 2), and tag 18 is field 2 with wire type 2;
   * every element gets its own tag, and empty lists write nothing.
   */
  fun ItemMetadataResponse.protoMarshalImpl(protoMarshal: Marshaller) {
    if (fields.isNotEmpty()) {
      fields.forEach { protoMarshal.writeTag(10).writeMessage(it) }
    }
    if (values.isNotEmpty()) {
      values.forEach { protoMarshal.writeTag(18).writeMessage(it) }
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  /**
   * Merging with null returns this. Otherwise the other message's elements are appended after this
   * one's, so fields [a] plus [b, c] gives [a, b, c]; for unknownFields, a key present in both
   * keeps the other message's entry, as Kotlin map plus does.
   */
  fun ItemMetadataResponse.protoMergeImpl(other: ItemMetadataResponse?): ItemMetadataResponse = other?.let {
    copy {
      fields += other.fields
      values += other.values
      unknownFields += other.unknownFields
    }
  } ?: this

  fun ItemMetadataResponse.protoSizeImpl(): Int {
    var protoSize = 0
    if (fields.isNotEmpty()) {
      // Mirrors protoMarshalImpl with one tag per element, so 3 fields cost 3 times tagSize(1)
      // plus each element's messageSize.
      protoSize += (Sizer.tagSize(1) * fields.size) + fields.sumOf { Sizer.messageSize(it) }
    }
    if (values.isNotEmpty()) {
      protoSize += (Sizer.tagSize(2) * values.size) + values.sumOf { Sizer.messageSize(it) }
    }
    protoSize += unknownFields.entries.sumOf { it.value.size() }
    return protoSize
  }

  class Builder {
    var fields: List<CustomItemField> = DEFAULT_FIELDS

    var values: List<CustomItemValue> = DEFAULT_VALUES

    var unknownFields: Map<Int, UnknownField> = mapOf()

    fun build(): ItemMetadataResponse {
      val message = ItemMetadataResponse()
      message.fields = fields
      message.values = values
      message.unknownFields = unknownFields
      return message
    }

    fun fields(fields: List<CustomItemField>?): ItemMetadataResponse.Builder {
      // A null list falls back to the shared empty default, so the built message never holds a
      // null list.
      this.fields = fields ?: DEFAULT_FIELDS
      return this
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>): ItemMetadataResponse.Builder {
      this.unknownFields = unknownFields
      return this
    }

    fun values(values: List<CustomItemValue>?): ItemMetadataResponse.Builder {
      this.values = values ?: DEFAULT_VALUES
      return this
    }
  }

  companion object : Message.Companion<ItemMetadataResponse> {
    @JvmField
    val DEFAULT_FIELDS: List<CustomItemField> = listOf()

    @JvmField
    val DEFAULT_VALUES: List<CustomItemValue> = listOf()

    @JvmStatic
    fun decode(arr: ByteArray): ItemMetadataResponse = protoUnmarshal(arr)

    fun with(block: Builder.() -> Unit): ItemMetadataResponse = ItemMetadataResponse().copy(block)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemMetadataResponse {
      var fields: List<CustomItemField> = listOf()
      var values: List<CustomItemValue> = listOf()
      while (true) {
        // The list read so far is passed into readRepeatedMessage and replaced by its result, so
        // repeated occurrences of tag 10 or 18 accumulate into the same list.
        when (protoUnmarshal.readTag()) {
          // Tag 0 marks the end of the input
          0 -> return Builder()
              .fields(fields)
              .values(values)
              .unknownFields(protoUnmarshal.unknownFields())
              .build()
          10 -> fields = protoUnmarshal.readRepeatedMessage(fields, CustomItemField.Companion, true)
          18 -> values = protoUnmarshal.readRepeatedMessage(values, CustomItemValue.Companion, true)
          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }
}
