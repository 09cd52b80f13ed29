package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Holds the key/value entry types below; any unknown fields are kept in unknownFields.
 */
class DataSet : Message<DataSet>, Serializable {
  private var unknownFields: Map<Int, UnknownField> = emptyMap()

  /**
   * One key/value pair of a protobuf map field, with the key as field 1 and the value as field 2.
   * key and value have private setters, so only Builder sets them.
   */
  class UserProfilesEntry : Message<UserProfilesEntry>, Serializable, Map.Entry<String, UserProfile> {
    override var key: String = ""
      private set

    override var value: UserProfile = UserProfile()
      private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
      private set

    fun copy(block: Builder.() -> Unit): UserProfilesEntry = newBuilder().apply(block).build()

    /** Encode this message to an array of bytes. */
    fun encode(): ByteArray = protoMarshal()

    // unknownFields take no part in equality, but do in the hash code
    override fun equals(other: Any?): Boolean =
        other is UserProfilesEntry && key == other.key && value == other.value

    override fun hashCode(): Int = (key.hashCode() * 31 + value.hashCode()) * 31 + unknownFields.hashCode()

    override val protoSize: Int
      get() = protoSizeImpl()

    fun newBuilder(): Builder = Builder().apply {
      key = this@UserProfilesEntry.key
      value = this@UserProfilesEntry.value
      // Carrying unknownFields over lets copy() keep them, so they survive a copy-then-encode
      // round trip.
      unknownFields = this@UserProfilesEntry.unknownFields
    }

    override operator fun plus(other: UserProfilesEntry?): UserProfilesEntry = protoMergeImpl(other)

    override fun protoMarshal(): ByteArray = super.protoMarshal()

    override fun protoUnmarshal(inputStream: InputStream): UserProfilesEntry =
        super.protoUnmarshal(inputStream)

    override fun protoMarshal(marshaller: Marshaller) {
      protoMarshalImpl(marshaller)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UserProfilesEntry =
        Companion.protoUnmarshal(protoUnmarshal)

    fun UserProfilesEntry.protoMarshalImpl(protoMarshal: Marshaller) {
      if (key != DEFAULT_KEY) {
        // Tag 10 is field 1 with wire type 2 (length-delimited): (1 << 3) | 2. Fields equal to
        // their defaults are never written, so an all-default entry encodes to no bytes except its
        // unknown fields.
        protoMarshal.writeTag(10).writeString(key)
      }
      if (value != DEFAULT_VALUE) {
        // Tag 18 is field 2, wire type 2: (2 << 3) | 2. The check uses UserProfile equality, so a
        // value equal to a fresh UserProfile is omitted too.
        protoMarshal.writeTag(18).writeMessage(value)
      }
      if (unknownFields.isNotEmpty()) {
        protoMarshal.writeUnknownFields(unknownFields)
      }
    }

    // A null other returns this unchanged.
    fun UserProfilesEntry.protoMergeImpl(other: UserProfilesEntry?): UserProfilesEntry = other?.copy {
      value = value?.plus(other.value) ?: value
      unknownFields = unknownFields + other.unknownFields
    } ?: this

    fun UserProfilesEntry.protoSizeImpl(): Int {
      var protoSize = 0
      // These conditions must match protoMarshalImpl, or protoSize will disagree with the bytes
      // actually written. tagSize takes the field number (1), not the full tag (10).
      if (key != DEFAULT_KEY) {
        protoSize += Sizer.tagSize(1) + Sizer.stringSize(key)
      }
      if (value != DEFAULT_VALUE) {
        protoSize += Sizer.tagSize(2) + Sizer.messageSize(value)
      }
      protoSize += unknownFields.entries.sumBy { it.value.size() }
      return protoSize
    }

    class Builder {
      var key: String = DEFAULT_KEY

      var value: UserProfile = DEFAULT_VALUE

      var unknownFields: Map<Int, UnknownField> = emptyMap()

      /**
       * A null argument resets the field to its default instead of failing, so callers may pass
       * null.
       */
      fun key(key: String?): Builder {
        this.key = key ?: DEFAULT_KEY
        return this
      }

      fun value(value: UserProfile?): Builder {
        this.value = value ?: DEFAULT_VALUE
        return this
      }

      fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
        this.unknownFields = unknownFields
        return this
      }

      fun build(): UserProfilesEntry {
        val entry = UserProfilesEntry()
        entry.key = key
        entry.value = value
        entry.unknownFields = unknownFields
        return entry
      }
    }

    companion object : Message.Companion<UserProfilesEntry> {
      @JvmField
      var DEFAULT_KEY: String = ""

      @JvmField
      val DEFAULT_VALUE: UserProfile = UserProfile()

      @JvmStatic
      fun decode(arr: ByteArray): UserProfilesEntry = protoUnmarshal(arr)

      /**
       * Starts from an all-default entry, so fields not set in block stay at their defaults.
       */
      fun with(block: Builder.() -> Unit): UserProfilesEntry = UserProfilesEntry().copy(block)

      override fun protoUnmarshal(arr: ByteArray): UserProfilesEntry = super.protoUnmarshal(arr)

      override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UserProfilesEntry {
        var key = ""
        var value = UserProfile()

        while (true) {
          when (protoUnmarshal.readTag()) {
            // readTag returns 0 at end of input. Fields never seen keep their defaults.
            // Unrecognised tags are collected by unknownField() and attached here, so re-encoding
            // writes them back.
            0 -> {
              return Builder()
                  .key(key)
                  .value(value)
                  .unknownFields(protoUnmarshal.unknownFields())
                  .build()
            }
            // If a field occurs more than once, the last occurrence replaces the earlier one.
            10 -> key = protoUnmarshal.readString()
            18 -> value = protoUnmarshal.readMessage(UserProfile)
            else -> protoUnmarshal.unknownField()
          }
        }
      }
    }
  }

