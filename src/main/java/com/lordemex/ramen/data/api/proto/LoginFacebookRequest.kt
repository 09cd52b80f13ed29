/*
 * Holds a protobuf message made of an access-token string, an ivCert string and a nested
 * AndroidDeviceSupplements message, and converts it to and from the wire format through the
 * panpanini Marshaller, Unmarshaller and Sizer. Every field has a private setter, so values are
 * set only by Builder.build. newBuilder, copy, with and the decoder all reach that path. Encoding
 * and sizing skip any field still equal to its default, while decoding puts defaults in place for
 * absent fields. Unrecognised fields collected by the Unmarshaller are stored on the message and
 * written back on encode.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class LoginFacebookRequest : Message<LoginFacebookRequest>, Serializable {
    var facebookAccessToken: String = DEFAULT_FACEBOOK_ACCESS_TOKEN
        private set

    var ivCert: String = DEFAULT_IV_CERT
        private set

    var androidSuppliments: AndroidDeviceSupplements = AndroidDeviceSupplements()
        private set

    /**
     * Fields the decoder did not recognise, as handed over by the Unmarshaller. protoMarshalImpl
     * writes them out again and protoSizeImpl counts them.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    companion object :
        Message.Companion<LoginFacebookRequest> {
        const val DEFAULT_FACEBOOK_ACCESS_TOKEN: String = ""

        const val DEFAULT_IV_CERT: String = ""

        /**
         * protoMarshalImpl and protoSizeImpl compare the supplements against this value with ==.
         * The nested message is left out whenever it equals a freshly constructed
         * AndroidDeviceSupplements.
         */
        @JvmField
        val DEFAULT_ANDROID_SUPPLIMENTS: AndroidDeviceSupplements =
            AndroidDeviceSupplements()

        /**
         * Starts from an empty message, so any field the block leaves alone keeps its default.
         */
        fun with(block: (Builder) -> Unit):
            LoginFacebookRequest = LoginFacebookRequest().copy(block)

        override fun protoUnmarshal(
            protoUnmarshal: Unmarshaller
        ): LoginFacebookRequest {
            var FacebookAccessToken = DEFAULT_FACEBOOK_ACCESS_TOKEN
            var IvCert = DEFAULT_IV_CERT
            var AndroidSuppliments = AndroidDeviceSupplements()
            // Loops until readTag returns 0, which ends the input. A field seen twice keeps the
            // value read last, because each case overwrites its local.
            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder()
                        .facebookAccessToken(FacebookAccessToken)
                        .ivCert(IvCert)
                        .androidSuppliments(AndroidSuppliments)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()

                    // Tag 10 is field 1 with wire type 2 (1 shl 3 or 2), the length-delimited
                    // form. By the same rule, 18 is field 2 and 82 is field 10.
                    10 ->
                        FacebookAccessToken =
                                protoUnmarshal.readString()

                    18 ->
                        IvCert =
                                protoUnmarshal.readString()

                    82 ->
                        AndroidSuppliments =
                                protoUnmarshal.readMessage(
                                    AndroidDeviceSupplements
                                        .Companion
                                )

                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        /**
         * Java callers can call decode on the class itself without the Companion prefix. The bytes
         * are passed on to a ByteArray overload of protoUnmarshal.
         */
        @JvmStatic
        fun decode(arr: ByteArray):
            LoginFacebookRequest = protoUnmarshal(arr)
    }

    override val protoSize: Int get() = protoSizeImpl(this)

    fun copy(block: (Builder) -> Unit):
        LoginFacebookRequest = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    override operator fun plus(request: LoginFacebookRequest?):
        LoginFacebookRequest =
            protoMergeImpl(this, request)

    /**
     * Returns base when request is null. Otherwise the strings come from request, the supplements
     * are combined with the + of AndroidDeviceSupplements, and base's unknown fields are joined
     * with request's. For a key in both maps, Map.plus keeps the entry from request.
     */
    fun protoMergeImpl(
        base: LoginFacebookRequest,
        request: LoginFacebookRequest?
    ): LoginFacebookRequest = request.let { request ->
        // The copy starts from the other message's builder; its supplements are merged and unknown fields appended
        request?.copy {
            it.androidSuppliments = base.androidSuppliments?.let { androidSuppliments ->
                androidSuppliments + request.androidSuppliments
            } ?: androidSuppliments

            it.unknownFields = base.unknownFields + request.unknownFields
        }
    } ?: base

    override fun protoMarshal(marshaller: Marshaller) =
        protoMarshalImpl(this, marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LoginFacebookRequest =
        Companion.protoUnmarshal(protoUnmarshal)

    override fun equals(other: Any?): Boolean = other is
        LoginFacebookRequest &&
            facebookAccessToken == other
        .facebookAccessToken &&
        ivCert == other
        .ivCert &&
        androidSuppliments == other
        .androidSuppliments &&
        unknownFields == other
        .unknownFields

    /**
     * Uses the same four fields as equals with the usual multiply-by-31 scheme, so equal messages
     * get equal hashes.
     */
    override fun hashCode(): Int {
        var result = facebookAccessToken.hashCode()
        result = 31 * result + ivCert.hashCode()
        result = 31 * result + androidSuppliments.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun newBuilder(): Builder = Builder()
        .facebookAccessToken(facebookAccessToken)
        .ivCert(ivCert)
        .androidSuppliments(androidSuppliments)
        .unknownFields(unknownFields)

    /**
     * Writes fields in field-number order 1, 2, 10, then the unknown fields. protoSizeImpl tests
     * the same conditions, which keeps the reported size equal to the bytes written.
     */
    fun protoMarshalImpl(
        base: LoginFacebookRequest,
        marshaller: Marshaller
    ) {
        if (base.facebookAccessToken !=
            DEFAULT_FACEBOOK_ACCESS_TOKEN
        ) {
            marshaller.writeTag(10)
                .writeString(base.facebookAccessToken)
        }

        if (base.ivCert !=
            DEFAULT_IV_CERT
        ) {
            marshaller.writeTag(18)
                .writeString(base.ivCert)
        }

        if (base.androidSuppliments !=
            DEFAULT_ANDROID_SUPPLIMENTS
        ) {
            marshaller.writeTag(82)
                .writeMessage(base.androidSuppliments)
        }

        if (!base.unknownFields.isEmpty()) {
            marshaller.writeUnknownFields(
                base.unknownFields
            )
        }
    }

    fun protoSizeImpl(base: LoginFacebookRequest): Int {
        var size = 0

        if (base.facebookAccessToken !=
            DEFAULT_FACEBOOK_ACCESS_TOKEN
        ) {
            // Unlike writeTag, tagSize takes the bare field number (1, 2, 10) rather than the
            // combined tag (10, 18, 82).
            size += Sizer.tagSize(1)
            size += Sizer.stringSize(base.facebookAccessToken)
        }

        if (base.ivCert !=
            DEFAULT_IV_CERT
        ) {
            size += Sizer.tagSize(2)
            size += Sizer.stringSize(base.ivCert)
        }

        if (base.androidSuppliments !=
            DEFAULT_ANDROID_SUPPLIMENTS
        ) {
            size += Sizer.tagSize(10)
            size += Sizer.messageSize(base.androidSuppliments)
        }

        // Each unknown field reports its own size(), and no separate tag size is added for it
        // here.
        size += base.unknownFields.entries.sumBy {
            it.value.size()
        }

        return size
    }

    class Builder {
        var facebookAccessToken: String = DEFAULT_FACEBOOK_ACCESS_TOKEN
        var ivCert: String = DEFAULT_IV_CERT
        var androidSuppliments: AndroidDeviceSupplements = DEFAULT_ANDROID_SUPPLIMENTS
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Every setter turns null into the field's default. A Builder therefore never holds null,
         * and a null input is encoded as an absent field.
         */
        fun facebookAccessToken(
            facebookAccessToken: String?
        ):
            Builder = apply {
            this.facebookAccessToken =
                    facebookAccessToken
                        ?: DEFAULT_FACEBOOK_ACCESS_TOKEN
        }

        fun ivCert(
            ivCert: String?
        ):
            Builder = apply {
            this.ivCert =
                    ivCert
                        ?: DEFAULT_IV_CERT
        }

        fun androidSuppliments(
            androidSuppliments:
            AndroidDeviceSupplements?
        ): Builder = apply {
            this.androidSuppliments =
                    androidSuppliments
                        ?: DEFAULT_ANDROID_SUPPLIMENTS
        }

        fun unknownFields(
            unknownFields: Map<Int, UnknownField>
        ): Builder = apply {
            this.unknownFields = unknownFields
        }

        /**
         * The nested Builder can assign the outer class's private setters. The unknownFields map
         * reference is stored as is, not copied.
         */
        fun build(): LoginFacebookRequest = LoginFacebookRequest()
            .also {
                it.facebookAccessToken = facebookAccessToken
                it.ivCert = ivCert
                it.androidSuppliments = androidSuppliments
                it.unknownFields = unknownFields
            }
    }
}
