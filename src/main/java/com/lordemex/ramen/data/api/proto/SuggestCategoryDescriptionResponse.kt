/*
 * Holds one optional string field, description, as a protobuf message, along with any fields read
 * from input that the schema does not define. Decoding goes through the companion's
 * protoUnmarshal, which reads tags until it sees tag 0 and passes the values to a Builder.
 * Encoding goes through protoMarshal, and protoSize must count exactly the fields that
 * protoMarshal writes. The setters are private, so copy, plus and with all make new objects by
 * filling a Builder from existing values, applying changes and building.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

@Suppress("RemoveExplicitTypeArguments")
class SuggestCategoryDescriptionResponse : Message<SuggestCategoryDescriptionResponse>, Serializable {

    /**
     * Description.
     *
     * Tag number 1.
     */
    var description: String = DEFAULT_DESCRIPTION
        private set

    /**
     * Map of fields in the byte array being parsed, but which aren't defined in the schema.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Merges by copying the incoming response, so its description replaces this one even when it
     * is the default. Unknown fields are joined, and the incoming entries win on duplicate tag
     * numbers. A null response returns this object unchanged.
     */
    @Suppress("DuplicatedCode", "UNUSED_PARAMETER")
    fun SuggestCategoryDescriptionResponse.protoMergeImpl(
        response: SuggestCategoryDescriptionResponse?
    ): SuggestCategoryDescriptionResponse = response?.copy {
        unknownFields = this@protoMergeImpl.unknownFields + response.unknownFields
    } ?: this

    override operator fun plus(response: SuggestCategoryDescriptionResponse?): SuggestCategoryDescriptionResponse = protoMergeImpl(
        response
    )

    /**
     * Counts bytes the same way protoMarshalImpl writes them: a description equal to
     * DEFAULT_DESCRIPTION adds nothing, otherwise one tag plus the string size is added, and each
     * unknown field adds its own recorded size.
     */
    @Suppress("DuplicatedCode", "UNUSED_PARAMETER")
    fun SuggestCategoryDescriptionResponse.protoSizeImpl(): Int {
        var protoSize = 0

        if (description != DEFAULT_DESCRIPTION) {
            val message = this
            protoSize += Sizer.tagSize(1)
            protoSize += message.description.let { Sizer.stringSize(it) }
        }

        unknownFields.forEach { (_, value) -> protoSize += value.size() }

        return protoSize
    }

    @Suppress("DuplicatedCode")
    fun SuggestCategoryDescriptionResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        if (description != DEFAULT_DESCRIPTION) {
            // Tag 10 is field number 1 shifted left three bits, combined with wire type 2, the
            // length-delimited type used for strings.
            protoMarshal.writeTag(10).writeString(description)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SuggestCategoryDescriptionResponse =
        Companion.protoUnmarshal(protoUnmarshal)

    @Suppress("RemoveExplicitTypeArguments")
    override fun equals(other: Any?): Boolean = other is SuggestCategoryDescriptionResponse &&
            description == other.description &&
            unknownFields == other.unknownFields

    /**
     * Uses the same two values that equals compares, so equal messages get equal hashes.
     */
    override fun hashCode(): Int = description.hashCode() * 31 + unknownFields.hashCode()

    /**
     * Starts from a Builder preloaded with this object's values, so the block only sets what
     * changes, and this object itself is left as it is.
     */
    fun copy(block: Builder.() -> Unit): SuggestCategoryDescriptionResponse {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    fun encode(): ByteArray = protoMarshal()

    fun newBuilder(): Builder = Builder()
        .description(description)
        .unknownFields(unknownFields)

    companion object : Message.Companion<SuggestCategoryDescriptionResponse> {
        @Suppress("RemoveExplicitTypeArguments")
        @JvmField
        val DEFAULT_DESCRIPTION = ""

        @JvmStatic
        fun decode(arr: ByteArray): SuggestCategoryDescriptionResponse = protoUnmarshal(arr)

        @Suppress("RemoveExplicitTypeArguments")
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SuggestCategoryDescriptionResponse {
            var description: String = ""

            loop@ while (true) {
                // Any tag other than 10 goes to unknownField, so it can come back through
                // unknownFields() when the result is built.
                when (protoUnmarshal.readTag()) {
                    // A tag of 0 ends the input.
                    0 -> break@loop
                    // If field 1 appears more than once, only the last value read is kept.
                    10 -> description = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }

            return SuggestCategoryDescriptionResponse.Builder()
                    .description(description)
                    .unknownFields(protoUnmarshal.unknownFields())
                    .build()
         }

        // Starts from a newly constructed instance, so any field the block does not set keeps its
        // default.
        fun with(block: SuggestCategoryDescriptionResponse.Builder.() -> Unit): SuggestCategoryDescriptionResponse = SuggestCategoryDescriptionResponse().copy(block)
    }

    /**
    * Builder for [SuggestCategoryDescriptionResponse].
    */
    class Builder {
        var description: String = DEFAULT_DESCRIPTION
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun description(description: String?): Builder {
            // Null becomes the default, so a built message never holds a null description.
            this.description = description ?: DEFAULT_DESCRIPTION
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        fun build(): SuggestCategoryDescriptionResponse = SuggestCategoryDescriptionResponse().also {
            it.description = description
            it.unknownFields = unknownFields
        }
    }
}
