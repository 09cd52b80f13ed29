/*
 * Models a protobuf message holding one string field, text, as field 1, plus any fields the parser
 * did not recognise. Both properties have private setters, so instances come only from Builder,
 * through newBuilder, copy or the companion's with. Encoding uses protoMarshalImpl and
 * protoSizeImpl, and decoding uses the companion's protoUnmarshal loop, which collects unknown
 * fields from the Unmarshaller. Merging with plus returns a new instance and leaves both inputs
 * unchanged.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class HomeMessageContent : Message<HomeMessageContent>, Serializable {

    var text: String = ""
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Create a new instance with overriding any properties.
     */
    fun copy(block: Builder.() -> Unit): HomeMessageContent = newBuilder().apply(block).build()

    /**
     * Encode into a ByteArray.
     */
    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?) = other is HomeMessageContent && text == other.text && unknownFields == other.unknownFields

    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Uses the same two properties that equals compares, so equal messages hash alike.
     */
    override fun hashCode(): Int = text.hashCode() * 31 + unknownFields.hashCode()

    fun newBuilder(): Builder = Builder().text(text).unknownFields(unknownFields)

    override operator fun plus(other: HomeMessageContent?): HomeMessageContent = protoMergeImpl(other)

    override fun protoMarshal(marshaller: Marshaller): Unit = protoMarshalImpl(marshaller)

    /**
     * Unmarshal using an [Unmarshaller].
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeMessageContent = Companion.protoUnmarshal(protoUnmarshal)

    fun HomeMessageContent.protoMarshalImpl(protoMarshal: Marshaller) {
        // Tag 10 is field 1 with wire type 2 (1 shl 3 or 2); text equal to DEFAULT_TEXT is not
        // written.
        if (text != HomeMessageContent.DEFAULT_TEXT) protoMarshal.writeTag(10).writeString(text)
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    /**
     * The result is a copy of other, so its text wins even when empty, and a null other returns
     * this; for a key in both unknown-field maps, Map plus keeps other's entry.
     */
    fun HomeMessageContent.protoMergeImpl(plus: HomeMessageContent?): HomeMessageContent = plus?.copy {
        // Keep the receiver's unknown fields and add the other message's ones
        unknownFields = this@protoMergeImpl.unknownFields + plus.unknownFields
    } ?: this

    fun HomeMessageContent.protoSizeImpl(): Int {
        var protoSize = 0
        // Skips text under the same condition as protoMarshalImpl, so the size matches the bytes
        // written.
        if (text != DEFAULT_TEXT) protoSize += Sizer.tagSize(1) + Sizer.stringSize(text)
        unknownFields.forEach { (_, value) -> protoSize += value.size() }
        return protoSize
    }

    class Builder {
        var text: String = DEFAULT_TEXT

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun build(): HomeMessageContent = HomeMessageContent().also {
            it.text = text
            it.unknownFields = unknownFields
        }

        /**
         * A null argument falls back to DEFAULT_TEXT.
         */
        fun text(text: String?): Builder = apply { this.text = text ?: DEFAULT_TEXT }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
            this.unknownFields = unknownFields
        }
    }

    companion object : Message.Companion<HomeMessageContent> {

        @JvmStatic
        fun decode(arr: ByteArray): HomeMessageContent = protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeMessageContent {
            var text = ""
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // A tag of 0 ends the loop and builds the message; if field 1 appears more
                    // than once, the last value read is kept.
                    0 -> return Builder().text(text).unknownFields(protoUnmarshal.unknownFields()).build()
                    10 -> text = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        /**
         * Starts from an empty instance, so properties the block does not set keep their defaults.
         */
        fun with(block: Builder.() -> Unit): HomeMessageContent = HomeMessageContent().copy(block)

        /**
         * Mutable and exposed as a static Java field; marshalling and sizing compare text against
         * its current value.
         */
        @JvmField
        var DEFAULT_TEXT: String = ""
    }
}
