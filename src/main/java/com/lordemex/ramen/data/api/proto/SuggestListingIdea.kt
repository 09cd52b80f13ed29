/*
 * Wraps one nested SearchCriteria message as field 1, along with fields from input that the schema
 * does not define. The companion's protoUnmarshal reads tags until it sees tag 0, decodes field 1
 * through SearchCriteria's own companion, and passes the results to a Builder. protoMarshal writes
 * the criteria only when they differ from DEFAULT_CRITERIA, and protoSize counts the same bytes.
 * The setters are private, so new values come only from a Builder, through copy, plus or with.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

@Suppress("RemoveExplicitTypeArguments")
class SuggestListingIdea : Message<SuggestListingIdea>, Serializable {

    /**
     * Search criteria.
     *
     * Tag number 1.
     */
    var criteria: SearchCriteria = SearchCriteria()
        private set

    /**
     * Map of fields in the byte array being parsed, but which aren't defined in the schema.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * The criteria are not simply overwritten: this object's criteria are combined with the
     * incoming ones through SearchCriteria's plus, so SearchCriteria decides how they merge.
     * Unknown fields are joined, and incoming entries win on duplicate tag numbers. A null idea
     * returns this object.
     */
    @Suppress("DuplicatedCode", "UNUSED_PARAMETER")
    fun SuggestListingIdea.protoMergeImpl(
        idea: SuggestListingIdea?
    ): SuggestListingIdea = idea?.copy {
        criteria = this@protoMergeImpl.criteria?.plus(idea.criteria) ?: criteria
        unknownFields = this@protoMergeImpl.unknownFields + idea.unknownFields
    } ?: this

    override operator fun plus(idea: SuggestListingIdea?): SuggestListingIdea = protoMergeImpl(
        idea
    )

    @Suppress("DuplicatedCode", "UNUSED_PARAMETER")
    fun SuggestListingIdea.protoSizeImpl(): Int {
        var protoSize = 0

        // Compares with DEFAULT_CRITERIA through SearchCriteria's equals. protoMarshalImpl makes
        // the same check, so the size and the written bytes stay in step.
        if (criteria != DEFAULT_CRITERIA) {
            val message = this
            protoSize += Sizer.tagSize(1)
            protoSize += message.criteria.let { Sizer.messageSize(it) }
        }

        unknownFields.forEach { (_, value) -> protoSize += value.size() }

        return protoSize
    }

    @Suppress("DuplicatedCode")
    fun SuggestListingIdea.protoMarshalImpl(protoMarshal: Marshaller) {
        if (criteria != DEFAULT_CRITERIA) {
            // Tag 10 is field 1 with the length-delimited wire type, which nested messages share
            // with strings.
            protoMarshal.writeTag(10).writeMessage(criteria)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SuggestListingIdea =
        Companion.protoUnmarshal(protoUnmarshal)

    @Suppress("RemoveExplicitTypeArguments")
    override fun equals(other: Any?): Boolean = other is SuggestListingIdea &&
            criteria == other.criteria &&
            unknownFields == other.unknownFields

    /**
     * Uses the same two values that equals compares, so equal messages get equal hashes.
     */
    override fun hashCode(): Int = criteria.hashCode() * 31 + unknownFields.hashCode()

    fun copy(block: Builder.() -> Unit): SuggestListingIdea {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    fun encode(): ByteArray = protoMarshal()

    fun newBuilder(): Builder = Builder()
        .criteria(criteria)
        .unknownFields(unknownFields)

    companion object : Message.Companion<SuggestListingIdea> {
        @Suppress("RemoveExplicitTypeArguments")
        @JvmField
        val DEFAULT_CRITERIA = SearchCriteria()

        @JvmStatic
        fun decode(arr: ByteArray): SuggestListingIdea = protoUnmarshal(arr)

        @Suppress("RemoveExplicitTypeArguments")
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SuggestListingIdea {
            // If field 1 never appears, the result holds this newly constructed SearchCriteria.
            var criteria: SearchCriteria = SearchCriteria()

            loop@ while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> break@loop
                    // Passing the SearchCriteria companion lets readMessage decode the nested
                    // bytes. If field 1 is repeated, only the last message read is kept.
                    10 -> criteria = protoUnmarshal.readMessage(SearchCriteria)
                    else -> protoUnmarshal.unknownField()
                }
            }

            return SuggestListingIdea.Builder()
                    .criteria(criteria)
                    .unknownFields(protoUnmarshal.unknownFields())
                    .build()
         }

        // Starts from a newly constructed instance, so criteria the block leaves alone stay at
        // their default.
        fun with(block: SuggestListingIdea.Builder.() -> Unit): SuggestListingIdea = SuggestListingIdea().copy(block)
    }

    /**
    * Builder for [SuggestListingIdea].
    */
    class Builder {
        var criteria: SearchCriteria = DEFAULT_CRITERIA
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun criteria(criteria: SearchCriteria?): Builder {
            // Null becomes DEFAULT_CRITERIA, so every builder given null ends up holding that same
            // shared object.
            this.criteria = criteria ?: DEFAULT_CRITERIA
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        /**
         * The builder is nested inside the message class, which is why build can use the private
         * setters.
         */
        fun build(): SuggestListingIdea = SuggestListingIdea().also {
            it.criteria = criteria
            it.unknownFields = unknownFields
        }
    }
}
