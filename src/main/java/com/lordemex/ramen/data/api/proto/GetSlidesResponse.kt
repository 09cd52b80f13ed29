/*
 * Holds a list of Slide messages as a protobuf response and converts it to and from wire bytes
 * through the panpanini Marshaller and Unmarshaller. Values are set only through Builder, which
 * copy, newBuilder and with all use. Encoding writes each slide under field 1 and writes back any
 * unknown fields kept from decoding. Decoding collects slides until it reads a zero tag. plus
 * concatenates two responses.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class GetSlidesResponse : Message<GetSlidesResponse>, Serializable {
    
    /**
     * The private setter means only Builder.build assigns it, so a built message is not changed
     * through its properties.
     */
    var slides: List<Slide> = emptyList()
        private set
    
    /**
     * Holds fields that protoUnmarshal read but did not recognise, so encode writes them back out.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override fun equals(other: Any?): Boolean =
        other is GetSlidesResponse && slides == other.slides && unknownFields == other.unknownFields

    override fun hashCode(): Int = slides.hashCode() * 31 + unknownFields.hashCode()

    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Applies block to a Builder seeded with this message's values, so any field block leaves
     * alone carries over, and this instance stays unchanged.
     */
    fun copy(block: Builder.() -> Unit): GetSlidesResponse = newBuilder().apply(block).build()

    fun newBuilder(): Builder = Builder().slides(slides).unknownFields(unknownFields)

    fun encode(): ByteArray = protoMarshal()

    class Builder {
        var slides: List<Slide> = DEFAULT_SLIDES
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun build(): GetSlidesResponse {
            val message = GetSlidesResponse()
            message.slides = slides
            message.unknownFields = unknownFields
            return message
        }

        // A null list falls back to the empty default instead of being stored.
        fun slides(slides: List<Slide>?): Builder = apply { this.slides = slides ?: DEFAULT_SLIDES }
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }
    }

    companion object : Message.Companion<GetSlidesResponse> {
        @JvmField
        val DEFAULT_SLIDES: List<Slide> = emptyList()

        /**
         * Starts from an empty message, so every field block does not set keeps its default.
         */
        fun with(block: Builder.() -> Unit): GetSlidesResponse = GetSlidesResponse().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): GetSlidesResponse = protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetSlidesResponse {
            var slides: List<Slide> = emptyList()
            while (true) {
                // Tag 10 is field 1 with the length-delimited wire type, and each occurrence
                // appends one slide to the list read so far. Any other nonzero tag goes to
                // unknownField to be kept.
                when (protoUnmarshal.readTag()) {
                    // A tag of 0 ends the loop, and the unknown fields gathered by the
                    // Unmarshaller are attached to the built message.
                    0 -> return Builder().slides(slides).unknownFields(protoUnmarshal.unknownFields()).build()
                    10 -> slides = protoUnmarshal.readRepeatedMessage(slides, Slide.Companion, true)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetSlidesResponse = Companion.protoUnmarshal(protoUnmarshal)

    override fun plus(response: GetSlidesResponse?): GetSlidesResponse {
        return protoMergeImpl(response)
    }

    fun GetSlidesResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        // An empty list writes nothing, so an empty response encodes to no bytes apart from
        // unknown fields.
        if (slides.isNotEmpty()) {
            for (i in slides) {
                protoMarshal.writeTag(10).writeMessage(i)
            }
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * The result is a copy of response with this message's slides placed first: merging [a] with
     * [b] gives [a, b]. Unknown fields with the same key take response's entry, and a null
     * response returns this unchanged.
     */
    fun GetSlidesResponse.protoMergeImpl(response: GetSlidesResponse?): GetSlidesResponse {
        return if (response != null) {
            response.copy {
                slides = this@protoMergeImpl.slides + response.slides
                unknownFields = this@protoMergeImpl.unknownFields + response.unknownFields
            } ?: this
        } else {
            this
        }
    }

    fun GetSlidesResponse.protoSizeImpl(): Int {
        var __OKIO_INT_protoSize = 0
        if (slides.isNotEmpty()) {
            // Adds one field-1 tag size per slide, because each slide is written under its own
            // tag, and then adds each slide's message size.
            __OKIO_INT_protoSize += Sizer.tagSize(1) * slides.size
            for (i in slides) {
                __OKIO_INT_protoSize += Sizer.messageSize(i)
            }
        }
        for ((_, __OKIO_INT_unknownField) in unknownFields) {
            __OKIO_INT_protoSize += __OKIO_INT_unknownField.size()
        }
        return __OKIO_INT_protoSize
    }
}
