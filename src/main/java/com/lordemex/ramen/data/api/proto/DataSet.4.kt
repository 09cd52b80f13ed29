/*
 * DataSet is a protobuf-style message of one user's account data: nullable scalars that default to
 * null, repeated fields that default to empty collections, and two maps. Each map entry goes on
 * the wire as its own two-field message, with the key in field 1 and the value in field 2, and
 * PaymentMethodsEntry and DeliverAddressesEntry model those entries. Both entry classes work the
 * same way. Their properties can be set only through Builder.build, copy runs newBuilder, then the
 * caller's block, then build, and decoding reads tags until 0. Encoding and sizing skip fields
 * equal to their defaults and add any unknown fields.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * With no arguments this is the all-empty message, and unknownFields keeps any extra tagged fields
 * alongside the declared properties.
 */
data class DataSet(
    val user_id: Long? = null
    , val email: String? = null
    , val sellings: Collection<CountBySpecified> = emptyList()
    , val purchases: Collection<CountBySpecified> = emptyList()
    , val cards: Collection<Card> = emptyList()
    , val bank_accounts: Collection<BankAccount> = emptyList()
    , val transfer_historys: Collection<TransferHistories> = emptyList()
    , val mobile_recharge_histories: Collection<MobileRechargeHistories> = emptyList()
    , val banks: Collection<MobileRechargeHistories> = emptyList()
    , val bank_branches: Collection<MobileRechargeHistories> = emptyList()
    , val sh_server_rechargeable: Boolean? = null
    , val sh_provisioning_status: Int? = null
    , val sh_enabled: Boolean? = null
    , val deposit_bank_accounts: Collection<BankAccount> = emptyList()
    , val bank_registerable: Boolean? = null
    , val deposit_bank_registerable: Boolean? = null
    , val payment_methods: Map<String, PaymentMethod> = emptyMap()
    , val page_access_token: String? = null
    , val following_users: Collection<String> = emptyList()
    , val deliver_addresses: Map<Long, DeliverAddress> = emptyMap()
    , val messaging_group: MessagingGroup? = null
    , val notification_settings: Collection<NotificationSetting> = emptyList()
    , private var unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message<DataSet>, Serializable {




    /**
     * One payment_methods pair as a message. Tags follow the protobuf rule of field number shifted
     * left by 3, OR the wire type, so the string key is 1<<3|2 = 10 and the message value is
     * 2<<3|2 = 18.
     */
    class PaymentMethodsEntry : Message<PaymentMethodsEntry>, Serializable, Map.Entry<String, PaymentMethod> {

        /**
         * The setters are private, so only Builder.build, running inside this class, assigns these
         * after construction.
         */
        override var key: String = ""
            private set
        override var value: PaymentMethod = PaymentMethod()
            private set
        var unknownFields: Map<Int, UnknownField> = emptyMap()
            private set

        /**
         * Null passed to key or value falls back to the defaults, so a built entry never holds
         * null.
         */
        class Builder {
            var key: String = PaymentMethodsEntry.DEFAULT_KEY
            var value: PaymentMethod = PaymentMethodsEntry.DEFAULT_VALUE
            var unknownFields: Map<Int, UnknownField> = emptyMap()

            fun key(key: String?) = apply { this.key = key ?: DEFAULT_KEY }
            fun value(value: PaymentMethod?) = apply { this.value = value ?: DEFAULT_VALUE }

            fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }


            fun build(): PaymentMethodsEntry {
                val entry = PaymentMethodsEntry()
                entry.key = key
                entry.value = value
                entry.unknownFields = unknownFields
                return entry
            }
        }

        /**
         * Seeds a builder with this entry's current values, so copy changes only what its block
         * assigns.
         */
        fun newBuilder(): Builder = Builder()
            .key(key)
            .value(value)
            .unknownFields(unknownFields)

        /**
         * For example, copy { key = "a" } keeps the old value and unknownFields and replaces only
         * the key.
         */
        fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()


        companion object : Message.Companion<PaymentMethodsEntry> {

            // The builder fallback and the skip checks in protoMarshalImpl and protoSizeImpl all
            // compare against this value.
            @JvmField
            var DEFAULT_KEY: String = ""
            @JvmField
            val DEFAULT_VALUE: PaymentMethod = PaymentMethod()

            // Fields missing from the input keep their defaults. A repeated tag 10 or 18 replaces
            // the earlier value instead of merging with it. Tag 0 marks the end of input, and the
            // fields gathered by unknownField() are then attached to the result.
            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PaymentMethodsEntry {
                var key: String = ""
                var value: PaymentMethod = PaymentMethod()

                loop@ while (true) {
                    val tag = protoUnmarshal.readTag()
                    when (tag) {
                        0 -> return Builder()
                                .key(key)
                                .value(value)
                                .unknownFields(protoUnmarshal.unknownFields()).build()
                        10 -> key = protoUnmarshal.readString()
                        18 -> value = protoUnmarshal.readMessage(PaymentMethod.Companion)
                        else -> protoUnmarshal.unknownField()
                    }
                }
            }

            // Decodes a whole byte array as one entry.
            @JvmStatic
            fun decode(arr: ByteArray): PaymentMethodsEntry = protoUnmarshal(arr)
            // Starts from an empty entry, so only what the block sets differs from the defaults.
            fun with(block: Builder.() -> Unit): PaymentMethodsEntry = PaymentMethodsEntry().copy(block)
        }

        fun encode(): ByteArray = protoMarshal()

        // Unknown fields take part in equality
        override fun equals(other: Any?): Boolean =
            other is PaymentMethodsEntry && key == other.key && value == other.value &&
                unknownFields == other.unknownFields

        /**
         * Combines the same three fields that equals compares, so equal entries hash alike.
         */
        override fun hashCode(): Int =
            (key.hashCode() * 31 + value.hashCode()) * 31 + unknownFields.hashCode()

        /**
         * Computed again on every read, because nothing is cached.
         */
        override val protoSize: Int
            get() = protoSizeImpl(this)

        override fun protoMarshal(marshaller: Marshaller) {
            protoMarshalImpl(this, marshaller)
        }

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PaymentMethodsEntry {
            return Companion.protoUnmarshal(protoUnmarshal)
        }

        /**
         * A null argument returns this entry unchanged.
         */
        override operator fun plus(entry: PaymentMethodsEntry?): PaymentMethodsEntry {
            return protoMergeImpl(this, entry)
        }

        /**
         * A key or value equal to its default is not written, so decoding the bytes restores that
         * same default. Unknown fields are written after the known ones.
         */
        fun protoMarshalImpl(receiver: PaymentMethodsEntry, protoMarshal: Marshaller) {
            if (receiver.key != DEFAULT_KEY) {
                protoMarshal.writeTag(10).writeString(receiver.key)
            }
            if (receiver.value != DEFAULT_VALUE) {
                protoMarshal.writeTag(18).writeMessage(receiver.value)
            }
            if (receiver.unknownFields.isNotEmpty()) {
                protoMarshal.writeUnknownFields(receiver.unknownFields)
            }
        }

        // The result is built from a copy of the given entry, not of the receiver
        fun protoMergeImpl(receiver: PaymentMethodsEntry, entry: PaymentMethodsEntry?): PaymentMethodsEntry = entry?.copy {
            // The receiver's value is merged first and the argument's second, through
            // PaymentMethod.plus. The key comes from the argument because the copy starts from it.
            value = receiver.value + entry.value
            // Map plus lets the right side win. If both maps hold tag 5, the argument's field is
            // kept.
            unknownFields = receiver.unknownFields + entry.unknownFields
        } ?: receiver

        /**
         * Uses the same default checks as protoMarshalImpl, so a field that is skipped when
         * writing adds nothing here. Each unknown field reports its own size.
         */
        fun protoSizeImpl(receiver: PaymentMethodsEntry): Int {
            var protoSize = 0
            if (receiver.key != DEFAULT_KEY) {
                protoSize += Sizer.tagSize(1) + Sizer.stringSize(receiver.key)
            }
            if (receiver.value != DEFAULT_VALUE) {
                protoSize += Sizer.tagSize(2) + Sizer.messageSize(receiver.value)
            }
            var unknownSize = 0
            for (field in receiver.unknownFields.entries) {
                unknownSize += field.value.size()
            }
            return protoSize + unknownSize
        }

    }

    /**
     * One deliver_addresses pair as a message. The int64 key uses varint wire type 0, so its tag
     * is 1<<3|0 = 8, and the message value is 2<<3|2 = 18.
     */
    class DeliverAddressesEntry : Message<DeliverAddressesEntry>, Serializable, Map.Entry<Long, DeliverAddress> {

        override var key: Long = 0L
            private set
        override var value: DeliverAddress = DeliverAddress()
            private set
        var unknownFields: Map<Int, UnknownField> = emptyMap()
            private set

        class Builder {
            var key: Long = DeliverAddressesEntry.DEFAULT_KEY
            var value: DeliverAddress = DeliverAddressesEntry.DEFAULT_VALUE
            var unknownFields: Map<Int, UnknownField> = emptyMap()

            /**
             * Null maps to DEFAULT_KEY, which is 0, the same as an absent key.
             */
            fun key(key: Long?) = apply { this.key = key ?: DEFAULT_KEY }
            fun value(value: DeliverAddress?) = apply { this.value = value ?: DEFAULT_VALUE }

            fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }


            fun build(): DeliverAddressesEntry {
                val entry = DeliverAddressesEntry()
                entry.key = key
                entry.value = value
                entry.unknownFields = unknownFields
                return entry
            }
        }

        /**
         * The builder starts from this entry's values, so copy keeps whatever its block leaves
         * untouched.
         */
        fun newBuilder(): Builder = Builder()
            .key(key)
            .value(value)
            .unknownFields(unknownFields)

        fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()


        companion object : Message.Companion<DeliverAddressesEntry> {

            // Because the default is 0, an entry keyed 0 is encoded without its key field and
            // still decodes back to key 0.
            const val DEFAULT_KEY: Long = 0
            @JvmField
            val DEFAULT_VALUE: DeliverAddress = DeliverAddress()

            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): DeliverAddressesEntry {
                var key: Long = DEFAULT_KEY
                var value: DeliverAddress = DeliverAddress()

                // The loop ends only through the return on tag 0. Other tags either set a field or
                // are handed to unknownField().
                loop@ while (true) {
                    val tag = protoUnmarshal.readTag()
                    when (tag) {
                        0 -> return Builder()
                                .key(key)
                                .value(value)
                                .unknownFields(protoUnmarshal.unknownFields()).build()
                        // A repeated tag 8 overwrites the key, so the last one read wins.
                        8 -> key = protoUnmarshal.readInt64()
                        18 -> value = protoUnmarshal.readMessage(DeliverAddress.Companion)
                        else -> protoUnmarshal.unknownField()
                    }
                }
            }

            @JvmStatic
            fun decode(arr: ByteArray): DeliverAddressesEntry = protoUnmarshal(arr)
            fun with(block: Builder.() -> Unit): DeliverAddressesEntry = DeliverAddressesEntry().copy(block)
        }

        fun encode(): ByteArray = protoMarshal()

        // Unknown fields take part in equality
        override fun equals(other: Any?): Boolean =
            other is DeliverAddressesEntry && key == other.key && value == other.value &&
                unknownFields == other.unknownFields

        override fun hashCode(): Int =
            (key.hashCode() * 31 + value.hashCode()) * 31 + unknownFields.hashCode()

        override val protoSize: Int
            get() = protoSizeImpl(this)

        override fun protoMarshal(marshaller: Marshaller) {
            protoMarshalImpl(this, marshaller)
        }

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): DeliverAddressesEntry {
            return Companion.protoUnmarshal(protoUnmarshal)
        }

        /**
         * The merge logic lives in protoMergeImpl, and a null argument gives back this entry.
         */
        override operator fun plus(entry: DeliverAddressesEntry?): DeliverAddressesEntry {
            return protoMergeImpl(this, entry)
        }

        fun protoMarshalImpl(receiver: DeliverAddressesEntry, protoMarshal: Marshaller) {
            if (receiver.key != DEFAULT_KEY) {
                // Key 5, for example, writes tag 8 and then the varint 5, while key 0 writes
                // nothing.
                protoMarshal.writeTag(8).writeInt64(receiver.key)
            }
            if (receiver.value != DEFAULT_VALUE) {
                protoMarshal.writeTag(18).writeMessage(receiver.value)
            }
            if (receiver.unknownFields.isNotEmpty()) {
                protoMarshal.writeUnknownFields(receiver.unknownFields)
            }
        }

        // The result is built from a copy of the given entry, not of the receiver
        fun protoMergeImpl(receiver: DeliverAddressesEntry, entry: DeliverAddressesEntry?): DeliverAddressesEntry = entry?.copy {
            // The value merges the receiver's address with the argument's through
            // DeliverAddress.plus, and the key is taken from the argument.
            value = receiver.value + entry.value
            // Unknown fields from the argument replace the receiver's fields with the same tag
            // number.
            unknownFields = receiver.unknownFields + entry.unknownFields
        } ?: receiver

        fun protoSizeImpl(receiver: DeliverAddressesEntry): Int {
            var protoSize = 0
            if (receiver.key != DEFAULT_KEY) {
                // tagSize(1) counts the bytes of tag 8, and int64Size counts the key's varint, so
                // this matches what writeTag(8).writeInt64 produces.
                protoSize += Sizer.tagSize(1) + Sizer.int64Size(receiver.key)
            }
            if (receiver.value != DEFAULT_VALUE) {
                protoSize += Sizer.tagSize(2) + Sizer.messageSize(receiver.value)
            }
            var unknownSize = 0
            // Unknown fields are counted whether or not the map is empty, which gives 0 for an
            // empty map, matching the isNotEmpty guard in protoMarshalImpl.
            for (field in receiver.unknownFields.entries) {
                unknownSize += field.value.size()
            }
            return protoSize + unknownSize
        }

    }
}
