/*
 * Represents a protobuf message with no declared fields, so its only content is the unknown fields
 * it keeps for re-encoding. Instances come from Builder, copy or with. Encoding writes only those
 * preserved fields, the size is the sum of their sizes, and decoding hands every nonzero tag to
 * the unknown-field collector until it reads tag 0.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class CaughtUpContent : Message<CaughtUpContent>, Serializable {

    /** A get-set of unknown fields. Each entry can contain any wire types. */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * Two instances are equal exactly when their unknown fields match, so anything decoded from
     * empty input equals a freshly constructed instance.
     */
    override fun equals(other: Any?): Boolean =
            other is CaughtUpContent && unknownFields == other.unknownFields

    override fun hashCode(): Int {
        return unknownFields.hashCode()
    }

    fun newBuilder() = Builder().unknownFields(unknownFields)

    fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

    override operator fun plus(other: CaughtUpContent?) = protoMergeImpl(other)

    override val protoSize: Int
        get() = protoSizeImpl()

    fun encode() = protoMarshal()

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CaughtUpContent =
            Companion.protoUnmarshal(protoUnmarshal)

    fun CaughtUpContent.protoMarshalImpl(protoMarshal: Marshaller) {
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * Map plus keeps the receiver's entries and lets the other message's entry replace any entry
     * with the same field number; a null other returns the receiver.
     */
    fun CaughtUpContent.protoMergeImpl(other: CaughtUpContent?): CaughtUpContent =
            other?.copy {
                unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
            } ?: this

    fun CaughtUpContent.protoSizeImpl(): Int {
        var protoSize = 0
        // With no declared fields, the size is only the total encoded size of the preserved
        // unknown fields, which is 0 when there are none.
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    /**
     * A builder for [CaughtUpContent]
     */
    class Builder {
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        fun build(): CaughtUpContent {
            val message = CaughtUpContent()
            message.unknownFields = unknownFields
            return message
        }
    }

    companion object : Message.Companion<CaughtUpContent> {

        @JvmStatic
        fun decode(arr: ByteArray): CaughtUpContent = protoUnmarshal(arr)

        /**
         * Starts from an empty instance, so the block sees an empty unknown-fields map.
         */
        fun with(block: Builder.() -> Unit): CaughtUpContent = CaughtUpContent().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CaughtUpContent {
            while (true) {
                // Because no field is declared, every nonzero tag goes to unknownField(); 0 means
                // the input has ended.
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder()
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
