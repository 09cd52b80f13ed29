/*
 * Holds one page of a user's liked items: the item ids, a DataSet, the paging fields hasNext and
 * nextPageId, and the list of forbidden actions, all readable and convertible to and from protobuf
 * wire bytes. Instances are fixed once built, because every setter is private and only
 * Builder.build assigns them, so copy, with, newBuilder and decoding all go through a Builder.
 * encode runs protoMarshalImpl, which writes only the fields that differ from their defaults, in
 * field-number order, and protoSizeImpl must count the same bytes. decode reads tags into local
 * variables until tag 0, then builds the message, keeping any unrecognized fields so they are
 * written back out on encode.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

@Suppress("NAME_SHADOWING")
class MyLikesResponse : Message<MyLikesResponse>, Serializable {
    /**
     * Each constant's value is its protobuf wire number, which is what writeEnum and the decoder
     * work with.
     */
    enum class Action(override val value: Int) : Message.Enum {
        ACTION_UNDEFINED(0),
        ACTION_OFFER(1),
        ACTION_CART(2),
        ACTION_BUY_NOW(3),
        ACTION_NOTIFY_ME(4);

        /**
         * Returns the bare constant name, which is the exact string fromName accepts, so toString
         * and fromName round-trip.
         */
        override fun toString(): String {
            return name
        }

        companion object : Message.Enum.Companion<Action> {
            @JvmStatic
            override fun fromValue(value: Int): Action {
                // Numbers without a constant fall back to ACTION_UNDEFINED instead of failing, so
                // 7 gives ACTION_UNDEFINED, the same as 0.
                return when (value) {
                    0 -> ACTION_UNDEFINED
                    1 -> ACTION_OFFER
                    2 -> ACTION_CART
                    3 -> ACTION_BUY_NOW
                    4 -> ACTION_NOTIFY_ME
                    else -> ACTION_UNDEFINED
                }
            }

            @JvmStatic
            fun fromName(name: String): Action {
                // The match is exact and case-sensitive, so "action_cart" or an unlisted name
                // gives ACTION_UNDEFINED.
                return when (name) {
                    "ACTION_UNDEFINED" -> ACTION_UNDEFINED
                    "ACTION_OFFER" -> ACTION_OFFER
                    "ACTION_CART" -> ACTION_CART
                    "ACTION_BUY_NOW" -> ACTION_BUY_NOW
                    "ACTION_NOTIFY_ME" -> ACTION_NOTIFY_ME
                    else -> ACTION_UNDEFINED
                }
            }
        }
    }

    /**
     * The private setter lets the nested Builder.build assign the field while code outside this
     * class can only read it.
     */
    var itemIds: List<String> = DEFAULT_ITEM_IDS
        private set

    var dataSet: DataSet = DataSet()
        private set

    var hasNext: Boolean = DEFAULT_HAS_NEXT
        private set

    var nextPageId: Long = DEFAULT_NEXT_PAGE_ID
        private set

    var forbiddenActions: List<Action> = DEFAULT_FORBIDDEN_ACTIONS
        private set

    /**
     * A map from tag field number to unknown field canonically represented in
     * binary form.
     */
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    constructor()

    /**
     * Perform a copy of the object with the given context, allowing the caller
     * to edit the object via block.
     */
    fun copy(block: Builder.() -> Unit): MyLikesResponse {
        // Editing a fresh builder leaves this instance unchanged, and the block sees the current
        // values as its starting point.
        val builder = this.newBuilder()
        builder.block()
        return builder.build()
    }

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean {
        if (other !is MyLikesResponse) return false
        // unknownFields is part of equality, so two messages with the same known fields but
        // different unrecognized wire data are not equal.
        return this.itemIds == other.itemIds && this.dataSet == other.dataSet && this.hasNext == other.hasNext && this.nextPageId == other.nextPageId && this.forbiddenActions == other.forbiddenActions && this.unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        // Uses the same six fields as equals, combined with the usual multiply-by-31 step, so
        // equal messages hash alike.
        var result = itemIds.hashCode()
        result = 31 * result + dataSet.hashCode()
        result = 31 * result + hasNext.hashCode()
        result = 31 * result + nextPageId.hashCode()
        result = 31 * result + forbiddenActions.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun newBuilder(): Builder {
        return Builder()
            .itemIds(this.itemIds)
            .dataSet(this.dataSet)
            .hasNext(this.hasNext)
            .nextPageId(this.nextPageId)
            .forbiddenActions(this.forbiddenActions)
            .unknownFields(this.unknownFields)
    }

    /**
     * Mutable staging area; each field starts at the same default that marshalling treats as
     * absent.
     */
    class Builder {
        /**
         * See [MyLikesResponse.itemIds].
         */
        var itemIds: List<String> = DEFAULT_ITEM_IDS

        /**
         * See [MyLikesResponse.dataSet].
         */
        var dataSet: DataSet = DEFAULT_DATA_SET

        /**
         * See [MyLikesResponse.hasNext].
         */
        var hasNext: Boolean = DEFAULT_HAS_NEXT

        /**
         * See [MyLikesResponse.nextPageId].
         */
        var nextPageId: Long = DEFAULT_NEXT_PAGE_ID

        /**
         * See [MyLikesResponse.forbiddenActions].
         */
        var forbiddenActions: List<Action> = DEFAULT_FORBIDDEN_ACTIONS

        /**
         * See [MyLikesResponse.unknownFields].
         */
        var unknownFields: Map<Int, UnknownField> = mapOf()

        constructor()

        /**
         * A null argument resets the field to its default instead of storing null, which lets the
         * decoder and callers pass optional values straight through.
         */
        fun itemIds(itemIds: List<String>?): Builder {
            this.itemIds = itemIds ?: DEFAULT_ITEM_IDS
            return this
        }

        fun dataSet(dataSet: DataSet?): Builder {
            this.dataSet = dataSet ?: DEFAULT_DATA_SET
            return this
        }

        fun hasNext(hasNext: Boolean?): Builder {
            this.hasNext = hasNext ?: DEFAULT_HAS_NEXT
            return this
        }

        fun nextPageId(nextPageId: Long?): Builder {
            this.nextPageId = nextPageId ?: DEFAULT_NEXT_PAGE_ID
            return this
        }

        fun forbiddenActions(forbiddenActions: List<Action>?): Builder {
            this.forbiddenActions = forbiddenActions ?: DEFAULT_FORBIDDEN_ACTIONS
            return this
        }

        /**
         * Unlike the other setters this takes no null, because there is no default map to fall
         * back on.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        fun build(): MyLikesResponse {
            val message = MyLikesResponse()
            message.itemIds = itemIds
            message.dataSet = dataSet
            message.hasNext = hasNext
            message.nextPageId = nextPageId
            message.forbiddenActions = forbiddenActions
            message.unknownFields = unknownFields
            return message
        }
    }

    /**
     * Fields at their default are skipped entirely, so an empty message encodes to zero bytes
     * apart from any unknown fields.
     */
    fun MyLikesResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        if (this.itemIds.isNotEmpty()) {
            // Each id gets its own tag 10 (field 1, length-delimited), so ["a","b"] is written as
            // tag, "a", tag, "b" rather than as one packed block.
            this.itemIds.forEach { protoMarshal.writeTag(10).writeString(it) }
        }
        // A dataSet equal to DEFAULT_DATA_SET is left out, and protoSizeImpl uses the same test so
        // the computed size matches the bytes written.
        if (this.dataSet != DEFAULT_DATA_SET) {
            protoMarshal.writeTag(18).writeMessage(this.dataSet)
        }
        if (this.hasNext != DEFAULT_HAS_NEXT) {
            protoMarshal.writeTag(24).writeBool(this.hasNext)
        }
        if (this.nextPageId != DEFAULT_NEXT_PAGE_ID) {
            protoMarshal.writeTag(32).writeInt64(this.nextPageId)
        }
        if (this.forbiddenActions.isNotEmpty()) {
            // Each action is written unpacked with its own tag 40 (field 5, varint), and the
            // decoder accepts this form as well as the packed tag 42.
            this.forbiddenActions.forEach { protoMarshal.writeTag(40).writeEnum(it) }
        }
        if (this.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(this.unknownFields)
        }
    }

    // Builds on a copy of other, appending other's repeated and unknown fields to this message's
    fun MyLikesResponse.protoMergeImpl(other: MyLikesResponse?): MyLikesResponse = other?.copy {
        // This message's ids come first, then other's, and when other is null the block is skipped
        // and this is returned unchanged.
        itemIds = this@protoMergeImpl.itemIds + other.itemIds
        // The two DataSets are combined through DataSet's plus, with this message's value as the
        // receiver.
        dataSet = this@protoMergeImpl.dataSet?.plus(other.dataSet) ?: dataSet
        forbiddenActions = this@protoMergeImpl.forbiddenActions + other.forbiddenActions
        // On a key clash the map plus keeps other's entry; hasNext and nextPageId are not set
        // here, so they keep other's values from the copy.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    /**
     * Mirrors protoMarshalImpl branch for branch; any field added to or removed from one must be
     * changed in the other.
     */
    fun MyLikesResponse.protoSizeImpl(): Int {
        var protoSize = 0
        if (this.itemIds.isNotEmpty()) {
            // The tag size is multiplied by the element count because marshalling writes one tag
            // per id, so three ids add three tag sizes.
            protoSize += (Sizer.tagSize(1) * this.itemIds.size) + this.itemIds.sumBy { Sizer.stringSize(it) }
        }
        if (this.dataSet != DEFAULT_DATA_SET) {
            protoSize += Sizer.tagSize(2) + Sizer.messageSize(this.dataSet)
        }
        if (this.hasNext != DEFAULT_HAS_NEXT) {
            protoSize += Sizer.tagSize(3) + Sizer.boolSize(this.hasNext)
        }
        if (this.nextPageId != DEFAULT_NEXT_PAGE_ID) {
            protoSize += Sizer.tagSize(4) + Sizer.int64Size(this.nextPageId)
        }
        if (this.forbiddenActions.isNotEmpty()) {
            protoSize += (Sizer.tagSize(5) * this.forbiddenActions.size) + this.forbiddenActions.sumBy { Sizer.enumSize(it) }
        }
        // Unknown fields are always counted; an empty map adds 0.
        protoSize += this.unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    /**
     * Computed again on every read, with nothing cached, so each access walks all the fields.
     */
    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): MyLikesResponse {
        return MyLikesResponse.protoUnmarshal(protoUnmarshal)
    }

    override operator fun plus(other: MyLikesResponse?): MyLikesResponse {
        return protoMergeImpl(other)
    }

    companion object : Message.Companion<MyLikesResponse> {
        @JvmField
        val DEFAULT_ITEM_IDS: List<String> = kotlin.collections.listOf<String>()
        @JvmField
        val DEFAULT_DATA_SET: DataSet = DataSet()
        const val DEFAULT_HAS_NEXT: Boolean = false
        const val DEFAULT_NEXT_PAGE_ID: Long = 0L
        @JvmField
        val DEFAULT_FORBIDDEN_ACTIONS: List<Action> = kotlin.collections.listOf<Action>()

        @JvmStatic
        fun decode(arr: ByteArray): MyLikesResponse = protoUnmarshal(arr)

        /**
         * Starts from an all-default message, so only the fields the block sets differ from
         * defaults.
         */
        fun with(block: Builder.() -> Unit): MyLikesResponse {
            return MyLikesResponse().copy(block)
        }

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): MyLikesResponse {
            // Locals start at the defaults, so any field missing from the input keeps its default
            // value.
            var itemIds: List<String> = DEFAULT_ITEM_IDS
            var dataSet: DataSet = DataSet()
            var hasNext: Boolean = DEFAULT_HAS_NEXT
            var nextPageId: Long = DEFAULT_NEXT_PAGE_ID
            var forbiddenActions: List<Action> = DEFAULT_FORBIDDEN_ACTIONS
            loop@while (true) {
                // Tag 0 is treated as the end of the input, and only then is the message built
                // with the values gathered so far.
                when (protoUnmarshal.readTag()) {
                    0 -> return MyLikesResponse.Builder()
                        .itemIds(itemIds)
                        .dataSet(dataSet)
                        .hasNext(hasNext)
                        .nextPageId(nextPageId)
                        .forbiddenActions(forbiddenActions)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    // The list read so far is passed in and the result replaces it, so repeated
                    // occurrences of tag 10 are combined rather than lost.
                    10 -> itemIds = protoUnmarshal.readRepeated(itemIds, true, protoUnmarshal::readString)
                    // A later tag 18 replaces the earlier DataSet instead of merging with it.
                    18 -> dataSet = protoUnmarshal.readMessage(DataSet)
                    24 -> hasNext = protoUnmarshal.readBool()
                    32 -> nextPageId = protoUnmarshal.readInt64()
                    // 40 is the unpacked varint form and 42 the packed length-delimited form of
                    // field 5; both are read into the same list.
                    40, 42 -> forbiddenActions = protoUnmarshal.readRepeatedEnum(forbiddenActions, Action)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        /**
         * Only delegates to the companion interface's default byte-array overload.
         */
        override fun protoUnmarshal(arr: ByteArray): MyLikesResponse = super.protoUnmarshal(arr)
    }
}
