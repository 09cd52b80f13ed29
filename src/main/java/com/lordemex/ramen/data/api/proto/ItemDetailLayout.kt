/*
 * Holds an item detail page layout as a protobuf message: a list of components plus a top bar and
 * a bottom bar message. It converts the layout to and from the wire format through the panpanini
 * Marshaller, Unmarshaller and Sizer. From outside, instances are read-only; every new value goes
 * through Builder, which copy, newBuilder, with and decode all use. Encoding writes only fields
 * that differ from the companion defaults, and protoSizeImpl applies the same skip rules so its
 * size matches the written bytes. Unrecognized tags met while decoding are kept in unknownFields
 * and written back on encode.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * ItemDetailLayout represents the layout of item detail page
 */
class ItemDetailLayout : Message<ItemDetailLayout>, Serializable {
    var components: List<ItemDetailComponent> = listOf()
        private set

    var topBarComponent: ItemDetailTopBarComponent = ItemDetailTopBarComponent()
        private set

    var bottomBarComponent: ItemDetailBottomBarComponent = ItemDetailBottomBarComponent()
        private set

    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set
    
    /**
     * Seeds a Builder with every current field, lets the block overwrite some of them, and builds
     * a new instance, so the receiver is left unchanged.
     */
    fun copy(block: Builder.() -> Unit): ItemDetailLayout = newBuilder().apply(block).build()
    override fun protoMarshal(marshaller: Marshaller): Unit = protoMarshalImpl(marshaller)
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemDetailLayout = ItemDetailLayout.protoUnmarshal(protoUnmarshal)
    override val protoSize: Int get() = protoSizeImpl()
    override operator fun plus(other: ItemDetailLayout?): ItemDetailLayout = protoMergeImpl(other)
    fun newBuilder(): Builder = Builder()
        .components(components)
        .topBarComponent(topBarComponent)
        .bottomBarComponent(bottomBarComponent)
        .unknownFields(unknownFields)
    fun encode(): ByteArray = protoMarshal()

    class Builder {
        var components: List<ItemDetailComponent> = DEFAULT_COMPONENTS
        var topBarComponent: ItemDetailTopBarComponent = DEFAULT_TOP_BAR_COMPONENT
        var bottomBarComponent: ItemDetailBottomBarComponent = DEFAULT_BOTTOM_BAR_COMPONENT
        var unknownFields: Map<Int, UnknownField> = mapOf()

        // A null argument resets the field to its default instead of storing null, so a built
        // message never holds null fields.
        fun components(components: List<ItemDetailComponent>?) = apply { this.components = components ?: DEFAULT_COMPONENTS }

        fun topBarComponent(topBarComponent: ItemDetailTopBarComponent?) = apply { this.topBarComponent = topBarComponent ?: DEFAULT_TOP_BAR_COMPONENT }

        fun bottomBarComponent(bottomBarComponent: ItemDetailBottomBarComponent?) = apply { this.bottomBarComponent = bottomBarComponent ?: DEFAULT_BOTTOM_BAR_COMPONENT }
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build() = ItemDetailLayout().also {
            it.components = components
            it.topBarComponent = topBarComponent
            it.bottomBarComponent = bottomBarComponent
            it.unknownFields = unknownFields
        }
    }

