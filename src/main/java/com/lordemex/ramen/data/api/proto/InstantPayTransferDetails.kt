/*
 * Wraps one nested InstantPayCard message, converts it to and from the protobuf wire format, and
 * keeps any fields it does not recognise. Changes go through Builder: newBuilder and copy fill it
 * with the current card and unknown fields, then build a new object. Decoding reads field 1 as an
 * embedded message through InstantPayCard.Companion. Encoding and sizing leave the card out when
 * it equals DEFAULT_CARD.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class InstantPayTransferDetails : Message<InstantPayTransferDetails>, Serializable {
    /**
     * Assigned only through Builder.build, because the setter is private.
     */
    var card: InstantPayCard = InstantPayCard()
        private set
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    class Builder {
        var card: InstantPayCard = InstantPayTransferDetails.DEFAULT_CARD
        var unknownFields: Map<Int, UnknownField> = mapOf()
        /**
         * A null argument falls back to the shared DEFAULT_CARD instance, so several messages may
         * hold the same card object.
         */
        fun card(card: InstantPayCard?) = apply { this.card = card ?: InstantPayTransferDetails.DEFAULT_CARD }
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build(): InstantPayTransferDetails {
            val temp = InstantPayTransferDetails()
            temp.card = card
            temp.unknownFields = unknownFields
            return temp
        }
    }

    fun newBuilder(): Builder {
        return Builder()
                .card(card)
                .unknownFields(unknownFields)
    }

    companion object : Message.Companion<InstantPayTransferDetails> {
        @JvmField
        val DEFAULT_CARD: InstantPayCard = InstantPayCard()

        fun with(block: (Builder) -> Unit): InstantPayTransferDetails {
            return InstantPayTransferDetails()
                    .copy(block)
        }

        @JvmStatic
        fun decode(arr: ByteArray): InstantPayTransferDetails {
            return protoUnmarshal(arr)
        }

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): InstantPayTransferDetails {
            // If field 1 is missing, the result keeps this freshly constructed card.
            var card: InstantPayCard = InstantPayCard()
            while (true) {
                val tag = protoUnmarshal.readTag()
                if (tag == 0) {
                    return InstantPayTransferDetails.Builder().card(card).unknownFields(protoUnmarshal.unknownFields()).build()
                } else {
                    // Wire tag of field 1 (length-delimited)
                    when (tag) {
                        // Each occurrence of tag 10 replaces the card outright with the newly read
                        // one, so when the tag repeats the last card is kept and nothing is
                        // merged. Any other tag goes to unknownField.
                        10 -> card = protoUnmarshal.readMessage(InstantPayCard.Companion)
                        else -> protoUnmarshal.unknownField()
                    }
                }
            }
        }
    }

    inline fun copy(block: InstantPayTransferDetails.Builder.() -> Unit): InstantPayTransferDetails {
        return newBuilder()
                .apply { block(this) }
                .build()
    }

    fun encode(): ByteArray {
        return protoMarshal()
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    override operator fun plus(other: InstantPayTransferDetails?): InstantPayTransferDetails {
        return protoMergeImpl(other)
    }

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): InstantPayTransferDetails {
        return Companion.protoUnmarshal(protoUnmarshal)
    }

    fun InstantPayTransferDetails.protoMarshalImpl(protoMarshal: Marshaller) {
        // A card equal to DEFAULT_CARD is left out, so a default card costs no bytes.
        if (card != DEFAULT_CARD) {
            protoMarshal.writeTag(10).writeMessage(card)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    fun InstantPayTransferDetails.protoMergeImpl(other: InstantPayTransferDetails?): InstantPayTransferDetails {
        // Returns this unchanged when other is null. Otherwise the card is combined through
        // InstantPayCard's plus, with this side on the left. Unknown fields are joined with
        // Map.plus, so other's entries win when both have the same field number.
        return other?.copy {
            card = this@protoMergeImpl.card?.plus(other.card) ?: card
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this
    }

    fun InstantPayTransferDetails.protoSizeImpl(): Int {
        var protoSize = 0
        if (card != DEFAULT_CARD) {
            // Uses field number 1 where marshalling writes tag 10. This branch must skip exactly
            // when protoMarshalImpl does, so that the size matches the bytes written.
            protoSize += Sizer.tagSize(1) + Sizer.messageSize(card)
        }
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    override fun equals(other: Any?): Boolean {
        if (other !is InstantPayTransferDetails) return false
        return card == other.card && unknownFields == other.unknownFields
    }

    /**
     * Covers the same two fields as equals, so equal messages produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = card.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }
}
