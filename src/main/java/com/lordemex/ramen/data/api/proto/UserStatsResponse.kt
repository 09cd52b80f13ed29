/*
 * Defines a protocol-buffer message of per-user stats entries, a collections flag, seller cancel
 * stats, a seller tier and badges, plus the nested UserStats message and a Builder for each.
 * Decoding reads tags in a loop into locals and hands them to a Builder. Encoding and size
 * computation visit fields 1 to 5 in order and skip any field equal to its default. Instances
 * cannot be changed from outside, since every property has a private setter; copy, with and plus
 * each produce a new instance through newBuilder and a Builder.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Field numbers are 1 userStats, 2 hasCollections, 3 cancelStats, 4 sellerTier and 5 badges, and
 * the same numbers are used by decode, marshal and size.
 */
class UserStatsResponse : Message<UserStatsResponse>, Serializable {
  var hasCollections: Boolean = DEFAULT_HAS_COLLECTIONS
    private set
  var userStats: List<UserStats> = DEFAULT_USER_STATS
    private set
  var cancelStats: SellerCancelStats = SellerCancelStats()
    private set
  var sellerTier: SellerTier = SellerTier()
    private set
  var badges: List<UserBadge> = DEFAULT_BADGES
    private set
  /**
   * Holds tags the decoder did not recognise, so they are written back on encode and count in
   * equals, hashCode and protoSize.
   */
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  companion object: Message.Companion<UserStatsResponse> {
      @JvmField val DEFAULT_USER_STATS = emptyList<UserStats>()
      @JvmField val DEFAULT_HAS_COLLECTIONS = false
      @JvmField val DEFAULT_CANCEL_STATS = SellerCancelStats()
      @JvmField val DEFAULT_SELLER_TIER = SellerTier()
      @JvmField val DEFAULT_BADGES = emptyList<UserBadge>()

      /**
       * Static for Java callers; it goes through the companion's byte-array override, which defers
       * to the Message.Companion default.
       */
      @JvmStatic
      fun decode(arr: ByteArray): UserStatsResponse {
          return protoUnmarshal(arr)
      }

      override fun protoUnmarshal(arr: ByteArray): UserStatsResponse {
          return super.protoUnmarshal(arr)
      }

      /**
       * Starts from an instance with every field at its default, so fields the block leaves alone
       * stay at their defaults.
       */
      fun with(block: UserStatsResponse.Builder.() -> Unit): UserStatsResponse {
          return UserStatsResponse().copy(block)
      }

      /**
       * Fields missing from the input keep the defaults set here; a message nested more than once
       * replaces the earlier value, while repeated fields pass the list read so far back in.
       */
      override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UserStatsResponse {
          var _userStats = DEFAULT_USER_STATS
          var _cancelStats = SellerCancelStats()
          var _sellerTier = SellerTier()
          var badges = DEFAULT_BADGES
          var hasCollections = DEFAULT_HAS_COLLECTIONS
          while (true) {
              when (protoUnmarshal.readTag()) {
                  // A tag of 0 ends the loop, and only then are the collected values built into
                  // the result.
                  0 -> return Builder()
                      .userStats(_userStats)
                      .hasCollections(hasCollections)
                      .cancelStats(_cancelStats)
                      .sellerTier(_sellerTier)
                      .badges(badges)
                      .unknownFields(protoUnmarshal.unknownFields())
                      .build()
                  // Each tag is the field number shifted left by 3 combined with the wire type: 10
                  // is field 1 with wire type 2 (length-delimited), and 16 below is field 2 with
                  // wire type 0 (varint).
                  10 -> _userStats = protoUnmarshal.readRepeatedMessage(_userStats, UserStats, true)
                  16 -> hasCollections = protoUnmarshal.readBool()
                  26 -> _cancelStats = protoUnmarshal.readMessage(SellerCancelStats)
                  34 -> _sellerTier = protoUnmarshal.readMessage(SellerTier)
                  42 -> badges = protoUnmarshal.readRepeatedMessage(badges, UserBadge, true)

                  else -> protoUnmarshal.unknownField()
              }
          }
      }
  }

  /**
   * The receiver is left untouched; the block edits a Builder preloaded with this instance's
   * values.
   */
  fun copy(block: Builder.() -> Unit): UserStatsResponse = newBuilder().apply(block).build()

  fun encode(): ByteArray = protoMarshal()

  override fun equals(other: Any?): Boolean {
      return (other is UserStatsResponse
                && this.userStats == other.userStats
                && this.hasCollections == other.hasCollections
                && this.cancelStats == other.cancelStats
                && this.sellerTier == other.sellerTier
                && this.badges == other.badges
                && this.unknownFields == other.unknownFields)
  }

