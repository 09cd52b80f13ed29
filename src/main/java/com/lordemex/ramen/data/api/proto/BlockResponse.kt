/*
 * Wraps one boolean flag as a protobuf message that can be built, copied, merged, sized, encoded
 * and decoded. Instances are filled only through Builder, which newBuilder and copy seed with the
 * current values, and decoding ends in the same Builder. Encoding and sizing both skip a flag that
 * equals its default, so a message with a false flag and no unknown fields encodes to zero bytes
 * and has size 0.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class BlockResponse : Message<BlockResponse>, Serializable {
    /**
     * Field number 1. Only true reaches the wire, because false equals the default.
     */
    var isBlocked: Boolean = DEFAULT_IS_BLOCKED
        private set

    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    /** [isBlocked] default value: `false` **/
    fun copy(block: Builder.() -> Unit): BlockResponse = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    /**
     * Retained unknown fields count toward equality, so two messages with the same flag but
     * different unknown data are not equal.
     */
    override fun equals(other: Any?): Boolean = other is BlockResponse && isBlocked == other.isBlocked && unknownFields == other.unknownFields

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun hashCode(): Int = (isBlocked.hashCode() * 31 + unknownFields.hashCode())

    fun newBuilder(): Builder = Builder().isBlocked(isBlocked).unknownFields(unknownFields)

    override fun protoMarshal(): ByteArray = super.protoMarshal()

    override fun protoMarshal(marshaller: Marshaller): Unit = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(unmarshaller: Unmarshaller): BlockResponse = Companion.protoUnmarshal(unmarshaller)

    override operator fun plus(response: BlockResponse?): BlockResponse = protoMergeImpl(response)

    fun BlockResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        if (isBlocked != DEFAULT_IS_BLOCKED) {
            // Tag 8 is field 1 with wire type 0 (varint), that is (1 shl 3) or 0.
            protoMarshal.writeTag(8).writeBool(isBlocked)
        }

        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Takes the other message's fields and merges both sets of unknown fields
    fun BlockResponse.protoMergeImpl(other: BlockResponse?): BlockResponse = other?.copy {
        // Map plus keeps the entries from both sides, and on a duplicate field number the entry
        // from other wins. A null other falls through the elvis and returns this unchanged.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    fun BlockResponse.protoSizeImpl(): Int {
        val isBlockedSize = if (isBlocked != DEFAULT_IS_BLOCKED) {
            // For isBlocked = true this gives 1 tag byte plus 1 value byte, 2 in all, which
            // matches what protoMarshalImpl writes.
            Sizer.tagSize(1) + Sizer.boolSize(isBlocked)
        } else 0

        val unknownFieldsSize = unknownFields.entries.let { unknownFields ->
            var size = 0
            unknownFields.forEach { (_, value) -> size += value.size() }
            size
        }

        return isBlockedSize + unknownFieldsSize
    }

    class Builder {
        var isBlocked: Boolean = DEFAULT_IS_BLOCKED

        var unknownFields: Map<Int, UnknownField> = mapOf()

        fun build(): BlockResponse = BlockResponse()
                .apply {
                    this.isBlocked = this@Builder.isBlocked
                    this.unknownFields = this@Builder.unknownFields
                }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }

        /**
         * Null falls back to false, so isBlocked(null) has the same effect as never setting the
         * flag.
         */
        fun isBlocked(isBlocked: Boolean?): Builder = apply { this.isBlocked = isBlocked ?: DEFAULT_IS_BLOCKED }
    }

    companion object : Message.Companion<BlockResponse> {
        override fun protoUnmarshal(unmarshaller: Unmarshaller): BlockResponse {
            var _isBlocked = false

            // Reading stops at tag 0, which is treated as the end of the message. If tag 8
            // repeats, _isBlocked is overwritten, so the last value wins.
            while (true) {
                val tag = unmarshaller.readTag()

                when (tag) {
                    // Unrecognised tags were handed to unmarshaller.unknownField(), and whatever
                    // the unmarshaller collected is attached here next to the flag.
                    0 -> return Builder()
                            .isBlocked(_isBlocked)
                            .unknownFields(unmarshaller.unknownFields())
                            .build()
                    8 -> _isBlocked = unmarshaller.readBool()
                    else -> unmarshaller.unknownField()
                }
            }
        }

        /** [isBlocked] default value: `false` **/
        fun with(block: Builder.() -> Unit): BlockResponse = BlockResponse().copy(block)

        @JvmStatic
        fun decode(bytes: ByteArray): BlockResponse = protoUnmarshal(bytes)

        const val DEFAULT_IS_BLOCKED: Boolean = false
    }
}
