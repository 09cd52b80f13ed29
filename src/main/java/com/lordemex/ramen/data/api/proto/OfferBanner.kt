/*
 * OfferBanner holds two int32 protobuf fields plus any unrecognised fields, and converts them to
 * and from wire bytes through the Marshaller and Unmarshaller. Callers cannot assign fields
 * directly. Every change goes through Builder, reached via newBuilder, copy or with, and build
 * sets the private setters. Encoding skips fields equal to their defaults, and decoding starts
 * from those same defaults, so zero values round-trip with no bytes written.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class OfferBanner : Message<OfferBanner>, Serializable {
    var currentHighestPrice: Int = DEFAULT_CURRENT_HIGHEST_PRICE
        private set
    var timeFrame: Int = DEFAULT_TIME_FRAME
        private set

    /**
     * Entries collected during decoding for tags this class does not handle; they are written back
     * on encode and counted in protoSize.
     */
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    override operator fun plus(other: OfferBanner?): OfferBanner {
        return protoMergeImpl(other)
    }

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): OfferBanner {
        return Companion.protoUnmarshal(protoUnmarshal)
    }

    fun newBuilder() = Builder()
            .currentHighestPrice(currentHighestPrice)
            .timeFrame(timeFrame)
            .unknownFields(unknownFields)

    /**
     * Seeds a Builder with every current value, so block only has to set what changes; this
     * instance itself is not altered.
     */
    fun copy(block: (Builder.() -> Unit)): OfferBanner {
        return newBuilder().apply(block).build()
    }

    fun encode() = protoMarshal()

    override fun equals(other: Any?): Boolean {
        return other is OfferBanner &&
                currentHighestPrice == other.currentHighestPrice &&
                timeFrame == other.timeFrame &&
                unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        var result = currentHighestPrice.hashCode()
        result = 31 * result + timeFrame.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    /**
     * The other message's currentHighestPrice and timeFrame replace this one's, even when they are
     * zero. The unknown-field maps are joined, with the other's entry winning on a duplicate key.
     * For example, (5, 3) + (7, 0) gives (7, 0). A null other returns this unchanged.
     */
    fun OfferBanner.protoMergeImpl(other: OfferBanner?): OfferBanner {
        return other?.copy {
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this
    }

    fun OfferBanner.protoMarshalImpl(protoMarshal: Marshaller) {
        // 0x08 is field 1 and 0x10 is field 2, both with varint wire type; a value of 0 writes
        // nothing, and the decoder restores it as 0.
        if (currentHighestPrice != DEFAULT_CURRENT_HIGHEST_PRICE) protoMarshal.writeTag(0x08).writeInt32(currentHighestPrice)
        if (timeFrame != DEFAULT_TIME_FRAME) protoMarshal.writeTag(0x10).writeInt32(timeFrame)
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    fun OfferBanner.protoSizeImpl(): Int {
        var protoSize = 0
        // Uses the same conditions as protoMarshalImpl so the reported size matches the bytes
        // written; a zero field adds nothing.
        if (currentHighestPrice != DEFAULT_CURRENT_HIGHEST_PRICE) protoSize += Sizer.tagSize(0x01) + Sizer.int32Size(currentHighestPrice)
        if (timeFrame != DEFAULT_TIME_FRAME) protoSize += Sizer.tagSize(0x02) + Sizer.int32Size(timeFrame)
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    class Builder {
        var currentHighestPrice: Int = DEFAULT_CURRENT_HIGHEST_PRICE
        var timeFrame: Int = DEFAULT_TIME_FRAME
        var unknownFields: Map<Int, UnknownField> = mapOf()

        /**
         * A null argument resets the field to its default rather than keeping the previous value.
         */
        fun currentHighestPrice(currentHighestPrice: Int?) = apply { this.currentHighestPrice = currentHighestPrice ?: DEFAULT_CURRENT_HIGHEST_PRICE }
        fun timeFrame(timeFrame: Int?) = apply { this.timeFrame = timeFrame ?: DEFAULT_TIME_FRAME }
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build(): OfferBanner {
            val message = OfferBanner()
            message.currentHighestPrice = currentHighestPrice
            message.timeFrame = timeFrame
            message.unknownFields = unknownFields
            return message
        }
    }

    companion object : Message.Companion<OfferBanner> {
        @JvmField
        val DEFAULT_CURRENT_HIGHEST_PRICE = 0
        @JvmField
        val DEFAULT_TIME_FRAME = 0

        @JvmStatic
        fun decode(arr: ByteArray): OfferBanner {
            return protoUnmarshal(arr)
        }

        fun with(block: (Builder.() -> Unit)): OfferBanner {
            return OfferBanner().copy(block)
        }

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): OfferBanner {
            var _currentHighestPrice = 0
            var _timeFrame = 0

            // Reads tags until readTag returns 0, which ends the message. A tag repeated in the
            // input keeps its last value, other tags are passed to unknownField, and at the end
            // the result of unknownFields() is attached.
            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder()
                            .currentHighestPrice(_currentHighestPrice)
                            .timeFrame(_timeFrame)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                    0x08 -> _currentHighestPrice = protoUnmarshal.readInt32()
                    0x10 -> _timeFrame = protoUnmarshal.readInt32()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
