/*
 * Holds a protobuf-style message carrying a single String userID as field 1 plus any unrecognised
 * fields, and converts it to and from wire bytes. Values arrive through Builder, reached via
 * newBuilder, copy or the companion's with, or through protoUnmarshal, which reads tags until 0
 * and then builds. An empty userID counts as absent: it adds nothing to protoSize and is not
 * written.
 */
package com.lordemex.ramen.data.api.proto

import java.io.IOException
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

public class FollowRequest : Message<FollowRequest>, Serializable {
    public var userID: String = ""
        private set

    public var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    public override val protoSize: Int get() = protoSizeImpl()

    /**
     * Serializes this {@link FollowRequest} to the specified [Marshaller].
     */
    public override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    /**
     * A null other returns this. Otherwise userID comes from other and the unknown maps are
     * joined, with other's entries winning on a shared field number.
     */
    public override operator fun plus(other: FollowRequest?): FollowRequest = protoMergeImpl(other)

    public fun encode(): ByteArray = protoMarshal()

    @Throws(IOException::class)
    public override fun protoUnmarshal(protoUnmarshal: Unmarshaller): FollowRequest =
            Companion.protoUnmarshal(protoUnmarshal)

    /**
     * newBuilder seeds the builder with this instance's values, so the block only needs to set
     * what changes; a new instance is returned.
     */
    public fun copy(block: Builder.() -> Unit): FollowRequest {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    public override fun equals(other: Any?): Boolean {
        if (other !is FollowRequest) return false

        if (userID != other.userID) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    public override fun hashCode(): Int {
        var result = userID.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    public fun newBuilder(): Builder = Builder().userID(userID).unknownFields(unknownFields)

    public fun FollowRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        // Tag 10 is field 1 with wire type 2 (1*8+2), the length-delimited form that strings use.
        // protoSizeImpl sizes the same field by its number, 1.
        if (userID != DEFAULT_USER_I_D) {
            protoMarshal.writeTag(10).writeString(userID)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Merging keeps the other message's fields and combines both sets of unknown fields.
    public fun FollowRequest.protoMergeImpl(other: FollowRequest?): FollowRequest =
        other?.copy {
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

    public fun FollowRequest.protoSizeImpl(): Int {
        var protoSize = 0
        if (userID != DEFAULT_USER_I_D) {
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(userID)
        }
        var unknownSize = 0
        for (entry in unknownFields.entries) {
            unknownSize += entry.value.size()
        }
        return protoSize + unknownSize
    }

    public class Builder {
      public var userID: String = DEFAULT_USER_I_D

      public var unknownFields: Map<Int, UnknownField> = mapOf()

      /**
       * Null becomes the empty default string, so userID is never null on a built instance.
       */
      public fun userID(userID: String?): Builder {
        this.userID = userID ?: DEFAULT_USER_I_D
        return this
      }

      public fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
        this.unknownFields = unknownFields
        return this
      }

      /**
       * Creates a [FollowRequest] instance.
       */
      public fun build(): FollowRequest {
        val request = FollowRequest()
        request.userID = userID
        request.unknownFields = unknownFields
        return request
      }
    }

    public companion object : Message.Companion<FollowRequest> {
        @JvmField
        public var DEFAULT_USER_I_D: String = ""

        /**
         * A Builder for creating an immutable [FollowRequest] using a DSL-style type-safe builder.
         *
         * @param block Builder method callback for constructing a [FollowRequest]
         */
        public fun with(block: Builder.() -> Unit): FollowRequest = FollowRequest().copy(block)

        /**
         * Decodes a complete byte array; an IOException raised while reading reaches the caller.
         */
        @JvmStatic
        @Throws(IOException::class)
        public fun decode(arr: ByteArray): FollowRequest = protoUnmarshal(arr)

        @Throws(IOException::class)
        public override fun protoUnmarshal(protoUnmarshal: Unmarshaller): FollowRequest {
            // Starts empty, so a message without field 1 decodes to the default userID.
            var tmpUserID: String = ""

            while (true) {
                val tag = protoUnmarshal.readTag()
                when(tag) {
                    0 -> break
                    // A repeated field 1 keeps the last string read.
                    10 ->
                        tmpUserID = protoUnmarshal.readString()

                    else -> protoUnmarshal.unknownField()
                }

            }
            // Any tag other than 0 or 10 went to unknownField. The map the reader collected is
            // attached here, so re-encoding writes those fields back.
            return Builder().userID(tmpUserID).unknownFields(protoUnmarshal.unknownFields()).build()
        }
    }
}
