/*
 * Holds a protobuf request that carries an item to update and its fee settings, with values that
 * only the Builder sets. Decoding reads tagged fields in a loop into local variables, then builds
 * the result through the Builder. Encoding and size calculation run the same checks and skip every
 * field that still equals its default. copy, with and merging all go through a Builder and return
 * a new instance rather than changing the receiver.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

/**
 * The setters are private, so values are assigned only in Builder.build; every other change makes
 * a new instance.
 */
class UpdateItemRequest : Message<UpdateItemRequest>, Serializable {
  var item: SellItem = SellItem()
    private set
  var salesFee: Int = 0
    private set
  var ignoreWarning: Boolean = false
    private set
  var fees: Int = 0
    private set
  var feePayload: String = ""
    private set
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  class Builder {
    var item: SellItem = DEFAULT_ITEM
    var salesFee: Int = DEFAULT_SALES_FEE
    var ignoreWarning: Boolean = DEFAULT_IGNORE_WARNING
    var fees: Int = DEFAULT_FEES
    var feePayload: String = DEFAULT_FEE_PAYLOAD
    var unknownFields: Map<Int, UnknownField> = mapOf()

    fun build(): UpdateItemRequest {
      val request = UpdateItemRequest()
      request.item = item
      request.salesFee = salesFee
      request.ignoreWarning = ignoreWarning
      request.fees = fees
      request.feePayload = feePayload
      request.unknownFields = unknownFields
      return request
    }

    /**
     * A null argument falls back to the default, so feePayload(null) stores "".
     */
    fun feePayload(value: String?) = apply { this.feePayload = value ?: DEFAULT_FEE_PAYLOAD }

    fun fees(value: Int?) = apply { this.fees = value ?: DEFAULT_FEES }

    fun ignoreWarning(value: Boolean?) = apply { this.ignoreWarning = value ?: DEFAULT_IGNORE_WARNING }

    fun item(value: SellItem?) = apply { this.item = value ?: DEFAULT_ITEM }

    fun salesFee(value: Int?) = apply { this.salesFee = value ?: DEFAULT_SALES_FEE }

    fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

  }

