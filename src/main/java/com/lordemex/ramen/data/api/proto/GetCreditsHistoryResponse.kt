/*
 * Carries a list of CreditHistory messages plus unrecognised fields, and converts it to and from
 * the protobuf wire format. newBuilder and copy seed a Builder from current values, with starts
 * from an empty list, and build makes a new instance. Each list element is written under its own
 * tag. Decoding gathers those entries and sets unknown tags aside so they can be re-encoded.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

@Suppress("MagicNumber")
class GetCreditsHistoryResponse : Message<GetCreditsHistoryResponse>, Serializable {

    class Builder {
        var creditHistories: List<CreditHistory> = DEFAULT_CREDIT_HISTORIES
        var unknownFields: Map<Int, UnknownField> = mapOf()

        fun build(): GetCreditsHistoryResponse {
            return GetCreditsHistoryResponse().also {
                it.creditHistories = creditHistories
                it.unknownFields = unknownFields
            }
        }

        /**
         * Passing null gives the shared empty default list.
         */
        fun creditHistories(`value`: List<CreditHistory>?) = apply {
            creditHistories = value ?: DEFAULT_CREDIT_HISTORIES
        }

        fun unknownFields(`value`: Map<Int, UnknownField>) = apply {
            unknownFields = value
        }
    }

    var creditHistories: List<CreditHistory> = DEFAULT_CREDIT_HISTORIES
        private set

    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    fun copy(block: Builder.() -> Unit): GetCreditsHistoryResponse = newBuilder().apply(block).build()

    override val protoSize: Int
        get() = protoSizeImpl()

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean = other is GetCreditsHistoryResponse &&
            creditHistories == other.creditHistories &&
            unknownFields == other.unknownFields

    /**
     * List equality and hash depend on element order and on CreditHistory's own equals and
     * hashCode.
     */
    override fun hashCode(): Int = creditHistories.hashCode() * 31 +
            unknownFields.hashCode()

    fun newBuilder(): Builder = Builder()
        .creditHistories(creditHistories)
        .unknownFields(unknownFields)

    fun GetCreditsHistoryResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        if (creditHistories.isNotEmpty()) {
            // Tag 10 is field 1 with length-delimited wire type, ((1 << 3) | 2). Every element
            // gets its own tag, so three histories produce three tagged entries.
            creditHistories.forEach { protoMarshal.writeTag(10).writeMessage(it) }
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Appends the other message's histories and unknown fields to this message's.
    fun GetCreditsHistoryResponse.protoMergeImpl(other: GetCreditsHistoryResponse?): GetCreditsHistoryResponse {
        if (other == null) return this
        return other.copy {
            // This message's entries come first: 2 histories plus 1 gives 3, with the original two
            // leading.
            creditHistories = this@protoMergeImpl.creditHistories + other.creditHistories
            // Where both maps share a key, other's entry is kept.
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        }
    }

    fun GetCreditsHistoryResponse.protoSizeImpl(): Int {
        var protoSize = 0
        if (creditHistories.isNotEmpty()) {
            // The tag size is multiplied by the list size because each element carries its own
            // tag. For 3 histories that is three tag sizes plus three message sizes.
            protoSize += (Sizer.tagSize(1) * creditHistories.size) + creditHistories.sumBy { Sizer.messageSize(it) }
        }
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    companion object : Message.Companion<GetCreditsHistoryResponse> {

        @JvmField
        val DEFAULT_CREDIT_HISTORIES: List<CreditHistory> = listOf()

        fun with(block: Builder.() -> Unit): GetCreditsHistoryResponse = GetCreditsHistoryResponse().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): GetCreditsHistoryResponse = protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetCreditsHistoryResponse {
            var creditHistories: List<CreditHistory> = listOf()
            loop@while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> break@loop
                    10 -> {
                        // Each tag-10 entry passes in the list built so far and keeps the list
                        // that comes back. With no tag 10, the result is the empty list.
                        creditHistories = protoUnmarshal.readRepeatedMessage(creditHistories, CreditHistory.Companion, true)
                    }
                    else -> protoUnmarshal.unknownField()
                }
            }
            // unknownFields() is taken after the loop, so it holds every tag set aside by
            // unknownField.
            return Builder().creditHistories(creditHistories).unknownFields(protoUnmarshal.unknownFields()).build()
        }
    }

    override operator fun plus(response: GetCreditsHistoryResponse?): GetCreditsHistoryResponse = protoMergeImpl(response)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(inputStream: InputStream): GetCreditsHistoryResponse = super.protoUnmarshal(inputStream)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetCreditsHistoryResponse = Companion.protoUnmarshal(protoUnmarshal)
}
