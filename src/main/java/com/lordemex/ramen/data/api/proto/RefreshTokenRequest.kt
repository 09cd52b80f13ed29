/*
 * Carries an access token and a refresh token and converts them to and from protobuf wire format,
 * keeping unrecognized fields so they survive a decode-encode round trip. Values enter only
 * through Builder, whether directly, via copy or with, or at the end of decoding, and build()
 * fills a fresh instance. Marshalling and sizing both skip tokens equal to the defaults, which
 * keeps protoSize consistent with the written bytes. Merging with plus keeps other's tokens and
 * joins both unknown-field maps.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class RefreshTokenRequest : Message<RefreshTokenRequest>, Serializable {
  var accessToken: String = ""
    private set

  var refreshToken: String = ""
    private set

  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  override operator fun plus(other: RefreshTokenRequest?): RefreshTokenRequest = protoMergeImpl(other)

  class Builder {
    var accessToken: String = DEFAULT_ACCESS_TOKEN

    var refreshToken: String = DEFAULT_REFRESH_TOKEN

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    // Null maps to the default token, so the built request never holds null.
    fun accessToken(new: String?) = apply { this.accessToken = new ?: DEFAULT_ACCESS_TOKEN }

    fun refreshToken(new: String?) = apply { this.refreshToken = new ?: DEFAULT_REFRESH_TOKEN }

    fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

    fun build(): RefreshTokenRequest {
      val request = RefreshTokenRequest()
      request.accessToken = accessToken
      request.refreshToken = refreshToken
      request.unknownFields = unknownFields
      return request
    }
  }

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override val protoSize: Int
    get() = protoSizeImpl()

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): RefreshTokenRequest = Companion.protoUnmarshal(protoUnmarshal)

  /**
   * Copies the current values into a new Builder, applies block, and returns a new request while
   * this one stays unchanged.
   */
  fun copy(block: Builder.() -> Unit) = newBuilder()
      .apply { block(this) }
      .build()

  fun newBuilder() = Builder()
      .accessToken(accessToken)
      .refreshToken(refreshToken)
      .unknownFields(unknownFields)

  fun encode(): ByteArray = protoMarshal()

  /**
   * Unknown fields take part in equality and hashing. Two requests with the same tokens but
   * different unknown fields are therefore not equal.
   */
  override fun equals(other: Any?): Boolean {
    return other is RefreshTokenRequest &&
        accessToken == other.accessToken &&
        refreshToken == other.refreshToken &&
        unknownFields == other.unknownFields
  }

  override fun hashCode(): Int {
    var result = accessToken.hashCode()
    result = result * 31 + refreshToken.hashCode()
    result = result * 31 + unknownFields.hashCode()
    return result
  }

  fun RefreshTokenRequest.protoMarshalImpl(protoMarshal: Marshaller): Unit {
    // Tags 10 and 18 are fields 1 and 2 with the length-delimited wire type. A token equal to the
    // default is not written at all.
    if (this.accessToken != DEFAULT_ACCESS_TOKEN) {
      protoMarshal.writeTag(10).writeString(this.accessToken)
    }
    if (this.refreshToken != DEFAULT_REFRESH_TOKEN) {
      protoMarshal.writeTag(18).writeString(this.refreshToken)
    }
    if (this.unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(this.unknownFields)
  }

  // The merged message is built from a copy of other
  fun RefreshTokenRequest.protoMergeImpl(other: RefreshTokenRequest?): RefreshTokenRequest {
    // A null other yields this. Otherwise the result starts as a copy of other, so both tokens
    // come from other. Unknown fields are this map plus other's, and other's entry is kept when a
    // field number appears in both.
    return other?.copy {
      this.unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this
  }

  fun RefreshTokenRequest.protoSizeImpl(): Int {
    var size = 0

    // Each condition matches one in protoMarshalImpl, and changing one without the other makes
    // protoSize disagree with the encoded length.
    if (this.accessToken != DEFAULT_ACCESS_TOKEN) {
      size += Sizer.tagSize(1)
      size += Sizer.stringSize(this.accessToken)
    }
    if (this.refreshToken != DEFAULT_REFRESH_TOKEN) {
      size += Sizer.tagSize(2)
      size += Sizer.stringSize(this.refreshToken)
    }
    size += this.unknownFields.values.sumBy { it.size() }
    return size
  }

  companion object : Message.Companion<RefreshTokenRequest> {
    @JvmField
    var DEFAULT_ACCESS_TOKEN: String = ""

    @JvmField
    var DEFAULT_REFRESH_TOKEN: String = ""

    /**
     * Starts from a default-constructed request, so any token that block leaves unset keeps its
     * default.
     */
    fun with(block: Builder.() -> Unit) = RefreshTokenRequest().copy(block)

    @JvmStatic
    fun decode(arr: ByteArray): RefreshTokenRequest = protoUnmarshal(arr)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): RefreshTokenRequest {
      var accessToken: String = ""
      var refreshToken: String = ""

      while (true) {
        // readTag returning 0 marks the end of input and ends the loop. If a token tag appears
        // more than once, the last value read is kept.
        when (protoUnmarshal.readTag()) {
          0 -> break
          
          10 -> accessToken = protoUnmarshal.readString()
          
          18 -> refreshToken = protoUnmarshal.readString()
          
          else -> protoUnmarshal.unknownField()
        }
      }

      // Unknown fields are fetched after the loop, once every unrecognized tag has passed through
      // unknownField().
      return Builder()
          .accessToken(accessToken)
          .refreshToken(refreshToken)
          .unknownFields(protoUnmarshal.unknownFields())
          .build()
    }
  }
}
