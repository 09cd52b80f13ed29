/*
 * Holds a protobuf message with one flag and five text fields, plus any fields the decoder did not
 * recognise. Outside code cannot set the properties, so values go in through Builder, whose
 * build() copies them into a new instance; copy and newBuilder fill a builder from an existing
 * instance. Encoding skips every field equal to its default, and protoSize applies the same checks
 * so the computed size matches the written bytes. Decoding reads tags until it gets 0 and then
 * builds the result in one step.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class RequestItemAuthentication : Message<RequestItemAuthentication>, Serializable {
    var canRequestAuthentication: Boolean = false
        private set
    var buttonText: String = ""
        private set
    var labelText: String = ""
        private set
    var modalTitleText: String = ""
        private set
    var modalBodyText: String = ""
        private set
    var modalHelpText: String = ""
        private set
    /**
     * Entries the decoder could not match to fields 1 to 6. They are written back out on encode,
     * so data from newer senders survives a decode–encode round trip.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Starts from a builder already holding this instance's values, so the block only sets what
     * should differ. The receiver itself is left unchanged.
     */
    fun copy(block: Builder.() -> Unit): RequestItemAuthentication = newBuilder().apply(block).build()

    fun encode() = protoMarshal()

    /**
     * Compares unknownFields as well, so two messages with identical known fields but different
     * unknown data are not equal.
     */
    override fun equals(other: Any?): Boolean {
        return (other is RequestItemAuthentication) &&
                (canRequestAuthentication == other.canRequestAuthentication) &&
                (buttonText == other.buttonText) &&
                (labelText == other.labelText) &&
                (modalTitleText == other.modalTitleText) &&
                (modalBodyText == other.modalBodyText) &&
                (modalHelpText == other.modalHelpText) &&
                (unknownFields == other.unknownFields)
    }

    override val protoSize: Int get() = protoSizeImpl()

    /**
     * Combines the same seven values that equals compares, which keeps equal objects hashing
     * alike.
     */
    override fun hashCode(): Int {
        var result = canRequestAuthentication.hashCode()
        result = 31 * result + buttonText.hashCode()
        result = 31 * result + labelText.hashCode()
        result = 31 * result + modalTitleText.hashCode()
        result = 31 * result + modalBodyText.hashCode()
        result = 31 * result + modalHelpText.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun newBuilder() = Builder().canRequestAuthentication(canRequestAuthentication)
            .buttonText(buttonText)
            .labelText(labelText)
            .modalTitleText(modalTitleText)
            .modalBodyText(modalBodyText)
            .modalHelpText(modalHelpText)
            .unknownFields(unknownFields)

    override operator fun plus(addOn: RequestItemAuthentication?) = protoMergeImpl(addOn)

    /**
     * The result takes every known field from addOn, even ones left at their default. For example,
     * this.buttonText "Send" plus an addOn with buttonText "" gives "". Only the unknown-field
     * maps are combined, and addOn's entry wins when both share a key. A null addOn returns this
     * unchanged.
     */
    fun RequestItemAuthentication.protoMergeImpl(addOn: RequestItemAuthentication?): RequestItemAuthentication = if (addOn != null) {
        addOn.copy {
            unknownFields = this@protoMergeImpl.unknownFields + addOn.unknownFields
        }
    } else this

    /**
     * Each condition must match the one in protoMarshalImpl. A field counted here but not written
     * there, or the reverse, would make protoSize disagree with the encoded length.
     */
    fun RequestItemAuthentication.protoSizeImpl(): Int {
        var size = 0
        if (canRequestAuthentication != DEFAULT_CAN_REQUEST_AUTHENTICATION) {
            size += Sizer.tagSize(1) + Sizer.boolSize(canRequestAuthentication)
        }
        if (buttonText != DEFAULT_BUTTON_TEXT) {
            size += Sizer.tagSize(2) + Sizer.stringSize(buttonText)
        }
        if (labelText != DEFAULT_LABEL_TEXT) {
            size += Sizer.tagSize(3) + Sizer.stringSize(labelText)
        }
        if (modalTitleText != DEFAULT_MODAL_TITLE_TEXT) {
            size += Sizer.tagSize(4) + Sizer.stringSize(modalTitleText)
        }
        if (modalBodyText != DEFAULT_MODAL_BODY_TEXT) {
            size += Sizer.tagSize(5) + Sizer.stringSize(modalBodyText)
        }
        if (modalHelpText != DEFAULT_MODAL_HELP_TEXT) {
            size += Sizer.tagSize(6) + Sizer.stringSize(modalHelpText)
        }
        size += unknownFields.values.fold(0) { s, v -> s + v.size() }
        return size
    }

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * Each tag is (field number << 3) | wire type. Field 1 is a varint, giving 1<<3|0 = 8. Fields
     * 2 to 6 are length-delimited strings: for example, field 2 gives 2<<3|2 = 18 and field 6
     * gives 6<<3|2 = 50. Unknown fields are written after all known ones.
     */
    fun RequestItemAuthentication.protoMarshalImpl(protoMarshal: Marshaller) {
        if (canRequestAuthentication != DEFAULT_CAN_REQUEST_AUTHENTICATION) {
            protoMarshal.writeTag(8).writeBool(canRequestAuthentication)
        }
        if (buttonText != DEFAULT_BUTTON_TEXT) {
            protoMarshal.writeTag(18).writeString(buttonText)
        }
        if (labelText != DEFAULT_LABEL_TEXT) {
            protoMarshal.writeTag(26).writeString(labelText)
        }
        if (modalTitleText != DEFAULT_MODAL_TITLE_TEXT) {
            protoMarshal.writeTag(34).writeString(modalTitleText)
        }
        if (modalBodyText != DEFAULT_MODAL_BODY_TEXT) {
            protoMarshal.writeTag(42).writeString(modalBodyText)
        }
        if (modalHelpText != DEFAULT_MODAL_HELP_TEXT) {
            protoMarshal.writeTag(50).writeString(modalHelpText)
        }
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller) = Companion.protoUnmarshal(protoUnmarshal)

    companion object : Message.Companion<RequestItemAuthentication> {
        // Builder fields start from these values, and marshal and size compare against them to
        // decide what to skip.
        const val DEFAULT_CAN_REQUEST_AUTHENTICATION = false
        @JvmField var DEFAULT_BUTTON_TEXT = ""
        @JvmField var DEFAULT_LABEL_TEXT = ""
        @JvmField var DEFAULT_MODAL_TITLE_TEXT = ""
        @JvmField var DEFAULT_MODAL_BODY_TEXT = ""
        @JvmField var DEFAULT_MODAL_HELP_TEXT = ""

        @JvmStatic
        fun decode(arr: ByteArray) = protoUnmarshal(arr)

        fun with(block: Builder.() -> Unit) = RequestItemAuthentication().copy(block)

        // A tag of 0 means the input is exhausted, so that case is the only way out of the loop.
        // If a tag appears twice, its later value overwrites the earlier one. Fields missing from
        // the input keep the local defaults false and "".
        override fun protoUnmarshal(unmarshal: Unmarshaller): RequestItemAuthentication {
            var canRequestAuthentication = false
            var buttonText = ""
            var labelText = ""
            var modalTitleText = ""
            var modalBodyText = ""
            var modalHelpText = ""

            while (true) {
                when (unmarshal.readTag()) {
                    0 -> return RequestItemAuthentication.Builder().canRequestAuthentication(canRequestAuthentication)
                            .buttonText(buttonText)
                            .labelText(labelText)
                            .modalTitleText(modalTitleText)
                            .modalBodyText(modalBodyText)
                            .modalHelpText(modalHelpText)
                            .unknownFields(unmarshal.unknownFields())
                            .build()
                    8 -> canRequestAuthentication = unmarshal.readBool()
                    18 -> buttonText = unmarshal.readString()
                    26 -> labelText = unmarshal.readString()
                    34 -> modalTitleText = unmarshal.readString()
                    42 -> modalBodyText = unmarshal.readString()
                    50 -> modalHelpText = unmarshal.readString()
                    else -> unmarshal.unknownField()
                }
            }
        }
    }

    class Builder {
        var canRequestAuthentication: Boolean = DEFAULT_CAN_REQUEST_AUTHENTICATION
        var buttonText: String = DEFAULT_BUTTON_TEXT
        var labelText: String = DEFAULT_LABEL_TEXT
        var modalTitleText: String = DEFAULT_MODAL_TITLE_TEXT
        var modalBodyText: String = DEFAULT_MODAL_BODY_TEXT
        var modalHelpText: String = DEFAULT_MODAL_HELP_TEXT
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * A null argument falls back to the default. The same holds for every nullable setter
         * below, so callers can pass possibly-missing values directly.
         */
        fun canRequestAuthentication(canRequestAuthentication: Boolean?) = apply {
            this.canRequestAuthentication = canRequestAuthentication ?: DEFAULT_CAN_REQUEST_AUTHENTICATION
        }

        fun buttonText(buttonText: String?) = apply {
            this.buttonText = buttonText ?: DEFAULT_BUTTON_TEXT
        }

        fun labelText(labelText: String?) = apply {
            this.labelText = labelText ?: DEFAULT_LABEL_TEXT
        }

        fun modalTitleText(modalTitleText: String?) = apply {
            this.modalTitleText = modalTitleText ?: DEFAULT_MODAL_TITLE_TEXT
        }

        fun modalBodyText(modalBodyText: String?) = apply {
            this.modalBodyText = modalBodyText ?: DEFAULT_MODAL_BODY_TEXT
        }

        fun modalHelpText(modalHelpText: String?) = apply {
            this.modalHelpText = modalHelpText ?: DEFAULT_MODAL_HELP_TEXT
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
            this.unknownFields = unknownFields
        }

        /**
         * The instance properties have private setters, so the assignments in this block work only
         * because Builder is nested in the class.
         */
        fun build(): RequestItemAuthentication = RequestItemAuthentication().apply {
            this.canRequestAuthentication = this@Builder.canRequestAuthentication
            this.buttonText = this@Builder.buttonText
            this.labelText = this@Builder.labelText
            this.modalTitleText = this@Builder.modalTitleText
            this.modalBodyText = this@Builder.modalBodyText
            this.modalHelpText = this@Builder.modalHelpText
            this.unknownFields = this@Builder.unknownFields
        }
    }
}
