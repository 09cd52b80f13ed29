/*
 * Holds an instant-pay eligibility record made of two flags and two 64-bit amounts, and converts
 * it to and from the protobuf wire format. Callers cannot change an instance. Every change goes
 * through Builder, either directly or through newBuilder and copy, which fill a Builder with the
 * current values and build a new object. Decoding walks tags in the companion's protoUnmarshal,
 * while encoding and size calculation skip each field that holds its default, so those two paths
 * must stay in step. Tags the decoder does not recognise are kept in unknownFields and written
 * back on encode.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class InstantPayEligibility : Message<InstantPayEligibility>, Serializable {
    /**
     * The setters are private, so only Builder.build assigns these fields, and a bare
     * InstantPayEligibility() has every field at its default.
     */
    var isPrecheckVerified: Boolean = false
        private set
    var hasCards: Boolean = false
        private set
    var maxPayoutAmount: Long = 0
        private set
    var consumedPayoutAmount: Long = 0
        private set
    /**
     * Holds raw fields the decoder did not recognise, keyed by field number, so that re-encoding
     * does not drop them. They also take part in equals and hashCode.
     */
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    class Builder {
        var isPrecheckVerified: Boolean = InstantPayEligibility.DEFAULT_IS_PRECHECK_VERIFIED
        var hasCards: Boolean = InstantPayEligibility.DEFAULT_HAS_CARDS
        var maxPayoutAmount: Long = InstantPayEligibility.DEFAULT_MAX_PAYOUT_AMOUNT
        var consumedPayoutAmount: Long = InstantPayEligibility.DEFAULT_CONSUMED_PAYOUT_AMOUNT
        var unknownFields: Map<Int, UnknownField> = mapOf()
        /**
         * Each setter maps null to the field's default, so Builder().hasCards(null) leaves
         * hasCards false.
         */
        fun isPrecheckVerified(isPrecheckVerified: Boolean?) = apply { this.isPrecheckVerified = isPrecheckVerified ?: InstantPayEligibility.DEFAULT_IS_PRECHECK_VERIFIED }
        fun hasCards(hasCards: Boolean?) = apply { this.hasCards = hasCards ?: InstantPayEligibility.DEFAULT_HAS_CARDS }
        fun maxPayoutAmount(maxPayoutAmount: Long?) = apply { this.maxPayoutAmount = maxPayoutAmount ?: InstantPayEligibility.DEFAULT_MAX_PAYOUT_AMOUNT }
        fun consumedPayoutAmount(consumedPayoutAmount: Long?) = apply { this.consumedPayoutAmount = consumedPayoutAmount ?: InstantPayEligibility.DEFAULT_CONSUMED_PAYOUT_AMOUNT }
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        /**
         * Every call returns a new object, so the same Builder can build several instances.
         */
        fun build(): InstantPayEligibility {
            val instantPayEligibility = InstantPayEligibility()
            instantPayEligibility.isPrecheckVerified = isPrecheckVerified
            instantPayEligibility.hasCards = hasCards
            instantPayEligibility.maxPayoutAmount = maxPayoutAmount
            instantPayEligibility.consumedPayoutAmount = consumedPayoutAmount
            instantPayEligibility.unknownFields = unknownFields
            return instantPayEligibility
        }
    }

    /**
     * Fills a Builder with all five current values, so a copy only differs in what the caller then
     * sets.
     */
    fun newBuilder(): Builder {
        return Builder()
                .isPrecheckVerified(isPrecheckVerified)
                .hasCards(hasCards)
                .maxPayoutAmount(maxPayoutAmount)
                .consumedPayoutAmount(consumedPayoutAmount)
                .unknownFields(unknownFields)
    }

    companion object : Message.Companion<InstantPayEligibility> {
        const val DEFAULT_IS_PRECHECK_VERIFIED = false
        const val DEFAULT_HAS_CARDS = false
        const val DEFAULT_MAX_PAYOUT_AMOUNT = 0L
        const val DEFAULT_CONSUMED_PAYOUT_AMOUNT = 0L

        /**
         * Starts from an all-default instance, so with { it.maxPayoutAmount = 500 } gives a
         * message where only maxPayoutAmount is non-default.
         */
        fun with(block: (Builder) -> Unit): InstantPayEligibility {
            return InstantPayEligibility()
                    .copy(block)
        }

        @JvmStatic
        fun decode(arr: ByteArray): InstantPayEligibility {
            return protoUnmarshal(arr)
        }

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): InstantPayEligibility {
            // The locals start at their defaults, so a field missing from the input decodes to
            // false or 0.
            var isPrecheckVerified = DEFAULT_IS_PRECHECK_VERIFIED
            var hasCards = DEFAULT_HAS_CARDS
            var maxPayoutAmount = DEFAULT_MAX_PAYOUT_AMOUNT
            var consumedPayoutAmount = DEFAULT_CONSUMED_PAYOUT_AMOUNT
            while (true) {
                // A tag of 0 marks the end of input and ends the loop with the fields read so far.
                val tag = protoUnmarshal.readTag()
                if (tag == 0) {
                    return InstantPayEligibility.Builder().isPrecheckVerified(isPrecheckVerified).hasCards(hasCards).maxPayoutAmount(maxPayoutAmount).consumedPayoutAmount(consumedPayoutAmount).unknownFields(protoUnmarshal.unknownFields()).build()
                } else {
                    // Wire tags: field number shifted left by 3, combined with the wire type
                    when (tag) {
                        // If a tag repeats, the later value overwrites the earlier one, so the
                        // last occurrence wins. For example, tag 24 is (3 shl 3) or 0, which is
                        // field 3 as a varint. Any other tag is handed to unknownField and comes
                        // back through unknownFields() when the loop ends.
                        8 -> isPrecheckVerified = protoUnmarshal.readBool()
                        16 -> hasCards = protoUnmarshal.readBool()
                        24 -> maxPayoutAmount = protoUnmarshal.readInt64()
                        32 -> consumedPayoutAmount = protoUnmarshal.readInt64()
                        else -> protoUnmarshal.unknownField()
                    }
                }
            }
        }
    }

    /**
     * Never changes this. The block runs on a Builder already filled by newBuilder, and build
     * returns a separate instance.
     */
    inline fun copy(block: InstantPayEligibility.Builder.() -> Unit): InstantPayEligibility {
        return newBuilder()
                .apply { block(this) }
                .build()
    }

    fun encode(): ByteArray {
        return protoMarshal()
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Combines two messages through protoMergeImpl; a null argument leaves this unchanged.
     */
    override operator fun plus(other: InstantPayEligibility?): InstantPayEligibility {
        return protoMergeImpl(other)
    }

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): InstantPayEligibility {
        return Companion.protoUnmarshal(protoUnmarshal)
    }

    fun InstantPayEligibility.protoMarshalImpl(protoMarshal: Marshaller) {
        // A value equal to its default is not written. An all-default message therefore encodes to
        // zero bytes unless unknownFields has entries.
        if (isPrecheckVerified != DEFAULT_IS_PRECHECK_VERIFIED) {
            protoMarshal.writeTag(8).writeBool(isPrecheckVerified)
        }
        if (hasCards != DEFAULT_HAS_CARDS) {
            protoMarshal.writeTag(16).writeBool(hasCards)
        }
        if (maxPayoutAmount != DEFAULT_MAX_PAYOUT_AMOUNT) {
            protoMarshal.writeTag(24).writeInt64(maxPayoutAmount)
        }
        if (consumedPayoutAmount != DEFAULT_CONSUMED_PAYOUT_AMOUNT) {
            protoMarshal.writeTag(32).writeInt64(consumedPayoutAmount)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * Returns this when other is null. Otherwise every scalar comes from other, even one that
     * equals its default. The unknown-field maps are joined with Map.plus, so other's entry wins
     * when both have the same field number.
     */
    fun InstantPayEligibility.protoMergeImpl(other: InstantPayEligibility?): InstantPayEligibility {
        return other?.copy {
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this
    }

    fun InstantPayEligibility.protoSizeImpl(): Int {
        var protoSize = 0
        if (isPrecheckVerified != DEFAULT_IS_PRECHECK_VERIFIED) {
            // Sizer takes the field number here (1 to 4), while protoMarshalImpl writes the full
            // tag (8 to 32). Each branch must skip exactly when its marshal branch does, or the
            // computed size will not equal the encoded length.
            protoSize += Sizer.tagSize(1) + Sizer.boolSize(isPrecheckVerified)
        }
        if (hasCards != DEFAULT_HAS_CARDS) {
            protoSize += Sizer.tagSize(2) + Sizer.boolSize(hasCards)
        }
        if (maxPayoutAmount != DEFAULT_MAX_PAYOUT_AMOUNT) {
            protoSize += Sizer.tagSize(3) + Sizer.int64Size(maxPayoutAmount)
        }
        if (consumedPayoutAmount != DEFAULT_CONSUMED_PAYOUT_AMOUNT) {
            protoSize += Sizer.tagSize(4) + Sizer.int64Size(consumedPayoutAmount)
        }
        // Each unknown field adds its own stored size.
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    override fun equals(other: Any?): Boolean {
        if (other !is InstantPayEligibility) return false
        return isPrecheckVerified == other.isPrecheckVerified &&
                hasCards == other.hasCards &&
                maxPayoutAmount == other.maxPayoutAmount &&
                consumedPayoutAmount == other.consumedPayoutAmount &&
                unknownFields == other.unknownFields
    }

    /**
     * Folds the same five fields as equals, using the multiplier 31, so equal messages hash alike.
     */
    override fun hashCode(): Int {
        var result = isPrecheckVerified.hashCode()
        result = 31 * result + hasCards.hashCode()
        result = 31 * result + maxPayoutAmount.hashCode()
        result = 31 * result + consumedPayoutAmount.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }
}
