/*
 * Holds a saved search suggestion as an immutable protobuf message and converts it to and from the
 * wire format through the jp.co.panpanini runtime; the suggestion has a display name, an image
 * URL, nested search criteria and a description. Every property has a private setter, so
 * non-default values reach an instance only through Builder, which is used directly, by copy and
 * with, and by the companion decoder. Encoding runs protoMarshalImpl, which writes fields 1 to 4
 * in order and skips any field equal to its default. protoSizeImpl applies the same skips, so the
 * computed size matches the bytes written. Decoding loops over tags in the companion, keeps
 * unrecognized fields, and hands everything to Builder.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.InputStream
import java.io.Serializable

/**
 * Equality and hashing cover all five properties, including unknown fields, so two messages that
 * decoded different unrecognized fields are unequal.
 */
@Suppress("Detekt.LongMethod", "Detekt.ComplexMethod")
class SavedSearchSuggestion : Message<SavedSearchSuggestion>, Serializable {
    var displayName: String = ""
        private set

    var imageUrl: String = ""
        private set

    var criteria: SearchCriteria = SearchCriteria()
        private set

    var description: String = ""
        private set

    /**
     * Fields read from the wire that this class has no tag for, keyed by field number; they are
     * written back after the known fields, so re-encoding keeps them.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Starts a Builder preloaded with this message's values, lets block change some of them, and
     * builds a new instance; this message keeps its values.
     */
    inline fun copy(block: SavedSearchSuggestion.Builder.() -> Unit): SavedSearchSuggestion {
        return newBuilder().apply(block).build()
    }

    inline fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean {
        return other is SavedSearchSuggestion
            && displayName == other.displayName
            && imageUrl == other.imageUrl
            && criteria == other.criteria
            && description == other.description
            && unknownFields == other.unknownFields
    }

    /**
     * Combines the same five properties as equals with the usual multiply-by-31 step, so equal
     * messages hash alike.
     */
    override fun hashCode(): Int {
        var h = displayName.hashCode()
        h = (h * 31) + imageUrl.hashCode()
        h = (h * 31) + criteria.hashCode()
        h = (h * 31) + description.hashCode()
        h = (h * 31) + unknownFields.hashCode()
        return h
    }

    fun newBuilder(): SavedSearchSuggestion.Builder {
        return SavedSearchSuggestion.Builder()
            .displayName(displayName)
            .imageUrl(imageUrl)
            .criteria(criteria)
            .description(description)
            .unknownFields(unknownFields)
    }

    override fun protoMarshal(): ByteArray = super.protoMarshal()

    fun protoMarshalImpl(message: SavedSearchSuggestion, protoMarshal: Marshaller) {
        // Fields equal to their default are left out entirely, so an all-default message with no
        // unknown fields encodes to zero bytes.
        if (message.displayName != DEFAULT_DISPLAY_NAME) {
            // Each tag value is the full protobuf key: the field number shifted left three bits,
            // plus wire type 2 for length-delimited data. Field 1 gives 10, field 2 gives 18,
            // field 3 gives 26 and field 4 gives 34.
            protoMarshal.writeTag(10).writeString(message.displayName)
        }
        if (message.imageUrl != DEFAULT_IMAGE_URL) {
            protoMarshal.writeTag(18).writeString(message.imageUrl)
        }
        // The criteria are checked with != against DEFAULT_CRITERIA, so skipping depends on
        // SearchCriteria's equals; when written, they are length-prefixed as a submessage.
        if (message.criteria != DEFAULT_CRITERIA) {
            protoMarshal.writeTag(26).writeMessage(message.criteria)
        }
        if (message.description != DEFAULT_DESCRIPTION) {
            protoMarshal.writeTag(34).writeString(message.description)
        }

        if (message.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(message.unknownFields)
        }
    }

    /**
     * The result is a copy of other, so its display name, image URL and description win. Criteria
     * are merged recursively. For unknown fields that share a key, the entry from other replaces
     * the one from message. A null other returns message as it is.
     */
    fun protoMergeImpl(message: SavedSearchSuggestion, other: SavedSearchSuggestion?): SavedSearchSuggestion {
        // The builder starts from other's values, so only criteria and unknown fields need
        // explicit combining here.
        return other?.copy {
            criteria = message.criteria.plus(other.criteria)
            unknownFields = message.unknownFields + other.unknownFields
        } ?: message
    }

