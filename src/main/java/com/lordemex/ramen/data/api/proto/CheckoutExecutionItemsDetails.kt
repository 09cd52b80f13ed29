/*
 * Models a protobuf-style message for the outcome of a checkout execution: a rich-text completion
 * body, a list of successful item ids, a list of per-item failures, and one global error.
 * Instances are read-only from outside. Every instance is built through the nested Builder,
 * whether by hand, through copy or with, or by protoUnmarshal reading tagged fields from an
 * Unmarshaller. protoMarshal writes the same fields back in field order, and protoSize must count
 * exactly the bytes it writes. plus merges two messages, and unknown fields survive decoding,
 * merging and re-encoding.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * All setters are private, so only Builder.build assigns fields. Builder is a nested class, which
 * lets it reach them.
 */
class CheckoutExecutionItemsDetails : Message<CheckoutExecutionItemsDetails>, Serializable {
    var completionBody: AttributedString = AttributedString()
        private set
    var successfulItemIds: List<String> = emptyList()
        private set
    var partialFailures: List<PartialFailure> = emptyList()
        private set
    var globalError: Error = Error()
        private set

    /**
     * Holds fields the decoder did not recognise, keyed by field number, so that re-encoding
     * writes them back rather than dropping them.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Builder fields are public and mutable. The setter functions map null to the field's default,
     * so a builder never holds null.
     */
    class Builder {
        var completionBody: AttributedString = DEFAULT_COMPLETION_BODY
        var successfulItemIds: List<String> = DEFAULT_SUCCESSFUL_ITEM_IDS
        var partialFailures: List<PartialFailure> = DEFAULT_PARTIAL_FAILURES
        var globalError: Error = DEFAULT_GLOBAL_ERROR

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Passing null resets the field to the default, and a default message is later left out of
         * the encoded bytes.
         */
        fun completionBody(value: AttributedString?) = apply { this.completionBody = value ?: DEFAULT_COMPLETION_BODY }
        fun successfulItemIds(value: List<String>?) = apply {
            this.successfulItemIds = value
                ?: DEFAULT_SUCCESSFUL_ITEM_IDS
        }

        fun partialFailures(value: List<PartialFailure>?) = apply {
            this.partialFailures = value
                ?: DEFAULT_PARTIAL_FAILURES
        }

        fun globalError(value: Error?) = apply { this.globalError = value ?: DEFAULT_GLOBAL_ERROR }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        /**
         * Creates a fresh instance and copies the builder's current values into it. Reassigning
         * builder fields after build does not change instances already built.
         */
        fun build() = with(CheckoutExecutionItemsDetails()) {
            this.completionBody = this@Builder.completionBody
            this.successfulItemIds = this@Builder.successfulItemIds
            this.partialFailures = this@Builder.partialFailures
            this.globalError = this@Builder.globalError
            this.unknownFields = this@Builder.unknownFields
            this
        }
    }

    /**
     * Seeds the builder with this instance's values, so copy changes only what its block assigns.
     */
    fun newBuilder() = CheckoutExecutionItemsDetails.Builder()
        .completionBody(this.completionBody)
        .successfulItemIds(this.successfulItemIds)
        .partialFailures(this.partialFailures)
        .globalError(this.globalError)
        .unknownFields(this.unknownFields)

    constructor(): super()

    fun copy(block: CheckoutExecutionItemsDetails.Builder.() -> Unit) = newBuilder().apply(block).build()

    fun encode() = protoMarshal()

    // Unknown fields take part in both equality and the hash code.
    override fun equals(other: Any?): Boolean = other is CheckoutExecutionItemsDetails &&
        completionBody == other.completionBody &&
        successfulItemIds == other.successfulItemIds &&
        partialFailures == other.partialFailures &&
        globalError == other.globalError &&
        unknownFields == other.unknownFields

