/*
 * Describes a protobuf message whose only known field, field 1, is a boolean availability flag;
 * unrecognised fields are kept alongside it. Bytes come in through the companion, which reads
 * tags, gathers the flag and the unmarshaller's unknown fields, then builds the instance with
 * Builder. Every new instance is made by Builder.build, because both properties have private
 * setters. protoMarshalImpl and protoSizeImpl leave out a false flag, so the two must change
 * together.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class IsSoyoAvailableResponse : Message<IsSoyoAvailableResponse>, Serializable {
  companion object : Message.Companion<IsSoyoAvailableResponse> {
    @JvmStatic
    fun decode(arr: ByteArray): IsSoyoAvailableResponse = protoUnmarshal(arr)

    /**
     * Begins from a message with every field at its default, then applies block to it.
     */
    fun with(block: IsSoyoAvailableResponse.Builder.() -> Unit): IsSoyoAvailableResponse =
        IsSoyoAvailableResponse().copy(block)

    /**
     * The loop ends when readTag gives 0. Any tag other than 8 goes to unknownField, and a
     * repeated tag 8 keeps only its last value.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): IsSoyoAvailableResponse {
      var available: Boolean = false

      while (true) {
        val tag = protoUnmarshal.readTag()
        if (tag == 0) break

        // tag 8: field 1, varint
        when (tag) {
          8 -> available = protoUnmarshal.readBool()
          else -> protoUnmarshal.unknownField()
        }
      }

      return IsSoyoAvailableResponse.Builder()
                                    .available(available)
                                    .unknownFields(protoUnmarshal.unknownFields())
                                    .build()
    }

    @JvmField
    val DEFAULT_AVAILABLE: Boolean = false
  }

  var available: Boolean = false
    private set

  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  override val protoSize: Int
    get() = protoSizeImpl()

  override operator fun plus(response: IsSoyoAvailableResponse?): IsSoyoAvailableResponse = protoMergeImpl(response)

  fun copy(block: IsSoyoAvailableResponse.Builder.() -> Unit): IsSoyoAvailableResponse =
      newBuilder().apply(block).build()

  fun encode(): ByteArray = protoMarshal()

  class Builder {
    var available: Boolean = IsSoyoAvailableResponse.DEFAULT_AVAILABLE

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun available(available: Boolean?): IsSoyoAvailableResponse.Builder {
      // Null maps to DEFAULT_AVAILABLE, so the builder never holds a missing value.
      this.available = available ?: IsSoyoAvailableResponse.DEFAULT_AVAILABLE
      return this
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>): IsSoyoAvailableResponse.Builder {
      this.unknownFields = unknownFields
      return this
    }

    fun build(): IsSoyoAvailableResponse {
      val message = IsSoyoAvailableResponse()
      message.available = this.available
      message.unknownFields = this.unknownFields
      return message
    }
  }

  /**
   * Merging keeps plus's available as it is, even false, rather than combining the two flags. The
   * unknown field maps are joined, with plus's value kept on a duplicate key. A null plus leaves
   * this unchanged.
   */
  fun IsSoyoAvailableResponse.protoMergeImpl(plus: IsSoyoAvailableResponse?): IsSoyoAvailableResponse {
    return plus?.copy {
      unknownFields = this@protoMergeImpl.unknownFields + plus.unknownFields
    } ?: this
  }

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  fun IsSoyoAvailableResponse.protoMarshalImpl(protoMarshal: Marshaller) {
    // A false flag is omitted because it equals the default, and decoding restores false when tag
    // 8 is absent.
    if (available != DEFAULT_AVAILABLE) protoMarshal.writeTag(8).writeBool(available)
    if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
  }

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): IsSoyoAvailableResponse =
      Companion.protoUnmarshal(protoUnmarshal)

  fun IsSoyoAvailableResponse.protoSizeImpl(): Int {
    var protoSize = 0
    // For true, the size is the field-1 tag size plus the bool size. A false flag adds nothing
    // here, matching what protoMarshalImpl skips.
    if (available != DEFAULT_AVAILABLE) protoSize += Sizer.tagSize(1) + Sizer.boolSize(available)
    protoSize += unknownFields.entries.fold(0) { size, (_, value) -> size + value.size() }
    return protoSize
  }

  fun newBuilder(): IsSoyoAvailableResponse.Builder {
    return IsSoyoAvailableResponse.Builder().available(this.available).unknownFields(this.unknownFields)
  }

  override fun equals(other: Any?): Boolean {
    return other is IsSoyoAvailableResponse && this.available == other.available && this.unknownFields == other.unknownFields
  }

  /**
   * Hashes the same two fields that equals compares, so equal messages always hash equally.
   */
  override fun hashCode(): Int {
    var result = 0

    result = 31 * result + available.hashCode()
    result = 31 * result + unknownFields.hashCode()

    return result
  }
}
