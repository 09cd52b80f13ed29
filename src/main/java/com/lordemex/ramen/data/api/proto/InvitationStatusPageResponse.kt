/*
 * Models a protobuf message with two point totals and three lists of InvitationProgress entries,
 * and handles its reading, writing, sizing, merging and copying. Decoding runs through the
 * companion's protoUnmarshal, which reads tags until 0 and then passes the gathered values to
 * Builder. Encoding goes through protoMarshalImpl, and protoSizeImpl must skip exactly the same
 * fields it skips. The setters are private, so every new instance comes from Builder.build, and
 * copy and plus both start from newBuilder, which leaves the receiver unchanged. Fields that are
 * not recognised are kept and written back out on encode.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class InvitationStatusPageResponse : Message<InvitationStatusPageResponse>, Serializable {

  /**
   * Wire field 2 (tag 16). It is left out of the encoding while it equals 0.
   */
  var totalEarnedPoints: Int = 0
    private set

  /**
   * Wire field 1 (tag 8), even though it is declared after totalEarnedPoints. Like the other
   * scalar, it is skipped on encode when it is 0.
   */
  var totalPendingPoints: Int = 0
    private set

  /**
   * Wire field 3 (tag 26). Each element is written as its own length-delimited entry.
   */
  var pendingInvitations: List<InvitationProgress> = emptyList()
    private set

  /**
   * Wire field 4 (tag 34).
   */
  var completedInvitations: List<InvitationProgress> = emptyList()
    private set

  /**
   * Wire field 5 (tag 42).
   */
  var invitations: List<InvitationProgress> = emptyList()
    private set

  companion object : Message.Companion<InvitationStatusPageResponse> {

    /**
     * protoMarshalImpl and protoSizeImpl compare against these defaults, and the Builder setters
     * fall back to them when given null.
     */
    const val DEFAULT_TOTAL_EARNED_POINTS: Int = 0

    const val DEFAULT_TOTAL_PENDING_POINTS: Int = 0

    @JvmField
    val DEFAULT_PENDING_INVITATIONS: List<InvitationProgress> = emptyList()

    @JvmField
    val DEFAULT_COMPLETED_INVITATIONS: List<InvitationProgress> = emptyList()

    @JvmField
    val DEFAULT_INVITATIONS: List<InvitationProgress> = emptyList()

    /**
     * Delegates to the ByteArray overload of protoUnmarshal inherited from Message.Companion,
     * which ends in the Unmarshaller overload below.
     */
    @JvmStatic
    fun decode(arr: ByteArray): InvitationStatusPageResponse =
        protoUnmarshal(arr)

    /**
     * Gathers the fields into locals and builds the instance only once the input is exhausted. A
     * scalar field that appears more than once keeps its last value.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): InvitationStatusPageResponse {
      var totalEarnedPoints: Int = 0
      var totalPendingPoints: Int = 0
      var pendingInvitations: List<InvitationProgress> = emptyList()
      var completedInvitations: List<InvitationProgress> = emptyList()
      var invitations: List<InvitationProgress> = emptyList()
      while (true) {
        // Each tag is fieldNumber shl 3 or wireType. For example, 8 = 1 shl 3 or 0 is a varint for
        // field 1, and 26 = 3 shl 3 or 2 is a length-delimited field 3.
        when (protoUnmarshal.readTag()) {
          // A tag of 0 marks the end of input. Only at this point are the collected values and
          // unknown fields packed into an object.
          0 -> return Builder()
              .totalPendingPoints(totalPendingPoints)
              .totalEarnedPoints(totalEarnedPoints)
              .pendingInvitations(pendingInvitations)
              .completedInvitations(completedInvitations)
              .invitations(invitations)
              .unknownFields(protoUnmarshal.unknownFields())
              .build()
          8 -> totalPendingPoints = protoUnmarshal.readInt32()
          16 -> totalEarnedPoints = protoUnmarshal.readInt32()
          // The list gathered so far is passed back in each time, so repeated occurrences of tag
          // 26 feed one list rather than replacing it.
          26 -> pendingInvitations = protoUnmarshal.readRepeatedMessage(pendingInvitations,
              InvitationProgress.Companion, true)
          34 -> completedInvitations = protoUnmarshal.readRepeatedMessage(completedInvitations,
              InvitationProgress.Companion, true)
          42 -> invitations = protoUnmarshal.readRepeatedMessage(invitations,
              InvitationProgress.Companion, true)
          else -> protoUnmarshal.unknownField()
        }
      }
    }

    /**
     * Starts from a default instance, so any field the block does not set stays at its default.
     */
    fun with(block: Builder.() -> Unit): InvitationStatusPageResponse =
        InvitationStatusPageResponse().copy(block = block)
  }

  override fun protoMarshal(marshaller: Marshaller) {
    this.protoMarshalImpl(marshaller)
  }

  override val protoSize: Int
    get() = this.protoSizeImpl()

  /**
   * A null argument returns this unchanged.
   */
  override operator fun plus(response: InvitationStatusPageResponse?):
      InvitationStatusPageResponse = this.protoMergeImpl(response)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): InvitationStatusPageResponse =
      Companion.protoUnmarshal(protoUnmarshal)

  /**
   * The block changes a fresh Builder, and build creates a new object, so this instance is not
   * modified.
   */
  fun copy(block: Builder.() -> Unit): InvitationStatusPageResponse {
    val builder = this.newBuilder()
    builder.block()
    return builder.build()
  }

  fun encode(): ByteArray = this.protoMarshal()

  /**
   * Writes fields in field-number order, 1 through 5. Each list element gets its own tag followed
   * by the message. Unknown fields are appended last.
   */
  fun InvitationStatusPageResponse.protoMarshalImpl(protoMarshal: Marshaller) {
    if (totalPendingPoints != DEFAULT_TOTAL_PENDING_POINTS) {
      protoMarshal.writeTag(8).writeInt32(totalPendingPoints)
    }
    if (totalEarnedPoints != DEFAULT_TOTAL_EARNED_POINTS) {
      protoMarshal.writeTag(16).writeInt32(totalEarnedPoints)
    }
    if (pendingInvitations.isNotEmpty()) {
      pendingInvitations.forEach { protoMarshal.writeTag(26).writeMessage(it) }
    }
    if (completedInvitations.isNotEmpty()) {
      completedInvitations.forEach { protoMarshal.writeTag(34).writeMessage(it) }
    }
    if (invitations.isNotEmpty()) {
      invitations.forEach { protoMarshal.writeTag(42).writeMessage(it) }
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  /**
   * For unknownFields, Map plus keeps the other message's entry when both have the same key. The
   * totals always come from other, even when they are 0 there.
   */
  fun InvitationStatusPageResponse.protoMergeImpl(other: InvitationStatusPageResponse?):
      InvitationStatusPageResponse {
    // Repeated fields and unknown fields are concatenated; scalars are taken from the other message
    return other?.copy {
      pendingInvitations = this@protoMergeImpl.pendingInvitations + other.pendingInvitations
      completedInvitations = this@protoMergeImpl.completedInvitations + other.completedInvitations
      invitations = this@protoMergeImpl.invitations + other.invitations
      unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this
  }

  /**
   * Must match protoMarshalImpl field for field. For example, totalPendingPoints = 5 gives a
   * one-byte tag for field 1 plus a one-byte varint, which is 2 bytes. By the protobuf varint
   * rule, a negative int32 takes 10 bytes.
   */
  fun InvitationStatusPageResponse.protoSizeImpl(): Int {
    var protoSize = 0
    if (totalPendingPoints != DEFAULT_TOTAL_PENDING_POINTS) {
      protoSize += Sizer.tagSize(1) + Sizer.int32Size(totalPendingPoints)
    }
    if (totalEarnedPoints != DEFAULT_TOTAL_EARNED_POINTS) {
      protoSize += Sizer.tagSize(2) + Sizer.int32Size(totalEarnedPoints)
    }
    if (pendingInvitations.isNotEmpty()) {
      // One tag per element plus each element's message size. For example, two elements of sizes 4
      // and 6 give 1*2 + 4 + 6 = 12, assuming messageSize includes the length prefix.
      protoSize += Sizer.tagSize(3) * pendingInvitations.size +
          pendingInvitations.sumBy { Sizer.messageSize(it) }
    }
    if (completedInvitations.isNotEmpty()) {
      protoSize += Sizer.tagSize(4) * completedInvitations.size +
          completedInvitations.sumBy { Sizer.messageSize(it) }
    }
    if (invitations.isNotEmpty()) {
      protoSize += Sizer.tagSize(5) * invitations.size +
          invitations.sumBy { Sizer.messageSize(it) }
    }
    // Only the stored size of each unknown field is added here; no separate tag size is added for
    // it.
    protoSize += unknownFields.entries.sumBy { it.value.size() }
    return protoSize
  }

  /**
   * Compares all six fields, and lists are compared element by element.
   */
  override fun equals(other: Any?): Boolean {
    if (other !is InvitationStatusPageResponse) return false
    return totalPendingPoints == other.totalPendingPoints &&
        totalEarnedPoints == other.totalEarnedPoints &&
        pendingInvitations == other.pendingInvitations &&
        completedInvitations == other.completedInvitations &&
        invitations == other.invitations &&
        unknownFields == other.unknownFields
  }

  /**
   * Combines the same fields used by equals, with multiplier 31, so equal objects hash the same.
   */
  override fun hashCode(): Int {
    var result = totalPendingPoints
    result = 31 * result + totalEarnedPoints
    result = 31 * result + pendingInvitations.hashCode()
    result = 31 * result + completedInvitations.hashCode()
    result = 31 * result + invitations.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  /**
   * The builder gets the same list and map references, not copies. A build without changes
   * therefore shares them with this instance.
   */
  fun newBuilder(): Builder {
    val builder = Builder()
    builder.totalEarnedPoints = this.totalEarnedPoints
    builder.totalPendingPoints = this.totalPendingPoints
    builder.pendingInvitations = this.pendingInvitations
    builder.completedInvitations = this.completedInvitations
    builder.invitations = this.invitations
    builder.unknownFields = this.unknownFields
    return builder
  }

  /**
   * Declared after the other members but set the same way, through Builder.build. It is also part
   * of equals, hashCode and encoding.
   */
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  /**
   * Holds mutable copies of the six values. It can be changed directly through its properties or
   * through the chained setters below.
   */
  class Builder() {

    var totalEarnedPoints: Int = 0

    var totalPendingPoints: Int = 0

    var pendingInvitations: List<InvitationProgress> = emptyList()

    var completedInvitations: List<InvitationProgress> = emptyList()

    var invitations: List<InvitationProgress> = emptyList()

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    /**
     * Each call creates a new instance, so a single builder can produce several objects.
     */
    fun build(): InvitationStatusPageResponse {
      val obj: InvitationStatusPageResponse = InvitationStatusPageResponse()
      obj.totalEarnedPoints = this.totalEarnedPoints
      obj.totalPendingPoints = this.totalPendingPoints
      obj.pendingInvitations = this.pendingInvitations
      obj.completedInvitations = this.completedInvitations
      obj.invitations = this.invitations
      obj.unknownFields = this.unknownFields
      return obj
    }

    /**
     * Null resets the field to its default; otherwise the given value is used.
     */
    fun totalEarnedPoints(totalEarnedPoints: Int?): Builder {
      this.totalEarnedPoints = totalEarnedPoints ?: com.lordemex.ramen.data.api.proto.InvitationStatusPageResponse.DEFAULT_TOTAL_EARNED_POINTS
      return this
    }

    fun totalPendingPoints(totalPendingPoints: Int?): Builder {
      this.totalPendingPoints = totalPendingPoints ?: com.lordemex.ramen.data.api.proto.InvitationStatusPageResponse.DEFAULT_TOTAL_PENDING_POINTS
      return this
    }

    fun pendingInvitations(pendingInvitations: List<InvitationProgress>?): Builder {
      this.pendingInvitations = pendingInvitations ?: com.lordemex.ramen.data.api.proto.InvitationStatusPageResponse.DEFAULT_PENDING_INVITATIONS
      return this
    }

    fun completedInvitations(completedInvitations: List<InvitationProgress>?): Builder {
      this.completedInvitations = completedInvitations ?: com.lordemex.ramen.data.api.proto.InvitationStatusPageResponse.DEFAULT_COMPLETED_INVITATIONS
      return this
    }

    fun invitations(invitations: List<InvitationProgress>?): Builder {
      this.invitations = invitations ?: com.lordemex.ramen.data.api.proto.InvitationStatusPageResponse.DEFAULT_INVITATIONS
      return this
    }

    /**
     * Unlike the other setters, this one takes a non-null map and has no default to fall back to.
     */
    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
      this.unknownFields = unknownFields
      return this
    }
  }
}
