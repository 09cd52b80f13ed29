/*
 * Models a response message holding two repeated sub-message lists, a payment method, a billing
 * address and any unknown fields. Decoding reads tags into local variables and then assembles the
 * instance through a Builder. Encoding and size computation walk the same four fields in the same
 * order and skip the same default values, which keeps the computed size in step with the bytes
 * written. copy, newBuilder and plus all build new instances from a Builder seeded with current
 * values, because the property setters are private.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class GetItemReceiptAuthenticationResponse : Message<GetItemReceiptAuthenticationResponse>, Serializable {
  var receiptLineItems: List<ReceiptLineItem> = listOf()
    private set
  var receiptOrderItems: List<ReceiptOrderItem> = listOf()
    private set
  /**
   * Never null; a value equal to the default counts as absent and is not written.
   */
  var paymentMethod: PaymentMethod = PaymentMethod()
    private set
  var billingAddress: BillingAddress = BillingAddress()
    private set
  var unknownFields: Map<Int, UnknownField> = mapOf()
    private set

  fun copy(block: (Builder.() -> Unit)): GetItemReceiptAuthenticationResponse = newBuilder().apply(block).build()

  fun encode(): ByteArray = protoMarshal()

  override fun equals(other: Any?): Boolean = other is GetItemReceiptAuthenticationResponse
      && receiptLineItems == other.receiptLineItems
      && receiptOrderItems == other.receiptOrderItems
      && paymentMethod == other.paymentMethod
      && billingAddress == other.billingAddress
      && unknownFields == other.unknownFields

  override val protoSize: Int get() = protoSizeImpl()

  override fun hashCode(): Int {
    // Folds each field's hash with multiplier 31 in declaration order, over the same fields that
    // equals compares.
    var result = receiptLineItems.hashCode()
    result = result * 31 + receiptOrderItems.hashCode()
    result = result * 31 + paymentMethod.hashCode()
    result = result * 31 + billingAddress.hashCode()
    result = result * 31 + unknownFields.hashCode()
    return result
  }

  fun newBuilder(): Builder = Builder()
      .receiptLineItems(receiptLineItems)
      .receiptOrderItems(receiptOrderItems)
      .paymentMethod(paymentMethod)
      .billingAddress(billingAddress)
      .unknownFields(unknownFields)

  override fun protoMarshal(): ByteArray = super.protoMarshal()

  override fun protoMarshal(marshaller: Marshaller) {
    protoMarshalImpl(marshaller)
  }

  override fun protoUnmarshal(arr: ByteArray): GetItemReceiptAuthenticationResponse = super.protoUnmarshal(arr)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetItemReceiptAuthenticationResponse =
      GetItemReceiptAuthenticationResponse.protoUnmarshal(protoUnmarshal)

  override operator fun plus(response: GetItemReceiptAuthenticationResponse?): GetItemReceiptAuthenticationResponse =
      protoMergeImpl(response)

  fun GetItemReceiptAuthenticationResponse.protoMarshalImpl(protoMarshal: Marshaller) {
    if (receiptLineItems.isNotEmpty()) {
      // Tag 10 is field 1 with the length-delimited wire type, (1 shl 3) or 2, and each element
      // gets its own tag; 18, 26 and 34 follow the same rule for fields 2 to 4.
      receiptLineItems.forEach { protoMarshal.writeTag(10).writeMessage(it) }
    }
    if (receiptOrderItems.isNotEmpty()) {
      receiptOrderItems.forEach { protoMarshal.writeTag(18).writeMessage(it) }
    }
    // The check uses equals, so a payment method whose content matches an empty one is left out
    // even when set explicitly; protoSizeImpl makes the same test, and the two must stay in step.
    if (paymentMethod != DEFAULT_PAYMENT_METHOD) {
      protoMarshal.writeTag(26).writeMessage(paymentMethod)
    }
    if (billingAddress != DEFAULT_BILLING_ADDRESS) {
      protoMarshal.writeTag(34).writeMessage(billingAddress)
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  // Merges by copying the other message: lists are concatenated, nested messages merged
  fun GetItemReceiptAuthenticationResponse.protoMergeImpl(other: GetItemReceiptAuthenticationResponse?): GetItemReceiptAuthenticationResponse =
      other?.copy {
        // Lists are joined with this message's items first: [a, b] merged with [c] gives [a, b,
        // c].
        receiptLineItems = this@protoMergeImpl.receiptLineItems + other.receiptLineItems
        receiptOrderItems = this@protoMergeImpl.receiptOrderItems + other.receiptOrderItems
        paymentMethod = this@protoMergeImpl.paymentMethod?.plus(other.paymentMethod) ?: paymentMethod
        billingAddress = this@protoMergeImpl.billingAddress?.plus(other.billingAddress) ?: billingAddress
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
      } ?: this

  fun GetItemReceiptAuthenticationResponse.protoSizeImpl(): Int {
    var protoSize = 0
    if (receiptLineItems.isNotEmpty()) {
      // Each element repeats its tag, so three line items with a one-byte tag add 3 tag bytes plus
      // the three message sizes Sizer reports.
      protoSize += (Sizer.tagSize(1) * receiptLineItems.size) + receiptLineItems.sumOf { Sizer.messageSize(it) }
    }
    if (receiptOrderItems.isNotEmpty()) {
      protoSize += (Sizer.tagSize(2) * receiptOrderItems.size) + receiptOrderItems.sumOf { Sizer.messageSize(it) }
    }
    if (paymentMethod != DEFAULT_PAYMENT_METHOD) {
      protoSize += Sizer.tagSize(3) + Sizer.messageSize(paymentMethod)
    }
    if (billingAddress != DEFAULT_BILLING_ADDRESS) {
      protoSize += Sizer.tagSize(4) + Sizer.messageSize(billingAddress)
    }
    protoSize += unknownFields.entries.sumOf { it.value.size() }
    return protoSize
  }

  companion object : Message.Companion<GetItemReceiptAuthenticationResponse> {
    /**
     * Shared defaults for the Builder and for the marshal and size checks, which compare against
     * them by equality.
     */
    @JvmField
    val DEFAULT_RECEIPT_LINE_ITEMS: List<ReceiptLineItem> = listOf()

    @JvmField
    val DEFAULT_RECEIPT_ORDER_ITEMS: List<ReceiptOrderItem> = listOf()

    @JvmField
    val DEFAULT_PAYMENT_METHOD: PaymentMethod = PaymentMethod()

    @JvmField
    val DEFAULT_BILLING_ADDRESS: BillingAddress = BillingAddress()

    fun decode(arr: ByteArray): GetItemReceiptAuthenticationResponse = protoUnmarshal(arr)

    fun with(block: Builder.() -> Unit): GetItemReceiptAuthenticationResponse =
        GetItemReceiptAuthenticationResponse().copy(block)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetItemReceiptAuthenticationResponse {
      // Locals start empty, so a field missing from the input ends up at its default.
      var receiptLineItems: List<ReceiptLineItem> = listOf()

      var receiptOrderItems: List<ReceiptOrderItem> = listOf()

      var paymentMethod: PaymentMethod = PaymentMethod()

      var billingAddress: BillingAddress = BillingAddress()

      loop@ while (true) {
        val tag = protoUnmarshal.readTag()
        when (tag) {
          0 -> break@loop
          // Each tag-10 occurrence passes in the list gathered so far and keeps the list that
          // comes back, so the reader can extend it across repeated tags.
          10 -> receiptLineItems = protoUnmarshal.readRepeatedMessage(receiptLineItems,
              ReceiptLineItem.Companion, true)
          18 -> receiptOrderItems = protoUnmarshal.readRepeatedMessage(receiptOrderItems,
              ReceiptOrderItem.Companion, true)
          // readMessage gets no earlier value, so if tag 26 appears twice the later message
          // replaces the earlier one.
          26 -> paymentMethod = protoUnmarshal.readMessage(PaymentMethod.Companion)
          34 -> billingAddress = protoUnmarshal.readMessage(BillingAddress.Companion)
          else -> protoUnmarshal.unknownField()
        }
      }
      return Builder()
          .receiptLineItems(receiptLineItems)
          .receiptOrderItems(receiptOrderItems)
          .paymentMethod(paymentMethod)
          .billingAddress(billingAddress)
          .unknownFields(protoUnmarshal.unknownFields())
          .build()
    }
  }

  /**
   * Its fields start at the companion defaults, so a Builder built with no setters yields an
   * instance equal to the default one.
   */
  class Builder {
    var receiptLineItems: List<ReceiptLineItem> = DEFAULT_RECEIPT_LINE_ITEMS
    var receiptOrderItems: List<ReceiptOrderItem> = DEFAULT_RECEIPT_ORDER_ITEMS
    var paymentMethod: PaymentMethod = DEFAULT_PAYMENT_METHOD
    var billingAddress: BillingAddress = DEFAULT_BILLING_ADDRESS
    var unknownFields: Map<Int, UnknownField> = mapOf()

    fun receiptLineItems(receiptLineItems: List<ReceiptLineItem>?): Builder = apply {
      // A null argument resets the list to the empty default instead of storing null.
      this.receiptLineItems = receiptLineItems ?: DEFAULT_RECEIPT_LINE_ITEMS
    }

    fun receiptOrderItems(receiptOrderItems: List<ReceiptOrderItem>?): Builder = apply {
      this.receiptOrderItems = receiptOrderItems ?: DEFAULT_RECEIPT_ORDER_ITEMS
    }

    fun paymentMethod(paymentMethod: PaymentMethod?): Builder = apply {
      this.paymentMethod = paymentMethod ?: DEFAULT_PAYMENT_METHOD
    }

    fun billingAddress(billingAddress: BillingAddress?): Builder = apply {
      this.billingAddress = billingAddress ?: DEFAULT_BILLING_ADDRESS
    }

    /**
     * Creates a fresh instance and sets its private-set fields, which the nested Builder can
     * reach.
     */
    fun build(): GetItemReceiptAuthenticationResponse = GetItemReceiptAuthenticationResponse().also {
      it.receiptLineItems = receiptLineItems
      it.receiptOrderItems = receiptOrderItems
      it.paymentMethod = paymentMethod
      it.billingAddress = billingAddress
      it.unknownFields = unknownFields
    }

    /**
     * Replaces the whole unknown-field map instead of merging into it.
     */
    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
      this.unknownFields = unknownFields
    }
  }
}
