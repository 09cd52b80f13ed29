/*
 * Holds a protobuf message made of a title, a repeated list of FeaturedCuratedContent, and a
 * call-to-action text and link, and keeps any unrecognised fields so they can be written back out.
 * Callers can't set the properties directly, so every instance comes from Builder, whether through
 * newBuilder, copy, the companion's with, or the companion's protoUnmarshal, which collects fields
 * until tag 0 and then builds. protoSize and protoMarshal follow the same rules: both skip scalars
 * equal to their defaults and an empty list, so the computed size matches the bytes written.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class FeaturedCuratedContentList : Message<FeaturedCuratedContentList>, Serializable {
  var title: String = ""
    private set
  var items: List<FeaturedCuratedContent> = emptyList()
    private set
  var ctaButtonText: String = ""
    private set
  var ctaButtonLink: String = ""
    private set
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  /**
   * All five properties are compared, including unknownFields, so two messages that differ only in
   * unrecognised data are unequal; hashCode below combines the same five.
   */
  override fun equals(other: Any?): Boolean = other is FeaturedCuratedContentList && this.title == other.title &&
      this.items == other.items &&
      this.ctaButtonText == other.ctaButtonText &&
      this.ctaButtonLink == other.ctaButtonLink &&
      this.unknownFields == other.unknownFields

  override val protoSize: Int get() {
    var size = 0
    size += if (title != DEFAULT_TITLE) Sizer.tagSize(1) + Sizer.stringSize(title) else 0 
    // Each item is written with its own tag, so the tag size is counted once per element: three
    // items cost three tags plus their message sizes.
    size += if (items.isNotEmpty()) Sizer.tagSize(2) * items.size + items.sumBy { Sizer.messageSize(it) } else 0 
    size += if (ctaButtonText != DEFAULT_CTA_BUTTON_TEXT) Sizer.tagSize(3) + Sizer.stringSize(ctaButtonText) else 0 
    size += if (ctaButtonLink != DEFAULT_CTA_BUTTON_LINK) Sizer.tagSize(4) + Sizer.stringSize(ctaButtonLink) else 0 
    size += unknownFields.values.sumBy { it.size() }
    return size
  }
  
  override fun hashCode(): Int {
    var result = title.hashCode()
    result = 31 * result + items.hashCode()
    result = 31 * result + ctaButtonText.hashCode()
    result = 31 * result + ctaButtonLink.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  fun newBuilder(): Builder = Builder()
      .title(title)
      .items(items)
      .ctaButtonText(ctaButtonText)
      .ctaButtonLink(ctaButtonLink)
      .unknownFields(unknownFields)

  fun copy(block: Builder.() -> Unit): FeaturedCuratedContentList = newBuilder().apply(block).build()

  fun encode(): ByteArray = protoMarshal()

  override fun protoMarshal(m: Marshaller): Unit = with(m) {
    if (title != DEFAULT_TITLE) {
      // Each tag is the field number shifted left by three, plus wire type 2 (length-delimited):
      // 1<<3|2 gives 10; likewise 18, 26 and 34 for fields 2 to 4.
      writeTag(10).writeString(title)
    }
    if (items.isNotEmpty()) {
      items.forEach { 
        writeTag(18).writeMessage(it)
      }
    }
    if (ctaButtonText != DEFAULT_CTA_BUTTON_TEXT) {
      writeTag(26).writeString(ctaButtonText)
    }
    if (ctaButtonLink != DEFAULT_CTA_BUTTON_LINK) {
      writeTag(34).writeString(ctaButtonLink)
    }
    if (unknownFields.isNotEmpty()) {
      writeUnknownFields(unknownFields)
    }
  }

  override fun protoUnmarshal(u: Unmarshaller): FeaturedCuratedContentList = FeaturedCuratedContentList.protoUnmarshal(u)

  override operator fun plus(other: FeaturedCuratedContentList?): FeaturedCuratedContentList =
      other?.copy {
        // Inside copy the receiver is the Builder, so the outer instance is named explicitly; the
        // result lists this message's items first, then the other's.
        items = this@FeaturedCuratedContentList.items + other.items
        // With Map plus, the other message's entry wins when both have the same key.
        unknownFields = this@FeaturedCuratedContentList.unknownFields + other.unknownFields
      } ?: this

  companion object: Message.Companion<FeaturedCuratedContentList> {
    @JvmField
    var DEFAULT_TITLE: String = ""
    @JvmField
    val DEFAULT_ITEMS: List<FeaturedCuratedContent> = emptyList()
    @JvmField
    var DEFAULT_CTA_BUTTON_TEXT: String = ""
    @JvmField
    var DEFAULT_CTA_BUTTON_LINK: String = ""

    @JvmStatic
    fun decode(bytes: ByteArray): FeaturedCuratedContentList = FeaturedCuratedContentList.protoUnmarshal(bytes)

    /**
     * Starts from an empty message, so any field the block doesn't set keeps its default.
     */
    fun with(block: Builder.() -> Unit): FeaturedCuratedContentList = FeaturedCuratedContentList().copy(block)

    override fun protoUnmarshal(u: Unmarshaller): FeaturedCuratedContentList {
      var title: String = ""
      var items: List<FeaturedCuratedContent> = emptyList()
      var ctaButtonText: String = ""
      var ctaButtonLink: String = ""
      while (true) {
      
        // A tag of 0 marks the end of input, and only then is the message built.
        when (val tag = u.readTag()) {
          0 ->          return Builder().apply{
              this.title = title
              this.items = items
              this.ctaButtonText = ctaButtonText
              this.ctaButtonLink = ctaButtonLink
              this.unknownFields = u.unknownFields()
            }.build()
        
          // If field 1 appears more than once, the last value read is kept.
          10 ->          title = u.readString()
          18 ->          items = u.readRepeatedMessage(items, FeaturedCuratedContent, true)
          26 ->          ctaButtonText = u.readString()
          34 ->          ctaButtonLink = u.readString()
          else ->          u.unknownField()
        }
      }
    }
  }

  /**
   * Holds the field values until build; the nullable setters replace null with the matching
   * default.
   */
  class Builder {
    var title: String = FeaturedCuratedContentList.DEFAULT_TITLE
    var items: List<FeaturedCuratedContent> = FeaturedCuratedContentList.DEFAULT_ITEMS
    var ctaButtonText: String = FeaturedCuratedContentList.DEFAULT_CTA_BUTTON_TEXT
    var ctaButtonLink: String = FeaturedCuratedContentList.DEFAULT_CTA_BUTTON_LINK
    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun title(value: String?) = apply { this.title = value ?: DEFAULT_TITLE }

    fun items(value: List<FeaturedCuratedContent>?) = apply { this.items = value ?: DEFAULT_ITEMS }

    fun ctaButtonText(value: String?) = apply { this.ctaButtonText = value ?: DEFAULT_CTA_BUTTON_TEXT }

    fun ctaButtonLink(value: String?) = apply { this.ctaButtonLink = value ?: DEFAULT_CTA_BUTTON_LINK }

    fun unknownFields(value: Map<Int, UnknownField>) = apply { this.unknownFields = value }

    /**
     * The list and map are assigned by reference, so the built message shares them with this
     * builder.
     */
    fun build(): FeaturedCuratedContentList {
      return FeaturedCuratedContentList().also { c ->
        c.title = this.title
        c.items = this.items
        c.ctaButtonText = this.ctaButtonText
        c.ctaButtonLink = this.ctaButtonLink
        c.unknownFields = this.unknownFields
      }
    }
  }
}
