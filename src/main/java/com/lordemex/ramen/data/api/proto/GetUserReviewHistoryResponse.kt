/*
 * Holds a list of Review messages (field 1), a ReviewStats message (field 2) and a nextPageToken
 * string (field 3), plus unrecognized fields. It encodes and decodes them as protobuf through the
 * panpanini Marshaller and Unmarshaller. The companion's protoUnmarshal collects field values in
 * locals and passes them to Builder, which copy, newBuilder and with also use because the setters
 * are private. Size calculation and marshalling skip each field that equals its default: an empty
 * list, DEFAULT_STATS or an empty token. Both functions must apply the same checks so that
 * protoSize matches the bytes written.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class GetUserReviewHistoryResponse : Message<GetUserReviewHistoryResponse>, Serializable {
  var reviews: List<Review> = listOf()
    private set
  var stats: ReviewStats = DEFAULT_STATS
    private set
  var nextPageToken: String = DEFAULT_NEXT_PAGE_TOKEN
    private set
  var unknownFields: Map<Int, UnknownField> = mapOf()
    private set

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetUserReviewHistoryResponse = Companion.protoUnmarshal(protoUnmarshal)

  override val protoSize: Int
    get() = protoSizeImpl()

  fun GetUserReviewHistoryResponse.protoSizeImpl(): Int {
    var protoSize = 0

    if (reviews.isNotEmpty()) {
      // Each review is written with its own tag, so the tag cost is multiplied by the count. For
      // example, three reviews add three tagSize(1) terms plus the three message sizes.
      Sizer.apply { protoSize += tagSize(1) * reviews.size + reviews.sumBy { messageSize(it) } }
    }
    if (stats != DEFAULT_STATS) {
      Sizer.apply { protoSize += tagSize(2) + messageSize(stats) }
    }
    if (nextPageToken != DEFAULT_NEXT_PAGE_TOKEN) {
      Sizer.apply { protoSize += tagSize(3) + stringSize(nextPageToken) }
    }

    unknownFields.entries.forEach {
      val (_, value) = it
      protoSize += value.size()
    }

    return protoSize
  }

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  fun GetUserReviewHistoryResponse.protoMarshalImpl(protoMarshal: Marshaller) {
    if (reviews.isNotEmpty()) {
      // Tags 10, 18 and 26 are fields 1, 2 and 3 with wire type 2. Each review gets a separate
      // tag-and-message pair rather than one packed block.
      reviews.forEach { protoMarshal.writeTag(10).writeMessage(it) }
    }
    if (stats != DEFAULT_STATS) {
      protoMarshal.writeTag(18).writeMessage(stats)
    }
    if (nextPageToken != DEFAULT_NEXT_PAGE_TOKEN) {
      protoMarshal.writeTag(26).writeString(nextPageToken)
    }

    if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
  }

  fun copy(block: Builder.() -> Unit): GetUserReviewHistoryResponse = newBuilder().apply(block).build()

  fun encode(): ByteArray = protoMarshal()

  fun newBuilder(): Builder = Builder().reviews(reviews).stats(stats).nextPageToken(nextPageToken).unknownFields(unknownFields)

  override operator fun plus(response: GetUserReviewHistoryResponse?): GetUserReviewHistoryResponse = protoMergeImpl(response)

  /**
   * The result starts from response, so response's nextPageToken is kept as it is. Reviews are
   * concatenated with this instance's list first. Stats are combined with ReviewStats' plus.
   * Unknown fields from response replace those with the same key.
   */
  fun GetUserReviewHistoryResponse.protoMergeImpl(response: GetUserReviewHistoryResponse?): GetUserReviewHistoryResponse = when (response) {
    null ->
      this

    else ->
      response.copy {
        reviews = this@protoMergeImpl.reviews + response.reviews
        stats = this@protoMergeImpl.stats + response.stats
        unknownFields = this@protoMergeImpl.unknownFields + response.unknownFields
      }
  }

  override fun equals(other: Any?): Boolean = other is GetUserReviewHistoryResponse && reviews == other.reviews && stats == other.stats && nextPageToken == other.nextPageToken && unknownFields == other.unknownFields

  /**
   * Combines the same four fields that equals compares, so equal instances produce equal hashes.
   */
  override fun hashCode(): Int {
    var result = 0
    result = 31 * result + reviews.hashCode()
    result = 31 * result + stats.hashCode()
    result = 31 * result + nextPageToken.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  class Builder {
    /**
     * Builder defaults match the companion constants, so a field never set on the builder is
     * omitted when encoded.
     */
    var reviews: List<Review> = DEFAULT_REVIEWS
    var stats: ReviewStats = DEFAULT_STATS
    var nextPageToken: String = DEFAULT_NEXT_PAGE_TOKEN
    var unknownFields: Map<Int, UnknownField> = mapOf()

    fun reviews(reviews: List<Review>?): Builder {
      this.reviews = reviews ?: DEFAULT_REVIEWS
      return this
    }

    fun stats(stats: ReviewStats?): Builder {
      this.stats = stats ?: DEFAULT_STATS
      return this
    }

    fun nextPageToken(nextPageToken: String?): Builder {
      this.nextPageToken = nextPageToken ?: DEFAULT_NEXT_PAGE_TOKEN
      return this
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
      this.unknownFields = unknownFields
      return this
    }

    fun build(): GetUserReviewHistoryResponse {
      val result = GetUserReviewHistoryResponse()
      result.reviews = reviews
      result.stats = stats
      result.nextPageToken = nextPageToken
      result.unknownFields = unknownFields
      return result
    }
  }

  companion object : Message.Companion<GetUserReviewHistoryResponse> {
    @JvmField
    val DEFAULT_REVIEWS: List<Review> = listOf()

    @JvmField
    val DEFAULT_STATS: ReviewStats = ReviewStats()

    const val DEFAULT_NEXT_PAGE_TOKEN: String = ""

    fun with(block: Builder.() -> Unit): GetUserReviewHistoryResponse = GetUserReviewHistoryResponse().copy(block)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetUserReviewHistoryResponse {
      var reviews: List<Review> = DEFAULT_REVIEWS
      var stats: ReviewStats = DEFAULT_STATS
      var nextPageToken: String = DEFAULT_NEXT_PAGE_TOKEN

      loop@ while (true) {
        when (val tag = protoUnmarshal.readTag()) {
          0 -> break@loop

          10 /* 1 << 3 | Message */ ->
            reviews = protoUnmarshal.readRepeatedMessage(reviews, Review, true)

          // Unlike reviews, a later tag 18 or 26 simply replaces the earlier stats or
          // nextPageToken.
          18 /* 2 << 3 | Message */ ->
            stats = protoUnmarshal.readMessage(ReviewStats)

          26 /* 3 << 3 | LengthDelimited */ ->
            nextPageToken = protoUnmarshal.readString()

          else ->
            protoUnmarshal.unknownField()
        }
      }
      // The unknown fields recorded by unknownField during the loop are attached to the result
      // here.
      return Builder().reviews(reviews).stats(stats).nextPageToken(nextPageToken).unknownFields(protoUnmarshal.unknownFields()).build()
    }

    @JvmStatic
    fun decode(arr: ByteArray): GetUserReviewHistoryResponse = protoUnmarshal(arr)
  }
}
