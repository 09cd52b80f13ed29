/*
 * Holds one offer as an immutable protobuf message with ten known fields plus any unrecognised
 * ones, and converts it to and from the protobuf wire format through the jp.co.panpanini runtime.
 * Instances come from Builder, either through with, which starts from defaults, or through copy,
 * which starts from an existing offer. Decoding reads tag and value pairs into locals and hands
 * them to a Builder when tag 0 ends the loop. Encoding and size calculation both skip any field
 * equal to its default, so the two must stay in step when a field is added or renumbered.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

/**
 * Equality, hashing, newBuilder, Builder, build and the wire code all cover the same ten fields
 * plus unknownFields, so a new field has to be added to each of them.
 */
class Offer : Message<Offer>, Serializable {
    /**
     * Recomputed on every read by walking all fields, since nothing is cached.
     */
    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Serialized by its numeric value as field 7; value 0 is also the default, so an offer marked
     * LAST_UPDATED_BY_UNKNOWN writes no field 7 at all.
     */
    enum class LastUpdatedBy(override val value: Int) : Message.Enum {
        LAST_UPDATED_BY_UNKNOWN(0),
        LAST_UPDATED_BY_BUYER(1),
        LAST_UPDATED_BY_SELLER(2),;

        override fun toString(): String = name

        companion object : Message.Enum.Companion<LastUpdatedBy> {
            @JvmStatic
            override fun fromValue(i: Int): LastUpdatedBy = when (i) {
                1 -> LastUpdatedBy.LAST_UPDATED_BY_BUYER
                2 -> LastUpdatedBy.LAST_UPDATED_BY_SELLER
                0 -> LastUpdatedBy.LAST_UPDATED_BY_UNKNOWN
                else -> LastUpdatedBy.LAST_UPDATED_BY_UNKNOWN
            }

            /**
             * Matching is exact and case-sensitive on the constant names, so any other string,
             * such as a lowercase name, yields LAST_UPDATED_BY_UNKNOWN.
             */
            @JvmStatic
            fun fromName(name: String): LastUpdatedBy = when (name) {
                "LAST_UPDATED_BY_BUYER" -> LastUpdatedBy.LAST_UPDATED_BY_BUYER
                "LAST_UPDATED_BY_SELLER" -> LastUpdatedBy.LAST_UPDATED_BY_SELLER
                "LAST_UPDATED_BY_UNKNOWN" -> LastUpdatedBy.LAST_UPDATED_BY_UNKNOWN
                else -> LastUpdatedBy.LAST_UPDATED_BY_UNKNOWN
            }
        }
    }

    /**
     * Stored on the wire as field 6 by its numeric value.
     */
    enum class Status(override val value: Int) : Message.Enum {
        OFFER_UNKNOWN(0),
        OFFER_PENDING(1),
        OFFER_ACCEPTED(2),
        OFFER_DENIED(3),
        OFFER_TRANSACTION_ERROR(4),
        OFFER_TO_LIKER_PENDING(5),;

        override fun toString(): String = name

        companion object : Message.Enum.Companion<Status> {
            /**
             * Values outside 0..5, for example 9, map to OFFER_UNKNOWN, which equals
             * DEFAULT_STATUS and is therefore omitted when the offer is encoded again.
             */
            @JvmStatic
            override fun fromValue(i: Int): Status = when (i) {
                0 -> Status.OFFER_UNKNOWN
                1 -> Status.OFFER_PENDING
                2 -> Status.OFFER_ACCEPTED
                3 -> Status.OFFER_DENIED
                4 -> Status.OFFER_TRANSACTION_ERROR
                5 -> Status.OFFER_TO_LIKER_PENDING
                else -> Status.OFFER_UNKNOWN
            }

            /**
             * Unmatched names return OFFER_UNKNOWN instead of failing.
             */
            @JvmStatic
            fun fromName(name: String): Status = when (name) {
                "OFFER_ACCEPTED" -> Status.OFFER_ACCEPTED
                "OFFER_DENIED" -> Status.OFFER_DENIED
                "OFFER_PENDING" -> Status.OFFER_PENDING
                "OFFER_TO_LIKER_PENDING" -> Status.OFFER_TO_LIKER_PENDING
                "OFFER_TRANSACTION_ERROR" -> Status.OFFER_TRANSACTION_ERROR
                "OFFER_UNKNOWN" -> Status.OFFER_UNKNOWN
                else -> Status.OFFER_UNKNOWN
            }
        }
    }

