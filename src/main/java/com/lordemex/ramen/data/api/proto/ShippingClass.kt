/*
 * Defines a protocol-buffer message for a shipping class, with sixteen typed fields plus unknown
 * fields, and converts it to and from the binary wire format through the panpanini Marshaller,
 * Unmarshaller and Sizer. Instances cannot be changed from outside. Values are set through the
 * nested Builder: from scratch via with, from an existing message via newBuilder or copy, or by
 * the companion's protoUnmarshal, which gathers decoded values into locals and then runs them
 * through a Builder. Encoding and size computation both skip every field that equals its companion
 * default, and they must test the same conditions so declared lengths match written bytes.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class ShippingClass : Message<ShippingClass>, Serializable {

    /**
     * Field 1 on the wire. Each property has a private setter, so only code inside this class,
     * including Builder.build, can assign it.
     */
    var id: Int = 0
        private set
    var name: String = ""
        private set
    var description: String = ""
        private set
    var fee: Int = 0
        private set
    var carrier: String = ""
        private set
    var carrierDisplayName: String = ""
        private set
    var requestClass: String = ""
        private set
    var requestClassDisplayName: String = ""
        private set
    /**
     * Field 9, a nested message. A value equal to DEFAULT_WEIGHT_RANGE is not written.
     */
    var weightRange: WeightRange = WeightRange()
        private set
    /**
     * Field 11. The enum entry for value 0 is the default and is left off the wire.
     */
    var shippingCarrierID: ShippingCarrierID = ShippingCarrierID.fromValue(0)
        private set
    var etaForSeller: String = ""
        private set
    var savings: String = ""
        private set
    var retailRate: String = ""
        private set
    var displayOrder: Int = 0
        private set
    /**
     * Field 17, encoded as a fixed 32-bit float. 0.0f is the default and is skipped.
     */
    var packageSize: Float = 0.0f
        private set
    var handlingType: ShippingHandlingType = ShippingHandlingType.fromValue(0)
        private set
    /**
     * Fields not recognised while decoding, keyed by field number. They are written back on
     * encode, counted in protoSize and compared in equals.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Enum with a single entry. Both lookup functions map any input, listed or not, to SOYO, so a
     * lookup here always returns an entry.
     */
    enum class ReservedId(override val value: Int) : Message.Enum {
        SOYO(0);

        override fun toString(): String {
            return name
        }

        companion object : Message.Enum.Companion<ReservedId> {
            @JvmStatic
            override fun fromValue(value: Int) = when (value) {
                0 -> SOYO
                else -> SOYO
            }

            @JvmStatic
            fun fromName(name: String) = when (name) {
                "SOYO" -> SOYO
                else -> SOYO
            }
        }
    }

    /**
     * Starts a Builder prefilled with this message's values, lets block change some of them, and
     * builds a new instance; this message keeps its values. Example: copy { fee = 500 } keeps
     * every other field and replaces only fee.
     */
    fun copy(block: (Builder.() -> Unit)): ShippingClass {
        val builder = newBuilder()
        block(builder)
        return builder.build()
    }

    /**
     * Delegates to the no-argument protoMarshal of the Message interface; decode in the companion
     * is its counterpart.
     */
    fun encode(): ByteArray {
        return protoMarshal()
    }

    /**
     * All sixteen fields and unknownFields must match. `and` evaluates every comparison rather
     * than stopping at the first mismatch. Two messages that differ only in unknown fields are not
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is ShippingClass) return false
        return (id == other.id) and
            (name == other.name) and
            (description == other.description) and
            (fee == other.fee) and
            (carrier == other.carrier) and
            (carrierDisplayName == other.carrierDisplayName) and
            (requestClass == other.requestClass) and
            (requestClassDisplayName == other.requestClassDisplayName) and
            (weightRange == other.weightRange) and
            (shippingCarrierID == other.shippingCarrierID) and
            (etaForSeller == other.etaForSeller) and
            (savings == other.savings) and
            (retailRate == other.retailRate) and
            (displayOrder == other.displayOrder) and
            (packageSize == other.packageSize) and
            (handlingType == other.handlingType) and (unknownFields == other.unknownFields)
    }

    override fun hashCode(): Int {
        // Folds each field's hash as result * 31 + next, in the same field order as equals, so
        // equal messages hash alike. The Int arithmetic wraps on overflow.
        var result = id.hashCode()
        result = result * 31 + name.hashCode()
        result = result * 31 + description.hashCode()
        result = result * 31 + fee.hashCode()
        result = result * 31 + carrier.hashCode()
        result = result * 31 + carrierDisplayName.hashCode()
        result = result * 31 + requestClass.hashCode()
        result = result * 31 + requestClassDisplayName.hashCode()
        result = result * 31 + weightRange.hashCode()
        result = result * 31 + shippingCarrierID.hashCode()
        result = result * 31 + etaForSeller.hashCode()
        result = result * 31 + savings.hashCode()
        result = result * 31 + retailRate.hashCode()
        result = result * 31 + displayOrder.hashCode()
        result = result * 31 + packageSize.hashCode()
        result = result * 31 + handlingType.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    /**
     * Each value passes through the Builder's setter. None is null here, so no default is
     * substituted and the builder mirrors this message exactly.
     */
    fun newBuilder(): Builder {
        return Builder()
            .id(id)
            .name(name)
            .description(description)
            .fee(fee)
            .carrier(carrier)
            .carrierDisplayName(carrierDisplayName)
            .requestClass(requestClass)
            .requestClassDisplayName(requestClassDisplayName)
            .weightRange(weightRange)
            .shippingCarrierID(shippingCarrierID)
            .etaForSeller(etaForSeller)
            .savings(savings)
            .retailRate(retailRate)
            .displayOrder(displayOrder)
            .packageSize(packageSize)
            .handlingType(handlingType)
            .unknownFields(unknownFields)
    }

    /**
     * Merging with null returns this same instance; otherwise see protoMergeImpl.
     */
    override operator fun plus(other: ShippingClass?): ShippingClass {
        return protoMergeImpl(other)
    }

    /**
     * Recomputed on every read rather than cached, so each access walks all fields again.
     */
    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    /**
     * Ignores the receiver's own values and returns a fresh message from the companion decoder.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ShippingClass {
        return Companion.protoUnmarshal(protoUnmarshal)
    }

    /**
     * Each tag is the field number shifted left by three, combined with the wire type. For
     * example, 8 is field 1 as a varint, 18 is field 2 length-delimited, 141 is 17 * 8 + 5 for a
     * fixed 32-bit float and 144 is 18 * 8 + 0. Fields go out in ascending number order, each only
     * when it differs from its default, and unknown fields are appended last.
     */
    fun ShippingClass.protoMarshalImpl(protoMarshal: Marshaller) {
        if (id != DEFAULT_ID) {
            protoMarshal.writeTag(8).writeInt32(id)
        }
        if (name != DEFAULT_NAME) {
            protoMarshal.writeTag(18).writeString(name)
        }
        if (description != DEFAULT_DESCRIPTION) {
            protoMarshal.writeTag(26).writeString(description)
        }
        if (fee != DEFAULT_FEE) {
            protoMarshal.writeTag(32).writeInt32(fee)
        }
        if (carrier != DEFAULT_CARRIER) {
            protoMarshal.writeTag(42).writeString(carrier)
        }
        if (carrierDisplayName != DEFAULT_CARRIER_DISPLAY_NAME) {
            protoMarshal.writeTag(50).writeString(carrierDisplayName)
        }
        if (requestClass != DEFAULT_REQUEST_CLASS) {
            protoMarshal.writeTag(58).writeString(requestClass)
        }
        if (requestClassDisplayName != DEFAULT_REQUEST_CLASS_DISPLAY_NAME) {
            protoMarshal.writeTag(66).writeString(requestClassDisplayName)
        }
        if (weightRange != DEFAULT_WEIGHT_RANGE) {
            // Tag 74 is field 9, length-delimited, so the nested message goes out with a length
            // prefix ahead of its own fields.
            protoMarshal.writeTag(74).writeMessage(weightRange)
        }
        if (shippingCarrierID != DEFAULT_SHIPPING_CARRIER_I_D) {
            // Tag 88 is field 11 with wire type 0; the enum travels as its numeric value.
            protoMarshal.writeTag(88).writeEnum(shippingCarrierID)
        }
        if (etaForSeller != DEFAULT_ETA_FOR_SELLER) {
            protoMarshal.writeTag(98).writeString(etaForSeller)
        }
        if (savings != DEFAULT_SAVINGS) {
            protoMarshal.writeTag(106).writeString(savings)
        }
        if (retailRate != DEFAULT_RETAIL_RATE) {
            protoMarshal.writeTag(114).writeString(retailRate)
        }
        if (displayOrder != DEFAULT_DISPLAY_ORDER) {
            protoMarshal.writeTag(120).writeInt32(displayOrder)
        }
        if (packageSize != DEFAULT_PACKAGE_SIZE) {
            // The comparison uses Float equality. -0.0f therefore counts as the default and is not
            // written, while NaN is written.
            protoMarshal.writeTag(141).writeFloat(packageSize)
        }
        if (handlingType != DEFAULT_HANDLING_TYPE) {
            protoMarshal.writeTag(144).writeEnum(handlingType)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Builds from the other message, merging its weight range and unknown fields
    fun ShippingClass.protoMergeImpl(other: ShippingClass?): ShippingClass = other?.copy {
        // Every field except weightRange and unknownFields is taken from other as is, even when
        // other holds the default. Example: this.fee 500 merged with other.fee 0 gives 0.
        // weightRange instead combines both through WeightRange's own plus, with this side as the
        // receiver.
        weightRange = this@protoMergeImpl.weightRange?.plus(other.weightRange) ?: weightRange
        // Map addition keeps entries from both maps. Where both have the same field number,
        // other's entry replaces this one's.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    /**
     * Must test exactly the same conditions as protoMarshalImpl, because this size serves as the
     * length of the encoded bytes when the message is nested; a mismatch would misalign everything
     * read after it. tagSize takes the bare field number (1, 2 … 18), not the combined tag used
     * when writing.
     */
    fun ShippingClass.protoSizeImpl(): Int {
        var protoSize = 0
        if (id != DEFAULT_ID) {
            protoSize += Sizer.tagSize(1) + Sizer.int32Size(id)
        }
        if (name != DEFAULT_NAME) {
            protoSize += Sizer.tagSize(2) + Sizer.stringSize(name)
        }
        if (description != DEFAULT_DESCRIPTION) {
            protoSize += Sizer.tagSize(3) + Sizer.stringSize(description)
        }
        if (fee != DEFAULT_FEE) {
            protoSize += Sizer.tagSize(4) + Sizer.int32Size(fee)
        }
        if (carrier != DEFAULT_CARRIER) {
            protoSize += Sizer.tagSize(5) + Sizer.stringSize(carrier)
        }
        if (carrierDisplayName != DEFAULT_CARRIER_DISPLAY_NAME) {
            protoSize += Sizer.tagSize(6) + Sizer.stringSize(carrierDisplayName)
        }
        if (requestClass != DEFAULT_REQUEST_CLASS) {
            protoSize += Sizer.tagSize(7) + Sizer.stringSize(requestClass)
        }
        if (requestClassDisplayName != DEFAULT_REQUEST_CLASS_DISPLAY_NAME) {
            protoSize += Sizer.tagSize(8) + Sizer.stringSize(requestClassDisplayName)
        }
        if (weightRange != DEFAULT_WEIGHT_RANGE) {
            protoSize += Sizer.tagSize(9) + Sizer.messageSize(weightRange)
        }
        if (shippingCarrierID != DEFAULT_SHIPPING_CARRIER_I_D) {
            protoSize += Sizer.tagSize(11) + Sizer.enumSize(shippingCarrierID)
        }
        if (etaForSeller != DEFAULT_ETA_FOR_SELLER) {
            protoSize += Sizer.tagSize(12) + Sizer.stringSize(etaForSeller)
        }
        if (savings != DEFAULT_SAVINGS) {
            protoSize += Sizer.tagSize(13) + Sizer.stringSize(savings)
        }
        if (retailRate != DEFAULT_RETAIL_RATE) {
            protoSize += Sizer.tagSize(14) + Sizer.stringSize(retailRate)
        }
        if (displayOrder != DEFAULT_DISPLAY_ORDER) {
            protoSize += Sizer.tagSize(15) + Sizer.int32Size(displayOrder)
        }
        if (packageSize != DEFAULT_PACKAGE_SIZE) {
            protoSize += Sizer.tagSize(17) + Sizer.floatSize(packageSize)
        }
        if (handlingType != DEFAULT_HANDLING_TYPE) {
            protoSize += Sizer.tagSize(18) + Sizer.enumSize(handlingType)
        }
        // Each unknown field reports its own size, and an empty map adds 0.
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    /**
     * Mutable holder for every field, starting at the companion defaults. Setters return the
     * builder for chaining and turn a null argument into that field's default, so build never sees
     * null.
     */
    class Builder {

        var id: Int = ShippingClass.DEFAULT_ID
        var name: String = ShippingClass.DEFAULT_NAME
        var description: String = ShippingClass.DEFAULT_DESCRIPTION
        var fee: Int = ShippingClass.DEFAULT_FEE
        var carrier: String = ShippingClass.DEFAULT_CARRIER
        var carrierDisplayName: String = ShippingClass.DEFAULT_CARRIER_DISPLAY_NAME
        var requestClass: String = ShippingClass.DEFAULT_REQUEST_CLASS
        var requestClassDisplayName: String = ShippingClass.DEFAULT_REQUEST_CLASS_DISPLAY_NAME
        var weightRange: WeightRange = ShippingClass.DEFAULT_WEIGHT_RANGE
        var shippingCarrierID: ShippingCarrierID = ShippingClass.DEFAULT_SHIPPING_CARRIER_I_D
        var etaForSeller: String = ShippingClass.DEFAULT_ETA_FOR_SELLER
        var savings: String = ShippingClass.DEFAULT_SAVINGS
        var retailRate: String = ShippingClass.DEFAULT_RETAIL_RATE
        var displayOrder: Int = ShippingClass.DEFAULT_DISPLAY_ORDER
        var packageSize: Float = ShippingClass.DEFAULT_PACKAGE_SIZE
        var handlingType: ShippingHandlingType = ShippingClass.DEFAULT_HANDLING_TYPE
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun build(): ShippingClass {
            // The private setters can be assigned here because Builder is nested in ShippingClass.
            // The new instance starts from the property initialisers, then every field is
            // overwritten.
            return ShippingClass().apply {
                id = this@Builder.id
                name = this@Builder.name
                description = this@Builder.description
                fee = this@Builder.fee
                carrier = this@Builder.carrier
                carrierDisplayName = this@Builder.carrierDisplayName
                requestClass = this@Builder.requestClass
                requestClassDisplayName = this@Builder.requestClassDisplayName
                weightRange = this@Builder.weightRange
                shippingCarrierID = this@Builder.shippingCarrierID
                etaForSeller = this@Builder.etaForSeller
                savings = this@Builder.savings
                retailRate = this@Builder.retailRate
                displayOrder = this@Builder.displayOrder
                packageSize = this@Builder.packageSize
                handlingType = this@Builder.handlingType
                unknownFields = this@Builder.unknownFields
            }
        }

        fun carrier(carrier: String?) = apply { this.carrier = carrier ?: ShippingClass.DEFAULT_CARRIER }

        fun carrierDisplayName(carrierDisplayName: String?) = apply {
            this.carrierDisplayName = carrierDisplayName ?: ShippingClass.DEFAULT_CARRIER_DISPLAY_NAME
        }

        fun description(description: String?) = apply {
            this.description = description ?: ShippingClass.DEFAULT_DESCRIPTION
        }

        fun displayOrder(displayOrder: Int?) = apply { this.displayOrder = displayOrder ?: ShippingClass.DEFAULT_DISPLAY_ORDER }

        fun etaForSeller(etaForSeller: String?) = apply { this.etaForSeller = etaForSeller ?: ShippingClass.DEFAULT_ETA_FOR_SELLER }

        fun fee(fee: Int?) = apply { this.fee = fee ?: ShippingClass.DEFAULT_FEE }

        fun handlingType(handlingType: ShippingHandlingType?) = apply { this.handlingType = handlingType ?: ShippingClass.DEFAULT_HANDLING_TYPE }

        fun id(id: Int?) = apply { this.id = id ?: ShippingClass.DEFAULT_ID }

        fun name(name: String?) = apply { this.name = name ?: ShippingClass.DEFAULT_NAME }

        fun packageSize(packageSize: Float?) = apply { this.packageSize = packageSize ?: ShippingClass.DEFAULT_PACKAGE_SIZE }

        fun requestClass(requestClass: String?) = apply { this.requestClass = requestClass ?: ShippingClass.DEFAULT_REQUEST_CLASS }

        fun requestClassDisplayName(requestClassDisplayName: String?) = apply {
            this.requestClassDisplayName = requestClassDisplayName ?: ShippingClass.DEFAULT_REQUEST_CLASS_DISPLAY_NAME
        }

        fun retailRate(retailRate: String?) = apply { this.retailRate = retailRate ?: ShippingClass.DEFAULT_RETAIL_RATE }

        fun savings(savings: String?) = apply { this.savings = savings ?: ShippingClass.DEFAULT_SAVINGS }

        fun shippingCarrierID(shippingCarrierID: ShippingCarrierID?) = apply { this.shippingCarrierID = shippingCarrierID ?: ShippingClass.DEFAULT_SHIPPING_CARRIER_I_D }

        /**
         * Unlike the other setters, this one accepts no null. The map reference is stored as
         * given, without copying.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun weightRange(weightRange: WeightRange?) = apply { this.weightRange = weightRange ?: ShippingClass.DEFAULT_WEIGHT_RANGE }
    }

    /**
     * The defaults serve both as the skip test in marshal and size and as the fallback for null
     * builder arguments. Several are var, so reassigning one at runtime changes both behaviours
     * for every instance.
     */
    companion object : Message.Companion<ShippingClass> {
        @JvmField
        val DEFAULT_ID: Int = 0
        @JvmField
        var DEFAULT_NAME: String = ""
        @JvmField
        var DEFAULT_DESCRIPTION: String = ""
        @JvmField
        val DEFAULT_FEE: Int = 0
        @JvmField
        var DEFAULT_CARRIER: String = ""
        @JvmField
        var DEFAULT_CARRIER_DISPLAY_NAME: String = ""
        @JvmField
        var DEFAULT_REQUEST_CLASS: String = ""
        @JvmField
        var DEFAULT_REQUEST_CLASS_DISPLAY_NAME: String = ""
        @JvmField
        val DEFAULT_WEIGHT_RANGE: WeightRange = WeightRange()
        @JvmField
        val DEFAULT_SHIPPING_CARRIER_I_D: ShippingCarrierID = ShippingCarrierID.fromValue(0)
        @JvmField
        var DEFAULT_ETA_FOR_SELLER: String = ""
        @JvmField
        var DEFAULT_SAVINGS: String = ""
        @JvmField
        var DEFAULT_RETAIL_RATE: String = ""
        @JvmField
        val DEFAULT_DISPLAY_ORDER: Int = 0
        @JvmField
        val DEFAULT_PACKAGE_SIZE: Float = 0.0f
        @JvmField
        val DEFAULT_HANDLING_TYPE: ShippingHandlingType = ShippingHandlingType.fromValue(0)

        /**
         * Reads a complete encoded message from arr; the counterpart of encode.
         */
        @JvmStatic
        fun decode(arr: ByteArray): ShippingClass {
            return protoUnmarshal(arr)
        }

        /**
         * Builds from an all-default message, so only what block sets differs from the defaults.
         * Example: with { id = 3 } gives id 3 and defaults everywhere else.
         */
        fun with(block: (Builder.() -> Unit)): ShippingClass {
            return ShippingClass().copy(block)
        }

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ShippingClass {
            // The locals start at the same values as the companion defaults. A field absent from
            // the input therefore decodes to its default, matching the fields that marshal left
            // out.
            var id = 0
            var name = ""
            var description = ""
            var fee = 0
            var carrier = ""
            var carrierDisplayName = ""
            var requestClass = ""
            var requestClassDisplayName = ""
            var weightRange = WeightRange()
            var shippingCarrierID = ShippingCarrierID.fromValue(0)
            var etaForSeller = ""
            var savings = ""
            var retailRate = ""
            var displayOrder = 0
            var packageSize = 0.0f
            var handlingType = ShippingHandlingType.fromValue(0)

            // Reads tag after tag. If a field number appears twice, the later value overwrites the
            // earlier one.
            while (true) {
                val tag = protoUnmarshal.readTag()
                // Tag 0 marks the end of the input
                if (tag == 0) {
                    break
                }

                when (tag) {

                    8 -> {
                        id = protoUnmarshal.readInt32()
                    }

                    18 -> {
                        name = protoUnmarshal.readString()
                    }

                    26 -> {
                        description = protoUnmarshal.readString()
                    }

                    32 -> {
                        fee = protoUnmarshal.readInt32()
                    }

                    42 -> {
                        carrier = protoUnmarshal.readString()
                    }

                    50 -> {
                        carrierDisplayName = protoUnmarshal.readString()
                    }

                    58 -> {
                        requestClass = protoUnmarshal.readString()
                    }

                    66 -> {
                        requestClassDisplayName = protoUnmarshal.readString()
                    }

                    74 -> {
                        // The nested message is read by passing WeightRange's companion, which
                        // decodes its bytes.
                        weightRange = protoUnmarshal.readMessage(WeightRange)
                    }

                    88 -> {
                        // readEnum maps the raw number through ShippingCarrierID's companion, so
                        // an unlisted number is resolved by that enum's fromValue.
                        shippingCarrierID = protoUnmarshal.readEnum(ShippingCarrierID)
                    }

                    98 -> {
                        etaForSeller = protoUnmarshal.readString()
                    }

                    106 -> {
                        savings = protoUnmarshal.readString()
                    }

                    114 -> {
                        retailRate = protoUnmarshal.readString()
                    }

                    120 -> {
                        displayOrder = protoUnmarshal.readInt32()
                    }

                    141 -> {
                        // Tag 141 is field 17 with wire type 5, so four bytes are read as a float.
                        packageSize = protoUnmarshal.readFloat()
                    }

                    144 -> {
                        handlingType = protoUnmarshal.readEnum(ShippingHandlingType)
                    }

                    else -> {
                        // Any tag not listed goes to the unmarshaller as an unknown field. This
                        // includes a listed field number arriving with a different wire type; for
                        // example, field 1 sent length-delimited arrives as tag 10, not 8.
                        protoUnmarshal.unknownField()
                    }
                }
            }
            // The decoded locals pass through the Builder's setters. The unknown fields the
            // unmarshaller gathered during the loop become the message's unknownFields.
            return Builder()
                .id(id)
                .name(name)
                .description(description)
                .fee(fee)
                .carrier(carrier)
                .carrierDisplayName(carrierDisplayName)
                .requestClass(requestClass)
                .requestClassDisplayName(requestClassDisplayName)
                .weightRange(weightRange)
                .shippingCarrierID(shippingCarrierID)
                .etaForSeller(etaForSeller)
                .savings(savings)
                .retailRate(retailRate)
                .displayOrder(displayOrder)
                .packageSize(packageSize)
                .handlingType(handlingType)
                .unknownFields(protoUnmarshal.unknownFields())
                .build()
        }
    }
}
