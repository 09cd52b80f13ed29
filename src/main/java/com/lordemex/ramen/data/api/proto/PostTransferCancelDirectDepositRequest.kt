/*
 * Represents a protobuf request message with a single string field, number 1, holding an id, along
 * with unknown fields kept from decoding so they survive a re-encode. Properties have private
 * setters, so every change goes through Builder via copy, newBuilder or with, and build assigns
 * them to a new instance. The companion's protoUnmarshal decodes, protoMarshalImpl encodes, and
 * protoSizeImpl has to agree byte for byte with what protoMarshalImpl writes.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class PostTransferCancelDirectDepositRequest : Message<PostTransferCancelDirectDepositRequest>, Serializable {
  var id: String = ""
    private set
  var unknownFields: Map<Int, UnknownField> = mapOf()
    private set

  constructor()

  fun copy(block: (Builder.() -> Unit)): PostTransferCancelDirectDepositRequest = newBuilder().apply(block).build()

  fun encode(): ByteArray = protoMarshal()

  override fun equals(other: Any?): Boolean = other is PostTransferCancelDirectDepositRequest && id == other.id && unknownFields == other.unknownFields

  override val protoSize: Int get() = protoSizeImpl()

  /**
   * Uses the same fields as equals, keeping hashes equal for equal messages.
   */
  override fun hashCode(): Int = id.hashCode() * 31 + unknownFields.hashCode()

  fun newBuilder(): Builder = Builder().id(id).unknownFields(unknownFields)

  override operator fun plus(message: PostTransferCancelDirectDepositRequest?): PostTransferCancelDirectDepositRequest = protoMergeImpl(message)

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PostTransferCancelDirectDepositRequest = Companion.protoUnmarshal(protoUnmarshal)

  /**
   * An id equal to DEFAULT_ID is not written at all. Tag 10 encodes field 1 with wire type 2, so
   * writeString emits a length prefix and then the bytes.
   */
  fun PostTransferCancelDirectDepositRequest.protoMarshalImpl(protoMarshal: Marshaller) {
    if (id != DEFAULT_ID) {
      protoMarshal.writeTag(10).writeString(id)
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  /**
   * The merged message takes other's id even if it is empty. Unknown fields from both sides are
   * joined, and other wins on a shared key. Passing null returns this as is.
   */
  fun PostTransferCancelDirectDepositRequest.protoMergeImpl(other: PostTransferCancelDirectDepositRequest?): PostTransferCancelDirectDepositRequest =
    other?.copy {
      unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

  /**
   * Applies the same default check as protoMarshalImpl, so an empty id adds nothing to the size.
   */
  fun PostTransferCancelDirectDepositRequest.protoSizeImpl(): Int {
    var protoSize = 0
    if (id != DEFAULT_ID) {
      protoSize += Sizer.tagSize(1) + Sizer.stringSize(id)
    }
    protoSize += unknownFields.entries.sumBy { it.value.size() }
    return protoSize
  }

  class Builder internal constructor() {
    var id: String = DEFAULT_ID
    var unknownFields: Map<Int, UnknownField> = mapOf()

    fun build(): PostTransferCancelDirectDepositRequest = PostTransferCancelDirectDepositRequest().also { message ->
      message.id = id
      message.unknownFields = unknownFields
    }

    /**
     * Null maps to DEFAULT_ID, so the built message's id is never null.
     */
    fun id(id: String?): Builder {
      this.id = id ?: DEFAULT_ID
      return this
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
      this.unknownFields = unknownFields
      return this
    }
  }

  companion object : Message.Companion<PostTransferCancelDirectDepositRequest> {
    @JvmField
    var DEFAULT_ID: String = ""

    @JvmStatic
    fun decode(arr: ByteArray): PostTransferCancelDirectDepositRequest = protoUnmarshal(arr)

    /**
     * Loops until readTag returns 0 at end of input. When field 1 repeats, the last value
     * overwrites earlier ones. Unrecognised tags are passed to unknownField, and the
     * unmarshaller's collected unknownFields() go into the result.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PostTransferCancelDirectDepositRequest {
      var id = ""

      do {
        when (protoUnmarshal.readTag()) {
          0 -> return Builder().id(id).unknownFields(protoUnmarshal.unknownFields()).build()
          // field 1, length-delimited
          10 -> id = protoUnmarshal.readString()

          else -> protoUnmarshal.unknownField()
        }
      } while (true)
    }

    fun with(block: Builder.() -> Unit): PostTransferCancelDirectDepositRequest = PostTransferCancelDirectDepositRequest().copy(block)
  }
}
