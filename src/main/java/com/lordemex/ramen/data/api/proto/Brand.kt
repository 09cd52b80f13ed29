/*
 * Holds a brand record as a protobuf message with an integer id, a name and a deleted flag, and
 * converts it to and from the wire format through the panpanini Marshaller and Unmarshaller.
 * Instances change only through Builder, since every property setter is private; copy starts a
 * Builder from an existing instance and with starts one from defaults. Decoding fills a Builder
 * tag by tag and keeps unrecognised tags as unknown fields, which encoding writes back after the
 * known ones.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class Brand : Message<Brand>, Serializable {
  var id: Int = DEFAULT_ID
    private set
  var name: String = ""
    private set
  var isDeleted: Boolean = DEFAULT_IS_DELETED
    private set
  var unknownFields: Map<Int, UnknownField> = mapOf()
    private set

  companion object : Message.Companion<Brand> {
    const val DEFAULT_ID: Int = 0
    @JvmField
    var DEFAULT_NAME: String = ""
    const val DEFAULT_IS_DELETED: Boolean = false

    @JvmStatic
    fun decode(arr: ByteArray): Brand = protoUnmarshal(arr)

    fun with(block: Builder.() -> Unit) = Brand().copy(block)

    /**
     * Each tag packs field number and wire type as (number shl 3) or type: 8 is field 1 as a
     * varint, 18 is field 2 length-delimited, and 24 is field 3 as a varint. A tag of 0 ends the
     * loop, and any other tag is recorded as an unknown field.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Brand = Builder().apply {
      var unknown = false
      while(!unknown) {
        when (protoUnmarshal.readTag()) {
          0 -> unknown = true
          8 -> id(protoUnmarshal.readInt32())
          18 -> name(protoUnmarshal.readString())
          24 -> isDeleted(protoUnmarshal.readBool())
          else -> protoUnmarshal.unknownField()
        }
      }
    }.unknownFields(protoUnmarshal.unknownFields()).build()
  }

  override operator fun plus(other: Brand?) = protoMergeImpl(other)

  fun encode() = protoMarshal()

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override val protoSize: Int
    get() = protoSizeImpl()

  fun newBuilder() = Builder().id(this.id).name(this.name).isDeleted(this.isDeleted).unknownFields(this.unknownFields)

  /**
   * The block runs on a Builder preloaded with this instance's values, so this instance is left as
   * it was and only the fields the block sets differ in the result.
   */
  fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

  // unknown fields are part of both equality and the hash code
  override fun equals(other: Any?): Boolean =
    other is Brand && id == other.id && name == other.name && isDeleted == other.isDeleted &&
      unknownFields == other.unknownFields

  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + name.hashCode()
    result = 31 * result + isDeleted.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Brand = Companion.protoUnmarshal(protoUnmarshal)

  class Builder {
    var id: Int  = DEFAULT_ID
    var name: String  = DEFAULT_NAME
    var isDeleted: Boolean  = DEFAULT_IS_DELETED
    var unknownFields: Map<Int, UnknownField> = mapOf()

    // A null argument falls back to the default, so optional values can be passed straight
    // through.
    fun id(value: Int?) = apply { this.id = value ?: DEFAULT_ID }

    fun name(value: String?) = apply { this.name = value ?: DEFAULT_NAME }

    fun isDeleted(value: Boolean?) = apply { this.isDeleted = value ?: DEFAULT_IS_DELETED }

    fun unknownFields(value: Map<Int, UnknownField>) = apply { this.unknownFields = value }

    fun build(): Brand {
      val brand = Brand()
      brand.id = this.id
      brand.name = this.name
      brand.isDeleted = this.isDeleted
      brand.unknownFields = this.unknownFields
      return brand
    }
  }

  fun Brand.protoSizeImpl(): Int {
    var size = 0
    // Fields equal to their default are skipped here and in protoMarshalImpl, so a Brand holding
    // only defaults and no unknown fields has size 0 and encodes to no bytes.
    if (id != DEFAULT_ID) {
      size += Sizer.tagSize(1) + Sizer.int32Size(id)
    }
    if (name != DEFAULT_NAME) {
      size += Sizer.tagSize(2) + Sizer.stringSize(name)
    }
    if (isDeleted != DEFAULT_IS_DELETED) {
      size += Sizer.tagSize(3) + Sizer.boolSize(isDeleted)
    }
    size += unknownFields.values.fold(0) { sum, item -> sum + item.size() }
    return size
  }

  fun Brand.protoMarshalImpl(protoMarshal: Marshaller) {
    if (id != DEFAULT_ID) {
      protoMarshal.writeTag(8).writeInt32(id)
    }
    if (name != DEFAULT_NAME) {
      protoMarshal.writeTag(18).writeString(name)
    }

    if(isDeleted != DEFAULT_IS_DELETED) {
      protoMarshal.writeTag(24).writeBool(isDeleted)
    }

    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  /**
   * The result takes id, name and isDeleted from other even where other holds defaults; only the
   * unknown-field maps are combined, and on a shared key the entry from other wins. A null other
   * returns this unchanged.
   */
  fun Brand.protoMergeImpl(other: Brand?): Brand =
    other?.let {
      other.copy {
        this.unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
      }
    } ?: this
}
