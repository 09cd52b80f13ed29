/*
 * Holds a surcharge message with three strings and one Int, and converts it to and from protobuf
 * wire format. Callers outside the class cannot set its properties; the Builder fills them, and
 * copy, with, merging and decoding all produce a new instance through it. Encoding and sizing both
 * skip any field equal to its companion default, so they agree on which fields appear. Decoding
 * reads tags until it gets a 0 tag, keeps the last value seen for a repeated field, and stores
 * unrecognised fields in unknownFields so that encoding writes them out again.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class LocalSurchargeInfo : Message<LocalSurchargeInfo>, Serializable {

    var title: String = ""
        private set

    var description: String = ""
        private set

    var subDescription: String = ""
        private set

    var shippingPriceIncludingSurcharge: Int = 0
        private set

    /**
     * Holds fields the decoder did not recognise; equals and hashCode compare them, and
     * marshalling and sizing include them.
     */
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    override val protoSize: Int
        get() = protoSizeImpl()

    fun encode(): ByteArray = protoMarshal()

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    override operator fun plus(other: LocalSurchargeInfo?): LocalSurchargeInfo = protoMergeImpl(other)

    /**
     * Ignores this instance's values and returns a newly decoded message from the companion.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LocalSurchargeInfo =
        Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Takes every known field from m, even fields left at their defaults, and combines only the
     * unknown fields. For a key in both maps, m's entry wins because Map plus keeps the right-hand
     * value. A null m returns this message unchanged.
     */
    fun LocalSurchargeInfo.protoMergeImpl(m: LocalSurchargeInfo?): LocalSurchargeInfo {
        return m?.copy {
            it.unknownFields = this@protoMergeImpl.unknownFields + m.unknownFields
        } ?: this
    }

    // Only fields that differ from their defaults are written
    fun LocalSurchargeInfo.protoMarshalImpl(protoMarshal: Marshaller) {
        // Each tag is the field number shifted left three bits plus the wire type. For example, 10
        // is field 1 length-delimited and 32 is field 4 varint.
        if (title != DEFAULT_TITLE) {
            protoMarshal.writeTag(10).writeString(title)
        }
        if (description != DEFAULT_DESCRIPTION) {
            protoMarshal.writeTag(18).writeString(description)
        }
        if (subDescription != DEFAULT_SUB_DESCRIPTION) {
            protoMarshal.writeTag(26).writeString(subDescription)
        }
        if (shippingPriceIncludingSurcharge != DEFAULT_SHIPPING_PRICE_INCLUDING_SURCHARGE) {
            protoMarshal.writeTag(32).writeInt32(shippingPriceIncludingSurcharge)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    fun LocalSurchargeInfo.protoSizeImpl(): Int {
        var protoSize = 0
        if (title != DEFAULT_TITLE) {
            // Sizer takes the bare field number, such as 1, where the marshaller writes the full
            // tag, such as 10. A title equal to "" adds nothing, so an all-default message with no
            // unknown fields has size 0.
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(title)
        }
        if (description != DEFAULT_DESCRIPTION) {
            protoSize += Sizer.tagSize(2) + Sizer.stringSize(description)
        }
        if (subDescription != DEFAULT_SUB_DESCRIPTION) {
            protoSize += Sizer.tagSize(3) + Sizer.stringSize(subDescription)
        }
        if (shippingPriceIncludingSurcharge != DEFAULT_SHIPPING_PRICE_INCLUDING_SURCHARGE) {
            protoSize += Sizer.tagSize(4) + Sizer.int32Size(shippingPriceIncludingSurcharge)
        }
        var unknownSize = 0
        // Each unknown field reports its own size.
        for (entry in unknownFields.entries) {
            unknownSize += entry.value.size()
        }
        return protoSize + unknownSize
    }

    /**
     * Seeds a Builder with the current values, so edits in copy start from this message.
     */
    fun newBuilder(): Builder = Builder()
        .title(title)
        .description(description)
        .subDescription(subDescription)
        .shippingPriceIncludingSurcharge(shippingPriceIncludingSurcharge)
        .unknownFields(unknownFields)

    /**
     * The block edits the seeded builder and build returns a new message, so this one is left
     * unchanged.
     */
    fun copy(block: (Builder) -> Unit) = newBuilder().also(block).build()

    override fun equals(other: Any?): Boolean {
        if (other !is LocalSurchargeInfo) return false

        return title == other.title
            && description == other.description
            && subDescription == other.subDescription
            && shippingPriceIncludingSurcharge == other.shippingPriceIncludingSurcharge
            && unknownFields == other.unknownFields
    }

    /**
     * Mixes the same five fields that equals compares, so equal messages give equal hashes.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + subDescription.hashCode()
        result = 31 * result + shippingPriceIncludingSurcharge.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    class Builder {
        var title: String = DEFAULT_TITLE
        var description: String = DEFAULT_DESCRIPTION
        var subDescription: String = DEFAULT_SUB_DESCRIPTION
        var shippingPriceIncludingSurcharge: Int = DEFAULT_SHIPPING_PRICE_INCLUDING_SURCHARGE
        var unknownFields: Map<Int, UnknownField> = mapOf()

        /**
         * A null argument falls back to the default, so a built message never holds null.
         */
        fun title(value: String?) = apply { this.title = value ?: DEFAULT_TITLE }

        fun description(value: String?) = apply { this.description = value ?: DEFAULT_DESCRIPTION }

        fun subDescription(value: String?) = apply { this.subDescription = value ?: DEFAULT_SUB_DESCRIPTION }

        fun shippingPriceIncludingSurcharge(value: Int?) = apply { this.shippingPriceIncludingSurcharge = value ?: DEFAULT_SHIPPING_PRICE_INCLUDING_SURCHARGE }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build(): LocalSurchargeInfo {
            // The nested Builder can reach the outer class's private setters, which is the only
            // way these fields get assigned.
            val message = LocalSurchargeInfo()
            message.title = title
            message.description = description
            message.subDescription = subDescription
            message.shippingPriceIncludingSurcharge = shippingPriceIncludingSurcharge
            message.unknownFields = unknownFields
            return message
        }
    }

    companion object : Message.Companion<LocalSurchargeInfo> {
        /**
         * Marshalling and sizing read these values at call time, so reassigning one changes which
         * values are omitted.
         */
        @JvmField
        var DEFAULT_TITLE: String = ""
        @JvmField
        var DEFAULT_DESCRIPTION: String = ""
        @JvmField
        var DEFAULT_SUB_DESCRIPTION: String = ""
        @JvmField
        val DEFAULT_SHIPPING_PRICE_INCLUDING_SURCHARGE: Int = 0

        /**
         * Starts from an all-default message before the block runs.
         */
        fun with(block: (Builder) -> Unit) = LocalSurchargeInfo().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray) = protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LocalSurchargeInfo {
            // Starting from the defaults means fields absent from the input stay at their default
            // values.
            var title = ""
            var description = ""
            var subDescription = ""
            var shippingPriceIncludingSurcharge = 0
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // A 0 tag ends the loop, and the message is built from what was read, plus any
                    // collected unknown fields.
                    0 -> return Builder()
                        .title(title)
                        .description(description)
                        .subDescription(subDescription)
                        .shippingPriceIncludingSurcharge(shippingPriceIncludingSurcharge)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()

                    // If a tag repeats, the later value overwrites the earlier one.
                    10 -> title = protoUnmarshal.readString()
                    18 -> description = protoUnmarshal.readString()
                    26 -> subDescription = protoUnmarshal.readString()
                    32 -> shippingPriceIncludingSurcharge = protoUnmarshal.readInt32()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
