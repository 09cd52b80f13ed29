/*
 * Models a protobuf response carrying one string, message, in field 1, alongside unrecognised
 * fields kept for re-encoding. Setters are private, so instances are filled only through Builder;
 * copy and newBuilder seed a Builder from the current values. Encoding and protoSizeImpl both skip
 * a message equal to DEFAULT_MESSAGE, and decoding reads tags until 0 before building the result.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class PasswordResetResponse : Message<PasswordResetResponse>, Serializable {
    var message: String = ""
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    fun copy(block: Builder.() -> Unit): PasswordResetResponse = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    // The message and unknownFields take part in equality
    override fun equals(other: Any?): Boolean = other is PasswordResetResponse && message == other.message && unknownFields == other.unknownFields

    override fun hashCode(): Int = message.hashCode() * 31 + unknownFields.hashCode()

    /**
     * With a null argument this is returned as is; with a non-null one, the result copies plus, so
     * its message replaces this one's, and unknown fields from both are joined, plus winning on
     * the same field number.
     */
    fun PasswordResetResponse.protoMergeImpl(plus: PasswordResetResponse?): PasswordResetResponse = plus?.copy {
        this.unknownFields = this@protoMergeImpl.unknownFields + plus.unknownFields
    } ?: this

    public override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    /**
     * Writes nothing for the message field when it equals DEFAULT_MESSAGE, so a default response
     * with no unknown fields encodes to zero bytes.
     */
    fun PasswordResetResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        // Tag 10: field 1, length-delimited
        if (message != DEFAULT_MESSAGE) protoMarshal.writeTag(10).writeString(message)
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    override operator fun plus(other: PasswordResetResponse?): PasswordResetResponse = protoMergeImpl(other)

    fun newBuilder(): Builder = Builder()
        .message(message)
        .unknownFields(unknownFields)

    override val protoSize: Int
        get() = protoSizeImpl()

    fun PasswordResetResponse.protoSizeImpl(): Int {
        var protoSize = 0
        if (message != DEFAULT_MESSAGE) protoSize += Sizer.tagSize(1) + Sizer.stringSize(message)
        unknownFields.forEach { protoSize += it.value.size() }
        return protoSize
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PasswordResetResponse = Companion.protoUnmarshal(protoUnmarshal)

    class Builder {
        var message: String = DEFAULT_MESSAGE

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun message(message: String?) = apply { this.message = message ?: DEFAULT_MESSAGE }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build(): PasswordResetResponse = PasswordResetResponse().also {
            it.message = message
            it.unknownFields = unknownFields
        }
    }

    companion object : Message.Companion<PasswordResetResponse> {
        /**
         * Being a var, changing it shifts both the Builder's starting message and the value that
         * marshalling and sizing leave out.
         */
        @JvmField
        var DEFAULT_MESSAGE = ""

        @JvmStatic
        fun decode(arr: ByteArray): PasswordResetResponse = protoUnmarshal(arr)

        fun with(block: Builder.() -> Unit): PasswordResetResponse = PasswordResetResponse().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PasswordResetResponse {
            var message: String = ""

            // Loops until readTag returns 0, the end of input; each tag 10 replaces message, so
            // the last occurrence wins, and any other tag is passed to unknownField() so
            // unknownFields() can hand it to the built response.
            while (true) when(protoUnmarshal.readTag()) {
                0 -> return Builder()
                    .message(message)
                    .unknownFields(protoUnmarshal.unknownFields())
                    .build()
                10 -> message = protoUnmarshal.readString()
                else -> protoUnmarshal.unknownField()
            }
        }
    }
}
