/*
 * Holds an onboarding response as a protobuf message with a repeated list of item templates, an
 * int goal and three strings, and converts it to and from the wire format. Properties can only be
 * set from inside the class, so instances come from Builder.build, copy, with or Companion.decode.
 * Decoding reads tags in a loop until tag 0 and passes the values it finds into a Builder.
 * Encoding and sizing skip every field that equals its default, under the same conditions. Merging
 * with plus concatenates the template lists and the unknown fields, and takes the scalar fields
 * from the right-hand message.
 */
package com.lordemex.ramen.data.api.proto

import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.Unmarshaller

class GetNewListerOnboardResponse : Message<GetNewListerOnboardResponse>, Serializable {

    var newListerItemTemplates: List<NewListerItemTemplate> = emptyList()
        private set

    var goal: Int = 0
        private set

    var description: String = ""
        private set

    var primaryButtonText: String = ""
        private set

    var secondaryButtonText: String = ""
        private set

    /**
     * Holds fields whose tags the decoder does not recognize. Encoding writes them back after the
     * known fields, so data this class has no property for survives a decode and re-encode.
     */
    var unknownFields: Map<Int, jp.co.panpanini.UnknownField> = emptyMap()
        private set

    override fun protoMarshal(): ByteArray {
        return super.protoMarshal()
    }

    @Throws(IOException::class)
    override fun protoUnmarshal(inputStream: InputStream): GetNewListerOnboardResponse {
        return super.protoUnmarshal(inputStream)
    }

    fun encode(): ByteArray {
        return protoMarshal()
    }

    /**
     * Each setter that takes a nullable value maps null to that field's default, so passing null
     * resets the field rather than failing. unknownFields is the only setter that accepts no null.
     */
    class Builder {
        var newListerItemTemplates: List<NewListerItemTemplate> =
            DEFAULT_NEW_LISTER_ITEM_TEMPLATES
        var goal: Int = DEFAULT_GOAL
        var description: String = DEFAULT_DESCRIPTION
        var primaryButtonText: String = DEFAULT_PRIMARY_BUTTON_TEXT
        var secondaryButtonText: String = DEFAULT_SECONDARY_BUTTON_TEXT
        var unknownFields: Map<Int, jp.co.panpanini.UnknownField> = emptyMap()

        fun newListerItemTemplates(newListerItemTemplates: List<NewListerItemTemplate>?) =
            apply { this.newListerItemTemplates = newListerItemTemplates ?: DEFAULT_NEW_LISTER_ITEM_TEMPLATES }

        fun goal(goal: Int?) =
            apply { this.goal = goal ?: DEFAULT_GOAL }

        fun description(description: String?) =
            apply { this.description = description ?: DEFAULT_DESCRIPTION }

        fun primaryButtonText(primaryButtonText: String?) =
            apply { this.primaryButtonText = primaryButtonText ?: DEFAULT_PRIMARY_BUTTON_TEXT }

        fun secondaryButtonText(secondaryButtonText: String?) =
            apply { this.secondaryButtonText = secondaryButtonText ?: DEFAULT_SECONDARY_BUTTON_TEXT }

        fun unknownFields(unknownFields: Map<Int, jp.co.panpanini.UnknownField>) =
            apply { this.unknownFields = unknownFields }

        /**
         * Builder is nested in the message class, which is what lets it reach the private setters.
         * Each call returns a new instance.
         */
        fun build() = GetNewListerOnboardResponse().also {
            it.newListerItemTemplates = this.newListerItemTemplates
            it.goal = this.goal
            it.description = this.description
            it.primaryButtonText = this.primaryButtonText
            it.secondaryButtonText = this.secondaryButtonText
            it.unknownFields = this.unknownFields
        }
    }

    /**
     * Starts the builder from this message's current values, so copy changes only the fields its
     * block assigns.
     */
    fun newBuilder() = Builder()
        .newListerItemTemplates(this.newListerItemTemplates)
        .goal(this.goal)
        .description(this.description)
        .primaryButtonText(this.primaryButtonText)
        .secondaryButtonText(this.secondaryButtonText)
        .unknownFields(this.unknownFields)

