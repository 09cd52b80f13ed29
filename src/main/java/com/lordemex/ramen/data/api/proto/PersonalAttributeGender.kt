/*
 * Wraps a single Gender enum value as a protobuf message and keeps alongside it any fields it
 * could not decode. Builder is the only place values are assigned, and with, copy, newBuilder and
 * the companion's protoUnmarshal all go through it. protoMarshalImpl skips the gender when it
 * equals DEFAULT_GENDER, and protoSizeImpl makes the same check, so the counted size and the
 * written bytes agree.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class PersonalAttributeGender : Message<PersonalAttributeGender>, Serializable {
  /**
   * Starts as Gender.fromValue(0), the same value DEFAULT_GENDER holds, so a fresh message writes
   * no gender field.
   */
  var gender: Gender = Gender.fromValue(0)
    private set

  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override operator fun plus(other: PersonalAttributeGender?): PersonalAttributeGender =
      protoMergeImpl(other)

  override val protoSize: Int
    get() = protoSizeImpl()

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PersonalAttributeGender =
      Companion.protoUnmarshal(protoUnmarshal)

  fun encode(): ByteArray = protoMarshal()

  fun copy(block: Builder.() -> Unit): PersonalAttributeGender = newBuilder().apply(block).build()

  /**
   * Carries both the gender and the unknown fields over, so copy keeps undecoded data unless the
   * block replaces it.
   */
  fun newBuilder(): Builder = Builder().gender(this.gender).unknownFields(this.unknownFields)

  override fun equals(other: Any?): Boolean = other is PersonalAttributeGender &&
      this.gender == other.gender &&
      this.unknownFields == other.unknownFields

  override fun hashCode(): Int {
    var result = this.gender.hashCode()
    result = 31 * result + this.unknownFields.hashCode()
    return result
  }

  /**
   * Tag 8 is field 1 with the varint wire type, which protobuf uses for enums. Only a non-default
   * gender is written, followed by any unknown fields.
   */
  fun PersonalAttributeGender.protoMarshalImpl(protoMarshal: Marshaller) {
    if (this.gender != DEFAULT_GENDER)
        protoMarshal.writeTag(8).writeEnum(this.gender)

    if (this.unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(this.unknownFields)
  }

  /**
   * A null other returns this. Otherwise the gender comes from other, and the unknown-field maps
   * are joined, with other's entry replacing this one's on an equal key.
   */
  fun PersonalAttributeGender.protoMergeImpl(other: PersonalAttributeGender?):
      PersonalAttributeGender = other?.copy {
    unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
  } ?: this

  /**
   * Mirrors protoMarshalImpl: a default gender adds 0, so a message with no unknown fields has
   * size 0.
   */
  fun PersonalAttributeGender.protoSizeImpl(): Int {
    var sum = 0
    if (this.gender != DEFAULT_GENDER) {
      sum += Sizer.tagSize(1) + Sizer.enumSize(this.gender)
    }

    sum += this.unknownFields.values.sumBy { it.size() }

    return sum
  }

  companion object : Message.Companion<PersonalAttributeGender> {
    @JvmField
    val DEFAULT_GENDER: Gender = Gender.fromValue(0)

    @JvmStatic
    fun decode(arr: ByteArray): PersonalAttributeGender = protoUnmarshal(arr)

    fun with(block: Builder.() -> Unit): PersonalAttributeGender =
        PersonalAttributeGender().copy(block)

    /**
     * Passing Gender to readEnum lets it turn the wire number into a Gender. Tag 0 from readTag
     * ends the input, a repeated tag 8 keeps the last value, and any other tag is stored as an
     * unknown field.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PersonalAttributeGender {
      var gender: Gender = Gender.fromValue(0)

      while (true) {
        when (protoUnmarshal.readTag()) {
          0 -> return Builder().gender(gender)
              .unknownFields(protoUnmarshal.unknownFields()).build()
          8 -> gender = protoUnmarshal.readEnum(Gender)
          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }

  class Builder {
    var gender: Gender = DEFAULT_GENDER

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    /**
     * A null argument falls back to DEFAULT_GENDER rather than keeping the current value.
     */
    fun gender(gender: Gender?): Builder = apply {
      this.gender = gender ?: DEFAULT_GENDER
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
      this.unknownFields = unknownFields
    }

    /**
     * Builds a new instance on each call, so one Builder can produce several independent messages.
     */
    fun build(): PersonalAttributeGender {
      val message = PersonalAttributeGender()
      message.gender = gender
      message.unknownFields = unknownFields
      return message
    }
  }
}
