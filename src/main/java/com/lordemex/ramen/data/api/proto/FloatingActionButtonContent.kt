/*
 * Holds a protobuf-style message with an enum Type (field 1), an enum Action (field 2), a String
 * buttonText (field 3) and any unrecognised fields, and converts it to and from wire bytes.
 * Outside code cannot set properties: values arrive through Builder, which newBuilder and copy
 * seed from an existing instance, or through the companion's protoUnmarshal, which reads tags
 * until 0 and then builds. Encoding and sizing skip every field equal to its default, so a
 * default-only message with no unknown fields encodes to zero bytes.
 */
package com.lordemex.ramen.data.api.proto

import java.io.IOException
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

public class FloatingActionButtonContent : Message<FloatingActionButtonContent>, Serializable {
    public var type: Type = Type.fromValue(0)
        private set

    public var action: Action = Action.fromValue(0)
        private set

    public var buttonText: String = ""
        private set

    public var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Recomputed on every read by summing the field and unknown-field sizes; nothing is cached, so
     * sizing and then writing walks the fields twice.
     */
    public override val protoSize: Int get() = protoSizeImpl()

    /**
     * Serializes this {@link FloatingActionButtonContent} to the specified [Marshaller].
     */
    public override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    public override operator fun plus(other: FloatingActionButtonContent?): FloatingActionButtonContent =
        protoMergeImpl(other)

    public fun encode(): ByteArray = protoMarshal()

