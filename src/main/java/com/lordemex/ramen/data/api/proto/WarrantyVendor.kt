/*
 * Holds a vendor's four text fields as an immutable protobuf message and converts it to and from
 * the protobuf wire format. Instances come only from Builder, whether directly, through copy or
 * with, or through the companion's protoUnmarshal, which reads tags into a Builder.
 * protoMarshalImpl and protoSizeImpl must walk the same fields under the same conditions, because
 * a field equal to its default is neither written nor counted.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class WarrantyVendor : Message<WarrantyVendor>, Serializable {
    var name: String = ""
        private set
    var iconUrl: String = ""
        private set
    var smallIconUrl: String = ""
        private set
    var url: String = ""
        private set
    /**
     * Keyed by field number; it is filled from the Unmarshaller on decode and written back by
     * protoMarshalImpl, so unrecognised tags survive a decode and re-encode.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Starts from a Builder preloaded with every current value, so block only sets what changes;
     * the receiver itself is not modified.
     */
    fun copy(block: Builder.() -> Unit): WarrantyVendor = newBuilder().also(block).build()

    fun encode(): ByteArray = protoMarshal()

    /**
     * Unknown fields take part, so two vendors with equal text fields but different retained
     * unknown data compare unequal; hashCode mixes the same five values to stay consistent with
     * this.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is WarrantyVendor) return false
        return name == other.name &&
                iconUrl == other.iconUrl &&
                smallIconUrl == other.smallIconUrl &&
                url == other.url &&
                unknownFields == other.unknownFields
    }

    override val protoSize: Int get() = protoSizeImpl(this)

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + iconUrl.hashCode()
        result = 31 * result + smallIconUrl.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun newBuilder(): Builder = Builder()
        .name(name)
        .iconUrl(iconUrl)
        .smallIconUrl(smallIconUrl)
        .url(url)
        .unknownFields(unknownFields)

    override fun protoMarshal(m: Marshaller) {
        protoMarshalImpl(this, m)
    }

    /**
     * Ignores this instance and decodes a fresh one through the companion.
     */
    override fun protoUnmarshal(u: Unmarshaller): WarrantyVendor = Companion.protoUnmarshal(u)

    override operator fun plus(other: WarrantyVendor?) = protoMergeImpl(this, other)

    /**
     * Each tag is the field number shifted left three bits plus wire type 2 for length-delimited
     * strings, so field 3 gives 3 shl 3 or 2 = 26. Fields equal to their empty-string default are
     * skipped, and decoding then yields that same default.
     */
    fun protoMarshalImpl(message: WarrantyVendor, marshaller: Marshaller) {
        if (message.name != DEFAULT_NAME) {
            marshaller.writeTag(10).writeString(message.name)
        }
        if (message.iconUrl != DEFAULT_ICON_URL) {
            marshaller.writeTag(18).writeString(message.iconUrl)
        }
        if (message.smallIconUrl != DEFAULT_SMALL_ICON_URL) {
            marshaller.writeTag(26).writeString(message.smallIconUrl)
        }
        if (message.url != DEFAULT_URL) {
            marshaller.writeTag(34).writeString(message.url)
        }
        if (message.unknownFields.isNotEmpty()) {
            marshaller.writeUnknownFields(message.unknownFields)
        }
    }

    // The result is a copy of other whose unknown fields are merged with target's.
    fun protoMergeImpl(target: WarrantyVendor, other: WarrantyVendor?): WarrantyVendor =
        other?.copy { unknownFields = target.unknownFields + other.unknownFields }
            ?: target

    /**
     * Must mirror protoMarshalImpl field for field, or the size will disagree with the bytes
     * actually produced.
     */
    fun protoSizeImpl(message: WarrantyVendor): Int {
        var size = 0
        if (message.name != DEFAULT_NAME) {
            size += Sizer.tagSize(1)
            size += Sizer.stringSize(message.name)
        }
        if (message.iconUrl != DEFAULT_ICON_URL) {
            size += Sizer.tagSize(2)
            size += Sizer.stringSize(message.iconUrl)
        }
        if (message.smallIconUrl != DEFAULT_SMALL_ICON_URL) {
            size += Sizer.tagSize(3)
            size += Sizer.stringSize(message.smallIconUrl)
        }
        if (message.url != DEFAULT_URL) {
            size += Sizer.tagSize(4)
            size += Sizer.stringSize(message.url)
        }
        // Unknown fields add their own encoded sizes, matching the writeUnknownFields call in
        // protoMarshalImpl.
        return size + message.unknownFields.values.sumOf { it.size() }
    }

    class Builder {
        var name: String = DEFAULT_NAME
        var iconUrl: String = DEFAULT_ICON_URL
        var smallIconUrl: String = DEFAULT_SMALL_ICON_URL
        var url: String = DEFAULT_URL
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * A null argument resets the field to its default instead of being stored, and the other
         * three string setters work the same way.
         */
        fun name(name: String?): Builder = apply {
            this.name = name ?: DEFAULT_NAME
        }

        fun iconUrl(iconUrl: String?): Builder = apply {
            this.iconUrl = iconUrl ?: DEFAULT_ICON_URL
        }

        fun smallIconUrl(smallIconUrl: String?): Builder = apply {
            this.smallIconUrl = smallIconUrl ?: DEFAULT_SMALL_ICON_URL
        }

        fun url(url: String?): Builder = apply {
            this.url = url ?: DEFAULT_URL
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
            this.unknownFields = unknownFields
        }

        /**
         * Passes the builder's map to the new message as it is; the message's private setters can
         * be reached here because Builder is nested in the class.
         */
        fun build() = WarrantyVendor().also {
            it.name = name
            it.iconUrl = iconUrl
            it.smallIconUrl = smallIconUrl
            it.url = url
            it.unknownFields = unknownFields
        }
    }

    companion object : Message.Companion<WarrantyVendor> {
        @JvmField
        val DEFAULT_NAME: String = ""
        @JvmField
        val DEFAULT_ICON_URL: String = ""
        @JvmField
        val DEFAULT_SMALL_ICON_URL: String = ""
        @JvmField
        val DEFAULT_URL: String = ""

        /**
         * Builds from a default instance, so any field that block leaves unset keeps its empty
         * default.
         */
        fun with(block: WarrantyVendor.Builder.() -> Unit) = WarrantyVendor().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): WarrantyVendor = protoUnmarshal(arr)

        /**
         * Reads tags until readTag returns 0; a repeated tag lets the later value win, because
         * each setter overwrites. Any other tag goes to u.unknownField(), and the map collected
         * that way is read with u.unknownFields() after the loop and before build().
         */
        override fun protoUnmarshal(u: Unmarshaller): WarrantyVendor = Builder().apply {
            loop@ while (true) {
                when (u.readTag()) {
                    0 -> return@apply
                    10 -> name(u.readString())
                    18 -> iconUrl(u.readString())
                    26 -> smallIconUrl(u.readString())
                    34 -> url(u.readString())
                    else -> u.unknownField()
                }
            }
        }.unknownFields(u.unknownFields()).build()
    }
}
