/*
 * Holds a protobuf response made of two nested summaries, one for the seller side and one for the
 * buyer side, each carrying ratings, a list of sample reviews and a more-reviews flag. Reading
 * goes through the companion protoUnmarshal, which loops over tags from an Unmarshaller and hands
 * the collected values to a Builder. Writing goes through protoMarshalImpl, which emits only
 * fields that differ from their defaults, and protoSizeImpl applies the same tests so the reported
 * size agrees with the bytes written. Setters are private, so changes go through newBuilder, copy
 * or the companion with, each of which returns a new object. Tags the decoder does not know are
 * kept in unknownFields and written back out.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class GetUserReviewSummaryResponse : Message<GetUserReviewSummaryResponse>, Serializable {
    
    /**
     * Field 1 on the wire; when absent it stays equal to an empty Summary and is then left out on
     * output.
     */
    var sellerSummary: Summary = Summary()
        private set
    
    /**
     * Field 2 on the wire, with the same default and omission rule as sellerSummary.
     */
    var buyerSummary: Summary = Summary()
        private set
    
    /**
     * Keyed by field number; filled from unrecognised tags during decoding and written back after
     * the known fields.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set
    
    /**
     * Prefills a Builder with the current values, applies block and builds a new instance; the
     * receiver is not changed.
     */
    fun copy(block: Builder.() -> Unit): GetUserReviewSummaryResponse {
        return newBuilder().apply(block).build()
    }
    
    fun encode(): ByteArray {
        return protoMarshal()
    }
    
    override operator fun equals(other: Any?): Boolean {
        return other is GetUserReviewSummaryResponse &&
        sellerSummary == other.sellerSummary &&
        buyerSummary == other.buyerSummary &&
        unknownFields == other.unknownFields
    }
    
    /**
     * Recomputed by protoSizeImpl on every access rather than stored.
     */
    override val protoSize: Int get() {
        return protoSizeImpl(this)
    }
    
    /**
     * Combines the same three values that equals compares, using the usual 31 multiplier, so equal
     * messages hash alike.
     */
    override fun hashCode(): Int {
        var result = sellerSummary.hashCode()
        result = 31 * result + buyerSummary.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }
    
    fun newBuilder(): Builder {
        return Builder().sellerSummary(sellerSummary).buyerSummary(buyerSummary).unknownFields(unknownFields)
    }
    
    override fun protoMarshal(): ByteArray {
        return super.protoMarshal()
    }
    
    /**
     * Tag bytes follow the protobuf rule of field number shifted left three bits plus wire type:
     * 10 is field 1 and 18 is field 2, both length-delimited (type 2).
     */
    fun protoMarshalImpl(receiver: GetUserReviewSummaryResponse, protoMarshal: Marshaller) {
        // Compared with equals, so a summary holding only default values counts as absent and
        // produces no bytes.
        if (receiver.sellerSummary != DEFAULT_SELLER_SUMMARY) {
            protoMarshal.writeTag(10).writeMessage(receiver.sellerSummary)
        }
        if (receiver.buyerSummary != DEFAULT_BUYER_SUMMARY) {
            protoMarshal.writeTag(18).writeMessage(receiver.buyerSummary)
        }
        // Unknown fields are written after the known ones.
        if (receiver.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(receiver.unknownFields)
        }
    }
    
    /**
     * A null argument returns the receiver as it is; otherwise the result starts from response's
     * values and each field is replaced by a merge in which response is the right-hand side.
     */
    fun protoMergeImpl(receiver: GetUserReviewSummaryResponse, response: GetUserReviewSummaryResponse?): GetUserReviewSummaryResponse {
        if (response == null) return receiver
        return response.copy {
            // Nested summaries merge through Summary.plus instead of one replacing the other.
            sellerSummary = receiver.sellerSummary + response.sellerSummary
            buyerSummary = receiver.buyerSummary + response.buyerSummary
            // Kotlin map plus keeps response's entry when both sides hold the same field number.
            unknownFields = receiver.unknownFields + response.unknownFields
        }
    }
    
    /**
     * Must test exactly the same conditions as protoMarshalImpl, or the size would disagree with
     * the bytes written.
     */
    fun protoSizeImpl(receiver: GetUserReviewSummaryResponse): Int {
        var protoSize = 0
        if (receiver.sellerSummary != DEFAULT_SELLER_SUMMARY) {
            // tagSize takes the field number (1), whereas writeTag takes the full tag value (10).
            protoSize += Sizer.tagSize(1)
            protoSize += Sizer.messageSize(receiver.sellerSummary)
        }
        if (receiver.buyerSummary != DEFAULT_BUYER_SUMMARY) {
            protoSize += Sizer.tagSize(2)
            protoSize += Sizer.messageSize(receiver.buyerSummary)
        }
        receiver.unknownFields.forEach {
            protoSize += it.value.size()
        }
        return protoSize
    }
    
    override fun protoUnmarshal(inputStream: InputStream): GetUserReviewSummaryResponse {
        return super.protoUnmarshal(inputStream)
    }
    
    /**
     * Makes a + b a merge in which b's values are layered onto a's; a null b returns a.
     */
    override operator fun plus(response: GetUserReviewSummaryResponse?): GetUserReviewSummaryResponse {
        return protoMergeImpl(this, response)
    }
    
    /**
     * Follows the outer message's pattern with three known fields: ratings as field 1, a repeated
     * review list as field 2 and a flag as field 3.
     */
    class Summary : Message<Summary>, Serializable {
        
        var userRatings: UserRatings = UserRatings()
            private set
        
        /**
         * Repeated field; order is kept, and each element is written as its own field-2 entry.
         */
        var sampleReviews: List<Review> = emptyList()
            private set
        
        /**
         * Written only when true, since false is the default.
         */
        var hasMoreReviews: Boolean = false
            private set
        
        var unknownFields: Map<Int, UnknownField> = emptyMap()
            private set
        
        fun copy(block: Builder.() -> Unit): Summary {
            return newBuilder().apply(block).build()
        }
        
        fun encode(): ByteArray {
            return protoMarshal()
        }
        
        override operator fun equals(other: Any?): Boolean {
            return other is Summary &&
            userRatings == other.userRatings &&
            sampleReviews == other.sampleReviews &&
            hasMoreReviews == other.hasMoreReviews &&
            unknownFields == other.unknownFields
        }
        
        override val protoSize: Int get() {
            return protoSizeImpl(this)
        }
        
        override fun hashCode(): Int {
            var result = userRatings.hashCode()
            result = 31 * result + sampleReviews.hashCode()
            result = 31 * result + hasMoreReviews.hashCode()
            result = 31 * result + unknownFields.hashCode()
            return result
        }
        
        fun newBuilder(): Builder {
            return Builder().userRatings(userRatings).sampleReviews(sampleReviews).hasMoreReviews(hasMoreReviews).unknownFields(unknownFields)
        }
        
        override fun protoMarshal(): ByteArray {
            return super.protoMarshal()
        }
        
        fun protoMarshalImpl(receiver: Summary, protoMarshal: Marshaller) {
            if (receiver.userRatings != DEFAULT_USER_RATINGS) {
                protoMarshal.writeTag(10).writeMessage(receiver.userRatings)
            }
            // A repeated message field carries no count; every review gets its own tag 18 followed
            // by that review's message.
            if (receiver.sampleReviews.isNotEmpty()) {
                receiver.sampleReviews.forEach { sampleReviews ->
                    protoMarshal.writeTag(18).writeMessage(sampleReviews)
                }
            }
            // Tag 24 is field 3 with wire type 0, the varint encoding protobuf uses for bools.
            if (receiver.hasMoreReviews != DEFAULT_HAS_MORE_REVIEWS) {
                protoMarshal.writeTag(24).writeBool(receiver.hasMoreReviews)
            }
            if (receiver.unknownFields.isNotEmpty()) {
                protoMarshal.writeUnknownFields(receiver.unknownFields)
            }
        }
        
        /**
         * Starts from summary's values, merges the ratings, concatenates reviews and combines
         * unknown fields; hasMoreReviews is not reassigned, so it comes from summary. Example:
         * receiver reviews [a, b] and summary reviews [c] give [a, b, c].
         */
        fun protoMergeImpl(receiver: Summary, summary: Summary?): Summary {
            if (summary == null) return receiver
            return summary.copy {
                userRatings = receiver.userRatings + summary.userRatings
                sampleReviews = receiver.sampleReviews + summary.sampleReviews
                unknownFields = receiver.unknownFields + summary.unknownFields
            }
        }
        
        fun protoSizeImpl(receiver: Summary): Int {
            var protoSize = 0
            if (receiver.userRatings != DEFAULT_USER_RATINGS) {
                protoSize += Sizer.tagSize(1)
                protoSize += Sizer.messageSize(receiver.userRatings)
            }
            if (receiver.sampleReviews.isNotEmpty()) {
                // Each element carries its own tag, so the tag size is counted once per review:
                // three reviews add three times tagSize(2), plus each review's message size.
                protoSize += Sizer.tagSize(2) * receiver.sampleReviews.size
                receiver.sampleReviews.forEach {
                    protoSize += Sizer.messageSize(it)
                }
            }
            // In protobuf encoding a true flag takes two bytes, one for tag 24 and one for the
            // value.
            if (receiver.hasMoreReviews != DEFAULT_HAS_MORE_REVIEWS) {
                protoSize += Sizer.tagSize(3)
                protoSize += Sizer.boolSize(receiver.hasMoreReviews)
            }
            receiver.unknownFields.forEach {
                protoSize += it.value.size()
            }
            return protoSize
        }
        
        override fun protoUnmarshal(inputStream: InputStream): Summary {
            return super.protoUnmarshal(inputStream)
        }
        
        override operator fun plus(summary: Summary?): Summary {
            return protoMergeImpl(this, summary)
        }
        
        override fun protoMarshal(marshaller: Marshaller) {
            protoMarshalImpl(this, marshaller)
        }
        
        /**
         * Delegates to the companion, which does the decoding.
         */
        override fun protoUnmarshal(unmarshaller: Unmarshaller): Summary {
            return Summary.Companion.protoUnmarshal(unmarshaller)
        }
        
        companion object : Message.Companion<Summary> {
            
            @JvmField
            val DEFAULT_USER_RATINGS: UserRatings = UserRatings()
            
            @JvmField
            val DEFAULT_SAMPLE_REVIEWS: List<Review> = emptyList()
            
            @JvmField
            val DEFAULT_HAS_MORE_REVIEWS: Boolean = false
            
            /**
             * Reads tags until readTag returns 0, then builds the message from the locals, which
             * start at their defaults so absent fields stay default; any unlisted tag goes to
             * unknownField, and unknownFields() supplies the collected entries at the end.
             */
            override fun protoUnmarshal(unmarshaller: Unmarshaller): Summary {
                var userRatings: UserRatings = UserRatings()
                var sampleReviews: List<Review> = DEFAULT_SAMPLE_REVIEWS
                var hasMoreReviews: Boolean = DEFAULT_HAS_MORE_REVIEWS
                loop@while(true) {
                    when(unmarshaller.readTag()){
                        0 -> return Builder()
                        .userRatings(userRatings)
                        .sampleReviews(sampleReviews)
                        .hasMoreReviews(hasMoreReviews)
                        .unknownFields(unmarshaller.unknownFields())
                        .build()
                        // If field 1 appears more than once, each read replaces the previous value
                        // here rather than merging with it.
                        10 -> userRatings = unmarshaller.readMessage(UserRatings.Companion)
                        // The list collected so far is passed in with each tag-18 entry, and the
                        // returned list takes its place.
                        18 -> sampleReviews = unmarshaller.readRepeatedMessage(sampleReviews, Review.Companion, true)
                        24 -> hasMoreReviews = unmarshaller.readBool()
                        else -> unmarshaller.unknownField()
                    }
                }
            }
            
            /**
             * Starts from a fresh default instance, so fields that block does not set keep their
             * defaults.
             */
            fun with(block: Builder.() -> Unit): Summary {
                return Summary().copy(block)
            }
            
            /**
             * Lets Java callers use Summary.decode as a static method.
             */
            @JvmStatic
            fun decode(arr: ByteArray): Summary {
                return protoUnmarshal(arr)
            }
        }
        
        /**
         * Staging object for a new Summary; setters return the builder for chaining and turn null
         * into the field's default.
         */
        class Builder {
            var userRatings: UserRatings = DEFAULT_USER_RATINGS
            
            var sampleReviews: List<Review> = DEFAULT_SAMPLE_REVIEWS
            
            var hasMoreReviews: Boolean = DEFAULT_HAS_MORE_REVIEWS
            
            var unknownFields: Map<Int, UnknownField> = emptyMap()
            
            fun userRatings(userRatings: UserRatings?): Builder {
                this.userRatings = userRatings ?: DEFAULT_USER_RATINGS
                return this
            }
            
            fun sampleReviews(sampleReviews: List<Review>?): Builder {
                this.sampleReviews = sampleReviews ?: DEFAULT_SAMPLE_REVIEWS
                return this
            }
            
            fun hasMoreReviews(hasMoreReviews: Boolean?): Builder {
                this.hasMoreReviews = hasMoreReviews ?: DEFAULT_HAS_MORE_REVIEWS
                return this
            }
            
            fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
                this.unknownFields = unknownFields
                return this
            }
            
            /**
             * Hands the builder's list and map references to the new instance directly.
             */
            fun build(): Summary {
                return Summary().also {
                    it.userRatings = userRatings
                    it.sampleReviews = sampleReviews
                    it.hasMoreReviews = hasMoreReviews
                    it.unknownFields = unknownFields
                }
            }
        }
    }
    
    /**
     * Writes this message's fields into the given Marshaller through protoMarshalImpl.
     */
    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(this, marshaller)
    }
    
    override fun protoUnmarshal(unmarshaller: Unmarshaller): GetUserReviewSummaryResponse {
        return GetUserReviewSummaryResponse.Companion.protoUnmarshal(unmarshaller)
    }
    
    override fun protoUnmarshal(arr: ByteArray): GetUserReviewSummaryResponse {
        return super.protoUnmarshal(arr)
    }
    
    /**
     * Both defaults are empty Summaries; marshalling and sizing compare against them with equals,
     * not by identity.
     */
    companion object : Message.Companion<GetUserReviewSummaryResponse> {
        
        @JvmField
        val DEFAULT_SELLER_SUMMARY: Summary = Summary()
        
        @JvmField
        val DEFAULT_BUYER_SUMMARY: Summary = Summary()
        
        /**
         * Same tag loop as Summary's decoder: 10 reads the seller summary, 18 the buyer summary, 0
         * ends input, and any other tag is kept as unknown. Input holding only tag 18 yields a
         * sellerSummary equal to an empty Summary.
         */
        override fun protoUnmarshal(unmarshaller: Unmarshaller): GetUserReviewSummaryResponse {
            var sellerSummary: Summary = Summary()
            var buyerSummary: Summary = Summary()
            loop@while(true) {
                when(unmarshaller.readTag()){
                    0 -> return Builder()
                    .sellerSummary(sellerSummary)
                    .buyerSummary(buyerSummary)
                    .unknownFields(unmarshaller.unknownFields())
                    .build()
                    10 -> sellerSummary = unmarshaller.readMessage(Summary.Companion)
                    18 -> buyerSummary = unmarshaller.readMessage(Summary.Companion)
                    else -> unmarshaller.unknownField()
                }
            }
        }
        
        /**
         * Starts from a default response, so only what block sets differs from the defaults.
         */
        fun with(block: Builder.() -> Unit): GetUserReviewSummaryResponse {
            return GetUserReviewSummaryResponse().copy(block)
        }
        
        @JvmStatic
        fun decode(arr: ByteArray): GetUserReviewSummaryResponse {
            return protoUnmarshal(arr)
        }
    }
    
    /**
     * Same chaining and null-to-default rules as Summary.Builder.
     */
    class Builder {
        var sellerSummary: Summary = DEFAULT_SELLER_SUMMARY
        
        var buyerSummary: Summary = DEFAULT_BUYER_SUMMARY
        
        var unknownFields: Map<Int, UnknownField> = emptyMap()
        
        fun sellerSummary(sellerSummary: Summary?): Builder {
            this.sellerSummary = sellerSummary ?: DEFAULT_SELLER_SUMMARY
            return this
        }
        
        fun buyerSummary(buyerSummary: Summary?): Builder {
            this.buyerSummary = buyerSummary ?: DEFAULT_BUYER_SUMMARY
            return this
        }
        
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }
        
        /**
         * Sets all three private fields on a new instance; decoding, copy and with all end here.
         */
        fun build(): GetUserReviewSummaryResponse {
            return GetUserReviewSummaryResponse().also {
                it.sellerSummary = sellerSummary
                it.buyerSummary = buyerSummary
                it.unknownFields = unknownFields
            }
        }
    }
}
