package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class HasLikedItemsResponse : Message<HasLikedItemsResponse>, Serializable {

    /**
     * Only Builder.build assigns this, so a built message does not change afterwards.
     */
    var hasLikedItems: Boolean = DEFAULT_HAS_LIKED_ITEMS
        private set

    /**
     * Holds fields this schema does not recognize, so that decoding and then re-encoding writes
     * them back instead of dropping them.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Constructs a copy of this message with the specified fields applied.
     *
     *     val org = HasLikedItemsResponse.with {
     *       // write something
     *     }
     *     val mod = org.copy {
     *       // copy mutable scheme
     *     }
     *
     * @param block the builder lambda to create the response
     * @return the copied response
     */
    fun copy(block: Builder.() -> Unit): HasLikedItemsResponse = newBuilder().apply(block).build()

    /**
     * Encodes this message into a byte array.
     *
     * @return the encoded byte array
     */
    fun encode(): ByteArray = protoMarshal()

    /**
     * Determines whether the other object is equal to this object or not.
     * The known fields and the unknown fields are compared.
     *
     * @param other the object to be checked
     * @return true if the other object is equal to this
     */
    override fun equals(other: Any?): Boolean =
        other is HasLikedItemsResponse && hasLikedItems == other.hasLikedItems && unknownFields == other.unknownFields

    /**
     * The length of this message when serialized into a byte array.
     */
    override val protoSize: Int
        get() = protoSizeImpl(this)

    /**
     * Hash code value of this response.
     */
    override fun hashCode(): Int {
        var result = hasLikedItems.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    /**
     * Creates a new builder for this response.
     *
     * @return the builder to build a HasLikedItemsResponse
     */
    fun newBuilder(): Builder = Builder().hasLikedItems(hasLikedItems).unknownFields(unknownFields)

    /**
     * Serialize this message with an explicitly given Marshaller.
     *
     * @param marshaller The marshaller to emit this message
     */
    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(this, marshaller)
    }

    /**
     * Merges other message to this message as an argument of the reductive
     * binary operation (see [Message.plus] for the detailed contracts).
     *
     * @param other the other message to merge into
     * @return a new message as the result of reduce operation
     */
    override fun plus(other: HasLikedItemsResponse?): HasLikedItemsResponse =
        protoMergeImpl(this, other)

    /**
     * Deserializes a message from the given unmarshaller.
     *
     * @param protoUnmarshal the unmarshaller
     * @return the unmarshalled message
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HasLikedItemsResponse =
            Companion.protoUnmarshal(protoUnmarshal)

    companion object : Message.Companion<HasLikedItemsResponse> {
        const val DEFAULT_HAS_LIKED_ITEMS = false

        /**
         * Deserializes a byte array into a response.
         *
         * @param arr the byte array
         * @return the unmarshalled HasLikedItemsResponse
         */
        @JvmStatic
        fun decode(arr: ByteArray): HasLikedItemsResponse = protoUnmarshal(arr)

        /**
         * Builds a message with the given builder lambda.
         *
         * @param block the builder lambda to create the message
         * @return the message built by build lambda
         */
        fun with (block: Builder.() -> Unit): HasLikedItemsResponse = HasLikedItemsResponse().copy(block)

        /**
         * Deserializes a message using the specified unmarshaller.
         * The response is created through a [Builder].
         *
         * @param protoUnmarshal the unmarshaller
         * @return the unmarshalled response
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HasLikedItemsResponse {
            var hasLikedItems = DEFAULT_HAS_LIKED_ITEMS

            while (true) {
                when (protoUnmarshal.readTag()) {
                    // A tag of 0 means the input is exhausted, and this return is the only way out
                    // of the loop. An empty byte array yields a message with hasLikedItems false
                    // and no unknown fields.
                    0 -> {
                        return Builder()
                            .hasLikedItems(hasLikedItems)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()

                    }
                    // Tag 8 is field number 1 with the varint wire type: (1 << 3) | 0 = 8. If the
                    // tag appears more than once, each read overwrites the previous one, so the
                    // last value wins.
                    8 -> {
                        hasLikedItems = protoUnmarshal.readBool()

                    }
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    /**
     * A protocol buffers message mutable builder.
     * The generated builder provides a type safe mutable container to build response.
     */
    class Builder {

        /**
         * Whether the user has liked items.
         */
        var hasLikedItems: Boolean = DEFAULT_HAS_LIKED_ITEMS

        // Fields not known to this message's schema
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Sets the value, falling back to the default when `null`.
         */
        fun hasLikedItems(hasLikedItems: Boolean?): Builder {
            // Null becomes false, which is also the value that is left off the wire.
            this.hasLikedItems = hasLikedItems ?: DEFAULT_HAS_LIKED_ITEMS
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        /**
         * Builds the message from the values of this builder.
         *
         * @return the built response
         */
        fun build(): HasLikedItemsResponse {
            val response = HasLikedItemsResponse()
            response.hasLikedItems = hasLikedItems
            response.unknownFields = unknownFields
            return response
        }
    }

    fun protoMergeImpl(message: HasLikedItemsResponse, other: HasLikedItemsResponse?): HasLikedItemsResponse {
        // A null operand makes this message the result.
        if (other == null) {
            return message
        }
        return other.copy {
            unknownFields = message.unknownFields + other.unknownFields
        }
    }

    fun protoMarshalImpl(obj: HasLikedItemsResponse, m: Marshaller) {
        // The default (false) is never written. A reader that finds no field 1 falls back to
        // false, so the round trip is preserved and an all-default message encodes to zero bytes.
        if (obj.hasLikedItems != DEFAULT_HAS_LIKED_ITEMS) {
            m.writeTag(8).writeBool(obj.hasLikedItems)
        }
        // Unknown fields are written after the known field, and only when there are any.
        if (obj.unknownFields.isNotEmpty()) {
            m.writeUnknownFields(obj.unknownFields)
        }
    }

    fun protoSizeImpl(message: HasLikedItemsResponse): Int {
        var protoSize = 0

        // This must skip exactly what protoMarshalImpl skips, or protoSize will disagree with the
        // encoded length. For true the size is 1 tag byte plus 1 bool byte, which is 2.
        if (message.hasLikedItems != DEFAULT_HAS_LIKED_ITEMS) {
            protoSize += (Sizer.tagSize(1) + Sizer.boolSize(message.hasLikedItems))
        }
        message.unknownFields.entries.forEach {
            protoSize += it.value.size()
        }
        return protoSize
    }
}
