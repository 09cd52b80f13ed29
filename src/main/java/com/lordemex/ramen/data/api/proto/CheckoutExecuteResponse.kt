/*
 * Holds the result of a checkout execution and converts it to and from protobuf wire format: a
 * confirmation text, a line item detail message, a data set message, and any fields the decoder
 * did not recognize. Outside code cannot change the properties, so every instance is put together
 * by Builder, whether through the decoder, with, copy or plus. Encoding skips any field equal to
 * its default, and protoSizeImpl must test exactly the same conditions so the computed size
 * matches the bytes written. Merging with plus combines the nested messages and unknown fields
 * rather than replacing them.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Equality and hashing cover all four properties, so two responses with the same known fields but
 * different unknown fields are not equal.
 */
class CheckoutExecuteResponse: Message<CheckoutExecuteResponse>, Serializable {

    /***
     * Execution completion message if applicable 
     */
    var completionConfirmationText: String = ""
        private set

    /*
     * Checkout execution line item information after the execution.
    */
    var executionLineItemDetail: CheckoutExecutionLineItemDetail = CheckoutExecutionLineItemDetail()
        private set

    /***
     * Dynamic Functional Component 
     */
    var dataSet: DataSet = DataSet()
        private set

    /**
     * Keyed by field number, this keeps fields the decoder skipped so they are written back out
     * when the message is encoded again.
     */
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    companion object: Message.Companion<CheckoutExecuteResponse> {
        const val DEFAULT_COMPLETION_CONFIRMATION_TEXT: String = ""
        val DEFAULT_EXECUTION_LINE_ITEM_DETAIL: CheckoutExecutionLineItemDetail = CheckoutExecutionLineItemDetail()
        val DEFAULT_DATA_SET: DataSet = DataSet()
        
        /**
         * Each field read replaces the previous value, so if a tag repeats, the last value wins. A
         * readTag result of 0 marks the end of input, and only then is the instance built.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CheckoutExecuteResponse {
            var completionConfirmationText: String = ""
            var executionLineItemDetail: CheckoutExecutionLineItemDetail = CheckoutExecutionLineItemDetail()
            var dataSet: DataSet = DataSet()

            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder().completionConfirmationText(completionConfirmationText)
                        .executionLineItemDetail(executionLineItemDetail)
                        .dataSet(dataSet)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    // 10 is field 1 with wire type 2 (length-delimited), since (1 << 3) | 2 = 10.
                    // Likewise, 18 is field 2 and 162 is field 20.
                    10 -> completionConfirmationText = protoUnmarshal.readString()
                    18 -> executionLineItemDetail = protoUnmarshal.readMessage(CheckoutExecutionLineItemDetail)
                    162 -> dataSet = protoUnmarshal.readMessage(DataSet)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
        
        /**
         * The block starts from an all-default instance, so any property it does not set stays at
         * its default.
         */
        fun with(block: Builder.() -> Unit) = CheckoutExecuteResponse().copy(block)

        /**
         * Marked static so Java callers can call decode on the class without going through
         * Companion.
         */
        @JvmStatic
        fun decode(arr: ByteArray): CheckoutExecuteResponse = protoUnmarshal(arr)
    }

    override fun equals(other: Any?): Boolean {
        return when {
            other is CheckoutExecuteResponse
                && completionConfirmationText == other.completionConfirmationText
                && executionLineItemDetail == other.executionLineItemDetail
                && dataSet == other.dataSet
                && unknownFields == other.unknownFields
            -> true
            else -> false
        }
    }

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CheckoutExecuteResponse = Companion.protoUnmarshal(protoUnmarshal)

    override operator fun plus(other: CheckoutExecuteResponse?): CheckoutExecuteResponse = protoMergeImpl(other)

    override val protoSize: Int
        get() = protoSizeImpl()

    fun encode(): ByteArray = protoMarshal()

    fun CheckoutExecuteResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        // Because default values are never written, decoding the output gives back the default, so
        // an empty text and an absent text cannot be told apart.
        if (completionConfirmationText != DEFAULT_COMPLETION_CONFIRMATION_TEXT) {
            protoMarshal.writeTag(10)
            protoMarshal.writeString(completionConfirmationText)
        }