    /**
     * A null argument returns this message unchanged.
     */
    override infix operator fun plus(message: GetNewListerOnboardResponse?): GetNewListerOnboardResponse {
        return protoMergeImpl(this, message)
    }

    fun copy(block: GetNewListerOnboardResponse.Builder.() -> Unit): GetNewListerOnboardResponse {
        return newBuilder().apply(block).build()
    }

    companion object Companion : Message.Companion<GetNewListerOnboardResponse> {

        /**
         * These constants serve as the builder's starting values and as the omit-on-encode test.
         * Because the string defaults are vars, reassigning one changes both behaviours at once.
         */
        const val DEFAULT_GOAL: Int = 0

        @JvmField
        val DEFAULT_NEW_LISTER_ITEM_TEMPLATES: List<NewListerItemTemplate> = emptyList()

        @JvmField
        var DEFAULT_DESCRIPTION: String = ""

        @JvmField
        var DEFAULT_PRIMARY_BUTTON_TEXT: String = ""

        @JvmField
        var DEFAULT_SECONDARY_BUTTON_TEXT: String = ""

        @JvmStatic
        @Throws(IOException::class)
        fun decode(arr: ByteArray): GetNewListerOnboardResponse {
            return protoUnmarshal(arr)
        }

        /**
         * Applies the block to an all-default instance. For example, with { goal = 3 } gives goal
         * 3 with an empty list and empty strings.
         */
        fun with(block: Builder.() -> Unit) = GetNewListerOnboardResponse().copy(block)

        /**
         * Each tag is (field number << 3) | wire type. So 10 is field 1 length-delimited, 16 is
         * field 2 varint, and 26, 34 and 42 are fields 3 to 5 length-delimited. Tag 0 ends the
         * loop. A repeated scalar tag overwrites the earlier value, so the last occurrence wins.
         */
        @Throws(IOException::class)
        override fun protoUnmarshal(unmarshaller: Unmarshaller): GetNewListerOnboardResponse {
            var newListerItemTemplates: List<NewListerItemTemplate> = emptyList()
            var goal: Int = 0
            var description: String = ""
            var primaryButtonText: String = ""
            var secondaryButtonText: String = ""

            loop@ while (true) {
                when (unmarshaller.readTag()) {
                    0 -> break@loop
                    // The running list is passed in and the result is reassigned, because field 1
                    // may occur many times in the stream.
                    10 -> newListerItemTemplates =
                        unmarshaller.readRepeatedMessage(newListerItemTemplates, NewListerItemTemplate, true)
                    16 -> goal = unmarshaller.readInt32()
                    26 -> description = unmarshaller.readString()
                    34 -> primaryButtonText = unmarshaller.readString()
                    42 -> secondaryButtonText = unmarshaller.readString()
                    else -> unmarshaller.unknownField()
                }
            }

            // Attaches whatever the unmarshaller collected from the else branch during the loop.
            return Builder()
                .newListerItemTemplates(newListerItemTemplates)
                .goal(goal)
                .description(description)
                .primaryButtonText(primaryButtonText)
                .secondaryButtonText(secondaryButtonText)
                .unknownFields(unmarshaller.unknownFields())
                .build()
        }
    }

    /**
     * Compares every field, including unknownFields, so two messages that differ only in
     * unrecognized data are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is GetNewListerOnboardResponse) return false
        if (newListerItemTemplates != other.newListerItemTemplates) return false
        if (goal != other.goal) return false
        if (description != other.description) return false
        if (primaryButtonText != other.primaryButtonText) return false
        if (secondaryButtonText != other.secondaryButtonText) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    /**
     * Combines the same fields as equals with the usual multiplier of 31, so equal messages
     * produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = newListerItemTemplates.hashCode()
        result = result * 31 + goal.hashCode()
        result = result * 31 + description.hashCode()
        result = result * 31 + primaryButtonText.hashCode()
        result = result * 31 + secondaryButtonText.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    /**
     * Recomputed on every read, not cached.
     */
    override val protoSize: Int
        get() = protoSizeImpl(this)

