/*
 * Holds one protobuf message: a title string (field 1), a repeated list of
 * HomeSellerInstructionItem messages (field 2), a Type enum (field 3), and any fields the decoder
 * did not recognise. Properties have private setters, so changes go through Builder, reached via
 * newBuilder, copy or the companion's with. encode walks protoMarshalImpl, which writes only
 * non-default fields. protoSizeImpl must count exactly the same fields. decode reads tags in a
 * loop and assembles the result through Builder.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class HomeSellerInstructionContent : Message<HomeSellerInstructionContent>, Serializable {
    enum class Type(override val value: Int): Message.Enum {
        NO_TYPE(0),
        SELL_BUY_HOME(1),
        ;
        override fun toString(): String {
            return name
        }
        companion object: Message.Enum.Companion<Type> {
            @JvmStatic
            override fun fromValue(value: Int) = when (value) {
                0 -> NO_TYPE
                1 -> SELL_BUY_HOME
                else -> NO_TYPE
            }

            /**
             * Matching is exact and case-sensitive; any other name, including "sell_buy_home",
             * yields NO_TYPE.
             */
            @JvmStatic
            fun fromName(name: String) = when (name) {
                "NO_TYPE" -> NO_TYPE
                "SELL_BUY_HOME" -> SELL_BUY_HOME
                else -> NO_TYPE
            }
        }
    }

    /**
     * セクションの見出し
     */
    var title: String = DEFAULT_TITLE
        private set
    /**
     * 説明項目一覧
     */
    var items: List<HomeSellerInstructionItem> = DEFAULT_ITEMS
        private set
    /**
     * コンテンツの種類
     */
    var type: Type = DEFAULT_TYPE
        private set
    /**
     * Stores fields with unrecognised tags, collected during decoding, so that they are written
     * back by protoMarshalImpl and counted by protoSizeImpl.
     */
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    fun newBuilder() = HomeSellerInstructionContent.Builder()
            .title(title)
            .items(items)
            .type(type)
            .unknownFields(unknownFields)

    class Builder {
        var title: String = DEFAULT_TITLE
        var items: List<HomeSellerInstructionItem> = DEFAULT_ITEMS
        var type: Type = DEFAULT_TYPE
        var unknownFields: Map<Int, UnknownField>  = mapOf()

        // Passing null resets the field to its default rather than leaving the previous value.
        fun title(title: String?) = apply { this.title = title ?: DEFAULT_TITLE }
        fun items(items: List<HomeSellerInstructionItem>?) = apply { this.items = items ?: DEFAULT_ITEMS }
        fun type(type: Type?) = apply { this.type = type ?: DEFAULT_TYPE }
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        // The apply block runs on a fresh instance, so the private setters are reachable here and
        // nowhere outside the class.
        fun build(): HomeSellerInstructionContent = HomeSellerInstructionContent().apply {
            this@apply.title = this@Builder.title
            this@apply.items = this@Builder.items
            this@apply.type = this@Builder.type
            this@apply.unknownFields = this@Builder.unknownFields
        }
    }

    override operator fun plus(other: HomeSellerInstructionContent?): HomeSellerInstructionContent = protoMergeImpl(other)

    /**
     * Because the builder is pre-filled from this instance, the block only needs to set the fields
     * it changes.
     */
    fun copy(block: Builder.() -> Unit): HomeSellerInstructionContent {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean {
        return (other is HomeSellerInstructionContent) &&
                title == other.title &&
                items == other.items &&
                type == other.type &&
                unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        // Combines the same four fields that equals compares, so equal messages always produce
        // equal hashes.
        return ((title.hashCode() * 31 + items.hashCode()) * 31 + type.hashCode()) * 31 + unknownFields.hashCode()
    }

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller) = HomeSellerInstructionContent.protoUnmarshal(protoUnmarshal)
    override val protoSize: Int get() = protoSizeImpl()

    // Scalar fields are taken from the other message; repeated items and unknown fields are concatenated.
    fun HomeSellerInstructionContent.protoMergeImpl(other: HomeSellerInstructionContent?): HomeSellerInstructionContent = other?.copy {
        // The copy starts from other, so title and type always come from other, even when other
        // holds defaults. For example, this.title "A" merged with other.title "" gives "". Items
        // are concatenated, this first: [a] + [b] gives [a, b].
        items = this@protoMergeImpl.items + other.items
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    fun HomeSellerInstructionContent.protoMarshalImpl(protoMarshal: Marshaller) {
        if (title != DEFAULT_TITLE) {
            // Each tag is the field number shifted left by 3, combined with the wire type: 10 =
            // 1<<3|2 (length-delimited), 18 = 2<<3|2, 24 = 3<<3|0 (varint).
            protoMarshal.writeTag(10).writeString(title)
        }
        if (items.isNotEmpty()) {
            items.forEach { protoMarshal.writeTag(18).writeMessage(it) }
        }
        if (type != DEFAULT_TYPE) {
            protoMarshal.writeTag(24).writeEnum(type)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    fun HomeSellerInstructionContent.protoSizeImpl(): Int {
        var protoSize = 0
        if (title != DEFAULT_TITLE) {
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(title)
        }
        if (items.isNotEmpty()) {
            // Every list element is written with its own tag, so the tag size is multiplied by the
            // item count.
            protoSize += Sizer.tagSize(2) * items.size + items.sumBy { Sizer.messageSize(it) }
        }
        if (type != DEFAULT_TYPE) {
            protoSize += Sizer.tagSize(3) + Sizer.enumSize(type)
        }
        // An empty map adds nothing to the sum, which matches marshal skipping unknown fields when
        // the map is empty.
        return protoSize + unknownFields.values.sumBy { it.size() }
    }

    companion object: Message.Companion<HomeSellerInstructionContent> {
        @JvmField
        val DEFAULT_TITLE = ""
        @JvmField
        val DEFAULT_ITEMS = emptyList<HomeSellerInstructionItem>()
        @JvmField
        val DEFAULT_TYPE = Type.fromValue(0)

        /**
         * Starts from an all-default instance, so any field the block leaves unset keeps its
         * default.
         */
        fun with(block: Builder.() -> Unit) = HomeSellerInstructionContent().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): HomeSellerInstructionContent = protoUnmarshal(arr)
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeSellerInstructionContent {
            var title = DEFAULT_TITLE
            var items = DEFAULT_ITEMS
            var type = DEFAULT_TYPE

            while (true) {
                when (protoUnmarshal.readTag()) {
                    // Tag 0 ends the loop. Any tag not handled here goes to unknownField, and
                    // unknownFields() returns those collected entries.
                    0 -> return HomeSellerInstructionContent.Builder()
                            .title(title)
                            .items(items)
                            .type(type)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                    10 -> title = protoUnmarshal.readString()
                    // The list built so far is passed in, so repeated tag-18 entries accumulate
                    // instead of replacing earlier ones.
                    18 -> items = protoUnmarshal.readRepeatedMessage(items, HomeSellerInstructionItem.Companion, true)
                    24 -> type = protoUnmarshal.readEnum(Type.Companion)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
