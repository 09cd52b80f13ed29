/*
 * Holds a protobuf-style message with an int id, a string target and a list of AdminAttributeData,
 * and converts it to and from the wire format. Instances are built through Builder, whose build()
 * is the only code that writes the fields. protoMarshalImpl writes the fields, and protoSizeImpl
 * computes their byte size using the same skip rules. The companion's protoUnmarshal reads the
 * fields back and keeps unrecognised tags as unknownFields. plus merges two messages through
 * protoMergeImpl.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Setters are private, so values change only through Builder.build(). copy and newBuilder return
 * new instances rather than mutating this one.
 */
class ChatAdminAttributes: Message<ChatAdminAttributes>, Serializable {
    var id: Int = 0
        private set

    var target: String = ""
        private set

    var data: List<AdminAttributeData> = emptyList()
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * The builder starts with all four current values, so block overrides only what it assigns and
     * the receiver is left unchanged.
     */
    fun copy(block: Builder.() -> Unit): ChatAdminAttributes =
        newBuilder().apply(block).build()

    fun newBuilder() = Builder()
        .id(id)
        .target(target)
        .data(data)
        .unknownFields(unknownFields)

    fun encode(): ByteArray = protoMarshal()


    class Builder {
        var id: Int = DEFAULT_ID
        var target: String = DEFAULT_TARGET
        var data: List<AdminAttributeData> = DEFAULT_DATA
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        // A null argument falls back to the default, so id(null) yields 0 and target(null) yields
        // an empty string.
        fun id(id: Int?) = apply { this.id = id ?: DEFAULT_ID }

        fun target(target: String?) = apply { this.target = target ?: DEFAULT_TARGET }

        fun data(data: List<AdminAttributeData>?) = apply { this.data = data ?: DEFAULT_DATA }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build() = ChatAdminAttributes().also {
            it.id = id
            it.target = target
            it.data = data
            it.unknownFields = unknownFields
        }
    }

    override val protoSize: Int get() = protoSizeImpl(this)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ChatAdminAttributes =
        Companion.protoUnmarshal(protoUnmarshal)

    override fun equals(other: Any?): Boolean {
        if (other !is ChatAdminAttributes) {
            return false
        }

        // Unknown fields take part in equality. Two messages with the same known fields but
        // different unrecognised input are therefore unequal, and hashCode folds in the same four
        // fields to stay consistent.
        return  id == other.id &&  target == other.target &&  data == other.data && unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        
        result = 31 * result + target.hashCode()
        
        result = 31 * result + data.hashCode()
        
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    override operator fun plus(other: ChatAdminAttributes?): ChatAdminAttributes {
        return protoMergeImpl(this, other)
    }

    /**
     * Fields equal to their default are skipped. Tags follow the protobuf key rule (field number
     * shl 3) or wire type: 8 is field 1 varint, 18 is field 2 length-delimited and 26 is field 3
     * length-delimited.
     */
    fun protoMarshalImpl(message: ChatAdminAttributes, protoMarshal: Marshaller) {
        if (message.id != DEFAULT_ID) {
            protoMarshal.writeTag(8).writeInt32(message.id)
        }
        if (message.target != DEFAULT_TARGET) {
            protoMarshal.writeTag(18).writeString(message.target)
        }
        if (message.data.isNotEmpty()) {
            // Each item gets its own tag 26, so three items produce three tagged entries in list
            // order.
            for (item in message.data) {
                protoMarshal.writeTag(26).writeMessage(item)
            }
        }
        if (message.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(message.unknownFields)
        }
    }

    // Scalar fields come from other; repeated fields and unknown fields are combined.
    fun protoMergeImpl(message: ChatAdminAttributes, other: ChatAdminAttributes?): ChatAdminAttributes {
        // A null other leaves this message as the result.
        if (other == null) {
            return message
        }
        // The result starts as a copy of other, so other's id and target win even when they are
        // defaults, for example merging id 5 with id 0 gives 0. Lists are concatenated with this
        // message's items first. For a field number present in both unknown maps, other's entry
        // replaces this one.
        return other.copy {
            data = message.data + other.data
            unknownFields = message.unknownFields + other.unknownFields
        }
    }

    /**
     * Mirrors the skip rules in protoMarshalImpl so the size matches the bytes written.
     */
    fun protoSizeImpl(message: ChatAdminAttributes): Int {
        var protoSize = 0
        if (message.id != DEFAULT_ID) {
            protoSize += Sizer.tagSize(1) + Sizer.int32Size(message.id)
        }
        if (message.target != DEFAULT_TARGET) {
            protoSize += Sizer.tagSize(2) + Sizer.stringSize(message.target)
        }
        if (message.data.isNotEmpty()) {
            var dataSize = 0
            for (item in message.data) {
                dataSize += Sizer.messageSize(item)
            }
            // One tag is counted per item, so two items of message sizes 4 and 6 add 2 *
            // tagSize(3) + 10.
            protoSize += Sizer.tagSize(3) * message.data.size + dataSize
        }
        var unknownSize = 0
        // Each unknown field supplies its own encoded size, which is summed directly.
        for (entry in message.unknownFields.entries) {
            unknownSize += entry.value.size()
        }
        return protoSize + unknownSize
    }

    companion object: Message.Companion<ChatAdminAttributes> {
        const val DEFAULT_ID: Int = 0
        @JvmField
        var DEFAULT_TARGET: String = ""
        @JvmField
        val DEFAULT_DATA: List<AdminAttributeData> = emptyList()

        /**
         * Reads tags until readTag returns 0. Absent fields keep their defaults, a repeated id or
         * target keeps the last value read, and unmatched tags go to unknownField and are attached
         * through unknownFields() at build time.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ChatAdminAttributes {
            var _id = DEFAULT_ID
            var _target = ""
            var _data = DEFAULT_DATA

            var tag: Int

            loop@ while (true) {
                tag = protoUnmarshal.readTag()

                when (tag) {
                    0 -> break@loop

                    8 -> _id = protoUnmarshal.readInt32()

                    18 -> _target = protoUnmarshal.readString()

                    // The list collected so far is passed in, so each tag-26 entry appends instead
                    // of replacing.
                    26 -> _data = protoUnmarshal.readRepeatedMessage(_data, AdminAttributeData.Companion, true)

                    else -> protoUnmarshal.unknownField()
                }
            }

            return Builder()
                .id(_id)
                .target(_target)
                .data(_data)
                .unknownFields(protoUnmarshal.unknownFields())
                .build()
        }

        /**
         * Starts from an all-default instance, so any field not set in block stays 0, an empty
         * string or an empty list.
         */
        fun with(block: Builder.() -> Unit): ChatAdminAttributes = ChatAdminAttributes().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): ChatAdminAttributes = protoUnmarshal(arr)
    }
}
