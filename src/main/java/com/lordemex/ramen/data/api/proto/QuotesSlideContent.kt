/*
 * Holds a slide's title, subheading, two button labels and a list of quotes as an immutable
 * protobuf message, and converts it to and from wire bytes through the panpanini Marshaller,
 * Unmarshaller and Sizer. Every property setter is private, so new values are made only through
 * the nested Builder classes: from defaults via with, or from an existing message via copy and
 * newBuilder. Encoding writes each non-default field with its tag, then any unknown fields.
 * protoSize counts the same fields under the same checks, so the two must change together.
 * Decoding reads tags until a 0 tag and hands the collected values to a Builder, and plus merges
 * two messages; Quote follows the same pattern one level down.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Equality, hashing, encoding, sizing and newBuilder all cover the same six properties, so a new
 * field must be added to each of them and to the Builder.
 */
class QuotesSlideContent : Message<QuotesSlideContent>, Serializable {
    var title: String = ""
        private set
    var subheadingText: String = ""
        private set
    var primaryButtonText: String = ""
        private set
    var secondaryButtonText: String = ""
        private set
    var quotes: List<Quote> = emptyList()
        private set
    /**
     * Entries the decoder did not recognise are kept here, so that encoding writes them back out
     * instead of dropping them.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * One quote with its text, author name and photo address, encoded as a nested message under
     * field 5 of the parent.
     */
    class Quote : Message<Quote>, Serializable {
        var quoteText: String = ""
            private set
        var username: String = ""
            private set
        var photoUrl: String = ""
            private set
        var unknownFields: Map<Int, UnknownField> = emptyMap()
            private set

        override fun equals(other: Any?): Boolean =
            other is Quote &&
                quoteText == other.quoteText &&
                username == other.username &&
                photoUrl == other.photoUrl &&
                unknownFields == other.unknownFields

        /**
         * Mixes the same four properties that equals compares, using the usual multiply-by-31
         * step, so equal quotes hash alike.
         */
        override fun hashCode(): Int {
            var result = quoteText.hashCode()
            result = result * 31 + username.hashCode()
            result = result * 31 + photoUrl.hashCode()
            result = result * 31 + unknownFields.hashCode()
            return result
        }

        /**
         * Recomputed on every read rather than stored, so it always matches the current property
         * values.
         */
        override val protoSize: Int
            get() = protoSizeImpl(this)

        override fun protoMarshal(): ByteArray = super.protoMarshal()

        override fun protoMarshal(marshaller: Marshaller) {
            protoMarshalImpl(this, marshaller)
        }

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Quote =
            Companion.protoUnmarshal(protoUnmarshal)

        /**
         * Tags combine field number and wire type as (number shl 3) or 2, so 10, 18 and 26 are
         * length-delimited fields 1, 2 and 3. A field equal to its DEFAULT value is omitted, so an
         * all-empty quote with no unknown fields writes nothing.
         */
        fun protoMarshalImpl(quote: Quote, protoMarshal: Marshaller) {
            if (quote.quoteText != DEFAULT_QUOTE_TEXT) {
                protoMarshal.writeTag(10).writeString(quote.quoteText)
            }
            if (quote.username != DEFAULT_USERNAME) {
                protoMarshal.writeTag(18).writeString(quote.username)
            }
            if (quote.photoUrl != DEFAULT_PHOTO_URL) {
                protoMarshal.writeTag(26).writeString(quote.photoUrl)
            }
            if (quote.unknownFields.isNotEmpty()) {
                protoMarshal.writeUnknownFields(quote.unknownFields)
            }
        }

        // Fields come from other; unknown fields of both messages are combined.
        fun protoMergeImpl(quote: Quote, other: Quote?): Quote {
            // A null other leaves this quote unchanged, so q + null equals q.
            if (other == null) return quote
            // A non-empty text here is replaced even by an empty one from other. If both
            // unknown-field maps share a key, Map plus keeps other's entry.
            return other.copy {
                unknownFields = quote.unknownFields + other.unknownFields
            }
        }

