/*
 * Holds one home-screen banner as an immutable protobuf message and converts it to and from the
 * wire format with the imported Marshaller, Unmarshaller and Sizer. Instances come from Builder,
 * directly or through copy, with and decoding, and the private setters keep a built object from
 * changing afterwards. Encoding and sizing skip every field equal to its companion default, and
 * decoding starts from those same defaults, so a default field round-trips as absent. Tags the
 * class does not handle are kept in unknownFields and written back out, and plus merges two
 * banners.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Banner on home screen.
 *
 */
class HomeBannerContent : Message<HomeBannerContent>, Serializable {
    var categoryId: Int = DEFAULT_CATEGORY_ID
        private set

    var height: Int = DEFAULT_HEIGHT
        private set

    var width: Int = DEFAULT_WIDTH
        private set

    var title: String = ""
        private set

    /**
     * Field 2 on the wire. fromValue(0) gives NO_TYPE, the same value as DEFAULT_TYPE, so a banner
     * without a type writes nothing for this field.
     */
    var type: Type = Type.fromValue(0)
        private set

    var url: String = ""
        private set

    var imageUrl: String = ""
        private set

    var featuredPageId: String = ""
        private set

    /**
     * Compared with DEFAULT_CRITERIA by equals when encoding, so a nested message equal to an
     * empty SearchCriteria is left out of the output.
     */
    var criteria: SearchCriteria = SearchCriteria()
        private set

    var description: String = ""
        private set

    var searchBox: HomeSearchBoxOnBanner = HomeSearchBoxOnBanner()
        private set
    /**
     * Data read under tags that protoUnmarshal does not match. It takes part in equals and
     * hashCode and is appended on encoding, so decoding and re-encoding keeps it.
     */
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    /**
     * newBuilder seeds a Builder with every current value, so the block only sets what changes.
     * The receiver is untouched and a new instance is returned.
     */
    fun copy(
        block: Builder.() -> Unit
    ): HomeBannerContent = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    /**
     * Compares all twelve properties, unknownFields included, so two banners that differ only in
     * unmatched data are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is HomeBannerContent) {
            return (title == other.title
                    && type == other.type
                    && url == other.url
                    && imageUrl == other.imageUrl
                    && width == other.width
                    && height == other.height
                    && featuredPageId == other.featuredPageId
                    && criteria == other.criteria
                    && description == other.description
                    && categoryId == other.categoryId
                    && searchBox == other.searchBox
                    && unknownFields == other.unknownFields
)
        }
        return false
    }

    /**
     * Folds the same twelve properties as equals, multiplying by 31 before each addition, so equal
     * banners always hash alike.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (title.hashCode())
        result = 31 * result + (type.hashCode())
        result = 31 * result + (url.hashCode())
        result = 31 * result + (imageUrl.hashCode())
        result = 31 * result + (width.hashCode())
        result = 31 * result + (height.hashCode())
        result = 31 * result + (featuredPageId.hashCode())
        result = 31 * result + (criteria.hashCode())
        result = 31 * result + (description.hashCode())
        result = 31 * result + (categoryId.hashCode())
        result = 31 * result + (searchBox.hashCode())
        result = 31 * result + (unknownFields.hashCode())
        return result
    }

    /**
     * Passes every property, unknownFields included, so calling build() on the untouched builder
     * yields an object equal to this one.
     */
    fun newBuilder(): Builder = Builder()
        .title(title)
        .type(type)
        .url(url)
        .imageUrl(imageUrl)
        .width(width)
        .height(height)
        .featuredPageId(featuredPageId)
        .criteria(criteria)
        .description(description)
        .categoryId(categoryId)
        .searchBox(searchBox)
        .unknownFields(unknownFields)

    /**
     * Each constant carries its wire number in value, from 0 for NO_TYPE through 10 for VIDEO.
     */
    enum class Type(override val value: Int) : Message.Enum {
        NO_TYPE(0),

        SEARCH(1),

        WEB(2),

        INVITATION(3),

        REGISTRATION(4),

        LIST(5),

        FEATURED(6),

        COUPONLIST(7),

        CATEGORY(8),

        GOALS(9),

        VIDEO(10);

