/*
 * Wraps a list of NotificationSetting messages as a protobuf request with a single repeated field,
 * built through Builder and decoded by the companion. Decoding gathers tag-10 entries into the
 * list until the unmarshaller returns tag 0, and keeps any other fields as unknownFields. Encoding
 * writes one tagged message per setting followed by the unknown fields, and protoSizeImpl counts
 * the same parts. copy, newBuilder and plus return new instances and leave this one unchanged.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class PutNotificationSettingRequest(
    val settings: List<NotificationSetting> = listOf(),
    val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message<PutNotificationSettingRequest>, Serializable {
    fun encode(): ByteArray = protoMarshal()

    fun newBuilder(): PutNotificationSettingRequest.Builder = PutNotificationSettingRequest.Builder()
        .settings(settings)
        .unknownFields(unknownFields)

    fun copy(block: PutNotificationSettingRequest.Builder.() -> Unit): PutNotificationSettingRequest
        = newBuilder()
    .apply(block)
    .build()

    /**
     * Merging appends rather than replaces, so a + b holds a's settings followed by b's.
     */
    override operator fun plus(request: PutNotificationSettingRequest?): PutNotificationSettingRequest =
        protoMergeImpl(request)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PutNotificationSettingRequest =
        Companion.protoUnmarshal(protoUnmarshal)

    override fun equals(other: Any?): Boolean =
        other is PutNotificationSettingRequest && settings == other.settings && unknownFields == other.unknownFields

    /**
     * Uses the same two values as equals. List equality depends on order, so the same settings in
     * another order make a different message.
     */
    override fun hashCode(): Int = settings.hashCode() * 31 + unknownFields.hashCode()

    class Builder {
        var settings: List<NotificationSetting> = DEFAULT_SETTINGS

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        // A null list falls back to DEFAULT_SETTINGS, so the built message never holds null.
        fun settings(settings: List<NotificationSetting>?) = apply { this.settings = settings ?: DEFAULT_SETTINGS }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build(): PutNotificationSettingRequest = PutNotificationSettingRequest(
            settings = settings ,
            unknownFields = unknownFields
        )
    }

    companion object : Message.Companion<PutNotificationSettingRequest> {
        @JvmStatic
        fun decode(arr: ByteArray): PutNotificationSettingRequest = protoUnmarshal(arr)

        /**
         * Starts from an empty request and applies the block to its Builder.
         */
        fun with(block: PutNotificationSettingRequest.Builder.() -> Unit): PutNotificationSettingRequest =
            PutNotificationSettingRequest().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PutNotificationSettingRequest {

            var settings: List<NotificationSetting> = emptyList()

            while(true) {
                val tag = protoUnmarshal.readTag()

                when(tag) {
                    0 -> return PutNotificationSettingRequest.Builder()
                        .settings(settings)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()

                    // 10 is field 1 with the length-delimited wire type. The list read so far is
                    // passed in, and the returned list replaces it.
                    10 -> settings = protoUnmarshal.readRepeatedMessage(
                        settings,
                        NotificationSetting.Companion,
                        true
                    )

                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        @JvmField
        val DEFAULT_SETTINGS: List<NotificationSetting> = listOf()
    }

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override val protoSize: Int get() = protoSizeImpl()

    fun PutNotificationSettingRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        if (settings.isNotEmpty()) {
            // Each element gets its own tag 10 rather than one shared tag, so 3 settings produce 3
            // tags, each followed by a message.
            settings.forEach { protoMarshal.writeTag(10).writeMessage(it) }
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // The result is built from the other message, with its settings and unknown fields appended.
    fun PutNotificationSettingRequest.protoMergeImpl(other: PutNotificationSettingRequest?): PutNotificationSettingRequest =
        other?.copy {
            // List + concatenates, so settings present on both sides appear twice and nothing is
            // removed.
            settings = this@protoMergeImpl.settings + other.settings
            // For a field number present in both maps, the argument's unknown field replaces this
            // one's.
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

    fun PutNotificationSettingRequest.protoSizeImpl(): Int {
        var protoSize = 0
        if (settings.isNotEmpty()) {
            // Counting one tag per element mirrors the forEach in protoMarshalImpl. For 3 settings
            // this adds tagSize(1) three times plus each message's size.
            protoSize += (Sizer.tagSize(1) * settings.size) + settings.sumBy { Sizer.messageSize(it) }
        }
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }
}
