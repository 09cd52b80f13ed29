/*
 * Wraps a single verification status and converts it to and from protobuf wire bytes. The
 * companion's protoUnmarshal reads the status and any unknown tags, then builds the result through
 * a Builder. protoMarshalImpl and protoSizeImpl both skip a status equal to the default, so the
 * bytes written and the size reported stay consistent. Changes go through copy or newBuilder,
 * which build a new object rather than altering this one.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class GetVerificationStatusResponse : Message<GetVerificationStatusResponse>, Serializable {
    /**
     * Defaults to the status for wire value 0, the same value the decoder uses when the field is
     * absent.
     */
    var kycRequestVerificationStatus: KycRequestVerificationStatus = KycRequestVerificationStatus.fromValue(0)
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    companion object : Message.Companion<GetVerificationStatusResponse> {
        @JvmField
        val DEFAULT_KYC_REQUEST_VERIFICATION_STATUS: KycRequestVerificationStatus = KycRequestVerificationStatus.fromValue(0)
        fun with(block: Builder.() -> Unit): GetVerificationStatusResponse = GetVerificationStatusResponse().copy(block)
        @JvmStatic
        fun decode(arr: ByteArray): GetVerificationStatusResponse = protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetVerificationStatusResponse {
            // If tag 8 never appears, the decoded status stays at fromValue(0). If it appears more
            // than once, the last value read wins.
            var kycRequestVerificationStatus: KycRequestVerificationStatus = KycRequestVerificationStatus.fromValue(0)
            // Each tag is (field number << 3) | wire type; tag 0 marks the end of the input.
            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> break
                    // Tag 8 is field 1 as a varint. readEnum receives the
                    // KycRequestVerificationStatus companion as the means of turning the number it
                    // reads into a status.
                    8 -> kycRequestVerificationStatus = protoUnmarshal.readEnum(KycRequestVerificationStatus)
                    else -> protoUnmarshal.unknownField()
                }
            }
            return Builder()
                    .kycRequestVerificationStatus(kycRequestVerificationStatus)
                    .unknownFields(protoUnmarshal.unknownFields())
                    .build()
        }
    }

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override val protoSize: Int
        get() = protoSizeImpl()

    override operator fun plus(response: GetVerificationStatusResponse?): GetVerificationStatusResponse = protoMergeImpl(response)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetVerificationStatusResponse = Companion.protoUnmarshal(protoUnmarshal)

    class Builder internal constructor() {
        var kycRequestVerificationStatus: KycRequestVerificationStatus = DEFAULT_KYC_REQUEST_VERIFICATION_STATUS
        var unknownFields: Map<Int, UnknownField> = mapOf()

        fun build(): GetVerificationStatusResponse = GetVerificationStatusResponse().also { response ->
            response.kycRequestVerificationStatus = kycRequestVerificationStatus
            response.unknownFields = unknownFields
        }

        // A null status falls back to the default instead of keeping the Builder's earlier value.
        fun kycRequestVerificationStatus(status: KycRequestVerificationStatus?): Builder = apply { this.kycRequestVerificationStatus = status ?: DEFAULT_KYC_REQUEST_VERIFICATION_STATUS }
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }
    }

    fun newBuilder(): Builder = Builder()
            .kycRequestVerificationStatus(this.kycRequestVerificationStatus)
            .unknownFields(this.unknownFields)

    /**
     * A status match alone is not enough for equality; the unknown-field maps must also be equal.
     */
    override fun equals(other: Any?): Boolean = other is GetVerificationStatusResponse &&
            this.kycRequestVerificationStatus == other.kycRequestVerificationStatus &&
            this.unknownFields == other.unknownFields

    /**
     * hashCode mixes the same two values as equals, so equal responses hash alike.
     */
    override fun hashCode(): Int = kycRequestVerificationStatus.hashCode()
            .times(31).plus(unknownFields.hashCode())

    fun GetVerificationStatusResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        // The default status is never written, so it round-trips as an absent field that decodes
        // back to fromValue(0).
        if (this.kycRequestVerificationStatus != DEFAULT_KYC_REQUEST_VERIFICATION_STATUS) protoMarshal.writeTag(8).writeEnum(this.kycRequestVerificationStatus)
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    // Inside the copy block, unknownFields is the builder's, which starts from the response's own map.
    fun GetVerificationStatusResponse.protoMergeImpl(response: GetVerificationStatusResponse?): GetVerificationStatusResponse = response?.copy {
        // The merge always takes the argument's status, even when it is the default. Unknown
        // fields are combined, and the argument's entries win on duplicate keys.
        unknownFields = this@protoMergeImpl.unknownFields + response.unknownFields
    } ?: this

    fun GetVerificationStatusResponse.protoSizeImpl(): Int {
        var protoSize = 0
        // The Sizer works from field number 1 here, matching the tag 8 written above, and the
        // default check mirrors protoMarshalImpl.
        if (this.kycRequestVerificationStatus != GetVerificationStatusResponse.DEFAULT_KYC_REQUEST_VERIFICATION_STATUS) protoSize += with(Sizer) { tagSize(1) + enumSize(this@protoSizeImpl.kycRequestVerificationStatus) }
        // Each unknown field reports its own size and the sizes are summed; an empty map adds 0.
        protoSize += this.unknownFields.entries.fold(0) { size, (_, unknownField) -> size + unknownField.size() }
        return protoSize
    }

    /**
     * The block edits a Builder seeded with the current values, and build() returns a separate
     * object.
     */
    fun copy(block: Builder.() -> Unit): GetVerificationStatusResponse {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    /**
     * encode returns the bytes produced by protoMarshal, which ends in protoMarshalImpl.
     */
    fun encode(): ByteArray = protoMarshal()
}
