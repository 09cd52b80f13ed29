/*
 * Holds a protobuf message with one bytes field, data, as field 1, plus any fields the decoder
 * does not recognise. Fields are set only by Builder.build, so changes go through newBuilder or
 * copy and produce a new instance. Encoding calls protoMarshalImpl, and protoSizeImpl counts
 * exactly the same pieces. Decoding runs the companion's tag loop, which keeps the last data read
 * and collects unrecognised tags into unknownFields.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.ByteArr
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class PhotoUploadRequest : Message<PhotoUploadRequest>, Serializable {
  var data: ByteArr = ByteArr()
    private set
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  fun copy(block: PhotoUploadRequest.Builder.() -> Unit): PhotoUploadRequest {
    val builder = newBuilder()
    builder.block()
    return builder.build()
  }

  fun encode(): ByteArray {
    return protoMarshal()
  }

  override fun equals(other: Any?): Boolean {
    // Two messages with equal data but different unknown fields are not equal, and hashCode mixes
    // the same two values so it stays consistent with this.
    return other is PhotoUploadRequest && data == other.data && unknownFields == other.unknownFields
  }

  override val protoSize: Int get() {
    return protoSizeImpl(this)
  }

  override fun hashCode(): Int {
    return data.hashCode() * 31 + unknownFields.hashCode()
  }

  /**
   * copy and the companion's with both start from this Builder, which is seeded with the current
   * values.
   */
  fun newBuilder(): Builder {
    return Builder()
        .data(data)
        .unknownFields(unknownFields)
  }

  override fun protoMarshal(): ByteArray {
    return super.protoMarshal()
  }

  fun protoMarshalImpl(message: PhotoUploadRequest, protoMarshal: Marshaller) {
    // Tag 10 means field 1 with wire type 2, length-delimited: (1 << 3) | 2 = 10. Data equal to
    // DEFAULT_DATA is not written, so it decodes back as the default.
    if (message.data != DEFAULT_DATA) {
      protoMarshal.writeTag(10).writeBytes(message.data)
    }
    if (message.unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(message.unknownFields)
    }
  }

  // The result is a copy of the other message; message's unknown fields are joined with the other's.
  fun protoMergeImpl(message: PhotoUploadRequest, request: PhotoUploadRequest?): PhotoUploadRequest {
    // A null request returns this message unchanged. When a key is in both maps, Kotlin's map plus
    // keeps the request's entry.
    return request?.let { it.copy{ unknownFields = message.unknownFields + it.unknownFields } }?: message
  }

  fun protoSizeImpl(message: PhotoUploadRequest): Int {
    var size = 0
    if (message.data != DEFAULT_DATA) {
      // This counts only what protoMarshalImpl writes, so the two default checks must change
      // together.
      size += Sizer.tagSize(1) + Sizer.bytesSize(message.data)
    }
    size += message.unknownFields.map{it.value.size()}.sum()
    return size
  }

  override fun protoUnmarshal(inputStream: InputStream): PhotoUploadRequest {
    return super.protoUnmarshal(inputStream)
  }

  override operator fun plus(other: PhotoUploadRequest?) = protoMergeImpl(this, other)

  override fun protoMarshal(marshaller: Marshaller) {
    protoMarshalImpl(this, marshaller)
  }

  override fun protoUnmarshal(arr: ByteArray): PhotoUploadRequest {
    return super.protoUnmarshal(arr)
  }

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PhotoUploadRequest {
    return PhotoUploadRequest.protoUnmarshal(protoUnmarshal)
  }

  class Builder {
    var data: ByteArr = DEFAULT_DATA

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun build(): PhotoUploadRequest {
      val request = PhotoUploadRequest()
      request.data = data
      request.unknownFields = unknownFields
      return request
    }

    fun data(data: ByteArr?): PhotoUploadRequest.Builder {
      // A null argument falls back to DEFAULT_DATA, so the built message never holds null.
      this.data = data ?: DEFAULT_DATA
      return this
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>):
        PhotoUploadRequest.Builder {
      this.unknownFields = unknownFields
      return this
    }
  }

  companion object : Message.Companion<PhotoUploadRequest> {
    @JvmField
    val DEFAULT_DATA: ByteArr = ByteArr()

    @JvmStatic
    fun decode(arr: ByteArray) = protoUnmarshal(arr)

    override fun protoUnmarshal(arr: ByteArray): PhotoUploadRequest {
      return super.protoUnmarshal(arr)
    }

    fun with(block: PhotoUploadRequest.Builder.() -> Unit) = PhotoUploadRequest().copy(block)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PhotoUploadRequest {
      var data: ByteArr = ByteArr()
      // The loop reads until readTag returns 0. If tag 10 appears twice, first with bytes A and
      // then with bytes B, the result holds B.
      while (true) {
        val nextTag = protoUnmarshal.readTag()
        when (nextTag) {
          0 -> return PhotoUploadRequest.Builder().data(data).unknownFields(protoUnmarshal.unknownFields()).build()

          10 -> data = protoUnmarshal.readBytes()

          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }
}
