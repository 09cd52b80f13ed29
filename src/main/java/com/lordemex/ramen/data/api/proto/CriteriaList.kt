/*
 * Models a protobuf message with a title (field 1), a cover photo URL (field 2), a nested
 * SearchCriteria (field 3) and any unrecognized fields kept from decoding. Properties can only be
 * set from inside the class, so Builder holds values and build() copies them into a new instance,
 * while newBuilder and copy go the other way. Encoding and sizing both skip default-valued fields,
 * so protoSize matches what protoMarshalImpl writes. Decoding reads tags until tag 0, then
 * assembles the result through Builder.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class CriteriaList : Message<CriteriaList>, Serializable {
  var title: kotlin.String = ""
    private set
  var coverPhotoUrl: kotlin.String = ""
    private set
  var searchCriteria: SearchCriteria = SearchCriteria()
    private set
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  override val protoSize: Int
    get() = protoSizeImpl()

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override fun protoUnmarshal(unmarshaller: Unmarshaller) =
      Companion.protoUnmarshal(unmarshaller)

  override fun plus(other: CriteriaList?) = protoMergeImpl(other)

  // unknownFields are part of the comparison and of the hash
  override fun equals(other: Any?): Boolean =
      other is CriteriaList &&
          title == other.title &&
          coverPhotoUrl == other.coverPhotoUrl &&
          searchCriteria == other.searchCriteria &&
          unknownFields == other.unknownFields

  /**
   * Folds the same four values that equals compares, so equal messages hash equally.
   */
  override fun hashCode(): Int {
    var result = title.hashCode()
    result = result * 31 + coverPhotoUrl.hashCode()
    result = result * 31 + searchCriteria.hashCode()
    result = result * 31 + unknownFields.hashCode()
    return result
  }

  fun encode(): ByteArray = protoMarshal()

  fun copy(block: Builder.() -> Unit): CriteriaList = newBuilder().apply(block).build()

  /**
   * Seeds the builder with every current value, so copy changes only what its block assigns.
   */
  fun newBuilder() = Builder().title(title).coverPhotoUrl(coverPhotoUrl).searchCriteria(searchCriteria).unknownFields(unknownFields)

  // Fields holding their default value are not written
  fun CriteriaList.protoMarshalImpl(protoMarshal: Marshaller) {
    if (title != DEFAULT_TITLE) {
      // Tag 10 is field 1 shifted left by 3, or'd with wire type 2 (length-delimited); 18 and 26
      // follow the same rule for fields 2 and 3.
      protoMarshal.writeTag(10).writeString(title)
    }
    if (coverPhotoUrl != DEFAULT_COVER_PHOTO_URL) {
      protoMarshal.writeTag(18).writeString(coverPhotoUrl)
    }
    // An empty nested criteria equal to the default is left out entirely.
    if (searchCriteria != DEFAULT_SEARCH_CRITERIA) {
      protoMarshal.writeTag(26).writeMessage(searchCriteria)
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  /**
   * Because copy starts from other, other's title and URL win even when they are empty. Nested
   * criteria merge through SearchCriteria's plus. For unknown fields, other's entry replaces this
   * one's on a duplicate key. A null other returns this unchanged.
   */
  fun CriteriaList.protoMergeImpl(other: CriteriaList?): CriteriaList = other?.copy {
    searchCriteria = this@protoMergeImpl.searchCriteria?.plus(other.searchCriteria) ?: searchCriteria
    unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
  } ?: this

  /**
   * Uses field numbers 1 to 3 where marshalling uses full tags, under the same default checks.
   */
  fun CriteriaList.protoSizeImpl(): Int {
    var protoSize = 0
    if (title != DEFAULT_TITLE) {
      protoSize += Sizer.tagSize(1) + Sizer.stringSize(title)
    }
    if (coverPhotoUrl != DEFAULT_COVER_PHOTO_URL) {
      protoSize += Sizer.tagSize(2) + Sizer.stringSize(coverPhotoUrl)
    }
    if (searchCriteria != DEFAULT_SEARCH_CRITERIA) {
      protoSize += Sizer.tagSize(3) + Sizer.messageSize(searchCriteria)
    }
    for (entry in unknownFields.entries) {
      protoSize += entry.value.size()
    }
    return protoSize
  }

  class Builder {
    var title: String = DEFAULT_TITLE

    var coverPhotoUrl: String = DEFAULT_COVER_PHOTO_URL

    var searchCriteria: SearchCriteria = DEFAULT_SEARCH_CRITERIA

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    /**
     * A null argument falls back to the default, so builder fields never hold null.
     */
    fun title(title: String?) = apply { this.title = title ?: DEFAULT_TITLE }

    fun coverPhotoUrl(coverPhotoUrl: String?) = apply { this.coverPhotoUrl = coverPhotoUrl ?: DEFAULT_COVER_PHOTO_URL }

    fun searchCriteria(searchCriteria: SearchCriteria?) = apply { this.searchCriteria = searchCriteria ?: DEFAULT_SEARCH_CRITERIA }

    fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
      this.unknownFields = unknownFields
    }

    /**
     * Works because the nested Builder may use the private setters.
     */
    fun build(): CriteriaList = CriteriaList().apply {
      this.title = this@Builder.title
      this.coverPhotoUrl = this@Builder.coverPhotoUrl
      this.searchCriteria = this@Builder.searchCriteria
      this.unknownFields = this@Builder.unknownFields
    }
  }

  companion object: Message.Companion<CriteriaList> {
    @JvmField
    val DEFAULT_TITLE: kotlin.String = ""

    @JvmField
    val DEFAULT_COVER_PHOTO_URL: kotlin.String = ""

    @JvmField
    val DEFAULT_SEARCH_CRITERIA: SearchCriteria = SearchCriteria()

    /**
     * Starts from an all-default instance and applies only what the block sets.
     */
    fun with(block: Builder.() -> Unit): CriteriaList = CriteriaList().copy(block)

    override fun protoUnmarshal(unmarshaller: Unmarshaller): CriteriaList =
        with (unmarshaller) {
      var _title = DEFAULT_TITLE
      var _coverPhotoUrl = DEFAULT_COVER_PHOTO_URL
      var _searchCriteria = SearchCriteria()
      while(true) {
        // Tag 0 ends the loop; later tags overwrite earlier values of the same field.
        when(readTag()) {
          0 -> return Builder()
              .title(_title)
              .coverPhotoUrl(_coverPhotoUrl)
              .searchCriteria(_searchCriteria)
              .unknownFields(unknownFields())
              .build()
          10 -> _title = readString()
          18 -> _coverPhotoUrl = readString()
          // Decodes the length-delimited bytes as a nested SearchCriteria.
          26 -> _searchCriteria = readMessage(SearchCriteria.Companion)
          else -> unknownField()
        }
      }
      throw RuntimeException()
    }

    /**
     * Takes bytes in the form that encode produces.
     */
    @JvmStatic
    fun decode(arr: ByteArray): CriteriaList = protoUnmarshal(arr)
  }
}
