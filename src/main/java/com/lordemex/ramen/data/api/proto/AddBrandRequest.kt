/*
 * Defines a protobuf-style message holding one string, name, as field 1, and keeps any
 * unrecognized fields read during decoding. Encoding goes through protoMarshalImpl, size
 * prediction through protoSizeImpl, and decoding through the companion's tag loop, which builds
 * the result with Builder. Setters are private, so changes go through copy or newBuilder, which
 * seed a Builder from the current values.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class AddBrandRequest : Message<AddBrandRequest>, Serializable {
  var name: String = DEFAULT_NAME
    private set

  var unknownFields: Map<Int, UnknownField> = mapOf()
    private set

  /**
   * Recomputed on every read, and it must count exactly what protoMarshalImpl writes, so both skip
   * a default name.
   */
  override val protoSize: Int get() = protoSizeImpl(this)

  override fun protoMarshal(marshaller: Marshaller) {
    protoMarshalImpl(marshaller)
  }

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): AddBrandRequest =
      Companion.protoUnmarshal(protoUnmarshal)

  override fun equals(other: Any?): Boolean = (other is AddBrandRequest && name == other.name && unknownFields == other.unknownFields)

  override fun hashCode(): Int = name.hashCode() * 31 + unknownFields.hashCode()

  fun encode(): ByteArray = protoMarshal()

  /**
   * Only the builder is mutated, so the receiver stays unchanged and a new instance is returned.
   */
  fun copy(block: Builder.() -> Unit): AddBrandRequest = newBuilder().apply(block).build()

  fun newBuilder(): Builder = Builder()
      .name(name)
      .unknownFields(unknownFields)

  class Builder internal constructor() {
    var name: String = DEFAULT_NAME
    var unknownFields: Map<Int, UnknownField> = mapOf()

    // Null becomes DEFAULT_NAME, so a built message never holds null.
    fun name(name: String?): Builder = apply { this.name = name ?: DEFAULT_NAME }
    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
      this.unknownFields = unknownFields
    }

    fun build(): AddBrandRequest {
      val request = AddBrandRequest()
      request.name = name
      request.unknownFields = unknownFields
      return request
    }
  }

  companion object : Message.Companion<AddBrandRequest> {
    @JvmField
    val DEFAULT_NAME: String = ""

    fun with(block: Builder.() -> Unit): AddBrandRequest = AddBrandRequest().copy(block)

    fun decode(arr: ByteArray): AddBrandRequest = protoUnmarshal(arr)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): AddBrandRequest {
      var name: String = DEFAULT_NAME

      while (true) {
        // A tag of 0 ends the loop and builds the message. Tag 10 is field 1 with wire type 2, the
        // length-delimited string. If field 1 repeats, the last value read wins.
        when (protoUnmarshal.readTag()) {
          0 -> return Builder()
              .name(name)
              .unknownFields(protoUnmarshal.unknownFields())
              .build()
          10 -> name = protoUnmarshal.readString()
          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }

  fun AddBrandRequest.protoMarshalImpl(protoMarshal: Marshaller) {
    // An empty name is left out, so a default request with no unknown fields encodes to an empty
    // array.
    if (name != DEFAULT_NAME) {
      protoMarshal
          .writeTag(10)
          .writeString(name)
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  fun protoSizeImpl(`this`: AddBrandRequest): Int {
    var protoSize_: Int = 0
    if (`this`.name != DEFAULT_NAME) {
      protoSize_ += Sizer.tagSize(1)
      protoSize_ += Sizer.stringSize(`this`.name)
    }
    protoSize_ += `this`.unknownFields.values.sumBy { it.size() }
    return protoSize_
  }

  override operator fun plus(_other: AddBrandRequest?): AddBrandRequest = protoMergeImpl(this, _other)

  fun protoMergeImpl(`this`: AddBrandRequest, _other: AddBrandRequest?): AddBrandRequest =
      if (_other == null) `this` else _other.copy { unknownFields = `this`.unknownFields + _other.unknownFields }
}
