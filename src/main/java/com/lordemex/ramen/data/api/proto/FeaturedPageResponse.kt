/*
 * Models a protobuf message for a featured-page response with six fields (title, layout, contents,
 * start, next, id) and keeps any unread wire data in unknownFields. The setters are private, so
 * values are assigned only in Builder.build, and callers reach new values through Builder, copy or
 * the companion's with. protoMarshalImpl and protoSizeImpl skip the same default-valued fields, so
 * the computed size matches the encoded bytes. Decoding reads tags until a 0 tag, collects values
 * in locals, then builds the message through Builder.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Response of get Featured Page
 */
class FeaturedPageResponse : Message<FeaturedPageResponse>, Serializable {
    /**
     * Private setters are reachable from the nested Builder, which is the only code here that
     * assigns them after construction.
     */
    var title: String = ""
        private set
    /** layout info */
    var layout: HomeLayout = HomeLayout()
        private set
    var contents: HomeContents = HomeContents()
        private set
    var start: String = ""
        private set
    var next: String = ""
        private set
    /** page id */
    var id: String = ""
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Each tag is the field number shifted left three bits, ORed with wire type 2
     * (length-delimited). For example, field 4 gives 4*8+2 = 34. Fields equal to their default are
     * not written at all.
     */
    fun FeaturedPageResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        if (title != DEFAULT_TITLE) {
            protoMarshal.writeTag(10).writeString(title)
        }
        if (layout != DEFAULT_LAYOUT) {
            protoMarshal.writeTag(18).writeMessage(layout)
        }
        if (contents != DEFAULT_CONTENTS) {
            protoMarshal.writeTag(26).writeMessage(contents)
        }
        if (start != DEFAULT_START) {
            protoMarshal.writeTag(34).writeString(start)
        }
        if (next != DEFAULT_NEXT) {
            protoMarshal.writeTag(42).writeString(next)
        }
        if (id != DEFAULT_ID) {
            protoMarshal.writeTag(50).writeString(id)
        }
        if (!unknownFields.isEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * Every condition must mirror protoMarshalImpl, or the size will disagree with the bytes
     * actually written. Tag sizes are taken from field numbers 1 to 6, not from the full tag
     * values.
     */
    fun FeaturedPageResponse.protoSizeImpl(): Int {
        var size = 0
        if (title != DEFAULT_TITLE) {
            size += Sizer.tagSize(1) + Sizer.stringSize(title)
        }
        if (layout != DEFAULT_LAYOUT) {
            size += Sizer.tagSize(2) + Sizer.messageSize(layout)
        }
        if (contents != DEFAULT_CONTENTS) {
            size += Sizer.tagSize(3) + Sizer.messageSize(contents)
        }
        if (start != DEFAULT_START) {
            size += Sizer.tagSize(4) + Sizer.stringSize(start)
        }
        if (next != DEFAULT_NEXT) {
            size += Sizer.tagSize(5) + Sizer.stringSize(next)
        }
        if (id != DEFAULT_ID) {
            size += Sizer.tagSize(6) + Sizer.stringSize(id)
        }
        // Unknown fields are always counted, and each reports its own encoded size.
        unknownFields.forEach {
            size += it.value.size()
        }
        return size
    }

    fun FeaturedPageResponse.protoMergeImpl(response: FeaturedPageResponse?): FeaturedPageResponse {
        // A null argument leaves this message as the result unchanged.
        response ?: return this
        // The copy starts from the incoming response, so title, start, next and id take its
        // values, even empty ones. The nested messages are combined with this message's value on
        // the left, and on duplicate unknown-field keys the incoming entry wins.
        return response.copy {
            layout = this@protoMergeImpl.layout + response.layout
            contents = this@protoMergeImpl.contents + response.contents
            unknownFields = this@protoMergeImpl.unknownFields + response.unknownFields
        }
    }

    override fun plus(response: FeaturedPageResponse?): FeaturedPageResponse = protoMergeImpl(response)

    /**
     * Recomputed on every read, with no caching.
     */
    override val protoSize: Int get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): FeaturedPageResponse =
        Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Unknown fields take part, so two messages whose only difference is unread wire data are not
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is FeaturedPageResponse
            && title == other.title
            && layout == other.layout
            && contents == other.contents
            && start == other.start
            && next == other.next
            && id == other.id
            && unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + layout.hashCode()
        result = 31 * result + contents.hashCode()
        result = 31 * result + start.hashCode()
        result = 31 * result + next.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    /**
     * The builder is seeded with the current values, so the block changes only what it sets. build
     * returns a new instance and leaves this one as it was.
     */
    fun copy(block: Builder.() -> Unit): FeaturedPageResponse {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    fun newBuilder(): Builder = Builder()
            .title(title)
            .layout(layout)
            .contents(contents)
            .start(start)
            .next(next)
            .id(id)
            .unknownFields(unknownFields)

    /**
     * Delegates to the Message's no-argument protoMarshal, which in turn reaches protoMarshalImpl
     * through the override.
     */
    fun encode(): ByteArray = protoMarshal()

    /**
     * Setter methods take nullable arguments and swap null for the field's default, so a built
     * message never holds null.
     */
    class Builder {
        var title: String = DEFAULT_TITLE
        /** layout info */
        var layout: HomeLayout = DEFAULT_LAYOUT
        var contents: HomeContents = DEFAULT_CONTENTS
        var start: String = DEFAULT_START
        var next: String = DEFAULT_NEXT
        /** page id */
        var id: String = DEFAULT_ID
        // Starts empty, so messages made with a fresh Builder carry no unknown data.
        var unknownFields: Map<Int, UnknownField> = mapOf()

        fun title(value: String?): Builder {
            title = value ?: DEFAULT_TITLE
            return this
        }

        /** layout info */
        fun layout(layout: HomeLayout?): Builder {
            this.layout = layout ?: DEFAULT_LAYOUT
            return this
        }

        fun contents(contents: HomeContents?): Builder {
            this.contents = contents ?: DEFAULT_CONTENTS
            return this
        }

        fun start(value: String?): Builder {
            start = value ?: DEFAULT_START
            return this
        }

        fun next(value: String?): Builder {
            next = value ?: DEFAULT_NEXT
            return this
        }

        /** page id */
        fun id(value: String?): Builder {
            id = value ?: DEFAULT_ID
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        // Each call creates a separate message from the builder's current values, so one builder
        // can produce several messages.
        fun build(): FeaturedPageResponse {
            val response = FeaturedPageResponse()
            response.title = title
            response.layout = layout
            response.contents = contents
            response.start = start
            response.next = next
            response.id = id
            response.unknownFields = unknownFields
            return response
        }
    }

    companion object : Message.Companion<FeaturedPageResponse> {
        /**
         * protoMarshalImpl and protoSizeImpl compare against these values to decide which fields
         * to leave out.
         */
        const val DEFAULT_TITLE: String = ""

        @JvmField
        val DEFAULT_LAYOUT: HomeLayout = HomeLayout()

        @JvmField
        val DEFAULT_CONTENTS: HomeContents = HomeContents()

        const val DEFAULT_START: String = ""

        const val DEFAULT_NEXT: String = ""

        const val DEFAULT_ID: String = ""

        /**
         * Starts from an all-default message, so any field the block leaves unset keeps its
         * default.
         */
        fun with(block: Builder.() -> Unit): FeaturedPageResponse = FeaturedPageResponse().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): FeaturedPageResponse {
            var title: String = ""
            var layout: HomeLayout = HomeLayout()
            var contents: HomeContents = HomeContents()
            var start: String = ""
            var next: String = ""
            var id: String = ""
            // If a tag repeats, the later value replaces the earlier one. This holds for the
            // nested messages too, which are not merged.
            loop@ while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> break@loop
                    10 -> { // 1: title
                        title = protoUnmarshal.readString()
                    }
                    18 -> { // 2: layout
                        layout = protoUnmarshal.readMessage(HomeLayout.Companion)
                    }
                    26 -> { // 3: contents
                        contents = protoUnmarshal.readMessage(HomeContents.Companion)
                    }
                    34 -> { // 4: start
                        start = protoUnmarshal.readString()
                    }
                    42 -> { // 5: next
                        next = protoUnmarshal.readString()
                    }
                    50 -> { // 6: id
                        id = protoUnmarshal.readString()
                    }
                    else -> protoUnmarshal.unknownField()
                }
            }
            // The unknown fields are fetched only after the loop, so they include everything
            // skipped while reading.
            return Builder()
                    .title(title)
                    .layout(layout)
                    .contents(contents)
                    .start(start)
                    .next(next)
                    .id(id)
                    .unknownFields(protoUnmarshal.unknownFields())
                    .build()
        }

        /**
         * Wraps the byte-array form of protoUnmarshal supplied by Message.Companion.
         */
        @JvmStatic
        fun decode(arr: ByteArray): FeaturedPageResponse =
            FeaturedPageResponse.protoUnmarshal(arr)
    }
}
