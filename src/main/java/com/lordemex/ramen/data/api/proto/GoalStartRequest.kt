/*
 * Holds a goal type's ID and name and converts them to and from protobuf wire bytes using the
 * jp.co.panpanini Marshaller, Unmarshaller and Sizer. Outside code can only read the fields. New
 * values come from Builder.build, reached through with, copy, newBuilder or the decoder. Encoding
 * skips any field still at its default, and the decoder fills absent fields with the same
 * defaults, so a round trip gives back an equal message. protoSizeImpl and protoMarshalImpl must
 * test the same fields and defaults, or the computed size will not match the bytes written.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * A message containing the request to start the Goal.
 *
 * @property targetAmount The target amount of the Goal
 * @property description The description of the Goal
 * @property goalTypeId The ID of the chosen Goal type
 */
class GoalStartRequest : Message<GoalStartRequest>, Serializable {
  /**
   * The private setters can be reached only from the nested Builder, so a built message never
   * changes.
   */
  var targetAmount: Long = DEFAULT_TARGET_AMOUNT
    private set
  var description: String = ""
    private set
  var goalTypeId: Int = DEFAULT_GOAL_TYPE_ID
    private set
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  companion object : Message.Companion<GoalStartRequest> {
    const val DEFAULT_TARGET_AMOUNT = 0L
    @JvmField
    var DEFAULT_DESCRIPTION = ""
    const val DEFAULT_GOAL_TYPE_ID = 0

    /**
     * Starts from an all-default instance, so only the fields set inside block differ from their
     * defaults.
     */
    fun with(block: Builder.() -> Unit) = GoalStartRequest().copy(block)

    @JvmStatic
    fun decode(arr: ByteArray): GoalStartRequest = protoUnmarshal(arr)

    /**
     * Keeps the last value read for each field and builds the message when readTag returns 0. A
     * tag is the field number shifted left three bits plus the wire type: 8 is field 1 as a
     * varint, 18 is field 2 length-delimited and 24 is field 3 as a varint. Other tags go to
     * unknownField and are kept for re-encoding.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GoalStartRequest {
      var targetAmount: Long = DEFAULT_TARGET_AMOUNT
      var description: String = ""
      var goalTypeId: Int = DEFAULT_GOAL_TYPE_ID

      while (true) {
        when (protoUnmarshal.readTag()) {
          0 -> return Builder()
              .targetAmount(targetAmount)
              .description(description)
              .goalTypeId(goalTypeId)
              .unknownFields(protoUnmarshal.unknownFields())
              .build()
          8 -> targetAmount = protoUnmarshal.readInt64()
          18 -> description = protoUnmarshal.readString()
          24 -> goalTypeId = protoUnmarshal.readInt32()
          else -> protoUnmarshal.unknownField()
        }
      }

    }
  }

  override val protoSize: Int get() = protoSizeImpl(this)

  fun protoSizeImpl(message: GoalStartRequest): Int {
    var protoSize = 0
    // A field at its default adds nothing. For example, a targetAmount of 300 adds one tag byte
    // plus a two-byte varint, which is 3 bytes.
    if (message.targetAmount != DEFAULT_TARGET_AMOUNT) {
      protoSize += Sizer.tagSize(1) + Sizer.int64Size(message.targetAmount)
    }

    if (message.description != DEFAULT_DESCRIPTION) {
      protoSize += Sizer.tagSize(2) + Sizer.stringSize(message.description)
    }

    if (message.goalTypeId != DEFAULT_GOAL_TYPE_ID) {
      protoSize += Sizer.tagSize(3) + Sizer.int32Size(message.goalTypeId)
    }

    protoSize += message.unknownFields.entries.sumBy { it.value.size() }
    return protoSize
  }

  fun newBuilder(): Builder = Builder()
      .targetAmount(targetAmount)
      .description(description)
      .goalTypeId(goalTypeId)
      .unknownFields(unknownFields)

  fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

  override operator fun plus(message: GoalStartRequest?): GoalStartRequest = protoMergeImpl(this, message)

  /**
   * Known fields come entirely from other, even where other holds defaults. Unknown fields are
   * combined, and on a shared key the entry from other wins. A null other returns message
   * unchanged.
   */
  fun protoMergeImpl(message: GoalStartRequest, other: GoalStartRequest?): GoalStartRequest =
      other?.copy {
        unknownFields = message.unknownFields + other.unknownFields
      } ?: message

  fun encode(): ByteArray = protoMarshal()

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)

  /**
   * Writes fields in field-number order, with the same tags the decoder matches, and writes
   * unknown fields last.
   */
  fun protoMarshalImpl(message: GoalStartRequest, protoMarshal: Marshaller) {
    if (message.targetAmount != DEFAULT_TARGET_AMOUNT) {
      protoMarshal.writeTag(8).writeInt64(message.targetAmount)
    }

    if (message.description != DEFAULT_DESCRIPTION) {
      protoMarshal.writeTag(18).writeString(message.description)
    }

    if (message.goalTypeId != DEFAULT_GOAL_TYPE_ID) {
      protoMarshal.writeTag(24).writeInt32(message.goalTypeId)
    }

    if (message.unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(message.unknownFields)
    }
  }

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GoalStartRequest =
      Companion.protoUnmarshal(protoUnmarshal)

  /**
   * Unknown fields take part in equality, so preserved extra data alone can make two messages
   * differ.
   */
  override fun equals(other: Any?): Boolean =
      other is GoalStartRequest &&
          targetAmount == other.targetAmount &&
          description == other.description &&
          goalTypeId == other.goalTypeId &&
          unknownFields == other.unknownFields

  override fun hashCode(): Int =
      ((targetAmount.hashCode() * 31 + description.hashCode()) * 31 + goalTypeId.hashCode()) * 31 +
          unknownFields.hashCode()

  class Builder {
    var targetAmount: Long = DEFAULT_TARGET_AMOUNT
    var description: String = DEFAULT_DESCRIPTION
    var goalTypeId: Int = DEFAULT_GOAL_TYPE_ID
    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun build(): GoalStartRequest {
      val request = GoalStartRequest()
      request.targetAmount = targetAmount
      request.description = description
      request.goalTypeId = goalTypeId
      request.unknownFields = unknownFields
      return request
    }

    // Each setter turns null into the field's default and returns the builder for chaining.
    fun targetAmount(targetAmount: Long?) = apply {
      this.targetAmount = targetAmount ?: DEFAULT_TARGET_AMOUNT
    }

    fun description(description: String?) = apply {
      this.description = description ?: DEFAULT_DESCRIPTION
    }

    fun goalTypeId(goalTypeId: Int?) = apply {
      this.goalTypeId = goalTypeId ?: DEFAULT_GOAL_TYPE_ID
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
      this.unknownFields = unknownFields
    }
  }
}