        // Returns the constant name, such as "COUPONLIST", which is exactly what fromName accepts,
        // so the two round-trip for every constant.
        override fun toString(): String = name

        companion object : Message.Enum.Companion<Type> {
            /**
             * Any number outside 0..10, such as 11 or -1, falls back to NO_TYPE, so an
             * unrecognised type reads the same as a missing one.
             */
            @JvmStatic
            override fun fromValue(value: Int): Type = when (value) {
                0 -> NO_TYPE
                1 -> SEARCH
                2 -> WEB
                3 -> INVITATION
                4 -> REGISTRATION
                5 -> LIST
                6 -> FEATURED
                7 -> COUPONLIST
                8 -> CATEGORY
                9 -> GOALS
                10 -> VIDEO
                else -> NO_TYPE
            }

            /**
             * Matches names exactly and case-sensitively; "search" or any unknown name yields
             * NO_TYPE instead of throwing as the built-in valueOf would.
             */
            @JvmStatic
            fun fromName(name: String): Type = when (name) {
                "NO_TYPE" -> NO_TYPE
                "SEARCH" -> SEARCH
                "WEB" -> WEB
                "INVITATION" -> INVITATION
                "REGISTRATION" -> REGISTRATION
                "LIST" -> LIST
                "FEATURED" -> FEATURED
                "COUPONLIST" -> COUPONLIST
                "CATEGORY" -> CATEGORY
                "GOALS" -> GOALS
                "VIDEO" -> VIDEO
                else -> NO_TYPE
            }
        }
    }

    /**
     * Builder class of [HomeBannerContent]
     *
     */
    class Builder {
        /**
         * Every property starts at its companion default, so build() on a fresh Builder gives the
         * same values as HomeBannerContent().
         */
        var title: String = DEFAULT_TITLE

        var type: Type = DEFAULT_TYPE

        var url: String = DEFAULT_URL

        var imageUrl: String = DEFAULT_IMAGE_URL

        var width: Int = DEFAULT_WIDTH

        var height: Int = DEFAULT_HEIGHT

        var featuredPageId: String = DEFAULT_FEATURED_PAGE_ID

        var criteria: SearchCriteria = DEFAULT_CRITERIA

        var description: String = DEFAULT_DESCRIPTION

        var categoryId: Int = DEFAULT_CATEGORY_ID

        var searchBox: HomeSearchBoxOnBanner = DEFAULT_SEARCH_BOX

        /**
         * Fields read that this schema does not know
         */
        var unknownFields: Map<Int, UnknownField> = mapOf()
        /**
         * Each nullable setter replaces null with the field's default, so passing null resets that
         * field. All setters return this, which lets newBuilder and protoUnmarshal chain them.
         */
        fun title(v: String?): Builder = this.apply { title = v ?: DEFAULT_TITLE }

        fun type(v: Type?): Builder = this.apply { type = v ?: DEFAULT_TYPE }

        fun url(v: String?): Builder = this.apply { url = v ?: DEFAULT_URL }

        fun imageUrl(v: String?): Builder = this.apply { imageUrl = v ?: DEFAULT_IMAGE_URL }

        fun width(v: Int?): Builder = this.apply { width = v ?: DEFAULT_WIDTH }

        fun height(v: Int?): Builder = this.apply { height = v ?: DEFAULT_HEIGHT }

        fun featuredPageId(v: String?): Builder = this.apply { featuredPageId = v ?: DEFAULT_FEATURED_PAGE_ID }

        fun criteria(v: SearchCriteria?): Builder = this.apply { criteria = v ?: DEFAULT_CRITERIA }

        fun description(v: String?): Builder = this.apply { description = v ?: DEFAULT_DESCRIPTION }

        fun categoryId(v: Int?): Builder = this.apply { categoryId = v ?: DEFAULT_CATEGORY_ID }

        fun searchBox(v: HomeSearchBoxOnBanner?): Builder = this.apply { searchBox = v ?: DEFAULT_SEARCH_BOX }
        /**
         * Not nullable; build stores this same map reference in the new object.
         */
        fun unknownFields(v: Map<Int, UnknownField>): Builder = this.apply { unknownFields = v }

