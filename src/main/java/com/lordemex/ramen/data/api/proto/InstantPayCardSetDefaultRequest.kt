/*
 * Carries one string field, cardSequenceNo, as a protobuf message, together with any unknown
 * fields read from the wire. Values are set only in Builder.build, which newBuilder, copy, with
 * and the companion's protoUnmarshal all reach. Encoding writes the string only when it differs
 * from DEFAULT_CARD_SEQUENCE_NO. protoSizeImpl applies the same test, so the computed size matches
 * the bytes written. Decoding loops over tags until it gets 0 and then builds from the value it
 * collected.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class InstantPayCardSetDefaultRequest : Message<InstantPayCardSetDefaultRequest>, Serializable {
    var cardSequenceNo: String = ""
        private set
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): InstantPayCardSetDefaultRequest {
        return Companion.protoUnmarshal(protoUnmarshal)
    }

    /**
     * A null argument returns this same instance unchanged.
     */
    override operator fun plus(request: InstantPayCardSetDefaultRequest?): InstantPayCardSetDefaultRequest {
        return protoMergeImpl(request)
    }

    fun encode(): ByteArray {
        return this.protoMarshal()
    }

    /**
     * The block edits a Builder seeded from this instance, so the original message stays as it
     * was.
     */
    fun copy(block: InstantPayCardSetDefaultRequest.Builder.() -> Unit): InstantPayCardSetDefaultRequest {
        val builder = newBuilder()
        block(builder)
        return builder.build()
    }

    fun newBuilder(): InstantPayCardSetDefaultRequest.Builder {
        return Builder()
            .cardSequenceNo(this.cardSequenceNo)
            .unknownFields(this.unknownFields)
    }

    override fun equals(other: Any?): Boolean {
        if (other is InstantPayCardSetDefaultRequest) {
            // Both the string and the unknown fields must match for two requests to be equal.
            return this.cardSequenceNo == other.cardSequenceNo && this.unknownFields == other.unknownFields
        }
        return false
    }

    override fun hashCode(): Int {
        var result = cardSequenceNo.hashCode()
        // Uses the same two fields as equals, so equal requests hash equally.
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun InstantPayCardSetDefaultRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        if (cardSequenceNo != DEFAULT_CARD_SEQUENCE_NO) {
            // 10 is (1 shl 3) or 2, meaning field 1 with the length-delimited wire type.
            protoMarshal.writeTag(10).writeString(cardSequenceNo)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Only the unknown fields are combined; the other message's values are taken as they are.
    fun InstantPayCardSetDefaultRequest.protoMergeImpl(other: InstantPayCardSetDefaultRequest?): InstantPayCardSetDefaultRequest = other?.copy {
        // Because copy runs on other, other's cardSequenceNo replaces this one even when it equals
        // the default; unknown fields with the same number keep other's value.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    fun InstantPayCardSetDefaultRequest.protoSizeImpl(): Int {
        var protoSize = 0
        if (cardSequenceNo != DEFAULT_CARD_SEQUENCE_NO) {
            // Sizer takes the field number 1, not the written tag 10, and stringSize covers the
            // length prefix and the bytes.
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(cardSequenceNo)
        }
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    companion object : Message.Companion<InstantPayCardSetDefaultRequest> {
        /**
         * Because this is a var, reassigning it changes which value marshalling and sizing skip,
         * and which value new Builders start with.
         */
        @JvmField
        var DEFAULT_CARD_SEQUENCE_NO: String = ""

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): InstantPayCardSetDefaultRequest {
            var cardSequenceNo = ""
            while (true) {
                // Tag 10 is field 1 (cardSequenceNo).
                when (protoUnmarshal.readTag()) {
                    // A 0 tag ends the loop, and the request is built from what was read plus the
                    // unmarshaller's unknown fields.
                    0 -> return Builder()
                        .cardSequenceNo(cardSequenceNo)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    // If tag 10 appears more than once, the last value read wins.
                    10 -> cardSequenceNo = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        @JvmStatic
        fun decode(arr: ByteArray): InstantPayCardSetDefaultRequest {
            return protoUnmarshal(arr)
        }

        fun with(block: InstantPayCardSetDefaultRequest.Builder.() -> Unit): InstantPayCardSetDefaultRequest {
            // Starts from an instance that holds only default values.
            return InstantPayCardSetDefaultRequest().copy(block)
        }
    }

    class Builder {
        var cardSequenceNo: String = DEFAULT_CARD_SEQUENCE_NO

        var unknownFields: Map<Int, UnknownField> = mapOf()

        fun cardSequenceNo(cardSequenceNo: String?): Builder {
            // Passing null falls back to the current DEFAULT_CARD_SEQUENCE_NO.
            this.cardSequenceNo = cardSequenceNo ?: DEFAULT_CARD_SEQUENCE_NO
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            // The map is stored as given.
            this.unknownFields = unknownFields
            return this
        }

        fun build(): InstantPayCardSetDefaultRequest {
            val instantPayCardSetDefaultRequest = InstantPayCardSetDefaultRequest()
            instantPayCardSetDefaultRequest.cardSequenceNo = this.cardSequenceNo
            instantPayCardSetDefaultRequest.unknownFields = this.unknownFields
            return instantPayCardSetDefaultRequest
        }
    }

}
