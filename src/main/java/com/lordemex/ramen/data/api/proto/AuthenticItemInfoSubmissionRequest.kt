/*
 * Holds one request made of an opt-out flag, lists of assessment photos and metadata, a requester
 * user id and an authentication type, and converts it to and from the protobuf wire format through
 * the jp.co.panpanini Marshaller, Unmarshaller and Sizer. Every field has a private setter and is
 * filled only by Builder.build, which decoding, with, copy, newBuilder and merging all go through.
 * Decoding reads tags in a loop until a zero tag and then builds the message. Encoding and size
 * computation walk the fields in the same numbered order and skip any scalar equal to its default
 * and any empty list. Unrecognized fields are kept and written back out on encode.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class AuthenticItemInfoSubmissionRequest : Message<AuthenticItemInfoSubmissionRequest>, Serializable {
    /**
     * Recomputed on every read by walking all fields; nothing is cached, so a caller that needs it
     * repeatedly should keep the value.
     */
    override val protoSize: Int
        get() = protoSizeImpl(this)

    /**
     * Opt in or out setting: true = opt out, false = opt in.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    var isOptOut: Boolean = DEFAULT_IS_OPT_OUT
        private set

    /**
     * Photos uploaded for the assessment.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    var assessmentPhotos: List<AssessmentPhotoUpload> = DEFAULT_ASSESSMENT_PHOTOS
        private set

    /**
     * AuthenticItemAssessmentMetadata objects uploaded for the assessment.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    var assessmentMetaData: List<AuthenticItemAssessmentMetadata> = DEFAULT_ASSESSMENT_META_DATA
        private set

    /**
     * User id of the requester.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    var requesterUserId: String = ""
        private set

    /**
     * Which type of authentication to do.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    var authenticationType: AuthenticationType = DEFAULT_AUTHENTICATION_TYPE
        private set

    /**
     * Holds entries for tags that matched none of the known fields; equals and hashCode include
     * them, so two messages with identical known fields can still compare unequal.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * The companion is the Message.Companion that readRepeatedMessage-style decoding uses to build
     * instances of this type.
     */
    companion object : Message.Companion<AuthenticItemInfoSubmissionRequest> {
        @JvmField
        @Suppress("MemberVisibilityCanBePrivate")
        val DEFAULT_IS_OPT_OUT: Boolean = false

        @JvmField
        @Suppress("MemberVisibilityCanBePrivate")
        val DEFAULT_ASSESSMENT_PHOTOS: List<AssessmentPhotoUpload> = emptyList()

        @JvmField
        @Suppress("MemberVisibilityCanBePrivate")
        val DEFAULT_ASSESSMENT_META_DATA: List<AuthenticItemAssessmentMetadata> = emptyList()

        @JvmField
        @Suppress("MemberVisibilityCanBePrivate")
        var DEFAULT_REQUESTER_USER_ID: String = ""

        /**
         * Value 0 maps to AUTHENTICATION_TYPE_UNKNOWN, so that constant is the default and
         * protoMarshalImpl never writes it.
         */
        @JvmField
        @Suppress("MemberVisibilityCanBePrivate")
        val DEFAULT_AUTHENTICATION_TYPE: AuthenticationType = AuthenticationType.fromValue(0)

        /**
         * Inverse of encode.
         */
        @JvmStatic
        fun decode(arr: ByteArray): AuthenticItemInfoSubmissionRequest = protoUnmarshal(arr)

        /**
         * Utility function for creating an object with a dsl.
         */
        fun with(block: Builder.() -> Unit): AuthenticItemInfoSubmissionRequest = AuthenticItemInfoSubmissionRequest().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): AuthenticItemInfoSubmissionRequest {
            // Locals start at the defaults so that fields absent from the input, which the encoder
            // omits when they are default, decode back to those same defaults.
            var isOptOut__ = DEFAULT_IS_OPT_OUT
            var assessmentPhotos__: List<AssessmentPhotoUpload> = DEFAULT_ASSESSMENT_PHOTOS
            var assessmentMetaData__: List<AuthenticItemAssessmentMetadata> = DEFAULT_ASSESSMENT_META_DATA
            var requesterUserId__ = ""
            var authenticationType__ = DEFAULT_AUTHENTICATION_TYPE

            while (true) {
                val tag = protoUnmarshal.readTag()
                when (tag) {
                    // A tag of 0 marks the end of input; only here is the message built, taking
                    // the unknown fields the unmarshaller collected along the way.
                    0 -> return AuthenticItemInfoSubmissionRequest.Builder()
                            .isOptOut(isOptOut__)
                            .assessmentPhotos(assessmentPhotos__)
                            .assessmentMetaData(assessmentMetaData__)
                            .requesterUserId(requesterUserId__)
                            .authenticationType(authenticationType__)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                    // Each tag is the field number shifted left three bits plus the wire type: 8
                    // is field 1 as a varint, 18, 26 and 34 are fields 2 to 4 length-delimited,
                    // and 40 is field 5 as a varint.
                    8 -> {
                        // If the field occurs more than once, the last value read wins.
                        isOptOut__ = protoUnmarshal.readBool()
                    }
                    18 -> {
                        // The list read so far is passed in, so every occurrence of tag 18 adds to
                        // it in order instead of replacing it.
                        assessmentPhotos__ = protoUnmarshal.readRepeatedMessage(assessmentPhotos__, AssessmentPhotoUpload.Companion, true)
                    }
                    26 -> {
                        assessmentMetaData__ = protoUnmarshal.readRepeatedMessage(assessmentMetaData__, AuthenticItemAssessmentMetadata.Companion, true)
                    }
                    34 -> {
                        requesterUserId__ = protoUnmarshal.readString()
                    }
                    40 -> {
                        authenticationType__ = protoUnmarshal.readEnum(AuthenticationType.Companion)
                    }
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    /**
     * Utility function for copying the current object with a dsl function.
     */
    fun copy(block: Builder.() -> Unit): AuthenticItemInfoSubmissionRequest {
        // Starts from a builder preloaded with this object's values, so only fields the block
        // assigns differ in the result.
        return newBuilder().apply(block).build()
    }

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean {
        return other is AuthenticItemInfoSubmissionRequest
                && isOptOut == other.isOptOut
                && assessmentPhotos == other.assessmentPhotos
                && assessmentMetaData == other.assessmentMetaData
                && requesterUserId == other.requesterUserId
                && authenticationType == other.authenticationType
                && unknownFields == other.unknownFields
    }

    /**
     * Combines the same six fields equals compares, in the same order, with the usual 31
     * multiplier, so equal messages produce equal hashes.
     */
    override fun hashCode(): Int {
        var result_ = isOptOut.hashCode()
        result_ = 31 * result_ + assessmentPhotos.hashCode()
        result_ = 31 * result_ + assessmentMetaData.hashCode()
        result_ = 31 * result_ + requesterUserId.hashCode()
        result_ = 31 * result_ + authenticationType.hashCode()
        result_ = 31 * result_ + unknownFields.hashCode()
        return result_
    }

    fun newBuilder(): Builder = Builder()
            .isOptOut(isOptOut)
            .assessmentPhotos(assessmentPhotos)
            .assessmentMetaData(assessmentMetaData)
            .requesterUserId(requesterUserId)
            .authenticationType(authenticationType)
            .unknownFields(unknownFields)

    /**
     * A null argument returns this message unchanged.
     */
    override operator fun plus(request: AuthenticItemInfoSubmissionRequest?): AuthenticItemInfoSubmissionRequest = protoMergeImpl(this, request)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): AuthenticItemInfoSubmissionRequest = Companion.protoUnmarshal(protoUnmarshal)

    fun protoMergeImpl(message: AuthenticItemInfoSubmissionRequest, request: AuthenticItemInfoSubmissionRequest?): AuthenticItemInfoSubmissionRequest {
        // Scalars come from the request; repeated fields and unknown fields are concatenated
        return request?.copy {
            // Example: photos [a] here and [b] in the request give [a, b]; for unknownFields, a
            // key present in both maps takes the request's entry. Scalars follow the request even
            // when it holds the default, so isOptOut true merged with a request holding false
            // yields false.
            this.assessmentPhotos = message.assessmentPhotos + request.assessmentPhotos
            this.assessmentMetaData = message.assessmentMetaData + request.assessmentMetaData
            this.unknownFields = message.unknownFields + request.unknownFields
        } ?: message
    }

    /**
     * Must match protoMarshalImpl condition by condition, since the two describe the same bytes.
     */
    fun protoSizeImpl(message: AuthenticItemInfoSubmissionRequest): Int {
        var protoSize_ = 0
        if (message.isOptOut != DEFAULT_IS_OPT_OUT) {
            protoSize_ += Sizer.tagSize(1)
            protoSize_ += Sizer.boolSize(message.isOptOut)
        }
        if (message.assessmentPhotos.isNotEmpty()) {
            // Every list element carries its own tag, so three photos add three copies of the
            // field-2 tag size plus the three message sizes.
            protoSize_ += Sizer.tagSize(2) * message.assessmentPhotos.size
            for (photo in message.assessmentPhotos) protoSize_ += Sizer.messageSize(photo)
        }
        if (message.assessmentMetaData.isNotEmpty()) {
            protoSize_ += Sizer.tagSize(3) * message.assessmentMetaData.size
            for (metadata in message.assessmentMetaData) protoSize_ += Sizer.messageSize(metadata)
        }
        if (message.requesterUserId != DEFAULT_REQUESTER_USER_ID) {
            protoSize_ += Sizer.tagSize(4)
            protoSize_ += Sizer.stringSize(message.requesterUserId)
        }
        if (message.authenticationType != DEFAULT_AUTHENTICATION_TYPE) {
            protoSize_ += Sizer.tagSize(5)
            protoSize_ += Sizer.enumSize(message.authenticationType)
        }
        // Unknown fields are counted unconditionally; an empty map adds nothing.
        for (item in message.unknownFields.values) {
            protoSize_ += item.size()
        }
        return protoSize_
    }

    /**
     * Writes fields in ascending field-number order; an all-default message with no unknown fields
     * writes no bytes at all.
     */
    fun protoMarshalImpl(message: AuthenticItemInfoSubmissionRequest, protoMarshal: Marshaller) {
        if (message.isOptOut != DEFAULT_IS_OPT_OUT) {
            protoMarshal.writeTag(8).writeBool(message.isOptOut)
        }
        if (message.assessmentPhotos.isNotEmpty()) {
            for (photo in message.assessmentPhotos) {
                protoMarshal.writeTag(18).writeMessage(photo)
            }
        }
        if (message.assessmentMetaData.isNotEmpty()) {
            for (metadata in message.assessmentMetaData) {
                protoMarshal.writeTag(26).writeMessage(metadata)
            }
        }
        if (message.requesterUserId != DEFAULT_REQUESTER_USER_ID) {
            protoMarshal.writeTag(34).writeString(message.requesterUserId)
        }
        if (message.authenticationType != DEFAULT_AUTHENTICATION_TYPE) {
            protoMarshal.writeTag(40).writeEnum(message.authenticationType)
        }
        if (message.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(message.unknownFields)
        }
    }

    /**
     * Mutable staging object; each setter returns the builder for chaining.
     */
    class Builder {
        var isOptOut: Boolean = DEFAULT_IS_OPT_OUT

        var assessmentPhotos: List<AssessmentPhotoUpload> = DEFAULT_ASSESSMENT_PHOTOS

        var assessmentMetaData: List<AuthenticItemAssessmentMetadata> = DEFAULT_ASSESSMENT_META_DATA

        var requesterUserId: String = DEFAULT_REQUESTER_USER_ID

        var authenticationType: AuthenticationType = DEFAULT_AUTHENTICATION_TYPE

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * A null argument resets the field to its default instead of being rejected; the other
         * nullable setters below do the same.
         */
        fun isOptOut(isOptOut: Boolean?) = apply {
            this.isOptOut = isOptOut ?: DEFAULT_IS_OPT_OUT
        }

        fun assessmentPhotos(assessmentPhotos: List<AssessmentPhotoUpload>?) = apply {
            this.assessmentPhotos = assessmentPhotos ?: DEFAULT_ASSESSMENT_PHOTOS
        }

        fun assessmentMetaData(assessmentMetaData: List<AuthenticItemAssessmentMetadata>?) = apply {
            this.assessmentMetaData = assessmentMetaData ?: DEFAULT_ASSESSMENT_META_DATA
        }

        fun requesterUserId(requesterUserId: String?) = apply {
            this.requesterUserId = requesterUserId ?: DEFAULT_REQUESTER_USER_ID
        }

        fun authenticationType(authenticationType: AuthenticationType?) = apply {
            this.authenticationType = authenticationType ?: DEFAULT_AUTHENTICATION_TYPE
        }

        /**
         * Unlike the other setters, this one takes no null and has no default fallback.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
            this.unknownFields = unknownFields
        }

        /**
         * Assigns every field through the message's private setters, which no other code in this
         * class calls.
         */
        fun build(): AuthenticItemInfoSubmissionRequest {
            return AuthenticItemInfoSubmissionRequest().also { message ->
                message.isOptOut = this@Builder.isOptOut
                message.assessmentPhotos = this@Builder.assessmentPhotos
                message.assessmentMetaData = this@Builder.assessmentMetaData
                message.requesterUserId = this@Builder.requesterUserId
                message.authenticationType = this@Builder.authenticationType
                message.unknownFields = this@Builder.unknownFields
            }
        }
    }

    /**
     * value is the number written on the wire for field 5.
     */
    enum class AuthenticationType(override val value: Int) : Message.Enum {
        AUTHENTICATION_TYPE_UNKNOWN(0),
        AUTHENTICATION_TYPE_WITHOUT_CERTIFICATE(1),
        AUTHENTICATION_TYPE_WITH_CERTIFICATE(2);

        override fun toString(): String = name

        companion object : Message.Enum.Companion<AuthenticationType> {
            @JvmStatic
            override fun fromValue(value: Int): AuthenticationType = when (value) {
                0 -> AUTHENTICATION_TYPE_UNKNOWN
                1 -> AUTHENTICATION_TYPE_WITHOUT_CERTIFICATE
                2 -> AUTHENTICATION_TYPE_WITH_CERTIFICATE
                else -> AUTHENTICATION_TYPE_UNKNOWN
            }

            @JvmStatic
            fun fromName(name: String): AuthenticationType = when (name) {
                "AUTHENTICATION_TYPE_UNKNOWN" -> AUTHENTICATION_TYPE_UNKNOWN
                "AUTHENTICATION_TYPE_WITHOUT_CERTIFICATE" -> AUTHENTICATION_TYPE_WITHOUT_CERTIFICATE
                "AUTHENTICATION_TYPE_WITH_CERTIFICATE" -> AUTHENTICATION_TYPE_WITH_CERTIFICATE
                else -> AUTHENTICATION_TYPE_UNKNOWN
            }
        }
    }
}
