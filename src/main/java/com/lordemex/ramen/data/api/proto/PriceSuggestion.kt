/*
 * Holds a price-suggestion message as an immutable value and converts it to and from the protobuf
 * wire format through the panpanini Marshaller, Unmarshaller and Sizer. Writing goes through
 * protoMarshalImpl, which emits only fields that differ from their defaults plus any retained
 * unknown fields, while protoSizeImpl must predict the same byte count field by field. Reading
 * happens in the companion's protoUnmarshal, which fills local variables from tags and then
 * funnels them through Builder. Builder is also the route for copy, with and merging, and a Wire
 * ProtoAdapter lets Wire messages embed this type.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

/**
 * Every property defaults to 0 or the empty string, so a no-argument instance is the all-default
 * message; unknownFields keeps tags this code does not recognise so they are written back out on
 * the next encode.
 */
class PriceSuggestion(
    val predictedValueMin: Int = DEFAULT_PREDICTED_VALUE_MIN,
    val predictedValueMax: Int = DEFAULT_PREDICTED_VALUE_MAX,
    val predictedValue: Int = DEFAULT_PREDICTED_VALUE,
    val minThresholdValueToSuggest: Int = DEFAULT_MIN_THRESHOLD_VALUE_TO_SUGGEST,
    val messageGood: String = DEFAULT_MESSAGE_GOOD,
    val messageBad: String = DEFAULT_MESSAGE_BAD,
    val rangeHighLabel: String = DEFAULT_RANGE_HIGH_LABEL,
    val rangeMiddleLabel: String = DEFAULT_RANGE_MIDDLE_LABEL,
    val rangeLowLabel: String = DEFAULT_RANGE_LOW_LABEL,
    val minDisplayedPrice: Int = DEFAULT_MIN_DISPLAYED_PRICE,
    val maxDisplayedPrice: Int = DEFAULT_MAX_DISPLAYED_PRICE,
    val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message<PriceSuggestion>, Serializable {

  /**
   * Starts from a Builder preloaded with every current value, so the block only needs to assign
   * what changes; the receiver itself is left untouched.
   */
  fun copy(block: Builder.() -> Unit): PriceSuggestion = newBuilder().apply(block).build()

  /**
   * Serialises into a new byte array via the no-argument protoMarshal(); the companion's decode
   * reads such bytes back.
   */
  fun encode(): ByteArray = protoMarshal()

  /**
   * Delegates to the companion so instance and companion decoding share one implementation; the
   * receiver's own values play no part in the result.
   */
  override fun protoUnmarshal(u: Unmarshaller): PriceSuggestion = Companion.protoUnmarshal(u)

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  /**
   * Each tag is (field number << 3) | wire type: varint fields use type 0, so field 1 gives 8 and
   * field 11 gives 88, while strings are length-delimited type 2, so field 5 gives (5 << 3) | 2 =
   * 42. A value equal to its default is skipped, and decoding leaves absent fields at that same
   * default; predictedValue = 0, for example, produces no bytes at all. Tags and conditions here
   * must stay in step with protoSizeImpl and protoUnmarshal.
   */
  fun PriceSuggestion.protoMarshalImpl(m: Marshaller) {
    if (predictedValueMin != DEFAULT_PREDICTED_VALUE_MIN) {
      m.writeTag(8).writeInt32(predictedValueMin)
    }
    if (predictedValueMax != DEFAULT_PREDICTED_VALUE_MAX) {
      m.writeTag(16).writeInt32(predictedValueMax)
    }
    if (predictedValue != DEFAULT_PREDICTED_VALUE) {
      m.writeTag(24).writeInt32(predictedValue)
    }
    if (minThresholdValueToSuggest != DEFAULT_MIN_THRESHOLD_VALUE_TO_SUGGEST) {
      m.writeTag(32).writeInt32(minThresholdValueToSuggest)
    }
    if (messageGood != DEFAULT_MESSAGE_GOOD) {
      m.writeTag(42).writeString(messageGood)
    }
    if (messageBad != DEFAULT_MESSAGE_BAD) {
      m.writeTag(50).writeString(messageBad)
    }
    if (rangeHighLabel != DEFAULT_RANGE_HIGH_LABEL) {
      m.writeTag(58).writeString(rangeHighLabel)
    }
    if (rangeMiddleLabel != DEFAULT_RANGE_MIDDLE_LABEL) {
      m.writeTag(66).writeString(rangeMiddleLabel)
    }
    if (rangeLowLabel != DEFAULT_RANGE_LOW_LABEL) {
      m.writeTag(74).writeString(rangeLowLabel)
    }
    if (minDisplayedPrice != DEFAULT_MIN_DISPLAYED_PRICE) {
      m.writeTag(80).writeInt32(minDisplayedPrice)
    }
    if (maxDisplayedPrice != DEFAULT_MAX_DISPLAYED_PRICE) {
      m.writeTag(88).writeInt32(maxDisplayedPrice)
    }

    // Unknown fields are written after all known fields, whatever their position was in the bytes
    // they were read from.
    if (unknownFields.isNotEmpty()) {
      m.writeUnknownFields(unknownFields)
    }
  }

  /**
   * The result takes every known field from other, even where other holds a default, so a non-null
   * argument replaces this message's known values; only the unknown-field maps are combined, and
   * on a shared key the entry from other wins.
   */
  override operator fun plus(other: PriceSuggestion?): PriceSuggestion = protoMergeImpl(other)

  // Returns the other message with its unknown fields merged in, or this one when there is none
  fun PriceSuggestion.protoMergeImpl(other: PriceSuggestion?): PriceSuggestion = other?.copy {
    unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
  } ?: this

  /**
   * Recomputed on every read rather than cached.
   */
  override val protoSize: Int
    get() = protoSizeImpl()

  /**
   * Mirrors protoMarshalImpl condition for condition, but Sizer.tagSize takes the field number (1
   * to 11) instead of the full tag. Under standard varint encoding, predictedValueMin = 300 adds
   * one tag byte plus two value bytes, 3 in total. If a condition here drifts from the writer's,
   * the reported size will disagree with the bytes actually encoded.
   */
  fun PriceSuggestion.protoSizeImpl(): Int {
    var size = 0
    if (predictedValueMin != DEFAULT_PREDICTED_VALUE_MIN) {
      size += Sizer.tagSize(1) + Sizer.int32Size(predictedValueMin)
    }
    if (predictedValueMax != DEFAULT_PREDICTED_VALUE_MAX) {
      size += Sizer.tagSize(2) + Sizer.int32Size(predictedValueMax)
    }
    if (predictedValue != DEFAULT_PREDICTED_VALUE) {
      size += Sizer.tagSize(3) + Sizer.int32Size(predictedValue)
    }
    if (minThresholdValueToSuggest != DEFAULT_MIN_THRESHOLD_VALUE_TO_SUGGEST) {
      size += Sizer.tagSize(4) + Sizer.int32Size(minThresholdValueToSuggest)
    }
    if (messageGood != DEFAULT_MESSAGE_GOOD) {
      size += Sizer.tagSize(5) + Sizer.stringSize(messageGood)
    }
    if (messageBad != DEFAULT_MESSAGE_BAD) {
      size += Sizer.tagSize(6) + Sizer.stringSize(messageBad)
    }
    if (rangeHighLabel != DEFAULT_RANGE_HIGH_LABEL) {
      size += Sizer.tagSize(7) + Sizer.stringSize(rangeHighLabel)
    }
    if (rangeMiddleLabel != DEFAULT_RANGE_MIDDLE_LABEL) {
      size += Sizer.tagSize(8) + Sizer.stringSize(rangeMiddleLabel)
    }
    if (rangeLowLabel != DEFAULT_RANGE_LOW_LABEL) {
      size += Sizer.tagSize(9) + Sizer.stringSize(rangeLowLabel)
    }
    if (minDisplayedPrice != DEFAULT_MIN_DISPLAYED_PRICE) {
      size += Sizer.tagSize(10) + Sizer.int32Size(minDisplayedPrice)
    }
    if (maxDisplayedPrice != DEFAULT_MAX_DISPLAYED_PRICE) {
      size += Sizer.tagSize(11) + Sizer.int32Size(maxDisplayedPrice)
    }

    // Each unknown field reports its own encoded size, so whatever was retained at decode time is
    // counted just as it will be written.
    unknownFields.values.forEach { size += it.size() }

    return size
  }

  /**
   * Copies all twelve values, including unknownFields, so build() on an unchanged builder gives a
   * message equal to this one.
   */
  fun newBuilder(): Builder = Builder()
      .predictedValueMin(predictedValueMin)
      .predictedValueMax(predictedValueMax)
      .predictedValue(predictedValue)
      .minThresholdValueToSuggest(minThresholdValueToSuggest)
      .messageGood(messageGood)
      .messageBad(messageBad)
      .rangeHighLabel(rangeHighLabel)
      .rangeMiddleLabel(rangeMiddleLabel)
      .rangeLowLabel(rangeLowLabel)
      .minDisplayedPrice(minDisplayedPrice)
      .maxDisplayedPrice(maxDisplayedPrice)
      .unknownFields(unknownFields)


  /**
   * Compares the eleven known fields and then unknownFields, so two messages with the same known
   * values but different retained unknown tags are unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other !is PriceSuggestion) {
      return false
    }
    if (predictedValueMin != other.predictedValueMin) {
      return false
    }
    if (predictedValueMax != other.predictedValueMax) {
      return false
    }
    if (predictedValue != other.predictedValue) {
      return false
    }
    if (minThresholdValueToSuggest != other.minThresholdValueToSuggest) {
      return false
    }
    if (messageGood != other.messageGood) {
      return false
    }
    if (messageBad != other.messageBad) {
      return false
    }
    if (rangeHighLabel != other.rangeHighLabel) {
      return false
    }
    if (rangeMiddleLabel != other.rangeMiddleLabel) {
      return false
    }
    if (rangeLowLabel != other.rangeLowLabel) {
      return false
    }
    if (minDisplayedPrice != other.minDisplayedPrice) {
      return false
    }
    if (maxDisplayedPrice != other.maxDisplayedPrice) {
      return false
    }
    if (unknownFields != other.unknownFields) {
      return false
    }
    return true
  }

  /**
   * Combines the same twelve values that equals checks, in declaration order, with the usual
   * multiply-by-31 step, so equal messages always get equal hash codes.
   */
  override fun hashCode(): Int {
    var result = predictedValueMin.hashCode()
    result = 31 * result + predictedValueMax.hashCode()
    result = 31 * result + predictedValue.hashCode()
    result = 31 * result + minThresholdValueToSuggest.hashCode()
    result = 31 * result + messageGood.hashCode()
    result = 31 * result + messageBad.hashCode()
    result = 31 * result + rangeHighLabel.hashCode()
    result = 31 * result + rangeMiddleLabel.hashCode()
    result = 31 * result + rangeLowLabel.hashCode()
    result = 31 * result + minDisplayedPrice.hashCode()
    result = 31 * result + maxDisplayedPrice.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  /**
   * Its public vars can be assigned directly inside copy and with blocks, while the chained
   * setters return the builder for call chains.
   */
  class Builder {
    var predictedValueMin: Int = DEFAULT_PREDICTED_VALUE_MIN
    var predictedValueMax: Int = DEFAULT_PREDICTED_VALUE_MAX
    var predictedValue: Int = DEFAULT_PREDICTED_VALUE
    var minThresholdValueToSuggest: Int = DEFAULT_MIN_THRESHOLD_VALUE_TO_SUGGEST
    var messageGood: String = DEFAULT_MESSAGE_GOOD
    var messageBad: String = DEFAULT_MESSAGE_BAD
    var rangeHighLabel: String = DEFAULT_RANGE_HIGH_LABEL
    var rangeMiddleLabel: String = DEFAULT_RANGE_MIDDLE_LABEL
    var rangeLowLabel: String = DEFAULT_RANGE_LOW_LABEL
    var minDisplayedPrice: Int = DEFAULT_MIN_DISPLAYED_PRICE
    var maxDisplayedPrice: Int = DEFAULT_MAX_DISPLAYED_PRICE
    var unknownFields: Map<Int, UnknownField> = emptyMap()

    /**
     * A null argument resets the field to its default rather than keeping the previous value; each
     * nullable setter below follows the same rule.
     */
    fun predictedValueMin(predictedValueMin: Int?): Builder = apply {
      this.predictedValueMin = predictedValueMin ?: DEFAULT_PREDICTED_VALUE_MIN
    }

    fun predictedValueMax(predictedValueMax: Int?): Builder = apply {
      this.predictedValueMax = predictedValueMax ?: DEFAULT_PREDICTED_VALUE_MAX
    }

    fun predictedValue(predictedValue: Int?): Builder = apply {
      this.predictedValue = predictedValue ?: DEFAULT_PREDICTED_VALUE
    }

    fun minThresholdValueToSuggest(minThresholdValueToSuggest: Int?): Builder = apply {
      this.minThresholdValueToSuggest = minThresholdValueToSuggest ?: DEFAULT_MIN_THRESHOLD_VALUE_TO_SUGGEST
    }

    fun messageGood(messageGood: String?): Builder = apply {
      this.messageGood = messageGood ?: DEFAULT_MESSAGE_GOOD
    }

    fun messageBad(messageBad: String?): Builder = apply {
      this.messageBad = messageBad ?: DEFAULT_MESSAGE_BAD
    }

    fun rangeHighLabel(rangeHighLabel: String?): Builder = apply {
      this.rangeHighLabel = rangeHighLabel ?: DEFAULT_RANGE_HIGH_LABEL
    }

    fun rangeMiddleLabel(rangeMiddleLabel: String?): Builder = apply {
      this.rangeMiddleLabel = rangeMiddleLabel ?: DEFAULT_RANGE_MIDDLE_LABEL
    }

    fun rangeLowLabel(rangeLowLabel: String?): Builder = apply {
      this.rangeLowLabel = rangeLowLabel ?: DEFAULT_RANGE_LOW_LABEL
    }

    fun minDisplayedPrice(minDisplayedPrice: Int?): Builder = apply {
      this.minDisplayedPrice = minDisplayedPrice ?: DEFAULT_MIN_DISPLAYED_PRICE
    }

    fun maxDisplayedPrice(maxDisplayedPrice: Int?): Builder = apply {
      this.maxDisplayedPrice = maxDisplayedPrice ?: DEFAULT_MAX_DISPLAYED_PRICE
    }


    fun build(): PriceSuggestion = PriceSuggestion(
        predictedValueMin,
        predictedValueMax,
        predictedValue,
        minThresholdValueToSuggest,
        messageGood,
        messageBad,
        rangeHighLabel,
        rangeMiddleLabel,
        rangeLowLabel,
        minDisplayedPrice,
        maxDisplayedPrice,
        unknownFields = unknownFields)

    /**
     * Unlike the other setters this takes a non-null map and stores it as given, replacing any map
     * set before.
     */
    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
      this.unknownFields = unknownFields
    }
  }

  companion object : Message.Companion<PriceSuggestion> {
    /** For TrackRequest, a Wire message that holds this as a field. */
    @JvmField
    val ADAPTER: com.squareup.wire.ProtoAdapter<PriceSuggestion> = ProtokMessageAdapter(this, PriceSuggestion::class.java)

    /**
     * These defaults decide what gets omitted on encode and what the decoder fills in for absent
     * fields, so changing one changes both sides.
     */
    const val DEFAULT_PREDICTED_VALUE_MIN: Int = 0
    const val DEFAULT_PREDICTED_VALUE_MAX: Int = 0
    const val DEFAULT_PREDICTED_VALUE: Int = 0
    const val DEFAULT_MIN_THRESHOLD_VALUE_TO_SUGGEST: Int = 0
    const val DEFAULT_MESSAGE_GOOD: String = ""
    const val DEFAULT_MESSAGE_BAD: String = ""
    const val DEFAULT_RANGE_HIGH_LABEL: String = ""
    const val DEFAULT_RANGE_MIDDLE_LABEL: String = ""
    const val DEFAULT_RANGE_LOW_LABEL: String = ""
    const val DEFAULT_MIN_DISPLAYED_PRICE: Int = 0
    const val DEFAULT_MAX_DISPLAYED_PRICE: Int = 0


    @JvmStatic
    fun decode(arr: ByteArray): PriceSuggestion {
      return protoUnmarshal(arr)
    }

    /**
     * Locals start at the defaults so any field missing from the input keeps its default, matching
     * how the writer omits default values.
     */
    override fun protoUnmarshal(u: Unmarshaller): PriceSuggestion {
      var predictedValueMin: Int = DEFAULT_PREDICTED_VALUE_MIN
      var predictedValueMax: Int = DEFAULT_PREDICTED_VALUE_MAX
      var predictedValue: Int = DEFAULT_PREDICTED_VALUE
      var minThresholdValueToSuggest: Int = DEFAULT_MIN_THRESHOLD_VALUE_TO_SUGGEST
      var messageGood: String = DEFAULT_MESSAGE_GOOD
      var messageBad: String = DEFAULT_MESSAGE_BAD
      var rangeHighLabel: String = DEFAULT_RANGE_HIGH_LABEL
      var rangeMiddleLabel: String = DEFAULT_RANGE_MIDDLE_LABEL
      var rangeLowLabel: String = DEFAULT_RANGE_LOW_LABEL
      var minDisplayedPrice: Int = DEFAULT_MIN_DISPLAYED_PRICE
      var maxDisplayedPrice: Int = DEFAULT_MAX_DISPLAYED_PRICE

      // Reads tags until readTag returns 0, which ends the message. A tag seen twice is simply
      // reassigned, so the last occurrence wins. A known field number arriving with a different
      // wire type, such as tag 10 for field 1, matches no branch and is handled as unknown.
      while (true) {
        when (u.readTag()) {
          0 -> break
          8 -> predictedValueMin = u.readInt32()
          16 -> predictedValueMax = u.readInt32()
          24 -> predictedValue = u.readInt32()
          32 -> minThresholdValueToSuggest = u.readInt32()
          42 -> messageGood = u.readString()
          50 -> messageBad = u.readString()
          58 -> rangeHighLabel = u.readString()
          66 -> rangeMiddleLabel = u.readString()
          74 -> rangeLowLabel = u.readString()
          80 -> minDisplayedPrice = u.readInt32()
          88 -> maxDisplayedPrice = u.readInt32()
          else -> u.unknownField()
        }
      }

      // u.unknownFields() supplies whatever the else branch set aside, so those fields are carried
      // into the built message.
      return Builder()
          .predictedValueMin(predictedValueMin)
          .predictedValueMax(predictedValueMax)
          .predictedValue(predictedValue)
          .minThresholdValueToSuggest(minThresholdValueToSuggest)
          .messageGood(messageGood)
          .messageBad(messageBad)
          .rangeHighLabel(rangeHighLabel)
          .rangeMiddleLabel(rangeMiddleLabel)
          .rangeLowLabel(rangeLowLabel)
          .minDisplayedPrice(minDisplayedPrice)
          .maxDisplayedPrice(maxDisplayedPrice)
          .unknownFields(u.unknownFields())
          .build()
    }

    /**
     * Starts from the all-default instance, so a block setting predictedValue = 500 yields a
     * message whose only non-default field is predictedValue, encoding to tag 24 followed by the
     * varint 500.
     */
    fun with(block: Builder.() -> Unit): PriceSuggestion {
      return PriceSuggestion().copy(block)
    }
  }

}
