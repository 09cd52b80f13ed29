/*
 * Defines a protobuf message for a group of search facets: a title, a facet type, a list of
 * SearchFacet entries, display and select types and a system name. Instances are read-only from
 * outside. New values come from Builder, from copy/with (which start from an existing or
 * all-default instance), or from decoding bytes in the companion's protoUnmarshal. Encoding
 * (protoMarshalImpl) and sizing (protoSizeImpl) must apply the same skip-if-default rules and
 * field numbers, or the declared size will not match the written bytes. Tags the decoder does not
 * recognise are kept in unknownFields and written back on encode.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

import java.io.Serializable

/**
 * All properties have private setters, so a FacetGroup cannot be changed after build(); edits go
 * through newBuilder, copy or the plus operator, each of which returns a new instance.
 */
class FacetGroup : Message<FacetGroup>, Serializable {

    var displayTitle: String = ""
        private set

    var facetType: FacetType = FacetType.fromValue(0)
        private set

    var facets: List<SearchFacet> = listOf()
        private set

    var displayType: DisplayType = DisplayType.fromValue(0)
        private set

    var selectType: SelectType = SelectType.fromValue(0)
        private set

    var systemName: String = ""
        private set

    /**
     * Holds wire fields whose tags the decoder did not recognise, so that re-encoding a decoded
     * message writes them back out.
     */
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    /**
     * Copies every field, including unknownFields, so copy() changes only what its block sets and
     * keeps the rest as it was.
     */
    fun newBuilder() = Builder()
        .displayTitle(displayTitle)
        .facetType(facetType)
        .facets(facets)
        .displayType(displayType)
        .selectType(selectType)
        .systemName(systemName)
        .unknownFields(unknownFields)

    fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

    fun encode() = protoMarshal()

