package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Response with one bool in field 1. Any other field read off the wire is kept in unknownFields so
 * it can be written back out.
 */
class ShouldCaptureImeiResponse: Message<ShouldCaptureImeiResponse>, Serializable {
    var capture: Boolean = DEFAULT_CAPTURE; private set

    
    

    var unknownFields: Map<Int, UnknownField> = emptyMap(); private set

    fun copy(block: Builder.() -> Unit): ShouldCaptureImeiResponse {
        val builder = newBuilder()
        builder.block() 
        return builder.build()
    }

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean {
        val otherTyped = other as? ShouldCaptureImeiResponse ?: return false
        return capture == otherTyped.capture && unknownFields == otherTyped.unknownFields
    }

    override val protoSize: Int
        get() = protoSizeImpl(this)

    override fun hashCode(): Int {
        var hashCodeVar = capture.hashCode()

        hashCodeVar = hashCodeVar * 31 + unknownFields.hashCode()
        return hashCodeVar
    }

    fun newBuilder(): Builder =
        Builder()
                .capture(capture)
                .unknownFields(unknownFields)

    override operator fun plus(other: ShouldCaptureImeiResponse?): ShouldCaptureImeiResponse = protoMergeImpl(this, other)

    override fun protoMarshal(): ByteArray {
        return super.protoMarshal()
    }

    fun protoMarshalImpl(base: ShouldCaptureImeiResponse, protoMarshal: Marshaller) {
        // False is the default and is never written, so a default instance with no unknown fields
        // encodes to zero bytes.
        if (base.capture != DEFAULT_CAPTURE) {
            // Tag 8 is field 1 with wire type 0 (1 shl 3 or 0), the varint type used for bools.
            protoMarshal.writeTag(8).writeBool(base.capture)
        }
        
        if (base.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(base.unknownFields)
        }
    }

    /**
     * A null other returns base unchanged. Otherwise the result starts from other, so other's
     * capture wins even when it is false. Only the unknown fields are combined.
     */
    fun protoMergeImpl(base: ShouldCaptureImeiResponse, other: ShouldCaptureImeiResponse?): ShouldCaptureImeiResponse =
        other?.run {
            other.copy {
                

                

                // Map plus keeps base's entries and lets other's entries replace them on the same
                // field number.
                unknownFields = base.unknownFields + other.unknownFields
            }
        } ?: base

    fun protoSizeImpl(base: ShouldCaptureImeiResponse): Int {
        var size = 0
        // This mirrors the marshal condition, so false adds nothing. True costs 1 tag byte plus 1
        // bool byte, 2 in all.
        if (base.capture != DEFAULT_CAPTURE) {
            size += Sizer.tagSize(1)
            size += Sizer.boolSize(base.capture)
        }
        size += base.unknownFields
                .map { it.value.size() }
                .sum()
        return size
    }

    override fun protoUnmarshal(inputStream: InputStream): ShouldCaptureImeiResponse =
        super.protoUnmarshal(inputStream)

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(this, marshaller)
    }

    override fun protoUnmarshal(arr: ByteArray): ShouldCaptureImeiResponse = super.protoUnmarshal(arr)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ShouldCaptureImeiResponse =
        ShouldCaptureImeiResponse.protoUnmarshal(protoUnmarshal)

    class Builder {
        var capture: Boolean = DEFAULT_CAPTURE

        
        

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun build(): ShouldCaptureImeiResponse = ShouldCaptureImeiResponse().also {
            it.capture = capture
            it.unknownFields = unknownFields
        }

        fun capture(capture: Boolean?): Builder {
            // Null resets to false rather than keeping the previous value.
            this.capture = capture ?: DEFAULT_CAPTURE
            return this
        }
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }
    }

    companion object : Message.Companion<ShouldCaptureImeiResponse> {

        @JvmStatic
        fun decode(arr: ByteArray): ShouldCaptureImeiResponse = protoUnmarshal(arr)

        override fun protoUnmarshal(arr: ByteArray): ShouldCaptureImeiResponse = super.protoUnmarshal(arr)

        /**
         * Builder-style DSL for object construction. Example of use:
         *
         *     Foo.with {
         *       this.bar = "baz"
         *     }
         */
        fun with(block: Builder.() -> Unit): ShouldCaptureImeiResponse = ShouldCaptureImeiResponse().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ShouldCaptureImeiResponse {
            val builder = Builder()
            while (true) {
                // Tags not listed go to unknownField() so parsing continues past fields this class
                // does not know.
                when (protoUnmarshal.readTag()) {
                    // readTag yields 0 once input is exhausted. The unknown fields gathered so far
                    // are attached only at that point.
                    0 -> return builder.unknownFields(protoUnmarshal.unknownFields()).build()
                    8 -> builder.capture = protoUnmarshal.readBool()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        
        
        const val DEFAULT_CAPTURE: Boolean = false
        
    }
}
