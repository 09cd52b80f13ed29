/*
 * Holds one review record as an immutable protobuf message with five scalar fields plus any fields
 * the decoder did not recognise. Values are set only through Builder, which build() copies into a
 * fresh instance, and newBuilder() and copy() use it to derive changed copies. Encoding writes a
 * field only when it differs from its default, and protoSizeImpl skips exactly the same fields so
 * the reported size matches the bytes written. The companion decodes by reading tags until it gets
 * 0, then hands the collected values to a Builder.
 */
package com.lordemex.ramen.data.api.proto

import java.io.IOException
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class HomeStoreReview : Message<HomeStoreReview>, Serializable {
    /**
     * Setters are private, so after build() the values change only by making a new instance
     * through copy() or newBuilder().
     */
    var title: String = ""
        private set
    var content: String = ""
        private set
    var rating: Int = 0
        private set
    var posted: Long = 0L
        private set
    var note: String = ""
        private set
    /**
     * Collects fields with tags the decoder did not recognise; they are passed to
     * writeUnknownFields on encode and counted in protoSize.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Two messages whose known fields match but whose unknown fields differ are not equal.
     */
    override fun equals(other: Any?): Boolean =
        other is HomeStoreReview &&
            title == other.title &&
            content == other.content &&
            rating == other.rating &&
            posted == other.posted &&
            note == other.note &&
            unknownFields == other.unknownFields

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = result * 31 + content.hashCode()
        result = result * 31 + rating.hashCode()
        result = result * 31 + posted.hashCode()
        result = result * 31 + note.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    fun encode(): ByteArray = protoMarshal()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * Each tag is the field number shifted left by three plus the wire type: 10 is field 1 with
     * type 2 (length-delimited string), and 24 is field 3 with type 0 (varint). A field holding
     * its default, such as rating 0, writes nothing, so a decoder sees it as absent and restores
     * the default.
     */
    fun HomeStoreReview.protoMarshalImpl(protoMarshal: Marshaller) {
        if (title != DEFAULT_TITLE) {
            protoMarshal.writeTag(10).writeString(title)
        }

        if (content != DEFAULT_CONTENT) {
            protoMarshal.writeTag(18).writeString(content)
        }

        if (rating != DEFAULT_RATING) {
            protoMarshal.writeTag(24).writeInt32(rating)
        }

        if (posted != DEFAULT_POSTED) {
            protoMarshal.writeTag(32).writeInt64(posted)
        }

        if (note != DEFAULT_NOTE) {
            protoMarshal.writeTag(42).writeString(note)
        }

        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    override val protoSize: Int get() = protoSizeImpl()

    /**
     * Must mirror protoMarshalImpl field for field. Sizer.tagSize takes the field number (1 to 5),
     * not the full tag value written there. An empty unknown-field map adds 0.
     */
    fun HomeStoreReview.protoSizeImpl(): Int {
        var size = 0
        if (title != DEFAULT_TITLE) {
            size += Sizer.tagSize(1) + Sizer.stringSize(title)
        }

        if (content != DEFAULT_CONTENT) {
            size += Sizer.tagSize(2) + Sizer.stringSize(content)
        }

        if (rating != DEFAULT_RATING) {
            size += Sizer.tagSize(3) + Sizer.int32Size(rating)
        }

        if (posted != DEFAULT_POSTED) {
            size += Sizer.tagSize(4) + Sizer.int64Size(posted)
        }

        if (note != DEFAULT_NOTE) {
            size += Sizer.tagSize(5) + Sizer.stringSize(note)
        }

        size += unknownFields.values.map { it.size() }.sum()
        return size
    }

    // Takes the other message's values and appends its unknown fields to this message's
    fun HomeStoreReview.protoMergeImpl(other: HomeStoreReview?): HomeStoreReview =
        other?.copy { unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields } ?: this

    /**
     * A null other returns this unchanged. Otherwise the known fields come from other, and where
     * both unknown-field maps share a key, Kotlin's map plus keeps the entry from other.
     */
    override operator fun plus(other: HomeStoreReview?): HomeStoreReview = protoMergeImpl(other)

    class Builder {
        var title: String = DEFAULT_TITLE
        var content: String = DEFAULT_CONTENT
        var rating: Int = DEFAULT_RATING
        var posted: Long = DEFAULT_POSTED
        var note: String = DEFAULT_NOTE
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        // Passing null resets a field to its default instead of failing, so callers can pass
        // optional values straight in.
        fun title(title: String?) = apply { this.title = title ?: DEFAULT_TITLE }
        fun content(content: String?) = apply { this.content = content ?: DEFAULT_CONTENT }
        fun rating(rating: Int?) = apply { this.rating = rating ?: DEFAULT_RATING }
        fun posted(posted: Long?) = apply { this.posted = posted ?: DEFAULT_POSTED }
        fun note(note: String?) = apply { this.note = note ?: DEFAULT_NOTE }
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build(): HomeStoreReview = HomeStoreReview().apply {
            title = this@Builder.title
            content = this@Builder.content
            rating = this@Builder.rating
            posted = this@Builder.posted
            note = this@Builder.note
            unknownFields = this@Builder.unknownFields
        }
    }

    companion object : Message.Companion<HomeStoreReview> {
        @JvmField var DEFAULT_TITLE: String = ""
        @JvmField var DEFAULT_CONTENT: String = ""
        const val DEFAULT_RATING = 0
        const val DEFAULT_POSTED = 0L
        @JvmField var DEFAULT_NOTE: String = ""

        @JvmStatic
        @Throws(IOException::class)
        fun decode(arr: ByteArray) = protoUnmarshal(arr)

        /**
         * Starts from an all-default message, so any field the block leaves alone keeps its
         * default.
         */
        fun with(block: Builder.() -> Unit) = HomeStoreReview().copy(block)

        @Throws(IOException::class)
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeStoreReview {
            var title = ""
            var content = ""
            var rating = 0
            var posted = 0L
            var note = ""

            // The loop exits only when readTag yields 0. A field seen twice keeps its last value,
            // because each tag just reassigns its local. Other tags go to unknownField(), and what
            // it collects is attached at the end.
            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder()
                        .title(title)
                        .content(content)
                        .rating(rating)
                        .posted(posted)
                        .note(note)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    10 -> title = protoUnmarshal.readString()
                    18 -> content = protoUnmarshal.readString()
                    24 -> rating = protoUnmarshal.readInt32()
                    32 -> posted = protoUnmarshal.readInt64()
                    42 -> note = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    /**
     * Ignores this instance's contents and decodes a new message through the companion.
     */
    @Throws(IOException::class)
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeStoreReview =
        HomeStoreReview.protoUnmarshal(protoUnmarshal)

    fun newBuilder(): Builder = Builder()
        .title(title)
        .content(content)
        .rating(rating)
        .posted(posted)
        .note(note)
        .unknownFields(unknownFields)

    /**
     * Leaves this message untouched: the block edits a builder seeded from its values. For
     * example, copy { rating = 5 } keeps title, content, posted and note.
     */
    fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()
}
