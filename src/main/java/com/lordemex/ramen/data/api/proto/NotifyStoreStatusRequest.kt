/*
 * Represents one protobuf message with eleven scalar fields plus any unrecognized fields, and
 * converts it to and from the wire format through the panpanini Marshaller, Unmarshaller and
 * Sizer. Outside code cannot change a message after it is built: values are set only in
 * Builder.build, which newBuilder, copy, the companion's with and protoUnmarshal all end in.
 * Encoding writes a field only when it differs from its DEFAULT_ constant, and protoSizeImpl
 * repeats the same checks so that size and output stay in step. Decoding reads tags until it meets
 * a 0 tag, then fills a Builder, so a field absent from the bytes reads back as its default.
 * Merging with plus keeps the other message's values and joins both unknown-field maps.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

/**
 * Implements Message so the library can marshal, size, merge and unmarshal it generically, and
 * Serializable so instances can go through Java serialization.
 */
class NotifyStoreStatusRequest : Message<NotifyStoreStatusRequest>, Serializable {
    /**
     * The setters are private, so outside code changes a value only by building a new instance;
     * each field starts at the same value as its DEFAULT_ constant.
     */
    var camsUniqueID: String = ""
        private set
    var lordemexUniqueID: String = ""
        private set
    var timestamp: String = ""
        private set
    var storeNumber: Int = 0
        private set
    var boxHeight: String = ""
        private set
    var boxLength: String = ""
        private set
    var boxWidth: String = ""
        private set
    var weight: String = ""
        private set
    var packingServiceLevel: String = ""
        private set
    var unshippableOversized: Boolean = false
        private set
    var unshippableProhibited: Boolean = false
        private set
    /**
     * Holds tags the decoder did not recognize, keyed by int; they are written back on encode and
     * counted in the size.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * Each tag is (field number shl 3) or wire type. camsUniqueID is field 1 with length-delimited
     * type 2, so 1*8+2 = 10; storeNumber is field 4 with varint type 0, so 4*8 = 32. A field equal
     * to its default is skipped, so "", 0 or false produce no bytes and decode back to the same
     * value. Fields go out in field-number order, and unknown fields go last.
     */
    fun NotifyStoreStatusRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        if (camsUniqueID != DEFAULT_CAMS_UNIQUE_I_D) {
            protoMarshal.writeTag(10).writeString(camsUniqueID)
        }
        if (lordemexUniqueID != DEFAULT_LORDEMEX_UNIQUE_I_D) {
            protoMarshal.writeTag(18).writeString(lordemexUniqueID)
        }
        if (timestamp != DEFAULT_TIMESTAMP) {
            protoMarshal.writeTag(26).writeString(timestamp)
        }
        if (storeNumber != DEFAULT_STORE_NUMBER) {
            protoMarshal.writeTag(32).writeInt32(storeNumber)
        }
        if (boxHeight != DEFAULT_BOX_HEIGHT) {
            protoMarshal.writeTag(42).writeString(boxHeight)
        }
        if (boxLength != DEFAULT_BOX_LENGTH) {
            protoMarshal.writeTag(50).writeString(boxLength)
        }
        if (boxWidth != DEFAULT_BOX_WIDTH) {
            protoMarshal.writeTag(58).writeString(boxWidth)
        }
        if (weight != DEFAULT_WEIGHT) {
            protoMarshal.writeTag(66).writeString(weight)
        }
        if (packingServiceLevel != DEFAULT_PACKING_SERVICE_LEVEL) {
            protoMarshal.writeTag(74).writeString(packingServiceLevel)
        }
        if (unshippableOversized != DEFAULT_UNSHIPPABLE_OVERSIZED) {
            protoMarshal.writeTag(80).writeBool(unshippableOversized)
        }
        if (unshippableProhibited != DEFAULT_UNSHIPPABLE_PROHIBITED) {
            protoMarshal.writeTag(88).writeBool(unshippableProhibited)
        }

