/*
 * Holds one protocol buffer message made of nineteen known fields plus any unrecognised ones, and
 * converts it to and from the wire format through the panpanini Marshaller, Unmarshaller and
 * Sizer. From outside, instances are read-only. Values enter only through Builder, which is
 * reached directly, through copy and with, or through the companion's protoUnmarshal, which
 * gathers fields in a tag loop and hands them to a Builder. On output, protoMarshalImpl writes,
 * and protoSizeImpl counts, only the fields that differ from the companion's DEFAULT_ constants,
 * so both must test the same conditions in the same field order. equals, hashCode, newBuilder,
 * build and the decoder each list every field, so a new field has to be added to all of them.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Implements the library's Message so generic code can marshal, size and merge it. Implementing
 * Serializable lets instances go through Java serialization, which at run time also requires every
 * held nested value to be serializable.
 */
class TransactionRequest : Message<TransactionRequest>, Serializable {
  /**
   * Every property has a private setter. After construction, only Builder.build assigns them, so
   * code outside this class cannot change a built request.
   */
  var item: TransactionItem = TransactionItem()
    private set

  var itemDetail: ItemDetail = ItemDetail()
    private set

  var deliverAddress: DeliverAddress = DeliverAddress()
    private set

  var paymentMethod: PaymentMethod = PaymentMethod()
    private set

  var shippingClassId: Int = 0
    private set

  var consumeCredit: Int = 0
    private set

  var consumeBalance: Int = 0
    private set

  var paymentAmount: Int = 0
    private set

  var paymentFee: Int = 0
    private set

  var coupon: Coupon = Coupon()
    private set

  var nonce: String = ""
    private set

  var claimFreeItemReward: Boolean = false
    private set

  var claimFreeRewardCoupon: Boolean = false
    private set

  var salesTax: SalesTax = SalesTax()
    private set

  var localDeliveryPreference: LocalDeliveryPreference = LocalDeliveryPreference()
    private set

  var shippingQuote: ShippingQuote = ShippingQuote()
    private set

  var braintreeDeviceData: String = ""
    private set

  /**
   * Built from wire value 0, as DEFAULT_PAYMENT_GATEWAY is, so a fresh instance compares equal to
   * the default and this field is not written.
   */
  var paymentGateway: PaymentGateway = PaymentGateway.fromValue(0)
    private set

  var quadpayFee: Int = 0
    private set

  /**
   * Entries read under tags the decoder does not match, kept so that re-encoding writes them back
   * instead of dropping them.
   */
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  /**
   * Compares all twenty properties, unknownFields included, so two requests that differ only in
   * unrecognised input are unequal. Nested messages are compared through their own equals.
   */
  override fun equals(other: Any?): Boolean {
    if (other !is TransactionRequest) return false
    return item == other.item &&
        itemDetail == other.itemDetail &&
        deliverAddress == other.deliverAddress &&
        paymentMethod == other.paymentMethod &&
        shippingClassId == other.shippingClassId &&
        consumeCredit == other.consumeCredit &&
        consumeBalance == other.consumeBalance &&
        paymentAmount == other.paymentAmount &&
        paymentFee == other.paymentFee &&
        coupon == other.coupon &&
        nonce == other.nonce &&
        claimFreeItemReward == other.claimFreeItemReward &&
        claimFreeRewardCoupon == other.claimFreeRewardCoupon &&
        salesTax == other.salesTax &&
        localDeliveryPreference == other.localDeliveryPreference &&
        shippingQuote == other.shippingQuote &&
        braintreeDeviceData == other.braintreeDeviceData &&
        paymentGateway == other.paymentGateway &&
        quadpayFee == other.quadpayFee &&
        unknownFields == other.unknownFields
  }

