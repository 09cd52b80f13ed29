/*
 * Holds one record of ten protobuf-style fields plus unrecognised wire data, and converts it to
 * and from bytes through the panpanini Marshaller, Unmarshaller and Sizer. From outside, instances
 * are read-only: they are created or changed only through Builder, either directly, via copy, via
 * the companion's with, or when decode reads bytes. Writing goes through protoMarshalImpl and size
 * counting through protoSizeImpl; reading goes through the companion's protoUnmarshal, which
 * gathers values in locals and then hands them to Builder. The same field list appears in equals,
 * hashCode, newBuilder, the marshal and size code, Builder and protoUnmarshal, so adding a field
 * means changing every one of them.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * The private setters leave Builder.build, which is nested in this class, as the only code that
 * assigns these fields.
 */
class ChatOfferAttributes : Message<ChatOfferAttributes>, Serializable {
  var counterId: Int = 0
    private set

  var expire: Long = 0L
    private set

  var price: Int = 0
    private set

  var shippingClassId: Long = 0L
    private set

  var id: String = ""
    private set

  /**
   * The starting value is whatever fromValue(0) gives. It matches DEFAULT_STATUS, so a fresh
   * instance writes no status tag.
   */
  var status: Offer.Status = Offer.Status.fromValue(0)
    private set

  var lastUpdatedBy: Offer.LastUpdatedBy = Offer.LastUpdatedBy.fromValue(0)
    private set

  var salesFee: SalesFee = SalesFee()
    private set

  var localDeliveryItemInfo: LocalDeliveryItemInfo = LocalDeliveryItemInfo()
    private set

  var salesFees: List<SalesFee> = emptyList()
    private set

  /**
   * Keeps tags that protoUnmarshal did not recognise, so encoding the record again writes them
   * back out.
   */
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  /**
   * Starts from newBuilder, so any field the block leaves alone keeps its current value.
   */
  fun copy(block: Builder.() -> Unit): ChatOfferAttributes {
    val builder = newBuilder()
    builder.block()
    return builder.build()
  }

  fun encode(): ByteArray = protoMarshal()

  override fun equals(other: Any?): Boolean {
    if (other !is ChatOfferAttributes) {
      return false
    }
    // Compares all ten fields and unknownFields. This must cover the same fields as hashCode, or
    // equal records could hash differently.
    if (this.id == other.id && this.price == other.price && this.status == other.status &&
        this.counterId == other.counterId && this.expire == other.expire &&
        this.lastUpdatedBy == other.lastUpdatedBy && this.shippingClassId == other.shippingClassId
        && this.salesFee == other.salesFee && this.localDeliveryItemInfo == other.localDeliveryItemInfo && this.salesFees == other.salesFees
        && this.unknownFields == other.unknownFields) {
      return true
    }
    return false
  }

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  /**
   * A null argument returns this unchanged, through the elvis in protoMergeImpl.
   */
  override operator fun plus(other: ChatOfferAttributes?): ChatOfferAttributes = protoMergeImpl(other)

  override val protoSize: Int
    get() = protoSizeImpl()

  /**
   * Ignores the receiver's state and always returns a new record read from the stream.
   */
  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ChatOfferAttributes =
      ChatOfferAttributes.protoUnmarshal(protoUnmarshal)

  override fun hashCode(): Int {
    // Folds each field in with a factor of 31, in the same field order as equals.
    var result = id.hashCode()
    result = result * 31 + price.hashCode()
    result = result * 31 + status.hashCode()
    result = result * 31 + counterId.hashCode()
    result = result * 31 + expire.hashCode()
    result = result * 31 + lastUpdatedBy.hashCode()
    result = result * 31 + shippingClassId.hashCode()
    result = result * 31 + (salesFee.hashCode())
    result = result * 31 + (localDeliveryItemInfo.hashCode())
    result = result * 31 + (salesFees.hashCode())
    result = result * 31 + (unknownFields.hashCode())
    return result
  }