  /**
   * Same layout and rules as UserProfilesEntry, with ItemDetail as the value type.
   */
  class ItemDetailsEntry : Message<ItemDetailsEntry>, Serializable, Map.Entry<String, ItemDetail> {
    override var key: String = ""
      private set

    override var value: ItemDetail = ItemDetail()
      private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
      private set

    fun copy(block: Builder.() -> Unit): ItemDetailsEntry = newBuilder().apply(block).build()

    /** Encode this message to an array of bytes. */
    fun encode(): ByteArray = protoMarshal()

    // unknownFields take no part in equality, but do in the hash code
    override fun equals(other: Any?): Boolean =
        other is ItemDetailsEntry && key == other.key && value == other.value

    override fun hashCode(): Int = (key.hashCode() * 31 + value.hashCode()) * 31 + unknownFields.hashCode()

    override val protoSize: Int
      get() = protoSizeImpl()

    fun newBuilder(): Builder = Builder().apply {
      key = this@ItemDetailsEntry.key
      value = this@ItemDetailsEntry.value
      unknownFields = this@ItemDetailsEntry.unknownFields
    }

    override operator fun plus(other: ItemDetailsEntry?): ItemDetailsEntry = protoMergeImpl(other)

    override fun protoMarshal(): ByteArray = super.protoMarshal()

    override fun protoUnmarshal(inputStream: InputStream): ItemDetailsEntry =
        super.protoUnmarshal(inputStream)

    override fun protoMarshal(marshaller: Marshaller) {
      protoMarshalImpl(marshaller)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemDetailsEntry =
        Companion.protoUnmarshal(protoUnmarshal)

    fun ItemDetailsEntry.protoMarshalImpl(protoMarshal: Marshaller) {
      if (key != DEFAULT_KEY) {
        protoMarshal.writeTag(10).writeString(key)
      }
      if (value != DEFAULT_VALUE) {
        protoMarshal.writeTag(18).writeMessage(value)
      }
      if (unknownFields.isNotEmpty()) {
        protoMarshal.writeUnknownFields(unknownFields)
      }
    }

    fun ItemDetailsEntry.protoMergeImpl(other: ItemDetailsEntry?): ItemDetailsEntry = other?.copy {
      value = value?.plus(other.value) ?: value
      unknownFields = unknownFields + other.unknownFields
    } ?: this

    fun ItemDetailsEntry.protoSizeImpl(): Int {
      var protoSize = 0
      if (key != DEFAULT_KEY) {
        protoSize += Sizer.tagSize(1) + Sizer.stringSize(key)
      }
      if (value != DEFAULT_VALUE) {
        protoSize += Sizer.tagSize(2) + Sizer.messageSize(value)
      }
      protoSize += unknownFields.entries.sumBy { it.value.size() }
      return protoSize
    }

    class Builder {
      var key: String = DEFAULT_KEY

      var value: ItemDetail = DEFAULT_VALUE

      var unknownFields: Map<Int, UnknownField> = emptyMap()

      fun key(key: String?): Builder {
        this.key = key ?: DEFAULT_KEY
        return this
      }

      fun value(value: ItemDetail?): Builder {
        this.value = value ?: DEFAULT_VALUE
        return this
      }

      fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
        this.unknownFields = unknownFields
        return this
      }

      fun build(): ItemDetailsEntry {
        val entry = ItemDetailsEntry()
        entry.key = key
        entry.value = value
        entry.unknownFields = unknownFields
        return entry
      }
    }

    companion object : Message.Companion<ItemDetailsEntry> {
      @JvmField
      var DEFAULT_KEY: String = ""

      @JvmField
      val DEFAULT_VALUE: ItemDetail = ItemDetail()

      @JvmStatic
      fun decode(arr: ByteArray): ItemDetailsEntry = protoUnmarshal(arr)

      fun with(block: Builder.() -> Unit): ItemDetailsEntry = ItemDetailsEntry().copy(block)

      override fun protoUnmarshal(arr: ByteArray): ItemDetailsEntry = super.protoUnmarshal(arr)

      override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemDetailsEntry {
        var key = ""
        var value = ItemDetail()

        while (true) {
          when (protoUnmarshal.readTag()) {
            0 -> {
              return Builder()
                  .key(key)
                  .value(value)
                  .unknownFields(protoUnmarshal.unknownFields())
                  .build()
            }
            10 -> key = protoUnmarshal.readString()
            18 -> value = protoUnmarshal.readMessage(ItemDetail)
            else -> protoUnmarshal.unknownField()
          }
        }
      }
    }
  }
}
