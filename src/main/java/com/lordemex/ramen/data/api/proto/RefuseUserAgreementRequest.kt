/*
 * Carries a list of strings as repeated protobuf field 1, together with unrecognised fields, and
 * encodes and decodes it on the wire. Its values are set only through Builder, which is reached by
 * copy, by with, or by the companion decoder, which loops over tags until it reads 0. Sizing and
 * marshalling both emit nothing for an empty list; otherwise they emit one tag and one string per
 * entry, so a list of three strings gives three tagged entries. Merging with plus appends the
 * other list to this one.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class RefuseUserAgreementRequest : Message<RefuseUserAgreementRequest>, Serializable {
    var kinds: List<String> = emptyList()
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override val protoSize: Int
        get() = protoSizeImpl(this)

    override fun equals(other: Any?): Boolean = other is RefuseUserAgreementRequest && kinds == other.kinds && unknownFields == other.unknownFields

    override fun hashCode(): Int = 31 * kinds.hashCode() + unknownFields.hashCode()

    fun copy(block: Builder.() -> Unit): RefuseUserAgreementRequest = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    fun newBuilder(): Builder = Builder().kinds(kinds).unknownFields(unknownFields)

    override operator fun plus(request: RefuseUserAgreementRequest?): RefuseUserAgreementRequest = protoMergeImpl(this, request)

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(this, marshaller)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): RefuseUserAgreementRequest = Companion.protoUnmarshal(protoUnmarshal)

    companion object : Message.Companion<RefuseUserAgreementRequest> {
        @JvmField
        val DEFAULT_KINDS: List<String> = emptyList()

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): RefuseUserAgreementRequest {
            var _kinds: List<String> = emptyList()

            while (true) {
                when (protoUnmarshal.readTag()) {
                    // Each tag-10 entry passes the list gathered so far back into readRepeated.
                    // This way entries spread through the input accumulate in order instead of
                    // replacing one another.
                    10 -> _kinds = protoUnmarshal.readRepeated(_kinds, true, protoUnmarshal::readString)
                    0 -> return Builder().kinds(_kinds).unknownFields(protoUnmarshal.unknownFields()).build()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        fun with(block: Builder.() -> Unit): RefuseUserAgreementRequest = RefuseUserAgreementRequest().copy { block() }

        @JvmStatic
        fun decode(arr: ByteArray): RefuseUserAgreementRequest = protoUnmarshal(arr)
    }

    fun protoMergeImpl(request: RefuseUserAgreementRequest, other: RefuseUserAgreementRequest?): RefuseUserAgreementRequest = other?.copy {
        // Repeated fields concatenate, so ["a"] merged with ["b", "c"] gives ["a", "b", "c"], and
        // duplicates are kept.
        kinds = request.kinds + other.kinds
        // Unknown fields form a map union, and other's entry wins on a duplicate field number.
        unknownFields = request.unknownFields + other.unknownFields
    } ?: request

    fun protoSizeImpl(request: RefuseUserAgreementRequest): Int {
        var _size = 0
        // Each entry pays for its own tag. For two entries, the size is 2 * tagSize(1) plus the
        // stringSize of each string.
        if (request.kinds.isNotEmpty()) _size += Sizer.tagSize(1) * request.kinds.size + request.kinds.sumBy{ Sizer.stringSize(it) }
        _size += request.unknownFields.entries.sumBy { it.value.size() }
        return _size
    }

    fun protoMarshalImpl(request: RefuseUserAgreementRequest, protoMarshal: Marshaller) {
        with(protoMarshal) {
            // This writes one tag and one string per entry in list order, which mirrors the sum in
            // protoSizeImpl.
            if (request.kinds.isNotEmpty()) request.kinds.forEach { writeTag(10).writeString(it) }
            if (request.unknownFields.isNotEmpty()) {
                writeUnknownFields(request.unknownFields)
            }
        }
    }

    class Builder {
        var kinds: List<String> = DEFAULT_KINDS

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Null becomes the shared empty DEFAULT_KINDS list, so an instance never holds a null
         * list.
         */
        fun kinds(kinds: List<String>?) = apply { this.kinds = kinds ?: DEFAULT_KINDS }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build(): RefuseUserAgreementRequest {
            val request = RefuseUserAgreementRequest()
            request.kinds = kinds
            request.unknownFields = unknownFields
            return request
        }
    }
}
