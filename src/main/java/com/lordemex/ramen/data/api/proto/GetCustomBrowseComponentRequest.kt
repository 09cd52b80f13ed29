/*
 * Holds a request whose only field is a search criteria message and converts it to and from
 * protobuf wire bytes. Building goes through Builder, because the properties have private setters:
 * newBuilder copies the current values into a Builder, and copy runs a block on it and builds a
 * new instance. protoMarshalImpl and protoSizeImpl skip the same default-valued field, so the
 * computed size matches the bytes written. The companion decodes bytes by reading tags into a
 * local variable and then hands the result to a Builder.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class GetCustomBrowseComponentRequest : Message<GetCustomBrowseComponentRequest>, Serializable {
    /**
     * Only code inside this class, such as Builder.build, can assign this, so an instance does not
     * change after it is built.
     */
    var criteria: SearchCriteria = SearchCriteria()
        private set
    /**
     * Keeps fields that were decoded under tags this class does not recognise, so re-encoding
     * writes them back out.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override val protoSize: Int
        get() = protoSizeImpl()

    fun encode(): ByteArray = protoMarshal()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetCustomBrowseComponentRequest =
        Companion.protoUnmarshal(protoUnmarshal)

    override operator fun plus(other: GetCustomBrowseComponentRequest?): GetCustomBrowseComponentRequest =
        protoMergeImpl(other)

    /**
     * Combines the same two properties that equals compares, so equal instances produce equal
     * hashes.
     */
    override fun hashCode(): Int {
        var result = criteria.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (other !is GetCustomBrowseComponentRequest) {
            return false
        }
        return criteria == other.criteria && unknownFields == other.unknownFields
    }

    fun newBuilder(): GetCustomBrowseComponentRequest.Builder = Builder().apply {
        criteria(this@GetCustomBrowseComponentRequest.criteria)
        unknownFields(this@GetCustomBrowseComponentRequest.unknownFields)
    }

    /**
     * Runs the block on a Builder pre-filled from this instance and returns a new object, leaving
     * this one untouched.
     */
    fun copy(block: GetCustomBrowseComponentRequest.Builder.() -> Unit):
        GetCustomBrowseComponentRequest = newBuilder().also(block).build()

    fun GetCustomBrowseComponentRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        // A criteria equal to an empty SearchCriteria is not written, so a default request encodes
        // to zero bytes; tag 10 is field 1 with wire type 2, (1 << 3) | 2.
        if (criteria != GetCustomBrowseComponentRequest.DEFAULT_CRITERIA) {
            protoMarshal.writeTag(10).writeMessage(criteria)
        }

        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // The field-wise merge is applied to a copy of [other]; the receiver is returned when [other] is null.
    fun GetCustomBrowseComponentRequest.protoMergeImpl(
        other: GetCustomBrowseComponentRequest?,
    ): GetCustomBrowseComponentRequest = other?.copy {
        // The merged criteria is this criteria plus other's, through SearchCriteria's own plus;
        // for the unknown-field maps, an entry in other replaces one with the same key in this.
        criteria = this@protoMergeImpl.criteria?.plus(other.criteria) ?: criteria
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    fun GetCustomBrowseComponentRequest.protoSizeImpl(): Int {
        var protoSize = 0

        // This must skip exactly what protoMarshalImpl skips, or the reported size would not match
        // the encoded bytes.
        if (criteria != GetCustomBrowseComponentRequest.DEFAULT_CRITERIA) {
            protoSize += Sizer.tagSize(1) + Sizer.messageSize(criteria)
        }

        for ((_, value) in unknownFields) {
            protoSize += value.size()
        }

        return protoSize
    }

    companion object : Message.Companion<GetCustomBrowseComponentRequest> {
        @JvmField
        val DEFAULT_CRITERIA = SearchCriteria()

        fun with(block: GetCustomBrowseComponentRequest.Builder.() -> Unit):
            GetCustomBrowseComponentRequest = GetCustomBrowseComponentRequest().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): GetCustomBrowseComponentRequest = protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller):
            GetCustomBrowseComponentRequest {
            var _criteria: SearchCriteria = SearchCriteria()

            // A zero tag, which protobuf never assigns to a field, ends the loop.
            while (true) {
                val tag = protoUnmarshal.readTag()
                if (tag == 0) {
                    break
                }
                when (tag) {
                    // If tag 10 appears twice, the second message replaces the first and is not
                    // merged with it.
                    10 -> _criteria = protoUnmarshal.readMessage(SearchCriteria)

                    else -> protoUnmarshal.unknownField()
                }
            }

            return GetCustomBrowseComponentRequest.Builder().criteria(_criteria)
                .unknownFields(protoUnmarshal.unknownFields()).build()
        }
    }

    class Builder {
        var criteria: SearchCriteria = DEFAULT_CRITERIA
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * A null argument falls back to DEFAULT_CRITERIA, so a built request never holds a null
         * criteria.
         */
        fun criteria(criteria: SearchCriteria?) = apply {
            this.criteria = criteria ?: DEFAULT_CRITERIA
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
            this.unknownFields = unknownFields
        }

        fun build(): GetCustomBrowseComponentRequest = GetCustomBrowseComponentRequest().also {
            it.criteria = criteria
            it.unknownFields = unknownFields
        }
    }
}
