/*
 * Holds a list of owned items plus a paging cursor, and converts it to and from protobuf wire
 * bytes through the panpanini Message interface. Outside code cannot change an instance, so
 * changes go through a Builder from newBuilder, copy or the companion's with, and build returns a
 * fresh instance. Encoding runs through protoMarshalImpl, protoSize comes from protoSizeImpl, and
 * decoding runs the companion's tag loop, which fills a Builder once the input ends. Fields the
 * decoder does not recognise are kept in unknownFields and written back out on encoding.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

@Suppress("RedundantVisibilityModifier", "RedundantNullableReturnType", "USELESS_ELVIS", "UNUSED_PARAMETER", "ClassName", "PropertyName", "unused", "MemberVisibilityCanBePrivate", "EnumEntryName")
public class GetOwnedItemsResponse : Message<GetOwnedItemsResponse>, Serializable {
  /**
   * Setters are private, so only Builder.build fills these fields after construction.
   */
  public var ownedItems: List<OwnedItem> = emptyList()
    private set

  public var nextCursor: String = ""
    private set

  public var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  /**
   * Starts from the current values, applies block, and returns a new instance, leaving the
   * receiver unchanged.
   */
  public fun copy(block: GetOwnedItemsResponse.Builder.() -> Unit): GetOwnedItemsResponse {
    val builder = newBuilder()
    builder.block()
    return builder.build()
  }

  public fun encode(): ByteArray = protoMarshal()

  /**
   * Equality compares ownedItems, nextCursor and unknownFields.
   */
  public override fun equals(other: Any?): Boolean {
    if (other !is GetOwnedItemsResponse) return false
    return ownedItems == other.ownedItems &&
        nextCursor == other.nextCursor &&
        unknownFields == other.unknownFields
  }

  public override val protoSize: Int
    get() = protoSizeImpl()

  public override fun hashCode(): Int {
    var result = ownedItems.hashCode()
    result = result * 31 + nextCursor.hashCode()
    result = result * 31 + unknownFields.hashCode()
    return result
  }

  public fun newBuilder(): GetOwnedItemsResponse.Builder = Builder()
      .ownedItems(ownedItems)
      .nextCursor(nextCursor)
      .unknownFields(unknownFields)

  public override fun plus(response: GetOwnedItemsResponse?): GetOwnedItemsResponse =
      protoMergeImpl(response)

  public override fun protoMarshal(): ByteArray = super.protoMarshal()

  public override fun protoMarshal(marshaller: Marshaller): Unit = protoMarshalImpl(marshaller)

  public override fun protoUnmarshal(inputStream: InputStream): GetOwnedItemsResponse = super.protoUnmarshal(inputStream)

  public override fun protoUnmarshal(arr: ByteArray): GetOwnedItemsResponse = super.protoUnmarshal(arr)

  public override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetOwnedItemsResponse = Companion.protoUnmarshal(protoUnmarshal)

  public fun GetOwnedItemsResponse.protoMarshalImpl(protoMarshal: Marshaller): Unit {
    // Tag 10 is field 1 with the length-delimited wire type (1 shl 3 or 2). Each item is written
    // as its own tagged message, so an empty list writes nothing.
    if (ownedItems.isNotEmpty()) for (o in ownedItems) protoMarshal.writeTag(10).writeMessage(o)
    // Tag 18 is field 2, length-delimited. An empty cursor equals the default and is left out, so
    // it decodes back to empty.
    if (nextCursor != DEFAULT_NEXT_CURSOR) protoMarshal.writeTag(18).writeString(nextCursor)
    if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
  }

  /**
   * Items and unknown fields are concatenated with this instance's entries first. When both share
   * an unknown-field number, Map plus keeps the entry from other. nextCursor is taken from other
   * because the copy starts from it. A null other returns this unchanged.
   */
  public fun GetOwnedItemsResponse.protoMergeImpl(other: GetOwnedItemsResponse?): GetOwnedItemsResponse {
    if (other == null) return this
    return other.copy {
      ownedItems = this@protoMergeImpl.ownedItems + other.ownedItems
      unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    }
  }

  public fun GetOwnedItemsResponse.protoSizeImpl(): Int {
    var ownedItemsSize = 0
    if (ownedItems.isNotEmpty()) {
      // Must match protoMarshalImpl: one field-1 tag per element plus each message's size, so two
      // items cost twice tagSize(1) plus both message sizes.
      ownedItemsSize += Sizer.tagSize(1) * ownedItems.size + ownedItems.sumBy { o -> Sizer.messageSize(o) }
    }
    val nextCursorSize = if (nextCursor != DEFAULT_NEXT_CURSOR) Sizer.tagSize(2) +
        Sizer.stringSize(nextCursor)
    else 0
    val unknownFieldsSize = if (unknownFields.isNotEmpty()) unknownFields.entries.sumBy { (_, value)
          -> value.size() } else 0
    return ownedItemsSize + nextCursorSize + unknownFieldsSize
  }

  public class Builder {
    public var ownedItems: List<OwnedItem> = DEFAULT_OWNED_ITEMS

    public var nextCursor: String = DEFAULT_NEXT_CURSOR

    public var unknownFields: Map<Int, UnknownField> = emptyMap()

    public fun build(): GetOwnedItemsResponse {
      val result = GetOwnedItemsResponse()
      result.ownedItems = ownedItems
      result.nextCursor = nextCursor
      result.unknownFields = unknownFields
      return result
    }

    /**
     * A null argument resets the field to its default, while unknownFields takes only a non-null
     * map.
     */
    public fun ownedItems(ownedItems: List<OwnedItem>?): Builder {
      this.ownedItems = ownedItems ?: DEFAULT_OWNED_ITEMS
      return this
    }

    public fun nextCursor(nextCursor: String?): Builder {
      this.nextCursor = nextCursor ?: DEFAULT_NEXT_CURSOR
      return this
    }

    public fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
      this.unknownFields = unknownFields
      return this
    }
  }

  public companion object : Message.Companion<GetOwnedItemsResponse> {
    @JvmField
    public val DEFAULT_OWNED_ITEMS: List<OwnedItem> = emptyList()

    @JvmField
    public val DEFAULT_NEXT_CURSOR: String = ""

    public fun with(block: GetOwnedItemsResponse.Builder.() -> Unit): GetOwnedItemsResponse {
      // Starts from an empty instance, so any field not set in block keeps its default.
      val builder = GetOwnedItemsResponse().newBuilder()
      builder.block()
      return builder.build()
    }

    @JvmStatic
    public fun decode(arr: ByteArray): GetOwnedItemsResponse = protoUnmarshal(arr)

    public override fun protoUnmarshal(arr: ByteArray): GetOwnedItemsResponse = super.protoUnmarshal(arr)

    /**
     * Reads tags until readTag returns 0, which marks the end of input. For tag 18 the last string
     * read wins. Each tag-10 occurrence receives the list read so far, and its result replaces
     * that list.
     */
    public override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetOwnedItemsResponse {
      var ownedItems: List<OwnedItem> = DEFAULT_OWNED_ITEMS
      var nextCursor: String = DEFAULT_NEXT_CURSOR
      while (true) {
        when (protoUnmarshal.readTag()) {
          0 -> return GetOwnedItemsResponse.Builder()
              .ownedItems(ownedItems)
              .nextCursor(nextCursor)
              .unknownFields(protoUnmarshal.unknownFields())
              .build()
          10 -> ownedItems = protoUnmarshal.readRepeatedMessage(ownedItems, OwnedItem, true)
          18 -> nextCursor = protoUnmarshal.readString()
          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }
}
