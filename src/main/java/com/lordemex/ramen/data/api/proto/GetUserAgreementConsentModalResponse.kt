/*
 * Holds one UserAgreementConsentModal and any unrecognised fields as an immutable protobuf message
 * whose values can only be set through Builder. Encoding writes field 1 (tag 10) only when the
 * modal differs from the shared default, and protoSizeImpl applies the same rule so the computed
 * size matches the written bytes. Decoding in the companion reads tags until it sees 0, then
 * assembles the result through Builder; the instance-level unmarshal that takes an Unmarshaller
 * forwards to the companion and ignores the receiver's own state. Merging with plus combines both
 * modals and both unknown-field maps into a copy of the argument.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class GetUserAgreementConsentModalResponse private constructor() : Message<GetUserAgreementConsentModalResponse>, Serializable {
    /**
     * Never null: it starts as a fresh empty modal, and the builder replaces a null input with
     * DEFAULT_USER_AGREEMENT_CONSENT_MODAL.
     */
    var userAgreementConsentModal: UserAgreementConsentModal
        private set
    var unknownFields: Map<Int, UnknownField>
        private set

    init {
        this.userAgreementConsentModal = UserAgreementConsentModal()
        this.unknownFields = emptyMap()
    }

    /**
     * Seeds a builder with this message's current values, lets the block change some of them, and
     * builds a new instance, leaving this message unchanged.
     */
    fun copy(block: Builder.() -> Unit): GetUserAgreementConsentModalResponse = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean =
        other is GetUserAgreementConsentModalResponse &&
            userAgreementConsentModal == other.userAgreementConsentModal &&
            unknownFields == other.unknownFields

    override val protoSize: Int
        get() = protoSizeImpl(this)

    /**
     * Combines the same two fields that equals compares, so messages that are equal also hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = userAgreementConsentModal.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun newBuilder(): Builder = Builder()
        .userAgreementConsentModal(userAgreementConsentModal)
        .unknownFields(unknownFields)

    override fun protoMarshal(): ByteArray = super.protoMarshal()

    fun protoMarshalImpl(message: GetUserAgreementConsentModalResponse, protoMarshal: Marshaller) {
        // The field is skipped when it equals the default by value, so an empty modal writes no
        // bytes; tag 10 is field number 1 shifted left three bits plus wire type 2,
        // length-delimited.
        if (message.userAgreementConsentModal != DEFAULT_USER_AGREEMENT_CONSENT_MODAL) {
            protoMarshal.writeTag(10)
                .writeMessage(message.userAgreementConsentModal)
        }
        if (!message.unknownFields.isEmpty()) {
            protoMarshal.writeUnknownFields(message.unknownFields)
        }
    }

    /**
     * With a null response the receiver comes back unchanged. Otherwise the result starts as a
     * copy of response, its modal is the receiver's modal plus response's, and the unknown maps
     * are joined with Kotlin map plus, so on a duplicate field number the entry from response
     * wins.
     */
    fun protoMergeImpl(message: GetUserAgreementConsentModalResponse, response: GetUserAgreementConsentModalResponse?): GetUserAgreementConsentModalResponse =
        response?.copy {
            userAgreementConsentModal = message.userAgreementConsentModal?.plus(response.userAgreementConsentModal) ?: userAgreementConsentModal
            unknownFields = message.unknownFields + response.unknownFields
        } ?: message

    fun protoSizeImpl(message: GetUserAgreementConsentModalResponse): Int {
        var size = 0
        if (message.userAgreementConsentModal != DEFAULT_USER_AGREEMENT_CONSENT_MODAL) {
            // Must use the same condition as protoMarshalImpl, or protoSize would count bytes that
            // are never written.
            size += Sizer.tagSize(1) + Sizer.messageSize(message.userAgreementConsentModal)
        }
        size += message.unknownFields.values.sumBy { it.size() }
        return size
    }

    override fun protoUnmarshal(inputStream: InputStream): GetUserAgreementConsentModalResponse = super.protoUnmarshal(inputStream)

    override operator fun plus(response: GetUserAgreementConsentModalResponse?): GetUserAgreementConsentModalResponse = protoMergeImpl(this, response)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)

    override fun protoUnmarshal(arr: ByteArray): GetUserAgreementConsentModalResponse = super.protoUnmarshal(arr)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetUserAgreementConsentModalResponse = Companion.protoUnmarshal(protoUnmarshal)

    class Builder {
        var userAgreementConsentModal: UserAgreementConsentModal = DEFAULT_USER_AGREEMENT_CONSENT_MODAL

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun build(): GetUserAgreementConsentModalResponse = GetUserAgreementConsentModalResponse().also {
            it.userAgreementConsentModal = userAgreementConsentModal
            it.unknownFields = unknownFields
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        // A null argument resets the field to the shared default instead of failing.
        fun userAgreementConsentModal(modal: UserAgreementConsentModal?) = apply { this.userAgreementConsentModal = modal ?: DEFAULT_USER_AGREEMENT_CONSENT_MODAL }
    }

    companion object : Message.Companion<GetUserAgreementConsentModalResponse> {
        /**
         * Shared instance that marshalling and sizing compare against by value to decide whether
         * field 1 is written.
         */
        @JvmField
        val DEFAULT_USER_AGREEMENT_CONSENT_MODAL: UserAgreementConsentModal = UserAgreementConsentModal()

        @JvmStatic
        fun decode(arr: ByteArray): GetUserAgreementConsentModalResponse = protoUnmarshal(arr)

        override fun protoUnmarshal(arr: ByteArray): GetUserAgreementConsentModalResponse = super.protoUnmarshal(arr)

        /**
         * Applies the block to a blank message, so every field the block leaves alone keeps its
         * default.
         */
        fun with(block: Builder.() -> Unit): GetUserAgreementConsentModalResponse = GetUserAgreementConsentModalResponse().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetUserAgreementConsentModalResponse {
            // Starts empty so that a stream without field 1 still decodes to a non-null modal.
            var userAgreementConsentModal = UserAgreementConsentModal()
            while (true) {
                // A tag of 0 ends the loop and returns the built message. If tag 10 appears more
                // than once, each read replaces the earlier modal, so the last one is kept. Any
                // other tag goes to unknownField(), and the builder reads the results back through
                // unknownFields().
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder()
                        .userAgreementConsentModal(userAgreementConsentModal)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()

                    // Field 1, length-delimited
                    10 -> userAgreementConsentModal = protoUnmarshal.readMessage(UserAgreementConsentModal.Companion)

                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
