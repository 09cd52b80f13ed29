/*
 * Holds a protobuf message with two nested message fields and any unrecognised fields, and
 * converts it to and from wire bytes. Outside code cannot set the properties directly: values come
 * in through Builder, and newBuilder, copy and with all lead there. protoMarshalImpl and
 * protoSizeImpl check the same fields in the same order, and both skip a field that equals its
 * companion default, so the computed size matches the bytes written. Decoding runs in the
 * companion's protoUnmarshal, which reads tags until it gets 0 and then builds the result. plus
 * merges two instances field by field.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class CheckoutExecutionLineItemDetail : Message<CheckoutExecutionLineItemDetail>, Serializable {
    var checkoutExecutionItemsDetails: CheckoutExecutionItemsDetails = CheckoutExecutionItemsDetails()
        private set
    var checkoutExecutionAuthenticationDetails: CheckoutExecutionAuthenticationDetails =
        CheckoutExecutionAuthenticationDetails()
        private set
    /**
     * Holds fields the decoder did not handle, so protoMarshalImpl writes them back out and
     * protoSizeImpl counts them.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Recomputed on every read and not cached.
     */
    override val protoSize: Int get() = protoSizeImpl()

    /**
     * Seeds a Builder with the current values, so copy changes only what its block assigns and
     * keeps everything else.
     */
    fun newBuilder() = Builder().let {
            it.checkoutExecutionItemsDetails = checkoutExecutionItemsDetails
            it.checkoutExecutionAuthenticationDetails = checkoutExecutionAuthenticationDetails
            it.unknownFields = unknownFields
            it
        }

    fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    override infix fun plus(other: CheckoutExecutionLineItemDetail?): CheckoutExecutionLineItemDetail {
        return protoMergeImpl(other)
    }

    override fun protoMarshal(protoMarshal: Marshaller) {
        protoMarshalImpl(protoMarshal)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CheckoutExecutionLineItemDetail {
        return Companion.protoUnmarshal(protoUnmarshal)
    }

    // Fields still holding their default value are not written.
    fun CheckoutExecutionLineItemDetail.protoMarshalImpl(protoMarshal: Marshaller) {
        // Tag 10 is field 1 with wire type 2 (length-delimited), since (1 shl 3) or 2 = 10.
        // Likewise 18 = (2 shl 3) or 2 for field 2.
        if (checkoutExecutionItemsDetails != DEFAULT_CHECKOUT_EXECUTION_ITEMS_DETAILS) {
            protoMarshal.writeTag(10).writeMessage(checkoutExecutionItemsDetails)
        }
        if (checkoutExecutionAuthenticationDetails != DEFAULT_CHECKOUT_EXECUTION_AUTHENTICATION_DETAILS) {
            protoMarshal.writeTag(18).writeMessage(checkoutExecutionAuthenticationDetails)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * Starts from a copy of other, with this instance's nested messages plus other's. In the
     * unknown-field map, other's entry wins when both use the same key. A null other returns this
     * unchanged.
     */
    fun CheckoutExecutionLineItemDetail.protoMergeImpl(other: CheckoutExecutionLineItemDetail?): CheckoutExecutionLineItemDetail =
        other?.copy {
            checkoutExecutionItemsDetails =
                this@protoMergeImpl.checkoutExecutionItemsDetails?.plus(other.checkoutExecutionItemsDetails) ?: checkoutExecutionItemsDetails
            checkoutExecutionAuthenticationDetails =
                this@protoMergeImpl.checkoutExecutionAuthenticationDetails?.plus(other.checkoutExecutionAuthenticationDetails)
                    ?: checkoutExecutionAuthenticationDetails
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

    fun CheckoutExecutionLineItemDetail.protoSizeImpl(): Int {
        var protoSize = 0
        if (checkoutExecutionItemsDetails != DEFAULT_CHECKOUT_EXECUTION_ITEMS_DETAILS) {
            // tagSize takes the field number (1 or 2), while writeTag takes the whole tag (10 or
            // 18). Both refer to the same two fields.
            protoSize += Sizer.tagSize(1) + Sizer.messageSize(checkoutExecutionItemsDetails)
        }
        if (checkoutExecutionAuthenticationDetails != DEFAULT_CHECKOUT_EXECUTION_AUTHENTICATION_DETAILS) {
            protoSize += Sizer.tagSize(2) + Sizer.messageSize(checkoutExecutionAuthenticationDetails)
        }
        // Unknown fields are added even when the map is empty; sumBy then gives 0.
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    /**
     * Unknown fields take part in equality, as they do in hashCode().
     */
    override fun equals(other: Any?) = other is CheckoutExecutionLineItemDetail &&
        checkoutExecutionItemsDetails == other.checkoutExecutionItemsDetails &&
        checkoutExecutionAuthenticationDetails == other.checkoutExecutionAuthenticationDetails &&
        unknownFields == other.unknownFields

    /**
     * Combines the same three values that equals compares, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var hash = checkoutExecutionItemsDetails.hashCode()
        hash = 31 * hash + checkoutExecutionAuthenticationDetails.hashCode()
        hash = 31 * hash + unknownFields.hashCode()
        return hash
    }

    class Builder {
        var checkoutExecutionItemsDetails: CheckoutExecutionItemsDetails = DEFAULT_CHECKOUT_EXECUTION_ITEMS_DETAILS
        var checkoutExecutionAuthenticationDetails: CheckoutExecutionAuthenticationDetails =
                DEFAULT_CHECKOUT_EXECUTION_AUTHENTICATION_DETAILS
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * A null argument resets the field to its companion default rather than storing null.
         */
        fun checkoutExecutionItemsDetails(checkoutExecutionItemsDetails: CheckoutExecutionItemsDetails?) = apply {
            this.checkoutExecutionItemsDetails = checkoutExecutionItemsDetails ?: DEFAULT_CHECKOUT_EXECUTION_ITEMS_DETAILS
        }

        fun checkoutExecutionAuthenticationDetails(
            checkoutExecutionAuthenticationDetails: CheckoutExecutionAuthenticationDetails?
        ) = apply {
            this.checkoutExecutionAuthenticationDetails =
                checkoutExecutionAuthenticationDetails ?: DEFAULT_CHECKOUT_EXECUTION_AUTHENTICATION_DETAILS
        }

        /**
         * Replaces the whole map; it does not merge with entries already set.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
            this.unknownFields = unknownFields
        }

        /**
         * Builder is nested, so it can reach the private setters. Each call returns a new
         * instance.
         */
        fun build(): CheckoutExecutionLineItemDetail {
            val detail = CheckoutExecutionLineItemDetail()
            detail.checkoutExecutionItemsDetails = checkoutExecutionItemsDetails
            detail.checkoutExecutionAuthenticationDetails = checkoutExecutionAuthenticationDetails
            detail.unknownFields = unknownFields
            return detail
        }
    }

    companion object : Message.Companion<CheckoutExecutionLineItemDetail> {
        /**
         * The marshal and size code compare against these defaults by equality. A field that
         * equals its default is therefore left off the wire.
         */
        @JvmField
        val DEFAULT_CHECKOUT_EXECUTION_ITEMS_DETAILS = CheckoutExecutionItemsDetails()

        @JvmField
        val DEFAULT_CHECKOUT_EXECUTION_AUTHENTICATION_DETAILS = CheckoutExecutionAuthenticationDetails()

        /**
         * Begins from an all-default instance, so fields the block leaves alone stay at their
         * defaults.
         */
        fun with(block: Builder.() -> Unit): CheckoutExecutionLineItemDetail {
            return CheckoutExecutionLineItemDetail().copy(block)
        }

        @JvmStatic
        fun decode(arr: ByteArray): CheckoutExecutionLineItemDetail {
            return protoUnmarshal(arr)
        }

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CheckoutExecutionLineItemDetail {
            var checkoutExecutionItemsDetails = CheckoutExecutionItemsDetails()
            var checkoutExecutionAuthenticationDetails = CheckoutExecutionAuthenticationDetails()
            // Reads tags until readTag yields 0. At that point it builds the message from whatever
            // was read; a field that never appeared keeps its default.
            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder()
                        .checkoutExecutionItemsDetails(checkoutExecutionItemsDetails)
                        .checkoutExecutionAuthenticationDetails(checkoutExecutionAuthenticationDetails)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    // If a tag repeats, the later message replaces the earlier one instead of
                    // merging into it.
                    10 -> checkoutExecutionItemsDetails =
                        protoUnmarshal.readMessage(CheckoutExecutionItemsDetails)
                    18 -> checkoutExecutionAuthenticationDetails =
                        protoUnmarshal.readMessage(CheckoutExecutionAuthenticationDetails)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