    /**
     * Folds the same five fields that equals compares, using 31 as the multiplier, so equal
     * messages get equal hash codes.
     */
    override fun hashCode(): Int {
        var result = completionBody.hashCode()
        result = 31 * result + successfulItemIds.hashCode()
        result = 31 * result + partialFailures.hashCode()
        result = 31 * result + globalError.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    companion object : Message.Companion<CheckoutExecutionItemsDetails> {
        @JvmField
        val DEFAULT_COMPLETION_BODY = AttributedString()
        @JvmField
        val DEFAULT_SUCCESSFUL_ITEM_IDS = emptyList<String>()
        @JvmField
        val DEFAULT_PARTIAL_FAILURES = emptyList<CheckoutExecutionItemsDetails.PartialFailure>()
        @JvmField
        val DEFAULT_GLOBAL_ERROR = Error()

        /**
         * Starts from an empty instance, so any field the block leaves alone keeps its default.
         */
        fun with(block: CheckoutExecutionItemsDetails.Builder.() -> Unit) = CheckoutExecutionItemsDetails().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): CheckoutExecutionItemsDetails = CheckoutExecutionItemsDetails.protoUnmarshal(arr)

        /**
         * Each tag is the field number shifted left three bits, ORed with wire type 2 for
         * length-delimited data. For example, 34 is (4 shl 3) or 2, which is field 4. A tag of 0
         * ends the loop, and any other unmatched tag is passed to unknownField, whose results
         * unknownFields() returns afterwards.
         */
        override fun protoUnmarshal(unmarshaller: Unmarshaller): CheckoutExecutionItemsDetails {
            var completionBody: AttributedString = AttributedString()
            var successfulItemIds: List<String> = emptyList()
            var partialFailures: List<PartialFailure> = emptyList()
            var globalError: Error = Error()

            while (true) {
                when (unmarshaller.readTag()) {
                    0 -> break
                    // If a singular message tag appears twice, the later value replaces the
                    // earlier one here rather than being merged into it.
                    10 -> completionBody = unmarshaller.readMessage(AttributedString)
		    // The list read so far is passed back in each time tag 18 appears, because every
		    // string in the list arrives under its own tag.
		    18 -> successfulItemIds = unmarshaller.readRepeated(successfulItemIds, true, unmarshaller::readString)
		    26 -> partialFailures = unmarshaller.readRepeatedMessage(partialFailures, PartialFailure, true)
		    34 -> globalError = unmarshaller.readMessage(Error)
                    else -> unmarshaller.unknownField()
                }
            }

            return CheckoutExecutionItemsDetails.Builder()
                .completionBody(completionBody)
                .successfulItemIds(successfulItemIds)
                .partialFailures(partialFailures)
                .globalError(globalError)
                .unknownFields(unmarshaller.unknownFields())
                .build()
        }
    }

    /**
     * Delegates to the companion, so the receiver's own field values play no part in the result.
     */
    override fun protoUnmarshal(unmarshaller: Unmarshaller): CheckoutExecutionItemsDetails =
        CheckoutExecutionItemsDetails.protoUnmarshal(unmarshaller)

    override operator fun plus(other: CheckoutExecutionItemsDetails?): CheckoutExecutionItemsDetails = protoMergeImpl(other)

