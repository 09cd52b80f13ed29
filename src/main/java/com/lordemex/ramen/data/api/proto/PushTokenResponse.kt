/*
 * Holds a user id, a push token and a platform as an immutable protobuf message. Builder
 * constructs it and the companion decodes it from an Unmarshaller, reading tags until tag 0 and
 * passing the collected values through Builder. Encoding writes only the fields that differ from
 * the companion defaults, and protoSizeImpl counts bytes under the same conditions. Fields the
 * decoder does not recognise are kept in unknownFields and written after the known ones, so they
 * survive a decode and encode round trip.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class PushTokenResponse(
    val userId: String = "",

    val pushToken: String = "",

    val platform: Platform = Platform.fromValue(0),
    val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message<PushTokenResponse>, Serializable {
    fun encode(): ByteArray = protoMarshal()

    /**
     * Seeds a Builder with every current value, including unknownFields, so a caller only has to
     * change what differs.
     */
    fun newBuilder(): PushTokenResponse.Builder = PushTokenResponse.Builder()
        .userId(userId)
        .pushToken(pushToken)
        .platform(platform)
        .unknownFields(unknownFields)

    /**
     * For example, copy { pushToken = "x" } keeps userId, platform and the unknown fields of this
     * message, and this instance stays unchanged.
     */
    fun copy(block: PushTokenResponse.Builder.() -> Unit): PushTokenResponse = newBuilder().apply(block).build()

    /**
     * Lets two messages be combined with +. The merge rules are in protoMergeImpl.
     */
    override operator fun plus(response: PushTokenResponse?): PushTokenResponse = protoMergeImpl(response)

    /**
     * Ignores this instance's values and decodes a fresh message through the companion.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PushTokenResponse = Companion.protoUnmarshal(protoUnmarshal)

    override fun equals(other: Any?): Boolean =
        other is PushTokenResponse &&
            userId == other.userId &&
            pushToken == other.pushToken &&
            platform == other.platform &&
            unknownFields == other.unknownFields

    /**
     * Folds the same four values that equals compares, using the factor 31, so equal messages hash
     * alike.
     */
    override fun hashCode(): Int =
        ((userId.hashCode() * 31 + pushToken.hashCode()) * 31 + platform.hashCode()) * 31 + unknownFields.hashCode()

    class Builder {
        var userId: String = DEFAULT_USER_ID

        var pushToken: String = DEFAULT_PUSH_TOKEN

        var platform: Platform = DEFAULT_PLATFORM

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        // A null argument resets the field to its default instead of storing null, which keeps the
        // built message's properties non-null.
        fun userId(userId: String?) = apply { this.userId = userId ?: DEFAULT_USER_ID }

        fun pushToken(pushToken: String?) = apply { this.pushToken = pushToken ?: DEFAULT_PUSH_TOKEN }

        fun platform(platform: Platform?) = apply { this.platform = platform ?: DEFAULT_PLATFORM }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build(): PushTokenResponse = PushTokenResponse(
            userId = userId ,
            pushToken = pushToken ,
            platform = platform ,
            unknownFields = unknownFields
        )
    }

    companion object : Message.Companion<PushTokenResponse> {
        @JvmStatic
        fun decode(arr: ByteArray): PushTokenResponse = protoUnmarshal(arr)

        /**
         * Starts from an all-default instance, so any field the block leaves alone stays at its
         * companion default.
         */
        fun with(block: PushTokenResponse.Builder.() -> Unit): PushTokenResponse
            = PushTokenResponse().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PushTokenResponse {

            var userId: String = DEFAULT_USER_ID

            var pushToken: String = DEFAULT_PUSH_TOKEN

            var platform: Platform = DEFAULT_PLATFORM

            // Each pass reads one tag. If a field's tag occurs again, the later value overwrites
            // the earlier one, so the last occurrence wins.
            while(true) {
                val tag = protoUnmarshal.readTag()

                when(tag) {
                    // A tag of 0 ends decoding. The unknown fields gathered by the unmarshaller
                    // are attached to the message here.
                    0 -> return PushTokenResponse.Builder()
                        .userId(userId)
                        .pushToken(pushToken)
                        .platform(platform)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()

                    // A tag combines the field number and wire type as (field shl 3) or type, so
                    // 10 is field 1 and 18 is field 2, both length-delimited.
                    10 -> userId = protoUnmarshal.readString()

                    18 -> pushToken = protoUnmarshal.readString()

                    // 24 is field 3 with the varint wire type, read as a Platform through its
                    // companion.
                    24 -> platform = protoUnmarshal.readEnum(Platform.Companion)

                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        @JvmField
        val DEFAULT_USER_ID: String = ""

        @JvmField
        val DEFAULT_PUSH_TOKEN: String = ""

        /**
         * Values equal to these defaults are left out when encoding and sizing. After a round
         * trip, a field set to its default cannot be told apart from an absent one.
         */
        @JvmField
        val DEFAULT_PLATFORM: Platform = Platform.fromValue(0)
    }

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override val protoSize: Int get() = protoSizeImpl()

    fun PushTokenResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        if (userId != DEFAULT_USER_ID) {
            protoMarshal.writeTag(10).writeString(userId)
        }
        if (pushToken != DEFAULT_PUSH_TOKEN) {
            protoMarshal.writeTag(18).writeString(pushToken)
        }
        if (platform != DEFAULT_PLATFORM) {
            protoMarshal.writeTag(24).writeEnum(platform)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // The result is built from the other message, with its unknown fields appended.
    fun PushTokenResponse.protoMergeImpl(other: PushTokenResponse?): PushTokenResponse =
        other?.copy {
            // With Kotlin map +, the argument's entry wins when both messages hold the same field
            // number.
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

    /**
     * Must test the same conditions as protoMarshalImpl, or protoSize would disagree with the
     * bytes actually written.
     */
    fun PushTokenResponse.protoSizeImpl(): Int {
        var protoSize = 0
        if (userId != DEFAULT_USER_ID) {
            // tagSize takes the field number, 1 here, not the encoded tag 10 used when writing.
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(userId)
        }
        if (pushToken != DEFAULT_PUSH_TOKEN) {
            protoSize += Sizer.tagSize(2) + Sizer.stringSize(pushToken)
        }
        if (platform != DEFAULT_PLATFORM) {
            protoSize += Sizer.tagSize(3) + Sizer.enumSize(platform)
        }
        // An empty map adds 0, which matches the marshaller writing unknown fields only when the
        // map is non-empty.
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }
}
