/*
 * Holds a message with two string fields, title and helpCenterUrl, and converts it to and from the
 * protobuf wire format through the Marshaller, Unmarshaller and Sizer from jp.co.panpanini.
 * Setters are private and only Builder.build fills an instance, so any change goes through copy or
 * newBuilder, which seed a Builder with the current values. Decoding reads tags until 0 and keeps
 * unrecognised ones in unknownFields. Encoding writes only the fields that differ from their
 * defaults, then writes those unknown fields back.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class NotificationSettingHint : Message<NotificationSettingHint>, java.io.Serializable {
  @Suppress("MemberVisibilityCanPrivate")
  var title: String = ""
    private set

  @Suppress("MemberVisibilityCanPrivate")
  var helpCenterUrl: String = ""
    private set

  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  /**
   * Leaves this instance unchanged: newBuilder copies the three current values into a fresh
   * Builder, block edits it, and build creates a separate NotificationSettingHint.
   */
  fun copy(block: (Builder) -> Unit) : NotificationSettingHint = with(newBuilder()) {
      block(this)
      build()
    }

  fun encode(): ByteArray = protoMarshal()

  override val protoSize: Int
    get() = protoSizeImpl(this)

  override operator fun plus(hint: NotificationSettingHint?): NotificationSettingHint = protoMergeImpl(this, hint)

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller) = NotificationSettingHint.protoUnmarshal(protoUnmarshal)

  override fun equals(other: Any?) = if(other is NotificationSettingHint) title == other.title && helpCenterUrl == other.helpCenterUrl && unknownFields == other.unknownFields else false

  override fun hashCode():Int {
    var result = title.hashCode()
    result = 31 * result + helpCenterUrl.hashCode()

    result = 31 * result + unknownFields.hashCode()
    return result
  }

  fun newBuilder() = Builder().title(title).helpCenterUrl(helpCenterUrl).unknownFields(unknownFields)

  @Suppress("UNUSED_PARAMETER", "unused")
  class Builder {
    var title: String = DEFAULT_TITLE

    fun title(title: String?): Builder {
      // A null argument resets the field to DEFAULT_TITLE instead of storing null, so the built
      // field is never null.
      this.title = title ?: DEFAULT_TITLE
      return this
    }

    var helpCenterUrl: String = DEFAULT_HELP_CENTER_URL

    fun helpCenterUrl(helpCenterUrl: String?): Builder {
      this.helpCenterUrl = helpCenterUrl ?: DEFAULT_HELP_CENTER_URL
      return this
    }

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun unknownFields(unknownFields: Map<Int, UnknownField>) : Builder {
      this.unknownFields = unknownFields
      return this
    }

    fun build() : NotificationSettingHint = NotificationSettingHint().also {
      it.title = title
      it.helpCenterUrl = helpCenterUrl
      it.unknownFields = unknownFields
    }
  }


  companion object : Message.Companion<NotificationSettingHint> {
    fun with(block: (Builder) -> Unit) : NotificationSettingHint = NotificationSettingHint().copy(block)
    @JvmField
    var DEFAULT_TITLE: String = ""
    @JvmField
    var DEFAULT_HELP_CENTER_URL: String = ""

    @JvmStatic
    fun decode(arr: ByteArray): NotificationSettingHint = protoUnmarshal(arr)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller) : NotificationSettingHint {
      var title: String = ""
      var helpCenterUrl: String = ""
      while (true) {
        val tag = protoUnmarshal.readTag()
        if (tag == 0) break
        when(tag) {
          // Tag 10 is field 1 with the length-delimited wire type ((1 << 3) | 2), and 18 is field
          // 2 ((2 << 3) | 2). A repeated tag overwrites the earlier value, so the last occurrence
          // wins.
          10 -> title = protoUnmarshal.readString()
          18 -> helpCenterUrl = protoUnmarshal.readString()
          else -> protoUnmarshal.unknownField()
        }
      }
      return Builder()
        .title(title)
        .helpCenterUrl(helpCenterUrl)
        .unknownFields(protoUnmarshal.unknownFields())
        .build()
    }

    override fun protoUnmarshal(arr: ByteArray) : NotificationSettingHint = super.protoUnmarshal(arr)
  }

  fun protoSizeImpl(receiver: NotificationSettingHint): Int {
    var size = 0
    // A field equal to its default is skipped here and in protoMarshalImpl alike, so that
    // protoSize counts the same fields that are written.
    if(receiver.title != DEFAULT_TITLE){
      size += (Sizer.tagSize(1) + Sizer.stringSize(receiver.title))
    }
    if(receiver.helpCenterUrl != DEFAULT_HELP_CENTER_URL){
      size += (Sizer.tagSize(2) + Sizer.stringSize(receiver.helpCenterUrl))
    }
    return size + receiver.unknownFields.entries.sumBy { it.value.size() }
  }

  fun protoMarshalImpl(receiver: NotificationSettingHint, marshaller: Marshaller){
    if(receiver.title != DEFAULT_TITLE){
      marshaller.writeTag(10).writeString(receiver.title)
    }
    if(receiver.helpCenterUrl != DEFAULT_HELP_CENTER_URL){
      marshaller.writeTag(18).writeString(receiver.helpCenterUrl)
    }

    if (receiver.unknownFields.isNotEmpty()) {
      marshaller.writeUnknownFields(receiver.unknownFields)
    }
  }

  /**
   * Returns receiver when hint is null. Otherwise it starts from hint, so title and helpCenterUrl
   * come from hint even when they are empty, and the unknown-field maps merge with hint's entry
   * winning on a shared key, e.g. receiver {3: a} plus hint {3: b, 4: c} gives {3: b, 4: c}.
   */
  fun protoMergeImpl(receiver: NotificationSettingHint, hint: NotificationSettingHint?) : NotificationSettingHint {
    return hint?.copy { it.unknownFields = receiver.unknownFields + hint.unknownFields } ?: receiver
  }

}
