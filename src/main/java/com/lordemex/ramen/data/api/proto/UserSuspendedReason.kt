/*
 * Models a protobuf message giving a reason for a user suspension, plus a nested button-action
 * message, and converts both to and from the wire format through the panpanini Marshaller and
 * Unmarshaller. Code outside the class cannot set the properties; each value is set through a
 * Builder, reached by copy, with or newBuilder, and every build returns a new object. Encoding
 * skips fields equal to their defaults and writes unknown fields last. Decoding starts each field
 * at its default, overwrites it per tag and builds the result when the reader returns tag 0. The
 * plus operator merges two messages.
 */
package com.lordemex.ramen.data.api.proto

import java.io.IOException
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Property setters are private, so after construction only the nested Builder assigns values.
 * Serializable lets instances pass through Java serialization.
 */
class UserSuspendedReason : Message<UserSuspendedReason>, Serializable {
    var helpCenterCategoryId: Int = DEFAULT_HELP_CENTER_CATEGORY_ID // tag number: 1
        private set
    var subject: String = DEFAULT_SUBJECT // tag number: 2
        private set
    var message: String = DEFAULT_MESSAGE // tag number: 3
        private set
    var isArticle: Boolean = DEFAULT_IS_ARTICLE // tag number: 4
        private set
    var iconUrl: String = DEFAULT_ICON_URL // tag number: 5
        private set
    var buttons: List<DesignSystem.Button> = DEFAULT_BUTTONS // tag number: 6
        private set
    var buttonActions: List<ButtonAction> = DEFAULT_BUTTON_ACTIONS // tag number: 7
        private set
    /**
     * Holds fields whose tags the decoder did not recognise, keyed by field number, so they can be
     * written back out unchanged on encode.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap() // tag number: *
        private set

    /**
     * A two-field message kept as a nested type, so it can be encoded on its own or repeated
     * inside the parent under field 7.
     */
    class ButtonAction : Message<ButtonAction>, Serializable {
        var kind: Kind = DEFAULT_KIND // tag number: 1
            private set
        var url: String = DEFAULT_URL // tag number: 2
            private set
        var unknownFields: Map<Int, UnknownField> = emptyMap() // tag number: *
            private set

        /**
         * Each constant carries its numeric wire value, which writeEnum and readEnum use in place
         * of the ordinal.
         */
        enum class Kind(override val value: Int) : Message.Enum {
            ACTION_UNKNOWN(0),
            ACTION_URL(1);

            override fun toString(): String = name

            companion object : Message.Enum.Companion<Kind> {
                /**
                 * Falls back to ACTION_UNKNOWN for any number without a constant, so a newer value
                 * such as 5 still decodes instead of failing.
                 */
                @JvmStatic
                override fun fromValue(value: Int): Kind =
                    Kind.values().find { it.value == value } ?: ACTION_UNKNOWN

                /**
                 * Matches the exact constant name, case-sensitively; an unmatched name such as
                 * "action_url" gives ACTION_UNKNOWN.
                 */
                @JvmStatic
                fun fromName(name: String): Kind =
                    Kind.values().find { it.name == name } ?: ACTION_UNKNOWN
            }
        }

        /**
         * Mutable staging area: its properties can be set directly or through the chaining setters
         * below, and build copies them into a fresh ButtonAction.
         */
        class Builder {
            var kind: Kind = DEFAULT_KIND
            var url: String = DEFAULT_URL
            var unknownFields: Map<Int, UnknownField> = emptyMap()

            fun build(): ButtonAction {
                val action = ButtonAction()
                action.kind = kind
                action.url = url
                action.unknownFields = unknownFields
                return action
            }

            /**
             * A null argument resets the field to its default rather than keeping the previous
             * value.
             */
            fun kind(kind: Kind?) = apply { this.kind = kind ?: DEFAULT_KIND }
            fun url(url: String?) = apply { this.url = url ?: DEFAULT_URL }
            fun unknownFields(unknownFields: Map<Int, UnknownField>) =
                apply { this.unknownFields = unknownFields }
        }

        /**
         * Seeds a builder with this object's values, lets the block change some of them and builds
         * a new instance, leaving this one untouched.
         */
        fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()
        fun newBuilder() = Builder()
            .kind(kind)
            .url(url)
            .unknownFields(unknownFields)

        /**
         * Uses the no-argument protoMarshal from the Message interface, which drives
         * protoMarshalImpl below.
         */
        fun encode(): ByteArray = protoMarshal()

        override fun equals(other: Any?): Boolean {
            return other is ButtonAction &&
                kind == other.kind &&
                url == other.url &&
                unknownFields == other.unknownFields
        }

