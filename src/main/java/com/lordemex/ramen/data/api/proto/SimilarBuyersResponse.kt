package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Response with a repeated User message in field 1. Any other field read off the wire is kept in
 * unknownFields so it can be written back out.
 */
class SimilarBuyersResponse: Message<SimilarBuyersResponse>, Serializable {
    var users: List<User> = emptyList(); private set

    

    var unknownFields: Map<Int, UnknownField> = emptyMap(); private set

    fun copy(block: Builder.() -> Unit): SimilarBuyersResponse {
        val builder = newBuilder()
        builder.block() 
        return builder.build()
    }

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean {
        val otherTyped = other as? SimilarBuyersResponse ?: return false
        return users == otherTyped.users && unknownFields == otherTyped.unknownFields
    }

    override val protoSize: Int
        get() = protoSizeImpl(this)

    override fun hashCode(): Int {
        var hashCodeVar = users.hashCode()

        hashCodeVar = hashCodeVar * 31 + unknownFields.hashCode()
        return hashCodeVar
    }

    fun newBuilder(): Builder =
        Builder()
                .users(users)
                .unknownFields(unknownFields)

    override operator fun plus(other: SimilarBuyersResponse?): SimilarBuyersResponse = protoMergeImpl(this, other)

    override fun protoMarshal(): ByteArray {
        return super.protoMarshal()
    }

    fun protoMarshalImpl(base: SimilarBuyersResponse, protoMarshal: Marshaller) {
        if (base.users.isNotEmpty()) {
            for (item in base.users) {
                // Tag 10 is field 1 with wire type 2 (1 shl 3 or 2), length-delimited. Each user
                // gets its own tag, and an empty list writes nothing.
                protoMarshal.writeTag(10).writeMessage(item)
            }
        }
        
        if (base.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(base.unknownFields)
        }
    }

    fun protoMergeImpl(base: SimilarBuyersResponse, other: SimilarBuyersResponse?): SimilarBuyersResponse =
        other?.run {
            other.copy {
                

                // Lists are concatenated, with base's users first and then other's. Duplicates are
                // kept.
                this.users = base.users + other.users

                // Map plus lets other's unknown fields replace base's on the same field number.
                unknownFields = base.unknownFields + other.unknownFields
            }
        } ?: base

    fun protoSizeImpl(base: SimilarBuyersResponse): Int {
        var size = 0
        if (base.users.isNotEmpty()) {
            // One tag per element, matching the per-item writeTag in marshal. For example, 3 users
            // add 3 tag bytes plus the three message sizes.
            size += base.users.size * Sizer.tagSize(1)
            size += base.users.map { Sizer.messageSize(it) }.sum()
        }
        size += base.unknownFields
                .map { it.value.size() }
                .sum()
        return size
    }

    override fun protoUnmarshal(inputStream: InputStream): SimilarBuyersResponse =
        super.protoUnmarshal(inputStream)

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(this, marshaller)
    }

    override fun protoUnmarshal(arr: ByteArray): SimilarBuyersResponse = super.protoUnmarshal(arr)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SimilarBuyersResponse =
        SimilarBuyersResponse.protoUnmarshal(protoUnmarshal)

    class Builder {
        var users: List<User> = DEFAULT_USERS

        

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun build(): SimilarBuyersResponse = SimilarBuyersResponse().also {
            it.users = users
            it.unknownFields = unknownFields
        }

        fun users(users: List<User>?): Builder {
            // Null becomes the shared empty default list.
            this.users = users ?: DEFAULT_USERS
            return this
        }
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }
    }

    companion object : Message.Companion<SimilarBuyersResponse> {

        @JvmStatic
        fun decode(arr: ByteArray): SimilarBuyersResponse = protoUnmarshal(arr)

        override fun protoUnmarshal(arr: ByteArray): SimilarBuyersResponse = super.protoUnmarshal(arr)

        /**
         * Builder-style DSL for object construction. Example of use:
         *
         *     Foo.with {
         *       this.bar = "baz"
         *     }
         */
        fun with(block: Builder.() -> Unit): SimilarBuyersResponse = SimilarBuyersResponse().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SimilarBuyersResponse {
            val builder = Builder()
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // readTag yields 0 once input is exhausted. Unknown fields are attached only
                    // then, and other unknown tags go to unknownField() so parsing continues.
                    0 -> return builder.unknownFields(protoUnmarshal.unknownFields()).build()
                    10 -> {
                        // The list read so far is passed in and replaced by the result, so
                        // repeated tag-10 records build on it instead of starting fresh.
                        builder.users = protoUnmarshal.readRepeatedMessage(builder.users, User, true)
                    }
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        
        
        @JvmField
        val DEFAULT_USERS: List<User> = emptyList()
        
    }
}
