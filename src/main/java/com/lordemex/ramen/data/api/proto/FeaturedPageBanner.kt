/*
 * Holds one banner as an immutable protobuf message with an image URL, a page id, a width and a
 * height, and keeps any unrecognised fields so they survive a decode and re-encode. Values change
 * only through Builder: newBuilder and copy seed it from an existing instance, and build writes
 * the private setters. Encoding writes the fields in field-number order and skips any field equal
 * to its default. protoSize applies the same default checks, so the size it reports matches what
 * protoMarshalImpl writes. The companion reads tags until the end marker and then assembles the
 * result through Builder.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class FeaturedPageBanner : Message<FeaturedPageBanner>, Serializable {

    /**
     * The private setters leave Builder.build as the only writer after construction, so an
     * instance handed around is not altered in place.
     */
    var imageUrl: String = DEFAULT_IMAGE_URL
        private set

    var pageId: String = DEFAULT_PAGE_ID
        private set

    var width: Int = DEFAULT_WIDTH
        private set

    var height: Int = DEFAULT_HEIGHT
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    fun FeaturedPageBanner.protoMarshalImpl(protoMarshal: Marshaller) {
        // Tag 10 is field 1 with wire type 2 (length-delimited); a value equal to the default is
        // omitted, so an empty URL produces no bytes at all.
        if (imageUrl != DEFAULT_IMAGE_URL) {
            protoMarshal.writeTag(10).writeString(imageUrl)
        }

        if (pageId != DEFAULT_PAGE_ID) {
            protoMarshal.writeTag(18).writeString(pageId)
        }

        // Tags 24 and 32 are fields 3 and 4 with wire type 0 (varint), so a width or height of 0
        // is never written and decodes back as the default.
        if (width != DEFAULT_WIDTH) {
            protoMarshal.writeTag(24).writeInt32(width)
        }

        if (height != DEFAULT_HEIGHT) {
            protoMarshal.writeTag(32).writeInt32(height)
        }

        // Unknown fields are written after the known ones, so bytes this class could not interpret
        // are passed on unchanged.
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    override operator fun plus(other: FeaturedPageBanner?): FeaturedPageBanner = protoMergeImpl(other)

    // Takes the other message's fields and joins the unknown fields of both
    fun FeaturedPageBanner.protoMergeImpl(other: FeaturedPageBanner?): FeaturedPageBanner {
        // A null other returns this unchanged. Otherwise every known field is taken from other,
        // even when other holds a default, and map plus keeps other's entry when both messages
        // have an unknown field under the same key.
        return other?.let {
            it.copy {
                unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
            }
        } ?: this
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    fun FeaturedPageBanner.protoSizeImpl(): Int {
        var size = 0

        // Each branch must mirror the matching check in protoMarshalImpl. For example, width 300
        // adds tagSize(3) plus int32Size(300), and the varint for 300 takes two bytes.
        if (imageUrl != DEFAULT_IMAGE_URL) {
            size += Sizer.tagSize(1) + Sizer.stringSize(imageUrl)
        }

        if (pageId != DEFAULT_PAGE_ID) {
            size += Sizer.tagSize(2) + Sizer.stringSize(pageId)
        }

        if (width != DEFAULT_WIDTH) {
            size += Sizer.tagSize(3) + Sizer.int32Size(width)
        }

        if (height != DEFAULT_HEIGHT) {
            size += Sizer.tagSize(4) + Sizer.int32Size(height)
        }

        for ((_, value) in unknownFields) {
            size += value.size()
        }

        return size
    }

    /**
     * The block edits a fresh Builder seeded from this instance, so the receiver itself is left
     * unchanged.
     */
    fun copy(block: Builder.() -> Unit): FeaturedPageBanner = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): FeaturedPageBanner = Companion.protoUnmarshal(protoUnmarshal)

    fun newBuilder(): Builder = Builder().imageUrl(imageUrl).pageId(pageId).width(width).height(height).unknownFields(unknownFields)

    /**
     * All five properties are compared, including unknownFields, so two banners differing only in
     * unrecognised data are not equal.
     */
    override fun equals(other: Any?): Boolean =
        other is FeaturedPageBanner && imageUrl == other.imageUrl && pageId == other.pageId && width == other.width && height == other.height && unknownFields == other.unknownFields

    /**
     * The hash folds the same five properties with a factor of 31, which keeps equal messages
     * hashing alike.
     */
    override fun hashCode(): Int =
        (((imageUrl.hashCode() * 31 + pageId.hashCode()) * 31 + width.hashCode()) * 31 + height.hashCode()) * 31 + unknownFields.hashCode()

    class Builder {

        var imageUrl: String = DEFAULT_IMAGE_URL

        var pageId: String = DEFAULT_PAGE_ID

        var width: Int = DEFAULT_WIDTH

        var height: Int = DEFAULT_HEIGHT

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        // Each setter accepts null and stores the default in that case, so passing null clears a
        // field.
        fun imageUrl(imageUrl: String?) = apply {
            this.imageUrl = imageUrl ?: DEFAULT_IMAGE_URL
        }

        fun pageId(pageId: String?) = apply {
            this.pageId = pageId ?: DEFAULT_PAGE_ID
        }

        fun width(width: Int?) = apply {
            this.width = width ?: DEFAULT_WIDTH
        }

        fun height(height: Int?) = apply {
            this.height = height ?: DEFAULT_HEIGHT
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
            this.unknownFields = unknownFields
        }

        fun build(): FeaturedPageBanner {
            val banner = FeaturedPageBanner()
            banner.imageUrl = imageUrl
            banner.pageId = pageId
            banner.width = width
            banner.height = height
            banner.unknownFields = unknownFields
            return banner
        }
    }

    companion object : Message.Companion<FeaturedPageBanner> {
        @JvmField
        val DEFAULT_IMAGE_URL = ""

        @JvmField
        val DEFAULT_PAGE_ID = ""

        @JvmField
        val DEFAULT_WIDTH = 0

        @JvmField
        val DEFAULT_HEIGHT = 0

        @JvmStatic
        fun decode(arr: ByteArray): FeaturedPageBanner = protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): FeaturedPageBanner {
            var imageUrl = DEFAULT_IMAGE_URL
            var pageId = DEFAULT_PAGE_ID
            var width = DEFAULT_WIDTH
            var height = DEFAULT_HEIGHT

            while (true) {
                // A repeated known tag overwrites the earlier local, so the last occurrence wins.
                // Other tags go to unknownField.
                when (protoUnmarshal.readTag()) {
                    // A zero tag marks the end of input. The unknown fields the unmarshaller
                    // gathered are attached to the result here.
                    0 -> return Builder().imageUrl(imageUrl).pageId(pageId).width(width).height(height).unknownFields(protoUnmarshal.unknownFields()).build()
                    10 -> imageUrl = protoUnmarshal.readString()
                    18 -> pageId = protoUnmarshal.readString()
                    24 -> width = protoUnmarshal.readInt32()
                    32 -> height = protoUnmarshal.readInt32()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        /**
         * Starts from an all-default instance, so any field the block does not set keeps its
         * default.
         */
        fun with(block: Builder.() -> Unit) = FeaturedPageBanner().copy(block)
    }
}
