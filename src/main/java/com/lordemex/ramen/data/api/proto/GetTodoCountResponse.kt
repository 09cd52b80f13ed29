package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class GetTodoCountResponse : Message<GetTodoCountResponse>, Serializable {
    
    var count: Int = 0
        private set
    
    /**
     * A value equal to DEFAULT_COUNTS_BY_ACTION is left out when encoding.
     */
    var countsByAction: TodoActionCounts = TodoActionCounts()
        private set
    
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override fun equals(other: Any?): Boolean =
        other is GetTodoCountResponse && count == other.count && countsByAction == other.countsByAction && unknownFields == other.unknownFields

    /**
     * Combines the three field hashes with multiplier 31, so messages that are equal under equals
     * get the same hash.
     */
    override fun hashCode(): Int = 31 * (31 * count.hashCode() + countsByAction.hashCode()) + unknownFields.hashCode()

    override val protoSize: Int
        get() = protoSizeImpl()

    fun copy(block: Builder.() -> Unit): GetTodoCountResponse = newBuilder().apply(block).build()

    fun newBuilder(): Builder = Builder().count(count).countsByAction(countsByAction).unknownFields(unknownFields)

    fun encode(): ByteArray = protoMarshal()

    class Builder {
        var count: Int = DEFAULT_COUNT
        var countsByAction: TodoActionCounts = DEFAULT_COUNTS_BY_ACTION
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun build(): GetTodoCountResponse {
            val message = GetTodoCountResponse()
            message.count = count
            message.countsByAction = countsByAction
            message.unknownFields = unknownFields
            return message
        }

        // A null input resets the field to its default rather than leaving the earlier value.
        fun count(count: Int?): Builder = apply { this.count = count ?: DEFAULT_COUNT }
        fun countsByAction(countsByAction: TodoActionCounts?): Builder = apply { this.countsByAction = countsByAction ?: DEFAULT_COUNTS_BY_ACTION }
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }
    }

    companion object : Message.Companion<GetTodoCountResponse> {
        @JvmField
        val DEFAULT_COUNT: Int = 0

        @JvmField
        val DEFAULT_COUNTS_BY_ACTION: TodoActionCounts = TodoActionCounts()

        fun with(block: Builder.() -> Unit): GetTodoCountResponse = GetTodoCountResponse().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): GetTodoCountResponse = protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetTodoCountResponse {
            var count = 0
            var countsByAction = TodoActionCounts()
            while (true) {
                // Tag 8 is field 1 as a varint, and tag 18 is field 2 as length-delimited. A later
                // occurrence of either tag replaces the earlier value, and a tag of 0 ends
                // decoding.
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder().count(count).countsByAction(countsByAction)
                        .unknownFields(protoUnmarshal.unknownFields()).build()
                    8 -> count = protoUnmarshal.readInt32()
                    18 -> countsByAction = protoUnmarshal.readMessage(TodoActionCounts.Companion)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetTodoCountResponse = Companion.protoUnmarshal(protoUnmarshal)

    override fun plus(response: GetTodoCountResponse?): GetTodoCountResponse {
        return protoMergeImpl(response)
    }

    fun GetTodoCountResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        // A count of 0 writes nothing. A count of 5 writes tag 8 followed by the int32 value 5.
        if (count != DEFAULT_COUNT) {
            protoMarshal.writeTag(8).writeInt32(count)
        }
        if (countsByAction != DEFAULT_COUNTS_BY_ACTION) {
            protoMarshal.writeTag(18).writeMessage(countsByAction)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    fun GetTodoCountResponse.protoMergeImpl(response: GetTodoCountResponse?): GetTodoCountResponse {
        return if (response != null) {
            response.copy {
                countsByAction = this@protoMergeImpl.countsByAction + response.countsByAction ?: countsByAction
                unknownFields = this@protoMergeImpl.unknownFields + response.unknownFields
            } ?: this
        } else {
            this
        }
    }

    fun GetTodoCountResponse.protoSizeImpl(): Int {
        var __OKIO_INT_protoSize = 0
        // Mirrors the checks in protoMarshalImpl; if one changes without the other, protoSize no
        // longer matches the encoded length.
        if (count != DEFAULT_COUNT) {
            __OKIO_INT_protoSize += Sizer.tagSize(1) + Sizer.int32Size(count)
        }
        if (countsByAction != DEFAULT_COUNTS_BY_ACTION) {
            __OKIO_INT_protoSize += Sizer.tagSize(2) + Sizer.messageSize(countsByAction)
        }
        // Each kept unknown field adds its own encoded size, matching writeUnknownFields in
        // protoMarshalImpl.
        for ((_, __OKIO_INT_unknownField) in unknownFields) {
            __OKIO_INT_protoSize += __OKIO_INT_unknownField.size()
        }
        return __OKIO_INT_protoSize
    }
}
