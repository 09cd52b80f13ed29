/*
 * Holds an address lookup made of prefecture and city strings and converts it to and from protobuf
 * wire format. The properties are read-only and filled by Builder, a companion tag loop decodes,
 * and the marshal and size routines both leave out any field equal to the empty-string default.
 * Because empty means absent on the wire, a decoded message can't tell an empty city from one that
 * was never sent.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class LookupAddress : Message<LookupAddress>, Serializable {

    var prefecture: String = DEFAULT_PREFECTURE
        private set
    var city: String = DEFAULT_CITY
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    fun encode(): ByteArray = protoMarshal()
    fun copy(block: Builder.() -> Unit): LookupAddress = newBuilder().apply(block).build()

    companion object : Message.Companion<LookupAddress> {
        // The empty string is both the default value and the value treated as not present when
        // encoding.
        @JvmField
        val DEFAULT_PREFECTURE: String = ""

        @JvmField
        val DEFAULT_CITY: String = ""

        fun with(block: Builder.() -> Unit): LookupAddress = LookupAddress().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): LookupAddress = protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LookupAddress {
            let {
                // These start empty, so a field missing from the input decodes to the default.
                var prefecture_ = ""
                var city_ = ""
                while (true) {
                    val tag = protoUnmarshal.readTag()
                    when (tag) {
                        // Tag 0 ends reading; unmatched tags were handed to the reader's
                        // unknownField and are attached here.
                        0 -> return Builder().prefecture(prefecture_).city(city_)
                            .unknownFields(protoUnmarshal.unknownFields()).build()
                        // Tag 10 is field 1 with wire type 2 (a length-delimited string), and tag
                        // 18 is field 2; a later repeat of the same tag replaces the earlier
                        // string.
                        10 -> prefecture_ = protoUnmarshal.readString()
                        18 -> city_ = protoUnmarshal.readString()
                        else -> protoUnmarshal.unknownField()
                    }
                }
            } }
    }

    class Builder {
        var prefecture: String = DEFAULT_PREFECTURE
        var city: String = DEFAULT_CITY
        var unknownFields: Map<Int, UnknownField> = emptyMap()
        /**
         * Null becomes the empty default, so a built message never holds a null string.
         */
        fun prefecture(prefecture: String?): Builder =
            apply { this.prefecture = prefecture ?: DEFAULT_PREFECTURE }

        fun city(city: String?): Builder = apply { this.city = city ?: DEFAULT_CITY }
        fun unknownFields(unknownFields: Map<Int, UnknownField>) =
            apply { this.unknownFields = unknownFields }

        fun build(): LookupAddress =
            LookupAddress().also {
                it.prefecture = prefecture
                it.city = city
                it.unknownFields = unknownFields
            }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is LookupAddress) return false
        // Unknown fields take part in equality, and hashCode below folds in the same three values
        // to stay consistent with it.
        return prefecture == other.prefecture && city == other.city && unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        var result = prefecture.hashCode()
        result = 31 * result + city.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun newBuilder(): Builder =
        Builder().prefecture(prefecture).city(city).unknownFields(unknownFields)

    override operator fun plus(address: LookupAddress?): LookupAddress = protoMergeImpl(this, address)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)

    override val protoSize: Int get() = protoSizeImpl(this)

    /**
     * Copies address, so its prefecture and city replace message's outright, even when they are
     * empty. Only the unknown fields are combined, with address's entry winning on a duplicate
     * key. A null address returns message unchanged.
     */
    fun protoMergeImpl(message: LookupAddress, address: LookupAddress?): LookupAddress =
        address?.run {
            copy {
                unknownFields = message.unknownFields + this@run.unknownFields
            }
        } ?: message

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LookupAddress =
        Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Example: with prefecture set and city empty, only tag 10 and the prefecture string are
     * written, followed by any unknown fields.
     */
    fun protoMarshalImpl(message: LookupAddress, protoMarshal: Marshaller) {
        if (message.prefecture != DEFAULT_PREFECTURE)
            protoMarshal.writeTag(10).writeString(message.prefecture)
        if (message.city != DEFAULT_CITY)
            protoMarshal.writeTag(18).writeString(message.city)
        if (message.unknownFields.isNotEmpty())
            protoMarshal.writeUnknownFields(message.unknownFields)
    }

    fun protoSizeImpl(message: LookupAddress): Int {
        var size = 0
        if (message.prefecture != DEFAULT_PREFECTURE)
            // Each condition here mirrors protoMarshalImpl, so the size matches exactly the bytes
            // written there.
            size += Sizer.tagSize(1) + Sizer.stringSize(message.prefecture)
        if (message.city != DEFAULT_CITY)
            size += Sizer.tagSize(2) + Sizer.stringSize(message.city)
        // Unknown fields add their own reported sizes; with an empty map this adds 0.
        size += message.unknownFields.entries.sumOf { it.value.size() }
        return size
    }
}
