/*
 * Holds a protobuf message whose only declared field is a repeated int32 list of category ids,
 * along with any unrecognized fields that are kept so they can be re-encoded. Callers cannot
 * assign the properties directly; changes go through Builder, and newBuilder and copy prefill it
 * with the current values. Encoding writes the list packed under field 1, and the size calculation
 * follows the same rules. The companion's decoder reads tags until it gets 0 and accepts the ids
 * in either packed or unpacked form.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class CategorySuggestionResponse : Message<CategorySuggestionResponse>, Serializable {

    /**
     * The setter is private, so only Builder.build assigns it; an empty list means the field is
     * left off the wire entirely.
     */
    var categoryIds: List<Int> = emptyList()
        private set

    /** A get-set of unknown fields. Each entry can contain any wire types. */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun equals(other: Any?): Boolean =
            other is CategorySuggestionResponse &&
            categoryIds == other.categoryIds &&
            unknownFields == other.unknownFields

    /**
     * Uses a multiplier of 31 over the same two fields that equals compares; for example, an empty
     * list (hash 1) and an empty map (hash 0) give 31.
     */
    override fun hashCode(): Int {
        return categoryIds.hashCode() * 31 + unknownFields.hashCode()
    }

    fun newBuilder() = Builder().categoryIds(categoryIds).unknownFields(unknownFields)

    /**
     * The receiver is never modified, because the block edits a fresh builder that is prefilled
     * from this message before build creates a new instance.
     */
    fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

    override operator fun plus(other: CategorySuggestionResponse?) = protoMergeImpl(other)

    override val protoSize: Int
        get() = protoSizeImpl()

    fun encode() = protoMarshal()

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CategorySuggestionResponse =
            Companion.protoUnmarshal(protoUnmarshal)

    fun CategorySuggestionResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        if (categoryIds.isNotEmpty()) {
            // Raw tag 10 is field 1 with wire type 2, so all ids are written as one
            // length-delimited packed block instead of one tag per value.
            protoMarshal.writeTag(10).writePackedRepeated(categoryIds, Sizer::int32Size, protoMarshal::writeInt32)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    fun CategorySuggestionResponse.protoMergeImpl(other: CategorySuggestionResponse?): CategorySuggestionResponse =
            other?.copy {
                // The lists are concatenated, so merging [1, 2] with [3] gives [1, 2, 3]; for
                // unknown fields, map plus lets the other message's entry win when both have the
                // same field number.
                categoryIds = this@protoMergeImpl.categoryIds + other.categoryIds
                unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
            } ?: this

    fun CategorySuggestionResponse.protoSizeImpl(): Int {
        var protoSize = 0
        if (categoryIds.isNotEmpty()) {
            // This must stay in step with protoMarshalImpl, which also skips an empty list, or the
            // reported size will not match the encoded bytes.
            protoSize += Sizer.tagSize(1) + Sizer.packedRepeatedSize(categoryIds, Sizer::int32Size)
        }
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    /**
     * A builder for [CategorySuggestionResponse]
     */
    class Builder {
        var categoryIds: List<Int> = DEFAULT_CATEGORY_IDS
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun categoryIds(categoryIds: List<Int>?): Builder {
            // A null argument falls back to the shared empty default, so the stored list is never
            // null.
            this.categoryIds = if (categoryIds == null) DEFAULT_CATEGORY_IDS else categoryIds
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        fun build(): CategorySuggestionResponse {
            val message = CategorySuggestionResponse()
            message.categoryIds = categoryIds
            message.unknownFields = unknownFields
            return message
        }
    }

    companion object : Message.Companion<CategorySuggestionResponse> {
        @JvmField
        val DEFAULT_CATEGORY_IDS = emptyList<Int>()

        @Suppress("MemberVisibilityCanBePrivate")
        @JvmStatic
        fun decode(arr: ByteArray): CategorySuggestionResponse = protoUnmarshal(arr)

        fun with(block: Builder.() -> Unit): CategorySuggestionResponse = CategorySuggestionResponse().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CategorySuggestionResponse {
            var categoryIds: List<Int> = emptyList()
            while (true) {
                val tag = protoUnmarshal.readTag()
                // A tag of 0 ends the loop; the unknown fields that unknownField() collected
                // during reading are attached to the message here.
                if (tag == 0) {
                    return Builder()
                            .categoryIds(categoryIds)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                }
                when (tag) {
                    // Tag 8 is field 1 sent as a plain varint and tag 10 is the packed form, so
                    // both encodings decode into the same list; the list read so far is passed in
                    // with each occurrence.
                    8, 10 -> categoryIds = protoUnmarshal.readRepeated(categoryIds, false, protoUnmarshal::readInt32)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
