package com.lordemex.ramen.data.api.proto

import java.io.IOException
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class Todo internal constructor() : Message<Todo>, Serializable {
    var intent: TodoIntent = TodoIntent()
        private set
    var message: String = DEFAULT_MESSAGE
        private set
    var title: String = DEFAULT_TITLE
        private set
    var created: Long = DEFAULT_CREATED
        private set
    var actionLabel: ActionLabel = DEFAULT_ACTION_LABEL
        private set
    var id: Long = DEFAULT_ID
        private set
    var itemId: String = DEFAULT_ITEM_ID
        private set
    var itemName: String = DEFAULT_ITEM_NAME
        private set
    var senderId: Long = DEFAULT_SENDER_ID
        private set
    var kind: Kind = DEFAULT_KIND
        private set
    var photoType: PhotoType = DEFAULT_PHOTO_TYPE
        private set
    var photoUrl: String = DEFAULT_PHOTO_URL
        private set
    /**
     * Holds fields whose tags the decoder did not recognise, keyed by Int, so that
     * protoMarshalImpl can write them back; they also count toward equals, hashCode and protoSize.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    companion object : Message.Companion<Todo> {
        /**
         * protoMarshalImpl and protoSizeImpl compare against these defaults to decide whether to
         * emit a field, so changing one changes what goes on the wire.
         */
        @JvmField
        val DEFAULT_CREATED = 0L
        @JvmField
        val DEFAULT_ID = 0L
        @JvmField
        val DEFAULT_SENDER_ID = 0L
        @JvmField
        val DEFAULT_TITLE = ""
        @JvmField
        val DEFAULT_MESSAGE = ""
        @JvmField
        val DEFAULT_PHOTO_URL = ""
        @JvmField
        val DEFAULT_ITEM_ID = ""
        @JvmField
        val DEFAULT_ITEM_NAME = ""
        /**
         * fromValue(0) gives OTHER here, UNKNOWN for Kind and PHOTO_TYPE_OTHER for PhotoType, each
         * enum's zero entry.
         */
        @JvmField
        val DEFAULT_ACTION_LABEL = ActionLabel.fromValue(0)

        @JvmField
        val DEFAULT_KIND = Kind.fromValue(0)

        @JvmField
        val DEFAULT_PHOTO_TYPE = PhotoType.fromValue(0)

        @JvmField
        val DEFAULT_INTENT = TodoIntent()

        @JvmStatic
        @Throws(IOException::class)
        fun decode(arr: ByteArray): Todo = protoUnmarshal(arr)

        fun with(block: Builder.() -> Unit): Todo =
            Todo().copy(block)

        @Throws(IOException::class)
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Todo {
            // Each local starts at its default, so any field absent from the input bytes ends up
            // holding its default value.
            var created = DEFAULT_CREATED
            var id = DEFAULT_ID
            var senderId = DEFAULT_SENDER_ID
            var title = DEFAULT_TITLE
            var message = DEFAULT_MESSAGE
            var photoUrl = DEFAULT_PHOTO_URL
            var itemId = DEFAULT_ITEM_ID
            var itemName = DEFAULT_ITEM_NAME
            var actionLabel = DEFAULT_ACTION_LABEL
            var kind = DEFAULT_KIND
            var photoType = DEFAULT_PHOTO_TYPE
            var intent = TodoIntent()
            // Each tag is the field number shifted left by 3, ORed with the wire type: 8 = 1<<3|0
            // (varint id), 18 = 2<<3|2 (length-delimited title), 98 = 12<<3|2 (nested intent). If
            // a tag repeats, the later value overwrites the earlier one, and this also holds for
            // intent, which is replaced, not merged.
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // No field uses tag 0, since field numbers start at 1, so a 0 here ends the
                    // loop.
                    0 -> break
                    8 -> id = protoUnmarshal.readInt64()
                    18 -> title = protoUnmarshal.readString()
                    26 -> message = protoUnmarshal.readString()
                    32 -> senderId = protoUnmarshal.readInt64()
                    42 -> photoUrl = protoUnmarshal.readString()
                    50 -> itemId = protoUnmarshal.readString()
                    58 -> itemName = protoUnmarshal.readString()
                    64 -> actionLabel = protoUnmarshal.readEnum(ActionLabel)
                    72 -> kind = protoUnmarshal.readEnum(Kind)
                    80 -> photoType = protoUnmarshal.readEnum(PhotoType)
                    88 -> created = protoUnmarshal.readInt64()
                    98 -> intent = protoUnmarshal.readMessage(TodoIntent)
                    else -> protoUnmarshal.unknownField()
                }
            }
            // The unknown fields are passed through so they are written out again on the next
            // encode.
            return Builder().id(id).title(title).message(message).senderId(senderId).photoUrl(photoUrl).itemId(itemId).itemName(
                itemName
            ).actionLabel(actionLabel).kind(kind).photoType(photoType).created(created).intent(intent).unknownFields(
                protoUnmarshal.unknownFields()
            ).build()
        }
    }

    /**
     * Compares all twelve fields plus unknownFields, so two messages that differ only in
     * unrecognised fields are not equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other !is Todo) {
            false
        } else {
            this.id == other.id && this.title == other.title && this.message == other.message && this.senderId == other.senderId && this.photoUrl == other.photoUrl && this.itemId == other.itemId && this.itemName == other.itemName && this.actionLabel == other.actionLabel && this.kind == other.kind && this.photoType == other.photoType && this.created == other.created && this.intent == other.intent && this.unknownFields == other.unknownFields
        }
    }

    /**
     * Folds in the same thirteen values as equals, each step multiplied by 31; when a field is
     * added, both lists must change together.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = result * 31 + title.hashCode()
        result = result * 31 + message.hashCode()
        result = result * 31 + senderId.hashCode()
        result = result * 31 + photoUrl.hashCode()
        result = result * 31 + itemId.hashCode()
        result = result * 31 + itemName.hashCode()
        result = result * 31 + actionLabel.hashCode()
        result = result * 31 + kind.hashCode()
        result = result * 31 + photoType.hashCode()
        result = result * 31 + created.hashCode()
        result = result * 31 + intent.hashCode()
        return result * 31 + unknownFields.hashCode()
    }

    /**
     * Copies the current values into a fresh Builder, so edits to the builder never reach this
     * instance.
     */
    fun newBuilder(): Builder {
        return Builder().id(id).title(title).message(message).senderId(senderId).photoUrl(photoUrl).itemId(itemId).itemName(
            itemName
        ).actionLabel(actionLabel).kind(kind).photoType(photoType).created(created).intent(intent).unknownFields(unknownFields)
    }

    fun copy(block: Builder.() -> Unit): Todo {
        return newBuilder().apply(block).build()
    }

    public override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * Writes the fields in ascending field-number order and omits any that equal their default;
     * decoding fills omitted fields with that same default, so nothing is lost.
     */
    fun Todo.protoMarshalImpl(protoMarshal: Marshaller) {
        if (id != DEFAULT_ID) {
            protoMarshal.writeTag(8).writeInt64(id)
        }
        if (title != DEFAULT_TITLE) {
            protoMarshal.writeTag(18).writeString(title)
        }
        if (message != DEFAULT_MESSAGE) {
            protoMarshal.writeTag(26).writeString(message)
        }
        if (senderId != DEFAULT_SENDER_ID) {
            protoMarshal.writeTag(32).writeInt64(senderId)
        }
        if (photoUrl != DEFAULT_PHOTO_URL) {
            protoMarshal.writeTag(42).writeString(photoUrl)
        }
        if (itemId != DEFAULT_ITEM_ID) {
            protoMarshal.writeTag(50).writeString(itemId)
        }
        if (itemName != DEFAULT_ITEM_NAME) {
            protoMarshal.writeTag(58).writeString(itemName)
        }
        if (actionLabel != DEFAULT_ACTION_LABEL) {
            protoMarshal.writeTag(64).writeEnum(actionLabel)
        }
        if (kind != DEFAULT_KIND) {
            protoMarshal.writeTag(72).writeEnum(kind)
        }
        if (photoType != DEFAULT_PHOTO_TYPE) {
            protoMarshal.writeTag(80).writeEnum(photoType)
        }
        if (created != DEFAULT_CREATED) {
            protoMarshal.writeTag(88).writeInt64(created)
        }
        if (intent != DEFAULT_INTENT) {
            protoMarshal.writeTag(98).writeMessage(intent)
        }
        // Unknown fields are appended only after all known fields.
        if (this.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(this.unknownFields)
        }
    }

    /**
     * Recomputed by walking every field on each read; nothing is cached.
     */
    override val protoSize: Int
        get() = protoSizeImpl()

    @Throws(IOException::class)
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Todo = Companion.protoUnmarshal(protoUnmarshal)

    /**
     * A null other returns this unchanged.
     */
    override operator fun plus(other: Todo?): Todo = protoMergeImpl(other)

    // Values set in [other] win; the nested intent and the unknown fields of both are merged.
    fun Todo.protoMergeImpl(other: Todo?): Todo = other?.copy {
        this.intent = this@protoMergeImpl.intent + other.intent
        this.unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    /**
     * Each constant's value is its number on the wire; readEnum(Kind) passes this companion to the
     * unmarshaller.
     */
    enum class Kind(override val value: Int) : Message.Enum {
        UNKNOWN(0),
        INCOMING_MESSAGE(1),
        SHIPPED(2),
        EMAIL_CONFIRMATION(3),
        REVIEWED_SELLER(4),
        REVIEWED_SELLER_BY_ADMIN(5),
        SELLER_WANT_ITEM_BACK(6),
        SELLER_NEED_ADDRESS(7),
        TRACKING_UPDATE(8),
        WAIT_SHIPPING_CARD(9),
        WAIT_SHIPPING_POINT(10);

        /**
         * Returns the constant's name, which is the exact key fromName matches, so
         * fromName(k.toString()) gives back k.
         */
        override fun toString(): String = name

        companion object : Message.Enum.Companion<Kind> {
            @JvmStatic
            fun fromName(name: String): Kind = when (name) {
                "UNKNOWN" -> UNKNOWN
                "INCOMING_MESSAGE" -> INCOMING_MESSAGE
                "SHIPPED" -> SHIPPED
                "EMAIL_CONFIRMATION" -> EMAIL_CONFIRMATION
                "REVIEWED_SELLER" -> REVIEWED_SELLER
                "REVIEWED_SELLER_BY_ADMIN" -> REVIEWED_SELLER_BY_ADMIN
                "SELLER_WANT_ITEM_BACK" -> SELLER_WANT_ITEM_BACK
                "SELLER_NEED_ADDRESS" -> SELLER_NEED_ADDRESS
                "TRACKING_UPDATE" -> TRACKING_UPDATE
                "WAIT_SHIPPING_CARD" -> WAIT_SHIPPING_CARD
                "WAIT_SHIPPING_POINT" -> WAIT_SHIPPING_POINT
                else -> Kind.UNKNOWN
            }

            @JvmStatic
            override fun fromValue(value: Int): Kind = when (value) {
                0 -> UNKNOWN
                1 -> INCOMING_MESSAGE
                2 -> SHIPPED
                3 -> EMAIL_CONFIRMATION
                4 -> REVIEWED_SELLER
                5 -> REVIEWED_SELLER_BY_ADMIN
                6 -> SELLER_WANT_ITEM_BACK
                7 -> SELLER_NEED_ADDRESS
                8 -> TRACKING_UPDATE
                9 -> WAIT_SHIPPING_CARD
                10 -> WAIT_SHIPPING_POINT
                else -> Kind.UNKNOWN
            }
        }
    }

    /**
     * Follows the same pattern as Kind, with PHOTO_TYPE_OTHER at zero serving as both default and
     * fallback.
     */
    enum class PhotoType(override val value: Int) : Message.Enum {
        PHOTO_TYPE_OTHER(0),
        PHOTO_TYPE_PROFILE(1),
        PHOTO_TYPE_ITEM(2);

        override fun toString(): String = name

        companion object : Message.Enum.Companion<PhotoType> {
            @JvmStatic
            fun fromName(name: String): PhotoType = when (name) {
                "PHOTO_TYPE_OTHER" -> PHOTO_TYPE_OTHER
                "PHOTO_TYPE_PROFILE" -> PHOTO_TYPE_PROFILE
                "PHOTO_TYPE_ITEM" -> PHOTO_TYPE_ITEM
                else -> PhotoType.PHOTO_TYPE_OTHER
            }

            @JvmStatic
            override fun fromValue(value: Int): PhotoType = when (value) {
                0 -> PHOTO_TYPE_OTHER
                1 -> PHOTO_TYPE_PROFILE
                2 -> PHOTO_TYPE_ITEM
                else -> PhotoType.PHOTO_TYPE_OTHER
            }
        }
    }

    /**
     * Follows the same pattern, with OTHER at zero as default and fallback.
     */
    enum class ActionLabel(override val value: Int) : Message.Enum {
        OTHER(0),
        BUYER(1),
        SELLER(2);

        override fun toString(): String = name

        companion object : Message.Enum.Companion<ActionLabel> {
            @JvmStatic
            fun fromName(name: String): ActionLabel = when (name) {
                "OTHER" -> OTHER
                "BUYER" -> BUYER
                "SELLER" -> SELLER
                else -> ActionLabel.OTHER
            }

            @JvmStatic
            override fun fromValue(value: Int): ActionLabel = when (value) {
                0 -> OTHER
                1 -> BUYER
                2 -> SELLER
                else -> ActionLabel.OTHER
            }
        }
    }

    class Builder {
        var actionLabel: ActionLabel = DEFAULT_ACTION_LABEL

        var created: Long = DEFAULT_CREATED

        var id: Long = DEFAULT_ID

        var intent: TodoIntent = DEFAULT_INTENT

        var itemId: String = DEFAULT_ITEM_ID

        var itemName: String = DEFAULT_ITEM_NAME

        var kind: Kind = DEFAULT_KIND

        var message: String = DEFAULT_MESSAGE

        var photoType: PhotoType = DEFAULT_PHOTO_TYPE

        var photoUrl: String = DEFAULT_PHOTO_URL

        var senderId: Long = DEFAULT_SENDER_ID

        var title: String = DEFAULT_TITLE

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun build(): Todo = Todo().apply {
            this.id = this@Builder.id
            this.title = this@Builder.title
            this.message = this@Builder.message
            this.senderId = this@Builder.senderId
            this.photoUrl = this@Builder.photoUrl
            this.itemId = this@Builder.itemId
            this.itemName = this@Builder.itemName
            this.actionLabel = this@Builder.actionLabel
            this.kind = this@Builder.kind
            this.photoType = this@Builder.photoType
            this.created = this@Builder.created
            this.intent = this@Builder.intent
            this.unknownFields = this@Builder.unknownFields
        }

        /**
         * Passing null resets the field to its default, so actionLabel(null) gives OTHER and
         * created(null) gives 0L; every setter returns the builder for chaining.
         */
        fun actionLabel(actionLabel: ActionLabel?) = apply { this.actionLabel = actionLabel ?: DEFAULT_ACTION_LABEL }

        fun created(created: Long?) = apply { this.created = created ?: DEFAULT_CREATED }

        fun id(id: Long?) = apply { this.id = id ?: DEFAULT_ID }

        fun intent(intent: TodoIntent?) = apply { this.intent = intent ?: DEFAULT_INTENT }

        fun itemId(itemId: String?) = apply { this.itemId = itemId ?: DEFAULT_ITEM_ID }

        fun itemName(itemName: String?) = apply { this.itemName = itemName ?: DEFAULT_ITEM_NAME }

        fun kind(kind: Kind?) = apply { this.kind = kind ?: DEFAULT_KIND }

        fun message(message: String?) = apply { this.message = message ?: DEFAULT_MESSAGE }

        fun photoType(photoType: PhotoType?) = apply { this.photoType = photoType ?: DEFAULT_PHOTO_TYPE }

        fun photoUrl(photoUrl: String?) = apply { this.photoUrl = photoUrl ?: DEFAULT_PHOTO_URL }

        fun senderId(senderId: Long?) = apply { this.senderId = senderId ?: DEFAULT_SENDER_ID }

        fun title(title: String?) = apply { this.title = title ?: DEFAULT_TITLE }

        /**
         * This is the only setter that takes no null; an empty map means no unknown fields.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
    }

    /**
     * Must mirror the conditions in protoMarshalImpl field for field. Sizer.tagSize takes the
     * field number (1..12), while writeTag takes the full tag (8..98); if the two methods drift
     * apart, the reported size no longer matches the bytes written.
     */
    fun Todo.protoSizeImpl(): Int {
        var result = 0
        if (id != DEFAULT_ID) { result += Sizer.tagSize(1) + Sizer.int64Size(id) }
        if (title != DEFAULT_TITLE) { result += Sizer.tagSize(2) + Sizer.stringSize(title) }
        if (message != DEFAULT_MESSAGE) { result += Sizer.tagSize(3) + Sizer.stringSize(message) }
        if (senderId != DEFAULT_SENDER_ID) { result += Sizer.tagSize(4) + Sizer.int64Size(senderId) }
        if (photoUrl != DEFAULT_PHOTO_URL) { result += Sizer.tagSize(5) + Sizer.stringSize(photoUrl) }
        if (itemId != DEFAULT_ITEM_ID) { result += Sizer.tagSize(6) + Sizer.stringSize(itemId) }
        if (itemName != DEFAULT_ITEM_NAME) { result += Sizer.tagSize(7) + Sizer.stringSize(itemName) }
        if (actionLabel != DEFAULT_ACTION_LABEL) { result += Sizer.tagSize(8) + Sizer.enumSize(actionLabel) }
        if (kind != DEFAULT_KIND) { result += Sizer.tagSize(9) + Sizer.enumSize(kind) }
        if (photoType != DEFAULT_PHOTO_TYPE) { result += Sizer.tagSize(10) + Sizer.enumSize(photoType) }
        if (created != DEFAULT_CREATED) { result += Sizer.tagSize(11) + Sizer.int64Size(created) }
        if (intent != DEFAULT_INTENT) { result += Sizer.tagSize(12) + Sizer.messageSize(intent) }
        // Each unknown field adds its own reported size.
        unknownFields.forEach { result += it.value.size() }
        return result
    }

    /**
     * The counterpart of decode: it returns the bytes from Message's no-argument protoMarshal.
     */
    fun encode(): ByteArray = protoMarshal()
}
