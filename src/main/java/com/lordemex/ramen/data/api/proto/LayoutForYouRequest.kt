/*
 * Models a request message with an Int64, a string key and a flag, plus unread wire fields, and
 * converts it to and from protobuf bytes. The companion decoder reads tags until it gets zero,
 * then builds the result through Builder. Encoding and sizing skip any field equal to its declared
 * default, so a field set to its default is absent on the wire and decodes back to the same value.
 * Values are read-only outside the class, so changes go through copy, newBuilder or with, and each
 * of these returns a new instance.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class LayoutForYouRequest: Message<LayoutForYouRequest>, Serializable {
  var lastCaughtUpSeen: Long = 0L
    private set
  var startKey: String = ""
    private set
  var enableCaughtUp: Boolean = false
    private set
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set
  companion object: Message.Companion<LayoutForYouRequest> {
    @JvmField
    val DEFAULT_LAST_CAUGHT_UP_SEEN: Long = 0
    @JvmField
    var DEFAULT_START_KEY: String = ""
    @JvmField
    val DEFAULT_ENABLE_CAUGHT_UP: Boolean = false
    fun with(block: Builder.() -> Unit): LayoutForYouRequest {
      return LayoutForYouRequest().copy(block)
    }
    fun decode(arr: ByteArray): LayoutForYouRequest {
      return LayoutForYouRequest.protoUnmarshal(arr)
    }
    override fun protoUnmarshal(arr: ByteArray): LayoutForYouRequest {
        return super.protoUnmarshal(arr)
    }
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LayoutForYouRequest {
      // Locals start at the defaults, so fields missing from the input decode as their defaults.
      var lastCaughtUpSeen = 0L
      var startKey = ""
      var enableCaughtUp = false
      while (true) {
        val tag = protoUnmarshal.readTag()
        if (tag == 0) break
        // A tag is the field number times eight plus the wire type. So 8 is field 1 varint, 18 is
        // field 2 length-delimited, and 24 is field 3 varint.
        when (tag) {
          8 -> lastCaughtUpSeen = protoUnmarshal.readInt64()
          // If a field number repeats, the later read overwrites the earlier value, so the last
          // one wins.
          18 -> startKey = protoUnmarshal.readString()
          24 -> enableCaughtUp = protoUnmarshal.readBool()
          else -> protoUnmarshal.unknownField()
        }
      }
      return Builder().lastCaughtUpSeen(lastCaughtUpSeen)
      .startKey(startKey)
      .enableCaughtUp(enableCaughtUp)
      .unknownFields(protoUnmarshal.unknownFields())
      .build()
    }
  }
  fun copy(block: Builder.() -> Unit): LayoutForYouRequest {
    val builder_ = newBuilder()
    builder_.block()
    return builder_.build()
  }
  fun encode(): ByteArray {
    return this.protoMarshal()
  }
  override operator fun equals(other: Any?): Boolean {
    // Unknown fields take part, so two requests that differ only in preserved unknown fields are
    // not equal.
    return other is LayoutForYouRequest && lastCaughtUpSeen == other.lastCaughtUpSeen &&
    startKey == other.startKey &&
    enableCaughtUp == other.enableCaughtUp &&
    unknownFields == other.unknownFields
  }
  override val protoSize: Int get() {
    return protoSizeImpl(this)
  }
  override fun hashCode(): Int {
    // Combines the same four values that equals compares, using multiplier 31 in declaration
    // order.
    var result = lastCaughtUpSeen.hashCode()
    result = 31 * result + startKey.hashCode()
    result = 31 * result + enableCaughtUp.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }
  fun newBuilder(): Builder {
    return Builder().lastCaughtUpSeen(this.lastCaughtUpSeen)
      .startKey(this.startKey)
      .enableCaughtUp(this.enableCaughtUp)
      .unknownFields(this.unknownFields)
  }
  override fun protoMarshal(): ByteArray {
    return super.protoMarshal()
  }
  fun protoMarshalImpl(message: LayoutForYouRequest, protoMarshal: Marshaller) {
    // A value of 0 is not written, and the decoder's own 0 default restores it.
    if (message.lastCaughtUpSeen != LayoutForYouRequest.DEFAULT_LAST_CAUGHT_UP_SEEN) {
      protoMarshal.writeTag(8).writeInt64(message.lastCaughtUpSeen)
    }
    if (message.startKey != LayoutForYouRequest.DEFAULT_START_KEY) {
      protoMarshal.writeTag(18).writeString(message.startKey)
    }
    if (message.enableCaughtUp != LayoutForYouRequest.DEFAULT_ENABLE_CAUGHT_UP) {
      protoMarshal.writeTag(24).writeBool(message.enableCaughtUp)
    }
    if (!message.unknownFields.isEmpty()) {
      protoMarshal.writeUnknownFields(message.unknownFields)
    }
  }
  /**
   * Scalars come from toMerge wholesale because copy starts from its values. For example, merging
   * a message whose lastCaughtUpSeen is 5 with a toMerge holding 0 gives 0. Only unknown fields
   * are combined, and toMerge wins on equal field numbers.
   */
  fun protoMergeImpl(message: LayoutForYouRequest, toMerge: LayoutForYouRequest?): LayoutForYouRequest {
    return toMerge?.copy {
      this.unknownFields = message.unknownFields + toMerge.unknownFields
    } ?: message
  }
  fun protoSizeImpl(message: LayoutForYouRequest): Int {
    var protoSize = 0
    // The size checks must mirror the skip conditions in protoMarshalImpl. For example,
    // lastCaughtUpSeen = 1 takes one tag byte plus one varint byte, 2 bytes in all.
    if (message.lastCaughtUpSeen != LayoutForYouRequest.DEFAULT_LAST_CAUGHT_UP_SEEN) {
      protoSize += Sizer.tagSize(1)
      protoSize += Sizer.int64Size(message.lastCaughtUpSeen)
    }
    if (message.startKey != LayoutForYouRequest.DEFAULT_START_KEY) {
      protoSize += Sizer.tagSize(2)
      protoSize += Sizer.stringSize(message.startKey)
    }
    if (message.enableCaughtUp != LayoutForYouRequest.DEFAULT_ENABLE_CAUGHT_UP) {
      protoSize += Sizer.tagSize(3)
      protoSize += Sizer.boolSize(message.enableCaughtUp)
    }
    for (field_ in message.unknownFields) {
      protoSize += field_.value.size()
    }
    return protoSize
  }
  override fun protoUnmarshal(inputStream: InputStream): LayoutForYouRequest {
    return super.protoUnmarshal(inputStream)
  }
  override operator fun plus(other: LayoutForYouRequest?): LayoutForYouRequest {
    return protoMergeImpl(this, other)
  }
  override fun protoMarshal(marshaller: Marshaller) {
    protoMarshalImpl(this, marshaller)
  }
  override fun protoUnmarshal(arr: ByteArray): LayoutForYouRequest {
    return super.protoUnmarshal(arr)
  }
  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LayoutForYouRequest {
    // Ignores this instance's values and decodes a new request through the companion.
    return LayoutForYouRequest.protoUnmarshal(protoUnmarshal)
  }
  class Builder {
    var lastCaughtUpSeen: Long = LayoutForYouRequest.DEFAULT_LAST_CAUGHT_UP_SEEN
    var startKey: String = LayoutForYouRequest.DEFAULT_START_KEY
    var enableCaughtUp: Boolean = LayoutForYouRequest.DEFAULT_ENABLE_CAUGHT_UP
    var unknownFields: Map<Int, UnknownField> = emptyMap()
    fun lastCaughtUpSeen(lastCaughtUpSeen: Long?): Builder {
      // Null falls back to the default, so passing null clears a value set earlier.
      this.lastCaughtUpSeen = lastCaughtUpSeen ?: LayoutForYouRequest.DEFAULT_LAST_CAUGHT_UP_SEEN
      return this
    }
    fun startKey(startKey: String?): Builder {
      this.startKey = startKey ?: LayoutForYouRequest.DEFAULT_START_KEY
      return this
    }
    fun enableCaughtUp(enableCaughtUp: Boolean?): Builder {
      this.enableCaughtUp = enableCaughtUp ?: LayoutForYouRequest.DEFAULT_ENABLE_CAUGHT_UP
      return this
    }
    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
      this.unknownFields = unknownFields
      return this
    }
    fun build(): LayoutForYouRequest {
      // Copies the builder's current values into a new request. Later assignments on the builder
      // do not touch this request, so the builder can be reused.
      val request = LayoutForYouRequest()
      request.lastCaughtUpSeen = lastCaughtUpSeen
      request.startKey = startKey
      request.enableCaughtUp = enableCaughtUp
      request.unknownFields = unknownFields
      return request
    }
  }
}
