/*
 * Holds one search facet as an immutable protobuf message with a title, image URL, popularity
 * count, nested SearchCriteria and any unrecognised fields, and converts it to and from the
 * protobuf wire format. Instances are filled only through the nested Builder, which newBuilder,
 * copy, with and the decoder all use, so callers can read but never assign the fields. Marshalling
 * and sizing skip any field equal to its companion default. Decoding reads tags until it meets 0,
 * then fills a Builder. Merging with plus lets the other message's scalar fields win while
 * combining criteria and unknown fields.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class SearchFacet : Message<SearchFacet>, Serializable {
    /**
     * Each property has a private setter, so only Builder.build() assigns it after construction.
     */
    var title: String = ""
        private set
    var imageUrl: String = ""
        private set
    var popularity: Int = 0
        private set
    var criteria: SearchCriteria = SearchCriteria()
        private set
    /**
     * Fields read under unrecognised tags, kept so that marshalling writes them back out.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override operator fun plus(other: SearchFacet?): SearchFacet = protoMergeImpl(other)

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SearchFacet =
        SearchFacet.protoUnmarshal(protoUnmarshal)

    fun encode(): ByteArray = protoMarshal()

    fun SearchFacet.protoMarshalImpl(protoMarshal: Marshaller) {
        // Each tag is (field number << 3) | wire type. Title is field 1 with length-delimited type
        // 2, giving 10. Popularity at 24 is field 3 as a varint (type 0). Criteria at 82 is field
        // 10 with type 2. A field equal to its default is not written, so an all-default facet
        // with no unknown fields writes nothing.
        if (title != SearchFacet.DEFAULT_TITLE) {
            protoMarshal.writeTag(10).writeString(title)
        }

        if (imageUrl != SearchFacet.DEFAULT_IMAGE_URL) {
            protoMarshal.writeTag(18).writeString(imageUrl)
        }

        if (popularity != SearchFacet.DEFAULT_POPULARITY) {
            protoMarshal.writeTag(24).writeInt32(popularity)
        }

        if (criteria != SearchFacet.DEFAULT_CRITERIA) {
            protoMarshal.writeTag(82).writeMessage(criteria)
        }

        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Builds from the other message, merging this message's criteria and unknown fields into the copy
    fun SearchFacet.protoMergeImpl(other: SearchFacet?): SearchFacet = other?.copy {
        // Title, image URL and popularity come from other, because the copy starts from other's
        // builder. With a null other, the whole call returns this unchanged.
        criteria = this@protoMergeImpl.criteria?.plus(other.criteria) ?: criteria
        // Map plus keeps the keys from both maps, and other's entry wins when the same field
        // number appears in both.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    fun SearchFacet.protoSizeImpl(): Int {
        var size = 0

        // Mirrors protoMarshalImpl field by field with the same default checks, so the total
        // matches the bytes written. tagSize takes the field numbers 1, 2, 3 and 10, not the
        // combined tags.
        if (title != SearchFacet.DEFAULT_TITLE) {
            size += Sizer.tagSize(1) + Sizer.stringSize(title)
        }

        if (imageUrl != SearchFacet.DEFAULT_IMAGE_URL) {
            size += Sizer.tagSize(2) + Sizer.stringSize(imageUrl)
        }

        if (popularity != SearchFacet.DEFAULT_POPULARITY) {
            size += Sizer.tagSize(3) + Sizer.int32Size(popularity)
        }

        if (criteria != SearchFacet.DEFAULT_CRITERIA) {
            size += Sizer.tagSize(10) + Sizer.messageSize(criteria)
        }

        unknownFields.forEach { (_, u) -> size += u.size() }

        return size
    }

    /**
     * Edits apply to a builder seeded with this message's values, so fields the block leaves alone
     * keep their current values, and this instance is not modified.
     */
    fun copy(block: Builder.() -> Unit): SearchFacet =
        newBuilder().apply(block).build()

    override fun equals(other: Any?): Boolean {
        if (other !is SearchFacet) {
            return false
        }

        return title == other.title && imageUrl == other.imageUrl && popularity == other.popularity && criteria == other.criteria && unknownFields == other.unknownFields
    }

    /**
     * Combines the same five fields as equals with the multiply-by-31 scheme, so equal messages
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + popularity.hashCode()
        result = 31 * result + criteria.hashCode()
        return 31 * result + unknownFields.hashCode()
    }

    fun newBuilder(): Builder =
        Builder()
            .title(title)
            .imageUrl(imageUrl)
            .popularity(popularity)
            .criteria(criteria)
            .unknownFields(unknownFields)

    class Builder {
        var title: String = SearchFacet.DEFAULT_TITLE
        var imageUrl: String = SearchFacet.DEFAULT_IMAGE_URL
        var popularity: Int = SearchFacet.DEFAULT_POPULARITY
        var criteria: SearchCriteria = SearchFacet.DEFAULT_CRITERIA
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        // Each setter maps a null argument to the field's companion default and returns the
        // builder for chaining.
        fun title(value: String?): Builder {
            this.title = value ?: SearchFacet.DEFAULT_TITLE
            return this
        }

        fun imageUrl(value: String?): Builder {
            this.imageUrl = value ?: SearchFacet.DEFAULT_IMAGE_URL
            return this
        }

        fun popularity(value: Int?): Builder {
            this.popularity = value ?: SearchFacet.DEFAULT_POPULARITY
            return this
        }

        fun criteria(value: SearchCriteria?): Builder {
            this.criteria = value ?: SearchFacet.DEFAULT_CRITERIA
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        // The built message receives references to the builder's criteria and unknown-field map,
        // not copies.
        fun build(): SearchFacet {
            val facet = SearchFacet()
            facet.title = title
            facet.imageUrl = imageUrl
            facet.popularity = popularity
            facet.criteria = criteria
            facet.unknownFields = unknownFields
            return facet
        }
    }

    companion object : Message.Companion<SearchFacet> {
        @JvmField
        var DEFAULT_TITLE: String = ""

        @JvmField
        var DEFAULT_IMAGE_URL: String = ""

        const val DEFAULT_POPULARITY: Int = 0

        @JvmField
        val DEFAULT_CRITERIA: SearchCriteria = SearchCriteria()

        /**
         * Starts from an all-default facet, so only the fields the block sets differ from the
         * defaults.
         */
        fun with(block: Builder.() -> Unit): SearchFacet =
            SearchFacet().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): SearchFacet =
            protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SearchFacet {
            // The locals start at empty strings, zero and a fresh SearchCriteria, so fields absent
            // from the input decode to those values.
            var title = ""
            var imageUrl = ""
            var popularity = 0
            var criteria = SearchCriteria()

            while (true) {
                // A repeated tag overwrites the earlier value, so the last one seen wins. Criteria
                // read twice are replaced, not merged.
                when (protoUnmarshal.readTag()) {
                    // Tag 0 ends the loop and builds the result, attaching what the unmarshaller
                    // returns from unknownFields().
                    0 -> return Builder()
                        .title(title)
                        .imageUrl(imageUrl)
                        .popularity(popularity)
                        .criteria(criteria)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    10 -> {
                        title = protoUnmarshal.readString()
                    }
                    18 -> {
                        imageUrl = protoUnmarshal.readString()
                    }
                    24 -> {
                        popularity = protoUnmarshal.readInt32()
                    }
                    82 -> {
                        criteria = protoUnmarshal.readMessage(SearchCriteria)
                    }
                    else -> {
                        // Tags other than 10, 18, 24 and 82 go to unknownField(), so decoding
                        // carries on past fields this class does not model.
                        protoUnmarshal.unknownField()
                    }
                }
            }
        }
    }
}