        // Unknown fields are written only when present, so tags this class does not know survive a
        // decode and encode round trip.
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * Recomputed on every read, with nothing cached.
     */
    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Passes field numbers rather than the combined tag values that writeTag takes, because
     * Sizer.tagSize takes the number. Each branch skips exactly the fields that protoMarshalImpl
     * skips, so the total covers the same fields that are written; a change to one method needs
     * the same change in the other.
     */
    fun NotifyStoreStatusRequest.protoSizeImpl(): Int {
        var protoSize = 0
        if (camsUniqueID != DEFAULT_CAMS_UNIQUE_I_D) {
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(camsUniqueID)
        }
        if (lordemexUniqueID != DEFAULT_LORDEMEX_UNIQUE_I_D) {
            protoSize += Sizer.tagSize(2) + Sizer.stringSize(lordemexUniqueID)
        }
        if (timestamp != DEFAULT_TIMESTAMP) {
            protoSize += Sizer.tagSize(3) + Sizer.stringSize(timestamp)
        }
        if (storeNumber != DEFAULT_STORE_NUMBER) {
            protoSize += Sizer.tagSize(4) + Sizer.int32Size(storeNumber)
        }
        if (boxHeight != DEFAULT_BOX_HEIGHT) {
            protoSize += Sizer.tagSize(5) + Sizer.stringSize(boxHeight)
        }
        if (boxLength != DEFAULT_BOX_LENGTH) {
            protoSize += Sizer.tagSize(6) + Sizer.stringSize(boxLength)
        }
        if (boxWidth != DEFAULT_BOX_WIDTH) {
            protoSize += Sizer.tagSize(7) + Sizer.stringSize(boxWidth)
        }
        if (weight != DEFAULT_WEIGHT) {
            protoSize += Sizer.tagSize(8) + Sizer.stringSize(weight)
        }
        if (packingServiceLevel != DEFAULT_PACKING_SERVICE_LEVEL) {
            protoSize += Sizer.tagSize(9) + Sizer.stringSize(packingServiceLevel)
        }
        if (unshippableOversized != DEFAULT_UNSHIPPABLE_OVERSIZED) {
            protoSize += Sizer.tagSize(10) + Sizer.boolSize(unshippableOversized)
        }
        if (unshippableProhibited != DEFAULT_UNSHIPPABLE_PROHIBITED) {
            protoSize += Sizer.tagSize(11) + Sizer.boolSize(unshippableProhibited)
        }


        // Each unknown field reports its own size, and sumOf gives 0 for an empty map.
        protoSize += unknownFields.entries.sumOf { it.value.size() }

        return protoSize
    }

