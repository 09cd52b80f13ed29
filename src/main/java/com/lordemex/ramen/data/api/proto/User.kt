/*
 * Holds a user protobuf message with three string fields and any fields the decoder did not
 * recognise, and converts it to and from the wire format through the library's Marshaller and
 * Unmarshaller. Outside code cannot set fields, so changed values come from a Builder through
 * newBuilder, copy or with. Decoding reads tags until it sees 0 and then builds the result once.
 * Encoding and protoSize both skip fields equal to their defaults, so the two must keep the same
 * checks.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class User : Message<User>, Serializable {

  var id: String = DEFAULT_ID

    private set

  var name: String = DEFAULT_NAME

    private set

  var photoUrl: String = DEFAULT_PHOTO_URL

    private set

  /**
   * Holds the fields the decoder did not recognise, so protoMarshalImpl writes them back and they
   * survive a decode and re-encode.
   */
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  /**
   * The builder starts as a full copy of this message, so block changes only the fields it sets,
   * and this instance is never modified.
   */
  fun copy(block: Builder.() -> Unit): User {
    val builder = newBuilder()
    builder.block()

    return builder.build()
  }

  fun encode() = protoMarshal()

  override fun equals(other: Any?) = when {
    other is User -> {
        true
                && (id == other.id)
                && (name == other.name)
                && (photoUrl == other.photoUrl)
                && (unknownFields == other.unknownFields)
    }
    else -> false
  }

  override val protoSize: Int
    get() = protoSizeImpl(this)

  override fun hashCode(): Int = 0
    .let { 31 * it + id.hashCode() }
    .let { 31 * it + name.hashCode() }
    .let { 31 * it + photoUrl.hashCode() }
    .let { 31 * it + unknownFields.hashCode() }

  fun newBuilder(): Builder = Builder()
      .id(id)
      .name(name)
      .photoUrl(photoUrl)
      .unknownFields(unknownFields)

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller) = Companion.protoUnmarshal(protoUnmarshal)

  override operator fun plus(other: User?) = protoMergeImpl(this, other)

  enum class Status(override val value: Int) : Message.Enum {
      OTHER(0),
      ALIVE(1),
      DEAD(2)
      ;

      override fun toString() = name

      companion object : Message.Enum.Companion<Status> {
        /**
         * Unknown numbers map to OTHER rather than throwing, so fromValue(7) returns the same
         * constant as fromValue(0).
         */
        @JvmStatic
        override fun fromValue(value: Int): Status = when (value) {
            0 -> OTHER
            1 -> ALIVE
            2 -> DEAD
            else -> OTHER
        }

        /**
         * Matches the exact, case-sensitive constant names, so "alive" or any other string yields
         * OTHER.
         */
        @JvmStatic
        fun fromName(name: String): Status = when (name) {
            "OTHER" -> OTHER
            "ALIVE" -> ALIVE
            "DEAD" -> DEAD
            else -> OTHER
        }
      }
  }

  class Builder {
    var id: String = DEFAULT_ID

    var name: String = DEFAULT_NAME

    var photoUrl: String = DEFAULT_PHOTO_URL

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun build() = User().also {
        it.id = id
        it.name = name
        it.photoUrl = photoUrl
        it.unknownFields = unknownFields
    }

    /**
     * A null argument resets the field to DEFAULT_ID instead of keeping the earlier value.
     */
    fun id(id: String?) = apply { this.id = id ?: DEFAULT_ID }

    fun name(name: String?) = apply { this.name = name ?: DEFAULT_NAME }

    fun photoUrl(photoUrl: String?) = apply { this.photoUrl = photoUrl ?: DEFAULT_PHOTO_URL }

    fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
  }

  companion object : Message.Companion<User> {

    @JvmStatic
    fun decode(arr: ByteArray): User = protoUnmarshal(arr)

    fun with(block: Builder.() -> Unit) = User().copy(block)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): User {
      var id: String = DEFAULT_ID
      var name: String = DEFAULT_NAME
      var photoUrl: String = DEFAULT_PHOTO_URL
 
      while (true) {
        val tag = protoUnmarshal.readTag()

        // A tag is (field number << 3) | wire type; 0 marks the end of input.
        when (tag) {
            // Tag 0 ends the loop. The values read so far, or the defaults for absent fields, go
            // into one Builder together with the unknown fields the Unmarshaller gathered.
            0 -> return Builder()
                .id(id)
                .name(name)
                .photoUrl(photoUrl)
                .unknownFields(protoUnmarshal.unknownFields())
                .build()

            // 10 is (1 << 3) | 2, which is field 1 with the length-delimited wire type, and 18 and
            // 26 are fields 2 and 3 built the same way. A repeated tag overwrites the earlier
            // value, so the last occurrence wins.
            10 -> id = protoUnmarshal.readString()
            18 -> name = protoUnmarshal.readString()
            26 -> photoUrl = protoUnmarshal.readString()

            else -> protoUnmarshal.unknownField()
        }
      }
    }

    const val DEFAULT_ID = ""
    const val DEFAULT_NAME = ""
    const val DEFAULT_PHOTO_URL = ""
  }

  fun protoSizeImpl(message: User): Int {
      var size = 0
      // A field equal to its default adds no bytes, so a User with only name set has a size of
      // tagSize(2) plus stringSize(name).
      if (message.id != User.DEFAULT_ID) size += Sizer.tagSize(1) + Sizer.stringSize(message.id)
      if (message.name != User.DEFAULT_NAME) size += Sizer.tagSize(2) + Sizer.stringSize(message.name)
      if (message.photoUrl != User.DEFAULT_PHOTO_URL) size += Sizer.tagSize(3) + Sizer.stringSize(message.photoUrl)
      size += message.unknownFields.entries.sumBy { (_, unknown) -> unknown.size() }

      return size
  }

  fun protoMarshalImpl(message: User, protoMarshal: Marshaller) {
      // Fields are written in number order and only when not default, so a field left out here
      // decodes back to its DEFAULT_ value.
      if (message.id != User.DEFAULT_ID) protoMarshal.writeTag(10).writeString(message.id)
      if (message.name != User.DEFAULT_NAME) protoMarshal.writeTag(18).writeString(message.name)
      if (message.photoUrl != User.DEFAULT_PHOTO_URL) protoMarshal.writeTag(26).writeString(message.photoUrl)

      if (message.unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(message.unknownFields)
      }

  }

  /**
   * The result takes every known field from other and joins both unknown-field maps, with other's
   * entry winning on a shared key; a null other returns message itself.
   */
  fun protoMergeImpl(message: User, other: User?): User =
    other?.copy { this.unknownFields = message.unknownFields + other.unknownFields } ?: message
}
