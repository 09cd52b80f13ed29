/*
 * Models a protobuf message with three fields: repeated string item ids (field 1), a nested
 * DataSet (field 2) and an int32 offset (field 3), plus any unknown fields kept from decoding.
 * Fields can only be set through Builder, and copy, with and newBuilder all pass through it.
 * Encoding writes only fields that differ from their defaults. protoSizeImpl applies the same
 * checks, so the computed size matches the bytes written. Decoding reads tags until it gets 0,
 * then builds the instance.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class WaitlistResponse : Message<WaitlistResponse>, Serializable {
  var itemIds: List<String> = emptyList()
    private set

  var dataSet: DataSet = DataSet()
    private set

  var offset: Int = 0
    private set

  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  fun copy(block: Builder.() -> Unit): WaitlistResponse = newBuilder().apply(block).build()

  fun encode(): ByteArray = protoMarshal()

  /**
   * Seeds the builder with every current value, so copy changes only what its block sets.
   */
  fun newBuilder(): Builder = Builder().itemIds(itemIds).dataSet(dataSet).offset(offset).unknownFields(unknownFields)

  override operator fun plus(other: WaitlistResponse?): WaitlistResponse = protoMergeImpl(other)

  override val protoSize: Int
    get() = protoSizeImpl()

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): WaitlistResponse = Companion.protoUnmarshal(protoUnmarshal)

  override fun equals(other: Any?): Boolean {
    return other is WaitlistResponse &&
        itemIds == other.itemIds &&
        dataSet == other.dataSet &&
        offset == other.offset &&
        unknownFields == other.unknownFields
  }

  /**
   * Hashes the same four fields that equals compares, keeping the two consistent.
   */
  override fun hashCode(): Int {
    var result = itemIds.hashCode()
    result = result * 31 + dataSet.hashCode()
    result = result * 31 + offset.hashCode()
    result = result * 31 + unknownFields.hashCode()
    return result
  }

  fun WaitlistResponse.protoMarshalImpl(protoMarshal: Marshaller) {
    if (itemIds.isNotEmpty()) {
      for (itemId in itemIds) {
        // Tag 10 is field 1 with the length-delimited wire type (1 << 3 | 2); each id gets its own
        // tag rather than a packed list.
        protoMarshal.writeTag(10).writeString(itemId)
      }
    }
    // An equals check against a fresh DataSet, so an empty nested message is left out entirely.
    if (dataSet != DEFAULT_DATA_SET) {
      protoMarshal.writeTag(18).writeMessage(dataSet)
    }
    if (offset != DEFAULT_OFFSET) {
      // Tag 24 is field 3 with the varint wire type (3 << 3 | 0).
      protoMarshal.writeTag(24).writeInt32(offset)
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  /**
   * Because copy starts from other, offset comes from other. Item ids are concatenated, DataSet
   * merges through its own plus, and other's unknown fields win on key clashes. A null other
   * returns this unchanged.
   */
  fun WaitlistResponse.protoMergeImpl(other: WaitlistResponse?): WaitlistResponse = other?.copy {
    itemIds = this@protoMergeImpl.itemIds + other.itemIds
    dataSet = this@protoMergeImpl.dataSet?.plus(other.dataSet) ?: dataSet
    unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
  } ?: this

  fun WaitlistResponse.protoSizeImpl(): Int {
    var protoSize = 0
    if (itemIds.isNotEmpty()) {
      var stringsSize = 0
      for (itemId in itemIds) {
        stringsSize += Sizer.stringSize(itemId)
      }
      // Each id pays its own tag cost, so two ids add tagSize(1) twice. This must match the
      // one-tag-per-id loop in protoMarshalImpl.
      protoSize = (Sizer.tagSize(1) * itemIds.size) + stringsSize + 0
    }
    if (dataSet != DEFAULT_DATA_SET) {
      protoSize += Sizer.tagSize(2) + Sizer.messageSize(dataSet)
    }
    if (offset != DEFAULT_OFFSET) {
      protoSize += Sizer.tagSize(3) + Sizer.int32Size(offset)
    }
    // Unknown fields are counted whenever present, matching their unconditional write when the map
    // is not empty.
    var unknownFieldsSize = 0
    for (entry in unknownFields.entries) {
      unknownFieldsSize += entry.value.size()
    }
    return protoSize + unknownFieldsSize
  }

  companion object : Message.Companion<WaitlistResponse> {
    fun with(block: Builder.() -> Unit): WaitlistResponse = WaitlistResponse().copy(block)

    @JvmStatic
    fun decode(arr: ByteArray): WaitlistResponse = protoUnmarshal(arr)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): WaitlistResponse {
      var itemIds: List<String> = emptyList()
      var dataSet: DataSet = DataSet()
      var offset: Int = DEFAULT_OFFSET
      while (true) {
        val tag: Int = protoUnmarshal.readTag()
        when (tag) {
          // A tag of 0 ends the loop. Fields never seen keep the defaults set above.
          0 -> return Builder().itemIds(itemIds).dataSet(dataSet).offset(offset).unknownFields(protoUnmarshal.unknownFields()).build()
          // Passes the current list in, so ids from repeated occurrences of tag 10 accumulate.
          10 -> itemIds = protoUnmarshal.readRepeated(itemIds, true, protoUnmarshal::readString)
          // A second field 2 in the input replaces the earlier DataSet rather than merging with
          // it.
          18 -> dataSet = protoUnmarshal.readMessage(DataSet)
          24 -> offset = protoUnmarshal.readInt32()
          else -> protoUnmarshal.unknownField()
        }
      }
    }

    @JvmField
    val DEFAULT_ITEM_IDS: List<String> = emptyList()

    @JvmField
    val DEFAULT_DATA_SET: DataSet = DataSet()

    const val DEFAULT_OFFSET: Int = 0
  }

  class Builder {
    var itemIds: List<String> = DEFAULT_ITEM_IDS

    /**
     * Passing null resets the field to its default instead of storing null; dataSet and offset
     * work the same way.
     */
    fun itemIds(itemIds: List<String>?): Builder = apply {
      this.itemIds = itemIds ?: DEFAULT_ITEM_IDS
    }

    var dataSet: DataSet = DEFAULT_DATA_SET

    fun dataSet(dataSet: DataSet?): Builder = apply {
      this.dataSet = dataSet ?: DEFAULT_DATA_SET
    }

    var offset: Int = DEFAULT_OFFSET

    fun offset(offset: Int?): Builder = apply {
      this.offset = offset ?: DEFAULT_OFFSET
    }

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    /**
     * Takes the map as given, with no null fallback, unlike the other setters.
     */
    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
      this.unknownFields = unknownFields
    }

    fun build(): WaitlistResponse {
      val response = WaitlistResponse()
      response.itemIds = itemIds
      response.dataSet = dataSet
      response.offset = offset
      response.unknownFields = unknownFields
      return response
    }
  }
}
