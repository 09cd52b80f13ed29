/*
 * Holds a protobuf message of three nested messages (a token, a user and a profile), plus
 * unrecognised fields kept so they survive re-encoding. Outside code cannot assign the properties;
 * new values come from a Builder reached through copy, newBuilder or with. Encoding writes only
 * fields that differ from the shared defaults, and protoSizeImpl counts bytes under the same rule
 * so both stay in step. Decoding reads tags until 0 and then assembles the result through the
 * Builder, while plus merges two messages field by field.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class LoginFacebookResponse : Message<LoginFacebookResponse>, Serializable {

  /**
   * Only Builder.build assigns these properties, so an instance never changes after it is built.
   */
  var token: Token = Token()
    private set
  
  var user: User = User()
    private set
  
  var profile: UserProfile = UserProfile()
    private set
  
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set
  
  fun encode(): ByteArray = protoMarshal()
  
  fun copy(block: Builder.() -> Unit): LoginFacebookResponse = newBuilder().apply(block).build()
  
  /**
   * Compares the same four values that hashCode combines, so equal messages also hash equally.
   */
  override fun equals(other: Any?): Boolean = other is LoginFacebookResponse && token == other.token && user == other.user && profile == other.profile && unknownFields == other.unknownFields
  
  override val protoSize: Int
    get() = protoSizeImpl()
  
  override fun hashCode(): Int = ((31 * token.hashCode() + user.hashCode()) * 31 + profile.hashCode()) * 31 + unknownFields.hashCode()
  
  fun newBuilder(): Builder = Builder().token(token).user(user).profile(profile).unknownFields(unknownFields)
  
  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)
  
  override operator fun plus(other: LoginFacebookResponse?): LoginFacebookResponse = protoMergeImpl(other)
  
  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LoginFacebookResponse = Companion.protoUnmarshal(protoUnmarshal)
  
  fun LoginFacebookResponse.protoMarshalImpl(protoMarshal: Marshaller) {
    // Each tag is the field number shifted left by three, OR'd with wire type 2
    // (length-delimited): 1 shl 3 or 2 gives 10, and fields 2 and 3 give 18 and 26.
    if (token != DEFAULT_TOKEN) protoMarshal.writeTag(10).writeMessage(token)
    if (user != DEFAULT_USER) protoMarshal.writeTag(18).writeMessage(user)
    if (profile != DEFAULT_PROFILE) protoMarshal.writeTag(26).writeMessage(profile)
    if (!unknownFields.isEmpty()) protoMarshal.writeUnknownFields(unknownFields)
  }
  
  /**
   * A null other returns this unchanged. Otherwise each nested message is merged as this value
   * plus the other's. For unknown fields, an entry in other replaces an entry in this that has the
   * same key.
   */
  fun LoginFacebookResponse.protoMergeImpl(other: LoginFacebookResponse?): LoginFacebookResponse = other?.copy {
      token = this@protoMergeImpl.token?.plus(other.token) ?: token
      user = this@protoMergeImpl.user?.plus(other.user) ?: user
      profile = this@protoMergeImpl.profile?.plus(other.profile) ?: profile
      unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this
  
  fun LoginFacebookResponse.protoSizeImpl(): Int {
    var size = 0
    if (token != DEFAULT_TOKEN) size += Sizer.tagSize(1) + Sizer.messageSize(token)
    if (user != DEFAULT_USER) size += Sizer.tagSize(2) + Sizer.messageSize(user)
    if (profile != DEFAULT_PROFILE) size += Sizer.tagSize(3) + Sizer.messageSize(profile)
    // Adds each kept unknown field's own reported size, with no separate tag term added here.
    size += unknownFields.entries.fold(0) { acc, field -> acc + field.value.size() }
    return size
  }
  
  class Builder {
  
    var token: Token = DEFAULT_TOKEN
    
    var user: User = DEFAULT_USER
    
    var profile: UserProfile = DEFAULT_PROFILE
    
    var unknownFields: Map<Int, UnknownField> = emptyMap()
    
    fun build(): LoginFacebookResponse = LoginFacebookResponse().also {
        it.token = token
        it.user = user
        it.profile = profile
        it.unknownFields = unknownFields
      }
    
    /**
     * A null argument becomes the shared default, which the encoder then leaves out of the output.
     */
    fun token(token: Token?) = apply { this.token = token ?: DEFAULT_TOKEN }
    
    fun user(user: User?) = apply { this.user = user ?: DEFAULT_USER }
    
    fun profile(profile: UserProfile?) = apply { this.profile = profile ?: DEFAULT_PROFILE }
    
    fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
  }
  
  companion object : Message.Companion<LoginFacebookResponse> {
  
    @JvmField
    val DEFAULT_TOKEN: Token = Token()
    
    @JvmField
    val DEFAULT_USER: User = User()
    
    @JvmField
    val DEFAULT_PROFILE: UserProfile = UserProfile()
    
    /**
     * Applies the block to a builder seeded from a blank instance, so any field the block leaves
     * unset keeps its empty value.
     */
    fun with(block: LoginFacebookResponse.Builder.() -> Unit): LoginFacebookResponse = LoginFacebookResponse().copy(block)
    
    @JvmStatic
    fun decode(arr: ByteArray): LoginFacebookResponse = protoUnmarshal(arr)
    
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LoginFacebookResponse {
      var token: Token = Token()
      var user: User = User()
      var profile: UserProfile = UserProfile()
      while (true) {
        when (protoUnmarshal.readTag()) {
          // Tag 0 ends the loop and the message; a field that never appeared keeps its freshly
          // built empty value.
          0 -> return Builder().token(token).user(user).profile(profile).unknownFields(protoUnmarshal.unknownFields()).build()
          10 -> token = protoUnmarshal.readMessage(Token)
          18 -> user = protoUnmarshal.readMessage(User)
          26 -> profile = protoUnmarshal.readMessage(UserProfile)
          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }
}
