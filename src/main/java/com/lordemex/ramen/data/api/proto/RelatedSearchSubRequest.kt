/*
 * Holds a protobuf-style message with a nested SearchRequest as field 1, an int64 as field 2, and
 * any unrecognised fields, and converts it to and from bytes. Properties can only be set inside
 * the class, so every change goes through Builder (via copy, newBuilder or with), which yields a
 * new instance. Encoding skips fields equal to their defaults, and protoSizeImpl applies the same
 * skip rules so the reported size matches the written bytes. Decoding reads tags until 0 and then
 * assembles the result through Builder.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.InputStream
import java.io.Serializable

@Suppress("UNCHECKED_CAST", "unused", "DEPRECATION", "RedundantLambdaArrow", "ObjectPropertyName", "ClassName", "IMPLICIT_CAST_TO_ANY")
class RelatedSearchSubRequest : Message<RelatedSearchSubRequest>, Serializable {

  var request: SearchRequest = SearchRequest()
    private set

  var lastSavedSearch: Long = RelatedSearchSubRequest.DEFAULT_LAST_SAVED_SEARCH
    private set

  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  fun encode(): ByteArray = protoMarshal()

  fun copy(block: Builder.() -> Unit): RelatedSearchSubRequest = (newBuilder()).apply(block).build()

  override operator fun plus(request: RelatedSearchSubRequest?): RelatedSearchSubRequest = protoMergeImpl(
    this,
    request
  )

  /**
   * Unknown fields take part in equality, so two messages with the same known fields but different
   * unrecognised data are not equal.
   */
  override fun equals(other: Any?): Boolean = other is RelatedSearchSubRequest && this.request == other.request && this.lastSavedSearch == other.lastSavedSearch && this.unknownFields == other.unknownFields

  /**
   * Combines the same three values that equals compares, which keeps equal messages hashing alike.
   */
  override fun hashCode(): Int = ((request.hashCode()) * 31 + lastSavedSearch.hashCode()) * 31 + unknownFields.hashCode()

  override val protoSize: Int
    get() = protoSizeImpl(this)

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this,
    marshaller)

  override fun protoMarshal(): ByteArray = super.protoMarshal()

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): RelatedSearchSubRequest = Companion.protoUnmarshal(protoUnmarshal)

  override fun protoUnmarshal(arr: ByteArray): RelatedSearchSubRequest = super.protoUnmarshal(arr)

  override fun protoUnmarshal(inputStream: InputStream): RelatedSearchSubRequest = super.protoUnmarshal(inputStream)

  fun newBuilder(): Builder = Builder().request(this.request).lastSavedSearch(this.lastSavedSearch).unknownFields(this.unknownFields)

  fun protoMarshalImpl(message: RelatedSearchSubRequest, marshal: Marshaller) {
    // Tag 10 is field 1 with the length-delimited wire type. A request equal to an empty
    // SearchRequest is not written at all.
    if (message.request != RelatedSearchSubRequest.DEFAULT_REQUEST) marshal.writeTag(10).writeMessage(message.request)
    // Tag 16 is field 2 as a varint. A value of 0 is omitted, and the decoder falls back to 0, so
    // it round-trips.
    if (message.lastSavedSearch != RelatedSearchSubRequest.DEFAULT_LAST_SAVED_SEARCH) marshal.writeTag(16).writeInt64(message.lastSavedSearch)
    if (message.unknownFields.isNotEmpty()) marshal.writeUnknownFields(message.unknownFields)
  }

  fun protoSizeImpl(message: RelatedSearchSubRequest): Int {
    var protoSize: Int = 0
    // Each field is counted here only under the same condition that protoMarshalImpl uses to write
    // it, so the two must change together.
    if (message.request != RelatedSearchSubRequest.DEFAULT_REQUEST) protoSize += Sizer.tagSize(1) + Sizer.messageSize(message.request)
    if (message.lastSavedSearch != RelatedSearchSubRequest.DEFAULT_LAST_SAVED_SEARCH) protoSize += Sizer.tagSize(2) + Sizer.int64Size(message.lastSavedSearch)
    if (message.unknownFields.isNotEmpty()) protoSize += message.unknownFields.values.sumOf { it.size() }
    return protoSize
  }

  // Scalars are taken from other; the nested message and unknown fields are combined
  fun protoMergeImpl(message: RelatedSearchSubRequest, other: RelatedSearchSubRequest?): RelatedSearchSubRequest = other?.copy {
    // The nested requests are combined with SearchRequest's own plus rather than replaced.
    request = message.request + other.request
    // With Map plus, an entry from other wins when both maps hold the same field number.
    unknownFields = message.unknownFields + other.unknownFields
  } ?: message

  class Builder {

    var request: SearchRequest = RelatedSearchSubRequest.DEFAULT_REQUEST

    var lastSavedSearch: Long = RelatedSearchSubRequest.DEFAULT_LAST_SAVED_SEARCH

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun request(request: SearchRequest?): Builder = apply {
      // A null argument resets the field to its default, so the builder never holds null.
      this.request = request ?: RelatedSearchSubRequest.DEFAULT_REQUEST
    }

    fun lastSavedSearch(lastSavedSearch: Long?): Builder = apply {
      this.lastSavedSearch = lastSavedSearch ?: RelatedSearchSubRequest.DEFAULT_LAST_SAVED_SEARCH
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
      this.unknownFields = unknownFields
    }

    /**
     * The private setters are reachable here because Builder is nested in the message class.
     */
    fun build(): RelatedSearchSubRequest = RelatedSearchSubRequest().also {
      it.request = request
      it.lastSavedSearch = lastSavedSearch
      it.unknownFields = unknownFields
    }
  }

  companion object : Message.Companion<RelatedSearchSubRequest> {

    @JvmField
    val DEFAULT_REQUEST: SearchRequest = SearchRequest()

    const val DEFAULT_LAST_SAVED_SEARCH: Long = 0L

    /**
     * Starts from a default instance, so any field the block leaves unset keeps its default.
     */
    fun with(block: Builder.() -> Unit): RelatedSearchSubRequest = RelatedSearchSubRequest().copy(block)

    override fun protoUnmarshal(unmarshal: Unmarshaller): RelatedSearchSubRequest {
      var request: SearchRequest = SearchRequest()
      var lastSavedSearch: Long = 0L
      while (true) {
        // A repeated tag replaces the earlier value. A tag of 0 ends the loop. Any other tag goes
        // to unknownField, and the map read back from unknownFields() at the end is stored on the
        // result.
        when (unmarshal.readTag()) {
          10 -> request = unmarshal.readMessage(SearchRequest)
          16 -> lastSavedSearch = unmarshal.readInt64()
          0 -> return Builder().request(request).lastSavedSearch(lastSavedSearch).unknownFields(unmarshal.unknownFields()).build()
          else -> unmarshal.unknownField()
        }
      }
    }

    override fun protoUnmarshal(arr: ByteArray): RelatedSearchSubRequest = super.protoUnmarshal(arr)

    /**
     * JvmStatic lets Java callers call decode without going through Companion.
     */
    @JvmStatic
    fun decode(arr: ByteArray): RelatedSearchSubRequest = protoUnmarshal(arr)
  }
}
