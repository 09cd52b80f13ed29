/*
 * Models one shipping carrier option (shipping class, display order, eta text and quote) as an
 * immutable protobuf message on the panpanini runtime. Every instance is assembled by Builder,
 * whether through copy, with or the companion's protoUnmarshal, which reads tagged fields and
 * feeds them into a Builder. protoSizeImpl and protoMarshalImpl skip the same default-valued
 * fields. Tags the decoder does not know are kept in unknownFields and written back on encode.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ShippingCarrierOption : Message<ShippingCarrierOption>, Serializable {

    var shippingClass: ShippingClass = ShippingClass()
        private set

    var displayOrder: Int = 0
        private set

    var eta: String = ""
        private set

    var shippingQuote: ShippingQuote = ShippingQuote()
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override fun plus(other: ShippingCarrierOption?): ShippingCarrierOption = protoMergeImpl(other)

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ShippingCarrierOption = Companion.protoUnmarshal(protoUnmarshal)

    fun encode(): ByteArray = protoMarshal()

    /**
     * Seeds a Builder with every current value, unknownFields included, so copy changes only what
     * its block sets and keeps everything else.
     */
    fun newBuilder(): Builder = Builder()
            .shippingClass(shippingClass)
            .displayOrder(displayOrder)
            .eta(eta)
            .shippingQuote(shippingQuote)
            .unknownFields(unknownFields)

    fun copy(block: ShippingCarrierOption.Builder.() -> Unit): ShippingCarrierOption = newBuilder().apply(block).build()

    /**
     * Compares all five properties, unknownFields included, so equal known fields with different
     * unrecognised data are not equal; hashCode folds the same five values with factor 31 so equal
     * options hash alike.
     */
    override fun equals(other: Any?): Boolean = other is ShippingCarrierOption && shippingClass == other.shippingClass && displayOrder == other.displayOrder && eta == other.eta && shippingQuote == other.shippingQuote && unknownFields == other.unknownFields

    override fun hashCode(): Int = (((shippingClass.hashCode() * 31 + displayOrder.hashCode()) * 31 + eta.hashCode()) * 31 + shippingQuote.hashCode()) * 31 + unknownFields.hashCode()

    class Builder {
        var shippingClass: ShippingClass = DEFAULT_SHIPPING_CLASS
        var displayOrder: Int = DEFAULT_DISPLAY_ORDER
        var eta: String = DEFAULT_ETA
        var shippingQuote: ShippingQuote = DEFAULT_SHIPPING_QUOTE
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        // Null maps to the field's default, so shippingClass(null) stores DEFAULT_SHIPPING_CLASS
        // rather than null, and each setter returns the Builder for chaining.
        fun shippingClass(shippingClass: ShippingClass?) = apply { this.shippingClass = shippingClass ?: DEFAULT_SHIPPING_CLASS }
        fun displayOrder(displayOrder: Int?) = apply { this.displayOrder = displayOrder ?: DEFAULT_DISPLAY_ORDER }
        fun eta(eta: String?) = apply { this.eta = eta ?: DEFAULT_ETA }
        fun shippingQuote(shippingQuote: ShippingQuote?) = apply { this.shippingQuote = shippingQuote ?: DEFAULT_SHIPPING_QUOTE }
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build(): ShippingCarrierOption = ShippingCarrierOption().apply {
            shippingClass = this@Builder.shippingClass
            displayOrder = this@Builder.displayOrder
            eta = this@Builder.eta
            shippingQuote = this@Builder.shippingQuote
            unknownFields = this@Builder.unknownFields
        }
    }

    /**
     * A null other returns the receiver. Otherwise the result starts from other, so displayOrder
     * and eta take other's values even when those are defaults. The nested messages become this
     * value plus other's, and unknownFields are joined as maps, with other's entry winning on a
     * shared tag.
     */
    fun ShippingCarrierOption.protoMergeImpl(other: ShippingCarrierOption?): ShippingCarrierOption = other?.copy {
        shippingClass = this@protoMergeImpl.shippingClass?.plus(other.shippingClass) ?: shippingClass
        shippingQuote = this@protoMergeImpl.shippingQuote?.plus(other.shippingQuote) ?: shippingQuote
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    /**
     * Counts only non-default fields, mirroring the conditions in protoMarshalImpl; a field added
     * to one must be added to the other, or the declared size and the written bytes disagree.
     */
    fun ShippingCarrierOption.protoSizeImpl(): Int = Sizer.run {
        var protoSize = 0
        if (shippingClass != DEFAULT_SHIPPING_CLASS) protoSize += tagSize(1) + messageSize(shippingClass)
        if (displayOrder != DEFAULT_DISPLAY_ORDER) protoSize += tagSize(2) + int32Size(displayOrder)
        if (eta != DEFAULT_ETA) protoSize += tagSize(3) + stringSize(eta)
        if (shippingQuote != DEFAULT_SHIPPING_QUOTE) protoSize += tagSize(4) + messageSize(shippingQuote)
        unknownFields.forEach { (tag, field) -> protoSize += field.size() }
        protoSize
    }

    /**
     * Each key is the field number times 8 plus the protobuf wire type. Field 1, a
     * length-delimited message, gives 1*8+2 = 10; field 2, a varint, gives 16; fields 3 and 4 give
     * 26 and 34. Default values are left out, so a displayOrder of 0 writes nothing and decodes
     * back as 0.
     */
    fun ShippingCarrierOption.protoMarshalImpl(protoMarshal: Marshaller) {
        if (shippingClass != DEFAULT_SHIPPING_CLASS) protoMarshal.writeTag(10).writeMessage(shippingClass)
        if (displayOrder != DEFAULT_DISPLAY_ORDER) protoMarshal.writeTag(16).writeInt32(displayOrder)
        if (eta != DEFAULT_ETA) protoMarshal.writeTag(26).writeString(eta)
        if (shippingQuote != DEFAULT_SHIPPING_QUOTE) protoMarshal.writeTag(34).writeMessage(shippingQuote)
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    companion object : Message.Companion<ShippingCarrierOption> {

        const val DEFAULT_DISPLAY_ORDER: Int = 0
        @JvmField
        val DEFAULT_SHIPPING_CLASS: ShippingClass = ShippingClass()
        const val DEFAULT_ETA: String = ""
        @JvmField
        val DEFAULT_SHIPPING_QUOTE: ShippingQuote = ShippingQuote()

        @JvmStatic
        fun decode(arr: ByteArray): ShippingCarrierOption = protoUnmarshal(arr)

        override fun protoUnmarshal(arr: ByteArray): ShippingCarrierOption = super.protoUnmarshal(arr)

        /**
         * Starts from an all-default instance and applies the block to its Builder, so with {
         * displayOrder = 3 } gives an option whose only non-default field is displayOrder.
         */
        fun with(block: ShippingCarrierOption.Builder.() -> kotlin.Unit): ShippingCarrierOption = ShippingCarrierOption().copy(block)

        /**
         * Reads keys until readTag returns 0. A repeated key keeps only its last value, nested
         * messages included, because each case reassigns. Other keys go to unknownField(), and the
         * collected map is taken from the Unmarshaller only after the loop, once all input is
         * read.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ShippingCarrierOption {
            var shippingClass = ShippingClass()
            var displayOrder = 0
            var eta = ""
            var shippingQuote = ShippingQuote()
            loop@ while (true) {
                val tag = protoUnmarshal.readTag()
                when (tag) {
                    0 -> {
                        break@loop
                    }
                    10 -> shippingClass = protoUnmarshal.readMessage(ShippingClass)
                    16 -> displayOrder = protoUnmarshal.readInt32()
                    26 -> eta = protoUnmarshal.readString()
                    34 -> shippingQuote = protoUnmarshal.readMessage(ShippingQuote)
                    else -> protoUnmarshal.unknownField()
                }
            }
            return Builder()
                    .shippingClass(shippingClass)
                    .displayOrder(displayOrder)
                    .eta(eta)
                    .shippingQuote(shippingQuote)
                    .unknownFields(protoUnmarshal.unknownFields())
                    .build()
        }
    }
}
