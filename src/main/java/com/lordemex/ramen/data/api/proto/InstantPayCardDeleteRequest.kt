/*
 * Holds a single card sequence string, plus any unknown fields, as an immutable protobuf message.
 * The flow is the same as for the add request: values go in through the nested Builder, encoding
 * skips a value equal to the companion default, and decoding loops over tags until 0 and then
 * builds through the Builder.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * InstantPayCardDeleteRequest.
 *
 * @property cardSequenceNo card_sequence_no.
 */
class InstantPayCardDeleteRequest : Message<InstantPayCardDeleteRequest>, Serializable {
    /**
     * The setter is private, so this value only changes by building a new message through copy or
     * Builder.
     */
    var cardSequenceNo: String = ""
        private set

    //region Unknown Fields
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set
    //endregion

    fun copy(block: Builder.() -> Unit): InstantPayCardDeleteRequest = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean = other is InstantPayCardDeleteRequest &&
        cardSequenceNo == other.cardSequenceNo &&
        unknownFields == other.unknownFields

    /**
     * Uses the same two values as equals, so equal messages hash alike.
     */
    override fun hashCode(): Int = cardSequenceNo.hashCode() * 31 + unknownFields.hashCode()

    /**
     * Builder.
     */
    class Builder {
        var cardSequenceNo: String = DEFAULT_CARD_SEQUENCE_NO

        // A null argument falls back to DEFAULT_CARD_SEQUENCE_NO, and the method returns this for
        // chaining.
        fun cardSequenceNo(`cardSequenceNo`: String?): Builder {
            this.cardSequenceNo = `cardSequenceNo` ?: DEFAULT_CARD_SEQUENCE_NO
            return this
        }

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        // Each call produces a separate instance from the Builder's current state.
        fun build(): InstantPayCardDeleteRequest {
            val instance = InstantPayCardDeleteRequest()
            instance.cardSequenceNo = cardSequenceNo
            instance.unknownFields = unknownFields
            return instance
        }
    }

    /**
     * Copies the current values into a Builder; copy applies its block on top of this.
     */
    fun newBuilder(): Builder = Builder()
        .cardSequenceNo(cardSequenceNo)
        .unknownFields(unknownFields)

    /**
     * Delegates to protoMergeImpl; a null argument leaves this message as the result.
     */
    override operator fun plus(other: InstantPayCardDeleteRequest?): InstantPayCardDeleteRequest = protoMergeImpl(other)

    override val protoSize: Int
        get() = protoSizeImpl()

    companion object Companion : Message.Companion<InstantPayCardDeleteRequest> {

        // Both marshalling and sizing compare against this value, so a card sequence equal to it
        // is never written.
        @JvmField
        var DEFAULT_CARD_SEQUENCE_NO: String = ""

        /**
         * Builds a new instance by applying [block] to a builder holding the default values.
         */
        fun with(block: Builder.() -> Unit): InstantPayCardDeleteRequest = InstantPayCardDeleteRequest().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): InstantPayCardDeleteRequest = protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): InstantPayCardDeleteRequest {
            var cardSequenceNo: String = ""

            while (true) {
                val tag = protoUnmarshal.readTag()
                // A tag of 0 ends decoding, and only then are the gathered unknown fields
                // attached.
                if (tag == 0) {
                    return Builder()
                        .cardSequenceNo(cardSequenceNo)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                }

                // Tag 10 is field 1 with wire type 2 (length-delimited); a repeated tag 10
                // replaces the earlier string, and any other tag is kept as an unknown field.
                when (tag) {
                    /* card_sequence_no = */ 10 -> cardSequenceNo = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * Decodes a new message through the companion and does not read this instance's values.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): InstantPayCardDeleteRequest = protoUnmarshal.let { u -> InstantPayCardDeleteRequest.protoUnmarshal(u) }

    /**
     * Writes field 1 only when it differs from the default, then the unknown fields if there are
     * any.
     */
    fun InstantPayCardDeleteRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        if (cardSequenceNo != DEFAULT_CARD_SEQUENCE_NO) {
            protoMarshal.writeTag(10).writeString(cardSequenceNo)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Returns a copy of [other] with this message's unknown fields extended by other's, or this message when [other] is null.
    fun InstantPayCardDeleteRequest.protoMergeImpl(other: InstantPayCardDeleteRequest?): InstantPayCardDeleteRequest =
        other?.copy {
            // When both maps share a key, other's entry wins, and cardSequenceNo comes from other
            // even when it is the default.
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

    fun InstantPayCardDeleteRequest.protoSizeImpl(): Int {
        var protoSize = 0
        // Counts field number 1 here, matching tag 10 written in protoMarshalImpl.
        if (cardSequenceNo != DEFAULT_CARD_SEQUENCE_NO) {
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(cardSequenceNo)
        }
        // Adds each unknown field's own size so that the total matches what protoMarshalImpl
        // writes.
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }
}
