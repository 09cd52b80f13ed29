/*
 * Holds a title and an ordered list of steps, each with a name, description and status, and
 * converts them to and from the protocol buffer wire format through the imported Marshaller,
 * Unmarshaller and Sizer. Messages are created only through the nested Builder classes, whose
 * build() fills the privately set fields; newBuilder and copy seed a builder from an existing
 * message, so every edit yields a new instance. Encoding skips any field equal to its default, and
 * protoSize applies the same skips so the size matches the bytes written. Decoding reads tags
 * until a tag of 0, and merging with + concatenates steps and combines attributed strings and
 * unknown-field maps.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Equality, hashing, sizing and encoding all cover steps, title and unknownFields, so these three
 * fields are the whole state of a message.
 */
class HomeMultiStepContent : Message<HomeMultiStepContent>, Serializable {
    var steps: List<HomeStep> = listOf()
        private set
    var title: AttributedString = AttributedString()
        private set

    /**
     * Fields whose tags this class does not handle are kept here after decoding and handed back to
     * writeUnknownFields on encode, so a decode and re-encode does not drop them.
     */
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    override fun equals(other: Any?): Boolean {
        return if (other is HomeMultiStepContent) {
            steps == other.steps && title == other.title && unknownFields == other.unknownFields
        } else {
            false
        }
    }

    /**
     * Combines the three field hashes with multiplier 31, matching equals; two messages that
     * differ only in unknownFields are unequal.
     */
    override fun hashCode(): Int {
        return (steps.hashCode() * 31 + title.hashCode()) * 31 + unknownFields.hashCode()
    }

    /**
     * Recomputed on every read; nothing is cached, so each access walks all steps and unknown
     * fields.
     */
    override val protoSize: Int
        get() = protoSizeImpl()

