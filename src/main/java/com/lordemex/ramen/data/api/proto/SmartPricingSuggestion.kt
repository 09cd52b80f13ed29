/*
 * Carries one 32-bit recommended floor price as a protobuf-style message. Builder stages values,
 * and copy produces new instances because the setters are private. Encoding writes field 1 only
 * when the price is not 0, protoSize counts the same bytes, and the companion's protoUnmarshal
 * loops over tags until it reads 0. Unrecognized fields are kept in unknownFields and written back
 * as they are.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class SmartPricingSuggestion :
    Message<SmartPricingSuggestion>,
    Serializable {
  
  class Builder {
    
    var recommendedFloorPrice: Int = DEFAULT_RECOMMENDED_FLOOR_PRICE
  
    
    var unknownFields: Map<Int, UnknownField> = emptyMap()
  
    
    
    /**
     * A null argument stores 0, the same value an absent field decodes to, so after build a null
     * cannot be told apart from zero.
     */
    fun recommendedFloorPrice(recommendedFloorPrice: Int?): Builder = apply {
      this.recommendedFloorPrice = recommendedFloorPrice ?: DEFAULT_RECOMMENDED_FLOOR_PRICE
    }
    
    
    
    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
      this.unknownFields = unknownFields
    }
    
    
    fun build(): SmartPricingSuggestion = SmartPricingSuggestion().also { message ->
      message.recommendedFloorPrice = this.recommendedFloorPrice
      message.unknownFields = this.unknownFields
    }
    
  }

  
  var recommendedFloorPrice: Int = 0
     private set
    
  var unknownFields: Map<Int, UnknownField> = emptyMap()
     private set
    

  fun newBuilder(): Builder {
    return Builder().apply {
      recommendedFloorPrice(this@SmartPricingSuggestion.recommendedFloorPrice)
      unknownFields(this@SmartPricingSuggestion.unknownFields)
    }
    
  }

  /**
   * The block edits a Builder prefilled from this instance, and the receiver is not changed.
   */
  fun copy(block: (Builder) -> Unit): SmartPricingSuggestion {
    return newBuilder().apply(block).build()
  }

  override fun equals(other: Any?): Boolean {
    return when (other) {
      is SmartPricingSuggestion -> {
        this.recommendedFloorPrice == other.recommendedFloorPrice && this.unknownFields == other.unknownFields
      }
      else -> false
    }
  }

  /**
   * Combines the same two fields that equals compares, using factor 31.
   */
  override fun hashCode(): Int {
    return recommendedFloorPrice.hashCode().let {
      31 * it + unknownFields.hashCode()
    }
  }

  override fun protoMarshal(marshaller: Marshaller) {
    protoMarshalImpl(marshaller)
    }

  override fun protoMarshal(): ByteArray {
    return super.protoMarshal()
    }

  
  
  fun encode(): ByteArray {
    return this.protoMarshal()
  }
  
  

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SmartPricingSuggestion {
      return Companion.protoUnmarshal(protoUnmarshal)
  }

  override fun protoUnmarshal(inputStream: InputStream): SmartPricingSuggestion {
      return super.protoUnmarshal(inputStream)
  }

  override fun protoUnmarshal(arr: ByteArray): SmartPricingSuggestion {
      return super.protoUnmarshal(arr)
  }

  override val protoSize: Int
    get() = protoSizeImpl()

  override operator fun plus(other: SmartPricingSuggestion?): SmartPricingSuggestion = protoMergeImpl(other)

  fun SmartPricingSuggestion.protoMarshalImpl(protoMarshal: Marshaller) {
    // A price of 0 is skipped, so such an instance with no unknown fields encodes to no bytes. Tag
    // 8 is field 1 as a varint.
    if (this.recommendedFloorPrice != DEFAULT_RECOMMENDED_FLOOR_PRICE) {
      protoMarshal.writeTag(8).writeInt32(this.recommendedFloorPrice)
    }
    if (this.unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(this.unknownFields)
    }
  }

  /**
   * For a price of 300 this adds the tag size for field number 1 plus whatever int32Size reports
   * for 300, matching what protoMarshalImpl writes.
   */
  fun SmartPricingSuggestion.protoSizeImpl(): Int {
    var protoSize = 0
    if (this.recommendedFloorPrice != DEFAULT_RECOMMENDED_FLOOR_PRICE) {
      protoSize += Sizer.tagSize(1)
      protoSize += Sizer.int32Size(this.recommendedFloorPrice)
    }
    this.unknownFields.values.forEach {
      protoSize += it.size()
    }
    return protoSize
  }

  /**
   * The result takes other's price outright, even when other's is 0 and this one's is not. Only
   * unknown fields combine, with other's entry winning at a shared number. A null other returns
   * this.
   */
  fun SmartPricingSuggestion.protoMergeImpl(other: SmartPricingSuggestion?): SmartPricingSuggestion {
    if (other == null) {
      return this
    }
    return other.copy {
    
      it.unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    }
  }

  companion object : Message.Companion<SmartPricingSuggestion> {
    @JvmField
    val DEFAULT_RECOMMENDED_FLOOR_PRICE: Int = 0
  

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SmartPricingSuggestion {
      var recommendedFloorPrice: Int = 0
      

      while (true) {
        // Each tag 8 overwrites the price read so far, so the last occurrence wins. Tag 0 builds
        // the result with the collected unknown fields.
        when (protoUnmarshal.readTag()) {
          0 -> return Builder()
            .recommendedFloorPrice(recommendedFloorPrice)
            .unknownFields(protoUnmarshal.unknownFields())
            .build()
          8 ->
            recommendedFloorPrice = protoUnmarshal.readInt32()
          else -> protoUnmarshal.unknownField()
        }
      }
    }

    /**
     * A block that sets nothing yields a price of 0.
     */
    fun with(block: (Builder) -> Unit): SmartPricingSuggestion {
      return SmartPricingSuggestion().copy(block)
    }

    
    @JvmStatic
    fun decode(arr: ByteArray): SmartPricingSuggestion {
      return protoUnmarshal(arr)
    }
    
  }

}
