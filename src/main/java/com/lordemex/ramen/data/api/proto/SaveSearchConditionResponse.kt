/*
 * Carries the id returned by a save as protobuf field 1 (int64) and converts it to and from bytes.
 * All field writes go through the Builder, which maps a null id to DEFAULT_ID. Marshalling and
 * sizing both leave out an id of 0, and decoding reads tags until 0, keeping the last id and
 * storing unrecognised tags as unknown fields.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class SaveSearchConditionResponse : Message<SaveSearchConditionResponse>, Serializable {
  /**
   * An id of 0 is the default and is left off the wire, so an explicit 0 and an absent id decode
   * the same way.
   */
  var id: Long = 0L
    private set

  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  fun copy(block: Builder.() -> Unit): SaveSearchConditionResponse = newBuilder().apply(block).build()

  fun encode(): ByteArray = protoMarshal()
  /**
   * Two responses are equal only when both the id and the unknown-field map match.
   */
  override fun equals(other: Any?): Boolean = other is SaveSearchConditionResponse && id == other.id && unknownFields == other.unknownFields
  override val protoSize: Int get() = protoSizeImpl(this)
  override fun hashCode(): Int = id.hashCode() * 31 + unknownFields.hashCode()
  fun newBuilder(): Builder = Builder().id(id).unknownFields(unknownFields)
  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)
  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SaveSearchConditionResponse =
      Companion.protoUnmarshal(protoUnmarshal)
  override operator fun plus(response: SaveSearchConditionResponse?): SaveSearchConditionResponse =
      protoMergeImpl(this, response)

  fun protoMarshalImpl(message: SaveSearchConditionResponse, protoMarshal: Marshaller): Unit {
    // Tag 8 is field 1 shifted left three bits with wire type 0, the varint type used for int64.
    if (message.id != DEFAULT_ID) protoMarshal.writeTag(8).writeInt64(message.id)
    if (message.unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(message.unknownFields)
  }

  // The builder starts from the response, so message's unknown fields are merged with the response's
  fun protoMergeImpl(message: SaveSearchConditionResponse, response: SaveSearchConditionResponse?):
      SaveSearchConditionResponse = response?.copy {
    // The copy starts from response, so the merged id is response's id; in the map plus,
    // response's entry wins when a field number appears in both.
    unknownFields = message.unknownFields + response.unknownFields
  } ?: message

  fun protoSizeImpl(message: SaveSearchConditionResponse): Int {
    var protoSize = 0
    // For id 5 this gives 1 tag byte plus 1 varint byte, 2 in all; a negative id takes 10 varint
    // bytes.
    if (message.id != DEFAULT_ID) protoSize += Sizer.tagSize(1) + Sizer.int64Size(message.id)
    for ((_, value) in message.unknownFields) protoSize += value.size()
    return protoSize
  }

  class Builder {
    var id: Long = DEFAULT_ID

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun build(): SaveSearchConditionResponse = SaveSearchConditionResponse().also {
      it.id = id
      it.unknownFields = unknownFields
    }

    /**
     * A null id falls back to DEFAULT_ID.
     */
    fun id(id: Long?): Builder = this.apply { this.id = id ?: DEFAULT_ID }
    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = this.apply {
        this.unknownFields = unknownFields }
  }

  companion object : Message.Companion<SaveSearchConditionResponse> {
    @JvmField
    val DEFAULT_ID: Long = 0L

    @JvmStatic
    fun decode(arr: ByteArray): SaveSearchConditionResponse {
        return protoUnmarshal(arr)
    }
    fun with(block: Builder.() -> Unit): SaveSearchConditionResponse = SaveSearchConditionResponse().copy(block)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SaveSearchConditionResponse {
      var id: Long = 0L
      while (true) {
        // Each pass reads one tag; 0 ends the loop and builds the response from the last id read.
        when (protoUnmarshal.readTag()) {
          0 -> return Builder().id(id).unknownFields(protoUnmarshal.unknownFields()).build()
          8 -> id = protoUnmarshal.readInt64()
          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }
}
