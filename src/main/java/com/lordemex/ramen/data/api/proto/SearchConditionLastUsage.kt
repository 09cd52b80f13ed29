/*
 * Holds a saved search condition together with the time it was last used, and converts it to and
 * from protobuf wire bytes through the panpanini Marshaller and Unmarshaller. The companion
 * decodes tags into local variables and passes them to a Builder, and Builder.build is the only
 * shown code that assigns the privately settable properties. Encoding and size computation apply
 * the same default-value checks, so the counted size matches what is written. Copy, merge and
 * decode each return a new instance and leave the receiver unchanged.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class SearchConditionLastUsage : Message<SearchConditionLastUsage>, Serializable {
    var conditionId: Long = DEFAULT_CONDITION_ID
        private set
    var lastUsed: Long = DEFAULT_LAST_USED
        private set
    var criteria: SearchCriteria = SearchCriteria()
        private set
    var metadata: SearchConditionMetadata = SearchConditionMetadata()
        private set
    /**
     * Holds fields whose tags were not recognised during decoding, so that marshalling writes them
     * back and the size computation counts them.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    companion object : Message.Companion<SearchConditionLastUsage> {
        @JvmField
        val DEFAULT_CONDITION_ID = 0L
        @JvmField
        val DEFAULT_LAST_USED = 0L
        @JvmField
        val DEFAULT_CRITERIA = SearchCriteria()
        @JvmField
        val DEFAULT_METADATA = SearchConditionMetadata()

        /**
         * Fields may arrive in any order or more than once, and a later occurrence replaces the
         * earlier value. A field that is absent keeps its zero or freshly constructed default.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SearchConditionLastUsage {
            var conditionId = 0L
            var criteria = SearchCriteria()
            var lastUsed = 0L
            var metadata = SearchConditionMetadata()

            loop@ while (true) {
                val tag = protoUnmarshal.readTag()
                // Each tag packs the field number and wire type as number * 8 + type, so 8 is
                // field 1 varint, 18 is field 2 length-delimited (2 * 8 + 2), 24 is field 3 varint
                // and 34 is field 4 length-delimited. Any other tag goes to unknownField so that
                // it is collected.
                when (tag) {
                    // A tag of 0 marks the end of the input and ends the loop.
                    0 -> break@loop
                    8 -> {
                        conditionId = protoUnmarshal.readInt64()
                    }
                    18 -> {
                        criteria = protoUnmarshal.readMessage(SearchCriteria.Companion)
                    }
                    24 -> {
                        lastUsed = protoUnmarshal.readInt64()
                    }
                    34 -> {
                        metadata = protoUnmarshal.readMessage(SearchConditionMetadata.Companion)
                    }
                    else -> protoUnmarshal.unknownField()
                }
            }

            // Attaching the collected unknown fields here keeps them through a decode followed by
            // an encode.
            return Builder()
                .conditionId(conditionId)
                .criteria(criteria)
                .lastUsed(lastUsed)
                .metadata(metadata)
                .unknownFields(protoUnmarshal.unknownFields())
                .build()
        }

        /**
         * Starts from an all-default instance, so only the fields set in block differ from the
         * defaults.
         */
        fun with(block: Builder.() -> Unit): SearchConditionLastUsage {
            return SearchConditionLastUsage().copy(block)
        }

        @JvmStatic
        fun decode(arr: ByteArray): SearchConditionLastUsage = kotlin.run { protoUnmarshal(arr) }
    }

    override val protoSize
        get() = protoSizeImpl(this)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SearchConditionLastUsage =
        Companion.protoUnmarshal(protoUnmarshal)

    override fun plus(other: SearchConditionLastUsage?) = protoMergeImpl(this, other)

    /**
     * The builder begins with this instance's current values, so block only needs to set the
     * fields that change.
     */
    fun copy(block: Builder.() -> Unit): SearchConditionLastUsage = newBuilder().apply(block).build()

    fun encode(): ByteArray = kotlin.run { protoMarshal() }

    fun newBuilder(): Builder = Builder()
        .conditionId(conditionId)
        .criteria(criteria)
        .lastUsed(lastUsed)
        .metadata(metadata)
        .unknownFields(unknownFields)

    /**
     * Unknown fields take part in equality, so two messages with the same known values but
     * different unknown fields are unequal.
     */
    override fun equals(other: Any?): Boolean {
        return other is SearchConditionLastUsage &&
            conditionId == other.conditionId &&
            criteria == other.criteria &&
            lastUsed == other.lastUsed &&
            metadata == other.metadata &&
            unknownFields == other.unknownFields
    }

    /**
     * Combines the same five fields as equals with a multiplier of 31, which keeps the hash
     * consistent with equality.
     */
    override fun hashCode(): Int {
        return (((conditionId.hashCode() * 31 + criteria.hashCode()) * 31 +
            lastUsed.hashCode()) * 31 + metadata.hashCode()) * 31 + unknownFields.hashCode()
    }

    /**
     * A field is counted only when it differs from its default, which mirrors protoMarshalImpl. If
     * one of these methods changes without the other, the reported size stops matching the bytes
     * written. For example, a conditionId of 5 alone gives tagSize(1) + int64Size(5), or 1 + 1 = 2
     * bytes under standard varint sizing.
     */
    fun protoSizeImpl(target: SearchConditionLastUsage): Int {
        var size = 0

        if (target.conditionId != SearchConditionLastUsage.DEFAULT_CONDITION_ID) {
            size += Sizer.tagSize(1) + Sizer.int64Size(target.conditionId)
        }

        if (target.criteria != SearchConditionLastUsage.DEFAULT_CRITERIA) {
            size += Sizer.tagSize(2) + Sizer.messageSize(target.criteria)
        }

        if (target.lastUsed != SearchConditionLastUsage.DEFAULT_LAST_USED) {
            size += Sizer.tagSize(3) + Sizer.int64Size(target.lastUsed)
        }

        if (target.metadata != SearchConditionLastUsage.DEFAULT_METADATA) {
            size += Sizer.tagSize(4) + Sizer.messageSize(target.metadata)
        }

        for ((_, unknownField) in target.unknownFields) {
            size += unknownField.size()
        }

        return size
    }

    /**
     * The copy starts from other, so other's scalar values win. Nested messages are combined with
     * their own plus. In the unknown-field map, other's entry replaces target's when both have the
     * same key.
     */
    fun protoMergeImpl(target: SearchConditionLastUsage, other: SearchConditionLastUsage?): SearchConditionLastUsage {
        // A null other returns target itself.
        if (other == null) return target

        return other.copy {
            criteria = target.criteria + other.criteria
            metadata = target.metadata + other.metadata
            unknownFields = target.unknownFields + other.unknownFields
        }
    }

    /**
     * Fields are written in ascending field-number order and skipped when they equal their
     * defaults, so an all-default message with no unknown fields encodes to zero bytes.
     */
    fun protoMarshalImpl(target: SearchConditionLastUsage, protoMarshal: Marshaller) {
        if (target.conditionId != SearchConditionLastUsage.DEFAULT_CONDITION_ID) {
            protoMarshal.writeTag(8).writeInt64(target.conditionId)
        }
        if (target.criteria != SearchConditionLastUsage.DEFAULT_CRITERIA) {
            protoMarshal.writeTag(18).writeMessage(target.criteria)
        }
        if (target.lastUsed != SearchConditionLastUsage.DEFAULT_LAST_USED) {
            protoMarshal.writeTag(24).writeInt64(target.lastUsed)
        }
        if (target.metadata != SearchConditionLastUsage.DEFAULT_METADATA) {
            protoMarshal.writeTag(34).writeMessage(target.metadata)
        }
        if (target.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(target.unknownFields)
        }
    }

    class Builder {
        var conditionId: Long = DEFAULT_CONDITION_ID
        var criteria: SearchCriteria = DEFAULT_CRITERIA
        var lastUsed: Long = DEFAULT_LAST_USED
        var metadata: SearchConditionMetadata = DEFAULT_METADATA
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * A null argument falls back to the field's default instead of failing.
         */
        fun conditionId(conditionId: Long?) = apply { this.conditionId = conditionId ?: DEFAULT_CONDITION_ID }
        fun criteria(criteria: SearchCriteria?) = apply { this.criteria = criteria ?: DEFAULT_CRITERIA }
        fun lastUsed(lastUsed: Long?) = apply { this.lastUsed = lastUsed ?: DEFAULT_LAST_USED }
        fun metadata(metadata: SearchConditionMetadata?) = apply { this.metadata = metadata ?: DEFAULT_METADATA }
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        /**
         * Each call builds a fresh instance, so changing the Builder afterwards does not alter
         * objects it has already built. Nested messages are shared by reference.
         */
        fun build(): SearchConditionLastUsage {
            val usage = SearchConditionLastUsage()
            usage.conditionId = conditionId
            usage.criteria = criteria
            usage.lastUsed = lastUsed
            usage.metadata = metadata
            usage.unknownFields = unknownFields
            return usage
        }
    }
}
