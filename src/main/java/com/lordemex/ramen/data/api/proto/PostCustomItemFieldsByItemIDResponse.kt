/*
 * Protobuf message carrying a repeated list of FieldValue entries in field 1, plus any
 * unrecognised fields kept so they can be written back out. Instances are immutable from outside;
 * new values are made through Builder, either via copy, with, or plus. Encoding goes through
 * protoMarshalImpl, size through protoSizeImpl, and decoding through the companion's
 * protoUnmarshal, which fills a Builder and builds once the input ends.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class PostCustomItemFieldsByItemIDResponse: Message<PostCustomItemFieldsByItemIDResponse>, Serializable {
    /**
     * Repeated field 1; an empty list is the default and writes nothing on the wire.
     */
    var metadata: List<FieldValue> = DEFAULT_METADATA
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override val protoSize: Int
        get() = protoSizeImpl()

    constructor() { }

    /**
     * Combines the two field hashes as 31 * hash(metadata) + hash(unknownFields), e.g. hashes 2
     * and 5 give 67.
     */
    override fun hashCode(): Int {
        var result = 0
        val multiplier = 31
        result = multiplier * result + metadata.hashCode()
        result = multiplier * result + unknownFields.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PostCustomItemFieldsByItemIDResponse) return false
        val comp1 = metadata == other.metadata
        return comp1 && unknownFields == other.unknownFields
    }

    /**
     * Starts a Builder from this message's current values, lets the block change it, and returns a
     * new message, leaving this one unchanged.
     */
    fun copy(block: Builder.() -> Unit): PostCustomItemFieldsByItemIDResponse {
        val builder = newBuilder()
        block.invoke(builder)
        return builder.build()
    }

    fun encode(): ByteArray = protoMarshal()

    fun newBuilder(): Builder {
        return Builder().metadata(metadata).unknownFields(unknownFields)
    }

    /**
     * Merging with null returns this message itself.
     */
    override operator fun plus(other: PostCustomItemFieldsByItemIDResponse?): PostCustomItemFieldsByItemIDResponse = protoMergeImpl(other)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PostCustomItemFieldsByItemIDResponse = Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Each list element is written as its own tag-and-message record, so the wire order follows
     * the list order.
     */
    fun PostCustomItemFieldsByItemIDResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        // field 1, length-delimited
        if (metadata.isNotEmpty()) {
            for (value in metadata) {
                // Tag 10 is field number 1 shifted left by three, combined with wire type 2
                // (length-delimited).
                protoMarshal.writeTag(10).writeMessage(value)
            }
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * The result takes this list followed by the other's list; for unknown fields with the same
     * key, the other's entry wins because it is added second.
     */
    fun PostCustomItemFieldsByItemIDResponse.protoMergeImpl(other: PostCustomItemFieldsByItemIDResponse?): PostCustomItemFieldsByItemIDResponse {
        return other?.copy {
            metadata = this@protoMergeImpl.metadata + other.metadata
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this
    }

    fun PostCustomItemFieldsByItemIDResponse.protoSizeImpl(): Int {
        var size = 0
        if (metadata.isNotEmpty()) {
            var messagesSize = 0
            for (value in metadata) {
                messagesSize += Sizer.messageSize(value)
            }
            // Every element repeats the field-1 tag, so the tag size is counted once per element;
            // e.g. 3 elements of 4 bytes each with a 1-byte tag give 15.
            size += Sizer.tagSize(1) * metadata.size + messagesSize
        }
        for (entry in unknownFields.entries) {
            size += entry.value.size()
        }
        return size
    }

    class Builder {
        var metadata: List<FieldValue> = DEFAULT_METADATA
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        constructor() { }

        /**
         * Null falls back to the shared empty default list.
         */
        fun metadata(metadata: List<FieldValue>?) = apply { this.metadata = metadata ?: DEFAULT_METADATA }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build(): PostCustomItemFieldsByItemIDResponse {
            val response = PostCustomItemFieldsByItemIDResponse()
            response.metadata = metadata
            response.unknownFields = unknownFields
            return response
        }
    }

    companion object: Message.Companion<PostCustomItemFieldsByItemIDResponse> {
        @JvmField
        val DEFAULT_METADATA = listOf<FieldValue>()

        @JvmStatic
        fun decode(arr: ByteArray): PostCustomItemFieldsByItemIDResponse = protoUnmarshal(arr)

        fun with(block: Builder.() -> Unit) = PostCustomItemFieldsByItemIDResponse().copy(block)

        /**
         * Reads tags until the unmarshaller returns 0, which marks the end of input, then builds
         * the message from what was collected.
         */
        override fun protoUnmarshal(`protoUnmarshal`: Unmarshaller): PostCustomItemFieldsByItemIDResponse {
            var `metadata`: List<FieldValue> = DEFAULT_METADATA
            
            while (true) {
                when (val tag = `protoUnmarshal`.readTag()) {
                    0 -> return Builder().metadata(metadata).unknownFields(`protoUnmarshal`.unknownFields()).build()
                    // Passes in the list read so far, so repeated occurrences of field 1
                    // accumulate instead of replacing each other.
                    10 -> `metadata` = `protoUnmarshal`.readRepeatedMessage(`metadata`, FieldValue.Companion, true)
                    else -> `protoUnmarshal`.unknownField()
                }
            }
        }
    }
}
