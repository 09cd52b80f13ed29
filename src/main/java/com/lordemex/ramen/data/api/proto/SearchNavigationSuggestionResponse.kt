/*
 * Holds a search navigation suggestion response with an enum type, a title and a list of items,
 * and keeps unrecognized fields so they are written back out on re-encode. The setters are
 * private, so values are set only through Builder.build() or the companion decoder. Encoding
 * writes only the fields that differ from their defaults, and protoSizeImpl must count exactly the
 * same bytes. Decoding reads tags until it gets 0 and then passes the collected values to a
 * Builder. plus merges two messages by taking the other message's single fields and joining the
 * lists.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class SearchNavigationSuggestionResponse : Message<SearchNavigationSuggestionResponse>, java.io.Serializable {
    var type: SearchNavigationSuggestionType
        private set
    var title: String
        private set
    var items: List<SearchNavigationSuggestionItem>
        private set
    var unknownFields: Map<Int, UnknownField>
        private set

    constructor() {
        this.type = SearchNavigationSuggestionType.fromValue(0)
        this.title = ""
        this.items = emptyList()
        this.unknownFields = emptyMap()
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    override fun protoUnmarshal(unmarshaller: Unmarshaller): SearchNavigationSuggestionResponse {
        return Companion.protoUnmarshal(unmarshaller)
    }

    override fun plus(other: SearchNavigationSuggestionResponse?): SearchNavigationSuggestionResponse {
        return protoMergeImpl(other)
    }

    override fun equals(other: Any?): Boolean {
        if (other is SearchNavigationSuggestionResponse) {
            return type == other.type && title == other.title && items == other.items && unknownFields == other.unknownFields
        }
        return false
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + items.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun encode(): ByteArray = protoMarshal()

    fun copy(block: Builder.() -> Unit) = this.newBuilder().apply(block).build()
    /**
     * newBuilder copies every current field, so copy changes only the new message and leaves this
     * one as it is.
     */
    fun newBuilder() = Builder().type(type).title(title).items(items).unknownFields(unknownFields)

    fun SearchNavigationSuggestionResponse.protoMarshalImpl(marshaller: Marshaller) {
            // Tag 8 is field 1 shifted left three bits with wire type 0 (varint). A
            // NAV_TYPE_UNKNOWN type writes no bytes at all.
            if (type != DEFAULT_TYPE) {
                marshaller.writeTag(8).writeEnum(type)
            }
            if (title != DEFAULT_TITLE) {
                // Tag 18 is (2 shl 3) or 2, a length-delimited field 2, so an empty title is not
                // written.
                marshaller.writeTag(18).writeString(title)
            }
            if (items.isNotEmpty()) {
                // Each item gets its own tag 26 instead of one packed block, which is why
                // protoSizeImpl counts one tag per item.
                for( _item in items){
                    marshaller.writeTag(26).writeMessage(_item)
                }
            }
        if (unknownFields.isNotEmpty()) {
            marshaller.writeUnknownFields(unknownFields)
        }
    }

    // Repeated and unknown fields are concatenated; the other fields are taken from _value.
    fun SearchNavigationSuggestionResponse.protoMergeImpl(_value: SearchNavigationSuggestionResponse?): SearchNavigationSuggestionResponse  {
        // A null argument returns this unchanged. For items [a] plus other items [b, c] the result
        // is [a, b, c], but type and title always come from _value, even when those are defaults.
        // For unknown-field keys present in both maps, the value from _value wins.
        return if(_value != null) {_value.copy(block = {
            this.items = this@protoMergeImpl.items + _value.items
            this.unknownFields = this@protoMergeImpl.unknownFields + _value.unknownFields
        })} else{ this}
    }

    fun SearchNavigationSuggestionResponse.protoSizeImpl(): Int {
        var size_ = 0
        // Every condition here must match protoMarshalImpl, or protoSize will differ from the
        // bytes actually written.
        if (type != DEFAULT_TYPE) {
            size_ += Sizer.tagSize(1) + Sizer.enumSize(type)
        }
        if (title != DEFAULT_TITLE) {
            size_ += Sizer.tagSize(2) + Sizer.stringSize(title)
        }
        if (items.isNotEmpty()) {
            // Three items add 3 * tagSize(3) here, plus the message size of each item.
            size_ += Sizer.tagSize(3) * items.size
            for( _item in items){
            size_ += Sizer.messageSize( _item)
            }
        }
        // Unknown fields are counted whether or not they are empty; an empty map adds 0.
        for ((_,value) in unknownFields) {
            size_ += value.size()
        }
        return size_
    }

    /**
     * The nullable setters fall back to the defaults when given null. unknownFields takes only a
     * non-null map.
     */
    class Builder {
        var type: SearchNavigationSuggestionType =DEFAULT_TYPE
        var title: String =DEFAULT_TITLE
        var items: List<SearchNavigationSuggestionItem> =DEFAULT_ITEMS
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        constructor()

        fun type(type: SearchNavigationSuggestionType?) = apply { this.type= type ?: DEFAULT_TYPE }
        fun title(title: String?) = apply { this.title= title ?: DEFAULT_TITLE }
        fun items(items: List<SearchNavigationSuggestionItem>?) = apply { this.items= items ?: DEFAULT_ITEMS }
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields= unknownFields }
        /**
         * A default message is created first and then overwritten, which the private setters allow
         * because Builder is nested in the message class.
         */
        fun build() = SearchNavigationSuggestionResponse().also { message->
                message.type = type
                message.title = title
                message.items = items
                message.unknownFields = unknownFields
        }
    }

    companion object : Message.Companion<SearchNavigationSuggestionResponse>{
        @JvmField
        val DEFAULT_TYPE: SearchNavigationSuggestionType = SearchNavigationSuggestionType.fromValue(0)
        @JvmField
        val DEFAULT_TITLE: String = ""
        @JvmField
        val DEFAULT_ITEMS: List<SearchNavigationSuggestionItem> = emptyList()

        override fun protoUnmarshal(unmarshaller: Unmarshaller): SearchNavigationSuggestionResponse {
            // These locals start at the defaults, so a field missing from the input decodes as its
            // default.
            var type: SearchNavigationSuggestionType = SearchNavigationSuggestionType.fromValue(0)
            var title: String = ""
            var items: List<SearchNavigationSuggestionItem> = emptyList()
            while (true) {
                when (unmarshaller.readTag()) {
                    // A tag of 0 ends the loop. The unknown fields gathered by the unmarshaller
                    // during the loop are attached here.
                    0 -> return Builder().apply {
                        this.type = type
                        this.title = title
                        this.items = items
                        this.unknownFields(unmarshaller.unknownFields())
                    }.build()
                    8 ->  type = unmarshaller.readEnum(SearchNavigationSuggestionType.Companion)
                    18 ->  title = unmarshaller.readString()
                    // Passing the current list lets repeated tag 26 entries add to the items
                    // already read instead of replacing them.
                    26 -> items = unmarshaller.readRepeatedMessage(items, SearchNavigationSuggestionItem.Companion, true)
                    else -> unmarshaller.unknownField()
                }
            }
        }

        /**
         * Applies block to a copy of an all-default message.
         */
        fun with(block: Builder.() -> Unit ): SearchNavigationSuggestionResponse = SearchNavigationSuggestionResponse().copy(block)
        /**
         * decode is the static counterpart of encode.
         */
        @JvmStatic
        fun decode(value: ByteArray): SearchNavigationSuggestionResponse = protoUnmarshal(value)
    }

}
