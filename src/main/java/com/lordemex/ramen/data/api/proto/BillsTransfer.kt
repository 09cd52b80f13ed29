/*
 * Represents a protobuf message with two string fields, date as field 1 and message as field 2,
 * and keeps any fields it does not recognise. Properties have private setters, so every instance
 * comes from Builder.build, whether made by parsing in the companion or by copy, newBuilder or
 * with. Encoding writes only fields that differ from their defaults, in field order, followed by
 * the kept unknown fields. protoSize adds up the same pieces, so the two methods must stay in
 * step.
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
class BillsTransfer : Message<BillsTransfer>, Serializable {

    companion object : Message.Companion<BillsTransfer> {

        @JvmField
        var DEFAULT_DATE: String = ""
        @JvmField
        var DEFAULT_MESSAGE: String = ""

        /**
         * Loops until readTag returns 0, which marks the end of input. The locals start empty, so
         * a field that is absent decodes to its default. A tag is the field number shifted left
         * three bits, combined with wire type 2 for length-delimited data: field 1 gives 10 and
         * field 2 gives 18. If a tag repeats, the later value overwrites the earlier one.
         * Unrecognised tags go to the unmarshaller, and what it collects is attached when tag 0
         * arrives.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): BillsTransfer {
            var date: String = ""
            var message: String = ""

            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> return BillsTransfer.Builder().date(date).message(message).unknownFields(protoUnmarshal.unknownFields()).build()
                    10 -> date = protoUnmarshal.readString()
                    18 -> message = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        /**
         * Starts from an all-default instance, so only what the block sets differs from the
         * defaults.
         */
        fun with(block: BillsTransfer.Builder.() -> Unit) = BillsTransfer().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): BillsTransfer = protoUnmarshal(arr)
    }

    var date: String = ""
        private set
    var message: String = ""
        private set

    /**
     * Holds the unrecognised input so that encoding writes it back.
     */
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    /**
     * Leaves this instance unchanged; the block edits a builder preloaded with the current values.
     */
    fun copy(block: BillsTransfer.Builder.() -> Unit): BillsTransfer {
        val builder = this.newBuilder()
        builder.block()
        return builder.build()
    }

    fun newBuilder() = Builder().date(this.date).message(this.message).unknownFields(this.unknownFields)

    override fun protoMarshal(): ByteArray = super.protoMarshal()

    override fun protoUnmarshal(arr: ByteArray): BillsTransfer = super.protoUnmarshal(arr)

    override fun protoUnmarshal(inputStream: InputStream): BillsTransfer = super.protoUnmarshal(inputStream)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): BillsTransfer = Companion.protoUnmarshal(protoUnmarshal)

    override val protoSize: Int get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    fun encode(): ByteArray = this.protoMarshal()

    override operator fun plus(other: BillsTransfer?): BillsTransfer = protoMergeImpl(other)

    override fun equals(other: Any?): Boolean {
        return (other is BillsTransfer
                && date == other.date
                && message == other.message
                && unknownFields == other.unknownFields)
    }

    /**
     * Mixes the same three values that equals compares, so equal messages always hash alike.
     */
    override fun hashCode(): Int {
        var result = date.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    /**
     * Skips a field equal to its default, so decoding returns the default whether the field was
     * written or not.
     */
    fun BillsTransfer.protoMarshalImpl(protoMarshal: Marshaller) {
        if (this.date != DEFAULT_DATE) protoMarshal.writeTag(10).writeString(this.date)
        if (this.message != DEFAULT_MESSAGE) protoMarshal.writeTag(18).writeString(this.message)
        if (!this.unknownFields.isEmpty()) protoMarshal.writeUnknownFields(this.unknownFields)
    }

    /**
     * Returns this when other is null. Otherwise the result takes other's date and message as they
     * are and joins both unknown-field maps; where a key is in both, other's entry wins.
     */
    fun BillsTransfer.protoMergeImpl(other: BillsTransfer?): BillsTransfer = other?.copy {
        this.unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    /**
     * Uses field numbers 1 and 2 here, not the full tags 10 and 18, then adds the size each
     * unknown field reports.
     */
    fun BillsTransfer.protoSizeImpl(): Int {
        var size = 0
        if (this.date != DEFAULT_DATE) {
            size += Sizer.tagSize(1) + Sizer.stringSize(this.date)
        }
        if (this.message != DEFAULT_MESSAGE) {
            size += Sizer.tagSize(2) + Sizer.stringSize(this.message)
        }
        for ((_, value) in this.unknownFields) {
            size += value.size()
        }
        return size
    }

    class Builder {
        var date: String = DEFAULT_DATE
        var message: String = DEFAULT_MESSAGE

        var unknownFields: Map<Int, UnknownField> = mapOf()

        /**
         * A null argument resets the field to its default instead of being stored.
         */
        fun date(date: String?): Builder {
            this.date = date ?: DEFAULT_DATE
            return this
        }
        fun message(message: String?): Builder {
            this.message = message ?: DEFAULT_MESSAGE
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
        /**
         * Runs inside the new object, so the private setters are reachable; the builder's map
         * object is assigned as is.
         */
        fun build() = BillsTransfer().apply {
            date = this@Builder.date
            message = this@Builder.message
            this.unknownFields = this@Builder.unknownFields
        }
    }
}
