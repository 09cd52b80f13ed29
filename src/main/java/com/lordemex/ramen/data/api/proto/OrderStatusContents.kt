/*
 * Defines an immutable protobuf message that holds one DataSet and nine repeated lists of
 * order-status content messages, plus any fields it does not recognise. Values enter only through
 * Builder.build, which is reached from newBuilder, copy, with and the companion's decoding loop;
 * the public properties only read the private backing vars. Encoding writes the fields in
 * field-number order and skips defaults. protoSizeImpl repeats that walk to count bytes, and plus
 * merges two messages by concatenating their lists. Equality and hashing cover every field,
 * unknown ones included.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class OrderStatusContents : Message<OrderStatusContents>, Serializable {

    /**
     * Defaults to a freshly constructed DataSet. The encoder and sizer skip it whenever it equals
     * DEFAULT_DATA_SET.
     */
    private var _dataSet: DataSet = DataSet()
    val dataSet: DataSet
        get() = _dataSet

    /**
     * All nine list fields start as the shared empty companion lists, and an empty list puts
     * nothing on the wire.
     */
    private var _timelineContents: List<OrderStatusTimelineContent> = DEFAULT_TIMELINE_CONTENTS
    val timelineContents: List<OrderStatusTimelineContent>
        get() = _timelineContents

    private var _shippingContents: List<OrderStatusShippingContent> = DEFAULT_SHIPPING_CONTENTS
    val shippingContents: List<OrderStatusShippingContent>
        get() = _shippingContents

    private var _userContents: List<OrderStatusUserContent> = DEFAULT_USER_CONTENTS
    val userContents: List<OrderStatusUserContent>
        get() = _userContents

    private var _summaryContents: List<OrderStatusSummaryContent> = DEFAULT_SUMMARY_CONTENTS
    val summaryContents: List<OrderStatusSummaryContent>
        get() = _summaryContents

    private var _ctaContents: List<OrderStatusCtaContent> = DEFAULT_CTA_CONTENTS
    val ctaContents: List<OrderStatusCtaContent>
        get() = _ctaContents

    private var _inquiryContents: List<OrderStatusInquiryContent> = DEFAULT_INQUIRY_CONTENTS
    val inquiryContents: List<OrderStatusInquiryContent>
        get() = _inquiryContents

    private var _cancelContents: List<OrderStatusCancelContent> = DEFAULT_CANCEL_CONTENTS
    val cancelContents: List<OrderStatusCancelContent>
        get() = _cancelContents

    private var _tierContents: List<OrderStatusTierContent> = DEFAULT_TIER_CONTENTS
    val tierContents: List<OrderStatusTierContent>
        get() = _tierContents

    private var _dividerContents: List<OrderStatusDividerContent> = DEFAULT_DIVIDER_CONTENTS
    val dividerContents: List<OrderStatusDividerContent>
        get() = _dividerContents


    /**
     * Holds entries the decoder did not recognise, keyed by number. They are handed to
     * writeUnknownFields after all known fields and are counted in protoSize.
     */
    private var _unknownFields: Map<Int, UnknownField> = emptyMap()
    val unknownFields: Map<Int, UnknownField>
        get() = _unknownFields

    /**
     * Recomputed on every read by walking all fields again; nothing is cached.
     */
    override val protoSize: Int
        get() = protoSizeImpl(this)

    /**
     * Delegates to the Message interface's default implementation.
     */
    override fun protoMarshal(): ByteArray {
        return super.protoMarshal()
    }

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(this, marshaller)
    }

    /**
     * Ignores this instance's state and decodes a fresh message through the companion.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): OrderStatusContents {
        return Companion.protoUnmarshal(protoUnmarshal)
    }

    /** Returns a copy of this message with mutations from `block` applied. */
    fun copy(block: Builder.() -> Unit): OrderStatusContents {
        // block changes a builder seeded from this message, so this message stays as it is and any
        // field block leaves alone carries over.
        return newBuilder().apply(block).build()
    }

    /**
     * Alias of protoMarshal, paired with the companion's decode.
     */
    fun encode(): ByteArray {
        return protoMarshal()
    }

    /** Returns a new [Builder] instance with a copy of the data from this message. */
    fun newBuilder(): Builder {
        // The builder receives the same list and map references this message holds, so building
        // without changes yields a message equal to this one.
        return Builder()
            .dataSet(dataSet)
            .timelineContents(timelineContents)
            .shippingContents(shippingContents)
            .userContents(userContents)
            .summaryContents(summaryContents)
            .ctaContents(ctaContents)
            .inquiryContents(inquiryContents)
            .cancelContents(cancelContents)
            .tierContents(tierContents)
            .dividerContents(dividerContents)
            .unknownFields(unknownFields)
    }

    /**
     * Merge operator. A null right-hand side returns this very message.
     */
    override operator fun plus(contents: OrderStatusContents?): OrderStatusContents {
        return protoMergeImpl(this, contents)
    }

    /**
     * Fields are written in ascending field number. Each tag is the field number times eight plus
     * wire type 2 (length-delimited), so field 1 gives 10 and field 10 gives 82. These values must
     * stay in step with the decoder's when branches and with the field numbers passed to
     * Sizer.tagSize in protoSizeImpl.
     */
    fun protoMarshalImpl(receiver: OrderStatusContents, protoMarshal: Marshaller) {
        // Compared with != (equals), so whether an explicitly built DataSet is skipped depends on
        // DataSet's own equality.
        if (receiver.dataSet != DEFAULT_DATA_SET) {
            protoMarshal.writeTag(10).writeMessage(receiver.dataSet)
        }
        // Repeated message fields are written as one tag plus one message per element, never
        // packed. The isNotEmpty guard only skips the loop.
        if (receiver.timelineContents.isNotEmpty()) {
            receiver.timelineContents.forEach { protoMarshal.writeTag(18).writeMessage(it) }
        }
        if (receiver.shippingContents.isNotEmpty()) {
            receiver.shippingContents.forEach { protoMarshal.writeTag(26).writeMessage(it) }
        }
        if (receiver.userContents.isNotEmpty()) {
            receiver.userContents.forEach { protoMarshal.writeTag(34).writeMessage(it) }
        }
        if (receiver.summaryContents.isNotEmpty()) {
            receiver.summaryContents.forEach { protoMarshal.writeTag(42).writeMessage(it) }
        }
        if (receiver.ctaContents.isNotEmpty()) {
            receiver.ctaContents.forEach { protoMarshal.writeTag(50).writeMessage(it) }
        }
        if (receiver.inquiryContents.isNotEmpty()) {
            receiver.inquiryContents.forEach { protoMarshal.writeTag(58).writeMessage(it) }
        }
        if (receiver.cancelContents.isNotEmpty()) {
            receiver.cancelContents.forEach { protoMarshal.writeTag(66).writeMessage(it) }
        }
        if (receiver.tierContents.isNotEmpty()) {
            receiver.tierContents.forEach { protoMarshal.writeTag(74).writeMessage(it) }
        }
        if (receiver.dividerContents.isNotEmpty()) {
            receiver.dividerContents.forEach { protoMarshal.writeTag(82).writeMessage(it) }
        }
        // Unknown fields go last, after every known field.
        if (receiver.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(receiver.unknownFields)
        }
    }

    /** Merges [other] into [receiver]: repeated fields are concatenated, the data set is merged. */
    fun protoMergeImpl(receiver: OrderStatusContents, other: OrderStatusContents?): OrderStatusContents {
        // other's copy is the base, and every field is then overwritten with the combined value.
        // Lists are concatenated receiver-first: timeline [a] plus [b, c] gives [a, b, c]. For
        // unknownFields, Kotlin's map plus lets other's entry win when both maps share a key.
        return other?.copy {
            // The data set is combined through DataSet's own plus rather than replaced.
            dataSet = receiver.dataSet + other.dataSet
            timelineContents = receiver.timelineContents + other.timelineContents
            shippingContents = receiver.shippingContents + other.shippingContents
            userContents = receiver.userContents + other.userContents
            summaryContents = receiver.summaryContents + other.summaryContents
            ctaContents = receiver.ctaContents + other.ctaContents
            inquiryContents = receiver.inquiryContents + other.inquiryContents
            cancelContents = receiver.cancelContents + other.cancelContents
            tierContents = receiver.tierContents + other.tierContents
            dividerContents = receiver.dividerContents + other.dividerContents
            unknownFields = receiver.unknownFields + other.unknownFields
        } ?: receiver
    }

    /**
     * Must count exactly what protoMarshalImpl writes, with the same skip conditions.
     * Sizer.tagSize takes the field number (1 to 10), not the tag value. Example: three shipping
     * entries add tagSize(3) three times plus the sum of their three messageSize values.
     */
    fun protoSizeImpl(receiver: OrderStatusContents): Int {
        var protoSize = 0
        if (receiver.dataSet != DEFAULT_DATA_SET) {
            protoSize += Sizer.tagSize(1) + Sizer.messageSize(receiver.dataSet)
        }
        // Tag size is multiplied by the element count because each element carries its own tag.
        if (receiver.timelineContents.isNotEmpty()) {
            protoSize += Sizer.tagSize(2) * receiver.timelineContents.size +
                receiver.timelineContents.sumOf { Sizer.messageSize(it) }
        }
        if (receiver.shippingContents.isNotEmpty()) {
            protoSize += Sizer.tagSize(3) * receiver.shippingContents.size +
                receiver.shippingContents.sumOf { Sizer.messageSize(it) }
        }
        if (receiver.userContents.isNotEmpty()) {
            protoSize += Sizer.tagSize(4) * receiver.userContents.size +
                receiver.userContents.sumOf { Sizer.messageSize(it) }
        }
        if (receiver.summaryContents.isNotEmpty()) {
            protoSize += Sizer.tagSize(5) * receiver.summaryContents.size +
                receiver.summaryContents.sumOf { Sizer.messageSize(it) }
        }
        if (receiver.ctaContents.isNotEmpty()) {
            protoSize += Sizer.tagSize(6) * receiver.ctaContents.size +
                receiver.ctaContents.sumOf { Sizer.messageSize(it) }
        }
        if (receiver.inquiryContents.isNotEmpty()) {
            protoSize += Sizer.tagSize(7) * receiver.inquiryContents.size +
                receiver.inquiryContents.sumOf { Sizer.messageSize(it) }
        }
        if (receiver.cancelContents.isNotEmpty()) {
            protoSize += Sizer.tagSize(8) * receiver.cancelContents.size +
                receiver.cancelContents.sumOf { Sizer.messageSize(it) }
        }
        if (receiver.tierContents.isNotEmpty()) {
            protoSize += Sizer.tagSize(9) * receiver.tierContents.size +
                receiver.tierContents.sumOf { Sizer.messageSize(it) }
        }
        if (receiver.dividerContents.isNotEmpty()) {
            protoSize += Sizer.tagSize(10) * receiver.dividerContents.size +
                receiver.dividerContents.sumOf { Sizer.messageSize(it) }
        }
        // Unknown fields are summed without a guard. An empty map adds zero, which matches the
        // encoder writing nothing for it.
        protoSize += receiver.unknownFields.entries.sumOf { it.value.size() }
        return protoSize
    }

    /**
     * Compares all eleven fields, including unknownFields. Two messages with the same known data
     * but different unknown entries are therefore not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is OrderStatusContents) {
            return false
        }
        return this.dataSet == other.dataSet &&
            this.timelineContents == other.timelineContents &&
            this.shippingContents == other.shippingContents &&
            this.userContents == other.userContents &&
            this.summaryContents == other.summaryContents &&
            this.ctaContents == other.ctaContents &&
            this.inquiryContents == other.inquiryContents &&
            this.cancelContents == other.cancelContents &&
            this.tierContents == other.tierContents &&
            this.dividerContents == other.dividerContents &&
            this.unknownFields == other.unknownFields
    }

    /**
     * Folds the same eleven fields in the same order with multiplier 31, which keeps hashCode
     * consistent with equals. A new field must be added to both methods.
     */
    override fun hashCode(): Int {
        var result = dataSet.hashCode()
        result = 31 * result + timelineContents.hashCode()
        result = 31 * result + shippingContents.hashCode()
        result = 31 * result + userContents.hashCode()
        result = 31 * result + summaryContents.hashCode()
        result = 31 * result + ctaContents.hashCode()
        result = 31 * result + inquiryContents.hashCode()
        result = 31 * result + cancelContents.hashCode()
        result = 31 * result + tierContents.hashCode()
        result = 31 * result + dividerContents.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    /**
     * These defaults are what Builder falls back to when a setter gets null, and what the encoder
     * and sizer compare against.
     */
    companion object : Message.Companion<OrderStatusContents> {
        @JvmField val DEFAULT_DATA_SET: DataSet = DataSet()
        @JvmField val DEFAULT_TIMELINE_CONTENTS: List<OrderStatusTimelineContent> = emptyList()
        @JvmField val DEFAULT_SHIPPING_CONTENTS: List<OrderStatusShippingContent> = emptyList()
        @JvmField val DEFAULT_USER_CONTENTS: List<OrderStatusUserContent> = emptyList()
        @JvmField val DEFAULT_SUMMARY_CONTENTS: List<OrderStatusSummaryContent> = emptyList()
        @JvmField val DEFAULT_CTA_CONTENTS: List<OrderStatusCtaContent> = emptyList()
        @JvmField val DEFAULT_INQUIRY_CONTENTS: List<OrderStatusInquiryContent> = emptyList()
        @JvmField val DEFAULT_CANCEL_CONTENTS: List<OrderStatusCancelContent> = emptyList()
        @JvmField val DEFAULT_TIER_CONTENTS: List<OrderStatusTierContent> = emptyList()
        @JvmField val DEFAULT_DIVIDER_CONTENTS: List<OrderStatusDividerContent> = emptyList()

        /**
         * Exposed as a static method for Java callers and decodes a whole byte array.
         */
        @JvmStatic
        fun decode(arr: ByteArray): OrderStatusContents {
            return protoUnmarshal(arr)
        }

        override fun protoUnmarshal(arr: ByteArray): OrderStatusContents {
            return super.protoUnmarshal(arr)
        }
        /**
         * Reads tags in a loop until readTag returns 0, which ends the message. The locals
         * accumulate field values, and a message is built only at that point. Each list branch
         * passes the list gathered so far to readRepeatedMessage and keeps what it returns.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): OrderStatusContents {
            var dataSet: DataSet = DataSet()
            var timelineContents: List<OrderStatusTimelineContent> = emptyList()
            var shippingContents: List<OrderStatusShippingContent> = emptyList()
            var userContents: List<OrderStatusUserContent> = emptyList()
            var summaryContents: List<OrderStatusSummaryContent> = emptyList()
            var ctaContents: List<OrderStatusCtaContent> = emptyList()
            var inquiryContents: List<OrderStatusInquiryContent> = emptyList()
            var cancelContents: List<OrderStatusCancelContent> = emptyList()
            var tierContents: List<OrderStatusTierContent> = emptyList()
            var dividerContents: List<OrderStatusDividerContent> = emptyList()
            while (true) {
                // Any tag not listed falls to the else branch and is recorded as an unknown field.
                // That includes a known field number sent with another wire type: field 2 as a
                // varint gives tag 16, which matches no branch.
                when (protoUnmarshal.readTag()) {
                    // Unknown fields collected by the else branch are fetched from the
                    // unmarshaller only here, after the whole input is read.
                    0 -> return Builder()
                        .dataSet(dataSet)
                        .timelineContents(timelineContents)
                        .shippingContents(shippingContents)
                        .userContents(userContents)
                        .summaryContents(summaryContents)
                        .ctaContents(ctaContents)
                        .inquiryContents(inquiryContents)
                        .cancelContents(cancelContents)
                        .tierContents(tierContents)
                        .dividerContents(dividerContents)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    // A later occurrence replaces the earlier one: the assignment discards the
                    // previous DataSet instead of merging it.
                    10 -> dataSet = protoUnmarshal.readMessage(DataSet.Companion)
                    18 -> timelineContents = protoUnmarshal.readRepeatedMessage(timelineContents, OrderStatusTimelineContent.Companion, true)
                    26 -> shippingContents = protoUnmarshal.readRepeatedMessage(shippingContents, OrderStatusShippingContent.Companion, true)
                    34 -> userContents = protoUnmarshal.readRepeatedMessage(userContents, OrderStatusUserContent.Companion, true)
                    42 -> summaryContents = protoUnmarshal.readRepeatedMessage(summaryContents, OrderStatusSummaryContent.Companion, true)
                    50 -> ctaContents = protoUnmarshal.readRepeatedMessage(ctaContents, OrderStatusCtaContent.Companion, true)
                    58 -> inquiryContents = protoUnmarshal.readRepeatedMessage(inquiryContents, OrderStatusInquiryContent.Companion, true)
                    66 -> cancelContents = protoUnmarshal.readRepeatedMessage(cancelContents, OrderStatusCancelContent.Companion, true)
                    74 -> tierContents = protoUnmarshal.readRepeatedMessage(tierContents, OrderStatusTierContent.Companion, true)
                    82 -> dividerContents = protoUnmarshal.readRepeatedMessage(dividerContents, OrderStatusDividerContent.Companion, true)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        /**
         * Builds from an empty message, so any field block does not set keeps its default.
         */
        fun with(block: Builder.() -> Unit): OrderStatusContents = OrderStatusContents().copy(block)
    }

    /**
     * Mutable staging area. build copies the current values into a new message, so the same
     * builder can be changed and built again without affecting earlier results.
     */
    class Builder {

        var dataSet: DataSet = DEFAULT_DATA_SET
        /**
         * Passing null resets the field to its default instead of failing, so the public var
         * itself is never null. The same holds for every list setter below.
         */
        fun dataSet(dataSet: DataSet?): Builder = apply { this.dataSet = dataSet ?: DEFAULT_DATA_SET }

        var timelineContents: List<OrderStatusTimelineContent> = DEFAULT_TIMELINE_CONTENTS
        fun timelineContents(timelineContents: List<OrderStatusTimelineContent>?): Builder = apply { this.timelineContents = timelineContents ?: DEFAULT_TIMELINE_CONTENTS }

        var shippingContents: List<OrderStatusShippingContent> = DEFAULT_SHIPPING_CONTENTS
        fun shippingContents(shippingContents: List<OrderStatusShippingContent>?): Builder = apply { this.shippingContents = shippingContents ?: DEFAULT_SHIPPING_CONTENTS }

        var userContents: List<OrderStatusUserContent> = DEFAULT_USER_CONTENTS
        fun userContents(userContents: List<OrderStatusUserContent>?): Builder = apply { this.userContents = userContents ?: DEFAULT_USER_CONTENTS }

        var summaryContents: List<OrderStatusSummaryContent> = DEFAULT_SUMMARY_CONTENTS
        fun summaryContents(summaryContents: List<OrderStatusSummaryContent>?): Builder = apply { this.summaryContents = summaryContents ?: DEFAULT_SUMMARY_CONTENTS }

        var ctaContents: List<OrderStatusCtaContent> = DEFAULT_CTA_CONTENTS
        fun ctaContents(ctaContents: List<OrderStatusCtaContent>?): Builder = apply { this.ctaContents = ctaContents ?: DEFAULT_CTA_CONTENTS }

        var inquiryContents: List<OrderStatusInquiryContent> = DEFAULT_INQUIRY_CONTENTS
        fun inquiryContents(inquiryContents: List<OrderStatusInquiryContent>?): Builder = apply { this.inquiryContents = inquiryContents ?: DEFAULT_INQUIRY_CONTENTS }

        var cancelContents: List<OrderStatusCancelContent> = DEFAULT_CANCEL_CONTENTS
        fun cancelContents(cancelContents: List<OrderStatusCancelContent>?): Builder = apply { this.cancelContents = cancelContents ?: DEFAULT_CANCEL_CONTENTS }

        var tierContents: List<OrderStatusTierContent> = DEFAULT_TIER_CONTENTS
        fun tierContents(tierContents: List<OrderStatusTierContent>?): Builder = apply { this.tierContents = tierContents ?: DEFAULT_TIER_CONTENTS }

        var dividerContents: List<OrderStatusDividerContent> = DEFAULT_DIVIDER_CONTENTS
        fun dividerContents(dividerContents: List<OrderStatusDividerContent>?): Builder = apply { this.dividerContents = dividerContents ?: DEFAULT_DIVIDER_CONTENTS }


        var unknownFields: Map<Int, UnknownField> = emptyMap()
        /**
         * Unlike the other setters, this one does not accept null.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }

        /**
         * Builder is nested in the class, so it can write the message's private backing vars
         * directly. This is the only place they are assigned.
         */
        fun build(): OrderStatusContents {
            return OrderStatusContents().also {
                it._dataSet = dataSet
                it._timelineContents = timelineContents
                it._shippingContents = shippingContents
                it._userContents = userContents
                it._summaryContents = summaryContents
                it._ctaContents = ctaContents
                it._inquiryContents = inquiryContents
                it._cancelContents = cancelContents
                it._tierContents = tierContents
                it._dividerContents = dividerContents
                it._unknownFields = unknownFields
            }
        }
    }
}
