/*
 * Holds a protobuf message that names a shareable object by kind and id, and converts it to and
 * from the wire format with the panpanini Unmarshaller, Marshaller and Sizer. Every instance comes
 * from the nested Builder, because only it can write the private setters. That means with, copy,
 * newBuilder, merging and decoding all end in Builder.build. Encoding skips fields that hold their
 * defaults and then appends any unknown fields kept from decoding. protoSize counts bytes under
 * the same conditions, so the two must be changed together.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ShareableObject : Message<ShareableObject>, Serializable {
    /**
     * Starts as OBJECT_UNKNOWN, since fromValue(0) returns that constant, which equals
     * DEFAULT_OBJECT_TYPE.
     */
    var objectType: ObjectType = ObjectType.fromValue(0)
        private set
    var objectId: String = ""
        private set
    /**
     * Holds fields with tags this class does not read; they are kept from decoding so that encode
     * writes them back.
     */
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    companion object : Message.Companion<ShareableObject> {
        @JvmField
        val DEFAULT_OBJECT_TYPE: ObjectType = ObjectType.OBJECT_UNKNOWN
        @JvmField
        val DEFAULT_OBJECT_ID: String = ""

        @JvmStatic
        fun decode(arr: ByteArray): ShareableObject = protoUnmarshal(arr)

        /**
         * Applies block to a Builder seeded from an empty instance; for example, with { objectId =
         * "a" } gives OBJECT_UNKNOWN and "a".
         */
        fun with(block: Builder.() -> Unit): ShareableObject = ShareableObject().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ShareableObject {
            var objectType: ShareableObject.ObjectType = ObjectType.fromValue(0)
            var objectId: String = ""

            // Tag 8 is field 1 (varint), tag 18 is field 2 (length-delimited)
            loop@ while (true) {
                // A tag of 0 marks the end of input; any tag not matched below goes to
                // unknownField, so it is stored rather than dropped.
                val tag = protoUnmarshal.readTag()

                when (tag) {
                    0 -> break@loop
                    // A wire number that fromValue doesn't know, such as 5, becomes
                    // OBJECT_UNKNOWN, and re-encoding then writes no field 1 at all.
                    8 -> objectType = (protoUnmarshal.readEnum(ObjectType))
                    18 -> objectId = (protoUnmarshal.readString())
                    else -> protoUnmarshal.unknownField()
                }
            }

            // If a tag repeats, the last value read is kept, and the unknown fields collected by
            // the Unmarshaller go into the built message.
            return Builder().objectType(objectType).objectId(objectId).unknownFields(protoUnmarshal.unknownFields()).build()
        }
    }

    fun copy(block: Builder.() -> Unit): ShareableObject = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    /**
     * Unknown fields count here, so two messages with the same type and id but different retained
     * fields are unequal; hashCode mixes the same three values.
     */
    override fun equals(other: Any?): Boolean =
        other is ShareableObject && objectType == other.objectType && objectId == other.objectId && unknownFields == other.unknownFields

    override fun hashCode(): Int = (objectType.hashCode() * 31 + objectId.hashCode()) * 31 + unknownFields.hashCode()

    override val protoSize: Int
        get() = protoSizeImpl()

    fun newBuilder(): Builder = Builder().objectType(this.objectType).objectId(this.objectId).unknownFields(this.unknownFields)

    override operator fun plus(other: ShareableObject?): ShareableObject = protoMergeImpl(other)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ShareableObject = Companion.protoUnmarshal(protoUnmarshal)

    fun ShareableObject.protoMarshalImpl(protoMarshal: Marshaller) {
        // Fields at their defaults are skipped: ITEM with an empty id encodes as tag 8 and then
        // enum value 1, and a default message encodes to zero bytes.
        if (objectType != DEFAULT_OBJECT_TYPE) {
            protoMarshal.writeTag(8).writeEnum(objectType)
        }
        if (objectId != DEFAULT_OBJECT_ID) {
            protoMarshal.writeTag(18).writeString(objectId)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Takes the other message's fields and combines both unknown field maps
    fun ShareableObject.protoMergeImpl(other: ShareableObject?): ShareableObject = other?.copy {
        // Map plus lets other's entry win on a shared field number, objectType and objectId come
        // from other even when they are defaults, and a null other returns this.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    fun ShareableObject.protoSizeImpl(): Int {
        var protoSize = 0
        // Each term must mirror a condition in protoMarshalImpl, or protoSize will disagree with
        // the length that encode produces.
        if (objectType != DEFAULT_OBJECT_TYPE) {
            protoSize += Sizer.tagSize(1) + Sizer.enumSize(objectType)
        }
        if (objectId != DEFAULT_OBJECT_ID) {
            protoSize += Sizer.tagSize(2) + Sizer.stringSize(objectId)
        }
        for (entry in unknownFields.entries) {
            protoSize += entry.value.size()
        }
        return protoSize
    }

    enum class ObjectType
    constructor(override val value: Int) : Message.Enum {
        OBJECT_UNKNOWN(0),
        ITEM(1),
        PROFILE(2);

        override fun toString(): String = name

        companion object : Message.Enum.Companion<ObjectType> {
            @JvmStatic
            override fun fromValue(value: Int): ShareableObject.ObjectType = when(value) {
                0 -> OBJECT_UNKNOWN
                1 -> ITEM
                2 -> PROFILE
                else -> OBJECT_UNKNOWN
            }

            /**
             * Any name not spelled exactly as a constant, including lowercase "item", gives
             * OBJECT_UNKNOWN instead of an error.
             */
            @JvmStatic
            fun fromName(name: String): ShareableObject.ObjectType = when(name) {
                "OBJECT_UNKNOWN" -> OBJECT_UNKNOWN
                "ITEM" -> ITEM
                "PROFILE" -> PROFILE
                else -> OBJECT_UNKNOWN
            }
        }
    }

    class Builder {
        var objectType: ShareableObject.ObjectType = DEFAULT_OBJECT_TYPE
        var objectId: String = DEFAULT_OBJECT_ID
        var unknownFields: Map<Int, UnknownField> = mapOf()

        /**
         * A null argument resets the field to its default instead of being rejected, so
         * objectType(null) yields OBJECT_UNKNOWN.
         */
        fun objectType(objectType: ShareableObject.ObjectType?): Builder {
            this.objectType = objectType ?: DEFAULT_OBJECT_TYPE
            return this
        }
        fun objectId(objectId: String?): Builder {
            this.objectId = objectId ?: DEFAULT_OBJECT_ID
            return this
        }
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        /**
         * Each call makes a fresh instance; the nested class is allowed to use the outer class's
         * private setters here.
         */
        fun build(): ShareableObject = ShareableObject().also {
            it.objectType = objectType
            it.objectId = objectId
            it.unknownFields = unknownFields
        }
    }
}
