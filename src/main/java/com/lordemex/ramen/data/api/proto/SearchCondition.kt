/*
 * Defines an immutable protobuf message for a saved search, with three enums, eight typed fields
 * and a map of unknown fields. Instances are built through the nested Builder, and copy and
 * newBuilder turn an instance back into one. protoMarshalImpl writes only the fields that differ
 * from their companion defaults. protoSizeImpl applies the same skip rules, so the size it reports
 * matches the bytes written. The companion protoUnmarshal reads tags until it sees 0 and then
 * builds the result through the Builder, and plus merges two instances.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

/**
 * Implements the Message contract with Marshaller, Unmarshaller and Sizer, and is Serializable, so
 * every field type stored here must also be serializable.
 */
class SearchCondition : Message<SearchCondition>, Serializable {
    enum class EmailSendFlag(override val value: Int) : Message.Enum {
        OFF(0),
        ON(1);

        override fun toString() = name

        companion object : Message.Enum.Companion<EmailSendFlag> {
            @JvmStatic
            override fun fromValue(value: Int) = when (value) {
                0 -> EmailSendFlag.OFF
                1 -> EmailSendFlag.ON
                else -> EmailSendFlag.OFF
            }

            @JvmStatic
            fun fromName(name: String) = when (name) {
                "OFF" -> EmailSendFlag.OFF
                "ON" -> EmailSendFlag.ON
                else -> EmailSendFlag.OFF
            }
        }
    }

    enum class EmailFrequency(override val value: Int) : Message.Enum {
        MEDIUM(0),
        HIGH(1),
        LOW(2);

        override fun toString() = name

        companion object : Message.Enum.Companion<EmailFrequency> {
            @JvmStatic
            override fun fromValue(value: Int) = when (value) {
                0 -> EmailFrequency.MEDIUM
                1 -> EmailFrequency.HIGH
                2 -> EmailFrequency.LOW
                else -> EmailFrequency.MEDIUM
            }

            @JvmStatic
            fun fromName(name: String) = when (name) {
                "MEDIUM" -> EmailFrequency.MEDIUM
                "HIGH" -> EmailFrequency.HIGH
                "LOW" -> EmailFrequency.LOW
                else -> EmailFrequency.MEDIUM
            }
        }
    }

    enum class SaveSearchType(override val value: Int) : Message.Enum {
        UNKNOWN_SAVE_SEARCH(0),
        MANUAL_SAVE_SEARCH(1),
        AUTO_SAVE_SEARCH(2);

        override fun toString() = name

        companion object : Message.Enum.Companion<SaveSearchType> {
            @JvmStatic
            override fun fromValue(value: Int) = when (value) {
                0 -> SaveSearchType.UNKNOWN_SAVE_SEARCH
                1 -> SaveSearchType.MANUAL_SAVE_SEARCH
                2 -> SaveSearchType.AUTO_SAVE_SEARCH
                else -> SaveSearchType.UNKNOWN_SAVE_SEARCH
            }

            @JvmStatic
            fun fromName(name: String) = when (name) {
                "UNKNOWN_SAVE_SEARCH" -> SaveSearchType.UNKNOWN_SAVE_SEARCH
                "MANUAL_SAVE_SEARCH" -> SaveSearchType.MANUAL_SAVE_SEARCH
                "AUTO_SAVE_SEARCH" -> SaveSearchType.AUTO_SAVE_SEARCH
                else -> SaveSearchType.UNKNOWN_SAVE_SEARCH
            }
        }
    }

    val id: Long
    val name: String
    val emailSendFlag: EmailSendFlag
    val emailFrequency: EmailFrequency
    val criteria: SearchCriteria
    val metadata: SearchConditionMetadata
    val saveSearchType: SaveSearchType
    val newItemCount: Long
    val unknownFields: Map<Int, UnknownField>

    /**
     * Produces the all-default instance; each value equals the matching companion DEFAULT_
     * constant, so this instance encodes to zero bytes.
     */
    constructor() {
        this.id = 0L
        this.name = ""
        this.emailSendFlag = EmailSendFlag.fromValue(0)
        this.emailFrequency = EmailFrequency.fromValue(0)
        this.criteria = SearchCriteria()
        this.metadata = SearchConditionMetadata()
        this.saveSearchType = SaveSearchType.fromValue(0)
        this.newItemCount = 0L
        this.unknownFields = mapOf()
    }

