/*
 * Holds a Kind enum value, an int index and a string id as an immutable protobuf message whose
 * properties are set only through Builder. Decoding runs through the companion's protoUnmarshal,
 * which reads tags in a loop and hands the values to a Builder. Encoding and sizing both skip
 * fields equal to their defaults, so the two must stay in step. The Kind enum maps wire numbers
 * and names to constants, folding any unrecognised input into UNKNOWN.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class Component : Message<Component>, Serializable {
    var kind: Kind = DEFAULT_KIND
        private set
    var index: Int = DEFAULT_INDEX
        private set
    var id: String = ""
        private set
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    fun copy(block: Builder.() -> Unit): Component = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean {
        if (other !is Component) return false
        return kind == other.kind && index == other.index && id == other.id && unknownFields == other.unknownFields
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun hashCode(): Int {
        var result = kind.hashCode()
        result = 31 * result + index.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun newBuilder(): Builder {
        return Builder()
                .kind(this.kind)
                .index(this.index)
                .id(this.id)
                .unknownFields(this.unknownFields)
    }

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Component = Companion.protoUnmarshal(protoUnmarshal)

    override operator fun plus(component: Component?): Component = protoMergeImpl(component)

    fun Component.protoMarshalImpl(protoMarshal: Marshaller) {
        // Tags 8 and 16 are fields 1 and 2 as varints and 26 is field 3 as length-delimited; each
        // field at its default is omitted, so a default Component with no unknown fields encodes
        // to zero bytes.
        if (kind != DEFAULT_KIND) protoMarshal.writeTag(8).writeEnum(kind)
        if (index != DEFAULT_INDEX) protoMarshal.writeTag(16).writeInt32(index)
        if (id != DEFAULT_ID) protoMarshal.writeTag(26).writeString(id)
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    // Fields of the other message win; unknown fields of both are kept.
    fun Component.protoMergeImpl(other: Component?): Component = other?.copy {
        // Because the copy starts from other, other's kind, index and id replace this one's even
        // at their defaults: merging index 5 with an other whose index is 0 gives 0. On a shared
        // unknown field number, other's entry is kept.
        this.unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    fun Component.protoSizeImpl(): Int {
        var protoSize = 0
        // Each check must match the one in protoMarshalImpl, or the computed size would differ
        // from the bytes written.
        if (kind != DEFAULT_KIND) protoSize += Sizer.tagSize(1) + Sizer.enumSize(kind)
        if (index != DEFAULT_INDEX) protoSize += Sizer.tagSize(2) + Sizer.int32Size(index)
        if (id != DEFAULT_ID) protoSize += Sizer.tagSize(3) + Sizer.stringSize(id)
        protoSize += unknownFields.values.fold(0) { sum, element -> sum + element.size() }
        return protoSize
    }

    /**
     * Each constant carries the number it is identified by on the wire; fromValue maps that number
     * back to the constant.
     */
    enum class Kind(override val value: Int) : Message.Enum {
        UNKNOWN(0),
        ITEM_LIST(1),
        CAUGHT_UP(2),
        CRITERIA_LIST(3),
        ITEM_GRID(4);

        override fun toString(): String = name

        companion object : Message.Enum.Companion<Kind> {
            @JvmStatic
            override fun fromValue(value: Int) = when (value) {
                0 -> UNKNOWN
                1 -> ITEM_LIST
                2 -> CAUGHT_UP
                3 -> CRITERIA_LIST
                4 -> ITEM_GRID
                else -> UNKNOWN
            }

            @JvmStatic
            fun fromName(name: String) = when (name) {
                "UNKNOWN" -> UNKNOWN
                "ITEM_LIST" -> ITEM_LIST
                "CAUGHT_UP" -> CAUGHT_UP
                "CRITERIA_LIST" -> CRITERIA_LIST
                "ITEM_GRID" -> ITEM_GRID
                else -> UNKNOWN
            }
        }
    }

    class Builder {
        var kind: Kind = DEFAULT_KIND
        /**
         * Null arguments reset the field to its default, so kind(null) leaves UNKNOWN.
         */
        fun kind(kind: Kind?) = apply { this.kind = kind ?: DEFAULT_KIND }
        var index: Int = DEFAULT_INDEX
        fun index(index: Int?) = apply { this.index = index ?: DEFAULT_INDEX }
        var id: String = DEFAULT_ID
        fun id(id: String?) = apply { this.id = id ?: DEFAULT_ID }
        var unknownFields: Map<Int, UnknownField> = mapOf()
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build(): Component {
            val message = Component()
            message.kind = kind
            message.index = index
            message.id = id
            message.unknownFields = unknownFields
            return message
        }
    }

    companion object : Message.Companion<Component> {
        @JvmField
        val DEFAULT_KIND: com.lordemex.ramen.data.api.proto.Component.Kind = com.lordemex.ramen.data.api.proto.Component.Kind.fromValue(0)
        const val DEFAULT_INDEX: Int = 0
        @JvmField
        var DEFAULT_ID: String = ""

        fun with(block: Builder.() -> Unit): Component = Component().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): Component = protoUnmarshal(arr)

        /**
         * Locals start at the same defaults as the Builder, so fields missing from the input come
         * out as UNKNOWN, 0 and empty.
         */
        override fun protoUnmarshal(unmarshaller: Unmarshaller): Component {
            var kind: com.lordemex.ramen.data.api.proto.Component.Kind = com.lordemex.ramen.data.api.proto.Component.Kind.fromValue(0)
            var index: Int = 0
            var id: String = ""
            while (true) {
                // readTag returning 0 ends the loop; unrecognised tags go to unknownField, and
                // whatever the unmarshaller kept comes back through unknownFields() when the
                // message is built.
                when (unmarshaller.readTag()) {
                    0 -> return com.lordemex.ramen.data.api.proto.Component.Builder()
                            .kind(kind)
                            .index(index)
                            .id(id)
                            .unknownFields(unmarshaller.unknownFields())
                            .build()
                    // If the same field appears more than once, the last value read wins.
                    8 -> kind = unmarshaller.readEnum(Component.Kind.Companion)
                    16 -> index = unmarshaller.readInt32()
                    26 -> id = unmarshaller.readString()
                    else -> unmarshaller.unknownField()
                }
            }
        }
    }
}
