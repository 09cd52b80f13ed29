/*
 * Holds a protobuf message with one repeated string field, ids, plus any unknown fields, and
 * converts it to and from protobuf binary. Builder is the only way to set the properties. Decoding
 * collects ids until tag 0 and passes them to a Builder. Encoding writes one tagged string per id,
 * and protoSizeImpl adds up the same bytes. The plus operator merges two messages by joining their
 * id lists.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class DeleteDraftItemsRequest : Message<DeleteDraftItemsRequest>, Serializable {
  var ids: List<String> = emptyList()
    private set
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  fun copy(block: Builder.() -> Unit): DeleteDraftItemsRequest {
    val builder = newBuilder()
    block.invoke(builder)
    return builder.build()
  }

  fun encode(): ByteArray = protoMarshal()

  override fun equals(other: Any?): Boolean =
      other is DeleteDraftItemsRequest && ids == other.ids && unknownFields == other.unknownFields

  override fun hashCode(): Int {
    var result = ids.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  fun newBuilder(): Builder = Builder()
      .ids(ids)
      .unknownFields(unknownFields)

  class Builder internal constructor() {
    var ids: List<String> = DEFAULT_IDS
    var unknownFields: Map<Int, UnknownField> = emptyMap()

    // A null list is replaced by DEFAULT_IDS, which is an empty list.
    fun ids(ids: List<String>?) = apply { this.ids = ids ?: DEFAULT_IDS }
    fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

    fun build(): DeleteDraftItemsRequest = DeleteDraftItemsRequest().also {
      it.ids = this.ids
      it.unknownFields = this.unknownFields
    }
  }

  companion object : Message.Companion<DeleteDraftItemsRequest> {
    @JvmField
    val DEFAULT_IDS: List<String> = emptyList()

    @JvmStatic
    fun decode(arr: ByteArray): DeleteDraftItemsRequest = protoUnmarshal(arr)

    fun with(block: Builder.() -> Unit): DeleteDraftItemsRequest = DeleteDraftItemsRequest().copy(block)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): DeleteDraftItemsRequest {
      var ids: List<String> = emptyList()

      while (true) {
        when (protoUnmarshal.readTag()) {
          0     -> return DeleteDraftItemsRequest.Builder()
              .ids(ids)
              .unknownFields(protoUnmarshal.unknownFields())
              .build()

          // Each tag-10 record passes the ids read so far to readRepeated, and the list it returns
          // is used for the next round, so ids build up across the stream.
          10    -> ids = protoUnmarshal.readRepeated(ids, true, protoUnmarshal::readString)

          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }

  override operator fun plus(request: DeleteDraftItemsRequest?): DeleteDraftItemsRequest = protoMergeImpl(request)

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): DeleteDraftItemsRequest = Companion.protoUnmarshal(protoUnmarshal)

  override val protoSize: Int
    get() = protoSizeImpl()

  fun DeleteDraftItemsRequest.protoMarshalImpl(protoMarshal: Marshaller) {
    // Repeated strings are not packed: each id gets its own tag 10, so ["a", "b"] is written as
    // two records, each a tag followed by a string.
    if (ids.isNotEmpty()) ids.forEach { protoMarshal.writeTag(10).writeString(it) }
    if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
  }

  // Inside the block, ids and unknownFields are the builder's copies of other's fields
  fun DeleteDraftItemsRequest.protoMergeImpl(other: DeleteDraftItemsRequest?): DeleteDraftItemsRequest =
      other?.copy {
        // Ids are joined in order, this message's first and then other's, and duplicates are kept:
        // [a, b] + [b, c] gives [a, b, b, c].
        ids = this@protoMergeImpl.ids + other.ids
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
      } ?: this

  fun DeleteDraftItemsRequest.protoSizeImpl(): Int {
    var protoSize = 0
    // Counts one tag per element to match protoMarshalImpl: three ids cost 3 * tagSize(1) plus the
    // sizes of the three strings.
    if (ids.isNotEmpty()) protoSize += (Sizer.tagSize(1) * ids.size) + ids.sumBy { Sizer.stringSize(it) }
    protoSize += unknownFields.entries.sumBy { it.value.size() }
    return protoSize
  }
}