    @Throws(IOException::class)
    override fun protoUnmarshal(arr: ByteArray) = super.protoUnmarshal(arr)

    @Throws(IOException::class)
    override fun protoUnmarshal(unmarshaller: Unmarshaller): GetNewListerOnboardResponse =
        Companion.protoUnmarshal(unmarshaller)

    override fun protoMarshal(marshaller: Marshaller) =
        protoMarshalImpl(this, marshaller)

    /**
     * Writes fields in field-number order and omits defaults, so an all-default message with no
     * unknown fields encodes to zero bytes. For example, goal = 5 alone produces tag byte 0x10
     * followed by varint 0x05.
     */
    fun protoMarshalImpl(message: GetNewListerOnboardResponse, protoMarshal: Marshaller) {
        if (message.newListerItemTemplates.isNotEmpty()) {
            // Each template becomes its own tag-10 entry, which matches how the decoder reads
            // field 1.
            message.newListerItemTemplates.forEach { listerItemTemplate: NewListerItemTemplate ->
                protoMarshal.writeTag(10).writeMessage(listerItemTemplate)
            }
        }
        if (message.goal != DEFAULT_GOAL) {
            protoMarshal.writeTag(16).writeInt32(message.goal)
        }
        if (message.description != DEFAULT_DESCRIPTION) {
            protoMarshal.writeTag(26).writeString(message.description)
        }
        if (message.primaryButtonText != DEFAULT_PRIMARY_BUTTON_TEXT) {
            protoMarshal.writeTag(34).writeString(message.primaryButtonText)
        }
        if (message.secondaryButtonText != DEFAULT_SECONDARY_BUTTON_TEXT) {
            protoMarshal.writeTag(42).writeString(message.secondaryButtonText)
        }
        if (message.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(message.unknownFields)
        }
    }

    /**
     * The result is b with a's templates placed before b's, and a's unknown fields overlaid by b's
     * on the same keys. Scalars come from b even when b holds the default: a.goal = 3 merged with
     * b.goal = 0 gives 0.
     */
    fun protoMergeImpl(
        a: GetNewListerOnboardResponse,
        b: GetNewListerOnboardResponse?
    ): GetNewListerOnboardResponse {
        return b?.copy {
            this.newListerItemTemplates = a.newListerItemTemplates + this.newListerItemTemplates
            // merge unknown fields
            this.unknownFields = a.unknownFields + this.unknownFields
        } ?: a
    }

    /**
     * Must count exactly the fields protoMarshalImpl writes. If the skip conditions here and there
     * diverge, the reported size no longer matches the encoded bytes.
     */
    fun protoSizeImpl(message: GetNewListerOnboardResponse): Int {
        var protoSize = 0
        if (message.newListerItemTemplates.isNotEmpty()) {
            // Counts one field-1 tag per template plus each template's message size, mirroring one
            // writeTag(10) per element.
            protoSize += message.newListerItemTemplates.size * Sizer.tagSize(1) + message.newListerItemTemplates.map {
                Sizer.messageSize(it)
            }.sum()
        }
        if (message.goal != DEFAULT_GOAL) {
            protoSize += Sizer.tagSize(2) + Sizer.int32Size(message.goal)
        }
        if (message.description != DEFAULT_DESCRIPTION) {
            protoSize += Sizer.tagSize(3) + Sizer.stringSize(message.description)
        }
        if (message.primaryButtonText != DEFAULT_PRIMARY_BUTTON_TEXT) {
            protoSize += Sizer.tagSize(4) + Sizer.stringSize(message.primaryButtonText)
        }
        if (message.secondaryButtonText != DEFAULT_SECONDARY_BUTTON_TEXT) {
            protoSize += Sizer.tagSize(5) + Sizer.stringSize(message.secondaryButtonText)
        }

        // include unknown fields
        protoSize += message.unknownFields.map { it.value.size() }.sum()

        // Unknown fields are added unconditionally, since an empty map sums to 0.
        return protoSize
    }
}
