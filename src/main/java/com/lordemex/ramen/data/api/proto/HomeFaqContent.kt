/*
 * Defines an immutable protobuf message with a title, a subtitle and a repeated list of FAQ
 * entries. Each FAQ entry is a nested message with a header, a question, an answer and a link
 * string. Instances come only from a Builder, reached through copy, with or the companion decoder.
 * Decoding reads tags until the reader yields 0, while encoding and sizing skip any field equal to
 * its default, so the field numbers must agree across all three. Fields the decoder does not
 * recognise are kept in unknownFields and written back out on encode.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

/**
 * Equality, hashing, encoding, sizing and merging each cover the same four properties. Adding a
 * field means updating every one of them, plus the Builder and newBuilder.
 */
class HomeFaqContent : Message<HomeFaqContent>, Serializable {
    var title: AttributedString = AttributedString()
        private set
    var subTitle: AttributedString = AttributedString()
        private set
    var faqs: List<Faq> = emptyList()
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Starts from a builder preloaded with this instance's values, so the block only sets what
     * changes. The receiver itself is not modified.
     */
    fun copy(block: Builder.() -> Unit): HomeFaqContent = newBuilder().apply(block).build()

    /**
     * Mutable staging object whose nullable setters map null to the matching default. Its public
     * vars can also be assigned directly inside copy or with blocks.
     */
    class Builder {
        var title: AttributedString = DEFAULT_TITLE

        fun title(value: AttributedString?): Builder {
            title = value ?: DEFAULT_TITLE
            return this
        }

        var subTitle: AttributedString = DEFAULT_SUB_TITLE

        fun subTitle(value: AttributedString?): Builder {
            subTitle = value ?: DEFAULT_SUB_TITLE
            return this
        }

        var faqs: List<Faq> = DEFAULT_FAQS

        fun faqs(value: List<Faq>?): Builder {
            faqs = value ?: DEFAULT_FAQS
            return this
        }

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        // Unlike the other setters this one takes a non-null map, so there is no fallback to a
        // default.
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        // Fills the new instance through its private setters, which the nested Builder is allowed
        // to call.
        fun build(): HomeFaqContent = HomeFaqContent().apply {
            title = this@Builder.title
            subTitle = this@Builder.subTitle
            faqs = this@Builder.faqs
            unknownFields = this@Builder.unknownFields
        }
    }

    /**
     * Nested message for one FAQ entry, structured the same way as the outer class: private
     * setters, a Builder, a decoder, an encoder and a merge.
     */
    class Faq : Message<Faq>, Serializable {
        var header: AttributedString = AttributedString()
            private set
        var question: AttributedString = AttributedString()
            private set
        var answer: AttributedString = AttributedString()
            private set
        var link: String = ""
            private set
        var unknownFields: Map<Int, UnknownField> = emptyMap()
            private set

        fun copy(block: Builder.() -> Unit): Faq = newBuilder().apply(block).build()

        class Builder {
            var header: AttributedString = DEFAULT_HEADER

            fun header(value: AttributedString?): Builder {
                header = value ?: DEFAULT_HEADER
                return this
            }

            var question: AttributedString = DEFAULT_QUESTION

            fun question(value: AttributedString?): Builder {
                question = value ?: DEFAULT_QUESTION
                return this
            }

            var answer: AttributedString = DEFAULT_ANSWER

            fun answer(value: AttributedString?): Builder {
                answer = value ?: DEFAULT_ANSWER
                return this
            }

            var link: String = DEFAULT_LINK

            fun link(value: String?): Builder {
                link = value ?: DEFAULT_LINK
                return this
            }

            var unknownFields: Map<Int, UnknownField> = emptyMap()

            fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
                this.unknownFields = unknownFields
                return this
            }

            fun build(): Faq = Faq().apply {
                header = this@Builder.header
                question = this@Builder.question
                answer = this@Builder.answer
                link = this@Builder.link
                unknownFields = this@Builder.unknownFields
            }
        }

