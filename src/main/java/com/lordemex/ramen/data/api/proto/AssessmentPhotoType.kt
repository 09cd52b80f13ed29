/*
 * Holds one assessment photo type as a protobuf message with six scalar fields, and converts it to
 * and from the protobuf wire format through the panpanini Marshaller, Unmarshaller and Sizer.
 * Instances come from Builder, because every property setter is private; copy, newBuilder, with
 * and the companion's decoder all end in Builder.build. On write, protoMarshalImpl emits a field
 * only when it differs from its default, and protoSizeImpl applies the same tests to count bytes,
 * so the two must change together. On read, the companion loops over tags into locals until tag 0,
 * then builds the message and carries any unrecognised fields in unknownFields.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class AssessmentPhotoType : Message<AssessmentPhotoType>, Serializable {
    /**
     * Properties are read-only from outside; only Builder.build, inside this class, assigns them.
     */
    var id: Int = 0
        private set
    var isMandatory: Boolean = false
        private set
    var photoLabel: String = ""
        private set
    var guideTitle: String = ""
        private set
    var guideBody: String = ""
        private set
    var iconImageUrl: String = ""
        private set
    /**
     * Keyed by field number; holds fields the decoder did not recognise so they can be passed back
     * to the marshaller on encode.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    // Recomputed on every access
    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Serialises through the no-argument protoMarshal inherited from Message, which reaches
     * protoMarshalImpl through the override below.
     */
    fun encode(): ByteArray = protoMarshal()

    /**
     * A null right-hand side returns this message unchanged.
     */
    override operator fun plus(other: AssessmentPhotoType?): AssessmentPhotoType = protoMergeImpl(other)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): AssessmentPhotoType =
        Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Writes fields in field-number order, which is not the declaration order: isMandatory is
     * field 6, so it goes last. A field equal to its default is skipped, so a default message
     * encodes to no bytes apart from any unknown fields.
     */
    fun AssessmentPhotoType.protoMarshalImpl(protoMarshal: Marshaller) {
        if (id != DEFAULT_ID) {
            // The tag is field number shifted left 3 bits, OR'd with the wire type: 0x8 is field
            // 1, varint. With id = 5, the output is 0x08 0x05.
            protoMarshal.writeTag(0x8).writeInt32(id)
        }

        // 0x12 is field 2 with wire type 2, which is length-delimited; the later string tags 0x1a,
        // 0x22 and 0x2a follow the same pattern for fields 3 to 5.
        if (photoLabel != DEFAULT_PHOTO_LABEL) {
            protoMarshal.writeTag(0x12).writeString(photoLabel)
        }

        if (guideTitle != DEFAULT_GUIDE_TITLE) {
            protoMarshal.writeTag(0x1a).writeString(guideTitle)
        }

        if (guideBody != DEFAULT_GUIDE_BODY) {
            protoMarshal.writeTag(0x22).writeString(guideBody)
        }

        if (iconImageUrl != DEFAULT_ICON_IMAGE_URL) {
            protoMarshal.writeTag(0x2a).writeString(iconImageUrl)
        }

        if (isMandatory != DEFAULT_IS_MANDATORY) {
            protoMarshal.writeTag(0x30).writeBool(isMandatory)
        }

        // Unknown fields are appended after the known ones.
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // The lambda runs on a builder of `other`, so the merged unknown fields are this message's plus `other`'s
    fun AssessmentPhotoType.protoMergeImpl(other: AssessmentPhotoType?): AssessmentPhotoType =
        other?.copy {
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

    /**
     * Mirrors the skip tests in protoMarshalImpl. With only id = 5 set, the result is tagSize(1)
     * plus int32Size(5), which matches the two bytes written.
     */
    fun AssessmentPhotoType.protoSizeImpl(): Int {
        var protoSize = 0

        if (id != DEFAULT_ID) {
            protoSize += Sizer.tagSize(1) + Sizer.int32Size(id)
        }

        if (photoLabel != DEFAULT_PHOTO_LABEL) {
            protoSize += Sizer.tagSize(2) + Sizer.stringSize(photoLabel)
        }

        if (guideTitle != DEFAULT_GUIDE_TITLE) {
            protoSize += Sizer.tagSize(3) + Sizer.stringSize(guideTitle)
        }

        if (guideBody != DEFAULT_GUIDE_BODY) {
            protoSize += Sizer.tagSize(4) + Sizer.stringSize(guideBody)
        }

        if (iconImageUrl != DEFAULT_ICON_IMAGE_URL) {
            protoSize += Sizer.tagSize(5) + Sizer.stringSize(iconImageUrl)
        }

        if (isMandatory != DEFAULT_IS_MANDATORY) {
            protoSize += Sizer.tagSize(6) + Sizer.boolSize(isMandatory)
        }

        // Each unknown field contributes the size it reports.
        protoSize += unknownFields.values.sumBy(UnknownField::size)

        return protoSize
    }

    /**
     * Unknown fields take part in equality, so two messages whose known fields match but whose
     * unknown fields differ are not equal.
     */
    override fun equals(other: Any?): Boolean =
        other is AssessmentPhotoType &&
            id == other.id &&
            photoLabel == other.photoLabel &&
            guideTitle == other.guideTitle &&
            guideBody == other.guideBody &&
            iconImageUrl == other.iconImageUrl &&
            isMandatory == other.isMandatory &&
            unknownFields == other.unknownFields

    /**
     * Combines field hashes with the usual multiplier of 31, in the same field order as equals.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + photoLabel.hashCode()
        result = 31 * result + guideTitle.hashCode()
        result = 31 * result + guideBody.hashCode()
        result = 31 * result + iconImageUrl.hashCode()
        result = 31 * result + isMandatory.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun newBuilder(): AssessmentPhotoType.Builder = Builder()
        .id(id)
        .photoLabel(photoLabel)
        .guideTitle(guideTitle)
        .guideBody(guideBody)
        .iconImageUrl(iconImageUrl)
        .isMandatory(isMandatory)
        .unknownFields(unknownFields)

    /**
     * Leaves this message untouched and returns a new instance built from its values plus the
     * changes made in block.
     */
    fun copy(block: Builder.() -> Unit): AssessmentPhotoType {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    /**
     * The constructor is internal; outside callers get a Builder through newBuilder, copy or with.
     */
    class Builder internal constructor() {
        var id: Int = DEFAULT_ID

        var isMandatory: Boolean = DEFAULT_IS_MANDATORY

        var photoLabel: String = DEFAULT_PHOTO_LABEL

        var guideTitle: String = DEFAULT_GUIDE_TITLE

        var guideBody: String = DEFAULT_GUIDE_BODY

        var iconImageUrl: String = DEFAULT_ICON_IMAGE_URL

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * A null argument resets the field to its default rather than leaving the previous value.
         */
        @Suppress("USELESS_ELVIS")
        fun id(id: Int?): Builder = apply { this.id = id ?: DEFAULT_ID }

        fun isMandatory(is_mandatory: Boolean?): Builder =
            apply { this.isMandatory = is_mandatory ?: DEFAULT_IS_MANDATORY }

        @Suppress("USELESS_ELVIS")
        fun photoLabel(photo_label: String?): Builder =
            apply { this.photoLabel = photo_label ?: DEFAULT_PHOTO_LABEL }

        @Suppress("USELESS_ELVIS")
        fun guideTitle(guide_title: String?): Builder =
            apply { this.guideTitle = guide_title ?: DEFAULT_GUIDE_TITLE }

        @Suppress("USELESS_ELVIS")
        fun guideBody(guide_body: String?): Builder =
            apply { this.guideBody = guide_body ?: DEFAULT_GUIDE_BODY }

        @Suppress("USELESS_ELVIS")
        fun iconImageUrl(icon_image_url: String?): Builder =
            apply { this.iconImageUrl = icon_image_url ?: DEFAULT_ICON_IMAGE_URL }

        /**
         * Stores the given map itself, not a copy.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder =
            apply { this.unknownFields = unknownFields }

        fun build(): AssessmentPhotoType {
            val type = AssessmentPhotoType()
            type.id = id
            type.photoLabel = photoLabel
            type.guideTitle = guideTitle
            type.guideBody = guideBody
            type.iconImageUrl = iconImageUrl
            type.isMandatory = isMandatory
            type.unknownFields = unknownFields
            return type
        }
    }

    companion object : Message.Companion<AssessmentPhotoType> {
        @JvmField
        val DEFAULT_ID: Int = 0

        @JvmField
        val DEFAULT_IS_MANDATORY: Boolean = false

        /**
         * The encoder compares each string field with these values to decide whether to skip it.
         */
        @JvmField
        var DEFAULT_PHOTO_LABEL: String = ""

        @JvmField
        var DEFAULT_GUIDE_TITLE: String = ""

        @JvmField
        var DEFAULT_GUIDE_BODY: String = ""

        @JvmField
        var DEFAULT_ICON_IMAGE_URL: String = ""

        /**
         * Starts from an all-default instance, so any field not set in block keeps its default.
         */
        fun with(block: Builder.() -> Unit): AssessmentPhotoType = AssessmentPhotoType().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): AssessmentPhotoType = protoUnmarshal(arr)

        /**
         * Defaults are held in locals until the whole input has been read.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): AssessmentPhotoType {
            var id: Int = 0
            var photoLabel: String = ""
            var guideTitle: String = ""
            var guideBody: String = ""
            var iconImageUrl: String = ""
            var isMandatory: Boolean = false

            while (true) {
                // A tag of 0 ends the loop and triggers the build. If a tag repeats, its later
                // value overwrites the earlier one, so the last occurrence wins.
                when (protoUnmarshal.readTag()) {
                    0x0 -> return AssessmentPhotoType.Builder()
                        .id(id)
                        .photoLabel(photoLabel)
                        .guideTitle(guideTitle)
                        .guideBody(guideBody)
                        .iconImageUrl(iconImageUrl)
                        .isMandatory(isMandatory)
                        .unknownFields(protoUnmarshal.unknownFields()).build()

                    0x8 -> id = protoUnmarshal.readInt32()

                    0x12 -> photoLabel = protoUnmarshal.readString()

                    0x1a -> guideTitle = protoUnmarshal.readString()

                    0x22 -> guideBody = protoUnmarshal.readString()

                    0x2a -> iconImageUrl = protoUnmarshal.readString()

                    // 0x30 is field 6, varint. Any tag not matched here goes to unknownField(),
                    // and the result of unknownFields() is attached when tag 0 arrives.
                    0x30 -> isMandatory = protoUnmarshal.readBool()

                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
