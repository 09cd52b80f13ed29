/*
 * Holds one page of a protobuf response listing local items, along with a data set, a has-next
 * flag, a next page id and a total savings, and converts it to and from the wire format. Callers
 * cannot assign the fields directly, so values go in through Builder, copy or with, and each
 * change yields a new object. Marshalling and size calculation walk the five known fields in the
 * same order and skip any field equal to its default. Decoding reads tags until it reaches tag 0,
 * then passes the gathered values through Builder. Unrecognised fields are kept so they go back
 * out when the object is re-encoded.
 */
package com.lordemex.ramen.data.api.proto

import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * All fields have private setters. A default-constructed instance therefore holds every default,
 * and only code inside this class, such as Builder.build, can change it.
 */
class GetLocalItemsEligibleResponse: Message<GetLocalItemsEligibleResponse>, Serializable {

    // [ SCHEMA ] --------------------------------------
    
    var eligibleItems: List<LocalItem> = emptyList()
        private set
    var dataSet: DataSet = DataSet()
        private set
    var hasNext: Boolean = DEFAULT_HAS_NEXT
        private set
    var nextPageId: Long = DEFAULT_NEXT_PAGE_ID
        private set
    var totalSavings: Long = DEFAULT_TOTAL_SAVINGS
        private set
    /**
     * Keyed by field number. It is filled only by decoding or by Builder.unknownFields, and it is
     * passed back to the marshaller after the known fields.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    // [ INSTANCE METHOD ] ---------------------------
    
    fun copy(block: Builder.() -> Unit): GetLocalItemsEligibleResponse {
        // newBuilder preloads every current field, so block only has to set what changes. This
        // instance is left untouched.
        return newBuilder().apply(block).build()
    }

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean {
        if (other !is GetLocalItemsEligibleResponse) return false
        // Unknown fields are compared too, so two responses that differ only in an unrecognised
        // field are not equal.
        return eligibleItems == other.eligibleItems
                && dataSet == other.dataSet
                && hasNext == other.hasNext
                && nextPageId == other.nextPageId
                && totalSavings == other.totalSavings
                && unknownFields == other.unknownFields
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun hashCode(): Int {
        // Folds the same six fields as equals with a multiplier of 31, which keeps hashCode
        // consistent with equality.
        var hash = 0
        hash = hash * 31 + eligibleItems.hashCode()
        hash = hash * 31 + dataSet.hashCode()
        hash = hash * 31 + hasNext.hashCode()
        hash = hash * 31 + nextPageId.hashCode()
        hash = hash * 31 + totalSavings.hashCode()
        hash = hash * 31 + unknownFields.hashCode()
        return hash
    }

    fun newBuilder(): Builder {
        return Builder().eligibleItems(eligibleItems)
                .dataSet(dataSet)
                .hasNext(hasNext)
                .nextPageId(nextPageId)
                .totalSavings(totalSavings)
                .unknownFields(unknownFields)
    }

    override operator fun plus(other: GetLocalItemsEligibleResponse?): GetLocalItemsEligibleResponse {
        return protoMergeImpl(other)
    }

    override fun protoMarshal(): ByteArray = super.protoMarshal()

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    fun GetLocalItemsEligibleResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        if (eligibleItems.isNotEmpty()) {
            // Each item gets its own tag 10, which is field 1 with the length-delimited wire type.
            // The list is therefore written as separate repeated entries.
            eligibleItems.forEach { protoMarshal.writeTag(10).writeMessage(it) }
        }
        if (dataSet != DEFAULT_DATA_SET) {
            protoMarshal.writeTag(18).writeMessage(dataSet)
        }
        // Defaults are omitted. For example, hasNext false and nextPageId 0 write nothing, and
        // decoding restores both from the same defaults.
        if (hasNext != DEFAULT_HAS_NEXT) {
            protoMarshal.writeTag(24).writeBool(hasNext)
        }
        if (nextPageId != DEFAULT_NEXT_PAGE_ID) {
            protoMarshal.writeTag(32).writeInt64(nextPageId)
        }
        if (totalSavings != DEFAULT_TOTAL_SAVINGS) {
            protoMarshal.writeTag(40).writeInt64(totalSavings)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    fun GetLocalItemsEligibleResponse.protoMergeImpl(other: GetLocalItemsEligibleResponse?): GetLocalItemsEligibleResponse {
        // copy starts from other, so hasNext, nextPageId and totalSavings take other's values.
        // Lists concatenate with this object's items first, so [a] plus [b] gives [a, b]. For
        // duplicate keys in unknownFields, other's entry wins. A null other returns this
        // unchanged.
        return other?.copy {
            eligibleItems = this@protoMergeImpl.eligibleItems + other.eligibleItems
            dataSet = this@protoMergeImpl.dataSet?.plus(other.dataSet) ?: dataSet
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this
    }

    fun GetLocalItemsEligibleResponse.protoSizeImpl(): Int {
        var protoSize = 0
        if (eligibleItems.isNotEmpty()) {
            // Each item pays its own field-1 tag, so three items add three tag sizes plus three
            // message sizes. The trailing + 0 adds nothing.
            protoSize += (Sizer.tagSize(1) * eligibleItems.size) + eligibleItems.sumBy { Sizer.messageSize(it) } + 0
        }
        if (dataSet != DEFAULT_DATA_SET) {
            protoSize += Sizer.tagSize(2) + Sizer.messageSize(dataSet)
        }
        if (hasNext != DEFAULT_HAS_NEXT) {
            protoSize += Sizer.tagSize(3) + Sizer.boolSize(hasNext)
        }
        if (nextPageId != DEFAULT_NEXT_PAGE_ID) {
            protoSize += Sizer.tagSize(4) + Sizer.int64Size(nextPageId)
        }
        if (totalSavings != DEFAULT_TOTAL_SAVINGS) {
            protoSize += Sizer.tagSize(5) + Sizer.int64Size(totalSavings)
        }
        // This runs even when the map is empty, in which case the sum is 0.
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    @Throws(IOException::class)
    override fun protoUnmarshal(inputStream: InputStream): GetLocalItemsEligibleResponse {
        return super.protoUnmarshal(inputStream)
    }

    @Throws(IOException::class)
    override fun protoUnmarshal(arr: ByteArray): GetLocalItemsEligibleResponse {
        return super.protoUnmarshal(arr)
    }

    @Throws(IOException::class)
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetLocalItemsEligibleResponse {
        return Companion.protoUnmarshal(protoUnmarshal)
    }

    class Builder {
        
        /**
         * These start at the companion defaults, so a fresh Builder produces the same values as a
         * default-constructed response.
         */
        var eligibleItems: List<LocalItem> = DEFAULT_ELIGIBLE_ITEMS
        var dataSet: DataSet = DEFAULT_DATA_SET
        var hasNext: Boolean = DEFAULT_HAS_NEXT
        var nextPageId: Long = DEFAULT_NEXT_PAGE_ID
        var totalSavings: Long = DEFAULT_TOTAL_SAVINGS
        var unknownFields: Map<Int, UnknownField> = mapOf()

        
        /**
         * Passing null resets the field to its default instead of storing null. The other typed
         * setters below behave the same way.
         */
        fun eligibleItems(value: List<LocalItem>?) = apply { eligibleItems = value ?: DEFAULT_ELIGIBLE_ITEMS }

        
        fun dataSet(value: DataSet?) = apply { dataSet = value ?: DEFAULT_DATA_SET }

        
        fun hasNext(value: Boolean?) = apply { hasNext = value ?: DEFAULT_HAS_NEXT }

        
        fun nextPageId(value: Long?) = apply { nextPageId = value ?: DEFAULT_NEXT_PAGE_ID }

        
        fun totalSavings(value: Long?) = apply { totalSavings = value ?: DEFAULT_TOTAL_SAVINGS }

        
        /**
         * Unlike the other setters, this one accepts no null and replaces the whole map.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        
        fun build(): GetLocalItemsEligibleResponse {
            return GetLocalItemsEligibleResponse().apply {
                this.eligibleItems = this@Builder.eligibleItems
                this.dataSet = this@Builder.dataSet
                this.hasNext = this@Builder.hasNext
                this.nextPageId = this@Builder.nextPageId
                this.totalSavings = this@Builder.totalSavings
                this.unknownFields = this@Builder.unknownFields
            }
        }
    }

    // [ COMPANION OBJECT ] ----------------------------

    companion object: Message.Companion<GetLocalItemsEligibleResponse> {
        
        fun with(block: Builder.() -> Unit): GetLocalItemsEligibleResponse {
            // Starts from an empty response, so any field not set in block keeps its default.
            return GetLocalItemsEligibleResponse().copy(block)
        }

        @JvmField val DEFAULT_ELIGIBLE_ITEMS: List<LocalItem> = listOf()
        @JvmField val DEFAULT_DATA_SET: DataSet = DataSet()
        @JvmField val DEFAULT_HAS_NEXT: Boolean = false
        @JvmField val DEFAULT_NEXT_PAGE_ID: Long = 0.toLong()
        @JvmField val DEFAULT_TOTAL_SAVINGS: Long = 0.toLong()

        @JvmStatic
        @Throws(IOException::class)
        fun decode(arr: ByteArray): GetLocalItemsEligibleResponse {
            return super.protoUnmarshal(arr)
        }

        @Throws(IOException::class)
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetLocalItemsEligibleResponse {
            var eligibleItems: List<LocalItem> = DEFAULT_ELIGIBLE_ITEMS
            var dataSet: DataSet = DataSet()
            var hasNext: Boolean = DEFAULT_HAS_NEXT
            var nextPageId: Long = DEFAULT_NEXT_PAGE_ID
            var totalSavings: Long = DEFAULT_TOTAL_SAVINGS

            // A tag combines the field number shifted left by three with the wire type in the low
            // bits. For example, 24 is field 3 as a varint and 18 is field 2 as length-delimited.
            // Tag 0 stops the loop.
            var tag = protoUnmarshal.readTag()
            while (true) {
                when (tag) {
                    0 -> break
                    // Passes in the list read so far, so several tag-10 entries build up in wire
                    // order.
                    10 -> eligibleItems = protoUnmarshal.readRepeatedMessage(
                            eligibleItems,
                            LocalItem,
                            allocateList = true)
                    // A later tag 18 replaces the earlier data set instead of merging with it.
                    // Later scalar tags likewise overwrite earlier ones.
                    18 -> dataSet = protoUnmarshal.readMessage(DataSet)
                    24 -> hasNext = protoUnmarshal.readBool()
                    32 -> nextPageId = protoUnmarshal.readInt64()
                    40 -> totalSavings = protoUnmarshal.readInt64()
                    else -> protoUnmarshal.unknownField()
                }
                // Each branch consumes its field's value before the next tag is read, which keeps
                // the reader aligned on tag boundaries.
                tag = protoUnmarshal.readTag()
            }

            // Unrecognised tags were handed to the unmarshaller in the else branch, and
            // unknownFields() collects them here. Going through Builder turns any null into its
            // default.
            return Builder().eligibleItems(eligibleItems)
                            .dataSet(dataSet)
                            .hasNext(hasNext)
                            .nextPageId(nextPageId)
                            .totalSavings(totalSavings)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
        }
    }
}
