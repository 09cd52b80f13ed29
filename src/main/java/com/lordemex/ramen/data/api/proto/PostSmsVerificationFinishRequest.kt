/*
 * Represents a protobuf message carrying one string, the verification code, built on the
 * jp.co.panpanini Message runtime. Its fields can only be set from inside the class, which
 * includes Builder.build, so a change means building a new object through copy or with.
 * Marshalling and sizing both skip the code when it equals DEFAULT_VERIFICATION_CODE and then
 * append any retained unknown fields. Decoding reads tags until it gets 0 and then hands the
 * collected values to a Builder.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class PostSmsVerificationFinishRequest : Message<PostSmsVerificationFinishRequest>, Serializable {
  var verificationCode: String = ""
    private set

  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  /**
   * Unknown fields take part in equality, so two requests with the same code but different
   * retained unknown data are not equal.
   */
  override fun equals(other: Any?): Boolean =
    other is PostSmsVerificationFinishRequest &&
        verificationCode == other.verificationCode &&
        unknownFields == other.unknownFields

  override fun hashCode(): Int {
    var result = verificationCode.hashCode()
    // Mixes the same two values that equals compares, as hash(code) * 31 + hash(unknownFields), so
    // equal objects get equal hashes.
    result = result * 31 + unknownFields.hashCode()
    return result
  }

  fun newBuilder(): Builder = Builder()
      .verificationCode(verificationCode)
      .unknownFields(unknownFields)

  fun encode(): ByteArray = protoMarshal()

  override operator fun plus(value: PostSmsVerificationFinishRequest?): PostSmsVerificationFinishRequest = protoMergeImpl(value)

  /**
   * The receiver is left untouched: newBuilder snapshots its values, the block edits only that
   * builder, and build returns a new instance.
   */
  fun copy(block: Builder.() -> Unit): PostSmsVerificationFinishRequest = newBuilder().apply(block).build()

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override val protoSize: Int
    get() = protoSizeImpl()

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PostSmsVerificationFinishRequest = Companion.protoUnmarshal(protoUnmarshal)

  fun PostSmsVerificationFinishRequest.protoMarshalImpl(protoMarshal: Marshaller) {
    // field 1, length-delimited
    if (verificationCode != DEFAULT_VERIFICATION_CODE) {
      // Tag 10 is (1 << 3) | 2, which is field number 1 with the length-delimited wire type.
      protoMarshal.writeTag(10).writeString(verificationCode)
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  // only the unknown fields are merged; the other message's known fields win
  fun PostSmsVerificationFinishRequest.protoMergeImpl(other: PostSmsVerificationFinishRequest?): PostSmsVerificationFinishRequest = other?.copy {
    // Map plus lets the right side win on duplicate keys, for example {3: a} + {3: b, 4: c} gives
    // {3: b, 4: c}.
    unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
  } ?: this

  fun PostSmsVerificationFinishRequest.protoSizeImpl(): Int {
    var protoSize = 0
    // This must test the same condition as protoMarshalImpl, or the reported size will not match
    // the bytes actually written.
    if (verificationCode != DEFAULT_VERIFICATION_CODE) {
      protoSize += Sizer.tagSize(1) + Sizer.stringSize(verificationCode)
    }
    protoSize += unknownFields.entries.sumBy { it.value.size() }
    return protoSize
  }

  class Builder {
    var verificationCode: String = DEFAULT_VERIFICATION_CODE

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    /**
     * A null argument stores the default instead of failing.
     */
    fun verificationCode(verificationCode: String?): Builder = apply { this.verificationCode = verificationCode ?: DEFAULT_VERIFICATION_CODE }

    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }

    fun build(): PostSmsVerificationFinishRequest = PostSmsVerificationFinishRequest().also {
      it.verificationCode = verificationCode
      it.unknownFields = unknownFields
    }
  }

  companion object : Message.Companion<PostSmsVerificationFinishRequest> {
    @JvmField
    var DEFAULT_VERIFICATION_CODE: String = ""

    /**
     * Starts from a fresh default instance, so any field the block does not set keeps its default.
     */
    fun with(block: Builder.() -> Unit): PostSmsVerificationFinishRequest = PostSmsVerificationFinishRequest().copy(block)

    @JvmStatic
    fun decode(arr: ByteArray): PostSmsVerificationFinishRequest = protoUnmarshal(arr)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PostSmsVerificationFinishRequest {
      var verificationCode: String = ""

      // If tag 10 appears more than once, each read overwrites the previous one, so the last value
      // wins.
      while (true) {
        when (protoUnmarshal.readTag()) {
          // A tag of 0 is treated as the end of input, and the unknown fields collected by the
          // Unmarshaller are attached to the result.
          0 -> return Builder()
              .verificationCode(verificationCode)
              .unknownFields(protoUnmarshal.unknownFields())
              .build()
          // field 1, length-delimited
          10 -> verificationCode = protoUnmarshal.readString()
          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }
}
