/*
 * Holds a protobuf response whose one known field is a string at field number 1, and converts it
 * to and from the wire format with the jp.co.panpanini marshalling library. Instances are
 * read-only from outside: each new value comes from Builder, either directly, through with, or
 * through copy, which seeds a Builder from the current fields. Decoding runs through the
 * companion's protoUnmarshal, which reads tags until 0 and keeps unrecognised fields so that
 * encoding writes them back. protoMarshalImpl and protoSizeImpl must agree, and both skip the
 * string when it equals the empty default.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.InputStream
import java.io.Serializable

class UpdateIdentityResponse: Message<UpdateIdentityResponse>, Serializable {

    var message: String = DEFAULT_MESSAGE
        private set

    /**
     * Holds fields read for which this class has no tag, keyed by field number; they take part in
     * equality, hashing, size and encoding.
     */
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    fun copy(block: Builder.() -> Unit): UpdateIdentityResponse {
        return newBuilder().apply(block).build()
    }

    companion object : Message.Companion<UpdateIdentityResponse> {

        @JvmField
        val DEFAULT_MESSAGE = ""

        fun with(block: Builder.() -> Unit): UpdateIdentityResponse {
            return UpdateIdentityResponse().copy(block)
        }

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UpdateIdentityResponse {
            var message = ""

            loop@ while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> break@loop
                    // Tag 10 is field 1 with wire type 2 (length-delimited), that is (1 shl 3) or
                    // 2; if the field appears twice, the later value overwrites the earlier one.
                    10 -> message = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }

            return Builder()
                .message(message)
                .unknownFields(protoUnmarshal.unknownFields())
                .build()
        }

        @JvmStatic
        fun decode(arr: ByteArray): UpdateIdentityResponse = protoUnmarshal(arr)

    }

    fun encode(): ByteArray {
        return protoMarshal()
    }

    override fun equals(other: Any?): Boolean =
            other is UpdateIdentityResponse &&
                    message == other.message &&
                    unknownFields == other.unknownFields

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun hashCode(): Int {

        var result = message.hashCode()

        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun newBuilder(): Builder {
        return Builder()
                .message(message)
                .unknownFields(unknownFields)
    }

    override fun protoMarshal(): ByteArray {
        return super.protoMarshal()
    }

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    fun UpdateIdentityResponse.protoMarshalImpl(protoMarshal: Marshaller) {

        // A value equal to the default is left off the wire, so decoding the result gives the
        // empty string back.
        if (message != DEFAULT_MESSAGE) {
            protoMarshal.writeTag(10).writeString(message)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    override fun plus(other: UpdateIdentityResponse?): UpdateIdentityResponse = protoMergeImpl(other)

    fun UpdateIdentityResponse.protoMergeImpl(other: UpdateIdentityResponse?): UpdateIdentityResponse {

        // The result takes other's message unchanged and combines only the unknown-field maps,
        // where other's entry wins on a shared key; a null other returns this.
        return other?.copy {
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this
    }

    fun UpdateIdentityResponse.protoSizeImpl(): Int {

        var size = 0
        if (message != DEFAULT_MESSAGE) {
            // tagSize takes the field number 1, not the raw tag 10.
            size += Sizer.tagSize(1) + Sizer.stringSize(message)
        }

        unknownFields.forEach { size += it.value.size() }
        return size
    }

    override fun protoUnmarshal(inputStream: InputStream): UpdateIdentityResponse {
        return super.protoUnmarshal(inputStream)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UpdateIdentityResponse {
        return Companion.protoUnmarshal(protoUnmarshal)
    }

    override fun protoUnmarshal(arr: ByteArray): UpdateIdentityResponse {
        return super.protoUnmarshal(arr)
    }

    class Builder {
        var message = DEFAULT_MESSAGE
        var unknownFields = mapOf<Int, UnknownField>()

        /**
         * Null is stored as the empty default, so build never receives null.
         */
        fun message(message: String?) = apply { this.message = message ?: DEFAULT_MESSAGE }
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build() = UpdateIdentityResponse().also {
            it.message = this.message

            it.unknownFields = this.unknownFields
        }

    }
}
