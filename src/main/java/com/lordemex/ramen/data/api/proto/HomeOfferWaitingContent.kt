/*
 * Holds a protobuf message with a user, offer attributes and four strings, and converts it to and
 * from wire bytes through the panpanini Marshaller, Unmarshaller and Sizer. Callers outside the
 * class cannot change a field directly; values enter through the Builder, which build(), copy(),
 * with() and decoding all route through to fill a fresh instance. Marshalling and sizing both skip
 * any field equal to its companion default and then add the retained unknown fields, so the two
 * methods must skip the same fields. Decoding collects fields into locals until tag 0, then
 * builds.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class HomeOfferWaitingContent : Message<HomeOfferWaitingContent>, Serializable {
    /**
     * Each nullable setter falls back to the matching companion default, so a built message never
     * holds null; each setter returns the builder for chaining.
     */
    class Builder {
        var user: User
        var offerAttributes: ChatOfferAttributes
        var itemId: String
        var imageURL: String
        var buyerId: String
        var itemTitle: String
        var unknownFields: Map<Int, UnknownField>

        constructor() {
            user = DEFAULT_USER
            offerAttributes = DEFAULT_OFFER_ATTRIBUTES
            itemId = DEFAULT_ITEM_ID
            imageURL = DEFAULT_IMAGE_U_R_L
            buyerId = DEFAULT_BUYER_ID
            itemTitle = DEFAULT_ITEM_TITLE
            unknownFields = mapOf<Int, UnknownField>()
        }

        

        /**
         * Creates a new instance on every call, so building twice, or editing the builder after
         * building, never alters a message already returned.
         */
        fun build(): HomeOfferWaitingContent = HomeOfferWaitingContent().also {
            it.user = user
            it.offerAttributes = offerAttributes
            it.itemId = itemId
            it.imageURL = imageURL
            it.buyerId = buyerId
            it.itemTitle = itemTitle
            it.unknownFields = unknownFields
        }

        fun buyerId(buyerId: String?) = apply {
            this.buyerId = buyerId ?: DEFAULT_BUYER_ID
        }

        fun imageURL(imageURL: String?) = apply {
            this.imageURL = imageURL ?: DEFAULT_IMAGE_U_R_L
        }

        fun itemId(itemId: String?) = apply {
            this.itemId = itemId ?: DEFAULT_ITEM_ID
        }

        fun itemTitle(itemTitle: String?) = apply {
            this.itemTitle = itemTitle ?: DEFAULT_ITEM_TITLE
        }

        fun offerAttributes(offerAttributes: ChatOfferAttributes?) = apply {
            this.offerAttributes = offerAttributes ?: DEFAULT_OFFER_ATTRIBUTES
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
            this.unknownFields = unknownFields
        }

        fun user(user: User?) = apply {
            this.user = user ?: DEFAULT_USER
        }

    }

    var user: User
        private set
    var offerAttributes: ChatOfferAttributes
        private set
    var itemId: String
        private set
    var imageURL: String
        private set
    var buyerId: String
        private set
    var itemTitle: String
        private set

    var unknownFields: Map<Int, UnknownField>
        private set

    /**
     * Starts every field at a value equal to its companion default; build() and decoding then
     * overwrite them.
     */
    constructor() {
        user = User()
        offerAttributes = ChatOfferAttributes()
        itemId = ""
        imageURL = ""
        buyerId = ""
        itemTitle = ""
        unknownFields = mapOf<Int, UnknownField>()
    }
    

    /**
     * Seeds a builder with this message's current values, which is what lets copy() change only
     * the fields its block touches.
     */
    fun newBuilder(): Builder = Builder()
        .user(user)
        .offerAttributes(offerAttributes)
        .itemId(itemId)
        .imageURL(imageURL)
        .buyerId(buyerId)
        .itemTitle(itemTitle)
        .unknownFields(unknownFields)

    /**
     * Compares the same seven fields that hashCode folds, keeping equal messages hash-equal.
     */
    override fun equals(other: Any?): Boolean = other is HomeOfferWaitingContent &&
            user == other.user &&
            offerAttributes == other.offerAttributes &&
            itemId == other.itemId &&
            imageURL == other.imageURL &&
            buyerId == other.buyerId &&
            itemTitle == other.itemTitle &&
            unknownFields == other.unknownFields

    /**
     * Folds each field hash as h * 31 + next in declaration order, starting from the user's hash.
     */
    override fun hashCode(): Int =
            (((((user.hashCode() * 31 + offerAttributes.hashCode()) * 31 + itemId.hashCode()) * 31 + imageURL.hashCode()) * 31 + buyerId.hashCode()) * 31 + itemTitle.hashCode()) * 31 + unknownFields.hashCode()

    /**
     * Applies the block to a builder seeded from this message and builds a new instance, leaving
     * this one untouched.
     */
    fun copy(block: Builder.() -> Unit): HomeOfferWaitingContent = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    /**
     * Writes full tags, field number shifted left three bits with wire type 2: imageURL is field
     * 4, so its tag is 4 << 3 | 2 = 34.
     */
    fun protoMarshalImpl(content: HomeOfferWaitingContent, protoMarshal: Marshaller) {
        // Default-valued fields are omitted, so a message of all defaults with no unknown fields
        // writes nothing.
        if (content.user != DEFAULT_USER) {
            protoMarshal.writeTag(10).writeMessage(content.user)
        }
        if (content.offerAttributes != DEFAULT_OFFER_ATTRIBUTES) {
            protoMarshal.writeTag(18).writeMessage(content.offerAttributes)
        }
        if (content.itemId != DEFAULT_ITEM_ID) {
            protoMarshal.writeTag(26).writeString(content.itemId)
        }
        if (content.imageURL != DEFAULT_IMAGE_U_R_L) {
            protoMarshal.writeTag(34).writeString(content.imageURL)
        }
        if (content.buyerId != DEFAULT_BUYER_ID) {
            protoMarshal.writeTag(42).writeString(content.buyerId)
        }
        if (content.itemTitle != DEFAULT_ITEM_TITLE) {
            protoMarshal.writeTag(50).writeString(content.itemTitle)
        }
        if (content.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(content.unknownFields)
        }
    }

    // Builds on a copy of the other message, merging its nested messages and unknown fields
    fun protoMergeImpl(content: HomeOfferWaitingContent, other: HomeOfferWaitingContent?): HomeOfferWaitingContent {
        // Because the copy starts from other, its four strings win. The two nested messages are
        // merged by their own plus. In the map sum, other's unknown field replaces content's under
        // a shared key.
        if (other == null) return content
        return other.copy {
            user = content.user?.plus(other.user) ?: user
            offerAttributes = content.offerAttributes?.plus(other.offerAttributes) ?: offerAttributes
            unknownFields = content.unknownFields + other.unknownFields
        }
    }

    /**
     * Must skip exactly the fields protoMarshalImpl skips, or the computed size will not match the
     * bytes written. Sizer.tagSize takes the bare field number here, 1 to 6, not the full tag.
     */
    fun protoSizeImpl(content: HomeOfferWaitingContent): Int {
        var protoSize = 0
        if (content.user != DEFAULT_USER) {
            protoSize += Sizer.tagSize(1) + Sizer.messageSize(content.user)
        }
        if (content.offerAttributes != DEFAULT_OFFER_ATTRIBUTES) {
            protoSize += Sizer.tagSize(2) + Sizer.messageSize(content.offerAttributes)
        }
        if (content.itemId != DEFAULT_ITEM_ID) {
            protoSize += Sizer.tagSize(3) + Sizer.stringSize(content.itemId)
        }
        if (content.imageURL != DEFAULT_IMAGE_U_R_L) {
            protoSize += Sizer.tagSize(4) + Sizer.stringSize(content.imageURL)
        }
        if (content.buyerId != DEFAULT_BUYER_ID) {
            protoSize += Sizer.tagSize(5) + Sizer.stringSize(content.buyerId)
        }
        if (content.itemTitle != DEFAULT_ITEM_TITLE) {
            protoSize += Sizer.tagSize(6) + Sizer.stringSize(content.itemTitle)
        }
        // Unknown fields are counted by their own size(), added after the known fields.
        var unknownSize = 0
        for (entry in content.unknownFields.entries) {
            unknownSize += entry.value.size()
        }
        return protoSize + unknownSize
    }

    companion object : Message.Companion<HomeOfferWaitingContent> {
        /**
         * The string defaults below are var, so reassigning one changes both the builder's null
         * fallback and which values marshalling omits.
         */
        @JvmField
        val DEFAULT_USER: User = User()
        @JvmField
        val DEFAULT_OFFER_ATTRIBUTES: ChatOfferAttributes = ChatOfferAttributes()
        @JvmField
        var DEFAULT_ITEM_ID = ""
        @JvmField
        var DEFAULT_IMAGE_U_R_L = ""
        @JvmField
        var DEFAULT_BUYER_ID = ""
        @JvmField
        var DEFAULT_ITEM_TITLE = ""

        /**
         * Starts from a default instance, so fields the block leaves unset keep their defaults.
         */
        fun with(block: Builder.() -> Unit): HomeOfferWaitingContent = HomeOfferWaitingContent().copy(block)

        /**
         * JvmStatic exposes this as a static method to Java callers.
         */
        @JvmStatic
        fun decode(arr: ByteArray): HomeOfferWaitingContent = protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeOfferWaitingContent {
            var user = User()
            var offerAttributes = ChatOfferAttributes()
            var itemId = ""
            var imageURL = ""
            var buyerId = ""
            var itemTitle = ""
            // Fields not seen in the input keep their default-valued locals; a field that repeats
            // keeps its last value.
            while (true) {
                // Tags are (field number << 3) | wire type
                when (protoUnmarshal.readTag()) {
                    // A tag of 0 ends the loop and returns the built message with the unknown
                    // fields the unmarshaller collected.
                    0 -> return HomeOfferWaitingContent.Builder()
                            .user(user)
                            .offerAttributes(offerAttributes)
                            .itemId(itemId)
                            .imageURL(imageURL)
                            .buyerId(buyerId)
                            .itemTitle(itemTitle)
                            .unknownFields(protoUnmarshal.unknownFields()).build()
                    10 -> user = protoUnmarshal.readMessage(User.Companion)
                    18 -> offerAttributes = protoUnmarshal.readMessage(ChatOfferAttributes.Companion)
                    26 -> itemId = protoUnmarshal.readString()
                    34 -> imageURL = protoUnmarshal.readString()
                    42 -> buyerId = protoUnmarshal.readString()
                    50 -> itemTitle = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

    }

    /**
     * Merges this message with other through protoMergeImpl; a null other returns this message
     * unchanged.
     */
    override fun plus(other: HomeOfferWaitingContent?): HomeOfferWaitingContent = protoMergeImpl(this, other)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)

    override fun protoUnmarshal(arr: ByteArray): HomeOfferWaitingContent = super.protoUnmarshal(arr)

    /**
     * Forwards to the companion so instance and companion decoding share one path.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeOfferWaitingContent = Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Recomputed on each read, not cached.
     */
    override val protoSize: Int
        get() = protoSizeImpl(this)
}