        /**
         * Combines the same fields that equals compares, with a multiplier of 31 per step, so
         * equal objects always give equal hashes.
         */
        override fun hashCode(): Int {
            var result = kind.hashCode()
            result = result * 31 + url.hashCode()
            result = result * 31 + unknownFields.hashCode()
            return result
        }

        override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

        /**
         * A tag is field number times 8 plus wire type: kind is field 1 as a varint (1*8+0 = 8)
         * and url is field 2, length-delimited (2*8+2 = 18). Fields at their defaults are omitted.
         */
        fun ButtonAction.protoMarshalImpl(protoMarshal: Marshaller) {
            if (kind != DEFAULT_KIND) protoMarshal.writeTag(8).writeEnum(kind)
            if (url != DEFAULT_URL) protoMarshal.writeTag(18).writeString(url)
            if (unknownFields.isNotEmpty()) {
                protoMarshal.writeUnknownFields(unknownFields)
            }
        }

        @Throws(IOException::class)
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ButtonAction =
            Companion.protoUnmarshal(protoUnmarshal)

        override operator fun plus(buttonAction: ButtonAction?): ButtonAction = protoMergeImpl(buttonAction)

        /**
         * Returns a copy of the argument, so its kind and url replace this object's values, even
         * when they are defaults. Unknown fields are joined, and on a shared key the argument's
         * entry wins. A null argument returns this unchanged.
         */
        fun ButtonAction.protoMergeImpl(buttonAction: ButtonAction?): ButtonAction {
            if (buttonAction == null) return this
            return buttonAction.copy {
                this.unknownFields = this@protoMergeImpl.unknownFields + buttonAction.unknownFields
            }
        }

        @Suppress("NAME_SHADOWING")
        fun ButtonAction.protoSizeImpl(): Int {
            var protoSize = 0
            // Mirrors protoMarshalImpl so the size matches the bytes written; the Sizer takes the
            // field number here, not the full tag.
            if (this.kind != DEFAULT_KIND) protoSize += Sizer.tagSize(1) + Sizer.enumSize(this.kind)
            if (this.url != DEFAULT_URL) protoSize += Sizer.tagSize(2) + Sizer.stringSize(this.url)
            if (this.unknownFields.isNotEmpty()) {
                for (unknownField in this.unknownFields) {
                    protoSize += unknownField.value.size()
                }
            }
            return protoSize
        }

        override val protoSize: Int
            get() = protoSizeImpl()

        companion object : Message.Companion<ButtonAction> {
            @JvmField
            val DEFAULT_KIND = Kind.fromValue(0)
            @JvmField
            val DEFAULT_URL: String = ""

            @Suppress("NAME_SHADOWING")
            @Throws(IOException::class)
            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ButtonAction {
                var kind: Kind = DEFAULT_KIND
                var url: String = DEFAULT_URL
                // Reads tags until the reader returns 0, which this code treats as end of input. A
                // repeated tag overwrites the earlier value, so the last occurrence wins.
                while (true) {
                    when (protoUnmarshal.readTag()) {
                        // The unknown fields collected by the else branch are taken from the
                        // reader only here, after the whole input is consumed.
                        0 -> return Builder()
                            .kind(kind)
                            .url(url)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                        8 -> kind = protoUnmarshal.readEnum(Kind.Companion)
                        18 -> url = protoUnmarshal.readString()
                        else -> protoUnmarshal.unknownField()
                    }
                }
            }

            // Starts from an all-default instance, so any field the block leaves alone keeps its
            // default.
            fun with(block: Builder.() -> Unit) = ButtonAction().copy(block)

            @JvmStatic
            @Throws(IOException::class)
            fun decode(arr: ByteArray): ButtonAction = protoUnmarshal(arr)
        }
    }

    class Builder {
        var helpCenterCategoryId: Int = DEFAULT_HELP_CENTER_CATEGORY_ID
        var subject: String = DEFAULT_SUBJECT
        var message: String = DEFAULT_MESSAGE
        var isArticle: Boolean = DEFAULT_IS_ARTICLE
        var iconUrl: String = DEFAULT_ICON_URL
        var buttons: List<DesignSystem.Button> = DEFAULT_BUTTONS
        var buttonActions: List<ButtonAction> = DEFAULT_BUTTON_ACTIONS
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Assigns every property, including unknownFields, so a build from newBuilder gives an
         * object equal to the source.
         */
        fun build(): UserSuspendedReason {
            val reason = UserSuspendedReason()
            reason.helpCenterCategoryId = helpCenterCategoryId
            reason.subject = subject
            reason.message = message
            reason.isArticle = isArticle
            reason.iconUrl = iconUrl
            reason.buttons = buttons
            reason.buttonActions = buttonActions
            reason.unknownFields = unknownFields
            return reason
        }

