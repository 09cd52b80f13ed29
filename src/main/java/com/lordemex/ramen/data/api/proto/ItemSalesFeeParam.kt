/*
 * Holds one fee rule made of four numbers (a minimum and maximum price, a rate and a fixed fee)
 * and converts it to and from the protobuf wire format. From outside the class, instances cannot
 * be changed. Every change goes through a Builder, which copy seeds from the current values and
 * with seeds from defaults, and build returns a fresh object. Sizing and writing both skip any
 * field still at its zero default, so their tests must stay identical for the computed size to
 * match the written bytes. Decoding reads tags until tag 0 and keeps fields it does not recognise.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

@Suppress("DuplicatedCode")
class ItemSalesFeeParam : Message<ItemSalesFeeParam>, Serializable {
  
  var minPrice = DEFAULT_MIN_PRICE
    private set
  
  var maxPrice = DEFAULT_MAX_PRICE
    private set
  
  var rate = DEFAULT_RATE
    private set
  
  var fixedFee = DEFAULT_FIXED_FEE
    private set
  
  /**
   * Fields read from the wire whose tags this class does not handle, keyed by field number; they
   * are passed to writeUnknownFields when marshalling.
   */
  var unknownFields = mapOf<Int, UnknownField>()
    private set
  
  /**
   * Leaves this instance untouched, because the block edits a Builder pre-filled with the current
   * values; for example, copy { rate(0.1f) } keeps both prices and the fixed fee.
   */
  fun copy(block: Builder.() -> Unit): ItemSalesFeeParam = newBuilder().apply(block).build()
  
  fun newBuilder(): Builder = Builder().minPrice(minPrice).maxPrice(maxPrice).rate(rate).fixedFee(fixedFee).unknownFields(unknownFields)
  
  override val protoSize: Int
    get() = protoSizeImpl()
  
  override fun protoMarshal() = super<Message>.protoMarshal()
  
  fun encode() = protoMarshal()
  
  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)
  
  override operator fun plus(other: ItemSalesFeeParam?) = protoMergeImpl(other)
  
  override fun protoUnmarshal(inputStream: InputStream) = super<Message>.protoUnmarshal(inputStream)
  
  override fun protoUnmarshal(arr: ByteArray) = super<Message>.protoUnmarshal(arr)
  
  /**
   * Does not use this instance's values; it returns a new object decoded by the companion.
   */
  override fun protoUnmarshal(protoUnmarshal: Unmarshaller) = Companion.protoUnmarshal(protoUnmarshal)
  
  override fun equals(other: Any?) = other is ItemSalesFeeParam
      && minPrice == other.minPrice
      && maxPrice == other.maxPrice
      && rate == other.rate
      && fixedFee == other.fixedFee
      && unknownFields == other.unknownFields
  
  /**
   * Covers the same five values as equals, so equal messages get equal hashes.
   */
  override fun hashCode(): Int {
    var hash = minPrice.hashCode()
    hash = 31 * hash + maxPrice.hashCode()
    hash = 31 * hash + rate.hashCode()
    hash = 31 * hash + fixedFee.hashCode()
    hash = 31 * hash + unknownFields.hashCode()
    return hash
  }
  
  fun ItemSalesFeeParam.protoSizeImpl(): Int {
    var size = 0
    // A value equal to its default adds no bytes, matching protoMarshalImpl, which does not write
    // it; a decoder then misses the field and falls back to the same default.
    if (minPrice != DEFAULT_MIN_PRICE) {
      size += Sizer.tagSize(1) + Sizer.int32Size(minPrice)
    }
    if (maxPrice != DEFAULT_MAX_PRICE) {
      size += Sizer.tagSize(2) + Sizer.int32Size(maxPrice)
    }
    if (rate != DEFAULT_RATE) {
      size += Sizer.tagSize(3) + Sizer.floatSize(rate)
    }
    if (fixedFee != DEFAULT_FIXED_FEE) {
      size += Sizer.tagSize(4) + Sizer.int32Size(fixedFee)
    }
    size += unknownFields.values.sumBy(UnknownField::size)
    return size
  }
  
  fun ItemSalesFeeParam.protoMarshalImpl(protoMarshal: Marshaller) {
    if (minPrice != DEFAULT_MIN_PRICE) {
      // Each tag is field number times 8 plus wire type: 8 is field 1 as a varint, 16 is field 2,
      // 29 is field 3 (24) plus 5 for a fixed 32-bit float, and 32 is field 4.
      protoMarshal.writeTag(8).writeInt32(minPrice)
    }
    if (maxPrice != DEFAULT_MAX_PRICE) {
      protoMarshal.writeTag(16).writeInt32(maxPrice)
    }
    if (rate != DEFAULT_RATE) {
      protoMarshal.writeTag(29).writeFloat(rate)
    }
    if (fixedFee != DEFAULT_FIXED_FEE) {
      protoMarshal.writeTag(32).writeInt32(fixedFee)
    }
    if (!unknownFields.isEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }
  
  // The other message's fields win; unknown fields of both are combined.
  fun ItemSalesFeeParam.protoMergeImpl(other: ItemSalesFeeParam?): ItemSalesFeeParam {
    // Because copy starts from other, every known field comes from other even when its value is
    // zero. In the map sum, a key present in both keeps other's entry. A null other returns this
    // unchanged.
    return other?.copy {
      unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this
  }
  
  companion object : Message.Companion<ItemSalesFeeParam> {
    const val DEFAULT_MIN_PRICE = 0
    
    const val DEFAULT_MAX_PRICE = 0
    
    const val DEFAULT_RATE = 0.0f
    
    const val DEFAULT_FIXED_FEE = 0
    
    @JvmStatic
    fun decode(arr: ByteArray) = protoUnmarshal(arr)
    
    fun with(block: Builder.() -> Unit): ItemSalesFeeParam = ItemSalesFeeParam().copy(block)
    
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemSalesFeeParam {
      var __minPrice = DEFAULT_MIN_PRICE
      var __maxPrice = DEFAULT_MAX_PRICE
      var __rate = DEFAULT_RATE
      var __fixedFee = DEFAULT_FIXED_FEE
      while (true) {
        when (protoUnmarshal.readTag()) {
          // Tag 0 marks the end of input, and the loop ends only here; fields never seen keep
          // their defaults.
          0 -> return Builder()
              .minPrice(__minPrice)
              .maxPrice(__maxPrice)
              .rate(__rate)
              .fixedFee(__fixedFee)
              .unknownFields(protoUnmarshal.unknownFields())
              .build()
          // If a tag repeats, the later value overwrites the earlier one.
          8 -> __minPrice = protoUnmarshal.readInt32()
          16 -> __maxPrice = protoUnmarshal.readInt32()
          29 -> __rate = protoUnmarshal.readFloat()
          32 -> __fixedFee = protoUnmarshal.readInt32()
          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }
  
  class Builder {
    var minPrice = DEFAULT_MIN_PRICE
    
    var maxPrice = DEFAULT_MAX_PRICE
    
    var rate = DEFAULT_RATE
    
    var fixedFee = DEFAULT_FIXED_FEE
    
    var unknownFields = mapOf<Int, UnknownField>()
    
    /**
     * A null argument stores 0, the field's default, so it is later skipped when encoding.
     */
    fun minPrice(minPrice: Int?) = apply { this.minPrice = minPrice ?: 0 }
    
    fun maxPrice(maxPrice: Int?) = apply { this.maxPrice = maxPrice ?: 0 }
    
    fun rate(rate: Float?) = apply { this.rate = rate ?: 0.0f }
    
    fun fixedFee(fixedFee: Int?) = apply { this.fixedFee = fixedFee ?: 0 }
    
    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }
    
    /**
     * Each call creates a new instance, so Builder changes made afterwards do not alter messages
     * already built.
     */
    fun build() = ItemSalesFeeParam().also {
      it.minPrice = minPrice
      it.maxPrice = maxPrice
      it.rate = rate
      it.fixedFee = fixedFee
      it.unknownFields = unknownFields
    }
  }
}
