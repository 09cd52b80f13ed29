/*
 * Defines an immutable protobuf message holding a version, a message string, two repeated SalesFee
 * lists, a promotion version and a nested SalesFeePromotion, plus any unrecognised fields.
 * Decoding runs through the companion's tag loop, which fills local variables and builds the
 * instance at end of input. Encoding writes only fields that differ from their defaults, and the
 * size computed at construction uses the same skip rules, so it matches the bytes written. The
 * Builder and newBuilder let callers derive a modified copy, and plus merges two messages field by
 * field.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Message
import pbandk.ListWithSize
import pbandk.Marshaller
import pbandk.Sizer
import pbandk.UnknownField
import pbandk.Unmarshaller

data class SalesFeeResponse(
    val version: String = DEFAULT_VERSION,
    val message: String = DEFAULT_MESSAGE,
    val fees: List<SalesFee> = DEFAULT_FEES,
    val promotionVersion: String = DEFAULT_PROMOTION_VERSION,
    val promotionFees: List<SalesFee> = DEFAULT_PROMOTION_FEES,
    val salesFeePromotion: SalesFeePromotion = DEFAULT_SALES_FEE_PROMOTION,
    val unknownFields: Map<Int, UnknownField> = emptyMap<Int, UnknownField>()
) : Message<SalesFeeResponse>, Serializable {

    /**
     * Builds the message with an empty unknown-field map, so callers need not supply one.
     */
    constructor(
        version: String,
        message: String,
        fees: List<SalesFee>,
        promotionVersion: String,
        promotionFees: List<SalesFee>,
        salesFeePromotion: SalesFeePromotion
    ) : this(version, message, fees, promotionVersion, promotionFees, salesFeePromotion, emptyMap())

    override operator fun plus(other: SalesFeeResponse?): SalesFeeResponse =
        protoMergeImpl(other)

    /**
     * Evaluated once, when the instance is created; since every property is a val, a changed
     * message made by copy or the Builder computes its own size.
     */
    override val protoSize: Int = protoSizeImpl()

    override fun protoMarshal(m: Marshaller) = protoMarshalImpl(m)

    override fun protoUnmarshal(u: Unmarshaller): SalesFeeResponse = Companion.protoUnmarshal(u)

    companion object :
        jp.co.panpanini.Message.Companion<SalesFeeResponse> {
        // These defaults are exposed to Java as static fields through @JvmField, and encoding
        // compares against them to decide which fields to skip.
        @JvmField val DEFAULT_VERSION = ""
        @JvmField val DEFAULT_MESSAGE = ""
        @JvmField val DEFAULT_FEES = emptyList<SalesFee>()
        @JvmField val DEFAULT_PROMOTION_VERSION = ""
        @JvmField val DEFAULT_PROMOTION_FEES = emptyList<SalesFee>()
        @JvmField val DEFAULT_SALES_FEE_PROMOTION = SalesFeePromotion()

        // Reads tags until readTag returns 0, which marks end of input and builds the result. Each
        // tag is the field number times 8 plus wire type 2 (length-delimited), so field 3 gives
        // 26. A string field seen twice keeps its last value, and repeated SalesFee entries
        // accumulate in their builders across occurrences. Tags not listed go to unknownField, so
        // they are kept and written back on encode.
        override fun protoUnmarshal(u: Unmarshaller): SalesFeeResponse {
            var version: String = DEFAULT_VERSION
            var message: String = DEFAULT_MESSAGE
            var fees: ListWithSize.Builder<SalesFee>? = null
            var promotionVersion: String = DEFAULT_PROMOTION_VERSION
            var promotionFees: ListWithSize.Builder<SalesFee>? = null
            var salesFeePromotion: SalesFeePromotion = SalesFeePromotion()

            while (true) {
                when (u.readTag()) {
                    0 -> return SalesFeeResponse(version, message, ListWithSize.Builder.fixed(fees).list, promotionVersion, ListWithSize.Builder.fixed(promotionFees).list, salesFeePromotion, u.unknownFields())
                    1 * 8 + 2 -> version = u.readString()
                    2 * 8 + 2 -> message = u.readString()
                    3 * 8 + 2 -> fees = u.readRepeatedMessage(fees, SalesFee, true)
                    4 * 8 + 2 -> promotionVersion = u.readString()
                    5 * 8 + 2 -> promotionFees = u.readRepeatedMessage(promotionFees, SalesFee, true)
                    // A second occurrence replaces the earlier promotion rather than merging with
                    // it.
                    6 * 8 + 2 -> salesFeePromotion = u.readMessage(SalesFeePromotion)
                    else -> u.unknownField()
                }
            }
        }

        // Exposed as a static method to Java callers through @JvmStatic; it takes the full encoded
        // bytes of one message.
        @JvmStatic
        fun decode(arr: ByteArray): SalesFeeResponse = protoUnmarshal(arr)
    }

    /**
     * Mutable builder in which each nullable setter treats null as a request to restore that
     * field's default.
     */
    class Builder {
        var version: String = DEFAULT_VERSION
        var message: String = DEFAULT_MESSAGE
        var fees: List<SalesFee> = DEFAULT_FEES
        var promotionVersion: String = DEFAULT_PROMOTION_VERSION
        var promotionFees: List<SalesFee> = DEFAULT_PROMOTION_FEES
        var salesFeePromotion: SalesFeePromotion = DEFAULT_SALES_FEE_PROMOTION
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun version(version: String?) = apply { this.version = version ?: DEFAULT_VERSION }
        fun message(message: String?) = apply { this.message = message ?: DEFAULT_MESSAGE }
        fun fees(fees: List<SalesFee>?) = apply { this.fees = fees ?: DEFAULT_FEES }
        fun promotionVersion(promotionVersion: String?) = apply { this.promotionVersion = promotionVersion ?: DEFAULT_PROMOTION_VERSION }
        fun promotionFees(promotionFees: List<SalesFee>?) = apply { this.promotionFees = promotionFees ?: DEFAULT_PROMOTION_FEES }
        fun salesFeePromotion(salesFeePromotion: SalesFeePromotion?) = apply { this.salesFeePromotion = salesFeePromotion ?: DEFAULT_SALES_FEE_PROMOTION }
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build(): SalesFeeResponse = SalesFeeResponse(
            version,
            message,
            fees,
            promotionVersion,
            promotionFees,
            salesFeePromotion,
            unknownFields
            )
    }

    /**
     * Copies every field, including unknownFields, into a new Builder, so changing one field and
     * building keeps the rest intact.
     */
    fun newBuilder(): Builder =
        Builder().version(version).message(message).fees(fees).promotionVersion(promotionVersion).promotionFees(promotionFees).salesFeePromotion(salesFeePromotion).unknownFields(unknownFields)

    /**
     * Serialises through the protoMarshal form that takes no Marshaller; the bytes follow the
     * rules in protoMarshalImpl.
     */
    fun encode(): ByteArray = protoMarshal()

    /**
     * Mirrors the skip rules in protoMarshalImpl so the total equals the encoded length. A
     * repeated field costs one tag per element plus each element's messageSize. For example, with
     * two fees, tagSize(3) is one byte, which gives 2 plus the two message sizes.
     */
    fun SalesFeeResponse.protoSizeImpl(): Int {
        var protoSize = 0
        if (version != DEFAULT_VERSION) protoSize += Sizer.tagSize(1) + Sizer.stringSize(version)
        if (message != DEFAULT_MESSAGE) protoSize += Sizer.tagSize(2) + Sizer.stringSize(message)
        if (fees.isNotEmpty()) protoSize += (Sizer.tagSize(3) * fees.size) + fees.sumBy(Sizer::messageSize)
        if (promotionVersion != DEFAULT_PROMOTION_VERSION) protoSize += Sizer.tagSize(4) + Sizer.stringSize(promotionVersion)
        if (promotionFees.isNotEmpty()) protoSize += (Sizer.tagSize(5) * promotionFees.size) + promotionFees.sumBy(Sizer::messageSize)
        if (salesFeePromotion != DEFAULT_SALES_FEE_PROMOTION) protoSize += Sizer.tagSize(6) + Sizer.messageSize(salesFeePromotion)
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    /**
     * Writes fields in field-number order using precomputed tags, from 1*8+2=10 up to 6*8+2=50.
     * Each repeated SalesFee entry gets its own tag rather than a packed block, and preserved
     * unknown fields go last.
     */
    fun SalesFeeResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        if (version != DEFAULT_VERSION) protoMarshal.writeTag(10).writeString(version)
        if (message != DEFAULT_MESSAGE) protoMarshal.writeTag(18).writeString(message)
        if (fees.isNotEmpty()) fees.forEach { protoMarshal.writeTag(26).writeMessage(it) }
        if (promotionVersion != DEFAULT_PROMOTION_VERSION) protoMarshal.writeTag(34).writeString(promotionVersion)
        if (promotionFees.isNotEmpty()) promotionFees.forEach { protoMarshal.writeTag(42).writeMessage(it) }
        if (salesFeePromotion != DEFAULT_SALES_FEE_PROMOTION) protoMarshal.writeTag(50).writeMessage(salesFeePromotion)
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    // Scalar fields come from the other message; repeated fields are concatenated.
    fun SalesFeeResponse.protoMergeImpl(other: SalesFeeResponse?): SalesFeeResponse = other?.copy(
        fees = fees + other.fees,
        promotionFees = promotionFees + other.promotionFees,
        salesFeePromotion = salesFeePromotion?.plus(other.salesFeePromotion) ?: salesFeePromotion,
        unknownFields = unknownFields + other.unknownFields
    ) ?: this
}
