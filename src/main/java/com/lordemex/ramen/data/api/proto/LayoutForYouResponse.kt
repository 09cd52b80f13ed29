/*
 * Holds one decoded response with a layout message, a contents message, a nextKey string and any
 * unrecognised fields. The companion reads tags into local variables and passes them to Builder,
 * which is the only code that assigns the privately set properties. Writing goes through
 * protoSizeImpl and protoMarshalImpl. Both skip fields equal to the companion defaults, so they
 * must be changed together. copy and plus build new instances through newBuilder and leave the
 * receiver unchanged.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * 「あなたのために」画面のレイアウト、データを返す
 */
class LayoutForYouResponse : Message<LayoutForYouResponse>, Serializable {

    /**
     * Two responses are equal when layout, contents, nextKey and unknownFields match.
     */
    override fun equals(other: Any?): Boolean =
        other is LayoutForYouResponse &&
                this.layout == other.layout &&
                this.contents == other.contents &&
                this.nextKey == other.nextKey &&
                this.unknownFields == other.unknownFields

    /**
     * Folds in the same four fields that equals compares, as result * 31 + hash, so equal
     * responses get equal hashes.
     */
    override fun hashCode(): Int {
        var result = layout.hashCode()
        result = result * 31 + contents.hashCode()
        result = result * 31 + nextKey.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    /**
     * These defaults are where Builder starts. The size and write code compares against them to
     * decide which fields to omit.
     */
    companion object : Message.Companion<LayoutForYouResponse> {
        // 定数
        @JvmField
        val DEFAULT_LAYOUT = Layout()

        @JvmField
        val DEFAULT_CONTENTS = Contents()

        @JvmField
        val DEFAULT_NEXT_KEY = ""

        @JvmStatic
        fun decode(arr: ByteArray): LayoutForYouResponse = protoUnmarshal(arr)

        fun with(block: Builder.() -> Unit) = LayoutForYouResponse().copy(block)

        /**
         * The locals start at default values, so a field absent from the input keeps its default.
         * Each pass reads one tag. Tag 0 ends the input and builds the result. Unrecognised tags
         * go to unknownField and are collected by unknownFields() at the end. A field that appears
         * twice keeps the last value read.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LayoutForYouResponse {
            var layout: Layout = Layout()
            var contents: Contents = Contents()
            var nextKey: String = ""

            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder()
                        .layout(layout)
                        .contents(contents)
                        .nextKey(nextKey)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    // 10 is field 1 with wire type 2, which is length-delimited: (1 << 3) | 2. In
                    // the same way, 18 and 26 are fields 2 and 3.
                    10 -> layout = protoUnmarshal.readMessage(Layout)
                    18 -> contents = protoUnmarshal.readMessage(Contents)
                    26 -> nextKey = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    /**
     * Only Builder.build assigns these properties. Outside code gets changed values through copy
     * or with.
     */
    var layout: Layout = Layout()
        private set

    var contents: Contents = Contents()
        private set

    var nextKey: String = ""
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LayoutForYouResponse {
        return Companion.protoUnmarshal(protoUnmarshal)
    }

    override operator fun plus(response: LayoutForYouResponse?): LayoutForYouResponse = protoMergeImpl(response)

    fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

    fun encode() = protoMarshal()

    /**
     * The nullable setters replace null with the matching default, so build receives no nulls
     * through them.
     */
    class Builder {
        var layout: Layout = DEFAULT_LAYOUT

        var contents: Contents = DEFAULT_CONTENTS

        var nextKey: String = DEFAULT_NEXT_KEY

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun layout(layout: Layout?) = apply { this.layout = layout ?: DEFAULT_LAYOUT }

        fun contents(contents: Contents?) = apply { this.contents = contents ?: DEFAULT_CONTENTS }

        fun nextKey(nextKey: String?) = apply { this.nextKey = nextKey ?: DEFAULT_NEXT_KEY }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build() = LayoutForYouResponse().also {
            it.layout = layout
            it.contents = contents
            it.nextKey = nextKey
            it.unknownFields = unknownFields
        }
    }

    fun newBuilder() = Builder()
            .layout(layout)
            .contents(contents)
            .nextKey(nextKey)
            .unknownFields(unknownFields)

    // size = タグ + Message/value
    fun LayoutForYouResponse.protoSizeImpl(): Int =
        0.let {
            // Each field counts only when it differs from its default, which mirrors
            // protoMarshalImpl. An all-default response with no unknown fields has size 0.
            if (layout != DEFAULT_LAYOUT) it + Sizer.tagSize(1) + Sizer.messageSize(layout)
            else it
        }.let {
            if (contents != DEFAULT_CONTENTS) it + Sizer.tagSize(2) + Sizer.messageSize(contents)
            else it
        }.let {
            if (nextKey != DEFAULT_NEXT_KEY) it + Sizer.tagSize(3) + Sizer.stringSize(nextKey)
            else it
        }.let {
            it + unknownFields.values.sumBy(UnknownField::size)
        }

    // タグ = (フィールド番号 << 3) | ワイヤタイプ
    fun LayoutForYouResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        // These tags must match the ones protoUnmarshal reads, or the encoded fields come back as
        // unknown fields.
        if (layout != DEFAULT_LAYOUT) protoMarshal.writeTag(10).writeMessage(layout)
        if (contents != DEFAULT_CONTENTS) protoMarshal.writeTag(18).writeMessage(contents)
        if (nextKey != DEFAULT_NEXT_KEY) protoMarshal.writeTag(26).writeString(nextKey)
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    /**
     * A null argument returns this. Otherwise the result starts from the argument. Layout and
     * contents are combined with this object's values on the left. nextKey comes from the
     * argument. For unknownFields, Map plus keeps the argument's entry on a duplicate key.
     */
    fun LayoutForYouResponse.protoMergeImpl(response: LayoutForYouResponse?): LayoutForYouResponse {
        return if (response == null) {
            this
        } else {
            response.copy {
                layout = this@protoMergeImpl.layout?.plus(response.layout) ?: layout
                contents = this@protoMergeImpl.contents?.plus(response.contents) ?: contents
                unknownFields = this@protoMergeImpl.unknownFields + response.unknownFields
            }
        }
    }
}
