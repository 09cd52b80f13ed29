/*
 * Holds a protobuf message with a button status, three strings, a nested AuthenticItemCriteria and
 * any unknown fields, and converts it to and from the wire format using the panpanini Marshaller,
 * Unmarshaller and Sizer. Field values are set only by Builder.build, which writes the private
 * backing fields, and copy, with and the decoder all go through it. Decoding reads tags until it
 * gets 0 and keeps defaults for absent fields. Encoding and size calculation both skip any field
 * equal to its default, so the two must keep identical conditions. Merging with plus keeps the
 * argument's scalar fields and combines the nested message and the unknown fields.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class ChatItemAuthenticationAttributes : Message<ChatItemAuthenticationAttributes>, Serializable {
    val buttonStatus: ButtonStatus get() = _buttonStatus

    val buttonText: String get() = _buttonText

    val requesterUsername: String get() = _requesterUsername

    val profilePhotoUrl: String get() = _profilePhotoUrl

    val authenticItemCriteria: AuthenticItemCriteria get() = _authenticItemCriteria

    val unknownFields: Map<Int, UnknownField> get() = _unknownFields

    /**
     * Computed again on every read by walking all fields, not cached.
     */
    override val protoSize: Int get() = protoSizeImpl(this)

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(this, marshaller)
    }

    /**
     * The receiver's contents are ignored; a new instance is decoded from the unmarshaller.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ChatItemAuthenticationAttributes {
        return Companion.protoUnmarshal(protoUnmarshal)
    }

    override operator fun plus(attributes: ChatItemAuthenticationAttributes?): ChatItemAuthenticationAttributes {
        return protoMergeImpl(this, attributes)
    }

    /**
     * Prefills a builder with every current value, including unknown fields, so nothing is lost
     * when a copy is rebuilt.
     */
    fun newBuilder(): Builder {
        return Builder()
            .buttonStatus(buttonStatus)
            .buttonText(buttonText)
            .requesterUsername(requesterUsername)
            .profilePhotoUrl(profilePhotoUrl)
            .authenticItemCriteria(authenticItemCriteria)
            .unknownFields(unknownFields)
    }

    /**
     * The receiver is left unchanged because build always creates a new instance.
     */
    fun copy(block: Builder.() -> Unit): ChatItemAuthenticationAttributes {
        return newBuilder().apply(block).build()
    }

    class Builder {
        var buttonStatus = DEFAULT_BUTTON_STATUS
        var buttonText = DEFAULT_BUTTON_TEXT
        var requesterUsername = DEFAULT_REQUESTER_USERNAME
        var profilePhotoUrl = DEFAULT_PROFILE_PHOTO_URL
        var authenticItemCriteria = DEFAULT_AUTHENTIC_ITEM_CRITERIA
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Each setter maps null to the field's default, so a builder never holds a null field.
         */
        fun buttonStatus(buttonStatus: ButtonStatus?) = apply { this.buttonStatus = buttonStatus ?: DEFAULT_BUTTON_STATUS }
        fun buttonText(buttonText: String?) = apply { this.buttonText = buttonText ?: DEFAULT_BUTTON_TEXT }
        fun requesterUsername(requesterUsername: String?) = apply { this.requesterUsername = requesterUsername ?: DEFAULT_REQUESTER_USERNAME }
        fun profilePhotoUrl(profilePhotoUrl: String?) = apply { this.profilePhotoUrl = profilePhotoUrl ?: DEFAULT_PROFILE_PHOTO_URL }
        fun authenticItemCriteria(authenticItemCriteria: AuthenticItemCriteria?) = apply { this.authenticItemCriteria = authenticItemCriteria ?: DEFAULT_AUTHENTIC_ITEM_CRITERIA }
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        /**
         * The only place where the backing fields of an instance are assigned.
         */
        fun build(): ChatItemAuthenticationAttributes {
            val _value = ChatItemAuthenticationAttributes()
            _value._buttonStatus = buttonStatus
            _value._buttonText = buttonText
            _value._requesterUsername = requesterUsername
            _value._profilePhotoUrl = profilePhotoUrl
            _value._authenticItemCriteria = authenticItemCriteria
            _value._unknownFields = unknownFields
            return _value
        }
    }

    /**
     * The five declared fields and the unknown fields are compared.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is ChatItemAuthenticationAttributes) return false
        if (_buttonStatus != other._buttonStatus) return false
        if (_buttonText != other._buttonText) return false
        if (_requesterUsername != other._requesterUsername) return false
        if (_profilePhotoUrl != other._profilePhotoUrl) return false
        if (_authenticItemCriteria != other._authenticItemCriteria) return false
        if (_unknownFields != other._unknownFields) return false
        return true
    }

    /**
     * Uses the same six fields as equals, combined with the usual multiply-by-31 chain, so equal
     * messages hash equally.
     */
    override fun hashCode(): Int {
        var result = _buttonStatus.hashCode()

        result = 31 * result + _buttonText.hashCode()

        result = 31 * result + _requesterUsername.hashCode()

        result = 31 * result + _profilePhotoUrl.hashCode()

        result = 31 * result + _authenticItemCriteria.hashCode()

        result = 31 * result + _unknownFields.hashCode()

        return result
    }

    fun encode(): ByteArray {
        return protoMarshal()
    }

    enum class ButtonStatus(override val value: Int) : Message.Enum {
        UNKNOWN(0),
        INACTIVE(1),
        ACTIVE(2);

        override fun toString(): String {
            return name
        }

        companion object : Message.Enum.Companion<ButtonStatus> {
            @JvmStatic
            override fun fromValue(value: Int): ButtonStatus = when (value) {
                0 -> UNKNOWN
                1 -> INACTIVE
                2 -> ACTIVE
                else -> UNKNOWN
            }

            @JvmStatic
            fun fromName(name: String): ButtonStatus = when (name) {
                "UNKNOWN" -> UNKNOWN
                "INACTIVE" -> INACTIVE
                "ACTIVE" -> ACTIVE
                else -> UNKNOWN
            }
        }
    }

    companion object : Message.Companion<ChatItemAuthenticationAttributes> {
        @JvmField
        val DEFAULT_BUTTON_STATUS = ButtonStatus.fromValue(0)

        const val DEFAULT_BUTTON_TEXT = ""

        const val DEFAULT_REQUESTER_USERNAME = ""

        const val DEFAULT_PROFILE_PHOTO_URL = ""

        @JvmField
        val DEFAULT_AUTHENTIC_ITEM_CRITERIA = AuthenticItemCriteria()

        /**
         * Locals start at the defaults, so a field missing from the input keeps its default. If a
         * tag repeats, the later value replaces the earlier one, including for the nested message
         * on tag 42.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ChatItemAuthenticationAttributes {
            var buttonStatus = DEFAULT_BUTTON_STATUS

            var buttonText = DEFAULT_BUTTON_TEXT

            var requesterUsername = DEFAULT_REQUESTER_USERNAME

            var profilePhotoUrl = DEFAULT_PROFILE_PHOTO_URL

            var authenticItemCriteria = AuthenticItemCriteria()

            while (true) {
                // Each tag is the field number shifted left by three, ORed with the wire type. For
                // example, 18 is (2 << 3) | 2 for the length-delimited field 2, and 8 is (1 << 3)
                // | 0 for the varint enum field 1.
                when (protoUnmarshal.readTag()) {
                    // A tag of 0 ends the loop. The result is built from a fresh default instance,
                    // and the unknown fields collected so far are attached.
                    0 -> return with {
                        buttonStatus(buttonStatus)
                        buttonText(buttonText)
                        requesterUsername(requesterUsername)
                        profilePhotoUrl(profilePhotoUrl)
                        authenticItemCriteria(authenticItemCriteria)
                        unknownFields(protoUnmarshal.unknownFields())
                    }
                    8 -> buttonStatus = protoUnmarshal.readEnum(ButtonStatus.Companion)
                    18 -> buttonText = protoUnmarshal.readString()
                    26 -> requesterUsername = protoUnmarshal.readString()
                    34 -> profilePhotoUrl = protoUnmarshal.readString()
                    42 -> authenticItemCriteria = protoUnmarshal.readMessage(AuthenticItemCriteria.Companion)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        @JvmStatic
        fun decode(arr: ByteArray) = protoUnmarshal(arr)

        /**
         * Starts from an all-default instance, so only the fields set in the block differ from the
         * defaults.
         */
        fun with(block: Builder.() -> Unit): ChatItemAuthenticationAttributes {
            return ChatItemAuthenticationAttributes().copy(block)
        }
    }

    fun protoMarshalImpl(_value: ChatItemAuthenticationAttributes, protoMarshal: Marshaller) {
        // Fields equal to their defaults are not written at all. The != comparisons call equals,
        // including for the nested message.
        if (_value._buttonStatus != DEFAULT_BUTTON_STATUS) {
            protoMarshal.writeTag(8).writeEnum(_value._buttonStatus)
        }

        if (_value._buttonText != DEFAULT_BUTTON_TEXT) {
            protoMarshal.writeTag(18).writeString(_value._buttonText)
        }

        if (_value._requesterUsername != DEFAULT_REQUESTER_USERNAME) {
            protoMarshal.writeTag(26).writeString(_value._requesterUsername)
        }

        if (_value._profilePhotoUrl != DEFAULT_PROFILE_PHOTO_URL) {
            protoMarshal.writeTag(34).writeString(_value._profilePhotoUrl)
        }

        if (_value._authenticItemCriteria != DEFAULT_AUTHENTIC_ITEM_CRITERIA) {
            protoMarshal.writeTag(42).writeMessage(_value._authenticItemCriteria)
        }

        // Unknown fields are written after all known fields.
        if (_value._unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(_value._unknownFields)
        }
    }

    // The merge is built on a copy of the given message, combined with the receiver's nested message and unknown fields.
    fun protoMergeImpl(
        _value: ChatItemAuthenticationAttributes,
        attributes: ChatItemAuthenticationAttributes?
    ): ChatItemAuthenticationAttributes {
        // A null argument returns the receiver unchanged. Otherwise the button status and the
        // three strings come from the argument even when they hold defaults, and on duplicate keys
        // in the unknown-field map the argument's entry wins.
        return attributes?.copy {
            authenticItemCriteria = _value.authenticItemCriteria + attributes.authenticItemCriteria
            unknownFields = _value.unknownFields + attributes.unknownFields
        } ?: _value
    }

    /**
     * Must skip exactly the fields that protoMarshalImpl skips. Note that tagSize is given the
     * field numbers 1 to 5, while writeTag gets the combined keys 8 to 42.
     */
    fun protoSizeImpl(_value: ChatItemAuthenticationAttributes): Int {
        var protoSize = 0

        if (_value._buttonStatus != DEFAULT_BUTTON_STATUS) {
            protoSize += Sizer.tagSize(1)
            protoSize += Sizer.enumSize(_value._buttonStatus)
        }

        if (_value._buttonText != DEFAULT_BUTTON_TEXT) {
            protoSize += Sizer.tagSize(2)
            protoSize += Sizer.stringSize(_value._buttonText)
        }

        if (_value._requesterUsername != DEFAULT_REQUESTER_USERNAME) {
            protoSize += Sizer.tagSize(3)
            protoSize += Sizer.stringSize(_value._requesterUsername)
        }

        if (_value._profilePhotoUrl != DEFAULT_PROFILE_PHOTO_URL) {
            protoSize += Sizer.tagSize(4)
            protoSize += Sizer.stringSize(_value._profilePhotoUrl)
        }

        if (_value._authenticItemCriteria != DEFAULT_AUTHENTIC_ITEM_CRITERIA) {
            protoSize += Sizer.tagSize(5)
            protoSize += Sizer.messageSize(_value._authenticItemCriteria)
        }

        // Each unknown field reports its own size, which is added without any extra tag accounting
        // here.
        for (_field in _value._unknownFields.values) {
            protoSize += _field.size()
        }

        return protoSize
    }

    /**
     * The initial values match the companion defaults, so an instance built by the no-argument
     * constructor equals one built from an empty Builder.
     */
    private var _buttonStatus: ButtonStatus = ButtonStatus.fromValue(0)

    private var _buttonText: String = ""

    private var _requesterUsername: String = ""

    private var _profilePhotoUrl: String = ""

    private var _authenticItemCriteria: AuthenticItemCriteria = AuthenticItemCriteria()

    private var _unknownFields: Map<Int, UnknownField> = emptyMap()
}
