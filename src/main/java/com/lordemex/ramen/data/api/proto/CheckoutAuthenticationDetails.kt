/*
 * Holds checkout authentication details as a protobuf message with a nested option fee message,
 * encoded and decoded through the Marshaller, Unmarshaller and Sizer runtime. Each message's
 * properties have private setters, so callers fill them through a Builder, copy or the companion's
 * with, and change them only by building a new object. On encode, only fields that differ from
 * their defaults are written, in field-number order, followed by any unknown fields. protoSize
 * gives the byte count for that same output. On decode, the companion's protoUnmarshal reads tags
 * until it gets 0, then stores the collected values in a builder and builds the object.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Every default is a zero value ("", 0, empty list, SalesTax()), and none of them is written on
 * the wire, so an all-default instance encodes to zero bytes.
 */
class CheckoutAuthenticationDetails : Message<CheckoutAuthenticationDetails>, java.io.Serializable {
    var name: String = ""
        private set
    var imageUrl: String = ""
        private set
    var price: Int = 0
        private set
    /**
     * Field 4, repeated. Order is kept on encode, and decoding adds each occurrence in the order
     * it is read.
     */
    var optionFees: List<OptionFee> = emptyList()
        private set
    var checksum: String = ""
        private set
    /**
     * Field 6. It is written only when it does not equal DEFAULT_SALES_TAX, so a SalesTax equal to
     * the default decodes back as the default.
     */
    var salesTax: SalesTax = SalesTax()
        private set
    /**
     * Holds tags that this class does not recognize during decoding, so that re-encoding writes
     * them back after the known fields.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    class Builder {
        var name: String = CheckoutAuthenticationDetails.DEFAULT_NAME
        /**
         * Each nullable setter turns null into the field's default, so name(null) gives "", and it
         * returns the builder for chaining.
         */
        fun name(name: String?) = apply {
            this.name = name ?: CheckoutAuthenticationDetails.DEFAULT_NAME
        }
        var imageUrl: String = CheckoutAuthenticationDetails.DEFAULT_IMAGE_URL
        fun imageUrl(imageUrl: String?) = apply {
            this.imageUrl = imageUrl ?: CheckoutAuthenticationDetails.DEFAULT_IMAGE_URL
        }
        var price: Int = CheckoutAuthenticationDetails.DEFAULT_PRICE
        fun price(price: Int?) = apply {
            this.price = price ?: CheckoutAuthenticationDetails.DEFAULT_PRICE
        }
        var optionFees: List<CheckoutAuthenticationDetails.OptionFee> = CheckoutAuthenticationDetails.DEFAULT_OPTION_FEES
        fun optionFees(optionFees: List<CheckoutAuthenticationDetails.OptionFee>?) = apply {
            this.optionFees = optionFees ?: CheckoutAuthenticationDetails.DEFAULT_OPTION_FEES
        }
        var checksum: String = CheckoutAuthenticationDetails.DEFAULT_CHECKSUM
        fun checksum(checksum: String?) = apply {
            this.checksum = checksum ?: CheckoutAuthenticationDetails.DEFAULT_CHECKSUM
        }
        var salesTax: SalesTax = CheckoutAuthenticationDetails.DEFAULT_SALES_TAX
        fun salesTax(salesTax: SalesTax?) = apply {
            this.salesTax = salesTax ?: CheckoutAuthenticationDetails.DEFAULT_SALES_TAX
        }

