/*
 * Holds a request made of a unique ID, an encrypted card data string and a QuadpayAddress as an
 * immutable protobuf message, and converts it to and from the wire format with the jp.co.panpanini
 * runtime. Instances are made only through Builder, whose build() sets the privately settable
 * properties; copy and newBuilder start a Builder from an existing instance, so each edit yields a
 * new object. Encoding goes through protoMarshalImpl, which writes a field only when it differs
 * from its default, and protoSizeImpl uses the same skip rules. Decoding runs the companion's tag
 * loop until tag 0 and then builds the result through Builder.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class PaymentMethodAddQuadpayRequest : Message<PaymentMethodAddQuadpayRequest>, Serializable {

    var uniqueId: String = ""
        private set
    var encryptedCardData: String = ""
        private set
    var address: QuadpayAddress = QuadpayAddress()
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * A null argument returns this instance unchanged (see protoMergeImpl).
     */
    override operator fun plus(other: PaymentMethodAddQuadpayRequest?): PaymentMethodAddQuadpayRequest = protoMergeImpl(this, other)

    override val protoSize: Int
        get() = protoSizeImpl(this)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PaymentMethodAddQuadpayRequest = Companion.protoUnmarshal(protoUnmarshal)

    fun encode(): ByteArray = protoMarshal()

    /**
     * The receiver is never modified: the block edits a Builder already holding this instance's
     * values, and build() returns a new object.
     */
    fun copy(block: Builder.() -> Unit): PaymentMethodAddQuadpayRequest {
        val builder = newBuilder()
        block(builder)
        return builder.build()
    }

    fun newBuilder(): Builder {
        return Builder()
            .uniqueId(uniqueId)
            .encryptedCardData(encryptedCardData)
            .address(address)
            .unknownFields(unknownFields)
    }

    /**
     * Compares the same four properties that hashCode combines, so equal messages always hash
     * equally.
     */
    override fun equals(other: Any?): Boolean {
        return other is PaymentMethodAddQuadpayRequest &&
            uniqueId == other.uniqueId &&
            encryptedCardData == other.encryptedCardData &&
            address == other.address &&
            unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        return ((uniqueId.hashCode() * 31 + encryptedCardData.hashCode()) * 31 + address.hashCode()) * 31 +
            unknownFields.hashCode()
    }

    /**
     * Each tag is the field number shifted left by three, ORed with wire type 2
     * (length-delimited), as the protobuf standard defines: field 1 gives 10, field 2 gives 18 and
     * field 3 gives 26.
     */
    fun protoMarshalImpl(msg: PaymentMethodAddQuadpayRequest, marshaller: Marshaller) {
        // A field equal to its default is left out of the output, so an empty message encodes to
        // zero bytes.
        if (msg.uniqueId != DEFAULT_UNIQUE_ID) marshaller.writeTag(10).writeString(msg.uniqueId)
        if (msg.encryptedCardData != DEFAULT_ENCRYPTED_CARD_DATA) marshaller.writeTag(18).writeString(msg.encryptedCardData)
        if (msg.address != DEFAULT_ADDRESS) marshaller.writeTag(26).writeMessage(msg.address)
        if (msg.unknownFields.isNotEmpty()) marshaller.writeUnknownFields(msg.unknownFields)
    }

    fun protoMergeImpl(
        msg: PaymentMethodAddQuadpayRequest,
        plus: PaymentMethodAddQuadpayRequest?
    ): PaymentMethodAddQuadpayRequest {
        // The scalar fields come from plus as they stand. The address is combined through
        // QuadpayAddress's own plus. For unknown fields, the map plus lets entries from plus
        // replace those in msg that have the same key.
        return plus?.copy {
            address = msg.address + plus.address
            unknownFields = msg.unknownFields + plus.unknownFields
        } ?: msg
    }

    /**
     * Must apply the same default checks as protoMarshalImpl, or the computed size will not match
     * the bytes that are written.
     */
    fun protoSizeImpl(msg: PaymentMethodAddQuadpayRequest): Int {
        var protoSize = 0
        if (msg.uniqueId != DEFAULT_UNIQUE_ID) protoSize += Sizer.tagSize(1) + Sizer.stringSize(msg.uniqueId)
        if (msg.encryptedCardData != DEFAULT_ENCRYPTED_CARD_DATA) protoSize += Sizer.tagSize(2) + Sizer.stringSize(msg.encryptedCardData)
        if (msg.address != DEFAULT_ADDRESS) protoSize += Sizer.tagSize(3) + Sizer.messageSize(msg.address)
        msg.unknownFields.forEach { (_, v) -> protoSize += v.size()}
        return protoSize
    }

    /**
     * Every field starts at its default, so a Builder that is built without setters gives a
     * message equal to PaymentMethodAddQuadpayRequest().
     */
    class Builder {
        var uniqueId: String = DEFAULT_UNIQUE_ID
        var encryptedCardData: String = DEFAULT_ENCRYPTED_CARD_DATA
        var address: QuadpayAddress = DEFAULT_ADDRESS
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * A null argument resets the field to its default and does not leave the previous value in
         * place.
         */
        fun uniqueId(uniqueId: String?) = apply { this.uniqueId = uniqueId ?: DEFAULT_UNIQUE_ID }
        fun encryptedCardData(encryptedCardData: String?) = apply { this.encryptedCardData = encryptedCardData ?: DEFAULT_ENCRYPTED_CARD_DATA }
        fun address(address: QuadpayAddress?) = apply { this.address = address ?: DEFAULT_ADDRESS }
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
        /**
         * Can set the outer class's private setters because Builder is nested inside that class.
         */
        fun build(): PaymentMethodAddQuadpayRequest {
            val request = PaymentMethodAddQuadpayRequest()
            request.uniqueId = uniqueId
            request.encryptedCardData = encryptedCardData
            request.address = address
            request.unknownFields = unknownFields
            return request
        }
    }

    companion object : Message.Companion<PaymentMethodAddQuadpayRequest> {
        @JvmField
        var DEFAULT_UNIQUE_ID: String = ""
        @JvmField
        var DEFAULT_ENCRYPTED_CARD_DATA: String = ""
        @JvmField
        val DEFAULT_ADDRESS = QuadpayAddress()

        /**
         * Builds from an all-default instance, so any field the block does not set stays at its
         * default.
         */
        fun with(block: Builder.() -> Unit): PaymentMethodAddQuadpayRequest = PaymentMethodAddQuadpayRequest().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): PaymentMethodAddQuadpayRequest = protoUnmarshal(arr)

        /**
         * If a tag appears more than once, the last value read replaces the earlier ones. Tags the
         * loop does not recognise are passed to unknownField(), and the result gathers them
         * through unknownFields().
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PaymentMethodAddQuadpayRequest {
            var uniqueId = ""
            var encryptedCardData = ""
            var address = QuadpayAddress()
            while (true) {
                // Tag 0 marks the end of the input.
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder()
                        .uniqueId(uniqueId)
                        .encryptedCardData(encryptedCardData)
                        .address(address)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    10 -> uniqueId = protoUnmarshal.readString()
                    18 -> encryptedCardData = protoUnmarshal.readString()
                    // The nested address is decoded with QuadpayAddress's companion, which acts as
                    // its unmarshalling factory.
                    26 -> address = protoUnmarshal.readMessage(QuadpayAddress)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
