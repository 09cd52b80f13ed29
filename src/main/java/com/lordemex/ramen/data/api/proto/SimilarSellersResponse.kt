/*
 * Holds a protobuf message whose only declared field is a repeated list of User messages (field
 * 1), along with any unknown fields kept from decoding. Properties can't be set from outside, so
 * every change goes through a Builder (via copy, newBuilder or with), which produces a new
 * instance. Encoding writes each user and then the unknown fields, protoSize counts the same
 * bytes, and the companion's decoder fills a Builder from a tag loop.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.InputStream
import java.io.Serializable

class SimilarSellersResponse : Message<SimilarSellersResponse>, Serializable {

    var users: List<User> = emptyList()
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * The builder starts from this message's current values, so block only needs to set the fields
     * that change.
     */
    fun copy(block: Builder.() -> Unit): SimilarSellersResponse {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean {
        return other is SimilarSellersResponse && users == other.users && unknownFields == other.unknownFields
    }

    override val protoSize: Int get() = protoSizeImpl()

    override fun hashCode(): Int {
        return users.hashCode() * 31 + unknownFields.hashCode()
    }

    fun newBuilder(): Builder = Builder()
        .users(users)
        .unknownFields(unknownFields)

    /**
     * Merging is left to protoMergeImpl, which concatenates the two messages' lists rather than
     * replacing one with the other.
     */
    override operator fun plus(response: SimilarSellersResponse?): SimilarSellersResponse = protoMergeImpl(response)

    override fun protoMarshal(): ByteArray = super.protoMarshal()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(inputStream: InputStream): SimilarSellersResponse = super.protoUnmarshal(inputStream)

    override fun protoUnmarshal(arr: ByteArray): SimilarSellersResponse = super.protoUnmarshal(arr)

    override fun protoUnmarshal(unmarshaller: Unmarshaller): SimilarSellersResponse
            = SimilarSellersResponse.protoUnmarshal(unmarshaller)

    fun SimilarSellersResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        if (!users.isEmpty()) {
            for (user in users) {
                // Each user gets its own tag: 10 is field number 1 shifted left by 3, or'ed with
                // wire type 2 (length-delimited). An empty list writes nothing at all.
                protoMarshal.writeTag(10).writeMessage(user)
            }
        }
        if (!unknownFields.isEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    fun SimilarSellersResponse.protoMergeImpl(response: SimilarSellersResponse?): SimilarSellersResponse
            = response?.copy {
        users = this@protoMergeImpl.users + response.users
        unknownFields = this@protoMergeImpl.unknownFields + response.unknownFields
    } ?: this

    fun SimilarSellersResponse.protoSizeImpl(): Int {
        val usersSize = if (!users.isEmpty()) {
            // The tag size is counted once per element because the marshaller writes one tag for
            // each user, so this must stay in step with protoMarshalImpl.
            Sizer.tagSize(1) * users.size + users.sumBy { Sizer.messageSize(it) }
        } else {
            0
        }
        return usersSize + unknownFields.values.sumBy { it.size() }
    }

    companion object : Message.Companion<SimilarSellersResponse> {
        @JvmField
        val DEFAULT_USERS: List<User> = emptyList()

        @JvmStatic
        fun decode(arr: ByteArray): SimilarSellersResponse = protoUnmarshal(arr)

        fun with(block: Builder.() -> Unit): SimilarSellersResponse = SimilarSellersResponse().copy(block)

        override fun protoUnmarshal(unmarshaller: Unmarshaller): SimilarSellersResponse {
            var users: List<User>? = emptyList()
            while (true) {
                // A tag of 0 ends the input, and the users collected so far are built together
                // with the unknown fields the unmarshaller saved; repeated field-1 entries are
                // added to the same list.
                when (unmarshaller.readTag()) {
                    0 -> return Builder()
                            .users(users)
                            .unknownFields(unmarshaller.unknownFields())
                            .build()
                    // field 1 (users), length-delimited
                    10 -> users = unmarshaller.readRepeatedMessage(users, User, true)
                    else -> unmarshaller.unknownField()
                }
            }
        }
    }

    class Builder {
        var users: List<User> = DEFAULT_USERS
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun build(): SimilarSellersResponse = SimilarSellersResponse().apply {
            users = this@Builder.users
            unknownFields = this@Builder.unknownFields
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        fun users(users: List<User>?): Builder {
            // A null list falls back to the empty default, so a built message never holds null
            // users.
            this.users = users ?: DEFAULT_USERS
            return this
        }
    }
}
