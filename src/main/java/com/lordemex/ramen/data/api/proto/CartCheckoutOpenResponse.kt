/*
 * Defines an immutable protobuf message of five fields (item ID strings, a map from item ID to
 * checkout option, and the credit, data-set and banner sub-messages), plus any unknown fields kept
 * for re-encoding. Instances are built only through the nested Builder, and copy, merge and decode
 * all finish by calling Builder.build. Encoding, sizing and decoding each walk the same field list
 * with matching field numbers and default checks. protoSizeImpl must stay in step with
 * protoMarshalImpl. Each map entry is carried on the wire as its own nested
 * ItemCheckoutOptionsEntry message.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class CartCheckoutOpenResponse : Message<CartCheckoutOpenResponse>, Serializable {

    /**
     * Field 1, repeated, and one entry is written per element. Order is kept through encode and
     * decode.
     */
    var itemIds: List<String> = emptyList()
        private set

    /**
     * Field 2. On the wire this is a repeated ItemCheckoutOptionsEntry, one per map pair.
     */
    var itemCheckoutOptions: Map<String, CartItemCheckoutOption> = emptyMap()
        private set

    var credit: Credit = Credit()
        private set

    var dataSet: DataSet = DataSet()
        private set

    var banner: CartBanner = CartBanner()
        private set

    /**
     * Tags that decoding did not recognise, keyed by field number. They are written back out
     * unchanged, so an older reader does not drop newer fields.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Seeds a builder with this instance's current references. The caller can then change only
     * what differs.
     */
    fun newBuilder(): Builder = Builder()
        .itemIds(itemIds)
        .itemCheckoutOptions(itemCheckoutOptions)
        .credit(credit)
        .dataSet(dataSet)
        .banner(banner)
        .unknownFields(unknownFields)

    /**
     * The original is never changed. The new instance keeps the same list, map and message
     * references for any fields the block leaves alone.
     */
    fun copy(block: Builder.() -> Unit): CartCheckoutOpenResponse {
        val builder = newBuilder()
        block(builder)
        return builder.build()
    }

    fun encode(): ByteArray = protoMarshal()

    /**
     * A null argument returns this instance unchanged.
     */
    override operator fun plus(other: CartCheckoutOpenResponse?): CartCheckoutOpenResponse = protoMergeImpl(other)

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * Delegates to the companion, which builds a fresh instance rather than filling in this one.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CartCheckoutOpenResponse =
        Companion.protoUnmarshal(protoUnmarshal)

    // unknown fields take part in both hashCode and equals
    override fun equals(other: Any?): Boolean {
        return other is CartCheckoutOpenResponse &&
            itemIds == other.itemIds &&
            itemCheckoutOptions == other.itemCheckoutOptions &&
            credit == other.credit &&
            dataSet == other.dataSet &&
            banner == other.banner &&
            unknownFields == other.unknownFields
    }

    /**
     * Folds the fields in the same order equals compares them, using the usual 31 multiplier. Int
     * overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = itemIds.hashCode()
        result = result * 31 + itemCheckoutOptions.hashCode()
        result = result * 31 + credit.hashCode()
        result = result * 31 + dataSet.hashCode()
        result = result * 31 + banner.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    /**
     * Tags combine the field number with wire type 2 (length-delimited): field 1 gives 1 shl 3 or
     * 2 = 10, field 3 gives 26, field 5 gives 42.
     */
    fun CartCheckoutOpenResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        if (itemIds.isNotEmpty()) {
            // Every element is written with its own tag, empty strings included, because no
            // default check is made per element.
            itemIds.forEach { protoMarshal.writeTag(10).writeString(it) }
        }
        if (itemCheckoutOptions.isNotEmpty()) {
            // The marshaller takes the full tag 18 here, while the sizer further down takes the
            // bare field number 2. Both must describe the same field.
            protoMarshal.writeMap(18, itemCheckoutOptions) { key, value ->
                ItemCheckoutOptionsEntry.Builder().key(key).value(value).build()
            }
        }
        // A value equal to a freshly constructed Credit is left off the wire. Decoding then falls
        // back to Credit(), so the round trip still compares equal.
        if (credit != DEFAULT_CREDIT) {
            protoMarshal.writeTag(26).writeMessage(credit)
        }
        if (dataSet != DEFAULT_DATA_SET) {
            protoMarshal.writeTag(34).writeMessage(dataSet)
        }
        if (banner != DEFAULT_BANNER) {
            protoMarshal.writeTag(42).writeMessage(banner)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // repeated and map fields are concatenated, message fields merged
    fun CartCheckoutOpenResponse.protoMergeImpl(other: CartCheckoutOpenResponse?): CartCheckoutOpenResponse = other?.copy {
        // Inside the copy block, unqualified names refer to the builder, which starts from other.
        // this@protoMergeImpl is the left operand of plus. So ["a"] + ["b"] gives ["a","b"].
        itemIds = this@protoMergeImpl.itemIds + other.itemIds
        // Map plus lets the right side win: if both sides hold key "x", the option from other is
        // kept as is and is not merged.
        itemCheckoutOptions = this@protoMergeImpl.itemCheckoutOptions + other.itemCheckoutOptions
        // Delegates to Credit's own plus, with the left operand's credit as the receiver.
        credit = this@protoMergeImpl.credit?.plus(other.credit) ?: credit
        dataSet = this@protoMergeImpl.dataSet?.plus(other.dataSet) ?: dataSet
        banner = this@protoMergeImpl.banner?.plus(other.banner) ?: banner
        // Unknown fields that share a field number are also resolved in favour of other.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    /**
     * Must produce exactly the byte count that protoMarshalImpl writes, with the same default
     * checks in the same places.
     */
    fun CartCheckoutOpenResponse.protoSizeImpl(): Int {
        var protoSize = 0
        // Each element repeats its tag. For two IDs, that is two tag sizes plus the two string
        // sizes.
        if (itemIds.isNotEmpty()) {
            protoSize += (Sizer.tagSize(1) * itemIds.size) + itemIds.sumBy(Sizer::stringSize)
        }
        if (itemCheckoutOptions.isNotEmpty()) {
            // Each pair is sized as if it were a built entry message, matching what writeMap
            // produces.
            protoSize += Sizer.mapSize(2, itemCheckoutOptions) { key, value ->
                ItemCheckoutOptionsEntry.Builder().key(key).value(value).build()
            }
        }
        if (credit != DEFAULT_CREDIT) {
            protoSize += Sizer.tagSize(3) + Sizer.messageSize(credit)
        }
        if (dataSet != DEFAULT_DATA_SET) {
            protoSize += Sizer.tagSize(4) + Sizer.messageSize(dataSet)
        }
        if (banner != DEFAULT_BANNER) {
            protoSize += Sizer.tagSize(5) + Sizer.messageSize(banner)
        }
        // Adds nothing when there are no unknown fields, since the sum over an empty set is 0.
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    /**
     * One key/value pair of the map field, in the form the wire carries it. It also implements
     * Map.Entry, so it can stand in for a map entry.
     */
    class ItemCheckoutOptionsEntry : Message<ItemCheckoutOptionsEntry>, Serializable,
        Map.Entry<String, CartItemCheckoutOption> {

        override var key: String = ""
            private set

        override var value: CartItemCheckoutOption = CartItemCheckoutOption()
            private set

        var unknownFields: Map<Int, UnknownField> = emptyMap()
            private set

        fun newBuilder(): Builder = Builder()
            .key(key)
            .value(value)
            .unknownFields(unknownFields)

        fun copy(block: Builder.() -> Unit): ItemCheckoutOptionsEntry {
            val builder = newBuilder()
            block(builder)
            return builder.build()
        }

        fun encode(): ByteArray = protoMarshal()

        override operator fun plus(other: ItemCheckoutOptionsEntry?): ItemCheckoutOptionsEntry = protoMergeImpl(other)

        override val protoSize: Int
            get() = protoSizeImpl()

        override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemCheckoutOptionsEntry =
            Companion.protoUnmarshal(protoUnmarshal)

        override fun equals(other: Any?): Boolean {
            return other is ItemCheckoutOptionsEntry &&
                key == other.key &&
                value == other.value &&
                unknownFields == other.unknownFields
        }

        override fun hashCode(): Int {
            var result = key.hashCode()
            result = result * 31 + value.hashCode()
            result = result * 31 + unknownFields.hashCode()
            return result
        }

        /**
         * Key "" and a default option are both skipped. An entry that holds only defaults
         * therefore encodes to an empty body.
         */
        fun ItemCheckoutOptionsEntry.protoMarshalImpl(protoMarshal: Marshaller) {
            if (key != DEFAULT_KEY) {
                protoMarshal.writeTag(10).writeString(key)
            }
            if (value != DEFAULT_VALUE) {
                protoMarshal.writeTag(18).writeMessage(value)
            }
            if (unknownFields.isNotEmpty()) {
                protoMarshal.writeUnknownFields(unknownFields)
            }
        }

        /**
         * The key is not assigned in the block, so the merged entry takes other's key: merging key
         * "a" with key "b" yields "b".
         */
        fun ItemCheckoutOptionsEntry.protoMergeImpl(other: ItemCheckoutOptionsEntry?): ItemCheckoutOptionsEntry = other?.copy {
            // The left value's plus runs with the right value as its argument, so the two options
            // are combined rather than replaced.
            value = this@protoMergeImpl.value?.plus(other.value) ?: value
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

        /**
         * Mirrors protoMarshalImpl. Fields 1 and 2 correspond to tags 10 and 18 written there.
         */
        fun ItemCheckoutOptionsEntry.protoSizeImpl(): Int {
            var protoSize = 0
            if (key != DEFAULT_KEY) {
                protoSize += Sizer.tagSize(1) + Sizer.stringSize(key)
            }
            if (value != DEFAULT_VALUE) {
                protoSize += Sizer.tagSize(2) + Sizer.messageSize(value)
            }
            protoSize += unknownFields.entries.sumBy { it.value.size() }
            return protoSize
        }

        class Builder {
            var key: String = ItemCheckoutOptionsEntry.DEFAULT_KEY

            var value: CartItemCheckoutOption = ItemCheckoutOptionsEntry.DEFAULT_VALUE

            var unknownFields: Map<Int, UnknownField> = emptyMap()

            /**
             * A null key falls back to DEFAULT_KEY. Value works the same way with DEFAULT_VALUE.
             */
            fun key(key: String?): Builder {
                this.key = key ?: ItemCheckoutOptionsEntry.DEFAULT_KEY
                return this
            }

            fun value(value: CartItemCheckoutOption?): Builder {
                this.value = value ?: ItemCheckoutOptionsEntry.DEFAULT_VALUE
                return this
            }

            fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
                this.unknownFields = unknownFields
                return this
            }

            /**
             * The builder's current fields are assigned directly through the private setters. The
             * builder may be reused afterwards.
             */
            fun build(): ItemCheckoutOptionsEntry {
                val entry = ItemCheckoutOptionsEntry()
                entry.key = key
                entry.value = value
                entry.unknownFields = unknownFields
                return entry
            }
        }

        companion object : Message.Companion<ItemCheckoutOptionsEntry> {
            @JvmField
            var DEFAULT_KEY: String = ""

            @JvmField
            val DEFAULT_VALUE: CartItemCheckoutOption = CartItemCheckoutOption()

            fun with(block: Builder.() -> Unit): ItemCheckoutOptionsEntry = ItemCheckoutOptionsEntry().copy(block)

            @JvmStatic
            fun decode(arr: ByteArray): ItemCheckoutOptionsEntry = protoUnmarshal(arr)

            /**
             * Loops over tags and keeps only the last key and value seen. Any other tag is handed
             * to unknownField so it can be kept.
             */
            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemCheckoutOptionsEntry {
                var key = ""
                var value = CartItemCheckoutOption()
                while (true) {
                    when (protoUnmarshal.readTag()) {
                        // readTag yields 0 at the end of input, which ends the loop. This is the
                        // only way out.
                        0 -> return Builder()
                            .key(key)
                            .value(value)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                        10 -> key = protoUnmarshal.readString()
                        // A repeated tag 18 replaces the value read earlier; it is not merged with
                        // it.
                        18 -> value = protoUnmarshal.readMessage(CartItemCheckoutOption.Companion)
                        else -> protoUnmarshal.unknownField()
                    }
                }
            }
        }
    }

    /**
     * Every setter accepts null and stores the field's default instead. A built response therefore
     * never holds a null field.
     */
    class Builder {
        var itemIds: List<String> = DEFAULT_ITEM_IDS

        var itemCheckoutOptions: Map<String, CartItemCheckoutOption> = DEFAULT_ITEM_CHECKOUT_OPTIONS

        var credit: Credit = DEFAULT_CREDIT

        var dataSet: DataSet = DEFAULT_DATA_SET

        var banner: CartBanner = DEFAULT_BANNER

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun itemIds(itemIds: List<String>?): Builder {
            this.itemIds = itemIds ?: DEFAULT_ITEM_IDS
            return this
        }

        fun itemCheckoutOptions(itemCheckoutOptions: Map<String, CartItemCheckoutOption>?): Builder {
            this.itemCheckoutOptions = itemCheckoutOptions ?: DEFAULT_ITEM_CHECKOUT_OPTIONS
            return this
        }

        fun credit(credit: Credit?): Builder {
            this.credit = credit ?: DEFAULT_CREDIT
            return this
        }

        fun dataSet(dataSet: DataSet?): Builder {
            this.dataSet = dataSet ?: DEFAULT_DATA_SET
            return this
        }

        fun banner(banner: CartBanner?): Builder {
            this.banner = banner ?: DEFAULT_BANNER
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        /**
         * Each call makes a new instance, but the list and map references are shared with the
         * builder.
         */
        fun build(): CartCheckoutOpenResponse {
            val response = CartCheckoutOpenResponse()
            response.itemIds = itemIds
            response.itemCheckoutOptions = itemCheckoutOptions
            response.credit = credit
            response.dataSet = dataSet
            response.banner = banner
            response.unknownFields = unknownFields
            return response
        }
    }

    /**
     * The DEFAULT values are the equality targets used to decide whether a message field is
     * written at all.
     */
    companion object : Message.Companion<CartCheckoutOpenResponse> {
        @JvmField
        val DEFAULT_ITEM_IDS: List<String> = emptyList()

        @JvmField
        val DEFAULT_ITEM_CHECKOUT_OPTIONS: Map<String, CartItemCheckoutOption> = emptyMap()

        @JvmField
        val DEFAULT_CREDIT: Credit = Credit()

        @JvmField
        val DEFAULT_DATA_SET: DataSet = DataSet()

        @JvmField
        val DEFAULT_BANNER: CartBanner = CartBanner()

        /**
         * Starts from an all-default instance, so only the fields the block sets differ from the
         * defaults.
         */
        fun with(block: Builder.() -> Unit): CartCheckoutOpenResponse = CartCheckoutOpenResponse().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): CartCheckoutOpenResponse = protoUnmarshal(arr)

        /**
         * Locals start at the field defaults, so a field absent from the input decodes to its
         * default.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CartCheckoutOpenResponse {
            var itemIds: List<String> = emptyList()
            var itemCheckoutOptions: Map<String, CartItemCheckoutOption> = emptyMap()
            var credit = Credit()
            var dataSet = DataSet()
            var banner = CartBanner()
            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder()
                        .itemIds(itemIds)
                        .itemCheckoutOptions(HashMap(itemCheckoutOptions))
                        .credit(credit)
                        .dataSet(dataSet)
                        .banner(banner)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    // Each occurrence of tag 10 adds its strings to the list built so far.
                    10 -> itemIds = protoUnmarshal.readRepeated(itemIds, true, protoUnmarshal::readString)
                    // Entries are added to the running map. A key that appears twice keeps the
                    // later entry's option.
                    18 -> itemCheckoutOptions = protoUnmarshal.readMap(itemCheckoutOptions, ItemCheckoutOptionsEntry.Companion, true)
                    // readMessage is given no earlier value, so a second occurrence of a message
                    // field replaces the first. The same holds for tags 34 and 42.
                    26 -> credit = protoUnmarshal.readMessage(Credit.Companion)
                    34 -> dataSet = protoUnmarshal.readMessage(DataSet.Companion)
                    42 -> banner = protoUnmarshal.readMessage(CartBanner.Companion)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
