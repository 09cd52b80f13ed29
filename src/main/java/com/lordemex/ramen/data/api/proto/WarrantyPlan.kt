/*
 * Models a protobuf message for a warranty offer: a text message, a purchase URL, a nested
 * WarrantyVendor, an int64 purchase deadline, and any unknown fields kept from decoded input.
 * Properties have private setters, so a changed value is made through Builder, via copy,
 * newBuilder or the companion's with, and the original instance is left as it is. Encoding writes
 * only fields that differ from their defaults, and the size calculation makes the same checks.
 * Decoding reads tags until tag 0, then builds the result through Builder.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class WarrantyPlan : Message<WarrantyPlan>, Serializable {
  var message: String = ""
    private set
  var purchaseUrl: String = ""
    private set
  var vendor: WarrantyVendor = WarrantyVendor()
    private set
  var purchaseDeadline: Long = DEFAULT_PURCHASE_DEADLINE
    private set
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  constructor()

  /**
   * Seeds a builder with every current field, lets block edit it, and returns a new instance.
   */
  fun copy(block: (Builder) -> Unit): WarrantyPlan = newBuilder().also(block).build()

  fun encode(): ByteArray = protoMarshal()

  /**
   * Unknown fields take part in equality, so two plans that differ only in unknown data are not
   * equal.
   */
  override operator fun equals(other: Any?) = other is WarrantyPlan &&
          message == other.message &&
          purchaseUrl == other.purchaseUrl &&
          vendor == other.vendor &&
          purchaseDeadline == other.purchaseDeadline &&
          unknownFields == other.unknownFields

  override val protoSize: Int get() = protoSizeImpl(this)

  override fun hashCode(): Int {
    var result = message.hashCode()
    result = 31 * result + purchaseUrl.hashCode()
    result = 31 * result + vendor.hashCode()
    result = 31 * result + purchaseDeadline.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  fun newBuilder(): Builder = Builder().message(this.message)
      .purchaseUrl(this.purchaseUrl)
      .vendor(this.vendor)
      .purchaseDeadline(this.purchaseDeadline)
      .unknownFields(this.unknownFields)

  /**
   * Merging is delegated to protoMergeImpl, where a null other returns this plan.
   */
  override operator fun plus(other: WarrantyPlan?): WarrantyPlan = protoMergeImpl(this,
      other)

  override fun protoMarshal(marshaller: Marshaller) {
    protoMarshalImpl(this, marshaller)
  }

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): WarrantyPlan =
      WarrantyPlan.protoUnmarshal(protoUnmarshal)

  /**
   * Each tag is the field number shifted left three bits, OR-ed with the wire type. 10, 18 and 26
   * are fields 1 to 3, length-delimited, and 32 is field 4 as a varint. A plan with all default
   * values and no unknown fields writes nothing.
   */
  fun protoMarshalImpl(`value`: WarrantyPlan, protoMarshal: Marshaller) {
    if (`value`.message != DEFAULT_MESSAGE) {
      protoMarshal.writeTag(10).writeString(`value`.message)
    }
    if (`value`.purchaseUrl != DEFAULT_PURCHASE_URL) {
      protoMarshal.writeTag(18).writeString(`value`.purchaseUrl)
    }
    if (`value`.vendor != DEFAULT_VENDOR) {
      protoMarshal.writeTag(26).writeMessage(`value`.vendor)
    }
    if (`value`.purchaseDeadline != DEFAULT_PURCHASE_DEADLINE) {
      protoMarshal.writeTag(32).writeInt64(`value`.purchaseDeadline)
    }
    if (`value`.unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(`value`.unknownFields)
    }
  }

  // The merged result is built from a copy of [other]; falls back to [base] when [other] is null.
  fun protoMergeImpl(base: WarrantyPlan, other: WarrantyPlan?): WarrantyPlan = other?.let {
    // Scalar fields come from other as they stand, so base deadline 5 merged with other deadline 0
    // gives 0. Vendor is merged recursively. In the unknown-field map union, other's entry wins
    // when both maps share a key.
    other.copy {
      it.vendor = base.vendor + other.vendor ?: it.vendor
      it.unknownFields = base.unknownFields + other.unknownFields
    }
  } ?: base

  /**
   * Uses the same default checks as protoMarshalImpl, so the count matches the bytes written.
   * tagSize takes the field numbers 1 to 4, not the combined tags.
   */
  fun protoSizeImpl(`value`: WarrantyPlan): Int {
    var protoSize = 0
    if (`value`.message != DEFAULT_MESSAGE) {
      protoSize += Sizer.tagSize(1) + Sizer.stringSize(`value`.message)
    }
    if (`value`.purchaseUrl != DEFAULT_PURCHASE_URL) {
      protoSize += Sizer.tagSize(2) + Sizer.stringSize(`value`.purchaseUrl)
    }
    if (`value`.vendor != DEFAULT_VENDOR) {
      protoSize += Sizer.tagSize(3) + Sizer.messageSize(`value`.vendor)
    }
    if (`value`.purchaseDeadline != DEFAULT_PURCHASE_DEADLINE) {
      protoSize += Sizer.tagSize(4) + Sizer.int64Size(`value`.purchaseDeadline)
    }
    // Added without a check, because an empty map sums to 0.
    protoSize += `value`.unknownFields.values.sumBy {
      it.size()
    }
    return protoSize
  }

  /**
   * Every field starts at its companion default, so build() on a fresh builder yields an
   * all-default plan.
   */
  class Builder {
    private var _message: String = DEFAULT_MESSAGE

    private var _purchaseUrl: String = DEFAULT_PURCHASE_URL

    private var _vendor: WarrantyVendor = DEFAULT_VENDOR

    private var _purchaseDeadline: Long = DEFAULT_PURCHASE_DEADLINE

    private var _unknownFields: Map<Int, UnknownField> = emptyMap()

    fun build(): WarrantyPlan = WarrantyPlan().also {
      it.message = message
      it.purchaseUrl = purchaseUrl
      it.vendor = vendor
      it.purchaseDeadline = purchaseDeadline
      it.unknownFields = unknownFields
    }

    /**
     * The nullable setters turn null into the field's default rather than rejecting it.
     */
    fun message(message: String?): Builder = apply {
      this._message = message ?: DEFAULT_MESSAGE
    }

    fun purchaseUrl(purchaseUrl: String?): Builder = apply {
      this._purchaseUrl = purchaseUrl ?: DEFAULT_PURCHASE_URL
    }

    fun vendor(vendor: WarrantyVendor?): Builder = apply {
      this._vendor = vendor ?: DEFAULT_VENDOR
    }

    fun purchaseDeadline(purchaseDeadline: Long?): Builder = apply {
      this._purchaseDeadline = purchaseDeadline ?: DEFAULT_PURCHASE_DEADLINE
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
      this._unknownFields = unknownFields
    }

    var message: String
      get() = _message
      set(value) {
        _message = value
      }

    var purchaseUrl: String
      get() = _purchaseUrl
      set(value) {
        _purchaseUrl = value
      }

    var vendor: WarrantyVendor
      get() = _vendor
      set(value) {
        _vendor = value
      }

    var purchaseDeadline: Long
      get() = _purchaseDeadline
      set(value) {
        _purchaseDeadline = value
      }

    var unknownFields: Map<Int, UnknownField>
      get() = _unknownFields
      set(value) {
        _unknownFields = value
      }
  }

  companion object : Message.Companion<WarrantyPlan> {
    /**
     * Starts from an empty plan, so fields that block does not set keep their defaults.
     */
    fun with(block: (Builder) -> Unit): WarrantyPlan = WarrantyPlan().copy(block)

    @JvmStatic
    fun decode(arr: ByteArray): WarrantyPlan = protoUnmarshal(arr)

    /**
     * Local variables hold the last value seen for each field. A repeated tag replaces the earlier
     * value, and that includes the vendor message.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): WarrantyPlan {
      var message: String = DEFAULT_MESSAGE
      var purchaseUrl: String = DEFAULT_PURCHASE_URL
      var vendor: WarrantyVendor = WarrantyVendor()
      var purchaseDeadline: Long = DEFAULT_PURCHASE_DEADLINE
      while (true) {
        // Tag 0 ends the loop. The result is then built with whatever
        // protoUnmarshal.unknownFields() returns for tags that were not recognised.
        when (protoUnmarshal.readTag()) {
          0 -> return Builder().message(message)
              .purchaseUrl(purchaseUrl)
              .vendor(vendor)
              .purchaseDeadline(purchaseDeadline)
              .unknownFields(protoUnmarshal.unknownFields())
              .build()
          10 -> message = protoUnmarshal.readString()
          18 -> purchaseUrl = protoUnmarshal.readString()
          26 -> vendor = protoUnmarshal.readMessage(WarrantyVendor)
          32 -> purchaseDeadline = protoUnmarshal.readInt64()
          else -> protoUnmarshal.unknownField()
        }
      }
    }

    @JvmField
    val DEFAULT_MESSAGE: String = ""

    @JvmField
    val DEFAULT_PURCHASE_URL: String = ""

    @JvmField
    val DEFAULT_VENDOR: WarrantyVendor = WarrantyVendor()

    /**
     * Because the default is 0, a deadline of 0 is never written and decodes back as 0.
     */
    const val DEFAULT_PURCHASE_DEADLINE: Long = 0
  }
}