    /**
     * Compares every field including unknownFields, so two offers with identical known data but
     * different unrecognised fields are not equal.
     */
    override fun equals(other: Any?): Boolean = other is Offer &&
            this.uuid == other.uuid &&
            this.buyerId == other.buyerId &&
            this.sellerId == other.sellerId &&
            this.itemId == other.itemId &&
            this.price == other.price &&
            this.status == other.status &&
            this.lastUpdatedBy == other.lastUpdatedBy &&
            this.created == other.created &&
            this.updated == other.updated &&
            this.expireAt == other.expireAt &&
            this.unknownFields == other.unknownFields

    /**
     * Folds the same fields as equals with a multiplier of 31, so equal offers hash alike; Int
     * overflow simply wraps.
     */
    override fun hashCode(): Int = (((((((((uuid.hashCode() * 31 +
            buyerId.hashCode()) * 31 +
            sellerId.hashCode()) * 31 +
            itemId.hashCode()) * 31 +
            price.hashCode()) * 31 +
            status.hashCode()) * 31 +
            lastUpdatedBy.hashCode()) * 31 +
            created.hashCode()) * 31 +
            updated.hashCode()) * 31 +
            expireAt.hashCode()) * 31 +
            unknownFields.hashCode()

    /**
     * Returns a Builder preloaded with this offer's values, and changes made to that Builder never
     * reach this instance.
     */
    fun newBuilder(): Builder = Builder()
        .uuid(uuid)
        .buyerId(buyerId)
        .sellerId(sellerId)
        .itemId(itemId)
        .price(price)
        .status(status)
        .lastUpdatedBy(lastUpdatedBy)
        .created(created)
        .updated(updated)
        .expireAt(expireAt)
        .unknownFields(unknownFields)

    /**
     * Builds a new Offer with the block's changes applied, e.g. offer.copy { price = 500L } keeps
     * every other field and leaves offer itself untouched.
     */
    fun copy(block: Builder.() -> Unit): Offer = newBuilder().apply(block).build()

    /**
     * Mutable staging area for an Offer; each fluent setter maps null to the field's default, so
     * passing null resets a field rather than leaving it as it was.
     */
    class Builder {
        var uuid: String = DEFAULT_UUID

        fun uuid(uuid: String?): Builder = this.apply {
            this.uuid = uuid ?: DEFAULT_UUID
        }

        var buyerId: Long = DEFAULT_BUYER_ID

        fun buyerId(buyerId: Long?): Builder = this.apply {
            this.buyerId = buyerId ?: DEFAULT_BUYER_ID
        }

        var sellerId: Long = DEFAULT_SELLER_ID

        fun sellerId(sellerId: Long?): Builder = this.apply {
            this.sellerId = sellerId ?: DEFAULT_SELLER_ID
        }

        var itemId: String = DEFAULT_ITEM_ID

        fun itemId(itemId: String?): Builder = this.apply {
            this.itemId = itemId ?: DEFAULT_ITEM_ID
        }

        var price: Long = DEFAULT_PRICE

        fun price(price: Long?): Builder = this.apply {
            this.price = price ?: DEFAULT_PRICE
        }

        var status: Status = DEFAULT_STATUS

        fun status(status: Status?): Builder = this.apply {
            this.status = status ?: DEFAULT_STATUS
        }

        var lastUpdatedBy: Offer.LastUpdatedBy = DEFAULT_LAST_UPDATED_BY

        fun lastUpdatedBy(lastUpdatedBy: Offer.LastUpdatedBy?): Builder = this.apply {
            this.lastUpdatedBy = lastUpdatedBy ?: DEFAULT_LAST_UPDATED_BY
        }

        var created: String = DEFAULT_CREATED

        fun created(created: String?): Builder = this.apply {
            this.created = created ?: DEFAULT_CREATED
        }

        var updated: String = DEFAULT_UPDATED

        fun updated(updated: String?): Builder = this.apply {
            this.updated = updated ?: DEFAULT_UPDATED
        }

        var expireAt: String = DEFAULT_EXPIRE_AT

        fun expireAt(expireAt: String?): Builder = this.apply {
            this.expireAt = expireAt ?: DEFAULT_EXPIRE_AT
        }

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        // Unlike the other setters this takes a non-null map and stores that reference as given.
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = this.apply {
            this.unknownFields = unknownFields
        }

