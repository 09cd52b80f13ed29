/*
 * Defines an immutable protobuf message for an in-app notification, with nested Args and Intent
 * messages, and an Extra nested inside Intent, all built on the same pattern. Values are assembled
 * through a Builder, reached directly or via with, copy or newBuilder. protoMarshalImpl writes
 * only the fields that differ from their companion DEFAULT_ constants, and protoSizeImpl must
 * count exactly those same bytes. Decoding runs the other way: a companion protoUnmarshal loop
 * reads keys until tag 0, recurses into nested messages through readMessage and passes
 * unrecognized keys to the Unmarshaller, which keeps them as unknown fields. Those unknown fields
 * travel through copy, merge and re-encoding, and plus merges two messages by taking the
 * right-hand scalars and combining nested messages and unknown fields.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * The constructor is internal, so code outside the module gets instances from Builder, with, copy
 * or decoding. Every property has a private setter, so an instance does not change after it is
 * built.
 */
class InAppNotification internal constructor(
    id: Long,
    kind: String,
    message: String,
    photoUrl: String,
    photoType: String,
    args: Args,
    intent: Intent,
    created: Long,
    pagerId: Long,
    unknownFields: Map<Int, UnknownField>
) : Message<InAppNotification>, Serializable {

    /**
     * The no-arg form gives an all-default message that holds the shared DEFAULT_ARGS and
     * DEFAULT_INTENT instances, so every default-built notification refers to the same nested
     * objects.
     */
    constructor() : this(DEFAULT_ID, DEFAULT_KIND, DEFAULT_MESSAGE, DEFAULT_PHOTO_URL, DEFAULT_PHOTO_TYPE, DEFAULT_ARGS, DEFAULT_INTENT, DEFAULT_CREATED, DEFAULT_PAGER_ID, emptyMap())

    /**
     * Field 1, an int64 varint. A negative value still encodes, but protobuf int64 varints spend
     * ten bytes on any negative number.
     */
    var id: Long = id
        private set

    var kind: String = kind
        private set

    var message: String = message
        private set

    var photoUrl: String = photoUrl
        private set

    var photoType: String = photoType
        private set

    /**
     * A nested message that is compared with DEFAULT_ARGS by equals, not by identity, so a
     * structurally empty Args is left out when encoding.
     */
    var args: Args = args
        private set

    var intent: Intent = intent
        private set

    var created: Long = created
        private set

    /**
     * Field 9, written under key 72. When the key is absent from the input it decodes to 0.
     */
    var pagerId: Long = pagerId
        private set

    /**
     * Holds entries read from the wire whose keys this class does not handle, keyed by field
     * number, so that decoding and then re-encoding keeps them.
     */
    var unknownFields: Map<Int, UnknownField> = unknownFields
        private set

    /**
     * Structural equality over every field, unknown fields included. Two messages with the same
     * known values but different unrecognized data are therefore not equal.
     */
    override fun equals(other: Any?): Boolean = other is InAppNotification &&
            id == other.id &&
            kind == other.kind &&
            message == other.message &&
            photoUrl == other.photoUrl &&
            photoType == other.photoType &&
            args == other.args &&
            intent == other.intent &&
            created == other.created &&
            pagerId == other.pagerId &&
            unknownFields == other.unknownFields

    /**
     * A 31-based polynomial hash over exactly the fields that equals compares. A field added to
     * one of the two lists must be added to the other, or equal messages could hash differently.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + kind.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + photoUrl.hashCode()
        result = 31 * result + photoType.hashCode()
        result = 31 * result + args.hashCode()
        result = 31 * result + intent.hashCode()
        result = 31 * result + created.hashCode()
        result = 31 * result + pagerId.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    override fun protoMarshal(protoMarshal: Marshaller) {
        protoMarshalImpl(this, protoMarshal)
    }

    /**
     * Required by Message. It ignores the receiver and decodes a new message through the
     * companion.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): InAppNotification =
        InAppNotification.protoUnmarshal(protoUnmarshal)

    /**
     * The entry point for merging. A null argument returns this unchanged.
     */
    override fun plus(other: InAppNotification?): InAppNotification = protoMergeImpl(this, other)

    /**
     * Computed again on every access by walking the whole tree, nested messages included; the
     * result is not cached.
     */
    override val protoSize: Int
        get() = protoSizeImpl(this)

    /**
     * Seeds a Builder with every current value, unknown fields included, so building it without
     * changes gives a message equal to this one.
     */
    fun newBuilder() = Builder().id(id).kind(kind).message(message).photoUrl(photoUrl).photoType(photoType).args(args).intent(intent).created(created).pagerId(pagerId).unknownFields(unknownFields)

    /**
     * The block edits a builder copy and leaves the receiver untouched. For example, n.copy {
     * message = "hi" } returns a new notification that differs only in message.
     */
    fun copy(block: Builder.() -> Unit): InAppNotification = newBuilder().apply(block).build()

    // Scalars are taken from rhs; nested messages and unknown fields are merged.
    fun protoMergeImpl(lhs: InAppNotification, rhs: InAppNotification?): InAppNotification {
        // A null rhs returns lhs itself. Otherwise every scalar comes from rhs even when rhs holds
        // the default: merging an lhs with id 5 and an rhs with id 0 gives 0. The unknown-field
        // maps are joined with Map.plus, so for a field number present in both, the rhs entry
        // replaces the lhs entry.
        return if (rhs == null) lhs else rhs.copy {
            // Runs the Args merge, so the scalars of rhs.args win and both sets of Args unknown
            // fields are combined.
            args = lhs.args.plus(rhs.args)
            intent = lhs.intent.plus(rhs.intent)
            unknownFields = lhs.unknownFields + rhs.unknownFields
        }
    }

    /**
     * Writes fields in ascending field-number order and skips any field equal to its default, so
     * an all-default message with no unknown fields encodes to zero bytes. Each tag literal is a
     * protobuf key, the field number shifted left three bits ORed with the wire type: 8 is field 1
     * varint, 18 is field 2 length-delimited and 72 is field 9 varint.
     */
    fun protoMarshalImpl(message: InAppNotification, protoMarshal: Marshaller) {
        // The check compares values, so an id explicitly set to 0 looks the same on the wire as an
        // unset one and decodes as 0 either way.
        if (message.id != DEFAULT_ID) {
            protoMarshal.writeTag(8).writeInt64(message.id)
        }
        if (message.kind != DEFAULT_KIND) {
            protoMarshal.writeTag(18).writeString(message.kind)
        }
        if (message.message != DEFAULT_MESSAGE) {
            protoMarshal.writeTag(26).writeString(message.message)
        }
        if (message.photoUrl != DEFAULT_PHOTO_URL) {
            protoMarshal.writeTag(34).writeString(message.photoUrl)
        }
        if (message.photoType != DEFAULT_PHOTO_TYPE) {
            protoMarshal.writeTag(42).writeString(message.photoType)
        }
        // Key 50 is field 6 with wire type 2, so the nested Args is written length-delimited. An
        // Args equal to the default, with no unknown fields, is not emitted at all.
        if (message.args != DEFAULT_ARGS) {
            protoMarshal.writeTag(50).writeMessage(message.args)
        }
        if (message.intent != DEFAULT_INTENT) {
            protoMarshal.writeTag(58).writeMessage(message.intent)
        }
        if (message.created != DEFAULT_CREATED) {
            protoMarshal.writeTag(64).writeInt64(message.created)
        }
        if (message.pagerId != DEFAULT_PAGER_ID) {
            protoMarshal.writeTag(72).writeInt64(message.pagerId)
        }
        // Unknown fields are appended after every known field rather than placed among them by
        // field number.
        if (message.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(message.unknownFields)
        }
    }

    /**
     * Must count exactly what protoMarshalImpl writes, under the same default checks.
     * Sizer.tagSize takes the field number, not the key literal used when writing. For example, id
     * = 5 and kind = "abc" with everything else default gives (1 + 1) + (1 + 1 + 3) = 7 bytes: a
     * string costs one length byte plus its three UTF-8 bytes.
     */
    fun protoSizeImpl(message: InAppNotification): Int {
        var protoSize = 0
        if (message.id != DEFAULT_ID) {
            protoSize += Sizer.tagSize(1) + Sizer.int64Size(message.id)
        }
        if (message.kind != DEFAULT_KIND) {
            protoSize += Sizer.tagSize(2) + Sizer.stringSize(message.kind)
        }
        if (message.message != DEFAULT_MESSAGE) {
            protoSize += Sizer.tagSize(3) + Sizer.stringSize(message.message)
        }
        if (message.photoUrl != DEFAULT_PHOTO_URL) {
            protoSize += Sizer.tagSize(4) + Sizer.stringSize(message.photoUrl)
        }
        if (message.photoType != DEFAULT_PHOTO_TYPE) {
            protoSize += Sizer.tagSize(5) + Sizer.stringSize(message.photoType)
        }
        if (message.args != DEFAULT_ARGS) {
            protoSize += Sizer.tagSize(6) + Sizer.messageSize(message.args)
        }
        if (message.intent != DEFAULT_INTENT) {
            protoSize += Sizer.tagSize(7) + Sizer.messageSize(message.intent)
        }
        if (message.created != DEFAULT_CREATED) {
            protoSize += Sizer.tagSize(8) + Sizer.int64Size(message.created)
        }
        if (message.pagerId != DEFAULT_PAGER_ID) {
            protoSize += Sizer.tagSize(9) + Sizer.int64Size(message.pagerId)
        }
        // Each unknown field adds its own size(), and an empty map makes the fold add 0.
        protoSize += message.unknownFields.values.fold(0) { acc, field -> acc + field.size() }
        return protoSize
    }

    /**
     * A mutable staging object whose properties start at their defaults. They can be assigned
     * directly, as inside copy blocks, or through the chained setters, each of which returns this
     * same builder.
     */
    class Builder {
        var id: Long = DEFAULT_ID
        var kind: String = DEFAULT_KIND
        var message: String = DEFAULT_MESSAGE
        var photoUrl: String = DEFAULT_PHOTO_URL
        var photoType: String = DEFAULT_PHOTO_TYPE
        var args: Args = DEFAULT_ARGS
        var intent: Intent = DEFAULT_INTENT
        var created: Long = DEFAULT_CREATED
        var pagerId: Long = DEFAULT_PAGER_ID
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Null maps to the default, so passing null resets id to 0 rather than leaving the current
         * value.
         */
        fun id(id: Long?): Builder {
            this.id = id ?: DEFAULT_ID
            return this
        }

        fun kind(kind: String?): Builder {
            this.kind = kind ?: DEFAULT_KIND
            return this
        }

        fun message(message: String?): Builder {
            this.message = message ?: DEFAULT_MESSAGE
            return this
        }

        fun photoUrl(photoUrl: String?): Builder {
            this.photoUrl = photoUrl ?: DEFAULT_PHOTO_URL
            return this
        }

        fun photoType(photoType: String?): Builder {
            this.photoType = photoType ?: DEFAULT_PHOTO_TYPE
            return this
        }

        /**
         * A null Args falls back to the shared DEFAULT_ARGS instance, not to a new empty one.
         */
        fun args(args: Args?): Builder {
            this.args = args ?: DEFAULT_ARGS
            return this
        }

        fun intent(intent: Intent?): Builder {
            this.intent = intent ?: DEFAULT_INTENT
            return this
        }

        fun created(created: Long?): Builder {
            this.created = created ?: DEFAULT_CREATED
            return this
        }

        fun pagerId(pagerId: Long?): Builder {
            this.pagerId = pagerId ?: DEFAULT_PAGER_ID
            return this
        }

        /**
         * Unlike the other setters this one does not accept null. The map is stored as given,
         * without copying, and build passes that same reference into the message.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        /**
         * Each call creates a new message from the current values, so one builder can produce
         * several messages and later edits do not affect earlier results.
         */
        fun build(): InAppNotification = InAppNotification(id, kind, message, photoUrl, photoType, args, intent, created, pagerId, unknownFields)
    }

    /**
     * A nested message embedded as field 6 of InAppNotification, with six string fields and one
     * int64 field and no nested messages of its own.
     */
    class Args internal constructor(
        itemId: String,
        itemName: String,
        senderId: Long,
        message: String,
        photoUrl: String,
        title: String,
        kind: String,
        unknownFields: Map<Int, UnknownField>
    ) : Message<Args>, Serializable {

        constructor() : this(DEFAULT_ITEM_ID, DEFAULT_ITEM_NAME, DEFAULT_SENDER_ID, DEFAULT_MESSAGE, DEFAULT_PHOTO_URL, DEFAULT_TITLE, DEFAULT_KIND, emptyMap())

        var itemId: String = itemId
            private set

        var itemName: String = itemName
            private set

        var senderId: Long = senderId
            private set

        var message: String = message
            private set

        var photoUrl: String = photoUrl
            private set

        var title: String = title
            private set

        var kind: String = kind
            private set

        var unknownFields: Map<Int, UnknownField> = unknownFields
            private set

        /**
         * Equality and the hash below cover the same eight properties, unknown fields included, in
         * the same order.
         */
        override fun equals(other: Any?): Boolean = other is Args &&
                itemId == other.itemId &&
                itemName == other.itemName &&
                senderId == other.senderId &&
                message == other.message &&
                photoUrl == other.photoUrl &&
                title == other.title &&
                kind == other.kind &&
                unknownFields == other.unknownFields

        override fun hashCode(): Int {
            var result = itemId.hashCode()
            result = 31 * result + itemName.hashCode()
            result = 31 * result + senderId.hashCode()
            result = 31 * result + message.hashCode()
            result = 31 * result + photoUrl.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + kind.hashCode()
            result = 31 * result + unknownFields.hashCode()
            return result
        }

        override fun protoMarshal(protoMarshal: Marshaller) {
            protoMarshalImpl(this, protoMarshal)
        }

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Args =
            Args.protoUnmarshal(protoUnmarshal)

        /**
         * Because Args has no nested messages, merging only combines unknown fields on top of
         * taking the rhs scalars.
         */
        override fun plus(other: Args?): Args = protoMergeImpl(this, other)

        override val protoSize: Int
            get() = protoSizeImpl(this)

        fun newBuilder() = Builder().itemId(itemId).itemName(itemName).senderId(senderId).message(message).photoUrl(photoUrl).title(title).kind(kind).unknownFields(unknownFields)

        fun copy(block: Builder.() -> Unit): Args = newBuilder().apply(block).build()

        // Scalars are taken from rhs; unknown fields are merged.
        fun protoMergeImpl(lhs: Args, rhs: Args?): Args {
            // A null rhs returns lhs. Otherwise, for example, an lhs title of "a" merged with an
            // rhs title of "" gives "", because the rhs scalar wins even at its default.
            return if (rhs == null) lhs else rhs.copy {
                unknownFields = lhs.unknownFields + rhs.unknownFields
            }
        }

        /**
         * Field numbers here start again at 1, independent of the outer message, so 10 is field 1
         * length-delimited and 24 is field 3 varint. The literal 18 means field 2 in both classes
         * only because both fields are strings numbered 2.
         */
        fun protoMarshalImpl(message: Args, protoMarshal: Marshaller) {
            if (message.itemId != DEFAULT_ITEM_ID) {
                protoMarshal.writeTag(10).writeString(message.itemId)
            }
            if (message.itemName != DEFAULT_ITEM_NAME) {
                protoMarshal.writeTag(18).writeString(message.itemName)
            }
            if (message.senderId != DEFAULT_SENDER_ID) {
                protoMarshal.writeTag(24).writeInt64(message.senderId)
            }
            if (message.message != DEFAULT_MESSAGE) {
                protoMarshal.writeTag(34).writeString(message.message)
            }
            if (message.photoUrl != DEFAULT_PHOTO_URL) {
                protoMarshal.writeTag(42).writeString(message.photoUrl)
            }
            if (message.title != DEFAULT_TITLE) {
                protoMarshal.writeTag(50).writeString(message.title)
            }
            if (message.kind != DEFAULT_KIND) {
                protoMarshal.writeTag(58).writeString(message.kind)
            }
            if (message.unknownFields.isNotEmpty()) {
                protoMarshal.writeUnknownFields(message.unknownFields)
            }
        }

        /**
         * The numbers passed to tagSize must stay matched to the keys in protoMarshalImpl above:
         * field 3 here corresponds to key 24, field 7 to key 58.
         */
        fun protoSizeImpl(message: Args): Int {
            var protoSize = 0
            if (message.itemId != DEFAULT_ITEM_ID) {
                protoSize += Sizer.tagSize(1) + Sizer.stringSize(message.itemId)
            }
            if (message.itemName != DEFAULT_ITEM_NAME) {
                protoSize += Sizer.tagSize(2) + Sizer.stringSize(message.itemName)
            }
            if (message.senderId != DEFAULT_SENDER_ID) {
                protoSize += Sizer.tagSize(3) + Sizer.int64Size(message.senderId)
            }
            if (message.message != DEFAULT_MESSAGE) {
                protoSize += Sizer.tagSize(4) + Sizer.stringSize(message.message)
            }
            if (message.photoUrl != DEFAULT_PHOTO_URL) {
                protoSize += Sizer.tagSize(5) + Sizer.stringSize(message.photoUrl)
            }
            if (message.title != DEFAULT_TITLE) {
                protoSize += Sizer.tagSize(6) + Sizer.stringSize(message.title)
            }
            if (message.kind != DEFAULT_KIND) {
                protoSize += Sizer.tagSize(7) + Sizer.stringSize(message.kind)
            }
            protoSize += message.unknownFields.values.fold(0) { acc, field -> acc + field.size() }
            return protoSize
        }

        /**
         * Follows the same null-to-default convention as the outer Builder.
         */
        class Builder {
            var itemId: String = DEFAULT_ITEM_ID
            var itemName: String = DEFAULT_ITEM_NAME
            var senderId: Long = DEFAULT_SENDER_ID
            var message: String = DEFAULT_MESSAGE
            var photoUrl: String = DEFAULT_PHOTO_URL
            var title: String = DEFAULT_TITLE
            var kind: String = DEFAULT_KIND
            var unknownFields: Map<Int, UnknownField> = emptyMap()

            fun itemId(itemId: String?): Builder {
                this.itemId = itemId ?: DEFAULT_ITEM_ID
                return this
            }

            fun itemName(itemName: String?): Builder {
                this.itemName = itemName ?: DEFAULT_ITEM_NAME
                return this
            }

            fun senderId(senderId: Long?): Builder {
                this.senderId = senderId ?: DEFAULT_SENDER_ID
                return this
            }

            fun message(message: String?): Builder {
                this.message = message ?: DEFAULT_MESSAGE
                return this
            }

            fun photoUrl(photoUrl: String?): Builder {
                this.photoUrl = photoUrl ?: DEFAULT_PHOTO_URL
                return this
            }

            fun title(title: String?): Builder {
                this.title = title ?: DEFAULT_TITLE
                return this
            }

            fun kind(kind: String?): Builder {
                this.kind = kind ?: DEFAULT_KIND
                return this
            }

            fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
                this.unknownFields = unknownFields
                return this
            }

            fun build(): Args = Args(itemId, itemName, senderId, message, photoUrl, title, kind, unknownFields)
        }

        /**
         * The marshal checks compare against these defaults. Changing a default changes both which
         * values are left off the wire and what an absent field decodes to.
         */
        companion object : Message.Companion<Args> {
            const val DEFAULT_ITEM_ID = ""
            const val DEFAULT_ITEM_NAME = ""
            const val DEFAULT_KIND = ""
            const val DEFAULT_MESSAGE = ""
            const val DEFAULT_PHOTO_URL = ""
            const val DEFAULT_SENDER_ID = 0L
            const val DEFAULT_TITLE = ""

            /**
             * Starts from an all-default Args and applies the block, so Args.with { title = "t" }
             * gives an Args whose only non-default field is title.
             */
            fun with(block: Builder.() -> Unit): Args = Args().copy(block)

            @JvmStatic
            fun decode(arr: ByteArray): Args = Args.protoUnmarshal(arr)

            /**
             * Each loop pass reads one key. A recognized key overwrites its local, so when a field
             * repeats, the last occurrence wins. Any other key goes to unknownField, including a
             * known field number arriving with another wire type: field 1 as a varint gives key 8,
             * which matches no branch here.
             */
            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Args {
                var itemId = DEFAULT_ITEM_ID
                var itemName = DEFAULT_ITEM_NAME
                var senderId = DEFAULT_SENDER_ID
                var message = DEFAULT_MESSAGE
                var photoUrl = DEFAULT_PHOTO_URL
                var title = DEFAULT_TITLE
                var kind = DEFAULT_KIND

                while (true) {
                    val tag = protoUnmarshal.readTag()
                    when (tag) {
                        // The Unmarshaller collects unknown fields during the loop, and they are
                        // fetched only here, after tag 0 ends decoding.
                        0 -> return Builder().itemId(itemId).itemName(itemName).senderId(senderId).message(message).photoUrl(photoUrl).title(title).kind(kind).unknownFields(protoUnmarshal.unknownFields()).build()
                        10 -> itemId = protoUnmarshal.readString()
                        18 -> itemName = protoUnmarshal.readString()
                        24 -> senderId = protoUnmarshal.readInt64()
                        34 -> message = protoUnmarshal.readString()
                        42 -> photoUrl = protoUnmarshal.readString()
                        50 -> title = protoUnmarshal.readString()
                        58 -> kind = protoUnmarshal.readString()
                        else -> protoUnmarshal.unknownField()
                    }
                }
            }
        }
    }

    /**
     * A nested message embedded as field 7 of InAppNotification, holding two strings and a nested
     * Extra, with the second string numbered 30 instead of 3.
     */
    class Intent internal constructor(
        activity: String,
        extra: Extra,
        openExternalUrl: String,
        unknownFields: Map<Int, UnknownField>
    ) : Message<Intent>, Serializable {

        /**
         * Uses the shared DEFAULT_EXTRA, so default-built Intents share one Extra object.
         */
        constructor() : this(DEFAULT_ACTIVITY, DEFAULT_EXTRA, DEFAULT_OPEN_EXTERNAL_URL, emptyMap())

        var activity: String = activity
            private set

        var extra: Extra = extra
            private set

        var openExternalUrl: String = openExternalUrl
            private set

        var unknownFields: Map<Int, UnknownField> = unknownFields
            private set

        /**
         * Comparing extra relies on Extra.equals, so two Intents with separately built but
         * identical Extras are equal.
         */
        override fun equals(other: Any?): Boolean = other is Intent &&
                activity == other.activity &&
                extra == other.extra &&
                openExternalUrl == other.openExternalUrl &&
                unknownFields == other.unknownFields

        override fun hashCode(): Int {
            var result = activity.hashCode()
            result = 31 * result + extra.hashCode()
            result = 31 * result + openExternalUrl.hashCode()
            result = 31 * result + unknownFields.hashCode()
            return result
        }

        override fun protoMarshal(protoMarshal: Marshaller) {
            protoMarshalImpl(this, protoMarshal)
        }

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Intent =
            Intent.protoUnmarshal(protoUnmarshal)

        /**
         * Merges recursively into extra as well as the unknown fields.
         */
        override fun plus(other: Intent?): Intent = protoMergeImpl(this, other)

        override val protoSize: Int
            get() = protoSizeImpl(this)

        fun newBuilder() = Builder().activity(activity).extra(extra).openExternalUrl(openExternalUrl).unknownFields(unknownFields)

        fun copy(block: Builder.() -> Unit): Intent = newBuilder().apply(block).build()

        // Scalars are taken from rhs; the extra and unknown fields are merged.
        fun protoMergeImpl(lhs: Intent, rhs: Intent?): Intent {
            // For a non-null rhs the result keeps the rhs activity and openExternalUrl, while
            // extra becomes the merge of both extras: the rhs extra scalars plus both sets of
            // extra unknown fields.
            return if (rhs == null) lhs else rhs.copy {
                extra = lhs.extra.plus(rhs.extra)
                unknownFields = lhs.unknownFields + rhs.unknownFields
            }
        }

        /**
         * Key 10 is field 1 length-delimited and key 18 is field 2 length-delimited, the latter
         * holding the nested Extra.
         */
        fun protoMarshalImpl(message: Intent, protoMarshal: Marshaller) {
            if (message.activity != DEFAULT_ACTIVITY) {
                protoMarshal.writeTag(10).writeString(message.activity)
            }
            if (message.extra != DEFAULT_EXTRA) {
                protoMarshal.writeTag(18).writeMessage(message.extra)
            }
            if (message.openExternalUrl != DEFAULT_OPEN_EXTERNAL_URL) {
                // Key 242 is field 30 with wire type 2 (30 shifted left 3 is 240, plus 2). Field
                // numbers 3 to 29 have no branch, so such keys from the wire end up as unknown
                // fields when decoding.
                protoMarshal.writeTag(242).writeString(message.openExternalUrl)
            }
            if (message.unknownFields.isNotEmpty()) {
                protoMarshal.writeUnknownFields(message.unknownFields)
            }
        }

        fun protoSizeImpl(message: Intent): Int {
            var protoSize = 0
            if (message.activity != DEFAULT_ACTIVITY) {
                protoSize += Sizer.tagSize(1) + Sizer.stringSize(message.activity)
            }
            if (message.extra != DEFAULT_EXTRA) {
                protoSize += Sizer.tagSize(2) + Sizer.messageSize(message.extra)
            }
            if (message.openExternalUrl != DEFAULT_OPEN_EXTERNAL_URL) {
                // Field 30 produces key 242, above 127, so its varint key takes two bytes, unlike
                // the one-byte keys of fields 1 to 15.
                protoSize += Sizer.tagSize(30) + Sizer.stringSize(message.openExternalUrl)
            }
            protoSize += message.unknownFields.values.fold(0) { acc, field -> acc + field.size() }
            return protoSize
        }

        /**
         * The builder properties mirror the message: extra starts as the shared DEFAULT_EXTRA, and
         * the strings start as their empty defaults.
         */
        class Builder {
            var activity: String = DEFAULT_ACTIVITY
            var extra: Extra = DEFAULT_EXTRA
            var openExternalUrl: String = DEFAULT_OPEN_EXTERNAL_URL
            var unknownFields: Map<Int, UnknownField> = emptyMap()

            fun activity(activity: String?): Builder {
                this.activity = activity ?: DEFAULT_ACTIVITY
                return this
            }

            fun extra(extra: Extra?): Builder {
                this.extra = extra ?: DEFAULT_EXTRA
                return this
            }

            fun openExternalUrl(openExternalUrl: String?): Builder {
                this.openExternalUrl = openExternalUrl ?: DEFAULT_OPEN_EXTERNAL_URL
                return this
            }

            fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
                this.unknownFields = unknownFields
                return this
            }

            fun build(): Intent = Intent(activity, extra, openExternalUrl, unknownFields)
        }

        /**
         * The innermost message, field 2 of Intent, holding five strings, an int64 numbered 6 and
         * a Boolean numbered 30.
         */
        class Extra internal constructor(
            id: String,
            itemId: String,
            name: String,
            source: String,
            url: String,
            userId: Long,
            requireAccessToken: Boolean,
            unknownFields: Map<Int, UnknownField>
        ) : Message<Extra>, Serializable {

            constructor() : this(DEFAULT_ID, DEFAULT_ITEM_ID, DEFAULT_NAME, DEFAULT_SOURCE, DEFAULT_URL, DEFAULT_USER_ID, DEFAULT_REQUIRE_ACCESS_TOKEN, emptyMap())

            var id: String = id
                private set

            var itemId: String = itemId
                private set

            var name: String = name
                private set

            var source: String = source
                private set

            var url: String = url
                private set

            var userId: Long = userId
                private set

            var requireAccessToken: Boolean = requireAccessToken
                private set

            var unknownFields: Map<Int, UnknownField> = unknownFields
                private set

            /**
             * Includes requireAccessToken and unknown fields, so Extras that differ only in either
             * of these are not equal.
             */
            override fun equals(other: Any?): Boolean = other is Extra &&
                    id == other.id &&
                    itemId == other.itemId &&
                    name == other.name &&
                    source == other.source &&
                    url == other.url &&
                    userId == other.userId &&
                    requireAccessToken == other.requireAccessToken &&
                    unknownFields == other.unknownFields

            override fun hashCode(): Int {
                var result = id.hashCode()
                result = 31 * result + itemId.hashCode()
                result = 31 * result + name.hashCode()
                result = 31 * result + source.hashCode()
                result = 31 * result + url.hashCode()
                result = 31 * result + userId.hashCode()
                result = 31 * result + requireAccessToken.hashCode()
                result = 31 * result + unknownFields.hashCode()
                return result
            }

            override fun protoMarshal(protoMarshal: Marshaller) {
                protoMarshalImpl(this, protoMarshal)
            }

            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Extra =
                Extra.protoUnmarshal(protoUnmarshal)

            override fun plus(other: Extra?): Extra = protoMergeImpl(this, other)

            override val protoSize: Int
                get() = protoSizeImpl(this)

            fun newBuilder() = Builder().id(id).itemId(itemId).name(name).source(source).url(url).userId(userId).requireAccessToken(requireAccessToken).unknownFields(unknownFields)

            fun copy(block: Builder.() -> Unit): Extra = newBuilder().apply(block).build()

            // Scalars are taken from rhs; unknown fields are merged.
            fun protoMergeImpl(lhs: Extra, rhs: Extra?): Extra {
                // A null rhs returns lhs. Otherwise the result carries every scalar of rhs,
                // including a false requireAccessToken that replaces an lhs true.
                return if (rhs == null) lhs else rhs.copy {
                    unknownFields = lhs.unknownFields + rhs.unknownFields
                }
            }

            /**
             * Key 48 is field 6 as a varint; the string keys 10 to 42 are fields 1 to 5, each
             * length-delimited.
             */
            fun protoMarshalImpl(message: Extra, protoMarshal: Marshaller) {
                if (message.id != DEFAULT_ID) {
                    protoMarshal.writeTag(10).writeString(message.id)
                }
                if (message.itemId != DEFAULT_ITEM_ID) {
                    protoMarshal.writeTag(18).writeString(message.itemId)
                }
                if (message.name != DEFAULT_NAME) {
                    protoMarshal.writeTag(26).writeString(message.name)
                }
                if (message.source != DEFAULT_SOURCE) {
                    protoMarshal.writeTag(34).writeString(message.source)
                }
                if (message.url != DEFAULT_URL) {
                    protoMarshal.writeTag(42).writeString(message.url)
                }
                if (message.userId != DEFAULT_USER_ID) {
                    protoMarshal.writeTag(48).writeInt64(message.userId)
                }
                if (message.requireAccessToken != DEFAULT_REQUIRE_ACCESS_TOKEN) {
                    // Key 240 is field 30 with wire type 0. Since the default is false, only true
                    // is ever written.
                    protoMarshal.writeTag(240).writeBool(message.requireAccessToken)
                }
                if (message.unknownFields.isNotEmpty()) {
                    protoMarshal.writeUnknownFields(message.unknownFields)
                }
            }

            /**
             * Mirrors protoMarshalImpl field for field; any new field must be added to both, and
             * to the unmarshal loop.
             */
            fun protoSizeImpl(message: Extra): Int {
                var protoSize = 0
                if (message.id != DEFAULT_ID) {
                    protoSize += Sizer.tagSize(1) + Sizer.stringSize(message.id)
                }
                if (message.itemId != DEFAULT_ITEM_ID) {
                    protoSize += Sizer.tagSize(2) + Sizer.stringSize(message.itemId)
                }
                if (message.name != DEFAULT_NAME) {
                    protoSize += Sizer.tagSize(3) + Sizer.stringSize(message.name)
                }
                if (message.source != DEFAULT_SOURCE) {
                    protoSize += Sizer.tagSize(4) + Sizer.stringSize(message.source)
                }
                if (message.url != DEFAULT_URL) {
                    protoSize += Sizer.tagSize(5) + Sizer.stringSize(message.url)
                }
                if (message.userId != DEFAULT_USER_ID) {
                    protoSize += Sizer.tagSize(6) + Sizer.int64Size(message.userId)
                }
                if (message.requireAccessToken != DEFAULT_REQUIRE_ACCESS_TOKEN) {
                    // For example, requireAccessToken = true adds tagSize(30) + boolSize = 2 + 1 =
                    // 3 bytes.
                    protoSize += Sizer.tagSize(30) + Sizer.boolSize(message.requireAccessToken)
                }
                protoSize += message.unknownFields.values.fold(0) { acc, field -> acc + field.size() }
                return protoSize
            }

            /**
             * Starts from the companion defaults, so a fresh builder builds an Extra equal to
             * Extra().
             */
            class Builder {
                var id: String = DEFAULT_ID
                var itemId: String = DEFAULT_ITEM_ID
                var name: String = DEFAULT_NAME
                var source: String = DEFAULT_SOURCE
                var url: String = DEFAULT_URL
                var userId: Long = DEFAULT_USER_ID
                var requireAccessToken: Boolean = DEFAULT_REQUIRE_ACCESS_TOKEN
                var unknownFields: Map<Int, UnknownField> = emptyMap()

                fun id(id: String?): Builder {
                    this.id = id ?: DEFAULT_ID
                    return this
                }

                fun itemId(itemId: String?): Builder {
                    this.itemId = itemId ?: DEFAULT_ITEM_ID
                    return this
                }

                fun name(name: String?): Builder {
                    this.name = name ?: DEFAULT_NAME
                    return this
                }

                fun source(source: String?): Builder {
                    this.source = source ?: DEFAULT_SOURCE
                    return this
                }

                fun url(url: String?): Builder {
                    this.url = url ?: DEFAULT_URL
                    return this
                }

                fun userId(userId: Long?): Builder {
                    this.userId = userId ?: DEFAULT_USER_ID
                    return this
                }

                /**
                 * Null maps to false, the default.
                 */
                fun requireAccessToken(requireAccessToken: Boolean?): Builder {
                    this.requireAccessToken = requireAccessToken ?: DEFAULT_REQUIRE_ACCESS_TOKEN
                    return this
                }

                fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
                    this.unknownFields = unknownFields
                    return this
                }

                fun build(): Extra = Extra(id, itemId, name, source, url, userId, requireAccessToken, unknownFields)
            }

            /**
             * Because DEFAULT_REQUIRE_ACCESS_TOKEN is false, an Extra decoded from input without
             * key 240 reads as false.
             */
            companion object : Message.Companion<Extra> {
                const val DEFAULT_ID = ""
                const val DEFAULT_ITEM_ID = ""
                const val DEFAULT_NAME = ""
                const val DEFAULT_REQUIRE_ACCESS_TOKEN = false
                const val DEFAULT_SOURCE = ""
                const val DEFAULT_URL = ""
                const val DEFAULT_USER_ID = 0L

                /**
                 * Starts from an all-default Extra and applies the block.
                 */
                fun with(block: Builder.() -> Unit): Extra = Extra().copy(block)

                @JvmStatic
                fun decode(arr: ByteArray): Extra = Extra.protoUnmarshal(arr)

                /**
                 * Same loop as the other companions: tag 0 builds the result, a known key
                 * overwrites its local, and any other key is kept as unknown.
                 */
                override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Extra {
                    var id = DEFAULT_ID
                    var itemId = DEFAULT_ITEM_ID
                    var name = DEFAULT_NAME
                    var source = DEFAULT_SOURCE
                    var url = DEFAULT_URL
                    var userId = DEFAULT_USER_ID
                    var requireAccessToken = DEFAULT_REQUIRE_ACCESS_TOKEN

                    while (true) {
                        val tag = protoUnmarshal.readTag()
                        when (tag) {
                            0 -> return Builder().id(id).itemId(itemId).name(name).source(source).url(url).userId(userId).requireAccessToken(requireAccessToken).unknownFields(protoUnmarshal.unknownFields()).build()
                            10 -> id = protoUnmarshal.readString()
                            18 -> itemId = protoUnmarshal.readString()
                            26 -> name = protoUnmarshal.readString()
                            34 -> source = protoUnmarshal.readString()
                            42 -> url = protoUnmarshal.readString()
                            48 -> userId = protoUnmarshal.readInt64()
                            // The Boolean is read only under key 240. Field 30 arriving as a
                            // length-delimited value has key 242, which matches no branch and is
                            // kept as unknown.
                            240 -> requireAccessToken = protoUnmarshal.readBool()
                            else -> protoUnmarshal.unknownField()
                        }
                    }
                }
            }
        }

        companion object : Message.Companion<Intent> {
            const val DEFAULT_ACTIVITY = ""
            @JvmField
            val DEFAULT_EXTRA = Extra()
            const val DEFAULT_OPEN_EXTERNAL_URL = ""


            /**
             * Starts from an all-default Intent and applies the block.
             */
            fun with(block: Builder.() -> Unit): Intent = Intent().copy(block)

            @JvmStatic
            fun decode(arr: ByteArray): Intent = Intent.protoUnmarshal(arr)

            /**
             * Starts from the defaults, so keys missing from the input leave their fields at the
             * default values.
             */
            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Intent {
                var activity = DEFAULT_ACTIVITY
                var extra = DEFAULT_EXTRA
                var openExternalUrl = DEFAULT_OPEN_EXTERNAL_URL

                while (true) {
                    val tag = protoUnmarshal.readTag()
                    when (tag) {
                        0 -> return Builder().activity(activity).extra(extra).openExternalUrl(openExternalUrl).unknownFields(protoUnmarshal.unknownFields()).build()
                        10 -> activity = protoUnmarshal.readString()
                        // Decodes the nested Extra with the Extra companion. If key 18 appears
                        // twice, the second value replaces the first instead of merging with it.
                        18 -> extra = protoUnmarshal.readMessage(Extra)
                        // The openExternalUrl field is matched only as key 242, field 30
                        // length-delimited.
                        242 -> openExternalUrl = protoUnmarshal.readString()
                        else -> protoUnmarshal.unknownField()
                    }
                }
            }
        }
    }

    /**
     * DEFAULT_ARGS and DEFAULT_INTENT are created when this companion initializes, each built from
     * its own class's default constants.
     */
    companion object : Message.Companion<InAppNotification> {
        const val DEFAULT_CREATED = 0L
        const val DEFAULT_ID = 0L
        const val DEFAULT_KIND = ""
        const val DEFAULT_MESSAGE = ""
        const val DEFAULT_PAGER_ID = 0L
        const val DEFAULT_PHOTO_TYPE = ""
        const val DEFAULT_PHOTO_URL = ""

        @JvmField
        val DEFAULT_ARGS = Args()
        @JvmField
        val DEFAULT_INTENT = Intent()


        /**
         * Starts from an all-default notification and applies the block, so InAppNotification.with
         * { id = 7 } sets only id.
         */
        fun with(block: Builder.() -> Unit): InAppNotification = InAppNotification().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): InAppNotification = InAppNotification.protoUnmarshal(arr)

        /**
         * Nested messages are decoded recursively through the Args and Intent companions. Scalar
         * keys keep the last value seen, and keys 50 and 58 also replace any earlier nested value
         * rather than merging with it.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): InAppNotification {
            var id = DEFAULT_ID
            var kind = DEFAULT_KIND
            var message = DEFAULT_MESSAGE
            var photoUrl = DEFAULT_PHOTO_URL
            var photoType = DEFAULT_PHOTO_TYPE
            var args = DEFAULT_ARGS
            var intent = DEFAULT_INTENT
            var created = DEFAULT_CREATED
            var pagerId = DEFAULT_PAGER_ID

            while (true) {
                val tag = protoUnmarshal.readTag()
                when (tag) {
                    // Input with no known keys, such as an empty array, gives a notification equal
                    // to the no-arg one, apart from any unknown fields the Unmarshaller collected.
                    0 -> return Builder().id(id).kind(kind).message(message).photoUrl(photoUrl).photoType(photoType).args(args).intent(intent).created(created).pagerId(pagerId).unknownFields(protoUnmarshal.unknownFields()).build()
                    8 -> id = protoUnmarshal.readInt64()
                    18 -> kind = protoUnmarshal.readString()
                    26 -> message = protoUnmarshal.readString()
                    34 -> photoUrl = protoUnmarshal.readString()
                    42 -> photoType = protoUnmarshal.readString()
                    50 -> args = protoUnmarshal.readMessage(Args)
                    // Key 58 is field 7 length-delimited. The nested Intent decode in turn decodes
                    // its own Extra.
                    58 -> intent = protoUnmarshal.readMessage(Intent)
                    64 -> created = protoUnmarshal.readInt64()
                    72 -> pagerId = protoUnmarshal.readInt64()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
