/*
 * Holds a protobuf message of two integers and converts it to and from wire bytes through the
 * jp.co.panpanini runtime. Field values are set only through the nested Builder, and newBuilder,
 * copy and the companion's with all go through its build. encode runs protoMarshalImpl, and decode
 * runs the companion's tag-reading loop. A field equal to its default of 0 is neither written nor
 * counted in protoSize, so a default instance encodes to zero bytes. Tags the decoder does not
 * match are kept in unknownFields and written back on the next encode.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class GoalUserStatImpression : Message<GoalUserStatImpression>, Serializable {

    var firstComponent: Int = DEFAULT_FIRST_COMPONENT
        private set

    var secondComponent: Int = DEFAULT_SECOND_COMPONENT
        private set

    /**
     * Holds fields the decoder did not recognise, so re-encoding a decoded message writes them
     * back instead of dropping them.
     */
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    fun encode(): ByteArray = protoMarshal()

    /**
     * Merge result takes both integers from impression whenever it is non-null, plus the union of
     * both unknown-field maps, where impression's entry wins on a shared key.
     */
    override operator fun plus(impression: GoalUserStatImpression?): GoalUserStatImpression = protoMergeImpl(impression)

    fun newBuilder(): Builder = Builder()
            .firstComponent(firstComponent)
            .secondComponent(secondComponent)
            .unknownFields(unknownFields)

    /**
     * The block edits a fresh Builder seeded from this instance, so the receiver itself is not
     * modified.
     */
    fun copy(block: Builder.() -> Unit): GoalUserStatImpression = newBuilder().apply(block).build()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GoalUserStatImpression = Companion.protoUnmarshal(protoUnmarshal)

    override fun equals(other: Any?): Boolean =
            other is GoalUserStatImpression &&
                    firstComponent == other.firstComponent &&
                    secondComponent == other.secondComponent &&
                    unknownFields == other.unknownFields

    /**
     * Uses the same three fields as equals, so equal instances hash alike.
     */
    override fun hashCode(): Int =
            (firstComponent.hashCode() * 31 + secondComponent.hashCode()) * 31 + unknownFields.hashCode()

    /**
     * Skipping defaults keeps the output minimal: firstComponent 5 with secondComponent 0 writes
     * only tag 8 followed by varint 5. Unknown fields are written last, after the known ones.
     */
    fun GoalUserStatImpression.protoMarshalImpl(protoMarshal: Marshaller) {
        // Tag 8: field 1, varint; tag 16: field 2, varint.
        if (firstComponent != DEFAULT_FIRST_COMPONENT) protoMarshal.writeTag(8).writeInt32(firstComponent)
        if (secondComponent != DEFAULT_SECOND_COMPONENT) protoMarshal.writeTag(16).writeInt32(secondComponent)
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    fun GoalUserStatImpression.protoMergeImpl(other: GoalUserStatImpression?): GoalUserStatImpression {
        // A null partner makes the receiver itself the merge result.
        if (other == null) return this
        // The label selects the receiver's map; inside copy, a bare unknownFields would refer to
        // the Builder's own field.
        return other.copy { unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields }
    }

    /**
     * Must follow the same skip rules as protoMarshalImpl so that protoSize matches the encoded
     * length. For example, firstComponent 1 alone gives 1 tag byte plus 1 varint byte, for 2.
     */
    fun GoalUserStatImpression.protoSizeImpl(): Int {
        var size = 0
        if (firstComponent != DEFAULT_FIRST_COMPONENT) {
            size += Sizer.tagSize(1) + Sizer.int32Size(firstComponent)
        }
        if (secondComponent != DEFAULT_SECOND_COMPONENT) {
            size += Sizer.tagSize(2) + Sizer.int32Size(secondComponent)
        }
        unknownFields.forEach { size += it.value.size() }
        return size
    }

    companion object : Message.Companion<GoalUserStatImpression> {

        const val DEFAULT_FIRST_COMPONENT: Int = 0

        const val DEFAULT_SECOND_COMPONENT: Int = 0

        /**
         * Starts from an all-default instance, so any field the block leaves unset stays 0 and
         * unknownFields stays empty.
         */
        fun with(block: Builder.() -> Unit): GoalUserStatImpression = GoalUserStatImpression().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): GoalUserStatImpression = protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GoalUserStatImpression {
            var firstComponent = DEFAULT_FIRST_COMPONENT
            var secondComponent = DEFAULT_SECOND_COMPONENT
            // A tag of 0 ends the loop and builds the result. If a tag repeats, the later value
            // overwrites the earlier one, so the last occurrence wins.
            while (true) when (protoUnmarshal.readTag()) {
                0 -> return Builder()
                        .firstComponent(firstComponent)
                        .secondComponent(secondComponent)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                // Tags are matched as raw values that include the wire type, so field 1 arriving
                // with any other wire type falls to the else branch and is kept as an unknown
                // field.
                8 -> firstComponent = protoUnmarshal.readInt32()
                16 -> secondComponent = protoUnmarshal.readInt32()
                else -> protoUnmarshal.unknownField()
            }
        }
    }

    /**
     * Mutable staging object; build copies its current values into a new message, so one Builder
     * can produce several independent instances.
     */
    class Builder {

        var firstComponent: Int = DEFAULT_FIRST_COMPONENT

        var secondComponent: Int = DEFAULT_SECOND_COMPONENT

        var unknownFields: Map<Int, UnknownField> = mapOf()

        fun build(): GoalUserStatImpression {
            val impression = GoalUserStatImpression()
            impression.firstComponent = firstComponent
            impression.secondComponent = secondComponent
            impression.unknownFields = unknownFields
            return impression
        }

        /**
         * A null argument resets the field to its default instead of keeping the earlier value.
         */
        fun firstComponent(firstComponent: Int?) = apply {
            this.firstComponent = firstComponent ?: DEFAULT_FIRST_COMPONENT
        }

        fun secondComponent(secondComponent: Int?) = apply {
            this.secondComponent = secondComponent ?: DEFAULT_SECOND_COMPONENT
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
            this.unknownFields = unknownFields
        }
    }
}
