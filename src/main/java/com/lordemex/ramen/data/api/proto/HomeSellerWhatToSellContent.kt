/*
 * Holds a protobuf message with a title, a repeated list of HomeSellerWhatToSellItem and a Type
 * enum, and converts it to and from wire bytes. Decoding in the companion reads tags until tag 0,
 * collects the known fields into locals, then hands them to a Builder along with any unrecognised
 * fields. Only build() and the property initialisers assign the privately set properties, so
 * instances change only by copying through newBuilder. Encoding and protoSize both skip fields
 * that equal their defaults, so the two must stay in step. plus merges two messages.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class HomeSellerWhatToSellContent : Message<HomeSellerWhatToSellContent>, Serializable {

    companion object : Message.Companion<HomeSellerWhatToSellContent> {
        @JvmField
        val DEFAULT_TITLE: String = ""
        @JvmField
        val DEFAULT_ITEMS: List<HomeSellerWhatToSellItem> = listOf()
        @JvmField
        val DEFAULT_TYPE: Type = Type.fromValue(0)

        @JvmStatic
        fun decode(arr: ByteArray): HomeSellerWhatToSellContent = protoUnmarshal(arr)

        /**
         * Starts from an instance holding all defaults and applies block to its builder.
         */
        fun with(block: Builder.() -> Unit) = HomeSellerWhatToSellContent().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeSellerWhatToSellContent {
            var _title: String = DEFAULT_TITLE
            var _items: List<HomeSellerWhatToSellItem> = listOf()
            var _type: Type = DEFAULT_TYPE

            loop@while (true) {
                // Each tag is the field number shifted left three bits plus the wire type. So 10
                // is field 1 length-delimited, 18 is field 2 length-delimited and 24 is field 3
                // varint. Tag 0 ends the loop.
                when (protoUnmarshal.readTag()) {
                    0 -> break@loop
                    10 -> _title = protoUnmarshal.readString()
                    // Passing in the list read so far means repeated occurrences of field 2 add to
                    // the earlier items instead of replacing them.
                    18 -> _items = protoUnmarshal.readRepeatedMessage(_items, HomeSellerWhatToSellItem.Companion, true)
                    24 -> _type = protoUnmarshal.readEnum(Type.Companion)
                    else -> protoUnmarshal.unknownField()
                }
            }

            // Unrecognised fields recorded by unknownField() are carried into the message, so
            // encode writes them back.
            return Builder()
                    .title(_title)
                    .items(_items)
                    .type(_type)
                    .unknownFields(protoUnmarshal.unknownFields())
                    .build()
        }

    }

    var title: String = DEFAULT_TITLE
        private set

    var items: List<HomeSellerWhatToSellItem> = DEFAULT_ITEMS
        private set

    var type: Type = DEFAULT_TYPE
        private set

    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    override val protoSize: Int get() = protoSizeImpl()

    fun newBuilder() = Builder().also { builder ->
        builder.title = title
        builder.items = items
        builder.type = type
        builder.unknownFields = unknownFields
    }

    fun copy(block: Builder.() -> Unit): HomeSellerWhatToSellContent = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    /**
     * unknownFields takes part in equality, so two messages with the same known fields but
     * different preserved unknown data are not equal.
     */
    override fun equals(other: Any?): Boolean =
            other is HomeSellerWhatToSellContent && title == other.title && items == other.items && type == other.type && unknownFields == other.unknownFields

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + items.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller) = Companion.protoUnmarshal(protoUnmarshal)

    override operator fun plus(content: HomeSellerWhatToSellContent?): HomeSellerWhatToSellContent = protoMergeImpl(content)

    /**
     * A field equal to its default is not written, so an empty title or NO_TYPE produces no bytes
     * and decodes back to the same default. Each item is written under its own tag 18.
     */
    fun HomeSellerWhatToSellContent.protoMarshalImpl(protoMarshal: Marshaller) {
        if (title != DEFAULT_TITLE) {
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

    /**
     * The copy starts from other, so other's title and type win even when they are defaults. Items
     * are concatenated with this message's items first, and on equal keys other's unknown fields
     * replace this one's. A null other returns this unchanged.
     */
    fun HomeSellerWhatToSellContent.protoMergeImpl(other: HomeSellerWhatToSellContent?): HomeSellerWhatToSellContent =
            other?.copy {
                items = this@protoMergeImpl.items + other.items
                unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
            } ?: this

    /**
     * Must count exactly what protoMarshalImpl writes. For example, three items add three field-2
     * tag sizes plus messageSize for each item.
     */
    fun HomeSellerWhatToSellContent.protoSizeImpl(): Int {
        var protoSize = 0
        if (title != DEFAULT_TITLE) {
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(title)
        }
        if (items.isNotEmpty()) {
            protoSize += (Sizer.tagSize(2) * items.size) + items.sumBy { Sizer.messageSize(it) }
        }
        if (type != DEFAULT_TYPE) {
            protoSize += Sizer.tagSize(3) + Sizer.enumSize(type)
        }
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    class Builder {
        var title: String = DEFAULT_TITLE
        var items: List<HomeSellerWhatToSellItem> = DEFAULT_ITEMS
        var type: Type = DEFAULT_TYPE
        var unknownFields: Map<Int, UnknownField> = mapOf()

        /**
         * These setters turn null into the field's default, so a Builder never holds null.
         */
        fun title(title: String?) = this.apply { this.title = title ?: DEFAULT_TITLE }
        fun items(items: List<HomeSellerWhatToSellItem>?) = this.apply { this.items = items ?: DEFAULT_ITEMS }
        fun type(type: Type?) = this.apply { this.type = type ?: DEFAULT_TYPE }
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = this.apply { this.unknownFields = unknownFields }


        fun build() = HomeSellerWhatToSellContent().also { message ->
            message.title = title
            message.items = items
            message.type = type
            message.unknownFields = unknownFields
        }
    }

    enum class Type(override val value: Int) : Message.Enum {
        NO_TYPE(0), SELL_BUY_HOME(1), HOME_TAB(2);

        override fun toString() = name

        companion object : Message.Enum.Companion<Type> {
            @JvmStatic
            override fun fromValue(value: Int) = when (value) {
                0 -> NO_TYPE
                1 -> SELL_BUY_HOME
                2 -> HOME_TAB
                else -> NO_TYPE
            }

            /**
             * Names are matched exactly, and any name that matches none of the three gives NO_TYPE
             * rather than an error.
             */
            @JvmStatic
            fun fromName(name: String) = when (name) {
                "NO_TYPE" -> NO_TYPE
                "SELL_BUY_HOME" -> SELL_BUY_HOME
                "HOME_TAB" -> HOME_TAB
                else -> NO_TYPE
            }

        }
    }
}
