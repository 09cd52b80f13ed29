/*
 * Represents a label with a category and a brand as a protobuf message with two string fields, and
 * converts it to and from the wire format. Outside code cannot assign the fields; values are set
 * only through Builder, which copy, newBuilder, with and the decoder use. Encoding and sizing
 * leave out any field equal to its companion default. Tags the decoder does not recognise are
 * stored in unknownFields and written back on encode.
 */
package com.lordemex.ramen.data.api.proto

import java.io.IOException
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class QueryLabel : Message<QueryLabel>, Serializable {
    var category: String = ""
        private set

    var brand: String = ""
        private set

    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    /**
     * Every known field of the argument replaces this one's, even one at its default, so merging
     * in a label with only a category clears the brand. Where both maps of unknown fields share a
     * key, the argument's entry wins.
     */
    override operator fun plus(label: QueryLabel?): QueryLabel = protoMergeImpl(label)

    fun QueryLabel.protoMergeImpl(label: QueryLabel?): QueryLabel {
        if (label == null) return this

        // The other message's fields win; unknown fields of both are kept
        return label.copy {
            unknownFields = this@protoMergeImpl.unknownFields + label.unknownFields
        } ?: this
    }

    /**
     * Seeds the builder with this label's values, so the block only needs to set what changes, and
     * this label itself is not modified.
     */
    fun copy(block: QueryLabel.Builder.() -> Unit): QueryLabel = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Uses the same default checks as protoMarshalImpl, so the size matches the bytes written;
     * changing one without the other breaks that.
     */
    fun QueryLabel.protoSizeImpl(): Int {
        val _hasCategorySize = if (category != QueryLabel.DEFAULT_CATEGORY) {
            Sizer.tagSize(1) + Sizer.stringSize(category)
        } else {
            0
        }
        val _hasBrandSize = if (brand != QueryLabel.DEFAULT_BRAND) {
            Sizer.tagSize(2) + Sizer.stringSize(brand)
        } else {
            0
        }
        val transientSize = unknownFields.entries.fold(0) {
                acc, (_, unknownField) ->
            acc + unknownField.size()
        }
        return _hasCategorySize + _hasBrandSize + transientSize
    }

    /**
     * Unrecognised tags count toward equality, and hashCode folds in the same three values with
     * the factor 31.
     */
    override fun equals(other: Any?): Boolean = other is QueryLabel
            && category == other.category
            && brand == other.brand
            && unknownFields == other.unknownFields

    override fun hashCode(): Int = (category.hashCode() * 31 + brand.hashCode()) * 31 + unknownFields.hashCode()

    fun newBuilder() = Builder().category(this.category).brand(this.brand).unknownFields(this.unknownFields)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    fun QueryLabel.protoMarshalImpl(protoMarshal: Marshaller) {
        // Tags are (field number << 3) | wire type
        if (category != QueryLabel.DEFAULT_CATEGORY) {
            // 10 is field 1, length-delimited: (1 << 3) | 2.
            protoMarshal.writeTag(10).writeString(this.category)
        }
        if (brand != QueryLabel.DEFAULT_BRAND) {
            // 18 is field 2, length-delimited: (2 << 3) | 2.
            protoMarshal.writeTag(18).writeString(this.brand)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): QueryLabel = Companion.protoUnmarshal(protoUnmarshal)

    companion object : Message.Companion<QueryLabel> {
        @JvmField
        var DEFAULT_CATEGORY: String = ""

        @JvmField
        var DEFAULT_BRAND: String = ""

        @JvmStatic
        fun decode(arr: ByteArray): QueryLabel = protoUnmarshal(arr)

        @Throws(IOException::class)
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): QueryLabel {
            var category: String = ""
            var brand: String = ""

            // Reads tags until readTag gives 0, then builds the label from the last value seen for
            // each field. Any other tag goes to unknownField, and what was collected is attached
            // through unknownFields().
            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder()
                            .category(category)
                            .brand(brand)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()

                    10 -> category = protoUnmarshal.readString()

                    18 -> brand = protoUnmarshal.readString()

                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        override fun protoUnmarshal(arr: ByteArray) = super.protoUnmarshal(arr)

        // Starts from a default label, so fields the block does not set keep their defaults.
        fun with(block: Builder.() -> Unit): QueryLabel = QueryLabel().copy(block)
    }

    class Builder {
        var category: String = QueryLabel.DEFAULT_CATEGORY

        var brand: String = QueryLabel.DEFAULT_BRAND

        /** Map of unknown fields in the object.  */
        var unknownFields: Map<Int, UnknownField> = mapOf()

        /**
         * Passing null stores the default rather than null; brand behaves the same way.
         */
        fun category(category: String?) = apply {
            this.category = category ?: QueryLabel.DEFAULT_CATEGORY
        }

        fun brand(brand: String?) = apply {
            this.brand = brand ?: QueryLabel.DEFAULT_BRAND
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
            this.unknownFields = unknownFields
        }

        /**
         * Returns a fresh label on each call, so later changes to the builder do not reach labels
         * already built.
         */
        fun build(): QueryLabel {
            val label = QueryLabel()
            label.category = category
            label.brand = brand
            label.unknownFields = unknownFields
            return label
        }
    }
}
