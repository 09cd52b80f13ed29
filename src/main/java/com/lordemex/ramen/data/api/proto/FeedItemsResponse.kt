/*
 * Holds a response made of one nested DataSet message and a repeated list of strings named order,
 * and converts it to and from protobuf wire bytes. Fields are set only through Builder.
 * protoSizeImpl must count exactly what protoMarshalImpl writes. Merging with plus combines the
 * nested messages and appends the lists rather than replacing them.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class FeedItemsResponse : Message<FeedItemsResponse>, Serializable {
  /**
   * Never null; a missing value falls back to a fresh DataSet().
   */
  var dataSet: DataSet = DataSet()
    private set

  var order: List<String> = DEFAULT_ORDER
    private set

  var unknownFields: Map<Int, UnknownField> = mapOf()
    private set

  override val protoSize: Int
    get() = protoSizeImpl()

  override fun protoMarshal(marshaller: Marshaller) {
    protoMarshalImpl(marshaller)
  }

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): FeedItemsResponse =
    Companion.protoUnmarshal(protoUnmarshal)

  fun copy(block: Builder.() -> Unit): FeedItemsResponse =
    newBuilder().also(block).build()

  fun newBuilder(): Builder =
    Builder()
      .dataSet(dataSet)
      .order(order)
      .unknownFields(unknownFields)

  class Builder {

    var dataSet: DataSet =
      DEFAULT_DATA_SET

    var order: List<String> =
      DEFAULT_ORDER

    var unknownFields: Map<Int, UnknownField> =
      mapOf()

    // Null resets to DEFAULT_DATA_SET, just as order(null) resets to an empty list.
    fun dataSet(value: DataSet?): Builder = apply {
      this.dataSet = value ?: DEFAULT_DATA_SET
    }

    fun order(value: List<String>?): Builder = apply {
      this.order = value ?: DEFAULT_ORDER
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
      this.unknownFields = unknownFields
    }

    fun build(): FeedItemsResponse = FeedItemsResponse().apply {
      dataSet = this@Builder.dataSet
      order = this@Builder.order
      unknownFields = this@Builder.unknownFields
    }
  }

  override operator fun plus(other: FeedItemsResponse?): FeedItemsResponse {
    return protoMergeImpl(other)
  }

  // Fields at their default value are not written; repeated strings get one tag each.
  fun FeedItemsResponse.protoMarshalImpl(protoMarshal: Marshaller) {
    // Tag 10 is field 1 with length-delimited wire type (1 shl 3 or 2), and 18 is field 2. A
    // dataSet equal to a fresh DataSet() is not written.
    if (dataSet != DEFAULT_DATA_SET) {
      protoMarshal.writeTag(10).writeMessage(dataSet)
    }
    if (order.isNotEmpty()) {
      // Each string gets its own tag, so ["a","b"] is written as two tag-18 entries.
      order.forEach { protoMarshal.writeTag(18).writeString(it) }
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  fun FeedItemsResponse.protoMergeImpl(other: FeedItemsResponse?): FeedItemsResponse =
    other?.copy {
      // The nested messages are combined through DataSet's plus operator. The order lists are
      // concatenated, so ["a"] plus ["b","c"] gives ["a","b","c"]. Unknown fields are joined, with
      // other's entries winning on equal keys.
      dataSet = this@protoMergeImpl.dataSet?.plus(other.dataSet) ?: dataSet
      order = this@protoMergeImpl.order + other.order
      unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

  fun FeedItemsResponse.protoSizeImpl(): Int {
    var protoSize = 0
    if (dataSet != DEFAULT_DATA_SET) {
      protoSize += Sizer.tagSize(1) + Sizer.messageSize(dataSet)
    }
    if (order.isNotEmpty()) {
      // Three strings add three times tagSize(2) plus each string's own size.
      protoSize += (Sizer.tagSize(2) * order.size) + order.sumBy { Sizer.stringSize(it) }
    }
    protoSize += unknownFields.entries.sumBy { it.value.size() }
    return protoSize
  }

  override fun equals(other: Any?): Boolean {
    return (other is FeedItemsResponse)
        && dataSet == other.dataSet
        && order == other.order
        && unknownFields == other.unknownFields
  }

  override fun hashCode(): Int {
    var result = dataSet.hashCode()
    result = 31 * result + order.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  companion object : Message.Companion<FeedItemsResponse> {

    fun with(block: Builder.() -> Unit): FeedItemsResponse =
      FeedItemsResponse().copy(block)

    @JvmField
    val DEFAULT_DATA_SET: DataSet = DataSet()

    @JvmField
    val DEFAULT_ORDER: List<String> = listOf()

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): FeedItemsResponse {
      // Input with neither field 1 nor field 2 yields these defaults.
      var dataSet = DataSet()
      var order: List<String> = emptyList()
      while (true) {
        when (protoUnmarshal.readTag()) {
          // Tag 0 marks the end of input and returns the built message.
          0 -> return Builder()
            .dataSet(dataSet)
            .order(order)
            .unknownFields(protoUnmarshal.unknownFields())
            .build()
          // A repeated field 1 replaces the earlier DataSet rather than merging into it.
          10 -> dataSet = protoUnmarshal.readMessage(DataSet.Companion)
          // Each tag-18 entry is read with readString and handed with the list so far to
          // readRepeated, whose result becomes the new list.
          18 -> order = protoUnmarshal.readRepeated(order, true, protoUnmarshal::readString)
          else -> protoUnmarshal.unknownField()
        }
      }
    }

    @JvmStatic
    fun decode(arr: ByteArray): FeedItemsResponse = protoUnmarshal(arr)
  }

  fun encode(): ByteArray = protoMarshal()
}
