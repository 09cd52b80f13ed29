/*
 * Defines three nested protocol-buffer messages: a root holding a repeated list of stats, each
 * stat holding a name, two count-and-label components and a comparability flag. Instances are
 * read-only from outside because setters are private; new values are made through a Builder,
 * reached via newBuilder, copy or the companion's with. Encoding goes from encode through
 * protoMarshal to protoMarshalImpl, which skips default-valued fields, and protoSizeImpl skips the
 * same fields when sizing. Decoding runs in each companion's protoUnmarshal, which reads tags into
 * locals until tag 0 and then builds, keeping unrecognised tags as unknown fields. The plus
 * operator merges two instances.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.IOException
import java.io.Serializable

/**
 * Root message whose only known field is field 1, a repeated list of Stat entries.
 */
class GoalUserStats : Message<GoalUserStats>, Serializable {
    var stats: List<Stat> = emptyList()
        private set

    /**
     * Fields read under tags this code does not handle; they are written back on encode and take
     * part in equality and hashing.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set
    /**
     * Recomputed on every access; nothing is cached.
     */
    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Seeds a builder with this instance's values, lets the block change them and returns a new
     * instance, leaving the receiver's fields unassigned.
     */
    fun copy(block: Builder.() -> Unit): GoalUserStats {
        return newBuilder().apply(block).build()
    }

