/*
 * Holds a listing-template message and converts it to and from the protobuf wire format. The
 * message has a nested draft item, several strings, a status enum and a nested price range.
 * Properties can only be set inside the class, so callers get new values through the Builder, copy
 * or with, and all three end in build. protoUnmarshal reads tags into locals until tag 0 and then
 * builds the message. protoMarshalImpl writes only fields that differ from their defaults, and
 * protoSizeImpl tests the same conditions so the computed size matches the bytes written. plus
 * merges two messages through protoMergeImpl, combining the nested messages and the unknown
 * fields.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

/**
 * Every property has a private setter, so a value changes only by building a new instance through
 * the Builder.
 */
class NewListerItemTemplate : Message<NewListerItemTemplate>, Serializable {
  var draftItem: DraftItem
    private set

  var name: String
    private set

  var photoUrl: String
    private set

  var sellFrequencyText: String
    private set

  var actionText: String
    private set

  var priceRange: PriceRange
    private set

  var status: Status
    private set

  var templateId: String
    private set

  /**
   * Holds fields read with tags this class does not handle; they are written back by
   * protoMarshalImpl and counted by protoSizeImpl.
   */
  var unknownFields: Map<Int, UnknownField>
    private set

  /**
   * Starts every property at its default, which with relies on before the block changes anything.
   */
  constructor() {
    draftItem = DraftItem()
    name = DEFAULT_NAME
    photoUrl = DEFAULT_PHOTO_URL
    sellFrequencyText = DEFAULT_SELL_FREQUENCY_TEXT
    actionText = DEFAULT_ACTION_TEXT
    priceRange = PriceRange()
    status = DEFAULT_STATUS
    templateId = DEFAULT_TEMPLATE_ID
    unknownFields = mapOf()
  }

  /**
   * Each setter returns the builder so calls chain, and build copies the current values into a
   * fresh message, leaving the builder unchanged and reusable.
   */
  class Builder () {
    var draftItem: DraftItem = DEFAULT_DRAFT_ITEM

    var name: String = DEFAULT_NAME

    var photoUrl: String = DEFAULT_PHOTO_URL

    var sellFrequencyText: String = DEFAULT_SELL_FREQUENCY_TEXT

    var actionText: String = DEFAULT_ACTION_TEXT

    var priceRange: PriceRange = DEFAULT_PRICE_RANGE

    var status: Status = DEFAULT_STATUS

    var templateId: String = DEFAULT_TEMPLATE_ID

    var unknownFields: Map<Int, UnknownField> = mapOf()

    /**
     * Each field setter treats null as "use the default", so name(null) sets DEFAULT_NAME, the
     * same as never calling the setter.
     */
    fun draftItem(draftItem: DraftItem?) = apply {
      this.draftItem = draftItem ?: DEFAULT_DRAFT_ITEM
    }

    fun name(name: String?) = apply {
      this.name = name ?: DEFAULT_NAME
    }

    fun photoUrl(photoUrl: String?) = apply {
      this.photoUrl = photoUrl ?: DEFAULT_PHOTO_URL
    }

    fun sellFrequencyText(sellFrequencyText: String?) = apply {
      this.sellFrequencyText = sellFrequencyText ?: DEFAULT_SELL_FREQUENCY_TEXT
    }

    fun actionText(actionText: String?) = apply {
      this.actionText = actionText ?: DEFAULT_ACTION_TEXT
    }

    fun priceRange(priceRange: PriceRange?) = apply {
      this.priceRange = priceRange ?: DEFAULT_PRICE_RANGE
    }

    fun status(status: Status?) = apply {
      this.status = status ?: DEFAULT_STATUS
    }

    fun templateId(templateId: String?) = apply {
      this.templateId = templateId ?: DEFAULT_TEMPLATE_ID
    }

    /**
     * Unlike the other setters, this one takes a non-null map and stores that reference as given.
     */
    fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
      this.unknownFields = unknownFields
    }

