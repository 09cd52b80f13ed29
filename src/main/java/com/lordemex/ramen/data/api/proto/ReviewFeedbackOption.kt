/*
 * Describes one feedback choice: a star rating, a header text and a list of ReviewFeedbackMessage
 * entries, using the same wire encoding, builder and copy pattern as ReviewFeedbackMessage. Each
 * nested message goes out under its own tag and is decoded through readRepeatedMessage with
 * ReviewFeedbackMessage's companion. protoMarshalImpl and protoSizeImpl must keep identical
 * default checks so the size matches the output, and merging with + appends the message lists
 * instead of replacing them.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ReviewFeedbackOption : Message<ReviewFeedbackOption>, Serializable {
  var starRating: StarRating = StarRating.fromValue(0)
    private set
  var headerMessage: String = ""
    private set
  var messages: List<ReviewFeedbackMessage> = emptyList()
    private set
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  fun copy(block: ReviewFeedbackOption.Builder.() -> Unit): ReviewFeedbackOption
      = newBuilder().apply(block).build()

  fun encode(): ByteArray = protoMarshal()

  override val protoSize: Int
    get() = protoSizeImpl()

  override fun protoMarshal(marshaller: Marshaller) {
    protoMarshalImpl(marshaller)
  }

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ReviewFeedbackOption =
      Companion.protoUnmarshal(protoUnmarshal)

  override fun equals(other: Any?): Boolean =
      other is ReviewFeedbackOption && starRating == other.starRating &&
          headerMessage == other.headerMessage && messages == other.messages && unknownFields == other.unknownFields

  override fun hashCode(): Int =
      ((starRating.hashCode() * 31 + headerMessage.hashCode()) * 31 + messages.hashCode()) * 31 +
          unknownFields.hashCode()

  fun newBuilder(): Builder = Builder().apply {
    starRating(this@ReviewFeedbackOption.starRating)
    headerMessage(this@ReviewFeedbackOption.headerMessage)
    messages(this@ReviewFeedbackOption.messages)
    unknownFields(this@ReviewFeedbackOption.unknownFields)
  }

  fun ReviewFeedbackOption.protoMarshalImpl(protoMarshal: Marshaller) {
    // Tag 8 is field 1 as a varint enum; the rating is written only when it differs from the value
    // StarRating.fromValue(0) gives.
    if (starRating != DEFAULT_STAR_RATING) {
      protoMarshal.writeTag(8).writeEnum(starRating)
    }
    if (headerMessage != DEFAULT_HEADER_MESSAGE) {
      protoMarshal.writeTag(18).writeString(headerMessage)
    }
    if (messages.isNotEmpty()) {
      // Each element gets its own tag 26 (field 3, wire type 2: 3 × 8 + 2), so a list of three
      // messages writes three tagged entries.
      messages.forEach { protoMarshal.writeTag(26).writeMessage(it) }
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  fun ReviewFeedbackOption.protoSizeImpl(): Int {
    var size = 0
    if (starRating != DEFAULT_STAR_RATING) {
      size += Sizer.tagSize(1) + Sizer.enumSize(starRating)
    }
    if (headerMessage != DEFAULT_HEADER_MESSAGE) {
      size += Sizer.tagSize(2) + Sizer.stringSize(headerMessage)
    }
    if (messages.isNotEmpty()) {
      // One tag per element, matching the loop in protoMarshalImpl: for two messages this adds
      // tagSize(3) twice plus both message sizes.
      size += Sizer.tagSize(3) * messages.size + messages.sumBy { Sizer.messageSize(it) }
    }
    size += unknownFields.entries.sumBy { it.value.size() }
    return size
  }

  class Builder {
    var starRating: StarRating = DEFAULT_STAR_RATING
    var headerMessage: String = DEFAULT_HEADER_MESSAGE
    var messages: List<ReviewFeedbackMessage> = DEFAULT_MESSAGES
    var unknownFields: Map<Int, UnknownField> = mapOf()

    /**
     * Null arguments in these setters reset the field to its companion default, so a builder never
     * holds null.
     */
    fun starRating(starRating: StarRating?): Builder = apply { this.starRating = starRating ?:
        DEFAULT_STAR_RATING }

    fun headerMessage(headerMessage: String?): Builder = apply { this.headerMessage =
        headerMessage ?: DEFAULT_HEADER_MESSAGE }

    fun messages(messages: List<ReviewFeedbackMessage>?): Builder = apply { this.messages =
        messages ?: DEFAULT_MESSAGES }

    fun unknownFields(unknownFields: Map<Int, UnknownField>):
        Builder = apply { this.unknownFields = unknownFields }

    /**
     * The list and map are assigned as given, so the built object refers to the same collections
     * the builder held.
     */
    fun build(): ReviewFeedbackOption = ReviewFeedbackOption().also {
      it.starRating = this.starRating
      it.headerMessage = this.headerMessage
      it.messages = this.messages
      it.unknownFields = this.unknownFields
    }

  }

  override operator fun plus(other: ReviewFeedbackOption?): ReviewFeedbackOption = protoMergeImpl(other)

  /**
   * With this holding messages [a] and other holding [b], the result holds [a, b]; star rating and
   * header are taken from other as they stand, defaults included, and a null other returns this.
   */
  fun ReviewFeedbackOption.protoMergeImpl(other: ReviewFeedbackOption?): ReviewFeedbackOption =
      other?.copy {
        // The left operand is this merged message, so its entries come first in the combined list.
        this.messages = this@protoMergeImpl.messages + other.messages
        this.unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
      } ?: this

  companion object : Message.Companion<ReviewFeedbackOption> {
    @JvmField val DEFAULT_STAR_RATING: StarRating = StarRating.fromValue(0)

    @JvmField var DEFAULT_HEADER_MESSAGE: String = ""

    @JvmField val DEFAULT_MESSAGES: List<ReviewFeedbackMessage> = emptyList()

    @JvmStatic fun decode(arr: ByteArray): ReviewFeedbackOption = protoUnmarshal(arr)

    fun with(block: ReviewFeedbackOption.Builder.() -> Unit): ReviewFeedbackOption =
        ReviewFeedbackOption().copy(block)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ReviewFeedbackOption {
      // Each local starts at the field's default, so a field absent from the input keeps its
      // default in the built result.
      var starRating: StarRating = StarRating.fromValue(0)
      var messages: List<ReviewFeedbackMessage> = emptyList()
      var headerMessage: String = ""
      while (true) {
        when(protoUnmarshal.readTag()) {
          // Tag 0 ends the loop; unknown fields gathered by the reader are attached here along
          // with the collected values.
          0 -> return ReviewFeedbackOption.Builder()
            .starRating(starRating)
            .headerMessage(headerMessage)
            .messages(messages)
            .unknownFields(protoUnmarshal.unknownFields())
            .build()
          // A second tag 8 overwrites the rating read earlier, so the last one wins.
          8 -> starRating = protoUnmarshal.readEnum(StarRating)
          18 -> headerMessage = protoUnmarshal.readString()
          // Passes the entries collected so far and stores the returned list, so each tag-26
          // occurrence is read against the list built up to that point rather than against an
          // empty one.
          26 -> messages = protoUnmarshal.readRepeatedMessage(messages, ReviewFeedbackMessage, true)
          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }
}
