/*
 * Wraps a single ShippingCost, stored as protobuf field 1, and converts it to and from the wire
 * format. A Builder fills the privately set fields, and copy and with start it from the current or
 * default values. Sizing and marshalling both skip the field while it equals
 * DEFAULT_SHIPPING_COST. The nested message is read through the ShippingCost companion, and
 * unknown fields are kept so they can be written out again.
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
class ItemShippingResponse : Message<ItemShippingResponse>, Serializable {
  
  /**
   * Never null, because the Builder replaces null with DEFAULT_SHIPPING_COST; a message built
   * without a cost holds an empty ShippingCost instead.
   */
  var shippingCost = ShippingCost()
    private set
  
  var unknownFields = mapOf<Int, UnknownField>()
    private set
  
  fun copy(block: Builder.() -> Unit): ItemShippingResponse = newBuilder().apply(block).build()
  
  fun newBuilder(): Builder = Builder().shippingCost(shippingCost).unknownFields(unknownFields)
  
  override val protoSize: Int
    get() = protoSizeImpl()
  
  override fun protoMarshal() = super<Message>.protoMarshal()
  
  fun encode() = protoMarshal()
  
  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)
  
  override operator fun plus(other: ItemShippingResponse?) = protoMergeImpl(other)
  
  override fun protoUnmarshal(inputStream: InputStream) = super<Message>.protoUnmarshal(inputStream)
  
  override fun protoUnmarshal(arr: ByteArray) = super<Message>.protoUnmarshal(arr)
  
  override fun protoUnmarshal(protoUnmarshal: Unmarshaller) = Companion.protoUnmarshal(protoUnmarshal)
  
  override fun equals(other: Any?) = other is ItemShippingResponse
      && shippingCost == other.shippingCost
      && unknownFields == other.unknownFields
  
  override fun hashCode(): Int {
    var hash = shippingCost.hashCode()
    hash = 31 * hash + unknownFields.hashCode()
    return hash
  }
  
  fun ItemShippingResponse.protoSizeImpl(): Int {
    var size = 0
    // If the cost equals the default instance, the field adds no bytes, which matches
    // protoMarshalImpl skipping it.
    if (shippingCost != DEFAULT_SHIPPING_COST) {
      size += Sizer.tagSize(1) + Sizer.messageSize(shippingCost)
    }
    size += unknownFields.values.sumBy(UnknownField::size)
    return size
  }
  
  fun ItemShippingResponse.protoMarshalImpl(protoMarshal: Marshaller) {
    if (shippingCost != DEFAULT_SHIPPING_COST) {
      // Tag 10 is field 1 (8) plus wire type 2, length-delimited, the form used for a nested
      // message.
      protoMarshal.writeTag(10).writeMessage(shippingCost)
    }
    if (!unknownFields.isEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }
  
  // The shipping cost is merged field by field; unknown fields of both are combined.
  fun ItemShippingResponse.protoMergeImpl(other: ItemShippingResponse?): ItemShippingResponse {
    return other?.copy {
      // This side's cost is never null, so the safe call always reaches plus, with other's cost as
      // the argument.
      shippingCost = this@protoMergeImpl.shippingCost?.plus(other.shippingCost) ?: shippingCost
      unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this
  }
  
  companion object : Message.Companion<ItemShippingResponse> {
    @JvmField
    val DEFAULT_SHIPPING_COST = ShippingCost()
    
    @JvmStatic
    fun decode(arr: ByteArray) = protoUnmarshal(arr)
    
    fun with(block: Builder.() -> Unit): ItemShippingResponse = ItemShippingResponse().copy(block)
    
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemShippingResponse {
      // Starts from an empty ShippingCost, so input without field 1 decodes to the same value the
      // Builder would use.
      var __shippingCost = ShippingCost()
      while (true) {
        when (protoUnmarshal.readTag()) {
          0 -> return Builder()
              .shippingCost(__shippingCost)
              .unknownFields(protoUnmarshal.unknownFields())
              .build()
          // A second field 1 replaces the first instead of being merged into it.
          10 -> __shippingCost = protoUnmarshal.readMessage(ShippingCost)
          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }
  
  class Builder {
    /**
     * Defaults to the shared DEFAULT_SHIPPING_COST instance, the same object that the size and
     * marshal checks compare against.
     */
    var shippingCost = DEFAULT_SHIPPING_COST
    
    var unknownFields = mapOf<Int, UnknownField>()
    
    fun shippingCost(shippingCost: ShippingCost?) = apply { this.shippingCost = shippingCost ?: ItemShippingResponse.DEFAULT_SHIPPING_COST }
    
    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }
    
    fun build() = ItemShippingResponse().also {
      it.shippingCost = shippingCost
      it.unknownFields = unknownFields
    }
  }
}
