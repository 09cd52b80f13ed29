/*
 * Holds one name/value string pair as a protobuf message that can be sized, written, parsed and
 * merged. Setters are private, so copy, with and newBuilder all create instances through Builder.
 * Marshalling writes fields 1 and 2 only when they differ from the companion defaults.
 * protoSizeImpl uses the same skip rule, so the computed size matches the bytes written. Parsing
 * reads tags until it gets 0 and keeps unrecognized fields so they are written back out on
 * re-encoding.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class ItemCustomFacet : Message<ItemCustomFacet>, Serializable {

    var facetName: String = ""
        private set

    var value: String = ""
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Adds, for each non-default field, its tag plus its length-prefixed string, and each unknown
     * field adds its own stored size. An all-default message with no unknown fields sizes to 0.
     */
    fun ItemCustomFacet.protoSizeImpl(): Int {
        var protoSize = 0
        if (facetName != DEFAULT_FACET_NAME) {
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(facetName)
        }
        if (value != DEFAULT_VALUE) {
            protoSize += Sizer.tagSize(2) + Sizer.stringSize(value)
        }
        unknownFields.forEach { protoSize += it.value.size() }
        return protoSize
    }

    /**
     * Tags 10 and 18 are (field << 3) | 2, the length-delimited wire type for fields 1 and 2.
     */
    fun ItemCustomFacet.protoMarshalImpl(protoMarshal: Marshaller) {
        if (facetName != DEFAULT_FACET_NAME) {
            protoMarshal.writeTag(10).writeString(facetName)
        }
        if (value != DEFAULT_VALUE) {
            protoMarshal.writeTag(18).writeString(value)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Takes the other message's fields; unknown fields are combined on the copy's builder
    fun ItemCustomFacet.protoMergeImpl(other: ItemCustomFacet?): ItemCustomFacet {
        // The other message's name and value replace these even when they are empty strings. For a
        // key present in both maps, the other's unknown field wins. A null other returns this
        // unchanged.
        return other?.copy {
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this
    }

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemCustomFacet = Companion.protoUnmarshal(protoUnmarshal)

    override operator fun plus(other: ItemCustomFacet?): ItemCustomFacet = protoMergeImpl(other)

    override fun equals(other: Any?): Boolean {
        if (other !is ItemCustomFacet) return false
        return facetName == other.facetName && value == other.value && unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        // Mixes the same three fields that equals compares, so equal messages hash equally.
        var result = facetName.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun encode() = protoMarshal()

    fun copy(block: Builder.() -> Unit): ItemCustomFacet {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    fun newBuilder() = Builder().facetName(this.facetName).value(this.value).unknownFields(this.unknownFields)

    class Builder constructor() {
        var unknownFields: Map<Int, UnknownField> = emptyMap()
        var facetName: String = DEFAULT_FACET_NAME
        var value: String = DEFAULT_VALUE

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        // A null argument falls back to the default, so built messages never hold null strings.
        fun facetName(facetName: String?) = apply { this.facetName = facetName ?: DEFAULT_FACET_NAME }

        fun value(value: String?) = apply { this.value = value ?: DEFAULT_VALUE }

        fun build(): ItemCustomFacet {
            val facet = ItemCustomFacet()
            facet.facetName = facetName
            facet.value = value
            facet.unknownFields = unknownFields
            return facet
        }
    }

    companion object : Message.Companion<ItemCustomFacet> {

        /**
         * Size and marshal compare against this, and a field equal to its default is left out of
         * the output.
         */
        @JvmField
        var DEFAULT_FACET_NAME = ""

        @JvmField
        var DEFAULT_VALUE = ""

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemCustomFacet {
            var facetName = ""
            var value = ""

            while (true) {
                // A tag of 0 ends the loop. A repeated tag overwrites the earlier value, so the
                // last occurrence wins.
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder()
                            .facetName(facetName)
                            .value(value)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()

                    10 -> facetName = protoUnmarshal.readString()

                    18 -> value = protoUnmarshal.readString()

                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        /**
         * Starts from an empty message, so any field the block does not set keeps its default.
         */
        fun with(block: Builder.() -> Unit): ItemCustomFacet {
            return ItemCustomFacet().copy(block)
        }

        @JvmStatic
        fun decode(arr: ByteArray): ItemCustomFacet = protoUnmarshal(arr)
    }
}
