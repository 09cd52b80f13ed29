/*
 * Holds one feedback reason, made of a numeric id, a text and a flag, and converts it to and from
 * protobuf wire format through the jp.co.panpanini runtime. The properties have private setters,
 * so values come in only through Builder, which is used by the companion's protoUnmarshal, by copy
 * and by with. Encoding goes through protoMarshalImpl and sizing through protoSizeImpl. Both skip
 * the same default-valued fields, so the computed size matches the bytes written. Tags this class
 * does not handle are kept in unknownFields and written back on encode, so a decode and re-encode
 * round trip keeps them.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class BuyerCancellationFeedbackReason : Message<BuyerCancellationFeedbackReason>, Serializable {
    var id: Int = 0
        private set

    var reason: String = ""
        private set

    var requiresAdditionalMessage: Boolean = false
        private set

    /**
     * Entries read from tags the companion's protoUnmarshal does not match; they count toward
     * encoding, size, equality and hashing.
     */
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    override val protoSize: Int
        get() = protoSizeImpl(this)

    override fun protoMarshal(marshaller: Marshaller) = marshaller.run { protoMarshalImpl(this@BuyerCancellationFeedbackReason, this) }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): BuyerCancellationFeedbackReason = Companion.protoUnmarshal(protoUnmarshal)

    override operator fun plus(other: BuyerCancellationFeedbackReason?): BuyerCancellationFeedbackReason = protoMergeImpl(this, other)

    /**
     * Preloads a builder with every current value and then applies block, so the result differs
     * only where block sets something and this instance stays unchanged.
     */
    infix fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean = other is BuyerCancellationFeedbackReason &&
            id == other.id &&
            reason == other.reason &&
            requiresAdditionalMessage == other.requiresAdditionalMessage &&
            unknownFields == other.unknownFields

    /**
     * Combines the same four values that equals compares, multiplying by 31 at each step, so equal
     * messages give equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = result * 31 + reason.hashCode()
        result = result * 31 + requiresAdditionalMessage.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    fun newBuilder(): Builder = Builder()
            .id(id)
            .reason(reason)
            .requiresAdditionalMessage(requiresAdditionalMessage)
            .unknownFields(unknownFields)

    /**
     * A tag is the field number shifted left by three plus the wire type, so 8 is field 1 as a
     * varint, 18 is field 2 length-delimited and 24 is field 3 as a varint.
     */
    fun protoMarshalImpl(value: BuyerCancellationFeedbackReason, protoMarshal: Marshaller) = protoMarshal.run {
        if (value.id != DEFAULT_ID) writeTag(8).writeUInt32(value.id)
        if (value.reason != DEFAULT_REASON) writeTag(18).writeString(value.reason)
        if (value.requiresAdditionalMessage != DEFAULT_REQUIRES_ADDITIONAL_MESSAGE) writeTag(24).writeBool(value.requiresAdditionalMessage)
        if (value.unknownFields.isNotEmpty()) writeUnknownFields(value.unknownFields)
        // Makes the run block return Unit instead of the result of the last write.
        Unit
    }

    /**
     * Must skip exactly the fields protoMarshalImpl skips; for example, id 5 alone gives
     * tagSize(1)=1 plus uInt32Size(5)=1, which is 2 bytes.
     */
    fun protoSizeImpl(value: BuyerCancellationFeedbackReason): Int = Sizer.run {
        var protoSize_ = 0
        if (value.id != DEFAULT_ID) protoSize_ += tagSize(1) + uInt32Size(value.id)
        if (value.reason != DEFAULT_REASON) protoSize_ += tagSize(2) + stringSize(value.reason)
        if (value.requiresAdditionalMessage != DEFAULT_REQUIRES_ADDITIONAL_MESSAGE) protoSize_ += tagSize(3) + boolSize(value.requiresAdditionalMessage)
        protoSize_ += value.unknownFields.map { (_, value) -> value.size() }.sum()
        protoSize_
    }

    /**
     * Keeps other's three values as they are and joins the two unknown-field maps, with other's
     * entry winning on a shared key; a null other returns value unchanged.
     */
    fun protoMergeImpl(value: BuyerCancellationFeedbackReason, other: BuyerCancellationFeedbackReason?): BuyerCancellationFeedbackReason = other?.run { this copy { unknownFields = value.unknownFields + this@run.unknownFields } } ?: value

    class Builder {

        var id: Int = DEFAULT_ID

        var reason: String = DEFAULT_REASON

        var requiresAdditionalMessage: Boolean = DEFAULT_REQUIRES_ADDITIONAL_MESSAGE

        var unknownFields: Map<Int, UnknownField> = mapOf()

        /**
         * A null argument resets the field to its default instead of leaving the earlier value.
         */
        fun id(value: Int?) = apply { id = value ?: DEFAULT_ID }

        fun reason(value: String?) = apply { reason = value ?: DEFAULT_REASON }

        fun requiresAdditionalMessage(value: Boolean?) = apply { requiresAdditionalMessage = value ?: DEFAULT_REQUIRES_ADDITIONAL_MESSAGE }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        /**
         * The message's setters are private, so build is where a new instance gets its values.
         */
        fun build(): BuyerCancellationFeedbackReason = BuyerCancellationFeedbackReason().also {
            it.id = id
            it.reason = reason
            it.requiresAdditionalMessage = requiresAdditionalMessage
            it.unknownFields = unknownFields
        }
    }

    companion object : Message.Companion<BuyerCancellationFeedbackReason> {
        @JvmField
        val DEFAULT_ID = 0

        @JvmField
        val DEFAULT_REASON = ""

        @JvmField
        val DEFAULT_REQUIRES_ADDITIONAL_MESSAGE = false

        @JvmStatic
        fun decode(arr: ByteArray): BuyerCancellationFeedbackReason = protoUnmarshal(arr)

        /**
         * Reads tags until readTag returns 0, which marks the end of input, and then builds. A
         * field seen twice keeps its last value, and any other tag is passed to unknownField().
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): BuyerCancellationFeedbackReason { protoUnmarshal.run {
            var id = DEFAULT_ID
            var reason = DEFAULT_REASON
            var requiresAdditionalMessage = DEFAULT_REQUIRES_ADDITIONAL_MESSAGE


            while (true) when (readTag()) {
                0 -> return Builder()
                        .id(id)
                        .reason(reason)
                        .requiresAdditionalMessage(requiresAdditionalMessage)
                        .unknownFields(unknownFields())
                        .build()
                8 -> id = readUInt32()

                18 -> reason = readString()

                24 -> requiresAdditionalMessage = readBool()
                else -> unknownField()
            }
        } }

        /**
         * Starts from a default instance, so any field that block leaves untouched stays at its
         * default.
         */
        fun with(block: Builder.() -> Unit) = BuyerCancellationFeedbackReason().copy(block)
    }
}
