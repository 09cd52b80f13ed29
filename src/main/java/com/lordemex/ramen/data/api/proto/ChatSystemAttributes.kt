/*
 * Holds a protocol buffer message with three fields (a target enum, an action type enum and an
 * action name string) plus any unrecognized fields, which are kept for re-encoding. Values can be
 * set only through Builder, which is reached by newBuilder, copy or the companion's with. Encoding
 * skips any field equal to its default, and sizing counts the same fields under the same checks,
 * so the two must change together. Decoding reads tags until tag 0, takes unknown fields from the
 * Unmarshaller and builds the message through Builder.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ChatSystemAttributes : Message<ChatSystemAttributes>, Serializable {
  /**
   * Field 1; fromValue(0) yields UNKNOWN, the same value as DEFAULT_TARGET.
   */
  var target: Target = Target.fromValue(0)
    private set
  var actionType: ActionType = ActionType.fromValue(0)
    private set
  var actionName: String = ""
    private set
  /**
   * Entries for tags that decoding did not recognize, written back by protoMarshalImpl.
   */
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  override val protoSize: Int
    get() = protoSizeImpl()

  /**
   * Passes every field, unknown ones included, so building the result unchanged gives a message
   * equal to this one.
   */
  fun newBuilder(): Builder = Builder().target(target).actionType(actionType)
      .actionName(actionName).unknownFields(unknownFields)

  fun copy(block: Builder.() -> Unit): ChatSystemAttributes = newBuilder().apply(block).build()

  override operator fun plus(other: ChatSystemAttributes?): ChatSystemAttributes = protoMergeImpl(other)

  fun encode(): ByteArray = protoMarshal()

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ChatSystemAttributes =
      Companion.protoUnmarshal(protoUnmarshal)

  override fun equals(other: Any?): Boolean = other is ChatSystemAttributes &&
      this.target == other.target && this.actionType == other.actionType &&
      this.actionName == other.actionName && this.unknownFields == other.unknownFields

  /**
   * Uses the same four fields as equals, so equal messages hash alike.
   */
  override fun hashCode(): Int {
    var result = target.hashCode()
    result = result * 31 + actionType.hashCode()
    result = result * 31 + actionName.hashCode()
    result = result * 31 + unknownFields.hashCode()
    return result
  }

  /**
   * Each tag is the field number shifted left by three plus the wire type: 8 and 16 are varint
   * fields 1 and 2, and 26 is length-delimited field 3. A field equal to its default writes
   * nothing, so an all-default message with no unknown fields encodes to zero bytes.
   */
  fun ChatSystemAttributes.protoMarshalImpl(protoMarshal: Marshaller) {
    if (target != DEFAULT_TARGET) {
      protoMarshal.writeTag(8).writeEnum(target)
    }
    if (actionType != DEFAULT_ACTION_TYPE) {
      protoMarshal.writeTag(16).writeEnum(actionType)
    }
    if (actionName != DEFAULT_ACTION_NAME) {
      protoMarshal.writeTag(26).writeString(actionName)
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  // Takes the other message's fields and combines both sets of unknown fields
  fun ChatSystemAttributes.protoMergeImpl(other: ChatSystemAttributes?): ChatSystemAttributes = other?.copy {
    // Map plus lets the right side win, so on a shared key the unknown field from other replaces
    // this one; a null other returns this unchanged.
    unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
  } ?: this

  fun ChatSystemAttributes.protoSizeImpl(): Int {
    var protoSize = 0
    if (target != DEFAULT_TARGET) {
      // tagSize takes the field number 1, not the wire tag 8 that the marshaller writes.
      protoSize += Sizer.tagSize(1) + Sizer.enumSize(target)
    }
    if (actionType != DEFAULT_ACTION_TYPE) {
      protoSize += Sizer.tagSize(2) + Sizer.enumSize(actionType)
    }
    if (actionName != DEFAULT_ACTION_NAME) {
      protoSize += Sizer.tagSize(3) + Sizer.stringSize(actionName)
    }
    // Each unknown field reports its own size.
    protoSize += unknownFields.entries.sumBy { it.value.size() }
    return protoSize
  }

  enum class Target(
    override val value: Int
  ) : Message.Enum {
    UNKNOWN(0),

    ALL(1),

    HOST(2),

    GUEST(3);

    override fun toString(): String = name

    companion object : Message.Enum.Companion<Target> {
      @JvmStatic
      override fun fromValue(value: Int): Target = when (value) {
        1 -> ALL
        2 -> HOST
        3 -> GUEST
        else -> UNKNOWN
      }

      @JvmStatic
      fun fromName(name: String): Target = when (name) {
        "ALL" -> ALL
        "HOST" -> HOST
        "GUEST" -> GUEST
        "UNKNOWN" -> UNKNOWN
        else -> UNKNOWN
      }
    }
  }

  enum class ActionType(
    override val value: Int
  ) : Message.Enum {
    ACTION_NONE(0),

    ACTION_PAYMENT_VERIFICATION(1);

    override fun toString(): String = name

    companion object : Message.Enum.Companion<ActionType> {
      @JvmStatic
      override fun fromValue(value: Int): ActionType = when (value) {
        1 -> ACTION_PAYMENT_VERIFICATION
        else -> ACTION_NONE
      }

      @JvmStatic
      fun fromName(name: String): ActionType = when (name) {
        "ACTION_PAYMENT_VERIFICATION" -> ACTION_PAYMENT_VERIFICATION
        "ACTION_NONE" -> ACTION_NONE
        else -> ACTION_NONE
      }
    }
  }

  class Builder {

    var target: Target = DEFAULT_TARGET

    var actionType: ActionType = DEFAULT_ACTION_TYPE

    var actionName: String = DEFAULT_ACTION_NAME

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    /**
     * A null argument resets the field to its default rather than being stored.
     */
    fun target(target: Target?): Builder = apply {
      this.target = target ?: DEFAULT_TARGET
    }

    fun actionType(actionType: ActionType?): Builder = apply {
      this.actionType = actionType ?: DEFAULT_ACTION_TYPE
    }

    fun actionName(actionName: String?): Builder = apply {
      this.actionName = actionName ?: DEFAULT_ACTION_NAME
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
      this.unknownFields = unknownFields
    }

    /**
     * build can reach the private setters because Builder is nested in the class.
     */
    fun build(): ChatSystemAttributes = ChatSystemAttributes().also {
      it.target = target
      it.actionType = actionType
      it.actionName = actionName
      it.unknownFields = unknownFields
    }
  }

  companion object : Message.Companion<ChatSystemAttributes> {
    @JvmField
    val DEFAULT_TARGET: Target = Target.fromValue(0)

    @JvmField
    val DEFAULT_ACTION_TYPE: ActionType = ActionType.fromValue(0)

    @JvmField
    var DEFAULT_ACTION_NAME: String = ""

    /**
     * Starts from an all-default message and applies block to its builder.
     */
    fun with(block: Builder.() -> Unit): ChatSystemAttributes = ChatSystemAttributes().copy(block)

    @JvmStatic
    fun decode(arr: ByteArray): ChatSystemAttributes = protoUnmarshal(arr)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ChatSystemAttributes {
      var target: Target = Target.fromValue(0)
      var actionType: ActionType = ActionType.fromValue(0)
      var actionName: String = ""
      // Tag 0 marks the end of input; 8, 16 and 26 are fields 1 to 3
      while (true) {
        // A repeated known tag overwrites the earlier value, so the last occurrence wins.
        when (protoUnmarshal.readTag()) {
          0 -> break
          8 -> target = protoUnmarshal.readEnum(Target)
          16 -> actionType = protoUnmarshal.readEnum(ActionType)
          26 -> actionName = protoUnmarshal.readString()
          else -> protoUnmarshal.unknownField()
        }
      }
      // unknownFields() is read only after the loop has consumed every tag.
      return Builder().target(target).actionType(actionType).actionName(actionName)
          .unknownFields(protoUnmarshal.unknownFields()).build()
    }
  }
}
