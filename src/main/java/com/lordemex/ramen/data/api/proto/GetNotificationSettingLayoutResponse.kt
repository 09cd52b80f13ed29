/*
 * Carries a notification settings layout and an SMS registration flag as a protocol buffer
 * response. The companion decoder loops over tags and fills local variables that start at the
 * defaults. When readTag returns 0 it hands them to Builder, along with the unknown tags the
 * unmarshaller collected for re-encoding. protoMarshalImpl and protoSizeImpl both skip any field
 * equal to its default, so they must stay in step for the declared size to match the written
 * bytes. All construction goes through Builder because the properties have private setters.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class GetNotificationSettingLayoutResponse : Message<GetNotificationSettingLayoutResponse>, Serializable {
  var smsRegistered: Boolean = false
    private set

  var settingsLayout: com.lordemex.ramen.data.api.proto.NotificationSettingsLayout =
      com.lordemex.ramen.data.api.proto.NotificationSettingsLayout()
    private set

  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  companion object : Message.Companion<GetNotificationSettingLayoutResponse> {
    @JvmField
    val DEFAULT_SMS_REGISTERED: Boolean = false

    @JvmField
    val DEFAULT_SETTINGS_LAYOUT: com.lordemex.ramen.data.api.proto.NotificationSettingsLayout = com.lordemex.ramen.data.api.proto.NotificationSettingsLayout()

    fun with(block: GetNotificationSettingLayoutResponse.Builder.() -> Unit): GetNotificationSettingLayoutResponse =
        GetNotificationSettingLayoutResponse().copy(block)

    override fun protoUnmarshal(unmarshaller: Unmarshaller): GetNotificationSettingLayoutResponse {
      var settingsLayout_: com.lordemex.ramen.data.api.proto.NotificationSettingsLayout = com.lordemex.ramen.data.api.proto.NotificationSettingsLayout()
      // Starting from false means an absent field 2 reads back as false, which matches the
      // marshaller, since it never writes a false flag.
      var smsRegistered_: Boolean = DEFAULT_SMS_REGISTERED
      while (true) {
        when (unmarshaller.readTag()) {
          0 -> return Builder()
            .settingsLayout(settingsLayout_)
            .smsRegistered(smsRegistered_)
            .unknownFields(unmarshaller.unknownFields())
            .build()
          // Tag 10 is field 1 with wire type 2, an embedded message. Tag 16 is field 2 with wire
          // type 0, since (2 << 3) | 0 = 16, a varint boolean.
          10 -> settingsLayout_ = unmarshaller.readMessage(com.lordemex.ramen.data.api.proto.NotificationSettingsLayout)
          16 -> smsRegistered_ = unmarshaller.readBool()
          else -> unmarshaller.unknownField()
        }
      }
    }

    @JvmStatic
    fun decode(arr: ByteArray): GetNotificationSettingLayoutResponse = protoUnmarshal(arr)
  }

  override fun equals(other: Any?): Boolean = other is GetNotificationSettingLayoutResponse &&
      this.settingsLayout == other.settingsLayout &&
      this.smsRegistered == other.smsRegistered &&
      this.unknownFields == other.unknownFields

  /**
   * Combines the fields as ((layout * 31) + flag) * 31 + unknownFields, using the same three
   * fields that equals compares.
   */
  override fun hashCode(): Int =
      (this.settingsLayout.hashCode() * 31 + this.smsRegistered.hashCode()) * 31 + this.unknownFields.hashCode()

  override fun plus(other: GetNotificationSettingLayoutResponse?): GetNotificationSettingLayoutResponse =
      protoMergeImpl(other)

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetNotificationSettingLayoutResponse =
      Companion.protoUnmarshal(protoUnmarshal)

  override val protoSize: Int
    get() = protoSizeImpl()

  fun encode(): ByteArray = protoMarshal()

  fun GetNotificationSettingLayoutResponse.protoMarshalImpl(marshaller: Marshaller) {
    if (this.settingsLayout != DEFAULT_SETTINGS_LAYOUT) {
      marshaller
          .writeTag(10)
          .writeMessage(this.settingsLayout)
    }
    // A false flag is omitted, so when the layout is also at its default and there are no unknown
    // fields, nothing is written.
    if (this.smsRegistered != DEFAULT_SMS_REGISTERED) {
      marshaller
          .writeTag(16)
          .writeBool(this.smsRegistered)
    }
    if (!this.unknownFields.isEmpty()) {
      marshaller.writeUnknownFields(this.unknownFields)
    }
  }

  /**
   * Because copy starts from other, other's smsRegistered always replaces this one's, even when
   * other's is false. Only settingsLayout is merged, and the unknown fields are combined with
   * other's entries winning on equal keys. A null other returns this.
   */
  fun GetNotificationSettingLayoutResponse.protoMergeImpl(
      other: GetNotificationSettingLayoutResponse?
  ): GetNotificationSettingLayoutResponse = other?.copy {
    settingsLayout = this@protoMergeImpl.settingsLayout?.plus(other.settingsLayout) ?: settingsLayout
    unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
  } ?: this

  fun GetNotificationSettingLayoutResponse.protoSizeImpl(): Int {
    var size = 0
    if (this.settingsLayout != DEFAULT_SETTINGS_LAYOUT) {
      size += Sizer.tagSize(1) + Sizer.messageSize(this.settingsLayout)
    }
    if (this.smsRegistered != DEFAULT_SMS_REGISTERED) {
      // Field number 2 here corresponds to the tag 16 written by protoMarshalImpl.
      size += Sizer.tagSize(2) + Sizer.boolSize(this.smsRegistered)
    }
    this.unknownFields.values.forEach { unknownField ->
      size += unknownField.size()
    }
    return size
  }

  fun copy(block: GetNotificationSettingLayoutResponse.Builder.() -> Unit):
      GetNotificationSettingLayoutResponse {
    val builder = newBuilder()
    builder.block()
    return builder.build()
  }

  fun newBuilder(): GetNotificationSettingLayoutResponse.Builder {
    return Builder()
    .settingsLayout(this.settingsLayout)
    .smsRegistered(this.smsRegistered)
    .unknownFields(this.unknownFields)
  }

  class Builder {
    var settingsLayout: com.lordemex.ramen.data.api.proto.NotificationSettingsLayout =
        DEFAULT_SETTINGS_LAYOUT

    var smsRegistered: Boolean = DEFAULT_SMS_REGISTERED

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun settingsLayout(settingsLayout: com.lordemex.ramen.data.api.proto.NotificationSettingsLayout?) =
        apply {
      this.settingsLayout = settingsLayout ?: DEFAULT_SETTINGS_LAYOUT
    }

    /**
     * A null argument resets the flag to false rather than keeping the previous value.
     */
    fun smsRegistered(smsRegistered: Boolean?) = apply {
      this.smsRegistered = smsRegistered ?: DEFAULT_SMS_REGISTERED
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
      this.unknownFields = unknownFields
    }

    /**
     * Writes through the private setters, which Builder can reach because it is nested in
     * GetNotificationSettingLayoutResponse, so build is the way callers set fields.
     */
    fun build(): GetNotificationSettingLayoutResponse {
      val response = GetNotificationSettingLayoutResponse()
      response.settingsLayout = settingsLayout
      response.smsRegistered = smsRegistered
      response.unknownFields = unknownFields
      return response
    }
  }
}
