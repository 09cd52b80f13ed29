/*
 * Defines a protobuf message with five scalar fields and keeps any fields it does not recognise,
 * so they survive a decode-encode round trip. Callers cannot set properties directly; every new
 * value goes through Builder, either from copy, newBuilder, with or the decoder. Encoding writes
 * only fields that differ from their defaults, and protoSizeImpl counts bytes under the same
 * conditions. Decoding reads tags until it gets a zero and then hands the collected values to
 * Builder.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class TransferAclDetails : Message<TransferAclDetails>, Serializable {
    var subject: String = ""
        private set
    var displayMessage: String = ""
        private set
    var categoryId: Int = 0
        private set
    var isArticle: Boolean = false
        private set
    var helpCenterIcon: String = ""
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set
    /**
     * This is recomputed on every read, not cached, so each access walks all fields and unknown
     * entries again.
     */
    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Starts from newBuilder, so any field the block does not touch keeps this instance's value.
     */
    fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

    fun encode() = this.protoMarshal()

    /**
     * Unknown fields are part of equality, so two messages with the same known values but
     * different unrecognised data are not equal.
     */
    override fun equals(other: Any?) =
        other is TransferAclDetails &&
        subject == other.subject &&
        displayMessage == other.displayMessage &&
        categoryId == other.categoryId &&
        isArticle == other.isArticle &&
        helpCenterIcon == other.helpCenterIcon &&
        unknownFields == other.unknownFields

    /**
     * Hashes the same six values that equals compares, so equal messages always hash alike.
     */
    override fun hashCode() =
        ((((subject.hashCode() * 31 + displayMessage.hashCode()) * 31 + categoryId.hashCode()) * 31 +
            isArticle.hashCode()) * 31 + helpCenterIcon.hashCode()) * 31 + unknownFields.hashCode()

    fun newBuilder() = Builder().apply {
        subject(this@TransferAclDetails.subject)
        displayMessage(this@TransferAclDetails.displayMessage)
        categoryId(this@TransferAclDetails.categoryId)
        isArticle(this@TransferAclDetails.isArticle)
        helpCenterIcon(this@TransferAclDetails.helpCenterIcon)
        unknownFields(this@TransferAclDetails.unknownFields)
    }

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override operator fun plus(other: TransferAclDetails?) = protoMergeImpl(other)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller) =
        Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Fields equal to their defaults are skipped, so a message with categoryId 0 writes nothing
     * for field 3. Each tag is the field number times 8 plus the wire type, so 24 is field 3 as a
     * varint. Unknown fields are written after all known ones.
     */
    fun TransferAclDetails.protoMarshalImpl(protoMarshal: Marshaller) {
        if (subject != DEFAULT_SUBJECT) {
            protoMarshal.writeTag(10).writeString(subject)
        }
        if (displayMessage != DEFAULT_DISPLAY_MESSAGE) {
            protoMarshal.writeTag(18).writeString(displayMessage)
        }
        if (categoryId != DEFAULT_CATEGORY_ID) {
            protoMarshal.writeTag(24).writeUInt32(categoryId)
        }
        if (isArticle != DEFAULT_IS_ARTICLE) {
            protoMarshal.writeTag(32).writeBool(isArticle)
        }
        if (helpCenterIcon != DEFAULT_HELP_CENTER_ICON) {
            protoMarshal.writeTag(42).writeString(helpCenterIcon)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Merging only combines the unknown fields of both messages
    fun TransferAclDetails.protoMergeImpl(other: TransferAclDetails?): TransferAclDetails =
        other?.copy {
            // The result takes every known field from other. With Map plus, a key present in both
            // maps keeps other's entry. A null other returns this unchanged.
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

    /**
     * The conditions here must match protoMarshalImpl exactly, or the reported size will differ
     * from the bytes actually written.
     */
    fun TransferAclDetails.protoSizeImpl(): Int {
        var protoSize = 0
        if (subject != DEFAULT_SUBJECT) {
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(subject)
        }
        if (displayMessage != DEFAULT_DISPLAY_MESSAGE) {
            protoSize += Sizer.tagSize(2) + Sizer.stringSize(displayMessage)
        }
        if (categoryId != DEFAULT_CATEGORY_ID) {
            protoSize += Sizer.tagSize(3) + Sizer.uInt32Size(categoryId)
        }
        if (isArticle != DEFAULT_IS_ARTICLE) {
            protoSize += Sizer.tagSize(4) + Sizer.boolSize(isArticle)
        }
        if (helpCenterIcon != DEFAULT_HELP_CENTER_ICON) {
            protoSize += Sizer.tagSize(5) + Sizer.stringSize(helpCenterIcon)
        }
        // Each unknown entry reports its own size, which is assumed to include its tag.
        var unknownSize = 0
        for (entry in unknownFields.entries) {
            unknownSize += entry.value.size()
        }
        return protoSize + unknownSize
    }

    /**
     * The public vars start at the companion defaults. The fluent setters below take nullable
     * values and turn null into the default.
     */
    class Builder {
        var subject: String = DEFAULT_SUBJECT

        var displayMessage: String = DEFAULT_DISPLAY_MESSAGE

        var categoryId: Int = DEFAULT_CATEGORY_ID

        var isArticle: Boolean = DEFAULT_IS_ARTICLE

        var helpCenterIcon: String = DEFAULT_HELP_CENTER_ICON

        var unknownFields: Map<Int, UnknownField> = mapOf()

        /**
         * A null argument and an explicit 0 give the same message, and neither one is encoded.
         */
        fun categoryId(value: Int?): Builder {
            categoryId = value ?: DEFAULT_CATEGORY_ID
            return this
        }

        fun displayMessage(value: String?): Builder {
            displayMessage = value ?: DEFAULT_DISPLAY_MESSAGE
            return this
        }

        fun helpCenterIcon(value: String?): Builder {
            helpCenterIcon = value ?: DEFAULT_HELP_CENTER_ICON
            return this
        }

        fun subject(value: String?): Builder {
            subject = value ?: DEFAULT_SUBJECT
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        fun isArticle(boolean: Boolean?): Builder {
            isArticle = boolean ?: DEFAULT_IS_ARTICLE
            return this
        }

        /**
         * build can use the private setters because Builder is nested inside the message class.
         */
        fun build() = TransferAclDetails().apply {
            subject = this@Builder.subject
            displayMessage = this@Builder.displayMessage
            categoryId = this@Builder.categoryId
            isArticle = this@Builder.isArticle
            helpCenterIcon = this@Builder.helpCenterIcon
            unknownFields = this@Builder.unknownFields
        }
    }

    companion object : Message.Companion<TransferAclDetails> {
        /**
         * These are the values that encoding and sizing compare against to decide whether to omit
         * a field.
         */
        @JvmField val DEFAULT_CATEGORY_ID = 0

        @JvmField var DEFAULT_DISPLAY_MESSAGE = ""

        @JvmField var DEFAULT_HELP_CENTER_ICON = ""

        @JvmField val DEFAULT_IS_ARTICLE = false

        @JvmField var DEFAULT_SUBJECT = ""

        /**
         * Passes the whole array to the protoUnmarshal overload that takes a ByteArray, which is
         * not declared in this class.
         */
        @JvmStatic fun decode(arr: ByteArray) = protoUnmarshal(arr)

        /**
         * Applies the block to a message that has all default values.
         */
        fun with(block: Builder.() -> Unit) = TransferAclDetails().copy(block)

        /**
         * The locals start at the defaults, so any field missing from the input decodes as its
         * default. If a tag appears more than once, the last value read is the one kept.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): TransferAclDetails {
            var subject = ""
            var displayMessage = ""
            var categoryId = 0
            var isArticle = false
            var helpCenterIcon = ""
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // A zero tag marks the end of the message
                    0 -> return Builder()
                        .subject(subject)
                        .displayMessage(displayMessage)
                        .categoryId(categoryId)
                        .isArticle(isArticle)
                        .helpCenterIcon(helpCenterIcon)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    // Tags 10, 18 and 42 are fields 1, 2 and 5 with the length-delimited wire
                    // type. Tags 24 and 32 are fields 3 and 4 as varints.
                    10 -> subject = protoUnmarshal.readString()
                    18 -> displayMessage = protoUnmarshal.readString()
                    24 -> categoryId = protoUnmarshal.readUInt32()
                    32 -> isArticle = protoUnmarshal.readBool()
                    // Any other tag is passed to the unmarshaller, which stores it for the
                    // unknownFields call at the end.
                    42 -> helpCenterIcon = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
