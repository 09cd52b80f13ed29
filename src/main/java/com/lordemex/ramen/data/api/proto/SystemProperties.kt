/*
 * Holds a set of integer and boolean settings as a protobuf message and converts it to and from
 * the wire format with the panpanini Marshaller, Unmarshaller and Sizer. Decoding runs the
 * companion's tag loop into local variables and then builds an instance through Builder.
 * Builder.build is the only code that assigns the message's fields, so fields are not reassigned
 * once build returns. Encoding and size calculation apply the same skip-if-default rule field by
 * field, so protoSize matches the bytes protoMarshal writes. Changes go through copy or
 * newBuilder, which load every current value into a fresh Builder and build a new instance.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Setters are private, and the only assignments happen in Builder.build on a freshly made
 * instance; a plain SystemProperties() holds zero, false and an empty unknownFields map.
 */
class SystemProperties : Message<SystemProperties>, Serializable {
    /**
     * The eight Int fields use protobuf field numbers 1 to 8 in declaration order, read with
     * readInt32 and written with writeInt32; zero means the field was absent or set to its
     * default.
     */
    var chargeBackFeeBrainTree : Int = 0
        private set

    var chargeBackFeePaypal : Int = 0
        private set

    var serviceFeeRate : Int = 0
        private set

    var cvsAtmFee : Int = 0
        private set

    var cardFee : Int = 0
        private set

    var paymentFee : Int = 0
        private set

    var ivPoint : Int = 0
        private set

    var billCancelCharge : Int = 0
        private set

    /**
     * The four Boolean fields use field numbers 13 to 16; false is their default and is never
     * written to the wire.
     */
    var serviceSuspensionShippoUSPS : Boolean = false
        private set

    var serviceSuspensionBraintree : Boolean = false
        private set

    var serviceSuspensionFedex : Boolean = false
        private set

    var serviceSuspensionUps : Boolean = false
        private set

    /**
     * Holds whatever the unmarshaller collected for tags this class has no case for, so those
     * entries are carried through copy, plus and protoMarshal.
     */
    var unknownFields : Map<Int, UnknownField> = mapOf()
        private set