        companion object : Message.Companion<Faq> {
            @JvmField
            val DEFAULT_HEADER = AttributedString()
            @JvmField
            val DEFAULT_QUESTION = AttributedString()
            @JvmField
            val DEFAULT_ANSWER = AttributedString()
            const val DEFAULT_LINK: String = ""

            /**
             * Applies the block to an all-default instance, so any property the block leaves unset
             * stays at its default.
             */
            fun with(block: Builder.() -> Unit): Faq = Faq().copy(block)

            @JvmStatic
            fun decode(arr: ByteArray): Faq = protoUnmarshal(arr)

            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Faq {
                var header = AttributedString()
                var question = AttributedString()
                var answer = AttributedString()
                var link = ""
                while (true) {
                    when (protoUnmarshal.readTag()) {
                        // A 0 tag, which protobuf readers return at end of input, ends the loop.
                        // unknownFields() then hands over whatever the else branch collected.
                        0 -> return Builder()
                            .header(header)
                            .question(question)
                            .answer(answer)
                            .link(link)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                        // Each tag packs the field number and wire type as number*8+type. For
                        // example, 10 is field 1 with wire type 2 (length-delimited), 18 is field
                        // 2, 26 is field 3 and 34 is field 4.
                        10 -> header = protoUnmarshal.readMessage(AttributedString)
                        18 -> question = protoUnmarshal.readMessage(AttributedString)
                        26 -> answer = protoUnmarshal.readMessage(AttributedString)
                        34 -> link = protoUnmarshal.readString()
                        else -> protoUnmarshal.unknownField()
                    }
                }
            }
        }

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Faq = Companion.protoUnmarshal(protoUnmarshal)

        override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

        override val protoSize: Int
            get() = protoSizeImpl()

        /**
         * Writes fields in ascending field order and omits any field equal to its default. An
         * empty header therefore produces no bytes and decodes back to the default.
         */
        fun Faq.protoMarshalImpl(protoMarshal: Marshaller) {
            if (header != DEFAULT_HEADER) {
                protoMarshal.writeTag(10).writeMessage(header)
            }
            if (question != DEFAULT_QUESTION) {
                protoMarshal.writeTag(18).writeMessage(question)
            }
            if (answer != DEFAULT_ANSWER) {
                protoMarshal.writeTag(26).writeMessage(answer)
            }
            if (link != DEFAULT_LINK) {
                protoMarshal.writeTag(34).writeString(link)
            }
            if (unknownFields.isNotEmpty()) {
                protoMarshal.writeUnknownFields(unknownFields)
            }
        }

        fun Faq.protoSizeImpl(): Int {
            var result = 0
            if (header != DEFAULT_HEADER) {
                // The field numbers passed to tagSize (1 to 4) must match the tags written by
                // protoMarshalImpl; for example, tag 10 corresponds to tagSize(1).
                result += Sizer.tagSize(1) + Sizer.messageSize(header)
            }
            if (question != DEFAULT_QUESTION) {
                result += Sizer.tagSize(2) + Sizer.messageSize(question)
            }
            if (answer != DEFAULT_ANSWER) {
                result += Sizer.tagSize(3) + Sizer.messageSize(answer)
            }
            if (link != DEFAULT_LINK) {
                result += Sizer.tagSize(4) + Sizer.stringSize(link)
            }
            // Unknown fields are always counted; the fold yields 0 when the map is empty.
            result += unknownFields.entries.fold(0) { acc, (_, field) -> acc + field.size() }
            return result
        }

        // The link is not merged; it is kept from this message.
        fun Faq.protoMergeImpl(message: Faq?): Faq = message?.let { r ->
            copy {
                // Each += calls the AttributedString plus operator, combining this message's value
                // with r's value on the builder copy.
                header += r.header
                question += r.question
                answer += r.answer
                // Map plus: for a key present in both maps, r's entry replaces this message's
                // entry.
                unknownFields += r.unknownFields
            }
        }
            ?: this

        /**
         * Compares every property, including unknownFields, so two entries that differ only in
         * unrecognised data are not equal.
         */
        override fun equals(other: Any?) = other is Faq &&
            header == other.header &&
            question == other.question &&
            answer == other.answer &&
            link == other.link &&
            unknownFields == other.unknownFields

        /**
         * Hashes the same properties as equals using the usual 31 multiplier, so equal messages
         * produce equal hashes.
         */
        override fun hashCode(): Int {
            var result = header.hashCode()
            result = 31 * result + question.hashCode()
            result = 31 * result + answer.hashCode()
            result = 31 * result + link.hashCode()
            result = 31 * result + unknownFields.hashCode()
            return result
        }

