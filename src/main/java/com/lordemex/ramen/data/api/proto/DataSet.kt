package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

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

    /**
     * A null right operand returns this unchanged, and the result is a new instance either way.
     */
    override operator fun plus(other: DataSet?): DataSet = protoMergeImpl(other)

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * The receiver's own contents play no part; the result depends only on the unmarshaller's
     * bytes.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): DataSet = Companion.protoUnmarshal(protoUnmarshal)

    /**
     * The builder starts from this message's current values, so the block only needs to set the
     * fields it changes. Properties have private setters, so this instance is left as it was.
     */
    fun copy(block: Builder.() -> Unit): DataSet {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    /**
     * The bytes can be read back with decode.
     */
    fun encode(): ByteArray {
        return protoMarshal()
    }

    /**
     * Every field must be listed here, or copy and merge would reset the missing one to empty.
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
     * Compares the twelve known maps by content with Map equality, so key order does not matter.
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
                    this.localPromotions == other.localPromotions
        }
        return false
    }

    /**
     * Uses the usual 31-multiplier chain; Int overflow wraps around silently, and that is harmless
     * for a hash.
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
     * Each tag is (field number << 3) | 2, the length-delimited wire type that map entries use.
     * Field 1 gives 10 and field 100 gives 802. A tag changed here must stay paired with the field
     * number in protoSizeImpl, or the computed size will not match the written bytes.
     */
    fun DataSet.protoMarshalImpl(protoMarshal: Marshaller) {
        if (users.isNotEmpty()) {
            // Empty maps write nothing, so decoding them yields the empty defaults and a round
            // trip keeps equality.
            protoMarshal.writeMap(10, users, DataSet::UsersEntry)
        }
        if (items.isNotEmpty()) {
            protoMarshal.writeMap(18, items, DataSet::ItemsEntry)
        }
        if (userProfiles.isNotEmpty()) {
            protoMarshal.writeMap(26, userProfiles, DataSet::UserProfilesEntry)
        }
        if (itemDetails.isNotEmpty()) {
            protoMarshal.writeMap(34, itemDetails, DataSet::ItemDetailsEntry)
        }
        if (paymentMethods.isNotEmpty()) {
            protoMarshal.writeMap(42, paymentMethods, DataSet::PaymentMethodsEntry)
        }
        if (deliverAddresses.isNotEmpty()) {
            protoMarshal.writeMap(50, deliverAddresses, DataSet::DeliverAddressesEntry)
        }
        if (billingAddresses.isNotEmpty()) {
            protoMarshal.writeMap(58, billingAddresses, DataSet::BillingAddressesEntry)
        }
        if (balances.isNotEmpty()) {
            protoMarshal.writeMap(66, balances, DataSet::BalancesEntry)
        }
        if (freeItemRewards.isNotEmpty()) {
            // Field numbers jump from 8 to 100, so tags jump from 66 to 802. Each entry writes one
            // varint tag of two bytes here instead of one.
            protoMarshal.writeMap(802, freeItemRewards, DataSet::FreeItemRewardsEntry)
        }
        if (skuItems.isNotEmpty()) {
            protoMarshal.writeMap(810, skuItems, DataSet::SkuItemsEntry)
        }
        if (localDeliveryPartners.isNotEmpty()) {
            protoMarshal.writeMap(818, localDeliveryPartners, DataSet::LocalDeliveryPartnersEntry)
        }
        if (localPromotions.isNotEmpty()) {
            protoMarshal.writeMap(826, localPromotions, DataSet::LocalPromotionsEntry)
        }
        // Unknown fields are written last, after all known fields in ascending field order.
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Map fields are combined; entries of [other] win on equal keys.
    fun DataSet.protoMergeImpl(other: DataSet?): DataSet = other?.copy {
        // Map plus copies the left map and then puts the right map's entries over it. For example,
        // {"a"->1} + {"a"->2, "b"->3} gives {"a"->2, "b"->3}.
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
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    /**
     * This must count exactly what protoMarshalImpl writes, using the same skip-if-empty tests.
     */
    fun DataSet.protoSizeImpl(): Int {
        var size = 0
        if (users.isNotEmpty()) {
            // Sizer takes the plain field number; the wire type is added inside, unlike writeMap,
            // which takes the full tag.
            size += Sizer.mapSize(1, users, DataSet::UsersEntry)
        }
        if (items.isNotEmpty()) {
            size += Sizer.mapSize(2, items, DataSet::ItemsEntry)
        }
        if (userProfiles.isNotEmpty()) {
            size += Sizer.mapSize(3, userProfiles, DataSet::UserProfilesEntry)
        }
        if (itemDetails.isNotEmpty()) {
            size += Sizer.mapSize(4, itemDetails, DataSet::ItemDetailsEntry)
        }
        if (paymentMethods.isNotEmpty()) {
            size += Sizer.mapSize(5, paymentMethods, DataSet::PaymentMethodsEntry)
        }
        if (deliverAddresses.isNotEmpty()) {
            size += Sizer.mapSize(6, deliverAddresses, DataSet::DeliverAddressesEntry)
        }
        if (billingAddresses.isNotEmpty()) {
            size += Sizer.mapSize(7, billingAddresses, DataSet::BillingAddressesEntry)
        }
        if (balances.isNotEmpty()) {
            size += Sizer.mapSize(8, balances, DataSet::BalancesEntry)
        }
        if (freeItemRewards.isNotEmpty()) {
            size += Sizer.mapSize(100, freeItemRewards, DataSet::FreeItemRewardsEntry)
        }
        if (skuItems.isNotEmpty()) {
            size += Sizer.mapSize(101, skuItems, DataSet::SkuItemsEntry)
        }
        if (localDeliveryPartners.isNotEmpty()) {
            size += Sizer.mapSize(102, localDeliveryPartners, DataSet::LocalDeliveryPartnersEntry)
        }
        if (localPromotions.isNotEmpty()) {
            size += Sizer.mapSize(103, localPromotions, DataSet::LocalPromotionsEntry)
        }
        // With no unknown fields this adds 0, so no emptiness check is needed.
        size += unknownFields.values.sumBy { it.size() }
        return size
    }

    companion object : Message.Companion<DataSet> {

        /**
         * These defaults are empty, matching the initial value of each property.
         */
        @JvmField
        val DEFAULT_USERS = mapOf<String, User>()

        @JvmField
        val DEFAULT_ITEMS = mapOf<String, Item>()

        @JvmField
        val DEFAULT_USER_PROFILES = mapOf<String, UserProfile>()

        @JvmField
        val DEFAULT_ITEM_DETAILS = mapOf<String, ItemDetail>()

        @JvmField
        val DEFAULT_PAYMENT_METHODS = mapOf<String, PaymentMethod>()

        @JvmField
        val DEFAULT_DELIVER_ADDRESSES = mapOf<Long, DeliverAddress>()

        @JvmField
        val DEFAULT_BILLING_ADDRESSES = mapOf<Long, BillingAddress>()

        @JvmField
        val DEFAULT_BALANCES = mapOf<String, Balance>()

        @JvmField
        val DEFAULT_FREE_ITEM_REWARDS = mapOf<String, FreeItemReward>()

        @JvmField
        val DEFAULT_SKU_ITEMS = mapOf<String, SkuItem>()

        @JvmField
        val DEFAULT_LOCAL_DELIVERY_PARTNERS = mapOf<Int, LocalDeliveryPartner>()

        @JvmField
        val DEFAULT_LOCAL_PROMOTIONS = mapOf<Int, LocalPromotion>()

        @JvmStatic
        fun decode(bs: ByteArray): DataSet {
            return protoUnmarshal(bs)
        }
    }
}
