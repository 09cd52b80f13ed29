/*
 * Holds a protobuf message with two repeated message fields, users and items, plus unknown fields;
 * its private setters are filled only by Builder.build. protoUnmarshal reads tags until tag 0,
 * collects each repeated field into a list and then builds the message. protoSizeImpl and
 * protoMarshalImpl count and write one tag per list element. Merging through plus concatenates the
 * lists instead of replacing them.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class DataList : Message<DataList>, Serializable {
  var users: List<User> = listOf()
    private set
  var items: List<Item> = listOf()
    private set
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  override operator fun plus(other: DataList?): DataList = protoMergeImpl(other)
  override val protoSize: Int
    get() = protoSizeImpl()
  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)
  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): DataList =
    Companion.protoUnmarshal(protoUnmarshal)

  // Unknown fields are part of both equality and the hash code.
  override fun equals(other: Any?): Boolean =
    other is DataList && users == other.users && items == other.items &&
      unknownFields == other.unknownFields

  override fun hashCode(): Int =
    (users.hashCode() * 31 + items.hashCode()) * 31 + unknownFields.hashCode()

  // Repeated fields and unknown fields of both messages are concatenated.
  fun DataList.protoMergeImpl(m: DataList?): DataList = when (m) {
    // A null argument returns this. Otherwise this message's lists come first, then m's; for
    // example, merging users [a] with [b, c] gives [a, b, c]. Duplicates are kept, and when both
    // unknown-field maps have the same key, m's value wins.
    null -> this
    else -> m.copy {
      this.users = this@protoMergeImpl.users + m.users
      this.items = this@protoMergeImpl.items + m.items
      unknownFields = this@protoMergeImpl.unknownFields + m.unknownFields
    }
  }
  fun DataList.protoSizeImpl(): Int {
    var total = 0
    if (users.isNotEmpty()) {
      // A repeated field writes its tag once per element, so with 3 users the tag size is counted
      // three times, plus each user's message size.
      total += Sizer.tagSize(1) * users.size
      users.forEach { total += Sizer.messageSize(it) }
    }
    if (items.isNotEmpty()) {
      total += Sizer.tagSize(2) * items.size
      items.forEach { total += Sizer.messageSize(it) }
    }
    unknownFields.forEach { total += it.value.size() }
    return total
  }
  fun DataList.protoMarshalImpl(protoMarshal: Marshaller) {
    if (users.isNotEmpty()) {
      // Each element gets its own tag 10 (field 1, length-delimited), and items below use 18
      // (field 2); these are the tags protoUnmarshal matches.
      users.forEach { v ->
        protoMarshal.writeTag(10).writeMessage(v)
      }
    }
    if (items.isNotEmpty()) {
      items.forEach { v ->
        protoMarshal.writeTag(18).writeMessage(v)
      }
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }
  companion object : Message.Companion<DataList> {
    @JvmField val DEFAULT_ITEMS: List<Item> = listOf()
    @JvmField val DEFAULT_USERS: List<User> = listOf()
    fun with(block: Builder.() -> Unit): DataList = DataList().copy(block)
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): DataList { with(protoUnmarshal) {
      var users: List<User> = listOf()
      var items: List<Item> = listOf()
      while (true) when (readTag()) {
        // The list read so far is passed in and replaced by the returned list each time the tag
        // appears, so the result builds on every earlier occurrence, not just the last one.
        10 -> users = readRepeatedMessage(users, User, true)
        18 -> items = readRepeatedMessage(items, Item, true)
        0 -> return Builder().users(users).items(items).unknownFields(unknownFields()).build()
        else -> unknownField()
      }
    } }
    @JvmStatic
    inline fun decode(arr: ByteArray): DataList = protoUnmarshal(arr)
  }
  class Builder {
    var users: List<User> = DEFAULT_USERS
    var items: List<Item> = DEFAULT_ITEMS
    var unknownFields: Map<Int, UnknownField> = mapOf()
    /**
     * Null becomes the shared empty default list.
     */
    fun users(users: List<User>?): Builder = apply { this.users = users ?: DEFAULT_USERS }
    fun items(items: List<Item>?): Builder = apply { this.items = items ?: DEFAULT_ITEMS }
    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields =
        unknownFields }
    fun build(): DataList {
      val list = DataList()
      list.users = users
      list.items = items
      list.unknownFields = unknownFields
      return list
    }
  }
  /**
   * Starts from a Builder holding this instance's lists and unknown fields; block replaces only
   * what it sets.
   */
  fun copy(block: Builder.() -> Unit): DataList = newBuilder().apply(block).build()
  fun newBuilder(): Builder = Builder().`users`(users).`items`(items).
      `unknownFields`(unknownFields)
  inline fun encode(): ByteArray = protoMarshal()
}
