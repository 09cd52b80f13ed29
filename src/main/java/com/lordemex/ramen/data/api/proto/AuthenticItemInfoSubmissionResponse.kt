/*
 * Holds a protobuf message with two flags, an item id and a nested DataSet, and converts it to and
 * from bytes. Its properties can't be reassigned from outside: every change goes through Builder,
 * via copy, with or newBuilder, and build() writes the private-set properties. Decoding reads tags
 * until the unmarshaller returns 0, and keeps unrecognized fields in unknownFields so they are
 * written again on encode. Encoding and size calculation skip any field equal to its default, so
 * both must use the same conditions for protoSize to match the written bytes.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class AuthenticItemInfoSubmissionResponse : Message<AuthenticItemInfoSubmissionResponse>, Serializable {
    /**
     * Setters are private; after construction, only Builder.build assigns these properties.
     */
    var isCheckoutRequired: Boolean = false
        private set
    var isOptOut: Boolean = false
        private set
    var itemId: String = ""
        private set
    var dataSet: DataSet = DataSet()
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Mutable staging area that starts from the companion defaults; build copies every field into
     * a new instance, so later builder changes don't reach messages already built.
     */
    class Builder {
        var isCheckoutRequired: Boolean = DEFAULT_IS_CHECKOUT_REQUIRED
        var isOptOut: Boolean = DEFAULT_IS_OPT_OUT
        var itemId: String = DEFAULT_ITEM_ID
        var dataSet: DataSet = DEFAULT_DATA_SET
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun build(): com.lordemex.ramen.data.api.proto.AuthenticItemInfoSubmissionResponse {
            val message = com.lordemex.ramen.data.api.proto.AuthenticItemInfoSubmissionResponse()
            message.isCheckoutRequired = isCheckoutRequired
            message.isOptOut = isOptOut
            message.itemId = itemId
            message.dataSet = dataSet
            message.unknownFields = unknownFields
            return message
        }

        /**
         * A null argument resets the field to its default rather than being stored, so
         * isCheckoutRequired(null) yields false.
         */
        fun isCheckoutRequired(value: Boolean?): Builder = apply {
            this.isCheckoutRequired = value ?: DEFAULT_IS_CHECKOUT_REQUIRED
        }

        fun isOptOut(value: Boolean?): Builder = apply {
            this.isOptOut = value ?: DEFAULT_IS_OPT_OUT
        }

        fun itemId(value: String?): Builder = apply {
            this.itemId = value ?: DEFAULT_ITEM_ID
        }

        fun dataSet(value: DataSet?): Builder = apply {
            this.dataSet = value ?: DEFAULT_DATA_SET
        }

        fun unknownFields(value: Map<Int, UnknownField>): Builder = apply {
            this.unknownFields = value
        }
    }

    companion object : Message.Companion<com.lordemex.ramen.data.api.proto.AuthenticItemInfoSubmissionResponse> {
        @JvmField
        val DEFAULT_IS_CHECKOUT_REQUIRED: Boolean = false
        @JvmField
        val DEFAULT_IS_OPT_OUT: Boolean = false
        @JvmField
        val DEFAULT_ITEM_ID: String = ""
        @JvmField
        val DEFAULT_DATA_SET: DataSet = DataSet()

        @JvmStatic
        fun decode(arr: ByteArray): com.lordemex.ramen.data.api.proto.AuthenticItemInfoSubmissionResponse = protoUnmarshal(arr)

        /**
         * Starts from an all-default instance, so only the fields set in block differ from the
         * defaults.
         */
        fun with(block: Builder.() -> Unit): com.lordemex.ramen.data.api.proto.AuthenticItemInfoSubmissionResponse =
            com.lordemex.ramen.data.api.proto.AuthenticItemInfoSubmissionResponse().copy(block)

        override fun protoUnmarshal(unmarshaller: Unmarshaller): com.lordemex.ramen.data.api.proto.AuthenticItemInfoSubmissionResponse {
            var isOptOut = false
            var itemId = ""
            var dataSet = DataSet()
            var isCheckoutRequired = false

            while (true) {
                when (unmarshaller.readTag()) {
                    // A tag of 0 means the input is exhausted; the collected values, plus any
                    // skipped fields gathered by the unmarshaller, become the result.
                    0    -> return Builder().isOptOut(isOptOut).itemId(itemId).dataSet(dataSet).isCheckoutRequired(isCheckoutRequired).unknownFields(unmarshaller.unknownFields()).build()
                    // Each tag is the field number shifted left three bits plus the wire type: 8
                    // is field 1 as a varint, 18 is field 2 length-delimited, 26 is field 3
                    // length-delimited and 32 is field 4 as a varint.
                    8    -> isOptOut = unmarshaller.readBool()
                    18   -> itemId = unmarshaller.readString()
                    26   -> dataSet = unmarshaller.readMessage(DataSet.Companion)
                    32   -> isCheckoutRequired = unmarshaller.readBool()
                    else -> unmarshaller.unknownField()
                }
            }
        }
    }

    /**
     * Leaves this instance unchanged; the block edits a builder seeded with this message's current
     * values.
     */
    fun copy(block: Builder.() -> Unit): com.lordemex.ramen.data.api.proto.AuthenticItemInfoSubmissionResponse =
        newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    /**
     * unknownFields is included, so two messages with equal known fields but different extra data
     * are not equal.
     */
    override fun equals(other: Any?): Boolean =
        other is com.lordemex.ramen.data.api.proto.AuthenticItemInfoSubmissionResponse &&
            isOptOut == other.isOptOut &&
            itemId == other.itemId &&
            dataSet == other.dataSet &&
            isCheckoutRequired == other.isCheckoutRequired &&
            unknownFields == other.unknownFields

    /**
     * Mixes the same five values as equals with a multiplier of 31, so equal messages get equal
     * hashes.
     */
    override fun hashCode(): Int {
        var result = isOptOut.hashCode()
        result = result * 31 + itemId.hashCode()
        result = result * 31 + dataSet.hashCode()
        result = result * 31 + isCheckoutRequired.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    fun newBuilder(): Builder = Builder()
        .isCheckoutRequired(isCheckoutRequired)
        .isOptOut(isOptOut)
        .itemId(itemId)
        .dataSet(dataSet)
        .unknownFields(unknownFields)

    /**
     * Merges another message into this one; a null argument returns this unchanged.
     */
    override operator fun plus(response: com.lordemex.ramen.data.api.proto.AuthenticItemInfoSubmissionResponse?): com.lordemex.ramen.data.api.proto.AuthenticItemInfoSubmissionResponse =
        protoMergeImpl(response)

    // Starts from the incoming message; inside the block this message's fields are read through this@protoMergeImpl.
    fun com.lordemex.ramen.data.api.proto.AuthenticItemInfoSubmissionResponse.protoMergeImpl(response: com.lordemex.ramen.data.api.proto.AuthenticItemInfoSubmissionResponse?): com.lordemex.ramen.data.api.proto.AuthenticItemInfoSubmissionResponse =
        response?.let {
            it.copy {
                // Scalar fields come from the incoming message even when they hold their defaults;
                // only dataSet is combined, through DataSet's own plus with this message's value
                // on the left.
                dataSet = this@protoMergeImpl.dataSet?.plus(it.dataSet) ?: it.dataSet
                // Map addition: when both maps hold the same field number, the incoming entry
                // wins.
                unknownFields = this@protoMergeImpl.unknownFields + it.unknownFields
            }
        } ?: this

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    override fun protoUnmarshal(unmarshaller: Unmarshaller): com.lordemex.ramen.data.api.proto.AuthenticItemInfoSubmissionResponse =
        Companion.protoUnmarshal(unmarshaller)

    /**
     * Writes fields in field-number order, each only when it differs from its default, so an
     * all-default message with no unknown fields encodes to zero bytes.
     */
    fun com.lordemex.ramen.data.api.proto.AuthenticItemInfoSubmissionResponse.protoMarshalImpl(marshaller: Marshaller) {
        if (isOptOut != DEFAULT_IS_OPT_OUT) {
            marshaller.writeTag(8).writeBool(isOptOut)
        }

        if (itemId != DEFAULT_ITEM_ID) {
            marshaller.writeTag(18).writeString(itemId)
        }

        // dataSet is compared with equals against a freshly built DataSet, so a nested message
        // equal to that default is not written.
        if (dataSet != DEFAULT_DATA_SET) {
            marshaller.writeTag(26).writeMessage(dataSet)
        }

        if (isCheckoutRequired != DEFAULT_IS_CHECKOUT_REQUIRED) {
            marshaller.writeTag(32).writeBool(isCheckoutRequired)
        }

        if (unknownFields.isNotEmpty()) {
            marshaller.writeUnknownFields(unknownFields)
        }
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Must keep the same conditions as protoMarshalImpl; tagSize takes the field number, not the
     * combined tag value used when writing.
     */
    fun com.lordemex.ramen.data.api.proto.AuthenticItemInfoSubmissionResponse.protoSizeImpl(): Int {
        var size = 0

        if (isOptOut != DEFAULT_IS_OPT_OUT) {
            size += Sizer.tagSize(1) + Sizer.boolSize(isOptOut)
        }

        if (itemId != DEFAULT_ITEM_ID) {
            size += Sizer.tagSize(2) + Sizer.stringSize(itemId)
        }

        if (dataSet != DEFAULT_DATA_SET) {
            size += Sizer.tagSize(3) + Sizer.messageSize(dataSet)
        }

        if (isCheckoutRequired != DEFAULT_IS_CHECKOUT_REQUIRED) {
            size += Sizer.tagSize(4) + Sizer.boolSize(isCheckoutRequired)
        }

        // Unknown fields have no default check, and each one adds its own stored size.
        size += unknownFields.values.fold(0) { sum, element ->
            sum + element.size()
        }
        return size
    }
}
