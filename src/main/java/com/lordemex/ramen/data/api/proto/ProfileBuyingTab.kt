package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ProfileBuyingTab : Message<ProfileBuyingTab>, Serializable {
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    override fun plus(incoming: ProfileBuyingTab?): ProfileBuyingTab {
        return protoMergeImpl(incoming)
    }

    fun encode(): ByteArray {
        return protoMarshal()
    }

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ProfileBuyingTab =
        Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Copy the current immutable object with a modified set of values using the set
     * builder.
     *
     * @param block a lambda offering a builder for easy modification
     * @return an updated immutable copy of this object
     */
    fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

    /**
     * Create a new builder for building instances of [ProfileBuyingTab].
     *
     * @return a new [Builder] instance
     */
    fun newBuilder() = Builder().unknownFields(unknownFields)

    override fun equals(other: Any?): Boolean {
        // Two instances compare equal when their unknownFields do.
        return other is ProfileBuyingTab && unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    fun ProfileBuyingTab.protoMarshalImpl(protoMarshal: Marshaller) {
        // Only kept unknown fields are written, so an empty map produces zero bytes.
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // The result is built from a copy of [other]; without [other] the receiver is returned.
    fun ProfileBuyingTab.protoMergeImpl(other: ProfileBuyingTab?): ProfileBuyingTab {
        if (other == null) {
            return this
        }
        return other.copy {
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        }
    }

    fun ProfileBuyingTab.protoSizeImpl(): Int {
        var protoSize = 0
        // This must agree with protoMarshalImpl: the size covers only the unknown fields and is 0
        // when the map is empty.
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    companion object : Message.Companion<ProfileBuyingTab> {

        /**
         * Create a new instance of [ProfileBuyingTab] using the provided initialization block.
         *
         * @param block the lambda initializing the object
         * @return a new immutable [ProfileBuyingTab]
         */

        fun with(block: Builder.() -> Unit): ProfileBuyingTab = ProfileBuyingTab().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ProfileBuyingTab {
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // Tag 0 ends the loop. With no declared fields, every other tag goes to the
                    // reader and ends up in unknownFields.
                    0 -> return ProfileBuyingTab.Builder()
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        @Suppress("unused")
        @JvmStatic
        fun decode(arr: ByteArray) = protoUnmarshal(arr)
    }

    /**
     * value is the number sent on the wire, and fromValue maps it back to a constant.
     */
    enum class Kind(override val value: Int) : Message.Enum {

        KIND_UNKNOWN(0),

        KIND_IN_PROGRESS(1),

        KIND_COMPLETED(2);

        /**
         * This prints the constant's name, not its number.
         */
        override fun toString(): String = name

        companion object : Message.Enum.Companion<Kind> {

            @JvmStatic
            override fun fromValue(value: Int): Kind = when(value) {
                0 -> KIND_UNKNOWN
                1 -> KIND_IN_PROGRESS
                2 -> KIND_COMPLETED
                else -> KIND_UNKNOWN
            }

            @JvmStatic
            fun fromName(name: String): Kind = when(name) {
                "KIND_UNKNOWN" -> KIND_UNKNOWN
                "KIND_IN_PROGRESS" -> KIND_IN_PROGRESS
                "KIND_COMPLETED" -> KIND_COMPLETED
                else -> KIND_UNKNOWN
            }

        }

    }

    /**
     * Helper class to ease the building of immutable [ProfileBuyingTab] objects.
     *
     * @constructor Create an empty [Builder]
     */
    class Builder {

        var unknownFields: Map<Int, UnknownField> = mapOf()

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        /**
         * The setter is private, so build() is how a new instance gets its unknownFields.
         */
        fun build() = ProfileBuyingTab().also {
            it.unknownFields = unknownFields
        }
    }
}