  /**
   * Passes the nested messages and the salesFees list to the builder as the same references, with
   * no copy made here.
   */
  fun newBuilder() =
      Builder().id(this.id).price(this.price).status(this.status).counterId(this.counterId).expire(
          this.expire).lastUpdatedBy(this.lastUpdatedBy).shippingClassId(
          this.shippingClassId).salesFee(salesFee).localDeliveryItemInfo(localDeliveryItemInfo).salesFees(salesFees).unknownFields(
          this.unknownFields)

  /**
   * Skips any field that equals its default, so an all-default record encodes to no bytes for
   * these fields. Each tag is the field number shifted left by 3, ORed with the wire type. For
   * example, id is field 1, length-delimited (2), so 1<<3|2 = 10; price is field 2, varint (0), so
   * 2<<3 = 16.
   */
  fun ChatOfferAttributes.protoMarshalImpl(protoMarshal: Marshaller) {
    if (id != DEFAULT_ID) {
      protoMarshal.writeTag(10).writeString(id)
    }
    if (price != DEFAULT_PRICE) {
      protoMarshal.writeTag(16).writeInt32(price)
    }
    if (status != DEFAULT_STATUS) {
      protoMarshal.writeTag(24).writeEnum(status)
    }
    if (counterId != DEFAULT_COUNTER_ID) {
      protoMarshal.writeTag(32).writeInt32(counterId)
    }
    if (expire != DEFAULT_EXPIRE) {
      protoMarshal.writeTag(40).writeInt64(expire)
    }
    if (lastUpdatedBy != DEFAULT_LAST_UPDATED_BY) {
      protoMarshal.writeTag(48).writeEnum(lastUpdatedBy)
    }
    if (shippingClassId != DEFAULT_SHIPPING_CLASS_ID) {
      protoMarshal.writeTag(56).writeInt64(shippingClassId)
    }
    // The != check uses the nested message's equals, so a nested message with all default values
    // is left out entirely.
    if (salesFee != DEFAULT_SALES_FEE) {
      protoMarshal.writeTag(66).writeMessage(salesFee)
    }
    if (localDeliveryItemInfo != DEFAULT_LOCAL_DELIVERY_ITEM_INFO) {
      protoMarshal.writeTag(74).writeMessage(localDeliveryItemInfo)
    }
    if (salesFees.isNotEmpty()) {
      // Every element gets its own tag 82 (field 10, wire type 2), so N fees produce N
      // tag-plus-message entries.
      salesFees.forEach { protoMarshal.writeTag(82).writeMessage(it)
    }
    }
    // Unknown fields are written after all known fields, whatever their tag numbers.
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  // Takes the scalar fields of other, merges the nested messages and appends the repeated and unknown fields.
  fun ChatOfferAttributes.protoMergeImpl(other: ChatOfferAttributes?): ChatOfferAttributes = other?.copy {
    salesFee = this@protoMergeImpl.salesFee?.plus(other.salesFee) ?: salesFee
    localDeliveryItemInfo = this@protoMergeImpl.localDeliveryItemInfo?.plus(other.localDeliveryItemInfo) ?: localDeliveryItemInfo
    salesFees = this@protoMergeImpl.salesFees + other.salesFees
    unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
  } ?: this

  /**
   * Must skip exactly the fields protoMarshalImpl skips, or the computed size will not match the
   * bytes written. Sizer.tagSize takes the bare field number, not the full tag used in
   * marshalling.
   */
  fun ChatOfferAttributes.protoSizeImpl(): Int {
    var size = 0
    if (id != DEFAULT_ID) {
      size += Sizer.tagSize(1) + Sizer.stringSize(id)
    }
    if (price != DEFAULT_PRICE) {
      size += Sizer.tagSize(2) + Sizer.int32Size(price)
    }
    if (status != DEFAULT_STATUS) {
      size += Sizer.tagSize(3) + Sizer.enumSize(status)
    }
    if (counterId != DEFAULT_COUNTER_ID) {
      size += Sizer.tagSize(4) + Sizer.int32Size(counterId)
    }
    if (expire != DEFAULT_EXPIRE) {
      size += Sizer.tagSize(5) + Sizer.int64Size(expire)
    }
    if (lastUpdatedBy != DEFAULT_LAST_UPDATED_BY) {
      size += Sizer.tagSize(6) + Sizer.enumSize(lastUpdatedBy)
    }
    if (shippingClassId != DEFAULT_SHIPPING_CLASS_ID) {
      size += Sizer.tagSize(7) + Sizer.int64Size(shippingClassId)
    }
    if (salesFee != DEFAULT_SALES_FEE) {
      size += Sizer.tagSize(8) + Sizer.messageSize(salesFee)
    }
    if (localDeliveryItemInfo != DEFAULT_LOCAL_DELIVERY_ITEM_INFO) {
      size += Sizer.tagSize(9) + Sizer.messageSize(localDeliveryItemInfo)
    }
    if (salesFees.isNotEmpty()) {
      // Counts one tag per element. For example, three fees add 3 × tagSize(10) plus the three
      // message sizes.
      size += (Sizer.tagSize(10) * salesFees.size) + salesFees.sumBy { Sizer.messageSize(it) }
    }
    // Always added; an empty map contributes 0.
    size += unknownFields.entries.sumBy { it.value.size() }
    return size
  }

  /**
   * The public vars start at the companion defaults, so a field that is never set builds to its
   * default and is not encoded.
   */
  class Builder {
    var counterId: Int = DEFAULT_COUNTER_ID

    var expire: Long = DEFAULT_EXPIRE

    var price: Int = DEFAULT_PRICE

    var shippingClassId: Long = DEFAULT_SHIPPING_CLASS_ID

    var id: String = DEFAULT_ID

    var status: Offer.Status = DEFAULT_STATUS

    var lastUpdatedBy: Offer.LastUpdatedBy = DEFAULT_LAST_UPDATED_BY

    var salesFee: SalesFee = DEFAULT_SALES_FEE
    
    var localDeliveryItemInfo: LocalDeliveryItemInfo = DEFAULT_LOCAL_DELIVERY_ITEM_INFO
    var salesFees: List<SalesFee> = DEFAULT_SALES_FEES

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    /**
     * Copies every builder value into a fresh instance; later builder changes do not affect the
     * built record.
     */
    fun build(): ChatOfferAttributes = ChatOfferAttributes().apply {
      id = this@Builder.id
      price = this@Builder.price
      status = this@Builder.status
      counterId = this@Builder.counterId
      expire = this@Builder.expire
      lastUpdatedBy = this@Builder.lastUpdatedBy
      shippingClassId = this@Builder.shippingClassId
      salesFee = this@Builder.salesFee
      localDeliveryItemInfo = this@Builder.localDeliveryItemInfo
      salesFees = this@Builder.salesFees
      unknownFields = this@Builder.unknownFields
    }

    /**
     * Each nullable setter turns null into the field's default, so passing null clears the value.
     */
    fun counterId(counterId: Int?): Builder = apply {
      this.counterId = counterId ?: DEFAULT_COUNTER_ID
    }

    fun expire(expire: Long?): Builder = apply {
      this.expire = expire ?: DEFAULT_EXPIRE
    }

    fun id(id: String?): Builder = apply {
      this.id = id ?: DEFAULT_ID
    }

    fun lastUpdatedBy(lastUpdatedBy: Offer.LastUpdatedBy?): Builder = apply {
      this.lastUpdatedBy = lastUpdatedBy ?: DEFAULT_LAST_UPDATED_BY
    }

    fun localDeliveryItemInfo(localDeliveryItemInfo: LocalDeliveryItemInfo?): Builder = apply {
      this.localDeliveryItemInfo = localDeliveryItemInfo ?: DEFAULT_LOCAL_DELIVERY_ITEM_INFO
    }

    fun price(price: Int?): Builder = apply {
      this.price = price ?: DEFAULT_PRICE
    }

    fun salesFee(salesFee: SalesFee?): Builder = apply {
      this.salesFee = salesFee ?: DEFAULT_SALES_FEE
    }

    fun salesFees(salesFees: List<SalesFee>?): Builder = apply {
      this.salesFees = salesFees ?: DEFAULT_SALES_FEES
    }

    fun shippingClassId(shippingClassId: Long?): Builder = apply {
      this.shippingClassId = shippingClassId ?: DEFAULT_SHIPPING_CLASS_ID
    }

    fun status(status: Offer.Status?): Builder = apply {
      this.status = status ?: DEFAULT_STATUS
    }

    /**
     * Unlike the other setters, this one takes no null and has no default fallback; the map given
     * is stored as is.
     */
    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
      this.unknownFields = unknownFields

      return this
    }
  }

