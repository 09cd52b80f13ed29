/*
 * Holds one transfer record as a protobuf message and converts it to and from the protobuf wire
 * format. Every property has a private setter, so new values enter only through Builder.build.
 * Builder.build is reached directly, through copy or with, or from the companion's protoUnmarshal,
 * which reads tags until tag 0 and then builds the result. encode uses the no-argument
 * protoMarshal from Message, which ends up in protoMarshalImpl. protoMarshalImpl writes only the
 * fields that differ from the companion's DEFAULT_ constants, and protoSizeImpl counts bytes under
 * the same conditions. The plus operator merges two messages, and equals and hashCode cover all
 * twelve properties, including unknown fields.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * A fresh TransferHistory() has every property equal to its DEFAULT_ constant, so marshalling it
 * writes no field bytes.
 */
class TransferHistory : Serializable, Message<TransferHistory> {
  /**
   * created and updated go on the wire as uint64, with keys 16 and 24. The three amounts below go
   * as int64. All five are 0 until a Builder sets them.
   */
  var created: Long = 0L
    private set

  var fee: Long = 0L
    private set

  var payoutAmount: Long = 0L
    private set

  var requestedAmount: Long = 0L
    private set

  var updated: Long = 0L
    private set

  /**
   * An empty id equals DEFAULT_ID, so it is left out of the encoded bytes.
   */
  var id: String = ""
    private set

  /**
   * fromValue(0) gives the entry for wire value 0. That entry is also DEFAULT_METHOD, so it is
   * never written out.
   */
  var method: TransferMethod = TransferMethod.fromValue(0)
    private set

  /**
   * As with method, the entry for wire value 0 is the default and is skipped when marshalling.
   */
  var status: TransferStatus = TransferStatus.fromValue(0)
    private set

  /**
   * The nested details default to an empty instance, not null. Marshalling skips them when they
   * equal the companion's default instance, a test that relies on that type's equals.
   */
  var directDepositDetails: DirectDepositTransferDetails = DirectDepositTransferDetails()
    private set

  var instantPayDetails: InstantPayTransferDetails = InstantPayTransferDetails()
    private set

  var displayMessage: String = ""
    private set

  /**
   * Holds entries for tags that protoUnmarshal does not handle, keyed by Int, so re-encoding
   * writes them back.
   */
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  /**
   * Recomputed on every read with no caching, so each access walks all fields, including the
   * nested messages' sizes.
   */
  override val protoSize: Int
    get() = protoSizeImpl()

  /**
   * Carries every property, unknownFields included, so building an unchanged builder gives a
   * message equal to this one.
   */
  fun newBuilder(): Builder = Builder().id(id).created(created).updated(updated).method(method).requestedAmount(requestedAmount).payoutAmount(payoutAmount).fee(fee).status(status).directDepositDetails(directDepositDetails).instantPayDetails(instantPayDetails).displayMessage(displayMessage).unknownFields(unknownFields)

  fun encode(): ByteArray = protoMarshal()

  /**
   * history.copy { fee = 25L } returns a new message with fee 25 and every other property equal to
   * history's. history itself is unchanged, because the block edits only the builder.
   */
  fun copy(block: Builder.() -> Unit): TransferHistory {
    val builder = newBuilder()
    builder.block()
    return builder.build()
  }