    fun HomeMultiStepContent.protoSizeImpl(): Int {
        var protoSize = 0
        // Every step is written under its own tag, so the tag size is counted once per element:
        // three steps cost three tag sizes plus the sum of their message sizes.
        protoSize += if (steps.isNotEmpty()) {
            Sizer.tagSize(1) * steps.size + steps.map {
                    Sizer.messageSize(it) }.sum()
        } else { 0 }

        // The title is skipped when it equals the default, as in protoMarshalImpl; both must skip
        // the same fields or the computed size disagrees with the bytes written.
        protoSize +=
            if (title != DEFAULT_TITLE) {
                Sizer.tagSize(2) + Sizer.messageSize(
                    title)
            } else { 0 }

        for (value in unknownFields.values) {
            protoSize += value.size()
        }

        return protoSize
    }

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    fun HomeMultiStepContent.protoMarshalImpl(protoMarshal: Marshaller) {
        if (steps.isNotEmpty()) {
            // Tag 10 is field 1 with wire type 2 (1 shl 3 or 2), the length-delimited type used
            // for embedded messages; steps are written in list order.
            steps.forEach { protoMarshal.writeTag(10).writeMessage(it) }
        }
        // Tag 18 is field 2, wire type 2. A default title is not written, so a decoder sees it as
        // absent and falls back to the default.
        if (title != DEFAULT_TITLE) {
            protoMarshal.writeTag(18).writeMessage(title)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Merging copies the other message and appends its steps to this message's
    fun HomeMultiStepContent.protoMergeImpl(other: HomeMultiStepContent?): HomeMultiStepContent = other?.copy {
        steps = this@protoMergeImpl.steps + other.steps
        // The two titles are combined with AttributedString's plus, this message's title on the
        // left, rather than one replacing the other.
        title = this@protoMergeImpl.title?.plus(other.title) ?: title
        // Kotlin map plus keeps the right-hand entry on a duplicate key, so the other message's
        // unknown field wins.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeMultiStepContent =
        Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Seeds a builder with every current field so copy starts from this message's values.
     */
    fun newBuilder(): Builder = Builder().steps(steps).title(title).unknownFields(unknownFields)

    fun encode(): ByteArray = protoMarshal()

    companion object Companion : Message.Companion<HomeMultiStepContent> {
        @JvmField val DEFAULT_STEPS: List<HomeStep> = listOf()

        @JvmField val DEFAULT_TITLE: AttributedString = AttributedString()

        // Starts from an empty message, so any field the block leaves alone keeps its default.
        fun with(block: Builder.() -> Unit): HomeMultiStepContent = HomeMultiStepContent().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): HomeMultiStepContent = protoUnmarshal(arr)

        // Loops until readTag returns 0, which ends the input here, then builds the message from
        // the fields read plus the unknown fields the unmarshaller collected on the way.
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeMultiStepContent {
            var steps: List<HomeStep> = listOf()
            var title: AttributedString = AttributedString()
            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder(
                    ).steps(steps
                    ).title(title
                    ).unknownFields(protoUnmarshal.unknownFields(
                            )).build()
                    // The list read so far is handed to readRepeatedMessage and its result
                    // replaces steps, since one tag 10 appears for each encoded step.
                    10 -> steps = protoUnmarshal.readRepeatedMessage(
                        steps,
                        HomeStep,
                        true
                    )
                    // A second tag 18 replaces the title read earlier instead of merging with it.
                    18 -> title = protoUnmarshal.readMessage(AttributedString)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    /**
     * The block edits a fresh builder and build returns a new message, so this instance keeps its
     * values.
     */
    fun copy(block: Builder.() -> Unit): HomeMultiStepContent = newBuilder().apply(block).build()

    /**
     * Lets callers write a + b; a null right-hand side returns this message itself.
     */
    override operator fun plus(message: HomeMultiStepContent?): HomeMultiStepContent = protoMergeImpl(message)

    class HomeStep : Message<HomeStep>, Serializable {
        var name: AttributedString = AttributedString()
            private set

        var description: AttributedString = AttributedString()
            private set

        // Status.fromValue(0) is STATUS_UNKNOWN, the same value as DEFAULT_STATUS.
        var status: Status = Status.fromValue(0)
            private set

        var unknownFields: Map<Int, UnknownField> = mapOf()
            private set

        override fun equals(other: Any?): Boolean {
            return if (other is HomeStep) {
                name == other.name && description ==
                    other.description && status == other.status && unknownFields == other.unknownFields
            } else {
                false
            }
        }

        override fun hashCode(): Int =
            ((name.hashCode() * 31 + description.hashCode()) * 31 + status.hashCode()) * 31 +
                unknownFields.hashCode()

        override val protoSize: Int
            get() = protoSizeImpl()

        fun HomeStep.protoSizeImpl(): Int {
            var protoSize = 0
            protoSize +=
                if (name != DEFAULT_NAME) { Sizer.tagSize(1) + Sizer.messageSize(
                    name) } else { 0 }
            protoSize +=
                if (description != DEFAULT_DESCRIPTION) {
                    Sizer.tagSize(2) + Sizer.messageSize(
                        description)
                } else { 0 }
            protoSize +=
                if (status != DEFAULT_STATUS) {
                    // Status is sized with enumSize as a varint, not as a nested message like name
                    // and description.
                    Sizer.tagSize(3) + Sizer.enumSize(
                        status)
                } else { 0 }

            for (value in unknownFields.values) {
                protoSize += value.size()
            }

            return protoSize
        }

        override fun protoMarshal(marshaller: Marshaller) {
            protoMarshalImpl(marshaller)
        }

        fun HomeStep.protoMarshalImpl(protoMarshal: Marshaller) {
            if (name != DEFAULT_NAME) {
                protoMarshal.writeTag(10).writeMessage(name)
            }
            if (description != DEFAULT_DESCRIPTION) {
                protoMarshal.writeTag(18).writeMessage(description)
            }
            if (status != DEFAULT_STATUS) {
                // Tag 24 is field 3 with wire type 0, the varint type used for enums;
                // STATUS_UNKNOWN is the default and is never written.
                protoMarshal.writeTag(24).writeEnum(status)
            }
            if (unknownFields.isNotEmpty()) {
                protoMarshal.writeUnknownFields(unknownFields)
            }
        }

        // Status is not merged; the other message's value is kept
        fun HomeStep.protoMergeImpl(other: HomeStep?): HomeStep = other?.copy {
            // Name and description are combined with AttributedString's plus, this step's value on
            // the left.
            name = this@protoMergeImpl.name?.plus(other.name) ?: name
            description = this@protoMergeImpl.description?.plus(other.description) ?: description
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeStep =
            Companion.protoUnmarshal(protoUnmarshal)

        fun newBuilder(): Builder = Builder().name(name).description(description).status(status)
            .unknownFields(unknownFields)

        fun encode(): ByteArray = protoMarshal()

        companion object Companion : Message.Companion<HomeStep> {
            @JvmField val DEFAULT_NAME: AttributedString = AttributedString()

            @JvmField val DEFAULT_DESCRIPTION: AttributedString = AttributedString()

            @JvmField val DEFAULT_STATUS: Status = Status.fromValue(0)

            fun with(block: Builder.() -> Unit): HomeStep = HomeStep().copy(block)

            @JvmStatic
            fun decode(arr: ByteArray): HomeStep = protoUnmarshal(arr)

            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeStep {
                var name: AttributedString = AttributedString()
                var description: AttributedString = AttributedString()
                var status: Status = Status.fromValue(0)
                while (true) {
                    when (protoUnmarshal.readTag()) {
                        0 -> return Builder(
                        ).name(name
                        ).description(description
                        ).status(status
                        ).unknownFields(protoUnmarshal.unknownFields(
                                )).build()
                        10 -> name = protoUnmarshal.readMessage(
                            AttributedString)
                        18 -> description =
                            protoUnmarshal.readMessage(AttributedString)
                        // Status's companion is passed in, and its fromValue turns any number
                        // other than 0 to 3 into STATUS_UNKNOWN.
                        24 -> status = protoUnmarshal.readEnum(Status)
                        else -> protoUnmarshal.unknownField()
                    }
                }
            }
        }

        fun copy(block: Builder.() -> Unit): HomeStep = newBuilder(
                ).apply(block
                ).build()

        override operator fun plus(message: HomeStep?): HomeStep = protoMergeImpl(message)

        // The numeric value is the one encoded on the wire; toString returns the constant name.
        enum class Status(override val value: Int) : Message.Enum {
            STATUS_UNKNOWN(0),
            IN_PROGRESS(1),
            COMPLETED(2),
            UPCOMING(3);

            override fun toString(): String = name

            companion object Companion : Message.Enum.Companion<Status> {
                @JvmStatic
                fun fromName(name: String): Status {
                    return when (name) {
                        "STATUS_UNKNOWN" -> STATUS_UNKNOWN
                        "IN_PROGRESS" -> IN_PROGRESS
                        "COMPLETED" -> COMPLETED
                        "UPCOMING" -> UPCOMING
                        else -> STATUS_UNKNOWN
                    }
                }

                @JvmStatic
                override fun fromValue(value: Int): Status {
                    // A decoded 7 becomes STATUS_UNKNOWN, which equals the default, so re-encoding
                    // that step leaves out field 3 entirely.
                    return when (value) {
                        0 -> STATUS_UNKNOWN
                        1 -> IN_PROGRESS
                        2 -> COMPLETED
                        3 -> UPCOMING
                        else -> STATUS_UNKNOWN
                    }
                }
            }
        }

        // Each setter returns the builder for chaining and turns a null argument into the field's
        // default.
        class Builder {
            var name: AttributedString = DEFAULT_NAME
            var description: AttributedString = DEFAULT_DESCRIPTION
            var status: Status = DEFAULT_STATUS
            var unknownFields: Map<Int, UnknownField> = mapOf()

            fun name(value: AttributedString?): Builder {
                name = value ?: DEFAULT_NAME
                return this
            }

            fun description(value: AttributedString?): Builder {
                description = value ?: DEFAULT_DESCRIPTION
                return this
            }

            fun status(value: Status?): Builder {
                status = value ?: DEFAULT_STATUS
                return this
            }

            fun unknownFields(value: Map<Int, UnknownField>): Builder {
                unknownFields = value
                return this
            }

            /**
             * Decoding, copy and with all end here, so this is how every step gets non-default
             * values.
             */
            fun build(): HomeStep {
                val step = HomeStep()
                step.name = name
                step.description = description
                step.status = status
                step.unknownFields = unknownFields
                return step
            }
        }
    }

    /**
     * Same pattern as HomeStep.Builder: null arguments reset a field to its default, and build
     * moves the builder's fields into a new message.
     */
    class Builder {
        var steps: List<HomeStep> = DEFAULT_STEPS
        var title: AttributedString = DEFAULT_TITLE
        var unknownFields: Map<Int, UnknownField> = mapOf()

        /**
         * Passing null gives an empty list, the same as DEFAULT_STEPS.
         */
        fun steps(value: List<HomeStep>?): Builder {
            steps = value ?: DEFAULT_STEPS
            return this
        }

        fun title(value: AttributedString?): Builder {
            title = value ?: DEFAULT_TITLE
            return this
        }

        fun unknownFields(value: Map<Int, UnknownField>): Builder {
            unknownFields = value
            return this
        }

        fun build(): HomeMultiStepContent {
            val content = HomeMultiStepContent()
            content.steps = steps
            content.title = title
            content.unknownFields = unknownFields
            return content
        }
    }
}
