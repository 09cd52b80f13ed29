/*
 * Represents a protocol buffers message with eight fields: two repeated SalesFee lists, a buyer
 * id, two flags, a status message, a repeated string list and a nested DataSet. It also keeps any
 * unknown fields met while decoding. Properties have private setters, so instances are made
 * through Builder, copy or with, or decoded by the companion's protoUnmarshal, which reads tags in
 * a loop and hands the collected values to Builder. Encoding goes through protoMarshalImpl, and
 * protoSizeImpl must count exactly the bytes it writes. A field added to one therefore needs
 * matching changes in the other and in equals, hashCode, newBuilder, Builder.build and
 * protoUnmarshal.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

/**
 * Each property starts at a companion default. Those defaults are also what the encoder skips, so
 * a field holding its default is absent from the bytes and decodes back to the same default.
 */
class ChatOpenResponse : Message<ChatOpenResponse>, Serializable {
  var isBlockedUser: Boolean = DEFAULT_IS_BLOCKED_USER
    private set

  var isClosed: Boolean = DEFAULT_IS_CLOSED
    private set

  var fee: List<SalesFee> = DEFAULT_FEE
    private set

  var promotionFee: List<SalesFee> = DEFAULT_PROMOTION_FEE
    private set

  var buyerId: String = DEFAULT_BUYER_ID
    private set

  var statusMessage: String = DEFAULT_STATUS_MESSAGE
    private set

  var quickAnswers: List<String> = DEFAULT_QUICK_ANSWERS
    private set

  var dataSet: DataSet = DataSet()
    private set

  /**
   * Recomputed by walking every field on each read; nothing is cached.
   */
  override val protoSize: Int
    get() = protoSizeImpl()

  /**
   * Filled only by decoding or a builder, and written back by the encoder, so unrecognised fields
   * survive a decode and re-encode.
   */
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  override fun protoMarshal(marshaller: Marshaller): Unit {
    protoMarshalImpl(marshaller)
  }

  override operator fun plus(other: ChatOpenResponse?): ChatOpenResponse =
      protoMergeImpl(other)

  /**
   * Compares all nine properties including unknownFields, so messages that differ only in unknown
   * fields are unequal. Lists compare element by element, in order.
   */
  override operator fun equals(other: Any?): Boolean = other is ChatOpenResponse && fee == other.fee
      && promotionFee == other.promotionFee && buyerId == other.buyerId && isBlockedUser ==
      other.isBlockedUser && isClosed == other.isClosed && statusMessage == other.statusMessage &&
      quickAnswers == other.quickAnswers && dataSet == other.dataSet &&
      unknownFields == other.unknownFields

  override fun hashCode(): Int {
    // Folds the same nine properties as equals, multiplying by 31 before each addition, so equal
    // messages always hash alike.
    var result = fee.hashCode()
    result = result * 31 + promotionFee.hashCode()
    result = result * 31 + buyerId.hashCode()
    result = result * 31 + isBlockedUser.hashCode()
    result = result * 31 + isClosed.hashCode()
    result = result * 31 + statusMessage.hashCode()
    result = result * 31 + quickAnswers.hashCode()
    result = result * 31 + dataSet.hashCode()
    result = result * 31 + unknownFields.hashCode()
    return result
  }

  /**
   * Seeds a Builder with this message's current values, so build() equals this message until
   * something is changed. List and map references are assigned, not duplicated.
   */
  fun newBuilder(): ChatOpenResponse.Builder {
    val builder = ChatOpenResponse.Builder()
    builder.fee = fee
    builder.promotionFee = promotionFee
    builder.buyerId = buyerId
    builder.isBlockedUser = isBlockedUser
    builder.isClosed = isClosed
    builder.statusMessage = statusMessage
    builder.quickAnswers = quickAnswers
    builder.dataSet = dataSet
    builder.unknownFields = unknownFields

    return builder
  }

  /**
   * Leaves this instance untouched: block edits a builder seeded by newBuilder, so copy { isClosed
   * = true } keeps every other value.
   */
  fun copy(block: ChatOpenResponse.Builder.() -> Unit): ChatOpenResponse = newBuilder().apply {
      block(this) }.build()

  /**
   * Returns the wire bytes through the no-argument protoMarshal inherited from Message.
   */
  fun encode(): ByteArray {
    return protoMarshal()
  }

