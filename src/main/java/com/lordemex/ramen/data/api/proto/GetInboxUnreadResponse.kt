/*
 * A protok message that declares no fields. Whatever tags decoding meets are read into
 * unknownFields, and encoding emits that map unchanged. protoSize, equals, hashCode and plus are
 * all computed from this one map. Only the Builder sets it, so every instance holds exactly what
 * was decoded or merged.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * The reply of InboxApi.getUnread. No caller reads a field of it, so it declares none: whatever the server
 * sends is kept in unknownFields and written back unchanged.
 */
class GetInboxUnreadResponse : Message<GetInboxUnreadResponse>, Serializable {
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  /**
   * Merging keeps the fields of both; where both hold the same field number, other's value
   * replaces this one's. Passing null returns the receiver itself.
   */
  override operator fun plus(other: GetInboxUnreadResponse?): GetInboxUnreadResponse =
      other?.let { Builder().unknownFields(unknownFields + it.unknownFields).build() } ?: this

  override val protoSize: Int
    get() = unknownFields.values.sumOf { it.size() }

  /**
   * When nothing was received, nothing is written, so the encoded form is empty and its size is 0.
   */
  override fun protoMarshal(marshaller: Marshaller) {
    if (unknownFields.isNotEmpty()) marshaller.writeUnknownFields(unknownFields)
  }

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetInboxUnreadResponse = Companion.protoUnmarshal(protoUnmarshal)

  fun encode(): ByteArray = protoMarshal()

  override fun equals(other: Any?): Boolean = other is GetInboxUnreadResponse && unknownFields == other.unknownFields

  override fun hashCode(): Int = unknownFields.hashCode()

  companion object : Message.Companion<GetInboxUnreadResponse> {
    @JvmStatic
    fun decode(arr: ByteArray): GetInboxUnreadResponse = protoUnmarshal(arr)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetInboxUnreadResponse {
      // The loop ends when readTag returns 0 at the end of input; every other tag's value goes to
      // unknownField, so the whole payload is kept.
      while (protoUnmarshal.readTag() != 0) protoUnmarshal.unknownField()
      return Builder().unknownFields(protoUnmarshal.unknownFields()).build()
    }
  }

  class Builder {
    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }

    fun build(): GetInboxUnreadResponse = GetInboxUnreadResponse().also { it.unknownFields = unknownFields }
  }
}
