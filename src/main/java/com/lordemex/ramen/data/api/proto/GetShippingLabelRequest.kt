/*
 * Holds a request message with five scalar fields plus any unrecognised fields read from the wire.
 * Outside code cannot change it: new values come from Builder, reached through newBuilder, copy or
 * the companion's with. The companion's protoUnmarshal fills locals tag by tag and builds once
 * input ends. protoSizeImpl and protoMarshalImpl test each field against the same defaults, so
 * default values are never written and the computed size matches the bytes written.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class GetShippingLabelRequest : Message<GetShippingLabelRequest>, Serializable {
  /**
   * Setters are private, so a message changes only by building a new one; Builder can assign these
   * because it is nested in this class.
   */
  var transactionEvidenceId: Int = 0
    private set
  var token: String = ""
    private set
  var shippingClassId: Int = 0
    private set
  var qrCode: Boolean = false
    private set
  var orderId: String = ""
    private set
  /**
   * Holds fields whose tags protoUnmarshal did not recognise, so they are written back out by
   * protoMarshalImpl and survive a decode-encode round trip.
   */
  var unknownFields: Map<Int, UnknownField> = mapOf()
    private set

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller) : GetShippingLabelRequest{
    return Companion.protoUnmarshal(protoUnmarshal)
  }

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override val protoSize
    get() = protoSizeImpl()

  /**
   * Merging with null returns this message unchanged.
   */
  override operator fun plus(other : GetShippingLabelRequest?) = protoMergeImpl(other)

  /**
   * The builder starts from this message's current values, so the block only needs to set what
   * differs; the receiver itself is not modified.
   */
  fun copy(block: Builder.() -> Unit) : GetShippingLabelRequest{
    val builder = newBuilder()
    builder.block()
    return builder.build()
  }

  /**
   * Carries unknownFields too, so copies keep unrecognised data.
   */
  fun newBuilder() = Builder()
      .transactionEvidenceId(transactionEvidenceId)
      .token(token)
      .shippingClassId(shippingClassId)
      .qrCode(qrCode)
      .orderId(orderId)
      .unknownFields(unknownFields)
  fun encode(): ByteArray{
    return protoMarshal()
  }
  /**
   *
   * Builder class for [GetShippingLabelRequest].
   */
  class Builder{
    /**
     * Builder fields start at the companion defaults, so build() with nothing set equals a freshly
     * decoded empty message.
     */
    var transactionEvidenceId = DEFAULT_TRANSACTION_EVIDENCE_ID
    var token = DEFAULT_TOKEN
    var shippingClassId = DEFAULT_SHIPPING_CLASS_ID
    var qrCode = DEFAULT_QR_CODE
    var orderId = DEFAULT_ORDER_ID
    var unknownFields : Map<Int, UnknownField> = mapOf()
    fun build(): GetShippingLabelRequest {
      val request = GetShippingLabelRequest()
      request.transactionEvidenceId = transactionEvidenceId
      request.token = token
      request.shippingClassId = shippingClassId
      request.qrCode = qrCode
      request.orderId = orderId
      request.unknownFields = unknownFields
      return request
    }
    /**
     * A null argument resets the field to its default, e.g. transactionEvidenceId(null) stores 0
     * rather than leaving the previous value.
     */
    fun transactionEvidenceId(transactionEvidenceId: Int?) = apply {
      this.transactionEvidenceId = transactionEvidenceId ?: DEFAULT_TRANSACTION_EVIDENCE_ID
    }
    fun token(token: String?) = apply {
      this.token = token ?: DEFAULT_TOKEN
    }
    fun shippingClassId(shippingClassId: Int?) = apply {
      this.shippingClassId = shippingClassId ?: DEFAULT_SHIPPING_CLASS_ID
    }
    fun qrCode(qrCode: Boolean?) = apply {
      this.qrCode = qrCode ?: DEFAULT_QR_CODE
    }
    fun orderId(orderId: String?) = apply {
      this.orderId = orderId ?: DEFAULT_ORDER_ID
    }
    fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
      this.unknownFields = unknownFields
    }
  }
  /**
   * Unknown fields take part, so two messages with identical known values but different
   * unrecognised data are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other !is GetShippingLabelRequest) return false
    if (transactionEvidenceId != other.transactionEvidenceId) return false
    if (token != other.token) return false
    if (shippingClassId != other.shippingClassId) return false
    if (qrCode != other.qrCode) return false
    if (orderId != other.orderId) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Combines the same six fields that equals compares, keeping equal messages' hashes equal.
   */
  override fun hashCode() : Int {
    var result = transactionEvidenceId.hashCode()
    result = result * 31 + token.hashCode()
    result = result * 31 + shippingClassId.hashCode()
    result = result * 31 + qrCode.hashCode()
    result = result * 31 + orderId.hashCode()
    result = result * 31 + unknownFields.hashCode()
    return result
  }

  /**
   * Counts a tag plus an encoded value only for fields that protoMarshalImpl would write; a
   * message with every field at its default and no unknown fields has size 0.
   */
  fun GetShippingLabelRequest.protoSizeImpl(): Int{
    var protoSize = 0
    if (transactionEvidenceId != DEFAULT_TRANSACTION_EVIDENCE_ID) {
      protoSize += Sizer.tagSize(1) + Sizer.int32Size(transactionEvidenceId)
    }
    if (token != DEFAULT_TOKEN) {
      protoSize += Sizer.tagSize(2) + Sizer.stringSize(token)
    }
    if (shippingClassId != DEFAULT_SHIPPING_CLASS_ID) {
      protoSize += Sizer.tagSize(3) + Sizer.int32Size(shippingClassId)
    }
    if (qrCode != DEFAULT_QR_CODE) {
      protoSize += Sizer.tagSize(4) + Sizer.boolSize(qrCode)
    }
    if (orderId != DEFAULT_ORDER_ID) {
      protoSize += Sizer.tagSize(5) + Sizer.stringSize(orderId)
    }
    // Each unknown field reports its own full size.
    for (entry in unknownFields) {
      protoSize += entry.value.size()
    }
    return protoSize
  }

  // The other message's fields win; without another message this one is returned as is.
  fun GetShippingLabelRequest.protoMergeImpl(other: GetShippingLabelRequest?): GetShippingLabelRequest {
    // Every known field comes from other, even one left at its default while this message's value
    // is set. Unknown-field maps are joined, with other's entry replacing this one's when keys
    // collide.
    return other?.copy {
      unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this
  }

  /**
   * Tags follow the protobuf formula field number shifted left by 3, ORed with wire type: 8 is
   * field 1 varint, 18 is field 2 length-delimited, 24, 32 and 42 are fields 3, 4 and 5.
   */
  fun GetShippingLabelRequest.protoMarshalImpl(protoMarshal: Marshaller) {
    if (transactionEvidenceId != DEFAULT_TRANSACTION_EVIDENCE_ID) {
      protoMarshal.writeTag(8).writeInt32(transactionEvidenceId)
    }
    if (token != DEFAULT_TOKEN) {
      protoMarshal.writeTag(18).writeString(token)
    }
    if (shippingClassId != DEFAULT_SHIPPING_CLASS_ID) {
      protoMarshal.writeTag(24).writeInt32(shippingClassId)
    }
    if (qrCode != DEFAULT_QR_CODE) {
      protoMarshal.writeTag(32).writeBool(qrCode)
    }
    if (orderId != DEFAULT_ORDER_ID) {
      protoMarshal.writeTag(42).writeString(orderId)
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  companion object : Message.Companion<GetShippingLabelRequest> {
    /**
     * These defaults set both a builder's starting values and the values that sizing and
     * marshalling skip.
     */
    const val DEFAULT_TRANSACTION_EVIDENCE_ID = 0
    @JvmField
    var DEFAULT_TOKEN: String = ""
    const val DEFAULT_SHIPPING_CLASS_ID = 0
    const val DEFAULT_QR_CODE = false
    @JvmField
    var DEFAULT_ORDER_ID: String = ""
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller) : GetShippingLabelRequest{
      var transactionEvidenceId  = DEFAULT_TRANSACTION_EVIDENCE_ID
      var token  = ""
      var shippingClassId  = DEFAULT_SHIPPING_CLASS_ID
      var qrCode  = DEFAULT_QR_CODE
      var orderId  = ""
      // A repeated tag overwrites the earlier value, so the last occurrence wins; a tag of 0 ends
      // the loop and builds the message.
      while(true){
        when(protoUnmarshal.readTag()){
          0 -> return Builder()
              .transactionEvidenceId(transactionEvidenceId)
              .token(token)
              .shippingClassId(shippingClassId)
              .qrCode(qrCode)
              .orderId(orderId)
              .unknownFields(protoUnmarshal.unknownFields())
              .build()
          8 -> transactionEvidenceId = protoUnmarshal.readInt32()
          18 -> token = protoUnmarshal.readString()
          24 -> shippingClassId = protoUnmarshal.readInt32()
          32 -> qrCode = protoUnmarshal.readBool()
          42 -> orderId = protoUnmarshal.readString()
          else -> protoUnmarshal.unknownField()
        }
      }
    }
    /**
     * Starts from an all-default message, so fields the block leaves alone keep their defaults.
     */
    fun with(block: Builder.() -> Unit) : GetShippingLabelRequest{
      return GetShippingLabelRequest().copy(block)
    }
    @JvmStatic
    fun decode(arr: ByteArray) : GetShippingLabelRequest{
      return protoUnmarshal(arr)
    }
  }

}
