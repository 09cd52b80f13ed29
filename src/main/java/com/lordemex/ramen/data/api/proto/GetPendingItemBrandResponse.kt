/*
 * Holds one PendingItemBrand as protobuf field 1 plus any unrecognised fields, and converts it to
 * and from the wire format through the panpanini Marshaller and Unmarshaller. The setters are
 * private, so instances come only from the nested Builder, reached through copy, newBuilder, with
 * or the companion decoder. Encoding runs protoMarshal into protoMarshalImpl and sizing runs
 * protoSize into protoSizeImpl. Both leave the brand out when it equals
 * DEFAULT_PENDING_ITEM_BRAND, so the two must stay in step. Decoding reads tags in the companion
 * until tag 0 and hands what it read to a Builder.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

public class GetPendingItemBrandResponse : Message<GetPendingItemBrandResponse>, Serializable {
    /**
     * Never null, because the Builder replaces a null argument with DEFAULT_PENDING_ITEM_BRAND.
     */
    public var pendingItemBrand: PendingItemBrand = PendingItemBrand()
        private set

    /**
     * Fields the decoder did not recognise, kept so that they are written back out on encode and
     * counted in protoSize.
     */
    public final var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    public override val protoSize: Int
        get() = protoSizeImpl()

    public fun encode(): ByteArray = protoMarshal()

    /**
     * The Builder is seeded with this instance's values, so block only needs to set what changes,
     * and this instance itself is not modified.
     */
    public fun copy(block: Builder.() -> Unit): GetPendingItemBrandResponse =
            newBuilder().apply(block).build()

    public fun newBuilder(): Builder = Builder()
            .pendingItemBrand(pendingItemBrand)
            .unknownFields(unknownFields)

    public override fun protoMarshal(marshaller: Marshaller): Unit = protoMarshalImpl(marshaller)

    public fun GetPendingItemBrandResponse.protoMarshalImpl(protoMarshal: Marshaller): Unit {
        // Tag 10 is field number 1 shifted left three bits plus wire type 2 (length-delimited):
        // 1*8+2=10. A brand equal to the default is skipped entirely, and protoSizeImpl uses the
        // same test so the computed size matches the bytes written.
        if (pendingItemBrand != DEFAULT_PENDING_ITEM_BRAND) {
            protoMarshal.writeTag(10).writeMessage(pendingItemBrand)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    public fun GetPendingItemBrandResponse.protoSizeImpl(): Int {
        var size = 0
        if (pendingItemBrand != DEFAULT_PENDING_ITEM_BRAND) {
            // Sizer takes the field number 1 here, while the marshaller above takes the full tag
            // 10.
            size += Sizer.tagSize(1)
            size += Sizer.messageSize(pendingItemBrand)
        }
        // Adds each unknown field's own size; an empty map adds 0.
        size += unknownFields.values.fold(0) { acc, field -> acc + field.size() }
        return size
    }

    public override fun plus(other: GetPendingItemBrandResponse?): GetPendingItemBrandResponse =
            protoMergeImpl(other)

    /**
     * A null other returns this unchanged. Otherwise the result starts as a copy of other and the
     * two brands are combined with plus. For unknown fields that share a key, other's entry wins,
     * because Map.plus keeps the right-hand value.
     */
    public fun GetPendingItemBrandResponse.protoMergeImpl(
            other: GetPendingItemBrandResponse?): GetPendingItemBrandResponse = other?.copy {
        pendingItemBrand = this@protoMergeImpl.pendingItemBrand?.plus(other.pendingItemBrand)
                ?: pendingItemBrand
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    public override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetPendingItemBrandResponse =
            Companion.protoUnmarshal(protoUnmarshal)

    public override fun equals(other: Any?): Boolean =
            other is GetPendingItemBrandResponse && pendingItemBrand == other.pendingItemBrand && unknownFields == other.unknownFields

    public override fun hashCode(): Int = pendingItemBrand.hashCode() * 31 + unknownFields.hashCode()
    public class Builder {
        public var pendingItemBrand: PendingItemBrand = DEFAULT_PENDING_ITEM_BRAND

        public var unknownFields: Map<Int, UnknownField> = emptyMap()

        public fun pendingItemBrand(pendingItemBrand: PendingItemBrand?): Builder {
            this.pendingItemBrand = pendingItemBrand ?: DEFAULT_PENDING_ITEM_BRAND
            return this
        }

        public fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        public fun build(): GetPendingItemBrandResponse {
            val response = GetPendingItemBrandResponse()
            response.pendingItemBrand = pendingItemBrand
            response.unknownFields = unknownFields
            return response
        }
    }

    public companion object : Message.Companion<GetPendingItemBrandResponse> {
        @JvmField
        public val DEFAULT_PENDING_ITEM_BRAND: PendingItemBrand = PendingItemBrand()

        /**
         * Builds from an empty instance, so any field that block leaves alone keeps its default.
         */
        public fun with(block: Builder.() -> Unit): GetPendingItemBrandResponse =
                GetPendingItemBrandResponse().copy(block)

        public override fun protoUnmarshal(unmarshaller: Unmarshaller): GetPendingItemBrandResponse {
            var pendingItemBrand = PendingItemBrand()
            while (true) {
                val tag = unmarshaller.readTag()
                when (tag) {
                    // Tag 0 ends the loop. If tag 10 never appeared, the brand stays the
                    // PendingItemBrand() created above.
                    0 -> return Builder()
                            .pendingItemBrand(pendingItemBrand)
                            .unknownFields(unmarshaller.unknownFields())
                            .build()
                    // A repeated tag 10 replaces the brand read earlier rather than merging with
                    // it.
                    10 -> pendingItemBrand = unmarshaller.readMessage(PendingItemBrand.Companion)
                    else -> unmarshaller.unknownField()
                }
            }
        }

        @JvmStatic
        public fun decode(input: ByteArray): GetPendingItemBrandResponse =
                protoUnmarshal(input)
    }
}