    /**
     * Reachable only through Builder.build, so every non-default instance passes through the
     * Builder's null-to-default setters or its public vars.
     */
    private constructor(builder: Builder) {
        this.id = builder.id
        this.name = builder.name
        this.emailSendFlag = builder.emailSendFlag
        this.emailFrequency = builder.emailFrequency
        this.criteria = builder.criteria
        this.metadata = builder.metadata
        this.saveSearchType = builder.saveSearchType
        this.newItemCount = builder.newItemCount
        this.unknownFields = builder.unknownFields
    }

    /**
     * Mutable staging area; the vars can be assigned directly inside copy or with blocks, while
     * the fluent setters also accept null.
     */
    class Builder {
        var id: Long = DEFAULT_ID
        var name: String = DEFAULT_NAME
        var emailSendFlag: EmailSendFlag = DEFAULT_EMAIL_SEND_FLAG
        var emailFrequency: EmailFrequency = DEFAULT_EMAIL_FREQUENCY
        var criteria: SearchCriteria = DEFAULT_CRITERIA
        var metadata: SearchConditionMetadata = DEFAULT_METADATA
        var saveSearchType: SaveSearchType = DEFAULT_SAVE_SEARCH_TYPE
        var newItemCount: Long = DEFAULT_NEW_ITEM_COUNT
        var unknownFields: Map<Int, UnknownField> = mapOf()

        fun build(): SearchCondition {
            return SearchCondition(this)
        }

        /**
         * A null argument resets the field to its default, so id(null) leaves 0L rather than
         * keeping the previous value.
         */
        fun id(id: Long?) = apply { this.id = id ?: DEFAULT_ID }

        fun name(name: String?) = apply { this.name = name ?: DEFAULT_NAME }

        fun emailSendFlag(emailSendFlag: EmailSendFlag?) = apply { this.emailSendFlag = emailSendFlag ?: DEFAULT_EMAIL_SEND_FLAG }

        fun emailFrequency(emailFrequency: EmailFrequency?) = apply { this.emailFrequency = emailFrequency ?: DEFAULT_EMAIL_FREQUENCY }

        fun criteria(criteria: SearchCriteria?) = apply { this.criteria = criteria ?: DEFAULT_CRITERIA }

        fun metadata(metadata: SearchConditionMetadata?) = apply { this.metadata = metadata ?: DEFAULT_METADATA }

        fun saveSearchType(saveSearchType: SaveSearchType?) = apply { this.saveSearchType = saveSearchType ?: DEFAULT_SAVE_SEARCH_TYPE }

        fun newItemCount(newItemCount: Long?) = apply { this.newItemCount = newItemCount ?: DEFAULT_NEW_ITEM_COUNT }

        /**
         * Takes no null, and the map is stored by reference, not defensively copied here.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
    }

    /**
     * Starts from this instance's values, applies block, then builds, so only fields the block
     * assigns differ from the original.
     */
    fun copy(block: Builder.() -> Unit): SearchCondition = with(newBuilder()) {
        block()
        build()
    }

    fun newBuilder(): Builder {
        // Passes every field, including unknownFields, so an unchanged builder rebuilds an
        // instance equal to this one.
        return Builder()
                .id(id)
                .name(name)
                .emailSendFlag(emailSendFlag)
                .emailFrequency(emailFrequency)
                .criteria(criteria)
                .metadata(metadata)
                .saveSearchType(saveSearchType)
                .newItemCount(newItemCount)
                .unknownFields(unknownFields)
    }

    fun encode(): ByteArray {
        // Uses the no-argument protoMarshal inherited from Message, which ends up calling
        // protoMarshal(marshaller) below.
        return protoMarshal()
    }

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(this, marshaller)
    }

