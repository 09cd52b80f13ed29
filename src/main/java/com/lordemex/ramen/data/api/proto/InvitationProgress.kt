/*
 * Holds an invitation's status, invitee name and email, an expiration string, and separate selling
 * and purchase statuses, with all three status fields typed by one shared enum. Every property has
 * a private setter, so new values come only through the nested Builder, which copy, with and
 * newBuilder all use. Encoding runs protoMarshal into protoMarshalImpl, which writes only fields
 * that differ from the companion defaults, and protoSizeImpl must skip exactly the same fields so
 * the computed size matches the written bytes. Decoding runs the companion's tag loop, which fills
 * locals, keeps unrecognised fields and builds the message at end of input.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class InvitationProgress : Message<InvitationProgress>, Serializable {

  /**
   * The numeric value, not the ordinal, is what gets encoded and matched in fromValue, so a
   * constant's number must stay fixed once data has been written with it.
   */
  enum class InviteStatus(override val value: Int) : Message.Enum {
    UNKNOWN(0),
    SENT(1),
    SIGNED_UP(2),
    COMPLETED(3),
    EXPIRED(4),
    PURCHASED(5),
    NOT_LISTED(6),
    LISTED(7),
    SELLING_COMPLETE(8);

    /**
     * Returns the constant name, the same string fromName accepts, so toString and fromName
     * round-trip.
     */
    override fun toString(): String = name

    companion object : Message.Enum.Companion<InviteStatus> {
      /**
       * Any number outside 0..8 becomes UNKNOWN. For example, an input value of 9 decodes as
       * UNKNOWN, and because UNKNOWN is the default it is then left out when the message is
       * encoded again, so the 9 is not kept.
       */
      @JvmStatic
      override fun fromValue(value: Int): InviteStatus = when (value) {
        0 -> UNKNOWN
        1 -> SENT
        2 -> SIGNED_UP
        3 -> COMPLETED
        4 -> EXPIRED
        5 -> PURCHASED
        6 -> NOT_LISTED
        7 -> LISTED
        8 -> SELLING_COMPLETE
        else -> UNKNOWN
      }

      /**
       * Matches the exact, case-sensitive constant name. Anything else, such as "sent" in lower
       * case, yields UNKNOWN and does not throw.
       */
      @JvmStatic
      fun fromName(name: String): InviteStatus = when (name) {
        "UNKNOWN" -> UNKNOWN
        "SENT" -> SENT
        "SIGNED_UP" -> SIGNED_UP
        "COMPLETED" -> COMPLETED
        "EXPIRED" -> EXPIRED
        "PURCHASED" -> PURCHASED
        "NOT_LISTED" -> NOT_LISTED
        "LISTED" -> LISTED
        "SELLING_COMPLETE" -> SELLING_COMPLETE
        else -> UNKNOWN
      }
    }
  }

  /**
   * All three status fields default to the value-0 constant UNKNOWN, which protoMarshalImpl never
   * writes.
   */
  var inviteStatus: InviteStatus = DEFAULT_INVITE_STATUS
    private set
  var inviteeDisplayName: String = DEFAULT_INVITEE_DISPLAY_NAME
    private set
  var inviteeEmail: String = DEFAULT_INVITEE_EMAIL
    private set
  /**
   * Kept as a plain string; nothing in this class parses or checks it.
   */
  var expirationDate: String = DEFAULT_EXPIRATION_DATE
    private set
  var sellingStatus: InviteStatus = DEFAULT_SELLING_STATUS
    private set
  var purchaseStatus: InviteStatus = DEFAULT_PURCHASE_STATUS
    private set
  /**
   * Fields the decoder did not recognise, kept so that protoMarshalImpl writes them back out and
   * protoSizeImpl counts them.
   */
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

/**
 * Passing null returns this instance unchanged; protoMergeImpl decides how the fields combine.
 */
