/*
 * Represents review statistics as a protobuf message with eight unsigned counts (a total, seller,
 * buyer, and one per star rating from one to five) and two repeated ReviewFeedbackStat lists. The
 * companion reads wire data tag by tag into local variables and hands them to a Builder. The
 * Builder is the only path that writes the instance properties. protoSizeImpl and protoMarshalImpl
 * both skip zero counts and empty lists, so their size and bytes must stay in step. copy, with and
 * the plus merge each start from newBuilder or a fresh instance and return a new message rather
 * than changing the receiver.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class ReviewStats : Message<ReviewStats>, Serializable {

  companion object : Message.Companion<ReviewStats> {
    const val DEFAULT_TOTAL_COUNT: Int = 0
    const val DEFAULT_SELLER_COUNT: Int = 0
    const val DEFAULT_BUYER_COUNT: Int = 0
    const val DEFAULT_ONE_STAR_COUNT: Int = 0
    const val DEFAULT_TWO_STAR_COUNT: Int = 0
    const val DEFAULT_THREE_STAR_COUNT: Int = 0
    const val DEFAULT_FOUR_STAR_COUNT: Int = 0
    const val DEFAULT_FIVE_STAR_COUNT: Int = 0
    @JvmField
    val DEFAULT_POSITIVE_FEEDBACK: List<ReviewFeedbackStat> = listOf()
    @JvmField
    val DEFAULT_NEGATIVE_FEEDBACK: List<ReviewFeedbackStat> = listOf()

    @JvmStatic
    fun decode(arr: ByteArray): ReviewStats {
      return protoUnmarshal(arr)
    }

    /**
     * Loops until readTag yields 0, then builds the message in one go; if a tag repeats, the
     * scalar read last wins. Each tag is the field number shifted left three bits, ORed with the
     * wire type. Field 1 as a varint gives 8, and field 9 as length-delimited gives 9*8+2 = 74.
     * Any tag not listed is handed to unknownField, and the collected result is attached through
     * unknownFields before build.
     */
    override fun protoUnmarshal(input: Unmarshaller): ReviewStats {
      var positiveFeedback: List<ReviewFeedbackStat> = emptyList()
      var negativeFeedback: List<ReviewFeedbackStat> = emptyList()
      var totalCount: Int = 0
      var sellerCount: Int = 0
      var buyerCount: Int = 0
      var oneStarCount: Int = 0
      var twoStarCount: Int = 0
      var threeStarCount: Int = 0
      var fourStarCount: Int = 0
      var fiveStarCount: Int = 0
      while (true) {
        when (input.readTag()) {
          0 -> return Builder().totalCount(totalCount).sellerCount(sellerCount).buyerCount(buyerCount)
            .oneStarCount(oneStarCount).twoStarCount(twoStarCount).threeStarCount(threeStarCount)
            .fourStarCount(fourStarCount).fiveStarCount(fiveStarCount)
            .positiveFeedback(positiveFeedback).negativeFeedback(negativeFeedback)
            .unknownFields(input.unknownFields()).build()
          8 -> totalCount = input.readUInt32()
          16 -> sellerCount = input.readUInt32()
          24 -> buyerCount = input.readUInt32()
          32 -> oneStarCount = input.readUInt32()
          40 -> twoStarCount = input.readUInt32()
          48 -> threeStarCount = input.readUInt32()
          56 -> fourStarCount = input.readUInt32()
          64 -> fiveStarCount = input.readUInt32()
          // The list read so far is passed in along with the element companion used to parse each
          // nested message.
          74 -> positiveFeedback = input.readRepeatedMessage(positiveFeedback, ReviewFeedbackStat.Companion, true)
          82 -> negativeFeedback = input.readRepeatedMessage(negativeFeedback, ReviewFeedbackStat.Companion, true)
          else -> input.unknownField()
        }
      }
    }

    /**
     * Starts from a default instance, so every field the block does not set ends up at zero or
     * empty.
     */
    fun with(block: ReviewStats.Builder.() -> Unit): ReviewStats {
      return ReviewStats().copy(block)
    }

  }

  /**
   * Mutable staging area for a message. Each fluent setter maps null back to the field's default,
   * so oneStarCount(null) stores 0. The setters return the Builder itself, which lets calls chain.
   */
  class Builder {
    var totalCount: Int = DEFAULT_TOTAL_COUNT
    var sellerCount: Int = DEFAULT_SELLER_COUNT
    var buyerCount: Int = DEFAULT_BUYER_COUNT
    var oneStarCount: Int = DEFAULT_ONE_STAR_COUNT
    var twoStarCount: Int = DEFAULT_TWO_STAR_COUNT
    var threeStarCount: Int = DEFAULT_THREE_STAR_COUNT
    var fourStarCount: Int = DEFAULT_FOUR_STAR_COUNT
    var fiveStarCount: Int = DEFAULT_FIVE_STAR_COUNT
    var positiveFeedback: List<ReviewFeedbackStat> = DEFAULT_POSITIVE_FEEDBACK
    var negativeFeedback: List<ReviewFeedbackStat> = DEFAULT_NEGATIVE_FEEDBACK
    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun totalCount(totalCount: Int?) = apply { this.totalCount = totalCount ?: DEFAULT_TOTAL_COUNT }
    fun sellerCount(sellerCount: Int?) = apply { this.sellerCount = sellerCount ?: DEFAULT_SELLER_COUNT }
    fun buyerCount(buyerCount: Int?) = apply { this.buyerCount = buyerCount ?: DEFAULT_BUYER_COUNT }
    fun oneStarCount(oneStarCount: Int?) = apply { this.oneStarCount = oneStarCount ?: DEFAULT_ONE_STAR_COUNT }
    fun twoStarCount(twoStarCount: Int?) = apply { this.twoStarCount = twoStarCount ?: DEFAULT_TWO_STAR_COUNT }
    fun threeStarCount(threeStarCount: Int?) = apply { this.threeStarCount = threeStarCount ?: DEFAULT_THREE_STAR_COUNT }
    fun fourStarCount(fourStarCount: Int?) = apply { this.fourStarCount = fourStarCount ?: DEFAULT_FOUR_STAR_COUNT }
    fun fiveStarCount(fiveStarCount: Int?) = apply { this.fiveStarCount = fiveStarCount ?: DEFAULT_FIVE_STAR_COUNT }
    fun positiveFeedback(positiveFeedback: List<ReviewFeedbackStat>?) = apply { this.positiveFeedback = positiveFeedback ?: DEFAULT_POSITIVE_FEEDBACK }
    fun negativeFeedback(negativeFeedback: List<ReviewFeedbackStat>?) = apply { this.negativeFeedback = negativeFeedback ?: DEFAULT_NEGATIVE_FEEDBACK }
    fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

    /**
     * Writes each staged value into a new instance. This works because a nested class can reach
     * the outer class's private setters, which is how the built message stays read-only to
     * everyone else.
     */
    fun build(): ReviewStats {
      val message = ReviewStats()
      message.totalCount = totalCount
      message.sellerCount = sellerCount
      message.buyerCount = buyerCount
      message.oneStarCount = oneStarCount
      message.twoStarCount = twoStarCount
      message.threeStarCount = threeStarCount
      message.fourStarCount = fourStarCount
      message.fiveStarCount = fiveStarCount
      message.positiveFeedback = positiveFeedback
      message.negativeFeedback = negativeFeedback
      message.unknownFields = unknownFields
      return message
    }
  }

  /**
   * Values can be set only from inside this class (in practice by Builder.build), so a message
   * never changes after it is built.
   */
  var totalCount: Int = DEFAULT_TOTAL_COUNT
    private set
  var sellerCount: Int = DEFAULT_SELLER_COUNT
    private set
  var buyerCount: Int = DEFAULT_BUYER_COUNT
    private set
  var oneStarCount: Int = DEFAULT_ONE_STAR_COUNT
    private set
  var twoStarCount: Int = DEFAULT_TWO_STAR_COUNT
    private set
  var threeStarCount: Int = DEFAULT_THREE_STAR_COUNT
    private set
  var fourStarCount: Int = DEFAULT_FOUR_STAR_COUNT
    private set
  var fiveStarCount: Int = DEFAULT_FIVE_STAR_COUNT
    private set
  var positiveFeedback: List<ReviewFeedbackStat> = emptyList()
    private set
  var negativeFeedback: List<ReviewFeedbackStat> = emptyList()
    private set
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  /**
   * Seeds a Builder with every current value, including unknown fields, and lets the block
   * override some of them. The receiver is left untouched, and the changed copy is returned.
   */
  @Suppress("NAME_SHADOWING")
  fun copy(block: (ReviewStats.Builder.() -> Unit)): ReviewStats {
    val copy: ReviewStats.Builder = newBuilder()
    copy.block()
    return copy.build()
  }

  fun newBuilder(): ReviewStats.Builder {
    return ReviewStats.Builder().totalCount(this.totalCount).sellerCount(this.sellerCount).buyerCount(this.buyerCount).oneStarCount(this.oneStarCount).twoStarCount(this.twoStarCount).threeStarCount(this.threeStarCount).fourStarCount(this.fourStarCount).fiveStarCount(this.fiveStarCount).positiveFeedback(this.positiveFeedback).negativeFeedback(this.negativeFeedback).unknownFields(this.unknownFields)
  }

  /**
   * Delegates to the companion; the receiver's own fields play no part in the result.
   */
  public override fun protoUnmarshal(input: Unmarshaller): ReviewStats {
    return ReviewStats.Companion.protoUnmarshal(input)
  }

  public override fun protoMarshal(output: Marshaller) {
    protoMarshalImpl(this, output)
  }

  override val protoSize: Int
    get() = protoSizeImpl(this)

  /**
   * A null other returns this same instance unchanged.
   */
  override operator fun plus(other: ReviewStats?): ReviewStats {
    return protoMergeImpl(this, other)
  }

  fun encode(): ByteArray {
    return this.protoMarshal()
  }

  // Scalars are taken from other; repeated fields and unknown fields are concatenated
  fun protoMergeImpl(message: ReviewStats, other: ReviewStats?): ReviewStats =
    other?.let { it.copy {
      this.positiveFeedback = message.positiveFeedback + it.positiveFeedback
      this.negativeFeedback = message.negativeFeedback + it.negativeFeedback
      this.unknownFields = message.unknownFields + it.unknownFields
    } } ?: message

  /**
   * Must mirror protoMarshalImpl field for field; otherwise the reported size disagrees with the
   * bytes written. Each present scalar costs its tag plus its varint length. For example,
   * totalCount 300 costs a 1-byte tag and a 2-byte varint, which is 3.
   */
  fun protoSizeImpl(message: ReviewStats): Int {
    val sizer: Sizer = Sizer
    var result: Int = 0
    result += if (message.totalCount != DEFAULT_TOTAL_COUNT) { sizer.tagSize(1) + sizer.uInt32Size(message.totalCount) } else { 0 }
    result += if (message.sellerCount != DEFAULT_SELLER_COUNT) { sizer.tagSize(2) + sizer.uInt32Size(message.sellerCount) } else { 0 }
    result += if (message.buyerCount != DEFAULT_BUYER_COUNT) { sizer.tagSize(3) + sizer.uInt32Size(message.buyerCount) } else { 0 }
    result += if (message.oneStarCount != DEFAULT_ONE_STAR_COUNT) { sizer.tagSize(4) + sizer.uInt32Size(message.oneStarCount) } else { 0 }
    result += if (message.twoStarCount != DEFAULT_TWO_STAR_COUNT) { sizer.tagSize(5) + sizer.uInt32Size(message.twoStarCount) } else { 0 }
    result += if (message.threeStarCount != DEFAULT_THREE_STAR_COUNT) { sizer.tagSize(6) + sizer.uInt32Size(message.threeStarCount) } else { 0 }
    result += if (message.fourStarCount != DEFAULT_FOUR_STAR_COUNT) { sizer.tagSize(7) + sizer.uInt32Size(message.fourStarCount) } else { 0 }
    result += if (message.fiveStarCount != DEFAULT_FIVE_STAR_COUNT) { sizer.tagSize(8) + sizer.uInt32Size(message.fiveStarCount) } else { 0 }
    // Each list entry carries its own tag, so the tag size is multiplied by the entry count. Two
    // entries of messageSize 5 under field 9 cost 1*2 + 10 = 12.
    result += if (message.positiveFeedback.isNotEmpty()) { sizer.tagSize(9) * message.positiveFeedback.size + message.positiveFeedback.map { sizer.messageSize(it) }.sum() } else { 0 }
    result += if (message.negativeFeedback.isNotEmpty()) { sizer.tagSize(10) * message.negativeFeedback.size + message.negativeFeedback.map { sizer.messageSize(it) }.sum() } else { 0 }
    // Unknown fields are counted whether or not any known field is present.
    result += message.unknownFields.values.map { it.size() }.sum()
    return result
  }

  /**
   * Writes fields in ascending field number order, with unknown fields last. A zero count is
   * omitted, so decoding yields the same default and the round trip still compares equal.
   */
  fun protoMarshalImpl(message: ReviewStats, output: Marshaller) {
    if (message.totalCount != DEFAULT_TOTAL_COUNT) {
      output.writeTag(8).writeUInt32(message.totalCount)
    }
    if (message.sellerCount != DEFAULT_SELLER_COUNT) {
      output.writeTag(16).writeUInt32(message.sellerCount)
    }
    if (message.buyerCount != DEFAULT_BUYER_COUNT) {
      output.writeTag(24).writeUInt32(message.buyerCount)
    }
    if (message.oneStarCount != DEFAULT_ONE_STAR_COUNT) {
      output.writeTag(32).writeUInt32(message.oneStarCount)
    }
    if (message.twoStarCount != DEFAULT_TWO_STAR_COUNT) {
      output.writeTag(40).writeUInt32(message.twoStarCount)
    }
    if (message.threeStarCount != DEFAULT_THREE_STAR_COUNT) {
      output.writeTag(48).writeUInt32(message.threeStarCount)
    }
    if (message.fourStarCount != DEFAULT_FOUR_STAR_COUNT) {
      output.writeTag(56).writeUInt32(message.fourStarCount)
    }
    if (message.fiveStarCount != DEFAULT_FIVE_STAR_COUNT) {
      output.writeTag(64).writeUInt32(message.fiveStarCount)
    }
    // One tag 74 is written before each element, so a list of three produces three separate
    // length-delimited records rather than one packed block.
    if (message.positiveFeedback.isNotEmpty()) {
      for (stat in message.positiveFeedback) {
        output.writeTag(74).writeMessage(stat)
      }
    }
    if (message.negativeFeedback.isNotEmpty()) {
      for (stat in message.negativeFeedback) {
        output.writeTag(82).writeMessage(stat)
      }
    }
    if (message.unknownFields.isNotEmpty()) {
      output.writeUnknownFields(message.unknownFields)
    }
  }

  /**
   * Every field is compared, unknown fields included, so two messages that differ only in data
   * this class does not recognise are not equal. List comparison is element by element, in order.
   */
  public override fun equals(other: Any?): Boolean {
    if (other !is ReviewStats) return false
    if (this.totalCount != other.totalCount) return false
    if (this.sellerCount != other.sellerCount) return false
    if (this.buyerCount != other.buyerCount) return false
    if (this.oneStarCount != other.oneStarCount) return false
    if (this.twoStarCount != other.twoStarCount) return false
    if (this.threeStarCount != other.threeStarCount) return false
    if (this.fourStarCount != other.fourStarCount) return false
    if (this.fiveStarCount != other.fiveStarCount) return false
    if (this.positiveFeedback != other.positiveFeedback) return false
    if (this.negativeFeedback != other.negativeFeedback) return false
    if (this.unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Folds the same fields in the same order as equals, using the usual multiply-by-31 step. Equal
   * messages therefore always hash alike.
   */
  public override fun hashCode(): Int {
    var hash: Int = 0
    hash = 31 * hash + this.totalCount.hashCode()
    hash = 31 * hash + this.sellerCount.hashCode()
    hash = 31 * hash + this.buyerCount.hashCode()
    hash = 31 * hash + this.oneStarCount.hashCode()
    hash = 31 * hash + this.twoStarCount.hashCode()
    hash = 31 * hash + this.threeStarCount.hashCode()
    hash = 31 * hash + this.fourStarCount.hashCode()
    hash = 31 * hash + this.fiveStarCount.hashCode()
    hash = 31 * hash + this.positiveFeedback.hashCode()
    hash = 31 * hash + this.negativeFeedback.hashCode()
    hash = 31 * hash + unknownFields.hashCode()
    return hash
  }

}