    /**
     * Compares unknownFields too, so two groups with the same known fields but different
     * unrecognised wire data are not equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is FacetGroup &&
            displayTitle == other.displayTitle &&
            facetType == other.facetType &&
            facets == other.facets &&
            displayType == other.displayType &&
            selectType == other.selectType &&
            systemName == other.systemName &&
            unknownFields == other.unknownFields
    }

    /**
     * Combines the same seven fields that equals compares, using the usual 31 multiplier, so equal
     * objects hash equal; a new field must be added to both methods.
     */
    override fun hashCode(): Int {
        var result = displayTitle.hashCode()
        result = 31 * result + facetType.hashCode()
        result = 31 * result + facets.hashCode()
        result = 31 * result + displayType.hashCode()
        result = 31 * result + selectType.hashCode()
        result = 31 * result + systemName.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    enum class DisplayType(override val value: Int) : Message.Enum {
        UNKNOWN_DISPLAY_TYPE(0),
        BOOLEAN_DISPLAY_TYPE(1),
        LIST_DISPLAY_TYPE(2),
        SEGMENTED_DISPLAY_TYPE(3);

        override fun toString(): String = name

        companion object : Message.Enum.Companion<DisplayType> {
            @JvmStatic
            override fun fromValue(value: Int): DisplayType {
                return when (value) {
                    0 -> UNKNOWN_DISPLAY_TYPE
                    1 -> BOOLEAN_DISPLAY_TYPE
                    2 -> LIST_DISPLAY_TYPE
                    3 -> SEGMENTED_DISPLAY_TYPE
                    else -> UNKNOWN_DISPLAY_TYPE
                }
            }

            @JvmStatic
            fun fromName(name: String): DisplayType {
                return when (name) {
                    "UNKNOWN_DISPLAY_TYPE" -> UNKNOWN_DISPLAY_TYPE
                    "BOOLEAN_DISPLAY_TYPE" -> BOOLEAN_DISPLAY_TYPE
                    "LIST_DISPLAY_TYPE" -> LIST_DISPLAY_TYPE
                    "SEGMENTED_DISPLAY_TYPE" -> SEGMENTED_DISPLAY_TYPE
                    else -> UNKNOWN_DISPLAY_TYPE
                }
            }
        }
    }

    enum class SelectType(override val value: Int) : Message.Enum {
        UNKNOWN_SELECT_TYPE(0),
        SINGLE_SELECT_TYPE(1),
        MULTI_SELECT_TYPE(2);

        override fun toString(): String = name

        companion object : Message.Enum.Companion<SelectType> {
            @JvmStatic
            override fun fromValue(value: Int): SelectType {
                return when (value) {
                    0 -> UNKNOWN_SELECT_TYPE
                    1 -> SINGLE_SELECT_TYPE
                    2 -> MULTI_SELECT_TYPE
                    else -> UNKNOWN_SELECT_TYPE
                }
            }

            @JvmStatic
            fun fromName(name: String): SelectType {
                return when (name) {
                    "UNKNOWN_SELECT_TYPE" -> UNKNOWN_SELECT_TYPE
                    "SINGLE_SELECT_TYPE" -> SINGLE_SELECT_TYPE
                    "MULTI_SELECT_TYPE" -> MULTI_SELECT_TYPE
                    else -> UNKNOWN_SELECT_TYPE
                }
            }
        }
    }

    /**
     * Each setter takes a nullable value and, for null, resets to the companion default instead of
     * failing, so callers can pass optional values directly.
     */
    class Builder {

        var displayTitle: String = DEFAULT_DISPLAY_TITLE

        fun displayTitle(displayTitle: String?) =
            apply { this.displayTitle = displayTitle ?: DEFAULT_DISPLAY_TITLE }

        var facetType: FacetType = DEFAULT_FACET_TYPE

        fun facetType(facetType: FacetType?) =
            apply { this.facetType = facetType ?: DEFAULT_FACET_TYPE }

        var facets: List<SearchFacet> = DEFAULT_FACETS

        fun facets(facets: List<SearchFacet>?) =
            apply { this.facets = facets ?: DEFAULT_FACETS }

        var displayType: DisplayType = DEFAULT_DISPLAY_TYPE

        fun displayType(displayType: DisplayType?) =
            apply { this.displayType = displayType ?: DEFAULT_DISPLAY_TYPE }

        var selectType: SelectType = DEFAULT_SELECT_TYPE

        fun selectType(selectType: SelectType?) =
            apply { this.selectType = selectType ?: DEFAULT_SELECT_TYPE }

        var systemName: String = DEFAULT_SYSTEM_NAME

        fun systemName(systemName: String?) =
            apply { this.systemName = systemName ?: DEFAULT_SYSTEM_NAME }

        var unknownFields: Map<Int, UnknownField> = mapOf()

        /**
         * Unlike the other setters, this one takes no null and applies no default.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>) =
            apply { this.unknownFields = unknownFields }

        fun build() = FacetGroup().also {
            it.displayTitle = displayTitle
            it.facetType = facetType
            it.facets = facets
            it.displayType = displayType
            it.selectType = selectType
            it.systemName = systemName
            it.unknownFields = unknownFields
        }
    }

    /**
     * These defaults match an unset field on the wire: encode and size skip any field equal to
     * them, and decode starts from them.
     */
    companion object : Message.Companion<FacetGroup> {
        const val DEFAULT_DISPLAY_TITLE = ""
        @JvmField
        val DEFAULT_FACET_TYPE = FacetType.fromValue(0)
        @JvmField
        val DEFAULT_FACETS: List<SearchFacet> = listOf()
        @JvmField
        val DEFAULT_DISPLAY_TYPE = DisplayType.fromValue(0)
        @JvmField
        val DEFAULT_SELECT_TYPE = SelectType.fromValue(0)
        const val DEFAULT_SYSTEM_NAME = ""

        @JvmStatic
        fun decode(byteArray: ByteArray) = protoUnmarshal(byteArray)

        /**
         * Starts from an all-default instance, so any field the block does not set keeps its
         * default.
         */
        fun with(block: Builder.() -> Unit) = FacetGroup().copy(block)

        override fun protoUnmarshal(u: Unmarshaller): FacetGroup {
            var displayTitle: String = DEFAULT_DISPLAY_TITLE
            var facetType: FacetType = DEFAULT_FACET_TYPE
            var facets: List<SearchFacet> = listOf()
            var displayType: DisplayType = DEFAULT_DISPLAY_TYPE
            var selectType: SelectType = DEFAULT_SELECT_TYPE
            var systemName: String = DEFAULT_SYSTEM_NAME
            while (true) {
                // Each tag is field number shifted left by three, ORed with the wire type: 10 =
                // 1<<3|2 (field 1, length-delimited), 16 = 2<<3|0 (field 2, varint), 26 = field 3,
                // 32 = field 4, 40 = field 5, 50 = field 6. Any other tag goes to u.unknownField()
                // and is later collected by u.unknownFields().
                when (u.readTag()) {
                    // A tag of 0 stops reading.
                    0 -> break
                    // A field that appears more than once is overwritten each time, so the last
                    // occurrence wins.
                    10 -> displayTitle = u.readString()
                    16 -> facetType = u.readEnum(FacetType)
                    // The list read so far is passed back in on each tag-26 occurrence, so every
                    // occurrence adds to the facets instead of replacing them.
                    26 -> facets = u.readRepeatedMessage(facets, SearchFacet, true)
                    32 -> displayType = u.readEnum(DisplayType)
                    40 -> selectType = u.readEnum(SelectType)
                    50 -> systemName = u.readString()
                    else -> u.unknownField()
                }
            }
            return Builder()
                .displayTitle(displayTitle)
                .facetType(facetType)
                .facets(facets)
                .displayType(displayType)
                .selectType(selectType)
                .systemName(systemName)
                .unknownFields(u.unknownFields())
                .build()
        }
    }

    /**
     * Delegates to the companion and ignores this instance's fields.
     */
    override fun protoUnmarshal(u: Unmarshaller): FacetGroup = Companion.protoUnmarshal(u)

    override fun protoMarshal(m: Marshaller) = protoMarshalImpl(m)

    /**
     * Writes fields in ascending field-number order and skips values equal to their defaults. For
     * example, an empty displayTitle or UNKNOWN_FACET produces no bytes.
     */
    fun FacetGroup.protoMarshalImpl(protoMarshal: Marshaller) {
        if (this.displayTitle != DEFAULT_DISPLAY_TITLE) {
            protoMarshal.writeTag(10).writeString(displayTitle)
        }
        if (this.facetType != DEFAULT_FACET_TYPE) {
            protoMarshal.writeTag(16).writeEnum(facetType)
        }
        if (this.facets.isNotEmpty()) {
            // Each facet gets its own tag 26 followed by its embedded message, rather than one
            // packed block.
            facets.forEach { element -> protoMarshal.writeTag(26).writeMessage(element) }
        }
        if (this.displayType != DEFAULT_DISPLAY_TYPE) {
            protoMarshal.writeTag(32).writeEnum(displayType)
        }
        if (this.selectType != DEFAULT_SELECT_TYPE) {
            protoMarshal.writeTag(40).writeEnum(selectType)
        }
        if (this.systemName != DEFAULT_SYSTEM_NAME) {
            protoMarshal.writeTag(50).writeString(systemName)
        }
        if (unknownFields.isNotEmpty()) {
            // Unknown fields are written after all known fields, whatever their position in the
            // decoded input.
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    override operator fun plus(other: FacetGroup?): FacetGroup = protoMergeImpl(other)

    // Scalar fields are taken from the other message; repeated and unknown fields are concatenated.
    fun FacetGroup.protoMergeImpl(other: FacetGroup?): FacetGroup {
        // For a.facets = [x] and b.facets = [y], a + b has b's displayTitle and facets [x, y]. For
        // unknownFields, Map plus keeps other's entry when both maps hold the same key.
        return other?.copy {
            facets = this@protoMergeImpl.facets + other.facets
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Must apply the same conditions as protoMarshalImpl. Sizer.tagSize takes the field number (1
     * to 6), whereas writeTag takes the full tag (10 to 50).
     */
    fun FacetGroup.protoSizeImpl(): Int {
        var size = 0
        if (this.displayTitle != DEFAULT_DISPLAY_TITLE) {
            size += Sizer.tagSize(1) + Sizer.stringSize(displayTitle)
        }
        if (this.facetType != DEFAULT_FACET_TYPE) {
            size += Sizer.tagSize(2) + Sizer.enumSize(facetType)
        }
        if (this.facets.isNotEmpty()) {
            // One tag per element, matching the per-facet tags written on encode. Three facets add
            // three tag sizes plus the sum of their three message sizes.
            size += Sizer.tagSize(3) * facets.size + facets.sumBy { element -> Sizer.messageSize(element) }
        }
        if (this.displayType != DEFAULT_DISPLAY_TYPE) {
            size += Sizer.tagSize(4) + Sizer.enumSize(displayType)
        }
        if (this.selectType != DEFAULT_SELECT_TYPE) {
            size += Sizer.tagSize(5) + Sizer.enumSize(selectType)
        }
        if (this.systemName != DEFAULT_SYSTEM_NAME) {
            size += Sizer.tagSize(6) + Sizer.stringSize(systemName)
        }
        // Added without a condition; an empty map adds 0.
        size += unknownFields.map { it.value.size() }.sum()
        return size
    }
}
