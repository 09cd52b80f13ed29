/*
 * Defines a protobuf-style request message that holds a repeated list of Page entries, where each
 * Page carries a user id, collection id, status, offset and limit, and uses the jp.co.panpanini
 * Marshaller and Unmarshaller. Decoding reads tags in a loop into local variables and, when
 * readTag returns 0, builds the instance through Builder. Encoding writes only fields that differ
 * from their defaults, plus any preserved unknown fields. Properties have private setters, so a
 * changed value means a new instance from copy, which seeds a Builder from the current values.
 * protoSize mirrors the marshal code, so both must change together.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Serializable lets instances go through Java serialization; the protobuf wire format is handled
 * only by encode, decode and the Message methods.
 */
class GetCollectionItemsRequest : Message<GetCollectionItemsRequest>, Serializable {

    companion object : Message.Companion<GetCollectionItemsRequest> {
        @JvmField
        val DEFAULT_PAGES: List<Page> = listOf()

        /**
         * Starts from a fresh default instance, so any field the block leaves alone keeps its
         * default, for example an empty pages list.
         */
        fun with(block: Builder.() -> Unit): GetCollectionItemsRequest = GetCollectionItemsRequest().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): GetCollectionItemsRequest = protoUnmarshal(arr)

        /**
         * Tag 10 is field 1 with wire type 2, length-delimited (1 << 3 | 2). Any other tag goes to
         * unknownField(), and at tag 0 whatever unknownFields() returns is stored on the result.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetCollectionItemsRequest {
            var pages: List<Page> = listOf()

            // Tags are (field number << 3) | wire type
            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder()
                            .pages(pages)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                    // Passes the list gathered so far, together with the Page companion that
                    // decodes each element.
                    10 -> pages = protoUnmarshal.readRepeatedMessage(pages, Page.Companion, true)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    class Builder {
        /**
         * Holds values between the setter calls and build(); nothing is checked until build copies
         * them over.
         */
        var pages: List<Page> = DEFAULT_PAGES

        var unknownFields: Map<Int, UnknownField> = mapOf()

        /**
         * A null argument resets to DEFAULT_PAGES rather than storing null, so pages is never
         * null.
         */
        fun pages(pages: List<Page>?): Builder {
            this.pages = pages ?: DEFAULT_PAGES
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        fun build(): GetCollectionItemsRequest {
            val it = GetCollectionItemsRequest()
            it.pages = pages
            it.unknownFields = unknownFields
            return it
        }
    }

    /**
     * Only Builder.build assigns this after construction, because the setter is private.
     */
    var pages: List<Page> = DEFAULT_PAGES
        private set

    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    /**
     * The receiver is left unchanged; the block edits a Builder preloaded with this instance's
     * values.
     */
    fun copy(block: Builder.() -> Unit): GetCollectionItemsRequest {
        return newBuilder().apply(block).build()
    }

    fun encode(): ByteArray {
        return protoMarshal()
    }

    /**
     * Lists compare element by element in order, using Page.equals, so the same pages in a
     * different order are not equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is GetCollectionItemsRequest && pages == other.pages && unknownFields == other.unknownFields
    }

    /**
     * Combines the same two properties as equals with the 31 multiplier, which keeps equal
     * objects' hashes equal.
     */
    override fun hashCode(): Int {
        var i = pages.hashCode()
        i = 31 * i + unknownFields.hashCode()
        return i
    }

    fun newBuilder() = Builder().pages(pages).unknownFields(unknownFields)

