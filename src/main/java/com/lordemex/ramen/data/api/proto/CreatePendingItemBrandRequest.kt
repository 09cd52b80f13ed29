/*
 * Holds a request with one string field, a pending brand name, and converts it to and from
 * protobuf bytes with the panpanini marshalling classes. The nested Builder is the only way to set
 * values, and copy, with and the decoder all use it. An empty name is treated as absent: it is
 * neither written nor counted in the size, so protoMarshalImpl and protoSizeImpl must keep
 * matching conditions. Unrecognised tags survive a decode and are written out again by encode.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class CreatePendingItemBrandRequest : Message<CreatePendingItemBrandRequest>, Serializable {
  var pendingItemBrandName: String = ""
    private set
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  override val protoSize: Int
    get() = protoSizeImpl()

  fun copy(block: Builder.() -> Unit): CreatePendingItemBrandRequest =
      newBuilder().apply(block).build()

  fun newBuilder() =
      CreatePendingItemBrandRequest.Builder().pendingItemBrandName(pendingItemBrandName).unknownFields(unknownFields)

  override fun equals(other: Any?) =
      other is CreatePendingItemBrandRequest && pendingItemBrandName == other.pendingItemBrandName && unknownFields == other.unknownFields

  override fun hashCode(): Int {
    var result = pendingItemBrandName.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  fun encode(): ByteArray =
      protoMarshal()

  /**
   * Merging with null returns this; otherwise the name comes from request even if it is empty, and
   * the unknown fields are unioned with request's entries overriding this one's on shared keys.
   */
  override operator fun plus(request: CreatePendingItemBrandRequest?): CreatePendingItemBrandRequest =
      protoMergeImpl(request)

  override fun protoMarshal(marshaller: Marshaller) =
      protoMarshalImpl(marshaller)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CreatePendingItemBrandRequest =
      Companion.protoUnmarshal(protoUnmarshal)

  fun CreatePendingItemBrandRequest.protoMarshalImpl(protoMarshal: Marshaller) {
    if (pendingItemBrandName != CreatePendingItemBrandRequest.DEFAULT_PENDING_ITEM_BRAND_NAME) {
      // Tag 10 is field 1 with wire type 2, the length-delimited type protobuf uses for strings.
      protoMarshal.writeTag(10).writeString(pendingItemBrandName)
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  // Inside the block, unknownFields is the builder's, i.e. those of [other]
  fun CreatePendingItemBrandRequest.protoMergeImpl(other: CreatePendingItemBrandRequest?): CreatePendingItemBrandRequest =
      other?.copy { unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields } ?: this

  fun CreatePendingItemBrandRequest.protoSizeImpl(): Int {
    var protoSize = 0
    if (pendingItemBrandName != CreatePendingItemBrandRequest.DEFAULT_PENDING_ITEM_BRAND_NAME) {
      // Uses field number 1 here, while the marshaller writes the full tag 10.
      protoSize += Sizer.tagSize(1)
      protoSize += Sizer.stringSize(pendingItemBrandName)
    }
    unknownFields.forEach {
      protoSize += it.value.size()
    }
    return protoSize
  }

  companion object : Message.Companion<CreatePendingItemBrandRequest> {
    /**
     * Because it is declared var, reassigning it changes both the value that marshalling skips and
     * the name a new Builder starts with.
     */
    @JvmField
    var DEFAULT_PENDING_ITEM_BRAND_NAME: String = ""

    @JvmStatic
    fun decode(arr: ByteArray): CreatePendingItemBrandRequest =
        protoUnmarshal(arr)

    fun with(block: Builder.() -> Unit): CreatePendingItemBrandRequest =
        CreatePendingItemBrandRequest().copy(block)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CreatePendingItemBrandRequest {
      var pendingItemBrandName = ""
      while (true) {
        when (protoUnmarshal.readTag()) {
          // A repeated tag 10 overwrites the earlier value, so the last name read is kept.
          10 -> pendingItemBrandName = protoUnmarshal.readString()
          // readTag returns 0 at the end of input; the unknown tags passed on by the else branch
          // are attached here.
          0 -> return CreatePendingItemBrandRequest.Builder().pendingItemBrandName(pendingItemBrandName).unknownFields(protoUnmarshal.unknownFields()).build()
          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }

  class Builder {
    var pendingItemBrandName: String = CreatePendingItemBrandRequest.DEFAULT_PENDING_ITEM_BRAND_NAME
    var unknownFields: Map<Int, UnknownField> = emptyMap()

    /**
     * Null maps to the default name, so passing null clears a name that was already set.
     */
    fun pendingItemBrandName(pendingItemBrandName: String?) =
        this.apply {
          this.pendingItemBrandName = pendingItemBrandName ?: CreatePendingItemBrandRequest.DEFAULT_PENDING_ITEM_BRAND_NAME
        }

    fun unknownFields(unknownFields: Map<Int, UnknownField>) =
        this.apply {
          this.unknownFields = unknownFields
        }

    fun build() =
        CreatePendingItemBrandRequest().also {
          it.pendingItemBrandName = pendingItemBrandName
          it.unknownFields = unknownFields
        }
  }
}
