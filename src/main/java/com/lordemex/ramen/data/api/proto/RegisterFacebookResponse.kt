/*
 * Holds a response made of a Token message and a User message, and converts it to and from the
 * protobuf wire format through the panpanini Marshaller, Sizer and Unmarshaller. Only
 * Builder.build() writes the private setters, so copy, with and merge return new objects and leave
 * the original as it was. Encoding skips any field equal to its companion default and then appends
 * the unknown fields kept from decoding. protoSize applies the same skips. Decoding reads tags
 * until it gets 0, then assembles the result through Builder.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class RegisterFacebookResponse : Message<RegisterFacebookResponse>, Serializable {
    var token: Token = Token()
        private set
    var user: User = User()
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    fun newBuilder(): Builder = Builder()
        .token(token)
        .user(user)
        .unknownFields(unknownFields)

    /**
     * The builder starts with every current field, so block only needs to set what changes.
     */
    fun copy(block: Builder.() -> Unit): RegisterFacebookResponse = newBuilder().apply {
      block.invoke(this)
      }.build()

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean =
        other is RegisterFacebookResponse && token == other.token && user == other.user && unknownFields == other.unknownFields

    /**
     * Chains the same three fields that equals compares, multiplying by 31 at each step, so equal
     * objects get equal hashes.
     */
    override fun hashCode(): Int =
        (token.hashCode() * 31 + user.hashCode()) * 31 + unknownFields.hashCode()

    override val protoSize: Int
        get() = protoSizeImpl()

    fun RegisterFacebookResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        // Tag 10 is field 1 with wire type 2 (length-delimited), that is (1 shl 3) or 2. Tag 18
        // below is (2 shl 3) or 2, for field 2.
        if (token != DEFAULT_TOKEN) {
            protoMarshal.writeTag(10).writeMessage(token)
        }
        if (user != DEFAULT_USER) {
            protoMarshal.writeTag(18).writeMessage(user)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Inside the copy block the names resolve to the builder of the copied message.
    fun RegisterFacebookResponse.protoMergeImpl(other: RegisterFacebookResponse?): RegisterFacebookResponse =
        other?.copy {
            // The copy starts from other's values. Token and user become this value plus other's,
            // and in the unknown-field map plus, other's entry wins on a duplicate key.
            token = this@protoMergeImpl.token?.plus(other.token) ?: token
            user = this@protoMergeImpl.user?.plus(other.user) ?: user
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

    fun RegisterFacebookResponse.protoSizeImpl(): Int {
        var protoSize = 0
        if (token != DEFAULT_TOKEN) {
            // Counts only the fields that protoMarshalImpl writes, so a default token or user adds
            // nothing.
            protoSize += Sizer.tagSize(1) + Sizer.messageSize(token)
        }
        if (user != DEFAULT_USER) {
            protoSize += Sizer.tagSize(2) + Sizer.messageSize(user)
        }
        protoSize += unknownFields.entries.sumOf { it.value.size() }
        return protoSize
    }

    class Builder {
  var token: Token = DEFAULT_TOKEN

        /**
         * A null argument falls back to the shared default instead of storing null.
         */
        fun token(token: Token?) = apply { this.token = token ?: DEFAULT_TOKEN }

  var user: User = DEFAULT_USER

        fun user(user: User?) = apply { this.user = user ?: DEFAULT_USER }
    var unknownFields: Map<Int, UnknownField> = emptyMap()

      fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

    fun build(): RegisterFacebookResponse {
      val response = RegisterFacebookResponse()
      response.token = token
      response.user = user
      response.unknownFields = unknownFields
      return response
      }
  }

  companion object : Message.Companion<RegisterFacebookResponse> {
        @JvmField
        val DEFAULT_TOKEN = Token()
        @JvmField
        val DEFAULT_USER = User()

        @JvmStatic
        fun decode(arr: ByteArray): RegisterFacebookResponse = protoUnmarshal(arr)

        fun with(block: Builder.() -> Unit): RegisterFacebookResponse = RegisterFacebookResponse().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): RegisterFacebookResponse {
      var token = Token()
              var user = User()
        while (true) {
          // Tag 0 ends the input. A second tag 10 or 18 replaces the earlier value instead of
          // merging with it. Any other tag goes to unknownField(), and unknownFields() returns the
          // collected entries at the end.
          when (protoUnmarshal.readTag()) {
            0 -> return Builder()
              .token(token = token)
              .user(user = user)
              .unknownFields(protoUnmarshal.unknownFields())
              .build()

          10 -> token = protoUnmarshal.readMessage(Token)

          18 -> user = protoUnmarshal.readMessage(User)

          else -> protoUnmarshal.unknownField()
          }
        }
      }
  }

  override operator fun plus(response: RegisterFacebookResponse?): RegisterFacebookResponse {
  return protoMergeImpl(response)
  }

  override fun protoMarshal(marshaller: Marshaller) {
  return protoMarshalImpl(marshaller)
  }

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): RegisterFacebookResponse {
  return Companion.protoUnmarshal(protoUnmarshal)
  }
}
