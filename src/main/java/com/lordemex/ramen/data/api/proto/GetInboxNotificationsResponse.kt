package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Wire form of the inbox response: two unread flags and a repeated notification list. Unrecognized
 * fields are kept so they are written back out on re-encoding.
 */
class GetInboxNotificationsResponse : Message<GetInboxNotificationsResponse>, Serializable {

    /**
     * If true, there are unread in buying tab
     */
    var hasBuyingUnread = DEFAULT_HAS_BUYING_UNREAD
        private set

    /**
     * If true, there are unread in selling tab
     */
    var hasSellingUnread = DEFAULT_HAS_SELLING_UNREAD
        private set

    var notifications = DEFAULT_NOTIFICATIONS
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override val protoSize: Int get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetInboxNotificationsResponse = GetInboxNotificationsResponse.protoUnmarshal(protoUnmarshal)

    fun newBuilder(): Builder = Builder()
            .hasSellingUnread(hasSellingUnread)
            .hasBuyingUnread(hasBuyingUnread)
            .notifications(notifications)
            .unknownFields(unknownFields)

    fun copy(block: Builder.() -> Unit): GetInboxNotificationsResponse = newBuilder().apply(block).build()
    fun encode(): ByteArray = protoMarshal()

    override infix operator fun plus(o: GetInboxNotificationsResponse?): GetInboxNotificationsResponse = protoMergeImpl(o)

    override fun equals(other: Any?): Boolean =
        other is GetInboxNotificationsResponse &&
            hasSellingUnread == other.hasSellingUnread &&
            hasBuyingUnread == other.hasBuyingUnread &&
            notifications == other.notifications &&
            unknownFields == other.unknownFields

    override fun hashCode(): Int {
        var result = hasSellingUnread.hashCode()
        result = result * 31 + hasBuyingUnread.hashCode()
        result = result * 31 + notifications.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    fun GetInboxNotificationsResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        // False is the default and is not written, so false and absent decode the same. Tag 8 is
        // field 1 with wire type varint (1 << 3 | 0).
        if (hasSellingUnread != DEFAULT_HAS_SELLING_UNREAD) {
            protoMarshal.writeTag(8).writeBool(hasSellingUnread)
        }
        if (hasBuyingUnread != DEFAULT_HAS_BUYING_UNREAD) {
            // Tag 16 is field 2 with wire type varint (2 << 3 | 0).
            protoMarshal.writeTag(16).writeBool(hasBuyingUnread)
        }
        if (notifications.isNotEmpty()) {
            // Tag 26 is field 3 with wire type length-delimited (3 << 3 | 2), written once per
            // notification.
            notifications.forEach { protoMarshal.writeTag(26).writeMessage(it) }
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Repeated fields are concatenated, the other message's values win otherwise
    fun GetInboxNotificationsResponse.protoMergeImpl(other: GetInboxNotificationsResponse?): GetInboxNotificationsResponse = other?.copy {
        // Both flags come from other unconditionally, so merging a true flag with a false one
        // gives false. Only the list and the unknown fields combine.
        notifications = this@protoMergeImpl.notifications + other.notifications
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    fun GetInboxNotificationsResponse.protoSizeImpl(): Int {
        var protoSize = 0
        if (hasSellingUnread != DEFAULT_HAS_SELLING_UNREAD) {
            // Field numbers here must match the tags used in marshal. Each true flag adds its tag
            // size plus its bool size.
            protoSize += Sizer.tagSize(1) + Sizer.boolSize(hasSellingUnread)
        }
        if (hasBuyingUnread != DEFAULT_HAS_BUYING_UNREAD) {
            protoSize += Sizer.tagSize(2) + Sizer.boolSize(hasBuyingUnread)
        }
        if (notifications.isNotEmpty()) {
            // One tag per notification, matching the marshal loop.
            protoSize += (Sizer.tagSize(3) * notifications.size) + notifications.sumBy { Sizer.messageSize(it) }
        }
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    class Builder {
        var hasSellingUnread = DEFAULT_HAS_SELLING_UNREAD

        var hasBuyingUnread = DEFAULT_HAS_BUYING_UNREAD

        var notifications = DEFAULT_NOTIFICATIONS

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun build(): GetInboxNotificationsResponse = GetInboxNotificationsResponse()
            .also {
                it.hasSellingUnread = hasSellingUnread
                it.hasBuyingUnread = hasBuyingUnread
                it.notifications = notifications
                it.unknownFields = unknownFields
            }

        /**
         * Null falls back to false rather than being stored.
         */
        fun hasSellingUnread(hasSellingUnread: Boolean?) = apply { this.hasSellingUnread = hasSellingUnread ?: DEFAULT_HAS_SELLING_UNREAD }
        fun hasBuyingUnread(hasBuyingUnread: Boolean?) = apply { this.hasBuyingUnread = hasBuyingUnread ?: DEFAULT_HAS_BUYING_UNREAD }
        fun notifications(notifications: List<InAppNotification>?) = apply { this.notifications = notifications ?: DEFAULT_NOTIFICATIONS }
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
    }

    companion object : Message.Companion<GetInboxNotificationsResponse> {
        @JvmField
        val DEFAULT_HAS_SELLING_UNREAD: Boolean = false
        @JvmField
        val DEFAULT_HAS_BUYING_UNREAD: Boolean = false
        @JvmField
        val DEFAULT_NOTIFICATIONS: List<InAppNotification> = emptyList()

        /**
         * Unknown fields are read only after the loop ends, once every unrecognized tag has been
         * consumed.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetInboxNotificationsResponse = Builder().apply {
            loop@ while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> break@loop
                    // If a tag repeats, the later value replaces the earlier one, so the last
                    // occurrence wins.
                    8 -> hasSellingUnread(protoUnmarshal.readBool())
                    16 -> hasBuyingUnread(protoUnmarshal.readBool())
                    // The list built so far is passed back in on each tag-26 occurrence.
                    26 -> notifications(protoUnmarshal.readRepeatedMessage(notifications, InAppNotification.Companion, true))
                    else -> protoUnmarshal.unknownField()
                }
            }
        }.unknownFields(protoUnmarshal.unknownFields()).build()

        fun with(block: Builder.() -> Unit): GetInboxNotificationsResponse = GetInboxNotificationsResponse().copy(block)

        fun decode(arr: ByteArray): GetInboxNotificationsResponse = protoUnmarshal(arr)
    }
}
