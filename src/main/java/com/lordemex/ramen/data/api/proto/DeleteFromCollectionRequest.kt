/*
 * Holds a three-field protobuf message (an unsigned collection id, a SKU string and a status enum)
 * plus any unknown fields kept from decoding, and converts it to and from the wire format through
 * the Marshaller and Unmarshaller types. Callers cannot change an instance directly: every change
 * goes through Builder, either via copy, which seeds a builder from the current values, or via the
 * companion's with, which starts from defaults. Sizing, encoding and decoding all treat a field
 * equal to its companion default as absent, so the size and marshal paths must keep the same field
 * checks.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

public class DeleteFromCollectionRequest : Message<DeleteFromCollectionRequest>, Serializable {
    /**
     * Setters are private, so after construction only Builder and the decoder assign fields.
     */
    public var collectionId: Int = DEFAULT_COLLECTION_ID
        private set

    public var skuId: String = ""
        private set

    public var status: CollectionItemStatus = CollectionItemStatus.fromValue(0)
        private set

    /**
     * Holds entries for tags this class does not recognize, collected by the decoder, so that
     * protoMarshalImpl writes them back out.
     */
    public var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * The block mutates a builder preloaded by newBuilder, so fields it leaves alone keep this
     * instance's values, and this instance itself is not modified.
     */
    public fun copy(block: Builder.() -> Unit): DeleteFromCollectionRequest {
        val builder = newBuilder()
        block(builder)
        return builder.build()
    }

    public fun encode(): ByteArray = protoMarshal()

    /**
     * The three declared fields and unknownFields are compared.
     */
    public override fun equals(other: Any?): Boolean {
        if (other !is DeleteFromCollectionRequest) return false
        return (this.collectionId == other.collectionId &&
                this.skuId == other.skuId &&
                this.status == other.status &&
                this.unknownFields == other.unknownFields)
    }

    public override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Combines the same four values that equals compares, so equal messages always get equal hash
     * codes.
     */
    public override fun hashCode(): Int {
        var result = collectionId.hashCode()
        result = 31 * result + skuId.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    public fun newBuilder(): Builder = Builder().collectionId(collectionId).skuId(skuId).status(status).unknownFields(unknownFields)

    public override operator fun plus(other: DeleteFromCollectionRequest?): DeleteFromCollectionRequest =
            protoMergeImpl(other)

    public override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    public override fun protoUnmarshal(protoUnmarshal: Unmarshaller): DeleteFromCollectionRequest =
            Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Must skip exactly the fields protoMarshalImpl skips, or the reported size would differ from
     * the bytes written. Example: collectionId 5 with every other field at its default gives one
     * tag byte plus one varint byte, a size of 2.
     */
    public fun DeleteFromCollectionRequest.protoSizeImpl(): Int {
        var protoSize = 0
        if (collectionId != DEFAULT_COLLECTION_ID) {
            protoSize += Sizer.tagSize(1)
            protoSize += Sizer.uInt32Size(collectionId)
        }
        if (skuId != DEFAULT_SKU_ID) {
            protoSize += Sizer.tagSize(2)
            protoSize += Sizer.stringSize(skuId)
        }
        if (status != DEFAULT_STATUS) {
            protoSize += Sizer.tagSize(3)
            protoSize += Sizer.enumSize(status)
        }
        unknownFields.entries.forEach {
            protoSize += it.value.size()
        }
        return protoSize
    }

    /**
     * Each tag is the field number shifted left three bits plus the wire type, so 8 is field 1 as
     * a varint, 18 is field 2 length-delimited and 24 is field 3 as a varint.
     */
    public fun DeleteFromCollectionRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        if (collectionId != DEFAULT_COLLECTION_ID) {
            protoMarshal.writeTag(8).writeUInt32(collectionId)
        }
        if (skuId != DEFAULT_SKU_ID) {
            protoMarshal.writeTag(18).writeString(skuId)
        }
        if (status != DEFAULT_STATUS) {
            protoMarshal.writeTag(24).writeEnum(status)
        }
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    // Scalar fields are taken from [other]; unknown fields of both messages are combined.
    public fun DeleteFromCollectionRequest.protoMergeImpl(other: DeleteFromCollectionRequest?):
            DeleteFromCollectionRequest {
        // A null argument leaves the receiver as the result.
        other ?: return this
        return other.copy {
            // With map addition, the entry from other wins when both messages hold the same tag
            // number.
            this.unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        }
    }

    /**
     * Staging area whose build writes the current values into a fresh message, so later builder
     * changes do not touch messages already built.
     */
    public class Builder() {
        public var collectionId: Int = DEFAULT_COLLECTION_ID

        public var skuId: String = DEFAULT_SKU_ID

        public var status: CollectionItemStatus = DEFAULT_STATUS

        public var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Passing null resets the field to its default rather than keeping the previous value.
         */
        public fun collectionId(value: Int?): Builder = apply {
            this.collectionId = value ?: DEFAULT_COLLECTION_ID
        }

        public fun skuId(`value`: String?): Builder = apply {
            this.skuId = value ?: DEFAULT_SKU_ID
        }

        public fun status(`value`: CollectionItemStatus?): Builder = apply {
            this.status = value ?: DEFAULT_STATUS
        }

        public fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
            this.unknownFields = unknownFields
        }

        public fun build(): DeleteFromCollectionRequest {
            val request = DeleteFromCollectionRequest()
            request.collectionId = collectionId
            request.skuId = skuId
            request.status = status
            request.unknownFields = unknownFields
            return request
        }
    }

    /**
     * The defaults double as "absent": a field equal to its default is neither sized nor written,
     * and decoding starts each field from its default.
     */
    public companion object : Message.Companion<DeleteFromCollectionRequest> {
        public const val DEFAULT_COLLECTION_ID: Int = 0

        @JvmField
        public val DEFAULT_SKU_ID: String = ""

        @JvmField
        public val DEFAULT_STATUS: CollectionItemStatus = CollectionItemStatus.fromValue(0)

        /**
         * Starts from an all-default message, so only the fields set in the block differ from the
         * defaults.
         */
        public fun with(block: Builder.() -> Unit): DeleteFromCollectionRequest =
                DeleteFromCollectionRequest().copy(block)

        @JvmStatic
        public fun decode(arr: ByteArray): DeleteFromCollectionRequest = protoUnmarshal(arr)

        /**
         * Reads tags until readTag returns 0, then builds the message. A field seen more than once
         * keeps its last value, and any other tag goes to unknownField so that it ends up in
         * unknownFields.
         */
        public override fun protoUnmarshal(protoUnmarshal: Unmarshaller): DeleteFromCollectionRequest {
            var collectionId: Int = DEFAULT_COLLECTION_ID
            var skuId: String = ""
            var status: CollectionItemStatus = CollectionItemStatus.fromValue(0)
            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder()
                    .collectionId(collectionId)
                    .skuId(skuId)
                    .status(status)
                    .unknownFields(protoUnmarshal.unknownFields()).build()
                    8 -> collectionId = protoUnmarshal.readUInt32()
                    18 -> skuId = protoUnmarshal.readString()
                    24 -> status = protoUnmarshal.readEnum(CollectionItemStatus)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
