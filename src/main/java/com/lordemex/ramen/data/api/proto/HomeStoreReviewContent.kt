/*
 * Holds a protobuf message made of a title, a list of HomeStoreReview entries, an auto-rotation
 * flag and a rotation time, and converts it to and from the wire format. Properties can only be
 * set through Builder.build, which copy, with and decoding all reach. Encoding writes only fields
 * that differ from their defaults, and protoSize applies the same checks so the size matches the
 * bytes written. Decoding reads tags until 0 and then builds a new instance, and plus merges two
 * messages.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class HomeStoreReviewContent : Message<HomeStoreReviewContent>, Serializable {
    var autoRotation: Boolean = false
        private set
    var rotationTime: Int = 0
        private set
    var title: String = ""
        private set
    var reviews: List<HomeStoreReview> = emptyList()
        private set
    /**
     * Data read under tags this class does not recognise; it is kept so that re-encoding writes it
     * back out.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Starts from a Builder already holding this message's values, so block only has to set the
     * fields it changes; the receiver is not modified.
     */
    fun copy(block: Builder.() -> Unit): HomeStoreReviewContent {
        return newBuilder().apply(block).build()
    }

    fun encode(): ByteArray {
        return protoMarshal()
    }

    override fun equals(other: Any?): Boolean {
        if (other is HomeStoreReviewContent)
            // All five properties are compared, including unknownFields, so two messages that
            // differ only in unrecognised data are not equal.
            return title == other.title && reviews == other.reviews && autoRotation == other.autoRotation && rotationTime == other.rotationTime && unknownFields == other.unknownFields
        else
            return false
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun hashCode(): Int {
        // Combines the same five properties that equals compares, in a multiply-by-31 chain, so
        // equal messages get equal hashes.
        return (((((title.hashCode() * 31 + reviews.hashCode()) * 31 + autoRotation.hashCode()) * 31 + rotationTime.hashCode()) * 31 + unknownFields.hashCode()))
    }

    fun newBuilder(): Builder {
        return Builder().autoRotation(autoRotation).rotationTime(rotationTime).title(title).reviews(reviews).unknownFields(unknownFields)
    }

    /**
     * Each tag is the field number shifted left by three plus the wire type: 10 is field 1
     * length-delimited, 18 is field 2 length-delimited, 24 is field 3 varint and 32 is field 4
     * varint. Default values are skipped, so an empty title, a false flag or a zero time write
     * nothing.
     */
    fun HomeStoreReviewContent.protoMarshalImpl(protoMarshal: Marshaller) {
        if (title != DEFAULT_TITLE)
            protoMarshal.writeTag(10).writeString(title)
        if (reviews.isNotEmpty()) {
            // Each review gets its own tag-18 entry, which is why decoding adds to the list on
            // every tag 18.
            for (reviews in reviews) {
                protoMarshal.writeTag(18).writeMessage(reviews)
            }
        }
        if (autoRotation != DEFAULT_AUTO_ROTATION)
            protoMarshal.writeTag(24).writeBool(autoRotation)
        if (rotationTime != DEFAULT_ROTATION_TIME)
            protoMarshal.writeTag(32).writeInt32(rotationTime)
        if (unknownFields.isNotEmpty())
            protoMarshal.writeUnknownFields(unknownFields)
    }

    // Scalar fields are taken from the other message, repeated fields and unknown fields are concatenated.
    fun HomeStoreReviewContent.protoMergeImpl(plus: HomeStoreReviewContent?): HomeStoreReviewContent = plus?.copy {
        // For example, merging plus with reviews [b] into this with reviews [a] gives [a, b],
        // while title, autoRotation and rotationTime come from plus.
        reviews = this@protoMergeImpl.reviews + plus.reviews
        unknownFields = this@protoMergeImpl.unknownFields + plus.unknownFields
    } ?: this


    /**
     * These checks must match protoMarshalImpl. The repeated field pays one tag per element: three
     * reviews add three times tagSize(2) plus each review's messageSize.
     */
    fun HomeStoreReviewContent.protoSizeImpl(): Int {
        var protoSize = 0
        if (title != DEFAULT_TITLE)
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(title)
        if (reviews.isNotEmpty()) {
            protoSize += Sizer.tagSize(2) * reviews.size + reviews.map(Sizer::messageSize).sum()
        }
        if (autoRotation != DEFAULT_AUTO_ROTATION)
            protoSize += Sizer.tagSize(3) + Sizer.boolSize(autoRotation)
        if (rotationTime != DEFAULT_ROTATION_TIME)
            protoSize += Sizer.tagSize(4) + Sizer.int32Size(rotationTime)

        // Unknown fields are counted unconditionally, and an empty map adds 0.
        protoSize += unknownFields.values.map { value -> value.size() }.sum()

        return protoSize
    }

    override operator fun plus(other: HomeStoreReviewContent?): HomeStoreReviewContent = protoMergeImpl(other)

    override fun protoMarshal(protoMarshal: Marshaller) = protoMarshalImpl(protoMarshal)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeStoreReviewContent = Companion.protoUnmarshal(protoUnmarshal)

    /**
     * The defaults match the companion constants, so an untouched Builder produces a message that
     * encodes to zero bytes.
     */
    class Builder {
        var autoRotation: Boolean = DEFAULT_AUTO_ROTATION
        var rotationTime: Int = DEFAULT_ROTATION_TIME
        var title: String = DEFAULT_TITLE
        var reviews: List<HomeStoreReview> = DEFAULT_REVIEWS
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        // The lists and maps are assigned by reference, without being copied.
        fun build(): HomeStoreReviewContent {
            val content = HomeStoreReviewContent()
            content.title = title
            content.reviews = reviews
            content.autoRotation = autoRotation
            content.rotationTime = rotationTime
            content.unknownFields = unknownFields
            return content
        }

        // Each setter turns a null argument into the field's default, so passing null resets a
        // field instead of leaving it as it was.
        fun autoRotation(autoRotation: Boolean?): Builder = apply {
            this.autoRotation = autoRotation ?: DEFAULT_AUTO_ROTATION
        }
        fun rotationTime(rotationTime: Int?): Builder = apply {
            this.rotationTime = rotationTime ?: DEFAULT_ROTATION_TIME
        }
        fun title(title: String?): Builder = apply {
            this.title = title ?: DEFAULT_TITLE
        }
        fun reviews(reviews: List<HomeStoreReview>?): Builder = apply {
            this.reviews = reviews ?: DEFAULT_REVIEWS
        }
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
            this.unknownFields = unknownFields
        }
    }

    companion object : Message.Companion<HomeStoreReviewContent> {
        const val DEFAULT_AUTO_ROTATION: Boolean = false
        const val DEFAULT_ROTATION_TIME: Int = 0
        @JvmField
        var DEFAULT_TITLE: String = ""
        @JvmField
        val DEFAULT_REVIEWS: List<HomeStoreReview> = emptyList()

        @JvmStatic
        fun decode(arr: ByteArray): HomeStoreReviewContent {
            return protoUnmarshal(arr)
        }

        /**
         * Starts from an all-default instance, so only the fields set in block differ from their
         * defaults.
         */
        fun with(block: Builder.() -> Unit): HomeStoreReviewContent = HomeStoreReviewContent().copy(block)

        /**
         * The loop ends when readTag returns 0, and the result is built at that point. If a scalar
         * tag appears twice, the last value wins, while tag 18 adds to the reviews read so far.
         * Unrecognised tags go to unknownField, and the unknown fields the unmarshaller gathered
         * are attached at the end.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeStoreReviewContent {
            var reviews: List<HomeStoreReview> = emptyList()
            var autoRotation = false
            var title = ""
            var rotationTime = 0
            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder().title(title).reviews(reviews).autoRotation(autoRotation).rotationTime(rotationTime)
                            .unknownFields(protoUnmarshal.unknownFields()).build()
                    10 -> title = protoUnmarshal.readString()
                    18 -> reviews = protoUnmarshal.readRepeatedMessage(reviews, HomeStoreReview.Companion, true)
                    24 -> autoRotation = protoUnmarshal.readBool()
                    32 -> rotationTime = protoUnmarshal.readInt32()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
