/*
 * Holds a protobuf message that declares no fields of its own, so every field read from the wire
 * is kept as an unknown field and written back out unchanged. Decoding reads tags until the end of
 * input and hands the collected fields to a Builder, which sets them on a new instance. Encoding,
 * size, equality, hashing and merging all depend only on that unknown-field map. A nested Kind
 * enum maps wire integers and names to constants, falling back to KIND_UNKNOWN.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ProfileSellingTab : Message<ProfileSellingTab>, Serializable {
    override val protoSize: Int
        get() = protoSizeImpl(this)

    /**
     * The setter is private, so outside the class this map changes only through Builder.build() or
     * a decode.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    fun copy(block: Builder.() -> Unit): ProfileSellingTab = newBuilder().apply { block() }.build()

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean {
        return other is ProfileSellingTab && unknownFields == other.unknownFields
    }

    override fun hashCode(): Int = unknownFields.hashCode()

    /**
     * The builder starts with this instance's unknown fields, so copy keeps them unless the block
     * replaces them.
     */
    fun newBuilder(): Builder = Builder().unknownFields(unknownFields)

    override fun protoMarshal(): ByteArray =
            super.protoMarshal()

    fun protoMarshalImpl(tab: ProfileSellingTab, protoMarshal: Marshaller) {
        if (!tab.unknownFields.isEmpty()) {
            protoMarshal.writeUnknownFields(tab.unknownFields)
        }
    }

    fun protoMergeImpl(base: ProfileSellingTab, other: ProfileSellingTab?): ProfileSellingTab {
        val copy = other?.copy {
            // Map plus lets the other message's entries win on a key clash: base {5:a} with other
            // {5:b, 7:c} gives {5:b, 7:c}. A null other returns base unchanged.
            unknownFields = base.unknownFields.plus(other.unknownFields)
        }
        return copy ?: base
    }

    fun protoSizeImpl(tab: ProfileSellingTab): Int {
        var sum = 0
        tab.unknownFields.forEach {
            sum += it.value.size()
        }
        // With no declared fields, the encoded size is only the total of the unknown fields'
        // sizes.
        return sum + 0
    }

    override fun protoUnmarshal(inputStream: InputStream): ProfileSellingTab =
            super.protoUnmarshal(inputStream)

    override operator fun plus(tab: ProfileSellingTab?): ProfileSellingTab = protoMergeImpl(this, tab)

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(this, marshaller)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ProfileSellingTab {
        return Companion.protoUnmarshal(protoUnmarshal)
    }

    companion object : Message.Companion<ProfileSellingTab> {
        @JvmStatic
        fun decode(arr: ByteArray): ProfileSellingTab = protoUnmarshal(arr)

        fun with(block: Builder.() -> Unit): ProfileSellingTab = ProfileSellingTab().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ProfileSellingTab {
            // readTag returns 0 at end of input. Each earlier tag goes to unknownField(), and
            // unknownFields() returns the collected map afterwards.
            while (protoUnmarshal.readTag() != 0) {
                protoUnmarshal.unknownField()
            }
            return Builder()
                    .unknownFields(
                            protoUnmarshal.unknownFields()
                    )
                    .build()
        }
    }

    class Builder {
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun build(): ProfileSellingTab = ProfileSellingTab().also { tab ->
            tab.unknownFields = unknownFields
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }
    }

    enum class Kind(override val value: Int) : Message.Enum {
        KIND_UNKNOWN(0),
        KIND_LISTINGS(1),
        KIND_IN_PROGRESS(2),
        KIND_COMPLETED(3);

        override fun toString(): String = name

        companion object : Message.Enum.Companion<Kind> {
            @JvmStatic
            override fun fromValue(i: Int) = when (i) {
                0 -> KIND_UNKNOWN
                1 -> KIND_LISTINGS
                2 -> KIND_IN_PROGRESS
                3 -> KIND_COMPLETED
                else -> KIND_UNKNOWN
            }

            @JvmStatic
            fun fromName(name: String) = when (name) {
                "KIND_UNKNOWN" -> KIND_UNKNOWN
                "KIND_LISTINGS" -> KIND_LISTINGS
                "KIND_IN_PROGRESS" -> KIND_IN_PROGRESS
                "KIND_COMPLETED" -> KIND_COMPLETED
                else -> KIND_UNKNOWN
            }
        }
    }
}
