/*
 * Holds one item record as a protobuf message and converts it to and from wire bytes through the
 * imported Marshaller, Unmarshaller and Sizer. Values are set only through Builder.build, which
 * copy, newBuilder, with and decoding all go through. Writing skips each field equal to its
 * companion default, and protoSizeImpl must skip the same fields so the computed size matches the
 * bytes written. Decoding reads tags until tag 0 and keeps the last value seen for each field.
 * Fields it does not recognise are kept, so re-encoding writes them back.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

/**
 * Implements Serializable as well as Message, so Java serialization of an item also needs
 * Item.Status, UserProfile and UnknownField to be serializable.
 */
class ChatMessageItem : Message<ChatMessageItem>, Serializable {

    var id: String
        private set
    var name: String
        private set
    var price: Int
        private set
    var photoUrl: String
        private set
    var status: Item.Status
        private set
    var seller: UserProfile
        private set
    var buyer: UserProfile
        private set
    var categoryId: Int
        private set
    var brandId: Int
        private set

    /**
     * Holds input fields whose tags this class does not handle, keyed by Int; protoMarshalImpl
     * writes them back and protoSizeImpl counts them.
     */
    var unknownFields: Map<Int, UnknownField>
        private set

    /**
     * Starts every field at the same values as the companion defaults that marshal and size
     * compare against.
     */
    constructor() {
        this.id = DEFAULT_ID
        this.name = DEFAULT_NAME
        this.price = DEFAULT_PRICE
        this.photoUrl = DEFAULT_PHOTO_URL
        this.status = Item.Status.fromValue(0)
        this.seller = UserProfile()
        this.buyer = UserProfile()
        this.categoryId = DEFAULT_CATEGORY_ID
        this.brandId = DEFAULT_BRAND_ID
        this.unknownFields = emptyMap()
    }

    /**
     * Returns a new item and leaves this one unchanged; e.g. copy { price = 500 } keeps every
     * other field as it was.
     */
    fun copy(builder: Builder.() -> Unit): ChatMessageItem {
        return newBuilder()
            .apply(builder)
            .build()
    }

    fun encode(): ByteArray = protoMarshal()

    /**
     * Includes unknownFields, so items with equal known values but different retained unknown
     * fields are not equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is ChatMessageItem) {
            id == other.id &&
                    name == other.name &&
                    price == other.price &&
                    photoUrl == other.photoUrl &&
                    status == other.status &&
                    seller == other.seller &&
                    buyer == other.buyer &&
                    categoryId == other.categoryId &&
                    brandId == other.brandId &&
                    unknownFields == other.unknownFields
        } else {
            false
        }
    }

    /**
     * Folds the fields in with multiplier 31, in the same order as equals; Int overflow wraps. A
     * field added to equals must be added here too.
     */
    override fun hashCode(): Int {
        var hash = id.hashCode()
        hash = hash * 31 + name.hashCode()
        hash = hash * 31 + price.hashCode()
        hash = hash * 31 + photoUrl.hashCode()
        hash = hash * 31 + status.hashCode()
        hash = hash * 31 + seller.hashCode()
        hash = hash * 31 + buyer.hashCode()
        hash = hash * 31 + categoryId.hashCode()
        hash = hash * 31 + brandId.hashCode()
        hash = hash * 31 + unknownFields.hashCode()
        return hash
    }

