/*
 * Carries the list of template draft IDs sent when onboarding a new lister, encoded as a repeated
 * protobuf string field 1. Marshalling writes one tag 10 per ID. Decoding gathers every tag-10
 * occurrence into the list and keeps other tags in unknownFields. Values are set only through
 * Builder, which build copies into a new instance. plus appends the other message's IDs after this
 * message's IDs.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

/**
 * 新規出品者onboardingをするときのリクエスト
 */
class PostNewListerOnboardRequest : Message<PostNewListerOnboardRequest>, Serializable {
    /**
     * template draft id
     */
    var templateDraftIds: List<String> = emptyList()
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    fun encode() = protoMarshal()

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PostNewListerOnboardRequest = Companion.protoUnmarshal(protoUnmarshal)

    override operator fun plus(other: PostNewListerOnboardRequest?): PostNewListerOnboardRequest = protoMergeImpl(other)

    override fun equals(other: Any?): Boolean {
        if (other !is PostNewListerOnboardRequest) return false
        // List equality depends on order, so ["a","b"] and ["b","a"] make unequal requests.
        return this.templateDraftIds == other.templateDraftIds && this.unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        var result = templateDraftIds.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    /**
     * Copies the current list and unknown fields into a fresh Builder, so copy leaves the original
     * untouched.
     */
    fun newBuilder(): Builder = Builder()
            .templateDraftIds(this.templateDraftIds)
            .unknownFields(this.unknownFields)

    fun copy(block: Builder.() -> Unit): PostNewListerOnboardRequest = newBuilder().apply(block).build()

    fun PostNewListerOnboardRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        // Each ID gets its own tag and string, without packing. An empty list writes nothing.
        if (templateDraftIds.isNotEmpty()) {
            for (draftId in templateDraftIds) {
                protoMarshal.writeTag(10).writeString(draftId)
            }
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    fun PostNewListerOnboardRequest.protoMergeImpl(other: PostNewListerOnboardRequest?): PostNewListerOnboardRequest = other?.copy {
        // Concatenates in order: this ["a"] merged with other ["b","c"] gives ["a","b","c"].
        templateDraftIds = this@protoMergeImpl.templateDraftIds + other.templateDraftIds
        // If both maps have the same key, the entry from other wins.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    fun PostNewListerOnboardRequest.protoSizeImpl(): Int {
        var protoSize = 0
        if (templateDraftIds.isNotEmpty()) {
            // Counts one field-1 tag per element plus each string's own size. For two IDs, that is
            // two tag sizes plus stringSize of each ID.
            protoSize += (Sizer.tagSize(1) * templateDraftIds.size) + templateDraftIds.sumBy { Sizer.stringSize(it) }
        }
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    class Builder {

        var templateDraftIds: List<String> = DEFAULT_TEMPLATE_DRAFT_IDS

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun templateDraftIds(templateDraftIds: List<String>?): Builder {
            // A null list falls back to the shared empty default.
            this.templateDraftIds = templateDraftIds ?: DEFAULT_TEMPLATE_DRAFT_IDS
            return this
        }

        /**
         * Sets the [unknownFields].
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        /**
         * Returns a [PostNewListerOnboardRequest] built from all of the fields set in this [Builder]
         */
        fun build(): PostNewListerOnboardRequest = PostNewListerOnboardRequest().apply {
            // Can assign the private setters because Builder is nested inside the class.
            this.templateDraftIds = this@Builder.templateDraftIds
            this.unknownFields = this@Builder.unknownFields
        }
    }

    companion object : Message.Companion<PostNewListerOnboardRequest> {
        /**
         * Shared empty list used by Builder when no IDs are given or null is passed.
         */
        @JvmField val DEFAULT_TEMPLATE_DRAFT_IDS: List<String> = emptyList()

        @JvmStatic
        fun decode(arr: ByteArray): PostNewListerOnboardRequest = protoUnmarshal(arr)

        fun with(block: Builder.() -> Unit): PostNewListerOnboardRequest = PostNewListerOnboardRequest().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PostNewListerOnboardRequest {
            // Starts empty, so input without tag 10 decodes to an empty list.
            var templateDraftIds: List<String> = emptyList()
            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder()
                            .templateDraftIds(templateDraftIds)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                    // Hands the list read so far, together with readString, to readRepeated and
                    // keeps its result, so repeated tag-10 entries add to one list.
                    10 -> templateDraftIds = protoUnmarshal.readRepeated(templateDraftIds, true, protoUnmarshal::readString)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
