/*
 * Defines a serializable protobuf message with a name string as field 1, a price int32 as field 2,
 * and any fields it did not recognize. Its setters are private, so every instance comes from
 * Builder: from scratch via with, from an existing message via copy or newBuilder, or from bytes
 * via decode, which reads tags in protoUnmarshal. Writing skips fields that hold their defaults,
 * and protoSizeImpl has to count exactly what protoMarshalImpl writes.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ReceiptOrderItem : Message<ReceiptOrderItem>, Serializable {
  var name: String = DEFAULT_NAME
    private set
  var price: Int = DEFAULT_PRICE
    private set
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  /**
   * Preloads a Builder with this message's values, lets block change some of them and builds a new
   * instance, leaving the receiver untouched.
   */
  fun copy(block: Builder.() -> Unit): ReceiptOrderItem = newBuilder().apply(block).build()

  fun encode(): ByteArray = protoMarshal()

  override fun equals(other: Any?): Boolean = other is ReceiptOrderItem
      && name == other.name
      && price == other.price
      && unknownFields == other.unknownFields

  /**
   * With name "", price 5 and no unknown fields: 0 * 31 + 5 = 5, then 5 * 31 + 0 = 155.
   */
  override fun hashCode(): Int = name.hashCode().times(31).plus(price.hashCode()).times(31).plus(unknownFields.hashCode())

  fun newBuilder(): Builder = Builder().name(name).price(price).unknownFields(unknownFields)

  /**
   * Tag 10 is field 1 with the length-delimited wire type ((1 shl 3) or 2), and tag 16 is field 2
   * as a varint ((2 shl 3) or 0). Default values are skipped, so an empty name with price 0 writes
   * no field bytes.
   */
  fun ReceiptOrderItem.protoMarshalImpl(protoMarshal: Marshaller) = with(protoMarshal) {
    if (name != DEFAULT_NAME) {
      writeTag(10).writeString(name)
    }
    if (price != DEFAULT_PRICE) {
      writeTag(16).writeInt32(price)
    }
    if (unknownFields.isNotEmpty()) {
      writeUnknownFields(unknownFields)
    }
  }

  /**
   * A null argument returns this. Otherwise the result takes message's name and price. Its unknown
   * fields are this map plus message's map, and message's entry wins on a shared key.
   */
  fun ReceiptOrderItem.protoMergeImpl(message: ReceiptOrderItem?): ReceiptOrderItem = message?.copy {
    unknownFields = this@protoMergeImpl.unknownFields + message.unknownFields
  } ?: this

  /**
   * Uses the same default checks as protoMarshalImpl, so the computed size matches the bytes
   * actually written.
   */
  fun ReceiptOrderItem.protoSizeImpl(): Int {
    var protoSize = 0
    if (name != DEFAULT_NAME) {
      protoSize += Sizer.tagSize(1) + Sizer.stringSize(name)
    }
    if (price != DEFAULT_PRICE) {
      protoSize += Sizer.tagSize(2) + Sizer.int32Size(price)
    }
    protoSize += unknownFields.entries.sumBy { it.value.size() }
    return protoSize
  }

  override val protoSize: Int
    get() = protoSizeImpl()

  override operator fun plus(other: ReceiptOrderItem?): ReceiptOrderItem = protoMergeImpl(other)

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ReceiptOrderItem = Companion.protoUnmarshal(protoUnmarshal)

  companion object : Message.Companion<ReceiptOrderItem> {
    const val DEFAULT_NAME: String = ""

    const val DEFAULT_PRICE: Int = 0

    @JvmStatic
    fun decode(arr: ByteArray): ReceiptOrderItem = protoUnmarshal(arr)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ReceiptOrderItem {
      var name: String = DEFAULT_NAME
      var price: Int = DEFAULT_PRICE
      while (true) {
        // Tag 0 ends the loop and builds from the values read so far. If a tag appears twice, the
        // later value overwrites the earlier one.
        when (protoUnmarshal.readTag()) {
          0 -> {
            return Builder()
                    .name(name)
                    .price(price)
                    .unknownFields(protoUnmarshal.unknownFields())
                    .build()
          }
          10 -> {
            name = protoUnmarshal.readString()
          }
          16 -> {
            price = protoUnmarshal.readInt32()
          }
          else -> {
            // Unrecognized tags go to unknownField(), and the finished message carries whatever
            // unknownFields() returns at tag 0.
            protoUnmarshal.unknownField()
          }
        }
      }
    }

    fun with(block: Builder.() -> Unit): ReceiptOrderItem = ReceiptOrderItem().copy(block)
  }

  class Builder {
    var name: String = DEFAULT_NAME

    var price: Int = DEFAULT_PRICE

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    /**
     * Can assign through the private setters only because Builder is nested inside the class.
     */
    fun build(): ReceiptOrderItem = ReceiptOrderItem().also {
      it.name = name
      it.price = price
      it.unknownFields = unknownFields
    }

    /**
     * Null falls back to the default, so name(null) gives an empty name instead of failing.
     */
    fun name(name: String?): Builder {
      this.name = name ?: DEFAULT_NAME
      return this
    }

    fun price(price: Int?): Builder {
      this.price = price ?: DEFAULT_PRICE
      return this
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
      this.unknownFields = unknownFields
      return this
    }
  }
}
