/*
 * Holds a protobuf message with three string fields plus any unrecognized fields, and converts it
 * to and from the wire format. Fields can only be set from outside through Builder, reached via
 * newBuilder, copy or the companion's with. Decoding in the companion reads tags until readTag
 * returns 0 and then builds the message. Encoding and size calculation skip every field equal to
 * its DEFAULT_ value, and both follow the same rule.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class DisplaySkuInfo : Message<DisplaySkuInfo>, Serializable {

    var icon: String = ""
        private set
    var message: String = ""
        private set

    var skuGroupTitle: String = ""
        private set

    /**
     * Holds fields that decoding did not recognize, keyed by number; marshalling writes them back
     * and merging combines them.
     */
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    fun encode(): ByteArray = protoMarshal()

    fun copy(block: Builder.() -> Unit): DisplaySkuInfo {
        return newBuilder().apply(block).build()
    }

    fun newBuilder(): Builder {
        return Builder().icon(icon).message(message).skuGroupTitle(skuGroupTitle).unknownFields(unknownFields)
    }

    override fun equals(other: Any?): Boolean {
        return other is DisplaySkuInfo &&
            icon == other.icon &&
            message == other.message &&
            skuGroupTitle == other.skuGroupTitle &&
            unknownFields == other.unknownFields
    }

    /**
     * Mixes the same four values that equals compares, so equal messages get equal hashes.
     */
    override fun hashCode(): Int {
        var result = 0
        result = result * 31 + icon.hashCode()
        result = result * 31 + message.hashCode()
        result = result * 31 + skuGroupTitle.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    override val protoSize: Int get() = protoSizeImpl(this)

    override fun protoMarshal(): ByteArray = super.protoMarshal()

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(this, marshaller)
    }

    override fun protoUnmarshal(inputStream: InputStream): DisplaySkuInfo = super.protoUnmarshal(inputStream)

    override fun protoUnmarshal(arr: ByteArray): DisplaySkuInfo = super.protoUnmarshal(arr)

    /**
     * Ignores the receiver's state and returns a new message decoded by the companion.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): DisplaySkuInfo = Companion.protoUnmarshal(protoUnmarshal)

    override operator fun plus(info: DisplaySkuInfo?): DisplaySkuInfo = protoMergeImpl(this, info)

    companion object : Message.Companion<DisplaySkuInfo> {
        // These defaults are mutable; changing one alters both the Builder's starting values and
        // which values encoding skips.
        @JvmField
        var DEFAULT_ICON: String = ""

        @JvmField
        var DEFAULT_MESSAGE: String = ""

        @JvmField
        var DEFAULT_SKU_GROUP_TITLE: String = ""

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): DisplaySkuInfo {
            var icon = ""
            var message = ""

            var skuGroupTitle = ""
            while (true) {
                // Each tag is the field number times 8 plus wire type 2 for strings, so field 1 is
                // tag 10, field 2 is 18 and field 3 is 26.
                when (protoUnmarshal.readTag()) {
                    // A 0 tag ends the loop; values not read keep their initial values.
                    0 -> {
                        return Builder().icon(icon).message(message).skuGroupTitle(skuGroupTitle)
                            .unknownFields(protoUnmarshal.unknownFields()).build()
                    }
                    1 * 8 + 2 -> icon = protoUnmarshal.readString()
                    2 * 8 + 2 -> message = protoUnmarshal.readString()

                    // Any other tag goes to unknownField, and the collected unknownFields() are
                    // attached when the message is built.
                    3 * 8 + 2 -> skuGroupTitle = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        @JvmStatic
        fun decode(arr: ByteArray): DisplaySkuInfo {
            return protoUnmarshal(arr)
        }

        fun with(block: Builder.() -> Unit): DisplaySkuInfo {
            // Starts from a new message, so any field the block leaves unset keeps its default.
            return DisplaySkuInfo().copy(block)
        }
    }

    /**
     * Builder of [DisplaySkuInfo].
     */
    class Builder {
        var icon: String = DEFAULT_ICON

        var message: String = DEFAULT_MESSAGE

        var skuGroupTitle: String = DEFAULT_SKU_GROUP_TITLE

        var unknownFields: Map<Int, UnknownField> = mapOf()

        fun build(): DisplaySkuInfo {
            return DisplaySkuInfo().also {
                it.icon = this.icon
                it.message = this.message
                it.skuGroupTitle = this.skuGroupTitle
                it.unknownFields = this.unknownFields
            }
        }

        /**
         * A null argument resets the field to its default, so null is never stored.
         */
        fun icon(icon: String?) = apply { this.icon = icon ?: DEFAULT_ICON }

        fun message(message: String?) = apply { this.message = message ?: DEFAULT_MESSAGE }

        fun skuGroupTitle(skuGroupTitle: String?) = apply { this.skuGroupTitle = skuGroupTitle ?: DEFAULT_SKU_GROUP_TITLE }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
    }

    // The merge result is the other message with its unknown fields merged in, or the receiver when there is none.
    fun protoMergeImpl(receiver: DisplaySkuInfo, info: DisplaySkuInfo?): DisplaySkuInfo {
        // Known fields come only from info; for example, a receiver icon "a" merged with an info
        // whose icon is at its default gives a result with the default icon. On a key present in
        // both unknown field maps, the entry from info wins.
        return info?.let {
            info.copy {
                unknownFields = receiver.unknownFields + info.unknownFields
            }
        } ?: receiver
    }

    fun protoMarshalImpl(receiver: DisplaySkuInfo, protoMarshal: Marshaller) {
        // Fields equal to their defaults are left out, which is why the size calculation below
        // skips the same cases.
        if (receiver.icon != (DisplaySkuInfo.DEFAULT_ICON))
            protoMarshal.writeTag(10).writeString(receiver.icon)
        if (receiver.message != (DisplaySkuInfo.DEFAULT_MESSAGE))
            protoMarshal.writeTag(18).writeString(receiver.message)

        if (receiver.skuGroupTitle != (DisplaySkuInfo.DEFAULT_SKU_GROUP_TITLE))
            protoMarshal.writeTag(26).writeString(receiver.skuGroupTitle)
        if (receiver.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(receiver.unknownFields)
        }
    }

    fun protoSizeImpl(receiver: DisplaySkuInfo): Int {
        var protoSize = 0
        if (receiver.icon != (DisplaySkuInfo.DEFAULT_ICON))
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(receiver.icon)
        if (receiver.message != (DisplaySkuInfo.DEFAULT_MESSAGE))
            protoSize += Sizer.tagSize(2) + Sizer.stringSize(receiver.message)

        if (receiver.skuGroupTitle != (DisplaySkuInfo.DEFAULT_SKU_GROUP_TITLE))
            protoSize += Sizer.tagSize(3) + Sizer.stringSize(receiver.skuGroupTitle)

        // Unknown fields count their own encoded size, with no extra tag added here.
        for ((_, value) in receiver.unknownFields) {
            protoSize += value.size()
        }
        return protoSize
    }
}
