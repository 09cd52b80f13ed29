/*
 * Models a protobuf message with a URL string in field 1 and a nested AssessmentPhotoType message
 * in field 2, plus unknown fields kept for re-encoding. Parsing loops over tags in the companion
 * and passes the collected values to a Builder. Marshalling and size calculation both skip any
 * field equal to its default, so the two must test the same conditions to keep protoSize
 * consistent with the written bytes. Setters are private, so changes go through copy, newBuilder,
 * the Builder or the plus operator, which merges the nested type rather than replacing it.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class AssessmentPhoto : Message<AssessmentPhoto>, Serializable {
    var photoUrl: String = ""
        private set
    var photoType: AssessmentPhotoType = AssessmentPhotoType()
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    fun encode() = protoMarshal()

    override operator fun plus(other: AssessmentPhoto?): AssessmentPhoto = protoMergeImpl(other)

    override val protoSize: Int get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): AssessmentPhoto =
        Companion.protoUnmarshal(protoUnmarshal)

    fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

    fun newBuilder() =
        Builder().photoUrl(photoUrl).photoType(photoType).unknownFields(unknownFields)

    /**
     * Equality compares photoUrl, photoType and unknownFields, as hashCode does.
     */
    override fun equals(other: Any?): Boolean =
        other is AssessmentPhoto && photoUrl == other.photoUrl && photoType == other.photoType &&
            unknownFields == other.unknownFields

    /**
     * Mixes the three fields with multiplier 31 in the same order equals compares them, so equal
     * instances hash alike.
     */
    override fun hashCode(): Int =
        (photoUrl.hashCode() * 31 + photoType.hashCode()) * 31 + unknownFields.hashCode()

    companion object : Message.Companion<AssessmentPhoto> {
        @JvmField
        var DEFAULT_PHOTO_URL = ""
        @JvmField
        val DEFAULT_PHOTO_TYPE = AssessmentPhotoType()

        @JvmStatic
        fun decode(arr: ByteArray) = protoUnmarshal(arr)

        fun with(block: Builder.() -> Unit) = AssessmentPhoto().copy(block)

        // Each matching tag overwrites its local variable, so if field 1 appears twice, the later
        // string is kept; tag 0 marks end of input and triggers the build.
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): AssessmentPhoto {
            var photoUrl = ""
            var photoType = AssessmentPhotoType()
            with(protoUnmarshal) {
                while (true) {
                    when (readTag()) {
                        0 -> {
                            return Builder().photoUrl(photoUrl).photoType(photoType)
                                .unknownFields(unknownFields()).build()
                        }
                        // Tag 10 is field 1 with wire type 2 (length-delimited).
                        10 -> photoUrl = readString()
                        // Tag 18 is field 2 (2 << 3 | 2), decoded as a nested message by passing
                        // the AssessmentPhotoType companion as the reader.
                        18 -> photoType = readMessage(
                            AssessmentPhotoType
                        )
                        else -> unknownField()
                    }
                }
            }
        }
    }

    fun AssessmentPhoto.protoMarshalImpl(protoMarshal: Marshaller) {
        with(protoMarshal) {
            // An empty URL is not written, so a decoder falls back to the same empty value it
            // starts with.
            if (photoUrl != DEFAULT_PHOTO_URL) {
                writeTag(10).writeString(photoUrl)
            }

            // The check relies on AssessmentPhotoType equality: a photoType equal to a freshly
            // constructed one is omitted from the output.
            if (photoType != DEFAULT_PHOTO_TYPE) {
                writeTag(18).writeMessage(photoType)
            }

            if (unknownFields.isNotEmpty()) {
                writeUnknownFields(unknownFields)
            }

        }
    }

    /**
     * The result starts as a copy of the argument, so its photoUrl is the argument's. photoType is
     * combined through AssessmentPhotoType's plus, and unknownFields from the argument replace
     * entries with the same key. A null argument returns this unchanged.
     */
    fun AssessmentPhoto.protoMergeImpl(plus: AssessmentPhoto?): AssessmentPhoto = plus?.copy {
        photoType = this@protoMergeImpl.photoType + plus.photoType
        unknownFields = this@protoMergeImpl.unknownFields + plus.unknownFields
    } ?: this

    fun AssessmentPhoto.protoSizeImpl(): Int {
        var protoSize = 0

        with(Sizer) {
            if (photoUrl != DEFAULT_PHOTO_URL) {
                // tagSize takes field numbers 1 and 2 here, not the tag values 10 and 18 that
                // writeTag uses.
                protoSize += tagSize(1) + stringSize(photoUrl)
            }
            if (photoType != DEFAULT_PHOTO_TYPE) {
                protoSize += tagSize(2) + messageSize(photoType)
            }

        }

        // Unknown fields count toward the size even when both known fields are at their defaults.
        protoSize += unknownFields.entries.sumBy { (_, field) -> field.size() }

        return protoSize
    }

    class Builder {
        var photoUrl: String = DEFAULT_PHOTO_URL
        var photoType: AssessmentPhotoType = DEFAULT_PHOTO_TYPE
        var unknownFields: Map<Int, UnknownField> = emptyMap()
        /**
         * A null argument falls back to the default, so a built message never holds a null URL or
         * photo type.
         */
        fun photoUrl(photoUrl: String?) = apply { this.photoUrl = photoUrl ?: DEFAULT_PHOTO_URL }
        fun photoType(photoType: AssessmentPhotoType?) =
            apply { this.photoType = photoType ?: DEFAULT_PHOTO_TYPE }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) =
            apply { this.unknownFields = unknownFields }

        /**
         * Builder is nested inside the message, so it can assign the private setters right after
         * construction.
         */
        fun build() = AssessmentPhoto().also {
            it.photoUrl = photoUrl
            it.photoType = photoType
            it.unknownFields = unknownFields
        }
    }
}
