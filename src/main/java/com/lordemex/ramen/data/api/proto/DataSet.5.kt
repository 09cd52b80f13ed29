/*
 * Defines an immutable protobuf-style message that holds a user, five repeated lists, three
 * strings and two maps, plus two nested entry messages that carry single map pairs. Each message
 * type follows the same cycle. A Builder gathers the fields, and copy and newBuilder send an
 * instance through a builder. protoMarshalImpl writes only fields that differ from their defaults,
 * protoSizeImpl adds up their byte cost, and the companion's protoUnmarshal reads tags until a
 * zero tag and then builds the result. plus merges two instances, with the argument supplying the
 * base values. Unknown fields stay on each instance and are written back on encode.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Every field defaults to null or to an empty value, and protoMarshalImpl skips exactly those
 * defaults. An all-default instance with no unknown fields therefore encodes to zero bytes.
 */
data class DataSet internal constructor(
    val user: User? = null,
    val configs: List<Config> = listOf(),
    val partnerships: List<Partnership> = listOf(),
    val categories: List<Category> = listOf(),
    val names: List<String> = listOf(),
    val addresses: List<Address> = listOf(),
    val appVersion: String = "",
    val appPlatform: String = "",
    val title: String = "",
    val balances: Map<String, Balance> = mapOf(),
    val billingAddresses: Map<Long, BillingAddress> = mapOf(),
    val unknownFields: Map<Int, UnknownField> = mapOf()
) : Message<DataSet>, Serializable {

    /**
     * Wire form of one billingAddresses pair: the key is field 1 as an int64 varint and the value
     * is field 2 as an embedded message. Because it implements Map.Entry, it can stand in directly
     * for a map pair.
     */
    class BillingAddressesEntry (
        override val key: Long = DEFAULT_KEY,
        override val value: BillingAddress = BillingAddress(),
        val unknownFields: Map<Int, UnknownField> = mapOf()
    ) : Message<BillingAddressesEntry>, Serializable, Map.Entry<Long, BillingAddress> {

        /**
         * A null argument returns this unchanged; otherwise the result comes from protoMergeImpl.
         */
        override fun plus(entry: BillingAddressesEntry?) = protoMergeImpl(entry)

        override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

        override fun protoUnmarshal(inputStream: InputStream) = super.protoUnmarshal(inputStream)

        override fun protoUnmarshal(arr: ByteArray) = super.protoUnmarshal(arr)

        /**
         * Hands off to the companion, so decoding through an instance and through the companion
         * runs the same loop.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller) = Companion.protoUnmarshal(protoUnmarshal)

        override fun equals(other: Any?): Boolean =
            other is BillingAddressesEntry && key == other.key && value == other.value && unknownFields == other.unknownFields

        /**
         * Mixes the three fields with multiplier 31, in the same order that equals compares them,
         * so equal entries always hash equally.
         */
        override fun hashCode(): Int = (key.hashCode() * 31 + value.hashCode()) * 31 + unknownFields.hashCode()

        class Builder {
            var key: Long = DEFAULT_KEY
            var value: BillingAddress = DEFAULT_VALUE
            var unknownFields: Map<Int, UnknownField> = mapOf()

            // A null argument falls back to DEFAULT_KEY, so the builder never holds null.
            fun key(key: Long?) = apply { this.key = key ?: DEFAULT_KEY }
            fun value(value: BillingAddress?) = apply { this.value = value ?: DEFAULT_VALUE }
            fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
            fun build() = BillingAddressesEntry(
                key = key,
                value = value,
                unknownFields = unknownFields
            )
        }

        /**
         * Starts from a builder preloaded with this entry's fields, so the block overrides only
         * what it sets. With the default empty block, the result equals this.
         */
        fun copy(block: Builder.() -> Unit = {}): BillingAddressesEntry = newBuilder().apply(block).build()

        fun encode(): ByteArray = protoMarshal()

        fun newBuilder() = Builder().key(key).value(value).unknownFields(unknownFields)

        /**
         * Tag 8 is field 1 shifted left three bits with wire type 0 (varint), and 18 is field 2
         * with wire type 2 (length-delimited). Fields equal to their defaults are skipped, and
         * decoding restores those same defaults.
         */
        fun BillingAddressesEntry.protoMarshalImpl(protoMarshal: Marshaller) {
            if (key != DEFAULT_KEY) protoMarshal.writeTag(8).writeInt64(key)
            if (value != DEFAULT_VALUE) protoMarshal.writeTag(18).writeMessage(value)
            if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
        }

        /**
         * The result is built from the argument, so the argument's key wins. The value comes from
         * calling plus on the receiver's value with the argument's value. Unknown fields from both
         * maps are joined, and the argument's entry wins when both have the same field number.
         */
        fun BillingAddressesEntry.protoMergeImpl(_message: BillingAddressesEntry?): BillingAddressesEntry =
            _message?.copy {
                value = this@protoMergeImpl.value?.plus(_message.value) ?: this.value
                unknownFields = this@protoMergeImpl.unknownFields + _message.unknownFields
            } ?: this

        /**
         * Applies the same default checks as protoMarshalImpl, so the sum covers the same fields
         * that get written. tagSize takes the field number (1 or 2), not the full tag (8 or 18).
         */
        fun BillingAddressesEntry.protoSizeImpl(): Int {
            var protoSize = 0
            if (key != DEFAULT_KEY) protoSize += Sizer.tagSize(1) + Sizer.int64Size(key)
            if (value != DEFAULT_VALUE) protoSize += Sizer.tagSize(2) + Sizer.messageSize(value)
            unknownFields.forEach { (_, field) -> protoSize += field.size() }
            return protoSize
        }

        override val protoSize: Int get() = protoSizeImpl()

        companion object : Message.Companion<BillingAddressesEntry> {
            @JvmField val DEFAULT_KEY = 0L
            // Marshal and size compare the value against this, and a value equal to it is treated
            // as absent.
            @JvmField val DEFAULT_VALUE = BillingAddress()

            // Applies the block to an all-default entry; for example, with { key = 5L } yields key
            // 5 and the default value.
            inline fun with(block: Builder.() -> Unit): BillingAddressesEntry = BillingAddressesEntry().copy(block)

            @JvmStatic
            fun decode(arr: ByteArray) = protoUnmarshal(arr)

            override fun protoUnmarshal(arr: ByteArray) = super.protoUnmarshal(arr)

            // A repeated tag overwrites the earlier value, so the last occurrence wins. Tags other
            // than 8 and 18 go to unknownField(), and the builder receives them through
            // unknownFields() once the zero tag ends the loop.
            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): BillingAddressesEntry {
                var key: Long = DEFAULT_KEY
                var value: BillingAddress = BillingAddress()
                while (true) {
                    when (protoUnmarshal.readTag()) {
                        // A zero tag marks the end of the input.
                        0 -> return Builder().key(key).value(value).unknownFields(protoUnmarshal.unknownFields()).build()
                        8 -> key = protoUnmarshal.readInt64()
                        18 -> value = protoUnmarshal.readMessage(BillingAddress)
                        else -> protoUnmarshal.unknownField()
                    }
                }
            }
        }
    }

    /**
     * Same layout as BillingAddressesEntry, except the String key is field 1 with wire type 2,
     * which gives tag 10 instead of 8.
     */
    class BalancesEntry (
        override val key: String = "",
        override val value: Balance = Balance(),
        val unknownFields: Map<Int, UnknownField> = mapOf()
    ) : Message<BalancesEntry>, Serializable, Map.Entry<String, Balance> {

        override fun plus(entry: BalancesEntry?) = protoMergeImpl(entry)

        override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

        override fun protoUnmarshal(inputStream: InputStream) = super.protoUnmarshal(inputStream)

        override fun protoUnmarshal(arr: ByteArray) = super.protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller) = Companion.protoUnmarshal(protoUnmarshal)

        override fun equals(other: Any?): Boolean =
            other is BalancesEntry && key == other.key && value == other.value && unknownFields == other.unknownFields

        override fun hashCode(): Int = (key.hashCode() * 31 + value.hashCode()) * 31 + unknownFields.hashCode()

        class Builder {
            var key: String = DEFAULT_KEY
            var value: Balance = DEFAULT_VALUE
            var unknownFields: Map<Int, UnknownField> = mapOf()

            fun key(key: String?) = apply { this.key = key ?: DEFAULT_KEY }
            fun value(value: Balance?) = apply { this.value = value ?: DEFAULT_VALUE }
            fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
            fun build() = BalancesEntry(
                key = key,
                value = value,
                unknownFields = unknownFields
            )
        }

        fun copy(block: Builder.() -> Unit = {}): BalancesEntry = newBuilder().apply(block).build()

        fun encode(): ByteArray = protoMarshal()

        fun newBuilder() = Builder().key(key).value(value).unknownFields(unknownFields)

        fun BalancesEntry.protoMarshalImpl(protoMarshal: Marshaller) {
            // An empty key writes nothing, and decoding then yields "" again.
            if (key != DEFAULT_KEY) protoMarshal.writeTag(10).writeString(key)
            if (value != DEFAULT_VALUE) protoMarshal.writeTag(18).writeMessage(value)
            if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
        }

        fun BalancesEntry.protoMergeImpl(_message: BalancesEntry?): BalancesEntry =
            _message?.copy {
                value = this@protoMergeImpl.value?.plus(_message.value) ?: this.value
                unknownFields = this@protoMergeImpl.unknownFields + _message.unknownFields
            } ?: this

        fun BalancesEntry.protoSizeImpl(): Int {
            var protoSize = 0
            if (key != DEFAULT_KEY) protoSize += Sizer.tagSize(1) + Sizer.stringSize(key)
            if (value != DEFAULT_VALUE) protoSize += Sizer.tagSize(2) + Sizer.messageSize(value)
            unknownFields.forEach { (_, field) -> protoSize += field.size() }
            return protoSize
        }

        override val protoSize: Int get() = protoSizeImpl()

        companion object : Message.Companion<BalancesEntry> {
            @JvmField var DEFAULT_KEY = ""
            @JvmField val DEFAULT_VALUE = Balance()

            inline fun with(block: Builder.() -> Unit): BalancesEntry = BalancesEntry().copy(block)

            @JvmStatic
            fun decode(arr: ByteArray) = protoUnmarshal(arr)

            override fun protoUnmarshal(arr: ByteArray) = super.protoUnmarshal(arr)

            // The locals start at "" and at a fresh Balance, matching the marshal defaults, so any
            // field absent from the input ends at its default.
            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): BalancesEntry {
                var key: String = ""
                var value: Balance = Balance()
                while (true) {
                    when (protoUnmarshal.readTag()) {
                        // A zero tag marks the end of the input.
                        0 -> return Builder().key(key).value(value).unknownFields(protoUnmarshal.unknownFields()).build()
                        10 -> key = protoUnmarshal.readString()
                        18 -> value = protoUnmarshal.readMessage(Balance)
                        else -> protoUnmarshal.unknownField()
                    }
                }
            }
        }
    }

    /**
     * newBuilder gives the block fresh mutable copies of the lists and maps, so it can add to them
     * without changing this instance.
     */
    fun copy(block: Builder.() -> Unit = {}): DataSet = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    /**
     * toMutableList and toMutableMap create new collections. Edits made through the builder
     * therefore stay separate from this instance's lists and maps.
     */
    fun newBuilder() = Builder(
        user = user,
        configs = configs.toMutableList(),
        partnerships = partnerships.toMutableList(),
        categories = categories.toMutableList(),
        names = names.toMutableList(),
        addresses = addresses.toMutableList(),
        appVersion = appVersion,
        appPlatform = appPlatform,
        title = title,
        balances = balances.toMutableMap(),
        billingAddresses = billingAddresses.toMutableMap(),
        unknownFields = unknownFields
    )

    /**
     * Repeated fields write one tag per element rather than a packed block; with three configs,
     * tag 18 appears three times. Each balances pair is wrapped in a BalancesEntry and written
     * under tag 82, which is field 10 with wire type 2. A null user and strings equal to "" write
     * nothing.
     */
    fun DataSet.protoMarshalImpl(protoMarshal: Marshaller) {
        if (user != null) protoMarshal.writeTag(10).writeMessage(user)
        if (configs.isNotEmpty()) configs.forEach { protoMarshal.writeTag(18).writeMessage(it) }
        if (partnerships.isNotEmpty()) partnerships.forEach { protoMarshal.writeTag(26).writeMessage(it) }
        if (categories.isNotEmpty()) categories.forEach { protoMarshal.writeTag(34).writeMessage(it) }
        if (names.isNotEmpty()) names.forEach { protoMarshal.writeTag(42).writeString(it) }
        if (addresses.isNotEmpty()) addresses.forEach { protoMarshal.writeTag(50).writeMessage(it) }
        if (appVersion != "") protoMarshal.writeTag(58).writeString(appVersion)
        if (appPlatform != "") protoMarshal.writeTag(66).writeString(appPlatform)
        if (title != "") protoMarshal.writeTag(74).writeString(title)
        if (balances.isNotEmpty()) balances.forEach { protoMarshal.writeTag(82).writeMessage(BalancesEntry(it.key, it.value)) }
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    /**
     * A null argument returns this unchanged.
     */
    override fun plus(_message: DataSet?) = protoMergeImpl(_message)

    /**
     * The builder starts from the argument, so user, appVersion, appPlatform and title keep the
     * argument's values as they stand. Each list gets the receiver's elements inserted at index 0:
     * receiver configs [a] with argument configs [b] gives [a, b]. For maps, this + _message lets
     * the argument win on shared keys. putAll then writes that combined map over the builder's
     * copy of the argument's map.
     */
    fun DataSet.protoMergeImpl(_message: DataSet?): DataSet =
        _message?.copy {
            configs.addAll(0, this@protoMergeImpl.configs)
            partnerships.addAll(0, this@protoMergeImpl.partnerships)
            categories.addAll(0, this@protoMergeImpl.categories)
            names.addAll(0, this@protoMergeImpl.names)
            addresses.addAll(0, this@protoMergeImpl.addresses)
            balances.putAll(this@protoMergeImpl.balances + _message.balances)
            billingAddresses.putAll(this@protoMergeImpl.billingAddresses + _message.billingAddresses)
            unknownFields = this@protoMergeImpl.unknownFields + _message.unknownFields
        } ?: this

    /**
     * Repeated and map fields add one tag size per element plus each element's own size; with two
     * names, tagSize(5) is counted twice. Each map pair is sized by wrapping it in its entry
     * message and reading that message's protoSize.
     */
    fun DataSet.protoSizeImpl(): Int {
        var protoSize = 0
        if (user != null) protoSize += Sizer.tagSize(1) + Sizer.messageSize(user)
        protoSize += configs.size * Sizer.tagSize(2) + configs.sumBy(Sizer::messageSize)
        protoSize += partnerships.size * Sizer.tagSize(3) + partnerships.sumBy(Sizer::messageSize)
        protoSize += categories.size * Sizer.tagSize(4) + categories.sumBy(Sizer::messageSize)
        protoSize += names.size * Sizer.tagSize(5) + names.sumBy(Sizer::stringSize)
        protoSize += addresses.size * Sizer.tagSize(6) + addresses.sumBy(Sizer::messageSize)
        if (appVersion != "") protoSize += Sizer.tagSize(7) + Sizer.stringSize(appVersion)
        if (appPlatform != "") protoSize += Sizer.tagSize(8) + Sizer.stringSize(appPlatform)
        if (title != "") protoSize += Sizer.tagSize(9) + Sizer.stringSize(title)
        protoSize += balances.size * Sizer.tagSize(10) + balances.asSequence().map { BalancesEntry(it.key, it.value) }.sumBy { it.protoSize }
        protoSize += billingAddresses.size * Sizer.tagSize(11) + billingAddresses.asSequence().map { BillingAddressesEntry(it.key, it.value) }.sumBy { it.protoSize }
        unknownFields.forEach { (_, field) -> protoSize += field.size() }
        return protoSize
    }

    /**
     * The size is recomputed on every read, not cached.
     */
    override val protoSize: Int get() = protoSizeImpl()

    companion object : Message.Companion<DataSet> {

        // Starts from an empty Builder, so any field the block does not set keeps its default.
        inline fun with(block: Builder.() -> Unit): DataSet = Builder().apply(block).build()
    }
}
