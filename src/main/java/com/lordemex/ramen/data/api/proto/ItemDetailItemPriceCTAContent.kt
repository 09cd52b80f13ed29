/*
 * Holds an immutable protocol buffer message made of a string id, two AttributedString
 * sub-messages, three booleans and three repeated fields, plus a nested PresetOffer message of two
 * int32 values. Instances are put together only through a Builder. The companion's protoUnmarshal
 * reads tags into local variables and hands them to a Builder, and copy, with and newBuilder route
 * every edit through that same Builder. Writing goes the other way: protoMarshalImpl emits each
 * non-default field with its wire tag, and protoSizeImpl must count exactly those fields so the
 * reported size matches the written bytes. Tags the reader does not recognise are kept in
 * unknownFields and written out again when marshalling.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Every property has a private setter, so code outside the class cannot change an instance; a
 * changed value always means a new instance from copy, with, plus or a Builder.
 */
class ItemDetailItemPriceCTAContent : Message<ItemDetailItemPriceCTAContent>, Serializable {
  var itemId: String = DEFAULT_ITEM_ID
    private set
  var promotionMessage: AttributedString = AttributedString()
    private set
  var bottomMessage: AttributedString = AttributedString()
    private set
  var shouldShowCTAs: Boolean = DEFAULT_SHOULD_SHOW_C_T_AS
    private set
  var banners: List<ItemDetailServiceBannerContent> = DEFAULT_BANNERS
    private set
  var canLike: Boolean = DEFAULT_CAN_LIKE
    private set
  var liked: Boolean = DEFAULT_LIKED
    private set
  var likedUserIds: List<String> = DEFAULT_LIKED_USER_IDS
    private set
  var presetOffers: List<PresetOffer> = DEFAULT_PRESET_OFFERS
    private set
  /**
   * Filled only from the Unmarshaller's unknownFields() or from a Builder; it takes part in
   * equals, hashCode, size and marshalling like any declared field.
   */
  var unknownFields: Map<Int, UnknownField> = mapOf()
    private set

  /**
   * Setters take nullable values and map null to the field's default, so passing null resets a
   * field rather than leaving its current value in place.
   */
  class Builder {
    var itemId: String = DEFAULT_ITEM_ID
    var promotionMessage: AttributedString = DEFAULT_PROMOTION_MESSAGE
    var bottomMessage: AttributedString = DEFAULT_BOTTOM_MESSAGE
    var shouldShowCTAs: Boolean = DEFAULT_SHOULD_SHOW_C_T_AS
    var banners: List<ItemDetailServiceBannerContent> = DEFAULT_BANNERS
    var canLike: Boolean = DEFAULT_CAN_LIKE
    var liked: Boolean = DEFAULT_LIKED
    var likedUserIds: List<String> = DEFAULT_LIKED_USER_IDS
    var presetOffers: List<PresetOffer> = DEFAULT_PRESET_OFFERS
    var unknownFields: Map<Int, UnknownField> = mapOf()

    fun itemId(itemId: String?): Builder {
      this.itemId = itemId ?: DEFAULT_ITEM_ID
      return this
    }

    fun promotionMessage(promotionMessage: AttributedString?): Builder {
      this.promotionMessage = promotionMessage ?: DEFAULT_PROMOTION_MESSAGE
      return this
    }

    fun bottomMessage(bottomMessage: AttributedString?): Builder {
      this.bottomMessage = bottomMessage ?: DEFAULT_BOTTOM_MESSAGE
      return this
    }

    fun shouldShowCTAs(shouldShowCTAs: Boolean?): Builder {
      this.shouldShowCTAs = shouldShowCTAs ?: DEFAULT_SHOULD_SHOW_C_T_AS
      return this
    }

    fun banners(banners: List<ItemDetailServiceBannerContent>?): Builder {
      this.banners = banners ?: DEFAULT_BANNERS
      return this
    }

    fun canLike(canLike: Boolean?): Builder {
      this.canLike = canLike ?: DEFAULT_CAN_LIKE
      return this
    }

    fun liked(liked: Boolean?): Builder {
      this.liked = liked ?: DEFAULT_LIKED
      return this
    }

    fun likedUserIds(likedUserIds: List<String>?): Builder {
      this.likedUserIds = likedUserIds ?: DEFAULT_LIKED_USER_IDS
      return this
    }

    fun presetOffers(presetOffers: List<PresetOffer>?): Builder {
      this.presetOffers = presetOffers ?: DEFAULT_PRESET_OFFERS
      return this
    }

