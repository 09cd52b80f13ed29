/*
 * Holds a response with a gender-attributes submessage and a text message, and encodes, decodes,
 * sizes and merges it in protocol buffer wire format. Values are assigned through the nested
 * Builder, which newBuilder, copy, with and the companion's decoder all use. Decoding loops over
 * tags: field 1 goes to attributes, field 2 goes to message, and anything else is kept as an
 * unknown field. Encoding and sizing apply the same default checks, so protoSize always agrees
 * with the bytes that are written. Fields left at their defaults are not written at all.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class PersonalAttributeGenderResponse : Message<PersonalAttributeGenderResponse>, Serializable {
  var attributes: PersonalAttributeGender = PersonalAttributeGender()
    private set
  var message: String = ""
    private set
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override val protoSize: Int
    get() = protoSizeImpl()

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PersonalAttributeGenderResponse =
      Companion.protoUnmarshal(protoUnmarshal)

  override operator fun plus(response: PersonalAttributeGenderResponse?) = protoMergeImpl(response)

  fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

  fun encode(): ByteArray = protoMarshal()

  fun newBuilder() : Builder = Builder()
      .attributes(this.attributes)
      .message(this.message)
      .unknownFields(this.unknownFields)

  override fun equals(other: Any?): Boolean =
      other is PersonalAttributeGenderResponse &&
          attributes == other.attributes &&
          message == other.message &&
          unknownFields == other.unknownFields

  /**
   * Folds the three hashes in field order; for example, attributes 1, message 2 and unknownFields
   * 3 give (1 * 31 + 2) * 31 + 3 = 1026.
   */
  override fun hashCode(): Int =
      (attributes.hashCode() * 31 + message.hashCode()) * 31 + unknownFields.hashCode()

  fun PersonalAttributeGenderResponse.protoMarshalImpl(protoMarshal: Marshaller) {
    if (attributes != DEFAULT_ATTRIBUTES) {
      protoMarshal.writeTag(10).writeMessage(attributes)
    }
    if (message != DEFAULT_MESSAGE) {
      // Tag 18 is field 2 with wire type 2 (length-delimited); an empty text equals
      // DEFAULT_MESSAGE and is left out.
      protoMarshal.writeTag(18).writeString(message)
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  // The merge starts from the other message's builder; the message text is not merged.
  fun PersonalAttributeGenderResponse.protoMergeImpl(other: PersonalAttributeGenderResponse?): PersonalAttributeGenderResponse =
      other?.copy {
        // This message's attributes are combined with other's through PersonalAttributeGender's
        // plus, with this message's value as the left operand.
        attributes = this@protoMergeImpl.attributes?.plus(other.attributes) ?: attributes
        // On a duplicate field number, Map plus keeps other's unknown field. Because the builder
        // starts from other, the merged message text is always other's.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
      } ?: this

  fun PersonalAttributeGenderResponse.protoSizeImpl(): Int {
    var protoSize = 0
    if (attributes != DEFAULT_ATTRIBUTES) {
      protoSize += Sizer.tagSize(1) + Sizer.messageSize(attributes)
    }
    if (message != DEFAULT_MESSAGE) {
      // Sizer takes the field number 2 and measures the string's encoded length together with its
      // length prefix, matching what writeString emits.
      protoSize += Sizer.tagSize(2) + Sizer.stringSize(message)
    }
    var unknownSize = 0
    for (entry in unknownFields.entries) {
      unknownSize += entry.value.size()
    }
    return protoSize + unknownSize
  }

  class Builder {
    var attributes: PersonalAttributeGender = PersonalAttributeGenderResponse.DEFAULT_ATTRIBUTES
      set(value) {
        field = value
      }

    var message: String = PersonalAttributeGenderResponse.DEFAULT_MESSAGE
      set(value) {
        field = value
      }
    var unknownFields: Map<Int, UnknownField> = kotlin.collections.emptyMap()
      set(value) {
        field = value
      }

    fun build(): PersonalAttributeGenderResponse {
      // Builder is nested in the message class, so it may assign the properties whose setters are
      // private.
      val instance = PersonalAttributeGenderResponse()
      instance.attributes = this.attributes
      instance.message = this.message
      instance.unknownFields = this.unknownFields
      return instance
    }

    fun attributes(value: PersonalAttributeGender?) : Builder {
      this.attributes = value ?: PersonalAttributeGenderResponse.DEFAULT_ATTRIBUTES
      return this
    }

    fun message(value: kotlin.String?) : Builder {
      // A null text becomes DEFAULT_MESSAGE, so the built message never holds a null string.
      this.message = value ?: PersonalAttributeGenderResponse.DEFAULT_MESSAGE
      return this
    }

    fun unknownFields(value: Map<Int, UnknownField>) : Builder {
      this.unknownFields = value
      return this
    }
  }

  companion object: Message.Companion<PersonalAttributeGenderResponse> {
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PersonalAttributeGenderResponse {
      var attributes: PersonalAttributeGender = PersonalAttributeGender()
      var message: String = ""
      while(true) {
        // A tag of 0 means the input is exhausted. Any tag other than 10 or 18 is passed to
        // unknownField, and unknownFields later returns what was collected.
        when(protoUnmarshal.readTag()) {
          0 -> return Builder()
              .attributes(attributes)
              .message(message)
              .unknownFields(protoUnmarshal.unknownFields())
              .build()
          10 -> attributes = protoUnmarshal.readMessage(PersonalAttributeGender.Companion)
          // Each occurrence of tag 18 overwrites message, so the last one read wins.
          18 -> message = protoUnmarshal.readString()
          else -> protoUnmarshal.unknownField()
        }
      }
    }

    @JvmStatic
    fun decode(arr: ByteArray) : PersonalAttributeGenderResponse = PersonalAttributeGenderResponse.protoUnmarshal(arr)

    /**
     * Starts from an empty instance, so fields the block does not set stay at their defaults.
     */
    fun with(block: PersonalAttributeGenderResponse.Builder.() -> Unit) : PersonalAttributeGenderResponse = PersonalAttributeGenderResponse().copy(block)

    @JvmField
    val DEFAULT_ATTRIBUTES : PersonalAttributeGender = PersonalAttributeGender()
    @JvmField
    var DEFAULT_MESSAGE : String = ""
  }
}
