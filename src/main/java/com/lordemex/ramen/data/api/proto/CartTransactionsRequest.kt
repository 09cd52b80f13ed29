/*
 * Models one request message with four Int amounts, a repeated list of item contents, two nested
 * messages, two strings and any unrecognized tags, and converts it to and from protobuf wire
 * bytes. Outside code cannot assign fields directly, so every instance comes from Builder, whether
 * made by `with`, `copy` or decoding. Decoding collects tag values into locals and hands them to
 * Builder. Encoding and `protoSize` skip the same default-valued fields, so the size they report
 * matches the bytes written. `plus` merges two instances into a new one.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

/**
 * Fields have private setters, so an instance changes only through Builder.build assigning into a
 * fresh object; use copy or newBuilder to derive a changed one.
 */
class CartTransactionsRequest : Message<CartTransactionsRequest>, Serializable {
  /** balanceの使用額 */
  var consumeBalance : Int = 0
   private set
  var consumeCredit : Int = 0
   private set
  var paymentAmount : Int = 0
   private set
  /** QuadPayの手数料 */
  var quadpayFee : Int = 0
   private set
  public var contents : List<CartItemTransactionContent> = emptyList()
   private set
  /** 配送先 */
  public var deliverAddress : DeliverAddress = DeliverAddress()
   private set
  public var paymentMethod : PaymentMethod = PaymentMethod()
   private set
  var nonce : String = ""
   private set
  public var braintreeDeviceData : String  = ""
   private set
  /**
   * Holds tags the decoder did not recognize so they are written back out on encode and counted in
   * equals and hashCode.
   */
  var unknownFields : Map<Int, UnknownField> = mapOf()
   private set
  /**
   * These defaults do two jobs: Builder setters swap a null argument for them, and
   * protoMarshalImpl and protoSizeImpl leave out any field equal to them.
   */
  companion object : Message.Companion<CartTransactionsRequest> {
    @JvmField val DEFAULT_CONSUME_BALANCE : Int = 0
    @JvmField val DEFAULT_CONSUME_CREDIT : Int = 0
    @JvmField val DEFAULT_PAYMENT_AMOUNT : Int = 0
    @JvmField val DEFAULT_QUADPAY_FEE : Int = 0
    @JvmField val DEFAULT_CONTENTS : List<CartItemTransactionContent> = emptyList()
    @JvmField val DEFAULT_DELIVER_ADDRESS : DeliverAddress = DeliverAddress()
    @JvmField val DEFAULT_PAYMENT_METHOD : PaymentMethod = PaymentMethod()
    @JvmField var DEFAULT_NONCE : String = ""
    @JvmField var DEFAULT_BRAINTREE_DEVICE_DATA : String = ""
    @JvmStatic
    fun decode(arr : ByteArray) : CartTransactionsRequest = protoUnmarshal(arr)
    /**
     * Starts from an all-default instance, so fields the block leaves alone keep their defaults.
     */
    fun with(block : Builder.() -> Unit) : CartTransactionsRequest = CartTransactionsRequest().copy(block)
    public override fun protoUnmarshal(protoUnmarshal : Unmarshaller) : CartTransactionsRequest {
      var contents : List<CartItemTransactionContent> = emptyList()
      var deliverAddress = DeliverAddress()
      var paymentMethod = PaymentMethod()
      var consumeCredit = 0
      var consumeBalance = 0
      var paymentAmount = 0
      var nonce = ""
      var braintreeDeviceData = ""
      var quadpayFee = 0
      // Each tag is field number shifted left three bits plus wire type: 10 is field 1
      // length-delimited (1*8+2), and 32 is field 4 varint (4*8+0). A tag of 0 ends the loop.
      loop@ while (true) {
        when (protoUnmarshal.readTag()) {
          0 -> break@loop
          // Each tag-10 entry is appended to the list built so far, so repeated occurrences
          // accumulate in input order.
          10 -> contents = protoUnmarshal.readRepeatedMessage(contents, CartItemTransactionContent, true)
          // A second occurrence of tag 18 or 26 replaces the earlier value rather than merging
          // into it.
          18 -> deliverAddress = protoUnmarshal.readMessage(DeliverAddress)
          26 -> paymentMethod = protoUnmarshal.readMessage(PaymentMethod)
          32 -> consumeCredit = protoUnmarshal.readInt32()
          40 -> consumeBalance = protoUnmarshal.readInt32()
          48 -> paymentAmount = protoUnmarshal.readInt32()
          58 -> nonce = protoUnmarshal.readString()
          66 -> braintreeDeviceData = protoUnmarshal.readString()
          72 -> quadpayFee = protoUnmarshal.readInt32()
          else -> protoUnmarshal.unknownField()
        }
      }
      // Any field whose tag never appeared keeps the default it was given above.
      return Builder().contents(contents).deliverAddress(deliverAddress).paymentMethod(paymentMethod).consumeCredit(consumeCredit).consumeBalance(consumeBalance).paymentAmount(paymentAmount).nonce(nonce).braintreeDeviceData(braintreeDeviceData).quadpayFee(quadpayFee).unknownFields(protoUnmarshal.unknownFields()).build()
    }
  }
  class Builder {
    var braintreeDeviceData : String  = DEFAULT_BRAINTREE_DEVICE_DATA
    /** balanceの使用額 */
    var consumeBalance : Int = DEFAULT_CONSUME_BALANCE
    var consumeCredit : Int = DEFAULT_CONSUME_CREDIT
    var contents : List<CartItemTransactionContent> = DEFAULT_CONTENTS
    /** 配送先 */
    var deliverAddress : DeliverAddress = DEFAULT_DELIVER_ADDRESS
    var nonce : String = DEFAULT_NONCE
    var paymentAmount : Int = DEFAULT_PAYMENT_AMOUNT
    var paymentMethod : PaymentMethod = DEFAULT_PAYMENT_METHOD
    /** QuadPayの手数料 */
    var quadpayFee : Int = DEFAULT_QUADPAY_FEE
    var unknownFields : Map<Int, UnknownField> = mapOf()
    /**
     * Every Builder setter turns null into that field's default, so build never stores null.
     */
    fun braintreeDeviceData(value : String?) : Builder = apply { braintreeDeviceData = value ?: DEFAULT_BRAINTREE_DEVICE_DATA }
    /**
     * Writes into the private setters of a new instance; the Builder can be reused afterwards.
     */
    fun build() : CartTransactionsRequest = CartTransactionsRequest().also {
      it.contents = contents
      it.deliverAddress = deliverAddress
      it.paymentMethod = paymentMethod
      it.consumeCredit = consumeCredit
      it.consumeBalance = consumeBalance
      it.paymentAmount = paymentAmount
      it.nonce = nonce
      it.braintreeDeviceData = braintreeDeviceData
      it.quadpayFee = quadpayFee
      it.unknownFields = unknownFields
    }
    fun consumeBalance(value : Int?) : Builder = apply { consumeBalance = value ?: DEFAULT_CONSUME_BALANCE }
    fun consumeCredit(value : Int?) : Builder = apply { consumeCredit = value ?: DEFAULT_CONSUME_CREDIT }
    fun contents(value : List<CartItemTransactionContent>?) : Builder = apply { contents = value ?: DEFAULT_CONTENTS }
    fun deliverAddress(value : DeliverAddress?) : Builder = apply { deliverAddress = value ?: DEFAULT_DELIVER_ADDRESS }
    fun nonce(value : String?) : Builder = apply { nonce = value ?: DEFAULT_NONCE }
    fun paymentAmount(value : Int?) : Builder = apply { paymentAmount = value ?: DEFAULT_PAYMENT_AMOUNT }
    fun paymentMethod(value : PaymentMethod?) : Builder = apply { paymentMethod = value ?: DEFAULT_PAYMENT_METHOD }
    fun quadpayFee(value : Int?) : Builder = apply { quadpayFee = value ?: DEFAULT_QUADPAY_FEE }
    /**
     * Unlike the other setters, this one takes a non-null map and has no default fallback.
     */
    fun unknownFields(unknownFields : Map<Int, UnknownField>) : Builder = apply { this . unknownFields = unknownFields }
  }
  fun encode() : ByteArray = protoMarshal()
  /**
   * Each takeIf yields null on the first field that differs, which drops through to return false;
   * only a full match reaches return true.
   */
  public operator override fun equals(other : Any?) : Boolean {
    other
      ?.takeIf { it is CartTransactionsRequest }
      ?.let { it as CartTransactionsRequest }
      ?.takeIf { contents == it.contents }
      ?.takeIf { deliverAddress == it.deliverAddress }
      ?.takeIf { paymentMethod == it.paymentMethod }
      ?.takeIf { consumeCredit == it.consumeCredit }
      ?.takeIf { consumeBalance == it.consumeBalance }
      ?.takeIf { paymentAmount == it.paymentAmount }
      ?.takeIf { nonce == it.nonce }
      ?.takeIf { braintreeDeviceData == it.braintreeDeviceData }
      ?.takeIf { quadpayFee == it.quadpayFee }
      ?.takeIf { unknownFields == it.unknownFields }
      ?.let { return true }
    return false
  }
  /**
   * Folds the same ten fields that equals compares, each step as result*31 + next, so equal
   * messages get equal hashes.
   */
  public override fun hashCode() : Int {
    var result = contents.hashCode()
    result = result * 31 + deliverAddress.hashCode()
    result = result * 31 + paymentMethod.hashCode()
    result = result * 31 + consumeCredit.hashCode()
    result = result * 31 + consumeBalance.hashCode()
    result = result * 31 + paymentAmount.hashCode()
    result = result * 31 + nonce.hashCode()
    result = result * 31 + braintreeDeviceData.hashCode()
    result = result * 31 + quadpayFee.hashCode()
    result = result * 31 + unknownFields.hashCode()
    return result
  }
  /**
   * newBuilder copies every current field, so the block only has to set the fields that change.
   */
  fun copy(block : Builder.() -> Unit) : CartTransactionsRequest = newBuilder().apply(block).build()
  fun newBuilder() : Builder = Builder().contents(contents).deliverAddress(deliverAddress).paymentMethod(paymentMethod).consumeCredit(consumeCredit).consumeBalance(consumeBalance).paymentAmount(paymentAmount).nonce(nonce).braintreeDeviceData(braintreeDeviceData).quadpayFee(quadpayFee).unknownFields(unknownFields)
  public override fun protoMarshal(marshaller : Marshaller) = protoMarshalImpl(marshaller)
  /**
   * Writes fields in field-number order. A field equal to its default is skipped, so amount 0 or
   * an empty nonce is absent from the bytes and decodes back to the same default.
   */
  fun CartTransactionsRequest.protoMarshalImpl(protoMarshal : Marshaller) {
    if(!contents.isEmpty()) for (content in contents) protoMarshal.writeTag(10).writeMessage(content)
    if(deliverAddress != DEFAULT_DELIVER_ADDRESS) protoMarshal.writeTag(18).writeMessage(deliverAddress)
    if(paymentMethod != DEFAULT_PAYMENT_METHOD) protoMarshal.writeTag(26).writeMessage(paymentMethod)
    if(consumeCredit != DEFAULT_CONSUME_CREDIT) protoMarshal.writeTag(32).writeInt32(consumeCredit)
    if(consumeBalance != DEFAULT_CONSUME_BALANCE) protoMarshal.writeTag(40).writeInt32(consumeBalance)
    if(paymentAmount != DEFAULT_PAYMENT_AMOUNT) protoMarshal.writeTag(48).writeInt32(paymentAmount)
    if(nonce != DEFAULT_NONCE) protoMarshal.writeTag(58).writeString(nonce)
    if(braintreeDeviceData != DEFAULT_BRAINTREE_DEVICE_DATA) protoMarshal.writeTag(66).writeString(braintreeDeviceData)
    if(quadpayFee != DEFAULT_QUADPAY_FEE) protoMarshal.writeTag(72).writeInt32(quadpayFee)
    // Unknown fields go last, after all known fields.
    unknownFields.takeIf { it.isNotEmpty() }?.also(protoMarshal::writeUnknownFields)
  }
  public override val protoSize : Int
    get() = protoSizeImpl()
  /**
   * Each condition here must match the one in protoMarshalImpl, or the reported size would not
   * match the bytes written.
   */
  fun CartTransactionsRequest.protoSizeImpl() : Int {
    // Each list element pays for its own tag: two items of message sizes 5 and 7 give 2*tagSize(1)
    // + 5 + 7.
    val contentsTotal = if (contents.isNotEmpty()) Sizer.tagSize(1) * contents.size + contents.sumBy { Sizer.messageSize(it) } else 0
    val deliverAddressTotal = if (deliverAddress != DEFAULT_DELIVER_ADDRESS) Sizer.tagSize(2) + Sizer.messageSize(deliverAddress) else 0
    val paymentMethodTotal = if (paymentMethod != DEFAULT_PAYMENT_METHOD) Sizer.tagSize(3) + Sizer.messageSize(paymentMethod) else 0
    val consumeCreditTotal = if (consumeCredit != DEFAULT_CONSUME_CREDIT) Sizer.tagSize(4) + Sizer.int32Size(consumeCredit) else 0
    val consumeBalanceTotal = if (consumeBalance != DEFAULT_CONSUME_BALANCE) Sizer.tagSize(5) + Sizer.int32Size(consumeBalance) else 0
    val paymentAmountTotal = if (paymentAmount != DEFAULT_PAYMENT_AMOUNT) Sizer.tagSize(6) + Sizer.int32Size(paymentAmount) else 0
    val nonceTotal = if (nonce != DEFAULT_NONCE) Sizer.tagSize(7) + Sizer.stringSize(nonce) else 0
    val braintreeDeviceDataTotal = if (braintreeDeviceData != DEFAULT_BRAINTREE_DEVICE_DATA) Sizer.tagSize(8) + Sizer.stringSize(braintreeDeviceData) else 0
    val quadpayFeeTotal = if (quadpayFee != DEFAULT_QUADPAY_FEE) Sizer.tagSize(9) + Sizer.int32Size(quadpayFee) else 0
    // Each unknown field reports its own encoded size.
    val unknownFieldsTotal = unknownFields.entries.sumBy { it.value.size() }
    return contentsTotal + deliverAddressTotal + paymentMethodTotal + consumeCreditTotal + consumeBalanceTotal + paymentAmountTotal + nonceTotal + braintreeDeviceDataTotal + quadpayFeeTotal + unknownFieldsTotal
  }
  public override fun protoUnmarshal(protoUnmarshal : Unmarshaller) : CartTransactionsRequest = Companion.protoUnmarshal(protoUnmarshal)
  /**
   * A null argument returns this unchanged.
   */
  public override operator fun plus(other : CartTransactionsRequest?) : CartTransactionsRequest = protoMergeImpl(other)
  // Fields of other win; repeated fields, nested messages and unknown fields are combined with this one's
  fun CartTransactionsRequest.protoMergeImpl(other : CartTransactionsRequest?) : CartTransactionsRequest = other?.copy {
    // Concatenation puts this instance's items first and other's after.
    contents = this@protoMergeImpl.contents + other.contents
    // The nested message is merged with this one's value on the left and other's value as the
    // argument.
    deliverAddress = this@protoMergeImpl.deliverAddress?.plus(other.deliverAddress) ?: deliverAddress
    paymentMethod = this@protoMergeImpl.paymentMethod?.plus(other.paymentMethod) ?: paymentMethod
    unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
  } ?: this
}
