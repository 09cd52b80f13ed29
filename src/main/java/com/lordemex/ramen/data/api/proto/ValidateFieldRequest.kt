/*
 * Models a protobuf message with an enum under field number 1 and a string under field number 2,
 * and keeps any unrecognised fields as raw entries. The public properties have private setters, so
 * callers create or change a message through Builder, via newBuilder, copy, with or
 * protoUnmarshal. Encoding goes from protoMarshal to protoMarshalImpl, which skips any field equal
 * to its default. protoSizeImpl must skip exactly the same fields, so that the computed size
 * matches the bytes written. Decoding reads tags until it gets 0 and then rebuilds the message
 * through Builder.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ValidateFieldRequest : Message<ValidateFieldRequest>, Serializable {
    /**
     * The number of each constant is what goes on the wire; DEFAULT is 0, so it is the value that
     * encoding leaves out.
     */
    enum class Field(override val value: Int) : Message.Enum {
        DEFAULT(0),
        USERNAME(1),
        ;

        override fun toString(): String = name

        companion object : Message.Enum.Companion<Field> {
            /**
             * Any name other than the two exact constant names, for example lowercase "username",
             * yields DEFAULT instead of failing.
             */
            @JvmStatic
            fun fromName(name: String): Field = when (name) {
                "DEFAULT" -> DEFAULT
                "USERNAME" -> USERNAME
                else -> DEFAULT
            }

            /**
             * An unknown number, such as 5, decodes as DEFAULT, so the number that was received is
             * not kept.
             */
            @JvmStatic
            override fun fromValue(value: Int): Field = when (value) {
                0 -> DEFAULT
                1 -> USERNAME
                else -> DEFAULT
            }
        }
    }

    /**
     * The nullable setters turn null into the default, so a Builder never holds null for field or
     * value.
     */
    class Builder {

        var field: Field = DEFAULT_FIELD

        var value: String = DEFAULT_VALUE

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * The unknownFields map is assigned by reference into the new instance, not copied entry
         * by entry.
         */
        fun build(): ValidateFieldRequest {
            return ValidateFieldRequest().apply {
                this.field = this@Builder.field
                this.value = this@Builder.value
                this.unknownFields = this@Builder.unknownFields
            }
        }

        fun field(field: Field?) = apply { this.field = field ?: DEFAULT_FIELD }

        fun value(value: String?) = apply { this.value = value ?: DEFAULT_VALUE }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
    }

    var field: Field = Field.fromValue(0)
        private set

    var value: String = ""
        private set

    var unknownFields = emptyMap<Int, UnknownField>()
        private set

    /**
     * The block runs on a Builder already filled from this message, so it only needs to set what
     * changes; this instance stays untouched.
     */
    fun copy(block: Builder.() -> Unit): ValidateFieldRequest = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    /**
     * equals and hashCode use the same three properties, so equal messages hash alike.
     */
    override fun equals(other: Any?): Boolean {
        return other is ValidateFieldRequest &&
                field == other.field &&
                value == other.value &&
                unknownFields == other.unknownFields
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun hashCode(): Int {
        var hash = field.hashCode()
        hash = 31 * hash + value.hashCode()
        hash = 31 * hash + unknownFields.hashCode()
        return hash
    }

    fun newBuilder() = ValidateFieldRequest.Builder()
        .field(field)
        .value(value)
        .unknownFields(unknownFields)

    override operator fun plus(other: ValidateFieldRequest?): ValidateFieldRequest = protoMergeImpl(other)

    override fun protoMarshal(): ByteArray = super.protoMarshal()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * Tag 8 is field 1 with varint wire type (1 shl 3 or 0), and tag 18 is field 2 as
     * length-delimited (2 shl 3 or 2). When both fields are at their defaults and there are no
     * unknown fields, nothing is written.
     */
    fun ValidateFieldRequest.protoMarshalImpl(protoMarshaller: Marshaller) {
        if (field != DEFAULT_FIELD) {
            protoMarshaller.writeTag(8).writeEnum(field)
        }
        if (value != DEFAULT_VALUE) {
            protoMarshaller.writeTag(18).writeString(value)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshaller.writeUnknownFields(unknownFields)
        }
    }

    /**
     * The result is a copy of plus, so plus's field and value win even when they are defaults, and
     * only the unknown fields are combined. On a shared key, plus's entry replaces this message's
     * entry. A null plus returns this message.
     */
    fun ValidateFieldRequest.protoMergeImpl(plus: ValidateFieldRequest?): ValidateFieldRequest = plus?.copy {
        unknownFields = this@protoMergeImpl.unknownFields + (plus.unknownFields)
    } ?: this

    /**
     * Counts tag sizes by field number (1, 2) rather than by full tag, and skips the same defaults
     * as protoMarshalImpl.
     */
    fun ValidateFieldRequest.protoSizeImpl(): Int {
        var size = 0
        if (field != DEFAULT_FIELD) {
            size += Sizer.tagSize(1)
            size += Sizer.enumSize(field)
        }
        if (value != DEFAULT_VALUE) {
            size += Sizer.tagSize(2)
            size += Sizer.stringSize(value)
        }
        for ((_, value) in unknownFields) {
            size += value.size()
        }

        return size
    }

    override fun protoUnmarshal(inputStream: InputStream): ValidateFieldRequest =
        super.protoUnmarshal(inputStream)

    override fun protoUnmarshal(byteArray: ByteArray): ValidateFieldRequest =
        super.protoUnmarshal(byteArray)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ValidateFieldRequest =
        Companion.protoUnmarshal(protoUnmarshal)

    companion object : Message.Companion<ValidateFieldRequest> {
        @JvmField
        val DEFAULT_FIELD: Field = Field.fromValue(0)

        @JvmField
        var DEFAULT_VALUE: String = ""

        @JvmStatic
        fun decode(byteArray: ByteArray): ValidateFieldRequest = protoUnmarshal(byteArray)

        // A repeated tag overwrites the earlier value, so the last occurrence wins. Unrecognised
        // tags go to unknownField, and the unmarshaller's unknownFields() supplies them when the
        // message is built.
        override fun protoUnmarshal(protoUnmarshaller: Unmarshaller): ValidateFieldRequest {
            var field: Field = Field.fromValue(0)
            var value: String = ""

            var tag: Int
            while (protoUnmarshaller.readTag().also { tag = it } != 0) {
                when (tag) {
                    8 -> field = protoUnmarshaller.readEnum(Field)
                    18 -> value = protoUnmarshaller.readString()
                    else -> protoUnmarshaller.unknownField()
                }
            }
            return Builder()
                .field(field)
                .value(value)
                .unknownFields(protoUnmarshaller.unknownFields())
                .build()
        }

        // Starts from an instance with every property at its default, then applies the block.
        fun with(block: Builder.() -> Unit): ValidateFieldRequest = ValidateFieldRequest().copy(block)
    }
}
