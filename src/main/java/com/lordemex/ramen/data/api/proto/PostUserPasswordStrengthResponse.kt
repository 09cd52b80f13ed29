/*
 * Models a protobuf message with two prompt strings, a nested PasswordStrength, an acceptable flag
 * and retained unknown fields, and converts it to and from bytes. Encoding goes protoMarshal to
 * protoMarshalImpl, which skips every field equal to its default, and protoSizeImpl must skip the
 * same fields so the size matches the bytes. Decoding goes through the companion's protoUnmarshal,
 * which reads tags until 0 and builds the result with Builder. Changes are made by copying:
 * newBuilder seeds a Builder from current values and build creates a new instance.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class PostUserPasswordStrengthResponse : Message<PostUserPasswordStrengthResponse>, Serializable {

  /**
   * Setters are private and only Builder.build assigns them, so a message cannot change after it
   * is built.
   */
  var passwordPrompt: String = ""
    private set

  var strength: PasswordStrength = PasswordStrength()
    private set

  var passwordConfirmationPrompt: String = ""
    private set

  var acceptable: Boolean = false
    private set

  /**
   * Fields whose tags the decoder did not recognise, kept so that re-encoding writes them back
   * out.
   */
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  /**
   * The builder starts from this message's values, so the block only overrides what it sets, and
   * the receiver is left as it was.
   */
  fun copy(block: Builder.() -> Unit): PostUserPasswordStrengthResponse {
    val builder = newBuilder()
    builder.block()
    return builder.build()
  }

  fun encode(): ByteArray {
    return protoMarshal()
  }

  /**
   * Retained unknown fields count, so two messages with the same known fields but different
   * unknown ones are unequal.
   */
  override fun equals(other: Any?): Boolean {
    return (other is PostUserPasswordStrengthResponse)
        && passwordPrompt == other.passwordPrompt
        && strength == other.strength
        && passwordConfirmationPrompt == other.passwordConfirmationPrompt
        && acceptable == other.acceptable
        && unknownFields == other.unknownFields
  }

  /**
   * Uses the same fields as equals, so equal messages give equal hashes.
   */
  override fun hashCode(): Int {
    var result = passwordPrompt.hashCode()
    result = 31 * result + strength.hashCode()
    result = 31 * result + passwordConfirmationPrompt.hashCode()
    result = 31 * result + acceptable.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  fun newBuilder(): Builder {
    return Builder()
        .passwordPrompt(this.passwordPrompt)
        .strength(this.strength)
        .passwordConfirmationPrompt(this.passwordConfirmationPrompt)
        .acceptable(this.acceptable)
        .unknownFields(this.unknownFields)
  }

  override fun protoMarshal(): ByteArray {
    return super.protoMarshal()
  }

  fun protoMarshalImpl(self: PostUserPasswordStrengthResponse, protoMarshal: Marshaller) {
    // A field equal to its default is left out, and decoding fills it back from the same default,
    // so an empty prompt or false flag still survives a round trip.
    if (self.passwordPrompt != DEFAULT_PASSWORD_PROMPT) {
      // Tag 10 is field 1 shifted left by three with wire type 2 (length-delimited). Tags 18 and
      // 26 are fields 2 and 3 in the same way, and 32 is field 4 with wire type 0 (varint).
      protoMarshal.writeTag(10)
          .writeString(self.passwordPrompt)
    }
    // Compared with PasswordStrength's equals, so a strength equal to a freshly constructed one is
    // not written.
    if (self.strength != DEFAULT_STRENGTH) {
      protoMarshal.writeTag(18)
          .writeMessage(self.strength)
    }
    if (self.passwordConfirmationPrompt != DEFAULT_PASSWORD_CONFIRMATION_PROMPT) {
      protoMarshal.writeTag(26)
          .writeString(self.passwordConfirmationPrompt)
    }
    if (self.acceptable != DEFAULT_ACCEPTABLE) {
      protoMarshal.writeTag(32)
          .writeBool(self.acceptable)
    }
    if (self.unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(self.unknownFields)
    }
  }

  override fun protoMarshal(marshaller: Marshaller) {
    protoMarshalImpl(this, marshaller)
  }

  // Takes the other message's values, merging the nested strength and the unknown fields of both
  fun protoMergeImpl(self: PostUserPasswordStrengthResponse, response: PostUserPasswordStrengthResponse?): PostUserPasswordStrengthResponse {
    // A null argument returns self unchanged. Strings and the flag come from response even when
    // they are defaults, so an empty prompt in response replaces a set one. In the map sum,
    // response's entry wins on a duplicate key.
    return response?.copy {
      strength = self.strength.plus(response.strength)
      unknownFields = self.unknownFields + response.unknownFields
    } ?: self
  }

  override fun plus(response: PostUserPasswordStrengthResponse?): PostUserPasswordStrengthResponse {
    return protoMergeImpl(this, response)
  }

  /**
   * Sizer.tagSize takes the field number (1), while protoMarshalImpl writes the full tag (10).
   * Each condition here must match the one there.
   */
  fun protoSizeImpl(self: PostUserPasswordStrengthResponse): Int {
    var size = 0
    if (self.passwordPrompt != DEFAULT_PASSWORD_PROMPT) {
      size += Sizer.tagSize(1) + Sizer.stringSize(self.passwordPrompt)
    }
    if (self.strength != DEFAULT_STRENGTH) {
      size += Sizer.tagSize(2) + Sizer.messageSize(self.strength)
    }
    if (self.passwordConfirmationPrompt != DEFAULT_PASSWORD_CONFIRMATION_PROMPT) {
      size += Sizer.tagSize(3) + Sizer.stringSize(self.passwordConfirmationPrompt)
    }
    if (self.acceptable != DEFAULT_ACCEPTABLE) {
      size += Sizer.tagSize(4) + Sizer.boolSize(self.acceptable)
    }
    for (unknownField in self.unknownFields.values) {
      size += unknownField.size()
    }
    return size
  }

  /**
   * Recomputed on every read and never cached.
   */
  override val protoSize: Int
    get() = protoSizeImpl(this)

  override fun protoUnmarshal(inputStream: InputStream): PostUserPasswordStrengthResponse {
    return super.protoUnmarshal(inputStream)
  }

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PostUserPasswordStrengthResponse {
    return Companion.protoUnmarshal(protoUnmarshal)
  }

  /**
   * Each setter maps null to the field's default, so acceptable(null) leaves false.
   */
  class Builder {
    var passwordPrompt: String = DEFAULT_PASSWORD_PROMPT
    var strength: PasswordStrength = DEFAULT_STRENGTH
    var passwordConfirmationPrompt: String = DEFAULT_PASSWORD_CONFIRMATION_PROMPT
    var acceptable: Boolean = DEFAULT_ACCEPTABLE
    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun passwordPrompt(passwordPrompt: String?): Builder {
      this.passwordPrompt = passwordPrompt ?: DEFAULT_PASSWORD_PROMPT
      return this
    }

    fun strength(strength: PasswordStrength?): Builder {
      this.strength = strength ?: DEFAULT_STRENGTH
      return this
    }

    fun passwordConfirmationPrompt(passwordConfirmationPrompt: String?): Builder {
      this.passwordConfirmationPrompt = passwordConfirmationPrompt ?: DEFAULT_PASSWORD_CONFIRMATION_PROMPT
      return this
    }

    fun acceptable(acceptable: Boolean?): Builder {
      this.acceptable = acceptable ?: DEFAULT_ACCEPTABLE
      return this
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
      this.unknownFields = unknownFields
      return this
    }

    fun build(): PostUserPasswordStrengthResponse {
      val response = PostUserPasswordStrengthResponse()
      response.passwordPrompt = passwordPrompt
      response.strength = strength
      response.passwordConfirmationPrompt = passwordConfirmationPrompt
      response.acceptable = acceptable
      response.unknownFields = unknownFields
      return response
    }
  }

  companion object : Message.Companion<PostUserPasswordStrengthResponse> {

    @JvmField
    val DEFAULT_PASSWORD_PROMPT = ""

    @JvmField
    val DEFAULT_ACCEPTABLE = false

    @JvmField
    val DEFAULT_STRENGTH = PasswordStrength()

    @JvmField
    val DEFAULT_PASSWORD_CONFIRMATION_PROMPT = ""

    /**
     * Locals start at the defaults, so any field missing from the input keeps its default. If a
     * field appears twice, the last value read wins, and a second strength replaces the first
     * rather than merging with it.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PostUserPasswordStrengthResponse {
      var passwordPrompt: String = ""
      var strength: PasswordStrength = PasswordStrength()
      var passwordConfirmationPrompt: String = ""
      var acceptable: Boolean = false
      while (true) {
        when (protoUnmarshal.readTag()) {
          // The loop ends when readTag returns 0, which this code treats as the end of the input.
          0 -> return PostUserPasswordStrengthResponse.Builder()
              .passwordPrompt(passwordPrompt)
              .strength(strength)
              .passwordConfirmationPrompt(passwordConfirmationPrompt)
              .acceptable(acceptable)
              .unknownFields(protoUnmarshal.unknownFields())
              .build()

          10 -> passwordPrompt = protoUnmarshal.readString()
          18 -> strength = protoUnmarshal.readMessage(PasswordStrength.Companion)
          26 -> passwordConfirmationPrompt = protoUnmarshal.readString()
          32 -> acceptable = protoUnmarshal.readBool()
          else -> protoUnmarshal.unknownField()
        }
      }
    }

    /**
     * Starts from a default instance, so the block's assignments apply on top of all the defaults.
     */
    fun with(block: Builder.() -> Unit): PostUserPasswordStrengthResponse {
      return PostUserPasswordStrengthResponse().copy(block)
    }

    @JvmStatic
    fun decode(arr: ByteArray): PostUserPasswordStrengthResponse {
      return protoUnmarshal(arr)
    }
  }
}