override fun plus(other: InvitationProgress?): InvitationProgress = protoMergeImpl(this, other)

  /**
   * Starts from a builder preloaded with every current value, so the block only sets what changes
   * and the original instance stays as it was.
   */
  fun copy(block: Builder.() -> Unit): InvitationProgress = newBuilder().apply(block).build()

  fun encode(): ByteArray = protoMarshal()

  /**
   * Compares unknownFields too, so two messages with equal known fields but different retained
   * unknown fields are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other !is InvitationProgress) return false
    return (inviteStatus == other.inviteStatus &&
        inviteeDisplayName == other.inviteeDisplayName &&
        inviteeEmail == other.inviteeEmail &&
        expirationDate == other.expirationDate &&
        sellingStatus == other.sellingStatus &&
        purchaseStatus == other.purchaseStatus &&
        unknownFields == other.unknownFields
        )
  }

  override val protoSize: Int get() = protoSizeImpl(this)

  /**
   * Combines the same seven properties that equals checks in a multiply-by-31 chain, so equal
   * messages always get equal hashes.
   */
  override fun hashCode(): Int {
    var result = inviteStatus.hashCode()
    result = 31 * result + inviteeDisplayName.hashCode()
    result = 31 * result + inviteeEmail.hashCode()
    result = 31 * result + expirationDate.hashCode()
    result = 31 * result + sellingStatus.hashCode()
    result = 31 * result + purchaseStatus.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  fun newBuilder(): Builder = Builder().inviteStatus(inviteStatus).inviteeDisplayName(inviteeDisplayName).inviteeEmail(inviteeEmail).expirationDate(expirationDate).sellingStatus(sellingStatus).purchaseStatus(purchaseStatus).unknownFields(unknownFields)

  override fun protoMarshal(): ByteArray = super.protoMarshal()

  /**
   * Each tag is the field number shifted left three bits, ORed with the wire type. For example, 8
   * is field 1 as a varint (1<<3|0) and 18 is field 2 as length-delimited (2<<3|2). An all-default
   * message with no unknown fields encodes to zero bytes.
   */
  fun protoMarshalImpl(receiver: InvitationProgress, protoMarshal: Marshaller) {
    if (receiver.inviteStatus != DEFAULT_INVITE_STATUS) {
      protoMarshal.writeTag(8).writeEnum(receiver.inviteStatus)
    }
    if (receiver.inviteeDisplayName != DEFAULT_INVITEE_DISPLAY_NAME) {
      protoMarshal.writeTag(18).writeString(receiver.inviteeDisplayName)
    }
    if (receiver.inviteeEmail != DEFAULT_INVITEE_EMAIL) {
      protoMarshal.writeTag(26).writeString(receiver.inviteeEmail)
    }
    if (receiver.expirationDate != DEFAULT_EXPIRATION_DATE) {
      protoMarshal.writeTag(34).writeString(receiver.expirationDate)
    }
    if (receiver.sellingStatus != DEFAULT_SELLING_STATUS) {
      protoMarshal.writeTag(40).writeEnum(receiver.sellingStatus)
    }
    if (receiver.purchaseStatus != DEFAULT_PURCHASE_STATUS) {
      protoMarshal.writeTag(48).writeEnum(receiver.purchaseStatus)
    }
    // Unknown fields are always written after the known ones, whatever their position in the
    // decoded input.
    if (!receiver.unknownFields.isEmpty()) {
      protoMarshal.writeUnknownFields(receiver.unknownFields)
    }
  }

  override fun protoMarshal(marshaller: Marshaller) {
    protoMarshalImpl(this, marshaller)
  }

  /**
   * The result keeps other's known fields, and receiver adds only its unknown fields. Where both
   * maps share a key, Map.plus keeps other's entry. For example, merging a receiver with
   * inviteStatus SENT and an other with inviteStatus UNKNOWN gives UNKNOWN.
   */
  fun protoMergeImpl(receiver: InvitationProgress, other: InvitationProgress?): InvitationProgress {
    if (other == null) {
      return receiver
    }
    return other.copy {
      this.unknownFields = receiver.unknownFields + other.unknownFields
    }
  }

  /**
   * Follows protoMarshalImpl field for field, with the same default checks in the same order.
   * tagSize takes the field number 1 to 6, not the full tag the marshaller writes. A field added
   * to one method must also be added to the other, or protoSize will not match the encoded length.
   */
  fun protoSizeImpl(receiver: InvitationProgress): Int {
    var protoSize = 0
    if (receiver.inviteStatus != DEFAULT_INVITE_STATUS) {
      protoSize += Sizer.tagSize(1)
      protoSize += Sizer.enumSize(receiver.inviteStatus)
    }
    if (receiver.inviteeDisplayName != DEFAULT_INVITEE_DISPLAY_NAME) {
      protoSize += Sizer.tagSize(2)
      protoSize += Sizer.stringSize(receiver.inviteeDisplayName)
    }
    if (receiver.inviteeEmail != DEFAULT_INVITEE_EMAIL) {
      protoSize += Sizer.tagSize(3)
      protoSize += Sizer.stringSize(receiver.inviteeEmail)
    }
    if (receiver.expirationDate != DEFAULT_EXPIRATION_DATE) {
      protoSize += Sizer.tagSize(4)
      protoSize += Sizer.stringSize(receiver.expirationDate)
    }
    if (receiver.sellingStatus != DEFAULT_SELLING_STATUS) {
      protoSize += Sizer.tagSize(5)
      protoSize += Sizer.enumSize(receiver.sellingStatus)
    }
    if (receiver.purchaseStatus != DEFAULT_PURCHASE_STATUS) {
      protoSize += Sizer.tagSize(6)
      protoSize += Sizer.enumSize(receiver.purchaseStatus)
    }
    // Each unknown field reports its own size, and the map key adds nothing.
    for ((_, value) in receiver.unknownFields) {
      protoSize += value.size()
    }
    return protoSize
  }

  /**
   * Holds values until build copies them into a fresh instance, so later changes to the builder do
   * not alter messages already built.
   */
  class Builder {
    var inviteStatus: InviteStatus = DEFAULT_INVITE_STATUS

    /**
     * A null argument stores the default, so null from a Java caller gives the same result as
     * leaving the field unset.
     */
    fun inviteStatus(inviteStatus: InviteStatus?): Builder {
      this.inviteStatus = inviteStatus ?: DEFAULT_INVITE_STATUS
      return this
    }

    var inviteeDisplayName: String = DEFAULT_INVITEE_DISPLAY_NAME

    fun inviteeDisplayName(inviteeDisplayName: String?): Builder {
      this.inviteeDisplayName = inviteeDisplayName ?: DEFAULT_INVITEE_DISPLAY_NAME
      return this
    }

    var inviteeEmail: String = DEFAULT_INVITEE_EMAIL

    fun inviteeEmail(inviteeEmail: String?): Builder {
      this.inviteeEmail = inviteeEmail ?: DEFAULT_INVITEE_EMAIL
      return this
    }

    var expirationDate: String = DEFAULT_EXPIRATION_DATE

    fun expirationDate(expirationDate: String?): Builder {
      this.expirationDate = expirationDate ?: DEFAULT_EXPIRATION_DATE
      return this
    }

    var sellingStatus: InviteStatus = DEFAULT_SELLING_STATUS

    fun sellingStatus(sellingStatus: InviteStatus?): Builder {
      this.sellingStatus = sellingStatus ?: DEFAULT_SELLING_STATUS
      return this
    }

    var purchaseStatus: InviteStatus = DEFAULT_PURCHASE_STATUS

    fun purchaseStatus(purchaseStatus: InviteStatus?): Builder {
      this.purchaseStatus = purchaseStatus ?: DEFAULT_PURCHASE_STATUS
      return this
    }

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    /**
     * Unlike the other setters, this one takes a non-null map and stores it as given.
     */
    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
      this.unknownFields = unknownFields
      return this
    }

    fun build(): InvitationProgress {
      // Builder can set the private setters because it is nested inside InvitationProgress.
      val receiver = InvitationProgress()
      receiver.inviteStatus = this.inviteStatus
      receiver.inviteeDisplayName = this.inviteeDisplayName
      receiver.inviteeEmail = this.inviteeEmail
      receiver.expirationDate = this.expirationDate
      receiver.sellingStatus = this.sellingStatus
      receiver.purchaseStatus = this.purchaseStatus
      receiver.unknownFields = this.unknownFields
      return receiver
    }
  }

  /**
   * Ignores this instance's state and delegates to the companion decoder.
   */
  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): InvitationProgress = Companion.protoUnmarshal(protoUnmarshal)

  override fun protoUnmarshal(arr: ByteArray): InvitationProgress = super.protoUnmarshal(arr)

  override fun protoUnmarshal(inputStream: InputStream): InvitationProgress = super.protoUnmarshal(inputStream)

  /**
   * These defaults decide which values encoding leaves out; all three enum defaults resolve to
   * UNKNOWN through fromValue(0).
   */
  companion object : Message.Companion<InvitationProgress> {
    @JvmField
    val DEFAULT_INVITE_STATUS: InviteStatus = InviteStatus.fromValue(0)
    @JvmField
    var DEFAULT_INVITEE_DISPLAY_NAME: String = ""
    @JvmField
    var DEFAULT_INVITEE_EMAIL: String = ""
    @JvmField
    var DEFAULT_EXPIRATION_DATE: String = ""
    @JvmField
    val DEFAULT_SELLING_STATUS: InviteStatus = InviteStatus.fromValue(0)
    @JvmField
    val DEFAULT_PURCHASE_STATUS: InviteStatus = InviteStatus.fromValue(0)

    // Reads tags until readTag returns 0, which is treated as end of input, then builds the
    // message in one step.
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): InvitationProgress {
      // Locals start at default values, so any field absent from the input keeps its default.
      var inviteStatus: InviteStatus = InviteStatus.fromValue(0)
      var inviteeDisplayName: String = ""
      var inviteeEmail: String = ""
      var expirationDate: String = ""
      var sellingStatus: InviteStatus = InviteStatus.fromValue(0)
      var purchaseStatus: InviteStatus = InviteStatus.fromValue(0)

      while (true) {
        val tag = protoUnmarshal.readTag()
        // If a tag repeats, the later value overwrites the earlier one.
        when (tag) {
          // The unmarshaller gathers unknown fields itself in the else branch, and they are
          // fetched once here.
          0 -> return Builder().inviteStatus(inviteStatus).inviteeDisplayName(inviteeDisplayName).inviteeEmail(inviteeEmail).expirationDate(expirationDate).sellingStatus(sellingStatus).purchaseStatus(purchaseStatus).unknownFields(protoUnmarshal.unknownFields()).build()
          // readEnum takes the enum companion, so out-of-range numbers pass through fromValue and
          // become UNKNOWN.
          8 -> inviteStatus = protoUnmarshal.readEnum(InviteStatus)
          18 -> inviteeDisplayName = protoUnmarshal.readString()
          26 -> inviteeEmail = protoUnmarshal.readString()
          34 -> expirationDate = protoUnmarshal.readString()
          40 -> sellingStatus = protoUnmarshal.readEnum(InviteStatus)
          48 -> purchaseStatus = protoUnmarshal.readEnum(InviteStatus)
          else -> protoUnmarshal.unknownField()
        }
      }
    }

    // Java-callable entry point that delegates to the companion's byte-array protoUnmarshal.
    @JvmStatic
    fun decode(arr: ByteArray): InvitationProgress = protoUnmarshal(arr)

    // Runs the block on a builder seeded from an all-default instance. For example, with {
    // inviteeEmail = "x" } gives a message whose only non-default field is the email.
    fun with(block: Builder.() -> Unit): InvitationProgress = InvitationProgress().copy(block)
  }
}
