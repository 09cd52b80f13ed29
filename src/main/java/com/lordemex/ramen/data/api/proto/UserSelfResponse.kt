/*
 * Holds a protobuf message with three embedded message fields (user, profile, self) plus any
 * unrecognized fields, and converts it to and from wire bytes. Encoding writes a field only when
 * it differs from its shared DEFAULT_ instance, and the size computation applies the same skip
 * rule so the size matches the bytes written. Decoding reads tags until it gets 0, and
 * unrecognized tags go into the unmarshaller's unknown-field map. Properties have private setters,
 * so callers change values through Builder, by way of copy, with or plus.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class UserSelfResponse : Message<UserSelfResponse>, Serializable {

  var user: User = User()
    private set

  var profile: UserProfile = UserProfile()
    private set

  var self: UserSelf = UserSelf()
    private set

  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  override val protoSize: Int
    get() = protoSizeImpl()

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  /**
   * Ignores the receiver and delegates to the companion, so the result depends only on the
   * unmarshaller's input.
   */
  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UserSelfResponse = Companion.protoUnmarshal(protoUnmarshal)

  fun encode(): ByteArray = protoMarshal()

  fun UserSelfResponse.protoMarshalImpl(protoMarshal: Marshaller) {
    // Tags are (field number << 3) | 2, i.e. length-delimited messages
    if (user != DEFAULT_USER) {
      // 10 is field 1 as a length-delimited tag: (1 << 3) | 2.
      protoMarshal.writeTag(10).writeMessage(this.user)
    }
    if (profile != DEFAULT_PROFILE) {
      protoMarshal.writeTag(18).writeMessage(this.profile)
    }
    if (self != DEFAULT_SELF) {
      protoMarshal.writeTag(26).writeMessage(this.self)
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(this.unknownFields)
    }
  }

  fun UserSelfResponse.protoSizeImpl(): Int {
    var protoSize: Int = 0
    if (user != DEFAULT_USER) {
      // Sizer.tagSize takes the field number (1), while writeTag above takes the full tag value
      // (10).
      protoSize += Sizer.tagSize(1)
      protoSize += Sizer.messageSize(this.user)
    }
    if (profile != DEFAULT_PROFILE) {
      protoSize += Sizer.tagSize(2)
      protoSize += Sizer.messageSize(this.profile)
    }
    if (self != DEFAULT_SELF) {
      protoSize += Sizer.tagSize(3)
      protoSize += Sizer.messageSize(this.self)
    }
    // Every unknown field is counted, which matches the marshal path writing the whole map
    // whenever it is non-empty.
    unknownFields.values.forEach {
      protoSize += it.size()
    }
    return protoSize
  }

  /**
   * A null argument returns this unchanged; otherwise each sub-message is merged through its own
   * plus.
   */
  fun UserSelfResponse.protoMergeImpl(other: UserSelfResponse?): UserSelfResponse = if (other == null) {
    this
  } else {
    copy {
      this.user = this.user.plus(other.user)
      this.profile = this.profile.plus(other.profile)
      this.self = this.self.plus(other.self)
      // Map plus gives a new map where other's entries replace this one's on duplicate keys.
      this.unknownFields += other.unknownFields
    }
  }

  override infix operator fun plus(other: UserSelfResponse?): UserSelfResponse = protoMergeImpl(other)

  fun copy(block: Builder.() -> Unit): UserSelfResponse {
    // The builder starts with this instance's current field references, so the block only has to
    // set what changes.
    val builder = newBuilder()
    builder.block()
    return builder.build()
  }

  fun newBuilder(): Builder {
    val builder = Builder()
    builder.user = this.user
    builder.profile = this.profile
    builder.self = this.self
    builder.unknownFields = this.unknownFields
    return builder
  }

  /**
   * Compares all four fields; hashCode below combines the same four, so equal instances hash
   * equally.
   */
  override fun equals(other: Any?): Boolean {
    if (other !is UserSelfResponse) return false
    return this.user == other.user &&
        this.profile == other.profile &&
        this.self == other.self &&
        this.unknownFields == other.unknownFields
  }

  override fun hashCode(): Int {
    var result: Int = user.hashCode()
    result = 31 * result + profile.hashCode()
    result = 31 * result + self.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  class Builder {
    var user: User = DEFAULT_USER

    var profile: UserProfile = DEFAULT_PROFILE

    var self: UserSelf = DEFAULT_SELF

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun build(): UserSelfResponse {
      val response = UserSelfResponse()
      response.user = this.user
      response.profile = this.profile
      response.self = this.self
      response.unknownFields = this.unknownFields
      return response
    }

    fun user(user: User?): Builder {
      // Null falls back to the default, which the marshal path then omits from the output.
      this.user = user ?: DEFAULT_USER
      return this
    }

    fun profile(profile: UserProfile?): Builder {
      this.profile = profile ?: DEFAULT_PROFILE
      return this
    }

    fun self(self: UserSelf?): Builder {
      this.self = self ?: DEFAULT_SELF
      return this
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
      this.unknownFields = unknownFields
      return this
    }
  }

  companion object : Message.Companion<UserSelfResponse> {
    @JvmField
    val DEFAULT_USER: User = User()

    @JvmField
    val DEFAULT_PROFILE: UserProfile = UserProfile()

    @JvmField
    val DEFAULT_SELF: UserSelf = UserSelf()

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UserSelfResponse {
      var user: User = User()
      var profile: UserProfile = UserProfile()
      var self: UserSelf = UserSelf()
      while (true) {
        when (protoUnmarshal.readTag()) {
          // A tag of 0 ends the loop. When a tag repeats, the later readMessage result replaces
          // the earlier one.
          0 -> break
          10 -> user = protoUnmarshal.readMessage(User.Companion)
          18 -> profile = protoUnmarshal.readMessage(UserProfile.Companion)
          26 -> self = protoUnmarshal.readMessage(UserSelf.Companion)
          else -> protoUnmarshal.unknownField()
        }
      }
      // The builder setters map nothing to null here, since all three locals start as non-null
      // instances.
      return Builder()
          .user(user)
          .profile(profile)
          .self(self)
          .unknownFields(protoUnmarshal.unknownFields())
          .build()
    }

    @JvmStatic
    fun decode(arr: ByteArray): UserSelfResponse = protoUnmarshal(arr)

    /**
     * Starts from a fresh instance, so any field the block leaves unset keeps its default.
     */
    fun with(block: Builder.() -> Unit): UserSelfResponse = UserSelfResponse().copy(block)
  }
}
