/*
 * Holds a protobuf-style message with a list of item id strings, a nested DataSet, a hasNext flag,
 * a next integer and any unknown fields kept from decoding. Properties can only be set inside the
 * class, so values are filled in through Builder, which copy, newBuilder, with and protoUnmarshal
 * all use. Encoding writes only fields that differ from the companion defaults, and protoSizeImpl
 * tests the same conditions so its size matches the bytes written. Merging with plus concatenates
 * item ids and unknown fields, combines dataSet with its plus operator, and keeps the other
 * message's scalar values.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class SellerItemsResponse : Message<SellerItemsResponse>, Serializable {
  var itemIds: List<String> = emptyList()
    private set

  var dataSet: DataSet = DataSet()
    private set

  var hasNext: Boolean = false
    private set

  var next: Int = 0
    private set

  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  override val protoSize: Int
    get() = protoSizeImpl()

  public fun copy(block: Builder.() -> Unit): SellerItemsResponse =
      newBuilder().apply(block).build()

  public fun encode(): ByteArray = protoMarshal()

  public fun newBuilder(): Builder = Builder().itemIds(itemIds).dataSet(dataSet)
      .hasNext(hasNext).next(next).unknownFields(unknownFields)

  override operator fun plus(other: SellerItemsResponse?): SellerItemsResponse = protoMergeImpl(other)

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SellerItemsResponse =
      Companion.protoUnmarshal(protoUnmarshal)

  /**
   * Compares all five properties, so two messages differing only in unknown fields are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other !is SellerItemsResponse) return false
    if (itemIds != other.itemIds) return false
    if (dataSet != other.dataSet) return false
    if (hasNext != other.hasNext) return false
    if (next != other.next) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Uses the same five properties as equals, which keeps equal messages on equal hashes.
   */
  override fun hashCode(): Int {
    var result = itemIds.hashCode()
    result = result * 31 + dataSet.hashCode()
    result = result * 31 + hasNext.hashCode()
    result = result * 31 + next.hashCode()
    result = result * 31 + unknownFields.hashCode()
    return result
  }

  /**
   * Each id gets its own tag 10, which is field 1 with the length-delimited wire type (1 shl 3 or
   * 2). A message whose fields all hold defaults encodes only its unknown fields.
   */
  public fun SellerItemsResponse.protoMarshalImpl(protoMarshal: Marshaller) {
    if(!itemIds.isEmpty()) {
      for (itemId in itemIds) {
        protoMarshal.writeTag(10).writeString(itemId)
      }
    }

    // Compared by equals, so a DataSet equal to a fresh one is skipped even when it is a different
    // instance.
    if(dataSet != DEFAULT_DATA_SET) {
      protoMarshal.writeTag(18).writeMessage(dataSet)
    }

    // Tag 24 is field 3 as a varint (3 shl 3), and tag 32 is field 4 the same way.
    if(hasNext != DEFAULT_HAS_NEXT) {
      protoMarshal.writeTag(24).writeBool(hasNext)
    }

    if(next != DEFAULT_NEXT) {
      protoMarshal.writeTag(32).writeInt32(next)
    }

    if(!unknownFields.isEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  // Builds the merged message on top of the other message; a null other leaves this one as is.
  public fun SellerItemsResponse.protoMergeImpl(other: SellerItemsResponse?): SellerItemsResponse =
      other?.copy {
        // Ids are appended, not deduplicated: ["a","b"] merged with ["c"] gives ["a","b","c"].
        itemIds = this@protoMergeImpl.itemIds + other.itemIds
        dataSet = this@protoMergeImpl.dataSet?.plus(other.dataSet) ?: dataSet
        // Map addition lets the other message's entry win when both have the same field number.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
      } ?: this

  public fun SellerItemsResponse.protoSizeImpl(): Int {
    var protoSize = 0
    if(!itemIds.isEmpty()) {
      // Each id costs one tag because the list is written unpacked, so three ids add three tag
      // sizes plus each string's size.
      protoSize += Sizer.tagSize(1) * itemIds.size
      for (itemId in itemIds) {
        protoSize += Sizer.stringSize(itemId)
      }
    }

    if(dataSet != DEFAULT_DATA_SET) {
      protoSize += Sizer.tagSize(2)
      protoSize += Sizer.messageSize(dataSet)
    }

    if(hasNext != DEFAULT_HAS_NEXT) {
      protoSize += Sizer.tagSize(3)
      protoSize += Sizer.boolSize(hasNext)
    }

    if(next != DEFAULT_NEXT) {
      protoSize += Sizer.tagSize(4)
      protoSize += Sizer.int32Size(next)
    }

    // Each unknown field reports its own encoded size, which is added as is.
    for (entry in unknownFields.entries) {
      protoSize += entry.value.size()
    }

    return protoSize
  }

  public class Builder {
    public var itemIds: List<String> = DEFAULT_ITEM_IDS

    public var dataSet: DataSet = DEFAULT_DATA_SET

    public var hasNext: Boolean = DEFAULT_HAS_NEXT

    public var next: Int = DEFAULT_NEXT

    public var unknownFields: Map<Int, UnknownField> = emptyMap()

    /**
     * A null argument resets the field to its default instead of failing.
     */
    public fun itemIds(`value`: List<String>?): Builder = apply {
      this.itemIds = `value` ?: DEFAULT_ITEM_IDS
    }

    public fun dataSet(`value`: DataSet?): Builder = apply {
      this.dataSet = `value` ?: DEFAULT_DATA_SET
    }

    public fun hasNext(`value`: Boolean?): Builder = apply {
      this.hasNext = `value` ?: DEFAULT_HAS_NEXT
    }

    public fun next(`value`: Int?): Builder = apply {
      this.next = `value` ?: DEFAULT_NEXT
    }

    public fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
      this.unknownFields = unknownFields
    }

    /**
     * The builder's current values are assigned by reference, so later builder changes do not
     * affect a message that has already been built.
     */
    public fun build(): SellerItemsResponse {
      val response = SellerItemsResponse()
      response.itemIds = this.itemIds
      response.dataSet = this.dataSet
      response.hasNext = this.hasNext
      response.next = this.next
      response.unknownFields = this.unknownFields
      return response
    }
  }

  public companion object : Message.Companion<SellerItemsResponse> {
    @JvmField
    public val DEFAULT_ITEM_IDS: List<String> = emptyList()

    @JvmField
    public val DEFAULT_DATA_SET: DataSet = DataSet()

    public const val DEFAULT_HAS_NEXT: Boolean = false

    public const val DEFAULT_NEXT: Int = 0

    /**
     * Starts from a message with all defaults, so any field the block leaves alone keeps its
     * default.
     */
    public fun with(block: Builder.() -> Unit): SellerItemsResponse =
        SellerItemsResponse().copy(block)

    @JvmStatic
    public fun decode(arr: ByteArray): SellerItemsResponse = protoUnmarshal(arr)

    public override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SellerItemsResponse {
      var itemIds: List<String> = emptyList()
      var dataSet: DataSet = DataSet()
      var hasNext: Boolean = false
      var next: Int = 0
      // Fields may arrive in any order and may repeat. Reading stops when readTag yields 0.
      loop@ while(true) {
        when(protoUnmarshal.readTag()) {
          0 -> break@loop
          // The list read so far is passed back in, so ids from repeated tag 10 entries
          // accumulate.
          10 -> itemIds = protoUnmarshal.readRepeated(itemIds, true, protoUnmarshal::readString)
          // A repeated tag 18 replaces the earlier DataSet instead of merging it.
          18 -> dataSet = protoUnmarshal.readMessage(DataSet.Companion)
          24 -> hasNext = protoUnmarshal.readBool()
          32 -> next = protoUnmarshal.readInt32()
          // Unrecognized tags are kept as unknown fields.
          else -> protoUnmarshal.unknownField()
        }
      }

      // The unknown fields gathered by the unmarshaller during the loop are attached to the result
      // here.
      return Builder()
          .itemIds(itemIds)
          .dataSet(dataSet)
          .hasNext(hasNext)
          .next(next)
          .unknownFields(protoUnmarshal.unknownFields())
          .build()
    }
  }
}
