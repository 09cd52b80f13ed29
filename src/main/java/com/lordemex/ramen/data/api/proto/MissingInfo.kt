/*
 * Carries two yes/no flags, photo and description, as an immutable protobuf message with builder,
 * copy, merge, encode and decode support. Every instance is produced by Builder.build, and
 * newBuilder pre-fills a Builder from an existing message so copy and merging produce a new object
 * without altering the source. Flags are written only when true, because false is the default, and
 * decoding starts from false, so a missing flag reads back as false. Fields this code does not
 * recognise are collected during decode and emitted again on encode.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class MissingInfo : Message<MissingInfo>, Serializable {
  var photo: Boolean = DEFAULT_PHOTO
    private set

  var description: Boolean = DEFAULT_DESCRIPTION
    private set

  var unknownFields: Map<Int, UnknownField> = mapOf()
    private set

  class Builder {
    var photo: Boolean = DEFAULT_PHOTO
    /**
     * A null argument sets the flag back to DEFAULT_PHOTO, that is false, rather than keeping the
     * existing value; description(null) behaves the same way.
     */
    fun photo(`value`: Boolean?): Builder {
      this.photo = value ?: DEFAULT_PHOTO
      return this
    }

    var description: Boolean = DEFAULT_DESCRIPTION
    fun description(`value`: Boolean?): Builder {
      this.description = value ?: DEFAULT_DESCRIPTION
      return this
    }

    var unknownFields: Map<Int, UnknownField> = mapOf()
    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
      this.unknownFields = unknownFields
      return this
    }

    fun build(): MissingInfo {
      val info = MissingInfo()
      info.photo = photo
      info.description = description
      info.unknownFields = unknownFields
      return info
    }
  }

  fun newBuilder(): Builder = Builder().photo(this.photo).description(this.description).unknownFields(this.unknownFields)

  fun copy(block: Builder.() -> Unit): MissingInfo {
    val builder = newBuilder()
    builder.block()
    return builder.build()
  }

  fun encode(): ByteArray = protoMarshal()

  override fun equals(other: Any?): Boolean {
    if (other !is MissingInfo) return false
    // Unknown fields take part in the comparison, so two messages with the same flags but
    // different unrecognised data are not equal; hashCode combines the same three fields.
    return this.photo == other.photo && this.description == other.description && this.unknownFields == other.unknownFields
  }

  override val protoSize: Int
    get() = protoSizeImpl()

  override fun hashCode(): Int {
    var result = photo.hashCode()
    result = 31 * result + description.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  override fun plus(other: MissingInfo?): MissingInfo = protoMergeImpl(other)

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): MissingInfo = Companion.protoUnmarshal(protoUnmarshal)

  fun MissingInfo.protoMarshalImpl(protoMarshal: Marshaller) {
    // tag = (field number << 3) | varint wire type
    if (photo != DEFAULT_PHOTO) protoMarshal.writeTag(8).writeBool(photo)
    // photo uses tag 8 (field 1 shl 3, varint type 0) and description tag 16 (field 2); a message
    // with both flags false and no unknown fields encodes to an empty array.
    if (description != DEFAULT_DESCRIPTION) protoMarshal.writeTag(16).writeBool(description)
    if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
  }

  // Takes the other message's values and combines only the unknown fields
  fun MissingInfo.protoMergeImpl(other: MissingInfo?): MissingInfo = other?.copy {
    // Both flags come from other; for a field number present in both unknown maps, Map plus keeps
    // other's entry, and a null other leaves this as the result.
    unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
  } ?: this

  fun MissingInfo.protoSizeImpl(): Int {
    var protoSize = 0
    // tagSize takes the field number, 1 or 2, rather than the tag 8 or 16 written by
    // protoMarshalImpl; the same default checks keep this count in step with the encoded bytes.
    if (photo != DEFAULT_PHOTO) protoSize += Sizer.tagSize(1) + Sizer.boolSize(photo)
    if (description != DEFAULT_DESCRIPTION) protoSize += Sizer.tagSize(2) + Sizer.boolSize(description)
    var unknownSize = 0
    for (entry in unknownFields.entries) {
      unknownSize += entry.value.size()
    }
    return protoSize + unknownSize
  }

  companion object : Message.Companion<MissingInfo> {
    const val DEFAULT_PHOTO: Boolean = false

    const val DEFAULT_DESCRIPTION: Boolean = false

    fun with(block: Builder.() -> Unit): MissingInfo = MissingInfo().copy(block)

    @JvmStatic
    fun decode(arr: ByteArray): MissingInfo = protoUnmarshal(arr)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): MissingInfo {
      var photo: Boolean = DEFAULT_PHOTO

      var description: Boolean = DEFAULT_DESCRIPTION

      while (true) {
        when(protoUnmarshal.readTag()) {
          // A tag of 0 is taken as the end of the message, at which point the unknown fields
          // collected by unknownField() are attached.
          0 ->
            return Builder().photo(photo).description(description).unknownFields(protoUnmarshal.unknownFields()).build()
          // If the same tag appears more than once, each read overwrites the last, so the final
          // value wins.
          8 -> photo = protoUnmarshal.readBool()
          16 -> description = protoUnmarshal.readBool()
          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }
}
