/*
 * Protobuf message for an onboarding response: a repeated list of item templates, a title, a
 * potential earnings count and a flag for whether selection can continue. Decoding goes through
 * the companion's protoUnmarshal, which reads tagged fields into locals and then assembles the
 * object through Builder. Encoding and protoSize skip any field equal to its default, and they
 * must stay in step, field for field. The object is immutable, so changes go through newBuilder or
 * copy, and plus merges two messages.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Tags fields that the parser does not recognise are kept in unknownFields, so they are written
 * back out on re-encode and count in equals.
 */
class PostNewListerOnboardResponse(
        val newListerItemTemplates: List<NewListerItemTemplate> = emptyList(),
        val title: String = "",
        val potentialEarnings: Int = 0,
        val canContinueSelection: Boolean = false,
        val unknownFields: Map<Int, UnknownField> = emptyMap())
    : Message<PostNewListerOnboardResponse>, Serializable {

    companion object : Message.Companion<PostNewListerOnboardResponse> {

        @JvmField
        val DEFAULT_NEW_LISTER_ITEM_TEMPLATES = emptyList<NewListerItemTemplate>()
        @JvmField
        val DEFAULT_TITLE = ""
        @JvmField
        val DEFAULT_POTENTIAL_EARNINGS = 0
        @JvmField
        val DEFAULT_CAN_CONTINUE_SELECTION = false

        /**
         * Starts from an all-default instance, so only the fields the block sets differ from the
         * defaults.
         */
        fun with(block: PostNewListerOnboardResponse.Builder.() -> Unit) = PostNewListerOnboardResponse().copy(block)
        @JvmStatic
        fun decode(arr: ByteArray) = PostNewListerOnboardResponse.protoUnmarshal(arr)

        /**
         * Fields may arrive in any order, and a scalar that repeats keeps its last value; a field
         * that never appears keeps its default.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PostNewListerOnboardResponse {
            var newListerItemTemplates: List<NewListerItemTemplate> = DEFAULT_NEW_LISTER_ITEM_TEMPLATES
            var title: String = DEFAULT_TITLE
            var potentialEarnings: Int = DEFAULT_POTENTIAL_EARNINGS
            var canContinueSelection: Boolean = DEFAULT_CAN_CONTINUE_SELECTION
            while (true) {
                when (val readTag = protoUnmarshal.readTag()) {
                    // A tag of 0 ends the loop, and every tag not matched below is handed to
                    // unknownField, so those values come back here through unknownFields().
                    0 -> return PostNewListerOnboardResponse.Builder().newListerItemTemplates(newListerItemTemplates).title(title).potentialEarnings(potentialEarnings).canContinueSelection(canContinueSelection).unknownFields(protoUnmarshal.unknownFields()).build()
                    // Tag 10 is field 1 with the length-delimited wire type; each occurrence adds
                    // one template to the list built so far.
                    10 -> newListerItemTemplates = protoUnmarshal.readRepeatedMessage(newListerItemTemplates, NewListerItemTemplate, true)
                    18 -> title = protoUnmarshal.readString()
                    // Tags 24 and 32 are fields 3 and 4 with the varint wire type; 18 above is
                    // field 2, length-delimited.
                    24 -> potentialEarnings = protoUnmarshal.readInt32()
                    32 -> canContinueSelection = protoUnmarshal.readBool()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    class Builder {
        var newListerItemTemplates: List<NewListerItemTemplate> = DEFAULT_NEW_LISTER_ITEM_TEMPLATES
        var title: String = DEFAULT_TITLE
        var potentialEarnings: Int = DEFAULT_POTENTIAL_EARNINGS
        var canContinueSelection: Boolean = DEFAULT_CAN_CONTINUE_SELECTION
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * A null argument resets the field to its default instead of storing null.
         */
        fun newListerItemTemplates(`val`: List<NewListerItemTemplate>?) = apply { this.newListerItemTemplates = `val` ?: DEFAULT_NEW_LISTER_ITEM_TEMPLATES }
        fun title(`val`: String?) = apply { this.title = `val` ?: DEFAULT_TITLE }
        fun potentialEarnings(`val`: Int?) = apply { this.potentialEarnings = `val` ?: DEFAULT_POTENTIAL_EARNINGS }
        fun canContinueSelection(`val`: Boolean?) = apply { this.canContinueSelection = `val` ?: DEFAULT_CAN_CONTINUE_SELECTION }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build() = PostNewListerOnboardResponse(newListerItemTemplates, title, potentialEarnings, canContinueSelection, unknownFields)
    }

    fun encode() = protoMarshal()

    /**
     * Ignores this instance's values and parses a fresh message from the input.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PostNewListerOnboardResponse {
        return Companion.protoUnmarshal(protoUnmarshal)
    }

    /**
     * Writes fields in number order, 1 to 4, then unknown fields; an empty list, "" title, 0
     * earnings or false flag writes nothing, and decoding restores those same defaults.
     */
    override fun protoMarshal(protoMarshal: Marshaller) {
        if ((newListerItemTemplates.isNullOrEmpty()).not()) {
            newListerItemTemplates.forEach {
                protoMarshal.writeTag(10).writeMessage<NewListerItemTemplate>(it)
            }
        }
        if (title != DEFAULT_TITLE) {
            protoMarshal.writeTag(18).writeString(this.title)
        }
        if (potentialEarnings != DEFAULT_POTENTIAL_EARNINGS) {
            protoMarshal.writeTag(24).writeInt32(this.potentialEarnings)
        }
        if (canContinueSelection != DEFAULT_CAN_CONTINUE_SELECTION) {
            protoMarshal.writeTag(32).writeBool(this.canContinueSelection)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * Must count exactly the bytes protoMarshal writes, so each condition here mirrors the one
     * there.
     */
    override val protoSize: Int
        get() {
            var protoSize = 0
            if ((newListerItemTemplates.isNullOrEmpty()).not()) {
                // Each template carries its own tag, so with three templates this adds tagSize(1)
                // three times plus the three message sizes.
                protoSize += Sizer.tagSize(1) * newListerItemTemplates.size + newListerItemTemplates.fold(0) { acc, i -> acc + Sizer.messageSize(i) }
            }
            if (title != DEFAULT_TITLE) {
                protoSize += Sizer.tagSize(2) + Sizer.stringSize(this.title)
            }
            if (potentialEarnings != DEFAULT_POTENTIAL_EARNINGS) {
                protoSize += Sizer.tagSize(3) + Sizer.int32Size(this.potentialEarnings)
            }
            if (canContinueSelection != DEFAULT_CAN_CONTINUE_SELECTION) {
                protoSize += Sizer.tagSize(4) + Sizer.boolSize(this.canContinueSelection)
            }
            // A message with all defaults and no unknown fields sizes to 0.
            protoSize += unknownFields.values.sumBy(UnknownField::size)
            return protoSize
        }

    /**
     * The other message's title, earnings and flag win, the template lists are joined with this
     * one's first, and a null argument returns this unchanged.
     */
    override fun plus(other: PostNewListerOnboardResponse?): PostNewListerOnboardResponse {

        return other?.copy {
            newListerItemTemplates = this@PostNewListerOnboardResponse.newListerItemTemplates + other.newListerItemTemplates
            // On a key present in both maps, the entry from other replaces this one's.
            unknownFields = this@PostNewListerOnboardResponse.unknownFields + other.unknownFields
        } ?: this
    }

    override fun equals(other: Any?): Boolean {
        if (other !is PostNewListerOnboardResponse) {
            return false
        }
        return newListerItemTemplates == other.newListerItemTemplates
                && title == other.title
                && potentialEarnings == other.potentialEarnings
                && canContinueSelection == other.canContinueSelection
                && unknownFields == other.unknownFields
    }

    /**
     * Combines the same five fields as equals with the 31 multiplier, so equal messages hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = newListerItemTemplates.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + potentialEarnings.hashCode()
        result = 31 * result + canContinueSelection.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun copy(block: PostNewListerOnboardResponse.Builder.() -> Unit): PostNewListerOnboardResponse {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    /**
     * Seeds a builder with every current field, including unknownFields, so copy changes only what
     * its block sets.
     */
    fun newBuilder() = PostNewListerOnboardResponse.Builder()
            .newListerItemTemplates(newListerItemTemplates)
            .title(title)
            .potentialEarnings(potentialEarnings)
            .canContinueSelection(canContinueSelection)
            .unknownFields(unknownFields)
}
