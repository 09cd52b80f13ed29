/*
 * Holds one chat response as a protobuf message with eight fields and converts it to and from the
 * wire format. Encoding walks fields 1 to 8 in order and writes only the values that differ from
 * their defaults. protoSizeImpl applies the same default checks, so its byte count matches what
 * protoMarshalImpl writes. Decoding in the companion reads tags until tag 0, gathers values in
 * locals and hands them to Builder. The setters are private, so every change goes through
 * newBuilder or copy, which return a new object.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class ChatMessageResponse : Message<ChatMessageResponse>, Serializable {

    var closed: Boolean = DEFAULT_CLOSED
        private set

    var guestAlive: Boolean = DEFAULT_GUEST_ALIVE
        private set

    var messages: List<ChatMessage> = DEFAULT_MESSAGES
        private set

    var item: ChatMessageItem = ChatMessageItem()
        private set

    var statusMessage: String = ""
        private set

    var quickAnswers: List<String> = DEFAULT_QUICK_ANSWERS
        private set

    var screen: ChatScreen = ChatScreen()
        private set

    var meta: ChatMessageMeta = ChatMessageMeta()
        private set

    /**
     * Keeps fields whose tags the decoder does not recognise, so encoding the object again writes
     * them back after the known fields.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    fun copy(block: Builder.() -> Unit): ChatMessageResponse = newBuilder().apply(block).build()
    fun encode() = protoMarshal()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    fun ChatMessageResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        // Each tag is the field number shifted left three bits plus the wire type. For example, 10
        // is field 1 with length-delimited type 2, and 24 is field 3 as a varint (3 shl 3 = 24).
        // Every list element gets its own tag, and an empty list writes nothing.
        messages.takeIf { it.isNotEmpty() }?.forEach { value -> protoMarshal.writeTag(10).writeMessage(value) }
        if (item != DEFAULT_ITEM) protoMarshal.writeTag(18).writeMessage(item)
        // Both bool defaults are false, so these flags reach the wire only when they are true.
        if (closed != DEFAULT_CLOSED) protoMarshal.writeTag(24).writeBool(closed)
        if (statusMessage != DEFAULT_STATUS_MESSAGE) protoMarshal.writeTag(34).writeString(statusMessage)
        if (guestAlive != DEFAULT_GUEST_ALIVE) protoMarshal.writeTag(40).writeBool(guestAlive)
        quickAnswers.takeIf { it.isNotEmpty() }?.forEach { value -> protoMarshal.writeTag(50).writeString(value) }
        if (screen != DEFAULT_SCREEN) protoMarshal.writeTag(58).writeMessage(screen)
        if (meta != DEFAULT_META) protoMarshal.writeTag(66).writeMessage(meta)
        unknownFields.takeIf { it.isNotEmpty() }?.let(protoMarshal::writeUnknownFields)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ChatMessageResponse = Companion.protoUnmarshal(protoUnmarshal)

    override val protoSize: Int
        get() = protoSizeImpl()

    fun ChatMessageResponse.protoSizeImpl(): Int {
        var sum = 0
        with(Sizer) {
            // Each list element is counted with its own tag, so three messages add tagSize(1)
            // three times. This matches the per-element writeTag in protoMarshalImpl.
            if (messages.isNotEmpty()) sum += tagSize(1) * messages.size + messages.sumBy(Sizer::messageSize)
            if (item != DEFAULT_ITEM) sum += tagSize(2) + messageSize(item)
            if (closed != DEFAULT_CLOSED) sum += tagSize(3) + boolSize(closed)
            if (statusMessage != DEFAULT_STATUS_MESSAGE) sum += tagSize(4) + stringSize(statusMessage)
            if (guestAlive != DEFAULT_GUEST_ALIVE) sum += tagSize(5) + boolSize(guestAlive)
            if (quickAnswers.isNotEmpty()) sum += tagSize(6) * quickAnswers.size + quickAnswers.sumBy(Sizer::stringSize)
            if (screen != DEFAULT_SCREEN) sum += tagSize(7) + messageSize(screen)
            if (meta != DEFAULT_META) sum += tagSize(8) + messageSize(meta)
            // Unknown fields are never default-checked; each one adds its own stored size.
            sum += unknownFields.entries.sumBy { (_, v) -> v.size() }
        }
        return sum
    }

    override operator fun plus(message: ChatMessageResponse?) = protoMergeImpl(message)

    // Scalars are taken from other; repeated and unknown fields are concatenated, nested messages merged.
    fun ChatMessageResponse.protoMergeImpl(other: ChatMessageResponse?): ChatMessageResponse = other?.copy {
        // If other is null, the receiver comes back unchanged. When a field number appears in both
        // unknownFields maps, Map.plus keeps the entry from other.
        messages = this@protoMergeImpl.messages + other.messages; item = this@protoMergeImpl.item.plus(other.item)
        quickAnswers = this@protoMergeImpl.quickAnswers + other.quickAnswers; screen = this@protoMergeImpl.screen.plus(other.screen)
        meta = this@protoMergeImpl.meta.plus(other.meta); unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    /**
     * Equality covers all nine properties, including unknownFields, so two responses that differ
     * only in preserved unknown fields are not equal.
     */
    override fun equals(other: Any?) = other is ChatMessageResponse && messages == other.messages && item == other.item
            && closed == other.closed && statusMessage == other.statusMessage && guestAlive == other.guestAlive && quickAnswers == other.quickAnswers
            && screen == other.screen && meta == other.meta && unknownFields == other.unknownFields
    /**
     * Folds the same nine properties as equals, in the same order, with multiplier 31, so equal
     * objects hash alike.
     */
    override fun hashCode() = (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * messages.hashCode() + item.hashCode()) + closed.hashCode()) + statusMessage.hashCode()) + guestAlive.hashCode()) + quickAnswers.hashCode()) + screen.hashCode()) + meta.hashCode()) + unknownFields.hashCode())

    /**
     * Seeds every builder property from this instance, so copy changes only what its block
     * assigns.
     */
    fun newBuilder() = Builder().messages(messages).item(item).closed(closed).statusMessage(statusMessage).guestAlive(guestAlive).quickAnswers(quickAnswers).screen(screen).meta(meta).unknownFields(unknownFields)
    class Builder {
        var messages = DEFAULT_MESSAGES
        var item = DEFAULT_ITEM
        var closed = DEFAULT_CLOSED
        var statusMessage = DEFAULT_STATUS_MESSAGE
        var guestAlive = DEFAULT_GUEST_ALIVE
        var quickAnswers = DEFAULT_QUICK_ANSWERS
        var screen = DEFAULT_SCREEN
        var meta = DEFAULT_META
        var unknownFields = emptyMap<Int, UnknownField>()

        // Creates a default instance and overwrites all nine properties. This is where the private
        // setters are called for copy, with and decoding.
        fun build() = ChatMessageResponse().also {
            it.messages = messages; it.item = item; it.closed = closed; it.statusMessage = statusMessage; it.guestAlive = guestAlive
            it.quickAnswers = quickAnswers; it.screen = screen; it.meta = meta; it.unknownFields = unknownFields
        }

        // Passing null to any of these setters resets that field to its default rather than
        // storing null. unknownFields, by contrast, takes a non-null map.
        fun closed(value: Boolean?) = apply { closed = value ?: DEFAULT_CLOSED }
        fun guestAlive(value: Boolean?) = apply { guestAlive = value ?: DEFAULT_GUEST_ALIVE }
        fun item(value: ChatMessageItem?) = apply { item = value ?: DEFAULT_ITEM }
        fun messages(value: List<ChatMessage>?) = apply { messages = value ?: DEFAULT_MESSAGES }
        fun meta(value: ChatMessageMeta?) = apply { meta = value ?: DEFAULT_META }
        fun quickAnswers(value: List<String>?) = apply { quickAnswers = value ?: DEFAULT_QUICK_ANSWERS }
        fun screen(value: ChatScreen?) = apply { screen = value ?: DEFAULT_SCREEN }
        fun statusMessage(value: String?) = apply { statusMessage = value ?: DEFAULT_STATUS_MESSAGE }
        fun unknownFields(value: Map<Int, UnknownField>) = apply { unknownFields = value }
    }

    companion object : Message.Companion<ChatMessageResponse> {
        @JvmField val DEFAULT_CLOSED = false
        @JvmField val DEFAULT_GUEST_ALIVE = false
        @JvmField val DEFAULT_MESSAGES: List<ChatMessage> = emptyList()
        @JvmField val DEFAULT_ITEM = ChatMessageItem()
        @JvmField var DEFAULT_STATUS_MESSAGE = ""
        @JvmField val DEFAULT_QUICK_ANSWERS: List<String> = emptyList()
        @JvmField val DEFAULT_SCREEN = ChatScreen()
        @JvmField val DEFAULT_META = ChatMessageMeta()
        @JvmStatic fun decode(arr: ByteArray) = protoUnmarshal(arr)
        /**
         * Starts from a fresh default instance, so any field the block leaves untouched keeps its
         * default.
         */
        fun with(block: Builder.() -> Unit) = ChatMessageResponse().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ChatMessageResponse {
            // The locals start at their defaults, so a field missing from the input decodes to its
            // default value.
            var _messages: List<ChatMessage> = emptyList()
            var _item = ChatMessageItem()
            var _closed = DEFAULT_CLOSED
            var _statusMessage = ""
            var _guestAlive = DEFAULT_GUEST_ALIVE
            var _quickAnswers: List<String> = emptyList()
            var _screen = ChatScreen()
            var _meta = ChatMessageMeta()
            while (true) {
                // A tag not matched below goes to unknownField(). The tag-0 branch then collects
                // these through unknownFields() into the built object.
                when (protoUnmarshal.readTag()) {
                    // tag 0 marks the end of the input
                    0 -> return Builder().messages(_messages).item(_item).closed(_closed).statusMessage(_statusMessage).guestAlive(_guestAlive)
                        .quickAnswers(_quickAnswers).screen(_screen).meta(_meta).unknownFields(protoUnmarshal.unknownFields()).build()
                    // Each tag-10 entry is appended to the list read so far, so repeated elements
                    // keep their input order.
                    10 -> _messages = protoUnmarshal.readRepeatedMessage(_messages, ChatMessage.Companion, true)
                    // If a singular field occurs more than once, the later value replaces the
                    // earlier one; nested messages are not merged here.
                    18 -> _item = protoUnmarshal.readMessage(ChatMessageItem.Companion)
                    24 -> _closed = protoUnmarshal.readBool()
                    34 -> _statusMessage = protoUnmarshal.readString()
                    40 -> _guestAlive = protoUnmarshal.readBool()
                    50 -> _quickAnswers = protoUnmarshal.readRepeated(_quickAnswers, true, protoUnmarshal::readString)
                    58 -> _screen = protoUnmarshal.readMessage(ChatScreen.Companion)
                    66 -> _meta = protoUnmarshal.readMessage(ChatMessageMeta.Companion)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
