/*
 * Encodes and decodes a protobuf message whose only known field is a Status enum in field 1, sent
 * as a varint. Builder is the only writer of the private properties; copy, newBuilder, with and
 * decoding all go through it. Marshalling and sizing both skip the default status and append any
 * unknown fields. Status maps wire numbers and names to constants, and any unrecognised input
 * falls back to STATUS_UNKNOWN.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class PaymentVerificationStatusResponse : Message<PaymentVerificationStatusResponse>, Serializable {

  /**
   * Starts as STATUS_UNKNOWN, the constant for number 0, which is also DEFAULT_STATUS.
   */
  var status: Status = Status.fromValue(0)
    private set

  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  override val protoSize: Int
    get() = protoSizeImpl()

  fun encode(): ByteArray = protoMarshal()

  fun copy(block: Builder.() -> Unit): PaymentVerificationStatusResponse =
      newBuilder().apply(block).build()

  fun newBuilder(): Builder = Builder()
      .status(status)
      .unknownFields(unknownFields)

  override operator fun plus(other: PaymentVerificationStatusResponse?): PaymentVerificationStatusResponse {
    return protoMergeImpl(other)
  }

  override fun equals(other: Any?): Boolean = other is PaymentVerificationStatusResponse &&
      status == other.status &&
      unknownFields == other.unknownFields

  override fun hashCode(): Int {
    var result = status.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PaymentVerificationStatusResponse = Companion.protoUnmarshal(protoUnmarshal)

  fun PaymentVerificationStatusResponse.protoMarshalImpl(protoMarshal: Marshaller) {
    // STATUS_UNKNOWN is never written, so a default message encodes to no bytes apart from its
    // unknown fields. Decoding restores it because the reader starts from DEFAULT_STATUS.
    if (status != DEFAULT_STATUS) {
      protoMarshal.writeTag(8).writeEnum(status)
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  /**
   * The result is a copy of other, so other's status wins even when it is STATUS_UNKNOWN: a + b
   * with b at STATUS_UNKNOWN gives STATUS_UNKNOWN. Only the unknown fields are joined, with
   * other's entry winning on a duplicate key. A null other returns this.
   */
  fun PaymentVerificationStatusResponse.protoMergeImpl(plus: PaymentVerificationStatusResponse?): PaymentVerificationStatusResponse =
      plus?.copy {
        unknownFields = this@protoMergeImpl.unknownFields + plus.unknownFields
      } ?: this

  fun PaymentVerificationStatusResponse.protoSizeImpl(): Int {
    var protoSize = 0
    // Mirrors the marshaller's rule, so a message at STATUS_UNKNOWN with no unknown fields has
    // size 0.
    if (status != DEFAULT_STATUS) {
      protoSize += Sizer.tagSize(1) + Sizer.enumSize(status)
    }
    protoSize += unknownFields.entries.sumBy { it.value.size() }
    return protoSize
  }

  enum class Status(
    override val value: Int
  ) : Message.Enum {
    STATUS_UNKNOWN(0),

    STATUS_NOT_VERIFIED(1),

    STATUS_IN_PROGRESS(2),

    STATUS_VERIFIED(3);

    /**
     * Returns the constant name, which is exactly what fromName accepts.
     */
    override fun toString(): String = name

    companion object : Message.Enum.Companion<Status> {
      @JvmStatic
      override fun fromValue(value: Int): Status = when (value) {
        0 -> STATUS_UNKNOWN
        1 -> STATUS_NOT_VERIFIED
        2 -> STATUS_IN_PROGRESS
        3 -> STATUS_VERIFIED
        else -> STATUS_UNKNOWN
      }

      /**
       * Matches only the exact constant names. Any other string, including one in a different
       * case, gives STATUS_UNKNOWN.
       */
      @JvmStatic
      fun fromName(name: String): Status = when (name) {
        "STATUS_UNKNOWN" -> STATUS_UNKNOWN
        "STATUS_NOT_VERIFIED" -> STATUS_NOT_VERIFIED
        "STATUS_IN_PROGRESS" -> STATUS_IN_PROGRESS
        "STATUS_VERIFIED" -> STATUS_VERIFIED
        else -> STATUS_UNKNOWN
      }
    }
  }

  class Builder {
    var status: Status = DEFAULT_STATUS

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    /**
     * A null argument resets the status to DEFAULT_STATUS rather than keeping the previous value.
     */
    fun status(status: Status?) = apply {
          this.status = status ?: DEFAULT_STATUS
        }

    fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
          this.unknownFields = unknownFields
        }

    fun build() = PaymentVerificationStatusResponse().also {
          it.status = status
          it.unknownFields = unknownFields
        }
  }

  companion object : Message.Companion<PaymentVerificationStatusResponse> {
    @JvmField
    val DEFAULT_STATUS: Status = Status.fromValue(0)

    fun with(block: Builder.() -> Unit): PaymentVerificationStatusResponse =
        PaymentVerificationStatusResponse().copy(block)

    @JvmStatic
    fun decode(bytes: ByteArray): PaymentVerificationStatusResponse = protoUnmarshal(bytes)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PaymentVerificationStatusResponse {
      var status: Status = DEFAULT_STATUS
      // Tag 8 is field 1 as a varint, and a repeated tag 8 keeps the last value read. The loop
      // ends and builds the result when readTag gives 0, collecting skipped fields through
      // unknownFields().
      while (true) {
        val tag = protoUnmarshal.readTag()
        when (tag) {
          0 -> return Builder()
              .status(status)
              .unknownFields(protoUnmarshal.unknownFields())
              .build()
          8 -> status = protoUnmarshal.readEnum(Status.Companion)
          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }
}
