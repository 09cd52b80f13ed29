/*
 * HomeSellItemGroup is a protobuf message with a display name (field 1), a repeated list of item
 * id strings (field 2), a nested SearchCriteria (field 3) and the unknown fields kept from
 * decoding. Encoding skips each field that equals its default, and protoSizeImpl applies the same
 * skips, so the computed size matches the bytes written. Decoding gathers values into locals and
 * builds the instance through Builder once the input ends. Setters are private, so changes go
 * through copy, newBuilder or with, which all finish in Builder.build.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class HomeSellItemGroup: Message<HomeSellItemGroup>, Serializable {
    var displayName: String = ""
        private set
    var displayItemIds: List<String> = emptyList()
        private set
    var criteria: SearchCriteria = SearchCriteria()
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    fun encode(): ByteArray = protoMarshal()

    override operator fun plus(other: HomeSellItemGroup?): HomeSellItemGroup = protoMergeImpl(other)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeSellItemGroup = Companion.protoUnmarshal(protoUnmarshal)

    fun HomeSellItemGroup.protoMarshalImpl(protoMarshal: Marshaller) {
        protoMarshal.apply {
            // Each tag is field number shifted left by three plus wire type 2 (length-delimited):
            // field 1 gives 10, field 2 gives 18 and field 3 gives 26.
            if (this@protoMarshalImpl.displayName != DEFAULT_DISPLAY_NAME) {
                writeTag(10).writeString(this@protoMarshalImpl.displayName)
            }

            // Each id gets its own tag-18 record, so ["a","b"] writes two records; an empty list
            // writes nothing.
            this@protoMarshalImpl.displayItemIds.takeIf { it.isNotEmpty() }?.forEach {
                writeTag(18).writeString(it)
            }

            if (this@protoMarshalImpl.criteria != DEFAULT_CRITERIA) {
                writeTag(26).writeMessage(this@protoMarshalImpl.criteria)
            }

            // Unknown fields are written after the known ones, so re-encoding a decoded message
            // carries them along.
            if (!this@protoMarshalImpl.unknownFields.isEmpty()) {
                writeUnknownFields(this@protoMarshalImpl.unknownFields)
            }
        }
    }

    // Scalars come from other; repeated fields, the nested message and unknown fields are combined.
    fun HomeSellItemGroup.protoMergeImpl(other: HomeSellItemGroup?): HomeSellItemGroup = other?.copy {
            // Lists are joined with this first, so ["a"] merged with ["b"] gives ["a","b"].
            displayItemIds = this@protoMergeImpl.displayItemIds + other.displayItemIds
            // The builder's criteria, which is other's, is kept if the merged result is null.
            criteria = (this@protoMergeImpl.criteria + other.criteria) ?: criteria
            // On a key present in both maps, the entry from other wins.
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    override val protoSize: Int
        get() = protoSizeImpl()

    fun HomeSellItemGroup.protoSizeImpl(): Int {
        var size = 0

        if (displayName != DEFAULT_DISPLAY_NAME) {
            size += Sizer.tagSize(1) + Sizer.stringSize(displayName)
        }

        if (displayItemIds.isNotEmpty()) {
            // The tag size is counted once per element because each id is tagged separately; three
            // ids add three tag sizes plus each string's size.
            size += Sizer.tagSize(2) * displayItemIds.size + displayItemIds.fold( 0, { acc, it -> acc + Sizer.stringSize(it) } )
        }

        if (criteria != DEFAULT_CRITERIA) {
            size += Sizer.tagSize(3) + Sizer.messageSize(criteria)
        }

        // An empty map adds nothing.
        unknownFields.forEach { size += it.value.size() }

        return size
    }

    override fun equals(other: Any?): Boolean {
        return if (other is HomeSellItemGroup) {
            displayName == other.displayName &&
            displayItemIds == other.displayItemIds &&
            criteria == other.criteria &&
            unknownFields == other.unknownFields
        } else {
            false
        }
    }

    /**
     * Hashes the same four fields that equals compares, so equal messages give equal hashes.
     */
    override fun hashCode(): Int {
        var result = displayName.hashCode()

        result = 31 * result + displayItemIds.hashCode()
        result = 31 * result + criteria.hashCode()

        result = 31 * result + unknownFields.hashCode()

        return result
    }

    companion object : Message.Companion<HomeSellItemGroup> {
        @JvmField
        var DEFAULT_DISPLAY_NAME: String = ""

        @JvmField
        val DEFAULT_DISPLAY_ITEM_IDS: List<String> = emptyList()

        @JvmField
        val DEFAULT_CRITERIA: SearchCriteria = SearchCriteria()

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeSellItemGroup {
            var displayName = ""
            var displayItemIds: List<String> = emptyList()
            var criteria = SearchCriteria()

            // readTag returning 0 ends the input; for displayName and criteria a later record
            // replaces an earlier one.
            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder().displayName(
                        displayName
                    ).displayItemIds(
                        displayItemIds
                    ).criteria(
                        criteria
                    ).unknownFields(protoUnmarshal.unknownFields()).build()

                    10 -> {
                        displayName = protoUnmarshal.readString()
                    }

                    18 -> {
                        // Passes the ids read so far and keeps the returned list, so repeated
                        // tag-18 records build up one list.
                        displayItemIds = protoUnmarshal.readRepeated(
                            displayItemIds,
                            true,
                            protoUnmarshal::readString
                        )
                    }

                    26 -> {
                        // A second field-3 record replaces the criteria read earlier rather than
                        // merging with it.
                        criteria = protoUnmarshal.readMessage(SearchCriteria.Companion)
                    }

                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        @JvmStatic
        fun decode(arr: ByteArray): HomeSellItemGroup = protoUnmarshal(arr)

        /**
         * Starts from an all-default instance, so fields the block does not set keep their
         * defaults.
         */
        fun with(block: Builder.() -> Unit): HomeSellItemGroup = HomeSellItemGroup().copy(block)
    }

    class Builder {
        var displayName: String = Companion.DEFAULT_DISPLAY_NAME
            /**
             * A null argument becomes the default, so the builder never holds null.
             */
            fun displayName(value: String?) = apply { displayName = value ?: DEFAULT_DISPLAY_NAME }

        var displayItemIds: List<String> = Companion.DEFAULT_DISPLAY_ITEM_IDS
            fun displayItemIds(value: List<String>?) = apply { displayItemIds = value ?: DEFAULT_DISPLAY_ITEM_IDS }

        var criteria: SearchCriteria = Companion.DEFAULT_CRITERIA
            fun criteria(value: SearchCriteria?) = apply { criteria = value ?: DEFAULT_CRITERIA }

        var unknownFields: Map<Int, UnknownField> = mapOf()
            fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        /**
         * Can assign the private setters because Builder is nested in the class.
         */
        fun build(): HomeSellItemGroup = HomeSellItemGroup().also {
            it.displayName = displayName
            it.displayItemIds = displayItemIds
            it.criteria = criteria
            it.unknownFields = unknownFields
        }
    }

    /**
     * Starts from this message's current values, so the block only needs to set the fields it
     * changes.
     */
    fun copy(block: Builder.() -> Unit): HomeSellItemGroup = newBuilder().apply(block).build()

    fun newBuilder(): Builder = Builder()
        .displayName(displayName)
        .displayItemIds(displayItemIds)
        .criteria(criteria)
        .unknownFields(unknownFields)
}
