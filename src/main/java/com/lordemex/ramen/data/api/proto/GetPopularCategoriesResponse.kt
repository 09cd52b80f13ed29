/*
 * Holds a list of int32 category ids as protobuf field 1 plus unrecognised fields, and converts it
 * to and from the wire format through the panpanini Marshaller and Unmarshaller. It follows the
 * same shape as GetPendingItemBrandResponse: private setters, a Builder reached through copy,
 * newBuilder or with, and a companion that decodes by reading tags until 0. Encoding writes the
 * ids packed under tag 10, and protoSizeImpl counts that same packed layout, so the two must
 * change together. Both treat an empty list as absent, so nothing is written for it and it adds
 * nothing to the size.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

public class GetPopularCategoriesResponse : Message<GetPopularCategoriesResponse>, Serializable {
    /**
     * Empty by default, and never null because the Builder turns a null list into
     * DEFAULT_CATEGORY_IDS.
     */
    public var categoryIds: List<Int> = emptyList()
        private set

    public final var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    public override val protoSize: Int
        get() = protoSizeImpl()

    public fun encode(): ByteArray = protoMarshal()

    public fun copy(block: Builder.() -> Unit): GetPopularCategoriesResponse =
            newBuilder().apply(block).build()

    public fun newBuilder(): Builder = Builder()
            .categoryIds(categoryIds)
            .unknownFields(unknownFields)

    public override fun protoMarshal(marshaller: Marshaller): Unit = protoMarshalImpl(marshaller)

    public fun GetPopularCategoriesResponse.protoMarshalImpl(protoMarshal: Marshaller): Unit {
        if (categoryIds.isNotEmpty()) {
            // Packed form: a single tag 10 (field 1, wire type 2) followed by all the ids. Each id
            // is measured with int32Size so that the sizing agrees with what writeInt32 emits.
            protoMarshal.writeTag(10).writePackedRepeated(categoryIds, Sizer::int32Size,
                    protoMarshal::writeInt32)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    public fun GetPopularCategoriesResponse.protoSizeImpl(): Int {
        var size = 0
        if (categoryIds.isNotEmpty()) {
            size += Sizer.tagSize(1)
            // The tag size comes from field number 1, and packedRepeatedSize measures the ids with
            // the same int32Size used when writing.
            size += Sizer.packedRepeatedSize(categoryIds, Sizer::int32Size)
        }
        size += unknownFields.values.fold(0) { acc, field -> acc + field.size() }
        return size
    }

    public override fun plus(other: GetPopularCategoriesResponse?): GetPopularCategoriesResponse =
            protoMergeImpl(other)

    /**
     * Lists are concatenated, not deduplicated: merging [1, 2] with [2, 3] gives [1, 2, 2, 3].
     * Unknown fields with the same key take other's value, and a null other returns this.
     */
    public fun GetPopularCategoriesResponse.protoMergeImpl(
            other: GetPopularCategoriesResponse?): GetPopularCategoriesResponse = other?.copy {
        categoryIds = this@protoMergeImpl.categoryIds + other.categoryIds
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    public override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetPopularCategoriesResponse =
            Companion.protoUnmarshal(protoUnmarshal)

    public override fun equals(other: Any?): Boolean =
            other is GetPopularCategoriesResponse && categoryIds == other.categoryIds && unknownFields == other.unknownFields

    /**
     * Built from the same two values that equals compares, so equal messages produce equal hashes.
     */
    public override fun hashCode(): Int = categoryIds.hashCode() * 31 + unknownFields.hashCode()
    public class Builder {
        public var categoryIds: List<Int> = DEFAULT_CATEGORY_IDS

        public var unknownFields: Map<Int, UnknownField> = emptyMap()

        public fun categoryIds(categoryIds: List<Int>?): Builder {
            this.categoryIds = categoryIds ?: DEFAULT_CATEGORY_IDS
            return this
        }

        public fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        public fun build(): GetPopularCategoriesResponse {
            val response = GetPopularCategoriesResponse()
            response.categoryIds = categoryIds
            response.unknownFields = unknownFields
            return response
        }
    }

    public companion object : Message.Companion<GetPopularCategoriesResponse> {
        @JvmField
        public val DEFAULT_CATEGORY_IDS: List<Int> = emptyList()

        /**
         * Starts from an empty instance, so the ids stay empty unless block sets them.
         */
        public fun with(block: Builder.() -> Unit): GetPopularCategoriesResponse =
                GetPopularCategoriesResponse().copy(block)

        public override fun protoUnmarshal(unmarshaller: Unmarshaller): GetPopularCategoriesResponse
                {
            // On each tag 8 or 10, the list read so far is passed into readRepeated, and the
            // result replaces this variable.
            var categoryIds: List<Int> = DEFAULT_CATEGORY_IDS
            while (true) {
                val tag = unmarshaller.readTag()
                when (tag) {
                    0 -> return Builder()
                            .categoryIds(categoryIds)
                            .unknownFields(unmarshaller.unknownFields())
                            .build()
                    // Tag 8 is an unpacked value, tag 10 the packed form of field 1.
                    8, 10 -> categoryIds = unmarshaller.readRepeated(categoryIds, false,
                            unmarshaller::readInt32)
                    else -> unmarshaller.unknownField()
                }
            }
        }

        @JvmStatic
        public fun decode(input: ByteArray): GetPopularCategoriesResponse = protoUnmarshal(input)
    }
}
