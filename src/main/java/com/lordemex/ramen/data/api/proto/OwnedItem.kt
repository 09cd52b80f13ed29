/*
 * Defines an owned-item protobuf message with its builder, binary encoding, size computation,
 * merging and decoding. Values enter through Builder, either set by hand, through copy or with, or
 * filled in by the companion's decoder, and build() fixes them on a new instance whose setters are
 * private. encode() and protoSize both walk the same fields and skip any field that still holds
 * its companion default, so the two must change together. The decoder reads tags until the stream
 * ends and keeps unrecognised fields so they are written back out on re-encoding.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Properties can only be assigned inside this class, which in practice means by Builder.build(),
 * so instances do not change once built.
 */
class OwnedItem : Message<OwnedItem>, Serializable {
  var id: String = ""
    private set
  var name: String = ""
    private set
  var photos: List<OwnedItemPhoto> = DEFAULT_PHOTOS
    private set
  var photoUrlsToList: List<String> = DEFAULT_PHOTO_URLS_TO_LIST
    private set
  var categoryId: Int = DEFAULT_CATEGORY_ID
    private set
  var brandId: Int = DEFAULT_BRAND_ID
    private set
  var conditionId: Int = DEFAULT_CONDITION_ID
    private set
  var sizeId: Int = DEFAULT_SIZE_ID
    private set
  var priceToList: Int = DEFAULT_PRICE_TO_LIST
    private set
  /**
   * Holds fields the decoder did not recognise, keyed by field number; protoMarshalImpl writes
   * them back after the known fields.
   */
  var unknownFields: Map<Int, UnknownField> = mapOf()
    private set

  override val protoSize: Int
    get() = protoSizeImpl()

  /**
   * All ten properties are compared, so two items that differ only in unknown fields are not
   * equal.
   */
  override fun equals(other: Any?): Boolean =
    other is OwnedItem &&
    id == other.id &&
    name == other.name &&
    photos == other.photos &&
    photoUrlsToList == other.photoUrlsToList &&
    categoryId == other.categoryId &&
    brandId == other.brandId &&
    conditionId == other.conditionId &&
    sizeId == other.sizeId &&
    priceToList == other.priceToList &&
    unknownFields == other.unknownFields

