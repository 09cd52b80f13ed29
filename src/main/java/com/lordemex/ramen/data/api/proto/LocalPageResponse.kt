/*
 * Holds a page response made of a layout message, a contents message and two strings, and converts
 * it to and from protocol buffer wire format. Reading goes through the companion's protoUnmarshal,
 * which gathers field values into locals and then assembles them with a Builder. Writing goes
 * through protoMarshalImpl, and protoSizeImpl must skip exactly the same default-valued fields so
 * that the computed size matches the bytes written. Instances do not change after build: copy,
 * with and the plus merge each return a new instance made by a Builder.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class LocalPageResponse : Message<LocalPageResponse>, Serializable {

    var layout: HomeLayout = HomeLayout()
        private set

    var contents: HomeContents = HomeContents()
        private set

    var start: String = ""
        private set

    var next: String = ""
        private set

    /**
     * Holds entries read under tags this class does not recognize, so they are written back out
     * and are counted in the size and in equality.
     */
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    companion object : Message.Companion<LocalPageResponse> {

        @JvmField
        val DEFAULT_LAYOUT = HomeLayout()

        @JvmField
        val DEFAULT_CONTENTS = HomeContents()

        @JvmField
        var DEFAULT_START = ""

        @JvmField
        var DEFAULT_NEXT = ""

        /**
         * Reads tags until a tag of 0 ends the loop. Each tag is the field number shifted left
         * three bits ORed with the wire type, so 0x1a is (3 << 3) | 2 = 26, field 3 as a
         * length-delimited string. If a field appears twice, its last value wins, and a message
         * field is replaced rather than merged. Fields that never appear keep their defaults.
         */
        override fun protoUnmarshal(unmarshaller: Unmarshaller): LocalPageResponse {
            var layout: HomeLayout = HomeLayout()
            var contents: HomeContents = HomeContents()
            var start: String = ""
            var next: String = ""

            while (true) {
                when (unmarshaller.readTag()) {
                    // Unrecognized tags were recorded by unknownField() during the loop, and
                    // unknownFields() passes that collection to the built message.
                    0 -> return Builder().layout(
                            layout).contents(
                            contents).start(
                            start).next(
                            next).unknownFields(
                            unmarshaller.unknownFields()).build()
                    0xa -> layout = unmarshaller.readMessage(HomeLayout)
                    0x12 -> contents = unmarshaller.readMessage(HomeContents)
                    0x1a -> start = unmarshaller.readString()
                    0x22 -> next = unmarshaller.readString()

                    else -> unmarshaller.unknownField()
                }
            }
        }

        @JvmStatic
        fun decode(arr: ByteArray) = LocalPageResponse.protoUnmarshal(arr)

        /**
         * Starts from a default instance, so any field the block leaves unset encodes to nothing.
         */
        fun with(block: LocalPageResponse.Builder.() -> Unit): LocalPageResponse {
            return LocalPageResponse().copy(block)
        }
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    fun LocalPageResponse.protoSizeImpl(): Int {
        var protoSize = 0

        // A field equal to its default adds nothing to the size. These four checks must match
        // those in protoMarshalImpl, or the size will disagree with the bytes written.
        if (layout != DEFAULT_LAYOUT) {
            protoSize += Sizer.tagSize(
                    1) + Sizer.messageSize(layout)
        }

        if (contents != DEFAULT_CONTENTS) {
            protoSize += Sizer.tagSize(
                    2) + Sizer.messageSize(contents)
        }

        if (start != DEFAULT_START) {
            protoSize += Sizer.tagSize(
                    3) + Sizer.stringSize(start)
        }

        if (next != DEFAULT_NEXT) {
            protoSize += Sizer.tagSize(
                    4) + Sizer.stringSize(next)
        }

        for ((_, value) in unknownFields) {
            protoSize += value.size()
        }

        return protoSize
    }

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    fun LocalPageResponse.protoMarshalImpl(marshaller: Marshaller) {
        // Fields are written in field-number order and only when they differ from their default,
        // so an all-default message with no unknown fields encodes to zero bytes.
        if (layout != DEFAULT_LAYOUT) {
            marshaller.writeTag(
                    0xa).writeMessage(layout)
        }

        if (contents != DEFAULT_CONTENTS) {
            marshaller.writeTag(
                    0x12).writeMessage(contents)
        }

        if (start != DEFAULT_START) {
            marshaller.writeTag(
                    0x1a).writeString(start)
        }

        if (next != DEFAULT_NEXT) {
            marshaller.writeTag(
                    0x22).writeString(next)
        }

        if (unknownFields.isNotEmpty()) {
            marshaller.writeUnknownFields(unknownFields)
        }
    }

    /**
     * Ignores this instance's fields and returns a new message decoded by the companion.
     */
    override fun protoUnmarshal(unmarshaller: Unmarshaller): LocalPageResponse {
        return LocalPageResponse.protoUnmarshal(unmarshaller)
    }

    override operator fun plus(response: LocalPageResponse?): LocalPageResponse {
        return protoMergeImpl(response)
    }

    // The merged result is built from a copy of the given message; a null argument returns this message.
    fun LocalPageResponse.protoMergeImpl(response: LocalPageResponse?): LocalPageResponse {
        if (response == null) return this

        // start and next come from the argument, and the two message fields are merged through
        // their own plus. Unknown fields are combined so that the argument's entries replace this
        // message's entries that have the same key.
        return response.copy {
            layout = this@protoMergeImpl.layout + response.layout
            contents = this@protoMergeImpl.contents + response.contents
            unknownFields = this@protoMergeImpl.unknownFields + response.unknownFields
        }
    }

    /**
     * Compares every field, including unknownFields, so two messages that differ only in retained
     * unknown data are not equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is LocalPageResponse &&
                layout == other.layout &&
                contents == other.contents &&
                start == other.start &&
                next == other.next &&
                unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        // Folds the five field hashes with multiplier 31, in the same order that equals compares
        // them.
        return (((layout.hashCode() * 31 + contents.hashCode()) * 31 + start.hashCode()) * 31 +
                next.hashCode()) * 31 + unknownFields.hashCode()
    }

    /**
     * Every setter maps null to the field's default, so a built message never holds null.
     */
    class Builder {

        var layout: HomeLayout = DEFAULT_LAYOUT

        var contents: HomeContents = DEFAULT_CONTENTS

        var start: String = DEFAULT_START

        var next: String = DEFAULT_NEXT

        var unknownFields: Map<Int, UnknownField> = mapOf()

        fun layout(layout: HomeLayout?) = apply {
            this.layout = layout
                          ?: DEFAULT_LAYOUT
        }

        fun contents(contents: HomeContents?) = apply {
            this.contents = contents
                    ?: DEFAULT_CONTENTS
        }

        fun start(start: String?) = apply {
            this.start = start
                    ?: DEFAULT_START
        }

        fun next(next: String?) = apply {
            this.next = next
                    ?: DEFAULT_NEXT
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
            this.unknownFields = unknownFields
        }

        fun build(): LocalPageResponse {
            val response = LocalPageResponse()
            response.layout = layout
            response.contents = contents
            response.start = start
            response.next = next
            response.unknownFields = unknownFields
            return response
        }
    }

    /**
     * Fills a builder with this message's values, lets the block override some of them and returns
     * a new instance, leaving this message unchanged.
     */
    fun copy(block: LocalPageResponse.Builder.() -> Unit): LocalPageResponse {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    fun encode() = protoMarshal()

    fun newBuilder() = LocalPageResponse.Builder().layout(
            this.layout).contents(
            this.contents).start(
            this.start).next(
            this.next).unknownFields(
            this.unknownFields)


}
