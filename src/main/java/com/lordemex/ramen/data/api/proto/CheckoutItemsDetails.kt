/*
 * Defines the checkout detail messages as immutable protocol buffer types: a top-level list of
 * item groups plus a QuadpayFee, where each ItemGroup carries checkout items, a shipping payer
 * enum, carrier options, a flag and sales tax, and each CheckoutItem carries an id and coupons.
 * Encoding runs through protoMarshalImpl, which writes only fields that differ from their
 * defaults, and protoSizeImpl, which has to skip exactly the same fields so the computed size
 * matches the bytes written. Decoding runs through each companion's protoUnmarshal loop, which
 * reads tags until 0, keeps unrecognised fields and passes everything to a Builder. Instances are
 * not changed after build; copy, with and plus all go through newBuilder and build to produce new
 * objects.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/* ktlint-disable */

class CheckoutItemsDetails : Message<CheckoutItemsDetails>, Serializable {
    /**
     * Repeated field 1. An empty list is the default and writes nothing, so an empty list and a
     * missing field decode the same way.
     */
    var itemGroups: List<ItemGroup> = listOf()
        private set

    /**
     * Field 2. A value equal to DEFAULT_QUADPAY_FEE is left out of the encoding, and decoding
     * without tag 18 gives a fresh QuadpayFee().
     */
    var quadpayFee: QuadpayFee = QuadpayFee()
        private set

    /**
     * Fields read with tags this type does not handle, keyed by Int. protoMarshalImpl writes them
     * back and protoSizeImpl counts them.
     */
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    override fun protoMarshal(): ByteArray = super.protoMarshal()

    /**
     * Delegates to the extension protoMarshalImpl declared below, which can only be reached from
     * inside this class.
     */
    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    override fun protoUnmarshal(arr: ByteArray): CheckoutItemsDetails =
            super.protoUnmarshal(arr)

    override fun protoUnmarshal(inputStream: InputStream): CheckoutItemsDetails =
            super.protoUnmarshal(inputStream)

    /**
     * plus is the merge operator: a + b returns a when b is null, otherwise a new value built by
     * protoMergeImpl.
     */
    override fun plus(other: CheckoutItemsDetails?): CheckoutItemsDetails =
            protoMergeImpl(other)

    /**
     * Recomputed on every read with no caching, so the whole tree of item groups is walked each
     * time.
     */
    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Ignores this instance's values and returns whatever the companion decodes from the
     * unmarshaller.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CheckoutItemsDetails =
            Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Alias for protoMarshal().
     */
    fun encode(): ByteArray = protoMarshal()

    /**
     * Seeds a Builder with every current field, unknownFields included, so copy starts from an
     * exact replica.
     */
    fun newBuilder(): Builder = Builder().itemGroups(itemGroups).quadpayFee(quadpayFee)
            .unknownFields(unknownFields)

