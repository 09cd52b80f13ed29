/*
 * Holds a decoded search-users reply: a repeated list of User messages plus any fields whose tags
 * this class does not handle. Its properties can only be set through Builder, so copy, newBuilder
 * and with each produce a new response. Encoding writes every user under tag 10 and then the
 * unknown fields, and protoSize adds up those same pieces. The companion's protoUnmarshal reads
 * tags until it gets 0, and plus merges two responses.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class SearchUsersResponse : Message<SearchUsersResponse>, Serializable {
    /**
     * Empty by default; only Builder.build assigns it, so changing it means building a new
     * response.
     */
    var users: List<User> = DEFAULT_USERS
        private set
    /**
     * Keeps entries under tags the decoder did not handle, and protoMarshalImpl writes them back
     * out after the users.
     */
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    /**
     * Seeds a Builder with the current fields, lets block change it and builds a new response,
     * leaving the receiver as it was.
     */
    fun copy(block: Builder.() -> Unit): SearchUsersResponse {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    fun encode(): ByteArray =
        protoMarshal()

    override fun equals(other: Any?): Boolean =
        other is SearchUsersResponse && users == other.users && unknownFields == other.unknownFields

    override val protoSize: Int get() =
        protoSizeImpl()

    override fun hashCode(): Int {
        var result = users.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun newBuilder(): Builder =
        Builder()
            .users(users)
            .unknownFields(unknownFields)

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    override fun protoUnmarshal(unmarshaller: Unmarshaller): SearchUsersResponse =
        SearchUsersResponse.protoUnmarshal(unmarshaller)

    override operator fun plus(other: SearchUsersResponse?): SearchUsersResponse =
        protoMergeImpl(other)

    @Suppress("DuplicatedCode", "ObjectPrivatePropertyName", "RemoveRedundantQualifierName", "UNCHECKED_CAST", "UNUSED_EXPRESSION", "UnnecessaryVariable")
    fun SearchUsersResponse.protoMarshalImpl(marshaller: Marshaller) {
        run {
            val users = this@protoMarshalImpl.users
            // An empty list writes nothing for this field, so a default response encodes no user
            // bytes.
            if (!users.isEmpty()) {
                for (user in users) {
                    // Each user gets its own tag and message, the repeated form that
                    // protoUnmarshal reads back under case 10.
                    marshaller.writeTag(10).writeMessage(user)
                }
            }
            Unit
        }
        run {
            val unknownFields = this@protoMarshalImpl.unknownFields
            if (!unknownFields.isEmpty()) {
                marshaller.writeUnknownFields(unknownFields)
            }
            Unit
        }
        Unit
    }

    @Suppress("DuplicatedCode", "ObjectPrivatePropertyName", "RemoveRedundantQualifierName", "UNUSED_EXPRESSION", "UnnecessaryVariable")
    fun SearchUsersResponse.protoMergeImpl(other: SearchUsersResponse?): SearchUsersResponse {
        // Merging with null returns this response unchanged.
        if (other == null) return this
        val copy = other.copy {
            // This response's users come before other's, and when a key is in both unknown-field
            // maps, other's value is kept.
            users = this@protoMergeImpl.users + other.users
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        }
        return copy ?: this
    }

    @Suppress("DuplicatedCode", "ObjectPrivatePropertyName", "RemoveRedundantQualifierName", "UnaryPlus", "UnnecessaryVariable")
    fun SearchUsersResponse.protoSizeImpl(): Int {
        val sizerResult = run {
            val users = this@protoSizeImpl.users
            val sizer = Sizer
            // Each element costs one field-1 tag plus its message size, so three users give three
            // tag sizes plus three message sizes, and an empty list gives 0.
            return@run if (!users.isEmpty()) (sizer.tagSize(1) * users.size) + +users.sumBy { sizer.messageSize(it) } else 0
        }
        val unknownFieldsResult = run {
            val unknownFields = this@protoSizeImpl.unknownFields
            return@run unknownFields.entries.sumBy { it.value.size() }
        }
        return sizerResult + unknownFieldsResult
    }

    companion object : Message.Companion<SearchUsersResponse> {
        @JvmField
        val DEFAULT_USERS: kotlin.collections.List<User> = listOf()

        @JvmStatic
        fun decode(arr: ByteArray): SearchUsersResponse =
            this.protoUnmarshal(arr)

        fun with(block: Builder.() -> Unit): SearchUsersResponse =
            SearchUsersResponse().copy(block)

        @Suppress("DuplicatedCode", "ObjectPrivatePropertyName", "RemoveRedundantQualifierName", "UnnecessaryVariable")
        override fun protoUnmarshal(unmarshaller: Unmarshaller): SearchUsersResponse {
            // On each tag 10 the list read so far goes to readRepeatedMessage, and its result
            // replaces it.
            var users: kotlin.collections.List<User> = DEFAULT_USERS
            while (true) {
                when (unmarshaller.readTag()) {
                    // A tag of 0 ends the loop; the users read so far and the unknown fields the
                    // unmarshaller gathered make up the result.
                    0 -> return SearchUsersResponse.Builder()
                        .users(users)
                        .unknownFields(unmarshaller.unknownFields())
                        .build()
                    // field 1 (users), length-delimited
                    10 -> {
                        users = unmarshaller.readRepeatedMessage(users, User.Companion, true)
                    }
                    else -> unmarshaller.unknownField()
                }
            }
        }
    }

    class Builder {
        var users: kotlin.collections.List<User> = DEFAULT_USERS
        var unknownFields: Map<Int, UnknownField> = mapOf()

        fun build(): SearchUsersResponse =
            SearchUsersResponse().also {
                it.users = users
                it.unknownFields = unknownFields
            }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
            this.unknownFields = unknownFields
        }

        /**
         * A null list falls back to the shared empty default rather than storing null.
         */
        fun users(users: kotlin.collections.List<User>?): Builder = apply {
            this.users = users ?: DEFAULT_USERS
        }
    }
}
