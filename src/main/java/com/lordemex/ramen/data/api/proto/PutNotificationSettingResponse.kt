/*
 * Holds a protobuf response with a repeated list of NotificationSetting messages in field 1 plus
 * any unknown fields, and converts it to and from the wire format. Values are set only through
 * Builder: fresh via with, or seeded from an instance via newBuilder and copy. The companion's
 * protoUnmarshal decodes, protoMarshalImpl encodes, and protoSizeImpl counts the bytes the encoder
 * writes; plus merges two instances.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * PutNotificationSettingResponse
 */
class PutNotificationSettingResponse : Message<PutNotificationSettingResponse>, Serializable {
    var settings: List<NotificationSetting> = DEFAULT_SETTINGS
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    class Builder {
        var settings: List<NotificationSetting> = DEFAULT_SETTINGS
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun settings(settings: List<NotificationSetting>?) = apply {
            // A null list falls back to DEFAULT_SETTINGS, so a built instance never holds null
            // settings.
            this.settings = settings ?: DEFAULT_SETTINGS
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
            this.unknownFields = unknownFields
        }

        /** Build a new instance. */
        fun build() = PutNotificationSettingResponse().also {
            it.settings = settings
            it.unknownFields = unknownFields
        }
    }

    /**
     * Seeds a builder with this instance's values, lets the block override some, and builds a new
     * instance; the receiver is left unchanged.
     */
    fun copy(block: Builder.() -> Unit): PutNotificationSettingResponse = newBuilder().also(block).build()

    fun newBuilder(): Builder = Builder().also {
        it.settings(settings)
        it.unknownFields(unknownFields)
    }

    override operator fun plus(other: PutNotificationSettingResponse?): PutNotificationSettingResponse = protoMergeImpl(other)

    companion object : Message.Companion<PutNotificationSettingResponse> {
        @JvmField val DEFAULT_SETTINGS: List<NotificationSetting> = emptyList()

        /** Decode a [PutNotificationSettingResponse] from the [arr]. */
        @JvmStatic
        fun decode(arr: ByteArray): PutNotificationSettingResponse = protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PutNotificationSettingResponse {
            var settings: List<NotificationSetting> = emptyList()
            while (true) {
                // A tag of 0 ends the loop and builds from the settings collected so far plus the
                // fields the unmarshaller kept as unknown; tag 10 is field 1 with the
                // length-delimited wire type, and other tags go to unknownField.
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder().settings(settings).unknownFields(protoUnmarshal.unknownFields()).build()
                    // Each field-1 record passes the list gathered so far back into
                    // readRepeatedMessage, so repeated occurrences build up one list.
                    10 -> settings = protoUnmarshal.readRepeatedMessage(settings, NotificationSetting.Companion, true)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        /** Build a new instance. */
        fun with(block: Builder.() -> Unit): PutNotificationSettingResponse = Builder().also(block).build()
    }

    /** Encode the current instance to a byte array. */
    fun encode(): ByteArray = protoMarshal()

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PutNotificationSettingResponse = Companion.protoUnmarshal(protoUnmarshal)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override val protoSize: Int
        get() = protoSizeImpl()

    fun PutNotificationSettingResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        if (settings.isNotEmpty()) {
            // Each setting gets its own tag 10 followed by the encoded message; an empty list
            // writes nothing.
            settings.forEach { protoMarshal.writeTag(10).writeMessage(it) }
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * A null other returns this; otherwise lists join with this instance's first, so [a, b] plus
     * [c] gives [a, b, c], and an unknown field of other replaces one of this with the same
     * number.
     */
    fun PutNotificationSettingResponse.protoMergeImpl(other: PutNotificationSettingResponse?): PutNotificationSettingResponse =
            other?.copy {
                settings = this@protoMergeImpl.settings + other.settings
                unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
            } ?: this

    fun PutNotificationSettingResponse.protoSizeImpl(): Int {
        var protoSize = 0
        if (settings.isNotEmpty()) {
            // One tag per element plus each message's size: three settings add three tag sizes and
            // three message sizes.
            protoSize += Sizer.tagSize(1) * settings.size + settings.sumBy { Sizer.messageSize(it) }
        }
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    override fun equals(other: Any?): Boolean =
            other is PutNotificationSettingResponse &&
                    other.settings == settings &&
                    other.unknownFields == unknownFields

    /**
     * Combines the same two properties equals compares, so equal instances hash alike.
     */
    override fun hashCode(): Int = 31 * settings.hashCode() + unknownFields.hashCode()
}
