/*
 * Bundles twelve keyed maps of domain messages, plus a map of unrecognised fields, into one
 * protobuf message and converts it to and from the wire format. Each map travels as a repeated
 * nested entry message, so every map type has its own entry class that is both a Message and a
 * Map.Entry. When encoding, the Marshaller and Sizer build entries from key/value pairs; when
 * decoding, the Unmarshaller reads entries back into maps. Properties have private setters and get
 * their values only from a Builder, reached through newBuilder, copy, with, merging or decoding.
 * Adding or renumbering a field means changing the wire tag in protoMarshalImpl, the field number
 * in protoSizeImpl, the branch in protoUnmarshal, and the Builder, newBuilder, build, equals,
 * hashCode and merge together, or size and encoding drift apart.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable
import java.io.IOException
import java.io.InputStream

/**
 * The whole state is the twelve map properties plus unknownFields. Equality, hashing, size and
 * encoding are each computed from exactly these thirteen maps, so a property added without being
 * wired into all of them would be silently ignored by some.
 */
class DataSet : Message<DataSet>, Serializable {

    /**
     * Every map starts empty, which is also the protobuf default for a map field. An empty map is
     * neither written nor counted, so a DataSet with an empty users map and one whose input never
     * mentioned users decode to equal objects.
     */
    var users: Map<String, User> = emptyMap()
        private set
    var items: Map<String, Item> = emptyMap()
        private set
    var userProfiles: Map<String, UserProfile> = emptyMap()
        private set
    var itemDetails: Map<String, ItemDetail> = emptyMap()
        private set
    var paymentMethods: Map<String, PaymentMethod> = emptyMap()
        private set
    /**
     * Keys are Long here and Int in localDeliveryPartners and localPromotions. Their entry classes
     * write such keys as varints under tag 8, where string keys go length-delimited under tag 10.
     */
    var deliverAddresses: Map<Long, DeliverAddress> = emptyMap()
        private set
    var billingAddresses: Map<Long, BillingAddress> = emptyMap()
        private set
    var balances: Map<String, Balance> = emptyMap()
        private set
    var freeItemRewards: Map<String, FreeItemReward> = emptyMap()
        private set
    var skuItems: Map<String, SkuItem> = emptyMap()
        private set
    var localDeliveryPartners: Map<Int, LocalDeliveryPartner> = emptyMap()
        private set
    var localPromotions: Map<Int, LocalPromotion> = emptyMap()
        private set
    /**
     * Holds fields whose tags protoUnmarshal did not recognise, keyed by Int as the Unmarshaller
     * reports them. They are carried through copy, merge and re-encoding, so they survive a decode
     * and encode round trip.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Accepts null; protoMergeImpl then returns this very instance rather than a copy.
     */
    override operator fun plus(other: DataSet?): DataSet = protoMergeImpl(other)

