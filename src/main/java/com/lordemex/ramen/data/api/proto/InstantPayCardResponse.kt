/*
 * Holds a list of InstantPayCard messages and one DataSet as a protobuf message, together with any
 * unknown fields read from the wire. Code outside the class cannot set values directly; they are
 * set only in Builder.build, which newBuilder, copy, with and the companion's protoUnmarshal all
 * go through. Encoding runs from protoMarshal into protoMarshalImpl and skips each field that
 * holds its default. protoSizeImpl applies the same skip tests, so the size it reports matches the
 * bytes written. Decoding reads tags until it gets a 0 tag, gathers the fields into locals and
 * hands them to a Builder.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class InstantPayCardResponse : Message<InstantPayCardResponse>, Serializable {
    var instantPayCards: List<InstantPayCard> = listOf()
        private set
    var dataSet: DataSet = DataSet()
        private set
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): InstantPayCardResponse {
        return Companion.protoUnmarshal(protoUnmarshal)
    }

    /**
     * A null argument returns this same instance; otherwise protoMergeImpl builds a new message.
     */
    override operator fun plus(response: InstantPayCardResponse?): InstantPayCardResponse {
        return protoMergeImpl(response)
    }

    fun encode(): ByteArray {
        return this.protoMarshal()
    }

    /**
     * The Builder starts from this instance's values, so the receiver is left unchanged and only
     * the fields the block assigns differ in the result.
     */
    fun copy(block: InstantPayCardResponse.Builder.() -> Unit): InstantPayCardResponse {
        val builder = newBuilder()
        block(builder)
        return builder.build()
    }

    fun newBuilder(): InstantPayCardResponse.Builder {
        return Builder()
            .instantPayCards(this.instantPayCards)
            .dataSet(this.dataSet)
            .unknownFields(this.unknownFields)
    }

    override fun equals(other: Any?): Boolean {
        if (other is InstantPayCardResponse) {
            return this.instantPayCards == other.instantPayCards &&
                this.dataSet == other.dataSet &&
                this.unknownFields == other.unknownFields
        }
        return false
    }

    /**
     * Combines the same three fields that equals compares, so equal messages get equal hash codes.
     */
    override fun hashCode(): Int {
        var result = instantPayCards.hashCode()
        result = 31 * result + dataSet.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun InstantPayCardResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        if (instantPayCards.isNotEmpty()) {
            // Each card gets its own tag, so three cards write tag 10 three times; 10 is (1 shl 3)
            // or 2, meaning field 1 with the length-delimited wire type.
            instantPayCards.forEach { protoMarshal.writeTag(10).writeMessage(it) }
        }
        // A dataSet equal to DEFAULT_DATA_SET is left out of the output; 18 is (2 shl 3) or 2,
        // meaning field 2, length-delimited.
        if (dataSet != DEFAULT_DATA_SET) {
            protoMarshal.writeTag(18).writeMessage(dataSet)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Fields of the other message are appended to (or merged into) this one's.
    fun InstantPayCardResponse.protoMergeImpl(other: InstantPayCardResponse?): InstantPayCardResponse = other?.copy {
        // copy runs on other, so the builder starts from other's values and these lines replace
        // them; for example, cards [a] merged with [b] give [a, b].
        instantPayCards = this@protoMergeImpl.instantPayCards + other.instantPayCards
        dataSet = this@protoMergeImpl.dataSet?.plus(other.dataSet) ?: dataSet
        // With Map plus, other's entry wins when both maps hold the same field number.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    fun InstantPayCardResponse.protoSizeImpl(): Int {
        var protoSize = 0
        if (instantPayCards.isNotEmpty()) {
            // Sizer takes the field number (1) here, while protoMarshalImpl writes the full tag
            // (10); each card adds one tag size plus its own message size.
            protoSize += (Sizer.tagSize(1) * instantPayCards.size) + instantPayCards.sumBy { Sizer.messageSize(it) }
        }
        if (dataSet != DEFAULT_DATA_SET) {
            protoSize += Sizer.tagSize(2) + Sizer.messageSize(dataSet)
        }
        // Unknown fields are always counted; an empty map adds 0.
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    companion object : Message.Companion<InstantPayCardResponse> {
        @JvmField
        val DEFAULT_INSTANT_PAY_CARDS: List<InstantPayCard> = listOf<InstantPayCard>()

        @JvmField
        val DEFAULT_DATA_SET: DataSet = DataSet()

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): InstantPayCardResponse {
            var instantPayCards: List<InstantPayCard> = listOf()
            var dataSet = DataSet()
            while (true) {
                // Tag 10 is field 1 (instantPayCards), tag 18 is field 2 (dataSet).
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder()
                        .instantPayCards(instantPayCards)
                        .dataSet(dataSet)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    // The list read so far is passed in, so cards spread over several tag 10
                    // entries build up in the order they were read.
                    10 -> instantPayCards =
                        protoUnmarshal.readRepeatedMessage(instantPayCards, InstantPayCard.Companion, true)
                    // A second tag 18 replaces the earlier dataSet rather than merging with it.
                    18 -> dataSet = protoUnmarshal.readMessage(DataSet)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        @JvmStatic
        fun decode(arr: ByteArray): InstantPayCardResponse {
            return protoUnmarshal(arr)
        }

        /**
         * Starts from an instance that holds only default values.
         */
        fun with(block: InstantPayCardResponse.Builder.() -> Unit): InstantPayCardResponse {
            return InstantPayCardResponse().copy(block)
        }
    }

    class Builder {
        var instantPayCards: List<InstantPayCard> = DEFAULT_INSTANT_PAY_CARDS

        var dataSet: DataSet = DEFAULT_DATA_SET

        var unknownFields: Map<Int, UnknownField> = mapOf()

        fun instantPayCards(instantPayCards: List<InstantPayCard>?): Builder {
            // Passing null resets the field to the shared default list.
            this.instantPayCards = instantPayCards ?: DEFAULT_INSTANT_PAY_CARDS
            return this
        }

        fun dataSet(dataSet: DataSet?): Builder {
            this.dataSet = dataSet ?: DEFAULT_DATA_SET
            return this
        }

        /**
         * The map is stored as given, with no null handling or defaulting.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        fun build(): InstantPayCardResponse {
            val instantPayCardResponse = InstantPayCardResponse()
            instantPayCardResponse.instantPayCards = this.instantPayCards
            instantPayCardResponse.dataSet = this.dataSet
            instantPayCardResponse.unknownFields = this.unknownFields
            return instantPayCardResponse
        }
    }

}
