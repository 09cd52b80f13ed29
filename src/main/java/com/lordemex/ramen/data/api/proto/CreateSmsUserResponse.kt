/*
 * Wraps a Token and a User as two embedded protobuf messages, fields 1 and 2, and converts the
 * pair to and from bytes through the panpanini Marshaller and Unmarshaller. Instances come only
 * from Builder, since the constructor and setters are private. Encoding skips any field equal to
 * its empty default and writes back unknown fields kept from decoding; decoding fills defaults for
 * absent fields, and plus merges the nested messages through their own plus.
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
class CreateSmsUserResponse private constructor () : Message<CreateSmsUserResponse>, Serializable {
  var token: Token = Token()
   private set

  var user: User = User()
   private set

  var unknownFields: Map<Int, UnknownField> = emptyMap()
   private set

  fun copy(block: Builder.() -> Unit): CreateSmsUserResponse = newBuilder().apply(block).build()

  fun encode(): ByteArray = protoMarshal()

  override fun equals(other: Any?): Boolean = (other is CreateSmsUserResponse
      && this.token == other.token
      && this.user == other.user
      && this.unknownFields == other.unknownFields)

  override val protoSize: Int
    get() = protoSizeImpl(this)

  override fun hashCode(): Int = (((token.hashCode() * 31) + user.hashCode()) * 31) +
      unknownFields.hashCode()

  fun newBuilder(): Builder = Builder().token(token).user(user).unknownFields(unknownFields)

  override fun protoMarshal(): ByteArray = super.protoMarshal()

  fun protoMarshalImpl(message: CreateSmsUserResponse, protoMarshal: Marshaller): Unit {
    // Equality is checked against a freshly built Token, so a token with no content is left out,
    // the same as an unset one.
    if (message.token != DEFAULT_TOKEN) {
      protoMarshal.writeTag(10).writeMessage(message.token)
    }
    if (message.user != DEFAULT_USER) {
      // Tag 18 is field number 2 with wire type 2, computed as 2 shl 3 or 2.
      protoMarshal.writeTag(18).writeMessage(message.user)
    }
    if (message.unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(message.unknownFields)
    }
  }

  /**
   * A null response returns this message unchanged. Otherwise each nested field is combined
   * through that type's own plus, keeping the current value if the merge yields null, and the
   * unknown-field maps are joined with the response's entry winning on a duplicate key.
   */
  fun protoMergeImpl(message: CreateSmsUserResponse, response: CreateSmsUserResponse?):
      CreateSmsUserResponse = message.let { response?.let { r -> it.copy {
      token = (token + r.token) ?: token
      user = (user + r.user) ?: user
      unknownFields = unknownFields + r.unknownFields } } ?: it }

  fun protoSizeImpl(message: CreateSmsUserResponse): Int {
    var size: Int = 0
    if (message.token != DEFAULT_TOKEN) {
      // These conditions mirror protoMarshalImpl so protoSize matches the encoded length, counting
      // each nested message with its length prefix.
      size += Sizer.tagSize(1) + Sizer.messageSize(message.token)
    }
    if (message.user != DEFAULT_USER) {
      size += Sizer.tagSize(2) + Sizer.messageSize(message.user)
    }
    for ((_, unknownField) in message.unknownFields) {
      size += unknownField.size()
    }
    return size
  }

  override fun plus(response: CreateSmsUserResponse?): CreateSmsUserResponse =
      protoMergeImpl(this, response)

  override fun protoMarshal(marshaller: Marshaller): Unit = protoMarshalImpl(this, marshaller)

  override fun protoUnmarshal(unmarshaller: Unmarshaller): CreateSmsUserResponse =
      Companion.protoUnmarshal(unmarshaller)

  companion object : Message.Companion<CreateSmsUserResponse> {
    @JvmField
    val DEFAULT_TOKEN: Token = Token()

    @JvmField
    val DEFAULT_USER: User = User()

    fun with(block: Builder.() -> Unit): CreateSmsUserResponse = CreateSmsUserResponse().copy(block)

    @JvmStatic
    fun decode(arr: ByteArray): CreateSmsUserResponse = protoUnmarshal(arr)

    override fun protoUnmarshal(arr: ByteArray): CreateSmsUserResponse = super.protoUnmarshal(arr)

    override fun protoUnmarshal(unmarshaller: Unmarshaller): CreateSmsUserResponse {
      // Starting from empty instances means a field missing from the input decodes to its default
      // rather than null.
      var token: Token = Token()
      var user: User = User()
      loop@ while (true) {
        when(unmarshaller.readTag()) {
          0 -> break@loop
          // A repeated field 1 replaces the earlier token instead of merging with it, so the last
          // occurrence wins.
          10 -> token = unmarshaller.readMessage(Token.Companion)
          18 -> user = unmarshaller.readMessage(User.Companion)
          else -> unmarshaller.unknownField()
        }
      }
      // Skipped tags collected by unknownField are handed over here so they are re-encoded later.
      return Builder().token(token).user(user).unknownFields(unmarshaller.unknownFields()).build()
    }
  }

  class Builder {
    /**
     * Builder fields start as the shared default instances, so a message built without setting
     * them compares equal to the defaults and encodes neither field.
     */
    var token: Token = DEFAULT_TOKEN

    var user: User = DEFAULT_USER

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun build(): CreateSmsUserResponse = CreateSmsUserResponse().also {
      it.token = token
      it.user = user
      it.unknownFields = unknownFields
    }

    fun token(token: Token?): Builder = apply {
      this.token = (token ?: DEFAULT_TOKEN)
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
      this.unknownFields = unknownFields
    }

    fun user(user: User?): Builder = apply {
      this.user = (user ?: DEFAULT_USER)
    }
  }
}
