/*
 * Protobuf request message holding a single string, valueId, in field 1, together with
 * unrecognised fields kept from decoding. Values are set only through Builder, reached by copy,
 * with, newBuilder, or plus. A string equal to DEFAULT_VALUE_ID is treated as absent: it is
 * neither written nor counted in protoSize. Decoding reads tags in a loop and builds the request
 * once the end of input is reached.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class PostCustomItemFieldsByValueIDRequest: Message<PostCustomItemFieldsByValueIDRequest>, Serializable {
    var valueId: String = ""
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override val protoSize: Int
        get() = protoSizeImpl()

    constructor() { }

    /**
     * Same 31-multiplier scheme as the other messages: 31 * hash(valueId) + hash(unknownFields).
     */
    override fun hashCode(): Int {
        var result = 0
        val multiplier = 31
        result = multiplier * result + valueId.hashCode()
        result = multiplier * result + unknownFields.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PostCustomItemFieldsByValueIDRequest) return false
        val comp1 = valueId == other.valueId
        return comp1 && unknownFields == other.unknownFields
    }

    fun copy(block: Builder.() -> Unit): PostCustomItemFieldsByValueIDRequest {
        val builder = newBuilder()
        block.invoke(builder)
        return builder.build()
    }

    fun encode(): ByteArray = protoMarshal()

    fun newBuilder(): Builder {
        return Builder().valueId(valueId).unknownFields(unknownFields)
    }

    override operator fun plus(other: PostCustomItemFieldsByValueIDRequest?): PostCustomItemFieldsByValueIDRequest = protoMergeImpl(other)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PostCustomItemFieldsByValueIDRequest = Companion.protoUnmarshal(protoUnmarshal)

    fun PostCustomItemFieldsByValueIDRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        // field 1, length-delimited
        if (valueId != DEFAULT_VALUE_ID) {
            protoMarshal.writeTag(10).writeString(valueId)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * Only unknown fields are combined, with the other's entries winning on equal keys; valueId is
     * always taken from other, even when it equals the default. A null other returns this.
     */
    fun PostCustomItemFieldsByValueIDRequest.protoMergeImpl(other: PostCustomItemFieldsByValueIDRequest?): PostCustomItemFieldsByValueIDRequest {
        return other?.copy {
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this
    }

    fun PostCustomItemFieldsByValueIDRequest.protoSizeImpl(): Int {
        var size = 0
        if (valueId != DEFAULT_VALUE_ID) {
            // One tag byte count for field 1 plus the length-prefixed string size.
            size += Sizer.tagSize(1) + Sizer.stringSize(valueId)
        }
        for (entry in unknownFields.entries) {
            size += entry.value.size()
        }
        return size
    }

    class Builder {
        var valueId: String = DEFAULT_VALUE_ID
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        constructor() { }

        /**
         * Null is turned into the default so the stored value is never null.
         */
        fun valueId(valueId: String?) = apply { this.valueId = valueId ?: DEFAULT_VALUE_ID }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build(): PostCustomItemFieldsByValueIDRequest {
            val request = PostCustomItemFieldsByValueIDRequest()
            request.valueId = valueId
            request.unknownFields = unknownFields
            return request
        }
    }

    companion object: Message.Companion<PostCustomItemFieldsByValueIDRequest> {
        /**
         * Declared as var, so the value compared against in marshalling and sizing can change at
         * runtime.
         */
        @JvmField
        var DEFAULT_VALUE_ID: String = ""

        @JvmStatic
        fun decode(arr: ByteArray): PostCustomItemFieldsByValueIDRequest = protoUnmarshal(arr)

        fun with(block: Builder.() -> Unit) = PostCustomItemFieldsByValueIDRequest().copy(block)

        /**
         * The local starts from a literal, not from DEFAULT_VALUE_ID, and any unknown tag is
         * handed to the unmarshaller to be stored.
         */
        override fun protoUnmarshal(`protoUnmarshal`: Unmarshaller): PostCustomItemFieldsByValueIDRequest {
            var `valueId`: String = ""
            
            while (true) {
                when (val tag = `protoUnmarshal`.readTag()) {
                    0 -> return Builder().valueId(valueId).unknownFields(`protoUnmarshal`.unknownFields()).build()
                    // If field 1 appears more than once, each read overwrites the last, so the
                    // final occurrence wins.
                    10 ->  `valueId` = `protoUnmarshal`.readString()
                    else -> `protoUnmarshal`.unknownField()
                }
            }
        }
    }
}
