/*
 * Holds a protobuf message with one int32 field, count, plus any unrecognised fields, and converts
 * it to and from the wire format. Instances cannot be changed from outside; new values are made
 * through Builder, via copy, with or newBuilder. Encoding goes through protoMarshal to
 * protoMarshalImpl, which writes count only when it differs from DEFAULT_COUNT. Decoding goes
 * through the companion's protoUnmarshal, which reads tags until 0 and then builds the result.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class DeleteSearchConditionResponse : Message<DeleteSearchConditionResponse>, Serializable {
    /**
     * Field 1: int32 count = 1;
     */
    var count: Int = DEFAULT_COUNT
        /**
         * Only Builder.build assigns this field, so an instance keeps its values once built.
         */
        private set
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    /**
     * Returns a new message, starting from this one's values with block applied; the receiver is
     * left unchanged.
     */
    fun copy(block: DeleteSearchConditionResponse.Builder.() -> Unit): DeleteSearchConditionResponse {
        return newBuilder().apply(block).build()
    }

    fun encode(): ByteArray = this.protoMarshal()

    override fun equals(other: Any?): Boolean = other is DeleteSearchConditionResponse &&
            other.count == this.count && other.unknownFields == this.unknownFields

    override fun hashCode(): Int {
        val fieldsHash = this.count.hashCode()
        return fieldsHash * 31 + unknownFields.hashCode()
    }

    fun newBuilder(): Builder = Builder().count(this.count).unknownFields(this.unknownFields)

    override fun plus(message: DeleteSearchConditionResponse?): DeleteSearchConditionResponse {
        return protoMergeImpl(message)
    }

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): DeleteSearchConditionResponse {
        return Companion.protoUnmarshal(protoUnmarshal)
    }

    override val protoSize: Int
        get() {
            var _size: Int = protoSizeImpl()
            return _size
        }

    fun DeleteSearchConditionResponse.protoSizeImpl(): Int {
        var _size: Int = 0
        // A count of 0 is omitted, so a message with count 0 and no unknown fields has size 0.
        if (this.count != DEFAULT_COUNT) {
            _size += Sizer.tagSize(1)
            _size += Sizer.int32Size(this.count)
        }
        for (field in this.unknownFields) {
            _size += field.value.size()
        }
        return _size
    }

    /**
     * The result keeps other's count, even when it is 0: this count 3 merged with other count 0
     * gives 0. Unknown fields are combined, and other's entry wins on a shared key. A null other
     * returns this.
     */
    fun DeleteSearchConditionResponse.protoMergeImpl(other: DeleteSearchConditionResponse?): DeleteSearchConditionResponse {
        // inside the block, unknownFields is the builder's copy of other's fields
        return other?.copy { unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields } ?: this
    }

    fun DeleteSearchConditionResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        if (this.count != DEFAULT_COUNT) {
            // Tag 8 is field 1 with wire type 0 (varint): (1 shl 3) or 0.
            protoMarshal.writeTag(8)
              .writeInt32(this.count)
        }
        if (this.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(this.unknownFields)
        }
    }

    class Builder {
        var count: Int = DEFAULT_COUNT
        var unknownFields: Map<Int, UnknownField> = mapOf()

        fun count(count: Int?): Builder {
            // A null argument resets count to DEFAULT_COUNT.
            this.count = count ?: DEFAULT_COUNT
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        fun build(): DeleteSearchConditionResponse {
            val result = DeleteSearchConditionResponse()
            result.count = this.count
            result.unknownFields = this.unknownFields
            return result
        }
    }

    companion object : Message.Companion<DeleteSearchConditionResponse> {
        const val DEFAULT_COUNT: Int = 0

        fun with(block: DeleteSearchConditionResponse.Builder.() -> Unit): DeleteSearchConditionResponse {
            // Starts from a default instance, so fields that block does not set keep their
            // defaults.
            return DeleteSearchConditionResponse().copy(block)
        }

        @JvmStatic
        fun decode(arr: ByteArray): DeleteSearchConditionResponse = this.protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): DeleteSearchConditionResponse {
            var count: Int = DeleteSearchConditionResponse.DEFAULT_COUNT
            while (true) {
                val tag = protoUnmarshal.readTag()
                // Tag 0 ends the loop. A repeated tag 8 overwrites count, so the last value wins.
                // Any other tag goes to unknownField(), and the unmarshaller's unknownFields()
                // supplies those fields when the result is built.
                when (tag) {
                    0 -> return DeleteSearchConditionResponse.Builder()
                    .count(count)
                    .unknownFields(protoUnmarshal.unknownFields())
                    .build()
                    8 -> count = protoUnmarshal.readInt32()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
