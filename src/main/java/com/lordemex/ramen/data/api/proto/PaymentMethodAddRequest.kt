/*
 * Holds one payment-method add request as a protobuf message with four scalar fields, and keeps
 * any fields it did not recognise so they can be written back out. Outside code cannot set fields
 * directly. Values come from Builder, copy, with or decoding, and every path ends in
 * Builder.build. Encoding writes only fields that differ from their defaults. protoSizeImpl must
 * follow the same rules so that the size it reports matches the bytes protoMarshalImpl writes.
 * Decoding reads tags in a loop, keeps the last value seen for each field, and passes everything
 * else to the unmarshaller's unknown-field store.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class PaymentMethodAddRequest: Message<PaymentMethodAddRequest>, Serializable {
  var encryptedCardData: String = DEFAULT_ENCRYPTED_CARD_DATA
    private set
  var addressId: Long = DEFAULT_ADDRESS_ID
    private set
  var braintreeNonce: String = DEFAULT_BRAINTREE_NONCE
    private set
  var braintreeDeviceData: String = DEFAULT_BRAINTREE_DEVICE_DATA
    private set
  /**
   * Holds tag-keyed fields that decoding did not match. Marshalling writes them back, so
   * unrecognised data survives a decode and re-encode round trip.
   */
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override val protoSize: Int
    get() = protoSizeImpl()

  /**
   * Works like protobuf merge, but the other message's four known values replace this message's
   * values even when they are defaults.
   */
  override operator fun plus(other: PaymentMethodAddRequest?): PaymentMethodAddRequest = protoMergeImpl(other)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PaymentMethodAddRequest = Companion.protoUnmarshal(protoUnmarshal)

  fun encode(): ByteArray = protoMarshal()

  /**
   * Copies all five values, unknown fields included, so copy and merge keep data this class does
   * not understand.
   */
  fun newBuilder(): PaymentMethodAddRequest.Builder = PaymentMethodAddRequest.Builder()
      .encryptedCardData(this.encryptedCardData)
      .addressId(this.addressId)
      .braintreeNonce(this.braintreeNonce)
      .braintreeDeviceData(this.braintreeDeviceData)
      .unknownFields(this.unknownFields)

  fun copy(block: PaymentMethodAddRequest.Builder.() -> Unit) = newBuilder().apply(block).build()

  override fun equals(other: Any?): Boolean = when (other) {
    is PaymentMethodAddRequest -> {
        encryptedCardData == other.encryptedCardData
      &&
      addressId == other.addressId
      &&
      braintreeNonce == other.braintreeNonce
      &&
      braintreeDeviceData == other.braintreeDeviceData &&
      unknownFields == other.unknownFields
    }
    else -> false
  }

  override fun hashCode(): Int {
    // Combines fields in the same order each time and covers exactly the fields equals compares,
    // so equal messages get equal hashes.
    var result = 31 * encryptedCardData.hashCode() +  addressId.hashCode()
    result = 31 * result + braintreeNonce.hashCode()
    result = 31 * result + braintreeDeviceData.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  /**
   * A field equal to its default writes nothing. For example, addressId 0 produces no bytes, and a
   * message with all defaults and no unknown fields encodes to an empty array.
   */
  fun PaymentMethodAddRequest.protoMarshalImpl(protoMarshal: Marshaller) {
    if (encryptedCardData != PaymentMethodAddRequest.DEFAULT_ENCRYPTED_CARD_DATA) {
      // Each tag is the field number shifted left by three, ORed with the wire type: 10 is field 1
      // with length-delimited type 2, and 16 is field 2 with varint type 0.
      protoMarshal.writeTag(10).writeString(encryptedCardData)
    }

    if (addressId != PaymentMethodAddRequest.DEFAULT_ADDRESS_ID) {
      protoMarshal.writeTag(16).writeInt64(addressId)
    }

    if (braintreeNonce != PaymentMethodAddRequest.DEFAULT_BRAINTREE_NONCE) {
      protoMarshal.writeTag(26).writeString(braintreeNonce)
    }

    if (braintreeDeviceData != PaymentMethodAddRequest.DEFAULT_BRAINTREE_DEVICE_DATA) {
      protoMarshal.writeTag(34).writeString(braintreeDeviceData)
    }

    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  // The merged result is built from the other message, with its unknown fields appended to this message's
  fun PaymentMethodAddRequest.protoMergeImpl(other: PaymentMethodAddRequest?): PaymentMethodAddRequest = other?.copy {
    unknownFields = (this@protoMergeImpl.unknownFields + other.unknownFields)
  } ?: this

  /**
   * Any change to the write conditions in protoMarshalImpl must be made here too. Sizer.tagSize
   * takes the bare field number (1 to 4), not the full tag value that writeTag uses.
   */
  fun PaymentMethodAddRequest.protoSizeImpl(): Int {
    var size = 0
    if (encryptedCardData != PaymentMethodAddRequest.DEFAULT_ENCRYPTED_CARD_DATA) {
      size += Sizer.tagSize(1)
      size += Sizer.stringSize(encryptedCardData)
    }

    if (addressId != PaymentMethodAddRequest.DEFAULT_ADDRESS_ID) {
      size += Sizer.tagSize(2)
      size += Sizer.int64Size(addressId)
    }

    if (braintreeNonce != PaymentMethodAddRequest.DEFAULT_BRAINTREE_NONCE) {
      size += Sizer.tagSize(3)
      size += Sizer.stringSize(braintreeNonce)
    }

    if (braintreeDeviceData != PaymentMethodAddRequest.DEFAULT_BRAINTREE_DEVICE_DATA) {
      size += Sizer.tagSize(4)
      size += Sizer.stringSize(braintreeDeviceData)
    }

    // Unknown fields are counted without a condition, which matches marshalling because an empty
    // map adds nothing.
    unknownFields.forEach { (_, field) -> size += field.size() }
    return size
  }

  class Builder {
    var encryptedCardData: String = DEFAULT_ENCRYPTED_CARD_DATA

    /**
     * A null argument resets the field to its default instead of failing, and the same applies to
     * the other nullable setters.
     */
    fun encryptedCardData(encryptedCardData: String?): PaymentMethodAddRequest.Builder = apply { this.encryptedCardData = encryptedCardData ?: PaymentMethodAddRequest.DEFAULT_ENCRYPTED_CARD_DATA }

    var addressId: Long = DEFAULT_ADDRESS_ID

    fun addressId(addressId: Long?): PaymentMethodAddRequest.Builder = apply { this.addressId = addressId ?: PaymentMethodAddRequest.DEFAULT_ADDRESS_ID }

    var braintreeNonce: String = DEFAULT_BRAINTREE_NONCE

    fun braintreeNonce(braintreeNonce: String?): PaymentMethodAddRequest.Builder = apply { this.braintreeNonce = braintreeNonce ?: PaymentMethodAddRequest.DEFAULT_BRAINTREE_NONCE }

    var braintreeDeviceData: String = DEFAULT_BRAINTREE_DEVICE_DATA

    fun braintreeDeviceData(braintreeDeviceData: String?): PaymentMethodAddRequest.Builder = apply { this.braintreeDeviceData = braintreeDeviceData ?: PaymentMethodAddRequest.DEFAULT_BRAINTREE_DEVICE_DATA }

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun unknownFields(unknownFields: Map<Int, UnknownField>): PaymentMethodAddRequest.Builder = apply { this.unknownFields = unknownFields }

    /**
     * Creates a fresh message on each call, so a Builder can be reused without affecting messages
     * it has already built.
     */
    fun build(): PaymentMethodAddRequest {
      val message = PaymentMethodAddRequest()
      message.encryptedCardData = this.encryptedCardData
      message.addressId = this.addressId
      message.braintreeNonce = this.braintreeNonce
      message.braintreeDeviceData = this.braintreeDeviceData
      message.unknownFields = this.unknownFields
      return message
    }
  }

  companion object : Message.Companion<PaymentMethodAddRequest> {
    /**
     * These defaults are the protobuf zero values. A field that was set to its default cannot be
     * told apart from one that was never sent.
     */
    const val DEFAULT_ENCRYPTED_CARD_DATA: String = ""

    const val DEFAULT_ADDRESS_ID: Long = 0L

    const val DEFAULT_BRAINTREE_NONCE: String = ""

    const val DEFAULT_BRAINTREE_DEVICE_DATA: String = ""

    /**
     * Starts from an all-default message and applies block to it.
     */
    fun with(block: PaymentMethodAddRequest.Builder.() -> Unit): PaymentMethodAddRequest = PaymentMethodAddRequest().copy(block)

    /**
     * Locals start at their defaults, so a field missing from the input decodes as its default.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PaymentMethodAddRequest {
      var builder_encryptedCardData: String = PaymentMethodAddRequest.DEFAULT_ENCRYPTED_CARD_DATA
      var builder_addressId: Long = PaymentMethodAddRequest.DEFAULT_ADDRESS_ID
      var builder_braintreeNonce: String = PaymentMethodAddRequest.DEFAULT_BRAINTREE_NONCE
      var builder_braintreeDeviceData: String = PaymentMethodAddRequest.DEFAULT_BRAINTREE_DEVICE_DATA
      while (true) {
        when (protoUnmarshal.readTag()) {
          // A tag of 0 ends the loop, and the message is built from whatever values were collected
          // up to that point.
          0 -> return PaymentMethodAddRequest.Builder()
            .encryptedCardData(builder_encryptedCardData)
            .addressId(builder_addressId)
            .braintreeNonce(builder_braintreeNonce)
            .braintreeDeviceData(builder_braintreeDeviceData)
            .unknownFields(protoUnmarshal.unknownFields())
            .build()
          // If a field appears more than once, each later read overwrites the earlier one, so the
          // last occurrence wins.
          10 -> builder_encryptedCardData = protoUnmarshal.readString()
          16 -> builder_addressId = protoUnmarshal.readInt64()
          26 -> builder_braintreeNonce = protoUnmarshal.readString()
          34 -> builder_braintreeDeviceData = protoUnmarshal.readString()
          else -> {
            // Any other tag is handed to the unmarshaller, which gathers it into the map returned
            // by unknownFields() when the loop ends.
            protoUnmarshal.unknownField()
          }
        }
      }
    }

    /**
     * Static entry point for Java callers that decodes a whole byte array through the companion's
     * unmarshal path.
     */
    @JvmStatic
    fun decode(arr: ByteArray): PaymentMethodAddRequest = protoUnmarshal(arr)
  }
}
