/*
 * Holds a protobuf response with one string field 1, zipCode, plus any fields the parser did not
 * recognise. Setters are private, so callers change a message through newBuilder, copy or with,
 * each of which yields a new instance. protoMarshalImpl skips zipCode when it equals
 * DEFAULT_ZIP_CODE, and protoSizeImpl applies the same test so the size matches the bytes written.
 */
package com.lordemex.ramen.data.api.proto

import java.io.IOException
import java.io.Serializable

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ZipLocationResponse : Message<ZipLocationResponse>, Serializable {

    var zipCode: String = ""
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    fun ZipLocationResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        
        // Field 1 with wire type 2 gives tag 10. A value equal to the default is not written, so a
        // decoder cannot tell it from an absent field.
        if (zipCode != DEFAULT_ZIP_CODE) {
        
            protoMarshal.writeTag(10)
                .writeString(zipCode)
            
        }
        
        if (unknownFields.isNotEmpty()) {

            protoMarshal.writeUnknownFields(unknownFields)

        }
        
    }

    class Builder() {
    
        var zipCode: String = DEFAULT_ZIP_CODE
        
        var unknownFields: Map<Int, UnknownField> = emptyMap()
        

        /**
         * A null argument falls back to the default, so zipCode stays non-null.
         */
        fun zipCode(zipCode: String?) = apply { this.zipCode = zipCode ?: DEFAULT_ZIP_CODE }
        

        fun unknownFields(unknownFields: Map<Int, UnknownField>) =
            apply { this.unknownFields = unknownFields }

        fun build(): ZipLocationResponse {

            val response = ZipLocationResponse()
            response.zipCode = zipCode
            response.unknownFields = unknownFields
            return response
        }

    }

    

    companion object : Message.Companion<ZipLocationResponse> {
    
        @JvmField
        var DEFAULT_ZIP_CODE: String = ""
        

        infix fun with(block: Builder.() -> Unit): ZipLocationResponse =
            ZipLocationResponse().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ZipLocationResponse {

            var zipCode = ""
            // If tag 10 appears more than once, the last string wins. Other tags are collected by
            // the unmarshaller and attached through unknownFields().
            while (true) when (protoUnmarshal.readTag()) {
            
                0 -> return Builder()
                    .zipCode(zipCode)
                    .unknownFields(protoUnmarshal.unknownFields())
                    .build()
                
                10 -> zipCode = protoUnmarshal.readString()
                
                else -> protoUnmarshal.unknownField()
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun decode(arr: ByteArray): ZipLocationResponse = protoUnmarshal(arr)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ZipLocationResponse =
        Companion.protoUnmarshal(protoUnmarshal)

    override fun equals(other: Any?) = other is ZipLocationResponse
        && zipCode == other.zipCode
        && unknownFields == other.unknownFields
        

    /**
     * For example, hashes 5 and 7 give 31 * 5 + 7 = 162.
     */
    override fun hashCode() = 31 * zipCode.hashCode() +
        unknownFields.hashCode()
        

    fun copy(block: Builder.() -> Unit): ZipLocationResponse =
        newBuilder().apply(block).build()

    fun newBuilder(): Builder = Builder()
        .zipCode(zipCode)
        .unknownFields(unknownFields)

    override operator fun plus(other: ZipLocationResponse?): ZipLocationResponse = protoMergeImpl(other)

    /**
     * The result starts from other, so other's zipCode is kept even when it is the default. Only
     * unknown fields are combined, and other's entry wins on a duplicate key; a null other returns
     * this.
     */
    fun ZipLocationResponse.protoMergeImpl(other: ZipLocationResponse?): ZipLocationResponse = other?.copy {
    
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        
    } ?: this

    override val protoSize: Int
        get() = protoSizeImpl()

    fun ZipLocationResponse.protoSizeImpl(): Int {
        var size = 0

        
            if (zipCode != DEFAULT_ZIP_CODE) {
            
                // Mirrors protoMarshalImpl: one field-1 tag plus the string's size, or nothing for
                // the default.
                size += Sizer.tagSize(1) +
                Sizer.stringSize(zipCode) 
                

            }

            
        

        // Unknown fields are counted because protoMarshalImpl writes them too.
        unknownFields.forEach { (_, value) -> size += value.size() }

        return size
    }
    
    fun encode(): ByteArray = protoMarshal()
}