    // Tags are (field number << 3) | wire type.
    fun protoMarshalImpl(message: SearchCondition, protoMarshal: Marshaller) {
        // Field 1 as a varint: (1 << 3) | 0 gives 8. A value of 0 is skipped, and decoding an
        // absent field yields 0 again, so the round trip still holds.
        if (message.id != DEFAULT_ID) protoMarshal.writeTag(8).writeInt64(message.id)

        if (message.name != DEFAULT_NAME) protoMarshal.writeTag(18).writeString(message.name)

        if (message.emailSendFlag != DEFAULT_EMAIL_SEND_FLAG) protoMarshal.writeTag(24).writeEnum(message.emailSendFlag)

        if (message.emailFrequency != DEFAULT_EMAIL_FREQUENCY) protoMarshal.writeTag(32).writeEnum(message.emailFrequency)

        // Compared with equals, so a criteria equal to an empty SearchCriteria is omitted even if
        // it is a different object.
        if (message.criteria != DEFAULT_CRITERIA) protoMarshal.writeTag(82).writeMessage(message.criteria)

        if (message.metadata != DEFAULT_METADATA) protoMarshal.writeTag(90).writeMessage(message.metadata)

        // Field 12 as a varint enum: (12 << 3) | 0 = 96. The enum's value property supplies the
        // number written.
        if (message.saveSearchType != DEFAULT_SAVE_SEARCH_TYPE) protoMarshal.writeTag(96).writeEnum(message.saveSearchType)

        if (message.newItemCount != DEFAULT_NEW_ITEM_COUNT) protoMarshal.writeTag(104).writeInt64(message.newItemCount)

        // Unknown fields are appended after the known ones, so unrecognised data read earlier is
        // emitted again on re-encode.
        if (message.unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(message.unknownFields)
    }

    override fun equals(other: Any?): Boolean {
        // Compares all nine properties, including unknownFields, so two messages with the same
        // known fields but different unread data are unequal.
        return other is SearchCondition && id == other.id && name == other.name && emailSendFlag == other.emailSendFlag && emailFrequency == other.emailFrequency && criteria == other.criteria && metadata == other.metadata && saveSearchType == other.saveSearchType && newItemCount == other.newItemCount && unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        // Folds the same nine properties with multiplier 31 in equals order, so equal objects
        // always hash alike.
        return ((((((((id.hashCode() * 31 + name.hashCode()) * 31 + emailSendFlag.hashCode()) * 31 + emailFrequency.hashCode()) * 31 + criteria.hashCode()) * 31 + metadata.hashCode()) * 31 + saveSearchType.hashCode()) * 31 + newItemCount.hashCode()) * 31 + unknownFields.hashCode())
    }

    override val protoSize: Int get() = protoSizeImpl(this)

    fun protoSizeImpl(message: SearchCondition): Int {
        var size = 0
        // Each condition must mirror protoMarshalImpl exactly. If one side skips a field the other
        // counts, the size prefix written for a nested message will not match its bytes. Field
        // numbers here are the tags shifted right by 3, such as 104 >> 3 = 13.
        if (message.id != DEFAULT_ID) size += Sizer.tagSize(1) + Sizer.int64Size(message.id)

        if (message.name != DEFAULT_NAME) size += Sizer.tagSize(2) + Sizer.stringSize(message.name)

        if (message.emailSendFlag != DEFAULT_EMAIL_SEND_FLAG) size += Sizer.tagSize(3) + Sizer.enumSize(message.emailSendFlag)

        if (message.emailFrequency != DEFAULT_EMAIL_FREQUENCY) size += Sizer.tagSize(4) + Sizer.enumSize(message.emailFrequency)

        if (message.criteria != DEFAULT_CRITERIA) size += Sizer.tagSize(10) + Sizer.messageSize(message.criteria)

        if (message.metadata != DEFAULT_METADATA) size += Sizer.tagSize(11) + Sizer.messageSize(message.metadata)

        if (message.saveSearchType != DEFAULT_SAVE_SEARCH_TYPE) size += Sizer.tagSize(12) + Sizer.enumSize(message.saveSearchType)

        if (message.newItemCount != DEFAULT_NEW_ITEM_COUNT) size += Sizer.tagSize(13) + Sizer.int64Size(message.newItemCount)

        // Adds each unknown field's own reported size() and no separate tag size, which assumes
        // size() already covers its tag.
        if (message.unknownFields.isNotEmpty()) size += message.unknownFields.values.map { it.size() }.sum()
        return size
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SearchCondition {
        // Delegates to the companion parser; the receiver instance's values play no part in the
        // result.
        return SearchCondition.protoUnmarshal(protoUnmarshal)
    }

    /**
     * A null right-hand side returns this instance unchanged.
     */
    override operator fun plus(other: SearchCondition?) = protoMergeImpl(this, other)

    fun protoMergeImpl(message: SearchCondition, other: SearchCondition?): SearchCondition {
        // Begins from other, so scalar fields and enums take other's values, while the two nested
        // messages are merged with plus.
        return other?.copy {
            // Merge order keeps this message's criteria on the left, so nested merging follows the
            // same other-overrides rule.
            criteria = message.criteria?.plus(other.criteria) ?: criteria
            metadata = message.metadata?.plus(other.metadata) ?: metadata
            // Map addition: where both maps hold the same field number, other's entry wins.
            unknownFields = message.unknownFields + other.unknownFields
        } ?: message
    }

    companion object : Message.Companion<SearchCondition> {
        @JvmField
        val DEFAULT_ID: Long = 0L
        @JvmField
        val DEFAULT_NEW_ITEM_COUNT: Long = 0L
        @JvmField
        var DEFAULT_NAME: String = ""
        @JvmField
        val DEFAULT_EMAIL_SEND_FLAG: EmailSendFlag = EmailSendFlag.fromValue(0)
        @JvmField
        val DEFAULT_EMAIL_FREQUENCY: EmailFrequency = EmailFrequency.fromValue(0)
        @JvmField
        val DEFAULT_CRITERIA: SearchCriteria = SearchCriteria()
        @JvmField
        val DEFAULT_METADATA: SearchConditionMetadata = SearchConditionMetadata()
        @JvmField
        val DEFAULT_SAVE_SEARCH_TYPE: SaveSearchType = SaveSearchType.fromValue(0)

        /**
         * Locals start at the same defaults as the companion constants, so a field missing from
         * the input stays at its default.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SearchCondition {
            var id: Long = 0L
            var name: String = ""
            var emailSendFlag: EmailSendFlag = EmailSendFlag.fromValue(0)
            var emailFrequency: EmailFrequency = EmailFrequency.fromValue(0)
            var criteria: SearchCriteria = SearchCriteria()
            var metadata: SearchConditionMetadata = SearchConditionMetadata()
            var saveSearchType: SaveSearchType = SaveSearchType.fromValue(0)
            var newItemCount: Long = 0L

            loop@ while (true) {
                when (protoUnmarshal.readTag()) {
                    // readTag returning 0 marks the end of input, which is the only exit from the
                    // loop.
                    0 -> break@loop
                    8 -> id = protoUnmarshal.readInt64()
                    18 -> name = protoUnmarshal.readString()
                    // readEnum goes through EmailSendFlag.fromValue, so out-of-range numbers
                    // become OFF here too.
                    24 -> emailSendFlag = protoUnmarshal.readEnum(EmailSendFlag.Companion)
                    32 -> emailFrequency = protoUnmarshal.readEnum(EmailFrequency.Companion)
                    // A repeated tag replaces the earlier value instead of merging it, because
                    // each branch simply assigns.
                    82 -> criteria = protoUnmarshal.readMessage(SearchCriteria.Companion)
                    90 -> metadata = protoUnmarshal.readMessage(SearchConditionMetadata.Companion)
                    96 -> saveSearchType = protoUnmarshal.readEnum(SaveSearchType.Companion)
                    104 -> newItemCount = protoUnmarshal.readInt64()
                    else -> protoUnmarshal.unknownField()
                }
            }
            return Builder()
                    .id(id)
                    .name(name)
                    .emailSendFlag(emailSendFlag)
                    .emailFrequency(emailFrequency)
                    .criteria(criteria)
                    .metadata(metadata)
                    .saveSearchType(saveSearchType)
                    .newItemCount(newItemCount)
                    .unknownFields(protoUnmarshal.unknownFields())
                    .build()
        }

        /**
         * Applies block to a fresh default instance, for example with { id = 5 } yields a message
         * whose only non-default field is id.
         */
        fun with(block: Builder.() -> Unit) = SearchCondition().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): SearchCondition {
            // Resolves to the ByteArray overload of protoUnmarshal from Message.Companion, which
            // ends up calling the parser above.
            return protoUnmarshal(arr)
        }
    }
}
