/*
 * Holds a single verification status as a protobuf message and converts it to and from wire bytes.
 * newBuilder, copy and with all build instances through Builder, which turns a null status into
 * the default NOT_VERIFIED. Encoding writes field 1 only when the status is not the default, and
 * protoSizeImpl applies the same rule so the reported size matches the written bytes. Decoding
 * reads tags in a loop, keeps the status, and collects every other field as unknown so it is
 * written back out on re-encoding.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class KycVerify(
  val verifyStatus: Status = DEFAULT_VERIFY_STATUS,
  val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message<KycVerify>, Serializable {
  enum class Status(override val value: Int) : Message.Enum {
    NOT_VERIFIED(0),
    VERIFIED(1);

    override fun toString(): String = name

    companion object: Message.Enum.Companion<Status> {
      @JvmStatic
      override fun fromValue(i: Int): Status =
        when (i) {
          0 -> NOT_VERIFIED
          1 -> VERIFIED
          else -> NOT_VERIFIED
        }

      @JvmStatic
      fun fromName(name: String): Status =
        when (name) {
          "NOT_VERIFIED" -> NOT_VERIFIED
          "VERIFIED" -> VERIFIED
          else -> NOT_VERIFIED
        }
    }
  }

  fun copy(block: Builder.() -> Unit): KycVerify = newBuilder().apply(block).build()

  fun encode(): ByteArray = protoMarshal()

  override fun equals(other: Any?): Boolean =
    other is KycVerify &&
      (verifyStatus == other.verifyStatus) &&
      (unknownFields == other.unknownFields)

  override val protoSize: Int
    get() = protoSizeImpl()

  override fun hashCode(): Int {
    var result = verifyStatus.hashCode()
    // Uses the same two fields as equals, so equal messages get the same hash.
    result = result * 31 + this.unknownFields.hashCode()
    return result
  }

  fun newBuilder(): Builder = Builder().apply {
        this@apply.verifyStatus(this@KycVerify.verifyStatus)
        this@apply.unknownFields(this@KycVerify.unknownFields)
      }

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  fun KycVerify.protoMarshalImpl(protoMarshal: Marshaller) {
    // The default status is skipped, so a NOT_VERIFIED message with no unknown fields encodes to
    // an empty array.
    if (verifyStatus != DEFAULT_VERIFY_STATUS) {
      protoMarshal.writeTag(8).writeEnum(verifyStatus)
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  fun KycVerify.protoSizeImpl(): Int {
    var protoSize = 0
    if (verifyStatus != DEFAULT_VERIFY_STATUS) {
      // Sizer.tagSize takes the field number 1, while writeTag above takes the combined tag 8.
      protoSize += Sizer.tagSize(1) + Sizer.enumSize(verifyStatus)
    }
    for (entry in unknownFields.entries) {
      protoSize += entry.value.size()
    }
    return protoSize
  }

  override fun protoUnmarshal(unmarshaller: Unmarshaller): KycVerify = Companion.protoUnmarshal(unmarshaller)

  override operator fun plus(other: KycVerify?): KycVerify = protoMergeImpl(other)

  /**
   * The result keeps other's status and joins the unknown fields, and other's entries replace this
   * one's on equal keys; a null other returns this unchanged.
   */
  fun KycVerify.protoMergeImpl(other: KycVerify?): KycVerify =
    other?.copy {
        this.unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
      } ?: this

  class Builder {
    var verifyStatus: Status = KycVerify.DEFAULT_VERIFY_STATUS

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun build(): KycVerify = KycVerify(
      verifyStatus = verifyStatus,
      unknownFields = unknownFields
    )

    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
        this.unknownFields = unknownFields
      }

    fun verifyStatus(verifyStatus: Status?): Builder = apply {
        this.verifyStatus = verifyStatus ?: KycVerify.DEFAULT_VERIFY_STATUS
      }
  }

  companion object: Message.Companion<KycVerify> {
    @JvmField
    val DEFAULT_VERIFY_STATUS: Status = Status.fromValue(0)

    override fun protoUnmarshal(unmarshaller: Unmarshaller): KycVerify {
      var verifyStatus = Status.fromValue(0)
      // The loop stops when readTag returns 0. A repeated field 1 overwrites the earlier value, so
      // the last one read wins.
      while (true) {
        val tag = unmarshaller.readTag()
        if (tag == 0) break
        when (tag) {
          // field 1 (verifyStatus) with varint wire type
          8 -> verifyStatus = unmarshaller.readEnum(Status)
          else -> unmarshaller.unknownField()
        }
      }
      return Builder()
          .verifyStatus(verifyStatus)
          .unknownFields(unmarshaller.unknownFields())
          .build()
    }

    @JvmStatic
    fun decode(arr: ByteArray): KycVerify = protoUnmarshal(arr)

    /**
     * Starts from an all-default instance and applies block, e.g. with { verifyStatus =
     * Status.VERIFIED }.
     */
    fun with(block: Builder.() -> Unit): KycVerify = KycVerify().copy(block)
  }
}
