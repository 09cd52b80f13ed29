/*
 * Represents a protobuf message with an int32 fee (field 1), two strings, version (2) and message
 * (3), a repeated ItemSalesFeeParam list (4), and any unknown fields read from the wire.
 * Properties have private setters, so instances come from Builder, with, copy, merging or
 * decoding. protoUnmarshal reads tags into local variables until it sees tag 0, then builds the
 * result. Encoding skips fields holding default values, and protoSizeImpl applies the same
 * conditions as protoMarshalImpl so that the computed size matches the bytes written.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ItemSalesFee : Message<ItemSalesFee>, Serializable {
    var fee: Int = DEFAULT_FEE
        private set

    var version: String = ""
        private set

    var message: String = ""
        private set

    var parameter: List<ItemSalesFeeParam> = emptyList()
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    companion object: Message.Companion<ItemSalesFee> {
        const val DEFAULT_FEE = 0

        const val DEFAULT_VERSION: String = ""

        const val DEFAULT_MESSAGE: String = ""

        @JvmField
        val DEFAULT_PARAMETER: List<ItemSalesFeeParam> = emptyList()

        /**
         * Starts from an all-default instance, so any field the block leaves unset keeps its
         * default value.
         */
        fun with(block: Builder.() -> Unit): ItemSalesFee = ItemSalesFee().copy(block)

        override fun protoUnmarshal(unmarshal: Unmarshaller): ItemSalesFee {
            var fee = 0
            var version = ""
            var message = ""
            var parameter: List<ItemSalesFeeParam> = emptyList()

            while (true) {
                val tag = unmarshal.readTag()
                // A tag of 0 marks the end of input. The values collected so far are built, along
                // with the unknown fields the unmarshaller has gathered.
                if (tag == 0) {
                    return Builder()
                            .fee(fee)
                            .version(version)
                            .message(message)
                            .parameter(parameter)
                            .unknownFields(unmarshal.unknownFields())
                            .build()
                }

                when (tag) {
                    // Each tag is (field number << 3) | wire type: 8 is field 1 as a varint, and
                    // 18, 26 and 34 are fields 2, 3 and 4 as length-delimited data.
                    8 -> {
                        val value = unmarshal.readInt32()
                        fee = value
                    }
                    18 -> {
                        val value = unmarshal.readString()
                        version = value
                    }
                    26 -> {
                        val value = unmarshal.readString()
                        message = value
                    }
                    34 -> {
                        // The current list is passed in, so each tag-34 occurrence adds to the
                        // elements read earlier instead of replacing them.
                        parameter = unmarshal.readRepeatedMessage(parameter, ItemSalesFeeParam, true)
                    }
                    else -> unmarshal.unknownField()
                }
            }
        }

        @JvmStatic
        fun decode(buf: ByteArray): ItemSalesFee = protoUnmarshal(buf)
    }

    /**
     * Copies every current value, unknown fields included, so copy changes only what its block
     * sets.
     */
    fun newBuilder(): Builder = Builder()
            .fee(fee)
            .version(version)
            .message(message)
            .parameter(parameter)
            .unknownFields(unknownFields)

    fun copy(block: Builder.() -> Unit): ItemSalesFee = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    /**
     * Unknown fields are compared too, so two messages that differ only in unrecognized data are
     * not equal.
     */
    override fun equals(other: Any?) = when {
        other !is ItemSalesFee -> false
        fee != other.fee -> false
        version != other.version -> false
        message != other.message -> false
        parameter != other.parameter -> false
        unknownFields != other.unknownFields -> false
        else -> true
    }

    override fun hashCode(): Int {
        // Combines the same five fields that equals checks. For example, with fee 2 the running
        // hash starts at 2 and then becomes 2*31 plus the hash of version.
        var hash = fee.hashCode()
        hash = hash * 31 + version.hashCode()
        hash = hash * 31 + message.hashCode()
        hash = hash * 31 + parameter.hashCode()
        hash = hash * 31 + unknownFields.hashCode()
        return hash
    }

    override val protoSize: Int get() = protoSizeImpl()

    override fun protoMarshal(marshal: Marshaller) = protoMarshalImpl(marshal)

    override fun protoUnmarshal(unmarshal: Unmarshaller): ItemSalesFee = ItemSalesFee.protoUnmarshal(unmarshal)

    override operator fun plus(other: ItemSalesFee?): ItemSalesFee = protoMergeImpl(other)

    fun ItemSalesFee.protoMarshalImpl(protoMarshal: Marshaller) {
        // A fee of 0 or an empty string writes no bytes. Decoding starts from the same defaults,
        // so those values survive a round trip.
        if (fee != DEFAULT_FEE) {
            protoMarshal.writeTag(8).writeInt32(fee)
        }
        if (version != DEFAULT_VERSION) {
            protoMarshal.writeTag(18).writeString(version)
        }
        if (message != DEFAULT_MESSAGE) {
            protoMarshal.writeTag(26).writeString(message)
        }
        if (parameter.isNotEmpty()) {
            // Each element is written with its own tag 34, which the decoder accumulates one
            // element at a time.
            parameter.forEach { protoMarshal.writeTag(34).writeMessage(it) }
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Scalar fields are taken from the other message; repeated fields and unknown fields are concatenated
    fun ItemSalesFee.protoMergeImpl(other: ItemSalesFee?): ItemSalesFee = other?.copy {
        // A null other returns this unchanged. Lists concatenate, so [a] + [b] gives [a, b]. For
        // unknown fields with the same key, the entry from other wins. Scalars come from other
        // even when they are defaults, so other.fee 0 replaces a fee of 5.
        parameter = this@protoMergeImpl.parameter + other.parameter
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    fun ItemSalesFee.protoSizeImpl(): Int {
        var protoSize = 0
        if (fee != DEFAULT_FEE) {
            // tagSize takes the field number, not the full tag. A fee of 5 costs 1 tag byte plus 1
            // varint byte.
            protoSize += Sizer.tagSize(1) + Sizer.int32Size(fee)
        }
        if (version != DEFAULT_VERSION) {
            protoSize += Sizer.tagSize(2) + Sizer.stringSize(version)
        }
        if (message != DEFAULT_MESSAGE) {
            protoSize += Sizer.tagSize(3) + Sizer.stringSize(message)
        }
        if (parameter.isNotEmpty()) {
            // Every element is charged one tag, matching the per-element writeTag in
            // protoMarshalImpl.
            protoSize += (Sizer.tagSize(4) * parameter.size) + parameter.sumBy { Sizer.messageSize(it) }
        }
        // Each unknown field reports its own encoded size.
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    class Builder {
        var fee: Int = ItemSalesFee.DEFAULT_FEE

        var version: String = ItemSalesFee.DEFAULT_VERSION

        var message: String = ItemSalesFee.DEFAULT_MESSAGE

        var parameter: List<ItemSalesFeeParam> = ItemSalesFee.DEFAULT_PARAMETER

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * These setters accept null and fall back to the default, so a null input yields the same
         * value as an omitted field.
         */
        fun fee(value: Int?) = apply { this.fee = value ?: ItemSalesFee.DEFAULT_FEE }

        fun version(value: String?) = apply { this.version = value ?: ItemSalesFee.DEFAULT_VERSION }

        fun message(value: String?) = apply { this.message = value ?: ItemSalesFee.DEFAULT_MESSAGE }

        fun parameter(value: List<ItemSalesFeeParam>?) = apply {  this.parameter = value ?: ItemSalesFee.DEFAULT_PARAMETER }

        fun unknownFields(value: Map<Int, UnknownField>) = apply { this.unknownFields = value}

        /**
         * The built message receives the builder's list and map references directly, and this
         * nested class can reach the private setters.
         */
        fun build(): ItemSalesFee = ItemSalesFee().also {
            it.fee = fee
            it.version = version
            it.message = message
            it.parameter = parameter
            it.unknownFields = unknownFields
        }
    }
}