        /**
         * Like the other nullable setters below, null means "use the default"; for example,
         * helpCenterCategoryId(null) stores 0.
         */
        fun helpCenterCategoryId(helpCenterCategoryId: Int?) =
            apply { this.helpCenterCategoryId = helpCenterCategoryId ?: DEFAULT_HELP_CENTER_CATEGORY_ID }

        fun subject(subject: String?) = apply { this.subject = subject ?: DEFAULT_SUBJECT }
        fun message(message: String?) = apply { this.message = message ?: DEFAULT_MESSAGE }
        fun isArticle(isArticle: Boolean?) = apply { this.isArticle = isArticle ?: DEFAULT_IS_ARTICLE }
        fun iconUrl(iconUrl: String?) = apply { this.iconUrl = iconUrl ?: DEFAULT_ICON_URL }
        fun buttons(buttons: List<DesignSystem.Button>?) = apply { this.buttons = buttons ?: DEFAULT_BUTTONS }
        fun buttonActions(buttonActions: List<ButtonAction>?) =
            apply { this.buttonActions = buttonActions ?: DEFAULT_BUTTON_ACTIONS }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) =
            apply { this.unknownFields = unknownFields }
    }

    /**
     * Copying shares the existing lists and map with the new instance instead of rebuilding them.
     */
    fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()
    fun newBuilder() = Builder()
        .helpCenterCategoryId(helpCenterCategoryId)
        .subject(subject)
        .message(message)
        .isArticle(isArticle)
        .iconUrl(iconUrl)
        .buttons(buttons)
        .buttonActions(buttonActions)
        .unknownFields(unknownFields)

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean {
        return other is UserSuspendedReason &&
            helpCenterCategoryId == other.helpCenterCategoryId &&
            subject == other.subject &&
            message == other.message &&
            isArticle == other.isArticle &&
            iconUrl == other.iconUrl &&
            buttons == other.buttons &&
            buttonActions == other.buttonActions &&
            unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        var result = helpCenterCategoryId.hashCode()
        result = result * 31 + subject.hashCode()
        result = result * 31 + message.hashCode()
        result = result * 31 + isArticle.hashCode()
        result = result * 31 + iconUrl.hashCode()
        result = result * 31 + buttons.hashCode()
        result = result * 31 + buttonActions.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    fun UserSuspendedReason.protoMarshalImpl(protoMarshal: Marshaller) {
        // Fields go out in ascending field number. The tags follow number*8+type: subject is field
        // 2 (18), message is field 3 (26), isArticle is field 4, a varint (32), and iconUrl is
        // field 5 (42).
        if (helpCenterCategoryId != DEFAULT_HELP_CENTER_CATEGORY_ID) protoMarshal.writeTag(8).writeInt32(helpCenterCategoryId)
        if (subject != DEFAULT_SUBJECT) protoMarshal.writeTag(18).writeString(subject)
        if (message != DEFAULT_MESSAGE) protoMarshal.writeTag(26).writeString(message)
        // Only true is written, because false equals DEFAULT_IS_ARTICLE; a decoder that sees no
        // tag 32 restores false.
        if (isArticle != DEFAULT_IS_ARTICLE) protoMarshal.writeTag(32).writeBool(isArticle)
        if (iconUrl != DEFAULT_ICON_URL) protoMarshal.writeTag(42).writeString(iconUrl)
        // Each list element gets its own tag (50 for field 6, 58 for field 7) followed by the
        // message, so three buttons produce three tag-50 entries.
        if (buttons.isNotEmpty()) for (message in buttons) protoMarshal.writeTag(50).writeMessage(message)
        if (buttonActions.isNotEmpty()) for (message in buttonActions) protoMarshal.writeTag(58).writeMessage(message)
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    @Throws(IOException::class)
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UserSuspendedReason =
        Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Other messages are combined with + as in protobuf merging: a + b keeps b's scalar fields and
     * appends b's lists after a's.
     */
    override operator fun plus(userSuspendedReason: UserSuspendedReason?): UserSuspendedReason = protoMergeImpl(userSuspendedReason)

    @Suppress("NAME_SHADOWING")
    fun UserSuspendedReason.protoMergeImpl(userSuspendedReason: UserSuspendedReason?): UserSuspendedReason {
        if (userSuspendedReason == null) return this
        // Inside the block, buttons starts as the argument's list. It is replaced by this object's
        // list followed by the argument's, so [x] + [y] gives [x, y].
        return userSuspendedReason.copy {
            this.buttons = this@protoMergeImpl.buttons + userSuspendedReason.buttons
            this.buttonActions = this@protoMergeImpl.buttonActions + userSuspendedReason.buttonActions
            this.unknownFields = this@protoMergeImpl.unknownFields + userSuspendedReason.unknownFields
        }
    }

    @Suppress("NAME_SHADOWING")
    fun UserSuspendedReason.protoSizeImpl(): Int {
        var protoSize = 0
        if (this.helpCenterCategoryId != DEFAULT_HELP_CENTER_CATEGORY_ID) protoSize += Sizer.tagSize(1) + Sizer.int32Size(this.helpCenterCategoryId)
        if (this.subject != DEFAULT_SUBJECT) protoSize += Sizer.tagSize(2) + Sizer.stringSize(this.subject)
        if (this.message != DEFAULT_MESSAGE) protoSize += Sizer.tagSize(3) + Sizer.stringSize(this.message)
        if (this.isArticle != DEFAULT_IS_ARTICLE) protoSize += Sizer.tagSize(4) + Sizer.boolSize(this.isArticle)
        if (this.iconUrl != DEFAULT_ICON_URL) protoSize += Sizer.tagSize(5) + Sizer.stringSize(this.iconUrl)
        if (this.buttons.isNotEmpty()) {
            // Each element pays for its own tag, so the tag size is multiplied by the element
            // count, and each element's encoded message size is added on top.
            protoSize += Sizer.tagSize(6) * this.buttons.size + this.buttons.sumBy { Sizer.messageSize(it) }
        }
        if (this.buttonActions.isNotEmpty()) {
            protoSize += Sizer.tagSize(7) * this.buttonActions.size + this.buttonActions.sumBy { Sizer.messageSize(it) }
        }
        if (this.unknownFields.isNotEmpty()) {
            for (unknownField in this.unknownFields) {
                protoSize += unknownField.value.size()
            }
        }
        return protoSize
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    companion object : Message.Companion<UserSuspendedReason> {
        // Declared const because Int and Boolean are compile-time constants; the String and List
        // defaults use @JvmField so Java sees plain static fields.
        const val DEFAULT_HELP_CENTER_CATEGORY_ID: Int = 0
        @JvmField
        val DEFAULT_SUBJECT: String = ""
        @JvmField
        val DEFAULT_MESSAGE: String = ""
        const val DEFAULT_IS_ARTICLE: Boolean = false
        @JvmField
        val DEFAULT_ICON_URL: String = ""
        @JvmField
        val DEFAULT_BUTTONS: List<DesignSystem.Button> = emptyList()
        @JvmField
        val DEFAULT_BUTTON_ACTIONS: List<ButtonAction> = emptyList()

        @Suppress("NAME_SHADOWING")
        @Throws(IOException::class)
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UserSuspendedReason {
            var helpCenterCategoryId: Int = DEFAULT_HELP_CENTER_CATEGORY_ID
            var subject: String = DEFAULT_SUBJECT
            var message: String = DEFAULT_MESSAGE
            var isArticle: Boolean = DEFAULT_IS_ARTICLE
            var iconUrl: String = DEFAULT_ICON_URL
            var buttons: List<DesignSystem.Button> = DEFAULT_BUTTONS
            var buttonActions: List<ButtonAction> = DEFAULT_BUTTON_ACTIONS
            // Same loop as ButtonAction's decoder: the scalars keep the last value seen, and
            // anything unmatched goes to the reader's unknown-field store.
            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder()
                        .helpCenterCategoryId(helpCenterCategoryId)
                        .subject(subject)
                        .message(message)
                        .isArticle(isArticle)
                        .iconUrl(iconUrl)
                        .buttons(buttons)
                        .buttonActions(buttonActions)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    // Tag 8 is field 1 as a varint, read as a 32-bit signed integer to match
                    // writeInt32 on the encoding side.
                    8 -> helpCenterCategoryId = protoUnmarshal.readInt32()
                    18 -> subject = protoUnmarshal.readString()
                    26 -> message = protoUnmarshal.readString()
                    32 -> isArticle = protoUnmarshal.readBool()
                    42 -> iconUrl = protoUnmarshal.readString()
                    // The list read so far is passed back in on each tag-50 entry, so elements
                    // spread across the input end up in one list.
                    50 -> buttons = protoUnmarshal.readRepeatedMessage<DesignSystem.Button>(buttons, DesignSystem.Button.Companion, true)
                    58 -> buttonActions = protoUnmarshal.readRepeatedMessage<ButtonAction>(buttonActions, ButtonAction.Companion, true)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        // Builds from a fresh default instance, so only what the block sets differs from the
        // defaults.
        fun with(block: Builder.() -> Unit) = UserSuspendedReason().copy(block)

        // Decodes a complete byte array through the companion's protoUnmarshal. Malformed input
        // surfaces as the IOException declared here.
        @JvmStatic
        @Throws(IOException::class)
        fun decode(arr: ByteArray): UserSuspendedReason = protoUnmarshal(arr)
    }
}
