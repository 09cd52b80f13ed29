/*
 * Holds a protobuf message whose only declared field is a repeated list of OrderStatusComponent at
 * field number 1, plus unrecognized fields that are written back out on encoding. Properties can
 * only be set inside the class, so every change goes through Builder, reached by copy, with or
 * newBuilder and finished by build. Encoding runs through protoMarshalImpl and sizing through
 * protoSizeImpl. Decoding starts in the companion's protoUnmarshal, which folds the tags it reads
 * into a Builder. The plus operator merges two messages.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class OrderStatusLayout : Message<OrderStatusLayout>, Serializable {

  var components: List<OrderStatusComponent>
    private set

  var unknownFields: Map<Int, UnknownField>
    private set

  fun copy(block: Builder.() -> Unit): OrderStatusLayout {
    return newBuilder().apply(block).build()
  }

  fun encode(): ByteArray {
    return protoMarshal()
  }

  override fun equals(other: Any?): Boolean {
    return if (other is OrderStatusLayout) {
      // Unknown fields count too, so two messages that differ only there are not equal.
      components == other.components && unknownFields == other.unknownFields
    } else false
  }

  override fun hashCode(): Int {
    var hashCode = 0
    hashCode = hashCode * 31 + components.hashCode()
    hashCode = hashCode * 31 + unknownFields.hashCode()
    return hashCode
  }

  fun newBuilder(): Builder {
    return Builder()
        .components(components)
        .unknownFields(unknownFields)
  }

  override fun protoMarshal(): ByteArray {
    return super.protoMarshal()
  }

  override fun protoMarshal(marshal: Marshaller) {
    protoMarshalImpl(marshal)
  }

  override fun protoUnmarshal(arr: ByteArray): OrderStatusLayout {
    return super.protoUnmarshal(arr)
  }

  override fun protoUnmarshal(unmarshal: Unmarshaller): OrderStatusLayout {
    return OrderStatusLayout.protoUnmarshal(unmarshal)
  }

  override operator fun plus(other: OrderStatusLayout?): OrderStatusLayout {
    return protoMergeImpl(other)
  }

  override val protoSize: Int
    get() {
      return protoSizeImpl()
    }

  fun OrderStatusLayout.protoMarshalImpl(protoMarshal: Marshaller) {
    if (components.isNotEmpty()) {
      // Tag 10 is field 1 with wire type 2, length-delimited: (1 shl 3) or 2. Each element gets
      // its own tag, and an empty list writes nothing.
      components.forEach { protoMarshal.writeTag(10).writeMessage(it) }
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  fun OrderStatusLayout.protoMergeImpl(other: OrderStatusLayout?): OrderStatusLayout {
    return other?.copy {
      // Components are concatenated with this message's list first. For a key present in both
      // unknownFields maps, map plus keeps the value from other.
      components = this@protoMergeImpl.components + other.components
      unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this
  }

  fun OrderStatusLayout.protoSizeImpl(): Int {
    var protoSize = 0
    if (components.isNotEmpty()) {
      // Each element costs one field-1 tag plus Sizer.messageSize. With a one-byte tag, three
      // components of messageSize 5 give 3 + 15 = 18.
      protoSize += (Sizer.tagSize(1) * components.size) + components.sumOf { Sizer.messageSize(it) }
    }
    protoSize += unknownFields.entries.sumOf { it.value.size() }
    return protoSize
  }

  init {
    this@OrderStatusLayout.components = emptyList()
    this@OrderStatusLayout.unknownFields = emptyMap()
  }

  class Builder() {

    var components: List<OrderStatusComponent> = DEFAULT_COMPONENTS

    fun components(components: List<OrderStatusComponent>?): Builder = apply {
      // Null falls back to the empty default instead of failing.
      this.components = components ?: DEFAULT_COMPONENTS
    }

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
      this.unknownFields = unknownFields
    }

    fun build(): OrderStatusLayout {
      // Starts from an empty instance, then overwrites its privately settable properties, which
      // the nested Builder can reach.
      return OrderStatusLayout().apply {
        this.components = this@Builder.components
        this.unknownFields = this@Builder.unknownFields
      }
    }
  }

  companion object : Message.Companion<OrderStatusLayout> {

    @JvmField
    val DEFAULT_COMPONENTS: List<OrderStatusComponent> = emptyList()

    fun with(block: OrderStatusLayout.Builder.() -> Unit): OrderStatusLayout {
      // The block starts from an empty message, so any field it leaves alone keeps its default.
      return OrderStatusLayout().copy(block = block)
    }

    @JvmStatic
    fun decode(arr: ByteArray): OrderStatusLayout {
      return protoUnmarshal(arr)
    }

    override fun protoUnmarshal(arr: ByteArray): OrderStatusLayout {
      return super.protoUnmarshal(arr)
    }

    override fun protoUnmarshal(unmarshal: Unmarshaller): OrderStatusLayout {
      return generateSequence {
          val tag: Int = unmarshal.readTag()
          // A zero tag ends the sequence, and with it the fold.
          if (tag == 0) null else tag
      }
      .fold(
          initial = Builder()
      ) {incomplete: Builder, tag: Int ->
          when (tag) {
            // field 1: components
            10 -> incomplete.apply { this.components = unmarshal.readRepeatedMessage<OrderStatusComponent>(this.components, OrderStatusComponent, true) }
            else -> incomplete.apply { unmarshal.unknownField() }
          }
      }
      .run {
          // Unknown fields are attached only after the fold has consumed every tag, so they
          // include each one the else branch skipped.
          unknownFields(unmarshal.unknownFields())
      }
      .build()
    }
  }
}
