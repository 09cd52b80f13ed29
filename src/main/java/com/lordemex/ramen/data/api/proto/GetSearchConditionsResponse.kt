/*
 * Holds a protobuf response carrying a repeated list of SearchCondition messages plus any
 * unrecognized fields, and converts it to and from the wire format. Properties can only be set
 * through Builder: newBuilder copies the current values into a Builder, and build makes a new
 * object, so copy, with, merging and decoding all go through it. Encoding writes one tagged entry
 * per condition, decoding reads tags until 0 and accumulates them, and protoSizeImpl counts
 * exactly the bytes the encoder emits.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class GetSearchConditionsResponse : Message<GetSearchConditionsResponse>, Serializable {

    /**
     * Field number 10 on the wire; element order is kept through decode and encode.
     */
    var conditions: List<SearchCondition> = emptyList()
        private set

    /**
     * Keyed by field number; kept from decoding and written back so fields this class does not
     * know are not lost.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Returns a new instance built from a Builder prefilled with this object's values; the
     * receiver itself is not modified.
     */
    fun copy(block: Builder.() -> Unit): GetSearchConditionsResponse {
        return newBuilder()
            .apply(block)
            .build()
    }

    fun encode(): ByteArray = protoMarshal()

    /**
     * Both properties must match, so differing unknown fields alone make two responses unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is GetSearchConditionsResponse) return false
        if (conditions != other.conditions) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Combines exactly the properties that equals checks, keeping hashCode consistent with it.
     */
    override fun hashCode(): Int = 31 * conditions.hashCode() + unknownFields.hashCode()

    fun newBuilder(): Builder = Builder()
        .conditions(conditions)
        .unknownFields(unknownFields)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetSearchConditionsResponse =
        Companion.protoUnmarshal(protoUnmarshal)

    override operator fun plus(other: GetSearchConditionsResponse?): GetSearchConditionsResponse =
        protoMergeImpl(other)

    fun GetSearchConditionsResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        if (conditions.isNotEmpty()) {
            for (v in conditions) {
                // Tag 82 is (10 << 3) | 2, meaning field 10 with the length-delimited wire type;
                // each condition gets its own tag, and an empty list writes nothing.
                protoMarshal.writeTag(82).writeMessage(v)
            }
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    fun GetSearchConditionsResponse.protoMergeImpl(
        other: GetSearchConditionsResponse?
    ): GetSearchConditionsResponse {
        // Builds from other but replaces the conditions with this object's followed by other's.
        // Map.plus makes other's unknown field win when both hold the same field number, and a
        // null other gives back this.
        return other?.copy {
            conditions = this@protoMergeImpl.conditions + other.conditions
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this
    }

    fun GetSearchConditionsResponse.protoSizeImpl(): Int {
        var total = 0
        if (conditions.isNotEmpty()) {
            for (v in conditions) {
                // Field number 10 here matches tag 82 in protoMarshalImpl, so one tag plus one
                // message is counted per element, e.g. three conditions add three tag sizes and
                // three message sizes.
                total += Sizer.tagSize(10)
                total += Sizer.messageSize(v)
            }
        }
        total += unknownFields.values.sumBy { it.size() }
        return total
    }

    class Builder {

        var conditions: List<SearchCondition> = DEFAULT_CONDITIONS

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun conditions(conditions: List<SearchCondition>?): Builder {
            // Passing null restores the empty default rather than keeping the earlier list.
            this.conditions = conditions ?: DEFAULT_CONDITIONS
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        /**
         * The Builder keeps its values after building, so calling build again yields an equal,
         * separate instance.
         */
        fun build(): GetSearchConditionsResponse = GetSearchConditionsResponse().also {
            it.conditions = conditions
            it.unknownFields = unknownFields
        }
    }

    companion object : Message.Companion<GetSearchConditionsResponse> {

        @JvmField
        val DEFAULT_CONDITIONS: List<SearchCondition> = emptyList()

        @JvmStatic
        fun decode(arr: ByteArray): GetSearchConditionsResponse = protoUnmarshal(arr)

        /**
         * Begins from an empty instance, so properties the block leaves alone stay at their
         * defaults.
         */
        fun with(block: Builder.() -> Unit): GetSearchConditionsResponse =
            GetSearchConditionsResponse().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetSearchConditionsResponse {
            return with(Builder()) {
                var conditions_: List<SearchCondition> = emptyList()
                // Reading stops only at tag 0. Any tag other than 82 is passed to unknownField,
                // which stores it for unknownFields() below.
                loop@ while (true) {
                    when (protoUnmarshal.readTag()) {
                        0 -> {
                            break@loop
                        }
                        82 -> {
                            // Each tag-82 entry extends the list read so far, preserving wire
                            // order across repeated entries.
                            conditions_ = protoUnmarshal.readRepeatedMessage(
                                conditions_,
                                SearchCondition,
                                true
                            )
                        }
                        else -> {
                            protoUnmarshal.unknownField()
                        }
                    }
                }
                // Assignment waits until after the loop so that the unknown-field map read next
                // holds every unrecognized field.
                conditions(conditions_)
                unknownFields(protoUnmarshal.unknownFields())
                build()
            }
        }
    }
}