        /**
         * Map of unknown fields attached to this Message.
         */
        var unknownFields: Map<Int, UnknownField> = mapOf()
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
            this.unknownFields = unknownFields
        }
        /**
         * Assigns each builder value to the new object. The list and the SalesTax are assigned by
         * reference, so the built object and the builder point at the same instances.
         */
        fun build(): CheckoutAuthenticationDetails = CheckoutAuthenticationDetails().also { obj ->
            obj.name = this.name
            obj.imageUrl = this.imageUrl
            obj.price = this.price
            obj.optionFees = this.optionFees
            obj.checksum = this.checksum
            obj.salesTax = this.salesTax
            obj.unknownFields = this.unknownFields
        }
    }


    /**
     * Starts from this object's current values, so copy changes only what its block sets.
     */
    fun newBuilder(): Builder = Builder().also { builder ->
        builder.name = this.name
        builder.imageUrl = this.imageUrl
        builder.price = this.price
        builder.optionFees = this.optionFees
        builder.checksum = this.checksum
        builder.salesTax = this.salesTax
        builder.unknownFields = this.unknownFields
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * A null other returns this same instance unchanged.
     */
    override operator fun plus(other: com.lordemex.ramen.data.api.proto.CheckoutAuthenticationDetails?): com.lordemex.ramen.data.api.proto.CheckoutAuthenticationDetails = protoMergeImpl(other)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CheckoutAuthenticationDetails = Companion.protoUnmarshal(protoUnmarshal)

    /**
     * For example, details.copy { price = 500 } returns a new object with every other field equal
     * to details, and leaves details itself unchanged.
     */
    fun copy(block: Builder.() -> Unit): CheckoutAuthenticationDetails {
        val builder = newBuilder()
        block(builder)
        return builder.build()
    }

    /**
     * unknownFields is part of the comparison, so two messages that differ only in unrecognized
     * tags are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is com.lordemex.ramen.data.api.proto.CheckoutAuthenticationDetails) return false
        return name == other.name &&
            imageUrl == other.imageUrl &&
            price == other.price &&
            optionFees == other.optionFees &&
            checksum == other.checksum &&
            salesTax == other.salesTax &&
            unknownFields == other.unknownFields
    }

    /**
     * Multiplies by 31 before adding each field's hash, over the same seven fields that equals
     * compares, so equal objects always hash the same.
     */
    override fun hashCode() = (((((((((((name.hashCode() * 31) + imageUrl.hashCode()) * 31) + price.hashCode()) * 31) + optionFees.hashCode()) * 31) + checksum.hashCode()) * 31) + salesTax.hashCode()) * 31) + unknownFields.hashCode()

    fun encode(): ByteArray = protoMarshal()

    /**
     * Each tag is the field number times 8 plus the wire type. For example, name is field 1 and
     * length-delimited, giving 1*8+2=10, and price is field 3 and a varint, giving 3*8+0=24.
     */
    fun CheckoutAuthenticationDetails.protoMarshalImpl(protoMarshal: Marshaller) {
        if (name != DEFAULT_NAME) {
            protoMarshal.writeTag(10).writeString(name)
        }
        if (imageUrl != DEFAULT_IMAGE_URL) {
            protoMarshal.writeTag(18).writeString(imageUrl)
        }
        if (price != DEFAULT_PRICE) {
            protoMarshal.writeTag(24).writeInt32(price)
        }
        if (optionFees.isNotEmpty()) {
            // Each fee gets its own tag 34 (field 4, length-delimited) followed by the nested
            // message, so three fees produce three tagged entries.
            optionFees.forEach { protoMarshal.writeTag(34).writeMessage(it) }
        }
        if (checksum != DEFAULT_CHECKSUM) {
            protoMarshal.writeTag(42).writeString(checksum)
        }
        if (salesTax != DEFAULT_SALES_TAX) {
            protoMarshal.writeTag(50).writeMessage(salesTax)
        }
        if (unknownFields.isNotEmpty()) {
            // Unknown fields are written after all known fields.
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Repeated fields are appended, the sales tax is merged and the remaining fields are taken from other.
    fun CheckoutAuthenticationDetails.protoMergeImpl(other: CheckoutAuthenticationDetails?): CheckoutAuthenticationDetails = other?.copy {
        // This object's fees come first and other's follow, so [a] merged with [b] gives [a, b].
        optionFees = this@protoMergeImpl.optionFees + other.optionFees
        // Combines the two through SalesTax.plus, with this object's value as the receiver.
        salesTax = this@protoMergeImpl.salesTax?.plus(other.salesTax) ?: salesTax
        // When both maps hold the same key, other's entry replaces this object's.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    /**
     * Must count the same bytes that protoMarshalImpl writes, using the same skip-if-default
     * checks. A condition changed in one needs the same change in the other.
     */
    fun CheckoutAuthenticationDetails.protoSizeImpl(): Int {
        var protoSize = 0
        if (name != DEFAULT_NAME) {
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(name)
        }
        if (imageUrl != DEFAULT_IMAGE_URL) {
            protoSize += Sizer.tagSize(2) + Sizer.stringSize(imageUrl)
        }
        if (price != DEFAULT_PRICE) {
            protoSize += Sizer.tagSize(3) + Sizer.int32Size(price)
        }
        if (optionFees.isNotEmpty()) {
            // One tag per element. For example, two fees add 2 * tagSize(4) plus the messageSize
            // of each fee.
            protoSize += (Sizer.tagSize(4) * optionFees.size) + optionFees.sumBy { Sizer.messageSize(it) }
        }
        if (checksum != DEFAULT_CHECKSUM) {
            protoSize += Sizer.tagSize(5) + Sizer.stringSize(checksum)
        }
        if (salesTax != DEFAULT_SALES_TAX) {
            protoSize += Sizer.tagSize(6) + Sizer.messageSize(salesTax)
        }
        // No emptiness check is needed here, because an empty map sums to 0.
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    /**
     * A nested message with name as field 1 and price as field 2, following the same builder,
     * copy, merge and size pattern as the outer class.
     */
    class OptionFee : Message<OptionFee>, java.io.Serializable {
        var name: String = ""
            private set
        var price: Int = 0
            private set
        var unknownFields: Map<Int, UnknownField> = emptyMap()
            private set

        class Builder {
            var name: String = CheckoutAuthenticationDetails.OptionFee.DEFAULT_NAME
            fun name(name: String?) = apply {
                this.name = name ?: CheckoutAuthenticationDetails.OptionFee.DEFAULT_NAME
            }
            var price: Int = CheckoutAuthenticationDetails.OptionFee.DEFAULT_PRICE
            fun price(price: Int?) = apply {
                this.price = price ?: CheckoutAuthenticationDetails.OptionFee.DEFAULT_PRICE
            }

            /**
             * Map of unknown fields attached to this Message.
             */
            var unknownFields: Map<Int, UnknownField> = mapOf()
            fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
                this.unknownFields = unknownFields
            }
            fun build(): CheckoutAuthenticationDetails.OptionFee = CheckoutAuthenticationDetails.OptionFee().also { obj ->
                obj.name = this.name
                obj.price = this.price
                obj.unknownFields = this.unknownFields
            }
        }


        /**
         * Copies the current values so that copy starts from this fee.
         */
        fun newBuilder(): Builder = Builder().also { builder ->
            builder.name = this.name
            builder.price = this.price
            builder.unknownFields = this.unknownFields
        }

        override val protoSize: Int
            get() = protoSizeImpl()

        override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

        override operator fun plus(other: com.lordemex.ramen.data.api.proto.CheckoutAuthenticationDetails.OptionFee?): com.lordemex.ramen.data.api.proto.CheckoutAuthenticationDetails.OptionFee = protoMergeImpl(other)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CheckoutAuthenticationDetails.OptionFee = Companion.protoUnmarshal(protoUnmarshal)

        fun copy(block: Builder.() -> Unit): CheckoutAuthenticationDetails.OptionFee {
            val builder = newBuilder()
            block(builder)
            return builder.build()
        }

        override fun equals(other: Any?): Boolean {
            if (other !is com.lordemex.ramen.data.api.proto.CheckoutAuthenticationDetails.OptionFee) return false
            return name == other.name &&
                price == other.price &&
                unknownFields == other.unknownFields
        }

        override fun hashCode() = (((name.hashCode() * 31) + price.hashCode()) * 31) + unknownFields.hashCode()

        fun encode(): ByteArray = protoMarshal()

        fun OptionFee.protoMarshalImpl(protoMarshal: Marshaller) {
            if (name != DEFAULT_NAME) {
                protoMarshal.writeTag(10).writeString(name)
            }
            if (price != DEFAULT_PRICE) {
                // Tag 16 is field 2 as a varint (2*8+0). A price of 0 is not written, so the fee
                // decodes with price 0 again.
                protoMarshal.writeTag(16).writeInt32(price)
            }
            if (unknownFields.isNotEmpty()) {
                protoMarshal.writeUnknownFields(unknownFields)
            }
        }

        // Unknown fields of both messages are combined, the remaining fields are taken from other.
        fun OptionFee.protoMergeImpl(other: OptionFee?): OptionFee = other?.copy {
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

        /**
         * Uses the same conditions as protoMarshalImpl, so the byte count matches what is written.
         */
        fun OptionFee.protoSizeImpl(): Int {
            var protoSize = 0
            if (name != DEFAULT_NAME) {
                protoSize += Sizer.tagSize(1) + Sizer.stringSize(name)
            }
            if (price != DEFAULT_PRICE) {
                protoSize += Sizer.tagSize(2) + Sizer.int32Size(price)
            }
            protoSize += unknownFields.entries.sumBy { it.value.size() }
            return protoSize
        }

    	companion object : Message.Companion<CheckoutAuthenticationDetails.OptionFee> {
    	    /**
    	     * Starts from default values, unlike copy, which starts from an existing fee.
    	     */
    	    fun with(block: Builder.() -> Unit): CheckoutAuthenticationDetails.OptionFee {
    	        val builder = Builder()
    	        block(builder)
    	        return builder.build()
    	    }

    	    fun decode(arr: ByteArray): CheckoutAuthenticationDetails.OptionFee = protoUnmarshal(arr)

    	    internal val DEFAULT_NAME: String = ""

    	    internal val DEFAULT_PRICE: Int = 0

    	    /**
    	     * When a tag repeats, the later read overwrites the local variable, so the last value
    	     * wins. The locals are copied into the builder only once tag 0 is read.
    	     */
    	    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CheckoutAuthenticationDetails.OptionFee {
    	        val builder: Builder = Builder()
    	                        var name: String = builder.name
                            var price: Int = builder.price
                            
    	        while (true) {
    	            when (val tag = protoUnmarshal.readTag()) {
    	                0 -> {
    	                    builder.name = name
                            builder.price = price
                            
    	                    // Collects the tags that the else branch passed to unknownField()
    	                    // during the loop.
    	                    builder.unknownFields = protoUnmarshal.unknownFields()
    	                    break
    	                }
    	                

                            10 -> name = protoUnmarshal.readString()
                            
                            16 -> price = protoUnmarshal.readInt32()
                            
    	                else -> protoUnmarshal.unknownField()
    	            }
    	        }

    	        return builder.build()
    	    }
    	}

    }

    /**
     * Creates and decodes the outer message, and holds the defaults that both the builders and the
     * encoding checks compare against.
     */
    companion object : Message.Companion<CheckoutAuthenticationDetails> {
        fun with(block: Builder.() -> Unit): CheckoutAuthenticationDetails {
            val builder = Builder()
            block(builder)
            return builder.build()
        }

        /**
         * Decodes a whole byte array through protoUnmarshal. For example, an empty array yields an
         * object with every field at its default.
         */
        fun decode(arr: ByteArray): CheckoutAuthenticationDetails = protoUnmarshal(arr)

        internal val DEFAULT_NAME: String = ""

        internal val DEFAULT_IMAGE_URL: String = ""

        internal val DEFAULT_PRICE: Int = 0

        internal val DEFAULT_OPTION_FEES: List<CheckoutAuthenticationDetails.OptionFee> = listOf()

        internal val DEFAULT_CHECKSUM: String = ""

        /**
         * A single shared instance. The checks in marshal and size compare against it with equals,
         * not by identity.
         */
        internal val DEFAULT_SALES_TAX: SalesTax = SalesTax()

        /**
         * The locals start from the builder's defaults, so any field absent from the input keeps
         * its default value.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CheckoutAuthenticationDetails {
            val builder: Builder = Builder()
                        var name: String = builder.name
            var imageUrl: String = builder.imageUrl
            var price: Int = builder.price
            var optionFees: List<CheckoutAuthenticationDetails.OptionFee> = builder.optionFees
            var checksum: String = builder.checksum
            var salesTax: SalesTax = builder.salesTax
            
            while (true) {
                when (val tag = protoUnmarshal.readTag()) {
                    // A tag of 0 is treated as the end of input. Only at this point are the
                    // collected values stored in the builder.
                    0 -> {

                        builder.name = name
                        builder.imageUrl = imageUrl
                        builder.price = price
                        builder.optionFees = optionFees
                        builder.checksum = checksum
                        builder.salesTax = salesTax
                        
                        builder.unknownFields = protoUnmarshal.unknownFields()
                        break
                    }

                    

                        10 -> name = protoUnmarshal.readString()
                        
                        18 -> imageUrl = protoUnmarshal.readString()
                        
                        24 -> price = protoUnmarshal.readInt32()
                        
                        // Passes the list built so far, so that each tag 34 adds a decoded fee to
                        // it rather than replacing the list.
                        34 -> optionFees = protoUnmarshal.readRepeatedMessage(optionFees, CheckoutAuthenticationDetails.OptionFee, true)
                        
                        42 -> checksum = protoUnmarshal.readString()
                        
                        // Assignment keeps only the SalesTax decoded from the most recent tag 50.
                        50 -> salesTax = protoUnmarshal.readMessage(SalesTax)
                        
                    else -> {
                        // Takes any tag not matched above, including a known field number sent
                        // with another wire type. For example, price arriving as tag 26 instead of
                        // 24 lands here.
                        protoUnmarshal.unknownField()
                    }
                }
            }

            // The builder maps no missing value to null, because every field it holds was seeded
            // with a default.
            return builder.build()
        }
    }
}
