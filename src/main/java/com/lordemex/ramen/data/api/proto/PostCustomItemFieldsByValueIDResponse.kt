/*
 * Models a protobuf response holding a list of FieldValue entries, one TreeDetail and any
 * unrecognised fields, and converts it to and from bytes. Outside code cannot set fields directly,
 * so every change goes through a Builder, by way of copy, with or the decode loop in the
 * companion. Encoding writes metadata under tag 10 and the tree detail under tag 18, and skips
 * fields equal to their defaults. protoSize applies the same skip rules, so the computed size
 * matches the bytes written.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class PostCustomItemFieldsByValueIDResponse : Message<PostCustomItemFieldsByValueIDResponse>, Serializable {
    var metadata: List<FieldValue> = emptyList()
        private set
    var treeDetail: TreeDetail = TreeDetail()
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Seeds a Builder with this instance's current values, lets the block change some of them, and
     * returns a new instance while this one stays unchanged.
     */
    fun copy(block: Builder.() -> Unit): PostCustomItemFieldsByValueIDResponse = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean {
        return other is PostCustomItemFieldsByValueIDResponse &&
                metadata == other.metadata &&
                treeDetail == other.treeDetail &&
                unknownFields == other.unknownFields
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Combines the same three fields that equals compares, so equal responses give equal hash
     * codes.
     */
    override fun hashCode(): Int {
        var result = metadata.hashCode()
        result = 31 * result + treeDetail.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun newBuilder(): Builder = Builder().metadata(metadata).treeDetail(treeDetail).unknownFields(unknownFields)

    override fun protoMarshal(): ByteArray = super.protoMarshal()

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    override fun protoUnmarshal(unmarshaller: Unmarshaller): PostCustomItemFieldsByValueIDResponse = Companion.protoUnmarshal(unmarshaller)

    override operator fun plus(response: PostCustomItemFieldsByValueIDResponse?): PostCustomItemFieldsByValueIDResponse =
        protoMergeImpl(response)

    fun PostCustomItemFieldsByValueIDResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        if (metadata.isNotEmpty()) {
            // Each entry is written as its own record under tag 10 (field 1, length-delimited), in
            // list order.
            metadata.forEach { protoMarshal.writeTag(10).writeMessage(it) }
        }
        // A tree detail equal to the default is not written at all; when tag 18 is absent,
        // decoding fills in TreeDetail().
        if (treeDetail != DEFAULT_TREE_DETAIL) {
            protoMarshal.writeTag(18).writeMessage(treeDetail)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    fun PostCustomItemFieldsByValueIDResponse.protoSizeImpl(): Int {
        var size = 0
        if (metadata.isNotEmpty()) {
            // Mirrors the marshal step with one tag per entry plus each entry's message size; for
            // example, three entries cost 3 * tagSize(1) plus their three message sizes.
            size += metadata.size * Sizer.tagSize(1) + metadata.sumBy(Sizer::messageSize)
        }
        if (treeDetail != DEFAULT_TREE_DETAIL) {
            size += Sizer.tagSize(2) + Sizer.messageSize(treeDetail)
        }
        return size + unknownFields.values.sumBy(UnknownField::size)
    }

    // Repeated fields are concatenated, the tree detail is merged recursively
    fun PostCustomItemFieldsByValueIDResponse.protoMergeImpl(
        other: PostCustomItemFieldsByValueIDResponse?
    ): PostCustomItemFieldsByValueIDResponse = other?.let {
        copy {
            metadata = (metadata + other.metadata)
            treeDetail = (treeDetail + other.treeDetail)
            // With map addition, other's unknown fields replace this one's when they share a field
            // number.
            unknownFields = (unknownFields + other.unknownFields)
        }
    } ?: this

    class Builder {
        var metadata: List<FieldValue> = DEFAULT_METADATA
        var treeDetail: TreeDetail = DEFAULT_TREE_DETAIL
        var unknownFields: Map<Int, UnknownField> = mapOf()

        /**
         * Build can assign the private setters because Builder is nested in the class, and it
         * creates a fresh instance on each call.
         */
        fun build(): PostCustomItemFieldsByValueIDResponse = PostCustomItemFieldsByValueIDResponse().also {
            it.metadata = metadata
            it.treeDetail = treeDetail
            it.unknownFields = unknownFields
        }

        /**
         * A null argument falls back to the shared default instead of storing null.
         */
        fun metadata(metadata: List<FieldValue>?): Builder = apply { this.metadata = metadata ?: DEFAULT_METADATA }

        fun treeDetail(treeDetail: TreeDetail?): Builder = apply { this.treeDetail = treeDetail ?: DEFAULT_TREE_DETAIL }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }
    }

    companion object : Message.Companion<PostCustomItemFieldsByValueIDResponse> {
        @JvmField
        val DEFAULT_METADATA: List<FieldValue> = emptyList()
        @JvmField
        val DEFAULT_TREE_DETAIL: TreeDetail = TreeDetail()

        fun with(block: Builder.() -> Unit): PostCustomItemFieldsByValueIDResponse = PostCustomItemFieldsByValueIDResponse().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): PostCustomItemFieldsByValueIDResponse = protoUnmarshal(arr)

        override fun protoUnmarshal(unmarshaller: Unmarshaller): PostCustomItemFieldsByValueIDResponse {
            var metadata: List<FieldValue> = emptyList()
            var treeDetail: TreeDetail = TreeDetail()

            while (true) {
                when (unmarshaller.readTag()) {
                    // A tag of 0 ends the loop and builds the message from what was read, together
                    // with the unknown fields the unmarshaller gathered.
                    0 -> return Builder().metadata(metadata).treeDetail(treeDetail)
                        .unknownFields(unmarshaller.unknownFields()).build()

                    // The list gathered so far is passed in and the returned list replaces it, so
                    // repeated tag 10 records build up one list.
                    10 -> metadata = unmarshaller.readRepeatedMessage(metadata, FieldValue, true)
                    // A later tag 18 record replaces an earlier one here rather than being merged
                    // with it.
                    18 -> treeDetail = unmarshaller.readMessage(TreeDetail)
                    else -> unmarshaller.unknownField()
                }
            }
        }
    }


}
