/*
 * Holds one feedback entry, a numeric id and a text message, and encodes and decodes it in the
 * protocol buffer wire format through the jp.co.panpanini Marshaller and Unmarshaller. Fields have
 * private setters, so values change only through Builder, whose build() copies them into a fresh
 * object. protoMarshalImpl and protoSizeImpl apply the same default checks, so the computed size
 * matches the bytes written.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ReviewFeedbackMessage : Message<ReviewFeedbackMessage>, Serializable {
  var id: Long = 0L
    private set
  var message: String = ""
    private set
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  /**
   * Leaves this instance untouched: the block edits a builder seeded with the current values, and
   * build() returns a new message.
   */
  fun copy(block: ReviewFeedbackMessage.Builder.() -> Unit): ReviewFeedbackMessage =
      newBuilder().apply(block).build()

  fun encode(): ByteArray = protoMarshal()

  override val protoSize: Int
    get() = protoSizeImpl()

  override fun protoMarshal(marshaller: Marshaller) {
    protoMarshalImpl(marshaller)
  }

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ReviewFeedbackMessage =
      Companion.protoUnmarshal(protoUnmarshal)

  override operator fun plus(other: ReviewFeedbackMessage?): ReviewFeedbackMessage = protoMergeImpl(other)

  override fun equals(other: Any?): Boolean =
      other is ReviewFeedbackMessage && id == other.id && message == other.message && unknownFields == other.unknownFields

  override fun hashCode(): Int =
      (id.hashCode() * 31 + message.hashCode()) * 31 + unknownFields.hashCode()

  fun newBuilder(): Builder = Builder().apply {
    id(this@ReviewFeedbackMessage.id)
    message(this@ReviewFeedbackMessage.message)
    unknownFields(this@ReviewFeedbackMessage.unknownFields)
  }

  fun ReviewFeedbackMessage.protoMarshalImpl(protoMarshal: Marshaller) {
    // Tag 8 is field 1 with wire type 0 (1 × 8 + 0), a varint; a zero id is not written at all.
    if (id != DEFAULT_ID) {
      protoMarshal.writeTag(8).writeInt64(id)
    }
    if (message != DEFAULT_MESSAGE) {
      // Tag 18 is field 2 with wire type 2 (2 × 8 + 2), length-delimited text; an empty message is
      // omitted.
      protoMarshal.writeTag(18).writeString(message)
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  /**
   * A null other returns this; otherwise other's id and message win, and unknown fields are joined
   * by map addition, where other's entry replaces this one's on a shared key.
   */
  fun ReviewFeedbackMessage.protoMergeImpl(other: ReviewFeedbackMessage?): ReviewFeedbackMessage =
      other?.copy {
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
      } ?: this

  fun ReviewFeedbackMessage.protoSizeImpl(): Int {
    var size = 0
    if (id != DEFAULT_ID) {
      // Field numbers 1 and 2 here correspond to the encoded tags 8 and 18 written in
      // protoMarshalImpl.
      size += Sizer.tagSize(1) + Sizer.int64Size(id)
    }
    if (message != DEFAULT_MESSAGE) {
      size += Sizer.tagSize(2) + Sizer.stringSize(message)
    }
    size += unknownFields.entries.sumBy { it.value.size() }
    return size
  }

  class Builder {
    var id: Long = DEFAULT_ID
    var message: String = DEFAULT_MESSAGE
    var unknownFields: Map<Int, UnknownField> = mapOf()

    /**
     * A null argument resets the field to its default instead of keeping the earlier value.
     */
    fun id(id: Long?): Builder = apply { this.id = id ?: DEFAULT_ID }

    fun message(message: String?): Builder = apply { this.message =
        message ?: DEFAULT_MESSAGE }

    fun unknownFields(unknownFields: Map<Int, UnknownField>):
        Builder = apply { this.unknownFields = unknownFields }

    fun build(): ReviewFeedbackMessage = ReviewFeedbackMessage().also {
      it.id = this.id
      it.message = this.message
      it.unknownFields = this.unknownFields
    }

  }

  companion object : Message.Companion<ReviewFeedbackMessage> {
    @JvmField val DEFAULT_ID: Long = 0L

    @JvmField var DEFAULT_MESSAGE: String = ""

    @JvmStatic fun decode(arr: ByteArray): ReviewFeedbackMessage = protoUnmarshal(arr)

    fun with(block: ReviewFeedbackMessage.Builder.() -> Unit): ReviewFeedbackMessage =
        ReviewFeedbackMessage().copy(block)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller):
        ReviewFeedbackMessage {
      var id: Long = 0L
      var message: String = ""
      // Reads tags until tag 0 ends the message; a field seen twice keeps the last value read, and
      // any other tag is passed to unknownField().
      while (true) {
        when(protoUnmarshal.readTag()) {
          0 -> return ReviewFeedbackMessage.Builder()
            .id(id)
            .message(message)
            .unknownFields(protoUnmarshal.unknownFields())
            .build()
          8 -> id = protoUnmarshal.readInt64()
          18 -> message = protoUnmarshal.readString()
          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }
}
