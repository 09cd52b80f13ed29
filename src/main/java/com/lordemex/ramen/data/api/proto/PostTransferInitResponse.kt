/*
 * Represents one protobuf message with two boolean flags, two nested messages, an error string and
 * any unrecognised fields, and converts it to and from the wire format. Instances are read-only
 * from outside: values go in through Builder, via copy, with, newBuilder or decoding, and build
 * writes them into a fresh object. protoMarshalImpl and protoSizeImpl skip every field that equals
 * its default, so the two must keep the same checks in the same order. Decoding runs in the
 * companion, which reads tags until it gets 0 and then builds the result.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

// @formatter:off

class PostTransferInitResponse : Message<PostTransferInitResponse>, Serializable {

    /**
     * Setters are private, so only Builder.build can assign these after construction.
     */
    var isDirectDepositEnabled: Boolean = DEFAULT_IS_DIRECT_DEPOSIT_ENABLED
        private set
    var isInstantPayEnabled: Boolean = DEFAULT_IS_INSTANT_PAY_ENABLED
        private set
    var instantPayEligibility: InstantPayEligibility = InstantPayEligibility()
        private set
    var errorMessage: String = ""
        private set
    var aclDetails: TransferAclDetails = TransferAclDetails()
        private set
    /**
     * Keeps fields whose tags this class does not recognise, so they are written back out on
     * re-encode instead of being lost.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Recomputed on every read, since protoSizeImpl walks all fields each time.
     */
    override val protoSize get() = protoSizeImpl(this)
    fun encode(): ByteArray = protoMarshal()
    /**
     * Starts from a builder preloaded with this object's values, so the block only has to change
     * the fields it cares about; this object itself is left unchanged.
     */
    fun copy(block: Builder.() -> Unit): PostTransferInitResponse = newBuilder().apply(block).build()
    fun newBuilder() = Builder()
            .isDirectDepositEnabled(isDirectDepositEnabled)
            .isInstantPayEnabled(isInstantPayEnabled)
            .instantPayEligibility(instantPayEligibility)
            .errorMessage(errorMessage)
            .aclDetails(aclDetails)
            .unknownFields(unknownFields)

    /**
     * The constructor is internal, so outside the module a Builder comes only from newBuilder,
     * copy or with.
     */
    class Builder internal constructor() {
        var isDirectDepositEnabled: Boolean = DEFAULT_IS_DIRECT_DEPOSIT_ENABLED
        var isInstantPayEnabled: Boolean = DEFAULT_IS_INSTANT_PAY_ENABLED
        var instantPayEligibility: InstantPayEligibility = DEFAULT_INSTANT_PAY_ELIGIBILITY
        var errorMessage: String = DEFAULT_ERROR_MESSAGE
        var aclDetails: TransferAclDetails = DEFAULT_ACL_DETAILS
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun build(): PostTransferInitResponse = PostTransferInitResponse().let {
            it.isDirectDepositEnabled = isDirectDepositEnabled
            it.isInstantPayEnabled = isInstantPayEnabled
            it.instantPayEligibility = instantPayEligibility
            it.errorMessage = errorMessage
            it.aclDetails = aclDetails
            it.unknownFields = unknownFields
            it
        }

        // A null argument resets the field to its default rather than leaving the previous value,
        // e.g. errorMessage(null) gives an empty string.
        fun isDirectDepositEnabled(value: Boolean?): Builder = apply { isDirectDepositEnabled = value ?: DEFAULT_IS_DIRECT_DEPOSIT_ENABLED }
        fun isInstantPayEnabled(value: Boolean?): Builder = apply { isInstantPayEnabled = value ?: DEFAULT_IS_INSTANT_PAY_ENABLED }
        fun instantPayEligibility(value: InstantPayEligibility?): Builder = apply { instantPayEligibility = value ?: DEFAULT_INSTANT_PAY_ELIGIBILITY }
        fun errorMessage(value: String?): Builder = apply { errorMessage = value ?: DEFAULT_ERROR_MESSAGE }
        fun aclDetails(value: TransferAclDetails?): Builder = apply { aclDetails = value ?: DEFAULT_ACL_DETAILS }
        fun unknownFields(value: Map<Int, UnknownField>): Builder = apply { unknownFields = value }
    }

    /**
     * Protobuf field numbers; each tag is the field number shifted left by 3 and ORed with the
     * wire type.
     */
    private object FieldNumber {
        const val IS_DIRECT_DEPOSIT_ENABLED = 1
        const val IS_INSTANT_PAY_ENABLED = 2
        const val INSTANT_PAY_ELIGIBILITY = 3
        const val ERROR_MESSAGE = 4
        const val ACL_DETAILS = 5
    }

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(message = this, marshaller = marshaller)
    override fun protoMarshal(): ByteArray = super.protoMarshal()
    override fun protoUnmarshal(arr: ByteArray) = super.protoUnmarshal(arr)
    override fun protoUnmarshal(inputStream: InputStream) = super.protoUnmarshal(inputStream)
    override fun protoUnmarshal(unmarshaller: Unmarshaller) = Companion.protoUnmarshal(unmarshaller)
    /**
     * With a null argument the merge returns this object.
     */
    override operator fun plus(response: PostTransferInitResponse?) = protoMergeImpl(message = this, other = response)

    /**
     * Equality and hashCode both cover the same six properties, including unknownFields; keep them
     * in step if a field is added.
     */
    override fun equals(other: Any?): Boolean =
            other is PostTransferInitResponse && isDirectDepositEnabled == other.isDirectDepositEnabled && isInstantPayEnabled == other.isInstantPayEnabled && instantPayEligibility == other.instantPayEligibility && errorMessage == other.errorMessage && aclDetails == other.aclDetails && unknownFields == other.unknownFields

    override fun hashCode(): Int = ((((((isDirectDepositEnabled.hashCode() * 31 + isInstantPayEnabled.hashCode()) * 31 + instantPayEligibility.hashCode()) * 31 + errorMessage.hashCode()) * 31 + aclDetails.hashCode()) * 31 + unknownFields.hashCode()))

    fun protoMarshalImpl(message: PostTransferInitResponse, marshaller: Marshaller) {
        // Wire type 0 is a varint, so field 1 gets tag 1 shl 3 or 0 = 8. Writing only non-default
        // values means a false flag takes no bytes.
        if (message.isDirectDepositEnabled != DEFAULT_IS_DIRECT_DEPOSIT_ENABLED) marshaller.writeTag(FieldNumber.IS_DIRECT_DEPOSIT_ENABLED shl 3 or 0).writeBool(message.isDirectDepositEnabled)
        if (message.isInstantPayEnabled != DEFAULT_IS_INSTANT_PAY_ENABLED) marshaller.writeTag(FieldNumber.IS_INSTANT_PAY_ENABLED shl 3 or 0).writeBool(message.isInstantPayEnabled)
        // Wire type 2 is length-delimited, so field 3 gets tag 3 shl 3 or 2 = 26. A nested message
        // equal to an empty one is skipped entirely.
        if (message.instantPayEligibility != DEFAULT_INSTANT_PAY_ELIGIBILITY) marshaller.writeTag(FieldNumber.INSTANT_PAY_ELIGIBILITY shl 3 or 2).writeMessage(message.instantPayEligibility)
        if (message.errorMessage != DEFAULT_ERROR_MESSAGE) marshaller.writeTag(FieldNumber.ERROR_MESSAGE shl 3 or 2).writeString(message.errorMessage)
        if (message.aclDetails != DEFAULT_ACL_DETAILS) marshaller.writeTag(FieldNumber.ACL_DETAILS shl 3 or 2).writeMessage(message.aclDetails)
        if (message.unknownFields.isNotEmpty()) marshaller.writeUnknownFields(message.unknownFields)
    }

    /**
     * Protobuf merge order: the result starts as a copy of other, so other's flags and error
     * string replace this object's.
     */
    fun protoMergeImpl(message: PostTransferInitResponse, other: PostTransferInitResponse?): PostTransferInitResponse {
        return other?.copy {
            // Nested messages are merged field by field with their own plus, not replaced.
            instantPayEligibility = message.instantPayEligibility + other.instantPayEligibility
            aclDetails = message.aclDetails + other.aclDetails
            // In the map sum, an entry from other replaces one from this object that has the same
            // field number.
            unknownFields = message.unknownFields + other.unknownFields
        } ?: message
    }

    /**
     * Adds up the encoded byte count under exactly the default-skipping rules protoMarshalImpl
     * uses, so a field written there must be counted here too.
     */
    fun protoSizeImpl(message: PostTransferInitResponse): Int {
        var size = 0
        if (message.isDirectDepositEnabled != DEFAULT_IS_DIRECT_DEPOSIT_ENABLED) size += Sizer.tagSize(FieldNumber.IS_DIRECT_DEPOSIT_ENABLED) + Sizer.boolSize(message.isDirectDepositEnabled)
        if (message.isInstantPayEnabled != DEFAULT_IS_INSTANT_PAY_ENABLED) size += Sizer.tagSize(FieldNumber.IS_INSTANT_PAY_ENABLED) + Sizer.boolSize(message.isInstantPayEnabled)
        if (message.instantPayEligibility != DEFAULT_INSTANT_PAY_ELIGIBILITY) size += Sizer.tagSize(FieldNumber.INSTANT_PAY_ELIGIBILITY) + Sizer.messageSize(message.instantPayEligibility)
        if (message.errorMessage != DEFAULT_ERROR_MESSAGE) size += Sizer.tagSize(FieldNumber.ERROR_MESSAGE) + Sizer.stringSize(message.errorMessage)
        if (message.aclDetails != DEFAULT_ACL_DETAILS) size += Sizer.tagSize(FieldNumber.ACL_DETAILS) + Sizer.messageSize(message.aclDetails)
        // Each unknown field reports its own full size.
        if (message.unknownFields.isNotEmpty()) size += message.unknownFields.entries.sumOf { it.value.size() }
        return size
    }

    companion object : Message.Companion<PostTransferInitResponse> {
        const val DEFAULT_IS_DIRECT_DEPOSIT_ENABLED = false
        const val DEFAULT_IS_INSTANT_PAY_ENABLED = false
        /**
         * Exposes the default as a plain static field to Java callers.
         */
        @JvmField
        val DEFAULT_INSTANT_PAY_ELIGIBILITY = InstantPayEligibility()
        @JvmField
        var DEFAULT_ERROR_MESSAGE: String = ""
        @JvmField
        val DEFAULT_ACL_DETAILS = TransferAclDetails()

        /**
         * Builds from an all-default instance, so any field the block leaves alone keeps its
         * default.
         */
        fun with(block: Builder.() -> Unit): PostTransferInitResponse = PostTransferInitResponse().copy(block)
        @JvmStatic
        fun decode(arr: ByteArray): PostTransferInitResponse = protoUnmarshal(arr)

        /**
         * Locals collect values as tags arrive. If a field number appears more than once, the
         * later value replaces the earlier one, and nested messages are replaced here rather than
         * merged.
         */
        override fun protoUnmarshal(unmarshaller: Unmarshaller): PostTransferInitResponse {
            var isDirectDepositEnabled: Boolean = DEFAULT_IS_DIRECT_DEPOSIT_ENABLED
            var isInstantPayEnabled: Boolean = DEFAULT_IS_INSTANT_PAY_ENABLED
            var instantPayEligibility: InstantPayEligibility = InstantPayEligibility()
            var errorMessage: String = ""
            var aclDetails: TransferAclDetails = TransferAclDetails()
            while (true) {
                when (unmarshaller.readTag()) {
                    // A tag of 0 marks the end of input, since no valid field uses number 0. Only
                    // then is the builder assembled, together with whatever unknown fields the
                    // unmarshaller has gathered.
                    0 -> return Builder()
                            .isDirectDepositEnabled(isDirectDepositEnabled)
                            .isInstantPayEnabled(isInstantPayEnabled)
                            .instantPayEligibility(instantPayEligibility)
                            .errorMessage(errorMessage)
                            .aclDetails(aclDetails)
                            .unknownFields(unmarshaller.unknownFields()).build()
                    FieldNumber.IS_DIRECT_DEPOSIT_ENABLED shl 3 or 0 -> isDirectDepositEnabled = unmarshaller.readBool()
                    FieldNumber.IS_INSTANT_PAY_ENABLED shl 3 or 0 -> isInstantPayEnabled = unmarshaller.readBool()
                    // The companion object of InstantPayEligibility is passed as the decoder for
                    // the nested bytes.
                    FieldNumber.INSTANT_PAY_ELIGIBILITY shl 3 or 2 -> instantPayEligibility = unmarshaller.readMessage(InstantPayEligibility)
                    FieldNumber.ERROR_MESSAGE shl 3 or 2 -> errorMessage = unmarshaller.readString()
                    // Any tag not matched above, including a known field number with an unexpected
                    // wire type, falls to unmarshaller.unknownField().
                    FieldNumber.ACL_DETAILS shl 3 or 2 -> aclDetails = unmarshaller.readMessage(TransferAclDetails)
                    else -> unmarshaller.unknownField()
                }
            }
        }
    }
}
