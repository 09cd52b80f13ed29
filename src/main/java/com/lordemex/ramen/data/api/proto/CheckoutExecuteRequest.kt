/*
 * Holds the fields of a checkout execution request as a protobuf message and converts it to and
 * from the wire format through the panpanini Marshaller, Unmarshaller and Sizer. Field values are
 * assigned only in Builder.build, and copy, with and protoUnmarshal all route through a Builder.
 * Encoding and sizing share one rule: a field is counted and written only when it differs from its
 * DEFAULT_ constant, so protoSizeImpl must stay in step with protoMarshalImpl. Tags the decoder
 * does not recognize are kept in unknownFields and written back out on encode.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * The private setters below keep instances read-only to callers; only Builder.build, inside this
 * class, can assign them.
 */
class CheckoutExecuteRequest : Message<CheckoutExecuteRequest>, Serializable {

  /**
   * Starts as an empty nested message rather than null, so marshalling, merging and equality never
   * meet a missing value.
   */
  var executionLineItem: CheckoutExecutionLineItem = CheckoutExecutionLineItem()
    private set
  var paymentMethod: PaymentMethod = PaymentMethod()
    private set
  var nonce: String = ""
    private set
  var paymentAmount: Int = 0
    private set
  var salesTax: SalesTax = SalesTax()
    private set
  var consumeCredit: Int = 0
    private set
  var consumeBalance: Int = 0
    private set
  var braintreeDeviceData: String = ""
    private set
  var paymentGateway: PaymentGateway = PaymentGateway.fromValue(0)
    private set
  var quadpayFee: Int = 0
    private set
  /**
   * Holds fields read from the wire whose tags this class has no case for, keyed by field number;
   * they take part in equals, hashCode, size and encoding.
   */
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  /**
   * Returns a copy of this message mutated by [block].
   */
  fun copy(block: Builder.() -> Unit): CheckoutExecuteRequest = newBuilder().also(block).build()

  /**
   * Produces the wire bytes via the Message interface's protoMarshal; decode in the companion
   * reverses it.
   */
  fun encode(): ByteArray = protoMarshal()

  /**
   * Compares every field including unknownFields, so two requests decoded from bytes that differ
   * only in an unrecognized field are not equal.
   */
  override fun equals(other: Any?) =
      other is CheckoutExecuteRequest &&
      executionLineItem == other.executionLineItem &&
      paymentMethod == other.paymentMethod &&
      nonce == other.nonce &&
      paymentAmount == other.paymentAmount &&
      salesTax == other.salesTax &&
      consumeCredit == other.consumeCredit &&
      consumeBalance == other.consumeBalance &&
      braintreeDeviceData == other.braintreeDeviceData &&
      paymentGateway == other.paymentGateway &&
      quadpayFee == other.quadpayFee &&
      unknownFields == other.unknownFields