    /**
     * Each default below is the value that the marshal and size code compare against to decide
     * whether a field is skipped, and the value that Builder setters fall back to on null.
     */
    companion object : Message.Companion<SystemProperties> {
        const val DEFAULT_CHARGE_BACK_FEE_BRAIN_TREE : Int = 0

        const val DEFAULT_CHARGE_BACK_FEE_PAYPAL : Int = 0

        const val DEFAULT_SERVICE_FEE_RATE : Int = 0

        const val DEFAULT_CVS_ATM_FEE : Int = 0

        const val DEFAULT_CARD_FEE : Int = 0

        const val DEFAULT_PAYMENT_FEE : Int = 0

        const val DEFAULT_IV_POINT : Int = 0

        const val DEFAULT_BILL_CANCEL_CHARGE : Int = 0

        const val DEFAULT_SERVICE_SUSPENSION_SHIPPO_U_S_P_S : Boolean = false

        const val DEFAULT_SERVICE_SUSPENSION_BRAINTREE : Boolean = false

        const val DEFAULT_SERVICE_SUSPENSION_FEDEX : Boolean = false

        const val DEFAULT_SERVICE_SUSPENSION_UPS : Boolean = false

        /**
         * Reads tags one at a time, storing each recognised value in a local and handing anything
         * else to unknownField(); a field seen twice keeps its last value because each case simply
         * overwrites the local.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SystemProperties {
            // Locals start at the defaults, so any field missing from the input builds as zero or
            // false.
            var chargeBackFeeBrainTree : Int = 0

            var chargeBackFeePaypal : Int = 0

            var serviceFeeRate : Int = 0

            var cvsAtmFee : Int = 0

            var cardFee : Int = 0

            var paymentFee : Int = 0

            var ivPoint : Int = 0

            var billCancelCharge : Int = 0

            var serviceSuspensionShippoUSPS : Boolean = false

            var serviceSuspensionBraintree : Boolean = false

            var serviceSuspensionFedex : Boolean = false

            var serviceSuspensionUps : Boolean = false

            // Reads tags until the end marker (tag 0) is reached
            while (true) {
                // A tag is the field number shifted left three bits with the wire type in the low
                // bits; every case here expects wire type 0, so for example field 3 is matched
                // only as 3 shl 3 = 24.
                when (protoUnmarshal.readTag()) {
                    // At the end marker the locals go through Builder, and the unmarshaller's
                    // unknownFields() result is attached in the same chain.
                    0 -> return SystemProperties.Builder().chargeBackFeeBrainTree(chargeBackFeeBrainTree).chargeBackFeePaypal(chargeBackFeePaypal).serviceFeeRate(serviceFeeRate).cvsAtmFee(cvsAtmFee).cardFee(cardFee).paymentFee(paymentFee).ivPoint(ivPoint).billCancelCharge(billCancelCharge).serviceSuspensionShippoUSPS(serviceSuspensionShippoUSPS).serviceSuspensionBraintree(serviceSuspensionBraintree).serviceSuspensionFedex(serviceSuspensionFedex).serviceSuspensionUps(serviceSuspensionUps).unknownFields(protoUnmarshal.unknownFields()).build()

                    1 shl 3 -> {
                        chargeBackFeeBrainTree = protoUnmarshal.readInt32()
                    }

                    2 shl 3 -> {
                        chargeBackFeePaypal = protoUnmarshal.readInt32()
                    }

                    3 shl 3 -> {
                        serviceFeeRate = protoUnmarshal.readInt32()
                    }

                    4 shl 3 -> {
                        cvsAtmFee = protoUnmarshal.readInt32()
                    }

                    5 shl 3 -> {
                        cardFee = protoUnmarshal.readInt32()
                    }

                    6 shl 3 -> {
                        paymentFee = protoUnmarshal.readInt32()
                    }

                    7 shl 3 -> {
                        ivPoint = protoUnmarshal.readInt32()
                    }

                    8 shl 3 -> {
                        billCancelCharge = protoUnmarshal.readInt32()
                    }

                    // Field numbers 9 to 12 have no case, so tags 72 to 96 reach the else branch
                    // like any unrecognised tag; so does a known field with another wire type,
                    // such as field 1 with wire type 2, which is tag 10 instead of 8.
                    13 shl 3 -> {
                        serviceSuspensionShippoUSPS = protoUnmarshal.readBool()
                    }

                    14 shl 3 -> {
                        serviceSuspensionBraintree = protoUnmarshal.readBool()
                    }

                    15 shl 3 -> {
                        serviceSuspensionFedex = protoUnmarshal.readBool()
                    }

                    16 shl 3 -> {
                        serviceSuspensionUps = protoUnmarshal.readBool()
                    }

                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        /**
         * Starts from an all-default instance, so only the properties set inside block differ from
         * zero or false.
         */
        fun with(block: SystemProperties.Builder.() -> Unit): SystemProperties = SystemProperties().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): SystemProperties = protoUnmarshal(arr)
    }

    /**
     * Delegates to the member extension below, whose receiver is this message.
     */
    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * Ignores this instance's values and returns a new message read entirely from the
     * unmarshaller.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SystemProperties = Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Writes fields in ascending field number, each as tag then value; a field equal to its
     * default produces no bytes, so an all-default message with no unknown fields writes nothing.
     */
    fun SystemProperties.protoMarshalImpl(protoMarshal: Marshaller) {
        this@protoMarshalImpl.let { msg ->

            if (msg.chargeBackFeeBrainTree != DEFAULT_CHARGE_BACK_FEE_BRAIN_TREE) {
                // Example: chargeBackFeeBrainTree = 5 writes tag 8 then 5, while 0 writes nothing
                // and still decodes back to 0.
                protoMarshal.writeTag(1 shl 3).writeInt32(msg.chargeBackFeeBrainTree)
            }

            if (msg.chargeBackFeePaypal != DEFAULT_CHARGE_BACK_FEE_PAYPAL) {
                protoMarshal.writeTag(2 shl 3).writeInt32(msg.chargeBackFeePaypal)
            }

            if (msg.serviceFeeRate != DEFAULT_SERVICE_FEE_RATE) {
                protoMarshal.writeTag(3 shl 3).writeInt32(msg.serviceFeeRate)
            }

            if (msg.cvsAtmFee != DEFAULT_CVS_ATM_FEE) {
                protoMarshal.writeTag(4 shl 3).writeInt32(msg.cvsAtmFee)
            }

            if (msg.cardFee != DEFAULT_CARD_FEE) {
                protoMarshal.writeTag(5 shl 3).writeInt32(msg.cardFee)
            }

            if (msg.paymentFee != DEFAULT_PAYMENT_FEE) {
                protoMarshal.writeTag(6 shl 3).writeInt32(msg.paymentFee)
            }

            if (msg.ivPoint != DEFAULT_IV_POINT) {
                protoMarshal.writeTag(7 shl 3).writeInt32(msg.ivPoint)
            }

            if (msg.billCancelCharge != DEFAULT_BILL_CANCEL_CHARGE) {
                protoMarshal.writeTag(8 shl 3).writeInt32(msg.billCancelCharge)
            }

            if (msg.serviceSuspensionShippoUSPS != DEFAULT_SERVICE_SUSPENSION_SHIPPO_U_S_P_S) {
                // Only true is ever written for the four Boolean fields, under tags 104, 112, 120
                // and 128.
                protoMarshal.writeTag(13 shl 3).writeBool(msg.serviceSuspensionShippoUSPS)
            }

            if (msg.serviceSuspensionBraintree != DEFAULT_SERVICE_SUSPENSION_BRAINTREE) {
                protoMarshal.writeTag(14 shl 3).writeBool(msg.serviceSuspensionBraintree)
            }

            if (msg.serviceSuspensionFedex != DEFAULT_SERVICE_SUSPENSION_FEDEX) {
                protoMarshal.writeTag(15 shl 3).writeBool(msg.serviceSuspensionFedex)
            }

            if (msg.serviceSuspensionUps != DEFAULT_SERVICE_SUSPENSION_UPS) {
                protoMarshal.writeTag(16 shl 3).writeBool(msg.serviceSuspensionUps)
            }

            // Unknown fields are written last, after field 16, whatever their position in the
            // bytes they were read from.
            if (msg.unknownFields.isNotEmpty()) {
                protoMarshal.writeUnknownFields(msg.unknownFields)
            }
        }
    }

    /**
     * Computed anew on each read with nothing cached, so every access walks all fields.
     */
    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Each condition must match the one in protoMarshalImpl; a field written but not counted, or
     * counted but not written, makes the size disagree with the encoded bytes. Sizer.tagSize takes
     * the bare field number, whereas writeTag takes the shifted tag.
     */
    fun SystemProperties.protoSizeImpl(): Int = this@protoSizeImpl.let { msg ->
        var protoSize = 0
        if (msg.chargeBackFeeBrainTree != DEFAULT_CHARGE_BACK_FEE_BRAIN_TREE) {
            protoSize += Sizer.tagSize(1) + Sizer.int32Size(msg.chargeBackFeeBrainTree)
        }
        if (msg.chargeBackFeePaypal != DEFAULT_CHARGE_BACK_FEE_PAYPAL) {
            protoSize += Sizer.tagSize(2) + Sizer.int32Size(msg.chargeBackFeePaypal)
        }
        if (msg.serviceFeeRate != DEFAULT_SERVICE_FEE_RATE) {
            protoSize += Sizer.tagSize(3) + Sizer.int32Size(msg.serviceFeeRate)
        }
        if (msg.cvsAtmFee != DEFAULT_CVS_ATM_FEE) {
            protoSize += Sizer.tagSize(4) + Sizer.int32Size(msg.cvsAtmFee)
        }
        if (msg.cardFee != DEFAULT_CARD_FEE) {
            protoSize += Sizer.tagSize(5) + Sizer.int32Size(msg.cardFee)
        }
        if (msg.paymentFee != DEFAULT_PAYMENT_FEE) {
            protoSize += Sizer.tagSize(6) + Sizer.int32Size(msg.paymentFee)
        }
        if (msg.ivPoint != DEFAULT_IV_POINT) {
            protoSize += Sizer.tagSize(7) + Sizer.int32Size(msg.ivPoint)
        }
        if (msg.billCancelCharge != DEFAULT_BILL_CANCEL_CHARGE) {
            protoSize += Sizer.tagSize(8) + Sizer.int32Size(msg.billCancelCharge)
        }
        if (msg.serviceSuspensionShippoUSPS != DEFAULT_SERVICE_SUSPENSION_SHIPPO_U_S_P_S) {
            protoSize += Sizer.tagSize(13) + Sizer.boolSize(msg.serviceSuspensionShippoUSPS)
        }
        if (msg.serviceSuspensionBraintree != DEFAULT_SERVICE_SUSPENSION_BRAINTREE) {
            protoSize += Sizer.tagSize(14) + Sizer.boolSize(msg.serviceSuspensionBraintree)
        }
        if (msg.serviceSuspensionFedex != DEFAULT_SERVICE_SUSPENSION_FEDEX) {
            protoSize += Sizer.tagSize(15) + Sizer.boolSize(msg.serviceSuspensionFedex)
        }
        if (msg.serviceSuspensionUps != DEFAULT_SERVICE_SUSPENSION_UPS) {
            // Example: field 16's tag value is 16 shl 3 = 128, which needs two varint bytes,
            // against one byte for field 13's tag of 104.
            protoSize += Sizer.tagSize(16) + Sizer.boolSize(msg.serviceSuspensionUps)
        }
        // Adds each unknown field's own size; an empty map sums to 0.
        protoSize += msg.unknownFields.map { it.value.size() }.sum()
        return@let protoSize
    }

    /**
     * Defines a + b for messages; a + null returns a unchanged.
     */
    override operator fun plus(other: SystemProperties?): SystemProperties = protoMergeImpl(other)

    // The merged message takes the other message's fields and the unknown fields of both
    fun SystemProperties.protoMergeImpl(other: SystemProperties?): SystemProperties = other?.copy {
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    /**
     * Mutable staging area: fields can be set directly as properties inside copy or with blocks,
     * or through the chained setters, and build copies them into a new message.
     */
    class Builder {
        var cardFee : Int = SystemProperties.DEFAULT_CARD_FEE

        var billCancelCharge : Int = SystemProperties.DEFAULT_BILL_CANCEL_CHARGE

        var chargeBackFeePaypal : Int = SystemProperties.DEFAULT_CHARGE_BACK_FEE_PAYPAL

        var cvsAtmFee : Int = SystemProperties.DEFAULT_CVS_ATM_FEE

        var ivPoint : Int = SystemProperties.DEFAULT_IV_POINT

        var paymentFee : Int = SystemProperties.DEFAULT_PAYMENT_FEE

        var chargeBackFeeBrainTree : Int = SystemProperties.DEFAULT_CHARGE_BACK_FEE_BRAIN_TREE

        var serviceFeeRate : Int = SystemProperties.DEFAULT_SERVICE_FEE_RATE

        var serviceSuspensionShippoUSPS : Boolean = SystemProperties.DEFAULT_SERVICE_SUSPENSION_SHIPPO_U_S_P_S

        var serviceSuspensionBraintree : Boolean = SystemProperties.DEFAULT_SERVICE_SUSPENSION_BRAINTREE

        var serviceSuspensionFedex : Boolean = SystemProperties.DEFAULT_SERVICE_SUSPENSION_FEDEX

        var serviceSuspensionUps : Boolean = SystemProperties.DEFAULT_SERVICE_SUSPENSION_UPS

        var unknownFields : Map<Int, UnknownField> = mapOf()

        /**
         * Each setter takes a nullable value and stores the field's default on null, so passing
         * null resets the field to zero or false; apply returns this builder for chaining.
         */
        fun serviceFeeRate(serviceFeeRate : Int?) = apply {
            this.serviceFeeRate = serviceFeeRate ?: DEFAULT_SERVICE_FEE_RATE
        }

        fun cvsAtmFee(cvsAtmFee : Int?) = apply {
            this.cvsAtmFee = cvsAtmFee ?: DEFAULT_CVS_ATM_FEE
        }

        fun cardFee(cardFee : Int?) = apply {
            this.cardFee = cardFee ?: DEFAULT_CARD_FEE
        }

        fun paymentFee(paymentFee : Int?) = apply {
            this.paymentFee = paymentFee ?: DEFAULT_PAYMENT_FEE
        }

        fun chargeBackFeeBrainTree(chargeBackFeeBrainTree : Int?) = apply {
            this.chargeBackFeeBrainTree = chargeBackFeeBrainTree ?: DEFAULT_CHARGE_BACK_FEE_BRAIN_TREE
        }

        fun ivPoint(ivPoint : Int?) = apply {
            this.ivPoint = ivPoint ?: DEFAULT_IV_POINT
        }

        fun chargeBackFeePaypal(chargeBackFeePaypal : Int?) = apply {
            this.chargeBackFeePaypal = chargeBackFeePaypal ?: DEFAULT_CHARGE_BACK_FEE_PAYPAL
        }

        fun serviceSuspensionShippoUSPS(serviceSuspensionShippoUSPS : Boolean?) = apply {
            this.serviceSuspensionShippoUSPS = serviceSuspensionShippoUSPS ?: DEFAULT_SERVICE_SUSPENSION_SHIPPO_U_S_P_S
        }

        fun serviceSuspensionBraintree(serviceSuspensionBraintree : Boolean?) = apply {
            this.serviceSuspensionBraintree = serviceSuspensionBraintree ?: DEFAULT_SERVICE_SUSPENSION_BRAINTREE
        }

        fun serviceSuspensionFedex(serviceSuspensionFedex : Boolean?) = apply {
            this.serviceSuspensionFedex = serviceSuspensionFedex ?: DEFAULT_SERVICE_SUSPENSION_FEDEX
        }

        fun serviceSuspensionUps(serviceSuspensionUps : Boolean?) = apply {
            this.serviceSuspensionUps = serviceSuspensionUps ?: DEFAULT_SERVICE_SUSPENSION_UPS
        }

        fun billCancelCharge(billCancelCharge : Int?) = apply {
            this.billCancelCharge = billCancelCharge ?: DEFAULT_BILL_CANCEL_CHARGE
        }

        /**
         * Stores the given map as is, with no null fallback and no merging with entries already
         * set.
         */
        fun unknownFields(unknownFields : Map<Int, UnknownField>) = apply {
            this.unknownFields = unknownFields
        }

        /**
         * Creates a new message on each call, so repeated build() calls on one builder give
         * separate but equal instances.
         */
        fun build(): SystemProperties = SystemProperties().let { msg ->
            msg.chargeBackFeeBrainTree = chargeBackFeeBrainTree
            msg.chargeBackFeePaypal = chargeBackFeePaypal
            msg.serviceFeeRate = serviceFeeRate
            msg.cvsAtmFee = cvsAtmFee
            msg.cardFee = cardFee
            msg.paymentFee = paymentFee
            msg.ivPoint = ivPoint
            msg.billCancelCharge = billCancelCharge
            msg.serviceSuspensionShippoUSPS = serviceSuspensionShippoUSPS
            msg.serviceSuspensionBraintree = serviceSuspensionBraintree
            msg.serviceSuspensionFedex = serviceSuspensionFedex
            msg.serviceSuspensionUps = serviceSuspensionUps
            msg.unknownFields = unknownFields
            return@let msg
        }
    }

    /**
     * Loads all current values into a builder, lets block change some, and builds a new message;
     * this instance is left as it was.
     */
    fun copy(block: SystemProperties.Builder.() -> Unit): SystemProperties = newBuilder().apply(block).build()

    /**
     * Must pass every field, including unknownFields; a field left out of this chain would reset
     * to its default in copy and in plus.
     */
    fun newBuilder(): Builder = Builder().chargeBackFeeBrainTree(chargeBackFeeBrainTree).chargeBackFeePaypal(chargeBackFeePaypal).serviceFeeRate(serviceFeeRate).cvsAtmFee(cvsAtmFee).cardFee(cardFee).paymentFee(paymentFee).ivPoint(ivPoint).billCancelCharge(billCancelCharge).serviceSuspensionShippoUSPS(serviceSuspensionShippoUSPS).serviceSuspensionBraintree(serviceSuspensionBraintree).serviceSuspensionFedex(serviceSuspensionFedex).serviceSuspensionUps(serviceSuspensionUps).unknownFields(unknownFields)

    /**
     * Counterpart of the companion's decode, giving the byte form of this message.
     */
    fun encode(): ByteArray = protoMarshal()

    /**
     * Compares all twelve known fields and the unknownFields map; two messages with the same known
     * values but different unknown fields are not equal.
     */
    override fun equals(other: Any?): Boolean = other is SystemProperties && chargeBackFeeBrainTree == other.chargeBackFeeBrainTree && chargeBackFeePaypal == other.chargeBackFeePaypal && serviceFeeRate == other.serviceFeeRate && cvsAtmFee == other.cvsAtmFee && cardFee == other.cardFee && paymentFee == other.paymentFee && ivPoint == other.ivPoint && billCancelCharge == other.billCancelCharge && serviceSuspensionShippoUSPS == other.serviceSuspensionShippoUSPS && serviceSuspensionBraintree == other.serviceSuspensionBraintree && serviceSuspensionFedex == other.serviceSuspensionFedex && serviceSuspensionUps == other.serviceSuspensionUps && unknownFields == other.unknownFields

    /**
     * Folds the same thirteen values as equals using the multiply-by-31 pattern, so equal messages
     * hash alike; a field added to equals must be added here too.
     */
    override fun hashCode(): Int = (((((((((((chargeBackFeeBrainTree.hashCode() * 31 + chargeBackFeePaypal.hashCode()) * 31 + serviceFeeRate.hashCode()) * 31 + cvsAtmFee.hashCode()) * 31 + cardFee.hashCode()) * 31 + paymentFee.hashCode()) * 31 + ivPoint.hashCode()) * 31 + billCancelCharge.hashCode()) * 31 + serviceSuspensionShippoUSPS.hashCode()) * 31 + serviceSuspensionBraintree.hashCode()) * 31 + serviceSuspensionFedex.hashCode()) * 31 + serviceSuspensionUps.hashCode()) * 31 + unknownFields.hashCode()
}
