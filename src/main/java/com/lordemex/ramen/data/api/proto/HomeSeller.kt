/*
 * Holds a protobuf message with a user id string (field 1), a repeated list of item id strings
 * (field 2), a reason string (field 4) and any unknown fields it has kept. Outside code cannot set
 * the properties, so every instance comes from Builder: directly, through copy or newBuilder, or
 * from the companion's decode loop. Marshalling writes only fields that differ from their
 * defaults, and protoSize counts the same fields, so the two must change together. Merging with
 * plus joins the lists and maps and takes the scalar fields from the other message.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class HomeSeller : Message<HomeSeller>, Serializable {
  var userId: String = ""
    private set

  var itemIds: List<String> = listOf()
    private set

  var reason: String = ""
    private set

  var unknownFields: Map<Int, UnknownField> = mapOf()
    private set

  override operator fun plus(other: HomeSeller?): HomeSeller = protoMergeImpl(other)

  // Repeated and unknown fields are concatenated; everything else comes from [other].
  fun HomeSeller.protoMergeImpl(other: HomeSeller?): HomeSeller = other?.copy {
    itemIds = this@protoMergeImpl.itemIds + other.itemIds
    unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
  } ?: this

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  fun HomeSeller.protoMarshalImpl(protoMarshal: Marshaller) {
    if (userId != DEFAULT_USER_ID) {
      // Each tag is the field number shifted left three bits, with wire type 2 for
      // length-delimited data: 1 becomes 10, 2 becomes 18 and 4 becomes 34.
      protoMarshal.writeTag(10).writeString(userId)
    }
    if (itemIds.isNotEmpty()) {
      // The items are not packed, so each string is written with its own tag.
      itemIds.forEach { protoMarshal.writeTag(18).writeString(it) }
    }
    if (reason != DEFAULT_REASON) {
      protoMarshal.writeTag(34).writeString(reason)
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  override val protoSize: Int
    get() = protoSizeImpl()

  fun HomeSeller.protoSizeImpl(): Int {
    var protoSize = 0
    if (userId != DEFAULT_USER_ID) {
      protoSize += Sizer.tagSize(1) + Sizer.stringSize(userId)
    }
    if (itemIds.isNotEmpty()) {
      // The tag size is multiplied by the list size because the marshal step writes one tag for
      // every element.
      protoSize += Sizer.tagSize(2) * itemIds.size + itemIds.sumBy { Sizer.stringSize(it) }
    }
    if (reason != DEFAULT_REASON) {
      protoSize += Sizer.tagSize(4) + Sizer.stringSize(reason)
    }
    // Unknown fields are always counted, since marshalling writes them whenever the map is not
    // empty.
    protoSize += unknownFields.values.sumBy { it.size() }
    return protoSize
  }

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeSeller = Companion.protoUnmarshal(protoUnmarshal)

  fun encode(): ByteArray = protoMarshal()

  fun copy(block: Builder.() -> Unit): HomeSeller = newBuilder().apply(block).build()

  /**
   * Seeds a builder with the current values, so copy changes only what its block sets and leaves
   * this instance as it was.
   */
  fun newBuilder(): Builder = Builder().userId(userId).itemIds(itemIds).reason(reason).unknownFields(unknownFields)

  override fun equals(other: Any?): Boolean {
    return other is HomeSeller &&
        userId == other.userId &&
        itemIds == other.itemIds &&
        reason == other.reason &&
        unknownFields == other.unknownFields
  }

  override fun hashCode(): Int {
    var result = userId.hashCode()
    result = 31 * result + itemIds.hashCode()
    result = 31 * result + reason.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  companion object : Message.Companion<HomeSeller> {
    @JvmField
    val DEFAULT_USER_ID: String = ""

    @JvmField
    val DEFAULT_ITEM_IDS: List<String> = listOf()

    @JvmField
    val DEFAULT_REASON: String = ""

    @JvmStatic
    fun decode(arr: ByteArray): HomeSeller = protoUnmarshal(arr)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeSeller {
      var userId: String = ""
      var itemIds: List<String> = listOf()
      var reason: String = ""
      // Reads fields until readTag returns 0.
      loop@ while (true) {
        when(protoUnmarshal.readTag()) {
          0 -> break@loop
          // If a scalar tag appears more than once, the last value read wins.
          10 -> userId = protoUnmarshal.readString()
          // The list read so far is passed in, so each occurrence of tag 18 is added to it.
          18 -> itemIds = protoUnmarshal.readRepeated(itemIds, true, protoUnmarshal::readString)
          34 -> reason = protoUnmarshal.readString()
          else -> protoUnmarshal.unknownField()
        }
      }
      // The unknownField calls in the loop collect the fields that unknownFields() returns here.
      return Builder().userId(userId).itemIds(itemIds).reason(reason).unknownFields(protoUnmarshal.unknownFields()).build()
    }

    fun with(block: Builder.() -> Unit): HomeSeller = HomeSeller().copy(block)
  }

  class Builder {
    var userId: String = DEFAULT_USER_ID

    var itemIds: List<String> = DEFAULT_ITEM_IDS

    var reason: String = DEFAULT_REASON

    var unknownFields: Map<Int, UnknownField> = mapOf()

    /**
     * A null argument falls back to the default value.
     */
    fun userId(userId: String?): Builder = apply { this.userId = userId ?: DEFAULT_USER_ID }

    fun itemIds(itemIds: List<String>?): Builder = apply { this.itemIds = itemIds ?: DEFAULT_ITEM_IDS }

    fun reason(reason: String?): Builder = apply { this.reason = reason ?: DEFAULT_REASON }

    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }

    /**
     * Builder is nested in HomeSeller, so it can use the private setters.
     */
    fun build(): HomeSeller {
      val seller = HomeSeller()
      seller.userId = userId
      seller.itemIds = itemIds
      seller.reason = reason
      seller.unknownFields = unknownFields
      return seller
    }
  }
}
