/*
 * Holds a protobuf message with one string, categoryImage, at field 1 plus any unknown fields, and
 * converts it to and from wire bytes. The companion decoder collects tags into a Builder, which is
 * the only way to set the privately settable properties. encode, protoSize and plus go through the
 * extension functions at the end, whose marshal and size logic must skip the same fields.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * 各種 URL のテンプレート
 */
@Suppress("CanBeParameter", "DEPRECATION", "MemberVisibilityCanBePrivate")
class UrlTemplates : Message<UrlTemplates>, Serializable {
    companion object : Message.Companion<UrlTemplates> {
        @JvmField
        var DEFAULT_CATEGORY_IMAGE: String = ""

        /**
         * Tag 10 is field 1 with the length-delimited wire type. If the field repeats, the last
         * string read is kept, and if it is absent the local keeps its initial value.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UrlTemplates {
            var categoryImage: String = ""

            while (true) {
                when (protoUnmarshal.readTag()) {
                    10 -> categoryImage = protoUnmarshal.readString()
                    0 -> return UrlTemplates.Builder()
                    .categoryImage(categoryImage)
                    .unknownFields(protoUnmarshal.unknownFields())
                    .build()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        @JvmStatic
        fun decode(arr: ByteArray): UrlTemplates = protoUnmarshal(arr)

        fun with(block: UrlTemplates.Builder.() -> Unit): UrlTemplates = UrlTemplates().copy(block)
    }

    /**
     * カテゴリ画像取得
     */
    var categoryImage: String = ""
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    fun copy(block: UrlTemplates.Builder.() -> Unit): UrlTemplates = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean = other is UrlTemplates &&
            categoryImage == other.categoryImage &&
            unknownFields == other.unknownFields

    override fun hashCode(): Int {
        var result = categoryImage.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    fun newBuilder(): UrlTemplates.Builder = Builder().categoryImage(categoryImage).unknownFields(unknownFields)

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UrlTemplates = Companion.protoUnmarshal(protoUnmarshal)

    override val protoSize: Int
        get() = protoSizeImpl()

    override operator fun plus(other: UrlTemplates?): UrlTemplates = protoMergeImpl(other)

    class Builder {
        // The builder starts at DEFAULT_CATEGORY_IMAGE, and a null passed to categoryImage falls
        // back to it as well.
        var categoryImage: String = DEFAULT_CATEGORY_IMAGE

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun categoryImage(categoryImage: String?): Builder {
            this.categoryImage = categoryImage ?: DEFAULT_CATEGORY_IMAGE
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        fun build(): UrlTemplates {
            val result = UrlTemplates()
            result.categoryImage = categoryImage
            result.unknownFields = unknownFields
            return result
        }
    }

    fun UrlTemplates.protoMarshalImpl(protoMarshal: Marshaller): Unit {
        // Values equal to DEFAULT_CATEGORY_IMAGE are not written, so on decode they come back as
        // the default rather than being lost.
        if (categoryImage != UrlTemplates.DEFAULT_CATEGORY_IMAGE) {
            protoMarshal.writeTag(10).writeString(categoryImage)
        }

        if (!unknownFields.isEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    @Suppress("UNUSED_PARAMETER")
    fun UrlTemplates.protoSizeImpl(): Int {
        var protoSize = 0

        if (categoryImage != UrlTemplates.DEFAULT_CATEGORY_IMAGE) {
            // Must match protoMarshalImpl: one tag for field 1 plus Sizer.stringSize of the value.
            protoSize += Sizer.tagSize(1)
            protoSize += Sizer.stringSize(categoryImage)
        }

        for ((_, value) in unknownFields) {
            protoSize += value.size()
        }

        return protoSize
    }

    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun UrlTemplates.protoMergeImpl(plus: UrlTemplates?): UrlTemplates = plus?.copy {
        unknownFields = this@protoMergeImpl.unknownFields + plus.unknownFields
    } ?: this
}