    /**
     * A null other returns this unchanged.
     */
    override operator fun plus(other: GetCollectionItemsRequest?): GetCollectionItemsRequest = protoMergeImpl(other)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * Recomputed on every read; nothing is cached.
     */
    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetCollectionItemsRequest = Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Each element is written as its own tag 10 followed by the nested message, so an empty list
     * writes nothing and decodes back as an empty list.
     */
    fun GetCollectionItemsRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        if (pages.isNotEmpty()) {
            pages.forEach { protoMarshal.writeTag(10).writeMessage(it) }
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * Pages are concatenated with this instance's first: [a] merged with [b] gives [a, b]. For
     * unknown fields Map.plus keeps other's entry when both share a key.
     */
    fun GetCollectionItemsRequest.protoMergeImpl(other: GetCollectionItemsRequest?): GetCollectionItemsRequest {
        return other?.copy {
            pages = this@protoMergeImpl.pages + other.pages
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this
    }

    fun GetCollectionItemsRequest.protoSizeImpl(): Int {
        var protoSize = 0
        if (pages.isNotEmpty()) {
            // Every element carries its own tag, so three pages cost 3 * tagSize(1) plus the sum
            // of their message sizes, matching the per-element writeTag in protoMarshalImpl.
            protoSize += (Sizer.tagSize(1) * pages.size) + pages.sumBy { Sizer.messageSize(it) }
        }
        // Added without a check, because an empty map sums to 0.
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    /**
     * Nested message for one entry of the pages list, encoded and decoded with the same Builder
     * and copy pattern as the outer class.
     */
    class Page : Message<Page>, Serializable {

        companion object : Message.Companion<Page> {
            @JvmField
            val DEFAULT_USER_ID: Int = 0

            @JvmField
            val DEFAULT_COLLECTION_ID: Int = 0

            /**
             * The status used when field 3 is absent, and the value that protoMarshalImpl leaves
             * out.
             */
            @JvmField
            val DEFAULT_STATUS: CollectionItemStatus = CollectionItemStatus.fromValue(0)

            @JvmField
            val DEFAULT_OFFSET: Int = 0

            @JvmField
            val DEFAULT_LIMIT: Int = 0

            fun with(block: Builder.() -> Unit): Page = Page().copy(block)

            @JvmStatic
            fun decode(arr: ByteArray): Page = protoUnmarshal(arr)

            /**
             * Tags 8, 16, 24, 32 and 40 are fields 1 to 5 with wire type 0, varint; for example 3
             * << 3 | 0 = 24 for status. A field absent from the input keeps its default, and if a
             * field appears twice the later read overwrites the earlier one.
             */
            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Page {
                var userId: Int = DEFAULT_USER_ID
                var collectionId: Int = DEFAULT_COLLECTION_ID
                var status: CollectionItemStatus = DEFAULT_STATUS
                var offset: Int = DEFAULT_OFFSET
                var limit: Int = DEFAULT_LIMIT

                // Tags are (field number << 3) | wire type
                while (true) {
                    when (protoUnmarshal.readTag()) {
                        0 -> return Builder()
                                .userId(userId)
                                .collectionId(collectionId)
                                .status(status)
                                .offset(offset)
                                .limit(limit)
                                .unknownFields(protoUnmarshal.unknownFields())
                                .build()
                        8 -> userId = protoUnmarshal.readUInt32()
                        16 -> collectionId = protoUnmarshal.readUInt32()
                        // The enum value is read through the CollectionItemStatus companion rather
                        // than as a plain integer.
                        24 -> status = protoUnmarshal.readEnum(CollectionItemStatus.Companion)
                        32 -> offset = protoUnmarshal.readUInt32()
                        40 -> limit = protoUnmarshal.readUInt32()
                        else -> protoUnmarshal.unknownField()
                    }
                }
            }
        }

        class Builder {
            var userId: Int = DEFAULT_USER_ID

            var collectionId: Int = DEFAULT_COLLECTION_ID

            var status: CollectionItemStatus = DEFAULT_STATUS

            var offset: Int = DEFAULT_OFFSET

            var limit: Int = DEFAULT_LIMIT

            var unknownFields: Map<Int, UnknownField> = mapOf()

            /**
             * Each setter maps null to that field's default, so Builder values are never null.
             */
            fun userId(userId: Int?): Builder {
                this.userId = userId ?: DEFAULT_USER_ID
                return this
            }

            fun collectionId(collectionId: Int?): Builder {
                this.collectionId = collectionId ?: DEFAULT_COLLECTION_ID
                return this
            }

            fun status(status: CollectionItemStatus?): Builder {
                this.status = status ?: DEFAULT_STATUS
                return this
            }

            fun offset(offset: Int?): Builder {
                this.offset = offset ?: DEFAULT_OFFSET
                return this
            }

            fun limit(limit: Int?): Builder {
                this.limit = limit ?: DEFAULT_LIMIT
                return this
            }

            fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
                this.unknownFields = unknownFields
                return this
            }

            fun build(): Page {
                val it = Page()
                it.userId = userId
                it.collectionId = collectionId
                it.status = status
                it.offset = offset
                it.limit = limit
                it.unknownFields = unknownFields
                return it
            }
        }

        var userId: Int = DEFAULT_USER_ID
            private set

        var collectionId: Int = DEFAULT_COLLECTION_ID
            private set

        var status: CollectionItemStatus = DEFAULT_STATUS
            private set

        var offset: Int = DEFAULT_OFFSET
            private set

        var limit: Int = DEFAULT_LIMIT
            private set

        var unknownFields: Map<Int, UnknownField> = mapOf()
            private set

        fun copy(block: Builder.() -> Unit): Page {
            return newBuilder().apply(block).build()
        }

        fun encode(): ByteArray {
            return protoMarshal()
        }

        /**
         * Compares every property, including unknown fields, so two pages differing only in
         * preserved unknown data are not equal.
         */
        override fun equals(other: Any?): Boolean {
            return other is GetCollectionItemsRequest.Page
                    && userId == other.userId
                    && collectionId == other.collectionId
                    && status == other.status
                    && offset == other.offset
                    && limit == other.limit
                    && unknownFields == other.unknownFields
        }

        override fun hashCode(): Int {
            var i = userId.hashCode()
            i = 31 * i + collectionId.hashCode()
            i = 31 * i + status.hashCode()
            i = 31 * i + offset.hashCode()
            i = 31 * i + limit.hashCode()
            i = 31 * i + unknownFields.hashCode()
            return i
        }

        /**
         * Copies all six properties so that copy and merge start from an exact duplicate.
         */
        fun newBuilder() = Builder()
                .userId(userId)
                .collectionId(collectionId)
                .status(status)
                .offset(offset)
                .limit(limit)
                .unknownFields(unknownFields)

        /**
         * A null other returns this unchanged.
         */
        override operator fun plus(other: Page?): Page = protoMergeImpl(other)

        override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

        override val protoSize: Int
            get() = protoSizeImpl()

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Page = Companion.protoUnmarshal(protoUnmarshal)

        /**
         * Fields equal to their defaults are skipped, so a limit of 0 is not written and still
         * decodes as 0, because the decoder starts from the same defaults.
         */
        fun Page.protoMarshalImpl(protoMarshal: Marshaller) {
            if (userId != DEFAULT_USER_ID) {
                protoMarshal.writeTag(8).writeUInt32(userId)
            }
            if (collectionId != DEFAULT_COLLECTION_ID) {
                protoMarshal.writeTag(16).writeUInt32(collectionId)
            }
            if (status != DEFAULT_STATUS) {
                protoMarshal.writeTag(24).writeEnum(status)
            }
            if (offset != DEFAULT_OFFSET) {
                protoMarshal.writeTag(32).writeUInt32(offset)
            }
            if (limit != DEFAULT_LIMIT) {
                protoMarshal.writeTag(40).writeUInt32(limit)
            }
            if (unknownFields.isNotEmpty()) {
                protoMarshal.writeUnknownFields(unknownFields)
            }
        }

        // Only unknown fields are merged; the other fields are taken from the other page
        fun Page.protoMergeImpl(other: Page?): Page {
            // Example: this has unknown key 7 and other has keys 7 and 9; the result has both,
            // with other's entry for 7.
            return other?.copy {
                unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
            } ?: this
        }

        /**
         * Field numbers 1 to 5 here must match tags 8 to 40 in protoMarshalImpl, and the same
         * default checks apply, or the size will disagree with the bytes written.
         */
        fun Page.protoSizeImpl(): Int {
            var protoSize = 0
            if (userId != DEFAULT_USER_ID) {
                protoSize += Sizer.tagSize(1) + Sizer.uInt32Size(userId)
            }
            if (collectionId != DEFAULT_COLLECTION_ID) {
                protoSize += Sizer.tagSize(2) + Sizer.uInt32Size(collectionId)
            }
            if (status != DEFAULT_STATUS) {
                protoSize += Sizer.tagSize(3) + Sizer.enumSize(status)
            }
            if (offset != DEFAULT_OFFSET) {
                protoSize += Sizer.tagSize(4) + Sizer.uInt32Size(offset)
            }
            if (limit != DEFAULT_LIMIT) {
                protoSize += Sizer.tagSize(5) + Sizer.uInt32Size(limit)
            }
            // Unknown fields are counted by their own size(), in addition to the known fields
            // above.
            protoSize += unknownFields.entries.sumBy { it.value.size() }
            return protoSize
        }
    }
}
