/*
 * Holds a protobuf message with a string title (field 1), a repeated list of
 * NotificationSettingTopic (field 2) and a bool isExpandable (field 3), plus any unrecognised
 * fields. The companion decodes tags into local variables and builds the result through Builder,
 * whose build is the only code that uses the private setters. Encoding and protoSizeImpl walk the
 * same fields and skip default values, so the computed size matches the bytes written. Changes go
 * through copy, and plus merges two instances.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class NotificationSettingCategory : Message<NotificationSettingCategory>, Serializable {
  var title: String = ""
    private set
  var topics: List<NotificationSettingTopic> = emptyList()
    private set
  var isExpandable: Boolean = false
    private set
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  companion object : Message.Companion<NotificationSettingCategory> {
    fun with(block: Builder.() -> Unit): NotificationSettingCategory = NotificationSettingCategory().copy(block)
    @JvmField
    val DEFAULT_TITLE: String = ""
    @JvmField
    val DEFAULT_TOPICS: List<NotificationSettingTopic> = emptyList()
    @JvmField
    val DEFAULT_IS_EXPANDABLE: Boolean = false
    /**
     * Loops until readTag returns 0 at the end of input. Each tag is the field number shl 3 or the
     * wire type: 10 is field 1 length-delimited, 18 is field 2 length-delimited, and 24 is field 3
     * as a varint. A repeated title or isExpandable tag overwrites the earlier value, so the last
     * one wins, and each tag 18 read is given the topics read so far.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): NotificationSettingCategory {
      var title = ""
      var topics = emptyList<NotificationSettingTopic>()
      var isExpandable = false
      while (true) {
        when (protoUnmarshal.readTag()) {
          0 -> return Builder()
              .title(title)
              .topics(topics)
              .isExpandable(isExpandable)
              .unknownFields(protoUnmarshal.unknownFields())
              .build()
          
          10 -> title = protoUnmarshal.readString()
          
          18 -> topics = protoUnmarshal.readRepeatedMessage(topics, NotificationSettingTopic.Companion, true)
          
          24 -> isExpandable = protoUnmarshal.readBool()
          
          else -> protoUnmarshal.unknownField()
        }
      }
    }
    
    override fun protoUnmarshal(arr: ByteArray) = super.protoUnmarshal(arr)
    @JvmStatic
    fun decode(arr: ByteArray): NotificationSettingCategory = protoUnmarshal(arr)
  }
  
  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)
  
  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): NotificationSettingCategory =
      Companion.protoUnmarshal(protoUnmarshal)
  
  override val protoSize: Int
    get() = protoSizeImpl()
  
  override operator fun plus(other: NotificationSettingCategory?): NotificationSettingCategory = protoMergeImpl(other)
  
  fun encode(): ByteArray = protoMarshal()
  
  override fun equals(other: Any?): Boolean =
      other is NotificationSettingCategory &&
          title == other.title &&
          topics == other.topics &&
          isExpandable == other.isExpandable &&
          unknownFields == other.unknownFields
  
  override fun hashCode(): Int {
    var result = title.hashCode()
    result = 31 * result + topics.hashCode()
    result = 31 * result + isExpandable.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }
  
  /**
   * Writes nothing for a value equal to its default, so a default instance with no unknown fields
   * encodes to zero bytes, and each topic gets its own tag 18.
   */
  fun NotificationSettingCategory.protoMarshalImpl(protoMarshal: Marshaller) {
    if (title != DEFAULT_TITLE) {
      protoMarshal.writeTag(10).writeString(title)
    }
    if (topics.isNotEmpty()) {
      topics.forEach { protoMarshal.writeTag(18).writeMessage(it) }
    }
    if (isExpandable != DEFAULT_IS_EXPANDABLE) {
      protoMarshal.writeTag(24).writeBool(isExpandable)
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }
  
  fun NotificationSettingCategory.protoSizeImpl(): Int {
    var protoSize = 0
    if (title != DEFAULT_TITLE) {
      protoSize += Sizer.tagSize(1) + Sizer.stringSize(title)
    }
    if (topics.isNotEmpty()) {
      // Counts one tag per topic to match the per-element writeTag(18) in protoMarshalImpl: three
      // topics add three tag sizes plus their three message sizes.
      protoSize += Sizer.tagSize(2) * topics.size + topics.sumBy { Sizer.messageSize(it) }
    }
    if (isExpandable != DEFAULT_IS_EXPANDABLE) {
      protoSize += Sizer.tagSize(3) + Sizer.boolSize(isExpandable)
    }
    protoSize += unknownFields.entries.sumBy { it.value.size() }
    return protoSize
  }
  
  /**
   * Starts from a copy of other, so other's title and isExpandable replace this one's even when
   * they are defaults, and a null other returns this. Topics are concatenated with this one's
   * first, so [A] plus [B] gives [A, B]. Unknown fields are joined with Map plus, so on a shared
   * field number other's entry wins.
   */
  fun NotificationSettingCategory.protoMergeImpl(other: NotificationSettingCategory?): NotificationSettingCategory =
      other?.copy {
        topics = this@protoMergeImpl.topics + other.topics
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
      } ?: this
  
  class Builder {
    var title: String = DEFAULT_TITLE
    var topics: List<NotificationSettingTopic> = DEFAULT_TOPICS
    var isExpandable: Boolean = DEFAULT_IS_EXPANDABLE
    var unknownFields: Map<Int, UnknownField> = emptyMap()

    /**
     * A null argument resets the field to its default.
     */
    fun title(value: String?) = apply { this.title = value ?: DEFAULT_TITLE }
    fun topics(value: List<NotificationSettingTopic>?) = apply { this.topics = value ?: DEFAULT_TOPICS }
    fun isExpandable(value: Boolean?) = apply { this.isExpandable = value ?: DEFAULT_IS_EXPANDABLE }
    fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
    fun build(): NotificationSettingCategory = NotificationSettingCategory().also {
      it.title = title
      it.topics = topics
      it.isExpandable = isExpandable
      it.unknownFields = unknownFields
    }
  }
  
  /**
   * Seeds a Builder with every current value, unknown fields included, so copy keeps whatever its
   * block leaves untouched.
   */
  fun newBuilder(): Builder = Builder()
      .title(title)
      .topics(topics)
      .isExpandable(isExpandable)
      .unknownFields(unknownFields)
  
  fun copy(block: Builder.() -> Unit): NotificationSettingCategory = newBuilder().also(block).build()
}
