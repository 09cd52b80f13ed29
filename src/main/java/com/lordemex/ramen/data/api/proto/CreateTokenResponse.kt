/*
 * Holds a protobuf message with a string uuid (field 1), a nested Token (field 2), and any fields
 * the decoder did not recognise. Instances come only from Builder, because the setters are
 * private; copy and with start a Builder from existing or empty values. protoMarshalImpl leaves
 * out fields equal to their defaults, and protoSizeImpl applies the same tests so the size matches
 * the bytes written. Decoding runs the companion's tag loop and finishes through Builder.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class CreateTokenResponse : Message<CreateTokenResponse>, Serializable {

  var uuid: String = ""
    private set
  var token: Token = Token()
    private set
  /**
   * Unrecognised fields, keyed by field number, so that protoMarshalImpl writes them back out on
   * re-encode.
   */
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  override fun protoMarshal(): ByteArray = Message.DefaultImpls.protoMarshal(this)

  override fun protoMarshal(marshaller: Marshaller) {
    protoMarshalImpl(this, marshaller)
  }

  override fun protoUnmarshal(inputStream: InputStream): CreateTokenResponse =
      Message.DefaultImpls.protoUnmarshal(this, inputStream)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CreateTokenResponse =
      CreateTokenResponse.protoUnmarshal(protoUnmarshal)

  override fun plus(other: CreateTokenResponse?): CreateTokenResponse =
      protoMergeImpl(this, other)

  override fun equals(other: Any?): Boolean =
      other is CreateTokenResponse &&
      uuid == other.uuid &&
      token == other.token &&
      unknownFields == other.unknownFields

  override fun hashCode(): Int {
    var result = uuid.hashCode()
    result = result * 31 + token.hashCode()
    result = result * 31 + unknownFields.hashCode()
    return result
  }

  fun newBuilder() =
      Builder()
          .uuid(uuid)
          .token(token)
          .unknownFields(unknownFields)

  fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

  class Builder {
    var uuid: String = DEFAULT_UUID
    var token: Token = DEFAULT_TOKEN
    var unknownFields: Map<Int, UnknownField> = emptyMap()

    // Null falls back to the default, so a Builder never holds null.
    fun uuid(uuid: String?) =
        apply { this.uuid = uuid ?: DEFAULT_UUID }

    fun token(token: Token?) =
        apply { this.token = token ?: DEFAULT_TOKEN }

    fun unknownFields(unknownFields: Map<Int, UnknownField>) =
        apply { this.unknownFields = unknownFields }

    fun build(): CreateTokenResponse {
      val response = CreateTokenResponse()
      response.uuid = uuid
      response.token = token
      response.unknownFields = unknownFields
      return response
    }
  }

  fun encode(): ByteArray = protoMarshal()

  override val protoSize: Int get() = protoSizeImpl(this)

  fun protoMarshalImpl(message: CreateTokenResponse, marshal: Marshaller) {
    if (message.uuid != DEFAULT_UUID) {
      // Tag 10 is field 1 with the length-delimited wire type (1 shl 3 or 2).
      marshal
          .writeTag(10)
          .writeString(message.uuid)
    }
    // A Token equal to DEFAULT_TOKEN is left out, and decoding then restores the Token() default.
    if (message.token != DEFAULT_TOKEN) {
      marshal
          .writeTag(18)
          .writeMessage(message.token)
    }
    if (message.unknownFields.isNotEmpty()) {
      marshal.writeUnknownFields(message.unknownFields)
    }
  }

  /**
   * The result copies other, so uuid comes from other even when it is empty. Tokens merge through
   * Token.plus, and for unknown fields sharing a number the entry from other wins.
   */
  fun protoMergeImpl(message: CreateTokenResponse, other: CreateTokenResponse?): CreateTokenResponse =
      other?.copy {
        token = message.token.plus(other.token)
        unknownFields = message.unknownFields + other.unknownFields
      } ?: message

  fun protoSizeImpl(message: CreateTokenResponse): Int {
    var p = 0
    if (message.uuid != DEFAULT_UUID) {
      // tagSize(1) matches the tag 10 written for field 1. These checks must stay in step with
      // protoMarshalImpl.
      p += Sizer.tagSize(1) + Sizer.stringSize(message.uuid)
    }
    if (message.token != DEFAULT_TOKEN) {
      p += Sizer.tagSize(2) + Sizer.messageSize(message.token)
    }
    for (unknownField in message.unknownFields.values) {
      p += unknownField.size()
    }
    return p
  }

  companion object : Message.Companion<CreateTokenResponse> {

    @JvmField
    var DEFAULT_UUID = ""
    @JvmField
    val DEFAULT_TOKEN = Token()

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CreateTokenResponse {
      var token: Token = Token()
      var uuid: String = ""
      while (true) {
        // A 0 tag marks the end of input. An unrecognised tag goes to unknownField, and the reader
        // later returns it through unknownFields().
        when (protoUnmarshal.readTag()) {
          0 -> {
            return Builder()
                .uuid(uuid)
                .token(token)
                .unknownFields(protoUnmarshal.unknownFields())
                .build()
          }
          10 -> uuid = protoUnmarshal.readString()
          // Tag 18 is field 2, decoded through the Token companion. A repeated field 2 replaces
          // the earlier value.
          18 -> token = protoUnmarshal.readMessage(Token)
          else -> protoUnmarshal.unknownField()
        }
      }
    }

    /**
     * Starts from an empty message, so fields not set in block keep their defaults.
     */
    fun with(block: Builder.() -> Unit): CreateTokenResponse = CreateTokenResponse().copy(block)

    @JvmStatic
    fun decode(arr: ByteArray): CreateTokenResponse = protoUnmarshal(arr)
  }
}
