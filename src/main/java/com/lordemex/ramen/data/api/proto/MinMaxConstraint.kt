/*
 * Holds two 64-bit limits as an immutable protobuf message that can be built, copied, merged,
 * encoded and decoded. Instances come only from Builder.build, which sets the privately settable
 * fields; newBuilder seeds a Builder from an existing instance, so copy and merging work on a
 * fresh object and leave the receiver unchanged. Encoding skips any field equal to its default,
 * and decoding starts from those defaults, so an absent field and a zero field read back the same.
 * Unrecognised fields are kept on decode and written back out on encode.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class MinMaxConstraint : Message<MinMaxConstraint>, Serializable {
  var min: Long = DEFAULT_MIN
    private set

  var max: Long = DEFAULT_MAX
    private set

  var unknownFields: Map<Int, UnknownField> = mapOf()
    private set

  class Builder {
    var min: Long = DEFAULT_MIN
    /**
     * A null argument stores DEFAULT_MIN instead of keeping the current value; max(null) does the
     * same with DEFAULT_MAX.
     */
    fun min(`value`: Long?): Builder {
      this.min = value ?: DEFAULT_MIN
      return this
    }

    var max: Long = DEFAULT_MAX
    fun max(`value`: Long?): Builder {
      this.max = value ?: DEFAULT_MAX
      return this
    }

    var unknownFields: Map<Int, UnknownField> = mapOf()
    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
      this.unknownFields = unknownFields
      return this
    }

    fun build(): MinMaxConstraint {
      val constraint = MinMaxConstraint()
      constraint.min = min
      constraint.max = max
      constraint.unknownFields = unknownFields
      return constraint
    }
  }

  fun newBuilder(): Builder = Builder().min(this.min).max(this.max).unknownFields(this.unknownFields)

  fun copy(block: Builder.() -> Unit): MinMaxConstraint {
    val builder = newBuilder()
    builder.block()
    return builder.build()
  }

  fun encode(): ByteArray = protoMarshal()

  override fun equals(other: Any?): Boolean {
    if (other !is MinMaxConstraint) return false
    // Unknown fields count toward equality, so equal limits with different unrecognised data
    // compare unequal; hashCode mixes the same three fields to stay consistent.
    return this.min == other.min && this.max == other.max && this.unknownFields == other.unknownFields
  }

  override val protoSize: Int
    get() = protoSizeImpl()

  override fun hashCode(): Int {
    var result = min.hashCode()
    result = 31 * result + max.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  override fun plus(other: MinMaxConstraint?): MinMaxConstraint = protoMergeImpl(other)

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): MinMaxConstraint = Companion.protoUnmarshal(protoUnmarshal)

  fun MinMaxConstraint.protoMarshalImpl(protoMarshal: Marshaller) {
    // tag = (field number << 3) | varint wire type
    if (min != DEFAULT_MIN) protoMarshal.writeTag(8).writeInt64(min)
    // Field 1 uses tag 8 (1 shl 3, wire type 0) and field 2 uses tag 16; since 0 is never written,
    // a default message with no unknown fields encodes to zero bytes.
    if (max != DEFAULT_MAX) protoMarshal.writeTag(16).writeInt64(max)
    if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
  }

  // Takes the other message's values and combines only the unknown fields
  fun MinMaxConstraint.protoMergeImpl(other: MinMaxConstraint?): MinMaxConstraint = other?.copy {
    // On a clash of field numbers, Map plus keeps the entry from other; a null other returns this
    // unchanged.
    unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
  } ?: this

  fun MinMaxConstraint.protoSizeImpl(): Int {
    var protoSize = 0
    // Sizer.tagSize gets the field number (1 or 2), not the full tag, and the default checks
    // mirror protoMarshalImpl so the size matches what is written.
    if (min != DEFAULT_MIN) protoSize += Sizer.tagSize(1) + Sizer.int64Size(min)
    if (max != DEFAULT_MAX) protoSize += Sizer.tagSize(2) + Sizer.int64Size(max)
    var unknownSize = 0
    for (entry in unknownFields.entries) {
      unknownSize += entry.value.size()
    }
    return protoSize + unknownSize
  }

  companion object : Message.Companion<MinMaxConstraint> {
    const val DEFAULT_MIN: Long = 0

    const val DEFAULT_MAX: Long = 0

    fun with(block: Builder.() -> Unit): MinMaxConstraint = MinMaxConstraint().copy(block)

    @JvmStatic
    fun decode(arr: ByteArray): MinMaxConstraint = protoUnmarshal(arr)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): MinMaxConstraint {
      var min: Long = DEFAULT_MIN

      var max: Long = DEFAULT_MAX

      while (true) {
        when(protoUnmarshal.readTag()) {
          // Tag 0 ends the loop, so end of input ends the message; only then are the unknown
          // fields gathered by unknownField() attached.
          0 ->
            return Builder().min(min).max(max).unknownFields(protoUnmarshal.unknownFields()).build()
          // A repeated tag overwrites the earlier value, so the last occurrence wins.
          8 -> min = protoUnmarshal.readInt64()
          16 -> max = protoUnmarshal.readInt64()
          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }
}
