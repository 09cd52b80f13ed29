/*
 * Holds a protobuf-style message with a condition id, a new-item count and a list of item ids, and
 * converts it to and from wire bytes through the panpanini Marshaller and Unmarshaller. It also
 * keeps any fields it does not recognize. Every instance is filled in by Builder, which decoding,
 * copy and with all go through. The setters are private, so a built message does not change
 * afterward. Size and marshal both skip fields equal to their defaults, so the two must change
 * together.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

import java.io.Serializable

class SearchConditionItemResult : Message<SearchConditionItemResult>, Serializable {

  var conditionId: Long = 0L
    private set
  var newItemCount: Int = 0
    private set
  var itemIds: List<String> = emptyList()
    private set
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  fun copy(block: Builder.() -> Unit): SearchConditionItemResult {
    return newBuilder().apply(block).build()
  }

  fun encode(): ByteArray = protoMarshal()

  override fun equals(other: Any?): Boolean {
    return other is SearchConditionItemResult &&
        newItemCount == other.newItemCount &&
        conditionId == other.conditionId &&
        itemIds == other.itemIds &&
        unknownFields == other.unknownFields
  }

  override fun hashCode(): Int {
    var result = newItemCount.hashCode()
    result = result.times(31).plus(conditionId.hashCode())
    result = result.times(31).plus(itemIds.hashCode())
    result = result.times(31).plus(unknownFields.hashCode())
    return result
  }

  /**
   * Carries unknownFields over too, so copy keeps fields this code does not recognize.
   */
  fun newBuilder(): Builder {
    return Builder()
        .newItemCount(this.newItemCount)
        .conditionId(this.conditionId)
        .itemIds(this.itemIds)
        .unknownFields(this.unknownFields)
  }

  /**
   * A null other returns this message unchanged.
   */
  override operator fun plus(other: SearchConditionItemResult?): SearchConditionItemResult = protoMergeImpl(other)

  // Takes the scalar fields of the other message and appends its repeated and unknown fields to this one's.
  fun SearchConditionItemResult.protoMergeImpl(other: SearchConditionItemResult?): SearchConditionItemResult =
      other?.copy {
        itemIds = this@protoMergeImpl.itemIds + other.itemIds
        // Map addition lets the other message's entry win when both have the same field number.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
      } ?: this

  companion object : Message.Companion<SearchConditionItemResult> {

    @JvmField val DEFAULT_NEW_ITEM_COUNT = 0
    @JvmField val DEFAULT_CONDITION_ID = 0L
    @JvmField val DEFAULT_ITEM_IDS = emptyList<String>()

    fun with(block: Builder.() -> Unit): SearchConditionItemResult {
      // Starts from an all-default instance, so the block only needs to set the fields it cares
      // about.
      return SearchConditionItemResult().copy(block)
    }

    @JvmStatic
    fun decode(arr: ByteArray): SearchConditionItemResult = protoUnmarshal(arr)

    override fun protoUnmarshal(unmarshaller: Unmarshaller): SearchConditionItemResult {
      var newItemCount: Int = DEFAULT_NEW_ITEM_COUNT
      var conditionId: Long = DEFAULT_CONDITION_ID
      var itemIds: List<String> = DEFAULT_ITEM_IDS
      loop@ while (true) {
        // Tag 0 marks the end of the input.
        when (unmarshaller.readTag()) {
          0 -> break@loop
          // Tags are field number shifted left three bits plus wire type: 8 is field 1 varint, 16
          // is field 2 varint, 26 is field 3 length-delimited.
          8 -> {
            newItemCount = unmarshaller.readInt32()
          }
          16 -> {
            conditionId = unmarshaller.readInt64()
          }
          26 -> {
            itemIds = unmarshaller.readRepeated(itemIds, true, unmarshaller::readString)
          }
          else -> unmarshaller.unknownField()
        }
      }
      return Builder()
          .newItemCount(newItemCount)
          .conditionId(conditionId)
          .itemIds(itemIds)
          .unknownFields(unmarshaller.unknownFields())
          .build()
    }
  }

  class Builder {

    var newItemCount: Int = DEFAULT_NEW_ITEM_COUNT
    var conditionId: Long = DEFAULT_CONDITION_ID
    var itemIds: List<String> = DEFAULT_ITEM_IDS
    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun build(): SearchConditionItemResult = SearchConditionItemResult().also {
      it.newItemCount = newItemCount
      it.conditionId = conditionId
      it.itemIds = itemIds
      it.unknownFields = unknownFields
    }

    fun newItemCount(newItemCount: Int?): Builder {
      // Passing null resets the field to its default rather than keeping the previous value.
      this.newItemCount = newItemCount ?: DEFAULT_NEW_ITEM_COUNT
      return this
    }

    fun conditionId(conditionId: Long?): Builder {
      this.conditionId = conditionId ?: DEFAULT_CONDITION_ID
      return this
    }

    fun itemIds(itemIds: List<String>?): Builder {
      this.itemIds = itemIds ?: DEFAULT_ITEM_IDS
      return this
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
      this.unknownFields = unknownFields
      return this
    }
  }

  override val protoSize: Int
    get() = protoSizeImpl()

  fun SearchConditionItemResult.protoSizeImpl(): Int {
    var size = 0
    // A field at its default takes no bytes, which matches the marshal code below that skips
    // writing it.
    size += if (newItemCount != DEFAULT_NEW_ITEM_COUNT) Sizer.tagSize(1) +
        Sizer.int32Size(newItemCount)
    else 0
    size += if (conditionId != DEFAULT_CONDITION_ID) Sizer.tagSize(2) +
        Sizer.int64Size(conditionId)
    else 0
    // Each string is written under its own tag rather than packed, so the tag size counts once per
    // item; three ids pay three tags.
    size += if (itemIds.isNotEmpty()) Sizer.tagSize(3) * itemIds.size +
        itemIds.sumBy(Sizer::stringSize)
    else 0
    size += unknownFields.values.sumBy { it.size() }
    return size
  }

  /**
   * Ignores this instance and decodes a fresh message through the companion.
   */
  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SearchConditionItemResult =
      Companion.protoUnmarshal(protoUnmarshal)

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  fun SearchConditionItemResult.protoMarshalImpl(marshaller: Marshaller) {
    // Defaults are left out of the output, and decoding starts from those same defaults, so a zero
    // count or id still decodes to zero.
    if (newItemCount != DEFAULT_NEW_ITEM_COUNT)
      marshaller.writeTag(8).writeInt32(newItemCount)
    if (conditionId != DEFAULT_CONDITION_ID)
      marshaller.writeTag(16).writeInt64(conditionId)
    if (itemIds.isNotEmpty())
      // Writes one tag-and-string pair per id, in list order, which the decoder reads back as
      // separate tag 26 entries.
      itemIds.forEach { marshaller.writeTag(26).writeString(it) }
    if (unknownFields.isNotEmpty())
      marshaller.writeUnknownFields(unknownFields)
  }
}
