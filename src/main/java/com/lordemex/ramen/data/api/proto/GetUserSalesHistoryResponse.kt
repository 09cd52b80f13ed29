/*
 * Protobuf message that carries a repeated list of SalesHistory entries together with any fields
 * the decoder did not recognise. Both properties are read-only from outside, so instances are
 * built through Builder, reached by with, copy or newBuilder, or produced by the companion's
 * decode loop. Encoding writes each history under tag 10 and then the raw unknown fields, and
 * protoSizeImpl counts the same bytes.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class GetUserSalesHistoryResponse : Message<GetUserSalesHistoryResponse>, Serializable {

  var histories: List<SalesHistory> = emptyList()
    private set

  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  class Builder {
    var histories: List<SalesHistory> = DEFAULT_HISTORIES

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun histories(histories: List<SalesHistory>?): Builder {
      // A null argument resets to the shared empty default, so histories is never null.
      this.histories = histories ?: DEFAULT_HISTORIES
      return this
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
      this.unknownFields = unknownFields
      return this
    }

    fun build() = GetUserSalesHistoryResponse().also { message ->
      message.histories = histories
      message.unknownFields = unknownFields
    }
  }

  companion object : Message.Companion<GetUserSalesHistoryResponse> {
    @JvmField
    val DEFAULT_HISTORIES: List<SalesHistory> = emptyList()

    /**
     * Starts from an empty instance and applies block to its builder.
     */
    fun with(block: Builder.() -> Unit): GetUserSalesHistoryResponse = GetUserSalesHistoryResponse().copy(block)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetUserSalesHistoryResponse {
      var histories: List<SalesHistory> = emptyList()
      while (true) {
        val tag = protoUnmarshal.readTag()
        when (tag) {
          // Tag 0 marks the end of input and is the loop's only exit, returning the histories
          // gathered so far plus the unknown fields the unmarshaller recorded.
          0 -> return Builder()
            .histories(histories)
            .unknownFields(protoUnmarshal.unknownFields())
            .build()
          // field 1 (histories), length-delimited
          10 -> histories = protoUnmarshal.readRepeatedMessage(histories, SalesHistory.Companion, true)
          else -> protoUnmarshal.unknownField()
        }
      }
    }

    @JvmStatic
    fun decode(arr: ByteArray): GetUserSalesHistoryResponse = protoUnmarshal(arr)
  }

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetUserSalesHistoryResponse = Companion.protoUnmarshal(protoUnmarshal)

  fun encode(): ByteArray = protoMarshal()

  override val protoSize: Int
    get() = protoSizeImpl()

  fun newBuilder(): Builder = Builder()
    .histories(histories)
    .unknownFields(unknownFields)

  override operator fun plus(other: GetUserSalesHistoryResponse?): GetUserSalesHistoryResponse = protoMergeImpl(other)

  fun copy(block: Builder.() -> Unit): GetUserSalesHistoryResponse = newBuilder().apply(block).build()

  /**
   * A null or different-typed other yields null on both sides of the comparison, so the result is
   * false.
   */
  override fun equals(other: Any?): Boolean = ((other as? GetUserSalesHistoryResponse)?.histories == histories && (other as? GetUserSalesHistoryResponse)?.unknownFields == unknownFields)

  override fun hashCode(): Int = histories.hashCode() * 31 + unknownFields.hashCode()

  fun GetUserSalesHistoryResponse.protoMarshalImpl(protoMarshal: Marshaller) {
    // An empty list writes nothing, so a default message with no unknown fields encodes to zero
    // bytes.
    if (histories.isNotEmpty()) {
      for (history in histories) {
        protoMarshal.writeTag(10).writeMessage(history)
      }
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  /**
   * Merging with null returns this unchanged.
   */
  fun GetUserSalesHistoryResponse.protoMergeImpl(other: GetUserSalesHistoryResponse?): GetUserSalesHistoryResponse =
    other?.copy {
      // Lists are concatenated with this one's entries first, e.g. [a] + [b] gives [a, b]. For
      // unknown fields that share a key, other's entry replaces this one's.
      histories = this@protoMergeImpl.histories + other.histories
      unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

  fun GetUserSalesHistoryResponse.protoSizeImpl(): Int {
    var protoSize = 0
    if (histories.isNotEmpty()) {
      // Each element carries its own tag, so three histories add three tag sizes plus the three
      // message sizes.
      protoSize += Sizer.tagSize(1) * histories.size
      for (history in histories) {
        protoSize += Sizer.messageSize(history)
      }
    }
    for (field in unknownFields.values) {
      protoSize += field.size()
    }
    return protoSize
  }
}
