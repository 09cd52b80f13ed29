/*
 * A protobuf message with two fields: deletable as field 1 (bool) and reason as field 2 (string).
 * Fields that decoding does not recognise are kept in unknownFields, so they are written back on
 * encode and count toward equality. The companion decodes by reading tags until tag 0, then builds
 * the message through Builder. Encoding and sizing skip any field that holds its default value.
 * newBuilder, copy and with all go through the same Builder.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

@Suppress("PropertyName")
data class AccountDeletabilityResponse(
    val deletable: Boolean = DEFAULT_DELETABLE,
    val reason: String = DEFAULT_REASON,
    val unknownFields: Map<Int, UnknownField> = mapOf()
) : Message<AccountDeletabilityResponse>, Serializable {
    /**
     * Each override delegates to an extension function declared further down in this class.
     */
    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller) = Companion.protoUnmarshal(protoUnmarshal)
    override fun plus(other: AccountDeletabilityResponse?) = protoMergeImpl(other)
    override val protoSize: Int get() = protoSizeImpl()
    fun encode() = super.protoMarshal()

    // Unknown fields are part of both equality and the hash.
    override fun equals(other: Any?): Boolean =
        other is AccountDeletabilityResponse && deletable == other.deletable && reason == other.reason &&
            unknownFields == other.unknownFields

    /**
     * Mixes the same three values that equals compares, so messages that are equal also have equal
     * hashes.
     */
    override fun hashCode(): Int =
        (deletable.hashCode() * 31 + reason.hashCode()) * 31 + unknownFields.hashCode()

    class Builder {
        /**
         * アカウントが削除可能か否か
         */
        var deletable: Boolean = DEFAULT_DELETABLE

        /**
         * アカウントが削除可能か否か
         */
        fun deletable(value: Boolean?): Builder {
            // A null argument resets the field to its default, so a Builder never holds null.
            this.deletable = value ?: DEFAULT_DELETABLE
            return this
        }

        /**
         * reasonフィールドの値
         */
        var reason: String = DEFAULT_REASON

        /**
         * reasonフィールドの値
         */
        fun reason(value: String?): Builder {
            this.reason = value ?: DEFAULT_REASON
            return this
        }

        var unknownFields: Map<Int, UnknownField> = mapOf()

        fun unknownFields(value: Map<Int, UnknownField>): Builder {
            this.unknownFields = value
            return this
        }

        fun build() = AccountDeletabilityResponse(deletable, reason, unknownFields)
    }

    /**
     * Seeds a Builder with this message's current values; copy then applies the block to it and
     * builds a new instance.
     */
    fun newBuilder() = Builder().deletable(deletable).reason(reason).unknownFields(unknownFields)

    fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

    companion object : Message.Companion<AccountDeletabilityResponse> {
        const val DEFAULT_DELETABLE: Boolean = false
        const val DEFAULT_REASON: String = ""
        // Starts from an all-default message, so any field the block leaves alone stays false or
        // empty.
        fun with(block: Builder.() -> Unit) = AccountDeletabilityResponse().copy(block)
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): AccountDeletabilityResponse {
            var deletable = DEFAULT_DELETABLE
            var reason = DEFAULT_REASON
            while (true) {
                // A tag is the field number shifted left by three, combined with the wire type: 8
                // is field 1 as a varint (1<<3|0) and 18 is field 2 as length-delimited (2<<3|2).
                val tag = protoUnmarshal.readTag()
                when (tag) {
                    // Tag 0 means the input is finished, so the collected values and any skipped
                    // unknown fields become the result.
                    0 -> return Builder().deletable(deletable).reason(reason).unknownFields(protoUnmarshal.unknownFields()).build()
                    // If the field appears more than once, the last value read wins.
                    8 -> deletable = protoUnmarshal.readBool()
                    18 -> reason = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        @JvmStatic
        fun decode(arr: ByteArray) = AccountDeletabilityResponse.protoUnmarshal(arr)
    }

    fun AccountDeletabilityResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        // Defaults are not written. A message with deletable false, reason "" and no unknown
        // fields therefore encodes to zero bytes.
        if (deletable != DEFAULT_DELETABLE) {
            protoMarshal.writeTag(8).writeBool(deletable)
        }
        if (reason != DEFAULT_REASON) {
            protoMarshal.writeTag(18).writeString(reason)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    fun AccountDeletabilityResponse.protoMergeImpl(plus: AccountDeletabilityResponse?): AccountDeletabilityResponse {
        if (plus == null) return this
        // The result keeps plus's deletable and reason exactly as they are. For example, if this
        // has reason "a" and plus has reason "", the result has "". Unknown fields are combined
        // with Map plus, so plus's entries override any with the same key.
        return plus.copy {
            unknownFields = this@protoMergeImpl.unknownFields + plus.unknownFields
        }
    }

    fun AccountDeletabilityResponse.protoSizeImpl(): Int {
        var protoSize = 0
        if (deletable != DEFAULT_DELETABLE) {
            // Sizer takes the field number here (1 and 2), while the marshaller above writes the
            // full tags 8 and 18.
            protoSize += Sizer.tagSize(1)
            protoSize += Sizer.boolSize(deletable)
        }
        if (reason != DEFAULT_REASON) {
            protoSize += Sizer.tagSize(2)
            protoSize += Sizer.stringSize(reason)
        }
        // Unknown fields add their own stored size whether or not any known field is set.
        protoSize += unknownFields.values.map { it.size() }.sum()
        return protoSize
    }
}