    /**
     * A null other returns this unchanged. Lists are concatenated, so [a] + [b] gives [a, b], and
     * nested messages combine through their own plus. For unknown fields, Map.plus keeps other's
     * entry when both sides share a key.
     */
    fun CheckoutExecutionItemsDetails.protoMergeImpl(other: CheckoutExecutionItemsDetails?): CheckoutExecutionItemsDetails = if (other == null) {
        this
    } else {
        this.copy {
            completionBody = this.completionBody + other.completionBody
            successfulItemIds = this.successfulItemIds + other.successfulItemIds
            partialFailures = this.partialFailures + other.partialFailures
            globalError = this.globalError + other.globalError
            unknownFields = this.unknownFields + other.unknownFields
        }
    }


    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    fun CheckoutExecutionItemsDetails.protoMarshalImpl(protoMarshal: Marshaller) {
        
        // A message equal to its default is skipped. An explicitly set empty AttributedString
        // therefore encodes to nothing and decodes back as the default.
        if (this.completionBody != DEFAULT_COMPLETION_BODY) {
            protoMarshal.writeTag(10).writeMessage(completionBody)

        }
        // Each element gets its own tag-18 entry rather than one packed block. An empty list
        // writes nothing.
        if (this.successfulItemIds.isNotEmpty()) {
            for (value in this.successfulItemIds) {
                protoMarshal.writeTag(18).writeString(value)

            }
        }
        if (this.partialFailures.isNotEmpty()) {
            for (value in this.partialFailures) {
                protoMarshal.writeTag(26).writeMessage(value)

            }
        }
        if (this.globalError != DEFAULT_GLOBAL_ERROR) {
            protoMarshal.writeTag(34).writeMessage(globalError)

        }
        // Unknown fields are written after all known fields.
        if (this.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Must follow the same conditions as protoMarshalImpl, or the computed size will not match the
     * bytes written. tagSize(1) is the size of tag 10, field 1. For ids "ab" and "c", the count is
     * 2 * tagSize(2) + stringSize("ab") + stringSize("c").
     */
    fun CheckoutExecutionItemsDetails.protoSizeImpl(): Int {
        var size = 0
        
        if (this.completionBody != DEFAULT_COMPLETION_BODY) {
            size += Sizer.tagSize(1) + Sizer.messageSize(this.completionBody)

        }
        if (this.successfulItemIds.isNotEmpty()) {
            size += Sizer.tagSize(2) * this.successfulItemIds.size
            for (value in this.successfulItemIds) {
                size += Sizer.stringSize(value)
            }
        }
        if (this.partialFailures.isNotEmpty()) {
            size += Sizer.tagSize(3) * this.partialFailures.size
            for (value in this.partialFailures) {
                size += Sizer.messageSize(value)
            }
        }
        if (this.globalError != DEFAULT_GLOBAL_ERROR) {
            size += Sizer.tagSize(4) + Sizer.messageSize(this.globalError)

        }

        // Adds the encoded size of every retained unknown field. An empty map adds 0.
        for ((_, v) in this.unknownFields) {
            size += v.size()
        }

        return size
    }

    /**
     * A nested message pairing one item id with the error for that item. It follows the same
     * builder, decode, merge and encode pattern as the outer class.
     */
    class PartialFailure : Message<PartialFailure>, Serializable {
        var itemId: String = ""
            private set
        var error: Error = Error()
            private set

        var unknownFields: Map<Int, UnknownField> = emptyMap()
            private set

        class Builder {
            var itemId: String = DEFAULT_ITEM_ID
            var error: Error = DEFAULT_ERROR

            var unknownFields: Map<Int, UnknownField> = emptyMap()

            /**
             * A null id becomes the empty default, which is not written when encoding.
             */
            fun itemId(value: String?) = apply { this.itemId = value ?: DEFAULT_ITEM_ID }
            fun error(value: Error?) = apply { this.error = value ?: DEFAULT_ERROR }

            fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

            fun build() = with(PartialFailure()) {
                this.itemId = this@Builder.itemId
                this.error = this@Builder.error
                this.unknownFields = this@Builder.unknownFields
                this
            }
        }

        fun newBuilder() = PartialFailure.Builder()
            .itemId(this.itemId)
            .error(this.error)
            .unknownFields(this.unknownFields)

        constructor(): super()

        fun copy(block: PartialFailure.Builder.() -> Unit) = newBuilder().apply(block).build()

        fun encode() = protoMarshal()

        // Unknown fields take part in both equality and the hash code.
        override fun equals(other: Any?): Boolean = other is PartialFailure &&
            itemId == other.itemId &&
            error == other.error &&
            unknownFields == other.unknownFields

        override fun hashCode(): Int {
            var result = itemId.hashCode()
            result = 31 * result + error.hashCode()
            result = 31 * result + unknownFields.hashCode()
            return result
        }

        /**
         * Holds the defaults that the builder falls back to and that encoding compares against to
         * decide whether a field is written.
         */
        companion object : Message.Companion<PartialFailure> {
            @JvmField
            var DEFAULT_ITEM_ID: String = ""
            @JvmField
            val DEFAULT_ERROR = Error()

            fun with(block: PartialFailure.Builder.() -> Unit) = PartialFailure().copy(block)

            @JvmStatic
            fun decode(arr: ByteArray): PartialFailure = PartialFailure.protoUnmarshal(arr)

            /**
             * Tag 10 is field 1, the string item id, and tag 18 is field 2, the error message.
             * Both use wire type 2.
             */
            override fun protoUnmarshal(unmarshaller: Unmarshaller): PartialFailure {
                var itemId: String = ""
                var error: Error = Error()

                while (true) {
                    when (unmarshaller.readTag()) {
                        0 -> break
                        10 -> itemId = unmarshaller.readString()
			18 -> error = unmarshaller.readMessage(Error)
                        else -> unmarshaller.unknownField()
                    }
                }

                return PartialFailure.Builder()
                    .itemId(itemId)
                    .error(error)
                    .unknownFields(unmarshaller.unknownFields())
                    .build()
            }
        }

        override fun protoUnmarshal(unmarshaller: Unmarshaller): PartialFailure =
            PartialFailure.protoUnmarshal(unmarshaller)

        override operator fun plus(other: PartialFailure?): PartialFailure = protoMergeImpl(other)

        /**
         * The item id acts as a scalar: other's id wins only when it is non-empty. So "x" + ""
         * keeps "x", while "x" + "y" gives "y". Errors merge through Error's plus.
         */
        fun PartialFailure.protoMergeImpl(other: PartialFailure?): PartialFailure = if (other == null) {
            this
        } else {
            this.copy {
                if (other.itemId != DEFAULT_ITEM_ID) itemId = other.itemId
                error = this.error + other.error
                unknownFields = this.unknownFields + other.unknownFields
            }
        }


        override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

        fun PartialFailure.protoMarshalImpl(protoMarshal: Marshaller) {
            
            // An empty item id is not written, so it decodes back as the default.
            if (this.itemId != DEFAULT_ITEM_ID) {
                protoMarshal.writeTag(10).writeString(itemId)

            }
            if (this.error != DEFAULT_ERROR) {
                protoMarshal.writeTag(18).writeMessage(error)

            }
            if (this.unknownFields.isNotEmpty()) {
                protoMarshal.writeUnknownFields(unknownFields)
            }
        }

        override val protoSize: Int
            get() = protoSizeImpl()

        /**
         * Mirrors protoMarshalImpl: the item id and the error are counted only under the same
         * non-default conditions used when writing them.
         */
        fun PartialFailure.protoSizeImpl(): Int {
            var size = 0
            
            if (this.itemId != DEFAULT_ITEM_ID) {
                size += Sizer.tagSize(1) + Sizer.stringSize(this.itemId)

            }
            if (this.error != DEFAULT_ERROR) {
                size += Sizer.tagSize(2) + Sizer.messageSize(this.error)

            }

            for ((_, v) in this.unknownFields) {
                size += v.size()
            }

            return size
        }
    }
}
