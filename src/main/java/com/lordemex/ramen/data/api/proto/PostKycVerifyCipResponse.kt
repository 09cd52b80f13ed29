/*
 * Holds a response carrying one KycVerify message and converts it to and from the protobuf wire
 * format through the jp.co.panpanini runtime. Every instance is filled in by the nested Builder,
 * which copy, newBuilder, with and the companion decoder all go through, so the fields are
 * read-only outside the class. Encoding and sizing both skip a status equal to its default. Tags
 * the decoder does not recognise are kept in unknownFields and written back out on encode.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class PostKycVerifyCipResponse : Message<PostKycVerifyCipResponse>, Serializable {

    var verificationStatus = KycVerify()
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    fun copy(block: Builder.() -> Unit) = newBuilder().also(block).build()

    fun encode() = protoMarshal()

    /**
     * A null or a different type compares unequal. hashCode below combines the same two fields
     * with the factor 31, so equal instances hash alike.
     */
    override fun equals(other: Any?) = (other as? PostKycVerifyCipResponse)?.let {
        verificationStatus == it.verificationStatus && unknownFields == it.unknownFields
    } ?: false

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun hashCode(): Int {
        var result = verificationStatus.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun newBuilder() = Builder().verificationStatus(verificationStatus).unknownFields(unknownFields)

    override operator fun plus(other: PostKycVerifyCipResponse?) = protoMergeImpl(other)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller) = Companion.protoUnmarshal(protoUnmarshal)

    fun PostKycVerifyCipResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        if (verificationStatus != PostKycVerifyCipResponse.DEFAULT_VERIFICATION_STATUS) {
            // Tag 10 is field 1 with wire type 2 (1 shl 3 or 2), the length-delimited form used
            // for nested messages. A default status is left out entirely, so it decodes back to
            // the default.
            protoMarshal.writeTag(10).writeMessage(verificationStatus)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }

    }

    /**
     * The result starts as a copy of plus. It then merges the two statuses through KycVerify.plus
     * and joins the unknown-field maps, where a key present in both keeps plus's entry. A null
     * plus returns this unchanged.
     */
    fun PostKycVerifyCipResponse.protoMergeImpl(plus: PostKycVerifyCipResponse?): PostKycVerifyCipResponse = plus?.copy {
        verificationStatus = this@protoMergeImpl.verificationStatus.plus(plus.verificationStatus) ?: verificationStatus
        unknownFields = this@protoMergeImpl.unknownFields + plus.unknownFields
    } ?: this

    fun PostKycVerifyCipResponse.protoSizeImpl(): Int {
        var protoSize = 0
        if (verificationStatus != PostKycVerifyCipResponse.DEFAULT_VERIFICATION_STATUS) {
            val sizer = Sizer
            // tagSize is given the field number 1, not the whole tag 10 that protoMarshalImpl
            // writes.
            protoSize += sizer.tagSize(1)
            protoSize += sizer.messageSize(verificationStatus)
        }
        protoSize += unknownFields.map { it.value.size() }.sum()

        return protoSize
    }

    companion object : Message.Companion<PostKycVerifyCipResponse> {

        @JvmField
        val DEFAULT_VERIFICATION_STATUS = KycVerify()

        @JvmStatic
        fun decode(arr: ByteArray) = PostKycVerifyCipResponse.protoUnmarshal(arr)

        fun with(block: Builder.() -> Unit) = PostKycVerifyCipResponse().copy(block)

        // Reads tagged fields until the end marker (tag 0) is reached.
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PostKycVerifyCipResponse {
            var verificationStatus = KycVerify()
            // A repeated tag 10 replaces the earlier status rather than merging into it, so the
            // last one read wins.
            while (true) when (protoUnmarshal.readTag()) {
                0 -> return Builder().verificationStatus(verificationStatus).unknownFields(protoUnmarshal.unknownFields()).build()
                10 -> verificationStatus = protoUnmarshal.readMessage(KycVerify.Companion)
                else -> protoUnmarshal.unknownField()
            }
        }

    }

    class Builder {

        var verificationStatus = DEFAULT_VERIFICATION_STATUS

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun build() = PostKycVerifyCipResponse().also {
            it.verificationStatus = verificationStatus
            it.unknownFields = unknownFields
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
            this.unknownFields = unknownFields
        }

        /**
         * Null falls back to the shared default, so a built instance never holds a null status.
         */
        fun verificationStatus(verificationStatus: KycVerify?) = apply {
            this.verificationStatus = verificationStatus ?: DEFAULT_VERIFICATION_STATUS
        }

    }

}