  /**
   * Has no backing field, so every read walks all fields again through protoSizeImpl.
   */
  override val protoSize: Int get() = protoSizeImpl(this)

  /**
   * Combines the same six fields as equals, in the same order, with the usual 31 multiplier, so
   * equal messages hash alike.
   */
  override fun hashCode(): Int {
      var result = userStats.hashCode()
      result = 31 * result + hasCollections.hashCode()
      result = 31 * result + cancelStats.hashCode()
      result = 31 * result + sellerTier.hashCode()
      result = 31 * result + badges.hashCode()
      result = 31 * result + unknownFields.hashCode()
      return result
  }

  /**
   * The new Builder takes the same list and map instances as this message; they are passed by
   * reference, not copied.
   */
  fun newBuilder(): Builder {
      return Builder()
          .userStats(this.userStats)
          .hasCollections(this.hasCollections)
          .cancelStats(this.cancelStats)
          .sellerTier(this.sellerTier)
          .badges(this.badges)
          .unknownFields(this.unknownFields)
  }

  override fun protoMarshal(): ByteArray {
      return super.protoMarshal()
  }

  /**
   * Writes fields in field-number order, and any unknown fields go last.
   */
  fun protoMarshalImpl(self: UserStatsResponse, protoMarshal: Marshaller): Unit {
      // Each element is written under its own tag 10, so three entries produce three
      // tag-plus-message pairs, which protoSizeImpl mirrors by multiplying the tag size by the
      // count.
      if (self.userStats.isNotEmpty()) {
          for (tmp_userStats in self.userStats) {
              protoMarshal.writeTag(10)
                      .writeMessage(tmp_userStats)
          }
      }

      // Fields equal to their default are left out of the output, and the decoder restores them
      // from the same defaults.
      if (self.hasCollections != DEFAULT_HAS_COLLECTIONS) {
          protoMarshal.writeTag(16)
                  .writeBool(self.hasCollections)
      }

      if (self.cancelStats != DEFAULT_CANCEL_STATS) {
          protoMarshal.writeTag(26)
                  .writeMessage(self.cancelStats)
      }

      if (self.sellerTier != DEFAULT_SELLER_TIER) {
          protoMarshal.writeTag(34)
                  .writeMessage(self.sellerTier)
      }

      if (self.badges.isNotEmpty()) {
          for (tmp_badges in self.badges) {
              protoMarshal.writeTag(42)
                      .writeMessage(tmp_badges)
          }
      }

      if (self.unknownFields.isNotEmpty()) {
          protoMarshal.writeUnknownFields(self.unknownFields)
      }
  }

  // Repeated fields are concatenated and nested messages merged; scalars come from [other].
  fun protoMergeImpl(self: UserStatsResponse, other: UserStatsResponse?): UserStatsResponse {
      // With other null the result is self unchanged. Otherwise hasCollections comes from other
      // even when other's value is the default.
      return other?.copy {
          userStats = self.userStats + other.userStats
          // Nested messages are merged through their own plus operators, with self's value on the
          // left.
          cancelStats = self.cancelStats + other.cancelStats
          sellerTier = self.sellerTier + other.sellerTier
          badges = self.badges + other.badges
          // Kotlin map addition lets other's entry win when both maps hold the same tag number.
          unknownFields = self.unknownFields + other.unknownFields
      } ?: return self
  }

  /**
   * Uses the same skip-if-default conditions as protoMarshalImpl so that the computed size matches
   * the bytes written.
   */
  fun protoSizeImpl(self: UserStatsResponse): Int {
      var protoSize = 0
      if (self.userStats.isNotEmpty()) {
          // With two entries this adds tagSize(1) twice plus the two messageSize values; the field
          // number, not the combined tag value 10, is passed to tagSize.
          protoSize += Sizer.tagSize(1) * self.userStats.size
          protoSize += self.userStats.fold(0) { acc, userStats ->
              acc + Sizer.messageSize(userStats)
          }
      }

      if (self.hasCollections != DEFAULT_HAS_COLLECTIONS) {
          protoSize += Sizer.tagSize(2) + 
                  Sizer.boolSize(self.hasCollections)
      }

      if (self.cancelStats != DEFAULT_CANCEL_STATS) {
          protoSize += Sizer.tagSize(3) + 
                  Sizer.messageSize(self.cancelStats)
      }

      if (self.sellerTier != DEFAULT_SELLER_TIER) {
          protoSize += Sizer.tagSize(4) + 
                  Sizer.messageSize(self.sellerTier)
      }

      if (self.badges.isNotEmpty()) {
          protoSize += Sizer.tagSize(5) * self.badges.size
          protoSize += self.badges.fold(0) { acc, badges ->
              acc + Sizer.messageSize(badges)
          }
      }

      // Each stored unknown field reports its own size, which is added as is.
      for (unknownField in self.unknownFields) {
          protoSize += unknownField.value.size()
      }

      return protoSize
  }

