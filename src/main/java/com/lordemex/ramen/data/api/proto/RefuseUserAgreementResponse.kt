/*
 * Models a response message that declares no fields of its own, so everything it reads from the
 * wire is kept as a map of unknown fields keyed by field number. Decoding runs through the
 * companion's tag loop. That loop passes each non-zero tag to the unmarshaller, and at tag 0 it
 * builds an instance from the fields the unmarshaller collected. Encoding, size, equality, hashing
 * and merging all work from that one map. Only Builder.build assigns the map, and both copy and
 * with go through Builder.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Response of RefuseUserAgreement
 *
 */
class RefuseUserAgreementResponse  : Message<RefuseUserAgreementResponse>, Serializable {
    val unknownFields: Map<Int, UnknownField>
        get() = _unknownFields

    private var _unknownFields: Map<Int, UnknownField> = emptyMap()
    /**
     * Starts a builder preloaded with this instance's unknown fields, lets the block change it,
     * and returns a new instance, so this one is left as it was.
     */
    fun copy(block: Builder.() -> Unit): RefuseUserAgreementResponse {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }
    fun encode(): ByteArray = protoMarshal()
    /**
     * Equality and hash depend only on the unknown-field map, so two responses decoded from the
     * same fields compare equal.
     */
    override fun equals(other: Any?): Boolean = other is RefuseUserAgreementResponse && _unknownFields == other._unknownFields
    override val protoSize: Int
        get() = protoSizeImpl()
    override fun hashCode(): Int = _unknownFields.hashCode()
    fun newBuilder(): Builder = Builder().unknownFields(_unknownFields)
    override fun protoMarshal(): ByteArray = super.protoMarshal()
    fun RefuseUserAgreementResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        // Writes nothing for an empty map, so an empty response encodes to zero bytes, which
        // matches the 0 that protoSizeImpl returns.
        if (_unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(_unknownFields)
    }
    override operator fun plus(other: RefuseUserAgreementResponse?): RefuseUserAgreementResponse = protoMergeImpl(other)
    /**
     * A null argument returns this unchanged. Otherwise the two maps are joined with Map plus,
     * where the argument's entry wins on a shared key: {1:a} merged with {1:b, 2:c} gives {1:b,
     * 2:c}.
     */
    fun RefuseUserAgreementResponse.protoMergeImpl(plus: RefuseUserAgreementResponse?): RefuseUserAgreementResponse = plus?.copy {
        unknownFields = this@protoMergeImpl.unknownFields + plus.unknownFields
    } ?: this
    fun RefuseUserAgreementResponse.protoSizeImpl(): Int = 0 + _unknownFields.values.sumBy { it.size() }
    override fun protoUnmarshal(arr: ByteArray): RefuseUserAgreementResponse = super.protoUnmarshal(arr)
    override fun protoUnmarshal(inputStream: InputStream): RefuseUserAgreementResponse = super.protoUnmarshal(inputStream)
    override fun protoMarshal(protoMarshal: Marshaller) = protoMarshalImpl(protoMarshal)
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): RefuseUserAgreementResponse = Companion.protoUnmarshal(protoUnmarshal)

    companion object : Message.Companion<RefuseUserAgreementResponse> {
        @JvmStatic
        fun decode(arr: ByteArray): RefuseUserAgreementResponse = protoUnmarshal(arr)
        fun with(block: Builder.() -> Unit): RefuseUserAgreementResponse = RefuseUserAgreementResponse().copy(block)
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): RefuseUserAgreementResponse {
            // Loops until readTag returns 0, the tag that ends the message; the loop has no other
            // exit.
            while (true) when (protoUnmarshal.readTag()) {

                0 -> return com.lordemex.ramen.data.api.proto.RefuseUserAgreementResponse.Builder().apply {
                    unknownFields = protoUnmarshal.unknownFields()
                }.build()
                else -> protoUnmarshal.unknownField()
            }
        }
    }
    class Builder {
        var unknownFields: Map<Int, UnknownField> = emptyMap()
        fun build(): RefuseUserAgreementResponse {
            val result = RefuseUserAgreementResponse()
            result._unknownFields = unknownFields
            return result
        }
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = this.apply {
            this.unknownFields = unknownFields
        }
    }
}
