/*
 * Models a protobuf message with a boolean and two string fields, and converts it to and from the
 * wire format. A Builder gathers the values, replacing nulls with per-field defaults, and build()
 * copies them into a new instance whose setters are private; copy and with both go through that
 * Builder. The companion decoder loops over tags and hands the results to the same Builder. The
 * size and encode methods each skip any field equal to its default, so the two must stay in step.
 * Tags the decoder does not know are kept in unknownFields and written out after the known fields.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class UserBadge : Message<UserBadge>, Serializable {
    /**
     * The private setter means only build() assigns this, so a message changes only through copy,
     * with, or plus, each of which returns a new object.
     */
    var attained: Boolean = false
        private set
    var badgeName: String = ""
        private set
    var imageUrl: String = ""
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    class Builder {
        /**
         * Every builder field starts at its default, so an empty builder produces a message that
         * encodes only its unknown fields.
         */
        var attained:Boolean  = UserBadge.DEFAULT_ATTAINED
        var badgeName:String  = UserBadge.DEFAULT_BADGE_NAME
        var imageUrl:String  = UserBadge.DEFAULT_IMAGE_URL
        var unknownFields:Map<Int, UnknownField> = emptyMap()

        /**
         * The parameters are nullable so callers can pass a missing value; null becomes the
         * default rather than being stored.
         */
        fun attained (attained: Boolean?) = apply {
            this.attained = attained ?: UserBadge.DEFAULT_ATTAINED
        }
        fun badgeName (badgeName: String?) = apply {
            this.badgeName = badgeName ?: UserBadge.DEFAULT_BADGE_NAME
        }
        fun imageUrl (imageUrl: String?) = apply {
            this.imageUrl = imageUrl ?: UserBadge.DEFAULT_IMAGE_URL
        }
        fun unknownFields (unknownFields: Map<Int, UnknownField>) = apply {
            this.unknownFields = unknownFields
        }
        fun build(): UserBadge = UserBadge().also {
            it.attained = attained
            it.badgeName = badgeName
            it.imageUrl = imageUrl
            it.unknownFields = unknownFields
        }
    }
    fun encode(): ByteArray = protoMarshal()
    /**
     * Copies all four fields into a fresh builder, which copy then edits without touching this
     * message.
     */
    fun newBuilder(): Builder = Builder().attained(this.attained).badgeName(this.badgeName).imageUrl(this.imageUrl).unknownFields(this.unknownFields)
    fun copy(block: Builder.() -> Unit): UserBadge = newBuilder().apply(block).build()
    companion object : Message.Companion<UserBadge> {
        // The boolean default is a compile-time constant, while the string defaults below are
        // mutable JVM fields; reassigning one of those changes which values sizing and encoding
        // omit.
        const val DEFAULT_ATTAINED: Boolean = false
        @JvmField
        var DEFAULT_BADGE_NAME: String = ""
        @JvmField
        var DEFAULT_IMAGE_URL: String = ""
        @JvmStatic
        fun decode(arr: ByteArray): UserBadge = protoUnmarshal(arr)
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UserBadge {
            var attained: Boolean = false
            var badgeName: String = ""
            var imageUrl: String = ""
            while (true) {
                // Tag 0 marks the end of the input
                val tag = protoUnmarshal.readTag()
                if (tag == 0) break
                when (tag) {
                    // Tag 8 is 1 << 3 | 0, meaning field 1 with varint wire type. Tags 18 and 26
                    // below are 2 << 3 | 2 and 3 << 3 | 2, fields 2 and 3 as length-delimited
                    // strings.
                    8 -> attained = protoUnmarshal.readBool()
                    18 -> badgeName = protoUnmarshal.readString()
                    26 -> imageUrl = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
            // Repeated tags overwrite the locals in the loop, so the last occurrence of each field
            // is what reaches the Builder.
            return Builder()
                .attained(attained)
                .badgeName(badgeName)
                .imageUrl(imageUrl)
                .unknownFields(protoUnmarshal.unknownFields())
                .build()
        }
        fun with(block: Builder.() -> Unit): UserBadge = UserBadge().copy(block)
    }
    override val protoSize: Int
        get() = protoSizeImpl(this)
    override fun protoMarshal(): ByteArray = super<Message>.protoMarshal()
    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UserBadge = Companion.protoUnmarshal(protoUnmarshal)
    override operator fun plus(other: UserBadge?): UserBadge = protoMergeImpl(this, other)
    /**
     * Equality covers every field, including the unknown map, and hashCode mixes the same four
     * values, which keeps equal messages hashing alike.
     */
    override fun equals(other: Any?): Boolean = other is UserBadge && attained == other.attained && badgeName == other.badgeName && imageUrl == other.imageUrl && unknownFields == other.unknownFields
    override fun hashCode(): Int {
        // Fields are folded in declaration order with a factor of 31, so swapping badgeName and
        // imageUrl values generally yields a different hash.
        var result = attained.hashCode()
        result = 31 * result + badgeName.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }
    fun protoSizeImpl(m: UserBadge): Int {
        var protoSize = 0
        // Each block here mirrors one write in protoMarshalImpl, with the same default test and
        // the same field number, so protoSize matches the encoded length.
        if (m.attained != UserBadge.DEFAULT_ATTAINED) {
            var size = 0
            size += Sizer.tagSize(1)
            size += Sizer.boolSize(m.attained)
            protoSize += size
        }
        if (m.badgeName != UserBadge.DEFAULT_BADGE_NAME) {
            var size = 0
            size += Sizer.tagSize(2)
            size += Sizer.stringSize(m.badgeName)
            protoSize += size
        }
        if (m.imageUrl != UserBadge.DEFAULT_IMAGE_URL) {
            var size = 0
            size += Sizer.tagSize(3)
            size += Sizer.stringSize(m.imageUrl)
            protoSize += size
        }
        // Each unknown field supplies its own encoded size, and an empty map contributes 0.
        protoSize += m.unknownFields.map { (_, value) -> value.size() }.sum()
        return protoSize
    }
    fun protoMarshalImpl(m: UserBadge, protoMarshal: Marshaller) {
        // Fields are written in field-number order, and any unknown fields are appended only after
        // all known ones.
        if (m.attained != UserBadge.DEFAULT_ATTAINED) protoMarshal.writeTag(8).writeBool(m.attained)
        if (m.badgeName != UserBadge.DEFAULT_BADGE_NAME) protoMarshal.writeTag(18).writeString(m.badgeName)
        if (m.imageUrl != UserBadge.DEFAULT_IMAGE_URL) protoMarshal.writeTag(26).writeString(m.imageUrl)
        if (m.unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(m.unknownFields)
    }
    // Known fields are taken from other; the unknown fields of both messages are combined
    fun protoMergeImpl(m: UserBadge, other: UserBadge?): UserBadge = other?.copy {
        // A null other returns m itself. Known fields, defaults included, come from other. On a key
        // present in both unknown maps, the entry from other wins.
        unknownFields = m.unknownFields + other.unknownFields
    } ?: m
}
