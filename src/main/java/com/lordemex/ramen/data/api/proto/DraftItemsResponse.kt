/*
 * Holds a list of DraftItem messages plus any unrecognized fields, and converts them to and from
 * the protobuf wire format. Field setters are private, so values arrive only through Builder,
 * which decode, copy, with and the merge all use. Decoding loops over tags, collecting field 1 and
 * leaving everything else to the unmarshaller as unknown fields. Encoding writes one tag-10 record
 * per item and then the unknown fields, and protoSizeImpl counts the same pieces so its size
 * matches what protoMarshalImpl writes.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * draftItems and the unknown fields take part in equals, as in hashCode.
 */
class DraftItemsResponse : Message<DraftItemsResponse>, Serializable {
  /**
   * Outside code can't assign this list; it is set in Builder.build, so a built instance keeps the
   * list it was given.
   */
  var draftItems: List<DraftItem> = emptyList()
    private set

  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  override operator fun plus(other: DraftItemsResponse?): DraftItemsResponse = protoMergeImpl(other)

  override val protoSize: Int
    get() = protoSizeImpl()

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): DraftItemsResponse =
      Companion.protoUnmarshal(protoUnmarshal)

  fun copy(block: Builder.() -> Unit): DraftItemsResponse {
    val builder = newBuilder()
    builder.block()
    return builder.build()
  }

  fun encode(): ByteArray = protoMarshal()

  override fun equals(other: Any?): Boolean =
      other is DraftItemsResponse && draftItems == other.draftItems && unknownFields == other.unknownFields

  override fun hashCode(): Int = draftItems.hashCode() * 31 + unknownFields.hashCode()

  fun DraftItemsResponse.protoMarshalImpl(protoMarshal: Marshaller) {
    // Tag 10 is field 1 with the length-delimited wire type. An empty list writes nothing, so an
    // empty list and an absent field encode alike.
    if (draftItems.isNotEmpty()) {
      draftItems.forEach { value ->
        protoMarshal.writeTag(10).writeMessage(value)
      }
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  // Appends the other message's items and unknown fields to this message's ones.
  fun DraftItemsResponse.protoMergeImpl(other: DraftItemsResponse?): DraftItemsResponse =
      other?.copy {
        draftItems = this@protoMergeImpl.draftItems + other.draftItems
        // Map addition keeps the right-hand entry on a duplicate key, so an unknown field number
        // present in both messages takes other's value.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
      } ?: this

  fun DraftItemsResponse.protoSizeImpl(): Int {
    var protoSize_ = 0

    if (draftItems.isNotEmpty()) {
      // The tag is counted once per item, matching the one writeTag(10) per item in
      // protoMarshalImpl; with 3 items this is three tag sizes plus the three message sizes.
      protoSize_ += (Sizer.tagSize(1) * draftItems.size) + draftItems.sumBy {
        Sizer.messageSize(it)
      }
    }
    protoSize_ += unknownFields.entries.fold(0) { a, e ->
      a + e.value.size()
    }
    return protoSize_
  }

  fun newBuilder(): Builder {
    return Builder()
      .draftItems(draftItems)
      .unknownFields(unknownFields)
  }

  companion object : Message.Companion<DraftItemsResponse> {
    @JvmField
    val DEFAULT_DRAFT_ITEMS: List<DraftItem> = emptyList<DraftItem>()

    @JvmStatic
    fun decode(arr: ByteArray): DraftItemsResponse = protoUnmarshal(arr)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): DraftItemsResponse {
      var draftItems: List<DraftItem> = emptyList()

      while (true) {
        // A tag of 0 ends the loop and builds the result. Each tag-10 record goes through
        // readRepeatedMessage, which gets the list read so far and whose result replaces it. Any
        // other tag is kept by the unmarshaller as an unknown field.
        val tag = protoUnmarshal.readTag()

        when (tag) {
          0 -> return Builder()
            .draftItems(draftItems)
            .unknownFields(protoUnmarshal.unknownFields())
            .build()

          10 -> draftItems = protoUnmarshal.readRepeatedMessage(draftItems, DraftItem.Companion,
              true)
          else -> protoUnmarshal.unknownField()
        }
      }
    }

    fun with(block: Builder.() -> Unit): DraftItemsResponse {
      // Starts from an instance with no items and no unknown fields, so anything the block leaves
      // alone keeps those defaults.
      return DraftItemsResponse().copy(block)
    }
  }

  class Builder {
    var draftItems: List<DraftItem> = DEFAULT_DRAFT_ITEMS

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun build(): DraftItemsResponse {
      val response = DraftItemsResponse()
      response.draftItems = draftItems
      response.unknownFields = unknownFields
      return response
    }

    fun draftItems(draftItems: List<DraftItem>?): Builder = apply {
      // A null list falls back to the shared empty default, so build never stores null.
      this.draftItems = draftItems ?: DEFAULT_DRAFT_ITEMS
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
      this.unknownFields = unknownFields
    }
  }
}
