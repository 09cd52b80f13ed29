/*
 * Holds a protobuf message with three string fields and two int32 fields, plus any fields it does
 * not recognize, and converts it to and from wire bytes with the panpanini Marshaller and
 * Unmarshaller. Builder.build is where the private backing fields get set, and copy, with and
 * decoding all go through it. Encoding skips any field equal to its default, and protoSizeImpl
 * applies the same checks, so the computed size matches the bytes written.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Field numbers:
 * 1 => type
 * 2 => subject
 * 3 => body
 * 4 => article_id
 * 5 => category_id
 */
class AdminAttributeData : Message<AdminAttributeData>, Serializable {
    val type: String
        get() = _type

    private var _type: String = ""

    val subject: String
        get() = _subject

    private var _subject: String = ""

    val body: String
        get() = _body

    private var _body: String = ""

    val articleId: Int
        get() = _articleId

    private var _articleId: Int = 0

    val categoryId: Int
        get() = _categoryId

    private var _categoryId: Int = 0

    /**
     * Fields read under unrecognized tags are kept here so that re-encoding writes them back. The
     * setter is private, so outside code replaces them through Builder.
     */
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    companion object : Message.Companion<AdminAttributeData> {
        const val DEFAULT_ARTICLE_ID: Int = 0
        const val DEFAULT_CATEGORY_ID: Int = 0
        /**
         * These string defaults are assignable, and size and marshal compare against their current
         * values, so changing one changes which strings are left out of the output.
         */
        @JvmField
        var DEFAULT_TYPE: String = ""
        @JvmField
        var DEFAULT_SUBJECT: String = ""
        @JvmField
        var DEFAULT_BODY: String = ""

        /**
         * Starts from an all-default instance and applies block to a builder seeded from it.
         */
        fun with(block: Builder.() -> Unit): AdminAttributeData {
            return AdminAttributeData().copy(block)
        }

        @JvmStatic
        fun decode(arr: ByteArray): AdminAttributeData {
            return protoUnmarshal(arr)
        }

        /**
         * Each tag is the field number shifted left by three, ORed with the wire type. For
         * example, 10 is field 1 with type 2 (length-delimited) and 32 is field 4 with type 0
         * (varint). Tag 0 ends the loop. A repeated tag overwrites the earlier value, so the last
         * one wins.
         */
        override fun protoUnmarshal(unmarshaller: Unmarshaller): AdminAttributeData {
            var _type: String = ""
            var _subject: String = ""
            var _body: String = ""
            var _articleId: Int = 0
            var _categoryId: Int = 0

            loop@ while (true) {
                when (unmarshaller.readTag()) {
                    0 -> return AdminAttributeData.Builder().apply {
                        this.type(_type)
                        this.subject(_subject)
                        this.body(_body)
                        this.articleId(_articleId)
                        this.categoryId(_categoryId)
                    }
                        .unknownFields(unmarshaller.unknownFields())
                        .build()
                    10 -> _type = unmarshaller.readString()
                    18 -> _subject = unmarshaller.readString()
                    26 -> _body = unmarshaller.readString()
                    32 -> _articleId = unmarshaller.readInt32()
                    40 -> _categoryId = unmarshaller.readInt32()
                    else -> unmarshaller.unknownField()
                }
            }
        }
    }

