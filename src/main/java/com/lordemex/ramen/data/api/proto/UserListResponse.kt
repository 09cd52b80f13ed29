/*
 * Holds a paged response made of a list of user ids, a DataSet, a next-page token and any unknown
 * fields, read and written in protobuf wire format. Encoding goes through protoMarshalImpl, which
 * writes field numbers 1, 2 and 3 and skips those that are empty or equal to their defaults.
 * Decoding goes through the companion's protoUnmarshal, which reads tags until 0 and assembles the
 * result with Builder. Properties have private setters, so callers change a message only through
 * copy, newBuilder or Builder, each of which produces a new instance.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class UserListResponse : Message<UserListResponse>, Serializable {
    var userIds: List<String> = emptyList()
        private set
    var dataSet: DataSet = DataSet()
        private set
    var nextPageToken: String = ""
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Starts from a builder already holding every current field, so the block overrides only what
     * it assigns and the receiver stays unchanged.
     */
    fun copy(block: Builder.() -> Unit): UserListResponse = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    /**
     * Unknown fields take part in equality, so two messages with the same known fields but
     * different unknown data are not equal; hashCode uses the same four fields.
     */
    override fun equals(other: Any?): Boolean =
            other is UserListResponse &&
                    userIds == other.userIds &&
                    dataSet == other.dataSet &&
                    nextPageToken == other.nextPageToken &&
                    unknownFields == other.unknownFields

    override val protoSize: Int
        get() = protoSizeImpl(this)

    override fun hashCode(): Int {
        var result = userIds.hashCode()
        result = 31 * result + dataSet.hashCode()
        result = 31 * result + nextPageToken.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun newBuilder(): Builder =
            Builder()
                    .userIds(userIds)
                    .dataSet(dataSet)
                    .nextPageToken(nextPageToken)
                    .unknownFields(unknownFields)

    /**
     * A null other returns this message itself.
     */
    override operator fun plus(other: UserListResponse?): UserListResponse = protoMergeImpl(this, other)

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(this, marshaller)
    }

    override fun protoUnmarshal(unmarshaller: Unmarshaller): UserListResponse =
            Companion.protoUnmarshal(unmarshaller)

    /**
     * Tags 10, 18 and 26 are field numbers 1, 2 and 3 shifted left by three with wire type 2
     * (length-delimited), for example (2 shl 3) or 2 = 18.
     */
    fun protoMarshalImpl(message: UserListResponse, protoMarshal: Marshaller) {
        if (message.userIds.isNotEmpty()) {
            // Each id gets its own tag, so three ids write tag 10 three times.
            message.userIds.forEach { protoMarshal.writeTag(10).writeString(it) }
        }
        // A DataSet equal to a fresh DataSet() is omitted, so decoding yields the same default.
        if (message.dataSet != DEFAULT_DATA_SET) {
            protoMarshal.writeTag(18).writeMessage(message.dataSet)
        }
        if (message.nextPageToken != DEFAULT_NEXT_PAGE_TOKEN) {
            protoMarshal.writeTag(26).writeString(message.nextPageToken)
        }
        if (message.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(message.unknownFields)
        }
    }

    // Repeated user ids are concatenated, the data set is merged and the page token comes from other.
    fun protoMergeImpl(message: UserListResponse, other: UserListResponse?): UserListResponse =
            other?.copy {
                userIds = message.userIds + other.userIds
                dataSet = message.dataSet?.plus(other.dataSet) ?: dataSet
                unknownFields = message.unknownFields + other.unknownFields
            } ?: message

    fun protoSizeImpl(message: UserListResponse): Int {
        var protoSize = 0
        if (message.userIds.isNotEmpty()) {
            // Mirrors protoMarshalImpl: one tag size per id plus each string's size, so two ids
            // count tagSize(1) twice.
            protoSize += Sizer.tagSize(1) * message.userIds.size + message.userIds.sumOf { Sizer.stringSize(it) }
        }
        if (message.dataSet != DEFAULT_DATA_SET) {
            protoSize += Sizer.tagSize(2) + Sizer.messageSize(message.dataSet)
        }
        if (message.nextPageToken != DEFAULT_NEXT_PAGE_TOKEN) {
            protoSize += Sizer.tagSize(3) + Sizer.stringSize(message.nextPageToken)
        }
        // Always added; an empty map contributes 0.
        protoSize += message.unknownFields.entries.sumOf { it.value.size() }
        return protoSize
    }

    companion object : Message.Companion<UserListResponse> {
        @JvmField val DEFAULT_USER_IDS = emptyList<String>()

        @JvmField val DEFAULT_DATA_SET = DataSet()

        @JvmField var DEFAULT_NEXT_PAGE_TOKEN: String = ""

        fun with(block: Builder.() -> Unit): UserListResponse = UserListResponse().copy(block)

        @JvmStatic fun decode(arr: ByteArray): UserListResponse = protoUnmarshal(arr)

        override fun protoUnmarshal(unmarshaller: Unmarshaller): UserListResponse {
            var userIds: List<String> = emptyList()
            var dataSet = DataSet()
            var nextPageToken = ""
            while (true) {
                when (unmarshaller.readTag()) {
                    // Tag 0 marks the end of the input.
                    0 -> break
                    // The current list is passed in and the result replaces it, so ids read under
                    // earlier tag 10 entries are handed back on each later one.
                    10 -> userIds = unmarshaller.readRepeated(userIds, true, unmarshaller::readString)
                    // Plain assignment, so if tag 18 appears more than once, the last DataSet read
                    // wins; tag 26 behaves the same way.
                    18 -> dataSet = unmarshaller.readMessage(DataSet)
                    26 -> nextPageToken = unmarshaller.readString()
                    else -> unmarshaller.unknownField()
                }
            }
            // Unknown fields are read from the unmarshaller only after the loop, once
            // unknownField() has run for every unrecognised tag.
            return Builder()
                    .userIds(userIds)
                    .dataSet(dataSet)
                    .nextPageToken(nextPageToken)
                    .unknownFields(unmarshaller.unknownFields())
                    .build()
        }
    }

    class Builder {
        var userIds: List<String> = UserListResponse.DEFAULT_USER_IDS
        var dataSet: DataSet = UserListResponse.DEFAULT_DATA_SET
        var nextPageToken: String = UserListResponse.DEFAULT_NEXT_PAGE_TOKEN
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Null falls back to the empty default list; dataSet and nextPageToken apply the same null
         * rule with their own defaults.
         */
        fun userIds(userIds: List<String>?): Builder = apply { this.userIds = userIds ?: UserListResponse.DEFAULT_USER_IDS }

        fun dataSet(dataSet: DataSet?): Builder = apply { this.dataSet = dataSet ?: UserListResponse.DEFAULT_DATA_SET }

        fun nextPageToken(nextPageToken: String?): Builder = apply { this.nextPageToken = nextPageToken ?: UserListResponse.DEFAULT_NEXT_PAGE_TOKEN }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }

        /**
         * Assigns the builder's references directly, so a list passed to userIds becomes the
         * message's list.
         */
        fun build(): UserListResponse {
            val message = UserListResponse()
            message.userIds = userIds
            message.dataSet = dataSet
            message.nextPageToken = nextPageToken
            message.unknownFields = unknownFields
            return message
        }
    }
}
