/*
 * Models a protobuf message holding one nested TransactionRequest as field 1, and converts it to
 * and from bytes through the panpanini Marshaller, Unmarshaller and Sizer. The companion's
 * protoUnmarshal reads tags until the end marker and hands the decoded values to Builder, whose
 * build is what assigns the privately settable properties. Encoding and size calculation both skip
 * the field when it equals the shared default instance, so protoSizeImpl must stay in step with
 * protoMarshalImpl. Unrecognised tags are kept in unknownFields and written back out, so they
 * survive a decode and encode round trip.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class CreateOfferRequest : Message<CreateOfferRequest>, Serializable {

    companion object: Message.Companion<CreateOfferRequest> {
        
        @JvmField
        val DEFAULT_TRANSACTION_REQUEST: TransactionRequest = TransactionRequest()
        
        @JvmStatic
        fun decode(arr: ByteArray): CreateOfferRequest = protoUnmarshal(arr)

        fun with(block: Builder.() -> Unit): CreateOfferRequest = CreateOfferRequest().copy(block)

        /**
         * Decoding starts from a fresh TransactionRequest, so a message lacking field 1 yields
         * that value rather than null.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CreateOfferRequest {
            var requestVar: TransactionRequest = TransactionRequest()
            loop@while (true) {
                when(protoUnmarshal.readTag()) {
                    // readTag returns 0 once input is exhausted, which is the loop's only exit;
                    // the unknown fields gathered so far are attached here.
                    0 -> return Builder().transactionRequest(requestVar).unknownFields(protoUnmarshal.unknownFields()).build()
                    // Tag 10 is field 1 with wire type 2, length-delimited: (1 shl 3) or 2 = 10. A
                    // repeated field 1 replaces the earlier value rather than merging into it.
                    10 -> requestVar = protoUnmarshal.readMessage(TransactionRequest)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

    }

    var transactionRequest: TransactionRequest = TransactionRequest()
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    fun encode(): ByteArray = protoMarshal()

    fun copy(block: Builder.() -> Unit): CreateOfferRequest = newBuilder().apply(block).build()

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CreateOfferRequest = Companion.protoUnmarshal(protoUnmarshal)

    fun CreateOfferRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        // The check uses equals, so any request equal to the default is omitted, not only the
        // shared instance itself.
        transactionRequest.takeIf { it != DEFAULT_TRANSACTION_REQUEST }?.let {
            protoMarshal.writeTag(10).writeMessage(it)
        }

        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    override infix operator fun plus(request: CreateOfferRequest?): CreateOfferRequest = protoMergeImpl(request)

    // Inside the builder block the names resolve to the builder copied from the given request
    fun CreateOfferRequest.protoMergeImpl(request: CreateOfferRequest?): CreateOfferRequest {
        return request?.copy{
            // The nested requests are combined through TransactionRequest's own plus, with this
            // message's value on the left and the incoming one on the right.
            transactionRequest = this@protoMergeImpl.transactionRequest?.plus(request.transactionRequest) ?: request.transactionRequest
            // Map plus lets the incoming request's entry win when both maps hold the same field
            // number.
            unknownFields = this@protoMergeImpl.unknownFields + request.unknownFields
        } ?: this
    }

    fun CreateOfferRequest.protoSizeImpl(): Int {
        var protoSize = 0
        
        transactionRequest.takeIf { it != DEFAULT_TRANSACTION_REQUEST }?.let {
            // tagSize takes the field number 1, not the full tag 10 that writeTag receives.
            protoSize += Sizer.tagSize(1)
            protoSize += Sizer.messageSize(it)
        }
        
        if (unknownFields.isNotEmpty()) {
            for ((_, v) in unknownFields) {
                protoSize += v.size()
            }
        }

        return protoSize
    }

    override fun hashCode(): Int {
        // Hashes the same two properties that equals compares, so equal messages get equal hashes.
        return transactionRequest.hashCode() * 31 + unknownFields.hashCode()
    }

    override fun equals(other: Any?): Boolean = other is CreateOfferRequest
            && transactionRequest == other.transactionRequest
            && unknownFields == other.unknownFields


    fun newBuilder(): Builder = Builder().transactionRequest(transactionRequest).unknownFields(unknownFields)

    class Builder {
        var transactionRequest: TransactionRequest = DEFAULT_TRANSACTION_REQUEST
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        // Passing null resets the field to the default, which encoding then leaves out.
        fun transactionRequest(transactionRequest: TransactionRequest?) = apply { this.transactionRequest = transactionRequest ?: DEFAULT_TRANSACTION_REQUEST }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build(): CreateOfferRequest {
            val request = CreateOfferRequest()
            request.transactionRequest = transactionRequest
            request.unknownFields = unknownFields
            return request
        }
    }
}
