/*
 * Holds a checkout response as a protobuf message with eight fields plus any unrecognised fields,
 * readable publicly but set only inside the class, so an instance has no public way to change
 * after it is built. Builder, newBuilder, copy and the companion's with all create instances
 * through Builder.build. protoMarshalImpl writes only the fields that differ from their companion
 * defaults, and protoSizeImpl applies the same checks so the computed size matches the bytes
 * written. The companion's protoUnmarshal reads tags into local values and assembles the result
 * through Builder, keeping unrecognised fields so that a later encode writes them again.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class CheckoutOpenResponse : Message<CheckoutOpenResponse>, Serializable {
  var lineItemDetail: CheckoutLineItemDetail = CheckoutLineItemDetail()
    private set
  var salesTax: SalesTax = SalesTax()
    private set
  var subtotalPrice: Int = 0
    private set
  var totalPrice: Int = 0
    private set
  var disclaimerText: String = ""
    private set
  var credit: Credit = Credit()
    private set
  var banner: CheckoutBanner = CheckoutBanner()
    private set
  var dataSet: DataSet = DataSet()
    private set
  /**
   * Fields met during decoding that no case recognised, keyed by int. protoMarshalImpl writes them
   * back, protoSizeImpl counts them, and they take part in equals and hashCode.
   */
  var unknownFields: Map<Int, UnknownField> = mapOf()
    private set

  /**
   * Its setters turn a null argument into the field's companion default, so build never sees null.
   * build assigns every field onto a fresh instance through the private setters.
   */
  class Builder {
    var lineItemDetail: CheckoutLineItemDetail = DEFAULT_LINE_ITEM_DETAIL
    var salesTax: SalesTax = DEFAULT_SALES_TAX
    var subtotalPrice: Int = DEFAULT_SUBTOTAL_PRICE
    var totalPrice: Int = DEFAULT_TOTAL_PRICE
    var disclaimerText: String = DEFAULT_DISCLAIMER_TEXT
    var credit: Credit = DEFAULT_CREDIT
    var banner: CheckoutBanner = DEFAULT_BANNER
    var dataSet: DataSet = DEFAULT_DATA_SET
    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun lineItemDetail(lineItemDetail: CheckoutLineItemDetail?) = apply { this.lineItemDetail = lineItemDetail ?: DEFAULT_LINE_ITEM_DETAIL }
    fun salesTax(salesTax: SalesTax?) = apply { this.salesTax = salesTax ?: DEFAULT_SALES_TAX }
    fun subtotalPrice(subtotalPrice: Int?) = apply { this.subtotalPrice = subtotalPrice ?: DEFAULT_SUBTOTAL_PRICE }
    fun totalPrice(totalPrice: Int?) = apply { this.totalPrice = totalPrice ?: DEFAULT_TOTAL_PRICE }
    fun disclaimerText(disclaimerText: String?) = apply { this.disclaimerText = disclaimerText ?: DEFAULT_DISCLAIMER_TEXT }
    fun credit(credit: Credit?) = apply { this.credit = credit ?: DEFAULT_CREDIT }
    fun banner(banner: CheckoutBanner?) = apply { this.banner = banner ?: DEFAULT_BANNER }
    fun dataSet(dataSet: DataSet?) = apply { this.dataSet = dataSet ?: DEFAULT_DATA_SET }
    /**
     * Unlike the other setters, this one takes a non-null map, so it has no default to fall back
     * on.
     */
    fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
    fun build(): CheckoutOpenResponse {
      val result = CheckoutOpenResponse()
      result.lineItemDetail = lineItemDetail
      result.salesTax = salesTax
      result.subtotalPrice = subtotalPrice
      result.totalPrice = totalPrice
      result.disclaimerText = disclaimerText
      result.credit = credit
      result.banner = banner
      result.dataSet = dataSet
      result.unknownFields = unknownFields
      return result
    }
  }

  /**
   * The receiver stays as it was. For example, msg.copy { totalPrice = 1200 } returns a new
   * message while msg.totalPrice keeps its old value.
   */
  fun copy(block: Builder.() -> Unit): CheckoutOpenResponse {
    val builder = newBuilder()
    builder.block()
    return builder.build()
  }

  /**
   * Delegates to the no-argument protoMarshal inherited from Message. The companion's decode reads
   * the result back.
   */
  fun encode(): ByteArray {
    return protoMarshal()
  }

  override val protoSize: Int
    get() = protoSizeImpl()

  override fun protoMarshal(marshaller: Marshaller) {
    protoMarshalImpl(marshaller)
  }

  /**
   * Ignores the receiver's contents and returns a fresh message decoded by the companion, so
   * nothing is merged into this instance.
   */
  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CheckoutOpenResponse {
    return Companion.protoUnmarshal(protoUnmarshal)
  }

  /**
   * Two messages with the same eight fields but different unknownFields compare unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other !is CheckoutOpenResponse) return false
    return (lineItemDetail == other.lineItemDetail)
     && (salesTax == other.salesTax)
     && (subtotalPrice == other.subtotalPrice)
     && (totalPrice == other.totalPrice)
     && (disclaimerText == other.disclaimerText)
     && (credit == other.credit)
     && (banner == other.banner)
     && (dataSet == other.dataSet)
     && (unknownFields == other.unknownFields)
  }

  /**
   * Combines the field hashes in the same order and over the same fields as equals, using the
   * multiply-by-31 step, so equal messages hash alike.
   */
  override fun hashCode(): Int {
    var result = lineItemDetail.hashCode()
    result = 31 * result + salesTax.hashCode()
    result = 31 * result + subtotalPrice.hashCode()
    result = 31 * result + totalPrice.hashCode()
    result = 31 * result + disclaimerText.hashCode()
    result = 31 * result + credit.hashCode()
    result = 31 * result + banner.hashCode()
    result = 31 * result + dataSet.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  /**
   * Seeds a builder with every current value. Since none of them is null here, no setter falls
   * back to a default.
   */
  fun newBuilder() = Builder()
      .lineItemDetail(lineItemDetail)
      .salesTax(salesTax)
      .subtotalPrice(subtotalPrice)
      .totalPrice(totalPrice)
      .disclaimerText(disclaimerText)
      .credit(credit)
      .banner(banner)
      .dataSet(dataSet)
      .unknownFields(unknownFields)

  /**
   * Merges as protoMergeImpl does. If a has totalPrice 500 and b has totalPrice 0, then a + b has
   * totalPrice 0, because scalars come from the right-hand side. a + null returns a itself.
   */
  override operator fun plus(other: CheckoutOpenResponse?): CheckoutOpenResponse {
    return protoMergeImpl(other)
  }

  /**
   * Writes the fields in field-number order, skipping each one equal to its default, so a message
   * built only from defaults with no unknown fields writes nothing. Each tag is the protobuf key,
   * field number shifted left three bits OR wire type: 0xa is field 1 length-delimited, and 0x18
   * is field 3 varint.
   */
  fun CheckoutOpenResponse.protoMarshalImpl(protoMarshal: Marshaller) {
    if (lineItemDetail != DEFAULT_LINE_ITEM_DETAIL)  {
      protoMarshal.writeTag(0xa).writeMessage(lineItemDetail)
    }
    if (salesTax != DEFAULT_SALES_TAX)  {
      protoMarshal.writeTag(0x12).writeMessage(salesTax)
    }
    if (subtotalPrice != DEFAULT_SUBTOTAL_PRICE)  {
      protoMarshal.writeTag(0x18).writeInt32(subtotalPrice)
    }
    if (totalPrice != DEFAULT_TOTAL_PRICE)  {
      protoMarshal.writeTag(0x20).writeInt32(totalPrice)
    }
    if (disclaimerText != DEFAULT_DISCLAIMER_TEXT)  {
      protoMarshal.writeTag(0x2a).writeString(disclaimerText)
    }
    if (credit != DEFAULT_CREDIT)  {
      protoMarshal.writeTag(0x32).writeMessage(credit)
    }
    if (banner != DEFAULT_BANNER)  {
      protoMarshal.writeTag(0x3a).writeMessage(banner)
    }
    // 0xa2 is field 20 with wire type 2 (20 shl 3 = 160, plus 2). It matches tagSize(20) in
    // protoSizeImpl and the 0xa2 case in protoUnmarshal.
    if (dataSet != DEFAULT_DATA_SET)  {
      protoMarshal.writeTag(0xa2).apply {
        writeMessage(dataSet)
      }
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  // Starts from a copy of other and merges its message fields and unknown fields.
  fun CheckoutOpenResponse.protoMergeImpl(other: CheckoutOpenResponse?): CheckoutOpenResponse {
    return other?.copy {
      // Nested messages combine as this plus other through each type's own plus. subtotalPrice,
      // totalPrice and disclaimerText are not assigned, so they keep other's values from the copy.
      lineItemDetail = this@protoMergeImpl.lineItemDetail?.plus(other.lineItemDetail) ?: lineItemDetail
      salesTax = this@protoMergeImpl.salesTax?.plus(other.salesTax) ?: salesTax
      credit = this@protoMergeImpl.credit?.plus(other.credit) ?: credit
      banner = this@protoMergeImpl.banner?.plus(other.banner) ?: banner
      dataSet = this@protoMergeImpl.dataSet?.plus(other.dataSet) ?: dataSet
      // Map plus lets other's entry win when both maps hold the same key.
      unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this
  }

  /**
   * Must test exactly the conditions protoMarshalImpl uses. A field counted here but not written,
   * or written but not counted, makes the size disagree with the encoded bytes.
   */
  fun CheckoutOpenResponse.protoSizeImpl(): Int {
    var protoSize = 0
    if (lineItemDetail != DEFAULT_LINE_ITEM_DETAIL) {
      protoSize += Sizer.tagSize(1) + Sizer.messageSize(lineItemDetail)
    }
    if (salesTax != DEFAULT_SALES_TAX) {
      protoSize += Sizer.tagSize(2) + Sizer.messageSize(salesTax)
    }
    if (subtotalPrice != DEFAULT_SUBTOTAL_PRICE) {
      protoSize += Sizer.tagSize(3) + Sizer.int32Size(subtotalPrice)
    }
    if (totalPrice != DEFAULT_TOTAL_PRICE) {
      protoSize += Sizer.tagSize(4) + Sizer.int32Size(totalPrice)
    }
    if (disclaimerText != DEFAULT_DISCLAIMER_TEXT) {
      protoSize += Sizer.tagSize(5) + Sizer.stringSize(disclaimerText)
    }
    if (credit != DEFAULT_CREDIT) {
      protoSize += Sizer.tagSize(6) + Sizer.messageSize(credit)
    }
    if (banner != DEFAULT_BANNER) {
      protoSize += Sizer.tagSize(7) + Sizer.messageSize(banner)
    }
    if (dataSet != DEFAULT_DATA_SET) {
      // Field 20 is sized with its own tag number, matching the 0xa2 tag written in
      // protoMarshalImpl.
      protoSize += Sizer.tagSize(20) + Sizer.messageSize(dataSet)
    }
    // Each unknown field reports its own size, and that size is added without a separate tag term.
    protoSize += unknownFields.entries.sumBy { it.value.size() }
    return protoSize
  }

  companion object : Message.Companion<CheckoutOpenResponse> {
    /**
     * These defaults serve three purposes: the builder setters use them for null input, and the
     * encoder and sizer use them to decide which fields to skip.
     */
    const val DEFAULT_SUBTOTAL_PRICE: Int = 0
    const val DEFAULT_TOTAL_PRICE: Int = 0
    @JvmField
    val DEFAULT_LINE_ITEM_DETAIL: CheckoutLineItemDetail = CheckoutLineItemDetail()
    @JvmField
    val DEFAULT_SALES_TAX: SalesTax = SalesTax()
    @JvmField
    var DEFAULT_DISCLAIMER_TEXT: String = ""
    @JvmField
    val DEFAULT_CREDIT: Credit = Credit()
    @JvmField
    val DEFAULT_BANNER: CheckoutBanner = CheckoutBanner()
    @JvmField
    val DEFAULT_DATA_SET: DataSet = DataSet()

    /**
     * Hands the bytes to the protoUnmarshal overload for byte arrays inherited from
     * Message.Companion.
     */
    @JvmStatic
    fun decode(arr: ByteArray): CheckoutOpenResponse {
      return protoUnmarshal(arr)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CheckoutOpenResponse {
      // Each local starts at its field's default, so any field absent from the input stays at its
      // default.
      var invokeResult_lineItemDetail: CheckoutLineItemDetail = CheckoutLineItemDetail()
      var invokeResult_salesTax: SalesTax = SalesTax()
      var invokeResult_subtotalPrice: Int = 0
      var invokeResult_totalPrice: Int = 0
      var invokeResult_disclaimerText: String = ""
      var invokeResult_credit: Credit = Credit()
      var invokeResult_banner: CheckoutBanner = CheckoutBanner()
      var invokeResult_dataSet: DataSet = DataSet()
      loop@ while (true) {
        // A tag of 0 ends the loop. Any tag without a case goes to unknownField, and the collected
        // fields are attached to the result below.
        val tag = protoUnmarshal.readTag()
        when (tag) {
          0 -> {
            break@loop
          }
          0xa -> {
            // A repeated tag overwrites the earlier value rather than merging with it, so the last
            // occurrence wins for nested messages as well as scalars.
            invokeResult_lineItemDetail = protoUnmarshal.readMessage(CheckoutLineItemDetail.Companion)
          }
          0x12 -> {
            invokeResult_salesTax = protoUnmarshal.readMessage(SalesTax.Companion)
          }
          0x18 -> {
            invokeResult_subtotalPrice = protoUnmarshal.readInt32()
          }
          0x20 -> {
            invokeResult_totalPrice = protoUnmarshal.readInt32()
          }
          0x2a -> {
            invokeResult_disclaimerText = protoUnmarshal.readString()
          }
          0x32 -> {
            invokeResult_credit = protoUnmarshal.readMessage(Credit.Companion)
          }
          0x3a -> {
            invokeResult_banner = protoUnmarshal.readMessage(CheckoutBanner.Companion)
          }
          0xa2 -> {
            invokeResult_dataSet = protoUnmarshal.readMessage(DataSet.Companion)
          }
          else -> protoUnmarshal.unknownField()
        }
      }
      // Builder re-applies the null-to-default rule, though every value here is already non-null.
      return Builder()
        .lineItemDetail(invokeResult_lineItemDetail)
        .salesTax(invokeResult_salesTax)
        .subtotalPrice(invokeResult_subtotalPrice)
        .totalPrice(invokeResult_totalPrice)
        .disclaimerText(invokeResult_disclaimerText)
        .credit(invokeResult_credit)
        .banner(invokeResult_banner)
        .dataSet(invokeResult_dataSet)
        .unknownFields(protoUnmarshal.unknownFields())
        .build()
    }

    /**
     * Starts from a message with every field at its default and applies block through copy, e.g.
     * with { totalPrice = 900 } leaves all other fields at their defaults.
     */
    fun with(block: Builder.() -> Unit): CheckoutOpenResponse {
      return CheckoutOpenResponse().copy(block)
    }
  }
}
