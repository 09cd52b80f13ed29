/*
 * Models one protobuf message of criteria for authenticity review (eligibility, fees, assessment
 * photos and metadata, interstitial texts, an id and nested payment criteria) and converts it to
 * and from the wire format through the panpanini Marshaller, Unmarshaller and Sizer. Instances are
 * effectively read-only: every property has a private setter, so new values go through Builder,
 * which newBuilder, copy and the companion's with create and build finishes. protoMarshalImpl and
 * protoSizeImpl skip the same default-valued fields in the same order, so the computed size
 * matches the bytes written. Decoding reads tag after tag until tag 0, keeps any tag it does not
 * recognise as an unknown field, and passes everything to Builder.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

/**
 * Implements the library's Message contract, so generic code can size, marshal, merge and
 * unmarshal it; Serializable lets Java serialization carry instances, and every non-transient
 * field type must also support that for serialization to succeed.
 */
class AuthenticItemCriteria : jp.co.panpanini.Message<AuthenticItemCriteria>, Serializable {
    /**
     * Each property starts at the same value as its DEFAULT_ constant in the companion, so a
     * freshly constructed instance encodes to no field bytes at all.
     */
    var isEligible: Boolean = false
        private set
    var isMandatory: Boolean = false
        private set
    var reviewFee: Int = 0
        private set
    var reviewFeeDiscount: Int = 0
        private set
    var reviewFeeSalesTax: Int = 0
        private set
    var isAssessmentPhotosMandatory: Boolean = false
        private set
    /**
     * Repeated fields: an empty list is the default, and each element is written as its own
     * length-delimited entry under one tag.
     */
    var assessmentMetaDatas: List<AuthenticItemAssessmentMetadata> = emptyList()
        private set
    var assessmentPhotoTypes: List<AssessmentPhotoType> = emptyList()
        private set
    var fullInterstitialText: String = ""
        private set
    var simplifiedInterstitialText: String = ""
        private set
    var listingCompleteText: String = ""
        private set
    /**
     * Read and written as an int64 varint under field 12 (tag 96 = 12 shl 3 or 0).
     */
    var id: Long = 0L
        private set
    var isCheckoutRequired: Boolean = false
        private set
    /**
     * Nested message; skipped on encode only while it equals a default-constructed
     * AuthenticPaymentCriteria.
     */
    var paymentCriteria: AuthenticPaymentCriteria = AuthenticPaymentCriteria()
        private set
    /**
     * Fields met during decode whose tags this class does not handle, keyed by field number; they
     * are written back on encode and counted in size, so they survive a decode-encode round trip.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Computed again on each read, since nothing caches it.
     */
    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Merges other into this; see protoMergeImpl for which side wins each field.
     */
    override operator fun plus(other: AuthenticItemCriteria?): AuthenticItemCriteria = 
            protoMergeImpl(other)

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    /**
     * Ignores the receiver's state and decodes a new instance through the companion.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): AuthenticItemCriteria =
            Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Leaves this instance untouched: the block edits a builder filled from the current values,
     * and a new instance is built from it.
     */
    fun copy(block: AuthenticItemCriteria.Builder.() -> kotlin.Unit): AuthenticItemCriteria {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    /**
     * Delegates to the library's no-argument protoMarshal, which produces the same bytes
     * protoMarshalImpl writes.
     */
    fun encode(): ByteArray = protoMarshal()

    /**
     * Compares every property, unknownFields included, so two messages that differ only in
     * unrecognised wire data are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (!(other is AuthenticItemCriteria)) return false
        return this.isEligible == other.isEligible &&
                this.isMandatory == other.isMandatory &&
                this.reviewFee == other.reviewFee &&
                this.reviewFeeDiscount == other.reviewFeeDiscount &&
                this.reviewFeeSalesTax == other.reviewFeeSalesTax &&
                this.isAssessmentPhotosMandatory == other.isAssessmentPhotosMandatory &&
                this.assessmentMetaDatas == other.assessmentMetaDatas &&
                this.assessmentPhotoTypes == other.assessmentPhotoTypes &&
                this.fullInterstitialText == other.fullInterstitialText &&
                this.simplifiedInterstitialText == other.simplifiedInterstitialText &&
                this.listingCompleteText == other.listingCompleteText &&
                this.id == other.id &&
                this.isCheckoutRequired == other.isCheckoutRequired &&
                this.paymentCriteria == other.paymentCriteria &&
                this.unknownFields == other.unknownFields
    }

    /**
     * Combines the same properties as equals in the same order with the usual multiplier of 31,
     * keeping objects that are equal on equal hash codes.
     */
    override fun hashCode(): Int {
        var result = isEligible.hashCode()
        result = result * 31 + isMandatory.hashCode()
        result = result * 31 + reviewFee.hashCode()
        result = result * 31 + reviewFeeDiscount.hashCode()
        result = result * 31 + reviewFeeSalesTax.hashCode()
        result = result * 31 + isAssessmentPhotosMandatory.hashCode()
        result = result * 31 + assessmentMetaDatas.hashCode()
        result = result * 31 + assessmentPhotoTypes.hashCode()
        result = result * 31 + fullInterstitialText.hashCode()
        result = result * 31 + simplifiedInterstitialText.hashCode()
        result = result * 31 + listingCompleteText.hashCode()
        result = result * 31 + id.hashCode()
        result = result * 31 + isCheckoutRequired.hashCode()
        result = result * 31 + paymentCriteria.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    /**
     * Carries over every property, unknownFields included, so copy and merge keep data that this
     * class does not parse.
     */
    fun newBuilder(): Builder = Builder().isEligible(isEligible).isMandatory(isMandatory).reviewFee(reviewFee).reviewFeeDiscount(reviewFeeDiscount).reviewFeeSalesTax(reviewFeeSalesTax).isAssessmentPhotosMandatory(isAssessmentPhotosMandatory).assessmentMetaDatas(assessmentMetaDatas).assessmentPhotoTypes(assessmentPhotoTypes).fullInterstitialText(fullInterstitialText).simplifiedInterstitialText(simplifiedInterstitialText).listingCompleteText(listingCompleteText).id(id).isCheckoutRequired(isCheckoutRequired).paymentCriteria(paymentCriteria).unknownFields(unknownFields)

    /**
     * Writes fields in field-number order, each tag being the field number shifted left three
     * bits, ORed with the wire type (0 for varints, 2 for length-delimited), followed by the
     * value.
     */
    fun AuthenticItemCriteria.protoMarshalImpl(protoMarshal: Marshaller) {
        // Proto3-style default elision: a false boolean, a zero number or an empty string is left
        // out, and a decoder fills the default back in.
        if (isEligible != DEFAULT_IS_ELIGIBLE) {
            protoMarshal.writeTag(8).writeBool(isEligible)
        }
        if (isMandatory != DEFAULT_IS_MANDATORY) {
            protoMarshal.writeTag(16).writeBool(isMandatory)
        }
        if (reviewFee != DEFAULT_REVIEW_FEE) {
            protoMarshal.writeTag(24).writeInt32(reviewFee)
        }
        if (reviewFeeDiscount != DEFAULT_REVIEW_FEE_DISCOUNT) {
            protoMarshal.writeTag(32).writeInt32(reviewFeeDiscount)
        }
        if (reviewFeeSalesTax != DEFAULT_REVIEW_FEE_SALES_TAX) {
            protoMarshal.writeTag(40).writeInt32(reviewFeeSalesTax)
        }
        if (isAssessmentPhotosMandatory != DEFAULT_IS_ASSESSMENT_PHOTOS_MANDATORY) {
            protoMarshal.writeTag(48).writeBool(isAssessmentPhotosMandatory)
        }
        // An empty list writes nothing; otherwise tag 58 (7 shl 3 or 2) precedes each element, so
        // for three entries the tag appears three times.
        if (assessmentMetaDatas.isNotEmpty()) {
            assessmentMetaDatas.forEach { protoMarshal.writeTag(58).writeMessage(it) }
        }
        if (assessmentPhotoTypes.isNotEmpty()) {
            // Same per-element layout under tag 66 (8 shl 3 or 2).
            assessmentPhotoTypes.forEach { protoMarshal.writeTag(66).writeMessage(it) }
        }
        if (fullInterstitialText != DEFAULT_FULL_INTERSTITIAL_TEXT) {
            protoMarshal.writeTag(74).writeString(fullInterstitialText)
        }
        if (simplifiedInterstitialText != DEFAULT_SIMPLIFIED_INTERSTITIAL_TEXT) {
            protoMarshal.writeTag(82).writeString(simplifiedInterstitialText)
        }
        if (listingCompleteText != DEFAULT_LISTING_COMPLETE_TEXT) {
            protoMarshal.writeTag(90).writeString(listingCompleteText)
        }
        // Tag 96 marks an int64 varint for field 12.
        if (id != DEFAULT_ID) {
            protoMarshal.writeTag(96).writeInt64(id)
        }
        if (isCheckoutRequired != DEFAULT_IS_CHECKOUT_REQUIRED) {
            protoMarshal.writeTag(104).writeBool(isCheckoutRequired)
        }
        // The check relies on AuthenticPaymentCriteria equality, so a nested message whose content
        // equals a default one is not written.
        if (paymentCriteria != DEFAULT_PAYMENT_CRITERIA) {
            protoMarshal.writeTag(114).writeMessage(paymentCriteria)
        }
        // Written last, after every known field.
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Repeated and unknown fields are concatenated, the nested payment criteria is merged.
    fun AuthenticItemCriteria.protoMergeImpl(other: AuthenticItemCriteria?): AuthenticItemCriteria = other?.copy {
        // The result comes from other.copy, so every scalar and string field takes other's value;
        // for example, if this.reviewFee is 100 and other.reviewFee is 0, the merged reviewFee is
        // 0. Only the lists are combined, this side's elements first: [a] merged with [b] gives
        // [a, b].
        assessmentMetaDatas = this@protoMergeImpl.assessmentMetaDatas + other.assessmentMetaDatas
        assessmentPhotoTypes = this@protoMergeImpl.assessmentPhotoTypes + other.assessmentPhotoTypes
        // The nested message is merged by its own plus operator with this side as the receiver,
        // instead of being replaced by other's value.
        paymentCriteria = this@protoMergeImpl.paymentCriteria?.plus(other.paymentCriteria) ?: paymentCriteria
        // Map plus keeps the entries from both maps, and where a field number appears in both,
        // other's entry replaces this side's.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    /**
     * Mirrors protoMarshalImpl condition for condition, so the total equals the number of bytes it
     * writes; a change to one method's skip rules needs the same change in the other.
     */
    fun AuthenticItemCriteria.protoSizeImpl(): Int {
        var protoSize = 0
        if (isEligible != DEFAULT_IS_ELIGIBLE) {
            // Under the protobuf encoding any field number below 16 has a one-byte tag, so a true
            // isEligible adds 1 + 1 = 2 bytes.
            protoSize += Sizer.tagSize(1) + Sizer.boolSize(isEligible)
        }
        if (isMandatory != DEFAULT_IS_MANDATORY) {
            protoSize += Sizer.tagSize(2) + Sizer.boolSize(isMandatory)
        }
        if (reviewFee != DEFAULT_REVIEW_FEE) {
            protoSize += Sizer.tagSize(3) + Sizer.int32Size(reviewFee)
        }
        if (reviewFeeDiscount != DEFAULT_REVIEW_FEE_DISCOUNT) {
            protoSize += Sizer.tagSize(4) + Sizer.int32Size(reviewFeeDiscount)
        }
        if (reviewFeeSalesTax != DEFAULT_REVIEW_FEE_SALES_TAX) {
            protoSize += Sizer.tagSize(5) + Sizer.int32Size(reviewFeeSalesTax)
        }
        if (isAssessmentPhotosMandatory != DEFAULT_IS_ASSESSMENT_PHOTOS_MANDATORY) {
            protoSize += Sizer.tagSize(6) + Sizer.boolSize(isAssessmentPhotosMandatory)
        }
        if (assessmentMetaDatas.isNotEmpty()) {
            // One tag per element plus each element's message size: two metadata entries add 2 *
            // tagSize(7) plus the two messageSize results.
            protoSize += (Sizer.tagSize(7) * assessmentMetaDatas.size) + assessmentMetaDatas.sumOf { Sizer.messageSize(it) }
        }
        if (assessmentPhotoTypes.isNotEmpty()) {
            protoSize += (Sizer.tagSize(8) * assessmentPhotoTypes.size) + assessmentPhotoTypes.sumOf { Sizer.messageSize(it) }
        }
        if (fullInterstitialText != DEFAULT_FULL_INTERSTITIAL_TEXT) {
            protoSize += Sizer.tagSize(9) + Sizer.stringSize(fullInterstitialText)
        }
        if (simplifiedInterstitialText != DEFAULT_SIMPLIFIED_INTERSTITIAL_TEXT) {
            protoSize += Sizer.tagSize(10) + Sizer.stringSize(simplifiedInterstitialText)
        }
        if (listingCompleteText != DEFAULT_LISTING_COMPLETE_TEXT) {
            protoSize += Sizer.tagSize(11) + Sizer.stringSize(listingCompleteText)
        }
        if (id != DEFAULT_ID) {
            protoSize += Sizer.tagSize(12) + Sizer.int64Size(id)
        }
        if (isCheckoutRequired != DEFAULT_IS_CHECKOUT_REQUIRED) {
            protoSize += Sizer.tagSize(13) + Sizer.boolSize(isCheckoutRequired)
        }
        if (paymentCriteria != DEFAULT_PAYMENT_CRITERIA) {
            protoSize += Sizer.tagSize(14) + Sizer.messageSize(paymentCriteria)
        }
        // Each unknown field reports its own size, so no tag is added here; an empty map adds
        // zero.
        protoSize += unknownFields.entries.sumOf { it.value.size() }
        return protoSize
    }

    /**
     * Holds the defaults that encoding compares against, plus the decoding entry points the
     * Message.Companion contract requires.
     */
    companion object : jp.co.panpanini.Message.Companion<AuthenticItemCriteria> {
        const val DEFAULT_IS_ELIGIBLE: Boolean = false

        const val DEFAULT_IS_MANDATORY: Boolean = false

        const val DEFAULT_REVIEW_FEE: Int = 0

        const val DEFAULT_REVIEW_FEE_DISCOUNT: Int = 0

        const val DEFAULT_REVIEW_FEE_SALES_TAX: Int = 0

        const val DEFAULT_IS_ASSESSMENT_PHOTOS_MANDATORY: Boolean = false

        /**
         * The list defaults are the empty lists, the same values that Builder starts with and that
         * null setter arguments fall back to.
         */
        @JvmField
        val DEFAULT_ASSESSMENT_META_DATAS: List<AuthenticItemAssessmentMetadata> = emptyList()

        @JvmField
        val DEFAULT_ASSESSMENT_PHOTO_TYPES: List<AssessmentPhotoType> = emptyList()

        /**
         * The text defaults are the empty string, which marshalling and sizing compare against;
         * they are declared var.
         */
        @JvmField
        var DEFAULT_FULL_INTERSTITIAL_TEXT: String = ""

        @JvmField
        var DEFAULT_SIMPLIFIED_INTERSTITIAL_TEXT: String = ""

        @JvmField
        var DEFAULT_LISTING_COMPLETE_TEXT: String = ""

        const val DEFAULT_ID: Long = 0L

        const val DEFAULT_IS_CHECKOUT_REQUIRED: Boolean = false

        @JvmField
        val DEFAULT_PAYMENT_CRITERIA: AuthenticPaymentCriteria = AuthenticPaymentCriteria()

        /**
         * Builds from a default instance, so every field the block leaves alone keeps its default
         * value.
         */
        fun with(block: AuthenticItemCriteria.Builder.() -> kotlin.Unit): AuthenticItemCriteria 
                = AuthenticItemCriteria().copy(block)

        /**
         * Each field starts at its default in a local variable, and the loop overwrites it as
         * matching tags arrive, so fields missing from the input keep their defaults.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): AuthenticItemCriteria {
            var isEligible = false
            var isMandatory = false
            var reviewFee = 0
            var reviewFeeDiscount = 0
            var reviewFeeSalesTax = 0
            var isAssessmentPhotosMandatory = false
            var assessmentMetaDatas: List<AuthenticItemAssessmentMetadata> = emptyList()
            var assessmentPhotoTypes: List<AssessmentPhotoType> = emptyList()
            var fullInterstitialText = ""
            var simplifiedInterstitialText = ""
            var listingCompleteText = ""
            var id = 0L
            var isCheckoutRequired = false
            var paymentCriteria = AuthenticPaymentCriteria()
            // Ends only at the return for tag 0; every other tag consumes its value and loops.
            while (true) {
                // Matches complete tag values (field number and wire type together), so a known
                // field number sent with another wire type falls to the else branch.
                when (protoUnmarshal.readTag()) {
                    // Tag 0 marks the end of the input; everything the unmarshaller collected for
                    // unmatched tags is attached as unknownFields.
                    0 -> return Builder().isEligible(isEligible).isMandatory(isMandatory)
                            .reviewFee(reviewFee).reviewFeeDiscount(reviewFeeDiscount).reviewFeeSalesTax(reviewFeeSalesTax)
                            .isAssessmentPhotosMandatory(isAssessmentPhotosMandatory).assessmentMetaDatas(assessmentMetaDatas)
                            .assessmentPhotoTypes(assessmentPhotoTypes).fullInterstitialText(fullInterstitialText)
                            .simplifiedInterstitialText(simplifiedInterstitialText)
                            .listingCompleteText(listingCompleteText).id(id).isCheckoutRequired(isCheckoutRequired)
                            .paymentCriteria(paymentCriteria).unknownFields(protoUnmarshal.unknownFields()).build()
                    // A scalar that appears more than once keeps its last value, since each read
                    // simply reassigns the local.
                    8 -> isEligible = protoUnmarshal.readBool()
                    16 -> isMandatory = protoUnmarshal.readBool()
                    24 -> reviewFee = protoUnmarshal.readInt32()
                    32 -> reviewFeeDiscount = protoUnmarshal.readInt32()
                    40 -> reviewFeeSalesTax = protoUnmarshal.readInt32()
                    48 -> isAssessmentPhotosMandatory = protoUnmarshal.readBool()
                    // The list read so far is passed back in with the element companion, so that
                    // occurrences of tag 58 spread across the input can build up the one list.
                    58 -> assessmentMetaDatas = protoUnmarshal.readRepeatedMessage(assessmentMetaDatas, AuthenticItemAssessmentMetadata.Companion, true)
                    66 -> assessmentPhotoTypes = protoUnmarshal.readRepeatedMessage(assessmentPhotoTypes, AssessmentPhotoType.Companion, true)
                    74 -> fullInterstitialText = protoUnmarshal.readString()
                    82 -> simplifiedInterstitialText = protoUnmarshal.readString()
                    90 -> listingCompleteText = protoUnmarshal.readString()
                    96 -> id = protoUnmarshal.readInt64()
                    104 -> isCheckoutRequired = protoUnmarshal.readBool()
                    // Each tag 114 replaces the local outright, so when the field appears twice
                    // only the last occurrence is kept and nothing is merged.
                    114 -> paymentCriteria = protoUnmarshal.readMessage(AuthenticPaymentCriteria.Companion)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        /**
         * Uses the Message.Companion default, which wraps the bytes and runs the Unmarshaller
         * overload above.
         */
        override fun protoUnmarshal(arr: ByteArray): AuthenticItemCriteria = 
                super.protoUnmarshal(arr)

        /**
         * JvmStatic gives Java callers AuthenticItemCriteria.decode(bytes) without going through
         * Companion.
         */
        @JvmStatic
        fun decode(arr: ByteArray): AuthenticItemCriteria = protoUnmarshal(arr)
    }

    /**
     * Mutable staging area for an instance; public vars and chained setters both write the same
     * state, and build copies it into a new object.
     */
    class Builder {
        /**
         * Every field starts at its companion default, so a fresh Builder builds the same message
         * as the no-argument constructor.
         */
        var isEligible: Boolean = DEFAULT_IS_ELIGIBLE

        var isMandatory: Boolean = DEFAULT_IS_MANDATORY

        var reviewFee: Int = DEFAULT_REVIEW_FEE

        var reviewFeeDiscount: Int = DEFAULT_REVIEW_FEE_DISCOUNT

        var reviewFeeSalesTax: Int = DEFAULT_REVIEW_FEE_SALES_TAX

        var isAssessmentPhotosMandatory: Boolean = DEFAULT_IS_ASSESSMENT_PHOTOS_MANDATORY

        var assessmentMetaDatas: List<AuthenticItemAssessmentMetadata> = DEFAULT_ASSESSMENT_META_DATAS

        var assessmentPhotoTypes: List<AssessmentPhotoType> = DEFAULT_ASSESSMENT_PHOTO_TYPES

        var fullInterstitialText: String = DEFAULT_FULL_INTERSTITIAL_TEXT

        var simplifiedInterstitialText: String = DEFAULT_SIMPLIFIED_INTERSTITIAL_TEXT

        var listingCompleteText: String = DEFAULT_LISTING_COMPLETE_TEXT

        var id: Long = DEFAULT_ID

        var isCheckoutRequired: Boolean = DEFAULT_IS_CHECKOUT_REQUIRED

        var paymentCriteria: AuthenticPaymentCriteria = DEFAULT_PAYMENT_CRITERIA

        /**
         * Has no default constant; an empty map means no unknown data, and unlike the other
         * setters this one takes a non-null value.
         */
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Replaces the whole map rather than adding to it.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        /**
         * Sets, overwriting currently set isEligible.
         * @return this instance builder object, modified
         */
        fun isEligible(isEligible: Boolean?): Builder {
            // Passing null resets the field to its default rather than keeping what was set
            // before; for example isEligible(null) after isEligible(true) leaves false.
            this.isEligible = isEligible ?: DEFAULT_IS_ELIGIBLE
            return this
        }

        /**
         * Sets, overwriting currently set isMandatory.
         * @return this instance builder object, modified
         */
        fun isMandatory(isMandatory: Boolean?): Builder {
            this.isMandatory = isMandatory ?: DEFAULT_IS_MANDATORY
            return this
        }

        /**
         * Sets, overwriting currently set reviewFee.
         * @return this instance builder object, modified
         */
        fun reviewFee(reviewFee: Int?): Builder {
            this.reviewFee = reviewFee ?: DEFAULT_REVIEW_FEE
            return this
        }

        /**
         * Sets, overwriting currently set reviewFeeDiscount.
         * @return this instance builder object, modified
         */
        fun reviewFeeDiscount(reviewFeeDiscount: Int?): Builder {
            this.reviewFeeDiscount = reviewFeeDiscount ?: DEFAULT_REVIEW_FEE_DISCOUNT
            return this
        }

        /**
         * Sets, overwriting currently set reviewFeeSalesTax.
         * @return this instance builder object, modified
         */
        fun reviewFeeSalesTax(reviewFeeSalesTax: Int?): Builder {
            this.reviewFeeSalesTax = reviewFeeSalesTax ?: DEFAULT_REVIEW_FEE_SALES_TAX
            return this
        }

        /**
         * Sets, overwriting currently set isAssessmentPhotosMandatory.
         * @return this instance builder object, modified
         */
        fun isAssessmentPhotosMandatory(isAssessmentPhotosMandatory: Boolean?): Builder {
            this.isAssessmentPhotosMandatory = isAssessmentPhotosMandatory ?: DEFAULT_IS_ASSESSMENT_PHOTOS_MANDATORY
            return this
        }

        /**
         * Sets, overwriting currently set assessmentMetaDatas.
         * @return this instance builder object, modified
         */
        fun assessmentMetaDatas(assessmentMetaDatas: List<AuthenticItemAssessmentMetadata>?): Builder {
            // Null becomes the empty default list; a non-null list is stored as passed.
            this.assessmentMetaDatas = assessmentMetaDatas ?: DEFAULT_ASSESSMENT_META_DATAS
            return this
        }

        /**
         * Sets, overwriting currently set assessmentPhotoTypes.
         * @return this instance builder object, modified
         */
        fun assessmentPhotoTypes(assessmentPhotoTypes: List<AssessmentPhotoType>?): Builder {
            this.assessmentPhotoTypes = assessmentPhotoTypes ?: DEFAULT_ASSESSMENT_PHOTO_TYPES
            return this
        }

        /**
         * Sets, overwriting currently set fullInterstitialText.
         * @return this instance builder object, modified
         */
        fun fullInterstitialText(fullInterstitialText: String?): Builder {
            this.fullInterstitialText = fullInterstitialText ?: DEFAULT_FULL_INTERSTITIAL_TEXT
            return this
        }

        /**
         * Sets, overwriting currently set simplifiedInterstitialText.
         * @return this instance builder object, modified
         */
        fun simplifiedInterstitialText(simplifiedInterstitialText: String?): Builder {
            this.simplifiedInterstitialText = simplifiedInterstitialText ?: DEFAULT_SIMPLIFIED_INTERSTITIAL_TEXT
            return this
        }

        /**
         * Sets, overwriting currently set listingCompleteText.
         * @return this instance builder object, modified
         */
        fun listingCompleteText(listingCompleteText: String?): Builder {
            this.listingCompleteText = listingCompleteText ?: DEFAULT_LISTING_COMPLETE_TEXT
            return this
        }

        /**
         * Sets, overwriting currently set id.
         * @return this instance builder object, modified
         */
        fun id(id: Long?): Builder {
            this.id = id ?: DEFAULT_ID
            return this
        }

        /**
         * Sets, overwriting currently set isCheckoutRequired.
         * @return this instance builder object, modified
         */
        fun isCheckoutRequired(isCheckoutRequired: Boolean?): Builder {
            this.isCheckoutRequired = isCheckoutRequired ?: DEFAULT_IS_CHECKOUT_REQUIRED
            return this
        }

        /**
         * Sets, overwriting currently set paymentCriteria.
         * @return this instance builder object, modified
         */
        fun paymentCriteria(paymentCriteria: AuthenticPaymentCriteria?): Builder {
            // Null becomes the shared DEFAULT_PAYMENT_CRITERIA instance, which encodes as absent.
            this.paymentCriteria = paymentCriteria ?: DEFAULT_PAYMENT_CRITERIA
            return this
        }

        /**
         * Return current set state as a AuthenticItemCriteria.
         * 
         * @return the new AuthenticItemCriteria instance
         */
        fun build(): AuthenticItemCriteria {
            // The private setters can be called here because Builder is nested inside the class;
            // each call of build makes a separate instance.
            val instance = AuthenticItemCriteria()
            instance.isEligible = isEligible
            instance.isMandatory = isMandatory
            instance.reviewFee = reviewFee
            instance.reviewFeeDiscount = reviewFeeDiscount
            instance.reviewFeeSalesTax = reviewFeeSalesTax
            instance.isAssessmentPhotosMandatory = isAssessmentPhotosMandatory
            instance.assessmentMetaDatas = assessmentMetaDatas
            instance.assessmentPhotoTypes = assessmentPhotoTypes
            instance.fullInterstitialText = fullInterstitialText
            instance.simplifiedInterstitialText = simplifiedInterstitialText
            instance.listingCompleteText = listingCompleteText
            instance.id = id
            instance.isCheckoutRequired = isCheckoutRequired
            instance.paymentCriteria = paymentCriteria
            // Stored as it stands, the same map reference the builder held.
            instance.unknownFields = unknownFields
            return instance
        }
    }
}
