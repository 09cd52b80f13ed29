/*
 * Holds a single captcha string as a protobuf message and converts it to and from bytes through
 * the panpanini Marshaller and Unmarshaller. The constructor and property setters are private, so
 * instances come only from Builder, reached through with, copy, newBuilder or decode. Encoding
 * writes captcha as field 1 only when it is not the empty default, then writes back any unknown
 * fields kept from decoding so they survive a round trip.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

@SuppressWarnings(
  "unchecked",
  "unused",
  "cast",
  "RedundantExplicitType",
  "RedundantVisibilityModifier",
  "UnusedImport",
  "RedundantUnitReturnType",
  "LocalVariableName",
  "PropertyName",
  "DeprecatedIsStillUsed"
)
class CreateSmsUserRequest private constructor () : Message<CreateSmsUserRequest>, Serializable {
  var captcha: String = ""
   private set

  var unknownFields: Map<Int, UnknownField> = emptyMap()
   private set

  fun copy(block: Builder.() -> Unit): CreateSmsUserRequest = newBuilder().apply(block).build()

  fun encode(): ByteArray = protoMarshal()

  /**
   * Unknown fields take part in equality, so two messages with the same captcha but different
   * preserved unknown fields are unequal; hashCode uses the same two values to stay consistent.
   */
  override fun equals(other: Any?): Boolean = (other is CreateSmsUserRequest
      && this.captcha == other.captcha
      && this.unknownFields == other.unknownFields)

  override val protoSize: Int
    get() = protoSizeImpl(this)

  override fun hashCode(): Int = (captcha.hashCode() * 31) + unknownFields.hashCode()

  fun newBuilder(): Builder = Builder().captcha(captcha).unknownFields(unknownFields)

  override fun protoMarshal(): ByteArray = super.protoMarshal()

  fun protoMarshalImpl(message: CreateSmsUserRequest, protoMarshal: Marshaller): Unit {
    if (message.captcha != DEFAULT_CAPTCHA) {
      // Tag 10 is field number 1 with wire type 2 (length-delimited), computed as 1 shl 3 or 2.
      protoMarshal.writeTag(10).writeString(message.captcha)
    }
    if (message.unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(message.unknownFields)
    }
  }

  /**
   * A null request returns message unchanged; otherwise the request's captcha replaces message's
   * outright, even when empty, and the unknown-field maps are joined, with the request's entry
   * winning on a duplicate key.
   */
  fun protoMergeImpl(message: CreateSmsUserRequest, request: CreateSmsUserRequest?):
      CreateSmsUserRequest = message.let { request?.copy { unknownFields = message.unknownFields +
      request.unknownFields } ?: it }

  fun protoSizeImpl(message: CreateSmsUserRequest): Int {
    var size: Int = 0
    if (message.captcha != DEFAULT_CAPTCHA) {
      // The skip condition must match protoMarshalImpl so the size equals the bytes written; a
      // message with an empty captcha and no unknown fields sizes to 0.
      size += Sizer.tagSize(1) + Sizer.stringSize(message.captcha)
    }
    for ((_, unknownField) in message.unknownFields) {
      size += unknownField.size()
    }
    return size
  }

  override fun plus(request: CreateSmsUserRequest?): CreateSmsUserRequest =
      protoMergeImpl(this, request)

  override fun protoMarshal(marshaller: Marshaller): Unit = protoMarshalImpl(this, marshaller)

  override fun protoUnmarshal(unmarshaller: Unmarshaller): CreateSmsUserRequest =
      Companion.protoUnmarshal(unmarshaller)

  companion object : Message.Companion<CreateSmsUserRequest> {
    @JvmField
    val DEFAULT_CAPTCHA: String = ""

    fun with(block: Builder.() -> Unit): CreateSmsUserRequest = CreateSmsUserRequest().copy(block)

    @JvmStatic
    fun decode(arr: ByteArray): CreateSmsUserRequest = protoUnmarshal(arr)

    override fun protoUnmarshal(arr: ByteArray): CreateSmsUserRequest = super.protoUnmarshal(arr)

    override fun protoUnmarshal(unmarshaller: Unmarshaller): CreateSmsUserRequest {
      var captcha: String = ""
      loop@ while (true) {
        // readTag returning 0 marks the end of input and stops the loop; any tag other than 10 is
        // kept as an unknown field instead of failing.
        when(unmarshaller.readTag()) {
          0 -> break@loop
          // If field 1 appears twice, the later value overwrites the earlier one.
          10 -> captcha = unmarshaller.readString()
          else -> unmarshaller.unknownField()
        }
      }
      return Builder()
      .captcha(captcha)
      .unknownFields(unmarshaller.unknownFields())
      .build()
    }
  }

  class Builder {
    var captcha: String = DEFAULT_CAPTCHA

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun build(): CreateSmsUserRequest = CreateSmsUserRequest().also {
      it.captcha = captcha
      it.unknownFields = unknownFields
    }

    /**
     * Null is mapped to the empty default, so a built message never holds a null captcha.
     */
    fun captcha(captcha: String?): Builder = apply {
      this.captcha = (captcha ?: DEFAULT_CAPTCHA)
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
      this.unknownFields = unknownFields
    }
  }
}
