/*
 * Holds a sell-item response as a protobuf message and converts it to and from the wire format.
 * Fields have private setters, so an instance is filled by the nested Builder, by copy, or by the
 * companion's decoder. protoUnmarshal reads tags until it gets 0 and collects values in locals
 * before building. protoMarshalImpl and protoSizeImpl skip the same default-valued fields, so the
 * computed size matches the bytes written. plus merges two messages, and unknown tags are kept so
 * they survive a decode and re-encode.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class SellItemResponse : Message<SellItemResponse>, Serializable {
    var id: String = DEFAULT_ID
        private set
    /**
     * Starts as a fresh DataSet() instead of the shared DEFAULT_DATA_SET, so the marshal check
     * relies on != (equals), not on identity.
     */
    var dataSet: DataSet = DataSet()
        private set
    var freeRewardItemIds: List<String> = DEFAULT_FREE_REWARD_ITEM_IDS
        private set
    var displayFreeRewardProgress: Boolean = DEFAULT_DISPLAY_FREE_REWARD_PROGRESS
        private set
    var authenticItemCriteria: AuthenticItemCriteria = AuthenticItemCriteria()
        private set
    var newListerItemTemplates: List<NewListerItemTemplate> = DEFAULT_NEW_LISTER_ITEM_TEMPLATES
        private set
    /**
     * Holds entries for tags the decoder did not recognise. They are written back last when
     * marshalling and counted in protoSize.
     */
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    /**
     * Each nullable setter falls back to the matching companion default on null. For example,
     * id(null) leaves id as DEFAULT_ID.
     */
    class Builder {
        var id: String = DEFAULT_ID
        var dataSet: DataSet = DEFAULT_DATA_SET
        var freeRewardItemIds: List<String> = DEFAULT_FREE_REWARD_ITEM_IDS
        var displayFreeRewardProgress: Boolean = DEFAULT_DISPLAY_FREE_REWARD_PROGRESS
        var authenticItemCriteria: AuthenticItemCriteria = DEFAULT_AUTHENTIC_ITEM_CRITERIA
        var newListerItemTemplates: List<NewListerItemTemplate> = DEFAULT_NEW_LISTER_ITEM_TEMPLATES
        var unknownFields: Map<Int, UnknownField> = mapOf()

        fun id(value: String?) = apply { this.id = value ?: DEFAULT_ID }
        fun dataSet(value: DataSet?) = apply { this.dataSet = value ?: DEFAULT_DATA_SET }
        fun freeRewardItemIds(value: List<String>?) = apply { this.freeRewardItemIds = value ?: DEFAULT_FREE_REWARD_ITEM_IDS }
        fun displayFreeRewardProgress(value: Boolean?) = apply { this.displayFreeRewardProgress = value ?: DEFAULT_DISPLAY_FREE_REWARD_PROGRESS }
        fun authenticItemCriteria(value: AuthenticItemCriteria?) = apply { this.authenticItemCriteria = value ?: DEFAULT_AUTHENTIC_ITEM_CRITERIA }
        fun newListerItemTemplates(value: List<NewListerItemTemplate>?) = apply { this.newListerItemTemplates = value ?: DEFAULT_NEW_LISTER_ITEM_TEMPLATES }
        /**
         * This setter takes a non-null map and has no default fallback.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        /**
         * Build can assign the private setters because Builder is nested inside SellItemResponse.
         */
        fun build(): SellItemResponse {
            val obj = SellItemResponse()
            obj.id = this.id
            obj.dataSet = this.dataSet
            obj.freeRewardItemIds = this.freeRewardItemIds
            obj.displayFreeRewardProgress = this.displayFreeRewardProgress
            obj.authenticItemCriteria = this.authenticItemCriteria
            obj.newListerItemTemplates = this.newListerItemTemplates
            obj.unknownFields = this.unknownFields
            return obj
        }
    }

    /**
     * A null other returns this unchanged. Otherwise the result is a new instance produced by
     * protoMergeImpl.
     */
    override operator fun plus(other: SellItemResponse?): SellItemResponse = protoMergeImpl(other)
    /**
     * The builder is seeded with every current value, so block only changes the fields it sets and
     * the receiver itself is not modified.
     */
    fun copy(block: Builder.() -> Unit): SellItemResponse = newBuilder().apply(block).build()
    fun newBuilder(): Builder = Builder()
        .id(id)
        .dataSet(dataSet)
        .freeRewardItemIds(freeRewardItemIds)
        .displayFreeRewardProgress(displayFreeRewardProgress)
        .authenticItemCriteria(authenticItemCriteria)
        .newListerItemTemplates(newListerItemTemplates)
        .unknownFields(unknownFields)

    override val protoSize: Int get() = protoSizeImpl()
    override fun protoMarshal(marshaller: Marshaller): Unit = protoMarshalImpl(marshaller)
    /**
     * Ignores the receiver's state and delegates to the companion decoder, which returns a new
     * instance.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SellItemResponse = Companion.protoUnmarshal(protoUnmarshal)
    fun encode(): ByteArray = protoMarshal()
    /**
     * unknownFields is compared too, so two messages that differ only in unrecognised data are not
     * equal.
     */
    override fun equals(other: Any?): Boolean = other is SellItemResponse && this.id == other.id && this.dataSet == other.dataSet && this.freeRewardItemIds == other.freeRewardItemIds && this.displayFreeRewardProgress == other.displayFreeRewardProgress && this.authenticItemCriteria == other.authenticItemCriteria && this.newListerItemTemplates == other.newListerItemTemplates && this.unknownFields == other.unknownFields
    /**
     * Combines the same seven fields as equals, in the same order, with a multiplier of 31, so
     * equal messages hash equally.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = result * 31 + dataSet.hashCode()
        result = result * 31 + freeRewardItemIds.hashCode()
        result = result * 31 + displayFreeRewardProgress.hashCode()
        result = result * 31 + authenticItemCriteria.hashCode()
        result = result * 31 + newListerItemTemplates.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    /**
     * Fields equal to their defaults are not written. Each tag is field << 3 | wire type: id is 1
     * << 3 | 2 = 10, and displayFreeRewardProgress is 4 << 3 | 0 = 32. Fields are written in
     * field-number order.
     */
    fun SellItemResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        if (this.id != DEFAULT_ID) protoMarshal.writeTag(10).writeString(this.id)
        if (this.dataSet != DEFAULT_DATA_SET) protoMarshal.writeTag(18).writeMessage(this.dataSet)
        // Each repeated string gets its own tag 26 instead of one packed block. An empty list
        // writes nothing.
        if (this.freeRewardItemIds.isNotEmpty()) for (it in this.freeRewardItemIds) protoMarshal.writeTag(26).writeString(it)
        if (this.displayFreeRewardProgress != DEFAULT_DISPLAY_FREE_REWARD_PROGRESS) protoMarshal.writeTag(32).writeBool(this.displayFreeRewardProgress)
        if (this.authenticItemCriteria != DEFAULT_AUTHENTIC_ITEM_CRITERIA) protoMarshal.writeTag(42).writeMessage(this.authenticItemCriteria)
        if (this.newListerItemTemplates.isNotEmpty()) for (it in this.newListerItemTemplates) protoMarshal.writeTag(50).writeMessage(it)
        if (this.unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(this.unknownFields)
    }

    /**
     * The skip conditions must mirror protoMarshalImpl exactly, or protoSize will disagree with
     * the bytes actually written.
     */
    fun SellItemResponse.protoSizeImpl(): Int {
        var size = 0
        if (this.id != DEFAULT_ID) size += Sizer.tagSize(1) + Sizer.stringSize(this.id)
        if (this.dataSet != DEFAULT_DATA_SET) size += Sizer.tagSize(2) + Sizer.messageSize(this.dataSet)
        // The repeated field adds one tag size per element plus each element's string size. Three
        // ids give three tag sizes plus the three string sizes.
        if (this.freeRewardItemIds.isNotEmpty()) size += Sizer.tagSize(3) * this.freeRewardItemIds.size + this.freeRewardItemIds.sumBy { Sizer.stringSize(it) }
        if (this.displayFreeRewardProgress != DEFAULT_DISPLAY_FREE_REWARD_PROGRESS) size += Sizer.tagSize(4) + Sizer.boolSize(this.displayFreeRewardProgress)
        if (this.authenticItemCriteria != DEFAULT_AUTHENTIC_ITEM_CRITERIA) size += Sizer.tagSize(5) + Sizer.messageSize(this.authenticItemCriteria)
        if (this.newListerItemTemplates.isNotEmpty()) size += Sizer.tagSize(6) * this.newListerItemTemplates.size + this.newListerItemTemplates.sumBy { Sizer.messageSize(it) }
        // Each unknown field reports its own size, which already includes its tag.
        size += this.unknownFields.entries.sumBy { it.value.size() }
        return size
    }

    /**
     * Starts from response's values, so id and displayFreeRewardProgress always come from
     * response, even when it holds the defaults. Nested messages merge through their own plus.
     * Lists concatenate with this's entries first, and for duplicate unknown-field keys response's
     * entry wins. Inside copy, plain names refer to the Builder, so this@protoMergeImpl is needed
     * to reach the receiver.
     */
    fun SellItemResponse.protoMergeImpl(response: SellItemResponse?): SellItemResponse = response?.copy {
        dataSet = this@protoMergeImpl.dataSet + response.dataSet
        freeRewardItemIds = this@protoMergeImpl.freeRewardItemIds + response.freeRewardItemIds
        authenticItemCriteria = this@protoMergeImpl.authenticItemCriteria + response.authenticItemCriteria
        newListerItemTemplates = this@protoMergeImpl.newListerItemTemplates + response.newListerItemTemplates
        unknownFields = this@protoMergeImpl.unknownFields + response.unknownFields
    } ?: this

    /**
     * JvmField exposes these defaults as plain static fields. All instances share the same default
     * objects.
     */
    companion object : Message.Companion<SellItemResponse> {
        @JvmField val DEFAULT_ID: String = ""
        @JvmField val DEFAULT_DATA_SET: DataSet = DataSet()
        @JvmField val DEFAULT_FREE_REWARD_ITEM_IDS: List<String> = listOf<String>()
        @JvmField val DEFAULT_DISPLAY_FREE_REWARD_PROGRESS: Boolean = false
        @JvmField val DEFAULT_AUTHENTIC_ITEM_CRITERIA: AuthenticItemCriteria = AuthenticItemCriteria()
        @JvmField val DEFAULT_NEW_LISTER_ITEM_TEMPLATES: List<NewListerItemTemplate> = listOf<NewListerItemTemplate>()

        @JvmStatic
        fun decode(arr: ByteArray): SellItemResponse = protoUnmarshal(arr)
        /**
         * Starts from a fresh default instance, so any field the block does not set keeps its
         * default.
         */
        fun with(block: Builder.() -> Unit): SellItemResponse = SellItemResponse().copy(block)

        // Each tag is (field number << 3) | wire type.
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SellItemResponse {
            // Values are held in locals until the terminating tag. A field that never appears
            // keeps its default.
            var id: String = DEFAULT_ID
            var dataSet: DataSet = DataSet()
            var freeRewardItemIds: List<String> = DEFAULT_FREE_REWARD_ITEM_IDS
            var displayFreeRewardProgress: Boolean = DEFAULT_DISPLAY_FREE_REWARD_PROGRESS
            var authenticItemCriteria: AuthenticItemCriteria = AuthenticItemCriteria()
            var newListerItemTemplates: List<NewListerItemTemplate> = DEFAULT_NEW_LISTER_ITEM_TEMPLATES
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // readTag returning 0 is the only way out of the loop. Unknown fields gathered
                    // by the unmarshaller are attached to the result at this point.
                    0 -> return Builder()
                        .id(id)
                        .dataSet(dataSet)
                        .freeRewardItemIds(freeRewardItemIds)
                        .displayFreeRewardProgress(displayFreeRewardProgress)
                        .authenticItemCriteria(authenticItemCriteria)
                        .newListerItemTemplates(newListerItemTemplates)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    10 -> id = protoUnmarshal.readString()
                    // A repeated tag 18 replaces the earlier DataSet rather than merging with it.
                    18 -> dataSet = protoUnmarshal.readMessage(com.lordemex.ramen.data.api.proto.DataSet)
                    // The list gathered so far is passed back in, so entries from earlier tag-26
                    // occurrences are handed to readRepeated rather than dropped here.
                    26 -> freeRewardItemIds = protoUnmarshal.readRepeated(freeRewardItemIds, true, protoUnmarshal::readString)
                    32 -> displayFreeRewardProgress = protoUnmarshal.readBool()
                    42 -> authenticItemCriteria = protoUnmarshal.readMessage(com.lordemex.ramen.data.api.proto.AuthenticItemCriteria)
                    // Tag 50 is field 6 with wire type 2. The current list is passed in, the same
                    // way as for the repeated strings.
                    50 -> newListerItemTemplates = protoUnmarshal.readRepeatedMessage(newListerItemTemplates, com.lordemex.ramen.data.api.proto.NewListerItemTemplate, true)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
