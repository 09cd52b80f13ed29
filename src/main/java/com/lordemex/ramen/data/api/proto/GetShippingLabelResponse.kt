/*
 * Holds the reply to a shipping label request as an immutable protobuf message with six scalar
 * fields plus any unknown fields, and converts it to and from the wire format through the
 * panpanini Marshaller and Unmarshaller. Values are assembled in Builder, whose build is the only
 * place the properties are set; newBuilder and copy seed a builder from an existing instance.
 * protoMarshalImpl and protoSizeImpl both skip fields equal to their defaults, so the size and the
 * written bytes agree. The companion's protoUnmarshal reads tags until it sees 0, then builds the
 * result.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class GetShippingLabelResponse : Message<GetShippingLabelResponse>, Serializable {
    /**
     * Each property has a private setter, so code outside this class can only read it; only
     * Builder.build sets values after construction.
     */
    var labelImage: String = DEFAULT_LABEL_IMAGE
        private set

    var labelFileName: String = DEFAULT_LABEL_FILE_NAME
        private set

    var contentType: String = DEFAULT_CONTENT_TYPE
        private set

    var carrierId: ShippingCarrierID = DEFAULT_CARRIER_ID
        private set

    var handlingType: ShippingHandlingType = DEFAULT_HANDLING_TYPE
        private set

    var storeUrl: String = DEFAULT_STORE_URL
        private set

    /**
     * Fields read from the wire whose tags this class doesn't recognise are kept here, so
     * marshaling writes them back out instead of dropping them.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Copies all seven values, unknown fields included, into a fresh Builder; copy and with start
     * from this.
     */
    fun newBuilder(): Builder = Builder()
        .labelImage(labelImage)
        .labelFileName(labelFileName)
        .contentType(contentType)
        .carrierId(carrierId)
        .handlingType(handlingType)
        .storeUrl(storeUrl)
        .unknownFields(unknownFields)

    /**
     * Delegates to protoMergeImpl; a null argument returns this instance unchanged.
     */
    override operator fun plus(response: GetShippingLabelResponse?): GetShippingLabelResponse = protoMergeImpl(response)

    /**
     * Leaves this instance untouched: block edits a builder seeded from it and a new message is
     * built, so copy { storeUrl = "x" } changes only storeUrl.
     */
    fun copy(block: Builder.() -> Unit): GetShippingLabelResponse = newBuilder().also(block).build()

    fun encode(): ByteArray = protoMarshal()

    /**
     * Compares all six known properties and the unknown-field map; hashCode below combines the
     * same seven values, keeping the two consistent.
     */
    override fun equals(other: Any?): Boolean = when {
        other !is GetShippingLabelResponse -> false
        labelImage != other.labelImage -> false
        labelFileName != other.labelFileName -> false
        contentType != other.contentType -> false
        carrierId != other.carrierId -> false
        handlingType != other.handlingType -> false
        storeUrl != other.storeUrl -> false
        unknownFields != other.unknownFields -> false
        else -> true
    }

    /**
     * Applies the 31-multiplier combination in declaration order, so reordering these lines
     * changes the hash but not equality.
     */
    override fun hashCode(): Int {
        var result = labelImage.hashCode()
        result = 31 * result + labelFileName.hashCode()
        result = 31 * result + contentType.hashCode()
        result = 31 * result + carrierId.hashCode()
        result = 31 * result + handlingType.hashCode()
        result = 31 * result + storeUrl.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    // Written tags are (field number << 3) | wire type
    fun GetShippingLabelResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        // A field equal to its default is not written; a reader then falls back to the same
        // default, so the value survives a round trip. Tag 10 is field 1 with wire type 2, a
        // length-delimited string.
        if (labelImage != DEFAULT_LABEL_IMAGE) {
            protoMarshal.writeTag(10).writeString(labelImage)
        }
        if (labelFileName != DEFAULT_LABEL_FILE_NAME) {
            protoMarshal.writeTag(18).writeString(labelFileName)
        }
        if (contentType != DEFAULT_CONTENT_TYPE) {
            protoMarshal.writeTag(26).writeString(contentType)
        }
        if (carrierId != DEFAULT_CARRIER_ID) {
            // Tag 32 is field 4 with wire type 0, so the enum is written as a varint.
            protoMarshal.writeTag(32).writeEnum(carrierId)
        }
        if (handlingType != DEFAULT_HANDLING_TYPE) {
            protoMarshal.writeTag(40).writeEnum(handlingType)
        }
        if (storeUrl != DEFAULT_STORE_URL) {
            protoMarshal.writeTag(50).writeString(storeUrl)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Only the unknown fields of both messages are merged; other's known fields replace this one's
    fun GetShippingLabelResponse.protoMergeImpl(response: GetShippingLabelResponse?): GetShippingLabelResponse =
        response?.copy {
            // Map.plus keeps the right-hand value on a key clash, so an unknown field present in
            // both messages comes from response.
            unknownFields = this@protoMergeImpl.unknownFields + response.unknownFields
        } ?: this

    /**
     * Must mirror protoMarshalImpl condition for condition; if one skips a field the other counts,
     * the reported size no longer matches the bytes written.
     */
    fun GetShippingLabelResponse.protoSizeImpl(): Int {
        var protoSize = 0
        if (labelImage != DEFAULT_LABEL_IMAGE) {
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(labelImage)
        }
        if (labelFileName != DEFAULT_LABEL_FILE_NAME) {
            protoSize += Sizer.tagSize(2) + Sizer.stringSize(labelFileName)
        }
        if (contentType != DEFAULT_CONTENT_TYPE) {
            protoSize += Sizer.tagSize(3) + Sizer.stringSize(contentType)
        }
        if (carrierId != DEFAULT_CARRIER_ID) {
            protoSize += Sizer.tagSize(4) + Sizer.enumSize(carrierId)
        }
        if (handlingType != DEFAULT_HANDLING_TYPE) {
            protoSize += Sizer.tagSize(5) + Sizer.enumSize(handlingType)
        }
        if (storeUrl != DEFAULT_STORE_URL) {
            protoSize += Sizer.tagSize(6) + Sizer.stringSize(storeUrl)
        }
        // Unknown fields have no default to compare against, so each one adds its own size.
        for ((_, field) in unknownFields) {
            protoSize += field.size()
        }
        return protoSize
    }

    /**
     * Setters return the builder for chaining, and build copies the values into a new message, so
     * later builder changes don't reach a message already built.
     */
    class Builder {
        var labelImage: String = DEFAULT_LABEL_IMAGE
        var labelFileName: String = DEFAULT_LABEL_FILE_NAME
        var contentType: String = DEFAULT_CONTENT_TYPE
        var carrierId: ShippingCarrierID = DEFAULT_CARRIER_ID
        var handlingType: ShippingHandlingType = DEFAULT_HANDLING_TYPE
        var storeUrl: String = DEFAULT_STORE_URL

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Each setter maps null to the field's default, so a built message never holds null for a
         * known field.
         */
        fun labelImage(labelImage: String?): Builder = apply {
            this.labelImage = labelImage ?: DEFAULT_LABEL_IMAGE
        }

        fun labelFileName(labelFileName: String?): Builder = apply {
            this.labelFileName = labelFileName ?: DEFAULT_LABEL_FILE_NAME
        }

        fun contentType(contentType: String?): Builder = apply {
            this.contentType = contentType ?: DEFAULT_CONTENT_TYPE
        }

        fun carrierId(carrierId: ShippingCarrierID?): Builder = apply {
            this.carrierId = carrierId ?: DEFAULT_CARRIER_ID
        }

        fun handlingType(handlingType: ShippingHandlingType?): Builder = apply {
            this.handlingType = handlingType ?: DEFAULT_HANDLING_TYPE
        }

        fun storeUrl(storeUrl: String?): Builder = apply {
            this.storeUrl = storeUrl ?: DEFAULT_STORE_URL
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
            this.unknownFields = unknownFields
        }

        fun build(): GetShippingLabelResponse = GetShippingLabelResponse().also {
            it.labelImage = labelImage
            it.labelFileName = labelFileName
            it.contentType = contentType
            it.carrierId = carrierId
            it.handlingType = handlingType
            it.storeUrl = storeUrl
            it.unknownFields = unknownFields
        }
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetShippingLabelResponse =
        Companion.protoUnmarshal(protoUnmarshal)

    companion object : Message.Companion<GetShippingLabelResponse> {
        @JvmField
        val DEFAULT_LABEL_IMAGE: String = ""

        @JvmField
        val DEFAULT_LABEL_FILE_NAME: String = ""

        @JvmField
        val DEFAULT_CONTENT_TYPE: String = ""

        // Both enum defaults are the entries for wire value 0.
        @JvmField
        val DEFAULT_CARRIER_ID: ShippingCarrierID = ShippingCarrierID.fromValue(0)

        @JvmField
        val DEFAULT_HANDLING_TYPE: ShippingHandlingType = ShippingHandlingType.fromValue(0)

        @JvmField
        val DEFAULT_STORE_URL: String = ""

        // Starts from a default instance, so any field that block doesn't set keeps its default.
        fun with(block: Builder.() -> Unit): GetShippingLabelResponse = GetShippingLabelResponse().copy(block)

        // Locals start at the defaults so fields missing from the input keep them; if a tag
        // appears more than once, the last value read wins.
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetShippingLabelResponse {
            var labelImage: String = DEFAULT_LABEL_IMAGE
            var labelFileName: String = DEFAULT_LABEL_FILE_NAME
            var contentType: String = DEFAULT_CONTENT_TYPE
            var carrierId: ShippingCarrierID = DEFAULT_CARRIER_ID
            var handlingType: ShippingHandlingType = DEFAULT_HANDLING_TYPE
            var storeUrl: String = DEFAULT_STORE_URL

            // Loops until readTag returns 0, which the 0 branch treats as the end of the message.
            while (true) {
                when (protoUnmarshal.readTag()) {
                    10 -> labelImage = protoUnmarshal.readString()

                    18 -> labelFileName = protoUnmarshal.readString()

                    26 -> contentType = protoUnmarshal.readString()

                    32 -> carrierId = protoUnmarshal.readEnum(ShippingCarrierID)

                    40 -> handlingType = protoUnmarshal.readEnum(ShippingHandlingType)

                    50 -> storeUrl = protoUnmarshal.readString()

                    // Builds the result from the locals and attaches whatever the unmarshaller
                    // gathered through the else branch's unknownField calls.
                    0 -> return Builder()
                        .labelImage(labelImage)
                        .labelFileName(labelFileName)
                        .contentType(contentType)
                        .carrierId(carrierId)
                        .handlingType(handlingType)
                        .storeUrl(storeUrl)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()

                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        // Gives Java callers a static entry point; it hands the whole byte array to the
        // companion's protoUnmarshal overload.
        @JvmStatic
        fun decode(arr: ByteArray): GetShippingLabelResponse = protoUnmarshal(arr)
    }
}