    /**
     * Leaves this instance untouched: block edits the seeded Builder and build returns a new
     * object. Inside block, quadpayFee(null) resets the fee to DEFAULT_QUADPAY_FEE, because the
     * Builder property itself is non-null.
     */
    fun copy(block: Builder.() -> Unit): CheckoutItemsDetails {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    // Unknown fields are compared too.
    override fun equals(other: Any?): Boolean =
            other is CheckoutItemsDetails && itemGroups == other.itemGroups &&
                    quadpayFee == other.quadpayFee && unknownFields == other.unknownFields

    /**
     * Folds the three hashes as (a * 31 + b) * 31 + c in Int arithmetic, which wraps on overflow.
     * It uses the same fields as equals, so equal values hash equally.
     */
    override fun hashCode(): Int =
            (itemGroups.hashCode() * 31 + quadpayFee.hashCode()) * 31 + unknownFields.hashCode()

    /**
     * Writes fields in field-number order. Under the protobuf rule tag = field * 8 + wire type,
     * tag 10 is field 1 and tag 18 is field 2, both with wire type 2 (length-delimited).
     */
    fun CheckoutItemsDetails.protoMarshalImpl(protoMarshal: Marshaller) {
        if (this.itemGroups.isNotEmpty()) {
            // Each group gets its own tag and message body. This per-element tag is what the
            // multiply in protoSizeImpl counts.
            for (ext in this.itemGroups) {
                protoMarshal.writeTag(10).writeMessage(ext)
            }
        }
        // This default check has to match the one in protoSizeImpl, or the reported size and the
        // written bytes disagree.
        if (this.quadpayFee != DEFAULT_QUADPAY_FEE) {
            protoMarshal.writeTag(18).writeMessage(this.quadpayFee)
        }
        // Unknown fields are written last, after all known ones.
        if (this.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(this.unknownFields)
        }
    }

    // Repeated fields are concatenated, message fields merged, other values taken from other.
    fun CheckoutItemsDetails.protoMergeImpl(other: CheckoutItemsDetails?): CheckoutItemsDetails =
            if (other == null) this else other.copy {
                // Example: this has groups [A] and other has [B], so the result holds [A, B] with
                // this side first.
                itemGroups = this@protoMergeImpl.itemGroups + other.itemGroups
                // QuadpayFee.plus decides how the two fees combine, with this side as the
                // receiver.
                quadpayFee = this@protoMergeImpl.quadpayFee.plus(other.quadpayFee)
                // With map addition, other's entry wins when both sides hold the same field
                // number.
                unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
            }

    /**
     * Mirrors protoMarshalImpl block by block. Sizer.tagSize takes the field number (1, 2), not
     * the full tag value (10, 18) that writeTag receives.
     */
    fun CheckoutItemsDetails.protoSizeImpl(): Int {
        var size = 0
        if (this.itemGroups.isNotEmpty()) {
            // Every element carries its own tag, hence the multiply. Example: three groups whose
            // Sizer.messageSize values are 4, 6 and 5 give tagSize(1) * 3 + 15.
            size += Sizer.tagSize(1) * this.itemGroups.size + this.itemGroups.sumBy(Sizer::messageSize)
        }
        if (this.quadpayFee != DEFAULT_QUADPAY_FEE) {
            size += Sizer.tagSize(2) + Sizer.messageSize(this.quadpayFee)
        }
        // Added unconditionally; an empty map sums to 0.
        size += this.unknownFields.values.sumBy { it.size() }
        return size
    }

    companion object : Message.Companion<CheckoutItemsDetails> {
        @JvmField
        val DEFAULT_ITEM_GROUPS: List<ItemGroup> = listOf()

        @JvmField
        val DEFAULT_QUADPAY_FEE: QuadpayFee = QuadpayFee()

        override fun protoUnmarshal(arr: ByteArray): CheckoutItemsDetails = super.protoUnmarshal(arr)

        @JvmStatic
        fun decode(arr: ByteArray): CheckoutItemsDetails = protoUnmarshal(arr)

        /**
         * Starts from an all-default instance, so only the fields set in block differ from the
         * defaults.
         */
        fun with(block: Builder.() -> Unit): CheckoutItemsDetails = CheckoutItemsDetails().copy(block)

        override
        /**
         * Reads tags until readTag returns 0, which ends the message. Unhandled tags go to
         * unknownField, and unknownFields() later supplies them to the built object.
         */
        fun protoUnmarshal(protoUnmarshal: Unmarshaller): CheckoutItemsDetails {
            var itemGroups: List<ItemGroup> = listOf()
            var quadpayFee: QuadpayFee = QuadpayFee()
            loop@ while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> break@loop
                    // The list read so far is passed in and the result replaces it, so several
                    // tag-10 entries gather into one list.
                    10 -> itemGroups = protoUnmarshal.readRepeatedMessage(itemGroups,
                            ItemGroup.Companion, true)
                    // Plain assignment: if tag 18 appears twice, the later message replaces the
                    // earlier one here.
                    18 -> quadpayFee = protoUnmarshal.readMessage(QuadpayFee.Companion)
                    else -> protoUnmarshal.unknownField()
                }
            }
            // Fields absent from the input keep the starting values declared at the top of this
            // method.
            return Builder().itemGroups(itemGroups).quadpayFee(quadpayFee).unknownFields(
                    protoUnmarshal.unknownFields()).build()
        }
    }

    /**
     * Mutable staging object. Each setter returns the Builder for chaining, and build copies the
     * current values into a new instance.
     */
    class Builder {
        var itemGroups: List<ItemGroup> = DEFAULT_ITEM_GROUPS

        var quadpayFee: QuadpayFee = DEFAULT_QUADPAY_FEE

        var unknownFields: Map<Int, UnknownField> = mapOf()

        /**
         * Null falls back to the default list, so callers can pass optional values straight
         * through.
         */
        fun itemGroups(itemGroups: List<ItemGroup>?): Builder = apply {
            this.itemGroups = (itemGroups ?: DEFAULT_ITEM_GROUPS)
        }

        fun quadpayFee(quadpayFee: QuadpayFee?): Builder = apply {
            this.quadpayFee = (quadpayFee ?: DEFAULT_QUADPAY_FEE)
        }

        /**
         * Unlike the other setters, this one does not accept null.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
            this.unknownFields = unknownFields
        }

        /**
         * Assigns the Builder's current values. Reassigning a Builder property afterwards does not
         * change a message that is already built.
         */
        fun build(): CheckoutItemsDetails {
            val details = CheckoutItemsDetails()
            details.itemGroups = itemGroups
            details.quadpayFee = quadpayFee
            details.unknownFields = unknownFields
            return details
        }
    }

    /**
     * One group of checkout items sharing a shipping payer, carrier options, a flag and sales tax,
     * encoded as fields 1 to 5.
     */
    class ItemGroup : Message<ItemGroup>, Serializable {
        var checkoutItems: List<CheckoutItem> = listOf()
            private set

        /**
         * Enum field 2. The value for number 0 is the default and is left out when encoding.
         */
        var shippingPayerId: ShippingPayer.Id = ShippingPayer.Id.fromValue(0)
            private set

        var shippingCarrierOptions: List<ShippingCarrierOption> = listOf()
            private set

        /**
         * Bool field 4. Only true is ever written, since false equals DEFAULT_IS_SHIPPING_SOYO.
         */
        var isShippingSoyo: Boolean = false
            private set

        var salesTax: SalesTax = SalesTax()
            private set

        var unknownFields: Map<Int, UnknownField> = mapOf()
            private set

        override fun protoMarshal(): ByteArray = super.protoMarshal()

        override fun protoMarshal(marshaller: Marshaller) {
            protoMarshalImpl(marshaller)
        }

        override fun protoUnmarshal(arr: ByteArray): ItemGroup = super.protoUnmarshal(arr)

        override fun protoUnmarshal(inputStream: InputStream): ItemGroup =
                super.protoUnmarshal(inputStream)

        override fun plus(other: ItemGroup?): ItemGroup = protoMergeImpl(other)

        override val protoSize: Int
            get() = protoSizeImpl()

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemGroup =
                Companion.protoUnmarshal(protoUnmarshal)

        fun encode(): ByteArray = protoMarshal()

        /**
         * Copies all six fields, unknownFields included, into a fresh Builder.
         */
        fun newBuilder(): Builder = Builder().checkoutItems(checkoutItems).shippingPayerId(shippingPayerId)
                .shippingCarrierOptions(shippingCarrierOptions).isShippingSoyo(isShippingSoyo)
                .salesTax(salesTax).unknownFields(unknownFields)

        fun copy(block: Builder.() -> Unit): ItemGroup {
            val builder = newBuilder()
            builder.block()
            return builder.build()
        }

        // Unknown fields are compared too.
        override fun equals(other: Any?): Boolean =
                other is ItemGroup && checkoutItems == other.checkoutItems &&
                        shippingPayerId == other.shippingPayerId &&
                        shippingCarrierOptions == other.shippingCarrierOptions &&
                        isShippingSoyo == other.isShippingSoyo && salesTax == other.salesTax &&
                        unknownFields == other.unknownFields

        /**
         * Folds six hashes with the same multiply-by-31 chain, in the order the fields are
         * declared.
         */
        override fun hashCode(): Int =
                ((((checkoutItems.hashCode() * 31 + shippingPayerId.hashCode()) * 31 +
                        shippingCarrierOptions.hashCode()) * 31 + isShippingSoyo.hashCode()) * 31 +
                        salesTax.hashCode()) * 31 + unknownFields.hashCode()

        /**
         * By field * 8 + wire type: 10 and 26 are length-delimited messages for fields 1 and 3, 16
         * and 32 are varints for the enum field 2 and bool field 4, and 42 is the message field 5.
         */
        fun ItemGroup.protoMarshalImpl(protoMarshal: Marshaller) {
            if (this.checkoutItems.isNotEmpty()) {
                for (ext in this.checkoutItems) {
                    protoMarshal.writeTag(10).writeMessage(ext)
                }
            }
            if (this.shippingPayerId != DEFAULT_SHIPPING_PAYER_ID) {
                // Written as its numeric enum value.
                protoMarshal.writeTag(16).writeEnum(this.shippingPayerId)
            }
            if (this.shippingCarrierOptions.isNotEmpty()) {
                for (ext in this.shippingCarrierOptions) {
                    protoMarshal.writeTag(26).writeMessage(ext)
                }
            }
            if (this.isShippingSoyo != DEFAULT_IS_SHIPPING_SOYO) {
                protoMarshal.writeTag(32).writeBool(this.isShippingSoyo)
            }
            if (this.salesTax != DEFAULT_SALES_TAX) {
                protoMarshal.writeTag(42).writeMessage(this.salesTax)
            }
            if (this.unknownFields.isNotEmpty()) {
                protoMarshal.writeUnknownFields(this.unknownFields)
            }
        }

        // Repeated fields are concatenated, message fields merged, other values taken from other.
        fun ItemGroup.protoMergeImpl(other: ItemGroup?): ItemGroup =
                if (other == null) this else other.copy {
                    // Items and carrier options are concatenated with this side first.
                    // shippingPayerId and isShippingSoyo are not reassigned, so they come from
                    // other even when other holds the default.
                    checkoutItems = this@protoMergeImpl.checkoutItems + other.checkoutItems
                    shippingCarrierOptions = this@protoMergeImpl.shippingCarrierOptions +
                            other.shippingCarrierOptions
                    // SalesTax.plus decides how the two taxes combine.
                    salesTax = this@protoMergeImpl.salesTax.plus(other.salesTax)
                    unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
                }

        /**
         * Has to skip exactly the fields protoMarshalImpl skips; each block here pairs with one
         * write there.
         */
        fun ItemGroup.protoSizeImpl(): Int {
            var size = 0
            if (this.checkoutItems.isNotEmpty()) {
                size += Sizer.tagSize(1) * this.checkoutItems.size + this.checkoutItems.sumBy(Sizer::messageSize)
            }
            if (this.shippingPayerId != DEFAULT_SHIPPING_PAYER_ID) {
                size += Sizer.tagSize(2) + Sizer.enumSize(this.shippingPayerId)
            }
            if (this.shippingCarrierOptions.isNotEmpty()) {
                // Example: two options give tagSize(3) * 2 plus the two message sizes.
                size += Sizer.tagSize(3) * this.shippingCarrierOptions.size + this.shippingCarrierOptions.sumBy(
                        Sizer::messageSize)
            }
            if (this.isShippingSoyo != DEFAULT_IS_SHIPPING_SOYO) {
                // Only reached when the flag is true.
                size += Sizer.tagSize(4) + Sizer.boolSize(this.isShippingSoyo)
            }
            if (this.salesTax != DEFAULT_SALES_TAX) {
                size += Sizer.tagSize(5) + Sizer.messageSize(this.salesTax)
            }
            size += this.unknownFields.values.sumBy { it.size() }
            return size
        }

        companion object : Message.Companion<ItemGroup> {
            @JvmField
            val DEFAULT_CHECKOUT_ITEMS: List<CheckoutItem> = listOf()

            @JvmField
            val DEFAULT_SHIPPING_PAYER_ID: ShippingPayer.Id = ShippingPayer.Id.fromValue(0)

            @JvmField
            val DEFAULT_SHIPPING_CARRIER_OPTIONS: List<ShippingCarrierOption> = listOf()

            @JvmField
            val DEFAULT_IS_SHIPPING_SOYO: Boolean = false

            @JvmField
            val DEFAULT_SALES_TAX: SalesTax = SalesTax()

            override fun protoUnmarshal(arr: ByteArray): ItemGroup = super.protoUnmarshal(arr)

            @JvmStatic
            fun decode(arr: ByteArray): ItemGroup = protoUnmarshal(arr)

            fun with(block: Builder.() -> Unit): ItemGroup = ItemGroup().copy(block)

            override
            /**
             * Same loop shape as CheckoutItemsDetails: stop on tag 0, send each known tag to its
             * field, and keep the rest as unknown fields.
             */
            fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemGroup {
                var checkoutItems: List<CheckoutItem> = listOf()
                var shippingPayerId: ShippingPayer.Id = ShippingPayer.Id.fromValue(0)
                var shippingCarrierOptions: List<ShippingCarrierOption> = listOf()
                var isShippingSoyo: Boolean = false
                var salesTax: SalesTax = SalesTax()
                loop@ while (true) {
                    when (protoUnmarshal.readTag()) {
                        0 -> break@loop
                        10 -> checkoutItems = protoUnmarshal.readRepeatedMessage(checkoutItems,
                                CheckoutItem.Companion, true)
                        // readEnum maps the varint through ShippingPayer.Id.Companion. If tag 16
                        // repeats, the last value is kept.
                        16 -> shippingPayerId = protoUnmarshal.readEnum(ShippingPayer.Id.Companion)
                        26 -> shippingCarrierOptions =
                                protoUnmarshal.readRepeatedMessage(shippingCarrierOptions,
                                        ShippingCarrierOption.Companion, true)
                        // If tag 32 repeats, the last value wins here as well.
                        32 -> isShippingSoyo = protoUnmarshal.readBool()
                        42 -> salesTax = protoUnmarshal.readMessage(SalesTax.Companion)
                        else -> protoUnmarshal.unknownField()
                    }
                }
                return Builder().checkoutItems(checkoutItems).shippingPayerId(shippingPayerId).shippingCarrierOptions(
                        shippingCarrierOptions).isShippingSoyo(isShippingSoyo).salesTax(
                        salesTax).unknownFields(protoUnmarshal.unknownFields()).build()
            }
        }

        /**
         * A single item in a group: a string id in field 1 and repeated coupons in field 2.
         */
        class CheckoutItem : Message<CheckoutItem>, Serializable {
            var itemId: String = ""
                private set

            var coupons: List<Coupon> = listOf()
                private set

            var unknownFields: Map<Int, UnknownField> = mapOf()
                private set

            override fun protoMarshal(): ByteArray = super.protoMarshal()

            override fun protoMarshal(marshaller: Marshaller) {
                protoMarshalImpl(marshaller)
            }

            override fun protoUnmarshal(arr: ByteArray): CheckoutItem = super.protoUnmarshal(arr)

            override fun protoUnmarshal(inputStream: InputStream): CheckoutItem =
                    super.protoUnmarshal(inputStream)

            override fun plus(other: CheckoutItem?): CheckoutItem = protoMergeImpl(other)

            override val protoSize: Int
                get() = protoSizeImpl()

            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CheckoutItem =
                    Companion.protoUnmarshal(protoUnmarshal)

            fun encode(): ByteArray = protoMarshal()

            fun newBuilder(): Builder = Builder().itemId(itemId).coupons(coupons).unknownFields(unknownFields)

            fun copy(block: Builder.() -> Unit): CheckoutItem {
                val builder = newBuilder()
                builder.block()
                return builder.build()
            }

            // Unknown fields are compared too.
            override fun equals(other: Any?): Boolean =
                    other is CheckoutItem && itemId == other.itemId && coupons == other.coupons &&
                            unknownFields == other.unknownFields

            override fun hashCode(): Int =
                    (itemId.hashCode() * 31 + coupons.hashCode()) * 31 + unknownFields.hashCode()

            fun CheckoutItem.protoMarshalImpl(protoMarshal: Marshaller) {
                // An id equal to DEFAULT_ITEM_ID is not written, so decoding leaves itemId at its
                // starting value.
                if (this.itemId != DEFAULT_ITEM_ID) {
                    protoMarshal.writeTag(10).writeString(this.itemId)
                }
                if (this.coupons.isNotEmpty()) {
                    for (ext in this.coupons) {
                        protoMarshal.writeTag(18).writeMessage(ext)
                    }
                }
                if (this.unknownFields.isNotEmpty()) {
                    protoMarshal.writeUnknownFields(this.unknownFields)
                }
            }

            // Repeated fields are concatenated, other values taken from other.
            fun CheckoutItem.protoMergeImpl(other: CheckoutItem?): CheckoutItem =
                    if (other == null) this else other.copy {
                        // Only coupons and unknown fields combine; itemId is taken from other as
                        // it is.
                        coupons = this@protoMergeImpl.coupons + other.coupons
                        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
                    }

            /**
             * itemId adds tagSize(1) plus Sizer.stringSize, and each coupon adds tagSize(2) plus
             * its message size.
             */
            fun CheckoutItem.protoSizeImpl(): Int {
                var size = 0
                if (this.itemId != DEFAULT_ITEM_ID) {
                    size += Sizer.tagSize(1) + Sizer.stringSize(this.itemId)
                }
                if (this.coupons.isNotEmpty()) {
                    size += Sizer.tagSize(2) * this.coupons.size + this.coupons.sumBy(Sizer::messageSize)
                }
                size += this.unknownFields.values.sumBy { it.size() }
                return size
            }

            companion object : Message.Companion<CheckoutItem> {
                /**
                 * Declared var, unlike the other defaults, so the checks in protoMarshalImpl and
                 * protoSizeImpl use whatever value it holds when they run.
                 */
                @JvmField
                var DEFAULT_ITEM_ID: String = ""

                @JvmField
                val DEFAULT_COUPONS: List<Coupon> = listOf()

                override fun protoUnmarshal(arr: ByteArray): CheckoutItem = super.protoUnmarshal(arr)

                @JvmStatic
                fun decode(arr: ByteArray): CheckoutItem = protoUnmarshal(arr)

                fun with(block: Builder.() -> Unit): CheckoutItem = CheckoutItem().copy(block)

                override
                /**
                 * Tag 10 reads the id as a length-delimited string and tag 18 adds coupons to the
                 * list. A second tag 10 overwrites the first id.
                 */
                fun protoUnmarshal(protoUnmarshal: Unmarshaller): CheckoutItem {
                    var itemId: String = ""
                    var coupons: List<Coupon> = listOf()
                    loop@ while (true) {
                        when (protoUnmarshal.readTag()) {
                            0 -> break@loop
                            10 -> itemId = protoUnmarshal.readString()
                            18 -> coupons = protoUnmarshal.readRepeatedMessage(coupons,
                                    Coupon.Companion, true)
                            else -> protoUnmarshal.unknownField()
                        }
                    }
                    return Builder().itemId(itemId).coupons(coupons).unknownFields(
                            protoUnmarshal.unknownFields()).build()
                }
            }

            /**
             * Same pattern as the other builders: nullable setters fall back to defaults, and
             * build assigns the private fields.
             */
            class Builder {
                var itemId: String = DEFAULT_ITEM_ID

                var coupons: List<Coupon> = DEFAULT_COUPONS

                var unknownFields: Map<Int, UnknownField> = mapOf()

                fun itemId(itemId: String?): Builder = apply {
                    this.itemId = (itemId ?: DEFAULT_ITEM_ID)
                }

                fun coupons(coupons: List<Coupon>?): Builder = apply {
                    this.coupons = (coupons ?: DEFAULT_COUPONS)
                }

                fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
                    this.unknownFields = unknownFields
                }

                fun build(): CheckoutItem {
                    val item = CheckoutItem()
                    item.itemId = itemId
                    item.coupons = coupons
                    item.unknownFields = unknownFields
                    return item
                }
            }
        }

        /**
         * Holds the six ItemGroup values between newBuilder or protoUnmarshal and build.
         */
        class Builder {
            var checkoutItems: List<CheckoutItem> = DEFAULT_CHECKOUT_ITEMS

            var shippingPayerId: ShippingPayer.Id = DEFAULT_SHIPPING_PAYER_ID

            var shippingCarrierOptions: List<ShippingCarrierOption> = DEFAULT_SHIPPING_CARRIER_OPTIONS

            var isShippingSoyo: Boolean = DEFAULT_IS_SHIPPING_SOYO

            var salesTax: SalesTax = DEFAULT_SALES_TAX

            var unknownFields: Map<Int, UnknownField> = mapOf()

            fun checkoutItems(checkoutItems: List<CheckoutItem>?): Builder = apply {
                this.checkoutItems = (checkoutItems ?: DEFAULT_CHECKOUT_ITEMS)
            }

            /**
             * Null restores the number-0 payer value held in DEFAULT_SHIPPING_PAYER_ID.
             */
            fun shippingPayerId(shippingPayerId: ShippingPayer.Id?): Builder = apply {
                this.shippingPayerId = (shippingPayerId ?: DEFAULT_SHIPPING_PAYER_ID)
            }

            fun shippingCarrierOptions(shippingCarrierOptions: List<ShippingCarrierOption>?): Builder =
                    apply {
                        this.shippingCarrierOptions = (shippingCarrierOptions
                                ?: DEFAULT_SHIPPING_CARRIER_OPTIONS)
                    }

            /**
             * Takes a nullable Boolean so that null can reset the flag to false.
             */
            fun isShippingSoyo(isShippingSoyo: Boolean?): Builder = apply {
                this.isShippingSoyo = (isShippingSoyo ?: DEFAULT_IS_SHIPPING_SOYO)
            }

            fun salesTax(salesTax: SalesTax?): Builder = apply {
                this.salesTax = (salesTax ?: DEFAULT_SALES_TAX)
            }

            fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
                this.unknownFields = unknownFields
            }

            /**
             * Assigns all six fields. A new ItemGroup field also needs matching lines in
             * newBuilder, equals, hashCode, protoMarshalImpl, protoSizeImpl and the decode loop.
             */
            fun build(): ItemGroup {
                val group = ItemGroup()
                group.checkoutItems = checkoutItems
                group.shippingPayerId = shippingPayerId
                group.shippingCarrierOptions = shippingCarrierOptions
                group.isShippingSoyo = isShippingSoyo
                group.salesTax = salesTax
                group.unknownFields = unknownFields
                return group
            }
        }
    }
}