    fun encode(): ByteArray = protoMarshal()

    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Every condition here must mirror protoMarshalImpl, or protoSize will disagree with the bytes
     * actually written. For example, if only articleId is 7, only the field-4 tag and its int32
     * size are counted.
     */
    fun AdminAttributeData.protoSizeImpl(): Int {
        var size = 0
        if (_type != DEFAULT_TYPE) size += Sizer.tagSize(1) + Sizer.stringSize(_type)
        if (_subject != DEFAULT_SUBJECT) size += Sizer.tagSize(2) + Sizer.stringSize(_subject)
        if (_body != DEFAULT_BODY) size += Sizer.tagSize(3) + Sizer.stringSize(_body)
        if (_articleId != DEFAULT_ARTICLE_ID) size += Sizer.tagSize(4) + Sizer.int32Size(_articleId)
        if (_categoryId != DEFAULT_CATEGORY_ID) size += Sizer.tagSize(5) + Sizer.int32Size(_categoryId)
        unknownFields.forEach { size += it.value.size() }
        return size
    }

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    /**
     * Fields are written in number order 1 to 5, followed by any unknown fields. Chaining works
     * because writeTag returns the marshaller.
     */
    fun AdminAttributeData.protoMarshalImpl(protoMarshal: Marshaller) {
        if (_type != DEFAULT_TYPE) protoMarshal.writeTag(10).writeString(_type)
        if (_subject != DEFAULT_SUBJECT) protoMarshal.writeTag(18).writeString(_subject)
        if (_body != DEFAULT_BODY) protoMarshal.writeTag(26).writeString(_body)
        if (_articleId != DEFAULT_ARTICLE_ID) protoMarshal.writeTag(32).writeInt32(_articleId)
        if (_categoryId != DEFAULT_CATEGORY_ID) protoMarshal.writeTag(40).writeInt32(_categoryId)
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    override fun protoUnmarshal(unmarshaller: Unmarshaller): AdminAttributeData {
        return Companion.protoUnmarshal(unmarshaller)
    }

    override fun plus(data: AdminAttributeData?): AdminAttributeData {
        return protoMergeImpl(data)
    }

    /**
     * With null input, returns this unchanged. Otherwise it copies data, so all five known fields
     * take data's values, even default ones. The unknown-field maps are combined, and data's
     * entries win when keys collide.
     */
    fun AdminAttributeData.protoMergeImpl(data: AdminAttributeData?): AdminAttributeData {
        return data?.copy {
            unknownFields = this@protoMergeImpl.unknownFields + data.unknownFields
        } ?: this
    }

    /**
     * Builds a new instance from a builder preloaded with this one's values, so the receiver is
     * left unchanged.
     */
    fun copy(block: Builder.() -> Unit): AdminAttributeData {
        val builder = newBuilder()
        block.invoke(builder)
        return builder.build()
    }

    fun newBuilder(): Builder {
        return Builder().type(type)
            .subject(subject)
            .body(body)
            .articleId(articleId)
            .categoryId(categoryId)
            .unknownFields(unknownFields)

    }

    /**
     * Compares all five fields and the unknown-field maps. hashCode combines the same members with
     * multiplier 31, so equal instances hash equally.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is AdminAttributeData) return false
        if (type != other.type) return false
        if (subject != other.subject) return false
        if (body != other.body) return false
        if (articleId != other.articleId) return false
        if (categoryId != other.categoryId) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + subject.hashCode()
        result = 31 * result + body.hashCode()
        result = 31 * result + articleId.hashCode()
        result = 31 * result + categoryId.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }


    /**
     * Each setter maps null to that field's default, so passing null resets the field rather than
     * failing.
     */
    class Builder {
        var type: String = AdminAttributeData.DEFAULT_TYPE

        fun type(type: String?): Builder {
            this.type = type ?: AdminAttributeData.DEFAULT_TYPE
            return this
        }

        var subject: String = AdminAttributeData.DEFAULT_SUBJECT

        fun subject(subject: String?): Builder {
            this.subject = subject ?: AdminAttributeData.DEFAULT_SUBJECT
            return this
        }

        var body: String = AdminAttributeData.DEFAULT_BODY

        fun body(body: String?): Builder {
            this.body = body ?: AdminAttributeData.DEFAULT_BODY
            return this
        }

        var articleId: Int = AdminAttributeData.DEFAULT_ARTICLE_ID

        fun articleId(articleId: Int?): Builder {
            this.articleId = articleId ?: AdminAttributeData.DEFAULT_ARTICLE_ID
            return this
        }

        var categoryId: Int = AdminAttributeData.DEFAULT_CATEGORY_ID

        fun categoryId(categoryId: Int?): Builder {
            this.categoryId = categoryId ?: AdminAttributeData.DEFAULT_CATEGORY_ID
            return this
        }

        var unknownFields: Map<Int, UnknownField> = mapOf()

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        /**
         * The nested class can write the outer class's private backing fields directly. The
         * unknown-field map is assigned as given, without building a new map.
         */
        fun build(): AdminAttributeData {
            val res = AdminAttributeData()
            res._type = type
            res._subject = subject
            res._body = body
            res._articleId = articleId
            res._categoryId = categoryId
            res.unknownFields = unknownFields
            return res
        }
    }
}
