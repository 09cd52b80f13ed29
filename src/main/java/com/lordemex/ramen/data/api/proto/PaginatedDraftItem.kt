/*
 * Holds one entry of a paged list of draft items: id, name, image URL and last-update time. It
 * converts that entry to and from protocol buffer wire bytes. The four fields map to tags 10, 18,
 * 26 and 32 in protoMarshalImpl and protoUnmarshal, and to field numbers 1 through 4 in
 * protoSizeImpl. All three must change together or the size will not match the bytes written. Code
 * outside the class cannot change an instance; copy, with and decoding each build it through
 * Builder.
 */
package com.lordemex.ramen.data.api.proto

import java.io.IOException
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class PaginatedDraftItem : Message<PaginatedDraftItem>, Serializable {

    /**
     * draft_item_id
     */
    var draftItemId: String = ""
        private set

    /**
     * name: The draft item name
     */
    var name: String = ""
        private set

    /**
     * image_url: Image URL of the item
     */
    var imageUrl: String = ""
        private set

    /**
     * updated: Last time the item was updated
     */
    var updated: Long = DEFAULT_UPDATED
        private set

    /**
     * Holds the fields read under tags this class does not handle. They take part in equals and
     * hashCode and are written after the four known fields.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Builds from the current values, so only what the block assigns changes. For example, copy {
     * name = "x" } keeps the same id, image URL and updated time.
     */
    fun copy(block: Builder.() -> Unit): PaginatedDraftItem {
        return newBuilder().apply(block).build()
    }

    fun encode(): ByteArray {
        return protoMarshal()
    }

    override fun equals(other: Any?): Boolean {
        if (other !is PaginatedDraftItem) return false
        if (draftItemId != other.draftItemId) return false
        if (name != other.name) return false
        if (imageUrl != other.imageUrl) return false
        if (updated != other.updated) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    override val protoSize: Int get() = protoSizeImpl(this)

    override fun hashCode(): Int {
        var result = draftItemId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + updated.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun newBuilder(): Builder {
        return Builder()
            .draftItemId(draftItemId)
            .name(name)
            .imageUrl(imageUrl)
            .updated(updated)
            .unknownFields(unknownFields)
    }

    /**
     * Each field equal to its DEFAULT_ constant is left out. An item with an empty id, name and
     * image URL and an updated value of 0 writes only its unknown fields, and writes nothing when
     * it has none. Decoding gives the same values back because protoUnmarshal starts from "" and
     * 0L.
     */
    fun protoMarshalImpl(base: PaginatedDraftItem, protoMarshal: Marshaller) {
        if (base.draftItemId != DEFAULT_DRAFT_ITEM_ID) {
            protoMarshal.writeTag(10).writeString(base.draftItemId)
        }
        if (base.name != DEFAULT_NAME) {
            protoMarshal.writeTag(18).writeString(base.name)
        }
        if (base.imageUrl != DEFAULT_IMAGE_URL) {
            protoMarshal.writeTag(26).writeString(base.imageUrl)
        }
        if (base.updated != DEFAULT_UPDATED) {
            // Tag 32 is field 4 with wire type 0, a varint (4 shl 3 or 0), so updated is written
            // as an int64 varint and not as a length-delimited value like tags 10, 18 and 26.
            protoMarshal.writeTag(32).writeInt64(base.updated)
        }
        if (base.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(base.unknownFields)
        }
    }

    /**
     * All four known fields come from the argument, not from base, even where the argument holds
     * defaults. Only the unknown-field maps are combined, and on a shared key the argument's entry
     * overrides base's.
     */
    fun protoMergeImpl(base: PaginatedDraftItem, item: PaginatedDraftItem?): PaginatedDraftItem {
        if (item == null) return base
        return item.copy {
            unknownFields = base.unknownFields + item.unknownFields
        }
    }

    /**
     * Mirrors the conditions in protoMarshalImpl field by field, so a field that marshal skips
     * adds nothing here either. The unknown fields add their own size() values.
     */
    fun protoSizeImpl(base: PaginatedDraftItem): Int {
        var protoSize = 0
        if (base.draftItemId != DEFAULT_DRAFT_ITEM_ID) {
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(base.draftItemId)
        }
        if (base.name != DEFAULT_NAME) {
            protoSize += Sizer.tagSize(2) + Sizer.stringSize(base.name)
        }
        if (base.imageUrl != DEFAULT_IMAGE_URL) {
            protoSize += Sizer.tagSize(3) + Sizer.stringSize(base.imageUrl)
        }
        if (base.updated != DEFAULT_UPDATED) {
            protoSize += Sizer.tagSize(4) + Sizer.int64Size(base.updated)
        }
        base.unknownFields.forEach { protoSize += it.value.size() }
        return protoSize
    }

    override operator fun plus(item: PaginatedDraftItem?): PaginatedDraftItem {
        return protoMergeImpl(this, item)
    }

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(this, marshaller)
    }

    @Throws(IOException::class)
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PaginatedDraftItem = Companion.protoUnmarshal(protoUnmarshal)

    companion object : Message.Companion<PaginatedDraftItem> {

        @JvmField
        var DEFAULT_DRAFT_ITEM_ID: String = ""
        @JvmField
        var DEFAULT_NAME: String = ""
        @JvmField
        var DEFAULT_IMAGE_URL: String = ""
        // An updated value of 0 is treated as unset, so it is never written and decodes back to 0.
        const val DEFAULT_UPDATED: Long = 0L

        @JvmStatic
        @Throws(IOException::class)
        fun decode(arr: ByteArray): PaginatedDraftItem = protoUnmarshal(arr)

        fun with(block: Builder.() -> Unit): PaginatedDraftItem {
            return PaginatedDraftItem().copy(block)
        }

        @Throws(IOException::class)
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PaginatedDraftItem {
            var draftItemId = ""
            var name = ""
            var imageUrl = ""
            var updated = 0L

            // Reads one tag at a time, and the last value seen for a tag replaces any earlier one.
            // The loop ends only when readTag returns 0, and every other tag goes to unknownField.
            loop@ while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> break@loop
                    10 -> draftItemId = protoUnmarshal.readString()
                    18 -> name = protoUnmarshal.readString()
                    26 -> imageUrl = protoUnmarshal.readString()
                    32 -> updated = protoUnmarshal.readInt64()
                    else -> protoUnmarshal.unknownField()
                }
            }
            return Builder()
                .draftItemId(draftItemId)
                .name(name)
                .imageUrl(imageUrl)
                .updated(updated)
                .unknownFields(protoUnmarshal.unknownFields())
                .build()
        }
    }

    class Builder {

        var draftItemId: String = DEFAULT_DRAFT_ITEM_ID
        var name: String = DEFAULT_NAME
        var imageUrl: String = DEFAULT_IMAGE_URL
        var updated: Long = DEFAULT_UPDATED
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun build(): PaginatedDraftItem {
            return PaginatedDraftItem().also {
                it.draftItemId = this.draftItemId
                it.name = this.name
                it.imageUrl = this.imageUrl
                it.updated = this.updated
                it.unknownFields = this.unknownFields
            }
        }

        /**
         * Each nullable setter swaps null for the field's DEFAULT_ constant, so build never stores
         * null and updated(null) gives 0L.
         */
        fun draftItemId(draftItemId: String?) = this.apply { this.draftItemId = draftItemId ?: DEFAULT_DRAFT_ITEM_ID }

        fun imageUrl(imageUrl: String?) = this.apply { this.imageUrl = imageUrl ?: DEFAULT_IMAGE_URL }

        fun name(name: String?) = this.apply { this.name = name ?: DEFAULT_NAME }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = this.apply { this.unknownFields = unknownFields }

        fun updated(updated: Long?) = this.apply { this.updated = updated ?: DEFAULT_UPDATED }
    }
}
