/*
 * Holds a single protobuf int32 field, the current total, and converts it to and from the wire
 * format while keeping any unrecognised fields. Decoding loops over tags in the companion and
 * hands the values to Builder.build. Builder.build also produces the instances made by copy and
 * with. Encoding and protoSizeImpl both skip a total of 0 and then add the kept unknown fields.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class Balance : Message<Balance>, Serializable {

  companion object : Message.Companion<Balance> {
    override fun protoUnmarshal(arr: ByteArray): Balance
      = super.protoUnmarshal(arr)

    @JvmField
    val DEFAULT_CURRENT_TOTAL: Int = 0

    /**
     * Loops until the reader yields tag 0. Tag 8 is field 1 as a varint, so a total of 0, which
     * the encoder skips, decodes as the default, and any other tag goes to unknownField.
     */
    override fun protoUnmarshal(_input: Unmarshaller): Balance {
      var currentTotal: Int = DEFAULT_CURRENT_TOTAL

      do {
        when (val _tag = _input.readTag()) {
          0 -> return Builder()
              .currentTotal(currentTotal)
              .unknownFields(_input.unknownFields())
              .build()
          8 -> currentTotal = _input.readInt32()
          else -> _input.unknownField()
        }
      } while (true)
    }

    @JvmStatic
    fun decode(arr: ByteArray): Balance = protoUnmarshal(arr)

    fun with(block: Builder.() -> Unit): Balance
      = with(Balance()) { copy(block) }
  }

  var currentTotal: Int = DEFAULT_CURRENT_TOTAL
    private set

  var unknownFields: Map<Int, UnknownField> = mapOf()
    private set

  override operator fun plus(other: Balance?): Balance = protoMergeImpl(other)

  override val protoSize: Int
    get() = protoSizeImpl()

  override fun protoMarshal(): ByteArray = super.protoMarshal()

  override fun protoMarshal(_output: Marshaller) {
    protoMarshalImpl(_output)
  }

  fun copy(block: Builder.() -> Unit): Balance = newBuilder().apply(block).build()

  fun newBuilder(): Builder
    = Builder().currentTotal(currentTotal).unknownFields(unknownFields)

  fun encode(): ByteArray = protoMarshal()

  override fun equals(other: Any?): Boolean {
    if ((other === this)) return true
    if (other !is Balance) return false
    // Kept unknown fields count toward equality as well as the total.
    return ((this.currentTotal == other.currentTotal) && (this.unknownFields == other.unknownFields))
  }

  override fun hashCode(): Int {
    // With no unknown fields (empty-map hash 0), a total of 5 hashes to 5 and then 5*31 = 155.
    var hash = 0
    hash = (hash * 31) + currentTotal.hashCode()
    hash = (hash * 31) + unknownFields.hashCode()
    return hash
  }

  override fun protoUnmarshal(_input: InputStream): Balance = super.protoUnmarshal(_input)

  override fun protoUnmarshal(_input: Unmarshaller): Balance = Companion.protoUnmarshal(_input)

  fun Balance.protoMarshalImpl(protoMarshal: Marshaller) {
    if (this.currentTotal != DEFAULT_CURRENT_TOTAL) {
      protoMarshal.writeTag(8).writeInt32(this.currentTotal)
    }
    if (this.unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(this.unknownFields)
    }
  }

  // Merges the unknown fields of both messages into a copy of the other message
  fun Balance.protoMergeImpl(other: Balance?): Balance = other?.copy {
    // Takes the total from other even when it is 0. On duplicate unknown-field keys other's entry
    // wins, and a null other returns this.
    unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
  } ?: this

  fun Balance.protoSizeImpl(): Int {
    var protoSize = 0
    // Counts the same bytes protoMarshalImpl writes: nothing for a total of 0, otherwise the field
    // 1 tag plus the varint size of the total.
    if (this.currentTotal != DEFAULT_CURRENT_TOTAL) {
      protoSize += Sizer.tagSize(1) + Sizer.int32Size(this.currentTotal)
    }
    protoSize += this.unknownFields.entries.sumBy { it.value.size() }
    return protoSize
  }

  class Builder {
    var currentTotal: Int = DEFAULT_CURRENT_TOTAL

    var unknownFields: Map<Int, UnknownField> = mapOf()

    fun currentTotal(currentTotal: Int?): Builder = apply { this.currentTotal = currentTotal ?: DEFAULT_CURRENT_TOTAL }

    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }

    /**
     * Builds a new Balance and sets its private-setter properties directly; a currentTotal(null)
     * call earlier in the chain leaves 0 here.
     */
    fun build(): Balance = Balance().let {
      it.currentTotal = this.currentTotal
      it.unknownFields = this.unknownFields
      it
    }
  }
}
