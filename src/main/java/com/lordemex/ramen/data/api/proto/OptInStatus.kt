/*
 * Defines a protobuf message holding an MFA type enum (field 1), a yes/no/unknown status enum
 * (field 2) and a nested AttributedString title (field 3), plus any unrecognised fields kept as
 * raw unknown fields. Instances are immutable from outside: values go in only through Builder, and
 * copy, with and merge all go through newBuilder or Builder. Encoding writes only fields that
 * differ from their defaults, and protoSizeImpl must skip exactly the same fields so the computed
 * size matches the written bytes. Decoding reads tags until tag 0, then assembles the result
 * through Builder.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class OptInStatus : Message<OptInStatus>, Serializable {
    var type: MFAType = MFAType.fromValue(0)
        private set

    var status: OptInStatus.Status = OptInStatus.Status.fromValue(0)
        private set

    var title: AttributedString = AttributedString()
        private set

    /**
     * Holds fields that decoding did not recognise, so they are written back out unchanged on
     * re-encode.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Equality compares type, status, title and unknownFields.
     */
    override fun equals(other: Any?): Boolean {
        return other is OptInStatus
                && this.type == other.type
                && this.status == other.status
                && this.title == other.title
                && this.unknownFields == other.unknownFields
    }

    /**
     * Mixes the same four fields that equals compares, so equal messages always hash alike.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun newBuilder(): OptInStatus.Builder {
        return OptInStatus.Builder()
                .type(type)
                .status(status)
                .title(title)
                .unknownFields(unknownFields)
    }

    /**
     * Starts from a builder preloaded with this message's values, so a block that sets only status
     * keeps type, title and unknownFields unchanged.
     */
    fun copy(block: OptInStatus.Builder.() -> Unit): OptInStatus = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    override val protoSize: Int
        get() = protoSizeImpl(this)

    override operator fun plus(other: OptInStatus?): OptInStatus = protoMergeImpl(this, other)

    override fun protoMarshal(marshaller: Marshaller): Unit = protoMarshalImpl(this, marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): OptInStatus = OptInStatus.protoUnmarshal(protoUnmarshal)

    enum class Status(override val value: Int) : Message.Enum {

        UNKNOWN(0),

        YES(1),

        NO(2);

        override fun toString(): String = name

        companion object : Message.Enum.Companion<Status> {
            @JvmStatic
            override fun fromValue(value: Int) = when (value) {
                0 -> UNKNOWN
                1 -> YES
                2 -> NO
                else -> UNKNOWN
            }
            @JvmStatic
            fun fromName(name: String) = when(name) {
                "UNKNOWN" -> UNKNOWN
                "YES" -> YES
                "NO" -> NO
                else -> UNKNOWN
            }
        }
    }

    class Builder {
        var type: MFAType = OptInStatus.DEFAULT_TYPE

        var status: OptInStatus.Status = OptInStatus.DEFAULT_STATUS

        var title: AttributedString = OptInStatus.DEFAULT_TITLE

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * A null argument resets the field to its default instead of failing; status and title
         * behave the same way.
         */
        fun type(type: MFAType?): OptInStatus.Builder {
            this.type = type ?: OptInStatus.DEFAULT_TYPE
            return this
        }

        fun status(status: OptInStatus.Status?): OptInStatus.Builder {
            this.status = status ?: OptInStatus.DEFAULT_STATUS
            return this
        }

        fun title(title: AttributedString?): OptInStatus.Builder {
            this.title = title ?: OptInStatus.DEFAULT_TITLE
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): OptInStatus.Builder {
            this.unknownFields = unknownFields
            return this
        }

        /**
         * The property setters are private to the class, so build is the only way field values are
         * assigned after construction.
         */
        fun build(): OptInStatus = OptInStatus().also{
            it.type = this.type
            it.status = this.status
            it.title = this.title
            it.unknownFields = this.unknownFields
        }
    }

    /**
     * Each tag is the field number shifted left three bits OR the wire type: 8 is field 1 varint,
     * 16 is field 2 varint, 26 is field 3 length-delimited (3 shl 3 or 2).
     */
    fun protoMarshalImpl(value: OptInStatus, marshaller: Marshaller) {
        if (value.type != OptInStatus.DEFAULT_TYPE) {
            marshaller.writeTag(8).writeEnum(value.type)
        }
        if (value.status != OptInStatus.DEFAULT_STATUS) {
            marshaller.writeTag(16).writeEnum(value.status)
        }
        if (value.title != OptInStatus.DEFAULT_TITLE) {
            marshaller.writeTag(26).writeMessage(value.title)
        }
        if (value.unknownFields.isNotEmpty()) {
            marshaller.writeUnknownFields(value.unknownFields)
        }
    }

    // The result is built from a copy of [other]; [target] is returned only when [other] is null.
    fun protoMergeImpl(target: OptInStatus, other: OptInStatus?): OptInStatus = when {
        other == null -> target
        else -> other.copy {
            // Elvis binds looser than plus, so this is (target.title + other.title) ?: this.title.
            // Type and status come from other, because the result is a copy of it.
            this.title = target.title + other.title ?: this.title
            // Map plus keeps every key from both maps, and for a key present in both, the entry
            // from other wins.
            unknownFields = target.unknownFields + other.unknownFields
        }
    }

    /**
     * Uses bare field numbers 1, 2 and 3 for tagSize, matching the tags 8, 16 and 26 that
     * protoMarshalImpl writes.
     */
    fun protoSizeImpl(value: OptInStatus): Int {
        var size = 0
        if (value.type != OptInStatus.DEFAULT_TYPE) {
            size += Sizer.tagSize(1)
            size += Sizer.enumSize(value.type)
        }
        if (value.status != OptInStatus.DEFAULT_STATUS) {
            size += Sizer.tagSize(2)
            size += Sizer.enumSize(value.status)
        }
        if (value.title != OptInStatus.DEFAULT_TITLE) {
            size += Sizer.tagSize(3)
            size += Sizer.messageSize(value.title)
        }
        // An empty map adds nothing here, which mirrors the isNotEmpty check in protoMarshalImpl.
        value.unknownFields.values.forEach { size += it.size() }
        return size
    }

    companion object : Message.Companion<OptInStatus> {
        @JvmField
        val DEFAULT_TYPE: MFAType = MFAType.fromValue(0)

        @JvmField
        val DEFAULT_STATUS: OptInStatus.Status = OptInStatus.Status.fromValue(0)

        @JvmField
        val DEFAULT_TITLE: AttributedString = AttributedString()

        /**
         * Every field not set by the block keeps its default.
         */
        fun with(block: OptInStatus.Builder.() -> Unit): OptInStatus = OptInStatus().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): OptInStatus = protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): OptInStatus {
            // Fields absent from the input keep these defaults, so an empty byte array decodes to
            // a message equal to a freshly built one.
            var _type: MFAType = MFAType.fromValue(0)
            var _status: OptInStatus.Status = OptInStatus.Status.fromValue(0)
            var _title: AttributedString = AttributedString()
            // Tag 0 marks the end of the input.
            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> return OptInStatus.Builder()
                            .type(_type)
                            .status(_status)
                            .title(_title)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                    // If a tag repeats, each read overwrites the previous value, so the last
                    // occurrence wins.
                    8 -> _type = protoUnmarshal.readEnum(MFAType)
                    16 -> _status = protoUnmarshal.readEnum(OptInStatus.Status)
                    // Reads the nested title in full before the loop continues with the next outer
                    // tag.
                    26 -> _title = protoUnmarshal.readMessage(AttributedString)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
