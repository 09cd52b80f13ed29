/*
 * Holds a protobuf message with two string fields, a uuid and an access token, and converts it to
 * and from the wire format. Decoding fills a Builder from the companion's tag loop and builds the
 * instance. Encoding and sizing both skip a string equal to its default value, so they must stay
 * in step. Outside code can't set fields directly and goes through copy, newBuilder or the
 * companion's with.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class LoginMigrationPrepareRequest : Message<LoginMigrationPrepareRequest>, Serializable {
  private var _uuid: String = ""
  private var _accessToken: String = ""
  /**
   * Tag-keyed fields the decoder did not recognise, kept so that re-encoding writes them back.
   */
  private var _unknownFields: Map<Int, UnknownField> = emptyMap()

  var uuid: String
    get() = _uuid
    private set(_value) {
      _uuid = _value
    }

  var accessToken: String
    get() = _accessToken
    private set(_value) {
      _accessToken = _value
    }

  var unknownFields: Map<Int, UnknownField>
    get() = _unknownFields
    private set(_value) {
      _unknownFields = _value
    }

  override fun plus(message: LoginMigrationPrepareRequest?): LoginMigrationPrepareRequest = protoMergeImpl(this, message)

  override fun protoMarshal(protoMarshal: Marshaller) = protoMarshalImpl(this, protoMarshal)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller) = LoginMigrationPrepareRequest.Companion.protoUnmarshal(protoUnmarshal)

  fun copy(block: Builder.() -> Unit): LoginMigrationPrepareRequest = newBuilder().apply(block).build()

  fun encode(): ByteArray = protoMarshal()

  override fun equals(other: Any?): Boolean {
    return other is LoginMigrationPrepareRequest
         && _uuid == other._uuid
         && _accessToken == other._accessToken
         && unknownFields == other.unknownFields
  }

  override fun hashCode(): Int {
    var result = 0
    result = result * 31 + _uuid.hashCode()
    result = result * 31 + _accessToken.hashCode()
    result = result * 31 + unknownFields.hashCode()
    return result
  }

  override val protoSize: Int
    get() = protoSizeImpl(this)

  /**
   * Seeds the Builder with every current field, so copy changes only what its block sets.
   */
  fun newBuilder(): Builder = Builder().uuid(_uuid)
      .accessToken(_accessToken)
      .unknownFields(_unknownFields)

  class Builder {
    private var _uuid: String = DEFAULT_UUID
    private var _accessToken: String = DEFAULT_ACCESS_TOKEN
    private var _unknownFields: Map<Int, UnknownField> = emptyMap()

    var uuid: String
      get() = _uuid
      set(_value) {
        _uuid = _value
      }

    fun uuid(_value: String?): Builder {
      // A null argument falls back to the default rather than failing.
      _uuid = _value ?: DEFAULT_UUID
      return this
    }

    var accessToken: String
      get() = _accessToken
      set(_value) {
        _accessToken = _value
      }

    fun accessToken(_value: String?): Builder {
      _accessToken = _value ?: DEFAULT_ACCESS_TOKEN
      return this
    }

    var unknownFields: Map<Int, UnknownField>
      get() = _unknownFields
      set(_value) {
        _unknownFields = _value
      }

    fun unknownFields(_value: Map<Int, UnknownField>): Builder {
      _unknownFields = _value
      return this
    }

    fun build(): LoginMigrationPrepareRequest = LoginMigrationPrepareRequest().apply {
      uuid = this@Builder._uuid
      accessToken = this@Builder._accessToken
      unknownFields = this@Builder._unknownFields
    }
  }

  companion object : Message.Companion<LoginMigrationPrepareRequest> {
    @JvmField
    var DEFAULT_UUID: String = ""
    @JvmField
    var DEFAULT_ACCESS_TOKEN: String = ""

    /**
     * Each tag is the field number times 8 plus wire type 2 for length-delimited strings: uuid is
     * field 1, giving tag 10, and the access token is field 2, giving tag 18. Any other nonzero
     * tag goes to unknownField, and tag 0 stops the loop.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LoginMigrationPrepareRequest = com.lordemex.ramen.data.api.proto.LoginMigrationPrepareRequest.Builder().apply {
      loop@ while (true) {
        val tag = protoUnmarshal.readTag()
        when (tag) {
          0 -> break@loop
          10 -> uuid = protoUnmarshal.readString()
          18 -> accessToken = protoUnmarshal.readString()
          else -> protoUnmarshal.unknownField()
        }
      }
      // Collected after the loop so it covers every tag the when passed to unknownField.
      unknownFields = protoUnmarshal.unknownFields()
    }.build()

    @JvmStatic
    fun decode(arr: ByteArray): LoginMigrationPrepareRequest = com.lordemex.ramen.data.api.proto.LoginMigrationPrepareRequest.protoUnmarshal(arr)

    /**
     * Applies the block to the Builder of an all-default instance.
     */
    fun with(block: Builder.() -> Unit): LoginMigrationPrepareRequest = LoginMigrationPrepareRequest().copy(block)
  }

  fun protoMarshalImpl(message: LoginMigrationPrepareRequest, protoMarshal: Marshaller) {
    with (message) {
      // A value equal to the default is left out and decodes back as that default.
      if (_uuid != DEFAULT_UUID) {
        protoMarshal
            .writeTag(10)
            .writeString(_uuid)
      }
      if (_accessToken != DEFAULT_ACCESS_TOKEN) {
        protoMarshal
            .writeTag(18)
            .writeString(_accessToken)
      }
      if (unknownFields.isNotEmpty()) {
        protoMarshal.writeUnknownFields(unknownFields)
      }
    }
  }

  /**
   * Starts from a copy of other, so the result keeps other's uuid and access token, and only the
   * unknown-field maps are combined. A key present in both maps keeps other's entry, and a null
   * other returns message unchanged.
   */
  fun protoMergeImpl(message: LoginMigrationPrepareRequest, other: LoginMigrationPrepareRequest?): LoginMigrationPrepareRequest = other?.copy {
    unknownFields = message.unknownFields + other.unknownFields
  } ?: message

  /**
   * Must mirror protoMarshalImpl. tagSize takes the field number 1 or 2, while the marshaller
   * writes the combined tag 10 or 18.
   */
  fun protoSizeImpl(message: LoginMigrationPrepareRequest): Int {
    var size = 0
    with (message) {
      if (_uuid != DEFAULT_UUID) {
        size += Sizer.tagSize(1)
        size += Sizer.stringSize(_uuid)
      }
      if (_accessToken != DEFAULT_ACCESS_TOKEN) {
        size += Sizer.tagSize(2)
        size += Sizer.stringSize(_accessToken)
      }
      // Unknown fields are counted whenever present, as the marshaller writes them whenever the
      // map is non-empty.
      size += unknownFields.values.sumBy { it.size() }
    }
    return size
  }
}
