/*
 * Holds a protobuf message with an enum, an int32 and a string field, and converts it to and from
 * wire bytes through the Marshaller and Unmarshaller. Callers cannot set fields directly; changes
 * go through Builder, which copy and newBuilder fill with the current values. Encoding skips each
 * field that equals its default and appends any kept unknown fields. Decoding reads tags until 0
 * and routes tags it does not recognize to unknownField. protoSizeImpl applies the same default
 * checks as protoMarshalImpl.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class MyTransactionsComponent : Message<MyTransactionsComponent>, Serializable {
  /**
   * The setters are private, so after construction only Builder.build and protoUnmarshal assign
   * these fields.
   */
  var kind: Kind = DEFAULT_KIND
    private set
  var index: Int = DEFAULT_INDEX
    private set
  var id: String = DEFAULT_ID
    private set
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  /**
   * Starts from newBuilder, so any field the block leaves alone, unknownFields included, carries
   * over unchanged.
   */
  fun copy(block: Builder.() -> Unit): MyTransactionsComponent = newBuilder().apply(block).build()

  enum class Kind(override val value: Int) : Message.Enum {
    KIND_UNKNOWN(0),

    KIND_ITEM_LIST(1),

    KIND_BANNER(2);

    override fun toString(): String = name

    companion object : Message.Enum.Companion<Kind> {
      /**
       * An unrecognized number falls back to KIND_UNKNOWN. For example, 7 decodes as KIND_UNKNOWN,
       * and the number 7 itself is not kept.
       */
      @JvmStatic
      override fun fromValue(value: Int): Kind = when (value) {
        0 -> KIND_UNKNOWN
        1 -> KIND_ITEM_LIST
        2 -> KIND_BANNER
        else -> KIND_UNKNOWN
      }

      /**
       * Only an exact constant name matches. Any other string, such as "kind_banner" in lowercase,
       * gives KIND_UNKNOWN.
       */
      @JvmStatic
      fun fromName(name: String): Kind = when (name) {
        "KIND_UNKNOWN" -> KIND_UNKNOWN
        "KIND_ITEM_LIST" -> KIND_ITEM_LIST
        "KIND_BANNER" -> KIND_BANNER
        else -> KIND_UNKNOWN
      }
    }
  }

  fun encode(): ByteArray = protoMarshal()

  override operator fun plus(other: MyTransactionsComponent?): MyTransactionsComponent = protoMergeImpl(other)

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): MyTransactionsComponent = Companion.protoUnmarshal(protoUnmarshal)

  class Builder {
    var kind: Kind = DEFAULT_KIND

    var index: Int = DEFAULT_INDEX

    var id: String = DEFAULT_ID

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    // A null argument resets the field to its default instead of keeping the builder's earlier
    // value.
    fun kind(kind: Kind?): Builder = apply { this.kind = kind ?: DEFAULT_KIND }

    fun index(index: Int?): Builder = apply { this.index = index ?: DEFAULT_INDEX }

    fun id(id: String?): Builder = apply { this.id = id ?: DEFAULT_ID }

    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }

    fun build(): MyTransactionsComponent = MyTransactionsComponent().apply {
      this.kind = this@Builder.kind
      this.index = this@Builder.index
      this.id = this@Builder.id
      this.unknownFields = this@Builder.unknownFields
    }
  }

  override fun equals(other: Any?): Boolean {
    return other is MyTransactionsComponent
        && kind == other.kind
        && index == other.index
        && id == other.id
        && unknownFields == other.unknownFields
  }

  /**
   * Fields are folded in with factor 31, in the same order that equals compares them, so equal
   * messages give equal hashes.
   */
  override fun hashCode(): Int {
    var result = kind.hashCode()
    result = 31 * result + index.hashCode()
    result = 31 * result + id.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  fun newBuilder(): Builder = Builder().kind(kind).index(index).id(id).unknownFields(unknownFields)

  companion object : Message.Companion<MyTransactionsComponent> {
    // fromValue(0) resolves to KIND_UNKNOWN, so that constant counts as "unset" and is never
    // encoded.
    @JvmField
    val DEFAULT_KIND: Kind = Kind.fromValue(0)

    @JvmField
    val DEFAULT_INDEX: Int = 0

    @JvmField
    val DEFAULT_ID: String = ""

    @JvmStatic
    fun decode(arr: ByteArray): MyTransactionsComponent = protoUnmarshal(arr)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): MyTransactionsComponent {
      var kind: Kind = DEFAULT_KIND
      var index: Int = DEFAULT_INDEX
      var id: String = DEFAULT_ID
      while (true) {
        // A tag is fieldNumber shifted left 3, ORed with the wire type. So 8 is field 1 as a
        // varint, 16 is field 2 as a varint, and 26 is field 3 length-delimited (3*8+2). A tag of
        // 0 ends the loop.
        when (protoUnmarshal.readTag()) {
          0 -> return MyTransactionsComponent().apply {
            this.kind = kind
            this.index = index
            this.id = id
            this.unknownFields = protoUnmarshal.unknownFields()
          }
          8 -> kind = protoUnmarshal.readEnum(Kind)
          16 -> index = protoUnmarshal.readInt32()
          26 -> id = protoUnmarshal.readString()
          else -> protoUnmarshal.unknownField()
        }
      }
    }

    // Starts from a default instance, so fields the block does not set keep their defaults.
    fun with(block: Builder.() -> Unit): MyTransactionsComponent = MyTransactionsComponent().copy(block)
  }

  fun MyTransactionsComponent.protoMarshalImpl(protoMarshal: Marshaller) {
    // Each field is written only when it differs from its default. A message with all defaults and
    // no unknown fields writes nothing.
    if (kind != DEFAULT_KIND) {
      // kind
      protoMarshal.writeTag(8).writeEnum(kind)
    }
    if (index != DEFAULT_INDEX) {
      // index
      protoMarshal.writeTag(16).writeInt32(index)
    }
    if (id != DEFAULT_ID) {
      // id
      protoMarshal.writeTag(26).writeString(id)
    }
    if (unknownFields.isNotEmpty()) {
      // unknown fields
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  // Takes the fields of [plus] and adds its unknown fields to the receiver's; without [plus] the receiver is returned
  fun MyTransactionsComponent.protoMergeImpl(plus: MyTransactionsComponent?): MyTransactionsComponent = plus?.copy {
    // Map addition keeps the right-hand value on duplicate keys, so for a shared field number the
    // unknown field from plus wins.
    this.unknownFields = this@protoMergeImpl.unknownFields + plus.unknownFields
  } ?: this

  override val protoSize: Int
    get() = protoSizeImpl()

  fun MyTransactionsComponent.protoSizeImpl(): Int {
    var protoSize = 0
    // Sizer.tagSize takes the field numbers 1, 2 and 3, while protoMarshalImpl writes the full
    // tags 8, 16 and 26 for the same fields.
    if (kind != DEFAULT_KIND) {
      // kind
      protoSize += Sizer.tagSize(1)
      protoSize += Sizer.enumSize(kind)
    }
    if (index != DEFAULT_INDEX) {
      // index
      protoSize += Sizer.tagSize(2)
      protoSize += Sizer.int32Size(index)
    }
    if (id != DEFAULT_ID) {
      // id
      protoSize += Sizer.tagSize(3)
      protoSize += Sizer.stringSize(id)
    }
    // unknown fields
    protoSize += unknownFields.entries.sumOf { it.value.size() }
    return protoSize
  }
}