  /**
   * A null argument returns this same instance, not a copy.
   */
  override operator fun plus(other: TransferHistory?): TransferHistory = protoMergeImpl(other)

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  /**
   * The receiver is ignored, and the result depends only on the bytes that the Unmarshaller reads.
   */
  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): TransferHistory = Companion.protoUnmarshal(protoUnmarshal)

  /**
   * Nested details are compared with their own equals and unknownFields by map equality. Two
   * messages that differ only in unknown fields are therefore unequal.
   */
  override fun equals(other: Any?): Boolean = other is TransferHistory &&
      id == other.id &&
      created == other.created &&
      updated == other.updated &&
      method == other.method &&
      requestedAmount == other.requestedAmount &&
      payoutAmount == other.payoutAmount &&
      fee == other.fee &&
      status == other.status &&
      directDepositDetails == other.directDepositDetails &&
      instantPayDetails == other.instantPayDetails &&
      displayMessage == other.displayMessage &&
      unknownFields == other.unknownFields

  /**
   * Folds the same twelve properties as equals, in the same order, with multiplier 31. Equal
   * messages therefore get equal hashes.
   */
  override fun hashCode(): Int {
    var result = id.hashCode()
    result = result * 31 + created.hashCode()
    result = result * 31 + updated.hashCode()
    result = result * 31 + method.hashCode()
    result = result * 31 + requestedAmount.hashCode()
    result = result * 31 + payoutAmount.hashCode()
    result = result * 31 + fee.hashCode()
    result = result * 31 + status.hashCode()
    result = result * 31 + directDepositDetails.hashCode()
    result = result * 31 + instantPayDetails.hashCode()
    result = result * 31 + displayMessage.hashCode()
    result = result * 31 + unknownFields.hashCode()
    return result
  }

  /**
   * Each key is field number times 8 plus wire type. For example, 10 is field 1 length-delimited,
   * 16 is field 2 varint, and 74 is field 9 length-delimited. Fields are written in field-number
   * order from 1 to 11, and any field equal to its default is skipped.
   */
  fun TransferHistory.protoMarshalImpl(protoMarshal: Marshaller) {
    if (id != com.lordemex.ramen.data.api.proto.TransferHistory.DEFAULT_ID) protoMarshal.writeTag(10).writeString(id)
    if (created != com.lordemex.ramen.data.api.proto.TransferHistory.DEFAULT_CREATED) protoMarshal.writeTag(16).writeUInt64(created)
    if (updated != com.lordemex.ramen.data.api.proto.TransferHistory.DEFAULT_UPDATED) protoMarshal.writeTag(24).writeUInt64(updated)
    if (method != com.lordemex.ramen.data.api.proto.TransferHistory.DEFAULT_METHOD) protoMarshal.writeTag(32).writeEnum(method)
    if (requestedAmount != com.lordemex.ramen.data.api.proto.TransferHistory.DEFAULT_REQUESTED_AMOUNT) protoMarshal.writeTag(40).writeInt64(requestedAmount)
    if (payoutAmount != com.lordemex.ramen.data.api.proto.TransferHistory.DEFAULT_PAYOUT_AMOUNT) protoMarshal.writeTag(48).writeInt64(payoutAmount)
    if (fee != com.lordemex.ramen.data.api.proto.TransferHistory.DEFAULT_FEE) protoMarshal.writeTag(56).writeInt64(fee)
    if (status != com.lordemex.ramen.data.api.proto.TransferHistory.DEFAULT_STATUS) protoMarshal.writeTag(64).writeEnum(status)
    if (directDepositDetails != com.lordemex.ramen.data.api.proto.TransferHistory.DEFAULT_DIRECT_DEPOSIT_DETAILS) protoMarshal.writeTag(74).writeMessage(directDepositDetails)
    if (instantPayDetails != com.lordemex.ramen.data.api.proto.TransferHistory.DEFAULT_INSTANT_PAY_DETAILS) protoMarshal.writeTag(82).writeMessage(instantPayDetails)
    if (displayMessage != com.lordemex.ramen.data.api.proto.TransferHistory.DEFAULT_DISPLAY_MESSAGE) protoMarshal.writeTag(90).writeString(displayMessage)
    // Unknown fields always go after all known fields, whatever their position in the bytes they
    // were read from.
    if (!unknownFields.isEmpty()) protoMarshal.writeUnknownFields(unknownFields)
  }

  // Scalars are taken from other; nested messages and unknown fields of this message are merged with other's
  fun TransferHistory.protoMergeImpl(other: TransferHistory?): TransferHistory = if (other == null) this else other.copy {
    directDepositDetails = this@protoMergeImpl.directDepositDetails?.plus(other.directDepositDetails) ?: directDepositDetails
    instantPayDetails = this@protoMergeImpl.instantPayDetails?.plus(other.instantPayDetails) ?: instantPayDetails
    // Map plus keeps both key sets. Where both maps hold the same key, other's UnknownField
    // replaces this one's.
    unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
  }

  /**
   * Each condition mirrors protoMarshalImpl, so the total matches the bytes that method writes,
   * and the two must be changed together. tagSize takes the field number while writeTag takes the
   * full key. For example, tagSize(1) pairs with writeTag(10), and keys below 128 take one byte as
   * a varint.
   */
  fun TransferHistory.protoSizeImpl(): Int {
    var size = 0
    if (id != com.lordemex.ramen.data.api.proto.TransferHistory.DEFAULT_ID) size += Sizer.tagSize(1) + Sizer.stringSize(id)
    if (created != com.lordemex.ramen.data.api.proto.TransferHistory.DEFAULT_CREATED) size += Sizer.tagSize(2) + Sizer.uInt64Size(created)
    if (updated != com.lordemex.ramen.data.api.proto.TransferHistory.DEFAULT_UPDATED) size += Sizer.tagSize(3) + Sizer.uInt64Size(updated)
    if (method != com.lordemex.ramen.data.api.proto.TransferHistory.DEFAULT_METHOD) size += Sizer.tagSize(4) + Sizer.enumSize(method)
    if (requestedAmount != com.lordemex.ramen.data.api.proto.TransferHistory.DEFAULT_REQUESTED_AMOUNT) size += Sizer.tagSize(5) + Sizer.int64Size(requestedAmount)
    if (payoutAmount != com.lordemex.ramen.data.api.proto.TransferHistory.DEFAULT_PAYOUT_AMOUNT) size += Sizer.tagSize(6) + Sizer.int64Size(payoutAmount)
    if (fee != com.lordemex.ramen.data.api.proto.TransferHistory.DEFAULT_FEE) size += Sizer.tagSize(7) + Sizer.int64Size(fee)
    if (status != com.lordemex.ramen.data.api.proto.TransferHistory.DEFAULT_STATUS) size += Sizer.tagSize(8) + Sizer.enumSize(status)
    if (directDepositDetails != com.lordemex.ramen.data.api.proto.TransferHistory.DEFAULT_DIRECT_DEPOSIT_DETAILS) size += Sizer.tagSize(9) + Sizer.messageSize(directDepositDetails)
    if (instantPayDetails != com.lordemex.ramen.data.api.proto.TransferHistory.DEFAULT_INSTANT_PAY_DETAILS) size += Sizer.tagSize(10) + Sizer.messageSize(instantPayDetails)
    if (displayMessage != com.lordemex.ramen.data.api.proto.TransferHistory.DEFAULT_DISPLAY_MESSAGE) size += Sizer.tagSize(11) + Sizer.stringSize(displayMessage)
    // Added without a condition. An empty map adds 0, and otherwise each UnknownField reports its
    // own size.
    size += unknownFields.values.sumBy { it.size() }
    return size
  }

  companion object : Message.Companion<TransferHistory> {
    @JvmField
    val DEFAULT_CREATED: Long = 0L

    @JvmField
    val DEFAULT_FEE: Long = 0L

    @JvmField
    val DEFAULT_PAYOUT_AMOUNT: Long = 0L

    @JvmField
    val DEFAULT_REQUESTED_AMOUNT: Long = 0L

    @JvmField
    val DEFAULT_UPDATED: Long = 0L

    @JvmField
    val DEFAULT_ID: String = ""

    @JvmField
    val DEFAULT_METHOD: TransferMethod = TransferMethod.fromValue(0)

    @JvmField
    val DEFAULT_STATUS: TransferStatus = TransferStatus.fromValue(0)

    @JvmField
    val DEFAULT_DIRECT_DEPOSIT_DETAILS: DirectDepositTransferDetails = DirectDepositTransferDetails()

    @JvmField
    val DEFAULT_INSTANT_PAY_DETAILS: InstantPayTransferDetails = InstantPayTransferDetails()

    @JvmField
    val DEFAULT_DISPLAY_MESSAGE: String = ""

    /**
     * Starts from an all-default message, so only the properties set in the block differ from the
     * defaults.
     */
    fun with(block: Builder.() -> Unit): TransferHistory = TransferHistory().copy(block)

    @JvmStatic
    fun decode(arr: ByteArray): TransferHistory = protoUnmarshal(arr)

    /**
     * The locals start at the defaults and are overwritten as keys arrive. A repeated key keeps
     * its last value, and a repeated nested message replaces the earlier one rather than merging
     * with it.
     */
    override fun protoUnmarshal(proto: Unmarshaller): TransferHistory {
      var id: String = ""
      var created: Long = 0L
      var updated: Long = 0L
      var method: TransferMethod = TransferMethod.fromValue(0)
      var requestedAmount: Long = 0L
      var payoutAmount: Long = 0L
      var fee: Long = 0L
      var status: TransferStatus = TransferStatus.fromValue(0)
      var directDepositDetails: DirectDepositTransferDetails = DirectDepositTransferDetails()
      var instantPayDetails: InstantPayTransferDetails = InstantPayTransferDetails()
      var displayMessage: String = ""
      while (true) {
        val tag = proto.readTag()
        when (tag) {
          // Key 0 ends the loop. The unknown fields collected by the Unmarshaller are passed to
          // the builder along with the values read so far.
          0 -> return Builder().id(id).created(created).updated(updated).method(method).requestedAmount(requestedAmount).payoutAmount(payoutAmount).fee(fee).status(status).directDepositDetails(directDepositDetails).instantPayDetails(instantPayDetails).displayMessage(displayMessage).unknownFields(proto.unknownFields()).build()
          10 -> id = proto.readString()
          16 -> created = proto.readUInt64()
          24 -> updated = proto.readUInt64()
          32 -> method = proto.readEnum(TransferMethod)
          40 -> requestedAmount = proto.readInt64()
          48 -> payoutAmount = proto.readInt64()
          56 -> fee = proto.readInt64()
          64 -> status = proto.readEnum(TransferStatus)
          // The nested type's companion is passed in as its reader, so the nested bytes are
          // decoded by that type's own protoUnmarshal.
          74 -> directDepositDetails = proto.readMessage(DirectDepositTransferDetails)
          82 -> instantPayDetails = proto.readMessage(InstantPayTransferDetails)
          90 -> displayMessage = proto.readString()
          else -> proto.unknownField()
        }
      }
    }
  }

  /**
   * The public vars can be assigned inside a copy or with block, and the chainable methods below
   * give the same result. Every var starts at its DEFAULT_ constant.
   */
  class Builder {
    var id: String = com.lordemex.ramen.data.api.proto.TransferHistory.DEFAULT_ID

    var created: Long = com.lordemex.ramen.data.api.proto.TransferHistory.DEFAULT_CREATED

    var updated: Long = com.lordemex.ramen.data.api.proto.TransferHistory.DEFAULT_UPDATED

    var method: TransferMethod = com.lordemex.ramen.data.api.proto.TransferHistory.DEFAULT_METHOD

    var requestedAmount: Long = com.lordemex.ramen.data.api.proto.TransferHistory.DEFAULT_REQUESTED_AMOUNT

    var payoutAmount: Long = com.lordemex.ramen.data.api.proto.TransferHistory.DEFAULT_PAYOUT_AMOUNT

    var fee: Long = com.lordemex.ramen.data.api.proto.TransferHistory.DEFAULT_FEE

    var status: TransferStatus = com.lordemex.ramen.data.api.proto.TransferHistory.DEFAULT_STATUS

    var directDepositDetails: DirectDepositTransferDetails = com.lordemex.ramen.data.api.proto.TransferHistory.DEFAULT_DIRECT_DEPOSIT_DETAILS

    var instantPayDetails: InstantPayTransferDetails = com.lordemex.ramen.data.api.proto.TransferHistory.DEFAULT_INSTANT_PAY_DETAILS

    var displayMessage: String = com.lordemex.ramen.data.api.proto.TransferHistory.DEFAULT_DISPLAY_MESSAGE

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    /**
     * id(null) stores DEFAULT_ID. Every setter below maps null to its default the same way and
     * returns this builder for chaining.
     */
    fun id(id: String?): Builder {
      this.id = id ?: DEFAULT_ID
      return this
    }

    fun created(created: Long?): Builder {
      this.created = created ?: DEFAULT_CREATED
      return this
    }

    fun updated(updated: Long?): Builder {
      this.updated = updated ?: DEFAULT_UPDATED
      return this
    }

    fun method(method: TransferMethod?): Builder {
      this.method = method ?: DEFAULT_METHOD
      return this
    }

    fun requestedAmount(requestedAmount: Long?): Builder {
      this.requestedAmount = requestedAmount ?: DEFAULT_REQUESTED_AMOUNT
      return this
    }

    fun payoutAmount(payoutAmount: Long?): Builder {
      this.payoutAmount = payoutAmount ?: DEFAULT_PAYOUT_AMOUNT
      return this
    }

    fun fee(fee: Long?): Builder {
      this.fee = fee ?: DEFAULT_FEE
      return this
    }

    fun status(status: TransferStatus?): Builder {
      this.status = status ?: DEFAULT_STATUS
      return this
    }

    fun directDepositDetails(directDepositDetails: DirectDepositTransferDetails?): Builder {
      this.directDepositDetails = directDepositDetails ?: DEFAULT_DIRECT_DEPOSIT_DETAILS
      return this
    }

    fun instantPayDetails(instantPayDetails: InstantPayTransferDetails?): Builder {
      this.instantPayDetails = instantPayDetails ?: DEFAULT_INSTANT_PAY_DETAILS
      return this
    }

    fun displayMessage(displayMessage: String?): Builder {
      this.displayMessage = displayMessage ?: DEFAULT_DISPLAY_MESSAGE
      return this
    }

    /**
     * Takes a non-null map and stores that map object as given.
     */
    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
      this.unknownFields = unknownFields
      return this
    }

    /**
     * Each call makes a new TransferHistory, so one builder can produce several messages. The
     * nested details and the unknownFields map are shared between the builder and each result, not
     * copied.
     */
    fun build(): TransferHistory {
      val history = TransferHistory()
      history.id = id
      history.created = created
      history.updated = updated
      history.method = method
      history.requestedAmount = requestedAmount
      history.payoutAmount = payoutAmount
      history.fee = fee
      history.status = status
      history.directDepositDetails = directDepositDetails
      history.instantPayDetails = instantPayDetails
      history.displayMessage = displayMessage
      history.unknownFields = unknownFields
      return history
    }
  }
}
