/*
 * Holds one integer count as a protobuf message, converts it to and from the wire format, and
 * keeps any fields it does not recognise. Decoding runs through the companion's protoUnmarshal,
 * which reads tags into a local value and builds the instance with Builder. Encoding runs through
 * protoMarshalImpl, and protoSizeImpl must report the same byte count it writes. Properties have
 * private setters, so a value changes only by building a new instance through copy, newBuilder or
 * with.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class LikeItemResponse : Message<LikeItemResponse>, Serializable {

   /**
    * Only Builder.build assigns this. A value of 0 is never written, so a message without a count
    * field decodes back to 0.
    */
   var count : Int = DEFAULT_COUNT
      private set

   var unknownFields: Map<Int, UnknownField> = mapOf()
      private set

   fun copy(block: Builder.() -> Unit): LikeItemResponse {
      return newBuilder().apply(block).build()
   }

   fun encode(): ByteArray = protoMarshal()

   override fun equals(other: Any?): Boolean {
      return other is LikeItemResponse
         && count == other.count
         && unknownFields == other.unknownFields
   }

   override val protoSize: Int get() = protoSizeImpl(this)

   override fun hashCode(): Int {
      var result = count.hashCode()
      result = 31 * result + unknownFields.hashCode()
      return result
   }

   fun newBuilder(): Builder = Builder()
      .count(count)
      .unknownFields(unknownFields)

   override operator fun plus(response: LikeItemResponse?): LikeItemResponse = protoMergeImpl(this, response)

   override fun protoMarshal(): ByteArray = super.protoMarshal()

   override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)

   fun protoMarshalImpl(msg: LikeItemResponse, marshaller: Marshaller) {
      if (msg.count != DEFAULT_COUNT) {
         // Tag 8 is field number 1 with the varint wire type (1 shl 3 or 0), which matches
         // Sizer.tagSize(1) in protoSizeImpl.
         marshaller
            .writeTag(8)
            .writeInt32(msg.count)
      }

      if (msg.unknownFields.isNotEmpty()) marshaller.writeUnknownFields(msg.unknownFields)
   }

   fun protoMergeImpl(base: LikeItemResponse, response: LikeItemResponse?): LikeItemResponse {
      var merged = base
      if (response != null) {
         // The result keeps every known field of response, even a default one, and joins only the
         // unknown-field maps, where response's entry wins on a shared key. For example, base
         // count 5 plus response count 0 gives count 0, and a null response returns base
         // unchanged.
         merged = response.copy {
               unknownFields = base.unknownFields + response.unknownFields
            }
      }
      return merged
   }

   fun protoSizeImpl(msg: LikeItemResponse): Int {
      var num = 0
      if (msg.count != DEFAULT_COUNT) {
         num += Sizer.tagSize(1) + Sizer.int32Size(msg.count)
      }

      var unknownFieldsSize = 0
      // Adds each unknown field's own size(), so an empty map adds 0.
      unknownFieldsSize += msg.unknownFields.map {
         it.value.size()
      }.sum()
      num += unknownFieldsSize

      return num
   }

   override fun protoUnmarshal(arr: ByteArray): LikeItemResponse = super.protoUnmarshal(arr)

   override fun protoUnmarshal(inputStream: InputStream): LikeItemResponse = super.protoUnmarshal(inputStream)

   override fun protoUnmarshal(unmarshaller: Unmarshaller): LikeItemResponse
         = LikeItemResponse.protoUnmarshal(unmarshaller)

   companion object : Message.Companion<LikeItemResponse> {
      const val DEFAULT_COUNT : Int = 0

      @JvmStatic
      fun decode(bytes: ByteArray): LikeItemResponse = protoUnmarshal(bytes)

      fun with(block: Builder.() -> Unit): LikeItemResponse {
         return LikeItemResponse().copy(block)
      }

      override fun protoUnmarshal(unmarshaller: Unmarshaller): LikeItemResponse {
         var count = DEFAULT_COUNT
         @Suppress("NAME_SHADOWING")
         loop@ while (true) {
            val tag = unmarshaller.readTag()
            when (tag) {
               // A tag of 0 ends the loop. Any other unmatched tag goes to
               // unmarshaller.unknownField(), and whatever unmarshaller.unknownFields() returns
               // becomes the message's unknown fields. If tag 8 repeats, the last value read wins.
               0 -> break@loop
               8 -> {
                  count = unmarshaller.readInt32()
               }
               else -> unmarshaller.unknownField()
            }
         }

         return Builder()
            .count(count)
            .unknownFields(unmarshaller.unknownFields())
            .build()
      }
   }

   class Builder {
      var count : Int = DEFAULT_COUNT
      var unknownFields : Map<Int, UnknownField> = mapOf()

      fun build(): LikeItemResponse = LikeItemResponse()
         .also {
            it.count = count
            it.unknownFields = unknownFields
         }

      fun count(count: Int?) : Builder = apply {
         // A null argument sets the default of 0.
         this.count = count ?: DEFAULT_COUNT
      }

      fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
         this.unknownFields = unknownFields
      }
   }
}
