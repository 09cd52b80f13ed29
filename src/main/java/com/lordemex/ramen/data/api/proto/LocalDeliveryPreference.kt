/*
 * Holds a partner's local delivery preference as an immutable protobuf message with five fields,
 * and keeps any fields it does not recognise so they can be written back out. Instances are built
 * only by Builder.build, which copy, with, newBuilder and the companion decoder all reach.
 * Encoding writes a field only when it differs from its default, and protoSizeImpl tests the same
 * conditions so that the reported size matches the written bytes. Decoding reads tags until a zero
 * tag, keeps the last value seen for each scalar field, and appends time windows as they arrive.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Every property has a private setter, so only the nested Builder assigns them; changing a value
 * means building a new instance through copy or newBuilder.
 */
class LocalDeliveryPreference : Message<LocalDeliveryPreference>, Serializable {
    var partnerId: Int = LocalDeliveryPreference.DEFAULT_PARTNER_ID
        private set
    /**
     * This starts from fromValue(0), the same value as DEFAULT_LOCAL_RECEIVE_TYPE, so a freshly
     * constructed instance equals the default and skips this field when marshalled.
     */
    var localReceiveType: LocalReceiveType =
            LocalReceiveType.fromValue(0)
        private set
    var availableTimeWindows: List<TimeWindow> =
            emptyList()
        private set
    var deliveryNotes: String = LocalDeliveryPreference.DEFAULT_DELIVERY_NOTES
        private set
    var isSurchargeEnabled: Boolean = LocalDeliveryPreference.DEFAULT_IS_SURCHARGE_ENABLED
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * newBuilder seeds the builder with every current value, so the block only needs to set the
     * fields that change, and the receiver is left as it was.
     */
    fun copy(block: LocalDeliveryPreference.Builder.() -> Unit): LocalDeliveryPreference = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()
    override fun protoMarshal(): ByteArray = super.protoMarshal()
    override fun protoUnmarshal(inputStream: InputStream): LocalDeliveryPreference = super.protoUnmarshal(inputStream)
    override fun protoUnmarshal(arr: ByteArray): LocalDeliveryPreference = super.protoUnmarshal(arr)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * This delegates to the companion decoder, so the receiver's own field values play no part in
     * the result.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LocalDeliveryPreference = LocalDeliveryPreference.protoUnmarshal(protoUnmarshal)

    override val protoSize: Int
        get() = protoSizeImpl()

    override operator fun plus(other: LocalDeliveryPreference?): LocalDeliveryPreference = protoMergeImpl(other)

    override fun equals(other: Any?): Boolean {
        if (other is LocalDeliveryPreference) {
            // Lists compare element by element and maps compare entry by entry, so two messages
            // decoded from the same bytes are equal.
            return (((((partnerId == other.partnerId) && (localReceiveType == other.localReceiveType)) && (availableTimeWindows == other.availableTimeWindows)) && (deliveryNotes == other.deliveryNotes)) && (isSurchargeEnabled == other.isSurchargeEnabled) && (unknownFields == other.unknownFields))
        }
        return false
    }

    override fun hashCode(): Int {
        // Each field is folded in with a multiplier of 31, in the same order and over the same six
        // fields that equals compares, so equal messages hash alike.
        var hash = partnerId.hashCode()
        hash = hash * 31 + localReceiveType.hashCode()
        hash = hash * 31 + availableTimeWindows.hashCode()
        hash = hash * 31 + deliveryNotes.hashCode()
        hash = hash * 31 + isSurchargeEnabled.hashCode()
        hash = hash * 31 + unknownFields.hashCode()
        return hash
    }

    fun newBuilder(): Builder = Builder()
            .partnerId(partnerId)
            .localReceiveType(localReceiveType)
            .availableTimeWindows(availableTimeWindows)
            .deliveryNotes(deliveryNotes)
            .isSurchargeEnabled(isSurchargeEnabled)
            .unknownFields(unknownFields)

