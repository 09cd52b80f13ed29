/*
 * Holds a request that carries one gender-attributes submessage, and encodes, decodes, sizes and
 * merges it in protocol buffer wire format through the Marshaller, Unmarshaller and Sizer types.
 * Outside code cannot assign the properties directly; values are set through the nested Builder,
 * which newBuilder, copy, with and the companion's decoder all use. Encoding and sizing both leave
 * out attributes that equal the default and append any unknown fields kept from decoding, so
 * fields this class does not know survive a decode and re-encode.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class PersonalAttributeGenderRequest : Message<PersonalAttributeGenderRequest>, Serializable {
  var attributes: PersonalAttributeGender = PersonalAttributeGender()
    private set
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override val protoSize: Int
    get() = protoSizeImpl()

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PersonalAttributeGenderRequest =
      Companion.protoUnmarshal(protoUnmarshal)

  override operator fun plus(request: PersonalAttributeGenderRequest?) = protoMergeImpl(request)

  fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

  fun encode(): ByteArray = protoMarshal()

  fun newBuilder() = Builder()
      .attributes(this.attributes)
      .unknownFields(this.unknownFields)

  override fun equals(other: Any?): Boolean =
      other is PersonalAttributeGenderRequest && attributes == other.attributes && unknownFields == other.unknownFields

  /**
   * Mixes the two hashes as attributes * 31 + unknownFields, from the same fields equals compares;
   * for example, hashes 2 and 5 give 67.
   */
  override fun hashCode(): Int = attributes.hashCode() * 31 + unknownFields.hashCode()

  fun PersonalAttributeGenderRequest.protoMarshalImpl(protoMarshal: Marshaller) {
    // Tag 10 is field 1 with wire type 2 (length-delimited), which is (1 shl 3) or 2; attributes
    // equal to the default are skipped, as in protoSizeImpl.
    if (attributes != DEFAULT_ATTRIBUTES) {
      protoMarshal.writeTag(10).writeMessage(attributes)
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  // The merge starts from the other message's builder, so this message's values are read through this@protoMergeImpl.
  fun PersonalAttributeGenderRequest.protoMergeImpl(other: PersonalAttributeGenderRequest?): PersonalAttributeGenderRequest =
      other?.copy {
        // This message's attributes are the left operand of PersonalAttributeGender's plus, and
        // other's attributes are the right operand.
        attributes = this@protoMergeImpl.attributes?.plus(other.attributes) ?: attributes
        // Kotlin Map plus keeps other's entry whenever both messages hold the same field number.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
      } ?: this

  fun PersonalAttributeGenderRequest.protoSizeImpl(): Int {
    var protoSize = 0
    if (attributes != DEFAULT_ATTRIBUTES) {
      // Sizer is given the field number 1 here, not the full tag 10; this total must match the
      // bytes protoMarshalImpl writes.
      protoSize += Sizer.tagSize(1) + Sizer.messageSize(attributes)
    }
    var unknownSize = 0
    for (entry in unknownFields.entries) {
      unknownSize += entry.value.size()
    }
    return protoSize + unknownSize
  }

  class Builder {
    var attributes: PersonalAttributeGender = PersonalAttributeGenderRequest.DEFAULT_ATTRIBUTES
      set(value) {
        field = value
      }
    var unknownFields: Map<Int, UnknownField> = kotlin.collections.emptyMap()
      set(value) {
        field = value
      }

    fun build(): PersonalAttributeGenderRequest {
      // Builder is nested in the message class, so it may assign the properties whose setters are
      // private.
      val instance = PersonalAttributeGenderRequest()
      instance.attributes = this.attributes
      instance.unknownFields = this.unknownFields
      return instance
    }

    fun attributes(value: PersonalAttributeGender?) : Builder {
      // A null argument becomes the shared default, so attributes never holds null.
      this.attributes = value ?: PersonalAttributeGenderRequest.DEFAULT_ATTRIBUTES
      return this
    }

    fun unknownFields(value: Map<Int, UnknownField>) : Builder {
      this.unknownFields = value
      return this
    }
  }

  companion object: Message.Companion<PersonalAttributeGenderRequest> {
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PersonalAttributeGenderRequest {
      var attributes: PersonalAttributeGender = PersonalAttributeGender()
      while(true) {
        // readTag returning 0 marks the end of input; the values read so far and the unknown
        // fields collected by the unmarshaller are then built into the message.
        when(protoUnmarshal.readTag()) {
          0 -> return Builder()
              .attributes(attributes)
              .unknownFields(protoUnmarshal.unknownFields())
              .build()
          // Each tag 10 replaces the earlier value, so if the field appears twice, the last one is
          // kept.
          10 -> attributes = protoUnmarshal.readMessage(PersonalAttributeGender.Companion)
          else -> protoUnmarshal.unknownField()
        }
      }
    }

    @JvmStatic
    fun decode(arr: ByteArray) : PersonalAttributeGenderRequest = PersonalAttributeGenderRequest.protoUnmarshal(arr)

    /**
     * Starts from an empty instance, so any field the block leaves unset keeps its default.
     */
    fun with(block: PersonalAttributeGenderRequest.Builder.() -> Unit): PersonalAttributeGenderRequest
        = PersonalAttributeGenderRequest().copy(block)

    @JvmField
    val DEFAULT_ATTRIBUTES : PersonalAttributeGender = PersonalAttributeGender()
  }
}
