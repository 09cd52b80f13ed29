/*
 * Holds one cart-transaction response and converts it to and from the protobuf wire format using
 * the jp.co.panpanini runtime. Instances are built only through the nested Builder, which can set
 * the private setters; copy, with, merging and decoding all end in Builder.build. protoMarshalImpl
 * and protoSizeImpl apply the same checks for omitting fields, so the size reported matches the
 * bytes written. The companion's DEFAULT_ values seed a new Builder and also decide which fields
 * are left out when encoding.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class CartTransactionsResponse : Message<CartTransactionsResponse>, Serializable {
  var buyer: UserSelf = UserSelf()
    private set

  var successfulItemIds: List<String> = emptyList()
    private set

  var failures: List<CartTransactionFailure> = emptyList()
    private set

  var globalError: Error = Error()
    private set

  var dataSet: DataSet = DataSet()
    private set

  /**
   * Fields read during decoding under tags this class does not handle; they are written back after
   * the known fields and counted in protoSize.
   */
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  override val protoSize: Int
    get() = protoSizeImpl()

  fun encode(): ByteArray {
    return protoMarshal()
  }

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CartTransactionsResponse =
      Companion.protoUnmarshal(protoUnmarshal)

  /**
   * Fields are written in order 1 to 5, then unknown fields. A field equal to its default or an
   * empty list is skipped, so a default message with no unknown fields encodes to zero bytes. Each
   * tag is the field number shifted left 3 bits plus wire type 2, so field 1 gives 10 and field 5
   * gives 42.
   */
  fun CartTransactionsResponse.protoMarshalImpl(protoMarshal: Marshaller) {
    if (buyer != DEFAULT_BUYER) {
      protoMarshal.writeTag(10).writeMessage(buyer)
    }
    if (successfulItemIds.isNotEmpty()) {
      // Each id is written as its own tag 18 plus string, so three ids produce three tagged
      // entries.
      successfulItemIds.forEach { protoMarshal.writeTag(18).writeString(it) }
    }
    if (failures.isNotEmpty()) {
      failures.forEach { protoMarshal.writeTag(26).writeMessage(it) }
    }
    if (globalError != DEFAULT_GLOBAL_ERROR) {
      protoMarshal.writeTag(34).writeMessage(globalError)
    }
    if (dataSet != DEFAULT_DATA_SET) {
      protoMarshal.writeTag(42).writeMessage(dataSet)
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  /**
   * Sizer.tagSize takes the field number (1 to 5), whereas writeTag takes the full tag (10 to 42).
   * The skip checks must match protoMarshalImpl exactly, or the reported size will not match the
   * bytes written.
   */
  fun CartTransactionsResponse.protoSizeImpl(): Int {
    var protoSize = 0
    if (buyer != DEFAULT_BUYER) {
      protoSize += Sizer.tagSize(1) + Sizer.messageSize(buyer)
    }
    if (successfulItemIds.isNotEmpty()) {
      // For ids "ab" and "c", this adds two tag sizes plus the stringSize of each string.
      protoSize += (Sizer.tagSize(2) * successfulItemIds.size) +
          successfulItemIds.sumBy { Sizer.stringSize(it) }
    }
    if (failures.isNotEmpty()) {
      protoSize += (Sizer.tagSize(3) * failures.size) + failures.sumBy { Sizer.messageSize(it) }
    }
    if (globalError != DEFAULT_GLOBAL_ERROR) {
      protoSize += Sizer.tagSize(4) + Sizer.messageSize(globalError)
    }
    if (dataSet != DEFAULT_DATA_SET) {
      protoSize += Sizer.tagSize(5) + Sizer.messageSize(dataSet)
    }
    // An empty map adds 0 here, so no isNotEmpty check is needed.
    protoSize += unknownFields.entries.sumBy { it.value.size() }
    return protoSize
  }

  override operator fun plus(other: CartTransactionsResponse?): CartTransactionsResponse =
      protoMergeImpl(other)

  fun CartTransactionsResponse.protoMergeImpl(plus: CartTransactionsResponse?): CartTransactionsResponse {
    // Merging with null returns this same instance.
    if (plus == null) return this
    // Start from this message and merge the other one's fields into it
    return copy {
      // Inside copy, these names refer to the Builder's properties, which start out holding this
      // message's values. Nested messages are combined through their own plus.
      buyer = buyer?.plus(plus.buyer) ?: buyer
      // Lists are concatenated, with this message's items first and then the other message's.
      successfulItemIds += plus.successfulItemIds
      failures += plus.failures
      globalError = globalError?.plus(plus.globalError) ?: globalError
      dataSet = dataSet?.plus(plus.dataSet) ?: dataSet
      // Map plus keeps keys from both maps, and the other message's value wins when a key appears
      // in both.
      unknownFields += plus.unknownFields
    }
  }

  /**
   * unknownFields take part in equality, so two messages with the same known fields but different
   * unread fields are not equal.
   */
  override fun equals(other: Any?): Boolean {
    return other is CartTransactionsResponse &&
        buyer == other.buyer &&
        successfulItemIds == other.successfulItemIds &&
        failures == other.failures &&
        globalError == other.globalError &&
        dataSet == other.dataSet &&
        unknownFields == other.unknownFields
  }

  override fun hashCode(): Int {
    var result = buyer.hashCode()
    result = result * 31 + successfulItemIds.hashCode()
    result = result * 31 + failures.hashCode()
    result = result * 31 + globalError.hashCode()
    result = result * 31 + dataSet.hashCode()
    result = result * 31 + unknownFields.hashCode()
    return result
  }

  /**
   * The lists and map are passed by reference and are not copied.
   */
  fun newBuilder(): Builder {
    return Builder().buyer(buyer).successfulItemIds(successfulItemIds).failures(failures).globalError(
        globalError).dataSet(dataSet).unknownFields(unknownFields)
  }

  fun copy(block: Builder.() -> Unit): CartTransactionsResponse = newBuilder().apply(block).build()

  class Builder {
    var buyer: UserSelf = DEFAULT_BUYER

    var successfulItemIds: List<String> = DEFAULT_SUCCESSFUL_ITEM_IDS

    var failures: List<CartTransactionFailure> = DEFAULT_FAILURES

    var globalError: Error = DEFAULT_GLOBAL_ERROR

    var dataSet: DataSet = DEFAULT_DATA_SET

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun build(): CartTransactionsResponse {
      val response = CartTransactionsResponse()
      response.buyer = buyer
      response.successfulItemIds = successfulItemIds
      response.failures = failures
      response.globalError = globalError
      response.dataSet = dataSet
      response.unknownFields = unknownFields
      return response
    }

    // Passing null resets the field to its default rather than leaving it null; the other nullable
    // setters do the same.
    fun buyer(buyer: UserSelf?) = apply { this.buyer = buyer ?: DEFAULT_BUYER }

    fun successfulItemIds(successfulItemIds: List<String>?) = apply {
        this.successfulItemIds = successfulItemIds ?: DEFAULT_SUCCESSFUL_ITEM_IDS }

    fun failures(failures: List<CartTransactionFailure>?) = apply {
        this.failures = failures ?: DEFAULT_FAILURES }

    fun globalError(globalError: Error?) = apply { this.globalError = globalError ?:
        DEFAULT_GLOBAL_ERROR }

    fun dataSet(dataSet: DataSet?) = apply { this.dataSet = dataSet ?: DEFAULT_DATA_SET }

    fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields =
        unknownFields }
  }

  companion object : Message.Companion<CartTransactionsResponse> {
    @JvmField
    val DEFAULT_BUYER: UserSelf = UserSelf()

    @JvmField
    val DEFAULT_SUCCESSFUL_ITEM_IDS: List<String> = emptyList()

    @JvmField
    val DEFAULT_FAILURES: List<CartTransactionFailure> = emptyList()

    @JvmField
    val DEFAULT_GLOBAL_ERROR: Error = Error()

    @JvmField
    val DEFAULT_DATA_SET: DataSet = DataSet()

    @JvmStatic
    fun decode(arr: ByteArray): CartTransactionsResponse = protoUnmarshal(arr)

    /**
     * Starts from an empty message, so fields not set in block keep their defaults.
     */
    fun with(block: Builder.() -> Unit): CartTransactionsResponse = CartTransactionsResponse().copy(block)

    /**
     * Fields start at their defaults and are filled in as tags arrive.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CartTransactionsResponse {
      var buyer: UserSelf = UserSelf()

      var successfulItemIds: List<String> = emptyList()

      var failures: List<CartTransactionFailure> = emptyList()

      var globalError: Error = Error()

      var dataSet: DataSet = DataSet()

      while (true) {
        // Tag 0 is never a valid field tag and ends the loop; the result then includes whatever
        // unknown fields the unmarshaller has gathered.
        when (protoUnmarshal.readTag()) {
          0 -> return Builder().buyer(buyer).successfulItemIds(successfulItemIds).failures(failures).globalError(globalError).dataSet(dataSet).unknownFields(protoUnmarshal.unknownFields()).build()
          // If a tag repeats, the later message replaces the earlier one rather than merging with
          // it.
          10 -> buyer = protoUnmarshal.readMessage(UserSelf.Companion)
          // The list read so far is passed in, so values from repeated tag-18 entries accumulate
          // in order.
          18 -> successfulItemIds = protoUnmarshal.readRepeated(successfulItemIds, true, protoUnmarshal::readString)
          26 -> failures = protoUnmarshal.readRepeatedMessage(failures, CartTransactionFailure.Companion, true)
          34 -> globalError = protoUnmarshal.readMessage(Error.Companion)
          42 -> dataSet = protoUnmarshal.readMessage(DataSet.Companion)
          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }
}
