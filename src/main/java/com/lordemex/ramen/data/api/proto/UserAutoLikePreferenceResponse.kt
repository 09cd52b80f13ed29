/*
 * Holds a protobuf response with one boolean, hasAutoLikeEnabled, plus any fields the decoder did
 * not recognise, and converts it to and from the wire format through the library's Marshaller and
 * Unmarshaller. Outside code cannot set fields, so changed copies come from a Builder through
 * newBuilder, copy or with. Decoding reads tags until it sees 0. Encoding and protoSize both leave
 * out a false flag, so those two must keep the same check.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class UserAutoLikePreferenceResponse : Message<UserAutoLikePreferenceResponse>, Serializable {

  /**
   * false is also the default, so it is never written, and an input without field 1 decodes to
   * false.
   */
  var hasAutoLikeEnabled: Boolean = DEFAULT_HAS_AUTO_LIKE_ENABLED

    private set

  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  /**
   * The builder is seeded from this message, so block changes only what it sets, and a new
   * instance is returned.
   */
  fun copy(block: Builder.() -> Unit): UserAutoLikePreferenceResponse {
    val builder = newBuilder()
    builder.block()

    return builder.build()
  }

  fun encode() = protoMarshal()

  override fun equals(other: Any?) = when {
    other is UserAutoLikePreferenceResponse -> {
        true
                && (hasAutoLikeEnabled == other.hasAutoLikeEnabled)
                && (unknownFields == other.unknownFields)
    }
    else -> false
  }

  override val protoSize: Int
    get() = protoSizeImpl(this)

  override fun hashCode(): Int = 0
    .let { 31 * it + hasAutoLikeEnabled.hashCode() }
    .let { 31 * it + unknownFields.hashCode() }

  fun newBuilder(): Builder = Builder()
      .hasAutoLikeEnabled(hasAutoLikeEnabled)
      .unknownFields(unknownFields)

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller) = Companion.protoUnmarshal(protoUnmarshal)

  override operator fun plus(other: UserAutoLikePreferenceResponse?) = protoMergeImpl(this, other)

  class Builder {
    var hasAutoLikeEnabled: Boolean = DEFAULT_HAS_AUTO_LIKE_ENABLED

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun build() = UserAutoLikePreferenceResponse().also {
        it.hasAutoLikeEnabled = hasAutoLikeEnabled
        it.unknownFields = unknownFields
    }

    // A null argument resets the flag to DEFAULT_HAS_AUTO_LIKE_ENABLED instead of keeping the
    // earlier value.
    fun hasAutoLikeEnabled(hasAutoLikeEnabled: Boolean?) = apply { this.hasAutoLikeEnabled = hasAutoLikeEnabled ?: DEFAULT_HAS_AUTO_LIKE_ENABLED }

    fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
  }

  companion object : Message.Companion<UserAutoLikePreferenceResponse> {

    @JvmStatic
    fun decode(arr: ByteArray): UserAutoLikePreferenceResponse = protoUnmarshal(arr)

    fun with(block: Builder.() -> Unit) = UserAutoLikePreferenceResponse().copy(block)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UserAutoLikePreferenceResponse {
      var hasAutoLikeEnabled: Boolean = DEFAULT_HAS_AUTO_LIKE_ENABLED
 
      while (true) {
        val tag = protoUnmarshal.readTag()

        // A tag is (field number << 3) | wire type; 0 marks the end of input.
        when (tag) {
            // At tag 0, the last value read (or false if field 1 never appeared) is combined with
            // the unknown fields the Unmarshaller gathered.
            0 -> return Builder()
                .hasAutoLikeEnabled(hasAutoLikeEnabled)
                .unknownFields(protoUnmarshal.unknownFields())
                .build()

            // 8 is (1 << 3) | 0, which is field 1 with the varint wire type. Any other tag,
            // including field 1 sent with another wire type, goes to unknownField().
            8 -> hasAutoLikeEnabled = protoUnmarshal.readBool()

            else -> protoUnmarshal.unknownField()
        }
      }
    }

    const val DEFAULT_HAS_AUTO_LIKE_ENABLED = false
  }

  fun protoSizeImpl(message: UserAutoLikePreferenceResponse): Int {
      var size = 0
      // Only true adds bytes: tagSize(1) plus boolSize(true). A false flag with no unknown fields
      // gives a size of 0.
      if (message.hasAutoLikeEnabled != UserAutoLikePreferenceResponse.DEFAULT_HAS_AUTO_LIKE_ENABLED) size += Sizer.tagSize(1) + Sizer.boolSize(message.hasAutoLikeEnabled)
      size += message.unknownFields.entries.sumBy { (_, unknown) -> unknown.size() }

      return size
  }

  fun protoMarshalImpl(message: UserAutoLikePreferenceResponse, protoMarshal: Marshaller) {
      // Writes tag 8 and then the bool only when the flag is true, matching protoSizeImpl; unknown
      // fields are written after it.
      if (message.hasAutoLikeEnabled != UserAutoLikePreferenceResponse.DEFAULT_HAS_AUTO_LIKE_ENABLED) protoMarshal.writeTag(8).writeBool(message.hasAutoLikeEnabled)

      if (message.unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(message.unknownFields)
      }

  }

  /**
   * The result keeps other's flag and joins both unknown-field maps, with other's entry winning on
   * a shared key; a null other returns message unchanged.
   */
  fun protoMergeImpl(message: UserAutoLikePreferenceResponse, other: UserAutoLikePreferenceResponse?): UserAutoLikePreferenceResponse =
    other?.copy { this.unknownFields = message.unknownFields + other.unknownFields } ?: message
}
