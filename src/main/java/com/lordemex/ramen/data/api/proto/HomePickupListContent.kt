/*
 * Models one protobuf message, a home pickup list with a title, a two-value type, repeated
 * pickups, a description, an image URL and any unrecognised fields. Properties are publicly
 * readable but are set only through Builder.build, so copy, with, merge and decoding all produce
 * fresh instances via a Builder. Encoding writes only fields that differ from their defaults.
 * Decoding reads tags until tag 0, collecting unrecognised ones in the Unmarshaller. protoSizeImpl
 * must test the same conditions as protoMarshalImpl for the computed size to match the written
 * bytes.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class HomePickupListContent : Message<HomePickupListContent>, Serializable {
    var title: String = ""
        private set

    var type: Type = Type.fromValue(0)
        private set

    var pickups: List<HomePickup> = emptyList()
        private set

    var description: String = ""
        private set

    var imageUrl: String = ""
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * A null argument returns this unchanged. Otherwise the result takes the other message's
     * scalar values, even where they are defaults, and concatenates the lists.
     */
    override operator fun plus(other: HomePickupListContent?): HomePickupListContent = protoMergeImpl(other)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomePickupListContent = Companion.protoUnmarshal(protoUnmarshal)

    fun encode(): ByteArray = protoMarshal()

    /**
     * Seeds a Builder with every current value and lets the block override some of them. The
     * receiver is left unchanged.
     */
    fun copy(block: Builder.() -> Unit): HomePickupListContent = newBuilder().apply(block).build()

    override fun equals(other: Any?): Boolean = other is HomePickupListContent &&
        title == other.title &&
        type == other.type &&
        pickups == other.pickups &&
        description == other.description &&
        imageUrl == other.imageUrl &&
        unknownFields == other.unknownFields

    /**
     * Folds the same six properties that equals compares, using the usual multiply-by-31 scheme,
     * so equal messages hash alike.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = result * 31 + type.hashCode()
        result = result * 31 + pickups.hashCode()
        result = result * 31 + description.hashCode()
        result = result * 31 + imageUrl.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    fun newBuilder(): Builder = Builder()
        .title(title)
        .type(type)
        .pickups(pickups)
        .description(description)
        .imageUrl(imageUrl)
        .unknownFields(unknownFields)

    /**
     * Tags are (field number << 3) | wire type. 10 is field 1 length-delimited, 16 is field 2
     * varint, 82 is field 10 (80 + 2), 90 is field 11 and 98 is field 12.
     */
    fun HomePickupListContent.protoMarshalImpl(protoMarshal: Marshaller) {
        if (title != DEFAULT_TITLE) protoMarshal.writeTag(10).writeString(title)
        if (type != DEFAULT_TYPE) protoMarshal.writeTag(16).writeEnum(type)
        // Each pickup gets its own tag and message entry. An empty list writes nothing.
        if (pickups.isNotEmpty()) pickups.forEach { protoMarshal.writeTag(82).writeMessage(it) }
        if (description != DEFAULT_DESCRIPTION) protoMarshal.writeTag(90).writeString(description)
        if (imageUrl != DEFAULT_IMAGE_URL) protoMarshal.writeTag(98).writeString(imageUrl)
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    /**
     * Sizer.tagSize receives the field number rather than the full tag. The result is the sum of
     * tag and value sizes for each field that is not at its default, plus the unknown fields.
     */
    fun HomePickupListContent.protoSizeImpl(): Int {
        var protoSize = 0
        if (title != DEFAULT_TITLE) protoSize += Sizer.tagSize(1) + Sizer.stringSize(title)
        if (type != DEFAULT_TYPE) protoSize += Sizer.tagSize(2) + Sizer.enumSize(type)
        // Each pickup pays one tag. For example, three pickups add three times tagSize(10) plus
        // the three message sizes.
        if (pickups.isNotEmpty()) protoSize += (Sizer.tagSize(10) * pickups.size) + pickups.sumOf { Sizer.messageSize(it) }
        if (description != DEFAULT_DESCRIPTION) protoSize += Sizer.tagSize(11) + Sizer.stringSize(description)
        if (imageUrl != DEFAULT_IMAGE_URL) protoSize += Sizer.tagSize(12) + Sizer.stringSize(imageUrl)
        protoSize += unknownFields.entries.sumOf { it.value.size() }
        return protoSize
    }

    // Copies the other message, appending its repeated and unknown fields
    fun HomePickupListContent.protoMergeImpl(other: HomePickupListContent?): HomePickupListContent = other?.copy {
        pickups = this@protoMergeImpl.pickups + other.pickups
        // Map plus lets the other message's entry win when both maps contain the same field
        // number.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    class Builder {
        var title: String = DEFAULT_TITLE

        var type: Type = DEFAULT_TYPE

        var pickups: List<HomePickup> = DEFAULT_PICKUPS

        var description: String = DEFAULT_DESCRIPTION

        var imageUrl: String = DEFAULT_IMAGE_URL

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * As with the other nullable setters, null falls back to the default rather than being
         * stored.
         */
        fun title(title: String?): Builder {
            this.title = title ?: DEFAULT_TITLE
            return this@Builder
        }

        fun type(type: Type?): Builder {
            this.type = type ?: DEFAULT_TYPE
            return this@Builder
        }

        fun pickups(pickups: List<HomePickup>?): Builder {
            this.pickups = pickups ?: DEFAULT_PICKUPS
            return this@Builder
        }

        fun description(description: String?): Builder {
            this.description = description ?: DEFAULT_DESCRIPTION
            return this@Builder
        }

        fun imageUrl(imageUrl: String?): Builder {
            this.imageUrl = imageUrl ?: DEFAULT_IMAGE_URL
            return this@Builder
        }

        /**
         * Unlike the other setters, this one takes a non-null map and stores it as given.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this@Builder
        }

        /**
         * The properties' private setters are reachable here because Builder is nested inside the
         * message class.
         */
        fun build(): HomePickupListContent = HomePickupListContent().also{
            it.title = title
            it.type = type
            it.pickups = pickups
            it.description = description
            it.imageUrl = imageUrl
            it.unknownFields = unknownFields
        }
    }

    enum class Type (override val value: Int): Message.Enum {
        NO_TYPE(0),
        VERTICAL(1),
        ;
        companion object: Message.Enum.Companion<Type> {
            @JvmStatic
            override fun fromValue(value: Int): Type = when(value) {
                0 -> NO_TYPE
                1 -> VERTICAL
                else -> NO_TYPE
            }
            @JvmStatic
            fun fromName(name: String): Type = when(name) {
                "NO_TYPE" -> NO_TYPE
                "VERTICAL" -> VERTICAL
                else -> NO_TYPE
            }
        }
        /**
         * Returns the constant's name, for example "VERTICAL", instead of its numeric value.
         */
        override fun toString(): String {
            return name
        }
    }

    companion object : Message.Companion<HomePickupListContent> {
        @JvmField
        val DEFAULT_TITLE: String = ""

        @JvmField
        val DEFAULT_TYPE: Type = Type.fromValue(0)

        @JvmField
        val DEFAULT_PICKUPS: List<HomePickup> = emptyList()

        @JvmField
        val DEFAULT_DESCRIPTION: String = ""

        @JvmField
        val DEFAULT_IMAGE_URL: String = ""

        @JvmStatic
        fun decode(arr: ByteArray): HomePickupListContent = protoUnmarshal(arr)

        /**
         * Starts from an all-default instance, so fields the block does not set stay at their
         * defaults.
         */
        fun with(block: Builder.() -> Unit): HomePickupListContent = HomePickupListContent().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomePickupListContent {
            var title: String = ""

            var type: Type = Type.fromValue(0)

            var pickups: List<HomePickup> = emptyList()

            var description: String = ""

            var imageUrl: String = ""

            // A repeated scalar tag overwrites the earlier value, so the last occurrence wins.
            while (true) when (protoUnmarshal.readTag()) {
                0 -> break
                10 -> title = protoUnmarshal.readString()
                16 -> type = protoUnmarshal.readEnum(Type)
                // The current list is passed in so that pickups from separate tag-82 entries
                // accumulate rather than replace each other.
                82 -> pickups = protoUnmarshal.readRepeatedMessage(pickups, HomePickup, true)
                90 -> description = protoUnmarshal.readString()
                98 -> imageUrl = protoUnmarshal.readString()
                else -> protoUnmarshal.unknownField()
            }
            // unknownFields() is called only after the loop, once every skipped field has been
            // recorded by unknownField().
            return Builder()
                .title(title)
                .type(type)
                .pickups(pickups)
                .description(description)
                .imageUrl(imageUrl)
                .unknownFields(protoUnmarshal.unknownFields())
                .build()
        }
    }
}
