/*
 * Represents a protobuf request carrying a profile name, introduction text, photo bytes and
 * background bytes, plus unrecognised fields, and converts it to and from the wire format. Fields
 * 1 to 4 are written in order, and a field is written only when it differs from its DEFAULT_
 * constant. protoSizeImpl mirrors those same checks. The companion's protoUnmarshal fills local
 * variables tag by tag and then passes them through the Builder. Instances are immutable, and
 * copy, with and newBuilder all go through the Builder.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.ByteArr
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class UpdateUserProfileRequest : Message<UpdateUserProfileRequest>, Serializable {
    val name: String
    val introduction: String
    val photo: ByteArr
    val background: ByteArr
    val unknownFields: Map<Int, UnknownField>

    constructor(): this(DEFAULT_NAME, DEFAULT_INTRODUCTION, ByteArr(), ByteArr(), emptyMap())
    /**
     * Internal, so code outside the module builds instances through copy, with or the Builder.
     */
    internal constructor(name: String, introduction: String, photo: ByteArr, background: ByteArr, unknownFields: Map<Int, UnknownField>) {
        this.name = name
        this.introduction = introduction
        this.photo = photo
        this.background = background
        this.unknownFields = unknownFields
    }

    fun newBuilder(): Builder = Builder().name(name).introduction(introduction).photo(photo).background(background).unknownFields(unknownFields)

    fun copy(block: Builder.()->Unit): UpdateUserProfileRequest {
        return newBuilder().apply(block).build()
    }

    override operator fun plus(request: UpdateUserProfileRequest?): UpdateUserProfileRequest = protoMergeImpl(request)

    // Starts from the fields of [request]; the unknown fields of both are merged.
    fun UpdateUserProfileRequest.protoMergeImpl(request: UpdateUserProfileRequest?): UpdateUserProfileRequest {
        // Known fields come entirely from request, even when they are empty; if this has name "a"
        // and request has name "", the result has "". Only unknown fields combine, and request's
        // entries win on equal field numbers.
        return request?.copy {
            unknownFields(this@protoMergeImpl.unknownFields + request.unknownFields)
        } ?: this
    }

    override fun equals(other: Any?): Boolean = other is UpdateUserProfileRequest
            && this.name == other.name
            && this.introduction == other.introduction
            && this.photo == other.photo
            && this.background == other.background
            && this.unknownFields == other.unknownFields

    /**
     * Each step multiplies the running hash by 31 and adds the next field's hash, in declaration
     * order.
     */
    override fun hashCode(): Int = name.hashCode().times(31).plus(introduction.hashCode()).times(31).plus(photo.hashCode()).times(31).plus(
        background.hashCode()
    ).times(31).plus(unknownFields.hashCode())

    fun encode(): ByteArray = protoMarshal()
    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    fun UpdateUserProfileRequest.protoMarshalImpl(marshaller: Marshaller) {
        // Tags are field number shifted left by three, or wire type 2: fields 1 to 4 give 10, 18,
        // 26 and 34.
        if (this.name != DEFAULT_NAME) {
            marshaller.writeTag(10).writeString(this.name)
        }
        if (this.introduction != DEFAULT_INTRODUCTION) {
            marshaller.writeTag(18).writeString(this.introduction)
        }
        if (this.photo != DEFAULT_PHOTO) {
            marshaller.writeTag(26).writeBytes(this.photo)
        }
        if (this.background != DEFAULT_BACKGROUND) {
            marshaller.writeTag(34).writeBytes(this.background)
        }
        // Unknown fields are written after all known fields.
        if (!this.unknownFields.isEmpty()) {
            marshaller.writeUnknownFields(this.unknownFields)
        }
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    fun UpdateUserProfileRequest.protoSizeImpl(): Int {
        var size = 0
        if (this.name != DEFAULT_NAME) {
            // tagSize takes field numbers 1 to 4, not the written tags. Each condition here must
            // match protoMarshalImpl so the computed size equals the written length.
            size += Sizer.tagSize(1) + Sizer.stringSize(this.name)
        }
        if (this.introduction != DEFAULT_INTRODUCTION) {
            size += Sizer.tagSize(2) + Sizer.stringSize(this.introduction)
        }
        if (this.photo != DEFAULT_PHOTO) {
            size += Sizer.tagSize(3) + Sizer.bytesSize(this.photo)
        }
        if (this.background != DEFAULT_BACKGROUND) {
            size += Sizer.tagSize(4) + Sizer.bytesSize(this.background)
        }
        for (field in this.unknownFields.values) {
            size += field.size()
        }
        return size
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UpdateUserProfileRequest = Companion.protoUnmarshal(protoUnmarshal)

    class Builder {
        var name: String
        var introduction: String
        var photo: ByteArr
        var background: ByteArr
        var unknownFields: Map<Int, UnknownField>

        constructor() {
            name = DEFAULT_NAME
            introduction = DEFAULT_INTRODUCTION
            photo = DEFAULT_PHOTO
            background = DEFAULT_BACKGROUND
            unknownFields = emptyMap()
        }

        fun name(name: String?): Builder {
            // Null falls back to the default; the other field setters below do the same.
            this.name = name ?: DEFAULT_NAME
            return this
        }

        fun introduction(introduction: String?): Builder {
            this.introduction = introduction ?: DEFAULT_INTRODUCTION
            return this
        }

        fun photo(photo: ByteArr?): Builder {
            this.photo = photo ?: DEFAULT_PHOTO
            return this
        }

        fun background(background: ByteArr?): Builder {
            this.background = background ?: DEFAULT_BACKGROUND
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        fun build(): UpdateUserProfileRequest = UpdateUserProfileRequest(name, introduction, photo, background, unknownFields)

    }

    companion object : Message.Companion<UpdateUserProfileRequest> {
        @JvmField
        val DEFAULT_NAME: String = ""
        @JvmField
        val DEFAULT_INTRODUCTION: String = ""
        @JvmField
        val DEFAULT_PHOTO: ByteArr = ByteArr()
        @JvmField
        val DEFAULT_BACKGROUND: ByteArr = ByteArr()


        override fun protoUnmarshal(unmarshaller: Unmarshaller): UpdateUserProfileRequest {
            var name: String = DEFAULT_NAME
            var introduction: String = DEFAULT_INTRODUCTION
            var photo: ByteArr = ByteArr()
            var background: ByteArr = ByteArr()
            _loop@ while(true) {
                // A tag of 0 ends the loop, as no valid field uses it.
                val tag = unmarshaller.readTag().also {test -> if(test == 0) break@_loop}
                when(tag) {
                    // For a repeated tag, the last value read wins.
                    10 -> name = unmarshaller.readString()
                    18 -> introduction = unmarshaller.readString()
                    26 -> photo = unmarshaller.readBytes()
                    34 -> background = unmarshaller.readBytes()
                    else -> unmarshaller.unknownField()
                }
            }
            // Unknown tags skipped in the loop are gathered by the unmarshaller and attached here.
            return Builder()
                .name(name)
                .introduction(introduction)
                .photo(photo)
                .background(background)
                .unknownFields(unmarshaller.unknownFields())
                .build()
        }

        /**
         * Applies block to a builder seeded from an all-default instance.
         */
        fun with(block: Builder.()->Unit): UpdateUserProfileRequest {
            return UpdateUserProfileRequest().copy(block)
        }

        @JvmStatic
        fun decode(arr: ByteArray): UpdateUserProfileRequest {
            // Delegates to the companion's byte-array overload of protoUnmarshal, which ends in
            // the tag loop above.
            return protoUnmarshal(arr)
        }
    }
}