  /**
   * Folds the same twenty properties as equals, so equal requests hash alike. Int overflow wraps
   * silently, which does no harm here. Example with two fields whose hashes are 2 and 5: 2 * 31 +
   * 5 = 67.
   */
  override fun hashCode(): Int {
    var result = item.hashCode()
    result = result * 31 + itemDetail.hashCode()
    result = result * 31 + deliverAddress.hashCode()
    result = result * 31 + paymentMethod.hashCode()
    result = result * 31 + shippingClassId.hashCode()
    result = result * 31 + consumeCredit.hashCode()
    result = result * 31 + consumeBalance.hashCode()
    result = result * 31 + paymentAmount.hashCode()
    result = result * 31 + paymentFee.hashCode()
    result = result * 31 + coupon.hashCode()
    result = result * 31 + nonce.hashCode()
    result = result * 31 + claimFreeItemReward.hashCode()
    result = result * 31 + claimFreeRewardCoupon.hashCode()
    result = result * 31 + salesTax.hashCode()
    result = result * 31 + localDeliveryPreference.hashCode()
    result = result * 31 + shippingQuote.hashCode()
    result = result * 31 + braintreeDeviceData.hashCode()
    result = result * 31 + paymentGateway.hashCode()
    result = result * 31 + quadpayFee.hashCode()
    result = result * 31 + unknownFields.hashCode()
    return result
  }

  /**
   * Starts a Builder holding this request's current values, lets block overwrite some of them, and
   * builds a new instance; this request is left as it was. Example: req.copy { paymentFee = 50 }
   * keeps every other field of req.
   */
  fun copy(block: Builder.() -> Unit): TransactionRequest = newBuilder().apply(block).build()

  /**
   * Returns this request in wire format, the inverse of the companion's decode.
   */
  fun encode(): ByteArray = protoMarshal()