  /**
   * These defaults decide which values the marshal and size code leave out.
   */
  companion object : Message.Companion<ChatOfferAttributes> {
    const val DEFAULT_COUNTER_ID: Int = 0

    const val DEFAULT_EXPIRE: Long = 0

    const val DEFAULT_PRICE: Int = 0

    const val DEFAULT_SHIPPING_CLASS_ID: Long = 0

    @JvmField
    var DEFAULT_ID: String = ""

    @JvmField
    val DEFAULT_STATUS: Offer.Status = Offer.Status.fromValue(0)

    @JvmField
    val DEFAULT_LAST_UPDATED_BY: Offer.LastUpdatedBy = Offer.LastUpdatedBy.fromValue(0)

    @JvmField
    val DEFAULT_SALES_FEE: SalesFee = SalesFee()
    
    @JvmField
    val DEFAULT_LOCAL_DELIVERY_ITEM_INFO: LocalDeliveryItemInfo = LocalDeliveryItemInfo()
    @JvmField
    val DEFAULT_SALES_FEES: List<SalesFee> = emptyList()

    /**
     * Starts from an all-default instance, so only the fields the block sets differ from the
     * defaults.
     */
    fun with(block: Builder.() -> Unit): ChatOfferAttributes {
      val builder = ChatOfferAttributes().newBuilder()
      builder.block()
      return builder.build()
    }

    /**
     * The counterpart of encode. Parsing goes through protoUnmarshal below.
     */
    @JvmStatic
    fun decode(arr: ByteArray): ChatOfferAttributes = protoUnmarshal(arr)

    /**
     * The locals start at the defaults, so tags missing from the input leave those values in
     * place. The loop reads one tag at a time until readTag returns 0. If a scalar tag repeats,
     * the last value wins. A repeated nested-message tag replaces the earlier message rather than
     * merging with it. Tags not listed here go to unknownField.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ChatOfferAttributes {
      var id = ""
      var price = 0
      var status: Offer.Status = Offer.Status.fromValue(0)
      var counterId = 0
      var expire = 0L
      var lastUpdatedBy: Offer.LastUpdatedBy = Offer.LastUpdatedBy.fromValue(0)
      var shippingClassId = 0L
      var salesFee = SalesFee()
      var localDeliveryItemInfo = LocalDeliveryItemInfo()
      var salesFees: List<SalesFee> = emptyList()
      while (true) {
        when (protoUnmarshal.readTag()) {
          // Tag 0 ends the loop. It builds the record and attaches the unknown fields the
          // unmarshaller collected along the way.
          0 -> return Builder().id(id).price(price).status(status).counterId(counterId).expire(expire).lastUpdatedBy(lastUpdatedBy).shippingClassId(shippingClassId).salesFee(salesFee).localDeliveryItemInfo(localDeliveryItemInfo).salesFees(salesFees).unknownFields(protoUnmarshal.unknownFields()).build()
          10 -> id = protoUnmarshal.readString()
          16 -> price = protoUnmarshal.readInt32()
          24 -> status = protoUnmarshal.readEnum<Offer.Status>(Offer.Status)
          32 -> counterId = protoUnmarshal.readInt32()
          40 -> expire = protoUnmarshal.readInt64()
          48 -> lastUpdatedBy = protoUnmarshal.readEnum<Offer.LastUpdatedBy>(Offer.LastUpdatedBy)
          56 -> shippingClassId = protoUnmarshal.readInt64()
          66 -> salesFee = protoUnmarshal.readMessage(SalesFee.Companion)
          74 -> localDeliveryItemInfo = protoUnmarshal.readMessage(LocalDeliveryItemInfo.Companion)
          // Passes in the list read so far together with the SalesFee companion, which is used to
          // parse each element.
          82 -> salesFees = protoUnmarshal.readRepeatedMessage(salesFees, SalesFee.Companion, true)
          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }
}
