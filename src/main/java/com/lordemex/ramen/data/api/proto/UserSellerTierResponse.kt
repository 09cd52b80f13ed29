/*
 * Holds a protobuf message made of a repeated SellerTier list and three strings, and converts it
 * to and from the wire format. Decoding runs through the companion's tag loop, which gathers
 * fields and hands them to Builder.build. Encoding runs through protoMarshalImpl, which skips
 * fields equal to their defaults. protoSizeImpl has to skip exactly the same fields so that the
 * size it reports matches the bytes written. Because the property setters are private, instances
 * change only through Builder, reached via newBuilder, copy or with.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class UserSellerTierResponse : Message<UserSellerTierResponse>, Serializable {

  var tiers: List<SellerTier> = emptyList()
    private set

  var earningPeriodMessage: String = ""
    private set

  var pendingSalesMessage: String = ""
    private set

  var headerBackgroundImageUrl: String = ""
    private set
  /**
   * Entries whose tags this class does not recognise, kept so that marshalling writes them back
   * unchanged.
   */
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  override val protoSize: Int
    get() = protoSizeImpl(this)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UserSellerTierResponse = Companion.protoUnmarshal(protoUnmarshal)

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)

  override operator fun plus(response: UserSellerTierResponse?): UserSellerTierResponse = protoMergeImpl(this, response)

  /**
   * Compares all five fields, unknownFields included, so two messages whose known fields match but
   * whose unknown data differs are unequal; hashCode mixes the same five fields to stay
   * consistent.
   */
  override fun equals(other: Any?): Boolean {
    if (other !is UserSellerTierResponse) return false
    return tiers == other.tiers &&
        earningPeriodMessage == other.earningPeriodMessage &&
        pendingSalesMessage == other.pendingSalesMessage &&
        headerBackgroundImageUrl == other.headerBackgroundImageUrl &&
        unknownFields == other.unknownFields
  }

  override fun hashCode(): Int {
    var result = tiers.hashCode()
    result = 31 * result + earningPeriodMessage.hashCode()
    result = 31 * result + pendingSalesMessage.hashCode()
    result = 31 * result + headerBackgroundImageUrl.hashCode()
    result = 31 * result + unknownFields.hashCode()

    return result
  }

  /**
   * Starts from a builder pre-filled with this message's values, so fields that block leaves
   * untouched keep their current values.
   */
  fun copy(block: Builder.() -> Unit): UserSellerTierResponse = newBuilder().apply(block).build()

  fun encode(): ByteArray {
    return this.protoMarshal()
  }

  fun newBuilder(): Builder = Builder().tiers(tiers).earningPeriodMessage(earningPeriodMessage).pendingSalesMessage(pendingSalesMessage).headerBackgroundImageUrl(headerBackgroundImageUrl).unknownFields(unknownFields)

  /**
   * Each tier gets its own tag 10 (field 1, length-delimited), so a list of three writes three tag
   * and message pairs, and an empty list writes nothing.
   */
  fun protoMarshalImpl(message: UserSellerTierResponse, protoMarshal: Marshaller) {
    if (message.tiers.isNotEmpty()) {
      for (`value` in message.tiers) {
        protoMarshal.writeTag(10).writeMessage(`value`)
      }
    }
    // A string equal to its default is omitted; on decode the local default restores it, so the
    // round trip is unchanged.
    if (message.earningPeriodMessage != DEFAULT_EARNING_PERIOD_MESSAGE) {
      protoMarshal.writeTag(18).writeString(message.earningPeriodMessage)
    }
    if (message.pendingSalesMessage != DEFAULT_PENDING_SALES_MESSAGE) {
      protoMarshal.writeTag(26).writeString(message.pendingSalesMessage)
    }
    if (message.headerBackgroundImageUrl != DEFAULT_HEADER_BACKGROUND_IMAGE_URL) {
      protoMarshal.writeTag(34).writeString(message.headerBackgroundImageUrl)
    }
    if (message.unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(message.unknownFields)
    }
  }

  fun protoSizeImpl(message: UserSellerTierResponse): Int {
    var protoSize = 0
    if (message.tiers.isNotEmpty()) {
      // Each element pays for its own tag, which mirrors the per-element writeTag call in
      // protoMarshalImpl.
      protoSize += message.tiers.size * Sizer.tagSize(1) + message.tiers.sumBy { Sizer.messageSize(it) }
    }
    if (message.earningPeriodMessage != DEFAULT_EARNING_PERIOD_MESSAGE) {
      protoSize += Sizer.tagSize(2) + Sizer.stringSize(message.earningPeriodMessage)
    }
    if (message.pendingSalesMessage != DEFAULT_PENDING_SALES_MESSAGE) {
      protoSize += Sizer.tagSize(3) + Sizer.stringSize(message.pendingSalesMessage)
    }
    if (message.headerBackgroundImageUrl != DEFAULT_HEADER_BACKGROUND_IMAGE_URL) {
      protoSize += Sizer.tagSize(4) + Sizer.stringSize(message.headerBackgroundImageUrl)
    }
    // Added even when the map is empty, since an empty sum is zero.
    protoSize += message.unknownFields.entries.sumBy { (_, value) -> value.size() }
    return protoSize
  }

  /**
   * The string fields come from other, even when other's strings are empty. For example, this with
   * tiers [a] merged with other holding [b] gives [a, b]. A null other returns this message
   * unchanged.
   */
  fun protoMergeImpl(message: UserSellerTierResponse, other: UserSellerTierResponse?): UserSellerTierResponse = other?.copy {
    // Repeated fields and unknown fields are concatenated, this message's entries first
    tiers = message.tiers + other.tiers
    unknownFields = message.unknownFields + other.unknownFields
  } ?: message

  class Builder {
    var tiers: List<SellerTier> = DEFAULT_TIERS
    var earningPeriodMessage: String = DEFAULT_EARNING_PERIOD_MESSAGE
    var pendingSalesMessage: String = DEFAULT_PENDING_SALES_MESSAGE
    var headerBackgroundImageUrl: String = DEFAULT_HEADER_BACKGROUND_IMAGE_URL
    var unknownFields: Map<Int, UnknownField> = emptyMap()
    /**
     * A null argument falls back to the default, so the builder never holds null.
     */
    fun tiers(tiers: List<SellerTier>?): Builder = apply { this.tiers = tiers ?: DEFAULT_TIERS }

    fun earningPeriodMessage(earningPeriodMessage: String?): Builder = apply { this.earningPeriodMessage = earningPeriodMessage ?: DEFAULT_EARNING_PERIOD_MESSAGE }

    fun pendingSalesMessage(pendingSalesMessage: String?): Builder = apply { this.pendingSalesMessage = pendingSalesMessage ?: DEFAULT_PENDING_SALES_MESSAGE }

    fun headerBackgroundImageUrl(headerBackgroundImageUrl: String?): Builder = apply { this.headerBackgroundImageUrl = headerBackgroundImageUrl ?: DEFAULT_HEADER_BACKGROUND_IMAGE_URL }

    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }

    fun build(): UserSellerTierResponse {
      val message = UserSellerTierResponse()
      message.tiers = this.tiers
      message.earningPeriodMessage = this.earningPeriodMessage
      message.pendingSalesMessage = this.pendingSalesMessage
      message.headerBackgroundImageUrl = this.headerBackgroundImageUrl
      message.unknownFields = this.unknownFields

      return message
    }
  }

  companion object : Message.Companion<UserSellerTierResponse> {

    @JvmField
    val DEFAULT_TIERS = emptyList<SellerTier>()
    @JvmField
    var DEFAULT_EARNING_PERIOD_MESSAGE = ""
    @JvmField
    var DEFAULT_PENDING_SALES_MESSAGE = ""
    @JvmField
    var DEFAULT_HEADER_BACKGROUND_IMAGE_URL = ""
    /**
     * Reads tags until readTag returns 0, then builds the message. For string tags the last
     * occurrence wins. Tiers accumulate because the current list is passed back in on each read.
     * Tags not listed here are handed to unknownField and end up in unknownFields.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UserSellerTierResponse {
      var tiers: List<SellerTier> = emptyList()
      var earningPeriodMessage: String = ""
      var pendingSalesMessage: String = ""
      var headerBackgroundImageUrl: String = ""
      while (true) {
        when (protoUnmarshal.readTag()) {
          0 -> return Builder().tiers(tiers).earningPeriodMessage(earningPeriodMessage).pendingSalesMessage(pendingSalesMessage).headerBackgroundImageUrl(headerBackgroundImageUrl).unknownFields(protoUnmarshal.unknownFields()).build()

          10 -> tiers = protoUnmarshal.readRepeatedMessage(tiers, SellerTier, true)

          18 -> earningPeriodMessage = protoUnmarshal.readString()

          26 -> pendingSalesMessage = protoUnmarshal.readString()

          34 -> headerBackgroundImageUrl = protoUnmarshal.readString()

          else -> protoUnmarshal.unknownField()
        }
      }
    }

    /**
     * Marks this as a static method for Java callers.
     */
    @JvmStatic
    fun decode(arr: ByteArray): UserSellerTierResponse = Companion.protoUnmarshal(arr)

    /**
     * Applies block to an all-default message, so any field the block does not set stays at its
     * default.
     */
    fun with(block: Builder.() -> Unit): UserSellerTierResponse = UserSellerTierResponse().copy(block)
  }
}
