/*
 * Represents a protobuf message with one repeated field, a list of DeliverAddress entries under
 * field 1, plus any unrecognised fields kept so they survive re-encoding. Outside code cannot
 * change an instance; edits go through a Builder from newBuilder or copy, and build() produces a
 * new message. Encoding writes each address and then the unknown fields. Decoding reads tags until
 * it reaches 0, collecting addresses and recording everything else as unknown.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class DeliverAddressListResponse : Message<DeliverAddressListResponse>, Serializable {


  val addresses: List<DeliverAddress> get() = _addresses
  @Suppress("PropertyName")
  private var _addresses: List<DeliverAddress> = emptyList()


  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  fun copy(block: (Builder) -> Unit): DeliverAddressListResponse {
    val builder = newBuilder()
    block(builder)
    return builder.build()
  }

  fun encode(): ByteArray = protoMarshal()

  override fun equals(other: Any?): Boolean {
    if (other !is DeliverAddressListResponse) return false
    // Two messages decoded from the same bytes compare equal, because both the list and the
    // unknown-field map use value equality.
    return _addresses == other._addresses && unknownFields == other.unknownFields
  }

  override val protoSize: Int
    get() = protoSizeImpl(this)

  override fun hashCode(): Int {
    var result = _addresses.hashCode()
    result = result * 31 + unknownFields.hashCode()
    return result
  }

  fun newBuilder(): Builder = Builder()
    .addresses(_addresses)
    .unknownFields(unknownFields)

  override infix operator fun plus(response: DeliverAddressListResponse?): DeliverAddressListResponse = protoMergeImpl(this, response)

  override fun protoMarshal(marshaller: Marshaller) {
    protoMarshalImpl(this, marshaller)
  }

  override fun protoUnmarshal(unmarshaller: Unmarshaller): DeliverAddressListResponse = Companion.protoUnmarshal(unmarshaller)

  fun protoSizeImpl(response: DeliverAddressListResponse): Int {
    var protoSize = 0
    if (response._addresses.isNotEmpty()) {
      // Every element carries its own tag, so three addresses add three tag sizes plus the three
      // message sizes from Sizer.
      protoSize += Sizer.tagSize(1) * response._addresses.size
      response._addresses.forEach {
        protoSize += Sizer.messageSize(it)
      }
    }
    response.unknownFields.forEach {
      protoSize += it.value.size()
    }
    return protoSize
  }

  fun protoMarshalImpl(response: DeliverAddressListResponse, marshaller: Marshaller) {
    run {
      if (!response._addresses.isEmpty()) {
        marshaller.apply {
          response._addresses.forEach {
            // 10 is (field 1 << 3) | wire type 2, the length-delimited type, and it is written
            // once per address.
            writeTag(10)
            writeMessage(it)
          }
        }
      }
    }
    // Unknown fields always follow the known ones in the output.
    if (!response.unknownFields.isEmpty()) {
      marshaller.writeUnknownFields(response.unknownFields)
    }
  }

  /**
   * A null argument returns self unchanged. Otherwise self's addresses come first, then the
   * argument's, and on a clashing unknown-field key the argument's entry wins because of Map plus.
   */
  fun protoMergeImpl(self: DeliverAddressListResponse, response: DeliverAddressListResponse?): DeliverAddressListResponse = response?.copy {
    it.addresses = self.addresses + response.addresses
    it.unknownFields = self.unknownFields + response.unknownFields
  } ?: self


  class Builder {
    var addresses: List<DeliverAddress> = DEFAULT_ADDRESSES
    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun addresses(addresses: List<DeliverAddress>?): Builder {
      // A null argument falls back to the shared empty default list.
      this.addresses = addresses ?: DEFAULT_ADDRESSES
      return this
    }
    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
      this.unknownFields = unknownFields
      return this
    }

    fun build(): DeliverAddressListResponse {
      val message = DeliverAddressListResponse()
      message._addresses = addresses
      message.unknownFields = unknownFields
      return message
    }
  }

  companion object : Message.Companion<DeliverAddressListResponse> {
    @JvmField
    val DEFAULT_ADDRESSES: List<DeliverAddress> = emptyList()

    @JvmStatic
    fun decode(arr: ByteArray): DeliverAddressListResponse = protoUnmarshal(arr)

    fun with(block: (Builder) -> Unit): DeliverAddressListResponse {
      // Starts from an empty message, so only the fields that block sets differ from the defaults.
      return DeliverAddressListResponse().copy(block)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): DeliverAddressListResponse {
      var tag: Int
      var addresses: List<DeliverAddress> = emptyList()
      while (true) {
        tag = protoUnmarshal.readTag()
        when (tag) {
          // The unmarshaller reports tag 0 at the end of input, which ends the loop.
          0 -> break
          // field 1, length-delimited
          10 -> {
            // The list read so far is passed in, so repeated occurrences of tag 10 accumulate.
            addresses = protoUnmarshal.readRepeatedMessage(addresses, DeliverAddress.Companion, true)
          }
          else -> {
            protoUnmarshal.unknownField()
          }
        }
      }
      val message = Builder()
      message.addresses(addresses)
      message.unknownFields(protoUnmarshal.unknownFields())
      return message.build()
    }
  }
}
