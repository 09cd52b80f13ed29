/*
 * Holds one item-assessment metadata entry (a kind, a mandatory flag and a text value) and
 * converts it to and from protobuf bytes through the panpanini Marshaller, Unmarshaller and Sizer.
 * Instances are only filled through Builder, which newBuilder, copy, with and the companion's
 * protoUnmarshal all route through, so the public properties stay read-only. Encoding and size
 * calculation skip any field equal to its companion default and must check the same fields to
 * agree. Fields read that this class does not recognise are kept in unknownFields and written back
 * out on encode.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class AuthenticItemAssessmentMetadata : Message<AuthenticItemAssessmentMetadata>, Serializable {
  var type: MetadataType = MetadataType.fromValue(0)
    private set

  var isMandatory: Boolean = false
    private set

  var value: String = ""
    private set

  /**
   * Fields that were not recognized while unmarshalling
   */
  var unknownFields: Map<Int, UnknownField> = mapOf()
    private set

  /**
   * DSL copying entries extension for entries with DSL accessors for copying message
   */
  fun copy(block: Builder.() -> Unit): AuthenticItemAssessmentMetadata {
    return newBuilder().apply(block).build()
  }

  fun encode(): ByteArray {
    return protoMarshal()
  }

  override fun equals(other: Any?): Boolean {
    if (other !is AuthenticItemAssessmentMetadata) return false
    if (type != other.type) return false
    if (isMandatory != other.isMandatory) return false
    if (value != other.value) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Recomputed on every access by walking all fields; nothing is cached.
   */
  override val protoSize: Int
    get() = protoSizeImpl(this)

  /**
   * Combines the same four properties that equals compares, so equal messages hash equally.
   */
  override fun hashCode(): Int {
    var result = type.hashCode()
    result = 31 * result + isMandatory.hashCode()
    result = 31 * result + value.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  /**
   * Returns new Builder instance with current message entries
   */
  fun newBuilder(): Builder {
    return Builder()
        .type(type)
        .isMandatory(isMandatory)
        .value(value)
        .unknownFields(unknownFields)
  }

  /**
   * Keys are field number shifted left three bits plus wire type: 8 is field 1 varint, 16 is field
   * 2 varint, 26 is field 3 length-delimited. A message holding only defaults writes nothing.
   */
  fun protoMarshalImpl(receiver: AuthenticItemAssessmentMetadata, protoMarshal: Marshaller) {
    if (receiver.type != DEFAULT_TYPE) {
      protoMarshal.writeTag(8).writeEnum(receiver.type)
    }
    if (receiver.isMandatory != DEFAULT_IS_MANDATORY) {
      protoMarshal.writeTag(16).writeBool(receiver.isMandatory)
    }
    if (receiver.value != DEFAULT_VALUE) {
      protoMarshal.writeTag(26).writeString(receiver.value)
    }
    if (receiver.unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(receiver.unknownFields)
    }
  }

  /**
   * Takes the known fields from [other] and combines the unknown fields of both messages
   */
  fun protoMergeImpl(
    receiver: AuthenticItemAssessmentMetadata,
    other: AuthenticItemAssessmentMetadata?
  ): AuthenticItemAssessmentMetadata {
    // Known fields come wholly from other, even where other holds defaults. Unknown-field maps are
    // joined with other's entries winning on equal keys. A null other returns the receiver
    // unchanged.
    return other?.copy {
      unknownFields = receiver.unknownFields + other.unknownFields
    } ?: receiver
  }

  fun protoSizeImpl(receiver: AuthenticItemAssessmentMetadata): Int {
    var protoSize = 0
    if (receiver.type != DEFAULT_TYPE) {
      // Each check mirrors protoMarshalImpl so the total equals the bytes that would be written;
      // field numbers 1 to 3 correspond to keys 8, 16 and 26.
      protoSize += Sizer.tagSize(1) + Sizer.enumSize(receiver.type)
    }
    if (receiver.isMandatory != DEFAULT_IS_MANDATORY) {
      protoSize += Sizer.tagSize(2) + Sizer.boolSize(receiver.isMandatory)
    }
    if (receiver.value != DEFAULT_VALUE) {
      protoSize += Sizer.tagSize(3) + Sizer.stringSize(receiver.value)
    }
    // Unknown fields report their own encoded size, and an empty map adds zero.
    protoSize += receiver.unknownFields.entries.sumOf { it.value.size() }
    return protoSize
  }

  override fun protoMarshal(protoMarshal: Marshaller) = protoMarshalImpl(this, protoMarshal)
  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): AuthenticItemAssessmentMetadata =
      Companion.protoUnmarshal(protoUnmarshal)

  override operator fun plus(other: AuthenticItemAssessmentMetadata?) = protoMergeImpl(this, other)

  enum class MetadataType constructor(
    override val value: Int
  ) : Message.Enum {
    UNKNOWN(0),
    /**
     * The metadata describes a serial number
     */
    SERIAL_NUMBER(1),
    /**
     * The metadata describes a date code on the item
     */
    DATE_CODE(2);

    override fun toString(): String {
      return name
    }

    companion object : Message.Enum.Companion<MetadataType> {
      /**
       * Builds an enumeration type from the given value
       * @param value the value of the enum
       * @return return an enum value based on its value, default is [UNKNOWN]
       */
      @JvmStatic
      override fun fromValue(value: Int): MetadataType {
        // Any unlisted number, such as 5, maps to UNKNOWN; since UNKNOWN equals the default,
        // re-encoding then omits the field and the original number is lost.
        return when (value) {
          0 -> UNKNOWN
          1 -> SERIAL_NUMBER
          2 -> DATE_CODE
          else -> UNKNOWN
        }
      }

      /**
       * Builds an enumeration type from the given value
       * @param name the name of the enum
       * @return return an enum value based on its name, default is [UNKNOWN]
       */
      @JvmStatic
      fun fromName(name: String): MetadataType {
        // Matching is exact and case-sensitive, so "serial_number" yields UNKNOWN.
        return when (name) {
          "UNKNOWN" -> UNKNOWN
          "SERIAL_NUMBER" -> SERIAL_NUMBER
          "DATE_CODE" -> DATE_CODE
          else -> UNKNOWN
        }
      }
    }
  }

  class Builder {
    var type: MetadataType = DEFAULT_TYPE

    var isMandatory: Boolean = DEFAULT_IS_MANDATORY

    var value: String = DEFAULT_VALUE

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    /**
     * A null argument resets the field to its default rather than leaving the previous value.
     */
    fun type(type: MetadataType?): Builder {
      this.type = type ?: DEFAULT_TYPE
      return this
    }

    fun isMandatory(isMandatory: Boolean?): Builder {
      this.isMandatory = isMandatory ?: DEFAULT_IS_MANDATORY
      return this
    }

    fun value(value: String?): Builder {
      this.value = value ?: DEFAULT_VALUE
      return this
    }

    /**
     * The map is stored as given; build passes it to the message as is.
     */
    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
      this.unknownFields = unknownFields
      return this
    }

    fun build(): AuthenticItemAssessmentMetadata {
      // The nested Builder may use the message's private setters, which is how every instance gets
      // its values.
      return AuthenticItemAssessmentMetadata()
        .apply {
          this.type = this@Builder.type
          this.isMandatory = this@Builder.isMandatory
          this.value = this@Builder.value
          this.unknownFields = this@Builder.unknownFields
        }
    }
  }

  companion object : Message.Companion<AuthenticItemAssessmentMetadata> {
    @JvmField
    val DEFAULT_TYPE: MetadataType = MetadataType.fromValue(0)

    @JvmField
    val DEFAULT_IS_MANDATORY: Boolean = false

    @JvmField
    val DEFAULT_VALUE: String = ""

    override fun protoUnmarshal(arr: ByteArray): AuthenticItemAssessmentMetadata = super.protoUnmarshal(arr)

    @JvmStatic
    fun decode(arr: ByteArray): AuthenticItemAssessmentMetadata = protoUnmarshal(arr)

    /**
     * Starts from an all-default instance, so fields the block leaves untouched keep their
     * defaults.
     */
    fun with(block: Builder.() -> Unit) = AuthenticItemAssessmentMetadata().copy(block)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): AuthenticItemAssessmentMetadata {
      var type: MetadataType = MetadataType.fromValue(0)
      var isMandatory: Boolean = false
      var value: String = ""
      // Reads keys until readTag returns 0, which ends the message. If a field appears more than
      // once, the last value read wins. Unrecognised keys are passed to unknownField and are
      // collected into the message at the end.
      while (true) {
        when (protoUnmarshal.readTag()) {
          0 ->
              return Builder()
                  .type(type)
                  .isMandatory(isMandatory)
                  .value(value)
                  .unknownFields(protoUnmarshal.unknownFields())
                  .build()
          8 -> type = protoUnmarshal.readEnum(MetadataType)
          16 -> isMandatory = protoUnmarshal.readBool()
          26 -> value = protoUnmarshal.readString()
          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }
}