    override fun equals(other: Any?): Boolean {
        // Unknown fields count too, so two messages with equal stats but different unknown fields
        // are not equal.
        return other is GoalUserStats && stats == other.stats && unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        var result = stats.hashCode()
        // For empty stats and no unknown fields this gives 31 * 1 + 0 = 31, as an empty list
        // hashes to 1 and an empty map to 0.
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    override operator fun plus(other: GoalUserStats?): GoalUserStats {
        // A null argument makes the merge return this instance unchanged.
        return protoMergeImpl(other)
    }

    fun encode(): ByteArray {
        return protoMarshal()
    }

    fun newBuilder(): Builder {
        return Builder().stats(stats).unknownFields(unknownFields)
    }

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    @Throws(IOException::class)
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GoalUserStats {
        // The receiver's values are ignored; the result is decoded fresh by the companion.
        return Companion.protoUnmarshal(protoUnmarshal)
    }

    fun GoalUserStats.protoMarshalImpl(protoMarshal: Marshaller) {
        if (stats.isEmpty().not()) {
            for (protoValue in stats) {
                // Each element gets its own tag 10, that is field 1 shifted left 3 with wire type
                // 2 (length-delimited), so an empty list writes nothing.
                protoMarshal.writeTag(10).writeMessage(protoValue)
            }
        }

        if (unknownFields.isEmpty().not()) {
            // Unknown fields are written after all known fields.
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Repeated fields are concatenated, the rest is taken from `other`.
    fun GoalUserStats.protoMergeImpl(other: GoalUserStats?): GoalUserStats {
        // copy runs on other, so the builder starts from other's values before these two lines
        // replace them; in the map sum, a key present in both keeps other's entry.
        return other?.copy {
            stats = this@protoMergeImpl.stats + other.stats
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this
    }

    fun GoalUserStats.protoSizeImpl(): Int {
        var protoSize = 0
        if (stats.isEmpty().not()) {
            // With three stats this adds three tag sizes plus each stat's message size, matching
            // the one tag per element that protoMarshalImpl writes.
            protoSize += Sizer.tagSize(1) * stats.size + stats.sumOf { Sizer.messageSize(it) }
        }
        // An empty map sums to 0, so unknown fields add nothing when there are none.
        protoSize += unknownFields.entries.sumOf { it.value.size() }
        return protoSize
    }

    companion object : Message.Companion<GoalUserStats> {
        @JvmField
        val DEFAULT_STATS: List<Stat> = listOf<Stat>()

        fun with(block: Builder.() -> Unit): GoalUserStats {
            // Starts from a default instance, so fields the block leaves alone keep their
            // defaults.
            return GoalUserStats().copy(block)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun decode(arr: ByteArray): GoalUserStats {
            // Delegates to the inherited ByteArray overload of protoUnmarshal.
            return protoUnmarshal(arr)
        }

        @Throws(IOException::class)
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GoalUserStats {
            // Accumulator for field 1, replaced by the list the unmarshaller returns each time tag
            // 10 is read.
            var stats: List<Stat> = emptyList()
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // A tag of 0 ends the loop; the unknown fields the unmarshaller gathered along
                    // the way are attached to the result here.
                    0 -> return Builder().stats(stats).unknownFields(protoUnmarshal.unknownFields()).build()
                    // field 1, length-delimited
                    10 -> stats = protoUnmarshal.readRepeatedMessage(stats, Stat.Companion, true)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    class Builder {
        /**
         * Defaults to the shared empty list, so a message built without setting stats has none.
         */
        var stats: List<Stat> = GoalUserStats.DEFAULT_STATS
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun stats(value: List<Stat>?): Builder {
            // Passing null resets to the empty default instead of leaving the previous value.
            stats = value ?: GoalUserStats.DEFAULT_STATS
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        fun build(): GoalUserStats {
            // Each call creates a new instance, so reassigning builder fields afterwards does not
            // change a message already built.
            val result = GoalUserStats()
            result.stats = stats
            result.unknownFields = unknownFields

            return result
        }
    }

    /**
     * One stat: field 1 name, fields 2 and 3 two StatComponent messages, field 4 a boolean flag.
     */
    class Stat : Message<Stat>, Serializable {
        var name: String = ""
            private set
        var firstComponent: StatComponent = StatComponent()
            private set
        var secondComponent: StatComponent = StatComponent()
            private set
        var isComparable: Boolean = false
            private set
        var unknownFields: Map<Int, UnknownField> = emptyMap()
            private set
        override val protoSize: Int
            get() = protoSizeImpl()

        fun copy(block: Builder.() -> Unit): Stat {
            return newBuilder().apply(block).build()
        }

        override fun equals(other: Any?): Boolean {
            // All five fields must match, unknown fields included.
            return other is Stat && name == other.name && firstComponent == other.firstComponent && secondComponent == other.secondComponent && isComparable == other.isComparable && unknownFields == other.unknownFields
        }

        override fun hashCode(): Int {
            // Same 31-multiplier scheme as the root, folding the five fields in declaration order.
            var result = name.hashCode()
            result = 31 * result + firstComponent.hashCode()
            result = 31 * result + secondComponent.hashCode()
            result = 31 * result + isComparable.hashCode()
            result = 31 * result + unknownFields.hashCode()
            return result
        }

        /**
         * A null argument returns this instance unchanged.
         */
        override operator fun plus(other: Stat?): Stat {
            return protoMergeImpl(other)
        }

        fun encode(): ByteArray {
            return protoMarshal()
        }

        fun newBuilder(): Builder {
            return Builder()
                .name(name)
                .firstComponent(firstComponent)
                .secondComponent(secondComponent)
                .isComparable(isComparable)
                .unknownFields(unknownFields)
        }

        override fun protoMarshal(marshaller: Marshaller) {
            protoMarshalImpl(marshaller)
        }

        @Throws(IOException::class)
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Stat {
            // Ignores the receiver and decodes a new Stat from the unmarshaller.
            return Companion.protoUnmarshal(protoUnmarshal)
        }

        fun Stat.protoMarshalImpl(protoMarshal: Marshaller) {
            // An empty name is not written; when written it uses tag 10, field 1 with wire type 2.
            if (name != DEFAULT_NAME) {
                protoMarshal.writeTag(10).writeString(name)
            }

            // The check compares with equals, so any component whose count is 0, whose label is
            // empty and which has no unknown fields is omitted, the same as the default instance.
            if (firstComponent != DEFAULT_FIRST_COMPONENT) {
                // Tag 18 is field 2 shifted left 3 with wire type 2.
                protoMarshal.writeTag(18).writeMessage(firstComponent)
            }

            if (secondComponent != DEFAULT_SECOND_COMPONENT) {
                // Tag 26 is field 3 shifted left 3 with wire type 2.
                protoMarshal.writeTag(26).writeMessage(secondComponent)
            }

            if (isComparable != DEFAULT_IS_COMPARABLE) {
                // Tag 32 is field 4 with wire type 0 (varint); since the default is false, only
                // true is ever written.
                protoMarshal.writeTag(32).writeBool(isComparable)
            }

            if (unknownFields.isEmpty().not()) {
                protoMarshal.writeUnknownFields(unknownFields)
            }
        }

        // Nested messages are merged, scalar fields are taken from `other`.
        fun Stat.protoMergeImpl(other: Stat?): Stat {
            // Because copy runs on other, name and isComparable come from other unchanged.
            return other?.copy {
                // StatComponent.plus keeps other's count and label, so merging count 2 label "a"
                // with count 5 label "b" yields count 5 label "b".
                firstComponent = this@protoMergeImpl.firstComponent?.plus(other.firstComponent) ?: firstComponent
                secondComponent = this@protoMergeImpl.secondComponent?.plus(other.secondComponent) ?: secondComponent
                unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
            } ?: this
        }

        /**
         * Uses exactly the conditions of protoMarshalImpl, so a field counted here is a field
         * written there; a change to one needs the same change in the other.
         */
        fun Stat.protoSizeImpl(): Int {
            var protoSize = 0
            if (name != DEFAULT_NAME) {
                protoSize += Sizer.tagSize(1) + Sizer.stringSize(name)
            }
            if (firstComponent != DEFAULT_FIRST_COMPONENT) {
                protoSize += Sizer.tagSize(2) + Sizer.messageSize(firstComponent)
            }
            if (secondComponent != DEFAULT_SECOND_COMPONENT) {
                protoSize += Sizer.tagSize(3) + Sizer.messageSize(secondComponent)
            }
            if (isComparable != DEFAULT_IS_COMPARABLE) {
                protoSize += Sizer.tagSize(4) + Sizer.boolSize(isComparable)
            }
            protoSize += unknownFields.entries.sumOf { it.value.size() }
            return protoSize
        }

        companion object : Message.Companion<Stat> {
            const val DEFAULT_NAME: String = ""
            @JvmField
            val DEFAULT_FIRST_COMPONENT: StatComponent = StatComponent()
            @JvmField
            val DEFAULT_SECOND_COMPONENT: StatComponent = StatComponent()
            const val DEFAULT_IS_COMPARABLE: Boolean = false

            fun with(block: Builder.() -> Unit): Stat {
                return Stat().copy(block)
            }

            @JvmStatic
            @Throws(IOException::class)
            fun decode(arr: ByteArray): Stat {
                return protoUnmarshal(arr)
            }

            @Throws(IOException::class)
            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Stat {
                // Starts from fresh empty components, which compare equal to the defaults, so
                // absent fields are omitted on re-encoding.
                var firstComponent = StatComponent()

                var secondComponent = StatComponent()

                var name: String = DEFAULT_NAME

                var isComparable: Boolean = DEFAULT_IS_COMPARABLE

                while (true) {
                    when (protoUnmarshal.readTag()) {
                        // Tag 0 ends input; the collected locals are passed through the builder.
                        0 -> return Builder()
                            .name(name)
                            .firstComponent(firstComponent)
                            .secondComponent(secondComponent)
                            .isComparable(isComparable)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                        10 -> { name = protoUnmarshal.readString() }
                        // A second occurrence of field 2 replaces the first component rather than
                        // merging with it.
                        18 -> { firstComponent = protoUnmarshal.readMessage(StatComponent.Companion) }
                        26 -> { secondComponent = protoUnmarshal.readMessage(StatComponent.Companion) }
                        // Field 4 read as a varint boolean.
                        32 -> { isComparable = protoUnmarshal.readBool() }
                        else -> protoUnmarshal.unknownField()
                    }
                }
            }
        }

        class Builder {
            var name: String = Stat.DEFAULT_NAME
            var firstComponent: StatComponent = Stat.DEFAULT_FIRST_COMPONENT
            var secondComponent: StatComponent = Stat.DEFAULT_SECOND_COMPONENT
            var isComparable: Boolean = Stat.DEFAULT_IS_COMPARABLE
            var unknownFields: Map<Int, UnknownField> = emptyMap()

            fun name(s: String?): Builder {
                // Null falls back to the empty default name.
                name = s ?: Stat.DEFAULT_NAME
                return this
            }

            fun firstComponent(component: StatComponent?): Builder {
                // Null falls back to the shared default component.
                firstComponent = component ?: Stat.DEFAULT_FIRST_COMPONENT
                return this
            }

            fun secondComponent(component: StatComponent?): Builder {
                secondComponent = component ?: Stat.DEFAULT_SECOND_COMPONENT
                return this
            }

            /**
             * Null falls back to false.
             */
            fun isComparable(value: Boolean?): Builder {
                isComparable = value ?: Stat.DEFAULT_IS_COMPARABLE
                return this
            }

            fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
                this.unknownFields = unknownFields
                return this
            }

            fun build(): Stat {
                // Fresh instance each call; the builder can be reused without affecting earlier
                // results.
                val result = Stat()
                result.name = name
                result.firstComponent = firstComponent
                result.secondComponent = secondComponent
                result.isComparable = isComparable
                result.unknownFields = unknownFields

                return result
            }
        }
    }

    /**
     * Component message: field 1 an int32 count, field 2 a string label.
     */
    class StatComponent : Message<StatComponent>, Serializable {
        var count: Int = 0
            private set
        var label: String = ""
            private set
        var unknownFields: Map<Int, UnknownField> = emptyMap()
            private set
        override val protoSize: Int
            get() = protoSizeImpl()

        fun copy(block: Builder.() -> Unit): StatComponent {
            return newBuilder().apply(block).build()
        }

        override fun equals(other: Any?): Boolean {
            // Count, label and unknown fields must all match.
            return other is StatComponent && count == other.count && label == other.label && unknownFields == other.unknownFields
        }

        override fun hashCode(): Int {
            // For count 0, empty label and no unknown fields this gives 31 * (31 * 0 + 0) + 0 = 0.
            var result = count.hashCode()
            result = 31 * result + label.hashCode()
            result = 31 * result + unknownFields.hashCode()
            return result
        }

        override operator fun plus(other: StatComponent?): StatComponent {
            // A null argument returns this instance unchanged.
            return protoMergeImpl(other)
        }

        fun encode(): ByteArray {
            return protoMarshal()
        }

        fun newBuilder(): Builder {
            return Builder()
                .count(count)
                .label(label)
                .unknownFields(unknownFields)
        }

        override fun protoMarshal(marshaller: Marshaller) {
            protoMarshalImpl(marshaller)
        }

        @Throws(IOException::class)
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): StatComponent {
            // Ignores the receiver and decodes a new component from the unmarshaller.
            return Companion.protoUnmarshal(protoUnmarshal)
        }

        fun StatComponent.protoMarshalImpl(protoMarshal: Marshaller) {
            // Count 0 is not written; tag 8 is field 1 with wire type 0 (varint).
            if (count != DEFAULT_COUNT) {
                protoMarshal.writeTag(8).writeInt32(count)
            }

            if (label != DEFAULT_LABEL) {
                // An empty label is not written; tag 18 is field 2 with wire type 2.
                protoMarshal.writeTag(18).writeString(label)
            }

            if (unknownFields.isEmpty().not()) {
                protoMarshal.writeUnknownFields(unknownFields)
            }
        }

        fun StatComponent.protoMergeImpl(other: StatComponent?): StatComponent {
            // copy runs on other, so count and label come from other and this instance contributes
            // only its unknown fields, with other's entry winning on a shared key.
            return other?.copy {
                unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
            } ?: this
        }

        fun StatComponent.protoSizeImpl(): Int {
            var protoSize = 0
            if (count != DEFAULT_COUNT) {
                // Count 5 with an empty label adds a one-byte tag and a one-byte varint, 2 bytes
                // under standard protobuf sizing.
                protoSize += Sizer.tagSize(1) + Sizer.int32Size(count)
            }
            if (label != DEFAULT_LABEL) {
                protoSize += Sizer.tagSize(2) + Sizer.stringSize(label)
            }
            // Unknown fields are sized whether or not any known field is set.
            protoSize += unknownFields.entries.sumOf { it.value.size() }
            return protoSize
        }

        companion object : Message.Companion<StatComponent> {
            const val DEFAULT_COUNT: Int = 0
            const val DEFAULT_LABEL: String = ""

            fun with(block: Builder.() -> Unit): StatComponent {
                return StatComponent().copy(block)
            }

            @JvmStatic
            @Throws(IOException::class)
            fun decode(arr: ByteArray): StatComponent {
                // Delegates to the inherited ByteArray overload of protoUnmarshal.
                return protoUnmarshal(arr)
            }

            @Throws(IOException::class)
            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): StatComponent {
                // Locals start at the defaults, so a field missing from the input decodes as 0 or
                // the empty string.
                var count: Int = DEFAULT_COUNT

                var label: String = DEFAULT_LABEL

                while (true) {
                    when (protoUnmarshal.readTag()) {
                        // Tag 0 ends input and builds with the unknown fields the unmarshaller
                        // gathered.
                        0 -> return Builder()
                            .count(count)
                            .label(label)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                        // Field 1 read as an int32 varint; a repeated occurrence overwrites the
                        // earlier value.
                        8 -> { count = protoUnmarshal.readInt32() }
                        // Field 2 read as a length-delimited string.
                        18 -> { label = protoUnmarshal.readString() }
                        else -> protoUnmarshal.unknownField()
                    }
                }
            }
        }

        class Builder {
            var count: Int = StatComponent.DEFAULT_COUNT
            var label: String = StatComponent.DEFAULT_LABEL
            var unknownFields: Map<Int, UnknownField> = emptyMap()

            fun count(value: Int?): Builder {
                // Null falls back to 0.
                count = value ?: StatComponent.DEFAULT_COUNT
                return this
            }

            fun label(value: String?): Builder {
                // Null falls back to the empty label.
                label = value ?: StatComponent.DEFAULT_LABEL
                return this
            }

            fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
                this.unknownFields = unknownFields
                return this
            }

            /**
             * Fresh instance each call, assigned from the builder's current values.
             */
            fun build(): StatComponent {
                val result = StatComponent()
                result.count = count
                result.label = label
                result.unknownFields = unknownFields

                return result
            }
        }
    }
}
