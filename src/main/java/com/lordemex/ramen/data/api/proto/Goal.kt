/*
 * Goal is a protobuf message with seven scalar fields that is sized, written and read through the
 * jp.co.panpanini runtime. Callers create instances through Builder, whose build() fills the
 * private setters, and copy and newBuilder carry every field back into a Builder. Fields equal to
 * their defaults are skipped both in protoSizeImpl and in protoMarshalImpl, so the two must test
 * the same conditions or the computed size will not match the bytes written. Decoding in the
 * companion reads tags until 0 and keeps fields it does not recognize, so they can be written out
 * again on encode.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class Goal : Message<Goal>, Serializable {
  /**
   * Id of this Goal
   */
  var id: Int = DEFAULT_ID
    private set
  /**
   * Type Id of this Goal
   */
  var typeId: Int = DEFAULT_TYPE_ID
    private set
  /**
   * Description of this Goal
   */
  var description: String = DEFAULT_DESCRIPTION
    private set
  /**
   * Target amount
   */
  var targetAmount: Long = DEFAULT_TARGET_AMOUNT
    private set
  /**
   * Completed amount
   */
  var completed: Long = DEFAULT_COMPLETED
    private set
  /**
   * Timestamp when created
   */
  var created: Long = DEFAULT_CREATED
    private set
  /**
   * Additional type details
   */
  var typeDetail: String = DEFAULT_TYPE_DETAIL
    private set
  /**
   * Holds fields whose tags the companion's protoUnmarshal did not match, keyed by field number;
   * their sizes are added to protoSize and they are written after the known fields.
   */
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  override val protoSize: Int
    get() = protoSizeImpl()
  /**
   * The total is tag bytes plus value bytes for each field that differs from its default, plus
   * each unknown field's own size; for a Goal with only id = 5 set, the result is tagSize(1) +
   * int32Size(5), with every other term skipped.
   */
  fun Goal.protoSizeImpl(): Int {
    var protoSize = if (id != DEFAULT_ID) Sizer.tagSize(1) + Sizer.int32Size(id) else 0
    if (typeId != DEFAULT_TYPE_ID) protoSize += Sizer.tagSize(2) + Sizer.int32Size(typeId)
    if (description != DEFAULT_DESCRIPTION) protoSize += Sizer.tagSize(3) + Sizer.stringSize(description)
    if (targetAmount != DEFAULT_TARGET_AMOUNT) protoSize += Sizer.tagSize(4) + Sizer.int64Size(targetAmount)
    if (completed != DEFAULT_COMPLETED) protoSize += Sizer.tagSize(5) + Sizer.int64Size(completed)
    if (created != DEFAULT_CREATED) protoSize += Sizer.tagSize(6) + Sizer.int64Size(created)
    if (typeDetail != DEFAULT_TYPE_DETAIL) protoSize += Sizer.tagSize(7) + Sizer.stringSize(typeDetail)
    protoSize += unknownFields.values.sumBy { it.size() }
    return protoSize
  }
  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)
  /**
   * Each tag is the field number shifted left three bits plus the wire type: 8 is field 1 as a
   * varint, 26 is field 3 length-delimited (3 * 8 + 2), and 58 is field 7 (7 * 8 + 2); the fields
   * are written in ascending field-number order.
   */
  fun Goal.protoMarshalImpl(protoMarshal: Marshaller) {
    if (id != DEFAULT_ID) {
      protoMarshal.writeTag(8).writeInt32(id)
    }
    if (typeId != DEFAULT_TYPE_ID) {
      protoMarshal.writeTag(16).writeInt32(typeId)
    }
    if (description != DEFAULT_DESCRIPTION) {
      protoMarshal.writeTag(26).writeString(description)
    }
    if (targetAmount != DEFAULT_TARGET_AMOUNT) {
      protoMarshal.writeTag(32).writeInt64(targetAmount)
    }
    if (completed != DEFAULT_COMPLETED) {
      protoMarshal.writeTag(40).writeInt64(completed)
    }
    if (created != DEFAULT_CREATED) {
      protoMarshal.writeTag(48).writeInt64(created)
    }
    if (typeDetail != DEFAULT_TYPE_DETAIL) {
      protoMarshal.writeTag(58).writeString(typeDetail)
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }
  /**
   * The result is a copy of other, so all of other's known fields replace this one's, even where
   * they are defaults; the unknown-field maps are combined, and on a shared key other's entry wins
   * because Map plus keeps the right-hand value; a null other returns this.
   */
  fun Goal.protoMergeImpl(other: Goal?): Goal = other?.copy {
    unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
  } ?: this
  override operator fun plus(add: Goal?): Goal = protoMergeImpl(add)
  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Goal = Companion.protoUnmarshal(protoUnmarshal)
  /**
   * The bytes can be turned back into a Goal with Goal.decode.
   */
  fun encode(): ByteArray = protoMarshal()
  fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()
  fun newBuilder() = Builder()
      .id(id)
      .typeId(typeId)
      .description(description)
      .targetAmount(targetAmount)
      .completed(completed)
      .created(created)
      .typeDetail(typeDetail)
      .unknownFields(unknownFields)

  /**
   * Compares the same eight properties that hashCode mixes, including unknownFields, so two Goals
   * that differ only in unknown data are not equal.
   */
  override fun equals(other: Any?): Boolean = other is Goal &&
      id == other.id &&
      typeId == other.typeId &&
      description == other.description &&
      targetAmount == other.targetAmount &&
      completed == other.completed &&
      created == other.created &&
      typeDetail == other.typeDetail &&
      unknownFields == other.unknownFields
  override fun hashCode(): Int {
    var result = id.hashCode()
    result = result * 31 + typeId.hashCode()
    result = result * 31 + description.hashCode()
    result = result * 31 + targetAmount.hashCode()
    result = result * 31 + completed.hashCode()
    result = result * 31 + created.hashCode()
    result = result * 31 + typeDetail.hashCode()
    result = result * 31 + unknownFields.hashCode()
    return result
  }
  companion object : Message.Companion<Goal> {
    @JvmField val DEFAULT_ID: Int = 0
    @JvmField val DEFAULT_TYPE_ID: Int = 0
    @JvmField var DEFAULT_DESCRIPTION: String = ""
    @JvmField val DEFAULT_TARGET_AMOUNT: Long = 0L
    @JvmField val DEFAULT_COMPLETED: Long = 0L
    @JvmField val DEFAULT_CREATED: Long = 0L
    @JvmField var DEFAULT_TYPE_DETAIL: String = ""
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Goal {
      var id = DEFAULT_ID
      var typeId = DEFAULT_TYPE_ID
      var description = DEFAULT_DESCRIPTION
      var targetAmount = DEFAULT_TARGET_AMOUNT
      var completed = DEFAULT_COMPLETED
      var created = DEFAULT_CREATED
      var typeDetail = DEFAULT_TYPE_DETAIL
      // The loop ends only when readTag returns 0; if a tag appears more than once, each read
      // overwrites the earlier value, so the last one wins; unmatched tags go to unknownField()
      // and are collected by unknownFields() when the Goal is built.
      while (true) {
        val tag = protoUnmarshal.readTag()
        when (tag) {
          0 -> return Builder()
              .id(id)
              .typeId(typeId)
              .description(description)
              .targetAmount(targetAmount)
              .completed(completed)
              .created(created)
              .typeDetail(typeDetail)
              .unknownFields(protoUnmarshal.unknownFields())
              .build()
          8 -> id = protoUnmarshal.readInt32()
          16 -> typeId = protoUnmarshal.readInt32()
          26 -> description = protoUnmarshal.readString()
          32 -> targetAmount = protoUnmarshal.readInt64()
          40 -> completed = protoUnmarshal.readInt64()
          48 -> created = protoUnmarshal.readInt64()
          58 -> typeDetail = protoUnmarshal.readString()
          else -> protoUnmarshal.unknownField()
        }
      }
    }
    /**
     * Starts from an all-default Goal, so any field the block leaves unset keeps its default.
     */
    fun with(block: Builder.() -> Unit) = Goal().copy(block)
    @JvmStatic
    fun decode(arr: ByteArray): Goal = protoUnmarshal(arr)
  }
  /**
   * Mutable staging object for Goal; each setter takes a nullable value and maps null to the
   * field's default, so null never reaches a Goal, and each setter returns the Builder so calls
   * can be chained.
   */
  class Builder {
    var id: Int = DEFAULT_ID
    var typeId: Int = DEFAULT_TYPE_ID
    var description: String = DEFAULT_DESCRIPTION
    var targetAmount: Long = DEFAULT_TARGET_AMOUNT
    var completed: Long = DEFAULT_COMPLETED
    var created: Long = DEFAULT_CREATED
    var typeDetail: String = DEFAULT_TYPE_DETAIL
    var unknownFields: Map<Int, UnknownField> = emptyMap()

    /**
     * Id of this Goal
     */
    fun id(id: Int?) = apply { this.id = id ?: DEFAULT_ID }
    /**
     * Type Id of this Goal
     */
    fun typeId(typeId: Int?) = apply { this.typeId = typeId ?: DEFAULT_TYPE_ID }
    /**
     * Description of this Goal
     */
    fun description(description: String?) = apply { this.description = description ?: DEFAULT_DESCRIPTION }
    /**
     * Target amount
     */
    fun targetAmount(targetAmount: Long?) = apply { this.targetAmount = targetAmount ?: DEFAULT_TARGET_AMOUNT }
    /**
     * Completed amount
     */
    fun completed(completed: Long?) = apply { this.completed = completed ?: DEFAULT_COMPLETED }
    /**
     * Timestamp when created
     */
    fun created(created: Long?) = apply { this.created = created ?: DEFAULT_CREATED }
    /**
     * Additional type details
     */
    fun typeDetail(typeDetail: String?) = apply { this.typeDetail = typeDetail ?: DEFAULT_TYPE_DETAIL }
    /**
     * The parameter is non-null, so unlike the other setters there is no fallback to a default.
     */
    fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
    /**
     * Each call makes a new Goal, and changing the Builder's scalar or String properties
     * afterwards does not alter Goals already built.
     */
    fun build(): Goal {
      val goal = Goal()
      goal.id = id
      goal.typeId = typeId
      goal.description = description
      goal.targetAmount = targetAmount
      goal.completed = completed
      goal.created = created
      goal.typeDetail = typeDetail
      goal.unknownFields = unknownFields
      return goal
    }
  }
}
