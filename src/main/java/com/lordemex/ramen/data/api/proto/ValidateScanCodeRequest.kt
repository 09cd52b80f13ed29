/*
 * Holds a request message with two string identifiers and converts it to and from protocol buffer
 * wire bytes through the panpanini Marshaller, Unmarshaller and Sizer. Instances are immutable:
 * changes go through Builder, reached via copy, newBuilder or the companion's with. Encoding and
 * size calculation skip the same default-valued fields, so the two must stay in step. Unrecognized
 * fields read during decoding are kept and written back on encode.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ValidateScanCodeRequest : Message<ValidateScanCodeRequest>, Serializable {
  val camsUniqueID: String

  val lordemexUniqueID: String

  /**
   * Fields with unrecognized tags captured during decoding, kept so they survive re-encoding; they
   * also count in equals and hashCode.
   */
  val unknownFields: Map<Int, UnknownField>

  /**
   * Recomputed on every access rather than cached.
   */
  override val protoSize: Int
    get() = protoSizeImpl(this)

  constructor(
    camsUniqueID: String,
    lordemexUniqueID: String,
    unknownFields: Map<Int, UnknownField>
  ) {
    this.camsUniqueID = camsUniqueID
    this.lordemexUniqueID = lordemexUniqueID
    this.unknownFields = unknownFields
  }

  /**
   * All-default instance, which encodes to zero bytes because both strings equal their defaults
   * and there are no unknown fields.
   */
  constructor() {
    this.camsUniqueID = ""
    this.lordemexUniqueID = ""
    this.unknownFields = emptyMap()
  }

  override fun protoMarshal(marshaller: Marshaller) {
    protoMarshalImpl(this, marshaller)
  }

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ValidateScanCodeRequest =
      Companion.protoUnmarshal(protoUnmarshal)

  fun encode(): ByteArray = protoMarshal()

  /**
   * The builder starts preloaded with this message's values, so the block only sets what differs;
   * this instance is left unchanged.
   */
  fun copy(block: Builder.() -> Unit): ValidateScanCodeRequest {
    val builder = newBuilder()
    builder.block()
    return builder.build()
  }

  fun newBuilder(): Builder = Builder().camsUniqueID(camsUniqueID)
      .lordemexUniqueID(lordemexUniqueID)
      .unknownFields(unknownFields)

  override fun plus(other: ValidateScanCodeRequest?): ValidateScanCodeRequest =
      protoMergeImpl(this, other)

  override fun equals(other: Any?): Boolean = other is ValidateScanCodeRequest && camsUniqueID ==
      other.camsUniqueID && lordemexUniqueID == other.lordemexUniqueID && unknownFields == other.unknownFields

  /**
   * Combines the same three fields as equals with multiplier 31, so equal messages hash equally.
   */
  override fun hashCode(): Int = (camsUniqueID.hashCode() * 31 + lordemexUniqueID.hashCode()) *
      31 + unknownFields.hashCode()

  fun protoMarshalImpl(message: ValidateScanCodeRequest, protoMarshal: Marshaller) {
    // Tag 10 is field 1 with the length-delimited wire type ((1 << 3) | 2); an empty string is not
    // written, so a decoder falls back to the default.
    if (message.camsUniqueID != ValidateScanCodeRequest.DEFAULT_CAMS_UNIQUE_I_D) {
      protoMarshal.writeTag(10).writeString(message.camsUniqueID)
    }
    if (message.lordemexUniqueID != ValidateScanCodeRequest.DEFAULT_LORDEMEX_UNIQUE_I_D) {
      // Tag 18 is field 2 with the length-delimited wire type ((2 << 3) | 2).
      protoMarshal.writeTag(18).writeString(message.lordemexUniqueID)
    }
    if (message.unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(message.unknownFields)
    }
  }

  /**
   * With a non-null other, both of other's strings replace this message's even when empty. Unknown
   * fields are combined, with other's entry winning on a shared key. A null other returns message
   * itself.
   */
  fun protoMergeImpl(message: ValidateScanCodeRequest, other: ValidateScanCodeRequest?):
      ValidateScanCodeRequest = other?.copy {
    unknownFields = message.unknownFields + other.unknownFields
  } ?: message

  fun protoSizeImpl(message: ValidateScanCodeRequest): Int {
    var protoSize = 0
    // These conditions must mirror protoMarshalImpl, or the reported size will not match the bytes
    // written.
    if (message.camsUniqueID != ValidateScanCodeRequest.DEFAULT_CAMS_UNIQUE_I_D) {
      protoSize += Sizer.tagSize(1) + Sizer.stringSize(message.camsUniqueID)
    }
    if (message.lordemexUniqueID != ValidateScanCodeRequest.DEFAULT_LORDEMEX_UNIQUE_I_D) {
      protoSize += Sizer.tagSize(2) + Sizer.stringSize(message.lordemexUniqueID)
    }
    var unknownFieldsSize = 0
    for (e in message.unknownFields) {
      unknownFieldsSize += e.value.size()
    }
    protoSize += unknownFieldsSize
    return protoSize
  }

  class Builder {
    var camsUniqueID: String = DEFAULT_CAMS_UNIQUE_I_D

    var lordemexUniqueID: String = DEFAULT_LORDEMEX_UNIQUE_I_D

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun build(): ValidateScanCodeRequest = ValidateScanCodeRequest(camsUniqueID, lordemexUniqueID,
        unknownFields)

    /**
     * A null argument falls back to the default, so built messages never hold null strings.
     */
    fun camsUniqueID(camsUniqueID: String?) = this.apply {
      this.camsUniqueID = camsUniqueID ?: DEFAULT_CAMS_UNIQUE_I_D
    }

    fun lordemexUniqueID(lordemexUniqueID: String?) = this.apply {
      this.lordemexUniqueID = lordemexUniqueID ?: DEFAULT_LORDEMEX_UNIQUE_I_D
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>) = this.apply {
      this.unknownFields = unknownFields
    }
  }

  companion object : Message.Companion<ValidateScanCodeRequest> {
    @JvmField
    val DEFAULT_CAMS_UNIQUE_I_D: String = ""

    @JvmField
    val DEFAULT_LORDEMEX_UNIQUE_I_D: String = ""

    @JvmStatic
    fun decode(arr: ByteArray): ValidateScanCodeRequest = protoUnmarshal(arr)

    override fun protoUnmarshal(arr: ByteArray): ValidateScanCodeRequest =
        super.protoUnmarshal(arr)

    /**
     * Builds from an all-default instance, so any field the block leaves alone stays empty.
     */
    fun with(block: Builder.() -> Unit): ValidateScanCodeRequest =
        ValidateScanCodeRequest().copy(block)

    /**
     * Reads tags until readTag returns 0, then builds the message. If a field appears more than
     * once, its last value wins. Other tags are handed to unknownField, and unknownFields()
     * collects them for the built message.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ValidateScanCodeRequest {
      var camsUniqueID = ValidateScanCodeRequest.DEFAULT_CAMS_UNIQUE_I_D

      var lordemexUniqueID = ValidateScanCodeRequest.DEFAULT_LORDEMEX_UNIQUE_I_D

      while (true) {
        when (protoUnmarshal.readTag()) {
          10 -> {
            camsUniqueID = protoUnmarshal.readString()
          }

          18 -> {
            lordemexUniqueID = protoUnmarshal.readString()
          }

          0 -> return ValidateScanCodeRequest.Builder()
              .camsUniqueID(camsUniqueID)
              .lordemexUniqueID(lordemexUniqueID)
              .unknownFields(protoUnmarshal.unknownFields())
              .build()

          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }
}
