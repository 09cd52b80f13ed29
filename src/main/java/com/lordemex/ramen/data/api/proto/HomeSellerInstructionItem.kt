/*
 * Defines a protobuf-style message with four string fields, and keeps any fields it does not
 * recognise so they can be written back out. Properties can only be set inside the class, so new
 * values go through the Builder, copy, newBuilder or with. protoMarshalImpl writes the fields,
 * protoSizeImpl counts the same bytes, and the companion's protoUnmarshal reads them back. A field
 * equal to its DEFAULT_* value is neither written nor counted, and it decodes back to that
 * default.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class HomeSellerInstructionItem : Message<HomeSellerInstructionItem>, Serializable {
  var title: String = ""
    private set
  var url: String = ""
    private set
  var imageUrl: String = ""
    private set
  var description: String = ""
    private set
  var unknownFields: Map<Int, UnknownField> = mapOf()
    private set
  override val protoSize: Int
    get() = protoSizeImpl()

  override fun protoMarshal(marshaller: Marshaller) =
      protoMarshalImpl(marshaller)

  override fun protoUnmarshal(unmarshaller: Unmarshaller): HomeSellerInstructionItem =
      HomeSellerInstructionItem.protoUnmarshal(unmarshaller)

  override operator fun plus(other: HomeSellerInstructionItem?): HomeSellerInstructionItem =
      protoMergeImpl(other)

  /**
   * Unknown fields count toward equality, so two messages with the same four strings but different
   * preserved extras are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other !is HomeSellerInstructionItem) return false
    return title == other.title
        && url == other.url
        && imageUrl == other.imageUrl
        && description == other.description
        && unknownFields == other.unknownFields
  }

  /**
   * Folds the same five properties that equals compares, with a multiplier of 31, so objects that
   * are equal get equal hashes.
   */
  override fun hashCode(): Int {
    var result = title.hashCode()
    result = 31 * result + url.hashCode()
    result = 31 * result + imageUrl.hashCode()
    result = 31 * result + description.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  /**
   * Seeds a fresh Builder with every current value, including unknown fields, before the block
   * runs. The receiver is left unchanged and a new instance is returned.
   */
  fun copy(block: (HomeSellerInstructionItem.Builder)-> Unit): HomeSellerInstructionItem {
    val builder = HomeSellerInstructionItem.Builder()
        .title(title)
        .url(url)
        .imageUrl(imageUrl)
        .description(description)
        .unknownFields(unknownFields)

    block(builder)
    return builder.build()
  }

  fun encode(): ByteArray = this.protoMarshal()

  fun newBuilder(): HomeSellerInstructionItem.Builder = HomeSellerInstructionItem.Builder()
      .title(title)
      .url(url)
      .imageUrl(imageUrl)
      .description(description)
      .unknownFields(unknownFields)

  fun HomeSellerInstructionItem.protoMarshalImpl(marshaller: Marshaller) {
    // Tag 10 is (field 1 << 3) | 2, the protobuf length-delimited wire type. The tags 18, 26 and
    // 34 follow the same rule for fields 2 to 4 and must match the cases in protoUnmarshal.
    if (this.title != HomeSellerInstructionItem.DEFAULT_TITLE) {
      marshaller.writeTag(10).writeString(this.title)
    }

    if (this.url != HomeSellerInstructionItem.DEFAULT_URL) {
      marshaller.writeTag(18).writeString(this.url)
    }

    if (this.imageUrl != HomeSellerInstructionItem.DEFAULT_IMAGE_URL) {
      marshaller.writeTag(26).writeString(this.imageUrl)
    }

    if (this.description != HomeSellerInstructionItem.DEFAULT_DESCRIPTION) {
      marshaller.writeTag(34).writeString(this.description)
    }

    // Unknown fields are re-emitted after the known ones, so data read from a longer message is
    // kept on re-encoding.
    if (!this.unknownFields.isEmpty()) {
      marshaller.writeUnknownFields(this.unknownFields)
    }
  }

  // The merged result takes the other message's fields and combines the unknown fields
  fun HomeSellerInstructionItem.protoMergeImpl(
      other: HomeSellerInstructionItem?): HomeSellerInstructionItem = when {
    // Every known field comes from other, even when it holds a default. In the unknown-field map,
    // other's entry replaces this one's when both have the same key.
    other == null -> this
    else -> other.copy {
      it.unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    }
  }

  /**
   * The conditions here must mirror protoMarshalImpl exactly, or the reported size will not match
   * the bytes written.
   */
  fun HomeSellerInstructionItem.protoSizeImpl(): Int {
    var size = 0

    if (this.title !=  HomeSellerInstructionItem.DEFAULT_TITLE) {
      size += Sizer.tagSize(1) + Sizer.stringSize(this.title)
    }

    if (this.url !=  HomeSellerInstructionItem.DEFAULT_URL) {
      size += Sizer.tagSize(2) + Sizer.stringSize(this.url)
    }

    if (this.imageUrl !=  HomeSellerInstructionItem.DEFAULT_IMAGE_URL) {
      size += Sizer.tagSize(3) + Sizer.stringSize(this.imageUrl)
    }

    if (this.description !=  HomeSellerInstructionItem.DEFAULT_DESCRIPTION) {
      size += Sizer.tagSize(4) + Sizer.stringSize(this.description)
    }

    // Each preserved unknown field reports its own encoded size, and those sizes are added to the
    // total.
    size += this.unknownFields.entries.sumBy {
        it.value.size()
    }

    return size
  }

  companion object : Message.Companion<HomeSellerInstructionItem> {
    @JvmField
    var DEFAULT_TITLE: String = ""

    @JvmField
    var DEFAULT_URL: String = ""

    @JvmField
    var DEFAULT_IMAGE_URL: String = ""

    @JvmField
    var DEFAULT_DESCRIPTION: String = ""

    @JvmStatic
    fun decode(arr: ByteArray): HomeSellerInstructionItem =
        HomeSellerInstructionItem.protoUnmarshal(arr)

    /**
     * Starts from an instance whose properties all hold their defaults, then applies the block.
     */
    fun with(block: (HomeSellerInstructionItem.Builder)-> Unit): HomeSellerInstructionItem =
        HomeSellerInstructionItem().copy(block)

    /**
     * Reads tags in a loop, and a tag that appears twice keeps its last value. Any tag not listed
     * goes to unknownField. The unmarshaller's unknownFields() result is attached to the message
     * it returns.
     */
    override fun protoUnmarshal(unmarshaller: Unmarshaller): HomeSellerInstructionItem {
      var title: String = ""
      var url: String = ""
      var imageUrl: String = ""
      var description: String = ""
      while(true) {
        when(unmarshaller.readTag()) {
          // A tag of 0 marks the end of input, and this is the only way out of the loop.
          0 ->
            return HomeSellerInstructionItem.Builder()
                .title(title)
                .url(url)
                .imageUrl(imageUrl)
                .description(description)
                .unknownFields(unmarshaller.unknownFields()).build()

          10 ->
            title = unmarshaller.readString()

          18 ->
            url = unmarshaller.readString()

          26 ->
            imageUrl = unmarshaller.readString()

          34 ->
            description = unmarshaller.readString()

          else -> unmarshaller.unknownField()
        }
      }
    }
  }

  /**
   * Starts from the companion defaults, so a Builder built without any changes equals a decoded
   * empty message.
   */
  class Builder {
    var title: String = HomeSellerInstructionItem.DEFAULT_TITLE
    var url: String = HomeSellerInstructionItem.DEFAULT_URL
    var imageUrl: String = HomeSellerInstructionItem.DEFAULT_IMAGE_URL
    var description: String = HomeSellerInstructionItem.DEFAULT_DESCRIPTION
    var unknownFields: Map<Int, UnknownField> = mapOf()

    /**
     * Passing null restores the default rather than storing null, and the other string setters do
     * the same.
     */
    fun title(t: String?): Builder {
      this.title = t ?: HomeSellerInstructionItem.DEFAULT_TITLE
      return this
    }

    fun url(url: String?): Builder {
      this.url = url ?: HomeSellerInstructionItem.DEFAULT_URL
      return this
    }

    fun imageUrl(imageUrl: String?): Builder {
      this.imageUrl = imageUrl ?: HomeSellerInstructionItem.DEFAULT_IMAGE_URL
      return this
    }

    fun description(d: String?): Builder {
      this.description = d ?: HomeSellerInstructionItem.DEFAULT_DESCRIPTION
      return this
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
      this.unknownFields = unknownFields
      return this
    }

    /**
     * Can assign the private setters because it is nested inside the message class. The
     * unknown-field map is stored as given.
     */
    fun build(): HomeSellerInstructionItem {
      val obj = HomeSellerInstructionItem()
      obj.title = title
      obj.url = url
      obj.imageUrl = imageUrl
      obj.description = description
      obj.unknownFields = unknownFields
      return obj
    }
  }
}