    /**
     * Seeds a Builder with every current value, so calling build on it unchanged gives an item
     * equal to this one.
     */
    fun newBuilder(): Builder {
        return Builder()
            .id(id)
            .name(name)
            .price(price)
            .photoUrl(photoUrl)
            .status(status)
            .seller(seller)
            .buyer(buyer)
            .categoryId(categoryId)
            .brandId(brandId)
            .unknownFields(unknownFields)
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * A null other returns this item unchanged.
     */
    override operator fun plus(other: ChatMessageItem?): ChatMessageItem = protoMergeImpl(other)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ChatMessageItem = Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Each tag is the field number times 8 plus the wire type: id is field 1, length-delimited
     * type 2, so 1*8+2 = 10; price is field 3, varint type 0, giving 24. An all-default item with
     * no unknown fields encodes to zero bytes.
     */
    fun ChatMessageItem.protoMarshalImpl(protoMarshal: Marshaller) {
        if (id != DEFAULT_ID) {
            protoMarshal.writeTag(10).writeString(id)
        }
        if (name != DEFAULT_NAME) {
            protoMarshal.writeTag(18).writeString(name)
        }
        if (price != DEFAULT_PRICE) {
            protoMarshal.writeTag(24).writeInt32(price)
        }
        if (photoUrl != DEFAULT_PHOTO_URL) {
            protoMarshal.writeTag(34).writeString(photoUrl)
        }
        if (status != DEFAULT_STATUS) {
            protoMarshal.writeTag(40).writeEnum(status)
        }
        // The profile is skipped only when it equals an empty UserProfile by UserProfile's equals.
        if (seller != DEFAULT_SELLER) {
            protoMarshal.writeTag(50).writeMessage(seller)
        }
        if (buyer != DEFAULT_BUYER) {
            protoMarshal.writeTag(58).writeMessage(buyer)
        }
        if (categoryId != DEFAULT_CATEGORY_ID) {
            protoMarshal.writeTag(64).writeInt32(categoryId)
        }
        if (brandId != DEFAULT_BRAND_ID) {
            protoMarshal.writeTag(72).writeInt32(brandId)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * Starts from a copy of other, so each scalar field takes other's value; e.g. name "a" merged
     * with name "b" gives "b". Only the two profiles and unknownFields combine both sides.
     */
    fun ChatMessageItem.protoMergeImpl(other: ChatMessageItem?): ChatMessageItem = other?.copy {
        // Inside the block, the bare seller is the builder's, which already holds other's seller;
        // the result is this item's seller combined with it by UserProfile's plus.
        seller = this@protoMergeImpl.seller?.plus(other.seller) ?: seller
        buyer = this@protoMergeImpl.buyer?.plus(other.buyer) ?: buyer
        // Map plus keeps this item's entries, and other's entries replace any that share a key.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    /**
     * Must mirror protoMarshalImpl field for field: the same default checks and matching size
     * helpers, with field numbers 1 to 9 given to tagSize instead of full tags. Otherwise the
     * reported size no longer matches the bytes written.
     */
    fun ChatMessageItem.protoSizeImpl(): Int {
        var protoSize = 0
        if (id != DEFAULT_ID) {
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(id)
        }
        if (name != DEFAULT_NAME) {
            protoSize += Sizer.tagSize(2) + Sizer.stringSize(name)
        }
        if (price != DEFAULT_PRICE) {
            protoSize += Sizer.tagSize(3) + Sizer.int32Size(price)
        }
        if (photoUrl != DEFAULT_PHOTO_URL) {
            protoSize += Sizer.tagSize(4) + Sizer.stringSize(photoUrl)
        }
        if (status != DEFAULT_STATUS) {
            protoSize += Sizer.tagSize(5) + Sizer.enumSize(status)
        }
        if (seller != DEFAULT_SELLER) {
            protoSize += Sizer.tagSize(6) + Sizer.messageSize(seller)
        }
        if (buyer != DEFAULT_BUYER) {
            protoSize += Sizer.tagSize(7) + Sizer.messageSize(buyer)
        }
        if (categoryId != DEFAULT_CATEGORY_ID) {
            protoSize += Sizer.tagSize(8) + Sizer.int32Size(categoryId)
        }
        if (brandId != DEFAULT_BRAND_ID) {
            protoSize += Sizer.tagSize(9) + Sizer.int32Size(brandId)
        }
        // Each unknown field reports its own size; an empty map adds 0.
        protoSize += unknownFields.entries.sumOf { it.value.size() }
        return protoSize
    }

    /**
     * Its properties start at the companion defaults and can be set directly inside copy and with
     * blocks, or through the chaining setters.
     */
    class Builder {

        var id: String = ChatMessageItem.DEFAULT_ID
        var name: String = ChatMessageItem.DEFAULT_NAME
        var price: Int = ChatMessageItem.DEFAULT_PRICE
        var photoUrl: String = ChatMessageItem.DEFAULT_PHOTO_URL
        var status: Item.Status = ChatMessageItem.DEFAULT_STATUS
        var seller: UserProfile = ChatMessageItem.DEFAULT_SELLER
        var buyer: UserProfile = ChatMessageItem.DEFAULT_BUYER
        var categoryId: Int = ChatMessageItem.DEFAULT_CATEGORY_ID
        var brandId: Int = ChatMessageItem.DEFAULT_BRAND_ID
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Each chaining setter maps null to that field's default, so null resets the field; e.g.
         * price(null) sets price to 0.
         */
        fun id(id: String?) = apply { this.id = id ?: ChatMessageItem.DEFAULT_ID }

        fun name(name: String?) = apply { this.name = name ?: ChatMessageItem.DEFAULT_NAME }

        fun price(price: Int?) = apply { this.price = price ?: ChatMessageItem.DEFAULT_PRICE }

        fun photoUrl(photoUrl: String?): Builder = apply { this.photoUrl = photoUrl ?: ChatMessageItem.DEFAULT_PHOTO_URL }

        fun status(status: Item.Status?) = apply { this.status = status ?: ChatMessageItem.DEFAULT_STATUS }

        fun seller(seller: UserProfile?) = apply { this.seller = seller ?: ChatMessageItem.DEFAULT_SELLER }

        fun buyer(buyer: UserProfile?) = apply { this.buyer = buyer ?: ChatMessageItem.DEFAULT_BUYER }

        fun categoryId(categoryId: Int?) = apply { this.categoryId = categoryId ?: ChatMessageItem.DEFAULT_CATEGORY_ID }

        fun brandId(brandId: Int?) = apply { this.brandId = brandId ?: ChatMessageItem.DEFAULT_BRAND_ID }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        /**
         * Overwrites every field of a default item; Builder can use the private setters because it
         * is nested in ChatMessageItem.
         */
        fun build(): ChatMessageItem {
            val item = ChatMessageItem()
            item.id = this.id
            item.name = this.name
            item.price = this.price
            item.photoUrl = this.photoUrl
            item.status = this.status
            item.seller = this.seller
            item.buyer = this.buyer
            item.categoryId = this.categoryId
            item.brandId = this.brandId
            item.unknownFields = this.unknownFields
            return item
        }
    }

    companion object : Message.Companion<ChatMessageItem> {

        @JvmField
        val DEFAULT_ID: String = ""
        @JvmField
        val DEFAULT_NAME: String = ""
        @JvmField
        val DEFAULT_PRICE: Int = 0
        @JvmField
        val DEFAULT_PHOTO_URL: String = ""
        @JvmField
        val DEFAULT_STATUS: Item.Status = Item.Status.fromValue(0)
        @JvmField
        val DEFAULT_SELLER = UserProfile()
        @JvmField
        val DEFAULT_BUYER = UserProfile()
        @JvmField
        val DEFAULT_CATEGORY_ID: Int = 0
        @JvmField
        val DEFAULT_BRAND_ID: Int = 0

        @JvmStatic
        fun decode(arr: ByteArray): ChatMessageItem = protoUnmarshal(arr)

        /**
         * Starts from an all-default item, so any field the block leaves unset keeps its default.
         */
        fun with(block: Builder.() -> Unit) = ChatMessageItem().copy(block)

        /**
         * Collects values in locals that start at the defaults; fields absent from the input keep
         * them.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ChatMessageItem {
            var id = ""
            var name = ""
            var price = 0
            var photoUrl = ""
            var status: Item.Status = Item.Status.fromValue(0)
            var seller: UserProfile = UserProfile()
            var buyer: UserProfile = UserProfile()
            var categoryId = 0
            var brandId = 0
            // A field that appears more than once keeps the last value read; seller and buyer are
            // replaced, not merged.
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // tag 0 marks the end of the input
                    0 -> return Builder()
                        .id(id)
                        .name(name)
                        .price(price)
                        .photoUrl(photoUrl)
                        .status(status)
                        .seller(seller)
                        .buyer(buyer)
                        .categoryId(categoryId)
                        .brandId(brandId)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    10 -> id = protoUnmarshal.readString()
                    18 -> name = protoUnmarshal.readString()
                    24 -> price = protoUnmarshal.readInt32()
                    34 -> photoUrl = protoUnmarshal.readString()
                    40 -> status = protoUnmarshal.readEnum(Item.Status.Companion)
                    // Tag 50 is field 6 with length-delimited type 2 (6*8+2); UserProfile's
                    // companion decodes the nested bytes.
                    50 -> seller = protoUnmarshal.readMessage(UserProfile.Companion)
                    58 -> buyer = protoUnmarshal.readMessage(UserProfile.Companion)
                    64 -> categoryId = protoUnmarshal.readInt32()
                    72 -> brandId = protoUnmarshal.readInt32()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
