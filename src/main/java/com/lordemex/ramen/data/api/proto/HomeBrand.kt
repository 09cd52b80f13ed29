/*
 * HomeBrand is a protobuf message with four fields plus the unknown fields it keeps from decoding.
 * Its values can only be set through Builder, whose build() copies them into a new instance.
 * Decoding reads tags in a loop and uses defaults for any field that is absent. Encoding and size
 * calculation skip every field that equals its default, so the two must test the same conditions.
 * The plus operator merges two messages through copy.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class HomeBrand() : Message<HomeBrand>, Serializable {

  var brandId: Int = 0
    private set

  var imageUrl: String = ""
    private set

  var searchCriteria: SearchCriteria = SearchCriteria()
    private set

  var displayName: String = ""
    private set

  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  class Builder {

    var brandId: Int = DEFAULT_BRAND_ID

    var imageUrl: String = DEFAULT_IMAGE_URL

    var searchCriteria: SearchCriteria = DEFAULT_SEARCH_CRITERIA

    var displayName: String = DEFAULT_DISPLAY_NAME

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    /**
     * Null becomes the default rather than keeping the current value, so passing null resets the
     * field.
     */
    fun brandId(brandId: Int?): Builder = apply {
      this.brandId = brandId ?: DEFAULT_BRAND_ID
    }

    fun imageUrl(imageUrl: String?): Builder = apply {
      this.imageUrl = imageUrl ?: DEFAULT_IMAGE_URL
    }

    fun searchCriteria(message: SearchCriteria?): Builder = apply {
      this.searchCriteria = message ?: DEFAULT_SEARCH_CRITERIA
    }

    fun displayName(displayName: String?): Builder = apply {
      this.displayName = displayName ?: DEFAULT_DISPLAY_NAME
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
      this.unknownFields = unknownFields
    }

    /**
     * Each call returns a new instance, so one builder can produce several messages.
     */
    fun build(): HomeBrand = HomeBrand().apply {
      this.brandId = this@Builder.brandId
      this.imageUrl = this@Builder.imageUrl
      this.searchCriteria = this@Builder.searchCriteria
      this.displayName = this@Builder.displayName
      this.unknownFields = this@Builder.unknownFields
    }
  }

  override fun equals(other: Any?): Boolean {
    if (other !is HomeBrand) return false
    return this.brandId == other.brandId &&
        this.imageUrl == other.imageUrl &&
        this.searchCriteria == other.searchCriteria &&
        this.displayName == other.displayName &&
        this.unknownFields == other.unknownFields
  }

  override fun hashCode(): Int {
    var result = brandId.hashCode()
    result = 31 * result + imageUrl.hashCode()
    result = 31 * result + searchCriteria.hashCode()
    result = 31 * result + displayName.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  fun newBuilder(): Builder = Builder()
      .brandId(this.brandId)
      .imageUrl(this.imageUrl)
      .searchCriteria(this.searchCriteria)
      .displayName(this.displayName)
      .unknownFields(this.unknownFields)

  /**
   * newBuilder preloads every current value, so block changes only what it sets, and the receiver
   * is left unchanged.
   */
  fun copy(block: Builder.() -> Unit): HomeBrand {
    val builder = newBuilder()
    builder.block()
    return builder.build()
  }

  fun encode(): ByteArray = this.protoMarshal()

  companion object : Message.Companion<HomeBrand> {

    @JvmField
    val DEFAULT_BRAND_ID = 0

    @JvmField
    val DEFAULT_IMAGE_URL = ""

    @JvmField
    val DEFAULT_SEARCH_CRITERIA = SearchCriteria()

    @JvmField
    val DEFAULT_DISPLAY_NAME = ""

    // Starts from a default-valued instance, so any field that block does not set keeps its
    // default.
    fun with(block: Builder.() -> Unit): HomeBrand = HomeBrand().copy(block)

    @JvmStatic
    fun decode(arr: ByteArray): HomeBrand = this.protoUnmarshal(arr)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeBrand {
      var brandId: Int = HomeBrand.DEFAULT_BRAND_ID
      var imageUrl: String = HomeBrand.DEFAULT_IMAGE_URL
      var searchCriteria: SearchCriteria = SearchCriteria()
      var displayName: String = HomeBrand.DEFAULT_DISPLAY_NAME
      @Suppress("LoopToCallChain")
      while (true) {
        // Each tag is the field number shifted left by three, ORed with the wire type. For
        // example, 8 is field 1 as a varint and 18 is field 2 length-delimited. A repeated tag
        // overwrites the earlier value, and for searchCriteria the later message replaces the
        // earlier one rather than merging with it. A tag of 0 ends the loop.
        when (protoUnmarshal.readTag()) {

          0 -> break

          8 -> brandId = protoUnmarshal.readInt32()

          18 -> imageUrl = protoUnmarshal.readString()

          26 -> searchCriteria = protoUnmarshal.readMessage(SearchCriteria)

          34 -> displayName = protoUnmarshal.readString()

          else -> protoUnmarshal.unknownField()
        }
      }
      // The unknownField() calls in the loop store skipped fields in the unmarshaller, and they
      // are collected here so that re-encoding keeps them.
      return Builder().brandId(brandId).imageUrl(imageUrl).searchCriteria(searchCriteria).displayName(displayName).unknownFields(protoUnmarshal.unknownFields()).build()
    }
  }

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeBrand = Companion.protoUnmarshal(protoUnmarshal)

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  fun HomeBrand.protoMarshalImpl(protoMarshal: Marshaller) {
    // A field equal to its default is not written. For example, brandId 0 produces no bytes and
    // still decodes back to 0.
    if (this.brandId != HomeBrand.DEFAULT_BRAND_ID) {
      protoMarshal.writeTag(8).writeInt32(this.brandId)
    }
    if (this.imageUrl != HomeBrand.DEFAULT_IMAGE_URL) {
      protoMarshal.writeTag(18).writeString(this.imageUrl)
    }
    if (this.searchCriteria != HomeBrand.DEFAULT_SEARCH_CRITERIA) {
      protoMarshal.writeTag(26).writeMessage(this.searchCriteria)
    }
    if (this.displayName != HomeBrand.DEFAULT_DISPLAY_NAME) {
      protoMarshal.writeTag(34).writeString(this.displayName)
    }
    // Unknown fields are written after all known fields.
    if (!this.unknownFields.isEmpty()) protoMarshal.writeUnknownFields(this.unknownFields)
  }

  override operator fun plus(other: HomeBrand?): HomeBrand = protoMergeImpl(other)

  /**
   * The result starts from other, so other's brandId, imageUrl and displayName win even when they
   * are defaults. For example, if this has brandId 5 and other has 0, the result is 0. Only
   * searchCriteria and unknownFields combine both sides, and other's entries replace this one's on
   * duplicate keys.
   */
  fun HomeBrand.protoMergeImpl(other: HomeBrand?): HomeBrand = when (other) {
    null -> this
    else -> other.copy {
      this.searchCriteria = this@protoMergeImpl.searchCriteria + other.searchCriteria
      this.unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    }
  }

  override val protoSize: Int
    get() = protoSizeImpl()

  /**
   * Sizer.tagSize takes the field number (1 to 4), while writeTag takes the full tag (8 to 34).
   * The conditions here must match protoMarshalImpl, or the computed size will disagree with the
   * bytes that are written.
   */
  fun HomeBrand.protoSizeImpl(): Int {
    var tagSize = 0
    if (this.brandId != HomeBrand.DEFAULT_BRAND_ID) {
      tagSize += Sizer.tagSize(1) + Sizer.int32Size(this.brandId)
    }
    if (this.imageUrl != HomeBrand.DEFAULT_IMAGE_URL) {
      tagSize += Sizer.tagSize(2) + Sizer.stringSize(this.imageUrl)
    }
    if (this.searchCriteria != HomeBrand.DEFAULT_SEARCH_CRITERIA) {
      tagSize += Sizer.tagSize(3) + Sizer.messageSize(this.searchCriteria)
    }
    if (this.displayName != HomeBrand.DEFAULT_DISPLAY_NAME) {
      tagSize += Sizer.tagSize(4) + Sizer.stringSize(this.displayName)
    }
    // Each unknown field reports its own encoded size.
    this.unknownFields.forEach {
      tagSize += it.value.size()
    }
    return tagSize
  }
}
