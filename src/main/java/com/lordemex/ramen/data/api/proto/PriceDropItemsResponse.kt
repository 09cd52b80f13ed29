/*
 * Holds a four-field protobuf message (two int64s, an int32 and a bool) plus any fields it doesn't
 * recognize, and converts it to and from the wire format through the panpanini Marshaller,
 * Unmarshaller and Sizer. Instances are read-only from outside: new values come from Builder,
 * either through newBuilder or copy, which start from an existing message, or through with, which
 * starts from all defaults. Decoding fills a Builder tag by tag and builds once the input ends.
 * Size and marshal both skip any field equal to its default, so the two must stay in step when a
 * field is added.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class PriceDropItemsResponse : Message<PriceDropItemsResponse>, Serializable {
    /**
     * Public setters are private, so only build and the companion's decoding path can assign
     * these.
     */
    var expire: Long = 0L
        private set
    var counts: Int = 0
        private set
    var doesNewItemExist: Boolean = false
        private set
    var since: Long = 0L
        private set
    /**
     * Keyed by field number and kept so that fields this class doesn't decode are written back out
     * unchanged on re-encode.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean {
        return other is PriceDropItemsResponse &&
            expire == other.expire &&
            counts == other.counts &&
            doesNewItemExist == other.doesNewItemExist &&
            since == other.since &&
            unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        // With all defaults the result is 0, 0, then 1237 from false.hashCode(), then 31*1237 =
        // 38347, then 31*38347 = 1188757.
        var result = expire.hashCode()
        result = 31 * result + counts.hashCode()
        result = 31 * result + doesNewItemExist.hashCode()
        result = 31 * result + since.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    /**
     * A null argument returns this message unchanged.
     */
    override operator fun plus(other: PriceDropItemsResponse?): PriceDropItemsResponse = protoMergeImpl(other)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PriceDropItemsResponse =
        Companion.protoUnmarshal(protoUnmarshal)

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    // Merging keeps the other message's fields and appends its unknown fields.
    fun PriceDropItemsResponse.protoMergeImpl(other: PriceDropItemsResponse?): PriceDropItemsResponse =
        other?.copy {
            // Kotlin map plus lets the other message's entry win when both messages hold the same
            // field number.
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

    /**
     * Must count exactly what protoMarshalImpl writes, including skipping the same default values.
     */
    fun PriceDropItemsResponse.protoSizeImpl(): Int {
        var result = 0
        if (this.expire != DEFAULT_EXPIRE) {
            result += Sizer.tagSize(1)
            result += Sizer.int64Size(this.expire)
        }

        if (this.counts != DEFAULT_COUNTS) {
            result += Sizer.tagSize(2)
            result += Sizer.int32Size(this.counts)
        }

        if (this.doesNewItemExist != DEFAULT_DOES_NEW_ITEM_EXIST) {
            result += Sizer.tagSize(3)
            result += Sizer.boolSize(this.doesNewItemExist)
        }

        if (this.since != DEFAULT_SINCE) {
            result += Sizer.tagSize(4)
            result += Sizer.int64Size(this.since)
        }

        // Each unknown field reports its own encoded size, tag included.
        this.unknownFields.forEach { (_, field) ->
            result += field.size()
        }
        return result
    }

    fun PriceDropItemsResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        if (this.expire != DEFAULT_EXPIRE) {
            // Tags are the field number shifted left three bits with varint wire type 0, so tag 8
            // is field 1, 16 is field 2, 24 is field 3 and 32 is field 4.
            protoMarshal.writeTag(8).writeInt64(this.expire)
        }

        if (this.counts != DEFAULT_COUNTS) {
            protoMarshal.writeTag(16).writeInt32(this.counts)
        }

        if (this.doesNewItemExist != DEFAULT_DOES_NEW_ITEM_EXIST) {
            protoMarshal.writeTag(24).writeBool(this.doesNewItemExist)
        }

        if (this.since != DEFAULT_SINCE) {
            protoMarshal.writeTag(32).writeInt64(this.since)
        }

        if (this.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(this.unknownFields)
        }
    }

    /**
     * Carries over every field, so copy changes only what its block assigns.
     */
    fun newBuilder(): Builder {
        return Builder()
            .expire(expire)
            .counts(counts)
            .doesNewItemExist(doesNewItemExist)
            .since(since)
            .unknownFields(unknownFields)
    }

    class Builder {
        var expire: Long = DEFAULT_EXPIRE
        var counts: Int = DEFAULT_COUNTS
        var doesNewItemExist: Boolean = DEFAULT_DOES_NEW_ITEM_EXIST
        var since: Long = DEFAULT_SINCE
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Each setter maps null to the field's default, so passing null clears a field rather than
         * leaving it as it was.
         */
        fun expire(expire: Long?): Builder = this.apply { this.expire = expire ?: DEFAULT_EXPIRE }
        fun counts(counts: Int?): Builder = this.apply { this.counts = counts ?: DEFAULT_COUNTS }
        fun doesNewItemExist(doesNewItemExist: Boolean?): Builder = this.apply { this.doesNewItemExist = doesNewItemExist ?: DEFAULT_DOES_NEW_ITEM_EXIST }
        fun since(since: Long?): Builder = this.apply { this.since = since ?: DEFAULT_SINCE }
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = this.apply { this.unknownFields = unknownFields }
        fun build(): PriceDropItemsResponse {
            // Assigning through the private setters works here because Builder is nested inside
            // the class.
            return PriceDropItemsResponse().also {
                it.expire = this.expire
                it.counts = this.counts
                it.doesNewItemExist = this.doesNewItemExist
                it.since = this.since
                it.unknownFields = this.unknownFields
            }
        }
    }

    companion object : Message.Companion<PriceDropItemsResponse> {
        @JvmField
        val DEFAULT_EXPIRE = 0L
        @JvmField
        val DEFAULT_COUNTS = 0
        @JvmField
        val DEFAULT_DOES_NEW_ITEM_EXIST = false
        @JvmField
        val DEFAULT_SINCE = 0L

        /**
         * Loops until readTag returns 0, which marks the end of input; a repeated tag simply
         * overwrites the earlier value in the builder.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PriceDropItemsResponse {
            Builder().also { builder ->
                while (true) {
                    val tag = protoUnmarshal.readTag()
                    // Tags other than the four known ones go to unknownField, and the collected
                    // set is attached only when the loop ends at tag 0.
                    when (tag) {
                        0 -> return builder.unknownFields(protoUnmarshal.unknownFields()).build()
                        8 -> builder.expire(protoUnmarshal.readInt64())
                        16 -> builder.counts(protoUnmarshal.readInt32())
                        24 -> builder.doesNewItemExist(protoUnmarshal.readBool())
                        32 -> builder.since(protoUnmarshal.readInt64())
                        else -> protoUnmarshal.unknownField()
                    }
                }
            }
        }

        @JvmStatic
        fun decode(arr: ByteArray): PriceDropItemsResponse = protoUnmarshal(arr)

        /**
         * Starts from a default instance, so fields the block leaves alone keep their defaults.
         */
        fun with(block: Builder.() -> Unit) = PriceDropItemsResponse().copy(block)

    }

}
