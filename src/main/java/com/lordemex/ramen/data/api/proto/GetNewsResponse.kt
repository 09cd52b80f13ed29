/*
 * Holds one News message as a protocol buffer response and turns it to and from bytes. Decoding
 * reads tags in a loop until readTag returns 0, and it keeps any unrecognised fields so that
 * encoding writes them back. Encoding and size counting both skip the news field while it equals
 * the default instance. Every instance is built through Builder, because the properties have
 * private setters; newBuilder, copy, with and the decoder all go through it.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class GetNewsResponse : Message<GetNewsResponse>, Serializable {
  var news: com.lordemex.ramen.data.api.proto.News = com.lordemex.ramen.data.api.proto.News()
    private set

  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  companion object : Message.Companion<GetNewsResponse> {
    @JvmField
    val DEFAULT_NEWS: com.lordemex.ramen.data.api.proto.News = com.lordemex.ramen.data.api.proto.News()

    fun with(block: GetNewsResponse.Builder.() -> Unit): GetNewsResponse = GetNewsResponse().copy(block)

    override fun protoUnmarshal(unmarshaller: Unmarshaller): GetNewsResponse {
      var news_: com.lordemex.ramen.data.api.proto.News = com.lordemex.ramen.data.api.proto.News()
      while (true) {
        // Tag 10 is field 1 with wire type 2, since (1 << 3) | 2 = 10, so it is a length-delimited
        // embedded message. A tag of 0 marks the end of input and returns the assembled response.
        when (unmarshaller.readTag()) {
          0 -> return Builder()
            .news(news_)
            .unknownFields(unmarshaller.unknownFields())
            .build()
          10 -> news_ = unmarshaller.readMessage(com.lordemex.ramen.data.api.proto.News)
          else -> unmarshaller.unknownField()
        }
      }
    }

    @JvmStatic
    fun decode(arr: ByteArray): GetNewsResponse = protoUnmarshal(arr)
  }

  override fun equals(other: Any?): Boolean = other is GetNewsResponse && this.news == other.news && this.unknownFields == other.unknownFields

  override fun hashCode(): Int = this.news.hashCode() * 31 + this.unknownFields.hashCode()

  override fun plus(other: GetNewsResponse?): GetNewsResponse = protoMergeImpl(other)

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetNewsResponse = Companion.protoUnmarshal(protoUnmarshal)

  override val protoSize: Int
    get() = protoSizeImpl()

  fun encode(): ByteArray = protoMarshal()

  fun GetNewsResponse.protoMarshalImpl(marshaller: Marshaller) {
    // A news value equal to DEFAULT_NEWS is left out, so a default response writes no bytes for
    // it. When the tag is absent, decoding starts from a fresh News() instead.
    if (this.news != DEFAULT_NEWS) {
      marshaller
          .writeTag(10)
          .writeMessage(this.news)
    }
    if (!this.unknownFields.isEmpty()) {
      marshaller.writeUnknownFields(this.unknownFields)
    }
  }

  /**
   * The builder starts from other, so other's values stand unless they are overwritten here. News
   * merges this news with other's, and in the unknown field maps other's entries win on duplicate
   * keys. A null other returns this unchanged.
   */
  fun GetNewsResponse.protoMergeImpl(other: GetNewsResponse?): GetNewsResponse = other?.copy {
    news = this@protoMergeImpl.news?.plus(other.news) ?: news
    unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
  } ?: this

  fun GetNewsResponse.protoSizeImpl(): Int {
    var size = 0
    if (this.news != DEFAULT_NEWS) {
      // Sizer.tagSize takes the field number 1, while protoMarshalImpl writes the full tag 10 for
      // the same field.
      size += Sizer.tagSize(1) + Sizer.messageSize(this.news)
    }
    this.unknownFields.values.forEach { unknownField ->
      size += unknownField.size()
    }
    return size
  }

  fun copy(block: GetNewsResponse.Builder.() -> Unit): GetNewsResponse {
    val builder = newBuilder()
    builder.block()
    return builder.build()
  }

  fun newBuilder(): GetNewsResponse.Builder {
    return Builder()
    .news(this.news)
    .unknownFields(this.unknownFields)
  }

  class Builder {
    var news: com.lordemex.ramen.data.api.proto.News = DEFAULT_NEWS

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun news(news: com.lordemex.ramen.data.api.proto.News?) = apply {
      this.news = news ?: DEFAULT_NEWS
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
      this.unknownFields = unknownFields
    }

    fun build(): GetNewsResponse {
      val response = GetNewsResponse()
      response.news = news
      response.unknownFields = unknownFields
      return response
    }
  }
}
