/*
 * Holds a protobuf-style request with four values: two kinds of card-related strings, a 64-bit
 * address id and a device data string, plus any unrecognised fields read off the wire. Values are
 * set only through Builder.build, reached via the companion's with, copy or newBuilder. Encoding
 * goes through protoMarshalImpl, which skips every field equal to its default, and protoSizeImpl,
 * which must mirror those skip rules. Decoding is the companion protoUnmarshal loop, which gathers
 * values until tag 0 and then builds one message. plus merges two messages through protoMergeImpl.
 */
package com.lordemex.ramen.data.api.proto

import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Two instances are equal only when all four known values and the unknown-field map match, and
 * hashCode uses the same five values.
 */
class PaymentMethodAddCardRequest : Message<PaymentMethodAddCardRequest>, Serializable {
    val encryptedCardData: String
        get() = _encryptedCardData
    val addressId: Long
        get() = _addressId
    val braintreeNonce: String
        get() = _braintreeNonce
    val braintreeDeviceData: String
        get() = _braintreeDeviceData
    
    /**
     * These backing vars are assigned only by Builder.build on a freshly constructed instance, so
     * callers outside the class see the read-only properties above.
     */
    private var _encryptedCardData: String = DEFAULT_ENCRYPTED_CARD_DATA
    private var _addressId: Long = DEFAULT_ADDRESS_ID
    private var _braintreeNonce: String = DEFAULT_BRAINTREE_NONCE
    private var _braintreeDeviceData: String = DEFAULT_BRAINTREE_DEVICE_DATA
    
    /**
     * Filled from the unmarshaller on decode and written back unchanged on encode, so data under
     * tags this class does not know survives a decode and re-encode.
     */
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set
    
    /**
     * The builder starts from this message's current values, so the block changes only the values
     * it sets, and the result is a new instance.
     */
    fun copy(block: Builder.() -> Unit): PaymentMethodAddCardRequest {
        return newBuilder().apply(block).build()
    }
    
    fun encode(): ByteArray {
        return protoMarshal()
    }
    
    /**
     * Because unknownFields is compared, two messages with the same known values but different
     * unrecognised data are not equal.
     */
    override fun equals(other: Any?): Boolean {
        return (other is PaymentMethodAddCardRequest 
        && other._encryptedCardData == _encryptedCardData
        && other._addressId == _addressId
        && other._braintreeNonce == _braintreeNonce
        && other._braintreeDeviceData == _braintreeDeviceData
        && other.unknownFields == unknownFields
        )
    }
    
    override val protoSize: Int
        get() = protoSizeImpl(this)
    
    /**
     * Folds the same five values as equals, in a fixed order with multiplier 31, so equal messages
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + _encryptedCardData.hashCode()
        result = 31 * result + _addressId.hashCode()
        result = 31 * result + _braintreeNonce.hashCode()
        result = 31 * result + _braintreeDeviceData.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }
    
    fun newBuilder(): Builder {
        return Builder().encryptedCardData(_encryptedCardData).addressId(_addressId).braintreeNonce(_braintreeNonce).braintreeDeviceData(_braintreeDeviceData).unknownFields(unknownFields)
    }
    
    /**
     * A null other yields this same instance, with nothing copied.
     */
    override fun plus(other: PaymentMethodAddCardRequest?): PaymentMethodAddCardRequest {
        return protoMergeImpl(this, other)
    }
    
    override fun protoMarshal(protoMarshal: Marshaller) {
        protoMarshalImpl(this, protoMarshal)
    }
    
    override fun protoMarshal(): ByteArray {
        return super.protoMarshal()
    }
    
    @Throws(IOException::class)
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PaymentMethodAddCardRequest {
        // Ignores this instance's values and returns a new message decoded by the companion.
        return Companion.protoUnmarshal(protoUnmarshal)
    }
    
    @Throws(IOException::class)
    override fun protoUnmarshal(arr: ByteArray): PaymentMethodAddCardRequest {
        return super.protoUnmarshal(arr)
    }
    
    @Throws(IOException::class)
    override fun protoUnmarshal(inputStream: InputStream): PaymentMethodAddCardRequest {
        return super.protoUnmarshal(inputStream)
    }
    
    class Builder {
        var encryptedCardData: String = DEFAULT_ENCRYPTED_CARD_DATA
        var addressId: Long = DEFAULT_ADDRESS_ID
        var braintreeNonce: String = DEFAULT_BRAINTREE_NONCE
        var braintreeDeviceData: String = DEFAULT_BRAINTREE_DEVICE_DATA
        
        var unknownFields: Map<Int, UnknownField> = mapOf()
        
        /**
         * A null argument falls back to the default, so the builder never holds null, and passing
         * null resets the field.
         */
        fun encryptedCardData(encryptedCardData: String?): Builder {
            this.encryptedCardData = encryptedCardData ?: DEFAULT_ENCRYPTED_CARD_DATA
            return this
        }
        
        fun addressId(addressId: Long?): Builder {
            this.addressId = addressId ?: DEFAULT_ADDRESS_ID
            return this
        }
        
        fun braintreeNonce(braintreeNonce: String?): Builder {
            this.braintreeNonce = braintreeNonce ?: DEFAULT_BRAINTREE_NONCE
            return this
        }
        
        fun braintreeDeviceData(braintreeDeviceData: String?): Builder {
            this.braintreeDeviceData = braintreeDeviceData ?: DEFAULT_BRAINTREE_DEVICE_DATA
            return this
        }
        
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }
        
