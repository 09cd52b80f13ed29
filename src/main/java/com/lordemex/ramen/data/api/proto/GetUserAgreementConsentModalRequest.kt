/*
 * Represents a request carrying one PromptType enum plus unrecognized fields, encoded as protobuf
 * field 1 with the panpanini marshalling library. The enum is written only when it differs from
 * DEFAULT_PROMPT_TYPE, which is PROMPTTYPE_UNKNOWN, so a default request encodes to nothing but
 * its unknown fields. Decoding in the companion loops over tags until a zero tag and maps enum
 * numbers through PromptType.fromValue. Any later change goes through a Builder, reached via copy,
 * newBuilder or with.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Both properties are fixed at construction, and equals and hashCode compare both of them.
 */
public class GetUserAgreementConsentModalRequest : Message<GetUserAgreementConsentModalRequest>,
    Serializable {
    public val promptType: PromptType
    public val unknownFields: Map<Int, UnknownField>

    public constructor() {
        this.promptType = DEFAULT_PROMPT_TYPE
        this.unknownFields = emptyMap()
    }

    private constructor(builder: Builder) {
        this.promptType = builder.promptType
        this.unknownFields = builder.unknownFields
    }

    /**
     * Used by the companion's protoUnmarshal to build the request directly from the decoded
     * values.
     */
    private constructor(promptType: PromptType, unknownFields: Map<Int, UnknownField>) {
        this.promptType = promptType
        this.unknownFields = unknownFields
    }

    public override operator fun plus(other: GetUserAgreementConsentModalRequest?):
        GetUserAgreementConsentModalRequest = if (other == null) this else protoMergeImpl(this, other)

    public fun copy(block: Builder.() -> Unit): GetUserAgreementConsentModalRequest {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    public fun newBuilder(): Builder =
        Builder().promptType(this.promptType).unknownFields(this.unknownFields)

    public fun encode(): ByteArray = protoMarshal()

    public override fun equals(other: Any?): Boolean =
        other is GetUserAgreementConsentModalRequest && promptType == other.promptType && unknownFields == other.unknownFields

    /**
     * For example, a promptType hash of 7 and an unknown-fields hash of 2 give 7*31 + 2 = 219.
     */
    public override fun hashCode(): Int = promptType.hashCode() * 31 + unknownFields.hashCode()

    public override val protoSize: Int
        get() = protoSizeImpl(this)

    public override fun protoMarshal(protoMarshal: Marshaller) {
        protoMarshalImpl(this, protoMarshal)
    }

    public override
        fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetUserAgreementConsentModalRequest =
        Companion.protoUnmarshal(protoUnmarshal)

    public fun protoMarshalImpl(receiver: GetUserAgreementConsentModalRequest, protoMarshal: Marshaller) {
        // Tag 8 is field 1 with wire type 0 (varint). Skipping the default means a request holding
        // PROMPTTYPE_UNKNOWN writes no bytes for this field.
        if (receiver.promptType != DEFAULT_PROMPT_TYPE) {
            protoMarshal.writeTag(8).writeEnum(receiver.promptType)
        }
        if (receiver.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(receiver.unknownFields)
        }
    }

    /**
     * The copy starts from other, so the merged promptType is always other's value, even when
     * other holds the default. Only unknown fields are combined, and other's entry wins for a
     * shared field number.
     */
    public fun protoMergeImpl(
        receiver: GetUserAgreementConsentModalRequest,
        other: GetUserAgreementConsentModalRequest?
    ): GetUserAgreementConsentModalRequest =
        other?.copy {
            unknownFields = receiver.unknownFields + other.unknownFields
        } ?: receiver

    public fun protoSizeImpl(receiver: GetUserAgreementConsentModalRequest): Int {
        var protoSize = 0
        if (receiver.promptType != DEFAULT_PROMPT_TYPE) {
            // Mirrors protoMarshalImpl: the tag and enum sizes count only when the field would
            // actually be written.
            protoSize += Sizer.tagSize(1) + Sizer.enumSize(receiver.promptType)
        }
        protoSize += receiver.unknownFields.entries.sumOf { it.value.size() }
        return protoSize
    }

    public class Builder constructor() {
        public var promptType: PromptType = DEFAULT_PROMPT_TYPE

        public var unknownFields: Map<Int, UnknownField> = emptyMap()

        public fun promptType(promptType: PromptType?): Builder {
            // Passing null resets the field to PROMPTTYPE_UNKNOWN rather than keeping the previous
            // value.
            this.promptType = promptType ?: DEFAULT_PROMPT_TYPE
            return this
        }

        public fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        public fun build(): GetUserAgreementConsentModalRequest {
            return GetUserAgreementConsentModalRequest(this)
        }
    }

    /**
     * Each constant stores its wire number in value, which is the number exposed through
     * Message.Enum.
     */
    public enum class PromptType(
        override val `value`: Int
    ) : Message.Enum {
        PROMPTTYPE_UNKNOWN(0),
        PROMPTTYPE_NEW_USER_SIGNUP(1),
        ;

        public override fun toString(): String = name

        public companion object : Message.Enum.Companion<PromptType> {
            /**
             * Matches the exact constant name only. Any other string, including a different letter
             * case, yields PROMPTTYPE_UNKNOWN instead of throwing.
             */
            @JvmStatic
            public fun fromName(name: String): PromptType = when(name) {
                "PROMPTTYPE_UNKNOWN" -> PROMPTTYPE_UNKNOWN
                "PROMPTTYPE_NEW_USER_SIGNUP" -> PROMPTTYPE_NEW_USER_SIGNUP
                else -> PROMPTTYPE_UNKNOWN
            }

            @JvmStatic
            public override fun fromValue(value: Int): PromptType = when(value) {
                0 -> PROMPTTYPE_UNKNOWN
                1 -> PROMPTTYPE_NEW_USER_SIGNUP
                else -> PROMPTTYPE_UNKNOWN
            }
        }
    }

    public companion object : Message.Companion<GetUserAgreementConsentModalRequest> {
        @JvmField
        public val DEFAULT_PROMPT_TYPE: PromptType = PromptType.fromValue(0)

        @JvmStatic
        public fun decode(arr: ByteArray): GetUserAgreementConsentModalRequest =
            protoUnmarshal(arr)

        public fun with(block: Builder.() -> Unit): GetUserAgreementConsentModalRequest =
            GetUserAgreementConsentModalRequest().copy(block)

        override
            fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetUserAgreementConsentModalRequest {
            // Starting from number 0 means an input without field 1 decodes to the default.
            var promptType: PromptType = PromptType.fromValue(0)

            do {
                val tag = protoUnmarshal.readTag()
                when (tag) {
                0 -> return GetUserAgreementConsentModalRequest(promptType,
                    protoUnmarshal.unknownFields())
                // If field 1 appears more than once, each read overwrites the last, so the final
                // value wins.
                8 -> promptType = protoUnmarshal.readEnum(PromptType)

                else -> protoUnmarshal.unknownField()
                }
            } while (true)        }
    }
}