    @Throws(IOException::class)
    public override fun protoUnmarshal(protoUnmarshal: Unmarshaller):
            FloatingActionButtonContent = Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Starts from newBuilder so untouched fields keep this instance's values, then returns a new
     * instance; this one is not modified.
     */
    public fun copy(block: Builder.() -> Unit): FloatingActionButtonContent {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    public override fun equals(other: Any?): Boolean {
        if (other !is FloatingActionButtonContent) return false

        if (type != other.type) return false
        if (action != other.action) return false
        if (buttonText != other.buttonText) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    /**
     * Uses the same four properties that equals compares, so equal messages hash equally.
     */
    public override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + action.hashCode()
        result = 31 * result + buttonText.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    public fun newBuilder(): Builder = Builder().type(type).action(action).buttonText(buttonText)
            .unknownFields(unknownFields)

    /**
     * Each tag is the field number shifted left three bits plus the wire type: 8 is field 1
     * varint, 16 is field 2 varint, and 26 is field 3 length-delimited (3*8+2). Fields equal to
     * their defaults are left out, matching protoSizeImpl.
     */
    public fun FloatingActionButtonContent.protoMarshalImpl(protoMarshal: Marshaller) {
        if (type != DEFAULT_TYPE) {
            protoMarshal.writeTag(8).writeEnum(type)
        }
        if (action != DEFAULT_ACTION) {
            protoMarshal.writeTag(16).writeEnum(action)
        }
        if (buttonText != DEFAULT_BUTTON_TEXT) {
            protoMarshal.writeTag(26).writeString(buttonText)
        }
        // Unknown fields kept from decoding are written after the known ones, so they survive a
        // decode and encode round trip.
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Merging keeps the other message's fields and combines both sets of unknown fields.
    public fun FloatingActionButtonContent.protoMergeImpl(other: FloatingActionButtonContent?): FloatingActionButtonContent =
        other?.copy {
            // All known fields come from other, even when other holds defaults. For the unknown
            // maps, Kotlin's map plus lets other's entry win on a duplicate field number. A null
            // other returns this.
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

    /**
     * Must stay in step with protoMarshalImpl, since each condition here mirrors a write there.
     * Sizer takes the field number (1, 2, 3), not the full tag used when writing.
     */
    public fun FloatingActionButtonContent.protoSizeImpl(): Int {
        var protoSize = 0
        if (type != DEFAULT_TYPE) {
            protoSize += Sizer.tagSize(1) + Sizer.enumSize(type)
        }
        if (action != DEFAULT_ACTION) {
            protoSize += Sizer.tagSize(2) + Sizer.enumSize(action)
        }
        if (buttonText != DEFAULT_BUTTON_TEXT) {
            protoSize += Sizer.tagSize(3) + Sizer.stringSize(buttonText)
        }
        var unknownSize = 0
        for (entry in unknownFields.entries) {
            unknownSize += entry.value.size()
        }
        return protoSize + unknownSize
    }

    public enum class Type(
        override val value: Int
    ) : Message.Enum {
        NO_TYPE(0),
        EXTENDED_BOTTOM_CENTER(1),
        CIRCLE_BOTTOM_RIGHT(2);

        override fun toString(): String = name

        public companion object : Message.Enum.Companion<Type> {
            /**
             * Numbers outside 0..2 fall back to NO_TYPE, so 5 yields NO_TYPE: decoding does not
             * fail on an unfamiliar number, but the number is not kept.
             */
            @JvmStatic
            override fun fromValue(value: Int): Type = when(value) {
                0  -> NO_TYPE
                1  -> EXTENDED_BOTTOM_CENTER
                2  -> CIRCLE_BOTTOM_RIGHT
                else -> NO_TYPE
            }

            /**
             * Only an exact constant name matches; any other string, including a lowercase form,
             * gives NO_TYPE.
             */
            @JvmStatic
            public fun fromName(name: String): Type = when(name) {
                "NO_TYPE" -> NO_TYPE
                "EXTENDED_BOTTOM_CENTER" -> EXTENDED_BOTTOM_CENTER
                "CIRCLE_BOTTOM_RIGHT" -> CIRCLE_BOTTOM_RIGHT
                else -> NO_TYPE
            }
        }
    }

    public enum class Action(
        override val value: Int
    ) : Message.Enum {
        NO_ACTION(0),
        LIST(1);

        override fun toString(): String = name

        public companion object : Message.Enum.Companion<Action> {
            @JvmStatic
            override fun fromValue(value: Int): Action = when(value) {
                0  -> NO_ACTION
                1  -> LIST
                else -> NO_ACTION
            }

            @JvmStatic
            public fun fromName(name: String): Action = when(name) {
                "NO_ACTION" -> NO_ACTION
                "LIST" -> LIST
                else -> NO_ACTION
            }
        }
    }

    public class Builder {
      public var type: Type = DEFAULT_TYPE

      public var action: Action = DEFAULT_ACTION

      public var buttonText: String = DEFAULT_BUTTON_TEXT

      public var unknownFields: Map<Int, UnknownField> = mapOf()

      /**
       * The nullable setters turn null into the field's default instead of rejecting it, and
       * return the builder for chaining.
       */
      public fun type(type: Type?): Builder {
        this.type = type ?: DEFAULT_TYPE
        return this
      }

      public fun action(action: Action?): Builder {
        this.action = action ?: DEFAULT_ACTION
        return this
      }

      public fun buttonText(buttonText: String?): Builder {
        this.buttonText = buttonText ?: DEFAULT_BUTTON_TEXT
        return this
      }

      public fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
        this.unknownFields = unknownFields
        return this
      }

      /**
       * Creates a [FloatingActionButtonContent] instance.
       */
      public fun build(): FloatingActionButtonContent {
        // Builder is nested, so it can use the outer class's private setters; every instance with
        // non-default values is produced here.
        val content = FloatingActionButtonContent()
        content.type = type
        content.action = action
        content.buttonText = buttonText
        content.unknownFields = unknownFields
        return content
      }
    }

    public companion object : Message.Companion<FloatingActionButtonContent> {
        @JvmField
        public val DEFAULT_TYPE: Type = Type.fromValue(0)

        @JvmField
        public val DEFAULT_ACTION: Action = Action.fromValue(0)

        @JvmField
        public var DEFAULT_BUTTON_TEXT: String = ""

        /**
         * A Builder for creating an immutable [FloatingActionButtonContent] using a DSL-style type-safe
         * builder.
         *
         * @param block Builder method callback for constructing a [FloatingActionButtonContent]
         */
        public fun with(block: Builder.() -> Unit): FloatingActionButtonContent =
                FloatingActionButtonContent().copy(block)

        @JvmStatic
        @Throws(IOException::class)
        public fun decode(arr: ByteArray): FloatingActionButtonContent = protoUnmarshal(arr)

        @Throws(IOException::class)
        public override fun protoUnmarshal(protoUnmarshal: Unmarshaller): FloatingActionButtonContent {
            // These start at the defaults, so an absent field decodes to its default, matching the
            // encoder's skipping of defaults.
            var tmpType: Type = Type.fromValue(0)
            var tmpAction: Action = Action.fromValue(0)
            var tmpButtonText: String = ""

            while (true) {
                val tag = protoUnmarshal.readTag()
                when(tag) {
                    // Tag 0 ends the loop; apart from an exception from the reader, it is the only
                    // exit.
                    0 -> break
                    // If a field number repeats, each read overwrites the previous one, so the
                    // final occurrence wins.
                    8 ->
                        tmpType = protoUnmarshal.readEnum(Type)

                    16 ->
                        tmpAction = protoUnmarshal.readEnum(Action)

                    26 ->
                        tmpButtonText = protoUnmarshal.readString()

                    else -> protoUnmarshal.unknownField()
                }

            }
            // Unknown tags were handed to unknownField above; the map the reader collected is
            // attached here so that encoding writes those fields back.
            return Builder().type(tmpType).action(tmpAction).buttonText(tmpButtonText)
                    .unknownFields(protoUnmarshal.unknownFields()).build()
        }
    }
}
