/*
 * Holds a message with one repeated field of Component values plus any unread wire fields, and
 * converts it to and from protobuf bytes. Decoding runs through the companion's Unmarshaller loop,
 * which gathers the components and leftover fields and passes them to a Builder. Properties are
 * read-only outside the class, so every change goes through copy or newBuilder and produces a new
 * object. Encoding, sizing and merging are handled by instance methods that take the message as an
 * argument.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class Layout: Message<Layout>, Serializable {
  var components: List<Component> = emptyList()
    private set
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set
  companion object: Message.Companion<Layout> {
    @JvmField
    val DEFAULT_COMPONENTS: List<Component> = emptyList()
    /**
     * Starts from an empty Layout, so any field the block leaves alone keeps its default.
     */
    fun with(block: Builder.() -> Unit): Layout {
      return Layout().copy(block)
    }
    fun decode(arr: ByteArray): Layout {
      return Layout.protoUnmarshal(arr)
    }
    override fun protoUnmarshal(arr: ByteArray): Layout {
        return super.protoUnmarshal(arr)
    }
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Layout {
      var components = emptyList<Component>()
      while (true) {
        val tag = protoUnmarshal.readTag()
        // A zero tag marks the end of input and ends the loop.
        if (tag == 0) break
        when (tag) {
          // Tag 10 is field 1 with the length-delimited wire type. The running list is passed back
          // in on each occurrence of the tag.
          10 -> components = protoUnmarshal.readRepeatedMessage(components, Component.Companion, true)
          else -> protoUnmarshal.unknownField()
        }
      }
      // Fields skipped by unknownField() are collected from the unmarshaller and attached here,
      // and protoMarshalImpl writes them back out.
      return Builder().components(components)
      .unknownFields(protoUnmarshal.unknownFields())
      .build()
    }
  }
  fun copy(block: Builder.() -> Unit): Layout {
    val builder_ = newBuilder()
    builder_.block()
    return builder_.build()
  }
  fun encode(): ByteArray {
    return this.protoMarshal()
  }
  override operator fun equals(other: Any?): Boolean {
    return other is Layout && components == other.components && unknownFields == other.unknownFields
  }
  override val protoSize: Int get() {
    return protoSizeImpl(this)
  }
  /**
   * For a default Layout, the empty list hashes to 1 and the empty map to 0, so the result is 31.
   */
  override fun hashCode(): Int {
    var result = components.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }
  fun newBuilder(): Builder {
    return Builder().components(this.components)
    .unknownFields(this.unknownFields)
  }
  override fun protoMarshal(): ByteArray {
    return super.protoMarshal()
  }
  fun protoMarshalImpl(message: Layout, protoMarshal: Marshaller) {
    if (!message.components.isEmpty()) {
      for (item_ in message.components) {
        // Each element gets its own tag 10, which matches the decode branch.
        protoMarshal.writeTag(10).writeMessage(item_)
      }
    }
    if (!message.unknownFields.isEmpty()) {
      protoMarshal.writeUnknownFields(message.unknownFields)
    }
  }
  /**
   * Components are concatenated with this message's items first, so [a] + [b] gives [a, b]. For
   * unknown fields that share a number, the entry from toMerge wins. A null toMerge returns
   * message unchanged.
   */
  fun protoMergeImpl(message: Layout, toMerge: Layout?): Layout {
    return toMerge?.copy {
      this.components = message.components + toMerge.components
      this.unknownFields = message.unknownFields + toMerge.unknownFields
    } ?: message
  }
  fun protoSizeImpl(message: Layout): Int {
    var protoSize = 0
    if (!message.components.isEmpty()) {
      // Tag size is counted once per element because each item is written with its own tag.
      val tagSize = Sizer.tagSize(1)
      val size = message.components.size
      protoSize += (size * tagSize)
      for (item_ in message.components) {
        protoSize += Sizer.messageSize(item_)
      }
    }
    for (field_ in message.unknownFields) {
      // Unknown fields are counted at their own stored size.
      protoSize += field_.value.size()
    }
    return protoSize
  }
  override fun protoUnmarshal(inputStream: InputStream): Layout {
    return super.protoUnmarshal(inputStream)
  }
  override operator fun plus(other: Layout?): Layout {
    return protoMergeImpl(this, other)
  }
  override fun protoMarshal(marshaller: Marshaller) {
    protoMarshalImpl(this, marshaller)
  }
  override fun protoUnmarshal(arr: ByteArray): Layout {
    return super.protoUnmarshal(arr)
  }
  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Layout {
    // Ignores this instance's values and returns a fresh message from the companion decoder.
    return Layout.protoUnmarshal(protoUnmarshal)
  }
  class Builder {
    var components: List<Component> = Layout.DEFAULT_COMPONENTS
    var unknownFields: Map<Int, UnknownField> = emptyMap()
    fun components(components: List<Component>?): Builder {
      // Null resets the list to the empty default.
      this.components = components ?: Layout.DEFAULT_COMPONENTS
      return this
    }
    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
      this.unknownFields = unknownFields
      return this
    }
    fun build(): Layout {
      val layout = Layout()
      layout.components = components
      layout.unknownFields = unknownFields
      return layout
    }
  }
}
