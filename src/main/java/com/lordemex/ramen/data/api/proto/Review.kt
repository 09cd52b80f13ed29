/*
 * Holds one review as an immutable message and converts it to and from the protobuf wire format
 * through the Marshaller, Sizer and Unmarshaller types it imports. New values come only from the
 * Builder: copy and with fill one in, and plus merges two reviews by going through copy. Encoding
 * writes only fields that differ from the companion defaults, and protoSizeImpl must skip exactly
 * the same fields so that the computed size matches the written bytes. Decoding starts every field
 * at its default, overwrites each field whose tag it reads until readTag returns 0, and keeps tags
 * it does not recognise in unknownFields so they are written back out again.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class Review : Message<Review>, Serializable {

    val itemID: kotlin.String

    val user: User

    val subject: Subject

    val starRating: StarRating

    val isCancelReview: kotlin.Boolean

    val message: kotlin.String

    val isAdminReview: kotlin.Boolean

    val feedbacks: List<ReviewFeedbackMessage>

    val created: kotlin.Long

    /**
     * Recomputed on every access by walking all fields; nothing is cached.
     */
    override val protoSize: kotlin.Int
        get() = protoSizeImpl()

    /**
     * Tags read during decoding that none of the known fields claims, kept so that re-encoding
     * writes them out again.
     */
    val unknownFields: Map<kotlin.Int, UnknownField>

    constructor() {
        this.itemID = DEFAULT_ITEM_I_D
        this.user = User()
        this.subject = DEFAULT_SUBJECT
        this.starRating = DEFAULT_STAR_RATING
        this.isCancelReview = DEFAULT_IS_CANCEL_REVIEW
        this.message = DEFAULT_MESSAGE
        this.isAdminReview = DEFAULT_IS_ADMIN_REVIEW
        this.feedbacks = DEFAULT_FEEDBACKS
        this.created = DEFAULT_CREATED
        this.unknownFields = mapOf()
    }

    /**
     * Numbers without a matching constant fall back to SUBJECT_UNKNOWN, so an unrecognised value
     * is not kept and re-encodes as the default.
     */
    enum class Subject(override val value: kotlin.Int): Message.Enum {
        SUBJECT_UNKNOWN(0),
        SUBJECT_SELLER(1),
        SUBJECT_BUYER(2);

        override fun toString(): kotlin.String = name

        companion object: Message.Enum.Companion<Subject> {
            @JvmStatic
            override fun fromValue(value: kotlin.Int): Subject {
                return when(value) {
                    0 -> SUBJECT_UNKNOWN
                    1 -> SUBJECT_SELLER
                    2 -> SUBJECT_BUYER
                    else -> SUBJECT_UNKNOWN
                }
            }

            @JvmStatic
            fun fromName(name: kotlin.String): Subject {
                return when(name) {
                    "SUBJECT_UNKNOWN" -> SUBJECT_UNKNOWN
                    "SUBJECT_SELLER" -> SUBJECT_SELLER
                    "SUBJECT_BUYER" -> SUBJECT_BUYER
                    else -> SUBJECT_UNKNOWN
                }
            }
        }
    }

    private constructor(itemID: kotlin.String, user: User, subject: Subject, starRating: StarRating, isCancelReview: kotlin.Boolean, message: kotlin.String, isAdminReview: kotlin.Boolean, feedbacks: List<ReviewFeedbackMessage>, created: kotlin.Long, unknownFields: Map<kotlin.Int, UnknownField>) {
        this.itemID = itemID
        this.user = user
        this.subject = subject
        this.starRating = starRating
        this.isCancelReview = isCancelReview
        this.message = message
        this.isAdminReview = isAdminReview
        this.feedbacks = feedbacks
        this.created = created
        this.unknownFields = unknownFields
    }

    /**
     * The builder starts from this review's current values, so the block only has to set what
     * changes; this instance stays unchanged.
     */
    fun copy(block: (Builder.() -> Unit)): Review {
        val builder = newBuilder()
        block(builder)
        return builder.build()
    }

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): kotlin.Boolean {
        if (other !is Review) {
            return false
        }
        // unknownFields is part of equality, so two reviews with the same known fields but
        // different leftover tags are not equal.
        return itemID == other.itemID && user == other.user && subject == other.subject && starRating == other.starRating && isCancelReview == other.isCancelReview && message == other.message && isAdminReview == other.isAdminReview && feedbacks == other.feedbacks && created == other.created && unknownFields == other.unknownFields
    }

    /**
     * Mixes the same fields that equals compares, in the same order, so equal reviews get equal
     * hashes.
     */
    override fun hashCode(): kotlin.Int {
        var result = itemID.hashCode()
        result = 31 * result + user.hashCode()
        result = 31 * result + subject.hashCode()
        result = 31 * result + starRating.hashCode()
        result = 31 * result + isCancelReview.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + isAdminReview.hashCode()
        result = 31 * result + feedbacks.hashCode()
        result = 31 * result + created.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun newBuilder(): Builder = Builder().itemID(itemID).user(user).subject(subject).starRating(starRating).isCancelReview(isCancelReview).message(message).isAdminReview(isAdminReview).feedbacks(feedbacks).created(created).unknownFields(unknownFields)

    override operator fun plus(other: Review?): Review = protoMergeImpl(other)

    // Scalar fields come from other; user, feedbacks and unknown fields are combined with this one's.
    fun Review.protoMergeImpl(other: Review?): Review {
        // Merging with null returns this instance unchanged.
        if (other == null) {
            return this
        }
        return other.copy {
            user = this@protoMergeImpl.user + other.user
            // Lists are concatenated, not deduplicated: this [a] plus other [b] gives [a, b].
            feedbacks = this@protoMergeImpl.feedbacks + other.feedbacks
            // With Map plus, other's entry wins when both hold the same field number.
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        }
    }

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    fun Review.protoMarshalImpl(marshaller: Marshaller) {
        // Each tag is the field number shifted left by three, ORed with the wire type; itemID is
        // field 1 with length-delimited type 2, so 1 shl 3 or 2 = 10. Fields equal to their
        // default are not written and decode back to that default.
        if (itemID != DEFAULT_ITEM_I_D) {
            marshaller.writeTag(10).writeString(itemID)
        }
        if (user != DEFAULT_USER) {
            marshaller.writeTag(18).writeMessage(user)
        }
        if (subject != DEFAULT_SUBJECT) {
            marshaller.writeTag(24).writeEnum(subject)
        }
        if (starRating != DEFAULT_STAR_RATING) {
            marshaller.writeTag(32).writeEnum(starRating)
        }
        if (isCancelReview != DEFAULT_IS_CANCEL_REVIEW) {
            marshaller.writeTag(40).writeBool(isCancelReview)
        }
        if (message != DEFAULT_MESSAGE) {
            marshaller.writeTag(50).writeString(message)
        }
        if (isAdminReview != DEFAULT_IS_ADMIN_REVIEW) {
            marshaller.writeTag(56).writeBool(isAdminReview)
        }
        // Each element gets its own tag 66 (field 8, type 2), so three feedbacks produce three
        // tagged entries.
        if (feedbacks.isNotEmpty()) {
            feedbacks.forEach { element ->
                marshaller.writeTag(66).writeMessage(element)
            }
        }
        if (created != DEFAULT_CREATED) {
            marshaller.writeTag(72).writeInt64(created)
        }
        // Unknown fields are written after all known fields.
        if (unknownFields.isNotEmpty()) {
            marshaller.writeUnknownFields(unknownFields)
        }
    }

    fun Review.protoSizeImpl(): kotlin.Int {
        var size = 0
        // Each check here must match the one in protoMarshalImpl; if a field were sized but not
        // written, or written but not sized, the size would disagree with the encoded bytes.
        if (itemID != DEFAULT_ITEM_I_D) {
            size += Sizer.tagSize(1) + Sizer.stringSize(itemID)
        }
        if (user != DEFAULT_USER) {
            size += Sizer.tagSize(2) + Sizer.messageSize(user)
        }
        if (subject != DEFAULT_SUBJECT) {
            size += Sizer.tagSize(3) + Sizer.enumSize(subject)
        }
        if (starRating != DEFAULT_STAR_RATING) {
            size += Sizer.tagSize(4) + Sizer.enumSize(starRating)
        }
        if (isCancelReview != DEFAULT_IS_CANCEL_REVIEW) {
            size += Sizer.tagSize(5) + Sizer.boolSize(isCancelReview)
        }
        if (message != DEFAULT_MESSAGE) {
            size += Sizer.tagSize(6) + Sizer.stringSize(message)
        }
        if (isAdminReview != DEFAULT_IS_ADMIN_REVIEW) {
            size += Sizer.tagSize(7) + Sizer.boolSize(isAdminReview)
        }
        if (feedbacks.isNotEmpty()) {
            // With two feedbacks this adds 2 * tagSize(8) plus the sum of both message sizes,
            // mirroring one tag per element in the writer.
            size += feedbacks.size * Sizer.tagSize(8) + feedbacks.sumBy { element ->
                Sizer.messageSize(element) }
        }
        if (created != DEFAULT_CREATED) {
            size += Sizer.tagSize(9) + Sizer.int64Size(created)
        }
        // Runs even when the map is empty, in which case it adds nothing.
        unknownFields.forEach { entry ->
            size += entry.value.size()
        }
        return size
    }

    /**
     * Ignores this instance's values and decodes a fresh Review through the companion.
     */
    override fun protoUnmarshal(unmarshaller: Unmarshaller): Review = Companion.protoUnmarshal(unmarshaller)

    companion object: Message.Companion<Review> {
        const val DEFAULT_ITEM_I_D = ""

        @JvmField
        val DEFAULT_USER = User()

        @JvmField
        val DEFAULT_SUBJECT = Subject.fromValue(0)

        @JvmField
        val DEFAULT_STAR_RATING = StarRating.fromValue(0)

        const val DEFAULT_IS_CANCEL_REVIEW = false

        const val DEFAULT_MESSAGE = ""

        const val DEFAULT_IS_ADMIN_REVIEW = false

        @JvmField
        val DEFAULT_FEEDBACKS = listOf<ReviewFeedbackMessage>()

        const val DEFAULT_CREATED = 0L

        @JvmStatic
        fun decode(arr: ByteArray): Review = protoUnmarshal(arr)

        // Starts from an all-default Review, so any field the block leaves alone keeps its
        // default.
        fun with(block: (Builder.() -> kotlin.Unit)): Review = Review().copy(block)

        override fun protoUnmarshal(unmarshaller: Unmarshaller): Review {
            // Every local starts at its default, so a field missing from the input ends up with
            // its default value.
            var itemID = DEFAULT_ITEM_I_D
            var user = User()
            var subject = DEFAULT_SUBJECT
            var starRating = DEFAULT_STAR_RATING
            var isCancelReview = DEFAULT_IS_CANCEL_REVIEW
            var message = DEFAULT_MESSAGE
            var isAdminReview = DEFAULT_IS_ADMIN_REVIEW
            var feedbacks = DEFAULT_FEEDBACKS
            var created = DEFAULT_CREATED
            while (true) {
                // readTag returning 0 ends the loop. If a scalar tag appears more than once, the
                // last value read wins.
                when (unmarshaller.readTag()) {
                    0 -> break
                    10 -> itemID = unmarshaller.readString()
                    18 -> user = unmarshaller.readMessage(User)
                    24 -> subject = unmarshaller.readEnum(Subject)
                    32 -> starRating = unmarshaller.readEnum(StarRating)
                    40 -> isCancelReview = unmarshaller.readBool()
                    50 -> message = unmarshaller.readString()
                    56 -> isAdminReview = unmarshaller.readBool()
                    // The list read so far is passed in, so repeated tag-66 entries add to the
                    // list instead of replacing it.
                    66 -> feedbacks = unmarshaller.readRepeatedMessage(feedbacks, ReviewFeedbackMessage, true)
                    72 -> created = unmarshaller.readInt64()
                    else -> unmarshaller.unknownField()
                }
            }
            return Builder().itemID(itemID).user(user).subject(subject).starRating(starRating).isCancelReview(isCancelReview).message(message).isAdminReview(isAdminReview).feedbacks(feedbacks).created(created).unknownFields(unmarshaller.unknownFields()).build()
        }
    }

    /**
     * Mutable staging area for a Review; build copies its current values into a new immutable
     * instance.
     */
    class Builder() {
        var itemID: kotlin.String = DEFAULT_ITEM_I_D

        var user: User = DEFAULT_USER

        var subject: Subject = DEFAULT_SUBJECT

        var starRating: StarRating = DEFAULT_STAR_RATING

        var isCancelReview: kotlin.Boolean = DEFAULT_IS_CANCEL_REVIEW

        var message: kotlin.String = DEFAULT_MESSAGE

        var isAdminReview: kotlin.Boolean = DEFAULT_IS_ADMIN_REVIEW

        var feedbacks: List<ReviewFeedbackMessage> = DEFAULT_FEEDBACKS

        var created: kotlin.Long = DEFAULT_CREATED

        var unknownFields: Map<kotlin.Int, UnknownField> = mapOf()

        /**
         * Passing null resets the field to its default rather than leaving the previous value, and
         * the same holds for every nullable setter below.
         */
        fun itemID(itemID: kotlin.String?): Builder {
            this.itemID = itemID ?: DEFAULT_ITEM_I_D
            return this
        }

        fun user(user: User?): Builder {
            this.user = user ?: DEFAULT_USER
            return this
        }

        fun subject(subject: Subject?): Builder {
            this.subject = subject ?: DEFAULT_SUBJECT
            return this
        }

        fun starRating(starRating: StarRating?): Builder {
            this.starRating = starRating ?: DEFAULT_STAR_RATING
            return this
        }

        fun isCancelReview(isCancelReview: kotlin.Boolean?): Builder {
            this.isCancelReview = isCancelReview ?: DEFAULT_IS_CANCEL_REVIEW
            return this
        }

        fun message(message: kotlin.String?): Builder {
            this.message = message ?: DEFAULT_MESSAGE
            return this
        }

        fun isAdminReview(isAdminReview: kotlin.Boolean?): Builder {
            this.isAdminReview = isAdminReview ?: DEFAULT_IS_ADMIN_REVIEW
            return this
        }

        fun feedbacks(feedbacks: List<ReviewFeedbackMessage>?): Builder {
            this.feedbacks = feedbacks ?: DEFAULT_FEEDBACKS
            return this
        }

        fun created(created: kotlin.Long?): Builder {
            this.created = created ?: DEFAULT_CREATED
            return this
        }

        /**
         * Unlike the other setters this one takes no null, so there is no fallback.
         */
        fun unknownFields(unknownFields: Map<kotlin.Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        fun build(): Review = Review(itemID, user, subject, starRating, isCancelReview, message, isAdminReview, feedbacks, created, unknownFields)
    }
}
