/*
 * Holds a progress message with a title, a description, current and target integers, an action
 * choice, an action label, and any fields the decoder did not recognise. Code outside the class
 * cannot set the properties directly. Values go in through the nested Builder, either through the
 * companion's with or through copy and newBuilder on an existing message. Encoding writes only the
 * fields that differ from their defaults, and protoSizeImpl applies the same checks so that the
 * computed size matches the written bytes. Decoding reads tags until readTag returns 0 and then
 * assembles the message through the Builder, while plus merges two messages.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * The setters are private, so changing a value means building a new instance; each field starts at
 * the same default that the companion declares.
 */
class ProgressContent : Message<ProgressContent>, Serializable {
    var title: String = ""
        private set
    var description: String = ""
        private set
    var currentValue: Int = 0
        private set
    var targetValue: Int = 0
        private set
    var action: Action = Action.fromValue(0)
        private set
    var actionLabel: String = ""
        private set
    /**
     * Keeps fields the decoder did not recognise; they are written back on encode, counted in
     * protoSize and compared in equals.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    enum class Action(override val value: Int) : Message.Enum {
        NO_ACTION(0), LIST(1);

        companion object : Message.Enum.Companion<Action> {

            @JvmStatic
            override fun fromValue(value: Int): Action = when (value) {
                0 -> NO_ACTION
                1 -> LIST
                else -> NO_ACTION
            }

            @JvmStatic
            fun fromName(name: String): Action = when (name) {
                "NO_ACTION" -> NO_ACTION
                "LIST" -> LIST
                else -> NO_ACTION
            }
        }

        override fun toString(): String = name
    }

    companion object : Message.Companion<ProgressContent> {
        @JvmField
        var DEFAULT_TITLE = ""
        @JvmField
        var DEFAULT_DESCRIPTION = ""
        const val DEFAULT_CURRENT_VALUE = 0
        const val DEFAULT_TARGET_VALUE = 0
        @JvmField
        val DEFAULT_ACTION = Action.fromValue(0)
        @JvmField
        var DEFAULT_ACTION_LABEL = ""

        /**
         * Starts from an all-default message, so with { title = "A" } yields title "A" with every
         * other field at its default.
         */
        fun with(block: Builder.() -> Unit): ProgressContent = ProgressContent().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): ProgressContent = ProgressContent.protoUnmarshal(arr)

        // Reads tagged fields until the end tag (0); unrecognised tags are kept as unknown fields.
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ProgressContent {
            var title = ""
            var description = ""
            var currentValue = 0
            var targetValue = 0
            var action = Action.fromValue(0)
            var actionLabel = ""
            while (true) {
                // Each tag is the field number shifted left by three, ORed with the wire type: 10
                // = 1<<3|2 is the length-delimited title, and 24 = 3<<3|0 is the varint
                // currentValue. A repeated tag overwrites the earlier value, and absent fields
                // keep their defaults.
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder().title(title).description(description)
                            .currentValue(currentValue).targetValue(targetValue).action(action)
                            .actionLabel(actionLabel).unknownFields(protoUnmarshal.unknownFields()).build()
                    10 -> title = protoUnmarshal.readString()
                    18 -> description = protoUnmarshal.readString()
                    24 -> currentValue = protoUnmarshal.readInt32()
                    32 -> targetValue = protoUnmarshal.readInt32()
                    40 -> action = protoUnmarshal.readEnum(Action)
                    50 -> actionLabel = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    /**
     * Mutable staging object; its properties can be set directly inside a with or copy block or
     * through the chained setters, and build copies them into a fresh message.
     */
    class Builder {
        var title: String = DEFAULT_TITLE
        var description: String = DEFAULT_DESCRIPTION
        var currentValue: Int = DEFAULT_CURRENT_VALUE
        var targetValue: Int = DEFAULT_TARGET_VALUE
        var action: Action = DEFAULT_ACTION
        var actionLabel: String = DEFAULT_ACTION_LABEL
        var unknownFields: Map<Int, UnknownField> = mapOf()
        fun build(): ProgressContent {
            val content = ProgressContent()
            content.title = title
            content.description = description
            content.currentValue = currentValue
            content.targetValue = targetValue
            content.action = action
            content.actionLabel = actionLabel
            content.unknownFields = unknownFields
            return content
        }

        /**
         * Every chained setter maps null to that field's default, so title(null) leaves the title
         * empty instead of failing.
         */
        fun title(value: String?): Builder {
            title = value ?: DEFAULT_TITLE
            return this
        }

        fun description(value: String?): Builder {
            description = value ?: DEFAULT_DESCRIPTION
            return this
        }

        fun currentValue(value: Int?): Builder {
            currentValue = value ?: DEFAULT_CURRENT_VALUE
            return this
        }

        fun targetValue(value: Int?): Builder {
            targetValue = value ?: DEFAULT_TARGET_VALUE
            return this
        }

        fun action(action: Action?): Builder {
            this.action = action ?: DEFAULT_ACTION
            return this
        }

        fun actionLabel(value: String?): Builder {
            actionLabel = value ?: DEFAULT_ACTION_LABEL
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }
    }

    /**
     * All seven properties take part, unknownFields included, so two messages with the same known
     * values but different retained unknown fields are not equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is ProgressContent &&
                title == other.title &&
                description == other.description &&
                currentValue == other.currentValue &&
                targetValue == other.targetValue &&
                action == other.action &&
                actionLabel == other.actionLabel &&
                unknownFields == other.unknownFields
    }

    /**
     * Folds the same seven properties as equals with the usual multiply-by-31 step, which keeps
     * equal messages on equal hash codes.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + currentValue.hashCode()
        result = 31 * result + targetValue.hashCode()
        result = 31 * result + action.hashCode()
        result = 31 * result + actionLabel.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ProgressContent =
            ProgressContent.protoUnmarshal(protoUnmarshal)

    /**
     * Skipping default values means an all-default message encodes to no bytes. These tags must
     * stay in step with the readTag cases and with the field numbers in protoSizeImpl; for
     * example, currentValue 5 writes tag 24 followed by varint 5.
     */
    fun ProgressContent.protoMarshalImpl(protoMarshal: Marshaller): Unit {
        with(protoMarshal) {
            if (title != DEFAULT_TITLE) {
                writeTag(10).writeString(title)
            }
            if (description != DEFAULT_DESCRIPTION) {
                writeTag(18).writeString(description)
            }
            if (currentValue != DEFAULT_CURRENT_VALUE) {
                writeTag(24).writeInt32(currentValue)
            }
            if (targetValue != DEFAULT_TARGET_VALUE) {
                writeTag(32).writeInt32(targetValue)
            }
            if (action != DEFAULT_ACTION) {
                writeTag(40).writeEnum(action)
            }
            if (actionLabel != DEFAULT_ACTION_LABEL) {
                writeTag(50).writeString(actionLabel)
            }
            if (unknownFields.isNotEmpty()) {
                writeUnknownFields(unknownFields)
            }
        }
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Must test exactly the same conditions as protoMarshalImpl. Note that tagSize takes the bare
     * field number, 1 to 6, where the writer takes the full tag; field 6 here is tag 50, which is
     * 6<<3|2.
     */
    fun ProgressContent.protoSizeImpl(): Int {
        var sum = 0
        if (title != DEFAULT_TITLE) {
            sum += Sizer.tagSize(1) + Sizer.stringSize(title)
        }
        if (description != DEFAULT_DESCRIPTION) {
            sum += Sizer.tagSize(2) + Sizer.stringSize(description)
        }
        if (currentValue != DEFAULT_CURRENT_VALUE) {
            sum += Sizer.tagSize(3) + Sizer.int32Size(currentValue)
        }
        if (targetValue != DEFAULT_TARGET_VALUE) {
            sum += Sizer.tagSize(4) + Sizer.int32Size(targetValue)
        }
        if (action != DEFAULT_ACTION) {
            sum += Sizer.tagSize(5) + Sizer.enumSize(action)
        }
        if (actionLabel != DEFAULT_ACTION_LABEL) {
            sum += Sizer.tagSize(6) + Sizer.stringSize(actionLabel)
        }
        // Each retained unknown field contributes whatever its own size() reports.
        unknownFields.let { map -> map.entries.forEach { entry -> sum += entry.value.size() } }
        return sum
    }

    override operator fun plus(other: ProgressContent?): ProgressContent = protoMergeImpl(other)

    // The other message's values win; this message's unknown fields are extended with the other's.
    fun ProgressContent.protoMergeImpl(other: ProgressContent?): ProgressContent = other?.copy {
        // The result starts from other, so every known field takes other's value, even one left at
        // its default. On a key clash the map plus keeps other's entry: {1:a} + {1:b, 2:c} gives
        // {1:b, 2:c}. A null other returns this unchanged.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    /**
     * newBuilder snapshots every current field, and block edits only that builder, so the receiver
     * keeps its values and a new instance comes back.
     */
    fun copy(block: Builder.() -> Unit): ProgressContent = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()
    /**
     * Feeds each property through the null-tolerant setters and carries over unknownFields, so a
     * copy with an empty block equals the original.
     */
    fun newBuilder(): Builder = Builder().title(title).description(description).currentValue(currentValue)
            .targetValue(targetValue).action(action).actionLabel(actionLabel).unknownFields(unknownFields)
}