  /**
   * Passes every property, unknownFields included, to a fresh Builder. The values here are
   * non-null, so none of the setters' fallbacks to defaults apply.
   */
  fun newBuilder(): Builder = Builder().item(item).itemDetail(itemDetail).deliverAddress(deliverAddress).paymentMethod(paymentMethod).shippingClassId(shippingClassId).consumeCredit(consumeCredit).consumeBalance(consumeBalance).paymentAmount(paymentAmount).paymentFee(paymentFee).coupon(coupon).nonce(nonce).claimFreeItemReward(claimFreeItemReward).claimFreeRewardCoupon(claimFreeRewardCoupon).salesTax(salesTax).localDeliveryPreference(localDeliveryPreference).shippingQuote(shippingQuote).braintreeDeviceData(braintreeDeviceData).paymentGateway(paymentGateway).quadpayFee(quadpayFee).unknownFields(unknownFields)

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)

  /**
   * Ignores this instance's values and decodes a new request from the Unmarshaller through the
   * companion.
   */
  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): TransactionRequest = TransactionRequest.Companion.protoUnmarshal(protoUnmarshal)

  /**
   * Computed anew on each read by walking all fields in protoSizeImpl; nothing is cached.
   */
  override val protoSize: Int
    get() = protoSizeImpl(this)

  /**
   * a + b merges b into a as protoMergeImpl describes; a + null returns a unchanged.
   */
  override operator fun plus(other: TransactionRequest?): TransactionRequest = protoMergeImpl(this, other)

  /**
   * Writes each known field as a tag followed by its value, in ascending field number, and skips
   * any field equal to its DEFAULT_ constant, so a request left at all defaults produces no bytes.
   * Each tag literal is the field number shifted left by three, ORed with the wire type. For
   * example, 10 is field 1 with type 2 (length-delimited), and 40 is field 5 with type 0 (varint).
   */
  fun protoMarshalImpl(receiver: TransactionRequest, protoMarshal: Marshaller) {
    if (receiver.item != DEFAULT_ITEM) {
      protoMarshal.writeTag(10).writeMessage(receiver.item)
    }
    if (receiver.itemDetail != DEFAULT_ITEM_DETAIL) {
      protoMarshal.writeTag(18).writeMessage(receiver.itemDetail)
    }
    if (receiver.deliverAddress != DEFAULT_DELIVER_ADDRESS) {
      protoMarshal.writeTag(26).writeMessage(receiver.deliverAddress)
    }
    if (receiver.paymentMethod != DEFAULT_PAYMENT_METHOD) {
      protoMarshal.writeTag(34).writeMessage(receiver.paymentMethod)
    }
    if (receiver.shippingClassId != DEFAULT_SHIPPING_CLASS_ID) {
      protoMarshal.writeTag(40).writeInt32(receiver.shippingClassId)
    }
    if (receiver.consumeCredit != DEFAULT_CONSUME_CREDIT) {
      protoMarshal.writeTag(48).writeInt32(receiver.consumeCredit)
    }
    if (receiver.consumeBalance != DEFAULT_CONSUME_BALANCE) {
      protoMarshal.writeTag(56).writeInt32(receiver.consumeBalance)
    }
    if (receiver.paymentAmount != DEFAULT_PAYMENT_AMOUNT) {
      protoMarshal.writeTag(64).writeInt32(receiver.paymentAmount)
    }
    if (receiver.paymentFee != DEFAULT_PAYMENT_FEE) {
      protoMarshal.writeTag(72).writeInt32(receiver.paymentFee)
    }
    if (receiver.coupon != DEFAULT_COUPON) {
      protoMarshal.writeTag(82).writeMessage(receiver.coupon)
    }
    if (receiver.nonce != DEFAULT_NONCE) {
      protoMarshal.writeTag(90).writeString(receiver.nonce)
    }
    if (receiver.claimFreeItemReward != DEFAULT_CLAIM_FREE_ITEM_REWARD) {
      protoMarshal.writeTag(96).writeBool(receiver.claimFreeItemReward)
    }
    if (receiver.claimFreeRewardCoupon != DEFAULT_CLAIM_FREE_REWARD_COUPON) {
      protoMarshal.writeTag(104).writeBool(receiver.claimFreeRewardCoupon)
    }
    if (receiver.salesTax != DEFAULT_SALES_TAX) {
      // Tag 122 is field 15 with type 2. Field number 14 is neither written here nor matched by
      // the decoder.
      protoMarshal.writeTag(122).writeMessage(receiver.salesTax)
    }
    if (receiver.localDeliveryPreference != DEFAULT_LOCAL_DELIVERY_PREFERENCE) {
      // From field 16 onward the tag value is 128 or more, so its varint takes two bytes: 130 is
      // 16 << 3 | 2.
      protoMarshal.writeTag(130).writeMessage(receiver.localDeliveryPreference)
    }
    if (receiver.shippingQuote != DEFAULT_SHIPPING_QUOTE) {
      protoMarshal.writeTag(138).writeMessage(receiver.shippingQuote)
    }
    if (receiver.braintreeDeviceData != DEFAULT_BRAINTREE_DEVICE_DATA) {
      protoMarshal.writeTag(146).writeString(receiver.braintreeDeviceData)
    }
    if (receiver.paymentGateway != DEFAULT_PAYMENT_GATEWAY) {
      // Written with varint wire type: 152 is 19 << 3 | 0.
      protoMarshal.writeTag(152).writeEnum(receiver.paymentGateway)
    }
    if (receiver.quadpayFee != DEFAULT_QUADPAY_FEE) {
      protoMarshal.writeTag(160).writeInt32(receiver.quadpayFee)
    }
    // Unknown fields always go out after all known ones, so their position among known fields in
    // the input is not kept on a round trip.
    if (receiver.unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(receiver.unknownFields)
    }
  }

  // Scalars come from other; nested messages and unknown fields are merged into the receiver's.
  fun protoMergeImpl(receiver: TransactionRequest, other: TransactionRequest?): TransactionRequest = other?.copy {
    // Inside copy, the bare names are the Builder's properties, which already hold other's values.
    // Each nested message becomes receiver's combined with other's through its own plus. Since
    // copy starts from other, a scalar takes other's value even when that value is the default.
    // Example: receiver paymentFee 50 and other paymentFee 0 give 0.
    item = receiver.item?.plus(other.item) ?: item
    itemDetail = receiver.itemDetail?.plus(other.itemDetail) ?: itemDetail
    deliverAddress = receiver.deliverAddress?.plus(other.deliverAddress) ?: deliverAddress
    paymentMethod = receiver.paymentMethod?.plus(other.paymentMethod) ?: paymentMethod
    coupon = receiver.coupon?.plus(other.coupon) ?: coupon
    salesTax = receiver.salesTax?.plus(other.salesTax) ?: salesTax
    localDeliveryPreference = receiver.localDeliveryPreference?.plus(other.localDeliveryPreference) ?: localDeliveryPreference
    shippingQuote = receiver.shippingQuote?.plus(other.shippingQuote) ?: shippingQuote
    // With Map plus, a key present in both maps takes other's UnknownField.
    unknownFields = receiver.unknownFields + other.unknownFields
  } ?: receiver

  /**
   * Mirrors protoMarshalImpl: it uses the same skip conditions, but the Sizer calls take the bare
   * field number (1 to 20) where the writer uses the full tag. Each present field adds its tag
   * bytes plus its value bytes, so a request at all defaults with no unknown fields has size 0.
   */
  fun protoSizeImpl(receiver: TransactionRequest): Int {
    var protoSize = 0
    if (receiver.item != DEFAULT_ITEM) {
      protoSize += Sizer.tagSize(1) + Sizer.messageSize(receiver.item)
    }
    if (receiver.itemDetail != DEFAULT_ITEM_DETAIL) {
      protoSize += Sizer.tagSize(2) + Sizer.messageSize(receiver.itemDetail)
    }
    if (receiver.deliverAddress != DEFAULT_DELIVER_ADDRESS) {
      protoSize += Sizer.tagSize(3) + Sizer.messageSize(receiver.deliverAddress)
    }
    if (receiver.paymentMethod != DEFAULT_PAYMENT_METHOD) {
      protoSize += Sizer.tagSize(4) + Sizer.messageSize(receiver.paymentMethod)
    }
    if (receiver.shippingClassId != DEFAULT_SHIPPING_CLASS_ID) {
      protoSize += Sizer.tagSize(5) + Sizer.int32Size(receiver.shippingClassId)
    }
    if (receiver.consumeCredit != DEFAULT_CONSUME_CREDIT) {
      protoSize += Sizer.tagSize(6) + Sizer.int32Size(receiver.consumeCredit)
    }
    if (receiver.consumeBalance != DEFAULT_CONSUME_BALANCE) {
      protoSize += Sizer.tagSize(7) + Sizer.int32Size(receiver.consumeBalance)
    }
    if (receiver.paymentAmount != DEFAULT_PAYMENT_AMOUNT) {
      protoSize += Sizer.tagSize(8) + Sizer.int32Size(receiver.paymentAmount)
    }
    if (receiver.paymentFee != DEFAULT_PAYMENT_FEE) {
      protoSize += Sizer.tagSize(9) + Sizer.int32Size(receiver.paymentFee)
    }
    if (receiver.coupon != DEFAULT_COUPON) {
      protoSize += Sizer.tagSize(10) + Sizer.messageSize(receiver.coupon)
    }
    if (receiver.nonce != DEFAULT_NONCE) {
      protoSize += Sizer.tagSize(11) + Sizer.stringSize(receiver.nonce)
    }
    if (receiver.claimFreeItemReward != DEFAULT_CLAIM_FREE_ITEM_REWARD) {
      protoSize += Sizer.tagSize(12) + Sizer.boolSize(receiver.claimFreeItemReward)
    }
    if (receiver.claimFreeRewardCoupon != DEFAULT_CLAIM_FREE_REWARD_COUPON) {
      protoSize += Sizer.tagSize(13) + Sizer.boolSize(receiver.claimFreeRewardCoupon)
    }
    if (receiver.salesTax != DEFAULT_SALES_TAX) {
      protoSize += Sizer.tagSize(15) + Sizer.messageSize(receiver.salesTax)
    }
    if (receiver.localDeliveryPreference != DEFAULT_LOCAL_DELIVERY_PREFERENCE) {
      protoSize += Sizer.tagSize(16) + Sizer.messageSize(receiver.localDeliveryPreference)
    }
    if (receiver.shippingQuote != DEFAULT_SHIPPING_QUOTE) {
      protoSize += Sizer.tagSize(17) + Sizer.messageSize(receiver.shippingQuote)
    }
    if (receiver.braintreeDeviceData != DEFAULT_BRAINTREE_DEVICE_DATA) {
      protoSize += Sizer.tagSize(18) + Sizer.stringSize(receiver.braintreeDeviceData)
    }
    if (receiver.paymentGateway != DEFAULT_PAYMENT_GATEWAY) {
      protoSize += Sizer.tagSize(19) + Sizer.enumSize(receiver.paymentGateway)
    }
    if (receiver.quadpayFee != DEFAULT_QUADPAY_FEE) {
      protoSize += Sizer.tagSize(20) + Sizer.int32Size(receiver.quadpayFee)
    }
    // For each entry, only field.size() is added; the map key contributes nothing here.
    for ((_, field) in receiver.unknownFields) {
      protoSize += field.size()
    }
    return protoSize
  }

  /**
   * Mutable holder of one request's values, starting at the DEFAULT_ constants. newBuilder, copy,
   * with and the decoder all fill one, and build turns it into an instance. Properties can be
   * assigned directly inside copy blocks or through the chaining setters below.
   */
  class Builder {
    var item: TransactionItem = DEFAULT_ITEM

    var itemDetail: ItemDetail = DEFAULT_ITEM_DETAIL

    var deliverAddress: DeliverAddress = DEFAULT_DELIVER_ADDRESS

    var paymentMethod: PaymentMethod = DEFAULT_PAYMENT_METHOD

    var shippingClassId: Int = DEFAULT_SHIPPING_CLASS_ID

    var consumeCredit: Int = DEFAULT_CONSUME_CREDIT

    var consumeBalance: Int = DEFAULT_CONSUME_BALANCE

    var paymentAmount: Int = DEFAULT_PAYMENT_AMOUNT

    var paymentFee: Int = DEFAULT_PAYMENT_FEE

    var coupon: Coupon = DEFAULT_COUPON

    var nonce: String = DEFAULT_NONCE

    var claimFreeItemReward: Boolean = DEFAULT_CLAIM_FREE_ITEM_REWARD

    var claimFreeRewardCoupon: Boolean = DEFAULT_CLAIM_FREE_REWARD_COUPON

    var salesTax: SalesTax = DEFAULT_SALES_TAX

    var localDeliveryPreference: LocalDeliveryPreference = DEFAULT_LOCAL_DELIVERY_PREFERENCE

    var shippingQuote: ShippingQuote = DEFAULT_SHIPPING_QUOTE

    var braintreeDeviceData: String = DEFAULT_BRAINTREE_DEVICE_DATA

    var paymentGateway: PaymentGateway = DEFAULT_PAYMENT_GATEWAY

    var quadpayFee: Int = DEFAULT_QUADPAY_FEE

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    /**
     * Each chaining setter takes a nullable value, stores the matching default for null, and
     * returns this Builder. This lets the decoder pass its nullable locals straight through.
     */
    fun item(item: TransactionItem?): Builder = apply { this.item = item ?: DEFAULT_ITEM }

    fun itemDetail(itemDetail: ItemDetail?): Builder = apply { this.itemDetail = itemDetail ?: DEFAULT_ITEM_DETAIL }

    fun deliverAddress(deliverAddress: DeliverAddress?): Builder = apply { this.deliverAddress = deliverAddress ?: DEFAULT_DELIVER_ADDRESS }

    fun paymentMethod(paymentMethod: PaymentMethod?): Builder = apply { this.paymentMethod = paymentMethod ?: DEFAULT_PAYMENT_METHOD }

    fun shippingClassId(shippingClassId: Int?): Builder = apply { this.shippingClassId = shippingClassId ?: DEFAULT_SHIPPING_CLASS_ID }

    fun consumeCredit(consumeCredit: Int?): Builder = apply { this.consumeCredit = consumeCredit ?: DEFAULT_CONSUME_CREDIT }

    fun consumeBalance(consumeBalance: Int?): Builder = apply { this.consumeBalance = consumeBalance ?: DEFAULT_CONSUME_BALANCE }

    fun paymentAmount(paymentAmount: Int?): Builder = apply { this.paymentAmount = paymentAmount ?: DEFAULT_PAYMENT_AMOUNT }

    fun paymentFee(paymentFee: Int?): Builder = apply { this.paymentFee = paymentFee ?: DEFAULT_PAYMENT_FEE }

    fun coupon(coupon: Coupon?): Builder = apply { this.coupon = coupon ?: DEFAULT_COUPON }

    fun nonce(nonce: String?): Builder = apply { this.nonce = nonce ?: DEFAULT_NONCE }

    fun claimFreeItemReward(claimFreeItemReward: Boolean?): Builder = apply { this.claimFreeItemReward = claimFreeItemReward ?: DEFAULT_CLAIM_FREE_ITEM_REWARD }

    fun claimFreeRewardCoupon(claimFreeRewardCoupon: Boolean?): Builder = apply { this.claimFreeRewardCoupon = claimFreeRewardCoupon ?: DEFAULT_CLAIM_FREE_REWARD_COUPON }

    fun salesTax(salesTax: SalesTax?): Builder = apply { this.salesTax = salesTax ?: DEFAULT_SALES_TAX }

    fun localDeliveryPreference(localDeliveryPreference: LocalDeliveryPreference?): Builder = apply { this.localDeliveryPreference = localDeliveryPreference ?: DEFAULT_LOCAL_DELIVERY_PREFERENCE }

    fun shippingQuote(shippingQuote: ShippingQuote?): Builder = apply { this.shippingQuote = shippingQuote ?: DEFAULT_SHIPPING_QUOTE }

    fun braintreeDeviceData(braintreeDeviceData: String?): Builder = apply { this.braintreeDeviceData = braintreeDeviceData ?: DEFAULT_BRAINTREE_DEVICE_DATA }

    fun paymentGateway(paymentGateway: PaymentGateway?): Builder = apply { this.paymentGateway = paymentGateway ?: DEFAULT_PAYMENT_GATEWAY }

    fun quadpayFee(quadpayFee: Int?): Builder = apply { this.quadpayFee = quadpayFee ?: DEFAULT_QUADPAY_FEE }

    /**
     * Unlike the other setters, this one is non-null and stores the given map reference as it is.
     */
    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }

    /**
     * Creates an empty request and then assigns every property. The private setters are reachable
     * because Builder is nested inside TransactionRequest. Each call returns a new instance, so
     * one Builder can build several requests, and those requests share the nested objects and map
     * the Builder holds.
     */
    fun build(): TransactionRequest {
      val request = TransactionRequest()
      request.item = item
      request.itemDetail = itemDetail
      request.deliverAddress = deliverAddress
      request.paymentMethod = paymentMethod
      request.shippingClassId = shippingClassId
      request.consumeCredit = consumeCredit
      request.consumeBalance = consumeBalance
      request.paymentAmount = paymentAmount
      request.paymentFee = paymentFee
      request.coupon = coupon
      request.nonce = nonce
      request.claimFreeItemReward = claimFreeItemReward
      request.claimFreeRewardCoupon = claimFreeRewardCoupon
      request.salesTax = salesTax
      request.localDeliveryPreference = localDeliveryPreference
      request.shippingQuote = shippingQuote
      request.braintreeDeviceData = braintreeDeviceData
      request.paymentGateway = paymentGateway
      request.quadpayFee = quadpayFee
      request.unknownFields = unknownFields
      return request
    }
  }

  /**
   * Holds each field's default, the decoding entry points and with. Other messages' companions are
   * passed the same way to tell the Unmarshaller how to read a nested type, as in
   * readMessage(TransactionItem) below.
   */
  companion object : Message.Companion<TransactionRequest> {
    /**
     * Marshal and size code compare fields against these shared instances with !=, which calls
     * equals. A field holding an equal but distinct object therefore counts as default and is
     * skipped.
     */
    @JvmField val DEFAULT_ITEM = TransactionItem()

    @JvmField val DEFAULT_ITEM_DETAIL = ItemDetail()

    @JvmField val DEFAULT_DELIVER_ADDRESS = DeliverAddress()

    @JvmField val DEFAULT_PAYMENT_METHOD = PaymentMethod()

    @JvmField val DEFAULT_SHIPPING_CLASS_ID = 0

    @JvmField val DEFAULT_CONSUME_CREDIT = 0

    @JvmField val DEFAULT_CONSUME_BALANCE = 0

    @JvmField val DEFAULT_PAYMENT_AMOUNT = 0

    @JvmField val DEFAULT_PAYMENT_FEE = 0

    @JvmField val DEFAULT_COUPON = Coupon()

    @JvmField val DEFAULT_NONCE = ""

    @JvmField val DEFAULT_CLAIM_FREE_ITEM_REWARD = false

    @JvmField val DEFAULT_CLAIM_FREE_REWARD_COUPON = false

    @JvmField val DEFAULT_SALES_TAX = SalesTax()

    @JvmField val DEFAULT_LOCAL_DELIVERY_PREFERENCE = LocalDeliveryPreference()

    @JvmField val DEFAULT_SHIPPING_QUOTE = ShippingQuote()

    @JvmField val DEFAULT_BRAINTREE_DEVICE_DATA = ""

    @JvmField val DEFAULT_PAYMENT_GATEWAY = PaymentGateway.fromValue(0)

    @JvmField val DEFAULT_QUADPAY_FEE = 0

    @JvmStatic
    fun decode(arr: ByteArray): TransactionRequest = protoUnmarshal(arr)

    /**
     * Builds a request from defaults carrying only what block sets, for example with {
     * paymentAmount = 1000 }.
     */
    fun with(block: Builder.() -> Unit): TransactionRequest = TransactionRequest().copy(block)

    /**
     * Each local starts at its field's default and is overwritten by every later tag for that
     * field. If a field appears more than once, the last occurrence wins; nested messages
     * included, which are replaced rather than merged.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): TransactionRequest {
      var item_: TransactionItem? = TransactionItem()
      var itemDetail_: ItemDetail? = ItemDetail()
      var deliverAddress_: DeliverAddress? = DeliverAddress()
      var paymentMethod_: PaymentMethod? = PaymentMethod()
      var shippingClassId_: Int? = 0
      var consumeCredit_: Int? = 0
      var consumeBalance_: Int? = 0
      var paymentAmount_: Int? = 0
      var paymentFee_: Int? = 0
      var coupon_: Coupon? = Coupon()
      var nonce_: String? = ""
      var claimFreeItemReward_: Boolean? = false
      var claimFreeRewardCoupon_: Boolean? = false
      var salesTax_: SalesTax? = SalesTax()
      var localDeliveryPreference_: LocalDeliveryPreference? = LocalDeliveryPreference()
      var shippingQuote_: ShippingQuote? = ShippingQuote()
      var braintreeDeviceData_: String? = ""
      var paymentGateway_: PaymentGateway? = PaymentGateway.fromValue(0)
      var quadpayFee_: Int? = 0
      // Tags are (field number << 3) | wire type; 0 marks the end of the input.
      while (true) {
        when (protoUnmarshal.readTag()) {
          // Tag 0 means there is no more input. The collected values and the Unmarshaller's
          // unknownFields() are handed to one Builder chain, where any null local falls back to
          // its default.
          0 -> return Builder().item(item_).itemDetail(itemDetail_).deliverAddress(deliverAddress_).paymentMethod(paymentMethod_).shippingClassId(shippingClassId_).consumeCredit(consumeCredit_).consumeBalance(consumeBalance_).paymentAmount(paymentAmount_).paymentFee(paymentFee_).coupon(coupon_).nonce(nonce_).claimFreeItemReward(claimFreeItemReward_).claimFreeRewardCoupon(claimFreeRewardCoupon_).salesTax(salesTax_).localDeliveryPreference(localDeliveryPreference_).shippingQuote(shippingQuote_).braintreeDeviceData(braintreeDeviceData_).paymentGateway(paymentGateway_).quadpayFee(quadpayFee_).unknownFields(protoUnmarshal.unknownFields()).build()

          // readMessage takes the nested type's companion, which decodes the length-delimited
          // bytes into a TransactionItem.
          10 -> item_ = protoUnmarshal.readMessage(TransactionItem)

          18 -> itemDetail_ = protoUnmarshal.readMessage(ItemDetail)

          26 -> deliverAddress_ = protoUnmarshal.readMessage(DeliverAddress)

          34 -> paymentMethod_ = protoUnmarshal.readMessage(PaymentMethod)

          // Varint fields such as this one use tag field << 3 | 0: 40 is field 5, and readInt32
          // reads the value.
          40 -> shippingClassId_ = protoUnmarshal.readInt32()

          48 -> consumeCredit_ = protoUnmarshal.readInt32()

          56 -> consumeBalance_ = protoUnmarshal.readInt32()

          64 -> paymentAmount_ = protoUnmarshal.readInt32()

          72 -> paymentFee_ = protoUnmarshal.readInt32()

          82 -> coupon_ = protoUnmarshal.readMessage(Coupon)

          90 -> nonce_ = protoUnmarshal.readString()

          // Booleans also use varint type 0: 96 is field 12 << 3.
          96 -> claimFreeItemReward_ = protoUnmarshal.readBool()

          104 -> claimFreeRewardCoupon_ = protoUnmarshal.readBool()

          122 -> salesTax_ = protoUnmarshal.readMessage(SalesTax)

          130 -> localDeliveryPreference_ = protoUnmarshal.readMessage(LocalDeliveryPreference)

          138 -> shippingQuote_ = protoUnmarshal.readMessage(ShippingQuote)

          146 -> braintreeDeviceData_ = protoUnmarshal.readString()

          // readEnum takes PaymentGateway's companion to turn the varint read into an entry.
          152 -> paymentGateway_ = protoUnmarshal.readEnum(PaymentGateway)

          // Any tag not listed, including a known field number that arrives with a different wire
          // type, falls to else and goes to the Unmarshaller's unknownField. What unknownFields()
          // returns at tag 0 is what the request keeps.
          160 -> quadpayFee_ = protoUnmarshal.readInt32()

          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }
}
