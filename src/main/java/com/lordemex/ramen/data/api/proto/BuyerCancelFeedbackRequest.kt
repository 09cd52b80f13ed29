/*
 * Holds a protobuf message with a rating string, a list of reason ids, an additional message
 * string and a canceled-transaction evidence id, plus any fields the decoder did not recognise.
 * Values can be set only through Builder, which copy, with and the companion's decoder use to
 * produce new instances. protoMarshalImpl skips fields equal to their defaults, and protoSizeImpl
 * applies the same skip rules, so the two must change together. Decoding reads tags until a 0 tag,
 * then builds the result and keeps unrecognised fields so encoding writes them back out.
 */
package com.lordemex.ramen.data.api.proto

import java.io.IOException
import java.io.Serializable

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class BuyerCancelFeedbackRequest : Message<BuyerCancelFeedbackRequest>, Serializable {

    var rating: String = ""
        private set

    var reasonIds: List<Int> = emptyList()
        private set

    var additionalMessage: String = ""
        private set

    var canceledTransactionEvidenceId: Long = 0L
        private set

    /**
     * Fields the decoder read under tags it does not handle, keyed by field number; marshal writes
     * them after the known fields.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Starts from a Builder preloaded with every current value, so block only needs to set what
     * changes, and the receiver itself is left as it was.
     */
    fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()
    fun newBuilder() = Builder()
        .rating(rating)
        .reasonIds(reasonIds)
        .additionalMessage(additionalMessage)
        .canceledTransactionEvidenceId(canceledTransactionEvidenceId)
        .unknownFields(unknownFields)

    override fun equals(other: Any?): Boolean {
        // unknown fields are part of equality, as of the hash
        return other is BuyerCancelFeedbackRequest &&
            rating == other.rating &&
            reasonIds == other.reasonIds &&
            additionalMessage == other.additionalMessage &&
            canceledTransactionEvidenceId == other.canceledTransactionEvidenceId &&
            unknownFields == other.unknownFields
    }

    /**
     * Combines the same five values that equals compares, so equal messages get equal hashes.
     */
    override fun hashCode(): Int {
        var result = rating.hashCode()
        result = 31 * result + reasonIds.hashCode()
        result = 31 * result + additionalMessage.hashCode()
        result = 31 * result + canceledTransactionEvidenceId.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    override fun plus(other: BuyerCancelFeedbackRequest?) = protoMergeImpl(other)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller) = Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Each tag is the field number shifted left by three, OR'ed with the wire type: 10 is field 1
     * length-delimited, 18 is field 2 packed, 26 is field 3 and 32 is field 4 as a varint. A
     * message whose fields all hold defaults and that has no unknown fields encodes to no bytes.
     */
    fun BuyerCancelFeedbackRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        if (rating != DEFAULT_RATING) {
            protoMarshal.writeTag(10).writeString(rating)
        }
        if (reasonIds.isNotEmpty()) {
            protoMarshal.writeTag(18).writePackedRepeated(reasonIds, Sizer::uInt32Size, protoMarshal::writeUInt32)
        }
        if (additionalMessage != DEFAULT_ADDITIONAL_MESSAGE) {
            protoMarshal.writeTag(26).writeString(additionalMessage)
        }
        if (canceledTransactionEvidenceId != DEFAULT_CANCELED_TRANSACTION_EVIDENCE_ID) {
            protoMarshal.writeTag(32).writeUInt64(canceledTransactionEvidenceId)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * A null other returns this. Otherwise reasonIds [1] merged with [2, 3] gives [1, 2, 3], while
     * other's rating is kept even when it is empty.
     */
    fun BuyerCancelFeedbackRequest.protoMergeImpl(other: BuyerCancelFeedbackRequest?): BuyerCancelFeedbackRequest {
        // scalar values come from other, repeated values and unknown fields are concatenated
        val obj = other?.copy {
            reasonIds = this@protoMergeImpl.reasonIds + other.reasonIds
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this
        return obj
    }

    /**
     * Must skip exactly the default-valued fields that protoMarshalImpl skips, or the reported
     * size would not match the bytes written. Field numbers 1 to 4 here match the tags used in
     * marshal.
     */
    fun BuyerCancelFeedbackRequest.protoSizeImpl(): Int {
        var protoSize = 0
        if (rating != DEFAULT_RATING) {
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(rating)
        }
        if (reasonIds.isNotEmpty()) {
            protoSize += Sizer.tagSize(2) + Sizer.packedRepeatedSize(reasonIds, Sizer::uInt32Size)
        }
        if (additionalMessage != DEFAULT_ADDITIONAL_MESSAGE) {
            protoSize += Sizer.tagSize(3) + Sizer.stringSize(additionalMessage)
        }
        if (canceledTransactionEvidenceId != DEFAULT_CANCELED_TRANSACTION_EVIDENCE_ID) {
            protoSize += Sizer.tagSize(4) + Sizer.uInt64Size(canceledTransactionEvidenceId)
        }
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    /**
     * Fields start at the defaults. The setter methods turn null into the default, while the
     * properties can also be assigned directly inside copy and with blocks.
     */
    class Builder {
        var rating: String = DEFAULT_RATING
        var reasonIds: List<Int> = DEFAULT_REASON_IDS
        var additionalMessage: String = DEFAULT_ADDITIONAL_MESSAGE
        var canceledTransactionEvidenceId: Long = DEFAULT_CANCELED_TRANSACTION_EVIDENCE_ID
        var unknownFields: Map<Int, UnknownField> = mapOf()


        fun rating(rating: String?) = apply { this.rating = rating ?: DEFAULT_RATING }
        fun reasonIds(reasonIds: List<Int>?) = apply { this.reasonIds = reasonIds ?: DEFAULT_REASON_IDS }
        fun additionalMessage(additionalMessage: String?) = apply { this.additionalMessage = additionalMessage ?: DEFAULT_ADDITIONAL_MESSAGE }
        fun canceledTransactionEvidenceId(canceledTransactionEvidenceId: Long?) = apply { this.canceledTransactionEvidenceId = canceledTransactionEvidenceId ?: DEFAULT_CANCELED_TRANSACTION_EVIDENCE_ID }
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
        fun build() = BuyerCancelFeedbackRequest().apply {
            this.rating = this@Builder.rating
            this.reasonIds = this@Builder.reasonIds
            this.additionalMessage = this@Builder.additionalMessage
            this.canceledTransactionEvidenceId = this@Builder.canceledTransactionEvidenceId
            this.unknownFields = this@Builder.unknownFields
        }
    }

    companion object : Message.Companion<BuyerCancelFeedbackRequest> {
        const val DEFAULT_RATING = ""
        @JvmField
        val DEFAULT_REASON_IDS = listOf<Int>()
        const val DEFAULT_ADDITIONAL_MESSAGE = ""
        const val DEFAULT_CANCELED_TRANSACTION_EVIDENCE_ID = 0L

        @JvmStatic
        @Throws(IOException::class)
        fun decode(arr: ByteArray) = protoUnmarshal(arr)
        /**
         * Builds from an all-default instance, so only the fields set in block differ from the
         * defaults.
         */
        fun with(block: Builder.() -> Unit) = BuyerCancelFeedbackRequest().copy(block)

        /**
         * Locals start at the defaults, so a field absent from the input keeps its default, and if
         * a scalar tag repeats, the later value overwrites the earlier one.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): BuyerCancelFeedbackRequest {
            var ratingBuilder = ""
            var reasonIdsBuilder: List<Int> = emptyList()
            var additionalMessageBuilder = ""
            var canceledTransactionEvidenceIdBuilder = 0L
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // A tag of 0 ends the loop and builds the message, taking the unknown fields
                    // the unmarshaller collected along the way.
                    0 -> return Builder()
                        .rating(ratingBuilder)
                        .reasonIds(reasonIdsBuilder)
                        .additionalMessage(additionalMessageBuilder)
                        .canceledTransactionEvidenceId(canceledTransactionEvidenceIdBuilder)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    10 -> ratingBuilder = protoUnmarshal.readString()
                    // Accepts field 2 both unpacked (tag 16, one varint) and packed (tag 18),
                    // passing the list read so far so that each occurrence extends it.
                    16, 18 -> reasonIdsBuilder = protoUnmarshal.readRepeated(reasonIdsBuilder, false, protoUnmarshal::readUInt32)
                    26 -> additionalMessageBuilder = protoUnmarshal.readString()
                    32 -> canceledTransactionEvidenceIdBuilder = protoUnmarshal.readUInt64()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
