/*
 * Holds one UserSelf message as protobuf field 1, plus any unrecognized fields, and converts it to
 * and from the wire format through the panpanini Marshaller and Unmarshaller. Decoding runs in the
 * companion, which gathers values and hands them to Builder. Because the properties have private
 * setters, copy, newBuilder and with also go through Builder. Size calculation and marshalling
 * both skip userSelf when it equals DEFAULT_USER_SELF, so the two must keep the same rule or the
 * computed size and the written bytes would disagree.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class GetUserProfileResponse : Message<GetUserProfileResponse>, Serializable {
  var userSelf: UserSelf = DEFAULT_USER_SELF
    private set
  var unknownFields: Map<Int, UnknownField> = mapOf()
    private set

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetUserProfileResponse = Companion.protoUnmarshal(protoUnmarshal)

  override val protoSize: Int
    get() = protoSizeImpl()

  fun GetUserProfileResponse.protoSizeImpl(): Int {
    var protoSize = 0

    // A default userSelf is left out of the output entirely. Decoding restores it because a
    // missing field stays DEFAULT_USER_SELF.
    if (userSelf != DEFAULT_USER_SELF) {
      Sizer.apply { protoSize += tagSize(1) + messageSize(userSelf) }
    }

    unknownFields.entries.forEach {
      val (_, value) = it
      protoSize += value.size()
    }

    return protoSize
  }

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  fun GetUserProfileResponse.protoMarshalImpl(protoMarshal: Marshaller) {
    if (userSelf != DEFAULT_USER_SELF) {
      // Tag 10 is field number 1 shifted left three bits, combined with wire type 2
      // (length-delimited).
      protoMarshal.writeTag(10).writeMessage(userSelf)
    }

    if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
  }

  fun copy(block: Builder.() -> Unit): GetUserProfileResponse = newBuilder().apply(block).build()

  fun encode(): ByteArray = protoMarshal()

  fun newBuilder(): Builder = Builder().userSelf(userSelf).unknownFields(unknownFields)

  override operator fun plus(response: GetUserProfileResponse?): GetUserProfileResponse = protoMergeImpl(response)

  /**
   * The result starts from response's values. userSelf is combined with UserSelf's own plus. For
   * unknown fields that share a key, the entry from response wins, since Map plus keeps the
   * right-hand value.
   */
  fun GetUserProfileResponse.protoMergeImpl(response: GetUserProfileResponse?): GetUserProfileResponse = when (response) {
    null ->
      this

    else ->
      response.copy {
        userSelf = this@protoMergeImpl.userSelf + response.userSelf
        unknownFields = this@protoMergeImpl.unknownFields + response.unknownFields
      }
  }

  override fun equals(other: Any?): Boolean = other is GetUserProfileResponse && userSelf == other.userSelf && unknownFields == other.unknownFields

  override fun hashCode(): Int {
    var result = 0
    result = 31 * result + userSelf.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  class Builder {
    var userSelf: UserSelf = DEFAULT_USER_SELF
    var unknownFields: Map<Int, UnknownField> = mapOf()

    fun userSelf(userSelf: UserSelf?): Builder {
      // Null becomes DEFAULT_USER_SELF, so a built instance never holds a null userSelf.
      this.userSelf = userSelf ?: DEFAULT_USER_SELF
      return this
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
      this.unknownFields = unknownFields
      return this
    }

    fun build(): GetUserProfileResponse {
      val result = GetUserProfileResponse()
      result.userSelf = userSelf
      result.unknownFields = unknownFields
      return result
    }
  }

  companion object : Message.Companion<GetUserProfileResponse> {
    @JvmField
    val DEFAULT_USER_SELF: UserSelf = UserSelf()

    fun with(block: Builder.() -> Unit): GetUserProfileResponse = GetUserProfileResponse().copy(block)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetUserProfileResponse {
      var userSelf: UserSelf = DEFAULT_USER_SELF

      loop@ while (true) {
        // Reads tags until a tag of 0 ends the loop. A repeated tag 10 overwrites the earlier
        // userSelf. Every other tag is handed to unknownField, so it is collected and later
        // written back by writeUnknownFields.
        when (val tag = protoUnmarshal.readTag()) {
          0 -> break@loop

          10 /* 1 << 3 | Message */ ->
            userSelf = protoUnmarshal.readMessage(UserSelf)

          else ->
            protoUnmarshal.unknownField()
        }
      }
      return Builder()
          .userSelf(userSelf)
          .unknownFields(protoUnmarshal.unknownFields())
          .build()
    }

    @JvmStatic
    fun decode(arr: ByteArray): GetUserProfileResponse = protoUnmarshal(arr)
  }
}
