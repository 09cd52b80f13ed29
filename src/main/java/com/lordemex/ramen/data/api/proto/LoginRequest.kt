/*
 * Holds a login request as a Protocol Buffers message and converts it to and from the wire format
 * through the Marshaller, Unmarshaller and Sizer types. Instances are read-only from outside.
 * Values enter through Builder: directly, through with, copy or newBuilder, or from the
 * companion's protoUnmarshal loop, which fills local variables from tags and hands them to a
 * Builder at the end. Encoding goes from encode to protoMarshal to protoMarshalImpl, which skips
 * any field equal to its default, and protoSizeImpl applies the same skip rules so the computed
 * size matches the bytes written. Fields the decoder does not recognise are kept and written back
 * out on encode.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Equality and hashing cover every field, unknown fields included, so two requests that differ
 * only in unrecognised fields are unequal.
 */
class LoginRequest : Serializable, Message<LoginRequest> {

    /**
     * The setters are private, so outside code changes a value only by building a new instance;
     * the nested Builder can still assign them because Kotlin lets a nested class reach its outer
     * class's private members.
     */
    var email: String = ""
        private set

    var password: String = ""
        private set

    var ivCert: String = ""
        private set

    var recaptchaToken: String = ""
        private set

    var mfaCode: String = ""
        private set

    var mfaSMSConsent: Boolean = false
        private set

    var androidSuppliments: AndroidDeviceSupplements = AndroidDeviceSupplements()
        private set

    /**
     * Holds fields the decoder did not recognise, so that protoMarshalImpl can write them back
     * out.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    companion object : Message.Companion<LoginRequest> {
        /**
         * These defaults also mark a field as absent: marshalling and sizing skip any field equal
         * to its default, and the Builder setters fall back to them when given null.
         */
        @JvmField val DEFAULT_EMAIL = ""
        @JvmField val DEFAULT_PASSWORD = ""
        @JvmField val DEFAULT_IV_CERT = ""
        @JvmField val DEFAULT_RECAPTCHA_TOKEN = ""
        @JvmField val DEFAULT_MFA_CODE = ""
        @JvmField val DEFAULT_MFA_S_M_S_CONSENT = false
        @JvmField val DEFAULT_ANDROID_SUPPLIMENTS = AndroidDeviceSupplements()

        @JvmStatic
        fun decode(arr: ByteArray): LoginRequest = protoUnmarshal(arr)

