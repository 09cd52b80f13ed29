/*
 * Models a protobuf message whose single string field has number 1, and keeps any unrecognised
 * fields as raw entries. It follows the same flow as the other request types: Builder creates and
 * changes instances, protoMarshalImpl and protoSizeImpl both skip an empty imei, and the companion
 * decodes by reading tags until 0.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ValidateImeiRequest : Message<ValidateImeiRequest>, Serializable {
    /**
     * Passing null to imei resets it to DEFAULT_IMEI, so the Builder always holds a non-null
     * string.
     */
    class Builder {

        var imei: String = DEFAULT_IMEI

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun build(): ValidateImeiRequest {
            return ValidateImeiRequest().apply {
                this.imei = this@Builder.imei
                this.unknownFields = this@Builder.unknownFields
            }
        }

        fun imei(imei: String?) = apply { this.imei = imei ?: DEFAULT_IMEI }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
    }

    var imei: String = ""
        private set

    var unknownFields = emptyMap<Int, UnknownField>()
        private set

    /**
     * Changes go through a fresh Builder seeded from this message, so the original instance is
     * never modified.
     */
    fun copy(block: Builder.() -> Unit): ValidateImeiRequest = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean {
        return other is ValidateImeiRequest && imei == other.imei && unknownFields == other.unknownFields
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun hashCode(): Int {
        var hash = imei.hashCode()
        hash = 31 * hash + unknownFields.hashCode()
        return hash
    }

    fun newBuilder() = ValidateImeiRequest.Builder()
        .imei(imei)
        .unknownFields(unknownFields)

    override operator fun plus(other: ValidateImeiRequest?): ValidateImeiRequest = protoMergeImpl(other)

    override fun protoMarshal(): ByteArray = super.protoMarshal()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * Tag 10 is field 1 as length-delimited (1 shl 3 or 2). An imei equal to the default is not
     * written, so an empty imei with no unknown fields encodes to no bytes.
     */
    fun ValidateImeiRequest.protoMarshalImpl(protoMarshaller: Marshaller) {
        if (imei != DEFAULT_IMEI) {
            protoMarshaller.writeTag(10).writeString(imei)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshaller.writeUnknownFields(unknownFields)
        }
    }

    /**
     * Returns a copy of plus, so plus's imei replaces this one even when it is empty. The
     * unknown-field maps are joined, and plus wins on a duplicate key. A null argument returns
     * this message.
     */
    fun ValidateImeiRequest.protoMergeImpl(plus: ValidateImeiRequest?): ValidateImeiRequest = plus?.copy {
        unknownFields = this@protoMergeImpl.unknownFields + (plus.unknownFields)
    } ?: this

    /**
     * Must mirror protoMarshalImpl: the tag is counted by field number 1, and the imei is skipped
     * in the same default case.
     */
    fun ValidateImeiRequest.protoSizeImpl(): Int {
        var size = 0
        if (imei != DEFAULT_IMEI) {
            size += Sizer.tagSize(1)
            size += Sizer.stringSize(imei)
        }
        for ((_, value) in unknownFields) {
            size += value.size()
        }

        return size
    }

    override fun protoUnmarshal(inputStream: InputStream): ValidateImeiRequest =
        super.protoUnmarshal(inputStream)

    override fun protoUnmarshal(byteArray: ByteArray): ValidateImeiRequest =
        super.protoUnmarshal(byteArray)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ValidateImeiRequest =
        Companion.protoUnmarshal(protoUnmarshal)

    companion object : Message.Companion<ValidateImeiRequest> {
        @JvmField
        var DEFAULT_IMEI: String = ""

        @JvmStatic
        fun decode(byteArray: ByteArray): ValidateImeiRequest = protoUnmarshal(byteArray)

        // The loop stops when readTag returns 0. If tag 10 appears twice, the second string is the
        // one kept. Any other tag is passed to unknownField and comes back through unknownFields()
        // when the message is built.
        override fun protoUnmarshal(protoUnmarshaller: Unmarshaller): ValidateImeiRequest {
            var imei: String = ""

            var tag: Int
            while (protoUnmarshaller.readTag().also { tag = it } != 0) {
                when (tag) {
                    10 -> imei = protoUnmarshaller.readString()
                    else -> protoUnmarshaller.unknownField()
                }
            }
            return Builder()
                .imei(imei)
                .unknownFields(protoUnmarshaller.unknownFields())
                .build()
        }

        // Applies the block to a Builder seeded from a default instance.
        fun with(block: Builder.() -> Unit): ValidateImeiRequest = ValidateImeiRequest().copy(block)
    }
}
