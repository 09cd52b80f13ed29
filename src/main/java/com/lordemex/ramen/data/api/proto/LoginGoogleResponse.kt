/*
 * Holds a protobuf message with three embedded messages, a token, a user and a profile, and
 * converts it to and from the wire format. Decoding runs the companion's tag loop into a Builder
 * and then builds an instance. Encoding and size calculation both skip any field equal to its
 * default, so the two must be changed together. Fields can't be set from outside; changes go
 * through copy or newBuilder, which seed a Builder from the current values.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class LoginGoogleResponse : Message<LoginGoogleResponse>, Serializable {
  private var _token: Token = Token()
  private var _user: User = User()
  private var _profile: UserProfile = UserProfile()
  /**
   * Tag-keyed fields the decoder did not match, kept so that re-encoding writes them back.
   */
  private var _unknownFields: Map<Int, UnknownField> = emptyMap()

  var token: Token
    get() = _token
    private set(_value) {
      _token = _value
    }

  var user: User
    get() = _user
    private set(_value) {
      _user = _value
    }

  var profile: UserProfile
    get() = _profile
    private set(_value) {
      _profile = _value
    }

  var unknownFields: Map<Int, UnknownField>
    get() = _unknownFields
    private set(_value) {
      _unknownFields = _value
    }

  override fun plus(message: LoginGoogleResponse?): LoginGoogleResponse = protoMergeImpl(this, message)

  override fun protoMarshal(protoMarshal: Marshaller) = protoMarshalImpl(this, protoMarshal)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller) = LoginGoogleResponse.Companion.protoUnmarshal(protoUnmarshal)

  fun copy(block: Builder.() -> Unit): LoginGoogleResponse = newBuilder().apply(block).build()

  fun encode(): ByteArray = protoMarshal()

  override fun equals(other: Any?): Boolean {
    return other is LoginGoogleResponse
         && _token == other._token
         && _user == other._user
         && _profile == other._profile
         && unknownFields == other.unknownFields
  }

  override fun hashCode(): Int {
    var result = 0
    result = result * 31 + _token.hashCode()
    result = result * 31 + _user.hashCode()
    result = result * 31 + _profile.hashCode()
    result = result * 31 + unknownFields.hashCode()
    return result
  }

  override val protoSize: Int
    get() = protoSizeImpl(this)

  /**
   * Passes each field through the Builder's chaining methods, so the new Builder starts as a full
   * copy of this message.
   */
  fun newBuilder(): Builder = Builder().token(_token)
      .user(_user)
      .profile(_profile)
      .unknownFields(_unknownFields)

  class Builder {
    private var _token: Token = DEFAULT_TOKEN
    private var _user: User = DEFAULT_USER
    private var _profile: UserProfile = DEFAULT_PROFILE
    private var _unknownFields: Map<Int, UnknownField> = emptyMap()

    var token: Token
      get() = _token
      set(_value) {
        _token = _value
      }

    fun token(_value: Token?): Builder {
      // A null argument resets the field to its shared default rather than being rejected.
      _token = _value ?: DEFAULT_TOKEN
      return this
    }

    var user: User
      get() = _user
      set(_value) {
        _user = _value
      }

    fun user(_value: User?): Builder {
      _user = _value ?: DEFAULT_USER
      return this
    }

    var profile: UserProfile
      get() = _profile
      set(_value) {
        _profile = _value
      }

    fun profile(_value: UserProfile?): Builder {
      _profile = _value ?: DEFAULT_PROFILE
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

    // The message's setters are private, but build can still assign them because Builder is nested
    // in the class.
    fun build(): LoginGoogleResponse = LoginGoogleResponse().apply {
      token = this@Builder._token
      user = this@Builder._user
      profile = this@Builder._profile
      unknownFields = this@Builder._unknownFields
    }
  }

  companion object : Message.Companion<LoginGoogleResponse> {
    @JvmField
    val DEFAULT_TOKEN = Token()
    @JvmField
    val DEFAULT_USER = User()
    @JvmField
    val DEFAULT_PROFILE = UserProfile()

    /**
     * Reads tags until tag 0 ends the loop. Each tag is the field number times 8 plus wire type 2
     * (length-delimited), so field 1 gives 10, field 2 gives 18 and field 3 gives 26. A repeated
     * tag overwrites the earlier value.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LoginGoogleResponse = com.lordemex.ramen.data.api.proto.LoginGoogleResponse.Builder().apply {
      loop@ while (true) {
        val tag = protoUnmarshal.readTag()
        when (tag) {
          0 -> break@loop
          10 -> token = protoUnmarshal.readMessage(Token)
          18 -> user = protoUnmarshal.readMessage(User)
          26 -> profile = protoUnmarshal.readMessage(UserProfile)
          else -> protoUnmarshal.unknownField()
        }
      }
      // Read only after the loop, so it includes every tag that fell through to unknownField.
      unknownFields = protoUnmarshal.unknownFields()
    }.build()

    @JvmStatic
    fun decode(arr: ByteArray): LoginGoogleResponse = com.lordemex.ramen.data.api.proto.LoginGoogleResponse.protoUnmarshal(arr)

    fun with(block: Builder.() -> Unit): LoginGoogleResponse = LoginGoogleResponse().copy(block)
  }

  fun protoMarshalImpl(message: LoginGoogleResponse, protoMarshal: Marshaller) {
    with (message) {
      // The comparison is by value, so a field equal to its default is left out and decodes back
      // as the default.
      if (_token != DEFAULT_TOKEN) {
        protoMarshal
            .writeTag(10)
            .writeMessage(_token)
      }
      if (_user != DEFAULT_USER) {
        protoMarshal
            .writeTag(18)
            .writeMessage(_user)
      }
      if (_profile != DEFAULT_PROFILE) {
        protoMarshal
            .writeTag(26)
            .writeMessage(_profile)
      }
      if (unknownFields.isNotEmpty()) {
        protoMarshal.writeUnknownFields(unknownFields)
      }
    }
  }

  /**
   * Starts from a copy of other and sets each embedded message to message's value merged with
   * other's. A null other returns message itself. In the unknown-field map sum, a key present in
   * both maps keeps other's entry.
   */
  fun protoMergeImpl(message: LoginGoogleResponse, other: LoginGoogleResponse?): LoginGoogleResponse = other?.copy {
    token = message.token.plus(other.token) ?: token
    user = message.user.plus(other.user) ?: user
    profile = message.profile.plus(other.profile) ?: profile
    unknownFields = message.unknownFields + other.unknownFields
  } ?: message

  /**
   * Must mirror protoMarshalImpl by counting bytes only for the fields the marshaller writes.
   * tagSize takes the field number 1, 2 or 3, not the written tag 10, 18 or 26.
   */
  fun protoSizeImpl(message: LoginGoogleResponse): Int {
    var size = 0
    with (message) {
      if (_token != DEFAULT_TOKEN) {
        size += Sizer.tagSize(1)
        size += Sizer.messageSize(_token)
      }
      if (_user != DEFAULT_USER) {
        size += Sizer.tagSize(2)
        size += Sizer.messageSize(_user)
      }
      if (_profile != DEFAULT_PROFILE) {
        size += Sizer.tagSize(3)
        size += Sizer.messageSize(_profile)
      }
      // Present unknown fields are always counted, matching the marshaller, which writes them
      // whenever the map is non-empty.
      size += unknownFields.values.sumBy { it.size() }
    }
    return size
  }
}
