/*
 * Holds a protobuf message with two single CategoryStatus values (fields 1 and 2), a repeated
 * CategoryStatus list (field 3), and any unknown fields kept for re-encoding. Decoding goes
 * through the companion's protoUnmarshal, which gathers values and hands them to Builder. Encoding
 * and sizing skip values equal to their defaults. The properties have private setters, and only
 * Builder.build assigns them, so copy, with and merging all create new instances through a
 * Builder.
 */
package com.lordemex.ramen.data.api.proto

import java.io.IOException
import java.io.Serializable

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class CategoryFilter : Message<CategoryFilter>, Serializable {
    var l0Category: CategoryStatus = CategoryStatus()
        private set
    var l1Category: CategoryStatus = CategoryStatus()
        private set
    var l2Categories: List<CategoryStatus> = emptyList()
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    companion object : Message.Companion<CategoryFilter> {
        @JvmField
        val DEFAULT_L0_CATEGORY = CategoryStatus()
        @JvmField
        val DEFAULT_L1_CATEGORY = CategoryStatus()
        @JvmField
        val DEFAULT_L2_CATEGORIES: List<CategoryStatus> = emptyList()

        @JvmStatic
        @Throws(IOException::class)
        fun decode(arr: ByteArray): CategoryFilter = protoUnmarshal(arr)

        @Throws(IOException::class)
        override fun protoUnmarshal(arr: ByteArray): CategoryFilter = super.protoUnmarshal(arr)

        @Throws(IOException::class)
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CategoryFilter {
            var l0Category = CategoryStatus()
            var l1Category = CategoryStatus()
            var l2Categories: List<CategoryStatus> = emptyList()

            // Tags combine the field number and wire type as (field << 3) | 2 for length-delimited
            // data, so 10, 18 and 26 are fields 1, 2 and 3; a tag of 0 ends the loop.
            while (true) when (protoUnmarshal.readTag()) {
                // The unknown fields collected by the unmarshaller are stored on the result, so
                // encoding again writes them back out.
                0 -> return Builder()
                        .l0Category(l0Category)
                        .l1Category(l1Category)
                        .l2Categories(l2Categories)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                10 -> l0Category = protoUnmarshal.readMessage(CategoryStatus)
                18 -> l1Category = protoUnmarshal.readMessage(CategoryStatus)
                26 -> l2Categories = protoUnmarshal.readRepeatedMessage(l2Categories, CategoryStatus, true)
                else -> protoUnmarshal.unknownField()
            }
        }

        /**
         * Starts from an empty instance, so any field the block leaves unset keeps its default.
         */
        fun with(block: Builder.() -> Unit) = CategoryFilter().copy(block)
    }

    fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    @Throws(IOException::class)
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CategoryFilter = Companion.protoUnmarshal(protoUnmarshal)

    fun newBuilder(): Builder = Builder()
            .l0Category(l0Category)
            .l1Category(l1Category)
            .l2Categories(l2Categories)
            .unknownFields(unknownFields)

    override operator fun plus(other: CategoryFilter?): CategoryFilter = protoMergeImpl(other)

    fun CategoryFilter.protoMarshalImpl(protoMarshal: Marshaller) {
        // Compares by CategoryStatus equality, so a value equal to an empty CategoryStatus is left
        // out of the encoding. A filter decoded without field 1 therefore encodes to the same
        // bytes again.
        if (l0Category != DEFAULT_L0_CATEGORY) {
            protoMarshal.writeTag(10).writeMessage(l0Category)
        }
        if (l1Category != DEFAULT_L1_CATEGORY) {
            protoMarshal.writeTag(18).writeMessage(l1Category)
        }
        if (l2Categories.isNotEmpty()) {
            // Every element gets its own tag 26 followed by its length-delimited body.
            l2Categories.forEach { protoMarshal.writeTag(26).writeMessage(it) }
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Merges the other filter's fields into a copy of this one
    fun CategoryFilter.protoMergeImpl(other: CategoryFilter?): CategoryFilter = other?.let {
        // Inside the block, the bare names refer to the Builder's fields, which newBuilder has
        // filled from this filter. Each line combines that value with the one from other.
        this.copy {
            l0Category = l0Category?.plus(other.l0Category) ?: l0Category
            l1Category = l1Category?.plus(other.l1Category) ?: l1Category
            // Concatenation keeps this filter's entries first, so [a] merged with [b, c] gives [a,
            // b, c].
            l2Categories = l2Categories + other.l2Categories
            // On a key present in both maps, the entry from other replaces this one.
            unknownFields = unknownFields + other.unknownFields
        }
    } ?: this

    fun CategoryFilter.protoSizeImpl(): Int {
        var protoSize = 0
        if (l0Category != DEFAULT_L0_CATEGORY) {
            // The field numbers passed to tagSize must match the tags written in protoMarshalImpl
            // (1 for tag 10, 2 for 18, 3 for 26), or the computed size will not match the bytes
            // written.
            protoSize += Sizer.tagSize(1) + Sizer.messageSize(l0Category)
        }
        if (l1Category != DEFAULT_L1_CATEGORY) {
            protoSize += Sizer.tagSize(2) + Sizer.messageSize(l1Category)
        }
        if (l2Categories.isNotEmpty()) {
            // Each element costs its own tag. Three elements add three times tagSize(3), plus the
            // sum of their three message sizes.
            protoSize += (Sizer.tagSize(3) * l2Categories.size) + l2Categories.sumBy { Sizer.messageSize(it) }
        }
        // Summed without a guard because an empty map adds 0.
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    override fun equals(other: Any?): Boolean = other is CategoryFilter &&
            l0Category == other.l0Category &&
            l1Category == other.l1Category &&
            l2Categories == other.l2Categories &&
            unknownFields == other.unknownFields
    /**
     * Uses the same four fields as equals, so equal filters produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + l0Category.hashCode()
        result = 31 * result + l1Category.hashCode()
        result = 31 * result + l2Categories.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    class Builder {
        var l0Category: CategoryStatus = DEFAULT_L0_CATEGORY
        var l1Category: CategoryStatus = DEFAULT_L1_CATEGORY
        var l2Categories: List<CategoryStatus> = DEFAULT_L2_CATEGORIES
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * A null argument resets the field to its default instead of storing null, so the built
         * message never holds null.
         */
        fun l0Category(value: CategoryStatus?) = apply {
            l0Category = value ?: DEFAULT_L0_CATEGORY
        }
        fun l1Category(value: CategoryStatus?) = apply {
            l1Category = value ?: DEFAULT_L1_CATEGORY
        }
        fun l2Categories(value: List<CategoryStatus>?) = apply {
            l2Categories = value ?: DEFAULT_L2_CATEGORIES
        }
        fun unknownFields(value: Map<Int, UnknownField>) = apply {
            unknownFields = value
        }

        fun build(): CategoryFilter = CategoryFilter().also { message ->
            message.l0Category = l0Category
            message.l1Category = l1Category
            message.l2Categories = l2Categories
            message.unknownFields = unknownFields
        }
    }
}
