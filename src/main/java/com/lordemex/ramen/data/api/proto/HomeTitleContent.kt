/*
 * Holds a title, a subtitle and a SearchCriteria as an immutable protobuf message, and converts it
 * to and from wire bytes with the panpanini marshalling classes. Values enter only through
 * Builder, which maps null to the companion defaults; copy and newBuilder start from the current
 * values, so each change yields a new instance. protoMarshalImpl writes only the fields that
 * differ from their defaults, and protoSizeImpl must count those same fields. protoUnmarshal reads
 * tags until 0 and keeps any unrecognised ones for re-encoding. Merging with plus takes the other
 * message's strings and combines the two criteria.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class HomeTitleContent : Message<HomeTitleContent>, Serializable {
    var title: String = ""
        private set
    var subtitle: String = ""
        private set
    /**
     * Starts as a fresh SearchCriteria and is never null; whether it equals DEFAULT_CRITERIA
     * decides if it is encoded.
     */
    var criteria: SearchCriteria = SearchCriteria()
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    class Builder {
        var title: String = DEFAULT_TITLE
        var subtitle: String = DEFAULT_SUBTITLE
        var criteria: SearchCriteria = DEFAULT_CRITERIA
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun build(): HomeTitleContent {
            val message = HomeTitleContent()
            message.title = title
            message.subtitle = subtitle
            message.criteria = criteria
            message.unknownFields = unknownFields
            return message
        }

        fun title(value: String?) = apply { title = value ?: DEFAULT_TITLE }
        fun subtitle(value: String?) = apply { subtitle = value ?: DEFAULT_SUBTITLE }
        fun criteria(value: SearchCriteria?) = apply { criteria = value ?: DEFAULT_CRITERIA }

        fun unknownFields(value: Map<Int, UnknownField>) = apply { unknownFields = value }
    }

    fun copy(block: Builder.() -> Unit): HomeTitleContent = newBuilder().apply { block(this) }.build()

    fun newBuilder(): Builder = Builder().title(title).subtitle(subtitle).criteria(criteria).unknownFields(unknownFields)

    fun encode(): ByteArray = protoMarshal()

    override operator fun plus(other: HomeTitleContent?): HomeTitleContent = protoMergeImpl(other)

    override fun equals(other: Any?): Boolean {
        if (other !is HomeTitleContent) return false
        return title == other.title
                && subtitle == other.subtitle
                && criteria == other.criteria
                && unknownFields == other.unknownFields
    }

    /**
     * Uses the same four fields that equals compares, so equal messages hash alike; each step
     * multiplies by 31 before adding the next field's hash.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + criteria.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeTitleContent = Companion.protoUnmarshal(protoUnmarshal)

    companion object : Message.Companion<HomeTitleContent> {
        @JvmField
        val DEFAULT_TITLE: String = ""
        @JvmField
        val DEFAULT_SUBTITLE: String = ""
        @JvmField
        val DEFAULT_CRITERIA: SearchCriteria = SearchCriteria()

        // Starts from an empty message, so block sees every field at its default.
        fun with(block: Builder.() -> Unit): HomeTitleContent = HomeTitleContent().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): HomeTitleContent = protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeTitleContent {
            var title: String = DEFAULT_TITLE
            var subtitle: String = DEFAULT_SUBTITLE
            var criteria: SearchCriteria = SearchCriteria()
            while (true) {
                // Tag 0 marks the end of the input
                when (protoUnmarshal.readTag()) {
                    10 -> title = protoUnmarshal.readString()
                    18 -> subtitle = protoUnmarshal.readString()
                    // Tag 26 is field 3 with wire type 2 (3 shl 3 or 2); SearchCriteria's
                    // companion decodes the nested bytes, and a later tag 26 replaces the earlier
                    // value.
                    26 -> criteria = protoUnmarshal.readMessage(SearchCriteria)
                    // Going through Builder attaches the unknown fields the reader collected to
                    // the returned message.
                    0 -> return Builder().title(title).subtitle(subtitle).criteria(criteria).unknownFields(protoUnmarshal.unknownFields()).build()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    fun HomeTitleContent.protoMarshalImpl(protoMarshal: Marshaller) {
        if (title != DEFAULT_TITLE) {
            protoMarshal.writeTag(10).writeString(title)
        }
        if (subtitle != DEFAULT_SUBTITLE) {
            protoMarshal.writeTag(18).writeString(subtitle)
        }
        // The comparison uses equals, so any criteria equal to DEFAULT_CRITERIA is left off the
        // wire.
        if (criteria != DEFAULT_CRITERIA) {
            protoMarshal.writeTag(26).writeMessage(criteria)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    fun HomeTitleContent.protoSizeImpl(): Int {
        var protoSize = 0
        if (title != DEFAULT_TITLE) {
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(title)
        }
        if (subtitle != DEFAULT_SUBTITLE) {
            protoSize += Sizer.tagSize(2) + Sizer.stringSize(subtitle)
        }
        if (criteria != DEFAULT_CRITERIA) {
            // tagSize(3) measures the same tag 26 that protoMarshalImpl writes; both functions
            // must apply the same default checks, or the computed size will not match the bytes
            // written.
            protoSize += Sizer.tagSize(3) + Sizer.messageSize(criteria)
        }
        protoSize += unknownFields.values.fold(0) { acc, value -> acc + value.size() }
        return protoSize
    }

    /**
     * A null argument returns this. Otherwise the result starts from plus, so plus's title and
     * subtitle win even when empty, the criteria are combined with SearchCriteria's plus, and on a
     * clash of unknown field numbers plus's entry wins.
     */
    fun HomeTitleContent.protoMergeImpl(plus: HomeTitleContent?): HomeTitleContent = plus?.copy {
        criteria = this@protoMergeImpl.criteria?.plus(plus.criteria) ?: criteria
        unknownFields = this@protoMergeImpl.unknownFields + plus.unknownFields
    } ?: this
}
