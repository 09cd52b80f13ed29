/*
 * Holds a seller's cancellation statistics as an immutable protocol buffer message with six scalar
 * fields, plus any unrecognised fields kept from parsing. Instances come from the Builder, either
 * directly, through copy or with, or through the companion's protoUnmarshal, which reads tags
 * until it sees 0 and passes the collected values to a Builder. Encoding goes the other way
 * through protoMarshalImpl, which writes only fields that differ from their defaults.
 * protoSizeImpl must skip exactly the same fields so the computed size matches the bytes written.
 * All fields have private setters, so a built message never changes and every change produces a
 * new instance.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class SellerCancelStats : Message<SellerCancelStats>, Serializable {

  /**
   * High cancellation threshold
   */
  var highCancellationThreshold: Float = DEFAULT_HIGH_CANCELLATION_THRESHOLD
    private set

  /**
   * Cancellation rate
   */
  var cancellationRate: Float = DEFAULT_CANCELLATION_RATE
    private set

  /**
   * Cancellation rate in the next period
   */
  var nextCancellationRate: Float = DEFAULT_NEXT_CANCELLATION_RATE
    private set

  /**
   * Is high cancellation seller
   */
  var isHighCancellationSeller: Boolean = DEFAULT_IS_HIGH_CANCELLATION_SELLER
    private set

  /**
   * Will it be high cancellation seller
   */
  var willBecomeHighCancellationSeller: Boolean = DEFAULT_WILL_BECOME_HIGH_CANCELLATION_SELLER
    private set

  /**
   * Total number of canceled trades as seller
   */
  var totalSellerCancellations: Int = DEFAULT_TOTAL_SELLER_CANCELLATIONS
    private set
  /**
   * Fields read from the wire whose tag matched no case in protoUnmarshal, keyed by Int; they are
   * written back out and counted in the size, so they survive a decode and encode round trip.
   */
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  // Tags carry the field number and wire type: (field << 3) | wireType
  fun SellerCancelStats.protoMarshalImpl(protoMarshal: Marshaller) {
    if (highCancellationThreshold != DEFAULT_HIGH_CANCELLATION_THRESHOLD) {
      protoMarshal.writeTag(13).writeFloat(highCancellationThreshold)
    }
    if (cancellationRate != DEFAULT_CANCELLATION_RATE) {
      protoMarshal.writeTag(21).writeFloat(cancellationRate)
    }
    if (nextCancellationRate != DEFAULT_NEXT_CANCELLATION_RATE) {
      protoMarshal.writeTag(29).writeFloat(nextCancellationRate)
    }
    if (isHighCancellationSeller != DEFAULT_IS_HIGH_CANCELLATION_SELLER) {
      protoMarshal.writeTag(32).writeBool(isHighCancellationSeller)
    }
    if (willBecomeHighCancellationSeller != DEFAULT_WILL_BECOME_HIGH_CANCELLATION_SELLER) {
      protoMarshal.writeTag(40).writeBool(willBecomeHighCancellationSeller)
    }
    if (totalSellerCancellations != DEFAULT_TOTAL_SELLER_CANCELLATIONS) {
      protoMarshal.writeTag(48).writeUInt32(totalSellerCancellations)
    }
    // Unknown fields are appended after all known fields, whatever their position in the input
    // was.
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  /**
   * Delegates to the companion parser; the receiver's own values play no part in the result.
   */
  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SellerCancelStats = Companion.protoUnmarshal(protoUnmarshal)

  override val protoSize: Int
    get() = protoSizeImpl()

  /**
   * Must mirror protoMarshalImpl's conditions field by field, or the reported size no longer
   * matches the encoded length. Unlike writeTag, Sizer.tagSize is given the bare field number (1
   * to 6), not the combined tag.
   */
  fun SellerCancelStats.protoSizeImpl(): Int {
    var protoSize = 0
    if (highCancellationThreshold != DEFAULT_HIGH_CANCELLATION_THRESHOLD) {
      protoSize += Sizer.tagSize(1) + Sizer.floatSize(highCancellationThreshold)
    }
    if (cancellationRate != DEFAULT_CANCELLATION_RATE) {
      protoSize += Sizer.tagSize(2) + Sizer.floatSize(cancellationRate)
    }
    if (nextCancellationRate != DEFAULT_NEXT_CANCELLATION_RATE) {
      protoSize += Sizer.tagSize(3) + Sizer.floatSize(nextCancellationRate)
    }
    if (isHighCancellationSeller != DEFAULT_IS_HIGH_CANCELLATION_SELLER) {
      protoSize += Sizer.tagSize(4) + Sizer.boolSize(isHighCancellationSeller)
    }
    if (willBecomeHighCancellationSeller != DEFAULT_WILL_BECOME_HIGH_CANCELLATION_SELLER) {
      protoSize += Sizer.tagSize(5) + Sizer.boolSize(willBecomeHighCancellationSeller)
    }
    if (totalSellerCancellations != DEFAULT_TOTAL_SELLER_CANCELLATIONS) {
      protoSize += Sizer.tagSize(6) + Sizer.uInt32Size(totalSellerCancellations)
    }
    // Each unknown field reports its own size, which is added unchanged.
    for (entry in unknownFields) {
      protoSize += entry.value.size()
    }
    return protoSize
  }

  override operator fun plus(other: SellerCancelStats?): SellerCancelStats = protoMergeImpl(other)

  /**
   * The result keeps other's known field values and drops this message's, while unknownFields
   * becomes the union of both maps, with other's entry winning on a duplicate key. A null other
   * returns this unchanged.
   */
  fun SellerCancelStats.protoMergeImpl(other: SellerCancelStats?): SellerCancelStats = other?.copy {
    unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
  } ?: this

  fun encode(): ByteArray = protoMarshal()

  /**
   * Starts a Builder prefilled with this message's values, lets block change some of them and
   * builds a new instance; the receiver stays as it was.
   */
  fun copy(block: SellerCancelStats.Builder.() -> Unit): SellerCancelStats = newBuilder().apply(block).build()

  companion object : Message.Companion<SellerCancelStats> {
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SellerCancelStats {

      // Locals start at the defaults, so any field absent from the input ends up with its default
      // value.
      var highCancellationThreshold: Float = DEFAULT_HIGH_CANCELLATION_THRESHOLD
      var cancellationRate: Float = DEFAULT_CANCELLATION_RATE
      var nextCancellationRate: Float = DEFAULT_NEXT_CANCELLATION_RATE
      var isHighCancellationSeller: Boolean = DEFAULT_IS_HIGH_CANCELLATION_SELLER
      var willBecomeHighCancellationSeller: Boolean = DEFAULT_WILL_BECOME_HIGH_CANCELLATION_SELLER
      var totalSellerCancellations: Int = DEFAULT_TOTAL_SELLER_CANCELLATIONS

      while (true) {
        // Cases match full tags, not field numbers; a repeated tag overwrites the earlier value,
        // so the last occurrence wins.
        when (protoUnmarshal.readTag()) {
          13 -> {
            highCancellationThreshold = protoUnmarshal.readFloat()
          }

          21 -> {
            cancellationRate = protoUnmarshal.readFloat()
          }

          29 -> {
            nextCancellationRate = protoUnmarshal.readFloat()
          }

          32 -> {
            isHighCancellationSeller = protoUnmarshal.readBool()
          }

          40 -> {
            willBecomeHighCancellationSeller = protoUnmarshal.readBool()
          }

          48 -> {
            totalSellerCancellations = protoUnmarshal.readUInt32()
          }

          // A tag of 0 ends the loop; any other unmatched tag goes to unknownField so it can be
          // collected and attached to the built message below.
          0 -> break
          else -> protoUnmarshal.unknownField()
        }
      }

      return Builder()
          .highCancellationThreshold(highCancellationThreshold)
          .cancellationRate(cancellationRate)
          .nextCancellationRate(nextCancellationRate)
          .isHighCancellationSeller(isHighCancellationSeller)
          .willBecomeHighCancellationSeller(willBecomeHighCancellationSeller)
          .totalSellerCancellations(totalSellerCancellations)
          .unknownFields(protoUnmarshal.unknownFields())
          .build()
    }

    // Builds from a default instance, so any field that block leaves alone keeps its default.
    fun with(block: SellerCancelStats.Builder.() -> Unit): SellerCancelStats = SellerCancelStats().copy(block)

    // Parses a whole byte array as one message, the reverse of encode.
    @JvmStatic
    fun decode(arr: ByteArray): SellerCancelStats = protoUnmarshal(arr)

    // These defaults decide both which fields the encoder skips and what the parser fills in for
    // an absent field, so changing one changes the encoded bytes.
    const val DEFAULT_HIGH_CANCELLATION_THRESHOLD: Float = 0.0f
    const val DEFAULT_CANCELLATION_RATE: Float = 0.0f
    const val DEFAULT_NEXT_CANCELLATION_RATE: Float = 0.0f
    const val DEFAULT_IS_HIGH_CANCELLATION_SELLER: Boolean = false
    const val DEFAULT_WILL_BECOME_HIGH_CANCELLATION_SELLER: Boolean = false
    const val DEFAULT_TOTAL_SELLER_CANCELLATIONS: Int = 0

  }

  /**
   * Compares all six fields and the unknown-field maps, so two messages with the same known values
   * but different unknown fields are not equal.
   */
  override fun equals(other: Any?): Boolean {
    return if (other is SellerCancelStats) {
      this.highCancellationThreshold == other.highCancellationThreshold &&
          this.cancellationRate == other.cancellationRate &&
          this.nextCancellationRate == other.nextCancellationRate &&
          this.isHighCancellationSeller == other.isHighCancellationSeller &&
          this.willBecomeHighCancellationSeller == other.willBecomeHighCancellationSeller &&
          this.totalSellerCancellations == other.totalSellerCancellations &&
          this.unknownFields == other.unknownFields
    } else {
      false
    }
  }

  /**
   * Combines the same seven values that equals compares, multiplying the running result by 31
   * before adding each next hash.
   */
  override fun hashCode(): Int {
    var result = highCancellationThreshold.hashCode()
    result = 31 * result + cancellationRate.hashCode()
    result = 31 * result + nextCancellationRate.hashCode()
    result = 31 * result + isHighCancellationSeller.hashCode()
    result = 31 * result + willBecomeHighCancellationSeller.hashCode()
    result = 31 * result + totalSellerCancellations.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  /**
   * Mutable staging area for a message; its properties can be set directly or through the chaining
   * setters, and build copies them into a fresh instance.
   */
  class Builder {
    var highCancellationThreshold: Float = DEFAULT_HIGH_CANCELLATION_THRESHOLD
    var cancellationRate: Float = DEFAULT_CANCELLATION_RATE
    var nextCancellationRate: Float = DEFAULT_NEXT_CANCELLATION_RATE
    var isHighCancellationSeller: Boolean = DEFAULT_IS_HIGH_CANCELLATION_SELLER
    var willBecomeHighCancellationSeller: Boolean = DEFAULT_WILL_BECOME_HIGH_CANCELLATION_SELLER
    var totalSellerCancellations: Int = DEFAULT_TOTAL_SELLER_CANCELLATIONS
    var unknownFields: Map<Int, UnknownField> = emptyMap()
    /**
     * Each chaining setter maps null to the field's default, so passing null resets a field
     * instead of leaving it unchanged.
     */
    fun highCancellationThreshold(highCancellationThreshold: Float?) =
        this.apply { this.highCancellationThreshold = highCancellationThreshold ?: DEFAULT_HIGH_CANCELLATION_THRESHOLD }

    fun cancellationRate(cancellationRate: Float?) =
        this.apply { this.cancellationRate = cancellationRate ?: DEFAULT_CANCELLATION_RATE }

    fun nextCancellationRate(nextCancellationRate: Float?) =
        this.apply { this.nextCancellationRate = nextCancellationRate ?: DEFAULT_NEXT_CANCELLATION_RATE }

    fun isHighCancellationSeller(isHighCancellationSeller: Boolean?) =
        this.apply { this.isHighCancellationSeller = isHighCancellationSeller ?: DEFAULT_IS_HIGH_CANCELLATION_SELLER }

    fun willBecomeHighCancellationSeller(willBecomeHighCancellationSeller: Boolean?) =
        this.apply { this.willBecomeHighCancellationSeller = willBecomeHighCancellationSeller ?: DEFAULT_WILL_BECOME_HIGH_CANCELLATION_SELLER }

    fun totalSellerCancellations(totalSellerCancellations: Int?) =
        this.apply { this.totalSellerCancellations = totalSellerCancellations ?: DEFAULT_TOTAL_SELLER_CANCELLATIONS }

    fun unknownFields(unknownFields: Map<Int, UnknownField>) = this.apply {
      this.unknownFields = unknownFields
    }

    fun build(): SellerCancelStats {
      // Each call creates a new message, so one Builder can build several instances, all holding
      // the same unknownFields map object.
      return SellerCancelStats().also {  msg ->
        msg.highCancellationThreshold = highCancellationThreshold
        msg.cancellationRate = cancellationRate
        msg.nextCancellationRate = nextCancellationRate
        msg.isHighCancellationSeller = isHighCancellationSeller
        msg.willBecomeHighCancellationSeller = willBecomeHighCancellationSeller
        msg.totalSellerCancellations = totalSellerCancellations
        msg.unknownFields = unknownFields
      }
    }
  }

  /**
   * Prefills a Builder with every value of this message, unknownFields included, which copy then
   * lets a block adjust.
   */
  fun newBuilder() = Builder()
      .highCancellationThreshold(highCancellationThreshold)
      .cancellationRate(cancellationRate)
      .nextCancellationRate(nextCancellationRate)
      .isHighCancellationSeller(isHighCancellationSeller)
      .willBecomeHighCancellationSeller(willBecomeHighCancellationSeller)
      .totalSellerCancellations(totalSellerCancellations)
      .unknownFields(unknownFields)

}
