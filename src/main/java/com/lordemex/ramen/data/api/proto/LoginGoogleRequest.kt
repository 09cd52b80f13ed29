/*
 * Holds a Google login request made of two strings and a nested device supplements message, and
 * converts it to and from protobuf wire bytes through the panpanini Marshaller and Unmarshaller.
 * The properties have private setters, so values are set only through Builder, which build, copy,
 * with, newBuilder and the decoder all use. Encoding and size both skip any field equal to its
 * companion default, so protoSizeImpl must stay in step with protoMarshalImpl when a field
 * changes. Decoding reads tags until zero and keeps the last value seen for each field. It carries
 * unrecognised fields along so that encode writes them back out.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class LoginGoogleRequest : Message<LoginGoogleRequest>, Serializable {
    var googleAccessToken: String = ""
        private set

    var ivCert: String = ""
        private set

    var androidSuppliments: AndroidDeviceSupplements = AndroidDeviceSupplements()
        private set

    /**
     * Holds the fields read under unrecognised tags, so that re-encoding does not drop them.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override val protoSize: Int
        get() = protoSizeImpl()

    override operator fun plus(other: LoginGoogleRequest?): LoginGoogleRequest = protoMergeImpl(other)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LoginGoogleRequest = Companion.protoUnmarshal(protoUnmarshal)

    fun newBuilder(): Builder = Builder().googleAccessToken(googleAccessToken).ivCert(ivCert).androidSuppliments(
            androidSuppliments).unknownFields(unknownFields)

    fun copy(block: Builder.() -> Unit): LoginGoogleRequest = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    /**
     * Because unknownFields is compared too, two requests that differ only in unrecognised data
     * are unequal.
     */
    override fun equals(other: Any?): Boolean = other is LoginGoogleRequest &&
            googleAccessToken == other.googleAccessToken &&
            ivCert == other.ivCert &&
            androidSuppliments == other.androidSuppliments &&
            unknownFields == other.unknownFields

    override fun hashCode(): Int {
        var result = googleAccessToken.hashCode()
        result = result * 31 + ivCert.hashCode()
        result = result * 31 + androidSuppliments.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    /**
     * Each tag is the field number shifted left three bits, ORed with wire type 2
     * (length-delimited). Field 1 gives 10, field 2 gives 18 and field 10 gives 82. protoSizeImpl
     * and the decoder must use the same field numbers.
     */
    fun LoginGoogleRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        if (googleAccessToken != DEFAULT_GOOGLE_ACCESS_TOKEN)
            protoMarshal.writeTag(10).writeString(googleAccessToken)

        if (ivCert != DEFAULT_IV_CERT)
            protoMarshal.writeTag(18).writeString(ivCert)

        // The check uses equals against a fresh default instance, so a nested message with no set
        // fields is not written at all.
        if (androidSuppliments != DEFAULT_ANDROID_SUPPLIMENTS)
            protoMarshal.writeTag(82).writeMessage(androidSuppliments)

        if (unknownFields.isNotEmpty())
            protoMarshal.writeUnknownFields(unknownFields)
    }

    // Inside the block the names resolve to the builder made from other.
    fun LoginGoogleRequest.protoMergeImpl(other: LoginGoogleRequest?): LoginGoogleRequest = other?.copy {
        // The access token and ivCert come from other, as copied. The nested message merges with
        // this one's value as its base. Map addition lets other's unknown entries replace this
        // one's under the same key. A null other returns this unchanged.
        androidSuppliments = this@protoMergeImpl.androidSuppliments?.plus(other.androidSuppliments) ?: androidSuppliments
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    fun LoginGoogleRequest.protoSizeImpl(): Int {
        var protoSize = 0

        // Each size adds the tag size for the field number to the encoded value size, under the
        // same default checks as marshalling.
        if (googleAccessToken != DEFAULT_GOOGLE_ACCESS_TOKEN)
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(googleAccessToken)

        if (ivCert != DEFAULT_IV_CERT)
            protoSize += Sizer.tagSize(2) + Sizer.stringSize(ivCert)

        if (androidSuppliments != DEFAULT_ANDROID_SUPPLIMENTS)
            protoSize += Sizer.tagSize(10) + Sizer.messageSize(androidSuppliments)

        if (unknownFields.isNotEmpty())
            // Unknown fields are never default-checked. Each one contributes its own stored size.
            protoSize += unknownFields.values.sumBy(UnknownField::size)

        return protoSize
    }

    companion object : Message.Companion<LoginGoogleRequest> {
        @JvmField
        val DEFAULT_GOOGLE_ACCESS_TOKEN: String = ""

        @JvmField
        val DEFAULT_IV_CERT: String = ""

        @JvmField
        val DEFAULT_ANDROID_SUPPLIMENTS: AndroidDeviceSupplements = AndroidDeviceSupplements()

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LoginGoogleRequest {
            var googleAccessToken: String = ""
            var ivCert: String = ""
            var androidSuppliments: AndroidDeviceSupplements = AndroidDeviceSupplements()

            // The loop reads tags in any order until the input ends.
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // readTag returns 0 at end of input, which ends the loop. A repeated tag
                    // overwrites the earlier value, so two tag-10 strings leave the second.
                    0 -> break
                    10 -> googleAccessToken = protoUnmarshal.readString()
                    18 -> ivCert = protoUnmarshal.readString()
                    82 -> androidSuppliments = protoUnmarshal.readMessage(AndroidDeviceSupplements.Companion)
                    else -> protoUnmarshal.unknownField()
                }

            }
            // The unknown fields collected by unknownField() during the loop are attached only
            // once reading finishes.
            return Builder().googleAccessToken(googleAccessToken).ivCert(ivCert).androidSuppliments(
                    androidSuppliments).unknownFields(protoUnmarshal.unknownFields()).build()
        }

        @JvmStatic
        fun decode(arr: ByteArray): LoginGoogleRequest = protoUnmarshal(arr)

        /**
         * Starts from an all-default instance, so with { ivCert = "x" } yields a request whose
         * only non-default field is ivCert.
         */
        fun with(block: Builder.() -> Unit): LoginGoogleRequest = LoginGoogleRequest().copy(block)
    }

    class Builder {
        var googleAccessToken: String = DEFAULT_GOOGLE_ACCESS_TOKEN

        var ivCert: String = DEFAULT_IV_CERT

        var androidSuppliments: AndroidDeviceSupplements = DEFAULT_ANDROID_SUPPLIMENTS

        var unknownFields: Map<Int, UnknownField> = mapOf()

        /**
         * These setters map null to the field's default and return the builder for chaining.
         */
        fun googleAccessToken(googleAccessToken: String?): Builder = apply { this.googleAccessToken = googleAccessToken ?: DEFAULT_GOOGLE_ACCESS_TOKEN }

        fun ivCert(ivCert: String?): Builder = apply { this.ivCert = ivCert ?: DEFAULT_IV_CERT }

        fun androidSuppliments(androidSuppliments: AndroidDeviceSupplements?): Builder = apply { this.androidSuppliments = androidSuppliments ?: DEFAULT_ANDROID_SUPPLIMENTS }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }

        /**
         * Assigning inside the class is what gets past the private setters on the new instance.
         */
        fun build(): LoginGoogleRequest = LoginGoogleRequest().also {
            it.googleAccessToken = googleAccessToken
            it.ivCert = ivCert
            it.androidSuppliments = androidSuppliments
            it.unknownFields = unknownFields
        }
    }
}
