/*
 * Holds a protobuf message with a boolean flag and a 64-bit expiry value, readable from outside
 * but only set through its Builder. copy and newBuilder seed a Builder with the current values and
 * build a new instance, so an existing instance is never changed. Encoding skips fields that equal
 * their defaults, and decoding keeps unrecognised tags as unknownFields so they are written back
 * out on re-encoding.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class GetSearchConditionsUnseenResponse :
    Message<GetSearchConditionsUnseenResponse>, Serializable {
  
  var hasUnseenItems: Boolean = DEFAULT_HAS_UNSEEN_ITEMS
    private set
  
  var expires: Long = DEFAULT_EXPIRES
    private set
  
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set
  
  fun copy(block: Builder.() -> Unit): GetSearchConditionsUnseenResponse {
    val builder = newBuilder()
    builder.block()
    return builder.build()
  }
  
  fun encode(): ByteArray = protoMarshal()
  
  override val protoSize: Int
    get() = protoSizeImpl()
  
  fun newBuilder(): Builder = Builder()
      .hasUnseenItems(hasUnseenItems)
      .expires(expires)
      .unknownFields(unknownFields)
  
  override operator fun plus(response: GetSearchConditionsUnseenResponse?):
      GetSearchConditionsUnseenResponse = protoMergeImpl(response)
  
  final override fun protoMarshal(marshaller: Marshaller) {
    protoMarshalImpl(marshaller)
  }
  
  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetSearchConditionsUnseenResponse =
      Companion.protoUnmarshal(protoUnmarshal)
  
  /**
   * Two instances are equal only when both fields and the captured unknown fields all match, which
   * keeps decode of encode equal to the original.
   */
  override fun equals(other: Any?): Boolean {
    if (other === null) {
      return false
    }
    if (other !is GetSearchConditionsUnseenResponse) return false
    return hasUnseenItems == other.hasUnseenItems &&
        expires == other.expires &&
        unknownFields == other.unknownFields
  }
  
  override fun hashCode(): Int {
    var result = hasUnseenItems.hashCode()
    result = 31 * result + expires.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }
  
  fun GetSearchConditionsUnseenResponse.protoMarshalImpl(protoMarshal: Marshaller) {
    if (hasUnseenItems != DEFAULT_HAS_UNSEEN_ITEMS) {
      // The tags follow the protobuf rule (field shl 3) or wireType: field 1 as a varint gives 8
      // and field 2 gives 16.
      protoMarshal.writeTag(8).writeBool(hasUnseenItems)
    }
    if (expires != DEFAULT_EXPIRES) {
      protoMarshal.writeTag(16).writeInt64(expires)
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }
  
  fun GetSearchConditionsUnseenResponse.protoSizeImpl(): Int {
    var protoSize = 0
    if (hasUnseenItems != DEFAULT_HAS_UNSEEN_ITEMS) {
      // tagSize takes the field number (1 and 2), not the encoded tag (8 and 16) written in
      // protoMarshalImpl.
      protoSize += Sizer.tagSize(1)
      protoSize += Sizer.boolSize(hasUnseenItems)
    }
    if (expires != DEFAULT_EXPIRES) {
      protoSize += Sizer.tagSize(2)
      protoSize += Sizer.int64Size(expires)
    }
    // Unknown fields are counted unconditionally, so an empty map adds 0.
    protoSize += unknownFields.map { it.value.size() }.sum()
    return protoSize
  }
  
  fun GetSearchConditionsUnseenResponse.protoMergeImpl(
      other: GetSearchConditionsUnseenResponse?): GetSearchConditionsUnseenResponse = other?.copy {
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields }
      ?: this
  
  class Builder {
    var hasUnseenItems: Boolean = DEFAULT_HAS_UNSEEN_ITEMS
    
    var expires: Long = DEFAULT_EXPIRES
    
    var unknownFields: Map<Int, UnknownField> = mapOf()
    
    /**
     * Passing null resets the field to its default rather than leaving the previous value.
     */
    fun hasUnseenItems(hasUnseenItems: Boolean?): Builder = apply {
      this.hasUnseenItems = hasUnseenItems ?: DEFAULT_HAS_UNSEEN_ITEMS
    }
    
    fun expires(expires: Long?): Builder = apply {
      this.expires = expires ?: DEFAULT_EXPIRES
    }
    
    fun unknownFields(unknownFields: Map<Int, UnknownField>) = also {
      this.unknownFields = unknownFields
    }
    
    fun build(): GetSearchConditionsUnseenResponse {
      // Each build makes a fresh instance, so changing the Builder afterwards does not affect
      // instances it already produced.
      val response = GetSearchConditionsUnseenResponse()
      response.hasUnseenItems = hasUnseenItems
      response.expires = expires
      response.unknownFields = unknownFields
      return response
    }
  }
  
  companion object: Message.Companion<GetSearchConditionsUnseenResponse> {
    const val DEFAULT_HAS_UNSEEN_ITEMS: Boolean = false
    
    const val DEFAULT_EXPIRES: Long = 0
    
    @JvmStatic
    fun decode(arr: ByteArray): GetSearchConditionsUnseenResponse = protoUnmarshal(arr)
    
    /**
     * Starts from an all-default instance, so only the fields the block sets differ from the
     * defaults.
     */
    fun with(block: Builder.() -> Unit): GetSearchConditionsUnseenResponse =
        GetSearchConditionsUnseenResponse().copy(block)
    
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetSearchConditionsUnseenResponse =
        Builder().apply {
      loop@ while (true) {
        // A tag of 0 marks the end of input. Unrecognised tags go to unknownField, and the
        // Unmarshaller hands them back in the unknownFields call after the loop.
        when (protoUnmarshal.readTag()) {
          0 -> break@loop
          8 -> hasUnseenItems = protoUnmarshal.readBool()
          16 -> expires = protoUnmarshal.readInt64()
          else -> protoUnmarshal.unknownField()
        }
      }
    }.apply {
      unknownFields(protoUnmarshal.unknownFields())
    }.build()
  }
}
