/*
 * Holds a protobuf-style pagination message and converts it to and from bytes with the panpanini
 * Marshaller and Unmarshaller. The message has a source enum, a page string, a nested search
 * criteria message and any wire fields it did not recognise. Outside code cannot assign the
 * properties; every change goes through Builder, which is reached from newBuilder, copy or the
 * companion's with, and build writes the private setters. Decoding loops over tags in the
 * companion and hands the collected values to Builder. Encoding and protoSizeImpl skip the same
 * default-valued fields, so the computed size matches the bytes written.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class Pagination : Message<Pagination>, Serializable {

  /**
   * Wire numbers map to constants through fromValue, and toString returns the constant name so the
   * result can be passed back to fromName.
   */
  enum class Source(override val value: Int) : Message.Enum {
    UNKNOWN(0),
    SEARCH(1),
    SIMILAR_ITEMS(2),
    ;
    override fun toString() = name

    companion object : Message.Enum.Companion<Source> {
      @JvmStatic
      override fun fromValue(value: Int) = when(value) {
        0 -> UNKNOWN
        1 -> SEARCH
        2 -> SIMILAR_ITEMS
        else -> UNKNOWN
      }

      @JvmStatic
      fun fromName(name: String) = when(name) {
        "UNKNOWN" -> UNKNOWN
        "SEARCH" -> SEARCH
        "SIMILAR_ITEMS" -> SIMILAR_ITEMS
        else -> UNKNOWN
      }
    }
  }

  /**
   * Source.
   */
  var source: Source = DEFAULT_SOURCE
    private set

  /**
   * Page.
   */
  var page: String = DEFAULT_PAGE
    private set

  /**
   * Search criteria.
   */
  var searchCriteria: SearchCriteria = SearchCriteria()
    private set

  /**
   * Unknown fields.
   */
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  companion object : Message.Companion<Pagination> {
    @JvmField val DEFAULT_SOURCE: Source = Source.fromValue(0)
    @JvmField val DEFAULT_PAGE: String = ""
    @JvmField val DEFAULT_SEARCH_CRITERIA: SearchCriteria = SearchCriteria()

    /**
     * Reads tags until readTag yields 0, which ends the loop. Each tag is (field number shl 3) or
     * wire type: 8 is field 1 as a varint, while 18 and 26 are fields 2 and 3 length-delimited. A
     * repeated tag overwrites the earlier value, and any other tag goes to unknownField so it is
     * kept for re-encoding.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Pagination {
      var source = Source.fromValue(0)
      var page = ""
      var searchCriteria = SearchCriteria()
      while (true) {
        val tag = protoUnmarshal.readTag()
        when (tag) {
          8 -> source = protoUnmarshal.readEnum(Source)
          18 -> page = protoUnmarshal.readString()
          26 -> searchCriteria = protoUnmarshal.readMessage(SearchCriteria)
          0 -> return Pagination.Builder()
                .source(source)
                .page(page)
                .searchCriteria(searchCriteria)
                .unknownFields(protoUnmarshal.unknownFields())
                .build()
          else -> protoUnmarshal.unknownField()
        }
      }
    }

    @JvmStatic
    fun decode(arr: ByteArray) = protoUnmarshal(arr)

    /**
     * Starts from an all-default instance, so any field the block leaves alone keeps its default.
     */
    fun with(block: Builder.() -> Unit) = Pagination().copy(block)
  }

  /**
   * Creates a new builder to copy data of this instance.
   */
  fun newBuilder() = Builder()
      .source(source)
      .page(page)
      .searchCriteria(searchCriteria)
      .unknownFields(unknownFields)

  /**
   * Returns this object after having applied the specified [block]
   * of transformations.
   */
  fun copy(block: Builder.() -> Unit) = newBuilder()
      .apply(block)
      .build()

  override fun equals(other: Any?) = other is Pagination
      && source == other.source
      && page == other.page
      && searchCriteria == other.searchCriteria
      && unknownFields == other.unknownFields

  override fun hashCode(): Int {
    var result = source.hashCode()
    result = 31 * result + page.hashCode()
    result = 31 * result + searchCriteria.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller) = Companion.protoUnmarshal(protoUnmarshal)

  override val protoSize: Int
    get() = protoSizeImpl()

  override operator fun plus(other: Pagination?) = protoMergeImpl(other)

  fun encode() = protoMarshal()

  /**
   * Fields equal to their defaults are left out, so an all-default message with no unknown fields
   * writes nothing. The nested criteria are compared with SearchCriteria's equals against a fresh
   * instance.
   */
  fun Pagination.protoMarshalImpl(protoMarshal: Marshaller) {
    if (source != DEFAULT_SOURCE) {
      protoMarshal.writeTag(8).writeEnum(source)
    }
    if (page != DEFAULT_PAGE) {
      protoMarshal.writeTag(18).writeString(page)
    }
    if (searchCriteria != DEFAULT_SEARCH_CRITERIA) {
      protoMarshal.writeTag(26).writeMessage(searchCriteria)
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  /**
   * Returns this when plus is null. Otherwise source and page are taken from plus, the nested
   * criteria are combined with SearchCriteria's plus, and the unknown field maps are joined, with
   * plus's entry winning on a duplicate key.
   */
  fun Pagination.protoMergeImpl(plus: Pagination?): Pagination = plus?.copy {
    this.searchCriteria = (this@protoMergeImpl.searchCriteria + plus.searchCriteria)
    unknownFields = this@protoMergeImpl.unknownFields + plus.unknownFields
  } ?: this

  /**
   * Must mirror protoMarshalImpl. tagSize takes the field number (1, 2, 3) rather than the full
   * tag value, and each skip condition matches the one used when writing.
   */
  fun Pagination.protoSizeImpl(): Int {
    var protoSize = 0
    if (source != DEFAULT_SOURCE) {
      protoSize += 
        Sizer.tagSize(1) +
        Sizer.enumSize(source)
    }
    if (page != DEFAULT_PAGE) {
      protoSize += 
        Sizer.tagSize(2) +
        Sizer.stringSize(page)
    }
    if (searchCriteria != DEFAULT_SEARCH_CRITERIA) {
      protoSize += 
        Sizer.tagSize(3) +
        Sizer.messageSize(searchCriteria)
    }
    unknownFields.forEach { protoSize += it.value.size() }
    return protoSize
  }

  /**
   * A builder for [Pagination]
   */
  class Builder {

    /**
     * Builder fields start at the defaults, and the setters below turn a null argument into the
     * default rather than storing null.
     */
    var source: Source = DEFAULT_SOURCE

    var page: String = DEFAULT_PAGE

    var searchCriteria: SearchCriteria = DEFAULT_SEARCH_CRITERIA

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    /**
     * Sets the source.
     *
     * `source` has enum `Source`.
     */
    fun source(source: Source?) = apply { this.source = source ?: DEFAULT_SOURCE }

    /**
     * Sets the page.
     *
     * `page` is optional.
     */
    fun page(page: String?) = apply { this.page = page ?: DEFAULT_PAGE }

    /**
     * Sets the search criteria.
     *
     * `searchCriteria` has message `SearchCriteria`, is optional.
     */
    fun searchCriteria(searchCriteria: SearchCriteria?) = apply { this.searchCriteria = searchCriteria ?: DEFAULT_SEARCH_CRITERIA }

    /**
     * Sets the unknown fields.
     */
    fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

    /**
     * Builds a [Pagination] instance.
     */
    fun build(): Pagination {
      // These assignments work because the nested Builder can reach Pagination's private setters.
      return Pagination().also {
        it.source = source
        it.page = page
        it.searchCriteria = searchCriteria
        it.unknownFields = unknownFields
      }
    }
  }
}
