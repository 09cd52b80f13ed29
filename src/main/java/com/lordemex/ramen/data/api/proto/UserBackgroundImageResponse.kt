/*
 * Holds one string field of a protobuf message and converts it to and from the wire format.
 * Callers cannot assign its properties: a Builder collects values, and build() moves them into a
 * fresh instance, while copy and with start a Builder from an existing or a blank message. The
 * companion's decoder reads tags until the end of input, then passes the values through that same
 * Builder. Sizing and encoding both skip a field equal to its default, and keep the decoder's
 * unrecognised fields in unknownFields so they are written back after the known field.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class UserBackgroundImageResponse : Message<UserBackgroundImageResponse>, Serializable {
    /**
     * The private setter means only build() assigns this, so a finished message changes only by
     * making a new one through copy.
     */
    var backgroundImageUrl: String = ""
        private set
    /**
     * Keyed by field number, this holds what the decoder could not map to a known field, and it
     * takes part in equality, hashing, size and encoding.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    class Builder {
        /**
         * Starting at the default means a builder whose setter is never called yields a message
         * that encodes no bytes for this field.
         */
        var backgroundImageUrl:String  = UserBackgroundImageResponse.DEFAULT_BACKGROUND_IMAGE_URL
        var unknownFields:Map<Int, UnknownField> = emptyMap()

        /**
         * A null argument falls back to the default rather than being stored, which keeps the
         * property non-null.
         */
        fun backgroundImageUrl (backgroundImageUrl: String?) = apply {
            this.backgroundImageUrl = backgroundImageUrl ?: UserBackgroundImageResponse.DEFAULT_BACKGROUND_IMAGE_URL
        }
        fun unknownFields (unknownFields: Map<Int, UnknownField>) = apply {
            this.unknownFields = unknownFields
        }
        fun build(): UserBackgroundImageResponse = UserBackgroundImageResponse().also {
            it.backgroundImageUrl = backgroundImageUrl
            it.unknownFields = unknownFields
        }
    }
    fun encode(): ByteArray = protoMarshal()
    /**
     * Seeds a builder with every field of this message, so copy only has to change the fields its
     * block touches.
     */
    fun newBuilder(): Builder = Builder().backgroundImageUrl(this.backgroundImageUrl).unknownFields(this.unknownFields)
    fun copy(block: Builder.() -> Unit): UserBackgroundImageResponse = newBuilder().apply(block).build()
    companion object : Message.Companion<UserBackgroundImageResponse> {
        @JvmField
        var DEFAULT_BACKGROUND_IMAGE_URL: String = ""
        @JvmStatic
        fun decode(arr: ByteArray): UserBackgroundImageResponse = protoUnmarshal(arr)
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UserBackgroundImageResponse {
            var backgroundImageUrl: String = ""
            while (true) {
                // Tag 0 marks the end of the input
                val tag = protoUnmarshal.readTag()
                if (tag == 0) break
                when (tag) {
                    // A tag is the field number shifted left three bits, ORed with the wire type:
                    // 1 << 3 | 2 = 10, field 1, length-delimited. If the tag repeats, the last
                    // value wins.
                    10 -> backgroundImageUrl = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
            // Going through the Builder applies the same null-to-default rule as for hand-built
            // messages.
            return Builder()
                .backgroundImageUrl(backgroundImageUrl)
                .unknownFields(protoUnmarshal.unknownFields())
                .build()
        }
        // Starts from a blank message, so any field the block leaves alone stays at its default.
        fun with(block: Builder.() -> Unit): UserBackgroundImageResponse = UserBackgroundImageResponse().copy(block)
    }
    override val protoSize: Int
        get() = protoSizeImpl(this)
    override fun protoMarshal(): ByteArray = super<Message>.protoMarshal()
    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UserBackgroundImageResponse = Companion.protoUnmarshal(protoUnmarshal)
    override operator fun plus(other: UserBackgroundImageResponse?): UserBackgroundImageResponse = protoMergeImpl(this, other)
    /**
     * Unknown fields are compared too, so two messages that differ only in unrecognised data are
     * not equal.
     */
    override fun equals(other: Any?): Boolean = other is UserBackgroundImageResponse && backgroundImageUrl == other.backgroundImageUrl && unknownFields == other.unknownFields
    override fun hashCode(): Int {
        var result = backgroundImageUrl.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }
    fun protoSizeImpl(m: UserBackgroundImageResponse): Int {
        var protoSize = 0
        // This must test the same condition as protoMarshalImpl, or protoSize would disagree with
        // the bytes actually written.
        if (m.backgroundImageUrl != UserBackgroundImageResponse.DEFAULT_BACKGROUND_IMAGE_URL) {
            var size = 0
            size += Sizer.tagSize(1)
            size += Sizer.stringSize(m.backgroundImageUrl)
            protoSize += size
        }
        // Each unknown field reports its own encoded size; an empty map adds 0.
        protoSize += m.unknownFields.map { (_, value) -> value.size() }.sum()
        return protoSize
    }
    fun protoMarshalImpl(m: UserBackgroundImageResponse, protoMarshal: Marshaller) {
        if (m.backgroundImageUrl != UserBackgroundImageResponse.DEFAULT_BACKGROUND_IMAGE_URL) protoMarshal.writeTag(10).writeString(m.backgroundImageUrl)
        if (m.unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(m.unknownFields)
    }
    // Known fields are taken from other; the unknown fields of both messages are combined
    fun protoMergeImpl(m: UserBackgroundImageResponse, other: UserBackgroundImageResponse?): UserBackgroundImageResponse = other?.copy {
        // A null other returns m itself. Known fields come from other even when they hold the
        // default. Where both maps share a key, the entry from other wins.
        unknownFields = m.unknownFields + other.unknownFields
    } ?: m
}