        /**
         * Copies all five properties into a fresh Builder; copy relies on this to start from the
         * current values.
         */
        fun newBuilder() = Builder()
            .header(header)
            .question(question)
            .answer(answer)
            .link(link)
            .unknownFields(unknownFields)

        fun encode(): ByteArray = protoMarshal()

        /**
         * Merging with null returns this same instance.
         */
        override operator fun plus(message: Faq?): Faq = protoMergeImpl(message)
    }

    companion object : Message.Companion<HomeFaqContent> {
        @JvmField
        val DEFAULT_TITLE = AttributedString()
        @JvmField
        val DEFAULT_SUB_TITLE = AttributedString()
        @JvmField
        val DEFAULT_FAQS: List<Faq> = emptyList()

        fun with(block: Builder.() -> Unit): HomeFaqContent = HomeFaqContent().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): HomeFaqContent = protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeFaqContent {
            var title = AttributedString()
            var subTitle = AttributedString()
            // Starts empty so that a message with no tag-26 records decodes to the empty default
            // list.
            var faqs: List<Faq> = emptyList()
            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder()
                        .title(title)
                        .subTitle(subTitle)
                        .faqs(faqs)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    10 -> title = protoUnmarshal.readMessage(AttributedString)
                    18 -> subTitle = protoUnmarshal.readMessage(AttributedString)
                    // The list built so far is passed back in, so each further FAQ record is read
                    // into the same collection.
                    26 -> faqs = protoUnmarshal.readRepeatedMessage(faqs, Faq, true)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeFaqContent = Companion.protoUnmarshal(protoUnmarshal)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override val protoSize: Int
        get() = protoSizeImpl()

    fun HomeFaqContent.protoMarshalImpl(protoMarshal: Marshaller) {
        if (title != DEFAULT_TITLE) {
            protoMarshal.writeTag(10).writeMessage(title)
        }
        if (subTitle != DEFAULT_SUB_TITLE) {
            protoMarshal.writeTag(18).writeMessage(subTitle)
        }
        // Each list element is written as its own tag-26 record. An empty list writes nothing and
        // decodes back to the empty default.
        if (faqs.isNotEmpty()) {
            faqs.forEach { value ->
                protoMarshal.writeTag(26).writeMessage(value)
            }
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    fun HomeFaqContent.protoSizeImpl(): Int {
        var result = 0
        if (title != DEFAULT_TITLE) {
            result += Sizer.tagSize(1) + Sizer.messageSize(title)
        }
        if (subTitle != DEFAULT_SUB_TITLE) {
            result += Sizer.tagSize(2) + Sizer.messageSize(subTitle)
        }
        if (faqs.isNotEmpty()) {
            // Every element pays for its own tag. For example, two FAQs cost 2 * tagSize(3) plus
            // both message sizes, and tagSize(3) matches tag 26.
            result += Sizer.tagSize(3) * faqs.size + faqs.fold(0) { acc, v ->
                acc + Sizer.messageSize(v)
            }
        }
        result += unknownFields.entries.fold(0) { acc, (_, field) -> acc + field.size() }
        return result
    }

    fun HomeFaqContent.protoMergeImpl(message: HomeFaqContent?): HomeFaqContent = message?.let { r ->
        copy {
            title += r.title
            subTitle += r.subTitle
            // List plus appends: the result holds this message's FAQs followed by r's, with no
            // de-duplication.
            faqs += r.faqs
            unknownFields += r.unknownFields
        }
    }
        ?: this

    /**
     * The faqs lists are compared element by element in order using Faq.equals, so the same
     * entries in a different order are not equal.
     */
    override fun equals(other: Any?) = other is HomeFaqContent &&
        title == other.title &&
        subTitle == other.subTitle &&
        faqs == other.faqs &&
        unknownFields == other.unknownFields

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + subTitle.hashCode()
        result = 31 * result + faqs.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun newBuilder() = Builder()
        .title(title)
        .subTitle(subTitle)
        .faqs(faqs)
        .unknownFields(unknownFields)

    /**
     * Serialises via the Message interface; the bytes can be read back with decode.
     */
    fun encode(): ByteArray = protoMarshal()

    override operator fun plus(message: HomeFaqContent?): HomeFaqContent = protoMergeImpl(message)
}
