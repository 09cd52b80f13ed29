/*
 * Holds a protobuf message with a string at field 1 and an embedded AuthenticItemCriteria at field
 * 2, plus any fields it did not recognise. It converts the message to and from the wire format
 * through the jp.co.panpanini Marshaller and Unmarshaller. Properties can only be changed from
 * outside through Builder, reached via copy, newBuilder or Companion.with. Encoding writes only
 * fields that differ from their defaults, and protoSizeImpl applies the same tests so the computed
 * size matches the bytes written. Decoding reads tags until it gets a zero tag and then builds the
 * instance.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class UpdateItemResponse : Message<UpdateItemResponse>, Serializable {
    var itemId: String = ""
        private set

    var authenticItemCriteria: AuthenticItemCriteria = AuthenticItemCriteria()
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Applies the block to a builder preloaded with this instance's values, so fields the block
     * does not touch keep their current values; the receiver itself is left unchanged.
     */
    fun copy(block: Builder.() -> Unit): UpdateItemResponse {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    fun encode(): ByteArray {
        return protoMarshal()
    }

    /**
     * Compares all three fields, including unknown fields, so two messages decoded from bytes that
     * differ only in unrecognised fields are not equal; hashCode uses the same three fields.
     */
    override fun equals(other: Any?): Boolean {
        if (other is UpdateItemResponse) {
            if (this.itemId != other.itemId) return false
            if (this.authenticItemCriteria != other.authenticItemCriteria) return false
            if (this.unknownFields != other.unknownFields) return false} else {
            return false
        }
        return true
    }

    override val protoSize: Int get() {
        return protoSizeImpl(this)
    }

    override fun hashCode(): Int {
        var result: Int = 0
        // Folds each field hash into the running result with the usual multiply-by-31 step, in the
        // same field order as equals.
        result = result * 31 + itemId.hashCode()
        result = result * 31 + authenticItemCriteria.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    fun newBuilder(): Builder {
        return Builder()
                .itemId(this.itemId)
                .authenticItemCriteria(this.authenticItemCriteria)
                .unknownFields(this.unknownFields)
    }

    override fun protoMarshal(): ByteArray {
        return Message.DefaultImpls.protoMarshal(this)
    }

    /**
     * Tag 10 is field 1 with wire type 2 (length-delimited), and 18 is field 2 with wire type 2. A
     * field equal to its default is not written, so an all-default message with no unknown fields
     * encodes to zero bytes.
     */
    fun protoMarshalImpl(receiver: UpdateItemResponse, protoMarshal: Marshaller) {
        if (receiver.itemId != DEFAULT_ITEM_ID) {
            protoMarshal.writeTag(10).writeString(receiver.itemId)
        }
        if (receiver.authenticItemCriteria != DEFAULT_AUTHENTIC_ITEM_CRITERIA) {
            protoMarshal.writeTag(18).writeMessage(receiver.authenticItemCriteria)
        }
        if (receiver.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(receiver.unknownFields)
        }
    }

    // Merges this message's and the other's criteria and unknown fields into a copy of the other
    fun protoMergeImpl(receiver: UpdateItemResponse, other: UpdateItemResponse?): UpdateItemResponse {
        // The result starts from other, so its itemId is other's even when that is the empty
        // default; a null other returns the receiver unchanged. For unknown-field keys present in
        // both maps, the entry from other wins because Map plus keeps the right-hand value.
        return other?.copy {
            authenticItemCriteria = receiver.authenticItemCriteria?.plus(other.authenticItemCriteria) ?: authenticItemCriteria
            unknownFields = receiver.unknownFields + other.unknownFields
        } ?: receiver
    }

    /**
     * Must test exactly the same conditions as protoMarshalImpl; tagSize(1) and tagSize(2) are the
     * sizes of tags 10 and 18 written there, and unknown fields add their own stored sizes.
     */
    fun protoSizeImpl(receiver: UpdateItemResponse): Int {
        var protoSize = 0
        if (receiver.itemId != DEFAULT_ITEM_ID) {
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(receiver.itemId)
        }
        if (receiver.authenticItemCriteria != DEFAULT_AUTHENTIC_ITEM_CRITERIA) {
            protoSize += Sizer.tagSize(2) + Sizer.messageSize(receiver.authenticItemCriteria)
        }
        var unknownSize = 0
        for (entry in receiver.unknownFields.entries) {
            unknownSize += entry.value.size()
        }
        return protoSize + unknownSize
    }

    override operator fun plus(response: UpdateItemResponse?): UpdateItemResponse {
        return protoMergeImpl(this, response)
    }

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(this, marshaller)
    }

    override fun protoUnmarshal(inputStream: InputStream): UpdateItemResponse {
        return Message.DefaultImpls.protoUnmarshal(this, inputStream)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UpdateItemResponse {
        return Companion.protoUnmarshal(protoUnmarshal)
    }

    companion object Companion : Message.Companion<UpdateItemResponse> {
        @JvmField
        var DEFAULT_ITEM_ID: String = ""
        @JvmField
        val DEFAULT_AUTHENTIC_ITEM_CRITERIA: AuthenticItemCriteria = AuthenticItemCriteria()
        /**
         * Starts from a fresh instance whose fields are all defaults and applies the block, so
         * with { itemId = "x" } gives an item id of "x" and a default criteria.
         */
        fun with(block: Builder.() -> Unit): UpdateItemResponse {
            val builder = UpdateItemResponse()
            return builder.copy(block)
        }

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UpdateItemResponse {
            var itemId: String = ""
            var authenticItemCriteria: AuthenticItemCriteria = AuthenticItemCriteria()
            // A later occurrence of a tag overwrites an earlier one, so a repeated field 1 keeps
            // its last value. Any other tag goes to unknownField, and the collected unknown fields
            // are attached when a zero tag ends the loop.
            while(true) {
                val tag: Int = protoUnmarshal.readTag()
                if (tag == 0) {
                    return Builder()
                            .itemId(itemId)
                            .authenticItemCriteria(authenticItemCriteria)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                }
                when (tag) {
                    10 ->
                        itemId = protoUnmarshal.readString()
                    18 ->
                        authenticItemCriteria = protoUnmarshal.readMessage(AuthenticItemCriteria)
                    else ->
                        protoUnmarshal.unknownField()
                }
            }
        }

        @JvmStatic
        fun decode(bytes: ByteArray): UpdateItemResponse {
            return protoUnmarshal(bytes)
        }
    }

    class Builder {
        var itemId: String = DEFAULT_ITEM_ID

        var authenticItemCriteria: AuthenticItemCriteria = DEFAULT_AUTHENTIC_ITEM_CRITERIA

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Sets the privately settable properties directly, which works because Builder is nested
         * inside the class.
         */
        fun build(): UpdateItemResponse {
            val tempResult: UpdateItemResponse = UpdateItemResponse()

            tempResult.itemId = itemId
            tempResult.authenticItemCriteria = authenticItemCriteria
            tempResult.unknownFields = unknownFields
            return  tempResult
        }

        /**
         * A null argument resets the field to DEFAULT_ITEM_ID instead of keeping the builder's
         * previous value.
         */
        fun itemId(build_itemId: String?): Builder {
            this.itemId = build_itemId?: DEFAULT_ITEM_ID
            return this
        }

        fun authenticItemCriteria(build_authenticItemCriteria: AuthenticItemCriteria?): Builder {
            this.authenticItemCriteria = build_authenticItemCriteria?: DEFAULT_AUTHENTIC_ITEM_CRITERIA
            return this
        }

        fun unknownFields(build_unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = build_unknownFields
            return this
        }
    }
}