  override fun protoUnmarshal(inputStream: InputStream): UserStatsResponse {
      return super.protoUnmarshal(inputStream)
  }

  /**
   * Delegates to protoMergeImpl, so a + b keeps a's list items before b's and a null right side
   * returns a.
   */
  override operator fun plus(other: UserStatsResponse?): UserStatsResponse {
      return protoMergeImpl(this, other)
  }

  override fun protoMarshal(marshaller: Marshaller) {
      return protoMarshalImpl(this, marshaller)
  }

  override fun protoUnmarshal(arr: ByteArray): UserStatsResponse {
      return super.protoUnmarshal(arr)
  }

  /**
   * Ignores this instance's fields and returns a fresh message decoded by the companion.
   */
  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UserStatsResponse {
      return Companion.protoUnmarshal(protoUnmarshal)
  }

  /**
   * Fields are 1 attained (tag 8, varint), 2 badgeName (tag 18) and 3 imageUrl (tag 26), both
   * strings length-delimited.
   */
  class UserStats : Message<UserStats>, Serializable {
    var attained: Boolean = DEFAULT_ATTAINED
      private set
    var badgeName: String = DEFAULT_BADGE_NAME
      private set
    var imageUrl: String = DEFAULT_IMAGE_URL
      private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
      private set

    companion object:
            Message.Companion<UserStats> {
        @JvmField val DEFAULT_ATTAINED = false
        @JvmField val DEFAULT_BADGE_NAME = ""
        @JvmField val DEFAULT_IMAGE_URL = ""

        @JvmStatic
        fun decode(arr: ByteArray): UserStats {
            return protoUnmarshal(arr)
        }

        override fun protoUnmarshal(arr: ByteArray): UserStats {
            return super.protoUnmarshal(arr)
        }

        fun with(block: UserStats.Builder.() -> Unit): UserStats {
            return UserStats().copy(block)
        }

        /**
         * Same loop shape as the outer decoder: tag 0 builds the result, and unmatched tags are
         * kept as unknown fields.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UserStats {
            var badgeName = DEFAULT_BADGE_NAME
            var imageUrl = DEFAULT_IMAGE_URL
            var attained = DEFAULT_ATTAINED
            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder()
                        .attained(attained)
                        .badgeName(badgeName)
                        .imageUrl(imageUrl)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    8 -> attained = protoUnmarshal.readBool()
                    18 -> badgeName = protoUnmarshal.readString()
                    26 -> imageUrl = protoUnmarshal.readString()

                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    /**
     * Produces a new UserStats from a Builder seeded with this one's values and edited by the
     * block.
     */
    fun copy(block: Builder.() -> Unit): UserStats = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean {
        return (other is UserStats
                  && this.attained == other.attained
                  && this.badgeName == other.badgeName
                  && this.imageUrl == other.imageUrl
                  && this.unknownFields == other.unknownFields)
    }

    override val protoSize: Int get() = protoSizeImpl(this)

    override fun hashCode(): Int {
        var result = attained.hashCode()
        result = 31 * result + badgeName.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun newBuilder(): Builder {
        return Builder()
            .attained(this.attained)
            .badgeName(this.badgeName)
            .imageUrl(this.imageUrl)
            .unknownFields(this.unknownFields)
    }

    override fun protoMarshal(): ByteArray {
        return super.protoMarshal()
    }

    /**
     * Strings and the flag are written only when they differ from their defaults, so a message
     * holding only defaults encodes to no bytes apart from any unknown fields.
     */
    fun protoMarshalImpl(self: UserStats, protoMarshal: Marshaller): Unit {
        if (self.attained != DEFAULT_ATTAINED) {
            protoMarshal.writeTag(8)
                    .writeBool(self.attained)
        }

        if (self.badgeName != DEFAULT_BADGE_NAME) {
            protoMarshal.writeTag(18)
                    .writeString(self.badgeName)
        }

        if (self.imageUrl != DEFAULT_IMAGE_URL) {
            protoMarshal.writeTag(26)
                    .writeString(self.imageUrl)
        }

        if (self.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(self.unknownFields)
        }
    }

    /**
     * Only unknown fields are combined; every other field is taken from other as is. For example,
     * self with badgeName "Gold" merged with an other left at its default badgeName yields the
     * default, not "Gold".
     */
    fun protoMergeImpl(self: UserStats, other: UserStats?): UserStats {
        return other?.copy {
            unknownFields = self.unknownFields + other.unknownFields
        } ?: return self
    }

    /**
     * Sizes the same fields under the same conditions as protoMarshalImpl, passing field numbers 1
     * to 3 to tagSize.
     */
    fun protoSizeImpl(self: UserStats): Int {
        var protoSize = 0
        if (self.attained != DEFAULT_ATTAINED) {
            protoSize += Sizer.tagSize(1) + 
                    Sizer.boolSize(self.attained)
        }

        if (self.badgeName != DEFAULT_BADGE_NAME) {
            protoSize += Sizer.tagSize(2) + 
                    Sizer.stringSize(self.badgeName)
        }

        if (self.imageUrl != DEFAULT_IMAGE_URL) {
            protoSize += Sizer.tagSize(3) + 
                    Sizer.stringSize(self.imageUrl)
        }

        for (unknownField in self.unknownFields) {
            protoSize += unknownField.value.size()
        }

        return protoSize
    }

    override fun protoUnmarshal(inputStream: InputStream): UserStats {
        return super.protoUnmarshal(inputStream)
    }

    override operator fun plus(other: UserStats?): UserStats {
        return protoMergeImpl(this, other)
    }

    override fun protoMarshal(marshaller: Marshaller) {
        return protoMarshalImpl(this, marshaller)
    }

    override fun protoUnmarshal(arr: ByteArray): UserStats {
        return super.protoUnmarshal(arr)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UserStats {
        return Companion.protoUnmarshal(protoUnmarshal)
    }

    /**
     * Public mutable holder that build copies into the private-set properties of a new UserStats.
     */
    class Builder {
        var attained: Boolean = DEFAULT_ATTAINED
        var badgeName: String = DEFAULT_BADGE_NAME
        var imageUrl: String = DEFAULT_IMAGE_URL
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * A null argument resets the field to its default instead of being stored.
         */
        fun attained(value: Boolean?): Builder = apply { 
            attained = value ?: DEFAULT_ATTAINED
        }

        fun badgeName(value: String?): Builder = apply { 
            badgeName = value ?: DEFAULT_BADGE_NAME
        }

        /**
         * Each call returns a new instance, so one Builder can build several messages.
         */
        fun build(): UserStats = UserStats().apply { 
            this.attained = this@Builder.attained
            this.badgeName = this@Builder.badgeName
            this.imageUrl = this@Builder.imageUrl
            this.unknownFields = this@Builder.unknownFields }

        fun imageUrl(value: String?): Builder = apply { 
            imageUrl = value ?: DEFAULT_IMAGE_URL
        }

        fun unknownFields(value: Map<Int, UnknownField>): Builder = apply { 
            unknownFields = value
        }
    }
  }

/**
 * Mutable staging area for UserStatsResponse, used by the decoder, newBuilder, copy and with.
 */
class Builder {
    var userStats: List<UserStats> = DEFAULT_USER_STATS
    var hasCollections: Boolean = DEFAULT_HAS_COLLECTIONS
    var cancelStats: SellerCancelStats = DEFAULT_CANCEL_STATS
    var sellerTier: SellerTier = DEFAULT_SELLER_TIER
    var badges: List<UserBadge> = DEFAULT_BADGES
    var unknownFields: Map<Int, UnknownField> = emptyMap()

    /**
     * Null stands for "not set" and falls back to the empty default list.
     */
    fun badges(value: List<UserBadge>?): Builder = apply { 
        badges = value ?: DEFAULT_BADGES
    }

    /**
     * Assigns the Builder's current references directly, so lists and maps are shared with the
     * built message.
     */
    fun build(): UserStatsResponse = UserStatsResponse().apply { 
        this.userStats = this@Builder.userStats
        this.hasCollections = this@Builder.hasCollections
        this.cancelStats = this@Builder.cancelStats
        this.sellerTier = this@Builder.sellerTier
        this.badges = this@Builder.badges
        this.unknownFields = this@Builder.unknownFields }

    fun cancelStats(value: SellerCancelStats?): Builder = apply { 
        cancelStats = value ?: DEFAULT_CANCEL_STATS
    }

    fun hasCollections(value: Boolean?): Builder = apply { 
        hasCollections = value ?: DEFAULT_HAS_COLLECTIONS
    }

    fun sellerTier(value: SellerTier?): Builder = apply { 
        sellerTier = value ?: DEFAULT_SELLER_TIER
    }

    fun unknownFields(value: Map<Int, UnknownField>): Builder = apply { 
        unknownFields = value
    }

    fun userStats(value: List<UserStats>?): Builder = apply { 
        userStats = value ?: DEFAULT_USER_STATS
    }
  }
}
