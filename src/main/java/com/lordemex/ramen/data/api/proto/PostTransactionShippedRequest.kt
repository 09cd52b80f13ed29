/*
 * Represents a protobuf request message with one string field, number 1, plus any unknown fields
 * kept from decoding so they can be written back out. Callers cannot set the properties directly.
 * Changes go through Builder, reached by copy, newBuilder or with, and build writes the values
 * into a fresh instance. Decoding runs through the companion's protoUnmarshal and encoding through
 * protoMarshalImpl. protoSizeImpl must count exactly the bytes that protoMarshalImpl writes.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class PostTransactionShippedRequest : Message<PostTransactionShippedRequest>, Serializable {
  var orderId: String = ""
    private set
  var unknownFields: Map<Int, UnknownField> = mapOf()
    private set

  constructor()

  fun copy(block: (Builder.() -> Unit)): PostTransactionShippedRequest = newBuilder().apply(block).build()

  fun encode(): ByteArray = protoMarshal()

  override fun equals(other: Any?): Boolean = other is PostTransactionShippedRequest && orderId == other.orderId && unknownFields == other.unknownFields

  override val protoSize: Int get() = protoSizeImpl()

  /**
   * Combines the same two fields that equals compares, so equal messages get equal hashes.
   */
  override fun hashCode(): Int = orderId.hashCode() * 31 + unknownFields.hashCode()

  fun newBuilder(): Builder = Builder().orderId(orderId).unknownFields(unknownFields)

  override operator fun plus(message: PostTransactionShippedRequest?): PostTransactionShippedRequest = protoMergeImpl(message)

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PostTransactionShippedRequest = Companion.protoUnmarshal(protoUnmarshal)

  /**
   * A field equal to its default is skipped, so an empty orderId writes no bytes. Tag 10 is field
   * number 1 shifted left three bits, with wire type 2 (length-delimited).
   */
  fun PostTransactionShippedRequest.protoMarshalImpl(protoMarshal: Marshaller) {
    if (orderId != DEFAULT_ORDER_ID) {
      protoMarshal.writeTag(10).writeString(orderId)
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  /**
   * The result keeps other's orderId, even when it is empty. Unknown fields are combined, and on a
   * duplicate key other's entry replaces this one's. A null other returns this unchanged.
   */
  fun PostTransactionShippedRequest.protoMergeImpl(other: PostTransactionShippedRequest?): PostTransactionShippedRequest =
    other?.copy {
      unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

  /**
   * Skips the default orderId exactly as protoMarshalImpl does, so the reported size matches the
   * bytes written.
   */
  fun PostTransactionShippedRequest.protoSizeImpl(): Int {
    var protoSize = 0
    if (orderId != DEFAULT_ORDER_ID) {
      protoSize += Sizer.tagSize(1) + Sizer.stringSize(orderId)
    }
    protoSize += unknownFields.entries.sumBy { it.value.size() }
    return protoSize
  }

  class Builder internal constructor() {
    var orderId: String = DEFAULT_ORDER_ID
    var unknownFields: Map<Int, UnknownField> = mapOf()

    fun build(): PostTransactionShippedRequest = PostTransactionShippedRequest().also { message ->
      message.orderId = orderId
      message.unknownFields = unknownFields
    }

    /**
     * Null becomes the default, so a built message never holds a null orderId.
     */
    fun orderId(orderId: String?): Builder {
      this.orderId = orderId ?: DEFAULT_ORDER_ID
      return this
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
      this.unknownFields = unknownFields
      return this
    }
  }

  companion object : Message.Companion<PostTransactionShippedRequest> {
    @JvmField
    var DEFAULT_ORDER_ID: String = ""

    @JvmStatic
    fun decode(arr: ByteArray): PostTransactionShippedRequest = protoUnmarshal(arr)

    /**
     * Reads tags until readTag returns 0, meaning end of input. If field 1 appears more than once,
     * the last value read wins. Any other tag goes to unknownField and is collected into
     * unknownFields() when the message is built.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PostTransactionShippedRequest {
      var orderId = ""

      do {
        when (protoUnmarshal.readTag()) {
          0 -> return Builder().orderId(orderId).unknownFields(protoUnmarshal.unknownFields()).build()
          // field 1, length-delimited
          10 -> orderId = protoUnmarshal.readString()

          else -> protoUnmarshal.unknownField()
        }
      } while (true)
    }

    fun with(block: Builder.() -> Unit): PostTransactionShippedRequest = PostTransactionShippedRequest().copy(block)
  }
}
