/*
 * Holds a protobuf message made of a title, a Style enum, a repeated list of CriteriaList messages
 * and a nested SearchCriteria, together with its wire encoding, sizing and merging. Properties
 * have private setters, so every instance is filled in through Builder, which decode, with, copy
 * and the companion's protoUnmarshal all reach. Encoding skips fields equal to their defaults, and
 * protoSizeImpl repeats the same checks so the computed size matches the bytes written. Merging
 * appends lists and unknown fields and otherwise keeps the other message's values.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class CriteriaListContent : Message<CriteriaListContent>, Serializable {

    var title: String = DEFAULT_TITLE
    private set

    var style: Style = DEFAULT_STYLE
    private set

    var criteriaList: List<CriteriaList> = DEFAULT_CRITERIA_LIST
    private set

    var searchCriteria: SearchCriteria = SearchCriteria()
    private set

    var unknownFields: Map<Int, UnknownField> = mapOf()
    private set

    class Builder {
        var title: String = DEFAULT_TITLE
        var style: Style = DEFAULT_STYLE
        var criteriaList: List<CriteriaList> = DEFAULT_CRITERIA_LIST
        var searchCriteria: SearchCriteria = DEFAULT_SEARCH_CRITERIA
        var unknownFields: Map<Int, UnknownField> = mapOf()

        /**
         * A null argument resets the field to its default, so the built message never holds null.
         */
        fun title(title: String?) = apply { this.title = title ?: DEFAULT_TITLE }
        fun style(style: Style?) = apply { this.style = style ?: DEFAULT_STYLE }
        fun criteriaList(criteriaList: List<CriteriaList>?) = apply { this.criteriaList = criteriaList ?: DEFAULT_CRITERIA_LIST }
        fun searchCriteria(searchCriteria: SearchCriteria?) = apply { this.searchCriteria = searchCriteria ?: DEFAULT_SEARCH_CRITERIA }
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build(): CriteriaListContent {
            // The nested Builder can use the outer class's private setters, which is the only way
            // the fields get set.
            return CriteriaListContent().also {
                it.title = title
                it.style = style
                it.criteriaList = criteriaList
                it.searchCriteria = searchCriteria
                it.unknownFields = unknownFields
            }
        }
    }

    companion object : Message.Companion<CriteriaListContent> {
        @JvmField
        val DEFAULT_TITLE: String = ""
        @JvmField
        val DEFAULT_STYLE: Style = Style.fromValue(0)
        @JvmField
        val DEFAULT_CRITERIA_LIST: List<CriteriaList> = listOf()
        @JvmField
        val DEFAULT_SEARCH_CRITERIA: SearchCriteria = SearchCriteria()

        @JvmStatic
        fun decode(arr: ByteArray): CriteriaListContent {
            return protoUnmarshal(arr)
        }

        /**
         * Starts from an all-default instance and applies the block to a builder seeded from it.
         */
        fun with(block: Builder.() -> Unit) = CriteriaListContent().copy(block)

        override fun protoUnmarshal(unmarshal: Unmarshaller): CriteriaListContent {
            var title = DEFAULT_TITLE
            var style = DEFAULT_STYLE
            var criteriaList = DEFAULT_CRITERIA_LIST
            var searchCriteria = SearchCriteria()

            while (true) {
                // Protobuf tags are field number shifted left three bits plus the wire type. A tag
                // of 0 is treated as end of input and builds the result from whatever was read.
                when (unmarshal.readTag()) {
                    0 -> return Builder()
                            .title(title)
                            .style(style)
                            .criteriaList(criteriaList)
                            .searchCriteria(searchCriteria)
                            .unknownFields(unmarshal.unknownFields())
                            .build()
                    // Tag 10 is field 1 with the length-delimited wire type.
                    10 -> title = unmarshal.readString()
                    // Tag 16 is field 2 as a varint.
                    16 -> style = unmarshal.readEnum(Style.Companion)
                    // Tag 26 is field 3. The current list is passed in so that each repeated
                    // occurrence adds to what was already read.
                    26 -> criteriaList = unmarshal.readRepeatedMessage(criteriaList, CriteriaList.Companion, true)
                    // Tag 34 is field 4. A later occurrence replaces an earlier one here rather
                    // than merging with it.
                    34 -> searchCriteria = unmarshal.readMessage(SearchCriteria.Companion)
                    else -> unmarshal.unknownField()
                }
            }
        }
    }

    /**
     * The builder is seeded from this instance, so the block only changes its own copy and this
     * message stays as it is.
     */
    fun copy(block: Builder.() -> Unit): CriteriaListContent {
        return this.newBuilder().apply(block).build()
    }

    fun encode(): ByteArray {
        return this.protoMarshal()
    }

    override fun equals(other: Any?): Boolean {
        if (other !is CriteriaListContent) return false
        return (title == other.title)
                && (style == other.style)
                && (criteriaList == other.criteriaList)
                && (searchCriteria == other.searchCriteria)
                && (unknownFields == other.unknownFields)
    }

    /**
     * Recomputed on every read; nothing is cached.
     */
    override val protoSize: Int get() {
        return protoSizeImpl(this)
    }

    /**
     * Uses the same five fields as equals, so equal messages hash alike.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + style.hashCode()
        result = 31 * result + criteriaList.hashCode()
        result = 31 * result + searchCriteria.hashCode()
        result = 31 *result + unknownFields.hashCode()
        return result
    }

    fun newBuilder(): Builder {
        return Builder()
                .title(title)
                .style(style)
                .criteriaList(criteriaList)
                .searchCriteria(searchCriteria)
                .unknownFields(unknownFields)
    }

    override operator fun plus(other: CriteriaListContent?): CriteriaListContent {
        return protoMergeImpl(this, other)
    }

    public override fun protoMarshal(marshal: Marshaller) {
        protoMarshalImpl(this, marshal)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CriteriaListContent {
        return Companion.protoUnmarshal(protoUnmarshal)
    }

    fun protoMarshalImpl(message: CriteriaListContent, marshal: Marshaller) {

        // A field equal to its default is omitted. Decoding a missing field yields that default
        // again, so a round trip preserves the value.
        if (message.title != CriteriaListContent.DEFAULT_TITLE) { marshal.writeTag(10).writeString(message.title) }

        if (message.style != CriteriaListContent.DEFAULT_STYLE) { marshal.writeTag(16).writeEnum(message.style) }

        // Each element is written with its own tag 26 as a separate length-delimited message.
        if (message.criteriaList.isNotEmpty()) {
            message.criteriaList.forEach {
                marshal.writeTag(26).writeMessage(it)
            }
        }

        if (message.searchCriteria != CriteriaListContent.DEFAULT_SEARCH_CRITERIA) { marshal.writeTag(34).writeMessage(message.searchCriteria) }

        if (message.unknownFields.isNotEmpty()) { marshal.writeUnknownFields(message.unknownFields) }

    }

    fun protoSizeImpl(message: CriteriaListContent): Int {
        var size = 0

        // Field numbers 1 to 4 match tags 10, 16, 26 and 34. Each condition mirrors
        // protoMarshalImpl.
        if (message.title != CriteriaListContent.DEFAULT_TITLE) { size += Sizer.tagSize(1) + Sizer.stringSize(message.title) }

        if (message.style != CriteriaListContent.DEFAULT_STYLE) { size += Sizer.tagSize(2) + Sizer.enumSize(message.style) }

        if (message.criteriaList.isNotEmpty()) {
            // With three elements this adds three tag sizes, and the loop then adds the size of
            // each message.
            size += Sizer.tagSize(3) * message.criteriaList.size
            message.criteriaList.forEach {
                size += Sizer.messageSize(it)
            }
        }

        if (message.searchCriteria != CriteriaListContent.DEFAULT_SEARCH_CRITERIA) { size += Sizer.tagSize(4) + Sizer.messageSize(message.searchCriteria) }

        // Each unknown field reports its own encoded size, including its tag.
        for ((_, value) in message.unknownFields) {
            size += value.size()
        }

        return size
    }

    fun protoMergeImpl(message: CriteriaListContent, other: CriteriaListContent?): CriteriaListContent {

        // A null other returns message unchanged. Otherwise the copy starts from other, so title
        // and style come from other. For example, lists [a] and [b] merge to [a, b].
        return other?.copy {
            this.criteriaList = message.criteriaList + other.criteriaList
            // The nested messages are merged with SearchCriteria's own plus, falling back to
            // other's value if that result is null.
            this.searchCriteria = message.searchCriteria.plus(other.searchCriteria) ?: this.searchCriteria
            // Map addition lets other's entry win when both hold the same field number.
            this.unknownFields = message.unknownFields + other.unknownFields
        } ?: message

    }

    /**
     * Each constant carries the integer written on the wire.
     */
    enum class Style(override val value: Int) : Message.Enum {
        NO_STYLE(0),
        HORIZONTAL(1);


        override fun toString(): String {
            return name
        }

        companion object : Message.Enum.Companion<Style> {
            @JvmStatic
            override fun fromValue(value: Int): Style {
                // Any unrecognised number, such as 5, decodes as NO_STYLE instead of failing.
                return when (value) {
                    0 -> NO_STYLE
                    1 -> HORIZONTAL
                    else -> NO_STYLE
                }
            }

            @JvmStatic
            fun fromName(name: String): Style {
                // Matching is exact and case-sensitive, and any other name gives NO_STYLE.
                return when (name) {
                    "NO_STYLE" -> NO_STYLE
                    "HORIZONTAL" -> HORIZONTAL
                    else -> NO_STYLE
                }
            }
        }
    }


}
