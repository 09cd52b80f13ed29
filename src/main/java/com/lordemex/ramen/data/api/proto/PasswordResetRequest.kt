/*
 * Models a protobuf message holding one string, the email in field 1, plus fields this code does
 * not recognise, kept so they survive re-encoding. Setters are private, so instances are filled
 * only through Builder, reached by copy, with or newBuilder. Marshalling writes the email only
 * when it differs from DEFAULT_EMAIL, protoSizeImpl counts the same bytes, and the companion's
 * protoUnmarshal reads tags until 0.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class PasswordResetRequest : Message<PasswordResetRequest>, Serializable {
    var email: String = ""
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    fun copy(block: Builder.() -> Unit): PasswordResetRequest = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    // The email and unknownFields take part in equality
    override fun equals(other: Any?): Boolean = other is PasswordResetRequest && email == other.email && unknownFields == other.unknownFields

    override fun hashCode(): Int = email.hashCode() * 31 + unknownFields.hashCode()

    /**
     * A null plus returns this unchanged; otherwise the result starts as a copy of plus, taking
     * its email, and joins both unknown-field maps, where plus's entry wins on a shared field
     * number.
     */
    fun PasswordResetRequest.protoMergeImpl(plus: PasswordResetRequest?): PasswordResetRequest = plus?.copy {
        this.unknownFields = this@protoMergeImpl.unknownFields + plus.unknownFields
    } ?: this

    public override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    fun PasswordResetRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        // Tag 10: field 1, length-delimited
        if (email != DEFAULT_EMAIL) protoMarshal.writeTag(10).writeString(email)
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    override operator fun plus(other: PasswordResetRequest?): PasswordResetRequest = protoMergeImpl(other)

    fun newBuilder(): Builder = Builder()
        .email(email)
        .unknownFields(unknownFields)

    override val protoSize: Int
        get() = protoSizeImpl()

    fun PasswordResetRequest.protoSizeImpl(): Int {
        var protoSize = 0
        // Must count exactly what protoMarshalImpl writes, with the same default check, or the
        // declared size and the encoded bytes disagree.
        if (email != DEFAULT_EMAIL) protoSize += Sizer.tagSize(1) + Sizer.stringSize(email)
        unknownFields.forEach { protoSize += it.value.size() }
        return protoSize
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PasswordResetRequest = Companion.protoUnmarshal(protoUnmarshal)

    class Builder {
        var email: String = DEFAULT_EMAIL

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        // A null argument falls back to DEFAULT_EMAIL, so the built email is never null.
        fun email(email: String?) = apply { this.email = email ?: DEFAULT_EMAIL }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build(): PasswordResetRequest = PasswordResetRequest().also {
            it.email = email
            it.unknownFields = unknownFields
        }
    }

    companion object : Message.Companion<PasswordResetRequest> {
        @JvmField
        var DEFAULT_EMAIL = ""

        @JvmStatic
        fun decode(arr: ByteArray): PasswordResetRequest = protoUnmarshal(arr)

        fun with(block: Builder.() -> Unit): PasswordResetRequest = PasswordResetRequest().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PasswordResetRequest {
            var email: String = ""

            // Repeats until readTag gives 0, taken as the end of input; a repeated tag 10
            // overwrites email, so the last one wins, and other tags go to unknownField() and
            // reach the result through unknownFields().
            while (true) when(protoUnmarshal.readTag()) {
                0 -> return Builder()
                    .email(email)
                    .unknownFields(protoUnmarshal.unknownFields())
                    .build()
                10 -> email = protoUnmarshal.readString()
                else -> protoUnmarshal.unknownField()
            }
        }
    }
}
