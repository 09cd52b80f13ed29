/*
 * Holds one protobuf message of seven numbered fields plus unrecognised fields, and converts it to
 * and from wire bytes through the imported Marshaller, Unmarshaller and Sizer. Properties can only
 * be set inside the class, so values arrive through Builder.build, which the companion's
 * protoUnmarshal, newBuilder with copy, with, and the plus merge all end in. Encoding writes a
 * field only when it differs from its companion default or is non-empty, and protoSizeImpl applies
 * the same checks so the computed size matches the bytes written. The nested ItemTodosEntry
 * message carries one itemTodos pair on the wire and is encoded and decoded the same way.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import java.util.HashMap
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class GetMyTransactionsResponse : Message<GetMyTransactionsResponse>, Serializable {
    /**
     *  ユーザーが何かしらアクションを求められているトランザクションが1つでも存在しているか
     */
    var hasActiveTodos: Boolean = false
        private set
    /**
     *  取引一覧レイアウト
     */
    var layout: MyTransactionsLayout = MyTransactionsLayout()
        private set
    /**
     *  コンテンツ一覧
     */
    var contents: MyTransactionsContents = MyTransactionsContents()
        private set
    /**
     * Not written when equal to DEFAULT_NEXT_PAGE_TOKEN, so a decoded message without tag 26 keeps
     * its initial value.
     */
    var nextPageToken: String = ""
        private set
    /**
     *  商品ごとのToDo
     */
    var itemTodos: Map<String, DesignSystem.LabelChip> = emptyMap()
        private set
    /**
     *  適用済み並び替え
     */
    var appliedSortKind: MyTransactionsSortOption.Kind = MyTransactionsSortOption.Kind.fromValue(0)
        private set
    /**
     *  利用可能な並び替えオプション
     */
    var availableSortOptions: List<MyTransactionsSortOption> = emptyList()
        private set
    /**
     * Holds fields whose tags this class does not recognise, keyed by Int as the Unmarshaller
     * collected them; they are written after the known fields, so a round trip keeps them.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Recomputed on every read by walking all fields; no value is cached.
     */
    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Compares all eight properties, unknownFields included, so two messages that differ only in
     * unrecognised data are not equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is GetMyTransactionsResponse &&
                layout == other.layout &&
                contents == other.contents &&
                nextPageToken == other.nextPageToken &&
                itemTodos == other.itemTodos &&
                appliedSortKind == other.appliedSortKind &&
                availableSortOptions == other.availableSortOptions &&
                hasActiveTodos == other.hasActiveTodos &&
                unknownFields == other.unknownFields
    }

    /**
     * Folds the same eight properties that equals compares, in a fixed order with multiplier 31,
     * so equal messages hash alike.
     */
    override fun hashCode(): Int {
        var result = layout.hashCode()
        result = result * 31 + contents.hashCode()
        result = result * 31 + nextPageToken.hashCode()
        result = result * 31 + itemTodos.hashCode()
        result = result * 31 + appliedSortKind.hashCode()
        result = result * 31 + availableSortOptions.hashCode()
        result = result * 31 + hasActiveTodos.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    /**
     * The constructor is internal, so code outside the module gets a Builder only through
     * newBuilder, copy or with.
     */
    class Builder internal constructor() {
        var layout: MyTransactionsLayout = DEFAULT_LAYOUT

        var contents: MyTransactionsContents = DEFAULT_CONTENTS

        var hasActiveTodos: Boolean = DEFAULT_HAS_ACTIVE_TODOS

        var nextPageToken: String = DEFAULT_NEXT_PAGE_TOKEN

        var itemTodos: Map<String, DesignSystem.LabelChip> = DEFAULT_ITEM_TODOS

        var appliedSortKind: MyTransactionsSortOption.Kind = DEFAULT_APPLIED_SORT_KIND

        var availableSortOptions: List<MyTransactionsSortOption> = DEFAULT_AVAILABLE_SORT_OPTIONS

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Each nullable setter maps null to the field's companion default, so passing null resets
         * a field rather than keeping the previous value.
         */
        fun hasActiveTodos(value: Boolean?) = apply { hasActiveTodos = value ?: DEFAULT_HAS_ACTIVE_TODOS }

        fun layout(value: MyTransactionsLayout?) = apply { layout = value ?: DEFAULT_LAYOUT }

        fun contents(value: MyTransactionsContents?) = apply { contents = value ?: DEFAULT_CONTENTS }

        fun nextPageToken(value: String?) = apply { nextPageToken = value ?: DEFAULT_NEXT_PAGE_TOKEN }

        fun itemTodos(value: Map<String, DesignSystem.LabelChip>?) = apply { itemTodos = value ?: DEFAULT_ITEM_TODOS }

        fun appliedSortKind(v: MyTransactionsSortOption.Kind?) =
            apply { appliedSortKind = v ?: DEFAULT_APPLIED_SORT_KIND }

        fun availableSortOptions(v: List<MyTransactionsSortOption>?) =
            apply { availableSortOptions = v ?: DEFAULT_AVAILABLE_SORT_OPTIONS }

        /**
         * Unlike the other setters this one takes no null; the map is stored as given.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        /**
         * Assigns each property after construction, which the private setters allow only from
         * inside the class; the builder keeps its values and can build again.
         */
        fun build(): GetMyTransactionsResponse {
            val result = GetMyTransactionsResponse()
            result.layout = layout
            result.contents = contents
            result.nextPageToken = nextPageToken
            result.itemTodos = itemTodos
            result.appliedSortKind = appliedSortKind
            result.availableSortOptions = availableSortOptions
            result.hasActiveTodos = hasActiveTodos
            result.unknownFields = unknownFields
            return result
        }
    }

    /**
     * Seeds a Builder with every current value, unknownFields included, so building it unchanged
     * yields an equal message.
     */
    fun newBuilder(): Builder {
        return Builder()
            .layout(layout)
            .contents(contents)
            .nextPageToken(nextPageToken)
            .itemTodos(itemTodos)
            .appliedSortKind(appliedSortKind)
            .availableSortOptions(availableSortOptions)
            .hasActiveTodos(hasActiveTodos)
            .unknownFields(unknownFields)
    }

    /**
     * Leaves this instance untouched: copy { hasActiveTodos = true } on a message holding false
     * returns a second message that differs only in that field.
     */
    fun copy(block: Builder.() -> Unit): GetMyTransactionsResponse =
        newBuilder().apply { this.block() }.build()

    /**
     * protoMarshal(marshaller) below routes the actual writing to protoMarshalImpl.
     */
    fun encode(): ByteArray = protoMarshal()

    /**
     * A null other returns this instance itself.
     */
    override operator fun plus(other: GetMyTransactionsResponse?): GetMyTransactionsResponse = protoMergeImpl(other)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetMyTransactionsResponse =
        Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Each tag is (field number shl 3) or wire type: layout is field 1, length-delimited, so 1 shl
     * 3 or 2 gives 10; appliedSortKind is field 5, varint, giving 40; hasActiveTodos is field 7
     * giving 56. Any condition changed here must be mirrored in protoSizeImpl, or the reported
     * size disagrees with the bytes.
     */
    fun GetMyTransactionsResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        if (layout != DEFAULT_LAYOUT) {
            protoMarshal.writeTag(10).writeMessage(layout)
        }

        if (contents != DEFAULT_CONTENTS) {
            protoMarshal.writeTag(18).writeMessage(contents)
        }

        if (nextPageToken != DEFAULT_NEXT_PAGE_TOKEN) {
            protoMarshal.writeTag(26).writeString(nextPageToken)
        }

        // The lambda turns each pair into an ItemTodosEntry, which writeMap writes under tag 34
        // (field 4, length-delimited); an empty map writes nothing.
        if (itemTodos.isNotEmpty()) {
            protoMarshal.writeMap(34, itemTodos) { key, value ->
                GetMyTransactionsResponse.ItemTodosEntry.Builder().apply {
                    key(key)
                    value(value)
                }.build()
            }
        }

        // Skipped when it equals Kind.fromValue(0), the same value protoUnmarshal starts from when
        // tag 40 is absent.
        if (appliedSortKind != DEFAULT_APPLIED_SORT_KIND) {
            protoMarshal.writeTag(40)
                .writeEnum<MyTransactionsSortOption.Kind>(appliedSortKind)
        }

        // Repeated field: one tag 50 plus one message per element, in list order, so three options
        // write tag 50 three times.
        if (availableSortOptions.isNotEmpty()) {
            availableSortOptions.forEach { element ->
                protoMarshal.writeTag(50).writeMessage(element)
            }
        }

        // Only true is ever written, because false equals DEFAULT_HAS_ACTIVE_TODOS.
        if (hasActiveTodos != DEFAULT_HAS_ACTIVE_TODOS) {
            protoMarshal.writeTag(56).writeBool(hasActiveTodos)
        }

        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * Sizer takes the field number, 1 to 7, not the full tag used when writing; tagSize(1) here
     * pairs with writeTag(10).
     */
    fun GetMyTransactionsResponse.protoSizeImpl(): Int {
        var protoSize = 0

        if (layout != DEFAULT_LAYOUT) {
            protoSize += Sizer.tagSize(1) + Sizer.messageSize(layout)
        }

        if (contents != DEFAULT_CONTENTS) {
            protoSize += Sizer.tagSize(2) + Sizer.messageSize(contents)
        }

        if (nextPageToken != DEFAULT_NEXT_PAGE_TOKEN) {
            protoSize += Sizer.tagSize(3) + Sizer.stringSize(nextPageToken)
        }

        // mapSize gets field number 4 where writeMap got the full tag 34; the lambda must build
        // the same ItemTodosEntry as in protoMarshalImpl.
        if (itemTodos.isNotEmpty()) {
            protoSize += Sizer.mapSize(4, itemTodos) { key, value ->
                GetMyTransactionsResponse.ItemTodosEntry.Builder().apply {
                    key(key)
                    value(value)
                }.build()
            }
        }

        if (appliedSortKind != DEFAULT_APPLIED_SORT_KIND) {
            protoSize += Sizer.tagSize(5) + Sizer.enumSize(appliedSortKind)
        }

        if (availableSortOptions.isNotEmpty()) {
            // Tag bytes are counted once per element: tag 50 fits in one varint byte, so three
            // options add 3 plus their three message sizes.
            protoSize += Sizer.tagSize(6) * availableSortOptions.size + availableSortOptions.sumOf {
                Sizer.messageSize(it)
            }
        }

        if (hasActiveTodos != DEFAULT_HAS_ACTIVE_TODOS) {
            protoSize += Sizer.tagSize(7) + Sizer.boolSize(hasActiveTodos)
        }

        // Added unconditionally, since summing no entries gives 0.
        protoSize += unknownFields.entries.sumOf { it.value.size() }

        return protoSize
    }

    // Nested messages, maps and lists are combined; the remaining fields take the values of [other].
    fun GetMyTransactionsResponse.protoMergeImpl(other: GetMyTransactionsResponse?): GetMyTransactionsResponse =
        other?.copy {
            // copy is seeded from other, so nextPageToken, appliedSortKind and hasActiveTodos come
            // from other even when it holds the default: this with hasActiveTodos true plus other
            // with false yields false. Nested messages merge through their own plus, with this
            // message on the left.
            layout = this@protoMergeImpl.layout?.plus(other.layout) ?: layout
            contents = this@protoMergeImpl.contents?.plus(other.contents) ?: contents
            // Map addition lets other win on duplicate keys: {a→x} + {a→y, b→z} gives {a→y, b→z}.
            itemTodos = this@protoMergeImpl.itemTodos + other.itemTodos
            // Lists are concatenated with this message's options first and duplicates kept, so two
            // plus two gives four.
            availableSortOptions = this@protoMergeImpl.availableSortOptions + other.availableSortOptions
            // Merged like itemTodos, with other's entry replacing this one's for the same key.
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

    /**
     * The defaults decide which values encoding omits; each is built by the same expression as the
     * matching property initialiser and unmarshal local.
     */
    companion object : Message.Companion<GetMyTransactionsResponse> {
        @JvmField
        val DEFAULT_HAS_ACTIVE_TODOS = false

        @JvmField
        var DEFAULT_NEXT_PAGE_TOKEN = ""

        @JvmField
        val DEFAULT_LAYOUT = MyTransactionsLayout()

        @JvmField
        val DEFAULT_CONTENTS = MyTransactionsContents()

        @JvmField
        val DEFAULT_ITEM_TODOS: Map<String, DesignSystem.LabelChip> = emptyMap()

        @JvmField
        val DEFAULT_APPLIED_SORT_KIND = MyTransactionsSortOption.Kind.fromValue(0)

        @JvmField
        val DEFAULT_AVAILABLE_SORT_OPTIONS: List<MyTransactionsSortOption> = emptyList()

        /**
         * Reads tags in a loop; each recognised tag overwrites or extends its local, and any other
         * tag goes to unknownField so it ends up in unknownFields. Fields absent from the input
         * keep the starting values below.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetMyTransactionsResponse {
            var layoutValue = MyTransactionsLayout()
            var contentsValue = MyTransactionsContents()
            var itemTodosValue: Map<String, DesignSystem.LabelChip> = emptyMap()
            var appliedSortKindValue = MyTransactionsSortOption.Kind.fromValue(0)
            var availableSortOptionsValue: List<MyTransactionsSortOption> = emptyList()
            var nextPageTokenValue = ""
            var hasActiveTodosValue = false

            while (true) {
                val tag = protoUnmarshal.readTag()

                when (tag) {
                    // Field number 0 is not valid in protobuf, so tag 0 ends the loop and the
                    // message is built from what was read.
                    0 -> break
                    // If a singular message tag occurs more than once, the last occurrence
                    // replaces earlier ones here.
                    10 -> layoutValue = protoUnmarshal.readMessage(
                        MyTransactionsLayout.Companion
                    )
                    18 -> contentsValue = protoUnmarshal.readMessage(
                        MyTransactionsContents.Companion
                    )
                    26 -> nextPageTokenValue = protoUnmarshal.readString()
                    // The map built so far is passed in and the result reassigned, since field 4
                    // arrives as one tag 34 per entry.
                    34 -> itemTodosValue = protoUnmarshal.readMap(
                        itemTodosValue,
                        ItemTodosEntry.Companion,
                        true
                    )
                    40 -> appliedSortKindValue = protoUnmarshal.readEnum(MyTransactionsSortOption.Kind.Companion)
                    // As with the map, the list so far is passed in, since field 6 arrives as one
                    // tag 50 per element.
                    50 -> availableSortOptionsValue = protoUnmarshal.readRepeatedMessage(
                        availableSortOptionsValue,
                        MyTransactionsSortOption.Companion,
                        true
                    )
                    56 -> hasActiveTodosValue = protoUnmarshal.readBool()
                    else -> protoUnmarshal.unknownField()
                }
            }

            // itemTodos is copied into a HashMap before it is stored; unknownFields are those the
            // Unmarshaller collected during the loop.
            return Builder()
                .layout(layoutValue)
                .contents(contentsValue)
                .nextPageToken(nextPageTokenValue)
                .itemTodos(HashMap(itemTodosValue))
                .appliedSortKind(appliedSortKindValue)
                .availableSortOptions(availableSortOptionsValue)
                .hasActiveTodos(hasActiveTodosValue)
                .unknownFields(protoUnmarshal.unknownFields())
                .build()
        }

        /**
         * Decodes through the byte-array protoUnmarshal inherited from Message.Companion.
         */
        @JvmStatic
        fun decode(arr: ByteArray): GetMyTransactionsResponse = protoUnmarshal(arr)

        /**
         * Starts from a fresh instance, so fields the block leaves alone keep their initial
         * values.
         */
        fun with(block: Builder.() -> Unit): GetMyTransactionsResponse = GetMyTransactionsResponse().copy(block)
    }

    // Entry message used to encode one item of [itemTodos] on the wire.
    class ItemTodosEntry : Message<GetMyTransactionsResponse.ItemTodosEntry>, Serializable, Map.Entry<String, DesignSystem.LabelChip> {
        /**
         * Field 1, written under tag 10 only when it differs from DEFAULT_KEY.
         */
        override var key: String = ""
            private set

        /**
         * Field 2, a nested LabelChip written under tag 18 only when it differs from
         * DEFAULT_VALUE.
         */
        override var value: DesignSystem.LabelChip = DesignSystem.LabelChip()
            private set

        var unknownFields: Map<Int, UnknownField> = emptyMap()
            private set

        override val protoSize: Int
            get() = protoSizeImpl()

        /**
         * Equal only to another ItemTodosEntry with the same key, value and unknownFields;
         * hashCode folds the same three.
         */
        override fun equals(other: Any?): Boolean {
            return other is GetMyTransactionsResponse.ItemTodosEntry &&
                    key == other.key &&
                    value == other.value &&
                    unknownFields == other.unknownFields
        }

        override fun hashCode(): Int {
            var result = key.hashCode()
            result = result * 31 + value.hashCode()
            result = result * 31 + unknownFields.hashCode()
            return result
        }

        class Builder internal constructor() {
            var key: String = DEFAULT_KEY

            var value: DesignSystem.LabelChip = DEFAULT_VALUE

            var unknownFields: Map<Int, UnknownField> = emptyMap()

            /**
             * Null maps to the defaults, as in the outer Builder.
             */
            fun key(v: String?) = apply { key = v ?: DEFAULT_KEY }

            fun value(v: DesignSystem.LabelChip?) = apply { value = v ?: DEFAULT_VALUE }

            fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

            fun build(): ItemTodosEntry {
                val result = GetMyTransactionsResponse.ItemTodosEntry()
                result.key = key
                result.value = value
                result.unknownFields = unknownFields
                return result
            }
        }

        /**
         * Copies key, value and unknownFields, so copy can change one and keep the rest.
         */
        fun newBuilder(): GetMyTransactionsResponse.ItemTodosEntry.Builder {
            return GetMyTransactionsResponse.ItemTodosEntry.Builder()
                .key(key)
                .value(value)
                .unknownFields(unknownFields)
        }

        fun copy(block: Builder.() -> Unit): GetMyTransactionsResponse.ItemTodosEntry =
            newBuilder().apply { this.block() }.build()

        fun encode(): ByteArray = protoMarshal()

        override operator fun plus(other: GetMyTransactionsResponse.ItemTodosEntry?): GetMyTransactionsResponse.ItemTodosEntry =
            protoMergeImpl(other)

        override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetMyTransactionsResponse.ItemTodosEntry =
            Companion.protoUnmarshal(protoUnmarshal)

        /**
         * Same scheme as the outer message: key under tag 10 (field 1, length-delimited), value
         * under tag 18, unknown fields last.
         */
        fun GetMyTransactionsResponse.ItemTodosEntry.protoMarshalImpl(protoMarshal: Marshaller) {
            if (key != DEFAULT_KEY) {
                protoMarshal.writeTag(10).writeString(key)
            }

            if (value != DEFAULT_VALUE) {
                protoMarshal.writeTag(18).writeMessage(value)
            }

            if (unknownFields.isNotEmpty()) {
                protoMarshal.writeUnknownFields(unknownFields)
            }
        }

        /**
         * Must stay in step with protoMarshalImpl above; Sizer again takes the field numbers 1 and
         * 2.
         */
        fun GetMyTransactionsResponse.ItemTodosEntry.protoSizeImpl(): Int {
            var protoSize = 0

            if (key != DEFAULT_KEY) {
                protoSize += Sizer.tagSize(1) + Sizer.stringSize(key)
            }

            if (value != DEFAULT_VALUE) {
                protoSize += Sizer.tagSize(2) + Sizer.messageSize(value)
            }

            protoSize += unknownFields.entries.sumOf { it.value.size() }

            return protoSize
        }

        // The nested value is combined; the key takes the value of [other].
        fun GetMyTransactionsResponse.ItemTodosEntry.protoMergeImpl(other: GetMyTransactionsResponse.ItemTodosEntry?): GetMyTransactionsResponse.ItemTodosEntry =
            other?.copy {
                // The chip merge puts this entry's value on the left of LabelChip's plus.
                value = this@protoMergeImpl.value?.plus(other.value) ?: value

                // Other's unknown fields replace this entry's for the same key; a null other
                // returns this entry unchanged.
                unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
            } ?: this

        companion object : Message.Companion<GetMyTransactionsResponse.ItemTodosEntry> {
            @JvmField
            var DEFAULT_KEY = ""

            @JvmField
            val DEFAULT_VALUE = DesignSystem.LabelChip()

            /**
             * A missing key or value keeps its starting value here; a repeated tag 10 or 18 keeps
             * only its last occurrence.
             */
            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetMyTransactionsResponse.ItemTodosEntry {
                var key = ""
                var value = DesignSystem.LabelChip()

                while (true) {
                    val tag = protoUnmarshal.readTag()

                    when (tag) {
                        0 -> break
                        10 -> key = protoUnmarshal.readString()
                        18 -> value = protoUnmarshal.readMessage(
                            DesignSystem.LabelChip.Companion
                        )
                        else -> protoUnmarshal.unknownField()
                    }
                }

                return Builder()
                    .key(key)
                    .value(value)
                    .unknownFields(protoUnmarshal.unknownFields())
                    .build()
            }

            @JvmStatic
            fun decode(arr: ByteArray): GetMyTransactionsResponse.ItemTodosEntry {
                return protoUnmarshal(arr)
            }

            fun with(block: Builder.() -> Unit): GetMyTransactionsResponse.ItemTodosEntry =
                GetMyTransactionsResponse.ItemTodosEntry().copy(block)
        }
    }
}
