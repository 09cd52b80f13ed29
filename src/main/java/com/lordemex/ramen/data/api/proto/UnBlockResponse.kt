/*
 * Protobuf message holding one boolean in field 1, with code to encode, decode, size and merge it.
 * Outside code cannot set properties directly because they are private-set. Changes go through
 * Builder, reached by copy, with or newBuilder, and build writes the new values into a fresh
 * instance. Encoding and sizing both skip the field when it equals DEFAULT_IS_BLOCKED, so those
 * two methods must stay in step. Decoding reads tags from an Unmarshaller until tag 0 and keeps
 * tags it does not recognize as unknown fields, so they are written back on re-encode.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class UnBlockResponse : Message<UnBlockResponse>, Serializable {
  var isBlocked: Boolean = DEFAULT_IS_BLOCKED
    private set

  /**
   * Keyed by field number. This map is written back verbatim by protoMarshalImpl, counted by
   * protoSizeImpl and compared by equals, so two messages with the same isBlocked but different
   * unknown data are not equal.
   */
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  fun copy(block: com.lordemex.ramen.data.api.proto.UnBlockResponse.Builder.() -> Unit):
      com.lordemex.ramen.data.api.proto.UnBlockResponse = newBuilder().apply(block).build()

  override operator fun plus(response: com.lordemex.ramen.data.api.proto.UnBlockResponse?):
      com.lordemex.ramen.data.api.proto.UnBlockResponse = protoMergeImpl(this, response)

  override val protoSize: Int get() = protoSizeImpl(this)

  fun encode(): ByteArray = protoMarshal()

  override fun protoMarshal(): ByteArray = super.protoMarshal()

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)

  override fun protoUnmarshal(arr: ByteArray): com.lordemex.ramen.data.api.proto.UnBlockResponse =
      super.protoUnmarshal(arr)

  override fun protoUnmarshal(inputStream: InputStream):
      com.lordemex.ramen.data.api.proto.UnBlockResponse =
      super.protoUnmarshal(inputStream)

  override fun protoUnmarshal(unmarshaller: Unmarshaller):
      com.lordemex.ramen.data.api.proto.UnBlockResponse = Companion.protoUnmarshal(unmarshaller)

  fun newBuilder(): com.lordemex.ramen.data.api.proto.UnBlockResponse.Builder =
      com.lordemex.ramen.data.api.proto.UnBlockResponse.Builder()
      .isBlocked(this.isBlocked)
      .unknownFields(unknownFields)

  override fun equals(other: Any?): Boolean = other is com.lordemex.ramen.data.api.proto.UnBlockResponse &&
      isBlocked == other.isBlocked &&
      unknownFields == other.unknownFields

  /**
   * Example: isBlocked true with no unknown fields gives 1231 * 31 + 0, since the JVM hashes true
   * as 1231 and an empty map as 0.
   */
  override fun hashCode(): Int = isBlocked.hashCode() * 31 + unknownFields.hashCode()

  companion object : Message.Companion<com.lordemex.ramen.data.api.proto.UnBlockResponse> {
    @JvmField
    val DEFAULT_IS_BLOCKED = false

    // Starts from a fresh default instance, so any field the block does not set stays at its
    // default.
    fun with(block: UnBlockResponse.Builder.() -> Unit):
        com.lordemex.ramen.data.api.proto.UnBlockResponse =
        UnBlockResponse().copy(block)

    @JvmStatic
    fun decode(bs: ByteArray): com.lordemex.ramen.data.api.proto.UnBlockResponse = protoUnmarshal(bs)

    override fun protoUnmarshal(arr: ByteArray): com.lordemex.ramen.data.api.proto.UnBlockResponse =
        super.protoUnmarshal(arr)

    override fun protoUnmarshal(unmarshaller: Unmarshaller): com.lordemex.ramen.data.api.proto.UnBlockResponse {
        // Starting from the default means input without field 1, including empty input, decodes to
        // false. If field 1 appears more than once, the last value read wins.
        var isBlocked: Boolean = DEFAULT_IS_BLOCKED
        while (true) {
          // Tag 0 marks the end of the input; tag 8 is field 1 as a varint.
          when (unmarshaller.readTag()) {
            0 -> return com.lordemex.ramen.data.api.proto.UnBlockResponse.Builder()
                .isBlocked(isBlocked)
                .unknownFields(unmarshaller.unknownFields())
                .build()
            8 -> isBlocked = unmarshaller.readBool()
            else -> unmarshaller.unknownField()
          }
        }
      }}

  fun protoMarshalImpl(value: com.lordemex.ramen.data.api.proto.UnBlockResponse,
      protoMarshal: Marshaller) {
    // Skipping false makes the default message encode to zero bytes. True writes tag 8 and then
    // one varint byte.
    if (value.isBlocked != DEFAULT_IS_BLOCKED) protoMarshal.writeTag(8).writeBool(value.isBlocked)
    if (value.unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(value.unknownFields)
  }

  /**
   * The result takes isBlocked from the incoming message and joins both unknown-field maps, with
   * incoming entries winning on a shared key. A null argument returns value unchanged.
   */
  fun protoMergeImpl(value: com.lordemex.ramen.data.api.proto.UnBlockResponse,
      response: com.lordemex.ramen.data.api.proto.UnBlockResponse?): com.lordemex.ramen.data.api.proto.UnBlockResponse =
      response?.copy { unknownFields = value.unknownFields + response.unknownFields } ?: value

  fun protoSizeImpl(value: com.lordemex.ramen.data.api.proto.UnBlockResponse): Int {
    var protoSize = 0
    // For true this adds two bytes under the protobuf wire format: one for the tag of field 1 and
    // one for the bool.
    if (value.isBlocked != DEFAULT_IS_BLOCKED) protoSize += Sizer.tagSize(1) +
        Sizer.boolSize(value.isBlocked)
    // The loop variable shadows the parameter named value, and each unknown entry adds its own
    // size.
    for ((_, value) in value.unknownFields) protoSize += value.size()
    return protoSize
  }

  class Builder {
    var isBlocked: Boolean = DEFAULT_IS_BLOCKED

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun isBlocked(isBlocked: Boolean?): com.lordemex.ramen.data.api.proto.UnBlockResponse.Builder =
        apply {
      // Passing null resets the field to the default instead of leaving it as it was.
      this.isBlocked = isBlocked ?: DEFAULT_IS_BLOCKED
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>):
        UnBlockResponse.Builder = apply {
      this.unknownFields = unknownFields
    }

    /**
     * Each call creates a new message. The unknownFields map is assigned by reference, so the
     * builder and the message share it.
     */
    fun build(): com.lordemex.ramen.data.api.proto.UnBlockResponse = com.lordemex.ramen.data.api.proto.UnBlockResponse().apply {
      isBlocked = this@Builder.isBlocked
      unknownFields = this@Builder.unknownFields
    }
  }
}
