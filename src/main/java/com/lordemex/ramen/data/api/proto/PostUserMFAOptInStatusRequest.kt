/*
 * A protocol-buffer-style request message carrying a nested OptInStatus as field 3 and a boolean
 * consent flag as field 2, and keeping any fields it does not recognise. The properties have
 * private setters, so instances come only from Builder, copy, with, merging with plus, or
 * decoding. Encoding writes only fields that differ from their defaults, and protoSizeImpl applies
 * the same test so the computed size matches the written bytes. Decoding reads tags until it gets
 * 0, then assembles the result through Builder.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

public class PostUserMFAOptInStatusRequest : Message<PostUserMFAOptInStatusRequest>, Serializable {
    public var status: OptInStatus = OptInStatus()
        private set

    public var optInMFADeliveryConsent: Boolean = false
        private set

    public var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * A null argument returns this. Otherwise the result starts as a copy of the argument, so its
     * consent flag wins. The two statuses are combined with OptInStatus plus, and unknown fields
     * are joined with the argument's entries replacing ours on duplicate keys.
     */
    override operator fun plus(request: PostUserMFAOptInStatusRequest?): PostUserMFAOptInStatusRequest = protoMergeImpl(request)

    override fun protoMarshal(protoMarshal: Marshaller): Unit = protoMarshalImpl(protoMarshal)

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PostUserMFAOptInStatusRequest = Companion.protoUnmarshal(protoUnmarshal)

    public fun encode(): ByteArray = protoMarshal()

    public fun copy(block: Builder.() -> Unit): PostUserMFAOptInStatusRequest = newBuilder().apply(block).build()

    public fun newBuilder(): Builder = Builder().status(status).optInMFADeliveryConsent(optInMFADeliveryConsent).unknownFields(unknownFields)

    override fun equals(other: Any?): Boolean = other is PostUserMFAOptInStatusRequest &&
            status == other.status &&
            optInMFADeliveryConsent == other.optInMFADeliveryConsent &&
            unknownFields == other.unknownFields

    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + optInMFADeliveryConsent.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    public fun PostUserMFAOptInStatusRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        // A tag is the field number shifted left by 3, OR'd with the wire type: (2 << 3) | 0 = 16
        // for a varint bool and (3 << 3) | 2 = 26 for a length-delimited message.
        if (optInMFADeliveryConsent != DEFAULT_OPT_IN_M_F_A_DELIVERY_CONSENT) protoMarshal.writeTag(16).writeBool(optInMFADeliveryConsent)
        // The status is compared by equals, so a status equal to OptInStatus() is left out.
        // Decoding then gives back an equal default status.
        if (status != DEFAULT_STATUS) protoMarshal.writeTag(26).writeMessage(status)
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    public fun PostUserMFAOptInStatusRequest.protoMergeImpl(other: PostUserMFAOptInStatusRequest?): PostUserMFAOptInStatusRequest = other?.copy {
        status = this@protoMergeImpl.status?.plus(other.status) ?: status
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    public fun PostUserMFAOptInStatusRequest.protoSizeImpl(): Int {
        var protoSize = 0
        // Sizer.tagSize takes the field number (3 and 2), not the combined tag values 26 and 16
        // used when writing.
        if (status != DEFAULT_STATUS) protoSize += Sizer.tagSize(3) + Sizer.messageSize(status)
        if (optInMFADeliveryConsent != DEFAULT_OPT_IN_M_F_A_DELIVERY_CONSENT) protoSize += Sizer.tagSize(2) + Sizer.boolSize(optInMFADeliveryConsent)
        var unknownSize = 0
        // Each unknown field reports its own encoded size, which is added after the known fields.
        for (entry in unknownFields.entries) {
            unknownSize += entry.value.size()
        }
        return protoSize + unknownSize
    }

    public class Builder {
        public var status: OptInStatus = DEFAULT_STATUS

        public var optInMFADeliveryConsent: Boolean = DEFAULT_OPT_IN_M_F_A_DELIVERY_CONSENT

        public var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Passing null resets the flag to its default, false, instead of leaving it unchanged.
         * status() below treats null the same way.
         */
        public fun optInMFADeliveryConsent(optInMFADeliveryConsent: Boolean?): Builder = also { this.optInMFADeliveryConsent = optInMFADeliveryConsent ?: DEFAULT_OPT_IN_M_F_A_DELIVERY_CONSENT }

        public fun status(status: OptInStatus?): Builder = also { this.status = status ?: DEFAULT_STATUS }

        public fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = also { this.unknownFields = unknownFields }

        /**
         * Builder is nested in the message class, so it can set the message's private properties
         * directly on the new instance.
         */
        public fun build(): PostUserMFAOptInStatusRequest = PostUserMFAOptInStatusRequest().also {
            it.status = status
            it.optInMFADeliveryConsent = optInMFADeliveryConsent
            it.unknownFields = unknownFields
        }
    }

    public companion object : Message.Companion<PostUserMFAOptInStatusRequest> {
        @JvmField
        public val DEFAULT_STATUS: OptInStatus = OptInStatus()

        public const val DEFAULT_OPT_IN_M_F_A_DELIVERY_CONSENT: Boolean = false

        /**
         * The block starts from an all-default instance, so any field it does not set keeps its
         * default.
         */
        public fun with(block: Builder.() -> Unit): PostUserMFAOptInStatusRequest = PostUserMFAOptInStatusRequest().copy(block)

        @JvmStatic
        public fun decode(arr: ByteArray): PostUserMFAOptInStatusRequest = protoUnmarshal(arr)

        override fun protoUnmarshal(unmarshaller: Unmarshaller): PostUserMFAOptInStatusRequest {
            // These locals start at the defaults, so fields missing from the input decode as
            // defaults.
            var status = OptInStatus()

            var optInMFADeliveryConsent = false
            while (true) {
                // Tag 16: field 2 (bool), tag 26: field 3 (message)
                when (unmarshaller.readTag()) {
                    // A tag of 0 ends the loop. Unknown fields gathered by the unmarshaller during
                    // the loop are attached here.
                    0 -> return Builder().status(status).optInMFADeliveryConsent(optInMFADeliveryConsent).unknownFields(unmarshaller.unknownFields()).build()
                    // If field 3 appears more than once, each read replaces the previous value
                    // instead of merging with it.
                    26 -> status = unmarshaller.readMessage(OptInStatus)
                    16 -> optInMFADeliveryConsent = unmarshaller.readBool()
                    else -> unmarshaller.unknownField()
                }
            }
        }
    }
}
