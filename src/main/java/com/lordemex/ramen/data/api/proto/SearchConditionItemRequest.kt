/*
 * Holds a protobuf message with one repeated field of nested SearchConditionLastUsage entries,
 * plus any fields the decoder did not recognize. Callers cannot set values directly: every change
 * goes through Builder, reached from copy or newBuilder on an existing message or from the
 * companion's with. Encoding writes each entry as its own field-1 record, and protoSizeImpl counts
 * the same layout. The companion's tag loop rebuilds a message from bytes, and plus merges two
 * messages by concatenating their lists.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

import java.io.Serializable

class SearchConditionItemRequest : Message<SearchConditionItemRequest>, Serializable {

    /**
     * Entry order is kept when encoding, because entries are written one by one in list order, and
     * when merging, because the other message's entries are appended.
     */
    var lastUsages: List<SearchConditionLastUsage> = emptyList()
        private set

    /**
     * Raw fields whose numbers this class does not handle, keyed by field number; encode hands
     * them to writeUnknownFields whenever the map is non-empty.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Returns a new message made from this one's values with block applied on top; this instance
     * is left as it was, since its setters are private and build always creates a new object.
     */
    fun copy(block: Builder.() -> Unit): SearchConditionItemRequest {
        return newBuilder().also(block).build()
    }

    fun encode(): ByteArray = protoMarshal()

    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * lastUsages and unknownFields are compared.
     */
    override fun equals(other: Any?): Boolean {
        return other is SearchConditionItemRequest &&
            lastUsages == other.lastUsages &&
            unknownFields == other.unknownFields
    }

    /**
     * Mixes the same two fields that equals compares, so equal messages get equal hashes; the
     * multiply by 31 makes the field order matter.
     */
    override fun hashCode(): Int {
        var result = lastUsages.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    fun newBuilder(): Builder = Builder()
        .lastUsages(lastUsages)
        .unknownFields(unknownFields)

    override operator fun plus(other: SearchConditionItemRequest?): SearchConditionItemRequest = protoMergeImpl(other)

    override fun protoMarshal(marshal: Marshaller) = protoMarshalImpl(marshal)

    /**
     * Ignores the receiver's contents and returns a freshly decoded message from the companion.
     */
    override fun protoUnmarshal(unmarshal: Unmarshaller): SearchConditionItemRequest = Companion.protoUnmarshal(unmarshal)

    fun SearchConditionItemRequest.protoMarshalImpl(marshal: Marshaller) {
        if (lastUsages.isNotEmpty()) {
            lastUsages.forEach {
                // Tag 10 is field number 1 with the length-delimited wire type ((1 << 3) | 2). It
                // is written once per entry, so the entries are not packed.
                marshal.writeTag(10).writeMessage(it)
            }
        }

        if (unknownFields.isNotEmpty()) {
            marshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * A null other returns this same instance. Otherwise both fields are built from this message
     * first; for unknownFields, Kotlin's Map plus lets other's entry win when both have the same
     * field number.
     */
    fun SearchConditionItemRequest.protoMergeImpl(other: SearchConditionItemRequest?): SearchConditionItemRequest {
        if (other == null) {
            return this
        }
        // repeated fields are concatenated: this message's entries first, then the other's
        return other.copy {
            lastUsages = this@protoMergeImpl.lastUsages + other.lastUsages
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        }
    }

    fun SearchConditionItemRequest.protoSizeImpl(): Int {
        var protoSize = 0
        if (lastUsages.isNotEmpty()) {
            var messagesSize = 0
            for (usage in lastUsages) {
                messagesSize += Sizer.messageSize(usage)
            }
            // Each entry carries its own tag, so the tag size is multiplied by the count; for
            // example, three entries with message sizes 4, 5 and 6 cost three field-1 tags plus
            // 15.
            protoSize += (Sizer.tagSize(1) * lastUsages.size) + messagesSize
        }
        // Unknown fields are always counted, which matches encode writing them whenever any exist.
        var unknownSize = 0
        for (entry in unknownFields.entries) {
            unknownSize += entry.value.size()
        }
        protoSize += unknownSize
        return protoSize
    }

    class Builder {

        var lastUsages: List<SearchConditionLastUsage> = DEFAULT_LAST_USAGES
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun build(): SearchConditionItemRequest {
            val message = SearchConditionItemRequest()
            message.lastUsages = lastUsages
            message.unknownFields = unknownFields
            return message
        }

        /**
         * A null list falls back to the empty default, so a built message never holds null here.
         */
        fun lastUsages(lastUsages: List<SearchConditionLastUsage>?) = apply { this.lastUsages = lastUsages ?: DEFAULT_LAST_USAGES }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
    }

    companion object : Message.Companion<SearchConditionItemRequest> {

        @JvmField val DEFAULT_LAST_USAGES: List<SearchConditionLastUsage> = emptyList()

        /**
         * Starts from an all-default message, so only what block sets differs from the defaults.
         */
        fun with(block: Builder.() -> Unit): SearchConditionItemRequest {
            return SearchConditionItemRequest().copy(block)
        }

        @JvmStatic
        fun decode(bytes: ByteArray): SearchConditionItemRequest {
            return protoUnmarshal(bytes)
        }

        /**
         * Reads tags until readTag returns 0, then builds the message. Unmatched tags go to
         * unmarshal.unknownField(), and what the unmarshaller kept is read back through
         * unknownFields() at build time.
         */
        override fun protoUnmarshal(unmarshal: Unmarshaller): SearchConditionItemRequest {
            var lastUsages: List<SearchConditionLastUsage> = emptyList()
            while (true) {
                when (unmarshal.readTag()) {
                    0 -> return Builder()
                        .lastUsages(lastUsages)
                        .unknownFields(unmarshal.unknownFields())
                        .build()
                    // The list gathered so far is passed in and replaced by the result, so field 1
                    // may appear any number of times in the input.
                    10 -> lastUsages = unmarshal.readRepeatedMessage(lastUsages, SearchConditionLastUsage, true)
                    else -> unmarshal.unknownField()
                }
            }
        }
    }
}
