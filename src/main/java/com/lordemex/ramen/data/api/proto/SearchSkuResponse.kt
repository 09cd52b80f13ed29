/*
 * SearchSkuResponse is a protobuf message carrying SKU ids, a DataSet, a paging key and a search
 * type. Instances are made through Builder, with or copy, because every property has a private
 * setter. encode writes only fields that differ from their companion defaults, and protoSize
 * counts exactly those bytes. decode reads tags until 0 and then builds the result through
 * Builder. plus merges two messages, and a null argument leaves this one unchanged.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class SearchSkuResponse : Message<SearchSkuResponse>, Serializable {
  var skuIds: List<String> = emptyList()
    private set
  var dataset: DataSet = DataSet()
    private set
  var nextKey: String = ""
    private set
  /**
   * fromValue(0) gives UNKNOWN_SEARCH_SKU_TYPE, the same value as DEFAULT_SEARCH_TYPE, so a fresh
   * instance encodes no search type.
   */
  var searchType: SearchSkuType = SearchSkuType.fromValue(0)
    private set
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  constructor()

  class Builder {
    var skuIds: List<String> = DEFAULT_SKU_IDS
    var dataset: DataSet = DEFAULT_DATASET
    var nextKey: String = DEFAULT_NEXT_KEY
    var searchType: SearchSkuType = DEFAULT_SEARCH_TYPE
    var unknownFields: Map<Int, UnknownField> = emptyMap()

    // A null argument resets the field to its default instead of failing, so newBuilder can pass
    // every current value straight through.
    fun skuIds(skuIds: List<String>?) = apply { this.skuIds = skuIds ?: DEFAULT_SKU_IDS }

    fun dataset(dataset: DataSet?) = apply { this.dataset = dataset ?: DEFAULT_DATASET }

    fun nextKey(nextKey: String?) = apply { this.nextKey = nextKey ?: DEFAULT_NEXT_KEY }

    fun searchType(searchType: SearchSkuType?) = apply { this.searchType = searchType ?: DEFAULT_SEARCH_TYPE }

    fun unknownFields(unknownFields: Map<Int, UnknownField>) =
        apply { this.unknownFields = unknownFields }

    // build can assign the private setters only because Builder is nested in the class, and each
    // call returns a new instance.
    fun build(): SearchSkuResponse {
      val response = SearchSkuResponse()
      response.skuIds = skuIds
      response.dataset = dataset
      response.nextKey = nextKey
      response.searchType = searchType
      response.unknownFields = unknownFields
      return response
    }
  }

  override fun equals(other: Any?): Boolean {
    return ((other is SearchSkuResponse)
        && skuIds == other.skuIds
        && dataset == other.dataset
        && nextKey == other.nextKey
        && searchType == other.searchType
        && unknownFields == other.unknownFields
        )
  }

  /**
   * Hashes the same five fields that equals compares, so equal messages always hash equally.
   */
  override fun hashCode(): Int {
    var result = skuIds.hashCode()
    result = 31 * result + dataset.hashCode()
    result = 31 * result + nextKey.hashCode()
    result = 31 * result + searchType.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  fun encode(): ByteArray = protoMarshal()

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  fun SearchSkuResponse.protoMarshalImpl(protoMarshal: Marshaller) {
    if (skuIds.isNotEmpty()) {
      // Tag 10 is field 1 with wire type 2, and each id gets its own tag rather than one packed
      // block.
      skuIds.forEach { element -> protoMarshal.writeTag(10).writeString(element) }
    }
    if (dataset != DEFAULT_DATASET) {
      protoMarshal.writeTag(18).writeMessage(dataset)
    }
    if (nextKey != DEFAULT_NEXT_KEY) {
      protoMarshal.writeTag(26).writeString(nextKey)
    }
    if (searchType != DEFAULT_SEARCH_TYPE) {
      // Tag 32 is field 4 with varint wire type 0, unlike the length-delimited tags 10, 18 and 26.
      protoMarshal.writeTag(32).writeEnum(searchType)
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  override val protoSize: Int get() = protoSizeImpl()

  fun SearchSkuResponse.protoSizeImpl(): Int {
    var size = 0
    if (skuIds.isNotEmpty()) {
      // Counts one tag per element to match the per-element writeTag in protoMarshalImpl, and the
      // two methods must change together.
      size += Sizer.tagSize(1) * skuIds.size + skuIds.sumBy { element -> Sizer.stringSize(element) }
    }
    if (dataset != DEFAULT_DATASET) {
      size += Sizer.tagSize(2) + Sizer.messageSize(dataset)
    }
    if (nextKey != DEFAULT_NEXT_KEY) {
      size += Sizer.tagSize(3) + Sizer.stringSize(nextKey)
    }
    if (searchType != DEFAULT_SEARCH_TYPE) {
      size += Sizer.tagSize(4) + Sizer.enumSize(searchType)
    }
    // Unknown fields are summed with no emptiness check, since an empty map adds nothing.
    unknownFields.forEach { (_, field) -> size += field.size() }
    return size
  }

  override operator fun plus(other: SearchSkuResponse?): SearchSkuResponse = protoMergeImpl(other)

  // Repeated, message and unknown fields are combined; scalar fields take the other message's values.
  fun SearchSkuResponse.protoMergeImpl(other: SearchSkuResponse?): SearchSkuResponse = when (other) {
    // Merging with null returns this same instance, not a copy.
    null -> this
    else -> other.copy {
      // The ids are concatenated with this message's first. Because copy starts from other,
      // other's nextKey wins even when it is empty.
      skuIds = this@protoMergeImpl.skuIds + other.skuIds
      dataset = this@protoMergeImpl.dataset.plus(other.dataset)
      unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    }
  }

  /**
   * Ignores the receiver and decodes a fresh message through the companion.
   */
  override fun protoUnmarshal(unmarshaller: Unmarshaller): SearchSkuResponse = Companion.protoUnmarshal(unmarshaller)

  fun newBuilder(): Builder {
    return Builder().skuIds(skuIds).dataset(dataset).nextKey(nextKey).searchType(searchType).unknownFields(unknownFields)
    
  }

  /**
   * The block edits a builder prefilled with current values, so the receiver is left unchanged.
   */
  fun copy(block: Builder.() -> Unit): SearchSkuResponse = newBuilder().apply(block).build()

  companion object : Message.Companion<SearchSkuResponse> {
    @JvmField
    val DEFAULT_SKU_IDS: List<String> = emptyList()

    @JvmField
    val DEFAULT_DATASET: DataSet = DataSet()

    @JvmField
    val DEFAULT_NEXT_KEY: String = ""

    @JvmField
    val DEFAULT_SEARCH_TYPE: SearchSkuType = SearchSkuType.UNKNOWN_SEARCH_SKU_TYPE

    /**
     * Decode sepecified byte array and return the [SearchSkuResponse] instance.
     *
     * @param bs byte array of a proto
     */
    @JvmStatic
    fun decode(bs: ByteArray): SearchSkuResponse {
      return protoUnmarshal(bs)
    }

    /**
     * Construct [SearchSkuResponse] instance with a usual builder.
     *
     * Sample:
     * ```
     * SearchSkuResponse.with {
     *   nextKey = "key"
     *   searchType = SearchSkuType.LISTING
     * }
     * ```
     *
     * @param block custom initializer in the [Builder] scope
     */
    fun with(block: Builder.() -> Unit): SearchSkuResponse {
      // Starts from an all-default message, so any field the block leaves alone keeps its default.
      return SearchSkuResponse().copy(block)
    }

    override fun protoUnmarshal(unmarshaller: Unmarshaller): SearchSkuResponse {
      var skuIds: List<String> = DEFAULT_SKU_IDS
      var dataset: DataSet = DataSet()
      var nextKey: String = DEFAULT_NEXT_KEY
      var searchType: SearchSkuType = DEFAULT_SEARCH_TYPE

      while (true) {
        // A tag of 0 ends the loop and marks the end of input.
        when (unmarshaller.readTag()) {
          // Unknown fields collected by the unmarshaller during the loop are attached here.
          0 -> return SearchSkuResponse.Builder().skuIds(skuIds).dataset(dataset).nextKey(nextKey).searchType(searchType).unknownFields(unmarshaller.unknownFields()).build()
          10 -> skuIds = unmarshaller.readRepeated(skuIds, true, unmarshaller::readString)
          // A repeated dataset tag replaces the earlier value instead of merging with it.
          18 -> dataset = unmarshaller.readMessage(DataSet)
          26 -> nextKey = unmarshaller.readString()
          // Numbers that match no constant decode as UNKNOWN_SEARCH_SKU_TYPE through fromValue.
          32 -> searchType = unmarshaller.readEnum(SearchSkuType)
          else -> unmarshaller.unknownField()
        }
      }
    }
  }
}
