/*
 * Carries a single enum field, Type, as a protobuf message and converts it to and from wire bytes
 * through the jp.co.panpanini Marshaller and Unmarshaller. Values are set only through Builder;
 * copy, with and newBuilder all build a fresh instance from it. Decoding loops over tags until tag
 * 0, turns field 1 into a Type through its companion, and keeps unrecognized fields for
 * re-encoding. Encoding and protoSize both skip a type equal to DEFAULT_TYPE, so a request holding
 * Type.DEFAULT writes no field at all.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class MfaResendRequest : Message<MfaResendRequest>, Serializable {

    /**
     * Type.fromValue(0) resolves to DEFAULT, which is the same value as DEFAULT_TYPE.
     */
    var type: Type = Type.fromValue(0)
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override val protoSize: Int
        get() = protoSizeImpl()

    constructor() {
    }

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): MfaResendRequest {
        return MfaResendRequest.protoUnmarshal(protoUnmarshal)
    }

    /**
     * The block's changes apply to a new builder, so the original request keeps its type and
     * unknown fields.
     */
    fun copy(block: MfaResendRequest.Builder.() -> Unit): MfaResendRequest {
        val builder = newBuilder()
        block(builder)
        return builder.build()
    }

    fun newBuilder(): Builder {
        return Builder()
            .type(type)
            .unknownFields(unknownFields)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is MfaResendRequest) return false
        // The retained unknown fields count toward equality, as they do in hashCode.
        return type == other.type && unknownFields == other.unknownFields
    }

    override fun hashCode() = type.hashCode() * 31 + unknownFields.hashCode()

    /**
     * [Builder] to facilitate building [MfaResendRequest].
     */
    class Builder {

        var type: Type = DEFAULT_TYPE

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun type(type: Type?): Builder {
            // A null type becomes DEFAULT_TYPE instead of failing.
            this.type = type ?: DEFAULT_TYPE
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        fun build(): MfaResendRequest {
            val _r = MfaResendRequest()
            _r.type = this.type
            _r.unknownFields = this.unknownFields
            return _r
        }
    }

    /**
     * Singleton [Message.Companion] implementation.
     */
    companion object : Message.Companion<MfaResendRequest> {

        /**
         * Both protoMarshalImpl and protoSizeImpl compare against this value to decide whether the
         * type is written.
         */
        @JvmField val DEFAULT_TYPE: Type = Type.fromValue(0)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): MfaResendRequest {
            // Only the last value is kept, so a repeated field 1 resolves to its final occurrence.
            var _type = Type.fromValue(0)
            while (true) {
                val tag = protoUnmarshal.readTag()
                when (tag) {
                    // Tag 0 is treated as the end of input; the collected type and the
                    // unmarshaller's gathered unknown fields form the result.
                    0 -> return Builder()
                        .type(_type)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    // Tag 8 is field 1 with wire type 0, that is (1 shl 3) or 0, the varint form
                    // used for enums; passing the Type companion lets the read number become a
                    // Type.
                    8 -> _type = protoUnmarshal.readEnum(Type)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        /**
         * Build and return a new [MfaResendRequest] using the builder pattern.
         */
        fun with(block: Builder.() -> Unit): MfaResendRequest = MfaResendRequest().copy(block)

        /**
         * Decode and return a [MfaResendRequest] from a [ByteArray].
         */
        @JvmStatic
        fun decode(arr: ByteArray): MfaResendRequest {
            return protoUnmarshal(arr)
        }
    }

    /**
     * Each constant's number is what goes on the wire, so changing one changes both what is sent
     * and how received bytes decode.
     */
    enum class Type(override val value: Int) : Message.Enum {

        DEFAULT(0),
        SMS(1),
        EMAIL(2),
        VOICE(3);

        /**
         * Prints the constant's name, for example SMS, which is the exact form fromName accepts
         * back.
         */
        override fun toString() = name

        companion object : Message.Enum.Companion<Type> {
            @JvmStatic
            override fun fromValue(i: Int) = when (i) {
                0 -> DEFAULT
                1 -> SMS
                2 -> EMAIL
                3 -> VOICE
                else -> DEFAULT
            }

            @JvmStatic
            fun fromName(name: String) = when (name) {
                "DEFAULT" -> DEFAULT
                "SMS" -> SMS
                "EMAIL" -> EMAIL
                "VOICE" -> VOICE
                else -> DEFAULT
            }
        }
    }

    /**
     * Encodes this [MfaResendRequest] as a [ByteArray].
     */
    fun encode(): ByteArray {
        return protoMarshal()
    }

    override operator fun plus(other: MfaResendRequest?): MfaResendRequest {
        return protoMergeImpl(other)
    }

    fun MfaResendRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        // A DEFAULT type is left out, so a request with no other data encodes to zero bytes.
        if (type != DEFAULT_TYPE) {
            protoMarshal.writeTag(8).writeEnum(type)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    fun MfaResendRequest.protoSizeImpl(): Int {
        var protoSize = 0
        if (type != DEFAULT_TYPE) {
            // This must use the same condition as protoMarshalImpl; field number 1 here matches
            // tag 8 written there.
            protoSize += Sizer.tagSize(1) + Sizer.enumSize(type)
        }
        unknownFields.values.forEach {
            protoSize += it.size()
        }
        return protoSize
    }

    // Returns a copy of [other] built through its builder, or this message when [other] is null.
    fun MfaResendRequest.protoMergeImpl(other: MfaResendRequest?): MfaResendRequest {
        return other?.copy {
            // Map plus keeps the entries from both requests; for a key present in both, the entry
            // from other replaces this one.
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this
    }
}