        /**
         * Must mirror protoMarshalImpl. Each field is counted under the same non-default check,
         * and tagSize takes the field number 1, 2 or 3 rather than the full tag.
         */
        fun protoSizeImpl(quote: Quote): Int {
            var protoSize = 0
            if (quote.quoteText != DEFAULT_QUOTE_TEXT) {
                protoSize += Sizer.tagSize(1) + Sizer.stringSize(quote.quoteText)
            }
            if (quote.username != DEFAULT_USERNAME) {
                protoSize += Sizer.tagSize(2) + Sizer.stringSize(quote.username)
            }
            if (quote.photoUrl != DEFAULT_PHOTO_URL) {
                protoSize += Sizer.tagSize(3) + Sizer.stringSize(quote.photoUrl)
            }
            // Unknown fields report their own size, so they are added without a check; an empty
            // map adds 0.
            protoSize += quote.unknownFields.entries.sumOf { it.value.size() }
            return protoSize
        }

        companion object : Message.Companion<Quote> {
            /**
             * These defaults are mutable and shared by all instances. Changing one changes which
             * values encoding skips and what new Builders start with.
             */
            @JvmField
            var DEFAULT_QUOTE_TEXT: String = ""
            @JvmField
            var DEFAULT_USERNAME: String = ""
            @JvmField
            var DEFAULT_PHOTO_URL: String = ""

            /**
             * Static entry point for Java callers; it relies on the ByteArray overload inherited
             * from Message.Companion, which leads to protoUnmarshal below.
             */
            @JvmStatic
            fun decode(arr: ByteArray): Quote = protoUnmarshal(arr)

            /**
             * Starts from a fresh Quote, so every property the block leaves alone keeps its
             * default.
             */
            fun with(block: Quote.Builder.() -> Unit): Quote =
                Quote().copy(block)

            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Quote {
                var _quoteText = ""
                var _username = ""
                var _photoUrl = ""
                // Each readTag result selects a field. A later occurrence of the same tag
                // overwrites the earlier value, and a 0 tag ends the input and returns the built
                // quote.
                while (true) {
                    when (protoUnmarshal.readTag()) {
                        10 -> _quoteText = protoUnmarshal.readString()
                        18 -> _username = protoUnmarshal.readString()
                        26 -> _photoUrl = protoUnmarshal.readString()
                        0 -> return Builder()
                            .quoteText(_quoteText)
                            .username(_username)
                            .photoUrl(_photoUrl)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                        else -> protoUnmarshal.unknownField()
                    }
                }
            }
        }

        /**
         * The receiver stays unchanged; the block edits a Builder preloaded from it, and a new
         * instance is returned.
         */
        fun copy(block: Builder.() -> Unit): Quote {
            val builder = newBuilder()
            builder.block()
            return builder.build()
        }

        fun encode(): ByteArray = protoMarshal()

        /**
         * Lets callers write a + b for protobuf-style merging, as done in protoMergeImpl.
         */
        override operator fun plus(other: Quote?): Quote = protoMergeImpl(this, other)

        fun newBuilder(): Quote.Builder {
            return Builder().also { builder ->
                builder.quoteText = quoteText
                builder.username = username
                builder.photoUrl = photoUrl
                builder.unknownFields = unknownFields
            }
        }

        /**
         * Mutable staging area. Its properties can be set directly inside copy or with blocks, or
         * through the chainable setters below.
         */
        class Builder {
            var quoteText: String = QuotesSlideContent.Quote.DEFAULT_QUOTE_TEXT
            var username: String = QuotesSlideContent.Quote.DEFAULT_USERNAME
            var photoUrl: String = QuotesSlideContent.Quote.DEFAULT_PHOTO_URL
            var unknownFields: Map<Int, UnknownField> = emptyMap()

            fun build(): QuotesSlideContent.Quote = QuotesSlideContent.Quote().also {
                it.quoteText = quoteText
                it.username = username
                it.photoUrl = photoUrl
                it.unknownFields = unknownFields
            }

            /**
             * Null falls back to the default, so a Java caller passing null stores an empty string
             * rather than null.
             */
            fun quoteText(quoteText: String?) =
                apply { this.quoteText = quoteText ?: QuotesSlideContent.Quote.DEFAULT_QUOTE_TEXT }

            fun username(username: String?) =
                apply { this.username = username ?: QuotesSlideContent.Quote.DEFAULT_USERNAME }

            fun photoUrl(photoUrl: String?) =
                apply { this.photoUrl = photoUrl ?: QuotesSlideContent.Quote.DEFAULT_PHOTO_URL }