  /**
   * Writes fields in field-number order. Each tag is field number times 8 plus the wire type: 10
   * is field 1 with wire type 2 (length-delimited), 32 is field 4 with wire type 0 (varint), and
   * 122 is field 15 with wire type 2. Repeated entries get one tag each, and fields equal to their
   * default are left out.
   */
  fun ChatOpenResponse.protoMarshalImpl(protoMarshal: Marshaller) {
    if (fee.isNotEmpty()) {
      fee.forEach { protoMarshal.writeTag(10).writeMessage(it) }
    }
    if (promotionFee.isNotEmpty()) {
      promotionFee.forEach { protoMarshal.writeTag(18).writeMessage(it) }
    }
    if (buyerId != DEFAULT_BUYER_ID) {
      protoMarshal.writeTag(26).writeString(buyerId)
    }
    if (isBlockedUser != DEFAULT_IS_BLOCKED_USER) {
      protoMarshal.writeTag(32).writeBool(isBlockedUser)
    }
    if (isClosed != DEFAULT_IS_CLOSED) {
      protoMarshal.writeTag(40).writeBool(isClosed)
    }
    if (statusMessage != DEFAULT_STATUS_MESSAGE) {
      protoMarshal.writeTag(50).writeString(statusMessage)
    }
    if (quickAnswers.isNotEmpty()) {
      quickAnswers.forEach { protoMarshal.writeTag(58).writeString(it) }
    }
    // Compared with equals against a default DataSet, so a nested message equal to the default is
    // not written.
    if (dataSet != DEFAULT_DATA_SET) {
      protoMarshal.writeTag(122).writeMessage(dataSet)
    }
    // Unknown fields are written last, after all known ones, whatever their field numbers.
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  // Returns the receiver unchanged when there is nothing to merge.
  fun ChatOpenResponse.protoMergeImpl(other: ChatOpenResponse?): ChatOpenResponse = other?.copy {
    // Lists are concatenated with the receiver's entries first, so merging fee [a] with [b] gives
    // [a, b]. Because copy runs on other, buyerId, both flags and statusMessage take other's
    // values, even when those are defaults.
    fee = this@protoMergeImpl.fee + other.fee
    promotionFee = this@protoMergeImpl.promotionFee + other.promotionFee
    quickAnswers = this@protoMergeImpl.quickAnswers + other.quickAnswers
    // The nested DataSet is merged through its own plus with other's DataSet.
    dataSet = this@protoMergeImpl.dataSet?.plus(other.dataSet) ?: dataSet
    // Map plus: on a key present in both, other's unknown field replaces the receiver's.
    unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
  } ?: this

  /**
   * Mirrors protoMarshalImpl branch for branch. Sizer.tagSize takes the field number, not the tag
   * value, so field 15 here pairs with tag 122 there. Repeated fields pay one tag per element.
   */
  fun ChatOpenResponse.protoSizeImpl(): Int {
    var protoSize = 0
    if (fee.isNotEmpty()) {
      protoSize += (Sizer.tagSize(1) * fee.size) + fee.sumBy { Sizer.messageSize(it) }
    }
    if (promotionFee.isNotEmpty()) {
      protoSize += (Sizer.tagSize(2) * promotionFee.size) + promotionFee.sumBy { Sizer.messageSize(it) }
    }
    if (buyerId != DEFAULT_BUYER_ID) {
      protoSize += Sizer.tagSize(3) + Sizer.stringSize(buyerId)
    }
    if (isBlockedUser != DEFAULT_IS_BLOCKED_USER) {
      protoSize += Sizer.tagSize(4) + Sizer.boolSize(isBlockedUser)
    }
    if (isClosed != DEFAULT_IS_CLOSED) {
      protoSize += Sizer.tagSize(5) + Sizer.boolSize(isClosed)
    }
    if (statusMessage != DEFAULT_STATUS_MESSAGE) {
      protoSize += Sizer.tagSize(6) + Sizer.stringSize(statusMessage)
    }
    if (quickAnswers.isNotEmpty()) {
      protoSize += (Sizer.tagSize(7) * quickAnswers.size) + quickAnswers.sumBy { Sizer.stringSize(it) }
    }
    if (dataSet != DEFAULT_DATA_SET) {
      protoSize += Sizer.tagSize(15) + Sizer.messageSize(dataSet)
    }
    // Unknown fields are counted unconditionally; an empty map adds 0.
    protoSize += unknownFields.entries.sumBy { it.value.size() }
    return protoSize
  }

  /**
   * Ignores the receiver's values and decodes a new instance through the companion.
   */
  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ChatOpenResponse =
      Companion.protoUnmarshal(protoUnmarshal)

  /**
   * Mutable counterpart used by copy, with and decoding. Its properties can be assigned directly
   * inside copy blocks, while the chainable setters below turn a null argument into the default.
   */
  class Builder {
    var isBlockedUser: Boolean = DEFAULT_IS_BLOCKED_USER

    var isClosed: Boolean = DEFAULT_IS_CLOSED

    var fee: List<SalesFee> = DEFAULT_FEE

    var promotionFee: List<SalesFee> = DEFAULT_PROMOTION_FEE

    var buyerId: String = DEFAULT_BUYER_ID

    var statusMessage: String = DEFAULT_STATUS_MESSAGE

    var quickAnswers: List<String> = DEFAULT_QUICK_ANSWERS

    var dataSet: DataSet = DEFAULT_DATA_SET

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun fee(fee: List<SalesFee>?): ChatOpenResponse.Builder {
      this.fee = fee ?: DEFAULT_FEE
      return this
    }

    fun promotionFee(promotionFee: List<SalesFee>?): ChatOpenResponse.Builder {
      this.promotionFee = promotionFee ?: DEFAULT_PROMOTION_FEE
      return this
    }

    fun buyerId(buyerId: String?): ChatOpenResponse.Builder {
      this.buyerId = buyerId ?: DEFAULT_BUYER_ID
      return this
    }

    fun isBlockedUser(isBlockedUser: Boolean?): ChatOpenResponse.Builder {
      this.isBlockedUser = isBlockedUser ?: DEFAULT_IS_BLOCKED_USER
      return this
    }

    fun isClosed(isClosed: Boolean?): ChatOpenResponse.Builder {
      this.isClosed = isClosed ?: DEFAULT_IS_CLOSED
      return this
    }

    fun statusMessage(statusMessage: String?): ChatOpenResponse.Builder {
      this.statusMessage = statusMessage ?: DEFAULT_STATUS_MESSAGE
      return this
    }

    fun quickAnswers(quickAnswers: List<String>?): ChatOpenResponse.Builder {
      this.quickAnswers = quickAnswers ?: DEFAULT_QUICK_ANSWERS
      return this
    }

    fun dataSet(dataSet: DataSet?): ChatOpenResponse.Builder {
      this.dataSet = dataSet ?: DEFAULT_DATA_SET
      return this
    }

    // Unlike the other setters this one takes no null, so it has no default to fall back to.
    fun unknownFields(unknownFields: Map<Int, UnknownField>): ChatOpenResponse.Builder {
      this.unknownFields = unknownFields
      return this
    }

    // Each call creates a new message from the builder's current values. Changing the builder
    // afterwards does not alter messages already built.
    fun build(): ChatOpenResponse {
      val message = ChatOpenResponse()
      message.fee = fee
      message.promotionFee = promotionFee
      message.buyerId = buyerId
      message.isBlockedUser = isBlockedUser
      message.isClosed = isClosed
      message.statusMessage = statusMessage
      message.quickAnswers = quickAnswers
      message.dataSet = dataSet
      message.unknownFields = unknownFields
      return message
    }
  }

  /**
   * These defaults double as the skip values in marshalling and size calculation, so changing one
   * changes what gets written.
   */
  companion object : Message.Companion<ChatOpenResponse> {
    @JvmField
    val DEFAULT_FEE: List<SalesFee> = emptyList()

    @JvmField
    val DEFAULT_PROMOTION_FEE: List<SalesFee> = emptyList()

    @JvmField
    val DEFAULT_BUYER_ID: String = ""

    @JvmField
    val DEFAULT_IS_BLOCKED_USER: Boolean = false

    @JvmField
    val DEFAULT_IS_CLOSED: Boolean = false

    @JvmField
    val DEFAULT_STATUS_MESSAGE: String = ""

    @JvmField
    val DEFAULT_QUICK_ANSWERS: List<String> = emptyList()

    @JvmField
    val DEFAULT_DATA_SET: DataSet = DataSet()

    /**
     * Turns encoded bytes into a message through the ByteArray overload of protoUnmarshal from
     * Message.Companion.
     */
    @JvmStatic
    fun decode(arr: ByteArray): ChatOpenResponse = protoUnmarshal(arr)

    /**
     * Starts from an all-default message, so with { buyerId = "b" } yields a message whose only
     * non-default field is buyerId.
     */
    fun with(block: ChatOpenResponse.Builder.() -> Unit): ChatOpenResponse = ChatOpenResponse().copy(block)

    /**
     * Each local starts at its default and is overwritten as tags arrive. A singular field seen
     * twice keeps its last value, and a second DataSet replaces the first rather than merging.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ChatOpenResponse {
      var fee: List<SalesFee> = emptyList()
      var promotionFee: List<SalesFee> = emptyList()
      var buyerId = ""
      var isBlockedUser = false
      var isClosed = false
      var statusMessage = ""
      var quickAnswers: List<String> = emptyList()
      var dataSet = DataSet()
      while (true) {
        when (protoUnmarshal.readTag()) {
          // The list read so far is passed back in on each occurrence of the tag.
          10 -> fee = protoUnmarshal.readRepeatedMessage(fee, SalesFee.Companion, true)
          18 -> promotionFee = protoUnmarshal.readRepeatedMessage(promotionFee, SalesFee.Companion, true)
          26 -> buyerId = protoUnmarshal.readString()
          32 -> isBlockedUser = protoUnmarshal.readBool()
          40 -> isClosed = protoUnmarshal.readBool()
          50 -> statusMessage = protoUnmarshal.readString()
          58 -> quickAnswers = protoUnmarshal.readRepeated(quickAnswers, true, protoUnmarshal::readString)
          122 -> dataSet = protoUnmarshal.readMessage(DataSet.Companion)
          // Tag 0 ends the loop and assembles the message. It attaches whatever unknown fields the
          // unmarshaller collected through the else branch.
          0 -> return ChatOpenResponse.Builder()
              .fee(fee)
              .promotionFee(promotionFee)
              .buyerId(buyerId)
              .isBlockedUser(isBlockedUser)
              .isClosed(isClosed)
              .statusMessage(statusMessage)
              .quickAnswers(quickAnswers)
              .dataSet(dataSet)
              .unknownFields(protoUnmarshal.unknownFields())
              .build()
          else -> protoUnmarshal.unknownField()
        }

      }
    }
  }
}
