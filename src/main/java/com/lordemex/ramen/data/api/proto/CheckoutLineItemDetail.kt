/*
 * Holds three nested checkout messages plus any unrecognised fields, and converts them to and from
 * the protobuf wire format through the library's Marshaller, Unmarshaller and Sizer. Outside code
 * cannot set the fields directly, so every change goes through Builder: copy seeds a builder with
 * the current values, and with seeds one with defaults. Encoding writes only the fields that
 * differ from their defaults, and the size calculation applies the same checks so the two agree.
 * Decoding collects the fields and then rebuilds an instance through the same Builder.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class CheckoutLineItemDetail : Message<CheckoutLineItemDetail>, Serializable {
    var lineItem: CheckoutLineItem = CheckoutLineItem()
        private set
    var checkoutItemsDetails: CheckoutItemsDetails = CheckoutItemsDetails()
        private set
    var checkoutAuthenticationDetails: CheckoutAuthenticationDetails = CheckoutAuthenticationDetails()
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set
    /**
     * Seeds a builder with this instance's values, applies block to it and returns a new instance,
     * so the receiver itself is left as it was.
     */
    fun copy(block: Builder.() -> Unit): CheckoutLineItemDetail {
        return newBuilder().apply(block).build()
    }
    fun encode(): ByteArray {
        return protoMarshal()
    }
    /**
     * All four fields take part, so two messages with the same known fields but different unknown
     * fields are not equal.
     */
    override fun equals(other: Any?): Boolean =
        other is CheckoutLineItemDetail &&
            this.lineItem == other?.lineItem &&
            this.checkoutItemsDetails == other?.checkoutItemsDetails &&
            this.checkoutAuthenticationDetails == other?.checkoutAuthenticationDetails &&
            this.unknownFields == other?.unknownFields
    override val protoSize: Int
        get() = protoSizeImpl()
    /**
     * Combines the same four fields as equals with a 31 multiplier, so equal messages also hash
     * alike.
     */
    override fun hashCode(): Int {
        return ((lineItem.hashCode() * 31 + checkoutItemsDetails.hashCode()) * 31 + checkoutAuthenticationDetails.hashCode()) * 31 +
            unknownFields.hashCode()
    }
    fun newBuilder(): Builder {
        return Builder()
            .lineItem(lineItem)
            .checkoutItemsDetails(checkoutItemsDetails)
            .checkoutAuthenticationDetails(checkoutAuthenticationDetails)
            .unknownFields(unknownFields)
    }
    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller):
        CheckoutLineItemDetail = Companion.protoUnmarshal(protoUnmarshal)
    override operator fun plus(additionalMessage: CheckoutLineItemDetail?):
        CheckoutLineItemDetail = protoMergeImpl(additionalMessage)
    /**
     * Each tag is the field number shifted left three bits, ored with wire type 2 for a
     * length-delimited message: field 1 gives (1 shl 3) or 2 = 10, and field 3 gives 26. A field
     * equal to its default is skipped, so an all-default message with no unknown fields writes
     * nothing.
     */
    fun CheckoutLineItemDetail.protoMarshalImpl(protoMarshal: Marshaller) {
        if (lineItem != DEFAULT_LINE_ITEM) {
            protoMarshal.writeTag(10).writeMessage(lineItem)
        }
        if (checkoutItemsDetails != DEFAULT_CHECKOUT_ITEMS_DETAILS) {
            protoMarshal.writeTag(18).writeMessage(checkoutItemsDetails)
        }
        if (checkoutAuthenticationDetails != DEFAULT_CHECKOUT_AUTHENTICATION_DETAILS) {
            protoMarshal.writeTag(26).writeMessage(checkoutAuthenticationDetails)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }
    /**
     * A null other returns the receiver unchanged. Otherwise each nested message becomes the
     * receiver's value merged with other's through that type's plus. The unknown field maps are
     * joined, and when both hold the same key, other's entry is kept.
     */
    fun CheckoutLineItemDetail.protoMergeImpl(other: CheckoutLineItemDetail?): CheckoutLineItemDetail =
        other?.copy {
            // Inside the block the fields resolve to the builder, which starts from [other].
            lineItem = this@protoMergeImpl.lineItem?.plus(other.lineItem) ?: lineItem
            checkoutItemsDetails = this@protoMergeImpl.checkoutItemsDetails?.plus(other.checkoutItemsDetails) ?: checkoutItemsDetails
            checkoutAuthenticationDetails =
                this@protoMergeImpl.checkoutAuthenticationDetails?.plus(other.checkoutAuthenticationDetails) ?: checkoutAuthenticationDetails
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this
    /**
     * Must count exactly what protoMarshalImpl writes, with the same default checks, or the size
     * will not match the encoded bytes. tagSize is given the field number (1, 2, 3), not the
     * combined tag value.
     */
    fun CheckoutLineItemDetail.protoSizeImpl(): Int {
        var protoSize = 0
        if (lineItem != DEFAULT_LINE_ITEM) {
            protoSize += Sizer.tagSize(1) + Sizer.messageSize(lineItem)
        }
        if (checkoutItemsDetails != DEFAULT_CHECKOUT_ITEMS_DETAILS) {
            protoSize += Sizer.tagSize(2) + Sizer.messageSize(checkoutItemsDetails)
        }
        if (checkoutAuthenticationDetails != DEFAULT_CHECKOUT_AUTHENTICATION_DETAILS) {
            protoSize += Sizer.tagSize(3) + Sizer.messageSize(checkoutAuthenticationDetails)
        }
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }
    /**
     * These defaults are the builder's starting values and the values that the marshal and size
     * checks compare against by equality.
     */
    companion object : Message.Companion<CheckoutLineItemDetail> {
        @JvmField
        val DEFAULT_LINE_ITEM: CheckoutLineItem = CheckoutLineItem()
        @JvmField
        val DEFAULT_CHECKOUT_ITEMS_DETAILS: CheckoutItemsDetails =
            CheckoutItemsDetails()
        @JvmField
        val DEFAULT_CHECKOUT_AUTHENTICATION_DETAILS: CheckoutAuthenticationDetails =
            CheckoutAuthenticationDetails()
        @JvmStatic
        fun decode(arr: ByteArray): CheckoutLineItemDetail = protoUnmarshal(arr)
        fun with(block: Builder.() -> Unit): CheckoutLineItemDetail =
            CheckoutLineItemDetail().copy(block)
        /**
         * Reads tags until readTag returns 0, which is treated as the end of the message. A field
         * seen twice keeps the last value read. Any other tag goes to unknownField, and
         * unknownFields hands those fields back when the message is built.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CheckoutLineItemDetail {
            var _lineItem: CheckoutLineItem = CheckoutLineItem()
            var _checkoutItemsDetails: CheckoutItemsDetails =
                CheckoutItemsDetails()
            var _checkoutAuthenticationDetails: CheckoutAuthenticationDetails =
                CheckoutAuthenticationDetails()
            while (true) {
                when (protoUnmarshal.readTag()) {
                    10 -> _lineItem = protoUnmarshal.readMessage(CheckoutLineItem)
                    18 -> _checkoutItemsDetails =
                        protoUnmarshal.readMessage(CheckoutItemsDetails)
                    26 -> _checkoutAuthenticationDetails =
                        protoUnmarshal.readMessage(CheckoutAuthenticationDetails)
                    0 -> return Builder()
                        .lineItem(_lineItem)
                        .checkoutItemsDetails(_checkoutItemsDetails)
                        .checkoutAuthenticationDetails(_checkoutAuthenticationDetails)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
    class Builder {
        var lineItem: CheckoutLineItem = DEFAULT_LINE_ITEM
        var checkoutItemsDetails: CheckoutItemsDetails =
            DEFAULT_CHECKOUT_ITEMS_DETAILS
        var checkoutAuthenticationDetails:
            CheckoutAuthenticationDetails = DEFAULT_CHECKOUT_AUTHENTICATION_DETAILS
        var unknownFields: Map<Int, UnknownField> = emptyMap()
        /**
         * Creates a fresh instance and assigns its fields through their private setters, which
         * only code inside the class can reach.
         */
        fun build(): CheckoutLineItemDetail = CheckoutLineItemDetail().also {
            it.lineItem = lineItem
            it.checkoutItemsDetails = checkoutItemsDetails
            it.checkoutAuthenticationDetails = checkoutAuthenticationDetails
            it.unknownFields = unknownFields
        }
        /**
         * A null argument resets the field to its default; the other message setters below do the
         * same.
         */
        fun checkoutAuthenticationDetails(checkoutAuthenticationDetails:
            CheckoutAuthenticationDetails?): Builder = apply {
            this.checkoutAuthenticationDetails =
                checkoutAuthenticationDetails ?: DEFAULT_CHECKOUT_AUTHENTICATION_DETAILS
        }
        fun checkoutItemsDetails(checkoutItemsDetails:
            CheckoutItemsDetails?): Builder = apply {
            this.checkoutItemsDetails =
                checkoutItemsDetails ?: DEFAULT_CHECKOUT_ITEMS_DETAILS
        }
        fun lineItem(lineItem: CheckoutLineItem?): Builder = apply {
            this.lineItem = lineItem ?: DEFAULT_LINE_ITEM
        }
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder =
            apply { this.unknownFields = unknownFields }
    }
}
