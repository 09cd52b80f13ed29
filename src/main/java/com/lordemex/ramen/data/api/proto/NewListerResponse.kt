/*
 * Carries two boolean flags as protobuf varint fields 1 and 2, along with any unrecognized fields,
 * in a message that outside code can read but not change directly. New values come from Builder,
 * by way of copy, newBuilder or the companion's with. Both flags default to false, so only a true
 * flag is written and counted in protoSize; an all-false message with no unknown fields encodes to
 * zero bytes. The companion's decoder reads tags until it reaches 0 and then builds the result in
 * one step.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class NewListerResponse : Message<NewListerResponse>, Serializable {
  var isNewLister: Boolean = false
    private set

  var isOnboardingTarget: Boolean = false
    private set

  /**
   * Keyed by field number; written back after the known fields.
   */
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  override operator fun
      plus(other: NewListerResponse?):
      NewListerResponse = protoMergeImpl(other)

  override val protoSize: Int
    get() = protoSizeImpl()

  override fun protoMarshal(marshaller: Marshaller) {
    protoMarshalImpl(marshaller)
  }

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): NewListerResponse =
      NewListerResponse.protoUnmarshal(protoUnmarshal)

  fun encode(): ByteArray = protoMarshal()

  fun
      copy(block: NewListerResponse.Builder.() ->
      Unit):
      NewListerResponse = newBuilder().apply(block).build()

  override fun equals(other: Any?): Boolean =
      other is NewListerResponse && isNewLister == other.isNewLister && isOnboardingTarget ==
      other.isOnboardingTarget && unknownFields == other.unknownFields

  /**
   * Uses the same three fields as equals, so equal instances hash alike.
   */
  override fun hashCode(): Int {
    var result = isNewLister.hashCode()
    result = 31 * result + isOnboardingTarget.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  fun newBuilder(): Builder = Builder().isNewLister(isNewLister)
      .isOnboardingTarget(isOnboardingTarget)
      .unknownFields(unknownFields)

  fun NewListerResponse.protoMarshalImpl(protoMarshal: Marshaller) {
    // Tag 8 is field 1 with varint wire type; false equals the default and is skipped, so this
    // branch only ever writes true.
    if (isNewLister != DEFAULT_IS_NEW_LISTER) {
      protoMarshal.writeTag(8).writeBool(isNewLister)
    }
    if (isOnboardingTarget != DEFAULT_IS_ONBOARDING_TARGET) {
      // Tag 16 is field 2 with varint wire type (2 shl 3 or 0).
      protoMarshal.writeTag(16).writeBool(isOnboardingTarget)
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  /**
   * The result takes other's two flags even when they are false, and only the unknown fields are
   * combined. For a field number present in both, other's entry wins, and a null other yields
   * this.
   */
  fun NewListerResponse.protoMergeImpl(other: NewListerResponse?): NewListerResponse =
      other?.copy {
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
      } ?: this

  fun NewListerResponse.protoSizeImpl(): Int {
    var protoSize = 0
    if (isNewLister != DEFAULT_IS_NEW_LISTER) {
      // With both flags true the size is 4: one tag byte plus one varint byte for each field.
      protoSize += Sizer.tagSize(1) + Sizer.boolSize(isNewLister)
    }
    if (isOnboardingTarget != DEFAULT_IS_ONBOARDING_TARGET) {
      protoSize += Sizer.tagSize(2) + Sizer.boolSize(isOnboardingTarget)
    }
    var unknownSize = 0
    for (entry in unknownFields.entries) {
      unknownSize += entry.value.size()
    }
    return protoSize + unknownSize
  }

  class Builder {
    var isNewLister: Boolean = DEFAULT_IS_NEW_LISTER

    var isOnboardingTarget: Boolean = DEFAULT_IS_ONBOARDING_TARGET

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    /**
     * Assigns through the private setters, which Builder can reach because it is nested in the
     * class.
     */
    fun build(): NewListerResponse = NewListerResponse().also {
      it.isNewLister = isNewLister
      it.isOnboardingTarget = isOnboardingTarget
      it.unknownFields = unknownFields
    }

    /**
     * A null flag is stored as the default false.
     */
    fun isNewLister(isNewLister: Boolean?): Builder = apply { this.isNewLister = isNewLister ?:
        DEFAULT_IS_NEW_LISTER }

    fun isOnboardingTarget(isOnboardingTarget: Boolean?): Builder = apply {
      this.isOnboardingTarget = isOnboardingTarget ?: DEFAULT_IS_ONBOARDING_TARGET
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields =
            unknownFields }
  }

  companion object : Message.Companion<NewListerResponse> {
    @JvmField
    val DEFAULT_IS_NEW_LISTER: Boolean = false

    @JvmField
    val DEFAULT_IS_ONBOARDING_TARGET: Boolean = false

    /**
     * Starts from an all-default instance, so the block only has to set the flags that differ.
     */
    fun
        with(block: NewListerResponse.Builder.() ->
        Unit):
        NewListerResponse = NewListerResponse().copy(block)

    @JvmStatic
    fun decode(arr: ByteArray): NewListerResponse = protoUnmarshal(arr)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): NewListerResponse {
      var isNewLister: Boolean = DEFAULT_IS_NEW_LISTER

      var isOnboardingTarget: Boolean = DEFAULT_IS_ONBOARDING_TARGET

      // The loop ends only when readTag yields 0. A repeated tag overwrites the earlier value, and
      // other tags go to unknownField, whose collected results are attached to the built message.
      while (true) {
        when (protoUnmarshal.readTag()) {
          0 -> return NewListerResponse.Builder().isNewLister(isNewLister)
              .isOnboardingTarget(isOnboardingTarget)
              .unknownFields(protoUnmarshal.unknownFields())
              .build()
          8 -> isNewLister = protoUnmarshal.readBool()
          16 -> isOnboardingTarget = protoUnmarshal.readBool()
          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }
}
