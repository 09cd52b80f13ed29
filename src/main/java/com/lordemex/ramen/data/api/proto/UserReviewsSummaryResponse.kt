/*
 * Models a review summary reply as protobuf messages: an outer message holding a seller and a
 * buyer Summary, each Summary holding ratings, a list of sample reviews and a more-reviews flag.
 * Fields can only be set from inside the class, so every change goes through a Builder, reached
 * via newBuilder, copy or the companion's with, whose build writes the private setters. Encoding
 * walks protoMarshalImpl, which skips fields equal to their companion defaults, and protoSizeImpl
 * must count exactly the same fields. Decoding loops over tags in the companion protoUnmarshal
 * until a zero tag, then hands the collected values and unknown fields to a Builder.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class UserReviewsSummaryResponse : Message<UserReviewsSummaryResponse>, Serializable {

  var sellerSummary: Summary = Summary()
    private set

  var buyerSummary: Summary = Summary()
    private set

  /**
   * Holds fields whose tags the decoder did not recognise, so they are written back out on encode
   * and take part in equals and merges.
   */
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  class Summary : Message<Summary>, Serializable {

    var userRatings: UserRatings = UserRatings()
      private set

    var sampleReviews: List<Review> = emptyList()
      private set

    var hasMoreReviews: Boolean = false
      private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
      private set

    /**
     * Merging with null returns this unchanged.
     */
    override operator fun plus(other: Summary?): Summary = protoMergeImpl(other)

    /**
     * Starts from newBuilder, so the block only overrides what it sets; every other field keeps
     * this message's value.
     */
    fun copy(block: Builder.() -> Unit): Summary = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    fun newBuilder(): Builder = Builder()
        .userRatings(userRatings)
        .sampleReviews(sampleReviews)
        .hasMoreReviews(hasMoreReviews)
        .unknownFields(unknownFields)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override val protoSize: Int
      get() = protoSizeImpl()

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Summary = Companion.protoUnmarshal(protoUnmarshal)

    // Merges are built on a copy of the other message
    fun Summary.protoMergeImpl(other: Summary?): Summary = other?.copy {
      // Ratings merge recursively, combining this message's ratings with the other's through
      // UserRatings.plus.
      userRatings = this@protoMergeImpl.userRatings?.plus(other.userRatings) ?: userRatings
      // Lists concatenate with this message's reviews first, e.g. [a] plus [b, c] gives [a, b, c];
      // hasMoreReviews is not set here, so the result keeps the other message's flag.
      sampleReviews = this@protoMergeImpl.sampleReviews + other.sampleReviews
      // On a duplicate key the entry from other wins, as with Kotlin map plus.
      unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    fun Summary.protoMarshalImpl(protoMarshal: Marshaller) {
      // Tags follow protobuf wire encoding, field number shifted left three bits plus wire type:
      // 10 is field 1 length-delimited, 18 is field 2 length-delimited, 24 is field 3 varint.
      // Fields equal to their default are left out, which relies on equals.
      if (userRatings != DEFAULT_USER_RATINGS) protoMarshal.writeTag(10).writeMessage(userRatings)
      // Each review gets its own tag 18 entry, so two reviews write the tag twice.
      if (sampleReviews.isNotEmpty()) for (review in sampleReviews) protoMarshal.writeTag(18).writeMessage(review)
      if (hasMoreReviews != DEFAULT_HAS_MORE_REVIEWS) protoMarshal.writeTag(24).writeBool(hasMoreReviews)
      if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    /**
     * Must mirror protoMarshalImpl field by field, or protoSize disagrees with the bytes written;
     * e.g. two reviews add tagSize(2) twice plus both message sizes.
     */
    fun Summary.protoSizeImpl(): Int = 0 +
      (if (userRatings != DEFAULT_USER_RATINGS) Sizer.tagSize(1) + Sizer.messageSize(userRatings) else 0) +
      (if (sampleReviews.isNotEmpty()) Sizer.tagSize(2) * sampleReviews.size + sampleReviews.fold(0) { acc, curr -> acc + Sizer.messageSize(curr) } else 0) +
      (if (hasMoreReviews != DEFAULT_HAS_MORE_REVIEWS) Sizer.tagSize(3) + Sizer.boolSize(hasMoreReviews) else 0) +
      unknownFields.entries.fold(0) { acc, curr -> acc + curr.value.size() }

    /**
     * Combines the same four fields that equals compares, with the factor 31, so equal messages
     * hash alike.
     */
    override fun hashCode(): Int {
      var result = userRatings.hashCode()
      result = 31 * result + sampleReviews.hashCode()
      result = 31 * result + hasMoreReviews.hashCode()
      result = 31 * result + unknownFields.hashCode()
      return result
    }

    override fun equals(other: Any?): Boolean = other is Summary
        && userRatings == other.userRatings
        && sampleReviews == other.sampleReviews
        && hasMoreReviews == other.hasMoreReviews
        && unknownFields == other.unknownFields

    class Builder {

      var userRatings: UserRatings = DEFAULT_USER_RATINGS

      var sampleReviews: List<Review> = DEFAULT_SAMPLE_REVIEWS

      var hasMoreReviews: Boolean = DEFAULT_HAS_MORE_REVIEWS

      var unknownFields: Map<Int, UnknownField> = emptyMap()

      fun build(): Summary {
        return Summary().also {
          it.userRatings = userRatings
          it.sampleReviews = sampleReviews
          it.hasMoreReviews = hasMoreReviews
          it.unknownFields = unknownFields
        }
      }

      /**
       * Null arguments fall back to the companion default, so Builder fields are never null.
       */
      fun userRatings(userRatings: UserRatings?) = apply { this@Builder.userRatings = userRatings ?: DEFAULT_USER_RATINGS }

      fun sampleReviews(sampleReviews: List<Review>?) = apply { this@Builder.sampleReviews = sampleReviews ?: DEFAULT_SAMPLE_REVIEWS }

      fun hasMoreReviews(hasMoreReviews: Boolean?) = apply { this@Builder.hasMoreReviews = hasMoreReviews ?: DEFAULT_HAS_MORE_REVIEWS }

      fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this@Builder.unknownFields = unknownFields }
    }

    companion object : Message.Companion<Summary> {

      @JvmField
      val DEFAULT_USER_RATINGS: UserRatings = UserRatings()

      @JvmField
      val DEFAULT_SAMPLE_REVIEWS: List<Review> = emptyList()

      @JvmField
      val DEFAULT_HAS_MORE_REVIEWS: Boolean = false

      /**
       * Builds from an empty Summary, so any field the block leaves alone keeps its default.
       */
      fun with(block: Builder.() -> Unit) = Summary().copy(block)

      override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Summary {
        var userRatings = UserRatings()
        var sampleReviews: List<Review> = emptyList()
        var hasMoreReviews = false
        // A readTag result of 0 marks the end of input and is the only exit from this loop; on it
        // the values gathered so far are built.
        while (true) when (protoUnmarshal.readTag()) {
          0 -> return Builder()
              .userRatings(userRatings)
              .sampleReviews(sampleReviews)
              .hasMoreReviews(hasMoreReviews)
              .unknownFields(protoUnmarshal.unknownFields())
              .build()
          // A second tag 10 replaces the earlier ratings rather than merging them.
          10 -> userRatings = protoUnmarshal.readMessage(UserRatings)
          // Passes the reviews read so far along with each tag 18 occurrence and keeps the list it
          // returns.
          18 -> sampleReviews = protoUnmarshal.readRepeatedMessage(sampleReviews, Review, true)
          // Tag 24 is the varint flag; any other tag falls to unknownField, and what it gathers is
          // returned by unknownFields() at tag 0.
          24 -> hasMoreReviews = protoUnmarshal.readBool()
          else -> protoUnmarshal.unknownField()
        }
      }

      /**
       * Entry point for raw bytes, delegating to protoUnmarshal.
       */
      @JvmStatic
      fun decode(arr: ByteArray): Summary = protoUnmarshal(arr)
    }
  }

  /**
   * As in Summary, a null other returns this.
   */
  override operator fun plus(other: UserReviewsSummaryResponse?): UserReviewsSummaryResponse = protoMergeImpl(other)

  fun copy(block: Builder.() -> Unit): UserReviewsSummaryResponse = newBuilder().apply(block).build()

  fun encode(): ByteArray = protoMarshal()

  fun newBuilder(): Builder = Builder()
      .sellerSummary(sellerSummary)
      .buyerSummary(buyerSummary)
      .unknownFields(unknownFields)

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override val protoSize: Int
    get() = protoSizeImpl()

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UserReviewsSummaryResponse = Companion.protoUnmarshal(protoUnmarshal)

  // Merges are built on a copy of the other message
  fun UserReviewsSummaryResponse.protoMergeImpl(other: UserReviewsSummaryResponse?): UserReviewsSummaryResponse = other?.copy {
    // Each side merges through Summary.plus, so per side the reviews concatenate and the ratings
    // combine.
    sellerSummary = this@protoMergeImpl.sellerSummary?.plus(other.sellerSummary) ?: sellerSummary
    buyerSummary = this@protoMergeImpl.buyerSummary?.plus(other.buyerSummary) ?: buyerSummary
    unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
  } ?: this

  fun UserReviewsSummaryResponse.protoMarshalImpl(protoMarshal: Marshaller) {
    // Seller is field 1 and buyer field 2, both length-delimited; an empty summary equals the
    // default and is omitted.
    if (sellerSummary != DEFAULT_SELLER_SUMMARY) protoMarshal.writeTag(10).writeMessage(sellerSummary)
    if (buyerSummary != DEFAULT_BUYER_SUMMARY) protoMarshal.writeTag(18).writeMessage(buyerSummary)
    if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
  }

  /**
   * Kept in step with protoMarshalImpl: each written summary adds one tag size plus its message
   * size.
   */
  fun UserReviewsSummaryResponse.protoSizeImpl(): Int = 0 +
    (if (sellerSummary != DEFAULT_SELLER_SUMMARY) Sizer.tagSize(1) + Sizer.messageSize(sellerSummary) else 0) +
    (if (buyerSummary != DEFAULT_BUYER_SUMMARY) Sizer.tagSize(2) + Sizer.messageSize(buyerSummary) else 0) +
    unknownFields.entries.fold(0) { acc, curr -> acc + curr.value.size() }

  override fun hashCode(): Int {
    var result = sellerSummary.hashCode()
    result = 31 * result + buyerSummary.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  /**
   * Compares nested Summary values by equals, which the default checks in marshal and size depend
   * on.
   */
  override fun equals(other: Any?): Boolean = other is UserReviewsSummaryResponse
      && sellerSummary == other.sellerSummary
      && buyerSummary == other.buyerSummary
      && unknownFields == other.unknownFields

  class Builder {

    var sellerSummary: Summary = DEFAULT_SELLER_SUMMARY

    var buyerSummary: Summary = DEFAULT_BUYER_SUMMARY

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun build(): UserReviewsSummaryResponse {
      return UserReviewsSummaryResponse().also {
        it.sellerSummary = sellerSummary
        it.buyerSummary = buyerSummary
        it.unknownFields = unknownFields
      }
    }

    /**
     * Null becomes the default empty Summary.
     */
    fun sellerSummary(sellerSummary: Summary?) = apply { this@Builder.sellerSummary = sellerSummary ?: DEFAULT_SELLER_SUMMARY }

    fun buyerSummary(buyerSummary: Summary?) = apply { this@Builder.buyerSummary = buyerSummary ?: DEFAULT_BUYER_SUMMARY }

    fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this@Builder.unknownFields = unknownFields }
  }

  companion object : Message.Companion<UserReviewsSummaryResponse> {

    /**
     * Two separate empty instances; checks use equals, so any empty Summary counts as default.
     */
    @JvmField
    val DEFAULT_SELLER_SUMMARY: Summary = Summary()

    @JvmField
    val DEFAULT_BUYER_SUMMARY: Summary = Summary()

    fun with(block: Builder.() -> Unit) = UserReviewsSummaryResponse().copy(block)

    /**
     * Same loop as in Summary: read until tag 0, and a later tag 10 or 18 replaces the earlier
     * summary.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UserReviewsSummaryResponse {
      var sellerSummary = Summary()
      var buyerSummary = Summary()
      while (true) when (protoUnmarshal.readTag()) {
        0 -> return Builder()
            .sellerSummary(sellerSummary)
            .buyerSummary(buyerSummary)
            .unknownFields(protoUnmarshal.unknownFields())
            .build()
        10 -> sellerSummary = protoUnmarshal.readMessage(Summary)
        18 -> buyerSummary = protoUnmarshal.readMessage(Summary)
        else -> protoUnmarshal.unknownField()
      }
    }

    @JvmStatic
    fun decode(arr: ByteArray): UserReviewsSummaryResponse = protoUnmarshal(arr)
  }
}
