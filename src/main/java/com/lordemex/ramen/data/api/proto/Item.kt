/*
 * Holds one item record as a protobuf message on the jp.co.panpanini runtime, with read-only
 * properties, a Builder that sets them, and explicit wire encoding, decoding, sizing and merging.
 * Decoding reads tag by tag into local variables and then passes them through a Builder. copy,
 * with and plus also end in Builder.build, so every Item is assembled there. Encoding and sizing
 * walk the same fields in the same field-number order and skip any field equal to its companion
 * default, so the two must change together. Fields with unrecognized tags are kept in
 * unknownFields and written back on encode.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

/**
 * Implements Message<Item> so the runtime can marshal, unmarshal, size and merge it, and
 * Serializable so instances can go through Java serialization.
 */
class Item : Message<Item>, Serializable {

    /**
     * Every property has a private setter, so outside code cannot change an Item in place. A
     * changed value is made with copy or Builder, and the nested Builder.build is where these
     * setters are called.
     */
    var categoryId: Int = 0
        private set
    /**
     * fromValue(0) yields CIPVERIFICATIONSTATUS_UNKNOWN, the same value as
     * DEFAULT_CIP_VERIFICATION_STATUS, so a fresh Item has nothing to encode for this field.
     */
    var cipVerificationStatus: CipVerificationStatus = CipVerificationStatus.fromValue(0)
        private set
    var comments: Int = 0
        private set
    var created: Long = 0L
        private set
    var id: String = ""
        private set
    var isShippingCostFreeForBuyer: Boolean = false
        private set
    var itemPosition: Int = 0
        private set
    var likes: Int = 0
        private set
    var name: String = ""
        private set
    var numTypos: Int = 0
        private set
    var originalPrice: Int = 0
        private set
    var pageViews: Int = 0
        private set
    var photoUrl: String = ""
        private set
    var price: Int = 0
        private set
    var requiresCipVerification: Boolean = false
        private set
    var retailPrice: Int = 0
        private set
    var sellerId: String = ""
        private set
    var sold: Long = 0L
        private set
    var status: Status = Status.fromValue(0)
        private set
    var updated: Long = 0L
        private set
    /**
     * Nested messages start as empty instances. Encoding compares them with the DEFAULT_ constants
     * using equals, not identity, so an equal but separate empty instance is still skipped.
     */
    var itemDecoration: ItemDecoration = ItemDecoration()
        private set
    /**
     * Repeated field 21. An empty list is the default and is never written.
     */
    var itemDecorations: List<ItemDecoration> = emptyList()
        private set
    var photoAspectRatio: PhotoAspectRatio = PhotoAspectRatio()
        private set
    var itemDecorationRectangle: ItemDecorationRectangle = ItemDecorationRectangle()
        private set
    var itemDecorationCircle: ItemDecorationCircle = ItemDecorationCircle()
        private set
    var shippingTypeLabel: AttributedString = AttributedString()
        private set
    /**
     * Entries for tags this class does not recognize, filled from the Unmarshaller during decode
     * and written back by protoMarshalImpl, so they survive a decode and encode round trip.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * value is the number written on the wire for this enum, and fromValue maps a number back to a
     * constant.
     */
    enum class CipVerificationStatus(override val value: Int) : Message.Enum { 
        CIPVERIFICATIONSTATUS_UNKNOWN(0),
        CIPVERIFICATIONSTATUS_REQUIRED(1),
        CIPVERIFICATIONSTATUS_IN_PROGRESS(2);
    
        /**
         * Returns the constant's declared name, which fromName accepts, so toString followed by
         * fromName gives back the same constant.
         */
        override fun toString(): String {
            return this.name
        }
        companion object: Message.Enum.Companion<Item.CipVerificationStatus> {
            /**
             * Any number outside 0 to 2 falls back to UNKNOWN. For example, a wire value of 5
             * decodes as CIPVERIFICATIONSTATUS_UNKNOWN, and because that equals the default,
             * re-encoding then omits the field.
             */
            @JvmStatic
            override fun fromValue(i: Int) = when (i) {
                0 -> CIPVERIFICATIONSTATUS_UNKNOWN
                1 -> CIPVERIFICATIONSTATUS_REQUIRED
                2 -> CIPVERIFICATIONSTATUS_IN_PROGRESS
                else -> CIPVERIFICATIONSTATUS_UNKNOWN
            }
            /**
             * Matches the exact, case-sensitive constant name. Any other string, including a
             * lowercase spelling, gives CIPVERIFICATIONSTATUS_UNKNOWN rather than throwing.
             */
            @JvmStatic
            fun fromName(name: String) = when (name) {
                "CIPVERIFICATIONSTATUS_UNKNOWN" -> CIPVERIFICATIONSTATUS_UNKNOWN
                "CIPVERIFICATIONSTATUS_REQUIRED" -> CIPVERIFICATIONSTATUS_REQUIRED
                "CIPVERIFICATIONSTATUS_IN_PROGRESS" -> CIPVERIFICATIONSTATUS_IN_PROGRESS
                else -> CIPVERIFICATIONSTATUS_UNKNOWN
            }
        }
    }
    
