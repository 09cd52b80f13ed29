/*
 * Holds one nested message field, address, and converts it to and from protobuf wire bytes,
 * keeping fields it does not recognise so they survive a decode and re-encode. Decoding reads tags
 * until a 0 tag and then assembles the instance through Builder. Encoding, sizing and equality
 * checks against the default all treat an address equal to DEFAULT_ADDRESS as absent. Instances
 * change only by copying: copy and the plus merge both start from newBuilder, so the receiver is
 * never modified.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class LookupAddressResponse : Message<LookupAddressResponse>, Serializable {
  var address: LookupAddress = LookupAddress()
    private set

  var unknownFields: Map<Int, UnknownField> = mapOf()
    private set

  override val protoSize: Int
    get() = protoSizeImpl()

  companion object: Message.Companion<LookupAddressResponse> {
    // Reference value for an unset address: marshalling and sizing skip the field whenever address
    // equals this instance.
    @JvmField val DEFAULT_ADDRESS: LookupAddress = LookupAddress()

    @JvmStatic fun decode(arr: ByteArray): LookupAddressResponse = protoUnmarshal(arr)

    fun with(block: Builder.() -> Unit): LookupAddressResponse = LookupAddressResponse().copy(block)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LookupAddressResponse {
      var address: LookupAddress = LookupAddress()

      while (true) {
        when (protoUnmarshal.readTag()) {
          0 -> break
          // Tag 10 is field 1 with wire type 2, since (1 shl 3) or 2 is 10, which is the
          // length-delimited encoding used for nested messages; if field 1 appears twice, the
          // later value overwrites the earlier.
          10 -> address = protoUnmarshal.readMessage(LookupAddress)
          else -> protoUnmarshal.unknownField()
        }
      }
      return Builder()
        .address(address)
        .unknownFields(protoUnmarshal.unknownFields())
        .build()
    }
  }

  fun copy(block: Builder.() -> Unit): LookupAddressResponse = this.newBuilder().apply(block).build()

  fun encode(): ByteArray = protoMarshal()

  override fun equals(other: Any?): Boolean = other is LookupAddressResponse
      && address == other.address
      && unknownFields == other.unknownFields

  fun LookupAddressResponse.protoSizeImpl(): Int {
    var protoSize = 0
    // Sizing applies the same default check as protoMarshalImpl, so the size reported here matches
    // the bytes actually written.
    if (address != DEFAULT_ADDRESS) {
      protoSize += Sizer.tagSize(1) +
          Sizer.messageSize(address)
    }

    unknownFields.forEach { (_, field) -> protoSize += field.size() }
    return protoSize
  }

  override fun hashCode(): Int = ((0 * 31
      + address.hashCode()) * 31
      + unknownFields.hashCode())

  fun newBuilder(): Builder = Builder()
      .address(address)
      .unknownFields(unknownFields)

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  fun LookupAddressResponse.protoMarshalImpl(protoMarshal: Marshaller) {
    if (address != DEFAULT_ADDRESS) {
      protoMarshal.writeTag(10).writeMessage(address)
    }

    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LookupAddressResponse = Companion.protoUnmarshal(protoUnmarshal)

  override operator fun plus(response: LookupAddressResponse?): LookupAddressResponse = protoMergeImpl(response)

  fun LookupAddressResponse.protoMergeImpl(response: LookupAddressResponse?): LookupAddressResponse = response?.let { other ->
        copy {
          // address is combined through LookupAddress's own plus operator; for unknownFields, the
          // map plus keeps keys from both sides, and on a duplicate field number the other
          // response's entry wins.
          address += other.address
          unknownFields += other.unknownFields
        }
      }
      ?: this

  /**
   * Builder class for [LookupAddressResponse].
   */
  class Builder {
    var address: LookupAddress = DEFAULT_ADDRESS

    var unknownFields: Map<Int, UnknownField> = mapOf()

    /** Sets the value of [address]. */
    fun address(address: LookupAddress?): LookupAddressResponse.Builder = apply {
      // A null argument resets the field to the default, which then encodes as nothing at all.
      this.address = address ?: DEFAULT_ADDRESS
    }

    /** Sets the value of [unknownFields]. */
    fun unknownFields(unknownFields: Map<Int, UnknownField>): LookupAddressResponse.Builder = apply {
      this.unknownFields = unknownFields
    }

    /** Builds a new [LookupAddressResponse] from this [Builder]. */
    fun build(): LookupAddressResponse = LookupAddressResponse().also {
      it.address = address
      it.unknownFields = unknownFields
    }
  }
}
