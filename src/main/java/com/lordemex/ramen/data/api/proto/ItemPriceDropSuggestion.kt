/*
 * Holds a protocol-buffers message with a title string and two int32 values and converts it to and
 * from wire bytes. Its properties can only be set inside the class, so callers change values by
 * using copy or newBuilder to fill a Builder and then calling build. Encoding writes each field
 * whose value differs from its default, then any unknown fields. protoSize applies the same checks
 * to count bytes ahead of time. Decoding in the companion reads tags until it gets 0 and then
 * builds the result.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ItemPriceDropSuggestion : Message<ItemPriceDropSuggestion>, Serializable {

    var title: String = ""
        private set
    var droppedPrice: Int = DEFAULT_DROPPED_PRICE
        private set
    var priceDropRate: Int = DEFAULT_PRICE_DROP_RATE
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    fun newBuilder(): Builder = Builder()
        .title(title)
        .droppedPrice(droppedPrice)
        .priceDropRate(priceDropRate)
        .unknownFields(unknownFields)

    fun copy(block: Builder.() -> Unit): ItemPriceDropSuggestion = newBuilder().apply(block).build()

    override operator fun plus(suggestion: ItemPriceDropSuggestion?): ItemPriceDropSuggestion =
        protoMergeImpl(suggestion)

    // Returns a copy of the other message when there is one, otherwise this message
    fun ItemPriceDropSuggestion.protoMergeImpl(suggestion: ItemPriceDropSuggestion?): ItemPriceDropSuggestion =
        suggestion?.copy {
            // Kotlin's map plus keeps the argument's entry on a duplicate key, so the other
            // message's unknown fields override this one's.
            unknownFields = this@protoMergeImpl.unknownFields + suggestion.unknownFields
        }?:this

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemPriceDropSuggestion =
        Companion.protoUnmarshal(protoUnmarshal)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    fun ItemPriceDropSuggestion.protoMarshalImpl(protoMarshal: Marshaller) {
        // A field at its default is not written at all, so a message with every field at its
        // default encodes to zero bytes.
        if (title != DEFAULT_TITLE) {
            // Each wire tag is the field number shifted left by three, OR'd with the wire type: 10
            // is field 1 length-delimited, 16 is field 2 varint and 24 is field 3 varint.
            protoMarshal.writeTag(10).writeString(title)
        }
        if (droppedPrice != DEFAULT_DROPPED_PRICE) {
            protoMarshal.writeTag(16).writeInt32(droppedPrice)
        }
        if (priceDropRate != DEFAULT_PRICE_DROP_RATE) {
            protoMarshal.writeTag(24).writeInt32(priceDropRate)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * These conditions must match protoMarshalImpl field for field, or the computed size will not
     * equal the number of bytes actually written.
     */
    fun ItemPriceDropSuggestion.protoSizeImpl(): Int {
        var protoSize = 0
        if (title != DEFAULT_TITLE) {
            // Sizer.tagSize takes the field number (1), not the full wire tag (10).
            protoSize += (Sizer.tagSize(1) +
                    Sizer.stringSize(title)
            )
        }
        if (droppedPrice != DEFAULT_DROPPED_PRICE) {
            protoSize += (Sizer.tagSize(2) +
                    Sizer.int32Size(droppedPrice)
            )
        }
        if (priceDropRate != DEFAULT_PRICE_DROP_RATE) {
            protoSize += (Sizer.tagSize(3) +
                    Sizer.int32Size(priceDropRate)
            )
        }
        // Each unknown field reports its own encoded size, which includes its tag.
        unknownFields.forEach { protoSize += it.value.size() }
        return protoSize
    }

    override fun equals(other: Any?): Boolean {
        return other is ItemPriceDropSuggestion &&
                title == other.title &&
                droppedPrice == other.droppedPrice &&
                priceDropRate == other.priceDropRate &&
                unknownFields == other.unknownFields
    }

    /**
     * Uses the same four properties as equals, so equal messages always hash alike.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + droppedPrice.hashCode()
        result = 31 * result + priceDropRate.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun encode() = protoMarshal()

    class Builder() {
        var title: String = DEFAULT_TITLE
        var droppedPrice: Int = DEFAULT_DROPPED_PRICE
        var priceDropRate: Int = DEFAULT_PRICE_DROP_RATE
        var unknownFields: Map<Int, UnknownField> = mapOf()

        // Each setter maps null to the field's default, so the constructor-style chain in
        // newBuilder and protoUnmarshal can pass values through unchanged.
        fun title(t: String?) = apply { this.title = t ?: DEFAULT_TITLE }
        fun droppedPrice(droppedPrice: Int?) = apply { this.droppedPrice = droppedPrice ?: DEFAULT_DROPPED_PRICE }
        fun priceDropRate(p: Int?) = apply { this.priceDropRate = p ?: DEFAULT_PRICE_DROP_RATE }
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build() = ItemPriceDropSuggestion().apply {
            title = this@Builder.title
            droppedPrice = this@Builder.droppedPrice
            priceDropRate = this@Builder.priceDropRate
            unknownFields = this@Builder.unknownFields
        }
    }

    companion object : Message.Companion<ItemPriceDropSuggestion> {

        @JvmStatic
        fun decode(arr: ByteArray): ItemPriceDropSuggestion = protoUnmarshal(arr)

        /**
         * Starts from an instance whose fields all hold their defaults, so block only has to set
         * what differs.
         */
        fun with(block: Builder.() -> Unit): ItemPriceDropSuggestion = ItemPriceDropSuggestion().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemPriceDropSuggestion {
            // These locals start at the defaults, so a field missing from the input decodes as its
            // default.
            var title = ""
            var droppedPrice = DEFAULT_DROPPED_PRICE
            var priceDropRate = DEFAULT_PRICE_DROP_RATE

            while (true) {
                // A repeated tag overwrites the earlier value: input carrying tag 16 with 5 and
                // then with 7 decodes droppedPrice as 7.
                when (protoUnmarshal.readTag()) {
                    0 -> {
                        return Builder()
                            .title(title)
                            .droppedPrice(droppedPrice)
                            .priceDropRate(priceDropRate)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                    }
                    10 -> title = protoUnmarshal.readString()
                    16 -> droppedPrice = protoUnmarshal.readInt32()
                    24 -> priceDropRate = protoUnmarshal.readInt32()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        /**
         * Unlike the other defaults this is a mutable field, and the marshal and size checks read
         * its value at the time they are called.
         */
        @JvmField
        var DEFAULT_TITLE: String = ""
        const val DEFAULT_DROPPED_PRICE: Int = 0
        const val DEFAULT_PRICE_DROP_RATE: Int = 0
    }
}
