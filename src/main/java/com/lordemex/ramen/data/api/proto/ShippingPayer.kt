/*
 * Holds a shipping payer as a numeric id plus name and code strings, and reads and writes it in
 * protobuf wire format. Instances come from Builder: copy starts from this instance's values, the
 * companion's with starts from defaults, and protoUnmarshal starts from decoded ones. Fields equal
 * to their defaults are neither sized nor written. Unknown fields are carried through encode,
 * equality and merge. A nested Id enum names the integer values 0 to 2.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

/**
 * Represents the shipping payer.
 */
class ShippingPayer() : Message<ShippingPayer>, Serializable {
  /**
   * Payer ID.
   */
  var id: Int = DEFAULT_ID
    private set

  /**
   * Payer name.
   */
  var name: String = ""
    private set

  /**
   * Payer code.
   */
  var code: String = ""
    private set

  /**
   * Carries tags not recognized during decoding, so re-encoding keeps them.
   */
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  override val protoSize: Int get() = protoSizeImpl()

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override operator fun plus(other: ShippingPayer?): ShippingPayer = protoMergeImpl(other)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ShippingPayer = Companion.protoUnmarshal(protoUnmarshal)

  fun copy(block: Builder.() -> Unit): ShippingPayer {
    val builder = newBuilder()
    builder.block()
    return builder.build()
  }

  /**
   * Copies all four values into a fresh builder; copy relies on this so that untouched fields
   * survive.
   */
  fun newBuilder(): Builder = Builder()
      .id(id)
      .name(name)
      .code(code)
      .unknownFields(unknownFields)

  fun encode(): ByteArray = protoMarshal()

  /**
   * Compares all four values, unknown fields included, so two payers with the same known fields
   * but different unknown data are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other !is ShippingPayer) return false
    if (id != other.id) return false
    if (name != other.name) return false
    if (code != other.code) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + name.hashCode()
    result = 31 * result + code.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  fun ShippingPayer.protoMarshalImpl(protoMarshal: Marshaller) {
    // Tags are field number shl 3 or wire type: 8 is field 1 varint, 18 is field 2
    // length-delimited (2 shl 3 or 2), and 26 is field 3 length-delimited. Id 0 and empty strings
    // are omitted.
    if (id != DEFAULT_ID) protoMarshal.writeTag(8).writeInt32(id)
    if (name != DEFAULT_NAME) protoMarshal.writeTag(18).writeString(name)
    if (code != DEFAULT_CODE) protoMarshal.writeTag(26).writeString(code)
    if (unknownFields.any()) protoMarshal.writeUnknownFields(unknownFields)
  }

  /**
   * Has to mirror protoMarshalImpl check for check, or a caller that sizes a buffer from protoSize
   * would disagree with the bytes written.
   */
  fun ShippingPayer.protoSizeImpl(): Int {
    var protoSize = 0
    if (id != DEFAULT_ID) protoSize += Sizer.tagSize(1) + Sizer.int32Size(id)
    if (name != DEFAULT_NAME) protoSize += Sizer.tagSize(2) + Sizer.stringSize(name)
    if (code != DEFAULT_CODE) protoSize += Sizer.tagSize(3) + Sizer.stringSize(code)
    unknownFields.forEach { (_, value) -> protoSize += value.size() }
    return protoSize
  }

  /**
   * The result takes every known field from other and merges unknown fields, with other winning on
   * a duplicate key; a null other returns this.
   */
  fun ShippingPayer.protoMergeImpl(other: ShippingPayer?): ShippingPayer = other?.copy {
    unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
  } ?: this

  class Builder {
    var id: Int = DEFAULT_ID

    var name: String = DEFAULT_NAME

    var code: String = DEFAULT_CODE

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    /**
     * Each setter turns null into the matching default, so build never sees null.
     */
    fun id(id: Int?): Builder = apply { this.id = id ?: DEFAULT_ID }

    fun name(name: String?): Builder = apply { this.name = name ?: DEFAULT_NAME }

    fun code(code: String?): Builder = apply { this.code = code ?: DEFAULT_CODE }

    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }

    fun build(): ShippingPayer = ShippingPayer().also {
      it.id = id
      it.name = name
      it.code = code
      it.unknownFields = unknownFields
    }
  }

  /**
   * Maps wire integers to names; the payer's id field is stored as a plain Int, so conversion goes
   * through fromValue.
   */
  enum class Id(
    override val value: Int
  ) : Message.Enum {
    UNKNOWN(0),
    BUYER(1),
    SELLER(2),
    ;

    override fun toString(): String = name

    companion object : Message.Enum.Companion<Id> {
      @JvmStatic
      override fun fromValue(value: Int): Id = when (value) {
        0 -> UNKNOWN
        1 -> BUYER
        2 -> SELLER
        else -> UNKNOWN
      }

      /**
       * Matches only exact upper-case names; any other string, including "buyer", gives UNKNOWN.
       */
      @JvmStatic
      fun fromName(name: String): Id = when (name) {
        "UNKNOWN" -> UNKNOWN
        "BUYER" -> BUYER
        "SELLER" -> SELLER
        else -> UNKNOWN
      }
    }
  }

  companion object : Message.Companion<ShippingPayer> {
    const val DEFAULT_ID = 0

    @JvmField
    var DEFAULT_NAME: String = ""

    @JvmField
    var DEFAULT_CODE: String = ""

    /**
     * Local values start at the defaults, so a field absent from the input decodes to 0 or an
     * empty string.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ShippingPayer {
      var name = ""
      var id = 0
      var code = ""
      // Loops until readTag returns 0 at the end of input; each case overwrites its local, so a
      // repeated tag keeps its last value.
      while (true) when (protoUnmarshal.readTag()) {
        0 -> return Builder()
            .id(id)
            .name(name)
            .code(code)
            .unknownFields(protoUnmarshal.unknownFields())
            .build()
        8 -> id = protoUnmarshal.readInt32()
        18 -> name = protoUnmarshal.readString()
        26 -> code = protoUnmarshal.readString()
        else -> protoUnmarshal.unknownField()
      }
    }

    /**
     * Starts from a default payer, so fields the block does not set stay at their defaults.
     */
    fun with(block: Builder.() -> Unit): ShippingPayer = ShippingPayer().copy(block)

    @JvmStatic
    fun decode(arr: ByteArray): ShippingPayer = protoUnmarshal(arr)
  }
}
