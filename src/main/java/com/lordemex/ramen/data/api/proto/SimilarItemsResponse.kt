/*
 * Holds a protobuf-style message with a repeated list of string item ids, a paging flag and a page
 * number, two nested messages, and any fields the decoder did not recognise. Outside code cannot
 * assign the properties; changes go through Builder, reached by newBuilder or copy, and build()
 * writes the values into a fresh instance. Sizing and marshalling skip scalar and nested fields
 * that equal their defaults, and they handle fields in the order 1, 2, 3, 14, 15, then unknown
 * fields. Decoding in the companion reads tags until tag 0 and passes the collected values to a
 * Builder.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class SimilarItemsResponse: Message<SimilarItemsResponse>, Serializable {
  /**
   * Only build() and decoding set these properties, through the private setters, so an instance
   * keeps its values once built.
   */
  var itemIds: List<String> = DEFAULT_ITEM_IDS
    private set
  var hasNext: Boolean = DEFAULT_HAS_NEXT
    private set
  var nextPage: Int = DEFAULT_NEXT_PAGE
    private set
  /**
   * Sizing and marshalling compare this against DEFAULT_CRITERIA with !=, which calls equals
   * rather than checking identity.
   */
  var criteria: SearchCriteria = SearchCriteria()
    private set
  var dataSet: DataSet = DataSet()
    private set
  /**
   * Keyed by tag; filled from input the decoder did not match, and written back out as-is when
   * encoding.
   */
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set
  
  constructor()
  
  /**
   * Starts from a builder holding every current value, including unknownFields, so the receiver is
   * left unchanged and unset fields carry over.
   */
  fun copy(block: Builder.() -> Unit) = newBuilder().also { it.block() }.build()
  
  fun encode(): ByteArray = protoMarshal()
  
  fun newBuilder() = Builder()
    .itemIds(itemIds)
    .hasNext(hasNext)
    .nextPage(nextPage)
    .criteria(criteria)
    .dataSet(dataSet)
    .unknownFields(unknownFields)
  
  class Builder {
    var itemIds: List<String> = DEFAULT_ITEM_IDS
  
    var hasNext: Boolean = DEFAULT_HAS_NEXT
  
    var nextPage: Int = DEFAULT_NEXT_PAGE
  
    var criteria: SearchCriteria = DEFAULT_CRITERIA
  
    var dataSet: DataSet = DEFAULT_DATA_SET
  
    var unknownFields: Map<Int, UnknownField> = emptyMap()
    
    // A null argument resets the field to its default instead of storing null.
    fun itemIds(itemIds: List<String>?) = apply { this.itemIds = itemIds ?: DEFAULT_ITEM_IDS }
    
    fun hasNext(hasNext: Boolean?) = apply { this.hasNext = hasNext ?: DEFAULT_HAS_NEXT }
    
    fun nextPage(nextPage: Int?) = apply { this.nextPage = nextPage ?: DEFAULT_NEXT_PAGE }
    
    fun criteria(criteria: SearchCriteria?) = apply { this.criteria = criteria ?: DEFAULT_CRITERIA }
    
    fun dataSet(dataSet: DataSet?) = apply { this.dataSet = dataSet ?: DEFAULT_DATA_SET }
    
    fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
    
    // The no-argument constructor followed by the private setters works because Builder is nested
    // inside the class.
    fun build() = SimilarItemsResponse().also {
      it.itemIds = itemIds
      it.hasNext = hasNext
      it.nextPage = nextPage
      it.criteria = criteria
      it.dataSet = dataSet
      it.unknownFields = unknownFields
    }
  }
  
  override val protoSize: Int get() = protoSizeImpl()
  
  /**
   * The checks here must match protoMarshalImpl's one for one, or protoSize will disagree with the
   * bytes actually written. Every list entry is counted, even an empty string.
   */
  fun SimilarItemsResponse.protoSizeImpl(): Int {
    var computedSize = 0
    for (value in itemIds) {
      computedSize += Sizer.tagSize(1) + Sizer.stringSize(value)
    }
    if (hasNext != DEFAULT_HAS_NEXT) {
      computedSize += Sizer.tagSize(2) + Sizer.boolSize(hasNext)
    }
    if (nextPage != DEFAULT_NEXT_PAGE) {
      computedSize += Sizer.tagSize(3) + Sizer.int32Size(nextPage)
    }
    if (criteria != DEFAULT_CRITERIA) {
      computedSize += Sizer.tagSize(14) + Sizer.messageSize(criteria)
    }
    if (dataSet != DEFAULT_DATA_SET) {
      computedSize += Sizer.tagSize(15) + Sizer.messageSize(dataSet)
    }
    for (value in unknownFields.values) {
      computedSize += value.size()
    }
    return computedSize
  }
  
  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)
  
  /**
   * Each tag is the field number shifted left by 3, ORed with the wire type: 10 = field 1,
   * length-delimited; 16 and 24 = fields 2 and 3, varint; 114 = 14<<3|2; 122 = 15<<3|2.
   */
  fun SimilarItemsResponse.protoMarshalImpl(marshaller: Marshaller) {
    for (value in itemIds) {
      marshaller.writeTag(10).writeString(value)
    }
    if (hasNext != DEFAULT_HAS_NEXT) {
      marshaller.writeTag(16).writeBool(hasNext)
    }
    if (nextPage != DEFAULT_NEXT_PAGE) {
      marshaller.writeTag(24).writeInt32(nextPage)
    }
    if (criteria != DEFAULT_CRITERIA) {
      marshaller.writeTag(114).writeMessage(criteria)
    }
    if (dataSet != DEFAULT_DATA_SET) {
      marshaller.writeTag(122).writeMessage(dataSet)
    }
    if (unknownFields.isNotEmpty()) {
      marshaller.writeUnknownFields(unknownFields)
    }
  }
  
  override fun protoUnmarshal(unmarshaller: Unmarshaller): SimilarItemsResponse = Companion.protoUnmarshal(unmarshaller)
  
  override operator fun plus(other: SimilarItemsResponse?): SimilarItemsResponse = protoMergeImpl(other)
  
  /**
   * The copy starts from other, so other's hasNext and nextPage win even when they are defaults
   * (this.nextPage 3 plus other.nextPage 0 gives 0). Lists are concatenated with this's ids first,
   * nested messages are merged with their own plus, and on a duplicate unknown-field key the entry
   * from other replaces the one from this.
   */
  fun SimilarItemsResponse.protoMergeImpl(other: SimilarItemsResponse?): SimilarItemsResponse {
    if (other == null) return this
    val result = other.copy {
      itemIds = this@protoMergeImpl.itemIds + other.itemIds
      criteria = this@protoMergeImpl.criteria?.plus(other.criteria) ?: criteria
      dataSet = this@protoMergeImpl.dataSet?.plus(other.dataSet) ?: dataSet
      unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    }
    return result
  }
  
  /**
   * Covers the same six fields as equals, so equal objects hash alike.
   */
  override fun hashCode(): Int {
    var result = itemIds.hashCode()
    result = 31 * result + hasNext.hashCode()
    result = 31 * result + nextPage.hashCode()
    result = 31 * result + criteria.hashCode()
    result = 31 * result + dataSet.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }
  
  override fun equals(other: Any?): Boolean {
    if (other !is SimilarItemsResponse) return false
    return itemIds == other.itemIds
        && hasNext == other.hasNext
        && nextPage == other.nextPage
        && criteria == other.criteria
        && dataSet == other.dataSet
        && unknownFields == other.unknownFields
  }
  
  companion object : Message.Companion<SimilarItemsResponse> {
    /**
     * Decodes the byte array into a SimilarItemsResponse.
     *
     * @param arr byte array data.
     */
    @JvmStatic
    fun decode(arr: ByteArray): SimilarItemsResponse = protoUnmarshal(arr)
    
    /**
     * Applies the block to an all-default instance.
     */
    fun with(block: Builder.() -> Unit) = SimilarItemsResponse().copy(block)
    
    /**
     * Locals start at the defaults, so fields missing from the input stay at their defaults. If a
     * scalar or nested-message tag appears more than once, the last value read is kept.
     */
    override fun protoUnmarshal(unmarshaller: Unmarshaller): SimilarItemsResponse {
      var itemIds: List<String> = emptyList()
      var hasNext = false
      var nextPage = 0
      var criteria = SearchCriteria()
      var dataSet = DataSet()
      while (true) {
        when (unmarshaller.readTag()) {
          // A zero tag marks the end of the input
          0 -> return Builder()
            .itemIds(itemIds)
            .hasNext(hasNext)
            .nextPage(nextPage)
            .criteria(criteria)
            .dataSet(dataSet)
            .unknownFields(unmarshaller.unknownFields())
            .build()
          // Each occurrence appends to the list built so far, so entries keep their input order.
          10 -> itemIds = unmarshaller.readRepeated(itemIds, true, unmarshaller::readString)
          16 -> hasNext = unmarshaller.readBool()
          24 -> nextPage = unmarshaller.readInt32()
          114 -> criteria = unmarshaller.readMessage(SearchCriteria.Companion)
          // Any other tag goes to unknownField, and what it collects comes back from
          // unknownFields() when tag 0 is read.
          122 -> dataSet = unmarshaller.readMessage(DataSet.Companion)
          else -> unmarshaller.unknownField()
        }
      }
    }
    
    /**
     * Default value for the field itemIds
     */
    @JvmField
    val DEFAULT_ITEM_IDS: List<String> = emptyList()
  
    /**
     * Default value for the field hasNext
     */
    @JvmField
    val DEFAULT_HAS_NEXT: Boolean = false
  
    /**
     * Default value for the field nextPage
     */
    @JvmField
    val DEFAULT_NEXT_PAGE: Int = 0
  
    /**
     * Default value for the field criteria
     */
    @JvmField
    val DEFAULT_CRITERIA: SearchCriteria = SearchCriteria()
  
    /**
     * Default value for the field dataSet
     */
    @JvmField
    val DEFAULT_DATA_SET: DataSet = DataSet()
  }
}
