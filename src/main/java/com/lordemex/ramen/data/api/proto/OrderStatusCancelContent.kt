/*
 * Models an order-cancellation payload as a tree of immutable protobuf messages with hand-written
 * wire encoding. The top message holds a call-to-action text, link actions, a button and a list of
 * reasons; each reason may carry a dialog, and each dialog holds an ordered list of dialog
 * actions. Every message type follows one pattern: a Builder gathers values, build() assigns them
 * through private setters, and copy(), merging and decoding all produce new instances through that
 * Builder. Encoding writes a field only when it differs from its companion default or its list is
 * non-empty, and protoSize applies the same tests so the computed size matches the bytes written.
 * Tags the decoder does not recognize are kept in unknownFields and written back after the known
 * fields.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Properties have private setters, so only Builder.build() assigns them, and it does so once per
 * instance. After that, every change goes through copy() or plus(), which return new instances and
 * leave this one untouched.
 */
class OrderStatusCancelContent : Message<OrderStatusCancelContent>, Serializable {
    /**
     * Starts as a fresh AttributedString rather than DEFAULT_CTA_TEXT. build() overwrites it with
     * the builder's value, so this initializer only matters for a bare OrderStatusCancelContent(),
     * such as the one with() starts from.
     */
    var ctaText: AttributedString = AttributedString()
        private set
    
    var linkActions: List<LinkAction> = emptyList()
        private set
    
    var button: DesignSystem.Button = DesignSystem.Button()
        private set
    
    var reasons: List<Reason> = emptyList()
        private set
    
    /**
     * Holds whatever the decoder collected for tags this type does not handle. protoMarshalImpl
     * writes these back after the known fields, and protoSizeImpl adds their sizes.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set
    
    /**
     * newBuilder() seeds a Builder with this instance's current values, block overrides any of
     * them, and build() creates the result. For example, msg.copy { reasons = emptyList() } keeps
     * ctaText, linkActions, button and unknownFields and drops only the reasons.
     */
    fun copy(block: Builder.() -> Unit): OrderStatusCancelContent = newBuilder().apply(block).build()
    