    /**
     * Recomputed on every read, never cached. Each read walks all maps and builds one entry object
     * per element, so the cost grows with the total number of entries.
     */
    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Writes into a Marshaller the caller supplies and returns nothing; byte arrays come from the
     * inherited no-argument protoMarshal used by encode.
     */
    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * The receiver's contents play no part in the result: decoding always starts from empty maps
     * in the companion.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): DataSet = Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Seeds a builder with every current map, lets the block overwrite some of them and builds a
     * new DataSet, leaving the receiver untouched. For example, copy { users = emptyMap() } keeps
     * the other eleven maps and the unknown fields but clears users.
     */
    fun copy(block: Builder.() -> Unit): DataSet {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    /**
     * No override of protoMarshal() appears in this class, so this calls the implementation
     * inherited from Message, which relies on protoMarshalImpl and protoSize below.
     */
    fun encode(): ByteArray {
        return protoMarshal()
    }

    /**
     * Passes each map through the fluent setters, so the builder starts as a field-for-field
     * mirror of this set. The map instances are shared with the builder, not copied.
     */
    fun newBuilder(): Builder {
        return Builder()
            .users(users)
            .items(items)
            .userProfiles(userProfiles)
            .itemDetails(itemDetails)
            .paymentMethods(paymentMethods)
            .deliverAddresses(deliverAddresses)
            .billingAddresses(billingAddresses)
            .balances(balances)
            .freeItemRewards(freeItemRewards)
            .skuItems(skuItems)
            .localDeliveryPartners(localDeliveryPartners)
            .localPromotions(localPromotions)
            .unknownFields(unknownFields)
    }

    /**
     * Two sets are equal when all thirteen maps are equal, which in turn relies on the equals of
     * the map values. Any other type, including null, gives false.
     */
    override fun equals(other: Any?): Boolean {
        if (other is DataSet) {
            return this.users == other.users &&
                    this.items == other.items &&
                    this.userProfiles == other.userProfiles &&
                    this.itemDetails == other.itemDetails &&
                    this.paymentMethods == other.paymentMethods &&
                    this.deliverAddresses == other.deliverAddresses &&
                    this.billingAddresses == other.billingAddresses &&
                    this.balances == other.balances &&
                    this.freeItemRewards == other.freeItemRewards &&
                    this.skuItems == other.skuItems &&
                    this.localDeliveryPartners == other.localDeliveryPartners &&
                    this.localPromotions == other.localPromotions &&
                    this.unknownFields == other.unknownFields
        }
        return false
    }

    /**
     * Folds the thirteen map hashes in the same order that equals compares them, multiplying by 31
     * at each step. Equal sets therefore hash equally, and Int overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = users.hashCode()
        result = result * 31 + items.hashCode()
        result = result * 31 + userProfiles.hashCode()
        result = result * 31 + itemDetails.hashCode()
        result = result * 31 + paymentMethods.hashCode()
        result = result * 31 + deliverAddresses.hashCode()
        result = result * 31 + billingAddresses.hashCode()
        result = result * 31 + balances.hashCode()
        result = result * 31 + freeItemRewards.hashCode()
        result = result * 31 + skuItems.hashCode()
        result = result * 31 + localDeliveryPartners.hashCode()
        result = result * 31 + localPromotions.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    /**
     * Writes the maps in ascending field order, then any unknown fields. The first argument of
     * writeMap is the full tag: the field number shifted left three bits, with wire type 2
     * (length-delimited) in the low bits. Field 1 gives (1 shl 3) or 2 = 10, and field 8 gives 66.
     * The lambda builds one entry message from each key/value pair. Empty maps are skipped
     * entirely.
     */
    fun DataSet.protoMarshalImpl(protoMarshal: Marshaller) {
        if (users.isNotEmpty()) {
            protoMarshal.writeMap(10, users, { k, v -> UsersEntry.Builder().key(k).value(v).build() })
        }
        if (items.isNotEmpty()) {
            protoMarshal.writeMap(18, items, { k, v -> ItemsEntry.Builder().key(k).value(v).build() })
        }
        if (userProfiles.isNotEmpty()) {
            protoMarshal.writeMap(26, userProfiles, { k, v -> UserProfilesEntry.Builder().key(k).value(v).build() })
        }
        if (itemDetails.isNotEmpty()) {
            protoMarshal.writeMap(34, itemDetails, { k, v -> ItemDetailsEntry.Builder().key(k).value(v).build() })
        }
        if (paymentMethods.isNotEmpty()) {
            protoMarshal.writeMap(42, paymentMethods, { k, v -> PaymentMethodsEntry.Builder().key(k).value(v).build() })
        }
        if (deliverAddresses.isNotEmpty()) {
            protoMarshal.writeMap(50, deliverAddresses, { k, v -> DeliverAddressesEntry.Builder().key(k).value(v).build() })
        }
        if (billingAddresses.isNotEmpty()) {
            // Passes the entry's primary constructor by reference instead of a builder lambda. It
            // takes (key, value) and leaves unknownFields at its empty default, so the entry it
            // yields equals the builder form.
            protoMarshal.writeMap(58, billingAddresses, DataSet::BillingAddressesEntry)
        }
        if (balances.isNotEmpty()) {
            protoMarshal.writeMap(66, balances, DataSet::BalancesEntry)
        }
        if (freeItemRewards.isNotEmpty()) {
            // Field numbers jump from 8 to 100 here: 100 shl 3 is 800, and adding wire type 2
            // gives 802. Fields 101 to 103 follow at 810, 818 and 826, eight apart.
            protoMarshal.writeMap(802, freeItemRewards, { k, v -> FreeItemRewardsEntry.Builder().key(k).value(v).build() })
        }
        if (skuItems.isNotEmpty()) {
            protoMarshal.writeMap(810, skuItems, { k, v -> SkuItemsEntry.Builder().key(k).value(v).build() })
        }
        if (localDeliveryPartners.isNotEmpty()) {
            protoMarshal.writeMap(818, localDeliveryPartners, { k, v -> LocalDeliveryPartnersEntry.Builder().key(k).value(v).build() })
        }
        if (localPromotions.isNotEmpty()) {
            protoMarshal.writeMap(826, localPromotions, { k, v -> LocalPromotionsEntry.Builder().key(k).value(v).build() })
        }
        // Unknown fields are always written after every known field, wherever they sat in the
        // decoded input.
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Map fields are combined; entries of [other] win on equal keys.
    fun DataSet.protoMergeImpl(other: DataSet?): DataSet = other?.copy {
        // The copy starts from other, but every map is then reassigned, so other contributes only
        // through these unions. With users {a→u1, b→u2} plus {b→u3, c→u4}, the result is {a→u1,
        // b→u3, c→u4}. Colliding values are replaced whole, not merged with their own plus.
        users = this@protoMergeImpl.users + other.users
        items = this@protoMergeImpl.items + other.items
        userProfiles = this@protoMergeImpl.userProfiles + other.userProfiles
        itemDetails = this@protoMergeImpl.itemDetails + other.itemDetails
        paymentMethods = this@protoMergeImpl.paymentMethods + other.paymentMethods
        deliverAddresses = this@protoMergeImpl.deliverAddresses + other.deliverAddresses
        billingAddresses = this@protoMergeImpl.billingAddresses + other.billingAddresses
        balances = this@protoMergeImpl.balances + other.balances
        freeItemRewards = this@protoMergeImpl.freeItemRewards + other.freeItemRewards
        skuItems = this@protoMergeImpl.skuItems + other.skuItems
        localDeliveryPartners = this@protoMergeImpl.localDeliveryPartners + other.localDeliveryPartners
        localPromotions = this@protoMergeImpl.localPromotions + other.localPromotions
        // Unknown fields combine the same way: for an Int tag present in both sets, the
        // UnknownField from other replaces this one's.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    /**
     * Must return exactly the number of bytes protoMarshalImpl writes. Unlike writeMap,
     * Sizer.mapSize takes the bare field number (1 to 8, then 100 to 103) rather than the tag. It
     * is given the same entry-building lambda or constructor reference, so each entry is measured
     * as it will be encoded.
     */
    fun DataSet.protoSizeImpl(): Int {
        var size = 0
        if (users.isNotEmpty()) {
            size += Sizer.mapSize(1, users, { k, v -> UsersEntry.Builder().key(k).value(v).build() })
        }
        if (items.isNotEmpty()) {
            size += Sizer.mapSize(2, items, { k, v -> ItemsEntry.Builder().key(k).value(v).build() })
        }
        if (userProfiles.isNotEmpty()) {
            size += Sizer.mapSize(3, userProfiles, { k, v -> UserProfilesEntry.Builder().key(k).value(v).build() })
        }
        if (itemDetails.isNotEmpty()) {
            size += Sizer.mapSize(4, itemDetails, { k, v -> ItemDetailsEntry.Builder().key(k).value(v).build() })
        }
        if (paymentMethods.isNotEmpty()) {
            size += Sizer.mapSize(5, paymentMethods, { k, v -> PaymentMethodsEntry.Builder().key(k).value(v).build() })
        }
        if (deliverAddresses.isNotEmpty()) {
            size += Sizer.mapSize(6, deliverAddresses, { k, v -> DeliverAddressesEntry.Builder().key(k).value(v).build() })
        }
        if (billingAddresses.isNotEmpty()) {
            size += Sizer.mapSize(7, billingAddresses, DataSet::BillingAddressesEntry)
        }
        if (balances.isNotEmpty()) {
            size += Sizer.mapSize(8, balances, DataSet::BalancesEntry)
        }
        if (freeItemRewards.isNotEmpty()) {
            size += Sizer.mapSize(100, freeItemRewards, { k, v -> FreeItemRewardsEntry.Builder().key(k).value(v).build() })
        }
        if (skuItems.isNotEmpty()) {
            size += Sizer.mapSize(101, skuItems, { k, v -> SkuItemsEntry.Builder().key(k).value(v).build() })
        }
        if (localDeliveryPartners.isNotEmpty()) {
            size += Sizer.mapSize(102, localDeliveryPartners, { k, v -> LocalDeliveryPartnersEntry.Builder().key(k).value(v).build() })
        }
        if (localPromotions.isNotEmpty()) {
            size += Sizer.mapSize(103, localPromotions, { k, v -> LocalPromotionsEntry.Builder().key(k).value(v).build() })
        }
        // Added without an emptiness check, because an empty map sums to 0 anyway.
        size += unknownFields.values.sumBy { it.size() }
        return size
    }

    /**
     * Acts as the decoder that Message.Companion requires and holds the per-field defaults the
     * Builder starts from.
     */
    companion object : Message.Companion<DataSet> {
        /**
         * Each DEFAULT_ constant is an empty map. The Builder's null-tolerant setters fall back to
         * these, so passing null for a field has the same effect as clearing it.
         */
        @JvmField
        val DEFAULT_USERS: Map<String, User> = emptyMap()

        @JvmField
        val DEFAULT_ITEMS: Map<String, Item> = emptyMap()

        @JvmField
        val DEFAULT_USER_PROFILES: Map<String, UserProfile> = emptyMap()

        @JvmField
        val DEFAULT_ITEM_DETAILS: Map<String, ItemDetail> = emptyMap()

        @JvmField
        val DEFAULT_PAYMENT_METHODS: Map<String, PaymentMethod> = emptyMap()

        @JvmField
        val DEFAULT_DELIVER_ADDRESSES: Map<Long, DeliverAddress> = emptyMap()

        @JvmField
        val DEFAULT_BILLING_ADDRESSES: Map<Long, BillingAddress> = emptyMap()

        @JvmField
        val DEFAULT_BALANCES: Map<String, Balance> = emptyMap()

        @JvmField
        val DEFAULT_FREE_ITEM_REWARDS: Map<String, FreeItemReward> = emptyMap()

        @JvmField
        val DEFAULT_SKU_ITEMS: Map<String, SkuItem> = emptyMap()

        @JvmField
        val DEFAULT_LOCAL_DELIVERY_PARTNERS: Map<Int, LocalDeliveryPartner> = emptyMap()

        @JvmField
        val DEFAULT_LOCAL_PROMOTIONS: Map<Int, LocalPromotion> = emptyMap()

        /**
         * Goes through the byte-array protoUnmarshal that this companion inherits from
         * Message.Companion, and is declared to throw IOException so that Java callers see the
         * checked exception.
         */
        @Throws(IOException::class)
        fun decode(arr: ByteArray): DataSet = protoUnmarshal(arr)

        /**
         * Starts from a DataSet whose maps are all empty, so with { users = m } yields a set whose
         * only non-empty map is users.
         */
        fun with(block: Builder.() -> Unit): DataSet = DataSet().run { copy(block) }

        @Throws(IOException::class)
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): DataSet {
            // Locals start as empty maps, so a field that never appears decodes to empty, matching
            // the defaults the encoder omits.
            var users: Map<String, User> = emptyMap()
            var items: Map<String, Item> = emptyMap()
            var userProfiles: Map<String, UserProfile> = emptyMap()
            var itemDetails: Map<String, ItemDetail> = emptyMap()
            var paymentMethods: Map<String, PaymentMethod> = emptyMap()
            var deliverAddresses: Map<Long, DeliverAddress> = emptyMap()
            var billingAddresses: Map<Long, BillingAddress> = emptyMap()
            var balances: Map<String, Balance> = emptyMap()
            var freeItemRewards: Map<String, FreeItemReward> = emptyMap()
            var skuItems: Map<String, SkuItem> = emptyMap()
            var localDeliveryPartners: Map<Int, LocalDeliveryPartner> = emptyMap()
            var localPromotions: Map<Int, LocalPromotion> = emptyMap()
            while (true) {
                // On tag 0, each accumulated map is copied into a new java.util.HashMap before
                // building, so the DataSet holds its own map instances rather than those that
                // readMap returned.
                when (protoUnmarshal.readTag()) {
                    // Tag 0 marks the end of the input
                    0 -> return Builder().users(HashMap(users)).items(HashMap(items))
                        .userProfiles(HashMap(userProfiles)).itemDetails(HashMap(itemDetails))
                        .paymentMethods(HashMap(paymentMethods)).deliverAddresses(HashMap(deliverAddresses))
                        .billingAddresses(HashMap(billingAddresses)).balances(HashMap(balances))
                        .freeItemRewards(HashMap(freeItemRewards)).skuItems(HashMap(skuItems))
                        .localDeliveryPartners(HashMap(localDeliveryPartners)).localPromotions(HashMap(localPromotions))
                        .unknownFields(protoUnmarshal.unknownFields()).build()
                    // Each map branch pairs a tag with the companion of the entry class that
                    // decodes one element. These tags must stay equal to the ones protoMarshalImpl
                    // writes; a mismatched field would be read into unknownFields instead of its
                    // map.
                    10 -> users = protoUnmarshal.readMap(users, UsersEntry.Companion, true)
                    18 -> items = protoUnmarshal.readMap(items, ItemsEntry.Companion, true)
                    26 -> userProfiles = protoUnmarshal.readMap(userProfiles, UserProfilesEntry.Companion, true)
                    34 -> itemDetails = protoUnmarshal.readMap(itemDetails, ItemDetailsEntry.Companion, true)
                    42 -> paymentMethods = protoUnmarshal.readMap(paymentMethods, PaymentMethodsEntry.Companion, true)
                    50 -> deliverAddresses = protoUnmarshal.readMap(deliverAddresses, DeliverAddressesEntry.Companion, true)
                    58 -> billingAddresses = protoUnmarshal.readMap(billingAddresses, BillingAddressesEntry.Companion, true)
                    66 -> balances = protoUnmarshal.readMap(balances, BalancesEntry.Companion, true)
                    // Tags 802 to 826 are fields 100 to 103, each tag being (field shl 3) or 2.
                    802 -> freeItemRewards = protoUnmarshal.readMap(freeItemRewards, FreeItemRewardsEntry.Companion, true)
                    810 -> skuItems = protoUnmarshal.readMap(skuItems, SkuItemsEntry.Companion, true)
                    818 -> localDeliveryPartners = protoUnmarshal.readMap(localDeliveryPartners, LocalDeliveryPartnersEntry.Companion, true)
                    826 -> localPromotions = protoUnmarshal.readMap(localPromotions, LocalPromotionsEntry.Companion, true)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    /**
     * A mutable staging area. Properties can be set directly, as copy's block does, or through the
     * fluent setters, and build transfers the references into a fresh DataSet. One builder can be
     * built more than once, and every result then shares the same map instances.
     */
    class Builder {
        var users: Map<String, User> = DEFAULT_USERS

        var items: Map<String, Item> = DEFAULT_ITEMS

        var userProfiles: Map<String, UserProfile> = DEFAULT_USER_PROFILES

        var itemDetails: Map<String, ItemDetail> = DEFAULT_ITEM_DETAILS

        var paymentMethods: Map<String, PaymentMethod> = DEFAULT_PAYMENT_METHODS

        var deliverAddresses: Map<Long, DeliverAddress> = DEFAULT_DELIVER_ADDRESSES

        var billingAddresses: Map<Long, BillingAddress> = DEFAULT_BILLING_ADDRESSES

        var balances: Map<String, Balance> = DEFAULT_BALANCES

        var freeItemRewards: Map<String, FreeItemReward> = DEFAULT_FREE_ITEM_REWARDS

        var skuItems: Map<String, SkuItem> = DEFAULT_SKU_ITEMS

        var localDeliveryPartners: Map<Int, LocalDeliveryPartner> = DEFAULT_LOCAL_DELIVERY_PARTNERS

        var localPromotions: Map<Int, LocalPromotion> = DEFAULT_LOCAL_PROMOTIONS

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Null means the field default, so users(null) clears the map rather than keeping the
         * earlier value. The other map setters below follow the same rule.
         */
        fun users(users: Map<String, User>?): Builder = apply {
            this.users = users ?: DEFAULT_USERS
        }

        fun items(items: Map<String, Item>?): Builder = apply {
            this.items = items ?: DEFAULT_ITEMS
        }

        fun userProfiles(userProfiles: Map<String, UserProfile>?): Builder = apply {
            this.userProfiles = userProfiles ?: DEFAULT_USER_PROFILES
        }

        fun itemDetails(itemDetails: Map<String, ItemDetail>?): Builder = apply {
            this.itemDetails = itemDetails ?: DEFAULT_ITEM_DETAILS
        }

        fun paymentMethods(paymentMethods: Map<String, PaymentMethod>?): Builder = apply {
            this.paymentMethods = paymentMethods ?: DEFAULT_PAYMENT_METHODS
        }

        fun deliverAddresses(deliverAddresses: Map<Long, DeliverAddress>?): Builder = apply {
            this.deliverAddresses = deliverAddresses ?: DEFAULT_DELIVER_ADDRESSES
        }

        fun billingAddresses(billingAddresses: Map<Long, BillingAddress>?): Builder = apply {
            this.billingAddresses = billingAddresses ?: DEFAULT_BILLING_ADDRESSES
        }

        fun balances(balances: Map<String, Balance>?): Builder = apply {
            this.balances = balances ?: DEFAULT_BALANCES
        }

        fun freeItemRewards(freeItemRewards: Map<String, FreeItemReward>?): Builder = apply {
            this.freeItemRewards = freeItemRewards ?: DEFAULT_FREE_ITEM_REWARDS
        }

        fun skuItems(skuItems: Map<String, SkuItem>?): Builder = apply {
            this.skuItems = skuItems ?: DEFAULT_SKU_ITEMS
        }

        fun localDeliveryPartners(localDeliveryPartners: Map<Int, LocalDeliveryPartner>?): Builder = apply {
            this.localDeliveryPartners = localDeliveryPartners ?: DEFAULT_LOCAL_DELIVERY_PARTNERS
        }

        fun localPromotions(localPromotions: Map<Int, LocalPromotion>?): Builder = apply {
            this.localPromotions = localPromotions ?: DEFAULT_LOCAL_PROMOTIONS
        }

        /**
         * Unlike the map setters, this takes a non-null map and has no default to fall back to.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
            this.unknownFields = unknownFields
        }

        /**
         * A nested class may reach the outer class's private setters. These setters are assigned
         * here and nowhere else in DataSet, so every populated instance passes through this
         * method.
         */
        fun build(): DataSet {
            val set = DataSet()
            set.users = users
            set.items = items
            set.userProfiles = userProfiles
            set.itemDetails = itemDetails
            set.paymentMethods = paymentMethods
            set.deliverAddresses = deliverAddresses
            set.billingAddresses = billingAddresses
            set.balances = balances
            set.freeItemRewards = freeItemRewards
            set.skuItems = skuItems
            set.localDeliveryPartners = localDeliveryPartners
            set.localPromotions = localPromotions
            set.unknownFields = unknownFields
            return set
        }
    }

    /**
     * One element of the users map in wire form: a nested message whose field 1 is the String key
     * and whose field 2 is the User value. Implementing Map.Entry lets the same object stand for a
     * map element. Key and value are set only by its Builder.
     */
    class UsersEntry : Message<UsersEntry>, Serializable, Map.Entry<String, User> {

        /**
         * The empty string is the default key and is not written, so an entry with key "" and one
         * that never carried a key decode alike.
         */
        override var key: String = ""
            private set

        /**
         * Encoding compares the value against DEFAULT_VALUE with equals, so a value equal to an
         * empty User() is omitted from the bytes.
         */
        override var value: User = User()
            private set

        var unknownFields: Map<Int, UnknownField> = mapOf()
            private set

        /**
         * apply runs the block on the builder and then build produces a new entry; the receiver
         * stays as it was.
         */
        fun copy(block: Builder.() -> Unit): UsersEntry = newBuilder().apply(block).build()

        fun encode(): ByteArray = protoMarshal()

        companion object : Message.Companion<UsersEntry> {

            // Both the builder's null fallback and the encoder's skip check read this field, so
            // the two stay consistent with each other.
            @JvmField
            var DEFAULT_KEY: String = ""
            @JvmField
            val DEFAULT_VALUE: User = User()

            @JvmStatic
            fun decode(arr: ByteArray): UsersEntry = protoUnmarshal(arr)

            // Starts from an entry with empty key and empty User, and applies the block on top.
            fun with(block: Builder.() -> Unit): UsersEntry = UsersEntry().copy(block)


            // Reads one entry. Tag 10 carries the key as a string, tag 18 carries the User as an
            // embedded message, and 0 ends the input. A later duplicate of either tag replaces the
            // earlier value instead of merging with it, and a missing field keeps its empty
            // default.
            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UsersEntry {

                var entryKey: String = ""
                var entryValue: User = User()

                while (true) {
                    when (protoUnmarshal.readTag()) {
                        0 -> return Builder().apply {
                            key = entryKey
                            value = entryValue
                            unknownFields = protoUnmarshal.unknownFields()
                        }.build()
                        10 -> entryKey = protoUnmarshal.readString()
                        18 -> entryValue = protoUnmarshal.readMessage(User)
                        else -> protoUnmarshal.unknownField()
                    }
                }
            }

        }



        /**
         * Each setter maps null to the matching companion default, so key(null) yields "" and
         * value(null) yields DEFAULT_VALUE.
         */
        class Builder {
            var key: String = DEFAULT_KEY
            fun key(key: String?) = apply { this.key = key ?: DEFAULT_KEY }

            var value: User = DEFAULT_VALUE
            fun value(value: User?) = apply { this.value = value ?: DEFAULT_VALUE }

            var unknownFields: Map<Int, UnknownField> = mapOf()
            fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

            /**
             * apply runs with the new entry as receiver, so this@Builder is needed to read the
             * builder's fields instead of the entry's own properties of the same names.
             */
            fun build(): UsersEntry = UsersEntry().apply {
                this.key = this@Builder.key
                this.value = this@Builder.value
                this.unknownFields = this@Builder.unknownFields
            }
        }


        override fun protoMarshal(): ByteArray = super.protoMarshal()

        override val protoSize: Int
            get() = this.protoSizeImpl()

        override fun protoMarshal(marshaller: Marshaller) {
            this.protoMarshalImpl(marshaller)
        }

        /**
         * Writes the key under tag 10 (field 1, length-delimited) and the value under tag 18
         * (field 2), each only when it differs from its default, then the unknown fields.
         * protoSizeImpl counts the same fields under the same conditions, using the bare field
         * numbers 1 and 2.
         */
        fun UsersEntry.protoMarshalImpl(protoMarshal: Marshaller) {
                    if(key != DEFAULT_KEY)
                        protoMarshal.writeTag(10).writeString(key)
                    
                    if(value != DEFAULT_VALUE)
                        protoMarshal.writeTag(18).writeMessage(value)
                    if(unknownFields.isNotEmpty()){

                        protoMarshal.writeUnknownFields(unknownFields)

                    }

        }

        /** Returns this entry when [other] is null, else a copy of [other] with merged value and unknown fields. */
        fun UsersEntry.protoMergeImpl(other: UsersEntry?): UsersEntry = other?.copy {
            // The key comes from other, because the copy starts from it. The value is this entry's
            // User merged with other's through User.plus, so values under the same key are
            // combined rather than one replacing the other.
            value = this@protoMergeImpl.value?.plus(other.value) ?: value
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

        /**
         * Applies the same default checks as protoMarshalImpl, so size and output stay in step as
         * long as both sets of conditions are changed together.
         */
        fun UsersEntry.protoSizeImpl(): Int {
            var protoSize = 0
            if (key != DEFAULT_KEY) protoSize += Sizer.tagSize(1) + Sizer.stringSize(key)
            if (value != DEFAULT_VALUE) protoSize += Sizer.tagSize(2) + Sizer.messageSize(value)
            protoSize += unknownFields.entries.sumBy { it.value.size() }
            return protoSize
        }

        override operator fun plus(other: UsersEntry?): UsersEntry = 
        this.protoMergeImpl(other)

        /**
         * Combines key, value and unknownFields with factor 31, in the same order that equals
         * compares them.
         */
        override fun hashCode(): Int {
            var result: Int = key.hashCode()
            result = 31 * result + value.hashCode()
            result = 31 * result + unknownFields.hashCode()
            return result
        }

        /**
         * Compares key, value and unknown fields.
         */
        override fun equals(other: Any?) = other is UsersEntry 
                        && key == other.key
            && value == other.value
            && unknownFields == other.unknownFields

        override fun protoUnmarshal(arr: ByteArray): UsersEntry = 
        super.protoUnmarshal(arr)

        override fun protoUnmarshal(inputStream: InputStream): UsersEntry = 
        super.protoUnmarshal(inputStream)

        
        /**
         * Goes through the fluent setters. All three properties are non-null, so the null
         * fallbacks never apply here.
         */
        fun newBuilder(): Builder = Builder().key(key).value(value).unknownFields(unknownFields)

        /**
         * Ignores the receiver and decodes from scratch in the companion.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UsersEntry = 
        UsersEntry.protoUnmarshal(protoUnmarshal)

    }

    /**
     * One element of the items map: field 1 is the String key and field 2 the Item value. It has
     * the same structure and wire layout as UsersEntry, so a change to one usually belongs in
     * both.
     */
    class ItemsEntry : Message<ItemsEntry>, Serializable, Map.Entry<String, Item> {

        /**
         * An empty key is the default and is left out of the encoding.
         */
        override var key: String = ""
            private set

        override var value: Item = Item()
            private set

        var unknownFields: Map<Int, UnknownField> = mapOf()
            private set

        /**
         * Builds a new entry from a builder that starts with this entry's fields; the receiver is
         * not modified.
         */
        fun copy(block: Builder.() -> Unit): ItemsEntry = newBuilder().apply(block).build()

        fun encode(): ByteArray = protoMarshal()

        companion object : Message.Companion<ItemsEntry> {

            @JvmField
            var DEFAULT_KEY: String = ""
            @JvmField
            val DEFAULT_VALUE: Item = Item()

            @JvmStatic
            fun decode(arr: ByteArray): ItemsEntry = protoUnmarshal(arr)

            fun with(block: Builder.() -> Unit): ItemsEntry = ItemsEntry().copy(block)


            // Reads tags until 0. Tag 10 replaces the key string, tag 18 replaces the Item, and
            // anything else is recorded as unknown. The entry is then built with whatever the loop
            // last read.
            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemsEntry {

                var entryKey: String = ""
                var entryValue: Item = Item()

                while (true) {
                    when (protoUnmarshal.readTag()) {
                        0 -> return Builder().apply {
                            key = entryKey
                            value = entryValue
                            unknownFields = protoUnmarshal.unknownFields()
                        }.build()
                        10 -> entryKey = protoUnmarshal.readString()
                        // readMessage decodes the embedded Item through its companion, which is
                        // passed here as the decoder.
                        18 -> entryValue = protoUnmarshal.readMessage(Item)
                        else -> protoUnmarshal.unknownField()
                    }
                }
            }

        }



        class Builder {
            var key: String = DEFAULT_KEY
            fun key(key: String?) = apply { this.key = key ?: DEFAULT_KEY }

            var value: Item = DEFAULT_VALUE
            fun value(value: Item?) = apply { this.value = value ?: DEFAULT_VALUE }

            var unknownFields: Map<Int, UnknownField> = mapOf()
            fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

            /**
             * As in the other builders, this@Builder separates the builder's fields from the
             * entry's, which are also named key, value and unknownFields.
             */
            fun build(): ItemsEntry = ItemsEntry().apply {
                this.key = this@Builder.key
                this.value = this@Builder.value
                this.unknownFields = this@Builder.unknownFields
            }
        }


        override fun protoMarshal(): ByteArray = super.protoMarshal()

        override val protoSize: Int
            get() = this.protoSizeImpl()

        override fun protoMarshal(marshaller: Marshaller) {
            this.protoMarshalImpl(marshaller)
        }

        /**
         * Writes tag 10 with the key and tag 18 with the Item, each only when it differs from its
         * default, then the unknown fields. Tag 10 is (1 shl 3) or 2, and tag 18 is (2 shl 3) or
         * 2.
         */
        fun ItemsEntry.protoMarshalImpl(protoMarshal: Marshaller) {
                    if(key != DEFAULT_KEY)
                        protoMarshal.writeTag(10).writeString(key)
                    
                    if(value != DEFAULT_VALUE)
                        protoMarshal.writeTag(18).writeMessage(value)
                    if(unknownFields.isNotEmpty()){

                        protoMarshal.writeUnknownFields(unknownFields)

                    }

        }

        /** Returns this entry when [other] is null, else a copy of [other] with merged value and unknown fields. */
        fun ItemsEntry.protoMergeImpl(other: ItemsEntry?): ItemsEntry = other?.copy {
            // The merged entry keeps other's key. Its value is this Item merged with other's Item
            // through Item.plus, and the unknown fields are unioned with other winning per tag.
            value = this@protoMergeImpl.value?.plus(other.value) ?: value
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

        /**
         * Must agree with protoMarshalImpl: a field counted here but skipped there, or the
         * reverse, would make protoSize disagree with the bytes written.
         */
        fun ItemsEntry.protoSizeImpl(): Int {
            var protoSize = 0
            if (key != DEFAULT_KEY) protoSize += Sizer.tagSize(1) + Sizer.stringSize(key)
            if (value != DEFAULT_VALUE) protoSize += Sizer.tagSize(2) + Sizer.messageSize(value)
            protoSize += unknownFields.entries.sumBy { it.value.size() }
            return protoSize
        }

        override operator fun plus(other: ItemsEntry?): ItemsEntry = 
        this.protoMergeImpl(other)

        override fun hashCode(): Int {
            var result: Int = key.hashCode()
            result = 31 * result + value.hashCode()
            result = 31 * result + unknownFields.hashCode()
            return result
        }

        /**
         * Compares key, value and unknown fields.
         */
        override fun equals(other: Any?) = other is ItemsEntry 
                        && key == other.key
            && value == other.value
            && unknownFields == other.unknownFields

        override fun protoUnmarshal(arr: ByteArray): ItemsEntry = 
        super.protoUnmarshal(arr)

        override fun protoUnmarshal(inputStream: InputStream): ItemsEntry = 
        super.protoUnmarshal(inputStream)

        
        /**
         * Mirrors the entry's three properties into a fresh builder.
         */
        fun newBuilder(): Builder = Builder().key(key).value(value).unknownFields(unknownFields)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemsEntry = 
        ItemsEntry.protoUnmarshal(protoUnmarshal)

    }

  /**
   * One element of the userProfiles map: field 1 is the String key and field 2 the UserProfile
   * value. It has the same wire layout as the other string-keyed entries, but its builder uses
   * plain setters that return this.
   */
  class UserProfilesEntry : Message<UserProfilesEntry>, Serializable, Map.Entry<String, UserProfile> {
    override var key: String = ""
      private set

    override var value: UserProfile = UserProfile()
      private set

    /**
     * Tag to raw field, gathered at decode time and written back after the known fields.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
      private set

    /**
     * The block may change any of key, value or unknownFields; fields the block leaves alone keep
     * this entry's values.
     */
    fun copy(block: Builder.() -> Unit): UserProfilesEntry = newBuilder().apply(block).build()

    /** Encode this message to an array of bytes. */
    fun encode(): ByteArray = protoMarshal()

    /**
     * Equal when key, value and unknown fields are all equal; any other type gives false.
     */
    override fun equals(other: Any?): Boolean =
        other is UserProfilesEntry && key == other.key && value == other.value && unknownFields == other.unknownFields

    /**
     * Written as a single expression, but the result is the same 31-based fold of key, value and
     * unknownFields that UsersEntry computes.
     */
    override fun hashCode(): Int = (key.hashCode() * 31 + value.hashCode()) * 31 + unknownFields.hashCode()

    override val protoSize: Int
      get() = protoSizeImpl()

    /**
     * Assigns the builder's properties directly inside apply. this@UserProfilesEntry picks the
     * entry's fields, because the unqualified names would refer to the builder's own properties.
     */
    fun newBuilder(): Builder = Builder().apply {
      key = this@UserProfilesEntry.key
      value = this@UserProfilesEntry.value
      unknownFields = this@UserProfilesEntry.unknownFields
    }

    override operator fun plus(other: UserProfilesEntry?): UserProfilesEntry = protoMergeImpl(other)

    override fun protoMarshal(): ByteArray = super.protoMarshal()

    override fun protoUnmarshal(inputStream: InputStream): UserProfilesEntry =
        super.protoUnmarshal(inputStream)

    override fun protoMarshal(marshaller: Marshaller) {
      protoMarshalImpl(marshaller)
    }

    /**
     * The receiver's state is not used; decoding is done by the companion.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UserProfilesEntry =
        Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Omits the key when it equals "" and the value when it equals DEFAULT_VALUE, so a default
     * entry encodes to zero bytes unless it has unknown fields.
     */
    fun UserProfilesEntry.protoMarshalImpl(protoMarshal: Marshaller) {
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
     * The result keeps other's key. The value merges this UserProfile with other's through
     * UserProfile.plus, and on equal tags other's unknown fields win. A null other returns this
     * instance.
     */
    fun UserProfilesEntry.protoMergeImpl(other: UserProfilesEntry?): UserProfilesEntry = other?.copy {
      value = this@protoMergeImpl.value?.plus(other.value) ?: value
      unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    /**
     * Counts tag size plus payload size for each field that protoMarshalImpl writes, under the
     * same conditions.
     */
    fun UserProfilesEntry.protoSizeImpl(): Int {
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
      var key: String = DEFAULT_KEY

      var value: UserProfile = DEFAULT_VALUE

      var unknownFields: Map<Int, UnknownField> = emptyMap()

      /**
       * Null falls back to DEFAULT_KEY, so key(null) and key("") give the same entry.
       */
      fun key(key: String?): Builder {
        this.key = key ?: DEFAULT_KEY
        return this
      }

      fun value(value: UserProfile?): Builder {
        this.value = value ?: DEFAULT_VALUE
        return this
      }

      fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
        this.unknownFields = unknownFields
        return this
      }

      /**
       * Assigns through the entry's private setters, which the nested Builder may reach.
       */
      fun build(): UserProfilesEntry {
        val entry = UserProfilesEntry()
        entry.key = key
        entry.value = value
        entry.unknownFields = unknownFields
        return entry
      }
    }

    companion object : Message.Companion<UserProfilesEntry> {
      /**
       * Read by the builder's null fallback and by the encoder's skip check.
       */
      @JvmField
      var DEFAULT_KEY: String = ""

      @JvmField
      val DEFAULT_VALUE: UserProfile = UserProfile()

      @JvmStatic
      fun decode(arr: ByteArray): UserProfilesEntry = protoUnmarshal(arr)

      fun with(block: Builder.() -> Unit): UserProfilesEntry = UserProfilesEntry().copy(block)

      /**
       * Defers to the byte-array decoding inherited from Message.Companion.
       */
      override fun protoUnmarshal(arr: ByteArray): UserProfilesEntry = super.protoUnmarshal(arr)

      /**
       * The locals start at "" and an empty UserProfile, so a missing field decodes to the
       * default. A repeated tag overwrites the earlier read.
       */
      override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UserProfilesEntry {
        var key = ""
        var value = UserProfile()

        while (true) {
          when (protoUnmarshal.readTag()) {
            // On end of input, builds through the fluent setters and attaches the unknown fields
            // the Unmarshaller gathered during the loop.
            0 -> {
              return Builder()
                  .key(key)
                  .value(value)
                  .unknownFields(protoUnmarshal.unknownFields())
                  .build()
            }
            10 -> key = protoUnmarshal.readString()
            18 -> value = protoUnmarshal.readMessage(UserProfile)
            else -> protoUnmarshal.unknownField()
          }
        }
      }
    }
  }

  /**
   * One element of the itemDetails map: field 1 is the String key and field 2 the ItemDetail
   * value. It has the same structure as UserProfilesEntry, with plain builder setters and the same
   * default checks.
   */
  class ItemDetailsEntry : Message<ItemDetailsEntry>, Serializable, Map.Entry<String, ItemDetail> {
    override var key: String = ""
      private set

    override var value: ItemDetail = ItemDetail()
      private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
      private set

    fun copy(block: Builder.() -> Unit): ItemDetailsEntry = newBuilder().apply(block).build()

    /** Encode this message to an array of bytes. */
    fun encode(): ByteArray = protoMarshal()

    /**
     * Structural equality over key, value and unknown fields, matching hashCode below.
     */
    override fun equals(other: Any?): Boolean =
        other is ItemDetailsEntry && key == other.key && value == other.value && unknownFields == other.unknownFields

    override fun hashCode(): Int = (key.hashCode() * 31 + value.hashCode()) * 31 + unknownFields.hashCode()

    override val protoSize: Int
      get() = protoSizeImpl()

    /**
     * Inside apply, unqualified names refer to the builder, so this@ItemDetailsEntry is needed to
     * read the entry's own fields.
     */
    fun newBuilder(): Builder = Builder().apply {
      key = this@ItemDetailsEntry.key
      value = this@ItemDetailsEntry.value
      unknownFields = this@ItemDetailsEntry.unknownFields
    }

    override operator fun plus(other: ItemDetailsEntry?): ItemDetailsEntry = protoMergeImpl(other)

    override fun protoMarshal(): ByteArray = super.protoMarshal()

    override fun protoUnmarshal(inputStream: InputStream): ItemDetailsEntry =
        super.protoUnmarshal(inputStream)

    override fun protoMarshal(marshaller: Marshaller) {
      protoMarshalImpl(marshaller)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemDetailsEntry =
        Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Writes only non-default fields, key first under tag 10 and then value under tag 18, followed
     * by the unknown fields.
     */
    fun ItemDetailsEntry.protoMarshalImpl(protoMarshal: Marshaller) {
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
     * The key is taken from other. The value is this ItemDetail merged with other's through
     * ItemDetail.plus, and the unknown-field union lets other win on equal tags. With a null other
     * the receiver itself is returned.
     */
    fun ItemDetailsEntry.protoMergeImpl(other: ItemDetailsEntry?): ItemDetailsEntry = other?.copy {
      value = this@protoMergeImpl.value?.plus(other.value) ?: value
      unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    /**
     * Uses the bare field numbers 1 and 2, whose tags 10 and 18 each take one byte, together with
     * the payload sizes from Sizer.
     */
    fun ItemDetailsEntry.protoSizeImpl(): Int {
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
      var key: String = DEFAULT_KEY

      var value: ItemDetail = DEFAULT_VALUE

      var unknownFields: Map<Int, UnknownField> = emptyMap()

      fun key(key: String?): Builder {
        this.key = key ?: DEFAULT_KEY
        return this
      }

      fun value(value: ItemDetail?): Builder {
        this.value = value ?: DEFAULT_VALUE
        return this
      }

      fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
        this.unknownFields = unknownFields
        return this
      }

      /**
       * Creates an empty entry and then overwrites all three properties, so nothing of the
       * constructor defaults remains.
       */
      fun build(): ItemDetailsEntry {
        val entry = ItemDetailsEntry()
        entry.key = key
        entry.value = value
        entry.unknownFields = unknownFields
        return entry
      }
    }

    companion object : Message.Companion<ItemDetailsEntry> {
      @JvmField
      var DEFAULT_KEY: String = ""

      @JvmField
      val DEFAULT_VALUE: ItemDetail = ItemDetail()

      @JvmStatic
      fun decode(arr: ByteArray): ItemDetailsEntry = protoUnmarshal(arr)

      fun with(block: Builder.() -> Unit): ItemDetailsEntry = ItemDetailsEntry().copy(block)

      override fun protoUnmarshal(arr: ByteArray): ItemDetailsEntry = super.protoUnmarshal(arr)

      /**
       * End of input is tag 0. Tag 10 replaces the key and tag 18 replaces the ItemDetail, and
       * unknown tags are recorded for the final unknownFields() call.
       */
      override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemDetailsEntry {
        var key = ""
        var value = ItemDetail()

        while (true) {
          when (protoUnmarshal.readTag()) {
            0 -> {
              return Builder()
                  .key(key)
                  .value(value)
                  .unknownFields(protoUnmarshal.unknownFields())
                  .build()
            }
            10 -> key = protoUnmarshal.readString()
            18 -> value = protoUnmarshal.readMessage(ItemDetail)
            else -> protoUnmarshal.unknownField()
          }
        }
      }
    }
  }

    /**
     * One element of the paymentMethods map: field 1 is the String key and field 2 the
     * PaymentMethod value. Its marshal, merge and size helpers are ordinary member functions that
     * take the entry as an explicit receiver argument instead of being extensions. Any instance
     * can therefore be passed, and the overrides below pass this.
     */
    class PaymentMethodsEntry : Message<PaymentMethodsEntry>, Serializable, Map.Entry<String, PaymentMethod> {

        override var key: String = ""
            private set
        override var value: PaymentMethod = PaymentMethod()
            private set
        var unknownFields: Map<Int, UnknownField> = emptyMap()
            private set

        /**
         * Defaults are read through the qualified companion names. Each setter maps null to the
         * same defaults.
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
         * Copies this entry's three properties into the builder through the fluent setters.
         */
        fun newBuilder(): Builder = Builder()
            .key(key)
            .value(value)
            .unknownFields(unknownFields)

        /**
         * The return type is inferred from build(), which is PaymentMethodsEntry.
         */
        fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()


        companion object : Message.Companion<PaymentMethodsEntry> {

            @JvmField
            var DEFAULT_KEY: String = ""
            @JvmField
            val DEFAULT_VALUE: PaymentMethod = PaymentMethod()

            // Reads until tag 0. Tag 10 is the key string and tag 18 the embedded PaymentMethod; a
            // repeated tag overwrites the earlier value, and unknown tags are recorded.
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
                        // Passes the companion explicitly; this is the same decoder object that is
                        // passed elsewhere by the bare class name.
                        18 -> value = protoUnmarshal.readMessage(PaymentMethod.Companion)
                        else -> protoUnmarshal.unknownField()
                    }
                }
            }

            @JvmStatic
            fun decode(arr: ByteArray): PaymentMethodsEntry = protoUnmarshal(arr)
            // Applies the block to an entry that starts from the defaults.
            fun with(block: Builder.() -> Unit): PaymentMethodsEntry = PaymentMethodsEntry().copy(block)
        }

        fun encode(): ByteArray = protoMarshal()

        override fun equals(other: Any?): Boolean =
            other is PaymentMethodsEntry && key == other.key && value == other.value && unknownFields == other.unknownFields

        override fun hashCode(): Int =
            (key.hashCode() * 31 + value.hashCode()) * 31 + unknownFields.hashCode()

        /**
         * Passes this explicitly as the receiver argument of the member helper.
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
         * A null entry makes protoMergeImpl return this same instance.
         */
        override operator fun plus(entry: PaymentMethodsEntry?): PaymentMethodsEntry {
            return protoMergeImpl(this, entry)
        }

        /**
         * Reads everything through receiver, not this. The key is written under tag 10 only when
         * it is non-empty, and the value under tag 18 only when it differs from DEFAULT_VALUE.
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
            // The merged value combines receiver's PaymentMethod with entry's through
            // PaymentMethod.plus. The unknown fields are unioned with entry winning per tag, and
            // the key stays entry's.
            value = receiver.value?.plus(entry.value) ?: value
            unknownFields = receiver.unknownFields + entry.unknownFields
        } ?: receiver

        /**
         * Sums unknown field sizes with an explicit loop, which gives the same total as the sumBy
         * used by the other entries.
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
     * One element of the deliverAddresses map with a Long key. Field 1 is an int64 varint, so its
     * tag is (1 shl 3) or 0 = 8, and it is read with readInt64 and written with writeInt64. A key
     * of 0 is the default and is omitted, so an address stored under key 0 encodes with only its
     * value.
     */
    class DeliverAddressesEntry : Message<DeliverAddressesEntry>, Serializable, Map.Entry<Long, DeliverAddress> {

        override var key: Long = 0L
            private set
        override var value: DeliverAddress = DeliverAddress()
            private set
        var unknownFields: Map<Int, UnknownField> = emptyMap()
            private set

        /**
         * Defaults come from the companion; both setters map null to them.
         */
        class Builder {
            var key: Long = DeliverAddressesEntry.DEFAULT_KEY
            var value: DeliverAddress = DeliverAddressesEntry.DEFAULT_VALUE
            var unknownFields: Map<Int, UnknownField> = emptyMap()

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

        fun newBuilder(): Builder = Builder()
            .key(key)
            .value(value)
            .unknownFields(unknownFields)

        /**
         * The block changes the builder, and build then returns a new entry; the receiver is
         * unchanged.
         */
        fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()


        companion object : Message.Companion<DeliverAddressesEntry> {

            // A compile-time constant, where the string-keyed entries use a @JvmField field.
            const val DEFAULT_KEY: Long = 0
            @JvmField
            val DEFAULT_VALUE: DeliverAddress = DeliverAddress()

            // The key local starts at DEFAULT_KEY and is replaced by each tag-8 read. Tag 18
            // replaces the DeliverAddress, and tag 0 ends the loop.
            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): DeliverAddressesEntry {
                var key: Long = DEFAULT_KEY
                var value: DeliverAddress = DeliverAddress()

                loop@ while (true) {
                    val tag = protoUnmarshal.readTag()
                    when (tag) {
                        0 -> return Builder()
                                .key(key)
                                .value(value)
                                .unknownFields(protoUnmarshal.unknownFields()).build()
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

        override fun equals(other: Any?): Boolean =
            other is DeliverAddressesEntry && key == other.key && value == other.value && unknownFields == other.unknownFields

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
         * Delegates to the member helper with this as receiver; a null argument returns this
         * unchanged.
         */
        override operator fun plus(entry: DeliverAddressesEntry?): DeliverAddressesEntry {
            return protoMergeImpl(this, entry)
        }

        /**
         * Writes tag 8 with the varint key only for non-zero keys, then tag 18 with the value when
         * it differs from DEFAULT_VALUE, then any unknown fields.
         */
        fun protoMarshalImpl(receiver: DeliverAddressesEntry, protoMarshal: Marshaller) {
            if (receiver.key != DEFAULT_KEY) {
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
            // The merged value combines receiver's DeliverAddress with entry's through
            // DeliverAddress.plus. The key is entry's, and on equal tags entry's unknown fields
            // win.
            value = receiver.value?.plus(entry.value) ?: value
            unknownFields = receiver.unknownFields + entry.unknownFields
        } ?: receiver

        fun protoSizeImpl(receiver: DeliverAddressesEntry): Int {
            var protoSize = 0
            if (receiver.key != DEFAULT_KEY) {
                // The varint size depends on the value under protobuf's int64 encoding: key 300
                // takes two bytes, while any negative key takes ten.
                protoSize += Sizer.tagSize(1) + Sizer.int64Size(receiver.key)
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
     * Unlike the entries above, key, value and unknownFields are immutable constructor properties,
     * so the primary constructor also serves as a two-argument factory. DataSet passes
     * DataSet::BillingAddressesEntry directly to writeMap and mapSize, and unknownFields then
     * defaults to empty.
     */
    class BillingAddressesEntry (
        override val key: Long = DEFAULT_KEY,
        override val value: BillingAddress = BillingAddress(),
        val unknownFields: Map<Int, UnknownField> = mapOf()
    ) : Message<BillingAddressesEntry>, Serializable, Map.Entry<Long, BillingAddress> {

        /**
         * The return type is inferred from protoMergeImpl, which is BillingAddressesEntry.
         */
        override fun plus(entry: BillingAddressesEntry?) = protoMergeImpl(entry)

        override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

        override fun protoUnmarshal(inputStream: InputStream) = super.protoUnmarshal(inputStream)

        override fun protoUnmarshal(arr: ByteArray) = super.protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller) = Companion.protoUnmarshal(protoUnmarshal)

        /**
         * Compares the three constructor properties; any other type gives false.
         */
        override fun equals(other: Any?): Boolean =
            other is BillingAddressesEntry && key == other.key && value == other.value && unknownFields == other.unknownFields

        override fun hashCode(): Int = (key.hashCode() * 31 + value.hashCode()) * 31 + unknownFields.hashCode()

        /**
         * The setters map null to the companion defaults, and build passes the three values to the
         * constructor by name.
         */
        class Builder {
            var key: Long = DEFAULT_KEY
            var value: BillingAddress = DEFAULT_VALUE
            var unknownFields: Map<Int, UnknownField> = mapOf()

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
         * With the default empty block, copy() returns an entry that is equal to this one but a
         * separate object.
         */
        fun copy(block: Builder.() -> Unit = {}): BillingAddressesEntry = newBuilder().apply(block).build()

        fun encode(): ByteArray = protoMarshal()

        /**
         * Routes the current properties through the fluent setters; none of them is null here.
         */
        fun newBuilder() = Builder().key(key).value(value).unknownFields(unknownFields)

        /**
         * The key goes under tag 8 as an int64 varint and only when it is non-zero. The value goes
         * under tag 18 only when it differs from DEFAULT_VALUE.
         */
        fun BillingAddressesEntry.protoMarshalImpl(protoMarshal: Marshaller) {
            if (key != DEFAULT_KEY) protoMarshal.writeTag(8).writeInt64(key)
            if (value != DEFAULT_VALUE) protoMarshal.writeTag(18).writeMessage(value)
            if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
        }

        /**
         * Builds on a copy of _message, so the key is _message's. The value is this BillingAddress
         * merged with _message's through BillingAddress.plus, and the unknown fields are unioned
         * with _message winning per tag. A null _message returns this instance.
         */
        fun BillingAddressesEntry.protoMergeImpl(_message: BillingAddressesEntry?): BillingAddressesEntry =
            _message?.copy {
                value = this@protoMergeImpl.value?.plus(_message.value) ?: this.value
                unknownFields = this@protoMergeImpl.unknownFields + _message.unknownFields
            } ?: this

        /**
         * The default checks match protoMarshalImpl, and the unknown-field sizes are added one at
         * a time with forEach.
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
            // DEFAULT_KEY is 0L, which also serves as the constructor's default key.
            @JvmField val DEFAULT_KEY = 0L
            @JvmField val DEFAULT_VALUE = BillingAddress()

            // The no-argument constructor supplies all three defaults before the block runs.
            fun with(block: Builder.() -> Unit): BillingAddressesEntry = BillingAddressesEntry().copy(block)

            @JvmStatic
            fun decode(arr: ByteArray) = protoUnmarshal(arr)

            override fun protoUnmarshal(arr: ByteArray) = super.protoUnmarshal(arr)

            // The locals start at defaults. Tag 8 replaces the key with an int64, tag 18 replaces
            // the BillingAddress, and unknown tags are recorded for unknownFields().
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
     * One element of the balances map, built like BillingAddressesEntry but keyed by String. Its
     * key is written under tag 10 as length-delimited text, where billing addresses use a varint
     * under tag 8. DataSet also passes its constructor directly to writeMap and mapSize.
     */
    class BalancesEntry (
        override val key: String = "",
        override val value: Balance = Balance(),
        val unknownFields: Map<Int, UnknownField> = mapOf()
    ) : Message<BalancesEntry>, Serializable, Map.Entry<String, Balance> {

        /**
         * A null entry yields this instance, unchanged.
         */
        override fun plus(entry: BalancesEntry?) = protoMergeImpl(entry)

        override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

        override fun protoUnmarshal(inputStream: InputStream) = super.protoUnmarshal(inputStream)

        override fun protoUnmarshal(arr: ByteArray) = super.protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller) = Companion.protoUnmarshal(protoUnmarshal)

        /**
         * Structural equality over key, value and unknown fields, in the same order that hashCode
         * folds them.
         */
        override fun equals(other: Any?): Boolean =
            other is BalancesEntry && key == other.key && value == other.value && unknownFields == other.unknownFields

        override fun hashCode(): Int = (key.hashCode() * 31 + value.hashCode()) * 31 + unknownFields.hashCode()

        /**
         * Null values given to the setters become the companion defaults, and build calls the
         * constructor with all three values named.
         */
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

        /**
         * The default block is empty, so copy() alone gives an equal, separate entry.
         */
        fun copy(block: Builder.() -> Unit = {}): BalancesEntry = newBuilder().apply(block).build()

        fun encode(): ByteArray = protoMarshal()

        fun newBuilder() = Builder().key(key).value(value).unknownFields(unknownFields)

        /**
         * Writes the key under tag 10 only when it is non-empty, the value under tag 18 only when
         * it differs from DEFAULT_VALUE, and then any unknown fields.
         */
        fun BalancesEntry.protoMarshalImpl(protoMarshal: Marshaller) {
            if (key != DEFAULT_KEY) protoMarshal.writeTag(10).writeString(key)
            if (value != DEFAULT_VALUE) protoMarshal.writeTag(18).writeMessage(value)
            if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
        }

        /**
         * Keeps _message's key. The Balance values are combined through Balance.plus, and on equal
         * tags _message's unknown fields win.
         */
        fun BalancesEntry.protoMergeImpl(_message: BalancesEntry?): BalancesEntry =
            _message?.copy {
                value = this@protoMergeImpl.value?.plus(_message.value) ?: this.value
                unknownFields = this@protoMergeImpl.unknownFields + _message.unknownFields
            } ?: this

        /**
         * Counts the same two fields as protoMarshalImpl under bare field numbers 1 and 2, plus
         * every unknown field's own size.
         */
        fun BalancesEntry.protoSizeImpl(): Int {
            var protoSize = 0
            if (key != DEFAULT_KEY) protoSize += Sizer.tagSize(1) + Sizer.stringSize(key)
            if (value != DEFAULT_VALUE) protoSize += Sizer.tagSize(2) + Sizer.messageSize(value)
            unknownFields.forEach { (_, field) -> protoSize += field.size() }
            return protoSize
        }

        override val protoSize: Int get() = protoSizeImpl()

        companion object : Message.Companion<BalancesEntry> {
            // Read by the builder fallback and by the encoder's skip check; the constructor's
            // default key is the literal "", which equals this value as initialised.
            @JvmField var DEFAULT_KEY = ""
            @JvmField val DEFAULT_VALUE = Balance()

            fun with(block: Builder.() -> Unit): BalancesEntry = BalancesEntry().copy(block)

            @JvmStatic
            fun decode(arr: ByteArray) = protoUnmarshal(arr)

            override fun protoUnmarshal(arr: ByteArray) = super.protoUnmarshal(arr)

            // Tag 10 replaces the key string and tag 18 replaces the Balance; other tags are
            // recorded as unknown until tag 0 ends the loop.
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
     * One element of the freeItemRewards map: field 1 is the String key and field 2 the
     * FreeItemReward value. It has the same wire layout as the other string-keyed entries, and its
     * members are written as block bodies.
     */
    class FreeItemRewardsEntry : Message<FreeItemRewardsEntry>, Serializable, Map.Entry<String, FreeItemReward> {
        final override var key: String = ""
            private set

        final override var value: FreeItemReward = FreeItemReward()
            private set

        /**
         * Filled at decode time from the Unmarshaller and written back after the known fields.
         */
        var unknownFields: Map<Int, UnknownField> = emptyMap()
            private set

        override val protoSize: Int
            get() = protoSizeImpl()

        /**
         * Copies all three properties into a new builder.
         */
        fun newBuilder(): Builder {
            return Builder()
                .key(key)
                .value(value)
                .unknownFields(unknownFields)
        }

        /**
         * block(builder) invokes the lambda with the builder as its receiver, which is equivalent
         * to builder.block().
         */
        fun copy(block: Builder.() -> Unit): FreeItemRewardsEntry {
            val builder = newBuilder()
            block(builder)
            return builder.build()
        }

        fun encode(): ByteArray {
            return protoMarshal()
        }

        /**
         * True only for another FreeItemRewardsEntry with equal key, value and unknown fields.
         */
        override fun equals(other: Any?): Boolean {
            return other is FreeItemRewardsEntry && key == other.key && value == other.value && unknownFields == other.unknownFields
        }

        /**
         * The same 31-based fold of key, value and unknownFields as the sibling entries.
         */
        override fun hashCode(): Int {
            return (key.hashCode() * 31 + value.hashCode()) * 31 + unknownFields.hashCode()
        }

        /**
         * Passing null returns this same instance.
         */
        override operator fun plus(other: FreeItemRewardsEntry?): FreeItemRewardsEntry {
            return protoMergeImpl(other)
        }

        override fun protoMarshal(marshaller: Marshaller) {
            protoMarshalImpl(marshaller)
        }

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): FreeItemRewardsEntry {
            return Companion.protoUnmarshal(protoUnmarshal)
        }

        /**
         * Writes only fields that differ from their defaults: the key under tag 10, then the value
         * under tag 18, then the unknown fields.
         */
        fun FreeItemRewardsEntry.protoMarshalImpl(protoMarshal: Marshaller) {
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
         * The value is this reward merged with other's through FreeItemReward.plus, and on equal
         * tags other's unknown fields win. A null other returns this instance.
         */
        fun FreeItemRewardsEntry.protoMergeImpl(other: FreeItemRewardsEntry?): FreeItemRewardsEntry {
            // Only the value and the unknown fields are merged; the key stays the other entry's.
            return other?.copy {
                value = this@protoMergeImpl.value?.plus(other.value) ?: value
                unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
            } ?: this
        }

        /**
         * The same default checks as protoMarshalImpl, so protoSize matches the bytes written.
         */
        fun FreeItemRewardsEntry.protoSizeImpl(): Int {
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

        /**
         * Each fluent setter falls back to the companion default on null.
         */
        class Builder {
            var key: String = DEFAULT_KEY

            var value: FreeItemReward = DEFAULT_VALUE

            var unknownFields: Map<Int, UnknownField> = emptyMap()

            fun key(key: String?) = apply { this.key = key ?: DEFAULT_KEY }

            fun value(value: FreeItemReward?) = apply { this.value = value ?: DEFAULT_VALUE }

            fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

            /**
             * Overwrites every property of a fresh entry through its private setters.
             */
            fun build(): FreeItemRewardsEntry {
                val entry = FreeItemRewardsEntry()
                entry.key = key
                entry.value = value
                entry.unknownFields = unknownFields
                return entry
            }
        }

        companion object Companion : Message.Companion<FreeItemRewardsEntry> {
            /**
             * A compile-time constant; the builder fallback and the encoder both compare against
             * it.
             */
            const val DEFAULT_KEY: String = ""

            @JvmField
            val DEFAULT_VALUE: FreeItemReward = FreeItemReward()

            @JvmStatic
            fun decode(arr: ByteArray): FreeItemRewardsEntry {
                return protoUnmarshal(arr)
            }

            /**
             * The locals begin at "" and an empty FreeItemReward. A repeated tag replaces the
             * earlier value rather than merging with it.
             */
            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): FreeItemRewardsEntry {
                var key = ""

                var value = FreeItemReward()

                while (true) {
                    // Tag 10 is field 1 (key), tag 18 is field 2 (value); 0 marks the end of input.
                    when (protoUnmarshal.readTag()) {
                        0 -> return Builder()
                            .key(key)
                            .value(value)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                        10 -> key = protoUnmarshal.readString()
                        // The explicit type argument names the result type, and the FreeItemReward
                        // companion is passed as the decoder.
                        18 -> value = protoUnmarshal.readMessage<FreeItemReward>(FreeItemReward)
                        else -> protoUnmarshal.unknownField()
                    }
                }
            }

            /**
             * Applies the block to an entry that starts from defaults.
             */
            fun with(block: Builder.() -> Unit): FreeItemRewardsEntry {
                return FreeItemRewardsEntry().copy(block)
            }
        }
    }

    /**
     * One element of the skuItems map: field 1 is the String key and field 2 the SkuItem value. It
     * mirrors FreeItemRewardsEntry member for member, so changes to one usually belong in the
     * other.
     */
    class SkuItemsEntry : Message<SkuItemsEntry>, Serializable, Map.Entry<String, SkuItem> {
        final override var key: String = ""
            private set

        final override var value: SkuItem = SkuItem()
            private set

        var unknownFields: Map<Int, UnknownField> = emptyMap()
            private set

        override val protoSize: Int
            get() = protoSizeImpl()

        /**
         * Seeds a builder with this entry's key, value and unknown fields.
         */
        fun newBuilder(): Builder {
            return Builder()
                .key(key)
                .value(value)
                .unknownFields(unknownFields)
        }

        /**
         * Returns a new entry; the block works on the builder, never on the receiver.
         */
        fun copy(block: Builder.() -> Unit): SkuItemsEntry {
            val builder = newBuilder()
            block(builder)
            return builder.build()
        }

        fun encode(): ByteArray {
            return protoMarshal()
        }

        /**
         * Structural comparison of the three properties; any other type gives false.
         */
        override fun equals(other: Any?): Boolean {
            return other is SkuItemsEntry && key == other.key && value == other.value && unknownFields == other.unknownFields
        }

        override fun hashCode(): Int {
            return (key.hashCode() * 31 + value.hashCode()) * 31 + unknownFields.hashCode()
        }

        /**
         * A null other returns this instance unchanged.
         */
        override operator fun plus(other: SkuItemsEntry?): SkuItemsEntry {
            return protoMergeImpl(other)
        }

        override fun protoMarshal(marshaller: Marshaller) {
            protoMarshalImpl(marshaller)
        }

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SkuItemsEntry {
            return Companion.protoUnmarshal(protoUnmarshal)
        }

        /**
         * A non-empty key is written under tag 10, and a non-default value under tag 18, followed
         * by the unknown fields.
         */
        fun SkuItemsEntry.protoMarshalImpl(protoMarshal: Marshaller) {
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
         * The value is this SkuItem merged with other's through SkuItem.plus, and the unknown
         * fields are unioned with other winning per tag.
         */
        fun SkuItemsEntry.protoMergeImpl(other: SkuItemsEntry?): SkuItemsEntry {
            // Only the value and the unknown fields are merged; the key stays the other entry's.
            return other?.copy {
                value = this@protoMergeImpl.value?.plus(other.value) ?: value
                unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
            } ?: this
        }

        /**
         * Counts only the fields that protoMarshalImpl writes, plus the unknown fields.
         */
        fun SkuItemsEntry.protoSizeImpl(): Int {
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
            var key: String = DEFAULT_KEY

            var value: SkuItem = DEFAULT_VALUE

            var unknownFields: Map<Int, UnknownField> = emptyMap()

            fun key(key: String?) = apply { this.key = key ?: DEFAULT_KEY }

            fun value(value: SkuItem?) = apply { this.value = value ?: DEFAULT_VALUE }

            fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

            /**
             * Fills a fresh entry from the builder through the entry's private setters.
             */
            fun build(): SkuItemsEntry {
                val entry = SkuItemsEntry()
                entry.key = key
                entry.value = value
                entry.unknownFields = unknownFields
                return entry
            }
        }

        companion object Companion : Message.Companion<SkuItemsEntry> {
            const val DEFAULT_KEY: String = ""

            @JvmField
            val DEFAULT_VALUE: SkuItem = SkuItem()

            @JvmStatic
            fun decode(arr: ByteArray): SkuItemsEntry {
                return protoUnmarshal(arr)
            }

            /**
             * The locals start at the defaults, and each tag-10 or tag-18 read replaces the
             * previous value.
             */
            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SkuItemsEntry {
                var key = ""

                var value = SkuItem()

                while (true) {
                    // Tag 10 is field 1 (key), tag 18 is field 2 (value); 0 marks the end of input.
                    when (protoUnmarshal.readTag()) {
                        0 -> return Builder()
                            .key(key)
                            .value(value)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                        10 -> key = protoUnmarshal.readString()
                        18 -> value = protoUnmarshal.readMessage<SkuItem>(SkuItem)
                        else -> protoUnmarshal.unknownField()
                    }
                }
            }

            fun with(block: Builder.() -> Unit): SkuItemsEntry {
                return SkuItemsEntry().copy(block)
            }
        }
    }

  /**
   * One element of the localDeliveryPartners map with an Int key. Field 1 is an int32 varint under
   * tag 8, written with writeInt32 and read with readInt32. A key of 0 is the default and is not
   * written.
   */
  class LocalDeliveryPartnersEntry : Message<LocalDeliveryPartnersEntry>, Serializable, Map.Entry<Int, LocalDeliveryPartner> {
    /**
     * Initialised from the companion's DEFAULT_KEY, which is 0.
     */
    override var key: Int = DEFAULT_KEY
      private set

    override var value: LocalDeliveryPartner = LocalDeliveryPartner()
      private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
      private set

    /**
     * The block runs with the builder as receiver, and the result is a new entry.
     */
    fun copy(block: Builder.() -> Unit): LocalDeliveryPartnersEntry {
      val builder = newBuilder()
      builder.block()
      return builder.build()
    }

    fun encode(): ByteArray = protoMarshal()

    /**
     * Equal when key, value and unknown fields all match.
     */
    override fun equals(other: Any?): Boolean =
        other is LocalDeliveryPartnersEntry && key == other.key && value == other.value && unknownFields == other.unknownFields

    override fun hashCode(): Int = (key.hashCode() * 31 + value.hashCode()) * 31 + unknownFields.hashCode()

    override val protoSize: Int
      get() = protoSizeImpl()

    fun newBuilder(): Builder = Builder().key(key).value(value).unknownFields(unknownFields)

    /**
     * A null other yields this instance.
     */
    override operator fun plus(other: LocalDeliveryPartnersEntry?): LocalDeliveryPartnersEntry = protoMergeImpl(other)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    @Throws(IOException::class)
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LocalDeliveryPartnersEntry =
        Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Writes the key varint only when it is non-zero and the value only when it differs from
     * DEFAULT_VALUE, then any unknown fields.
     */
    fun LocalDeliveryPartnersEntry.protoMarshalImpl(protoMarshal: Marshaller) {
      if (key != DEFAULT_KEY) protoMarshal.writeTag(8).writeInt32(key)
      if (value != DEFAULT_VALUE) protoMarshal.writeTag(18).writeMessage(value)
      if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    // Builds on a copy of the other entry, merging its value and unknown fields.
    fun LocalDeliveryPartnersEntry.protoMergeImpl(other: LocalDeliveryPartnersEntry?): LocalDeliveryPartnersEntry =
        other?.copy {
          // The key is other's. The value merges the two LocalDeliveryPartner values through
          // LocalDeliveryPartner.plus, and on equal tags other's unknown fields win.
          value = this@protoMergeImpl.value?.plus(other.value) ?: value
          unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

    /**
     * Sizer.int32Size follows protobuf's int32 encoding, where a negative key is sign-extended and
     * takes ten bytes, while a key such as 5 takes one.
     */
    fun LocalDeliveryPartnersEntry.protoSizeImpl(): Int {
      var protoSize = 0
      if (key != DEFAULT_KEY) protoSize += Sizer.tagSize(1) + Sizer.int32Size(key)
      if (value != DEFAULT_VALUE) protoSize += Sizer.tagSize(2) + Sizer.messageSize(value)
      protoSize += unknownFields.entries.sumBy { it.value.size() }
      return protoSize
    }

    companion object : Message.Companion<LocalDeliveryPartnersEntry> {
      @JvmField
      val DEFAULT_KEY: Int = 0

      @JvmField
      val DEFAULT_VALUE: LocalDeliveryPartner = LocalDeliveryPartner()

      @JvmStatic
      @Throws(IOException::class)
      fun decode(arr: ByteArray): LocalDeliveryPartnersEntry = protoUnmarshal(arr)

      /**
       * Applies the block on top of an entry whose key is 0 and whose value is empty.
       */
      fun with(block: Builder.() -> Unit): LocalDeliveryPartnersEntry = LocalDeliveryPartnersEntry().copy(block)

      // Tag 8 carries the key (field 1), tag 18 the value (field 2); anything else is kept as unknown.
      @Throws(IOException::class)
      override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LocalDeliveryPartnersEntry {
        // A missing tag 8 leaves the key at 0, and a repeated tag replaces the earlier read.
        var key = 0
        var value = LocalDeliveryPartner()
        while (true) {
          when (protoUnmarshal.readTag()) {
            0 -> return Builder().key(key).value(value).unknownFields(protoUnmarshal.unknownFields()).build()
            8 -> key = protoUnmarshal.readInt32()
            18 -> value = protoUnmarshal.readMessage(LocalDeliveryPartner.Companion)
            else -> protoUnmarshal.unknownField()
          }
        }
      }
    }

    /**
     * Both setters map null to the companion defaults; unknownFields takes a non-null map.
     */
    class Builder {
      var key: Int = DEFAULT_KEY

      var value: LocalDeliveryPartner = DEFAULT_VALUE

      var unknownFields: Map<Int, UnknownField> = emptyMap()

      fun key(key: Int?) = apply {
        this.key = key ?: DEFAULT_KEY
      }

      fun value(value: LocalDeliveryPartner?) = apply { this.value = value ?: DEFAULT_VALUE }

      fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields
      }

      /**
       * also passes the new entry as it, so the builder's own fields can be read unqualified,
       * without the this@Builder form that the apply-based builds need.
       */
      fun build(): LocalDeliveryPartnersEntry = LocalDeliveryPartnersEntry().also {
        it.key = key
        it.value = value
        it.unknownFields = unknownFields
      }
    }
  }

  /**
   * One element of the localPromotions map, laid out exactly like LocalDeliveryPartnersEntry: an
   * Int key as an int32 varint under tag 8 and a LocalPromotion value under tag 18.
   */
  class LocalPromotionsEntry : Message<LocalPromotionsEntry>, Serializable, Map.Entry<Int, LocalPromotion> {
    /**
     * Starts at the companion's DEFAULT_KEY, 0, which the encoder omits.
     */
    override var key: Int = DEFAULT_KEY
      private set

    override var value: LocalPromotion = LocalPromotion()
      private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
      private set

    /**
     * Builds a new entry from a builder seeded with this one; the receiver is not changed.
     */
    fun copy(block: Builder.() -> Unit): LocalPromotionsEntry {
      val builder = newBuilder()
      builder.block()
      return builder.build()
    }

    fun encode(): ByteArray = protoMarshal()

    /**
     * True only for another LocalPromotionsEntry with equal key, value and unknown fields.
     */
    override fun equals(other: Any?): Boolean =
        other is LocalPromotionsEntry && key == other.key && value == other.value && unknownFields == other.unknownFields

    override fun hashCode(): Int = (key.hashCode() * 31 + value.hashCode()) * 31 + unknownFields.hashCode()

    override val protoSize: Int
      get() = protoSizeImpl()

    fun newBuilder(): Builder = Builder().key(key).value(value).unknownFields(unknownFields)

    /**
     * Returns this instance when other is null.
     */
    override operator fun plus(other: LocalPromotionsEntry?): LocalPromotionsEntry = protoMergeImpl(other)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    @Throws(IOException::class)
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LocalPromotionsEntry =
        Companion.protoUnmarshal(protoUnmarshal)

    /**
     * The key varint is written only for non-zero keys, and the value only when it is not equal to
     * DEFAULT_VALUE.
     */
    fun LocalPromotionsEntry.protoMarshalImpl(protoMarshal: Marshaller) {
      if (key != DEFAULT_KEY) protoMarshal.writeTag(8).writeInt32(key)
      if (value != DEFAULT_VALUE) protoMarshal.writeTag(18).writeMessage(value)
      if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    // Builds on a copy of the other entry, merging its value and unknown fields.
    fun LocalPromotionsEntry.protoMergeImpl(other: LocalPromotionsEntry?): LocalPromotionsEntry =
        other?.copy {
          // The merged value combines the two LocalPromotion values through LocalPromotion.plus,
          // and other's key and other's unknown fields on equal tags prevail.
          value = this@protoMergeImpl.value?.plus(other.value) ?: value
          unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

    /**
     * A key of 0 adds nothing to the size, matching protoMarshalImpl, which does not write it.
     */
    fun LocalPromotionsEntry.protoSizeImpl(): Int {
      var protoSize = 0
      if (key != DEFAULT_KEY) protoSize += Sizer.tagSize(1) + Sizer.int32Size(key)
      if (value != DEFAULT_VALUE) protoSize += Sizer.tagSize(2) + Sizer.messageSize(value)
      protoSize += unknownFields.entries.sumBy { it.value.size() }
      return protoSize
    }

    companion object : Message.Companion<LocalPromotionsEntry> {
      @JvmField
      val DEFAULT_KEY: Int = 0

      @JvmField
      val DEFAULT_VALUE: LocalPromotion = LocalPromotion()

      @JvmStatic
      @Throws(IOException::class)
      fun decode(arr: ByteArray): LocalPromotionsEntry = protoUnmarshal(arr)

      /**
       * Starts from an entry with key 0 and an empty LocalPromotion before the block runs.
       */
      fun with(block: Builder.() -> Unit): LocalPromotionsEntry = LocalPromotionsEntry().copy(block)

      // Tag 8 carries the key (field 1), tag 18 the value (field 2); anything else is kept as unknown.
      @Throws(IOException::class)
      override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LocalPromotionsEntry {
        // Tag 8 replaces the key with an int32 and tag 18 replaces the value; fields that never
        // appear keep these defaults.
        var key = 0
        var value = LocalPromotion()
        while (true) {
          when (protoUnmarshal.readTag()) {
            0 -> return Builder().key(key).value(value).unknownFields(protoUnmarshal.unknownFields())
                .build()
            8 -> key = protoUnmarshal.readInt32()
            18 -> value = protoUnmarshal.readMessage(LocalPromotion.Companion)
            else -> protoUnmarshal.unknownField()
          }
        }
      }
    }

    /**
     * The fluent setters map null to the companion defaults, and the properties can also be
     * assigned directly.
     */
    class Builder {
      var key: Int = DEFAULT_KEY

      var value: LocalPromotion = DEFAULT_VALUE

      var unknownFields: Map<Int, UnknownField> = emptyMap()

      fun key(key: Int?) = apply {
        this.key = key ?: DEFAULT_KEY
      }

      fun value(value: LocalPromotion?) = apply {
        this.value = value ?: DEFAULT_VALUE
      }

      fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
        this.unknownFields = unknownFields
      }

      /**
       * also hands over the new entry as it, and the builder's fields are copied into it through
       * the entry's private setters.
       */
      fun build(): LocalPromotionsEntry = LocalPromotionsEntry().also {
        it.key = key
        it.value = value
        it.unknownFields = unknownFields
      }
    }
  }
}
