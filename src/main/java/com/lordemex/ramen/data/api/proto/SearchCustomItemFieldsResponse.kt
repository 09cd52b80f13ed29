/*
 * Defines an immutable protobuf message and its nested pair message, each with a builder,
 * equality, sizing, merging, encoding and decoding. The message holds a nested CustomItemField, a
 * repeated list of value/next-field pairs and a string key. Instances come only from a Builder
 * (directly, or through copy or with) or from decoding, because every property setter is private.
 * Encoding writes a field only when it differs from its default, and sizing follows the same rules
 * so that protoSize matches the bytes written. Decoding reads tags until the reader returns 0,
 * then assembles the result through the Builder.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class SearchCustomItemFieldsResponse : Message<SearchCustomItemFieldsResponse>, Serializable {
    /**
     * Mutable staging area for a message. Each nullable setter turns null into the matching
     * default, so build never receives a null and built messages always have non-null properties.
     */
    class Builder {
        var field: CustomItemField = DEFAULT_FIELD
        var valuesWithNextField: List<ValueWithNextField> = DEFAULT_VALUES_WITH_NEXT_FIELD
        var nextKey: String = DEFAULT_NEXT_KEY
        var unknownFields: Map<Int, UnknownField> = mapOf()

        fun field(field: CustomItemField?): Builder {
            this.field = field ?: DEFAULT_FIELD
            return this
        }

        fun valuesWithNextField(valuesWithNextField: List<ValueWithNextField>?): Builder {
            this.valuesWithNextField = valuesWithNextField ?: DEFAULT_VALUES_WITH_NEXT_FIELD
            return this
        }

        fun nextKey(nextKey: String?): Builder {
            this.nextKey = nextKey ?: DEFAULT_NEXT_KEY
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        /**
         * Assigns through the outer class's private setters, which a nested class can reach. The
         * list and map references are stored as given.
         */
        fun build(): SearchCustomItemFieldsResponse {
            val item = SearchCustomItemFieldsResponse()
            item.field =
                field
            item.valuesWithNextField =
                valuesWithNextField
            item.nextKey =
                nextKey
            item.unknownFields =
                unknownFields
            return item
        }
    }

    /**
     * The private setters make instances read-only once built. These initial values are what a
     * bare constructor call starts from, and both build and with rely on that call.
     */
    var field: CustomItemField = CustomItemField()
        private set

    var valuesWithNextField: List<ValueWithNextField> =
        listOf()
        private set

    var nextKey: String = ""
        private set

    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    /**
     * Returns a copy of this message with the changes made by [block] applied.
     */
    fun copy(block: Builder.() -> Unit): SearchCustomItemFieldsResponse =
        newBuilder().apply(block).build()

    /**
     * Returns the wire bytes produced through Message's protoMarshal. Decode in the companion
     * reads them back.
     */
    fun encode(): ByteArray = protoMarshal()

    /**
     * All four properties take part, including unknownFields, so two messages that differ only in
     * unrecognized data are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is SearchCustomItemFieldsResponse) return false
        if (field != other.field) return false
        if (valuesWithNextField != other.valuesWithNextField) return false
        if (nextKey != other.nextKey) return false
        if (unknownFields != other.unknownFields) return false

        return true
    }

    override val protoSize: Int
        get() = protoSizeImpl(this)

    /**
     * Folds the same four properties as equals, in the same order, which keeps the two consistent:
     * ((h(field)*31 + h(list))*31 + h(nextKey))*31 + h(unknown).
     */
    override fun hashCode(): Int {
        var result = field.hashCode()
        result = 31 * result + valuesWithNextField.hashCode()
        result = 31 * result + nextKey.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    /**
     * Pre-fills a Builder with this message's current values. Copy applies its block on top of
     * them.
     */
    fun newBuilder(): Builder = Builder()
        .field(field)
        .valuesWithNextField(valuesWithNextField)
        .nextKey(nextKey)
        .unknownFields(unknownFields)

    /**
     * The order of operands matters: in a + b, b's scalar values win, as protoMergeImpl shows.
     */
    override operator fun plus(other: SearchCustomItemFieldsResponse?): SearchCustomItemFieldsResponse = protoMergeImpl(this, other)
    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(this, marshaller)
    }
    /**
     * Ignores this instance and decodes a fresh message from the reader.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SearchCustomItemFieldsResponse = Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Tags are protobuf keys, built as field number shifted left by 3, OR wire type 2
     * (length-delimited). So 10 is field 1, 26 is field 3 and 34 is field 4 (4<<3|2). Fields are
     * written in the order 1, 3, 4, followed by the unknown fields.
     */
    fun protoMarshalImpl(message: SearchCustomItemFieldsResponse, protoMarshal: Marshaller) {
        // A field equal to the default empty message is skipped, so after a round trip it decodes
        // back as the default.
        if (message.field != DEFAULT_FIELD) {
            protoMarshal.writeTag(10).writeMessage(message.field)
        }
        if (message.nextKey != DEFAULT_NEXT_KEY) {
            protoMarshal.writeTag(26).writeString(message.nextKey)
        }
        if (message.valuesWithNextField.isNotEmpty()) {
            // Each element gets its own tag 34 followed by its length-prefixed body. An empty list
            // writes nothing at all.
            message.valuesWithNextField.forEach { protoMarshal.writeTag(34).writeMessage(it) }
        }
        if (message.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(message.unknownFields)
        }
    }

    /**
     * Merges [other] into [message]: nested messages are merged, repeated and unknown fields are appended.
     */
    fun protoMergeImpl(message: SearchCustomItemFieldsResponse, other: SearchCustomItemFieldsResponse?): SearchCustomItemFieldsResponse {
        if (other == null) return message
        // Starting from other means other's nextKey always wins, even when it is empty: "abc"
        // merged with "" gives "". The nested field is combined with CustomItemField's plus
        // operator.
        return other.copy {
            field = message.field + other.field
            // Concatenates message's elements first, then other's: [a, b] + [c] gives [a, b, c].
            valuesWithNextField = message.valuesWithNextField + other.valuesWithNextField
            // Kotlin map plus keeps the entries of both maps, but where a field number appears in
            // both, other's entry replaces message's.
            unknownFields = message.unknownFields + other.unknownFields
        }
    }

    /**
     * Must check exactly the same conditions as protoMarshalImpl, or protoSize would disagree with
     * the encoded length. Sizer.tagSize takes the field number (1, 3, 4), not the full tag value.
     */
    fun protoSizeImpl(message: SearchCustomItemFieldsResponse): Int {
        var protoSize = 0
        if (message.field != DEFAULT_FIELD) {
            protoSize += Sizer.tagSize(1) + Sizer.messageSize(message.field)
        }
        if (message.valuesWithNextField.isNotEmpty()) {
            // Every element pays for its own tag. For example, three elements cost 3 * tagSize(4)
            // plus the three message sizes.
            protoSize += Sizer.tagSize(4) * message.valuesWithNextField.size +
                message.valuesWithNextField.sumOf { Sizer.messageSize(it) }
        }
        if (message.nextKey != DEFAULT_NEXT_KEY) {
            protoSize += Sizer.tagSize(3) + Sizer.stringSize(message.nextKey)
        }
        // Unknown fields are always added, each by its own reported size. An empty map adds 0.
        protoSize += message.unknownFields.entries.sumOf { it.value.size() }
        return protoSize
    }

    companion object : Message.Companion<SearchCustomItemFieldsResponse> {
        @JvmField
        val DEFAULT_FIELD: CustomItemField =
            CustomItemField()

        @JvmField
        val DEFAULT_VALUES_WITH_NEXT_FIELD: List<ValueWithNextField> =
            listOf()

        /**
         * The key is compared with != against this constant, so an empty string counts as absent
         * and is never written.
         */
        const val DEFAULT_NEXT_KEY: String = ""

        /**
         * Build a new message using a [Builder] initialized with default values.
         */
        fun with(block: Builder.() -> Unit): SearchCustomItemFieldsResponse =
            SearchCustomItemFieldsResponse().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): SearchCustomItemFieldsResponse = protoUnmarshal(arr)

        /**
         * The locals start at their defaults, and the message is built once readTag returns 0. If
         * tag 10 appears more than once, the last occurrence overwrites the earlier ones rather
         * than merging with them.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SearchCustomItemFieldsResponse {
            var field = CustomItemField()
            var valuesWithNextField = DEFAULT_VALUES_WITH_NEXT_FIELD
            var nextKey = DEFAULT_NEXT_KEY

            while (true) {
                // The branches are keyed by tag, so fields may arrive in any order. Unrecognized
                // tags go to unknownField, and the reader's collected unknownFields are attached
                // when the message is built.
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder()
                        .field(field)
                        .valuesWithNextField(valuesWithNextField)
                        .nextKey(nextKey)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    10 -> field = protoUnmarshal.readMessage(CustomItemField.Companion)
                    // readRepeatedMessage receives the list collected so far, and its result
                    // replaces that list, so later tag-34 entries build on earlier ones.
                    34 -> valuesWithNextField = protoUnmarshal.readRepeatedMessage(
                        valuesWithNextField,
                        ValueWithNextField.Companion,
                        true
                    )
                    26 -> nextKey = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
    /**
     * Pairs a CustomItemValue with a CustomItemField. It follows the same builder, equality, size,
     * merge and codec rules as the outer message, but has no repeated or string fields.
     */
    class ValueWithNextField : Message<ValueWithNextField>, Serializable {
        /**
         * Each setter maps null to the corresponding default, so built pairs never hold null.
         */
        class Builder {
            var value: CustomItemValue = DEFAULT_VALUE
            var nextField: CustomItemField = DEFAULT_NEXT_FIELD
            var unknownFields: Map<Int, UnknownField> = mapOf()

            fun value(value: CustomItemValue?): Builder {
                this.value = value ?: DEFAULT_VALUE
                return this
            }

            fun nextField(nextField: CustomItemField?): Builder {
                this.nextField = nextField ?: DEFAULT_NEXT_FIELD
                return this
            }

            fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
                this.unknownFields = unknownFields
                return this
            }

            /**
             * Writes through the pair's private setters, storing the unknownFields map reference
             * as given.
             */
            fun build(): ValueWithNextField {
                val item = ValueWithNextField()
                item.value =
                    value
                item.nextField =
                    nextField
                item.unknownFields =
                    unknownFields
                return item
            }
        }

        var value: CustomItemValue = CustomItemValue()
            private set

        var nextField: CustomItemField = CustomItemField()
            private set

        var unknownFields: Map<Int, UnknownField> = mapOf()
            private set

        /**
         * Returns a copy of this message with the changes made by [block] applied.
         */
        fun copy(block: Builder.() -> Unit): ValueWithNextField =
            newBuilder().apply(block).build()

        fun encode(): ByteArray = protoMarshal()

        /**
         * Includes unknownFields, so pairs differing only in unrecognized data compare unequal.
         * hashCode folds the same three properties.
         */
        override fun equals(other: Any?): Boolean {
            if (other !is ValueWithNextField) return false
            if (value != other.value) return false
            if (nextField != other.nextField) return false
            if (unknownFields != other.unknownFields) return false

            return true
        }

        override val protoSize: Int
            get() = protoSizeImpl(this)

        override fun hashCode(): Int {
            var result = value.hashCode()
            result = 31 * result + nextField.hashCode()
            result = 31 * result + unknownFields.hashCode()
            return result
        }

        fun newBuilder(): Builder = Builder()
            .value(value)
            .nextField(nextField)
            .unknownFields(unknownFields)

        override operator fun plus(other: ValueWithNextField?): ValueWithNextField = protoMergeImpl(this, other)
        override fun protoMarshal(marshaller: Marshaller) {
            protoMarshalImpl(this, marshaller)
        }
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ValueWithNextField = Companion.protoUnmarshal(protoUnmarshal)

        /**
         * Tag 10 is field 1 (value) and tag 18 is field 2 (nextField, 2<<3|2). Either is skipped
         * when it equals its default.
         */
        fun protoMarshalImpl(message: ValueWithNextField, protoMarshal: Marshaller) {
            if (message.value != DEFAULT_VALUE) {
                protoMarshal.writeTag(10).writeMessage(message.value)
            }
            if (message.nextField != DEFAULT_NEXT_FIELD) {
                protoMarshal.writeTag(18).writeMessage(message.nextField)
            }
            if (message.unknownFields.isNotEmpty()) {
                protoMarshal.writeUnknownFields(message.unknownFields)
            }
        }

        /**
         * Merges [other] into [message]: nested messages are merged, unknown fields are appended.
         */
        fun protoMergeImpl(message: ValueWithNextField, other: ValueWithNextField?): ValueWithNextField {
            if (other == null) return message
            // Both properties are combined through their own plus operators. For unknown fields,
            // other's entry wins when both maps hold the same field number.
            return other.copy {
                value = message.value + other.value
                nextField = message.nextField + other.nextField
                unknownFields = message.unknownFields + other.unknownFields
            }
        }

        /**
         * Must match protoMarshalImpl's skip conditions, so that a pair whose value and nextField
         * are both defaults and which has no unknown fields sizes to 0.
         */
        fun protoSizeImpl(message: ValueWithNextField): Int {
            var protoSize = 0
            if (message.value != DEFAULT_VALUE) {
                protoSize += Sizer.tagSize(1) + Sizer.messageSize(message.value)
            }
            if (message.nextField != DEFAULT_NEXT_FIELD) {
                protoSize += Sizer.tagSize(2) + Sizer.messageSize(message.nextField)
            }
            protoSize += message.unknownFields.entries.sumOf { it.value.size() }
            return protoSize
        }

        companion object : Message.Companion<ValueWithNextField> {
            @JvmField
            val DEFAULT_VALUE: CustomItemValue =
                CustomItemValue()

            @JvmField
            val DEFAULT_NEXT_FIELD: CustomItemField =
                CustomItemField()

            /**
             * Build a new message using a [Builder] initialized with default values.
             */
            fun with(block: Builder.() -> Unit): ValueWithNextField =
                ValueWithNextField().copy(block)

            @JvmStatic
            fun decode(arr: ByteArray): ValueWithNextField = protoUnmarshal(arr)

            /**
             * Loops until readTag returns 0. A repeated tag 10 or 18 overwrites the earlier value,
             * and any other tag is handed to unknownField.
             */
            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ValueWithNextField {
                var value = CustomItemValue()
                var nextField = CustomItemField()

                while (true) {
                    when (protoUnmarshal.readTag()) {
                        0 -> return Builder()
                            .value(value)
                            .nextField(nextField)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                        10 -> value = protoUnmarshal.readMessage(CustomItemValue.Companion)
                        18 -> nextField = protoUnmarshal.readMessage(CustomItemField.Companion)
                        else -> protoUnmarshal.unknownField()
                    }
                }
            }
        }
    }
}