  companion object : Message.Companion<UpdateItemRequest> {
    @JvmStatic
    fun decode(arr: ByteArray): UpdateItemRequest = protoUnmarshal(arr)

    @JvmField
    var DEFAULT_FEE_PAYLOAD: String = ""

    const val DEFAULT_FEES: Int = 0

    const val DEFAULT_IGNORE_WARNING: Boolean = false

    @JvmField
    val DEFAULT_ITEM: SellItem = SellItem()

    const val DEFAULT_SALES_FEE: Int = 0

    /**
     * Starts from a fresh all-default request, so the block sees default values, not the values of
     * an existing request.
     */
    fun with(block: Builder.() -> Unit): UpdateItemRequest = UpdateItemRequest().copy(block)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UpdateItemRequest {
      var item: SellItem = SellItem()
      var salesFee: Int = DEFAULT_SALES_FEE
      var fees: Int = DEFAULT_FEES
      var ignoreWarning: Boolean = DEFAULT_IGNORE_WARNING
      var feePayload: String = ""
      while (true) {
        // Each tag is the field number shifted left by three, OR'd with the wire type, so 42 is 5
        // << 3 | 2 (field 5, length-delimited) and 16 is 2 << 3 | 0 (field 2, varint); 0 means the
        // input has ended.
        when (protoUnmarshal.readTag()) {
          // Tags that no branch matches go to unknownField, and the result attaches what the
          // unmarshaller collected through unknownFields().
          0 -> return Builder().item(item).salesFee(salesFee).ignoreWarning(ignoreWarning).fees(fees)
              .feePayload(feePayload).unknownFields(protoUnmarshal.unknownFields()).build()
          10 -> item = protoUnmarshal.readMessage(SellItem)
          16 -> salesFee = protoUnmarshal.readInt32()
          24 -> ignoreWarning = protoUnmarshal.readBool()
          32 -> fees = protoUnmarshal.readInt32()
          42 -> feePayload = protoUnmarshal.readString()
          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }

  /**
   * newBuilder preloads every current value, so the block changes only what it sets, and the
   * receiver is left as it was.
   */
  fun copy(block: Builder.() -> Unit): UpdateItemRequest = newBuilder().apply(block).build()

  fun encode(): ByteArray = protoMarshal()

  /**
   * Compares the same six properties that hashCode mixes, unknown fields included, so equal
   * requests hash alike.
   */
  override fun equals(other: Any?): Boolean = other is UpdateItemRequest
      && item == other.item
      && salesFee == other.salesFee
      && ignoreWarning == other.ignoreWarning
      && fees == other.fees
      && feePayload == other.feePayload
      && unknownFields == other.unknownFields

  override fun hashCode(): Int {
    var result = item.hashCode()
    result = 31 * result + salesFee.hashCode()
    result = 31 * result + ignoreWarning.hashCode()
    result = 31 * result + fees.hashCode()
    result = 31 * result + feePayload.hashCode()
    return 31 * result + unknownFields.hashCode()
  }

  fun newBuilder(): Builder = Builder().item(item).salesFee(salesFee).ignoreWarning(ignoreWarning).fees(fees)
      .feePayload(feePayload).unknownFields(unknownFields)

  override operator fun plus(other: UpdateItemRequest?): UpdateItemRequest = protoMergeImpl(other)

  override fun protoMarshal(marshaller: Marshaller) {
    protoMarshalImpl(marshaller)
  }

  override val protoSize: Int
    get() = protoSizeImpl()

  /**
   * Ignores the receiver's values and builds a new request from the unmarshaller alone.
   */
  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UpdateItemRequest = Companion.protoUnmarshal(protoUnmarshal)

  /**
   * A null other returns this unchanged. Otherwise the scalar fields come from other, because copy
   * starts from other's values.
   */
  fun UpdateItemRequest.protoMergeImpl(other: UpdateItemRequest?): UpdateItemRequest = other?.copy {
    // Combines the two items with SellItem's plus, with this request's item on the left.
    this.item = this@protoMergeImpl.item?.plus(other.item) ?: this.item
    // Map plus keeps both key sets, and where a key appears in both, other's entry wins.
    this.unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
  } ?: this

  fun UpdateItemRequest.protoMarshalImpl(protoMarshal: Marshaller) {
    // Fields equal to their defaults are not written, so an all-default request with no unknown
    // fields encodes to zero bytes.
    if (item != DEFAULT_ITEM) {
      protoMarshal.writeTag(10).writeMessage(item)
    }
    if (salesFee != DEFAULT_SALES_FEE) {
      protoMarshal.writeTag(16).writeInt32(salesFee)
    }
    if (ignoreWarning != DEFAULT_IGNORE_WARNING) {
      protoMarshal.writeTag(24).writeBool(ignoreWarning)
    }
    if (fees != DEFAULT_FEES) {
      protoMarshal.writeTag(32).writeInt32(fees)
    }
    if (feePayload != DEFAULT_FEE_PAYLOAD) {
      protoMarshal.writeTag(42).writeString(feePayload)
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  fun UpdateItemRequest.protoSizeImpl(): Int {
    var size = 0
    if (item != DEFAULT_ITEM) {
      // Sizer takes the field number (1 here), while protoMarshalImpl writes the full tag 10 for
      // the same field. Each branch must match its counterpart there, or protoSize will disagree
      // with the encoded length.
      size += Sizer.tagSize(1) + Sizer.messageSize(item)
    }
    if (salesFee != DEFAULT_SALES_FEE) {
      size += Sizer.tagSize(2) + Sizer.int32Size(salesFee)
    }
    if (ignoreWarning != DEFAULT_IGNORE_WARNING) {
      size += Sizer.tagSize(3) + Sizer.boolSize(ignoreWarning)
    }
    if (fees != DEFAULT_FEES) {
      size += Sizer.tagSize(4) + Sizer.int32Size(fees)
    }
    if (feePayload != DEFAULT_FEE_PAYLOAD) {
      size += Sizer.tagSize(5) + Sizer.stringSize(feePayload)
    }
    if (unknownFields.isNotEmpty()) {
      // Adds each unknown field's own size() to the total.
      size += unknownFields.values.sumBy { it.size() }
    }
    return size
  }
}
