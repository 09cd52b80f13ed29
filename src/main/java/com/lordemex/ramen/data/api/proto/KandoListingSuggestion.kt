/*
 * Represents a protobuf message with a string title as field 1 and three int32 lists as fields 2
 * to 4. Callers cannot set properties directly and get instances only through the nested Builder,
 * via newBuilder, copy or with. protoSizeImpl and protoMarshalImpl leave out fields that hold
 * their default value. The companion's protoUnmarshal reads tags into local variables and then
 * fills a Builder. Fields it does not recognize are kept in unknownFields and written out again
 * when the message is re-encoded.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class KandoListingSuggestion : Message<KandoListingSuggestion>, Serializable {

    /**
     * Private setters are assigned only by Builder.build, so a built instance does not change
     * afterwards; derive changed values with copy instead.
     */
    var categoryIds: List<Int> = emptyList()
        private set
    var brandIds: List<Int> = emptyList()
        private set
    var colorIds: List<Int> = emptyList()
        private set

    var title: String = ""
        private set

    /**
     * Keyed by field number and filled during decoding, so fields this class does not model
     * survive a decode and re-encode round trip.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override val protoSize: Int get() = protoSizeImpl(this)

    /**
     * Delegates to protoMergeImpl, so a + null returns a unchanged.
     */
    override operator fun plus(other: KandoListingSuggestion?): KandoListingSuggestion = protoMergeImpl(this, other)

    override fun protoMarshal(): ByteArray = super.protoMarshal()

    override fun protoMarshal(marshaller: Marshaller): Unit = protoMarshalImpl(this, marshaller)

    override fun protoUnmarshal(arr: ByteArray): KandoListingSuggestion = super.protoUnmarshal(arr)

    override fun protoUnmarshal(inputStream: InputStream): KandoListingSuggestion = super.protoUnmarshal(inputStream)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): KandoListingSuggestion = Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Compares every stored property, including unknownFields; hashCode mixes the same five values
     * with the usual 31 multiplier so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        return other is KandoListingSuggestion && this.title == other.title &&
                this.categoryIds == other.categoryIds &&
                this.brandIds == other.brandIds &&
                this.colorIds == other.colorIds &&
                this.unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        var res = title.hashCode()
        res = 31 * res + categoryIds.hashCode()
        res = 31 * res + brandIds.hashCode()
        res = 31 * res + colorIds.hashCode()
        res = 31 * res + unknownFields.hashCode()
        return res
    }

    class Builder {
        var title: String = DEFAULT_TITLE
        var categoryIds: List<Int> = DEFAULT_CATEGORY_IDS
        var brandIds: List<Int> = DEFAULT_BRAND_IDS
        var colorIds: List<Int> = DEFAULT_COLOR_IDS
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Passing null resets the title to DEFAULT_TITLE rather than leaving the previous value;
         * the list setters below do the same with their defaults.
         */
        fun title(title: String?) = apply { this.title = title ?: DEFAULT_TITLE }
        fun categoryIds(categoryIds: List<Int>?) =
            apply { this.categoryIds = categoryIds ?: DEFAULT_CATEGORY_IDS }
        fun brandIds(brandIds: List<Int>?) =
            apply { this.brandIds = brandIds ?: DEFAULT_BRAND_IDS }
        fun colorIds(colorIds: List<Int>?) =
            apply { this.colorIds = colorIds ?: DEFAULT_COLOR_IDS }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) =
            apply { this.unknownFields = unknownFields }

        /**
         * Builder is nested inside the class, so it can reach the private setters of the new
         * instance.
         */
        fun build(): KandoListingSuggestion = KandoListingSuggestion().let {
            it.title = title
            it.categoryIds = categoryIds
            it.brandIds = brandIds
            it.colorIds = colorIds
            it.unknownFields = unknownFields
            return it
        }
    }

    fun newBuilder(): Builder = Builder()
        .title(title)
        .categoryIds(categoryIds)
        .brandIds(brandIds)
        .colorIds(colorIds)
        .unknownFields(unknownFields)

    /**
     * Starts from a builder holding this instance's values and applies only the changes in block;
     * for example, copy { title = "x" } keeps all three lists and changes only the title.
     */
    fun copy(block: Builder.() -> Unit): KandoListingSuggestion = newBuilder().also { it.apply(block) }.build()

    fun encode(): ByteArray = protoMarshal()

    fun protoSizeImpl(value: KandoListingSuggestion): Int {
        var protoSize = 0
        // Each condition here must match the one in protoMarshalImpl, or the computed size will
        // disagree with the bytes actually written.
        if (value.title != DEFAULT_TITLE) protoSize += Sizer.tagSize(1) + Sizer.stringSize(value.title)
        if (value.categoryIds.isNotEmpty()) protoSize += Sizer.tagSize(2) + Sizer.packedRepeatedSize(value.categoryIds, Sizer::int32Size)
        if (value.brandIds.isNotEmpty()) protoSize += Sizer.tagSize(3) + Sizer.packedRepeatedSize(value.brandIds, Sizer::int32Size)
        if (value.colorIds.isNotEmpty()) protoSize += Sizer.tagSize(4) + Sizer.packedRepeatedSize(value.colorIds, Sizer::int32Size)
        // Each stored unknown field reports its own encoded size, which is added as-is.
        value.unknownFields.forEach { protoSize += it.value.size() }
        return protoSize
    }

    /**
     * The result keeps other's title and joins each list with value's items first. For example,
     * category ids [1,2] merged with [3] give [1,2,3]. In the unknownFields map, other's entry
     * wins when both messages have the same key.
     */
    fun protoMergeImpl(value: KandoListingSuggestion, other: KandoListingSuggestion?): KandoListingSuggestion = when (other) {
        null -> value
        else -> other.copy {
            categoryIds = value.categoryIds + other.categoryIds
            brandIds = value.brandIds + other.brandIds
            colorIds = value.colorIds + other.colorIds
            unknownFields = value.unknownFields + other.unknownFields
        }
    }

    fun protoMarshalImpl(value: KandoListingSuggestion, protoMarshal: Marshaller) {
        // Tag 10 is field 1 with wire type 2 (length-delimited); 18, 26 and 34 are fields 2, 3 and
        // 4 with wire type 2, which the packed form uses.
        if (value.title != DEFAULT_TITLE) protoMarshal.writeTag(10).writeString(value.title)
        if (value.categoryIds.isNotEmpty()) protoMarshal.writeTag(18).writePackedRepeated(value.categoryIds, Sizer::int32Size, protoMarshal::writeInt32)
        if (value.brandIds.isNotEmpty()) protoMarshal.writeTag(26).writePackedRepeated(value.brandIds, Sizer::int32Size, protoMarshal::writeInt32)
        if (value.colorIds.isNotEmpty()) protoMarshal.writeTag(34).writePackedRepeated(value.colorIds, Sizer::int32Size, protoMarshal::writeInt32)
        if (value.unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(value.unknownFields)
    }

    companion object : Message.Companion<KandoListingSuggestion> {
        @JvmField
        var DEFAULT_TITLE: String = ""
        @JvmField
        val DEFAULT_CATEGORY_IDS: List<Int> = emptyList()
        @JvmField
        val DEFAULT_BRAND_IDS: List<Int> = emptyList()
        @JvmField
        val DEFAULT_COLOR_IDS: List<Int> = emptyList()

        @JvmStatic
        fun decode(arr: ByteArray): KandoListingSuggestion = protoUnmarshal(arr)

        override fun protoUnmarshal(arr: ByteArray): KandoListingSuggestion = super.protoUnmarshal(arr)

        /**
         * Builds from an empty instance, so any field that block does not set keeps its default.
         */
        fun with(block: KandoListingSuggestion.Builder.() -> Unit): KandoListingSuggestion = KandoListingSuggestion().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): KandoListingSuggestion {
            return Builder().apply {
                // Values are gathered in locals and handed to the builder only after the loop,
                // once the whole input has been read.
                var builderCategoryIds: List<Int> = emptyList()

                var builderBrandIds: List<Int> = emptyList()

                var builderColorIds: List<Int> = emptyList()

                var builderTitle: String = ""

                // Tags are (field number << 3) | wire type; repeated fields accept packed and unpacked forms
                @Suppress("LoopWithTooManyJumpStatements")
                while (true) {
                    when (protoUnmarshal.readTag()) {
                        // A tag of 0 ends the loop and marks the end of the input.
                        0 -> break
                        // If the title appears more than once, the last value read wins.
                        10 -> builderTitle = protoUnmarshal.readString()
                        // Tag 16 is field 2 written as a single varint and tag 18 is the packed
                        // form; the list read so far is passed in, and the result replaces it.
                        16, 18 -> builderCategoryIds = protoUnmarshal.readRepeated(builderCategoryIds, false, protoUnmarshal::readInt32)
                        24, 26 -> builderBrandIds = protoUnmarshal.readRepeated(builderBrandIds, false, protoUnmarshal::readInt32)
                        32, 34 -> builderColorIds = protoUnmarshal.readRepeated(builderColorIds, false, protoUnmarshal::readInt32)
                        else -> protoUnmarshal.unknownField()
                    }
                }
                title(builderTitle)
                categoryIds(builderCategoryIds)
                brandIds(builderBrandIds)
                colorIds(builderColorIds)
                // The else branch above records unrecognized fields in the unmarshaller, and they
                // are collected here.
                unknownFields(protoUnmarshal.unknownFields())
            }.build()
        }
    }
}