        /**
         * Starts from a default instance and overwrites each property, which works because the
         * nested Builder can reach the outer class's private setters.
         */
        fun build(): HomeBannerContent = HomeBannerContent().also {
            it.title = this.title
            it.type = this.type
            it.url = this.url
            it.imageUrl = this.imageUrl
            it.width = this.width
            it.height = this.height
            it.featuredPageId = this.featuredPageId
            it.criteria = this.criteria
            it.description = this.description
            it.categoryId = this.categoryId
            it.searchBox = this.searchBox
            it.unknownFields = this.unknownFields
        }
    }

    companion object : Message.Companion<HomeBannerContent> {
        @JvmStatic
        fun decode(arr: ByteArray): HomeBannerContent = protoUnmarshal(arr)

        /**
         * Each tag is the field number shifted left three bits plus the wire type, e.g. 82 = (10
         * << 3) | 2 for the length-delimited criteria and 96 = (12 << 3) | 0 for the varint
         * categoryId. The locals start at the default values, so fields absent from the input stay
         * default. A repeated tag simply overwrites the earlier value, nested messages included.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeBannerContent {
            var title: String = ""

            var type: Type = Type.fromValue(0)

            var url: String = ""

            var imageUrl: String = ""

            var width: Int = 0

            var height: Int = 0

            var featuredPageId: String = ""

            var criteria: SearchCriteria = SearchCriteria()

            var description: String = ""

            var categoryId: Int = 0

            var searchBox: HomeSearchBoxOnBanner = HomeSearchBoxOnBanner()
            var unknownFields = mapOf<Int, UnknownField>()
            // Loops until readTag returns 0, which ends the input. Every other unlisted tag is
            // passed to unknownField.
            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> break
                    10 -> title = protoUnmarshal.readString()
                    16 -> type = protoUnmarshal.readEnum(Type)
                    26 -> url = protoUnmarshal.readString()
                    34 -> imageUrl = protoUnmarshal.readString()
                    40 -> width = protoUnmarshal.readInt32()
                    48 -> height = protoUnmarshal.readInt32()
                    58 -> featuredPageId = protoUnmarshal.readString()
                    82 -> criteria = protoUnmarshal.readMessage(SearchCriteria)
                    90 -> description = protoUnmarshal.readString()
                    96 -> categoryId = protoUnmarshal.readInt32()
                    106 -> searchBox = protoUnmarshal.readMessage(HomeSearchBoxOnBanner)
                    else -> protoUnmarshal.unknownField()
                }
            }
            // Read only after the loop, so it covers every unmatched tag in the whole input.
            unknownFields = protoUnmarshal.unknownFields()
            // None of the locals is null, so no setter falls back to a default here.
            return Builder().title(title).type(type).url(url).imageUrl(imageUrl).width(width).height(height).featuredPageId(featuredPageId).criteria(criteria).description(description).categoryId(categoryId).searchBox(searchBox).unknownFields(unknownFields).build()
        }

        /**
         * Starts from a default banner, so properties the block does not set keep their companion
         * defaults.
         */
        fun with(block: Builder.() -> Unit): HomeBannerContent = HomeBannerContent().copy(block)

        /**
         * The encoder, the size function and Builder read these defaults each time they run.
         */
        @JvmField
        var DEFAULT_TITLE: String = ""

        @JvmField
        var DEFAULT_URL: String = ""

        @JvmField
        var DEFAULT_IMAGE_URL: String = ""

        @JvmField
        var DEFAULT_FEATURED_PAGE_ID: String = ""

        @JvmField
        var DEFAULT_DESCRIPTION: String = ""

        @JvmField
        val DEFAULT_CATEGORY_ID: Int = 0

        @JvmField
        val DEFAULT_HEIGHT: Int = 0

        @JvmField
        val DEFAULT_WIDTH: Int = 0

        /**
         * Resolves to NO_TYPE.
         */
        @JvmField
        val DEFAULT_TYPE: Type = Type.fromValue(0)

        @JvmField
        val DEFAULT_CRITERIA: SearchCriteria = SearchCriteria()

        @JvmField
        val DEFAULT_SEARCH_BOX: HomeSearchBoxOnBanner = HomeSearchBoxOnBanner()
    }