    /**
     * Must skip exactly the fields protoMarshalImpl skips. Sizer.tagSize takes the field number (1
     * to 4), not the 10/18/26/34 key that writeTag takes.
     */
    fun protoSizeImpl(message: SavedSearchSuggestion): Int {
        var protoSize = 0

        if (message.displayName != DEFAULT_DISPLAY_NAME) {
            protoSize += Sizer.tagSize(1)
            protoSize += Sizer.stringSize(message.displayName)
        }
        if (message.imageUrl != DEFAULT_IMAGE_URL) {
            protoSize += Sizer.tagSize(2)
            protoSize += Sizer.stringSize(message.imageUrl)
        }
        if (message.criteria != DEFAULT_CRITERIA) {
            protoSize += Sizer.tagSize(3)
            protoSize += Sizer.messageSize(message.criteria)
        }
        if (message.description != DEFAULT_DESCRIPTION) {
            protoSize += Sizer.tagSize(4)
            protoSize += Sizer.stringSize(message.description)
        }

        // Each unknown field reports its own size; an empty map adds zero, which matches the
        // marshal step writing nothing for it.
        protoSize += message.unknownFields.values.sumOf { it.size() }

        return protoSize
    }

    override val protoSize: Int get() = protoSizeImpl(this)

    override fun protoUnmarshal(inputStream: InputStream): SavedSearchSuggestion = super.protoUnmarshal(inputStream)

    override operator fun plus(other: SavedSearchSuggestion?): SavedSearchSuggestion = protoMergeImpl(this, other)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SavedSearchSuggestion = Companion.protoUnmarshal(protoUnmarshal)

    /**
     * A mutable staging area: each setter returns the builder for chaining, and build assigns the
     * current values to a fresh message, so one builder can produce several separate messages.
     */
    class Builder {
        var displayName: String = DEFAULT_DISPLAY_NAME

        var imageUrl: String = DEFAULT_IMAGE_URL

        var criteria: SearchCriteria = DEFAULT_CRITERIA

        var description: String = DEFAULT_DESCRIPTION

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        // A null argument resets the field to its default rather than storing null, so built
        // messages never hold null.
        fun displayName(default: String?): Builder {
            displayName = default ?: DEFAULT_DISPLAY_NAME
            return this
        }

        fun imageUrl(default: String?): Builder {
            imageUrl = default ?: DEFAULT_IMAGE_URL
            return this
        }

        fun criteria(default: SearchCriteria?): Builder {
            criteria = default ?: DEFAULT_CRITERIA
            return this
        }

        fun description(default: String?): Builder {
            description = default ?: DEFAULT_DESCRIPTION
            return this
        }

        // The map is stored as given, without a copy.
        fun unknownFields(unknown: Map<Int, UnknownField>): Builder {
            unknownFields = unknown
            return this
        }

        fun build(): SavedSearchSuggestion {
            val result = SavedSearchSuggestion()
            result.displayName = displayName
            result.imageUrl = imageUrl
            result.criteria = criteria
            result.description = description

            result.unknownFields = unknownFields

            return result
        }
    }

    companion object Companion : Message.Companion<SavedSearchSuggestion> {
        const val DEFAULT_DISPLAY_NAME = ""
        const val DEFAULT_IMAGE_URL = ""
        /**
         * One shared empty instance serves as the builder default and as the comparison target in
         * marshalling and sizing.
         */
        val DEFAULT_CRITERIA = SearchCriteria()
        const val DEFAULT_DESCRIPTION = ""

        override fun protoUnmarshal(arr: ByteArray): SavedSearchSuggestion = super.protoUnmarshal(arr)

        /**
         * Reads tag after tag until readTag returns 0, which ends the loop; a field seen more than
         * once keeps the last value read.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SavedSearchSuggestion {
            var displayName: String = DEFAULT_DISPLAY_NAME
            var imageUrl: String = DEFAULT_IMAGE_URL
            // Starts from an empty SearchCriteria, so a message without field 3 decodes to empty
            // criteria rather than null.
            var criteria: SearchCriteria = SearchCriteria()
            var description: String = DEFAULT_DESCRIPTION

            while (true) {
                // Any tag not matched below goes to unknownField, and those fields are collected
                // afterwards through unknownFields().
                when (protoUnmarshal.readTag()) {
                    10 -> displayName = protoUnmarshal.readString()
                    18 -> imageUrl = protoUnmarshal.readString()
                    26 -> criteria = protoUnmarshal.readMessage(SearchCriteria)
                    34 -> description = protoUnmarshal.readString()
                    0 -> break
                    else -> protoUnmarshal.unknownField()
                }
            }

            // Unknown fields gathered during the loop are attached here, so decoding and then
            // encoding preserves them.
            return Builder()
                .displayName(displayName)
                .imageUrl(imageUrl)
                .criteria(criteria)
                .description(description)
                .unknownFields(protoUnmarshal.unknownFields())
                .build()
        }

        @JvmStatic
        inline fun decode(arr: ByteArray): SavedSearchSuggestion = protoUnmarshal(arr)

        /**
         * Starts from an empty message, so any field that block leaves alone keeps its default.
         */
        inline fun with(block: SavedSearchSuggestion.Builder.() -> Unit): SavedSearchSuggestion = SavedSearchSuggestion().copy(block)
    }
}