  /**
   * Folds the fields in declaration order with multiplier 31, using the same fields as equals so
   * equal requests hash alike.
   */
  override fun hashCode(): Int {
    var result = 0
    result = 31 * result + executionLineItem.hashCode()
    result = 31 * result + paymentMethod.hashCode()
    result = 31 * result + nonce.hashCode()
    result = 31 * result + paymentAmount.hashCode()
    result = 31 * result + salesTax.hashCode()
    result = 31 * result + consumeCredit.hashCode()
    result = 31 * result + consumeBalance.hashCode()
    result = 31 * result + braintreeDeviceData.hashCode()
    result = 31 * result + paymentGateway.hashCode()
    result = 31 * result + quadpayFee.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  /**
   * Copies every field, unknownFields included, into a fresh Builder; copy relies on this so that
   * a block touching one field leaves the rest unchanged.
   */
  fun newBuilder(): Builder = Builder()
      .executionLineItem(executionLineItem)
      .paymentMethod(paymentMethod)
      .nonce(nonce)
      .paymentAmount(paymentAmount)
      .salesTax(salesTax)
      .consumeCredit(consumeCredit)
      .consumeBalance(consumeBalance)
      .braintreeDeviceData(braintreeDeviceData)
      .paymentGateway(paymentGateway)
      .quadpayFee(quadpayFee)
      .unknownFields(unknownFields)

  /**
   * Merge operator; see protoMergeImpl for which side wins.
   */
  override operator fun plus(other: CheckoutExecuteRequest?): CheckoutExecuteRequest = protoMergeImpl(other)

  override val protoSize: Int
    get() = protoSizeImpl()

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CheckoutExecuteRequest =
      Companion.protoUnmarshal(protoUnmarshal)

  /**
   * Each tag is (field number << 3) | wire type, e.g. field 1 as a length-delimited message gives
   * 1*8+2 = 10, field 4 as a varint gives 4*8+0 = 32, and field 9 as an enum gives 9*8+0 = 72.
   * Fields equal to their default are skipped, so a paymentAmount of 0 writes nothing and decodes
   * back as 0.
   */
  fun CheckoutExecuteRequest.protoMarshalImpl(protoMarshal: Marshaller) {
    if (executionLineItem != DEFAULT_EXECUTION_LINE_ITEM) protoMarshal.writeTag(10).writeMessage(executionLineItem)
    if (paymentMethod != DEFAULT_PAYMENT_METHOD) protoMarshal.writeTag(18).writeMessage(paymentMethod)
    if (nonce != DEFAULT_NONCE) protoMarshal.writeTag(26).writeString(nonce)
    if (paymentAmount != DEFAULT_PAYMENT_AMOUNT) protoMarshal.writeTag(32).writeInt32(paymentAmount)
    if (salesTax != DEFAULT_SALES_TAX) protoMarshal.writeTag(42).writeMessage(salesTax)
    if (consumeCredit != DEFAULT_CONSUME_CREDIT) protoMarshal.writeTag(48).writeInt32(consumeCredit)
    if (consumeBalance != DEFAULT_CONSUME_BALANCE) protoMarshal.writeTag(56).writeInt32(consumeBalance)
    if (braintreeDeviceData != DEFAULT_BRAINTREE_DEVICE_DATA) protoMarshal.writeTag(66).writeString(braintreeDeviceData)
    if (paymentGateway != DEFAULT_PAYMENT_GATEWAY) protoMarshal.writeTag(72).writeEnum(paymentGateway)
    if (quadpayFee != DEFAULT_QUADPAY_FEE) protoMarshal.writeTag(80).writeInt32(quadpayFee)
    // Unknown fields are appended after all known ones, in the map's iteration order.
    if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
  }

  /**
   * Builds on a copy of other, so other's scalar and string fields replace this one's, while the
   * three nested messages are merged with this side's plus. A null other returns this unchanged.
   */
  fun CheckoutExecuteRequest.protoMergeImpl(other: CheckoutExecuteRequest?): CheckoutExecuteRequest =
      other?.copy {
        executionLineItem = this@protoMergeImpl.executionLineItem?.plus(other.executionLineItem) ?: executionLineItem
        paymentMethod = this@protoMergeImpl.paymentMethod?.plus(other.paymentMethod) ?: paymentMethod
        salesTax = this@protoMergeImpl.salesTax?.plus(other.salesTax) ?: salesTax
        // Map addition lets other's entry win when both sides hold the same field number.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
      } ?: this

  /**
   * Must mirror protoMarshalImpl field for field: same default checks, and field numbers 1 to 10
   * matching the tags used there, so the reported size equals the bytes written.
   */
  fun CheckoutExecuteRequest.protoSizeImpl(): Int {
    var result = 0
    if (executionLineItem != DEFAULT_EXECUTION_LINE_ITEM) result +=
        Sizer.tagSize(1) + Sizer.messageSize(executionLineItem)
    if (paymentMethod != DEFAULT_PAYMENT_METHOD) result +=
        Sizer.tagSize(2) + Sizer.messageSize(paymentMethod)
    if (nonce != DEFAULT_NONCE) result += Sizer.tagSize(3) + Sizer.stringSize(nonce)
    if (paymentAmount != DEFAULT_PAYMENT_AMOUNT) result +=
        Sizer.tagSize(4) + Sizer.int32Size(paymentAmount)
    if (salesTax != DEFAULT_SALES_TAX) result += Sizer.tagSize(5) + Sizer.messageSize(salesTax)
    if (consumeCredit != DEFAULT_CONSUME_CREDIT) result +=
        Sizer.tagSize(6) + Sizer.int32Size(consumeCredit)
    if (consumeBalance != DEFAULT_CONSUME_BALANCE) result +=
        Sizer.tagSize(7) + Sizer.int32Size(consumeBalance)
    if (braintreeDeviceData != DEFAULT_BRAINTREE_DEVICE_DATA) result +=
        Sizer.tagSize(8) + Sizer.stringSize(braintreeDeviceData)
    if (paymentGateway != DEFAULT_PAYMENT_GATEWAY) result +=
        Sizer.tagSize(9) + Sizer.enumSize(paymentGateway)
    if (quadpayFee != DEFAULT_QUADPAY_FEE) result += Sizer.tagSize(10) + Sizer.int32Size(quadpayFee)
    // Each unknown field reports its own encoded size, which is added whole.
    result += unknownFields.entries.sumBy { it.value.size() }
    return result
  }

  /**
   * Mutable staging area; every field starts at its DEFAULT_ constant, so a fresh Builder builds a
   * request with all defaults.
   */
  class Builder {
    var executionLineItem: CheckoutExecutionLineItem = DEFAULT_EXECUTION_LINE_ITEM
    var paymentMethod: PaymentMethod = DEFAULT_PAYMENT_METHOD
    var nonce: String = DEFAULT_NONCE
    var paymentAmount: Int = DEFAULT_PAYMENT_AMOUNT
    var salesTax: SalesTax = DEFAULT_SALES_TAX
    var consumeCredit: Int = DEFAULT_CONSUME_CREDIT
    var consumeBalance: Int = DEFAULT_CONSUME_BALANCE
    var braintreeDeviceData: String = DEFAULT_BRAINTREE_DEVICE_DATA
    var paymentGateway: PaymentGateway = DEFAULT_PAYMENT_GATEWAY
    var quadpayFee: Int = DEFAULT_QUADPAY_FEE
    var unknownFields: Map<Int, UnknownField> = emptyMap()

    /**
     * Each setter maps null to the field's default, which lets callers pass optional values
     * straight through; each returns the builder for chaining.
     */
    fun executionLineItem(executionLineItem: CheckoutExecutionLineItem?
        ): Builder = apply { this.executionLineItem = executionLineItem ?: DEFAULT_EXECUTION_LINE_ITEM }

    fun paymentMethod(paymentMethod: PaymentMethod?): Builder = apply { this.paymentMethod = paymentMethod ?: DEFAULT_PAYMENT_METHOD }

    fun nonce(nonce: String?
        ): Builder = apply { this.nonce = nonce ?: DEFAULT_NONCE }

    fun paymentAmount(paymentAmount: Int?
        ): Builder = apply { this.paymentAmount = paymentAmount ?: DEFAULT_PAYMENT_AMOUNT }

    fun salesTax(salesTax: SalesTax?): Builder = apply { this.salesTax = salesTax ?: DEFAULT_SALES_TAX }

    fun consumeCredit(consumeCredit: Int?
        ): Builder = apply { this.consumeCredit = consumeCredit ?: DEFAULT_CONSUME_CREDIT }

    fun consumeBalance(consumeBalance: Int?
        ): Builder = apply { this.consumeBalance = consumeBalance ?: DEFAULT_CONSUME_BALANCE }

    fun braintreeDeviceData(braintreeDeviceData: String?
        ): Builder = apply { this.braintreeDeviceData = braintreeDeviceData ?: DEFAULT_BRAINTREE_DEVICE_DATA }

    fun paymentGateway(paymentGateway: PaymentGateway?
        ): Builder = apply { this.paymentGateway = paymentGateway ?: DEFAULT_PAYMENT_GATEWAY }

    fun quadpayFee(quadpayFee: Int?
        ): Builder = apply { this.quadpayFee = quadpayFee ?: DEFAULT_QUADPAY_FEE }

    /**
     * Stores the map as given, with no null fallback and no merging with earlier entries.
     */
    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
        this.unknownFields = unknownFields
      }

    /**
     * Returns a new message using the accumulated values of this Builder.
     */
    fun build(): CheckoutExecuteRequest {
      // Starts from a no-arg instance and overwrites every field, so nothing from the property
      // initializers survives into the result.
      val request = CheckoutExecuteRequest()
      request.executionLineItem = executionLineItem
      request.paymentMethod = paymentMethod
      request.nonce = nonce
      request.paymentAmount = paymentAmount
      request.salesTax = salesTax
      request.consumeCredit = consumeCredit
      request.consumeBalance = consumeBalance
      request.braintreeDeviceData = braintreeDeviceData
      request.paymentGateway = paymentGateway
      request.quadpayFee = quadpayFee
      request.unknownFields = unknownFields
      return request
    }
  }

