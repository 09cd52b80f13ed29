/*
 * Models a protobuf message holding one repeated 64-bit integer field, plus any unknown fields
 * kept so they can be written back out. Decoding runs the companion's tag loop and hands the
 * result to a Builder. Encoding and size calculation go through the extension Impl functions, and
 * both skip the list when it is empty. The property setters are private, so new values come only
 * through Builder, copy or the merge operator, each of which builds a fresh instance.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ArchiveChatsRequest : Message<ArchiveChatsRequest>, Serializable {
    var ids: List<Long> = emptyList()
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    fun encode() = protoMarshal()

    override operator fun plus(other: ArchiveChatsRequest?): ArchiveChatsRequest = protoMergeImpl(other)

    override val protoSize: Int get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ArchiveChatsRequest =
        Companion.protoUnmarshal(protoUnmarshal)

    /**
     * The builder starts from this instance's values, so the block only sets what changes; copy {
     * ids = listOf(5L) } keeps the current unknownFields.
     */
    fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

    fun newBuilder() = Builder().ids(ids).unknownFields(unknownFields)

    /**
     * Equality compares ids and unknownFields, as hashCode does.
     */
    override fun equals(other: Any?): Boolean = other is ArchiveChatsRequest && ids == other.ids && unknownFields == other.unknownFields

    override fun hashCode(): Int = ids.hashCode() * 31 + unknownFields.hashCode()

    companion object : Message.Companion<ArchiveChatsRequest> {
        @JvmField
        val DEFAULT_IDS = emptyList<Long>()

        @JvmStatic
        fun decode(arr: ByteArray) = protoUnmarshal(arr)

        fun with(block: Builder.() -> Unit) = ArchiveChatsRequest().copy(block)

        // The loop reads tags until readTag returns 0, which ends the input; the message is then
        // built once, so a field that never appeared keeps its empty default.
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ArchiveChatsRequest {
            var ids = DEFAULT_IDS
            with(protoUnmarshal) {
                while (true) {
                    when (readTag()) {
                        0 -> {
                            return Builder().ids(ids).unknownFields(unknownFields()).build()
                        }
                        // field 1 may arrive unpacked (8) or packed (10)
                        8, 10 -> ids =
                                readRepeated(ids, false, protoUnmarshal::readInt64)
                        else -> unknownField()
                    }
                }
            }
        }
    }

    fun ArchiveChatsRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        with(protoMarshal) {
            if (ids.isNotEmpty()) {
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), so ids are always written
                // packed, even if they were read unpacked under tag 8.
                writeTag(10).writePackedRepeated(ids, Sizer::int64Size, protoMarshal::writeInt64)
            }

            if (unknownFields.isNotEmpty()) {
                writeUnknownFields(unknownFields)
            }

        }
    }

    /**
     * A null argument returns this unchanged. Otherwise ids are joined in order, so [1, 2] + [3]
     * gives [1, 2, 3], and where both unknownFields maps share a key, the argument's entry wins.
     */
    fun ArchiveChatsRequest.protoMergeImpl(plus: ArchiveChatsRequest?): ArchiveChatsRequest =
        plus?.copy {
            ids = this@protoMergeImpl.ids + plus.ids
            unknownFields = this@protoMergeImpl.unknownFields + plus.unknownFields
        } ?: this

    fun ArchiveChatsRequest.protoSizeImpl(): Int {
        var protoSize = 0

        with(Sizer) {
            if (ids.isNotEmpty()) {
                // tagSize takes the field number 1, while writeTag above takes the full tag 10;
                // both must describe the same field so protoSize matches the bytes written.
                protoSize += tagSize(1) + packedRepeatedSize(ids, Sizer::int64Size)
            }

        }

        protoSize += unknownFields.entries.sumBy { (_, field) -> field.size() }

        return protoSize
    }

    class Builder {
        var ids: List<Long> = DEFAULT_IDS
        var unknownFields: Map<Int, UnknownField> = emptyMap()
        /**
         * A null list becomes the empty default, so a built message never holds null ids.
         */
        fun ids(ids: List<Long>?) = apply { this.ids = ids ?: DEFAULT_IDS }
        fun unknownFields(unknownFields: Map<Int, UnknownField>) =
            apply { this.unknownFields = unknownFields }

        fun build() = ArchiveChatsRequest().also {
            it.ids = ids
            it.unknownFields = unknownFields
        }
    }
}
