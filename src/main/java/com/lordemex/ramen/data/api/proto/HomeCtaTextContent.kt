/*
 * Holds a protocol-buffer message with an enum action in field 1 and a nested AttributedString in
 * field 2, plus any fields that decoding did not recognise. Setters are private, so instances are
 * made only through Builder, copy or with. Encoding writes only the fields that differ from the
 * companion defaults, and protoSizeImpl applies the same test so the size matches the bytes
 * written. The companion decodes by reading tags until 0, then passes the values to Builder. The
 * plus operator merges two messages.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class HomeCtaTextContent : Message<HomeCtaTextContent>, Serializable {
    /**
     * Starts as NO_ACTION, the same value as DEFAULT_ACTION, so a new instance encodes no action
     * field.
     */
    var action : Action = Action.fromValue(0)
            private set
    var attributedString : AttributedString = AttributedString()
            private set
    /**
     * Holds fields that protoUnmarshal read but did not match; they are written back unchanged on
     * marshal and counted in protoSize.
     */
    var unknownFields : Map<Int, UnknownField> = emptyMap()
            private set

    fun copy(block: Builder.() -> Unit): HomeCtaTextContent {
        return this.newBuilder().apply(block).build()
    }

    override operator fun plus(other: HomeCtaTextContent?): HomeCtaTextContent {
        return protoMergeImpl(other)
    }

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override val protoSize: Int get() = protoSizeImpl()

    fun encode(): ByteArray {
        return protoMarshal()
    }

    fun newBuilder(): Builder {
        return Builder().apply {
            this.action = this@HomeCtaTextContent.action
            this.attributedString = this@HomeCtaTextContent.attributedString
            this.unknownFields = this@HomeCtaTextContent.unknownFields
        }
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller) = Companion.protoUnmarshal(protoUnmarshal)

    fun HomeCtaTextContent.protoMarshalImpl(protoMarshal: Marshaller) {
        // Tag 8 is field 1 with the varint wire type. A NO_ACTION value is skipped, and a decoder
        // reads the missing field back as that same default.
        if (this.action != DEFAULT_ACTION) {
            protoMarshal.writeTag(8).writeEnum(this.action)
        }
        if (this.attributedString != DEFAULT_ATTRIBUTED_STRING) {
            protoMarshal.writeTag(18).writeMessage(this.attributedString)
        }
        if (this.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(this.unknownFields)
        }
    }

    fun HomeCtaTextContent.protoSizeImpl(): Int {
        var protoSize = 0
        if (this.action != DEFAULT_ACTION) {
            // Sizer takes the field number, while protoMarshalImpl writes the full tag value; 1
            // and 8 refer to the same field.
            protoSize += Sizer.tagSize(1)
            protoSize += Sizer.enumSize(this.action)
        }
        if (this.attributedString != DEFAULT_ATTRIBUTED_STRING) {
            protoSize += Sizer.tagSize(2)
            protoSize += Sizer.messageSize(this.attributedString)
        }
        // An empty map sums to 0, so this line needs no guard, unlike protoMarshalImpl.
        protoSize += this.unknownFields.values.sumBy { it.size() }
        return protoSize
    }

    // The merged result is built from a copy of the other message.
    fun HomeCtaTextContent.protoMergeImpl(other: HomeCtaTextContent?): HomeCtaTextContent = other?.copy {
        val attributedStringVal = this@protoMergeImpl.attributedString + other.attributedString
        this.attributedString = attributedStringVal
        this.unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    override fun hashCode(): Int {
        // Uses the same three fields that equals compares, so equal messages get equal hashes.
        return (action.hashCode() * 31 + attributedString.hashCode()) * 31 + unknownFields.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return other is HomeCtaTextContent
            && action == other.action
            && attributedString == other.attributedString
            && unknownFields == other.unknownFields
    }

    enum class Action(override val value: Int) : Message.Enum {
        NO_ACTION(0),
        VIEW_DRAFTS(1);


        override fun toString(): String {
            return name
        }

        companion object : Message.Enum.Companion<Action> {
            @JvmStatic
            override fun fromValue(value: Int): Action = when (value) {
                    0 -> Action.NO_ACTION
                    1 -> Action.VIEW_DRAFTS
                else -> Action.NO_ACTION
            }

            @JvmStatic
            fun fromName(name: String): Action = when (name) {
                "NO_ACTION" -> NO_ACTION
                "VIEW_DRAFTS" -> VIEW_DRAFTS
                else -> Action.NO_ACTION
            }

        }
    }

    class Builder {
        var action : Action = DEFAULT_ACTION
        var attributedString : AttributedString = DEFAULT_ATTRIBUTED_STRING
        var unknownFields : Map<Int, UnknownField> = emptyMap()

        /**
         * A null argument resets the field to its default instead of being stored.
         */
        fun action(action: Action?) = apply { this.action = (action ?: DEFAULT_ACTION) }

        fun attributedString(attributedString: AttributedString?) = apply { this.attributedString = (attributedString ?: DEFAULT_ATTRIBUTED_STRING) }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build(): HomeCtaTextContent = HomeCtaTextContent().apply {
                action = this@Builder.action
                attributedString = this@Builder.attributedString
                unknownFields = this@Builder.unknownFields
        }
    }

    companion object : Message.Companion<HomeCtaTextContent> {
        @JvmField
        val DEFAULT_ACTION : Action = Action.fromValue(0)
        @JvmField
        val DEFAULT_ATTRIBUTED_STRING : AttributedString = AttributedString()

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeCtaTextContent {
            var action: Action = Action.fromValue(0)
            var attributedString: AttributedString = AttributedString()
            // A readTag result of 0 ends the loop. Any tag not matched here goes to unknownField,
            // and the collected entries are attached to the result below.
            loop@ while (true) {
                when(protoUnmarshal.readTag()) {
                    0 -> break@loop
                    8 -> action = protoUnmarshal.readEnum(Action)
                    18 -> attributedString = protoUnmarshal.readMessage(AttributedString)
                    else -> protoUnmarshal.unknownField()
                }
            }
            return Builder()
                    .action(action)
                    .attributedString(attributedString)
                    .unknownFields(protoUnmarshal.unknownFields())
                    .build()
        }

        @JvmStatic
        fun decode(arr: ByteArray): HomeCtaTextContent = protoUnmarshal(arr)

        /**
         * Starts from an all-default instance, so any field the block leaves unset keeps its
         * default.
         */
        fun with(block: Builder.() -> Unit): HomeCtaTextContent {
            return HomeCtaTextContent().copy(block)
        }
    }
}
