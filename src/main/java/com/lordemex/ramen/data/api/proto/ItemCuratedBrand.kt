/*
 * Holds a protobuf message with an int id, a name and an image string, and can encode, size, merge
 * and decode it. Messages are not mutated after construction. newBuilder copies the current values
 * into a Builder, copy applies a block to it, and build assigns the private fields. The marshaller
 * and the sizer both skip fields left at their defaults, so protoSize agrees with the encoded
 * length. The companion's protoUnmarshal reverses the encoding using the same three tags.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ItemCuratedBrand : Message<ItemCuratedBrand>, Serializable {

  var id: Int = 0
    private set

  var name: String = ""
    private set

  /**
   * Stored and written as a plain string. No base64 decoding or validation happens here.
   */
  var base64Image: String = ""
    private set

  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  fun newBuilder(): Builder = Builder().id(id).name(name).base64Image(base64Image).unknownFields(unknownFields)

  fun copy(block: Builder.() -> Unit): ItemCuratedBrand = newBuilder().apply(block).build()

  fun encode(): ByteArray = protoMarshal()

  /**
   * Unknown fields count toward equality as well as the three known fields.
   */
  override fun equals(other: Any?): Boolean =
    other is ItemCuratedBrand && id == other.id && name == other.name && base64Image == other.base64Image && unknownFields == other.unknownFields

  /**
   * Combines the four field hashes with multiplier 31, in the same order that equals compares
   * them.
   */
  override fun hashCode(): Int =
    ((id.hashCode() * 31 + name.hashCode()) * 31 + base64Image.hashCode()) * 31 + unknownFields.hashCode()

  override val protoSize: Int
    get() = protoSizeImpl()

  /**
   * Delegates to protoMergeImpl, so the result takes other's known fields and the unknown fields
   * of both messages.
   */
  override operator fun plus(other: ItemCuratedBrand?): ItemCuratedBrand = protoMergeImpl(other)

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemCuratedBrand = Companion.protoUnmarshal(protoUnmarshal)

  fun ItemCuratedBrand.protoMarshalImpl(protoMarshal: Marshaller) {
    // The id is written only when nonzero. For example, id 5 writes tag 8 (field 1, varint)
    // followed by a one-byte varint 5.
    if (this.id != DEFAULT_ID) {
      protoMarshal.writeTag(8).writeInt32(this.id)
    }

    if (this.name != DEFAULT_NAME) {
      protoMarshal.writeTag(18).writeString(this.name)
    }

    if (this.base64Image != DEFAULT_BASE64_IMAGE) {
      // Tag 26 is field 3, length-delimited (3 shl 3 or 2). The string is written with its length
      // prefix.
      protoMarshal.writeTag(26).writeString(this.base64Image)
    }

    if (this.unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(this.unknownFields)
    }
  }

  fun ItemCuratedBrand.protoSizeImpl(): Int {
    var total = 0

    if (this.id != DEFAULT_ID) {
      // This passes field number 1, which Sizer turns into the tag's size. For id 5 it adds one
      // byte for the tag and one for the value.
      total += Sizer.tagSize(1)
      total += Sizer.int32Size(this.id)
    }


    if (this.name != DEFAULT_NAME) {
      total += Sizer.tagSize(2)
      total += Sizer.stringSize(this.name)
    }


    if (this.base64Image != DEFAULT_BASE64_IMAGE) {
      total += Sizer.tagSize(3)
      total += Sizer.stringSize(this.base64Image)
    }


    total += this.unknownFields.entries.sumBy { it.value.size() }

    return total
  }

  // Takes the fields of [other] and combines the unknown fields of both messages
  fun ItemCuratedBrand.protoMergeImpl(other: ItemCuratedBrand?): ItemCuratedBrand = if (other != null) {
    // Copying other keeps its id, name and image even where they hold defaults. On a duplicate key
    // in the unknown-field maps, other's entry replaces this one's.
    other.copy {
      unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    }
  } else this

  companion object : Message.Companion<ItemCuratedBrand> {

    /**
     * Helper which creates a new copy of [ItemCuratedBrand] and returns it
     *
     * @param block the Builder code block that performs the creation of the new instance.
     * @return a new ItemCuratedBrand or equivalent instance after the [block] setter methods have
     * been applied
     */
    fun with(block: Builder.() -> Unit): ItemCuratedBrand = ItemCuratedBrand().copy(block)

    /**
     * Convenience method to decode any [ByteArray] encoded in protobuf into a [ItemCuratedBrand]
     *
     * @param arr the [ByteArray] encoded in googles protobuf encoding
     * @return the decoded [ItemCuratedBrand]
     */
    @JvmStatic
    fun decode(arr: ByteArray): ItemCuratedBrand = protoUnmarshal(arr)

    /**
     * Local variables start at the defaults, so fields missing from the input stay at 0 or the
     * default string. A tag of 0 ends the loop. Unrecognized tags are kept through unknownField
     * and attached to the result.
     */
    override fun protoUnmarshal(unmarshaller: Unmarshaller): ItemCuratedBrand {
      var id: Int = 0
      var name: String = ""
      var base64Image: String = ""

      var tag: Int
      while (true) {
        tag = unmarshaller.readTag()
        when (tag) {
          0 -> return Builder().id(id).name(name).base64Image(base64Image).unknownFields(unmarshaller.unknownFields()).build()
          8 -> id = unmarshaller.readInt32()
          18 -> name = unmarshaller.readString()
          26 -> base64Image = unmarshaller.readString()
          else -> unmarshaller.unknownField()
        }
      }
    }

    /**
     * The id default is val, but the two string defaults below are var. Changing one shifts the
     * Builder's starting value and which strings are skipped on encoding.
     */
    @JvmField
    val DEFAULT_ID: Int = 0

    @JvmField
    var DEFAULT_NAME: String = ""

    @JvmField
    var DEFAULT_BASE64_IMAGE: String = ""
  }

  class Builder {
    var id: Int = DEFAULT_ID

    var name: String = DEFAULT_NAME

    var base64Image: String = DEFAULT_BASE64_IMAGE

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    /**
     * Null maps to DEFAULT_ID, so a caller can pass an optional value straight through.
     */
    fun id(id: Int?) = apply {
      this.id = id ?: DEFAULT_ID
    }

    fun name(name: String?) = apply {
      this.name = name ?: DEFAULT_NAME
    }

    fun base64Image(base64Image: String?) = apply {
      this.base64Image = base64Image ?: DEFAULT_BASE64_IMAGE
    }

    /**
     * The map is stored as given, not copied.
     */
    fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
      this.unknownFields = unknownFields
    }

    /**
     * Assigns all four fields onto a fresh instance, which is the only route that sets values on
     * the message.
     */
    fun build() = ItemCuratedBrand().also {
      it.id = id
      it.name = name
      it.base64Image = base64Image
      it.unknownFields = unknownFields
    }

  }
}
