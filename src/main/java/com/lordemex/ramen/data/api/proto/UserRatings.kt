/*
 * Holds a protobuf message with a float score in field 2 and an int total in field 3, plus any
 * fields it does not recognise, kept so they survive a round trip. Instances are immutable: copy
 * and with apply changes through a Builder seeded from existing values. Decoding fills defaults
 * for absent fields, while encoding and protoSize both skip default values, so the computed size
 * matches the bytes written.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class UserRatings(
  val score: Float = DEFAULT_SCORE,
  val total: Int = DEFAULT_TOTAL,
  val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message<UserRatings>, Serializable {
  fun copy(block: Builder.() -> Unit): UserRatings =
    newBuilder().apply(block).build()

  fun encode() = protoMarshal()

  override fun equals(other: Any?): Boolean {
    if (other !is UserRatings) return false

    return score == other.score &&
      total == other.total &&
      unknownFields == other.unknownFields
  }

  override val protoSize: Int get() = protoSizeImpl(this)

  override fun hashCode(): Int {
    // Mixes the same three fields that equals compares, so equal instances hash alike.
    var h = score.hashCode()
    h = h * 31 + total.hashCode()
    h = h * 31 + unknownFields.hashCode()
    return h
  }

  fun newBuilder() = Builder()
    .score(score)
    .total(total)
    .unknownFields(unknownFields)

  override operator fun plus(other: UserRatings?): UserRatings = protoMergeImpl(this, other)

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)
  override fun protoUnmarshal(u: Unmarshaller) = Companion.protoUnmarshal(u)

  class Builder {
    var score = DEFAULT_SCORE

    // Passing null resets the field to its default, so a null clears a value rather than keeping
    // the old one.
    fun score(score: Float?) = apply {
      this.score = score ?: DEFAULT_SCORE
    }

    var total = DEFAULT_TOTAL

    fun total(total: Int?) = apply {
      this.total = total ?: DEFAULT_TOTAL
    }

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
      this.unknownFields = unknownFields
    }

    fun build() = UserRatings(
      score = score,
      total = total,
      unknownFields = unknownFields
    )
  }

  companion object : Message.Companion<UserRatings> {
    @JvmField
    val DEFAULT_SCORE = 0F

    @JvmField
    val DEFAULT_TOTAL = 0

    fun with(block: Builder.() -> Unit): UserRatings =
      UserRatings().copy(block)

    @JvmStatic
    fun decode(byteArray: ByteArray): UserRatings = protoUnmarshal(byteArray)

    /**
     * Reads tags until readTag returns 0, which ends the input; tags it does not know are passed
     * to u.unknownField and returned through u.unknownFields.
     */
    override fun protoUnmarshal(u: Unmarshaller): UserRatings {
      var score = DEFAULT_SCORE
      var total = DEFAULT_TOTAL

      while (true) {
        // Tag 21 is field 2 as fixed32, tag 24 is field 3 as varint
        when (u.readTag()) {
          0 -> return UserRatings(score, total, u.unknownFields())
          21 -> score = u.readFloat()
          // Each repeat of a tag overwrites the variable, so the last value read wins.
          24 -> total = u.readInt32()
          else -> u.unknownField()
        }
      }
    }
  }

  fun protoMarshalImpl(instance: UserRatings, protoMarshal: Marshaller) {
    with (instance) {
      // A zero score or total writes nothing, so an all-default message with no unknown fields
      // encodes to no bytes.
      if (score != DEFAULT_SCORE) protoMarshal.writeTag(21).writeFloat(score)
      if (total != DEFAULT_TOTAL) protoMarshal.writeTag(24).writeInt32(total)
      if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  fun protoMergeImpl(source: UserRatings, other: UserRatings?): UserRatings {
    // A null other returns the receiver unchanged.
    if (other == null) return source

    return other.copy {
      // The result keeps other's score and total; with Map plus, other's entry replaces source's
      // when both have the same key.
      unknownFields = source.unknownFields + other.unknownFields
    }
  }

  fun protoSizeImpl(source: UserRatings) = source.run {
    var result = 0
    // Sizes are counted by field number, not by the full tag value. For a score of 1.5, the tag
    // takes 1 byte and the fixed32 value 4 bytes, giving 5.
    if (score != DEFAULT_SCORE) result += Sizer.tagSize(2) + Sizer.floatSize(score)
    if (total != DEFAULT_TOTAL) result += Sizer.tagSize(3) + Sizer.int32Size(total)
    if (unknownFields.isNotEmpty()) {
      unknownFields.forEach { (_, field) -> result += field.size() }
    }

    result
  }
}