  /**
   * Default constants used by the builder, the encoder's skip checks and the sizer; changing one
   * changes which values are left off the wire.
   */
  companion object : Message.Companion<CheckoutExecuteRequest> {
    /**
     * @suppress
     */
    const val DEFAULT_CONSUME_BALANCE: Int = 0

    /**
     * @suppress
     */
    const val DEFAULT_CONSUME_CREDIT: Int = 0

    /**
     * @suppress
     */
    const val DEFAULT_PAYMENT_AMOUNT: Int = 0

    /**
     * @suppress
     */
    const val DEFAULT_QUADPAY_FEE: Int = 0

    /**
     * @suppress
     */
    @JvmField
    val DEFAULT_EXECUTION_LINE_ITEM: CheckoutExecutionLineItem = CheckoutExecutionLineItem()

    /**
     * @suppress
     */
    @JvmField
    val DEFAULT_PAYMENT_METHOD: PaymentMethod = PaymentMethod()

    /**
     * @suppress
     */
    @JvmField
    var DEFAULT_NONCE: String = ""

    /**
     * @suppress
     */
    @JvmField
    val DEFAULT_SALES_TAX: SalesTax = SalesTax()

    /**
     * @suppress
     */
    @JvmField
    var DEFAULT_BRAINTREE_DEVICE_DATA: String = ""

    /**
     * @suppress
     */
    @JvmField
    val DEFAULT_PAYMENT_GATEWAY: PaymentGateway = PaymentGateway.fromValue(0)

    /**
     * Turns bytes into a request through the companion's protoUnmarshal, the inverse of encode.
     */
    @JvmStatic
    fun decode(arr: ByteArray): CheckoutExecuteRequest {
      return protoUnmarshal(arr)
    }

    /**
     * Creates and returns a new instance initialized by the [block].
     */
    fun with(block: Builder.() -> Unit): CheckoutExecuteRequest {
      return CheckoutExecuteRequest().copy(block)
    }

    /**
     * Locals start at the same values as the DEFAULT_ constants, so a field absent from the input
     * stays at its default.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CheckoutExecuteRequest {
      var executionLineItem = CheckoutExecutionLineItem()
      var paymentMethod = PaymentMethod()
      var salesTax = SalesTax()
      var paymentAmount = 0
      var paymentGateway = PaymentGateway.fromValue(0)
      var consumeBalance = 0
      var quadpayFee = 0
      var nonce = ""
      var braintreeDeviceData = ""
      var consumeCredit = 0
      // Reads tags until readTag returns 0, which ends the loop by returning the built request.
      while (true) {
        when (protoUnmarshal.readTag()) {
          // unknownFields is taken from the unmarshaller at this point, after every tag has been
          // consumed.
          0 -> return Builder()
              .executionLineItem(executionLineItem)
              .paymentMethod(paymentMethod)
              .nonce(nonce)
              .paymentAmount(paymentAmount)
              .salesTax(salesTax)
              .consumeCredit(consumeCredit)
              .consumeBalance(consumeBalance)
              .braintreeDeviceData(braintreeDeviceData)
              .paymentGateway(paymentGateway)
              .quadpayFee(quadpayFee)
              .unknownFields(protoUnmarshal.unknownFields())
              .build()
          // A repeated tag overwrites the earlier value, so for nested messages the last
          // occurrence replaces the earlier one rather than being merged with it.
          10 ->
              executionLineItem = protoUnmarshal.readMessage(CheckoutExecutionLineItem.Companion)
          18 ->
              paymentMethod = protoUnmarshal.readMessage(PaymentMethod.Companion)
          26 ->
              nonce = protoUnmarshal.readString()
          32 ->
              paymentAmount = protoUnmarshal.readInt32()
          42 ->
              salesTax = protoUnmarshal.readMessage(SalesTax.Companion)
          48 ->
              consumeCredit = protoUnmarshal.readInt32()
          56 ->
              consumeBalance = protoUnmarshal.readInt32()
          66 ->
              braintreeDeviceData = protoUnmarshal.readString()
          // Enum values are read through PaymentGateway's companion, the same type whose
          // fromValue(0) supplies the default.
          72 ->
              paymentGateway = protoUnmarshal.readEnum(PaymentGateway.Companion)
          // Any tag not listed, including a known field number sent with another wire type, falls
          // to unknownField below and ends up in unknownFields.
          80 ->
              quadpayFee = protoUnmarshal.readInt32()
          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }
}
