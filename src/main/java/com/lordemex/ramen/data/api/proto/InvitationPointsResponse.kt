/*
 * Holds a protobuf message with two int32 counters, pending points as field 1 and earned points as
 * field 2, plus any fields the decoder did not recognize. Properties have private setters, so new
 * values go through Builder via newBuilder, copy or with. Encoding writes only counters that
 * differ from their zero default, and protoSizeImpl must count exactly what protoMarshalImpl
 * writes. Decoding reads tags until 0 and then builds through Builder.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class InvitationPointsResponse : Message<InvitationPointsResponse>, java.io.Serializable {

    var totalEarnedPoints: Int = DEFAULT_TOTAL_EARNED_POINTS
        private set

    var totalPendingPoints: Int = DEFAULT_TOTAL_PENDING_POINTS
        private set

    /**
     * Kept so that re-encoding writes unrecognized fields back out after the known ones.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    fun copy(block: InvitationPointsResponse.Builder.() -> Unit): InvitationPointsResponse = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    /**
     * Recomputed on every access rather than cached.
     */
    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Mirrors protoMarshalImpl field by field; for pending 5 and earned 0, only field 1's tag and
     * value sizes are counted, plus any unknown fields.
     */
    fun InvitationPointsResponse.protoSizeImpl(): Int {
        var result = 0
        if (totalPendingPoints != DEFAULT_TOTAL_PENDING_POINTS) {

            result += Sizer.tagSize(1) + Sizer.int32Size(totalPendingPoints)
        }

        if (totalEarnedPoints != DEFAULT_TOTAL_EARNED_POINTS) {

            result += Sizer.tagSize(2) + Sizer.int32Size(totalEarnedPoints)
        }

        result += unknownFields.values.sumOf { it.size() }

        return result
    }

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * Tag 8 is field 1 with wire type 0 (1 shl 3 or 0), and 16 is field 2 with wire type 0; zero
     * counters are skipped entirely, so a default message writes nothing.
     */
    fun InvitationPointsResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        if (totalPendingPoints != DEFAULT_TOTAL_PENDING_POINTS) {
            protoMarshal
                .writeTag(8)
                .writeInt32(totalPendingPoints)
        }

        if (totalEarnedPoints != DEFAULT_TOTAL_EARNED_POINTS) {
            protoMarshal
                .writeTag(16)
                .writeInt32(totalEarnedPoints)
        }

        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    /**
     * A null argument returns this unchanged; otherwise both counters come from plus, even when
     * plus holds zero, and the unknown-field maps are joined with plus's entry winning on a shared
     * key.
     */
    fun InvitationPointsResponse.protoMergeImpl(plus: InvitationPointsResponse?): InvitationPointsResponse = plus?.copy {
        unknownFields = this@protoMergeImpl.unknownFields + plus.unknownFields
    } ?: this

    override fun plus(other: InvitationPointsResponse?): InvitationPointsResponse = protoMergeImpl(other)

    /**
     * Seeds the builder with every current value, so copy changes only what its block sets.
     */
    public fun newBuilder(): Builder = Builder()
        .totalPendingPoints(totalPendingPoints)
        .totalEarnedPoints(totalEarnedPoints)
        .unknownFields(unknownFields)

    override fun equals(other: Any?): Boolean {
        return other is InvitationPointsResponse &&
                totalPendingPoints == other.totalPendingPoints &&
                totalEarnedPoints == other.totalEarnedPoints &&
                unknownFields == other.unknownFields
    }

    /**
     * Combines the same three values that equals compares, keeping equal objects' hashes equal.
     */
    override fun hashCode(): Int {
        var result = totalPendingPoints.hashCode()
        result = 31 * result + totalEarnedPoints.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    /**
     * Ignores this instance's values and returns a newly decoded object.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): InvitationPointsResponse = Companion.protoUnmarshal(protoUnmarshal)

    public class Builder {
        public var totalPendingPoints: Int = DEFAULT_TOTAL_PENDING_POINTS
        public var totalEarnedPoints: Int = DEFAULT_TOTAL_EARNED_POINTS
        public var unknownFields: Map<Int, UnknownField> = emptyMap()

        // Passing null resets the counter to its default of 0 instead of leaving it unchanged.
        public fun totalPendingPoints(totalPendingPoints: Int?): Builder = apply {
            this.totalPendingPoints = totalPendingPoints ?: DEFAULT_TOTAL_PENDING_POINTS
        }

        public fun totalEarnedPoints(totalEarnedPoints: Int?): Builder = apply {
            this.totalEarnedPoints = totalEarnedPoints ?: DEFAULT_TOTAL_EARNED_POINTS
        }

        public fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
            this.unknownFields = unknownFields
        }

        // Assigns through the private setters, which the nested Builder can reach.
        public fun build(): InvitationPointsResponse = InvitationPointsResponse().also {
            it.totalPendingPoints = totalPendingPoints
            it.totalEarnedPoints = totalEarnedPoints
            it.unknownFields = unknownFields
        }
    }

    public companion object : Message.Companion<InvitationPointsResponse> {
        @JvmField
        public val DEFAULT_TOTAL_EARNED_POINTS: Int = 0

        @JvmField
        public val DEFAULT_TOTAL_PENDING_POINTS: Int = 0

        @JvmStatic
        public fun decode(arr: ByteArray): InvitationPointsResponse = protoUnmarshal(arr)

        /**
         * Starts from a default instance, so any counter the block leaves alone stays 0.
         */
        public fun with(block: InvitationPointsResponse.Builder.() -> Unit): InvitationPointsResponse = InvitationPointsResponse().copy(block)

        /**
         * Loops until readTag returns 0; any tag other than 8 or 16 goes to unknownField, and
         * whatever unknownFields() returns at the end is attached.
         */
        public override fun protoUnmarshal(protoUnmarshal: Unmarshaller): InvitationPointsResponse {
            var totalPendingPoints: Int = 0
            var totalEarnedPoints: Int = 0

            var tag: Int = 0
            do {
                tag = protoUnmarshal.readTag()
                // Tag 8 is field 1 (varint), tag 16 is field 2 (varint); 0 marks the end of input
                when (tag) {
                    0 -> return Builder()
                        .totalPendingPoints(totalPendingPoints)
                        .totalEarnedPoints(totalEarnedPoints)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()

                    // If field 1 appears more than once, the last value read wins.
                    8 -> totalPendingPoints = protoUnmarshal
                        .readInt32()

                    16 -> totalEarnedPoints = protoUnmarshal
                        .readInt32()

                    else -> protoUnmarshal.unknownField()
                }
            } while (true)
        }
    }
}
