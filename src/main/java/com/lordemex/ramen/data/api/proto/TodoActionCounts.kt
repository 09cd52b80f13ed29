/*
 * Holds three 64-bit counts named seller, buyer and other as a protobuf message whose properties
 * have private setters, so values enter only through Builder.build, which newBuilder, copy, with,
 * plus and the companion's protoUnmarshal all reach. Encoding goes through protoMarshalImpl and
 * protoSizeImpl, which both skip any count equal to its zero default and then add the unknown
 * fields kept from decoding, so protoSize describes exactly the bytes written. Decoding reads tags
 * until 0, keeps the last value seen for each field and rebuilds the message through the Builder.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

// Message Classes ///////////////////////////////////////////////////////////////////////

public class TodoActionCounts : Message<TodoActionCounts>, Serializable {

    // Field Data ///////////////////////////////////////////////////////////////////////

    public var seller: Long = DEFAULT_SELLER
        /**
         * The private setter leaves build() as the only writer, so a message does not change after
         * it is made and callers get a changed one through copy or newBuilder.
         */
        private set
    public var buyer: Long = DEFAULT_BUYER
        private set
    public var other: Long = DEFAULT_OTHER
        private set

    // Other Data ///////////////////////////////////////////////////////////////////////

    /**
     * A map of field numbers to unknown fields.
     *
     * These hold fields which exist in the binary data being decoded but not in the message
     * definition. They are written back out unchanged when the message is marshalled.
     */
    public var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    // Builder //////////////////////////////////////////////////////////////////////////

    public class Builder {

        // Constructor ///////////////////////////////////////////////////////////////////

        internal constructor()

        // Data //////////////////////////////////////////////////////////////////////////

        public var seller: Long = DEFAULT_SELLER
        public var buyer: Long = DEFAULT_BUYER
        public var other: Long = DEFAULT_OTHER

        /**
         * Unknown fields, keyed by field number, carried into the built message unchanged.
         */
        public var unknownFields: Map<Int, UnknownField> = emptyMap()

        // Builder Methods ///////////////////////////////////////////////////////////////

        public fun build(): TodoActionCounts = TodoActionCounts().also {
            it.seller = seller
            it.buyer = buyer
            it.other = other
            it.unknownFields = unknownFields
        }

        /**
         * A null argument stores the default 0L, so seller(null) and seller(0L) build equal
         * messages.
         */
        public fun seller(seller: Long?): Builder = apply {
            this.seller = seller ?: DEFAULT_SELLER
        }

        public fun buyer(buyer: Long?): Builder = apply {
            this.buyer = buyer ?: DEFAULT_BUYER
        }

        public fun other(other: Long?): Builder = apply {
            this.other = other ?: DEFAULT_OTHER
        }

        /**
         * Unknown fields, keyed by field number, carried into the built message unchanged.
         */
        public fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
            this.unknownFields = unknownFields
        }
    }

    // Copy Methods /////////////////////////////////////////////////////////////////////////////

    public fun newBuilder(): Builder = Builder()
        .seller(seller)
        .buyer(buyer)
        .other(other)
        .unknownFields(unknownFields)

    /**
     * Starts a builder from this message's values, lets block change any of them and builds a new
     * instance, leaving this one as it was; copy { seller = 5L } keeps buyer and other.
     */
    public fun copy(block: Builder.() -> Unit): TodoActionCounts =
        newBuilder().apply(block).build()

    // Message Methods ///////////////////////////////////////////////////////////////////

    override val protoSize: Int get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): TodoActionCounts =
        Companion.protoUnmarshal(protoUnmarshal)

    // Operators ////////////////////////////////////////////////////////////////////////////

    override operator fun plus(other: TodoActionCounts?): TodoActionCounts = protoMergeImpl(other)

    // Methods ///////////////////////////////////////////////////////////////////////////

    public fun encode(): ByteArray = protoMarshal()

    // Equality Methods //////////////////////////////////////////////////////////////////

    override fun equals(other: Any?): Boolean = other is TodoActionCounts &&
        seller == other.seller &&
        buyer == other.buyer &&
        this.other == other.other &&
        this.unknownFields == other.unknownFields

    // Hash Methods //////////////////////////////////////////////////////////////////////

    override fun hashCode(): Int {
        // Mixes the same four values equals compares, with 31 as the multiplier, so equal messages
        // hash alike; in equals, this.other is needed because the parameter named other hides the
        // property.
        var result = seller.hashCode()
        result = 31 * result + buyer.hashCode()
        result = 31 * result + other.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    // Implementation Methods ////////////////////////////////////////////////////////////

    public fun TodoActionCounts.protoMarshalImpl(protoMarshal: Marshaller) {
        // A protobuf tag is the field number shifted left by three with the wire type in the low
        // bits, so 8 is field 1 as a varint (1 shl 3 or 0), 16 field 2 and 24 field 3. A count of
        // 0L writes nothing, so an all-zero message without unknown fields encodes to no bytes.
        if (seller != DEFAULT_SELLER) {
            protoMarshal.writeTag(8).writeInt64(seller)
        }
        if (buyer != DEFAULT_BUYER) {
            protoMarshal.writeTag(16).writeInt64(buyer)
        }
        if (other != DEFAULT_OTHER) {
            protoMarshal.writeTag(24).writeInt64(other)
        }
        // Unknown fields go out after the known ones, so fields read but not understood are
        // written again on re-encoding.
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Takes the fields of the given message; unknown fields are combined inside the copy.
    public fun TodoActionCounts.protoMergeImpl(other: TodoActionCounts?): TodoActionCounts =
        other?.copy {
            // Every known field comes from other even when it holds the default, so seller 5L plus
            // a message with seller 0L gives 0L. In the map sum other's entry wins for a shared
            // field number, and a null other returns this.
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

    /**
     * Must use the same default checks as protoMarshalImpl, since a field skipped there has to add
     * nothing here.
     */
    public fun TodoActionCounts.protoSizeImpl(): Int {
        var protoSize = 0
        if (seller != DEFAULT_SELLER) {
            // tagSize takes the field number, not the full tag passed to writeTag. For seller =
            // 300 the varint needs two bytes, as 300 needs 9 bits at 7 per byte, and the tag one,
            // adding 3.
            protoSize += Sizer.tagSize(1) + Sizer.int64Size(seller)
        }
        if (buyer != DEFAULT_BUYER) {
            protoSize += Sizer.tagSize(2) + Sizer.int64Size(buyer)
        }
        if (other != DEFAULT_OTHER) {
            protoSize += Sizer.tagSize(3) + Sizer.int64Size(other)
        }
        protoSize += unknownFields.entries.sumOf { it.value.size() }
        return protoSize
    }

    // Companion Object //////////////////////////////////////////////////////////////////////////

    public companion object : Message.Companion<TodoActionCounts> {

        // Constants /////////////////////////////////////////////////////////////////////

        public const val DEFAULT_SELLER: Long = 0L
        public const val DEFAULT_BUYER: Long = 0L
        public const val DEFAULT_OTHER: Long = 0L

        // Message Methods ////////////////////////////////////////////////////////////////

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): TodoActionCounts {
            // These starting values equal the DEFAULT constants, so a field absent from the input
            // builds with its default.
            var seller = 0L
            var buyer = 0L
            var other = 0L

            // Unmarshal the data using the provided Unmarshaller instance.
            while (true) {
                // readTag gives the full tag, matched against the numbers protoMarshalImpl writes;
                // any other tag goes to unknownField(), and the unmarshaller's unknownFields() are
                // attached to the built message.
                when (protoUnmarshal.readTag()) {
                    // Tag 0 ends the loop; no real field produces it, since protobuf field numbers
                    // start at 1.
                    0 -> break
                    // When a tag repeats, the later value overwrites the earlier one.
                    8 -> seller = protoUnmarshal.readInt64()
                    16 -> buyer = protoUnmarshal.readInt64()
                    24 -> other = protoUnmarshal.readInt64()
                    else -> protoUnmarshal.unknownField()
                }
            }

            // Return an instance of TodoActionCounts.
            return Builder()
                .seller(seller)
                .buyer(buyer)
                .other(other)
                .unknownFields(protoUnmarshal.unknownFields())
                .build()
        }

        // Aliases //////////////////////////////////////////////////////////////////////

        @JvmStatic
        public fun decode(arr: ByteArray): TodoActionCounts = protoUnmarshal(arr)

        /**
         * Starts from an all-default message, so with { buyer = 2L } gives seller 0L, buyer 2L and
         * other 0L.
         */
        public fun with(block: Builder.() -> Unit): TodoActionCounts =
            TodoActionCounts().copy(block)
    }
}
