/*
 * Holds an immutable message with a subtitle, a list of item id strings, an integer category id
 * and any fields it did not recognize when read. Values are made through Builder (by newBuilder,
 * copy or with) or decoded from bytes by the companion's protoUnmarshal, and the private setters
 * keep a built value fixed. Encoding skips fields equal to their defaults. protoSizeImpl applies
 * the same skip rules to count bytes, so the two must change together.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class WaitlistItem internal constructor() : Message<WaitlistItem>, Serializable {
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  var subtitle: String = ""
    private set

  var itemIds: List<String> = emptyList()
    private set

  var categoryId: Int = 0
    private set

  override val protoSize: Int
      get() = protoSizeImpl(this)

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)

  override fun protoUnmarshal(unmarshaller: Unmarshaller): WaitlistItem = Companion.protoUnmarshal(unmarshaller)

  /**
   * A null argument returns this message unchanged; merge rules are in protoMergeImpl.
   */
  override fun plus(item: WaitlistItem?): WaitlistItem = protoMergeImpl(this, item)

  fun copy(block: Builder.() -> Unit): WaitlistItem = newBuilder().apply(block).build()

  /**
   * Unknown fields take part, so two messages with equal known fields but different unknown fields
   * are not equal.
   */
  override fun equals(other: Any?) = when {
      other is WaitlistItem && subtitle == other.subtitle
          && itemIds == other.itemIds && categoryId == other.categoryId
          && unknownFields == other.unknownFields -> true
      else -> false
  }

  override fun hashCode(): Int {
    var result = subtitle.hashCode()
    result = 31 * result + itemIds.hashCode()
    result = 31 * result + categoryId.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  fun encode(): ByteArray = protoMarshal()

  fun newBuilder(): Builder = Builder()
      .subtitle(subtitle)
      .itemIds(itemIds)
      .categoryId(categoryId)
      .unknownFields(unknownFields)

  /**
   * Tags follow the protobuf key layout of field number shifted left by three, plus wire type: 10
   * is field 1 and 18 is field 2, both length-delimited, and 24 is field 3 as a varint.
   */
  fun protoMarshalImpl(target: WaitlistItem, protoMarshal: Marshaller) {
    if (target.subtitle != DEFAULT_SUBTITLE) {
      protoMarshal.writeTag(10).writeString(target.subtitle)
    }
    if (target.itemIds.isNotEmpty()) {
      // Each id gets its own tag-18 entry rather than one packed block.
      target.itemIds.forEach {
        protoMarshal.writeTag(18).writeString(it)
      }
    }
    if (target.categoryId != DEFAULT_CATEGORY_ID) {
      protoMarshal.writeTag(24).writeInt32(target.categoryId)
    }
    if (target.unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(target.unknownFields)
    }
  }

  /**
   * The other message's subtitle and categoryId win. Lists are concatenated, for example [a]
   * merged with [b] gives [a, b]. On a clash in unknownFields the other message's entry replaces
   * this one's.
   */
  fun protoMergeImpl(target: WaitlistItem, item: WaitlistItem?): WaitlistItem =
      item?.copy {
        itemIds = target.itemIds + item.itemIds
        unknownFields = target.unknownFields + item.unknownFields
      } ?: target

  /**
   * Must mirror protoMarshalImpl field for field, or the reported size will not match the written
   * bytes.
   */
  fun protoSizeImpl(target: WaitlistItem): Int {
    var protoSize = 0

    if (target.subtitle != DEFAULT_SUBTITLE) {
      protoSize += Sizer.tagSize(1)
      protoSize += Sizer.stringSize(target.subtitle)
    }
    if (target.itemIds.isNotEmpty()) {
      // The tag is counted once per element because each id is written with its own tag.
      protoSize += Sizer.tagSize(2) * target.itemIds.size
      protoSize += target.itemIds.map {
        Sizer.stringSize(it)
      }.sum()
    }
    if (target.categoryId != DEFAULT_CATEGORY_ID) {
      protoSize += Sizer.tagSize(3)
      protoSize += Sizer.int32Size(target.categoryId)
    }

    // Runs even when there are no unknown fields, since an empty map adds zero.
    protoSize += target.unknownFields.entries.sumBy { it.value.size() }
    return protoSize
  }

  @Suppress("DuplicatedCode", "NOTHING_TO_INLINE", "MemberVisibilityCanBePrivate")
  class Builder internal constructor() {
    var subtitle: String = DEFAULT_SUBTITLE
    var itemIds: List<String> = DEFAULT_ITEM_IDS
    var categoryId: Int = DEFAULT_CATEGORY_ID
    var unknownFields: Map<Int, UnknownField> = mapOf()

    fun build() = WaitlistItem().also {
        it.subtitle = subtitle
        it.itemIds = itemIds
        it.categoryId = categoryId
        it.unknownFields = unknownFields
    }

    /**
     * A null argument resets the field to its default instead of failing.
     */
    fun subtitle(value: String?) = apply { subtitle = value ?: DEFAULT_SUBTITLE }
    fun itemIds(value: List<String>?) = apply { itemIds = value ?: DEFAULT_ITEM_IDS }
    fun categoryId(value: Int?) = apply { categoryId = value ?: DEFAULT_CATEGORY_ID }
    fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
  }

  companion object: Message.Companion<WaitlistItem> {
    @JvmStatic
    fun decode(arr: ByteArray): WaitlistItem = protoUnmarshal(arr)

    fun with(block: Builder.() -> Unit): WaitlistItem = WaitlistItem().copy(block)

    const val DEFAULT_CATEGORY_ID: Int = 0
    @JvmField
    var DEFAULT_SUBTITLE: String = ""
    @JvmField
    val DEFAULT_ITEM_IDS: List<String> = listOf()

    override fun protoUnmarshal(unmarshaller: Unmarshaller): WaitlistItem {
      var subtitle: String = ""
      var itemIds: List<String> = emptyList()
      var categoryId: Int = 0

      // A tag of 0 marks the end of input and builds the result from the values read so far.
      while (true) when (unmarshaller.readTag()) {
        0 ->
            return WaitlistItem.Builder().subtitle(subtitle).itemIds(itemIds).categoryId(categoryId).unknownFields(unmarshaller.unknownFields()).build()
        10 ->
            subtitle = unmarshaller.readString()

        18 ->
            itemIds = unmarshaller.readRepeated(itemIds, true, unmarshaller::readString)

        24 ->
            categoryId = unmarshaller.readInt32()

        else -> unmarshaller.unknownField()
      }
    }
  }
}