    /**
     * Serializes through the Message interface's no-argument protoMarshal(), which returns the
     * bytes as an array.
     */
    fun encode(): ByteArray = protoMarshal()
    
    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)
    
    /**
     * Fields are emitted in ascending field-number order. Each tag is (fieldNumber shl 3) or
     * wireType, and wire type 2 means length-delimited. So ctaText, field 1, is written as tag 10
     * = 1*8+2, and reasons, field 4, as tag 34 = 4*8+2.
     */
    fun OrderStatusCancelContent.protoMarshalImpl(protoMarshal: Marshaller) {
        // Compared with equals against the companion default; an equal value contributes no bytes,
        // and protoSizeImpl skips it under the same test.
        if (ctaText != DEFAULT_CTA_TEXT) {
            protoMarshal.writeTag(10).writeMessage(ctaText)
        }
        // Each element of a repeated message field gets its own tag 18 (field 2, length-delimited)
        // followed by that element's message, so three link actions produce three tag-plus-message
        // pairs.
        if (linkActions.isNotEmpty()) {
            linkActions.forEach {
                protoMarshal.writeTag(18).writeMessage(it)
            }
        }
        if (button != DEFAULT_BUTTON) {
            protoMarshal.writeTag(26).writeMessage(button)
        }
        if (reasons.isNotEmpty()) {
            reasons.forEach {
                protoMarshal.writeTag(34).writeMessage(it)
            }
        }
        // Unknown fields are always written after every known field, no matter where they sat in
        // the decoded input.
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }
    
    /**
     * Ignores the receiver's contents and decodes a brand-new message through the companion, so
     * calling it on any instance gives the same result for the same input.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): OrderStatusCancelContent = Companion.protoUnmarshal(protoUnmarshal)
    
    /**
     * With a null other, this same instance is returned. Otherwise the result starts from other's
     * values via other.copy, and the block replaces each field with a combination of this
     * instance's value and other's.
     */
    override operator fun plus(other: OrderStatusCancelContent?): OrderStatusCancelContent = protoMergeImpl(other)
    
    // Merges [other] into this message; nested messages are merged and repeated fields concatenated.
    fun OrderStatusCancelContent.protoMergeImpl(other: OrderStatusCancelContent?): OrderStatusCancelContent = other?.copy {
        // ctaText is declared non-null, so the value comes from AttributedString's plus with
        // other's text as the argument.
        ctaText = this@protoMergeImpl.ctaText?.plus(other.ctaText) ?: ctaText
        // This instance's entries come first: [a] merged with [b] gives [a, b]. Duplicate entries
        // are kept, not collapsed.
        linkActions = this@protoMergeImpl.linkActions + other.linkActions
        button = this@protoMergeImpl.button?.plus(other.button) ?: button
        reasons = this@protoMergeImpl.reasons + other.reasons
        // Map plus keeps the keys of both maps; when both hold the same key, the entry from other
        // wins.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this
    
    /**
     * Recomputed on every read by walking the whole message tree; no value is cached.
     */
    override val protoSize: Int
        get() = protoSizeImpl()
    
    /**
     * Must use exactly the same skip conditions as protoMarshalImpl, or the size would disagree
     * with the bytes actually written. tagSize takes the bare field number, here 1, whereas
     * writeTag takes the full tag, 10.
     */
    fun OrderStatusCancelContent.protoSizeImpl(): Int {
        var protoSize = 0
        if (ctaText != DEFAULT_CTA_TEXT) {
            protoSize += Sizer.tagSize(1)
            protoSize += Sizer.messageSize(ctaText)
        }
        if (linkActions.isNotEmpty()) {
            // A repeated field pays one tag per element. With three link actions this adds
            // tagSize(2) three times, plus the sum of the three message sizes.
            protoSize += Sizer.tagSize(2) * linkActions.size
            protoSize += linkActions.sumBy { Sizer.messageSize(it) }
        }
        if (button != DEFAULT_BUTTON) {
            protoSize += Sizer.tagSize(3)
            protoSize += Sizer.messageSize(button)
        }
        if (reasons.isNotEmpty()) {
            protoSize += Sizer.tagSize(4) * reasons.size
            protoSize += reasons.sumBy { Sizer.messageSize(it) }
        }
        // Each unknown field reports its own size, and that size is added unchanged.
        unknownFields.values.forEach {
            protoSize += it.size()
        }
        return protoSize
    }
    
    /**
     * The Builder receives references to the existing lists and map, not copies. Assigning new
     * values in the builder therefore replaces references without touching this instance's
     * properties.
     */
    fun newBuilder(): Builder = Builder().apply {
        ctaText = this@OrderStatusCancelContent.ctaText
        linkActions = this@OrderStatusCancelContent.linkActions
        button = this@OrderStatusCancelContent.button
        reasons = this@OrderStatusCancelContent.reasons
        unknownFields = this@OrderStatusCancelContent.unknownFields
    }
    
    /**
     * The four declared fields and unknownFields are compared.
     */
    override fun equals(other: Any?): Boolean {
        return when (other) {
            is OrderStatusCancelContent -> ctaText == other.ctaText && linkActions == other.linkActions && button == other.button && reasons == other.reasons && unknownFields == other.unknownFields
            else -> false
        }
    }
    
    /**
     * Combines the same five properties that equals compares, in the same order, with the
     * multiply-by-31 scheme, so messages that are equal also hash equally.
     */
    override fun hashCode(): Int {
        var result = ctaText.hashCode()
        result = 31 * result + linkActions.hashCode()
        result = 31 * result + button.hashCode()
        result = 31 * result + reasons.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }
    
    /**
     * A mutable staging object whose properties start at the companion defaults. They can be set
     * directly or through the nullable setter methods. build() may be called more than once, and
     * each call produces a separate instance carrying the current values.
     */
    class Builder {
        /**
         * Starts at DEFAULT_CTA_TEXT, so a message built without setting it is skipped by the
         * default check in protoMarshalImpl.
         */
        var ctaText: AttributedString = DEFAULT_CTA_TEXT
        
        var linkActions: List<LinkAction> = DEFAULT_LINK_ACTIONS
        
        var button: DesignSystem.Button = DEFAULT_BUTTON
        
        var reasons: List<Reason> = DEFAULT_REASONS
        
        var unknownFields: Map<Int, UnknownField> = emptyMap()
        
        fun build(): OrderStatusCancelContent = OrderStatusCancelContent().also {
            it.ctaText = ctaText
            it.linkActions = linkActions
            it.button = button
            it.reasons = reasons
            it.unknownFields = unknownFields
        }
        
        /**
         * A null argument stores the default instead, so ctaText(null) behaves the same as never
         * calling it. The decoder relies on this when it passes its locals straight through.
         */
        fun ctaText(ctaText: AttributedString?): Builder = apply {
            this.ctaText = ctaText ?: DEFAULT_CTA_TEXT
        }
        
        fun linkActions(linkActions: List<LinkAction>?): Builder = apply {
            this.linkActions = linkActions ?: DEFAULT_LINK_ACTIONS
        }
        
        fun button(button: DesignSystem.Button?): Builder = apply {
            this.button = button ?: DEFAULT_BUTTON
        }
        
        fun reasons(reasons: List<Reason>?): Builder = apply {
            this.reasons = reasons ?: DEFAULT_REASONS
        }
        
        /**
         * Unlike the other setters this one takes a non-null map, so no default is substituted.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
            this.unknownFields = unknownFields
        }
    }
    
    /**
     * Nested message holding a kind enum (field 1, varint) and a url string (field 2). The parent
     * decodes it from tag 18 into linkActions.
     */
    class LinkAction : Message<LinkAction>, Serializable {
        /**
         * fromValue(0) yields KIND_UNKNOWN, the same value as DEFAULT_KIND, so a fresh LinkAction
         * writes no kind.
         */
        var kind: Kind = Kind.fromValue(0)
            private set
        
        var url: String = ""
            private set
        
        var unknownFields: Map<Int, UnknownField> = emptyMap()
            private set
        
        fun copy(block: Builder.() -> Unit): LinkAction = newBuilder().apply(block).build()
        
        fun encode(): ByteArray = protoMarshal()
        
        override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)
        
        /**
         * Tag 8 is field 1 with wire type 0 (varint), used for the enum. Tag 18 is field 2 with
         * wire type 2, used for the length-delimited string.
         */
        fun LinkAction.protoMarshalImpl(protoMarshal: Marshaller) {
            if (kind != DEFAULT_KIND) {
                protoMarshal.writeTag(8).writeEnum(kind)
            }
            if (url != DEFAULT_URL) {
                protoMarshal.writeTag(18).writeString(url)
            }
            if (unknownFields.isNotEmpty()) {
                protoMarshal.writeUnknownFields(unknownFields)
            }
        }
        
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LinkAction = Companion.protoUnmarshal(protoUnmarshal)
        
        override operator fun plus(other: LinkAction?): LinkAction = protoMergeImpl(other)
        
        /**
         * Because the result starts from other.copy, kind and url are always taken from other,
         * whatever this instance holds. If this has a web url and other has the default url, the
         * merged result has the default url. Only unknownFields are combined.
         */
        fun LinkAction.protoMergeImpl(other: LinkAction?): LinkAction = other?.copy {
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this
        
        override val protoSize: Int
            get() = protoSizeImpl()
        
        fun LinkAction.protoSizeImpl(): Int {
            var protoSize = 0
            // Both checks mirror protoMarshalImpl: a default kind or url adds neither a tag nor a
            // value size.
            if (kind != DEFAULT_KIND) {
                protoSize += Sizer.tagSize(1)
                protoSize += Sizer.enumSize(kind)
            }
            if (url != DEFAULT_URL) {
                protoSize += Sizer.tagSize(2)
                protoSize += Sizer.stringSize(url)
            }
            unknownFields.values.forEach {
                protoSize += it.size()
            }
            return protoSize
        }
        
        fun newBuilder(): Builder = Builder().apply {
            kind = this@LinkAction.kind
            url = this@LinkAction.url
            unknownFields = this@LinkAction.unknownFields
        }
        
        override fun equals(other: Any?): Boolean {
            return when (other) {
                is LinkAction -> kind == other.kind && url == other.url && unknownFields == other.unknownFields
                else -> false
            }
        }
        
        override fun hashCode(): Int {
            var result = kind.hashCode()
            result = 31 * result + url.hashCode()
            result = 31 * result + unknownFields.hashCode()
            return result
        }
        
        /**
         * Starts at DEFAULT_KIND and DEFAULT_URL; the nullable setters below fall back to the same
         * defaults.
         */
        class Builder {
            var kind: Kind = DEFAULT_KIND
            
            var url: String = DEFAULT_URL
            
            var unknownFields: Map<Int, UnknownField> = emptyMap()
            
            fun build(): LinkAction = LinkAction().also {
                it.kind = kind
                it.url = url
                it.unknownFields = unknownFields
            }
            
            fun kind(kind: Kind?): Builder = apply {
                this.kind = kind ?: DEFAULT_KIND
            }
            
            fun url(url: String?): Builder = apply {
                this.url = url ?: DEFAULT_URL
            }
            
            fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
                this.unknownFields = unknownFields
            }
        }
        
        /**
         * value is the number written on the wire. Any number fromValue does not list, such as 7,
         * decodes as KIND_UNKNOWN, which equals DEFAULT_KIND and is therefore omitted when the
         * message is encoded again.
         */
        enum class Kind constructor(override val value: Int) : Message.Enum {
            KIND_UNKNOWN(0),
            KIND_WEB(1),
            KIND_CANCEL_REASONS(2),
            ;
            
            /**
             * Returns the constant's name, which is exactly the string fromName matches, so
             * fromName(k.toString()) gives back k for every constant.
             */
            override fun toString(): String = name
            
            companion object : Message.Enum.Companion<Kind> {
                @JvmStatic
                override fun fromValue(value: Int): Kind = when (value) {
                    0 -> KIND_UNKNOWN
                    1 -> KIND_WEB
                    2 -> KIND_CANCEL_REASONS
                    else -> KIND_UNKNOWN
                }
                /**
                 * The match is exact and case-sensitive, so a name such as "kind_web" falls to the
                 * else branch and yields KIND_UNKNOWN.
                 */
                @JvmStatic
                fun fromName(name: String): Kind = when (name) {
                    "KIND_UNKNOWN" -> KIND_UNKNOWN
                    "KIND_WEB" -> KIND_WEB
                    "KIND_CANCEL_REASONS" -> KIND_CANCEL_REASONS
                    else -> KIND_UNKNOWN
                }
            }
        }
        
        companion object : Message.Companion<LinkAction> {
            @JvmField
            val DEFAULT_KIND: Kind = Kind.fromValue(0)
            
            @JvmField
            val DEFAULT_URL: String = ""
            
            /**
             * Starts from a bare LinkAction, then builds the result through copy with block
             * applied.
             */
            fun with(block: Builder.() -> Unit): LinkAction = LinkAction().copy(block)
            
            /**
             * Locals start at the defaults and are overwritten as tags arrive. A field that
             * appears twice keeps its last value, and a missing field stays at its default. The
             * loop only exits through the tag-0 branch, which builds via the Builder and attaches
             * whatever unknown fields the reader has collected.
             */
            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LinkAction {
                var kind = Kind.fromValue(0)
                var url = ""
                while (true) {
                    when (protoUnmarshal.readTag()) {
                        0 -> return Builder().kind(kind).url(url).unknownFields(protoUnmarshal.unknownFields()).build()
                        8 -> kind = protoUnmarshal.readEnum(Kind.Companion)
                        // Tag 18 must match the tag protoMarshalImpl writes for url; a url written
                        // under any other tag would land in unknownFields instead.
                        18 -> url = protoUnmarshal.readString()
                        else -> protoUnmarshal.unknownField()
                    }
                }
            }
            
            /**
             * Delegates to the companion's byte-array protoUnmarshal overload from
             * Message.Companion.
             */
            @JvmStatic
            fun decode(arr: ByteArray): LinkAction = protoUnmarshal(arr)
        }
    }
    
    /**
     * A single reason entry in the parent's reasons list: id (field 1), name (field 2), an action
     * enum (field 3) and a nested dialog (field 4).
     */
    class Reason : Message<Reason>, Serializable {
        var id: String = ""
            private set
        
        var name: String = ""
            private set
        
        var action: Action = Action.fromValue(0)
            private set
        
        /**
         * A fresh Dialog rather than DEFAULT_DIALOG; build() replaces it, so only a bare Reason()
         * keeps this instance.
         */
        var dialog: Dialog = Dialog()
            private set
        
        var unknownFields: Map<Int, UnknownField> = emptyMap()
            private set
        
        fun copy(block: Builder.() -> Unit): Reason = newBuilder().apply(block).build()
        
        fun encode(): ByteArray = protoMarshal()
        
        override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)
        
        /**
         * Tags 10 and 18 are fields 1 and 2 as length-delimited strings, 24 is field 3 as a varint
         * for the action enum, and 34 is field 4 as a length-delimited dialog.
         */
        fun Reason.protoMarshalImpl(protoMarshal: Marshaller) {
            if (id != DEFAULT_ID) {
                protoMarshal.writeTag(10).writeString(id)
            }
            if (name != DEFAULT_NAME) {
                protoMarshal.writeTag(18).writeString(name)
            }
            if (action != DEFAULT_ACTION) {
                protoMarshal.writeTag(24).writeEnum(action)
            }
            // Dialog.equals compares content: title, description, actions and unknown fields. Any
            // dialog whose four properties all equal DEFAULT_DIALOG's is omitted, even if it is a
            // different object.
            if (dialog != DEFAULT_DIALOG) {
                protoMarshal.writeTag(34).writeMessage(dialog)
            }
            if (unknownFields.isNotEmpty()) {
                protoMarshal.writeUnknownFields(unknownFields)
            }
        }
        
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Reason = Companion.protoUnmarshal(protoUnmarshal)
        
        override operator fun plus(other: Reason?): Reason = protoMergeImpl(other)
        
        /**
         * id, name and action come from other because the result starts from other.copy. Only
         * dialog is combined, through Dialog's plus, and unknown fields are joined with other's
         * entries winning on shared keys.
         */
        fun Reason.protoMergeImpl(other: Reason?): Reason = other?.copy {
            dialog = this@protoMergeImpl.dialog?.plus(other.dialog) ?: dialog
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this
        
        override val protoSize: Int
            get() = protoSizeImpl()
        
        fun Reason.protoSizeImpl(): Int {
            var protoSize = 0
            if (id != DEFAULT_ID) {
                protoSize += Sizer.tagSize(1)
                protoSize += Sizer.stringSize(id)
            }
            if (name != DEFAULT_NAME) {
                protoSize += Sizer.tagSize(2)
                protoSize += Sizer.stringSize(name)
            }
            if (action != DEFAULT_ACTION) {
                protoSize += Sizer.tagSize(3)
                protoSize += Sizer.enumSize(action)
            }
            // Uses the same content comparison as protoMarshalImpl. When it passes, the nested
            // dialog's size is added on top of tagSize(4).
            if (dialog != DEFAULT_DIALOG) {
                protoSize += Sizer.tagSize(4)
                protoSize += Sizer.messageSize(dialog)
            }
            unknownFields.values.forEach {
                protoSize += it.size()
            }
            return protoSize
        }
        
        fun newBuilder(): Builder = Builder().apply {
            id = this@Reason.id
            name = this@Reason.name
            action = this@Reason.action
            dialog = this@Reason.dialog
            unknownFields = this@Reason.unknownFields
        }
        
        override fun equals(other: Any?): Boolean {
            return when (other) {
                is Reason -> id == other.id && name == other.name && action == other.action && dialog == other.dialog && unknownFields == other.unknownFields
                else -> false
            }
        }
        
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + action.hashCode()
            result = 31 * result + dialog.hashCode()
            result = 31 * result + unknownFields.hashCode()
            return result
        }
        
        class Builder {
            var id: String = DEFAULT_ID
            
            var name: String = DEFAULT_NAME
            
            var action: Action = DEFAULT_ACTION
            
            /**
             * Every Reason.Builder starts from the single shared DEFAULT_DIALOG instance; Dialog's
             * properties have private setters, so they are not reassigned through this reference.
             */
            var dialog: Dialog = DEFAULT_DIALOG
            
            var unknownFields: Map<Int, UnknownField> = emptyMap()
            
            fun build(): Reason = Reason().also {
                it.id = id
                it.name = name
                it.action = action
                it.dialog = dialog
                it.unknownFields = unknownFields
            }
            
            fun id(id: String?): Builder = apply {
                this.id = id ?: DEFAULT_ID
            }
            
            fun name(name: String?): Builder = apply {
                this.name = name ?: DEFAULT_NAME
            }
            
            fun action(action: Action?): Builder = apply {
                this.action = action ?: DEFAULT_ACTION
            }
            
            fun dialog(dialog: Dialog?): Builder = apply {
                this.dialog = dialog ?: DEFAULT_DIALOG
            }
            
            fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
                this.unknownFields = unknownFields
            }
        }
        
        /**
         * Dialog attached to a reason: a title and a description as attributed text (fields 1 and
         * 2) and an ordered list of DialogAction entries (field 3).
         */
        class Dialog : Message<Dialog>, Serializable {
            var title: AttributedString = AttributedString()
                private set
            
            var description: AttributedString = AttributedString()
                private set
            
            var actions: List<DialogAction> = emptyList()
                private set
            
            var unknownFields: Map<Int, UnknownField> = emptyMap()
                private set
            
            fun copy(block: Builder.() -> Unit): Dialog = newBuilder().apply(block).build()
            
            fun encode(): ByteArray = protoMarshal()
            
            override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)
            
            /**
             * All three known fields are length-delimited, so the tags are 10, 18 and 26 for
             * fields 1 to 3. Each action gets its own tag 26.
             */
            fun Dialog.protoMarshalImpl(protoMarshal: Marshaller) {
                if (title != DEFAULT_TITLE) {
                    protoMarshal.writeTag(10).writeMessage(title)
                }
                if (description != DEFAULT_DESCRIPTION) {
                    protoMarshal.writeTag(18).writeMessage(description)
                }
                if (actions.isNotEmpty()) {
                    actions.forEach {
                        protoMarshal.writeTag(26).writeMessage(it)
                    }
                }
                if (unknownFields.isNotEmpty()) {
                    protoMarshal.writeUnknownFields(unknownFields)
                }
            }
            
            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Dialog = Companion.protoUnmarshal(protoUnmarshal)
            
            override operator fun plus(other: Dialog?): Dialog = protoMergeImpl(other)
            
            /**
             * title and description are combined through AttributedString's plus, and actions are
             * concatenated with this instance's first. Merging a dialog with two actions into one
             * with one action gives three actions, the receiver's single action leading.
             */
            fun Dialog.protoMergeImpl(other: Dialog?): Dialog = other?.copy {
                title = this@protoMergeImpl.title?.plus(other.title) ?: title
                description = this@protoMergeImpl.description?.plus(other.description) ?: description
                actions = this@protoMergeImpl.actions + other.actions
                unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
            } ?: this
            
            override val protoSize: Int
                get() = protoSizeImpl()
            
            /**
             * The same skip tests as protoMarshalImpl; the actions list is charged one tagSize(3)
             * per element.
             */
            fun Dialog.protoSizeImpl(): Int {
                var protoSize = 0
                if (title != DEFAULT_TITLE) {
                    protoSize += Sizer.tagSize(1)
                    protoSize += Sizer.messageSize(title)
                }
                if (description != DEFAULT_DESCRIPTION) {
                    protoSize += Sizer.tagSize(2)
                    protoSize += Sizer.messageSize(description)
                }
                if (actions.isNotEmpty()) {
                    protoSize += Sizer.tagSize(3) * actions.size
                    protoSize += actions.sumBy { Sizer.messageSize(it) }
                }
                unknownFields.values.forEach {
                    protoSize += it.size()
                }
                return protoSize
            }
            
            fun newBuilder(): Builder = Builder().apply {
                title = this@Dialog.title
                description = this@Dialog.description
                actions = this@Dialog.actions
                unknownFields = this@Dialog.unknownFields
            }
            
            override fun equals(other: Any?): Boolean {
                return when (other) {
                    is Dialog -> title == other.title && description == other.description && actions == other.actions && unknownFields == other.unknownFields
                    else -> false
                }
            }
            
            override fun hashCode(): Int {
                var result = title.hashCode()
                result = 31 * result + description.hashCode()
                result = 31 * result + actions.hashCode()
                result = 31 * result + unknownFields.hashCode()
                return result
            }
            
            class Builder {
                var title: AttributedString = DEFAULT_TITLE
                
                var description: AttributedString = DEFAULT_DESCRIPTION
                
                /**
                 * DEFAULT_ACTIONS is the shared empty list, so a dialog built without actions
                 * writes no tag 26.
                 */
                var actions: List<DialogAction> = DEFAULT_ACTIONS
                
                var unknownFields: Map<Int, UnknownField> = emptyMap()
                
                fun build(): Dialog = Dialog().also {
                    it.title = title
                    it.description = description
                    it.actions = actions
                    it.unknownFields = unknownFields
                }
                
                fun title(title: AttributedString?): Builder = apply {
                    this.title = title ?: DEFAULT_TITLE
                }
                
                fun description(description: AttributedString?): Builder = apply {
                    this.description = description ?: DEFAULT_DESCRIPTION
                }
                
                fun actions(actions: List<DialogAction>?): Builder = apply {
                    this.actions = actions ?: DEFAULT_ACTIONS
                }
                
                fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
                    this.unknownFields = unknownFields
                }
            }
            
            /**
             * Leaf message: a title string (field 1), a kind enum (field 2) and a chatText string
             * (field 3).
             */
            class DialogAction : Message<DialogAction>, Serializable {
                var title: String = ""
                    private set
                
                var kind: Kind = Kind.fromValue(0)
                    private set
                
                var chatText: String = ""
                    private set
                
                var unknownFields: Map<Int, UnknownField> = emptyMap()
                    private set
                
                fun copy(block: Builder.() -> Unit): DialogAction = newBuilder().apply(block).build()
                
                fun encode(): ByteArray = protoMarshal()
                
                override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)
                
                /**
                 * Tag 16 is field 2 as a varint for the enum; tags 10 and 26 are fields 1 and 3 as
                 * length-delimited strings.
                 */
                fun DialogAction.protoMarshalImpl(protoMarshal: Marshaller) {
                    if (title != DEFAULT_TITLE) {
                        protoMarshal.writeTag(10).writeString(title)
                    }
                    if (kind != DEFAULT_KIND) {
                        protoMarshal.writeTag(16).writeEnum(kind)
                    }
                    if (chatText != DEFAULT_CHAT_TEXT) {
                        protoMarshal.writeTag(26).writeString(chatText)
                    }
                    if (unknownFields.isNotEmpty()) {
                        protoMarshal.writeUnknownFields(unknownFields)
                    }
                }
                
                override fun protoUnmarshal(protoUnmarshal: Unmarshaller): DialogAction = Companion.protoUnmarshal(protoUnmarshal)
                
                override operator fun plus(other: DialogAction?): DialogAction = protoMergeImpl(other)
                
                /**
                 * As with LinkAction, title, kind and chatText come only from other, and only
                 * unknownFields are combined.
                 */
                fun DialogAction.protoMergeImpl(other: DialogAction?): DialogAction = other?.copy {
                    unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
                } ?: this
                
                override val protoSize: Int
                    get() = protoSizeImpl()
                
                fun DialogAction.protoSizeImpl(): Int {
                    var protoSize = 0
                    if (title != DEFAULT_TITLE) {
                        protoSize += Sizer.tagSize(1)
                        protoSize += Sizer.stringSize(title)
                    }
                    if (kind != DEFAULT_KIND) {
                        protoSize += Sizer.tagSize(2)
                        protoSize += Sizer.enumSize(kind)
                    }
                    if (chatText != DEFAULT_CHAT_TEXT) {
                        protoSize += Sizer.tagSize(3)
                        protoSize += Sizer.stringSize(chatText)
                    }
                    unknownFields.values.forEach {
                        protoSize += it.size()
                    }
                    return protoSize
                }
                
                fun newBuilder(): Builder = Builder().apply {
                    title = this@DialogAction.title
                    kind = this@DialogAction.kind
                    chatText = this@DialogAction.chatText
                    unknownFields = this@DialogAction.unknownFields
                }
                
                override fun equals(other: Any?): Boolean {
                    return when (other) {
                        is DialogAction -> title == other.title && kind == other.kind && chatText == other.chatText && unknownFields == other.unknownFields
                        else -> false
                    }
                }
                
                override fun hashCode(): Int {
                    var result = title.hashCode()
                    result = 31 * result + kind.hashCode()
                    result = 31 * result + chatText.hashCode()
                    result = 31 * result + unknownFields.hashCode()
                    return result
                }
                
                class Builder {
                    var title: String = DEFAULT_TITLE
                    
                    var kind: Kind = DEFAULT_KIND
                    
                    var chatText: String = DEFAULT_CHAT_TEXT
                    
                    var unknownFields: Map<Int, UnknownField> = emptyMap()
                    
                    fun build(): DialogAction = DialogAction().also {
                        it.title = title
                        it.kind = kind
                        it.chatText = chatText
                        it.unknownFields = unknownFields
                    }
                    
                    fun title(title: String?): Builder = apply {
                        this.title = title ?: DEFAULT_TITLE
                    }
                    
                    fun kind(kind: Kind?): Builder = apply {
                        this.kind = kind ?: DEFAULT_KIND
                    }
                    
                    fun chatText(chatText: String?): Builder = apply {
                        this.chatText = chatText ?: DEFAULT_CHAT_TEXT
                    }
                    
                    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
                        this.unknownFields = unknownFields
                    }
                }
                
                /**
                 * fromValue maps any number not listed here, such as 5, to KIND_UNKNOWN, which
                 * equals DEFAULT_KIND, so such a value is dropped when the message is encoded
                 * again.
                 */
                enum class Kind constructor(override val value: Int) : Message.Enum {
                    KIND_UNKNOWN(0),
                    KIND_REQUEST_CANCEL(1),
                    KIND_CANCEL(2),
                    KIND_CHAT(3),
                    KIND_CLOSE_DIALOG(4),
                    ;
                    
                    override fun toString(): String = name
                    
                    companion object : Message.Enum.Companion<Kind> {
                        @JvmStatic
                        override fun fromValue(value: Int): Kind = when (value) {
                            0 -> KIND_UNKNOWN
                            1 -> KIND_REQUEST_CANCEL
                            2 -> KIND_CANCEL
                            3 -> KIND_CHAT
                            4 -> KIND_CLOSE_DIALOG
                            else -> KIND_UNKNOWN
                        }
                        /**
                         * Exact, case-sensitive matching; anything else, including toString output
                         * from a different enum, yields KIND_UNKNOWN.
                         */
                        @JvmStatic
                        fun fromName(name: String): Kind = when (name) {
                            "KIND_UNKNOWN" -> KIND_UNKNOWN
                            "KIND_REQUEST_CANCEL" -> KIND_REQUEST_CANCEL
                            "KIND_CANCEL" -> KIND_CANCEL
                            "KIND_CHAT" -> KIND_CHAT
                            "KIND_CLOSE_DIALOG" -> KIND_CLOSE_DIALOG
                            else -> KIND_UNKNOWN
                        }
                    }
                }
                
                companion object : Message.Companion<DialogAction> {
                    @JvmField
                    val DEFAULT_TITLE: String = ""
                    
                    @JvmField
                    val DEFAULT_KIND: Kind = Kind.fromValue(0)
                    
                    @JvmField
                    val DEFAULT_CHAT_TEXT: String = ""
                    
                    /**
                     * Starts from a bare DialogAction and applies block through copy.
                     */
                    fun with(block: Builder.() -> Unit): DialogAction = DialogAction().copy(block)
                    
                    /**
                     * The locals are declared in a different order from the fields, but only the
                     * tag branches decide which local is assigned, so the fields may arrive in any
                     * order.
                     */
                    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): DialogAction {
                        var kind = Kind.fromValue(0)
                        var title = ""
                        var chatText = ""
                        while (true) {
                            when (protoUnmarshal.readTag()) {
                                // Tag 0 ends the loop. Setters that receive null would fall back
                                // to defaults, but here the locals are never null.
                                0 -> return Builder().title(title).kind(kind).chatText(chatText)
                                    .unknownFields(protoUnmarshal.unknownFields()).build()
                                10 -> title = protoUnmarshal.readString()
                                16 -> kind = protoUnmarshal.readEnum(Kind.Companion)
                                26 -> chatText = protoUnmarshal.readString()
                                else -> protoUnmarshal.unknownField()
                            }
                        }
                    }
                    
                    @JvmStatic
                    fun decode(arr: ByteArray): DialogAction = protoUnmarshal(arr)
                }
            }
            
            /**
             * Defaults used by the Dialog Builder and by the skip tests in protoMarshalImpl and
             * protoSizeImpl.
             */
            companion object : Message.Companion<Dialog> {
                @JvmField
                val DEFAULT_TITLE: AttributedString = AttributedString()
                
                @JvmField
                val DEFAULT_DESCRIPTION: AttributedString = AttributedString()
                
                @JvmField
                val DEFAULT_ACTIONS: List<DialogAction> = emptyList()
                
                fun with(block: Builder.() -> Unit): Dialog = Dialog().copy(block)
                
                /**
                 * A repeated tag 26 passes the actions read so far into readRepeatedMessage and
                 * replaces the list with the returned one. A repeated title or description tag
                 * instead overwrites the earlier value.
                 */
                override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Dialog {
                    var title = AttributedString()
                    var description = AttributedString()
                    var actions: List<DialogAction> = emptyList()
                    while (true) {
                        when (protoUnmarshal.readTag()) {
                            0 -> return Builder().title(title).description(description).actions(actions)
                                .unknownFields(protoUnmarshal.unknownFields()).build()
                            // Each occurrence is decoded whole through AttributedString's
                            // companion and replaces any earlier title rather than merging into
                            // it.
                            10 -> title = protoUnmarshal.readMessage(AttributedString.Companion)
                            18 -> description = protoUnmarshal.readMessage(AttributedString.Companion)
                            26 -> actions = protoUnmarshal.readRepeatedMessage(actions, DialogAction.Companion, true)
                            else -> protoUnmarshal.unknownField()
                        }
                    }
                }
                
                @JvmStatic
                fun decode(arr: ByteArray): Dialog = protoUnmarshal(arr)
            }
        }
        
        /**
         * value is the wire number for a reason's action. Unlisted numbers, for example 9, decode
         * as ACTION_UNKNOWN, which equals DEFAULT_ACTION and is therefore not written back.
         */
        enum class Action constructor(override val value: Int) : Message.Enum {
            ACTION_UNKNOWN(0),
            ACTION_DIALOG(1),
            ACTION_CANCEL_WARNING(2),
            ;
            
            override fun toString(): String = name
            
            companion object : Message.Enum.Companion<Action> {
                @JvmStatic
                override fun fromValue(value: Int): Action = when (value) {
                    0 -> ACTION_UNKNOWN
                    1 -> ACTION_DIALOG
                    2 -> ACTION_CANCEL_WARNING
                    else -> ACTION_UNKNOWN
                }
                @JvmStatic
                fun fromName(name: String): Action = when (name) {
                    "ACTION_UNKNOWN" -> ACTION_UNKNOWN
                    "ACTION_DIALOG" -> ACTION_DIALOG
                    "ACTION_CANCEL_WARNING" -> ACTION_CANCEL_WARNING
                    else -> ACTION_UNKNOWN
                }
            }
        }
        
        /**
         * DEFAULT_ACTION is ACTION_UNKNOWN because fromValue(0) maps to it. DEFAULT_DIALOG is one
         * shared Dialog that the content-based skip tests compare against.
         */
        companion object : Message.Companion<Reason> {
            @JvmField
            val DEFAULT_ID: String = ""
            
            @JvmField
            val DEFAULT_NAME: String = ""
            
            @JvmField
            val DEFAULT_ACTION: Action = Action.fromValue(0)
            
            @JvmField
            val DEFAULT_DIALOG: Dialog = Dialog()
            
            fun with(block: Builder.() -> Unit): Reason = Reason().copy(block)
            
            /**
             * Same loop shape as the other decoders: defaults in locals, last occurrence wins for
             * every field, and tag 0 builds the Reason with the collected unknown fields.
             */
            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Reason {
                var action = Action.fromValue(0)
                var dialog = Dialog()
                var id = ""
                var name = ""
                while (true) {
                    when (protoUnmarshal.readTag()) {
                        0 -> return Builder().id(id).name(name).action(action).dialog(dialog)
                            .unknownFields(protoUnmarshal.unknownFields()).build()
                        10 -> id = protoUnmarshal.readString()
                        18 -> name = protoUnmarshal.readString()
                        24 -> action = protoUnmarshal.readEnum(Action.Companion)
                        // The nested dialog is decoded whole by Dialog's companion; a second tag
                        // 34 replaces the earlier dialog instead of merging with it.
                        34 -> dialog = protoUnmarshal.readMessage(Dialog.Companion)
                        else -> protoUnmarshal.unknownField()
                    }
                }
            }
            
            @JvmStatic
            fun decode(arr: ByteArray): Reason = protoUnmarshal(arr)
        }
    }
    
    /**
     * Defaults for the top-level message, shared by the Builder and by the skip tests in
     * protoMarshalImpl and protoSizeImpl.
     */
    companion object : Message.Companion<OrderStatusCancelContent> {
        @JvmField
        val DEFAULT_CTA_TEXT: AttributedString = AttributedString()
        
        @JvmField
        val DEFAULT_LINK_ACTIONS: List<LinkAction> = emptyList()
        
        @JvmField
        val DEFAULT_BUTTON: DesignSystem.Button = DesignSystem.Button()
        
        @JvmField
        val DEFAULT_REASONS: List<Reason> = emptyList()
        
        /**
         * Starts from a bare instance, whose ctaText and button are fresh objects rather than the
         * DEFAULT_ constants, and applies block through copy.
         */
        fun with(block: Builder.() -> Unit): OrderStatusCancelContent = OrderStatusCancelContent().copy(block)
        
        /**
         * Reads tags until 0. The two repeated fields, linkActions and reasons, accumulate through
         * readRepeatedMessage, while ctaText and button keep only their last occurrence.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): OrderStatusCancelContent {
            var ctaText = AttributedString()
            var linkActions: List<LinkAction> = emptyList()
            var button = DesignSystem.Button()
            var reasons: List<Reason> = emptyList()
            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder().ctaText(ctaText).linkActions(linkActions).button(button).reasons(reasons)
                        .unknownFields(protoUnmarshal.unknownFields()).build()
                    10 -> ctaText = protoUnmarshal.readMessage(AttributedString.Companion)
                    // The list read so far goes into readRepeatedMessage, and the returned list
                    // replaces it, so tag-18 entries spread anywhere in the input end up in one
                    // list in arrival order.
                    18 -> linkActions = protoUnmarshal.readRepeatedMessage(linkActions, LinkAction.Companion, true)
                    26 -> button = protoUnmarshal.readMessage(DesignSystem.Button.Companion)
                    34 -> reasons = protoUnmarshal.readRepeatedMessage(reasons, Reason.Companion, true)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
        
        /**
         * Delegates to the companion's byte-array protoUnmarshal overload from Message.Companion,
         * which ends in the tag loop above.
         */
        @JvmStatic
        fun decode(arr: ByteArray): OrderStatusCancelContent = protoUnmarshal(arr)
    }
}
