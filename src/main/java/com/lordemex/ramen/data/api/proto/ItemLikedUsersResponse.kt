/*
 * Holds a protobuf message whose only known field is a repeated list of User messages, and keeps
 * any unrecognised fields so they survive a decode and re-encode. Both properties have private
 * setters, so instances get their values only through Builder, copy or with. Encoding writes each
 * user under its own tag and then the unknown fields. Decoding reads tags until it reaches 0 and
 * builds the result through Builder. The plus operator merges two messages by concatenating their
 * lists.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ItemLikedUsersResponse : Message<ItemLikedUsersResponse>, Serializable {
  var users: List<User> = DEFAULT_USERS
    private set
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  override fun equals(other: Any?): Boolean =
      (other is ItemLikedUsersResponse) && (users == other.users) && (unknownFields == other.unknownFields)

  override fun hashCode(): Int = 31.times(users.hashCode()) + unknownFields.hashCode()

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  fun ItemLikedUsersResponse.protoMarshalImpl(protoMarshal: Marshaller) {
    if (!users.isEmpty()) {
      for (vUsers in users) {
        // 0xa is field 1 with wire type 2 (length-delimited), written once per user rather than
        // once for the whole list.
        protoMarshal.writeTag(0xa).writeMessage(vUsers)
      }
    }
    if (!unknownFields.isEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  override val protoSize: Int
    get() = protoSizeImpl()

  fun ItemLikedUsersResponse.protoSizeImpl(): Int {
    var size = 0
    // The tag size is computed once and multiplied by the list length, because every element
    // carries its own tag.
    val tagSizeFor10 = Sizer.tagSize(1)
    if (!users.isEmpty()) {
      size += tagSizeFor10 * users.size + users.map { Sizer.messageSize(it) }.sum()
    }
    size += unknownFields.values.map { it.size() }.sum()
    return size
  }

  /**
   * A null argument yields the receiver itself, unchanged.
   */
  override operator fun plus(response: ItemLikedUsersResponse?): ItemLikedUsersResponse =
      protoMergeImpl(response)

  // Repeated fields and unknown fields of the receiver come first, followed by those of the other message.
  fun ItemLikedUsersResponse.protoMergeImpl(response: ItemLikedUsersResponse?): ItemLikedUsersResponse =
      response?.copy {
        // For example, merging a message with 2 users and one with 3 gives 5 users, in that order.
        users = this@protoMergeImpl.users + response.users
        unknownFields = this@protoMergeImpl.unknownFields + response.unknownFields
      } ?: this

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemLikedUsersResponse =
      Companion.protoUnmarshal(protoUnmarshal)

  fun newBuilder(): Builder = Builder()
      .users(users)
      .unknownFields(unknownFields)

  fun copy(block: Builder.() -> Unit): ItemLikedUsersResponse = newBuilder().apply(block).build()

  fun encode(): ByteArray = protoMarshal()

  class Builder {
    var users: List<User> = DEFAULT_USERS
    var unknownFields: Map<Int, UnknownField> = emptyMap()

    // A null list is stored as the shared empty DEFAULT_USERS, so the property is never null.
    fun users(users: List<User>?) = this.also { it.users = users ?: DEFAULT_USERS }

    fun unknownFields(unknownFields: Map<Int, UnknownField>) =
        this.also { it.unknownFields = unknownFields }

    fun build(): ItemLikedUsersResponse = ItemLikedUsersResponse().also {
      it.users = this.users
      it.unknownFields = this.unknownFields
    }
  }

  companion object : Message.Companion<ItemLikedUsersResponse> {
    @JvmField
    val DEFAULT_USERS = emptyList<User>()

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemLikedUsersResponse {
      var users = emptyList<User>()
      loop@ while (true) {
        when(protoUnmarshal.readTag()) {
          // A tag of 0 marks the end of the input and stops the loop.
          0 -> break@loop
          // The running list is passed in, so repeated 0xa tags extend earlier results instead of
          // replacing them.
          0xa -> users = protoUnmarshal.readRepeatedMessage(users, User, true)
          else -> protoUnmarshal.unknownField()
        }
      }
      // Unknown fields collected during the loop are taken from the unmarshaller only after it
      // ends.
      return Builder().users(users).unknownFields(protoUnmarshal.unknownFields()).build()
    }

    @JvmStatic
    fun decode(arr: ByteArray): ItemLikedUsersResponse = protoUnmarshal(arr)

    /**
     * Starts from a default empty instance, so any field the block does not set keeps its default.
     */
    fun with(block: Builder.() -> Unit): ItemLikedUsersResponse = ItemLikedUsersResponse().copy(block)
  }
}
