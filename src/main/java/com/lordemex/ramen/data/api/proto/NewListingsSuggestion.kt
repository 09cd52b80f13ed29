/*
 * Defines a protobuf message holding a photo URL, a price, a title and a nested SearchCriteria,
 * with a Builder that makes new instances. Decoding reads tagged fields in a loop into local
 * variables and then passes them to the Builder. Encoding and size calculation both skip any field
 * equal to its default, so they agree on which bytes are written. Unrecognized fields are kept in
 * unknownFields and written back out, so they survive a decode and re-encode. Instances change
 * only through copy or newBuilder, because every property setter is private.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class NewListingsSuggestion : Message<NewListingsSuggestion>, Serializable {
    var photoUrl: String = ""
        private set
    var price: Int = 0
        private set
    var title: String = ""
        private set
    var criteria: SearchCriteria = SearchCriteria()
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    companion object : Message.Companion<NewListingsSuggestion> {
        @JvmField
        val DEFAULT_PHOTO_URL: String = ""

        const val DEFAULT_PRICE: Int = 0

        @JvmField
        val DEFAULT_TITLE: String = ""

        @JvmField
        val DEFAULT_CRITERIA: SearchCriteria = SearchCriteria()

        /**
         * Starts from an all-default instance, so with { price = 500 } gives a message where only
         * price differs from its default.
         */
        fun with(block: Builder.() -> Unit): NewListingsSuggestion = NewListingsSuggestion().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): NewListingsSuggestion = protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): NewListingsSuggestion {
            var criteria: SearchCriteria = SearchCriteria()
            var photoUrl: String = ""
            var price: Int = 0
            var title: String = ""
            // Reads tags until readTag returns 0, which marks the end of input. If a field appears
            // twice, its last value wins, and any field that never appears keeps its default.
            while (true) {
                val tag = protoUnmarshal.readTag()
                when (tag) {
                    0 -> return Builder()
                        .photoUrl(photoUrl)
                        .price(price)
                        .title(title)
                        .criteria(criteria)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    // Each tag is the field number shifted left three bits plus the wire type. So
                    // 10 is field 1 length-delimited, 16 is field 2 varint, and 26 and 34 are
                    // fields 3 and 4 length-delimited.
                    10 -> photoUrl = protoUnmarshal.readString()
                    16 -> price = protoUnmarshal.readInt32()
                    26 -> title = protoUnmarshal.readString()
                    34 -> criteria = protoUnmarshal.readMessage(SearchCriteria)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    fun encode(): ByteArray = protoMarshal()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): NewListingsSuggestion =
        Companion.protoUnmarshal(protoUnmarshal)

    override operator fun plus(other: NewListingsSuggestion?): NewListingsSuggestion = protoMergeImpl(other)

    fun NewListingsSuggestion.protoMarshalImpl(protoMarshal: Marshaller) {
        // Writes each field only when it differs from its default, using the same checks as
        // protoSizeImpl so the computed size matches the bytes written.
        if (photoUrl != DEFAULT_PHOTO_URL)
            protoMarshal.writeTag(10).writeString(photoUrl)
        if (price != DEFAULT_PRICE)
            protoMarshal.writeTag(16).writeInt32(price)
        if (title != DEFAULT_TITLE)
            protoMarshal.writeTag(26).writeString(title)
        if (criteria != DEFAULT_CRITERIA)
            protoMarshal.writeTag(34).writeMessage(criteria)
        if (unknownFields.isNotEmpty())
            protoMarshal.writeUnknownFields(unknownFields)
    }

    fun NewListingsSuggestion.protoSizeImpl(): Int {
        var protoSize = 0
        if (photoUrl != DEFAULT_PHOTO_URL)
            // Sizer takes the bare field numbers 1 to 4 here, while the marshaller takes the full
            // tag values 10, 16, 26 and 34.
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(photoUrl)
        if (price != DEFAULT_PRICE)
            protoSize += Sizer.tagSize(2) + Sizer.int32Size(price)
        if (title != DEFAULT_TITLE)
            protoSize += Sizer.tagSize(3) + Sizer.stringSize(title)
        if (criteria != DEFAULT_CRITERIA)
            protoSize += Sizer.tagSize(4) + Sizer.messageSize(criteria)
        // Each preserved unknown field adds the size it reports for itself.
        unknownFields.forEach { protoSize += it.value.size() }
        return protoSize
    }

    /**
     * The result starts from other, so photoUrl, price and title come from other. The nested
     * criteria are combined with SearchCriteria's plus, and unknown fields are joined so that
     * other's entries replace ours on duplicate keys. A null other returns this unchanged.
     */
    fun NewListingsSuggestion.protoMergeImpl(other: NewListingsSuggestion?): NewListingsSuggestion =
        other?.copy {
            criteria = this@protoMergeImpl.criteria?.plus(other.criteria) ?: criteria
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

    /**
     * Leaves this instance untouched: it loads a fresh Builder with the current values, applies
     * block to it and builds a new message.
     */
    fun copy(block: Builder.() -> Unit): NewListingsSuggestion =
        newBuilder().also(block).build()

    override fun equals(other: Any?): Boolean = other is NewListingsSuggestion && other.photoUrl == photoUrl && other.price == price && other.title == title && other.criteria == criteria && other.unknownFields == unknownFields

    /**
     * Combines the same five properties that equals compares, using multiplier 31, so equal
     * messages produce equal hash codes.
     */
    override fun hashCode(): Int {
        var result = photoUrl.hashCode()
        result = result * 31 + price.hashCode()
        result = result * 31 + title.hashCode()
        result = result * 31 + criteria.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    fun newBuilder(): Builder = Builder().also {
        it.photoUrl = photoUrl
        it.price = price
        it.title = title
        it.criteria = criteria
        it.unknownFields = unknownFields
    }

    class Builder {
        var photoUrl: String = DEFAULT_PHOTO_URL

        var price: Int = DEFAULT_PRICE

        var title: String = DEFAULT_TITLE

        var criteria: SearchCriteria = DEFAULT_CRITERIA

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun build(): NewListingsSuggestion = NewListingsSuggestion().also {
            it.photoUrl = photoUrl
            it.price = price
            it.title = title
            it.criteria = criteria
            it.unknownFields = unknownFields
        }

        /**
         * A null argument falls back to the default, so the Builder never holds null, and nullable
         * values can be passed straight through.
         */
        fun photoUrl(photoUrl: String?): Builder {
            this.photoUrl = photoUrl ?: DEFAULT_PHOTO_URL
            return this
        }

        fun price(price: Int?): Builder {
            this.price = price ?: DEFAULT_PRICE
            return this
        }

        fun title(title: String?): Builder {
            this.title = title ?: DEFAULT_TITLE
            return this
        }

        fun criteria(criteria: SearchCriteria?): Builder {
            this.criteria = criteria ?: DEFAULT_CRITERIA
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }
    }
}
