/*
 * Holds a goal type's ID and name and converts them to and from protobuf wire bytes. It follows
 * the same pattern as the request message: private setters, Builder-only construction,
 * default-skipping encoding and preservation of unknown fields. Decoding, sizing and marshalling
 * share tags 8 and 18 and the default checks, so the size always matches the written bytes.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * The Goal type properties
 *
 * @property id The ID of the Goal type
 * @property name The name of the Goal type
 */
class GoalType : Message<GoalType>, Serializable {
  var id: Int = DEFAULT_ID
    private set
  var name: String = ""
    private set
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  companion object : Message.Companion<GoalType> {
    const val DEFAULT_ID = 0
    @JvmField
    var DEFAULT_NAME = ""

    fun with(block: Builder.() -> Unit) = GoalType().copy(block)

    @JvmStatic
    fun decode(arr: ByteArray): GoalType = protoUnmarshal(arr)

    /**
     * Loops until readTag returns 0, then builds the result. Tag 8 reads field 1 as an int32
     * varint and tag 18 reads field 2 as a length-delimited string. A repeated tag overwrites the
     * earlier value, and any other tag is kept as an unknown field.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GoalType {
      var id: Int = DEFAULT_ID
      var name: String = ""

      while (true) {
        when (protoUnmarshal.readTag()) {
          0 -> return Builder()
              .id(id)
              .name(name)
              .unknownFields(protoUnmarshal.unknownFields())
              .build()
          8 -> id = protoUnmarshal.readInt32()
          18 -> name = protoUnmarshal.readString()
          else -> protoUnmarshal.unknownField()
        }
      }

    }
  }

  override val protoSize: Int get() = protoSizeImpl(this)

  fun protoSizeImpl(message: GoalType): Int {
    var protoSize = 0
    if (message.id != DEFAULT_ID) {
      protoSize += Sizer.tagSize(1) + Sizer.int32Size(message.id)
    }

    // An empty name is omitted, and the decoder restores it as an empty string.
    if (message.name != DEFAULT_NAME) {
      protoSize += Sizer.tagSize(2) + Sizer.stringSize(message.name)
    }

    // Preserved unknown fields count at their stored size, because protoMarshalImpl writes them
    // back.
    protoSize += message.unknownFields.entries.sumBy { it.value.size() }
    return protoSize
  }

  fun newBuilder(): Builder = Builder()
      .id(id)
      .name(name)
      .unknownFields(unknownFields)

  fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

  override operator fun plus(message: GoalType?): GoalType = protoMergeImpl(this, message)

  /**
   * The result takes id and name from other; when keys clash, other's unknown fields replace
   * message's. If other is null, message is returned.
   */
  fun protoMergeImpl(message: GoalType, other: GoalType?): GoalType =
      other?.copy {
        unknownFields = message.unknownFields + other.unknownFields
      } ?: message

  fun encode(): ByteArray = protoMarshal()

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)

  fun protoMarshalImpl(message: GoalType, protoMarshal: Marshaller) {
    if (message.id != DEFAULT_ID) {
      protoMarshal.writeTag(8).writeInt32(message.id)
    }

    if (message.name != DEFAULT_NAME) {
      protoMarshal.writeTag(18).writeString(message.name)
    }

    if (message.unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(message.unknownFields)
    }
  }

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GoalType =
      Companion.protoUnmarshal(protoUnmarshal)

  /**
   * Equality and hashCode cover unknown fields as well, so equal messages hash alike.
   */
  override fun equals(other: Any?): Boolean =
      other is GoalType && id == other.id && name == other.name && unknownFields == other.unknownFields

  override fun hashCode(): Int =
      (id.hashCode() * 31 + name.hashCode()) * 31 + unknownFields.hashCode()

  class Builder {
    var id: Int = DEFAULT_ID
    var name: String = DEFAULT_NAME
    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun build(): GoalType {
      val type = GoalType()
      type.id = id
      type.name = name
      type.unknownFields = unknownFields
      return type
    }

    // Null arguments fall back to the defaults, so decoded or copied values are never null.
    fun id(id: Int?) = apply {
      this.id = id ?: DEFAULT_ID
    }

    fun name(name: String?) = apply {
      this.name = name ?: DEFAULT_NAME
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
      this.unknownFields = unknownFields
    }
  }
}
