/*
 * Encodes a request carrying two int32 values, categoryId and conditionId, as a protobuf message,
 * and decodes it back, through the jp.co.panpanini Marshaller, Unmarshaller and Sizer. The
 * companion's tag loop reads the wire form and hands the values to Builder, the only code that
 * sets the privately settable properties; copy, with and newBuilder reuse it. Marshalling and
 * sizing both leave out any field equal to its zero default, and protoSize must agree with what
 * protoMarshalImpl writes. Unrecognised tags survive a decode-and-encode round trip as unknown
 * fields.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ShouldCaptureImeiRequest : Message<ShouldCaptureImeiRequest>, Serializable {
    var categoryId: Int = 0
        private set
    var conditionId: Int = 0
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set
    
    companion object : Message.Companion<ShouldCaptureImeiRequest> {
        @JvmField
        val DEFAULT_CATEGORY_ID: Int = 0
        @JvmField
        val DEFAULT_CONDITION_ID: Int = 0
        /**
         * Starts from an all-default instance and applies block to a Builder; any field the block
         * leaves alone stays 0.
         */
        fun with(block: Builder.() -> Unit): ShouldCaptureImeiRequest = ShouldCaptureImeiRequest().copy(block)
        @JvmStatic
        fun decode(arr: ByteArray): ShouldCaptureImeiRequest = protoUnmarshal(arr)
        /**
         * Tag 8 is field 1 and tag 16 is field 2, both with the varint wire type (field shl 3).
         * readTag returning 0 ends the loop. A field absent from the input stays 0, so a missing
         * value and an explicit 0 decode the same. If a tag repeats, the last value read wins.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ShouldCaptureImeiRequest {
            var categoryId: Int = com.lordemex.ramen.data.api.proto.ShouldCaptureImeiRequest.Companion.DEFAULT_CATEGORY_ID
            var conditionId: Int = com.lordemex.ramen.data.api.proto.ShouldCaptureImeiRequest.Companion.DEFAULT_CONDITION_ID
            unmarshalLoop@ while (true) {
                val int: Int = protoUnmarshal.readTag()
                when(int) {
                    0 -> break@unmarshalLoop
                    8 -> categoryId = protoUnmarshal.readInt32()
                    16 -> conditionId = protoUnmarshal.readInt32()
                    else -> protoUnmarshal.unknownField()
                }
            }
            return com.lordemex.ramen.data.api.proto.ShouldCaptureImeiRequest.Builder().categoryId(categoryId).conditionId(conditionId).unknownFields(protoUnmarshal.unknownFields()).build()
        }
    }
    
    override val protoSize: Int get() = protoSizeImpl()
    
    fun copy(block: Builder.() -> Unit): ShouldCaptureImeiRequest = newBuilder().apply(block).build()
    fun encode(): ByteArray = protoMarshal()
    /**
     * Unknown fields take part in equality, alongside both ints.
     */
    override fun equals(other: Any?): Boolean = other is com.lordemex.ramen.data.api.proto.ShouldCaptureImeiRequest && this.categoryId == other.categoryId && this.conditionId == other.conditionId && this.unknownFields == other.unknownFields
    /**
     * Combines the fields in order. For example, categoryId 3 and conditionId 2 give (3*31+2)*31 =
     * 2945, plus the unknown-field hash.
     */
    override fun hashCode(): Int = (this.categoryId.hashCode() * 31 + this.conditionId.hashCode()) * 31 + this.unknownFields.hashCode()
    fun newBuilder(): Builder = Builder().categoryId(categoryId).conditionId(conditionId).unknownFields(unknownFields)
    fun ShouldCaptureImeiRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        // A zero categoryId writes nothing. categoryId 5 writes key 8 followed by the varint 5.
        if (categoryId != com.lordemex.ramen.data.api.proto.ShouldCaptureImeiRequest.Companion.DEFAULT_CATEGORY_ID) protoMarshal.writeTag(8).writeInt32(categoryId)
        if (conditionId != com.lordemex.ramen.data.api.proto.ShouldCaptureImeiRequest.Companion.DEFAULT_CONDITION_ID) protoMarshal.writeTag(16).writeInt32(conditionId)
        if (!unknownFields.isEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }
    /**
     * The result keeps other's categoryId and conditionId even when they are 0. Unknown fields are
     * combined, with other's entries overriding those with the same key. A null other yields this
     * unchanged.
     */
    fun ShouldCaptureImeiRequest.protoMergeImpl(plus: ShouldCaptureImeiRequest?): ShouldCaptureImeiRequest = plus?.copy {
        this.unknownFields = this@protoMergeImpl.unknownFields + plus.unknownFields
    } ?: this
    fun ShouldCaptureImeiRequest.protoSizeImpl(): Int {
        var protoSize = 0
        // Field numbers 1 and 2 here correspond to tags 8 and 16 in protoMarshalImpl. The default
        // checks must stay identical in both places, or the computed size will not match the bytes
        // written.
        if (categoryId != com.lordemex.ramen.data.api.proto.ShouldCaptureImeiRequest.Companion.DEFAULT_CATEGORY_ID) protoSize += Sizer.tagSize(1) + Sizer.int32Size(categoryId)
        if (conditionId != com.lordemex.ramen.data.api.proto.ShouldCaptureImeiRequest.Companion.DEFAULT_CONDITION_ID) protoSize += Sizer.tagSize(2) + Sizer.int32Size(conditionId)
        // Each unknown field adds its own stored size.
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }
    override operator fun plus(other: ShouldCaptureImeiRequest?): ShouldCaptureImeiRequest = protoMergeImpl(other)
    override fun protoMarshal(marshaller: Marshaller) = this.protoMarshalImpl(marshaller)
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ShouldCaptureImeiRequest = Companion.protoUnmarshal(protoUnmarshal)
    
    /**
     * A mutable staging object. Its setters return the builder for chaining, and build copies the
     * current values into a new message.
     */
    class Builder() {
        var categoryId: Int = com.lordemex.ramen.data.api.proto.ShouldCaptureImeiRequest.Companion.DEFAULT_CATEGORY_ID
        
        var conditionId: Int = com.lordemex.ramen.data.api.proto.ShouldCaptureImeiRequest.Companion.DEFAULT_CONDITION_ID
        
        var unknownFields: Map<Int, UnknownField> = emptyMap()
        fun build(): ShouldCaptureImeiRequest {
            val request = ShouldCaptureImeiRequest()
            request.categoryId = categoryId
            request.conditionId = conditionId
            request.unknownFields = unknownFields
            return request
        }
        
        // Null resets the value to the 0 default, so categoryId(null) and categoryId(0) both leave
        // field 1 out of the encoding.
        fun categoryId(categoryId: Int?): Builder {
            this.categoryId = categoryId ?: com.lordemex.ramen.data.api.proto.ShouldCaptureImeiRequest.Companion.DEFAULT_CATEGORY_ID
            return this
        }
        
        // As with categoryId, null falls back to 0, which leaves field 2 unwritten.
        fun conditionId(conditionId: Int?): Builder {
            this.conditionId = conditionId ?: com.lordemex.ramen.data.api.proto.ShouldCaptureImeiRequest.Companion.DEFAULT_CONDITION_ID
            return this
        }
        
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }
    }
}