        /**
         * Starts from an all-default request and applies the block to a Builder seeded from it.
         */
        fun with(block: Builder.() -> Unit): LoginRequest = LoginRequest().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LoginRequest {
            var email = DEFAULT_EMAIL
            var password = DEFAULT_PASSWORD
            var ivCert = DEFAULT_IV_CERT
            var recaptchaToken = DEFAULT_RECAPTCHA_TOKEN
            var mfaCode = DEFAULT_MFA_CODE
            var mfaSMSConsent = DEFAULT_MFA_S_M_S_CONSENT
            var androidSuppliments = AndroidDeviceSupplements()
            // Loops until readTag returns 0, which ends the message. Each other tag is the field
            // number times eight plus the wire type.
            while (true) {
                val tag = protoUnmarshal.readTag()
                when (tag) {
	                0 -> {
		                return Builder()
				                .email(email)
				                .password(password)
				                .ivCert(ivCert)
				                .recaptchaToken(recaptchaToken)
				                .mfaCode(mfaCode)
				                .mfaSMSConsent(mfaSMSConsent)
				                .androidSuppliments(androidSuppliments)
				                .unknownFields(protoUnmarshal.unknownFields())
				                .build()
	                }
	                // Tag 10 is 1*8+2, which is field 1 with the length-delimited wire type. If
	                // the field appears more than once, each read overwrites the previous one, so
	                // the last value wins.
	                10 -> {
                        email = protoUnmarshal.readString()
                    }
                    18 -> {
                        password = protoUnmarshal.readString()
                    }
                    26 -> {
                        ivCert = protoUnmarshal.readString()
                    }
                    34 -> {
                        recaptchaToken = protoUnmarshal.readString()
                    }
                    42 -> {
                        mfaCode = protoUnmarshal.readString()
                    }
                    // Tag 48 is 6*8+0, which is field 6 read as a varint boolean.
                    48 -> {
                        mfaSMSConsent = protoUnmarshal.readBool()
                    }
                    // Tag 82 is 10*8+2, which is field 10 as an embedded message. A second
                    // occurrence replaces the earlier value rather than merging with it.
                    82 -> {
                        androidSuppliments = protoUnmarshal.readMessage(AndroidDeviceSupplements)
                    }
                    else -> {
                        // Unrecognised tags go to the unmarshaller, and the fields it collects are
                        // attached when tag 0 builds the result.
                        protoUnmarshal.unknownField()
                    }
                }
            }
        }

    }

    class Builder {

	    var email: String = DEFAULT_EMAIL
	    var password: String = DEFAULT_PASSWORD
	    var ivCert: String = DEFAULT_IV_CERT
	    var recaptchaToken: String = DEFAULT_RECAPTCHA_TOKEN
	    var mfaCode: String = DEFAULT_MFA_CODE
	    var mfaSMSConsent: Boolean = DEFAULT_MFA_S_M_S_CONSENT
        var androidSuppliments: AndroidDeviceSupplements = DEFAULT_ANDROID_SUPPLIMENTS
        var unknownFields: Map<Int, UnknownField> = emptyMap()

	    /**
	     * Each setter maps null to that field's default and returns the builder, so calls can be
	     * chained.
	     */
	    fun email(email: String?) = apply { this.email = email ?: DEFAULT_EMAIL }

	    fun password(password: String?) = apply { this.password = password ?: DEFAULT_PASSWORD }

	    fun ivCert(ivCert: String?) = apply { this.ivCert = ivCert ?: DEFAULT_IV_CERT }

	    fun recaptchaToken(recaptchaToken: String?) = apply { this.recaptchaToken = recaptchaToken ?: DEFAULT_RECAPTCHA_TOKEN }

	    fun mfaCode(mfaCode: String?) = apply { this.mfaCode = mfaCode ?: DEFAULT_MFA_CODE }

	    fun mfaSMSConsent(mfaSMSConsent: Boolean?) = apply { this.mfaSMSConsent = mfaSMSConsent ?: DEFAULT_MFA_S_M_S_CONSENT }

        fun androidSuppliments(androidSuppliments: AndroidDeviceSupplements?) = apply { this.androidSuppliments = androidSuppliments ?: DEFAULT_ANDROID_SUPPLIMENTS }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build(): LoginRequest {
            val request = LoginRequest()
            request.email = this.email
            request.password = this.password
            request.ivCert = this.ivCert
            request.recaptchaToken = this.recaptchaToken
            request.mfaCode = this.mfaCode
            request.mfaSMSConsent = this.mfaSMSConsent
            request.androidSuppliments = this.androidSuppliments
            request.unknownFields = this.unknownFields
            return request
        }

    }

	/**
	 * A null argument returns this request unchanged.
	 */
	override operator fun plus(request: LoginRequest?): LoginRequest = this.protoMergeImpl(request)

    fun encode(): ByteArray = this.protoMarshal()

    /**
     * Leaves this instance untouched: the block runs on a fresh Builder seeded by newBuilder, and
     * build returns a new request.
     */
    fun copy(builderAction: Builder.() -> Unit): LoginRequest = this.newBuilder().apply(builderAction).build()

    fun newBuilder(): Builder = Builder()
	    .email(this.email)
	    .password(this.password)
	    .ivCert(this.ivCert)
	    .recaptchaToken(this.recaptchaToken)
	    .mfaCode(this.mfaCode)
	    .mfaSMSConsent(this.mfaSMSConsent)
        .androidSuppliments(this.androidSuppliments)
        .unknownFields(this.unknownFields)

    override fun protoMarshal(marshaller: Marshaller) {
		this.protoMarshalImpl(marshaller)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LoginRequest = Companion.protoUnmarshal(protoUnmarshal)

	override val protoSize: Int get() = this.protoSizeImpl()

    override fun equals(other: Any?): Boolean {
        return other is LoginRequest &&
                email == other.email &&
                password == other.password &&
                ivCert == other.ivCert &&
                recaptchaToken == other.recaptchaToken &&
                mfaCode == other.mfaCode &&
                mfaSMSConsent == other.mfaSMSConsent &&
                androidSuppliments == other.androidSuppliments &&
                unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        var result = email.hashCode()
        result = result * 31 + password.hashCode()
        result = result * 31 + ivCert.hashCode()
        result = result * 31 + recaptchaToken.hashCode()
        result = result * 31 + mfaCode.hashCode()
        result = result * 31 + mfaSMSConsent.hashCode()
        result = result * 31 + androidSuppliments.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    fun LoginRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        // The tag numbers here must stay paired with the field numbers in protoSizeImpl; for
        // example, writeTag(10) matches Sizer.tagSize(1). Changing one without the other makes
        // protoSize disagree with the encoded bytes.
        if (email != DEFAULT_EMAIL) protoMarshal.writeTag(10).writeString(email)
        if (password != DEFAULT_PASSWORD) protoMarshal.writeTag(18).writeString(password)
        if (ivCert != DEFAULT_IV_CERT) protoMarshal.writeTag(26).writeString(ivCert)
        if (recaptchaToken != DEFAULT_RECAPTCHA_TOKEN) protoMarshal.writeTag(34).writeString(recaptchaToken)
        if (mfaCode != DEFAULT_MFA_CODE) protoMarshal.writeTag(42).writeString(mfaCode)
        if (mfaSMSConsent != DEFAULT_MFA_S_M_S_CONSENT) protoMarshal.writeTag(48).writeBool(mfaSMSConsent)
        if (androidSuppliments != DEFAULT_ANDROID_SUPPLIMENTS) protoMarshal.writeTag(82).writeMessage(androidSuppliments)
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    // Builds on a copy of the given request, combining its supplements and unknown fields
    fun LoginRequest.protoMergeImpl(request: LoginRequest?): LoginRequest = request?.copy {
        // Because the copy starts from the other request, its scalar fields win. The supplements
        // are combined with this request's supplements on the left of plus.
        androidSuppliments = this@protoMergeImpl.androidSuppliments?.plus(request.androidSuppliments) ?: androidSuppliments
        // Map addition lets the other request's entry replace this request's entry when both share
        // a key.
        unknownFields = this@protoMergeImpl.unknownFields + request.unknownFields
    } ?: this

    /**
     * A field adds nothing while it equals its default, mirroring the skips in protoMarshalImpl.
     */
    fun LoginRequest.protoSizeImpl(): Int {
        var protoSize = 0
        if (email != DEFAULT_EMAIL) protoSize += Sizer.tagSize(1) + Sizer.stringSize(email)
        if (password != DEFAULT_PASSWORD) protoSize += Sizer.tagSize(2) + Sizer.stringSize(password)
        if (ivCert != DEFAULT_IV_CERT) protoSize += Sizer.tagSize(3) + Sizer.stringSize(ivCert)
        if (recaptchaToken != DEFAULT_RECAPTCHA_TOKEN) protoSize += Sizer.tagSize(4) + Sizer.stringSize(recaptchaToken)
        if (mfaCode != DEFAULT_MFA_CODE) protoSize += Sizer.tagSize(5) + Sizer.stringSize(mfaCode)
        if (mfaSMSConsent != DEFAULT_MFA_S_M_S_CONSENT) protoSize += Sizer.tagSize(6) + Sizer.boolSize(mfaSMSConsent)
        if (androidSuppliments != DEFAULT_ANDROID_SUPPLIMENTS) protoSize += Sizer.tagSize(10) + Sizer.messageSize(androidSuppliments)
        var unknownSize = 0
        // Each unknown field contributes the size it reports for itself.
        for (entry in unknownFields.entries) {
            unknownSize += entry.value.size()
        }
        return protoSize + unknownSize
    }

}
