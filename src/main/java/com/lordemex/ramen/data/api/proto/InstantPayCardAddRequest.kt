/*
 * Holds an encrypted card string, an address id and two Braintree strings as an immutable protobuf
 * message, and converts it to and from the wire format. Values reach a message only through the
 * nested Builder: directly, through copy on an existing message, or through with, which starts
 * from defaults. Encoding goes through protoMarshalImpl, which skips any field equal to its
 * companion default, and protoSizeImpl repeats the same checks to count bytes. Decoding goes
 * through the companion's protoUnmarshal, which reads tags until it gets 0 and passes the
 * collected values and unknown fields back through the Builder.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * InstantPayCardAddRequest.
 *
 * @property encryptedCardData encrypted_card_data.
 * @property addressId address_id.
 * @property braintreeNonce Braintree nonce string.
 * @property braintreeDeviceData Braintree device data string.
 */
class InstantPayCardAddRequest : Message<InstantPayCardAddRequest>, Serializable {
    /**
     * The setter is private, as it is for every field here, so a built message only changes by
     * building a new one through Builder.
     */
    var encryptedCardData: String = ""
        private set

    var addressId: Long = 0L
        private set

    var braintreeNonce: String = ""
        private set

    var braintreeDeviceData: String = ""
        private set

    //region Unknown Fields
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set
    //endregion

    fun copy(block: Builder.() -> Unit): InstantPayCardAddRequest = newBuilder().apply(block).build()

    /**
     * Produces the byte form through the Message library's protoMarshal; the companion's decode
     * reads those bytes back.
     */
    fun encode(): ByteArray = protoMarshal()

    /**
     * Unknown fields take part in equality, so two messages with the same four values but
     * different unknown fields are not equal.
     */
    override fun equals(other: Any?): Boolean = other is InstantPayCardAddRequest &&
        encryptedCardData == other.encryptedCardData &&
        addressId == other.addressId &&
        braintreeNonce == other.braintreeNonce &&
        braintreeDeviceData == other.braintreeDeviceData &&
        unknownFields == other.unknownFields