    /**
     * Wire numbers 0 to 6. UNKNOWN(0) is the default, so an item whose status is UNKNOWN writes no
     * status field.
     */
    enum class Status(override val value: Int) : Message.Enum { 
        UNKNOWN(0),
        ON_SALE(1),
        TRADING(2),
        SOLD_OUT(3),
        STOP(4),
        CANCEL(5),
        ADMIN_CANCEL(6);
    
        /**
         * Returns the constant's declared name, which fromName accepts back, so the two
         * round-trip.
         */
        override fun toString(): String {
            return this.name
        }
        companion object: Message.Enum.Companion<Item.Status> {
            /**
             * Numbers outside 0 to 6 map to UNKNOWN. For example, fromValue(7) returns UNKNOWN,
             * and because that equals DEFAULT_STATUS, the original number is not written again on
             * encode.
             */
            @JvmStatic
            override fun fromValue(i: Int) = when (i) {
                0 -> UNKNOWN
                1 -> ON_SALE
                2 -> TRADING
                3 -> SOLD_OUT
                4 -> STOP
                5 -> CANCEL
                6 -> ADMIN_CANCEL
                else -> UNKNOWN
            }
            /**
             * Exact, case-sensitive name lookup. An unmatched string such as "on_sale" gives
             * UNKNOWN.
             */
            @JvmStatic
            fun fromName(name: String) = when (name) {
                "UNKNOWN" -> UNKNOWN
                "ON_SALE" -> ON_SALE
                "TRADING" -> TRADING
                "SOLD_OUT" -> SOLD_OUT
                "STOP" -> STOP
                "CANCEL" -> CANCEL
                "ADMIN_CANCEL" -> ADMIN_CANCEL
                else -> UNKNOWN
            }
        }
    }    
    
