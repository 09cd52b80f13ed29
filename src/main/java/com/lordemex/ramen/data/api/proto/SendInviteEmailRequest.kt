/*
 * Holds an invite request's email and name as a protobuf message whose values change only through
 * Builder. The companion's protoUnmarshal reads wire tags into locals and passes them to Builder.
 * protoMarshalImpl and protoSizeImpl write and measure only the fields that differ from their
 * defaults, plus any kept unknown fields. copy and with start from newBuilder or an empty
 * instance, run the block and build a fresh object, leaving the source untouched. Unrecognised
 * fields survive a decode and encode round trip because they are stored in unknownFields and
 * written back after the known fields.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.InputStream
import java.io.Serializable

class SendInviteEmailRequest : Message<SendInviteEmailRequest>, Serializable {
  companion object : Message.Companion<SendInviteEmailRequest> {
    @JvmField
    var DEFAULT_INVITEE_EMAIL = ""

    @JvmField
    var DEFAULT_INVITEE_NAME = ""

    @JvmStatic
    inline fun decode(arr: ByteArray) = this.protoUnmarshal(arr)

    override fun protoUnmarshal(arr: ByteArray): SendInviteEmailRequest = super.protoUnmarshal(arr)

    fun with(block: Builder.() -> Unit): SendInviteEmailRequest =
        SendInviteEmailRequest().copy(block)

    /**
     * Reads tags until readTag yields 0, then builds the result. If a field appears twice, the
     * later value overwrites the earlier one. Any other tag goes to unknownField, so it ends up in
     * unknownFields().
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SendInviteEmailRequest {
      var inviteeEmail = DEFAULT_INVITEE_EMAIL
      var inviteeName = DEFAULT_INVITEE_NAME
      while (true) {
        when (val tag = protoUnmarshal.readTag()) {
          0 -> return SendInviteEmailRequest.Builder().inviteeEmail(inviteeEmail).inviteeName(inviteeName).unknownFields(protoUnmarshal.unknownFields()).build()
          // Tag 10 is field 1 with wire type 2 (1 shl 3 or 2), the length-delimited type used for
          // strings. Tag 18 is field 2 encoded the same way.
          10 -> inviteeEmail = protoUnmarshal.readString()
          18 -> inviteeName = protoUnmarshal.readString()
          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }

  var inviteeEmail: String = DEFAULT_INVITEE_EMAIL
    private set

  var inviteeName: String = DEFAULT_INVITEE_NAME
    private set

  var unknownFields: Map<Int, UnknownField> = mapOf()
    private set

  inline fun encode() = this.protoMarshal()

  override fun equals(other: Any?): Boolean {
    if (other !is SendInviteEmailRequest) return false
    if (inviteeEmail != other.inviteeEmail) return false
    if (inviteeName != other.inviteeName) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override val protoSize: Int
    get() = protoSizeImpl()

  /**
   * Mixes in the same three properties that equals compares, so equal messages hash alike.
   */
  override fun hashCode(): Int {
    var result = inviteeEmail.hashCode()
    result = 31 * result + inviteeName.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  inline fun newBuilder(): SendInviteEmailRequest.Builder = SendInviteEmailRequest.Builder()
      .inviteeEmail(inviteeEmail)
      .inviteeName(inviteeName)
      .unknownFields(unknownFields)

  override fun protoMarshal(): ByteArray = super.protoMarshal()

  override fun protoMarshal(marshaller: Marshaller): Unit =
      protoMarshalImpl(marshaller)

  override operator fun plus(request: SendInviteEmailRequest?): SendInviteEmailRequest =
      protoMergeImpl(request)

  override fun protoUnmarshal(inputStream: InputStream): SendInviteEmailRequest =
      super.protoUnmarshal(inputStream)

  override fun protoUnmarshal(arr: ByteArray): SendInviteEmailRequest =
      super.protoUnmarshal(arr)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SendInviteEmailRequest =
      Companion.protoUnmarshal(protoUnmarshal)

  fun copy(block: Builder.() -> Unit): SendInviteEmailRequest = newBuilder().apply {
      block()
  }.build()

  /**
   * A field equal to its default is skipped. A message with every field at its default and no
   * unknown fields therefore writes nothing here.
   */
  fun SendInviteEmailRequest.protoMarshalImpl(protoMarshal: Marshaller) {
    if (inviteeEmail != DEFAULT_INVITEE_EMAIL) protoMarshal.writeTag(10).writeString(inviteeEmail)
    if (inviteeName != DEFAULT_INVITEE_NAME) protoMarshal.writeTag(18).writeString(inviteeName)
    if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
  }

  // Merging keeps the other message's fields and combines both sets of unknown fields.
  fun SendInviteEmailRequest.protoMergeImpl(other: SendInviteEmailRequest?): SendInviteEmailRequest =
      other?.copy {
        // Map plus lets the entry from other win when both maps hold the same field number.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
      } ?: this

  fun SendInviteEmailRequest.protoSizeImpl(): Int {
    var protoSize = 0
    // Counts the same cases protoMarshalImpl writes. tagSize takes the field number (1) while
    // writeTag takes the full tag (10), so the two must change together.
    if (inviteeEmail != DEFAULT_INVITEE_EMAIL) protoSize += Sizer.tagSize(1) + Sizer.stringSize(inviteeEmail)
    if (inviteeName != DEFAULT_INVITEE_NAME) protoSize += Sizer.tagSize(2) + Sizer.stringSize(inviteeName)
    protoSize += unknownFields.entries.sumBy { it.value.size() }
    return protoSize
  }

  /**
   * Mutable staging area for a message. Each chained setter returns the builder, and a null
   * argument falls back to the field's default.
   */
  class Builder {
    var inviteeEmail: String = DEFAULT_INVITEE_EMAIL

    inline fun inviteeEmail(inviteeEmail: String?) = apply {
        this.inviteeEmail = inviteeEmail ?: DEFAULT_INVITEE_EMAIL
    }

    var inviteeName: String = DEFAULT_INVITEE_NAME

    inline fun inviteeName(inviteeName: String?) = apply {
        this.inviteeName = inviteeName ?: DEFAULT_INVITEE_NAME
    }

    var unknownFields: Map<Int, UnknownField> = mapOf()

    inline fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
        this.unknownFields = unknownFields
    }

    /**
     * Sets the new object's private setters directly, which a nested class may do. Later setter
     * calls on the builder do not alter objects already built.
     */
    fun build(): SendInviteEmailRequest = SendInviteEmailRequest()
        .also {
      it.inviteeEmail = inviteeEmail
      it.inviteeName = inviteeName
      it.unknownFields = unknownFields
    }
  }
}
