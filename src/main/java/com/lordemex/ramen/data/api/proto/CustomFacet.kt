/*
 * Holds a facet title and a list of facet values as a protobuf message with hand-written encoding,
 * sizing, merging and decoding. Callers cannot set fields directly; copy, with and the decoder all
 * produce new instances through Builder. protoMarshalImpl and protoSizeImpl skip the same
 * defaults, a default title and an empty list, so the computed size matches the bytes written.
 * Fields with tags the decoder does not handle are kept and written back out on encode.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

import java.io.Serializable

public class CustomFacet : Message<CustomFacet>, Serializable {
    public var facetTitle: String = ""
        private set

    public var facetValues: List<String> = emptyList()
        private set

    /**
     * Holds fields read under unhandled tags, keyed by field number, so they survive a decode
     * followed by an encode.
     */
    public var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    public override val protoSize: Int
        get() = protoSizeImpl()

    public override fun plus(facet: CustomFacet?): CustomFacet = protoMergeImpl(facet)

    public override fun protoMarshal(marshaller: Marshaller): Unit = protoMarshalImpl(marshaller)

    public override fun protoMarshal(): ByteArray = super.protoMarshal()

    public fun encode(): ByteArray = protoMarshal()

    public fun copy(block: CustomFacet.Builder.() -> Unit): CustomFacet {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    public override fun equals(other: Any?): Boolean {
        if (other !is CustomFacet) return false
        return this.facetTitle == other.facetTitle && this.facetValues == other.facetValues &&
            this.unknownFields == other.unknownFields
    }

    /**
     * Combines the same three fields that equals compares, using multiplier 31, so equal instances
     * hash equally.
     */
    public override fun hashCode(): Int {
        var result = facetTitle.hashCode()
        result = 31 * result + facetValues.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    /**
     * Seeds a Builder with the current fields; copy depends on this so that properties the block
     * leaves alone keep their values.
     */
    public fun newBuilder(): Builder = Builder().facetTitle(facetTitle).facetValues(facetValues).unknownFields(unknownFields)

    public fun CustomFacet.protoMarshalImpl(protoMarshal: Marshaller): Unit {
        // Tag 10 is field 1 with wire type 2 (length-delimited): (1 shl 3) or 2 = 10.
        if (this.facetTitle != DEFAULT_FACET_TITLE) {
            protoMarshal.writeTag(10).writeString(this.facetTitle)
        }
        if (this.facetValues.isNotEmpty()) {
            // Each value is written under its own tag 18 (field 2, wire type 2), so three strings
            // produce three tagged entries.
            for(value in this.facetValues) {
                protoMarshal.writeTag(18).writeString(value)
            }
        }
        if (this.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(this.unknownFields)
        }
    }

    // Repeated fields and unknown fields are concatenated; other fields come from the argument.
    public fun CustomFacet.protoMergeImpl(other: CustomFacet?): CustomFacet = other?.copy {
        // The receiver's values come first, so [a] merged with [b] gives [a, b].
        facetValues = this@protoMergeImpl.facetValues + other.facetValues
        // With map plus, the argument's entry wins when both maps hold the same field number.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    public fun CustomFacet.protoSizeImpl(): Int {
        var protoSize = 0
        if (this.facetTitle != DEFAULT_FACET_TITLE) {
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(this.facetTitle)
        }

        if (this.facetValues.isNotEmpty()) {
            val values = this.facetValues
            // Each element costs one tag plus its string size; for two values, the total is 2 *
            // tagSize(2) plus both string sizes.
            protoSize += values.size * Sizer.tagSize(2) + values.sumBy{
                Sizer.stringSize(it)
            }
        }

        for(entry in this.unknownFields) {
            protoSize += entry.value.size()
        }

        return protoSize
    }

    public override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CustomFacet =
            Companion.protoUnmarshal(protoUnmarshal)

    public override fun protoUnmarshal(arr: ByteArray): CustomFacet =
            super.protoUnmarshal(arr)

    public class Builder {
        public var facetTitle: String = DEFAULT_FACET_TITLE

        public var facetValues: List<String> = DEFAULT_FACET_VALUES

        public var unknownFields: Map<Int, UnknownField> = emptyMap()

        public fun facetTitle(facetTitle: String?): Builder {
            // A null title falls back to the default, so callers can pass nullable input.
            this.facetTitle = facetTitle ?: DEFAULT_FACET_TITLE
            return this
        }

        public fun facetValues(facetValues: List<String>?): Builder {
            this.facetValues = facetValues ?: DEFAULT_FACET_VALUES
            return this
        }

        public fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        public fun build(): CustomFacet {
            val facet = CustomFacet()
            facet.facetTitle = facetTitle
            facet.facetValues = facetValues
            facet.unknownFields = unknownFields
            return facet
        }
    }

    public companion object : Message.Companion<CustomFacet> {
        @JvmField
        public var DEFAULT_FACET_TITLE: String = ""

        @JvmField
        public val DEFAULT_FACET_VALUES: List<String> = listOf()

        @JvmStatic
        public fun decode(arr: ByteArray): CustomFacet = protoUnmarshal(arr)

        /**
         * Starts from an empty instance, so Builder properties the block leaves unset take their
         * defaults.
         */
        public fun with(block: CustomFacet.Builder.() -> Unit): CustomFacet =
                CustomFacet().copy(block)

        public override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CustomFacet {
            var facetTitle: String = ""
            var facetValues: List<String> = emptyList()
            // Reads tags until readTag returns 0, then builds the message from the values gathered
            // so far.
            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder()
                    .facetTitle(facetTitle)
                    .facetValues(facetValues)
                    .unknownFields(protoUnmarshal.unknownFields())
                    .build()
            // Any tag other than 0, 10 or 18 goes to unknownField, and what it reads is collected
            // by unknownFields() when the message is built.
            10 -> facetTitle = protoUnmarshal.readString()
            // Passes in the list built so far and reassigns the result, because each value arrives
            // under its own tag 18.
            18 -> facetValues = protoUnmarshal.readRepeated(facetValues, true,
                protoUnmarshal::readString)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        public override fun protoUnmarshal(arr: ByteArray): CustomFacet =
                super.protoUnmarshal(arr)
    }
}
