/*
 * A protobuf message with three fields: kind (field 1), index (field 2) and id (field 3), plus any
 * fields it does not recognise, kept as a map. Decoding goes from decode to the companion's
 * protoUnmarshal, which reads tags until it gets 0 and then fills a Builder. Encoding goes from
 * encode to protoMarshal and then protoMarshalImpl. protoMarshalImpl writes only fields that
 * differ from their defaults, and protoSizeImpl must apply the same rules so the computed size
 * matches the written bytes. Properties have private setters, so a changed instance comes from
 * copy, newBuilder or with.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class OrderStatusComponent(

) : Message<OrderStatusComponent>, Serializable {
    /**
     * Each constant carries its wire number, which encodeing writes and decoding maps back through
     * fromValue.
     */
    enum class Kind(override val value: Int) : Message.Enum {
        KIND_UNKNOWN(value = 0),
        KIND_TIMELINE(value = 1),
        KIND_SHIPPING(value = 2),
        KIND_USER(value = 3),
        KIND_SUMMARY(value = 4),
        KIND_CTA(value = 5),
        KIND_INQUIRY(value = 6),
        KIND_CANCEL(value = 7),
        KIND_TIERS(value = 8),
        KIND_DIVIDER(value = 9);

        override fun toString() = name

        companion object : Message.Enum.Companion<Kind> {
            /**
             * Any name not listed, including a wrong case such as "kind_cta", falls through to
             * KIND_UNKNOWN rather than throwing.
             */
            @JvmStatic
            fun fromName(name: String) = when (name) {
                "KIND_UNKNOWN" -> KIND_UNKNOWN
                "KIND_TIMELINE" -> KIND_TIMELINE
                "KIND_SHIPPING" -> KIND_SHIPPING
                "KIND_USER" -> KIND_USER
                "KIND_SUMMARY" -> KIND_SUMMARY
                "KIND_CTA" -> KIND_CTA
                "KIND_INQUIRY" -> KIND_INQUIRY
                "KIND_CANCEL" -> KIND_CANCEL
                "KIND_TIERS" -> KIND_TIERS
                "KIND_DIVIDER" -> KIND_DIVIDER
                else -> KIND_UNKNOWN
            }

            @JvmStatic
            override fun fromValue(value: Int) = when (value) {
                0 -> KIND_UNKNOWN
                1 -> KIND_TIMELINE
                2 -> KIND_SHIPPING
                3 -> KIND_USER
                4 -> KIND_SUMMARY
                5 -> KIND_CTA
                6 -> KIND_INQUIRY
                7 -> KIND_CANCEL
                8 -> KIND_TIERS
                9 -> KIND_DIVIDER
                else -> KIND_UNKNOWN
            }
        }
    }

    companion object : Message.Companion<OrderStatusComponent> {
        @JvmField
        val DEFAULT_KIND: Kind = Kind.fromValue(0)
        @JvmField
        val DEFAULT_INDEX: Int = 0
        @JvmField
        var DEFAULT_ID: String = ""

        @JvmStatic
        fun decode(arr: ByteArray): OrderStatusComponent = protoUnmarshal(arr)

        /**
         * Starts from an all-default instance, so fields the block does not set keep their
         * defaults.
         */
        fun with(block: (Builder) -> Unit): OrderStatusComponent {
            return OrderStatusComponent().copy(block)
        }

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): OrderStatusComponent {
            var kind: Kind = Kind.fromValue(0)
            var index: Int = 0
            var id: String = ""

            // Each tag is the field number shifted left by three, OR'd with the wire type. 8 is
            // 1<<3|0 (varint kind), 16 is 2<<3|0 (varint index) and 26 is 3<<3|2 (length-delimited
            // id). A tag of 0 ends the loop. A repeated field simply overwrites the earlier value,
            // so the last occurrence wins.
            loop@ while (true) {
                when (protoUnmarshal.readTag()) {
                    0 ->
                        break@loop

                    8 ->
                        kind = protoUnmarshal.readEnum(Kind)

                    16 ->
                        index = protoUnmarshal.readInt32()

                    26 ->
                        id = protoUnmarshal.readString()

                    else ->
                        protoUnmarshal.unknownField()
                }
            }

            return Builder()
                .kind(kind)
                .index(index)
                .id(id)
                .unknownFields(protoUnmarshal.unknownFields())
                .build()
        }
    }


    class Builder  {
        var kind: Kind = OrderStatusComponent.DEFAULT_KIND
        var index: Int = OrderStatusComponent.DEFAULT_INDEX
        var id: String = OrderStatusComponent.DEFAULT_ID
        var unknownFields: Map<Int, UnknownField> = mapOf()

        /**
         * Passing null resets the field to its default rather than leaving the previous value.
         */
        fun kind(kind: Kind?): Builder {
            this.kind = kind ?: OrderStatusComponent.DEFAULT_KIND
            return this
        }

        fun index(index: Int?): Builder {
            this.index = index ?: OrderStatusComponent.DEFAULT_INDEX
            return this
        }

        fun id(id: String?): Builder {
            this.id = id ?: OrderStatusComponent.DEFAULT_ID
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = this.also { this.unknownFields = unknownFields }

        fun build(): OrderStatusComponent {
            return OrderStatusComponent().also {
                it.kind = kind
                it.index = index
                it.id = id
                it.unknownFields = unknownFields
            }
        }
    }

    var kind: Kind = OrderStatusComponent.DEFAULT_KIND
        private set
    var index: Int = OrderStatusComponent.DEFAULT_INDEX
        private set
    var id: String = OrderStatusComponent.DEFAULT_ID
        private set
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    override val protoSize: Int
        get() = protoSizeImpl()

    fun copy(block: Builder.() -> Unit): OrderStatusComponent {
        return this.newBuilder().apply(block).build()
    }

    fun encode(): ByteArray = protoMarshal()

    override operator fun plus(other: OrderStatusComponent?): OrderStatusComponent = protoMergeImpl(other)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): OrderStatusComponent = Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Default values are skipped, so an all-default message with no unknown fields encodes to zero
     * bytes.
     */
    fun OrderStatusComponent.protoMarshalImpl(protoMarshal: Marshaller) {
        if (this.kind != OrderStatusComponent.DEFAULT_KIND) {
            protoMarshal
                .writeTag(8)
                .writeEnum(this.kind)
        }

        if (this.index != OrderStatusComponent.DEFAULT_INDEX) {
            protoMarshal
                .writeTag(16)
                .writeInt32(this.index)
        }

        if (this.id != OrderStatusComponent.DEFAULT_ID) {
            protoMarshal
                .writeTag(26)
                .writeString(this.id)
        }

        if (this.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(this.unknownFields)
        }
    }

    /**
     * The result takes kind, index and id from plus. Unknown fields are combined with Map plus, so
     * entries in plus replace those with the same key here. A null plus returns this unchanged.
     */
    fun OrderStatusComponent.protoMergeImpl(plus: OrderStatusComponent?): OrderStatusComponent = plus?.copy {
        unknownFields = this@protoMergeImpl.unknownFields + plus.unknownFields
    } ?: this

    /**
     * Sizer.tagSize takes the field number (1, 2, 3), while protoMarshalImpl writes the full tag
     * (8, 16, 26). The conditions here must stay in step with protoMarshalImpl.
     */
    fun OrderStatusComponent.protoSizeImpl(): Int {
        var protoSize = 0

        if (this.kind != OrderStatusComponent.DEFAULT_KIND) {
            protoSize += Sizer.tagSize(1) + Sizer.enumSize(this.kind)
        }

        if (this.index != OrderStatusComponent.DEFAULT_INDEX) {
            protoSize += Sizer.tagSize(2) + Sizer.int32Size(this.index)
        }

        if (this.id != OrderStatusComponent.DEFAULT_ID) {
            protoSize += Sizer.tagSize(3) + Sizer.stringSize(this.id)
        }

        // Each unknown field reports its own encoded size, and these are added as-is.
        protoSize += this.unknownFields.values.sumBy { it.size() }

        return protoSize
    }

    override fun equals(other: Any?): Boolean = other is OrderStatusComponent &&
        this.kind == other.kind &&
        this.index == other.index &&
        this.id == other.id &&
        this.unknownFields == other.unknownFields

    /**
     * Combines the same four properties that equals compares, using the usual multiply-by-31
     * scheme, so equal messages hash alike.
     */
    override fun hashCode(): Int {
        var result = kind.hashCode()

        result = 31 * result + index.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + unknownFields.hashCode()

        return result
    }

    /**
     * Copies all four current values, including unknownFields, into a fresh Builder. This lets
     * copy change only what its block sets.
     */
    fun newBuilder(): Builder = Builder()
        .kind(kind)
        .index(index)
        .id(id)
        .unknownFields(unknownFields)
}
