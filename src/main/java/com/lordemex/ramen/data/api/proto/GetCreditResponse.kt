/*
 * Holds a credit message of three 64-bit integers plus any fields it does not recognise, and
 * converts it to and from the protobuf wire format. Outside code cannot change an instance.
 * newBuilder and copy seed a Builder from current values, with starts from defaults, and build
 * makes a new instance. Encoding and sizing both skip fields equal to 0. Decoding rebuilds through
 * Builder and keeps unrecognised fields, so they are written out again on the next encode.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

@Suppress("MagicNumber")
class GetCreditResponse : Message<GetCreditResponse>, Serializable {

    /**
     * Its properties are public so copy and merge blocks can assign them directly, while the
     * setter methods turn null into the field's default.
     */
    class Builder {
        var currentTotal: Long = DEFAULT_CURRENT_TOTAL
        var nextExpirationAmount: Long = DEFAULT_NEXT_EXPIRATION_AMOUNT
        var nextExpirationDate: Long = DEFAULT_NEXT_EXPIRATION_DATE
        var unknownFields: Map<Int, UnknownField> = mapOf()

        fun build(): GetCreditResponse {
            return GetCreditResponse().also {
                it.currentTotal = currentTotal
                it.nextExpirationAmount = nextExpirationAmount
                it.nextExpirationDate = nextExpirationDate
                it.unknownFields = unknownFields
            }
        }

        fun currentTotal(`value`: Long?) = apply {
            currentTotal = value ?: DEFAULT_CURRENT_TOTAL
        }

        fun nextExpirationAmount(`value`: Long?) = apply {
            nextExpirationAmount = value ?: DEFAULT_NEXT_EXPIRATION_AMOUNT
        }

        fun nextExpirationDate(`value`: Long?) = apply {
            nextExpirationDate = value ?: DEFAULT_NEXT_EXPIRATION_DATE
        }

        fun unknownFields(`value`: Map<Int, UnknownField>) = apply {
            unknownFields = value
        }
    }

    var currentTotal: Long = DEFAULT_CURRENT_TOTAL
        private set

    var nextExpirationAmount: Long = DEFAULT_NEXT_EXPIRATION_AMOUNT
        private set

    var nextExpirationDate: Long = DEFAULT_NEXT_EXPIRATION_DATE
        private set

    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    /**
     * The block runs on a builder seeded from this message, so fields it leaves alone keep their
     * values and this instance stays unchanged.
     */
    fun copy(block: Builder.() -> Unit): GetCreditResponse = newBuilder().apply(block).build()

    override val protoSize: Int
        get() = protoSizeImpl()

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean = other is GetCreditResponse &&
            currentTotal == other.currentTotal &&
            nextExpirationAmount == other.nextExpirationAmount &&
            nextExpirationDate == other.nextExpirationDate &&
            unknownFields == other.unknownFields

    /**
     * Combines the same four values that equals compares, so equal messages hash alike.
     */
    override fun hashCode(): Int = ((currentTotal.hashCode() * 31 +
            nextExpirationAmount.hashCode()) * 31 +
            nextExpirationDate.hashCode()) * 31 +
            unknownFields.hashCode()

    fun newBuilder(): Builder = Builder()
        .currentTotal(currentTotal)
        .nextExpirationAmount(nextExpirationAmount)
        .nextExpirationDate(nextExpirationDate)
        .unknownFields(unknownFields)

    // Fields holding their default value are not written.
    fun GetCreditResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        if (currentTotal != DEFAULT_CURRENT_TOTAL) {
            // Tag 8 is field 1 with varint wire type, ((1 << 3) | 0); 16 and 24 are fields 2 and 3
            // built the same way, and decode matches these exact values.
            protoMarshal.writeTag(8).writeInt64(currentTotal)
        }
        if (nextExpirationAmount != DEFAULT_NEXT_EXPIRATION_AMOUNT) {
            protoMarshal.writeTag(16).writeInt64(nextExpirationAmount)
        }
        if (nextExpirationDate != DEFAULT_NEXT_EXPIRATION_DATE) {
            protoMarshal.writeTag(24).writeInt64(nextExpirationDate)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Takes the other message's fields and joins both messages' unknown fields.
    fun GetCreditResponse.protoMergeImpl(other: GetCreditResponse?): GetCreditResponse {
        // A null argument gives back this same instance, not a copy.
        if (other == null) return this
        // Because it starts from other, other's known fields win even when they are 0. Where both
        // unknown-field maps share a key, other's entry is kept, since the right-hand map wins in
        // Map plus.
        return other.copy {
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        }
    }

    fun GetCreditResponse.protoSizeImpl(): Int {
        var protoSize = 0
        if (currentTotal != DEFAULT_CURRENT_TOTAL) {
            // Sizer takes the field number (1, 2, 3), not the full tag that writeTag takes. With
            // all three values 0 and no unknown fields, the size is 0.
            protoSize += Sizer.tagSize(1) + Sizer.int64Size(currentTotal)
        }
        if (nextExpirationAmount != DEFAULT_NEXT_EXPIRATION_AMOUNT) {
            protoSize += Sizer.tagSize(2) + Sizer.int64Size(nextExpirationAmount)
        }
        if (nextExpirationDate != DEFAULT_NEXT_EXPIRATION_DATE) {
            protoSize += Sizer.tagSize(3) + Sizer.int64Size(nextExpirationDate)
        }
        // Each unknown entry is sized by itself, so an empty map adds 0.
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    companion object : Message.Companion<GetCreditResponse> {

        @JvmField
        val DEFAULT_CURRENT_TOTAL: Long = 0

        @JvmField
        val DEFAULT_NEXT_EXPIRATION_AMOUNT: Long = 0

        @JvmField
        val DEFAULT_NEXT_EXPIRATION_DATE: Long = 0

        /**
         * Starts from an all-default message, so any field the block does not set comes out as 0.
         */
        fun with(block: Builder.() -> Unit): GetCreditResponse = GetCreditResponse().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): GetCreditResponse = protoUnmarshal(arr)

        override fun protoUnmarshal(
            protoUnmarshal: Unmarshaller
        ): GetCreditResponse {
            var currentTotal: Long = DEFAULT_CURRENT_TOTAL
            var nextExpirationAmount: Long = DEFAULT_NEXT_EXPIRATION_AMOUNT
            var nextExpirationDate: Long = DEFAULT_NEXT_EXPIRATION_DATE
            // Stops when readTag returns 0. If a tag appears twice, the later value overwrites the
            // earlier one.
            loop@while (true) {
                // Any tag other than 8, 16 or 24 is passed to unknownField and set aside.
                when (protoUnmarshal.readTag()) {
                    0 -> break@loop
                    8 -> {
                        currentTotal = protoUnmarshal.readInt64()
                    }
                    16 -> {
                        nextExpirationAmount = protoUnmarshal.readInt64()
                    }
                    24 -> {
                        nextExpirationDate = protoUnmarshal.readInt64()
                    }
                    else -> protoUnmarshal.unknownField()
                }
            }
            // unknownFields() is read only after the loop has consumed every tag, so it holds
            // everything that was set aside.
            return Builder()
                .currentTotal(currentTotal)
                .nextExpirationAmount(nextExpirationAmount)
                .nextExpirationDate(nextExpirationDate)
                .unknownFields(protoUnmarshal.unknownFields())
                .build()
        }
    }

    /**
     * Lets callers write a + b; a + null gives a.
     */
    override operator fun plus(response: GetCreditResponse?): GetCreditResponse = protoMergeImpl(response)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(inputStream: InputStream): GetCreditResponse = super.protoUnmarshal(inputStream)

    /**
     * Forwards to the companion decoder, so this instance's values play no part.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetCreditResponse = Companion.protoUnmarshal(protoUnmarshal)
}
