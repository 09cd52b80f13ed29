/*
 * Holds a brand's id and name as an immutable protobuf message and converts it to and from wire
 * bytes. The properties have private setters, so every instance is made through the nested
 * Builder. The Builder either starts empty (with, protoUnmarshal) or is seeded from an existing
 * message (copy, newBuilder). Encoding writes only the fields that differ from their defaults,
 * plus any unknown fields kept from decoding. protoSize adds up the same parts under the same
 * conditions, so the two must change together.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

public class ItemBrand : Message<ItemBrand>, Serializable{
  public var id: Int = DEFAULT_ID
    private set
  public var name: String = DEFAULT_NAME
    private set
  public var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set
  override fun plus(other: ItemBrand?): ItemBrand = this.protoMergeImpl(other)
  override val protoSize: Int get() = this.protoSizeImpl()
  override fun protoMarshal(marshaller: Marshaller) = this.protoMarshalImpl(marshaller)
  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemBrand = Companion.protoUnmarshal(protoUnmarshal)
  public fun copy(block: Builder.() -> Unit): ItemBrand = newBuilder().apply(block).build()
  public fun encode(): ByteArray = protoMarshal()
  public fun newBuilder(): Builder = Builder().id(id).name(name).unknownFields(unknownFields)

  public fun ItemBrand.protoMarshalImpl(protoMarshal: Marshaller) {
    // Tag 8 is field 1 with varint wire type (1 shl 3 or 0); id 0 is skipped, and an absent field
    // decodes back to 0.
    if (id != DEFAULT_ID) {
      protoMarshal.writeTag(8).writeInt32(id)
    }
    if (name != DEFAULT_NAME) {
      // Tag 18 is field 2, length-delimited (2 shl 3 or 2); an empty name is left out.
      protoMarshal.writeTag(18).writeString(name)
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  // Scalar fields are taken from the other message, unknown fields of both are kept
  public fun ItemBrand.protoMergeImpl(other: ItemBrand?): ItemBrand = other?.copy {
    // On a key present in both maps, other's entry wins. Defaults win too: this with id 3 merged
    // with other with id 0 gives id 0, and a null other returns this.
    unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
  } ?: this

  public fun ItemBrand.protoSizeImpl(): Int {
    var protoSize = 0
    if (id != DEFAULT_ID) {
      // For id 5 this adds 1 + 1 = 2, the tag byte and the single varint byte the marshaller
      // writes.
      protoSize += Sizer.tagSize(1) + Sizer.int32Size(id)
    }
    if (name != DEFAULT_NAME) {
      protoSize += Sizer.tagSize(2) + Sizer.stringSize(name)
    }
    protoSize += unknownFields.entries.sumBy { it.value.size() }
    return protoSize
  }

  public companion object : Message.Companion<ItemBrand> {
    public const val DEFAULT_ID: Int = 0
    @JvmField
    public val DEFAULT_NAME: String = ""
    @JvmStatic
    public fun decode(arr: ByteArray): ItemBrand = protoUnmarshal(arr)
    /**
     * Starts from a default ItemBrand, so any field the block leaves unset keeps its default.
     */
    public fun with(block: Builder.() -> Unit): ItemBrand = ItemBrand().copy(block)
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemBrand {
      var id: Int = DEFAULT_ID
      var name: String = DEFAULT_NAME
      while (true) {
        // Reads tag after tag until readTag gives 0; a field seen more than once keeps the last
        // value read.
        when (protoUnmarshal.readTag()) {
          8 -> id = protoUnmarshal.readInt32()
          18 -> name = protoUnmarshal.readString()
          // Whatever the unmarshaller returns from unknownFields() is stored on the message, and
          // protoMarshalImpl writes it back out on encode.
          0 -> return Builder().id(id).name(name).unknownFields(protoUnmarshal.unknownFields()).build()
          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }

  /**
   * Unknown fields take part in equality, so two brands with the same id and name but different
   * unknown fields are not equal.
   */
  override fun equals(other: Any?): Boolean = other is ItemBrand && id == other.id && name == other.name && unknownFields == other.unknownFields

  override fun hashCode(): Int {
    var result = id.hashCode() * 31 + name.hashCode()
    result = result * 31 + unknownFields.hashCode()
    return result
  }

  /**
   * Being nested in ItemBrand lets the Builder use the message's private setters; the internal
   * constructor keeps Builder creation inside the module.
   */
  public class Builder internal constructor() {
    public var id: Int = DEFAULT_ID
    public var name: String = DEFAULT_NAME
    public var unknownFields: Map<Int, UnknownField> = emptyMap()
    /**
     * Null means unset and maps to the default, so id(null) gives 0.
     */
    public fun id(id: Int?): Builder {
      this.id = id ?: DEFAULT_ID
      return this
    }
    public fun name(name: String?): Builder {
      this.name = name ?: DEFAULT_NAME
      return this
    }
    public fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
      this.unknownFields = unknownFields
      return this
    }
    /**
     * Each call makes a fresh instance; the unknownFields map reference is stored as given.
     */
    public fun build(): ItemBrand = ItemBrand().also {
      it.id = id
      it.name = name
      it.unknownFields = unknownFields
    }
  }

  constructor()

  /** A brand of the given id and name (the pickers' "no brand" row is ItemBrand(-1, "")). */
  constructor(id: Int, name: String) {
    this.id = id
    this.name = name
  }
}
