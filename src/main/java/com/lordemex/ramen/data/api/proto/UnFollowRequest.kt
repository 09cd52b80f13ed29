/*
 * Protobuf message holding one string in field 1, with code to encode, decode, size and merge it.
 * Properties are private-set, so every change goes through Builder via copy, with or newBuilder,
 * and build writes a new instance. Marshalling and sizing omit the string when it equals
 * DEFAULT_USER_I_D, so the default message encodes to zero bytes. Decoding loops over tags from an
 * Unmarshaller until tag 0 and keeps tags it does not recognize, so they survive a round trip.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class UnFollowRequest : Message<UnFollowRequest>, Serializable {
  var userID: String = ""
    private set

  /**
   * Holds field numbers the decoder did not recognize. They count toward equals, hashCode and
   * protoSize, and they are re-emitted on marshal.
   */
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  fun copy(block: com.lordemex.ramen.data.api.proto.UnFollowRequest.Builder.() -> Unit):
      com.lordemex.ramen.data.api.proto.UnFollowRequest = newBuilder().apply(block).build()

  override operator fun plus(request: com.lordemex.ramen.data.api.proto.UnFollowRequest?):
      com.lordemex.ramen.data.api.proto.UnFollowRequest = protoMergeImpl(this, request)

  override val protoSize: Int get() = protoSizeImpl(this)

  fun encode(): ByteArray = protoMarshal()

  override fun protoMarshal(): ByteArray = super.protoMarshal()

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)

  override fun protoUnmarshal(arr: ByteArray): com.lordemex.ramen.data.api.proto.UnFollowRequest =
      super.protoUnmarshal(arr)

  override fun protoUnmarshal(inputStream: InputStream):
      com.lordemex.ramen.data.api.proto.UnFollowRequest =
      super.protoUnmarshal(inputStream)

  override fun protoUnmarshal(unmarshaller: Unmarshaller):
      com.lordemex.ramen.data.api.proto.UnFollowRequest = Companion.protoUnmarshal(unmarshaller)

  fun newBuilder(): com.lordemex.ramen.data.api.proto.UnFollowRequest.Builder =
      com.lordemex.ramen.data.api.proto.UnFollowRequest.Builder()
      .userID(this.userID)
      .unknownFields(unknownFields)

  override fun equals(other: Any?): Boolean = other is com.lordemex.ramen.data.api.proto.UnFollowRequest &&
      userID == other.userID &&
      unknownFields == other.unknownFields

  /**
   * Example: userID "" with no unknown fields hashes to 0, because both the empty string and the
   * empty map hash to 0.
   */
  override fun hashCode(): Int = userID.hashCode() * 31 + unknownFields.hashCode()

  companion object : Message.Companion<com.lordemex.ramen.data.api.proto.UnFollowRequest> {
    // Both protoMarshalImpl and protoSizeImpl compare against this value to decide whether field 1
    // is emitted.
    @JvmField
    var DEFAULT_USER_I_D = ""

    fun with(block: UnFollowRequest.Builder.() -> Unit):
        com.lordemex.ramen.data.api.proto.UnFollowRequest =
        UnFollowRequest().copy(block)

    @JvmStatic
    fun decode(bs: ByteArray): com.lordemex.ramen.data.api.proto.UnFollowRequest = protoUnmarshal(bs)

    override fun protoUnmarshal(arr: ByteArray): com.lordemex.ramen.data.api.proto.UnFollowRequest =
        super.protoUnmarshal(arr)

    override fun protoUnmarshal(unmarshaller: Unmarshaller): com.lordemex.ramen.data.api.proto.UnFollowRequest {
        // With no field 1 in the input, userID stays empty. A repeated field 1 keeps the last
        // string read.
        var userID: String = ""
        while (true) {
          // Tag 0 marks the end of the input; tag 10 is field 1 as length-delimited.
          when (unmarshaller.readTag()) {
            0 -> return com.lordemex.ramen.data.api.proto.UnFollowRequest.Builder()
                .userID(userID)
                .unknownFields(unmarshaller.unknownFields())
                .build()
            10 -> userID = unmarshaller.readString()
            else -> unmarshaller.unknownField()
          }
        }
      }}

  fun protoMarshalImpl(value: com.lordemex.ramen.data.api.proto.UnFollowRequest,
      protoMarshal: Marshaller) {
    // Emitted as length-delimited data: tag 10, then a varint length, then the string bytes.
    if (value.userID != DEFAULT_USER_I_D) protoMarshal.writeTag(10).writeString(value.userID)
    if (value.unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(value.unknownFields)
  }

  fun protoMergeImpl(value: com.lordemex.ramen.data.api.proto.UnFollowRequest,
      request: com.lordemex.ramen.data.api.proto.UnFollowRequest?): com.lordemex.ramen.data.api.proto.UnFollowRequest =
      request?.copy { unknownFields = value.unknownFields + request.unknownFields } ?: value

  fun protoSizeImpl(value: com.lordemex.ramen.data.api.proto.UnFollowRequest): Int {
    var protoSize = 0
    // Example: userID "abc" costs 1 tag byte + 1 length byte + 3 data bytes = 5 under the protobuf
    // wire format.
    if (value.userID != DEFAULT_USER_I_D) protoSize += Sizer.tagSize(1) +
        Sizer.stringSize(value.userID)
    for ((_, value) in value.unknownFields) protoSize += value.size()
    return protoSize
  }

  class Builder {
    var userID: String = DEFAULT_USER_I_D

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun userID(userID: String?): com.lordemex.ramen.data.api.proto.UnFollowRequest.Builder = apply {
      // Null becomes the default empty string, so the built message never holds a null userID.
      this.userID = userID ?: DEFAULT_USER_I_D
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>):
        UnFollowRequest.Builder = apply {
      this.unknownFields = unknownFields
    }

    /**
     * Builds a new message on each call. The builder's map reference is shared with the result.
     */
    fun build(): com.lordemex.ramen.data.api.proto.UnFollowRequest = com.lordemex.ramen.data.api.proto.UnFollowRequest().apply {
      userID = this@Builder.userID
      unknownFields = this@Builder.unknownFields
    }
  }
}