    /**
     * Covers the same fields as equals so that equal messages hash alike; the multiply-by-31 chain
     * wraps silently on Int overflow.
     */
    override fun hashCode(): Int {
        var result = encryptedCardData.hashCode()
        result = result * 31 + addressId.hashCode()
        result = result * 31 + braintreeNonce.hashCode()
        result = result * 31 + braintreeDeviceData.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    /**
     * Builder.
     */
    class Builder {
        /**
         * Starts from the companion defaults, so a fresh Builder builds a message that encodes to
         * no field bytes.
         */
        var encryptedCardData: String = DEFAULT_ENCRYPTED_CARD_DATA

        var addressId: Long = DEFAULT_ADDRESS_ID

        var braintreeNonce: String = DEFAULT_BRAINTREE_NONCE

        var braintreeDeviceData: String = DEFAULT_BRAINTREE_DEVICE_DATA

        /**
         * A null argument falls back to the default instead of failing, and the method returns
         * this for chaining; the other three setters follow the same pattern.
         */
        fun encryptedCardData(`encryptedCardData`: String?): Builder {
            this.encryptedCardData = `encryptedCardData` ?: DEFAULT_ENCRYPTED_CARD_DATA
            return this
        }

        fun addressId(`addressId`: Long?): Builder {
            this.addressId = `addressId` ?: DEFAULT_ADDRESS_ID
            return this
        }

        fun braintreeNonce(`braintreeNonce`: String?): Builder {
            this.braintreeNonce = `braintreeNonce` ?: DEFAULT_BRAINTREE_NONCE
            return this
        }

        fun braintreeDeviceData(`braintreeDeviceData`: String?): Builder {
            this.braintreeDeviceData = `braintreeDeviceData` ?: DEFAULT_BRAINTREE_DEVICE_DATA
            return this
        }

        /**
         * Unlike the field setters, this has no null fallback, and the map is stored exactly as
         * passed.
         */
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        /**
         * Creates a fresh instance on each call, so a Builder can be reused without changing
         * messages it built earlier.
         */
        fun build(): InstantPayCardAddRequest {
            val instance = InstantPayCardAddRequest()
            instance.encryptedCardData = encryptedCardData
            instance.addressId = addressId
            instance.braintreeNonce = braintreeNonce
            instance.braintreeDeviceData = braintreeDeviceData
            instance.unknownFields = unknownFields
            return instance
        }
    }

    /**
     * Seeds a Builder with this message's current values; copy relies on it so that its block only
     * overrides what it sets.
     */
    fun newBuilder(): Builder = Builder()
        .encryptedCardData(encryptedCardData)
        .addressId(addressId)
        .braintreeNonce(braintreeNonce)
        .braintreeDeviceData(braintreeDeviceData)
        .unknownFields(unknownFields)

    /**
     * A null argument returns this message unchanged; otherwise the result takes its fields from
     * other.
     */
    override operator fun plus(other: InstantPayCardAddRequest?): InstantPayCardAddRequest = protoMergeImpl(other)

    /**
     * Recomputed on every read, not cached.
     */
    override val protoSize: Int
        get() = protoSizeImpl()

    companion object Companion : Message.Companion<InstantPayCardAddRequest> {

        // Marshalling and sizing compare against these defaults, so changing one at runtime
        // changes which values get written.
        @JvmField
        var DEFAULT_ENCRYPTED_CARD_DATA: String = ""

        const val DEFAULT_ADDRESS_ID = 0L

        @JvmField
        var DEFAULT_BRAINTREE_NONCE: String = ""

        @JvmField
        var DEFAULT_BRAINTREE_DEVICE_DATA: String = ""

        /**
         * Builds a new instance by applying [block] to a builder holding the default values.
         */
        fun with(block: Builder.() -> Unit): InstantPayCardAddRequest = InstantPayCardAddRequest().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): InstantPayCardAddRequest = protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): InstantPayCardAddRequest {
            var encryptedCardData: String = ""
            var addressId: Long = 0L
            var braintreeNonce: String = ""
            var braintreeDeviceData: String = ""

            // Reads fields in whatever order they arrive; if a tag repeats, the later value
            // replaces the earlier one.
            while (true) {
                val tag = protoUnmarshal.readTag()
                // A tag of 0 ends the loop, and only then are the unknown fields collected so far
                // handed to the Builder.
                if (tag == 0) {
                    return Builder()
                        .encryptedCardData(encryptedCardData)
                        .addressId(addressId)
                        .braintreeNonce(braintreeNonce)
                        .braintreeDeviceData(braintreeDeviceData)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                }

                // Each tag is field number shifted left by 3 OR wire type: 10 = 1<<3|2
                // (length-delimited string), 16 = 2<<3|0 (varint), 26 = 3<<3|2, 34 = 4<<3|2. Any
                // other tag goes to unknownField for preservation.
                when (tag) {
                    /* encrypted_card_data = */ 10 -> encryptedCardData = protoUnmarshal.readString()
                    /* address_id = */ 16 -> addressId = protoUnmarshal.readInt64()
                    /* braintree_nonce = */ 26 -> braintreeNonce = protoUnmarshal.readString()
                    /* braintree_device_data = */ 34 -> braintreeDeviceData = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * Ignores the receiver's values and decodes a brand-new message through the companion.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): InstantPayCardAddRequest = protoUnmarshal.let { u -> InstantPayCardAddRequest.protoUnmarshal(u) }

    /**
     * Writes fields in number order 1 to 4 and then the unknown fields, omitting any value that
     * equals its default.
     */
    fun InstantPayCardAddRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        if (encryptedCardData != DEFAULT_ENCRYPTED_CARD_DATA) {
            protoMarshal.writeTag(10).writeString(encryptedCardData)
        }
        // For example, an addressId of 0 writes nothing, and decoding those bytes gives 0 again
        // through the Builder's default.
        if (addressId != DEFAULT_ADDRESS_ID) {
            protoMarshal.writeTag(16).writeInt64(addressId)
        }
        if (braintreeNonce != DEFAULT_BRAINTREE_NONCE) {
            protoMarshal.writeTag(26).writeString(braintreeNonce)
        }
        if (braintreeDeviceData != DEFAULT_BRAINTREE_DEVICE_DATA) {
            protoMarshal.writeTag(34).writeString(braintreeDeviceData)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Returns a copy of [other] with this message's unknown fields extended by other's, or this message when [other] is null.
    fun InstantPayCardAddRequest.protoMergeImpl(other: InstantPayCardAddRequest?): InstantPayCardAddRequest =
        other?.copy {
            // Map.plus keeps other's entry when both maps share a key; the four scalar fields come
            // wholly from other, even where other holds a default.
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

    /**
     * Must stay in step with protoMarshalImpl: each field counted here is one that field writes,
     * so the total matches the encoded length.
     */
    fun InstantPayCardAddRequest.protoSizeImpl(): Int {
        var protoSize = 0
        if (encryptedCardData != DEFAULT_ENCRYPTED_CARD_DATA) {
            // tagSize takes the field number (1), while marshalling writes the combined tag value
            // 10; both describe the same tag.
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(encryptedCardData)
        }
        if (addressId != DEFAULT_ADDRESS_ID) {
            protoSize += Sizer.tagSize(2) + Sizer.int64Size(addressId)
        }
        if (braintreeNonce != DEFAULT_BRAINTREE_NONCE) {
            protoSize += Sizer.tagSize(3) + Sizer.stringSize(braintreeNonce)
        }
        if (braintreeDeviceData != DEFAULT_BRAINTREE_DEVICE_DATA) {
            protoSize += Sizer.tagSize(4) + Sizer.stringSize(braintreeDeviceData)
        }
        // Each unknown field contributes its own size(), and an empty map adds 0.
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }
}
