/*
 * Wraps one nested UserInterests message as a protobuf request and translates it to and from wire
 * bytes. protoMarshalImpl and protoSizeImpl apply the same skip-if-default rule, so the computed
 * size matches the output. The companion's decode loop reads the nested message and then assembles
 * the result through Builder. Builder backs newBuilder, copy, with and the plus merge, and each
 * returns a fresh instance. Fields with unrecognized tags are retained in unknownFields and
 * re-emitted on encode.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * ユーザーへの関心の更新をする
 */
class UpdateUserInterestsRequest constructor(
    val interests: UserInterests = UserInterests(),

    val unknownFields: Map<Int, UnknownField> = emptyMap()
): Message<UpdateUserInterestsRequest>, Serializable {

    override val protoSize: Int
        get() = protoSizeImpl()



    override fun protoMarshal(protoMarshal: Marshaller) {
        protoMarshalImpl(protoMarshal)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UpdateUserInterestsRequest =
        Companion.protoUnmarshal(protoUnmarshal)

    override fun equals(other: Any?) = other is UpdateUserInterestsRequest && 
        interests == other.interests &&
        unknownFields == other.unknownFields

    /**
     * The hash mixes the two fields that equals compares, with the factor 31, so equal requests
     * produce equal hashes.
     */
    override fun hashCode(): Int = interests.hashCode() * 31 + unknownFields.hashCode()
    
    override operator fun plus(other: UpdateUserInterestsRequest?): UpdateUserInterestsRequest = 
        protoMergeImpl(other)

    fun newBuilder() = Builder()
        .interests(interests)
        .unknownFields(unknownFields)

    class Builder() {
        var interests: UserInterests = DEFAULT_INTERESTS
        fun interests(interests: UserInterests?): Builder {
            // A null argument resets the field to the shared DEFAULT_INTERESTS value instead of
            // keeping the previous one.
            this.interests = interests ?: DEFAULT_INTERESTS
            return this
        }

        var unknownFields: Map<Int, UnknownField> = emptyMap()
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        fun build() = UpdateUserInterestsRequest(
            interests = interests,
            unknownFields = unknownFields
        )
    }

    fun copy(block: Builder.() -> Unit)
        = newBuilder().also(block).build()

    fun encode(): ByteArray = protoMarshal()

    fun UpdateUserInterestsRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        // Omission depends on UserInterests.equals against DEFAULT_INTERESTS. Tag 10 is field 1
        // with wire type 2, the length-delimited encoding used for nested messages.
        if (interests != DEFAULT_INTERESTS) {
            protoMarshal
                .writeTag(10)
                .writeMessage(interests)
        }
        if (!unknownFields.isEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    fun UpdateUserInterestsRequest.protoSizeImpl(): Int {
        var protoSize = 0
        // This condition must match the one in protoMarshalImpl, or the reported size would
        // disagree with the written bytes.
        if (this.interests != DEFAULT_INTERESTS) {
            protoSize += 
                Sizer.tagSize(1) + 
                Sizer.messageSize(this.interests)
        }
        protoSize += this.unknownFields.entries.sumOf { (_, value) -> value.size() }
        return protoSize
    }

    fun UpdateUserInterestsRequest.protoMergeImpl(
    other: UpdateUserInterestsRequest?): UpdateUserInterestsRequest {
        if (other == null) return this
        // The result starts from the other request's values
        return other.copy {
            // The nested interests are merged through UserInterests.plus, with this request's
            // value on the left and other's as the argument. This differs from the phone-number
            // request, where other's value simply replaces this one's.
            this.interests = this@protoMergeImpl.interests?.plus(other.interests) ?: this.interests
            // Unknown fields from both requests are combined, and for a duplicate field number the
            // entry from other wins.
            this.unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        }
    }



    companion object : Message.Companion<UpdateUserInterestsRequest> {
        @JvmField
        val DEFAULT_INTERESTS: UserInterests = UserInterests()


        fun with(block: Builder.() -> Unit)
            = UpdateUserInterestsRequest().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UpdateUserInterestsRequest {
            // The value starts as an empty UserInterests, so input without tag 10 decodes to the
            // default.
            var unmarshalledInterests = UserInterests()
            do {
                // Tag 0 marks the end of input. A repeated tag 10 replaces the earlier nested
                // message rather than merging with it. Unrecognized tags are kept as unknown
                // fields.
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder()
                        .interests(unmarshalledInterests)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    10 -> unmarshalledInterests = protoUnmarshal.readMessage(UserInterests)
                    else -> protoUnmarshal.unknownField()
                }
            } while(true)
        }



        @JvmStatic
        fun decode(arr: ByteArray) = protoUnmarshal(arr)
    }
}
