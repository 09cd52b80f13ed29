/*
 * CheckoutBanner is a protobuf message with a banner type, a title, a subtitle, a URL, and any
 * fields the decoder did not recognise. Outside code cannot change its properties, so every change
 * goes through a Builder (newBuilder, copy or with), which builds a new instance. Sizing and
 * marshalling leave out each field that equals its companion default and write the known fields in
 * field-number order. The companion's protoUnmarshal reads tags until it gets 0. Known tags become
 * fields, and all other tags are kept in unknownFields so they can be written back out.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class CheckoutBanner : Message<CheckoutBanner>, Serializable {
    /**
     * Type.fromValue(0) gives TYPE_UNDEFINED, which is also DEFAULT_TYPE, so a fresh banner
     * encodes no type field.
     */
    var type: CheckoutBanner.Type = Type.fromValue(0)
        private set
    var title: AttributedString = AttributedString()
        private set
    var subtitle: AttributedString = AttributedString()
        private set
    var url: String = ""
        private set
    /**
     * Holds fields whose tags the decoder did not recognise. protoMarshalImpl writes them back
     * after the known fields.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    fun newBuilder(): Builder {
        // Every field, including unknownFields, is copied, so copy and merge keep unrecognised
        // data.
        return CheckoutBanner.Builder().type(this.type).title(this.title).subtitle(this.subtitle).url(this.url).unknownFields(this.unknownFields)
    }

    /**
     * The receiver is never modified. The block only changes the builder, and build returns a
     * separate instance.
     */
    fun copy(block: Builder.() -> Unit): CheckoutBanner {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    fun encode(): ByteArray {
        return protoMarshal()
    }

    // Unknown fields take part in equality and in the hash code.
    override fun equals(other: Any?): Boolean {
        if (other !is CheckoutBanner) {
            return false
        }
        return this.type == other.type && this.title == other.title && this.subtitle == other.subtitle && this.url == other.url &&
            this.unknownFields == other.unknownFields
    }

    /**
     * Uses the same five fields as equals, so equal banners hash the same.
     */
    override fun hashCode(): Int {
        var result = this.type.hashCode()
        result = result * 31 + this.title.hashCode()
        result = result * 31 + this.subtitle.hashCode()
        result = result * 31 + this.url.hashCode()
        return result * 31 + this.unknownFields.hashCode()
    }

    /**
     * Must check exactly the same conditions as protoMarshalImpl, or the reported size will not
     * match the bytes written. For example, a banner whose only non-default field is type
     * TYPE_QUADPAY gives tagSize(1) + enumSize, which is two bytes with protobuf varints.
     */
    fun protoSizeImpl(self: CheckoutBanner): Int {
        var size: Int = 0
        if (self.type != CheckoutBanner.DEFAULT_TYPE) {
            size = 0 + (Sizer.tagSize(1) + Sizer.enumSize(self.type))
        }

        if (self.title != CheckoutBanner.DEFAULT_TITLE) {
            size += Sizer.tagSize(2) + Sizer.messageSize(self.title)
        }

        if (self.subtitle != CheckoutBanner.DEFAULT_SUBTITLE) {
            size += Sizer.tagSize(3) + Sizer.messageSize(self.subtitle)
        }

        if (self.url != CheckoutBanner.DEFAULT_URL) {
            size += Sizer.tagSize(4) + Sizer.stringSize(self.url)
        }

        // Each unknown field reports its own size.
        for (entry in self.unknownFields.entries) {
            size += entry.value.size()
        }

        return size
    }

    /**
     * Each tag is the field number shifted left by 3, ORed with the wire type. Field 1 is a varint
     * (1<<3|0 = 8), and fields 2 to 4 are length-delimited (4<<3|2 = 34).
     */
    fun protoMarshalImpl(self: CheckoutBanner, protoMarshal: Marshaller) {
        if (self.type != CheckoutBanner.DEFAULT_TYPE) {
            protoMarshal.writeTag(8).writeEnum(self.type)
        }

        if (self.title != CheckoutBanner.DEFAULT_TITLE) {
            protoMarshal.writeTag(18).writeMessage(self.title)
        }

        if (self.subtitle != CheckoutBanner.DEFAULT_SUBTITLE) {
            protoMarshal.writeTag(26).writeMessage(self.subtitle)
        }

        if (self.url != CheckoutBanner.DEFAULT_URL) {
            protoMarshal.writeTag(34).writeString(self.url)
        }

        if (self.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(self.unknownFields)
        }
    }

    // Scalar fields come from banner; message fields and unknown fields are merged.
    fun protoMergeImpl(self: CheckoutBanner, banner: CheckoutBanner?): CheckoutBanner {
        // A null argument returns self unchanged. Otherwise the result starts from banner, so
        // banner's type and url win even when they are defaults: self.url "a" merged with
        // banner.url "" gives "". For unknown fields that share a key, banner's entry replaces
        // self's.
        return if (banner == null) self else banner.copy {
            // The title and subtitle are combined with AttributedString's own plus instead of
            // being replaced.
            title = self.title.plus(banner.title)
            subtitle = self.subtitle.plus(banner.subtitle)
            unknownFields = self.unknownFields + banner.unknownFields
        }
    }

    override operator fun plus(other: CheckoutBanner?): CheckoutBanner {
        return protoMergeImpl(this, other)
    }

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(this, marshaller)
    }

    override val protoSize: Int
        get() = protoSizeImpl(this)

    /**
     * The receiver's contents are ignored. A new banner is decoded through the companion.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CheckoutBanner {
        return CheckoutBanner.Companion.protoUnmarshal(protoUnmarshal)
    }

    /**
     * Starts with the companion defaults. The nullable setters turn null into the default, so
     * build never sees a null field.
     */
    class Builder {
        var type: CheckoutBanner.Type = CheckoutBanner.DEFAULT_TYPE
        var title: AttributedString = CheckoutBanner.DEFAULT_TITLE
        var subtitle: AttributedString = CheckoutBanner.DEFAULT_SUBTITLE
        var url: String = CheckoutBanner.DEFAULT_URL
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun type(type: CheckoutBanner.Type?): Builder {
            this.type = type ?: CheckoutBanner.DEFAULT_TYPE
            return this
        }

        fun title(title: AttributedString?): Builder {
            this.title = title ?: CheckoutBanner.DEFAULT_TITLE
            return this
        }

        fun subtitle(subtitle: AttributedString?): Builder {
            this.subtitle = subtitle ?: CheckoutBanner.DEFAULT_SUBTITLE
            return this
        }

        fun url(url: String?): Builder {
            this.url = url ?: CheckoutBanner.DEFAULT_URL
            return this
        }

        /**
         * The map is stored as given and is not merged with an earlier one.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        /**
         * Each call creates a new banner, so one builder can produce several instances.
         */
        fun build(): CheckoutBanner {
            val banner = CheckoutBanner()
            banner.type = type
            banner.title = title
            banner.subtitle = subtitle
            banner.url = url
            banner.unknownFields = unknownFields
            return banner
        }
    }

    /**
     * value is the number written on the wire for this constant.
     */
    enum class Type(override val value: Int) : Message.Enum {
        TYPE_UNDEFINED(0),
        TYPE_QUADPAY(1);

        override fun toString(): String {
            return this.name
        }

        companion object : Message.Enum.Companion<CheckoutBanner.Type> {
            @JvmStatic
            override fun fromValue(value: Int): CheckoutBanner.Type {
                // Any number other than 0 or 1, for example 7, becomes TYPE_UNDEFINED. Because
                // that is the default, re-encoding then leaves the type field out.
                return when (value) {
                    0 -> CheckoutBanner.Type.TYPE_UNDEFINED
                    1 -> CheckoutBanner.Type.TYPE_QUADPAY
                    else -> CheckoutBanner.Type.TYPE_UNDEFINED
                }
            }

            @JvmStatic
            fun fromName(name: String): CheckoutBanner.Type {
                // Matching is exact and case-sensitive. Any other name falls back to
                // TYPE_UNDEFINED.
                return when (name) {
                    "TYPE_UNDEFINED" -> CheckoutBanner.Type.TYPE_UNDEFINED
                    "TYPE_QUADPAY" -> CheckoutBanner.Type.TYPE_QUADPAY
                    else -> CheckoutBanner.Type.TYPE_UNDEFINED
                }
            }
        }
    }

    /**
     * These defaults decide which fields the sizer and marshaller skip, and they are the Builder's
     * starting values.
     */
    companion object : Message.Companion<CheckoutBanner> {
        @JvmField
        val DEFAULT_TYPE: CheckoutBanner.Type = CheckoutBanner.Type.fromValue(0)
        @JvmField
        val DEFAULT_TITLE: AttributedString = AttributedString()
        @JvmField
        val DEFAULT_SUBTITLE: AttributedString = AttributedString()
        @JvmField
        var DEFAULT_URL: String = ""

        @JvmStatic
        fun decode(arr: ByteArray): CheckoutBanner {
            return this.protoUnmarshal(arr)
        }

        /**
         * The block is applied to an instance that has every field at its default.
         */
        fun with(block: CheckoutBanner.Builder.() -> Unit): CheckoutBanner {
            return CheckoutBanner().copy(block)
        }

        /**
         * Local variables start at the defaults, so fields missing from the input keep their
         * default values.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CheckoutBanner {
            var type: CheckoutBanner.Type = CheckoutBanner.Type.fromValue(0)
            var title: AttributedString = AttributedString()
            var subtitle: AttributedString = AttributedString()
            var url: String = ""

            while (true) {
                // A readTag result of 0 ends the loop and builds the result. If a tag appears
                // twice, the later value replaces the earlier one; for example, two url fields
                // leave the second. Repeated title or subtitle messages are also replaced, not
                // merged.
                when (protoUnmarshal.readTag()) {
                    0 -> return CheckoutBanner.Builder().type(type).title(title).subtitle(subtitle).url(url).unknownFields(protoUnmarshal.unknownFields()).build()
                    8 -> type = protoUnmarshal.readEnum(CheckoutBanner.Type.Companion)
                    18 -> title = protoUnmarshal.readMessage(AttributedString.Companion)
                    26 -> subtitle = protoUnmarshal.readMessage(AttributedString.Companion)
                    34 -> url = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
