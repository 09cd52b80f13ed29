/*
 * Models a request message with no declared fields, so it carries only the unknown fields met
 * while decoding and writes them back when encoded. Decoding runs through the companion's tag loop
 * into a Builder. copy and newBuilder go the other way, seeding a Builder from the current values,
 * and plus merges two instances. The field setter is private, so a new value comes only through a
 * Builder.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class GetItemReceiptAuthenticationRequest : Message<GetItemReceiptAuthenticationRequest>, Serializable {
  /**
   * Unknown fields read from the wire, keyed by field number; as the only state, they alone drive
   * equals, hashCode, size and encoding.
   */
  var unknownFields: Map<Int, UnknownField> = mapOf()
    private set

  fun copy(block: (Builder.() -> Unit)): GetItemReceiptAuthenticationRequest = newBuilder().apply(block).build()

  fun encode(): ByteArray = protoMarshal()

  override fun equals(other: Any?): Boolean = other is GetItemReceiptAuthenticationRequest &&
      unknownFields == other.unknownFields

  override val protoSize: Int get() = protoSizeImpl()

  override fun hashCode(): Int {
    var result = 0
    result = result * 31 + unknownFields.hashCode()
    return result
  }

  fun newBuilder(): Builder = Builder()
      .unknownFields(unknownFields)

  override fun protoMarshal(): ByteArray = super.protoMarshal()

  override fun protoMarshal(marshaller: Marshaller) {
    protoMarshalImpl(marshaller)
  }

  override fun protoUnmarshal(arr: ByteArray): GetItemReceiptAuthenticationRequest = super.protoUnmarshal(arr)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetItemReceiptAuthenticationRequest =
      GetItemReceiptAuthenticationRequest.protoUnmarshal(protoUnmarshal)

  override operator fun plus(request: GetItemReceiptAuthenticationRequest?): GetItemReceiptAuthenticationRequest =
      protoMergeImpl(request)

  fun GetItemReceiptAuthenticationRequest.protoMarshalImpl(protoMarshal: Marshaller) {
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  // Merges by copying the other message and appending its unknown fields
  fun GetItemReceiptAuthenticationRequest.protoMergeImpl(other: GetItemReceiptAuthenticationRequest?): GetItemReceiptAuthenticationRequest =
      other?.copy {
        // Kotlin's map plus lets the right-hand entry win on a clashing key: this holding {5: a}
        // and other holding {5: b, 7: c} gives {5: b, 7: c}.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
      } ?: this

  fun GetItemReceiptAuthenticationRequest.protoSizeImpl(): Int {
    var protoSize = 0
    // Size is just the summed sizes of the kept unknown fields, so an instance with none has size
    // 0 and protoMarshalImpl writes nothing for it.
    protoSize += unknownFields.entries.sumOf { it.value.size() }
    return protoSize
  }

  companion object : Message.Companion<GetItemReceiptAuthenticationRequest> {
    fun decode(arr: ByteArray): GetItemReceiptAuthenticationRequest = protoUnmarshal(arr)

    fun with(block: Builder.() -> Unit): GetItemReceiptAuthenticationRequest =
        GetItemReceiptAuthenticationRequest().copy(block)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetItemReceiptAuthenticationRequest {
      loop@ while (true) {
        val tag = protoUnmarshal.readTag()
        when (tag) {
          // A tag of 0 ends the loop; every other tag goes to unknownField, and what it collects
          // is returned by unknownFields() below.
          0 -> break@loop
          else -> protoUnmarshal.unknownField()
        }
      }
      return Builder()
          .unknownFields(protoUnmarshal.unknownFields())
          .build()
    }
  }

  class Builder {
    var unknownFields: Map<Int, UnknownField> = mapOf()

    fun build(): GetItemReceiptAuthenticationRequest = GetItemReceiptAuthenticationRequest().also {
      it.unknownFields = unknownFields
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
      this.unknownFields = unknownFields
    }
  }
}
