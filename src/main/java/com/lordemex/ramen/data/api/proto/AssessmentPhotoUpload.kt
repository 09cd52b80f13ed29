/*
 * Holds one protobuf message with a temporary photo id string as field 1 and a nested
 * AssessmentPhotoType as field 2, and keeps the fields it does not recognise. The properties have
 * private setters, so values are set through Builder, reached via with, copy or newBuilder.
 * Decoding reads tags until tag 0 and then builds the result. Encoding and size calculation both
 * skip fields that equal their defaults, so the two must change together. The plus operator merges
 * two messages.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class AssessmentPhotoUpload : Message<AssessmentPhotoUpload>, Serializable {
    var tempPhotoId: String = ""
        private set

    var photoType: AssessmentPhotoType = AssessmentPhotoType()
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    companion object : Message.Companion<AssessmentPhotoUpload> {
        fun with(block: Builder.() -> Unit): AssessmentPhotoUpload {
            return AssessmentPhotoUpload().copy(block)
        }

        @JvmField
        val DEFAULT_TEMP_PHOTO_ID: String = ""

        @JvmField
        val DEFAULT_PHOTO_TYPE: AssessmentPhotoType = AssessmentPhotoType()

        @JvmStatic
        fun decode(arr: ByteArray): AssessmentPhotoUpload {
            return AssessmentPhotoUpload.protoUnmarshal(arr)
        }

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): AssessmentPhotoUpload {
            var tempPhotoId: String = ""
            var photoType: AssessmentPhotoType = AssessmentPhotoType()
            // Fields are assigned, not merged, so if a field repeats in the input, the last value
            // read wins; this applies to the nested photoType too.
            while (true) {
                val tag: Int = protoUnmarshal.readTag()
                when (tag) {
                    // tag 0 marks the end of the input
                    0 -> {
                        val unknownFields = protoUnmarshal.unknownFields()
                        return Builder().tempPhotoId(tempPhotoId).photoType(photoType).unknownFields(unknownFields).build()
                    }
                    // Tag 10 is field 1 with wire type 2 (1 shl 3 or 2), and tag 18 is field 2
                    // with the same wire type.
                    10 -> {
                        tempPhotoId = protoUnmarshal.readString()
                    }
                    18 -> {
                        photoType = protoUnmarshal.readMessage(AssessmentPhotoType)
                    }
                    else -> {
                        // Any other tag is handed to the unmarshaller, and the result of
                        // unknownFields() at tag 0 is attached to the built message.
                        protoUnmarshal.unknownField()
                    }
                }
            }
        }
    }

    fun copy(block: Builder.() -> Unit): AssessmentPhotoUpload {
        return newBuilder().apply(block).build()
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): AssessmentPhotoUpload {
        return Companion.protoUnmarshal(protoUnmarshal)
    }

    fun AssessmentPhotoUpload.protoMarshalImpl(protoMarshal: Marshaller) {
        // Fields equal to their defaults are not written, which matches decoding, where missing
        // fields start at those same defaults.
        if (tempPhotoId != DEFAULT_TEMP_PHOTO_ID) {
            protoMarshal.writeTag(10).writeString(tempPhotoId)
        }

        if (photoType != DEFAULT_PHOTO_TYPE) {
            protoMarshal.writeTag(18).writeMessage(photoType)
        }

        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    fun AssessmentPhotoUpload.protoSizeImpl(): Int {
        var size: Int = 0

        if (tempPhotoId != DEFAULT_TEMP_PHOTO_ID) {
            // Sizer takes the field number (1), while writeTag takes the full key (10); both
            // describe the same key.
            size += Sizer.tagSize(1) + Sizer.stringSize(tempPhotoId)
        }

        if (photoType != DEFAULT_PHOTO_TYPE) {
            size += Sizer.tagSize(2) + Sizer.messageSize(photoType)
        }

        // Each preserved unknown field adds its own encoded size, which matches writeUnknownFields
        // in protoMarshalImpl.
        for (element in unknownFields.values) {
            size += element.size()
        }

        return size
    }

    override operator fun plus(other: AssessmentPhotoUpload?): AssessmentPhotoUpload {
        return protoMergeImpl(other)
    }

    fun AssessmentPhotoUpload.protoMergeImpl(other: AssessmentPhotoUpload?): AssessmentPhotoUpload {
        // A null other returns this unchanged. Otherwise the result starts from other, so other's
        // tempPhotoId replaces this one's, even when it is empty.
        return other?.copy {
            // The nested messages are merged, with this message's photoType on the left and
            // other's applied over it.
            photoType = this@protoMergeImpl.photoType?.plus(other.photoType) ?: photoType
            // Map plus lets other's entry win when both messages hold the same field number.
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this
    }

    fun encode(): ByteArray {
        return protoMarshal()
    }

    fun newBuilder(): Builder {
        return Builder().tempPhotoId(tempPhotoId).photoType(photoType).unknownFields(unknownFields)
    }

    /**
     * Equality compares all three properties, the same ones that hashCode combines.
     */
    override fun equals(other: Any?): Boolean {
        return other is AssessmentPhotoUpload && tempPhotoId == other.tempPhotoId && photoType ==
                other.photoType && unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        var result = tempPhotoId.hashCode()
        result = 31*result + photoType.hashCode()
        result = 31*result + unknownFields.hashCode()
        return result
    }

    class Builder() {
        var tempPhotoId: String = DEFAULT_TEMP_PHOTO_ID

        var photoType: AssessmentPhotoType = DEFAULT_PHOTO_TYPE

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Passing null resets the field to its default instead of storing null.
         */
        fun tempPhotoId(tempPhotoId: String?): Builder {
            this.tempPhotoId = tempPhotoId ?: DEFAULT_TEMP_PHOTO_ID
            return this
        }

        fun photoType(photoType: AssessmentPhotoType?): Builder {
            this.photoType = photoType ?: DEFAULT_PHOTO_TYPE
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        /**
         * This is the only place the private setters are called, so every instance built outside
         * protoUnmarshal passes through here.
         */
        fun build(): AssessmentPhotoUpload {
            val upload = AssessmentPhotoUpload()
            upload.tempPhotoId = tempPhotoId
            upload.photoType = photoType
            upload.unknownFields = unknownFields
            return upload
        }
    }
}
