/*
 * Holds one protobuf message with three optional fields: a has-next flag, a 64-bit requested value
 * and a float exec time, plus any fields the decoder did not recognise. Instances are immutable
 * from outside, so changes go through Builder, either by copy, newBuilder or with, which start
 * from current or default values. Encoding writes only the fields that differ from their defaults.
 * Decoding reads tags until it gets 0, and it rebuilds the message through the same Builder.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.InputStream
import java.io.Serializable

class ChatMessageMeta : Message<ChatMessageMeta>, Serializable {
    /**
     * Starts a builder from this message's values, runs the block on it and builds a new instance,
     * so this message stays unchanged.
     */
    fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean = when {
        other !is ChatMessageMeta -> false
        hasNext != other.hasNext -> false
        requested != other.requested -> false
        execTime != other.execTime -> false
        unknownFields != other.unknownFields -> false
        else -> true
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Folds each field into the hash with a factor of 31, the same four fields that equals
     * compares, so equal messages hash alike.
     */
    override fun hashCode(): Int {
        var result: Int = hasNext.hashCode()
        result = result * 31 + requested.hashCode()
        result = result * 31 + execTime.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    fun newBuilder() = Builder()
            .hasNext(hasNext)
            .requested(requested)
            .execTime(execTime)
            .unknownFields(unknownFields)

    override operator fun plus(meta: ChatMessageMeta?) = protoMergeImpl(meta)

    override fun protoMarshal(): ByteArray = super.protoMarshal()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(arr: ByteArray): ChatMessageMeta = super.protoUnmarshal(arr)

    override fun protoUnmarshal(inputStream: InputStream) = super.protoUnmarshal(inputStream)

    override fun protoUnmarshal(unmarshaller: Unmarshaller): ChatMessageMeta = Companion.protoUnmarshal(unmarshaller)

    /**
     * Fields holding their default are left out, as in proto3. Tags 8, 16 and 29 are field numbers
     * 1, 2 and 3 shifted left by three, combined with wire type 0 (varint) or 5 (32-bit). For
     * example, requested = 300 becomes tag byte 16 followed by a two-byte varint.
     */
    fun ChatMessageMeta.protoMarshalImpl(protoMarshal: Marshaller) {
        if (hasNext != DEFAULT_HAS_NEXT) {
            protoMarshal.writeTag(8).writeBool(hasNext)
        }
        if (requested != DEFAULT_REQUESTED) {
            protoMarshal.writeTag(16).writeInt64(requested)
        }
        if (execTime != DEFAULT_EXEC_TIME) {
            protoMarshal.writeTag(29).writeFloat(execTime)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Returns a copy of the other message whose unknown fields are merged with this message's ones
    fun ChatMessageMeta.protoMergeImpl(other: ChatMessageMeta?): ChatMessageMeta = other?.copy {
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    /**
     * Must skip exactly the same default-valued fields as protoMarshalImpl, or the reported size
     * will not match the bytes that get written.
     */
    fun ChatMessageMeta.protoSizeImpl(): Int {
        var protoSize = 0
        if (hasNext != DEFAULT_HAS_NEXT) {
            protoSize += Sizer.tagSize(1) + Sizer.boolSize(hasNext)
        }
        if (requested != DEFAULT_REQUESTED) {
            protoSize += Sizer.tagSize(2) + Sizer.int64Size(requested)
        }
        if (execTime != DEFAULT_EXEC_TIME) {
            protoSize += Sizer.tagSize(3) + Sizer.floatSize(execTime)
        }
        var unknownSize = 0
        for (entry in unknownFields.entries) {
            unknownSize += entry.value.size()
        }
        return protoSize + unknownSize
    }

    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    var hasNext: Boolean = DEFAULT_HAS_NEXT
        private set

    var requested: Long = DEFAULT_REQUESTED
        private set

    var execTime: Float = DEFAULT_EXEC_TIME
        private set

    class Builder {
        var hasNext: Boolean = DEFAULT_HAS_NEXT

        var requested: Long = DEFAULT_REQUESTED

        var execTime: Float = DEFAULT_EXEC_TIME

        var unknownFields: Map<Int, UnknownField> = mapOf()

        /**
         * A null argument resets the field to its default rather than leaving the previous value
         * in place.
         */
        fun hasNext(hasNext: Boolean?) = apply { this.hasNext = hasNext ?: DEFAULT_HAS_NEXT }

        fun requested(requested: Long?) = apply { this.requested = requested ?: DEFAULT_REQUESTED }

        fun execTime(execTime: Float?) = apply { this.execTime = execTime ?: DEFAULT_EXEC_TIME }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build(): ChatMessageMeta {
            val message = ChatMessageMeta()
            message.hasNext = this.hasNext
            message.requested = this.requested
            message.execTime = this.execTime
            message.unknownFields = this.unknownFields
            return message
        }
    }

    companion object : Message.Companion<ChatMessageMeta> {
        @JvmField
        val DEFAULT_HAS_NEXT: Boolean = false

        @JvmField
        val DEFAULT_REQUESTED: Long = 0L

        @JvmField
        val DEFAULT_EXEC_TIME: Float = 0f

        override fun protoUnmarshal(arr: ByteArray): ChatMessageMeta = super.protoUnmarshal(arr)

        override fun protoUnmarshal(unmarshaller: Unmarshaller): ChatMessageMeta {
            var hasNext: Boolean = DEFAULT_HAS_NEXT
            var requested: Long = DEFAULT_REQUESTED
            var execTime: Float = DEFAULT_EXEC_TIME
            while (true) {
                val tag = unmarshaller.readTag()
                when (tag) {
                    // A zero tag marks the end of input, so the values gathered so far are built
                    // into the result. Fields that never appeared keep their defaults.
                    0 -> return Builder()
                            .hasNext(hasNext)
                            .requested(requested)
                            .execTime(execTime)
                            .unknownFields(unmarshaller.unknownFields())
                            .build()
                    8 -> {
                        // If a field number appears more than once, each read overwrites the last,
                        // so the final occurrence wins.
                        hasNext = unmarshaller.readBool()
                    }
                    16 -> {
                        requested = unmarshaller.readInt64()
                    }
                    29 -> {
                        execTime = unmarshaller.readFloat()
                    }
                    else -> unmarshaller.unknownField()
                }
            }
        }

        @JvmStatic
        fun decode(arr: ByteArray): ChatMessageMeta = protoUnmarshal(arr)

        /**
         * Applies the block to a builder that holds only default values.
         */
        fun with(block: Builder.() -> Unit): ChatMessageMeta = ChatMessageMeta().copy(block)
    }
}