    /**
     * Assigns through the private setters, which only code inside the message class can reach.
     */
    fun build(): NewListerItemTemplate {
      val message = NewListerItemTemplate()
      message.draftItem = draftItem
      message.name = name
      message.photoUrl = photoUrl
      message.sellFrequencyText = sellFrequencyText
      message.actionText = actionText
      message.priceRange = priceRange
      message.status = status
      message.templateId = templateId
      message.unknownFields = unknownFields
      return message
    }
  }

  /**
   * value is the number carried on the wire for each constant.
   */
  enum class Status private constructor(override val value: Int) : Message.Enum {
    UNKNOWN(0),
    LISTED(1);

    companion object : Message.Enum.Companion<Status> {
      @JvmStatic
      override fun fromValue(value: Int) = when (value) {
        0 -> UNKNOWN
        1 -> LISTED
        else -> UNKNOWN
      }

      @JvmStatic
      fun fromName(name: String) = when (name) {
        "UNKNOWN" -> UNKNOWN
        "LISTED" -> LISTED
        else -> UNKNOWN
      }
    }

    /**
     * Returns the constant name, which is the form fromName accepts, so fromName(s.toString())
     * gives back s.
     */
    override fun toString() = name
  }

  /**
   * Nested message with three int32 prices. It follows the outer class's builder, equality and
   * wire pattern, but has only varint fields and no nested messages.
   */
  class PriceRange : Message<PriceRange>, Serializable {
    var averagePrice: Int
      private set

    var endPrice: Int
      private set

    var startPrice: Int
      private set

    var unknownFields: Map<Int, UnknownField>
      private set

    constructor() {
      averagePrice = DEFAULT_AVERAGE_PRICE
      endPrice = DEFAULT_END_PRICE
      startPrice = DEFAULT_START_PRICE
      unknownFields = mapOf()
    }

    class Builder () {
      var averagePrice: Int = DEFAULT_AVERAGE_PRICE

      var endPrice: Int = DEFAULT_END_PRICE

      var startPrice: Int = DEFAULT_START_PRICE

      var unknownFields: Map<Int, UnknownField> = mapOf()

      fun averagePrice(averagePrice: Int?) = apply {
        this.averagePrice = averagePrice ?: DEFAULT_AVERAGE_PRICE
      }

      fun endPrice(endPrice: Int?) = apply {
        this.endPrice = endPrice ?: DEFAULT_END_PRICE
      }

      fun startPrice(startPrice: Int?) = apply {
        this.startPrice = startPrice ?: DEFAULT_START_PRICE
      }

      fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
        this.unknownFields = unknownFields
      }

      fun build(): PriceRange {
        val message = PriceRange()
        message.averagePrice = averagePrice
        message.endPrice = endPrice
        message.startPrice = startPrice
        message.unknownFields = unknownFields
        return message
      }
    }

    override fun protoMarshal(marshaller: Marshaller) {
      protoMarshalImpl(this, marshaller)
    }

    override val protoSize: Int
      get() = protoSizeImpl(this)

    /**
     * Ignores this instance's values and decodes a new PriceRange from the unmarshaller.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PriceRange =
        Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Compares by value. hashCode below combines the same four fields, so a field added to one
     * must be added to the other, or equal objects could hash differently.
     */
    override fun equals(other: Any?) = other is PriceRange && other.startPrice == startPrice &&
        other.endPrice == endPrice && other.averagePrice == averagePrice &&
        other.unknownFields == unknownFields &&
        (true)

    /**
     * Folds the fields with multiplier 31. For example, prices 1, 2, 3 with no unknown fields give
     * 1, then 33, then 1026, then 31806 plus the empty map's hash of 0.
     */
    override fun hashCode(): Int {
      var result = startPrice.hashCode()
      result = 31 * result + endPrice.hashCode()
      result = 31 * result + averagePrice.hashCode()
      result = 31 * result + unknownFields.hashCode()
      return result
    }

    override operator fun plus(other: PriceRange?) = protoMergeImpl(this, other)

    fun encode() = protoMarshal()

    /**
     * Leaves this instance untouched: the block edits a builder pre-filled from the current
     * values, and build returns a new object.
     */
    fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

    fun newBuilder() = Builder()
        .startPrice(startPrice)
        .endPrice(endPrice)
        .averagePrice(averagePrice)
        .unknownFields(unknownFields)

    /**
     * A tag is the field number shifted left three bits plus wire type 0 for varints, so 8, 16 and
     * 24 are fields 1, 2 and 3. A zero price is skipped, so an all-zero range with no unknown
     * fields writes nothing.
     */
    fun protoMarshalImpl(message: PriceRange, protoMarshal: Marshaller) {
      if (message.startPrice != DEFAULT_START_PRICE) {
        protoMarshal.writeTag(8).writeInt32(message.startPrice)
      }
      if (message.endPrice != DEFAULT_END_PRICE) {
        protoMarshal.writeTag(16).writeInt32(message.endPrice)
      }
      if (message.averagePrice != DEFAULT_AVERAGE_PRICE) {
        protoMarshal.writeTag(24).writeInt32(message.averagePrice)
      }
      if (message.unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(message.unknownFields)
    }

    /**
     * Mirrors protoMarshalImpl condition by condition. Sizer.tagSize takes the field number (1 to
     * 3), not the full tag passed to writeTag.
     */
    fun protoSizeImpl(message: PriceRange):Int {
      var protoSize : Int = 0
      if (message.startPrice != DEFAULT_START_PRICE) {
        protoSize += Sizer.tagSize(1) + Sizer.int32Size(message.startPrice)
      }
      if (message.endPrice != DEFAULT_END_PRICE) {
        protoSize += Sizer.tagSize(2) + Sizer.int32Size(message.endPrice)
      }
      if (message.averagePrice != DEFAULT_AVERAGE_PRICE) {
        protoSize += Sizer.tagSize(3) + Sizer.int32Size(message.averagePrice)
      }
      // Each unknown field reports its own encoded size, and an empty map adds 0.
      protoSize += message.unknownFields.entries.sumBy { it.value.size() }
      return protoSize
    }

    // The copy is taken from the other message; the block runs on that copy's builder.
    fun protoMergeImpl(message: PriceRange, other: PriceRange?): PriceRange {
      if (other == null) return message
      return other.copy {
        // Map plus keeps other's entry on a key present in both. The prices come from other as
        // they stand, even when they are 0.
        unknownFields = message.unknownFields + other.unknownFields
      }
    }

    companion object : Message.Companion<PriceRange> {
      @JvmField
      val DEFAULT_AVERAGE_PRICE: Int = 0

      @JvmField
      val DEFAULT_END_PRICE: Int = 0

      @JvmField
      val DEFAULT_START_PRICE: Int = 0

      @JvmStatic
      fun decode(arr: ByteArray) = PriceRange.protoUnmarshal(arr)

      /**
       * Starts from a default-only PriceRange, so with { startPrice = 5 } gives start 5, end 0 and
       * average 0.
       */
      fun with(block: Builder.() -> Unit) = PriceRange().copy(block)

      /**
       * Keeps the latest value per field in locals, so a repeated tag overwrites the earlier
       * value. Any other tag goes to unknownField, and unknownFields() supplies the map stored in
       * the result.
       */
      override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PriceRange {
        var startPrice: Int = DEFAULT_START_PRICE
        var endPrice: Int = DEFAULT_END_PRICE
        var averagePrice: Int = DEFAULT_AVERAGE_PRICE

        while (true) {
          when (protoUnmarshal.readTag()) {
            // Tag 0 is taken as the end of input and builds the result from the locals.
            0 -> return PriceRange.Builder()
                .startPrice(startPrice)
                .endPrice(endPrice)
                .averagePrice(averagePrice)
                .unknownFields(protoUnmarshal.unknownFields())
                .build()
            8 -> startPrice = protoUnmarshal.readInt32()
            16 -> endPrice = protoUnmarshal.readInt32()
            24 -> averagePrice = protoUnmarshal.readInt32()
            else -> protoUnmarshal.unknownField()
          }
        }
      }
    }
  }

  override fun protoMarshal(marshaller: Marshaller) {
    protoMarshalImpl(this, marshaller)
  }

  override val protoSize: Int
    get() = protoSizeImpl(this)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): NewListerItemTemplate =
      Companion.protoUnmarshal(protoUnmarshal)

  /**
   * Compares every property, with the nested draft item and price range compared by their own
   * equals. hashCode below must combine the same set.
   */
  override fun equals(other: Any?) = other is NewListerItemTemplate && other.draftItem == draftItem &&
      other.name == name && other.photoUrl == photoUrl &&
      other.sellFrequencyText == sellFrequencyText && other.actionText == actionText &&
      other.priceRange == priceRange && other.status == status &&
      other.templateId == templateId &&
      other.unknownFields == unknownFields &&
      (true)

  override fun hashCode(): Int {
    var result = draftItem.hashCode()
    result = 31 * result + name.hashCode()
    result = 31 * result + photoUrl.hashCode()
    result = 31 * result + sellFrequencyText.hashCode()
    result = 31 * result + actionText.hashCode()
    result = 31 * result + priceRange.hashCode()
    result = 31 * result + status.hashCode()
    result = 31 * result + templateId.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  /**
   * this is the left operand; a null right side returns this unchanged.
   */
  override operator fun plus(other: NewListerItemTemplate?) = protoMergeImpl(this, other)

  fun encode() = protoMarshal()

  fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

  /**
   * Pre-fills a builder with every current value. None is replaced by a default, because the
   * properties are never null.
   */
  fun newBuilder() = Builder()
      .draftItem(draftItem)
      .name(name)
      .photoUrl(photoUrl)
      .sellFrequencyText(sellFrequencyText)
      .actionText(actionText)
      .priceRange(priceRange)
      .status(status)
      .templateId(templateId)
      .unknownFields(unknownFields)

  /**
   * Writes fields in field-number order and skips any that equal their default. Tags 10, 18, 26,
   * 34, 42, 50 and 66 are fields 1 to 6 and 8 with wire type 2 (length-delimited); 56 is field 7
   * with wire type 0 for the enum varint.
   */
  fun protoMarshalImpl(message: NewListerItemTemplate, protoMarshal: Marshaller) {
    if (message.draftItem != DEFAULT_DRAFT_ITEM) {
      protoMarshal.writeTag(10).writeMessage(message.draftItem)
    }
    if (message.name != DEFAULT_NAME) {
      protoMarshal.writeTag(18).writeString(message.name)
    }
    if (message.photoUrl != DEFAULT_PHOTO_URL) {
      protoMarshal.writeTag(26).writeString(message.photoUrl)
    }
    if (message.sellFrequencyText != DEFAULT_SELL_FREQUENCY_TEXT) {
      protoMarshal.writeTag(34).writeString(message.sellFrequencyText)
    }
    if (message.actionText != DEFAULT_ACTION_TEXT) {
      protoMarshal.writeTag(42).writeString(message.actionText)
    }
    // PriceRange equality compares the three prices and the unknown fields, so any range with all
    // prices at 0 and no unknown fields counts as default and is not written.
    if (message.priceRange != DEFAULT_PRICE_RANGE) {
      protoMarshal.writeTag(50).writeMessage(message.priceRange)
    }
    if (message.status != DEFAULT_STATUS) {
      protoMarshal.writeTag(56).writeEnum(message.status)
    }
    if (message.templateId != DEFAULT_TEMPLATE_ID) {
      protoMarshal.writeTag(66).writeString(message.templateId)
    }
    // Unknown fields go last, after every known field.
    if (message.unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(message.unknownFields)
  }

  /**
   * Must test exactly the same conditions as protoMarshalImpl. If one side includes a field the
   * other omits, protoSize disagrees with the bytes actually written.
   */
  fun protoSizeImpl(message: NewListerItemTemplate):Int {
    var protoSize : Int = 0
    if (message.draftItem != DEFAULT_DRAFT_ITEM) {
      protoSize += Sizer.tagSize(1) + Sizer.messageSize(message.draftItem)
    }
    if (message.name != DEFAULT_NAME) {
      protoSize += Sizer.tagSize(2) + Sizer.stringSize(message.name)
    }
    if (message.photoUrl != DEFAULT_PHOTO_URL) {
      protoSize += Sizer.tagSize(3) + Sizer.stringSize(message.photoUrl)
    }
    if (message.sellFrequencyText != DEFAULT_SELL_FREQUENCY_TEXT) {
      protoSize += Sizer.tagSize(4) + Sizer.stringSize(message.sellFrequencyText)
    }
    if (message.actionText != DEFAULT_ACTION_TEXT) {
      protoSize += Sizer.tagSize(5) + Sizer.stringSize(message.actionText)
    }
    if (message.priceRange != DEFAULT_PRICE_RANGE) {
      protoSize += Sizer.tagSize(6) + Sizer.messageSize(message.priceRange)
    }
    if (message.status != DEFAULT_STATUS) {
      protoSize += Sizer.tagSize(7) + Sizer.enumSize(message.status)
    }
    if (message.templateId != DEFAULT_TEMPLATE_ID) {
      protoSize += Sizer.tagSize(8) + Sizer.stringSize(message.templateId)
    }
    protoSize += message.unknownFields.entries.sumBy { it.value.size() }
    return protoSize
  }

  // The copy is taken from the other message; the block runs on that copy's builder.
  fun protoMergeImpl(message: NewListerItemTemplate, other: NewListerItemTemplate?):
      NewListerItemTemplate {
    if (other == null) return message
    return other.copy {
      // Nested messages merge through their own plus, with this message's value on the left. Every
      // other field comes from other as it stands, so a name "a" merged with an other holding
      // DEFAULT_NAME ends as DEFAULT_NAME.
      draftItem = message.draftItem + other.draftItem
      priceRange = message.priceRange + other.priceRange
      // On a duplicate key, other's unknown field replaces this one's.
      unknownFields = message.unknownFields + other.unknownFields
    }
  }

  companion object : Message.Companion<NewListerItemTemplate> {
    /**
     * Shared default values that the marshal and size code compare against; equals, not identity,
     * decides whether a field is written.
     */
    @JvmField
    val DEFAULT_DRAFT_ITEM: DraftItem = DraftItem()

    @JvmField
    val DEFAULT_NAME: String = ""

    @JvmField
    val DEFAULT_PHOTO_URL: String = ""

    @JvmField
    val DEFAULT_SELL_FREQUENCY_TEXT: String = ""

    @JvmField
    val DEFAULT_ACTION_TEXT: String = ""

    @JvmField
    val DEFAULT_PRICE_RANGE: PriceRange = PriceRange()

    /**
     * Resolves to UNKNOWN, since fromValue maps 0 to UNKNOWN.
     */
    @JvmField
    val DEFAULT_STATUS: Status = Status.fromValue(0)

    @JvmField
    val DEFAULT_TEMPLATE_ID: String = ""

    /**
     * Decodes a byte array through the companion's protoUnmarshal overload that takes an array.
     */
    @JvmStatic
    fun decode(arr: ByteArray) = protoUnmarshal(arr)

    /**
     * Builds from a default-only message, so properties the block leaves alone keep their
     * defaults.
     */
    fun with(block: Builder.() -> Unit) = NewListerItemTemplate().copy(block)

    /**
     * Reads tags in a loop and stores each known field in a local. A field seen twice keeps its
     * last value, and the nested draft item and price range are replaced rather than merged.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): NewListerItemTemplate {
      var draftItem: DraftItem = DraftItem()
      var name: String = DEFAULT_NAME
      var photoUrl: String = DEFAULT_PHOTO_URL
      var sellFrequencyText: String = DEFAULT_SELL_FREQUENCY_TEXT
      var actionText: String = DEFAULT_ACTION_TEXT
      var priceRange: PriceRange = PriceRange()
      var status: Status = DEFAULT_STATUS
      var templateId: String = DEFAULT_TEMPLATE_ID

      while (true) {
        when (protoUnmarshal.readTag()) {
          0 -> return NewListerItemTemplate.Builder()
              .draftItem(draftItem)
              .name(name)
              .photoUrl(photoUrl)
              .sellFrequencyText(sellFrequencyText)
              .actionText(actionText)
              .priceRange(priceRange)
              .status(status)
              .templateId(templateId)
              .unknownFields(protoUnmarshal.unknownFields())
              .build()
          10 -> draftItem = protoUnmarshal.readMessage(DraftItem)
          18 -> name = protoUnmarshal.readString()
          26 -> photoUrl = protoUnmarshal.readString()
          34 -> sellFrequencyText = protoUnmarshal.readString()
          42 -> actionText = protoUnmarshal.readString()
          50 -> priceRange = protoUnmarshal.readMessage(PriceRange)
          56 -> status = protoUnmarshal.readEnum(Status)
          66 -> templateId = protoUnmarshal.readString()
          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }
}
