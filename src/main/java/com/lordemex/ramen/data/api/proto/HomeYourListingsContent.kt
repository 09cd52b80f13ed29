/*
 * Holds a title and a list of HomeYourListing messages and converts them to and from protobuf wire
 * bytes. Outside code cannot set fields directly, so every change goes through copy or newBuilder,
 * which load the current values into a Builder and build a new instance. protoSizeImpl and
 * protoMarshalImpl use the same default checks, so the computed size matches the bytes written.
 * Decoding in the companion reads tags into locals, then passes them and any unrecognized fields
 * to a Builder.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class HomeYourListingsContent : Message<HomeYourListingsContent>, Serializable {
  var title: String = ""
    private set
  var homeYourListings: List<HomeYourListing> = emptyList()
    private set
  /**
   * Holds fields whose tags this class does not handle, kept from decoding so that re-encoding
   * writes them back out.
   */
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  fun copy(block: Builder.() -> Unit): HomeYourListingsContent = newBuilder().apply(block).build()

  fun encode(): ByteArray = protoMarshal()

  override fun equals(other: Any?): Boolean =
      other is HomeYourListingsContent &&
      title == other.title &&
      homeYourListings == other.homeYourListings &&
      unknownFields == other.unknownFields

  override fun hashCode(): Int {
    var result = 0
    result = result * 31 + title.hashCode()
    result = result * 31 + homeYourListings.hashCode()
    result = result * 31 + unknownFields.hashCode()
    return result
  }

  fun newBuilder(): Builder = Builder().title(title).homeYourListings(homeYourListings).unknownFields(unknownFields)

  override val protoSize: Int
    get() = protoSizeImpl(this)

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeYourListingsContent = Companion.protoUnmarshal(protoUnmarshal)

  override operator fun plus(content: HomeYourListingsContent?): HomeYourListingsContent = protoMergeImpl(this, content)

  fun protoSizeImpl(content: HomeYourListingsContent): Int {
    var protoSize: Int = 0
    // A title equal to the empty default is neither counted nor written, so an empty title costs
    // zero bytes.
    if (content.title != DEFAULT_TITLE) {
      protoSize += Sizer.tagSize(1)
      protoSize += Sizer.stringSize(content.title)
    }
    if (content.homeYourListings.isNotEmpty()) {
      // Every element carries its own tag, so three listings add three tag sizes plus each
      // message's length-prefixed size.
      protoSize += Sizer.tagSize(2) * content.homeYourListings.size
      protoSize += content.homeYourListings.fold(0){ size, msg -> size + Sizer.messageSize(msg) }
    }
    protoSize += content.unknownFields.values.sumBy { it.size() }
    return protoSize
  }

  fun protoMarshalImpl(content: HomeYourListingsContent, marshaller: Marshaller) {
    if (content.title != DEFAULT_TITLE) {
      // Tag 10 is field 1 with wire type 2 (length-delimited), that is (1 << 3) | 2.
      marshaller.writeTag(10).writeString(content.title)
    }
    if (content.homeYourListings.isNotEmpty()) {
      // Tag 18 is field 2 with wire type 2, and each listing is written as its own tagged entry in
      // list order.
      content.homeYourListings.forEach{msg -> marshaller.writeTag(18).writeMessage(msg)}
    }
    if (content.unknownFields.isNotEmpty()) {
      marshaller.writeUnknownFields(content.unknownFields)
    }
  }

  // The title comes from the other message; listings and unknown fields are concatenated.
  fun protoMergeImpl(base: HomeYourListingsContent, content: HomeYourListingsContent?): HomeYourListingsContent = content?.let { other ->
    other.copy {
      // Base listings come first, then the other message's. On a duplicate unknown-field key, the
      // other message's entry wins because map plus keeps the right-hand value. An empty title in
      // the other message still replaces the base title, and a null argument returns base
      // unchanged.
      homeYourListings = base.homeYourListings + other.homeYourListings
      unknownFields = base.unknownFields + other.unknownFields
    }
  } ?: base

  class Builder() {
    var title: String = DEFAULT_TITLE
    var homeYourListings: List<HomeYourListing> = DEFAULT_HOME_YOUR_LISTINGS
    var unknownFields: Map<Int, UnknownField> = emptyMap()

    /**
     * A null argument resets the field to its default instead of storing null.
     */
    fun title(title: String?): Builder = apply { this.title = title?:DEFAULT_TITLE }
    fun homeYourListings(homeYourListings: List<HomeYourListing>?): Builder = apply { this.homeYourListings = homeYourListings?:DEFAULT_HOME_YOUR_LISTINGS }
    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }

    fun build(): HomeYourListingsContent = HomeYourListingsContent().apply {
      title = this@Builder.title
      homeYourListings = this@Builder.homeYourListings
      unknownFields = this@Builder.unknownFields
    }
  }

  companion object: Message.Companion<HomeYourListingsContent> {
    @JvmField
    val DEFAULT_TITLE: String = ""

    @JvmField
    val DEFAULT_HOME_YOUR_LISTINGS: List<HomeYourListing> = emptyList()

    fun with(block: Builder.() -> Unit): HomeYourListingsContent = HomeYourListingsContent().copy(block)

    @JvmStatic
    fun decode(arr: ByteArray): HomeYourListingsContent = protoUnmarshal(arr)

    /**
     * A zero tag ends the loop. If tag 10 appears twice, the last title read wins.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeYourListingsContent {
      var title: String = ""
      var homeYourListings: List<HomeYourListing> = emptyList()
      while(true) {
        val tag = protoUnmarshal.readTag()
        when (tag) {
          0 -> break
          10 -> title = protoUnmarshal.readString()
          // The list read so far is passed in and the returned list replaces it, so several
          // field-2 entries can end up in one list.
          18 -> homeYourListings = protoUnmarshal.readRepeatedMessage(homeYourListings, HomeYourListing.Companion, true)
          else -> protoUnmarshal.unknownField()
        }
      }
      return Builder()
          .title(title)
          .homeYourListings(homeYourListings)
          .unknownFields(protoUnmarshal.unknownFields())
          .build()
    }
  }
}
