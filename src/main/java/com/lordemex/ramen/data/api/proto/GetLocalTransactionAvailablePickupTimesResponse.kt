/*
 * Holds a protobuf message made of time windows, a confirmation deadline, a delivery partner, item
 * size options and any unrecognised fields, and converts it to and from wire bytes. Instances are
 * produced through the nested Builder, reached by newBuilder, copy or the companion's with, so the
 * properties stay read-only from outside. Encoding runs protoMarshalImpl, whose per-field
 * conditions must match those in protoSizeImpl. Decoding loops over tags in the companion until
 * tag 0, then hands the collected values to a Builder. The plus operator merges two instances into
 * a new one built by copy.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class GetLocalTransactionAvailablePickupTimesResponse : Message<GetLocalTransactionAvailablePickupTimesResponse>,
    Serializable {

    /**
     * Repeated field 1; each element is written as its own tagged entry.
     */
    var availableTimeWindows: List<TimeWindow> = emptyList()
        private set

    /**
     * Field 2; it is omitted from the encoded output whenever it equals
     * DEFAULT_CONFIRMATION_DEADLINE, even if it was set explicitly.
     */
    var confirmationDeadline: LocalTime = LocalTime()
        private set

    /**
     * Field 3, omitted on encode under the same equality test against DEFAULT_PARTNER.
     */
    var partner: LocalDeliveryPartner = LocalDeliveryPartner()
        private set

    /**
     * Repeated field 4, encoded and sized the same way as availableTimeWindows.
     */
    var itemSizeOptions: List<LocalItemSizeOption> = emptyList()
        private set

    /**
     * Recomputed on every read by walking all fields; nothing is cached.
     */
    override val protoSize: Int
        get() = protoSizeImpl(this)

    /**
     * Entries with tag numbers the decoder doesn't recognise, kept and written back on encode.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Ignores this instance's state and delegates to the companion, so the result is built only
     * from the input.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetLocalTransactionAvailablePickupTimesResponse =
        Companion.protoUnmarshal(protoUnmarshal)

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(this, marshaller)
    }

    /**
     * A null argument returns this same instance.
     */
    override operator fun plus(response: GetLocalTransactionAvailablePickupTimesResponse?): GetLocalTransactionAvailablePickupTimesResponse {
        return protoMergeImpl(this, response)
    }

    fun encode(): ByteArray = protoMarshal()

    /**
     * Each tag is (field << 3) | 2 for a length-delimited message, so 10, 18, 26 and 34 are fields
     * 1 to 4. Empty lists and default-equal messages write nothing.
     */
    fun protoMarshalImpl(receiver: GetLocalTransactionAvailablePickupTimesResponse, protoMarshal: Marshaller) {
        if (receiver.availableTimeWindows.isNotEmpty()) {
            receiver.availableTimeWindows.forEach { protoMarshal.writeTag(10).writeMessage(it) }
        }
        if (receiver.confirmationDeadline != DEFAULT_CONFIRMATION_DEADLINE) {
            protoMarshal.writeTag(18).writeMessage(receiver.confirmationDeadline)
        }
        if (receiver.partner != DEFAULT_PARTNER) {
            protoMarshal.writeTag(26).writeMessage(receiver.partner)
        }
        if (receiver.itemSizeOptions.isNotEmpty()) {
            receiver.itemSizeOptions.forEach { protoMarshal.writeTag(34).writeMessage(it) }
        }
        if (receiver.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(receiver.unknownFields)
        }
    }

    // Repeated fields and unknown fields are concatenated, message fields are merged recursively.
    fun protoMergeImpl(
        receiver: GetLocalTransactionAvailablePickupTimesResponse,
        response: GetLocalTransactionAvailablePickupTimesResponse?
    ): GetLocalTransactionAvailablePickupTimesResponse = response?.let { other ->
        receiver.copy {
            // Example: a receiver with windows [a, b] merged with one holding [c] yields [a, b,
            // c].
            availableTimeWindows = availableTimeWindows + other.availableTimeWindows
            // Singular messages combine through their own plus, with the receiver's value on the
            // left.
            confirmationDeadline = confirmationDeadline?.plus(other.confirmationDeadline) ?: confirmationDeadline
            partner = partner?.plus(other.partner) ?: partner
            itemSizeOptions = itemSizeOptions + other.itemSizeOptions
            // Map addition: where both hold the same tag number, the other message's entry wins.
            unknownFields = unknownFields + other.unknownFields
        }
    } ?: receiver

    /**
     * Must test the same conditions as protoMarshalImpl, or the size would disagree with the bytes
     * written. Example: two time windows add 2 × tagSize(1) plus both windows' message sizes.
     */
    fun protoSizeImpl(receiver: GetLocalTransactionAvailablePickupTimesResponse): Int {
        var protoSize = 0
        if (receiver.availableTimeWindows.isNotEmpty()) {
            protoSize += Sizer.tagSize(1) * receiver.availableTimeWindows.size +
                    receiver.availableTimeWindows.sumBy { Sizer.messageSize(it) }
        }
        if (receiver.confirmationDeadline != DEFAULT_CONFIRMATION_DEADLINE) {
            protoSize += Sizer.tagSize(2) + Sizer.messageSize(receiver.confirmationDeadline)
        }
        if (receiver.partner != DEFAULT_PARTNER) {
            protoSize += Sizer.tagSize(3) + Sizer.messageSize(receiver.partner)
        }
        if (receiver.itemSizeOptions.isNotEmpty()) {
            protoSize += Sizer.tagSize(4) * receiver.itemSizeOptions.size +
                    receiver.itemSizeOptions.sumBy { Sizer.messageSize(it) }
        }
        // Unknown fields are always counted; an empty map adds 0.
        protoSize += receiver.unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    /**
     * The DEFAULT_ values serve both as Builder starting values and as the comparison targets that
     * decide which singular fields get encoded.
     */
    companion object : Message.Companion<GetLocalTransactionAvailablePickupTimesResponse> {

        @JvmField
        val DEFAULT_AVAILABLE_TIME_WINDOWS = listOf<TimeWindow>()

        @JvmField
        val DEFAULT_CONFIRMATION_DEADLINE = LocalTime()

        @JvmField
        val DEFAULT_PARTNER = LocalDeliveryPartner()

        @JvmField
        val DEFAULT_ITEM_SIZE_OPTIONS = listOf<LocalItemSizeOption>()

        @JvmStatic
        fun decode(arr: ByteArray): GetLocalTransactionAvailablePickupTimesResponse = protoUnmarshal(arr)

        /**
         * Each field starts at its default, which it keeps if its tag never appears in the input.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetLocalTransactionAvailablePickupTimesResponse {
            var availableTimeWindows: List<TimeWindow> = emptyList()
            var confirmationDeadline: LocalTime = LocalTime()
            var partner: LocalDeliveryPartner = LocalDeliveryPartner()
            var itemSizeOptions: List<LocalItemSizeOption> = emptyList()

            // Each pass reads one tag and consumes one field; only tag 0 leaves the loop.
            while (true) {
                // Tag 0 marks the end of the input.
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder().availableTimeWindows(availableTimeWindows)
                        .confirmationDeadline(confirmationDeadline)
                        .partner(partner)
                        .itemSizeOptions(itemSizeOptions)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()

                    // The list collected so far is passed into the read, so later entries build on
                    // it rather than starting over.
                    10 -> availableTimeWindows = protoUnmarshal.readRepeatedMessage(availableTimeWindows, TimeWindow, true)

                    // A second occurrence of tag 18 replaces the earlier value rather than merging
                    // with it.
                    18 -> confirmationDeadline = protoUnmarshal.readMessage(LocalTime)

                    26 -> partner = protoUnmarshal.readMessage(LocalDeliveryPartner)

                    34 -> itemSizeOptions = protoUnmarshal.readRepeatedMessage(itemSizeOptions, LocalItemSizeOption, true)

                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        /**
         * Starts from an all-default instance, so only the fields set in block differ from their
         * defaults.
         */
        inline fun with(block: GetLocalTransactionAvailablePickupTimesResponse.Builder.() -> Unit) =
            GetLocalTransactionAvailablePickupTimesResponse().copy(block)
    }

    /**
     * Seeds a Builder with this instance's values, applies block, and returns a new instance; this
     * one keeps its values.
     */
    inline fun copy(block: GetLocalTransactionAvailablePickupTimesResponse.Builder.() -> Unit):
        GetLocalTransactionAvailablePickupTimesResponse = newBuilder().apply(block).build()

    /**
     * Combines the same five properties that equals compares, so equal instances hash equally.
     */
    override fun hashCode(): Int {
        var result = availableTimeWindows.hashCode()
        result = 31 * result + confirmationDeadline.hashCode()
        result = 31 * result + partner.hashCode()
        result = 31 * result + itemSizeOptions.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (other !is GetLocalTransactionAvailablePickupTimesResponse) return false
        return availableTimeWindows == other.availableTimeWindows &&
                confirmationDeadline == other.confirmationDeadline &&
                partner == other.partner &&
                itemSizeOptions == other.itemSizeOptions &&
                unknownFields == other.unknownFields
    }

    /**
     * Every current value is non-null here, so the setters' default substitution never triggers.
     */
    fun newBuilder(): Builder = Builder()
        .availableTimeWindows(availableTimeWindows)
        .confirmationDeadline(confirmationDeadline)
        .partner(partner)
        .itemSizeOptions(itemSizeOptions)
        .unknownFields(unknownFields)

    /**
     * build copies the current references into a new message, so reassigning builder fields
     * afterwards doesn't affect instances already built.
     */
    class Builder {
        var availableTimeWindows: List<TimeWindow> = DEFAULT_AVAILABLE_TIME_WINDOWS

        var confirmationDeadline: LocalTime = DEFAULT_CONFIRMATION_DEADLINE

        var partner: LocalDeliveryPartner = DEFAULT_PARTNER

        var itemSizeOptions: List<LocalItemSizeOption> = DEFAULT_ITEM_SIZE_OPTIONS

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        // A null argument stores the default instead; the other nullable setters below behave the
        // same way.
        fun availableTimeWindows(availableTimeWindows: List<TimeWindow>?) = apply {
            this.availableTimeWindows = availableTimeWindows ?: DEFAULT_AVAILABLE_TIME_WINDOWS
        }

        fun confirmationDeadline(confirmationDeadline: LocalTime?) = apply {
            this.confirmationDeadline = confirmationDeadline ?: DEFAULT_CONFIRMATION_DEADLINE
        }

        fun partner(partner: LocalDeliveryPartner?) = apply {
            this.partner = partner ?: DEFAULT_PARTNER
        }

        fun itemSizeOptions(itemSizeOptions: List<LocalItemSizeOption>?) = apply {
            this.itemSizeOptions = itemSizeOptions ?: DEFAULT_ITEM_SIZE_OPTIONS
        }

        // Unlike the other setters, this one accepts no null.
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
            this.unknownFields = unknownFields
        }

        // The nested Builder can assign these properties even though their setters are private to
        // the enclosing class.
        fun build(): GetLocalTransactionAvailablePickupTimesResponse = GetLocalTransactionAvailablePickupTimesResponse().also {
            it.availableTimeWindows = availableTimeWindows
            it.confirmationDeadline = confirmationDeadline
            it.partner = partner
            it.itemSizeOptions = itemSizeOptions
            it.unknownFields = unknownFields
        }
    }
}
