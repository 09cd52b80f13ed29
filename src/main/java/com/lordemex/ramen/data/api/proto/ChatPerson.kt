/*
 * Holds a chat participant's name, photo URL, status and id as an immutable protobuf message, and
 * converts it to and from the wire format. Every property setter is private, so instances come
 * only from Builder: directly, through copy or with, or while decoding. protoMarshalImpl and
 * protoSizeImpl skip default-valued fields under the same conditions, so the computed size matches
 * the bytes written. The companion's protoUnmarshal reads tags into locals and hands them to
 * Builder. Fields with unrecognised tags are kept in unknownFields and written back out, so they
 * survive a decode-encode round trip.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ChatPerson : Message<ChatPerson>, Serializable {
    /** the person's name */
    var name: String = ""
        private set

    /** url of the person's profile picture */
    var photoUrl: String = ""
        private set

    /** status of the user this person refers to */
    var status: User.Status = User.Status.fromValue(0)
        private set

    /** the user's id */
    var id: String = ""
        private set

    /**
     * Filled only from the decoder's collected unknown fields or by a merge, and written after all
     * known fields.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override val protoSize: Int
        get() = protoSizeImpl()

    fun encode(): ByteArray = protoMarshal()

    fun newBuilder(): Builder =
        Builder().name(name).photoUrl(photoUrl).status(status).id(id).unknownFields(unknownFields)

    // unknown fields are part of both equality and the hash
    override fun equals(other: Any?): Boolean {
        if (other !is ChatPerson) return false
        return name == other.name
                && photoUrl == other.photoUrl
                && status == other.status
                && id == other.id
                && unknownFields == other.unknownFields
    }

    /**
     * Folds the five fields with multiplier 31 in the same order equals compares them, so equal
     * instances always hash equally.
     */
    override fun hashCode(): Int =
        (((name.hashCode() * 31 + photoUrl.hashCode()) * 31 + status.hashCode()) * 31 + id.hashCode()) * 31 +
                unknownFields.hashCode()

    /**
     * newBuilder pre-fills every current value, so copy { id = "x" } keeps name, photoUrl and
     * status and changes only id; the receiver itself is never modified.
     */
    fun copy(block: Builder.() -> Unit): ChatPerson = newBuilder().apply(block).build()

    override operator fun plus(other: ChatPerson?): ChatPerson = protoMergeImpl(other)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ChatPerson = Companion.protoUnmarshal(protoUnmarshal)

    // tag values are (field number << 3) | wire type
    fun ChatPerson.protoMarshalImpl(protoMarshal: Marshaller) {
        // Field 2, length-delimited: 2 << 3 | 2 = 18. A name equal to DEFAULT_NAME is not written,
        // and decoding a message without tag 18 gives back the empty string.
        if (name != DEFAULT_NAME) protoMarshal.writeTag(18).writeString(name)
        if (photoUrl != DEFAULT_PHOTO_URL) protoMarshal.writeTag(26).writeString(photoUrl)
        // Field 4 as a varint enum: 4 << 3 | 0 = 32.
        if (status != DEFAULT_STATUS) protoMarshal.writeTag(32).writeEnum(status)
        if (id != DEFAULT_ID) protoMarshal.writeTag(42).writeString(id)
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    /**
     * Takes every known field from other, even ones left at their default. Unknown fields are
     * combined, and other's entry wins on a shared key. A null other returns this unchanged.
     */
    fun ChatPerson.protoMergeImpl(other: ChatPerson?): ChatPerson = other?.copy {
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    fun ChatPerson.protoSizeImpl(): Int {
        var protoSize = 0
        // Each condition mirrors protoMarshalImpl, and tagSize(2) sizes the tag 18 written there,
        // so protoSize equals the encoded length.
        if (name != DEFAULT_NAME) protoSize += Sizer.tagSize(2) + Sizer.stringSize(name)
        if (photoUrl != DEFAULT_PHOTO_URL) protoSize += Sizer.tagSize(3) + Sizer.stringSize(photoUrl)
        if (status != DEFAULT_STATUS) protoSize += Sizer.tagSize(4) + Sizer.enumSize(status)
        if (id != DEFAULT_ID) protoSize += Sizer.tagSize(5) + Sizer.stringSize(id)
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    class Builder {
        var name: String = DEFAULT_NAME

        var photoUrl: String = DEFAULT_PHOTO_URL

        var status: User.Status = DEFAULT_STATUS

        var id: String = DEFAULT_ID

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * A null argument resets the field to its default, so name(null) builds an empty name
         * instead of failing.
         */
        fun name(name: String?) = apply {
            this.name = name ?: DEFAULT_NAME
        }

        fun photoUrl(photoUrl: String?) = apply {
            this.photoUrl = photoUrl ?: DEFAULT_PHOTO_URL
        }

        fun status(status: User.Status?) = apply {
            this.status = status ?: DEFAULT_STATUS
        }

        fun id(id: String?) = apply {
            this.id = id ?: DEFAULT_ID
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
            this.unknownFields = unknownFields
        }

        fun build(): ChatPerson {
            val person = ChatPerson()
            person.name = name
            person.photoUrl = photoUrl
            person.status = status
            person.id = id
            person.unknownFields = unknownFields
            return person
        }
    }

    companion object : Message.Companion<ChatPerson> {
        @JvmField
        var DEFAULT_NAME: String = ""

        @JvmField
        var DEFAULT_PHOTO_URL: String = ""

        /**
         * DEFAULT_STATUS is a val, but the string defaults are vars, and marshal and size compare
         * against whatever they currently hold.
         */
        @JvmField
        val DEFAULT_STATUS: User.Status = User.Status.fromValue(0)

        @JvmField
        var DEFAULT_ID: String = ""

        @JvmStatic
        fun decode(arr: ByteArray): ChatPerson = protoUnmarshal(arr)

        fun with(block: Builder.() -> Unit): ChatPerson = ChatPerson().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ChatPerson {
            var status: User.Status = User.Status.fromValue(0)
            var name = ""
            var photoUrl = ""
            var id = ""
            // Loops until readTag returns 0. Each case overwrites its local, so a repeated tag
            // keeps the last value read; two tag-18 fields yield the second name. Any other tag
            // goes to unknownField, and the collected results are attached when the message is
            // built.
            while (true) when (protoUnmarshal.readTag()) {
                0 -> return Builder().name(name).photoUrl(photoUrl).status(status).id(id)
                        .unknownFields(protoUnmarshal.unknownFields()).build()
                18 -> name = protoUnmarshal.readString()
                26 -> photoUrl = protoUnmarshal.readString()
                32 -> status = protoUnmarshal.readEnum(User.Status.Companion)
                42 -> id = protoUnmarshal.readString()
                else -> protoUnmarshal.unknownField()
            }
        }
    }
}