    companion object : Message.Companion<ItemDetailLayout> {
        @JvmField
        val DEFAULT_COMPONENTS = listOf<ItemDetailComponent>()

        @JvmField
        val DEFAULT_TOP_BAR_COMPONENT = ItemDetailTopBarComponent()

        @JvmField
        val DEFAULT_BOTTOM_BAR_COMPONENT = ItemDetailBottomBarComponent()

        @JvmStatic fun decode(arr: ByteArray): ItemDetailLayout = protoUnmarshal(arr)

        /**
         * Starts from an all-default layout, so any field the block does not set keeps its
         * companion default.
         */
        fun with(block: Builder.() -> Unit): ItemDetailLayout = ItemDetailLayout().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemDetailLayout {
            var components: List<ItemDetailComponent> = listOf()
            var topBarComponent = ItemDetailTopBarComponent()
            var bottomBarComponent = ItemDetailBottomBarComponent()
            // Loops until readTag returns 0, which marks the end of input; the message is built
            // only at that point.
            while (true) {
                val tag = protoUnmarshal.readTag()
                when (tag) {
                    0 -> return Builder()
                        .components(components)
                        .topBarComponent(topBarComponent)
                        .bottomBarComponent(bottomBarComponent)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    // Each tag-10 record adds to the list read so far, so repeated components
                    // accumulate in wire order.
                    10 -> components = protoUnmarshal.readRepeatedMessage(components, ItemDetailComponent, true)
                    // If tag 18 or 26 appears more than once, each later value replaces the
                    // earlier one, so the last occurrence wins.
                    18 -> topBarComponent = protoUnmarshal.readMessage(ItemDetailTopBarComponent)
                    26 -> bottomBarComponent = protoUnmarshal.readMessage(ItemDetailBottomBarComponent)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    // Tags are (field number shl 3) or 2, the length-delimited wire type
    fun ItemDetailLayout.protoMarshalImpl(protoMarshal: Marshaller) {
        if (components.isNotEmpty()) {
            for (one in components) {
                protoMarshal.writeTag(10).writeMessage(one)
            }
        }
        // A bar equal to the default is left out of the bytes; on decode a missing field falls
        // back to a fresh default instance.
        if (topBarComponent != DEFAULT_TOP_BAR_COMPONENT) {
            protoMarshal.writeTag(18).writeMessage(topBarComponent)
        }
        if (bottomBarComponent != DEFAULT_BOTTOM_BAR_COMPONENT) {
            protoMarshal.writeTag(26).writeMessage(bottomBarComponent)
        }
        // Unknown fields kept from decoding are written after the known ones, so re-encoded bytes
        // still carry data this class does not model.
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    /**
     * Builds on other, so where both sides hold a value, other's side decides. Components become
     * this list followed by other's, bars are merged with plus, and unknown fields with the same
     * number take other's entry. Merging with null returns this. For example, if this has
     * components [a] and other has [b], the result has [a, b].
     */
    fun ItemDetailLayout.protoMergeImpl(other: ItemDetailLayout?): ItemDetailLayout = other?.copy {
        components = this@protoMergeImpl.components + other.components
        topBarComponent = this@protoMergeImpl.topBarComponent?.plus(other.topBarComponent) ?: topBarComponent
        bottomBarComponent = this@protoMergeImpl.bottomBarComponent?.plus(other.bottomBarComponent) ?: bottomBarComponent
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    fun ItemDetailLayout.protoSizeImpl(): Int {
        var size = 0

        if (components.isNotEmpty()) {
            // Every component carries its own field-1 tag, so the tag cost is multiplied by the
            // count; three components add three tag sizes plus each message size.
            size += Sizer.tagSize(1) * components.size
            for (one in components) {
                size += Sizer.messageSize(one)
            }
        }
        // These conditions mirror protoMarshalImpl; if either one changes, the other must change
        // too, or protoSize will disagree with the encoded length.
        if (topBarComponent != DEFAULT_TOP_BAR_COMPONENT) {
            size += Sizer.tagSize(2) + Sizer.messageSize(topBarComponent)
        }
        if (bottomBarComponent != DEFAULT_BOTTOM_BAR_COMPONENT) {
            size += Sizer.tagSize(3) + Sizer.messageSize(bottomBarComponent)
        }
        return size + unknownFields.map { it.value.size() }.sum()
    }

    /**
     * Compares the three known fields and the unknown fields.
     */
    override fun equals(other: Any?): Boolean = this === other || (other is ItemDetailLayout && 
        this.components == other.components &&
        this.topBarComponent == other.topBarComponent &&
        this.bottomBarComponent == other.bottomBarComponent &&
        this.unknownFields == other.unknownFields)

    override fun hashCode(): Int {
        // Folds in the same four fields that equals compares, multiplying by 31 at each step, so
        // equal messages always hash alike.
        var hash = components.hashCode()
        hash = 31 * hash + topBarComponent.hashCode()
        hash = 31 * hash + bottomBarComponent.hashCode()
        hash = 31 * hash + unknownFields.hashCode()
        return hash
    }
}
