/*
 * Holds a brand name and a deletion flag as a protobuf message, and converts it to and from wire
 * bytes through the panpanini Marshaller and Unmarshaller. Outside code cannot set fields
 * directly. Every value goes in through Builder, which decoding, copy and with all use, and build
 * is the only place the private setters are called. Encoding writes only fields that differ from
 * their defaults, and protoSizeImpl applies the same tests, so the two must change together.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class UpdateBrandRequest : Message<UpdateBrandRequest>, Serializable {
    var name: String = ""
        private set
    var isDeleted: Boolean = false
        private set
    /**
     * Holds fields whose tags the decoder did not recognise, so protoMarshalImpl writes them back
     * out on re-encoding.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UpdateBrandRequest = Companion.protoUnmarshal(protoUnmarshal)

    override fun equals(other: Any?): Boolean =
        other is UpdateBrandRequest && name == other.name && isDeleted == other.isDeleted && unknownFields == other.unknownFields
    override val protoSize: Int
        get() = protoSizeImpl(this)
    /**
     * Combines the same three values that equals compares, so equal requests get equal hashes.
     */
    override fun hashCode(): Int = (name.hashCode() * 31 + isDeleted.hashCode()) * 31 + unknownFields.hashCode()

    fun encode(): ByteArray = protoMarshal()
    fun newBuilder(): Builder = Builder().name(name).isDeleted(isDeleted).unknownFields(unknownFields)
    fun copy(block: Builder.() -> Unit): UpdateBrandRequest = newBuilder().apply(block).build()
    override operator fun plus(request: UpdateBrandRequest?): UpdateBrandRequest = protoMergeImpl(this, request)

    class Builder {
        var name: String = DEFAULT_NAME
        var isDeleted: Boolean = DEFAULT_IS_DELETED
        var unknownFields: Map<Int, UnknownField> = mapOf()
        // Passing null resets the field to its default, so the builder never holds null.
        fun name(name: String?) = apply { this.name = name ?: DEFAULT_NAME }
        fun isDeleted(isDeleted: Boolean?) = apply { this.isDeleted = isDeleted ?: DEFAULT_IS_DELETED }
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
        fun build() = UpdateBrandRequest().also {
            it.name = name
            it.isDeleted = isDeleted
            it.unknownFields = unknownFields
        }
    }

    companion object : Message.Companion<UpdateBrandRequest> {
        @JvmField
        var DEFAULT_NAME = ""
        @JvmField
        val DEFAULT_IS_DELETED = false

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UpdateBrandRequest {
            var name = ""
            var isDeleted = DEFAULT_IS_DELETED
            // The loop exits only when readTag returns 0. Each tag is the field number shifted
            // left three bits plus the wire type, so 10 is field 1 length-delimited and 16 is
            // field 2 varint. Any other tag goes to unknownField().
            while (true) {
                when (protoUnmarshal.readTag()) {
                    10 -> name = protoUnmarshal.readString()
                    16 -> isDeleted = protoUnmarshal.readBool()
                    // Tag 0 marks the end of the input.
                    0 -> return Builder().name(name).isDeleted(isDeleted).unknownFields(protoUnmarshal.unknownFields()).build()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        @JvmStatic
        fun decode(arr: ByteArray): UpdateBrandRequest = protoUnmarshal(arr)
        fun with(block: Builder.() -> Unit) = UpdateBrandRequest().copy(block)
    }

    fun protoMarshalImpl(receiver: UpdateBrandRequest, protoMarshal: Marshaller) {
        // Default values produce no bytes, so an empty name or a false flag decodes back to the
        // default.
        if (receiver.name != DEFAULT_NAME) {
            protoMarshal.writeTag(10).writeString(receiver.name)
        }
        if (receiver.isDeleted != DEFAULT_IS_DELETED) {
            protoMarshal.writeTag(16).writeBool(receiver.isDeleted)
        }
        if (!receiver.unknownFields.isEmpty()) {
            protoMarshal.writeUnknownFields(receiver.unknownFields)
        }
    }

    fun protoSizeImpl(receiver: UpdateBrandRequest): Int = with(Sizer) {
        var size = 0
        if (receiver.name != DEFAULT_NAME) {
            // tagSize takes field number 1, while the marshaller writes the full tag 10. Both
            // refer to the same field.
            size += tagSize(1) + stringSize(receiver.name)
        }
        if (receiver.isDeleted != DEFAULT_IS_DELETED) {
            size += tagSize(2) + boolSize(receiver.isDeleted)
        }
        size += receiver.unknownFields.entries.fold(0) { acc, it -> acc + it.value.size() }
        size
    }

    /**
     * Keeps the other request's name and flag outright, with no field-by-field merge. Unknown
     * fields are unioned, and the other request's entry wins when both hold the same key. A null
     * argument returns the receiver unchanged.
     */
    fun protoMergeImpl(receiver: UpdateBrandRequest, request: UpdateBrandRequest?): UpdateBrandRequest {
        request ?: return receiver
        return request.copy {
            unknownFields = receiver.unknownFields + request.unknownFields
        }
    }
}
