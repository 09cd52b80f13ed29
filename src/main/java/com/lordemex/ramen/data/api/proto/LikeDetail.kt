/*
 * Holds one like entry made of a user message, a created int64, a followsYou flag and any
 * unrecognised fields. The companion decodes tags into local variables and passes them to Builder,
 * whose build is the only code that assigns the privately set properties. protoSizeImpl and
 * protoMarshalImpl both leave out fields that equal the companion defaults, so they must stay in
 * step. copy, with and plus create new instances through newBuilder instead of changing the
 * receiver.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * いいね！の詳細
 */
class LikeDetail : Message<LikeDetail>, Serializable {

    /**
     * Two details are equal when user, created, followsYou and unknownFields match.
     */
    override fun equals(other: Any?): Boolean =
        other is LikeDetail &&
                this.user == other.user &&
                this.created == other.created &&
                this.followsYou == other.followsYou &&
                this.unknownFields == other.unknownFields

    /**
     * Uses the same four fields as equals, each combined as result * 31 + hash, so equal details
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = user.hashCode()
        result = result * 31 + created.hashCode()
        result = result * 31 + followsYou.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    /**
     * Builder starts from these defaults. The size and write code treats a field equal to its
     * default as absent.
     */
    companion object : Message.Companion<LikeDetail> {
        // 定数
        @JvmField
        val DEFAULT_USER = User()

        @JvmField
        val DEFAULT_CREATED = 0L

        @JvmField
        val DEFAULT_FOLLOWS_YOU = false

        @JvmStatic
        fun decode(arr: ByteArray): LikeDetail = protoUnmarshal(arr)

        fun with(block: Builder.() -> Unit) = LikeDetail().copy(block)

        /**
         * Each loop pass reads one tag. Tag 0 ends the input and builds the result. Unmatched tags
         * go to unknownField, and unknownFields() gathers them at the end. Fields missing from the
         * input stay at 0L, false or an empty User, and a repeated field keeps its last value.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LikeDetail {
            var user: User = User()
            var created: Long = 0L
            var followsYou: Boolean = false

            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder()
                        .user(user)
                        .created(created)
                        .followsYou(followsYou)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    // 10 is field 1 with wire type 2, which is length-delimited. 16 is (2 << 3) |
                    // 0 and 24 is (3 << 3) | 0, both varints.
                    10 -> user = protoUnmarshal.readMessage(User)
                    16 -> created = protoUnmarshal.readInt64()
                    24 -> followsYou = protoUnmarshal.readBool()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    var user: User = User()
        private set

    var created: Long = 0L
        private set

    var followsYou: Boolean = false
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LikeDetail {
        return Companion.protoUnmarshal(protoUnmarshal)
    }

    override operator fun plus(detail: LikeDetail?): LikeDetail = protoMergeImpl(detail)

    fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

    fun encode() = protoMarshal()

    class Builder {
        var user: User = DEFAULT_USER

        var created: Long = DEFAULT_CREATED

        var followsYou: Boolean = DEFAULT_FOLLOWS_YOU

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        // A null argument falls back to the matching default, so the Builder fields never hold
        // null.
        fun user(user: User?) = apply { this.user = user ?: DEFAULT_USER }

        fun created(created: Long?) = apply { this.created = created ?: DEFAULT_CREATED }

        fun followsYou(followsYou: Boolean?) = apply { this.followsYou = followsYou ?: DEFAULT_FOLLOWS_YOU }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build() = LikeDetail().also {
            it.user = user
            it.created = created
            it.followsYou = followsYou
            it.unknownFields = unknownFields
        }
    }

    fun newBuilder() = Builder()
            .user(user)
            .created(created)
            .followsYou(followsYou)
            .unknownFields(unknownFields)

    // size = タグ + Message/value
    fun LikeDetail.protoSizeImpl(): Int =
        0.let {
            // created 0 or followsYou false adds nothing here, matching protoMarshalImpl, which
            // writes neither.
            if (user != DEFAULT_USER) it + Sizer.tagSize(1) + Sizer.messageSize(user)
            else it
        }.let {
            if (created != DEFAULT_CREATED) it + Sizer.tagSize(2) + Sizer.int64Size(created)
            else it
        }.let {
            if (followsYou != DEFAULT_FOLLOWS_YOU) it + Sizer.tagSize(3) + Sizer.boolSize(followsYou)
            else it
        }.let {
            it + unknownFields.values.sumBy(UnknownField::size)
        }

    // タグ = (フィールド番号 << 3) | ワイヤタイプ
    fun LikeDetail.protoMarshalImpl(protoMarshal: Marshaller) {
        // The tag numbers here must equal those decoded in protoUnmarshal so the fields survive a
        // round trip.
        if (user != DEFAULT_USER) protoMarshal.writeTag(10).writeMessage(user)
        if (created != DEFAULT_CREATED) protoMarshal.writeTag(16).writeInt64(created)
        if (followsYou != DEFAULT_FOLLOWS_YOU) protoMarshal.writeTag(24).writeBool(followsYou)
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    /**
     * A null argument returns this. Otherwise the argument is copied with its user merged after
     * this object's user. created and followsYou are taken from the argument. Unknown fields are
     * joined with Map plus, so the argument's entry wins on a shared key.
     */
    fun LikeDetail.protoMergeImpl(detail: LikeDetail?): LikeDetail {
        return if (detail == null) {
            this
        } else {
            detail.copy {
                user = this@protoMergeImpl.user?.plus(detail.user) ?: user
                unknownFields = this@protoMergeImpl.unknownFields + detail.unknownFields
            }
        }
    }
}
