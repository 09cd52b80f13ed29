/*
 * Carries a SKU id, a collection id, a collection status and a price as a protobuf message and
 * converts it to and from wire bytes. Decoding loops over tags until it reads 0, fills matching
 * local variables and then passes them through Builder to build the result. Encoding and size
 * calculation both leave out any field equal to its DEFAULT_ constant, so a message with all
 * defaults and no unknown fields encodes to zero bytes. Outside code cannot assign the properties;
 * new values come from Builder through copy, with or newBuilder, and + merges two messages.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class AddToCollectionRequest : jp.co.panpanini.Message<AddToCollectionRequest>, java.io.Serializable {

  var skuId: String = ""
    private set
  var collectionId: Int = 0
    private set
  var status: CollectionItemStatus = CollectionItemStatus.fromValue(0)
    private set
  var price: Int = 0
    private set
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  companion object: jp.co.panpanini.Message.Companion<AddToCollectionRequest> {
    /**
     * These constants decide which fields marshalling writes, and Builder starts from them.
     */
    @JvmField var DEFAULT_SKU_ID = ""
    @JvmField val DEFAULT_COLLECTION_ID = 0
    @JvmField val DEFAULT_STATUS = CollectionItemStatus.fromValue(0)
    @JvmField val DEFAULT_PRICE = 0

      @JvmStatic fun decode(arr: ByteArray): AddToCollectionRequest {
        return protoUnmarshal(arr)
      }

      /**
       * Unmatched tags go to unknownField, and the collected unknown fields are attached when tag
       * 0 ends the loop. If a field repeats, the last value read wins.
       */
      override fun protoUnmarshal(protoUnmarshal: jp.co.panpanini.Unmarshaller): AddToCollectionRequest {
        var skuId = ""
        var collectionId = DEFAULT_COLLECTION_ID
        var status = CollectionItemStatus.fromValue(0)
        var price = DEFAULT_PRICE

        while(true) {
          when(protoUnmarshal.readTag()) {
            0 ->
              return Builder()
              .skuId(skuId)
              .collectionId(collectionId)
              .status(status)
              .price(price)
              .unknownFields(protoUnmarshal.unknownFields())
              .build()

            10 ->
              // sku_id = 1
              skuId = protoUnmarshal.readString()

            // 16 is (2 shl 3) or 0, a varint field; 24 and 32 are fields 3 and 4 with the same
            // wire type.
            16 ->
              // collection_id = 2
              collectionId = protoUnmarshal.readUInt32()

            24 ->
              // status = 3
              status = protoUnmarshal.readEnum(CollectionItemStatus.Companion)

            32 ->
              // price = 4
              price = protoUnmarshal.readUInt32()

              // unknown field
              else -> protoUnmarshal.unknownField()
          }
        }
      }

      /**
       * Builds from an empty message, so fields the block does not set keep their defaults.
       */
      fun with(block: Builder.() -> Unit): AddToCollectionRequest {
        return AddToCollectionRequest().copy(block)
      }
  }

  fun copy(block: Builder.() -> Unit): AddToCollectionRequest {
    return newBuilder().apply(block).build()
  }

  fun encode(): ByteArray = protoMarshal()

  override val protoSize: Int
    get() = protoSizeImpl()

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): AddToCollectionRequest =
    Companion.protoUnmarshal(protoUnmarshal)

  /**
   * Writes fields in field-number order, skipping any field equal to its default. For example, a
   * price of 0 writes nothing, while a price of 5 writes tag 32 followed by the varint 5.
   */
  fun AddToCollectionRequest.protoMarshalImpl(protoMarshal: jp.co.panpanini.Marshaller) {
    // sku_id = 1
    if(skuId != DEFAULT_SKU_ID) {
      protoMarshal
              .writeTag(10)
              .writeString(skuId)
    }

    // collection_id = 2
    if(collectionId != DEFAULT_COLLECTION_ID) {
      protoMarshal
              .writeTag(16)
              .writeUInt32(collectionId)
    }

    // status = 3
    if(status != DEFAULT_STATUS) {
      protoMarshal
              .writeTag(24)
              .writeEnum(status)
    }

    // price = 4
    if(price != DEFAULT_PRICE) {
      protoMarshal
              .writeTag(32)
              .writeUInt32(price)
    }

    if(!unknownFields.isEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  /**
   * The checks match protoMarshalImpl one for one, so the size agrees with the bytes written. Each
   * present field adds the varint length of its tag plus the length of its value.
   */
  fun AddToCollectionRequest.protoSizeImpl(): Int {
    var protoSize = 0
    // sku_id = 1
    if(skuId != DEFAULT_SKU_ID) {
      protoSize += jp.co.panpanini.Sizer.tagSize(1) + jp.co.panpanini.Sizer.stringSize(skuId)
    }

    // collection_id = 2
    if(collectionId != DEFAULT_COLLECTION_ID) {
      protoSize += jp.co.panpanini.Sizer.tagSize(2) + jp.co.panpanini.Sizer.uInt32Size(collectionId)
    }

    // status = 3
    if(status != DEFAULT_STATUS) {
      protoSize += jp.co.panpanini.Sizer.tagSize(3) + jp.co.panpanini.Sizer.enumSize(status)
    }

    // price = 4
    if(price != DEFAULT_PRICE) {
      protoSize += jp.co.panpanini.Sizer.tagSize(4) + jp.co.panpanini.Sizer.uInt32Size(price)
    }

    unknownFields.values.forEach { field -> protoSize += field.size() }
    return protoSize
  }

  // The copy is built from the other message; inside the block this message's fields are read through this@protoMergeImpl.
  fun AddToCollectionRequest.protoMergeImpl(m: AddToCollectionRequest?): AddToCollectionRequest {
    // The result is other's copy, so the SKU id, collection id, status and price all come from
    // other as they are. Only the unknown-field maps are joined, and other's entry wins when both
    // share a number. A null argument returns this.
    return m?.let { other ->
      other.copy {
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
      }
    } ?: this
  }

  override operator fun plus(other: AddToCollectionRequest?): AddToCollectionRequest {
    return protoMergeImpl(other)
  }

  override fun equals(other: Any?): Boolean =
    other is AddToCollectionRequest &&
    skuId == other.skuId &&
    collectionId == other.collectionId &&
    status == other.status &&
    price == other.price &&
    unknownFields == other.unknownFields

  /**
   * Combines the fields in the same order that equals compares them, multiplying by 31 at each
   * step, so equal messages give equal hashes.
   */
  override fun hashCode(): Int {
    var result = skuId.hashCode()
    result = 31 * result + collectionId.hashCode()
    result = 31 * result + status.hashCode()
    result = 31 * result + price.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  fun newBuilder(): Builder = Builder()
    .skuId(skuId)
    .collectionId(collectionId)
    .status(status)
    .price(price)
    .unknownFields(unknownFields)

  /**
   * The internal constructor means code outside the module gets a Builder only through with, copy
   * or newBuilder.
   */
  class Builder internal constructor() {
    var skuId = DEFAULT_SKU_ID
    var collectionId = DEFAULT_COLLECTION_ID
    var status = DEFAULT_STATUS
    var price = DEFAULT_PRICE
    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun build(): AddToCollectionRequest {
      val request = AddToCollectionRequest()
      request.skuId = skuId
      request.collectionId = collectionId
      request.status = status
      request.price = price
      request.unknownFields = unknownFields
      return request
    }

    // Each setter maps a null argument to the field's default, so build never receives null.
    fun skuId(skuId: String?) = apply { this.skuId = skuId ?: DEFAULT_SKU_ID }
    fun collectionId(collectionId: Int?) = apply { this.collectionId = collectionId ?: DEFAULT_COLLECTION_ID }
    fun status(status: CollectionItemStatus?) = apply { this.status = status ?: DEFAULT_STATUS }
    fun price(price: Int?) = apply { this.price = price ?: DEFAULT_PRICE }

    fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
  }
}