        // Copies the staged values into a fresh Offer, the only place outside construction that
        // writes its private setters; the Builder stays usable afterwards.
        fun build(): Offer = Offer().also {
            it.uuid = this.uuid
            it.buyerId = this.buyerId
            it.sellerId = this.sellerId
            it.itemId = this.itemId
            it.price = this.price
            it.status = this.status
            it.lastUpdatedBy = this.lastUpdatedBy
            it.created = this.created
            it.updated = this.updated
            it.expireAt = this.expireAt
            it.unknownFields = this.unknownFields
        }
    }

    /**
     * Read-only from outside the class, starting at the defaults below and replaced only by
     * Builder.build.
     */
    var uuid: String = DEFAULT_UUID
        private set
    var buyerId: Long = DEFAULT_BUYER_ID
        private set
    var sellerId: Long = DEFAULT_SELLER_ID
        private set
    var itemId: String = DEFAULT_ITEM_ID
        private set
    var price: Long = DEFAULT_PRICE
        private set
    var status: Status = DEFAULT_STATUS
        private set
    var lastUpdatedBy: Offer.LastUpdatedBy = DEFAULT_LAST_UPDATED_BY
        private set
    var created: String = DEFAULT_CREATED
        private set
    var updated: String = DEFAULT_UPDATED
        private set
    var expireAt: String = DEFAULT_EXPIRE_AT
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Defaults are the zero values: empty strings, 0L and enum value 0, which resolves to
     * OFFER_UNKNOWN and LAST_UPDATED_BY_UNKNOWN.
     */
    companion object : Message.Companion<Offer> {
        const val DEFAULT_UUID: String = ""
        const val DEFAULT_BUYER_ID: Long = 0L
        const val DEFAULT_SELLER_ID: Long = 0L
        const val DEFAULT_ITEM_ID: String = ""
        const val DEFAULT_PRICE: Long = 0L
        @JvmField
        val DEFAULT_STATUS: Status = Status.Companion.fromValue(0)
        @JvmField
        val DEFAULT_LAST_UPDATED_BY: Offer.LastUpdatedBy = LastUpdatedBy.Companion.fromValue(0)
        const val DEFAULT_CREATED: String = ""
        const val DEFAULT_UPDATED: String = ""
        const val DEFAULT_EXPIRE_AT: String = ""

        /**
         * Parses a complete serialized Offer through the protoUnmarshal overload that takes a
         * ByteArray, not the Unmarshaller version below.
         */
        @JvmStatic
        fun decode(arr: ByteArray): Offer = protoUnmarshal(arr)

        /**
         * Starts from an all-default Offer, e.g. Offer.with { price = 100L } gives an offer whose
         * only encoded field is price.
         */
        fun with(block: Builder.() -> Unit): Offer = Offer().copy(block)

        /**
         * Fields absent from the input keep their defaults, and if a tag repeats the last value
         * read wins because each case overwrites its local.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Offer {
            var uuid: String = DEFAULT_UUID
            var buyerId: Long = DEFAULT_BUYER_ID
            var sellerId: Long = DEFAULT_SELLER_ID
            var itemId: String = DEFAULT_ITEM_ID
            var price: Long = DEFAULT_PRICE
            var status: Status = DEFAULT_STATUS
            var lastUpdatedBy: Offer.LastUpdatedBy = DEFAULT_LAST_UPDATED_BY
            var created: String = DEFAULT_CREATED
            var updated: String = DEFAULT_UPDATED
            var expireAt: String = DEFAULT_EXPIRE_AT

            while (true) {
                // Each tag is (field number << 3) | wire type: 10 is field 1 as a length-delimited
                // string, 16 is field 2 as a varint, and so on up to 82 for field 10.
                when (protoUnmarshal.readTag()) {
                    10 -> uuid = protoUnmarshal.readString()
                    16 -> buyerId = protoUnmarshal.readInt64()
                    24 -> sellerId = protoUnmarshal.readInt64()
                    34 -> itemId = protoUnmarshal.readString()
                    40 -> price = protoUnmarshal.readInt64()
                    48 -> status = protoUnmarshal.readEnum(Status)
                    56 -> lastUpdatedBy = protoUnmarshal.readEnum(LastUpdatedBy)
                    66 -> created = protoUnmarshal.readString()
                    74 -> updated = protoUnmarshal.readString()
                    82 -> expireAt = protoUnmarshal.readString()
                    // Tag 0 ends the loop, so the result is built only after all input is read;
                    // with here resolves to the companion's one-argument helper, not Kotlin's
                    // scope function.
                    0 -> return with {
                        this.uuid = uuid
                        this.buyerId = buyerId
                        this.sellerId = sellerId
                        this.itemId = itemId
                        this.price = price
                        this.status = status
                        this.lastUpdatedBy = lastUpdatedBy
                        this.created = created
                        this.updated = updated
                        this.expireAt = expireAt
                        unknownFields = protoUnmarshal.unknownFields()
                    }
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * Delegates to the companion parser, and the receiver's own values play no part in the result.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Offer = Offer.protoUnmarshal(protoUnmarshal)

    fun encode(): ByteArray = protoMarshal()

    /**
     * Merging keeps every known field of other, even ones at their defaults, and combines only
     * unknown fields; a null other returns this unchanged.
     */
    override operator fun plus(other: Offer?): Offer = protoMergeImpl(other)

    fun Offer.protoMarshalImpl(protoMarshal: Marshaller) {
        // Fields equal to their defaults are skipped, so an all-default Offer encodes to zero
        // bytes, and a decoder cannot tell an explicit 0 or empty string from an absent field.
        if (uuid != DEFAULT_UUID) {
            protoMarshal.writeTag(10).writeString(uuid)
        }
        if (buyerId != DEFAULT_BUYER_ID) {
            protoMarshal.writeTag(16).writeInt64(buyerId)
        }
        if (sellerId != DEFAULT_SELLER_ID) {
            protoMarshal.writeTag(24).writeInt64(sellerId)
        }
        if (itemId != DEFAULT_ITEM_ID) {
            protoMarshal.writeTag(34).writeString(itemId)
        }
        // Under standard int64 varint encoding a negative price takes ten bytes.
        if (price != DEFAULT_PRICE) {
            protoMarshal.writeTag(40).writeInt64(price)
        }
        if (status != DEFAULT_STATUS) {
            protoMarshal.writeTag(48).writeEnum(status)
        }
        if (lastUpdatedBy != DEFAULT_LAST_UPDATED_BY) {
            protoMarshal.writeTag(56).writeEnum(lastUpdatedBy)
        }
        if (created != DEFAULT_CREATED) {
            protoMarshal.writeTag(66).writeString(created)
        }
        if (updated != DEFAULT_UPDATED) {
            protoMarshal.writeTag(74).writeString(updated)
        }
        if (expireAt != DEFAULT_EXPIRE_AT) {
            protoMarshal.writeTag(82).writeString(expireAt)
        }
        // Unknown fields are written last, after field 10, so ones read under unrecognised tags
        // can be written back out.
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * Map plus lets other's entries replace this one's on the same key, e.g. {3:a} + {3:b, 11:c}
     * gives {3:b, 11:c}.
     */
    fun Offer.protoMergeImpl(other: Offer?): Offer = when (other) {
        null -> this
        else -> other.copy {
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        }
    }

    /**
     * Mirrors protoMarshalImpl condition for condition, using field numbers 1 to 10 where the
     * marshaller uses full tags; any mismatch gives a size that disagrees with the bytes written.
     */
    fun Offer.protoSizeImpl(): Int {
        var protoSize = 0
        if (uuid != DEFAULT_UUID) {
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(uuid)
        }
        if (buyerId != DEFAULT_BUYER_ID) {
            protoSize += Sizer.tagSize(2) + Sizer.int64Size(buyerId)
        }
        if (sellerId != DEFAULT_SELLER_ID) {
            protoSize += Sizer.tagSize(3) + Sizer.int64Size(sellerId)
        }
        if (itemId != DEFAULT_ITEM_ID) {
            protoSize += Sizer.tagSize(4) + Sizer.stringSize(itemId)
        }
        if (price != DEFAULT_PRICE) {
            protoSize += Sizer.tagSize(5) + Sizer.int64Size(price)
        }
        if (status != DEFAULT_STATUS) {
            protoSize += Sizer.tagSize(6) + Sizer.enumSize(status)
        }
        if (lastUpdatedBy != DEFAULT_LAST_UPDATED_BY) {
            protoSize += Sizer.tagSize(7) + Sizer.enumSize(lastUpdatedBy)
        }
        if (created != DEFAULT_CREATED) {
            protoSize += Sizer.tagSize(8) + Sizer.stringSize(created)
        }
        if (updated != DEFAULT_UPDATED) {
            protoSize += Sizer.tagSize(9) + Sizer.stringSize(updated)
        }
        if (expireAt != DEFAULT_EXPIRE_AT) {
            protoSize += Sizer.tagSize(10) + Sizer.stringSize(expireAt)
        }
        // Each unknown field reports its own encoded size, and the sizes are summed over all
        // entries.
        var unknownSize = 0
        for (entry in unknownFields.entries) {
            unknownSize += entry.value.size()
        }
        return protoSize + unknownSize
    }
}
