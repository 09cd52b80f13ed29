/*
 * Holds a protobuf message that pairs a string title (field 1, tag 10) with a nested
 * NotificationSetting (field 2, tag 18), plus any unrecognised fields. The companion decodes tags
 * into local variables and builds the result through Builder, whose build is the only code that
 * uses the private setters. Encoding and size computation skip any value equal to its default, so
 * protoSize matches the bytes written. plus combines the nested settings instead of replacing one
 * with the other.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class NotificationSettingDisplayRow : Message<NotificationSettingDisplayRow>, Serializable {
  var title: String = ""
    private set
  var setting: NotificationSetting = NotificationSetting()
    private set
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  companion object : Message.Companion<NotificationSettingDisplayRow> {
    fun with(block: Builder.() -> Unit): NotificationSettingDisplayRow = NotificationSettingDisplayRow().copy(block)
    @JvmField
    val DEFAULT_TITLE: String = ""
    @JvmField
    val DEFAULT_SETTING: NotificationSetting = NotificationSetting()
    /**
     * Loops until readTag returns 0 at the end of input. Fields never seen keep their defaults,
     * and a repeated tag 10 or 18 overwrites the earlier value, so the last occurrence wins.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): NotificationSettingDisplayRow {
      var title = ""
      var setting = NotificationSetting()
      while (true) {
        when (protoUnmarshal.readTag()) {
          0 -> return Builder()
              .title(title)
              .setting(setting)
              .unknownFields(protoUnmarshal.unknownFields())
              .build()
          
          10 -> title = protoUnmarshal.readString()
          
          18 -> setting = protoUnmarshal.readMessage(NotificationSetting.Companion)
          
          else -> protoUnmarshal.unknownField()
        }
      }
    }
    
    override fun protoUnmarshal(arr: ByteArray) = super.protoUnmarshal(arr)
    @JvmStatic
    fun decode(arr: ByteArray): NotificationSettingDisplayRow = protoUnmarshal(arr)
  }
  
  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)
  
  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): NotificationSettingDisplayRow =
      Companion.protoUnmarshal(protoUnmarshal)
  
  override val protoSize: Int
    get() = protoSizeImpl()
  
  override operator fun plus(other: NotificationSettingDisplayRow?): NotificationSettingDisplayRow = protoMergeImpl(other)
  
  fun encode(): ByteArray = protoMarshal()
  
  /**
   * Equality and hashCode cover the same three properties, so differing unknown fields make two
   * rows unequal.
   */
  override fun equals(other: Any?): Boolean =
      other is NotificationSettingDisplayRow &&
          title == other.title &&
          setting == other.setting &&
          unknownFields == other.unknownFields
  
  override fun hashCode(): Int {
    var result = title.hashCode()
    result = 31 * result + setting.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }
  
  fun NotificationSettingDisplayRow.protoMarshalImpl(protoMarshal: Marshaller) {
    if (title != DEFAULT_TITLE) {
      protoMarshal.writeTag(10).writeString(title)
    }
    // Omits the setting whenever it equals DEFAULT_SETTING, a freshly constructed
    // NotificationSetting, so this test depends on NotificationSetting's equals; protoSizeImpl
    // uses the same test so the size stays in step with the bytes written.
    if (setting != DEFAULT_SETTING) {
      protoMarshal.writeTag(18).writeMessage(setting)
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }
  
  fun NotificationSettingDisplayRow.protoSizeImpl(): Int {
    var protoSize = 0
    if (title != DEFAULT_TITLE) {
      protoSize += Sizer.tagSize(1) + Sizer.stringSize(title)
    }
    if (setting != DEFAULT_SETTING) {
      protoSize += Sizer.tagSize(2) + Sizer.messageSize(setting)
    }
    protoSize += unknownFields.entries.sumBy { it.value.size() }
    return protoSize
  }
  
  /**
   * Starts from a copy of other, so other's title wins even when it is empty, and a null other
   * returns this. The nested setting is combined through NotificationSetting.plus with this one's
   * setting as the receiver. Unknown fields are joined with Map plus, so on a shared field number
   * other's entry replaces this one's.
   */
  fun NotificationSettingDisplayRow.protoMergeImpl(other: NotificationSettingDisplayRow?): NotificationSettingDisplayRow =
      other?.copy {
        setting = this@protoMergeImpl.setting?.plus(other.setting) ?: setting
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
      } ?: this
  
  class Builder {
    var title: String = DEFAULT_TITLE
    var setting: NotificationSetting = DEFAULT_SETTING
    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun title(value: String?) = apply { this.title = value ?: DEFAULT_TITLE }
    /**
     * A null argument resets to DEFAULT_SETTING, which the encoder then leaves out.
     */
    fun setting(setting: NotificationSetting?) = apply { this.setting = setting ?: DEFAULT_SETTING }
    fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
    fun build(): NotificationSettingDisplayRow = NotificationSettingDisplayRow().also {
      it.title = title
      it.setting = setting
      it.unknownFields = unknownFields
    }
  }
  
  fun newBuilder(): Builder = Builder()
      .title(title)
      .setting(setting)
      .unknownFields(unknownFields)
  
  fun copy(block: Builder.() -> Unit): NotificationSettingDisplayRow = newBuilder().also(block).build()
}
