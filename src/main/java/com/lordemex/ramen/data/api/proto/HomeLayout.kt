/*
 * Holds a list of HomeComponent messages and any fields it does not recognize, and converts them
 * to and from protobuf wire bytes using the panpanini Marshaller, Unmarshaller and Sizer. Code
 * outside the class cannot change the values; only Builder.build sets them, and newBuilder and
 * copy seed a Builder from an existing instance to produce a new object. Encoding runs
 * protoMarshal, then protoMarshalImpl. protoSize runs protoSizeImpl. decode reaches the
 * companion's protoUnmarshal, which reads tags until it gets 0 and then builds the result.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class HomeLayout : Message<HomeLayout>, Serializable {

    /**
     * Field 1. Each element is written as its own entry with tag 10.
     */
    var components: List<HomeComponent> = emptyList()
        private set
    /**
     * Fields read from input whose tags this class does not handle, keyed by field number, and
     * written back on encode so they survive a decode and encode round trip.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    fun newBuilder() = Builder()
        .components(components)
        .unknownFields(unknownFields)

    /**
     * Leaves the receiver unchanged. The block edits a Builder that already holds this object's
     * values.
     */
    fun copy(block: Builder.() -> Unit): HomeLayout = newBuilder()
        .apply(block).
        build()

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean =
        other is HomeLayout && components == other.components && unknownFields == other.unknownFields

    /**
     * Combines the same two fields that equals compares, so equal layouts get equal hashes.
     */
    override fun hashCode(): Int = components.hashCode() * 31 + unknownFields.hashCode()

    override operator fun plus(other: HomeLayout?): HomeLayout = protoMergeImpl(other)

    /**
     * Tag 10 is field number 1 with wire type 2 ((1 shl 3) or 2). An empty list writes nothing,
     * and unknown fields follow the known ones.
     */
    fun HomeLayout.protoMarshalImpl(protoMarshal: Marshaller) {
        if (components.isNotEmpty()) {
            for (component in components) {
                protoMarshal.writeTag(10).writeMessage(component)
            }
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * A null other returns this. Otherwise the component lists are joined with this object's
     * first, so [a, b] plus [c] gives [a, b, c]. Map plus lets other's entry win where both hold
     * the same field number.
     */
    fun HomeLayout.protoMergeImpl(other: HomeLayout?): HomeLayout = other?.copy {
        components = this@protoMergeImpl.components + other.components
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    /**
     * Must match what protoMarshalImpl writes, which is one tag per element. Three components
     * therefore cost 3 × tagSize(1) plus the sum of their three messageSize values.
     */
    fun HomeLayout.protoSizeImpl(): Int {
        var protoSize = 0
        if (components.isNotEmpty()) {
            protoSize += (Sizer.tagSize(1) * components.size) + components.sumBy(Sizer::messageSize)
        }
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    companion object : Message.Companion<HomeLayout> {
        @JvmField
        val DEFAULT_COMPONENTS = emptyList<HomeComponent>()

        @JvmStatic
        fun decode(arr: ByteArray): HomeLayout = protoUnmarshal(arr)

        fun with(block: Builder.() -> Unit) = HomeLayout().copy(block)

        /**
         * Tag 10 appends another component to the list read so far. Any other nonzero tag goes to
         * unknownField so the reader can keep it. Tag 0 ends the input, and the message is built
         * with the unknown fields the reader collected.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeLayout {
            var components: List<HomeComponent> = emptyList()

            loop@while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder()
                        .components(components)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    10 -> components = protoUnmarshal.readRepeatedMessage(components, HomeComponent, true)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeLayout = Companion.protoUnmarshal(protoUnmarshal)

    class Builder {

        // Starts at the shared empty default, and components(null) resets it to that default.
        var components: List<HomeComponent> = DEFAULT_COMPONENTS
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun components(components: List<HomeComponent>?): Builder = apply {
            this.components = components ?: DEFAULT_COMPONENTS
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
            this.unknownFields = unknownFields
        }

        // The only place the private setters are used, so an instance cannot change after it is
        // built.
        fun build(): HomeLayout {
            val layout = HomeLayout()
            layout.components = components
            layout.unknownFields = unknownFields
            return layout
        }
    }
}