            fun unknownFields(unknownFields: Map<Int, UnknownField>) =
                apply { this.unknownFields = unknownFields }
        }
    }

    /**
     * Quotes are compared as a list, so order and count matter: the same quotes in another order
     * make two messages unequal.
     */
    override fun equals(other: Any?): Boolean =
        other is QuotesSlideContent &&
            title == other.title &&
            subheadingText == other.subheadingText &&
            primaryButtonText == other.primaryButtonText &&
            secondaryButtonText == other.secondaryButtonText &&
            quotes == other.quotes &&
            unknownFields == other.unknownFields

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = result * 31 + subheadingText.hashCode()
        result = result * 31 + primaryButtonText.hashCode()
        result = result * 31 + secondaryButtonText.hashCode()
        result = result * 31 + quotes.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    override val protoSize: Int
        get() = protoSizeImpl(this)

    override fun protoMarshal(): ByteArray = super.protoMarshal()

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(this, marshaller)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): QuotesSlideContent =
        Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Tags 10, 18, 26 and 34 are string fields 1 to 4. 42 is (5 shl 3) or 2, field 5
     * length-delimited, and it is written once per quote, so three quotes yield three tag-42
     * entries.
     */
    fun protoMarshalImpl(content: QuotesSlideContent, protoMarshal: Marshaller) {
        if (content.title != DEFAULT_TITLE) {
            protoMarshal.writeTag(10).writeString(content.title)
        }
        if (content.subheadingText != DEFAULT_SUBHEADING_TEXT) {
            protoMarshal.writeTag(18).writeString(content.subheadingText)
        }
        if (content.primaryButtonText != DEFAULT_PRIMARY_BUTTON_TEXT) {
            protoMarshal.writeTag(26).writeString(content.primaryButtonText)
        }
        if (content.secondaryButtonText != DEFAULT_SECONDARY_BUTTON_TEXT) {
            protoMarshal.writeTag(34).writeString(content.secondaryButtonText)
        }
        if (content.quotes.isNotEmpty()) {
            content.quotes.forEach { protoMarshal.writeTag(42).writeMessage(it) }
        }
        if (content.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(content.unknownFields)
        }
    }

    // Scalar fields come from other; repeated and unknown fields of both messages are concatenated.
    fun protoMergeImpl(content: QuotesSlideContent, other: QuotesSlideContent?): QuotesSlideContent {
        // Example: content with title "A" and quotes [a], and other with title "" and quotes [b],
        // gives title "" and quotes [a, b], because scalars are taken from other as they are, even
        // when empty.
        if (other == null) return content
        return other.copy {
            quotes = content.quotes + other.quotes
            unknownFields = content.unknownFields + other.unknownFields
        }
    }

    /**
     * Must stay in step with protoMarshalImpl, using the same non-default checks and field numbers
     * 1 to 5.
     */
    fun protoSizeImpl(content: QuotesSlideContent): Int {
        var protoSize = 0
        if (content.title != DEFAULT_TITLE) {
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(content.title)
        }
        if (content.subheadingText != DEFAULT_SUBHEADING_TEXT) {
            protoSize += Sizer.tagSize(2) + Sizer.stringSize(content.subheadingText)
        }
        if (content.primaryButtonText != DEFAULT_PRIMARY_BUTTON_TEXT) {
            protoSize += Sizer.tagSize(3) + Sizer.stringSize(content.primaryButtonText)
        }
        if (content.secondaryButtonText != DEFAULT_SECONDARY_BUTTON_TEXT) {
            protoSize += Sizer.tagSize(4) + Sizer.stringSize(content.secondaryButtonText)
        }
        if (content.quotes.isNotEmpty()) {
            // Every quote adds one field-5 tag plus whatever Sizer.messageSize reports for it, so
            // two quotes add two tag sizes.
            protoSize += Sizer.tagSize(5) * content.quotes.size +
                content.quotes.sumOf { Sizer.messageSize(it) }
        }
        protoSize += content.unknownFields.entries.sumOf { it.value.size() }
        return protoSize
    }

    companion object : Message.Companion<QuotesSlideContent> {
        @JvmField
        var DEFAULT_TITLE: String = ""
        @JvmField
        var DEFAULT_SUBHEADING_TEXT: String = ""
        @JvmField
        var DEFAULT_PRIMARY_BUTTON_TEXT: String = ""
        @JvmField
        var DEFAULT_SECONDARY_BUTTON_TEXT: String = ""
        /**
         * The shared empty list that every Builder starts with and that a null list falls back to.
         */
        @JvmField
        val DEFAULT_QUOTES: List<Quote> = emptyList()

        @JvmStatic
        fun decode(arr: ByteArray): QuotesSlideContent = protoUnmarshal(arr)

        fun with(block: QuotesSlideContent.Builder.() -> Unit): QuotesSlideContent =
            QuotesSlideContent().copy(block)

        /**
         * Locals start empty, so any field absent from the input stays at an empty string or an
         * empty list.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): QuotesSlideContent {
            var _quotes: List<Quote> = emptyList()
            var _title = ""
            var _subheadingText = ""
            var _primaryButtonText = ""
            var _secondaryButtonText = ""
            while (true) {
                when (protoUnmarshal.readTag()) {
                    10 -> _title = protoUnmarshal.readString()
                    18 -> _subheadingText = protoUnmarshal.readString()
                    26 -> _primaryButtonText = protoUnmarshal.readString()
                    34 -> _secondaryButtonText = protoUnmarshal.readString()
                    // The list gathered so far is passed in and replaced by the returned one, so
                    // quotes from several tag-42 entries all end up in the result.
                    42 -> _quotes = protoUnmarshal.readRepeatedMessage(_quotes, Quote, true)
                    // A 0 tag ends the loop. Tags not listed went through unknownField(), and what
                    // they produced comes back from unknownFields() here.
                    0 -> return Builder()
                        .title(_title)
                        .subheadingText(_subheadingText)
                        .primaryButtonText(_primaryButtonText)
                        .secondaryButtonText(_secondaryButtonText)
                        .quotes(_quotes)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    /**
     * Works like Quote.copy. The new message refers to the same Quote objects, which is harmless
     * because quotes cannot be changed after build.
     */
    fun copy(block: Builder.() -> Unit): QuotesSlideContent {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    fun encode(): ByteArray = protoMarshal()

    override operator fun plus(other: QuotesSlideContent?): QuotesSlideContent = protoMergeImpl(this, other)

    /**
     * Loads every property, including unknown fields, so copy keeps anything the block does not
     * explicitly change.
     */
    fun newBuilder(): QuotesSlideContent.Builder {
        return Builder().also { builder ->
            builder.title = title
            builder.subheadingText = subheadingText
            builder.primaryButtonText = primaryButtonText
            builder.secondaryButtonText = secondaryButtonText
            builder.quotes = quotes
            builder.unknownFields = unknownFields
        }
    }

    /**
     * Being nested in the class, this Builder can use the message's private setters; build always
     * creates a fresh instance.
     */
    class Builder {
        var title: String = DEFAULT_TITLE
        var subheadingText: String = DEFAULT_SUBHEADING_TEXT
        var primaryButtonText: String = DEFAULT_PRIMARY_BUTTON_TEXT
        var secondaryButtonText: String = DEFAULT_SECONDARY_BUTTON_TEXT
        var quotes: List<Quote> = QuotesSlideContent.DEFAULT_QUOTES
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun build(): QuotesSlideContent = QuotesSlideContent().also {
            it.title = title
            it.subheadingText = subheadingText
            it.primaryButtonText = primaryButtonText
            it.secondaryButtonText = secondaryButtonText
            it.quotes = quotes
            it.unknownFields = unknownFields
        }

        fun title(title: String?) = apply { this.title = title ?: DEFAULT_TITLE }

        fun subheadingText(subheadingText: String?) =
            apply { this.subheadingText = subheadingText ?: DEFAULT_SUBHEADING_TEXT }

        fun primaryButtonText(primaryButtonText: String?) =
            apply { this.primaryButtonText = primaryButtonText ?: DEFAULT_PRIMARY_BUTTON_TEXT }

        fun secondaryButtonText(secondaryButtonText: String?) =
            apply { this.secondaryButtonText = secondaryButtonText ?: DEFAULT_SECONDARY_BUTTON_TEXT }

        /**
         * Null resets the list to the shared empty DEFAULT_QUOTES.
         */
        fun quotes(quotes: List<QuotesSlideContent.Quote>?) =
            apply { this.quotes = quotes ?: QuotesSlideContent.DEFAULT_QUOTES }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) =
            apply { this.unknownFields = unknownFields }
    }
}
