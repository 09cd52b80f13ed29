/*
 * Holds one int32 count plus any fields the decoder did not recognise, and converts it to and from
 * protobuf wire bytes. Properties can be set only inside the class, so changes go through Builder
 * via copy, newBuilder or with, each of which carries over both fields. Encoding skips the count
 * when it equals the default, and the size calculation applies the same test so the reported size
 * matches the bytes written. Decoding reads tags until tag 0, then builds the message.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class HomePriceNudgeListingsContent : Message<HomePriceNudgeListingsContent>, Serializable {
    var remainingCount: Int = DEFAULT_REMAINING_COUNT
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    fun copy(block: Builder.() -> Unit): HomePriceNudgeListingsContent =
        newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()
    /**
     * Unknown fields count toward equality, so two messages with the same count but different
     * unrecognised data are not equal.
     */
    override operator fun equals(other: Any?): Boolean = other is HomePriceNudgeListingsContent && remainingCount == other.remainingCount && unknownFields == other.unknownFields
    override val protoSize: Int get() = protoSizeImpl()
    override fun hashCode(): Int = remainingCount.hashCode() * 31 + unknownFields.hashCode()
    fun newBuilder(): Builder = Builder()
        .remainingCount(remainingCount)
        .unknownFields(unknownFields)

    override operator fun plus(content: HomePriceNudgeListingsContent?): HomePriceNudgeListingsContent =
        protoMergeImpl(content)

    fun HomePriceNudgeListingsContent.protoMarshalImpl(protoMarshal: Marshaller) {
        // Tag 8 is field 1 with varint wire type (1 << 3 | 0); a zero count is left out of the
        // output entirely.
        if (remainingCount != DEFAULT_REMAINING_COUNT) protoMarshal.writeTag(8).writeInt32(remainingCount)
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    /**
     * The result is a copy of content, so its count wins even when it is 0; unknown fields are
     * combined, with content's entries replacing this message's entries under the same key. A null
     * content returns this unchanged.
     */
    fun HomePriceNudgeListingsContent.protoMergeImpl(content: HomePriceNudgeListingsContent?): HomePriceNudgeListingsContent =
        content?.copy {
            unknownFields = this@protoMergeImpl.unknownFields + content.unknownFields
        } ?: this

    fun HomePriceNudgeListingsContent.protoSizeImpl(): Int {
        var protoSize = 0
        // Must use the same default check as protoMarshalImpl, otherwise protoSize disagrees with
        // the encoded length.
        if (remainingCount != DEFAULT_REMAINING_COUNT) protoSize += Sizer.tagSize(1) + Sizer.int32Size(remainingCount)
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomePriceNudgeListingsContent = Companion.protoUnmarshal(protoUnmarshal)

    class Builder {
        var remainingCount: Int = DEFAULT_REMAINING_COUNT
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        // Builder can assign the private setters because it is nested in the message class.
        fun build(): HomePriceNudgeListingsContent = HomePriceNudgeListingsContent().also { message ->
            message.remainingCount = remainingCount
            message.unknownFields = unknownFields
        }

        fun remainingCount(remainingCount: Int?): Builder = apply {
            // Null becomes the default, so a null input and 0 encode identically, with no bytes
            // for the field.
            this.remainingCount = remainingCount ?: DEFAULT_REMAINING_COUNT
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
            this.unknownFields = unknownFields
        }
    }

    companion object : Message.Companion<HomePriceNudgeListingsContent> {
        const val DEFAULT_REMAINING_COUNT = 0

        fun with(block: Builder.() -> Unit): HomePriceNudgeListingsContent =
            HomePriceNudgeListingsContent().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): HomePriceNudgeListingsContent = protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomePriceNudgeListingsContent {
            var remainingCount: Int = DEFAULT_REMAINING_COUNT

            while (true) {
                // If field 1 appears more than once, the last value read is kept.
                when (protoUnmarshal.readTag()) {
                    // Tag 0 marks the end of input; fields skipped earlier are attached as
                    // unknownFields.
                    0 -> {
                        return HomePriceNudgeListingsContent.Builder()
                            .remainingCount(remainingCount)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                    }
                    // field 1, varint
                    8 -> remainingCount = protoUnmarshal.readInt32()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
