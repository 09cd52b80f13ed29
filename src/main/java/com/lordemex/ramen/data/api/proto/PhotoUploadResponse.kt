/*
 * Holds a protobuf message with one string field, id, as field 1, together with unknown fields
 * kept from decoding. Instances change only through Builder.build, which is reached by newBuilder,
 * copy or the companion's with. protoMarshalImpl and protoSizeImpl apply the same default check,
 * so the size matches the written bytes. The companion's decoder loops over tags, keeps the last
 * id and gathers every other tag as an unknown field.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class PhotoUploadResponse : Message<PhotoUploadResponse>, Serializable {
  var id: String = ""
    private set
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  fun copy(block: PhotoUploadResponse.Builder.() -> Unit): PhotoUploadResponse {
    val builder = newBuilder()
    builder.block()
    return builder.build()
  }

  fun encode(): ByteArray {
    return protoMarshal()
  }

  override fun equals(other: Any?): Boolean {
    // Both id and unknown fields must match for equality. hashCode combines the same two values as
    // id.hashCode() * 31 plus the map's hash.
    return other is PhotoUploadResponse && id == other.id && unknownFields == other.unknownFields
  }

  override val protoSize: Int get() {
    return protoSizeImpl(this)
  }

  override fun hashCode(): Int {
    return id.hashCode() * 31 + unknownFields.hashCode()
  }

  /**
   * A fresh Builder is loaded with this message's id and unknown fields, so a block passed to copy
   * edits only what it sets.
   */
  fun newBuilder(): Builder {
    return Builder()
        .id(id)
        .unknownFields(unknownFields)
  }

  override fun protoMarshal(): ByteArray {
    return super.protoMarshal()
  }

  fun protoMarshalImpl(message: PhotoUploadResponse, protoMarshal: Marshaller) {
    // Tag 10 is field 1 with length-delimited wire type. An id equal to DEFAULT_ID, the empty
    // string, is skipped, and a decoder then rebuilds it as "".
    if (message.id != DEFAULT_ID) {
      protoMarshal.writeTag(10).writeString(message.id)
    }
    if (message.unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(message.unknownFields)
    }
  }

  // The result is a copy of the other message; message's unknown fields are joined with the other's.
  fun protoMergeImpl(message: PhotoUploadResponse, response: PhotoUploadResponse?): PhotoUploadResponse {
    // The response's id is kept and this message's id is dropped. Where both hold the same unknown
    // field number, the response's entry wins. A null response gives back this message.
    return response?.let { it.copy{ unknownFields = message.unknownFields + it.unknownFields } }?: message
  }

  fun protoSizeImpl(message: PhotoUploadResponse): Int {
    var size = 0
    if (message.id != DEFAULT_ID) {
      // This is added only when protoMarshalImpl writes the field. An empty id contributes 0
      // bytes.
      size += Sizer.tagSize(1) + Sizer.stringSize(message.id)
    }
    size += message.unknownFields.map{it.value.size()}.sum()
    return size
  }

  override fun protoUnmarshal(inputStream: InputStream): PhotoUploadResponse {
    return super.protoUnmarshal(inputStream)
  }

  override operator fun plus(other: PhotoUploadResponse?) = protoMergeImpl(this, other)

  override fun protoMarshal(marshaller: Marshaller) {
    protoMarshalImpl(this, marshaller)
  }

  override fun protoUnmarshal(arr: ByteArray): PhotoUploadResponse {
    return super.protoUnmarshal(arr)
  }

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PhotoUploadResponse {
    return PhotoUploadResponse.protoUnmarshal(protoUnmarshal)
  }

  class Builder {
    var id: String = DEFAULT_ID

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun build(): PhotoUploadResponse {
      val response = PhotoUploadResponse()
      response.id = id
      response.unknownFields = unknownFields
      return response
    }

    fun id(id: String?): PhotoUploadResponse.Builder {
      // A null id becomes DEFAULT_ID, so id is always a non-null String.
      this.id = id ?: DEFAULT_ID
      return this
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>):
        PhotoUploadResponse.Builder {
      this.unknownFields = unknownFields
      return this
    }
  }

  companion object : Message.Companion<PhotoUploadResponse> {
    @JvmField
    var DEFAULT_ID: String = ""

    @JvmStatic
    fun decode(arr: ByteArray) = protoUnmarshal(arr)

    override fun protoUnmarshal(arr: ByteArray): PhotoUploadResponse {
      return super.protoUnmarshal(arr)
    }

    fun with(block: PhotoUploadResponse.Builder.() -> Unit) = PhotoUploadResponse().copy(block)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PhotoUploadResponse {
      var id: String = ""
      // A tag of 0 ends the input and builds the message. If ids "a" then "b" both arrive under
      // tag 10, "b" is kept.
      while (true) {
        val nextTag = protoUnmarshal.readTag()
        when (nextTag) {
          // The unknown fields recorded by the else branch are read back here in one call.
          0 -> return PhotoUploadResponse.Builder().id(id).unknownFields(protoUnmarshal.unknownFields()).build()

          10 -> id = protoUnmarshal.readString()

          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }
}
