/*
 * Holds a message with a string title and a list of NotificationSettingDisplayRow, and converts it
 * to and from protobuf wire format with the same Marshaller, Unmarshaller and Sizer. Values are
 * fixed once built: copy and newBuilder seed a Builder with the current fields, and the
 * companion's protoUnmarshal fills a Builder from decoded input. Each row travels as its own
 * tag-18 entry, so sizing, marshalling, unmarshalling and merging all handle the list row by row.
 * Unknown tags are kept and written back after the known fields.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class NotificationSettingTopic : Message<NotificationSettingTopic>, java.io.Serializable {
  @Suppress("MemberVisibilityCanPrivate")
  var title: String = ""
    private set

  @Suppress("MemberVisibilityCanPrivate")
  var settingDisplayRows: List<NotificationSettingDisplayRow> = emptyList()
    private set

  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  fun copy(block: (Builder) -> Unit) : NotificationSettingTopic = with(newBuilder()) {
      block(this)
      build()
    }

  fun encode(): ByteArray = protoMarshal()

  override val protoSize: Int
    get() = protoSizeImpl(this)

  override operator fun plus(topic: NotificationSettingTopic?): NotificationSettingTopic = protoMergeImpl(this, topic)

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller) = NotificationSettingTopic.protoUnmarshal(protoUnmarshal)

  override fun equals(other: Any?) = if(other is NotificationSettingTopic) title == other.title && settingDisplayRows == other.settingDisplayRows && unknownFields == other.unknownFields else false

  override fun hashCode():Int {
    var result = title.hashCode()
    result = 31 * result + settingDisplayRows.hashCode()

    result = 31 * result + unknownFields.hashCode()
    return result
  }

  fun newBuilder() = Builder().title(title).settingDisplayRows(settingDisplayRows).unknownFields(unknownFields)

  class Builder {
    var title: String = DEFAULT_TITLE

    fun title(title: String?): Builder {
      this.title = title ?: DEFAULT_TITLE
      return this
    }

    // Passing null to settingDisplayRows resets the list to the shared empty
    // DEFAULT_SETTING_DISPLAY_ROWS rather than storing null.
    var settingDisplayRows: List<NotificationSettingDisplayRow> = DEFAULT_SETTING_DISPLAY_ROWS

    fun settingDisplayRows(settingDisplayRows: List<NotificationSettingDisplayRow>?): Builder {
      this.settingDisplayRows = settingDisplayRows ?: DEFAULT_SETTING_DISPLAY_ROWS
      return this
    }

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun unknownFields(unknownFields: Map<Int, UnknownField>) : Builder {
      this.unknownFields = unknownFields
      return this
    }

    fun build() : NotificationSettingTopic = NotificationSettingTopic().also {
      it.title = title
      it.settingDisplayRows = settingDisplayRows
      it.unknownFields = unknownFields
    }
  }


  companion object : Message.Companion<NotificationSettingTopic> {
    fun with(block: (Builder) -> Unit) : NotificationSettingTopic = NotificationSettingTopic().copy(block)
    @JvmField
    var DEFAULT_TITLE: String = ""
    @JvmField
    val DEFAULT_SETTING_DISPLAY_ROWS: List<NotificationSettingDisplayRow> = emptyList()

    @JvmStatic
    fun decode(arr: ByteArray): NotificationSettingTopic = protoUnmarshal(arr)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller) : NotificationSettingTopic {
      var title: String = ""
      var settingDisplayRows: List<NotificationSettingDisplayRow> = DEFAULT_SETTING_DISPLAY_ROWS
      while (true) {
        val tag = protoUnmarshal.readTag()
        if (tag == 0) break
        when(tag) {
          10 -> title = protoUnmarshal.readString()
          // Each tag 18 (field 2, length-delimited) carries one row. The list read so far is
          // passed in and replaced by the result on every occurrence, so rows spread across the
          // input collect in order.
          18 -> settingDisplayRows = protoUnmarshal.readRepeatedMessage(settingDisplayRows, NotificationSettingDisplayRow, true)
          else -> protoUnmarshal.unknownField()
        }
      }
      return Builder()
        .title(title)
        .settingDisplayRows(settingDisplayRows)
        .unknownFields(protoUnmarshal.unknownFields())
        .build()
    }

    override fun protoUnmarshal(arr: ByteArray) : NotificationSettingTopic = super.protoUnmarshal(arr)
  }

  fun protoSizeImpl(receiver: NotificationSettingTopic): Int {
    var size = 0
    if(receiver.title != DEFAULT_TITLE){
      size += (Sizer.tagSize(1) + Sizer.stringSize(receiver.title))
    }
    // Every row carries its own tag, so the size is one tag size per row plus each row's message
    // size. With three rows that is three tag sizes plus three messageSize values. An empty list
    // adds nothing, matching protoMarshalImpl, which writes no tag for it.
    if(!receiver.settingDisplayRows.isEmpty()){
      size += (receiver.settingDisplayRows.size * Sizer.tagSize(2) + receiver.settingDisplayRows.sumBy { Sizer.messageSize(it) })
    }
    return size + receiver.unknownFields.entries.sumBy { it.value.size() }
  }

  fun protoMarshalImpl(receiver: NotificationSettingTopic, marshaller: Marshaller){
    if(receiver.title != DEFAULT_TITLE){
      marshaller.writeTag(10).writeString(receiver.title)
    }
    if(!receiver.settingDisplayRows.isEmpty()){
      // Rows are written in list order, each preceded by tag 18, which is the layout
      // protoUnmarshal reads back.
      receiver.settingDisplayRows.forEach {
        marshaller.writeTag(18).writeMessage(it)
      }
    }

    if (receiver.unknownFields.isNotEmpty()) {
      marshaller.writeUnknownFields(receiver.unknownFields)
    }
  }

  fun protoMergeImpl(receiver: NotificationSettingTopic, topic: NotificationSettingTopic?) : NotificationSettingTopic {
    // A null topic returns receiver. Otherwise title comes from topic, and rows are concatenated
    // with receiver's first, e.g. [a, b] plus [c] gives [a, b, c]. Unknown fields merge with
    // topic's entry winning on a shared key.
    return topic?.copy { it.settingDisplayRows = receiver.settingDisplayRows + topic.settingDisplayRows
     it.unknownFields = receiver.unknownFields + topic.unknownFields } ?: receiver
  }

}
