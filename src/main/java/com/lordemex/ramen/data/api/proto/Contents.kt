/*
 * Models a protobuf message with one DataSet (field 1), one CaughtUpContent (field 3), repeated
 * ItemListContent, CriteriaListContent and ItemGridContent entries (fields 2, 4, 5), plus any
 * unrecognised fields kept from decoding. Outside code cannot set properties directly, so
 * decoding, copy and merge all go through Builder.build. Encoding leaves out values equal to the
 * shared defaults or empty lists, and protoSize applies the same rules so the computed size
 * matches the bytes written.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class Contents : Message<Contents>, Serializable {
    /**
     * Builder starts from these shared defaults, and the encoder and size calculation compare
     * singular fields against the same instances to decide whether to omit them.
     */
    companion object: Message.Companion<Contents> {
        @JvmField
        val DEFAULT_DATA_SET = DataSet()
        @JvmField
        val DEFAULT_ITEM_LISTS: List<ItemListContent> = emptyList()
        @JvmField
        val DEFAULT_CAUGHT_UP = CaughtUpContent()
        @JvmField
        val DEFAULT_CRITERIA_LISTS: List<CriteriaListContent> = emptyList()
        @JvmField
        val DEFAULT_ITEM_GRIDS: List<ItemGridContent> = emptyList()

        fun with(block: Contents.Builder.() -> Unit): Contents =
            Contents().copy(block)

        /**
         * Reads tags until readTag returns 0, taken here as the end of input. A repeated singular
         * field keeps the last value read, while repeated fields accumulate across occurrences.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Contents {
            var builder_dataSet: DataSet = DataSet()
            var builder_itemLists: List<ItemListContent> = emptyList()
            var builder_caughtUp: CaughtUpContent = CaughtUpContent()
            var builder_criteriaLists: List<CriteriaListContent> = emptyList()
            var builder_itemGrids: List<ItemGridContent> = emptyList()
            while (true) {
                val tag = protoUnmarshal.readTag()
                if (tag == 0)
                    break
                when (tag) {
                    // Each tag is the field number shifted left by three bits, ORed with wire type
                    // 2 (length-delimited): field 1 gives 10, and field 5 gives 5*8+2 = 42.
                    10 -> builder_dataSet = protoUnmarshal.readMessage(DataSet)
                    18 -> builder_itemLists = protoUnmarshal.readRepeatedMessage(builder_itemLists, ItemListContent, true)
                    26 -> builder_caughtUp = protoUnmarshal.readMessage(CaughtUpContent)
                    34 -> builder_criteriaLists = protoUnmarshal.readRepeatedMessage(builder_criteriaLists, CriteriaListContent, true)
                    42 -> builder_itemGrids = protoUnmarshal.readRepeatedMessage(builder_itemGrids, ItemGridContent, true)
                    else -> protoUnmarshal.unknownField()
                }
            }
            // Unknown fields gathered by the unmarshaller during the loop are attached, so
            // re-encoding writes them back out.
            return Builder().dataSet(builder_dataSet).itemLists(builder_itemLists).caughtUp(builder_caughtUp).criteriaLists(builder_criteriaLists).itemGrids(builder_itemGrids).unknownFields(protoUnmarshal.unknownFields()).build()
        }

        @JvmStatic
        fun decode(arr: ByteArray): Contents = protoUnmarshal(arr)
    }


    /**
     * Internal so that instances come from Builder.build, the decoder, or the companion's with.
     */
    internal constructor() {
    }
    var dataSet: DataSet = DataSet()
        private set
    var itemLists: List<ItemListContent> = emptyList()
        private set
    var caughtUp: CaughtUpContent = CaughtUpContent()
        private set
    var criteriaLists: List<CriteriaListContent> = emptyList()
        private set
    var itemGrids: List<ItemGridContent> = emptyList()
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    class Builder {
        var dataSet: DataSet = DEFAULT_DATA_SET
        var itemLists: List<ItemListContent> = DEFAULT_ITEM_LISTS
        var caughtUp: CaughtUpContent = DEFAULT_CAUGHT_UP
        var criteriaLists: List<CriteriaListContent> = DEFAULT_CRITERIA_LISTS
        var itemGrids: List<ItemGridContent> = DEFAULT_ITEM_GRIDS
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * A null argument resets the field to its shared default rather than storing null, so
         * every built message has non-null fields.
         */
        fun dataSet(set: DataSet?) = apply { this.dataSet = set ?: DEFAULT_DATA_SET }
        fun itemLists(itemLists: List<ItemListContent>?) = apply { this.itemLists = itemLists ?: DEFAULT_ITEM_LISTS }
        fun caughtUp(content: CaughtUpContent?) = apply { this.caughtUp = content ?: DEFAULT_CAUGHT_UP }
        fun criteriaLists(criteriaLists: List<CriteriaListContent>?) = apply { this.criteriaLists = criteriaLists ?: DEFAULT_CRITERIA_LISTS }
        fun itemGrids(itemGrids: List<ItemGridContent>?) = apply { this.itemGrids = itemGrids ?: DEFAULT_ITEM_GRIDS }
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }
        /**
         * Builds a fresh instance; the lists and map are assigned by reference, not copied.
         */
        fun build() =  Contents().let { m: Contents ->
            m.dataSet = dataSet
            m.itemLists = itemLists
            m.caughtUp = caughtUp
            m.criteriaLists = criteriaLists
            m.itemGrids = itemGrids
            m.unknownFields = unknownFields
            m
        }

    }

    fun encode(): ByteArray = protoMarshal()

    fun newBuilder(): Builder = Builder().dataSet(dataSet).itemLists(itemLists).caughtUp(caughtUp).criteriaLists(criteriaLists).itemGrids(itemGrids).unknownFields(unknownFields)

    /**
     * unknownFields take part in equality, so two messages with the same known fields but
     * different preserved bytes are not equal.
     */
    override fun equals(other: Any?): Boolean = other is Contents
            && dataSet == other.dataSet
            && itemLists == other.itemLists
            && caughtUp == other.caughtUp
            && criteriaLists == other.criteriaLists
            && itemGrids == other.itemGrids
            && unknownFields == other.unknownFields
    fun copy(block: Contents.Builder.() -> Unit): Contents = newBuilder().apply(block).build()

    /**
     * Uses the same six properties as equals, folded with the usual 31 multiplier, so equal
     * messages hash alike.
     */
    override fun hashCode(): Int = ((((((0 * 31 + dataSet.hashCode()) * 31 + itemLists.hashCode()) * 31 + caughtUp.hashCode()) * 31 + criteriaLists.hashCode()) * 31 + itemGrids.hashCode()) * 31 + unknownFields.hashCode())

    override fun plus(other: Contents?): Contents = protoMergeImpl(other)

    /**
     * A null other returns this unchanged. Singular messages merge through their own plus, lists
     * are concatenated with this message's entries first, and for unknown fields with the same
     * number the entry from other replaces this one.
     */
    fun Contents.protoMergeImpl(other: Contents?): Contents {
        return if (other == null) this
        else this.copy {
            dataSet = dataSet?.plus(other.dataSet) ?: dataSet
itemLists = itemLists + other.itemLists
caughtUp = caughtUp?.plus(other.caughtUp) ?: caughtUp
criteriaLists = criteriaLists + other.criteriaLists
itemGrids = itemGrids + other.itemGrids
unknownFields = unknownFields + other.unknownFields
        }
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * A repeated field costs one tag per element plus each element's message size: three item
     * lists take 3 * tagSize(2) plus the sum of their three messageSize values. An empty list or a
     * default singular value adds 0, which matches what protoMarshalImpl skips.
     */
    fun Contents.protoSizeImpl(): Int = 0 + (if (dataSet == DEFAULT_DATA_SET) 0 else Sizer.tagSize(1) + Sizer.messageSize(dataSet))  +
(if (itemLists.isEmpty()) 0 else Sizer.tagSize(2) * itemLists.size + (itemLists.map { Sizer.messageSize(it) }.reduceOrNull { a, b -> a + b } ?: 0)) + (if (caughtUp == DEFAULT_CAUGHT_UP) 0 else Sizer.tagSize(3) + Sizer.messageSize(caughtUp))  +
(if (criteriaLists.isEmpty()) 0 else Sizer.tagSize(4) * criteriaLists.size + (criteriaLists.map { Sizer.messageSize(it) }.reduceOrNull { a, b -> a + b } ?: 0)) + (if (itemGrids.isEmpty()) 0 else Sizer.tagSize(5) * itemGrids.size + (itemGrids.map { Sizer.messageSize(it) }.reduceOrNull { a, b -> a + b } ?: 0)) +
(unknownFields.map { it.value.size() }.reduceOrNull { a, b -> a + b } ?: 0)

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    /**
     * Fields are written in ascending field-number order, with preserved unknown fields last. Any
     * change to a skip condition here must also be made in protoSizeImpl.
     */
    fun Contents.protoMarshalImpl(protoMarshal: Marshaller) {
        if (dataSet != DEFAULT_DATA_SET) {
            protoMarshal.writeTag(10).writeMessage(dataSet)
        }
        if (itemLists.isNotEmpty()) {
            itemLists.forEach { m ->
                protoMarshal.writeTag(18).writeMessage(m)
            }
        }
        if (caughtUp != DEFAULT_CAUGHT_UP) {
            protoMarshal.writeTag(26).writeMessage(caughtUp)
        }
        if (criteriaLists.isNotEmpty()) {
            criteriaLists.forEach { m ->
                protoMarshal.writeTag(34).writeMessage(m)
            }
        }
        if (itemGrids.isNotEmpty()) {
            itemGrids.forEach { m ->
                protoMarshal.writeTag(42).writeMessage(m)
            }
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * The instance method ignores this and delegates to the companion, so it always returns a
     * newly built message.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Contents = Companion.protoUnmarshal(protoUnmarshal)

}
