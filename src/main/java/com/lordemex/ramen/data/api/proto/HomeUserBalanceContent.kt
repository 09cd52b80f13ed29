/*
 * Models a protobuf message that holds one repeated field of HomeUserBalanceItemList entries and
 * any fields it does not recognise. It also provides encoding, size calculation, merging and
 * decoding for that message. Callers outside the class cannot assign values directly. They go
 * through Builder, which newBuilder and copy seed from an existing message and which the companion
 * protoUnmarshal fills while reading tags. Encoding and size calculation both skip an empty list
 * and add unknown fields last.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class HomeUserBalanceContent : Message<HomeUserBalanceContent>, Serializable {

    var lists: List<HomeUserBalanceItemList> = DEFAULT_LISTS
        private set


    /**
     * Holds fields that decoding read under tags the companion does not handle, keyed by field
     * number so that encoding can write them out again.
     */
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    override fun equals(other: Any?): Boolean {
        return other is HomeUserBalanceContent &&
      this.lists == other.lists &&
      this.unknownFields == other.unknownFields
    }

    /**
     * Combines the same two fields that equals compares, so equal messages produce equal hashes.
     */
    override fun hashCode(): Int = lists.hashCode() * 31 + unknownFields.hashCode()

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) =
      this.let { it.protoMarshalImpl(marshaller) }

    override operator fun plus(other: HomeUserBalanceContent?): HomeUserBalanceContent = protoMergeImpl(other)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeUserBalanceContent =
        Companion.protoUnmarshal(protoUnmarshal)

    fun encode(): ByteArray = protoMarshal()

    /**
     * Starts from this message's values and lets block change the builder. It returns a new
     * message and leaves the receiver as it was.
     */
    fun copy(block: Builder.() -> Unit): HomeUserBalanceContent {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    fun newBuilder(): Builder = Builder()
      .lists(this.lists)
      .unknownFields(this.unknownFields)

    // Field 1 (tag 10) is written once per list entry.
    fun HomeUserBalanceContent.protoMarshalImpl(protoMarshal: Marshaller) {
        if (lists.isNotEmpty()) {
            lists.forEach { protoMarshal.writeTag(10).writeMessage(it) }
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * A null other returns this. Otherwise the lists are concatenated with this message's entries
     * first, so [a] and [b] give [a, b]. The unknown-field maps are combined, and other's entry
     * wins when both use the same field number.
     */
    fun HomeUserBalanceContent.protoMergeImpl(other: HomeUserBalanceContent?): HomeUserBalanceContent = other?.copy {
        lists = this@protoMergeImpl.lists + other.lists
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    fun HomeUserBalanceContent.protoSizeImpl(): Int {
        var protoSize = 0
        if (lists.isNotEmpty()) {
            // Each entry costs one tag plus Sizer.messageSize of that entry, so three entries cost
            // 3 × tagSize(1) plus the three message sizes.
            protoSize += (Sizer.tagSize(1) * lists.size) + lists.sumOf { Sizer.messageSize(it) }
        }
        protoSize += unknownFields.entries.sumOf { it.value.size() }
        return protoSize
    }

    /** Builder for [HomeUserBalanceContent]. */
    class Builder {
        var lists: List<HomeUserBalanceItemList> = DEFAULT_LISTS

        var unknownFields: Map<Int, UnknownField> = mapOf()

        fun lists(lists: List<HomeUserBalanceItemList>?): Builder {
            // A null list resets the field to the shared empty default rather than being stored.
            this.lists = lists ?: DEFAULT_LISTS
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
            this.unknownFields = unknownFields
        }

        fun build(): HomeUserBalanceContent {
            val result = HomeUserBalanceContent()
            result.lists = this.lists
            result.unknownFields = this.unknownFields
            return result
        }
    }

    companion object : Message.Companion<HomeUserBalanceContent> {
        @JvmField
        val DEFAULT_LISTS: List<HomeUserBalanceItemList> = emptyList()

        @JvmStatic
        fun decode(arr: ByteArray): HomeUserBalanceContent = protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeUserBalanceContent {
            var _lists: List<HomeUserBalanceItemList> = DEFAULT_LISTS

            while (true) {
                when (protoUnmarshal.readTag()) {
                    // A tag of 0 is treated as the end of input. The collected list and the
                    // unknown fields gathered by the unmarshaller then become the message.
                    0 -> return Builder()
            .lists(_lists)
                    .unknownFields(protoUnmarshal.unknownFields())
                    .build()

                    // Tag 10 is field 1 with the length-delimited wire type, (1 << 3) | 2. Each
                    // occurrence hands the current list to readRepeatedMessage and keeps the list
                    // it returns.
                    10 -> _lists = protoUnmarshal.readRepeatedMessage(_lists, HomeUserBalanceItemList.Companion, true)

                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        /**
         * Applies block to a fresh message, so any field that block does not set keeps its
         * default.
         */
        fun with(block: Builder.() -> Unit): HomeUserBalanceContent = HomeUserBalanceContent()
      .copy(block)
    }
}