    /**
    * With Builder
    */
    fun copy(block: Item.Builder.() -> Unit): Item {
        // The builder starts with every current value, unknownFields included, so block only needs
        // to change the fields it wants different. It can use either the fluent setters or the
        // public Builder vars. Values not touched keep their present contents.
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    /**
    * Encode Class to ByteArray
    */
    fun encode(): ByteArray = protoMarshal()

    /**
     * Create Builder from Class
     */
    fun newBuilder(): Builder = Builder()
            .id(id)
            .name(name)
            .status(status)
            .sellerId(sellerId)
            .categoryId(categoryId)
            .photoUrl(photoUrl)
            .price(price)
            .likes(likes)
            .comments(comments)
            .created(created)
            .updated(updated)
            .isShippingCostFreeForBuyer(isShippingCostFreeForBuyer)
            .itemDecoration(itemDecoration)
            .itemPosition(itemPosition)
            .originalPrice(originalPrice)
            .pageViews(pageViews)
            .itemDecorations(itemDecorations)
            .numTypos(numTypos)
            .retailPrice(retailPrice)
            .photoAspectRatio(photoAspectRatio)
            .requiresCipVerification(requiresCipVerification)
            .itemDecorationRectangle(itemDecorationRectangle)
            .itemDecorationCircle(itemDecorationCircle)
            .shippingTypeLabel(shippingTypeLabel)
            .cipVerificationStatus(cipVerificationStatus)
            .sold(sold)
            .unknownFields(unknownFields)

    /**
     * Mutable staging area whose public vars can be assigned directly inside copy and with blocks.
     * It produces a new Item on each build and is not tied to any earlier Item.
     */
    class Builder  {
        // Each var starts at the matching companion default, so a bare Builder().build() equals
        // Item().
        var categoryId: Int = DEFAULT_CATEGORY_ID
        var cipVerificationStatus: CipVerificationStatus = DEFAULT_CIP_VERIFICATION_STATUS
        var comments: Int = DEFAULT_COMMENTS
        var created: Long = DEFAULT_CREATED
        var id: String = DEFAULT_ID
        var isShippingCostFreeForBuyer: Boolean = DEFAULT_IS_SHIPPING_COST_FREE_FOR_BUYER
        var itemPosition: Int = DEFAULT_ITEM_POSITION
        var likes: Int = DEFAULT_LIKES
        var name: String = DEFAULT_NAME
        var numTypos: Int = DEFAULT_NUM_TYPOS
        var originalPrice: Int = DEFAULT_ORIGINAL_PRICE
        var pageViews: Int = DEFAULT_PAGE_VIEWS
        var photoUrl: String = DEFAULT_PHOTO_URL
        var price: Int = DEFAULT_PRICE
        var requiresCipVerification: Boolean = DEFAULT_REQUIRES_CIP_VERIFICATION
        var retailPrice: Int = DEFAULT_RETAIL_PRICE
        var sellerId: String = DEFAULT_SELLER_ID
        var sold: Long = DEFAULT_SOLD
        var status: Status = DEFAULT_STATUS
        var updated: Long = DEFAULT_UPDATED
        var itemDecoration: ItemDecoration = DEFAULT_ITEM_DECORATION
        var itemDecorations: List<ItemDecoration> = DEFAULT_ITEM_DECORATIONS
        var photoAspectRatio: PhotoAspectRatio = DEFAULT_PHOTO_ASPECT_RATIO
        var itemDecorationRectangle: ItemDecorationRectangle = DEFAULT_ITEM_DECORATION_RECTANGLE
        var itemDecorationCircle: ItemDecorationCircle = DEFAULT_ITEM_DECORATION_CIRCLE
        var shippingTypeLabel: AttributedString = DEFAULT_SHIPPING_TYPE_LABEL
        var unknownFields: Map<Int, UnknownField> = emptyMap()
    
        // Each fluent setter takes a nullable value and stores the field's default when given
        // null. For example, price(null) sets price to DEFAULT_PRICE, which is 0. Each setter
        // returns the builder so calls can be chained.
        fun categoryId(categoryId: Int?) = apply { this.categoryId = categoryId ?: DEFAULT_CATEGORY_ID }
        fun cipVerificationStatus(status: CipVerificationStatus?) = apply { this.cipVerificationStatus = status ?: DEFAULT_CIP_VERIFICATION_STATUS }
        fun comments(comments: Int?) = apply { this.comments = comments ?: DEFAULT_COMMENTS }
        fun created(created: Long?) = apply { this.created = created ?: DEFAULT_CREATED }
        fun id(id: String?) = apply { this.id = id ?: DEFAULT_ID }
        fun isShippingCostFreeForBuyer(isShippingCostFreeForBuyer: Boolean?) = apply { this.isShippingCostFreeForBuyer = isShippingCostFreeForBuyer ?: DEFAULT_IS_SHIPPING_COST_FREE_FOR_BUYER }
        fun itemPosition(itemPosition: Int?) = apply { this.itemPosition = itemPosition ?: DEFAULT_ITEM_POSITION }
        fun likes(likes: Int?) = apply { this.likes = likes ?: DEFAULT_LIKES }
        fun name(name: String?) = apply { this.name = name ?: DEFAULT_NAME }
        fun numTypos(numTypos: Int?) = apply { this.numTypos = numTypos ?: DEFAULT_NUM_TYPOS }
        fun originalPrice(originalPrice: Int?) = apply { this.originalPrice = originalPrice ?: DEFAULT_ORIGINAL_PRICE }
        fun pageViews(pageViews: Int?) = apply { this.pageViews = pageViews ?: DEFAULT_PAGE_VIEWS }
        fun photoUrl(photoUrl: String?) = apply { this.photoUrl = photoUrl ?: DEFAULT_PHOTO_URL }
        fun price(price: Int?) = apply { this.price = price ?: DEFAULT_PRICE }
        fun requiresCipVerification(requiresCipVerification: Boolean?) = apply { this.requiresCipVerification = requiresCipVerification ?: DEFAULT_REQUIRES_CIP_VERIFICATION }
        fun retailPrice(retailPrice: Int?) = apply { this.retailPrice = retailPrice ?: DEFAULT_RETAIL_PRICE }
        fun sellerId(sellerId: String?) = apply { this.sellerId = sellerId ?: DEFAULT_SELLER_ID }
        fun sold(sold: Long?) = apply { this.sold = sold ?: DEFAULT_SOLD }
        fun status(status: Status?) = apply { this.status = status ?: DEFAULT_STATUS }
        fun updated(updated: Long?) = apply { this.updated = updated ?: DEFAULT_UPDATED }
        fun itemDecoration(decoration: ItemDecoration?) = apply { this.itemDecoration = decoration ?: DEFAULT_ITEM_DECORATION }
        fun itemDecorations(itemDecorations: List<ItemDecoration>?) = apply { this.itemDecorations = itemDecorations ?: DEFAULT_ITEM_DECORATIONS }
        fun photoAspectRatio(ratio: PhotoAspectRatio?) = apply { this.photoAspectRatio = ratio ?: DEFAULT_PHOTO_ASPECT_RATIO }
        fun itemDecorationRectangle(rectangle: ItemDecorationRectangle?) = apply { this.itemDecorationRectangle = rectangle ?: DEFAULT_ITEM_DECORATION_RECTANGLE }
        fun itemDecorationCircle(circle: ItemDecorationCircle?) = apply { this.itemDecorationCircle = circle ?: DEFAULT_ITEM_DECORATION_CIRCLE }
        fun shippingTypeLabel(shippingTypeLabel: AttributedString?) = apply { this.shippingTypeLabel = shippingTypeLabel ?: DEFAULT_SHIPPING_TYPE_LABEL }
        // Unlike the other setters, this one takes a non-null map and has no default fallback.
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
    
        // Creates a new Item and assigns each builder value through the private setters, which the
        // nested Builder can reach. Because each field is set independently, the order of these
        // assignments has no effect.
        fun build(): Item = Item().apply {
                id = this@Builder.id
                name = this@Builder.name
                status = this@Builder.status
                sellerId = this@Builder.sellerId
                categoryId = this@Builder.categoryId
                photoUrl = this@Builder.photoUrl
                price = this@Builder.price
                likes = this@Builder.likes
                comments = this@Builder.comments
                created = this@Builder.created
                updated = this@Builder.updated
                isShippingCostFreeForBuyer = this@Builder.isShippingCostFreeForBuyer
                itemDecoration = this@Builder.itemDecoration
                itemPosition = this@Builder.itemPosition
                originalPrice = this@Builder.originalPrice
                pageViews = this@Builder.pageViews
                itemDecorations = this@Builder.itemDecorations
                numTypos = this@Builder.numTypos
                retailPrice = this@Builder.retailPrice
                photoAspectRatio = this@Builder.photoAspectRatio
                requiresCipVerification = this@Builder.requiresCipVerification
                itemDecorationRectangle = this@Builder.itemDecorationRectangle
                itemDecorationCircle = this@Builder.itemDecorationCircle
                shippingTypeLabel = this@Builder.shippingTypeLabel
                cipVerificationStatus = this@Builder.cipVerificationStatus
                sold = this@Builder.sold
                unknownFields = this@Builder.unknownFields
            }
    }

    /**
     * Holds the default values that encoding, sizing and the Builder compare against or start
     * from, plus the decode entry points the runtime expects from a Message.Companion.
     */
    companion object : Message.Companion<Item> {
        /**
         * These defaults decide what gets encoded: a field equal to its default is left off the
         * wire, and on decode a missing field becomes that default. Changing one therefore changes
         * both the encoded bytes and how absent fields are read.
         */
        @JvmField val DEFAULT_CATEGORY_ID: Int = 0
        @JvmField val DEFAULT_CIP_VERIFICATION_STATUS = CipVerificationStatus.fromValue(0)
        @JvmField val DEFAULT_COMMENTS: Int = 0
        @JvmField val DEFAULT_CREATED: Long = 0L
        @JvmField var DEFAULT_ID: String = ""
        @JvmField val DEFAULT_IS_SHIPPING_COST_FREE_FOR_BUYER: Boolean = false
        @JvmField val DEFAULT_ITEM_POSITION: Int = 0
        @JvmField val DEFAULT_LIKES: Int = 0
        @JvmField var DEFAULT_NAME: String = ""
        @JvmField val DEFAULT_NUM_TYPOS: Int = 0
        @JvmField val DEFAULT_ORIGINAL_PRICE: Int = 0
        @JvmField val DEFAULT_PAGE_VIEWS: Int = 0
        @JvmField var DEFAULT_PHOTO_URL: String = ""
        @JvmField val DEFAULT_PRICE: Int = 0
        @JvmField val DEFAULT_REQUIRES_CIP_VERIFICATION: Boolean = false
        @JvmField val DEFAULT_RETAIL_PRICE: Int = 0
        @JvmField var DEFAULT_SELLER_ID: String = ""
        @JvmField val DEFAULT_SOLD: Long = 0L
        @JvmField val DEFAULT_STATUS = Status.fromValue(0)
        @JvmField val DEFAULT_UPDATED: Long = 0L
        @JvmField val DEFAULT_ITEM_DECORATION = ItemDecoration()
        /**
         * An empty list. Encoding does not compare against this value and tests isNotEmpty
         * instead.
         */
        @JvmField val DEFAULT_ITEM_DECORATIONS = listOf<ItemDecoration>()
        @JvmField val DEFAULT_PHOTO_ASPECT_RATIO = PhotoAspectRatio()
        @JvmField val DEFAULT_ITEM_DECORATION_RECTANGLE = ItemDecorationRectangle()
        @JvmField val DEFAULT_ITEM_DECORATION_CIRCLE = ItemDecorationCircle()
        @JvmField val DEFAULT_SHIPPING_TYPE_LABEL = AttributedString()
        
        /**
         * Turns bytes produced by encode back into an Item through the ByteArray form of
         * protoUnmarshal. with, below, starts from the all-default Item() and applies block
         * through copy.
         */
        @JvmStatic
        fun decode(arr: ByteArray): Item = protoUnmarshal(arr)
        /**
         * Create new Instance
         */
        fun with(block: Builder.() -> Unit): Item = Item().copy(block)
    
        /**
         * For Serialization
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Item {
            // Each field is collected in a local variable that starts at its default. A field
            // absent from the input keeps that value, and when a tag appears more than once, a
            // later scalar value replaces an earlier one.
            var categoryId: Int = DEFAULT_CATEGORY_ID
            var cipVerificationStatus: CipVerificationStatus = DEFAULT_CIP_VERIFICATION_STATUS
            var comments: Int = DEFAULT_COMMENTS
            var created: Long = DEFAULT_CREATED
            var id: String = ""
            var isShippingCostFreeForBuyer: Boolean = DEFAULT_IS_SHIPPING_COST_FREE_FOR_BUYER
            var itemPosition: Int = DEFAULT_ITEM_POSITION
            var likes: Int = DEFAULT_LIKES
            var name: String = ""
            var numTypos: Int = DEFAULT_NUM_TYPOS
            var originalPrice: Int = DEFAULT_ORIGINAL_PRICE
            var pageViews: Int = DEFAULT_PAGE_VIEWS
            var photoUrl: String = ""
            var price: Int = DEFAULT_PRICE
            var requiresCipVerification: Boolean = DEFAULT_REQUIRES_CIP_VERIFICATION
            var retailPrice: Int = DEFAULT_RETAIL_PRICE
            var sellerId: String = ""
            var sold: Long = DEFAULT_SOLD
            var status: Status = DEFAULT_STATUS
            var updated: Long = DEFAULT_UPDATED
            var itemDecoration: ItemDecoration = ItemDecoration()
            var itemDecorations: List<ItemDecoration> = emptyList()
            var photoAspectRatio: PhotoAspectRatio = PhotoAspectRatio()
            var itemDecorationRectangle: ItemDecorationRectangle = ItemDecorationRectangle()
            var itemDecorationCircle: ItemDecorationCircle = ItemDecorationCircle()
            var shippingTypeLabel: AttributedString = AttributedString()
    
            // Runs until readTag returns 0. Zero is not a valid field tag, so the loop treats it
            // as the end of input.
            loop@while (true) {
                // Each tag is fieldNumber shifted left 3 bits, OR'd with the wire type. Wire type
                // 0 marks varints and wire type 2 marks length-delimited data. Any other tag, such
                // as 24 for an unused field 3, goes to unknownField and is kept.
                when (protoUnmarshal.readTag()) { 
                    0 -> break@loop
                    // 10 is (1 << 3) | 2, which is field 1 as a length-delimited string.
                    10 -> id = protoUnmarshal.readString()
                    18 -> name = protoUnmarshal.readString()
                    // 32 is (4 << 3) | 0, which is field 4 as a varint. The number is turned into
                    // a Status through the companion's fromValue, so unknown numbers become
                    // UNKNOWN.
                    32 -> status = protoUnmarshal.readEnum(Status)
                    42 -> sellerId = protoUnmarshal.readString()
                    48 -> categoryId = protoUnmarshal.readInt32()
                    74 -> photoUrl = protoUnmarshal.readString()
                    88 -> price = protoUnmarshal.readInt32()
                    96 -> likes = protoUnmarshal.readInt32()
                    104 -> comments = protoUnmarshal.readInt32()
                    112 -> created = protoUnmarshal.readInt64()
                    120 -> updated = protoUnmarshal.readInt64()
                    // 128 is (16 << 3) | 0. It is the first tag here above 127, so from field 16
                    // on each tag takes two bytes on the wire.
                    128 -> isShippingCostFreeForBuyer = protoUnmarshal.readBool()
                    138 -> itemDecoration = protoUnmarshal.readMessage(ItemDecoration)
                    144 -> itemPosition = protoUnmarshal.readInt32()
                    152 -> originalPrice = protoUnmarshal.readInt32()
                    160 -> pageViews = protoUnmarshal.readInt32()
                    // 170 is (21 << 3) | 2. The list read so far is passed back in because the
                    // field arrives as one tag per element, so three tag-170 entries give a
                    // three-element list.
                    170 -> itemDecorations = protoUnmarshal.readRepeatedMessage(itemDecorations, ItemDecoration, true)
                    176 -> numTypos = protoUnmarshal.readInt32()
                    184 -> retailPrice = protoUnmarshal.readInt32()
                    194 -> photoAspectRatio = protoUnmarshal.readMessage(PhotoAspectRatio)
                    200 -> requiresCipVerification = protoUnmarshal.readBool()
                    210 -> itemDecorationRectangle = protoUnmarshal.readMessage(ItemDecorationRectangle)
                    218 -> itemDecorationCircle = protoUnmarshal.readMessage(ItemDecorationCircle)
                    226 -> shippingTypeLabel = protoUnmarshal.readMessage(AttributedString)
                    // 232 is (29 << 3) | 0. Unrecognized numbers become
                    // CIPVERIFICATIONSTATUS_UNKNOWN through fromValue.
                    232 -> cipVerificationStatus = protoUnmarshal.readEnum(CipVerificationStatus)
                    // 240 is (30 << 3) | 0, the highest field number this class reads.
                    240 -> sold = protoUnmarshal.readInt64()
                    else -> protoUnmarshal.unknownField()
                }
            }
    
            // The decoded values are assembled through the Builder, and the unknown fields
            // gathered during the loop are attached so a later encode writes them back.
            return Builder()
                    .id(id)
                    .name(name)
                    .status(status)
                    .sellerId(sellerId)
                    .categoryId(categoryId)
                    .photoUrl(photoUrl)
                    .price(price)
                    .likes(likes)
                    .comments(comments)
                    .created(created)
                    .updated(updated)
                    .isShippingCostFreeForBuyer(isShippingCostFreeForBuyer)
                    .itemDecoration(itemDecoration)
                    .itemPosition(itemPosition)
                    .originalPrice(originalPrice)
                    .pageViews(pageViews)
                    .itemDecorations(itemDecorations)
                    .numTypos(numTypos)
                    .retailPrice(retailPrice)
                    .photoAspectRatio(photoAspectRatio)
                    .requiresCipVerification(requiresCipVerification)
                    .itemDecorationRectangle(itemDecorationRectangle)
                    .itemDecorationCircle(itemDecorationCircle)
                    .shippingTypeLabel(shippingTypeLabel)
                    .cipVerificationStatus(cipVerificationStatus)
                    .sold(sold)
                    .unknownFields(protoUnmarshal.unknownFields())
                    .build()
        }
    }

    /**
     * For Serialization
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Item = Companion.protoUnmarshal(protoUnmarshal)

    /**
     * For Serialization
     */
    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * Declared as a member extension, so the receiver is the Item being encoded. Fields are
     * written in ascending field-number order, which matches protoSizeImpl. Field numbers 3, 7, 8
     * and 10 have no entry here or in decoding.
     */
    fun Item.protoMarshalImpl(protoMarshal: Marshaller) {
        // A field equal to its default is skipped. For example, an Item with id "" and price 0
        // writes neither tag 10 nor tag 88, and decoding restores both as defaults.
        if (id != DEFAULT_ID) protoMarshal.writeTag(10).writeString(id)
        if (name != DEFAULT_NAME) protoMarshal.writeTag(18).writeString(name)
        // The enum is written only when it differs from UNKNOWN.
        if (status != DEFAULT_STATUS) protoMarshal.writeTag(32).writeEnum(status)
        if (sellerId != DEFAULT_SELLER_ID) protoMarshal.writeTag(42).writeString(sellerId)
        if (categoryId != DEFAULT_CATEGORY_ID) protoMarshal.writeTag(48).writeInt32(categoryId)
        if (photoUrl != DEFAULT_PHOTO_URL) protoMarshal.writeTag(74).writeString(photoUrl)
        if (price != DEFAULT_PRICE) protoMarshal.writeTag(88).writeInt32(price)
        if (likes != DEFAULT_LIKES) protoMarshal.writeTag(96).writeInt32(likes)
        if (comments != DEFAULT_COMMENTS) protoMarshal.writeTag(104).writeInt32(comments)
        if (created != DEFAULT_CREATED) protoMarshal.writeTag(112).writeInt64(created)
        if (updated != DEFAULT_UPDATED) protoMarshal.writeTag(120).writeInt64(updated)
        if (isShippingCostFreeForBuyer != DEFAULT_IS_SHIPPING_COST_FREE_FOR_BUYER) protoMarshal.writeTag(128).writeBool(isShippingCostFreeForBuyer)
        if (itemDecoration != DEFAULT_ITEM_DECORATION) protoMarshal.writeTag(138).writeMessage(itemDecoration)
        if (itemPosition != DEFAULT_ITEM_POSITION) protoMarshal.writeTag(144).writeInt32(itemPosition)
        if (originalPrice != DEFAULT_ORIGINAL_PRICE) protoMarshal.writeTag(152).writeInt32(originalPrice)
        if (pageViews != DEFAULT_PAGE_VIEWS) protoMarshal.writeTag(160).writeInt32(pageViews)
        // Writes one tag 170 before each element rather than one packed block, which matches how
        // decoding adds elements one tag at a time.
        if (itemDecorations.isNotEmpty()) for (item in itemDecorations) protoMarshal.writeTag(170).writeMessage(item)
        if (numTypos != DEFAULT_NUM_TYPOS) protoMarshal.writeTag(176).writeInt32(numTypos)
        if (retailPrice != DEFAULT_RETAIL_PRICE) protoMarshal.writeTag(184).writeInt32(retailPrice)
        if (photoAspectRatio != DEFAULT_PHOTO_ASPECT_RATIO) protoMarshal.writeTag(194).writeMessage(photoAspectRatio)
        if (requiresCipVerification != DEFAULT_REQUIRES_CIP_VERIFICATION) protoMarshal.writeTag(200).writeBool(requiresCipVerification)
        if (itemDecorationRectangle != DEFAULT_ITEM_DECORATION_RECTANGLE) protoMarshal.writeTag(210).writeMessage(itemDecorationRectangle)
        if (itemDecorationCircle != DEFAULT_ITEM_DECORATION_CIRCLE) protoMarshal.writeTag(218).writeMessage(itemDecorationCircle)
        if (shippingTypeLabel != DEFAULT_SHIPPING_TYPE_LABEL) protoMarshal.writeTag(226).writeMessage(shippingTypeLabel)
        if (cipVerificationStatus != DEFAULT_CIP_VERIFICATION_STATUS) protoMarshal.writeTag(232).writeEnum(cipVerificationStatus)
        if (sold != DEFAULT_SOLD) protoMarshal.writeTag(240).writeInt64(sold)
        // Unknown fields are written after all known fields, so their original position among the
        // known fields is not kept.
        if (unknownFields.isNotEmpty()) { protoMarshal.writeUnknownFields(unknownFields) }
    }

    /**
     * Compares every property, including unknownFields. Two items that differ only in fields this
     * class does not recognize are therefore not equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is Item &&
                id == other.id &&
                name == other.name &&
                status == other.status &&
                sellerId == other.sellerId &&
                categoryId == other.categoryId &&
                photoUrl == other.photoUrl &&
                price == other.price &&
                likes == other.likes &&
                comments == other.comments &&
                created == other.created &&
                updated == other.updated &&
                isShippingCostFreeForBuyer == other.isShippingCostFreeForBuyer &&
                itemDecoration == other.itemDecoration &&
                itemPosition == other.itemPosition &&
                originalPrice == other.originalPrice &&
                pageViews == other.pageViews &&
                itemDecorations == other.itemDecorations &&
                numTypos == other.numTypos &&
                retailPrice == other.retailPrice &&
                photoAspectRatio == other.photoAspectRatio &&
                requiresCipVerification == other.requiresCipVerification &&
                itemDecorationRectangle == other.itemDecorationRectangle &&
                itemDecorationCircle == other.itemDecorationCircle &&
                shippingTypeLabel == other.shippingTypeLabel &&
                cipVerificationStatus == other.cipVerificationStatus &&
                sold == other.sold &&
                unknownFields == other.unknownFields
    }

    /**
     * Combines the same properties as equals, so equal items always give equal hashes. Multiplying
     * by 31 at each step wraps on Int overflow, which is acceptable for a hash.
     */
    override fun hashCode(): Int  {
        // Starts from id and folds in each later property as 31 times the running hash plus that
        // property's hash. Swapping two properties in this chain changes the result.
        var hash = id.hashCode()

        hash = (31 * hash) + name.hashCode()
        hash = (31 * hash) + status.hashCode()
        hash = (31 * hash) + sellerId.hashCode()
        hash = (31 * hash) + categoryId.hashCode()
        hash = (31 * hash) + photoUrl.hashCode()
        hash = (31 * hash) + price.hashCode()
        hash = (31 * hash) + likes.hashCode()
        hash = (31 * hash) + comments.hashCode()
        hash = (31 * hash) + created.hashCode()
        hash = (31 * hash) + updated.hashCode()
        hash = (31 * hash) + isShippingCostFreeForBuyer.hashCode()
        hash = (31 * hash) + itemDecoration.hashCode()
        hash = (31 * hash) + itemPosition.hashCode()
        hash = (31 * hash) + originalPrice.hashCode()
        hash = (31 * hash) + pageViews.hashCode()
        hash = (31 * hash) + itemDecorations.hashCode()
        hash = (31 * hash) + numTypos.hashCode()
        hash = (31 * hash) + retailPrice.hashCode()
        hash = (31 * hash) + photoAspectRatio.hashCode()
        hash = (31 * hash) + requiresCipVerification.hashCode()
        hash = (31 * hash) + itemDecorationRectangle.hashCode()
        hash = (31 * hash) + itemDecorationCircle.hashCode()
        hash = (31 * hash) + shippingTypeLabel.hashCode()
        hash = (31 * hash) + cipVerificationStatus.hashCode()
        hash = (31 * hash) + sold.hashCode()
        hash = (31 * hash) + unknownFields.hashCode()

        return hash
    }

    /**
     * Recomputed on each read from the current values, not cached.
     */
    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Must count exactly the bytes protoMarshalImpl writes, so any field added there needs a
     * matching line here with the same default check.
     */
    fun Item.protoSizeImpl(): Int {
        var protoSize : Int = 0

        // tagSize takes the field number, not the combined tag: 1 here corresponds to the tag 10
        // that marshalling writes.
        if (id != DEFAULT_ID) protoSize += Sizer.tagSize(1) + Sizer.stringSize(id)
        if (name != DEFAULT_NAME) protoSize += Sizer.tagSize(2) + Sizer.stringSize(name)
        if (status != DEFAULT_STATUS) protoSize += Sizer.tagSize(4) + Sizer.enumSize(status)
        if (sellerId != DEFAULT_SELLER_ID) protoSize += Sizer.tagSize(5) + Sizer.stringSize(sellerId)
        if (categoryId != DEFAULT_CATEGORY_ID) protoSize += Sizer.tagSize(6) + Sizer.int32Size(categoryId)
        if (photoUrl != DEFAULT_PHOTO_URL) protoSize += Sizer.tagSize(9) + Sizer.stringSize(photoUrl)
        if (price != DEFAULT_PRICE) protoSize += Sizer.tagSize(11) + Sizer.int32Size(price)
        if (likes != DEFAULT_LIKES) protoSize += Sizer.tagSize(12) + Sizer.int32Size(likes)
        if (comments != DEFAULT_COMMENTS) protoSize += Sizer.tagSize(13) + Sizer.int32Size(comments)
        if (created != DEFAULT_CREATED) protoSize += Sizer.tagSize(14) + Sizer.int64Size(created)
        if (updated != DEFAULT_UPDATED) protoSize += Sizer.tagSize(15) + Sizer.int64Size(updated)
        // Fields 16 and above have tags of 128 or more, so tagSize here counts two bytes instead
        // of one.
        if (isShippingCostFreeForBuyer != DEFAULT_IS_SHIPPING_COST_FREE_FOR_BUYER) protoSize += Sizer.tagSize(16) + Sizer.boolSize(isShippingCostFreeForBuyer)
        if (itemDecoration != DEFAULT_ITEM_DECORATION) protoSize += Sizer.tagSize(17) + Sizer.messageSize(itemDecoration)
        if (itemPosition != DEFAULT_ITEM_POSITION) protoSize += Sizer.tagSize(18) + Sizer.int32Size(itemPosition)
        if (originalPrice != DEFAULT_ORIGINAL_PRICE) protoSize += Sizer.tagSize(19) + Sizer.int32Size(originalPrice)
        if (pageViews != DEFAULT_PAGE_VIEWS) protoSize += Sizer.tagSize(20) + Sizer.int32Size(pageViews)
        // Counts one tag per element plus each element's message size. For example, three
        // decorations add 3 × tagSize(21), which is 6 bytes, plus the sum of their sizes.
        if (itemDecorations.isNotEmpty()) protoSize += Sizer.tagSize(21) * itemDecorations.count() +
                itemDecorations.sumBy { Sizer.messageSize(it) }
        if (numTypos != DEFAULT_NUM_TYPOS) protoSize += Sizer.tagSize(22) + Sizer.int32Size(numTypos)
        if (retailPrice != DEFAULT_RETAIL_PRICE) protoSize += Sizer.tagSize(23) + Sizer.int32Size(retailPrice)
        if (photoAspectRatio != DEFAULT_PHOTO_ASPECT_RATIO) protoSize += Sizer.tagSize(24) + Sizer.messageSize(photoAspectRatio)
        if (requiresCipVerification != DEFAULT_REQUIRES_CIP_VERIFICATION) protoSize += Sizer.tagSize(25) + Sizer.boolSize(requiresCipVerification)
        if (itemDecorationRectangle != DEFAULT_ITEM_DECORATION_RECTANGLE) protoSize += Sizer.tagSize(26) + Sizer.messageSize(itemDecorationRectangle)
        if (itemDecorationCircle != DEFAULT_ITEM_DECORATION_CIRCLE) protoSize += Sizer.tagSize(27) + Sizer.messageSize(itemDecorationCircle)
        if (shippingTypeLabel != DEFAULT_SHIPPING_TYPE_LABEL) protoSize += Sizer.tagSize(28) + Sizer.messageSize(shippingTypeLabel)
        if (cipVerificationStatus != DEFAULT_CIP_VERIFICATION_STATUS) protoSize += Sizer.tagSize(29) + Sizer.enumSize(cipVerificationStatus)
        if (sold != DEFAULT_SOLD) protoSize += Sizer.tagSize(30) + Sizer.int64Size(sold)
        // Adds the size each stored unknown field reports. An empty map adds 0.
        protoSize += unknownFields.map { it.value.size() }.sum()
        return protoSize
    }

    /**
     * Used by the runtime's merge. Calling item + null returns item unchanged.
     */
    override operator fun plus(other: Item?): Item = protoMergeImpl(other)

    // Scalars come from the other message; nested messages, lists and unknown fields are merged.
    fun Item.protoMergeImpl(other: Item?): Item {
            // Starts from other's values, so every scalar in other replaces this item's value,
            // even one still at its default. For example, if this.price is 500 and other.price is
            // 0, the result's price is 0. Only the nested messages, the list and the unknown
            // fields below combine both sides.
            return other?.copy {
                // Nested messages merge through their own plus, with this item's value on the left
                // and other's on the right.
                itemDecoration = this@protoMergeImpl.itemDecoration + other.itemDecoration
                // List concatenation: this item's decorations come first, then other's, and
                // duplicates are kept.
                itemDecorations = this@protoMergeImpl.itemDecorations + other.itemDecorations
                photoAspectRatio = this@protoMergeImpl.photoAspectRatio + other.photoAspectRatio
                itemDecorationRectangle = this@protoMergeImpl.itemDecorationRectangle + other.itemDecorationRectangle
                itemDecorationCircle = this@protoMergeImpl.itemDecorationCircle + other.itemDecorationCircle
                shippingTypeLabel = this@protoMergeImpl.shippingTypeLabel + other.shippingTypeLabel

                // Map plus keeps every key from both maps. When a key appears in both, the entry
                // from other wins.
                unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields

            } ?: this
       }
}
