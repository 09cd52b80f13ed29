/*
 * Carries the outcome of sending an invite email as a protobuf message with one enum field,
 * inviteEmailSent, plus kept unknown fields. The companion's protoUnmarshal reads the enum through
 * SendEmailResult's companion and passes the values to Builder. protoMarshalImpl and protoSizeImpl
 * skip the enum when it equals the default. Values change only through Builder, reached by copy,
 * with or newBuilder, and each of these returns a new object.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.InputStream
import java.io.Serializable

class SendInviteEmailResponse : Message<SendInviteEmailResponse>, Serializable {
  companion object : Message.Companion<SendInviteEmailResponse> {
    /**
     * fromValue(0) gives UNKNOWN, so a response with no outcome set neither writes nor counts the
     * field.
     */
    @JvmField
    val DEFAULT_INVITE_EMAIL_SENT = SendEmailResult.fromValue(0)

    @JvmStatic
    inline fun decode(arr: ByteArray) = this.protoUnmarshal(arr)

    override fun protoUnmarshal(arr: ByteArray): SendInviteEmailResponse = super.protoUnmarshal(arr)

    fun with(block: Builder.() -> Unit): SendInviteEmailResponse =
        SendInviteEmailResponse().copy(block)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SendInviteEmailResponse {
      var inviteEmailSent = DEFAULT_INVITE_EMAIL_SENT
      while (true) {
        when (val tag = protoUnmarshal.readTag()) {
          0 -> return SendInviteEmailResponse.Builder().inviteEmailSent(inviteEmailSent).unknownFields(protoUnmarshal.unknownFields()).build()
          // Tag 8 is field 1 with wire type 0 (1 shl 3 or 0), the varint type used for enums.
          8 -> inviteEmailSent = protoUnmarshal.readEnum(SendEmailResult)
          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }

  var inviteEmailSent: SendEmailResult = DEFAULT_INVITE_EMAIL_SENT
    private set

  var unknownFields: Map<Int, UnknownField> = mapOf()
    private set

  inline fun encode() = this.protoMarshal()

  override fun equals(other: Any?): Boolean {
    if (other !is SendInviteEmailResponse) return false
    if (inviteEmailSent != other.inviteEmailSent) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override val protoSize: Int
    get() = protoSizeImpl()

  override fun hashCode(): Int {
    var result = inviteEmailSent.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  inline fun newBuilder(): SendInviteEmailResponse.Builder = SendInviteEmailResponse.Builder()
      .inviteEmailSent(inviteEmailSent)
      .unknownFields(unknownFields)

  override fun protoMarshal(): ByteArray = super.protoMarshal()

  override fun protoMarshal(marshaller: Marshaller): Unit =
      protoMarshalImpl(marshaller)

  override operator fun plus(response: SendInviteEmailResponse?): SendInviteEmailResponse =
      protoMergeImpl(response)

  override fun protoUnmarshal(inputStream: InputStream): SendInviteEmailResponse =
      super.protoUnmarshal(inputStream)

  override fun protoUnmarshal(arr: ByteArray): SendInviteEmailResponse =
      super.protoUnmarshal(arr)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SendInviteEmailResponse =
      Companion.protoUnmarshal(protoUnmarshal)

  fun copy(block: Builder.() -> Unit): SendInviteEmailResponse = newBuilder().apply {
      block()
  }.build()

  fun SendInviteEmailResponse.protoMarshalImpl(protoMarshal: Marshaller) {
    // A number not known to SendEmailResult has already become UNKNOWN during decoding. It matches
    // the default, so it is dropped here rather than written back.
    if (inviteEmailSent != DEFAULT_INVITE_EMAIL_SENT) protoMarshal.writeTag(8).writeEnum(inviteEmailSent)
    if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
  }

  // Merging keeps the other message's fields and combines both sets of unknown fields.
  fun SendInviteEmailResponse.protoMergeImpl(other: SendInviteEmailResponse?): SendInviteEmailResponse =
      other?.copy {
        // When both maps share a field number, the entry from other replaces this message's entry.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
      } ?: this

  fun SendInviteEmailResponse.protoSizeImpl(): Int {
    var protoSize = 0
    // Uses field number 1 to match the tag 8 written in protoMarshalImpl.
    if (inviteEmailSent != DEFAULT_INVITE_EMAIL_SENT) protoSize += Sizer.tagSize(1) + Sizer.enumSize(inviteEmailSent)
    protoSize += unknownFields.entries.sumBy { it.value.size() }
    return protoSize
  }

  /**
   * Maps wire numbers to outcomes. value is the number written on the wire.
   */
  enum class SendEmailResult(
    override val `value`: Int
  ) : Message.Enum {
    UNKNOWN(0),
    SUCCESS(1),
    ALREADY_REGISTERED(2);

    override fun toString() = name

    companion object : Message.Enum.Companion<SendEmailResult> {
      /**
       * Any number outside 0..2, for example 5, becomes UNKNOWN. Decoding therefore never fails on
       * a newer outcome, but it loses which outcome it was.
       */
      @JvmStatic
      override fun fromValue(`value`: Int) = when(value) {
        0 -> UNKNOWN
        1 -> SUCCESS
        2 -> ALREADY_REGISTERED
        else -> UNKNOWN
      }

      /**
       * Matches exact constant names only. A different letter case or an unlisted name gives
       * UNKNOWN rather than throwing.
       */
      @JvmStatic
      fun fromName(name: String) = when(name) {
        "UNKNOWN" -> UNKNOWN
        "SUCCESS" -> SUCCESS
        "ALREADY_REGISTERED" -> ALREADY_REGISTERED
        else -> UNKNOWN
      }
    }
  }

  class Builder {
    var inviteEmailSent: SendEmailResult = DEFAULT_INVITE_EMAIL_SENT

    /**
     * A null argument resets the field to the default, UNKNOWN.
     */
    inline fun inviteEmailSent(inviteEmailSent: SendEmailResult?) = apply {
        this.inviteEmailSent = inviteEmailSent ?: DEFAULT_INVITE_EMAIL_SENT
    }

    var unknownFields: Map<Int, UnknownField> = mapOf()

    inline fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
        this.unknownFields = unknownFields
    }

    /**
     * Copies the builder's values into a new response, leaving the builder free to be reused.
     */
    fun build(): SendInviteEmailResponse = SendInviteEmailResponse()
        .also {
      it.inviteEmailSent = inviteEmailSent
      it.unknownFields = unknownFields
    }
  }
}