    // Fields equal to their defaults are not written
    fun LocalDeliveryPreference.protoMarshalImpl(protoMarshal: Marshaller) {
        if (partnerId != LocalDeliveryPreference.DEFAULT_PARTNER_ID) {
            // Each tag is the field number shifted left by three, plus the wire type: 8 is field 1
            // as a varint, 16 is field 2, 26 is field 3 length-delimited, 34 is field 4 and 40 is
            // field 5.
            protoMarshal.writeTag(8).writeInt32(partnerId)
        }
        if (localReceiveType != LocalDeliveryPreference.DEFAULT_LOCAL_RECEIVE_TYPE) {
            protoMarshal.writeTag(16).writeEnum(localReceiveType)
        }
        if (availableTimeWindows.isNotEmpty()) {
            // Each window gets its own tag 26 followed by its length-prefixed bytes; the list is
            // not packed.
            availableTimeWindows.forEach { protoMarshal.writeTag(26).writeMessage(it) }
        }
        if (deliveryNotes != LocalDeliveryPreference.DEFAULT_DELIVERY_NOTES) {
            protoMarshal.writeTag(34).writeString(deliveryNotes)
        }
        if (isSurchargeEnabled != LocalDeliveryPreference.DEFAULT_IS_SURCHARGE_ENABLED) {
            protoMarshal.writeTag(40).writeBool(isSurchargeEnabled)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Scalar fields come from other; repeated and unknown fields are concatenated
    fun LocalDeliveryPreference.protoMergeImpl(other: LocalDeliveryPreference?): LocalDeliveryPreference {
        val receiver = this
        // copy runs on other, so its scalar values end up in the result, while the list and map
        // are rebuilt with the receiver's entries first. For example, windows [A] plus [B, C]
        // gives [A, B, C]. A null other returns the receiver unchanged.
        return other?.copy {
            availableTimeWindows = receiver.availableTimeWindows + other.availableTimeWindows
            // With the map plus operator, keys present in both maps take other's entry.
            unknownFields = receiver.unknownFields + other.unknownFields
        } ?: this
    }

    fun LocalDeliveryPreference.protoSizeImpl(): Int {
        var protoSize = 0
        if (partnerId != LocalDeliveryPreference.DEFAULT_PARTNER_ID) {
            protoSize += Sizer.tagSize(1) + Sizer.int32Size(partnerId)
        }
        if (localReceiveType != LocalDeliveryPreference.DEFAULT_LOCAL_RECEIVE_TYPE) {
            protoSize += Sizer.tagSize(2) + Sizer.enumSize(localReceiveType)
        }
        if (availableTimeWindows.isNotEmpty()) {
            // The tag is counted once for each window, matching the one tag per element that
            // protoMarshalImpl writes.
            protoSize += (Sizer.tagSize(3) * availableTimeWindows.size) + availableTimeWindows.sumOf { Sizer.messageSize(it) }
        }
        if (deliveryNotes != LocalDeliveryPreference.DEFAULT_DELIVERY_NOTES) {
            protoSize += Sizer.tagSize(4) + Sizer.stringSize(deliveryNotes)
        }
        if (isSurchargeEnabled != LocalDeliveryPreference.DEFAULT_IS_SURCHARGE_ENABLED) {
            protoSize += Sizer.tagSize(5) + Sizer.boolSize(isSurchargeEnabled)
        }
        // Unknown fields are always added; an empty map contributes zero.
        protoSize += unknownFields.entries.sumOf { it.value.size() }
        return protoSize
    }


    /**
     * The defaults in this constructor match the companion constants, so Builder() with nothing
     * set builds a message equal to the default instance.
     */
    class Builder(var partnerId: Int = LocalDeliveryPreference.DEFAULT_PARTNER_ID, var localReceiveType: LocalReceiveType = LocalDeliveryPreference.DEFAULT_LOCAL_RECEIVE_TYPE, var availableTimeWindows: List<TimeWindow> = LocalDeliveryPreference.DEFAULT_AVAILABLE_TIME_WINDOWS, var deliveryNotes: String = LocalDeliveryPreference.DEFAULT_DELIVERY_NOTES, var isSurchargeEnabled: Boolean = LocalDeliveryPreference.DEFAULT_IS_SURCHARGE_ENABLED, var unknownFields: Map<Int, UnknownField> = emptyMap()) {
        /**
         * A null argument falls back to the field's default, so decoded or merged nulls never
         * reach the built message.
         */
        fun partnerId(partnerId: Int?): Builder = apply { this.partnerId = partnerId ?: LocalDeliveryPreference.DEFAULT_PARTNER_ID }

        fun localReceiveType(localReceiveType: LocalReceiveType?): Builder = apply { this.localReceiveType = localReceiveType ?: LocalDeliveryPreference.DEFAULT_LOCAL_RECEIVE_TYPE }

        fun availableTimeWindows(availableTimeWindows: List<TimeWindow>?): Builder = apply { this.availableTimeWindows = availableTimeWindows ?: LocalDeliveryPreference.DEFAULT_AVAILABLE_TIME_WINDOWS }

        fun deliveryNotes(deliveryNotes: String?): Builder = apply { this.deliveryNotes = deliveryNotes ?: LocalDeliveryPreference.DEFAULT_DELIVERY_NOTES }

        fun isSurchargeEnabled(isSurchargeEnabled: Boolean?): Builder = apply { this.isSurchargeEnabled = isSurchargeEnabled ?: LocalDeliveryPreference.DEFAULT_IS_SURCHARGE_ENABLED }

        /**
         * This setter takes no null and has no fallback, unlike the other field setters.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }

        fun build(): LocalDeliveryPreference {
            // Uses the no-argument constructor and then sets each property; nested classes may use
            // the outer class's private setters.
            val preference = LocalDeliveryPreference()
            preference.partnerId = partnerId
            preference.localReceiveType = localReceiveType
            preference.availableTimeWindows = availableTimeWindows
            preference.deliveryNotes = deliveryNotes
            preference.isSurchargeEnabled = isSurchargeEnabled
            preference.unknownFields = unknownFields
            return preference
        }
    }


    companion object : Message.Companion<LocalDeliveryPreference > {
        const val DEFAULT_PARTNER_ID: Int = 0

        @JvmField
        val DEFAULT_LOCAL_RECEIVE_TYPE: LocalReceiveType = LocalReceiveType.fromValue(0)

        @JvmField
        val DEFAULT_AVAILABLE_TIME_WINDOWS: List<TimeWindow> = emptyList()

        const val DEFAULT_DELIVERY_NOTES: String = ""

        const val DEFAULT_IS_SURCHARGE_ENABLED: Boolean = false

        /**
         * Starts from a default instance, so any field the block leaves unset keeps its default.
         */
        fun with(block: LocalDeliveryPreference.Builder.() -> Unit): LocalDeliveryPreference = LocalDeliveryPreference().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): LocalDeliveryPreference = protoUnmarshal(arr)

        override fun protoUnmarshal(arr: ByteArray): LocalDeliveryPreference = super.protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LocalDeliveryPreference {
            // These locals start at the same values as the companion defaults, so a field missing
            // from the input decodes to its default.
            var partnerId = 0
            var localReceiveType: LocalReceiveType = LocalReceiveType.fromValue(0)
            var availableTimeWindows: List<TimeWindow> = emptyList()
            var deliveryNotes = ""
            var isSurchargeEnabled = false
            while (true) {
                // An unrecognised tag goes to unknownField(), and the fields collected that way
                // are attached to the result when the terminating zero tag is read.
                when (protoUnmarshal.readTag()) {
                    // Tag 0 marks the end of the input
                    0 -> return Builder()
                            .partnerId(partnerId)
                            .localReceiveType(localReceiveType)
                            .availableTimeWindows(availableTimeWindows)
                            .deliveryNotes(deliveryNotes)
                            .isSurchargeEnabled(isSurchargeEnabled)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                    8 -> partnerId = protoUnmarshal.readInt32()
                    16 -> localReceiveType = protoUnmarshal.readEnum(LocalReceiveType.Companion)
                    // Passing the current list lets each occurrence of tag 26 add to the windows
                    // read so far, rather than replacing them.
                    26 -> availableTimeWindows = protoUnmarshal.readRepeatedMessage(availableTimeWindows, TimeWindow.Companion, true)
                    34 -> deliveryNotes = protoUnmarshal.readString()
                    40 -> isSurchargeEnabled = protoUnmarshal.readBool()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
