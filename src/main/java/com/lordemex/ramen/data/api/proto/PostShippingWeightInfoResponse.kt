/*
 * A protobuf message with two boolean flags and two nested shipping-info messages, plus any
 * unknown fields kept from decoding. Writing skips each field equal to its default, and
 * protoSizeImpl uses the same checks, so the two must be changed together. Reading loops over tags
 * until tag 0 and keeps unrecognised tags so they are written out again. Builder backs copy, with,
 * newBuilder and merging; instances never change after they are built.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

/**
 * The constructor is private, so instances come only from the no-argument constructor,
 * Builder.build or protoUnmarshal.
 */
class PostShippingWeightInfoResponse private constructor(
    val shouldShowUnderpaid: Boolean,
    val shouldShowOverweight: Boolean,
    val underpaidInfo: ShippingUnderpaidInfo,
    val overweightInfo: ShippingOverweightInfo,
    val unknownFields: Map<Int, UnknownField>
) : Message<PostShippingWeightInfoResponse>, Serializable {

    /**
     * Every field holds its default and there are no unknown fields, so protoMarshalImpl writes
     * nothing for this instance and its protoSize is 0.
     */
    constructor() : this(DEFAULT_SHOULD_SHOW_UNDERPAID,
        DEFAULT_SHOULD_SHOW_OVERWEIGHT,
        ShippingUnderpaidInfo(),
        ShippingOverweightInfo(),
        emptyMap())

    /**
     * Relies on the Message interface's no-argument protoMarshal to produce the bytes.
     */
    fun encode(): ByteArray = protoMarshal()

    fun protoMarshalImpl(message: PostShippingWeightInfoResponse, protoMarshal: Marshaller) {
        if (message.shouldShowUnderpaid != DEFAULT_SHOULD_SHOW_UNDERPAID) {
            // Tag 8 is field 1 shifted left by 3 with wire type 0 (varint); a false flag is never
            // written because it equals the default.
            protoMarshal.writeTag(8).writeBool(message.shouldShowUnderpaid)
        }
        if (message.shouldShowOverweight != DEFAULT_SHOULD_SHOW_OVERWEIGHT) {
            protoMarshal.writeTag(16).writeBool(message.shouldShowOverweight)
        }
        if (message.underpaidInfo != DEFAULT_UNDERPAID_INFO) {
            // Tag 26 is field 3 with wire type 2 (length-delimited), as nested messages need. The
            // != check uses equals, so a nested message equal to the default is also skipped.
            protoMarshal.writeTag(26).writeMessage(message.underpaidInfo)
        }
        if (message.overweightInfo != DEFAULT_OVERWEIGHT_INFO) {
            protoMarshal.writeTag(34).writeMessage(message.overweightInfo)
        }
        // Unknown fields are written last, after all known fields.
        if (message.unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(message.unknownFields)
    }

    fun protoMergeImpl(
        message: PostShippingWeightInfoResponse,
        response: PostShippingWeightInfoResponse?
    ): PostShippingWeightInfoResponse {
        // With a null response the message is returned as it is. Otherwise the result starts from
        // the response, so the response's boolean flags win, while nested messages are merged with
        // their own plus.
        return response?.copy {
            underpaidInfo = message.underpaidInfo?.plus(response.underpaidInfo) ?: underpaidInfo
            overweightInfo = message.overweightInfo?.plus(response.overweightInfo) ?: overweightInfo
            // Map plus lets the response's entry replace the message's entry for the same field
            // number.
            unknownFields = message.unknownFields + response.unknownFields
        } ?: message
    }

    override operator fun plus(response: PostShippingWeightInfoResponse?): PostShippingWeightInfoResponse {
        return protoMergeImpl(this, response)
    }

    /**
     * Field numbers 1 to 4 here match tags 8, 16, 26 and 34. For example, if only
     * shouldShowUnderpaid is true, the size is tagSize(1) + boolSize, which is 2 bytes under
     * standard varint encoding.
     */
    fun protoSizeImpl(message: PostShippingWeightInfoResponse): Int {
        var size = 0
        if (message.shouldShowUnderpaid != DEFAULT_SHOULD_SHOW_UNDERPAID) size += Sizer.tagSize(1) + Sizer.boolSize(
            message.shouldShowUnderpaid
        )
        if (message.shouldShowOverweight != DEFAULT_SHOULD_SHOW_OVERWEIGHT) size += Sizer.tagSize(2) + Sizer.boolSize(
            message.shouldShowOverweight
        )
        if (message.underpaidInfo != DEFAULT_UNDERPAID_INFO) size += Sizer.tagSize(3) + Sizer.messageSize(message.underpaidInfo)
        if (message.overweightInfo != DEFAULT_OVERWEIGHT_INFO) size += Sizer.tagSize(4) + Sizer.messageSize(message.overweightInfo)
        // Each unknown field reports its own encoded size, and the sizes are summed.
        size += message.unknownFields.entries.fold(0) { acc, entry -> acc + entry.value.size() }
        return size
    }

    override val protoSize: Int get() = protoSizeImpl(this)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PostShippingWeightInfoResponse =
        Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Unknown fields count toward equality, so two messages with the same known values but
     * different unknown data are not equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is PostShippingWeightInfoResponse &&
            shouldShowUnderpaid == other.shouldShowUnderpaid &&
            shouldShowOverweight == other.shouldShowOverweight &&
            underpaidInfo == other.underpaidInfo &&
            overweightInfo == other.overweightInfo &&
            unknownFields == other.unknownFields
    }

    /**
     * Uses the same five fields as equals, so equal messages get equal hashes.
     */
    override fun hashCode(): Int {
        var result = shouldShowUnderpaid.hashCode()
        result = 31 * result + shouldShowOverweight.hashCode()
        result = 31 * result + underpaidInfo.hashCode()
        result = 31 * result + overweightInfo.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    /**
     * The builder starts with this message's values. Only the fields that block changes differ in
     * the new instance, and the original is left as it was.
     */
    fun copy(block: Builder.() -> Unit): PostShippingWeightInfoResponse = newBuilder().apply(block).build()

    fun newBuilder(): Builder = Builder()
        .shouldShowUnderpaid(shouldShowUnderpaid)
        .shouldShowOverweight(shouldShowOverweight)
        .underpaidInfo(underpaidInfo)
        .overweightInfo(overweightInfo)
        .unknownFields(unknownFields)

    class Builder {
        var shouldShowUnderpaid: Boolean = DEFAULT_SHOULD_SHOW_UNDERPAID
        var shouldShowOverweight: Boolean = DEFAULT_SHOULD_SHOW_OVERWEIGHT
        var underpaidInfo: ShippingUnderpaidInfo = DEFAULT_UNDERPAID_INFO
        var overweightInfo: ShippingOverweightInfo = DEFAULT_OVERWEIGHT_INFO
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        // The Builder setters turn null into the field's default instead of storing null.
        fun shouldShowUnderpaid(shouldShowUnderpaid: Boolean?) = apply { this.shouldShowUnderpaid = shouldShowUnderpaid ?: DEFAULT_SHOULD_SHOW_UNDERPAID }

        fun shouldShowOverweight(shouldShowOverweight: Boolean?) = apply { this.shouldShowOverweight = shouldShowOverweight ?: DEFAULT_SHOULD_SHOW_OVERWEIGHT }

        fun underpaidInfo(underpaidInfo: ShippingUnderpaidInfo?) = apply { this.underpaidInfo = underpaidInfo ?: DEFAULT_UNDERPAID_INFO }

        fun overweightInfo(overweightInfo: ShippingOverweightInfo?) = apply { this.overweightInfo = overweightInfo ?: DEFAULT_OVERWEIGHT_INFO }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build(): PostShippingWeightInfoResponse = PostShippingWeightInfoResponse(
            shouldShowUnderpaid = shouldShowUnderpaid,
            shouldShowOverweight = shouldShowOverweight,
            underpaidInfo = underpaidInfo,
            overweightInfo = overweightInfo,
            unknownFields = unknownFields
        )
    }

    companion object : Message.Companion<PostShippingWeightInfoResponse> {
        const val DEFAULT_SHOULD_SHOW_UNDERPAID: Boolean = false
        const val DEFAULT_SHOULD_SHOW_OVERWEIGHT: Boolean = false
        @JvmField
        val DEFAULT_UNDERPAID_INFO: ShippingUnderpaidInfo = ShippingUnderpaidInfo()
        @JvmField
        val DEFAULT_OVERWEIGHT_INFO: ShippingOverweightInfo = ShippingOverweightInfo()

        @JvmStatic
        fun decode(arr: ByteArray): PostShippingWeightInfoResponse = protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PostShippingWeightInfoResponse {
            var shouldShowUnderpaid: Boolean = DEFAULT_SHOULD_SHOW_UNDERPAID

            var shouldShowOverweight: Boolean = DEFAULT_SHOULD_SHOW_OVERWEIGHT

            // Nested messages start as fresh empty instances and stay that way if their tag never
            // appears.
            var underpaidInfo: ShippingUnderpaidInfo = ShippingUnderpaidInfo()

            var overweightInfo: ShippingOverweightInfo = ShippingOverweightInfo()

            loop@ while (true) {
                // Each tag is the field number shifted left by 3, combined with the wire type
                when (protoUnmarshal.readTag()) {
                    // Tag 0 ends the loop, and the unknown fields collected so far are attached to
                    // the result.
                    0 -> return PostShippingWeightInfoResponse(
                        shouldShowUnderpaid = shouldShowUnderpaid,
                        shouldShowOverweight = shouldShowOverweight,
                        underpaidInfo = underpaidInfo,
                        overweightInfo = overweightInfo,
                        unknownFields = protoUnmarshal.unknownFields()
                    )
                 	    8 -> shouldShowUnderpaid = protoUnmarshal.readBool()
                 	    16 -> shouldShowOverweight = protoUnmarshal.readBool()
                 	    // If a tag appears more than once, the later value replaces the earlier
                 	    // one; readMessage values are not merged.
                 	    26 -> underpaidInfo = protoUnmarshal.readMessage(ShippingUnderpaidInfo)
                 	    34 -> overweightInfo = protoUnmarshal.readMessage(ShippingOverweightInfo)
                else -> protoUnmarshal.unknownField()
                }
            }
        }

        override fun protoUnmarshal(arr: ByteArray): PostShippingWeightInfoResponse = super.protoUnmarshal(arr)

        /**
         * Starts from an all-default message, so any field that block does not set keeps its
         * default.
         */
        fun with(block: Builder.() -> Unit): PostShippingWeightInfoResponse = PostShippingWeightInfoResponse().copy(block)
    }
}
