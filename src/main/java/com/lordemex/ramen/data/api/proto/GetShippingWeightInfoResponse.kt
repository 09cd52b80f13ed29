/*
 * Defines a protobuf message holding two boolean flags and two nested messages about underpaid and
 * overweight shipping, and keeps unknown fields through a decode/encode round trip. Decoding reads
 * tags in a loop into locals, then assembles the instance through Builder. Encoding and size
 * calculation both skip any field equal to its default. Properties have private setters, so
 * changes go through copy or newBuilder, which produce a new instance.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class GetShippingWeightInfoResponse : Message<GetShippingWeightInfoResponse>, Serializable {

  var shouldShowUnderpaid: Boolean = false
    private set

  var shouldShowOverweight: Boolean = false
    private set

  var underpaidInfo: ShippingUnderpaidInfo = ShippingUnderpaidInfo()
    private set

  var overweightInfo: ShippingOverweightInfo = ShippingOverweightInfo()
    private set

  /**
   * Holds fields whose tags the decoder did not recognise, so re-encoding writes them back out.
   */
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  companion object : Message.Companion<GetShippingWeightInfoResponse> {
    /**
     * The marshal and size code compare against these defaults to decide which fields to omit.
     */
    @JvmField
    val DEFAULT_SHOULD_SHOW_UNDERPAID: Boolean = false

    @JvmField
    val DEFAULT_SHOULD_SHOW_OVERWEIGHT: Boolean = false

    @JvmField
    val DEFAULT_UNDERPAID_INFO: ShippingUnderpaidInfo = ShippingUnderpaidInfo()

    @JvmField
    val DEFAULT_OVERWEIGHT_INFO: ShippingOverweightInfo = ShippingOverweightInfo()

    @JvmStatic
    fun decode(arr: ByteArray): GetShippingWeightInfoResponse = protoUnmarshal(arr)

    /**
     * Starts from an all-default instance, so any field the block leaves alone keeps its default.
     */
    fun with(block: Builder.() -> Unit): GetShippingWeightInfoResponse = GetShippingWeightInfoResponse().copy(block)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetShippingWeightInfoResponse {
      var underpaidInfo: ShippingUnderpaidInfo = ShippingUnderpaidInfo()

      var overweightInfo: ShippingOverweightInfo = ShippingOverweightInfo()

      var shouldShowUnderpaid: Boolean = false
      var shouldShowOverweight: Boolean = false

      // Tag 0 marks the end of the input
      while (true) {
        when (protoUnmarshal.readTag()) {
          // The map returned by unknownFields() holds every tag that reached the else branch.
          0 -> return Builder()
              .shouldShowUnderpaid(shouldShowUnderpaid)
              .shouldShowOverweight(shouldShowOverweight)
              .underpaidInfo(underpaidInfo)
              .overweightInfo(overweightInfo)
              .unknownFields(protoUnmarshal.unknownFields())
              .build()
          // Tag 8 is field 1 with wire type 0 (varint): (1 shl 3) or 0.
          8 ->
          shouldShowUnderpaid = protoUnmarshal.readBool()
          16 ->
          shouldShowOverweight = protoUnmarshal.readBool()
          // Tag 26 is field 3 with wire type 2 (length-delimited): (3 shl 3) or 2. A second
          // occurrence replaces the earlier value rather than merging with it.
          26 ->
          underpaidInfo = protoUnmarshal.readMessage(ShippingUnderpaidInfo.Companion)
          34 ->
          overweightInfo = protoUnmarshal.readMessage(ShippingOverweightInfo.Companion)
          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }

  /**
   * The builder is pre-filled with this instance's values, so the receiver is left unchanged and
   * only the fields the block sets differ in the result.
   */
  fun copy(block: Builder.() -> Unit): GetShippingWeightInfoResponse {
    val builder = newBuilder()
    builder.block()
    return builder.build()
  }

  fun encode(): ByteArray = protoMarshal()

  /**
   * Unknown fields take part in equality, so two messages with the same known fields but different
   * unknown fields are unequal.
   */
  override operator fun equals(other: Any?): Boolean = (other is GetShippingWeightInfoResponse) &&
      (shouldShowUnderpaid == other.shouldShowUnderpaid) &&
      (shouldShowOverweight == other.shouldShowOverweight) &&
      (underpaidInfo == other.underpaidInfo) &&
      (overweightInfo == other.overweightInfo) &&
      (unknownFields == other.unknownFields)

  override val protoSize: Int
    get() = protoSizeImpl()

  override fun hashCode(): Int = ((((((shouldShowUnderpaid.hashCode() * 31 + shouldShowOverweight.hashCode()) * 31 + underpaidInfo.hashCode()) * 31 + overweightInfo.hashCode()) * 31 + unknownFields.hashCode())))

  fun newBuilder(): Builder = Builder()
      .shouldShowUnderpaid(shouldShowUnderpaid)
      .shouldShowOverweight(shouldShowOverweight)
      .underpaidInfo(underpaidInfo)
      .overweightInfo(overweightInfo)
      .unknownFields(unknownFields)

  /**
   * A null operand returns this instance unchanged.
   */
  override operator fun plus(other: GetShippingWeightInfoResponse?): GetShippingWeightInfoResponse = protoMergeImpl(other)

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  /**
   * Delegates to the companion, so the receiver's own values play no part in the result.
   */
  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetShippingWeightInfoResponse = Companion.protoUnmarshal(protoUnmarshal)

  fun GetShippingWeightInfoResponse.protoMarshalImpl(protoMarshal: Marshaller) {
    // A false flag writes nothing, so an all-default message with no unknown fields encodes to an
    // empty array.
    if (shouldShowUnderpaid != DEFAULT_SHOULD_SHOW_UNDERPAID) protoMarshal.writeTag(8).writeBool(shouldShowUnderpaid)
    if (shouldShowOverweight != DEFAULT_SHOULD_SHOW_OVERWEIGHT) protoMarshal.writeTag(16).writeBool(shouldShowOverweight)
    // Equality with the default instance is checked through the nested type's equals, so a nested
    // message equal to the default is not written.
    if (underpaidInfo != DEFAULT_UNDERPAID_INFO) protoMarshal.writeTag(26).writeMessage(underpaidInfo)
    if (overweightInfo != DEFAULT_OVERWEIGHT_INFO) protoMarshal.writeTag(34).writeMessage(overweightInfo)
    if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
  }

  /**
   * The result is a copy of plus, so plus's flags win even when they are false. Nested messages
   * are merged with +, and in the map sum plus's entries replace this instance's entries under the
   * same key.
   */
  fun GetShippingWeightInfoResponse.protoMergeImpl(plus: GetShippingWeightInfoResponse?): GetShippingWeightInfoResponse = plus?.copy {
    underpaidInfo = this@protoMergeImpl.underpaidInfo + plus.underpaidInfo
    overweightInfo = this@protoMergeImpl.overweightInfo + plus.overweightInfo
    unknownFields = this@protoMergeImpl.unknownFields + plus.unknownFields
  } ?: this

  /**
   * Must apply the same skip conditions as protoMarshalImpl, or the computed size will not match
   * the bytes written. Here the Sizer is given field numbers 1 to 4, while the marshaller is given
   * full tags.
   */
  fun GetShippingWeightInfoResponse.protoSizeImpl(): Int {
    var protoSize = 0
    if (shouldShowUnderpaid != DEFAULT_SHOULD_SHOW_UNDERPAID) {
      protoSize += Sizer.tagSize(1) + Sizer.boolSize(shouldShowUnderpaid)
    }
    if (shouldShowOverweight != DEFAULT_SHOULD_SHOW_OVERWEIGHT) {
      protoSize += Sizer.tagSize(2) + Sizer.boolSize(shouldShowOverweight)
    }
    if (underpaidInfo != DEFAULT_UNDERPAID_INFO) {
      protoSize += Sizer.tagSize(3) + Sizer.messageSize(underpaidInfo)
    }
    if (overweightInfo != DEFAULT_OVERWEIGHT_INFO) {
      protoSize += Sizer.tagSize(4) + Sizer.messageSize(overweightInfo)
    }
    protoSize += unknownFields.entries.map { it.value.size() }.sum()
    return protoSize
  }

  /**
   * Mutable holder whose fields start at the companion defaults.
   */
  class Builder()  {

    var shouldShowUnderpaid: Boolean = DEFAULT_SHOULD_SHOW_UNDERPAID

    var shouldShowOverweight: Boolean = DEFAULT_SHOULD_SHOW_OVERWEIGHT

    var underpaidInfo: ShippingUnderpaidInfo = DEFAULT_UNDERPAID_INFO

    var overweightInfo: ShippingOverweightInfo = DEFAULT_OVERWEIGHT_INFO

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    /**
     * Passing null resets the field to its default instead of leaving the current value.
     */
    fun shouldShowUnderpaid(shouldShowUnderpaid: Boolean?) = apply {this.shouldShowUnderpaid = shouldShowUnderpaid ?: DEFAULT_SHOULD_SHOW_UNDERPAID}

    fun shouldShowOverweight(shouldShowOverweight: Boolean?) = apply {this.shouldShowOverweight = shouldShowOverweight ?: DEFAULT_SHOULD_SHOW_OVERWEIGHT}

    fun underpaidInfo(underpaidInfo: ShippingUnderpaidInfo?) = apply {this.underpaidInfo = underpaidInfo ?: DEFAULT_UNDERPAID_INFO}

    fun overweightInfo(overweightInfo: ShippingOverweightInfo?) = apply {this.overweightInfo = overweightInfo ?: DEFAULT_OVERWEIGHT_INFO}

    fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {this.unknownFields = unknownFields}

    /**
     * Each call returns a new instance, so the builder can be reused, but nested messages and the
     * unknown-field map are shared by reference.
     */
    fun build(): GetShippingWeightInfoResponse {
      val response = GetShippingWeightInfoResponse()
      response.shouldShowUnderpaid = shouldShowUnderpaid
      response.shouldShowOverweight = shouldShowOverweight
      response.underpaidInfo = underpaidInfo
      response.overweightInfo = overweightInfo
      response.unknownFields = unknownFields
      return response
    }
  }
}
