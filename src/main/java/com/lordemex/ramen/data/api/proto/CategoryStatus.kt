/*
 * Models a protobuf message with three fields, an enum view type (field 1), a nested ItemCategory
 * (field 2) and a boolean (field 3), and keeps any unrecognised fields so they survive a round
 * trip. Decoding reads tags in a loop into locals and then assembles the instance through Builder.
 * Sizing and encoding both skip every field that equals its default, so the two must keep the same
 * checks or the reported size will not match the bytes written. Properties have private setters,
 * so changes go through copy or newBuilder, which produce a new instance.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class CategoryStatus : Message<CategoryStatus>, Serializable {

    enum class ViewType(override val value: Int) : Message.Enum {
        NORMAL(0),
        ANY(1),
        SELECTED(2);

        override fun toString(): String {
            return name
        }

        companion object : Message.Enum.Companion<ViewType> {
            @JvmStatic
            override fun fromValue(value: Int) = when (value) {
                0 -> ViewType.NORMAL
                1 -> ViewType.ANY
                2 -> ViewType.SELECTED
                else -> ViewType.NORMAL
            }
            /**
             * Unrecognised names also fall back to NORMAL, mirroring fromValue.
             */
            @JvmStatic
            fun fromName(name: kotlin.String) = when (name) {
                "NORMAL" -> ViewType.NORMAL
                "ANY" -> ViewType.ANY
                "SELECTED" -> ViewType.SELECTED
                else -> ViewType.NORMAL
            }
        }
    }

    var viewType: ViewType = ViewType.fromValue(0)
        private set

    var itemCategory: ItemCategory = ItemCategory()
        private set

    var isSelected: Boolean = DEFAULT_IS_SELECTED
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    companion object : Message.Companion<CategoryStatus> {

        const val DEFAULT_IS_SELECTED: Boolean = false

        fun with(block: Builder.() -> Unit): CategoryStatus = CategoryStatus().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): CategoryStatus = protoUnmarshal(arr)

        /**
         * The DEFAULT constants are what sizing and marshalling compare against to decide whether
         * a field is written at all.
         */
        @JvmField
        val DEFAULT_VIEW_TYPE = CategoryStatus.ViewType.fromValue(0)
        @JvmField
        val DEFAULT_ITEM_CATEGORY = ItemCategory()

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CategoryStatus {
            var viewType: CategoryStatus.ViewType = CategoryStatus.ViewType.fromValue(0)
            var itemCategory = ItemCategory()
            var isSelected: Boolean = DEFAULT_IS_SELECTED

            while (true) {
                // Each tag is the field number shifted left by three, combined with the wire type;
                // a tag of 0 ends the loop at the end of input.
                when (protoUnmarshal.readTag()) {
                    0 -> break
                    // Tag 8 is field 1 (1 << 3) with varint wire type 0.
                    8 -> viewType = protoUnmarshal.readEnum(CategoryStatus.ViewType)
                    // Tag 18 is field 2 (16) with length-delimited wire type 2.
                    18 -> itemCategory = protoUnmarshal.readMessage(ItemCategory)
                    // Tag 24 is field 3 (24) with varint wire type 0; if a tag repeats, the last
                    // value read wins.
                    24 -> isSelected = protoUnmarshal.readBool()
                    else -> protoUnmarshal.unknownField()
                }
            }

            // Unknown fields skipped inside the loop are collected by the unmarshaller and
            // attached here.
            return Builder().viewType(viewType).itemCategory(itemCategory).isSelected(isSelected).unknownFields(
                protoUnmarshal.unknownFields()).build()
        }
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CategoryStatus = CategoryStatus.protoUnmarshal(protoUnmarshal)

    /**
     * A null argument returns this unchanged; otherwise other's view type and flag win, while the
     * categories and unknown-field maps are combined.
     */
    override operator fun plus(other: CategoryStatus?): CategoryStatus = protoMergeImpl(other)

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    fun CategoryStatus.protoSizeImpl(): Int {
        var result = 0

        // For SELECTED, the tag takes 1 byte and the enum value 2 takes 1 byte, adding 2 to the
        // result; NORMAL adds nothing.
        if (viewType != DEFAULT_VIEW_TYPE) result += Sizer.tagSize(1) + Sizer.enumSize(viewType)
        if (itemCategory != DEFAULT_ITEM_CATEGORY) result += Sizer.tagSize(2) + Sizer.messageSize(itemCategory)
        if (isSelected != DEFAULT_IS_SELECTED) result += Sizer.tagSize(3) + Sizer.boolSize(isSelected)
        for (unknownField in unknownFields.values) result += unknownField.size()

        return result
    }

    fun CategoryStatus.protoMarshalImpl(protoMarshal: Marshaller) {
        if (viewType != DEFAULT_VIEW_TYPE) protoMarshal.writeTag(8).writeEnum(viewType)
        if (itemCategory != DEFAULT_ITEM_CATEGORY) protoMarshal.writeTag(18).writeMessage(itemCategory)
        if (isSelected != DEFAULT_IS_SELECTED) protoMarshal.writeTag(24).writeBool(isSelected)
        // Unknown fields are written after the known ones, matching how protoSizeImpl counts them.
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    // Inside the copy block the receiver is the builder made from `other`.
    fun CategoryStatus.protoMergeImpl(other: CategoryStatus?): CategoryStatus = other?.copy {
        this.itemCategory = this@protoMergeImpl.itemCategory?.plus(other.itemCategory) ?: this.itemCategory
        // Map plus lets other's entry replace this one when both hold the same field number.
        this.unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    /**
     * The builder starts from this instance's values, so the block only needs to set what changes;
     * this instance itself stays as it was.
     */
    fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

    fun newBuilder() = Builder().viewType(viewType).itemCategory(itemCategory).isSelected(isSelected).unknownFields(
        unknownFields)

    fun encode() = protoMarshal()

    class Builder {
        var viewType: CategoryStatus.ViewType = DEFAULT_VIEW_TYPE
        var itemCategory: ItemCategory = DEFAULT_ITEM_CATEGORY
        var isSelected: Boolean = DEFAULT_IS_SELECTED
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        // Passing null resets the field to its default rather than leaving the previous value.
        fun viewType(viewType: CategoryStatus.ViewType?) = apply {
            this.viewType = viewType ?: DEFAULT_VIEW_TYPE
        }
        fun itemCategory(itemCategory: ItemCategory?) = apply {
            this.itemCategory = itemCategory ?: DEFAULT_ITEM_CATEGORY
        }
        fun isSelected(isSelected: Boolean?) = apply {
            this.isSelected = isSelected ?: DEFAULT_IS_SELECTED
        }
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
            this.unknownFields = unknownFields
        }

        // Assigning the private setters works here because Builder is nested inside
        // CategoryStatus.
        fun build() = CategoryStatus().also {
            it.viewType = this.viewType
            it.itemCategory = this.itemCategory
            it.isSelected = this.isSelected
            it.unknownFields = this.unknownFields
        }
    }

    @Suppress("BooleanMethodIsAlwaysInverted", "RedundantIf")
    override fun equals(other: Any?): Boolean {
        // unknownFields is compared here as well, matching hashCode.
        if (other !is CategoryStatus) return false
        if (viewType != other.viewType) return false
        if (itemCategory != other.itemCategory) return false
        if (isSelected != other.isSelected) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines the same four properties as equals, using the 31-multiplier pattern.
        var result = viewType.hashCode()
        result = 31 * result + itemCategory.hashCode()
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }
}
