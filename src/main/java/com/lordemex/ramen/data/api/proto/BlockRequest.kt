/*
 * Represents a protobuf message with one string field, userID, as field 1, and keeps unrecognised
 * fields so they can be encoded again. Parsing fills a Builder, and every new instance comes from
 * Builder.build, because the public properties have private setters. Encoding skips userID when it
 * equals DEFAULT_USER_I_D and then writes the unknown fields. protoSizeImpl must count exactly
 * what protoMarshalImpl writes.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

@Suppress("unused")
class BlockRequest : Message<BlockRequest>, Serializable {

    companion object : Message.Companion<BlockRequest> {

        @JvmField
        var DEFAULT_USER_I_D: String = ""

        /**
         * Reads until readTag returns 0 at the end of input. Tag 10 is field 1 combined with the
         * length-delimited wire type (1 shl 3 or 2). If tag 10 repeats, the last value wins; if it
         * never appears, userID stays at the default. Any other tag is handed to the unmarshaller
         * and comes back through unknownFields().
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): BlockRequest {
            var userID: String = ""

            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> return BlockRequest.Builder().userID(userID).unknownFields(protoUnmarshal.unknownFields()).build()
                    10 -> userID = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        /**
         * Builds from a fresh default instance, so fields the block leaves alone keep their
         * defaults.
         */
        fun with(block: BlockRequest.Builder.() -> Unit) = BlockRequest().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): BlockRequest = protoUnmarshal(arr)
    }

    var userID: String = ""
        private set

    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    /**
     * Returns a new object; the receiver keeps its values because the block edits only the
     * builder.
     */
    fun copy(block: BlockRequest.Builder.() -> Unit): BlockRequest {
        val builder = this.newBuilder()
        builder.block()
        return builder.build()
    }

    fun newBuilder() = Builder().userID(this.userID).unknownFields(this.unknownFields)

    override fun protoMarshal(): ByteArray = super.protoMarshal()

    override fun protoUnmarshal(arr: ByteArray): BlockRequest = super.protoUnmarshal(arr)

    override fun protoUnmarshal(inputStream: InputStream): BlockRequest = super.protoUnmarshal(inputStream)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): BlockRequest = Companion.protoUnmarshal(protoUnmarshal)

    override val protoSize: Int get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    fun encode(): ByteArray = this.protoMarshal()

    override operator fun plus(other: BlockRequest?): BlockRequest = protoMergeImpl(other)

    /**
     * Unknown fields take part in the comparison, so two messages with the same userID but
     * different kept data are not equal.
     */
    override fun equals(other: Any?): Boolean {
        return (other is BlockRequest
                && userID == other.userID
                && unknownFields == other.unknownFields)
    }

    override fun hashCode(): Int {
        var result = userID.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    /**
     * Writes nothing for a default userID, so an instance with only defaults and no unknown fields
     * encodes to zero bytes.
     */
    fun BlockRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        if (this.userID != DEFAULT_USER_I_D) protoMarshal.writeTag(10).writeString(this.userID)
        if (!this.unknownFields.isEmpty()) protoMarshal.writeUnknownFields(this.unknownFields)
    }

    /**
     * A null other returns this. Otherwise the result takes other's userID, even a default one,
     * and joins the unknown-field maps, with other's entries overriding on shared keys.
     */
    fun BlockRequest.protoMergeImpl(other: BlockRequest?): BlockRequest = other?.copy {
        this.unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    /**
     * Passes field number 1, not tag 10, to tagSize, then adds each unknown field's own size.
     */
    fun BlockRequest.protoSizeImpl(): Int {
        var size = 0
        if (this.userID != DEFAULT_USER_I_D) {
            size += Sizer.tagSize(1) + Sizer.stringSize(this.userID)
        }
        for ((_, value) in this.unknownFields) {
            size += value.size()
        }
        return size
    }

    class Builder {
        var userID: String = DEFAULT_USER_I_D

        var unknownFields: Map<Int, UnknownField> = mapOf()

        /**
         * Null becomes the default, so build never stores a null userID.
         */
        fun userID(userID: String?): Builder {
            this.userID = userID ?: DEFAULT_USER_I_D
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
        /**
         * Assigns inside the new object, where the private setters are visible.
         */
        fun build() = BlockRequest().apply {
            userID = this@Builder.userID
            this.unknownFields = this@Builder.unknownFields
        }
    }
}