    /**
     * Starts from newBuilder, so the block sees this message's current values and overrides only
     * what it sets; build returns a new instance and this one keeps its values.
     */
    fun copy(block: Builder.() -> Unit): NotifyStoreStatusRequest {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    /**
     * Relies on the no-argument protoMarshal supplied by Message to produce the encoded bytes of
     * this message.
     */
    fun encode(): ByteArray = protoMarshal()

    /**
     * Lets callers write a + b; protoMergeImpl decides which values win.
     */
    override operator fun plus(other: NotifyStoreStatusRequest?): NotifyStoreStatusRequest = protoMergeImpl(other)

    // Returns a copy of the other message; this message is kept only when other is null
    fun NotifyStoreStatusRequest.protoMergeImpl(other: NotifyStoreStatusRequest?): NotifyStoreStatusRequest = when {
        other == null -> this
        else -> other.copy {
            // Inside the copy block, unknownFields is the builder's property. Map plus keeps this
            // message's entries and lets other's entries replace any duplicate key, so if key 5 is
            // in both maps the value from other is kept.
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        }
    }

    /**
     * Ignores this message's values and delegates to the companion, so the result depends only on
     * the unmarshaller's input.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): NotifyStoreStatusRequest =
            Companion.protoUnmarshal(protoUnmarshal)

    /**
     * unknownFields are compared too, so two messages with the same eleven values but different
     * unrecognized tags are not equal.
     */
    override fun equals(other: Any?): Boolean = other is NotifyStoreStatusRequest &&
            camsUniqueID == other.camsUniqueID &&
            lordemexUniqueID == other.lordemexUniqueID &&
            timestamp == other.timestamp &&
            storeNumber == other.storeNumber &&
            boxHeight == other.boxHeight &&
            boxLength == other.boxLength &&
            boxWidth == other.boxWidth &&
            weight == other.weight &&
            packingServiceLevel == other.packingServiceLevel &&
            unshippableOversized == other.unshippableOversized &&
            unshippableProhibited == other.unshippableProhibited &&
            unknownFields == other.unknownFields

    /**
     * Folds each field in the same order as equals, using the usual multiplier of 31; Int overflow
     * wraps around in Kotlin, so the result stays an Int.
     */
    override fun hashCode(): Int {
        var result = camsUniqueID.hashCode()
        result = result * 31 + lordemexUniqueID.hashCode()
        result = result * 31 + timestamp.hashCode()
        result = result * 31 + storeNumber.hashCode()
        result = result * 31 + boxHeight.hashCode()
        result = result * 31 + boxLength.hashCode()
        result = result * 31 + boxWidth.hashCode()
        result = result * 31 + weight.hashCode()
        result = result * 31 + packingServiceLevel.hashCode()
        result = result * 31 + unshippableOversized.hashCode()
        result = result * 31 + unshippableProhibited.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    /**
     * Copies every field, unknownFields included, into a fresh Builder, so later changes to the
     * builder do not touch this message.
     */
    fun newBuilder(): Builder = Builder()
            .camsUniqueID(camsUniqueID)
            .lordemexUniqueID(lordemexUniqueID)
            .timestamp(timestamp)
            .storeNumber(storeNumber)
            .boxHeight(boxHeight)
            .boxLength(boxLength)
            .boxWidth(boxWidth)
            .weight(weight)
            .packingServiceLevel(packingServiceLevel)
            .unshippableOversized(unshippableOversized)
            .unshippableProhibited(unshippableProhibited)
            .unknownFields(unknownFields)

    /**
     * Its properties can be assigned directly inside a with or copy block or set through the
     * chained methods below. Every property starts at its default, so an untouched builder yields
     * a message that encodes to zero bytes.
     */
    class Builder {
        var camsUniqueID: String = DEFAULT_CAMS_UNIQUE_I_D
        var lordemexUniqueID: String = DEFAULT_LORDEMEX_UNIQUE_I_D
        var timestamp: String = DEFAULT_TIMESTAMP
        var storeNumber: Int = DEFAULT_STORE_NUMBER
        var boxHeight: String = DEFAULT_BOX_HEIGHT
        var boxLength: String = DEFAULT_BOX_LENGTH
        var boxWidth: String = DEFAULT_BOX_WIDTH
        var weight: String = DEFAULT_WEIGHT
        var packingServiceLevel: String = DEFAULT_PACKING_SERVICE_LEVEL
        var unshippableOversized: Boolean = DEFAULT_UNSHIPPABLE_OVERSIZED
        var unshippableProhibited: Boolean = DEFAULT_UNSHIPPABLE_PROHIBITED
        var unknownFields: Map<Int, UnknownField> = mapOf()

        // A null argument resets the field to DEFAULT_CAMS_UNIQUE_I_D instead of being rejected;
        // the other nullable setters below follow the same rule.
        fun camsUniqueID(camsUniqueID: String?): Builder {
            this.camsUniqueID = camsUniqueID ?: DEFAULT_CAMS_UNIQUE_I_D
            return this
        }

        fun lordemexUniqueID(lordemexUniqueID: String?): Builder {
            this.lordemexUniqueID = lordemexUniqueID ?: DEFAULT_LORDEMEX_UNIQUE_I_D
            return this
        }

        fun timestamp(timestamp: String?): Builder {
            this.timestamp = timestamp ?: DEFAULT_TIMESTAMP
            return this
        }

        fun storeNumber(storeNumber: Int?): Builder {
            this.storeNumber = storeNumber ?: DEFAULT_STORE_NUMBER
            return this
        }

        fun boxHeight(boxHeight: String?): Builder {
            this.boxHeight = boxHeight ?: DEFAULT_BOX_HEIGHT
            return this
        }

        fun boxLength(boxLength: String?): Builder {
            this.boxLength = boxLength ?: DEFAULT_BOX_LENGTH
            return this
        }

        fun boxWidth(boxWidth: String?): Builder {
            this.boxWidth = boxWidth ?: DEFAULT_BOX_WIDTH
            return this
        }

        fun weight(weight: String?): Builder {
            this.weight = weight ?: DEFAULT_WEIGHT
            return this
        }

        fun packingServiceLevel(packingServiceLevel: String?): Builder {
            this.packingServiceLevel = packingServiceLevel ?: DEFAULT_PACKING_SERVICE_LEVEL
            return this
        }

        fun unshippableOversized(unshippableOversized: Boolean?): Builder {
            this.unshippableOversized = unshippableOversized ?: DEFAULT_UNSHIPPABLE_OVERSIZED
            return this
        }

        fun unshippableProhibited(unshippableProhibited: Boolean?): Builder {
            this.unshippableProhibited = unshippableProhibited ?: DEFAULT_UNSHIPPABLE_PROHIBITED
            return this
        }

        // Stores the given map as the builder's value; unlike the other setters it does not accept
        // null.
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        // Can assign the private setters because Builder is nested in the class. The builder stays
        // usable afterwards and can build further instances.
        fun build(): NotifyStoreStatusRequest {
            val request = NotifyStoreStatusRequest()
            request.camsUniqueID = this.camsUniqueID
            request.lordemexUniqueID = this.lordemexUniqueID
            request.timestamp = this.timestamp
            request.storeNumber = this.storeNumber
            request.boxHeight = this.boxHeight
            request.boxLength = this.boxLength
            request.boxWidth = this.boxWidth
            request.weight = this.weight
            request.packingServiceLevel = this.packingServiceLevel
            request.unshippableOversized = this.unshippableOversized
            request.unshippableProhibited = this.unshippableProhibited
            request.unknownFields = this.unknownFields
            return request
        }
    }

    /**
     * Besides the defaults, provides the ways to create a message without an existing instance:
     * decode from bytes, with from a builder block, and protoUnmarshal from an Unmarshaller.
     */
    companion object : Message.Companion<NotifyStoreStatusRequest> {
        @JvmField var DEFAULT_CAMS_UNIQUE_I_D: String = ""
        @JvmField var DEFAULT_LORDEMEX_UNIQUE_I_D: String = ""
        @JvmField var DEFAULT_TIMESTAMP: String = ""
        const val DEFAULT_STORE_NUMBER: Int = 0
        @JvmField var DEFAULT_BOX_HEIGHT: String = ""
        @JvmField var DEFAULT_BOX_LENGTH: String = ""
        @JvmField var DEFAULT_BOX_WIDTH: String = ""
        @JvmField var DEFAULT_WEIGHT: String = ""
        @JvmField var DEFAULT_PACKING_SERVICE_LEVEL: String = ""
        const val DEFAULT_UNSHIPPABLE_OVERSIZED: Boolean = false
        const val DEFAULT_UNSHIPPABLE_PROHIBITED: Boolean = false

        @JvmStatic
        fun decode(arr: ByteArray): NotifyStoreStatusRequest = protoUnmarshal(arr)

        /**
         * Unlike copy, the block starts from an all-default Builder, so any field it does not set
         * keeps its default.
         */
        fun with(block: Builder.() -> Unit): NotifyStoreStatusRequest {
            val builder = Builder()
            builder.block()
            return builder.build()
        }

        /**
         * The locals start at the defaults, so a field missing from the input keeps its default;
         * when a tag appears more than once, the later value replaces the earlier one.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): NotifyStoreStatusRequest {
            var camsUniqueID: String = ""
            var lordemexUniqueID: String = ""
            var timestamp: String = ""
            var storeNumber: Int = DEFAULT_STORE_NUMBER
            var boxHeight: String = ""
            var boxLength: String = ""
            var boxWidth: String = ""
            var weight: String = ""
            var packingServiceLevel: String = ""
            var unshippableOversized: Boolean = DEFAULT_UNSHIPPABLE_OVERSIZED
            var unshippableProhibited: Boolean = DEFAULT_UNSHIPPABLE_PROHIBITED
            while (true) {
                // A tag of 0 is taken as the end of input and builds the result. Any tag not
                // listed is passed to protoUnmarshal.unknownField() and the loop goes on; the map
                // from protoUnmarshal.unknownFields() becomes the message's unknownFields.
                when (protoUnmarshal.readTag()) {
                    10 /* 1.string */ -> camsUniqueID = protoUnmarshal.readString()
                    18 /* 2.string */ -> lordemexUniqueID = protoUnmarshal.readString()
                    26 /* 3.string */ -> timestamp = protoUnmarshal.readString()
                    // Tag 32 is field 4 with varint wire type 0, read as an Int.
                    32 /* 4.int32 */ -> storeNumber = protoUnmarshal.readInt32()
                    42 /* 5.string */ -> boxHeight = protoUnmarshal.readString()
                    50 /* 6.string */ -> boxLength = protoUnmarshal.readString()
                    58 /* 7.string */ -> boxWidth = protoUnmarshal.readString()
                    66 /* 8.string */ -> weight = protoUnmarshal.readString()
                    74 /* 9.string */ -> packingServiceLevel = protoUnmarshal.readString()
                    // Tags 80 and 88 are fields 10 and 11 with varint type 0, read as booleans.
                    80 /* 10.bool */ -> unshippableOversized = protoUnmarshal.readBool()
                    88 /* 11.bool */ -> unshippableProhibited = protoUnmarshal.readBool()
                    0 -> return Builder()
                            .camsUniqueID(camsUniqueID)
                            .lordemexUniqueID(lordemexUniqueID)
                            .timestamp(timestamp)
                            .storeNumber(storeNumber)
                            .boxHeight(boxHeight)
                            .boxLength(boxLength)
                            .boxWidth(boxWidth)
                            .weight(weight)
                            .packingServiceLevel(packingServiceLevel)
                            .unshippableOversized(unshippableOversized)
                            .unshippableProhibited(unshippableProhibited)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
