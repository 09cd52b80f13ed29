/*
 * Holds a brand record as a protobuf message with an integer id, a string name and any fields the
 * decoder did not recognise. Values are assigned only through Builder, which with, copy,
 * newBuilder and the companion's protoUnmarshal all use. Encoding writes only fields that differ
 * from their defaults, and protoSizeImpl applies the same checks so the counted size matches what
 * protoMarshalImpl writes.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/** Represents brand object */
class PendingItemBrand : Message<PendingItemBrand>, Serializable {
  /**
   * The setters are private, so after construction only Builder.build assigns these properties.
   */
  var id: Int = 0
    private set

  var name: String = ""
    private set

  /**
   * Holds the fields protoUnmarshal could not match to id or name, so that protoMarshalImpl writes
   * them back out on encode.
   */
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override operator fun plus(other: PendingItemBrand?): PendingItemBrand = protoMergeImpl(other)

  override val protoSize: Int
    get() = protoSizeImpl()

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PendingItemBrand =
      Companion.protoUnmarshal(protoUnmarshal)

  fun encode(): ByteArray = protoMarshal()

  /**
   * The Builder starts with this message's values, so the block changes only what it sets and this
   * instance stays as it was.
   */
  fun copy(block: Builder.() -> Unit): PendingItemBrand = newBuilder().apply(block).build()

  fun newBuilder(): Builder = Builder().id(this.id).name(this.name).unknownFields(this.unknownFields)

  override fun equals(other: Any?): Boolean = other is PendingItemBrand && this.id == other.id &&
      this.name == other.name &&
      this.unknownFields == other.unknownFields

  /**
   * Combines the same three properties that equals compares, so equal messages give equal hash
   * codes.
   */
  override fun hashCode(): Int {
    var result = this.id.hashCode()
    result = 31 * result + this.name.hashCode()
    result = 31 * result + this.unknownFields.hashCode()
    return result
  }

  /**
   * Tag 8 is field 1 as a varint and tag 18 is field 2 as a length-delimited string. Default
   * values are skipped, so id 0 with an empty name encodes to nothing beyond any unknown fields.
   */
  fun PendingItemBrand.protoMarshalImpl(protoMarshal: Marshaller) {
    if (this.id != DEFAULT_ID) protoMarshal.writeTag(8).writeInt32(this.id)
    if (this.name != DEFAULT_NAME) protoMarshal.writeTag(18).writeString(this.name)

    if (this.unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(this.unknownFields)
  }

  /**
   * A null other returns this unchanged. Otherwise id and name come from other, and the two
   * unknown-field maps are joined, with other's entry winning on an equal key.
   */
  fun PendingItemBrand.protoMergeImpl(other: PendingItemBrand?): PendingItemBrand =
      other?.copy {
    unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
  } ?: this

  /**
   * Uses the same default checks as protoMarshalImpl: for example, id 0 and an empty name add
   * nothing, so the size is just the unknown fields.
   */
  fun PendingItemBrand.protoSizeImpl(): Int {
    var sum = 0
    if (this.id != DEFAULT_ID) {
      sum += Sizer.tagSize(1) + Sizer.int32Size(this.id)
    }

    if (this.name != DEFAULT_NAME) {
      sum += Sizer.tagSize(2) + Sizer.stringSize(this.name)
    }

    sum += this.unknownFields.values.sumBy { it.size() }

    return sum
  }

  companion object : Message.Companion<PendingItemBrand> {
    @JvmField
    val DEFAULT_ID: Int = 0

    @JvmField
    val DEFAULT_NAME: String = ""

    @JvmStatic
    fun decode(arr: ByteArray): PendingItemBrand = protoUnmarshal(arr)

    fun with(block: Builder.() -> Unit): PendingItemBrand = PendingItemBrand().copy(block)

    /**
     * A tag of 0 from readTag ends the loop and builds the message. A repeated tag overwrites the
     * earlier value, so the last one wins. Any tag other than 8 or 18 goes to unknownField and is
     * later collected by unknownFields().
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PendingItemBrand {
      var id: Int = DEFAULT_ID
      var name: String = DEFAULT_NAME

      while (true) {
        when (protoUnmarshal.readTag()) {
          0 -> return Builder().id(id).name(name)
              .unknownFields(protoUnmarshal.unknownFields()).build()
          8 -> id = protoUnmarshal.readInt32()
          18 -> name = protoUnmarshal.readString()
          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }

  class Builder {
    var id: Int = DEFAULT_ID

    var name: String = DEFAULT_NAME

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    /**
     * A null argument resets the field to its default rather than leaving the current value in
     * place.
     */
    fun id(id: Int?): Builder = apply {
      this.id = id ?: DEFAULT_ID
    }

    fun name(name: String?): Builder = apply {
      this.name = name ?: DEFAULT_NAME
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
      this.unknownFields = unknownFields
    }

    fun build(): PendingItemBrand {
      val brand = PendingItemBrand()
      brand.id = id
      brand.name = name
      brand.unknownFields = unknownFields
      return brand
    }
  }
}
