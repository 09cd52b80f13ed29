package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Message
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.IOException
import java.io.Serializable

/**
 * Every field is a map that defaults to empty. The setters are private, so values are only set
 * through Builder.build().
 */
class DataSet : Message<DataSet>, Serializable {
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

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    companion object : Message.Companion<DataSet> {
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
         * Any IOException the unmarshaller raises on malformed input passes straight through to
         * the caller.
         */
        @Throws(IOException::class)
        fun decode(arr: ByteArray): DataSet = protoUnmarshal(arr)

        /**
         * Starts from a fresh DataSet whose maps are all empty, so any field the block does not
         * set stays empty.
         */
        fun with(block: Builder.() -> Unit): DataSet = DataSet().run { copy(block) }

        @Throws(IOException::class)
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): DataSet {
            // A map field arrives as one tagged record per entry, so the same tag comes back once
            // per entry. The map read so far is handed back to readMap each time rather than
            // started fresh.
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
            // The loop ends only when readTag returns 0. A tag that is neither 0 nor one of the
            // mapped ones goes to unknownField(). What unknownFields() returns is attached at tag
            // 0, so those fields are carried on the built message.
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // Tag 0 marks the end of the input
                    0 -> return Builder().users(HashMap(users)).items(HashMap(items))
                        .userProfiles(HashMap(userProfiles)).itemDetails(HashMap(itemDetails))
                        .paymentMethods(HashMap(paymentMethods)).deliverAddresses(HashMap(deliverAddresses))
                        .billingAddresses(HashMap(billingAddresses)).balances(HashMap(balances))
                        .freeItemRewards(HashMap(freeItemRewards)).skuItems(HashMap(skuItems))
                        .localDeliveryPartners(HashMap(localDeliveryPartners)).localPromotions(HashMap(localPromotions))
                        .unknownFields(protoUnmarshal.unknownFields()).build()
                    // A tag is the field number shifted left 3 bits, with wire type 2
                    // (length-delimited) in the low bits: 1 << 3 | 2 = 10. The tags 10 to 66 are
                    // fields 1 to 8.
                    10 -> users = protoUnmarshal.readMap(users, UsersEntry.Companion, true)
                    18 -> items = protoUnmarshal.readMap(items, ItemsEntry.Companion, true)
                    26 -> userProfiles = protoUnmarshal.readMap(userProfiles, UserProfilesEntry.Companion, true)
                    34 -> itemDetails = protoUnmarshal.readMap(itemDetails, ItemDetailsEntry.Companion, true)
                    42 -> paymentMethods = protoUnmarshal.readMap(paymentMethods, PaymentMethodsEntry.Companion, true)
                    50 -> deliverAddresses = protoUnmarshal.readMap(deliverAddresses, DeliverAddressesEntry.Companion, true)
                    58 -> billingAddresses = protoUnmarshal.readMap(billingAddresses, BillingAddressesEntry.Companion, true)
                    66 -> balances = protoUnmarshal.readMap(balances, BalancesEntry.Companion, true)
                    // Tags from 802 on are fields 100 to 103 (100 << 3 | 2 = 802), so the field
                    // numbers jump from 8 to 100. Keep that gap when adding fields.
                    802 -> freeItemRewards = protoUnmarshal.readMap(freeItemRewards, FreeItemRewardsEntry.Companion, true)
                    810 -> skuItems = protoUnmarshal.readMap(skuItems, SkuItemsEntry.Companion, true)
                    818 -> localDeliveryPartners = protoUnmarshal.readMap(localDeliveryPartners, LocalDeliveryPartnersEntry.Companion, true)
                    826 -> localPromotions = protoUnmarshal.readMap(localPromotions, LocalPromotionsEntry.Companion, true)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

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
         * A null argument resets the field to the shared empty default. The built DataSet
         * therefore never holds a null map, and an absent map and an empty map look the same.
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
         * Unlike the other setters, this one takes no null, because unknown fields have no
         * DEFAULT_ constant to fall back on.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
            this.unknownFields = unknownFields
        }

        /**
         * The maps are assigned by reference, not copied, so a map passed to the Builder is the
         * same instance the built DataSet exposes.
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
}
