/*
 * Holds a protobuf-style message whose only known field is a repeated list of ListingStreakItem
 * under field number 1, plus unrecognised fields kept as raw entries. Outside code cannot set the
 * properties: every change goes through newBuilder or copy, which load the current values into a
 * Builder, apply a block and build a new object. Encoding uses protoSize and writes each item with
 * tag 10. Decoding in the companion loops over tags until tag 0 and hands the collected list and
 * unknown fields to a Builder. The plus operator merges two responses by joining their item lists.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ListingStreakItemResponse : Message<ListingStreakItemResponse>, Serializable {
  var items: List<ListingStreakItem> = emptyList()
    private set

  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  fun copy(block: ListingStreakItemResponse.Builder.() -> Unit): ListingStreakItemResponse =
      newBuilder().apply(block).build()

  fun encode(): ByteArray = protoMarshal()

  override fun equals(other: Any?): Boolean =
      other is ListingStreakItemResponse && items == other.items && unknownFields == other.unknownFields

  override fun hashCode(): Int = items.hashCode() * 31 + unknownFields.hashCode()

  override val protoSize: Int
    get() = protoSizeImpl()

  fun ListingStreakItemResponse.protoSizeImpl(): Int {
    var protoSize = 0
    if (items.isNotEmpty()) {
      // Every item carries its own tag, so the tag size is multiplied by the count. For example,
      // two items whose messageSize is 5 each, with a one-byte tag for field 1, give 1*2 + 10 =
      // 12.
      protoSize += Sizer.tagSize(1) * items.size + items.sumBy { Sizer.messageSize(it) }
    }
    unknownFields.forEach { protoSize += it.value.size() }
    return protoSize
  }

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  fun ListingStreakItemResponse.protoMarshalImpl(protoMarshal: Marshaller) {
    if (items.isNotEmpty()) {
      // Tag 10 is field 1 with the length-delimited wire type, and it is written once per item so
      // the items keep their list order in the output.
      items.forEach { protoMarshal.writeTag(10).writeMessage(it) }
    }
    if (!unknownFields.isEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  override operator fun plus(other: ListingStreakItemResponse?): ListingStreakItemResponse =
      protoMergeImpl(other)

  fun ListingStreakItemResponse.protoMergeImpl(
      other: ListingStreakItemResponse?): ListingStreakItemResponse = other?.copy {
      items = this@protoMergeImpl.items + other.items
      this.unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ListingStreakItemResponse =
      Companion.protoUnmarshal(protoUnmarshal)

  fun newBuilder(): Builder = Builder().apply {
      items(this@ListingStreakItemResponse.items)
      unknownFields(this@ListingStreakItemResponse.unknownFields)}

  class Builder internal constructor() {
    var items: List<ListingStreakItem> = DEFAULT_ITEMS

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun items(items: List<ListingStreakItem>?) = apply {
      this.items = items ?: DEFAULT_ITEMS
    }
    fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields =
        unknownFields }
    fun build(): ListingStreakItemResponse {
      val response = ListingStreakItemResponse()
      response.items = items
      response.unknownFields = unknownFields
      return response
    }
  }

  companion object : Message.Companion<ListingStreakItemResponse> {
    @JvmField
    val DEFAULT_ITEMS: List<ListingStreakItem> = emptyList()

    fun with(block: ListingStreakItemResponse.Builder.() -> Unit) =
        ListingStreakItemResponse().copy(block)

    @JvmStatic
    fun decode(arr: ByteArray): ListingStreakItemResponse = protoUnmarshal(arr)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ListingStreakItemResponse {
      var items: List<ListingStreakItem> = emptyList()
      // The loop only exits through the tag-0 return; every other tag is consumed and the loop
      // reads the next one.
      while (true) {
        when (protoUnmarshal.readTag()) {
          10 -> items = protoUnmarshal.readRepeatedMessage(items,
              ListingStreakItem.Companion, true)
          // Tag 0 ends the input, and the unknown fields collected by the unmarshaller are
          // attached to the built response.
          0 -> return ListingStreakItemResponse.Builder()
              .items(items)
              .unknownFields(protoUnmarshal.unknownFields())
              .build()
          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }
}
