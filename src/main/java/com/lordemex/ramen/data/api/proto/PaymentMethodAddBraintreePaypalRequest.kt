/*
 * A protobuf message with two string fields, numbered 1 and 2, that also keeps any fields it does
 * not recognise so they can be written back out. Outside code cannot change its fields; values are
 * set through Builder, which writes the private backing fields in build(). Decoding runs in the
 * companion's protoUnmarshal, which reads tags until input ends and then assembles the result
 * through Builder. Marshalling and sizing both skip fields equal to their empty-string defaults,
 * so the two must test the same conditions or the computed size will not match the written bytes.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class PaymentMethodAddBraintreePaypalRequest : Message<PaymentMethodAddBraintreePaypalRequest>, Serializable {

  val nonce: String
    get() = _nonce

  private var _nonce: String = DEFAULT_NONCE

  val braintreeDeviceData: String
    get() = _braintreeDeviceData

  private var _braintreeDeviceData: String = DEFAULT_BRAINTREE_DEVICE_DATA

  val unknownFields: Map<Int, UnknownField>
    get() = _unknownFields

  private var _unknownFields: Map<Int, UnknownField> = mapOf()

  override fun protoMarshal(protoMarshal: Marshaller) = protoMarshalImpl(this, protoMarshal)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PaymentMethodAddBraintreePaypalRequest =
      Companion.protoUnmarshal(protoUnmarshal)

  override val protoSize: Int
    get() = protoSizeImpl(this)

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Two messages are equal only if they have the same runtime class, both string fields and the
    // same unknown fields.
    if (javaClass != other?.javaClass) return false
    return _nonce == (other as PaymentMethodAddBraintreePaypalRequest)._nonce &&
        _braintreeDeviceData == other._braintreeDeviceData &&
        unknownFields == other.unknownFields
  }

  override fun hashCode(): Int {
    // Combines the same three values that equals compares, so equal messages always produce equal
    // hash codes.
    var hashCode = 0
    hashCode = hashCode * 31 + _nonce.hashCode()
    hashCode = hashCode * 31 + _braintreeDeviceData.hashCode()
    hashCode = hashCode * 31 + _unknownFields.hashCode()
    return hashCode
  }

  fun newBuilder(): Builder {
    val builder = Builder()
    builder.nonce(_nonce)
    builder.braintreeDeviceData(_braintreeDeviceData)
    builder.unknownFields(_unknownFields)
    return builder
  }

  /**
   * The builder starts with this message's values, so the block changes only what it assigns, and
   * this instance is left as it was.
   */
  fun copy(block: Builder.() -> Unit): PaymentMethodAddBraintreePaypalRequest {
    val builder = newBuilder()
    builder.block()
    return builder.build()
  }

  override infix operator fun plus(other: PaymentMethodAddBraintreePaypalRequest?): PaymentMethodAddBraintreePaypalRequest =
      protoMergeImpl(this, other)

  fun encode(): ByteArray = protoMarshal()

  fun protoMarshalImpl(message: PaymentMethodAddBraintreePaypalRequest, protoMarshal: Marshaller) {
    if (message._nonce != DEFAULT_NONCE) {
      // Tag 10 is (1 << 3) | 2: field 1 with wire type 2, the length-delimited type used for
      // strings; tag 18 below is (2 << 3) | 2 for field 2.
      protoMarshal.writeTag(10).writeString(message._nonce)
    }
    if (message._braintreeDeviceData != DEFAULT_BRAINTREE_DEVICE_DATA) {
      protoMarshal.writeTag(18).writeString(message._braintreeDeviceData)
    }
    if (message._unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(message._unknownFields)
    }
  }

  fun protoSizeImpl(message: PaymentMethodAddBraintreePaypalRequest): Int {
    var protoSize = 0
    if (message._nonce != DEFAULT_NONCE) {
      // tagSize takes the field number rather than the full tag, so 1 and 2 here correspond to
      // tags 10 and 18 written in protoMarshalImpl.
      protoSize += Sizer.tagSize(1) + Sizer.stringSize(message._nonce)
    }
    if (message._braintreeDeviceData != DEFAULT_BRAINTREE_DEVICE_DATA) {
      protoSize += Sizer.tagSize(2) + Sizer.stringSize(message._braintreeDeviceData)
    }
    var unknownSize = 0
    // Each unknown field reports its own encoded size; the map keys are not counted separately.
    for ((_, field) in message._unknownFields) {
      unknownSize += field.size()
    }
    return protoSize + unknownSize
  }

  // Returns a copy of [other] with its unknown fields appended, or [message] when [other] is null.
  fun protoMergeImpl(message: PaymentMethodAddBraintreePaypalRequest, other: PaymentMethodAddBraintreePaypalRequest?): PaymentMethodAddBraintreePaypalRequest =
      other?.copy {
        // In Map plus, a key found in both maps takes its value from other.
        unknownFields = message.unknownFields + other.unknownFields
      } ?: message

  class Builder {

    var nonce: String = DEFAULT_NONCE

    /**
     * A null argument becomes the default, so the builder never holds null.
     */
    fun nonce(nonce: String?) = apply { this.nonce = nonce ?: DEFAULT_NONCE }

    var braintreeDeviceData: String = DEFAULT_BRAINTREE_DEVICE_DATA

    fun braintreeDeviceData(braintreeDeviceData: String?) = apply { this.braintreeDeviceData =
        braintreeDeviceData ?: DEFAULT_BRAINTREE_DEVICE_DATA }

    var unknownFields: Map<Int, UnknownField> = mapOf()

    fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
        this.unknownFields = unknownFields}

    fun build(): PaymentMethodAddBraintreePaypalRequest {
      // build uses the no-argument constructor and sets the private fields directly, which a
      // nested class is allowed to do.
      val message = PaymentMethodAddBraintreePaypalRequest()
      message._nonce = nonce
      message._braintreeDeviceData = braintreeDeviceData
      message._unknownFields = unknownFields
      return message
    }
  }

  companion object: Message.Companion<PaymentMethodAddBraintreePaypalRequest> {
    @JvmField
    val DEFAULT_NONCE: String = ""

    @JvmField
    val DEFAULT_BRAINTREE_DEVICE_DATA: String = ""

    @JvmStatic
    fun decode(byteArray: ByteArray): PaymentMethodAddBraintreePaypalRequest =
        protoUnmarshal(byteArray)

    /**
     * Starts from a message with every field at its default and applies the block to it.
     */
    fun with(block: Builder.() -> Unit): PaymentMethodAddBraintreePaypalRequest
        = PaymentMethodAddBraintreePaypalRequest().copy(block)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PaymentMethodAddBraintreePaypalRequest {
      var _nonce: String = DEFAULT_NONCE
      var _braintreeDeviceData: String = DEFAULT_BRAINTREE_DEVICE_DATA
      while (true) {
        // readTag returns 0 when input ends, and that is the only way out of the loop. The unknown
        // fields are collected only at that point, after everything has been read.
        when (protoUnmarshal.readTag()) {
          0 -> return PaymentMethodAddBraintreePaypalRequest.Builder().apply {
              nonce(_nonce)
              braintreeDeviceData(_braintreeDeviceData)
              unknownFields(protoUnmarshal.unknownFields())
          }.build()

          // If a field appears more than once, each later value replaces the earlier one, so the
          // last value wins.
          10 -> _nonce = protoUnmarshal.readString()
          18 -> _braintreeDeviceData = protoUnmarshal.readString()
          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }
}