    /**
     * Unlike the other setters this one is non-null and replaces the whole map.
     */
    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
      this.unknownFields = unknownFields
      return this
    }

    /**
     * Each call creates a fresh instance, but the lists and map are assigned by reference, so the
     * instance shares them with the builder.
     */
    fun build(): ItemDetailItemPriceCTAContent {
      val instance = ItemDetailItemPriceCTAContent()

      instance.itemId = itemId
      instance.promotionMessage = promotionMessage
      instance.bottomMessage = bottomMessage
      instance.shouldShowCTAs = shouldShowCTAs
      instance.banners = banners
      instance.canLike = canLike
      instance.liked = liked
      instance.likedUserIds = likedUserIds
      instance.presetOffers = presetOffers
      instance.unknownFields = unknownFields

      return instance
    }
  }

  companion object : Message.Companion<ItemDetailItemPriceCTAContent> {
    const val DEFAULT_ITEM_ID: String = ""
    @JvmField
    val DEFAULT_PROMOTION_MESSAGE: AttributedString = AttributedString()
    @JvmField
    val DEFAULT_BOTTOM_MESSAGE: AttributedString = AttributedString()
    const val DEFAULT_SHOULD_SHOW_C_T_AS: Boolean = false
    @JvmField
    val DEFAULT_BANNERS: List<ItemDetailServiceBannerContent> = listOf()
    const val DEFAULT_CAN_LIKE: Boolean = false
    const val DEFAULT_LIKED: Boolean = false
    @JvmField
    val DEFAULT_LIKED_USER_IDS: List<String> = listOf()
    @JvmField
    val DEFAULT_PRESET_OFFERS: List<PresetOffer> = listOf()

    /**
     * Values are collected in locals first and turned into a Builder only once the input ends, so
     * a field that never appears keeps its default.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemDetailItemPriceCTAContent {
      val builder = Builder()
      var itemId: String = DEFAULT_ITEM_ID
      var promotionMessage: AttributedString = AttributedString()
      var bottomMessage: AttributedString = AttributedString()
      var shouldShowCTAs: Boolean = DEFAULT_SHOULD_SHOW_C_T_AS
      var banners: List<ItemDetailServiceBannerContent> = DEFAULT_BANNERS
      var canLike: Boolean = DEFAULT_CAN_LIKE
      var liked: Boolean = DEFAULT_LIKED
      var likedUserIds: List<String> = DEFAULT_LIKED_USER_IDS
      var presetOffers: List<PresetOffer> = DEFAULT_PRESET_OFFERS

      // The loop has no other exit than the tag-0 branch; readTag returning 0 is taken as the end
      // of the message.
      while (true) {
        val tag = protoUnmarshal.readTag()
        when (tag) {
          0 -> {
            return builder
                .itemId(itemId)
                .promotionMessage(promotionMessage)
                .bottomMessage(bottomMessage)
                .shouldShowCTAs(shouldShowCTAs)
                .banners(banners)
                .canLike(canLike)
                .liked(liked)
                .likedUserIds(likedUserIds)
                .presetOffers(presetOffers)
                .unknownFields(protoUnmarshal.unknownFields())
                .build()
          }
          // A tag value is the field number shifted left by 3, OR'd with the wire type: 10 is
          // field 1 with wire type 2 (length-delimited).
          10 -> {
            itemId = protoUnmarshal.readString()
          }
          18 -> {
            // A second occurrence of field 2 replaces the earlier value outright; the two are not
            // merged.
            promotionMessage = protoUnmarshal.readMessage(AttributedString.Companion)
          }
          26 -> {
            bottomMessage = protoUnmarshal.readMessage(AttributedString.Companion)
          }
          // 32 is field 4 with wire type 0 (varint).
          32 -> {
            shouldShowCTAs = protoUnmarshal.readBool()
          }
          42 -> {
            // The list read so far is passed in and the result replaces it, so every occurrence of
            // tag 42 goes through the same accumulated list.
            banners = protoUnmarshal.readRepeatedMessage(banners, ItemDetailServiceBannerContent.Companion, true)
          }
          // 80 is field 10 with wire type 0; fields 6 to 9 have no case here and fall through to
          // the else branch.
          80 -> {
            canLike = protoUnmarshal.readBool()
          }
          88 -> {
            liked = protoUnmarshal.readBool()
          }
          // 98 is field 12 with wire type 2.
          98 -> {
            likedUserIds = protoUnmarshal.readRepeated(likedUserIds, true, protoUnmarshal::readString)
          }
          // 162 is field 20 with wire type 2 (20 shl 3 = 160, plus 2).
          162 -> {
            presetOffers = protoUnmarshal.readRepeatedMessage(presetOffers, PresetOffer.Companion, true)
          }
          else -> {
            // Any tag without a case is handed back to the Unmarshaller, whose unknownFields()
            // result is attached when the input ends.
            protoUnmarshal.unknownField()
          }
        }
      }
    }

    @JvmStatic
    fun decode(arr: ByteArray): ItemDetailItemPriceCTAContent = protoUnmarshal(arr)

    /**
     * Starts from an all-default instance, so only what the block sets differs from the defaults.
     */
    fun with(block: Builder.() -> Unit): ItemDetailItemPriceCTAContent = ItemDetailItemPriceCTAContent().copy(block)
  }

  /**
   * The receiver is left untouched; the block edits a Builder seeded with this instance's values
   * and a new instance is built from it.
   */
  fun copy(block: Builder.() -> Unit): ItemDetailItemPriceCTAContent = newBuilder().apply(block).build()

  fun encode(): ByteArray = protoMarshal()

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  /**
   * Fields equal to their defaults are skipped, and the rest are written in ascending field-number
   * order, matching the order protoSizeImpl counts them in.
   */
  fun ItemDetailItemPriceCTAContent.protoMarshalImpl(protoMarshal: Marshaller) {
    if (itemId != DEFAULT_ITEM_ID) {
      protoMarshal.writeTag(10).writeString(itemId)
    }
    // Sub-messages are compared with equals against the shared default instance, so a value equal
    // to it is not written at all.
    if (promotionMessage != DEFAULT_PROMOTION_MESSAGE) {
      protoMarshal.writeTag(18).writeMessage(promotionMessage)
    }
    if (bottomMessage != DEFAULT_BOTTOM_MESSAGE) {
      protoMarshal.writeTag(26).writeMessage(bottomMessage)
    }
    if (shouldShowCTAs != DEFAULT_SHOULD_SHOW_C_T_AS) {
      protoMarshal.writeTag(32).writeBool(shouldShowCTAs)
    }
    // Each element gets its own tag 42; an empty list writes nothing.
    if (banners.isNotEmpty()) {
      for (item in banners) {
        protoMarshal.writeTag(42).writeMessage(item)
      }
    }
    if (canLike != DEFAULT_CAN_LIKE) {
      protoMarshal.writeTag(80).writeBool(canLike)
    }
    if (liked != DEFAULT_LIKED) {
      protoMarshal.writeTag(88).writeBool(liked)
    }
    if (likedUserIds.isNotEmpty()) {
      for (item in likedUserIds) {
        protoMarshal.writeTag(98).writeString(item)
      }
    }
    if (presetOffers.isNotEmpty()) {
      for (item in presetOffers) {
        protoMarshal.writeTag(162).writeMessage(item)
      }
    }
    // Unknown fields are written after every declared field.
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  override val protoSize: Int
    get() = protoSizeImpl()

  /**
   * Sizer.tagSize takes the field number, while writeTag takes the full tag value: field 1 here
   * pairs with writeTag(10). Any field added to protoMarshalImpl must be added here under the same
   * condition, or the size will not match the bytes.
   */
  fun ItemDetailItemPriceCTAContent.protoSizeImpl(): Int {
    var size = 0

    if (itemId != DEFAULT_ITEM_ID) {
      size += Sizer.tagSize(1)
      size += Sizer.stringSize(itemId)
    }
    if (promotionMessage != DEFAULT_PROMOTION_MESSAGE) {
      size += Sizer.tagSize(2)
      size += Sizer.messageSize(promotionMessage)
    }
    if (bottomMessage != DEFAULT_BOTTOM_MESSAGE) {
      size += Sizer.tagSize(3)
      size += Sizer.messageSize(bottomMessage)
    }
    if (shouldShowCTAs != DEFAULT_SHOULD_SHOW_C_T_AS) {
      size += Sizer.tagSize(4)
      size += Sizer.boolSize(shouldShowCTAs)
    }
    if (banners.isNotEmpty()) {
      // One tag per element, since protoMarshalImpl writes the tag before every item.
      size += Sizer.tagSize(5) * banners.size
      for (item in banners) {
        size += Sizer.messageSize(item)
      }
    }
    if (canLike != DEFAULT_CAN_LIKE) {
      size += Sizer.tagSize(10)
      size += Sizer.boolSize(canLike)
    }
    if (liked != DEFAULT_LIKED) {
      size += Sizer.tagSize(11)
      size += Sizer.boolSize(liked)
    }
    if (likedUserIds.isNotEmpty()) {
      size += Sizer.tagSize(12) * likedUserIds.size
      for (item in likedUserIds) {
        size += Sizer.stringSize(item)
      }
    }
    if (presetOffers.isNotEmpty()) {
      // Tag 162 exceeds 127, so as a varint it takes two bytes, not the single byte the
      // lower-numbered fields use.
      size += Sizer.tagSize(20) * presetOffers.size
      for (item in presetOffers) {
        size += Sizer.messageSize(item)
      }
    }
    // Unknown fields report their own encoded size, added as is.
    for ((_, value) in unknownFields) {
      size += value.size()
    }

    return size
  }

  /**
   * Ignores this instance's values and decodes a new message from the Unmarshaller.
   */
  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemDetailItemPriceCTAContent =
      Companion.protoUnmarshal(protoUnmarshal)

  /**
   * Seeds a Builder with every current value, unknownFields included; copy and protoMergeImpl both
   * depend on this.
   */
  fun newBuilder(): Builder {
    return Builder()
        .itemId(itemId)
        .promotionMessage(promotionMessage)
        .bottomMessage(bottomMessage)
        .shouldShowCTAs(shouldShowCTAs)
        .banners(banners)
        .canLike(canLike)
        .liked(liked)
        .likedUserIds(likedUserIds)
        .presetOffers(presetOffers)
        .unknownFields(unknownFields)
  }

  /**
   * Merging with null returns this instance unchanged.
   */
  override operator fun plus(other: ItemDetailItemPriceCTAContent?): ItemDetailItemPriceCTAContent = protoMergeImpl(other)

  // Scalars come from other; messages, lists and unknown fields are combined with this one's.
  fun ItemDetailItemPriceCTAContent.protoMergeImpl(other: ItemDetailItemPriceCTAContent?): ItemDetailItemPriceCTAContent =
      other?.copy {
        // Inside copy the builder is seeded from other, so itemId and the three booleans keep
        // other's values even when those are defaults: this.liked = true merged with other.liked =
        // false gives false.
        promotionMessage = this@protoMergeImpl.promotionMessage + other.promotionMessage
        bottomMessage = this@protoMergeImpl.bottomMessage + other.bottomMessage
        // Lists are concatenated with this instance's items first: banners [a] merged with [b]
        // gives [a, b].
        banners = this@protoMergeImpl.banners + other.banners
        likedUserIds = this@protoMergeImpl.likedUserIds + other.likedUserIds
        presetOffers = this@protoMergeImpl.presetOffers + other.presetOffers
        // With Kotlin's Map plus, an entry in other replaces one in this instance that has the
        // same key.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
      } ?: this

  /**
   * All ten properties are compared, unknownFields included, so two messages differing only in
   * unrecognised data are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other is ItemDetailItemPriceCTAContent) {
      return itemId == other.itemId &&
             promotionMessage == other.promotionMessage &&
             bottomMessage == other.bottomMessage &&
             shouldShowCTAs == other.shouldShowCTAs &&
             banners == other.banners &&
             canLike == other.canLike &&
             liked == other.liked &&
             likedUserIds == other.likedUserIds &&
             presetOffers == other.presetOffers &&
             unknownFields == other.unknownFields
    }

    return false
  }

  /**
   * Combines the same ten properties as equals with the 31-multiplier scheme, keeping equal
   * instances at equal hash codes.
   */
  override fun hashCode(): Int {
    var result = itemId.hashCode()
    result = 31 * result + promotionMessage.hashCode()
    result = 31 * result + bottomMessage.hashCode()
    result = 31 * result + shouldShowCTAs.hashCode()
    result = 31 * result + banners.hashCode()
    result = 31 * result + canLike.hashCode()
    result = 31 * result + liked.hashCode()
    result = 31 * result + likedUserIds.hashCode()
    result = 31 * result + presetOffers.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  /**
   * A nested message with two int32 fields, handled by the same Builder, unmarshal, marshal and
   * size pattern as the outer class.
   */
  class PresetOffer : Message<PresetOffer>, Serializable {
    var price: Int = DEFAULT_PRICE
      private set
    var dropRatio: Int = DEFAULT_DROP_RATIO
      private set
    var unknownFields: Map<Int, UnknownField> = mapOf()
      private set

    class Builder {
      var price: Int = DEFAULT_PRICE
      var dropRatio: Int = DEFAULT_DROP_RATIO
      var unknownFields: Map<Int, UnknownField> = mapOf()

      fun price(price: Int?): Builder {
        this.price = price ?: DEFAULT_PRICE
        return this
      }

      fun dropRatio(dropRatio: Int?): Builder {
        this.dropRatio = dropRatio ?: DEFAULT_DROP_RATIO
        return this
      }

      fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
        this.unknownFields = unknownFields
        return this
      }

      fun build(): PresetOffer {
        val instance = PresetOffer()

        instance.price = price
        instance.dropRatio = dropRatio
        instance.unknownFields = unknownFields

        return instance
      }
    }

    companion object : Message.Companion<PresetOffer> {
      const val DEFAULT_PRICE: Int = 0
      const val DEFAULT_DROP_RATIO: Int = 0

      /**
       * Only tags 8 (field 1, varint) and 16 (field 2, varint) are recognised; everything else
       * goes to unknown fields.
       */
      override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PresetOffer {
        val builder = Builder()
        var price: Int = DEFAULT_PRICE
        var dropRatio: Int = DEFAULT_DROP_RATIO

        while (true) {
          val tag = protoUnmarshal.readTag()
          when (tag) {
            0 -> {
              return builder
                  .price(price)
                  .dropRatio(dropRatio)
                  .unknownFields(protoUnmarshal.unknownFields())
                  .build()
            }
            8 -> {
              price = protoUnmarshal.readInt32()
            }
            16 -> {
              dropRatio = protoUnmarshal.readInt32()
            }
            else -> {
              protoUnmarshal.unknownField()
            }
          }
        }
      }

      @JvmStatic
      fun decode(arr: ByteArray): ItemDetailItemPriceCTAContent.PresetOffer = protoUnmarshal(arr)

      fun with(block: ItemDetailItemPriceCTAContent.PresetOffer.Builder.() -> Unit):
          ItemDetailItemPriceCTAContent.PresetOffer = PresetOffer().copy(block)
    }

    fun copy(block: ItemDetailItemPriceCTAContent.PresetOffer.Builder.() -> Unit): ItemDetailItemPriceCTAContent.PresetOffer =
        newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * A value of 0 matches the default and is not written, so it decodes back as the default.
     */
    fun PresetOffer.protoMarshalImpl(protoMarshal: Marshaller) {
      if (price != DEFAULT_PRICE) {
        protoMarshal.writeTag(8).writeInt32(price)
      }
      if (dropRatio != DEFAULT_DROP_RATIO) {
        protoMarshal.writeTag(16).writeInt32(dropRatio)
      }
      if (unknownFields.isNotEmpty()) {
        protoMarshal.writeUnknownFields(unknownFields)
      }
    }

    override val protoSize: Int
      get() = protoSizeImpl()

    /**
     * Counts the same fields under the same conditions as protoMarshalImpl; tagSize gets field
     * numbers 1 and 2, whose tags are 8 and 16.
     */
    fun PresetOffer.protoSizeImpl(): Int {
      var size = 0

      if (price != DEFAULT_PRICE) {
        size += Sizer.tagSize(1)
        size += Sizer.int32Size(price)
      }
      if (dropRatio != DEFAULT_DROP_RATIO) {
        size += Sizer.tagSize(2)
        size += Sizer.int32Size(dropRatio)
      }
      for ((_, value) in unknownFields) {
        size += value.size()
      }

      return size
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller):
        ItemDetailItemPriceCTAContent.PresetOffer {
      return Companion.protoUnmarshal(protoUnmarshal)
    }

    fun newBuilder(): ItemDetailItemPriceCTAContent.PresetOffer.Builder {
      return Builder()
          .price(price)
          .dropRatio(dropRatio)
          .unknownFields(unknownFields)
    }

    override operator fun plus(other: ItemDetailItemPriceCTAContent.PresetOffer?): ItemDetailItemPriceCTAContent.PresetOffer =
        protoMergeImpl(other)

    // Scalars come from other; unknown fields are combined with this one's.
    fun PresetOffer.protoMergeImpl(other: PresetOffer?): PresetOffer =
        other?.copy {
          // price and dropRatio always come from other: price 100 merged with price 0 gives 0.
          unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

    /**
     * Compares price, dropRatio and unknownFields, the same three values hashCode combines.
     */
    override fun equals(other: Any?): Boolean {
      if (other is ItemDetailItemPriceCTAContent.PresetOffer) {
        return price == other.price &&
               dropRatio == other.dropRatio &&
               unknownFields == other.unknownFields
      }

      return false
    }

    override fun hashCode(): Int {
      var result = price.hashCode()
      result = 31 * result + dropRatio.hashCode()
      result = 31 * result + unknownFields.hashCode()
      return result
    }
  }
}
