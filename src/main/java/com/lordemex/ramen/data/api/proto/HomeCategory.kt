/*
 * Holds a protobuf message with four known fields (an int32 id, an image URL string, a nested
 * SearchCriteria and a display name string) plus retained unknown fields. A field equal to its
 * default is skipped both when encoding and when counting size, so those two methods must change
 * together. Decoding in the companion fills one temporary per tag and builds the message once tag
 * 0 ends the input. From outside the class every change goes through Builder, reached via copy,
 * newBuilder or the companion's with, and build() is the only place the private setters are
 * written.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class HomeCategory : Message<HomeCategory>, Serializable {

    /**
     * Zero is treated as unset: encoding omits it, and decoding a message without field 1 yields 0
     * again.
     */
    var categoryId: Int = DEFAULT_CATEGORY_ID
        private set
    var imageUrl: String = ""
        private set
    /**
     * Each instance gets its own empty SearchCriteria; encoding compares it with
     * DEFAULT_SEARCH_CRITERIA through equals, not by identity.
     */
    var searchCriteria: SearchCriteria = SearchCriteria()
        private set
    var displayName: String = ""
        private set

    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    fun copy(block: Builder.() -> Unit): HomeCategory = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()
    /**
     * Every stored field, unknown ones included, takes part; hashCode below folds the same five
     * fields with a multiply-by-31 chain so equal messages hash alike.
     */
    override fun equals(other: Any?): Boolean = other is HomeCategory &&
        categoryId == other.categoryId &&
        imageUrl == other.imageUrl &&
        searchCriteria == other.searchCriteria &&
        displayName == other.displayName &&
        unknownFields == other.unknownFields
    override val protoSize: Int get() = protoSizeImpl()
    override fun hashCode(): Int = ((((categoryId.hashCode() * 31) + imageUrl.hashCode()) * 31 + searchCriteria.hashCode()) * 31 + displayName.hashCode()) * 31 + unknownFields.hashCode()

    fun newBuilder(): Builder = Builder()
        .categoryId(categoryId)
        .imageUrl(imageUrl)
        .searchCriteria(searchCriteria)
        .displayName(displayName)
        .unknownFields(unknownFields)

    override operator fun plus(other: HomeCategory?): HomeCategory = protoMergeImpl(other)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * The receiver is ignored; decoding always builds a new message through the companion.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeCategory = HomeCategory.protoUnmarshal(protoUnmarshal)

    fun HomeCategory.protoMarshalImpl(protoMarshal: Marshaller) {
        if (categoryId != DEFAULT_CATEGORY_ID) {
            // Tag 8 is field 1 with varint wire type, while 18, 26 and 34 below are fields 2 to 4,
            // length-delimited; fields are written in field-number order, each only when it
            // differs from its default.
            protoMarshal.writeTag(8).writeInt32(categoryId)
        }
        if (imageUrl != DEFAULT_IMAGE_URL) {
            protoMarshal.writeTag(18).writeString(imageUrl)
        }
        if (searchCriteria != DEFAULT_SEARCH_CRITERIA) {
            protoMarshal.writeTag(26).writeMessage(searchCriteria)
        }
        if (displayName != DEFAULT_DISPLAY_NAME) {
            protoMarshal.writeTag(34).writeString(displayName)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * copy starts from other, so categoryId, imageUrl and displayName come straight from other
     * even when other holds defaults. Only searchCriteria is merged, via SearchCriteria.plus with
     * this one's value on the left. Unknown fields are combined, and other's entry wins on a
     * shared field number. A null other returns this.
     */
    fun HomeCategory.protoMergeImpl(other: HomeCategory?): HomeCategory = other?.copy {
        searchCriteria = this@protoMergeImpl.searchCriteria?.plus(other.searchCriteria) ?: searchCriteria
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    fun HomeCategory.protoSizeImpl(): Int {
        var protoSize = 0
        if (categoryId != DEFAULT_CATEGORY_ID) {
            // Each branch mirrors one branch of protoMarshalImpl: for example, categoryId 5 with
            // everything else at its default gives tagSize(1) + int32Size(5). Any change to the
            // conditions in one method must be made in the other.
            protoSize += Sizer.tagSize(1) + Sizer.int32Size(categoryId)
        }
        if (imageUrl != DEFAULT_IMAGE_URL) {
            protoSize += Sizer.tagSize(2) + Sizer.stringSize(imageUrl)
        }
        if (searchCriteria != DEFAULT_SEARCH_CRITERIA) {
            protoSize += Sizer.tagSize(3) + Sizer.messageSize(searchCriteria)
        }
        if (displayName != DEFAULT_DISPLAY_NAME) {
            protoSize += Sizer.tagSize(4) + Sizer.stringSize(displayName)
        }
        protoSize += unknownFields.entries.sumOf { it.value.size() }
        return protoSize
    }

    class Builder {
        var categoryId: Int = HomeCategory.DEFAULT_CATEGORY_ID
        var imageUrl: String = HomeCategory.DEFAULT_IMAGE_URL
        var searchCriteria: SearchCriteria = HomeCategory.DEFAULT_SEARCH_CRITERIA
        var displayName: String = HomeCategory.DEFAULT_DISPLAY_NAME
        var unknownFields: Map<Int, UnknownField> = mapOf()

        fun build(): HomeCategory = HomeCategory().apply {
            this.categoryId = this@Builder.categoryId
            this.imageUrl = this@Builder.imageUrl
            this.searchCriteria = this@Builder.searchCriteria
            this.displayName = this@Builder.displayName
            this.unknownFields = this@Builder.unknownFields
        }

        /**
         * Each of these setters maps null to the field's default, so passing a nullable value from
         * elsewhere never stores null.
         */
        fun categoryId(categoryId: Int?): Builder = apply { this.categoryId = categoryId ?: HomeCategory.DEFAULT_CATEGORY_ID }

        fun displayName(displayName: String?): Builder = apply { this.displayName = displayName ?: HomeCategory.DEFAULT_DISPLAY_NAME }

        fun imageUrl(imageUrl: String?): Builder = apply { this.imageUrl = imageUrl ?: HomeCategory.DEFAULT_IMAGE_URL }

        fun searchCriteria(searchCriteria: SearchCriteria?): Builder = apply { this.searchCriteria = searchCriteria ?: HomeCategory.DEFAULT_SEARCH_CRITERIA }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }
    }

    companion object : Message.Companion<HomeCategory> {
        const val DEFAULT_CATEGORY_ID: Int = 0
        @JvmField
        var DEFAULT_IMAGE_URL: String = ""
        @JvmField
        val DEFAULT_SEARCH_CRITERIA: SearchCriteria = SearchCriteria()
        @JvmField
        var DEFAULT_DISPLAY_NAME: String = ""

        @JvmStatic
        fun decode(arr: ByteArray): HomeCategory = HomeCategory.protoUnmarshal(arr)
        /**
         * Starts from an empty default message, so fields the block does not set keep their
         * defaults.
         */
        fun with(block: HomeCategory.Builder.() -> Unit): HomeCategory = HomeCategory().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeCategory {
            // The temporaries start at zero, empty strings and an empty SearchCriteria, matching
            // the initial defaults, so a field absent from the input comes out equal to its
            // default.
            var tmpCategoryId: Int = 0
            var tmpImageUrl: String = ""
            var tmpSearchCriteria: SearchCriteria = SearchCriteria()
            var tmpDisplayName: String = ""

            // Tags are (field number << 3) | wire type; 0 marks the end of input.
            while (true) {
                // Any tag not listed below, including a known field number that arrives with a
                // different wire type, goes to protoUnmarshal.unknownField(); the collected
                // unknown fields are attached when tag 0 ends the loop.
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder()
                        .categoryId(tmpCategoryId)
                        .imageUrl(tmpImageUrl)
                        .searchCriteria(tmpSearchCriteria)
                        .displayName(tmpDisplayName)
                        .unknownFields(protoUnmarshal.unknownFields()).build()
                    // If a tag repeats, the later value overwrites the earlier one.
                    8 -> tmpCategoryId = protoUnmarshal.readInt32()
                    18 -> tmpImageUrl = protoUnmarshal.readString()
                    // The nested message is read through SearchCriteria's own companion
                    // unmarshaller.
                    26 -> tmpSearchCriteria = protoUnmarshal.readMessage(SearchCriteria.Companion)
                    34 -> tmpDisplayName = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

    }
}
