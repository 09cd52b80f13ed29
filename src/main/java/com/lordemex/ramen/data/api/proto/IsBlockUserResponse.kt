/*
 * Holds a protobuf message with one known boolean in field 1, plus any unrecognised fields, so
 * they survive a decode and re-encode. The companion's protoUnmarshal collects the values and
 * builds the message through Builder. Because the properties have private setters, Builder, copy
 * and newBuilder are the only ways to set them. Encoding and sizing both skip the flag when it
 * equals DEFAULT_IS_BLOCKING. Merging with plus returns a new message and changes neither operand.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class IsBlockUserResponse : Message<IsBlockUserResponse>, Serializable {
  companion object : Message.Companion<IsBlockUserResponse> {
    @JvmStatic
    fun decode(arr: ByteArray): IsBlockUserResponse = protoUnmarshal(arr)

    fun with(block: IsBlockUserResponse.Builder.() -> Unit): IsBlockUserResponse =
        IsBlockUserResponse().copy(block)

    /**
     * Reads tags until readTag returns 0. If tag 8 repeats, the last value read wins, and if it is
     * absent the flag stays false.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): IsBlockUserResponse {
      var isBlocking: Boolean = false

      while (true) {
        val tag = protoUnmarshal.readTag()
        if (tag == 0) break

        // tag 8: field 1, varint
        when (tag) {
          8 -> isBlocking = protoUnmarshal.readBool()
          else -> protoUnmarshal.unknownField()
        }
      }

      return IsBlockUserResponse.Builder()
          .isBlocking(isBlocking)
          .unknownFields(protoUnmarshal.unknownFields())
          .build()
    }

    @JvmField
    val DEFAULT_IS_BLOCKING: Boolean = false
  }

  var isBlocking: Boolean = false
    private set

  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  override val protoSize: Int
    get() = protoSizeImpl()

  override operator fun plus(response: IsBlockUserResponse?): IsBlockUserResponse = protoMergeImpl(response)

  /**
   * Starts from a Builder filled with this message's values, so fields left untouched by block
   * carry over and the receiver is not changed.
   */
  fun copy(block: IsBlockUserResponse.Builder.() -> Unit): IsBlockUserResponse = newBuilder().apply(block).build()

  fun encode(): ByteArray = protoMarshal()

  class Builder {
    var isBlocking: Boolean = IsBlockUserResponse.DEFAULT_IS_BLOCKING

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    // Passing null resets the flag to the default, false.
    fun isBlocking(isBlocking: Boolean?): IsBlockUserResponse.Builder {
      this.isBlocking = isBlocking ?: IsBlockUserResponse.DEFAULT_IS_BLOCKING
      return this
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>): IsBlockUserResponse.Builder {
      this.unknownFields = unknownFields
      return this
    }

    fun build(): IsBlockUserResponse {
      val message = IsBlockUserResponse()
      message.isBlocking = this.isBlocking
      message.unknownFields = this.unknownFields
      return message
    }
  }

  /**
   * The result takes plus's isBlocking even when that is false. Unknown field maps are joined,
   * with plus's entry winning on a shared key. A null plus returns this.
   */
  fun IsBlockUserResponse.protoMergeImpl(plus: IsBlockUserResponse?): IsBlockUserResponse {
    return plus?.copy {
      unknownFields = this@protoMergeImpl.unknownFields + plus.unknownFields
    } ?: this
  }

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  fun IsBlockUserResponse.protoMarshalImpl(protoMarshal: Marshaller) {
    // Only true is written, so a message with the flag false and no unknown fields makes
    // protoMarshalImpl write nothing.
    if (isBlocking != DEFAULT_IS_BLOCKING) protoMarshal.writeTag(8).writeBool(isBlocking)
    if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
  }

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): IsBlockUserResponse =
      Companion.protoUnmarshal(protoUnmarshal)

  fun IsBlockUserResponse.protoSizeImpl(): Int {
    var protoSize = 0
    // This condition must stay the same as the one in protoMarshalImpl, or protoSize will not
    // match the bytes written.
    if (isBlocking != DEFAULT_IS_BLOCKING) protoSize += Sizer.tagSize(1) + Sizer.boolSize(isBlocking)
    protoSize += unknownFields.entries.fold(0) { size, (_, value) -> size + value.size() }
    return protoSize
  }

  fun newBuilder(): IsBlockUserResponse.Builder {
    return IsBlockUserResponse.Builder().isBlocking(this.isBlocking).unknownFields(this.unknownFields)
  }

  override fun equals(other: Any?): Boolean {
    return other is IsBlockUserResponse && this.isBlocking == other.isBlocking && this.unknownFields == other.unknownFields
  }

  override fun hashCode(): Int {
    var result = 0

    result = 31 * result + isBlocking.hashCode()
    result = 31 * result + unknownFields.hashCode()

    return result
  }
}
