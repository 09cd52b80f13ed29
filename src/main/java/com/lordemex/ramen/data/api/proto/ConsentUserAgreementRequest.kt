/*
 * Models a protobuf message with one repeated string field, number 1, held as kinds, plus any
 * fields the class does not recognise, on top of the panpanini Message runtime. Outside code
 * cannot set properties directly; every new instance comes from Builder, reached through copy,
 * with or the companion decoder. Encoding writes each string under its own tag and then the
 * retained unknown fields. Decoding reads tags until tag 0. protoSize must follow the same layout
 * as encoding. plus merges two messages by joining their lists and overlaying their unknown
 * fields.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class ConsentUserAgreementRequest : Message<ConsentUserAgreementRequest>, Serializable {
    /**
     * Only Builder.build assigns this, which the nested class may do despite the private setter.
     */
    var kinds: List<String> = emptyList()
        private set

    /**
     * Keyed by field number; keeping these lets data from unrecognised fields survive a decode
     * followed by an encode.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override val protoSize: Int
        get() = protoSizeImpl()

    public fun encode(): ByteArray {
        return protoMarshal()
    }

    /**
     * Starts from a Builder preloaded with this instance's values, so block only needs to change
     * what differs; this instance is left as it was.
     */
    public fun copy(block: Builder.() -> Unit): ConsentUserAgreementRequest {
        return newBuilder().apply { block() }.build()
    }

    // Unknown fields take part in equality.
    override fun equals(other: Any?): Boolean {
        return other is ConsentUserAgreementRequest && kinds == other.kinds &&
            unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        // Uses the same two properties as equals, so equal messages produce equal hashes.
        return kinds.hashCode() * 31 + unknownFields.hashCode()
    }

    /**
     * A null argument returns this same instance.
     */
    override operator fun plus(other: ConsentUserAgreementRequest?): ConsentUserAgreementRequest {
        return protoMergeImpl(other)
    }

    public override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ConsentUserAgreementRequest {
        return Companion.protoUnmarshal(protoUnmarshal)
    }

    fun newBuilder() = Builder()
        .kinds(kinds)
        .unknownFields(unknownFields)

    fun ConsentUserAgreementRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        if (kinds.isNotEmpty()) {
            // Tag 10 is field 1 with wire type 2, length-delimited; each element gets its own tag,
            // so a three-element list writes three tag and string pairs.
            kinds.forEach { protoMarshal.writeTag(10).writeString(it) }
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    fun ConsentUserAgreementRequest.protoMergeImpl(other: ConsentUserAgreementRequest?): ConsentUserAgreementRequest {
        return other?.copy {
            // This message's list comes first, so ["a"] merged with ["b"] gives ["a", "b"].
            kinds = this@protoMergeImpl.kinds + other.kinds
            // On a key present in both maps, Kotlin's map plus keeps the entry from other.
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this
    }

    fun ConsentUserAgreementRequest.protoSizeImpl(): Int {
        var protoSize = 0
        if (kinds.isNotEmpty()) {
            // Counts one tag per element plus each string's size, matching protoMarshalImpl; two
            // strings give two tag sizes plus both string sizes.
            protoSize += (Sizer.tagSize(1) * kinds.size) + kinds.sumBy { Sizer.stringSize(it) }
        }
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    public class Builder {
        public var kinds: List<String> = DEFAULT_KINDS

        public var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Sets the value of the [ConsentUserAgreementRequest.kinds] property.
         */
        public fun kinds(kinds: List<String>?): Builder {
            // Passing null resets the list to the empty default instead of storing null.
            this.kinds = kinds ?: DEFAULT_KINDS
            return this
        }

        /**
         * Sets the value of the [ConsentUserAgreementRequest.unknownFields] property.
         */
        public fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        /**
         * Builds a [ConsentUserAgreementRequest] using the current
         * values of this builder.
         */
        public fun build(): ConsentUserAgreementRequest {
            val request = ConsentUserAgreementRequest()
            request.kinds = kinds
            request.unknownFields = unknownFields
            return request
        }
    }

    public companion object : Message.Companion<ConsentUserAgreementRequest> {
        @JvmField
        val DEFAULT_KINDS: List<String> = emptyList()

        @JvmStatic
        public fun decode(arr: ByteArray): ConsentUserAgreementRequest {
            return protoUnmarshal(arr)
        }

        public override fun protoUnmarshal(protoUnmarshal: Unmarshaller):
                ConsentUserAgreementRequest {
            var kinds: List<String> = emptyList()

            // readTag returning 0 marks the end of input and is the only exit from this loop.
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // Passing the list built so far makes repeated occurrences of field 1 append
                    // rather than replace.
                    10 -> kinds =
                            protoUnmarshal.readRepeated(kinds, true) {
                                protoUnmarshal.readString()
                            }

                    0 -> return Builder()
                        .kinds(kinds)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        /**
         * Applies block to a default, empty message.
         */
        public fun with(block: Builder.() -> Unit): ConsentUserAgreementRequest {
            return ConsentUserAgreementRequest().copy(block)
        }
    }
}
