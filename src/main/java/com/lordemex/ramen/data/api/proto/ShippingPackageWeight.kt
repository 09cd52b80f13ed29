/*
 * Holds a package weight as a unit enum plus an integer amount, and converts it to and from the
 * protobuf wire format. Outside code cannot set fields directly, so changes go through Builder:
 * copy starts from the current values and the companion's with starts from defaults. Marshalling
 * and sizing both skip fields that equal their defaults and both emit retained unknown fields, so
 * protoSize must match what protoMarshal writes.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

/**
 * Represents the weight of a shipping package.
 */
class ShippingPackageWeight() : Message<ShippingPackageWeight>, Serializable {
  /**
   * Unit of weight.
   */
  var unit: ShippingWeightUnit = ShippingWeightUnit.fromValue(0)
    private set

  /**
   * Weight.
   */
  var weight: Int = DEFAULT_WEIGHT
    private set

  /**
   * Fields met while decoding that match no known tag; they are written back on encode and take
   * part in equals.
   */
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  override val protoSize: Int get() = protoSizeImpl()

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override operator fun plus(other: ShippingPackageWeight?): ShippingPackageWeight = protoMergeImpl(other)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ShippingPackageWeight = Companion.protoUnmarshal(protoUnmarshal)

  fun copy(block: Builder.() -> Unit): ShippingPackageWeight {
    val builder = newBuilder()
    builder.block()
    return builder.build()
  }

  /**
   * Seeds a builder with every current value, which copy then lets the block override.
   */
  fun newBuilder(): Builder = Builder()
      .unit(unit)
      .weight(weight)
      .unknownFields(unknownFields)

  fun encode(): ByteArray = protoMarshal()

  override fun equals(other: Any?): Boolean {
    if (other !is ShippingPackageWeight) return false
    if (unit != other.unit) return false
    if (weight != other.weight) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Mixes the same three values that equals compares, so equal messages hash alike.
   */
  override fun hashCode(): Int {
    var result = unit.hashCode()
    result = 31 * result + weight.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  fun ShippingPackageWeight.protoMarshalImpl(protoMarshal: Marshaller) {
    // Tag 8 is field 1 with varint wire type (1 shl 3 or 0), and tag 16 is field 2 varint. A
    // default value writes nothing, so an all-default message with no unknown fields encodes to
    // zero bytes.
    if (unit != DEFAULT_UNIT) protoMarshal.writeTag(8).writeEnum(unit)
    if (weight != DEFAULT_WEIGHT) protoMarshal.writeTag(16).writeInt32(weight)
    if (unknownFields.any()) protoMarshal.writeUnknownFields(unknownFields)
  }

  /**
   * Must add up exactly what protoMarshalImpl writes, using the same skip-on-default checks.
   */
  fun ShippingPackageWeight.protoSizeImpl(): Int {
    var protoSize = 0
    if (unit != DEFAULT_UNIT) protoSize += Sizer.tagSize(1) + Sizer.enumSize(unit)
    if (weight != DEFAULT_WEIGHT) protoSize += Sizer.tagSize(2) + Sizer.int32Size(weight)
    unknownFields.forEach { (_, value) -> protoSize += value.size() }
    return protoSize
  }

  /**
   * Takes other's known fields as they are and joins this message's unknown fields with other's;
   * on a shared key other's entry wins, since Map plus keeps the right side. A null other returns
   * this.
   */
  fun ShippingPackageWeight.protoMergeImpl(other: ShippingPackageWeight?): ShippingPackageWeight = other?.copy {
    unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
  } ?: this

  class Builder {
    var unit: ShippingWeightUnit = DEFAULT_UNIT

    var weight: Int = DEFAULT_WEIGHT

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    /**
     * Null resets to the default instead of failing, e.g. weight(null) gives 0.
     */
    fun unit(unit: ShippingWeightUnit?): Builder = apply { this.unit = unit ?: DEFAULT_UNIT }

    fun weight(weight: Int?): Builder = apply { this.weight = weight ?: DEFAULT_WEIGHT }

    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }

    fun build(): ShippingPackageWeight = ShippingPackageWeight().also {
      it.unit = unit
      it.weight = weight
      it.unknownFields = unknownFields
    }
  }

  companion object : Message.Companion<ShippingPackageWeight> {
    @JvmField
    val DEFAULT_UNIT: ShippingWeightUnit = ShippingWeightUnit.fromValue(0)

    const val DEFAULT_WEIGHT = 0

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ShippingPackageWeight {
      var unit: ShippingWeightUnit = ShippingWeightUnit.fromValue(0)
      var weight = 0
      // Reads tags until readTag gives 0, which ends the input; a field seen twice keeps its last
      // value, and unrecognized tags are gathered by unknownField for the final build.
      while (true) when (protoUnmarshal.readTag()) {
        0 -> return Builder()
            .unit(unit)
            .weight(weight)
            .unknownFields(protoUnmarshal.unknownFields())
            .build()
        8 -> unit = protoUnmarshal.readEnum(ShippingWeightUnit.Companion)
        16 -> weight = protoUnmarshal.readInt32()
        else -> protoUnmarshal.unknownField()
      }
    }

    /**
     * Starts from a default instance, so any field the block leaves alone stays at its default.
     */
    fun with(block: Builder.() -> Unit): ShippingPackageWeight = ShippingPackageWeight().copy(block)

    /**
     * Inverse of encode, and returns defaults for fields absent from the bytes.
     */
    @JvmStatic
    fun decode(arr: ByteArray): ShippingPackageWeight = protoUnmarshal(arr)
  }
}
