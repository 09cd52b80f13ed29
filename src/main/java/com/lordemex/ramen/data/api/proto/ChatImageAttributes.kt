/*
 * Holds a protobuf-style message whose only known field is a list of image key strings, plus any
 * unrecognised fields kept from decoding. Builder creates instances, and copy and newBuilder
 * derive new ones without mutating the original. protoMarshalImpl and protoSizeImpl share the rule
 * that an empty list writes nothing. The companion's protoUnmarshal collects every key occurrence,
 * and plus concatenates two messages.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ChatImageAttributes: Message<ChatImageAttributes>, Serializable {
    var imageKeys: List<String> = emptyList()
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Preloads a builder with the current keys and unknown fields, so block changes only what it
     * assigns.
     */
    fun copy(block: Builder.() -> Unit): ChatImageAttributes =
        newBuilder().apply(block).build()

    fun newBuilder() = Builder()
        .imageKeys(imageKeys)
        .unknownFields(unknownFields)

    fun encode(): ByteArray = protoMarshal()


    class Builder {
        var imageKeys: List<String> = DEFAULT_IMAGE_KEYS
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        // A null list falls back to the shared empty default.
        fun imageKeys(imageKeys: List<String>?) = apply { this.imageKeys = imageKeys ?: DEFAULT_IMAGE_KEYS }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build() = ChatImageAttributes().also {
            it.imageKeys = imageKeys
            it.unknownFields = unknownFields
        }
    }

    override val protoSize: Int get() = protoSizeImpl(this)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)

    override fun protoUnmarshal(unmarshaller: Unmarshaller): ChatImageAttributes =
        Companion.protoUnmarshal(unmarshaller)

    override fun equals(other: Any?): Boolean {
        if (other !is ChatImageAttributes) {
            return false
        }

        // List equality depends on order, so ["a","b"] and ["b","a"] compare unequal and hash
        // differently.
        return  imageKeys == other.imageKeys && unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        var result = imageKeys.hashCode()
        
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    override operator fun plus(other: ChatImageAttributes?): ChatImageAttributes {
        return protoMergeImpl(this, other)
    }

    /**
     * Tag 10 is field 1 with the length-delimited wire type ((1 shl 3) or 2). Every key is written
     * with its own tag, in list order.
     */
    fun protoMarshalImpl(message: ChatImageAttributes, protoMarshal: Marshaller) {
        if (message.imageKeys.isNotEmpty()) {
            for (key in message.imageKeys) {
                protoMarshal.writeTag(10).writeString(key)
            }
        }
        if (message.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(message.unknownFields)
        }
    }

    // Repeated fields and unknown fields of both messages are combined.
    fun protoMergeImpl(message: ChatImageAttributes, other: ChatImageAttributes?): ChatImageAttributes {
        // A null other returns this message unchanged.
        if (other == null) {
            return message
        }
        // Both fields are overridden, so the result is purely a combination: ["a"] merged with
        // ["b","c"] gives ["a","b","c"]. Where both unknown maps hold the same field number,
        // other's entry wins.
        return other.copy {
            imageKeys = message.imageKeys + other.imageKeys
            unknownFields = message.unknownFields + other.unknownFields
        }
    }

    /**
     * Must match protoMarshalImpl so the reported size equals the bytes written.
     */
    fun protoSizeImpl(message: ChatImageAttributes): Int {
        var protoSize = 0
        if (message.imageKeys.isNotEmpty()) {
            var keysSize = 0
            for (key in message.imageKeys) {
                keysSize += Sizer.stringSize(key)
            }
            // One tag is counted per key, so keys with string sizes 3, 5 and 2 add 3 * tagSize(1)
            // + 10.
            protoSize += Sizer.tagSize(1) * message.imageKeys.size + keysSize
        }
        var unknownSize = 0
        for (entry in message.unknownFields.entries) {
            unknownSize += entry.value.size()
        }
        return protoSize + unknownSize
    }

    companion object: Message.Companion<ChatImageAttributes> {
        @JvmField
        val DEFAULT_IMAGE_KEYS: List<String> = emptyList()

        /**
         * Reads tags until readTag returns 0. Unmatched tags go to unknownField, and their
         * collected entries are attached through unknownFields() when building.
         */
        override fun protoUnmarshal(unmarshaller: Unmarshaller): ChatImageAttributes {
            var _imageKeys = DEFAULT_IMAGE_KEYS

            var tag: Int

            loop@ while (true) {
                tag = unmarshaller.readTag()

                when (tag) {
                    0 -> break@loop

                    // Passing the current list means each tag-10 occurrence appends a key instead
                    // of replacing the earlier ones.
                    10 -> _imageKeys = unmarshaller.readRepeated(_imageKeys, true, unmarshaller::readString)

                    else -> unmarshaller.unknownField()
                }
            }

            return Builder()
                .imageKeys(_imageKeys)
                .unknownFields(unmarshaller.unknownFields())
                .build()
        }

        /**
         * Starts from an all-default instance, so keys not set in block remain an empty list.
         */
        fun with(block: Builder.() -> Unit): ChatImageAttributes = ChatImageAttributes().copy(block)

        /**
         * Counterpart of encode, reading a byte array through the companion's protoUnmarshal.
         */
        @JvmStatic
        fun decode(arr: ByteArray): ChatImageAttributes = protoUnmarshal(arr)
    }
}
