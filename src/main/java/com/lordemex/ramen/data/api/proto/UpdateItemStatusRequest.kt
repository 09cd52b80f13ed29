/*
 * Holds a protobuf message whose only known field is an Item.Status enum at field 1, together with
 * any unrecognised fields. It moves the message to and from wire bytes through the jp.co.panpanini
 * Marshaller, Unmarshaller and Sizer. Values are set only through Builder, reached via copy,
 * newBuilder or Companion.with. Marshalling omits a status equal to DEFAULT_STATUS, and the size
 * computation uses the same test so it agrees with the bytes written. Decoding reads tags until it
 * gets a zero tag, keeping the last status seen.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class UpdateItemStatusRequest : Message<UpdateItemStatusRequest>, Serializable {
    var status: Item.Status = Item.Status.fromValue(0)
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Starts the builder from this instance's values, so the block only needs to set the fields it
     * changes; the original instance is not modified.
     */
    fun copy(block: Builder.() -> Unit): UpdateItemStatusRequest {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    fun encode(): ByteArray {
        return protoMarshal()
    }

    /**
     * Unknown fields take part in equality, and hashCode combines the same two fields, so equal
     * requests always hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (other is UpdateItemStatusRequest) {
            if (this.status != other.status) return false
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
        result = result * 31 + status.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    fun newBuilder(): Builder {
        return Builder()
                .status(this.status)
                .unknownFields(this.unknownFields)
    }

    override fun protoMarshal(): ByteArray {
        return Message.DefaultImpls.protoMarshal(this)
    }

    /**
     * Tag 8 is field 1 with wire type 0 (varint), the encoding used for enums. A status equal to
     * DEFAULT_STATUS (value 0) is skipped, so a default request with no unknown fields encodes to
     * zero bytes.
     */
    fun protoMarshalImpl(receiver: UpdateItemStatusRequest, protoMarshal: Marshaller) {
        if (receiver.status != DEFAULT_STATUS) {
            protoMarshal.writeTag(8).writeEnum(receiver.status)
        }
        if (receiver.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(receiver.unknownFields)
        }
    }

    // Merges this message's and the other's unknown fields into a copy of the other
    fun protoMergeImpl(receiver: UpdateItemStatusRequest, other: UpdateItemStatusRequest?): UpdateItemStatusRequest {
        // Only unknown fields are combined, and on duplicate keys the entry from other wins. The
        // status always comes from other, even when other holds the default 0 and the receiver
        // does not; a null other returns the receiver.
        return other?.copy {
            unknownFields = receiver.unknownFields + other.unknownFields
        } ?: receiver
    }

    /**
     * Mirrors protoMarshalImpl: tagSize(1) is the size of tag 8, and enumSize measures the varint
     * written for the status.
     */
    fun protoSizeImpl(receiver: UpdateItemStatusRequest): Int {
        var protoSize = 0
        if (receiver.status != DEFAULT_STATUS) {
            protoSize += Sizer.tagSize(1) + Sizer.enumSize(receiver.status)
        }
        var unknownSize = 0
        for (entry in receiver.unknownFields.entries) {
            unknownSize += entry.value.size()
        }
        return protoSize + unknownSize
    }

    override operator fun plus(request: UpdateItemStatusRequest?): UpdateItemStatusRequest {
        return protoMergeImpl(this, request)
    }

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(this, marshaller)
    }

    override fun protoUnmarshal(inputStream: InputStream): UpdateItemStatusRequest {
        return Message.DefaultImpls.protoUnmarshal(this, inputStream)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UpdateItemStatusRequest {
        return Companion.protoUnmarshal(protoUnmarshal)
    }

    companion object Companion : Message.Companion<UpdateItemStatusRequest> {
        @JvmField
        val DEFAULT_STATUS: Item.Status = Item.Status.fromValue(0)
        /**
         * Applies the block to a default instance, so with {} returns a request whose status is
         * DEFAULT_STATUS.
         */
        fun with(block: Builder.() -> Unit): UpdateItemStatusRequest {
            val builder = UpdateItemStatusRequest()
            return builder.copy(block)
        }

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UpdateItemStatusRequest {
            var status: Item.Status = Item.Status.fromValue(0)
            while(true) {
                val tag: Int = protoUnmarshal.readTag()
                if (tag == 0) {
                    return Builder()
                            .status(status)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                }
                // Tag 8 reads the enum through Item.Status, and a later tag 8 replaces an earlier
                // one. Any other tag is kept as an unknown field, and all of them are attached
                // when a zero tag ends the loop.
                when (tag) {
                    8 ->
                        status = protoUnmarshal.readEnum(Item.Status)
                    else ->
                        protoUnmarshal.unknownField()
                }
            }
        }

        @JvmStatic
        fun decode(bytes: ByteArray): UpdateItemStatusRequest {
            return protoUnmarshal(bytes)
        }
    }

    class Builder {
        var status: Item.Status = DEFAULT_STATUS

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun build(): UpdateItemStatusRequest {
            val tempResult: UpdateItemStatusRequest = UpdateItemStatusRequest()

            tempResult.status = status
            tempResult.unknownFields = unknownFields
            return  tempResult
        }

        /**
         * A null argument resets status to DEFAULT_STATUS instead of keeping the builder's
         * previous value.
         */
        fun status(build_status: Item.Status?): Builder {
            this.status = build_status?: DEFAULT_STATUS
            return this
        }

        fun unknownFields(build_unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = build_unknownFields
            return this
        }
    }
}
