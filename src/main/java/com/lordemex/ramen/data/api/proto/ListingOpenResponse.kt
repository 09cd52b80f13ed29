/*
 * Holds a response made of a draft item count, a seller tier and any fields it does not recognise,
 * and converts it to and from protobuf bytes. Instances are built only through Builder, via with,
 * copy or newBuilder, because every property has a private setter. Encoding writes field 1 as a
 * uint32 and field 2 as a nested message, skipping either one when it equals its default.
 * protoSizeImpl applies the same skip rules so the computed size matches the bytes written.
 * Decoding loops over tags until tag 0, then builds the result.
 */
package com.lordemex.ramen.data.api.proto

import java.io.IOException
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ListingOpenResponse() :
  Message<ListingOpenResponse>, Serializable {

  var draftItemCount: Int = 0
    private set

  var sellerTier: SellerTier = SellerTier()
    private set

  /**
   * Entries with tags this class does not know are kept here so that encoding the message again
   * writes them back out.
   */
  var unknownFields: Map<Int, UnknownField> = mapOf()
    private set

  override fun protoMarshal(marshaller: Marshaller) {
    protoMarshalImpl(marshaller)
  }

  override val protoSize: Int
    get() = protoSizeImpl()

  @Throws(IOException::class)
  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ListingOpenResponse = Companion.protoUnmarshal(
      protoUnmarshal
  )

  /**
   * A null right-hand side returns this message unchanged.
   */
  override operator fun plus(rhs: ListingOpenResponse?): ListingOpenResponse =
      protoMergeImpl(rhs)

  fun encode(): ByteArray = protoMarshal()

  override fun equals(other: Any?): Boolean =
      other is ListingOpenResponse &&
          draftItemCount == other.draftItemCount &&
          sellerTier == other.sellerTier &&
          unknownFields == other.unknownFields

  /**
   * Combines the same three properties that equals compares, so equal messages get equal hashes.
   */
  override fun hashCode(): Int {
    var result = draftItemCount.hashCode()
    result = result * 31 + sellerTier.hashCode()
    result = result * 31 + unknownFields.hashCode()
    return result
  }

  /**
   * Starts from a builder preloaded with this message's values, so only what the block changes
   * differs.
   */
  fun copy(block: Builder.() -> Unit): ListingOpenResponse =
      this.newBuilder().apply(block).build()

  fun newBuilder() = Builder().draftItemCount(draftItemCount)
      .sellerTier(sellerTier)
      .unknownFields(unknownFields)

  fun ListingOpenResponse.protoMarshalImpl(protoMarshal: Marshaller) {
    // Tag 8 is field 1 with varint wire type (1 shl 3 or 0), so a count of 3 is written as a tag
    // byte followed by one varint byte.
    if (this.draftItemCount != DEFAULT_DRAFT_ITEM_COUNT) {
      protoMarshal.writeTag(8)
          .writeUInt32(
          this.draftItemCount
      )
    }
    if (this.sellerTier != DEFAULT_SELLER_TIER) {
      // Tag 18 is field 2 with length-delimited wire type (2 shl 3 or 2).
      protoMarshal.writeTag(18)
          .writeMessage(this.sellerTier)
    }
    if (this.unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(this.unknownFields)
    }
  }

  fun ListingOpenResponse.protoSizeImpl(): Int {
    var size = 0
    // Each check here must mirror protoMarshalImpl, or the reported size will not match the
    // encoded length.
    if (this.draftItemCount != DEFAULT_DRAFT_ITEM_COUNT) {
      size += Sizer.tagSize(1)
          .plus(
          Sizer.uInt32Size(
              this.draftItemCount
          )
      )
    }
    if (this.sellerTier != DEFAULT_SELLER_TIER) {
      size += Sizer.tagSize(2)
          .plus(
          Sizer.messageSize(
              this.sellerTier
          )
      )
    }
    size += this.unknownFields.entries.fold(
        0
    ) { total, next ->
      total + next.value.size()
    }
    return size
  }

  // Builds the result from a copy of the other message, merging its seller tier and unknown fields.
  fun ListingOpenResponse.protoMergeImpl(other: ListingOpenResponse?): ListingOpenResponse =
      other?.copy {
        // The draft item count is taken from other as it stands, while the seller tiers of both
        // sides are combined with plus.
        sellerTier = this@protoMergeImpl.sellerTier?.plus(other.sellerTier) ?: sellerTier
        // On a duplicate key, other's unknown field replaces this one's.
        unknownFields = this@protoMergeImpl.unknownFields.plus(other.unknownFields)
      } ?: this

  class Builder {

    var draftItemCount: Int = DEFAULT_DRAFT_ITEM_COUNT

    var sellerTier: SellerTier = DEFAULT_SELLER_TIER

    var unknownFields: Map<Int, UnknownField> = mapOf()

    /**
     * Only this nested class can assign the private setters, which is why every instance passes
     * through here.
     */
    fun build() = ListingOpenResponse().also {
      it.draftItemCount = this.draftItemCount
      it.sellerTier = this.sellerTier
      it.unknownFields = this.unknownFields
    }

    /**
     * Passing null resets the count to its default of 0.
     */
    fun draftItemCount(draftItemCount: Int?) = apply {
      this.draftItemCount = draftItemCount ?: DEFAULT_DRAFT_ITEM_COUNT
    }

    fun sellerTier(sellerTier: SellerTier?) = apply {
      this.sellerTier = sellerTier ?: DEFAULT_SELLER_TIER
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
      this.unknownFields = unknownFields
    }
  }

  companion object : Message.Companion<ListingOpenResponse> {

    const val DEFAULT_DRAFT_ITEM_COUNT: Int = 0

    @JvmField
    val DEFAULT_SELLER_TIER: SellerTier = SellerTier()

    fun with(block: Builder.() -> Unit): ListingOpenResponse = ListingOpenResponse().copy(
        block
    )

    @JvmStatic
    @Throws(IOException::class)
    fun decode(arr: ByteArray): ListingOpenResponse = protoUnmarshal(arr)

    @Throws(IOException::class)
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ListingOpenResponse {
      var draftItemCount: Int = DEFAULT_DRAFT_ITEM_COUNT
      // Stays the default when field 2 is absent, so protoMarshalImpl will not write it back out.
      var sellerTier: SellerTier = SellerTier()
      while (true) {
        when (protoUnmarshal.readTag()) {
          // Tag 0 marks the end of the input.
          0 -> return Builder().draftItemCount(draftItemCount)
              .sellerTier(sellerTier)
              .unknownFields(protoUnmarshal.unknownFields())
              .build()
          // If a tag appears more than once, the last value read wins, because each read replaces
          // the previous one.
          8 -> draftItemCount = protoUnmarshal.readUInt32()
          18 -> sellerTier = protoUnmarshal.readMessage(SellerTier)
          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }
}