    /**
     * Ignores this instance and delegates to the companion, so the result depends only on the
     * reader.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeBannerContent = Companion.protoUnmarshal(protoUnmarshal)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * Writes fields in field-number order, each only when it differs from its default. For
     * example, width 0 writes nothing, while width 320 writes tag 40 followed by the varint.
     * Unknown fields come last.
     */
    fun HomeBannerContent.protoMarshalImpl(protoMarshal: Marshaller) {
        with(protoMarshal) {
            if (title != DEFAULT_TITLE) writeTag(10).writeString(title)
            if (type != DEFAULT_TYPE) writeTag(16).writeEnum(type)
            if (url != DEFAULT_URL) writeTag(26).writeString(url)
            if (imageUrl != DEFAULT_IMAGE_URL) writeTag(34).writeString(imageUrl)
            if (width != DEFAULT_WIDTH) writeTag(40).writeInt32(width)
            if (height != DEFAULT_HEIGHT) writeTag(48).writeInt32(height)
            if (featuredPageId != DEFAULT_FEATURED_PAGE_ID) writeTag(58).writeString(featuredPageId)
            if (criteria != DEFAULT_CRITERIA) writeTag(82).writeMessage(criteria)
            if (description != DEFAULT_DESCRIPTION) writeTag(90).writeString(description)
            if (categoryId != DEFAULT_CATEGORY_ID) writeTag(96).writeInt32(categoryId)
            if (searchBox != DEFAULT_SEARCH_BOX) writeTag(106).writeMessage(searchBox)
            if (unknownFields.isNotEmpty()) {
                writeUnknownFields(unknownFields)
            }
        }
    }

    /**
     * Recomputed on every access.
     */
    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Must use the same skip conditions as protoMarshalImpl, or the reported size would not match
     * the written bytes. tagSize takes the field number, e.g. tagSize(10) for criteria, which is
     * written under tag 82.
     */
    fun HomeBannerContent.protoSizeImpl(): Int = with(Sizer) {
            var result = 0
            if (title != DEFAULT_TITLE) result += ((tagSize(1) + stringSize(title)))
            if (type != DEFAULT_TYPE) result += ((tagSize(2) + enumSize(type)))
            if (url != DEFAULT_URL) result += ((tagSize(3) + stringSize(url)))
            if (imageUrl != DEFAULT_IMAGE_URL) result += ((tagSize(4) + stringSize(imageUrl)))
            if (width != DEFAULT_WIDTH) result += ((tagSize(5) + int32Size(width)))
            if (height != DEFAULT_HEIGHT) result += ((tagSize(6) + int32Size(height)))
            if (featuredPageId != DEFAULT_FEATURED_PAGE_ID) result += ((tagSize(7) + stringSize(featuredPageId)))
            if (criteria != DEFAULT_CRITERIA) result += ((tagSize(10) + messageSize(criteria)))
            if (description != DEFAULT_DESCRIPTION) result += ((tagSize(11) + stringSize(description)))
            if (categoryId != DEFAULT_CATEGORY_ID) result += ((tagSize(12) + int32Size(categoryId)))
            if (searchBox != DEFAULT_SEARCH_BOX) result += ((tagSize(13) + messageSize(searchBox)))
            // Each unknown field contributes its own size().
            unknownFields.forEach { result += (it.value.size()) }
            result
        }

    override operator fun plus(other: HomeBannerContent?): HomeBannerContent = protoMergeImpl(other)

    /**
     * Builds a copy of [other] with its nested messages merged and unknown fields combined.
     */
    fun HomeBannerContent.protoMergeImpl(other: HomeBannerContent?): HomeBannerContent {
        // A null other returns this same instance, not a copy.
        if (other == null) return this
        // Scalar and string fields come from other even when they hold defaults. Merging a banner
        // titled "A" with one titled "" gives "".
        return other.copy {
            // Both nested messages are merged with this side on the left, via their own plus.
            criteria = this@protoMergeImpl.criteria.plus(other.criteria)
            searchBox = this@protoMergeImpl.searchBox.plus(other.searchBox)
            // Map plus keeps the keys of both maps; for a key present in both, the entry from
            // other wins.
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        }
    }
}
