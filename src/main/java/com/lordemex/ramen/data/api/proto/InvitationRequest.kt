/*
 * Defines a protocol-buffer-style message with two strings, an enum and a nested ShareableObject,
 * plus the code to size, write, read and merge it. Properties have private setters, so
 * Builder.build() is the only way to set them, and copy, protoUnmarshal and the companion's with
 * all go through it. Sizing and marshalling skip any field equal to its DEFAULT_* constant and
 * must apply the same checks, so the computed size matches the bytes written. Decoding reads tags
 * in a loop until tag 0, and keeps unrecognised fields as unknownFields so they are written back
 * out unchanged.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class InvitationRequest : Message<InvitationRequest>, Serializable {
    var ivCode: String = ""
        private set
    var ivCert: String = ""
        private set
    var entryType: EntryType = EntryType.fromValue(0)
        private set
    var shareableObject: ShareableObject = ShareableObject()
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override fun equals(other: Any?) =
                    other is InvitationRequest
                        && ivCode == other.ivCode
                        && ivCert == other.ivCert
                        && entryType == other.entryType
                        && shareableObject == other.shareableObject
                        && unknownFields == other.unknownFields

    override val protoSize get() = protoSizeImpl(this)

    /**
     * Combines the same five fields that equals compares, so equal messages always hash alike.
     */
    override fun hashCode(): Int {
        var result = ivCode.hashCode()
        result = 31 * result + ivCert.hashCode()
        result = 31 * result + entryType.hashCode()
        result = 31 * result + shareableObject.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    /**
     * Starts a builder from this message's current values and applies the block to it, returning a
     * new instance and leaving this one untouched.
     */
    fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

    fun newBuilder() = Builder()
        .ivCode(ivCode)
        .ivCert(ivCert)
        .entryType(entryType)
        .shareableObject(shareableObject)
        .unknownFields(unknownFields)

    override operator fun plus(other: InvitationRequest?) = protoMergeImpl(this, other)

    /**
     * The copy starts from other, so other's strings and enum replace base's even when they are
     * defaults; only the nested message and the unknown-field maps are merged. A null other
     * returns base.
     */
    fun protoMergeImpl(base: InvitationRequest, other: InvitationRequest?): InvitationRequest {
        return other?.copy {
            shareableObject = base.shareableObject?.plus(other.shareableObject) ?: shareableObject
            // Map plus keeps other's entry when both maps have the same field number.
            unknownFields = base.unknownFields + other.unknownFields
        } ?: base
    }

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller) = Companion.protoUnmarshal(protoUnmarshal)

    fun encode(): ByteArray = protoMarshal()

    fun protoSizeImpl(message: InvitationRequest): Int {
        var tagSize = 0

        // Each field is counted only when it differs from its default, which mirrors the write
        // conditions in protoMarshalImpl.
        if (message.ivCode != DEFAULT_IV_CODE) {
            tagSize += Sizer.tagSize(1) + Sizer.stringSize(message.ivCode)
        }
        if (message.ivCert != DEFAULT_IV_CERT) {
            tagSize += Sizer.tagSize(2) + Sizer.stringSize(message.ivCert)
        }
        if (message.entryType != DEFAULT_ENTRY_TYPE) {
            tagSize += Sizer.tagSize(3) + Sizer.enumSize(message.entryType)
        }
        if (message.shareableObject != DEFAULT_SHAREABLE_OBJECT) {
            tagSize += Sizer.tagSize(4) + Sizer.messageSize(message.shareableObject)
        }

        // Unknown fields add their own stored sizes on top of the known fields.
        return tagSize + message.unknownFields.entries.sumBy { it.value.size() }
    }

    fun protoMarshalImpl(message: InvitationRequest, protoMarshal: Marshaller) {

        if (message.ivCode != DEFAULT_IV_CODE) {
            // Each tag is the field number shifted left three bits plus the wire type: 10 is field
            // 1 with wire type 2 (length-delimited), and 24 is field 3 with wire type 0 (varint).
            protoMarshal.writeTag(10).writeString(message.ivCode)
        }
        if (message.ivCert != DEFAULT_IV_CERT) {
            protoMarshal.writeTag(18).writeString(message.ivCert)
        }
        if (message.entryType != DEFAULT_ENTRY_TYPE) {
            protoMarshal.writeTag(24).writeEnum(message.entryType)
        }
        if (message.shareableObject != DEFAULT_SHAREABLE_OBJECT) {
            protoMarshal.writeTag(34).writeMessage(message.shareableObject)
        }
        if (message.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(message.unknownFields)
        }
    }

    enum class EntryType(override val value: Int) : Message.Enum {
        UNKNOWN(0),
        MANUAL(1),
        DYNAMIC_LINK(2);

        companion object : Message.Enum.Companion<EntryType> {
            @JvmStatic
            override fun fromValue(value: Int) = when (value) {
                0 -> UNKNOWN
                1 -> MANUAL
                2 -> DYNAMIC_LINK
                else -> UNKNOWN
            }

            @JvmStatic
            fun fromName(name: String) = when (name) {
                "UNKNOWN" -> UNKNOWN
                "MANUAL" -> MANUAL
                "DYNAMIC_LINK" -> DYNAMIC_LINK
                else -> UNKNOWN
            }
        }

        override fun toString() = name
    }

    companion object : Message.Companion<InvitationRequest> {
        /**
         * The builder's starting values and the skip checks in sizing and marshalling both read
         * these constants.
         */
        @JvmField var DEFAULT_IV_CODE = ""
        @JvmField var DEFAULT_IV_CERT = ""
        @JvmField val DEFAULT_ENTRY_TYPE = EntryType.fromValue(0)
        @JvmField val DEFAULT_SHAREABLE_OBJECT = ShareableObject()

        /**
         * Builds from an empty instance, so any field the block leaves unset keeps its default.
         */
        fun with(block: Builder.() -> Unit) = InvitationRequest().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): InvitationRequest {
            var ivCode: String = ""
            var ivCert: String = ""
            var entryType = EntryType.fromValue(0)
            var shareableObject = ShareableObject()
            // If a tag repeats, the last value read wins; a repeated field 34 replaces the earlier
            // nested message rather than merging with it.
            while (true) {
                when (protoUnmarshal.readTag()) {
                    10 -> ivCode = protoUnmarshal.readString()
                    18 -> ivCert = protoUnmarshal.readString()
                    24 -> entryType = protoUnmarshal.readEnum(EntryType.Companion)
                    34 -> shareableObject = protoUnmarshal.readMessage(ShareableObject.Companion)
                    // Tag 0 marks the end of the input
                    0 -> return Builder()
                        .ivCode(ivCode)
                        .ivCert(ivCert)
                        .entryType(entryType)
                        .shareableObject(shareableObject)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        @JvmStatic
        fun decode(arr: ByteArray): InvitationRequest = protoUnmarshal(arr)
    }

    class Builder {
        var ivCode: String = DEFAULT_IV_CODE
        var ivCert: String = DEFAULT_IV_CERT
        var entryType: EntryType = DEFAULT_ENTRY_TYPE
        var shareableObject: ShareableObject = DEFAULT_SHAREABLE_OBJECT
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Passing null resets the field to its default rather than storing null.
         */
        fun ivCode(value: String?) = apply { ivCode = value ?: DEFAULT_IV_CODE }
        fun ivCert(value: String?) = apply { ivCert = value ?: DEFAULT_IV_CERT }
        fun entryType(value: EntryType?) = apply { entryType = value ?: DEFAULT_ENTRY_TYPE }
        fun shareableObject(value: ShareableObject?) = apply { shareableObject = value ?: DEFAULT_SHAREABLE_OBJECT }

        /**
         * Replaces the whole map; entries already in the builder are not merged.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        /**
         * The private setters can be used here because the apply block runs inside
         * InvitationRequest's own scope.
         */
        fun build() = InvitationRequest().apply {
            ivCode = this@Builder.ivCode
            ivCert = this@Builder.ivCert
            entryType = this@Builder.entryType
            shareableObject = this@Builder.shareableObject
            unknownFields = this@Builder.unknownFields
        }
    }
}
