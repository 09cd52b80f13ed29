/*
 * Carries a verification record with a numeric id and a done flag, and converts it to and from
 * protobuf wire form using the jp.co.panpanini Marshaller, Unmarshaller and Sizer. Builder.build
 * is the only code in this file that assigns the read-only properties, and newBuilder, copy, with
 * and protoUnmarshal all go through it. Marshalling and sizing skip the same defaults, 0 for id
 * and false for isDone, so the computed size matches the bytes written. Unrecognised tags are kept
 * in unknownFields and written back out on encode.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class SmsVerification : Message<SmsVerification>, Serializable {
    class Builder {
        var id: Long = DEFAULT_ID
        var isDone: Boolean = DEFAULT_IS_DONE
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * A null argument resets the field to its default rather than storing null.
         */
        fun id(id: Long?) = apply { this.id = id ?: DEFAULT_ID }

        fun isDone(isDone: Boolean?) = apply { this.isDone = isDone ?: DEFAULT_IS_DONE }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build(): SmsVerification {
            return SmsVerification().also {
                it.id = id
                it.isDone = isDone
                it.unknownFields = unknownFields
            }
        }
    }

    /**
     * Copies this message's current values into a fresh Builder, so copy alters only what its
     * block sets.
     */
    fun newBuilder(): Builder {
        return Builder()
            .id(id)
            .isDone(isDone)
            .unknownFields(unknownFields)
    }

    fun copy(block: Builder.() -> Unit): SmsVerification {
        return newBuilder().also(block).build()
    }

    override operator fun plus(other: SmsVerification?): SmsVerification = protoMergeImpl(this, other)

    override val protoSize: Int
        get() = protoSizeImpl(this)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SmsVerification = Companion.protoUnmarshal(protoUnmarshal)

    // Tags are (field number << 3) | wire type
    fun protoMarshalImpl(verification: SmsVerification, protoMarshal: Marshaller) {
        with(verification) {
            // Tag 8 is field 1 as a varint written with writeUInt64; an id of 0 is left out and
            // reads back as 0.
            if (id != DEFAULT_ID) {
                protoMarshal.writeTag(8).writeUInt64(id)
            }
            // Tag 16 is field 2 as a varint; false is the default, so only true is ever written.
            if (isDone != DEFAULT_IS_DONE) {
                protoMarshal.writeTag(16).writeBool(isDone)
            }
            unknownFields.also {
                if (it.isNotEmpty()) {
                    protoMarshal.writeUnknownFields(it)
                }
            }
        }
    }

    // Scalar fields come from the merged message, unknown fields are concatenated
    fun protoMergeImpl(base: SmsVerification, verification: SmsVerification?): SmsVerification = verification?.copy {
        unknownFields = base.unknownFields + verification.unknownFields
    } ?: base

    /**
     * The conditions must mirror protoMarshalImpl so the reported size equals the encoded length.
     */
    fun protoSizeImpl(verification: SmsVerification): Int {
        var size = 0
        with(verification) {
            if (id != DEFAULT_ID) {
                size += Sizer.tagSize(1) + Sizer.uInt64Size(id)
            }
            if (isDone != DEFAULT_IS_DONE) {
                size += Sizer.tagSize(2) + Sizer.boolSize(isDone)
            }
            size += unknownFields.map { it.value.size() }.sum()
        }
        return size
    }

    companion object : Message.Companion<SmsVerification> {
        @JvmField
        val DEFAULT_ID: Long = 0L

        @JvmField
        val DEFAULT_IS_DONE: Boolean = false

        @JvmStatic
        fun decode(arr: ByteArray): SmsVerification = protoUnmarshal(arr)

        /**
         * Starts from an instance with id 0 and isDone false, so any field the block does not set
         * keeps those values.
         */
        fun with(block: Builder.() -> Unit): SmsVerification {
            return SmsVerification().copy(block)
        }

        @Suppress("ComplexMethod")
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SmsVerification {
            var id: Long = DEFAULT_ID
            var isDone: Boolean = DEFAULT_IS_DONE
            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder()
                        .id(id)
                        .isDone(isDone)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    8 -> id = protoUnmarshal.readUInt64()
                    16 -> isDone = protoUnmarshal.readBool()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    fun encode(): ByteArray = protoMarshal()

    var id: Long = DEFAULT_ID
        private set

    var isDone: Boolean = DEFAULT_IS_DONE
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Includes unknownFields, as equals does, so equal messages always share a hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + isDone.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    /**
     * Two messages whose id and isDone match but whose unknownFields differ are not equal.
     */
    override fun equals(other: Any?): Boolean {
        return (other is SmsVerification &&
            id == other.id &&
            isDone == other.isDone &&
            unknownFields == other.unknownFields)
    }
}
