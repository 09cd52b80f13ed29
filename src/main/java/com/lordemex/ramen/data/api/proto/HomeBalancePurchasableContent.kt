/*
 * Models a protobuf message made of a nested SearchCriteria, a text message and a repeated list of
 * HomeSearchKeywordItem, and converts it to and from the wire format through the panpanini
 * marshalling library. Values are set only through Builder (copy, with, newBuilder), which
 * replaces null inputs with the companion defaults. Marshalling, size calculation and decoding
 * must agree on tags: 10, 18 and 26 are fields 1, 2 and 3, each with the length-delimited wire
 * type. Fields equal to their defaults are not written, and unrecognised tags are kept and written
 * out again.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class HomeBalancePurchasableContent : Message<HomeBalancePurchasableContent>, Serializable {

    /**
     * Starts as a fresh SearchCriteria; marshalling compares it with DEFAULT_SEARCH_ALL_CRITERIA
     * using equals, so criteria that were never set are not written.
     */
    var searchAllCriteria: SearchCriteria = SearchCriteria()
        private set

    var message: String = ""
        private set

    /**
     * Repeated field: each element is written with its own tag 26 rather than as one block.
     */
    var suggestions: List<HomeSearchKeywordItem> = emptyList()
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override fun plus(other: HomeBalancePurchasableContent?): HomeBalancePurchasableContent =
        protoMergeImpl(other)

    fun copy(block: Builder.() -> Unit): HomeBalancePurchasableContent =
        newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean =
        other is HomeBalancePurchasableContent &&
            searchAllCriteria == other.searchAllCriteria &&
            message == other.message &&
            suggestions == other.suggestions &&
            unknownFields == other.unknownFields

    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Uses the same four properties as equals, in the same order, each step multiplying by 31.
     */
    override fun hashCode(): Int {
        var result = searchAllCriteria.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + suggestions.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun newBuilder(): Builder = Builder()
        .searchAllCriteria(searchAllCriteria)
        .message(message)
        .suggestions(suggestions)
        .unknownFields(unknownFields)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * Ignores the receiver and delegates to the companion, so the result never depends on this
     * instance's values.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeBalancePurchasableContent =
        HomeBalancePurchasableContent.protoUnmarshal(protoUnmarshal)

    fun HomeBalancePurchasableContent.protoMarshalImpl(protoMarshal: Marshaller) {
        // fields 1, 2 and 3 are all length-delimited
        if (searchAllCriteria != DEFAULT_SEARCH_ALL_CRITERIA) {
            // Tag 10 is (1 shl 3) or 2; writeMessage writes the nested SearchCriteria as one
            // length-delimited value.
            protoMarshal.writeTag(10).writeMessage(searchAllCriteria)
        }
        if (message != DEFAULT_MESSAGE) {
            protoMarshal.writeTag(18).writeString(message)
        }
        if (suggestions.isNotEmpty()) {
            // Writes one tag per element, so three suggestions write tag 26 three times.
            for (item in suggestions) {
                protoMarshal.writeTag(26).writeMessage(item)
            }
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * The copy starts from other, so other's message replaces this one's even when other's is
     * empty. searchAllCriteria is merged with SearchCriteria's plus. Suggestions keep this list's
     * items first, followed by other's. On a duplicate key, other's unknownFields entry wins. A
     * null other returns this.
     */
    fun HomeBalancePurchasableContent.protoMergeImpl(
        other: HomeBalancePurchasableContent?
    ): HomeBalancePurchasableContent =
        other?.copy {
            searchAllCriteria = this@protoMergeImpl.searchAllCriteria?.plus(other.searchAllCriteria)
                ?: searchAllCriteria
            suggestions = this@protoMergeImpl.suggestions + other.suggestions
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

    fun HomeBalancePurchasableContent.protoSizeImpl(): Int {
        var protoSize = 0
        if (searchAllCriteria != DEFAULT_SEARCH_ALL_CRITERIA) {
            protoSize += Sizer.tagSize(1) + Sizer.messageSize(searchAllCriteria)
        }
        if (message != DEFAULT_MESSAGE) {
            protoSize += Sizer.tagSize(2) + Sizer.stringSize(message)
        }
        if (suggestions.isNotEmpty()) {
            var messagesSize = 0
            for (item in suggestions) {
                messagesSize += Sizer.messageSize(item)
            }
            // Every element carries its own tag, so the tag size is multiplied by the count. For
            // example, two suggestions whose messageSize values are 5 and 7, with a one-byte tag,
            // give 1*2 + 12 = 14.
            protoSize += Sizer.tagSize(3) * suggestions.size + messagesSize
        }
        for (entry in unknownFields.entries) {
            protoSize += entry.value.size()
        }
        return protoSize
    }

    class Builder {
        var searchAllCriteria: SearchCriteria = DEFAULT_SEARCH_ALL_CRITERIA
        var message: String = DEFAULT_MESSAGE
        var suggestions: List<HomeSearchKeywordItem> = DEFAULT_SUGGESTIONS
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Null falls back to the companion default, so every builder given null shares that one
         * instance.
         */
        fun searchAllCriteria(searchAllCriteria: SearchCriteria?) =
            apply { this.searchAllCriteria = searchAllCriteria ?: DEFAULT_SEARCH_ALL_CRITERIA }

        fun message(message: String?) = apply { this.message = message ?: DEFAULT_MESSAGE }

        fun suggestions(suggestions: List<HomeSearchKeywordItem>?) =
            apply { this.suggestions = suggestions ?: DEFAULT_SUGGESTIONS }

        /**
         * The map is stored as given, and the built message holds the same map reference.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        /**
         * Builds through the no-arg constructor, then sets values through the private setters,
         * which it can reach from inside the class.
         */
        fun build(): HomeBalancePurchasableContent = HomeBalancePurchasableContent().apply {
            searchAllCriteria = this@Builder.searchAllCriteria
            message = this@Builder.message
            suggestions = this@Builder.suggestions
            unknownFields = this@Builder.unknownFields
        }
    }

    companion object : Message.Companion<HomeBalancePurchasableContent> {
        @JvmField
        val DEFAULT_SEARCH_ALL_CRITERIA: SearchCriteria = SearchCriteria()

        @JvmField
        var DEFAULT_MESSAGE: String = ""

        @JvmField
        val DEFAULT_SUGGESTIONS: List<HomeSearchKeywordItem> = listOf()

        @JvmStatic
        fun decode(arr: ByteArray): HomeBalancePurchasableContent = protoUnmarshal(arr)

        fun with(block: Builder.() -> Unit): HomeBalancePurchasableContent =
            HomeBalancePurchasableContent().copy(block = block)

        /**
         * The locals start at their defaults and are replaced as tags arrive. A repeated tag 10 or
         * 18 keeps only the last value. Tag 26 passes the list gathered so far to
         * readRepeatedMessage and stores what it returns. Tag 0 ends the loop and builds the
         * result, including the unknown fields collected by the else branch.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeBalancePurchasableContent {
            var searchAllCriteria: SearchCriteria = SearchCriteria()
            var message: String = ""
            var suggestions: List<HomeSearchKeywordItem> = emptyList()
            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 ->
                        return Builder()
                            .searchAllCriteria(searchAllCriteria)
                            .message(message)
                            .suggestions(suggestions)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                    10 ->
                        searchAllCriteria =
                            protoUnmarshal.readMessage(SearchCriteria)
                    18 ->
                        message = protoUnmarshal.readString()
                    26 ->
                        suggestions =
                            protoUnmarshal.readRepeatedMessage(suggestions, HomeSearchKeywordItem, true)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
