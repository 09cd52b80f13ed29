/*
 * Holds the list of transfer history messages in a response and converts it to and from protobuf
 * bytes. The companion reads tags until the end-of-input tag, then assembles an instance through
 * Builder. Encoding and sizing walk the same single field plus any unknown fields kept from
 * decoding. Properties have private setters, so changes go through newBuilder or copy, which seed
 * a fresh Builder with the current values and build a new object.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class GetTransferHistoriesResponse : Message<GetTransferHistoriesResponse>, Serializable {
  /** 履歴 */
  var transferHistories: List<TransferHistory> = DEFAULT_TRANSFER_HISTORIES
    private set

  var unknownFields: Map<Int, UnknownField> = mapOf()
    private set

  override fun equals(other: Any?): Boolean = other is GetTransferHistoriesResponse
      && transferHistories == other.transferHistories
      && unknownFields == other.unknownFields

  override fun hashCode(): Int {
    var result = transferHistories.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  /**
   * Merging with null returns this instance unchanged.
   */
  override fun plus(other: GetTransferHistoriesResponse?) = protoMergeImpl(other)

  fun newBuilder(): Builder = Builder()
          .transferHistories(transferHistories)
          .unknownFields(unknownFields)

  /**
   * The receiver is left untouched; block edits a Builder seeded with this instance's values.
   */
  fun copy(block: Builder.() -> Unit): GetTransferHistoriesResponse = newBuilder().apply(block).build()

  fun encode(): ByteArray = protoMarshal()

  class Builder {
    var transferHistories: List<TransferHistory> = DEFAULT_TRANSFER_HISTORIES

    var unknownFields: Map<Int, UnknownField> = mapOf()

    // A null argument falls back to the shared empty default, so the property is never null.
    fun transferHistories(transferHistories: List<TransferHistory>?) = apply {
      this.transferHistories = transferHistories ?: DEFAULT_TRANSFER_HISTORIES
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
      this.unknownFields = unknownFields
    }

    fun build() = GetTransferHistoriesResponse().also {
      it.transferHistories = transferHistories
      it.unknownFields = unknownFields
    }
  }

  companion object : Message.Companion<GetTransferHistoriesResponse> {
    fun with(block: Builder.() -> Unit): GetTransferHistoriesResponse = GetTransferHistoriesResponse().copy(block)

    @JvmStatic
    fun decode(arr: ByteArray): GetTransferHistoriesResponse = protoUnmarshal(arr)

    @JvmField
    val DEFAULT_TRANSFER_HISTORIES: List<TransferHistory> = listOf()

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetTransferHistoriesResponse {
      var transferHistories: List<TransferHistory> = DEFAULT_TRANSFER_HISTORIES
      while (true) {
        // Tag 0 marks end of input. Tag 10 is field 1 with the length-delimited wire type, since
        // (1 shl 3) or 2 equals 10. Any other tag is kept as an unknown field so re-encoding does
        // not drop it.
        when (protoUnmarshal.readTag()) {
          0 -> return Builder().transferHistories(transferHistories)
            .unknownFields(protoUnmarshal.unknownFields())
            .build()
          10 -> transferHistories = protoUnmarshal.readRepeatedMessage(transferHistories, TransferHistory, true)
          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }

  override fun protoMarshal(marshaller: Marshaller) {
    protoMarshalImpl(marshaller)
  }

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetTransferHistoriesResponse = Companion.protoUnmarshal(protoUnmarshal)

  override val protoSize: Int
    get() = protoSizeImpl()

  fun GetTransferHistoriesResponse.protoMergeImpl(other: GetTransferHistoriesResponse?): GetTransferHistoriesResponse = other?.copy {
    // Lists are concatenated with this instance's entries first. For an unknown field number
    // present in both, the entry from other wins, because map plus keeps the right-hand value.
    transferHistories = this@protoMergeImpl.transferHistories + other.transferHistories
    unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
  } ?: this

  fun GetTransferHistoriesResponse.protoSizeImpl(): Int {
    var protoSize = 0
    if (transferHistories.isNotEmpty()) {
      // Each element carries its own tag, so three histories add three tag sizes plus the
      // length-prefixed size of each message.
      protoSize += (Sizer.tagSize(1) * transferHistories.size) + transferHistories.sumOf { Sizer.messageSize(it) }
    }
    protoSize += unknownFields.entries.sumOf { it.value.size() }
    return protoSize
  }

  fun GetTransferHistoriesResponse.protoMarshalImpl(protoMarshal: Marshaller) {
    if (transferHistories.isNotEmpty()) {
      // An empty list writes nothing, matching protoSizeImpl, which counts zero bytes for it.
      transferHistories.forEach { protoMarshal.writeTag(10).writeMessage(it) }
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }
}
