/*
 * Holds a protobuf response made of pickup time windows, one delivery partner and item size
 * options, and converts it to and from the wire format. Instances come from the nested Builder,
 * reached through copy, newBuilder or the companion's with, and build writes the builder's values
 * into a fresh object. Encoding goes from protoMarshal to protoMarshalImpl, which writes only
 * non-default fields and then any unknown fields kept from decoding. protoSizeImpl must apply the
 * same skip rules so the computed size matches the bytes written. Decoding runs in the companion,
 * and plus merges two messages field by field.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.IOException
import java.io.Serializable

class AdminGetAvailablePickupTimesResponse : Message<AdminGetAvailablePickupTimesResponse>, Serializable {

    private var availableTimeWindows: List<TimeWindow> = emptyList()
    private var partner: LocalDeliveryPartner = LocalDeliveryPartner()
    private var itemSizeOptions: List<LocalItemSizeOption> = emptyList()
    /**
     * Holds fields found during decoding whose tags this class does not handle, so encoding can
     * write them out again.
     */
    private var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun getAvailableTimeWindows(): List<TimeWindow> = this.availableTimeWindows

    fun getPartner(): LocalDeliveryPartner = this.partner

    fun getItemSizeOptions(): List<LocalItemSizeOption> = this.itemSizeOptions

    fun getUnknownFields(): Map<Int, UnknownField> = this.unknownFields

    fun encode(): ByteArray = this.protoMarshal()

    /**
     * Leaves this instance untouched: the builder starts from the current values, block edits only
     * the builder, and build returns a new object.
     */
    fun copy(block: Builder.() -> Unit): AdminGetAvailablePickupTimesResponse {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    fun newBuilder(): Builder = Builder().availableTimeWindows(this.availableTimeWindows).partner(this.partner)
        .itemSizeOptions(this.itemSizeOptions).unknownFields(this.unknownFields)

    /**
     * Unknown fields take part in the comparison, so two messages with equal known fields but
     * different unknown fields are not equal.
     */
    override fun equals(other: Any?): Boolean = other is AdminGetAvailablePickupTimesResponse &&
            this.availableTimeWindows == other.availableTimeWindows && this.partner == other.partner
            && this.itemSizeOptions == other.itemSizeOptions && this.unknownFields == other.unknownFields
    /**
     * Uses the same four fields as equals, so equal messages give equal hashes.
     */
    override fun hashCode(): Int {
        var result = this.availableTimeWindows.hashCode()
        result = 31 * result + this.partner.hashCode()
        result = 31 * result + this.itemSizeOptions.hashCode()
        result = 31 * result + this.unknownFields.hashCode()
        return result
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    /**
     * Ignores this instance's values and returns a new message decoded by the companion.
     */
    @Throws(IOException::class)
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): AdminGetAvailablePickupTimesResponse =
        Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Each tag packs the field number with wire type 2 (length-delimited): 1 shl 3 or 2 = 10, 2
     * shl 3 or 2 = 18, 3 shl 3 or 2 = 26. Repeated fields write one tag per element. A message
     * with empty lists, a default partner and no unknown fields writes no bytes.
     */
    fun AdminGetAvailablePickupTimesResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        if (this.availableTimeWindows.isNotEmpty()) {
            this.availableTimeWindows.forEach { protoMarshal.writeTag(10).writeMessage(it) }
        }
        if (this.partner != DEFAULT_PARTNER) {
            protoMarshal.writeTag(18).writeMessage(this.partner)
        }
        if (this.itemSizeOptions.isNotEmpty()) {
            this.itemSizeOptions.forEach { protoMarshal.writeTag(26).writeMessage(it) }
        }
        if (this.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(this.unknownFields)
        }
    }

    // Repeated fields and unknown fields are concatenated, the partner message is merged.
    fun AdminGetAvailablePickupTimesResponse.protoMergeImpl(
        other: AdminGetAvailablePickupTimesResponse?
    ): AdminGetAvailablePickupTimesResponse = other?.copy {
        // copy starts from other's values, but every setter here overwrites them with combined
        // ones. This message's elements come first and other's follow. When other is null, this
        // message is returned as is.
        setAvailableTimeWindows(this@protoMergeImpl.getAvailableTimeWindows() + other.getAvailableTimeWindows())
        // getPartner() returns a non-null value, so the two partners are combined through
        // LocalDeliveryPartner's plus.
        setPartner(this@protoMergeImpl.getPartner()?.plus(other.getPartner()) ?: getPartner())
        setItemSizeOptions(this@protoMergeImpl.getItemSizeOptions() + other.getItemSizeOptions())
        // When both maps hold the same field number, Map plus keeps other's entry.
        setUnknownFields(this@protoMergeImpl.getUnknownFields() + other.getUnknownFields())
    } ?: this

    /**
     * Example: two time windows, each with a messageSize of 5, add tagSize(1) * 2 + 10. If
     * tagSize(1) is 1 byte, that gives 12.
     */
    fun AdminGetAvailablePickupTimesResponse.protoSizeImpl(): Int {
        var protoSize = 0
        if (this.availableTimeWindows.isNotEmpty()) {
            protoSize += (Sizer.tagSize(1) * this.availableTimeWindows.size) +
                    this.availableTimeWindows.sumBy { Sizer.messageSize(it) }
        }
        if (this.partner != DEFAULT_PARTNER) {
            protoSize += Sizer.tagSize(2) + Sizer.messageSize(this.partner)
        }
        if (this.itemSizeOptions.isNotEmpty()) {
            protoSize += (Sizer.tagSize(3) * this.itemSizeOptions.size) +
                    this.itemSizeOptions.sumBy { Sizer.messageSize(it) }
        }
        // Each unknown field reports its own size, and no tag size is added here. An empty map
        // adds 0.
        protoSize += this.unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    /**
     * Starts at the defaults. The chainable methods turn a null argument into the matching
     * default, while the set methods, used by merge, accept only non-null values.
     */
    class Builder {

        private var availableTimeWindows: List<TimeWindow> = DEFAULT_AVAILABLE_TIME_WINDOWS
        private var partner: LocalDeliveryPartner = DEFAULT_PARTNER
        private var itemSizeOptions: List<LocalItemSizeOption> = DEFAULT_ITEM_SIZE_OPTIONS
        private var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun getAvailableTimeWindows(): List<TimeWindow> = this.availableTimeWindows
        fun setAvailableTimeWindows(availableTimeWindows: List<TimeWindow>) {
            this.availableTimeWindows = availableTimeWindows
        }

        fun availableTimeWindows(availableTimeWindows: List<TimeWindow>?): Builder {
            this.availableTimeWindows = availableTimeWindows ?: DEFAULT_AVAILABLE_TIME_WINDOWS
            return this
        }

        fun getPartner(): LocalDeliveryPartner = this.partner
        fun setPartner(partner: LocalDeliveryPartner) {
            this.partner = partner
        }

        fun partner(partner: LocalDeliveryPartner?): Builder {
            this.partner = partner ?: DEFAULT_PARTNER
            return this
        }

        fun getItemSizeOptions(): List<LocalItemSizeOption> = this.itemSizeOptions
        fun setItemSizeOptions(itemSizeOptions: List<LocalItemSizeOption>) {
            this.itemSizeOptions = itemSizeOptions
        }

        fun itemSizeOptions(itemSizeOptions: List<LocalItemSizeOption>?): Builder {
            this.itemSizeOptions = itemSizeOptions ?: DEFAULT_ITEM_SIZE_OPTIONS
            return this
        }

        fun getUnknownFields(): Map<Int, UnknownField> = this.unknownFields
        fun setUnknownFields(unknownFields: Map<Int, UnknownField>) {
            this.unknownFields = unknownFields
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        /**
         * A nested class may assign the outer class's private fields in Kotlin, so the new
         * instance gets the builder's references directly.
         */
        fun build(): AdminGetAvailablePickupTimesResponse {
            val response = AdminGetAvailablePickupTimesResponse()
            response.availableTimeWindows = this.availableTimeWindows
            response.partner = this.partner
            response.itemSizeOptions = this.itemSizeOptions
            response.unknownFields = this.unknownFields
            return response
        }
    }

    override fun plus(other: AdminGetAvailablePickupTimesResponse?): AdminGetAvailablePickupTimesResponse =
        protoMergeImpl(other)

    companion object : Message.Companion<AdminGetAvailablePickupTimesResponse> {
        @JvmField
        val DEFAULT_AVAILABLE_TIME_WINDOWS: List<TimeWindow> = emptyList()

        @JvmField
        val DEFAULT_PARTNER: LocalDeliveryPartner = LocalDeliveryPartner()

        @JvmField
        val DEFAULT_ITEM_SIZE_OPTIONS: List<LocalItemSizeOption> = emptyList()

        // Starts from an empty instance, so any field the block does not set keeps its default.
        fun with(block: Builder.() -> Unit): AdminGetAvailablePickupTimesResponse =
            AdminGetAvailablePickupTimesResponse().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): AdminGetAvailablePickupTimesResponse = protoUnmarshal(arr)

        @Throws(IOException::class)
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): AdminGetAvailablePickupTimesResponse {
            var availableTimeWindows: List<TimeWindow> = emptyList()
            var partner = LocalDeliveryPartner()
            var itemSizeOptions: List<LocalItemSizeOption> = emptyList()
            // A tag of 0 ends the input and returns the built message, with the unknown fields the
            // unmarshaller collected.
            while (true) {
                // Tags other than 10, 18 and 26 go to unknownField and end up in the map returned
                // by unknownFields() at tag 0.
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder().availableTimeWindows(availableTimeWindows)
                        .partner(partner)
                        .itemSizeOptions(itemSizeOptions)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    // The list read so far is passed in and replaced by the result, so later
                    // occurrences of tag 10 build on the earlier ones.
                    10 -> availableTimeWindows = protoUnmarshal.readRepeatedMessage(availableTimeWindows, TimeWindow, true)
                    // Each occurrence of tag 18 replaces any partner read before it rather than
                    // merging with it.
                    18 -> partner = protoUnmarshal.readMessage(LocalDeliveryPartner)
                    26 -> itemSizeOptions = protoUnmarshal.readRepeatedMessage(itemSizeOptions, LocalItemSizeOption, true)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