        fun build(): PaymentMethodAddCardRequest {
            val message = PaymentMethodAddCardRequest()
            message._encryptedCardData = encryptedCardData
            message._addressId = addressId
            message._braintreeNonce = braintreeNonce
            message._braintreeDeviceData = braintreeDeviceData
            
            message.unknownFields = unknownFields
            return message
        }
    }
    
    /**
     * Each tag is the field number shifted left three bits, ORed with the wire type: 10 = 1<<3|2
     * and 26, 34 are length-delimited strings for fields 1, 3, 4, while 16 = 2<<3|0 is a varint
     * for field 2. A message with every value at its default writes only its unknown fields,
     * possibly zero bytes.
     */
    fun protoMarshalImpl(target: PaymentMethodAddCardRequest, protoMarshal: Marshaller) {
        if (target._encryptedCardData != DEFAULT_ENCRYPTED_CARD_DATA) {
            protoMarshal.writeTag(10).writeString(target._encryptedCardData)
        }
        if (target._addressId != DEFAULT_ADDRESS_ID) {
            protoMarshal.writeTag(16).writeInt64(target._addressId)
        }
        if (target._braintreeNonce != DEFAULT_BRAINTREE_NONCE) {
            protoMarshal.writeTag(26).writeString(target._braintreeNonce)
        }
        if (target._braintreeDeviceData != DEFAULT_BRAINTREE_DEVICE_DATA) {
            protoMarshal.writeTag(34).writeString(target._braintreeDeviceData)
        }
        // Unknown fields are appended after all known ones.
        if (target.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(target.unknownFields)
        }
    }
    
    /**
     * Must skip exactly the cases protoMarshalImpl skips, or protoSize will disagree with the
     * bytes written. tagSize is given the field number 1 to 4, not the combined tag. Example: with
     * only addressId = 5 set, the bytes are tag 16 then varint 5, two in total.
     */
    fun protoSizeImpl(target: PaymentMethodAddCardRequest): Int {
        var protoSize = 0
        
        if (target._encryptedCardData != DEFAULT_ENCRYPTED_CARD_DATA) {
            protoSize += Sizer.tagSize(1)
            protoSize += Sizer.stringSize(target._encryptedCardData)
        }
        if (target._addressId != DEFAULT_ADDRESS_ID) {
            protoSize += Sizer.tagSize(2)
            protoSize += Sizer.int64Size(target._addressId)
        }
        if (target._braintreeNonce != DEFAULT_BRAINTREE_NONCE) {
            protoSize += Sizer.tagSize(3)
            protoSize += Sizer.stringSize(target._braintreeNonce)
        }
        if (target._braintreeDeviceData != DEFAULT_BRAINTREE_DEVICE_DATA) {
            protoSize += Sizer.tagSize(4)
            protoSize += Sizer.stringSize(target._braintreeDeviceData)
        }
        // Each unknown entry contributes whatever its own size() reports.
        target.unknownFields.forEach {
            protoSize += it.value.size()
        }
        return protoSize
    }
    
    fun protoMergeImpl(target: PaymentMethodAddCardRequest, other: PaymentMethodAddCardRequest?): PaymentMethodAddCardRequest {
        // When other is null, target is returned as it is. Otherwise every field value in the
        // result comes from other.
        return other?.copy {
            // Map plus keeps target's entries and lets other's entry win when both use the same
            // key.
            unknownFields = target.unknownFields + other.unknownFields
        } ?: target
    }
    
    companion object : Message.Companion<PaymentMethodAddCardRequest> {
        /**
         * These defaults decide both omission on the wire and the builder's fallback for null, so
         * changing one changes what gets encoded.
         */
        @JvmField
        val DEFAULT_ENCRYPTED_CARD_DATA: String = ""
        @JvmField
        val DEFAULT_ADDRESS_ID: Long = 0L
        @JvmField
        val DEFAULT_BRAINTREE_NONCE: String = ""
        @JvmField
        val DEFAULT_BRAINTREE_DEVICE_DATA: String = ""
        
        /**
         * Starts from an all-default message, so any value the block leaves alone stays at its
         * default.
         */
        fun with(block: Builder.() -> Unit): PaymentMethodAddCardRequest {
            return PaymentMethodAddCardRequest().copy(block)
        }
        
        /**
         * Reads tags until readTag returns 0. When a tag repeats, the later value overwrites the
         * earlier one. Unmatched tags go to unknownField, and whatever the unmarshaller gathered
         * is attached through unknownFields() when the message is built.
         */
        @Throws(IOException::class)
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PaymentMethodAddCardRequest {
            var encryptedCardData: String = DEFAULT_ENCRYPTED_CARD_DATA
            var addressId: Long = DEFAULT_ADDRESS_ID
            var braintreeNonce: String = DEFAULT_BRAINTREE_NONCE
            var braintreeDeviceData: String = DEFAULT_BRAINTREE_DEVICE_DATA
            
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // Only at this end signal is a message built, so a stream that fails mid-read
                    // returns nothing partial.
                    0 -> return Builder().encryptedCardData(encryptedCardData).addressId(addressId).braintreeNonce(braintreeNonce).braintreeDeviceData(braintreeDeviceData).unknownFields(protoUnmarshal.unknownFields()).build()
                    10 -> encryptedCardData = protoUnmarshal.readString()
                    16 -> addressId = protoUnmarshal.readInt64()
                    26 -> braintreeNonce = protoUnmarshal.readString()
                    34 -> braintreeDeviceData = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
        
        @Throws(IOException::class)
        override fun protoUnmarshal(arr: ByteArray): PaymentMethodAddCardRequest {
            return super.protoUnmarshal(arr)
        }
        
        /**
         * Static entry point for Java callers that delegates to the byte-array protoUnmarshal.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun decode(arr: ByteArray): PaymentMethodAddCardRequest {
            return protoUnmarshal(arr)
        }
    }
}
