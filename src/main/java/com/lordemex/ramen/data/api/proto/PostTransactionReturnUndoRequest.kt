/*
 * Carries one orderId string together with any unrecognised protobuf fields, and reads and writes
 * the protobuf wire form through the jp.co.panpanini Marshaller and Unmarshaller. Only
 * Builder.build assigns the privately set properties, so copy, with and the plus operator all
 * produce new instances from a Builder filled with the current values. Decoding loops over tags
 * until 0, saving field 1 into orderId and sending the rest to the unmarshaller as unknown fields.
 * Encoding skips orderId when it equals DEFAULT_ORDER_ID and then replays the stored unknown
 * fields.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class PostTransactionReturnUndoRequest : Message<PostTransactionReturnUndoRequest>, Serializable {
    var orderId: String = ""
        private set
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    companion object : Message.Companion<PostTransactionReturnUndoRequest> {
        /**
         * Both the Builder default and the skip check in sizing and encoding read this value, so
         * because it is a var, changing it shifts both together.
         */
        @JvmField
        var DEFAULT_ORDER_ID: String = ""

        @JvmStatic
        fun decode(arr: ByteArray): PostTransactionReturnUndoRequest = protoUnmarshal(arr)

        /**
         * The block runs against a Builder seeded from a default instance, so fields the block
         * does not set keep their defaults.
         */
        fun with(block: Builder.() -> Unit): PostTransactionReturnUndoRequest =
            PostTransactionReturnUndoRequest().copy(block)

        /**
         * The loop finishes only through the tag-0 branch, and tags other than 10 are recorded as
         * unknown fields and returned with the built message.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PostTransactionReturnUndoRequest {
            var orderId: String = ""
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // Tag 10 encodes field 1 with wire type 2 (1 × 8 + 2); if field 1 occurs more
                    // than once, the last value read is kept.
                    0 -> return PostTransactionReturnUndoRequest.Builder()
                            .orderId(orderId)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                    // field 1, length-delimited
                    10 -> orderId = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    fun encode(): ByteArray = protoMarshal()

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PostTransactionReturnUndoRequest =
        Companion.protoUnmarshal(protoUnmarshal)

    override operator fun plus(other: PostTransactionReturnUndoRequest?): PostTransactionReturnUndoRequest =
        protoMergeImpl(other)

    /**
     * Both orderId and unknownFields take part in equality, and hashCode mixes the same pair as
     * orderId hash × 31 plus the unknownFields hash.
     */
    override fun equals(other: Any?): Boolean =
        other is PostTransactionReturnUndoRequest && this.orderId == other.orderId && this.unknownFields == other.unknownFields

    override fun hashCode(): Int {
        var result: Int = orderId.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun copy(block: Builder.() -> Unit): PostTransactionReturnUndoRequest {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    /**
     * The returned Builder starts from this instance's values, which copy and the merge depend on
     * to keep the fields a block does not touch.
     */
    fun newBuilder(): PostTransactionReturnUndoRequest.Builder =
        PostTransactionReturnUndoRequest.Builder()
                .orderId(orderId)
                .unknownFields(unknownFields)

    // Fields of the other message win; unknown fields of both are kept
    fun PostTransactionReturnUndoRequest.protoMergeImpl(other: PostTransactionReturnUndoRequest?): PostTransactionReturnUndoRequest =
        other?.copy {
            // For field numbers present in both maps, the map plus lets other's unknown field
            // overwrite this instance's.
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

    fun PostTransactionReturnUndoRequest.protoSizeImpl(): Int {
        var protoSize = 0
        // Skipping the default here must match the same check in protoMarshalImpl so that the
        // computed size equals the bytes written.
        if (orderId != DEFAULT_ORDER_ID) {
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(orderId)
        }
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    fun PostTransactionReturnUndoRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        // This tag has to agree with the 10 handled in protoUnmarshal, or an encoded orderId would
        // come back as an unknown field.
        if (orderId != DEFAULT_ORDER_ID) {
            protoMarshal.writeTag(10).writeString(orderId)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * Because the constructor is internal, other modules reach a Builder only through newBuilder,
     * with or copy.
     */
    class Builder internal constructor() {
        var orderId: String = DEFAULT_ORDER_ID
        var unknownFields: Map<Int, UnknownField> = mapOf()

        /**
         * Passing null stores DEFAULT_ORDER_ID instead, so orderId on a built message is never
         * null.
         */
        fun orderId(orderId: String?): PostTransactionReturnUndoRequest.Builder =
            apply { this.orderId = orderId ?: DEFAULT_ORDER_ID }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): PostTransactionReturnUndoRequest.Builder =
            apply { this.unknownFields = unknownFields }

        /**
         * Every call returns a new object, so earlier results are not affected when the same
         * builder is changed and built again.
         */
        fun build(): PostTransactionReturnUndoRequest = PostTransactionReturnUndoRequest().apply {
            orderId = this@Builder.orderId
            unknownFields = this@Builder.unknownFields
        }

    }

}
