/*
 * Holds the three string fields of a bank-account save request and converts them to and from the
 * protocol-buffers wire format through the jp.co.panpanini Marshaller, Unmarshaller and Sizer.
 * Instances are immutable from outside: every change goes through Builder, either from copy, which
 * seeds the builder with the current values, or from the companion's with, which starts from an
 * empty instance. Encoding skips any field equal to its companion default and appends preserved
 * unknown fields. Decoding reads tags until tag 0 and then hands the collected values to Builder.
 * The size calculation checks the same conditions as the marshaller.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class SaveBankAccountRequest : Message<SaveBankAccountRequest>, Serializable {
    var routingNumber: String = ""
        private set
    var accountNumber: String = ""
        private set
    var holdersName: String = ""
        private set
    /**
     * Holds fields that the decoder did not recognise, keyed by field number, so that re-encoding
     * writes them back out.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Only the properties assigned inside block change; all others keep this instance's values.
     */
    fun copy(block: Builder.() -> Unit): SaveBankAccountRequest {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean =
        other is SaveBankAccountRequest &&
            routingNumber == other.routingNumber &&
            accountNumber == other.accountNumber &&
            holdersName == other.holdersName &&
            unknownFields == other.unknownFields

    /**
     * Uses the same four properties as equals, so equal requests hash alike.
     */
    override fun hashCode(): Int {
        var result = routingNumber.hashCode()
        result = result * 31 + accountNumber.hashCode()
        result = result * 31 + holdersName.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    fun newBuilder(): Builder = Builder()
        .routingNumber(routingNumber)
        .accountNumber(accountNumber)
        .holdersName(holdersName)
        .unknownFields(unknownFields)

    /**
     * Values come from other, and unknown fields are combined; a null other returns this
     * unchanged.
     */
    override operator fun plus(other: SaveBankAccountRequest?): SaveBankAccountRequest = protoMergeImpl(other)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SaveBankAccountRequest =
        Companion.protoUnmarshal(protoUnmarshal)

    /**
     * A field equal to its default is not written, so an all-empty request encodes to no bytes
     * beyond its unknown fields. Tags 10, 18 and 26 are (field number shl 3) or 2, the
     * length-delimited wire type for fields 1, 2 and 3.
     */
    fun SaveBankAccountRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        if (routingNumber != DEFAULT_ROUTING_NUMBER) {
            protoMarshal.writeTag(10).writeString(routingNumber)
        }
        if (accountNumber != DEFAULT_ACCOUNT_NUMBER) {
            protoMarshal.writeTag(18).writeString(accountNumber)
        }
        if (holdersName != DEFAULT_HOLDERS_NAME) {
            protoMarshal.writeTag(26).writeString(holdersName)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    fun SaveBankAccountRequest.protoMergeImpl(other: SaveBankAccountRequest?): SaveBankAccountRequest =
        other?.copy {
            // In the Map plus, other's entry replaces this one's when both share a field number.
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

    /**
     * Must skip exactly the fields that protoMarshalImpl skips, or the reported size will not
     * match the encoded bytes.
     */
    fun SaveBankAccountRequest.protoSizeImpl(): Int {
        var protoSize = 0
        if (routingNumber != DEFAULT_ROUTING_NUMBER) {
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(routingNumber)
        }
        if (accountNumber != DEFAULT_ACCOUNT_NUMBER) {
            protoSize += Sizer.tagSize(2) + Sizer.stringSize(accountNumber)
        }
        if (holdersName != DEFAULT_HOLDERS_NAME) {
            protoSize += Sizer.tagSize(3) + Sizer.stringSize(holdersName)
        }
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    class Builder {
        var routingNumber: String = DEFAULT_ROUTING_NUMBER
        var accountNumber: String = DEFAULT_ACCOUNT_NUMBER
        var holdersName: String = DEFAULT_HOLDERS_NAME
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * A null argument stores the default, so the built request never holds null.
         */
        fun routingNumber(routingNumber: String?): Builder = apply { this.routingNumber = routingNumber ?: DEFAULT_ROUTING_NUMBER }
        fun accountNumber(accountNumber: String?): Builder = apply { this.accountNumber = accountNumber ?: DEFAULT_ACCOUNT_NUMBER }
        fun holdersName(holdersName: String?): Builder = apply { this.holdersName = holdersName ?: DEFAULT_HOLDERS_NAME }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }

        fun build(): SaveBankAccountRequest {
            val request = SaveBankAccountRequest()
            request.routingNumber = routingNumber
            request.accountNumber = accountNumber
            request.holdersName = holdersName
            request.unknownFields = unknownFields
            return request
        }
    }

    companion object : Message.Companion<SaveBankAccountRequest> {
        @JvmField
        var DEFAULT_ROUTING_NUMBER: String = ""
        @JvmField
        var DEFAULT_ACCOUNT_NUMBER: String = ""
        @JvmField
        var DEFAULT_HOLDERS_NAME: String = ""

        @JvmStatic
        fun decode(arr: ByteArray): SaveBankAccountRequest = protoUnmarshal(arr)

        /**
         * Starts from a fresh instance whose fields are all empty, then applies block.
         */
        fun with(block: Builder.() -> Unit): SaveBankAccountRequest = SaveBankAccountRequest().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SaveBankAccountRequest {
            var routingNumber: String = ""
            var accountNumber: String = ""
            var holdersName: String = ""

            // Tag 0 ends the input; 10, 18 and 26 are fields 1 to 3 as length-delimited strings
            while (true) {
                // A field that appears twice is overwritten by the later read, so the last value
                // wins.
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder()
                        .routingNumber(routingNumber)
                        .accountNumber(accountNumber)
                        .holdersName(holdersName)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    10 -> routingNumber = protoUnmarshal.readString()
                    18 -> accountNumber = protoUnmarshal.readString()
                    26 -> holdersName = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