        if (executionLineItemDetail != DEFAULT_EXECUTION_LINE_ITEM_DETAIL) {
            protoMarshal.writeTag(18)
            protoMarshal.writeMessage(executionLineItemDetail)
        }

        if (dataSet != DEFAULT_DATA_SET) {
            protoMarshal.writeTag(162)
            protoMarshal.writeMessage(dataSet)
        }

        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // The merged result is built from the other message's builder
    fun CheckoutExecuteResponse.protoMergeImpl(m: CheckoutExecuteResponse?): CheckoutExecuteResponse = when (m) {
        null -> this
        else -> m.copy {
            executionLineItemDetail = this@protoMergeImpl.executionLineItemDetail + m.executionLineItemDetail
            dataSet = this@protoMergeImpl.dataSet + m.dataSet
            unknownFields = this@protoMergeImpl.unknownFields + m.unknownFields
        }
    }

    fun CheckoutExecuteResponse.protoSizeImpl(): Int {
        var size: Int = 0
        if (completionConfirmationText != DEFAULT_COMPLETION_CONFIRMATION_TEXT) {
            // The field numbers here (1, 2, 20) must match the tags written in protoMarshalImpl.
            // Tag 162 is above 127, so as a varint it takes two bytes, not one.
            size += Sizer.tagSize(1)
            size += Sizer.stringSize(completionConfirmationText)
        }

        if (executionLineItemDetail != DEFAULT_EXECUTION_LINE_ITEM_DETAIL) {
            size += Sizer.tagSize(2)
            size += Sizer.messageSize(executionLineItemDetail)
        }

        if (dataSet != DEFAULT_DATA_SET) {
            size += Sizer.tagSize(20)
            size += Sizer.messageSize(dataSet)
        }

        // Each unknown field's own size is added directly, with no separate tag size.
        for (e in unknownFields) {
            size += e.value.size()
        }

        return size
    }

    override fun hashCode(): Int {
        var result = completionConfirmationText.hashCode()
        result = 31 * result + executionLineItemDetail.hashCode()
        result = 31 * result + dataSet.hashCode()
        // Unknown fields count toward the hash here, and equals compares them too.
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun copy(block: Builder.() -> Unit): CheckoutExecuteResponse = newBuilder().apply(block).build()

    fun newBuilder() = Builder().completionConfirmationText(completionConfirmationText)
        .executionLineItemDetail(executionLineItemDetail)
        .dataSet(dataSet)
        .unknownFields(unknownFields)

    class Builder {
        var completionConfirmationText: String = CheckoutExecuteResponse.DEFAULT_COMPLETION_CONFIRMATION_TEXT

        var executionLineItemDetail: CheckoutExecutionLineItemDetail = CheckoutExecuteResponse.DEFAULT_EXECUTION_LINE_ITEM_DETAIL

        var dataSet: DataSet = CheckoutExecuteResponse.DEFAULT_DATA_SET

        var unknownFields: Map<Int, UnknownField> = mapOf()

        // Passing null resets the property to its default instead of storing null.
        fun completionConfirmationText(completionConfirmationText: String?): Builder {
            this.completionConfirmationText = completionConfirmationText ?: CheckoutExecuteResponse.DEFAULT_COMPLETION_CONFIRMATION_TEXT
            return this
        }

        fun executionLineItemDetail(executionLineItemDetail: CheckoutExecutionLineItemDetail?): Builder {
            this.executionLineItemDetail = executionLineItemDetail ?: CheckoutExecuteResponse.DEFAULT_EXECUTION_LINE_ITEM_DETAIL
            return this
        }

        fun dataSet(dataSet: DataSet?): Builder {
            this.dataSet = dataSet ?: CheckoutExecuteResponse.DEFAULT_DATA_SET
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        // Builder is nested in the class, so it can use the private setters, and the new instance
        // is complete before it is returned.
        fun build(): CheckoutExecuteResponse = CheckoutExecuteResponse().also { result ->
            result.completionConfirmationText = completionConfirmationText
            result.executionLineItemDetail = executionLineItemDetail
            result.dataSet = dataSet
            result.unknownFields = unknownFields
        }
    }
}
