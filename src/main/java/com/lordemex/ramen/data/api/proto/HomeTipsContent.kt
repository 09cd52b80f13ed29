/*
 * Holds a title and a list of HomeTips as an immutable protobuf message, and converts it to and
 * from wire bytes through the panpanini Marshaller, Unmarshaller and Sizer. The setters are
 * private, so values enter only through Builder; copy and newBuilder fill a Builder with the
 * current values, so each change produces a new instance. encode runs protoMarshalImpl, while
 * decode and protoUnmarshal read tags until 0 and rebuild through Builder. protoSizeImpl must
 * count exactly the bytes protoMarshalImpl writes, and unrecognised fields are kept so that
 * re-encoding writes them back.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class HomeTipsContent : Message<HomeTipsContent>, Serializable {
    var title: String = ""
        private set
    var homeTips: List<HomeTips> = emptyList()
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    class Builder {
        var title: String = DEFAULT_TITLE
        var homeTips: List<HomeTips> = DEFAULT_HOME_TIPS
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun build(): HomeTipsContent {
            val message = HomeTipsContent()
            message.title = title
            message.homeTips = homeTips
            message.unknownFields = unknownFields
            return message
        }

        /**
         * Null resets the field to its default instead of being stored, so a built message never
         * holds null.
         */
        fun title(value: String?) = apply { title = value ?: DEFAULT_TITLE }
        fun homeTips(value: List<HomeTips>?) = apply { homeTips = value ?: DEFAULT_HOME_TIPS }

        fun unknownFields(value: Map<Int, UnknownField>) = apply { unknownFields = value }
    }

    /**
     * block runs on a Builder already holding this message's values, so it only needs to set what
     * changes; the receiver itself is left as it was.
     */
    fun copy(block: Builder.() -> Unit): HomeTipsContent = newBuilder().apply { block(this) }.build()

    fun newBuilder(): Builder = Builder().title(title).homeTips(homeTips).unknownFields(unknownFields)

    fun encode(): ByteArray = protoMarshal()

    override operator fun plus(other: HomeTipsContent?): HomeTipsContent = protoMergeImpl(other)

    override fun equals(other: Any?): Boolean {
        if (other !is HomeTipsContent) return false
        return title == other.title
                && homeTips == other.homeTips
                && unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + homeTips.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeTipsContent = Companion.protoUnmarshal(protoUnmarshal)

    companion object : Message.Companion<HomeTipsContent> {
        @JvmField
        val DEFAULT_TITLE: String = ""
        @JvmField
        val DEFAULT_HOME_TIPS: List<HomeTips> = emptyList()

        fun with(block: Builder.() -> Unit): HomeTipsContent = HomeTipsContent().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): HomeTipsContent = protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeTipsContent {
            var title: String = DEFAULT_TITLE
            var homeTips: List<HomeTips> = DEFAULT_HOME_TIPS
            while (true) {
                // Tag 0 marks the end of the input
                when (protoUnmarshal.readTag()) {
                    // Tag 10 is field 1 with wire type 2 (1 shl 3 or 2), a length-delimited
                    // string; a later tag 10 overwrites the earlier title.
                    10 -> title = protoUnmarshal.readString()
                    // Tag 18 is field 2 with wire type 2; the list read so far is passed back to
                    // the reader on each occurrence of the tag.
                    18 -> homeTips = protoUnmarshal.readRepeatedMessage(homeTips, HomeTips.Companion, true)
                    0 -> return Builder().title(title).homeTips(homeTips).unknownFields(protoUnmarshal.unknownFields()).build()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    fun HomeTipsContent.protoMarshalImpl(protoMarshal: Marshaller) {
        // An empty title is skipped here and in protoSizeImpl, so a default message encodes to no
        // bytes apart from its unknown fields.
        if (title != DEFAULT_TITLE) {
            protoMarshal.writeTag(10).writeString(title)
        }
        if (homeTips.isNotEmpty()) {
            // Each element gets its own tag 18, which is why protoSizeImpl multiplies the tag size
            // by the list size.
            homeTips.forEach { value -> protoMarshal.writeTag(18).writeMessage(value) }
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    fun HomeTipsContent.protoSizeImpl(): Int {
        var protoSize = 0
        if (title != DEFAULT_TITLE) {
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(title)
        }
        if (homeTips.isNotEmpty()) {
            protoSize += Sizer.tagSize(2) * homeTips.size + homeTips.fold(0) { acc, value -> acc + Sizer.messageSize(value) }
        }
        protoSize += unknownFields.values.fold(0) { acc, value -> acc + value.size() }
        return protoSize
    }

    /**
     * A null argument returns this. Otherwise the result starts from plus, so plus's title wins,
     * the tips become this list followed by plus's list, and on a shared unknown field number
     * plus's entry wins.
     */
    fun HomeTipsContent.protoMergeImpl(plus: HomeTipsContent?): HomeTipsContent = plus?.copy {
        homeTips = this@protoMergeImpl.homeTips + plus.homeTips
        unknownFields = this@protoMergeImpl.unknownFields + plus.unknownFields
    } ?: this
}
