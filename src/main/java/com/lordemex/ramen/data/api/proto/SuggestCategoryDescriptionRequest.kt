/*
 * Carries one Int category identifier as protobuf field 1 and converts the request to and from
 * wire bytes. Every instance is produced by Builder: copy and with start from existing values, and
 * the Companion decoder reads tags until it gets 0 and then builds. A categoryId equal to
 * DEFAULT_CATEGORY_ID (0) is neither written nor counted in protoSize, so decoding yields 0 both
 * for an id of 0 and for one that was never sent. Fields the decoder does not recognise are kept
 * in unknownFields and written out again.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.InputStream
import java.io.Serializable

class SuggestCategoryDescriptionRequest : Message<SuggestCategoryDescriptionRequest>, Serializable {
    var categoryId: Int = DEFAULT_CATEGORY_ID
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    fun copy(block: Builder.() -> Unit): SuggestCategoryDescriptionRequest = newBuilder().also(block).build()
    fun encode(): ByteArray = protoMarshal()

    /**
     * Two requests with the same categoryId but different unknown fields are unequal.
     */
    override fun equals(other: Any?): Boolean =
        (other is SuggestCategoryDescriptionRequest && categoryId == other.categoryId && unknownFields == other.unknownFields)

    override val protoSize: Int get() = protoSizeImpl(this)

    override fun hashCode(): Int {
        var result = categoryId.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun newBuilder(): Builder = Builder()
        .categoryId(categoryId).unknownFields(unknownFields)

    override operator fun plus(other: SuggestCategoryDescriptionRequest?): SuggestCategoryDescriptionRequest =
        protoMergeImpl(this, other)
    override fun protoMarshal(): ByteArray = super.protoMarshal()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)

    fun protoMarshalImpl(message: SuggestCategoryDescriptionRequest, protoMarshal: Marshaller) {
        if (message.categoryId != DEFAULT_CATEGORY_ID) {
            // Tag 8 is field 1 with the varint wire type ((1 shl 3) or 0); for example, categoryId
            // 5 goes out as the tag byte 8 followed by the value 5.
            protoMarshal.writeTag(8).writeInt32(message.categoryId)
        }
        if (message.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(message.unknownFields)
        }
    }

    // Merges on top of the other message; falls back to the given message when there is nothing to merge
    fun protoMergeImpl(
        message: SuggestCategoryDescriptionRequest,
        plus: SuggestCategoryDescriptionRequest?
    ): SuggestCategoryDescriptionRequest = plus?.copy {
        // Only unknownFields is set here, so the result always keeps plus's categoryId, even when
        // that is 0; for example, message with 5 plus other with 0 gives 0.
        this.unknownFields = message.unknownFields + plus.unknownFields
    } ?: message

    fun protoSizeImpl(message: SuggestCategoryDescriptionRequest): Int {
        var protoSize = 0
        // Uses the same default test as protoMarshalImpl, so the reported size matches the bytes
        // written.
        if (message.categoryId != DEFAULT_CATEGORY_ID) {
            // tagSize takes the field number 1, not the encoded tag 8.
            protoSize += Sizer.tagSize(1)
            protoSize += Sizer.int32Size(message.categoryId)
        }
        protoSize += message.unknownFields.values.sumBy { it.size() }
        return protoSize
    }

    override fun protoUnmarshal(inputStream: InputStream): SuggestCategoryDescriptionRequest =
        super.protoUnmarshal(inputStream)

    override fun protoUnmarshal(arr: ByteArray): SuggestCategoryDescriptionRequest = super.protoUnmarshal(arr)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SuggestCategoryDescriptionRequest =
        Companion.protoUnmarshal(protoUnmarshal)

    class Builder {
        var categoryId: Int = DEFAULT_CATEGORY_ID
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun build(): SuggestCategoryDescriptionRequest = SuggestCategoryDescriptionRequest()
            .also { it.categoryId = categoryId }
            .also { it.unknownFields = unknownFields }

        // A null id falls back to DEFAULT_CATEGORY_ID, so categoryId(null) and categoryId(0) build
        // equal requests.
        fun categoryId(categoryId: Int?): Builder =
            apply { this.categoryId = categoryId ?: DEFAULT_CATEGORY_ID }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder =
            apply { this.unknownFields = unknownFields }
    }

    companion object : Message.Companion<SuggestCategoryDescriptionRequest> {

        /**
         * Zero serves both as the starting value and as the value that is skipped when encoding
         * and sizing.
         */
        @JvmField
        val DEFAULT_CATEGORY_ID: Int = 0

        @JvmStatic
        fun decode(encoded: ByteArray): SuggestCategoryDescriptionRequest = Companion.protoUnmarshal(encoded)
        override fun protoUnmarshal(arr: ByteArray): SuggestCategoryDescriptionRequest = super.protoUnmarshal(arr)

        fun with(block: Builder.() -> Unit): SuggestCategoryDescriptionRequest =
            SuggestCategoryDescriptionRequest().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SuggestCategoryDescriptionRequest {
            // If tag 8 appears more than once, the last value read wins.
            var int: Int = DEFAULT_CATEGORY_ID
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // Tag 0 ends decoding, and the builder then receives the decoded id along with
                    // the unknown fields the unmarshaller reports.
                    0 -> return Builder()
                        .categoryId(int)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    8 -> int = protoUnmarshal.readInt32()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
