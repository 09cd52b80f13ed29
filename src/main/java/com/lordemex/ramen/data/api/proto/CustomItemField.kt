/*
 * Holds a four-field protobuf message (three strings and a boolean) as an immutable value and
 * converts it to and from the wire format. Encoding goes through protoMarshalImpl, which writes
 * only fields that differ from their defaults. protoSizeImpl must skip exactly the same fields, so
 * the computed size matches the bytes written. Decoding reads tags in the companion's
 * protoUnmarshal and passes the values through Builder. Builder, reached through build, copy or
 * with, is the only way to produce a new or changed instance. Unrecognised tags are kept as
 * unknownFields and written back on encode.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.InputStream
import java.io.Serializable

class CustomItemField : Message<CustomItemField>, Serializable {
    var id: String = DEFAULT_ID
        private set
    var name: String = DEFAULT_NAME
        private set
    var parentValueId: String = DEFAULT_PARENT_VALUE_ID
        private set
    var required: Boolean = DEFAULT_REQUIRED
        private set
    /**
     * Holds the entries for tags the decoder did not recognise; they are re-emitted on marshal and
     * counted in the size.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Each tag constant is (field number << 3) | wire type: 10, 18 and 26 are fields 1 to 3 as
     * length-delimited strings, and 32 is field 4 as a varint. Because defaults are skipped, an
     * all-default message with no unknown fields encodes to zero bytes.
     */
    fun CustomItemField.protoMarshalImpl(protoMarshal: Marshaller) {
        if (this.id != DEFAULT_ID) {
            protoMarshal.writeTag(10).writeString(this.id)
        }
        if (this.name != DEFAULT_NAME) {
            protoMarshal.writeTag(18).writeString(this.name)
        }
        if (this.parentValueId != DEFAULT_PARENT_VALUE_ID) {
            protoMarshal.writeTag(26).writeString(this.parentValueId)
        }
        if (this.required != DEFAULT_REQUIRED) {
            protoMarshal.writeTag(32).writeBool(this.required)
        }
        if (this.unknownFields.isNotEmpty())
            protoMarshal.writeUnknownFields(this.unknownFields)
    }

    /**
     * Returns this unchanged when field is null. Otherwise the result takes the argument's id,
     * name, parentValueId and required, and combines the unknown fields of both. On a duplicate
     * key the argument's entry wins, since Map plus keeps the right-hand value.
     */
    fun CustomItemField.protoMergeImpl(field: CustomItemField?): CustomItemField {
        return field?.copy {
            unknownFields = this@protoMergeImpl.unknownFields + field.unknownFields
        } ?: this
    }

    /**
     * Must mirror the conditions in protoMarshalImpl. tagSize takes the field number, not the full
     * tag, so field 1 here matches tag 10 there.
     */
    fun CustomItemField.protoSizeImpl(): Int {
        var size = 0
        if (this.id != DEFAULT_ID) {
            size += Sizer.tagSize(1)
            size += Sizer.stringSize(this.id)
        }
        if (this.name != DEFAULT_NAME) {
            size += Sizer.tagSize(2)
            size += Sizer.stringSize(this.name)
        }
        if (this.parentValueId != DEFAULT_PARENT_VALUE_ID) {
            size += Sizer.tagSize(3)
            size += Sizer.stringSize(this.parentValueId)
        }
        if (this.required != DEFAULT_REQUIRED) {
            size += Sizer.tagSize(4)
            size += Sizer.boolSize(this.required)
        }
        for (unknownField in this.unknownFields.values) {
            size += unknownField.size()
        }
        return size
    }

    companion object : Message.Companion<CustomItemField> {
        const val DEFAULT_ID: String = ""
        const val DEFAULT_NAME: String = ""
        const val DEFAULT_PARENT_VALUE_ID: String = ""
        const val DEFAULT_REQUIRED: Boolean = false

        @JvmStatic
        inline fun decode(arr: ByteArray) = protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CustomItemField {
            var id: String = DEFAULT_ID
            var name: String = DEFAULT_NAME
            var parentValueId: String = DEFAULT_PARENT_VALUE_ID
            var required: Boolean = DEFAULT_REQUIRED
            
            // A field seen twice keeps its last value, because each match overwrites the local.
            // Unmatched tags go to unknownField, so unknownFields() can return them when tag 0
            // arrives.
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // Tag 0 marks the end of the message.
                    0 -> return Builder()
                            .id(id)
                            .name(name)
                            .parentValueId(parentValueId)
                            .required(required)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                    10 -> id = protoUnmarshal.readString()
                    18 -> name = protoUnmarshal.readString()
                    26 -> parentValueId = protoUnmarshal.readString()
                    32 -> required = protoUnmarshal.readBool()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        /**
         * Starts from a default instance, so any builder field the block does not set stays at its
         * default.
         */
        inline fun with(block: Builder.() -> Unit): CustomItemField = CustomItemField().copy(block)
    }

    /**
     * The builder is seeded from this instance, so the block changes only what it sets and this
     * instance is left as it was.
     */
    inline fun copy(block: Builder.() -> Unit): CustomItemField {
        val builder = newBuilder()
        block(builder)
        return builder.build()
    }

    fun encode() = protoMarshal()

    override fun equals(other: Any?): Boolean {
        if (other is CustomItemField &&
            id == other.id &&
            name == other.name &&
            parentValueId == other.parentValueId &&
            required == other.required &&
            unknownFields == other.unknownFields) return true
        return false
    }

    override val protoSize: Int get() = protoSizeImpl()

    /**
     * Combines the same five properties that equals compares, so equal messages always get equal
     * hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + parentValueId.hashCode()
        result = 31 * result + required.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun newBuilder(): Builder = Builder().id(this.id).name(this.name).parentValueId(this.parentValueId).required(this.required).unknownFields(this.unknownFields)

    override fun protoMarshal(): ByteArray = super.protoMarshal()
    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)
    override fun protoUnmarshal(arr: ByteArray): CustomItemField = super.protoUnmarshal(arr)
    override fun protoUnmarshal(inputStream: InputStream): CustomItemField = super.protoUnmarshal(inputStream)
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CustomItemField = Companion.protoUnmarshal(protoUnmarshal)

    override operator fun plus(field: CustomItemField?): CustomItemField = protoMergeImpl(field)

    /**
     * Setters accept null and store the default instead, so a built message never holds null.
     */
    class Builder {
        var id: String = DEFAULT_ID
        var name: String = DEFAULT_NAME
        var parentValueId: String = DEFAULT_PARENT_VALUE_ID
        var required: Boolean = DEFAULT_REQUIRED
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun id(id: String?): Builder {
            this.id = id ?: DEFAULT_ID
            return this
        }
        fun name(name: String?): Builder {
            this.name = name ?: DEFAULT_NAME
            return this
        }
        fun parentValueId(parentValueId: String?): Builder {
            this.parentValueId = parentValueId ?: DEFAULT_PARENT_VALUE_ID
            return this
        }
        fun required(required: Boolean?): Builder {
            this.required = required ?: DEFAULT_REQUIRED
            return this
        }
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        // Can assign the outer class's private setters because Builder is nested inside it.
        fun build(): CustomItemField {
            val field = CustomItemField()
            field.id = this.id
            field.name = this.name
            field.parentValueId = this.parentValueId
            field.required = this.required
            field.unknownFields = this.unknownFields
            return field
        }
    }
}
