/*
 * Models a protobuf message with one embedded field, attributes, plus any unrecognized fields, and
 * converts it to and from bytes. Callers can only read the properties, so changes go through
 * Builder via newBuilder, copy or with, and build copies the builder's values into a new instance.
 * Encoding runs protoMarshalImpl, and protoSizeImpl computes the size of that same output.
 * Decoding runs the companion's protoUnmarshal, which reads tags until the end of input and then
 * builds the result.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class PersonalAttributeGetResponse : Message<PersonalAttributeGetResponse>, Serializable {
    var attributes: PersonalAttributeGender = PersonalAttributeGender()
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    fun newBuilder(): Builder = Builder()
        .attributes(attributes)
        .unknownFields(unknownFields)

    override val protoSize: Int
        get() = protoSizeImpl(this)

    override fun protoMarshal(marshaller: Marshaller): Unit = protoMarshalImpl(this, marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PersonalAttributeGetResponse = Companion.protoUnmarshal(protoUnmarshal)

    fun encode(): ByteArray = this.protoMarshal()

    fun copy(block: Builder.() -> Unit): PersonalAttributeGetResponse = this.newBuilder().apply(block).build()

    override operator fun plus(other: PersonalAttributeGetResponse?): PersonalAttributeGetResponse = protoMergeImpl(this, other)

    override fun equals(other: Any?): Boolean = other is PersonalAttributeGetResponse && attributes == other.attributes && unknownFields == other.unknownFields

    override fun hashCode(): Int {
        var result = attributes.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun protoMarshalImpl(target: PersonalAttributeGetResponse, protoMarshal: Marshaller) {
        // Tag 10 is field 1 with wire type 2 (length-delimited): (1 shl 3) or 2 = 10. A value
        // equal to DEFAULT_ATTRIBUTES is left out, so a response with no attributes and no unknown
        // fields encodes to no bytes.
        if (target.attributes != DEFAULT_ATTRIBUTES) protoMarshal.writeTag(10).writeMessage(target.attributes)
        if (target.unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(target.unknownFields)
    }

    fun protoSizeImpl(target: PersonalAttributeGetResponse): Int {
        var protoSize = 0
        // This must match protoMarshalImpl: tagSize(1) counts the key written as tag 10, and the
        // same default check skips it.
        if (target.attributes != DEFAULT_ATTRIBUTES) protoSize += Sizer.tagSize(1) + Sizer.messageSize(target.attributes)
        target.unknownFields.forEach { (_, u) -> protoSize += u.size() }
        return protoSize
    }

    /**
     * A null message returns target unchanged. Otherwise attributes are combined with their own +
     * operator. In the unknown-field map, message's entries replace target's entries that have the
     * same field number.
     */
    fun protoMergeImpl(target: PersonalAttributeGetResponse, message: PersonalAttributeGetResponse?): PersonalAttributeGetResponse {
        return message?.copy {
            this.attributes = target.attributes + message.attributes
            this.unknownFields = target.unknownFields + message.unknownFields
        } ?: target
    }

    class Builder internal constructor() {
        var attributes: PersonalAttributeGender = DEFAULT_ATTRIBUTES

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * A null argument falls back to DEFAULT_ATTRIBUTES, so a built message never holds null.
         */
        fun attributes(attributes: PersonalAttributeGender?) = apply { this.attributes = attributes ?: DEFAULT_ATTRIBUTES }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build(): PersonalAttributeGetResponse {
            return PersonalAttributeGetResponse().also { m ->
                m.attributes = this.attributes
                m.unknownFields = this.unknownFields
            }
        }
    }

    companion object : Message.Companion<PersonalAttributeGetResponse> {
        @JvmField
        val DEFAULT_ATTRIBUTES: PersonalAttributeGender  = PersonalAttributeGender()

        @JvmStatic
        fun decode(arr: ByteArray): PersonalAttributeGetResponse = PersonalAttributeGetResponse.protoUnmarshal(arr)

        fun with(block: Builder.() -> Unit): PersonalAttributeGetResponse = PersonalAttributeGetResponse().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PersonalAttributeGetResponse {
            var attributes: PersonalAttributeGender = PersonalAttributeGender()
            // readTag returning 0 marks the end of input. Any unmatched tag goes to unknownField,
            // so that unknownFields can return it after the loop.
            loop@ while (true) {
                val tag = protoUnmarshal.readTag()
                if (tag == 0) break@loop
                when (tag) {
                    // If field 1 appears twice, the later value replaces the earlier one instead
                    // of being merged.
                    10 -> attributes = protoUnmarshal.readMessage(PersonalAttributeGender.Companion)
                    else -> protoUnmarshal.unknownField()
                }
            }
            return Builder().attributes(attributes).unknownFields(protoUnmarshal.unknownFields()).build()
        }
    }
}
