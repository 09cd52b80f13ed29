/*
 * Represents a protobuf message with one embedded DataSet (field 1), repeated ItemListContent
 * entries (field 2), repeated MyTransactionsBannerContent entries (field 3) and any unrecognised
 * fields. Instances are only assembled by the Builder. The Builder is reached through decode,
 * which reads tags until the end of input, or through with and copy, which seed a Builder and
 * apply a block. Encoding writes only non-default fields, and protoSizeImpl must count exactly the
 * bytes protoMarshalImpl writes. Merging with plus returns a new instance and leaves both inputs
 * unchanged.
 */
package com.lordemex.ramen.data.api.proto

import java.io.IOException
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class MyTransactionsContents : Message<MyTransactionsContents>, Serializable {
    /**
     * Setters are private, so fields can only be assigned by Builder.build; callers change values
     * through copy or a Builder.
     */
    var dataSet: DataSet = DataSet()
        private set
    var itemListContents: List<ItemListContent> = emptyList()
        private set
    var bannerContents: List<MyTransactionsBannerContent> = emptyList()
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller) = Companion.protoUnmarshal(protoUnmarshal)

    override operator fun plus(contents: MyTransactionsContents?): MyTransactionsContents = protoMergeImpl(contents)

    /**
     * Unknown fields take part in equality, so two messages that differ only in unrecognised data
     * are not equal; hashCode combines the same four fields to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is MyTransactionsContents) return false
        return (this.dataSet == other.dataSet &&
                this.itemListContents == other.itemListContents &&
                this.bannerContents == other.bannerContents &&
                this.unknownFields == other.unknownFields)
    }

    override fun hashCode(): Int {
        var result = dataSet.hashCode()
        result = 31 * result + itemListContents.hashCode()
        result = 31 * result + bannerContents.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    /**
     * Seeds a Builder with every current field, including unknown fields, so copy keeps anything
     * the block does not overwrite.
     */
    fun newBuilder(): Builder = Builder().dataSet(dataSet).itemListContents(itemListContents).bannerContents(bannerContents).unknownFields(unknownFields)

    fun copy(block: Builder.() -> Unit): MyTransactionsContents = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    fun MyTransactionsContents.protoMarshalImpl(protoMarshal: Marshaller) {
        // Tag 10 is field 1 with wire type 2 (length-delimited); a data set equal to
        // DEFAULT_DATA_SET is skipped, so the default costs no bytes.
        if (dataSet != DEFAULT_DATA_SET) {
            protoMarshal.writeTag(10).writeMessage(dataSet)
        }
        if (itemListContents.isNotEmpty()) {
            // Each element gets its own tag 18 (field 2), so three items produce three separate
            // tag-plus-message records.
            itemListContents.forEach { protoMarshal.writeTag(18).writeMessage(it) }
        }
        if (bannerContents.isNotEmpty()) {
            bannerContents.forEach { protoMarshal.writeTag(26).writeMessage(it) }
        }
        if (unknownFields.isNotEmpty()) {
            // Unrecognised fields are written after all known fields, so a decoded message
            // re-encodes with them preserved.
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Merges this message with other: the data sets are merged, repeated fields are concatenated.
    fun MyTransactionsContents.protoMergeImpl(other: MyTransactionsContents?): MyTransactionsContents = other?.copy {
        // When other is null the merge returns this unchanged; otherwise the result's data set is
        // this data set combined with other's through DataSet's plus.
        dataSet = this@protoMergeImpl.dataSet?.plus(other.dataSet) ?: dataSet
        // Concatenation keeps this message's items first, then other's.
        itemListContents = this@protoMergeImpl.itemListContents + other.itemListContents
        bannerContents = this@protoMergeImpl.bannerContents + other.bannerContents
        // On a duplicate key, other's entry wins because Map plus keeps the right-hand value.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    fun MyTransactionsContents.protoSizeImpl(): Int {
        var protoSize = 0
        if (dataSet != DEFAULT_DATA_SET) {
            // Each branch mirrors a branch in protoMarshalImpl, so a change to one must be made in
            // the other.
            protoSize += Sizer.tagSize(1) + Sizer.messageSize(dataSet)
        }
        if (itemListContents.isNotEmpty()) {
            // For two items of 5 and 7 bytes this adds 2 * tagSize(2) + 12, because every element
            // carries its own tag.
            protoSize += (Sizer.tagSize(2) * itemListContents.size) + itemListContents.sumBy { Sizer.messageSize(it) }
        }
        if (bannerContents.isNotEmpty()) {
            protoSize += (Sizer.tagSize(3) * bannerContents.size) + bannerContents.sumBy { Sizer.messageSize(it) }
        }
        // An empty map adds 0.
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    class Builder() {
        var dataSet: DataSet = DEFAULT_DATA_SET
        var itemListContents: List<ItemListContent> = DEFAULT_ITEM_LIST_CONTENTS
        var bannerContents: List<MyTransactionsBannerContent> = DEFAULT_BANNER_CONTENTS
        var unknownFields: Map<Int, UnknownField> = mapOf()

        /**
         * Null falls back to the default, so a Builder never holds a null data set.
         */
        fun dataSet(dataSet: DataSet?) = apply {
            this.dataSet = dataSet ?: DEFAULT_DATA_SET
        }

        fun itemListContents(itemListContents: List<ItemListContent>?) = apply {
            this.itemListContents = itemListContents ?: DEFAULT_ITEM_LIST_CONTENTS
        }

        fun bannerContents(bannerContents: List<MyTransactionsBannerContent>?) = apply {
            this.bannerContents = bannerContents ?: DEFAULT_BANNER_CONTENTS
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
            this.unknownFields = unknownFields
        }

        /**
         * Creates a fresh instance on each call, so repeated builds do not share state beyond the
         * list and map references.
         */
        fun build() = MyTransactionsContents().also {
            it.dataSet = dataSet
            it.itemListContents = itemListContents
            it.bannerContents = bannerContents
            it.unknownFields = unknownFields
        }
    }

    companion object : Message.Companion<MyTransactionsContents> {
        @JvmField
        val DEFAULT_DATA_SET: DataSet = DataSet()

        @JvmField
        val DEFAULT_ITEM_LIST_CONTENTS: List<ItemListContent> = listOf()

        @JvmField
        val DEFAULT_BANNER_CONTENTS: List<MyTransactionsBannerContent> = listOf()

        /**
         * Starts from an all-default message, so any field the block leaves alone stays at its
         * default.
         */
        fun with(block: Builder.() -> Unit) = MyTransactionsContents().copy(block)

        @JvmStatic
        @Throws(IOException::class)
        fun decode(arr: ByteArray) = protoUnmarshal(arr)

        @Throws(IOException::class)
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): MyTransactionsContents {
            var dataSet: DataSet = DEFAULT_DATA_SET
            var itemListContents: List<ItemListContent> = DEFAULT_ITEM_LIST_CONTENTS
            var bannerContents: List<MyTransactionsBannerContent> = DEFAULT_BANNER_CONTENTS
            while (true) {
                // Any tag other than 10, 18 or 26 goes to unknownField, and the fields it collects
                // are read back through unknownFields() when the message is built.
                when (protoUnmarshal.readTag()) {
                    // A tag of 0 ends the loop and builds the message from the values read so far.
                    0 -> return Builder().dataSet(dataSet).itemListContents(itemListContents).bannerContents(bannerContents).unknownFields(
                            protoUnmarshal.unknownFields()).build()
                    // If field 1 appears more than once, only the last occurrence is kept.
                    10 -> dataSet = protoUnmarshal.readMessage(DataSet.Companion)
                    // The list read so far is passed in, so entries spread across separate tag 18
                    // records accumulate instead of replacing each other.
                    18 -> itemListContents = protoUnmarshal.readRepeatedMessage(itemListContents, ItemListContent.Companion, true)
                    26 -> bannerContents = protoUnmarshal.readRepeatedMessage(bannerContents, MyTransactionsBannerContent.Companion, true)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