  /**
   * Combines the same properties as equals in the same order, so equal items get equal hashes; add
   * any new field to both methods.
   */
  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + name.hashCode()
    result = 31 * result + photos.hashCode()
    result = 31 * result + photoUrlsToList.hashCode()
    result = 31 * result + categoryId.hashCode()
    result = 31 * result + brandId.hashCode()
    result = 31 * result + conditionId.hashCode()
    result = 31 * result + sizeId.hashCode()
    result = 31 * result + priceToList.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  /**
   * The receiver is left unchanged: the block edits a builder seeded with every current value, and
   * a new instance is built from it.
   */
  fun copy(block: com.lordemex.ramen.data.api.proto.OwnedItem.Builder.() -> Unit): com.lordemex.ramen.data.api.proto.OwnedItem =
    newBuilder().apply(block).build()

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  /**
   * The receiver's own values play no part; decoding is handed to the companion and a fresh
   * message is returned.
   */
  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): com.lordemex.ramen.data.api.proto.OwnedItem =
    Companion.protoUnmarshal(protoUnmarshal)

  /**
   * Each tag is the field number times 8 plus the wire type, e.g. id is field 1, length-delimited
   * (2), so 1*8+2=10, and categoryId is field 5, varint (0), so 5*8+0=40. An item holding only
   * defaults and no unknown fields writes no bytes.
   */
  fun OwnedItem.protoMarshalImpl(protoMarshal: Marshaller) {
    if (id != DEFAULT_ID) {
      protoMarshal.writeTag(10).writeString(id)
    }

    if (name != DEFAULT_NAME) {
      protoMarshal.writeTag(18).writeString(name)
    }

    // Each photo gets its own tag followed by the message, so three photos write tag 26 three
    // times; an empty list writes nothing.
    if (photos.isNotEmpty()) {
      photos.forEach {
        protoMarshal.writeTag(26).writeMessage(it)
      }
    }

    if (photoUrlsToList.isNotEmpty()) {
      photoUrlsToList.forEach {
        protoMarshal.writeTag(34).writeString(it)
      }
    }

    if (categoryId != DEFAULT_CATEGORY_ID) {
      protoMarshal.writeTag(40).writeInt32(categoryId)
    }

    if (brandId != DEFAULT_BRAND_ID) {
      protoMarshal.writeTag(48).writeInt32(brandId)
    }

    if (conditionId != DEFAULT_CONDITION_ID) {
      protoMarshal.writeTag(56).writeInt32(conditionId)
    }

    if (sizeId != DEFAULT_SIZE_ID) {
      protoMarshal.writeTag(64).writeInt32(sizeId)
    }

    if (priceToList != DEFAULT_PRICE_TO_LIST) {
      protoMarshal.writeTag(72).writeInt32(priceToList)
    }

    if (!unknownFields.isEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  /**
   * A null argument returns this unchanged, because protoMergeImpl falls back to the receiver.
   */
  override fun plus(other: com.lordemex.ramen.data.api.proto.OwnedItem?): com.lordemex.ramen.data.api.proto.OwnedItem =
    protoMergeImpl(other)

  // Single fields are taken from [other]; repeated and unknown fields of both messages are concatenated.
  fun OwnedItem.protoMergeImpl(other: com.lordemex.ramen.data.api.proto.OwnedItem?): com.lordemex.ramen.data.api.proto.OwnedItem =
    other?.copy {
      // this@protoMergeImpl is the left operand, so [a] + [b] yields [a, b]; for unknown fields,
      // Map plus lets entries from other replace those with the same field number.
      photos = this@protoMergeImpl.photos + other.photos
      photoUrlsToList = this@protoMergeImpl.photoUrlsToList + other.photoUrlsToList
      unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

  /**
   * The conditions here mirror protoMarshalImpl. Sizer.tagSize takes the bare field number (1 for
   * id), whereas writeTag takes the full tag (10).
   */
  fun OwnedItem.protoSizeImpl(): Int {
    var size = 0

    if (id != DEFAULT_ID) {
      size += Sizer.tagSize(1) + Sizer.stringSize(id)
    }

    if (name != DEFAULT_NAME) {
      size += Sizer.tagSize(2) + Sizer.stringSize(name)
    }

    if (photos.isNotEmpty()) {
      // One tag per element plus each element's size, e.g. two photos add 2*tagSize(3) plus both
      // message sizes.
      size += Sizer.tagSize(3) * photos.size + photos.sumBy { Sizer.messageSize(it) }
    }

    if (photoUrlsToList.isNotEmpty()) {
      size += Sizer.tagSize(4) * photoUrlsToList.size + photoUrlsToList.sumBy { Sizer.stringSize(it) }
    }

    if (categoryId != DEFAULT_CATEGORY_ID) {
      size += Sizer.tagSize(5) + Sizer.int32Size(categoryId)
    }

    if (brandId != DEFAULT_BRAND_ID) {
      size += Sizer.tagSize(6) + Sizer.int32Size(brandId)
    }

    if (conditionId != DEFAULT_CONDITION_ID) {
      size += Sizer.tagSize(7) + Sizer.int32Size(conditionId)
    }

    if (sizeId != DEFAULT_SIZE_ID) {
      size += Sizer.tagSize(8) + Sizer.int32Size(sizeId)
    }

    if (priceToList != DEFAULT_PRICE_TO_LIST) {
      size += Sizer.tagSize(9) + Sizer.int32Size(priceToList)
    }

    // Added without a check because an empty map sums to zero.
    size += unknownFields.values.sumBy { it.size() }

    return size
  }

  /**
   * Copies every current value, including unknownFields, into a new Builder; copy() relies on this
   * so that untouched fields survive.
   */
  fun newBuilder(): com.lordemex.ramen.data.api.proto.OwnedItem.Builder = Builder()
      .id(id)
      .name(name)
      .photos(photos)
      .photoUrlsToList(photoUrlsToList)
      .categoryId(categoryId)
      .brandId(brandId)
      .conditionId(conditionId)
      .sizeId(sizeId)
      .priceToList(priceToList)
      .unknownFields(unknownFields)

  /**
   * The setter methods turn a null argument into the matching default, so a built item never holds
   * null.
   */
  class Builder {
    var id: String = DEFAULT_ID
    var name: String = DEFAULT_NAME
    var photos: List<OwnedItemPhoto> = DEFAULT_PHOTOS
    var photoUrlsToList: List<String> = DEFAULT_PHOTO_URLS_TO_LIST
    var categoryId: Int = DEFAULT_CATEGORY_ID
    var brandId: Int = DEFAULT_BRAND_ID
    var conditionId: Int = DEFAULT_CONDITION_ID
    var sizeId: Int = DEFAULT_SIZE_ID
    var priceToList: Int = DEFAULT_PRICE_TO_LIST
    var unknownFields: Map<Int, UnknownField> = mapOf()

    // For example, id(null) stores DEFAULT_ID.
    fun id(id: String?): com.lordemex.ramen.data.api.proto.OwnedItem.Builder = apply { this.id = id ?: DEFAULT_ID }

    fun name(name: String?): com.lordemex.ramen.data.api.proto.OwnedItem.Builder = apply { this.name = name ?: DEFAULT_NAME }

    fun photos(photos: List<OwnedItemPhoto>?): com.lordemex.ramen.data.api.proto.OwnedItem.Builder = apply { this.photos = photos ?: DEFAULT_PHOTOS }

    fun photoUrlsToList(photoUrlsToList: List<String>?): com.lordemex.ramen.data.api.proto.OwnedItem.Builder = apply { this.photoUrlsToList = photoUrlsToList ?: DEFAULT_PHOTO_URLS_TO_LIST }

    fun categoryId(categoryId: Int?): com.lordemex.ramen.data.api.proto.OwnedItem.Builder = apply { this.categoryId = categoryId ?: DEFAULT_CATEGORY_ID }

    fun brandId(brandId: Int?): com.lordemex.ramen.data.api.proto.OwnedItem.Builder = apply { this.brandId = brandId ?: DEFAULT_BRAND_ID }

    fun conditionId(conditionId: Int?): com.lordemex.ramen.data.api.proto.OwnedItem.Builder = apply { this.conditionId = conditionId ?: DEFAULT_CONDITION_ID }

    fun sizeId(sizeId: Int?): com.lordemex.ramen.data.api.proto.OwnedItem.Builder = apply { this.sizeId = sizeId ?: DEFAULT_SIZE_ID }

    fun priceToList(priceToList: Int?): com.lordemex.ramen.data.api.proto.OwnedItem.Builder = apply { this.priceToList = priceToList ?: DEFAULT_PRICE_TO_LIST }

    // Unlike the other setters this one accepts no null, so it has no default to fall back on.
    fun unknownFields(unknownFields: Map<Int, UnknownField>): com.lordemex.ramen.data.api.proto.OwnedItem.Builder = apply { this.unknownFields = unknownFields }

    // The builder's list and map references are stored directly on the new item.
    fun build(): com.lordemex.ramen.data.api.proto.OwnedItem {
      return OwnedItem().apply {
        this.id = this@Builder.id
        this.name = this@Builder.name
        this.photos = this@Builder.photos
        this.photoUrlsToList = this@Builder.photoUrlsToList
        this.categoryId = this@Builder.categoryId
        this.brandId = this@Builder.brandId
        this.conditionId = this@Builder.conditionId
        this.sizeId = this@Builder.sizeId
        this.priceToList = this@Builder.priceToList
        this.unknownFields = this@Builder.unknownFields
      }
    }
  }

  fun encode(): ByteArray = protoMarshal()
  /**
   * The DEFAULT_ values are shared by the marshaller, the sizer, the builder and the decoder to
   * decide which fields count as unset.
   */
  companion object : Message.Companion<com.lordemex.ramen.data.api.proto.OwnedItem> {
    @JvmField
    var DEFAULT_ID: String = ""
    @JvmField
    var DEFAULT_NAME: String = ""
    @JvmField
    val DEFAULT_PHOTOS: List<OwnedItemPhoto> = listOf()
    @JvmField
    val DEFAULT_PHOTO_URLS_TO_LIST: List<String> = listOf()
    const val DEFAULT_CATEGORY_ID: Int = 0
    const val DEFAULT_BRAND_ID: Int = 0
    const val DEFAULT_CONDITION_ID: Int = 0
    const val DEFAULT_SIZE_ID: Int = 0
    const val DEFAULT_PRICE_TO_LIST: Int = 0

    // Starts from an empty OwnedItem, so every field the block does not set keeps its default.
    fun with(block: com.lordemex.ramen.data.api.proto.OwnedItem.Builder.() -> Unit): OwnedItem = OwnedItem().copy(block)

    @JvmStatic
    fun decode(arr: ByteArray): com.lordemex.ramen.data.api.proto.OwnedItem = protoUnmarshal(arr)

    // Loops until readTag returns 0, which ends the input, then builds the result. A repeated
    // single-value tag overwrites the earlier value, so the last one wins. Unrecognised tags go to
    // unknownField() and are collected through unknownFields() when the item is built.
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): OwnedItem {
      var id: String = ""
      var name: String = ""
      var photos: List<OwnedItemPhoto> = DEFAULT_PHOTOS
      var photoUrlsToList: List<String> = DEFAULT_PHOTO_URLS_TO_LIST
      var categoryId: Int = DEFAULT_CATEGORY_ID
      var brandId: Int = DEFAULT_BRAND_ID
      var conditionId: Int = DEFAULT_CONDITION_ID
      var sizeId: Int = DEFAULT_SIZE_ID
      var priceToList: Int = DEFAULT_PRICE_TO_LIST

      while (true) {
        when (protoUnmarshal.readTag()) {
          0 -> return com.lordemex.ramen.data.api.proto.OwnedItem.Builder()
              .id(id)
              .name(name)
              .photos(photos)
              .photoUrlsToList(photoUrlsToList)
              .categoryId(categoryId)
              .brandId(brandId)
              .conditionId(conditionId)
              .sizeId(sizeId)
              .priceToList(priceToList)
              .unknownFields(protoUnmarshal.unknownFields())
              .build()

          10 ->
            {
              id = protoUnmarshal.readString()
            }

          18 ->
            {
              name = protoUnmarshal.readString()
            }

          26 ->
            {
              // The list read so far is passed in, so photos from repeated occurrences of tag 26
              // accumulate in stream order.
              photos = protoUnmarshal.readRepeatedMessage(photos, OwnedItemPhoto, true)
            }

          34 ->
            {
              // Strings under tag 34 accumulate the same way, each read with readString.
              photoUrlsToList = protoUnmarshal.readRepeated(photoUrlsToList, true, protoUnmarshal::readString)
            }

          40 ->
            {
              // Tag 40 is field 5 with the varint wire type, read as an int32.
              categoryId = protoUnmarshal.readInt32()
            }

          48 ->
            {
              brandId = protoUnmarshal.readInt32()
            }

          56 ->
            {
              conditionId = protoUnmarshal.readInt32()
            }

          64 ->
            {
              sizeId = protoUnmarshal.readInt32()
            }

          72 ->
            {
              // Tag 72 is field 9, varint; an absent field leaves DEFAULT_PRICE_TO_LIST in place.
              priceToList = protoUnmarshal.readInt32()
            }

          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }
}
