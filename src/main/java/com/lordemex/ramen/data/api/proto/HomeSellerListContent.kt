/*
 * A protobuf message with a title, a Type enum and a repeated list of HomeSeller messages, encoded
 * and decoded through the panpanini Marshaller, Unmarshaller and Sizer. Outside code cannot set
 * its fields. Instances come from Builder.build, which copy, with and Companion.protoUnmarshal all
 * go through. Encoding skips any field equal to its default, and protoSizeImpl applies the same
 * conditions as protoMarshalImpl so the computed size matches the bytes written. Decoding reads
 * tags until 0, keeps fields it does not recognise as unknown fields, and writes those back out on
 * encode.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class HomeSellerListContent : Message<HomeSellerListContent>, Serializable {

    var title: String = DEFAULT_TITLE
        private set
    var type: Type = DEFAULT_TYPE
        private set
    var sellers: List<HomeSeller> = DEFAULT_SELLERS
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Each field is counted under the same condition that protoMarshalImpl uses to write it, so a
     * message with all defaults and no unknown fields has size 0.
     */
    fun HomeSellerListContent.protoSizeImpl(): Int {
        var total = 0
        if (title != DEFAULT_TITLE) {
            total += Sizer.tagSize(1)
            total += Sizer.stringSize(title)
        }
        if (type != DEFAULT_TYPE) {
            total += Sizer.tagSize(2)
            total += Sizer.enumSize(type)
        }
        if (sellers.isNotEmpty()) {
            // Each repeated element carries its own tag, so the tag size is multiplied by the
            // count; with 3 sellers that is three field-3 tags plus the three message sizes.
            total += Sizer.tagSize(3) * sellers.size
            for (sellerList in sellers) {
                total += Sizer.messageSize(sellerList)
            }
        }
        for (field in unknownFields.values) {
            total += field.size()
        }
        return total
    }

    override fun protoMarshal(m: Marshaller) {
        protoMarshalImpl(m)
    }

    fun HomeSellerListContent.protoMarshalImpl(m: Marshaller) {
        if (title != DEFAULT_TITLE) {
            // Tag 10 is field 1 with wire type 2 (1 shl 3 or 2), a length-delimited string.
            m.writeTag(10).writeString(title)
        }
        if (type != DEFAULT_TYPE) {
            // Tag 16 is field 2 with wire type 0 (2 shl 3), a varint holding the enum's value.
            m.writeTag(16).writeEnum(type)
        }
        if (sellers.isNotEmpty()) {
            for (sellerList in sellers) {
                // Tag 26 is field 3 with wire type 2, written once before every element.
                m.writeTag(26).writeMessage(sellerList)
            }
        }
        if (unknownFields.isNotEmpty()) {
            m.writeUnknownFields(unknownFields)
        }
    }

    override fun protoUnmarshal(u: Unmarshaller): HomeSellerListContent = Companion.protoUnmarshal(u)

    override operator fun plus(other: HomeSellerListContent?): HomeSellerListContent = protoMergeImpl(other)

    // Repeated sellers and unknown fields are concatenated; scalar fields take the other message's values.
    fun HomeSellerListContent.protoMergeImpl(other: HomeSellerListContent?): HomeSellerListContent {
        // Merging with null returns the receiver itself, not a copy.
        if (other == null) return this
        return other.copy {
            sellers = this@protoMergeImpl.sellers + other.sellers
            // On a key present in both maps, the entry from other wins.
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        }
    }

    fun encode(): ByteArray = protoMarshal()

    fun newBuilder(): Builder = Builder().also { b ->
        b.title = title
        b.type = type
        b.sellers = sellers
        b.unknownFields = unknownFields
    }

    /**
     * The receiver is left unchanged; block edits a Builder seeded from its fields, and a new
     * message is built.
     */
    fun copy(block: Builder.() -> Unit): HomeSellerListContent = newBuilder().apply(block).build()

    override fun equals(other: Any?): Boolean {
        if (other !is HomeSellerListContent) return false
        return title == other.title &&
                type == other.type &&
                sellers == other.sellers &&
                unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        // Uses the same four fields as equals, so equal messages hash alike.
        result = 31 * result + type.hashCode()
        result = 31 * result + sellers.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    companion object Companion: Message.Companion<HomeSellerListContent> {

        @JvmField
        val DEFAULT_TITLE = ""
        @JvmField
        val DEFAULT_TYPE = Type.NO_TYPE
        @JvmField
        val DEFAULT_SELLERS = emptyList<HomeSeller>()

        @JvmStatic
        fun decode(arr: ByteArray): HomeSellerListContent = protoUnmarshal(arr)

        /**
         * Starts from a message holding only defaults, so fields the block leaves alone keep their
         * default values.
         */
        fun with(block: Builder.() -> Unit): HomeSellerListContent {
            return HomeSellerListContent().copy(block)
        }

        override fun protoUnmarshal(u: Unmarshaller): HomeSellerListContent {
            var title = DEFAULT_TITLE
            var type = DEFAULT_TYPE
            var sellers = DEFAULT_SELLERS
            // If a scalar tag appears more than once, the last value read replaces the earlier
            // ones.
            while (true) {
                when (u.readTag()) {
                    // A tag of 0 ends the loop, and the values gathered so far are built into the
                    // result.
                    0 -> return with {
                        this.title = title
                        this.type = type
                        this.sellers = sellers
                        this.unknownFields = u.unknownFields()
                    }
                    10 -> title = u.readString()
                    16 -> type = u.readEnum(Type)
                    // The list read so far is passed in, and the returned list replaces it.
                    26 -> sellers = u.readRepeatedMessage(sellers, HomeSeller, true)
                    else -> u.unknownField()
                }
            }
        }
    }


    enum class Type(
            override val value: Int
    ): Message.Enum {
        NO_TYPE(0),
        POPULAR_SELLERS(1),
        FOLLOW_RECOMMENDATION(2);

        override fun toString(): String = this.name

        companion object: Message.Enum.Companion<Type> {

            @JvmStatic
            override fun fromValue(value: Int): Type {
                return when (value) {
                    0 -> NO_TYPE
                    1 -> POPULAR_SELLERS
                    2 -> FOLLOW_RECOMMENDATION
                    else -> NO_TYPE
                }
            }

            @JvmStatic
            fun fromName(name: String): Type {
                return when (name) {
                    "NO_TYPE" -> NO_TYPE
                    "POPULAR_SELLERS" -> POPULAR_SELLERS
                    "FOLLOW_RECOMMENDATION" -> FOLLOW_RECOMMENDATION
                    else -> NO_TYPE
                }
            }
        }
    }


    /**
     * Mutable holder that build copies into a new message. Reusing a Builder after build does not
     * change messages already built.
     */
    class Builder {

        var title: String = DEFAULT_TITLE
        var type: Type = DEFAULT_TYPE
        var sellers: List<HomeSeller> =
                DEFAULT_SELLERS
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun build(): HomeSellerListContent = HomeSellerListContent().also { m ->
            m.title = title
            m.type = type
            m.sellers = sellers
            m.unknownFields = unknownFields
        }

        /**
         * Passing null resets the field to its default instead of storing null.
         */
        fun title(title: String?) = apply { this.title = title ?: DEFAULT_TITLE }
        fun type(type: Type?) = apply { this.type = type ?: DEFAULT_TYPE }
        fun sellers(sellers: List<HomeSeller>?) = apply { this.sellers = sellers ?: DEFAULT_SELLERS }
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
    }

}
