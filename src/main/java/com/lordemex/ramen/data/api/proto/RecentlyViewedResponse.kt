/*
 * Holds a page of recently viewed item ids, a DataSet and a next-page number, and converts them to
 * and from protobuf wire format. Values enter only through Builder, whether directly, via copy or
 * with, or at the end of decoding, and build() writes them into a fresh instance. Encoding goes
 * through protoMarshalImpl, which skips default-valued single fields. protoSizeImpl skips the same
 * fields, so the reported size matches the written bytes. Decoding reads tags until 0, then passes
 * the collected values and the unmarshaller's unknown fields to a Builder. Merging with plus joins
 * the ids and unknown fields and merges the two DataSets.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class RecentlyViewedResponse : Message<RecentlyViewedResponse>, Serializable {
  var itemIds: List<String> = emptyList()
    private set

  var dataset: DataSet = DataSet()
    private set

  var nextPageId: Int = 0
    private set

  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  override operator fun plus(other: RecentlyViewedResponse?): RecentlyViewedResponse = protoMergeImpl(other)

  class Builder {
    var itemIds: List<String> = DEFAULT_ITEM_IDS

    var dataset: DataSet = DEFAULT_DATASET

    var nextPageId: Int = DEFAULT_NEXT_PAGE_ID

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    // Each setter maps null to the field's default, so a Builder never holds null, and apply
    // returns the Builder for chaining.
    fun itemIds(new: List<String>?) = apply { this.itemIds = new ?: DEFAULT_ITEM_IDS }

    fun dataset(new: DataSet?) = apply { this.dataset = new ?: DEFAULT_DATASET }

    fun nextPageId(new: Int?) = apply { this.nextPageId = new ?: DEFAULT_NEXT_PAGE_ID }

    fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

    fun build(): RecentlyViewedResponse {
      val response = RecentlyViewedResponse()
      response.itemIds = itemIds
      response.dataset = dataset
      response.nextPageId = nextPageId
      response.unknownFields = unknownFields
      return response
    }
  }

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override val protoSize: Int
    get() = protoSizeImpl()

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): RecentlyViewedResponse = Companion.protoUnmarshal(protoUnmarshal)

  /**
   * Starts from a Builder filled with this object's values, lets block change some of them, and
   * builds a new instance while this one stays unchanged.
   */
  fun copy(block: Builder.() -> Unit) = newBuilder()
      .apply { block(this) }
      .build()

  fun newBuilder() = Builder()
      .itemIds(itemIds)
      .dataset(dataset)
      .nextPageId(nextPageId)
      .unknownFields(unknownFields)

  fun encode(): ByteArray = protoMarshal()

  override fun equals(other: Any?): Boolean {
    return other is RecentlyViewedResponse &&
        itemIds == other.itemIds &&
        dataset == other.dataset &&
        nextPageId == other.nextPageId &&
        unknownFields == other.unknownFields
  }

  override fun hashCode(): Int {
    var result = itemIds.hashCode()
    result = result * 31 + dataset.hashCode()
    result = result * 31 + nextPageId.hashCode()
    result = result * 31 + unknownFields.hashCode()
    return result
  }

  fun RecentlyViewedResponse.protoMarshalImpl(protoMarshal: Marshaller): Unit {
    // Tag 10 is field 1 with the length-delimited wire type. Each id is written as its own
    // tag-plus-string entry in list order, and an empty list writes nothing.
    this.itemIds.forEach {
      protoMarshal.writeTag(10).writeString(it)
    }
    if (this.dataset != DEFAULT_DATASET) {
      protoMarshal.writeTag(18).writeMessage(this.dataset)
    }
    // Tag 24 is field 3 as a varint. A nextPageId of 0 is omitted and still decodes back as 0.
    if (this.nextPageId != DEFAULT_NEXT_PAGE_ID) {
      protoMarshal.writeTag(24).writeInt32(this.nextPageId)
    }
    if (this.unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(this.unknownFields)
  }

  // The merged message is built from a copy of other
  fun RecentlyViewedResponse.protoMergeImpl(other: RecentlyViewedResponse?): RecentlyViewedResponse {
    // A null other returns this unchanged. Otherwise the ids become this list followed by other's,
    // so [a] + [b, c] gives [a, b, c]. nextPageId comes from other, and where both maps hold an
    // unknown field with the same number, other's entry wins.
    return other?.copy {
      this.itemIds = this@protoMergeImpl.itemIds + other.itemIds
      this.dataset = this@protoMergeImpl.dataset?.plus(other.dataset) ?: this.dataset
      this.unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this
  }

  fun RecentlyViewedResponse.protoSizeImpl(): Int {
    var size = 0

    if (this.itemIds.isNotEmpty()) {
      // Mirrors the marshaller: each id costs one field-1 tag plus its encoded string size, so n
      // ids cost n tags.
      size += Sizer.tagSize(1)*this.itemIds.size + this.itemIds.map {
          Sizer.stringSize(it)
      }.sum()
    }
    if (this.dataset != DEFAULT_DATASET) {
      size += Sizer.tagSize(2)
      size += Sizer.messageSize(this.dataset)
    }
    if (this.nextPageId != DEFAULT_NEXT_PAGE_ID) {
      size += Sizer.tagSize(3)
      size += Sizer.int32Size(this.nextPageId)
    }
    // Unknown fields are added without a check, and an empty map adds 0.
    size += this.unknownFields.values.sumBy { it.size() }
    return size
  }

  companion object : Message.Companion<RecentlyViewedResponse> {
    @JvmField
    val DEFAULT_ITEM_IDS: List<String> = emptyList()

    @JvmField
    val DEFAULT_DATASET: DataSet = DataSet()

    const val DEFAULT_NEXT_PAGE_ID: Int = 0

    fun with(block: Builder.() -> Unit) = RecentlyViewedResponse().copy(block)

    @JvmStatic
    fun decode(arr: ByteArray): RecentlyViewedResponse = protoUnmarshal(arr)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): RecentlyViewedResponse {
      var itemIds: List<String> = emptyList()
      var dataset: DataSet = DataSet()
      var nextPageId: Int = 0

      while (true) {
        when (protoUnmarshal.readTag()) {
          0 -> break
          
          // The list gathered so far is passed in and the returned list is stored, so field-1
          // entries spread across the stream end up in one list.
          10 -> itemIds = protoUnmarshal.readRepeated(itemIds, true, protoUnmarshal::readString)
          
          // A later field-2 entry replaces an earlier DataSet instead of merging with it.
          18 -> dataset = protoUnmarshal.readMessage(DataSet)
          
          24 -> nextPageId = protoUnmarshal.readInt32()
          
          else -> protoUnmarshal.unknownField()
        }
      }

      // unknownFields() is read only after the loop, so it includes every unrecognized field that
      // unknownField() consumed.
      return Builder()
          .itemIds(itemIds)
          .dataset(dataset)
          .nextPageId(nextPageId)
          .unknownFields(protoUnmarshal.unknownFields())
          .build()
    }
  }
}
